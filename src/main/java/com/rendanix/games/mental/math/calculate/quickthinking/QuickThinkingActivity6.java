/*
 * Runs a timed memory round: one picture is shown, then a second picture, and the player taps Same
 * or Different before the countdown ends. setQuestion picks a random speed and a picture pair,
 * shows the first picture and starts a Handler-driven tick chain. After three ticks the chain
 * switches to the second screen, reveals the two-button grid and starts a second chain. A correct
 * tap adds 10 points and starts a new round through setQuestion, while a wrong tap or the second
 * chain running out calls gameOver half a second later. gameOver stores a new high score under the
 * Category extra and grades the score against a per-category threshold. mScreem, time1, time2 and
 * timerRunning are shared by the timer, lifecycle and dialog code, so pausing and resuming
 * continue the same screen.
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
import android.view.animation.AnimationUtils;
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

public class QuickThinkingActivity6 extends AppCompatActivity {

    private MediaPlayer timeup_music, gameover_music, level_unlocked_music;

    Bundle bundle;
    /**
     * Filled in initData with 54 drawable ids; num1 and num2 index into this list, so its size
     * bounds both picks in getRandomNumver.
     */
    ArrayList<Integer> images = new ArrayList<Integer>();
    ImageView mObjectImg1, mObjectImg2;

    GridView mBtnGrid;
    TextView mScreenNum, mLblScore, mScore;
    RelativeLayout mTopLayout;
    ProgressBar mPbar;
    /**
     * Grows by 10 per correct answer and is compared with the stored high score when the game ends
     * or the player quits.
     */
    int playerSoce = 0;
    /**
     * Delay in milliseconds between timer ticks, set each round by setQuestion to 1000, 750 or
     * 584.
     */
    int pBarTime = 1000;
    /**
     * time1 counts first-screen ticks from 0 to 3; time2 starts at -1 on the second screen and
     * goes past 3 on its fifth tick, which means time up. mScreem is 1 or 2 and tells
     * showComponents and stopProgressBar which screen is active.
     */
    int time1 = 0, time2 = 0, mScreem = 1;
    /**
     * Read and reset to 0 by getRandomNumver when they equal 2.
     */
    int mSameBtnCounter = 0;
    int mDifferntBtnCounter = 0;
    /**
     * Set from the intent in onCreate, then replaced by setQuestion with a random mode each round.
     */
    String level = "";
    RelativeLayout mImagesContainer;
    String changeBtn = "";
    int num1, num2;
    ImageView mBack;
    Animation animSB, animSB2;
    private final String pref = "MyPref";
    SharedPreferences mSharePrefrence;
    SharedPreferences.Editor editor;

    /**
     * stopDialogHandler carries the delayed gameOver calls, so the back dialog's Yes button can
     * drop them all with removeCallbacksAndMessages.
     */
    Handler handler1, handler2, greehHandler, redHandler, stopDialogHandler;
    /**
     * Set when the second screen runs out; gameOver then replaces the dialog title with the
     * time-up text.
     */
    boolean timeUp = false;

    /**
     * True while a tick runnable is posted; stopProgressBar clears it, and onResume and onPause
     * check it so a second chain is never posted on top of a running one.
     */
    boolean timerRunning;

    /**
     * Grid position 0 is Same and 1 is Different; the click handler and the time-up highlight both
     * rely on this order.
     */
    String[] mGridButtonText = {"Same", "Different"};


    /**
     * gameOverDialog stays null until gameOver runs, so a non-null value tells onResume and the
     * back dialog's Cancel not to restart the timer.
     */
    Dialog gameOverDialog = null, backPressDialog = null;

    String gameData;

    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    static boolean startboolGreen, startboolRed, stopboolGreen, stopboolRed;

    public static boolean IsDialogOpen = false, doubleDialog = false;


    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    public static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";

    Runnable runnable1, runnable2;

    private AdRequest adRequest;

    /**
     * Filled in onCreate before initData, because initData and CustomGrid size views from these
     * pixel values.
     */
    int mHeight = 0, mWidth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested after content
        // is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_object_change);
        // Screen size is read before initData because initData sets the image container's width
        // and height from it.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mHeight = metrics.heightPixels;
        mWidth = metrics.widthPixels;
        initData();
        level = getIntent().getStringExtra("level");


        // Masks screenLayout down to its size bucket and picks the xlarge, large or default
        // integer resources for the three labels.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            mScreenNum.setTextSize(getResources().getInteger(R.integer.textsize10));
            mLblScore.setTextSize(getResources().getInteger(R.integer.textsize10scorelabel));
            mScore.setTextSize(getResources().getInteger(R.integer.textsize10scoretext));

        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            mScreenNum.setTextSize(getResources().getInteger(R.integer.textsize7));
            mLblScore.setTextSize(getResources().getInteger(R.integer.textsize7scorelabel));
            mScore.setTextSize(getResources().getInteger(R.integer.textsize7scoretext));
        } else {

            mScreenNum.setTextSize(getResources().getInteger(R.integer.textsize5));
            mLblScore.setTextSize(getResources().getInteger(R.integer.textsize5scorelabel));
            mScore.setTextSize(getResources().getInteger(R.integer.textsize5scoretext));
        }

        Log.d("sifvinvi", "0st");

        // Starts the first round and its timer, so timerRunning is already true when onResume runs
        // and no second chain is started there.
        setQuestion();
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mBack.getLayoutParams();
        // The back button is a square one twelfth of the screen width, e.g. 90 px on a 1080 px
        // wide screen.
        mParams.height = mWidth / 12;
        mParams.width = mWidth / 12;
        mBack.setLayoutParams(mParams);
        mBtnGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v, final int position, long id) {
                final Handler handler = new Handler();
                // Disabling the grid and stopping the timer first keeps a second tap or a late
                // tick from acting on the same round.
                mBtnGrid.setEnabled(false);
                stopProgressBar();
                // Same is right when both indexes match. The time2 <= 3 guard rejects taps after
                // the time-up tick has set time2 to 4; such taps fall through every branch,
                // leaving only the grid disabled and the timer stopped.
                if (position == 0 && num1 == num2 && time2 <= 3) {
                    mBtnGrid.getChildAt(position).findViewById(R.id.option).setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner_right));
                    // The 500 ms delay lets the right-answer background show before setQuestion
                    // replaces the adapter and its buttons.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playerSoce = playerSoce + 10;
                            mScore.setText(playerSoce + "");
                            Log.d("sifvinvi", "1st");
                            setQuestion();
                            // setQuestion has just restarted the timer; if the back dialog opened
                            // during the delay, the timer is stopped again so it does not run
                            // beneath the dialog.
                            if (backPressDialog != null && backPressDialog.isShowing()) {
                                stopProgressBar();
                            }
                            // Keeps the grid hidden during the new first screen; showComponents
                            // shows it again on screen 2.
                            mBtnGrid.setVisibility(View.GONE);
                        }
                    }, 500);
                } else if (position == 1 && num1 != num2 && time2 <= 3) {
                    mBtnGrid.getChildAt(position).findViewById(R.id.option).setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner_right));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playerSoce = playerSoce + 10;
                            mScore.setText(playerSoce + "");
                            Log.d("sifvinvi", "2nd");
                            setQuestion();
                            if (backPressDialog != null && backPressDialog.isShowing()) {
                                stopProgressBar();
                            }
                            mBtnGrid.setVisibility(View.GONE);
                        }
                    }, 500);
                } else if (time2 <= 3) {
                    if (position == 0) {
                        mBtnGrid.getChildAt(1).findViewById(R.id.option).setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner_right));
                    } else {
                        mBtnGrid.getChildAt(0).findViewById(R.id.option).setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner_right));
                    }
                    mBtnGrid.getChildAt(position).findViewById(R.id.option).setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner_wrong));

                    Log.d("sifvinvi", "wrong choice");
                    stopProgressBar();
                    // Posted on stopDialogHandler so that quitting through the back dialog can
                    // cancel it before it fires.
                    stopDialogHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gameOver();
                        }
                    }, 500);

                }
            }
        });

        // Initialization uses an empty callback; the banner and native ads are loaded by the
        // helper into the two placeholder views.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LinearLayout rv = (LinearLayout) findViewById(R.id.adslayoutq2);
        FrameLayout fl = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, rv, fl);
    }


    /**
     * A plain request is built unless the stored googleads_consent_np flag is true, in which case
     * npa=1 is passed as AdMob network extras to ask for non-personalized ads. The flag defaults
     * to false.
     */
    void Req_Admob(int ad_type) {
        if (!mSharePrefrence.getBoolean("googleads_consent_np", false)) {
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

        if (ad_type == 1) {
            Req_AdmobNative();
        }
    }

    void Req_AdmobNative() {
    }


    /**
     * Returns true only when an active network exists and is connected; a null active network
     * gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connmgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connmgr.getActiveNetworkInfo();
        if (info != null && info.isConnected())
            return true;
        else
            return false;
    }

    /**
     * Must run after setContentView and after mWidth and mHeight are set, since it looks up views
     * and sizes the image container.
     */
    public void initData() {
        mTopLayout = (RelativeLayout) findViewById(R.id.topLayout);
        mBtnGrid = (GridView) findViewById(R.id.btnsgrid);
        mBtnGrid.setNumColumns(2);
        mTopLayout.setBackgroundResource(R.drawable.quickthinking_image_grey_bg);
        bundle = getIntent().getExtras();
        // The Category extra must be a decimal integer string. Its int value indexes the lock
        // arrays in gameOver, and the raw string is the SharedPreferences key for the high score.
        position = Integer.parseInt(bundle.getString("Category"));
        mSharePrefrence = getSharedPreferences(pref, 0);
        editor = getSharedPreferences(pref, Context.MODE_PRIVATE).edit();
        editor = getSharedPreferences(pref, 0).edit();

        mBack = (ImageView) findViewById(R.id.imgBack);
        // i runs from 1 to 54, giving 54 ids; getIdentifier returns 0 for a name with no matching
        // drawable.
        for (int i = 1; i < 55; i++) {
            int resID = getResources().getIdentifier("quickthinking_p" + i , "drawable", getPackageName());
            images.add(resID);
        }

        mObjectImg1 = (ImageView) findViewById(R.id.img1);
        mObjectImg2 = (ImageView) findViewById(R.id.img2);

        mScore = (TextView) findViewById(R.id.score);
        mPbar = (ProgressBar) findViewById(R.id.pgbar);
        mScreenNum = (TextView) findViewById(R.id.screennumber);
        mLblScore = (TextView) findViewById(R.id.lblScore);

        Typeface myanmar = Typeface.createFromAsset(this.getApplicationContext().getAssets(), "fonts/Alegreya-Regular.ttf");
        mScore.setTypeface(myanmar);
        mScreenNum.setTypeface(myanmar);
        mLblScore.setTypeface(myanmar);

        playerSoce = 0;
        handler1 = new Handler();
        handler2 = new Handler();
        greehHandler = new Handler();
        redHandler = new Handler();
        stopDialogHandler = new Handler();

        mImagesContainer = (RelativeLayout) findViewById(R.id.imagescontainer);

        // The container spans the full width and 70% of the height on xlarge screens, 60%
        // otherwise, e.g. 1152 px on a 1920 px tall screen.
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mImagesContainer.getLayoutParams();
        mParams.width = mWidth;
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            mParams.height = (int) (mHeight * 0.7);
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            mParams.height = (int) (mHeight * 0.6);
        } else {
            mParams.height = (int) (mHeight * .6);
        }
        mImagesContainer.setLayoutParams(mParams);
        // Only restarted from the back dialog's Cancel when it was paused partway through.
        timeup_music = MediaPlayer.create(this, R.raw.timeup5sec);
        timeup_music.setVolume(100, 100);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // With a max of 3, the first screen fills the bar at time1 = 3; the second screen's final
        // value of 4 is clamped to the max.
        mPbar.setMax(3);
        // Restarts the current screen's timer only if it is not already running, no dialog is
        // up and the game is not over. time1 and time2 keep their values, so the round continues where it paused.
        if (!timerRunning && !(backPressDialog != null && backPressDialog.isShowing()) && gameOverDialog == null) {
            if (mScreem == 1) {
                setProgressBar1();
            } else if (mScreem == 2) {
                setProgressBar2();
            }
        }
        ads_bannerAndNativeBanner.adsOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the ticks while the activity is hidden; onResume restarts the chain of the screen
        // stored in mScreem.
        if (timerRunning) {
            stopProgressBar();
        }
        ads_bannerAndNativeBanner.adsOnPause();
    }

    @Override
    public void onDestroy() {
        // Both players are null-checked because gameover_music exists only after gameOver has run.
        ads_bannerAndNativeBanner.adsOnDestroy();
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

    private void setQuestion() {

        // Shuffling three modes and taking index 1 picks easy, medium or hard with equal chance.
        ArrayList<String> modeList = new ArrayList<String>();
        modeList.add("easy");
        modeList.add("medium");
        modeList.add("hard");

        Collections.shuffle(modeList);

        level = modeList.get(1);


        Log.e("mode is - ", "" + level);

        // Screen 1 lasts 3 ticks, e.g. 3000 ms on easy, 2250 ms on medium and 1752 ms on hard;
        // screen 2 ends on its fifth tick, e.g. 5000 ms on easy.
        if (level.equals("easy")) {
            pBarTime = 1000;

        } else if (level.equals("medium")) {

            pBarTime = 750;
        } else {
            pBarTime = 584;
        }

        // Cancels the pending tick before the counters are reset; mScreem still names the previous
        // screen here, so the right runnable is removed.
        stopProgressBar();
        getRandomNumver();
        timeUp = false;

        // Both indexes stay within 0 to images.size() - 1 by the way getRandomNumver draws them.
        mObjectImg1.setImageResource(images.get(num1));
        mObjectImg2.setImageResource(images.get(num2));

        // Random top and left padding moves the first picture within the container, ranging from
        // zero to the container size minus the picture size; before the first layout both sizes
        // are 0, so the padding is 0.
        mImagesContainer.setPadding((int) (Math.random() * (mImagesContainer.getWidth() - mObjectImg1.getWidth())), (int) (Math.random() * (mImagesContainer.getHeight() - mObjectImg1.getHeight())), 0, 0);

        // Reset to screen 1 before showComponents and the timer, since both branch on mScreem.
        mScreem = 1;
        showComponents();
        time1 = 0;

        mPbar.setProgress(0);

        setProgressBar1();

        // A new adapter rebuilds both buttons, clearing the right and wrong backgrounds left from
        // the last round.
        CustomGrid adapter = new CustomGrid(this, mGridButtonText);
        mBtnGrid.setAdapter(adapter);

    }

    /**
     * Removes only the current screen's runnable; the other chain was already removed when
     * setProgressBar1 or setProgressBar2 started.
     */
    public void stopProgressBar() {

        if (mScreem == 1) {

            if (runnable1 != null) {
                handler1.removeCallbacks(runnable1);
            }

        } else if (mScreem == 2) {

            if (runnable2 != null) {
                handler2.removeCallbacks(runnable2);
            }

        }

        timerRunning = false;

    }

    public void getRandomNumver() {

        Random r = new Random();
        // num1 is drawn from 0 to 53, and num2 is then chosen near it, so the two pictures match
        // about half the time.
        int n11 = r.nextInt(images.size());
        num1 = n11;
        // For index 0, nextInt(1) returns 0, so num2 is 0 and the pair always matches.
        if (n11 == 0) {
            Random r12 = new Random();
            n11 = r12.nextInt(num1 + 1);
            num2 = n11;
        } else if (n11 == images.size() - 1) {
            Random r12 = new Random();
            n11 = r12.nextInt(num1 / 2);
            num2 = n11 + num1 / 2;
        } else {
            // num1 = 1 gives num2 of 0 or 1.
            if (num1 == 1) {
                Random r12 = new Random();
                n11 = r12.nextInt(num1 + 1);
                num2 = n11;
            } else {
                // Otherwise num2 is num1 or num1 + 1, e.g. 10 gives 10 or 11; num1 + 1 stays in
                // range because the last index took the branch above.
                Random r12 = new Random();
                n11 = r12.nextInt(2);
                num2 = n11 + num1;
            }
        }
        Log.d("ching11", "n11=" + num1 + ",n12=" + num2);
        // When mSameBtnCounter is 2, num2 is redrawn from 0 to num1 and the counter is reset.
        if (mSameBtnCounter == 2) {
            Random r12 = new Random();
            n11 = r12.nextInt(num1 + 1);
            num2 = n11;
            mSameBtnCounter = 0;
        }
        // When mDifferntBtnCounter is 2, num1 takes num2's value, so the pair matches, and the
        // counter is reset.
        if (mDifferntBtnCounter == 2) {
            num1 = num2;
            mDifferntBtnCounter = 0;
        }

    }

    public void showComponents() {
        if (mScreem == 1) {
            // Screen 1 animates in the first picture and hides the second picture and the buttons.
            animSB = AnimationUtils.loadAnimation(this
                    .getApplicationContext(), R.anim.layout_wave2_anime);
            mObjectImg1.setAnimation(animSB);
            animSB.start();
            mObjectImg1.setVisibility(View.VISIBLE);
            mObjectImg2.setVisibility(View.INVISIBLE);
            mScreenNum.setText(getResources().getString(R.string.memo));
            mBtnGrid.setVisibility(View.GONE);

        } else if (mScreem == 2) {
            // Screen 2 pads right and bottom instead of top and left, so the second picture is
            // placed from the other corner before it animates in.
            mImagesContainer.setPadding(0, 0, (int) (Math.random() * (mImagesContainer.getWidth() - mObjectImg1.getWidth())), (int) (Math.random() * (mImagesContainer.getHeight() - mObjectImg1.getHeight())));
            mObjectImg1.setVisibility(View.INVISIBLE);
            animSB2 = AnimationUtils.loadAnimation(this
                    .getApplicationContext(), R.anim.layout_wave2_anime);
            mObjectImg2.setAnimation(animSB2);
            animSB2.start();
            mObjectImg2.setVisibility(View.VISIBLE);
            mScreenNum.setText(getResources().getString(R.string.correctchoice));
            mBtnGrid.setVisibility(View.VISIBLE);
            // Re-enables the grid that the click handler disabled in the previous round.
            mBtnGrid.setEnabled(true);
        }

    }

    public void setProgressBar1() {

        mPbar.setVisibility(View.VISIBLE);

        // Removing runnable2 keeps a second-screen chain from running alongside the first.
        if (runnable2 != null) {
            handler2.removeCallbacks(runnable2);
        }

        // Each call posts a fresh runnable1, and each tick calls setProgressBar1 again to post the
        // next one. Starting from 0, ticks take time1 to 1, 2 and 3.
        runnable1 = new Runnable() {
            @Override
            public void run() {
                if (time1 <= 3) {

                    time1 += 1;
                    mPbar.setProgress(time1);
                    setProgressBar1();
                }
                // On the tick that reaches 3, setProgressBar2 removes the runnable1 just
                // re-posted, so screen 1 ends after exactly 3 ticks. Setting time2 to -1 means the
                // next five ticks count 0, 1, 2, 3 and then 4.
                if (time1 == 3) {
                    time2 = -1;
                    mScreem = 2;
                    showComponents();
                    setProgressBar2();

                }

            }

        };

        // timerRunning is set only after posting, and stopProgressBar clears it.
        handler1.postDelayed(runnable1, pBarTime);

        timerRunning = true;

    }

    public void setProgressBar2() {

        // Cancels any pending first-screen tick so that only one chain advances.
        if (runnable1 != null) {
            handler1.removeCallbacks(runnable1);
        }

        runnable2 = new Runnable() {
            @Override

            public void run() {


                if (time2 <= 3) {

                    time2 += 1;
                    mPbar.setProgress(time2);
                    setProgressBar2();

                }
                Log.d("rrr11", "tim2=" + time2);
                // On the fifth tick time2 becomes 4. The right answer is highlighted,
                // stopProgressBar removes the runnable2 just re-posted, and gameOver runs 500 ms
                // later.
                if (time2 > 3) {

                    timeUp = true;

                    if (num1 == num2) {
                        mBtnGrid.getChildAt(0).findViewById(R.id.option).setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner_right));
                    } else {
                        mBtnGrid.getChildAt(1).findViewById(R.id.option).setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner_right));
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

        handler2.postDelayed(runnable2, pBarTime);

        timerRunning = true;

    }

    int position;

    public void gameOver() {

        // Stops any timer that is still running and resets doubleDialog.
        doubleDialog = false;

        stopProgressBar();


        // Both lock arrays are read into Integer arrays, with 0 as the default for a missing
        // value; only mediumlocks is used for grading below.
        TypedArray easylevels = getResources().obtainTypedArray(R.array.easylocks);
        Integer[] easylocks = new Integer[easylevels.length()];
        for (int i = 0; i < easylevels.length(); i++) {
            easylocks[i] = easylevels.getInteger(i, 0);
        }
        easylevels.recycle();

        for (int i = 0; i < easylocks.length; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easylocks[i]);
        }


        TypedArray mediumlevels = getResources().obtainTypedArray(R.array.mediumlocks);
        Integer[] mediumlocks = new Integer[mediumlevels.length()];
        for (int i = 0; i < mediumlevels.length(); i++) {
            mediumlocks[i] = mediumlevels.getInteger(i, 0);
        }
        mediumlevels.recycle();

        for (int i = 0; i < mediumlocks.length; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumlocks[i]);
        }

        int highScoreNo = mSharePrefrence.getInt(bundle.getString("Category"), 0);


        // The high score is saved before the dialog text is built, so the displayed high score
        // already includes this run.
        if (mSharePrefrence.getInt(bundle.getString("Category"), 0) < playerSoce) {
            editor.putInt(bundle.getString("Category"), playerSoce);
            editor.commit();
        }
        gameOverDialog = new Dialog(this);
        gameOverDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        gameOverDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String Lang = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", Lang);
        // Any default language code containing "en" gets the first layout, and every other
        // language gets the second.
        if (Lang.contains("en")) {
            gameOverDialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            gameOverDialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        ((TextView) gameOverDialog.findViewById(R.id.txtScore)).setText("Your Score: " + playerSoce);
        ((TextView) gameOverDialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " + mSharePrefrence.getInt(bundle.getString("Category"), 0));

        String txtScore = ((TextView) gameOverDialog.findViewById(R.id.txtScore)).getText().toString();
        Log.e("txtScore text", txtScore);

        // Applies the font named in quithink_font_style to every view in the dialog content.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.quithink_font_style));
        fontChanger.replaceFonts((ViewGroup) ((ViewGroup) gameOverDialog.findViewById(android.R.id.content)));

        if (timeUp) {
            ((TextView) gameOverDialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }
        Integer emoji_id = 0;
        // Grades against percentages of mediumlocks[position], with integer division. For example,
        // if mediumlocks[position] were 100 and the poor percentage 40, scores under 40 would be
        // poor. Each grade picks a random emoji from its own array and a sound clip.
        if (playerSoce < mediumlocks[position] * getResources().getInteger(R.integer.poor) / 100) {//poor

            TypedArray poor_emojis_ids = getResources().obtainTypedArray(R.array.poor_emoji);
            Integer[] poor_nemoji = new Integer[poor_emojis_ids.length()];
            for (int i = 0; i < poor_nemoji.length; i++) {
                poor_nemoji[i] = poor_emojis_ids.getResourceId(i, 0);
            }
            poor_emojis_ids.recycle();

            int n = poor_nemoji.length;
            Random rand = new Random();

            emoji_id = poor_nemoji[rand.nextInt(n)];
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (playerSoce < mediumlocks[position] * getResources().getInteger(R.integer.good) / 100) {//good

            TypedArray good_emojis_ids = getResources().obtainTypedArray(R.array.good_emoji);
            Integer[] goodnemoji = new Integer[good_emojis_ids.length()];
            for (int i = 0; i < goodnemoji.length; i++) {
                goodnemoji[i] = good_emojis_ids.getResourceId(i, 0);
            }
            good_emojis_ids.recycle();

            int m = goodnemoji.length;
            Random random = new Random();

            emoji_id = goodnemoji[random.nextInt(m)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (playerSoce < mediumlocks[position] * getResources().getInteger(R.integer.better) / 100) {//better

            TypedArray better_emojis_ids = getResources().obtainTypedArray(R.array.better_emoji);
            Integer[] betternemoji = new Integer[better_emojis_ids.length()];
            for (int i = 0; i < betternemoji.length; i++) {
                betternemoji[i] = better_emojis_ids.getResourceId(i, 0);
            }
            better_emojis_ids.recycle();

            int p = betternemoji.length;
            Random randoms = new Random();

            emoji_id = betternemoji[randoms.nextInt(p)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {//best
            TypedArray best_emojis_ids = getResources().obtainTypedArray(R.array.best_emoji);
            Integer[] bestnemoji = new Integer[best_emojis_ids.length()];
            for (int i = 0; i < bestnemoji.length; i++) {
                bestnemoji[i] = best_emojis_ids.getResourceId(i, 0);
            }
            best_emojis_ids.recycle();

            int a = bestnemoji.length;
            Random random1 = new Random();

            emoji_id = bestnemoji[random1.nextInt(a)];
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }
        ((ImageView) gameOverDialog.findViewById(R.id.imgEmoji)).setImageResource(emoji_id);

        // Home closes the dialog and finishes the activity.
        gameOverDialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameOverDialog.cancel();
                playerSoce = 0;
                finish();
            }
        });


        // Back finishes this activity and opens GameTutorial with the same extras.
        gameOverDialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameOverDialog.cancel();
                playerSoce = 0;
                finish();
                Intent intent = new Intent(QuickThinkingActivity6.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });


        // Play again starts a new instance of this activity with the same extras, so every field
        // starts fresh.
        gameOverDialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameOverDialog.cancel();
                playerSoce = 0;
                finish();
                Intent intent = new Intent(QuickThinkingActivity6.this, QuickThinkingActivity6.class);
                intent.putExtras(getIntent().getExtras());
                Log.e("level", level);
                startActivity(intent);
            }
        });

        // Neither the back key nor an outside touch dismisses it; only its buttons close it.
        gameOverDialog.setCancelable(false);
        gameOverDialog.setCanceledOnTouchOutside(false);

        // Plays the graded clip and opens GameScoreActivity with the run's score and the stored
        // high score.
        gameover_music.start();
        Intent intent = new Intent(this, GameScoreActivity.class);
        Log.e("GameScore", "Score " + playerSoce);
        intent.putExtra("currentscore", playerSoce);
        intent.putExtra("highscore", mSharePrefrence.getInt(bundle.getString("Category"), 0));
        startActivity(intent);
        IsDialogOpen = true;
    }

    @Override
    public void onBackPressed() {
        // The timer is stopped first so that no tick fires while the dialog is up. Each press
        // builds a new dialog and replaces the field.
        stopProgressBar();
        backPressDialog = new Dialog(this);
        backPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        backPressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        backPressDialog.setContentView(R.layout.custom_alert_dialog);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.quithink_font_style));
        fontChanger.replaceFonts((ViewGroup) ((ViewGroup) backPressDialog.findViewById(android.R.id.content)));
        backPressDialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving still keeps a new high score, as gameOver does.
                if (mSharePrefrence.getInt(bundle.getString("Category"), 0) < playerSoce) {
                    editor.putInt(bundle.getString("Category"), playerSoce);
                    editor.commit();
                }

                backPressDialog.cancel();
                // Drops any delayed gameOver from a wrong tap or time up, so it cannot fire after
                // the activity finishes.
                stopDialogHandler.removeCallbacksAndMessages(null);
                playerSoce = 0;
                finish();
                Intent intent = new Intent(QuickThinkingActivity6.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
                // Reports the game as incomplete, using the CategorySelected extra.
                MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
            }
        });

        backPressDialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressDialog.cancel();
                // Cancel resumes the timer of whichever screen was showing, unless the game is over.
                if (gameOverDialog == null && mScreem == 1) {
                    setProgressBar1();
                } else if (gameOverDialog == null && mScreem == 2) {
                    setProgressBar2();
                }
                // Resumes the time-up sound only when it was stopped partway, with a nonzero
                // position and not playing.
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


    /**
     * Supplies the two answer buttons to the grid, one per entry in the label array it is given.
     */
    public class CustomGrid extends BaseAdapter {
        private Context mContext;
        String[] mGridButtonText;

        public CustomGrid(Context mContext, String[] mGridButtonText) {
            this.mContext = mContext;
            this.mGridButtonText = mGridButtonText;
        }

        @Override
        public int getCount() {
            // Returns the label count, 2 for the Same and Different labels.
            return mGridButtonText.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Views are inflated only when there is nothing to reuse; a recycled view is returned
            // unchanged.
            if (convertView == null) {


                View view = new View(mContext);
                view = inflater.inflate(R.layout.grid_single, null);


                ImageView gridImage = (ImageView) view.findViewById(R.id.grid_image);
                // The layout's image is hidden, and only the text view acts as the button.
                gridImage.setVisibility(View.GONE);
                TextView optionNum = (TextView) view.findViewById(R.id.option);
                optionNum.setText(mGridButtonText[position]);
                optionNum.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Alegreya-Regular.ttf"));
                optionNum.setVisibility(View.VISIBLE);

                // The image's layout params object is sized and then given to the text view, so
                // the text takes that size: height is one 10.5th of the screen height and width is
                // one 2.2th of its width, e.g. 182 by 490 px on a 1080 by 1920 screen.
                RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) gridImage.getLayoutParams();
                mParams.height = (int) (mHeight / 10.5f);
                mParams.width = (int) (mWidth / 2.2f);

                // The even position is aligned right and the odd one left, so the two buttons sit
                // toward the middle of the two columns.
                if (position % 2 == 0) {
                    mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else {
                    mParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
                optionNum.setLayoutParams(mParams);

                // Text size follows the screen size bucket: 40 on xlarge, 30 on large and 22
                // otherwise.
                if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                    optionNum.setTextSize(40f);

                } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    optionNum.setTextSize(30f);
                } else {
                    optionNum.setTextSize(22f);
                }

                return view;
            } else {
                View vie = (View) convertView;
                return vie;
            }
        }
    }
}
