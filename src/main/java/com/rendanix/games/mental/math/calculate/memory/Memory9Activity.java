/*
 * Runs a timed memory round that compares two item counts. Each round picks a random difficulty
 * and fills two grids from Memory9Adapter with counts that differ by 1 to 4. A first progress bar
 * runs until it is full, and then the screen switches to a second layout with its own bar. During
 * the second phase, upperside and lowerside add 10 points and start the next round when greater
 * names the tapped side; any other tap calls GameOver after 500 ms. Both bars advance through
 * self-reposting runnables on two static handlers, and ResumePlay reposts whichever runnable
 * belongs to the active phase.
 */
package com.rendanix.games.mental.math.calculate.memory;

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
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import java.util.Collections;
import java.util.Random;

public class Memory9Activity extends Activity {

    /**
     * Set when a tap is accepted and cleared by startTimer after MIN_CLICK_INTERVAL, so a second
     * tap inside that window is dropped.
     */
    public static boolean isViewClicked;
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * GameOver releases gameover_music before creating a new player, and onDestroy releases it
     * when the activity ends.
     */
    private MediaPlayer gameover_music, level_unlocked_music;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private final String pref = "MyPref";
    Random rand = new Random();
    /**
     * n is the number of 30 ms ticks in each phase, total is the column count of both grids, and
     * x, y, z, w are the padding of gridView1. startGame sets all of these from the level.
     */
    int n, total, x, y, z, w;
    static int min, max;
    /**
     * position is the parsed Category extra and indexes the background helpers and the lock
     * arrays. count1 and count2 are the two counts shown, R2 is their difference, and object is
     * the item size in pixels. isResume counts resume requests for ResumePlay.
     */
    int position, height, count1, count2, HighScore, R2, object, isResume = 0;
    private int count;
    /**
     * startGame uses R1 to choose which of count1 and count2 gets the extra R2.
     */
    static boolean R1, R3;
    /**
     * isprogress1 tells ResumePlay which bar to restart, and isStart skips the first onResume.
     * isDialog stops GameOver and resumes while a dialog is active. dontstart is set by GameOver
     * so that a late correct tap does not start a new round.
     */
    boolean timeUp = false, isprogress1 = true, setadap1, setadap2, startnew, isStart = true, isDialog = false, dontstart = false;
    GridView gridView1, gridView2, gridView3;
    String level;
    /**
     * Current positions of the two bars. -1 means a phase has not started, because the first tick
     * increments the value to 0 before drawing it.
     */
    static int ps1, ps2;
    /**
     * Set when the first bar finishes: 2 means count1 is larger and the upper tap wins, 3 means
     * count2 is larger and the lower tap wins. It stays 0 until the first phase of the first round
     * ends.
     */
    int greater = 0;
    /**
     * True once the second bar has run out. onBackPressed then does nothing, so the exit dialog
     * cannot appear on top of the game-over flow.
     */
    boolean doubleDialog;
    FrameLayout frameLayout;
    AdRequest adRequest;
    public static Boolean isActivityChanged = false;
    /**
     * These are static, so they are shared across instances. startGame and onTimer rebind them to
     * views in the layout just inflated.
     */
    static ProgressBar progressBar, progressBar2;
    static Handler handler2 = new Handler();
    static Handler handler1 = new Handler();
    Runnable runnable, runnable2;

    int score, images;
    TextView Score;
    /**
     * flag1 stays true while the phase-one chain is ticking, so progress() reposts the same
     * runnable instead of building a new one.
     */
    static boolean pf = false, pf2 = false, flag1 = false, flag2 = false;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    private long mLastClickTime;
    /**
     * Taps less than 600 ms apart are ignored. The first tap always passes, because mLastClickTime
     * starts at 0.
     */
    private static final long MIN_CLICK_INTERVAL = 600;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory9);


        // Category must be a numeric string, since it is parsed into position here. The level read
        // here is replaced in startGame by a random choice.
        Bundle data = getIntent().getExtras();
        level = data.getString("level");
        position = Integer.parseInt(data.getString("Category"));


        context = this;
        // The screen height in pixels is read before startGame, because startGame sizes the grid
        // items as a percentage of it.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);


        /*current height of android screen*/
        height = metrics.heightPixels;

        // The preferences hold the best score per Category key and the ad consent flag read by
        // Req_Admob.
        sharedPreferences = getSharedPreferences(pref, MODE_PRIVATE);
        editor = sharedPreferences.edit();


        // startGame inflates the layout, builds the grids and starts the first bar. adsAndConfig
        // then styles the header and loads the ads for the current layout.
        startGame();
        adsAndConfig();


        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));


    }

    /**
     * Schedules one tick of the first phase, posted 30 ms ahead on handler1, and each tick calls
     * progress() again. With n = 50 and ps1 starting at -1 there are 51 ticks, about 1.5 s. When
     * ps1 reaches n, onTimer switches layouts and greater records which count is larger.
     */
    public void progress() {
        pf = false;
        pf2 = true;
        isprogress1 = true;
        // Removes any phase-two runnable so that both chains never tick at the same time.
        handler2.removeCallbacks(runnable2);
        progressBar.setMax(n);     // n is max progress given on run time
        // A new runnable is built only when no chain is running. After the last tick, flag1 is
        // false again, so the next round gets a fresh runnable.
        if (flag1 == false) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (ps1 < n) {
                        ps1++;                                    // if not equal n, increment by 1
                        progressBar.setProgress(ps1);             // set on progressBar
                        flag1 = true;
                        progress();
                    }
                    // This check runs in the same pass as the final increment. The repost made by
                    // the progress() call just above is later removed by progress2 through
                    // onTimer.
                    if (ps1 == n) {                             // means time up
                        flag1 = false;
                        ps2 = -1;
                        pf = true;
                        onTimer();
                        if (count1 > count2) {
                            greater = 2;
                        } else if (count2 > count1) {
                            greater = 3;
                        }
                    }
                }
            };
        }

        handler1.postDelayed(runnable, 30);                       // implements time for each progress increment
    }


    /**
     * Handles a tap on the upper side. It is correct only when greater is 2, which adds 10 points
     * and starts a new round unless GameOver has set dontstart. Otherwise both chains stop, and
     * GameOver runs 500 ms later with timeUp false, so the dialog keeps its default label.
     */
    public void upperside(View v) {
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;
        mLastClickTime = currentClickTime;

        // mLastClickTime is updated before this check, so every tap inside the window also
        // restarts the window.
        if (elapsedTime <= MIN_CLICK_INTERVAL) {
            return;
        }

        if (!isViewClicked) {

            isViewClicked = true;
            startTimer();
            if (greater == 2) {

                doubleDialog = false;
                score = score + 10;
                isDialog = true;
                if (!dontstart)
                    startGame();
            } else {
                handler2.removeCallbacks(runnable2);
                handler1.removeCallbacks(runnable);
                timeUp = false;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GameOver();
                    }
                }, 500);
            }
        }

    }

    /**
     * Clears isViewClicked 600 ms after an accepted tap, which reopens tapping for both sides.
     */
    private void startTimer() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isViewClicked = false;
            }
        }, MIN_CLICK_INTERVAL);
    }

    /**
     * Mirror of upperside for the lower side. Here the tap is correct only when greater is 3,
     * meaning count2 is larger.
     */
    public void lowerside(View v) {

        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;
        mLastClickTime = currentClickTime;

        if (elapsedTime <= MIN_CLICK_INTERVAL) {
            return;
        }
        if (!isViewClicked) {

            isViewClicked = true;
            startTimer();
            if (greater == 3) {

                doubleDialog = false;
                score = score + 10;
                isDialog = true;
                if (!dontstart)
                    startGame();
            } else {

                handler2.removeCallbacks(runnable2);
                handler1.removeCallbacks(runnable);
                timeUp = false;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GameOver();
                    }
                }, 500);
            }
        }


    }



    @Override
    public void onBackPressed() {
        if (!doubleDialog) {
            final Bundle data = getIntent().getExtras();
            {

                pf = true;
                handler2.removeCallbacks(runnable2);
                handler1.removeCallbacks(runnable);
                if (isDialog == false) {
                    isDialog = true;
                    final Dialog dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setContentView(R.layout.custom_alert_dialog);

                    dialog.findViewById(R.id.relYes).setBackgroundResource(CommonData.getBackground(position));
                    dialog.findViewById(R.id.relCancel).setBackgroundResource(CommonData.getBackground(position));


                    FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
                    fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));


                    dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The high score is written only when the current score is strictly
                            // higher. Quitting a round this way still keeps its points as a
                            // possible best.
                            if (sharedPreferences.getInt(data.getString("Category"), 0) < score) {
                                editor.putInt(data.getString("Category"), score);
                                editor.commit();
                                HighScore = score;
                            } else {
                                HighScore = sharedPreferences.getInt(data.getString("Category"), 0);
                            }

                            dialog.cancel();
                            finish();
                            Intent intent = new Intent(Memory9Activity.this, GameTutorial.class);
                            intent.putExtras(getIntent().getExtras());
                            startActivity(intent);

                            // Reports the abandoned round under the CategorySelected extra before
                            // the activity ends.
                            MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", data.getString("CategorySelected"), false, false);

                        }
                    });

                    dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing isDialog and incrementing isResume lets ResumePlay restart
                            // the paused phase from the stored ps1 or ps2.
                            dialog.cancel();
                            isDialog = false;
                            isResume++;
                            ResumePlay();

                        }
                    });

                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);

                    if (!doubleDialog)
                        dialog.show();

                }
            }

        }
    }


    /**
     * Sets up one round. A level is chosen uniformly from the three by shuffling and taking index
     * 1. Its settings are applied, the layout is reinflated, the bar state is reset, and two grids
     * are built before the first bar starts. For example, with Easy on a 1920 px screen, object is
     * 9 * 1920 / 100 = 172 px, n is 50 ticks, and count falls in 5..11.
     */
    public void startGame() {

        ArrayList<String> mylist = new ArrayList<String>();
        mylist.add("easy");
        mylist.add("medium");
        mylist.add("hard");
        Collections.shuffle(mylist);
        level = mylist.get(1);
        Log.e("mode is - ", "" + level);

        if (level.equalsIgnoreCase("Easy")) {

            total = 5;
            x = 30;
            y = 30;
            z = 30;
            w = 30;
            min = 5;
            max = 12;
            n = 50;
            object = (9 * height) / 100;

        } else if (level.equalsIgnoreCase("Medium")) {
            total = 7;
            n = 40;
            x = 10;
            y = 10;
            z = 10;
            w = 10;
            min = 10;
            max = 25;
            // The height is scaled as a float and then integer-divided. At 1920 px this gives
            // (int)(6.5 * 1920) / 100 = 12480 / 100 = 124 px.
            object = ((int) ((6.5f) * height)) / 100;

        } else if (level.equalsIgnoreCase("hard")) {
            total = 9;
            n = 40;
            x = 5;
            y = 5;
            z = 5;
            w = 5;
            min = 15;
            max = 30;
            object = ((int) ((6.5) * height)) / 100;

        }

        // Reinflating the layout discards the previous round's views. Every findViewById call
        // below has to run after this line.
        setContentView(R.layout.activity_memory9);

        frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        dontstart = false;
        isDialog = false;
        // Stops any leftover phase-one tick before ps1 is reset, so an old chain cannot advance
        // the new bar.
        handler1.removeCallbacks(runnable);
        Score = (TextView) findViewById(R.id.txtScore);
        Score.setText(String.valueOf(score));

        ps1 = -1;
        ps2 = -1;
        flag1 = false;
        flag2 = false;
        pf = false;
        pf2 = true;
        setadap1 = true;
        setadap2 = false;

        // nextInt(max - min) + min gives min through max - 1. For Medium that is 10 to 24.
        count = rand.nextInt(max - min) + min;
        if (count == 0) {
            count = 8;
        }
        R1 = rand.nextBoolean();
        R3 = rand.nextBoolean();
        // R2 falls in 1..4, so the two counts always differ and greater is always set to 2 or 3.
        R2 = rand.nextInt(4) + 1;
        if (R2 == 0) {
            R2 = 2;
        }
        startnew = false;


        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));


        // When R1 is true, count1 = count and count2 = count + R2; otherwise the roles swap. For
        // example, count 17, R1 false and R2 3 give count2 = 17 and count1 = 20, so the upper tap
        // wins.
        if (R1 == true) {
            if (R3 == true) {
                count1 = count;
                count2 = count1 + R2;
            } else {
                count1 = count;
                count2 = count1 + R2;
            }
        } else {
            if (R3 == true) {
                count2 = count;
                count1 = count2 + R2;
            } else {
                count2 = count;
                count1 = count2 + R2;
            }

        }


        gridView1 = (GridView) findViewById(R.id.grView1);
        gridView1.setNumColumns(total);
        gridView1.setColumnWidth(ViewGroup.LayoutParams.FILL_PARENT);
        gridView1.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // Only the first grid gets the level padding of 30, 10 or 5 px on each side.
        gridView1.setPadding(x, y, z, w);

        gridView2 = (GridView) findViewById(R.id.grView2);
        gridView2.setNumColumns(total);
        gridView2.setColumnWidth(ViewGroup.LayoutParams.FILL_PARENT);
        gridView2.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

        // A random value from 0 to 6, passed to both adapters so that they share it.
        images = rand.nextInt(7);


        // The two adapters get the same counts, size and image value. They differ only in the
        // setadap flag, which is true for the first and false for the second.
        Memory9Adapter mainGridAdapter = new Memory9Adapter(getApplicationContext(), level, count1, count2, setadap1, object, images);
        Memory9Adapter mainGridAdapter2 = new Memory9Adapter(getApplicationContext(), level, count1, count2, setadap2, object, images);

        gridView1.setAdapter(mainGridAdapter);
        gridView2.setAdapter(mainGridAdapter2);
        // Both grids are disabled, so the answer comes from the upperside and lowerside handlers
        // rather than from grid items.
        gridView1.setEnabled(false);
        gridView2.setEnabled(false);
        adsAndConfig();
        progress();

    }

    /**
     * Called when the first bar ends. It swaps in the second layout, rebinds the frame and second
     * bar, reapplies the header and ads, and starts the second phase.
     */
    public void onTimer() {
        setContentView(R.layout.activity_memory9_two);
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));

        frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        adsAndConfig();
        progress2();
    }

    /**
     * Schedules one tick of the second phase on handler2, 30 ms apart, in the same way as
     * progress(). Each tick rebuilds runnable2, reapplies the score text and fonts, and marks
     * phase two as active for ResumePlay.
     */
    public void progress2() {

        isprogress1 = false;
        pf = true;
        pf2 = false;
        handler1.removeCallbacks(runnable);
        progressBar2.setMax(n);     // n is max progress given on run time
        Score = (TextView) findViewById(R.id.txtScore);
        Score.setText(String.valueOf(score));

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        runnable2 = new Runnable() {
            @Override
            public void run() {
                if (ps2 < n) {
                    ps2++;                                    // if not equal n, increment by 1
                    progressBar2.setProgress(ps2);             // set on progressBar
                    progress2();
                }
                // When the second bar fills without an answer, it resets ps1 and calls progress(),
                // then shows GameOver 500 ms later with timeUp set so the dialog shows the time-up
                // label. GameOver removes both handler chains.
                if (ps2 == n) {
                    doubleDialog = true;
                    ps1 = -1;
                    pf2 = true;

                    progress();
                    timeUp = true;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            GameOver();
                        }
                    }, 500);
                }

            }
        };

        handler2.postDelayed(runnable2, 30);        // implements time for each progress increment


    }

    @Override
    protected void onResume() {
        super.onResume();
        // adsAndConfig must already have created the ad helper, which onCreate guarantees through
        // startGame.
        ads_bannerAndNativeBanner.adsOnResume();

        if (!isStart) {
            if (!isDialog) {
                isResume++;
                ResumePlay();
                isDialog = false;
            }
        }
        isStart = false;

        isActivityChanged = false;
    }

    @Override
    protected void onPause() {

        // Removing the runnables stops the bars but keeps ps1 and ps2, so a resume continues from
        // the same tick.
        handler1.removeCallbacks(runnable);
        handler2.removeCallbacks(runnable2);
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            onPause();
        } else {
            onResume();
        }
    }

    /**
     * Ends a round once. The isDialog guard means a second call, such as a wrong tap and a time-up
     * arriving together, is ignored. It stops both chains, sets dontstart, saves the best score,
     * picks an emoji and sound by score band, and opens GameScoreActivity with the current and
     * best scores.
     */
    public void GameOver() {

        doubleDialog = false;

        final Bundle data = getIntent().getExtras();

        if (isDialog == false) {
            dontstart = true;
            handler2.removeCallbacks(runnable2);
            handler1.removeCallbacks(runnable);
            isDialog = true;
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_dialog_gameover);

            dialog.findViewById(R.id.relHome).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.relBack).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.relPlayAgain).setBackgroundResource(CommonData.getBackground(position));


            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            // Both lock tables are read as integers from resources. The medium table sets the
            // score bands below.
            TypedArray lockIds1 = getResources().obtainTypedArray(R.array.easylocks);
            int num = lockIds1.length();
            Integer[] easylocks = new Integer[num];
            for (int i = 0; i < easylocks.length; i++)
                easylocks[i] = lockIds1.getInteger(i, 0);
            lockIds1.recycle();

            for (int i = 0; i < easylocks.length; i++)
                Log.v("%%%%", "EasyLock id " + i + " is " + easylocks[i]);

            TypedArray mediumIds = getResources().obtainTypedArray(R.array.mediumlocks);
            num = mediumIds.length();
            Integer[] mediumlocks = new Integer[num];
            for (int i = 0; i < mediumlocks.length; i++)
                mediumlocks[i] = mediumIds.getInteger(i, 0);
            mediumIds.recycle();

            for (int i = 0; i < mediumlocks.length; i++)
                Log.v("%%%%", "MediumLock id " + i + " is " + mediumlocks[i]);


            // The best score is stored under the raw Category string and replaced only by a
            // strictly higher score.
            int previousscore = sharedPreferences.getInt(data.getString("Category"), 0);
            if (sharedPreferences.getInt(data.getString("Category"), 0) < score) {
                editor.putInt(data.getString("Category"), score);
                editor.commit();
                HighScore = score;
            } else {
                HighScore = sharedPreferences.getInt(data.getString("Category"), 0);
            }


            TypedArray imgs;
            Integer[] resIds;
            int idx;
            Integer emoji;
            if (gameover_music != null)
                gameover_music.release();


            // Each band is a percentage of mediumlocks[position], computed with integer math. For
            // example, a lock value of 200 and a percentage of 25 give 200 * 25 / 100 = 50. Scores
            // below the first bound are poor, and scores at or above the last bound fall to the
            // best band. position must be a valid index into the table.
            if (score < mediumlocks[position] * getResources().getInteger(R.integer.poor) / 100) {
                imgs = getResources().obtainTypedArray(R.array.poor_emoji);
                num = imgs.length();
                resIds = new Integer[num];
                for (int i = 0; i < num; i++)
                    resIds[i] = imgs.getResourceId(i, 0);
                imgs.recycle();
                // One emoji is picked at random from the chosen band's resource array.
                idx = new Random().nextInt(resIds.length);
                emoji = resIds[idx];
                gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
                gameover_music.setVolume(100, 100);
            } else if (score < mediumlocks[position] * getResources().getInteger(R.integer.good) / 100) {
                imgs = getResources().obtainTypedArray(R.array.good_emoji);
                num = imgs.length();
                resIds = new Integer[num];
                for (int i = 0; i < num; i++)
                    resIds[i] = imgs.getResourceId(i, 0);
                imgs.recycle();
                idx = new Random().nextInt(resIds.length);
                emoji = resIds[idx];
                gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
                gameover_music.setVolume(100, 100);
            } else if (score < mediumlocks[position] * getResources().getInteger(R.integer.better) / 100) {
                imgs = getResources().obtainTypedArray(R.array.better_emoji);
                num = imgs.length();
                resIds = new Integer[num];
                for (int i = 0; i < num; i++)
                    resIds[i] = imgs.getResourceId(i, 0);
                imgs.recycle();
                idx = new Random().nextInt(resIds.length);
                emoji = resIds[idx];
                gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
                gameover_music.setVolume(100, 100);
            } else{
                imgs = getResources().obtainTypedArray(R.array.best_emoji);
                num = imgs.length();
                resIds = new Integer[num];
                for (int i = 0; i < num; i++)
                    resIds[i] = imgs.getResourceId(i, 0);
                imgs.recycle();
                idx = new Random().nextInt(resIds.length);
                emoji = resIds[idx];
                gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
                gameover_music.setVolume(100, 100);
            }


            ImageView imgv = (ImageView) dialog.findViewById(R.id.imgEmoji);
            imgv.setImageResource(emoji);

            gameover_music.start();
            // timeUp is true only on the path where the second bar runs out. A wrong tap keeps the
            // layout's default heading.
            if (timeUp) {
                TextView txtvv = (TextView) dialog.findViewById(R.id.lblGameOver);
                txtvv.setText(getResources().getString(R.string.time_up));
            }

            TextView txtview = (TextView) dialog.findViewById(R.id.txtScore);
            txtview.setText(getResources().getString(R.string.Score) + score);

            TextView txtv = (TextView) dialog.findViewById(R.id.txtHighScore);
            txtv.setText(getResources().getString(R.string.highScoretext) + HighScore);

            dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    finish();
                }
            });

            dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    finish();
                    Intent intent = new Intent(Memory9Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);

                }
            });

            // Resets the score to 0 and starts a new round. startGame clears isDialog and
            // dontstart, so the next round can end normally.
            dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    score = 0;
                    dialog.cancel();

                    startGame();
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            Intent i2 = new Intent(this, GameScoreActivity.class);
            Log.e("Mental Activity 7", "Score " + score);
            i2.putExtra("currentscore", score);

            // The score is read back after a possible commit, so this extra is the updated best.
            i2.putExtra("highscore", sharedPreferences.getInt(data.getString("Category"), 0));
            startActivity(i2);
        }
    }

    /**
     * Returns true only when an active network exists and reports that it is connected.
     */
    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Reapplies the header background and back button, enlarges the text on large and xlarge
     * screens, and replaces the ad helper. It is called after every setContentView, because each
     * layout has its own header and ad views.
     */
    void adsAndConfig() {

        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The masked screen layout value is 4 for xlarge and 3 for large screens. The text sizes
        // here are in sp, the setTextSize default.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4) {
            ((TextView)findViewById(R.id.txtTimer)).setTextSize(39);
            ((TextView)findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView)findViewById(R.id.txtLives)).setTextSize(36);
            ((TextView)findViewById(R.id.lblScore)).setTextSize(28);
            ((TextView)findViewById(R.id.txtScore)).setTextSize(36);

            ((ImageView)findViewById(R.id.imgBack)).getLayoutParams().height
                    = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            ((ImageView)findViewById(R.id.imgBack)).getLayoutParams().width
                    = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());


            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlp.setMargins(0, 0, 0, 60);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                    , (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 3) {
            ((TextView)findViewById(R.id.txtTimer)).setTextSize(31);
            ((TextView)findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView)findViewById(R.id.txtLives)).setTextSize(30);
            ((TextView)findViewById(R.id.lblScore)).setTextSize(23);
            ((TextView)findViewById(R.id.txtScore)).setTextSize(30);

            ((ImageView)findViewById(R.id.imgBack)).getLayoutParams().height
                    = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            ((ImageView)findViewById(R.id.imgBack)).getLayoutParams().width
                    = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());


            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlp.setMargins(0, 0, 0, 45);
        }

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);

        // The previous ad helper is destroyed before a new one loads into the new layout's
        // containers.
        if (ads_bannerAndNativeBanner != null)
            ads_bannerAndNativeBanner.adsOnDestroy();
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adsLayout, frameLayout);
    }

    /**
     * Restarts the phase recorded by isprogress1 from its saved tick. It runs only when isResume
     * is exactly 1 and then resets the counter to 0. The old callback is removed first, so that
     * one chain cannot post twice.
     */
    public void ResumePlay() {
        if (isResume == 1) {
            if (isprogress1) {
                handler1.removeCallbacks(runnable);
                progress();
            }

            else {
                handler2.removeCallbacks(runnable2);
                progress2();
            }
            isResume = 0;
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
     * Builds an AdRequest. When the googleads_consent_np preference is true, it adds the npa extra
     * to request non-personalized AdMob ads. An argument of 1 also calls Req_AdmobNative.
     */
    void Req_Admob(int rat) {
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder()
                    .build();
            Log.e("AAAAAAAA", "ADS********************_" + "P");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************" + "NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        if (rat == 1)
            Req_AdmobNative();
    }

    void Req_AdmobNative() {
    }

}
