/*
 * Runs one timed memory round after another on an image grid. The player first sees most of the
 * pictures, then the grid is reshuffled with the hidden new pictures revealed, and must tap
 * exactly those new ones. onCreate loads and shuffles the image ids and calls startGame, which
 * picks a random difficulty, sizes the board and chooses which pictures to hide. A single
 * CountDownTimer ticking every 30 ms moves each round from the memorize phase to the answer phase
 * and ends the game when the answer window runs out. GridAdapter draws each cell and judges taps
 * using the lists the activity shares with it. A wrong tap or a timeout leads to gameOver, which
 * stores the best score under the "Category" extra and opens GameScoreActivity.
 */
package com.rendanix.games.mental.math.calculate.memory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Memory3Activity extends Activity { //Image grid timer

    TextView timer;

    //Pref
    private final String pref = "MyPref";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    static SharedPreferences prefs;
    int highScore;

    Bundle bundle;

    //Grid
    GridView gridView;

    //Timer
    private Handler myHandler = new Handler();
    private Runnable myRunnable;

    private CountDownTimer countDownTimer;
    /**
     * Remaining countdown time. onTick saves it each tick, so a new CountDownTimer built by
     * startTimer after a pause carries on from where the old one was cancelled.
     */
    private long timeLeftInMillisceonds = 60001000;
    /**
     * Countdown value at which the current phase began. The time spent in the phase is timeCounter
     * - timeLeftInMillisceonds, so time paused between a cancel and a restart is not counted
     * against the player.
     */
    private long timeCounter = 60001000;

    /**
     * count is how many correct new pictures have been tapped this round. random holds the last
     * index drawn while choosing objectAppeared.
     */
    int count, random;
    int score = 0;
    private boolean timeUp;


    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";

    /**
     * True near the end of the answer window and during the 500 ms pause between rounds. While it
     * is set, onBackPressed does nothing, so the quit dialog cannot overlap a round change or the
     * game-over step.
     */
    boolean doubleDialog;
    /**
     * Set once a quit dialog or game over has happened. Focus and resume handlers check it so they
     * don't restart the timer behind a dialog.
     */
    boolean dialogDisplayed;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    /**
     * True during the memorize phase and false during the answer phase. onTick branches on it to
     * decide which time window to measure.
     */
    private boolean canShowOptions;
    private ProgressBar progressBar;
    /**
     * Numeric value of the "Category" extra. It indexes the lock arrays and chooses the background
     * drawables from CommonData.
     */
    int position;
    String level;
    TextView instruction;
    int screenHeight, screenWidth;
    /**
     * allPositions holds every cell index 0..c*c-1 for shuffling. displayedObjPosition and
     * displayedObjIds record, in the same order, the cell and the image id of each picture on the
     * first layout. objectAppeared holds indices into those two lists marking the new pictures.
     * previousPos holds the cells already tapped correctly.
     */
    ArrayList<Integer> allPositions, randomPositions, displayedObjPosition, displayedObjIds, objectAppeared, previousPos;
    DisplayMetrics displayMetrics;
    /**
     * Per-level growth settings read by startGame: temp1 is the number of won rounds before the
     * board is enlarged, and temp2 is the column count used when c equals temp1 + 1.
     */
    int temp1, temp2;
    private MediaPlayer gameover_music, level_unlocked_music;

    //AdMob setup
    AdRequest adRequest;

    //Numbers
    int objectsDisplayed, newObject, c, gridCount = 0;
    /**
     * One entry per grid cell, in display order. Each entry is an image resource id, or the value
     * 1, which marks an empty cell.
     */
    ArrayList<Integer> imagesToDisplay;
    boolean timerRunning, finished = false;
    TextView txtScore;
    public static Boolean isActivityChanged = false;
    /**
     * adapterReseted is false during the memorize phase and true once the grid has been reshuffled
     * for answering. showAnswer switches the adapter into its read-only highlight mode.
     */
    boolean adapterReseted = false, showAnswer = false;
    public static boolean tempboolean;
    String game;
    /**
     * Length in milliseconds of the memorize window and the answer window. startGame sets both
     * again for each difficulty.
     */
    private int timeForQuestionDisplay = 3500,timeForOptionsDisplay = 4000;
    /**
     * While true, getView attaches no click listeners, so taps during the memorize phase and
     * between rounds are ignored.
     */
    boolean disableGrid = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory3);

        //Preferences
        sharedPreferences = getSharedPreferences(pref, MODE_PRIVATE);
        editor = sharedPreferences.edit();

        bundle = getIntent().getExtras();
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        gridView = findViewById(R.id.grid2);
        timer = findViewById(R.id.txtTimer);
        txtScore = findViewById(R.id.txtScore);
        progressBar = findViewById(R.id.progressBar);
        instruction = findViewById(R.id.instruction);


        prefs = getSharedPreferences(pref, MODE_PRIVATE);
        tempboolean = true;

        Intent iGetPos = getIntent();
        // This value is replaced by the random pick in startGame before anything reads it.
        level = iGetPos.getExtras().getString("level");
        game = iGetPos.getExtras().getString("Category");
        // The "Category" extra must be a decimal integer string. Otherwise parseInt throws and the
        // activity fails to start.
        position = Integer.parseInt(iGetPos.getExtras().getString("Category"));
        // Starting values for the first call to startGame. Each round adds newObject to
        // objectsDisplayed, so easy's first round shows 2 + 1 = 3 pictures.
        objectsDisplayed = 2;
        c = 2;


        objects = new ArrayList<>();
        TypedArray imgs = getResources().obtainTypedArray(R.array.memory3_images);
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));
        for (int i = 0, nImages = imgs.length(); i < nImages; ++i) {
            int id = imgs.getResourceId(i, 0);
            objects.add(id);
        }
        imgs.recycle();
        // Shuffling once per launch decides which images a session uses, because adapterSetReset
        // always takes them from the front of this list.
        Collections.shuffle(objects);

        // Ends the game. Ticks after a timeout keep posting this runnable until gameOver cancels
        // the timer, so removing pending callbacks right after the first run stops the queued
        // copies from calling gameOver again.
        myRunnable = new Runnable() {

            public void run() {
                gameOver();
                myHandler.removeCallbacks(myRunnable);
            }
        };
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // refresh puts the activity in the memorize phase before startGame starts its first timer.
        refresh();
        startGame();
        // Only extra-large and large screens get bigger header text and a 48 dp back icon. Other
        // sizes keep the sizes from the layout.
        final int screenType = getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenType == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(39f);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(26f);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(36f);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(28f);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(36f);

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams rellayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rellayout.setMargins(0, 0, 0, 60);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else if (screenType == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(31f);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(21f);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(30f);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(23f);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(30f);

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams rellayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rellayout.setMargins(0, 0, 0, 45);
        }
        FontChangeCrawler fontChanger5 = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
        fontChanger5.replaceFonts((ViewGroup) findViewById(android.R.id.content));
        // The initialization callback is left empty. The ads helper below loads banner and native
        // ads into the two containers.
        MobileAds.initialize(Memory3Activity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        LinearLayout linearAdshome1 = (LinearLayout) findViewById(R.id.adslayoutq2);
        FrameLayout fl_adplaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(Memory3Activity.this, linearAdshome1, fl_adplaceholder);
    }


    /**
     * Image resource ids from R.array.memory3_images, shuffled in onCreate. It must hold at least
     * objectsDisplayed entries, because adapterSetReset reads that many from the front.
     */
    ArrayList<Integer> objects;

    /**
     * Sets up a new round: chooses a difficulty, starts the timer, clears per-round state, sizes
     * the board, builds the adapter and picks the hidden new pictures. It is called from onCreate,
     * after each won round, and when the quit dialog is cancelled during the memorize phase.
     */
    public void startGame() {

        // After the shuffle the middle element is the level, so each round independently gets
        // easy, medium or hard.
        ArrayList<String> mode = new ArrayList<>();
        mode.add("easy");mode.add("medium");mode.add("hard");
        Collections.shuffle(mode);
        level = mode.get(1) ;
        Log.e("mode is - ", level + "");

        // Easy: 3 columns and 1 new picture. Medium: 4 columns and 2 new pictures. Hard: 4 columns
        // and 3 new pictures. c is reset here each round, so the board only grows on the round
        // picked out below.
        if (level.equals("easy")) {
            timeForQuestionDisplay = 4000;
            timeForOptionsDisplay = 4000;
            newObject = 1;
            temp1 = 5;
            temp2 = 3;
            c = 3;
        } else if (level.equals("medium")) {
            timeForQuestionDisplay = 3000;
            timeForOptionsDisplay = 3000;
            newObject = 2;
            temp1 = 4;
            temp2 = 4;
            c = 4;
        } else if (level.equals("hard")) {
            timeForQuestionDisplay = 3000;
            timeForOptionsDisplay = 4000;
            newObject = 3;
            temp1 = 3;
            temp2 = 4;
            c = 4;
        }

        // startTimer builds the countdown from the saved remaining time, and refresh then records
        // that same value as the start of the memorize phase.
        startTimer();refresh();
        disableGrid = true;

        adapterReseted = false;
        showAnswer = false;
        // Resets tap tracking and answer highlighting so nothing from the previous round shows up
        // in the new grid.
        random = -1;
        count = 0;
        redPosition = -1;

        imagesToDisplay = new ArrayList<>();
        allPositions = new ArrayList<>();
        randomPositions = new ArrayList<>();
        displayedObjPosition = new ArrayList<>();
        displayedObjIds = new ArrayList<>();
        objectAppeared = new ArrayList<>();
        previousPos = new ArrayList<>();


        txtScore.setText(score + "");

        instruction.setTextColor(Color.BLACK);
        instruction.setText(getResources().getString(R.string.memory_3_instr1));

        // Add new objects each round; enlarge the grid every temp1 rounds
        if (c == temp1 + 1) {
            // Hard sets c to 4, which equals temp1 + 1, so this branch always runs on hard and
            // every round shows 4 + 3 = 7 pictures on 16 cells.
            c = temp2;
            objectsDisplayed = c + newObject;
        } else {
            objectsDisplayed = objectsDisplayed + newObject;
            // gridCount counts won rounds. On easy, once it reaches 5, this round uses 3 + 1 = 4
            // columns and the count starts again from zero.
            if (gridCount >= temp1) {
                gridCount = 0;
                c++;
            }
        }
        // The count keeps growing from round to round, so it is held to the cells of this board.
        objectsDisplayed = Math.min(objectsDisplayed, c * c);

        Log.e("AAAA  " + c, "dddd  " + objectsDisplayed);

        // Lists every cell index of a c-by-c board, for example 0..15 when c is 4.
        for (int i = 0; i < c * c; i++) {
            allPositions.add(i);
        }

        // First call for this round. adapterReseted is false, so the image list and the position
        // and id records are built from scratch.
        adapterSetReset();

        // The grid gets the full screen height. Each cell is sized in getView from the same
        // height.
        gridView.setNumColumns(c);
        gridView.getLayoutParams().height = screenHeight;

        // Draws newObject distinct indices in 0..objectsDisplayed-1, redrawing on repeats. Medium
        // with 4 pictures might give [2, 0], meaning the third and first recorded pictures are the
        // ones hidden first and asked for later. The loop only ends if newObject does not exceed
        // objectsDisplayed.
        for (int i = 0; i < newObject; i++) {
            random = new Random().nextInt(objectsDisplayed);
            while (objectAppeared.contains(random)) {
                random = new Random().nextInt(objectsDisplayed);
            }
            objectAppeared.add(random);
        }

        Log.e("AAAA  ", "objectAppearedobjectAppeared " + objectAppeared);

    }

    /**
     * Lays out the grid. On the first call of a round it fills imagesToDisplay and records where
     * each picture landed. On the later call, with adapterReseted true, it only reshuffles the
     * same entries, so the pictures move to new cells while the recorded ids stay valid for
     * judging taps.
     */
    public void adapterSetReset() {

        Collections.shuffle(allPositions);

        // Takes the first objectsDisplayed ids from the shuffled objects list, one per picture.
        for (int i = 0; i < objectsDisplayed; i++) {
            randomPositions.add(allPositions.get(i));
            if (!adapterReseted)
                imagesToDisplay.add(objects.get(i));
        }


        // Fills the remaining cells with the empty marker 1. For example, 9 cells with 4 pictures
        // gives 5 empty cells.
        for (int i = 0; i < (c * c) - objectsDisplayed; i++) {
            if (!adapterReseted)
                imagesToDisplay.add(1);
        }

        // This shuffle runs on both calls, so the answer-phase layout differs from the
        // memorize-phase layout.
        Collections.shuffle(imagesToDisplay);


        // Any entry other than 1 is a picture. Its cell and id are stored at the same list index,
        // and that index is what objectAppeared refers to.
        for (int i = 0; i < imagesToDisplay.size(); i++) {

            if (imagesToDisplay.get(i) != 1) {
                if (!adapterReseted) {
                    displayedObjPosition.add(i);
                    displayedObjIds.add(imagesToDisplay.get(i));
                }
            }
        }

        Log.e("AAAA**** ", "displayedObjPosition  " + displayedObjPosition);
        Log.e("AAAA**** ", "displayedObjIds  " + displayedObjIds);

        // A new adapter makes the grid redraw every cell with the current lists and flags.
        gridView.setAdapter(new GridAdapter(getApplicationContext(), Memory3Activity.this, imagesToDisplay));

    }


    /**
     * Starts the round clock, which ticks every 30 ms. Each tick measures the time spent in the
     * current phase against that phase's window. In the memorize phase it moves to answering once
     * the window passes, and in the answer phase it ends the game once the window passes.
     */
    public void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 30) {

            public void onTick(long millisUntilFinished) {
                // Storing the remaining time lets a cancelled timer be replaced later without
                // losing the elapsed time.
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();
                if (canShowOptions) {
                    // The bar counts ticks, for example 3000 / 30 = 100 steps for a 3-second
                    // window.
                    progressBar.setMax(timeForQuestionDisplay / 30);
                    // The memorize window is over. This starts the answer phase: the phase clock
                    // resets, taps are enabled, and the grid is reshuffled with the hidden
                    // pictures now visible.
                    if (timeLeftInMillisceonds < timeCounter - timeForQuestionDisplay) {
                        timeCounter = timeLeftInMillisceonds;
                        showOptions();
                        disableGrid = false;

                        adapterReseted = true;
                        adapterSetReset();

                        progressBar.setProgress((int) timeForQuestionDisplay / 30);
                        instruction.setText(getResources().getString(R.string.memory_3_instr2));
                    } else {
                        // Fills the bar by the ticks elapsed in the phase. After 1500 ms that is
                        // 1500 / 30 = 50 steps.
                        progressBar.setProgress((int) ((timeCounter - timeLeftInMillisceonds)) / 30);
                    }
                } else {
                    progressBar.setMax(timeForOptionsDisplay / 30);
                    // The answer window ran out before every new picture was tapped. The correct
                    // cells are highlighted, taps are blocked, and gameOver runs 500 ms later.
                    if (timeLeftInMillisceonds < timeCounter - timeForOptionsDisplay) {
                        doubleDialog = true;
                        timeUp = true;
                        progressBar.setProgress((int) ((timeCounter - timeLeftInMillisceonds)) / 30);
                        showAnswer = true;
                        gridView.setAdapter(new GridAdapter(getApplicationContext(), Memory3Activity.this, imagesToDisplay));
                        gridView.setClickable(false);
                        myHandler.postDelayed(myRunnable, 500);
                    } else {
                        // On the tick before the bar fills, back presses are blocked so the quit
                        // dialog cannot open just as time runs out.
                        if (progressBar.getProgress() == timeForOptionsDisplay / 30 - 1)
                            doubleDialog = true;
                        progressBar.setProgress((int) ((timeCounter - timeLeftInMillisceonds)) / 30);
                    }
                }
            }

            // Reached only if the whole countdown expires. It ends the game the same way as a
            // timeout.
            public void onFinish() {
                myHandler.postDelayed(myRunnable, 500);
            }
        }.start();
        // Focus, resume and pause handlers read this flag to avoid starting a second timer or
        // cancelling one that is not running.
        timerRunning = true;
    }

    /**
     * Enters the answer phase. onTick then measures against timeForOptionsDisplay.
     */
    private void showOptions() {
        canShowOptions = false;
    }

    /**
     * Enters the memorize phase and clears the timeout flag, so a new round doesn't start already
     * marked as timed out.
     */
    private void hideOptions() {
        timeUp = false;
        canShowOptions = true;
    }

    /**
     * Cancelling does not reset timeLeftInMillisceonds, which is what lets startTimer continue
     * from it later.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    private void updateTimer() {
        int minutes = (int) timeLeftInMillisceonds / 60000;
        int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;
        String timeLeftText;
        timeLeftText = "" + minutes;
        timeLeftText += ":";
    }

    /**
     * Marks the start of a memorize phase at the current remaining time. onTick replaces the bar's
     * maximum on its next tick.
     */
    private void refresh() {
        hideOptions();
        timeCounter = timeLeftInMillisceonds;
        progressBar.setMax(timeForQuestionDisplay / 1000);

    }

    /**
     * Returns true only when the system reports an active network that is connected. It returns
     * false when there is no active network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Freezes the round while another window has focus, and continues it when focus comes back
     * unless a dialog has been shown.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            Log.e("AAAA  ", "hasFocus " + hasFocus);
            if (timerRunning) {
                if (countDownTimer != null) {
                    stopTimer();
                }
            }
        } else {
            if (!timerRunning) {
                if (!dialogDisplayed)
                    startTimer();
            }
        }
    }

    /**
     * Restarts a cancelled timer when the activity returns to the foreground, except after a
     * dialog, where the dialog's own buttons decide what happens next.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        if (!timerRunning) {
            if(!dialogDisplayed)
                startTimer();
        }
        isActivityChanged = false;
    }

    /**
     * Cancels the countdown in the background. The saved remaining time and phase start let
     * onResume continue the same phase.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        if (timerRunning) {
            if (countDownTimer != null) {
                stopTimer();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        if (timerRunning)
            stopTimer();
        // Only gameOver creates the player, so it is null if the game never ended.
        if (gameover_music != null)
            gameover_music.release();
        timeUp = false;
    }

    /**
     * Cell of the wrong tap, drawn in the wrong color while answers are shown. It is -1 when there
     * is none.
     */
    int redPosition;


    //----------Game Over Dialog box----------
    private void gameOver() {
        // Clears the back-press block set at timeout, before the timer is cancelled and results
        // are computed.
        doubleDialog = false;

        Intent tempIntent = getIntent();
        Bundle b = tempIntent.getExtras();
        stopTimer();
        Integer[] imgs2;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.custom_dialog_gameover);

        TextView txtGameOver, score, bestScore, btnHome, btnBack, btnPlayAgain;
        Integer emoji;
        txtGameOver = (TextView) dialog.findViewById(R.id.lblGameOver);
        score = (TextView) dialog.findViewById(R.id.txtScore);
        bestScore = (TextView) dialog.findViewById(R.id.txtHighScore);
        btnHome = dialog.findViewById(R.id.btnHome);
        btnBack = dialog.findViewById(R.id.btnBack);
        btnPlayAgain = dialog.findViewById(R.id.btnPlayAgain);

        FontChangeCrawler fontChanger5 = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
        fontChanger5.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        dialog.findViewById(R.id.relHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        //Getting easy locks
        TypedArray el = getResources().obtainTypedArray(R.array.easylocks);
        // Reads the easy and medium lock arrays. Only the medium values are used below, indexed by
        // position, to set the result tiers.
        int e = el.length();
        Integer[] easy = new Integer[e];
        for (int i = 0; i < e; i++) {
            easy[i] = el.getInteger(i, 0);
        }
        el.recycle();

        for (int i = 0; i < e; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easy[i]);
        }

        //Getting medium locks
        TypedArray ml = getResources().obtainTypedArray(R.array.mediumlocks);
        int m = ml.length();
        Integer[] mid = new Integer[m];
        for (int i = 0; i < m; i++) {
            mid[i] = ml.getInteger(i, 0);
        }
        ml.recycle();

        for (int i = 0; i < m; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mid[i]);
        }

        sharedPreferences.getInt(b.getString("Category"), 0);

        // Stores the score under the "Category" key only if it beats the stored value. Otherwise
        // the stored best is kept for display.
        if (sharedPreferences.getInt(b.getString("Category"), 0) < this.score) {
            editor.putInt(b.getString("Category"), this.score);
            editor.commit();
            highScore = this.score;
        } else {
            highScore = sharedPreferences.getInt(b.getString("Category"), 0);
        }
        // Tiers are percentages of this category's medium lock. With a lock of 200 and a poor
        // percentage of 30, scores below 60 get a poor emoji and sound. Each later branch is tried
        // only if the earlier ones fail.
        if (this.score < mid[position] * getResources().getInteger(R.integer.poor) / 100) {
            TypedArray imgs2Array = getResources().obtainTypedArray(R.array.poor_emoji);
            int n2 = imgs2Array.length();
            imgs2 = new Integer[n2];
            for (int i = 0; i < n2; ++i) {
                int id = imgs2Array.getResourceId(i, 0);
                imgs2[i] = id;
            }
            imgs2Array.recycle();
            Random re = new Random();
            // Picks one emoji at random from the chosen tier's array. nextInt needs the array to
            // be non-empty.
            int position1 = re.nextInt(n2);
            emoji = imgs2[position1];
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (this.score < mid[position] * getResources().getInteger(R.integer.good) / 100) {
            TypedArray imgs3Array = getResources().obtainTypedArray(R.array.good_emoji);
            int n3 = imgs3Array.length();
            imgs2 = new Integer[n3];
            for (int i = 0; i < n3; ++i) {
                int id = imgs3Array.getResourceId(i, 0);
                imgs2[i] = id;
            }
            imgs3Array.recycle();
            Random re = new Random();
            int position1 = re.nextInt(n3);
            emoji = imgs2[position1];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (this.score < mid[position] * getResources().getInteger(R.integer.better) / 100) {
            TypedArray imgs3Array = getResources().obtainTypedArray(R.array.better_emoji);
            int n3 = imgs3Array.length();
            imgs2 = new Integer[n3];
            for (int i = 0; i < n3; ++i) {
                int id = imgs3Array.getResourceId(i, 0);
                imgs2[i] = id;
            }
            imgs3Array.recycle();
            Random re = new Random();
            int position1 = re.nextInt(n3);
            emoji = imgs2[position1];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {
            TypedArray imgsArray = getResources().obtainTypedArray(R.array.best_emoji);
            int n = imgsArray.length();
            imgs2 = new Integer[n];
            for (int i = 0; i < n; ++i) {
                int id = imgsArray.getResourceId(i, 0);
                imgs2[i] = id;
            }
            imgsArray.recycle();
            Random r = new Random();
            int position1 = r.nextInt(n);
            emoji = imgs2[position1];
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }
        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emoji);
        // Plays the tier sound now. onDestroy releases the player.
        gameover_music.start();

        // After a timeout the heading changes to the time-up text. Both paths show the current and
        // best scores.
        if (timeUp) {
            timeUp = false;
            txtGameOver.setText(getResources().getString(R.string.time_up));
            score.setText(getResources().getString(R.string.Score) + this.score);
            bestScore.setText(getResources().getString(R.string.highScoretext) + highScore);
        } else {
            score.setText(getResources().getString(R.string.Score) + this.score);
            bestScore.setText(getResources().getString(R.string.highScoretext) + " " + highScore);
        }
        // Ends this screen and opens the tutorial with the same extras, so the category and level
        // carry over.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.cancel();

                Intent tutorialIntent = new Intent(Memory3Activity.this, GameTutorial.class);
                tutorialIntent.putExtras(getIntent().getExtras());
                startActivity(tutorialIntent);
            }
        });
        btnHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();

            }
        });

        // Restarts by launching a new instance of this activity with the original extras. The
        // timings and counters set just before belong to this instance.
        btnPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (level.equals("easy")) {
                    timeForQuestionDisplay = 4000;
                    timeForOptionsDisplay = 4000;
                } else if (level.equals("medium")) {
                    timeForQuestionDisplay = 3000;
                    timeForOptionsDisplay = 3000;
                } else if (level.equals("hard")) {
                    timeForQuestionDisplay = 2500;
                    timeForOptionsDisplay = 2500;
                }

                Memory3Activity.this.score = 0;
                txtScore.setText(Memory3Activity.this.score + "");
                objectsDisplayed -= newObject;

                finish();
                Intent i = new Intent(Memory3Activity.this, Memory3Activity.class);
                i.putExtras(getIntent().getExtras());
                startActivity(i);
                dialog.cancel();
            }
        });


        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Opens the score screen with this round's score and the best score, which was already
        // updated above if it was beaten.
        Intent gameScoreIntent = new Intent(this, GameScoreActivity.class);
        Log.e("Mental Activity 7", "Score " + this.score);
        gameScoreIntent.putExtra("currentscore", this.score);
        gameScoreIntent.putExtra("highscore", sharedPreferences.getInt(b.getString("Category"), 0));
        startActivity(gameScoreIntent);
        // Stops focus and resume handlers from restarting the timer once the game has ended.
        dialogDisplayed = true;

    }

    /**
     * Saves the score as the best for this category if it is higher, using the extras captured in
     * onCreate. It is called when the player quits through the back dialog.
     */
    void checkHighScore() {
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < this.score) {
            editor.putInt(bundle.getString("Category"), this.score);
            editor.commit();
            highScore = this.score;
        } else {
            highScore = sharedPreferences.getInt(bundle.getString("Category"), 0);
        }
    }


    //-------------Back Key Action-------------
    @Override
    public void onBackPressed() {
        // Back presses are ignored while doubleDialog is set, that is, between rounds and at the
        // end of an answer window.
        if (!doubleDialog) {
            // Pauses the round while the player decides whether to quit.
            stopTimer();
            finished = true;
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);


            TextView btnYes, btnCancel;
            btnYes = (TextView) dialog.findViewById(R.id.btnYes);
            btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);

            dialog.findViewById(R.id.relYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.relCancel).setBackgroundResource(CommonData.getBackground(position));

            FontChangeCrawler fontChanger5 = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
            fontChanger5.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Quitting keeps a new best score, then goes to the tutorial and logs the game
                    // as incomplete for the "CategorySelected" extra.
                    checkHighScore();
                    finish();
                    dialog.cancel();
                    Intent tutorialIntent = new Intent(Memory3Activity.this, GameTutorial.class);
                    tutorialIntent.putExtras(getIntent().getExtras());
                    startActivity(tutorialIntent);
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);

                }
            });


            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialogDisplayed = false;
                    // Still in the memorize phase: it undoes this round's growth so startGame adds
                    // it back, and the player gets a fresh round of the same size instead of more
                    // time to memorize. During the answer phase the timer simply continues.
                    if (!adapterReseted) {

                        objectsDisplayed -= newObject;
                        c -= 1;
                        startGame();

                    } else {
                        startTimer();
                    }
                    dialog.cancel();
                }
            });

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            if (!doubleDialog) {
                dialog.show();
            }
            dialogDisplayed = true;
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
     * Draws the cells from imagesToDisplay and judges taps. Its output depends on the activity's
     * flags: hidden pictures stay invisible until adapterReseted, taps work only when disableGrid
     * is false, and highlights appear when showAnswer is set. It is rebuilt after each state
     * change instead of being notified.
     */
    public class GridAdapter extends BaseAdapter {

        ArrayList<Integer> numbers;
        ViewHolder vholder;
        private Context context;
        private Activity activity;


        public GridAdapter(Context context, Activity activity, ArrayList<Integer> numbers) {

            this.context = context;
            this.activity = activity;
            this.numbers = numbers;

        }

        @Override
        public int getCount() {
            return numbers.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself as the item. Cell contents are read from numbers in
            // getView.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Turns off item selection once answers are shown.
            return !showAnswer;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Cells are inflated once and reused through the ViewHolder stored as the view's tag.
            if (convertView == null) {

                LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                convertView = vi.inflate(R.layout.memory1_griditem, null);

                vholder = new ViewHolder();
                vholder.iv = (ImageView) convertView.findViewById(R.id.gridimage);
                vholder.tv = (TextView) convertView.findViewById(R.id.gridtext);
                vholder.textRel = (RelativeLayout) convertView.findViewById(R.id.textRel);
                vholder.imgRel = (RelativeLayout) convertView.findViewById(R.id.imgRel);
                vholder.iv.setTag(position);
                convertView.setTag(vholder);
            } else {
                vholder = (ViewHolder) convertView.getTag();
            }

            // Reset on every bind, because a reused view may carry visibility from another cell.
            vholder.iv.setVisibility(View.VISIBLE);
            vholder.textRel.setVisibility(View.GONE);
            vholder.tv.setVisibility(View.GONE);
            vholder.tv.getLayoutParams().height = 0;
            vholder.iv.setImageResource(numbers.get(position));

            // Square cells scaled to the board: a 2000 px tall screen with 4 columns gives 2000 *
            // 0.6 / 4 = 300 px.
            vholder.imgRel.getLayoutParams().height = (int) (screenHeight * 0.6 / c);
            vholder.imgRel.getLayoutParams().width = (int) (screenHeight * 0.6 / c);

            RelativeLayout.LayoutParams img = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            img.setMargins(12, 12, 12, 12);

            vholder.iv.setLayoutParams(img);

            // A picture is hidden if its cell matches one of the new pictures recorded on the
            // first layout. After the reshuffle adapterReseted is true, so every picture is shown.
            if (imagesToDisplay.get(position) != 1) {
                for (int i = 0; i < objectAppeared.size(); i++) {
                    Log.e("AAAA  " + position, " objectAppeared.contains(position)" + displayedObjPosition.get(objectAppeared.get(i)));
                    if (position == displayedObjPosition.get(objectAppeared.get(i))) {
                        if (adapterReseted)
                            vholder.iv.setVisibility(View.VISIBLE);
                        else {
                            vholder.iv.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else {
                // Empty cells show no image. Their view gets the ebony background instead.
                vholder.iv.setVisibility(View.INVISIBLE);
                vholder.iv.setBackgroundColor(getResources().getColor(R.color.ebony));

            }

            // In the memorize phase and between rounds the listener is removed, so taps are
            // ignored.
            if (disableGrid) {
                vholder.iv.setClickable(false);
                vholder.iv.setOnClickListener(null);
            } else {
                //-------Grid Item On Click Listener--------
                vholder.iv.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {

                        Log.e("numbers.get(position)  " + String.valueOf(numbers.get(position)), " objectAppeared" + displayedObjIds.get(objectAppeared.get(count)));
                        // A tap is correct if the tapped image id was recorded, its record index
                        // is one of the new pictures, and this cell has not been tapped already.
                        // Checking by id is what keeps this working after the reshuffle moved the
                        // pictures.
                        if (displayedObjIds.contains(numbers.get(position))
                                && objectAppeared.contains(displayedObjIds.indexOf(numbers.get(position)))
                                && !previousPos.contains(position)) {
                            // Counts the hit and remembers the cell, then rebuilds the adapter so
                            // the cell is drawn in the correct color.
                            count++;
                            previousPos.add(position);

                            gridView.setAdapter(new GridAdapter(getApplicationContext(), Memory3Activity.this, imagesToDisplay));

                            // Every new picture has been found. The round scores 10 points, stops
                            // the timer, counts toward board growth, and the next round starts
                            // after 500 ms.
                            if (count == objectAppeared.size()) {

                                doubleDialog = true;
                                score += 10;
                                txtScore.setText(score + "");
                                stopTimer();
                                disableGrid = true;
                                gridCount++;

                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        doubleDialog = false;
                                        startGame();


                                    }
                                }, 500);
                            }
                        } else {
                            // Any other tap, including a repeated one, ends the game. The tapped
                            // cell is marked red, the right cells are marked green, and gameOver
                            // runs 500 ms later.
                            showAnswer = true;
                            redPosition = position;
                            gridView.setAdapter(new GridAdapter(getApplicationContext(), Memory3Activity.this, imagesToDisplay));
                            vholder.iv.setClickable(false);
                            myHandler.postDelayed(myRunnable, 500);

                        }

                    }
                });
            }

            // Answer mode: every new picture's cell is shown in the correct color and the wrong
            // tap in the wrong color. If they are the same cell, the wrong color is applied last
            // and wins.
            if (showAnswer) {
                vholder.iv.setClickable(false);
                vholder.imgRel.setClickable(false);
                if (objectAppeared.contains(displayedObjIds.indexOf(numbers.get(position))))
                    vholder.imgRel.setBackgroundColor(getResources().getColor(R.color.correct));
                if (position == redPosition)
                    vholder.imgRel.setBackgroundColor(getResources().getColor(R.color.wrong));
            }
            // Keeps cells that were already tapped correctly in the correct color across adapter
            // rebuilds.
            for (int i = 0; i < previousPos.size(); i++) {
                if (position == previousPos.get(i))
                    vholder.imgRel.setBackgroundColor(getResources().getColor(R.color.correct));
            }

            return convertView;
        }

        private class ViewHolder {
            ImageView iv;
            TextView tv;
            RelativeLayout textRel, imgRel;
        }
    }

    /**
     * Builds an ad request, non-personalized when the "googleads_consent_np" preference is true.
     * If i is 1, it then calls Req_AdmobNative.
     */
    void Req_Admob(int i) {

        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extras = new Bundle();
            // The "npa" extra set to "1" is the AdMob network extra that asks for non-personalized
            // ads.
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        if (i == 1) {
            Req_AdmobNative();
        }
    }

    void Req_AdmobNative() {
    }

}
