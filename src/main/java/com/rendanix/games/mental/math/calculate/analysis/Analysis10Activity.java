/*
 * Runs a timed matching round: a top grid shows a random set of distinct shapes, and of two answer
 * grids one holds the same shapes in the same order among blank cells while the other holds them
 * shuffled. setQuestion builds each round and the two adapters draw the grids. onItemClick reads
 * the tapped grid's "right" or "wrong" tag, then either adds 10 points and builds the next round
 * or ends the game. A CountDownTimer calls gameOver at zero; it is stopped and rebuilt from the
 * saved remaining time across pause, focus loss and the back prompt. gameOver stores a best score
 * in shared preferences and opens GameScoreActivity.
 */
package com.rendanix.games.mental.math.calculate.analysis;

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
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

/**
 * Implements OnItemClickListener so both answer grids report taps here; setQuestion attaches the
 * listener each round and onItemClick detaches it after a tap.
 */
public class Analysis10Activity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Screen size in pixels, read once in onCreate; grid and cell sizes are fractions of these.
     */
    int width, height;
    GridAdapter gridAdapter, gridAdapter1;
    GridAdapterRight gridAdapterright;
    Random random;
    GridView gridView, g1, g2;
    /**
     * ran_array holds the blank cell positions of the matching grid, and ran_array1 the blank
     * markers mixed into the other grid; both hold distinct numbers from 0 to limit-1.
     */
    ArrayList<Integer> ran_array, ran_array1;
    Boolean isshowing = false;
    /**
     * Shapes picked for the top grid this round, all distinct.
     */
    ArrayList<Integer> images = new ArrayList<Integer>();
    /**
     * Copy of images that the matching grid draws in list order.
     */
    ArrayList<Integer> images1 = new ArrayList<Integer>();
    /**
     * Copy of images plus the blank markers from ran_array1, shuffled for the non-matching grid.
     */
    ArrayList<Integer> images2 = new ArrayList<Integer>();
    DisplayMetrics displayMetrics;
    int count = 0, randompos, ranimgs;
    /**
     * Shape pools per level. Each pool has more entries than the largest size its level can draw
     * (6, 9 and 12), which the distinct-pick loop in setQuestion needs in order to finish.
     */
    Integer[] easyimgs = {R.drawable.analysis_bluesquares, R.drawable.analysis_cyansquares, R.drawable.analysis_greensquares, R.drawable.analysis_orangesquares, R.drawable.analysis_pinksquares, R.drawable.analysis_purplesquares, R.drawable.analysis_redsquares, R.drawable.analysis_tealsquares, R.drawable.analysis_yellowsquares, R.drawable.analysis_cyansquare, R.drawable.analysis_greensquare, R.drawable.analysis_oarngesquare, R.drawable.analysis_pinksquare, R.drawable.analysis_purplesquare, R.drawable.analysis_redsquare, R.drawable.analysis_tealsquare, R.drawable.analysis_yellowsquare};
    Integer[] mediumimgs = {R.drawable.analysis_bluesquares, R.drawable.analysis_cyansquares, R.drawable.analysis_greensquares, R.drawable.analysis_orangesquares, R.drawable.analysis_pinksquares, R.drawable.analysis_purplesquares, R.drawable.analysis_redsquares, R.drawable.analysis_tealsquares, R.drawable.analysis_yellowsquares, R.drawable.analysis_bluesquare, R.drawable.analysis_cyansquare, R.drawable.analysis_greensquare, R.drawable.analysis_oarngesquare, R.drawable.analysis_pinksquare, R.drawable.analysis_purplesquare, R.drawable.analysis_redsquare, R.drawable.analysis_tealsquare, R.drawable.analysis_yellowsquare, R.drawable.analysis_trianglesc, R.drawable.analysis_ud_triangle, R.drawable.analysis_ultatrianglesc};
    Integer[] hardimgs = {R.drawable.analysis_bluesquares, R.drawable.analysis_cyansquares, R.drawable.analysis_greensquares, R.drawable.analysis_orangesquares, R.drawable.analysis_pinksquares, R.drawable.analysis_purplesquares, R.drawable.analysis_redsquares, R.drawable.analysis_tealsquares, R.drawable.analysis_yellowsquares, R.drawable.analysis_cyansquare, R.drawable.analysis_greensquare, R.drawable.analysis_oarngesquare, R.drawable.analysis_pinksquare, R.drawable.analysis_purplesquare, R.drawable.analysis_redsquare, R.drawable.analysis_tealsquare, R.drawable.analysis_yellowsquare, R.drawable.analysis_trianglesc, R.drawable.analysis_ud_triangle, R.drawable.analysis_ultatrianglesc, R.drawable.analysis_bluecircle, R.drawable.analysis_cyancircle, R.drawable.analysis_greencircle, R.drawable.analysis_orangecircle, R.drawable.analysis_pinkcircle, R.drawable.analysis_purplecircle, R.drawable.analysis_redcircle, R.drawable.analysis_tealcircle, R.drawable.analysis_yellowcircle, R.drawable.analysis_bluehexagon, R.drawable.analysis_cyanhexagon, R.drawable.analysis_greenhexagon, R.drawable.analysis_orangehexagon, R.drawable.analysis_pinkhexagon, R.drawable.analysis_purplehexagon, R.drawable.analysis_redhexagon, R.drawable.analysis_tealhexagon, R.drawable.analysis_yellowhexagon, R.drawable.analysis_blueoctagons, R.drawable.analysis_cyanoctagons, R.drawable.analysis_greenoctagons, R.drawable.analysis_orangeoctagons, R.drawable.analysis_pinkoctagons, R.drawable.analysis_purpleoctagons, R.drawable.analysis_redoctagons, R.drawable.analysis_tealoctagons, R.drawable.analysis_yellowoctagons};
    /**
     * Pool for the current round, refilled from one of the arrays above at the start of
     * setQuestion.
     */
    ArrayList<Integer> img = new ArrayList<Integer>();
    /**
     * size is the number of shapes this round and limit the number of cells in each answer grid,
     * so limit minus size cells are blank.
     */
    int size, limit, no_of_extra_img = 0;
    String level;
    /**
     * The two answer grids; shuffled each round so the matching one lands in g1 or g2 at random.
     */
    ArrayList<GridView> gridrray = new ArrayList<GridView>();
    Boolean isclickable = true;
    TextView scorecount, countdownText;
    int score = 0;
    private Bundle bundle;
    /**
     * Category index parsed from the extras; selects backgrounds and the mediumlocks entry used
     * for the score tiers in gameOver.
     */
    int position;
    /**
     * Set while the back prompt or the end of game is active, so onResume, onWindowFocusChanged
     * and the back prompt's Cancel do not restart the timer behind it.
     */
    private boolean IsDialogOpen = false;
    private boolean timeUp = false;
    private final String pref = "MyPref";
    private boolean doubleDialog = false;
    /**
     * flag turns true in gameOver; timerRunning tracks whether countDownTimer is live, so a second
     * timer is not started and stopTimer is not called when none runs.
     */
    Boolean flag = false, timerRunning = false;

    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    /**
     * Remaining time, updated on each tick; startTimer counts down from it, so a stopped timer
     * resumes where it left off.
     */
    long timeLeftInMillisceonds = 120 * 1000 + 1000;
    CountDownTimer countDownTimer;
    private MediaPlayer timeup_music, gameover_music, level_unlocked_music;
    SharedPreferences sharedPreferences;
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis10);

        // The extras must carry a numeric "Category" string; a missing or non-numeric value makes
        // parseInt throw NumberFormatException.
        bundle = getIntent().getExtras();
        // This level is replaced in setQuestion by a random pick for each round.
        level = bundle.getString("level");
        position = Integer.parseInt(bundle.getString("Category"));
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        gridView = (GridView) findViewById(R.id.grid);
        g1 = (GridView) findViewById(R.id.g1);
        g2 = (GridView) findViewById(R.id.g2);

        random = new Random();
        ran_array = new ArrayList<Integer>();
        ran_array1 = new ArrayList<Integer>();
        countdownText = findViewById(R.id.txtTimer);
        scorecount = (TextView) findViewById(R.id.txtScore);
        scorecount.setText(String.valueOf(score));
        IsDialogOpen = false;
        // The extra second makes the first display read 2:00: the first tick reports just under
        // 121,000 ms, and updateTimer turns 120,999 ms into 2 minutes and 0 seconds.
        timeLeftInMillisceonds = 121 * 1000;

        // init has to run before gameOver or onBackPressed can run, because it loads
        // sharedPreferences and editor.
        init();
        random = new Random();
        // Starting here sets timerRunning, so the onResume that follows does not start a second
        // timer.
        startTimer();
        // Besides building the first round, setQuestion creates timeup_music, which onResume,
        // onPause and the timer tick use; it must therefore run before onResume.
        setQuestion();

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        isNetworkAvailable();

        // The ads SDK is initialised with an empty completion callback before the banner and
        // native ads are loaded into the bottom layouts.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LinearLayout mainLayoutViewBottomSmall = (LinearLayout) findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(Analysis10Activity.this, mainLayoutViewBottomSmall, fl_adplaceholder);
    }


    /**
     * Builds one round: picks a level, fills the top grid and both answer grids, and re-attaches
     * the tap listener that onItemClick removed. Called from onCreate and 500 ms after each
     * correct tap.
     */
    public void setQuestion() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("easy");
        list.add("medium");
        list.add("hard");
        // The level is drawn fresh each round; after the shuffle, index 1 holds any of the three
        // names with equal chance.
        Collections.shuffle(list);
        level = list.get(1);

        Log.e("mode is - ", "" + level);
        img.clear();
        if (level.equals("easy")) {
            img.addAll(Arrays.asList(easyimgs));
            // size set in these branches is replaced by the random draw below; limit stays as the
            // cell count of each answer grid.
            size = 6;
            limit = 16;
            gridView.getLayoutParams().height = (int) (width * 0.3);
            gridView.getLayoutParams().width = (int) (width * 0.45);
        } else if (level.equals("medium")) {
            img.addAll(Arrays.asList(mediumimgs));
            size = 9;
            limit = 16;

            gridView.getLayoutParams().height = (int) (height * 0.25);
            gridView.getLayoutParams().width = (int) (width * 0.45);
        } else if (level.equals("hard")) {
            img.addAll(Arrays.asList(hardimgs));
            size = 12;
            limit = 20;
            gridView.getLayoutParams().height = (int) (height * 0.22);
            gridView.getLayoutParams().width = (int) (width * 0.45);
            gridView.setNumColumns(4);
        }

        // Created once and kept across rounds, so later rounds reuse the same player; it is
        // released in onDestroy.
        if (timeup_music == null) {
            timeup_music = MediaPlayer.create(Analysis10Activity.this, R.raw.timeup5sec);
            timeup_music.setVolume(100, 100);
        }
        // Shape counts per level, since nextInt(n) returns 0 to n-1: easy 3 to 6, medium 6 to 9,
        // hard 8 to 12.
        if (level.equals("easy")) {
            size = random.nextInt(4) + 3;
        } else if (level.equals("medium")) {
            size = random.nextInt(4) + 6;
        } else {
            size = random.nextInt(5) + 8;
        }
        // Resets all per-round state so nothing from the previous round leaks into the lists, the
        // grids or the tap handling.
        isclickable = true;
        isshowing = false;
        ran_array.clear();
        ran_array1.clear();
        images.clear();
        images1.clear();
        images2.clear();
        gridrray.clear();
        count = 0;

        // Draws random pool entries until size distinct shapes are held; repeats are skipped, so
        // the loop ends only because the pool is larger than size.
        do {
            ranimgs = random.nextInt(img.size());
            if (!images.contains(img.get(ranimgs))) {
                images.add(img.get(ranimgs));
            }
        } while (images.size() != size);
        // gridrray was cleared above, so both grids are added again before the shuffle below.
        gridrray.add(g1);
        gridrray.add(g2);

        // Re-attaches the listener that onItemClick removed from both grids.
        for (int i = 0; i < gridrray.size(); i++) {
            gridrray.get(i).setOnItemClickListener(this);
        }
        gridAdapter = new GridAdapter(Analysis10Activity.this, images, "");
        gridView.setAdapter(gridAdapter);
        images1.addAll(images);
        images2.addAll(images);
        // Collects limit - size distinct positions in 0..limit-1 to leave blank in the matching
        // grid. Example: easy with size 4 and limit 16 gives 12 blank positions, leaving 4 cells
        // for the 4 shapes.
        do {
            randompos = random.nextInt(limit);
            if (!ran_array.contains(randompos)) {
                ran_array.add(randompos);
            }
        } while (images1.size() + ran_array.size() != limit);
        Log.e("ranarray1", "grid1****" + ran_array + "");

        no_of_extra_img = 1;
        // Same count of distinct numbers for the other grid. Here they go into the list itself as
        // blank markers, which works because every marker is below limit while drawable resource
        // ids are far larger.
        do {
            randompos = random.nextInt(limit);
            if (!ran_array1.contains(randompos)) {
                ran_array1.add(randompos);

            }

        } while (images2.size() + ran_array1.size() != limit);
        Log.e("ranarray2", "grid2****" + ran_array1 + "");
        // images2 now has exactly limit entries: size shapes and limit - size markers.
        images2.addAll(ran_array1);
        // Reshuffles while ifArrayisSame reports a match, so the shuffled grid cannot begin with
        // the same shape as the top grid and cannot show the same order.
        do {
            Collections.shuffle(images2);
        } while (ifArrayisSame());
        // Random assignment of the matching grid to g1 or g2; the tags set below are what
        // onItemClick checks.
        Collections.shuffle(gridrray);
        gridAdapterright = new GridAdapterRight(Analysis10Activity.this, images1, "right", ran_array);
        gridrray.get(0).setAdapter(gridAdapterright);
        gridAdapter1 = new GridAdapter(Analysis10Activity.this, images2, "wrong");
        gridrray.get(1).setAdapter(gridAdapter1);
        gridrray.get(0).setTag("right");
        gridrray.get(1).setTag("wrong");

    }

    // Checks only the first real image (not a blank slot) of the shuffled list
    public boolean ifArrayisSame() {
        Boolean same = false;
        for (int i = 0; i < images2.size() - 1; i++) {
            // Values above limit are drawable ids; the first one found decides the result and the
            // loop stops there. If every entry before the last is a marker, same stays false.
            if (images2.get(i) > limit) {
                if (images2.get(i) == images1.get(0)) {
                    same = true;
                }
                break;

            } else continue;
        }
        return same;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        // Restarts the countdown from the saved remaining time unless a timer is already live or a
        // prompt is open.
        if (!timerRunning && !IsDialogOpen)
            startTimer();
        // A nonzero position with no playback means onPause stopped the warning sound mid-play, so
        // it continues from there.
        if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying() && !IsDialogOpen)
            timeup_music.start();

    }

    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        // Stopping keeps the saved remaining time, which onResume counts down from again.
        if (timerRunning) {
            stopTimer();
        }
        if (timeup_music.isPlaying())
            timeup_music.pause();
    }

    private void startTimer() {
        // Builds a new timer from the remaining time on each call, ticking every 500 ms.
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millis) {
                timeLeftInMillisceonds = millis;
                updateTimer();
                String time = countdownText.getText().toString();
                // The five-second warning is triggered by the displayed text, so it depends on the
                // m:ss format that updateTimer writes.
                if ((time.equals("0:05"))) {
                    timeup_music.start();
                }
            }

            @Override
            public void onFinish() {
                // timeUp makes gameOver label the result as time up rather than a wrong tap.
                countdownText.setText("0:00");
                timeUp = true;
                gameOver();
            }

        }.start();

        timerRunning = true;
    }

    public void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    private void updateTimer() {
        long timeLeftInMillisceonds = this.timeLeftInMillisceonds;
        // Example: 65,400 ms gives 1 minute and 5400 / 1000 = 5 seconds, shown as "1:05" after the
        // zero padding below.
        int minutes = (int) timeLeftInMillisceonds / 60000;
        int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;
        String timeLeftText;
        timeLeftText = "" + minutes;
        timeLeftText += ":";
        if (seconds < 10) {
            timeLeftText += "0";
        }
        timeLeftText += seconds;
        countdownText.setText("" + timeLeftText);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus, for example behind a dialog or another window, stops the timer; regaining
        // focus restarts it from the saved time unless a prompt is open.
        if (!hasFocus) {
            if (timerRunning)
                stopTimer();
        } else {
            if (!timerRunning && !IsDialogOpen)
                startTimer();
        }
    }

    private void init() {
        sharedPreferences = getSharedPreferences(pref, 0);
        editor = sharedPreferences.edit();
        // On extra-large and large screens the header texts, back button and ad area are enlarged;
        // other screen sizes keep the layout's values.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            TextView lblTimer = (TextView) findViewById(R.id.txtTimer);
            lblTimer.setTextSize(42);
            TextView lblType = (TextView) findViewById(R.id.lblLives);
            lblType.setTextSize(26);
            TextView lblValue = (TextView) findViewById(R.id.txtLives);
            lblValue.setTextSize(36);
            TextView lblRemainq = (TextView) findViewById(R.id.lblScore);
            lblRemainq.setTextSize(25);
            TextView lblValueremainq = (TextView) findViewById(R.id.txtScore);
            lblValueremainq.setTextSize(42);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 60);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(layoutParams);

        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            TextView lblTimer = (TextView) findViewById(R.id.txtTimer);
            lblTimer.setTextSize(38);
            TextView lblType = (TextView) findViewById(R.id.lblLives);
            lblType.setTextSize(21);
            TextView lblValue = (TextView) findViewById(R.id.txtLives);
            lblValue.setTextSize(30);
            TextView lblRemainq = (TextView) findViewById(R.id.lblScore);
            lblRemainq.setTextSize(22);
            TextView lblValueremainq = (TextView) findViewById(R.id.txtScore);
            lblValueremainq.setTextSize(38);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 45);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics()));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(layoutParams);
        }

        // The on-screen back button goes through onBackPressed, so it saves the score and shows
        // the same confirmation prompt.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

    }

    /**
     * Ends the game: stops the timer, stores a new best score, prepares the result dialog and a
     * tier sound, then opens GameScoreActivity with the current and best scores.
     */
    private void gameOver() {
        doubleDialog = false;
        // flag makes the back prompt's Cancel leave the timer stopped after the game has ended.
        flag=true;
        stopTimer();
        Integer[] easylocks, mediumlocks;

        // easylocks is only read and logged; mediumlocks supplies the base for the score tiers
        // below.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.easylocks);
        int length = typedArray.length();
        easylocks = new Integer[length];
        for (int i = 0; i < length; i++)
            easylocks[i] = typedArray.getInteger(i, 0);
        typedArray.recycle();
        for (int i = 0; i < length; i++)
            Log.v("%%%%", "EasyLock id " + i + " is " + easylocks[i]);

        typedArray = getResources().obtainTypedArray(R.array.mediumlocks);
        length = typedArray.length();
        mediumlocks = new Integer[length];
        for (int i = 0; i < length; i++)
            mediumlocks[i] = typedArray.getInteger(i, 0);
        typedArray.recycle();
        for (int i = 0; i < length; i++)
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumlocks[i]);

        int Scorevalue;

        // The best score for this category is kept under the Category string itself and is
        // replaced only by a strictly higher score.
        Scorevalue = sharedPreferences.getInt(bundle.getString("Category"), 0);
        if (Scorevalue < score) {
            editor.putInt(bundle.getString("Category"), score);
            editor.commit();
        }

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String lang = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", lang);

        // Any language code containing "en" gets the English layout; every other language gets the
        // alternate layout.
        if (lang.contains("en"))
            dialog.setContentView(R.layout.custom_dialog_gameover);
        else
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your Score: " + score);
        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));
        Log.e("txtScore text", ((TextView) dialog.findViewById(R.id.txtScore)).getText().toString());
        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        if (timeUp)
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));

        Integer[] emojis_poor, emojis_good, emojis_better, emojis_best;
        Integer emoji;

        // Tiers are percentages of mediumlocks[position], tested in order: for example, with a
        // base of 200 and a poor value of 25, any score under 50 is poor. A score at or above the
        // better threshold falls through to best.
        if (score < mediumlocks[position] * getResources().getInteger(R.integer.poor) / 100) {
            typedArray = getResources().obtainTypedArray(R.array.poor_emoji);
            length = typedArray.length();
            emojis_poor = new Integer[length];
            for (int i = 0; i < length; i++)
                emojis_poor[i] = typedArray.getResourceId(i, 0);
            typedArray.recycle();
            // One emoji is picked at random from the tier's array, so repeated games at the same
            // tier can show different faces.
            int randomIndex = new Random().nextInt(length);
            emoji = emojis_poor[randomIndex];
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < mediumlocks[position] * getResources().getInteger(R.integer.good) / 100) {
            typedArray = getResources().obtainTypedArray(R.array.good_emoji);
            length = typedArray.length();
            emojis_good = new Integer[length];
            for (int i = 0; i < length; i++)
                emojis_good[i] = typedArray.getResourceId(i, 0);
            typedArray.recycle();
            int randomIndex = new Random().nextInt(length);
            emoji = emojis_good[randomIndex];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else if (score < mediumlocks[position] * getResources().getInteger(R.integer.better) / 100) {
            typedArray = getResources().obtainTypedArray(R.array.better_emoji);
            length = typedArray.length();
            emojis_better = new Integer[length];
            for (int i = 0; i < length; i++)
                emojis_better[i] = typedArray.getResourceId(i, 0);
            typedArray.recycle();
            int randomIndex = new Random().nextInt(length);
            emoji = emojis_better[randomIndex];
            gameover_music = MediaPlayer.create(Analysis10Activity.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else {
            typedArray = getResources().obtainTypedArray(R.array.best_emoji);
            length = typedArray.length();
            emojis_best = new Integer[length];
            for (int i = 0; i < length; i++)
                emojis_best[i] = typedArray.getResourceId(i, 0);
            typedArray.recycle();
            int randomIndex = new Random().nextInt(length);
            emoji = emojis_best[randomIndex];
            gameover_music = MediaPlayer.create(Analysis10Activity.this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }
        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emoji);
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
                Intent intent = new Intent(Analysis10Activity.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(Analysis10Activity.this, Analysis10Activity.class);
                intent.putExtras(getIntent().getExtras());
                Log.e("level", level);
                startActivity(intent);
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // The tier sound starts whether or not the activity is finishing.
        gameover_music.start();
        // The score screen gets the current score and the stored best, which already includes this
        // score if it was higher.
        if (isFinishing()==false)  {
            stopTimer();
            countdownText.setText("0:00");
            Intent intent = new Intent(Analysis10Activity.this, GameScoreActivity.class);
            intent.putExtra("currentscore",score);
            intent.putExtra("highscore",sharedPreferences.getInt(bundle.getString("Category"), 0));
            startActivity(intent);
        }

        // Keeps onResume and focus changes from restarting the timer when the user comes back from
        // the score screen.
        IsDialogOpen = true;
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        if (doubleDialog)
            return;

        // The timer stays stopped while the prompt is open.
        stopTimer();
        // Saves under Category plus E, M or H for the current round's level; for example, Category
        // "3" on a medium round gives key "3M". This key differs from the plain Category key that
        // gameOver uses.
        if (sharedPreferences.getInt((level.equals("easy")) ? bundle.getString("Category") + "E" :
                level.equals("medium") ? bundle.getString("Category") + "M" :
                        bundle.getString("Category") + "H", 0) < score) {
            editor.putInt((level.equals("easy")) ? bundle.getString("Category") + "E" :
                    level.equals("medium") ? bundle.getString("Category") + "M" :
                            bundle.getString("Category") + "H", score);
            editor.commit();
        }

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_alert_dialog);
        dialog.findViewById(R.id.btnYes).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnCancel).setBackgroundResource(CommonData.getBackground(position));
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        // Yes leaves the game for the tutorial screen with the same extras and records the game as
        // incomplete.
        dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(Analysis10Activity.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
                MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
            }
        });
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // After game over, Cancel only closes the prompt.
                if (flag) return;
                // Resumes from the time left when the prompt opened, then clears IsDialogOpen so
                // later focus changes may restart the timer.
                startTimer();
                IsDialogOpen = false;
                if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying())
                    timeup_music.start();
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The prompt is shown only while the activity is not finishing.
        if (isFinishing()==false)
             dialog.show();
        // Marked open and the warning sound paused, so neither the timer nor the sound restarts
        // until Cancel.
        IsDialogOpen = true;
        if (timeup_music.isPlaying())
            timeup_music.pause();
    }


    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        // parent is the tapped grid, and its tag from setQuestion alone decides the outcome; which
        // cell was tapped does not matter.
        Log.e("tag", ">>>" + parent.getTag().toString());
        if (parent.getTag().toString().equals("right")) {
            score += 10;
            scorecount.setText(String.valueOf(score));
            parent.setBackgroundColor(getResources().getColor(R.color.green));
            // After 500 ms of green highlight, the next round is built and the colour reset.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    setQuestion();
                    parent.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }, 500);
            // Both grids lose their listener at once, so no further tap counts before setQuestion
            // re-attaches it.
            for (int i = 0; i < gridrray.size(); i++) {

                gridrray.get(i).setOnItemClickListener(null);
            }

        } else {
            parent.setBackgroundColor(getResources().getColor(R.color.red));
            // A tap on the non-matching grid shows red for 500 ms and then ends the game.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    gameOver();
                    parent.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }, 500);
            for (int i = 0; i < gridrray.size(); i++) {
                gridrray.get(i).setOnItemClickListener(null);
            }
        }
    }

    /**
     * Draws a list in which each value is either a drawable id or a blank marker; used for the top
     * grid, which holds only shapes, and for the shuffled answer grid.
     */
    public class GridAdapter extends BaseAdapter {
        Context context;
        ArrayList<Integer> images;
        String tag;
        ViewHolder viewHolder;

        public GridAdapter(Context applicationContext, ArrayList<Integer> images, String tag) {
            context = applicationContext;
            this.images = images;
            this.tag = tag;

        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int arg0) {
            return arg0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // Views are inflated only when the grid offers none to reuse; a reused view already
            // carries its ViewHolder.
            if (view == null) {
                viewHolder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                view = inflater.inflate(R.layout.scatteredshape_griditem, parent, false);
                viewHolder.imageView = (ImageView) view.findViewById(R.id.img);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();


            }
            viewHolder.imageView.setTag(tag);
            // Values up to limit are blank slot positions, not drawable ids
            if (images.get(position) > limit) {
                viewHolder.imageView.setImageResource(images.get(position));
            } else {
                viewHolder.imageView.setImageResource(0);
            }
            // Cells are square, 7% of the screen height on each side; for example, about 134 px on
            // a 1920 px tall screen.
            viewHolder.imageView.getLayoutParams().height = (int) (height * 0.07);
            viewHolder.imageView.getLayoutParams().width = (int) (height * 0.07);

            return view;
        }

        public class ViewHolder {
            ImageView imageView;

        }
    }

    /**
     * Draws the matching grid: cells whose position is in emptyimages stay blank, and the others
     * receive the shapes in list order as they are first drawn.
     */
    public class GridAdapterRight extends BaseAdapter {
        Context context;
        ArrayList<Integer> images;
        String tag;
        ViewHolder viewHolder;
        /**
         * Index of the next shape to place; it rises only to images.size().
         */
        int imageIndex = 0;
        ArrayList<Integer> emptyimages;
        Boolean exist = false;
        /**
         * Positions that have already received a shape.
         */
        ArrayList<Integer> pos;


        public GridAdapterRight(Context applicationContext, ArrayList<Integer> images, String tag, ArrayList<Integer> emptyimages) {
            context = applicationContext;
            this.images = images;
            this.tag = tag;
            this.emptyimages = emptyimages;

            pos = new ArrayList<>();
        }

        @Override
        public int getCount() {

            // Cell count is shapes plus blanks, which equals limit.
            return images.size() + emptyimages.size();
        }

        @Override
        public Object getItem(int arg0) {
            return arg0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            if (view == null) {
                viewHolder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                view = inflater.inflate(R.layout.scatteredshape_griditem, parent, false);
                viewHolder.imageView = (ImageView) view.findViewById(R.id.img);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();


            }
            viewHolder.imageView.setTag(tag);
            // Linear scan that sets exist when this position is one of the blank positions.
            for (int p = 0; p < emptyimages.size(); p++) {
                if (emptyimages.get(p) == position) {
                    exist = true;
                    break;
                } else {
                    exist = false;

                }
            }
            if (exist) {
                viewHolder.imageView.setImageResource(0);
                Log.e("ACDemptyimg", "*****" + position);
            } else {
                // Shapes are handed out in the order positions are first drawn; a position already
                // in pos gets no new shape, so imageIndex moves once per non-blank position.
                if (imageIndex < images.size()) {

                    if (!pos.contains(position)) {
                        pos.add(position);
                        Log.e("values of i", "*****" + position);
                        viewHolder.imageView.setImageResource(images.get(imageIndex));
                        imageIndex++;
                    }
                }

            }
            viewHolder.imageView.getLayoutParams().height = (int) (height * 0.07);
            viewHolder.imageView.getLayoutParams().width = (int) (height * 0.07);

            return view;
        }

        public class ViewHolder {
            ImageView imageView;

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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ads and the warning sound player created in setQuestion.
        ads_bannerAndNativeBanner.adsOnDestroy();
        if (timeup_music != null)
            timeup_music.release();
    }





    /**
     * Builds the shared adRequest from the consent flag in preferences: without the flag a default
     * request, with it a request carrying npa=1, which asks AdMob for non-personalised ads. With
     * id 1 it then calls Req_AdmobNative.
     */
    void Req_Admob(int id) {
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        }
        else
        {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest =new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        if (id == 1) {
            Req_AdmobNative();
        }

    }

    void Req_AdmobNative() {

    }
    /**
     * Holds the request most recently built by Req_Admob.
     */
    AdRequest adRequest;

}
