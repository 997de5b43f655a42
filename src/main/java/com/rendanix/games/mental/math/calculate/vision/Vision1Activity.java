/*
 * Runs one timed round on a letter grid built from paired characters at an easy, medium or hard
 * level, then records the score. onCreate reads the level and category from the intent, sizes the
 * header for tablets, and calls refresh. refresh fills the shared alphabet and findalphabet lists
 * from the In and Find arrays and hands them to a Vision1Adapter on that level's GridView.
 * onResume starts a CountDownTimer from the stored remaining time, onPause cancels it, and
 * onFinish calls gameOver. gameOver saves a higher score under the Category key and launches
 * GameScoreActivity. Much state is static, so the dialog buttons clear it before the activity
 * finishes.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import java.util.Locale;
import java.util.Random;

public class Vision1Activity extends Activity {
    /**
     * SharedPreferences file that holds high scores keyed by the Category extra, plus the ad
     * consent flag read in Req_Admob.
     */
    private final String pref = "MyPref";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /**
     * The timer fields are static and shared across instances. A new activity sees the values left
     * by the previous one until onCreate and refresh reset them.
     */
    public static CountDownTimer countDownTimer;
    public static TextView countdownText;
    public static Bundle bundle;
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    public ImageView backbtn;
    private String mode = "";
    public static TextView scoretext;
    public static boolean timeUp = false;
    /**
     * Remaining round time in milliseconds. Each onTick writes it, so startTimer resumes from here
     * after a pause. onCreate sets it to 11000, but refresh overwrites it with 16000 for every
     * level.
     */
    public static long timeLeftInMillisceonds = 11000;
    static boolean timerRunning;
    /**
     * True while a back or game-over dialog is pending. While it is set, onResume does not restart
     * the timer.
     */
    public static boolean IsDialogOpen = false;
    public static boolean doubleDialog = false;
    /**
     * score is static, so every dialog button resets it to 0 before leaving. refresh sets l to 0,
     * 1 or 2 for easy, medium or hard.
     */
    static int score = 0;  public static int l;

    public static ProgressBar progressBar;
    public static boolean isDailogShown = false;
    public GridView gridView;
    public static int[][] num = {
            {3, 4}, {4, 5}, {5, 7}};
    /**
     * Rebuilt by refresh for each game. alphabet[i] and findalphabet[i] hold the two characters of
     * one pair, with the order reversed in the second half of each list.
     */
    public static ArrayList<String> alphabet = new ArrayList<>();
    public static ArrayList<String> findalphabet = new ArrayList<>();
    /**
     * In and Find are paired by index and must both stay at 29 entries, because the hard level
     * reads indices 0 to 28 from each.
     */
    String[] In = new String[]{
            "I", "I", "L", "S", "J", "X", "B", "M", "Q", "U", "O", "V", "W", "g","P","S","K","L","y","C","Z","W","2","d","g","9","K","L","F"
    };
    String[] Find = new String[]{
            "i", "1", "I", "5", "I", "x", "8", "N", "O", "u", "0", "v", "w", "a","p","s","k","l","v","c","z","M","Z","b","q","6","X","1","E"
    };

    private SharedPreferences.Editor editor1;
    private SharedPreferences sharedPreferences;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    String level;
    int value;
    static Activity activity;
    private int position;
    private MediaPlayer level_unlocked_music, gameover_music, timeup_music;
    AdRequest adRequest;























    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // These statics may still hold values from a previous game, so they are reset before the
        // layout loads.
        timeUp = false;
        timeLeftInMillisceonds = 11000;
        isDailogShown = false;
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_vision1);
        level = getIntent().getStringExtra("level");
        // The Category extra must be a numeric string, or parseInt throws NumberFormatException.
        // position indexes resMediumLock in gameOver and selects the button backgrounds.
        position = Integer.parseInt(getIntent().getStringExtra("Category"));
        Log.e("Vision1Activity", "position is " + position);
        activity = this;

        scoretext = findViewById(R.id.txtScore);
        scoretext.setText(String.valueOf(score));
        countdownText = findViewById(R.id.txtTimer);
        sharedPreferences = getSharedPreferences(pref, 0);
        editor1 = sharedPreferences.edit();
        score = 0;
        backbtn = findViewById(R.id.imgBack);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        IsDialogOpen = false;

        // Kept static so gameOver and onBackPressed can read the Category string, which is the
        // high-score key.
        bundle = getIntent().getExtras();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        /* For Tablets */
        if ((this.getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(45);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(30);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(40);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params1.setMargins(0, 0, 0, 60);
            // On extra-large screens the ad container becomes full width and 160 dp tall, pinned
            // to the bottom.
            RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            par.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(par);
        }
        /* For 7 inch Tablets */
        else if ((this.getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(35);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(25);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(35);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params1.setMargins(0, 0, 0, 45);
            // Same as above for large screens, but 115 dp tall.
            RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics()));
            par.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(par);
        }

        // Must run before onResume starts the timer, because each tick uses gridView and refresh
        // is what assigns it.
        refresh();

        new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style)).replaceFonts(((ViewGroup) this.findViewById(android.R.id.content)));
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LinearLayout adContainer = findViewById(R.id.adsLayout);
        FrameLayout nativeAdContainer = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        // Created here because onResume, onPause and onDestroy all call into this helper.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adContainer, nativeAdContainer);


    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    private void startTimer() {
        // Counts down from the stored remaining time, ticking every 500 ms, and each tick stores
        // the new remaining time. For example, pausing at 9400 ms and resuming restarts the
        // countdown from 9400.
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {

            @Override
            public void onTick(long millisUntilFinished) {
                Vision1Activity.timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();
                if (countdownText.getText().toString().equals("0:00")) {
                    gridView.isEnabled();
                }
            }

            @Override
            public void onFinish() {
                // timeUp makes gameOver replace the dialog title with the time_up string.
                timeUp = true;
                countdownText.setText("0:00");
                gameOver();
            }
        }.start();
        timerRunning = true;
    }

    public void stopTimer() {
        // Expects startTimer to have run at least once; before that, countDownTimer is null.
        countDownTimer.cancel();
        timerRunning = false;
    }


    private void updateTimer() {
        // For 15500 ms: minutes = 15500 / 60000 = 0 and seconds = 15500 % 60000 / 1000 = 15,
        // giving "0:15". For 5200 ms the seconds part is 5, which is padded to "0:05".
        int minutes = (int) Vision1Activity.timeLeftInMillisceonds / 60000;
        int seconds = (int) Vision1Activity.timeLeftInMillisceonds % 60000 / 1000;
        // The grid is disabled for the final 1.5 seconds, so the board is frozen before onFinish
        // calls gameOver.
        if (Vision1Activity.timeLeftInMillisceonds < 1501) {
            gridView.setEnabled(false);
        }

        String timeLeftText = "" + minutes;
        timeLeftText += ":";
        if (seconds < 10) timeLeftText += "0";
        timeLeftText += seconds;
        countdownText.setText("" + timeLeftText);
    }

    @Override
    protected void onResume() {
        super.onResume();

        ads_bannerAndNativeBanner.adsOnResume();
        // Restarts only when no timer is running and no dialog is up. Returning to the app while
        // the back dialog is open therefore leaves the clock stopped.
        if (!timerRunning && IsDialogOpen == false) {
            startTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        // Cancelling keeps the last tick's remaining time in timeLeftInMillisceonds for onResume
        // to use.
        if (timerRunning) {
            stopTimer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
    }

    private void refresh() {

        // level must be "easy", "medium" or "hard"; one of these branches has to assign gridView
        // before setAdapter runs below.
        if (level.equals("easy")) {
            // All three levels get 16 seconds. They differ only in grid view, value and which
            // pairs are used.
            timeLeftInMillisceonds=16000;
            l=0;


            gridView = (GridView) this.findViewById(R.id.easy);
            gridView.setVisibility(View.VISIBLE);
            gridView.setEnabled(true);
            value = 64;
            alphabet.clear();
            findalphabet.clear();
            // Easy uses pairs 0 to 14. The first 15 entries put In in alphabet and Find in
            // findalphabet, and the next 15 reverse them, giving 30 entries per list.
            for(int i=0;i<=14;i++){
                alphabet.add(In[i]);
                findalphabet.add(Find[i]);}
            for(int i=0;i<=14;i++){
                alphabet.add(Find[i]);
                findalphabet.add(In[i]);}



        }

        if (level.equals("medium")) {
            timeLeftInMillisceonds=16000;
            l=1;

            gridView = (GridView) this.findViewById(R.id.medium);
            gridView.setVisibility(View.VISIBLE);
            gridView.setEnabled(true);
            value = 121;
            alphabet.clear();
            findalphabet.clear();
            // Medium uses pairs 14 to 28, so pair 14 appears in both easy and medium. It again
            // yields 30 entries per list.
            for(int i=14;i<=28;i++){
                alphabet.add(In[i]);
                findalphabet.add(Find[i]);
            }
            for(int i=14;i<=28;i++){
                alphabet.add(Find[i]);
                findalphabet.add(In[i]);
            }


        }

        if (level.equals("hard")) {
            timeLeftInMillisceonds=16000;
            l=2;

            gridView = (GridView) this.findViewById(R.id.hard);
            gridView.setVisibility(View.VISIBLE);
            gridView.setEnabled(true);
            value = 196;
            alphabet.clear();
            findalphabet.clear();
            // Hard uses all 29 pairs in both directions, giving 58 entries per list.
            for(int i=0;i<=28;i++){
                alphabet.add(In[i]);
                findalphabet.add(Find[i]);
            }
            for(int i=0;i<=28;i++){
                alphabet.add(Find[i]);
                findalphabet.add(In[i]);
            }


        }


        gridView.setAdapter(new Vision1Adapter(this,getApplicationContext(), value, gridView, alphabet, findalphabet, level, position));


    }

    public void gameOver() {
        doubleDialog = false;
        // Stopping the timer first ensures no tick fires while the results are being built.
        stopTimer();

        TypedArray ar;
        int len;
        Integer[] resEasyLock;
        Integer[] resMediumLock;

        // The easylocks values are read and logged only. The grading below uses resMediumLock
        // alone.
        ar = getResources().obtainTypedArray(R.array.easylocks);
        len = ar.length();
        resEasyLock = new Integer[len];
        for (int i = 0; i < len; i++) {
            resEasyLock[i] = ar.getInteger(i, 0);
        }
        ar.recycle();
        for (int i = 0; i < len; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + resEasyLock[i]);
        }

        ar = getResources().obtainTypedArray(R.array.mediumlocks);
        len = ar.length();
        resMediumLock = new Integer[len];
        for (int i = 0; i < len; i++) {
            resMediumLock[i] = ar.getInteger(i, 0);
        }
        ar.recycle();
        for (int i = 0; i < len; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + resMediumLock[i]);
        }


        // The high score is stored under the Category string extra. Only a strictly higher score
        // replaces it, and commit writes it synchronously.
        int getHighscore = sharedPreferences.getInt(bundle.getString("Category"), 0);
        sharedPreferences.getInt(bundle.getString("Category"), 0);
        if (getHighscore < score) {
            editor1.putInt(bundle.getString("Category"), score);
            editor1.commit();
        }

        final Dialog dialog = new Dialog(Vision1Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        String phoneLanguage = Locale.getDefault().getLanguage().toString();

        Log.e("Lang", phoneLanguage);
        // Any default-locale language code containing "en" gets custom_dialog_gameover; every
        // other language gets custom_dialog_gameover22.
        if (phoneLanguage.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }
        TextView txtTitle = dialog.findViewById(R.id.txtScore);

        txtTitle.setText("Your Score: " + score);
        TextView txtMessage = dialog.findViewById(R.id.txtHighScore);
        txtMessage.setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));
        Log.e("txtScore text", txtTitle.getText().toString());
        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style)).replaceFonts(((ViewGroup) dialog.findViewById(android.R.id.content)));

        if (timeUp) {
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }

        int emoji_unique;

        // Thresholds are percentages of resMediumLock[position], using integer division. For
        // example, a lock of 30 with poor set to 40 gives 30 * 40 / 100 = 12, so scores 0 to 11
        // count as poor. The branches check poor, then good, then better, and a score that clears
        // all three is best.
        if (score < (resMediumLock[position] * getResources().getInteger(R.integer.poor) / 100)) {

            TypedArray ar0;
            int len0;
            Integer[] resEmoji;


            ar0 = getResources().obtainTypedArray(R.array.poor_emoji);
            len0 = ar0.length();
            resEmoji = new Integer[len0];
            for (int i = 0; i < len0; i++) {
                resEmoji[i] = ar0.getResourceId(i, 0);
            }
            ar0.recycle();

            // Picks a random index from 0 to len0 - 1, so each tier's emoji array needs at least
            // one entry.
            emoji_unique = resEmoji[new Random().nextInt(len0)];

            gameover_music = MediaPlayer.create(Vision1Activity.this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < (resMediumLock[position] * getResources().getInteger(R.integer.good) / 100)) {
            TypedArray ar0;
            int len0;
            Integer[] resEmoji;


            ar0 = getResources().obtainTypedArray(R.array.good_emoji);
            len0 = ar0.length();
            resEmoji = new Integer[len0];
            for (int i = 0; i < len0; i++) {
                resEmoji[i] = ar0.getResourceId(i, 0);
            }
            ar0.recycle();

            emoji_unique = resEmoji[new Random().nextInt(len0)];
            // The good and better tiers both use the medium_gameover sound.
            gameover_music = MediaPlayer.create(Vision1Activity.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < (resMediumLock[position] * getResources().getInteger(R.integer.better) / 100)) {
            TypedArray ar0;
            int len0;
            Integer[] resEmoji;

            ar0 = getResources().obtainTypedArray(R.array.better_emoji);
            len0 = ar0.length();
            resEmoji = new Integer[len0];
            for (int i = 0; i < len0; i++) {
                resEmoji[i] = ar0.getResourceId(i, 0);
            }
            ar0.recycle();

            emoji_unique = resEmoji[new Random().nextInt(len0)];
            gameover_music = MediaPlayer.create(Vision1Activity.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {

            TypedArray ar0;
            int len0;
            Integer[] resEmoji;


            ar0 = getResources().obtainTypedArray(R.array.best_emoji);
            len0 = ar0.length();
            resEmoji = new Integer[len0];
            for (int i = 0; i < len0; i++) {
                resEmoji[i] = ar0.getResourceId(i, 0);
            }
            ar0.recycle();

            emoji_unique = resEmoji[new Random().nextInt(len0)];
            gameover_music = MediaPlayer.create(Vision1Activity.this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);

        }
        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emoji_unique);
        // Each dialog button clears the static lists, Vision1Adapter.ranNum, l and score, so the
        // next game does not inherit them.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                alphabet.clear();
                findalphabet.clear();
                Vision1Adapter.ranNum.clear();
                l=0;
                score=0;

                Vision1Activity.this.finish();
            }
        });
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                alphabet.clear();
                findalphabet.clear();
                Vision1Adapter.ranNum.clear();
                l=0;
                score=0;
                Vision1Activity.this.finish();
                // Finishes this round and reopens GameTutorial with the original extras.
                Intent iii = new Intent(Vision1Activity.this, GameTutorial.class);
                iii.putExtras(getIntent().getExtras());
                startActivity(iii);
            }
        });


        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                alphabet.clear();
                findalphabet.clear();
                Vision1Adapter.ranNum.clear();
                l=0;
                score=0;
                Vision1Activity.this.finish();
                // Starts a fresh Vision1Activity with the same extras, so the level and Category
                // repeat.
                Intent xx = new Intent(Vision1Activity.this, Vision1Activity.class);
                xx.putExtras(getIntent().getExtras());
                Log.e("level", level);
                startActivity(xx);
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        gameover_music.start();
        // The highscore extra is read after the save above, so it already includes this round if
        // it was higher.
        Intent intent = new Intent(Vision1Activity.this, GameScoreActivity.class);
        Log.e("GameScore",""+score);
        intent.putExtra("currentscore",score);
        intent.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(intent);
        // Setting this stops onResume from restarting the timer. It also tells a later
        // onBackPressed that the game has ended.
        IsDialogOpen = true;
    }

    @Override
    public void onBackPressed() {
        // IsDialogOpen is already set here only when a game over has run.
        final boolean gameEnded = IsDialogOpen;
        // Set before the dialog is built so that a pause and resume while it shows does not
        // restart the timer. It is set again after show.
        IsDialogOpen = true;
        if (doubleDialog == false) {
            stopTimer();

            // Leaving mid-round still saves the running score if it beats the stored high score.
            int getHighscore1 = sharedPreferences.getInt(bundle.getString("Category"), 0);
            if (getHighscore1 < score) {
                editor1.putInt(bundle.getString("Category"), score);
                editor1.commit();
            }
            final Dialog dialog = new Dialog(Vision1Activity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));


            dialog.setContentView(R.layout.custom_alert_dialog);
            dialog.findViewById(R.id.btnYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(CommonData.getBackground(position));
            new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style)).replaceFonts(((ViewGroup) dialog.findViewById(android.R.id.content)));
            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.cancel();
                    alphabet.clear();
                    findalphabet.clear();
                    Vision1Adapter.ranNum.clear();
                    l=0;
                    score=0;

                    Vision1Activity.this.finish();
                    Intent ik = new Intent(Vision1Activity.this, GameTutorial.class);
                    ik.putExtras(getIntent().getExtras());
                    startActivity(ik);
                    // Records the round as incompleted, tagged with the CategorySelected extra.
                    MyApplication.eventAnalytics.trackEvent("Game_Status","incompleted",bundle.getString("CategorySelected"),false,false);
                }
            });

            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    // Resumes from the stored remaining time, not from the full round length,
                    // unless the game has ended.
                    if (!gameEnded) {
                        startTimer();

                        IsDialogOpen = false;
                    }

                }
            });

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The dialog is not shown if the activity is already finishing.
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



    void Req_Admob(int type) {
        // When the consent flag is false, a default request is built. When it is true, the npa=1
        // extra asks AdMob for non-personalized ads.
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest =
                    new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        // Type 1 additionally calls Req_AdmobNative after the request is built.
        if (type == 1) {
            Req_AdmobNative();
        }

    }

    void Req_AdmobNative() {
    }


}
