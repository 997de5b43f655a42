/*
 * Runs a timed puzzle round. Each puzzle shows numbers and a result with the operators hidden as
 * "?", and the player must tap the missing operators and then Done. For each puzzle, refresh picks
 * one of the three levels at random and calls init to wire that level's buttons and number range.
 * It then draws random numbers until the equation meets the level's rules. The countdown is paused
 * during the 500 ms after each correct answer and resumed by the next refresh, so one clock spans
 * all puzzles. A wrong answer or the clock reaching zero leads to gameOver, which saves the high
 * score for the category, builds a result dialog and starts GameScoreActivity. Back opens a quit
 * dialog that holds the clock until Cancel.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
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
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Serves as the single click listener for every operator button and both Done buttons; onClick
 * tells them apart by view id, and isHard decides which set of ids applies.
 */
public class MentalMath3 extends AppCompatActivity implements View.OnClickListener {


    /**
     * Screen size in pixels from the display metrics; init uses width to size the easy/medium Done
     * button on large screens.
     */
    public int height;
    public int width;
    /**
     * Operands of the current puzzle. refresh draws them from min_num..max_num, and thirdNumber is
     * used only at the hard level.
     */
    private int firstNumber;
    private int secondNumber;
    private int thirdNumber;
    /**
     * Index 0..3 of the hidden operator, mapped in refresh as 0 "+", 1 "-", 2 "X", 3 "/".
     * operator2 is the second operator at the hard level.
     */
    private int operator1;
    private int operator2;
    /**
     * Value of the equation with the hidden operators, evaluated left to right. check compares the
     * value of the player's chosen operators against it.
     */
    private int result;
    /**
     * Category extra parsed as an int. gameOver uses it to index the mediumlocks array, so it must
     * be a valid index into that array.
     */
    private int position;

    private Random random;

    private TextView countdownText;
    private CountDownTimer countDownTimer;

    /**
     * Length of a whole round. updateTimer shows 121000 ms as 1 minute and 1000 ms, i.e. "2:01".
     */
    private static final long END_TIME = 121000;

    /**
     * Remaining time. onTick writes it on every tick and startTimer builds each new timer from it,
     * so stopping and restarting resumes where the clock left off. onCreate replaces the initial
     * value with END_TIME before any timer exists.
     */
    private long timeLeftInMillisceonds = 61000;
    /**
     * True from startTimer until stopTimer. onResume, refresh and onPause read it so that there is
     * never a second timer and no attempt to cancel a missing one.
     */
    private boolean timerRunning;
    AdRequest adRequest;
    /**
     * The player's choice for the first operator. It is padded with spaces so the displayed
     * equation reads well, and the checks test it with contains, so " X " matches "X".
     */
    private String selected_operator1 = " ? ";
    private TextView txtDisplay;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private TextView txtScore;

    private LinearLayout OptionsEasyMedium;

    private RelativeLayout OptionsHard;

    private Button btnDone;

    private Bundle bundle;

    /**
     * timeup_music is the five-second warning sound created in init. gameover_music is created
     * afresh in gameOver according to the score tier.
     */
    private MediaPlayer timeup_music, gameover_music, level_unlocked_music;

    private final String pref = "MyPref";

    private String mode = "";
    /**
     * Set when the clock text reaches 0:00; gameOver then replaces the dialog heading with the
     * time_up string.
     */
    private boolean timeUp = false;
    /**
     * Set at the start of gameOver. The delayed runnable posted at 0:00 checks it and skips
     * gameOver once it has already run.
     */
    private boolean flag = false;

    /**
     * True while the quit dialog is open and after gameOver. It stops onResume and refresh from
     * starting the timer.
     */
    private boolean IsDialogOpen = false;
    /**
     * Set once one second or less remains, or after a wrong answer. From then on onBackPressed
     * does nothing.
     */
    private boolean isGameEnding = false;

    /**
     * Symbols of the true operators, written by refresh. showCorrect compares them with button
     * text to find the correct button.
     */
    private String operator1_str = "", operator2_str = "";

    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    private static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";

    /**
     * Inclusive range for random operands. init overwrites it for each level: easy 1..50, medium
     * 1..100, hard 1..150.
     */
    private int max_num = 15, min_num = 1;
    /**
     * Operator buttons for easy and medium, ordered +, -, X, /.
     */
    private Button btnOptions[] = new Button[4];

    /**
     * Points for this round; each correct answer adds 10.
     */
    private int Score = 0;
    /**
     * Chooses between the two-operator layout and equation and the one-operator ones. init sets it
     * together with mode.
     */
    private Boolean isHard = false;
    private String selected_operator2 = " ? ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mental_math3);

        bundle = getIntent().getExtras();
        // The level read here is replaced by refresh's random pick before it is used.
        mode = bundle.getString("level");
        // The same Category string also serves as the SharedPreferences key for the high score; a
        // non-numeric value makes parseInt throw.
        position = Integer.parseInt(bundle.getString("Category"));

        findViewById(R.id.topLayout).setBackgroundResource(R.drawable.math_toplayout_bg3);


        // Width is needed by init, which runs inside refresh, so it must be read before refresh is
        // called.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;

        flag = false;
        IsDialogOpen = false;

        countdownText = findViewById(R.id.txtTimer);
        txtDisplay = findViewById(R.id.txtDisplay);
        txtScore = findViewById(R.id.txtScore);

        // A single editor is kept for the life of the activity; gameOver and onBackPressed write
        // the high score through it.
        sharedPreferences = getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        OptionsEasyMedium = findViewById(R.id.linEasyOptions);
        OptionsHard = findViewById(R.id.linHardOptions);
        btnDone = findViewById(R.id.btnDone);

        // Must come before refresh, because the countdown starts from this value.
        timeLeftInMillisceonds = END_TIME;

        // Builds the first puzzle. The activity is not yet resumed here, so refresh does not start
        // the timer; onResume does.
        refresh();

        // Applies the font named by font_style to every view under the content root.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        //ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
        // Loads the banner and native ads into the two containers found above.
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adsLayout, fl_adplaceholder);


    }
    /**
     * Kept as a field so the ad helper lives as long as the activity.
     */
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    /**
     * Two rows of hard-level operator buttons, one for each hidden operator, each ordered +, -, X,
     * /.
     */
    private Button btnOptions1[] = new Button[4];
    private Button btnOptions2[] = new Button[4];

    /**
     * Configures the screen for the level in mode. It runs for every puzzle because refresh calls
     * it, so the layout can switch between the one-row and two-row panels from one puzzle to the
     * next. It also sets the number range and button listeners and scales text for large screens.
     */
    private void init() {

        // Easy: operands in 1..50, with the one-row panel and its Done button visible.
        if (mode.equals("easy")) {

            btnDone = findViewById(R.id.btnDone);

            OptionsEasyMedium.setVisibility(View.VISIBLE);
            btnDone.setVisibility(View.VISIBLE);
            OptionsHard.setVisibility(View.GONE);

            isHard = false;
            min_num = 1;
            max_num = 50;

            // A new array is built on each call, but it refers to the same views, so earlier
            // listeners and backgrounds stay on them.
            btnOptions = new Button[4];

            btnOptions[0] = findViewById(R.id.btnAdd);
            btnOptions[1] = findViewById(R.id.btnSub);
            btnOptions[2] = findViewById(R.id.btnMul);
            btnOptions[3] = findViewById(R.id.btnDiv);
            btnOptions[0].setOnClickListener(this);
            btnOptions[1].setOnClickListener(this);
            btnOptions[2].setOnClickListener(this);
            btnOptions[3].setOnClickListener(this);
            btnDone.setOnClickListener(this);

            btnOptions[0].setBackgroundResource(R.drawable.main_list_item_bg3);
            btnOptions[1].setBackgroundResource(R.drawable.main_list_item_bg3);
            btnOptions[2].setBackgroundResource(R.drawable.main_list_item_bg3);
            btnOptions[3].setBackgroundResource(R.drawable.main_list_item_bg3);
            btnDone.setBackgroundResource(R.drawable.main_list_item_bg3);

        } else if (mode.equals("medium")) {

            // Medium uses the same panel as easy but with operands in 1..100.
            min_num = 1;
            max_num = 100;

            btnDone = findViewById(R.id.btnDone);

            OptionsEasyMedium.setVisibility(View.VISIBLE);
            btnDone.setVisibility(View.VISIBLE);
            OptionsHard.setVisibility(View.GONE);

            isHard = false;

            btnOptions = new Button[4];

            btnOptions[0] = findViewById(R.id.btnAdd);
            btnOptions[1] = findViewById(R.id.btnSub);
            btnOptions[2] = findViewById(R.id.btnMul);
            btnOptions[3] = findViewById(R.id.btnDiv);
            btnOptions[0].setOnClickListener(this);
            btnOptions[1].setOnClickListener(this);
            btnOptions[2].setOnClickListener(this);
            btnOptions[3].setOnClickListener(this);
            btnDone.setOnClickListener(this);

            btnOptions[0].setBackgroundResource(R.drawable.main_list_item_bg3);
            btnOptions[1].setBackgroundResource(R.drawable.main_list_item_bg3);
            btnOptions[2].setBackgroundResource(R.drawable.main_list_item_bg3);
            btnOptions[3].setBackgroundResource(R.drawable.main_list_item_bg3);

            btnOptions[0].setBackgroundResource(R.drawable.main_list_item_bg3);
            btnOptions[1].setBackgroundResource(R.drawable.main_list_item_bg3);
            btnOptions[2].setBackgroundResource(R.drawable.main_list_item_bg3);
            btnOptions[3].setBackgroundResource(R.drawable.main_list_item_bg3);
            btnDone.setBackgroundResource(R.drawable.main_list_item_bg3);

        } else if (mode.equals("hard")) {

            // Hard uses operands in 1..150 and two operator rows.
            min_num = 1;
            max_num = 150;

            isHard = true;

            btnOptions1 = new Button[4];
            btnOptions2 = new Button[4];

            btnOptions1[0] = findViewById(R.id.btnHAdd1);
            btnOptions1[1] = findViewById(R.id.btnHSub1);
            btnOptions1[2] = findViewById(R.id.btnHMul1);
            btnOptions1[3] = findViewById(R.id.btnHDiv1);

            btnOptions2[0] = findViewById(R.id.btnHAdd2);
            btnOptions2[1] = findViewById(R.id.btnHSub2);
            btnOptions2[2] = findViewById(R.id.btnHMul2);
            btnOptions2[3] = findViewById(R.id.btnHDiv2);

            btnOptions1[0].setOnClickListener(this);
            btnOptions1[1].setOnClickListener(this);
            btnOptions1[2].setOnClickListener(this);
            btnOptions1[3].setOnClickListener(this);

            btnOptions2[0].setOnClickListener(this);
            btnOptions2[1].setOnClickListener(this);
            btnOptions2[2].setOnClickListener(this);
            btnOptions2[3].setOnClickListener(this);

            // The easy/medium panel and its Done button are hidden before btnDone is re-pointed at
            // btnDoneH. After the switch, btnDone refers to the hard Done button, which
            // unclickable and clickable then act on.
            OptionsEasyMedium.setVisibility(View.INVISIBLE);
            btnDone.setVisibility(View.INVISIBLE);
            OptionsHard.setVisibility(View.VISIBLE);
            btnDone = findViewById(R.id.btnDoneH);
            btnDone.setVisibility(View.VISIBLE);
            btnDone.setOnClickListener(this);

            btnOptions1[0].setBackgroundResource(R.drawable.main_list_item_bg3);
            btnOptions1[1].setBackgroundResource(R.drawable.main_list_item_bg3);
            btnOptions1[2].setBackgroundResource(R.drawable.main_list_item_bg3);
            btnOptions1[3].setBackgroundResource(R.drawable.main_list_item_bg3);

            btnOptions2[0].setBackgroundResource(R.drawable.main_list_item_bg3);
            btnOptions2[1].setBackgroundResource(R.drawable.main_list_item_bg3);
            btnOptions2[2].setBackgroundResource(R.drawable.main_list_item_bg3);
            btnOptions2[3].setBackgroundResource(R.drawable.main_list_item_bg3);

            btnOptions1[0].setBackgroundResource(R.drawable.main_list_item_bg3);
            btnOptions1[1].setBackgroundResource(R.drawable.main_list_item_bg3);
            btnOptions1[2].setBackgroundResource(R.drawable.main_list_item_bg3);
            btnOptions1[3].setBackgroundResource(R.drawable.main_list_item_bg3);

            btnOptions2[0].setBackgroundResource(R.drawable.main_list_item_bg3);
            btnOptions2[1].setBackgroundResource(R.drawable.main_list_item_bg3);
            btnOptions2[2].setBackgroundResource(R.drawable.main_list_item_bg3);
            btnOptions2[3].setBackgroundResource(R.drawable.main_list_item_bg3);
            btnDone.setBackgroundResource(R.drawable.main_list_item_bg3);
        }

        // Created only once, because init runs for every puzzle; onDestroy releases it.
        if (timeup_music == null) {
            timeup_music = MediaPlayer.create(MentalMath3.this, R.raw.timeup5sec);
            timeup_music.setVolume(100, 100);
        }

        // Screen size class from the configuration; only the XLARGE and LARGE classes get the
        // larger text, back icon and ad area below.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            if (mode.equals("easy") || mode.equals("medium")) {
                // Four equal widths after a 250 px margin. For example, a width of 1600 px gives
                // (1600 - 250) / 4 = 337 px.
                btnDone.getLayoutParams().width = (width - 250) / 4;
            }
            TextView t = findViewById(R.id.txtTimer);
            t.setTextSize(39);

            TextView v = findViewById(R.id.lblLives);
            v.setTextSize(26);
            TextView v1 = findViewById(R.id.txtLives);
            v1.setTextSize(36);

            TextView v2 = findViewById(R.id.lblScore);
            v2.setTextSize(26);
            TextView v3 = findViewById(R.id.txtScore);
            v3.setTextSize(36);

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.setMargins(0, 0, 0, 60);

            // Ad container pinned to the bottom at 160 dp, converted to pixels with the display
            // density.
            RelativeLayout.LayoutParams adsLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            adsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            findViewById(R.id.adds).setLayoutParams(adsLayoutParams);

        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            if (mode.equals("easy") || mode.equals("medium")) {
                // Same split with a 150 px margin; for example, 1200 px gives (1200 - 150) / 4 =
                // 262 px.
                btnDone.getLayoutParams().width = (width - 150) / 4;
            }
            TextView t = findViewById(R.id.txtTimer);
            t.setTextSize(31);

            TextView v = findViewById(R.id.lblLives);
            v.setTextSize(21);
            TextView v1 = findViewById(R.id.txtLives);
            v1.setTextSize(30);

            TextView v2 = findViewById(R.id.lblScore);
            v2.setTextSize(21);
            TextView v3 = findViewById(R.id.txtScore);
            v3.setTextSize(30);

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.setMargins(0, 0, 0, 45);

            RelativeLayout.LayoutParams adsLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics()));
            adsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            findViewById(R.id.adds).setLayoutParams(adsLayoutParams);

        } else {
            if (mode.equals("easy") || mode.equals("medium")) {
                // Smaller screens use a 100 px margin; for example, 1080 px gives 245 px.
                btnDone.getLayoutParams().width = (width - 100) / 4;
            }
        }


        // The on-screen back icon goes through onBackPressed, so it shows the same quit dialog and
        // obeys the same isGameEnding rule.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    /**
     * Builds the next puzzle. It picks a level, runs init, may start the clock, clears the button
     * colours, resets the choices and draws the numbers, then redraws the equation. It is called
     * from onCreate and 500 ms after each correct answer.
     */
    private void refresh() {

        // After a uniform shuffle, each of the three names is equally likely to sit at index 1, so
        // each puzzle gets a random level.
        List<String> levels = new ArrayList<>(3);
        levels.add("easy");
        levels.add("medium");
        levels.add("hard");
        Collections.shuffle(levels);
        mode = levels.get(1);

        Log.e("mode is - ", "" + mode);

        init();
        // Behind the quit dialog or in background the clock stays stopped; Cancel or onResume
        // starts it.
        if (!timerRunning && !IsDialogOpen && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            startTimer();
        }

        // Clears the correct, wrong and tap colours left on the buttons by the previous puzzle.
        if (isHard) {
            for (int i = 0; i < btnOptions1.length; i++) {
                btnOptions1[i].setBackgroundResource(R.drawable.main_list_item_bg3);
            }
            for (int i = 0; i < btnOptions2.length; i++) {
                btnOptions2[i].setBackgroundResource(R.drawable.main_list_item_bg3);
            }
        } else {
            for (int i = 0; i < btnOptions.length; i++) {
                btnOptions[i].setBackgroundResource(R.drawable.main_list_item_bg3);
            }
        }

        random = new Random();

        // Resets both choices to the placeholder, so the display shows "?" and Done does nothing
        // until the player picks.
        selected_operator1 = " ? ";
        selected_operator2 = " ? ";

        // The operators are chosen once, before the loops, so each retry redraws only the numbers.
        // For example, with operator1 = 3 the easy loop keeps drawing until the first number
        // divides evenly by the second.
        operator1 = random.nextInt(4);
        operator2 = random.nextInt(4);

        if (isHard) { // hard
            while (true) {
                // nextInt(max - min + 1) + min gives min..max inclusive, which is 1..150 at the
                // hard level. With min_num at 1, no divisor is ever zero.
                firstNumber = random.nextInt(max_num - min_num + 1) + min_num;
                secondNumber = random.nextInt(max_num - min_num + 1) + min_num;
                thirdNumber = random.nextInt(max_num - min_num + 1) + min_num;
                result = 0;
                switch (operator1) {
                    case 0:
                        result = firstNumber + secondNumber;
                        operator1_str = "+";
                        break;
                    case 1:
                        result = firstNumber - secondNumber;
                        operator1_str = "-";
                        break;
                    case 2:
                        result = firstNumber * secondNumber;
                        operator1_str = "X";
                        break;
                    case 3:
                        result = firstNumber / secondNumber;
                        operator1_str = "/";
                        break;
                }
                // Value after the first operator alone, kept so the exactness of a second division
                // can be tested.
                int partial = result;
                switch (operator2) {
                    case 0:
                        result = result + thirdNumber;
                        operator2_str = "+";
                        break;
                    case 1:
                        result = result - thirdNumber;
                        operator2_str = "-";
                        break;
                    case 2:
                        result = result * thirdNumber;
                        operator2_str = "X";
                        break;
                    case 3:
                        // Integer division truncates. The test below keeps only exact cases, so
                        // the displayed result never hides a remainder.
                        result = result / thirdNumber;
                        operator2_str = "/";
                        break;
                }

                // retry until the divisions are exact and the result stays within range
                if ((firstNumber % secondNumber == 0) || (operator1 != 3)) {
                    // The first subtraction must not go negative. When operator2 is division,
                    // the first partial result must be a multiple of thirdNumber. Example: 12 / 4 + 5 = 8 is
                    // kept, but 12 - 20 + 30 is rejected even though its result, 22, is in range.
                    if (((operator1 != 1) || (!(firstNumber - secondNumber < 0))) && ((partial % thirdNumber == 0) || (operator2 != 3))) {
                        // The result must also lie in 0..max_num. For example, 100 X 2 + 1 = 201
                        // is redrawn because it exceeds 150.
                        if (result >= 0 && result <= max_num) {
                            break;
                        }
                    }
                }
            }

        } else { // easy medium
            while (true) {

                // Easy and medium use two operands only; thirdNumber keeps its earlier value and
                // is not shown.
                firstNumber = random.nextInt(max_num - min_num + 1) + min_num;
                secondNumber = random.nextInt(max_num - min_num + 1) + min_num;
                result = 0;
                switch (operator1) {
                    case 0:
                        result = firstNumber + secondNumber;
                        operator1_str = "+";
                        break;
                    case 1:
                        result = firstNumber - secondNumber;
                        operator1_str = "-";
                        break;
                    case 2:
                        result = firstNumber * secondNumber;
                        operator1_str = "X";
                        break;
                    case 3:
                        result = firstNumber / secondNumber;
                        operator1_str = "/";
                        break;
                }

                // A division is kept only when it is exact; for example, 36 / 5 is redrawn because
                // 36 % 5 = 1, while 36 / 4 = 9 is kept.
                if ((firstNumber % secondNumber == 0) || (operator1 != 3)) {
                    // The result must be in 0..max_num. For X and /, the second operand must not
                    // be 1: 7 X 1 and 7 / 1 both give 7, so either choice would pass check.
                    if (result >= 0 && (((operator1 != 2) && (operator1 != 3)) || (secondNumber != 1)) && result <= max_num) {
                        break;
                    }
                }
            }
        }

        // Shows the new numbers with the "?" placeholders.
        updateDisplyText();

    }


    /**
     * Formats the one-operator puzzle. With the padded placeholder, 36, 4 and 9 give "36  ?  4 =
     * 9".
     */
    private String getEquationEM() {
        return String.format("%d %s %d = %d", firstNumber, selected_operator1, secondNumber, result);
    }

    /**
     * Formats the two-operator puzzle, for example "12  /  4  ?  5 = 8" once the first operator
     * has been picked.
     */
    private String getEquationH() {
        return String.format("%d %s %d %s %d = %d", firstNumber, selected_operator1, secondNumber, selected_operator2, thirdNumber, result);
    }

    private void updateDisplyText() {
        // Redraws after each operator tap, so the display always shows the current choices.
        txtDisplay.setText(isHard ? getEquationH() : getEquationEM());
    }


    /*
    CountDownTimer
     */
    private void startTimer() {
        // Builds a new timer from the remaining time rather than END_TIME, with a tick every 500
        // ms. Each tick stores the remaining time and redraws the clock text.
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();

                // From one second left, Back no longer opens the quit dialog.
                if (!isGameEnding && !(timeLeftInMillisceonds > 1000)) {
                    isGameEnding = true;
                }

                // The text reads 0:00 once under 1000 ms remain. The buttons are locked and
                // gameOver is posted 500 ms later, and the flag stops that post from running
                // gameOver a second time.
                if (countdownText.getText().toString().equals("0:00")) {
                    timeUp = true;
                    unclickable();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (flag == false) {
                                gameOver();
                            }
                        }
                    }, 500);
                }

                // With 500 ms ticks, the text shows 0:05 for about two ticks; that is when the
                // five-second warning sound is started.
                if (countdownText.getText().toString().equals("0:05")) {
                    timeup_music.start();
                }
            }


            @Override
            public void onFinish() {
                // Forces the final text, because the last tick may have shown 0:01 or 0:00.
                countdownText.setText("0:00");

                gameOver();
            }
        }.start();
        // Set after start so that refresh and onResume see a running clock.
        timerRunning = true;
    }

    /**
     * Needs a timer built earlier by startTimer. The remaining time stays in
     * timeLeftInMillisceonds, so the next startTimer resumes from it.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    private void updateTimer() {
        // The cast applies to the long before division. For example, 65400 ms gives 1 minute and
        // 65400 % 60000 / 1000 = 5 seconds, shown as "1:05".
        int minutes = (int) timeLeftInMillisceonds / 60000;
        int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;
        String timeLeftText = "";
        timeLeftText = "" + minutes;
        timeLeftText += ":";
        // Pads single-digit seconds so 5 seconds shows as "0:05", which startTimer's string checks
        // rely on.
        if (seconds < 10) timeLeftText += "0";
        timeLeftText += seconds;

        countdownText.setText(timeLeftText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the first timer after onCreate and restarts it after onPause stopped it. The
        // timer stays off while a dialog is open and after gameOver.
        if (!timerRunning && !IsDialogOpen) {
            startTimer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the warning player created once in init.
        if (timeup_music != null) {
            timeup_music.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the clock while the activity is not in front; the remaining time is kept for
        // onResume.
        if (timerRunning) {
            stopTimer();
        }
        // Pauses rather than stops the warning sound, so the quit dialog's Cancel can resume it
        // from its current position.
        if (timeup_music.isPlaying()) {
            timeup_music.pause();
        }
    }

    /**
     * Compares the value of the chosen operators with result, not the operators themselves, so any
     * choice giving the same value scores. For example, 2 ? 2 = 4 passes with either + or X. A
     * correct answer adds 10 and builds the next puzzle after 500 ms; a wrong one ends the game
     * after 500 ms.
     */
    void check() {
        if (isHard) { // hard
            // Handles the case where an operator is still unset: colours the answer and ends the
            // game after 500 ms. onClick calls check only after both operators are chosen.
            if (selected_operator1.contains("?") || selected_operator2.contains("?")) {
                unclickable();
                showCorrect();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        gameOver();
                    }
                }, 500);
            } else {
                int sum = 0;
                // Evaluated left to right, as refresh builds result: (first op1 second) op2 third.
                if (selected_operator1.contains("+")) {
                    sum = firstNumber + secondNumber;
                } else if (selected_operator1.contains("-")) {
                    sum = firstNumber - secondNumber;
                } else if (selected_operator1.contains("X")) {
                    sum = firstNumber * secondNumber;
                } else {
                    // No explicit "/" test is needed here, because onClick can only set " + ", " -
                    // ", " X " or " / ".
                    sum = firstNumber / secondNumber;
                }
                if (selected_operator2.contains("+")) {
                    sum += thirdNumber;
                } else if (selected_operator2.contains("-")) {
                    sum -= thirdNumber;
                } else if (selected_operator2.contains("X")) {
                    sum *= thirdNumber;
                } else {
                    sum /= thirdNumber;
                }
                // The clock is held during the 500 ms pause, then refresh starts it again from the
                // remaining time. unclickable blocks further taps until clickable restores them in
                // the runnable.
                if (sum == result) {
                    Score += 10;
                    txtScore.setText(Score + "");
                    stopTimer();
                    unclickable();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickable();
                            showCorrect();
                            refresh();
                        }
                    }, 500);
                } else {
                    // A wrong answer ends the game after the right and wrong colours have shown
                    // for 500 ms. Back no longer opens the quit dialog.
                    isGameEnding = true;
                    unclickable();
                    showCorrect();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gameOver();
                        }
                    }, 500);
                }
            }
        } else { // easy medium
            // Each clause repeats the arithmetic for one operator. For example, with 12 ? 4 = 3,
            // picking / gives 12 / 4 = 3 and passes, while picking - gives 8 and fails.
            if ((selected_operator1.contains("+") && (firstNumber + secondNumber) == result)
                    || (selected_operator1.contains("-") && (firstNumber - secondNumber) == result)
                    || (selected_operator1.contains("X") && (firstNumber * secondNumber) == result)
                    || (selected_operator1.contains("/") && (firstNumber / secondNumber) == result)) {
                // Same scoring path as the hard level, except the correct button is coloured at
                // once as well as after the delay.
                Score += 10;
                txtScore.setText(Score + "");
                stopTimer();
                unclickable();
                showCorrect();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickable();
                        showCorrect();
                        refresh();
                    }
                }, 500);
            } else {
                // Locks Back and the buttons and shows the colours; gameOver runs 500 ms later.
                isGameEnding = true;
                unclickable();
                showCorrect();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gameOver();
                    }
                }, 500);
            }
        }

    }

    /**
     * Colours the button whose text equals the true operator with the correct background. If the
     * player's choice differs, it also colours the chosen button with the wrong background.
     * Because matching uses button text, the labels must read "+", "-", "X" and "/".
     */
    private void showCorrect() {
        if (isHard) { // hard
            // contains works on the padded choice: " X " contains "X". A choice still at " ? "
            // contains no operator symbol, so it counts as not equal.
            boolean operator1Equals = selected_operator1.contains(operator1_str);
            boolean operator2Equals = selected_operator2.contains(operator2_str);
            for (int i = 0; i < btnOptions1.length; i++) {
                String value = btnOptions1[i].getText().toString();
                if (value.equalsIgnoreCase(operator1_str)) {
                    btnOptions1[i].setBackgroundResource(R.drawable.correct_bg_curve);
                }
                if (!operator1Equals) {
                    if (selected_operator1.contains(value)) {
                        btnOptions1[i].setBackgroundResource(R.drawable.wrong_bg_curve);
                    }
                }
            }
            for (int i = 0; i < btnOptions2.length; i++) {
                String value = btnOptions2[i].getText().toString();
                if (value.equalsIgnoreCase(operator2_str)) {
                    btnOptions2[i].setBackgroundResource(R.drawable.correct_bg_curve);
                }
                if (!operator2Equals) {
                    if (selected_operator2.contains(value)) {
                        btnOptions2[i].setBackgroundResource(R.drawable.wrong_bg_curve);
                    }
                }
            }
        } else { // easy medium
            boolean operator1Equals = selected_operator1.contains(operator1_str);
            for (int i = 0; i < btnOptions.length; i++) {
                String value = btnOptions[i].getText().toString();
                if (value.equalsIgnoreCase(operator1_str)) {
                    btnOptions[i].setBackgroundResource(R.drawable.correct_bg_curve);
                }
                if (!operator1Equals) {
                    if (selected_operator1.contains(value)) {
                        btnOptions[i].setBackgroundResource(R.drawable.wrong_bg_curve);
                    }
                }
            }
        }
    }

    /**
     * setOnClickListener also makes a view clickable again, which undoes unclickable. It branches
     * on mode, which init always sets in step with isHard.
     */
    private void clickable() {
        if (mode.equals("easy") || mode.equals("medium")) {
            for (Button button : btnOptions) {
                button.setOnClickListener(this);
            }
        } else if (mode.equals("hard")) {
            for (Button button : btnOptions1) {
                button.setOnClickListener(this);
            }
            for (Button button : btnOptions2) {
                button.setOnClickListener(this);
            }
        }
        btnDone.setOnClickListener(this);
    }

    /**
     * Disables taps on every operator button and the current Done button during the 500 ms pauses
     * and at 0:00.
     */
    private void unclickable() {
        if (mode.equals("easy") || mode.equals("medium")) {
            for (Button button : btnOptions) {
                button.setClickable(false);
            }
        } else if (mode.equals("hard")) {
            for (Button button : btnOptions1) {
                button.setClickable(false);
            }
            for (Button button : btnOptions2) {
                button.setClickable(false);
            }
        }
        // btnDone points at whichever Done button init chose for the current level.
        btnDone.setClickable(false);
    }


    @Override
    public void onClick(View v) {
        // Operator taps record a padded symbol, highlight the chosen button and redraw the
        // equation; the order of those two steps varies but does not change the result.
        if (isHard) {
            switch (v.getId()) {
                case R.id.btnHAdd1: {
                    selected_operator1 = " + ";
                    showTapColor();
                    updateDisplyText();
                    break;
                }
                case R.id.btnHSub1: {
                    selected_operator1 = " - ";
                    showTapColor();
                    updateDisplyText();
                    break;
                }
                case R.id.btnHMul1: {
                    selected_operator1 = " X ";
                    showTapColor();
                    updateDisplyText();
                    break;
                }
                case R.id.btnHDiv1: {
                    selected_operator1 = " / ";
                    showTapColor();
                    updateDisplyText();
                    break;
                }
                case R.id.btnHAdd2: {
                    selected_operator2 = " + ";
                    showTapColor();
                    updateDisplyText();
                    break;
                }
                case R.id.btnHSub2: {
                    selected_operator2 = " - ";
                    showTapColor();
                    updateDisplyText();
                    break;
                }
                case R.id.btnHMul2: {
                    selected_operator2 = " X ";
                    showTapColor();
                    updateDisplyText();
                    break;
                }
                case R.id.btnHDiv2: {
                    selected_operator2 = " / ";
                    showTapColor();
                    updateDisplyText();
                    break;
                }
                case R.id.btnDoneH: {
                    // Done is ignored while either operator is still "?", so check is reached only
                    // with both chosen.
                    if (!(selected_operator1.contains("?") || selected_operator2.contains("?"))) {
                        check();
                    }
                    break;
                }
            }
        } else {
            switch (v.getId()) {
                case R.id.btnAdd: {
                    selected_operator1 = " + ";
                    updateDisplyText();
                    showTapColor();
                    break;
                }
                case R.id.btnSub: {
                    selected_operator1 = " - ";
                    updateDisplyText();
                    showTapColor();
                    break;
                }
                case R.id.btnMul: {
                    selected_operator1 = " X ";
                    showTapColor();
                    updateDisplyText();
                    break;
                }
                case R.id.btnDiv: {
                    selected_operator1 = " / ";
                    showTapColor();
                    updateDisplyText();
                    break;
                }
                case R.id.btnDone: {
                    // Same rule for the single operator of easy and medium.
                    if (!selected_operator1.contains("?")) {
                        check();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Highlights the chosen button in each row and restores the normal background on the others.
     * The placeholder " ? " matches none of the labels, so an unset row stays plain.
     */
    private void showTapColor() {
        if (isHard) {
            for (int i = 0; i < btnOptions1.length; i++) {
                String value = btnOptions1[i].getText().toString();
                if (selected_operator1.contains(value)) {
                    btnOptions1[i].setBackgroundResource(R.drawable.curve_button_tap);
                } else {
                    btnOptions1[i].setBackgroundResource(R.drawable.main_list_item_bg3);
                }
            }
            for (int i = 0; i < btnOptions2.length; i++) {
                String value = btnOptions2[i].getText().toString();
                if (selected_operator2.contains(value)) {
                    btnOptions2[i].setBackgroundResource(R.drawable.curve_button_tap);
                } else {
                    btnOptions2[i].setBackgroundResource(R.drawable.main_list_item_bg3);
                }
            }
        } else {
            for (int i = 0; i < btnOptions.length; i++) {
                String value = btnOptions[i].getText().toString();
                if (selected_operator1.contains(value)) {
                    btnOptions[i].setBackgroundResource(R.drawable.curve_button_tap);
                } else {
                    btnOptions[i].setBackgroundResource(R.drawable.main_list_item_bg3);
                }
            }
        }
    }

    /**
     * Ends the round. It stops the clock and the warning sound and reads the lock arrays. It saves
     * the high score if it was beaten, then builds a result dialog with an emoji and music chosen
     * by score tier and starts GameScoreActivity. It can be reached from onFinish, the 0:00 post,
     * or a wrong answer.
     */
    private void gameOver() {
        // Must be set first, so that the runnable posted at 0:00 skips its own call.
        flag = true;
        stopTimer();
        if (timeup_music.isPlaying()) {
            timeup_music.stop();
        }
        Dialog dialog;

        // Reads the easylocks integer array; it is logged below but plays no part in the tiers.
        TypedArray emoji_res_easy = getResources().obtainTypedArray(R.array.easylocks);
        final int easy_len = emoji_res_easy.length();
        Integer[] easy_unlvl_id = new Integer[easy_len];
        for (int i = 0; i < easy_len; i++) {
            easy_unlvl_id[i] = emoji_res_easy.getInteger(i, 0);
        }
        emoji_res_easy.recycle();

        for (int k = 0; k < easy_len; k++) {
            Log.v("%%%%", "EasyLock id " + k + " is " + easy_unlvl_id[k]);
        }

        // The entry at position in this array is the base for the score tiers below.
        TypedArray emoji_res_medium = getResources().obtainTypedArray(R.array.mediumlocks);
        final int medium_len = emoji_res_medium.length();
        Integer[] medium_unlvl_id = new Integer[medium_len];
        for (int i = 0; i < medium_len; i++) {
            medium_unlvl_id[i] = emoji_res_medium.getInteger(i, 0);
        }
        emoji_res_medium.recycle();

        for (int k = 0; k < medium_len; k++) {
            Log.v("%%%%", "MediumLock id " + k + " is " + medium_unlvl_id[k]);
        }

        int highscore = sharedPreferences.getInt(bundle.getString("Category"), 0);
        // Stores the score only when it beats the stored value for this category; commit writes
        // synchronously, so the reads below already see the new value.
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
            editor.putInt(bundle.getString("Category"), Score);
            editor.commit();
        }

        dialog = new Dialog(MentalMath3.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        String currentLanguage = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", currentLanguage);
        // Any language code containing "en" gets the first layout; all others get the second.
        if (currentLanguage.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your Score: " + Score);
        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));
        dialog.findViewById(R.id.btnHome).setBackgroundResource(R.drawable.main_list_item_bg3);
        dialog.findViewById(R.id.btnBack).setBackgroundResource(R.drawable.main_list_item_bg3);
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(R.drawable.main_list_item_bg3);

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        // Only a round ended by the clock gets the time_up heading.
        if (timeUp) {
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }
        Integer emoji_id;
        // Tier limits are percentages of the medium lock value: value × poor / 100. For example,
        // with a lock value of 200 and a poor value of 40 the limit is 80, so a score of 70 falls
        // in the poor tier. The tiers are tested from poor upward, and a score at or above the
        // better limit reaches best.
        if (Score < (medium_unlvl_id[position] * getResources().getInteger(R.integer.poor)) / 100) {
            final TypedArray emoji_res = getResources().obtainTypedArray(R.array.poor_emoji);
            final int len = emoji_res.length();
            Integer[] emoji_id_arr = new Integer[len];
            for (int i = 0; i < len; i++) {
                emoji_id_arr[i] = emoji_res.getResourceId(i, 0);
            }
            emoji_res.recycle();

            // One emoji is picked at random from the tier's array; an empty array would make
            // nextInt throw.
            Random rand = new Random();
            int rand_int = rand.nextInt(len);
            emoji_id = emoji_id_arr[rand_int];
            gameover_music = MediaPlayer.create(MentalMath3.this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (Score < (medium_unlvl_id[position] * getResources().getInteger(R.integer.good)) / 100) {
            final TypedArray emoji_res = getResources().obtainTypedArray(R.array.good_emoji);
            final int len = emoji_res.length();
            Integer[] emoji_id_arr = new Integer[len];
            for (int i = 0; i < len; i++) {
                emoji_id_arr[i] = emoji_res.getResourceId(i, 0);
            }
            emoji_res.recycle();

            Random rand = new Random();
            int rand_int = rand.nextInt(len);
            emoji_id = emoji_id_arr[rand_int];
            gameover_music = MediaPlayer.create(MentalMath3.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (Score < (medium_unlvl_id[position] * getResources().getInteger(R.integer.better)) / 100) {
            final TypedArray emoji_res = getResources().obtainTypedArray(R.array.better_emoji);
            final int len = emoji_res.length();
            Integer[] emoji_id_arr = new Integer[len];
            for (int i = 0; i < len; i++) {
                emoji_id_arr[i] = emoji_res.getResourceId(i, 0);
            }
            emoji_res.recycle();

            Random rand = new Random();
            int rand_int = rand.nextInt(len);
            emoji_id = emoji_id_arr[rand_int];
            gameover_music = MediaPlayer.create(MentalMath3.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {
            final TypedArray emoji_res = getResources().obtainTypedArray(R.array.best_emoji);
            final int len = emoji_res.length();
            Integer[] emoji_id_arr = new Integer[len];
            for (int i = 0; i < len; i++) {
                emoji_id_arr[i] = emoji_res.getResourceId(i, 0);
            }
            emoji_res.recycle();

            Random rand = new Random();
            int rand_int = rand.nextInt(len);
            emoji_id = emoji_id_arr[rand_int];
            gameover_music = MediaPlayer.create(MentalMath3.this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }
        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emoji_id);
        // Home closes the dialog and finishes this activity without opening another.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });
        // Returns to GameTutorial with the same extras, so the tutorial receives the same level
        // and Category.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();

                Intent intent = new Intent(MentalMath3.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });
        // Restarts this activity with the same extras, giving a fresh round with full time and
        // zero score.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();

                Intent intent = new Intent(MentalMath3.this, MentalMath3.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });


        // Only the dialog's buttons close it; Back and outside touches are ignored.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);


        gameover_music.start();

        // Passes the round score and the stored high score, which already includes this round if
        // it was a new best.
        Intent intent = new Intent(MentalMath3.this, GameScoreActivity.class);
        intent.putExtra("currentscore", Score);
        intent.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(intent);
        // Keeps onResume from starting the timer when the user returns from the score screen.
        IsDialogOpen = true;
    }

    /**
     * Replaces the default Back behaviour: while the round is live it pauses the clock, saves a
     * beaten high score and asks to quit. Once isGameEnding is set, Back is ignored entirely.
     */
    @Override
    public void onBackPressed() {
        if (!isGameEnding) {
            // Stops the clock before the dialog appears; Cancel restarts it from the remaining
            // time.
            stopTimer();
            if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
                editor.putInt(bundle.getString("Category"), Score);
                editor.commit();
            }
            final Dialog dialog = new Dialog(MentalMath3.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);

            dialog.findViewById(R.id.btnYes).setBackgroundResource(R.drawable.main_list_item_bg3);
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(R.drawable.main_list_item_bg3);

            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            // Yes leaves for GameTutorial with the same extras and records the round as incomplete
            // for the selected category.
            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    finish();

                    Intent intent = new Intent(MentalMath3.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });
            // Cancel restarts the clock and clears IsDialogOpen. A nonzero play position means the
            // warning sound had started and was paused, so it is resumed.
            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    startTimer();
                    IsDialogOpen = false;
                    if (!(timeup_music.getCurrentPosition() == 0)) {
                        if (!timeup_music.isPlaying()) {
                            timeup_music.start();
                        }
                    }
                }
            });


            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // Skips showing the dialog while the activity is finishing. IsDialogOpen is then set
            // only if the dialog is actually shown.
            if (!isFinishing()) {
                dialog.show();
                IsDialogOpen = true;
            }
            // Pauses the warning sound while the dialog is up; Cancel resumes it.
            if (timeup_music.isPlaying()) {
                timeup_music.pause();
            }
        }
    }

    /**
     * Reports whether there is an active network that is connected; a null NetworkInfo means there
     * is none.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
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
     * Builds the ad request according to the stored consent flag. When googleads_consent_np is
     * true, it adds the "npa" = "1" extra, which asks AdMob for non-personalised ads. An enable
     * value of 1 then calls Req_AdmobNative.
     */
    void Req_Admob(int enable) {
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            // request non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        if (enable == 1) {
            Req_AdmobNative();
        }
    }

    void Req_AdmobNative() {
    }
}
