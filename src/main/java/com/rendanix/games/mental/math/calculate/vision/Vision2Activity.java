/*
 * Runs a timed word-recognition round: a word from the level's list is shown with four buttons,
 * one holding that word and three holding copies with one letter swapped, and the player must tap
 * the exact copy before the per-word window ends. onCreate loads the words, builds the first set
 * of options and starts a single CountDownTimer whose remaining time carries across words, pauses
 * and the back dialog. nextQueston repeats the option building for each later word. A correct tap
 * adds 10 points and advances; a wrong tap, an expired per-word window or the end of the overall
 * countdown all lead to gameOver, which saves a per-category high score, picks an emoji and sound
 * tier and opens the score screen. The fields flag, IsDialogOpen, doubleDialog and timerRunning
 * tie the timer to dialogs and lifecycle calls, so that a finished game is not ended a second time
 * and the timer stays stopped behind an open dialog.
 */
package com.rendanix.games.mental.math.calculate.vision;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.Ads_BannerAndNativeBanner;
import com.rendanix.games.mental.math.calculate.CommonData;
import com.rendanix.games.mental.math.calculate.FontChangeCrawler;
import com.rendanix.games.mental.math.calculate.GameScoreActivity;
import com.rendanix.games.mental.math.calculate.GameTutorial;
import com.rendanix.games.mental.math.calculate.MyApplication;
import com.rendanix.games.mental.math.calculate.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

public class Vision2Activity extends Activity {
    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    /**
     * True between startTimer and stopTimer; onResume, onPause and nextQueston check it so they
     * only start a new CountDownTimer when none is running and only cancel one that is.
     */
    boolean timerRunning;
    /**
     * Static flag set by progress_end when the per-word window runs out; a correct tap after that
     * scores nothing, and gameOver then titles its dialog with the time_up text. onCreate resets
     * it because a static value outlives the instance that set it, including into the new instance
     * Play Again starts.
     */
    public static boolean timeUp;
    Activity activity;
    /**
     * Pool of words from the database; onCreate fills it for the starting level, and each
     * nextQueston appends the words of a randomly chosen level and reshuffles, then reads the
     * current word as wordsList.get(count).
     */
    ArrayList<String> wordsList = new ArrayList<>();
    public TextView ScoreText;
    public Button opt1, opt2, opt3, opt4;
    public static boolean isclickable = true;
    public static boolean isDailogShown;
    public TextView password;
    Drawable buttonBackground;
    /**
     * Index of the current word in wordsList; it goes up by one after each correct tap and wraps
     * to 0, with a reshuffle, when it reaches 5.
     */
    int count = 0;
    /**
     * Working buffer that first holds the correct word and then each generated variant while the
     * four options are built.
     */
    StringBuilder word;
    /**
     * The four distinct strings shown on the buttons for the current word, the correct word among
     * them; cleared before each rebuild.
     */
    ArrayList<String> optionList = new ArrayList<>();
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    public ImageView backbtn;
    /**
     * Set by gameOver; the delayed check in progress_end and the back dialog's Cancel button read
     * it, so a finished game is not ended twice or resumed.
     */
    boolean flag = false;
    private final String pref = "MyPref";
    private CountDownTimer countDownTimer;
    /**
     * Remaining time of the whole game in milliseconds, updated on every tick. startTimer counts
     * down from this value, so stopping and restarting continues from the last tick instead of
     * going back to 61000.
     */
    private long timeLeftInMillisceonds = 61000;
    private MediaPlayer timeup_music, level_unlocked_music, gameover_music;
    private ProgressBar progressBar;
    private Random random;
    public static Bundle bundle;
    /**
     * Window for answering one word, in milliseconds; onCreate sets it from the starting level
     * (7000, 6000 or 5000). The progress bar's maximum is this value in whole seconds.
     */
    private int timeForPasswordDisplay = 5000;
    /**
     * Category number parsed from the launch intent; it picks button backgrounds through
     * CommonData and indexes the mediumlocks array in gameOver.
     */
    private int position;
    /**
     * Difficulty name used as the word-database query key; nextQueston replaces it with a random
     * one of the three for each new word.
     */
    String level;
    private String mode = "";
    private int score = 0;
    /**
     * True in the last second of a word's window and after the window has run out; while it is
     * true onBackPressed does nothing, so the quit dialog cannot open while the round is being
     * ended.
     */
    public static boolean doubleDialog;
    /**
     * Value of timeLeftInMillisceonds when the current word appeared; the tick handler measures
     * time spent on this word as timeCounter minus the remaining time.
     */
    long timeCounter = 61000;

    private static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
    /**
     * Built by Req_Admob according to the stored ad-consent preference.
     */
    AdRequest adRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature has to run before setContentView; the framework throws if a feature
        // is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_vision2);

        // Static state survives from an earlier instance, so it is cleared before this round
        // starts.
        timeUp = false;
        level = getIntent().getStringExtra("level");
        // The Category extra must be a decimal string or Integer.parseInt throws
        // NumberFormatException; the same string is later the SharedPreferences key for this
        // category's high score.
        position = Integer.parseInt(getIntent().getStringExtra("Category"));
        backbtn = (ImageView) findViewById(R.id.imgBack);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        activity = this;

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        ScoreText = (TextView) findViewById(R.id.txtScore);
        score = 0;
        ScoreText.setText(String.valueOf(score));

        // Also static; if a previous game over had left it true, onResume and nextQueston would
        // not start the timer.
        IsDialogOpen = false;
        // Kept so gameOver and onBackPressed can read the Category and CategorySelected extras.
        bundle = getIntent().getExtras();
        sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        editor1 = sharedPreferences.edit();

        // An IOException from createDatabse is only printed, and the query below is still
        // attempted.
        PasswordDatabaseHelper passwordDatabaseHelper = new PasswordDatabaseHelper(this);
        try {
            passwordDatabaseHelper.createDatabse();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reads column 0 of every row for the level, with the level upper-cased as the key ("easy"
        // becomes "EASY"). An empty result leaves wordsList empty, and wordsList.get(count) below
        // then throws IndexOutOfBoundsException.
        Cursor c = passwordDatabaseHelper.getWords(level.toUpperCase());
        c.moveToFirst();
        for (int i = 0; i <= (c.getCount() - 1); i++) {
            wordsList.add(c.getString(0));
            c.moveToNext();
        }
        c.close();
        passwordDatabaseHelper.close();
        Collections.shuffle(wordsList);

        // Extra-large and large screens get bigger score text, a bigger back button and a taller
        // bottom ad container; other screen sizes keep the layout's own values.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

            TextView lscore = (TextView) findViewById(R.id.lblScore);
            lscore.setTextSize(30);

            TextView score = (TextView) findViewById(R.id.txtScore);
            score.setTextSize(40);

            ImageView back = (ImageView) findViewById(R.id.imgBack);
            back.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            back.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 60);

            // Ad container spans the full width, is 160dp tall and is pinned to the bottom of its
            // RelativeLayout parent.
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            findViewById(R.id.adds).setLayoutParams(relativeLayoutParams);

        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            TextView lscore = (TextView) findViewById(R.id.lblScore);
            lscore.setTextSize(25);

            TextView score = (TextView) findViewById(R.id.txtScore);
            score.setTextSize(35);

            ImageView back = (ImageView) findViewById(R.id.imgBack);
            back.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            back.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 45);

            // Same arrangement as for extra-large screens, with a 115dp container.
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics()));
            relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            findViewById(R.id.adds).setLayoutParams(relativeLayoutParams);
        }

        opt1 = (Button) findViewById(R.id.optionone);
        opt2 = (Button) findViewById(R.id.optiontwo);
        opt3 = (Button) findViewById(R.id.optionthree);
        opt4 = (Button) findViewById(R.id.optionfour);
        password = (TextView) findViewById(R.id.password);

        buttonBackground = opt1.getBackground();
        // count is 0 here, so the first word is the first entry of the freshly shuffled list.
        word = new StringBuilder(wordsList.get(count));
        Log.e("word :- ", String.valueOf(word));
        password.setText(String.valueOf(word.toString().toUpperCase()));
        // Loops until four distinct strings exist. The first pass adds the correct word; each pass
        // then makes a variant and the next pass adds it unless an identical string is already
        // present. Example: from "table", replacing index 2 with 'x' gives "taxle"; if the random
        // letter equals the removed one, the variant equals the word and is skipped, and the loop
        // simply tries again.
        while (optionList.size() <= 3) {
            Log.e("Contains ", String.valueOf(optionList.contains(word)));
            if (!optionList.contains(String.valueOf(word))) {
                optionList.add(String.valueOf(word));
                Log.e("word added ", String.valueOf(optionList));
            }
            word = new StringBuilder(wordsList.get(count));
            // One character at a random index is replaced by a random lowercase letter 'a' to 'z'
            // (97 plus 0..25). nextInt(word.length()) throws for an empty word, so every database
            // word needs at least one character.
            Random rand = new Random();
            int indexToDelete = rand.nextInt(word.length());
            word.deleteCharAt(indexToDelete);
            char ch = (char) (rand.nextInt(26) + 97);
            word.insert(indexToDelete, String.valueOf(ch));
            Log.e("word generated", String.valueOf(word));
        }
        // Shuffling puts the correct word on a random button; the buttons show upper case, so
        // every later comparison upper-cases both sides.
        Collections.shuffle(optionList);
        opt1.setText(optionList.get(0).toUpperCase());
        opt2.setText(optionList.get(1).toUpperCase());
        opt3.setText(optionList.get(2).toUpperCase());
        opt4.setText(optionList.get(3).toUpperCase());

        // The timer starts before the level sets timeForPasswordDisplay, but onTick reads that
        // field each time it runs, so later ticks use the level's value.
        startTimer();

        // A level name other than these three keeps the 5000 ms default and the layout's progress
        // maximum.
        if (level.equals("easy")) {
            timeForPasswordDisplay = 7000;
            progressBar.setMax((timeForPasswordDisplay / 1000));
        }
        if (level.equals("medium")) {
            timeForPasswordDisplay = (6 * 1000);
            progressBar.setMax((timeForPasswordDisplay / 1000));
        }
        if (level.equals("hard")) {
            timeForPasswordDisplay = (5 * 1000);
            progressBar.setMax((timeForPasswordDisplay / 1000));
        }

        Log.e("Level", level);

        opt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are disabled first so no second tap is judged for the same
                // word; nextQueston re-enables them. A correct tap scores only while timeUp is
                // false; after the window has closed the tap does nothing more, and the game over
                // already scheduled by progress_end ends the round.
                opt1.setEnabled(false);
                opt2.setEnabled(false);
                opt3.setEnabled(false);
                opt4.setEnabled(false);
                Log.e("output", opt1.getText() + " " + wordsList.get(count));
                if (opt1.getText().toString().toUpperCase().equals(wordsList.get(count).toUpperCase())) {
                    if (!timeUp) {
                        // The timer stops during the 500 ms pause so the word's window does not
                        // keep running; nextQueston starts a new timer from the remaining time.
                        stopTimer();
                        score += 10;
                        ScoreText.setText(String.valueOf(score));
                        opt1.setBackgroundResource(R.drawable.vision_roundedbtncorrect);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                // count is incremented only when the delayed step runs, so
                                // wordsList.get(count) still names the answered word during the
                                // pause.
                                count++;
                                nextQueston();
                            }
                        }, 500);
                    }
                } else {
                    // On a wrong tap the pressed button turns red, whichever other button holds
                    // the correct word turns green and blinks, and the game ends 500 ms later; the
                    // timer keeps running until gameOver stops it.
                    opt1.setBackgroundResource(R.drawable.vision_roundedbtnwrong);
                    if (opt2.getText().toString().toUpperCase().equals(wordsList.get(count).toUpperCase())) {
                        opt2.setBackgroundResource(R.drawable.vision_roundedbtncorrect);
                        opt2.setAnimation(wrongAnimation());
                    }
                    if (opt3.getText().toString().toUpperCase().equals(wordsList.get(count).toUpperCase())) {
                        opt3.setBackgroundResource(R.drawable.vision_roundedbtncorrect);
                        opt3.setAnimation(wrongAnimation());
                    }
                    if (opt4.getText().toString().toUpperCase().equals(wordsList.get(count).toUpperCase())) {
                        opt4.setBackgroundResource(R.drawable.vision_roundedbtncorrect);
                        opt4.setAnimation(wrongAnimation());
                    }
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            gameOver();
                        }
                    }, 500);
                }
            }
        });

        // Same steps as the first button's handler with this button as the one tapped; a change to
        // scoring or timing has to be made in all four handlers.
        opt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opt2.setEnabled(false);
                opt1.setEnabled(false);
                opt3.setEnabled(false);
                opt4.setEnabled(false);
                Log.e("output", opt2.getText() + " " + wordsList.get(count));
                if (opt2.getText().toString().toUpperCase().equals(wordsList.get(count).toUpperCase())) {
                    if (!timeUp) {
                        stopTimer();
                        score += 10;
                        ScoreText.setText(String.valueOf(score));
                        opt2.setBackgroundResource(R.drawable.vision_roundedbtncorrect);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                count++;
                                nextQueston();
                            }
                        }, 500);
                    }
                } else {
                    opt2.setBackgroundResource(R.drawable.vision_roundedbtnwrong);
                    if (opt1.getText().toString().toUpperCase().equals(wordsList.get(count).toUpperCase())) {
                        opt1.setBackgroundResource(R.drawable.vision_roundedbtncorrect);
                        opt1.setAnimation(wrongAnimation());
                    }
                    if (opt3.getText().toString().toUpperCase().equals(wordsList.get(count).toUpperCase())) {
                        opt3.setBackgroundResource(R.drawable.vision_roundedbtncorrect);
                        opt3.setAnimation(wrongAnimation());
                    }
                    if (opt4.getText().toString().toUpperCase().equals(wordsList.get(count).toUpperCase())) {
                        opt4.setBackgroundResource(R.drawable.vision_roundedbtncorrect);
                        opt4.setAnimation(wrongAnimation());
                    }
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            gameOver();
                        }
                    }, 500);
                }
            }
        });

        // Same steps again, for the third button.
        opt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opt3.setEnabled(false);
                opt2.setEnabled(false);
                opt1.setEnabled(false);
                opt4.setEnabled(false);
                Log.e("output", opt3.getText() + " " + wordsList.get(count));
                if (opt3.getText().toString().toUpperCase().equals(wordsList.get(count).toUpperCase())) {
                    if (!timeUp) {
                        stopTimer();
                        score += 10;
                        ScoreText.setText(String.valueOf(score));
                        opt3.setBackgroundResource(R.drawable.vision_roundedbtncorrect);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                count++;
                                nextQueston();
                            }
                        }, 500);
                    }
                } else {
                    opt3.setBackgroundResource(R.drawable.vision_roundedbtnwrong);
                    if (opt1.getText().toString().toUpperCase().equals(wordsList.get(count).toUpperCase())) {
                        opt1.setBackgroundResource(R.drawable.vision_roundedbtncorrect);
                        opt1.setAnimation(wrongAnimation());
                    }
                    if (opt2.getText().toString().toUpperCase().equals(wordsList.get(count).toUpperCase())) {
                        opt2.setBackgroundResource(R.drawable.vision_roundedbtncorrect);
                        opt2.setAnimation(wrongAnimation());
                    }
                    if (opt4.getText().toString().toUpperCase().equals(wordsList.get(count).toUpperCase())) {
                        opt4.setBackgroundResource(R.drawable.vision_roundedbtncorrect);
                        opt4.setAnimation(wrongAnimation());
                    }
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            gameOver();
                        }
                    }, 500);
                }
            }
        });

        // Same steps again, for the fourth button.
        opt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opt4.setEnabled(false);
                opt2.setEnabled(false);
                opt3.setEnabled(false);
                opt1.setEnabled(false);
                Log.e("output", opt4.getText() + " " + wordsList.get(count));
                if (opt4.getText().toString().toUpperCase().equals(wordsList.get(count).toUpperCase())) {
                    if (!timeUp) {
                        stopTimer();
                        score += 10;
                        ScoreText.setText(String.valueOf(score));
                        opt4.setBackgroundResource(R.drawable.vision_roundedbtncorrect);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                count++;
                                nextQueston();
                            }
                        }, 500);
                    }
                } else {
                    opt4.setBackgroundResource(R.drawable.vision_roundedbtnwrong);
                    if (opt1.getText().toString().toUpperCase().equals(wordsList.get(count).toUpperCase())) {
                        opt1.setBackgroundResource(R.drawable.vision_roundedbtncorrect);
                        opt1.setAnimation(wrongAnimation());
                    }
                    if (opt2.getText().toString().toUpperCase().equals(wordsList.get(count).toUpperCase())) {
                        opt2.setBackgroundResource(R.drawable.vision_roundedbtncorrect);
                        opt2.setAnimation(wrongAnimation());
                    }
                    if (opt3.getText().toString().toUpperCase().equals(wordsList.get(count).toUpperCase())) {
                        opt3.setBackgroundResource(R.drawable.vision_roundedbtncorrect);
                        opt3.setAnimation(wrongAnimation());
                    }
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            gameOver();
                        }
                    }, 500);
                }
            }
        });

        new FontChangeCrawler(getAssets(), this.getResources().getString(R.string.font_style)).replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        // The initialization callback is empty; banner and native ads are then loaded through
        // Ads_BannerAndNativeBanner into the adsLayout and fl_adplaceholder containers.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
        FrameLayout nativeAdContainer = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adsLayout, nativeAdContainer);
    }

    /**
     * Sets up the next word after a correct tap: picks a random level, adds its words to the pool,
     * resets the buttons and the per-word window, builds four new options and restarts the timer
     * unless a dialog is open.
     */
    public void nextQueston() {
        ArrayList<String> medium = new ArrayList<String>();
        medium.add("easy");
        medium.add("medium");
        medium.add("hard");
        // Shuffling three entries and taking index 1 gives each level an equal chance; the chosen
        // level only changes which words are added, not timeForPasswordDisplay.
        Collections.shuffle(medium);
        level = medium.get(1);
        Log.e("mode is - ", "" + level);

        PasswordDatabaseHelper passwordDatabaseHelper = new PasswordDatabaseHelper(this);
        try {
            passwordDatabaseHelper.createDatabse();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The new level's words are appended, so wordsList grows after every correct answer and
        // can hold the same word more than once when a level is drawn again.
        Cursor c = passwordDatabaseHelper.getWords(level.toUpperCase());
        c.moveToFirst();
        for (int i = 0; i <= (c.getCount() - 1); i++) {
            wordsList.add(c.getString(0));
            c.moveToNext();
        }
        c.close();
        passwordDatabaseHelper.close();
        Collections.shuffle(wordsList);

        // The remaining time at this moment becomes the start of the new word's window. Example: a
        // 6000 ms window starting with 48200 ms left closes once a tick reports less than 42200
        // ms.
        timeCounter = timeLeftInMillisceonds;
        progressBar.setMax((timeForPasswordDisplay / 1000));
        opt1.setEnabled(true);
        opt2.setEnabled(true);
        opt3.setEnabled(true);
        opt4.setEnabled(true);

        // Clears the green and red backgrounds left from the previous answer.
        opt1.setBackgroundResource(R.drawable.vision_roundedbtn1);
        opt2.setBackgroundResource(R.drawable.vision_roundedbtn1);
        opt3.setBackgroundResource(R.drawable.vision_roundedbtn1);
        opt4.setBackgroundResource(R.drawable.vision_roundedbtn1);
        // Wrapping at 5 keeps count between 0 and 4 whenever it is used as an index.
        if (count == 5) {
            count = 0;
            Collections.shuffle(wordsList);
        }
        word.delete(0, word.length());
        optionList.clear();
        word = new StringBuilder(wordsList.get(count));
        Log.e("word :- ", String.valueOf(word));
        password.setText(String.valueOf(word.toString().toUpperCase()));
        // Same construction as in onCreate: the correct word, then distinct one-letter variants
        // until four strings exist.
        while (optionList.size() <= 3) {
            Log.e("Contains ", String.valueOf(optionList.contains(word)));
            if (!optionList.contains(String.valueOf(word))) {
                optionList.add(String.valueOf(word));
                Log.e("word added ", String.valueOf(optionList));
            }
            word = new StringBuilder(wordsList.get(count));
            Random rand = new Random();
            int indexToDelete = rand.nextInt(word.length());
            word.deleteCharAt(indexToDelete);
            char c1 = (char) (rand.nextInt(26) + 97);
            word.insert(indexToDelete, String.valueOf(c1));
            Log.e("word generated", String.valueOf(word));
        }
        Collections.shuffle(optionList);
        opt1.setText(optionList.get(0).toUpperCase());
        opt2.setText(optionList.get(1).toUpperCase());
        opt3.setText(optionList.get(2).toUpperCase());
        opt4.setText(optionList.get(3).toUpperCase());
        // Any running timer is cancelled before a new one starts from timeLeftInMillisceonds; with
        // a dialog open the timer stays stopped, and onResume or the back dialog's Cancel button
        // starts it later.
        if (timerRunning) {
            stopTimer();
        }
        if (!IsDialogOpen) {
            startTimer();
        }
    }

    /**
     * Returns a new animation on each call: alpha rises from 0.2 to 1.0 over 300 ms and repeats
     * twice in reverse, so the view fades in, out and in again over about 900 ms.
     */
    public Animation wrongAnimation() {
        Animation anim = new AlphaAnimation(0.2f, 1.0f);
        anim.setDuration(300); //You can manage the blinking time with this parameter
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(2);
        anim.setInterpolator(new LinearInterpolator());
        return anim;
    }

    /**
     * True only when ConnectivityManager reports an active network that is connected; with no
     * active network getActiveNetworkInfo returns null and the result is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    /**
     * Creates a new CountDownTimer for the remaining game time, ticking every 500 ms. Each tick
     * stores the remaining time, moves the progress bar and ends the round through progress_end
     * once the current word's window has passed; onFinish ends the game when the whole budget runs
     * out.
     */
    private void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillisceonds = millisUntilFinished;
                // Example with timeCounter 61000 and a 5000 ms window: the window closes when the
                // remaining time drops below 56000, so a tick at 55900 sets progress to (61000 -
                // 55900) / 1000 = 5 and calls progress_end.
                if (timeLeftInMillisceonds < (timeCounter - timeForPasswordDisplay)) {
                    // The cast applies to the difference before the division, so progress counts
                    // whole seconds spent on the current word.
                    progressBar.setProgress(((int) (timeCounter - timeLeftInMillisceonds) / 1000));
                    doubleDialog = true;
                    progress_end();
                } else if (progressBar.getProgress() == ((timeForPasswordDisplay / 1000) - 1)) {
                    doubleDialog = true;
                    progressBar.setProgress(((int) (timeCounter - timeLeftInMillisceonds) / 1000));
                } else {
                    doubleDialog = false;
                    progressBar.setProgress(((int) (timeCounter - timeLeftInMillisceonds) / 1000));
                }

            }

            @Override
            public void onFinish() {
                // Reached only when the whole budget counts down without the timer being
                // cancelled.
                gameOver();
            }
        }.start();
        timerRunning = true;
    }

    /**
     * Ends the current word when its window has passed: freezes the buttons and the timer, sets
     * timeUp so a late correct tap scores nothing, and calls gameOver one second later. The flag
     * check skips that call if gameOver has already run, for example after a wrong tap whose own
     * 500 ms delayed game over came first.
     */
    private void progress_end() {
        opt1.setEnabled(false);
        opt2.setEnabled(false);
        opt3.setEnabled(false);
        opt4.setEnabled(false);
        stopTimer();
        timeUp = true;
        isclickable = false;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (!flag) {
                    gameOver();
                }
            }
        }, 1000);


    }


    /**
     * countDownTimer is assigned only in startTimer, which onCreate calls before any handler can
     * reach this. timeLeftInMillisceonds keeps its last-tick value, and the next start counts down
     * from it.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    @Override
    protected void onResume() {
        // On the first resume the timer from onCreate is already running, so no second one starts;
        // after a pause the countdown resumes from the last tick unless a dialog keeps the game
        // stopped.
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        if(!timerRunning && !IsDialogOpen) {
            startTimer();
        }
    }

    @Override
    protected void onPause() {
        // Stops the countdown while the activity is hidden so game time does not pass in the
        // background.
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        if (timerRunning){

            stopTimer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        // gameover_music is created only in gameOver, so it is null if the game never reached its
        // end.
        if (gameover_music != null) {
            gameover_music.release();
        }
    }

    // Gameover function begin here....
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor1;

    /**
     * Ends the round: stops the timer, stores a new high score for the category, and builds the
     * game-over dialog with the score, the high score, a time-up title when the word's window
     * expired, and an emoji and sound chosen by score tier. It then plays the sound and opens
     * GameScoreActivity. Setting flag and IsDialogOpen here keeps delayed game-over calls,
     * onResume and nextQueston from restarting play.
     */
    public void gameOver() {
        doubleDialog = false;
        flag = true;
        stopTimer();

        TypedArray dicon_levels_easy = getResources().obtainTypedArray(R.array.easylocks);
        int easy_levels = dicon_levels_easy.length();
        Integer[] levels_easy_res = new Integer[easy_levels];
        for (int i = 0; i < easy_levels; i++) {
            levels_easy_res[i] = dicon_levels_easy.getInteger(i, 0);
        }
        dicon_levels_easy.recycle();

        for (int i = 0; i < easy_levels; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + levels_easy_res[i]);
        }

        // The mediumlocks entry at this category's position is the base of the score tiers below;
        // position has to be a valid index into this array.
        TypedArray dicon_levels_medium = getResources().obtainTypedArray(R.array.mediumlocks);
        int medium_levels = dicon_levels_medium.length();
        Integer[] levels_medium_res = new Integer[medium_levels];
        for (int i = 0; i < medium_levels; i++) {
            levels_medium_res[i] = dicon_levels_medium.getInteger(i, 0);
        }
        dicon_levels_medium.recycle();

        for (int i = 0; i < medium_levels; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + levels_medium_res[i]);
        }

        sharedPreferences.getInt(bundle.getString("Category"), 0);

        // The high score is stored with the Category extra as key, so each category keeps its own
        // best; a score equal to the stored one leaves it unchanged. commit writes synchronously
        // before the dialog is built.
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {
            editor1.putInt(bundle.getString("Category"), score);
            editor1.commit();
        }
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Locale current = Locale.getDefault();
        String lang = current.getLanguage().toString();
        Log.e("Lang", lang);
        // A default locale whose language code contains "en" gets custom_dialog_gameover; every
        // other language gets custom_dialog_gameover22.
        if (lang.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }


        TextView txtScore = (TextView) dialog.findViewById(R.id.txtScore);
        txtScore.setText("Your Score: " + score);

        txtScore = (TextView) dialog.findViewById(R.id.txtHighScore);
        txtScore.setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));
        Log.e("txtScore text", ((TextView) dialog.findViewById(R.id.txtScore)).getText().toString());

        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        new FontChangeCrawler(getAssets(), this.getResources().getString(R.string.font_style)).replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        // Only progress_end sets timeUp, so a wrong tap or the end of the whole budget keeps the
        // layout's own title.
        if (timeUp) {
            TextView txtGameOver = (TextView) dialog.findViewById(R.id.lblGameOver);
            txtGameOver.setText(getResources().getString(R.string.time_up));
        }

        ImageView imgEmojiView = (ImageView) dialog.findViewById(R.id.imgEmoji);
        Integer cate = position;
        // Tiers compare the score with percentages of this category's mediumlocks value, in
        // integer math with the multiplication first. Example: with a value of 200 and a poor
        // percentage of 30, scores below 200 * 30 / 100 = 60 fall in the poor tier; the next
        // branches apply the good and better percentages the same way, and any score at or above
        // the last cut is best.
        if (score < (levels_medium_res[cate] * getResources().getInteger(R.integer.poor) / 100)) {
            TypedArray dicon = getResources().obtainTypedArray(R.array.poor_emoji);
            int arraysize = dicon.length();
            final Integer[] iconresids = new Integer[arraysize];
            for (int i = 0; i < arraysize; i++) {
                iconresids[i] = dicon.getResourceId(i, 0);
            }
            dicon.recycle();
            // One emoji is picked at random from the tier's array; an empty array would make
            // nextInt(0) throw.
            imgEmojiView.setImageResource(iconresids[new Random().nextInt(arraysize)]);
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < (levels_medium_res[cate] * getResources().getInteger(R.integer.good) / 100)) {
            TypedArray dicon = getResources().obtainTypedArray(R.array.good_emoji);
            int arraysize = dicon.length();
            final Integer[] iconresids = new Integer[arraysize];
            for (int i = 0; i < arraysize; i++) {
                iconresids[i] = dicon.getResourceId(i, 0);
            }
            dicon.recycle();
            imgEmojiView.setImageResource(iconresids[new Random().nextInt(arraysize)]);
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < (levels_medium_res[cate] * getResources().getInteger(R.integer.better) / 100)) {
            TypedArray dicon = getResources().obtainTypedArray(R.array.better_emoji);
            int arraysize = dicon.length();
            final Integer[] iconresids = new Integer[arraysize];
            for (int i = 0; i < arraysize; i++) {
                iconresids[i] = dicon.getResourceId(i, 0);
            }
            dicon.recycle();
            imgEmojiView.setImageResource(iconresids[new Random().nextInt(arraysize)]);
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {
            TypedArray dicon = getResources().obtainTypedArray(R.array.best_emoji);
            int arraysize = dicon.length();
            final Integer[] iconresids = new Integer[arraysize];
            for (int i = 0; i < arraysize; i++) {
                iconresids[i] = dicon.getResourceId(i, 0);
            }
            dicon.recycle();
            imgEmojiView.setImageResource(iconresids[new Random().nextInt(arraysize)]);
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }

        // Home closes the dialog, clears this round's lists and score, and finishes the activity.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                wordsList.clear();
                optionList.clear();
                score = 0;
                finish();
            }
        });

        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                wordsList.clear();
                optionList.clear();
                score = 0;
                finish();
                // The tutorial screen gets the same extras this activity was launched with.
                Intent i = new Intent(Vision2Activity.this, GameTutorial.class);
                i.putExtras(getIntent().getExtras());
                startActivity(i);
            }
        });

        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                wordsList.clear();
                optionList.clear();
                score = 0;
                finish();
                // The new instance gets the launch intent's extras, so it starts at the original
                // level even though nextQueston may have changed the level field.
                Intent i = new Intent(Vision2Activity.this, Vision2Activity.class);
                i.putExtras(getIntent().getExtras());
                Log.e("level", level);
                startActivity(i);
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        gameover_music.start();
        // GameScoreActivity receives the current score and the stored high score, which already
        // includes this game's score if it was a new best.
        final Intent intent = new Intent(this, GameScoreActivity.class);
        Log.e("GameScore", "" + score);
        intent.putExtra("currentscore", score);
        intent.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(intent);
        // With this set, onResume does not restart the timer when the user comes back from the
        // score screen.
        IsDialogOpen = true;
    }

    /**
     * Static; set while the quit dialog or the game-over state keeps the timer stopped, and
     * checked by onResume and nextQueston before they start it.
     */
    public static boolean IsDialogOpen;

    @Override
    public void onBackPressed() {

        // Back presses are ignored while doubleDialog is true, that is in the last second of a
        // word's window and after it has expired.
        if (!doubleDialog) {

            stopTimer();
            // Saving the high score before the dialog opens keeps the current score even if the
            // player then quits through Yes.
            if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {
                editor1.putInt(bundle.getString("Category"), score);
                editor1.commit();
            }
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);
            dialog.findViewById(R.id.btnYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(CommonData.getBackground(position));

            new FontChangeCrawler(getAssets(), this.getResources().getString(R.string.font_style)).replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    wordsList.clear();
                    optionList.clear();
                    score = 0;
                    finish();
                    Intent i = new Intent(Vision2Activity.this, GameTutorial.class);
                    i.putExtras(getIntent().getExtras());
                    startActivity(i);
                    // Quitting is reported to analytics as an incomplete game for the
                    // CategorySelected extra.
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });


            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    // Resumes the round from the remaining time recorded at the last tick, unless
                    // the game has ended.
                    if (!flag) {
                        startTimer();
                        IsDialogOpen = false;
                    }
                }
            });

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The dialog is shown only while the activity is not finishing; IsDialogOpen is set in
            // both cases.
            if (!isFinishing())
                dialog.show();
            IsDialogOpen = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    private void refresh() {

    }


    /**
     * When the googleads_consent_np preference is false or missing, a default ad request is built;
     * when it is true the request carries the AdMob network extra npa=1, which asks for
     * non-personalized ads. An adType of 1 then continues to Req_AdmobNative.
     */
    void Req_Admob(int adType) {

        if(!sharedPreferences.getBoolean("googleads_consent_np", false)) { //Personalized
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else { //Non-Personalized
            Bundle extras = new Bundle();
            extras.putString("npa", "1"); //Non-personalized ads
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class,
                    extras).build();
        }

        if (adType == 1) {
            Req_AdmobNative();
        }
    }

    void Req_AdmobNative() {
    }
}
