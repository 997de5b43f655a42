/*
 * Runs a timed visual-search game. Each round names a colour and a shape, fills a grid with
 * several copies of that picture plus other pictures and blank cells, and the player must tap
 * every copy before the round's time limit passes. startGame builds a round and starts a
 * CountDownTimer. GridAdapter's tap handler counts correct taps and starts the next round with ten
 * more points once all copies are found, or calls gameOver on any other tap; the timer calls
 * gameOver when the limit is exceeded. gameOver stores the best score in SharedPreferences under
 * the Category extra, picks a rating emoji and sound, and opens GameScoreActivity. The lifecycle
 * callbacks, focus changes and the back dialog all read timerRunning and dialogDisplayed to decide
 * when the timer may restart.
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
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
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
 * All round state lives in these fields, and the inner GridAdapter reads and changes them
 * directly. The target id, tap count, score and flags are therefore shared between the timer, the
 * tap handlers and gameOver.
 */
public class Concentration2Activity extends AppCompatActivity {
    GridView gridView;
    ArrayList<Integer> gridImages;
    ArrayList<Integer> icons;
    /**
     * Grid positions of target copies already tapped this round; a tap on a position already in
     * this list takes the wrong-tap branch.
     */
    ArrayList<Integer> posAray;
    TextView instruction;
    TextView timer, scoretext;
    /**
     * Correct taps in the current round; when it equals sameshape the round is complete. startGame
     * resets it to 0.
     */
    int count = 0;
    /**
     * Running total across rounds, raised by 10 per completed round; this is the value compared
     * with and saved as the best score.
     */
    int score = 0;
    int Score = 0;
    /**
     * Grid position of the wrong tap, painted in the wrong colour while answers are shown;
     * startGame sets it to -1 so no cell matches.
     */
    int redPosition;
    int highScore;
    /**
     * numOfObjects counts the non-blank pictures in a round; columns sets the grid width and the
     * cell sizes in GridAdapter.
     */
    int numOfObjects,columns;
    /**
     * Number of copies of the target picture, always numOfObjects / 2 with integer division.
     */
    int sameshape;
    int screenWidth, screenHeight;
    DisplayMetrics displayMetrics;
    int len, min, max;
    String game, question;
    String level;
    String shapes[], shapeColor[], imgName[];
    String queShape, queColor;
    int position;
    /**
     * Drawable resource id of the target picture; every tap compares the tapped cell's id against
     * it.
     */
    int answer;
    private CountDownTimer countDownTimer;
    /**
     * Remaining time of the CountDownTimer, updated on every tick, so a timer restarted after a
     * pause continues from where it stopped. The initial 60,001,000 ms (about 60,001 s) only
     * bounds the countdown; rounds end through the per-round check in onTick.
     */
    private long timeLeftInMillisceonds = 60001000;
    private ProgressBar progressBar;
    /**
     * Value of timeLeftInMillisceonds when the current round began (set in refresh); elapsed round
     * time is timeCounter minus the remaining time.
     */
    private long timeCounter = 60001000;
    /**
     * Per-round time limit in milliseconds (4000 or 5000); divided by 1000 it is also the progress
     * bar maximum.
     */
    private int timeForNumberDisplay;
    int c;
    AdRequest adRequest;
    /**
     * True while the quit dialog is open or once gameOver has run. It stops onResume and
     * onWindowFocusChanged from restarting the timer and stops onTick from calling gameOver again.
     */
    boolean dialogDisplayed;
    private SharedPreferences.Editor editor;
    /**
     * Static, assigned in onCreate; holds the best score per category key and the ads consent flag
     * read in Req_Admob.
     */
    public static SharedPreferences prefs;
    final String pref = "MyPref";
    /**
     * Set during the last second of a round; while true, onBackPressed does nothing.
     */
    public boolean isGameEnding;
    /**
     * timeUp marks a round ended by the clock, for the time-up header. timerRunning tracks whether
     * a countdown is active. showAnswer stops new tap handlers being attached and makes
     * GridAdapter highlight the cells.
     */
    boolean timeUp,timerRunning,showAnswer;
    private MediaPlayer gameover_music, level_unlocked_music;

    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    // AdMob Ad unit Id for Native Ad
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/ZZZZZZZZZZ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concentration2);

        // The screen size in pixels is kept for GridAdapter, which sizes each cell from it.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        gridView = (GridView) findViewById(R.id.grid2);
        scoretext = (TextView) findViewById(R.id.txtScore);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        instruction = (TextView) findViewById(R.id.instruction);

        Intent intent = getIntent();
        // This level is overwritten by the random level that startGame picks for every round.
        level = intent.getExtras().getString("level");
        game = intent.getExtras().getString("Category");
        // The Category extra must be an integer string or parseInt throws. The result indexes the
        // CommonData backgrounds and the mediumlocks array in gameOver, and the same string is the
        // SharedPreferences key for the best score.
        position = Integer.parseInt(intent.getExtras().getString("Category"));

        prefs =  getSharedPreferences(pref, MODE_PRIVATE);
        editor = prefs.edit();
        gridView.setNumColumns(columns);
        shapes = new String[]{
                "Circle",
                "Diamond",
                "Heart",
                "Hexagon",
                "Octagons",
                "Rectangle",
                "Square",
                "Star"
        };
        // Case does not matter here because startGame lower-cases both the colour and the shape
        // before matching.
        shapeColor = new String[]{
                "Blue",
                "Cyan",
                "Green",
                "Orange",
                "Pink",
                "purple",
                "Red",
                "Teal",
                "Yellow"
        };
        // Names are lower-case colour plus shape, all nine colours for each shape in the order of
        // shapes. startGame reads this array with the same index as the concentration_2 drawable
        // array, so both need the same order and at least as many names as drawables.
        imgName = new String[]{
                "bluecircle",
                "cyancircle",
                "greencircle",
                "orangecircle",
                "pinkcircle",
                "purplecircle",
                "redcircle",
                "tealcircle",
                "yellowcircle",
                "bluediamond",
                "cyandiamond",
                "greendiamond",
                "orangediamond",
                "pinkdiamond",
                "purplediamond",
                "reddiamond",
                "tealdiamond",
                "yellowdiamond",
                "blueheart",
                "cyanheart",
                "greenheart",
                "orangeheart",
                "pinkheart",
                "purpleheart",
                "redheart",
                "tealheart",
                "yellowheart",
                "bluehexagon",
                "cyanhexagon",
                "greenhexagon",
                "orangehexagon",
                "pinkhexagon",
                "purplehexagon",
                "redhexagon",
                "tealhexagon",
                "yellowhexagon",
                "blueoctagons",
                "cyanoctagons",
                "greenoctagons",
                "orangeoctagons",
                "pinkoctagons",
                "purpleoctagons",
                "redoctagons",
                "tealoctagons",
                "yellowoctagons",
                "bluerectangle",
                "cyanrectangle",
                "greenrectangle",
                "orangerectangle",
                "pinkrectangle",
                "purplerectangle",
                "redrectangle",
                "tealrectangle",
                "yellowrectangle",
                "bluesquare",
                "cyansquare",
                "greensquare",
                "orangesquare",
                "pinksquare",
                "purplesquare",
                "redsquare",
                "tealsquare",
                "yellowsquare",
                "bluestar",
                "cyanstar",
                "greenstar",
                "orangestar",
                "pinkstar",
                "purplestar",
                "redstar",
                "tealstar",
                "yellowstar",
        };
        instruction.setTextSize(24);

        // The on-screen back arrow goes through onBackPressed, so it gets the same quit
        // confirmation and last-second lockout as the system back key.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // for tablet support
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(39);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(28);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(36);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            instruction.setTextSize(35);
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(31);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(23);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(30);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            instruction.setTextSize(28);
        }

        // The header background depends on the category position taken from the intent.
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));

        // Starts the first round and its timer at once. Because timerRunning is then true, the
        // onResume that follows does not start a second timer.
        startGame();
        new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style)).replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        // The completion callback is empty, so ads setup continues without waiting for
        // initialisation.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adslayoutq2);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);

        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        // Banner and native ads go into these two containers; the same helper object gets the
        // resume, pause and destroy calls from the lifecycle methods below.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adsLayout, frameLayout);

    }

    /**
     * Builds and shows one round. It is called from onCreate and from the tap handler after each
     * completed round, and it resets all per-round state while keeping score.
     */
    public void startGame() {
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("easy");
        arrayList.add("medium");
        arrayList.add("hard");
        // Shuffling and then taking index 1 gives each of the three levels an equal chance, picked
        // again for every round.
        Collections.shuffle(arrayList);
        level = arrayList.get(1);
        Log.e("mode is - ", "" + level);

        if (level.equals("easy")) {
            min = 4;
            max = 6;
            columns = 3;
            timeForNumberDisplay = 4000;
        } else if (level.equals("medium")) {
            min = 6;
            max = 9;
            columns = 4;
            timeForNumberDisplay = 4000;

        } else if (level.equals("hard")) {
            min = 10;
            max = 15;
            columns = 5;
            timeForNumberDisplay = 5000;
        }

        // refresh must come before startTimer so that timeCounter and the progress maximum match
        // this round's limit, which was set just above.
        refresh();
        // Starts a fresh CountDownTimer. The round-complete path calls stopTimer before startGame,
        // so only one timer runs at a time.
        startTimer();
        gridImages = new ArrayList<>();
        icons = new ArrayList<>();
        posAray = new ArrayList<>();
        redPosition = -1;
        count = 0;
        timeUp = false;
        showAnswer = false;
        isGameEnding = false;
        //create random object
        Random random = new Random();
        // nextInt(max - min) + min gives min up to max - 1: 4–5 on easy, 6–8 on medium and 10–14
        // on hard.
        numOfObjects = random.nextInt(max - min) + min;
        // Half the pictures, rounded down, are target copies: 5 gives 2 and 14 gives 7.
        sameshape = numOfObjects / 2;
        queShape = shapes[new Random().nextInt(shapes.length)];
        queColor = shapeColor[new Random().nextInt(shapeColor.length)];
        // For example Orange and Star give "orangestar", which is the form of the imgName entries
        // searched below.
        question = queColor.toLowerCase() + queShape.toLowerCase();
        instruction.setText(getResources().getString(R.string.instruction_2) + " " + queColor + " " + queShape);

        TypedArray imgs = getResources().obtainTypedArray(R.array.concentration_2);
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));
        len = imgs.length();
        scoretext.setText("" + score);

        //save all images into icons list
        for (int i = 0; i < len; i++) {
            icons.add(imgs.getResourceId(i, 0));
        }

        // The TypedArray is recycled once the ids are copied into icons; it is not used after
        // this.
        imgs.recycle();
        // index of the asked shape, removed from the distractors afterwards
        int questionIndex = 0;
        // Finds the drawable whose name matches the question and adds sameshape copies of its id
        // to the grid, recording that id as answer and its index for removal.
        for (int i = 0; i < icons.size(); i++) {
            Log.e("question  " + question, "icons  " + imgName[i]);
            if (imgName[i].equals(question)) {
                Log.e("AAA  ", "iffff  ");
                for (int j = 0; j < sameshape; j++) {
                    gridImages.add(icons.get(i));
                    answer = gridImages.get(0);
                    questionIndex = i;
                }
            }
        }
        // Removing the target's entry from the pool keeps that entry from also being picked as a
        // distractor below.
        icons.remove(questionIndex);
        Collections.shuffle(icons);
        // Adds columns*columns more cells. The first numOfObjects - sameshape take different
        // positions of the shuffled pool as distractors and the rest are 0 (blank). Example: easy
        // with 5 objects, sameshape 2 and 3 columns gives 3 distractors and 6 blanks, so the grid
        // holds 2 + 9 = 11 cells.
        for (int k = 0; k < (columns * columns); k++) {
            if (k < numOfObjects - sameshape) {
                gridImages.add(icons.get(k));
            } else
                gridImages.add(0);

        }
        // Mixes target copies, distractors and blanks into random grid positions.
        Collections.shuffle(gridImages);
        Log.e("AAAA  " + gridImages, "question  " + answer);

        // A new adapter is set for each round so getView rebinds every cell against the new
        // answer.
        gridView.setAdapter(new GridAdapter(getApplicationContext(), this, gridImages));
        gridView.setNumColumns(columns);
    }

    /**
     * Returns true only when an active network exists and reports itself connected; a null network
     * info gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        boolean isAvailable = false;
        if (networkInfo != null && networkInfo.isConnected()) {
            isAvailable = true;
        }
        return isAvailable;
    }


    public void refresh() {
        // Records the remaining countdown at round start, so elapsed round time can be measured
        // without restarting the long countdown.
        timeCounter = timeLeftInMillisceonds;
        progressBar.setMax(timeForNumberDisplay / 1000);
    }

    private void startTimer() {
        // Counts down from whatever time remains, ticking every 500 ms, so a restart after a pause
        // or the back dialog resumes the same round clock.
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long l) {
                timeLeftInMillisceonds = l;
                // Time is up once more than the limit has passed since round start. Example:
                // timeCounter 60,001,000 and a 4000 ms limit end the round when the remaining time
                // drops below 59,997,000. Paused time is not counted because the remaining time is
                // frozen while stopped.
                if (timeLeftInMillisceonds < (timeCounter - timeForNumberDisplay)) {
                    progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);
                    timeUp = true;
                    showAnswer = true;
                    // Rebuilding the adapter with showAnswer set makes getView highlight every
                    // target cell.
                    gridView.setAdapter(new GridAdapter(getApplicationContext(), Concentration2Activity.this, gridImages));
                    // gameOver stops the timer and sets dialogDisplayed, so a tick already queued
                    // cannot open the score screen twice.
                    if (!dialogDisplayed)
                        gameOver();

                } else {
                    // Progress is elapsed whole seconds of the round, truncated by integer
                    // division.
                    progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);

                    //if time remaining is only 1 second
                    if (progressBar.getProgress() == timeForNumberDisplay / 1000 - 1) {
                        Log.e("AAAA  ", "erfdgfdg");
                        isGameEnding = true;
                    }
                }

            }

            @Override
            public void onFinish() {
                // Reached only if the whole long countdown runs out without a round ending first.
                gameOver();

            }
        };
        countDownTimer.start();
        timerRunning = true;
    }

    private void stopTimer() {
        // countDownTimer is created in startTimer, which startGame calls from onCreate, so a timer
        // exists before any caller gets here.
        countDownTimer.cancel();
        timerRunning = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        // Restarts the countdown after returning, unless it is already running or the quit dialog
        // or game-over state holds it stopped.
        if ((timerRunning == false) && (dialogDisplayed == false )) {
            startTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        // Stopping keeps timeLeftInMillisceonds at its last tick, so onResume continues the round
        // from the same point.
        if (timerRunning) {
            stopTimer();
        }
        if (gameover_music != null && gameover_music.isPlaying()) {
            gameover_music.stop();
        }
        if (level_unlocked_music != null && level_unlocked_music.isPlaying()) {
            level_unlocked_music.stop();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        // Releases both players and clears the references so nothing else uses a released player.
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }
        if (level_unlocked_music != null) {
            level_unlocked_music.release();
            level_unlocked_music = null;
        }
    }

    /**
     * Ends the game: stops the timer, updates the stored best score, prepares the game-over dialog
     * with a rating emoji and sound, then opens the score screen.
     */
    private void gameOver() {
        stopTimer();
        Dialog dialog;
        int emoji;

        final Bundle bundle = getIntent().getExtras();
        // A new best is written only when the score is strictly greater; on a tie or lower score,
        // the stored value becomes highScore.
        if (prefs.getInt(bundle.getString("Category"), 0) < score) {
            editor.putInt(bundle.getString("Category"), score);
            editor.commit();
            highScore = score;
        } else {
            highScore = prefs.getInt(bundle.getString("Category"), 0);
        }
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_dialog_gameover);

            TextView txtBestScore = (TextView) dialog.findViewById(R.id.lblGameOver);
            TextView txtScore = (TextView) dialog.findViewById(R.id.txtScore);
            TextView txtHighScore = (TextView) dialog.findViewById(R.id.txtHighScore);
            TextView btnHome = (TextView) dialog.findViewById(R.id.btnHome);
            TextView btnBack = (TextView) dialog.findViewById(R.id.btnBack);
            TextView btnPlayAgain = (TextView) dialog.findViewById(R.id.btnPlayAgain);

            dialog.findViewById(R.id.relHome).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.relBack).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.relPlayAgain).setBackgroundResource(CommonData.getBackground(position));

            new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style)).replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            //Log locks icons
            TypedArray easyLockIDs = getResources().obtainTypedArray(R.array.easylocks);
            int easyLockLen = easyLockIDs.length();
            Integer[] easyLocks = new Integer[easyLockLen];
            for (int i = 0; i < easyLockLen; i++) {
                // Each entry is read as a plain integer, not a resource id; mediumLocks supplies
                // the base for the rating thresholds below.
                easyLocks[i] = easyLockIDs.getInteger(i, 0);
            }
            easyLockIDs.recycle();

            for (int i = 0; i < easyLockLen; i++) {
                Log.v("%%%%", "EasyLock id " + i + " is " + easyLocks[i]);
            }
            TypedArray mediumLockIDs = getResources().obtainTypedArray(R.array.mediumlocks);
            int mediumLockLen = mediumLockIDs.length();
            Integer[] mediumLocks = new Integer[mediumLockLen];
            for (int i = 0; i < mediumLockLen; i++) {
                mediumLocks[i] = mediumLockIDs.getInteger(i, 0);
            }
            mediumLockIDs.recycle();
            for (int i = 0; i < mediumLockLen; i++) {
                Log.v("%%%%", "MediumLock id " + i + " is " + mediumLocks[i]);
            }
            // The previous player is released before a new one is created, so at most one
            // game-over player is held.
            if (gameover_music != null) {
                gameover_music.release();
                gameover_music = null;
            }
            int currentHighScore = prefs.getInt(bundle.getString("Category"), 0);
            // Thresholds are percentages, from the poor, good and better integer resources, of
            // mediumLocks[position], using integer division. For example, with a lock value of 200
            // and a poor value of 25, scores below 50 get the poor rating. Each later branch is
            // reached only if the score is at or above the earlier threshold.
            if (score < ((mediumLocks[position] * getResources().getInteger(R.integer.poor)) / 100)) {
                TypedArray emojiIDs = getResources().obtainTypedArray(R.array.poor_emoji);
                int emojiLen = emojiIDs.length();
                Integer[] emojis = new Integer[emojiLen];
                for (int i = 0; i < emojiLen; i++) {
                    emojis[i] = emojiIDs.getResourceId(i, 0);
                }
                emojiIDs.recycle();
                Random emojiRandGen = new Random();

                // One emoji is chosen at random from the array for the reached tier.
                emoji = emojis[emojiRandGen.nextInt(emojiLen)];
                gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
                gameover_music.setVolume(100, 100);
            } else if (score < ((mediumLocks[position] * getResources().getInteger(R.integer.good)) / 100)) {
                TypedArray emojiIDs = getResources().obtainTypedArray(R.array.good_emoji);
                int emojiLen = emojiIDs.length();
                Integer[] emojis = new Integer[emojiLen];
                for (int i = 0; i < emojiLen; i++) {
                    emojis[i] = emojiIDs.getResourceId(i, 0);
                }
                emojiIDs.recycle();
                Random emojiRandGen = new Random();

                emoji = emojis[emojiRandGen.nextInt(emojiLen)];
                // The good and better tiers both play the medium game-over sound; only the top
                // tier plays the good one.
                gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
                gameover_music.setVolume(100, 100);
            } else if (score < ((mediumLocks[position] * getResources().getInteger(R.integer.better)) / 100)) {
                TypedArray emojiIDs = getResources().obtainTypedArray(R.array.better_emoji);
                int emojiLen = emojiIDs.length();
                Integer[] emojis = new Integer[emojiLen];
                for (int i = 0; i < emojiLen; i++) {
                    emojis[i] = emojiIDs.getResourceId(i, 0);
                }
                emojiIDs.recycle();
                Random emojiRandGen = new Random();

                emoji = emojis[emojiRandGen.nextInt(emojiLen)];
                gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
                gameover_music.setVolume(100, 100);
            } else {
                TypedArray emojiIDs = getResources().obtainTypedArray(R.array.best_emoji);
                int emojiLen = emojiIDs.length();
                Integer[] emojis = new Integer[emojiLen];
                for (int i = 0; i < emojiLen; i++) {
                    emojis[i] = emojiIDs.getResourceId(i, 0);
                }
                emojiIDs.recycle();
                Random emojiRandGen = new Random();

                emoji = emojis[emojiRandGen.nextInt(emojiLen)];
                gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
                gameover_music.setVolume(100, 100);
            }

            ImageView emojiImg = (ImageView) dialog.findViewById(R.id.imgEmoji);
            emojiImg.setImageResource(emoji);
            gameover_music.start();

            // The time-up header is set only when the clock ended the round; a wrong tap leaves
            // the layout's default header text.
            if (timeUp) {
                timeUp = false;
                txtBestScore.setText(getResources().getString(R.string.time_up));
                txtScore.setText(getResources().getString(R.string.Score) + score);
                txtHighScore.setText(getResources().getString(R.string.highScoretext) + highScore);
            } else {
                txtScore.setText(getResources().getString(R.string.Score) + score);
                txtHighScore.setText(getResources().getString(R.string.highScoretext) + " "+  highScore);

            }



        // Closes this game and opens GameTutorial with the same extras, so the category and level
        // carry over.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Concentration2Activity.this.finish();
                dialog.cancel();
                Intent intent = new Intent(Concentration2Activity.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.cancel();
                Concentration2Activity.this.finish();
            }
        });
        // Restarts this activity with the same extras; the new instance begins again at score 0.
        btnPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                score = 0;
                scoretext.setText("" + score);
                Concentration2Activity.this.finish();
                Intent intent = new Intent(Concentration2Activity.this, Concentration2Activity.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
                dialog.cancel();
            }
        });

        // Not cancellable by back or outside touch, so only the three buttons can close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // The highscore extra is read after the possible update above, so it equals highScore.
        Intent intentScore = new Intent(Concentration2Activity.this, GameScoreActivity.class);
        intentScore.putExtra("currentscore", score);
        intentScore.putExtra("highscore", prefs.getInt(bundle.getString("Category"), 0));
        startActivity(intentScore);
        // Marks the game as over so that focus and resume events do not restart the timer.
        dialogDisplayed = true;
    }



    @Override
    public void onBackPressed() {
        // During the last second of a round the back key is ignored completely, so the quit dialog
        // cannot stop a round that is about to end.
        if (!isGameEnding) {
            // The round clock is stopped while the player decides; Cancel restarts it from the
            // remaining time.
            stopTimer();
            final Bundle bundle = getIntent().getExtras();

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);
            TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
            TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);

            dialog.findViewById(R.id.relYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.relCancel).setBackgroundResource(CommonData.getBackground(position));

            new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style)).replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses the same strictly-greater rule as gameOver, so the score of an
                    // abandoned game can still become the stored best.
                    if (prefs.getInt(bundle.getString("Category"), 0) < score) {
                        editor.putInt(bundle.getString("Category"), score);
                        editor.commit();
                        highScore = score;
                    } else {
                        highScore = prefs.getInt(bundle.getString("Category"), 0);
                    }
                    Concentration2Activity.this.finish();
                    Intent intent = new Intent(Concentration2Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    dialog.cancel();
                    // Records the game as incomplete for analytics, tagged with the
                    // CategorySelected extra.
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);

                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the flag before restarting so later focus and resume events may
                    // restart the timer again.
                    dialogDisplayed = false;
                    dialog.cancel();
                    startTimer();
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Set after show so the focus loss the dialog causes does not lead to a restart while
            // it is open.
            dialogDisplayed = true;

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A dialog or another window taking focus stops the countdown. On regaining focus it
        // restarts only if it is not running and no dialog or game-over state is flagged.
        if (!hasFocus) {
            if (timerRunning) {
                stopTimer();
            }
        } else {
            if ((timerRunning == false) && (dialogDisplayed == false)) {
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





    void Req_Admob(int adStyle) {

        // When the stored consent flag is true the request carries npa=1 through AdMobAdapter,
        // which asks AdMob for non-personalised ads; otherwise a plain request is built.
        boolean consented = prefs.getBoolean("googleads_consent_np", false);
        if (!consented) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        }
        else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }


        // Style 1 goes on to Req_AdmobNative; any other value only builds the request.
        switch (adStyle) {
            case 1:
                Req_AdmobNative();
                break;
            default:
                break;
        }


    }
    void Req_AdmobNative() {

    }






    /**
     * Binds the list of drawable ids to grid cells, where 0 means a blank cell. It also attaches
     * the tap handling that drives scoring and gameOver.
     */
    public class GridAdapter extends BaseAdapter {
        private Context context;
        private Activity activity;
        ArrayList<Integer> imgs;
        /**
         * A single holder field, reassigned on every getView call, so it refers to the most
         * recently bound cell.
         */
        ViewHolder vholder;

        private class ViewHolder {
            ImageView iv;
            RelativeLayout imgRel,textRel;
            TextView tv;

        }


        public GridAdapter(Context con, Activity act,ArrayList<Integer> img) {
            context = con;
            activity = act;
            imgs = img;
        }

        @Override
        public int getCount() {
            return imgs.size();

        }

        @Override
        public Object getItem(int position) {
            // The position itself is returned as the item; the drawable id is read from imgs
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A cell layout is inflated only when there is no recycled view; its child views are
            // cached in a holder stored as the tag.
            if (convertView == null) {
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                convertView = inflater.inflate(R.layout.speed6_gridlayout, null);

                vholder = new ViewHolder();

                vholder.iv = (ImageView) convertView.findViewById(R.id.gridimage);
                vholder.tv = (TextView) convertView.findViewById(R.id.gridtext);
                vholder.imgRel = (RelativeLayout) convertView.findViewById(R.id.imgRel);
                vholder.textRel = (RelativeLayout) convertView.findViewById(R.id.textRel);

                convertView.setTag(vholder);
            } else {
                vholder = (ViewHolder) convertView.getTag();
            }
            // Visibility is reset on every bind because a recycled view may carry state from
            // another cell; the text parts are always hidden.
            vholder.iv.setVisibility(View.VISIBLE);
            vholder.textRel.setVisibility(View.GONE);
            vholder.tv.setVisibility(View.GONE);
            vholder.iv.setImageResource(imgs.get(position));
            // Id 0 is a blank cell: setImageResource(0) clears the image and the cell is made not
            // clickable.
            if (imgs.get(position) == 0) {
                vholder.iv.setClickable(false);

            } else if(!showAnswer) {
                vholder.iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("AAAAA ", "tagg" + v.getTag());
                            // A correct tap must hit a target copy at a position not yet counted.
                            // The cell is hidden and its position recorded, so it cannot count
                            // twice.
                            if (imgs.get(position) == answer && (!posAray.contains(position))) {
                                count++;
                                v.setVisibility(View.INVISIBLE);
                                posAray.add(position);
                            } else {
                                showAnswer = true;
                                redPosition = position;
                                vholder.iv.setClickable(false);
                                vholder.iv.setEnabled(false);
                                gridView.setClickable(false);
                                gridView.setAdapter(new GridAdapter(getApplicationContext(), Concentration2Activity.this, gridImages));

                                gameOver();
                            }

                        //when all matching shapes are found start a new round
                        if (count == sameshape) {
                            // The timer is stopped because startGame starts a new one. The score
                            // is added after startGame, which shows the old score, so the next
                            // line shows the new total.
                            stopTimer();
                            startGame();
                            score = score + 10;
                            scoretext.setText("" + score);


                        }
                    }
                });
            }
            // Images are square, screen width divided by columns, with 12 px margins: 1080 px
            // across 4 columns gives 270 px.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / columns, screenWidth / columns);
            params.setMargins(12, 12, 12, 12);
            vholder.iv.setLayoutParams(params);

            // The container is 40% of screen height divided by columns: 2000 px tall with 4
            // columns gives 200 px.
            vholder.imgRel.getLayoutParams().height = (int)((screenHeight * 0.40 )/columns);
            vholder.imgRel.getLayoutParams().width = (int) ((screenHeight * 0.40 )/columns);

            // While answers are shown, every target cell gets the correct colour and the wrongly
            // tapped cell gets the wrong colour.
            if(showAnswer){
                if(imgs.get(position) == answer)
                    vholder.imgRel.setBackgroundColor(getResources().getColor(R.color.correct));
                if(position == redPosition)
                    vholder.imgRel.setBackgroundColor(getResources().getColor(R.color.wrong));
            }


            return convertView;

        }
    }
}
