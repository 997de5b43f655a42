/*
 * Runs a timed sum game: a row of ten numbers (eight on the hard setting) has an arrow bouncing
 * above it, and a screen tap adds the number under the arrow to a running total that must land
 * inside a target range. onCreate sizes views for large screens and calls init, which binds views
 * and then calls refresh, startTimer and updateArrows in that order; refresh sets the
 * per-difficulty limits, round time, target range and numbers for a round. A CountDownTimer
 * ticking every 500 ms and a self-reposting Handler runnable share timerRunning, so stopping the
 * timer also freezes the arrow. Reaching the range adds 10 points and starts a new round after 500
 * ms. Going past it or running out of time calls gameOver, which saves the high score and opens
 * GameScoreActivity.
 */
package com.rendanix.games.mental.math.calculate.speed;

import android.annotation.SuppressLint;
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
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Acts as its own touch listener for the main layout; lockInput and releaseInput detach and
 * reattach that listener to block taps during round transitions and game over.
 */
public class Speed4Activity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    //// Id's of Ads Banner and Native

    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";


    /**
     * Index parsed from the Category extra; it picks the top and button backgrounds through
     * CommonData and the score threshold entry of the mediumlocks array in gameOver.
     */
    int position;
    /**
     * One of easy, medium or hard; hard shrinks the playable row from 10 cells to 8 everywhere the
     * row length is computed.
     */
    private String mode;
    TextView countdownText;
    private SharedPreferences sharedPreferences;
    /**
     * Step added to curr_pos on each arrow move, so the direction is a sign: +1 moves right, -1
     * moves left.
     */
    private final int LEFT_TO_RIGHT=1,  RIGHT_TO_LEFT=-1;
    private final String pref = "MyPref";
    private SharedPreferences.Editor editor;
    private Random random;
    /**
     * Parallel arrays: txtarr[i] shows numberList.get(i) and imgarr[i] is the arrow above it, so
     * curr_pos selects both.
     */
    private TextView[] txtarr = new TextView[10];
    private ImageView[] imgarr = new ImageView[10];
    private MediaPlayer timeup_music,level_unlocked_music,gameover_music;
    /**
     * True while the back confirmation or the game-over flow owns the screen; onResume,
     * onWindowFocusChanged and the round-advance runnable check it before restarting the timer.
     */
    private Boolean isDialogOpen=false;

    /*      ~~~~~~   TIMER    ~~~~~~   */
    private CountDownTimer countDownTimer;
    /**
     * Remaining time the next startTimer call counts down from; onTick keeps it current so a
     * stopped timer resumes where it left off, and refresh overwrites it with the mode's round
     * length.
     */
    private long timeLeftInMillisceonds = 61000;
    private long timeCounter = 61000;
    /**
     * Delay between arrow steps in ms, read each time the runnable reposts, so a mode change in
     * refresh alters the speed from the next step.
     */
    private int arrowSpeed = 300;
    private long arrSpeedCounter = 61000;

    private int arrDirection = LEFT_TO_RIGHT;
    /**
     * curr_pos is the cell under the arrow, kept within 0..7 in hard and 0..9 otherwise; Score
     * grows by 10 per solved round.
     */
    private int curr_pos,Score=0;
    /**
     * Set by startTimer and cleared by stopTimer; the arrow runnable moves only while it is true.
     */
    private boolean timerRunning;
    private int min_num=1, max_num=10;
    /**
     * numberList holds the values shown in the row this round; numbersClickedList holds each
     * counted tap in order, and its total is the running sum.
     */
    private List<Integer> numberList = new ArrayList<Integer>();
    private List<Integer> numbersClickedList = new ArrayList<Integer>();
    private TextView txtSum;
    private RelativeLayout relativeLayout;
    /**
     * Set on a counted ACTION_DOWN and cleared on ACTION_UP, so one press adds at most one number.
     */
    private boolean isTouched;
    /**
     * Inclusive target range, low then high, for the round's sum; set by refresh.
     */
    private int[] rangeNeeded = {20,23};
    private int max_sum = 50,min_sum = 1;
    /**
     * Bounds for the width of the target range, high minus low.
     */
    private int min_diff = 5,max_diff = 5;
    private int last_num = 0;
    /**
     * Value added by the most recent counted tap; onTouch ignores a tap on the same value, and
     * every 500 ms tick resets it to 0.
     */
    private int touchedValue = 0;
    /**
     * True for the 500 ms between a solved round and refresh; ACTION_UP then detaches the touch
     * listener.
     */
    private boolean lockinput = false;
    private Boolean timeUp=false;
    /**
     * isGameOver keeps the 0:00 branch from running twice; isGameEnding is set once a tick sees 1
     * s or less and then makes onBackPressed do nothing.
     */
    private boolean isGameOver = false,isGameEnding = false;
    AdRequest adRequest;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    /**
     * Owns the arrow runnable; onDestroy clears its queue so the runnable stops reposting itself.
     */
    private final Handler arrowHandler = new Handler();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed4);

        Bundle b =getIntent().getExtras();
        // init's call to refresh assigns mode again before any code here reads it.
        mode=b.getString("level");
        // Category must be an integer string; it becomes the position index.
        position=Integer.parseInt(b.getString("Category"));

        touchedValue=0;
        timeUp=false;
        isGameOver = false;

        // Extra-large screens get 40sp text on the directive, sum and number views; other size
        // classes keep the layout's values.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            TextView txtDirective = (TextView) findViewById(R.id.txtDirective);
            txtDirective.setTextSize(40);

            TextView txtSum = (TextView) findViewById(R.id.txtSum);
            txtSum.setTextSize(40);

            TextView txtnum1 = (TextView) findViewById(R.id.txtnum1);
            txtnum1.setTextSize(40);

            TextView txtnum2 = (TextView) findViewById(R.id.txtnum2);
            txtnum2.setTextSize(40);

            TextView txtnum3 = (TextView) findViewById(R.id.txtnum3);
            txtnum3.setTextSize(40);

            TextView txtnum4 = (TextView) findViewById(R.id.txtnum4);
            txtnum4.setTextSize(40);

            TextView txtnum5 = (TextView) findViewById(R.id.txtnum5);
            txtnum5.setTextSize(40);

            TextView txtnum6 = (TextView) findViewById(R.id.txtnum6);
            txtnum6.setTextSize(40);

            TextView txtnum7 = (TextView) findViewById(R.id.txtnum7);
            txtnum7.setTextSize(40);

            TextView txtnum8 = (TextView) findViewById(R.id.txtnum8);
            txtnum8.setTextSize(40);

            TextView txtnum9 = (TextView) findViewById(R.id.txtnum9);
            txtnum9.setTextSize(40);

            TextView txtnum10 = (TextView) findViewById(R.id.txtnum10);
            txtnum10.setTextSize(40);

            ImageView imgarr1 = (ImageView) findViewById(R.id.imgarr1);
            imgarr1.setImageResource(R.drawable.ic_arrow_downward_black_xhdpi);


        }

        else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            TextView txtDirective = (TextView) findViewById(R.id.txtDirective);
            txtDirective.setTextSize(33);

            TextView txtSum = (TextView) findViewById(R.id.txtSum);
            txtSum.setTextSize(33);

            TextView txtnum1 = (TextView) findViewById(R.id.txtnum1);
            txtnum1.setTextSize(33);

            TextView txtnum2 = (TextView) findViewById(R.id.txtnum2);
            txtnum2.setTextSize(33);

            TextView txtnum3 = (TextView) findViewById(R.id.txtnum3);
            txtnum3.setTextSize(33);

            TextView txtnum4 = (TextView) findViewById(R.id.txtnum4);
            txtnum4.setTextSize(33);

            TextView txtnum5 = (TextView) findViewById(R.id.txtnum5);
            txtnum5.setTextSize(33);

            TextView txtnum6 = (TextView) findViewById(R.id.txtnum6);
            txtnum6.setTextSize(33);

            TextView txtnum7 = (TextView) findViewById(R.id.txtnum7);
            txtnum7.setTextSize(33);

            TextView txtnum8 = (TextView) findViewById(R.id.txtnum8);
            txtnum8.setTextSize(33);

            TextView txtnum9 = (TextView) findViewById(R.id.txtnum9);
            txtnum9.setTextSize(33);

            TextView txtnum10 = (TextView) findViewById(R.id.txtnum10);
            txtnum10.setTextSize(33);

            ImageView imgarr1 = (ImageView) findViewById(R.id.imgarr1);
            imgarr1.setImageResource(R.drawable.ic_arrow_downward_black_xhdpi);

        }

        // TextSize & layout for Xlarge devices 40  - top parameter to 60   ads layout height to 160
        // TextSize & layout for Large devices 33 - top parameter to 45   ads layout height to 115
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE){

            // textView Sizes
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(39);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(36);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(26);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(36);

            // back image size
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  55, getResources().getDisplayMetrics());

            //layout

            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.setMargins(0, 0, 0, 60);
            findViewById(R.id.topLayout).setLayoutParams(params1);

            // The ads container is pinned to the parent's bottom with a fixed dp height converted
            // to pixels for this display.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(params);
        }

        else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_LARGE){

            // textView Sizes
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(33);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(30);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(21);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(30);

            // back image size
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  38, getResources().getDisplayMetrics());

            //layout

            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.setMargins(0, 0, 0, 45);
            findViewById(R.id.topLayout).setLayoutParams(params1);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics()));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(params);
        }

        // Binds views, draws the first round and starts the timer and arrow loop.
        init();

        // The on-screen back image goes through onBackPressed, so it shows the same confirmation
        // as the system back key.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        isDialogOpen=false;

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(),
                getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) findViewById(android.R.id.content));

        // The completion callback is not acted on; ad loading below starts without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        // Loads ads into the two containers; onResume, onPause and onDestroy forward lifecycle
        // calls to this same object.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this,adsLayout,fl_adplaceholder);

    }

    /**
     * The view arrays must be filled before refresh, which sets their visibility and text; refresh
     * must precede startTimer because it sets timeLeftInMillisceonds for the chosen mode;
     * updateArrows comes last so the arrow starts from the curr_pos refresh chose.
     */
    private void init() {

        lockinput = false;
        sharedPreferences = getSharedPreferences(pref, MODE_PRIVATE);

        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));

        editor = sharedPreferences.edit();
        numbersClickedList.clear();

        imgarr[0] = (ImageView) findViewById(R.id.imgarr1);
        imgarr[1] = (ImageView) findViewById(R.id.imgarr2);
        imgarr[2] = (ImageView) findViewById(R.id.imgarr3);
        imgarr[3] = (ImageView) findViewById(R.id.imgarr4);
        imgarr[4] = (ImageView) findViewById(R.id.imgarr5);
        imgarr[5] = (ImageView) findViewById(R.id.imgarr6);
        imgarr[6] = (ImageView) findViewById(R.id.imgarr7);
        imgarr[7] = (ImageView) findViewById(R.id.imgarr8);
        imgarr[8] = (ImageView) findViewById(R.id.imgarr9);
        imgarr[9] = (ImageView) findViewById(R.id.imgarr10);


        txtarr[0] = (TextView) findViewById(R.id.txtnum1);
        txtarr[1] = (TextView) findViewById(R.id.txtnum2);
        txtarr[2] = (TextView) findViewById(R.id.txtnum3);
        txtarr[3] = (TextView) findViewById(R.id.txtnum4);
        txtarr[4] = (TextView) findViewById(R.id.txtnum5);
        txtarr[5] = (TextView) findViewById(R.id.txtnum6);
        txtarr[6] = (TextView) findViewById(R.id.txtnum7);
        txtarr[7] = (TextView) findViewById(R.id.txtnum8);
        txtarr[8] = (TextView) findViewById(R.id.txtnum9);
        txtarr[9] = (TextView) findViewById(R.id.txtnum10);

        countdownText=(TextView) findViewById(R.id.txtTimer);
        isTouched=false;

        random = new Random();
        txtSum = (TextView) findViewById(R.id.txtSum);
        relativeLayout = (RelativeLayout) findViewById(R.id.relFullMain);

        // This listener is what lockInput removes and releaseInput restores.
        relativeLayout.setOnTouchListener(this);
        // Created once and reused; started at 0:05, paused in onPause and resumed in onResume or
        // when back is cancelled.
        timeup_music = MediaPlayer.create(Speed4Activity.this,R.raw.timeup5sec);
        timeup_music.setVolume(100,100);

        refresh();
        startTimer();
        updateArrows();


    }

    /**
     * Starts a new CountDownTimer from timeLeftInMillisceonds with 500 ms ticks; game end is
     * handled in onTick when the display reads 0:00, while onFinish does nothing.
     */
    private void startTimer() {

        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();
                // Resetting here lets the same number be added again after the next tick; see
                // onTouch.
                touchedValue=0;

                if (!isGameEnding && timeLeftInMillisceonds <= 1000) {
                    isGameEnding = true;
                }


                // Ticks are 500 ms apart, so the 0:05 text can match on two consecutive ticks
                // within the 5000..5999 ms window.
                if (countdownText.getText().toString().equals("0:05")) {
                    timeup_music.start();
                }

                // At 0:00 the sum turns red, taps are blocked and the timer stops; gameOver runs
                // 500 ms later so the red total stays visible.
                if (countdownText.getText().toString().equals("0:00")&& !isGameOver){
                    isGameOver = true;
                    timeUp=true;
                    txtSum.setTextColor(getResources().getColor(R.color.wrong));
                    lockInput();
                    stopTimer();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gameOver();
                        }
                    }, 500);

                }

            }

            @Override
            public void onFinish() {

            }
        }.start();

        timerRunning = true;
    }

    private void updateArrows() {

        // moves the arrow one step every arrowSpeed ms
        // The runnable reposts itself every arrowSpeed ms. It moves the arrow only while
        // timerRunning, so pauses, dialogs and the 500 ms round transitions freeze the arrow in
        // place.
        arrowHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (timerRunning) {
                    arrSpeedCounter = timeLeftInMillisceonds;
                    clearArrows();

                    // Bounce at the row ends, whose length is 8 in hard and 10 otherwise. Example
                    // with 10 cells: at curr_pos 9 moving right, 9 + 1 >= 10 flips the direction
                    // and the arrow steps to 8; at 0 moving left it flips and steps to 1.
                    if (curr_pos + 1 >= (mode.equals("hard")?8:10) && arrDirection==LEFT_TO_RIGHT) {
                        arrDirection = RIGHT_TO_LEFT;
                    }
                    if (curr_pos - 1 < 0 && arrDirection==RIGHT_TO_LEFT) {
                        arrDirection = LEFT_TO_RIGHT;
                    }

                    curr_pos += arrDirection*1; //Move direction
                    imgarr[curr_pos].setVisibility(View.VISIBLE);
                }
                // Reposting on every run keeps the loop alive while paused; only onDestroy's
                // removeCallbacksAndMessages ends it.
                updateArrows();
                }
        }, arrowSpeed);
    }

    /**
     * Sets up a new round: picks a mode, applies its limits and round time, draws a target range
     * and the row of numbers, clears the tapped list, restores input and places the arrow at a
     * random cell with a random direction.
     */
    private void refresh() {

        List<String> modeList = new ArrayList<>();
        modeList.add("easy");
        modeList.add("medium");
        modeList.add("hard");
        // After shuffling, index 1 is taken, so each of the three modes is equally likely every
        // round.
        Collections.shuffle(modeList);
        mode = modeList.get(1);
        Log.e("mode is - ",""+mode);

        if(mode.equals("easy")) {
            min_num = 1;
            max_num = 15;
            max_sum = 50;
            min_sum = 15;

            imgarr[8].setVisibility(View.VISIBLE);
            imgarr[9].setVisibility(View.VISIBLE);
            txtarr[8].setVisibility(View.VISIBLE);
            txtarr[9].setVisibility(View.VISIBLE);

            // Every round restarts the countdown at the mode's full time: 161 s easy, 91 s medium,
            // 121 s hard.
            timeLeftInMillisceonds = 161000;
            min_diff = 5;
            max_diff = 10;
            arrowSpeed = 400;

        }

        else if(mode.equals("medium")) {

            min_num = 25;
            max_num = 75;
            max_sum = 250;
            min_sum = 50;
            imgarr[8].setVisibility(View.VISIBLE);
            imgarr[9].setVisibility(View.VISIBLE);
            txtarr[8].setVisibility(View.VISIBLE);
            txtarr[9].setVisibility(View.VISIBLE);

            timeLeftInMillisceonds = 91000;
            min_diff = 10;
            max_diff = 20;
            arrowSpeed = 350;
        }

        else {

            min_num = 100;
            max_num = 150;
            max_sum = 500;
            min_sum = 100;
            // Hard hides the last two cells with GONE; clearArrows touches only the first 8 cells
            // in hard, so these stay hidden.
            imgarr[8].setVisibility(View.GONE);
            imgarr[9].setVisibility(View.GONE);
            txtarr[8].setVisibility(View.GONE);
            txtarr[9].setVisibility(View.GONE);
            timeLeftInMillisceonds = 121000;
            min_diff = 25;
            max_diff = 50;
            arrowSpeed = 300;
        }

        txtSum.setTextColor(Color.BLACK);
        isGameOver =false;
        releaseInput();
        // Width is drawn from [min_diff, max_diff] and the low end from [min_sum, max_sum -
        // width], so the high end never exceeds max_sum. Example, easy with width 7: low =
        // nextInt(29) + 15, so 15..43, and high 22..50.
        int range = random.nextInt(max_diff - min_diff + 1) + min_diff;
        int sum_min = random.nextInt(max_sum - min_sum + 1 - range) + min_sum;

        ((TextView) findViewById(R.id.txtScore))
                .setText(Score + "");
        rangeNeeded[0] =  sum_min;
        rangeNeeded[1] = sum_min + range;

        numbersClickedList.clear();
        numberList.clear();
        txtSum.setText("∑(" + 0 + ") = " + 0);

        ((TextView) findViewById(R.id.txtDirective))
                .setText(String.format("%s %d %s %d", getResources().getString(R.string.get_sumrange),
                        rangeNeeded[0], getResources().getString(R.string.and), rangeNeeded[1]));

        clearArrows();
        // Random start cell within the playable row.
        curr_pos = random.nextInt(mode.equals("hard")?8:10);
        imgarr[curr_pos].setVisibility(View.VISIBLE);
        int headOrTail = random.nextInt(2);
        if (headOrTail == 0) arrDirection = LEFT_TO_RIGHT;
        else arrDirection = RIGHT_TO_LEFT;

        arrSpeedCounter = timeCounter = timeLeftInMillisceonds;

        // Fills one value per cell. In hard the low end is never above max_sum, so values come
        // from [min_num/2, max_num/2], that is 50..75; other modes use [min_num, max_num].
        for (int i = 0; i < (mode.equals("hard")?8:10); i++) {
            while (true) {
                int arrElement=0;
                if (mode.equals("hard") && rangeNeeded[0] <= max_sum){
                    arrElement = random.nextInt(max_num/2 + 1 - min_num/2) + min_num/2;
                }
                else{
                    arrElement = random.nextInt(max_num + 1 - min_num) + min_num;
                }

                // A drawn value is redrawn only when it is already in the list and at least
                // min_num. Easy and medium draw only values of at least min_num, so their rows
                // hold distinct values; easy needs 10 of its 15 possible values. Hard's values are
                // all below min_num, so they are kept as drawn.
                if (!(numberList.contains(arrElement) && arrElement >= min_num)) {
                    numberList.add(arrElement);
                    break;
                }
            }

        }
        for (int i = 0; i < (mode.equals("hard")?8:10); i++) {
            txtarr[i].setText("" + String.valueOf(numberList.get(i)));
        }

    }

    /**
     * INVISIBLE keeps each arrow's space, so the row does not shift while the arrow moves.
     */
    private void clearArrows() {
        for (int i = 0; i < (mode.equals("hard")?8:10); i++) {
            imgarr[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Cancelling alone would leave the arrow moving; clearing timerRunning freezes it too.
     * Requires startTimer to have run once, which init ensures.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    @SuppressLint("SetTextI18n")
    private void updateTimer() {

        // The cast applies to timeLeftInMillisceonds before the division. Example: 91000 ms gives
        // min 1 and sec 91000 % 60000 / 1000 = 31, shown as 1:31; 5400 ms shows 0:05.
        int min = (int) timeLeftInMillisceonds / 60000;
        int sec = (int) timeLeftInMillisceonds % 60000 / 1000;

        String timeLeftText;

        timeLeftText = "" + min;
        timeLeftText += ":";

        if (sec < 10) timeLeftText += "0";

        timeLeftText += sec;
        countdownText.setText(timeLeftText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();

        // Restarts the countdown from the saved remaining time unless a dialog has paused the
        // game; the first onResume after onCreate finds the timer already running.
        if(!timerRunning && !isDialogOpen){startTimer();
        }
        // A nonzero position with no playback means onPause paused the 5-second sound mid-play.
        if(timeup_music.getCurrentPosition()!=0 && !timeup_music.isPlaying() && !isDialogOpen) {
            timeup_music.start();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        // Stops the arrow runnable from reposting after the activity is gone.
        arrowHandler.removeCallbacksAndMessages(null);
        if (timeup_music != null) timeup_music.release();
        if (gameover_music != null) gameover_music.release();
    }

    @Override
    protected void onPause() {

        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();

        // Stops the countdown, and with it the arrow, while the activity is not in front.
        if(timerRunning) stopTimer();
        if(level_unlocked_music!=null && level_unlocked_music.isPlaying()) level_unlocked_music.stop();
        if (timeup_music.isPlaying()) timeup_music.pause();

    }

    /**
     * Ends the run: saves the best score for this category, builds the result dialog with an emoji
     * tier and sound chosen by score, and starts GameScoreActivity with the current and best
     * scores.
     */
    private void gameOver() {
        timerRunning = false;
        stopTimer();
        final Dialog dialog = new Dialog(Speed4Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Bundle b = getIntent().getExtras();

        // Both lock arrays are read into Integer arrays and logged; only the mediumlocks values in
        // ids2 feed the score tiers below.
        TypedArray easylock = getResources().obtainTypedArray(R.array.easylocks);
        final int SIZE1 = easylock.length();
        Integer[] ids1 = new Integer[SIZE1];
        for (int i = 0; i < SIZE1; ++i) ids1[i] = easylock.getInteger(i, 0);
        easylock.recycle();
        for (int i = 0; i < SIZE1; ++i) {
            Log.v("%%%%", "EasyLock id " + i + " is " + ids1[i]);
        }

        TypedArray mediumlock = getResources().obtainTypedArray(R.array.mediumlocks);
        final int SIZE2 = mediumlock.length();
        Integer[] ids2 = new Integer[SIZE2];
        for (int i = 0; i < SIZE2; ++i) ids2[i] = mediumlock.getInteger(i, 0);
        mediumlock.recycle();
        for (int i = 0; i < SIZE2; ++i) {
            Log.v("%%%%", "MediumLock id " + i + " is " + ids2[i]);
        }

        // High score is keyed by the Category extra string, the same key onBackPressed writes.
        int highscore = sharedPreferences.getInt(b.getString("Category"), 0);
        if (highscore < Score) {
            editor.putInt(b.getString("Category"), Score);
            editor.commit();
        }

        String language = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", language);

        // Locales whose language code contains en get one dialog layout; all others get the
        // alternate layout.
        if (language.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);

        } else {

            dialog.setContentView(R.layout.custom_dialog_gameover22);

        }

        ((TextView) dialog.findViewById(R.id.txtScore))
                .setText(getResources().getString(R.string.score_dialog) + Score);
        ((TextView) dialog.findViewById(R.id.txtHighScore)).
                setText(getResources().getString(R.string.highScoretext) + sharedPreferences.getInt(b.getString("Category"), 0));

        dialog.findViewById(R.id.relHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(),
                getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
        int i;
        final TypedArray imgs;

        if(timeUp){
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }

        // Tiers compare Score with ids2[position] scaled by the poor, good and better percentages,
        // multiplying before the integer division. Example: if ids2[position] were 200 and poor
        // 30, scores below 60 would get a poor emoji and the poor sound.
        if(Score<ids2[position] * getResources().getInteger(R.integer.poor)/100){
            imgs = getResources().obtainTypedArray(R.array.poor_emoji);
            // Picks a random emoji resource from the tier's array.
            i = imgs.getResourceId(new Random().nextInt(imgs.length()),0);
            imgs.recycle();
            gameover_music = MediaPlayer.create(Speed4Activity.this,R.raw.poor_gameover);
            gameover_music.setVolume(100,100);
        }

        else if(Score<ids2[position] * getResources().getInteger(R.integer.good)/100){
            imgs = getResources().obtainTypedArray(R.array.good_emoji);
            i = imgs.getResourceId(new Random().nextInt(imgs.length()),0);
            imgs.recycle();
            gameover_music = MediaPlayer.create(Speed4Activity.this,R.raw.medium_gameover);
            gameover_music.setVolume(100,100);
        }

        else if(Score<ids2[position] * getResources().getInteger(R.integer.better)/100) {
            imgs = getResources().obtainTypedArray(R.array.better_emoji);
            i = imgs.getResourceId(new Random().nextInt(imgs.length()), 0);
            imgs.recycle();
            gameover_music = MediaPlayer.create(Speed4Activity.this,R.raw.medium_gameover);
            gameover_music.setVolume(100,100);
        }

        else {
            imgs = getResources().obtainTypedArray(R.array.best_emoji);
            i = imgs.getResourceId(new Random().nextInt(imgs.length()), 0);
            imgs.recycle();
            gameover_music = MediaPlayer.create(Speed4Activity.this,R.raw.good_gameover);
            gameover_music.setVolume(100,100);
        }

        ((ImageView)dialog.findViewById(R.id.imgEmoji)).setImageResource(i);

        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });

        // Back closes this screen and reopens GameTutorial with the same extras.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(Speed4Activity.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });
        // Play again relaunches this activity with the same extras, so the new instance draws its
        // own rounds from scratch.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(Speed4Activity.this, Speed4Activity.class);
                intent.putExtras(getIntent().getExtras());
                isDialogOpen=false;
                dialog.cancel();
                startActivity(intent);
            }
        });

        // Not cancelable by back or outside touch; leaving requires one of the buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        gameover_music.start();

        // highscore is read after the save above, so it already includes this run when it was a
        // new best.
        Intent intent = new Intent(Speed4Activity.this, GameScoreActivity.class);
        Log.e("GameScore","Score "+Score);
        intent.putExtra("currentscore",Score);

        intent.putExtra("highscore",sharedPreferences.getInt(b.getString("Category"), 0));
        startActivity(intent);

        // Set last so returning to this activity does not restart the timer in onResume or
        // onWindowFocusChanged.
        isDialogOpen=true;




    }


    @Override
    public void onBackPressed() {

        // Does nothing once isGameEnding is set. Otherwise pauses the countdown and the time-up
        // sound, saves the high score and asks for confirmation; Yes leaves for GameTutorial and
        // logs an incompleted game, Cancel resumes play.
        if (!isGameEnding) {
            stopTimer();
            if (timeup_music.isPlaying()) timeup_music.pause();
            // Set before the dialog appears so the focus regained when it closes cannot restart
            // the timer by itself.
            isDialogOpen = true;
            final Bundle b = getIntent().getExtras();
            int highscore = sharedPreferences.getInt(b.getString("Category"), 0);
            if (highscore < Score) {
                editor.putInt(b.getString("Category"), Score);
                editor.commit();
            }

            final Dialog dialog = new Dialog(Speed4Activity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);
            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    finish();
                    Intent intent = new Intent(Speed4Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());

                    startActivity(intent);
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", b.getString("CategorySelected"), false, false);
                }
            });

            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.cancel();
                    // Restarts from timeLeftInMillisceonds, so no time is lost while the dialog
                    // was up.
                    startTimer();
                    isDialogOpen = false;
                    if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying()) {
                        timeup_music.start();
                    }

                }
            });
            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(),
                    getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
            dialog.findViewById(R.id.relYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.relCancel).setBackgroundResource(CommonData.getBackground(position));

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // Skips showing the dialog when the activity is already finishing.
            if (!isFinishing()) {
                dialog.show();
                isDialogOpen = true;
            }
        }
    }

    /*      ~~~~~~   Touch Event   ~~~~~~   */

    @Override
    public void onClick(View v) {

        // Appends the value under the arrow to the sum text when relFullMain receives a click.
        switch (v.getId()) {

            case R.id.relFullMain:

                txtSum.setText(txtSum.getText().toString() + String.valueOf(numberList.get(curr_pos)));

                break;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only ACTION_DOWN adds a number, and only once per press; returning true consumes every
        // event this listener receives.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                if (!isTouched) {
                    switch (v.getId()) {

                        case R.id.relFullMain:

                            // A tap on the same value as the last counted tap is ignored until the
                            // next tick resets touchedValue.
                            if (touchedValue == numberList.get(curr_pos) ) {}
                            else {
                                screenTouched();
                            }
                            break;
                    }
                } break;

            case MotionEvent.ACTION_UP:
                isTouched = false;
                // During the 500 ms after a solved round, lifting the finger detaches the listener
                // so no further taps count until refresh reattaches it.
                if(lockinput==true) lockInput();
                break;

        }
        return true;
    }

    /**
     * Adds the value under the arrow to the tapped list, redraws the sum text and judges the
     * total: inside rangeNeeded scores and schedules a new round, above it schedules gameOver,
     * below it waits for more taps.
     */
    private void screenTouched() {

        int Sum = 0;
        isTouched = true;
        String strtxt = "∑(";

        last_num = touchedValue = numberList.get(curr_pos);
        numbersClickedList.add(numberList.get(curr_pos));

        for(Integer ele:numbersClickedList) {
            Sum += ele;
            strtxt += ele + " + ";
        }

        // Removes the trailing " + " (3 chars). Example: taps 12 and 7 build "∑(12 + 7 + ", which
        // becomes "∑(12 + 7) = 19".
        strtxt = strtxt.substring(0,strtxt.length()-3) + ") = " + Sum;
        txtSum.setText(strtxt);


        // Both ends are inclusive. Example: with a range of 20..27, taps 19 and 5 give 24 and
        // score.
        if(Sum>=rangeNeeded[0] && Sum<=rangeNeeded[1]){
            Score += 10;
            lockinput = true;
            stopTimer();
            txtSum.setTextColor(getResources().getColor(R.color.correct));
            // After 500 ms, refresh draws the next round and resets the clock to the mode's full
            // time; the timer restarts only if no dialog is open.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    releaseInput();
                    lockinput = false;
                    refresh();
                    if(!isDialogOpen)
                        startTimer();

                }
            }, 500);
        }

        else if(Sum>rangeNeeded[1]){

            txtSum.setTextColor(getResources().getColor(R.color.wrong));
            lockInput();
            stopTimer();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameOver();

                }
            }, 500);
        }


    }


    /**
     * True only when there is an active network that reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Blocks taps by removing the touch listener; the layout itself stays enabled.
     */
    private void lockInput(){
        relativeLayout.setEnabled(true);
        relativeLayout.setOnTouchListener(null);
    }

    /**
     * Reattaches this activity as the touch listener so taps count again.
     */
    private void releaseInput(){
        relativeLayout.setOnTouchListener(this);
        relativeLayout.setEnabled(true);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Losing focus, for example to a dialog or the notification shade, stops the countdown and
        // the arrow; regaining it restarts them unless isDialogOpen is set.
        if (!hasFocus) {
            Log.e("AAAA  ", "hasFocus " + hasFocus);
            Log.e("AAAA  ", "in if " + hasFocus);
            if(timerRunning) stopTimer();
        } else {
            Log.e("AAAA  ", "in else " + hasFocus);
            if(!timerRunning && !isDialogOpen) startTimer();
        }

    }

    /**
     * Builds the shared adRequest: a plain request unless the googleads_consent_np preference is
     * true, in which case the npa=1 extra asks for non-personalized ads. A type of 1 then calls
     * Req_AdmobNative.
     */
    void Req_Admob(int type){
        if(!sharedPreferences.getBoolean("googleads_consent_np", false)){
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        }else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        }
        if(type==1) {
            Req_AdmobNative();
        }
    }

    void Req_AdmobNative(){
    }


}
