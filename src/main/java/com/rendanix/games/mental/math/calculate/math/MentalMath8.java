/*
 * Runs a timed number-pattern quiz. Each round lays out two rows of numbers, hides the last cell
 * of the second row, and lets the player pick that number from three shuffled buttons. onCreate
 * reads the extras and screen size, init binds the views and sets a 121-second budget, and refresh
 * builds every round. A right answer adds 10 points and schedules the next refresh after 500 ms; a
 * wrong answer, or the clock reaching zero, leads to gameOver, which stores the best score per
 * category in shared preferences and opens the score screen. One remaining-time value carries
 * across rounds, pauses and the quit dialog, and the flags isGameEnding, IsDialogOpen and flag
 * decide when the back key, onResume and the timer may still act.
 */
package com.rendanix.games.mental.math.calculate.math;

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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.rendanix.games.mental.math.calculate.Ads_BannerAndNativeBanner;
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

public class MentalMath8 extends AppCompatActivity {

    private GridView gridView;
    private Bundle bundle;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private CountDownTimer countDownTimer;
    TextView countdownText;
    boolean timerRunning;
    private TextView txtScore;
    /**
     * Resource ids of the three answer buttons, in the order onCreate fills opt_buttons.
     */
    private int options_id[] = {R.id.option1, R.id.option2, R.id.option3};
    private LinearLayout linPattern1, linPattern2;
    private TextView description, textViews_pattern1[], textViews_pattern2[];
    private Button opt_buttons[];
    /**
     * The three tables are parallel: row r of pattern1_set, pattern2_set and wrongPattern_set
     * together form one puzzle, and refresh rebuilds all three for the round's difficulty.
     */
    private int pattern_length = 0, pattern1_set[][], pattern2_set[][], wrongPattern_set[][];
    /**
     * randomListPos counts rounds modulo 20 and indexes the shuffled positions list. correct_ans
     * holds the hidden number of the round on screen, and every button click compares against it.
     */
    private int randomPattern1Array[], randomPattern2Array[], randomWrongPatternArray[], randomListPos = 0, correct_ans = 0;
    ArrayList<Integer> positions;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    /**
     * Milliseconds left in the whole game. Every tick writes it and startTimer reads it, so a
     * restarted timer continues where the cancelled one stopped.
     */
    private long timeLeftInMillisceonds = 61000;
    private int Score = 0, position;
    /**
     * timeUp switches the game-over title to the time-up text. gameOver sets flag, which stops a
     * delayed call from the timer from running gameOver again. IsDialogOpen keeps onResume and
     * refresh from starting the timer.
     */
    private boolean timeUp = false,flag=false,IsDialogOpen=false;
    /**
     * Screen size in pixels, captured in onCreate. init sizes the large-screen buttons from it and
     * refresh sizes the number cells, so it must be set before either runs.
     */
    public int width;
    public int height;
    /**
     * Once true, onBackPressed does nothing. It is set on a wrong answer, in the last second of
     * the clock and in gameOver.
     */
    private boolean isGameEnding = false;
    public TextView txtscore;
    /**
     * timeup_music is created once in refresh and then reused; gameOver creates gameover_music
     * according to the score band. onDestroy releases both.
     */
    private MediaPlayer level_unlocked_music, gameover_music, timeup_music;;
    /**
     * Difficulty of the current round; once refresh has run it is easy, medium or hard.
     */
    private String mode = "";
    /**
     * Name of the shared preferences file that holds the per-category high scores and the ad
     * consent flag.
     */
    private final String pref = "MyPref";
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mental_math8);

        bundle = getIntent().getExtras();
        // The level extra is read here, but refresh overwrites mode every round with a shuffled
        // pick.
        mode = bundle.getString("level");
        // The Category extra must be a numeric string. It is parsed into position, which indexes
        // the lock values in gameOver, and the same string is the preferences key for the high
        // score, so "3" gives position 3 and key "3".
        position = Integer.parseInt(bundle.getString("Category"));

       findViewById(R.id.topLayout).setBackgroundResource(R.drawable.math_toplayout_bg8);

        // The pixel size is captured before init and refresh, because both use width and height.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;

        flag = false;
        IsDialogOpen = false;

        gridView = (GridView) findViewById(R.id.gridview);

        description = (TextView) findViewById(R.id.description);

        txtscore = (TextView) findViewById(R.id.txtScore);

        // The buttons must exist before init styles them and refresh labels them.
        opt_buttons = new Button[3];
        for (int i = 0; i < opt_buttons.length; i++) {
            opt_buttons[i] = (Button) findViewById(options_id[i]);
        }

        // init comes first because refresh writes into linPattern1, linPattern2 and txtScore,
        // which init looks up, and the timer reads the time budget that init sets.
        init();
        refresh();

        // Fonts are applied over the whole content view once the first round's cells exist;
        // refresh repeats this for later rounds.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        // Starts the Mobile Ads SDK. The completion callback does nothing, and the ad loading
        // below does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LinearLayout ads_linearlayout = (LinearLayout) findViewById(R.id.adsLayout);
        FrameLayout framelayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        // The helper fills the ad layout and frame. onResume, onPause and onDestroy forward
        // lifecycle calls to it, so it has to be created here in onCreate.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(MentalMath8.this, ads_linearlayout, framelayout);
    }

    /**
     * Builds one round: it picks a difficulty, fills the puzzle tables, chooses a row, draws both
     * rows of cells and binds the three answer buttons. It runs once from onCreate and again 500
     * ms after each correct answer.
     */
    private void refresh() {

        // Each round picks a random difficulty
        ArrayList<String> modes = new ArrayList<>();
        modes.add("easy");
        modes.add("medium");
        modes.add("hard");
        Collections.shuffle(modes);

        // A fixed index of a uniformly shuffled three-item list gives each difficulty a
        // one-in-three chance. The mode taken from the extras is replaced here.
        mode = modes.get(1);
        Log.e("mode is - ", "" + mode);

        if (mode.equals("easy")) {
            pattern_length = 4;

            // The second size given here is not kept. Each row below is replaced by a literal of 4
            // or 5 numbers, and the length of that literal sets how many cells the round shows.
            // Every wrongPattern row has three numbers, one per button.
            pattern1_set = new int[20][pattern_length];
            pattern2_set = new int[20][pattern_length];
            wrongPattern_set = new int[20][pattern_length - 1];

            // Row 0 as a worked case: the first row reads 25, 20, 15, 10, and the second shows 20,
            // 15, 10 and hides 5. The buttons then offer 0, 1 and 5.
            pattern1_set[0] = new int[]{25, 20, 15, 10};
            pattern2_set[0] = new int[]{20, 15, 10, 5};
            wrongPattern_set[0] = new int[]{0, 1, 5};

            pattern1_set[1] = new int[]{39, 42, 45, 48};
            pattern2_set[1] = new int[]{48, 51, 54, 57};
            wrongPattern_set[1] = new int[]{57, 56, 59};

            pattern1_set[2] = new int[]{5, 10, 15, 20};
            pattern2_set[2] = new int[]{25, 30, 35, 40};
            wrongPattern_set[2] = new int[]{40, 50, 45};

            pattern1_set[3] = new int[]{25, 30, 27, 25};
            pattern2_set[3] = new int[]{5, 10, 7, 5};
            wrongPattern_set[3] = new int[]{9, 5, 10};

            pattern1_set[4] = new int[]{10, 20, 30, 45};
            pattern2_set[4] = new int[]{30, 40, 50, 65};
            wrongPattern_set[4] = new int[]{55, 60, 65};

            pattern1_set[5] = new int[]{8, 16, 24, 32, 40};
            pattern2_set[5] = new int[]{6, 14, 22, 30, 38};
            wrongPattern_set[5] = new int[]{36, 33, 38};

            pattern1_set[6] = new int[]{22, 24, 26, 28};
            pattern2_set[6] = new int[]{2, 4, 6, 8, 10};
            wrongPattern_set[6] = new int[]{9, 8, 10};

            pattern1_set[7] = new int[]{3, 5, 7, 9, 11};
            pattern2_set[7] = new int[]{15, 17, 19, 21, 23};
            wrongPattern_set[7] = new int[]{25, 23, 22};

            pattern1_set[8] = new int[]{12, 15, 18, 21};
            pattern2_set[8] = new int[]{2, 5, 8, 11};
            wrongPattern_set[8] = new int[]{15, 13, 11};

            pattern1_set[9] = new int[]{30, 27, 24, 21};
            pattern2_set[9] = new int[]{10, 7, 4, 1};
            wrongPattern_set[9] = new int[]{1, 0, 3};

            pattern1_set[10] = new int[]{24, 17, 10, 3};
            pattern2_set[10] = new int[]{55, 48, 41, 34};
            wrongPattern_set[10] = new int[]{36, 34, 27};

            pattern1_set[11] = new int[]{4, 8, 12, 16, 20};
            pattern2_set[11] = new int[]{2, 6, 10, 14, 18};
            wrongPattern_set[11] = new int[]{15, 18, 17};

            pattern1_set[12] = new int[]{26, 36, 46, 51};
            pattern2_set[12] = new int[]{16, 26, 36, 41};
            wrongPattern_set[12] = new int[]{40, 41, 42};

            pattern1_set[13] = new int[]{4, 9, 14, 19};
            pattern2_set[13] = new int[]{24, 29, 34, 39};
            wrongPattern_set[13] = new int[]{39, 38, 40};

            pattern1_set[14] = new int[]{9, 18, 27, 36};
            pattern2_set[14] = new int[]{54, 63, 72, 81};
            wrongPattern_set[14] = new int[]{90, 86, 81};

            pattern1_set[15] = new int[]{12, 23, 34, 45};
            pattern2_set[15] = new int[]{2,13, 24, 35};
            wrongPattern_set[15] = new int[]{33,35,39};

            pattern1_set[16] = new int[]{32, 26, 20, 14, 8};
            pattern2_set[16] = new int[]{12, 6, 0, -6, -12};
            wrongPattern_set[16] = new int[]{12,-12,0};

            pattern1_set[17] = new int[]{7, 14, 35, 56};
            pattern2_set[17] = new int[]{91, 98, 266, 301};
            wrongPattern_set[17] = new int[]{303, 301, 306};

            pattern1_set[18] = new int[]{6, 12, 18, 24};
            pattern2_set[18] = new int[]{36, 42, 48, 54};
            wrongPattern_set[18] = new int[]{52, 56, 54};

            pattern1_set[19] = new int[]{25,30,27,25};
            pattern2_set[19] = new int[]{12,17,14,12};
            wrongPattern_set[19] = new int[]{10,12,9};
        } else if (mode.equals("medium")) {
            // The medium first rows mostly repeat the easy ones, paired with different second rows
            // and answer choices.
            pattern_length = 5;

            pattern1_set = new int[20][pattern_length];
            pattern2_set = new int[20][pattern_length];
            wrongPattern_set = new int[20][pattern_length - 1];

            pattern1_set[0] = new int[]{25, 20, 15, 10};
            pattern2_set[0] = new int[]{75, 70, 65, 60};
            wrongPattern_set[0] = new int[]{55, 50, 60};

            pattern1_set[1] = new int[]{39, 42, 45, 48};
            pattern2_set[1] = new int[]{63, 66, 69, 72};
            wrongPattern_set[1] = new int[]{65, 71, 72};

            pattern1_set[2] = new int[]{5, 10, 15, 20, 25};
            pattern2_set[2] = new int[]{75, 80, 85, 90, 95};
            wrongPattern_set[2] = new int[]{100, 96, 95};

            pattern1_set[3] = new int[]{25, 30, 27, 25};
            pattern2_set[3] = new int[]{20, 25, 22, 20};
            wrongPattern_set[3] = new int[]{20, 23, 25};

            pattern1_set[4] = new int[]{10, 20, 30, 45};
            pattern2_set[4] = new int[]{60, 70, 80, 95};
            wrongPattern_set[4] = new int[]{90, 95, 100};

            pattern1_set[5] = new int[]{8, 16, 24, 32, 40};
            pattern2_set[5] = new int[]{36, 44, 52, 60, 68};
            wrongPattern_set[5] = new int[]{64, 66, 68};

            pattern1_set[6] = new int[]{22, 24, 26, 28};
            pattern2_set[6] = new int[]{42, 44, 46, 48};
            wrongPattern_set[6] = new int[]{40, 48, 45};

            pattern1_set[7] = new int[]{3, 5, 7, 9, 11};
            pattern2_set[7] = new int[]{31, 33, 35, 37, 39};
            wrongPattern_set[7] = new int[]{36, 39, 40};

            pattern1_set[8] = new int[]{12, 15, 18, 21};
            pattern2_set[8] = new int[]{41, 44, 47, 50};
            wrongPattern_set[8] = new int[]{49, 45, 50};

            pattern1_set[9] = new int[]{30, 27, 24, 21};
            pattern2_set[9] = new int[]{61, 58, 55, 52};
            wrongPattern_set[9] = new int[]{50, 52, 51};

            pattern1_set[10] = new int[]{24, 17, 10, 3};
            pattern2_set[10] = new int[]{97, 90, 83, 76};
            wrongPattern_set[10] = new int[]{70, 74, 76};

            pattern1_set[11] = new int[]{4, 8, 12, 16, 20};
            pattern2_set[11] = new int[]{37, 41, 45, 49, 53};
            wrongPattern_set[11] = new int[]{51, 50,53};

            pattern1_set[12] = new int[]{26, 36, 46, 51};
            pattern2_set[12] = new int[]{77, 87,97,102};
            wrongPattern_set[12] = new int[]{100,107, 102};

            pattern1_set[13] = new int[]{4, 9, 14, 19};
            pattern2_set[13] = new int[]{64, 69,74,79};
            wrongPattern_set[13] = new int[]{75, 89,79};

            pattern1_set[14] = new int[]{9, 18, 27, 36};
            pattern2_set[14] = new int[]{81, 90, 99, 108};
            wrongPattern_set[14] = new int[]{100, 109, 108};

            pattern1_set[15] = new int[]{12, 23, 34, 45};
            pattern2_set[15] = new int[]{64, 75, 86, 97};
            wrongPattern_set[15] = new int[]{97,95, 99};

            pattern1_set[16] = new int[]{32, 26, 20, 14, 8};
            pattern2_set[16] = new int[]{62, 56, 50, 44, 38};
            wrongPattern_set[16] = new int[]{36,38,40};

            pattern1_set[17] = new int[]{7, 14, 35, 56};
            pattern2_set[17] = new int[]{266, 301, 350, 364};
            wrongPattern_set[17] = new int[]{303, 364, 365};

            pattern1_set[18] = new int[]{6, 12, 18, 24};
            pattern2_set[18] = new int[]{66, 72, 78, 84};
            wrongPattern_set[18] = new int[]{96,84,90};

            pattern1_set[19] = new int[]{25,30,27,25};
            pattern2_set[19] = new int[]{78,83,80,78};
            wrongPattern_set[19] = new int[]{76,75,78};
        } else if (mode.equals("hard")) {
            // Hard uses the same first rows as medium. Several second rows and choices are
            // negative, and the button text and Integer.parseInt in the click handler carry them
            // through unchanged.
            pattern_length = 6;

            pattern1_set = new int[20][pattern_length];
            pattern2_set = new int[20][pattern_length];
            wrongPattern_set = new int[20][pattern_length - 1];

            pattern1_set[0] = new int[]{25,20, 15, 10};
            pattern2_set[0] = new int[]{15,10, 5,0};
            wrongPattern_set[0] = new int[]{-5, 1,0 };

            pattern1_set[1] = new int[]{39, 42, 45, 48};
            pattern2_set[1] = new int[]{108, 111, 114, 117};
            wrongPattern_set[1] = new int[]{116, 117, 119};

            pattern1_set[2] = new int[]{5, 10, 15, 20, 25};
            pattern2_set[2] = new int[]{112, 117, 122, 127, 132};
            wrongPattern_set[2] = new int[]{142, 145, 132};

            pattern1_set[3] = new int[]{25, 30, 27, 25};
            pattern2_set[3] = new int[]{95, 100, 97, 95};
            wrongPattern_set[3] = new int[]{80, 86, 95};

            pattern1_set[4] = new int[]{10, 20, 30, 45};
            pattern2_set[4] = new int[]{-40, -30, -20, -5};
            wrongPattern_set[4] = new int[]{-25, 5, -5};

            pattern1_set[5] = new int[]{8, 16, 24, 32, 40};
            pattern2_set[5] = new int[]{40, 48, 56, 64, 72};
            wrongPattern_set[5] = new int[]{80, 72, 76};

            pattern1_set[6] = new int[]{22, 24, 26, 28};
            pattern2_set[6] = new int[]{82, 84, 86, 88};
            wrongPattern_set[6] = new int[]{80, 90, 88};

            pattern1_set[7] = new int[]{3, 5, 7, 9, 11};
            pattern2_set[7] = new int[]{87, 89, 91, 93, 95};
            wrongPattern_set[7] = new int[]{95, 99, 96};

            pattern1_set[8] = new int[]{12, 15, 18, 21};
            pattern2_set[8] = new int[]{167, 170, 173, 176};
            wrongPattern_set[8] = new int[]{174, 180, 176};

            pattern1_set[9] = new int[]{30, 27, 24, 21};
            pattern2_set[9] = new int[]{217, 214, 211, 208};
            wrongPattern_set[9] = new int[]{207, 210, 208};

            pattern1_set[10] = new int[]{24, 17, 10, 3};
            pattern2_set[10] = new int[]{3, -4, -11, -18};
            wrongPattern_set[10] = new int[]{-10, -16, -18};

            pattern1_set[11] = new int[]{4, 8, 12, 16, 20};
            pattern2_set[11] = new int[]{-10, -6, -2, 2, 6};
            wrongPattern_set[11] = new int[]{ 4,6, 8};

            pattern1_set[12] = new int[]{26, 36, 46, 51};
            pattern2_set[12] = new int[]{201, 301, 401, 406};
            wrongPattern_set[12] = new int[]{501,500, 406};

            pattern1_set[13] = new int[]{4, 9, 14, 19};
            pattern2_set[13] = new int[]{224, 229, 234, 239};
            wrongPattern_set[13] = new int[]{238, 239,240};

            pattern1_set[14] = new int[]{9, 18, 27, 36};
            pattern2_set[14] = new int[]{144, 153, 162, 171};
            wrongPattern_set[14] = new int[]{172, 156, 171};

            pattern1_set[15] = new int[]{12, 23, 34, 45};
            pattern2_set[15] = new int[]{-16, -5, 6, 17};
            wrongPattern_set[15] = new int[]{15,26, 17};

            pattern1_set[16] = new int[]{32, 26, 20, 14, 8};
            pattern2_set[16] = new int[]{-13, -19, -25, -31, -37};
            wrongPattern_set[16] = new int[]{-35,-39, -37};

            pattern1_set[17] = new int[]{7, 14, 35, 56};
            pattern2_set[17] = new int[]{385, 427, 434, 448};
            wrongPattern_set[17] = new int[]{447, 484, 448};

            pattern1_set[18] = new int[]{6, 12, 18, 24};
            pattern2_set[18] = new int[]{264, 270, 276, 282};
            wrongPattern_set[18] = new int[]{294,282,234};

            pattern1_set[19] = new int[]{25,30,27,25};
            pattern2_set[19] = new int[]{276,281,278,276};
            wrongPattern_set[19] = new int[]{270,269,276};
        }

        // The time-up sound is created once, in the first round, and onPause and onBackPressed act
        // on that one.
        if (timeup_music == null) {
            // Creating the player on the first round means it exists before any tick or pause
            // reaches it. onPause, onBackPressed and gameOver use it directly.
            timeup_music = MediaPlayer.create(MentalMath8.this, R.raw.timeup5sec);
            timeup_music.setVolume(100, 100);
        }

        // A fresh list of indexes 0 to 19 is shuffled on every call. So the row drawn at
        // randomListPos is random each round, and a row can come up again before all 20 have been
        // seen.
        positions = new ArrayList<Integer>();

        for (int i = 0; i < pattern1_set.length; i++) {
            positions.add(i);
        }
        Collections.shuffle(positions);

        // Each round starts a new timer from the time left when the last one was cancelled, so one
        // clock runs across all rounds. The 500 ms pause in correct() does not use up any of that
        // time. Behind the quit dialog or in background it stays stopped; Cancel or onResume
        // starts it.
        if (!timerRunning && !IsDialogOpen && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
            startTimer();

        // The cell margin in pixels grows with the screen size class: 10 by default, 12 on large
        // screens and 18 on xlarge.
        int margin = 10;
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            margin = 18;
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            margin = 12;
        }

        // The row itself is taken, not a copy, so these arrays share storage with the table until
        // the next refresh builds new tables.
        randomPattern1Array = new int[pattern1_set[positions.get(randomListPos)].length];
        randomPattern1Array = pattern1_set[positions.get(randomListPos)];

        randomPattern2Array = new int[pattern2_set[positions.get(randomListPos)].length];
        randomPattern2Array = pattern2_set[positions.get(randomListPos)];

        randomWrongPatternArray = wrongPattern_set[positions.get(randomListPos)];

        // After the 20th round this wraps back to 0, so positions.get stays inside the 20-entry
        // list.
        randomListPos++;
        if (randomListPos == pattern1_set.length) {
            randomListPos = 0;
        }

        // Both rows get as many cells as the first row has numbers. If a second row is longer than
        // the first, only its leading entries are used, and the one at the last shown index is the
        // hidden answer.
        textViews_pattern1 = new TextView[randomPattern1Array.length];
        textViews_pattern2 = new TextView[randomPattern1Array.length];

        // Each square cell gets an equal share of the width after margins on both sides. For
        // example, 1080 px across 4 cells with margin 10 gives (1080 − 4·10·2) / 4 = 250 px.
        int pixel = (width - (textViews_pattern1.length * margin * 2)) / textViews_pattern1.length;

        // The previous round's cells are removed before the new ones are added; without this the
        // rows would grow every round.
        linPattern1.removeAllViews();
        linPattern2.removeAllViews();

        // Cell text is 30 sp by default, 45 on large screens and 70 on xlarge.
        int textSize = 30;
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            textSize = 70;
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            textSize = 45;
        }
        for (int i = 0; i < textViews_pattern1.length; i++) {
            textViews_pattern1[i] = new TextView(this);
            textViews_pattern1[i].setText("" + randomPattern1Array[i]);
            // The first row gets ids 0 to n−1 and the second gets n to 2n−1, so the ids of the two
            // rows never collide.
            textViews_pattern1[i].setId(i);
            textViews_pattern1[i].setTextSize(textSize);
            textViews_pattern1[i].setTextColor(Color.BLACK);
            textViews_pattern1[i].setGravity(Gravity.CENTER);

            textViews_pattern2[i] = new TextView(this);
            // The last cell of the second row is the one to guess
            if (i < textViews_pattern2.length - 1) {
                textViews_pattern2[i].setText("" + randomPattern2Array[i]);
            } else {
                textViews_pattern2[i].setText("?");
                // The hidden number becomes correct_ans; in a 4-cell round that is
                // randomPattern2Array[3].
                correct_ans = randomPattern2Array[i];
            }
            textViews_pattern2[i].setId(textViews_pattern1.length + i);
            textViews_pattern2[i].setTextSize(textSize);
            textViews_pattern2[i].setTextColor(Color.BLACK);
            textViews_pattern2[i].setBackgroundResource(R.drawable.textview_border);
            textViews_pattern2[i].setGravity(Gravity.CENTER);

            // One params object, with width and height both equal to pixel, is shared by the pair
            // of cells at index i.
            LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(pixel, pixel);
            
            linLayoutParam.setMargins(margin, margin, margin, margin);
            linLayoutParam.gravity = Gravity.CENTER;

            textViews_pattern1[i].setLayoutParams(linLayoutParam);
            linPattern1.addView(textViews_pattern1[i], linLayoutParam);

            textViews_pattern2[i].setLayoutParams(linLayoutParam);
            linPattern2.addView(textViews_pattern2[i]);
        }

        // The three answer choices are shuffled so the correct one lands on a random button.
        ArrayList<Integer> options_arrays = new ArrayList<>(randomWrongPatternArray.length);

        for (int i = 0; i < randomWrongPatternArray.length; i++) {
            options_arrays.add(randomWrongPatternArray[i]);
        }

        Collections.shuffle(options_arrays);

        for (int i = 0; i < opt_buttons.length; i++) {
            // Resets the green or red background left on the button by the previous answer.
            opt_buttons[i].setBackgroundResource(R.drawable.main_list_item_bg8);
            opt_buttons[i].setText("" + options_arrays.get(i));
            final int finalI = i;
            // Setting a listener also makes the button clickable again, which undoes the
            // setClickable(false) done in correct().
            opt_buttons[finalI].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's own label is parsed back to an int, so the comparison uses the
                    // number exactly as shown, negative values included.
                    int ans = Integer.parseInt(opt_buttons[finalI].getText().toString());
                    if (ans == correct_ans) {
                        opt_buttons[finalI].setBackgroundResource(R.drawable.correct_bg_curve);
                        correct();
                    } else {
                        opt_buttons[finalI].setBackgroundResource(R.drawable.wrong_bg_curve);
                        wrong();
                    }
                    // The chosen number replaces the question mark in either case; correct() and
                    // wrong() then recolor that cell.
                    textViews_pattern2[textViews_pattern2.length - 1].setText("" + ans);
                }
            });
        }

        // Fonts are applied again because this round's cells are new TextViews.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
    }

    /**
     * Adds 10 points, freezes input and the clock, and tints the revealed answer. It then builds
     * the next round 500 ms later, using a Handler on the thread that handled the click.
     */
    private void correct() {
        Score += 10;
        txtScore.setText(String.valueOf(Score));
        stopTimer();
        // Turning the buttons off stops a second click during the 500 ms wait from scoring twice
        // or calling wrong().
        for (int i = 0; i < 3; i++) {
            opt_buttons[i].setClickable(false);
        }
        // On a right pick the revealed cell takes the correct-text color; wrong() uses the wrong
        // color instead.
        textViews_pattern2[textViews_pattern2.length - 1].setTextColor(getResources().getColor(R.color.correct_text));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        }, 500);
    }

    /**
     * Ends the game on a wrong pick. It shows which button was right, tints the revealed cell, and
     * calls gameOver after 500 ms.
     */
    private void wrong() {
        // The game is decided, so back no longer opens the quit dialog.
        isGameEnding = true;
        // Cancelling the clock here means no later tick can reach 0:00 and post a second gameOver
        // during the delay.
        stopTimer();

        // Buttons are matched to correct_ans by their labels, so the button showing the answer
        // turns green beside the red pick.
        for (int i = 0; i < 3; i++) {
            opt_buttons[i].setClickable(false);
            if (Integer.parseInt(opt_buttons[i].getText().toString()) == correct_ans) {
                opt_buttons[i].setBackgroundResource(R.drawable.correct_bg_curve);
            }
        }

        textViews_pattern2[textViews_pattern2.length - 1].setTextColor(getResources().getColor(R.color.wrong));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gameOver();
            }
        }, 500);
        Log.e("Wrong", " ###");
    }

    /**
     * Looks up the round views and the preferences, sets the time budget, and sizes the buttons,
     * status labels, back icon and ad area on large and xlarge screens. It needs width, height and
     * opt_buttons already set by onCreate.
     */
    private void init() {

        countdownText = (TextView) findViewById(R.id.txtTimer);
        linPattern1 = (LinearLayout) findViewById(R.id.linPattern1);
        linPattern2 = (LinearLayout) findViewById(R.id.linPattern2);
        txtScore = (TextView) findViewById(R.id.txtScore);
        sharedPreferences = getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // This overrides the 61000 field default. It runs before the first timer starts.
        // The extra second means the first tick, a few milliseconds under 121000, still reads 2:00
        // rather than 1:59.
        timeLeftInMillisceonds = 121000;

        // The size class comes from the screenLayout bits of the configuration; only large and
        // xlarge screens get custom sizes.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

            // Buttons take 20% of the screen width and 8% of its height, for example 320 × 204 px
            // on a 1600 × 2560 screen. One params object is shared by all three buttons.
            LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams((int) (width * .2), (int) (height * .08));
            linLayoutParam.setMargins(25, 25, 25, 25);

            for (int i = 0; i < opt_buttons.length; i++) {

                opt_buttons[i].setTextSize(50);

                opt_buttons[i].setLayoutParams(linLayoutParam);
            }

            ((TextView) findViewById(R.id.txtTimer)).setTextSize(39);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(36);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(26);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(36);

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
           
            RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params0.setMargins(0, 0, 0, 60);

            // On xlarge screens the ad container is pinned to the bottom at 160 dp, converted to
            // pixels for the current density.
            int ads = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    ads);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(params);
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

            LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams((int) (width * .2), (int) (height * .08));
            linLayoutParam.setMargins(15, 15, 15, 15);

            for (int i = 0; i < opt_buttons.length; i++) {

                opt_buttons[i].setTextSize(35);

                opt_buttons[i].setLayoutParams(linLayoutParam);
            }

            ((TextView) findViewById(R.id.txtTimer)).setTextSize(31);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(30);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(21);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(30);

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params0.setMargins(0, 0, 0, 45);

            // On large screens the pinned ad area is 115 dp high.
            int ads = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    ads);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(params);
        } else {
            // Normal and smaller screens keep their layout sizes and only set the button text to
            // 30 sp.
            for (int i = 0; i < opt_buttons.length; i++) {
                opt_buttons[i].setTextSize(30);
            }
        }

        // The on-screen back icon goes through onBackPressed, so it follows the same quit-dialog
        // and game-ending rules as the system back key.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

    }

    /**
     * Starts a countdown from timeLeftInMillisceonds with a 500 ms tick, so each restart continues
     * the shared clock instead of resetting it.
     */
    private void startTimer() {

        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {


            @Override
            public void onTick(long l) {
                // Storing the remaining time on each tick is what lets stopTimer followed by
                // startTimer resume without losing or regaining time.
                timeLeftInMillisceonds = l;
                updateTimer();
                // In the final second isGameEnding is set, so from then on onBackPressed does
                // nothing and the clock can no longer be paused through the quit dialog.
                if (!isGameEnding && timeLeftInMillisceonds <= 1000) {
                    isGameEnding = true;
                }
                // Any remaining time under 1000 ms displays as 0:00. gameOver is then posted for
                // 500 ms later and skipped if flag shows it has already run.
                if (countdownText.getText().toString().equals("0:00")) {
                    timeUp = true;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(flag!=true)
                            {
                                gameOver();
                            }

                        }
                    }, 500);
                }

                // The time-up sound starts when the display reads 0:05, that is, with 5000 to 5999
                // ms left.
                if (countdownText.getText().toString().equals("0:05")) {
                    timeup_music.start();
                }
            }

            @Override
            public void onFinish() {
                timeUp = true;
                countdownText.setText("0:00");
                gameOver();
            }
        }.start();
        // Marks the clock as running, so refresh and onResume do not start another one.
        timerRunning = true;

    }

    /**
     * Formats the remaining time as m:ss. 65000 ms gives 1 minute and 5 seconds, shown as 1:05;
     * the cast applies to timeLeftInMillisceonds before the division.
     */
    private void updateTimer() {
        int minutes = (int) timeLeftInMillisceonds / 60000;
        // This is the seconds within the current minute, zero-padded below 10, so 5400 ms shows as
        // 0:05.
        int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;

        String timeLeftTxt = "" + minutes + ":";
        if (seconds < 10) {
            timeLeftTxt += "0";
        }
        timeLeftTxt += seconds;
        countdownText.setText(timeLeftTxt);
    }

    /**
     * Cancels the running countdown. countDownTimer is only assigned in startTimer, so this needs
     * startTimer to have run first. timeLeftInMillisceonds keeps the value from the last tick.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        // Restarts the clock from the saved remaining time after a pause, unless the quit dialog
        // is up or gameOver has set IsDialogOpen.
        if (!timerRunning && !IsDialogOpen) {
            startTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause is forwarded to the ad helper, then the clock stops and a playing time-up
        // sound is paused mid-play.
        ads_bannerAndNativeBanner.adsOnPause();
        if (timerRunning) {
            stopTimer();
        }
        if (timeup_music.isPlaying()) {
            timeup_music.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        // gameover_music exists only after gameOver, so both players are null-checked before
        // release.
        if (timeup_music != null) {
            timeup_music.release();
            timeup_music = null;
        }
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }
    }

    /**
     * While the game is still playable, back pauses the clock, saves a new best score and shows a
     * quit dialog. Once isGameEnding is set it does nothing, and because super is not called, back
     * then does not close the screen either.
     */
    @Override
    public void onBackPressed() {

        if (!isGameEnding) {
            stopTimer();

            // The high score for this category is saved before the dialog appears, so quitting
            // through Yes keeps it.
            if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
                editor.putInt(bundle.getString("Category"), Score);
                editor.commit();
            }
            final Dialog dialog = new Dialog(MentalMath8.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setContentView(R.layout.custom_alert_dialog);

            dialog.findViewById(R.id.btnYes).setBackgroundResource(R.drawable.main_list_item_bg8);
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(R.drawable.main_list_item_bg8);

            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));


            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Yes closes this screen, reopens the tutorial with the same extras, and logs
                    // the game as incomplete under the CategorySelected extra.
                    dialog.cancel();
                    finish();
                    Intent intent = new Intent(MentalMath8.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);

                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });

            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel restarts the clock from the time saved at the last tick and clears
                    // IsDialogOpen.
                    dialog.cancel();
                    startTimer();
                    IsDialogOpen = false;
                    // A nonzero position while the player is stopped means the time-up sound was
                    // paused mid-play further down, so it is resumed.
                    if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying()) {
                        timeup_music.start();
                    }
                }
            });

            // Without this, dismissing the dialog by a touch or the back key would leave the clock
            // stopped with IsDialogOpen still true.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The dialog is shown, and IsDialogOpen set, only while the activity is not finishing.
            if (!this.isFinishing()) {
                dialog.show();
                IsDialogOpen = true;
            }
            if (timeup_music.isPlaying()) {
                timeup_music.pause();
            }
        }
    }

    /**
     * Ends the game. It stops the clock and sound, saves the best score, and grades the score
     * against the category's lock value to pick an emoji and a closing sound. It then opens the
     * score screen with the current and high scores.
     */
    private void gameOver() {
        // flag stops the delayed call posted by the timer's 0:00 tick from running gameOver a
        // second time.
        flag=true;
        isGameEnding = true;
        stopTimer();
        if (timeup_music.isPlaying()) {
            timeup_music.stop();
        }
        TypedArray easy = getResources().obtainTypedArray(R.array.easylocks);
        final int easyarrLength = easy.length();
        Integer[] easyresId = new Integer[easyarrLength];

        for (int i = 0; i < easyarrLength; i++) {
            easyresId[i] = easy.getInteger(i, 0);
        }
        easy.recycle();

        for (int i = 0; i < easyarrLength; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easyresId[i]);
        }

        // Lock values from the medium array. The entry at position is the scale the score is
        // graded against, so position must be below the array's length.
        TypedArray medium = getResources().obtainTypedArray(R.array.mediumlocks);
        final int arrLength = medium.length();
        Integer[] resId = new Integer[arrLength];

        for (int i = 0; i < arrLength; i++) {
            resId[i] = medium.getInteger(i, 0);
        }
        medium.recycle();

        for (int i = 0; i < arrLength; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + resId[i]);
        }

        sharedPreferences.getInt(bundle.getString("Category"), 0);

        // The score is stored only when strictly higher; with an equal or lower score the old best
        // stays.
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
            editor.putInt(bundle.getString("Category"), Score);
            editor.commit();
        }

        final Dialog dialog = new Dialog(MentalMath8.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The layout depends on the language: a language code containing "en" gets one layout, and
        // every other locale gets the alternate.
        String lang = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", lang);

        if (lang.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your Score: " + Score);
        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));

        dialog.findViewById(R.id.btnHome).setBackgroundResource(R.drawable.main_list_item_bg8);
        dialog.findViewById(R.id.btnBack).setBackgroundResource(R.drawable.main_list_item_bg8);
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(R.drawable.main_list_item_bg8);

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        // Only a clock run-out sets timeUp, never a wrong answer, so only that case retitles the
        // dialog.
        if (timeUp) {
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }

        // Pick an emoji and game over sound by score relative to the category's lock value
        Random random = new Random();
        Integer[] ids = null;
        Integer resid = 0;
        TypedArray array;
        // Grades by a percentage of the lock value, using integer division. For a lock value of
        // 200 and a poor percent of 30, the cutoff is 200·30/100 = 60, so 50 points falls in this
        // band. The bands are tried in the order poor, good, better, and anything at or above the
        // last cutoff counts as best.
        if (Score < (resId[position] * getResources().getInteger(R.integer.poor)) / 100) {
            array = getResources().obtainTypedArray(R.array.poor_emoji);
            final int arrL = array.length();
            ids = new Integer[arrL];
            for (int i = 0; i < arrL; i++) {
                ids[i] = array.getResourceId(i, 0);
            }
            array.recycle();
            // A random emoji comes from the band's array. Each band also creates its own
            // gameover_music: poor and best each have their own sound, while good and better share
            // one.
            resid = ids[random.nextInt(arrL)];
            gameover_music= MediaPlayer.create(MentalMath8.this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (Score < (resId[position] * getResources().getInteger(R.integer.good)) / 100) {
            array = getResources().obtainTypedArray(R.array.good_emoji);
            final int arrL = array.length();
            ids = new Integer[arrL];
            for (int i = 0; i < arrL; i++) {
                ids[i] = array.getResourceId(i, 0);
            }
            array.recycle();
            resid = ids[random.nextInt(arrL)];
            gameover_music= MediaPlayer.create(MentalMath8.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (Score < (resId[position] * getResources().getInteger(R.integer.better)) / 100) {
            array = getResources().obtainTypedArray(R.array.better_emoji);
            final int arrL = array.length();
            ids = new Integer[arrL];
            for (int i = 0; i < arrL; i++) {
                ids[i] = array.getResourceId(i, 0);
            }
            array.recycle();
            resid = ids[random.nextInt(arrL)];
            gameover_music= MediaPlayer.create(MentalMath8.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {
            array = getResources().obtainTypedArray(R.array.best_emoji);
            final int arrL = array.length();
            ids = new Integer[arrL];
            for (int i = 0; i < arrL; i++) {
                ids[i] = array.getResourceId(i, 0);
            }
            array.recycle();
            resid = ids[random.nextInt(arrL)];
            gameover_music= MediaPlayer.create(MentalMath8.this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }
        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(resid);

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
                Intent intent = new Intent(MentalMath8.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });

        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(MentalMath8.this, MentalMath8.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is not shown; the score screen is opened instead
        gameover_music.start();
        // The score screen gets currentscore and highscore. The high score is read after the save
        // above, so it already includes this game.
        Intent intent = new Intent(MentalMath8.this,GameScoreActivity.class);
        Log.e("Mental Activity 7","Score "+Score);
        intent.putExtra("currentscore",Score);
        intent.putExtra("highscore",sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(intent);

        // Marking the dialog as open keeps onResume from restarting the clock if the player comes
        // back to this screen.
        IsDialogOpen = true;


    }

    /**
     * Reports whether an active network exists and is connected; it returns false when there is no
     * active network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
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
     * Builds the ad request from the stored consent flag. Without googleads_consent_np the request
     * is default; with it, the npa extra set to 1 asks AdMob for non-personalised ads. Option 1
     * then goes on to Req_AdmobNative.
     */
    void Req_Admob(int option)
    {
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder()
                    .build();
            Log.e("AAAAAAAA", "ADS********************_P");

        } else {
            //FOR NON PERSONALISED ADS
            Bundle params = new Bundle();
            params.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, params)
                    .build();
        }

        if(option==1)
        {
            Req_AdmobNative();
        }
    }

    void Req_AdmobNative()
    {

    }
}
