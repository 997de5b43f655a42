/*
 * Runs one memory-game session. A grid of random numbers from 0 to 99 is shown for a timed
 * memorise phase. It is then replaced by a smaller set of options, correctNum of which were in the
 * shown set, and the player must tap all of those before a second timer runs out. Both phases run
 * as a tick loop: a Handler posts a Runnable every 30 ms that advances ps1 or ps2 and re-posts
 * itself by calling progress() or progress2() again, so setting progressFlag1 or progressFlag2
 * stops the loop after the current tick. Finding every correct option waits 500 ms, adds 10
 * points, picks a random difficulty and starts the next round; a wrong tap or the timer ending
 * calls gameOver2() 500 ms later, which saves the high score under the Category extra and opens
 * the score screen. Pausing, focus loss and the back dialog halt the running phase through the
 * same flags, and resuming restarts it from its saved tick count.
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
import android.os.Handler;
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

/**
 * All game state lives in instance fields that are read and written by handler callbacks, click
 * listeners and lifecycle callbacks on the UI thread, so the order in which those callbacks set
 * flags matters more than any single method.
 */
public class Memory5Activity extends Activity {
    TextView numbersText, titleTextView, score;
    GridView gridView;
    Memory5Adapter textGridAdapter;
    ProgressBar progressBar;
    /**
     * Numbers shown during the memorise phase; every number in it counts as a correct tap in the
     * options phase, which is how a tap is judged.
     */
    ArrayList<Integer> randomArray = new ArrayList<>();
    /**
     * Options for the second phase: the first correctNum entries of the shuffled randomArray plus
     * decoys that never appear in randomArray, shuffled again.
     */
    ArrayList<Integer> optionRandomArray = new ArrayList<>();
    /**
     * Static copy of the correct options only, so it is shared by every instance of the class and
     * by code in the same package; it is cleared and refilled each round.
     */
    static ArrayList<Integer> ran = new ArrayList<>();
    /**
     * Static flag set to true when the options timer expires and reset to false at the start of a
     * game and in onDestroy.
     */
    static boolean gridFlag;
    public static Boolean isActivityChanged = false;
    String level;
    int num;
    /**
     * Exclusive upper bound for every generated number, so values fall in 0 to 99.
     */
    int n = 100;
    int position;
    /**
     * After a recognised level exactly one of these is true; getRandomNumbers uses them to choose
     * how many numbers to show.
     */
    boolean easy, medium, hard;
    TextView livesTextView;
    /**
     * Set by onPause so that onResume knows a pause actually happened before it restarts a tick
     * loop.
     */
    boolean onPause;
    /**
     * Total cells in the options grid: 3, 4 or 6 for easy, medium or hard.
     */
    int optionNum;

    int lives = 3;

    /**
     * c counts the correct cells tapped in the current round and is compared with correctNum (1, 2
     * or 3) to detect a completed round.
     */
    int c = 0, correctNum;
    /**
     * Tick counters of the memorise and options phases; both start at -1 so the first tick shows
     * progress 0.
     */
    int ps1;
    int ps2;
    /**
     * Each tick is posted 30 ms after the last, and a counter climbs from -1 to 130, so a phase
     * lasts 131 ticks, about 3.9 seconds.
     */
    int time = 130;// 4 sec
    boolean timeUp;
    /**
     * flag is true once the current round's numbers exist, so progress() does not regenerate them
     * when it is called again on each tick or on resume; flag2 is true once the options phase has
     * ticked, so later calls to progress2() do not enable the grid again.
     */
    boolean flag, flag2;
    /**
     * When true, the matching tick loop stops at its next tick because the Runnable only re-posts
     * itself while its flag is false.
     */
    boolean progressFlag1, progressFlag2;
    /**
     * While true, onBackPressed does nothing; it is set during the last two ticks of the options
     * phase so the quit dialog cannot open on top of the time-up sequence.
     */
    boolean doubleDialog;

    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    Context context;
    FrameLayout frameLayout;
    Handler handler1 = new Handler();
    Handler handler2 = new Handler();
    /**
     * One Handler for each delayed action: the two phase loops, the pause after a correct round,
     * the pause before a restart and the delayed game over.
     */
    Handler greehHandler = new Handler(), redHandler = new Handler(), gameOverHandler = new Handler();
    Runnable runnable1, runnable2, gameOverRunnable;
    /**
     * True while a quit or game-over dialog is in charge; onResume checks it so a tick loop is not
     * restarted behind an open dialog.
     */
    boolean checkDialog;
    private final String pref = "MyPref";
    AdRequest adRequest;
    /**
     * Current score, raised by 10 for each completed round and reset to 0 by init().
     */
    int add = 0;
    /**
     * startbool flags stop a second pause from starting while one is pending, and stopbool flags
     * confirm the pause has finished before the next round begins.
     */
    boolean startboolGreen, stopboolGreen, startboolRed, stopboolRed;
    int iGreen = 0, iRed = 0;
    private MediaPlayer gameover_music;
    private MediaPlayer level_unlocked_music;
    /**
     * Best score for the current category after comparison with the current score.
     */
    int highScore;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory5);

        numbersText = findViewById(R.id.numbersText);
        titleTextView = findViewById(R.id.titleTextView);
        gridView = findViewById(R.id.gridView);
        progressBar = findViewById(R.id.progressBar);
        livesTextView = findViewById(R.id.txtLives);
        score = findViewById(R.id.txtScore);
        frameLayout = findViewById(R.id.fl_adplaceholder);
        context = this;

        sharedPreferences = getSharedPreferences(pref, MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // The launching intent must carry a "level" string and a "Category" string holding an
        // integer; a non-numeric Category makes parseInt throw, and the same string later serves
        // as the preferences key for the high score.
        Bundle extras = getIntent().getExtras();
        level = extras.getString("level");
        position = Integer.parseInt(extras.getString("Category"));

        View topLayout = findViewById(R.id.topLayout);
        topLayout.setBackgroundResource(CommonData.getTopBackground(position));

        // Starts the first round at once, so the memorise timer is already running when onCreate
        // returns.
        init();

/*  ----------------Back button clicks------------ */
        ImageView imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Handles a tap in either phase; in the memorise phase the grid is disabled, so only taps
        // on option cells take effect.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> ad, View v, int position, long id) {
                // The cell's tag is turned into a string and parsed as the number it shows; a
                // missing tag becomes "null" and parseInt throws.
                String tag = v.getTag() + "";
                int val = Integer.parseInt(tag);
                // Correct cell: it is highlighted and disabled, and checking isEnabled first means
                // a second tap on the same cell cannot count twice.
                if (randomArray.contains(val)) {
                    v.setBackgroundResource(getResources().getIdentifier("correct_bg_curve", "drawable", getPackageName()));
                    TextView txtview = v.findViewById(R.id.text);
                    txtview.setTextColor(Color.BLACK);
                    if (ad.getChildAt(position).isEnabled()) {
                        c++;
                    }
                    ad.getChildAt(position).setEnabled(false);
                } else {
                    // Wrong cell: the whole grid is disabled and c is cleared, so the completion
                    // check below can never fire in this branch because correctNum is at least 1.
                    gridView.setEnabled(false);
                    c = 0;
                    v.setBackgroundResource(getResources().getIdentifier("wrong_bg_curve", "drawable", getPackageName()));

                    // reveal the correct answers before the game ends
                    for (int i = 0; i < ad.getChildCount(); i++) {
                        if (randomArray.contains(Integer.parseInt(ad.getChildAt(i).getTag().toString()))) {
                            ad.getChildAt(i).setBackgroundResource(getResources().getIdentifier("correct_bg_curve",
                                    "drawable", getPackageName()));
                            TextView txt = ad.getChildAt(i).findViewById(R.id.text);
                            txt.setTextColor(Color.BLACK);
                        }
                    }
                    // The 500 ms delay keeps the revealed answers on screen before gameOver2 runs.
                    gameOverHandler.postDelayed(gameOverRunnable, 500);
                }
                // For example, on medium correctNum is 2, so the second distinct correct tap stops
                // the options timer, clears doubleDialog so back works again, and starts the green
                // pause that scores the round.
                if (c == correctNum) {
                    handler2.removeCallbacks(runnable2);
                    doubleDialog = false;
                    gridView.setEnabled(false);
                    startGreenRunnable();
                }
            }
        });

        // Runs gameOver2 once and then removes any further copies of itself still queued on
        // gameOverHandler.
        gameOverRunnable = new Runnable() {
            @Override
            public void run() {
                gameOver2();
                gameOverHandler.removeCallbacks(gameOverRunnable);
            }
        };

        // Masks the screen layout bits down to the size class, so only the xlarge and large cases
        // enlarge the timer, lives and score text and fix the back button at 48 dp; other sizes
        // keep the layout's own values.
        int size = getApplicationContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;

        switch ( size  ) {
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:

                TextView txtTimer = findViewById(R.id.txtTimer);
                txtTimer.setTextSize(39);

                TextView lblLives = findViewById(R.id.lblLives);
                lblLives.setTextSize(26);

                TextView txtLives = findViewById(R.id.txtLives);
                txtLives.setTextSize(36);

                TextView lblScore = findViewById(R.id.lblScore);
                lblScore.setTextSize(28);

                TextView txtScore = findViewById(R.id.txtScore);
                txtScore.setTextSize(36);

                ImageView imgBack1 = findViewById(R.id.imgBack);
                imgBack1.getLayoutParams().height = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
                imgBack1.getLayoutParams().width = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

                RelativeLayout.LayoutParams txtparams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                txtparams.setMargins(0, 0, 0, 60);

                RelativeLayout.LayoutParams frparam = new RelativeLayout.LayoutParams(-1,
                        (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
                frparam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:

                TextView txtTimer2 = findViewById(R.id.txtTimer);
                txtTimer2.setTextSize(31);

                TextView lblLives2 = findViewById(R.id.lblLives);
                lblLives2.setTextSize(21);

                TextView txtLives2 = findViewById(R.id.txtLives);
                txtLives2.setTextSize(30);

                TextView lblScore2 = findViewById(R.id.lblScore);
                lblScore2.setTextSize(23);

                TextView txtScore2 = findViewById(R.id.txtScore);
                txtScore2.setTextSize(30);

                ImageView imgBack2 = findViewById(R.id.imgBack);
                imgBack2.getLayoutParams().height = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
                imgBack2.getLayoutParams().width = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

                RelativeLayout.LayoutParams txtparams2 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                txtparams2.setMargins(0, 0, 0, 45);
                break;
        }


        // Applies the bundled bold font to every text view under the content root.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        // Starts the Mobile Ads SDK with an empty completion callback, so ad loading below does
        // not wait for it.
        MobileAds.initialize(Memory5Activity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        /*         Load Ads Cards       */
        LinearLayout linearLayout = findViewById(R.id.adsLayout);
        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);

        // Loads the native and banner ads into the ad container; the same object later receives
        // the pause, resume and destroy calls.
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(Memory5Activity.this, linearLayout, frameLayout);

    }

    /*--------- Initialize the layout -----*/
    void init() {
        // Level set
        if (level.equalsIgnoreCase("easy")) {
            // Difficulty table: easy has 3 options with 1 correct, medium 4 with 2, hard 6 with 3.
            // A level string matching none of these leaves the previous values in place.
            optionNum = 3;
            correctNum = 1;
            easy = true;
            medium = false;
            hard = false;
            add = 0;
            timeUp = false;
        } else if (level.equalsIgnoreCase("medium")) {
            optionNum = 4;
            correctNum = 2;
            easy = false;
            medium = true;
            hard = false;
            add = 0;
            timeUp = false;
        } else if (level.equalsIgnoreCase("hard")) {
            optionNum = 6;
            correctNum = 3;
            easy = false;
            medium = false;
            hard = true;
            add = 0;
            timeUp = false;
        }

// initialize
        gridFlag = false;
        // Resets the session: lives to 3, both tick counters to -1, and flag to false so
        // progress() draws new numbers; progressFlag1 and progressFlag2 are not touched here, so a
        // caller restarting the game must clear them first.
        progressBar.setVisibility(View.VISIBLE);
        numbersText.setVisibility(View.VISIBLE);
        titleTextView.setVisibility(View.VISIBLE);
        score.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        ps1 = -1;
        ps2 = -1;
        livesTextView.setVisibility(View.VISIBLE);
        score.setVisibility(View.VISIBLE);
        flag = false;
        lives = 3;
        score.setText("" + add);

        Log.e("init ", "progress ");
        // Starts the memorise phase; nothing else is needed to begin play.
        progress();
    }

    /*--------- Picks the numbers to memorise and the answer options -----*/
    void getRandomNumbers() {

        // Chooses how many numbers to show by drawing 0 to 9 until the value lands in the range: 3
        // or 4 for easy, 4 or 5 for medium, 5 or 6 for hard.
        if (easy) {
            do {
                num = new Random().nextInt(10);
            } while (num < 3 || num > 4);
        } else if (medium) {
            do {
                num = new Random().nextInt(10);
            } while (num < 4 || num > 5);
        } else if (hard) {
            do {
                num = new Random().nextInt(10);
            } while (num < 5 || num > 6);
        }

        // All three lists are rebuilt from empty each round, so nothing from the last round can
        // leak into the options.
        randomArray.clear();
        optionRandomArray.clear();
        ran.clear();
        int r;
        // Redraws on a repeat, so randomArray holds num distinct values below n.
        for (int i = 0; i < num; i++) {
            do {
                r = new Random().nextInt(n);
            } while (randomArray.contains(r));
            randomArray.add(r);
        }

        // Shuffling before taking the first correctNum entries makes the correct options a random
        // subset of the shown numbers.
        Collections.shuffle(randomArray);

        // For example, medium with num 5 copies two shown numbers into the options, and the loop
        // below adds two decoys to reach optionNum 4.
        for (int j = 0; j < correctNum; j++) {
            optionRandomArray.add(j, randomArray.get(j));
            ran.add(j, randomArray.get(j));
        }

        // A decoy must be absent from both lists, so it can never be judged correct and never
        // repeats in the grid.
        for (int i = correctNum; i < optionNum; i++) {
            do {
                r = new Random().nextInt(n);
            } while (randomArray.contains(r) || optionRandomArray.contains(r));
            optionRandomArray.add(r);
        }

        Log.e("optionsssssss", optionRandomArray + "    " + ran);
        // Without this shuffle the correct options would always sit in the first cells.
        Collections.shuffle(optionRandomArray);

        // The grid first shows the numbers to memorise; the options adapter is set when the
        // memorise timer ends.
        textGridAdapter = new Memory5Adapter(context, randomArray);
        gridView.setAdapter(textGridAdapter);
    }


    /*------- Progress that decides when to show number array to user ---------*/
    public void progress() {
        // Runs at the start of a round and again on every memorise tick, so each statement here
        // must be safe to repeat.
        titleTextView.setText(context.getResources().getString(R.string.memory5_3));

        // Stops any options-phase tick still queued, for example from the previous round.
        handler2.removeCallbacks(runnable2);

        numbersText.setVisibility(View.INVISIBLE);
        gridView.setVisibility(View.VISIBLE);
        gridView.setEnabled(false);

        progressBar.setMax(time);
        // Only the first call in a round draws numbers; ticks and resumes keep the same set
        // because flag is then true.
        if (!flag) {
            getRandomNumbers();
        }
        runnable1 = new Runnable() {
            @Override
            public void run() {
                // A tick advances ps1 and schedules the next one through progress(); once
                // progressFlag1 is set, the tick does nothing and the loop ends.
                if (ps1 < time && !progressFlag1) {
                    ps1++;
                    progressBar.setProgress(ps1);
                    flag = true;
                    progress();
                }

                // On the tick where ps1 reaches 130, the grid switches to the options and the
                // options phase begins with ps2 reset; progress2 also removes the memorise tick
                // that progress() has just queued.
                if (ps1 == time) {
                    progressFlag1 = true;
                    progressFlag2 = false;
                    flag = false;
                    flag2 = false;
                    ps2 = -1;

                    numbersText.setVisibility(View.INVISIBLE);

                    textGridAdapter = new Memory5Adapter(context, optionRandomArray);
                    gridView.setAdapter(textGridAdapter);
                    progress2();
                }
            }
        };
        // The 30 ms delay sets the tick rate of the memorise phase.
        handler1.postDelayed(runnable1, 30);
    }

    /*------- Progress that decides when to close number array to user according to Time ---------*/
    public void progress2() {
        // The "s" is left off only on easy, where exactly one number has to be found.
        if (easy) {
            titleTextView.setText(context.getResources().getString(R.string.memory5_1) + " " + correctNum +
                    " " + context.getResources().getString(R.string.memory5_2));
        } else {
            titleTextView.setText(context.getResources().getString(R.string.memory5_1) + " " + correctNum + " "
                    + context.getResources().getString(R.string.memory5_2) + "s");
        }

        // Cancels any memorise tick still pending so the two loops never run together.
        handler1.removeCallbacks(runnable1);
        progressBar.setMax(time);
        // Only the first call of the options phase enables the grid; later ticks must not
        // re-enable it after a wrong tap or a completed round has disabled it.
        if (!flag2) {
            gridView.setVisibility(View.VISIBLE);
            gridView.setEnabled(true);
        }
        runnable2 = new Runnable() {
            @Override
            public void run() {
                // Same tick pattern as the memorise phase, driven by ps2 and progressFlag2.
                if (ps2 < time && !progressFlag2) {
                    flag2 = true;
                    ps2++;
                    progressBar.setProgress(ps2);
                    progress2();
                }
                // Blocks the quit dialog from the final tick onward.
                if (ps2 == time - 1) {
                    doubleDialog = true;
                }
                // Time up: the options are redrawn from a new adapter, the loop is stopped, timeUp
                // marks the cause for the dialog label, and game over follows 500 ms later.
                if (ps2 == time && flag2) {
                    doubleDialog = true;
                    gridFlag = true;
                    textGridAdapter = new Memory5Adapter(context, optionRandomArray);
                    gridView.setAdapter(textGridAdapter);
                    progressFlag2 = true;
                    ps1 = -1;
                    timeUp = true;
                    flag2 = false;
                    gridView.setEnabled(false);
                    gameOverHandler.postDelayed(gameOverRunnable, 500);
                }
            }
        };
        handler2.postDelayed(runnable2, 30);
    }

    /*------- Game Over Dialog ---------*/
    public void gameOver2() {
        // Stops both tick loops and sets both progress flags, and sets checkDialog so that
        // onResume does not restart them while the game is over.
        c = 0;
        doubleDialog = false;
        handler1.removeCallbacks(runnable1);
        handler2.removeCallbacks(runnable2);

        Bundle bundle = getIntent().getExtras();
        progressFlag1 = true;
        progressFlag2 = true;
        flag = false;
        checkDialog = true;

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        String lang = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", lang);
        // Any language code containing "en" uses the first game-over layout; all others use the
        // alternative one.
        if (lang.contains("en")) {
            //to ensure language for dialog lbl
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        TextView lblGameOver = (TextView) dialog.findViewById(R.id.lblGameOver);
        TextView txtScore = (TextView) dialog.findViewById(R.id.txtScore);
        TextView txtHighScore = (TextView) dialog.findViewById(R.id.txtHighScore);
        TextView btnHome = (TextView) dialog.findViewById(R.id.btnHome);
        TextView btnBack = (TextView) dialog.findViewById(R.id.btnBack);
        TextView btnPlayAgain = (TextView) dialog.findViewById(R.id.btnPlayAgain);

        View relHome = dialog.findViewById(R.id.relHome);
        View relBack = dialog.findViewById(R.id.relBack);
        View relPlayAgain = dialog.findViewById(R.id.relPlayAgain);

        relHome.setBackgroundResource(CommonData.getBackground(position));
        relBack.setBackgroundResource(CommonData.getBackground(position));
        relPlayAgain.setBackgroundResource(CommonData.getBackground(position));

        /*         apply the app font to the dialog         */
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        // Reads the lock thresholds from integer array resources; only the medium array is used
        // below, indexed by the category number, so that array needs an entry for every category.
        TypedArray ta = getResources().obtainTypedArray(R.array.easylocks);
        Integer[] easyLock = new Integer[ta.length()];
        for (int i = 0; i < easyLock.length; i++) {
            easyLock[i] = ta.getInteger(i, 0);
        }
        ta.recycle(); // Important!
        for (int i = 0; i < easyLock.length; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easyLock[i]);
        }

        TypedArray ta2 = getResources().obtainTypedArray(R.array.mediumlocks);
        Integer[] mediumLock = new Integer[ta2.length()];
        for (int i = 0; i < mediumLock.length; i++) {
            mediumLock[i] = ta2.getInteger(i, 0);
        }
        ta2.recycle(); // Important!
        for (int i = 0; i < mediumLock.length; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumLock[i]);
        }

        // Keeps the higher of the stored and current score under the Category key; commit writes
        // synchronously, so the score screen below reads the updated value.
        highScore = sharedPreferences.getInt((bundle.getString("Category")), 0);
        if (sharedPreferences.getInt((bundle.getString("Category")), 0) < add) {
            editor.putInt((bundle.getString("Category")), add);
            editor.commit();
            highScore = add;
        } else {
            highScore = sharedPreferences.getInt((bundle.getString("Category")), 0);
        }

        /**
         * Select emoji and sound for user based on his score.
         * if user score lies between poor score then select poor emoji and a sound
         */
        if (gameover_music != null) {
            // Releases the player from an earlier game over before a new one is created, so only
            // one game-over player is held at a time.
            gameover_music.release();
        }
        Integer levelUp_emoji;
        // Tiers are percentages of the category's medium lock value, with each integer resource
        // divided by 100. With a lock value of 200 and a resource of 30, a score below 60 picks
        // the poor tier; each later branch is tested only when the earlier ones fail.
        if (add < ((mediumLock[position] * getResources().getInteger(R.integer.poor)) / 100)) {

            // ******************** emoji crying
            ta = getResources().obtainTypedArray(R.array.poor_emoji);
            Integer[] crying_emoji = new Integer[ta.length()];

            for (int i = 0; i < crying_emoji.length; i++) {
                crying_emoji[i] = ta.getResourceId(i, 0);
            }
            ta.recycle(); // Important!

            // Picks one image at random from the tier's array; an empty array would make nextInt
            // throw.
            int rand = new Random().nextInt(crying_emoji.length);
            levelUp_emoji = crying_emoji[rand];

            // ******************** gameover Sounds
            gameover_music = MediaPlayer.create(Memory5Activity.this, R.raw.poor_gameover);
            gameover_music.setVolume(100.0f, 100.0f);
        }
        else if (add < ((mediumLock[position] * getResources().getInteger(R.integer.good)) / 100)) {
            // ******************** emoji level smiling
            ta = getResources().obtainTypedArray(R.array.good_emoji);
            Integer[] smiling_emoji = new Integer[ta.length()];

            for (int i = 0; i < smiling_emoji.length; i++) {
                smiling_emoji[i] = ta.getResourceId(i, 0);
            }
            ta.recycle(); // Important!

            int rand = new Random().nextInt(smiling_emoji.length);
            levelUp_emoji = smiling_emoji[rand];

            // ******************** gameover Sounds
            gameover_music = MediaPlayer.create(Memory5Activity.this, R.raw.medium_gameover);
            gameover_music.setVolume(100.0f, 100.0f);
        }
        else if (add < ((mediumLock[position] * getResources().getInteger(R.integer.better)) / 100)) {
            // ******************** emoji level smiling
            ta = getResources().obtainTypedArray(R.array.better_emoji);
            Integer[] smiling_emoji = new Integer[ta.length()];

            for (int i = 0; i < smiling_emoji.length; i++) {
                smiling_emoji[i] = ta.getResourceId(i, 0);
            }
            ta.recycle(); // Important!

            int rand = new Random().nextInt(smiling_emoji.length);
            levelUp_emoji = smiling_emoji[rand];

            // ******************** gameover Sounds
            gameover_music = MediaPlayer.create(Memory5Activity.this, R.raw.medium_gameover);
            gameover_music.setVolume(100.0f, 100.0f);
        } else {
            // ******************** emoji best
            ta = getResources().obtainTypedArray(R.array.best_emoji);
            Integer[] best_emoji = new Integer[ta.length()];

            for (int i = 0; i < best_emoji.length; i++) {
                best_emoji[i] = ta.getResourceId(i, 0);
            }
            ta.recycle(); // Important!

            int rand = new Random().nextInt(best_emoji.length);
            levelUp_emoji = best_emoji[rand];

            // ******************** gameover Sounds
            gameover_music = MediaPlayer.create(Memory5Activity.this, R.raw.good_gameover);
            gameover_music.setVolume(100.0f, 100.0f);
        }
        ImageView imgEmoji = (ImageView) dialog.findViewById(R.id.imgEmoji);
        imgEmoji.setImageResource(levelUp_emoji);
        // gameover_music is always assigned by one of the four branches above, so it is not null
        // here.
        gameover_music.start();
        // The time-up label is set only when the options timer ran out; the flag is cleared so the
        // next game starts without it.
        if (timeUp) {
            timeUp = false;
            lblGameOver.setText(getResources().getString(R.string.time_up));
            txtScore.setText(getResources().getString(R.string.Score) + add);
            txtHighScore.setText(getResources().getString(R.string.highScoretext) + highScore);
        } else {
            txtScore.setText(getResources().getString(R.string.Score) + add);
            txtHighScore.setText(getResources().getString(R.string.highScoretext) + " " + highScore);
        }

        // Closes this game and reopens the tutorial screen with the same extras.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.cancel();

                Intent pre = new Intent(Memory5Activity.this, GameTutorial.class);
                pre.putExtras(getIntent().getExtras());
                startActivity(pre);
            }
        });
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });
        // Clears the progress flags and checkDialog before init() so the new memorise loop is
        // allowed to tick and onResume can restart it after a pause.
        btnPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressFlag1 = false;
                progressFlag2 = false;
                checkDialog = false;
                add = 0;
                timeUp = false;
                gridFlag = false;

                init();
                dialog.cancel();

            }
        });

        // Tapping outside the dialog or pressing back does not close it; only its three buttons
        // do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // the score screen is shown instead of the dialog
        Intent intent = new Intent(this, GameScoreActivity.class);
        Log.e("Mental Activity 7", "Score " + add);
        intent.putExtra("currentscore", add);
        // The high score is read back after the commit above, so it already includes this game's
        // score if that was higher.
        intent.putExtra("highscore", sharedPreferences.getInt((bundle.getString("Category")), 0));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The quit dialog opens only outside the final ticks of the options phase; otherwise the
        // back press is ignored.
        if (!doubleDialog) {
            checkDialog = true;
            final Bundle bundle = getIntent().getExtras();
            // Halts whichever phase is running: the memorise loop if its flag is still clear,
            // otherwise the options loop.
            if (!progressFlag1) {
                progressFlag1 = true;
            } else if (!progressFlag2) {
                progressFlag2 = true;
            }

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);

            TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
            TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);

            View relYes = dialog.findViewById(R.id.relYes);
            View relCancel = dialog.findViewById(R.id.relCancel);

            relYes.setBackgroundResource(CommonData.getBackground(position));
            relCancel.setBackgroundResource(CommonData.getBackground(position));

            /*     apply the app font to the dialog      */
            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));


            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Quitting still saves the score as a high score when it beats the stored one.
                    highScore = sharedPreferences.getInt((bundle.getString("Category")), 0);
                    if (sharedPreferences.getInt((bundle.getString("Category")), 0) < add) {
                        editor.putInt((bundle.getString("Category")), add);
                        editor.commit();
                        highScore = add;
                    } else {
                        highScore = sharedPreferences.getInt((bundle.getString("Category")), 0);
                    }
                    // Cancels a pending game over and the pending round-end pause so neither fires
                    // after finish().
                    gameOverHandler.removeCallbacks(gameOverRunnable);
                    greehHandler.removeCallbacks(greenRunnable);
                    finish();
                    dialog.cancel();

                    Intent pre = new Intent(Memory5Activity.this, GameTutorial.class);
                    pre.putExtras(getIntent().getExtras());
                    startActivity(pre);
                    // Records the game as incomplete with the "CategorySelected" extra as the
                    // label.
                    MyApplication.eventAnalytics.trackEvent("Game_Status",
                            "incompleted",
                            bundle.getString("CategorySelected"),
                            false, false);
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDialog = false;
                    // Resumes whichever phase was halted. In the options phase ps1 equals time, so
                    // the first test fails and the second restarts progress2. In the memorise
                    // phase both flags are cleared and progress resumes without new numbers
                    // because flag is already true.
                    if (progressFlag1 && ps1 < time) {
                        progressFlag1 = false;
                        progressFlag2 = false;
                        Log.e("BackPress ", "progress ");
                        progress();
                    } else if (progressFlag2 && ps2 < time) {
                        progressFlag2 = false;
                        progress2();
                    }
                    dialog.cancel();
                }
            });

            // The dialog can only be closed with its Yes or Cancel buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /*---------- Short pause after a correct answer before the next round --------*/

    public Runnable greenRunnable = new Runnable() {

        @Override
        public void run() {
            // Two-step pause: the first run marks the pause started and re-posts itself 500 ms
            // later; the second run resets the counter and ends the round.
            if (iGreen == 0) {
                iGreen++;
                startboolGreen = true;
                greehHandler.postDelayed(greenRunnable, 500);
            } else {
                iGreen = 0;
                stopboolGreen = true;
                stopGreenRunnable();
            }
        }
    };

    /*--------- Scores the round and starts the next one -----*/
    public void stopGreenRunnable() {
        // Runs only after the second step of greenRunnable, never on the first call.
        if (stopboolGreen) {
            startboolGreen = false;
            // Each completed round is worth 10 points whatever the difficulty.
            add = add + 10;
            score.setText("" + add);
            // Clearing flag makes the next progress() draw fresh numbers, and progressFlag1 false
            // lets the new memorise loop tick.
            flag = false;
            progressFlag2 = true;
            progressFlag1 = false;
            progressBar.setProgress(0);
            ps1 = -1;
            c = 0;
            Log.e("stopGreenRunnable ", "progress ");

            // Level changes randomly (Easy, Medium, Hard)
            ArrayList list = new ArrayList();
            list.add("easy");
            list.add("medium");
            list.add("hard");
            Collections.shuffle(list);
            // After shuffling three items, index 1 is equally likely to hold any of them, so each
            // difficulty has a one-in-three chance per round.
            level = (String) list.get(1);
            Log.e("mode is - ", "" + level);
            if (level.equalsIgnoreCase("easy")) {
                optionNum = 3;
                correctNum = 1;
                easy = true;
                medium = false;
                hard = false;
            } else if (level.equalsIgnoreCase("medium")) {
                optionNum = 4;
                correctNum = 2;
                easy = false;
                medium = true;
                hard = false;
            } else if (level.equalsIgnoreCase("hard")) {
                optionNum = 6;
                correctNum = 3;
                easy = false;
                medium = false;
                hard = true;
            }
            // Starts the next round before removing any leftover copy of the pause runnable.
            progress();
            greehHandler.removeCallbacks(greenRunnable);
        }
    }

    public void startGreenRunnable() {
        // The startboolGreen guard stops a second call from starting another pause; stopboolGreen
        // is cleared after run() returns because the first step only posts the second.
        if (!startboolGreen) {
            greenRunnable.run();
            // stopboolGreen is set to true again by the second step before stopGreenRunnable
            // checks it.
            stopboolGreen = false;
        }
    }

    /*---------- Short pause before restarting the round --------*/
    public Runnable redRunnable = new Runnable() {

        @Override
        public void run() {
            // Same two-step 500 ms pause as greenRunnable, ending in stopRedRunnable.
            if (iRed == 0) {
                iRed++;
                startboolRed = true;
                redHandler.postDelayed(redRunnable, 500);
            } else {
                iRed = 0;
                stopboolRed = true;
                stopRedRunnable();
            }
        }
    };

    public void stopRedRunnable() {
        // Restarts the round with new numbers and shows the lives count; the score stays the same.
        if (stopboolRed) {
            startboolRed = false;
            livesTextView.setText("" + lives);
            flag = false;
            progressFlag2 = true;
            progressFlag1 = false;
            progressBar.setProgress(0);
            ps1 = -1;
            c = 0;

            Log.e("stopRedRunnable ", "progress ");
            progress();
            redHandler.removeCallbacks(redRunnable);
        }
    }

    public void startRedRunnable() {
        // Guarded the same way as startGreenRunnable.
        if (!startboolRed) {
            redRunnable.run();
            stopboolRed = false;
        }
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // *******  Code for Ads on Resume
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Routes window focus changes, such as a dialog or system overlay taking focus, through
        // the same pause and resume handling as the lifecycle.
        if (!hasFocus) {
            Log.e("AAAA  ", "hasFocus " + hasFocus);
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        isActivityChanged = false;
        // Restarts a halted phase only when a pause happened and no dialog is open; the ps checks
        // skip a phase that has already finished.
        if (onPause && !checkDialog) {
            onPause = false;
            if (progressFlag1 && ps1 < time) {
                progressFlag1 = false;
                Log.e("onResume ", "progress ");
                progress();
            } else if (progressFlag2 && ps2 < time) {
                progressFlag2 = false;
                progress2();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        // Sets the flag of the running phase so its next tick stops the loop; the tick counters
        // are kept for onResume.
        if (!progressFlag1) {
            progressFlag1 = true;
        } else if (!progressFlag2) {
            progressFlag2 = true;
        }
        onPause = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        // Cancels the delayed game over and round-end pause, frees the sound player, and sets both
        // flags so any tick still queued ends at once.
        gameOverHandler.removeCallbacks(gameOverRunnable);
        greehHandler.removeCallbacks(greenRunnable);
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }
        progressFlag1 = true;
        progressFlag2 = true;
        // gridFlag is static, so it is reset here in case a later instance reads it.
        gridFlag = false;
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    void Req_Admob(int reqType) {
        // Builds a plain ad request unless the stored non-personalised consent flag is set, in
        // which case the "npa" extra of "1" is attached for the AdMob adapter.
        boolean isNonPersonalizedAds = sharedPreferences.getBoolean("googleads_consent_np", false);
        if (!isNonPersonalizedAds) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");

        } else {
            // Non-Personalised ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }

        // A request type of 1 goes on to the native ad step.
        if (reqType == 1) {
            Req_AdmobNative();
        }
    }

    void Req_AdmobNative() {

    }

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
}
