/*
 * Runs a timed odd-one-out round on a grid of images and chains rounds until the player taps a
 * wrong tile or the countdown runs out. setQuestion picks a random difficulty, fills
 * mGridImageList with one repeated image plus one, two or three different ones, and records where
 * the different ones sit in mCorrectHardPositions. setProgressBar reposts a one-second tick on
 * handler1 that counts mTimeStart down. The grid click listener marks correct taps, adds 10 points
 * and loads the next question once every odd tile is found; a wrong tap or the timeout ends the
 * round. gameOver then saves the high score under the "Category" extra, builds a result dialog
 * with emoji and music, and opens GameScoreActivity. onResume, onPause and the back dialog stop
 * and restart the same tick so that only one is ever pending.
 */
package com.rendanix.games.mental.math.calculate.quickthinking;

import android.annotation.SuppressLint;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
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
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class QuickThinkingActivity10 extends AppCompatActivity {

    /**
     * Static, so the value is shared by every instance of this activity; gameOver sets
     * IsDialogOpen to true and doubleDialog to false.
     */
    public static boolean IsDialogOpen =false;
    public static boolean doubleDialog =false;

    public static final String ADMOB_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";

    ImageView mBack;
    RelativeLayout mTopLayout;
    TextView mScore, mTimer;
    ProgressBar mProgressBar;
    GridView mGridView;
    RelativeLayout mGridLayout;
    /**
     * Drawable resource ids in adapter order; CustomGrid reads this list and grid position i shows
     * element i.
     */
    ArrayList<Integer> mGridImageList = new ArrayList<Integer>();
    /**
     * Used only in hard mode, where it holds the resource ids (not positions) of the three odd
     * images until their positions are looked up.
     */
    ArrayList<Integer> mCorrectPositionList = new ArrayList<Integer>();
    /**
     * Maps each grid position holding an odd image to whether it is still waiting to be tapped;
     * its size is the number of taps needed to clear the question.
     */
    HashMap<Integer, Boolean> mCorrectHardPositions = new HashMap<Integer, Boolean>();
    Dialog gameOverDialog = null;
    Dialog backPressDialog = null;
    /**
     * Screen size in pixels, read once in onCreate and used to size the back button and every grid
     * cell.
     */
    int mHeight, mWidth;
    boolean timerRunning;
    /**
     * Also read by CustomGrid to pick the cell size, so it must match the grid being shown: 16 for
     * easy, 25 for medium, 30 for hard.
     */
    int listSize = 16;                     //size of grid
    private final String pref = "MyPref";
    int playerSoce = 0;
    int mProgressBarLimit = 0;
    int mTimeStart = 0;
    /**
     * The tick keeps running while mTimeStart >= -1 and taps are accepted under the same test, so
     * the round only times out once the counter falls below -1.
     */
    int mTimeEnd = -1;
    boolean timeUp = false;
    int mQuestionNum = 0;
    /**
     * Easy question number of the previous round, kept so that two easy rounds in a row never use
     * the same image pair.
     */
    int mPreQuestionNum = 0;
    int mCorrectPosition = 2;
    /**
     * Filled in init so that [row][col] holds 4*row + col + 1, giving 80 consecutive numbers; e.g.
     * row 2, column 3 holds 12. Medium and hard build drawable names from these numbers.
     */
    int[][] mMediumHardImages = new int[20][4];
    int mLevel = 0;
    Runnable runnable1;
    Handler handler1, stopDialogHandler;
    /**
     * mTabCount is the number of odd tiles in the current question and mTabs is how many of them
     * have been tapped; the question is solved when the two are equal.
     */
    int mTabCount = 0;
    int mTabs = 0;
    /**
     * Delay in milliseconds between countdown ticks.
     */
    int pBarTime = 1000;
    String level = "";
    TextView mLblScore;
    SharedPreferences sharedpreferences;
    SharedPreferences mSharePrefrence;
    SharedPreferences.Editor editor;

    Bundle bundle;
    int position;

    String gameData;
    private MediaPlayer timeup_music, gameover_music, level_unlocked_music;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    private AdRequest adRequest;

    /**
     * Must run after setContentView, because it looks up the views, and before setQuestion, which
     * uses the grid, timer and image table set up here.
     */
    private void init() {
        mTopLayout = (RelativeLayout) findViewById(R.id.topLayout);
        mTopLayout.setBackgroundResource(R.drawable.quickthinking_image_grey_bg);
        mBack = (ImageView) findViewById(R.id.imgBack);
        mGridView = (GridView) findViewById(R.id.grid);
        mScore = (TextView) findViewById(R.id.scorenum);
        mProgressBar = (ProgressBar) findViewById(R.id.pgbar);
        mGridLayout = (RelativeLayout) findViewById(R.id.gridlayout);
        mTimer = (TextView) findViewById(R.id.txtTimer);
        sharedpreferences = getBaseContext().getSharedPreferences("OddOneOutObject", 0);
        handler1 = new Handler();
        stopDialogHandler = new Handler();
        mLblScore = (TextView) findViewById(R.id.lblScore);
        mScore.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Alegreya-Regular.ttf"));
        mLblScore.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Alegreya-Regular.ttf"));
        mTimer.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Alegreya-Regular.ttf"));
        bundle = getIntent().getExtras();
        // The "Category" extra must be a numeric string; it becomes the index into the mediumlocks
        // array in gameOver, and the raw string is the preference key for the high score.
        position = Integer.parseInt(bundle.getString("Category"));
        mSharePrefrence = getSharedPreferences(pref, 0); // 0 - for private mode
        editor = mSharePrefrence.edit();
        editor = getSharedPreferences(pref, 0).edit();
        // k runs from 1 to 80, so each row holds four consecutive numbers.
        int k = 1;
        for (int i = 0; i < 20; i++) {
            for (int j = 0; j < 4; j++) {
                mMediumHardImages[i][j] = k;
                k++;
            }
        }
        timeup_music = MediaPlayer.create(this, R.raw.timeup5sec);
        timeup_music.setVolume(100, 100);
    }

    /**
     * Resets all per-question state, builds a new image list and adapter, and restarts the
     * countdown; called once from onCreate and again after each solved question.
     */
    public void setQuestion() {

        ArrayList<String> modeList = new ArrayList<>();
        modeList.add("easy");
        modeList.add("medium");
        modeList.add("hard");
        Collections.shuffle(modeList);
        // Each question picks a random difficulty
        level = modeList.get(1);
        Log.e("mode is - ", "" + level);
        if (level.equals("easy")) {
            mTimeStart = 5;
            mTimer.setText("00:05");
            listSize = 16;
            mLevel = 1;
            mGridView.setNumColumns(4);
        } else if (level.equals("medium")) {
            mTimeStart = 7;
            mTimer.setText("00:07");
            listSize = 25;
            mLevel = 2;
            mGridView.setNumColumns(5);
        } else {
            mTimeStart = 10;
            mTimer.setText("00:10");
            listSize = 30;
            mLevel = 3;
            mGridView.setNumColumns(5);
        }
        // The maximum equals the number of odd tiles (1 easy, 2 medium, 3 hard), so each correct
        // tap fills one step.
        mProgressBar.setMax(mLevel);
        timeUp = false;

        if (level.equals("easy")) {
            mTimeStart = 5;
            mTimer.setText("00:05");
        } else if (level.equals("medium")) {
            mTimeStart = 7;
            mTimer.setText("00:07");
        } else {
            mTimeStart = 10;
            mTimer.setText("00:10");
        }
        mTabCount = 0;
        mTabs = 0;


        // Pads single-digit seconds to two digits: 5 gives "00:05" and 10 gives "00:10"; negative
        // values leave the text unchanged.
        if (mTimeStart < 10 && mTimeStart >= 0) {
            String timeStart = "00:0" + mTimeStart;
            mTimer.setText(timeStart);
        } else {
            if (mTimeStart >= 0) {
                String timeStart = "00:" + mTimeStart;
                mTimer.setText(timeStart);
            }
        }

        mProgressBarLimit = 0;
        mProgressBar.setProgress(0);
        mGridImageList.clear();
        mCorrectPositionList.clear();
        mCorrectHardPositions.clear();
        // Cancels any tick still pending from the previous question before the lists are rebuilt;
        // setProgressBar at the end posts a fresh one.
        stopProgressBar();
        mProgressBar.setProgress(0);

        if (mLevel == 1) {
            // Picks a pair number from 1 to 15 that differs from the previous easy question,
            // redrawing until it does.
            mQuestionNum = getRandomNumberInRange(1, 15);
            while (mQuestionNum == mPreQuestionNum) {
                mQuestionNum = getRandomNumberInRange(1, 15);
            }
            int oddQuestionNum;
            int normalQuestionNum;
            // Coin flip for which image of the pair is the odd one: for pair 7, value 0 makes
            // image 14 normal and 13 odd, and value 1 makes 14 odd and 13 normal.
            int value = getRandomNumberInRange(0, 1);
            if (value == 0) {
                normalQuestionNum = mQuestionNum * 2;
                oddQuestionNum = normalQuestionNum - 1;
            } else {
                oddQuestionNum = mQuestionNum * 2;
                normalQuestionNum = oddQuestionNum - 1;
            }
            int normalImage = (int) getResources().getIdentifier("quickthinking_oe" + normalQuestionNum, "drawable", getPackageName());

            for (int i = 0; i < 16; i++) {
                mGridImageList.add(normalImage);
            }
            // Any of the 16 cells can hold the odd image; it replaces the normal image at that
            // position rather than being added, so the list stays at 16.
            mCorrectPosition = getRandomNumberInRange(0, listSize - 1);

            int oddImage = (int) getResources().getIdentifier("quickthinking_oe" + oddQuestionNum, "drawable", getPackageName());
            mGridImageList.set(mCorrectPosition, oddImage);
            mCorrectHardPositions.put(mCorrectPosition, true);  //TRUE--NOT YET TAPPED and FALSE--ALREADY TAPPED
            mPreQuestionNum = mQuestionNum;

        } else if (mLevel == 2) {
            // 23 copies of the base image plus two odd images make the 25 cells of a 5-column
            // grid.
            int NO_IMAGE = 25;
            int rand = getRandomNumberInRange(0, 1);
            int row = getRandomNumberInRange(0, 19);
            // rand is 0 or 1, so the three columns used are 0, 1, 2 or 1, 2, 3 of the chosen row;
            // e.g. row 4 with rand 1 uses numbers 18, 19 and 20.
            int second = rand + 1;
            int third = rand + 2;
            int ididx = mMediumHardImages[row][rand];
            int abc = (int) getResources().getIdentifier("quickthinking_oh" + ididx, "drawable", getPackageName());
            for (int i = 0; i < NO_IMAGE - 2; i++) {
                mGridImageList.add(abc);
            }
            ididx = mMediumHardImages[row][second];
            int def = (int) getResources().getIdentifier("quickthinking_oh" + ididx, "drawable", getPackageName());
            mGridImageList.add(def);
            ididx = mMediumHardImages[row][third];
            int ghi = (int) getResources().getIdentifier("quickthinking_oh" + ididx, "drawable", getPackageName());
            mGridImageList.add(ghi);
            // Positions of the two odd images are only known after the shuffle, so indexOf is
            // called afterwards; this relies on each odd id appearing once in the list.
            Collections.shuffle(mGridImageList);
            mCorrectHardPositions.put(mGridImageList.indexOf(def), true);
            mCorrectHardPositions.put(mGridImageList.indexOf(ghi), true);

        } else if (mLevel == 3) {
            // 27 copies of the base image plus the three remaining images of the row fill the 30
            // cells; only rows 0 to 12 are drawn in this mode.
            int NO_IMAGE = 27;
            int row = getRandomNumberInRange(0, 12);
            ArrayList<Integer> columnList = new ArrayList<Integer>();
            columnList.add(0);
            columnList.add(1);
            columnList.add(2);
            columnList.add(3);
            Collections.shuffle(columnList);
            // After shuffling the four columns, the first becomes the repeated image and the other
            // three become the odd ones.
            int ididx = mMediumHardImages[row][columnList.get(0)];
            int abc = (int) getResources().getIdentifier("quickthinking_ohh" + ididx, "drawable", getPackageName());
            for (int i = 0; i < NO_IMAGE; i++) {
                mGridImageList.add(abc);
            }
            // The list is shuffled after each odd image is added, so earlier positions move; that
            // is why positions are looked up only after the loop.
            for (int i = 1; i < columnList.size(); i++) {
                ididx = mMediumHardImages[row][columnList.get(i)];
                int def = (int) getResources().getIdentifier("quickthinking_ohh" + ididx, "drawable", getPackageName());
                mGridImageList.add(def);
                Collections.shuffle(mGridImageList);
                mCorrectPositionList.add(def);
            }

            // Converts each odd resource id into its final grid position.
            for (int i = 0; i < mCorrectPositionList.size(); i++) {
                int index = mGridImageList.indexOf(mCorrectPositionList.get(i));
                mCorrectHardPositions.put(index, true);
            }

        }

        // Equals 1, 2 or 3, matching the progress bar maximum set above.
        mTabCount = mCorrectHardPositions.size();

        // A new adapter is set for every question so the grid redraws from the rebuilt list, and
        // enabling the grid undoes the disable applied when the previous question ended.
        QuickThinkingActivity10.CustomGrid adapter = new QuickThinkingActivity10.CustomGrid(QuickThinkingActivity10.this, mGridImageList);
        mGridView.setAdapter(adapter);
        mGridView.setEnabled(true);
        setProgressBar();
    }

    /**
     * Removes the pending tick, if any, and clears timerRunning; safe to call repeatedly, and it
     * leaves mTimeStart unchanged so the countdown can resume from where it stopped.
     */
    private void stopProgressBar() {
        if (runnable1 != null) {
            handler1.removeCallbacks(runnable1);
        }
        timerRunning = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the countdown from the current mTimeStart with a full tick delay. It stays
        // frozen while the back dialog is showing or once the round has ended.
        stopProgressBar();

        if (!timerRunning && (backPressDialog == null || !backPressDialog.isShowing())
                && gameOverDialog == null) {
            setProgressBar();
        }
        ads_bannerAndNativeBanner.adsOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown while the activity is not in the foreground so time does not run out
        // in the background.
        if (timerRunning) {
            stopProgressBar();
        }
        ads_bannerAndNativeBanner.adsOnPause();
    }

    @Override
    public void onDestroy() {
        ads_bannerAndNativeBanner.adsOnDestroy();
        // Players are released and nulled so a second release cannot happen; gameOver also
        // releases gameover_music before creating a new one.
        if (timeup_music != null) {
            timeup_music.release();
            timeup_music = null;
        }
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }
        super.onDestroy();
    }

    /**
     * Each tick shows the current value, decrements it and calls this method again to post the
     * next tick. For easy (start 5) the text shows 00:05 through 00:00 over six ticks, a seventh
     * tick moves the counter from -1 to -2 without changing the text, and the eighth tick ends the
     * round.
     */
    public void setProgressBar() {
        stopProgressBar();
        runnable1 = new Runnable() {
            public void run() {
                // Showing before decrementing means the first tick, one second after the start,
                // still shows the starting value.
                if (mTimeStart >= mTimeEnd) {
                    if (mTimeStart < 10 && mTimeStart >= 0) {
                        String timeStart = "00:0" + mTimeStart;
                        mTimer.setText(timeStart);
                    } else {
                        if (mTimeStart >= 0) {
                            String timeStart = "00:" + mTimeStart;
                            mTimer.setText(timeStart);
                        }
                    }
                    mTimeStart--;
                    setProgressBar();
                } else if (mTimeStart < mTimeEnd) {
                    // timeUp makes gameOver show the time-up title; the odd tiles are turned green
                    // so the player sees the answers before the result screen.
                    timeUp = true;
                    mTimer.setText("00:00");
                    for (Map.Entry mapElement : mCorrectHardPositions.entrySet()) {
                        int index = (int) mapElement.getKey();
                        mGridView.getChildAt(index).findViewById(R.id.bgimage).setBackgroundColor(Color.GREEN);
                    }
                    stopProgressBar();

                    // The 500 ms delay lets the green tiles show before gameOver runs; this
                    // callback is posted on stopDialogHandler so the back dialog's Yes button can
                    // remove it.
                    stopDialogHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gameOver();
                        }
                    }, 500);
                }
            }
        };

        // Posts the first tick one full interval later, so restarting after a pause never counts a
        // second immediately.
        handler1.postDelayed(runnable1, pBarTime);
        timerRunning = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_odd_out_object);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mHeight = displayMetrics.heightPixels;
        mWidth = displayMetrics.widthPixels;
        init();

        Intent i = getIntent();
        // This value is replaced inside setQuestion, which picks its own random mode.
        level = i.getStringExtra("level");
        setQuestion();

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // A tap counts only while the countdown is still live; taps on a tile already
                // found change nothing apart from re-running the completion check.
                if (mCorrectHardPositions.containsKey(index) && (mTimeStart >= mTimeEnd)) {
                    // True means this odd tile has not been tapped yet; it is flipped to false so
                    // the same tile cannot be counted twice.
                    if (mCorrectHardPositions.get(index).booleanValue()) {
                        mGridView.getChildAt(index).findViewById(R.id.bgimage).setBackgroundColor(Color.GREEN);
                        mCorrectHardPositions.put(index, false);
                        mTabs++;
                        mProgressBarLimit++;
                        mProgressBar.setProgress(mProgressBarLimit);
                    }
                    // Once all odd tiles are found, the grid is disabled and the timer stopped, so
                    // no further taps or a time-up can land during the 500 ms pause before the
                    // next question.
                    if (mTabs == mTabCount) {
                        mGridView.setEnabled(false);
                        final Handler handler = new Handler();
                        stopProgressBar();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playerSoce = playerSoce + 10;
                                mScore.setText(playerSoce + "");
                                setQuestion();
                                // setQuestion restarts the countdown, so if the back dialog opened
                                // during the pause the new tick is stopped again to keep the game
                                // frozen behind it.
                                if (backPressDialog != null && backPressDialog.isShowing()) {
                                    stopProgressBar();
                                }
                            }
                        }, 500);
                    }
                } else if (mTimeStart >= mTimeEnd) {
                    mGridView.setEnabled(false);
                    mGridView.getChildAt(index).findViewById(R.id.bgimage).setBackgroundColor(Color.RED);

                    for (Map.Entry mapElement : mCorrectHardPositions.entrySet()) {
                        int index1 = (int) mapElement.getKey();
                        mGridView.getChildAt(index1).findViewById(R.id.bgimage).setBackgroundColor(Color.GREEN);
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
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mBack.getLayoutParams();
        // The back button is a square one-twelfth of the screen width, e.g. 90 px on a 1080 px
        // wide screen.
        params1.height = mWidth / 12;
        params1.width = mWidth / 12;
        mBack.setLayoutParams(params1);

        // Text sizes come from integer resources chosen by screen size bucket: xlarge, large, then
        // everything else.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            mLblScore.setTextSize(getResources().getInteger(R.integer.textsize10scorelabel));
            mScore.setTextSize(getResources().getInteger(R.integer.textsize10scoretext));
            mTimer.setTextSize(getResources().getInteger(R.integer.textsize10scoretext));
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            mLblScore.setTextSize(getResources().getInteger(R.integer.textsize7scorelabel));
            mScore.setTextSize(getResources().getInteger(R.integer.textsize7scoretext));
            mTimer.setTextSize(getResources().getInteger(R.integer.textsize7scoretext));
        } else {
            mLblScore.setTextSize(getResources().getInteger(R.integer.textsize5scorelabel));
            mScore.setTextSize(getResources().getInteger(R.integer.textsize5scoretext));
            mTimer.setTextSize(getResources().getInteger(R.integer.textsize5scoretext));
        }


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        @SuppressLint("WrongViewCast") LinearLayout lladsadded = (LinearLayout) findViewById(R.id.adslayoutq2);
        FrameLayout flQuickThinking10 = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        // The ad helper is created here, after the layouts it fills exist; onResume, onPause and
        // onDestroy forward lifecycle calls to it, so it must be set before them.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(QuickThinkingActivity10.this, lladsadded, flQuickThinking10);
    }

    /**
     * Builds the ad request from the "googleads_consent_np" flag stored in MyPref, adding the
     * npa=1 network extra only when that flag is true; num 1 then calls Req_AdmobNative.
     */
    void Req_Admob(int num) {
        SharedPreferences sp = mSharePrefrence;
        boolean set_AdPersonalizationIDs = sp.getBoolean("googleads_consent_np", false); //Personalization id
        if (!set_AdPersonalizationIDs)  // if Non_Personalization false---> Personalized
        {
            adRequest = new AdRequest.Builder()
                    .build();
            Log.e("AAAAAAAA", "ADS********************_PERSNAL");
        } else { // if Non_Personalization true---->Non-Personalized
            Bundle NON_PERSONALIZED_ADS = new Bundle();
            NON_PERSONALIZED_ADS.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, NON_PERSONALIZED_ADS).build();
        }
        if (num == 1) {
            Req_AdmobNative();
        }
    }

    /**
     * Returns true only when there is an active network and it reports itself connected.
     */
    public boolean isNetworkAvailable () {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Returns a value from min to max inclusive, e.g. (0, 19) gives one of 20 values; min must be
     * strictly below max, so a one-value range such as (3, 3) throws.
     */
    private static int getRandomNumberInRange(int min, int max) {
        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    /**
     * Adapter over a list of drawable ids; it reads the outer activity's mHeight, mWidth and
     * listSize to size cells, so listSize must be set before the adapter is attached.
     */
    public class CustomGrid extends BaseAdapter {
        private Context mContext;
        private ArrayList<Integer> images;

        public CustomGrid(Context c, ArrayList<Integer> images1) {
            mContext = c;
            images = images1;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        private int lastPosition = -1;
        private static final int FADE_DURATION = 1000; // in milliseconds


        /**
         * Starts a slide from a random offset of up to one parent width and height back to the
         * cell's place, lasting 100 to 599 ms.
         */
        private void setFadeAnimation(View view, int position) {

            Random r = new Random();
            TranslateAnimation anim = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, r.nextFloat(),
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, r.nextFloat(),
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            anim.setDuration(100 + r.nextInt(500));
            anim.setRepeatMode(Animation.REVERSE);
            view.startAnimation(anim);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Views are built and bound only when no convertView is supplied; a recycled
            // convertView is returned as it is, without setting its image.
            if (convertView == null) {
                View grid = new View(mContext);
                grid = inflater.inflate(R.layout.grid_single, null);
                ImageView imageView = (ImageView) grid.findViewById(R.id.grid_image);
                imageView.setImageResource(images.get(position));
                RelativeLayout rl = (RelativeLayout) grid.findViewById(R.id.bgimage);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl.getLayoutParams();
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // A height-minus-width gap under 200 px marks a nearly square or landscape screen,
                // which gets the smaller margins and cells below.
                if (mHeight - mWidth < 200)
                    lp.bottomMargin = 5;
                else
                    lp.bottomMargin = 10;
                rl.setLayoutParams(lp);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

                // Cell size is a fraction of screen height per grid size: on a 1920 px tall
                // portrait screen easy cells are 240 px, medium 192 px and hard 153 px.
                if (listSize == 16) {
                    params.height = (int) (mHeight / 8.0f);
                    params.width = (int) (mHeight / 8.0f);
                    if (mHeight - mWidth < 200) {
                        params.height = (int) (mHeight / 9.5f);
                        params.width = (int) (mHeight / 9.5f);
                    }
                } else if (listSize == 25) {
                    params.height = (int) (mHeight / 10.0f);
                    params.width = (int) (mHeight / 10.0f);
                    if (mHeight - mWidth < 200) {
                        params.height = (int) (mHeight / 12.5f);
                        params.width = (int) (mHeight / 12.5f);
                    }
                } else {
                    params.height = (int) (mHeight / 12.5f);
                    params.width = (int) (mHeight / 12.5f);
                    if (mHeight - mWidth < 200) {
                        params.height = (int) (mHeight / 15.5f);
                        params.width = (int) (mHeight / 15.5f);
                    }
                }
                imageView.setLayoutParams(params);
                convertView = grid;
            }
            return convertView;
        }
    }

    /**
     * Ends the round: stops the timer, saves a higher score, builds the result dialog with emoji
     * and sound chosen by score band, then starts GameScoreActivity with the current and high
     * score.
     */
    public void gameOver() {
        doubleDialog =false;
        stopProgressBar();
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }
        // The easylocks values are only logged; the score bands below use mediumlocks.
        TypedArray easylock = getResources().obtainTypedArray(R.array.easylocks);
        int length = easylock.length();
        Integer[] easyIds = new Integer[length];
        for (int i = 0; i < length; i++) {
            easyIds[i] = easylock.getInteger(i, 0);
        }
        easylock.recycle();
        //Displaying sample
        for (int i = 0; i < length; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easyIds[i]);
        }

        TypedArray midlock = getResources().obtainTypedArray(R.array.mediumlocks);
        length = midlock.length();
        Integer[] midLockIds = new Integer[length];
        for (int i = 0; i < length; i++) {
            midLockIds[i] = midlock.getInteger(i, 0);
        }
        midlock.recycle();
        //Displaying sample
        for (int i = 0; i < length; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + midLockIds[i]);
        }

        // The high score key is the raw "Category" string, the same key the back dialog's Yes
        // button writes.
        int _score = mSharePrefrence.getInt(bundle.getString("Category"), 0);

        if (mSharePrefrence.getInt(bundle.getString("Category"), 0) < playerSoce) {
            editor.putInt(bundle.getString("Category"), playerSoce);
            editor.commit();
        }

        gameOverDialog = new Dialog(this);
        gameOverDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        gameOverDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String currentString = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", currentString);

        // Any default language code containing "en" gets the first dialog layout; every other
        // language gets the alternate one.
        if (currentString.contains("en")) {
            gameOverDialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            gameOverDialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        TextView scoreText = (TextView) gameOverDialog.findViewById(R.id.txtScore);
        scoreText.setText("Your Score: " + playerSoce);
        TextView highscoreText = (TextView) gameOverDialog.findViewById(R.id.txtHighScore);
        highscoreText.setText("Your High Score: " + mSharePrefrence.getInt(bundle.getString("Category"), 0));
        Log.e("txtScore text", scoreText.getText().toString());
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.quithink_font_style));
        fontChanger.replaceFonts((ViewGroup) gameOverDialog.findViewById(android.R.id.content));
        // Only a timeout changes the title; a wrong tap keeps the layout's default text.
        if (timeUp) {
            TextView txtTime = (TextView) gameOverDialog.findViewById(R.id.lblGameOver);
            txtTime.setText(getResources().getString(R.string.time_up));
        }

        int emoji = 0;
        // Bands are percentages of mediumlocks[position]: if that value were 200 and the poor,
        // good and better percentages 25, 50 and 75, scores under 50 would be poor, under 100
        // good, under 150 better, and anything higher best. Each band picks a random emoji from
        // its own array.
        if (playerSoce < (midLockIds[position] * getResources().getInteger(R.integer.poor)) / 100) {
            TypedArray emojiPoor = getResources().obtainTypedArray(R.array.poor_emoji);
            length = emojiPoor.length();
            Integer[] poorEmojiIds = new Integer[length];
            for (int i = 0; i < length; i++) {
                poorEmojiIds[i] = emojiPoor.getResourceId(i, 0);
            }
            emojiPoor.recycle();
            emoji = poorEmojiIds[new Random().nextInt(length)];


            gameover_music = MediaPlayer.create(QuickThinkingActivity10.this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (playerSoce < (midLockIds[position] * getResources().getInteger(R.integer.good)) / 100) {
            TypedArray emojiGood = getResources().obtainTypedArray(R.array.good_emoji);
            length = emojiGood.length();
            Integer[] goodEmojiIds = new Integer[length];
            for (int i = 0; i < length; i++) {
                goodEmojiIds[i] = emojiGood.getResourceId(i, 0);
            }
            emojiGood.recycle();
            emoji = goodEmojiIds[new Random().nextInt(length)];

            gameover_music = MediaPlayer.create(QuickThinkingActivity10.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else if (playerSoce < (midLockIds[position] * getResources().getInteger(R.integer.better)) / 100) {
            TypedArray emojiBetter = getResources().obtainTypedArray(R.array.better_emoji);
            length = emojiBetter.length();
            Integer[] betterEmojiIds = new Integer[length];
            for (int i = 0; i < length; i++) {
                betterEmojiIds[i] = emojiBetter.getResourceId(i, 0);
            }
            emojiBetter.recycle();
            emoji = betterEmojiIds[new Random().nextInt(length)];

            gameover_music = MediaPlayer.create(QuickThinkingActivity10.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {
            TypedArray emojiBest = getResources().obtainTypedArray(R.array.best_emoji);
            length = emojiBest.length();
            Integer[] bestEmojiIds = new Integer[length];
            for (int i = 0; i < length; i++) {
                bestEmojiIds[i] = emojiBest.getResourceId(i, 0);
            }
            emojiBest.recycle();
            emoji = bestEmojiIds[new Random().nextInt(length)];

            gameover_music = MediaPlayer.create(QuickThinkingActivity10.this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }
        ((ImageView) gameOverDialog.findViewById(R.id.imgEmoji)).setImageResource(emoji);


        //Home button
        (gameOverDialog.findViewById(R.id.btnHome)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every dialog button resets the score and finishes this activity; Back and Play
                // Again then start a new activity with the same extras, so Category carries over.
                gameOverDialog.cancel();
                playerSoce = 0;
                finish();
            }
        });

        //Back button
        (gameOverDialog.findViewById(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gameOverDialog.cancel();
                playerSoce = 0;
                finish();

                Intent intent = new Intent(QuickThinkingActivity10.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });

        //Play Again Button
        (gameOverDialog.findViewById(R.id.btnPlayAgain)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gameOverDialog.cancel();
                playerSoce = 0;
                finish();
                Intent intent = new Intent(QuickThinkingActivity10.this,
                        QuickThinkingActivity10.class
                );
                intent.putExtras(getIntent().getExtras());
                Log.e("level", level);
                startActivity(intent);
            }
        });

        // With both flags off, the dialog can only be dismissed through its buttons.
        gameOverDialog.setCancelable(false);
        gameOverDialog.setCanceledOnTouchOutside(false);

        // gameover_music is always set by one of the four bands above, so it is never null here.
        gameover_music.start();

        // Reads the high score after the save above, so it already includes this round's score if
        // that was higher.
        Intent intent = new Intent(this, GameScoreActivity.class);
        Log.e("GameScore", "Score " + playerSoce);
        intent.putExtra("currentscore", playerSoce);
        intent.putExtra("highscore", mSharePrefrence.getInt(bundle.getString("Category"), 0));
        startActivity(intent);
        // Creating gameOverDialog also leaves it non-null, which stops onResume and the back
        // dialog's Cancel from restarting the countdown after the game ends.
        IsDialogOpen = true;



    }

    @Override
    public void onBackPressed() {
        // Freezes the countdown while the confirm dialog is open; mTimeStart keeps its value so
        // Cancel can resume it.
        stopProgressBar();
        backPressDialog = new Dialog(this);
        backPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        backPressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        backPressDialog.setContentView(R.layout.custom_alert_dialog);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.quithink_font_style));
        fontChanger.replaceFonts((ViewGroup) backPressDialog.findViewById(android.R.id.content));
        //Yes
        (backPressDialog.findViewById(R.id.btnYes)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving mid-game still saves a new high score before the activity finishes.
                if (mSharePrefrence.getInt(bundle.getString("Category"), 0) < playerSoce) {
                    editor.putInt(bundle.getString("Category"), playerSoce);
                    editor.commit();
                }

                backPressDialog.cancel();
                // Drops a gameOver still pending from a wrong tap or timeout, so it cannot run
                // after this activity has finished.
                stopDialogHandler.removeCallbacksAndMessages(null);
                playerSoce = 0;
                finish();
                Intent intent = new Intent(QuickThinkingActivity10.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
                MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
            }
        });

        //Cancel
        (backPressDialog.findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPressDialog.cancel();
                // Resumes the countdown only if the game has not already ended.
                if (gameOverDialog == null) {
                    setProgressBar();
                }
                // Resumes the time-up sound only if it was stopped partway through.
                if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying()) {
                    timeup_music.start();
                }
            }
        });
        backPressDialog.setCancelable(false);
        backPressDialog.setCanceledOnTouchOutside(false);
        backPressDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    void Req_AdmobNative() {

    }

}
