/*
 * Runs a two-screen picture memory round. The first screen shows two pictures from paired image
 * sets while a bar fills. The second screen shows the two pictures that share one index, and the
 * player taps one side before a second bar fills. Each phase is driven by a Runnable reposted
 * every 30 ms on a static Handler, with the tick counters ps1 and ps2 and most flags shared as
 * statics. A correct tap adds 10 points and starts a new round through startGame. A wrong tap or
 * an expired second bar leads to GameOver, which stores a new best score under the Category extra
 * and opens the score screen, while back presses, focus changes and lifecycle callbacks pause the
 * timers and ResumePlay restarts the phase named by isprogress1.
 */
package com.rendanix.games.mental.math.calculate.memory;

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
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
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
import java.util.Collections;
import java.util.Random;

public class Memory10Activity extends Activity {

    private SharedPreferences sharedPreferences;
    /**
     * One editor is reused for every best-score write, and each write ends in commit, which writes
     * synchronously.
     */
    private SharedPreferences.Editor editor;

    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/ZZZZZZZZZZ";
    /**
     * Used twice: left and right drop any tap that comes within this many milliseconds of the
     * previous tap, and startTimer clears isViewClicked after the same delay.
     */
    private static final long MIN_CLICK_INTERVAL = 600L;

    FrameLayout frameLayout;
    ImageView img1,img2;
    /**
     * The handlers, counters and flags below are static, so every instance of this activity shares
     * them. removeCallbacks only removes a Runnable that is the same object that was
     * posted. That is why runnable and runnable2 are kept as fields.
     */
    ProgressBar progressBar , progressBar2;
    /**
     * Handler() with no argument binds to the looper of the thread that initializes this class,
     * which is the main thread for an activity the framework creates, so every tick and delayed
     * call below runs on that thread.
     */
    static Handler handler1 = new Handler();
    static Handler handler2 = new Handler();
    /**
     * Tick counters for the two phases. ps1 counts from 0 to n on the first screen. ps2 is set to
     * -1 when that phase ends and counts up to n+1 on the second screen, so the second bar gets
     * n+2 ticks.
     */
    static int ps1,ps2;
    /**
     * Ticks per phase and the max of both bars. startGame sets it to 80 for every level, so a
     * phase lasts at least 80 × 30 ms = 2.4 s.
     */
    int n;
    private final String pref = "MyPref";
    /**
     * Uptime of the last tap on either side, whether it was accepted or not. It starts at 0, so
     * the first tap passes unless the device has been up for under 600 ms.
     */
    private long mLastClickTime;

    static boolean pf=false;
    static boolean pf2=false;
    /**
     * flag1 is true while the first-phase Runnable is ticking, so progress() reposts the same
     * object instead of building a new one; that identity is what lets removeCallbacks(runnable)
     * cancel it.
     */
    static boolean flag1=false,flag2=false;
    /**
     * True while the back or game-over dialog is open or about to open. It stops GameOver from
     * building a second dialog, stops onBackPressed from opening another, and keeps onResume from
     * restarting the timers. startGame clears it.
     */
    static boolean isDialog = true;
    int HighScore;

    /**
     * Which phase is running: progress() sets it true and progress2() sets it false. ResumePlay
     * reads it to restart the right timer.
     */
    boolean isprogress1 = true;
    Runnable runnable,runnable2;
    Context context;
    public static Boolean isActivityChanged = false;
    /**
     * Tap guard shared by both sides and, being static, by every instance. An accepted tap sets
     * it, and startTimer clears it 600 ms later.
     */
    public static boolean isViewClicked = false;
    /**
     * Makes the first onResume, which follows onCreate after startGame has already started the
     * first timer, skip the resume step.
     */
    boolean isStart=true;
    /**
     * Set by GameOver so that a tap after game over does not start a new round; startGame clears
     * it.
     */
    boolean dontstart = false;
    /**
     * Resume request counter. Each increment is followed at once by ResumePlay, which acts only
     * when the counter equals 1 and then sets it back to 0.
     */
    int isResume;
    int height;
    String level ;
    /**
     * Parsed from the Category extra. It picks the theme backgrounds from CommonData and indexes
     * the mediumlocks array in GameOver, so it must lie inside that array.
     */
    int position;
    /**
     * Carried across rounds: each correct tap adds 10, and it is set back to 0 only by Play Again.
     */
    int score=0;
    /**
     * Set once the second bar runs out. While it is true, taps neither score nor schedule
     * GameOver. startGame clears it.
     */
    boolean stop = true;

    /**
     * Chooses the game-over title: true when the bar ran out, false after a wrong tap.
     */
    boolean timeUp = false;

    Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    AdRequest adRequest;


    private MediaPlayer gameover_music,level_unlocked_music;
    Random rand = new Random();

    /**
     * The two picture indices drawn for a round; startGame draws again until they differ.
     */
    int i,j;
    /**
     * Set on the answer screen from k: image1 when k is true, image2 when it is false. A right tap
     * with image1 set, or a left tap with image2 set, is the losing answer.
     */
    boolean image1,image2;
    /**
     * Set by a correct tap and cleared again by the startGame that tap triggers. progress2 ends
     * the round on time-out only while it is false.
     */
    boolean startnew;
    /**
     * Chooses the first-screen layout. True shows FirstImage[i] on the left and SecondImage[j] on
     * the right; false shows FirstImage[j] on the left and SecondImage[i] on the right.
     */
    boolean k;
    /**
     * True from the last tick of the second bar until GameOver runs or a correct tap lands.
     * onBackPressed does nothing while it is set, so the back dialog cannot open in the 500 ms
     * before the game-over flow.
     */
    boolean doubleDialog;

    /**
     * FirstImage and SecondImage are indexed with the same i and j, which are drawn from
     * FirstImage.length, so both arrays must keep the same length (20 each).
     */
    int[] FirstImage = {
            R.drawable.memory_b1,
            R.drawable.memory_b2,
            R.drawable.memory_b3,
            R.drawable.memory_b4,
            R.drawable.memory_b5,
            R.drawable.memory_b6,
            R.drawable.memory_b7,
            R.drawable.memory_b8,
            R.drawable.memory_b9,
            R.drawable.memory_b10,
            R.drawable.memory_b11,
            R.drawable.memory_b12,
            R.drawable.memory_b13,
            R.drawable.memory_b14,
            R.drawable.memory_b15,
            R.drawable.memory_b16,
            R.drawable.memory_b17,
            R.drawable.memory_b18,
            R.drawable.memory_b19,
            R.drawable.memory_b20,
    };

    int[] SecondImage = {
            R.drawable.memory_w1,
            R.drawable.memory_w2,
            R.drawable.memory_w3,
            R.drawable.memory_w4,
            R.drawable.memory_w5,
            R.drawable.memory_w6,
            R.drawable.memory_w7,
            R.drawable.memory_w8,
            R.drawable.memory_w9,
            R.drawable.memory_w10,
            R.drawable.memory_w11,
            R.drawable.memory_w12,
            R.drawable.memory_w13,
            R.drawable.memory_w14,
            R.drawable.memory_w15,
            R.drawable.memory_w16,
            R.drawable.memory_w17,
            R.drawable.memory_w18,
            R.drawable.memory_w19,
            R.drawable.memory_w20,

    };
    TextView Score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras are required. getExtras() returns null when there are none, and
        // Integer.parseInt throws NumberFormatException unless Category is a decimal integer. The
        // raw Category string is also the SharedPreferences key for this game's best score.
        Bundle bundle = getIntent().getExtras();
        // This value is replaced by a random pick in startGame.
        level = bundle.getString("level");
        position = Integer.parseInt(bundle.getString("Category"));

        sharedPreferences = getSharedPreferences(pref, 0);
        editor = sharedPreferences.edit();

        context = this;

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        // startGame must come before the ad lookups below, because its setContentView supplies the
        // adsLayout and fl_adplaceholder views they need.
        startGame();

        // The completion callback is empty, and the ad loading below does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LinearLayout lladds = (LinearLayout) findViewById(R.id.adsLayout);
        FrameLayout madsFL = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this,lladds,madsFL);

    }

    /**
     * Builds a fresh first screen and starts one round. It inflates activity_memory10, resets both
     * counters and the phase flags, cancels pending ticks, draws i, j and k, sets n from a random
     * level, then shows the two pictures and calls progress(). Every correct tap and Play Again
     * come back here, so this reset is what keeps a new round from inheriting the last round's
     * timers. score is left as it is.
     */
    public void startGame() {
        // Replacing the content view discards the old views, so every view field below must be
        // looked up again.
        setContentView(R.layout.activity_memory10);
        
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));


        img1 = (ImageView)findViewById(R.id.leftImage);
        img2 = (ImageView)findViewById(R.id.RightImage);
        isDialog = false;
        dontstart = false;

        frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // adsAndConfig looks up views in the layout just set, so it must follow setContentView.
        adsAndConfig();
        startnew= false;
        ps1 = 0;
        ps2 = 0;
        flag1 = false;
        flag2 = false;
        pf =  false;
        pf2 = true;
        stop = false;
        // Cancels ticks left over from an earlier round. runnable still holds the posted object,
        // so the removal matches it.
        handler1.removeCallbacks(runnable);
        handler2.removeCallbacks(runnable2);
        progressBar.setProgress(0);
        image1 = false;
        image2=false;
        // nextInt(20) gives 0 to 19, so both indices are valid for either array.
        i = rand.nextInt(FirstImage.length);
        j = rand.nextInt(FirstImage.length);
        k=rand.nextBoolean();
        Score = (TextView) findViewById(R.id.txtScore);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
        fontChanger.replaceFonts((ViewGroup) findViewById(android.R.id.content));



        // Shuffling three names and taking index 1 picks one level at random, replacing the level
        // extra. Every branch sets n to 80, so the choice does not change timing. A name that
        // matched no branch would leave n at its previous value.
        ArrayList<String> arrL = new ArrayList<String>();
        arrL.add("easy");
        arrL.add("medium");
        arrL.add("hard");
        Collections.shuffle(arrL);
        level =  arrL.get(1);
        Log.e("mode is - ",""+level);
        if (level.equalsIgnoreCase("Easy")) {
            n = 80;
        } else if (level.equalsIgnoreCase("Medium")) {
            n = 80;
        } else if (level.equalsIgnoreCase("hard")) {
            n = 80;
        }


        // Equal indices would show the two versions of one picture, so the method runs again with
        // new draws. Example: i=3, j=7, k=true shows memory_b4 on the left and memory_w8 on the
        // right.
        if(i != j) {
            if (k) {
                img1.setImageDrawable(getApplication().getResources().getDrawable(FirstImage[i]));
                img2.setImageDrawable(getApplication().getResources().getDrawable(SecondImage[j]));
            } else {
                img1.setImageDrawable(getApplication().getResources().getDrawable(FirstImage[j]));
                img2.setImageDrawable(getApplication().getResources().getDrawable(SecondImage[i]));
            }
            // Reached only when the pictures differ, so a retried call does not start two timers.
            progress();
        }
        else{
            startGame();
        }
        Score.setText(String.valueOf(score));

    }

    /**
     * Switches to the answer screen once the first bar is full. Both branches show SecondImage[i]
     * on the left and FirstImage[i] on the right; only the flags differ. With k true, the first
     * screen showed FirstImage[i], which repeats on the right, and image1 is set, so a right tap
     * ends the game and a left tap scores. With k false, SecondImage[i] repeats on the left, and
     * image2 makes a left tap the losing one.
     */
    public void startnewgame(){
        setContentView(R.layout.activity_memory10_answer);

        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));


        img1 = (ImageView)findViewById(R.id.leftImage);
        img2 = (ImageView)findViewById(R.id.RightImage);
        // progress() has already reposted runnable before calling this method, so this removal is
        // what stops the first timer.
        handler1.removeCallbacks(runnable);
        handler2.removeCallbacks(runnable2);

        progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        Score = (TextView) findViewById(R.id.txtScore);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
        fontChanger.replaceFonts((ViewGroup) findViewById(android.R.id.content));
        Score.setText(String.valueOf(score));

        if(k) {
            image1 = true;
            image2 = false;
            if((j == FirstImage.length) || (i == FirstImage.length)){
                int a=0;
                j=a;
                i =a;
            }
            img1.setImageDrawable(getApplication().getResources().getDrawable(SecondImage[i]));
            img2.setImageDrawable(getApplication().getResources().getDrawable(FirstImage[i]));

        }
        else {
            image2 = true;
            image1 = false;
            if((j == FirstImage.length) || (i == FirstImage.length)){
                int a=0;
                j=a;
                i =a;
            }
            img1.setImageDrawable(getApplication().getResources().getDrawable(SecondImage[i]));
            img2.setImageDrawable(getApplication().getResources().getDrawable(FirstImage[i]));
        }
        // Runs after the answer layout is set, so the back button and text sizes apply to the new
        // views.
        adsAndConfig();
        progress2();

    }

    /**
     * Schedules one first-phase tick 30 ms ahead. Each tick raises ps1, updates the bar and calls
     * this method again, so the chain keeps going until ps1 reaches n and startnewgame takes over.
     * The count lives in ps1, not in the Runnable, so a call after a pause continues from the
     * current value.
     */
    public void progress(){

        isprogress1 = true;
        pf =  false;
        pf2 = true;
        // Clears any second-phase tick so that only one timer runs at a time.
        handler2.removeCallbacks(runnable2);
        progressBar.setMax(n);
        // The Runnable is built only while flag1 is false, which is before the first tick of a
        // round. After that the same object is reposted, which keeps removeCallbacks(runnable)
        // effective.
        if (!flag1) {
            runnable = new Runnable() {
                public void run() {
                    if (ps1<n) {
                        ps1++;
                        Log.e("ps1######",""+ps1);
                        progressBar.setProgress(ps1);
                        flag1=true;
                        progress();

                    }
                    // Checked after the increment in the same run. On the tick that makes ps1
                    // equal n, the next tick has already been posted, and startnewgame removes it.
                    // ps2 is set to -1, so the second phase starts one tick below zero.
                    if(ps1==n){
                        flag1=false;
                        ps2 = -1;
                        pf =  true;
                        startnewgame();
                    }
                }
            };

        }
        handler1.postDelayed(runnable, 30);
    }

    /**
     * Schedules one second-phase tick 30 ms ahead. Unlike progress(), it builds a new Runnable on
     * every call and stores it in runnable2. The pending object is therefore always the one in
     * that field, so removeCallbacks(runnable2) still finds it.
     */
    public void progress2(){
        isprogress1 = false;
        pf =  true;
        pf2 = false;
        handler1.removeCallbacks(runnable);
        progressBar2.setMax(n);
            runnable2=new Runnable() {
                public void run() {
                    // ps2 stops growing once it reaches n+1. Example with n = 80: ticks take ps2
                    // from -1 through 0..80 to 81, which is 82 ticks or about 2.5 s, and only the
                    // last of them triggers the time-out below.
                    if(ps2<=n) {
                        ps2++;
                        progressBar2.setProgress(ps2);
                        progress2();
                    }
                    // doubleDialog goes up one tick before the time-out and blocks the back dialog
                    // from then on.
                    if(ps2 == n){
                        doubleDialog = true;
                    }
                    // On the time-out tick, progress2() has just posted a further tick, and
                    // removing both callbacks cancels it. GameOver runs 500 ms later on a new
                    // Handler, which removeCallbacks on handler1 or handler2 does not touch.
                    if (ps2 == n+1 && !startnew ) {
                        doubleDialog = true;
                        ps1=-1;
                        pf2=true;
                        handler1.removeCallbacks(runnable);
                        handler2.removeCallbacks(runnable2);
                        stop = true;
                        timeUp = true;
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                GameOver();
                            }
                        }, 500);
                    }
                }

            };
            handler2.postDelayed(runnable2, 30);

    }
    /**
     * Handles a tap on the left picture. A time debounce comes first, then the static
     * isViewClicked guard. On the answer screen, image2 marks the left picture as the losing one.
     * Otherwise, while the round is live, the tap scores 10 and starts the next round.
     */
    public void left(View view){

        final long clickTime = SystemClock.uptimeMillis();
        final long elapsedTime = clickTime - mLastClickTime;
        // mLastClickTime is updated before the check, so a dropped tap still restarts the 600 ms
        // window. Example: with taps at 1000, 1500 and 2000 ms, the first passes and the other
        // two, each 500 ms after the one before, are dropped, even though the third comes 1000 ms
        // after the accepted tap.
        mLastClickTime = clickTime;
        if (elapsedTime <= MIN_CLICK_INTERVAL)
            return;

        if (!isViewClicked) {
            isViewClicked = true;
            startTimer();

            // A wrong tap stops the timers here. GameOver runs after 500 ms, and its
            // isDialog guard keeps a later call from opening a second dialog.
            if (!image1 && image2 && !stop) {
                handler1.removeCallbacks(runnable);
                handler2.removeCallbacks(runnable2);
                Log.e("Memorygame10", "Left : image1 image2 stop " + image1 + " " + image2 + " " + stop);
                timeUp = false;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        GameOver();
                    }
                }, 500);
            }
            else if (!stop) {
                doubleDialog = false;
                score += 10;
                image2 = false;
                startnew = true;
                isDialog = true;
                // Once GameOver has set dontstart, the tap no longer opens a new round.
                if (!dontstart) {
                    startGame();
                }

            }
        }
    }

    /**
     * Opens a confirm-quit dialog that pauses the round. Nothing happens while doubleDialog is set
     * or isDialog marks another dialog. Yes stores a higher score under the Category key, leaves
     * for GameTutorial with the same extras and logs an incompleted game. Cancel clears isDialog
     * and resumes the paused phase through ResumePlay.
     */
    @Override
    public void onBackPressed() {

        if(!doubleDialog) {
            final Bundle bundle = getIntent().getExtras();

            if (!isDialog) {
                isDialog = true;
                pf = true;
                // Both timers are removed so the bars stay still while the dialog is up; ps1 and
                // ps2 keep their values for the resume.
                handler2.removeCallbacks(runnable2);
                handler1.removeCallbacks(runnable);
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.custom_alert_dialog);


                dialog.findViewById(R.id.relYes).setBackgroundResource(CommonData.getBackground(position));
                dialog.findViewById(R.id.relCancel).setBackgroundResource(CommonData.getBackground(position));

                FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
                fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

                dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The score is written only when it is strictly higher than the stored
                        // value, which defaults to 0, so a score of 0 is never written.
                        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {
                            editor.putInt(bundle.getString("Category"), score);
                            editor.commit();
                            HighScore = score;
                        } else {
                            HighScore = sharedPreferences.getInt(bundle.getString("Category"), 0);
                        }
                        dialog.cancel();
                        // finish() only schedules the close, so the next activity can still be
                        // started below with this intent's extras.
                        finish();
                        Intent intent = new Intent(Memory10Activity.this, GameTutorial.class);
                        intent.putExtras(getIntent().getExtras());
                        startActivity(intent);
                        MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"),false,false);
                    }
                });
                dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        isDialog = false;
                        // isResume goes to 1, and ResumePlay sets it back to 0 after restarting
                        // the timer.
                        isResume++;
                        ResumePlay();
                    }
                });

                // Back presses and outside touches do not close it, so from the user's side only
                // Yes or Cancel does.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    }

    /**
     * Mirrors left for the right picture, with image1 marking it as the losing side. Unlike left,
     * it cancels both timers and zeroes both bars before deciding, whichever way the tap goes.
     */
    public void right(View view){
        final long clickTime = SystemClock.uptimeMillis();
        final long elapsedTime = clickTime - mLastClickTime;
        mLastClickTime = clickTime;
        if (elapsedTime <= MIN_CLICK_INTERVAL)
            return;


        if (!isViewClicked) {
            isViewClicked = true;
            startTimer();
            handler1.removeCallbacks(runnable);
            handler2.removeCallbacks(runnable2);
            progressBar.setProgress(0);
            progressBar2.setProgress(0);
            if (!image2 && image1 && !stop) {
                Log.e("Memorygame10", "Right : image1 image2 stop " + image1 + " " + image2 + " " + stop);
                timeUp = false;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        GameOver();
                    }
                }, 500);
            }
            else if (!stop) {
                    doubleDialog = false;
                    score += 10;
                    startnew = true;
                    isDialog = true;
                    if (!dontstart) {
                        startGame();
                    }
            }

        }
    }

    /**
     * Clears isViewClicked after MIN_CLICK_INTERVAL on a new Handler, so the flag is released even
     * when handler1 and handler2 have been cleared.
     */
    private void startTimer() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isViewClicked = false;
            }
        }, Memory10Activity.MIN_CLICK_INTERVAL);
    }

    /**
     * The first call, right after onCreate, only marks isStart false. Later calls restart the
     * paused phase unless a dialog is up. onWindowFocusChanged also calls this method directly, so
     * one resume can reach ResumePlay more than once. ResumePlay removes the pending tick before
     * posting, which keeps a single timer running.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        if (!isStart) {
            if(!isDialog) {
                isResume++;
                ResumePlay();
                isDialog = false;
            }
        }
        isStart = false;
        isActivityChanged = false;
    }

    /**
     * Routes focus changes into onPause and onResume, so the timers also stop when another window,
     * such as a dialog, takes focus and restart when focus returns, even without a lifecycle
     * change. Both calls also run the super implementations.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            Log.e("AAAA  ", "hasFocus " + hasFocus);
            onPause();
        }else{
            onResume();
        }
    }

    /**
     * Cancels both tick chains. ps1 and ps2 keep their values, so ResumePlay continues from where
     * the bars stopped. A GameOver already queued on its own Handler still runs.
     */
    @Override
    protected void onPause() {
        ads_bannerAndNativeBanner.adsOnPause();
        handler1.removeCallbacks(runnable);
        handler2.removeCallbacks(runnable2);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
    }

    /**
     * Ends the round once, guarded by isDialog. It saves a higher best score, picks an emoji set
     * and sound from the score's band, fills the game-over dialog, then opens GameScoreActivity
     * with the current score and the stored best. dontstart keeps later taps from starting a
     * round.
     */
    public void GameOver(){
        doubleDialog = false;
        final Bundle gs=getIntent().getExtras();
        if(!isDialog) {
            dontstart = true;
            isDialog = true;

            final Dialog alertDialog = new Dialog(Memory10Activity.this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            alertDialog.setContentView(R.layout.custom_dialog_gameover);

            alertDialog.findViewById(R.id.relHome).setBackgroundResource(CommonData.getBackground(position));
            alertDialog.findViewById(R.id.relBack).setBackgroundResource(CommonData.getBackground(position));
            alertDialog.findViewById(R.id.relPlayAgain).setBackgroundResource(CommonData.getBackground(position));

            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
            fontChanger.replaceFonts((ViewGroup) alertDialog.findViewById(android.R.id.content));

            TypedArray EasyLocks = getResources().obtainTypedArray(R.array.easylocks);
            Integer[] getEasyLocks = new Integer[EasyLocks.length()];
            int EelementCount = EasyLocks.length();
            for (int i=0; i< EelementCount; i++) {
                getEasyLocks[i]=EasyLocks.getInteger(i, 0);
            }
            EasyLocks.recycle();
            for (int i=0; i<EelementCount;i++){
                Log.v("%%%%","EasyLock id "+i+" is "+getEasyLocks[i]);
            }
            // Gives the reference value for each category. position indexes it below, so the array
            // needs an entry for every category.
            TypedArray MediumLocks = getResources().obtainTypedArray(R.array.mediumlocks);
            Integer[] getMediumLocks = new Integer[MediumLocks.length()];
            int MelementCount = MediumLocks.length();
            for (int i=0; i< MelementCount; i++) {
                getMediumLocks[i]=MediumLocks.getInteger(i, 0);
            }
            MediumLocks.recycle();
            for (int i=0; i<MelementCount;i++){
                Log.v("%%%%","MediumLock id "+i+" is "+getMediumLocks[i]);
            }



            sharedPreferences.getInt(gs.getString("Category"), 0);
            // The best score is read under the raw Category string, the same key onBackPressed
            // writes.
            if (sharedPreferences.getInt(gs.getString("Category"), 0) < score) {
                editor.putInt(gs.getString("Category"), score);
                editor.commit();
                HighScore = score;
            } else {
                HighScore = sharedPreferences.getInt(gs.getString("Category"), 0);
            }

            ImageView k;
            // poor, good and better are percentages of the category's mediumlocks value, and the
            // bands are tested lowest first.
            int poor= getResources().getInteger(R.integer.poor);
            int good  = getResources().getInteger(R.integer.good);
            int better = getResources().getInteger(R.integer.better);

            // Integer division truncates. Example with a reference of 150 and poor = 33: 150 * 33
            // / 100 = 4950 / 100 = 49, so a score of 40 takes this branch and a score of 50 moves
            // on to the good test.
            if (score < ((getMediumLocks[position] * poor) / 100))
            {
                TypedArray emojis = getResources().obtainTypedArray(R.array.poor_emoji);
                Integer[] levels = new Integer[emojis.length()];
                int elementCount = emojis.length();
                for (int i=0; i< elementCount; i++) {
                    levels[i] = emojis.getResourceId(i, 0);
                }
                emojis.recycle();
                Random random2 = new Random();
                // nextInt(elementCount) returns a valid index while the array has entries; an
                // empty array makes nextInt throw IllegalArgumentException.
                int emoji =  levels[random2.nextInt(elementCount)];
                gameover_music = MediaPlayer.create(Memory10Activity.this, R.raw.poor_gameover);
                gameover_music.setVolume(100,100);
                k = (ImageView) alertDialog.findViewById(R.id.imgEmoji);
                k.setImageResource(emoji);

            }
            else if (score < ((getMediumLocks[position] * good) / 100))
            {
                TypedArray emojis = getResources().obtainTypedArray(R.array.good_emoji);
                Integer[] levels = new Integer[emojis.length()];
                int elementCount = emojis.length();
                for (int i=0; i< elementCount; i++) {
                    levels[i] = emojis.getResourceId(i, 0);
                }
                emojis.recycle();
                Random random2 = new Random();
                int emoji =  levels[random2.nextInt(elementCount)];
                gameover_music = MediaPlayer.create(Memory10Activity.this, R.raw.medium_gameover);
                gameover_music.setVolume(100,100);
                k = (ImageView) alertDialog.findViewById(R.id.imgEmoji);
                k.setImageResource(emoji);
            }
            else if (score < ((getMediumLocks[position] * better) / 100))
            {
                TypedArray emojis = getResources().obtainTypedArray(R.array.better_emoji);
                Integer[] levels = new Integer[emojis.length()];
                int elementCount = emojis.length();
                for (int i=0; i< elementCount; i++) {
                    levels[i] = emojis.getResourceId(i, 0);
                }
                emojis.recycle();
                Random random2 = new Random();
                int emoji =  levels[random2.nextInt(elementCount)];
                // The better band uses the same sound as the good band; only the emoji set
                // differs.
                gameover_music = MediaPlayer.create(Memory10Activity.this, R.raw.medium_gameover);
                gameover_music.setVolume(100,100);
                k = (ImageView) alertDialog.findViewById(R.id.imgEmoji);
                k.setImageResource(emoji);
            }
            else
            {
                TypedArray emojis = getResources().obtainTypedArray(R.array.best_emoji);
                Integer[] levels = new Integer[emojis.length()];
                int elementCount = emojis.length();
                for (int i=0; i< elementCount; i++) {
                    levels[i] = emojis.getResourceId(i, 0);
                }
                emojis.recycle();
                Random random2 = new Random();
                int emoji =  levels[random2.nextInt(elementCount)];
                gameover_music = MediaPlayer.create(Memory10Activity.this, R.raw.good_gameover);
                gameover_music.setVolume(100,100);
                k = (ImageView) alertDialog.findViewById(R.id.imgEmoji);
                k.setImageResource(emoji);
            }
            // Releasing in the completion listener frees the player after one play, and the field
            // is replaced on the next game over.
            gameover_music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            gameover_music.start();

            // A wrong tap keeps the default title; only a time-out sets timeUp and swaps in the
            // time_up text.
            if(timeUp == true) {
                TextView t1 = (TextView) alertDialog.findViewById(R.id.lblGameOver);
                t1.setText(getResources().getString(R.string.time_up));
            }
            TextView t = (TextView) alertDialog.findViewById(R.id.txtScore);
            t.setText((getResources().getString(R.string.Score))+ score);

            TextView t2 = (TextView) alertDialog.findViewById(R.id.txtHighScore);
            t2.setText((getResources().getString(R.string.highScoretext)) + HighScore);

            alertDialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                    finish();
                }
            });

            alertDialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                    finish();
                    Intent intent = new Intent(Memory10Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                }
            });
            alertDialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // score is zeroed here because startGame leaves it unchanged while resetting
                    // the rest of the round.
                    score = 0;
                    alertDialog.cancel();
                    startGame();
                }
            });

            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);

            // The best score is read back after the write above, so the score screen gets the
            // larger of the previous best and this score.
            final Intent i = new Intent(this, GameScoreActivity.class);

            Log.e("Mental Activity 7", "Score " + score);

            i.putExtra("currentscore", score);
            i.putExtra("highscore", sharedPreferences.getInt(gs.getString("Category"), 0));
            startActivity(i);
            // Stops any tick still queued and empties both bars.
            handler1.removeCallbacks(runnable);
            handler2.removeCallbacks(runnable2);
            progressBar.setProgress(0);
            progressBar2.setProgress(0);

        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected; having no
     * active network gives false.
     */
    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Builds the ad request from the stored consent choice. When googleads_consent_np is true, the
     * npa extra set to 1 asks AdMob for non-personalized ads; otherwise a plain request is built.
     * opt == 1 also calls Req_AdmobNative.
     */
    void Req_Admob(int opt) {
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        if (opt == 1) {
            Req_AdmobNative();
        }
    }

    void Req_AdmobNative(){}

    /**
     * Applies per-screen setup to whichever layout is current: the theme background, the back
     * arrow wired to onBackPressed, and larger text plus a 48 dp back icon on large and
     * extra-large screens. It must run after setContentView, since every lookup targets the new
     * views.
     */
    void adsAndConfig(){

        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Masking screenLayout keeps only the size bucket. Small and normal screens match neither
        // branch and keep the layout's own sizes.
        int sizeConfig = getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        // Extra-large screens get the biggest text. applyDimension turns 48 dp into pixels for the
        // back icon, for example 96 px at a density of 2.0.
        if (sizeConfig==Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            ((TextView)findViewById(R.id.txtTimer)).setTextSize(39);
            ((TextView)findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView)findViewById(R.id.txtLives)).setTextSize(36);
            ((TextView)findViewById(R.id.lblScore)).setTextSize(28);
            ((TextView)findViewById(R.id.txtScore)).setTextSize(36);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, this.getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, this.getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,0,0,60);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, this.getResources().getDisplayMetrics()));
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        } else if (sizeConfig==Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ((TextView)findViewById(R.id.txtTimer)).setTextSize(31);
            ((TextView)findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView)findViewById(R.id.txtLives)).setTextSize(30);
            ((TextView)findViewById(R.id.lblScore)).setTextSize(23);
            ((TextView)findViewById(R.id.txtScore)).setTextSize(30);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, this.getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, this.getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,0,0,45);

        }
    }

    /**
     * Restarts the phase that was running when the timers were paused, chosen by isprogress1. It
     * acts only when isResume is 1 and then resets the counter to 0. Removing the pending callback
     * first means a second call cannot leave two tick chains running. progress() reposts the same
     * Runnable and progress2() posts a new one, and both continue from the saved counter.
     */
    public void ResumePlay(){
        if (isResume==1){
            if(isprogress1){
                handler1.removeCallbacks(runnable);
                progress();
            }
            else{
                handler2.removeCallbacks(runnable2);
                progress2();
            }
            isResume=0;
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

}
