/*
 * Runs one memory round after another: cells of a square grid light up one at a time, then the
 * player must tap them back in reverse order before a short answer window closes. refresh() sets
 * up a round with a random difficulty, grid side and distinct target cells. blink() chains delayed
 * handler posts that swap lit and blank adapters. One long CountDownTimer ticking every 500 ms
 * drives the watch and answer phases, switched by canShowOptions and timed from timeCounter. A
 * full correct sequence adds 10 points and starts the next round; a wrong tap or an expired answer
 * window calls gameOver(), which keeps the best score in SharedPreferences and opens
 * GameScoreActivity.
 */
package com.rendanix.games.mental.math.calculate.concentration;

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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rendanix.games.mental.math.calculate.Ads_BannerAndNativeBanner;
import com.rendanix.games.mental.math.calculate.CommonData;
import com.rendanix.games.mental.math.calculate.FontChangeCrawler;
import com.rendanix.games.mental.math.calculate.GameScoreActivity;
import com.rendanix.games.mental.math.calculate.GameTutorial;
import com.rendanix.games.mental.math.calculate.R;
import com.flurry.android.FlurryAgent;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Concentration4Activity extends AppCompatActivity {


    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";

    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    private Random random;
    private GridView gridView;
    /**
     * Columns and rows of the grid, redrawn each round in refresh from the range min_blinks to
     * max_blinks; static, so it is shared by every instance of the activity.
     */
    public static int one_side_length;
    /**
     * Cells to remember this round, set per level in refresh; each correct tap decrements it, so
     * grid_to_blinks.get(total_blinks - 1) is always the cell the next tap must hit.
     */
    public static int total_blinks;
    private Concentration4Adapter blinkAndMissAdapter;
    /**
     * Cells tapped correctly this round; the round is won once its size equals
     * grid_to_blinks.size().
     */
    public static List<Integer> user_input = new ArrayList<>();
    /**
     * Distinct cell indices, 0 to total_images - 1, in the order they light up.
     */
    public static List<Integer> grid_to_blinks = new ArrayList<>();
    /**
     * Remaining time of a single countdown that keeps its value across stops and restarts;
     * 60001000 ms is about 16.7 hours, and rounds end through the phase checks in onTick.
     */
    private long timeLeftInMillisceonds = 60001000;
    /**
     * Value of timeLeftInMillisceonds when the current phase began; timeCounter -
     * timeLeftInMillisceonds gives the elapsed time in that phase.
     */
    private long timeCounter = 60001000;
    private CountDownTimer countDownTimer;
    boolean timerRunning;
    /**
     * True in the watch phase (set by hideOptions), false once showOptions has installed the tap
     * listener; onTick and the back dialog branch on it.
     */
    private boolean canShowOptions;
    private ProgressBar progressBar;
    private int min_blinks;
    private int max_blinks;
    private int total_images;
    private final String pref = "MyPref";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Set on a wrong tap or when the answer window runs out, before the blank adapter is rebuilt.
     */
    public static boolean showAnswer;
    boolean timeUp;
    TextView instruction;
    private String level = "";
    /**
     * Set after each correct tap and cleared at the start of each round.
     */
    public static boolean resetAdapter = false;
    private int Score = 0;
    int highScore;
    TextView txtScore;
    public static int screenHeight, screenWidth;
    DisplayMetrics displayMetrics;
    private Handler handler;
    private Runnable runnable;
    /**
     * Whether the shown adapter has a lit cell; each blink step flips it and picks the next state
     * from it.
     */
    private boolean isBlinked = false;
    /**
     * Index into grid_to_blinks of the cell being lit; incremented each time a lit cell is
     * blanked.
     */
    private int curr_blink = 0;
    /**
     * True while the back dialog is open or once gameOver has run; it halts the blink chain,
     * blocks a second gameOver and stops onResume from restarting a round.
     */
    boolean dialogDisplayed;
    /**
     * Watch and answer phase lengths in milliseconds, overwritten per level in refresh.
     */
    private int timeForQuestionDisplay = 3000;
    private int timeForOptionsDsiplay = 7000;
    private MediaPlayer level_unlocked_music;
    private boolean isGameOver = false;
    private boolean gamePaused = false;
    private MediaPlayer gameover_music;
    int position;
    String game;
    boolean secoondScreen = false;
    /**
     * Number of blink() calls this round; the chain ends when it reaches total_blinks * 2 - 1.
     */
    int count;
    /**
     * Set during the last second of the answer window; while true, back presses are ignored.
     */
    public boolean isGameEnding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concentration4);

        // The level extra is read here, but refresh replaces it with a random level before it is
        // used.
        level = getIntent().getExtras().getString("level");
        game = getIntent().getExtras().getString("Category");
        // The Category extra must be decimal integer text, or parsing throws; the number indexes
        // the background helpers and the mediumlocks array.
        position = Integer.parseInt(getIntent().getExtras().getString("Category"));
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        instruction = findViewById(R.id.instruction);
        // init must run first, since refresh uses the grid, the Random and the progress bar it
        // looks up.
        init();
        refresh();
        // Repeats the phase reset that refresh already did, so timeCounter matches the
        // just-started timer.
        refresh1();


        /**
         * set instruction size
         */

        instruction.setTextSize(24);

        // Extra-large and large screens get bigger text and a 48 dp back icon; other sizes keep
        // the layout sizes and a 24 sp instruction.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(39);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(28);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(36);

            // applyDimension turns 48 dp into pixels for the screen density, e.g. 96 px at density
            // 2.0.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = height;
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = width;

            instruction.setTextSize(35);

        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(31);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(23);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(30);

            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = height;
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = width;

            instruction.setTextSize(28);
        }
        // The back icon goes through the same confirmation path as the system back button.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        // Runs after every view in the content tree is set up, so all of them get the font.
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LinearLayout adsLayout = findViewById(R.id.adslayoutq2);
        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        // The banner and native ads fill these two containers; resume, pause and destroy are
        // forwarded to the helper in the lifecycle methods.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this,adsLayout , frameLayout );
    }

    /**
     * Starts a new round; called on create, after a won round, after losing and regaining focus,
     * and when the back dialog is cancelled during the watch phase.
     */
    private void refresh() {
        final ArrayList<String> arrayList = new ArrayList<>();

        arrayList.add("easy");
        arrayList.add("medium");
        arrayList.add("hard");

        Collections.shuffle(arrayList);
        // A shuffled list of the three levels is read at index 1, so each round picks one of them
        // at random.
        level = arrayList.get(1);
        Log.e("mode is - ", level + "");

        // Easy, e.g., lights 3 cells on a 3x3 or 4x4 grid with 5 s to watch and 4 s to answer;
        // hard lights 5 cells on a 7x7 or 8x8 grid with 8 s to watch.
        if (level.equals("easy")) {
            min_blinks = 3;
            max_blinks = 4;
            timeForQuestionDisplay = 5000;
            timeForOptionsDsiplay = 4000;
            total_blinks = 3;
        } else if (level.equals("medium")) {
            min_blinks = 5;
            max_blinks = 6;
            total_blinks = 4;
            timeForQuestionDisplay = 6000;
            timeForOptionsDsiplay = 4000;
        } else if (level.equals("hard")) {
            min_blinks = 7;
            max_blinks = 8;
            total_blinks = 5;
            timeForQuestionDisplay = 8000;
            timeForOptionsDsiplay = 4000;
        }
        // The old timer is cancelled first so that only one CountDownTimer ticks; the new one
        // continues from the saved remaining time.
        if (timerRunning)
            stopTimer();
        startTimer();
        // Puts the phase back to watching and makes timeCounter the start of this round.
        refresh1();

        // Taps stay disabled until the blink chain has shown the whole sequence.
        gridView.setEnabled(false);
        curr_blink = 0;
        // The lists are static, so entries from the last round would remain without these clears.
        grid_to_blinks.clear();
        user_input.clear();
        isBlinked = false;
        dialogDisplayed = false;

        showAnswer = false;
        timeUp = false;
        resetAdapter = false;
        gamePaused = false;
        secoondScreen = false;
        isGameEnding=false;


        hideOptions();
        count = 0;


        // nextInt(max - min + 1) + min gives a side within the range, e.g. nextInt(2) + 3 is 3 or
        // 4 for easy.
        one_side_length = random.nextInt(max_blinks - min_blinks + 1) + min_blinks;


        total_images = one_side_length * one_side_length;
        gridView.setNumColumns(one_side_length);


        progressBar.setProgress(0);
        Log.e("AAAA " + total_blinks, "pro  " + progressBar.getProgress());


        // Draws again until the index is new; this ends because total_blinks (at most 5) is well
        // below total_images (at least 9).
        for (int i = 0; i < total_blinks; i++) {
            int index;
            do {
                index = random.nextInt(total_images);
            } while (grid_to_blinks.contains(index));

            grid_to_blinks.add(index);

        }

        // The first target cell is lit at once with isBlinked true, so the first blink step blanks
        // it.
        ArrayList<Integer> blinksList = getZerosArray();
        blinksList.set(grid_to_blinks.get(curr_blink), 1);
        blinkAndMissAdapter = new Concentration4Adapter(this, blinksList, Color.BLACK, position);
        gridView.setAdapter(blinkAndMissAdapter);
        isBlinked = true;


        txtScore.setText("" + Score);

        blink();


    }

    /**
     * Returns false when no active network exists or it is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Each call posts one step; a blanked step advances curr_blink, a lit step shows
     * grid_to_blinks[curr_blink], and the step posts the next call. For 3 cells: lit, blank, lit,
     * blank, lit, blank, with count reaching 5 on the last step, which enables taps.
     */
    void blink() {
        count++;

        Log.e("AAAA  ", "isBlinked  " + isBlinked);
        runnable = new Runnable() {
            @Override
            public void run() {
                if (isBlinked) {
                    blinkAndMissAdapter = new Concentration4Adapter(Concentration4Activity.this, getZerosArray(), Color.BLACK, position);
                    gridView.setAdapter(blinkAndMissAdapter);
                    isBlinked = false;
                    curr_blink++;
                    Log.e("AAA ", "current blink " + curr_blink);
                } else {

                    ArrayList<Integer> blinksList = getZerosArray();
                    Log.e("AAA ", "cutt blink " + curr_blink);
                    blinksList.set(grid_to_blinks.get(curr_blink), 1);
                    blinkAndMissAdapter = new Concentration4Adapter(Concentration4Activity.this, blinksList, Color.BLACK, position);
                    gridView.setAdapter(blinkAndMissAdapter);
                    isBlinked = true;

                }

                // The chain stops early while a dialog is open or the game is paused; those paths
                // start a fresh round with refresh.
                if (count < (total_blinks * 2) - 1) {
                    if (!dialogDisplayed && !gamePaused) {
                        blink();
                    }

                } else {
                    // Reapplies the final, blank adapter and lets the player tap.
                    gridView.setAdapter(blinkAndMissAdapter);
                    gridView.setEnabled(true);

                }

            }
        };

        handler = new Handler();
        // Spreads the watch time over the 2n - 1 steps with integer division: easy 5000 / 5 = 1000
        // ms, medium 6000 / 7 = 857 ms, hard 8000 / 9 = 888 ms.
        int delay = timeForQuestionDisplay / ((total_blinks * 2) - 1);
        handler.postDelayed(runnable, delay);
    }

    /**
     * One 0 per cell, sized by total_images from the current round; callers set a 1 at the lit
     * cell.
     */
    private ArrayList<Integer> getZerosArray() {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < total_images; i++) {
            list.add(0);

        }
        return list;
    }

    private void init() {
        progressBar = findViewById(R.id.progressBar);
        txtScore = findViewById(R.id.txtScore);
        instruction = findViewById(R.id.instruction);
        sharedPreferences = getSharedPreferences(pref, MODE_PRIVATE);
        editor = sharedPreferences.edit();
        random = new Random();
        gridView = findViewById(R.id.blink_gridview);
        // one_side_length is still 0 on the first call; refresh sets the real column count.
        gridView.setNumColumns(one_side_length);

    }

    /**
     * Ticks every 500 ms and uses the phase flag to decide what each tick does;
     * timeLeftInMillisceonds is updated on each tick, so a later restart continues from where it
     * stopped.
     */
    public void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();
                if (canShowOptions) {

                    instruction.setText(getResources().getString(R.string.instruction_4_1));
                    progressBar.setMax((int) timeForQuestionDisplay / 1000);

                    // Switches to the answer phase on the first tick more than
                    // timeForQuestionDisplay after timeCounter, e.g. 5000 ms for easy, and
                    // restarts timeCounter there.
                    if (timeLeftInMillisceonds < timeCounter - timeForQuestionDisplay) {
                        timeCounter = timeLeftInMillisceonds;
                        showOptions();
                        secoondScreen = true;
                        progressBar.setProgress((int) timeForQuestionDisplay / 1000);
                    } else {
                        // Progress is in whole seconds: 2600 ms elapsed shows 2 out of 5.
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);

                    }

                } else {
                    Log.e("AAAA  ", "options  " + timeForOptionsDsiplay);

                    instruction.setText(getResources().getString(R.string.instruction_4_2));
                    progressBar.setMax((int) timeForOptionsDsiplay / 1000);

                    // The answer window has passed without a full sequence: the grid is blanked
                    // and the game ends, unless gameOver already ran.
                    if (timeLeftInMillisceonds < timeCounter - timeForOptionsDsiplay) {
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);
                        showAnswer = true;
                        timeUp = true;
                        blinkAndMissAdapter = new Concentration4Adapter(Concentration4Activity.this, getZerosArray(), Color.BLACK, position);
                        gridView.setAdapter(blinkAndMissAdapter);
                        if (!dialogDisplayed) {
                            gameOver();}

                    } else {

                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);

                        // With a 4000 ms window the bar max is 4, so reaching 3 marks the last
                        // second and back presses stop opening the dialog.
                        if (progressBar.getProgress() == (int) (timeForOptionsDsiplay/1000)-1){
                            Log.e("AAAA  ", "erfdgfdg");
                            isGameEnding = true;

                        }

                    }


                }

            }

            @Override
            public void onFinish() {
                // Reached only if the whole remaining countdown runs out.
                if (!dialogDisplayed) {
                    gameOver();

                }

            }
        }.start();
        timerRunning = true;

    }

    /**
     * Ends the game: saves the best score, picks a rating emoji and sound from the score, fills
     * the game-over dialog, then opens GameScoreActivity.
     */
    private void gameOver() {
        stopTimer();

        final Bundle bundle = getIntent().getExtras();
        final Dialog dialog = new Dialog(Concentration4Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_dialog_gameover);

        TextView lblgameover, txtScore, txtHighScore, btnHome, btnBack, btnPlayagain;
        lblgameover = dialog.findViewById(R.id.lblGameOver);
        txtScore = dialog.findViewById(R.id.txtScore);
        txtHighScore = dialog.findViewById(R.id.txtHighScore);
        btnHome = dialog.findViewById(R.id.btnHome);
        btnBack = dialog.findViewById(R.id.btnBack);
        btnPlayagain = dialog.findViewById(R.id.btnPlayAgain);

        dialog.findViewById(R.id.relHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relPlayAgain).setBackgroundResource(CommonData.getBackground(position));


        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));


        // The easylocks values are only read and logged here; the rating uses mediumlocks.
        TypedArray imgs = getResources().obtainTypedArray(R.array.easylocks);
        Integer[] mThumbIdsEasy = new Integer[imgs.length()];
        for (int h = 0; h < mThumbIdsEasy.length; h++) {
            mThumbIdsEasy[h] = imgs.getInteger(h, 0);
        }
        imgs.recycle();

        for (int h = 0; h < mThumbIdsEasy.length; h++) {
            Log.v("%%%%", "EasyLock id " + h + " is " + mThumbIdsEasy[h]);
        }


        // mediumlocks[position] is the reference score for the rating tiers below.
        TypedArray imgs1 = getResources().obtainTypedArray(R.array.mediumlocks);
        Integer[] mThumbIdsMedium = new Integer[imgs1.length()];
        for (int h = 0; h < mThumbIdsMedium.length; h++) {
            mThumbIdsMedium[h] = imgs1.getInteger(h, 0);
        }
        imgs1.recycle();

        for (int h = 0; h < mThumbIdsMedium.length; h++) {
            Log.v("%%%%", "MediumLock id " + h + " is " + mThumbIdsMedium[h]);
        }

        // The best score is kept under the Category string as key and is only overwritten by a
        // higher score; commit writes it synchronously.
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
            highScore = Score;
            editor.putInt(bundle.getString("Category"), Score);
            editor.commit();

        } else {
            highScore = sharedPreferences.getInt(bundle.getString("Category"), 0);
        }


        // Frees the player from an earlier call before a new one is created.
        if (gameover_music != null) {
            gameover_music.release();
        }
        Integer emojiId;
        // Tiers are percentages of the reference, multiplied before dividing in integer math: a
        // reference of 50 and a percentage of 40 give 50 * 40 / 100 = 20, so scores below 20 land
        // in this tier.
        if (Score < mThumbIdsMedium[position] * getResources().getInteger(R.integer.poor) / 100) {


            //Randomising poor_emojis
            TypedArray imgs3 = getResources().obtainTypedArray(R.array.poor_emoji);
            Integer[] mThumbIds3 = new Integer[imgs3.length()];
            for (int h = 0; h < mThumbIds3.length; h++) {
                mThumbIds3[h] = imgs3.getResourceId(h, 0);
            }
            imgs3.recycle();

            // Picks one emoji at random from the tier's array.
            emojiId = mThumbIds3[new Random().nextInt(mThumbIds3.length)];

            gameover_music = MediaPlayer.create(Concentration4Activity.this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (Score < mThumbIdsMedium[position] * getResources().getInteger(R.integer.good) / 100) {
            //Randomising good_emojis
            TypedArray imgs2 = getResources().obtainTypedArray(R.array.good_emoji);
            Integer[] mThumbIds2 = new Integer[imgs2.length()];
            for (int h = 0; h < mThumbIds2.length; h++) {
                mThumbIds2[h] = imgs2.getResourceId(h, 0);
            }
            imgs2.recycle();
            emojiId = mThumbIds2[new Random().nextInt(mThumbIds2.length)];

            gameover_music = MediaPlayer.create(Concentration4Activity.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (Score < mThumbIdsMedium[position] * getResources().getInteger(R.integer.better) / 100) {
            //Randomising better_emojis
            TypedArray imgs4 = getResources().obtainTypedArray(R.array.better_emoji);
            Integer[] mThumbIds1 = new Integer[imgs4.length()];
            for (int h = 0; h < mThumbIds1.length; h++) {
                mThumbIds1[h] = imgs4.getResourceId(h, 0);
            }
            imgs4.recycle();
            emojiId = mThumbIds1[new Random().nextInt(mThumbIds1.length)];
            gameover_music = MediaPlayer.create(Concentration4Activity.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {
            TypedArray imgs5 = getResources().obtainTypedArray(R.array.best_emoji);
            Integer[] mThumbIds = new Integer[imgs5.length()];
            for (int h = 0; h < mThumbIds.length; h++) {
                mThumbIds[h] = imgs5.getResourceId(h, 0);
            }
            imgs5.recycle();
            emojiId = mThumbIds[new Random().nextInt(mThumbIds.length)];
            gameover_music = MediaPlayer.create(Concentration4Activity.this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }
        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emojiId);
        gameover_music.start();


        // A timeout gets the time-up label and clears timeUp; a wrong tap keeps the layout's
        // label.
        if (timeUp) {
            timeUp = false;
            lblgameover.setText(getResources().getString(R.string.time_up));
            txtScore.setText(getResources().getString(R.string.Score) + Score);
            txtHighScore.setText(getResources().getString(R.string.highScoretext) + highScore);
        } else {
            txtScore.setText(getResources().getString(R.string.Score) + Score);
            txtHighScore.setText(getResources().getString(R.string.highScoretext) + " " + highScore);
        }


        // Back finishes this screen and opens GameTutorial with the same extras.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                dialog.cancel();
                Intent intent2 = new Intent(Concentration4Activity.this, GameTutorial.class);
                intent2.putExtras(getIntent().getExtras());
                startActivity(intent2);

            }
        });
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });
        // Play again relaunches this activity with the same extras, so the level and Category stay
        // the same.
        btnPlayagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Score = 0;
                Concentration4Activity.this.txtScore.setText("" + Score);
                finish();
                Intent intent = new Intent(Concentration4Activity.this, Concentration4Activity.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
                dialog.cancel();
            }
        });


        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        stopTimer();

        // The high score passed on is read back from preferences after the update above.
        Intent intent = new Intent(Concentration4Activity.this, GameScoreActivity.class);
        intent.putExtra("currentscore", Score);
        intent.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(intent);


        // Set last; from here on ticks, taps and onResume skip calling gameOver again or
        // restarting.
        dialogDisplayed = true;
    }

    /**
     * Starts the answer phase: the grid gets a listener that checks each tap against the next
     * expected cell.
     */
    private void showOptions() {
        canShowOptions = false;
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The expected cell walks the list backwards: for grid_to_blinks [7, 2, 11], taps
                // must be 11, then 2, then 7.
                if (grid_to_blinks.get(total_blinks - 1).equals(position)) {
                    user_input.add(position);
                    total_blinks--;
                    Log.e("AAAA ", "userInput " + user_input.size());
                    resetAdapter = true;
                    // The listener's position parameter hides the field, so the field is reached
                    // through Concentration4Activity.this.
                    blinkAndMissAdapter = new Concentration4Adapter(Concentration4Activity.this, getZerosArray(), Color.BLACK, Concentration4Activity.this.position);
                    gridView.setAdapter(blinkAndMissAdapter);
                } else {
                    // Any wrong tap ends the game at once.
                    showAnswer = true;
                    blinkAndMissAdapter = new Concentration4Adapter(Concentration4Activity.this, getZerosArray(), Color.BLACK, Concentration4Activity.this.position);
                    gridView.setAdapter(blinkAndMissAdapter);
                    if (!dialogDisplayed) {
                        gameOver();}

                }


                // All cells tapped: the score rises by 10 and the timer stops so the answer window
                // cannot expire.
                if (grid_to_blinks.size() == user_input.size()) {
                    Score += 10;
                    ((TextView)findViewById(R.id.txtScore)).setText(""+Score);
                    stopTimer();

                    // The listener is removed so that taps during the 500 ms pause cannot count or
                    // end the game.
                    gridView.setClickable(false);
                    gridView.setOnItemClickListener(null);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // refresh restarts the timer and sets up the next round.
                            refresh();


                        }

                    }, 500);

                }

            }
        });
    }

    /**
     * Returns to the watch phase; onTick reads the flag on its next tick.
     */
    private void hideOptions() {
        canShowOptions = true;

    }

    /**
     * Only cancels; timeLeftInMillisceonds keeps its value, so startTimer resumes from it.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Makes the current remaining time the start of a new watch phase and sizes the bar in seconds
     * for it.
     */
    private void refresh1() {
        hideOptions();
        timeCounter = timeLeftInMillisceonds;
        progressBar.setMax((int) timeForQuestionDisplay / 1000);
    }

    private void updateTimer() {
        int min = (int) timeLeftInMillisceonds / 60000;

        int sec = (int) timeLeftInMillisceonds % 60000 / 1000;

        String time = "" + min;
        time += ":";

    }

    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        Log.e("AAAA  ", "paused  " + gamePaused);
        // After a pause with no dialog showing, the interrupted round is replaced with a new one.
        if (gamePaused) {
            if (!dialogDisplayed) {
                Log.e("ifffff  ", "paused  " + gamePaused);
                stopTimer();
                refresh();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        // The players are released and set to null so a later check does not touch a released
        // player.
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }
        if (level_unlocked_music != null) {
            level_unlocked_music.release();
            level_unlocked_music = null;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        Log.e("aAAA ", "pausessssssssss");
        // Stops the countdown so time does not run while the activity is in the background.
        if (timerRunning){
            stopTimer();}

        if (gameover_music != null && gameover_music.isPlaying()) {
            gameover_music.stop();
        }
        if (level_unlocked_music != null && level_unlocked_music.isPlaying()) {
            level_unlocked_music.stop();
        }

    }


    @Override
    public void onBackPressed() {


        // Back presses are ignored during the last second of the answer window.
        if (isGameEnding == false) {
            stopTimer();
            final Bundle bundle = getIntent().getExtras();
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);

            TextView txtYes, txtCancel;
            txtYes = dialog.findViewById(R.id.btnYes);
            txtCancel = dialog.findViewById(R.id.btnCancel);

            dialog.findViewById(R.id.relYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.relCancel).setBackgroundResource(CommonData.getBackground(position));


            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));


            txtYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Quitting still saves the score if it beats the stored best under the
                    // Category key.
                    if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
                        editor.putInt(bundle.getString("Category"), Score);
                        editor.commit();
                        highScore = Score;

                    } else {
                        highScore = sharedPreferences.getInt(bundle.getString("Category"), 0);
                    }

                    finish();
                    final Intent intent = new Intent(Concentration4Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);

                    dialog.cancel();


                    // Logs a Game_Status event keyed incompleted with the CategorySelected extra.
                    Map<String, String> params = new HashMap<>();
                    params.put("incompleted",bundle.getString("CategorySelected"));
                    FlurryAgent.logEvent("Game_Status", params);

                }
            });
            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling clears dialogDisplayed so ticks and blink steps act again.
                    dialog.cancel();
                    dialogDisplayed = false;
                    // In the watch phase the blink chain stopped while the dialog was open, so a
                    // new round starts; in the answer phase the countdown resumes and timeCounter
                    // is unchanged, so the time spent in the dialog does not count.
                    if (canShowOptions) {
                        refresh();
                    } else {
                        startTimer();
                    }

                }


            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialogDisplayed = true;

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        Log.e("AAAA " + gamePaused, "hasfocus  " + hasFocus);

        // Losing focus marks the game paused and stops the timer; regaining it starts a new round.
        if (!hasFocus) {
            gamePaused = true;
            if (timerRunning) {
                stopTimer();
            }

        } else if (gamePaused) {
            refresh();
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

    AdRequest adRequest;

    /**
     * Builds a personalised request unless the stored flag googleads_consent_np is true, in which
     * case npa set to 1 asks the mediation adapter for non-personalised ads.
     */
    void Req_Admob(int adType) {
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();

            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            //Non-personalized ads request
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        // Type 1 goes on to the native ad request.
        if (adType == 1) { // Native Ads
            Req_AdmobNative();
        }

    }

    void Req_AdmobNative() {
    }

}
