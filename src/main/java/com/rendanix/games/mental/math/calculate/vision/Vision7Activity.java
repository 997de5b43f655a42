/*
 * Runs one timed round of a picture-matching vision game and shows its result. onCreate resets the
 * shared static round state, reads the level and category from the launching intent, and picks one
 * random index into a level's image array and its matching "_wrong" array. It then hands that
 * image pair to Vision7Adapter on a grid and sets up the ad views. onResume starts a 9-second
 * countdown, onPause stops it, and when the countdown ends gameOver saves the high score under the
 * category key, prepares a result dialog and opens GameScoreActivity. The back button pauses the
 * countdown behind a confirm dialog, and cancelling that dialog resumes the countdown unless the
 * round is already over.
 */
package com.rendanix.games.mental.math.calculate.vision;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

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

public class Vision7Activity extends Activity {

    public GridView gridView;
    public ImageView backbtn;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    /**
     * The round score is static, so every instance shares it. It is reset to zero in onCreate and
     * by the dialog buttons that leave the screen, and gameOver reads it to choose the result tier
     * and to decide whether to overwrite the stored high score.
     */
    public static int score = 0;
    /**
     * These are static view references, so they always point at the views of the instance created
     * most recently; the timer callbacks write into countdownText through them.
     */
    public static TextView scoretext, countdownText;
    /**
     * Holds the remaining round time in milliseconds. It is set back to 9000 in onCreate and
     * overwritten on every tick, so a stopped timer restarts from the last value recorded rather
     * than from 9000.
     */
    public static long timeLeftInMillisceonds = 9000;
    private MediaPlayer gameover_music, timeup_music, level_unlocked_music;
    /**
     * Easy has 20 entries: ten images followed by their ten "_w" counterparts.
     */
    public static int[] Easy = {R.drawable.vision_epospat1, R.drawable.vision_epospat2, R.drawable.vision_epospat3, R.drawable.vision_epospat4, R.drawable.vision_epospat5, R.drawable.vision_epospat6, R.drawable.vision_epospat7, R.drawable.vision_epospat8, R.drawable.vision_epospat9, R.drawable.vision_epospat10, R.drawable.vision_epospat1_w, R.drawable.vision_epospat2_w, R.drawable.vision_epospat3_w, R.drawable.vision_epospat4_w, R.drawable.vision_epospat5_w, R.drawable.vision_epospat6_w, R.drawable.vision_epospat7_w, R.drawable.vision_epospat8_w, R.drawable.vision_epospat9_w, R.drawable.vision_epospat10_w};
    /**
     * Holds the same 20 images as Easy with the two halves swapped, so Easy[i] and Easy_wrong[i]
     * are always a matched pair: index 0 gives pat1 with pat1_w, and index 10 gives pat1_w with
     * pat1.
     */
    public static int[] Easy_wrong = {R.drawable.vision_epospat1_w, R.drawable.vision_epospat2_w, R.drawable.vision_epospat3_w, R.drawable.vision_epospat4_w, R.drawable.vision_epospat5_w, R.drawable.vision_epospat6_w, R.drawable.vision_epospat7_w, R.drawable.vision_epospat8_w, R.drawable.vision_epospat9_w, R.drawable.vision_epospat10_w, R.drawable.vision_epospat1, R.drawable.vision_epospat2, R.drawable.vision_epospat3, R.drawable.vision_epospat4, R.drawable.vision_epospat5, R.drawable.vision_epospat6, R.drawable.vision_epospat7, R.drawable.vision_epospat8, R.drawable.vision_epospat9, R.drawable.vision_epospat10};

    /**
     * Medium has 40 entries: its own 20 images followed by all 20 easy ones, so a medium round can
     * also draw an easy pair.
     */
    public static int[] Medium = {R.drawable.vision_mpospat1, R.drawable.vision_mpospat2, R.drawable.vision_mpospat3, R.drawable.vision_mpospat4, R.drawable.vision_mpospat5, R.drawable.vision_mpospat6, R.drawable.vision_mpospat7, R.drawable.vision_mpospat8, R.drawable.vision_mpospat9, R.drawable.vision_mpospat10, R.drawable.vision_mpospat1_w, R.drawable.vision_mpospat2_w, R.drawable.vision_mpospat3_w, R.drawable.vision_mpospat4_w, R.drawable.vision_mpospat5_w, R.drawable.vision_mpospat6_w, R.drawable.vision_mpospat7_w, R.drawable.vision_mpospat8_w, R.drawable.vision_mpospat9_w, R.drawable.vision_mpospat10_w, R.drawable.vision_epospat1, R.drawable.vision_epospat2, R.drawable.vision_epospat3, R.drawable.vision_epospat4, R.drawable.vision_epospat5, R.drawable.vision_epospat6, R.drawable.vision_epospat7, R.drawable.vision_epospat8, R.drawable.vision_epospat9, R.drawable.vision_epospat10, R.drawable.vision_epospat1_w, R.drawable.vision_epospat2_w, R.drawable.vision_epospat3_w, R.drawable.vision_epospat4_w, R.drawable.vision_epospat5_w, R.drawable.vision_epospat6_w, R.drawable.vision_epospat7_w, R.drawable.vision_epospat8_w, R.drawable.vision_epospat9_w, R.drawable.vision_epospat10_w};
    /**
     * Swaps each block of ten against its partner block, keeping the same index alignment with
     * Medium that Easy_wrong keeps with Easy.
     */
    public static int[] Medium_wrong = {R.drawable.vision_mpospat1_w, R.drawable.vision_mpospat2_w, R.drawable.vision_mpospat3_w, R.drawable.vision_mpospat4_w, R.drawable.vision_mpospat5_w, R.drawable.vision_mpospat6_w, R.drawable.vision_mpospat7_w, R.drawable.vision_mpospat8_w, R.drawable.vision_mpospat9_w, R.drawable.vision_mpospat10_w, R.drawable.vision_mpospat1, R.drawable.vision_mpospat2, R.drawable.vision_mpospat3, R.drawable.vision_mpospat4, R.drawable.vision_mpospat5, R.drawable.vision_mpospat6, R.drawable.vision_mpospat7, R.drawable.vision_mpospat8, R.drawable.vision_mpospat9, R.drawable.vision_mpospat10, R.drawable.vision_epospat1_w, R.drawable.vision_epospat2_w, R.drawable.vision_epospat3_w, R.drawable.vision_epospat4_w, R.drawable.vision_epospat5_w, R.drawable.vision_epospat6_w, R.drawable.vision_epospat7_w, R.drawable.vision_epospat8_w, R.drawable.vision_epospat9_w, R.drawable.vision_epospat10_w, R.drawable.vision_epospat1, R.drawable.vision_epospat2, R.drawable.vision_epospat3, R.drawable.vision_epospat4, R.drawable.vision_epospat5, R.drawable.vision_epospat6, R.drawable.vision_epospat7, R.drawable.vision_epospat8, R.drawable.vision_epospat9, R.drawable.vision_epospat10};

    /**
     * Hard has 62 entries: 22 hard images, then the 20 medium and the 20 easy ones. Hard_wrong
     * mirrors it block by block. Each pair of arrays must keep equal lengths, because one random
     * index below reads from both.
     */
    public static int[] Hard = {R.drawable.vision_hpospat1, R.drawable.vision_hpospat2, R.drawable.vision_hpospat3, R.drawable.vision_hpospat4, R.drawable.vision_hpospat5, R.drawable.vision_hpospat6, R.drawable.vision_hpospat7, R.drawable.vision_hpospat8, R.drawable.vision_hpospat9, R.drawable.vision_hpospat10, R.drawable.vision_hpospat11, R.drawable.vision_hpospat1_w, R.drawable.vision_hpospat2_w, R.drawable.vision_hpospat3_w, R.drawable.vision_hpospat4_w, R.drawable.vision_hpospat5_w, R.drawable.vision_hpospat6_w, R.drawable.vision_hpospat7_w, R.drawable.vision_hpospat8_w, R.drawable.vision_hpospat9_w, R.drawable.vision_hpospat10_w, R.drawable.vision_hpospat11_w, R.drawable.vision_mpospat1, R.drawable.vision_mpospat2, R.drawable.vision_mpospat3, R.drawable.vision_mpospat4, R.drawable.vision_mpospat5, R.drawable.vision_mpospat6, R.drawable.vision_mpospat7, R.drawable.vision_mpospat8, R.drawable.vision_mpospat9, R.drawable.vision_mpospat10, R.drawable.vision_mpospat1_w, R.drawable.vision_mpospat2_w, R.drawable.vision_mpospat3_w, R.drawable.vision_mpospat4_w, R.drawable.vision_mpospat5_w, R.drawable.vision_mpospat6_w, R.drawable.vision_mpospat7_w, R.drawable.vision_mpospat8_w, R.drawable.vision_mpospat9_w, R.drawable.vision_mpospat10_w, R.drawable.vision_epospat1, R.drawable.vision_epospat2, R.drawable.vision_epospat3, R.drawable.vision_epospat4, R.drawable.vision_epospat5, R.drawable.vision_epospat6, R.drawable.vision_epospat7, R.drawable.vision_epospat8, R.drawable.vision_epospat9, R.drawable.vision_epospat10, R.drawable.vision_epospat1_w, R.drawable.vision_epospat2_w, R.drawable.vision_epospat3_w, R.drawable.vision_epospat4_w, R.drawable.vision_epospat5_w, R.drawable.vision_epospat6_w, R.drawable.vision_epospat7_w, R.drawable.vision_epospat8_w, R.drawable.vision_epospat9_w, R.drawable.vision_epospat10_w};
    public static int[] Hard_wrong = {R.drawable.vision_hpospat1_w, R.drawable.vision_hpospat2_w, R.drawable.vision_hpospat3_w, R.drawable.vision_hpospat4_w, R.drawable.vision_hpospat5_w, R.drawable.vision_hpospat6_w, R.drawable.vision_hpospat7_w, R.drawable.vision_hpospat8_w, R.drawable.vision_hpospat9_w, R.drawable.vision_hpospat10_w, R.drawable.vision_hpospat11_w, R.drawable.vision_hpospat1, R.drawable.vision_hpospat2, R.drawable.vision_hpospat3, R.drawable.vision_hpospat4, R.drawable.vision_hpospat5, R.drawable.vision_hpospat6, R.drawable.vision_hpospat7, R.drawable.vision_hpospat8, R.drawable.vision_hpospat9, R.drawable.vision_hpospat10, R.drawable.vision_hpospat11, R.drawable.vision_mpospat1_w, R.drawable.vision_mpospat2_w, R.drawable.vision_mpospat3_w, R.drawable.vision_mpospat4_w, R.drawable.vision_mpospat5_w, R.drawable.vision_mpospat6_w, R.drawable.vision_mpospat7_w, R.drawable.vision_mpospat8_w, R.drawable.vision_mpospat9_w, R.drawable.vision_mpospat10_w, R.drawable.vision_mpospat1, R.drawable.vision_mpospat2, R.drawable.vision_mpospat3, R.drawable.vision_mpospat4, R.drawable.vision_mpospat5, R.drawable.vision_mpospat6, R.drawable.vision_mpospat7, R.drawable.vision_mpospat8, R.drawable.vision_mpospat9, R.drawable.vision_mpospat10, R.drawable.vision_epospat1_w, R.drawable.vision_epospat2_w, R.drawable.vision_epospat3_w, R.drawable.vision_epospat4_w, R.drawable.vision_epospat5_w, R.drawable.vision_epospat6_w, R.drawable.vision_epospat7_w, R.drawable.vision_epospat8_w, R.drawable.vision_epospat9_w, R.drawable.vision_epospat10_w, R.drawable.vision_epospat1, R.drawable.vision_epospat2, R.drawable.vision_epospat3, R.drawable.vision_epospat4, R.drawable.vision_epospat5, R.drawable.vision_epospat6, R.drawable.vision_epospat7, R.drawable.vision_epospat8, R.drawable.vision_epospat9, R.drawable.vision_epospat10};

    public static boolean isDailogShown = false;
    /**
     * A new timer is created on each startTimer call. stopTimer cancels whichever timer this
     * holds, so stopTimer needs startTimer to have run at least once.
     */
    public static CountDownTimer countDownTimer;
    /**
     * Holds the extras of the launching intent. gameOver and onBackPressed use its "Category"
     * string as the SharedPreferences key for the high score.
     */
    public static Bundle bundle;
    int img1, img2;
    /**
     * True between startTimer and stopTimer. onResume checks it so a second countdown is not
     * started on top of a running one.
     */
    static boolean timerRunning;
    /**
     * Only the timer's onFinish sets this, and it makes the game-over label show the time-up text
     * instead of the layout's default.
     */
    public static boolean timeUp = false;
    /**
     * While this is true, onResume does not restart the countdown. gameOver and onBackPressed set
     * it, onCreate and the back dialog's Cancel button clear it.
     */
    public static boolean IsDialogOpen = false;
    /**
     * onBackPressed opens its confirm dialog only while this is false; gameOver sets it to false.
     */
    public static boolean doubleDialog = false;
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    AdRequest adRequest;
    /**
     * Parsed from the "Category" extra. It indexes the mediumlocks thresholds and selects the
     * button backgrounds through CommonData.getBackground.
     */
    private int position;
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    String level;
    Activity activity;
    private String mode = "";
    /**
     * Opened on the "MyPref" file, which holds the high score under each category string and the
     * ad consent flag read by Req_Admob.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor1;
    private final String pref = "MyPref";

    @SuppressLint({"ResourceType", "SetTextI18n"})
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the layout is measured without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_vision7);
        backbtn = (ImageView) findViewById(R.id.imgBack);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        scoretext = (TextView) findViewById(R.id.txtScore);
        scoretext.setText(String.valueOf(score));
        countdownText = (TextView) findViewById(R.id.txtTimer);
        sharedPreferences = getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor1 = sharedPreferences.edit();
        activity = this;
        // The static round state survives from any earlier round, so it is reset here. The setText
        // at the next line repeats the one above because that earlier call could show a score left
        // over from the previous round.
        score = 0;
        scoretext.setText(String.valueOf(score));
        timeLeftInMillisceonds = 9000;
        timeUp = false;
        IsDialogOpen = false;
        // Stored in a static field so the dialog listeners and gameOver can read the category key
        // without going back to the intent.
        bundle = getIntent().getExtras();
        level = getIntent().getStringExtra("level");
        // Integer.parseInt throws NumberFormatException if the "Category" extra is missing or is
        // not a decimal string, so the launching code must always pass it.
        position = Integer.parseInt(getIntent().getStringExtra("Category"));
        // Extra-large screens get bigger text, a 55dp back button and a 160dp ad area pinned to
        // the bottom. Large screens get 45dp and 115dp. All other sizes keep the sizes from the
        // layout.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(45);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(30);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(40);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics()));
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics()));

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 60);
            // The ad container spans the full width and is 160dp high, converted to pixels with
            // the display density; at a density of 2.0 that is 320 px.
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics())));

            rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(rllp);
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(35);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(25);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(35);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics()));
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics()));


            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 45);
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics())));
            rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            findViewById(R.id.adds).setLayoutParams(rllp);
        }
        // level must not be null, since equals is called on it. A value other than "easy",
        // "medium" or "hard" leaves img1 and img2 at 0.
        if (level.equals("easy")) {
            // One index reads both arrays, so the two images always form a matched pair. For Easy
            // the index falls in 0..19.
            int random = ((new Random()).nextInt(Easy.length));
            img1 = Easy[random];
            img2 = Easy_wrong[random];
        }
        if (level.equals("medium")) {
            int random = ((new Random()).nextInt(Medium.length));
            img2 = Medium_wrong[random];
            img1 = Medium[random];
        }
        if (level.equals("hard")) {
            int random = ((new Random()).nextInt(Hard.length));
            img1 = Hard[random];
            img2 = Hard_wrong[random];
        }
        Log.e("Image 1", String.valueOf(img1));
        Log.e("Image 2 ", String.valueOf(img2));
        gridView = (GridView) findViewById(R.id.gridview);
        // The adapter receives this activity together with the image pair, the level and the
        // position, so the rest of the round runs through the grid's items.
        gridView.setAdapter(new Vision7Adapter(this, getApplicationContext(), gridView, img1, img2, level, position));

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        // The completion listener is empty, so the ad loading below starts at once without waiting
        // for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });
        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        FrameLayout fullNativeAd = findViewById(R.id.fl_adplaceholder);

        // The adsOnResume, adsOnPause and adsOnDestroy calls in the lifecycle methods below all
        // use this helper, so it has to be created here in onCreate.
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adsLayout, fullNativeAd);

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns true only when an active network exists and reports itself connected; a null
        // NetworkInfo counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void startTimer() {
        // Counts down from whatever time is left, ticking every 500 ms, so the label refreshes
        // twice a second.
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Saving the remaining time on each tick is what lets a countdown stopped by
                // onPause or the back dialog later continue from here.
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();
            }

            @Override
            public void onFinish() {
                // timeUp is set before gameOver runs so the result dialog shows the time-up label.
                // The label is forced to "0:00" because the last tick can fire with up to 500 ms
                // still left.
                timeUp = true;
                countdownText.setText("0:00");
                gameOver();
            }
        }.start();
        timerRunning = true;
    }

    public void stopTimer() {
        // Throws NullPointerException if startTimer has never run, because countDownTimer would
        // still be null.
        countDownTimer.cancel();
        timerRunning = false;
    }

    private void updateTimer() {
        // The cast applies to the long before the division, which is harmless because the value
        // never goes above 9000. For example, 8500 ms gives 0 minutes and 8500 % 60000 / 1000 = 8
        // seconds.
        int minutes = (int) timeLeftInMillisceonds / 60000;
        int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;
        String timeLeftText;
        timeLeftText = "" + minutes;
        timeLeftText += ":";
        // Pads single-digit seconds with a zero, so 8 seconds shows as "0:08" and not "0:8".
        if (seconds < 10)
            timeLeftText += "0";
        timeLeftText += seconds;
        countdownText.setText("" + timeLeftText);
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        // The countdown starts here and not in onCreate, so it begins on the first resume. It is
        // skipped while a dialog is open or a timer is already running.
        if (!timerRunning && !IsDialogOpen)
            startTimer();

    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();

        // Stopping here keeps the last recorded tick in timeLeftInMillisceonds, so the next
        // onResume continues from that point.
        if (timerRunning)
            stopTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        // Releases the game-over player and sets the field to null, so the release runs only once.
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }
    }

    @SuppressLint({"NewApi", "SetTextI18n"})
    public void gameOver() {
        // Clearing doubleDialog here lets onBackPressed still show its confirm dialog after the
        // round has ended.
        doubleDialog = false;
        stopTimer();
        ///////////////////////////easylocks/////////////////////////////
        final TypedArray easylockids = getResources().obtainTypedArray(R.array.easylocks);
        final Integer[] easylocks = new Integer[easylockids.length()];
        for (int i = 0; i < easylocks.length; i++) {
            // getInteger returns 0 for an entry that cannot be read as an integer.
            easylocks[i] = easylockids.getInteger(i, 0);
        }
        easylockids.recycle();
        for (int i = 0; i < easylocks.length; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easylocks[i]);
        }
        ///////////////////////////mediumlocks/////////////////////////////
        final TypedArray mediumlockids = getResources().obtainTypedArray(R.array.mediumlocks);
        final Integer[] mediumlocks = new Integer[mediumlockids.length()];
        for (int i = 0; i < mediumlocks.length; i++) {
            mediumlocks[i] = mediumlockids.getInteger(i, 0);
        }
        mediumlockids.recycle();
        for (int i = 0; i < mediumlocks.length; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumlocks[i]);
        }
        int highscore;
        // The high score is stored under the category string and written only when this round
        // beats it. commit writes it synchronously, so the reads later in this method already see
        // the new value.
        highscore = sharedPreferences.getInt(bundle.getString("Category"), 0);
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {
            editor1.putInt(this.bundle.getString("Category"), score);
            editor1.commit();
        }
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String lang = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", lang);
        // Any default language code that contains "en" gets the first layout; every other language
        // gets the alternate one.
        if (lang.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);

        }
        TextView scoretext = (TextView) dialog.findViewById(R.id.txtScore);
        TextView highscoretext = (TextView) dialog.findViewById(R.id.txtHighScore);
        scoretext.setText("Your Score: " + score);
        // This read comes after the commit above, so a record set in this round shows as the new
        // high score.
        highscoretext.setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));
        Log.e("txtScore text", scoretext.getText().toString());
        (dialog.findViewById(R.id.btnHome)).setBackgroundResource(CommonData.getBackground(position));
        (dialog.findViewById(R.id.btnBack)).setBackgroundResource(CommonData.getBackground(position));
        (dialog.findViewById(R.id.btnPlayAgain)).setBackgroundResource(CommonData.getBackground(position));
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
        Integer emoji;

        if (timeUp) {
            TextView lblgameover = (TextView) dialog.findViewById(R.id.lblGameOver);
            lblgameover.setText(getResources().getString(R.string.time_up));

        }
        // Each tier compares the score against the category's medium threshold scaled by a
        // percentage resource. The multiplication happens before the integer division; with a
        // threshold of 15 and a percentage of 33 the cut-off is 495 / 100 = 4. Dividing first
        // would give 0. Below poor gets a random poor emoji and sound, below good or below better
        // gets the medium sound, and anything else gets the best emoji and the good sound.
        if (score < mediumlocks[position] * (getResources().getInteger(R.integer.poor)) / 100) {
            final TypedArray emojiids = getResources().obtainTypedArray(R.array.poor_emoji);
            final Integer[] emojis = new Integer[emojiids.length()];
            for (int i = 0; i < emojis.length; i++) {
                emojis[i] = emojiids.getResourceId(i, 0);
            }
            emojiids.recycle();
            // Picks one emoji at random from the tier's resource array, which must not be empty
            // because nextInt(0) throws.
            int random = ((new Random()).nextInt(emojis.length));
            emoji = emojis[random];
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < mediumlocks[position] * getResources().getInteger(R.integer.good) / 100) {
            final TypedArray emojiids = getResources().obtainTypedArray(R.array.good_emoji);
            final Integer[] emojis = new Integer[emojiids.length()];
            for (int i = 0; i < emojis.length; i++) {
                emojis[i] = emojiids.getResourceId(i, 0);
            }
            emojiids.recycle();
            int random = ((new Random()).nextInt(emojis.length));
            emoji = emojis[random];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < mediumlocks[position] * getResources().getInteger(R.integer.better) / 100) {
            final TypedArray emojiids = getResources().obtainTypedArray(R.array.better_emoji);
            final Integer[] emojis = new Integer[emojiids.length()];
            for (int i = 0; i < emojis.length; i++) {
                emojis[i] = emojiids.getResourceId(i, 0);
            }
            emojiids.recycle();
            int random = ((new Random()).nextInt(emojis.length));
            emoji = emojis[random];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else {
            final TypedArray emojiids = getResources().obtainTypedArray(R.array.best_emoji);
            final Integer[] emojis = new Integer[emojiids.length()];
            for (int i = 0; i < emojis.length; i++) {
                emojis[i] = emojiids.getResourceId(i, 0);
            }
            emojiids.recycle();
            int random = ((new Random()).nextInt(emojis.length));
            emoji = emojis[random];
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }
        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emoji);
        (dialog.findViewById(R.id.btnHome)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Home closes the dialog, resets the shared score and finishes this screen.
                dialog.cancel();
                score = 0;
                finish();
            }
        });
        (dialog.findViewById(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                score = 0;
                finish();
                // Back reopens the tutorial screen with the same extras, so level and category
                // carry over.
                Intent mIntent = new Intent(Vision7Activity.this, GameTutorial.class);
                Bundle bundle;
                bundle = getIntent().getExtras();
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        });
        (dialog.findViewById(R.id.btnPlayAgain)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                // The shared Vision1Adapter.ranNum collection is cleared so the new round starts
                // with it empty.
                Vision1Adapter.ranNum.clear();
                score = 0;
                finish();
                // Play again starts a new instance with the same extras, and that instance's
                // onCreate resets the shared round state.
                Intent mIntent = new Intent(Vision7Activity.this, Vision7Activity.class);
                Bundle bundle;
                bundle = getIntent().getExtras();
                mIntent.putExtras(bundle);
                Log.e("level", level);
                startActivity(mIntent);
            }
        });

        // The dialog cannot be dismissed by back or by an outside touch, so only its three buttons
        // close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        gameover_music.start();
        // The score screen receives this round's score and the stored high score, which the commit
        // above has already updated.
        Intent mIntent = new Intent(Vision7Activity.this, GameScoreActivity.class);
        Log.e("GameScore", "" +score);
        mIntent.putExtra("currentscore", score);
        mIntent.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(mIntent);
        // Marking a dialog as open stops onResume from restarting the countdown when the user
        // returns from the score screen.
        IsDialogOpen = true;

    }

    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {
        if (!doubleDialog) {
            // IsDialogOpen is already set here only when a game over has run.
            final boolean gameEnded = IsDialogOpen;
            // Pauses the countdown and leaves the last recorded tick in timeLeftInMillisceonds for
            // the Cancel button to resume from.
            stopTimer();
            int highscore;
            highscore = sharedPreferences.getInt(bundle.getString("Category"), 0);
            // The high score is also saved on leaving early, so a score earned before quitting is
            // kept.
            if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {
                editor1.putInt(this.bundle.getString("Category"), score);
                editor1.commit();
            }
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);
            (dialog.findViewById(R.id.btnYes)).setBackgroundResource(CommonData.getBackground(position));

            (dialog.findViewById(R.id.btnCancel)).setBackgroundResource(CommonData.getBackground(position));

            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
            (dialog.findViewById(R.id.btnYes)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.cancel();
                    finish();
                    Intent mIntent = new Intent(Vision7Activity.this, GameTutorial.class);
                    Bundle bundle;
                    bundle = getIntent().getExtras();
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                    // Records an "incompleted" Game_Status event, using the "CategorySelected"
                    // extra from the static bundle.
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", Vision7Activity.bundle.getString("CategorySelected"), false, false);
                }
            });
            (dialog.findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Cancelling the dialog resumes the countdown from the saved remaining time
                    // and allows onResume to restart the timer again, unless the round has ended.
                    dialog.cancel();
                    if (!gameEnded) {
                        startTimer();
                        IsDialogOpen = false;
                    }
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The dialog is shown only while the activity is not finishing. IsDialogOpen is set
            // either way, so onResume will not restart the countdown behind it.
            if (!isFinishing()) {
                dialog.show();
            }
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

    void Req_Admob(int nativ) {

        // When the "googleads_consent_np" flag is missing or false, a default request is built.
        // When it is true, the request carries the "npa" extra set to "1", which asks AdMob for
        // non-personalized ads.
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            // Request non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

        }
        // A value of 1 also calls Req_AdmobNative after the request has been stored in adRequest.
        if (nativ == 1) {
            Req_AdmobNative();
        }
    }

    private void refresh() {
    }

    @SuppressLint("MissingPermission")
    void Req_AdmobNative() {
    }
}
