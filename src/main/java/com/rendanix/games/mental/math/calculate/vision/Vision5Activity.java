/*
 * Runs one timed round of a pattern game. It picks a pair of pattern images for the chosen level
 * and hands them to Vision5Adapter in a GridView, then counts down from 9000 ms. A CountDownTimer
 * updates the clock every half second, locks the grid near the end and calls gameOver. gameOver
 * saves the best score for the category in SharedPreferences, prepares a result dialog and sound
 * by score tier, and launches GameScoreActivity. The lifecycle callbacks stop the timer and
 * restart it from the remaining time, and the static flags timerRunning and IsDialogOpen keep it
 * stopped once a dialog or game over has happened.
 */
package com.rendanix.games.mental.math.calculate.vision;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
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

import java.util.Locale;
import java.util.Random;

/**
 * Several fields are public static, so they outlive a single instance and can be reached from
 * other classes; each new round therefore resets score, time, IsDialogOpen and timeUp in onCreate
 * rather than relying on field initializers.
 */
public class Vision5Activity extends Activity {
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Entries pair by index with Easy_wrong. The first eight are plain patterns and the last eight
     * their _w variants, while Easy_wrong holds the same images with the halves swapped. So index
     * 0 gives epattern1 with epattern1_w, and index 8 gives epattern1_w with epattern1.
     */
    public static int[] Easy = {R.drawable.vision_epattern1, R.drawable.vision_epattern2,
            R.drawable.vision_epattern3, R.drawable.vision_epattern4, R.drawable.vision_epattern5,
            R.drawable.vision_epattern6, R.drawable.vision_epattern7,R.drawable.vision_epattern8,
            R.drawable.vision_epattern1_w, R.drawable.vision_epattern2_w, R.drawable.vision_epattern3_w,
            R.drawable.vision_epattern4_w, R.drawable.vision_epattern5_w, R.drawable.vision_epattern6_w,
            R.drawable.vision_epattern7_w,R.drawable.vision_epattern8_w};

    /**
     * onCreate reads this array with the same random index it used on Easy, so both arrays must
     * keep equal length and matching order, or the lookup would throw
     * ArrayIndexOutOfBoundsException or mismatch the pair.
     */
    public static int[] Easy_wrong = {R.drawable.vision_epattern1_w, R.drawable.vision_epattern2_w,
            R.drawable.vision_epattern3_w, R.drawable.vision_epattern4_w, R.drawable.vision_epattern5_w,
            R.drawable.vision_epattern6_w, R.drawable.vision_epattern7_w,R.drawable.vision_epattern8_w,
            R.drawable.vision_epattern1, R.drawable.vision_epattern2,
            R.drawable.vision_epattern3, R.drawable.vision_epattern4, R.drawable.vision_epattern5,
            R.drawable.vision_epattern6, R.drawable.vision_epattern7,R.drawable.vision_epattern8,
            };

    /**
     * 32 entries: the eight easy patterns and their _w forms, then the eight medium patterns and
     * their _w forms, paired by index with Medium_wrong.
     */
    public static int[] Medium = {R.drawable.vision_epattern1, R.drawable.vision_epattern2,
            R.drawable.vision_epattern3, R.drawable.vision_epattern4, R.drawable.vision_epattern5,
            R.drawable.vision_epattern6, R.drawable.vision_epattern7,R.drawable.vision_epattern8,
            R.drawable.vision_epattern1_w, R.drawable.vision_epattern2_w, R.drawable.vision_epattern3_w,
            R.drawable.vision_epattern4_w, R.drawable.vision_epattern5_w, R.drawable.vision_epattern6_w,
            R.drawable.vision_epattern7_w,R.drawable.vision_epattern8_w,
            R.drawable.vision_mpattern1, R.drawable.vision_mpattern2,
            R.drawable.vision_mpattern3, R.drawable.vision_mpattern4, R.drawable.vision_mpattern5,
            R.drawable.vision_mpattern6, R.drawable.vision_mpattern7,R.drawable.vision_mpattern8,
            R.drawable.vision_mpattern1_w, R.drawable.vision_mpattern2_w, R.drawable.vision_mpattern3_w,
            R.drawable.vision_mpattern4_w, R.drawable.vision_mpattern5_w, R.drawable.vision_mpattern6_w,
            R.drawable.vision_mpattern7_w,R.drawable.vision_mpattern8_w};

    /**
     * Mirrors Medium block by block with plain and _w swapped, so Medium[i] and Medium_wrong[i]
     * are always the two forms of one pattern.
     */
    public static int[] Medium_wrong = {R.drawable.vision_epattern1_w, R.drawable.vision_epattern2_w,
            R.drawable.vision_epattern3_w, R.drawable.vision_epattern4_w, R.drawable.vision_epattern5_w,
            R.drawable.vision_epattern6_w, R.drawable.vision_epattern7_w,R.drawable.vision_epattern8_w,
            R.drawable.vision_epattern1, R.drawable.vision_epattern2,
            R.drawable.vision_epattern3, R.drawable.vision_epattern4, R.drawable.vision_epattern5,
            R.drawable.vision_epattern6, R.drawable.vision_epattern7,R.drawable.vision_epattern8,
            R.drawable.vision_mpattern1_w, R.drawable.vision_mpattern2_w, R.drawable.vision_mpattern3_w,
            R.drawable.vision_mpattern4_w, R.drawable.vision_mpattern5_w, R.drawable.vision_mpattern6_w,
            R.drawable.vision_mpattern7_w,R.drawable.vision_mpattern8_w,
            R.drawable.vision_mpattern1, R.drawable.vision_mpattern2,
            R.drawable.vision_mpattern3, R.drawable.vision_mpattern4, R.drawable.vision_mpattern5,
            R.drawable.vision_mpattern6, R.drawable.vision_mpattern7,R.drawable.vision_mpattern8,};

    /**
     * 48 entries in three blocks of sixteen (hard, then easy, then medium), each block plain first
     * and _w second, paired by index with Hard_wrong.
     */
    public static int[] Hard = {R.drawable.vision_hpattern1, R.drawable.vision_hpattern2,
            R.drawable.vision_hpattern3, R.drawable.vision_hpattern4, R.drawable.vision_hpattern5,
            R.drawable.vision_hpattern6, R.drawable.vision_hpattern7,R.drawable.vision_hpattern8,
            R.drawable.vision_hpattern1_w, R.drawable.vision_hpattern2_w, R.drawable.vision_hpattern3_w,
            R.drawable.vision_hpattern4_w, R.drawable.vision_hpattern5_w, R.drawable.vision_hpattern6_w,
            R.drawable.vision_hpattern7_w,R.drawable.vision_hpattern8_w,
            R.drawable.vision_epattern1, R.drawable.vision_epattern2,
            R.drawable.vision_epattern3, R.drawable.vision_epattern4, R.drawable.vision_epattern5,
            R.drawable.vision_epattern6, R.drawable.vision_epattern7,R.drawable.vision_epattern8,
            R.drawable.vision_epattern1_w, R.drawable.vision_epattern2_w, R.drawable.vision_epattern3_w,
            R.drawable.vision_epattern4_w, R.drawable.vision_epattern5_w, R.drawable.vision_epattern6_w,
            R.drawable.vision_epattern7_w,R.drawable.vision_epattern8_w,
            R.drawable.vision_mpattern1, R.drawable.vision_mpattern2,
            R.drawable.vision_mpattern3, R.drawable.vision_mpattern4, R.drawable.vision_mpattern5,
            R.drawable.vision_mpattern6, R.drawable.vision_mpattern7,R.drawable.vision_mpattern8,
            R.drawable.vision_mpattern1_w, R.drawable.vision_mpattern2_w, R.drawable.vision_mpattern3_w,
            R.drawable.vision_mpattern4_w, R.drawable.vision_mpattern5_w, R.drawable.vision_mpattern6_w,
            R.drawable.vision_mpattern7_w,R.drawable.vision_mpattern8_w,
            };

    /**
     * Same three blocks as Hard in the same order, with plain and _w swapped within each block,
     * keeping the index pairing.
     */
    public static int[] Hard_wrong = {R.drawable.vision_hpattern1_w, R.drawable.vision_hpattern2_w,
            R.drawable.vision_hpattern3_w, R.drawable.vision_hpattern4_w, R.drawable.vision_hpattern5_w,
            R.drawable.vision_hpattern6_w, R.drawable.vision_hpattern7_w,R.drawable.vision_hpattern8_w,
            R.drawable.vision_hpattern1, R.drawable.vision_hpattern2, R.drawable.vision_hpattern3,
            R.drawable.vision_hpattern4, R.drawable.vision_hpattern5, R.drawable.vision_hpattern6,
            R.drawable.vision_hpattern7,R.drawable.vision_hpattern8,
            R.drawable.vision_epattern1_w, R.drawable.vision_epattern2_w, R.drawable.vision_epattern3_w,
            R.drawable.vision_epattern4_w, R.drawable.vision_epattern5_w, R.drawable.vision_epattern6_w,
            R.drawable.vision_epattern7_w,R.drawable.vision_epattern8_w,
            R.drawable.vision_epattern1, R.drawable.vision_epattern2,
            R.drawable.vision_epattern3, R.drawable.vision_epattern4, R.drawable.vision_epattern5,
            R.drawable.vision_epattern6, R.drawable.vision_epattern7,R.drawable.vision_epattern8,
            R.drawable.vision_mpattern1_w, R.drawable.vision_mpattern2_w, R.drawable.vision_mpattern3_w,
            R.drawable.vision_mpattern4_w, R.drawable.vision_mpattern5_w, R.drawable.vision_mpattern6_w,
            R.drawable.vision_mpattern7_w,R.drawable.vision_mpattern8_w,
            R.drawable.vision_mpattern1, R.drawable.vision_mpattern2,
            R.drawable.vision_mpattern3, R.drawable.vision_mpattern4, R.drawable.vision_mpattern5,
            R.drawable.vision_mpattern6, R.drawable.vision_mpattern7,R.drawable.vision_mpattern8,
            };



    /**
     * updateTimer disables clicks on this grid in the last moments of the countdown.
     */
    public GridView gridView;
    public ImageView backbtn;

    // Controls
    public static TextView scoretext;
    /**
     * Written from the timer callbacks: once per tick with m:ss, and with 0:00 at finish.
     */
    public static TextView countdownText;
    private String mode = "";
    /**
     * CountDownTimer has no pause or resume, so startTimer builds a new one from the remaining
     * time each time play resumes, and stopTimer cancels the current one.
     */
    public static CountDownTimer countDownTimer; // built in android class

    /**
     * Tracks whether a timer is live, so onResume and onPause start or cancel only when needed and
     * a second timer is not started on top of the first.
     */
    static boolean timerRunning;


    /**
     * Holds the intent extras. Its Category string is the SharedPreferences key for the high
     * score, and CategorySelected is the analytics label.
     */
    public static Bundle bundle;
    /**
     * Remaining round time in milliseconds, updated on every tick. Because startTimer uses it as
     * the new duration, a round resumed after a pause continues from where it stopped.
     */
    public static long timeLeftInMillisceonds = 9000;
    public static int score = 0;

    String level = null;
    Activity activity;
    public static boolean isDailogShown = false;
    /**
     * Set only by the timer's onFinish, so gameOver can replace the dialog title with the time_up
     * string.
     */
    public static boolean timeUp = false;

    AdRequest adRequest;

    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    /**
     * Numeric value of the Category extra; it indexes mediumlocks for the score tiers and picks
     * the button background through CommonData.getBackground.
     */
    private int position;
    private final String pref = "MyPref";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor1;
    /**
     * Only gameover_music is created in this class; it is assigned in every score tier of gameOver
     * and released in onDestroy.
     */
    private MediaPlayer gameover_music, level_unlocked_music, timeup_music;

    /**
     * True once gameOver or the back confirmation has run; onResume will not restart the timer
     * while it is set.
     */
    public static boolean IsDialogOpen = false;

    /**
     * The pattern pair drawn in onCreate from one random index of a level's two arrays.
     */
    int img1, img2;
    /**
     * onBackPressed builds its confirmation only while this is false; gameOver sets it back to
     * false.
     */
    public static boolean doubleDialog = false;
    /**
     * Sets up the round: layout, resets of the shared static state, reading of the extras, size
     * tweaks for large screens, the random pattern pair, the grid adapter, fonts and ads. The
     * timer itself starts in onResume, which Android calls after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView so the layout is laid out full screen from
        // the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_vision5);
        activity = Vision5Activity.this;

       scoretext = (TextView)findViewById(R.id.txtScore);
        scoretext.setText(String.valueOf(score));
        countdownText = (TextView) findViewById(R.id.txtTimer);

        sharedPreferences = this.getSharedPreferences(pref, 0);
        editor1 = sharedPreferences.edit();

       // The statics still hold the previous round's values when this activity is relaunched in
       // the same process (for example by Play Again), so they are cleared here before anything
       // reads them.
       score = 0;
        scoretext.setText(String.valueOf(score));
        timeLeftInMillisceonds = 9000;
        IsDialogOpen = false;
        timeUp = false;
        bundle = getIntent().getExtras();
        level = getIntent().getStringExtra("level");
        // Integer.parseInt throws NumberFormatException if the Category extra is missing or not
        // numeric, so callers must pass it as a digit string.
        position = Integer.parseInt( getIntent().getStringExtra("Category"));

        backbtn = (ImageView)findViewById(R.id.imgBack);
        // The on-screen back arrow goes through the same confirmation as the system back key.
        backbtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Masks screenLayout down to its size class. Extra-large screens get larger text, a 55 dp
        // back icon and a 160 dp ad area pinned to the bottom.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            TextView txtTimer = ((TextView)findViewById(R.id.txtTimer));
            txtTimer.setTextSize(45);

            TextView lblScore = ((TextView)findViewById(R.id.lblScore));
            lblScore.setTextSize(30);

            TextView txtScore = ((TextView)findViewById(R.id.txtScore));
            txtScore.setTextSize(40);

            ImageView imgBack = ((ImageView)findViewById(R.id.imgBack));
            // applyDimension turns dp into pixels for this display; for example, 55 dp at density
            // 2.0 gives 110 px.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            imgBack.getLayoutParams().height = height;
            imgBack.getLayoutParams().width = width;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 60);

            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Replaces the ad container's layout params, so it spans the full width, has a fixed
            // height and sits at the bottom of the RelativeLayout.
            findViewById(R.id.adds).setLayoutParams(params1);
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            TextView txtTimer = ((TextView)findViewById(R.id.txtTimer));
            txtTimer.setTextSize(35);

            TextView lblScore = ((TextView)findViewById(R.id.lblScore));
            lblScore.setTextSize(25);

            TextView txtScore = ((TextView)findViewById(R.id.txtScore));
            txtScore.setTextSize(35);

            ImageView imgBack = ((ImageView)findViewById(R.id.imgBack));
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            imgBack.getLayoutParams().height = height;
            imgBack.getLayoutParams().width = width;


            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 45);

            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics()));
            params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(params1);
        }

        // level must not be null or equals throws NullPointerException. Any value other than easy,
        // medium or hard leaves img1 and img2 at their default of 0.
        if (level.equals("easy")){
            Random r = new Random();
            // nextInt(16) returns 0 to 15, so every entry of Easy can be chosen, and Easy_wrong at
            // the same index supplies the pair.
            int index = r.nextInt(Easy.length);
            img1 = Easy[index];
            img2 = Easy_wrong[index];
        }

        if (level.equals("medium")){
            Random r = new Random();
            int index = r.nextInt(Medium.length);
            img1 = Medium[index];
            img2 = Medium_wrong[index];
        }
        if (level.equals("hard")){
            Random r = new Random();
            int index = r.nextInt(Hard.length);

            img1 = Hard[index];
            img2 = Hard_wrong[index];
        }

        Log.e("Image 1",String.valueOf(img1));
        Log.e("Image 2 ",String.valueOf(img2));

        gridView = (GridView)findViewById(R.id.gridview);

        // The adapter receives this activity, the application context, the grid, the image pair,
        // level and position, so it can build and handle the cells for this round.
        gridView.setAdapter(new Vision5Adapter(this,getApplicationContext(),gridView,img1,img2,level,position));
        FontChangeCrawler fontChanger =
                new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        // Fonts are swapped after the layout and adapter are in place, walking the content view
        // tree so every TextView gets the font_style typeface.
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        // Starts the Mobile Ads SDK before the banner and native ads below are requested; the
        // completion callback does nothing.
        MobileAds.initialize(Vision5Activity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LinearLayout llAds = (LinearLayout) findViewById(R.id.adsLayout);
        FrameLayout frameLayout =
                (FrameLayout) findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        // The helper loads ads into the banner and native slots; its resume, pause and destroy
        // hooks are called from the matching lifecycle methods.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this,llAds,frameLayout);


    }




    /**
     * Returns true only when the ConnectivityManager reports an active network that is connected;
     * a null active network, meaning no default network, gives false.
     */
    private boolean isNetworkAvailable()
    {
        ConnectivityManager conMgr = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }
        else {
            return false;
        }
    }
    /**
     * Creates a timer for the time still left, with a tick every 500 ms. For example, if the round
     * was paused with 4300 ms left, the new timer runs for 4300 ms.
     */
    private void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) { // adjust
            // the
            // milli
            // seconds
            public void onTick(long millisUntilFinished) {
                // Keeping the remaining time here is what lets a later startTimer resume instead
                // of restarting at 9000.
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();
            }
            // Runs once when the countdown reaches zero. It flags the time-up state, shows 0:00
            // and ends the round.
            public void onFinish() {
                timeUp = true;
                countdownText.setText("0:00");
                gameOver();
            }
        }.start();

        timerRunning = true;
    }
    /**
     * Cancelling stops further ticks and onFinish; timeLeftInMillisceonds keeps the value from the
     * last tick.
     */
    public void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }
    /**
     * Formats the remaining time as m:ss. For example, 8500 ms gives 0 minutes and 8 seconds,
     * shown as 0:08.
     */
    private void updateTimer() {
        int noOfMinutes = (int) timeLeftInMillisceonds / 60000;
        int noOfSeconds = (int) timeLeftInMillisceonds % 60000 / 1000;
        // Below 1501 ms, the last tick or two before finish, the grid stops taking taps, so no
        // selection lands while the round is closing.
        if(timeLeftInMillisceonds<1501){
            gridView.setEnabled(false);
            gridView.setOnItemClickListener(null);
            gridView.setClickable(false);

        }
        // Add up the extra "0" - If Seconds are less than 10, Example: 2
        // minutes and 7 seconds is --> 2:7 we want it to look like --> 2:07
        String secondsLeft = "";
        secondsLeft += noOfMinutes;
        secondsLeft += ":";
        // Pads single-digit seconds, so 7 seconds becomes 0:07 rather than 0:7.
        if (noOfSeconds < 10) {
            secondsLeft += "0";
        }
        secondsLeft += noOfSeconds;
        // Now update the TextView
        countdownText.setText("" + secondsLeft);
    }

    /**
     * Starts or resumes the countdown when the screen returns, unless a timer is already live or a
     * dialog or finished game has set IsDialogOpen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ads_bannerAndNativeBanner.adsOnResume();
        if (!timerRunning && !IsDialogOpen)
            startTimer();
    }

    /**
     * Cancels the countdown while the activity is hidden; the time left stays in
     * timeLeftInMillisceonds for onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();

        ads_bannerAndNativeBanner.adsOnPause();
        if (timerRunning)
            stopTimer();
    }

    /**
     * Releases the game-over MediaPlayer and clears the reference, so its native resources are
     * freed with the activity.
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
     * Ends the round: stops the timer, stores a new high score, prepares the result dialog and its
     * buttons, picks an emoji and sound by score tier, plays the sound, opens GameScoreActivity
     * and sets IsDialogOpen.
     */
    public void gameOver() {
        doubleDialog = false;
        stopTimer();
        Integer[] easylocks;
        // Loads the easylocks and mediumlocks integer arrays from resources and logs them;
        // mediumlocks[position] is the base for the score tiers further down.
        TypedArray itemIds = getResources().obtainTypedArray(R.array.easylocks);
        easylocks = new Integer[itemIds.length()];

        for (int i = 0; i < easylocks.length; i++) {
            easylocks[i] = itemIds.getInteger(i, 0);
        }
        // Each TypedArray is recycled before itemIds is pointed at the next one, returning it to
        // the resources pool.
        itemIds.recycle();

        for (int i = 0; i < easylocks.length; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easylocks[i]);
        }

        Integer[] mediumlocks;
        itemIds = getResources().obtainTypedArray(R.array.mediumlocks);
        mediumlocks = new Integer[itemIds.length()];
        for (int i = 0; i < mediumlocks.length; i++) {
            mediumlocks[i] = itemIds.getInteger(i, 0);
        }

        itemIds.recycle();

        for (int i = 0; i < mediumlocks.length; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumlocks[i]);
        }

        sharedPreferences.getInt(Vision5Activity.bundle.getString("Category"), 0);
        // The stored best for this category is replaced only when the current score is strictly
        // higher; a missing key reads as 0.
        if (sharedPreferences.getInt(Vision5Activity.bundle.getString("Category"), 0) < Vision5Activity.score) {

            editor1.putInt(Vision5Activity.bundle.getString("Category"), Vision5Activity.score);
            editor1.commit();

        }
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Language codes containing en use custom_dialog_gameover; every other language uses
        // custom_dialog_gameover22.
        String lString = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", lString);
        if (lString.contains("en")) {

            dialog.setContentView(R.layout.custom_dialog_gameover);

        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        Integer imgmylistitem = null;

        TextView txtScore = (TextView) dialog.findViewById(R.id.txtScore);
        txtScore.setText("Your Score: " + Vision5Activity.score);
        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " + sharedPreferences.getInt(Vision5Activity.bundle.getString("Category"), 0));
        Log.e("txtScore text", txtScore.getText().toString());

        // backgrounds for buttons

        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        FontChangeCrawler fontChanger =
                new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        if (timeUp) {
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));

        }

        // Tiers are integer percentages of mediumlocks[position], using the poor, good and better
        // resource integers. For example, with a base of 20 and poor at 40, the cutoff is
        // 20*40/100 = 8, so a score of 7 gets a poor emoji and the poor_gameover sound.
        if (score < (mediumlocks[position] * getResources().getInteger(R.integer.poor)) / 100) {

            Integer[] imgList;
            itemIds = getResources().obtainTypedArray(R.array.poor_emoji);
            imgList = new Integer[itemIds.length()];

            for (int i = 0; i < imgList.length; i++) {
                imgList[i] = itemIds.getResourceId(i, 0);
            }
            itemIds.recycle();
            Random r = new Random();
            // A random emoji is chosen from the tier's drawable array; an empty array would make
            // nextInt throw IllegalArgumentException.
            int i1 = r.nextInt(imgList.length);
            imgmylistitem = imgList[i1];
            gameover_music = MediaPlayer.create(activity, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);

        } else if (score < (mediumlocks[position] * getResources().getInteger(R.integer.good)) / 100) {

            Integer[] imgList;

            itemIds = getResources().obtainTypedArray(R.array.good_emoji);
            imgList = new Integer[itemIds.length()];

            for (int i = 0; i < imgList.length; i++) {
                imgList[i] = itemIds.getResourceId(i, 0);
            }
            itemIds.recycle();
            Random r = new Random();
            int i1 = r.nextInt(imgList.length);
            imgmylistitem = imgList[i1];
            // The good and better tiers both use medium_gameover; only the emoji array differs
            // between them.
            gameover_music = MediaPlayer.create(activity, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < (mediumlocks[position] * getResources().getInteger(R.integer.better)) / 100) {

            Integer[] imgList;

            itemIds = getResources().obtainTypedArray(R.array.better_emoji);
            imgList = new Integer[itemIds.length()];

            for (int i = 0; i < imgList.length; i++) {
                imgList[i] = itemIds.getResourceId(i, 0);
            }
            itemIds.recycle();
            Random r = new Random();
            int i1 = r.nextInt(imgList.length);
            imgmylistitem = imgList[i1];
            gameover_music = MediaPlayer.create(activity, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else {

            Integer[] imgList;

            itemIds = getResources().obtainTypedArray(R.array.best_emoji);
            imgList = new Integer[itemIds.length()];

            for (int i = 0; i < imgList.length; i++) {
                imgList[i] = itemIds.getResourceId(i, 0);
            }
            itemIds.recycle();
            Random r = new Random();
            int i1 = r.nextInt(imgList.length);
            imgmylistitem = imgList[i1];
            gameover_music = MediaPlayer.create(activity, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }


        ImageView imgEmoji = (ImageView) dialog.findViewById(R.id.imgEmoji);
        imgEmoji.setImageResource(imgmylistitem);

        // Home clears the shared score and closes the round, returning to whatever activity lies
        // beneath it.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                Vision5Activity.score = 0;
                finish();
            }
        });

        // Back closes this round and opens GameTutorial with the same extras, so it keeps the
        // level and category.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.cancel();
                Vision5Activity.score = 0;
                finish();
                Intent intent = new Intent(Vision5Activity.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });

        // Play Again relaunches this activity with the original extras; its onCreate resets the
        // statics and draws a new pattern pair.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                Vision5Activity.score = 0;
                finish();
                Intent intent = new Intent(Vision5Activity.this,
                        Vision5Activity.class);
                intent.putExtras(getIntent().getExtras());
                Log.e("level", level);
                startActivity(intent);
            }
        });
        // Back presses and outside touches cannot dismiss the dialog, so only its three buttons
        // close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Every tier assigns gameover_music above, so a player exists by the time it is started
        // here.
        gameover_music.start();

        // The high score extra is read after the update above, so it is never lower than the
        // current score.
        Intent in = new Intent(activity, GameScoreActivity.class);
        Log.e("GameScore", Vision5Activity.score + "");
        in.putExtra("currentscore", Vision5Activity.score);
        in.putExtra("highscore", sharedPreferences.getInt(Vision5Activity.bundle.getString("Category"), 0));
        activity.startActivity(in);
        // Setting this keeps onResume from restarting the timer when the user returns from the
        // score screen, and tells onBackPressed that the game has ended.
        IsDialogOpen = true;
    }

    /**
     * Pauses play and asks for confirmation before leaving. The best score is saved first, so
     * leaving mid-round keeps any new record.
     */
    @Override
    public void onBackPressed() {

        if(!doubleDialog){
            // IsDialogOpen is already set here only when a game over has run.
            final boolean gameEnded = IsDialogOpen;
            stopTimer();

            if (sharedPreferences.getInt(Vision5Activity.bundle.getString("Category"), 0) < Vision5Activity.score) {

                editor1.putInt(Vision5Activity.bundle.getString("Category"), Vision5Activity.score);
                editor1.commit();

            }

            // The confirmation dialog cannot be dismissed by back or outside touches, so the user
            // must choose Yes or Cancel.
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setContentView(R.layout.custom_alert_dialog);

            //backgrounds for buttons

            dialog.findViewById(R.id.btnYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(CommonData.getBackground(position));

            FontChangeCrawler fontChanger =
                    new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
            // Yes leaves the round for GameTutorial with the same extras and records an
            // incompleted game event under the selected category.
            dialog.findViewById(R.id.btnYes).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.cancel();
                    finish();
                    Intent intent = new Intent(Vision5Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", Vision5Activity.bundle.getString("CategorySelected"),false,false);

                }
            });

            // Cancel resumes the countdown from the time left, but only if the game had not ended;
            // after a game over, the timer and IsDialogOpen stay as they are.
            dialog.findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {


                    dialog.cancel();
                    if (!gameEnded) {
                        startTimer();

                        IsDialogOpen = false;
                    }
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            // The dialog is shown only while the activity is not finishing, so no window is
            // attached to an activity that is already closing.
            if(!isFinishing()){
                dialog.show();
            }
            // Marks a dialog as open, so a pause and resume behind the confirmation does not
            // restart the timer.
            IsDialogOpen = true;
        }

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
     * Builds the AdRequest held in adRequest. When the googleads_consent_np preference is true,
     * the request carries the AdMob npa=1 extra, which asks for non-personalized ads. Otherwise a
     * default request is built.
     */
    void Req_Admob(final int nativeAds){
        if(!sharedPreferences.getBoolean("googleads_consent_np",false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA","ADS********************_P");
        }else{
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA","ADS********************NON_P");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        // Only a nativeAds value of exactly 1 goes on to Req_AdmobNative; any other value stops
        // after building the request.
        if(nativeAds==1) {
            Req_AdmobNative();
        }
    }

    void Req_AdmobNative() {

    }
    private void refresh() {

    }
}
