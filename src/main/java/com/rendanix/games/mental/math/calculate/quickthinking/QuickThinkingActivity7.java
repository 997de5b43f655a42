/*
 * Runs a timed rotation game screen: each round shows one picture, an arrow, and a grid of two to
 * four copies of that picture turned to different angles, and the player must tap the copy turned
 * furthest in the arrow's direction. onCreate reads the screen size and the Category extra, then
 * setQuestion picks a random difficulty, rebinds views through BindData, builds angles with
 * setRotationList and hands them to the CustomGrid adapter before starting the one-second ticker
 * in setProgressBar. A correct tap adds 10 points and starts the next round; a wrong tap or
 * running out of time leads to gameOver, which stores a new best score in SharedPreferences under
 * the Category key and opens GameScoreActivity. The ticker state (handler1, runnable1, time1,
 * timerRunning) is shared by the lifecycle callbacks and the back-press dialog, which stop and
 * restart it.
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
import java.util.Locale;
import java.util.Random;

public class QuickThinkingActivity7 extends AppCompatActivity {

    /**
     * Holds the 50 drawable ids for the current difficulty, refilled by BindData on every round;
     * questionNum indexes into it.
     */
    ArrayList<Integer> images = new ArrayList<Integer>();
    ImageView mainImage;
    Handler redHandler, greehHandler, stopDialogHandler;
    String gameData;

    /**
     * Difficulty code set by setQuestion to 2, 3 or 4 before BindData reads it to choose the
     * drawable name prefix; the starting value 9 matches none of BindData's branches.
     */
    int listSize = 9;
    /**
     * Running score, raised by 10 per correct tap and reset to 0 when the player leaves through
     * either dialog.
     */
    int playerSoce = 0;
    ProgressBar mPbar;
    boolean timerRunning;
    Handler handler1;
    /**
     * time1 counts elapsed one-second ticks in the current round and mPrLimit is the last tick
     * still allowed; the round times out once time1 exceeds mPrLimit, so easy (limit 5) ends on
     * the sixth tick.
     */
    int time1 = 0, mPrLimit = 6;
    /**
     * mLevel is one less than the number of grid cells (1, 2 or 3), and mCorrectPosition is the
     * adapter index the player must tap. preQuestionNum keeps the previous picture index so the
     * next round uses a different one.
     */
    int questionNum = 0, preQuestionNum = 0, mRanNum = 0, mLevel = 0, mTiledAngle = 0, mCorrectPosition = 0;
    TextView mScore, mLblScore, questionText;
    RelativeLayout mGridLayout, mTopLayout;
    boolean stopboolGreen = false, startboolGreen = false, stopboolRed = false, startboolRed = false;
    GridView grid;
    SharedPreferences.Editor editor;
    SharedPreferences mSharePrefrence;

    Runnable runnable1;
    /**
     * gameOverDialog stays null until gameOver runs; onResume and the back-press Cancel button
     * test it to keep the timer from restarting after the game has ended.
     */
    Dialog gameOverDialog = null, backPressDialog = null;
    Bundle bundle;

    boolean timeUp = false;

    /**
     * Delay in milliseconds between ticks of the round timer.
     */
    int pBarTime = 1000;

    private final String pref = "MyPref";

    int mHeight = 0, mWidth = 0;
    public static boolean IsDialogOpen;

    public static final  String ADMOB_AD_UNIT_ID =  "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    public static final String AD_UNIT_ID ="ca-app-pub-XXXXXXXXXXXXXXXX/ZZZZZZZZZZ";
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    ImageView mBack;
    ImageView mDirectionImage;

    ArrayList<Integer> gridImages = new ArrayList<Integer>();
    /**
     * Angle in degrees for each grid cell in adapter order; filled by setRotationList, negated by
     * setQuestion for right-arrow rounds, then read by CustomGrid.
     */
    ArrayList<Integer> rotationList = new ArrayList<Integer>();
    private int allImagPos = 0, correctImgPos = 0, tabPos = 0;


    public static boolean doubleDialog;
    String changeBtn = "";
    String level = "";
    /**
     * Category index parsed from the intent in onCreate and used by gameOver to pick the score
     * reference from the mediumlocks array; the grid click listener's parameter of the same name
     * hides it inside that listener.
     */
    int position;

    private AdRequest adRequest;

    private MediaPlayer level_unlocked_music;
    private MediaPlayer gameover_music;
    private MediaPlayer timeup_music;

    /**
     * Looks up the views and recreates the handlers, then refills images with the 50 drawables
     * named by the difficulty prefix plus 1 to 50, e.g. quickthinking_m7 for medium. It runs on
     * every round because setQuestion calls it after changing listSize, so the picture set follows
     * the newly drawn difficulty.
     */
    private void BindData() {
        mTopLayout = (RelativeLayout) findViewById(R.id.topLayout);
        mTopLayout.setBackgroundResource(R.drawable.quickthinking_image_grey_bg);
        mBack = (ImageView) findViewById(R.id.imgBack);
        grid = (GridView) findViewById(R.id.grid);

        mGridLayout = (RelativeLayout) findViewById(R.id.gridlayout);

        mScore = findViewById(R.id.scorenum);
        mLblScore = findViewById(R.id.lblScore);
        questionText = (TextView) findViewById(R.id.showtext);

        mPbar = (ProgressBar) findViewById(R.id.pgbar);
        // New handlers are made on each call; stopProgressBar removes callbacks only from the
        // current handler1, and the back-press Yes button clears only the current
        // stopDialogHandler.
        handler1 = new Handler();
        stopDialogHandler = new Handler();

        mainImage = (ImageView) findViewById(R.id.mainimage);
        mainImage.setBackgroundResource(R.color.trans);
        mDirectionImage = (ImageView) findViewById(R.id.directionimage);

        // Cleared first so repeated calls do not append another 50 ids to the list.
        images.clear();
        mScore.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Alegreya-Regular.ttf"));
        mLblScore.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Alegreya-Regular.ttf"));
        questionText.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Alegreya-Regular.ttf"));

        if (listSize == 2) {
            for (int i = 1; i <= 50; i++) {
                // getIdentifier resolves the resource by name at run time and returns 0 when no
                // drawable has that name.
                int resID = getResources().getIdentifier("quickthinking_e" + i, "drawable", getPackageName());

                images.add(resID);
            }
        } else if (listSize == 3) {
            for (int i = 1; i <= 50; i++) {
                int resID = getResources().getIdentifier("quickthinking_m" + i, "drawable", getPackageName());
                images.add(resID);
            }
        } else if (listSize == 4) {
            for (int i = 1; i <= 50; i++) {
                int resID = getResources().getIdentifier("quickthinking_h" + i, "drawable", getPackageName());
                images.add(resID);
            }
        }
        greehHandler = new Handler();
    }

    /**
     * Starts a round. Shuffling the three names and taking the middle one gives each difficulty an
     * equal chance, and the difficulty fixes the picture set, the time limit and the grid: easy
     * has 2 cells in 2 columns and limit 5, medium 3 cells in 3 columns and limit 4, hard 4 cells
     * in 2 columns and limit 3.
     */
    private void setQuestion() {
        ArrayList<String> levels = new ArrayList<String>();
        levels.add("easy");
        levels.add("medium");
        levels.add("hard");
        Collections.shuffle(levels);
        // Replaces the level read from the intent in onCreate, so each round draws its own
        // difficulty.
        level = levels.get(1);
        Log.e("mode is - ", "" + level);
        if (level.equals("easy")) {
            listSize = 2;
            mPrLimit = 5;
        } else if (level.equals("medium")) {
            listSize = 3;
            mPrLimit = 4;
        } else {
            listSize = 4;
            mPrLimit = 3;
        }

        // BindData must come after listSize is set, since it reads listSize to load the matching
        // pictures.
        BindData();
        mPbar.setProgress(0);
        mPbar.setMax(mPrLimit);
        if (listSize == 2) {
            grid.setNumColumns(2);
            mLevel = 1;
            // When height exceeds width by less than 200 px, the arrow is sized from the height
            // and the main picture is that size divided by 1.72; e.g. height 1000 gives an arrow
            // of 285 by 222 and a picture of 165 by 129.
            if (mHeight - mWidth < 200) {
                RelativeLayout.LayoutParams mDirectionImageLayoutParam = (RelativeLayout.LayoutParams) mDirectionImage.getLayoutParams();
                mDirectionImageLayoutParam.height = (int) (mHeight / 3.5f);
                mDirectionImageLayoutParam.width = (int) (mHeight / 4.5f);
                int hx = (int) (mHeight / 4.5f);
                mDirectionImage.setLayoutParams(mDirectionImageLayoutParam);

                RelativeLayout.LayoutParams mMianImageLayoutParam = (RelativeLayout.LayoutParams) mainImage.getLayoutParams();
                mMianImageLayoutParam.height = (int) ((int) (mHeight / 3.5f) / 1.72);
                mMianImageLayoutParam.width = (int) (hx / 1.72);
                mainImage.setLayoutParams(mMianImageLayoutParam);
            }
        } else if (listSize == 3) {
            grid.setNumColumns(3);
            mLevel = 2;
            if (mHeight - mWidth < 200) {
                RelativeLayout.LayoutParams mDirectionImageLayoutParam = (RelativeLayout.LayoutParams) mDirectionImage.getLayoutParams();
                mDirectionImageLayoutParam.height = (int) (mHeight / 3.5f);
                mDirectionImageLayoutParam.width = (int) (mHeight / 4.5f);
                int hx = (int) (mHeight / 4.5f);
                mDirectionImage.setLayoutParams(mDirectionImageLayoutParam);

                RelativeLayout.LayoutParams mMianImageLayoutParam = (RelativeLayout.LayoutParams) mainImage.getLayoutParams();
                mMianImageLayoutParam.height = (int) ((int) (mHeight / 3.5f) / 1.72);
                mMianImageLayoutParam.width = (int) (hx / 1.72);
                mainImage.setLayoutParams(mMianImageLayoutParam);
            }

        } else {
            grid.setNumColumns(2);
            mLevel = 3;
        }
        // Hard rounds size the arrow and picture from the height whatever the aspect; height 1000
        // gives an arrow of 181 by 153 and a picture of 105 by 88.
        if (mLevel == 3) {
            RelativeLayout.LayoutParams mDirectionImageLayoutParam = (RelativeLayout.LayoutParams) mDirectionImage.getLayoutParams();
            mDirectionImageLayoutParam.height = (int) (mHeight / 5.5f);
            mDirectionImageLayoutParam.width = (int) (mHeight / 6.5f);
            int hx = (int) (mHeight / 6.5f);
            mDirectionImage.setLayoutParams(mDirectionImageLayoutParam);

            RelativeLayout.LayoutParams mMianImageLayoutParam = (RelativeLayout.LayoutParams) mainImage.getLayoutParams();
            mMianImageLayoutParam.height = (int) ((int) (mHeight / 5.5f) / 1.72);
            mMianImageLayoutParam.width = (int) (hx / 1.72);
            mainImage.setLayoutParams(mMianImageLayoutParam);
        }
        stopProgressBar();
        timeUp = false;
        grid.setEnabled(true);
        mPbar.setProgress(0);

        // Picks a picture index from 0 to 49 that differs from the previous round; since
        // preQuestionNum starts at 0, the first round never uses index 0.
        questionNum = getRandomNumberInRange(0, images.size() - 1);
        while (questionNum == preQuestionNum) {
            questionNum = getRandomNumberInRange(0, images.size() - 1);
        }


        mainImage.setImageResource(images.get(questionNum));
        mainImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        gridImages.clear();
        // Fills the grid with mLevel + 1 copies of the same picture; only the rotation differs
        // between cells.
        for (int i = 0; i <= mLevel; i++) {
            gridImages.add(images.get(questionNum));
        }
        mTiledAngle = getRandomNumberInRange(0, 180);

        mRanNum = getRandomNumberInRange(0, 1);
        if (mRanNum == 0) {
            mDirectionImage.setImageResource(R.drawable.quickthinking_rightdirection);
        } else {
            mDirectionImage.setImageResource(R.drawable.quickthinking_leftdirection);
        }
        setRotationList();
        // The arrow set in this block is the one the player sees. For 0 the angles stay as
        // generated and the answer is the largest; for 1 every angle is negated and the answer is
        // the smallest, which is the same cell. With angles 40, 70, 30 both pick index 1;
        // CustomGrid rotates by the negated entry, so that cell is turned 70 degrees
        // counterclockwise under the left arrow and 70 degrees clockwise under the right arrow.
        if (mRanNum == 0) {
            mDirectionImage.setImageResource(R.drawable.quickthinking_leftdirection);
            // indexOf returns the first match, but setRotationList keeps angles unique, so the
            // maximum names exactly one cell.
            mCorrectPosition = rotationList.indexOf(Collections.max(rotationList));
        } else {
            mDirectionImage.setImageResource(R.drawable.quickthinking_rightdirection);
            for(int i = 0; i < rotationList.size(); i++){
                rotationList.set(i, rotationList.get(i)*-1);
            }
            mCorrectPosition = rotationList.indexOf(Collections.min(rotationList));
        }
        // The adapter holds references to gridImages and rotationList themselves, so it is set
        // only after both lists are final for this round.
        CustomGrid adapter = new CustomGrid(QuickThinkingActivity7.this, gridImages, rotationList);
        grid.setAdapter(adapter);


        // Remembered so the next round's picture differs from this one.
        preQuestionNum = questionNum;
        // Starts the round timer from time1 as it stands; the correct-tap handler resets time1 to
        // 0 before calling setQuestion.
        setProgressBar();


        // Text sizes come from integer resources chosen by the screen size class, and hard rounds
        // shrink the question text to 85 percent, e.g. 20 becomes 17.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            mLblScore.setTextSize(getResources().getInteger(R.integer.textsize10scorelabel));
            mScore.setTextSize(getResources().getInteger(R.integer.textsize10scoretext));
            if (mLevel == 3) {
                questionText.setTextSize((int) (getResources().getInteger(R.integer.textsize10) * 0.85));
            } else {
                questionText.setTextSize(getResources().getInteger(R.integer.textsize10));
            }
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            mLblScore.setTextSize(getResources().getInteger(R.integer.textsize7scorelabel));
            mScore.setTextSize(getResources().getInteger(R.integer.textsize7scoretext));
            if (mLevel == 3) {
                questionText.setTextSize((int) (getResources().getInteger(R.integer.textsize7) * 0.85));
            } else {
                questionText.setTextSize(getResources().getInteger(R.integer.textsize7));
            }
        } else {
            mLblScore.setTextSize(getResources().getInteger(R.integer.textsize5scorelabel));
            mScore.setTextSize(getResources().getInteger(R.integer.textsize5scoretext));
            if (mLevel == 3) {
                questionText.setTextSize((int) (getResources().getInteger(R.integer.textsize5) * 0.85));
            } else {
                questionText.setTextSize(getResources().getInteger(R.integer.textsize5));
            }
        }

    }

    // Each next angle is unique and differs from the previous one by 10 to 50 degrees
    private void setRotationList() {
        // Starts from a random angle in 0..180 and draws each next one by rejection; after 100,
        // only 50..90 and 110..150 are accepted. Each previous angle leaves at least 41 candidates
        // and at most three are taken, so the loop always finds one. Only neighbouring angles are
        // spaced apart: 100, 140, 105 is a valid list.
        int tmpAngle = 0, startAngle = 0;
        startAngle = getRandomNumberInRange(0, 180);
        rotationList.clear();
        // Produces mLevel + 1 angles, one per grid cell, with the first taken as drawn.
        for (int i = 0; i <= mLevel; i++) {
            if (rotationList.size() == 0) {
                rotationList.add(startAngle);
                continue;
            }
            do {
                tmpAngle = getRandomNumberInRange(0, 180);
            } while (rotationList.contains(tmpAngle) || (Math.abs(startAngle - tmpAngle) < 10 || Math.abs(startAngle - tmpAngle) > 50));

            rotationList.add(tmpAngle);
            startAngle = tmpAngle;
        }

    }

    /**
     * Sets up a full-screen layout, measures the screen, reads the extras, starts the first round
     * and wires the back button and grid taps. The Category extra must be a numeric string, since
     * Integer.parseInt throws NumberFormatException otherwise; the same string is the
     * SharedPreferences key for the best score.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_tilled2);

        Intent intent = getIntent();
        level = intent.getStringExtra("level");

        // Display metrics must be read before setQuestion, because its sizing and the adapter's
        // cell sizes are derived from mHeight and mWidth.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mHeight = metrics.heightPixels;
        mWidth = metrics.widthPixels;
        bundle = getIntent().getExtras();
        position = Integer.parseInt(bundle.getString("Category"));
        mSharePrefrence = getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = mSharePrefrence.edit();
        editor = this.getSharedPreferences(pref, Context.MODE_PRIVATE).edit();

        // Created here and released in onDestroy; the back-press Cancel button resumes it when it
        // had stopped partway.
        timeup_music = MediaPlayer.create(this,R.raw.timeup5sec);
        timeup_music.setVolume(100,100);

        setQuestion();

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
        // The back button is a square one twelfth of the screen width, e.g. 90 px on a 1080 px
        // wide screen.
        RelativeLayout.LayoutParams mBackParams = (RelativeLayout.LayoutParams) mBack.getLayoutParams();
        mBackParams.height = mWidth / 12;
        mBackParams.width = mWidth / 12;
        mBack.setLayoutParams(mBackParams);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                // position here is the tapped cell, not the category field. Taps count only while
                // time1 is within the limit; after time runs out both branches are skipped and the
                // time-up path's pending gameOver ends the game.
                if (position == mCorrectPosition && time1 <= mPrLimit) {
                    // Disabling the grid blocks further taps until setQuestion re-enables it.
                    grid.setEnabled(false);
                    grid.getChildAt(mCorrectPosition).findViewById(R.id.indicator).setBackgroundColor(Color.GREEN);
                    grid.getChildAt(mCorrectPosition).findViewById(R.id.bgimage).setBackgroundColor(getResources().getColor(R.color.main_list_txt));
                    stopProgressBar();
                    // The 500 ms pause lets the green mark show before the next round replaces the
                    // grid.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            playerSoce += 10;
                            mScore.setText("" + playerSoce);
                            time1 = 0;
                            setQuestion();
                            // setQuestion restarts the timer, so if the back-press dialog opened
                            // during the pause the timer is stopped again to stay frozen behind
                            // it.
                            if (backPressDialog != null && backPressDialog.isShowing())
                                stopProgressBar();

                        }
                    }, 500);
                } else if (time1 <= mPrLimit) {
                    grid.setEnabled(false);
                    grid.getChildAt(position).findViewById(R.id.indicator).setBackgroundColor(Color.RED);
                    stopProgressBar();
                    // Posted on stopDialogHandler so the back-press Yes button can cancel it with
                    // removeCallbacksAndMessages.
                    stopDialogHandler.postDelayed(new Runnable() {
                        public void run() {
                            gameOver();
                        }
                    }, 500);
                }
            }
        });

        //ALL KIND OF ADS**************************************************

        //initialize Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Loads the banner and native ads into the two containers; the same helper is resumed,
        // paused and destroyed from the lifecycle callbacks.
        LinearLayout adsLayout = (LinearLayout)findViewById(R.id.adslayoutq2);
        FrameLayout fl_adplaceholder=(FrameLayout) findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this,adsLayout, fl_adplaceholder);
        //ALL KIND OF ADS END**************************************************
    }

    /**
     * Builds the ad request from the stored consent flag: when googleads_consent_np is true, the
     * npa=1 extra asks AdMob for non-personalized ads, otherwise a plain request is built. Passing
     * 1 also calls Req_AdmobNative.
     */
    void Req_Admob(int i) {

        if (!mSharePrefrence.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA","ADS********************_PERSNAL");
        }else{
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA","ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        if(i==1)
            Req_AdmobNative();
    }
    void Req_AdmobNative() {

    }

    /**
     * Returns true only when there is an active network and it is connected; a null active network
     * counts as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * runnable1 is null until the first setProgressBar call, so the check covers calls made before
     * any tick was scheduled.
     */
    private void stopProgressBar() {
        if (runnable1 != null)
            handler1.removeCallbacks(runnable1);
        timerRunning = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        stopProgressBar();
        // stopProgressBar above always clears timerRunning, so this restarts the timer unless the
        // back-press dialog is showing or the game is over. That keeps the clock frozen behind the
        // back-press dialog and after game over. It also restarts the timer that setQuestion
        // started in onCreate, giving a fresh 1 s delay.
        if (!timerRunning && (backPressDialog == null || !backPressDialog.isShowing()) && gameOverDialog == null) {
            setProgressBar();
        }
        ads_bannerAndNativeBanner.adsOnResume();
    }

    /**
     * Stops the ticker while the screen is hidden so time1 does not advance; onResume decides
     * whether to restart it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (timerRunning)
            stopProgressBar();
        ads_bannerAndNativeBanner.adsOnPause();
    }

    /**
     * Releases the players; each is checked for null because gameover_music exists only after
     * gameOver has run.
     */
    @Override
    public void onDestroy() {

        ads_bannerAndNativeBanner.adsOnDestroy();
        if (timeup_music != null)
            timeup_music.release();
        if (gameover_music != null)
            gameover_music.release();
        super.onDestroy();
    }

    /**
     * Schedules one tick pBarTime ms ahead and re-arms itself from inside the tick, so time1 grows
     * by 1 per second. Each call first cancels the tick pending on handler1.
     */
    public void setProgressBar() {

        stopProgressBar();
        runnable1 = new Runnable() {
            public void run() {

                // Trace with mPrLimit 5: ticks raise time1 from 0 to 6; the tick that reaches 6
                // re-arms, then the check below sees 6 > 5, removes that new tick and ends the
                // round about 6 seconds after it began.
                if (time1 <= mPrLimit) {
                    time1 = time1 + 1;
                    mPbar.setProgress(time1);
                    setProgressBar();
                }

                if (time1 > mPrLimit) {
                    timeUp = true;
                    // Marks the correct cell before the game-over callback so the player sees the
                    // answer.
                    grid.getChildAt(mCorrectPosition).findViewById(R.id.option).setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner_right));
                    stopProgressBar();

                    // Same 500 ms delay and handler as a wrong tap, so the back-press Yes button
                    // can cancel it too.
                    stopDialogHandler.postDelayed(new Runnable() {
                        public void run() {
                            gameOver();
                        }
                    }, 500);


                }
            }

        };
        handler1.postDelayed(runnable1, pBarTime);
        timerRunning = true;

    }

    /**
     * Freezes the timer and shows a quit dialog. Yes saves a new best score, drops any pending
     * game over, logs the abandoned game and returns to GameTutorial with the original extras;
     * Cancel closes the dialog and resumes play.
     */
    @Override
    public void onBackPressed() {

        stopProgressBar();
        backPressDialog = new Dialog(this);
        backPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        backPressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        backPressDialog.setContentView(R.layout.custom_alert_dialog);

        new FontChangeCrawler(getAssets(), getResources().getString(R.string.quithink_font_style)).replaceFonts((ViewGroup) backPressDialog.findViewById(android.R.id.content));

        backPressDialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a higher score replaces the stored best for this category key; commit
                // writes it synchronously before the activity finishes.
                if (mSharePrefrence.getInt(bundle.getString("Category"), 0) < playerSoce) {
                    editor.putInt(bundle.getString("Category"), playerSoce);
                    editor.commit();
                }
                backPressDialog.cancel();
                // Without this, a game over scheduled by a wrong tap or a timeout could still fire
                // after leaving.
                stopDialogHandler.removeCallbacksAndMessages(null);
                playerSoce = 0;
                finish();
                Intent intent = new Intent(QuickThinkingActivity7.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
                MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
            }
        });
        backPressDialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                backPressDialog.cancel();

                // A game that has already ended stays stopped; otherwise the timer resumes with
                // time1 where it was.
                if (gameOverDialog == null)
                    setProgressBar();
                // Resumes the time-up sound only when it stopped partway and is not playing now.
                if(timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying())
                    timeup_music.start();

            }
        });
        // Neither the back key nor an outside touch dismisses it, so one of the two buttons must
        // be used.
        backPressDialog.setCancelable(false);
        backPressDialog.setCanceledOnTouchOutside(false);
        backPressDialog.show();


    }

    /**
     * Adapter for the round's grid: one cell per entry of the picture list, each showing its
     * picture rotated by the negated angle at the same index. Both lists are the ones passed in,
     * held by reference.
     */
    public class CustomGrid extends BaseAdapter {
        private Context mContext;
        private ArrayList<Integer> images = new ArrayList<Integer>();
        ArrayList<Integer> rotationList;

        public CustomGrid(Context c, ArrayList images, ArrayList rList) {
            mContext = c;
            this.images = images;

            this.rotationList = rList;
        }

        /**
         * The count equals mLevel + 1, since setQuestion builds the picture list that way.
         */
        public int getCount() {
            return images.size();
        }


        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        private int lastPosition = -1;

        private static final int FADE_DURATION = 1000;

        private void setFadeAnimation(View view, int position) {

            Random r = new Random();
            TranslateAnimation anim = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, r.nextFloat(),
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, r.nextFloat(),
                    Animation.RELATIVE_TO_PARENT, 0.0f
            );
            anim.setDuration(r.nextInt(500) + 100);
            anim.setRepeatMode(Animation.REVERSE);
            view.startAnimation(anim);


        }

        /**
         * Builds a cell only when convertView is null; a recycled view is returned unchanged with
         * its earlier picture and rotation. Sizes come from the screen height per level: height
         * 1000 gives 285 px squares for easy (200 when height exceeds width by under 200 px), 166
         * px for medium, and 181 by 153 for hard (125 by 105 in that near-square case).
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View grid;

            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {

                grid = new View(mContext);
                grid = inflater.inflate(R.layout.grid_single, null);
                ImageView grid_image = (ImageView) grid.findViewById(R.id.grid_image);
                RelativeLayout indicator = (RelativeLayout) grid.findViewById(R.id.indicator);
                indicator.setVisibility(View.VISIBLE);

                grid_image.setImageResource(images.get(position));
                // Negating the angle turns a positive entry counterclockwise, since View rotation
                // is clockwise for positive degrees.
                grid_image.setRotation(-rotationList.get(position));
                if (mLevel == 1) {
                    ViewGroup.LayoutParams mPramas = grid_image.getLayoutParams();
                    mPramas.height = (int) (mHeight / 3.5f);
                    mPramas.width = (int) (mHeight / 3.5f);
                    if (mHeight - mWidth < 200) {
                        mPramas.height = (int) (mHeight / 5f);
                        mPramas.width = (int) (mHeight / 5f);
                    }
                    grid_image.setLayoutParams(mPramas);
                } else if (mLevel == 2) {
                    ViewGroup.LayoutParams mPramas = grid_image.getLayoutParams();
                    mPramas.height = (int) (mHeight / 6f);
                    mPramas.width = (int) (mHeight / 6f);
                    grid_image.setLayoutParams(mPramas);
                } else if (mLevel == 3) {
                    // This cast requires grid_image's parent in grid_single to be a
                    // RelativeLayout.
                    RelativeLayout.LayoutParams mPramas = (RelativeLayout.LayoutParams) grid_image.getLayoutParams();

                    mPramas.height = (int) (mHeight / 5.5f);
                    mPramas.width = (int) (mHeight / 6.5f);
                    if (mHeight - mWidth < 200) {
                        mPramas.height = (int) (mHeight / 8f);
                        mPramas.width = (int) (mHeight / 9.5f);
                    }
                    grid_image.setLayoutParams(mPramas);

                    RelativeLayout.LayoutParams newLayoutParameters = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
                    // For hard rounds the indicator spans half the screen width, one column of the
                    // two-column grid.
                    newLayoutParameters.width = mWidth / 2;
                    indicator.setLayoutParams(newLayoutParameters);
                }

            } else {

                grid = (View) convertView;
            }

            return grid;
        }
    }

    //This function generates a random number between min and max
    private static int getRandomNumberInRange(int min, int max) {
        // Both ends are inclusive: (0, 1) returns 0 or 1 because nextInt(2) yields 0 or 1 before
        // min is added. Equal bounds throw, so a one-picture list would make setQuestion throw.
        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    /**
     * Ends the game: marks the correct cell, stops the timer, stores a new best score, builds the
     * result dialog, then opens GameScoreActivity with the current and best scores.
     */
    public void gameOver() {
        grid.getChildAt(mCorrectPosition).findViewById(R.id.indicator).setBackgroundColor(Color.GREEN);
        grid.getChildAt(mCorrectPosition).findViewById(R.id.bgimage).setBackgroundColor(getResources().getColor(R.color.main_list_txt));
        doubleDialog = false;
        stopProgressBar();
        // The easylocks values are only read and logged; mediumlocks supplies the score reference
        // for the tiers below.
        TypedArray ta = getResources().obtainTypedArray(R.array.easylocks);
        int n = ta.length();
        Integer[] EasyLocks = new Integer[n];
        for (int i = 0; i < n; i++) {
            EasyLocks[i] = ta.getInteger(i, 0);
        }
        ta.recycle();
        for (int i = 0; i < n; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + EasyLocks[i]);
        }
        TypedArray mt = getResources().obtainTypedArray(R.array.mediumlocks);
        n = mt.length();
        Integer[] MediumLocks = new Integer[n];
        for (int i = 0; i < n; i++) {
            MediumLocks[i] = mt.getInteger(i, 0);
        }
        mt.recycle();
        for (int i = 0; i < n; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + MediumLocks[i]);
        }

        Integer highScore = mSharePrefrence.getInt(bundle.getString("Category"), 0);
        // Saving happens before the dialog text is filled, so the high score shown already
        // includes a new record.
        if (mSharePrefrence.getInt(bundle.getString("Category"), 0) < playerSoce) {
            editor.putInt(bundle.getString("Category"), playerSoce);
            editor.commit();
        }
        gameOverDialog = new Dialog(this);
        gameOverDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        gameOverDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String lang = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", lang);
        // contains("en") picks the English layout for any language code holding those letters;
        // every other language gets the alternate layout.
        if (lang.contains("en")) {
            gameOverDialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            gameOverDialog.setContentView(R.layout.custom_dialog_gameover22);
        }
        ((TextView) gameOverDialog.findViewById(R.id.txtScore)).setText("Your Score: " + playerSoce);
        ((TextView) gameOverDialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " + mSharePrefrence.getInt(bundle.getString("Category"), 0));

        Log.e("txtScore text", ((TextView) gameOverDialog.findViewById(R.id.txtScore)).getText().toString());

        new FontChangeCrawler(getAssets(), getResources().getString(R.string.quithink_font_style)).replaceFonts((ViewGroup) gameOverDialog.findViewById(android.R.id.content));
        if (timeUp) {
            ((TextView) gameOverDialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }
        Integer emoji = 0;
        // Tiers are percentages of MediumLocks[position] in integer arithmetic: with example
        // values of 200 for the lock and 25 for poor, the threshold is 50, so a score of 40 is
        // poor. Each tier picks a random emoji from its array and a sound; good and better share
        // one sound.
        if (playerSoce < (MediumLocks[position] * getResources().getInteger(R.integer.poor)) / 100) {
            TypedArray poor_emoji = getResources().obtainTypedArray(R.array.poor_emoji);
            n = poor_emoji.length();
            Integer[] poor_emoji_array = new Integer[n];
            for (int i = 0; i < n; i++) {
                poor_emoji_array[i] = poor_emoji.getResourceId(i, 0);
            }
            poor_emoji.recycle();
            int randomEmoji = new Random().nextInt(n);
            emoji = poor_emoji_array[randomEmoji];
            gameover_music = MediaPlayer.create(this,R.raw.poor_gameover);
            gameover_music.setVolume(100,100);
        } else if (playerSoce < (MediumLocks[position] * getResources().getInteger(R.integer.good)) / 100) {
            TypedArray good_emoji = getResources().obtainTypedArray(R.array.good_emoji);
            n = good_emoji.length();
            Integer[] good_emoji_array = new Integer[n];
            for (int i = 0; i < n; i++) {
                good_emoji_array[i] = good_emoji.getResourceId(i, 0);
            }
            good_emoji.recycle();
            int randomEmoji = new Random().nextInt(n);
            emoji = good_emoji_array[randomEmoji];
            gameover_music = MediaPlayer.create(this,R.raw.medium_gameover);
            gameover_music.setVolume(100,100);
        } else if (playerSoce < (MediumLocks[position] * getResources().getInteger(R.integer.better)) / 100) {
            TypedArray better_emoji = getResources().obtainTypedArray(R.array.better_emoji);
            n = better_emoji.length();
            Integer[] better_emoji_array = new Integer[n];
            for (int i = 0; i < n; i++) {
                better_emoji_array[i] = better_emoji.getResourceId(i, 0);
            }
            better_emoji.recycle();
            int randomEmoji = new Random().nextInt(n);
            emoji = better_emoji_array[randomEmoji];
            gameover_music = MediaPlayer.create(this,R.raw.medium_gameover);
            gameover_music.setVolume(100,100);
        } else {
            TypedArray best_emoji = getResources().obtainTypedArray(R.array.best_emoji);
            n = best_emoji.length();
            Integer[] best_emoji_array = new Integer[n];
            for (int i = 0; i < n; i++) {
                best_emoji_array[i] = best_emoji.getResourceId(i, 0);
            }
            best_emoji.recycle();
            int randomEmoji = new Random().nextInt(n);
            emoji = best_emoji_array[randomEmoji];
            gameover_music = MediaPlayer.create(this,R.raw.good_gameover);
            gameover_music.setVolume(100,100);
        }
        ((ImageView) gameOverDialog.findViewById(R.id.imgEmoji)).setImageResource(emoji);
        // Home only closes the screen; Back returns to GameTutorial and Play Again restarts this
        // activity, both forwarding the original extras so Category is still present.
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

                Intent intent = new Intent(QuickThinkingActivity7.this, GameTutorial.class);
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
                Intent intent = new Intent(QuickThinkingActivity7.this, QuickThinkingActivity7.class);
                intent.putExtras(getIntent().getExtras());
                Log.e("level", level);
                startActivity(intent);
            }
        });
        gameOverDialog.setCancelable(false);
        gameOverDialog.setCanceledOnTouchOutside(false);

        // gameover_music is non-null here because every tier branch above creates it.
        gameover_music.start();

        // The score screen receives the current score and the stored best, which already includes
        // a new record.
        Intent gameScoreIntent = new Intent(QuickThinkingActivity7.this, GameScoreActivity.class);
        Log.e("GameScore", "Score "+ playerSoce);
        gameScoreIntent.putExtra("currentscore", playerSoce);
        gameScoreIntent.putExtra("highscore", mSharePrefrence.getInt(bundle.getString("Category"), 0));
        startActivity(gameScoreIntent);
        IsDialogOpen = true;
    }

}
