/*
 * Runs a memory round on a square grid: a few numbers from 1 upward are scattered among blank
 * cells, shown briefly, then hidden so the player must tap them in ascending order. startGame
 * picks a random difficulty and grid width, fills and shuffles the cells, and starts one long
 * CountDownTimer. Its 30 ms ticks split the round into a memorising phase and an answering phase
 * by comparing the remaining time with timeCounter, the value saved when the phase began.
 * GridAdapter draws each cell from shared activity flags and handles taps, so each state change is
 * followed by setting a fresh adapter to redraw. A full correct sequence adds 10 points and starts
 * the next round; a wrong tap or running out of answer time leads to gameOver, which stores the
 * high score and opens the score screen.
 */
package com.rendanix.games.mental.math.calculate.memory;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

/**
 * Expects the launching Intent to carry string extras "level" and "Category"; Category must parse
 * as an integer because it indexes backgrounds and unlock targets, and the same string is the
 * SharedPreferences key for this game's high score.
 */
public class Memory2Activity extends Activity {

    GridView gridView;
    /**
     * position is the parsed category index; columns is the grid width, so the grid has columns ×
     * columns cells; answerIndex counts how many numbers have been tapped in order; redPosition is
     * the wrongly tapped cell, or -1 when none.
     */
    int position, randomIndex, columns, redPosition, answerIndex, screenWidth, screenHeight, bgColor;
    TextView timer;
    /**
     * rightAnswer, once set in a round, lets the adapter show the cells listed in pos while
     * answering; adapterReset is set on each correct-tap redraw and cleared when a round is won.
     */
    boolean rightAnswer = false, adapterReset = false, finished = false;
    /**
     * disableGrid is true while numbers are on show and taps do nothing; showAnswer reveals every
     * number and blocks taps after a loss; dialogDisplayed stops onResume and focus changes from
     * restarting the timer; doubleDialog makes onBackPressed do nothing.
     */
    boolean showAnswer = false, disableGrid = true, timeUp = false, dialogDisplayed, timerRunning, doubleDialog;
    Animation flipAnimation;
    String[] answerValues;
    DisplayMetrics displayMetrics;
    ArrayList<String> numbersToDisplay, numbersToDisplay1;
    /**
     * positions holds the indexes of cells that carry a number rather than a blank; pos holds the
     * cells already tapped correctly in this round.
     */
    ArrayList<Integer> positions, pos;
    int[] numOfColumnsOfGrid, bgColorList;
    String level, game;
    TextView txtScore;
    private CountDownTimer countDownTimer;
    static SharedPreferences prefs;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private boolean canShowOptions;
    private final String pref = "MyPref";
    /**
     * One long countdown of about 16.7 hours (60001000 ms / 3600000) serves as a clock; phases are
     * timed as differences from timeCounter rather than by separate timers.
     */
    private long timeLeftInMillisceonds = 60001000;
    /**
     * Remaining-time value at the start of the current phase; the elapsed phase time is
     * timeCounter minus timeLeftInMillisceonds.
     */
    private long timeCounter = 60001000;
    /**
     * Memorising and answering durations in ms; startGame overwrites them per difficulty before
     * the timer starts.
     */
    private int timeForQuestionDisplay = 3500, timeForOptionsDisplay = 4000;
    private MediaPlayer gameover_music,level_unlocked_music;
    private ProgressBar progressBar;
    /**
     * Posts myRunnable to run gameOver half a second after a loss, so the red cell or the revealed
     * numbers stay visible for a moment first.
     */
    private Handler myHandler = new Handler();
    private Runnable myRunnable;
    int score = 0, highScore, textSize, topMargin;

    public static Boolean isActivityChanged = false;

    public static boolean tempboolean = false;

    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";

    AdRequest adRequest;

    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_memory2);
        View rel = findViewById(R.id.topLayout);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        gridView = (GridView) findViewById(R.id.grid2);
        timer = (TextView) findViewById(R.id.txtTimer);
        txtScore = (TextView) findViewById(R.id.txtScore);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        sharedPreferences = getSharedPreferences(pref, 0);
        editor = sharedPreferences.edit();
        tempboolean = true;

        // level read here is replaced by startGame's random pick; if Category is not an integer
        // string, Integer.parseInt throws NumberFormatException and the activity fails to start.
        Intent i = getIntent();
        level = i.getExtras().getString("level");
        game = i.getExtras().getString("Category");
        position = Integer.parseInt(i.getExtras().getString("Category"));
        rel.setBackgroundResource(CommonData.getTopBackground(position));
        // Seven tile colours; startGame picks one at random per round and the adapter paints every
        // cell with it.
        bgColorList = new int[]{getResources().getColor(R.color.teal), getResources().getColor(R.color.ebony), getResources().getColor(R.color.olive), getResources().getColor(R.color.lavender), getResources().getColor(R.color.blue3), getResources().getColor(R.color.brown4), getResources().getColor(R.color.pink)};
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });
        // Marks the memorising phase and saves the current remaining time as the phase start
        // before any timer exists.
        refresh();
        // Created before startGame so the timer ticks and the tap handler can post it. After
        // gameOver has stopped the timer, removeCallbacks drops the extra copies that later ticks
        // queued during the same half second, so the game-over flow runs once.
        myRunnable = new Runnable() {
            public void run() {
                gameOver();
                myHandler.removeCallbacks(myRunnable);
            }
        };

        // Extra-large and large screen buckets get bigger header text and a 48 dp back icon;
        // topMargin becomes 15, 12 or 9 by bucket.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
        {

            ((TextView) findViewById(R.id.txtTimer)).setTextSize((float) 39);
            ((TextView) findViewById(R.id.lblLives)).setTextSize((float) 26);
            ((TextView) findViewById(R.id.txtLives)).setTextSize((float) 36);
            ((TextView) findViewById(R.id.lblScore)).setTextSize((float) 28);
            ((TextView) findViewById(R.id.txtScore)).setTextSize((float) 36);


            //ImageView settings
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams relParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relParam.setMargins(0, 0, 0, 60);
            topMargin = 15;

            RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160,
                    getResources().getDisplayMetrics()));
            rel_btn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        }
        else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
        {

            ((TextView) findViewById(R.id.txtTimer)).setTextSize((float) 31);
            ((TextView) findViewById(R.id.lblLives)).setTextSize((float) 21);
            ((TextView) findViewById(R.id.txtLives)).setTextSize((float) 30);
            ((TextView) findViewById(R.id.lblScore)).setTextSize((float) 23);
            ((TextView) findViewById(R.id.txtScore)).setTextSize((float) 30);


            //ImageView settings
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams relParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relParam.setMargins(0, 0, 0, 45);
            topMargin = 12;

        }
        else
        {
            topMargin = 9;
        }

        // Starts the first round, then swaps the font on every view under the content root.
        startGame();
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        // Ads SDK initialisation runs with an empty completion callback; the helper then loads
        // banner and native ads into the bottom layout and placeholder, and its lifecycle calls
        // follow in onResume, onPause and onDestroy.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LinearLayout layoutbottom = (LinearLayout)findViewById(R.id.adslayoutq2);
        FrameLayout adplaceholeder = (FrameLayout) findViewById(R.id.fl_adplaceholder);


        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(Memory2Activity.this, layoutbottom, adplaceholeder);

    }


    /**
     * Deals a new round: resets every per-round flag and list, picks the layout, fills the grid
     * and starts the timer in the memorising phase. It is called on first launch, after a won
     * round, from Play again and from the exit dialog's Cancel; in each of these cases no
     * countdown is left running beforehand, so the one created here is the only one.
     */
    public void startGame() {
        // Each round picks a random difficulty
        ArrayList<String> easy = new ArrayList<>();
        easy.add("easy");
        easy.add("medium");
        easy.add("hard");
        // Shuffling three entries and taking index 1 gives each level a one-in-three chance.
        Collections.shuffle(easy);
        level = easy.get(1);
        Log.e("mode is - ", "" + level);
        if (level.equals("easy")) {
            // Easy uses a 3 or 4 column grid with 3 s to memorise and 3 s to answer; medium and
            // hard use 5 or 6 columns, hard with 3.5 s and 4 s.
            numOfColumnsOfGrid = new int[]{3, 4};
            timeForQuestionDisplay = 3000;
            timeForOptionsDisplay = 3000;
        } else if (level.equals("medium")) {
            numOfColumnsOfGrid = new int[]{5, 6};
            timeForQuestionDisplay = 3250;
            timeForOptionsDisplay = 3000;
        } else if (level.equals("hard")) {
            numOfColumnsOfGrid = new int[]{5, 6};
            timeForQuestionDisplay = 3500;
            timeForOptionsDisplay = 4000;
        }
        // startTimer runs before refresh, but ticks arrive later on the main thread, so the first
        // tick already sees canShowOptions true and timeCounter equal to the remaining time at the
        // round's start.
        startTimer();
        refresh();
        answerIndex = 0;
        redPosition = -1;
        rightAnswer = false;
        dialogDisplayed = false;
        disableGrid = true;
        showAnswer = false;
        flipAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flip);
        numbersToDisplay = new ArrayList<>();
        numbersToDisplay1 = new ArrayList<>();
        positions = new ArrayList<>();
        pos = new ArrayList<>();

        txtScore.setText("" + score);

        // Example: on medium, randomIndex 1 gives columns 6, a 36-cell grid.
        randomIndex = new Random().nextInt(numOfColumnsOfGrid.length);
        columns = numOfColumnsOfGrid[randomIndex];
        bgColor = bgColorList[new Random().nextInt(bgColorList.length)];
        // The count of numbers grows with difficulty: easy always uses 1 to 4, medium uses 1 to 4
        // on five columns and 1 to 5 on six, and hard, whose columns come from {5, 6}, ends up
        // with 1 to 6.
        if (level.equals("easy")) {

            if (columns == 3) {
                answerValues = new String[]{"1", "2", "3", "4"};
            } else {
                answerValues = new String[]{"1", "2", "3", "4"};
            }
        } else if (level.equals("medium")) {
            if (columns == 5) {
                answerValues = new String[]{"1", "2", "3", "4"};
            } else {
                answerValues = new String[]{"1", "2", "3", "4", "5"};
            }
        } else if (level.equals("hard")) {
            if (columns == 7) {
                answerValues = new String[]{"1", "2", "3", "4", "5"};
            } else {
                answerValues = new String[]{"1", "2", "3", "4", "5", "6"};
            }
        }

        // Fill the grid with the numbers to remember and blanks for the rest
        for (int i = 0; i < columns * columns; i++) {
            // Cells past the answer count get a single space; example: 4 columns and four answers
            // give 4 numbers and 12 blanks before shuffling.
            if (i > answerValues.length - 1) {
                numbersToDisplay.add(" ");
                numbersToDisplay1.add(" ");
            } else {
                numbersToDisplay.add(answerValues[i]);
                numbersToDisplay1.add(answerValues[i]);
            }
        }
        // Only numbersToDisplay is shuffled; it is the list the adapter draws and the tap handler
        // checks.
        Collections.shuffle(numbersToDisplay);

        // Records where each number landed; the tap handler accepts a tap only on these cells.
        for (int i = 0; i < numbersToDisplay.size(); i++) {
            if(!numbersToDisplay.get(i).equals(" "))
            {
                positions.add(i);
            }


            Log.e("AAAA ", "numbersToDisplay  " + numbersToDisplay.get(i));
        }
        for (int i = 0; i < positions.size(); i++) {

            Log.e("AAAA  ", "positions  " + positions.get(i));
        }
        // The first adapter is built with disableGrid true, so all numbers show at full size and
        // taps do nothing.
        gridView.setAdapter(new GridAdapter(getApplicationContext(), this, numbersToDisplay));
        gridView.setNumColumns(columns);
        gridView.setVisibility(View.VISIBLE);

        // Stops the countdown when the flip animation begins.
        flipAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                stopTimer();
            }

            public void onAnimationEnd(Animation animation) {

            }

            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     * Redraws after a correct tap so the cell just added to pos becomes visible while the others
     * stay hidden.
     */
    public void resetAdapter() {
        adapterReset = true;
        gridView.setAdapter(new GridAdapter(getApplicationContext(), this, numbersToDisplay));
    }


    /**
     * Creates and starts a countdown from the current remaining time, ticking every 30 ms, so a
     * restart continues where the last timer stopped. Because timeLeftInMillisceonds only changes
     * in onTick, time spent paused does not count toward the current phase.
     */
    public void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 30) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();
                if (canShowOptions) {
                    // The progress bar counts in 30 ms steps; example: 3000 ms gives a max of 100,
                    // and 1500 ms elapsed gives progress 50.
                    progressBar.setMax(timeForQuestionDisplay / 30);
                    // Example: a phase that starts at 60001000 with 3000 ms to memorise switches
                    // on the first tick that reports less than 59998000.
                    if (timeLeftInMillisceonds < timeCounter -
                            timeForQuestionDisplay) {
                        // Memorising time is over: hide the numbers and let the player answer
                        timeCounter = timeLeftInMillisceonds;
                        // showOptions clears canShowOptions so later ticks take the answering
                        // branch; with disableGrid false, the new adapter shrinks untapped numbers
                        // to text size 0 and attaches the tap handlers.
                        showOptions();
                        disableGrid = false;
                        progressBar.setProgress(timeForQuestionDisplay / 30);
                        gridView.setAdapter(new GridAdapter(getApplicationContext(), Memory2Activity.this, numbersToDisplay));
                        gridView.setNumColumns(columns);

                    } else {
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 30);
                    }
                } else {
                    progressBar.setMax(timeForOptionsDisplay / 30);
                    // Answer time ran out: the score resets to 0, all numbers are revealed and
                    // gameOver is queued. This branch repeats on every tick until gameOver stops
                    // the timer, posting myRunnable again each time.
                    if (timeLeftInMillisceonds < timeCounter - timeForOptionsDisplay) {
                        doubleDialog = true;
                        timeUp = true;
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 30);
                        score = 0;
                        showAnswer = true;
                        gridView.setAdapter(new GridAdapter(getApplicationContext(), Memory2Activity.this, numbersToDisplay));
                        myHandler.postDelayed(myRunnable, 500);
                    } else {
                        // On the last step before the limit, doubleDialog is set early so a back
                        // press in the final 30 ms does not open the exit dialog while the round
                        // ends.
                        if (progressBar.getProgress() == (timeForOptionsDisplay / 30) - 1) {
                            doubleDialog = true;
                        }
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 30);
                    }
                }
            }

            @Override
            public void onFinish() {
                score = 0;
                Log.e("AAAA ", "onfinishgameover****");
                gameOver();
            }

        }.start();
        // Read by onPause, onResume and focus changes so the timer is neither started twice nor
        // stopped when idle.
        timerRunning = true;

    }

    /**
     * Marks the answering phase: later ticks measure against timeForOptionsDisplay instead of
     * timeForQuestionDisplay.
     */
    private void showOptions() {
        canShowOptions = false;
    }

    /**
     * Marks the memorising phase and clears timeUp, so gameOver does not show the time-up text for
     * a later loss by wrong tap.
     */
    private void hideOptions() {
        timeUp = false;
        canShowOptions = true;
    }

    private void stopTimer() {
        // countDownTimer may be null here. It is null from a completed round until startGame
        // creates the next timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // With timerRunning false, onResume or regaining focus may start a new timer unless a
        // dialog is marked as displayed.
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
     * Starts a memorising phase at the current remaining time; the max set here is counted in
     * seconds, and the next tick resets it to 30 ms steps.
     */
    private void refresh() {
        hideOptions();
        timeCounter = timeLeftInMillisceonds;
        progressBar.setMax(timeForQuestionDisplay / 1000);
    }

    /**
     * Reports whether an active network is connected; a null active network counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        // Restarts only when no timer runs and no dialog is up, so returning while the exit or
        // game-over flow is active keeps the game frozen.
        if (!timerRunning && !dialogDisplayed) {
            startTimer();
        }
        isActivityChanged = false;
    }
    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();

        // Stops the countdown in the background; the remaining time stays in
        // timeLeftInMillisceonds for the next startTimer.
        if (timerRunning && countDownTimer != null) {
            stopTimer();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        // Cancels the countdown so no further ticks run after the activity is destroyed.
        if (timerRunning) {
            stopTimer();
        }
        timeUp = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            Log.e("AAAA  ", "hasFocus " + hasFocus);
            if (timerRunning && countDownTimer != null) {
                stopTimer();
            }
        } else {
            if (!timerRunning && !dialogDisplayed) {
                startTimer();
            }
        }
    }

    /**
     * Ends the game: stops the timer, saves a new high score under the Category key, picks an
     * emoji and a sound by score band, wires the game-over dialog's buttons, and opens
     * GameScoreActivity with the current and stored scores. dialogDisplayed is set last so
     * lifecycle callbacks do not restart the timer.
     */
    private void gameOver() {

        // Cleared so the back button responds again once the game has ended.
        doubleDialog = false;

        stopTimer();
        final Bundle b = getIntent().getExtras();
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.custom_dialog_gameover);
        TextView textView = (TextView) dialog.findViewById(R.id.lblGameOver);
        TextView scoreTextView = (TextView) dialog.findViewById(R.id.txtScore);
        TextView highScoreTextView = (TextView) dialog.findViewById(R.id.txtHighScore);
        TextView btnHome = (TextView) dialog.findViewById(R.id.btnHome);
        TextView btnBack = (TextView) dialog.findViewById(R.id.btnBack);
        TextView btnPlayAgain = (TextView) dialog.findViewById(R.id.btnPlayAgain);
        View reHome = dialog.findViewById(R.id.relHome);
        reHome.setBackgroundResource(CommonData.getBackground(position));
        View reBack = dialog.findViewById(R.id.relBack);
        reBack.setBackgroundResource(CommonData.getBackground(position));
        View rePlayAgain = dialog.findViewById(R.id.relPlayAgain);
        rePlayAgain.setBackgroundResource(CommonData.getBackground(position));
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
        TypedArray easylocks = getResources().obtainTypedArray(R.array.easylocks);
        int length1 = easylocks.length();
        Integer[] easylocksArray = new Integer[length1];
        for (int i = 0; i < length1; i++) {
            easylocksArray[i] = easylocks.getInteger(i, 0);
        }
        easylocks.recycle();
        for (int i = 0; i < length1; i++)
            Log.v("%%%%", "EasyLock id " + i + " is " + easylocksArray[i]);

        // Per-category unlock targets; the entry at position scales the score bands below, so
        // position must be a valid index into this array.
        TypedArray mediumlocks = getResources().obtainTypedArray(R.array.mediumlocks);
        int length2 = mediumlocks.length();
        Integer[] mediumlocksArray = new Integer[length2];
        for (int i = 0; i < length2; i++) {
            mediumlocksArray[i] = mediumlocks.getInteger(i, 0);
        }
        mediumlocks.recycle();
        for (int i = 0; i < length2; i++)
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumlocksArray[i]);
        Integer emoji;
        sharedPreferences.getInt(b.getString("Category"), 0);
        // Writes only on a strictly higher score, and commit writes synchronously. Example: stored
        // 40 and score 50 stores 50; stored 50 and score 50 keeps 50.
        if (sharedPreferences.getInt(b.getString("Category"), 0) < score) {
            editor.putInt(b.getString("Category"), score);
            editor.commit();
            highScore = score;
        } else {
            highScore = sharedPreferences.getInt(b.getString("Category"), 0);
        }
        // Emoji and sound depend on the score relative to the unlock target
         if (score < (mediumlocksArray[position] * getResources().
                getInteger(R.integer.poor)) / 100) {
            TypedArray emotions = getResources().obtainTypedArray(R.array.poor_emoji);
            int length3 = emotions.length();
            Integer[] emojisArray = new Integer[length3];
            for (int i = 0; i < length3; i++) {
                emojisArray[i] = emotions.getResourceId(i, 0);
            }
            emotions.recycle();
            // One emoji is picked at random from the band's array; an empty array would make
            // nextInt throw IllegalArgumentException.
            emoji = emojisArray[new Random().nextInt(emojisArray.length)];
            gameover_music = MediaPlayer.create(Memory2Activity.this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < (mediumlocksArray[position] * getResources().getInteger(R.integer.good)) / 100) {
            TypedArray emotions = getResources().obtainTypedArray(R.array.good_emoji);
            int length4 = emotions.length();
            Integer[] emojisArray = new Integer[length4];
            for (int i = 0; i < length4; i++) {
                emojisArray[i] = emotions.getResourceId(i, 0);
            }
            emotions.recycle();
            emoji = emojisArray[new Random().nextInt(emojisArray.length)];
            gameover_music = MediaPlayer.create(Memory2Activity.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < (mediumlocksArray[position] * getResources().getInteger(R.integer.better)) / 100) {
            TypedArray emotions = getResources().obtainTypedArray(R.array.better_emoji);
            int length5 = emotions.length();
            Integer[] emojisArray = new Integer[length5];
            for (int i = 0; i < length5; i++) {
                emojisArray[i] = emotions.getResourceId(i, 0);
            }
            emotions.recycle();
            emoji = emojisArray[new Random().nextInt(emojisArray.length)];
            gameover_music = MediaPlayer.create(Memory2Activity.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {
            TypedArray emotions = getResources().obtainTypedArray(R.array.best_emoji);
            int length6 = emotions.length();
            Integer[] emojisArray = new Integer[length6];
            for (int i = 0; i < length6; i++) {
                emojisArray[i] = emotions.getResourceId(i, 0);
            }
            emotions.recycle();
            emoji = emojisArray[new Random().nextInt(emojisArray.length)];
            gameover_music = MediaPlayer.create(Memory2Activity.this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }
        ImageView emotion = (ImageView) dialog.findViewById(R.id.imgEmoji);
        emotion.setImageResource(emoji);
        // The player releases itself when playback completes.
        gameover_music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        gameover_music.start();
        // timeUp is true only after a loss by running out of answer time; it is cleared here so it
        // does not carry into the next game.
        if (timeUp) {
            timeUp = false;
            textView.setText(getResources().getString(R.string.time_up));
            scoreTextView.setText(getResources().getString(R.string.Score) + score);
            highScoreTextView.setText(getResources().getString(R.string.highScoretext) + highScore);
        } else {
            scoreTextView.setText(getResources().getString(R.string.Score) + score);
            highScoreTextView.setText(getResources().getString(R.string.highScoretext) + " " + highScore);
        }
        // Back closes this game and opens the tutorial screen with the same extras.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.cancel();
                Intent i = new Intent(Memory2Activity.this, GameTutorial.class);
                i.putExtras(getIntent().getExtras());
                startActivity(i);
            }
        });

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
                finish();
            }
        });

        // Zeroes the score and deals a new round; startGame then picks a new level, sets that
        // level's times and clears dialogDisplayed.
        btnPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (level.equals("easy")) {
                    timeForQuestionDisplay = 3000;
                    timeForOptionsDisplay = 3500;
                } else if (level.equals("medium")) {
                    timeForQuestionDisplay = 3000;
                    timeForOptionsDisplay = 3500;
                } else if (level.equals("hard")) {
                    timeForQuestionDisplay = 3000;
                    timeForOptionsDisplay = 3500;
                }
                score = 0;
                txtScore.setText("" + score);
                startGame();
                dialog.cancel();
            }
        });

        // The dialog can only be closed through its buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // The score screen receives this game's score and the stored best, read after any update
        // above.
        Intent intent = new Intent(this, GameScoreActivity.class);
        Log.e("Mental Activity 7", "Score " + score);
        intent.putExtra("currentscore", score);
        intent.putExtra("highscore", sharedPreferences.getInt(b.getString("Category"), 0));
        startActivity(intent);
        dialogDisplayed = true;
    }

    @Override
    public void onBackPressed() {
        // doubleDialog is true while the answer time is ending, the timeout game over is pending or
        // a won round waits for the next one. Back presses are then ignored so a second dialog is
        // not stacked.
        if (!doubleDialog) {
            // The timer stops while the exit dialog is open; dialogDisplayed, set below, keeps
            // lifecycle callbacks from restarting it.
            stopTimer();
            final Bundle b = getIntent().getExtras();
            finished = true;
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setContentView(R.layout.custom_alert_dialog);
            TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
            TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);
            View reBtnYes = dialog.findViewById(R.id.relYes);
            reBtnYes.setBackgroundResource(CommonData.getBackground(position));
            View reBtnCancel = dialog.findViewById(R.id.relCancel);
            reBtnCancel.setBackgroundResource(CommonData.getBackground(position));
            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Leaving mid-game still keeps a new best score before switching to the
                    // tutorial.
                    if (sharedPreferences.getInt(b.getString("Category"), 0) < score) {
                        editor.putInt(b.getString("Category"), score);
                        editor.commit();
                        highScore = score;
                    } else {
                        highScore = sharedPreferences.getInt(b.getString("Category"), 0);
                    }
                    finish();
                    dialog.cancel();
                    Intent i = new Intent(Memory2Activity.this, GameTutorial.class);
                    i.putExtras(getIntent().getExtras());
                    startActivity(i);
                    // Logs the game as incomplete, tagged with the CategorySelected extra.
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", b.getString("CategorySelected"), false, false);
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // While numbers were on show or between rounds, Cancel deals a fresh round
                    // instead of resuming; while answering, it resumes the timer from the saved
                    // remaining time, so the elapsed phase time is kept.
                    if (disableGrid) {
                        startGame();
                    } else {
                        dialogDisplayed = false;
                        startTimer();
                    }

                    dialog.cancel();
                }
            });

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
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
     * Adapter over the cell strings that draws each cell from the activity's current flags and
     * attaches the tap logic; the activity replaces it with a new instance whenever those flags
     * change.
     */
    public class GridAdapter extends BaseAdapter {

        private Context context;
        private Activity activity;

        ArrayList<String> numbers;

        public GridAdapter(Context c, Activity activity1, ArrayList<String> n) {
            context = c;
            activity = activity1;
            numbers = n;
        }

        public int getCount() {
            return numbers.size();
        }

        public Object getItem(int position) {
            return position;
        }

        /**
         * After a loss no cell is enabled.
         */
        public boolean isEnabled(int position) {
            return showAnswer ? false : true;
        }

        public long getItemId(int position) {
            return position;
        }

        ViewHolder vholder;

        public View getView(final int position, View convertView, ViewGroup parent) {
            LinearLayout.LayoutParams relParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

            LayoutInflater vi;
            // Views are inflated once and reused through the holder stored in the view's tag; the
            // inner views' tags are set only when a view is inflated.
            if (convertView == null) {
                vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                convertView = vi.inflate(R.layout.memory1_griditem, null);
                vholder = new ViewHolder();
                vholder.iv = (ImageView) convertView.findViewById(R.id.gridimage);
                vholder.tv = (TextView) convertView.findViewById(R.id.gridtext);
                vholder.textRel = (RelativeLayout) convertView.findViewById(R.id.textRel);
                vholder.iv.setTag(position);
                vholder.tv.setTag(numbersToDisplay.get(position));
                Log.e("AAAA  " + numbersToDisplay.get(position), "setTag  " + position);
                convertView.setTag(vholder);
            } else {
                vholder = (ViewHolder) convertView.getTag();
            }
            vholder.iv.setVisibility(View.GONE);
            vholder.textRel.setVisibility(View.VISIBLE);
            vholder.tv.setVisibility(View.VISIBLE);
            vholder.textRel.setBackgroundColor(bgColor);

            // Cell height is 80% of the screen width divided by columns; example: 1080 px on 6
            // columns gives 864 / 6 = 144 px.
            vholder.textRel.getLayoutParams().height = (int) (screenWidth*0.8/columns);
            RelativeLayout.LayoutParams relParam1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            relParam1.setMargins(5, 5, 5, 5);
            vholder.tv.setLayoutParams(relParam1);

            // Text size depends on the screen size bucket and is larger on easy.
            if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                if (level.equals("easy")) {
                    textSize = 40;
                } else {
                    textSize = 35;
                }
            } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

                if (level.equals("easy")) {
                    textSize = 37;
                } else {
                    textSize = 32;
                }
            } else {
                if (level.equals("easy")) {
                    textSize = 33;
                } else {
                    textSize = 28;
                }
            }

            // While numbers are on show or after a round ends, any listener left on a reused view
            // is removed so taps do nothing.
            if (disableGrid) {
                vholder.tv.setClickable(false);
                vholder.tv.setOnClickListener(null);
            } else {
                vholder.tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String textvalue = ((TextView) v).getText().toString();
                        Log.e("text", "***" + textvalue);
                        Log.e("AAAA  " + position, "vholder.tv.getText().equals(n[p]  " + vholder.tv.getTag(position));
                        // Numbers must be tapped in ascending order
                        if (positions.contains(position) && textvalue.equals(answerValues[answerIndex])) {
                            // Correct tap: the next expected number moves up by one and the cell
                            // is recorded so the redraw shows it.
                            rightAnswer = true;
                            answerIndex++;
                            Log.e("AAAA  ", "pppp  " + answerIndex);
                            pos.add(position);
                            resetAdapter();

                            // All numbers found: the timer is cancelled and nulled, 10 points are
                            // added and the next round starts after 500 ms; doubleDialog blocks
                            // the exit dialog in between.
                            if (answerIndex == answerValues.length) {
                                doubleDialog = true;
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                                score += 10;
                                txtScore.setText("" + score);
                                adapterReset = false;
                                disableGrid = true;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        doubleDialog = false;
                                        startGame();
                                    }
                                }, 500);
                            }
                        } else {
                            // Wrong number or a blank cell: the cell is marked red, everything is
                            // revealed and gameOver runs after 500 ms; the score is not reset
                            // here, unlike a timeout.
                            redPosition = position;
                            showAnswer = true;
                            disableGrid = true;
                            gridView.setAdapter(new GridAdapter(getApplicationContext(), Memory2Activity.this, numbersToDisplay));
                            vholder.tv.setClickable(false);
                            myHandler.postDelayed(myRunnable, 500);
                        }
                    }
                });
            }

            // Three display modes: after a loss every number shows and the wrong cell turns red;
            // while answering, only correctly tapped cells show and the others drop to size 0 so
            // their numbers are invisible; otherwise, while memorising, all numbers show.
            if (showAnswer) {
                vholder.tv.setClickable(false);
                vholder.textRel.setClickable(false);
               vholder.tv.setTextSize(textSize);
                if (position == redPosition) {
                    vholder.textRel.setBackgroundColor(getResources().getColor(R.color.wrong));
                }
            } else if (!disableGrid) {
                Log.e("rightAnswer  " + rightAnswer, " position  " + position + " pos " + pos);
                if (rightAnswer && pos.contains(position)) {
                    vholder.tv.setTextSize(textSize);
                } else {
                    vholder.tv.setTextSize(0f);
                }

            } else {
                vholder.tv.setTextSize(textSize);
            }
            vholder.tv.setText(numbers.get(position));

            // The image view is collapsed to zero height, so each tile shows only text.
            vholder.iv.getLayoutParams().height = 0;
            return convertView;
        }

        private class ViewHolder {
            ImageView iv;
            TextView tv;
            RelativeLayout textRel;
        }

    }

    /**
     * Builds the ad request: personalised by default, or with the npa extra set to "1" for
     * non-personalised ads when the googleads_consent_np preference is true; an argument of 1 then
     * also calls Req_AdmobNative.
     */
    void Req_Admob(int isbanner) {

        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        if (isbanner == 1) {

            Req_AdmobNative();
        }

    }

    void Req_AdmobNative() {

    }

}
