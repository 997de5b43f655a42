/*
 * Runs a timed swipe game. Each question shows a random arrow image and a direction word, and the
 * player must swipe the way the word says within a three-second window, earning 10 points per
 * correct swipe. onCreate wires the views and calls setQuestion, which picks the direction,
 * records the countdown's remaining time as the window's start, and starts one long
 * CountDownTimer. onTick measures elapsed time against that start and calls progress_end once the
 * window passes. A wrong swipe or an expired window reaches gameOver, which saves the best score
 * under the Category extra key, builds a result dialog ranked against a per-category threshold,
 * and launches GameScoreActivity. The flags timerRunning, IsDialogOpen, flag, timeUp and
 * doubleDialog are shared by the lifecycle callbacks, the back handler and the timer to guard
 * timer starts and block input or dialogs at the wrong moment.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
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
import java.util.Locale;
import java.util.Random;

/**
 * Receives swipe and double-tap callbacks from the SimpleGestureFilter that dispatchTouchEvent
 * feeds.
 */
public class LeftvsRight9Activity extends AppCompatActivity implements SimpleGestureFilter.SimpleGestureListener {
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000002";

    /**
     * d is the index into directions for the current question. position is the numeric Category
     * extra, used to pick themed backgrounds from CommonData and the threshold entry in the
     * mediumlocks array.
     */
    int height, width, d, position;
    TextView txt, scorecount;
    /**
     * These four strings are written to direction_shown and compared in onSwipe, so renaming one
     * breaks scoring for that direction.
     */
    public static String[] directions = {"Up", "Down", "Left", "Right"};
    /**
     * Sixteen arrow drawables. setQuestion draws an index here independently of the direction
     * index, so the picture does not determine the correct swipe.
     */
    public static Integer[] imgs = {
            R.drawable.leftvsright_left,
            R.drawable.leftvsright_right,
            R.drawable.leftvsright_up,
            R.drawable.leftvsright_down,
            R.drawable.leftvsright_up6,
            R.drawable.leftvsright_left6,
            R.drawable.leftvsright_right6,
            R.drawable.leftvsright_down6,
            R.drawable.leftvsright_up7,
            R.drawable.leftvsright_left7,
            R.drawable.leftvsright_right7,
            R.drawable.leftvsright_down7,
            R.drawable.leftvsright_up8,
            R.drawable.leftvsright_left8,
            R.drawable.leftvsright_right8,
            R.drawable.leftvsright_down8};

    /**
     * Copy of the direction word currently on screen; onSwipe checks the swipe against it.
     */
    String direction_shown;
    /**
     * allowswipe admits one swipe per question: setQuestion sets it and onSwipe clears it before
     * judging. flag becomes true once gameOver runs, so the delayed call in progress_end does not
     * run gameOver a second time.
     */
    Boolean allowswipe = false, flag = false;
    ImageView img;
    int i;
    Random random;
    DisplayMetrics displayMetrics;
    TextView countdownText;
    private ProgressBar progressBar;
    /********
     * Progress Bar *******************/
    boolean timerRunning;
    /**
     * Remaining milliseconds of the countdown. It is overwritten on every tick and used as the
     * starting length whenever startTimer creates a fresh CountDownTimer, so pausing and resuming
     * continue the countdown rather than restart it.
     */
    private long timeLeftInMillisceonds = 60001000;
    /**
     * Value of timeLeftInMillisceonds captured when the current question appeared; elapsed
     * question time is timeCounter minus the remaining time.
     */
    private long timeCounter = 60001000;
    /**
     * Per-question answer window in milliseconds. Divided by 1000 it is also the progress bar
     * maximum, so 3000 gives 3.
     */
    private int timeForNumberDisplay = 3000;
    private CountDownTimer countDownTimer;
    /********
     * Progress Bar *******************/
    private boolean IsDialogOpen = false;
    /**
     * Set by progress_end when the window expires. onSwipe ignores swipes afterwards, and gameOver
     * shows the time-up heading.
     */
    private boolean timeUp = false;
    /**
     * True while the current question is in its last second or has expired. onBackPressed shows no
     * exit dialog while it is set.
     */
    private boolean doubleDialog = false;
    /**
     * Level from the intent extras, later overwritten by setQuestion with a random mode.
     */
    private String level = "";
    /**
     * Running score, raised by 10 per correct swipe and compared to the stored high score on exit
     * or game over.
     */
    private int score = 0;
    private SimpleGestureFilter detector;
    private Bundle bundle;
    private MediaPlayer gameover_music, level_unlocked_music;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Preferences file holding one high score per category string and the ad consent flag read by
     * Req_Admob.
     */
    private final String pref = "MyPref";
    Boolean isclickable = true;
    Boolean isshowing = false;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    /*Ads*/
    AdRequest adRequest;

    /**
     * init runs before setQuestion, so preferences and size adjustments are in place before the
     * first countdown starts. Because setQuestion starts that countdown, onResume afterwards sees
     * timerRunning true and leaves it alone.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leftvs_right9);
        img = (ImageView) findViewById(R.id.img);
        txt = (TextView) findViewById(R.id.txt);
        detector = new SimpleGestureFilter(this, this);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        scorecount = (TextView) findViewById(R.id.txtScore);
        scorecount.setText(String.valueOf(score));
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        ViewGroup.LayoutParams params1 = (ViewGroup.LayoutParams) progressBar.getLayoutParams();
        // Makes the progress bar 2% of the screen height, e.g. 40 px on a 2000 px tall display.
        // The params object is changed in place and picked up at the first layout pass.
        params1.height = (int) (height * 0.02);

        /********
         * Get Data from Intant ************************/
        bundle = getIntent().getExtras();
        level = bundle.getString("level");
        // Category arrives as a string, and Integer.parseInt throws if it is missing or not
        // numeric. Its raw string is also the preferences key for the high score.
        position = Integer.parseInt(bundle.getString("Category"));
        /********
         * Get Data from Intant ************************/
        View topLayout = findViewById(R.id.topLayout);
        topLayout.setBackgroundResource(CommonData.getTopBackground(position));
        init();
        setQuestion();
        // Applies the font named by the font_style string to every view under the content root.
        new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style)).replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        // Initializes the Mobile Ads SDK. The completion callback does nothing, and the
        // banner/native loader below starts without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        final LinearLayout adsLayout = findViewById(R.id.adsLayout);
        final FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adsLayout, fl_adplaceholder);

    }
    void Req_AdmobNative() {
    }

    /**
     * Prepares one question and opens its answer window. It is called from onCreate and, 500 ms
     * after each correct swipe, from onSwipe. onSwipe stops the timer in between, so the guard
     * below restarts it from the remaining time.
     */
    public void setQuestion() {
        ArrayList<String> l = new ArrayList<>();
        l.add("easy");
        l.add("medium");
        l.add("hard");
        // Shuffling three modes and taking index 1 picks one at random with equal chance. Each
        // branch below sets the same 3000 ms window, so the mode does not change timing.
        Collections.shuffle(l);
        level = (l.get(1)); // get 2 Mode

        Log.e("mode is - ", "" + level);
        if (level.equals("easy")) {
            timeForNumberDisplay = 3000;
        } else if (level.equals("medium")) {
            timeForNumberDisplay = 3000;
        } else if (level.equals("hard")) {
            timeForNumberDisplay = 3000;
        }
        // With 3000 ms the bar maximum is 3, one step per elapsed second.
        progressBar.setMax(timeForNumberDisplay / 1000);
        if (!timerRunning && !IsDialogOpen) {
            startTimer();
        }
        allowswipe = true;
        // Marks the start of this question's window, which onTick measures from. For example, if
        // 59990000 ms remain here, the question expires once the remaining time drops below
        // 59987000.
        timeCounter = timeLeftInMillisceonds;
        progressBar.setMax(timeForNumberDisplay / 1000);
        random = new Random();
        // The image index is drawn from all sixteen drawables regardless of d.
        i = random.nextInt(imgs.length);
        img.setImageResource(imgs[i]);
        ViewGroup.LayoutParams params2 = (ViewGroup.LayoutParams) img.getLayoutParams();
        // The image is square at 20% of screen height; both dimensions use height and the same
        // params object, so a 2000 px display gives a 400 x 400 px image.
        params2.height = (int) (height * 0.20);
        params2 = (ViewGroup.LayoutParams) img.getLayoutParams();
        params2.width = (int) (height * 0.20);
        d = random.nextInt(directions.length);
        txt.setText(directions[d]);
        // direction_shown must match one of the literals onSwipe compares against.
        direction_shown = directions[d];
    }

    /**
     * Returns true only when an active network exists and reports connected. A null active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return true;
        }
        return false;
    }
    /*Load Admob Ads Request*/

    void Req_Admob(int a) {
        // Builds the ad request from stored consent. When googleads_consent_np is true, the AdMob
        // extras bundle carries npa=1 to request non-personalized ads; otherwise a plain request
        // is built. sharedPreferences must already be set by init.
        boolean np = sharedPreferences.getBoolean("googleads_consent_np", false);
        if (!np) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        // Passing 1 also calls Req_AdmobNative, whose body is empty.
        if (a == 1) {
            Req_AdmobNative();
        }
    }

    /**
     * Pauses the countdown when the window loses focus and resumes it on regaining focus, except
     * while one of this activity's dialogs is flagged open.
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

    /**
     * Reads the extras again, opens MyPref, and scales text and the back button for the screen
     * size class. XLARGE and LARGE screens get larger fixed sizes and a bottom-aligned ad
     * container of 160 dp or 115 dp. Any other size only sets the direction text to 25 sp.
     */
    private void init() {
        bundle = getIntent().getExtras();
        level = bundle.getString("level");
        position = Integer.parseInt(bundle.getString("Category"));
        sharedPreferences = getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        countdownText = (TextView) findViewById(R.id.txtTimer);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            txt.setTextSize(35);
            TextView newTextView = (TextView) findViewById(R.id.txtTimer);
            newTextView.setTextSize(42);
            TextView newTextView1 = (TextView) findViewById(R.id.lblLives);
            newTextView1.setTextSize(26);
            TextView newTextView2 = (TextView) findViewById(R.id.txtLives);
            newTextView2.setTextSize(36);
            TextView newTextView3 = (TextView) findViewById(R.id.lblScore);
            newTextView3.setTextSize(25);
            TextView newTextView4 = (TextView) findViewById(R.id.txtScore);
            newTextView4.setTextSize(42);
            ImageView newTextViewback = (ImageView) findViewById(R.id.imgBack);
            // Converts 55 dp to pixels with the current density, e.g. 110 px at density 2.0.
            newTextViewback.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            newTextViewback.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 60);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(relativeParams);
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            txt.setTextSize(30);
            TextView newTextView = (TextView) findViewById(R.id.txtTimer);
            newTextView.setTextSize(38);
            TextView newTextView1 = (TextView) findViewById(R.id.lblLives);
            newTextView1.setTextSize(21);
            TextView newTextView2 = (TextView) findViewById(R.id.txtLives);
            newTextView2.setTextSize(30);
            TextView newTextView3 = (TextView) findViewById(R.id.lblScore);
            newTextView3.setTextSize(22);
            TextView newTextView4 = (TextView) findViewById(R.id.txtScore);
            newTextView4.setTextSize(38);
            ImageView newTextViewback = (ImageView) findViewById(R.id.imgBack);
            newTextViewback.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            newTextViewback.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 45);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics()));
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(relativeParams);
        } else {
            txt.setTextSize(25);
        }
        // The on-screen back arrow goes through onBackPressed, so it obeys the same doubleDialog
        // guard and confirmation dialog.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Called from onTick once the window has passed. It stops the countdown and marks timeUp so
     * further swipes are ignored. It then waits one second before gameOver, skipping it if flag
     * shows gameOver already ran.
     */
    private void progress_end() {
        stopTimer();
        timeUp = true;
        isclickable=false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!flag) {
                    gameOver();
                }
            }
        }, 1000);
    }

    /**
     * Creates a new CountDownTimer from the stored remaining time with 500 ms ticks. Each call
     * makes a fresh instance, so callers check timerRunning first to avoid two timers ticking at
     * once.
     */
    private void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillisceonds = millisUntilFinished;
                // Window passed. For example, with timeCounter 60001000, a tick reporting 59997500
                // means 3500 ms elapsed, beyond 3000, so the bar is set to 3 and progress_end ends
                // the round.
                if (timeLeftInMillisceonds < timeCounter - timeForNumberDisplay) {
                    progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);
                    doubleDialog = true;
                    progress_end();
                } else {
                    // When the bar already shows max minus one (2 of 3), the question is in its
                    // final second, so doubleDialog is raised to block the back dialog; otherwise
                    // it is cleared. Progress is elapsed whole seconds since timeCounter, using
                    // integer division.
                    if (progressBar.getProgress() == (timeForNumberDisplay / 1000) - 1) {
                        doubleDialog = true;
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);
                    } else {
                        doubleDialog = false;
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Reached only if the whole remaining countdown runs out.
                gameOver();
            }
        }.start();
        timerRunning = true;
    }

    /**
     * Ends the round: stops the countdown, saves a new high score, builds the result dialog, and
     * starts GameScoreActivity with the current and high scores. It is reached from a wrong swipe,
     * from progress_end or from onFinish, and flag records that it has run.
     */
    private void gameOver() {
        doubleDialog = false;
        flag = true;
        stopTimer();
        // Reads the easylocks integer array; its values are only logged here.
        TypedArray ids = getResources().obtainTypedArray(R.array.easylocks);
        int length = ids.length();
        Integer[] lockIDs = new Integer[length];
        for (int i = 0; i < length; i++) {
            lockIDs[i] = ids.getInteger(i, 0);
        }
        ids.recycle();
        for (int i = 0; i < length; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + lockIDs[i]);
        }
        // mediumlocks supplies the per-category score reference used below. position must be a
        // valid index into it, or the lookups throw ArrayIndexOutOfBoundsException.
        TypedArray ids2 = getResources().obtainTypedArray(R.array.mediumlocks);
        int length2 = ids2.length();
        Integer[] lockIDs2 = new Integer[length2];
        for (int i = 0; i < length2; i++) {
            lockIDs2[i] = ids2.getInteger(i, 0);
        }
        ids2.recycle();
        for (int i = 0; i < length2; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + lockIDs2[i]);
        }
        sharedPreferences.getInt(bundle.getString("Category"), 0);
        // The high score is stored under the raw Category string and is overwritten only when the
        // new score is strictly higher. commit writes synchronously.
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {
            editor.putInt(bundle.getString("Category"), score);
            editor.commit();
        }
        final Dialog dialog = new Dialog(LeftvsRight9Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String locale = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", locale);
        // Any language code containing en gets the English layout; all others get the alternate
        // layout.
        if (locale.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }
        ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your score: " + String.valueOf(score));
        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High score: " + String.valueOf(sharedPreferences.getInt(bundle.getString("Category"), 0)));
        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));
        new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style)).replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
        // Only the timeout path sets timeUp, so wrong-swipe endings keep the layout's default
        // heading.
        if (timeUp) {
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }

        // This local i shadows the field and ends up holding the chosen emoji drawable id for the
        // ImageView below.
        int i;
        // Score bands are percentages of the category's mediumlocks value, computed with integer
        // math. With a reference of 200 and a poor value of 25, scores below 50 are poor. The next
        // bands use the good and better percentages, and anything else takes the best set.
        if (score < (lockIDs2[position] * getResources().getInteger(R.integer.poor) / 100)) {
            TypedArray ids3 = getResources().obtainTypedArray(R.array.poor_emoji);
            int emojis_length = ids3.length();
            Integer[] emojis_IDs = new Integer[emojis_length];
            for (i = 0; i < emojis_length; i++) {
                emojis_IDs[i] = ids3.getResourceId(i, 0);
            }
            ids3.recycle();
            // One emoji is picked at random from the band's array; an empty array would make
            // nextInt throw.
            int num = new Random().nextInt(emojis_length);
            i = emojis_IDs[num];
            gameover_music = MediaPlayer.create(LeftvsRight9Activity.this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < (lockIDs2[position] * getResources().getInteger(R.integer.good) / 100)) {
            TypedArray ids3 = getResources().obtainTypedArray(R.array.good_emoji);
            int emojis_length = ids3.length();
            Integer[] emojis_IDs = new Integer[emojis_length];
            for (i = 0; i < emojis_length; i++) {
                emojis_IDs[i] = ids3.getResourceId(i, 0);
            }
            ids3.recycle();
            int num = new Random().nextInt(emojis_length);
            i = emojis_IDs[num];
            gameover_music = MediaPlayer.create(LeftvsRight9Activity.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < (lockIDs2[position] * getResources().getInteger(R.integer.better) / 100)) {
            TypedArray ids3 = getResources().obtainTypedArray(R.array.better_emoji);
            int emojis_length = ids3.length();
            Integer[] emojis_IDs = new Integer[emojis_length];
            for (i = 0; i < emojis_length; i++) {
                emojis_IDs[i] = ids3.getResourceId(i, 0);
            }
            ids3.recycle();
            int num = new Random().nextInt(emojis_length);
            i = emojis_IDs[num];
            gameover_music = MediaPlayer.create(LeftvsRight9Activity.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {
            TypedArray ids3 = getResources().obtainTypedArray(R.array.best_emoji);
            int emojis_length = ids3.length();
            Integer[] emojis_IDs = new Integer[emojis_length];
            for (i = 0; i < emojis_length; i++) {
                emojis_IDs[i] = ids3.getResourceId(i, 0);
            }
            ids3.recycle();
            int num = new Random().nextInt(emojis_length);
            i = emojis_IDs[num];
            gameover_music = MediaPlayer.create(LeftvsRight9Activity.this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }
        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(i);
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });
        // Back leaves the game and reopens GameTutorial with the original extras, so the tutorial
        // keeps the same category.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(LeftvsRight9Activity.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });
        // Play Again finishes this instance and starts a fresh one with the same extras, so score
        // and countdown start over.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent i = new Intent(LeftvsRight9Activity.this, LeftvsRight9Activity.class);
                i.putExtras(getIntent().getExtras());
                Log.e("level", level);
                startActivity(i);
            }
        });
        // The dialog can only be left through its buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        gameover_music.start();
        // The score screen gets the current score and the stored high score, which already
        // includes any record saved above.
        Intent intent = new Intent(LeftvsRight9Activity.this, GameScoreActivity.class);
        intent.putExtra("currentscore", score);
        intent.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(intent);
        // Keeps onResume and focus changes from restarting the countdown after the game has ended.
        IsDialogOpen = true;
    }

    /**
     * Cancels the current CountDownTimer. A timer must already exist, which holds once setQuestion
     * in onCreate has started the first one.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Resumes ads and continues the countdown from the stored remaining time, unless a dialog is
     * flagged open or a timer is already running.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        if (!timerRunning && !IsDialogOpen) {
            startTimer();
        }
    }

    /**
     * Stopping keeps timeLeftInMillisceonds and timeCounter, so elapsed question time carries over
     * a pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        if (timerRunning) {
            stopTimer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        // gameover_music is created only in gameOver, hence the null check.
        if (gameover_music != null) {
            gameover_music.release();
        }
    }

    /**
     * Does nothing while doubleDialog is set, during the final second or after the window expires.
     * Otherwise it pauses the countdown, saves a new high score and asks for confirmation. Yes
     * leaves to GameTutorial and logs an incomplete game; Cancel restarts the countdown from where
     * it stopped.
     */
    @Override
    public void onBackPressed() {
        if (!doubleDialog) {
            stopTimer();
            if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {
                editor.putInt(bundle.getString("Category"), score);
                editor.commit();
            }
            final Dialog dialog = new Dialog(LeftvsRight9Activity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);
            dialog.findViewById(R.id.btnYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(CommonData.getBackground(position));
            new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style)).replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    finish();
                    Intent intent = new Intent(LeftvsRight9Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    // Reports the abandoned game, using the CategorySelected extra as the label.
                    MyApplication.eventAnalytics.trackEvent("Game_Status","incompleted",bundle.getString("CategorySelected"),false,false);
                }
            });
            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    // The countdown resumes from the saved remaining time with timeCounter
                    // unchanged, so the question window continues rather than resets.
                    startTimer();
                    IsDialogOpen = false;
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // This flag keeps onResume and focus regain from restarting the timer while the dialog
            // is up.
            IsDialogOpen = true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Every touch passes through the gesture filter before normal dispatch, so swipes register
        // anywhere on screen, even over child views.
        this.detector.onTouchEvent(me);
        return super.dispatchTouchEvent(me);
    }

    @Override
    public void onSwipe(int direction) {
        // Stops the countdown on every swipe, even ignored ones. After a correct answer,
        // setQuestion restarts it 500 ms later.
        stopTimer();
        if (!timeUp) {
            if (allowswipe) {
                // Cleared before judging, so a second swipe during the 500 ms delay is not scored.
                allowswipe = false;
                // 1 = up, 2 = down, 3 = left, 4 = right
                switch (direction) {
                    case 4:
                        if (direction_shown.equals("Right")) {
                            // Correct swipe: add 10 points and show the total, then load the next
                            // question after 500 ms.
                            scorecount.setText(String.valueOf(score += 10));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setQuestion();
                                }
                            }, 500);
                        } else {
                            // Wrong swipe: the round ends through gameOver after the same 500 ms
                            // delay.
                            allowswipe = false;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    gameOver();
                                }
                            }, 500);
                        }
                        break;
                    // Cases 3, 2 and 1 follow the same pattern for Left, Down and Up.
                    case 3:
                        if (direction_shown.equals("Left")) {
                            scorecount.setText(String.valueOf(score += 10));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setQuestion();
                                }
                            }, 500);
                        } else {
                            allowswipe = false;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    gameOver();
                                }
                            }, 500);
                        }
                        break;
                    case 2:
                        if (direction_shown.equals("Down")) {
                            scorecount.setText(String.valueOf(score += 10));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setQuestion();
                                }
                            }, 500);
                        } else {
                            allowswipe = false;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    gameOver();
                                }
                            }, 500);
                        }
                        break;
                    case 1:
                        if (direction_shown.equals("Up")) {
                            scorecount.setText(String.valueOf(score += 10));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setQuestion();
                                }
                            }, 500);
                        } else {
                            allowswipe = false;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    gameOver();
                                }
                            }, 500);
                        }
                        break;
                }
            }
        }
    }


    /**
     * Double taps have no effect in this game.
     */
    @Override
    public void onDoubleTap() {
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
