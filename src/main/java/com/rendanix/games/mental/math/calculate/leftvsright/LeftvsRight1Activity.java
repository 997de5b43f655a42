/*
 * Runs a memory round: a grid of colored blocks appears, each block labeled with a color name, and
 * only one block's label names its own color; after a delay the grid goes blank and the player
 * must tap where that block was. setQuestion picks a random difficulty and calls hideOptions,
 * which fills the colored grid through GridAdapter, whose constructor chooses the answer cell. A
 * single CountDownTimer ticking every 500 ms switches to the blank grid through showOptions and
 * times the answer phase, measuring each phase from timeCounter. A correct tap adds 10 points and
 * starts the next round, while a wrong tap or a timeout leads to gameOver, which stores the
 * per-category high score and opens GameScoreActivity. Lifecycle, focus and the quit dialog stop
 * and restart the timer, and IsDialogOpen keeps it stopped while a dialog is up.
 */
package com.rendanix.games.mental.math.calculate.leftvsright;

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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * All round state lives in these fields and is shared between the timer callbacks, the tap handler
 * and GridAdapter, which all run on the main thread.
 */
public class LeftvsRight1Activity extends AppCompatActivity {
    TextView questxt;
    GridView gridView;
    Random random;
    GridAdapter gridAdapter;
    /**
     * Palette for hard rounds: color resource ids, index-aligned with colorname_hard, so
     * colors_hard[r] and colorname_hard[r] are stored together in colorAndcolorname.
     */
    Integer[] colors_hard = {R.color.greyy, R.color.magenta, R.color.pinkk, R.color.redd, R.color.brownn, R.color.orange, R.color.yelloww, R.color.greennn, R.color.cyann, R.color.bluee, R.color.violet,
            R.color.peach, R.color.charcoal, R.color.eggplant, R.color.rose, R.color.ruby, R.color.chocolate, R.color.copper, R.color.gold, R.color.olive,
            R.color.lime, R.color.mint, R.color.teall, R.color.indigo, R.color.lavender, R.color.beige, R.color.taupe, R.color.ebony, R.color.burgundy, R.color.auburn,
            R.color.wheat, R.color.marigold, R.color.crimson};
    String[] colorname_hard = {"Grey", "Magenta", "Pink", "Red", "Brown", "Orange", "Yellow", "Green", "Cyan", "Blue", "Violet",
            "Peach", "Charcoal", "Eggplant", "Rose", "Ruby", "Chocolate", "Copper", "Gold", "Olive",
            "Lime", "Mint", "Teal", "Indigo", "Lavender", "Beige", "Taupe", "Ebony", "Burgundy", "Auburn",
            "Wheat", "Marigold", "Crimson"};
    /**
     * Maps each color id in the current question grid to its displayed name, plus key 0 mapped to
     * the empty string for padding cells; rebuilt in hideOptions and read by GridAdapter to find
     * names not present in the grid.
     */
    LinkedHashMap<Integer, String> colorAndcolorname;
    /**
     * The medium palette is the first 25 entries of the hard palette and the easy palette the
     * first 11, each with a name array in the same order.
     */
    Integer[] colors_medium = {R.color.greyy, R.color.magenta, R.color.pinkk, R.color.redd, R.color.brownn, R.color.orange, R.color.yelloww, R.color.greennn, R.color.cyann, R.color.bluee, R.color.violet,
            R.color.peach, R.color.charcoal, R.color.eggplant, R.color.rose, R.color.ruby, R.color.chocolate, R.color.copper, R.color.gold, R.color.olive,
            R.color.lime, R.color.mint, R.color.teall, R.color.indigo, R.color.lavender};
    String[] colorname_medium = {"Grey", "Magenta", "Pink", "Red", "Brown", "Orange", "Yellow", "Green", "Cyan", "Blue", "Violet",
            "Peach", "Charcoal", "Eggplant", "Rose", "Ruby", "Chocolate", "Copper", "Gold", "Olive",
            "Lime", "Mint", "Teal", "Indigo", "Lavender"};
    Integer[] colors_easy = {R.color.greyy, R.color.magenta, R.color.pinkk, R.color.redd, R.color.brownn, R.color.orange, R.color.yelloww, R.color.greennn, R.color.cyann, R.color.bluee, R.color.violet};
    String[] colorname_easy = {"Grey", "Magenta", "Pink", "Red", "Brown", "Orange", "Yellow", "Green", "Cyan", "Blue", "Violet"};
    /**
     * Candidate counts of distinct colored blocks per round; hideOptions picks one at random. Each
     * upper bound stays below its palette size (9 of 11, 12 of 25, 18 of 33), which keeps the
     * distinct-color loop in hideOptions and the unused-name search in getView finite.
     */
    private int[] easy_listSize = {6, 7, 8, 9};
    private int[] medium_listSize = {8, 9, 10, 11, 12};
    private int[] hard_listSize = {10, 11, 12, 13, 14, 15, 16, 17, 18};
    /**
     * Per-cell color ids for the grid on screen, 0 meaning an empty block; replaced in hideOptions
     * and refilled in place by showOptions and shownaswer.
     */
    ArrayList<Integer> ranarray;
    ArrayList<TextView> txtarray;
    int[] medium_correctans = {1, 2};
    int[] hard_correctans = {2, 3};
    /**
     * Correct cells already tapped this round, so a repeated tap on the same cell does not count
     * twice.
     */
    ArrayList<Integer> clickedpos;
    int size;
    int max;
    int count = 0;
    /**
     * False while the colored question grid is built, true once the blank answer grid is up;
     * GridAdapter picks new answer cells only while it is false, so rebuilding the adapter in the
     * answer phase keeps the same answer.
     */
    Boolean secondgridshown = false;
    int gridelements;
    /**
     * Indices of the answer cells, chosen by the GridAdapter constructor among non-empty cells of
     * the question grid.
     */
    public ArrayList<Integer> rightans_pos;
    /**
     * Color id of the answer block, recorded by getView and used by shownaswer to repaint the
     * answer cell.
     */
    int ans_bg;
    String ans_txt;
    /**
     * TextView of the answer block as last bound in getView; progress_end colors it green on
     * timeout.
     */
    View rightans_view;
    int no_of_correctans;
    /**
     * timeLeftInMillisceonds is the remaining time of the countdown, updated on every tick so a
     * restarted timer resumes from it; timeCounter holds its value at the start of the current
     * phase, so elapsed phase time is timeCounter minus timeLeftInMillisceonds.
     */
    private long timeLeftInMillisceonds = 60001000, timeCounter = 60001000;
    private CountDownTimer countDownTimer;
    private ProgressBar progressBar;
    /**
     * canShowOptions is true during the question phase and selects the onTick branch; timerRunning
     * records whether countDownTimer is live, so the pause and resume paths start a timer only
     * when none is running.
     */
    private boolean canShowOptions, timerRunning;
    /**
     * Phase lengths in milliseconds, overwritten per difficulty in setQuestion; position is the
     * parsed Category extra, used to index background resources and level thresholds.
     */
    private int timeForQuestionDisplay = 2000, timeForOptionsDisplay = 3000, position;
    public TextView txtScore;
    private int height, width;
    private Bundle bundle;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private int score = 0;
    private final String pref = "MyPref";
    private String level = "";
    /**
     * IsDialogOpen blocks automatic timer restarts while a dialog is up; flag marks that gameOver
     * has already run, so the delayed call in progress_end does not repeat it; timeUp records a
     * timeout, which changes the game-over label.
     */
    private boolean IsDialogOpen = false, flag = false, timeUp = false;
    private MediaPlayer gameover_music, level_unlocked_music;
    /**
     * Set during the last step of the answer phase; while true, onBackPressed does nothing, so no
     * quit dialog opens just as time runs out.
     */
    private boolean doubleDialog = false;
    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    private static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    AdRequest adRequest;

    /**
     * Measures the display, fills the background-to-text-color table, reads the level and Category
     * extras, builds the first round and starts the timer, then applies fonts, loads ads and
     * installs the tap handler. init must run before setQuestion because setQuestion uses
     * progressBar, which init looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leftvs_right1);
        questxt = findViewById(R.id.questxt);
        gridView = findViewById(R.id.grid);
        // The screen height in pixels sizes the progress bar in init and the grid cells in
        // getView.
        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        Log.e("Screen height: ", "" + height);
        Log.e("Screen Width: ", "" + width);

        // colorandfontcolor is a field with an initializer, so it already exists here; each entry
        // chooses black or white text for a block background, and getView looks up every non-empty
        // cell in it, so every palette color needs an entry.
        colorandfontcolor.put(R.color.greyy, "white");
        colorandfontcolor.put(R.color.magenta, "white");
        colorandfontcolor.put(R.color.pinkk, "black");
        colorandfontcolor.put(R.color.redd, "white");
        colorandfontcolor.put(R.color.brownn, "white");
        colorandfontcolor.put(R.color.orange, "black");
        colorandfontcolor.put(R.color.yelloww, "black");
        colorandfontcolor.put(R.color.greennn, "white");
        colorandfontcolor.put(R.color.cyann, "black");
        colorandfontcolor.put(R.color.bluee, "white");
        colorandfontcolor.put(R.color.violet, "white");
        colorandfontcolor.put(R.color.peach, "black");
        colorandfontcolor.put(R.color.charcoal, "white");
        colorandfontcolor.put(R.color.eggplant, "white");
        colorandfontcolor.put(R.color.rose, "white");
        colorandfontcolor.put(R.color.ruby, "white");
        colorandfontcolor.put(R.color.chocolate, "white");
        colorandfontcolor.put(R.color.copper, "white");
        colorandfontcolor.put(R.color.gold, "black");
        colorandfontcolor.put(R.color.olive, "white");
        colorandfontcolor.put(R.color.lime, "black");
        colorandfontcolor.put(R.color.mint, "black");
        colorandfontcolor.put(R.color.teall, "white");
        colorandfontcolor.put(R.color.indigo, "white");
        colorandfontcolor.put(R.color.lavender, "black");
        colorandfontcolor.put(R.color.beige, "black");
        colorandfontcolor.put(R.color.taupe, "white");
        colorandfontcolor.put(R.color.ebony, "white");
        colorandfontcolor.put(R.color.burgundy, "white");
        colorandfontcolor.put(R.color.auburn, "white");
        colorandfontcolor.put(R.color.wheat, "black");
        colorandfontcolor.put(R.color.marigold, "black");
        colorandfontcolor.put(R.color.crimson, "white");

        // Category must be a numeric string, since Integer.parseInt throws on null or non-numeric
        // text. The level extra is replaced by a random difficulty in setQuestion before any use.
        bundle = getIntent().getExtras();
        level = bundle.getString("level");
        position = Integer.parseInt(bundle.getString("Category"));
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));
        flag = false;
        IsDialogOpen = false;
        init();
        setQuestion();
        startTimer();
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts(((ViewGroup) this.findViewById(android.R.id.content)));
        // The completion callback does nothing; banner and native ads go through
        // Ads_BannerAndNativeBanner, whose resume, pause and destroy hooks run in the matching
        // lifecycle methods.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(LeftvsRight1Activity.this, adsLayout, fl_adplaceholder);
        // Here position is the tapped cell index, which shadows the category field of the same
        // name.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Disabled at once so no second tap lands during the 500 ms before the next round
                // or game over; showOptions enables it again.
                gridView.setEnabled(false);
                // A tap counts only if it hits an answer cell not yet tapped; shownaswer then
                // replaces the blank grid with one that shows only the answer block's color.
                if (rightans_pos.contains(position)) {
                    if (!clickedpos.contains(position)) {
                        clickedpos.add(position);
                        count++;
                        shownaswer();
                        // With no_of_correctans set to 1 in every mode, the first correct tap
                        // completes the round.
                        if (count == no_of_correctans) {
                            score += 10;
                            txtScore.setText(score + "");
                            stopTimer();
                            // The timer is stopped first so no tick runs during the 500 ms pause
                            // on the answer grid. setQuestion runs right after startTimer and
                            // resets timeCounter, so the new question phase counts from the
                            // restart. With the quit dialog open, Cancel starts it instead.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (!timerRunning && !IsDialogOpen)
                                        startTimer();
                                    setQuestion();
                                }
                            }, 500);
                        }
                    }
                } else {
                    // Wrong cell: the timer stops, the tapped block is tinted red, the answer grid
                    // is built, and gameOver follows after 500 ms.
                    stopTimer();
                    view.setBackgroundColor(getResources().getColor(R.color.red));
                    ranarray.clear();
                    shownaswer();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            gameOver();
                        }
                    }, 500);

                }
            }
        });
    }

    /**
     * Rebuilds the grid so only the answer cells carry ans_bg and every other cell is 0. Because
     * secondgridshown is already true, the new GridAdapter keeps rightans_pos. Example: with
     * gridelements 18 and rightans_pos [4], ranarray becomes 17 zeros with ans_bg at index 4.
     */
    public void shownaswer() {
        ranarray.clear();
        for (int i = 0; i < gridelements; i++) {
            if (rightans_pos.contains(i)) {
                ranarray.add(ans_bg);
            } else {
                ranarray.add(0);
            }
        }

        Log.e("newran", "array" + ranarray);
        gridAdapter = new GridAdapter(LeftvsRight1Activity.this, ranarray, colorAndcolorname);
        gridView.setAdapter(gridAdapter);
    }

    /**
     * Starts a round: chooses a difficulty and its phase lengths, builds the colored grid through
     * hideOptions, and marks the current remaining time as the start of the question phase.
     * Example: for medium the bar max is 4500 / 500 = 9 steps.
     */
    public void setQuestion() {
        // each round picks a random difficulty
        List<String> modes = new ArrayList<>();
        modes.add("easy");
        modes.add("medium");
        modes.add("hard");
        // Taking index 1 of the shuffled list gives each of the three modes an equal chance.
        Collections.shuffle(modes);
        level = modes.get(1);
        Log.e("mode is - ", "" + level);

        if (level.equals("easy")) {
            timeForQuestionDisplay = 4000;
            timeForOptionsDisplay = 3000;
        } else if (level.equals("medium")) {
            timeForQuestionDisplay = 4500;
            timeForOptionsDisplay = 3000;
        } else if (level.equals("hard")) {
            timeForQuestionDisplay = 5000;
            timeForOptionsDisplay = 3000;
        }
        hideOptions();
        // The question phase is measured from this mark in onTick.
        timeCounter = timeLeftInMillisceonds;
        doubleDialog = false;
        progressBar.setMax(timeForQuestionDisplay / 500);
    }

    /**
     * Losing focus, as when a dialog window takes it, stops the timer while the remaining time
     * stays in timeLeftInMillisceonds; regaining focus restarts it only when no dialog is marked
     * open.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            if (timerRunning)
                stopTimer();
        } else {
            if (!timerRunning && !IsDialogOpen)
                startTimer();
        }
    }

    /**
     * Looks up preferences, the progress bar and score view, and scales text, back button and ad
     * area by screen size class. It needs height from onCreate, since the bar is 2% of the screen
     * height, e.g. 1920 px gives 38 px.
     */
    private void init() {
        sharedPreferences = getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        progressBar = findViewById(R.id.progressBar);
        ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
        layoutParams.height = (int) (height * 0.02);

        txtScore = findViewById(R.id.txtScore);

        // Extra-large screens get larger text, a 55 dp back button and a 160 dp ad area pinned to
        // the bottom; large screens use 45 dp and 115 dp; other sizes only change the question
        // text size.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            questxt.setTextSize(35);
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(39);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(36);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(26);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(36);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 60);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(params);

        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            questxt.setTextSize(28);
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(31);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(30);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(21);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(30);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 45);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics()));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(params);
        } else {
            questxt.setTextSize(22);
        }


        // The back icon takes the same path as the system back key, including the doubleDialog
        // guard.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Creates a new CountDownTimer from the remaining time, so a stop followed by a restart
     * resumes rather than resets; its 500 ms ticks drive both phase switches and the progress bar.
     */
    public void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Saved on each tick so that stopTimer followed by startTimer continues from this
                // value.
                timeLeftInMillisceonds = millisUntilFinished;
                if (canShowOptions) {
                    // question phase: colored grid is shown until timeForQuestionDisplay has passed
                    progressBar.setMax(timeForQuestionDisplay / 500);

                    // Switches to the answer phase once more than timeForQuestionDisplay has
                    // passed since timeCounter. Example: with timeCounter 60001000 and 4000 ms of
                    // question time, the switch happens on the first tick with fewer than 59997000
                    // ms left.
                    if (timeLeftInMillisceonds < timeCounter - timeForQuestionDisplay) {
                        // Resetting timeCounter starts the answer-phase clock at this tick.
                        timeCounter = timeLeftInMillisceonds;
                        showOptions();
                        progressBar.setProgress(timeForQuestionDisplay / 500);
                    } else {
                        // Progress counts elapsed half-second steps, e.g. 2600 ms elapsed gives
                        // step 5 of 8 for easy.
                        progressBar.setProgress(((int) (timeCounter - timeLeftInMillisceonds)) / 500);
                    }
                } else {
                    // answer phase: the player has timeForOptionsDisplay to tap the block
                    progressBar.setMax(timeForOptionsDisplay / 500);
                    // With 3000 ms of answer time, the round ends on the first tick with more than
                    // 3000 ms elapsed in this phase.
                    if (timeLeftInMillisceonds < timeCounter - timeForOptionsDisplay) {  // out of time

                        progressBar.setProgress(((int) (timeCounter - timeLeftInMillisceonds)) / 500);
                        progress_end();

                    } else if (progressBar.getProgress() == timeForOptionsDisplay / 500 - 1) {
                        // At step 5 of 6 (3000 / 500 - 1) progress stops advancing, and
                        // doubleDialog blocks the back dialog until the timeout branch above
                        // fires.
                        doubleDialog = true;
                    } else {
                        doubleDialog = false;
                        progressBar.setProgress(((int) (timeCounter - timeLeftInMillisceonds)) / 500);
                    }
                }
            }

            // Reached only if the whole countdown runs out; ends the game without setting timeUp.
            @Override
            public void onFinish() {
                gameOver();
            }
        }.start();
        timerRunning = true;
    }

    /**
     * Timeout in the answer phase: stops input and the timer, marks timeUp, highlights the answer
     * block green, and calls gameOver one second later unless flag shows it already ran.
     */
    private void progress_end() {
        gridView.setEnabled(false);
        stopTimer();
        timeUp = true;
        rightans_view.setBackgroundColor(getResources().getColor(R.color.green));
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!flag) {
                    gameOver();
                }
            }
        }, 1000);

    }

    /**
     * Stops the timer, loads the level thresholds, saves a new high score for this category,
     * prepares the game-over dialog with an emoji and sound chosen by score tier, and opens
     * GameScoreActivity with the current and high scores. IsDialogOpen is set at the end so focus
     * and resume events do not restart the timer.
     */
    private void gameOver() {
        doubleDialog = false;
        // flag lets the delayed call in progress_end skip a second gameOver.
        flag = true;
        stopTimer();
        //Levels
        TypedArray easy_Levels = getResources().obtainTypedArray(R.array.easylocks);
        int num_easy_levels = easy_Levels.length();
        Integer[] easy_levels = new Integer[num_easy_levels];

        for (int i = 0; i < num_easy_levels; i++) {
            easy_levels[i] = easy_Levels.getInteger(i, 0);
        }
        easy_Levels.recycle();
        for (int i = 0; i < num_easy_levels; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easy_levels[i]);
        }

        // mediumlocks supplies, per category index, the base score that the tier percentages below
        // are taken of; position must be a valid index into it.
        TypedArray medium_Levels = getResources().obtainTypedArray(R.array.mediumlocks);
        int num_medium_levels = medium_Levels.length();
        Integer[] medium_levels = new Integer[num_medium_levels];

        for (int i = 0; i < num_medium_levels; i++) {
            medium_levels[i] = medium_Levels.getInteger(i, 0);
        }
        medium_Levels.recycle();
        for (int i = 0; i < num_medium_levels; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + medium_levels[i]);
        }

        sharedPreferences.getInt(bundle.getString("Category"), 0);
        // The high score is stored under the Category string as key and replaced only when beaten;
        // commit writes synchronously, so the later reads for the dialog and GameScoreActivity see
        // the new value.
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {

            editor.putInt(bundle.getString("Category"), score);
            editor.commit();
        }

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String lang_selected = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", lang_selected);
        // Any default language code containing "en" gets the first layout; all others get the
        // alternative one.
        if (lang_selected.contains("en"))
            dialog.setContentView(R.layout.custom_dialog_gameover);
        else
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your score: " + score);
        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));
        Log.e("txtScore text", ((TextView) dialog.findViewById(R.id.txtScore)).getText().toString());
        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts(((ViewGroup) dialog.findViewById(android.R.id.content)));
        // On timeout the label switches to the time-up text and the grid is redrawn to show only
        // the answer.
        if (timeUp) {
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
            shownaswer();
        }


        Integer resourceid;
        // Tiers compare the score with integer percentages of medium_levels[position], multiplying
        // before dividing: with a base of 200 and poor set to 30, scores under 6000 / 100 = 60 are
        // poor; the good and better cutoffs follow, and anything at or above the better cutoff is
        // best.
        if (score < medium_levels[position] * getResources().getInteger(R.integer.poor) / 100) {
            //poor
            TypedArray medium_emoji = getResources().obtainTypedArray(R.array.poor_emoji);
            int num = medium_emoji.length();
            Integer[] resEmoji = new Integer[num];

            for (int i = 0; i < num; i++) {
                resEmoji[i] = medium_emoji.getResourceId(i, 0);
            }
            medium_emoji.recycle();
            Random r = new Random();
            // A random emoji of the tier is shown, and the tier also selects the game-over sound.
            resourceid = resEmoji[r.nextInt(num)];
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);

        } else if (score < medium_levels[position] * getResources().getInteger(R.integer.good) / 100)
        {
            //avg
            TypedArray medium_emoji = getResources().obtainTypedArray(R.array.good_emoji);
            int num = medium_emoji.length();
            Integer[] resEmoji = new Integer[num];

            for (int i = 0; i < num; i++) {
                resEmoji[i] = medium_emoji.getResourceId(i, 0);
            }
            medium_emoji.recycle();
            Random r = new Random();
            resourceid = resEmoji[r.nextInt(num)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < medium_levels[position] * getResources().getInteger(R.integer.better) / 100)
        {
            //above avg
            TypedArray medium_emoji = getResources().obtainTypedArray(R.array.better_emoji);
            int num = medium_emoji.length();
            Integer[] resEmoji = new Integer[num];
            for (int i = 0; i < num; i++) {
                resEmoji[i] = medium_emoji.getResourceId(i, 0);
            }
            medium_emoji.recycle();
            Random r = new Random();
            resourceid = resEmoji[r.nextInt(num)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else { // very good
            //best
            TypedArray medium_emoji = getResources().obtainTypedArray(R.array.best_emoji);
            int num = medium_emoji.length();
            Integer[] resEmoji = new Integer[num];

            for (int i = 0; i < num; i++) {
                resEmoji[i] = medium_emoji.getResourceId(i, 0);
            }
            medium_emoji.recycle();
            Random r = new Random();
            resourceid = resEmoji[r.nextInt(num)];
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }
        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(resourceid);
        // Home only closes this screen; Back opens GameTutorial and Play again restarts this
        // activity, both passing the original extras so Category and level carry over.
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
                Intent mainIntent = new Intent(LeftvsRight1Activity.this, GameTutorial.class);
                mainIntent.putExtras(getIntent().getExtras());
                startActivity(mainIntent);
            }
        });

        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent mainIntent = new Intent(LeftvsRight1Activity.this, LeftvsRight1Activity.class);
                mainIntent.putExtras(getIntent().getExtras());
                Log.e("level", level);
                startActivity(mainIntent);
            }
        });

        // Neither back nor an outside tap dismisses the dialog, so it closes only through its
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        gameover_music.start();

        // The score screen gets the current score and the stored high score, read after the save
        // above.
        Intent mainIntent = new Intent(LeftvsRight1Activity.this, GameScoreActivity.class);
        mainIntent.putExtra("currentscore", score);
        mainIntent.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(mainIntent);

        IsDialogOpen = true;
    }

    /**
     * Starts the answer phase: replaces the grid with all-empty cells and enables taps.
     * secondgridshown is set before the new adapter is created so its constructor keeps the
     * existing answer positions.
     */
    private void showOptions() {
        questxt.setText("Tap on same color and text block.");
        canShowOptions = false;
        gridView.setEnabled(true);
        secondgridshown = true;
        ranarray.clear();
        for (int i = 0; i < gridelements; i++) {
            ranarray.add(0);
        }
        gridAdapter = new GridAdapter(LeftvsRight1Activity.this, ranarray, colorAndcolorname);
        gridView.setAdapter(gridAdapter);
    }

    /**
     * Builds a new question grid: resets the per-round lists, draws max distinct colors from the
     * level's palette, pads with empty cells up to gridelements, shuffles, and binds a GridAdapter
     * whose constructor then picks the answer cell. Example: easy with max 7 gives 7 colored and
     * 11 empty cells among 18.
     */
    private void hideOptions() {
        questxt.setText("Remember the block with same color and text.");
        canShowOptions = true;
        clickedpos = new ArrayList<>();
        txtarray = new ArrayList<>();
        int emptyblock = 0;
        secondgridshown = false;
        gridView.setEnabled(false);
        count = 0;
        random = new Random();
        colorAndcolorname = new LinkedHashMap<>();
        ranarray = new ArrayList<>();
        rightans_pos = new ArrayList<>();
        // Every mode uses three columns, so 18, 24 and 30 cells give 6, 8 and 10 rows.
        if (level.equals("easy")) {
            size = random.nextInt(easy_listSize.length);
            max = easy_listSize[size];
            gridelements = 18;
            gridView.setNumColumns(3);
            no_of_correctans = 1;
            // Draws random palette indices until max different colors are collected, skipping
            // repeats; the name is stored under the same index so color and name stay paired.
            do {
                int r = random.nextInt(colors_easy.length);
                if (!ranarray.contains(colors_easy[r])) {
                    ranarray.add(colors_easy[r]);
                    colorAndcolorname.put(colors_easy[r], colorname_easy[r]);
                    Log.e("colorname", "///-----" + colorname_easy[r]);
                }
            } while (ranarray.size() != max);
        } else if (level.equals("medium")) {
            size = random.nextInt(medium_listSize.length);
            max = medium_listSize[size];
            gridelements = 24;
            gridView.setNumColumns(3);
            no_of_correctans = 1;
            do {
                int r = random.nextInt(colors_medium.length);
                if (!ranarray.contains(colors_medium[r])) {
                    ranarray.add(colors_medium[r]);
                    colorAndcolorname.put(colors_medium[r], colorname_medium[r]);
                }
            } while (ranarray.size() != max);
        } else if (level.equals("hard")) {
            size = random.nextInt(hard_listSize.length);
            max = hard_listSize[size];
            gridelements = 30;
            gridView.setNumColumns(3);
            no_of_correctans = 1;
            int r;
            do {
                r = random.nextInt(colors_hard.length);
                if (!ranarray.contains(colors_hard[r])) {
                    ranarray.add(colors_hard[r]);
                    colorAndcolorname.put(colors_hard[r], colorname_hard[r]);
                }
            } while (ranarray.size() != max);
        }
        Log.e("colorsent", ">>>>>>>" + ranarray);
        // Padding cells use 0, which the adapter treats as empty, and 0 maps to "" in
        // colorAndcolorname, which no palette name equals.
        for (int i = ranarray.size(); i < gridelements; i++) {
            ranarray.add(emptyblock);
            colorAndcolorname.put(emptyblock, "");
        }
        Log.e("colorsentempty", ">>>>>>>" + ranarray);
        // Shuffling spreads colored and empty cells over the grid before the adapter chooses the
        // answer cell.
        Collections.shuffle(ranarray);
        gridAdapter = new GridAdapter(LeftvsRight1Activity.this, ranarray, colorAndcolorname);
        gridView.setAdapter(gridAdapter);
    }

    /**
     * Background color id to text color ("black" or "white"), filled in onCreate and read by
     * getView for every colored cell.
     */
    LinkedHashMap<Integer, String> colorandfontcolor = new LinkedHashMap<>();

    /**
     * Cancels the countdown but keeps timeLeftInMillisceonds, so startTimer resumes from the
     * remaining time. Requires that startTimer has already run, because countDownTimer is assigned
     * there.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Resumes ads, and the timer unless it is running or a dialog is marked open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        if (!timerRunning && !IsDialogOpen)
            startTimer();
    }

    /**
     * Stops the timer so no tick advances the round while the activity is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        if (timerRunning)
            stopTimer();
    }

    /**
     * Releases the game-over sound player, if one was created, along with the ads.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }
    }

    /**
     * Opens the quit dialog unless doubleDialog is set in the final step of the answer phase. The
     * timer stops and the high score is saved first, so quitting keeps a new best score. Yes
     * returns to GameTutorial with the same extras and logs an incomplete game; Cancel restarts
     * the timer and clears IsDialogOpen.
     */
    @Override
    public void onBackPressed() {
        if (!doubleDialog) {
            stopTimer();

            if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {

                editor.putInt(bundle.getString("Category"), score);

                editor.commit();
            }

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);
            dialog.findViewById(R.id.btnYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(CommonData.getBackground(position));
            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts(((ViewGroup) dialog.findViewById(android.R.id.content)));
            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    finish();
                    Intent mainIntent = new Intent(LeftvsRight1Activity.this, GameTutorial.class);
                    mainIntent.putExtras(getIntent().getExtras());
                    startActivity(mainIntent);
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
            // IsDialogOpen is set only when the dialog is actually shown, which happens only while
            // the activity is not finishing.
            if (!isFinishing()) {
                // show dialog
                dialog.show();
                IsDialogOpen = true;
            }

        }
    }

    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Binds grid cells from a list of color ids (0 for empty) and a color-to-name map. It reads
     * activity state directly, namely rightans_pos, level, secondgridshown, colorandfontcolor and
     * height, and writes rightans_view and ans_bg when it binds the answer cell.
     */
    public class GridAdapter extends BaseAdapter {
        Context context;
        ArrayList<Integer> color;
        LinkedHashMap<Integer, String> colorandcolorname;
        int p;

        /**
         * While a question grid is being built, picks no_of_correctans distinct random indices
         * whose cell is not empty and adds them to rightans_pos; this ends because every mode has
         * at least 6 colored cells. The activity's random field is replaced here.
         */
        public GridAdapter(Context context, ArrayList<Integer> color, LinkedHashMap<Integer, String> colorandcolorname) {
            this.context = context;
            this.color = color;
            this.colorandcolorname = colorandcolorname;
            random = new Random();
            // pick the answer block(s) among the non-empty cells of the question grid
            if (!secondgridshown) {
                do {
                    int s = random.nextInt(color.size());
                    if (!rightans_pos.contains(s) && color.get(s) != 0) {
                        rightans_pos.add(s);
                    }
                } while (rightans_pos.size() != no_of_correctans);
            }
        }

        @Override
        public int getCount() {
            return color.size();
        }

        @Override
        public Object getItem(int position) {
            // The item is just its index, and the click handler works from positions.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        ViewHolder viewHolder;

        /**
         * Binds one cell: text color from colorandfontcolor, background from its color id, and a
         * label. The answer cell shows its own color's name, and every other colored cell shows a
         * palette name that no grid color has, so only the answer block matches.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                viewHolder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.single_item, null);
                viewHolder.txt = row.findViewById(R.id.tvSingleItem);
                viewHolder.rel = row.findViewById(R.id.relativeSingleItem);
                row.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) row.getTag();
            }
            txtarray.add(viewHolder.txt);
            int key = color.get(position);
            Log.e("keyyyyy","----->"+colorandfontcolor.keySet());
            // Empty cells (0) have no entry in colorandfontcolor and are skipped.
            if(key != 0)
            {
                String fontcolor = colorandfontcolor.get(key);
                Log.e("key","---"+key+"..."+fontcolor);
                if(fontcolor.equals("black"))
                {
                    viewHolder.txt.setTextColor(getResources().getColor(R.color.black));
                }
                else
                {
                    viewHolder.txt.setTextColor(getResources().getColor(R.color.white));
                }
            }
            if (color.get(position) != 0) {
                viewHolder.txt.setBackgroundColor(getResources().getColor(color.get(position)));
                // Rebinding the answer cell updates rightans_view, so after shownaswer it refers
                // to the view in the answer grid.
                if (rightans_pos.contains(position)) {
                    viewHolder.txt.setText(colorandcolorname.get(color.get(position)));
                    rightans_view = viewHolder.txt;
                    ans_bg = color.get(position);
                    ans_txt = colorandcolorname.get(color.get(position));
                } else {
                    // other blocks get a color name that is not used in the grid
                    do {
                        // Retries random names until one is not among the grid's names; this ends
                        // because each palette holds more names than a round uses colors (11 vs 9,
                        // 25 vs 12, 33 vs 18).
                        String rancolor = "";
                        if (level.equals("easy")) {
                            rancolor = colorname_easy[random.nextInt(colorname_easy.length)];

                        } else if (level.equals("medium")) {
                            rancolor = colorname_medium[random.nextInt(colorname_medium.length)];

                        } else if (level.equals("hard")) {
                            rancolor = colorname_hard[random.nextInt(colorname_hard.length)];
                        }
                        if (!colorandcolorname.containsValue(rancolor)) {
                            viewHolder.txt.setText(rancolor);
                            Log.e("randomcolor", ">>>>>>>" + rancolor);
                            break;
                        }
                    } while (true);

                }
                Log.e("color", ">>>>>>>" + color.get(position));
            }
            // Cell height is a share of the screen height by mode, 9%, 7% or 5%, e.g. 1920 px
            // gives 172, 134 or 96 px.
            if (level.equals("easy")) {

                ViewGroup.LayoutParams layoutParams = viewHolder.txt.getLayoutParams();
                layoutParams.height = (int) (height * 0.09);
            }

            if (level.equals("medium")) {

                ViewGroup.LayoutParams layoutParams = viewHolder.txt.getLayoutParams();
                layoutParams.height = (int) (height * 0.07);
            }

            if (level.equals("hard")) {

                ViewGroup.LayoutParams layoutParams = viewHolder.txt.getLayoutParams();
                layoutParams.height = (int) (height * 0.05);
            }

            // Label size follows the same screen size classes as init.
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                viewHolder.txt.setTextSize(32);
            } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                viewHolder.txt.setTextSize(26);
            } else {
                viewHolder.txt.setTextSize(18);
            }

            FontChangeCrawler fontChanger = new FontChangeCrawler(context.getAssets(), context.getResources().getString(R.string.font_style));
            fontChanger.replaceFonts(((ViewGroup) row));
            return row;
        }

        /**
         * Holds the cell views looked up once per inflated row, stored as the row's tag for reuse.
         */
        public class ViewHolder {
            TextView txt;
            RelativeLayout rel;
        }
    }

    void Req_AdmobNative() {

    }

    void Req_Admob(int load_native) {
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {//personalized ads
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {//non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        if (load_native == 1) {
            Req_AdmobNative();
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
}
