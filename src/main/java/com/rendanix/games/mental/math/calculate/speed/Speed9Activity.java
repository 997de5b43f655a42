/*
 * Runs one timed counting game: a grid shows some copies of a single picture among filler cells,
 * then the grid is hidden and four number buttons appear, one of which matches the count. onCreate
 * calls init (screen metrics, the picture id list, option buttons, size tweaks), then refresh (a
 * new round), then startTimer. A single CountDownTimer drives both phases: canShowOptions says
 * which phase is running, and timeCounter marks where that phase began. A correct tap adds 10
 * points and calls refresh and startTimer again. A wrong tap or an option timeout leads to
 * gameOver, which stores the best score under the Category extra and opens GameScoreActivity. The
 * timerRunning and isDialogOpen flags decide whether onResume, a focus change or the back dialog
 * may restart the timer.
 */
package com.rendanix.games.mental.math.calculate.speed;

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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * The activity is its own click listener for the four option buttons; onClick decides right or
 * wrong by comparing the tapped button's text with answer turned into a string.
 */
public class Speed9Activity extends AppCompatActivity implements View.OnClickListener {

    AdRequest adRequest;

    DisplayMetrics displayMetrics;
    int screenHeight;
    int screenWidth;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * SharedPreferences file name; each best score is stored in it with the Category extra string
     * as its key, and the ad consent flag is read from it too.
     */
    private final String pref = "MyPref";

    private GridView gridView;
    /**
     * Starting grid size; refresh overwrites this and total_images every round, so here they only
     * feed answerRange's initializer.
     */
    private int one_side_length = 4;
    private int total_images = one_side_length * one_side_length;
    /**
     * Remaining countdown time in ms, updated on each tick; startTimer builds its timer from this
     * value, so a stopped game resumes from the last tick. 60001000 ms is about 16.7 hours, so
     * rounds normally end through the phase checks in onTick rather than onFinish.
     */
    private long timeLeftInMillisceonds = 60001000L;
    /**
     * Phase lengths in ms; refresh sets the question phase to 7000 and the options phase to 4000
     * in every mode.
     */
    private int timeForQuestionDisplay = 3500;
    private int timeForOptionsDisplay = 4000;
    /**
     * Widest gap allowed between a wrong option and the answer; passed to getSurroundingNumber.
     */
    private int optionsDiff = 5;
    private CountDownTimer countDownTimer;

    private ProgressBar progressBar;
    private Button[] btnOptions = new Button[4];

    private int Score = 0;

    private Random random;

    boolean timerRunning;

    /**
     * Value of timeLeftInMillisceonds when the current phase began; elapsed phase time is
     * timeCounter minus timeLeftInMillisceonds.
     */
    private long timeCounter = 60001000L;


    private List<Integer> all_images = new ArrayList<Integer>();
    private List<Integer> all_imagesmain = new ArrayList<Integer>();

    /**
     * Inclusive lowest and highest count; it starts as {1, 8} because 16 - 4 * 2 = 8, and refresh
     * replaces both ends for each mode.
     */
    private int[] answerRange = {1, total_images - (one_side_length * 2)};
    private int position;

    private int answer;
    private List<Integer> curr_grid = new ArrayList<>();
    private String mode = "";
    private MediaPlayer level_unlocked_music, gameover_music;
    /**
     * canShowOptions true means the grid phase is running and false means the options are visible;
     * isGameOver makes the options-timeout path call gameOver only once.
     */
    private boolean isGameOver = false, canShowOptions;
    private Boolean timeUp = false;
    /**
     * While true, onResume and regained window focus leave the timer stopped.
     */
    private Boolean isDialogOpen = false;
    /**
     * Set during the last second of a phase and after the options time out; onBackPressed ignores
     * the back key while it is set.
     */
    private boolean isGameEnding = false;


    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/2222222222";

    /**
     * Both the "level" and "Category" extras must be present, and Category must parse as an int,
     * or this throws. init must run before refresh, which uses the buttons and picture list;
     * refresh must run before startTimer, which relies on the phase flag and timeCounter it sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed9);
        // This value is replaced by the random pick in refresh before it is used.
        mode = getIntent().getExtras().getString("level");
        position = Integer.parseInt(getIntent().getExtras().getString("Category"));
        isDialogOpen = false;
        init();
        refresh();
        startTimer();
        timeUp = false;

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));


        // The completion callback does nothing; ad loading is handed to Ads_BannerAndNativeBanner
        // on the lines that follow.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, linearLayout, fl_adplaceholder);
    }

    /**
     * Reads screen size, collects the picture resource ids, wires the option buttons, and enlarges
     * text, padding and the ad area on large and xlarge screens. Other screen sizes keep the
     * layout's own values.
     */
    private void init() {
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        TypedArray ta = getResources().obtainTypedArray(R.array.images);

        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));

        final int len = ta.length();
        isGameOver = false;

        // The ids are copied out first because a TypedArray can't be read after recycle.
        final Integer[] resIds = new Integer[len];
        for (int i = 0; i < len; i++) {
            resIds[i] = ta.getResourceId(i, 0);
        }
        ta.recycle();
        for (int i = 0; i < len; i++) {
            Log.v("%%%%", "Res Id " + i + " is " + Integer.toHexString(resIds[i]));
        }

        // Arrays.asList returns a fixed-size list backed by resIds, and refresh takes subList
        // views of it, so the images array needs at least 165 entries for hard mode.
        all_imagesmain = Arrays.asList(resIds);

        Log.e("allimg_len", "" + all_imagesmain.size());


        random = new Random();
        gridView = findViewById(R.id.img_gridview);

        sharedPreferences = getSharedPreferences(pref, 0);
        editor = sharedPreferences.edit();

        progressBar = findViewById(R.id.progressBar);

        btnOptions[0] = (Button) findViewById(R.id.btnOption1);
        btnOptions[1] = (Button) findViewById(R.id.btnOption2);
        btnOptions[2] = (Button) findViewById(R.id.btnOption3);
        btnOptions[3] = (Button) findViewById(R.id.btnOption4);

        btnOptions[0].setOnClickListener(this);
        btnOptions[1].setOnClickListener(this);
        btnOptions[2].setOnClickListener(this);
        btnOptions[3].setOnClickListener(this);

        RelativeLayout.LayoutParams  linearLayoutParam;
        linearLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the progress bar below the top bar, with a margin of 1% of screen height above
        // and below; a 1920 px tall screen gives 19 px.
        linearLayoutParam.setMargins(0,(int)((double)screenHeight * 0.01), 0,(int)((double)screenHeight * 0.01));
        linearLayoutParam.addRule(RelativeLayout.BELOW,R.id.topLayout);
        progressBar.setLayoutParams(linearLayoutParam);

        // Each size class is checked twice: this block sets the back icon and the option buttons,
        // and the one below sets the timer and score texts and the ad container height.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, getResources().getDisplayMetrics());
            for (int i = 0; i < btnOptions.length; i++) {
                btnOptions[i].setTextSize(40.0f);
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                btnOptions[i].setPadding(15, 15, 15, 15);
            }
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, getResources().getDisplayMetrics());


            for (int i = 0; i < btnOptions.length; i++) {
                btnOptions[i].setTextSize(33.0f);
                btnOptions[i].setPadding(10, 10, 10, 10);
            }

        }


        // The ad container sits at the bottom, 160 dp tall on xlarge screens and 115 dp on large
        // ones.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {


            ((TextView) findViewById(R.id.txtTimer)).setTextSize(39.0f);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(26.0f);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(36.0f);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(26.0f);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(36.0f);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());

            linearLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutParam.setMargins(0, 0, 0, 60);
            linearLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            linearLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(linearLayoutParam);

        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

            ((TextView) findViewById(R.id.txtTimer)).setTextSize(33.0f);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(21.0f);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(30.0f);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(21.0f);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(30.0f);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, getResources().getDisplayMetrics());

            linearLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutParam.setMargins(0, 0, 0, 45);
            linearLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics()));
            linearLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(linearLayoutParam);
        }


    }

    /**
     * Sets up one round: picks a mode, resets the phase, draws the count, fills the four options
     * and builds the shuffled grid.
     */
    private void refresh() {

        List<String> list = new ArrayList<String>();

        list.add("easy");

        list.add("medium");

        list.add("hard");

        // Shuffling three entries and taking index 1 gives each mode an equal chance every round,
        // whatever level came in the intent.
        Collections.shuffle(list);

        mode = list.get(1);

        Log.e("mode is - ", "" + mode);


        // Easy is a 4x4 grid of 16 cells with a count from 3 to 8; medium is 5x5 (25 cells, 7 to
        // 15); hard is 7x7 (49 cells, 15 to 25).
        if (mode.equals("easy")) {
            one_side_length = 4;
            total_images = one_side_length * one_side_length;
            answerRange[0] = 3;
            answerRange[1] = 8;

            timeForQuestionDisplay = 3500 * 2;
            timeForOptionsDisplay = 4000;

            // subList has an exclusive end, so each mode gets 55 pictures, and the three ranges
            // 0-54, 55-109 and 110-164 don't overlap.
            all_images = all_imagesmain.subList(0, 55);

            Log.e("allimg_len", "" + all_images.size());
        } else if (mode.equals("medium")) {
            one_side_length = 5;
            total_images = one_side_length * one_side_length;
            answerRange[0] = 7;
            answerRange[1] = 15;

            timeForQuestionDisplay = 3500 * 2;
            timeForOptionsDisplay = 4000;

            all_images = all_imagesmain.subList(55, 110);

            Log.e("allimg_len", "" + all_images.size());
        } else if (mode.equals("hard")) {
            one_side_length = 7;
            total_images = one_side_length * one_side_length;
            answerRange[0] = 15;
            answerRange[1] = 25;

            timeForQuestionDisplay = 3500 * 2;
            timeForOptionsDisplay = 4000;

            all_images = all_imagesmain.subList(110, 165);

            Log.e("allimg_len", "" + all_images.size());
        }


        curr_grid.clear();

        // Shows the grid, sets the question phase and clears isGameEnding before the timer runs
        // again.
        hideOptions();

        ((TextView) findViewById(R.id.txtScore)).setText(Score + "");

        for (int i = 0; i < btnOptions.length; i++) {
            btnOptions[i].setClickable(true);
        }

        // Starts the new phase at the current remaining time, so the next tick measures elapsed
        // time from this round.
        timeCounter = timeLeftInMillisceonds;

        // The bar counts whole seconds: 7000 / 1000 gives a maximum of 7.
        progressBar.setMax(timeForQuestionDisplay / 1000);

        int curr_image = all_images.get(random.nextInt(all_images.size()));

        Log.e("##curr_image", "" + curr_image);

        gridView.setNumColumns(one_side_length);

        // Uniform over the inclusive range; for medium, nextInt(15 - 7 + 1) gives 0..8, and adding
        // 7 gives 7..15.
        answer = random.nextInt(answerRange[1] - answerRange[0] + 1) + answerRange[0];

        List<Integer> options = new ArrayList<>();
        // Index of the button that will carry the correct count.
        int pos = random.nextInt(4);

        for (int i = 0; i < 4; i++) {
            int ops = 0;

            if (pos == i) {
                options.add(i, answer);
            } else {
                // Draws again until the value is new and not zero. Zero can come back when answer
                // is at most optionsDiff; answer 3 draws from 0..10. getSurroundingNumber never
                // returns answer, so the correct value stays unique even though it is placed after
                // some wrong ones.
                do {
                    ops = getSurroundingNumber(answer, optionsDiff);
                }
                while (options.contains(ops) || ops == 0);
                options.add(i, ops);
            }
        }

        for (int i = 0; i < btnOptions.length; i++) {
            btnOptions[i].setText(options.get(i) + "");
            btnOptions[i].setTextColor(Color.WHITE);
            btnOptions[i].setBackgroundResource(CommonData.getBackground(position));
        }


        List<Integer> numbers_img = new ArrayList<>();


        // The list holds answer copies of the chosen picture, then -1 up to total_images. The
        // largest count (25 in hard) is below the cell count (49), so fillers are always added;
        // easy with answer 5 gives 5 pictures and 11 fillers.
        for (int i = 0; i < answer; i++) {
            numbers_img.add(curr_image);
        }

        while (numbers_img.size() < total_images) {
            numbers_img.add(-1);
        }


        for (int t : numbers_img) {
            Log.e("######11", "" + t);
        }

        // Shuffling spreads the pictures across random grid cells before the list reaches the
        // adapter.
        Collections.shuffle(numbers_img);

        for (int t : numbers_img) {
            Log.e("######22", "" + t);
        }
        Log.e("###size", "" + numbers_img.size());

        // The adapter gets the cell list, the picture id and the mode picked above.
        Speed9Adapter adapter = new Speed9Adapter(getApplicationContext(), numbers_img, curr_image, mode);

        gridView.setAdapter(adapter);

    }

    /**
     * Each call builds a new CountDownTimer from the remaining time, ticking every 500 ms. The
     * field is replaced, and stopTimer cancels only the current one.
     */
    public void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long l) {
                timeLeftInMillisceonds = l;

                // The checks below reduce to elapsed > phase length - 1000. With timeCounter
                // 60001000 in the question phase, a tick at 59995000 (6000 ms elapsed) doesn't
                // trigger, and the next one at 59994500 (6500 ms) sets isGameEnding.
                if (canShowOptions) {


                    if (!isGameEnding && timeLeftInMillisceonds - 1000 < timeCounter - timeForQuestionDisplay) {
                        isGameEnding = true;
                    }
                } else {

                    if (!isGameEnding && timeLeftInMillisceonds - 1000 < timeCounter - timeForOptionsDisplay) {
                        isGameEnding = true;
                    }
                }


                if (canShowOptions) {
                    progressBar.setMax(timeForQuestionDisplay / 1000);
                    // Once more than 7000 ms have passed, the phase mark moves to now and the
                    // options replace the grid. showOptions clears isGameEnding and switches
                    // canShowOptions, so later ticks use the options branch.
                    if (timeLeftInMillisceonds < timeCounter - timeForQuestionDisplay) {
                        timeCounter = timeLeftInMillisceonds;
                        showOptions();
                        progressBar.setProgress(timeForQuestionDisplay / 1000);
                    } else {
                        // The long difference is cast to int and then divided, giving whole
                        // seconds; 3500 ms elapsed shows 3.
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);
                    }
                } else {
                    progressBar.setMax(timeForOptionsDisplay / 1000);
                    // Options not answered within 4000 ms: the matching button is shown as
                    // correct, all buttons are locked, the timer stops, and gameOver runs 500 ms
                    // later with the time-up label.
                    if (timeLeftInMillisceonds < timeCounter - timeForOptionsDisplay) {
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);
                        for (int i1 = 0; i1 < btnOptions.length; i1++) {
                            if (btnOptions[i1].getText().toString().equals(answer + "")) {
                                btnOptions[i1].setBackgroundResource(R.drawable.correct_bg_curve);
                                btnOptions[i1].setTextColor(Color.BLACK);
                            }

                            btnOptions[i1].setClickable(false);
                        }

                        stopTimer();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isGameOver) {
                                    isGameOver = true;
                                    timeUp = true;
                                    gameOver();
                                }
                            }
                        }, 500);

                    } else {
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);
                    }
                }


            }

            // Runs only if the whole countdown runs out; it marks time up and calls gameOver after
            // the same 500 ms delay.
            @Override
            public void onFinish() {
                stopTimer();
                timeUp = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gameOver();
                    }
                }, 500);
            }
        }.start();
        // Read by onPause, onResume and onWindowFocusChanged to tell whether a timer is active.
        timerRunning = true;
    }

    /**
     * Stops the timer, saves the best score, builds the result dialog with a tier picture and
     * sound, and starts GameScoreActivity with the scores.
     */
    private void gameOver() {
        final Bundle bundle = getIntent().getExtras();

        stopTimer();

        // Both lock arrays are read, but only medium_levellock feeds the tier thresholds below,
        // indexed by position, so position must be within that array.
        TypedArray taa = getResources().obtainTypedArray(R.array.easylocks);

        final int easy_levellen = taa.length();

        final Integer[] easy_levellock = new Integer[easy_levellen];
        for (int i = 0; i < easy_levellen; i++) {
            easy_levellock[i] = taa.getInteger(i, 0);
        }
        taa.recycle();
        for (int i = 0; i < easy_levellen; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easy_levellock[i]);
        }

        TypedArray tam = getResources().obtainTypedArray(R.array.mediumlocks);

        final int medium_levellen = tam.length();
        final Integer[] medium_levellock = new Integer[medium_levellen];
        for (int i = 0; i < medium_levellen; i++) {
            medium_levellock[i] = tam.getInteger(i, 0);
        }
        tam.recycle();
        for (int i = 0; i < medium_levellen; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + medium_levellock[i]);
        }


        sharedPreferences.getInt(bundle.getString("Category"), 0);

        // The stored value changes only when this game's score is strictly higher. commit writes
        // before returning, so the high score read below for the dialog and the score screen
        // already includes this game.
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
            editor.putInt(bundle.getString("Category"), Score);
            editor.commit();
        }
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        String language = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", language);


        // Any language code containing "en" gets one layout, and every other language gets the
        // second.
        if (language.contains("en"))
            dialog.setContentView(R.layout.custom_dialog_gameover);
        else
            dialog.setContentView(R.layout.custom_dialog_gameover22);


        ((TextView) dialog.findViewById(R.id.txtScore)).setText(getResources().getString(R.string.score_dialog) + Score);


        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText(getResources().getString(R.string.highScoretext) + sharedPreferences.getInt(bundle.getString("Category"), 0));


        dialog.findViewById(R.id.relHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        if (timeUp) {
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }

        int imgId;

        // Releases a player left from an earlier call before a new one is created.
        if (gameover_music != null) {
            gameover_music.release();
        }


        // The tiers compare Score with medium_levellock[position] scaled by the poor, good and
        // better percentages, using integer division. If the lock value were 200 and the
        // percentage 40, the threshold would be 80, so a score of 70 lands in the first tier. Each
        // tier draws a random picture from its own array and picks a sound.
        if (Score < (medium_levellock[position] * (getResources().getInteger(R.integer.poor))) / 100) {
            TypedArray taaa = getResources().obtainTypedArray(R.array.poor_emoji);

            final int len = taaa.length();
            final Integer[] poorIds = new Integer[len];
            for (int i = 0; i < len; i++) {
                poorIds[i] = taaa.getResourceId(i, 0);
            }
            taaa.recycle();

            imgId = poorIds[new Random().nextInt(poorIds.length)];

            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);

        } else if (Score < (medium_levellock[position] * (getResources().getInteger(R.integer.good))) / 100) {
            TypedArray taaa = getResources().obtainTypedArray(R.array.good_emoji);

            final int len = taaa.length();
            final Integer[] goodIds = new Integer[len];
            for (int i = 0; i < len; i++) {
                goodIds[i] = taaa.getResourceId(i, 0);
            }
            taaa.recycle();

            imgId = goodIds[new Random().nextInt(goodIds.length)];

            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (Score < (medium_levellock[position] * (getResources().getInteger(R.integer.better))) / 100) {
            TypedArray taaa = getResources().obtainTypedArray(R.array.better_emoji);

            final int len = taaa.length();
            final Integer[] betterIds = new Integer[len];
            for (int i = 0; i < len; i++) {
                betterIds[i] = taaa.getResourceId(i, 0);
            }
            taaa.recycle();

            imgId = betterIds[new Random().nextInt(betterIds.length)];

            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {

            TypedArray taaa = getResources().obtainTypedArray(R.array.best_emoji);

            final int len = taaa.length();
            final Integer[] bestIds = new Integer[len];
            for (int i = 0; i < len; i++) {
                bestIds[i] = taaa.getResourceId(i, 0);
            }
            taaa.recycle();

            imgId = bestIds[new Random().nextInt(bestIds.length)];

            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }
        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(imgId);


        // Home closes the dialog and ends the activity.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                finish();
            }
        });

        // Back ends this game and opens GameTutorial with the same extras.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(Speed9Activity.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });

        // Play again starts a fresh instance of this activity with the same extras, so Category
        // and level carry over.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Intent intent1 = new Intent(Speed9Activity.this, Speed9Activity.class);
                intent1.putExtras(getIntent().getExtras());
                startActivity(intent1);
                dialog.cancel();
            }
        });

        // Back and outside touches can't dismiss the dialog; one of its three buttons must be
        // used.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        gameover_music.start();
        // The score screen gets this game's score and the stored best one.
        Intent intent = new Intent(this, GameScoreActivity.class);
        Log.e("GameScore", "" + Score);
        intent.putExtra("currentscore", Score);
        intent.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));

        startActivity(intent);

        // Keeps onResume and focus changes from restarting the timer once the game has ended.
        isDialogOpen = true;

    }

    /**
     * Hides the grid, shows the options, and switches onTick to the options branch.
     */
    private void showOptions() {
        findViewById(R.id.img_gridview).setVisibility(View.INVISIBLE);
        findViewById(R.id.linOptions).setVisibility(View.VISIBLE);
        isGameEnding = false;
        canShowOptions = false;
    }

    /**
     * The reverse of showOptions; refresh calls it at the start of each round.
     */
    private void hideOptions() {
        isGameEnding = false;
        findViewById(R.id.img_gridview).setVisibility(View.VISIBLE);
        findViewById(R.id.linOptions).setVisibility(View.INVISIBLE);
        canShowOptions = true;
    }

    /**
     * countDownTimer must already exist; onCreate's startTimer creates it before any other caller
     * can run.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Restarts from the remaining time only when no timer is running and no dialog is open, so an
     * open back dialog or a finished game stays stopped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();

        if (!timerRunning && !isDialogOpen) {
            startTimer();
        }


    }

    /**
     * Stopping keeps timeLeftInMillisceonds at the last tick, so resuming loses less than 500 ms
     * of the phase.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();

        if (timerRunning) {
            stopTimer();
        }

        if (level_unlocked_music != null && level_unlocked_music.isPlaying())
            level_unlocked_music.stop();

    }

    /**
     * The game-over player is released and set to null so it is not used after release.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }

    }

    /**
     * Does nothing in the last second of a phase or after a timeout. Otherwise it stops the timer
     * and asks whether to quit; the best score is saved before the question, so quitting keeps it.
     */
    @Override
    public void onBackPressed() {

        if (!isGameEnding) {
            stopTimer();

            final Bundle bundle = getIntent().getExtras();


            if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
                editor.putInt(bundle.getString("Category"), Score);
                editor.commit();
            }

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setContentView(R.layout.custom_alert_dialog);

            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    finish();
                    Intent intent = new Intent(Speed9Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    // Records the quit as incomplete, with the CategorySelected extra as the
                    // label.
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);

                }
            });

            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resumes from the remaining time. isDialogOpen is cleared after startTimer
                    // has set timerRunning, so regained focus doesn't start a second timer.
                    dialog.cancel();
                    startTimer();
                    isDialogOpen = false;
                }
            });

            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            dialog.findViewById(R.id.relYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.relCancel).setBackgroundResource(CommonData.getBackground(position));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            // The dialog is shown, and isDialogOpen set, only when the activity is not already
            // finishing.
            if (!isFinishing()) {
                dialog.show();
                isDialogOpen = true;
            }
        }

    }

    // Random number within optionsDiff of a centre value, never equal to answer;
    // the centre is moved up to optionsDiff when answer - optionsDiff would not be positive.
    private int getSurroundingNumber(int answer, int optionsDiff) {
        // Trace with optionsDiff 5: answer 8 gives start 3, centre 8 and range 3..13. Answer 3
        // gives start -2 and centre 5. Answer 5 gives start 0 and also centre 5, so the range is
        // 0..10.
        int pickRange = optionsDiff;
        int startPickRange = (answer - pickRange);

        int centre;
        if (startPickRange <= 0)
            centre = startPickRange * -1 + answer;
        else
            centre = answer;

        int surroundingNumber;
        do {
            // nextInt(2 * pickRange + 1) + centre - pickRange covers centre ± pickRange inclusive,
            // and the loop draws again whenever it hits answer.
            surroundingNumber = new Random().nextInt(((centre + pickRange) - (centre - pickRange)) + 1) + centre - pickRange;
        } while (surroundingNumber == answer);

        return surroundingNumber;
    }

    /**
     * Compares the tapped button's text with the current answer string to decide between the
     * correct and wrong paths.
     */
    @Override
    public void onClick(View view) {
        Button button = (Button) view;

        // Correct: stops the timer, marks the button, and locks all buttons. After 500 ms it adds
        // 10, builds a new round, and restarts the timer unless a dialog is open.
        if (button.getText().equals(answer + "")) {
            stopTimer();
            view.setBackgroundResource(R.drawable.correct_bg_curve);

            for (int i1 = 0; i1 < btnOptions.length; i1++) {
                btnOptions[i1].setClickable(false);
            }

            button.setTextColor(Color.BLACK);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Score += 10;
                    refresh();
                    if (!isDialogOpen) {
                        startTimer();
                    }
                }
            }, 500);
        } else {

            // Wrong: stops the timer, locks all buttons, marks this one as wrong, and calls
            // gameOver after 500 ms. timeUp stays false here, so the dialog keeps its normal
            // title.
            stopTimer();

            for (int i1 = 0; i1 < btnOptions.length; i1++) {
                btnOptions[i1].setClickable(false);
            }
            view.setBackgroundResource(R.drawable.wrong_bg_curve);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameOver();
                }
            }, 500);
        }
    }

    /**
     * True only when there is an active network and it reports connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Losing focus stops a running timer. Regaining it restarts the timer under the same
     * conditions as onResume.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            Log.e("AAAA  ", "hasFocus " + hasFocus);
            Log.e("AAAA  ", "in if " + hasFocus);
            if (timerRunning) stopTimer();
        } else {
            Log.e("AAAA  ", "in else " + hasFocus);
            if (!timerRunning && !isDialogOpen) {
                startTimer();
            }
        }
    }

    private void handlergameover() {
    }

    /**
     * Builds the AdMob request: when the stored consent flag is true, it adds the "npa" = "1"
     * extra, which asks for non-personalised ads. A Request_Id of 1 then continues to the native
     * request.
     */
    void Req_Admob(int Request_Id) {

        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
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


        if (Request_Id == 1) {
            Req_AdmobNative();
        }
    }

    void Req_AdmobNative() {
    }

}
