/*
 * Runs a timed odd-one-out game. Each question fills a GridView with one shape in one colour, and
 * GridAdapter alters a random set of cells (fainter image, different shape, or wrong colour name)
 * that the player must tap. A single CountDownTimer runs across all questions, while timeCounter
 * marks where the current question began; a question that outlasts timeForNumberDisplay ends
 * through progress_end. Tapping every altered cell adds 10 points and calls setQuestion again,
 * while a wrong tap or a timeout leads to gameOver. gameOver saves the best score under the
 * Category extra and opens GameScoreActivity. Lifecycle and focus callbacks pause and resume the
 * timer, and IsDialogOpen keeps it stopped while a dialog is up.
 */
package com.rendanix.games.mental.math.calculate.analysis;

import android.app.Activity;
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
import java.util.Locale;
import java.util.Random;

public class Analysis8Activity extends Activity {

    private ProgressBar progressBar;
    private CountDownTimer countDownTimer;
    /**
     * Milliseconds left on the shared countdown. onTick keeps it current, so stopping and later
     * calling startTimer continues from this value instead of from the start value.
     */
    private long timeLeftInMillisceonds = 60001000;
    /**
     * Value of timeLeftInMillisceonds when the current question began; the time elapsed in a
     * question is timeCounter minus the time left.
     */
    private long timeCounter = 60001000;
    /**
     * Length of one question's window in ms. setQuestion sets it to 5000, which makes the progress
     * bar maximum 5.
     */
    private int timeForNumberDisplay = 3000;
    /**
     * True between startTimer and stopTimer; lifecycle and focus callbacks check it before
     * starting or stopping the timer.
     */
    boolean timerRunning;
    TextView countdownText;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * IsDialogOpen keeps onResume and onWindowFocusChanged from restarting the timer. timeUp
     * switches the game-over title. While doubleDialog is true, onBackPressed does nothing.
     */
    private boolean IsDialogOpen = false, timeUp = false, doubleDialog = false;
    /**
     * score grows by 10 per solved question. position is the parsed Category extra, used for
     * backgrounds and as an index into the lock arrays.
     */
    private int score = 0, position;
    private Bundle bundle;
    private final String pref = "MyPref";
    Random random;
    TextView scorecount;
    DisplayMetrics displayMetrics;
    int height, width;
    Boolean isshowing = false;

    private MediaPlayer gameover_music, level_unlocked_music;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
    AdRequest adRequest;

    /**
     * Each shape array holds nine colour variants. The code treats index i in every shape array
     * and in colorlist as the same colour, so colorlist[n] is shown as the name of the drawable at
     * index n.
     */
    Integer[] circle = {R.drawable.analysis_bluecircle, R.drawable.analysis_cyancircle, R.drawable.analysis_greencircle,
            R.drawable.analysis_orangecircle, R.drawable.analysis_pinkcircle, R.drawable.analysis_purplecircle,
            R.drawable.analysis_redcircle, R.drawable.analysis_tealcircle, R.drawable.analysis_yellowcircle};

    Integer[] diamond = {R.drawable.analysis_bluediamond, R.drawable.analysis_cyandiamond, R.drawable.analysis_greendiamond,
            R.drawable.analysis_orangediamond, R.drawable.analysis_pinkdiamond, R.drawable.analysis_purplediamond,
            R.drawable.analysis_reddiamond, R.drawable.analysis_tealdiamond, R.drawable.analysis_yellowdiamond};

    Integer[] heart = {R.drawable.analysis_blueheart, R.drawable.analysis_cyanheart, R.drawable.analysis_greenheart,
            R.drawable.analysis_orangeheart, R.drawable.analysis_pinkheart, R.drawable.analysis_purpleheart,
            R.drawable.analysis_redheart, R.drawable.analysis_tealheart, R.drawable.analysis_yellowheart};

    Integer[] hexagon = {R.drawable.analysis_bluehexagon, R.drawable.analysis_cyanhexagon, R.drawable.analysis_greenhexagon,
            R.drawable.analysis_orangehexagon, R.drawable.analysis_pinkhexagon, R.drawable.analysis_purplehexagon,
            R.drawable.analysis_redhexagon, R.drawable.analysis_tealhexagon, R.drawable.analysis_yellowhexagon};

    Integer[] octagons = {R.drawable.analysis_blueoctagons, R.drawable.analysis_cyanoctagons, R.drawable.analysis_greenoctagons,
            R.drawable.analysis_orangeoctagons, R.drawable.analysis_pinkoctagons, R.drawable.analysis_purpleoctagons,
            R.drawable.analysis_redoctagons, R.drawable.analysis_tealoctagons, R.drawable.analysis_yellowoctagons};

    Integer[] square = {R.drawable.analysis_bluesquares, R.drawable.analysis_cyansquares, R.drawable.analysis_greensquares,
            R.drawable.analysis_orangesquares, R.drawable.analysis_pinksquares, R.drawable.analysis_purplesquares,
            R.drawable.analysis_redsquares, R.drawable.analysis_tealsquares, R.drawable.analysis_yellowsquares};

    Integer[] roundedsquare = {R.drawable.analysis_bluesquare, R.drawable.analysis_cyansquare, R.drawable.analysis_greensquare,
            R.drawable.analysis_oarngesquare, R.drawable.analysis_pinksquare, R.drawable.analysis_purplesquare,
            R.drawable.analysis_redsquare, R.drawable.analysis_tealsquare, R.drawable.analysis_yellowsquare};


    /**
     * Colour names shown under cells when GridAdapter uses its label condition; its length bounds
     * the colour index p.
     */
    String[] colorlist = {"Blue", "Cyan", "Green", "Orange", "Pink", "Purple", "Red", "Teal", "Yellow"};


    ArrayList<Integer> randomnumber_array = new ArrayList<Integer>();

    /**
     * n is the question's colour index and differentcolorsameshape another colour index that never
     * equals n. selected_shape is the shape number 1 to 7 used by the switch in setQuestion, and
     * size is the cell count.
     */
    int n, differentcolorsameshape, colorthisimage, selected_shape, size, diffcolor;
    ArrayList<Integer> images = new ArrayList<>();
    GridView gridView;
    GridAdapter gridAdapter;
    /**
     * flag becomes true once gameOver has run, so the delayed call in progress_end does not run it
     * again. flag1 true means the current question no longer accepts taps.
     */
    Boolean flag = false, flag1 = false;


    /**
     * Difficulty of the current question; setQuestion replaces whatever came in the extras with a
     * random pick.
     */
    private String level = "";

    /**
     * Reads the extras, sizes views, sets up the first question and then applies fonts and loads
     * ads; setQuestion both builds the grid and starts the timer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis8);

        // The extras must contain level and Category. Category is parsed as an int, and a
        // non-numeric value throws NumberFormatException; the same string is the preferences key
        // for the high score.
        bundle = getIntent().getExtras();
        level = bundle.getString("level");

        position = Integer.parseInt(bundle.getString("Category"));
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));

        // Screen size in pixels drives the progress-bar height here and the cell image size in
        // GridAdapter.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        gridView = (GridView) findViewById(R.id.grid);


        scorecount = findViewById(R.id.txtScore);
        scorecount.setText(String.valueOf(score));


        random = new Random();


        progressBar = findViewById(R.id.progressBar);
        ViewGroup.LayoutParams params = progressBar.getLayoutParams();
        // The bar is 2 percent of screen height; for example, 1920 px gives 38 px.
        params.height = (int) (height * (0.02));


        // init must run before setQuestion, because it loads the preferences and timer views that
        // the first question's timer and a later gameOver use.
        init();
        setQuestion();
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) findViewById(android.R.id.content));

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The ads helper fills both containers; its pause, resume and destroy hooks are called
        // from the matching lifecycle methods below.
        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(Analysis8Activity.this, adsLayout, fl_adplaceholder);


    }


    /**
     * True only when an active network exists and reports itself connected; no active network
     * yields false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Builds the next question and restarts the timer. It picks a level by shuffling three modes,
     * sizes the grid, and picks colour n and a shape. It then fills images with size copies of one
     * drawable and attaches a fresh GridAdapter, which chooses the cells to alter.
     */
    public void setQuestion() {
        ArrayList<String> mode = new ArrayList<String>();
        mode.add("easy");
        mode.add("medium");
        mode.add("hard");

        // After the shuffle the middle entry becomes the level, so each mode is equally likely for
        // every question.
        Collections.shuffle(mode);

        level = mode.get(1);
        Log.e("mode is - ", "" + level);

        timeForNumberDisplay = 5000;

        // easy gives a 2x2 grid of 4 cells, medium a 3x3 grid of 9, and hard 3 columns by 4 rows
        // of 12; all three use a 5000 ms window.
        if (level.equals("easy")) {
            timeForNumberDisplay = 5000;
            size = 4;
            gridView.setNumColumns(2);
        } else if (level.equals("medium")) {
            timeForNumberDisplay = 5000;
            size = 9;
            gridView.setNumColumns(3);
        } else if (level.equals("hard")) {
            timeForNumberDisplay = 5000;
            size = 12;
            gridView.setNumColumns(3);
        }

        // With a 5000 ms window the bar maximum is 5, one step per elapsed second.
        progressBar.setMax(timeForNumberDisplay / 1000);

        // Reopens the question to taps; the tap handler ignores clicks while flag1 is true.
        isshowing = false;
        flag1 = false;

        // The new timer starts from the time still left, and timeCounter is then set to that same
        // value, so the window test in onTick measures from this question's start. CountDownTimer
        // delivers ticks through a main-thread handler after this method returns, so timeCounter
        // is set before the first tick reads it.
        startTimer();
        timeCounter = timeLeftInMillisceonds;
        progressBar.setMax(timeForNumberDisplay / 1000);

        //select color every time here
        n = random.nextInt(9) + 0;
        Log.e("ccc", "n" + n);    //n is the position of which is selected as color of shape

        //select the shape used to fill the grid
        selected_shape = random.nextInt(7) + 1;
        // selected_shape is 1 to 7, matching the seven cases of the switch below. GridAdapter
        // later draws its odd shape from the same range but never this value.
        Log.e("ccc", "selectedshape" + selected_shape);
        //now select different color for shape

        do {
            // Redrawn until it differs from n, so differentcolorsameshape is always another
            // colour; with nine colours, each draw repeats with a chance of 1 in 9.
            differentcolorsameshape = random.nextInt(circle.length);

        } while (differentcolorsameshape == n);

        Log.e("ccc", "differentcolorsameshape" + differentcolorsameshape);

        //empty the images array and fill it with the shape selected above
        images.clear();

        // Every case fills images with size copies of the chosen shape in colour n, so all cells
        // start identical. images was just cleared, so each loop runs from 0 to size.
        switch (selected_shape) {
            case 1:
                for (int i = images.size(); i < size; i++) {
                    images.add(circle[n]);
                }

                diffcolor = circle[differentcolorsameshape];
                break;
            case 2:
                for (int i = images.size(); i < size; i++) {
                    images.add(diamond[n]);
                }
                diffcolor = diamond[differentcolorsameshape];
                break;

            case 3:
                for (int i = images.size(); i < size; i++) {
                    images.add(heart[n]);
                }
                diffcolor = heart[differentcolorsameshape];

                break;
            case 4:
                for (int i = images.size(); i < size; i++) {
                    images.add(hexagon[n]);
                }
                diffcolor = hexagon[differentcolorsameshape];

                break;
            case 5:
                for (int i = images.size(); i < size; i++) {
                    images.add(octagons[n]);
                }
                diffcolor = octagons[differentcolorsameshape];

                break;
            case 6:
                for (int i = images.size(); i < size; i++) {
                    images.add(roundedsquare[n]);
                }
                diffcolor = roundedsquare[differentcolorsameshape];

                break;
            case 7:
                for (int i = images.size(); i < size; i++) {
                    images.add(square[n]);
                }
                diffcolor = square[differentcolorsameshape];

                break;
            default:
        }


        Collections.shuffle(images);

        // colorlist[n] is the true colour name. The adapter shows it under unaltered cells and
        // picks a different name for the mislabelled ones.
        gridAdapter = new GridAdapter(this, images, colorlist[n]);
        gridView.setAdapter(gridAdapter);
    }

    /**
     * Losing focus stops the timer. Regaining it restarts the timer from the remaining time,
     * unless a dialog has set IsDialogOpen; in that case the dialog's own buttons decide what
     * happens next.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            if (timerRunning) {
                stopTimer();
            }
        } else {
            if (!timerRunning && !IsDialogOpen) {
                startTimer();
            }
        }

    }

    /**
     * Loads preferences and binds the timer views. On large and extra-large screens it also
     * enlarges the header texts, the back button (45 or 55 dp) and the bottom ads container (115
     * or 160 dp); other screen sizes keep the layout values.
     */
    private void init() {
        sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        countdownText = findViewById(R.id.txtTimer);
        progressBar = findViewById(R.id.progressBar);

        final int screenSize = getApplicationContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            // on an extra large screen device ...
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(42);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(36);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(25);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(42);
            (findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55.0f,
                    getResources().getDisplayMetrics());
            (findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55.0f,
                    getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 60);

            RelativeLayout.LayoutParams adsParams = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160.0f,
                            getResources().getDisplayMetrics()));

            adsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(adsParams);

        } else if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(38);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(30);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(22);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(38);
            (findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45.0f,
                    getResources().getDisplayMetrics());
            (findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45.0f,
                    getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 45);

            RelativeLayout.LayoutParams adsParams = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115.0f,
                            getResources().getDisplayMetrics()));

            adsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(adsParams);
        }

        // The on-screen back button goes through onBackPressed, so it shares the quit confirmation
        // and its doubleDialog guard.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Runs when a question's window has passed. It freezes the timer, closes the question to taps,
     * sets the time-up title flag and marks the altered cells green. One second later it calls
     * gameOver, unless flag shows gameOver already ran.
     */
    private void progress_end() {

        stopTimer();
        timeUp = true;
        flag1 = true;

        gridAdapter.showAnswer();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!flag) {
                    gameOver();
                }


            }
        }, 1000);
    }


    /**
     * Starts a new CountDownTimer from the remaining time with 500 ms ticks, so each window check
     * happens at most about half a second late. onFinish is reached only when the whole remaining
     * time runs out.
     */
    private void startTimer() {

        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

                timeLeftInMillisceonds = millisUntilFinished;

                // Still inside the window. For example, with timeCounter T and 2600 ms elapsed,
                // T-2600 is at least T-5000 and progress becomes 2. Once an earlier tick has set
                // the bar to 4, doubleDialog turns on, so a back press in the last second is
                // ignored.
                if (timeLeftInMillisceonds >= timeCounter - timeForNumberDisplay) {
                    // timeCounter holds the time left when the question started
                    if (progressBar.getProgress() == (timeForNumberDisplay / 1000) - 1) {
                        doubleDialog = true;
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);
                    } else {
                        doubleDialog = false;
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);
                    }
                }
                else if (timeLeftInMillisceonds < (timeCounter - timeForNumberDisplay)) {
                    //time for this question is used up
                    progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);
                    // Past the window, for example at 5100 ms elapsed, the bar is set to 5 and
                    // progress_end ends the game as a timeout. doubleDialog stays true until
                    // gameOver clears it, which keeps the quit dialog from opening meanwhile.
                    doubleDialog = true;
                    progress_end();
                }

            }

            @Override
            public void onFinish() {
                // Reached only if the whole shared countdown expires without being cancelled.
                gameOver();
            }

        }.start();

        timerRunning = true;


    }

    /**
     * Ends the game. It stops the timer, reads the lock tables and stores a new best score. It
     * then prepares the game-over dialog with score, emoji tier and music, plays the music and
     * hands over to GameScoreActivity. flag records that it ran, so the delayed call in
     * progress_end skips it.
     */
    private void gameOver() {

        doubleDialog = false;
        flag = true;

        stopTimer();

        //get levels from below
        TypedArray levels_easy = getResources().obtainTypedArray(R.array.easylocks);
        // Both lock tables are read as integers, with 0 for entries that are not integers. Only
        // mediumlevel_locks feeds the emoji thresholds below.
        int count_easylevel = levels_easy.length();
        Integer[] easylevel_locks = new Integer[count_easylevel];
        for (int i = 0; i < count_easylevel; i++) {
            easylevel_locks[i] = levels_easy.getInteger(i, 0);
        }
        // A TypedArray must be recycled once its values have been copied out.
        levels_easy.recycle();
        for (int i = 0; i < count_easylevel; i++)
            Log.v("%%%%", "EasyLock id " + i + " is " + easylevel_locks[i]);

        TypedArray levels_medium = getResources().obtainTypedArray(R.array.mediumlocks);
        int count_mediumlevel = levels_medium.length();
        Integer[] mediumlevel_locks = new Integer[count_mediumlevel];
        for (int i = 0; i < count_mediumlevel; i++) {
            mediumlevel_locks[i] = levels_medium.getInteger(i, 0);
        }
        levels_medium.recycle();
        for (int i = 0; i < count_mediumlevel; i++)
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumlevel_locks[i]);

        // The best score is stored under the Category string and replaced only when strictly
        // beaten, so a tie leaves it unchanged; commit writes synchronously.
        final int highestScore = sharedPreferences.getInt(bundle.getString("Category"), 0);
        if (highestScore < score) {
            editor.putInt(bundle.getString("Category"), score);
            editor.commit();
        }

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Any language code containing en gets the English layout; every other locale gets
        // custom_dialog_gameover22.
        String lang = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", lang);
        if (lang.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }
        TextView txtScore = dialog.findViewById(R.id.txtScore);
        txtScore.setText("Your score: " + score);
        TextView txtHighScore = dialog.findViewById(R.id.txtHighScore);
        txtHighScore.setText("Your High score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));
        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        // timeUp is set only by progress_end, so the title changes to the time-up text for a
        // timeout but not for a wrong tap.
        if (timeUp) {
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }

        Integer emoji = 0;

        // Tiers compare score with this category's medium lock times a percentage resource, using
        // integer division. For example, lock 200 with poor 30, good 60 and better 90 gives
        // thresholds 60, 120 and 180, so a score of 130 lands in the better tier. Scores at or
        // above the last threshold get the best tier.
        if (score < (mediumlevel_locks[position] * getResources().getInteger(R.integer.poor)) / 100) {

            TypedArray emojis_poor = getResources().obtainTypedArray(R.array.poor_emoji);
            int count_emoji = emojis_poor.length();
            Integer[] poor_emojis = new Integer[count_emoji];
            for (int i = 0; i < count_emoji; i++) {
                poor_emojis[i] = emojis_poor.getResourceId(i, 0);
            }
            emojis_poor.recycle();
            // Picks one random emoji from the tier's array; an empty array would make nextInt
            // throw.
            Random r = new Random();
            emoji = poor_emojis[r.nextInt(count_emoji)];

            // Every tier branch assigns gameover_music before it is started below.
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < ((mediumlevel_locks[position] * getResources().getInteger(R.integer.good)) / 100)) {

            TypedArray emojis_good = getResources().obtainTypedArray(R.array.good_emoji);
            int count_emoji = emojis_good.length();
            Integer[] good_emojis = new Integer[count_emoji];
            for (int i = 0; i < count_emoji; i++) {
                good_emojis[i] = emojis_good.getResourceId(i, 0);
            }
            emojis_good.recycle();
            Random r = new Random();
            emoji = good_emojis[r.nextInt(count_emoji)];

            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else if (score < ((mediumlevel_locks[position] * getResources().getInteger(R.integer.better)) / 100)) {

            TypedArray emojis_better = getResources().obtainTypedArray(R.array.better_emoji);
            int count_emoji = emojis_better.length();
            Integer[] better_emojis = new Integer[count_emoji];
            for (int i = 0; i < count_emoji; i++) {
                better_emojis[i] = emojis_better.getResourceId(i, 0);
            }
            emojis_better.recycle();
            Random r = new Random();
            emoji = better_emojis[r.nextInt(count_emoji)];

            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else {

            TypedArray emojis_best = getResources().obtainTypedArray(R.array.best_emoji);
            int count_emoji = emojis_best.length();
            Integer[] best_emojis = new Integer[count_emoji];
            for (int i = 0; i < count_emoji; i++) {
                best_emojis[i] = emojis_best.getResourceId(i, 0);
            }
            emojis_best.recycle();
            Random r = new Random();
            emoji = best_emojis[r.nextInt(count_emoji)];

            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);

        }
        ImageView imgEmoji = (ImageView) dialog.findViewById(R.id.imgEmoji);
        imgEmoji.setImageResource(emoji);

        // Home only closes this screen. Back closes it and opens GameTutorial, and Play Again
        // reopens this activity; both pass on the original extras, so Category and level stay
        // available.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(Analysis8Activity.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(Analysis8Activity.this, Analysis8Activity.class);
                intent.putExtras(getIntent().getExtras());
                Log.e("level", level);
                startActivity(intent);
            }
        });
        // Only the buttons can dismiss this dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        gameover_music.start();


        // Skipped if the activity is already finishing. Otherwise the timer text shows 0:00 and
        // GameScoreActivity receives the current score and the stored best, which already includes
        // this game's score if it was higher.
        if (!isFinishing()) {
            stopTimer();
            countdownText.setText("0:00");

            Intent in = new Intent(this, GameScoreActivity.class);
            in.putExtra("currentscore", score);
            in.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
            startActivity(in);
        }
        // Left true after the game ends, so resume and focus callbacks do not restart the timer.
        IsDialogOpen = true;
    }

    /**
     * countDownTimer is created by the first setQuestion in onCreate, so later callers find it
     * set. Clearing timerRunning lets onResume and focus changes restart the timer.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }


    /**
     * Restarts the timer from the time left at the pause. timeCounter keeps its value, so the
     * question window resumes where it stopped rather than starting over.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ads_bannerAndNativeBanner.adsOnResume();
        if (!timerRunning && !IsDialogOpen) {
            startTimer();
        }
    }

    /**
     * Stopping on pause keeps the countdown from advancing while the activity is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();

        ads_bannerAndNativeBanner.adsOnPause();
        if (timerRunning) {
            stopTimer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ads_bannerAndNativeBanner.adsOnDestroy();
    }

    /**
     * Asks whether to quit, unless doubleDialog shows the question is in its last second or
     * already over; then the press does nothing. Before asking, it stops the timer and saves a
     * higher score. Yes leaves for GameTutorial with the same extras and logs an incomplete game;
     * Cancel resumes the timer from where it stopped.
     */
    @Override
    public void onBackPressed() {
        if (!doubleDialog) {
            stopTimer();

            final int highestScore = sharedPreferences.getInt(bundle.getString("Category"), 0);
            if (highestScore < score) {
                editor.putInt(bundle.getString("Category"), score);
                editor.commit();
            }

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);
            dialog.findViewById(R.id.btnYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(CommonData.getBackground(position));

            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    finish();
                    Intent intent = new Intent(Analysis8Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);

                }
            });
            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    startTimer();
                    IsDialogOpen = false;

                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // While this is true, focus and resume callbacks leave the timer stopped; among the
            // handlers here, only Cancel clears it.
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

    /**
     * Builds adRequest from the stored consent flag. Without googleads_consent_np it is a plain
     * request; with it, the request carries npa=1, which asks AdMob for non-personalised ads. A
     * flag_value of 1 also calls Req_AdmobNative.
     */
    void Req_Admob(int flag_value) {
        if (sharedPreferences.getBoolean("googleads_consent_np", false) == false) {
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

        if (flag_value == 1) {
            Req_AdmobNative();
        }
    }


    void Req_AdmobNative() {

    }

    /**
     * Holds one question's answer. The constructor picks the altered cells, how they are altered,
     * and the replacement shape and colour name. getView draws each cell and handles taps,
     * counting correct picks until all are found.
     */
    public class GridAdapter extends BaseAdapter {

        Context context;
        ArrayList<Integer> imgs;
        ViewHolder viewHolder;
        /**
         * condition picks the alteration: 0 a faded image, 1 another shape, 2 a wrong colour
         * label. correct first holds a cell index and is later reused for the odd shape's colour
         * index; res is that odd-shape drawable.
         */
        int oddshape, p, condition, correct, res;
        /**
         * Bounds for the odd shape number, the same 1 to 7 range as selected_shape.
         */
        int oddmin = 1, oddmax = 7;
        String color;
        /**
         * Correct taps so far in this question; each question gets a new adapter, so it starts at
         * 0.
         */
        int count = 0;
        /**
         * Altered cells, added as getView binds them and turned green by showAnswer. A cell bound
         * more than once is added more than once, which only repeats the colouring.
         */
        ArrayList<View> correctansview = new ArrayList<>();


        /**
         * Distinct altered cell positions; its size is the number of correct taps needed to finish
         * the question.
         */
        ArrayList<Integer> correctarray = new ArrayList<>();
        int noofcorrectoptions;


        public GridAdapter(Context context, ArrayList<Integer> imgs, String color) {
            this.context = context;
            this.imgs = imgs;
            this.color = color;


            // Redrawn until it differs from selected_shape, so the replacement is always another
            // shape.
            do {
                oddshape = random.nextInt(oddmax - oddmin + 1) + oddmin;

            } while (oddshape == selected_shape);

            Log.e("ccc", "oddshape" + oddshape);

            condition = random.nextInt(3) + 0;
            Log.e("Condition", "**********" + condition);

            // easy alters 1 cell, medium 2 or 3 of 9, and hard 3 or 4 of 12. Duplicate positions
            // are skipped, so each loop ends once that many distinct positions exist, which needs
            // imgs to hold at least that many cells.
            if (level.equals("easy")) {
                correct = random.nextInt(imgs.size());
                correctarray.add(correct);
            } else if (level.equals("medium")) {
                if (random.nextInt(2) == 0) {
                    noofcorrectoptions = 2;
                } else {
                    noofcorrectoptions = 3;
                }
                do {
                    correct = random.nextInt(imgs.size());
                    if (!correctarray.contains(correct)) {
                        correctarray.add(correct);
                    }

                } while (correctarray.size() != noofcorrectoptions);
            } else if (level.equals("hard")) {
                if (random.nextInt(2) == 0) {
                    noofcorrectoptions = 3;
                } else {
                    noofcorrectoptions = 4;
                }
                do {
                    correct = random.nextInt(imgs.size());
                    if (!correctarray.contains(correct)) {
                        correctarray.add(correct);
                    }
                } while (correctarray.size() != noofcorrectoptions);
            }


            //pick a random icon of the odd shape for replacing here

            switch (oddshape) {
                // The odd shape may take any of the nine colours, including the question colour,
                // since it already differs by shape.
                case 1:
                    correct = random.nextInt(circle.length);
                    res = circle[correct];
                    break;
                case 2:
                    correct = random.nextInt(diamond.length);
                    res = diamond[correct];
                    break;

                case 3:
                    correct = random.nextInt(heart.length);
                    res = heart[correct];
                    break;
                case 4:
                    correct = random.nextInt(hexagon.length);
                    res = hexagon[correct];
                    break;
                case 5:
                    correct = random.nextInt(octagons.length);
                    res = octagons[correct];
                    break;
                case 6:
                    correct = random.nextInt(roundedsquare.length);
                    res = roundedsquare[correct];
                    break;
                case 7:
                    correct = random.nextInt(square.length);
                    res = square[correct];
                    break;
                default:
            }


            // p is redrawn until its name differs from the true colour name, so a mislabelled cell
            // never shows the right name.
            do {

                p = random.nextInt(colorlist.length);

            } while (colorlist[p].equals(color));
        }

        @Override
        public int getCount() {
            return imgs.size();
        }

        /**
         * Items are just their positions; getView reads the drawable from imgs directly.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a cell or reuses one, caching its child views in a ViewHolder tag, then sets
         * its image, label, size and click handler for this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                viewHolder = new ViewHolder();
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                convertView = layoutInflater.inflate(R.layout.whichdoesntbelong_griditem, null);
                viewHolder.img = (ImageView) convertView.findViewById(R.id.img);

                viewHolder.colortxt = (TextView) convertView.findViewById(R.id.colortext);
                viewHolder.rel = convertView.findViewById(R.id.rel);

                convertView.setTag(viewHolder);
                FontChangeCrawler fontChanger = new FontChangeCrawler(context.getAssets(), context.getResources().getString(R.string.font_style));
                fontChanger.replaceFonts((ViewGroup) convertView);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Altered cells: case 0 keeps the image at 60 percent opacity, case 1 shows the odd
            // shape res, and case 2 keeps the image but labels it colorlist[p]; all three hide or
            // keep the label so the cell still looks complete.
            if (correctarray.contains(position)) {
                switch (condition) {
                    case 0:
                        //in case of alpha
                        viewHolder.img.setImageResource(imgs.get(position));
                        viewHolder.img.setAlpha((float) 0.6);
                        viewHolder.colortxt.setVisibility(View.INVISIBLE);
                        correctansview.add(viewHolder.rel);

                        break;
                    case 1:
                        //in case of shape change
                        viewHolder.img.setImageResource(res);
                        viewHolder.colortxt.setVisibility(View.INVISIBLE);
                        correctansview.add(viewHolder.rel);

                        break;
                    case 2:

                        //in case of replace onlycolor same
                        viewHolder.img.setImageResource(imgs.get(position));
                        viewHolder.colortxt.setText(colorlist[p]);
                        correctansview.add(viewHolder.rel);

                        break;

                }
            } else {
                // Unaltered cells show the question drawable. Labels appear only in condition 2,
                // where every cell carries a name and only the altered ones are wrong.
                viewHolder.img.setImageResource(imgs.get(position));
                if (condition == 2) {
                    viewHolder.colortxt.setText(color);

                } else {
                    viewHolder.colortxt.setVisibility(View.INVISIBLE);

                }
            }


            // Image side as a share of screen width; on a 1080 px wide screen, easy gives 486 px,
            // medium 324 px and hard 216 px.
            if (level.equals("easy")) {
                viewHolder.img.getLayoutParams().height = (int) (width * (0.45));
                viewHolder.img.getLayoutParams().width = (int) (width * (0.45));
            } else if (level.equals("medium")) {
                viewHolder.img.getLayoutParams().height = (int) (width * (0.3));
                viewHolder.img.getLayoutParams().width = (int) (width * (0.3));
                viewHolder.colortxt.getLayoutParams().width = (int) (width * (0.3));
            } else if (level.equals("hard")) {
                viewHolder.img.getLayoutParams().height = (int) (width * (0.2));
                viewHolder.img.getLayoutParams().width = (int) (width * (0.2));
            }


            // Taps count only while flag1 is false. Each correct tap hides its cell, and an
            // invisible view gets no further taps, so no cell counts twice. The last correct tap
            // adds 10 points, stops the timer and builds the next question after 500 ms. A wrong
            // tap marks the cell red, shows the answer in green and ends the game after 500 ms.
            viewHolder.rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    if (!flag1) {
                        if (correctarray.contains(position)) {
                            count++;
                            if (count == correctarray.size())  //all correct cells have been picked, go to the next question
                            {
                                flag1 = true;
                                score = score + 10;
                                scorecount.setText(String.valueOf(score));
                                v.setVisibility(View.INVISIBLE);
                                stopTimer();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setQuestion();
                                    }
                                }, 500);


                            } else {
                                v.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            stopTimer();
                            flag1 = true;
                            //wrong pick: mark it, show the answer and end the game
                            v.setBackgroundColor(getResources().getColor(R.color.red));
                            showAnswer();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    gameOver();
                                }
                            }, 500);
                        }
                    }
                }
            });

            // Label text size steps down with screen class: 18 on extra large, 16 on large, 14
            // otherwise.
            final int screenSize = getApplicationContext().getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK;
            if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                viewHolder.colortxt.setTextSize(18);
            } else if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                viewHolder.colortxt.setTextSize(16);
            } else {
                viewHolder.colortxt.setTextSize(14);
            }
            return convertView;
        }

        /**
         * Colours every recorded altered cell green; used by progress_end on a timeout and by a
         * wrong tap.
         */
        public void showAnswer() {

            for (int i = 0; i < correctansview.size(); i++) {
                correctansview.get(i).setBackgroundColor(getResources().getColor(R.color.green));
            }

        }

        /**
         * Child views of one cell, stored as the cell's tag so a reused view skips the lookups.
         */
        public class ViewHolder {
            ImageView img;
            TextView colortxt;
            RelativeLayout rel;
        }
    }

}
