/*
 * Runs a timed true-or-false arithmetic round: each question shows a sum with a proposed result
 * that is either correct or off by a small random amount, and the player answers with two buttons.
 * A single CountDownTimer carries the remaining time across questions: refresh builds a question
 * and startTimer resumes from the stored remaining milliseconds, while stopTimer, onPause, the
 * quit dialog and gameOver halt it. A correct answer adds 10 points and loads the next question
 * after 500 ms. A wrong answer or the clock reaching zero leads to gameOver, which saves the best
 * score per category in shared preferences and opens the score screen. The flags isGameEnding,
 * IsDialogOpen and flag coordinate these paths, limiting when the clock may restart and when back
 * opens the quit dialog.
 */
package com.rendanix.games.mental.math.calculate.math;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

public class MentalMath1 extends AppCompatActivity implements View.OnClickListener {
    TextView countdownText;
    private CountDownTimer countDownTimer;
    /**
     * Remaining time in milliseconds, updated on every tick so a stopped timer can be rebuilt from
     * where it left off; onCreate replaces this starting value with 121000 before any timer runs.
     */
    private long timeLeftInMillisceonds = 61000;
    /**
     * True between startTimer and stopTimer; onResume checks it so it does not start a second
     * countdown.
     */
    boolean timerRunning;

    private MediaPlayer timeup_music;
    private TextView txtDisplay;
    private TextView txtScore;
    /**
     * Whether the question on screen shows the real sum; onClick compares it with the pressed
     * button.
     */
    private boolean isEquationTrue;
    private Random random;
    String name = "";
    /**
     * Inclusive bounds for each operand; refresh resets them for the mode it draws.
     */
    private int max_num = 50;
    private int min_num = -50;
    /**
     * Grows by 10 per correct answer and is stored as the high score under the Category extra when
     * it beats the saved value.
     */
    private int Score = 0;
    /**
     * Largest distance of a shown wrong result from the true sum, passed to getSurroundingNumber.
     */
    private int max_change = 4;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private final String pref = "MyPref";
    private Bundle bundle;
    /**
     * Category extra parsed as an int; it picks the top background and indexes the mediumlocks
     * array in gameOver, so it must lie within that array.
     */
    private int position;
    private MediaPlayer gameover_music;
    private MediaPlayer level_unlocked_music;
    public int width;
    public int height;
    /**
     * Set when the clock shows 0:00 so gameOver labels the result as time up.
     */
    private boolean timeUp;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    /**
     * Set on entry to gameOver; the delayed 0:00 callback checks it and skips gameOver if it has
     * already run.
     */
    private boolean flag;
    /**
     * True while the quit dialog is up and after gameOver; while set, onResume and refresh do not
     * start the timer.
     */
    private boolean IsDialogOpen;
    private String mode = "", gameName;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";

    /**
     * Once set, by the last second of the clock or by a wrong answer, onBackPressed does nothing,
     * so no quit dialog appears while the game is being decided.
     */
    private boolean isGameEnding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mental_math1);

        // The launching intent must carry extras, and Category must be a decimal integer string or
        // parseInt throws.
        bundle = getIntent().getExtras();
        mode = bundle.getString("level");

        position = Integer.parseInt(bundle.getString("Category"));
        gameName = bundle.getString("CategorySelected");
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));

        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        width = outMetrics.widthPixels;
        height = outMetrics.heightPixels;

        flag = false;
        IsDialogOpen = false;

        init();
        // 121000 ms shows as 2:01 in updateTimer, since 121000 / 60000 = 2 and 121000 % 60000 /
        // 1000 = 1.
        timeLeftInMillisceonds = 121000;
        timeup_music = MediaPlayer.create(MentalMath1.this, R.raw.timeup5sec);
        timeup_music.setVolume(100, 100);
        refresh();

        // Applies the font named by R.string.font_style to every view under the content root;
        // dialogs get the same treatment separately because they are not under this root.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LinearLayout ll_ads_native_layout = findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder_native = findViewById(R.id.fl_adplaceholder);
        // The helper loads ads into these two containers and is later forwarded onResume, onPause
        // and onDestroy.
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(MentalMath1.this, ll_ads_native_layout, fl_adplaceholder_native);
    }

    /**
     * Looks up the views and preferences used elsewhere, wires both answer buttons and the back
     * icon, and enlarges text, the back icon and the ad area on large and extra-large screens.
     */
    private void init() {
        countdownText = findViewById(R.id.txtTimer);
        txtDisplay = findViewById(R.id.txtDisplay);
        txtScore = findViewById(R.id.txtScore);
        sharedPreferences = getSharedPreferences(pref, MODE_PRIVATE);
        editor = sharedPreferences.edit();
        findViewById(R.id.btnTrue).setOnClickListener(this);
        findViewById(R.id.btnFalse).setOnClickListener(this);
        findViewById(R.id.btnTrue).setBackgroundResource(R.drawable.main_list_item_bg1);
        findViewById(R.id.btnFalse).setBackgroundResource(R.drawable.main_list_item_bg1);
        random = new Random();

        // Masks screenLayout down to its size bucket; small and normal screens keep the sizes from
        // the layout file.
        int screenSize = getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(39);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(36);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(26);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(36);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 60); /*left, top, right, bottom*/
            // Gives the ad container a fixed 160 dp height pinned to the parent bottom;
            // applyDimension converts dp to pixels for this screen's density.
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            (findViewById(R.id.adds)).setLayoutParams(params);
        } else if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(31);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(30);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(21);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(30);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 45); /*left, top, right, bottom*/
            // Large screens get the same bottom-pinned ad container at 115 dp.
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics()));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            (findViewById(R.id.adds)).setLayoutParams(params);
        }
        (findViewById(R.id.imgBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the on-screen back icon through the same quit flow as the system back
                // key.
                MentalMath1.this.onBackPressed();
            }
        });
    }

    /**
     * Prepares one question and restarts the timer from the time left. It runs once in onCreate
     * (onResume then starts the first timer) and again after each correct answer.
     */
    private void refresh() {
        // Shuffling three modes and taking index 1 draws each difficulty with equal chance for
        // every question, replacing the level extra read in onCreate.
        ArrayList<String> optionList = new ArrayList<String>();
        optionList.add("easy");
        optionList.add("medium");
        optionList.add("hard");
        Collections.shuffle(optionList);

        mode = optionList.get(1);

        Log.e("mode is - ", "" + mode);

        // Easy gives operands in -50..50 and wrong results within 10 of the sum, and hard gives
        // -250..250 within 4. Medium sets -100..100 and keeps whatever max_change an earlier
        // question left, which is 4 at first.
        if (mode.equals("easy")) {
            max_num = 50;
            min_num = -50;
            max_change = 10;
        } else if (mode.equals("medium")) {
            min_num = -100;
            max_num = 100;
        } else if (mode.equals("hard")) {
            max_num = 250;
            min_num = -250;
            max_change = 4;
        }

        // Behind the quit dialog or in background the clock stays stopped; Cancel or onResume
        // starts it.
        if (!IsDialogOpen && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
            startTimer();


        findViewById(R.id.btnTrue).setBackgroundResource(R.drawable.main_list_item_bg1);
        findViewById(R.id.btnFalse).setBackgroundResource(R.drawable.main_list_item_bg1);
        // Each question is true or false with even odds.
        isEquationTrue = random.nextBoolean();
        // nextInt(max - min + 1) + min covers both bounds: for easy, nextInt(101) - 50 yields
        // -50..50.
        int num1 = random.nextInt(max_num - min_num + 1) + min_num;
        int num2 = random.nextInt(max_num - min_num + 1) + min_num;

        String question = "" + num1;
        // A negative second operand is written as subtraction of its magnitude, so num1 = 7 and
        // num2 = -3 show 7 - 3 = 4 when the equation is true.
        if (num2 >= 0) {
            question += " + " + Math.abs(num2);
        } else {
            question += " - " + Math.abs(num2);
        }
        question += " = ";
        if (isEquationTrue) {
            question += "" + (num1 + num2);
        } else {
            // A false question shows a nearby wrong value; for example sum 4 with max_change 10
            // gives a number in -6..14 other than 4.
            int totalNum = num1 + num2;
            int surrounding = getSurroundingNumber(totalNum, max_change);
            question += "" + surrounding;
        }
        txtDisplay.setText(question);
    }

    //CountDownTimer#start() needs to be called to start the timer
    private void startTimer() {
        // Cancelling the previous timer keeps a single countdown writing timeLeftInMillisceonds
        // and the display.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Counts down from the stored remaining time, ticking every 500 ms so each displayed
        // second is refreshed at least once.
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();

                // From the last second on, the back key no longer offers the quit dialog.
                if (!isGameEnding && timeLeftInMillisceonds <= 1000) {
                    isGameEnding = true;
                }

                // The display reads 0:00 once fewer than 1000 ms remain; the buttons are disabled
                // at once and game over follows 500 ms later unless gameOver has already run.
                if (countdownText.getText().toString().equals("0:00")) {
                    timeUp = true;
                    unclickable();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!flag) {
                                gameOver();
                            }
                        }
                    }, 500);
                }
                // The warning sound starts when the display reads 0:05.
                if (countdownText.getText().toString().equals("0:05")) {
                    timeup_music.start(); // play music in background
                }
            }

            @Override
            public void onFinish() {
                // onFinish forces the display to 0:00 and calls gameOver without the flag check
                // used in onTick.
                countdownText.setText("0:" + "00");
                gameOver();
            }
        }.start();

        timerRunning = true;

    }

    //CountDownTimer#cancel() needs to be called to cancel the timer
    private void stopTimer() {
        // Needs a timer already created by startTimer, since countDownTimer is dereferenced
        // without a null check.
        countDownTimer.cancel();
        timerRunning = false;
    }

    // this method updates the timer textview
    private void updateTimer() {
        // The long is cast to int before dividing, which holds for the at most 121000 ms used
        // here; 65400 ms gives 1 minute and 65400 % 60000 / 1000 = 5 seconds, shown as 1:05.
        int minutes = (int) timeLeftInMillisceonds / 60000;
        int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;

        String timeLeftText;

        timeLeftText = "" + minutes;
        timeLeftText += ":";
        // Pads single-digit seconds so the text matches the 0:05 and 0:00 strings that onTick
        // compares against.
        if (seconds < 10) timeLeftText += "0";
        timeLeftText += seconds;

        countdownText.setText(timeLeftText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        // Starts the very first countdown, because refresh in onCreate runs before the activity is
        // resumed, and restarts the clock after the background. It skips both while the quit
        // dialog is up or after gameOver, which leave IsDialogOpen true.
        if (!timerRunning) {
            if (IsDialogOpen == false) {
                startTimer();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        // gameover_music exists only after gameOver, hence the null checks before release.
        if (timeup_music != null) {
            timeup_music.release();
        }
        if (gameover_music != null) {
            gameover_music.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        // Stopping keeps timeLeftInMillisceonds at the last tick, so onResume continues from
        // there.
        if (timerRunning) {
            stopTimer();
        }

        if (timeup_music.isPlaying()) {
            timeup_music.pause(); // pause the music in background
        }
    }

    @Override
    public void onClick(final View v) {
        // An answer is right when the pressed button matches isEquationTrue.
        if ((isEquationTrue && R.id.btnTrue == v.getId()) || (!isEquationTrue && R.id.btnFalse == v.getId())) {
            Score += 10;
            txtScore.setText(Score + "");
            v.setBackgroundResource(R.drawable.correct_bg_curve);
            // The clock pauses during the 500 ms feedback delay; refresh then restarts it from the
            // remaining time.
            stopTimer();
            unclickable();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Re-enables both buttons before the next question appears.
                    clickable();
                    refresh();
                }
            }, 500);

        } else {
            v.setBackgroundResource(R.drawable.wrong_bg_curve);
            // The game is decided, so back no longer opens the quit dialog.
            isGameEnding = true;
            // The clock keeps running during these 500 ms; gameOver stops it.
            unclickable();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameOver();
                }
            }, 500);
        }
    }

    /**
     * setOnClickListener also marks each view clickable, which is how this undoes unclickable.
     */
    private void clickable() {
        findViewById(R.id.btnTrue).setOnClickListener(this);
        findViewById(R.id.btnFalse).setOnClickListener(this);
    }

    /**
     * Leaves the listeners attached but blocks taps, so no second answer is counted during a
     * feedback delay.
     */
    private void unclickable() {
        findViewById(R.id.btnTrue).setClickable(false);
        findViewById(R.id.btnFalse).setClickable(false);
    }

    /**
     * Stops the clock and the warning sound and stores a new high score. It then prepares the
     * result dialog with an emoji and sound matched to the score tier, plays that sound and opens
     * the score screen.
     */
    private void gameOver() {

        flag = true;

        stopTimer();
        if (timeup_music.isPlaying()) {
            timeup_music.stop(); // stop the music in background
        }

        // Reads the easylocks and mediumlocks integer arrays; only the mediumlocks entry at this
        // category's position feeds the score tiers below.
        TypedArray easylocks = getResources().obtainTypedArray(R.array.easylocks);
        final int numEasyLocks = easylocks.length();
        final Integer[] easylock_ids = new Integer[numEasyLocks];
        for (int i = 0; i < numEasyLocks; i++) {
            easylock_ids[i] = easylocks.getInteger(i, 0);
        }
        easylocks.recycle();

        for (int i = 0; i < numEasyLocks; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easylock_ids[i]);
        }
        TypedArray mediumlocks = getResources().obtainTypedArray(R.array.mediumlocks);
        final int numMediumLocks = mediumlocks.length();
        final Integer[] mediumlock_ids = new Integer[numMediumLocks];
        for (int i = 0; i < numMediumLocks; i++) {
            mediumlock_ids[i] = mediumlocks.getInteger(i, 0);
        }
        mediumlocks.recycle();

        for (int i = 0; i < numMediumLocks; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumlock_ids[i]);
        }
        /** Begin : code to store Highscore **/

        sharedPreferences.getInt(bundle.getString("Category"), 0);
        // The key is the Category string, so each category keeps its own best; commit writes
        // synchronously before the value is read back for display.
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
            editor.putInt(bundle.getString("Category"), Score);
            editor.commit();
        }
        /** End : code to store Highscore **/
        final Dialog dialog = new Dialog(MentalMath1.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        String lang = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", lang);
        // Any language code containing en picks the first layout; every other language uses the
        // alternate game-over layout.
        if (lang.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your Score: " + Score);
        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));
        dialog.findViewById(R.id.btnHome).setBackgroundResource(R.drawable.main_list_item_bg1);
        dialog.findViewById(R.id.btnBack).setBackgroundResource(R.drawable.main_list_item_bg1);
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(R.drawable.main_list_item_bg1);

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        if (timeUp) {
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }

        Integer[] resources;
        Integer resource;
        // Tiers are integer percentages of the category's mediumlocks value: if that value were
        // 200 and R.integer.poor were 40, scores under 80 would get the poor emoji and sound. Each
        // branch picks one emoji at random, so every emoji array must be non-empty.
        if (Score < (mediumlock_ids[position] * getResources().getInteger(R.integer.poor)) / 100) {
            TypedArray result_gameovers = getResources().obtainTypedArray(R.array.poor_emoji);

            final int length = result_gameovers.length();

            resources = new Integer[length];

            for (int i = 0; i < length; i++) {
                resources[i] = result_gameovers.getResourceId(i, 0);
            }

            result_gameovers.recycle();

            resource = resources[new Random().nextInt(length)];

            gameover_music = MediaPlayer.create(MentalMath1.this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (Score < (mediumlock_ids[position] * getResources().getInteger(R.integer.good)) / 100) {

            TypedArray result_gameovers = getResources().obtainTypedArray(R.array.good_emoji);

            final int length = result_gameovers.length();

            resources = new Integer[length];

            for (int i = 0; i < length; i++) {
                resources[i] = result_gameovers.getResourceId(i, 0);
            }

            result_gameovers.recycle();

            resource = resources[new Random().nextInt(length)];

            gameover_music = MediaPlayer.create(MentalMath1.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (Score < (mediumlock_ids[position] * getResources().getInteger(R.integer.better)) / 100) {

            TypedArray result_gameovers = getResources().obtainTypedArray(R.array.better_emoji);

            final int length = result_gameovers.length();

            resources = new Integer[length];

            for (int i = 0; i < length; i++) {
                resources[i] = result_gameovers.getResourceId(i, 0);
            }

            result_gameovers.recycle();

            resource = resources[new Random().nextInt(length)];

            gameover_music = MediaPlayer.create(MentalMath1.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {
            TypedArray result_gameovers = getResources().obtainTypedArray(R.array.best_emoji);

            final int length = result_gameovers.length();

            resources = new Integer[length];

            for (int i = 0; i < length; i++) {
                resources[i] = result_gameovers.getResourceId(i, 0);
            }

            result_gameovers.recycle();

            resource = resources[new Random().nextInt(length)];

            gameover_music = MediaPlayer.create(MentalMath1.this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }

        ImageView imgEmoji = (ImageView) dialog.findViewById(R.id.imgEmoji);
        imgEmoji.setImageResource(resource);

        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home closes the game and returns to the previous screen on the back stack.
                dialog.cancel();
                finish();
            }
        });

        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                // Passes the original extras on, so the tutorial sees the same category and level.
                Intent intent = new Intent(MentalMath1.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });

        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                // Play again starts a fresh instance of this activity with the same extras, so
                // score and timer begin from their initial values.
                Intent intent = new Intent(MentalMath1.this, MentalMath1.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });

        // The result can only be left through its buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        gameover_music.start(); // play music in background

        // The score screen receives this game's score and the stored best, which already includes
        // this score if it was higher.
        Intent scoreIntent = new Intent(this, GameScoreActivity.class);
        scoreIntent.putExtra("currentscore",Score);
        scoreIntent.putExtra("highscore",sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(scoreIntent);
        // Keeps onResume from restarting the clock when the user comes back from the score screen.
        IsDialogOpen = true;


    }

    /**
     * Pauses the game and asks whether to quit; once isGameEnding is set the key does nothing.
     * super is never called, so the system back action never finishes the activity on its own.
     */
    @Override
    public void onBackPressed() {
        if (!isGameEnding) {
            stopTimer();
            // The score so far is saved as a high score even if the player then cancels.
            if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
                editor.putInt(bundle.getString("Category"), Score);
                editor.commit();
            }

            final Dialog dialog = new Dialog(MentalMath1.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);

            dialog.findViewById(R.id.btnYes).setBackgroundResource(R.drawable.main_list_item_bg1);
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(R.drawable.main_list_item_bg1);

            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    finish();
                    Intent intent = new Intent(MentalMath1.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    // Quitting from this dialog is reported to analytics as an incompleted game
                    // under the selected category name.
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });

            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    // Cancel resumes from the stored remaining time and clears IsDialogOpen so
                    // later onResume calls may restart the clock.
                    startTimer();
                    IsDialogOpen = false;
                    // A non-zero position with no playback means the warning sound was paused when
                    // this dialog opened, so it resumes instead of restarting.
                    if ((timeup_music.getCurrentPosition() != 0) && (!timeup_music.isPlaying())) {
                        timeup_music.start(); // play music in background
                    }
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The dialog is skipped while the activity is finishing, and IsDialogOpen is set only
            // when it actually appears.
            if (!isFinishing()) {
                dialog.show();
                IsDialogOpen = true;
            }
            if (timeup_music.isPlaying()) {
                timeup_music.pause(); // pause the music in background
            }
        }
    }

    /**
     * Reports true only when an active network exists and says it is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Draws uniformly from totalNum ± max_change inclusive and retries whenever it hits totalNum
     * itself; max_change must be at least 1 or the loop never ends.
     */
    private int getSurroundingNumber(int totalNum, int max_change) {
        int generateNum;
        do {
            int min = totalNum - max_change;
            int max = totalNum + max_change;
            generateNum = new Random().nextInt(max - min + 1) + min;
        } while (generateNum == totalNum);
        return generateNum;
    }

    /**
     * Holds the request most recently built by Req_Admob.
     */
    AdRequest adRequest;

    void Req_Admob(int type) {

        // Without the stored consent flag the request is personalized; with it, the npa extra asks
        // AdMob for non-personalized ads.
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        // Type 1 continues to the native ad request.
        if (type == 1) {
            Req_AdmobNative();
        }
    }

    void Req_AdmobNative() {

    }
}
