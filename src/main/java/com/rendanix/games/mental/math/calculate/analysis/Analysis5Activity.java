/*
 * Runs a timed picture-pattern game. Each round picks a few distinct pictures and shows them twice
 * in one row, hides some cells behind question marks, and the player must tap the hidden pictures
 * from a shuffled set of options. onCreate wires the views, starts the countdown and builds the
 * first round with setQuestion. onClick checks each tap against the expected answers: a full match
 * adds 10 points and builds the next round, and a wrong tap ends the game. The remaining time is
 * kept in a field, so the lifecycle and focus callbacks can cancel and recreate the timer without
 * losing time. IsDialogOpen and flag keep the timer stopped while a prompt is up or after the game
 * is over.
 */
package com.rendanix.games.mental.math.calculate.analysis;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Handles taps on the option pictures itself, since setQuestion registers this activity as their
 * click listener; the back image gets its own listener in init.
 */
public class Analysis5Activity extends Activity implements View.OnClickListener {

    /**
     * timeup_music is created once in setQuestion and released in onDestroy, while gameover_music
     * is created in gameOver for the score tier reached.
     */
    private MediaPlayer level_unlocked_music, gameover_music, timeup_music;

    /**
     * Remaining countdown time, updated on every tick so a recreated timer continues where the
     * last one stopped. Starting at 61000 makes the first tick, which reports slightly less than
     * that, render as "1:00".
     */
    long timeLeftInMillisceonds = 61000L;
    AdRequest adRequest;
    CountDownTimer countDownTimer;
    /**
     * timerRunning tracks whether countDownTimer is live. flag turns true in gameOver and stops
     * the back prompt's Cancel button from restarting the timer.
     */
    Boolean timerRunning = false, flag = false;
    /**
     * Pool of pictures that rounds draw from. The fill loops in setQuestion pick distinct entries
     * by retrying, so the pool must hold at least eight distinct ids, the largest option count, or
     * those loops cannot end.
     */
    Integer[] imgs = {R.drawable.analysis_p1, R.drawable.analysis_p2, R.drawable.analysis_p3,
            R.drawable.analysis_p4, R.drawable.analysis_p5, R.drawable.analysis_p6, R.drawable.analysis_p7,
            R.drawable.analysis_p8, R.drawable.analysis_p9, R.drawable.analysis_p10, R.drawable.analysis_p11,
            R.drawable.analysis_p12, R.drawable.analysis_p13, R.drawable.analysis_p14, R.drawable.analysis_p15,
            R.drawable.analysis_p16, R.drawable.analysis_p17, R.drawable.analysis_p18, R.drawable.analysis_p19,
            R.drawable.analysis_p20, R.drawable.analysis_p21, R.drawable.analysis_p22, R.drawable.analysis_p23,
            R.drawable.analysis_p24, R.drawable.analysis_p25, R.drawable.analysis_p26, R.drawable.analysis_p27,
            R.drawable.analysis_p28, R.drawable.analysis_p29, R.drawable.analysis_p30, R.drawable.analysis_p31,
            R.drawable.analysis_p32, R.drawable.analysis_p33, R.drawable.analysis_p34, R.drawable.analysis_p35,
            R.drawable.analysis_p36, R.drawable.analysis_p37, R.drawable.analysis_p38, R.drawable.analysis_p39,
            R.drawable.analysis_p40, R.drawable.analysis_p51, R.drawable.analysis_p52, R.drawable.analysis_p53,
            R.drawable.analysis_p54, R.drawable.analysis_p55, R.drawable.analysis_p56, R.drawable.analysis_p57,
            R.drawable.analysis_p58};

    ImageView dynamicimageView, dynamicimageView_option;
    LinearLayout l1, l2, l3;
    /**
     * count is the index into anstag of the next answer expected. position is the numeric Category
     * extra, which indexes the backgrounds and the score thresholds.
     */
    int height, width, position, count = 0, p = 0, no_of_images_in_pattern, selected_pattern,
            randomIndex,optionIndex,questionIndex,no_of_combinations,modeChoice,totalimagesinoption;
    /**
     * demo is the full displayed row, pattern1 and pattern2 are its two identical halves, options
     * holds the pictures offered as answers, and question_mark_position holds indices into demo
     * that are hidden.
     */
    ArrayList<Integer> demo, randomarray, seq1, seq2, seq3, pattern1, pattern2, options = new ArrayList<>(),
            question_mark_position, selected_sequence;
    /**
     * anstag holds the drawable ids of the hidden cells as decimal strings, in left-to-right
     * order. selectedans holds the tags already matched this round.
     */
    ArrayList<String> anstag = new ArrayList<>(), selectedans;
    /**
     * ansview collects the option views that hold an answer, so a wrong tap can highlight them.
     * imgviewwithquemark holds the question-mark cells in the same order as anstag, so one index
     * addresses both.
     */
    ArrayList<ImageView> ansview,imgviewwithquemark;
    Random random;
    int[] random_permutearray;
    String level,gamenumber;
    DisplayMetrics displayMetrics;
    int score = 0;
    TextView countdownText, scorecount,op_txt;
    SharedPreferences sharedPreferences;
    LinearLayout.LayoutParams layoutParams;
    Bundle bundle, extras;
    /**
     * isclickable turns false after the last correct tap or a wrong tap. This blocks further taps
     * during the 500 ms delay before the next round or game over.
     */
    Boolean isshowing = false,isclickable = true;
    SharedPreferences.Editor editor;
    /**
     * IsDialogOpen stops onResume and focus changes from restarting the timer while a prompt is up
     * or once the game has ended. timeUp selects the time-up heading in the game-over dialog.
     */
    private boolean IsDialogOpen = false, timeUp = false;
    /**
     * Preferences file that holds the high score for each category, keyed by the raw Category
     * string, and the ad consent flag read by Req_Admob.
     */
    private final String pref = "MyPref";
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis5);
        bundle = getIntent().getExtras();
        // setQuestion replaces this value every round with a randomly drawn difficulty.
        level = bundle.getString("level");

        // Category must be an integer string, because Integer.parseInt throws otherwise. The
        // parsed value is the index used for backgrounds and thresholds.
        position = Integer.parseInt(bundle.getString("Category"));
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));

        displayMetrics = new DisplayMetrics();
        // op_txt has to be looked up before init runs, because init sets its text size.
        op_txt = findViewById(R.id.op_txt);
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Every cell and option size below is a fraction of this screen width.
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        l1 = findViewById(R.id.lin1);
        l2 = findViewById(R.id.lin2);
        l3 = findViewById(R.id.lin3);


        seq1 = new ArrayList<>();
        seq2 = new ArrayList<>();
        seq3 = new ArrayList<>();


        countdownText = (TextView) findViewById(R.id.txtTimer);
        scorecount = (TextView) findViewById(R.id.txtScore);
        scorecount.setText(String.valueOf(score));
        IsDialogOpen = false;


        // init loads the preferences before anything reads them. setQuestion creates timeup_music,
        // which onResume dereferences right after onCreate, so that call has to stay here.
        init();
        startTimer();
        setQuestion();

        // Change Fonts
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        // The initialization callback is empty, so banner loading below does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adsLayout, fl_adplaceholder);

    }

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    @Override
    public void onClick(View v) {

        if (isclickable) {
            // Tapping a picture that was already matched is ignored rather than treated as a wrong
            // answer.
            if (selectedans.contains(v.getTag().toString())) {
            } else {
                // Answers must come in left-to-right order. With hidden cells holding A then C,
                // tapping C first is treated as wrong and ends the game, even though C is an
                // answer.
                if (anstag.get(count).equals(v.getTag().toString())) {
                    selectedans.add(v.getTag().toString());
                    // Reveals the matched cell by turning the stored decimal string back into its
                    // drawable id.
                    imgviewwithquemark.get(count).setImageResource(Integer.parseInt(anstag.get(count)));
                    count++;
                    v.setBackgroundColor(getResources().getColor(R.color.green));
                    // Every hidden cell is now filled, so the round is complete.
                    if (count == anstag.size()) {
                        score = score + 10;
                        scorecount.setText(String.valueOf(score));
                        // The 500 ms delay keeps the green feedback visible. setQuestion sets
                        // isclickable back to true.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                setQuestion();
                            }
                        }, 500);

                        isclickable = false;
                    }
                } else {
                    // Marks the wrong tap red and every correct option green before the game-over
                    // call fires.
                    v.setBackgroundColor(getResources().getColor(R.color.red));
                    for (int i = 0; i < ansview.size(); i++) {
                        ansview.get(i).setBackgroundColor(getResources().getColor(R.color.green));
                    }
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            gameOver();

                        }

                    }, 500);

                    isclickable = false;
                }
            }
        }
    }


    /**
     * Builds a new round from scratch. It draws a difficulty and the hidden positions, picks
     * distinct pictures, lays the doubled row into l1 and the shuffled options into l2 and l3, and
     * records the answers in order. Example: easy with pictures A and B gives the row A B A B with
     * one of its four cells hidden, and four options, A, B and two others.
     */
    public void setQuestion() {

        List<String> dice = new ArrayList<String>();
        dice.add("easy");
        dice.add("medium");
        dice.add("hard");

        Collections.shuffle(dice);
       // Shuffling the three names and taking index 1 gives each round a random difficulty,
       // whatever level came in the intent extras.
       level = dice.get(1);
       Log.e("mode is - ", level+"");


        // The player is created once and reused every round. The lifecycle callbacks pause and
        // resume it.
        if (timeup_music == null) {
            timeup_music = MediaPlayer.create(this, R.raw.timeup5sec);
            // Set The Volume
            timeup_music.setVolume(100, 100);
        }

         // Every per-round list is replaced, so nothing from the previous round carries over.
         // count is reset further down, before the row is built.
         imgviewwithquemark= new ArrayList<>();
         selectedans= new ArrayList<>();

        isclickable = true;
        isshowing = false;
        ansview = new ArrayList<>();
        pattern1 = new ArrayList<>();
        pattern2 = new ArrayList<>();
        anstag = new ArrayList<>();
        question_mark_position = new ArrayList<>();
        options = new ArrayList<>();
        demo = new ArrayList<>();
        selected_sequence = new ArrayList<>();
        randomarray = new ArrayList<>();
        random = new Random();


        // Easy: two pictures shown twice make four cells, and one of them is hidden. Cell size is
        // a quarter of the screen width.
        if (level.equals("easy")) {
            no_of_images_in_pattern=2;
            no_of_combinations=2;
            totalimagesinoption=4;
            layoutParams = new LinearLayout.LayoutParams((int) (width * 0.25), (int) (width * 0.25));
            // pick a random position 0 to 3 in the sequence
            questionIndex=random.nextInt(4) + 0;
            question_mark_position.add(questionIndex);


        }
        else if (level.equals("medium")) {
            // Medium: three pictures shown twice make six cells. Two cells are hidden, both in the
            // same half, so the other half still shows every hidden picture.
            totalimagesinoption=6;
            no_of_images_in_pattern=3;
            no_of_combinations=6;
            layoutParams = new LinearLayout.LayoutParams((int) (width * 0.16), (int) (width * 0.16));
            modeChoice = random.nextInt(2);
            switch (modeChoice) {

                case 0: // question marks in the first half of the sequence
                    // The loop redraws until it holds two distinct positions, because duplicates
                    // are skipped. This half covers positions 0 to 2.
                    do {
                        questionIndex=random.nextInt(no_of_images_in_pattern);
                        if (!question_mark_position.contains(questionIndex))
                            question_mark_position.add(questionIndex);
                    }while(question_mark_position.size()!=2);

                    break;

                case 1: // question marks in the second half of the sequence
                    do {
                        // nextInt(3) + 3 yields 3, 4 or 5, the second copy of the pattern.
                        questionIndex=random.nextInt(3) + 3;
                        if (!question_mark_position.contains(questionIndex))

                            question_mark_position.add(questionIndex);
                    }while(question_mark_position.size()!=2);


                    break;
            }



        }
        else if (level.equals("hard")) {
            // Hard: four pictures shown twice make eight cells. Three cells are hidden, all within
            // one half of four.
            totalimagesinoption=8;
            no_of_images_in_pattern=4;
            no_of_combinations=24;
            layoutParams = new LinearLayout.LayoutParams((int) (width * 0.13), (int) (width * 0.13));
            modeChoice = random.nextInt(2);
            switch (modeChoice) {

                case 0: // question marks in the first half of the sequence
                    do {
                        // Draws distinct positions 0 to 3 until three are held.
                        questionIndex=random.nextInt(no_of_images_in_pattern);
                        if (!question_mark_position.contains(questionIndex))
                            question_mark_position.add(questionIndex);
                    }while(question_mark_position.size()!=3);

                    break;

                case 1: // question marks in the second half of the sequence
                    do {
                        // nextInt(4) + 4 yields 4 to 7, the second copy of the pattern.
                        questionIndex=random.nextInt(4) + 4;
                        if (!question_mark_position.contains(questionIndex))
                            question_mark_position.add(questionIndex);
                    }while(question_mark_position.size()!=3);
                    break;
            }


        }
        Log.e("questionmark", "****pos****" + question_mark_position);



        // Picks distinct pictures until the pattern size is reached. Each one goes into both
        // halves and into options, so the options contain every answer.
        do {
            randomIndex=random.nextInt(imgs.length);
            if (!randomarray.contains(imgs[randomIndex])) {
                randomarray.add(imgs[randomIndex]);
                pattern1.add(imgs[randomIndex]);
                pattern2.add(imgs[randomIndex]);
                options.add(imgs[randomIndex]);

            }
        } while (randomarray.size()!=no_of_images_in_pattern);

        // The row is the pattern followed by itself, for example A B C A B C for medium.
        demo.addAll(pattern1);
        demo.addAll(pattern2);

        // Pads options with distinct distractors up to the level's option count. For example,
        // medium has 3 pattern pictures plus 3 others, giving 6.
        if(options.size()<totalimagesinoption){
            do {
                optionIndex=random.nextInt(imgs.length);
                if (!options.contains(imgs[optionIndex])) {
                    options.add(imgs[optionIndex]);
                    Log.e("n3", "********"+optionIndex);


                }
            } while (options.size()!=totalimagesinoption);
        }



        for (int j = 0; j < demo.size(); j++) {


            Log.e("sequence", "********" + String.valueOf(demo.get(j)));
        }

        Log.e("count", "********" + count);

        // count must be zero before any tap is checked against the new anstag.
        count = 0;
        Log.e("demosize", "********" + demo.size());

        l1.removeAllViews();

        // Each cell's tag is its Integer drawable id, including cells that show a question mark.
        for (int i = 0; i < demo.size(); i++) {
            dynamicimageView = new ImageView(this);
            l1.addView(dynamicimageView);
            dynamicimageView.setLayoutParams(layoutParams);
            dynamicimageView.setTag(demo.get(i));
            Log.e("llllll", "****displayed****" + String.valueOf(demo.get(i)));

            // Hidden cells are recorded in increasing index order, so the answer order is left to
            // right whatever order the positions were drawn in. For example, drawing [5, 3] still
            // puts demo[3] before demo[5] in anstag.
            if (question_mark_position.contains(i)) {
                dynamicimageView.setImageResource(R.drawable.analysis_questionmark);
                anstag.add(demo.get(i).toString());
                imgviewwithquemark.add(dynamicimageView);
                Log.e("question mark", "****displayed****");
            } else {
                dynamicimageView.setImageResource(demo.get(i));
            }
        }


        // Option pictures are a fifth of the screen width with 5 px margins, the same at every
        // difficulty.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (width * 0.2), (int) (width * 0.2));
        params.setMargins(5, 5, 5, 5);

        // Shuffling keeps the answers from always appearing first among the options.
        Collections.shuffle(options);

        // Easy puts all four options in the single row l2.
        if (level.equals("easy")) {

            l2.removeAllViews();
            for (int i = 0; i < options.size(); i++) {
                dynamicimageView_option = new ImageView(this);
                l2.addView(dynamicimageView_option);
                dynamicimageView_option.setLayoutParams(params);
                dynamicimageView_option.setTag(options.get(i));
                dynamicimageView_option.setImageResource(options.get(i));
                dynamicimageView_option.setPadding(5, 5, 5, 5);
                dynamicimageView_option.setOnClickListener(this);

                // The tag comparison uses the same decimal strings as anstag, so this collects
                // exactly the option views that hold an answer.
                if (anstag.contains(options.get(i).toString())){
                    ansview.add(dynamicimageView_option);
                }
                Log.e("llllll", "****optiondisplayed****" + String.valueOf(options.get(i)));
            }


        } else if (level.equals("medium")) {

            l2.removeAllViews();
            for (int i = 0; i < 3; i++) {
                dynamicimageView_option = new ImageView(this);
                l2.addView(dynamicimageView_option);
                dynamicimageView_option.setLayoutParams(params);
                dynamicimageView_option.setTag(options.get(i));
                dynamicimageView_option.setImageResource(options.get(i));
                dynamicimageView_option.setPadding(5, 5, 5, 5);
                dynamicimageView_option.setOnClickListener(this);
                Log.e("llllll", "****optiondisplayed****" + String.valueOf(options.get(i)));

                if (anstag.contains(options.get(i).toString())){
                    ansview.add(dynamicimageView_option);
                }


            }

            l3.removeAllViews();
            for (int i = 3; i < options.size(); i++) {
                dynamicimageView_option = new ImageView(this);
                l3.addView(dynamicimageView_option);
                dynamicimageView_option.setLayoutParams(params);
                dynamicimageView_option.setTag(options.get(i));
                dynamicimageView_option.setImageResource(options.get(i));
                dynamicimageView_option.setPadding(5, 5, 5, 5);
                dynamicimageView_option.setOnClickListener(this);
                Log.e("llllll", "****optiondisplayed****" + String.valueOf(options.get(i)));

                if (anstag.contains(options.get(i).toString())){
                    ansview.add(dynamicimageView_option);
                }
            }


        } else if (level.equals("hard")) {

            l2.removeAllViews();
            for (int i = 0; i < 4; i++) {
                dynamicimageView_option = new ImageView(this);
                l2.addView(dynamicimageView_option);
                dynamicimageView_option.setLayoutParams(params);
                dynamicimageView_option.setTag(options.get(i));
                dynamicimageView_option.setImageResource(options.get(i));
                dynamicimageView_option.setPadding(5, 5, 5, 5);
                dynamicimageView_option.setOnClickListener(this);
                Log.e("llllll", "****optiondisplayed****" + String.valueOf(options.get(i)));

                if (anstag.contains(options.get(i).toString())){
                    ansview.add(dynamicimageView_option);
                }

            }

            l3.removeAllViews();
            for (int i = 4; i < options.size(); i++) {
                dynamicimageView_option = new ImageView(this);
                l3.addView(dynamicimageView_option);
                dynamicimageView_option.setLayoutParams(params);
                dynamicimageView_option.setTag(options.get(i));
                dynamicimageView_option.setImageResource(options.get(i));
                dynamicimageView_option.setPadding(5, 5, 5, 5);
                dynamicimageView_option.setOnClickListener(this);
                Log.e("llllll", "****optiondisplayed****" + String.valueOf(options.get(i)));

                if (anstag.contains(options.get(i).toString())){
                    ansview.add(dynamicimageView_option);
                }
            }

        }



        Log.e("$$$$$$123", "questionmarksize"+ question_mark_position.size());
        Log.e("$$$$$$123", "anstag"+anstag.size());
        Log.e("$$$$$$123", "demo"+demo.size());
        Log.e("$$$$$$123", "randomarray"+randomarray.size());
        Log.e("$$$$$$123", "selected_seq"+selected_sequence.size());
        Log.e("$$$$$$123", "options"+options.size());
        Log.e("$$$$$$123", "a1"+pattern1.size());
        Log.e("$$$$$$123", "a2"+pattern2.size());
    }



    /**
     * After onCreate the timer is already running, so this does not create a second one on first
     * launch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        if (!timerRunning && !IsDialogOpen) {
        startTimer();
        }

       // Resume paused sound in onResume() life cycle.
       if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying() && !IsDialogOpen) {
            // Start playing sound
            timeup_music.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        if (timerRunning) {
            stopTimer();
        }

        // Check if sound is being played, then pause according.
        if (timeup_music.isPlaying()) {
            // Pause sound
            timeup_music.pause();
        }

    }

    /**
     * Creates a new timer from the stored remaining time rather than the full minute, which is
     * what lets pause and resume continue the countdown. It ticks every 500 ms.
     */
    private void startTimer() {


        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();


                // The display reads "0:05" while between 5000 and 5999 ms remain. With 500 ms
                // ticks this check can pass on two ticks.
                if (countdownText.getText().toString().equals("0:05")) {
                    timeup_music.start();
                }
            }

            @Override
            public void onFinish() {

                // The last tick can land above zero, so the final text is set explicitly before
                // the game ends.
                countdownText.setText("0:00");
                timeUp = true;

                gameOver();

            }
        }.start();

        timerRunning = true;
    }

    public void stopTimer() {
        // Relies on startTimer having run first. onCreate guarantees this before any caller can
        // reach it.
        countDownTimer.cancel();
        timerRunning = false;

    }

    /**
     * Despite their names, hours holds whole minutes and minutes holds the remaining seconds. For
     * example, 65400 ms gives 1 and 5, shown as "1:05", and 5400 ms gives "0:05".
     */
    private void updateTimer() {
        int hours = (int) timeLeftInMillisceonds / 60000;
        int minutes = (int) timeLeftInMillisceonds % 60000 / 1000;

        String timeLeftText = "" + hours;
        timeLeftText += ":";
        if (minutes < 10) timeLeftText += "0";
        timeLeftText += minutes;
        countdownText.setText("" + timeLeftText);

    }

    /**
     * Showing a dialog takes focus from the activity window, so this stops the timer. When focus
     * returns the timer restarts unless IsDialogOpen says a prompt or the game-over state is still
     * in effect.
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

    private void init() {
        // Mode 0 is MODE_PRIVATE. The single editor is reused for every high-score write.
        sharedPreferences = getSharedPreferences(pref, 0);
        editor = sharedPreferences.edit();


        // Screen-size class 4 is XLARGE and 3 is LARGE. These enlarge the header text and back
        // button and give the ad container a fixed height anchored to the bottom. Any other size
        // only changes op_txt.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(42);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(36);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(25);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(42);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params8.setMargins(0, 0, 0, 60);
            RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            params9.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(params9);

            op_txt.setTextSize(40);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 3) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(38);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(30);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(22);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(38);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams params10 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params10.setMargins(0, 0, 0, 45);
            RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics()));
            params11.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(params11);

            op_txt.setTextSize(35);
        } else {
            op_txt.setTextSize(28);
        }

        // The back image goes through onBackPressed, so it gets the same confirmation prompt as
        // the system back key.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Ends the game. It stops the timer, saves a new high score, builds the result dialog, plays a
     * sound for the score tier, and opens the score screen.
     */
    private void gameOver() {
        // Resetting doubleDialog keeps the back prompt available after game over. flag makes that
        // prompt's Cancel button return without restarting the timer.
        doubleDialog = false;
        flag = true;
        stopTimer();

        TypedArray easylocks = getResources().obtainTypedArray(R.array.easylocks);
        Integer[] easyscores = new Integer[easylocks.length()];
        for (int i = 0; i < easyscores.length; i++)
            easyscores[i] = easylocks.getInteger(i, 0);
        easylocks.recycle();
        for (int i = 0; i < easyscores.length; i++)
            Log.v("%%%%", "EasyLock id " + i + " is " + easyscores[i]);

        // The mediumlocks entry at position is the reference score that the result tiers below are
        // measured against.
        TypedArray mediumlocks = getResources().obtainTypedArray(R.array.mediumlocks);
        Integer[] mediumscores = new Integer[mediumlocks.length()];
        for (int i = 0; i < mediumscores.length; i++)
            mediumscores[i] = mediumlocks.getInteger(i, 0);
        mediumlocks.recycle();
        for (int i = 0; i < mediumscores.length; i++)
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumscores[i]);


        int previousHighscore = sharedPreferences.getInt(bundle.getString("Category"), 0);

        // The high score is stored per category under the raw Category string and is only written
        // when this game beats it.
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {
            editor.putInt(bundle.getString("Category"), score);
            editor.commit();
        }




        final Dialog customDialog = new Dialog(this);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String languageToLoad = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", languageToLoad);
        // Any language code containing "en" gets the first layout, and every other language gets
        // the alternative layout.
        if (languageToLoad.contains("en")) {
            customDialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            customDialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        ((TextView) customDialog.findViewById(R.id.txtScore)).setText("Your Score: " + score);

        ((TextView) customDialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));
        Log.e("txtScore text", ((TextView) customDialog.findViewById(R.id.txtScore)).getText().toString());
        customDialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        customDialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        customDialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        // Change Fonts
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) customDialog.findViewById(android.R.id.content));


        if (timeUp) {
            ((TextView) customDialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }
        Integer gameOverImage;
        // Tiers compare the score with a percentage of the reference score, multiplying before the
        // integer division. For example, a reference of 150 and a percentage of 45 give a bar of
        // 150 * 45 / 100 = 67, so a score of 60 lands in that tier.
        if (score < mediumscores[position] * getResources().getInteger(R.integer.poor) / 100) {
            //create random generator
            TypedArray find = getResources().obtainTypedArray(R.array.poor_emoji);
            Integer[] findIntegerArray = new Integer[find.length()];
            for (int i = 0; i < findIntegerArray.length; i++)
                findIntegerArray[i] = find.getResourceId(i, 0);
            find.recycle();

            // Each tier shows a random emoji from its own resource array and loads the sound for
            // that tier.
            Random rand = new Random();
            int randomElement = rand.nextInt(findIntegerArray.length);

            gameOverImage = findIntegerArray[randomElement];
            gameover_music = MediaPlayer.create(Analysis5Activity.this, R.raw.poor_gameover);
            // Set The Volume
            gameover_music.setVolume(100, 100);
        } else if (score < mediumscores[position] * getResources().getInteger(R.integer.good) / 100) {
            //create random generator
            TypedArray find = getResources().obtainTypedArray(R.array.good_emoji);
            Integer[] findIntegerArray = new Integer[find.length()];
            for (int i = 0; i < findIntegerArray.length; i++)
                findIntegerArray[i] = find.getResourceId(i, 0);
            find.recycle();

            Random rand = new Random();
            int randomElement = rand.nextInt(findIntegerArray.length);

            gameOverImage = findIntegerArray[randomElement];
            gameover_music = MediaPlayer.create(Analysis5Activity.this, R.raw.medium_gameover);
            // Set The Volume
            gameover_music.setVolume(100, 100);
        } else if (score < mediumscores[position] * getResources().getInteger(R.integer.better) / 100) {
            //create random generator
            TypedArray find = getResources().obtainTypedArray(R.array.better_emoji);
            Integer[] findIntegerArray = new Integer[find.length()];
            for (int i = 0; i < findIntegerArray.length; i++)
                findIntegerArray[i] = find.getResourceId(i, 0);
            find.recycle();

            Random rand = new Random();
            int randomElement = rand.nextInt(findIntegerArray.length);

            gameOverImage = findIntegerArray[randomElement];
            gameover_music = MediaPlayer.create(Analysis5Activity.this, R.raw.medium_gameover);
            // Set The Volume
            gameover_music.setVolume(100, 100);
        } else {

            //create random generator
            TypedArray find = getResources().obtainTypedArray(R.array.best_emoji);
            Integer[] findIntegerArray = new Integer[find.length()];
            for (int i = 0; i < findIntegerArray.length; i++)
                findIntegerArray[i] = find.getResourceId(i, 0);
            find.recycle();

            Random rand = new Random();
            int randomElement = rand.nextInt(findIntegerArray.length);

            gameOverImage = findIntegerArray[randomElement];

            gameover_music = MediaPlayer.create(Analysis5Activity.this, R.raw.good_gameover);
            // Set The Volume
            gameover_music.setVolume(100, 100);
        }


        ((ImageView) customDialog.findViewById(R.id.imgEmoji)).setImageResource(gameOverImage);

        // Home closes the dialog and finishes the activity, returning to whatever screen started
        // it.
        customDialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.cancel();
                finish();
            }
        });
        customDialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.cancel();
                finish();
                // The tutorial receives the same extras, so it opens for the same category.
                Intent iGameTutorial = new Intent(Analysis5Activity.this, GameTutorial.class);
                iGameTutorial.putExtras(getIntent().getExtras());
                startActivity(iGameTutorial);
            }
        });
        customDialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.cancel();
                finish();

                // Play again starts a fresh instance with the same extras, so score, timer and
                // rounds start over.
                Intent iNumber = new Intent(Analysis5Activity.this, Analysis5Activity.class);
                iNumber.putExtras(getIntent().getExtras());
                Log.e("level", level);

                startActivity(iNumber);
            }
        });


        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);


        // The tier sound starts playing here, before the score screen is opened.
        gameover_music.start();

        // Unless the activity is already finishing, opens the score screen with this game's score
        // and the stored high score.
        if (!isFinishing()) {

            stopTimer();
            countdownText.setText("0:00");

            Intent iGame_Scorescreen = new Intent(this, GameScoreActivity.class);
            iGame_Scorescreen.putExtra("currentscore", score);
            iGame_Scorescreen.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
            startActivity(iGame_Scorescreen);
        }
        // Keeps onResume and focus regain from restarting the timer when the player comes back to
        // this screen.
        IsDialogOpen = true;

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * onBackPressed only shows its prompt while this is false. gameOver sets it back to false.
     */
    private boolean doubleDialog = false;

    @Override
    public void onBackPressed() {
        if (!doubleDialog) {
            stopTimer();

            // Saving before the prompt means leaving through Yes keeps a new high score.
            if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {

                editor.putInt(bundle.getString("Category"), score);
                editor.commit();
            }


            final Dialog customDialog = new Dialog(this);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            customDialog.setContentView(R.layout.custom_alert_dialog);
            customDialog.findViewById(R.id.btnYes).setBackgroundResource(CommonData.getBackground(position));
            customDialog.findViewById(R.id.btnCancel).setBackgroundResource(CommonData.getBackground(position));

            // Change Fonts
            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) customDialog.findViewById(android.R.id.content));


            customDialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Yes abandons the game, opens the tutorial for the same category and records
                    // the game as incomplete in analytics.
                    customDialog.cancel();
                    finish();

                    Intent iGameTutorial = new Intent(Analysis5Activity.this, GameTutorial.class);
                    iGameTutorial.putExtras(getIntent().getExtras());
                    startActivity(iGameTutorial);



                    MyApplication.eventAnalytics.trackEvent("Game_Status","incompleted",bundle.getString("CategorySelected"),false
                            ,false);


                }
            });

            customDialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.cancel();
                    // After game over, Cancel only closes the prompt.
                    if (flag) return;
                    // Restarts the countdown from the stored remaining time, then clears
                    // IsDialogOpen so later focus changes can manage the timer again.
                    startTimer();
                    IsDialogOpen = false;

                    // Resume paused sound
                    if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying()) {
                        // Start playing sound
                        timeup_music.start();
                    }

                }
            });
            customDialog.setCancelable(false);
            customDialog.setCanceledOnTouchOutside(false);

            // Showing a dialog on a finishing activity would fail, so the prompt is skipped in
            // that case.
            if (!isFinishing()) {
                customDialog.show();
            }


            // Set after show: the dialog's focus change already stopped the timer, and this flag
            // keeps onResume and focus regain from restarting it until Cancel clears it.
            IsDialogOpen = true;

            if (timeup_music.isPlaying()) {
                // Pause sound
                timeup_music.pause();
            }


        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        // Releasing the player and nulling the field keeps later code from touching a released
        // player.
        if (timeup_music != null) {
            timeup_music.release();
            timeup_music = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }




    /**
     * Builds the ad request according to the stored consent flag. When googleads_consent_np is
     * true, the request carries the npa "1" network extra, which asks AdMob for non-personalized
     * ads. A type of 1 then continues to the native request hook.
     */
    void Req_Admob(int type) {

        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            // NPA:0( Personalized ads )
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");

        } else {
            // NPA:1( Non-Personalized ads )
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }


        if (type == 1) {
            Req_AdmobNative();
        }
    }

    void Req_AdmobNative() {
    }

}
