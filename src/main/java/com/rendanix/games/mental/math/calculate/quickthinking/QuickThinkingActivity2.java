/*
 * Runs a timed quiz in which one of 81 shape-and-colour pictures is shown with a prompt word
 * ("Color" or "Shape") and two buttons, one holding the picture's colour name and the other its
 * shape name. setQuestion draws the picture and prompt through getRandomNumver, randomly assigns
 * the two labels to the buttons and starts the one-second tick chain in setProgressBar. A press
 * scored correct adds 10 points and, through greenRunnable, loads the next question 500 ms later.
 * A wrong press or running out of ticks highlights the expected button and calls gameOver after
 * 500 ms. gameOver stores the best score per category in the "MyPref" preferences, prepares a
 * result dialog graded against resource thresholds and opens GameScoreActivity, while the back
 * button and lifecycle callbacks pause and resume the tick chain.
 */
package com.rendanix.games.mental.math.calculate.quickthinking;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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

public class QuickThinkingActivity2 extends AppCompatActivity {

    public static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    TextView mBtn1, mBtn2, mScore, mLblScore;
    RelativeLayout mTopLayout;
    ImageView mImg1, mBack;
    ProgressBar mProgressBar;
    TextView mScreenNum;
    Handler handler1, greehHandler, redHandler;
    public static boolean doubleDialog;
    public static boolean IsDialogOpen;
    /**
     * playerSoce is the running score, raised by 10 for each correct press; position is the
     * numeric "Category" extra and serves as the index into the mediumlocks resource array in
     * gameOver.
     */
    int mHeight = 0, mWidth = 0, playerSoce = 0, position;
    /**
     * pBarTime is the delay in milliseconds between timer ticks; time1 counts the ticks spent on
     * the current question and is reset to 0 only by setQuestion, so a paused timer resumes from
     * the same count.
     */
    int pBarTime = 1000, time1 = 0;
    String level = "";
    private Runnable runnable1;
    /**
     * Guard flags for the two highlight runnables: start* is true while a delayed step is pending,
     * so a second start is ignored, and stop* lets the matching stop method act only after that
     * delayed step has run.
     */
    boolean stopboolGreen = false, startboolGreen = false, stopboolRed = false, startboolRed = false;
    SharedPreferences mSharePrefrence;
    Bundle bundle;
    /**
     * Starts true and is cleared by every setQuestion; only the timer's expiry sets it again, and
     * gameOver reads it to switch the dialog title to the time-up text.
     */
    boolean timeUp = true;
    /**
     * images holds 81 drawable ids, and index n maps to colors.get(n % 9) and shapes.get(n / 9),
     * so n = 40 gives colour index 4 ("Pink") and shape index 4 ("Octagons"); both lists must
     * therefore keep exactly nine entries in this order.
     */
    ArrayList<Integer> images = new ArrayList<>();
    ArrayList<String> shapes = new ArrayList<>();
    ArrayList<String> colors = new ArrayList<>();
    /**
     * Index of the current picture in images, static and so shared by every instance of this
     * activity.
     */
    static int num1;
    /**
     * mShorColor picks the prompt (0 shows "Color", 1 shows "Shape"); mShapeOrColor picks the
     * label layout (0 puts the colour on mBtn1 and the shape on mBtn2, 1 the reverse).
     */
    static int mShapeOrColor, mShorColor;
    /**
     * Counters that getRandomNumver uses to cap how often each prompt type is drawn; being static,
     * they keep counting across restarts of the activity.
     */
    static int mColorCounter, mShCounter;
    /**
     * gameOverDialog stays null until gameOver builds it; onResume and the back dialog's Cancel
     * treat null as meaning the round is still live and the timer may restart.
     */
    Dialog gameOverDialog = null;
    Dialog backPressDialog = null;

    private MediaPlayer gameover_music, level_unlocked_music, timeup_music;
    SharedPreferences.Editor editor;
    private final String pref = "MyPref";
    /**
     * Records which button showed the right answer, so that the stop methods of the highlight
     * runnables know which background to reset; the click handlers here store only
     * "CorrectSameBtn".
     */
    static String changeBtn = "";
    /**
     * Highest tick count that is still inside the time limit; setQuestion overwrites the initial 6
     * with 5, 4 or 3 on every question.
     */
    static int mProgressBarLimit = 6;
    /**
     * True from setProgressBar until stopProgressBar; onPause checks it to decide whether a tick
     * is pending.
     */
    boolean timerRunning;

    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    /**
     * Delays each gameOver by 500 ms so the highlighted answer is visible first; Yes on the back
     * dialog clears it to cancel a pending game over.
     */
    Handler stopDialogHandler;
    public static final String ADMOB_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private AdRequest adRequest;

    /**
     * Must run after onCreate has filled mHeight and mWidth, because the picture and button sizes
     * are derived from them; with both still 0 every view would be sized to 0 px.
     */
    public void initData()
    {

        mTopLayout = (RelativeLayout) findViewById(R.id.topLayout);
        mTopLayout.setBackgroundResource(R.drawable.quickthinking_image_grey_bg);

        bundle = getIntent().getExtras();
        // The "Category" extra must be a decimal string, or Integer.parseInt throws
        // NumberFormatException; the same string is later used as the preference key for this
        // category's high score.
        position = Integer.parseInt(bundle.getString("Category"));
        mSharePrefrence = this.getSharedPreferences(pref, 0);
        editor = mSharePrefrence.edit();
        editor = getSharedPreferences(pref, 0).edit();

        // Loads quickthinking_b1 to quickthinking_b81 by name; getIdentifier returns 0 for a name
        // with no drawable, so every pass still adds one entry and images always ends with 81 ids.
        for (int i = 1; i < 82; i++) {
            int resID = getResources().getIdentifier("quickthinking_b" + i, "drawable", getPackageName());
            images.add(resID);
        }

        colors.add("Red");
        colors.add("Yellow");
        colors.add("Green");
        colors.add("Blue");
        colors.add("Pink");
        colors.add("Cyan");
        colors.add("Orange");
        colors.add("Purple");
        colors.add("Teal");

        shapes.add("Circle");
        shapes.add("Diamond");
        shapes.add("Heart");
        shapes.add("Hexagon");
        shapes.add("Octagons");
        shapes.add("Rectangle");
        shapes.add("Squircle");
        shapes.add("Square");
        shapes.add("Star");

        mImg1 = (ImageView) findViewById(R.id.img1);
        mScore = (TextView) findViewById(R.id.score);
        mLblScore = (TextView) findViewById(R.id.lblScore);
        mBtn1 = (TextView) findViewById(R.id.b1);
        mBtn2 = (TextView) findViewById(R.id.b2);
        mProgressBar = (ProgressBar) findViewById(R.id.pgbar);

        mScreenNum = (TextView) findViewById(R.id.info);
        // The handlers are created on the main thread in onCreate, so everything posted to them
        // runs on the UI thread and may update views directly.
        handler1 = new Handler();
        greehHandler = new Handler();
        redHandler = new Handler();

        mBack = (ImageView) findViewById(R.id.imgBack);

        mScore.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Alegreya-Regular.ttf"));
        mLblScore.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Alegreya-Regular.ttf"));
        mScreenNum.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Alegreya-Regular.ttf"));
        mBtn1.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Alegreya-Regular.ttf"));
        mBtn2.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Alegreya-Regular.ttf"));

        // The picture is a square with side height / 2.5, so 1920 px tall gives 768 px; when the
        // height exceeds the width by less than 200 px (near-square or landscape), the side
        // becomes height / 3.5, so a 1920 x 1200 landscape screen gives 1200 / 3.5 = 342 px.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImg1.getLayoutParams();
        params.height = (int) ((float) mHeight / 2.5f);
        params.width = (int) ((float) mHeight / 2.5f);
        if ((mHeight - mWidth) < 200) {
            params.height = (int) ((float) mHeight / 3.5f);
            params.width = (int) ((float) mHeight / 3.5f);
        }
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mImg1.setLayoutParams(params);

        // Each button gets width / 2.2 so the two fit side by side with a gap (1080 px wide gives
        // 490 px each) and height / 8.5 (1920 / 8.5 = 225 px).
        RelativeLayout.LayoutParams parambtn1 = (RelativeLayout.LayoutParams) mBtn1.getLayoutParams();
        parambtn1.width = (int) (mWidth / 2.2);
        parambtn1.height = (int) ((float) mHeight / 8.5f);
        parambtn1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mBtn1.setLayoutParams(parambtn1);

        RelativeLayout.LayoutParams parambtn2 = (RelativeLayout.LayoutParams) mBtn2.getLayoutParams();
        parambtn2.width = (int) (mWidth / 2.2);
        parambtn2.height = (int) ((float) mHeight / 8.5f);
        parambtn2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mBtn2.setLayoutParams(parambtn2);

        // In this class the clip is only resumed by the back dialog's Cancel handler and released
        // in onDestroy.
        timeup_music = MediaPlayer.create(this, R.raw.timeup5sec);
        timeup_music.setVolume(100, 100);

        stopDialogHandler = new Handler();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_shape_or_color);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mHeight = displayMetrics.heightPixels;
        mWidth = displayMetrics.widthPixels;
        // Order matters here: the metrics must be known before initData sizes the views, and
        // setQuestion needs the views and lists that initData builds; setQuestion also starts the
        // first timer and overwrites the level just read from the intent with its own random pick.
        initData();
        level = getIntent().getStringExtra("level");
        setQuestion();

        // Both buttons are disabled first so a second tap cannot score again before the next
        // question loads. With mShapeOrColor 0 this button shows the shape name and the press
        // counts as correct when the prompt reads "Color"; with 1 it shows the colour name and
        // counts as correct when the prompt reads "Shape".
        mBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopProgressBar();
                mBtn1.setEnabled(false);
                mBtn2.setEnabled(false);

                if (mShapeOrColor == 0) {

                    // time1 stays within the limit until the timer expires; after expiry neither
                    // branch acts, because the expiry path has already highlighted the answer and
                    // scheduled gameOver.
                    if (mScreenNum.getText().equals("Color") && time1 <= mProgressBarLimit) {
                        Log.d("ss1122", "pass color");
                        playerSoce = playerSoce + 10;
                        mScore.setText(playerSoce + "");
                        mBtn2.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner_right));
                        // setQuestion draws a new picture and prompt again 500 ms later and
                        // overwrites this draw, so the lasting effect of this call is on the
                        // streak counters in getRandomNumver.
                        getRandomNumver();
                        changeBtn = "CorrectSameBtn";
                        startGreenRunnable();

                    } else {
                        // The other button gets the right-answer background and this one the
                        // wrong-answer background; the 500 ms delay keeps both visible before the
                        // game over.
                        if (time1 <= mProgressBarLimit) {
                            mBtn1.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner_right));
                            mBtn2.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner_wrong));
                            stopProgressBar();
                            stopDialogHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    gameOver();
                                }
                            }, 500);
                        }
                    }
                } else {
                    if (mShapeOrColor == 1) {

                        if (mScreenNum.getText().equals("Shape") && time1 <= mProgressBarLimit) {
                            Log.d("ss1122", "pass color");
                            playerSoce = playerSoce + 10;
                            mScore.setText(playerSoce + "");
                            mBtn2.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner_right));
                            getRandomNumver();
                            changeBtn = "CorrectSameBtn";
                            startGreenRunnable();

                        } else {
                            if (time1 <= mProgressBarLimit) {
                                mBtn1.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner_right));
                                mBtn2.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner_wrong));
                                stopProgressBar();
                                stopDialogHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        gameOver();
                                    }
                                }, 500);
                            }
                        }
                    }
                }

            }
        });
        // Mirror of the mBtn2 handler: with mShapeOrColor 0 this button shows the colour name and
        // counts as correct when the prompt reads "Shape"; with 1 it shows the shape name and
        // counts as correct when the prompt reads "Color".
        mBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopProgressBar();
                mBtn2.setEnabled(false);
                mBtn1.setEnabled(false);
                if (mShapeOrColor == 0) {

                    if (mScreenNum.getText().equals("Shape") && time1 <= mProgressBarLimit) {
                        Log.d("ss1122", "pass color");
                        playerSoce = playerSoce + 10;
                        mScore.setText(playerSoce + "");
                        mBtn1.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner_right));
                        getRandomNumver();
                        changeBtn = "CorrectSameBtn";
                        startGreenRunnable();

                    } else {
                        if (time1 <= mProgressBarLimit) {
                            mBtn2.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner_right));
                            mBtn1.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner_wrong));
                            stopProgressBar();
                            stopDialogHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    gameOver();
                                }
                            }, 500);

                        }
                    }
                } else {
                    if (mShapeOrColor == 1) {

                        if (mScreenNum.getText().equals("Color") && time1 <= mProgressBarLimit) {
                            Log.d("ss1122", "pass color");
                            playerSoce = playerSoce + 10;
                            mScore.setText(playerSoce + "");
                            mBtn1.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner_right));
                            getRandomNumver();
                            changeBtn = "CorrectSameBtn";
                            startGreenRunnable();

                        } else {
                            if (time1 <= mProgressBarLimit) {
                                mBtn2.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner_right));
                                mBtn1.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner_wrong));
                                stopProgressBar();
                                stopDialogHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        gameOver();
                                    }
                                }, 500);

                            }
                        }
                    }
                }

            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The back icon is a square one twelfth of the screen width, so 90 px on a 1080 px wide
        // screen.
        RelativeLayout.LayoutParams paramsBack = (RelativeLayout.LayoutParams) mBack.getLayoutParams();
        paramsBack.height = (int) (mWidth / 12);
        paramsBack.width = (int) (mWidth / 12);
        mBack.setLayoutParams(paramsBack);

        // Text sizes come from integer resources chosen by screen-size bucket, and the prompt gets
        // 1.5 times the button size, truncated to an int.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

            mScreenNum.setTextSize((int) (getResources().getInteger(R.integer.textsize10) * 1.5));
            mLblScore.setTextSize(getResources().getInteger(R.integer.textsize10scorelabel));
            mScore.setTextSize(getResources().getInteger(R.integer.textsize10scoretext));
            mBtn1.setTextSize(getResources().getInteger(R.integer.textsize10));
            mBtn2.setTextSize(getResources().getInteger(R.integer.textsize10));

        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

            mScreenNum.setTextSize((int) (getResources().getInteger(R.integer.textsize7) * 1.5));
            mLblScore.setTextSize(getResources().getInteger(R.integer.textsize7scorelabel));
            mScore.setTextSize(getResources().getInteger(R.integer.textsize7scoretext));
            mBtn1.setTextSize(getResources().getInteger(R.integer.textsize7));
            mBtn2.setTextSize(getResources().getInteger(R.integer.textsize7));

        } else {

            mScreenNum.setTextSize((int) (getResources().getInteger(R.integer.textsize5) * 1.5));
            mLblScore.setTextSize(getResources().getInteger(R.integer.textsize5scorelabel));
            mScore.setTextSize(getResources().getInteger(R.integer.textsize5scoretext));
            mBtn1.setTextSize(getResources().getInteger(R.integer.textsize5));
            mBtn2.setTextSize(getResources().getInteger(R.integer.textsize5));

            // On normal or smaller screens that are near-square or landscape, the buttons are
            // shorter, so their text is made 5 units smaller to fit.
            if ((mHeight - mWidth) < 200) {

                mBtn1.setTextSize(getResources().getInteger(R.integer.textsize5) - 5);
                mBtn2.setTextSize(getResources().getInteger(R.integer.textsize5) - 5);
            }
        }
        // Starts the Mobile Ads SDK; the completion callback is empty, so the ad helper below
        // begins loading right after this call returns.
        MobileAds.initialize(QuickThinkingActivity2.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LinearLayout adslayout = findViewById(R.id.adslayoutq2);
        FrameLayout flAdplaceholder = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(QuickThinkingActivity2.this,adslayout,flAdplaceholder);

    }

    /**
     * True only when there is an active network and it reports connected; with no active network
     * the info is null and the result is false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    void Req_AdmobNative() {

    }

    /**
     * When the "googleads_consent_np" preference is false or absent, a default request is built;
     * when it is true, the "npa" = "1" extra is attached through AdMobAdapter, which is how AdMob
     * is asked for non-personalized ads. Only reqNum 1 goes on to Req_AdmobNative.
     */
    void Req_Admob(int reqNum) {

        if (mSharePrefrence.getBoolean("googleads_consent_np", false) == false) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_PERSNAL");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        if (reqNum == 1) {
            Req_AdmobNative();
        }

    }

    // Keeps the correct answer highlighted for 500 ms, then moves on to the next question.
    public Runnable greenRunnable = new Runnable() {
        // Runs in two steps: the first call (iGreen 0) marks the sequence started and re-posts
        // itself, and the second call resets iGreen and passes control to stopGreenRunnable, which
        // loads the next question.
        public void run() {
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
    int iGreen = 0;

    /**
     * Acts only after the second greenRunnable step has set stopboolGreen. setQuestion restarts
     * the timer, so if the back dialog is open at that moment the timer is stopped again to keep
     * the game paused until Cancel resumes it.
     */
    public void stopGreenRunnable() {
        if (stopboolGreen) {
            startboolGreen = false;
            setQuestion();
            if (backPressDialog != null && backPressDialog.isShowing()) {
                stopProgressBar();
            }
            greehHandler.removeCallbacks(greenRunnable);
            if (changeBtn.equals("CorrectDiffBtn")) {
                mBtn2.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner));
            } else if (changeBtn.equals("CorrectSameBtn")) {
                mBtn1.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner));
            }
        }
    }

    /**
     * Ignored while a sequence is already pending. run() is called directly, so the first step
     * happens at once on the caller's thread and only the second is delayed; stopboolGreen is
     * cleared afterwards so stopGreenRunnable stays inert until that second step sets it.
     */
    public void startGreenRunnable() {

        if (!startboolGreen) {
            greenRunnable.run();
            stopboolGreen = false;
        }
    }

    /**
     * Same two-step, 500 ms pattern as greenRunnable, using iRed and the red flags and ending in
     * stopRedRunnable.
     */
    public Runnable redRunnable = new Runnable() {
        public void run() {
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
    int iRed = 0;

    /**
     * Like stopGreenRunnable but with no back-dialog check, and it resets the button named by the
     * "inCorrect" values of changeBtn.
     */
    public void stopRedRunnable() {
        if (stopboolRed) {
            startboolRed = false;
            setQuestion();
            redHandler.removeCallbacks(redRunnable);
            if (changeBtn.equals("inCorrectDiffBtn")) {
                mBtn2.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner));
            } else if (changeBtn.equals("inCorrectSameBtn")) {
                mBtn1.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner));
            }
        }
    }

    /**
     * Same guard as startGreenRunnable, applied to the red sequence.
     */
    public void startRedRunnable() {

        if (!startboolRed) {
            redRunnable.run();
            stopboolRed = false;
        }
    }


    /**
     * Builds the next question: it picks a difficulty and tick limit, draws the picture and
     * prompt, lays out the labels and restarts the timer from 0. The buttons get the plain
     * background and are re-enabled last, after setProgressBar has scheduled the first tick.
     */
    public void setQuestion() {

        ArrayList<String> levelArray = new ArrayList<>();

        levelArray.add("easy");
        levelArray.add("medium");
        levelArray.add("hard");

        // Shuffling the three names and taking index 1 gives each difficulty an equal chance,
        // drawn again for every question.
        Collections.shuffle(levelArray);
        level = levelArray.get(1);
        Log.e("mode is - ", "" + level);

        // With pBarTime at 1000 ms, expiry comes on tick limit + 1, so easy allows about 6 s,
        // medium 5 s and hard 4 s.
        if (level.equals("easy")) {

            mProgressBarLimit = 5;
        } else if (level.equals("medium")) {
            mProgressBarLimit = 4;
        } else {
            mProgressBarLimit = 3;
        }
        mProgressBar.setMax(mProgressBarLimit);
        getRandomNumver();
        timeUp = false;
        mImg1.setImageResource(images.get(num1));
        mProgressBar.setProgress(0);
        time1 = 0;

        // mShorColor was just drawn by getRandomNumver; the click handlers compare against this
        // text, not against mShorColor itself.
        if (mShorColor == 0) {
            mScreenNum.setText("Color");
        } else {
            mScreenNum.setText("Shape");
        }

        mBtn2.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner));
        mBtn1.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner));
        // Randomly decides which button carries the colour and which the shape, so num1 = 40 with
        // mShapeOrColor 1 puts "Pink" on mBtn2 and "Octagons" on mBtn1.
        mShapeOrColor = getRandomNumberInRange(0, 1);
        if (mShapeOrColor == 0) {
            mBtn1.setText(colors.get(num1 % 9));
            mBtn2.setText(shapes.get(num1 / 9));
        } else {
            mBtn2.setText(colors.get(num1 % 9));
            mBtn1.setText(shapes.get(num1 / 9));
        }
        mProgressBar.setProgress(0);
        setProgressBar();
        mBtn1.setEnabled(true);
        mBtn2.setEnabled(true);
    }

    /**
     * Schedules one tick pBarTime ms ahead, and each tick still within the limit advances time1
     * and calls this method again, so the timer is a chain of single posts. stopProgressBar runs
     * first so at most one tick is pending, and runnable1 is replaced on every call.
     */
    public void setProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
        stopProgressBar();
        timerRunning = true;
        runnable1 = new Runnable() {
            @Override
            public void run() {

                // The increment and re-post happen before the expiry check: with limit 3 the tick
                // at 4 s raises time1 from 3 to 4 and schedules another tick, which the expiry
                // branch below then removes through stopProgressBar.
                if (time1 <= mProgressBarLimit) {
                    time1++;
                    mProgressBar.setProgress(time1);
                    setProgressBar();
                }

                // On expiry the button that would have been correct is highlighted: with the
                // prompt "Color" (mShorColor 0) that is the shape button, mBtn2 when mShapeOrColor
                // is 0 and mBtn1 otherwise; with the prompt "Shape" it is the colour button.
                if (time1 > mProgressBarLimit) {
                    timeUp = true;
                    if (mShorColor == 0) {
                        if (mShapeOrColor == 0) {
                            mBtn2.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner_right));
                        } else {
                            mBtn1.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner_right));
                        }

                    } else {
                        if (mShapeOrColor == 0) {
                            mBtn1.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner_right));
                        } else {
                            mBtn2.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner_right));
                        }
                    }
                    stopProgressBar();

                    stopDialogHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gameOver();
                        }
                    }, 500);
                }
            }
        };
        handler1.postDelayed(runnable1, pBarTime);
    }

    /**
     * Ends the round and stops the timer first so no tick fires afterwards. Next it saves the
     * score if it beats the stored best for this category and builds the result dialog with its
     * buttons. It then picks an emoji and sound by score tier, starts the sound and opens
     * GameScoreActivity.
     */
    public void gameOver() {
        doubleDialog = false;
        stopProgressBar();
        // easylocks is read and only logged; mediumlocks supplies the tier base below, indexed by
        // position, so it needs more entries than the largest category number.
        TypedArray easylockarray = getResources().obtainTypedArray(R.array.easylocks);
        int[] easyLockArray = new int[easylockarray.length()];

        final Integer[] easylocks = new Integer[easyLockArray.length];
        for (int i = 0; i < easyLockArray.length; i++) {
            easylocks[i] = easylockarray.getInteger(i, 0);
        }
        easylockarray.recycle();

        for (int i = 0; i < easylocks.length; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easylocks[i]);
        }

        TypedArray mediumlockarray = getResources().obtainTypedArray(R.array.mediumlocks);
        int[] mediumLockArray = new int[mediumlockarray.length()];

        final Integer[] mediumlocks = new Integer[mediumLockArray.length];
        for (int i = 0; i < mediumLockArray.length; i++) {
            mediumlocks[i] = mediumlockarray.getInteger(i, 0);
        }
        mediumlockarray.recycle();

        for (int i = 0; i < mediumlocks.length; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumlocks[i]);
        }


        // Reads the stored best for this category string, 0 when none is stored; commit writes the
        // new best synchronously.
        int current_highscore = mSharePrefrence.getInt(bundle.getString("Category"), 0);

        if (current_highscore < playerSoce) {
            editor.putInt(bundle.getString("Category"), playerSoce);
            editor.commit();
        }

        // No title bar and a transparent window background, so only the layout's own drawing is
        // visible.
        gameOverDialog = new Dialog(this);
        gameOverDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        gameOverDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Any language code containing "en" selects the first layout; every other language uses
        // the alternative layout.
        String lang = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", lang);
        if (lang.contains("en")) {
            gameOverDialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            gameOverDialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        TextView txtScore = (TextView) gameOverDialog.findViewById(R.id.txtScore);
        txtScore.setText("Your Score: " + playerSoce);
        txtScore = (TextView) gameOverDialog.findViewById(R.id.txtHighScore);
        txtScore.setText("Your High Score: " + mSharePrefrence.getInt(bundle.getString("Category"), 0));

        Log.e("txtScore text", ((TextView) gameOverDialog.findViewById(R.id.txtScore)).getText().toString());

        final FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.quithink_font_style));
        final ViewGroup viewGroup = (ViewGroup) gameOverDialog.findViewById(android.R.id.content);
        fontChanger.replaceFonts(viewGroup);

        // timeUp is true only when the timer's expiry ended the round; after a wrong press the
        // layout's default title stays.
        if (timeUp) {
            TextView textgameOver = (TextView) gameOverDialog.findViewById(R.id.lblGameOver);
            textgameOver.setText(getResources().getString(R.string.time_up));
        }


        Integer arrayall;
        // Tier limits are percentages of mediumlocks[position], using the poor, good and better
        // integer resources with integer division: for a base of 200 and a poor value of 30 the
        // limit is 200 * 30 / 100 = 60, so a score of 50 lands in the first tier.
        if (playerSoce < (mediumlocks[position] * getResources().getInteger(R.integer.poor)) / 100) {
            TypedArray poorarray = getResources().obtainTypedArray(R.array.poor_emoji);
            int[] poorEmoji = new int[poorarray.length()];
            final Integer[] poor_emoji = new Integer[poorEmoji.length];
            for (int i = 0; i < poorEmoji.length; i++) {
                poor_emoji[i] = poorarray.getResourceId(i, 0);
            }
            poorarray.recycle();

            // Picks a random emoji id from the tier's array; Random.nextInt throws
            // IllegalArgumentException if that array is empty.
            arrayall = poor_emoji[new Random().nextInt(poorEmoji.length)];
            gameover_music = MediaPlayer.create(QuickThinkingActivity2.this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);

        } else if (playerSoce < (mediumlocks[position] * getResources().getInteger(R.integer.good)) / 100) {
            TypedArray poorarray = getResources().obtainTypedArray(R.array.good_emoji);
            int[] poorEmoji = new int[poorarray.length()];
            final Integer[] poor_emoji = new Integer[poorEmoji.length];
            for (int i = 0; i < poorEmoji.length; i++) {
                poor_emoji[i] = poorarray.getResourceId(i, 0);
            }
            poorarray.recycle();

            arrayall = poor_emoji[new Random().nextInt(poorEmoji.length)];
            gameover_music = MediaPlayer.create(QuickThinkingActivity2.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else if (playerSoce < (mediumlocks[position] * getResources().getInteger(R.integer.better)) / 100) {

            TypedArray poorarray = getResources().obtainTypedArray(R.array.better_emoji);
            int[] poorEmoji = new int[poorarray.length()];
            final Integer[] poor_emoji = new Integer[poorEmoji.length];
            for (int i = 0; i < poorEmoji.length; i++) {
                poor_emoji[i] = poorarray.getResourceId(i, 0);
            }
            poorarray.recycle();

            arrayall = poor_emoji[new Random().nextInt(poorEmoji.length)];
            gameover_music = MediaPlayer.create(QuickThinkingActivity2.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else {

            TypedArray poorarray = getResources().obtainTypedArray(R.array.best_emoji);
            int[] poorEmoji = new int[poorarray.length()];
            final Integer[] poor_emoji = new Integer[poorEmoji.length];
            for (int i = 0; i < poorEmoji.length; i++) {
                poor_emoji[i] = poorarray.getResourceId(i, 0);
            }
            poorarray.recycle();

            arrayall = poor_emoji[new Random().nextInt(poorEmoji.length)];
            gameover_music = MediaPlayer.create(QuickThinkingActivity2.this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);

        }

        ImageView imageView = (ImageView) gameOverDialog.findViewById(R.id.imgEmoji);
        imageView.setImageResource(arrayall);

        // All three buttons reset the score and finish this activity; Back then opens GameTutorial
        // and Play Again restarts this activity, both with the original extras so the category
        // carries over.
        gameOverDialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameOverDialog.cancel();
                playerSoce = 0;
                finish();
            }
        });
        gameOverDialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gameOverDialog.cancel();
                playerSoce = 0;
                finish();
                Intent intent = new Intent(QuickThinkingActivity2.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);

            }
        });
        gameOverDialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameOverDialog.cancel();
                playerSoce = 0;
                finish();
                Intent intent = new Intent(QuickThinkingActivity2.this, QuickThinkingActivity2.class);
                intent.putExtras(getIntent().getExtras());
                Log.e("level", level);
                startActivity(intent);
            }
        });

        // Neither the back key nor an outside tap dismisses the dialog, so one of its buttons has
        // to be used.
        gameOverDialog.setCancelable(false);
        gameOverDialog.setCanceledOnTouchOutside(false);

        gameover_music.start();

        // GameScoreActivity receives the score and the best just saved, as "currentscore" and
        // "highscore".
        Intent intent = new Intent(this,GameScoreActivity.class);
        Log.e("Mental Activity 7","Score "+playerSoce);
        intent.putExtra("currentscore",playerSoce);
        intent.putExtra("highscore",mSharePrefrence.getInt(bundle.getString("Category"), 0));
        startActivity(intent);

        IsDialogOpen = true;
    }

    /**
     * Pauses the timer and asks for confirmation instead of leaving at once. Yes keeps any new
     * best, cancels a pending delayed gameOver, finishes, opens GameTutorial and logs the game as
     * "incompleted". Cancel closes the dialog and may resume play.
     */
    @Override
    public void onBackPressed() {

        stopProgressBar();
        backPressDialog = new Dialog(this);
        backPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        backPressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        backPressDialog.setContentView(R.layout.custom_alert_dialog);

        final FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.quithink_font_style));
        final ViewGroup viewGroup = (ViewGroup) backPressDialog.findViewById(android.R.id.content);
        fontChanger.replaceFonts(viewGroup);

        backPressDialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same high-score update as in gameOver, so leaving early still keeps a new best.
                int current_highscore = mSharePrefrence.getInt(bundle.getString("Category"), 0);

                if (current_highscore < playerSoce) {
                    editor.putInt(bundle.getString("Category"), playerSoce);
                    editor.commit();
                }
                backPressDialog.cancel();
                // Passing null removes every pending callback on stopDialogHandler, so a game over
                // already scheduled by a wrong press or expiry cannot fire after leaving.
                stopDialogHandler.removeCallbacksAndMessages(null);
                playerSoce = 0;
                finish();
                Intent intent = new Intent(QuickThinkingActivity2.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
                MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
            }
        });
        backPressDialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressDialog.cancel();
                // A non-null gameOverDialog means the round has ended, so the timer stays stopped;
                // otherwise the tick chain resumes from the current time1.
                if (gameOverDialog == null) {
                    setProgressBar();
                }

                // Resumes the time-up sound only when it is paused partway, meaning its position
                // is not 0 and it is not playing.
                if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying()) {
                    timeup_music.start();
                }
            }
        });
        backPressDialog.setCancelable(false);
        backPressDialog.setCanceledOnTouchOutside(false);
        backPressDialog.show();
    }

    /**
     * Restarts the tick chain on return to the screen only if the back dialog is not showing and
     * gameOver has not run. stopProgressBar clears timerRunning just before the check, so the
     * outcome rests on those two dialog conditions.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        stopProgressBar();
        if (!timerRunning)
        {
            if (backPressDialog == null || !backPressDialog.isShowing())
            {
                if (gameOverDialog == null)
                {
                    setProgressBar();
                }
            }
        }

        ads_bannerAndNativeBanner.adsOnResume();
    }

    /**
     * Stops the pending tick while the activity is not in front; time1 is kept, so onResume
     * continues the same count.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        if (timerRunning)
        {
            stopProgressBar();
        }

        ads_bannerAndNativeBanner.adsOnPause();
    }

    @Override
    protected void onStart()
    {
        super.onStart();

    }

    @Override
    protected void onStop()
    {
        super.onStop();

    }


    /**
     * Releases both media players; gameover_music stays null unless gameOver has run.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        if (timeup_music != null) {
            timeup_music.release();
        }
        if (gameover_music != null) {
            gameover_music.release();
        }
    }


    /**
     * Removes only the pending tick; time1 and the progress bar keep their values, so a later
     * setProgressBar continues the count.
     */
    private void stopProgressBar() {
        if (runnable1 != null) {
            handler1.removeCallbacks(runnable1);
        }
        timerRunning = false;
    }

    /**
     * Picks a picture index below images.size() (0 to 80) and a prompt type, then caps repetition:
     * every third "Color" draw is turned into "Shape" and its counter reset, and likewise for
     * "Shape". The counters are not reset by the other branch, so they count draws overall, not
     * runs in a row; Color, Shape, Color, Color becomes Color, Shape, Color, Shape.
     */
    public void getRandomNumver() {
        num1 = new Random().nextInt(images.size());
        mShorColor = getRandomNumberInRange(0, 1);
        if (mShorColor == 0) {
            ++mColorCounter;
            if (mColorCounter == 3) {
                mShorColor = 1;
                mColorCounter = 0;
            }
        } else {
            ++mShCounter;
            if (mShCounter == 3) {
                mShorColor = 0;
                mShCounter = 0;
            }
        }
    }

    /**
     * Returns a value from min to max inclusive as nextInt(max - min + 1) + min, so (0, 1) yields
     * 0 or 1 with equal chance; equal or reversed bounds throw IllegalArgumentException.
     */
    private static int getRandomNumberInRange(int min, int max) {
        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }
}
