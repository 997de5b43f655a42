/*
 * Runs a timed image-memory round loop on Android. Each round first shows a square grid of images
 * in which one chosen image is placed twice. It then swaps in a three-column grid of choices, and
 * the player must tap the repeated image before the choice time runs out. A single long
 * CountDownTimer ticking every 100 ms drives both phases: canShowOptions says which phase is
 * active, and timeCounter holds the remaining time when that phase began. A correct tap adds 10
 * points and calls startGame half a second later, while a wrong tap or a timeout goes to gameOver,
 * which stores the high score, plays a tiered sound and opens the score screen. GridAdapter draws
 * both grids from the activity's shared fields, and the lifecycle, focus and back-press handlers
 * stop and restart the timer, with dialogDisplayed keeping it stopped while a dialog or the
 * finished game is showing.
 */
package com.rendanix.games.mental.math.calculate.concentration;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
import java.util.Random;

/**
 * Round state lives in fields shared by the timer callbacks, the click listeners and the inner
 * GridAdapter, so each of them sees the others' latest writes.
 */
public class Concentration1Activity extends AppCompatActivity {
    int columns;
    boolean timerRunning;
    int score = 0;
    /**
     * Option index the player tapped correctly, or -1 when there is none; GridAdapter paints that
     * cell with the correct color.
     */
    int correctAnswer;
    /**
     * Option index of a wrong tap, or -1 when there is none; GridAdapter paints that cell with the
     * wrong color.
     */
    int redPosition;
    boolean finished = false;
    /**
     * Index within optionsImages of the image that was shown twice in the question grid; taps in
     * the choice grid are checked against it.
     */
    int answer;
    /**
     * Question grid contents: columns*columns resource IDs in which one image occurs twice.
     */
    ArrayList<Integer> imagesToDisplay;
    /**
     * Choice grid contents: the repeated image plus `options` other images from the same round,
     * shuffled together.
     */
    ArrayList<Integer> optionsImages;
    String level;
    /**
     * Candidate grid widths for the level; startGame picks one at random each round, so medium
     * alternates between 4x4 and 5x5 grids.
     */
    int[] numOfColumnsOfGrid;
    DisplayMetrics displayMetrics;
    TextView timer;
    TextView instruction;
    AdRequest adRequest;
    TextView scoretext;
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    int[] icons;
    boolean timeUp;
    ArrayList<Integer> allImgArray;
    ArrayList<Integer> allImages;
    String game;
    ArrayList<Integer> posAray;
    private CountDownTimer countDownTimer;
    /**
     * Remaining countdown time, saved on every tick and used as the start value when startTimer
     * builds a new timer, so a stopped timer resumes where it left off instead of starting over.
     */
    private long timeLeftInMillisceonds = 60001000;
    /**
     * Remaining-time snapshot taken when the current phase began; the time elapsed in the phase is
     * timeCounter minus timeLeftInMillisceonds.
     */
    private long timeCounter = 60001000;
    private SharedPreferences.Editor editor;
    private int Score = 0;
    /**
     * Length of the question phase in milliseconds; divided by 1000, it is also the progress bar
     * maximum during that phase.
     */
    private int timeForQuestionDisplay;
    private int timeForOptionsDisplay;
    /**
     * Number of other images added to the choices; easy's 2 gives three choices in one row, and 5
     * gives six choices in two rows of the three-column grid.
     */
    int options;
    private final String pref = "MyPref";
    /**
     * True while the question grid is on screen and false during the choice phase; hideOptions and
     * showOptions are its only setters.
     */
    private boolean canShowOptions;
    private MediaPlayer gameover_music;
    private MediaPlayer level_unlocked_music;
    /**
     * Once true, GridAdapter also highlights the cell at answer, so the player sees the right
     * choice after a miss or a timeout.
     */
    boolean showAnswer = false;
    /**
     * Set during the last whole second of the choice phase; while it is true, onBackPressed does
     * nothing.
     */
    public boolean isGameEnding;
    /**
     * Numeric category parsed from the Category extra; it indexes mediumLocks and picks
     * backgrounds through CommonData.
     */
    private int position;
    GridView gridView;
    ArrayList<Integer> shuffleColumnNumber;
    public static SharedPreferences prefs;
    int screenWidth;
    /**
     * True while the exit dialog is open or after gameOver has run; startGame, onResume and focus
     * gain do not start the timer while it is set.
     */
    boolean dialogDisplayed;
    int screenHeight;
    int highScore;
    public static boolean tempboolean;
    private ProgressBar progressBar;
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    /**
     * Reads the level and category from the intent, sets the per-level grid sizes and timings,
     * loads the image pool, and then calls refresh and startGame, so the first round is already
     * running before fonts and ads are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concentration1);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight=displayMetrics.heightPixels;
        screenWidth=displayMetrics.widthPixels;
        gridView = (GridView) findViewById(R.id.grid2);
        scoretext = (TextView) findViewById(R.id.txtScore);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        instruction = (TextView) findViewById(R.id.instruction);
        prefs = getSharedPreferences(pref, MODE_PRIVATE);
        editor = prefs.edit();
        Intent intent = getIntent();
        // The extras must hold level and Category. Category is read as a string key and also
        // parsed as the int position, so it must be a number or parseInt throws.
        level = intent.getExtras().getString("level");
        game = intent.getExtras().getString("Category");
        position = Integer.parseInt(intent.getExtras().getString("Category"));

        // Only these three level strings set the grid sizes, timings and option count; any other
        // value leaves numOfColumnsOfGrid null, and startGame fails when it reads it.
        if (level.equals("easy")) {
            numOfColumnsOfGrid = new int[]{3, 4};
            timeForQuestionDisplay = 4000;

            timeForOptionsDisplay = 4000;
            options = 2;
        } else if (level.equals("medium")) {
            numOfColumnsOfGrid = new int[]{4, 5};

            timeForQuestionDisplay = 7000;

            timeForOptionsDisplay = 4000;
            options = 5;
        } else if (level.equals("hard")) {
            numOfColumnsOfGrid = new int[]{6};
            timeForQuestionDisplay = 9000;

            timeForOptionsDisplay = 4000;
            options = 5;
        }

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        instruction.setTextSize(24f);
        // A masked screenLayout of 4 means an extra-large screen and 3 a large one; both get
        // bigger text and a 48dp back button, while smaller screens keep the 24sp instruction
        // text.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(39);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(28);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(36);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, this.getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, this.getResources().getDisplayMetrics());
            instruction.setTextSize(35);
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 3) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(31);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(23);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(30);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, this.getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, this.getResources().getDisplayMetrics());
            instruction.setTextSize(28);
        }

        // The pool must hold at least columns*columns - 1 images for the largest grid, which is 35
        // for hard's 6x6, because startGame reads that many entries from it.
        TypedArray random = getResources().obtainTypedArray(R.array.memory1_images);
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));

        int r = random.length();
        icons = new int[r];
        for (int i = 0; i < r; i++) {
            icons[i] = random.getResourceId(i, 0);
        }
        // The resource IDs have been copied into icons, so the TypedArray can be recycled here.
        random.recycle();

        // refresh puts the activity in the question phase and anchors timeCounter before the first
        // round is built.
        refresh();
        startGame();

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        // The initialization result is not used here; the banner and native ads are loaded through
        // Ads_BannerAndNativeBanner, whose resume, pause and destroy hooks are called from the
        // lifecycle methods below.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LinearLayout parentLayout = (LinearLayout) findViewById(R.id.adslayoutq2);
        FrameLayout flAdContainer_Q2_Ban = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, parentLayout, flAdContainer_Q2_Ban);
    }

    /**
     * Builds a new round and shows its question grid. It restarts the timer unless a dialog holds
     * it, resets the per-round state, and then fills imagesToDisplay, optionsImages and answer
     * from a fresh shuffle of the image pool.
     */
    public void startGame() {
        ArrayList<String> modes = new ArrayList<>();
        modes.add("easy");
        modes.add("medium");
        modes.add("hard");

        // level gets a random mode name here, but grid sizes, timings and the option count were
        // fixed in onCreate and are not read from it again.
        Collections.shuffle(modes);
        level = modes.get(1);
        Log.e("mode is - ", level + "");
        // Cancelling the old timer before a new one is built keeps two timers from ticking at
        // once. On the first call timerRunning is false, so the not-yet-created timer is never
        // touched.
        if (timerRunning)
            stopTimer();
        if (!dialogDisplayed)
            startTimer();

        // refresh runs after the timer decision so that timeCounter captures the current remaining
        // time as the start of this question phase.
        refresh();

        shuffleColumnNumber = new ArrayList<>();
        imagesToDisplay = new ArrayList<>();
        allImages = new ArrayList<>();
        optionsImages = new ArrayList<>();
        posAray = new ArrayList<Integer>();
        allImgArray = new ArrayList<Integer>();
        isGameEnding = false;

        correctAnswer = -1;
        gridView.setVisibility(View.VISIBLE);
        timeUp = false;
        redPosition = -1;

        for (int i = 0; i < icons.length; i++) {
            allImgArray.add(icons[i]);
        }

        Collections.shuffle(allImgArray);

        for (int i = 0; i < numOfColumnsOfGrid.length; i++) {
            shuffleColumnNumber.add(numOfColumnsOfGrid[i]);
        }

        Collections.shuffle(shuffleColumnNumber);
        columns = shuffleColumnNumber.get(0);

        // The pool is shuffled first, so these are random distinct entries; for example, with 4
        // columns the first 15 shuffled icons are taken.
        for (int i = 0; i < (columns * columns) - 1; i++) {
            allImages.add(allImgArray.get(i));
        }

        scoretext.setText("" + score);

        Collections.shuffle(allImages);
        // allImages was just shuffled, so its first entry is a random pick. It is added once here
        // and once more in the loop below, giving columns*columns cells with that image twice, for
        // example 16 cells for a 4x4 grid.
        int img = allImages.get(0);

        imagesToDisplay.add(img);

        for (int i = 0; i < (columns * columns) - 1; i++) {
            imagesToDisplay.add(allImages.get(i));
        }
        Collections.shuffle(imagesToDisplay);

        optionsImages.add(img);

        // Removing the repeated image keeps it out of the wrong choices. allImages then holds
        // columns*columns - 2 images, such as 7 for easy's 3x3 against 2 options, which is enough
        // for the loop.
        allImages.remove(allImages.indexOf(img));

        for (int i = 0; i < options; i++) {
            optionsImages.add(allImages.get(i));
        }
        Collections.shuffle(optionsImages);
        // answer is looked up after the shuffle, so it is the image's final index in the choice
        // grid.
        answer = optionsImages.indexOf(img);

        // canShowOptions is true after refresh, so the adapter sizes the cells for a grid
        // `columns` wide.
        gridView.setAdapter(new GridAdapter(getApplicationContext(), this, imagesToDisplay));
        gridView.setNumColumns(columns);
        // Taps during the question phase do nothing; each tick of that phase also keeps the grid
        // disabled.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }

    /**
     * Returns true only when the system reports an active network and that network is connected;
     * with no active network it returns false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Counts down from the saved remaining time with a 100 ms tick. Each tick stores the new
     * remaining time and runs the phase logic, so stopping and restarting the timer keeps the
     * progress of the current phase.
     */
    public void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();
                if (canShowOptions) {
                    instruction.setText(getResources().getString(R.string.instruction_1_1));
                    progressBar.setMax(timeForQuestionDisplay / 1000);

                    // Example: easy with timeCounter at 60001000 and a 4000 ms question phase
                    // switches once the remaining time drops below 59997000, about four seconds of
                    // running time later.
                    if (timeLeftInMillisceonds < (timeCounter - timeForQuestionDisplay)) {
                        // Re-anchoring timeCounter here starts the choice-phase clock at the
                        // moment of the switch.
                        timeCounter = timeLeftInMillisceonds;
                        showOptions();
                        progressBar.setProgress(timeForQuestionDisplay / 1000);
                        gridView.setAdapter(new GridAdapter(getApplicationContext(), Concentration1Activity.this, optionsImages));
                        gridView.setNumColumns(3);
                        gridView.setEnabled(true);

                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // This replaces the tapped cell's tag, which GridAdapter had set
                                // to its ViewHolder, with its index; when that child is the tapped
                                // view, x equals i, the tapped position.
                                adapterView.getChildAt(i).setTag(i);
                                Log.e("AAAA***********   " + answer, "gettag  " + view.getTag());
                                int x = (int) view.getTag();
                                Log.e("AAAA***********   " + answer, "gettag  " + view.getTag());

                                // Correct tap: mark the cell, lock the grid, stop the countdown,
                                // and build the next round half a second later so the highlight
                                // stays visible briefly.
                                if (x == answer) {
                                    correctAnswer = i;
                                    gridView.setAdapter(new GridAdapter(getApplicationContext(), Concentration1Activity.this, optionsImages));
                                    gridView.setNumColumns(3);
                                    gridView.setClickable(false);
                                    gridView.setEnabled(false);
                                    stopTimer();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            startGame();
                                        }
                                    }, 500);

                                    // The score and its label update right away, before the
                                    // delayed startGame runs; startGame writes the same value to
                                    // the label again.
                                    score = score + 10;

                                    posAray.add(i);
                                    scoretext.setText(score + "");
                                } else {
                                    // Wrong tap: redPosition and showAnswer make the rebuilt
                                    // adapter paint the tapped cell as wrong and the answer cell
                                    // as correct before the game ends.
                                    redPosition = i;
                                    showAnswer = true;
                                    gridView.setAdapter(new GridAdapter(getApplicationContext(), Concentration1Activity.this, optionsImages));
                                    gridView.setNumColumns(3);
                                    gridView.setEnabled(false);
                                    // gameOver sets dialogDisplayed, so this check keeps it from
                                    // running a second time.
                                    if (!dialogDisplayed)
                                        gameOver();
                                }
                            }
                        });
                    } else {
                        gridView.setEnabled(false);
                        // Example: 2500 ms into a 4000 ms question phase gives progress 2 of 4,
                        // because the int division drops the fraction.
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);
                    }
                } else {
                    instruction.setText(getResources().getString(R.string.instruction_1_2));
                    progressBar.setMax(timeForOptionsDisplay / 1000);
                    // The choice phase ran out without a tap: the answer is shown, and timeUp
                    // tells gameOver to use the time-up title.
                    if (timeLeftInMillisceonds < (timeCounter - timeForOptionsDisplay)) {
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);
                        Score = 0;
                        showAnswer = true;
                        gridView.setAdapter(new GridAdapter(getApplicationContext(), Concentration1Activity.this, optionsImages));
                        gridView.setNumColumns(3);
                        timeUp = true;
                        if (!dialogDisplayed)
                            gameOver();
                    } else {
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);
                        Log.e("ProgressBar " + progressBar.getProgress(), "  timeForOptionsDisplay " + timeForOptionsDisplay);
                        // With a 4000 ms choice phase, this fires when progress reaches 3, the
                        // last whole second; from then on the back button is ignored.
                        if (progressBar.getProgress() == (timeForOptionsDisplay / 1000) - 1) {
                            Log.e("AAAA  ", "erfdgfdg");
                            isGameEnding = true;

                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // Reached only after the full starting countdown of about 16.7 hours of running
                // time, so rounds always end through the tick logic first.
                Score = 0;
            }
        }.start();
        timerRunning = true;
    }

    /**
     * Enters the question phase: sets canShowOptions, anchors timeCounter at the current remaining
     * time, and sets the progress bar maximum in whole seconds, for example 7 for medium.
     */
    private void refresh() {
        hideOptions();
        timeCounter = timeLeftInMillisceonds;
        progressBar.setMax(timeForQuestionDisplay / 1000);
    }

    /**
     * Setting the flag to false means the choice grid is the active phase.
     */
    private void showOptions() {
        canShowOptions = false;
    }

    /**
     * Setting the flag to true means the question grid is the active phase.
     */
    private void hideOptions() {
        canShowOptions = true;
    }

    /**
     * Cancels the countdown and clears timerRunning. onCreate always starts the first timer
     * through startGame, so countDownTimer is set by the time any later caller gets here.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Splits the remaining time into whole minutes and leftover seconds; for example, 59997000 ms
     * gives 999 minutes and 57 seconds.
     */
    private void updateTimer() {
        int minutes = (int) timeLeftInMillisceonds / 60000;
        int sec = (int) timeLeftInMillisceonds % 60000 / 1000;

        String timeLeftText = "";
        timeLeftText += minutes;
        timeLeftText += ":";
    }


    /**
     * Restarts the countdown when the screen comes back, unless the timer is already running or a
     * dialog or the finished game holds it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();

        if (!timerRunning && !dialogDisplayed) {
            startTimer();
        }
    }

    /**
     * Stops the countdown so time in the background does not count against the phase, and stops
     * any game sound that is playing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();

        if (timerRunning) {
            stopTimer();
        }
        if (gameover_music != null) {
            if (gameover_music.isPlaying()) {
                gameover_music.stop();
            }
        }
        if (level_unlocked_music != null) {
            if (level_unlocked_music.isPlaying()) {
                level_unlocked_music.stop();
            }
        }
    }
    /**
     * Frees the game-over player; gameOver creates a new one each time it runs.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }
    }
    /**
     * Ends the game. It stops the timer, fills a game-over dialog, updates the stored high score,
     * picks an emoji and a sound by score tier, then opens GameScoreActivity and sets
     * dialogDisplayed so nothing restarts the timer.
     */
    private void gameOver() {
        stopTimer();
        Bundle category = getIntent().getExtras();
        final Dialog dialog = new Dialog(Concentration1Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(d);
        dialog.setContentView(R.layout.custom_dialog_gameover);
        final TextView lblGameOver = (TextView) dialog.findViewById(R.id.lblGameOver);
        final TextView txtScore = (TextView) dialog.findViewById(R.id.txtScore);
        final TextView txtHighScore = (TextView) dialog.findViewById(R.id.txtHighScore);
        final TextView btnHome = (TextView) dialog.findViewById(R.id.btnHome);
        final TextView btnBack = (TextView) dialog.findViewById(R.id.btnBack);
        final TextView btnPlayAgain = (TextView) dialog.findViewById(R.id.btnPlayAgain);
        final ImageView imgEmoji = (ImageView) dialog.findViewById(R.id.imgEmoji);

        dialog.findViewById(R.id.relHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
        // Both lock arrays are read as integers and logged; only mediumLocks feeds the score tiers
        // below.
        TypedArray easylocks = getResources().obtainTypedArray(R.array.easylocks);
        int i = easylocks.length();
        Integer[] easyLocks = new Integer[i];
        for (int j = 0; j < i; j++)
            easyLocks[j] = easylocks.getInteger(j, 0);
        easylocks.recycle();
        for (int m = 0; m < i; m++)
            Log.v("%%%%", "EasyLock id " + m + " is " + easyLocks[m]);

        TypedArray mediumlocks = getResources().obtainTypedArray(R.array.mediumlocks);
        int j = mediumlocks.length();
        Integer[] mediumLocks = new Integer[j];
        for (int m = 0; m < j; m++)
            mediumLocks[m] = mediumlocks.getInteger(m, 0);
        mediumlocks.recycle();
        for (int m = 0; m < j; m++)
            Log.v("%%%%", "MediumLock id " + m + " is " + mediumLocks[m]);

        prefs.getInt(category.getString("Category"), 0);

        // The high score is stored under the Category string and written only when beaten, so a
        // tie keeps the stored value.
        if (prefs.getInt(category.getString("Category"), 0) < score) {
            editor.putInt(category.getString("Category"), score);
            editor.commit();
            highScore = score;
        }

        else {
            highScore=prefs.getInt(category.getString("Category"), 0);
        }

        // Tiers are percentages of this category's mediumLocks entry, in integer math with the
        // multiply done first. For example, a lock value of 50 and a poor percentage of 30 give a
        // threshold of 15, so a score of 10 is poor. position must be a valid index into
        // mediumLocks.
        if (score < mediumLocks[position] * getResources().getInteger(R.integer.poor) / 100) {
            TypedArray poor = getResources().obtainTypedArray(R.array.poor_emoji);
            int p = poor.length();
            Integer[] emoji = new Integer[p];
            for (int n = 0; n < p; n++)
                emoji[n] = poor.getResourceId(n, 0);
            poor.recycle();
            Random r = new Random();
            // Picks a random emoji from the tier's array; each emoji array needs at least one
            // entry, because nextInt with zero throws.
            int i1 = r.nextInt(p);
            imgEmoji.setImageResource(emoji[i1]);

            gameover_music = MediaPlayer.create(Concentration1Activity.this, R.raw.poor_gameover); //select music file
            gameover_music.setVolume(100, 100);
        } else if (score < mediumLocks[position] * getResources().getInteger(R.integer.good) / 100) {
            TypedArray good = getResources().obtainTypedArray(R.array.good_emoji);
            int r = good.length();
            Integer[] emoji = new Integer[r];
            for (int n = 0; n < r; n++)
                emoji[n] = good.getResourceId(n, 0);
            good.recycle();
            Random rand = new Random();
            int i2 = rand.nextInt(r);
            imgEmoji.setImageResource(emoji[i2]);

            gameover_music = MediaPlayer.create(Concentration1Activity.this, R.raw.medium_gameover); //select music file
            gameover_music.setVolume(100, 100);
        } else if (score < mediumLocks[position] * getResources().getInteger(R.integer.better) / 100) {
            TypedArray better = getResources().obtainTypedArray(R.array.better_emoji);
            int r = better.length();
            Integer[] emoji = new Integer[r];
            for (int n = 0; n < r; n++)
                emoji[n] = better.getResourceId(n, 0);
            better.recycle();
            Random rand = new Random();
            int i3 = rand.nextInt(r);
            imgEmoji.setImageResource(emoji[i3]);
            gameover_music = MediaPlayer.create(Concentration1Activity.this, R.raw.medium_gameover); //select music file
            gameover_music.setVolume(100, 100);
        } else {
            TypedArray best = getResources().obtainTypedArray(R.array.best_emoji);
            int r = best.length();
            Integer[] emoji = new Integer[r];
            for (int n = 0; n < r; n++)
                emoji[n] = best.getResourceId(n, 0);
            best.recycle();
            Random rand = new Random();
            int i4 = rand.nextInt(r);
            imgEmoji.setImageResource(emoji[i4]);

            gameover_music = MediaPlayer.create(Concentration1Activity.this, R.raw.good_gameover); //select music file
            gameover_music.setVolume(100, 100);
        }

        // Each of the four tier branches above assigns gameover_music before it is started here.
        gameover_music.start();
        // Only the choice-phase timeout sets timeUp; it switches the title to the time-up text and
        // is cleared here.
        if (timeUp) {
            timeUp = false;
            lblGameOver.setText(getResources().getString(R.string.time_up));
            txtScore.setText(getResources().getString(R.string.Score) + score);
            txtHighScore.setText(getResources().getString(R.string.highScoretext) + highScore);
        } else {
            txtScore.setText(getResources().getString(R.string.Score) + score);
            txtHighScore.setText(getResources().getString(R.string.highScoretext) + " " + highScore);
        }

        // Back leaves this activity and reopens the tutorial screen with the same extras.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Concentration1Activity.this.finish();
                dialog.cancel();

                Intent intent = new Intent(Concentration1Activity.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);

            }
        });
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Concentration1Activity.this.finish();
            }
        });
        // Play again relaunches this activity with the same extras, so the new instance starts
        // from a score of 0.
        btnPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                score = 0;
                scoretext.setText(score + "");
                Concentration1Activity.this.finish();
                Intent intent = new Intent(Concentration1Activity.this, Concentration1Activity.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
                dialog.cancel();

            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // The score screen gets the current score and the stored high score; the high score is
        // read after the update above, so it already includes a new record.
        Intent intent=new Intent(this, GameScoreActivity.class);
        intent.putExtra("currentscore",score);
        intent.putExtra("highscore",prefs.getInt(category.getString("Category"), 0));
        startActivity(intent);
        // Set last so that onResume and focus changes while the score screen is up leave the timer
        // stopped.
        dialogDisplayed=true;

    }

    /**
     * Pauses the game behind a confirm dialog. During the last second of the choice phase,
     * isGameEnding makes the back press do nothing.
     */
    @Override
    public void onBackPressed() {

        if(!isGameEnding) {
            stopTimer();
            final Bundle category = getIntent().getExtras();
            final Dialog dialog = new Dialog(this);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Drawable d = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(d);

            dialog.setContentView(R.layout.custom_alert_dialog);

            TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
            TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);

            dialog.findViewById(R.id.relYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.relCancel).setBackgroundResource(CommonData.getBackground(position));

            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Quitting still saves a new high score under the Category key, then returns
                    // to the tutorial and logs an incomplete-game event with the CategorySelected
                    // extra.
                    if (prefs.getInt(category.getString("Category"), 0) < score) {
                        editor.putInt(category.getString("Category"), score);
                        editor.commit();
                        highScore = score;
                    } else {
                        highScore = prefs.getInt(category.getString("Category"), 0);
                    }
                    Concentration1Activity.this.finish();
                    Intent intent = new Intent(Concentration1Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);

                    dialog.cancel();

                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", category.getString("CategorySelected"), false, false);

                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel resumes the game. In the question phase, a whole new round with a new
                    // grid is built. In the choice phase, the timer resumes from the saved
                    // remaining time.
                    dialogDisplayed = false;
                    dialog.cancel();
                    if (canShowOptions)
                        startGame();
                    else
                        startTimer();
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Marks the dialog as open so that onResume and focus gain do not restart the timer
            // behind it.
            dialogDisplayed = true;
        }

    }

    /**
     * Stops the timer when the window loses focus, as when the exit dialog or a system panel
     * covers it, and restarts it on regaining focus unless a dialog holds it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            if (timerRunning)
                stopTimer();
        } else {
            if (!timerRunning && !dialogDisplayed) {
                startTimer();
            }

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

    /**
     * Serves a list of image resource IDs for either grid; cell size and highlight colors come
     * from the activity's fields at the moment each cell is drawn, so those fields must be set
     * before setAdapter.
     */
    public class GridAdapter extends BaseAdapter {
        ArrayList<Integer> imgs;
        private Context context;
        private Activity activity;
        ViewHolder vholder;

        public GridAdapter(Context context, Activity activity, ArrayList<Integer> imgs) {
            this.context = context;
            this.activity = activity;
            this.imgs = imgs;
        }

        @Override
        public int getCount() {

            return (imgs.size());
        }

        @Override
        public Object getItem(int position) {

            // Returns the position itself, not the image ID.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A cell is inflated only when no recycled view is passed in, and its child views are
            // kept in a ViewHolder stored as the cell's tag.
            if (view == null) {

                new LinearLayout.LayoutParams(-1, -1);
                LayoutInflater mInflater = (LayoutInflater) getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = mInflater.inflate(R.layout.speed6_gridlayout, null);

                vholder = new ViewHolder();
                vholder.iv = (ImageView) view.findViewById(R.id.gridimage);

                vholder.tv = (TextView) view.findViewById(R.id.gridtext);
                vholder.imgRel = (RelativeLayout) view.findViewById(R.id.imgRel);
                vholder.textRel = (RelativeLayout) view.findViewById(R.id.textRel);
                vholder.iv.setTag(position);
                view.setTag(vholder);
            } else {

                vholder = (ViewHolder) view.getTag();
            }

            vholder.iv.setVisibility(View.VISIBLE);
            vholder.textRel.setVisibility(View.GONE);
            vholder.tv.setVisibility(View.GONE);

            vholder.iv.setImageResource(imgs.get(position));

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(12, 12, 12, 12);
            vholder.iv.setLayoutParams(params);

            // Choice-grid cells are 85% of the screen width split over three columns, and
            // question-grid cells over `columns`; for example, 1080 px with 4 columns gives 229 px
            // (0.85*1080/4 = 229.5, truncated).
            if (!canShowOptions) {

                ViewGroup.LayoutParams param2 = vholder.iv.getLayoutParams();
                param2.height = (int) (screenWidth * 0.85 / 3);
            } else {
                vholder.iv.setClickable(false);
                ViewGroup.LayoutParams param2 = vholder.iv.getLayoutParams();
                param2.height = (int) (screenWidth * 0.85 / columns);

            }
            // The checks run in order, so a later match repaints over an earlier one; since
            // redPosition and correctAnswer start at -1, no cell matches them until a tap sets
            // one.
            if (showAnswer)
                if (position == answer) {
                    vholder.imgRel.setBackgroundColor(getResources().getColor(R.color.correct));
                }
            if (position == redPosition) {
                vholder.imgRel.setBackgroundColor(getResources().getColor(R.color.wrong));
            }
            if (position == correctAnswer) {
                vholder.imgRel.setBackgroundColor(getResources().getColor(R.color.correct));
            }
            return view;
        }

        /**
         * Holds a cell's views so that a recycled cell skips the findViewById lookups.
         */
        private class ViewHolder {
            ImageView iv;
            TextView tv;
            RelativeLayout textRel;
            RelativeLayout imgRel;
        }

    }
    /**
     * Builds the ad request: a default request when the stored consent flag is false or missing,
     * otherwise one carrying the npa=1 extra through AdMobAdapter, which asks AdMob for
     * non-personalized ads. When bo is 1, Req_AdmobNative is called afterwards.
     */
    void Req_Admob(int bo)
    {

        if (prefs.getBoolean("googleads_consent_np",false)==false) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA","ADS********************_P");

        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA","ADS********************NON_P");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

        }

        if(bo==1){
            Req_AdmobNative();
        }
    }
    void Req_AdmobNative(){
    }
}
