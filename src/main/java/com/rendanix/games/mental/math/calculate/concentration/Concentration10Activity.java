/*
 * Runs a timed tap game in which each round shows a direction, either clockwise or anti-clockwise,
 * and a grid of rotating-image cells, and the player must tap the cell whose tag matches that
 * direction. onCreate reads the intent extras, builds the image list, sizes the views and calls
 * start(), which resets the score and timer and calls init() for the first round. init() picks a
 * random difficulty, cell count, direction and image, and restarts the single CountDownTimer from
 * the time still left. A correct tap scores 10 and calls init() again; a wrong tap or running out
 * of time leads to gameOver2(). gameOver2() saves the best score and hands off to
 * GameScoreActivity.
 */
package com.rendanix.games.mental.math.calculate.concentration;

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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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

/**
 * The fields below are shared between the grid click handler, the countdown callbacks, the
 * lifecycle methods and the dialogs; the boolean flags are how those paths avoid doubling each
 * other's work.
 */
public class Concentration10Activity extends AppCompatActivity {
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
    TextView countdownText;
    TextView titleTextView;
    GridView gridView;
    TextView score;
    AdRequest adRequest;
    Context context;
    Concentration10Adapter rotationGridAdapter;
    /**
     * position is the parsed "Category" extra, used to pick backgrounds and to index the lock
     * arrays; ranNo, num and strRanNo hold the current round's random picks.
     */
    int position, ranNo, num, strRanNo;
    ArrayList<Integer> rotationImageArray = new ArrayList<>();
    int rotationImage;
    /**
     * Each direction appears twice, so a uniform index into this array gives each direction a
     * one-in-two chance.
     */
    String[] str = new String[]{"Clockwise", "Anti-Clockwise", "Clockwise", "Anti-Clockwise"};
    boolean easy, medium, hard;
    FrameLayout frameLayout;
    int highScore;
    boolean timerRunning, flag;
    boolean timeUp;
    private SharedPreferences sharedPreferences;
    private final String pref = "MyPref";
    private SharedPreferences.Editor editor;
    /**
     * Set once gameOver2() has run, so the delayed game-over callbacks from a wrong tap, the
     * "0:00" tick and onFinish all check it and end the game only once.
     */
    boolean gameOver2 = false;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    int lives = 3;
    private MediaPlayer gameover_music;
    private MediaPlayer level_unlocked_music;
    private MediaPlayer timeup_music;
    private CountDownTimer countDownTimer;
    /**
     * Remaining round time, kept up to date on each tick so that cancelling and recreating the
     * timer resumes from the same point; start() replaces this initial value with 121_000.
     */
    private long timeLeftInMillisceonds = 10_000;
    /**
     * True during the last second of play; while it is set, the back button does nothing, so a
     * quit dialog cannot open as the game ends.
     */
    private boolean isGameEnding = false;
    private boolean isGameOver = false;
    String level;
    /**
     * While a dialog is up, onResume and onWindowFocusChanged leave the timer stopped.
     */
    boolean isDialogOpen;
    static int screenHeight;
    /**
     * Running score, raised by 10 per correct tap and compared with the stored best when the game
     * ends.
     */
    int add = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concentration10);

        titleTextView = findViewById(R.id.titleTextView);
        gridView = findViewById(R.id.gridView);
        countdownText = findViewById(R.id.txtTimer);
        score = findViewById(R.id.txtScore);
        context = this;
        timeUp = false;
        isGameOver = false;

        frameLayout = findViewById(R.id.fl_adplaceholder);
        sharedPreferences = getSharedPreferences(pref, MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Level and category passed in by the launching intent
        Bundle bundle = getIntent().getExtras();
        // The "level" extra is read here but init() overwrites it with a random pick each round.
        level = bundle.getString("level");
        // The "Category" extra must be a decimal integer string; it also serves as the
        // SharedPreferences key for the best score.
        position = Integer.parseInt(bundle.getString("Category"));
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));

        // Heavy images 1..33 followed by light images 35..1
        for (int i = 0; i < 68; i++) {
            // With 68 passes, i = 0..32 gives heavy1..heavy33 and i = 33..67 gives light35 down to
            // light1, because 68 - 33 = 35 and 68 - 67 = 1.
            if (i >= 33)
                rotationImageArray.add(context.getResources().getIdentifier
                        ("concentration_light" + (68 - i), "drawable",
                                context.getPackageName()));
            else
                rotationImageArray.add(context.getResources().getIdentifier
                        ("concentration_heavy" + (i + 1), "drawable",
                                context.getPackageName()));
        }

        // This first title size depends on the screen class, but the fixed size of 20 set further
        // down replaces it.
        int screen = this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screen == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            titleTextView.setTextSize(35);
        } else if (screen == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            titleTextView.setTextSize(28);
        } else //smaller device (Mobile)
            titleTextView.setTextSize(24);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        // The height is stored in a static field so it is available outside this instance.
        screenHeight = height;

        // start() must run after the views and the image list exist, because init() uses both.
        start();

        //back button
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Each tap compares the tapped cell's tag with the shown direction text, ignoring case, so
        // the tags must be exactly the strings in str.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view1, int i, long l) {
                if (titleTextView.getText().toString().equalsIgnoreCase(view1.getTag().toString())) {
                    view1.findViewById(R.id.background).setBackgroundResource(getResources()
                            .getIdentifier("concentration_effectbackgroundgreen", "drawable",
                                    getPackageName()));
                    isGameEnding = false;
                    add += 10;
                    score.setText("" + add);
                    // Disabling the grid blocks further taps during the 500 ms pause, so a round
                    // can neither score twice nor end twice.
                    gridView.setEnabled(false);
                    Handler handler = new Handler();
                    // After half a second the green highlight has been seen and init() builds the
                    // next round; the timer carries on from the time left.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            init();
                        }
                    }, 500);
                } else {
                    view1.findViewById(R.id.background).setBackgroundResource(getResources().
                            getIdentifier("concentration_effectbackgroundred", "drawable",
                                    getPackageName()));

                    // After a wrong tap, every visible cell that had the right tag is painted
                    // green, so the player sees the correct answer before the game ends.
                    for (int j = 0; j < adapterView.getChildCount(); j++) {
                        if (adapterView.getChildAt(j).getTag().toString()
                                .equalsIgnoreCase(titleTextView.getText().toString())) {
                            ((ImageView) adapterView.getChildAt(j).findViewById(R.id.background))
                                    .setBackgroundResource(getResources().getIdentifier("concentration_effectbackgroundgreen", "drawable",
                                            getPackageName()));
                        }
                    }
                    gridView.setEnabled(false);
                    Handler handler = new Handler();
                    // The game-over check is delayed by 500 ms so the red and green marks stay on
                    // screen, and gameOver2 guards against the timer having already ended the
                    // game.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!gameOver2)
                                gameOver2();
                        }
                    }, 500);
                }
            }
        });

        // This fixed title size applies to small and normal screens; only the large and xlarge
        // cases below set it again.
        titleTextView.setTextSize(20);

        int screenLayout = getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                // Small screen device
                break;

            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                // Mobile devices
                break;

            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                // Tablets
                ((TextView) findViewById(R.id.txtTimer)).setTextSize(31);
                ((TextView) findViewById(R.id.lblLives)).setTextSize(21);
                ((TextView) findViewById(R.id.txtLives)).setTextSize(30);
                ((TextView) findViewById(R.id.lblScore)).setTextSize(23);
                ((TextView) findViewById(R.id.txtScore)).setTextSize(30);
                // On large screens the title is 35 and the back icon is set to 48 dp square,
                // converted to pixels with the display density.
                titleTextView.setTextSize(35);
                ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
                ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

                RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                linearParams.setMargins(0, 0, 0, 45);

                break;

            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                // Tablets
                ((TextView) findViewById(R.id.txtTimer)).setTextSize(39);
                ((TextView) findViewById(R.id.lblLives)).setTextSize(26);
                ((TextView) findViewById(R.id.txtLives)).setTextSize(36);
                ((TextView) findViewById(R.id.lblScore)).setTextSize(28);
                ((TextView) findViewById(R.id.txtScore)).setTextSize(36);
                titleTextView.setTextSize(40);
                ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
                ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 60);

                RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
                bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                break;

            default:
        }

        // Fonts are replaced after all sizes are set, walking the whole content view tree.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets()
                , getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));


        // Mobile Ads is initialised with an empty completion callback, and the banner and native
        // ads are loaded straight after without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.adsLayout);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, linearLayout, frameLayout);
    }

    /**
     * Starts a fresh game with 121 seconds on the clock, so the first tick shows "2:00"; the extra
     * second is used up before that tick.
     */
    void start() {
        // The time is set before init() so that the startTimer() call inside init() counts down
        // from the full game length.
        timeLeftInMillisceonds = 121_000;
        add = 0;
        gridView.setVisibility(View.VISIBLE);
        titleTextView.setVisibility(View.VISIBLE);
        score.setVisibility(View.VISIBLE);
        countdownText.setVisibility(View.VISIBLE);
        score.setText("" + add);
        init();
    }

    /**
     * Builds one round and restarts the timer; it is called once by start() and then after each
     * correct tap.
     */
    public void init() {
        ArrayList<String> fruitList = new ArrayList<String>();
        fruitList.add("easy");
        fruitList.add("medium");
        fruitList.add("hard");
        // After the shuffle, the middle element is equally likely to be any of the three levels,
        // so each round's difficulty is random whatever level the intent gave.
        Collections.shuffle(fruitList);
        level = fruitList.get(1);
        Log.e("mode is - ", level + "");
        if (level.equalsIgnoreCase("easy")) {
            easy = true;
            medium = false;
            hard = false;
        } else if (level.equalsIgnoreCase("medium")) {
            easy = false;
            medium = true;
            hard = false;
        } else if (level.equalsIgnoreCase("hard")) {
            easy = false;
            medium = false;
            hard = true;
        }


        // Each round creates its own clip, so the last round's one is released first.
        if (timeup_music != null) {
            timeup_music.release();
        }
        timeup_music = MediaPlayer.create(this, R.raw.timeup5sec);
        // The clip is created before startTimer() so the tick callback never finds it null.
        timeup_music.setVolume(100, 100);
        startTimer();
        gridView.setEnabled(true);
        // strRanNo picks the direction for both the title and the adapter, so the correct answer
        // and the prompt always agree.
        strRanNo = new Random().nextInt(str.length);

        gridView.setNumColumns(2);
        // Pick an even number of cells: 4-6 easy, 6-8 medium, 8-10 hard
        if (easy) {
            // nextInt(7) returns 0 to 6, and the loop keeps only even values of at least 4, so
            // easy gives 4 or 6 cells; medium and hard work the same way with bounds 10 and 11.
            do {
                num = new Random().nextInt(7);
            } while (num < 4 || num % 2 != 0);
        } else if (medium) {
            do {
                num = new Random().nextInt(10);
            } while (num < 6 || num % 2 != 0);
        } else if (hard) {
            do {
                num = new Random().nextInt(11);
            } while (num < 8 || num % 2 != 0);
        }

        // ranNo is a cell index in the range 0 to num - 1, passed to the adapter along with the
        // direction and the image.
        ranNo = new Random().nextInt(num);
        // One image resource, chosen at random from the 68 in the list, is used for every cell in
        // this round.
        rotationImage = rotationImageArray.get(new Random().nextInt(rotationImageArray.size()));
        rotationGridAdapter = new Concentration10Adapter(context, num, str[strRanNo], ranNo, rotationImage);
        gridView.setAdapter(rotationGridAdapter);

        titleTextView.setText(str[strRanNo]);
    }

    /**
     * Replaces any running timer with a new one that counts down from timeLeftInMillisceonds and
     * ticks every 500 ms; every pause and resume path goes through here.
     */
    private void startTimer() {
        // Cancelling first keeps only one timer ticking, so the time is not counted down twice.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Saving the time on each tick is what lets stopTimer() followed by startTimer()
                // resume rather than restart.
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();
                // Once 1,000 ms or less remain, the back button stops opening the quit dialog.
                if (!isGameEnding && timeLeftInMillisceonds <= 1_000) {
                    isGameEnding = true;
                }
                // The check is on the shown text; with 500 ms ticks, "0:05" can show on two ticks,
                // and the isPlaying check keeps the clip from restarting.
                if (countdownText.getText().toString().equals("0:05")) {
                    Log.e("startTimer", "Playing timer");
                    if (!timeup_music.isPlaying() && !gameOver2)
                        timeup_music.start();
                }
                Log.e("####", countdownText.getText().toString());
                // The isGameOver flag lets only the first tick that shows "0:00" schedule the end,
                // which then runs 500 ms later if no other path ended the game first.
                if (countdownText.getText().toString().equals("0:00")
                        && !isGameOver) {
                    isGameOver = true;
                    timeUp = true;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!gameOver2)
                                gameOver2();
                        }
                    }, 500);
                }
            }

            @Override
            public void onFinish() {
                countdownText.setText("0:00");
                if (!gameOver2)
                    gameOver2();
            }
        }.start();
        timerRunning = true;
    }

    /**
     * cancel() leaves timeLeftInMillisceonds as it was at the last tick, so a later startTimer()
     * continues from there.
     */
    public void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Formats the remaining time as m:ss; for example 65,400 ms gives 65400 / 60000 = 1 minute and
     * 65400 % 60000 / 1000 = 5 seconds, shown as "1:05".
     */
    private void updateTimer() {
        // The cast applies to the long before the division; the game's times are far below the int
        // limit, so nothing is lost.
        int minutes = (int) timeLeftInMillisceonds / 60000;
        int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;
        String timeLeftText = "";
        timeLeftText += minutes;
        timeLeftText += ":";
        // Single-digit seconds get a leading zero so the "0:05" and "0:00" text checks in onTick
        // can match.
        if (seconds < 10) timeLeftText += "0";
        timeLeftText += seconds;
        countdownText.setText(timeLeftText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        // On return, the timer resumes from the saved time unless a dialog is waiting for the
        // player.
        if (!timerRunning) {
            if (!isDialogOpen)
                startTimer();
        }
        // A non-zero position with the clip not playing means onPause paused it partway through,
        // so it resumes here unless a dialog is open or the game is over.
        if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying() && !isDialogOpen) {
            if (!timeup_music.isPlaying() && !gameOver2)
                timeup_music.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        // Stopping the timer while paused keeps the game from running out in the background.
        if (timerRunning) {
            stopTimer();
        }

        if (gameover_music != null && gameover_music.isPlaying()) {
            gameover_music.stop();
        }
        if (level_unlocked_music != null && level_unlocked_music.isPlaying()) {
            level_unlocked_music.stop();
        }
        // The time-up clip is paused rather than stopped so onResume can continue it from the same
        // position.
        if (timeup_music.isPlaying()) {
            timeup_music.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        // timerRunning keeps the timer from being cancelled again when a pause path already
        // stopped it.
        if (timerRunning) {
            stopTimer();
        }
    }

    @Override
    public void onBackPressed() {
        // During the last second, back presses are ignored so that quitting cannot race with the
        // end of the game.
        if (!isGameEnding) {
            isDialogOpen = true;
            final Bundle bundle = getIntent().getExtras();
            // The clock is frozen while the quit dialog is open; isDialogOpen keeps the resume and
            // focus handlers from starting it again.
            stopTimer();
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);
            TextView dialogButton = (TextView) dialog.findViewById(R.id.btnYes);
            TextView dialogCancel = dialog.findViewById(R.id.btnCancel);
            dialog.findViewById(R.id.relYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.relCancel).setBackgroundResource(CommonData.getBackground(position));

            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets()
                    , getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Quitting still saves the score when it is higher than the stored value for
                    // this category; for example, stored 40 and current 60 writes 60.
                    if (sharedPreferences.getInt(bundle.getString("Category"), 0) < add) {
                        editor.putInt(bundle.getString("Category"), add);
                        editor.commit();
                        highScore = add;
                    } else {
                        highScore = sharedPreferences.getInt(bundle.getString("Category"), 0);
                    }

                    dialog.cancel();
                    finish();
                    Intent intent = new Intent(Concentration10Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    // An analytics event marks the game as not completed, tagged with the
                    // "CategorySelected" extra.
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted"
                            , bundle.getString("CategorySelected"), false, false);
                }
            });

            dialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isDialogOpen is cleared before startTimer() so the focus handler that runs
                    // when the dialog closes does not hold the timer back.
                    isDialogOpen = false;
                    startTimer();
                    dialog.cancel();
                    if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying()) {
                        if (!timeup_music.isPlaying() && !gameOver2)
                            timeup_music.start();
                    }
                }
            });

            // The dialog can only be closed with its two buttons, so the timer cannot be left
            // stopped by dismissing it.
            dialog.setCancelable(false);

            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Ends the game: stops the sound and timer, saves the best score, picks a result emoji and
     * sound, then finishes this activity and opens GameScoreActivity.
     */
    public void gameOver2() {
        // The flag is set first so the delayed callbacks and timer paths that check it do not call
        // this method again.
        gameOver2 = true;
        isDialogOpen = true;
        if (timeup_music.isPlaying()) {
            timeup_music.stop();
        }

        Bundle bundle = getIntent().getExtras();
        stopTimer();
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_dialog_gameover);

        TextView txtLblGameOver = dialog.findViewById(R.id.lblGameOver);
        TextView txtScore = dialog.findViewById(R.id.txtScore);
        TextView txtHighScore = dialog.findViewById(R.id.txtHighScore);
        TextView btnHome = dialog.findViewById(R.id.btnHome);
        TextView btnBack = dialog.findViewById(R.id.btnBack);
        TextView btnPlayAgain = dialog.findViewById(R.id.btnPlayAgain);
        dialog.findViewById(R.id.relHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets()
                , getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        //Part 1 - default array easymodelock
        TypedArray easy = getResources().obtainTypedArray(R.array.easylocks);
        // The lock values are read into an array and the TypedArray is recycled; only mediumlocks
        // is used below, as the base for the score grades.
        int easylength = easy.length();
        Integer[] easylocks = new Integer[easylength];
        for (int i = 0; i < easylength; i++) {
            easylocks[i] = easy.getInteger(i, 0);
        }
        easy.recycle();
        //Testing - print out the default easy locks
        for (int i = 0; i < easylength; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easylocks[i]);
        }


        //Part 2 - default array mediummodelock
        TypedArray medium = getResources().obtainTypedArray(R.array.mediumlocks);
        int mediumlength = medium.length();
        Integer[] mediumlocks = new Integer[mediumlength];
        for (int i = 0; i < mediumlength; i++) {
            mediumlocks[i] = medium.getInteger(i, 0);
        }
        medium.recycle();
        //Testing-print out the default medium locks
        for (int i = 0; i < mediumlength; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumlocks[i]);
        }


        sharedPreferences.getInt(bundle.getString("Category"), 0);
        // The stored best for this category is replaced only by a strictly higher score, so an
        // equal score leaves the saved value as it was.
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < add) {
            editor.putInt(bundle.getString("Category"), add);
            editor.commit();
            highScore = add;
        } else {
            highScore = sharedPreferences.getInt(bundle.getString("Category"), 0);
        }

        // Each grade threshold is mediumlocks[position] times a percentage resource divided by 100
        // in integer arithmetic; for example, a lock of 200 and a percentage of 25 give 50, so a
        // score of 40 falls in the lowest grade.
        int number_random;
        Integer[] emojiRes;
        // Pick an emoji and sound by the score's share of this category's medium lock
        if (add < (mediumlocks[position] * getResources().getInteger(R.integer.poor)) / 100) {
            TypedArray emojis = getResources().obtainTypedArray(R.array.poor_emoji);
            int length = emojis.length();
            emojiRes = new Integer[length];
            for (int i = 0; i < length; i++) {
                emojiRes[i] = emojis.getResourceId(i, 0);
            }
            emojis.recycle();
            number_random = new Random().nextInt(length);

            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (add < (mediumlocks[position] * getResources().getInteger(R.integer.good)) / 100) {
            TypedArray emojis = getResources().obtainTypedArray(R.array.good_emoji);
            int length = emojis.length();
            emojiRes = new Integer[length];
            for (int i = 0; i < length; i++) {
                emojiRes[i] = emojis.getResourceId(i, 0);
            }
            emojis.recycle();
            number_random = new Random().nextInt(length);

            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (add < (mediumlocks[position] * getResources().getInteger(R.integer.better)) / 100) {
            TypedArray emojis = getResources().obtainTypedArray(R.array.better_emoji);
            int length = emojis.length();
            emojiRes = new Integer[length];
            for (int i = 0; i < length; i++) {
                emojiRes[i] = emojis.getResourceId(i, 0);
            }
            emojis.recycle();
            number_random = new Random().nextInt(length);

            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {
            TypedArray emojis = getResources().obtainTypedArray(R.array.best_emoji);
            int length = emojis.length();
            emojiRes = new Integer[length];
            for (int i = 0; i < length; i++) {
                emojiRes[i] = emojis.getResourceId(i, 0);
            }
            emojis.recycle();
            number_random = new Random().nextInt(length);

            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }

        // number_random was drawn below the length of the chosen emoji array, so this index is
        // always in range.
        int emojiPos = emojiRes[number_random];
        ImageView ivGood = (ImageView) dialog.findViewById(R.id.imgEmoji);
        ivGood.setImageResource(emojiPos);


        gameover_music.start();
        // timeUp is set only by the "0:00" tick, so the time-up label is used only when the game
        // ended on time; it is cleared for the next use.
        if (timeUp) {
            timeUp = false;
            //Set the labels
            txtLblGameOver.setText(getResources().getString(R.string.time_up));
            txtScore.setText(getResources().getString(R.string.Score) + add);
            txtHighScore.setText(getResources().getString(R.string.highScoretext) + highScore);

        } else {
            //set the score
            txtScore.setText(getResources().getString(R.string.Score) + add);
            txtHighScore.setText(getResources().getString(R.string.highScoretext) + " " + highScore);

        }

        // Back goes to GameTutorial with the same extras, so the tutorial knows which category to
        // show.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(Concentration10Activity.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });

        // Play again finishes this instance and starts a new one with the same extras, so the
        // category and level carry over.
        btnPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(Concentration10Activity.this, Concentration10Activity.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });

        dialog.setCancelable(false);

        dialog.setCanceledOnTouchOutside(false);

        // The timer is cancelled and the time set to zero so that no later resume can start the
        // countdown again before the activity closes.
        stopTimer();
        timeLeftInMillisceonds = 0;
        finish();
        countdownText.setText("0:00");
        // The score screen gets the final score and the stored best, read back after the save
        // above, so it already includes this game's score if it set a new best.
        Intent intent = new Intent(this, GameScoreActivity.class);
        intent.putExtra("currentscore", add);
        intent.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(intent);
    }

    /**
     * Returns true only when there is an active network and it reports being connected; no active
     * network gives false.
     */
    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Losing window focus, for example to a dialog or the notification shade, stops the timer;
     * regaining it restarts the timer unless a dialog is still open.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            if (timerRunning) {
                stopTimer();
            }
        } else {
            if (!timerRunning) {
                if (!isDialogOpen)
                    startTimer();
            }
        }
    }

    /**
     * onStart and onStop only call the superclass methods.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Builds the ad request: when the stored "googleads_consent_np" flag is true it adds the npa=1
     * extra for non-personalised ads, otherwise it builds a default request; a loc of 1 then calls
     * Req_AdmobNative.
     */
    void Req_Admob(int loc) {
        //checking consent and personalize it
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        if (loc == 1) {
            Req_AdmobNative();
        }
    }

    /**
     * Takes no action; Req_Admob calls it when loc is 1.
     */
    void Req_AdmobNative() {
    }

}
