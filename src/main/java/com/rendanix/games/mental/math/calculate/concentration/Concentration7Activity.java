/*
 * Runs a concentration game screen. Each round, several copies of one icon slide across the screen
 * at different speeds, and the player must then tap the copy that arrived first. startGame picks a
 * difficulty, builds a row or column of ImageViews and gives each one a slide duration, which it
 * also stores as the view's tag. imageWidth waits for the first draw and then calls
 * translateAnimation to start each slide. When every slide has ended, the answer timer starts and
 * taps go to onClickImage, which either scores and builds a new round or calls gameOver. The
 * shared CountDownTimer and the flags timerRunning, secondScreen, dialogDisplayed and gamePaused
 * decide whether the lifecycle and back-button handlers resume the timer or rebuild the round.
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
 * Keeps all round state in fields. startGame rebuilds a round in place, and only Play Again
 * restarts the activity itself.
 */
public class Concentration7Activity extends AppCompatActivity {

    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
    RelativeLayout bgRel;
    DisplayMetrics displayMetrics;
    /**
     * min and max bound the object count. diff is the step between slide durations and difference
     * is the running duration. orientation and side index the direction table. animationCount
     * counts finished slides, and minDuration is the shortest, winning duration.
     */
    int min, max, image, diff, len, numOfObjects, difference, side, orientation, screenHeight, screenWidth, animationCount, minDuration;
    int highScore, position;
    int score = 0;


    String selectedDirection, game, level;

    ImageView object;
    LinearLayout directionLin;
    TextView instruction, txtScore, timer;
    ArrayList<Integer> icons = new ArrayList<>();
    /**
     * secondScreen means the answer phase has begun. dialogDisplayed is true while the back dialog
     * is up or after gameOver. gamePaused is set in onPause and cleared by startGame.
     */
    boolean showAnswer = false, animationEnd = false, timeUp, gamePaused, timerRunning, dialogDisplayed, secondScreen;
    /**
     * Static and shared by every round; stopTimer checks for null because no timer exists before
     * the first answer phase.
     */
    private static CountDownTimer countDownTimer;
    /**
     * Remaining time carried across rounds; startGame never resets it, so each round measures its
     * answer window from the snapshot refresh copies into timeCounter.
     */
    private long timeLeftInMillisceonds = 60001000L;
    TranslateAnimation animation;
    int margin;
    /**
     * Written by the pre-draw listener and read by translateAnimation to size the slide offset.
     */
    static int imgWidth, imgHeight;
    private MediaPlayer gameover_music, level_unlocked_music;
    /**
     * Indexed as direction[orientation][side]: row 0 holds horizontal slides for vertically
     * stacked images, row 1 vertical slides for side-by-side images.
     */
    String[][] direction = {
            {"rightToLeft", "leftToRight"},
            {"BottomToTop", "topToBottom"}
    };

    /**
     * Delivers the delayed gameOver once the answer window has run out.
     */
    private Handler myHandler = new Handler();
    private Runnable myRunnable;

    /**
     * Slide durations in ms; entry i belongs to child i and is also that child's tag.
     */
    ArrayList<Integer> speed;
    /**
     * Length of the answer window in ms, set per difficulty.
     */
    private int timeForNumberDisplay;
    private SharedPreferences.Editor editor;
    static SharedPreferences prefs;
    ProgressBar progressBar;
    RelativeLayout adsLayout;
    public boolean isGameEnding;
    /**
     * Snapshot of the remaining time taken by refresh; the elapsed answer time is timeCounter
     * minus timeLeftInMillisceonds.
     */
    long timeCounter;
    public static boolean tempboolean;
    private final String pref = "MyPref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concentration7);
        // The intent must carry "level" and "Category". Category must parse as an integer: it
        // indexes backgrounds and the lock array, and its string form is the preferences key for
        // the high score. The level read here is replaced in startGame.
        level = getIntent().getExtras().getString("level");
        position = Integer.parseInt(getIntent().getExtras().getString("Category"));
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        directionLin = findViewById(R.id.directionLin);
        instruction = findViewById(R.id.instruction);
        timer = findViewById(R.id.txtTimer);
        txtScore = findViewById(R.id.txtScore);
        progressBar = findViewById(R.id.progressBar);
        bgRel = findViewById(R.id.bgRel);
        adsLayout = findViewById(R.id.adsLayout);
        // Copies the icon resource ids into icons before recycling the TypedArray; len bounds the
        // random icon pick.
        TypedArray iconArray = getResources().obtainTypedArray(R.array.concentration_7);
        len = iconArray.length();
        prefs = getSharedPreferences(pref, 0);
        editor = prefs.edit();

        bgRel.setBackgroundResource(CommonData.getTopBackground(position));
        for (int i = 0; i < len; i++) {
            icons.add(iconArray.getResourceId(i, 0));
        }
        iconArray.recycle();

        // Posted after time runs out. Every tick after that posts it again, so it removes its own
        // pending copies once gameOver has run.
        myRunnable = new Runnable() {
            @Override
            public void run() {
                gameOver();
                myHandler.removeCallbacks(myRunnable);
            }
        };

        instruction.setTextSize(20);
        margin = 8;
        // Extra-large and large screens get bigger text, a 48dp back button and a margin of 5;
        // other screens keep text size 20 and margin 8.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(39f);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(28f);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(36f);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, getResources().getDisplayMetrics());
            instruction.setTextSize(35);
            margin = 5;
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(31);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(23f);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(30f);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48F, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48F, getResources().getDisplayMetrics());
            instruction.setTextSize(28);
            margin = 5;
        }

        // Builds the first round; the slides start only when the views are first drawn.
        startGame();
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));
        FontChangeCrawler fontchanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontchanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The initialization callback is empty. Ad loading goes through the banner helper, whose
        // resume, pause and destroy methods are forwarded from the lifecycle methods below.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LinearLayout nativeAdLayout = findViewById(R.id.adslayoutq2);
        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(Concentration7Activity.this, nativeAdLayout, frameLayout);
    }

    void startGame() {

        // Shuffling three levels and taking index 1 picks each level with equal chance. Easy gives
        // 4–5 objects, a 150 ms step and a 3 s window; medium gives 6–8 objects, 100 ms and 4 s;
        // hard gives 9–12 objects, 50 ms and 4 s.
        ArrayList<String> events = new ArrayList<>();
        events.add("easy");
        events.add("medium");
        events.add("hard");
        Collections.shuffle(events);
        level = events.get(1);
        Log.e("mode is - ", "" + level);
        if (level.equals("easy")) {
            min = 4;
            max = 6;
            diff = 150;
            timeForNumberDisplay = 3000;
        } else if (level.equals("medium")) {
            min = 6;
            max = 9;
            diff = 100;
            timeForNumberDisplay = 4000;
        } else if (level.equals("hard")) {
            min = 9;
            max = 13;
            diff = 50;
            timeForNumberDisplay = 4000;
        }
        // Sets the progress bar's maximum for this level before any timer runs.
        refresh();

        // Each of orientation and side is 0 or 1, giving one of four slide directions.
        orientation = new Random().nextInt(direction.length);
        side = new Random().nextInt(direction.length);
        progressBar.setVisibility(View.INVISIBLE);
        speed = new ArrayList<>();
        difference = 2000;
        animationCount = 0;
        animationEnd = false;
        dialogDisplayed = false;
        isGameEnding = false;
        secondScreen = false;
        timeUp = false;
        gamePaused = false;
        // Discards the previous round's images.
        directionLin.removeAllViews();
        image = icons.get(new Random().nextInt(len));
        // nextInt's upper bound is exclusive, so easy gives 4 or 5 objects, never 6.
        numOfObjects = new Random().nextInt(max - min) + min;
        instruction.setText("");
        RelativeLayout.LayoutParams lp;
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, instruction.getId());
        lp.addRule(RelativeLayout.ABOVE, adsLayout.getId());
        lp.setMargins(margin, margin, margin, margin);
        LinearLayout.LayoutParams params;
        // With orientation 0, images stack vertically, each weighted to an equal share of the
        // height, and slide horizontally; with orientation 1 they sit side by side and slide
        // vertically.
        if (orientation == 0) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            directionLin.setOrientation(LinearLayout.VERTICAL);
        } else {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            directionLin.setOrientation(LinearLayout.HORIZONTAL);
        }
        directionLin.setLayoutParams(lp);

        // Builds evenly spaced durations. For example, easy with 4 objects gives 2000, 2150, 2300
        // and 2450. The first value is always 2000 and diff is positive, so the durations are
        // distinct.
        for (int h = 0; h < numOfObjects; h++) {
            speed.add(difference);
            difference = difference + diff;
            Log.e("difference  " + difference, " speed " + speed);
        }
        // Shuffling moves the fastest image to a random slot; the minimum stays 2000.
        Collections.shuffle(speed);
        minDuration = Collections.min(speed);
        for (int i = 0; i < numOfObjects; i++) {
            object = new ImageView(this);
            object.setImageResource(image);
            // onClickImage and the time-up highlight compare this tag with minDuration to find the
            // first arrival.
            object.setTag(speed.get(i));
            object.setAdjustViewBounds(true);
            // Defers starting slide i until the view is measured.
            imageWidth(i);
            // Gravity puts each image's resting place at the slide's destination: side 1 pairs END
            // or BOTTOM with leftToRight or topToBottom, and side 0 pairs START or TOP with the
            // opposite directions.
            if (orientation == 0) {
                if (side == 1) {
                    object.setScaleType(ImageView.ScaleType.FIT_END);
                    params.gravity = Gravity.END;
                } else {
                    object.setScaleType(ImageView.ScaleType.FIT_START);
                    params.gravity = Gravity.START;
                }
            } else {
                if (side == 1) {
                    object.setScaleType(ImageView.ScaleType.FIT_END);
                    params.gravity = Gravity.BOTTOM;
                } else {
                    object.setScaleType(ImageView.ScaleType.FIT_START);
                    params.gravity = Gravity.TOP;
                }
            }

            object.setPadding(10, 10, 10, 10);
            // Every child shares the one params object; each pass sets the same gravity on it.
            directionLin.addView(object, i, params);
        }
        Log.e("AAAA  ", "speed  " + speed);
        // Set after the loop but read by translateAnimation only at draw time, so it is already in
        // place when the slides start.
        selectedDirection = direction[orientation][side];
    }

    /**
     * Returns true only when an active network exists and reports itself connected; no active
     * network gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    void imageWidth(int number) {
        // At pre-draw, reads the measured size of the view held in object, starts slide number,
        // then removes itself so it runs once; returning true lets the draw go on.
        object.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        imgWidth = object.getMeasuredWidth();
                        imgHeight = object.getMeasuredHeight();
                        translateAnimation(number, speed);
                        Log.e("width " + imgWidth, " height " + imgHeight);
                        object.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
    }

    /**
     * Each slide starts displaced by the screen size minus the image size and ends at offset 0,
     * the image's laid-out place. For example, with screenWidth 1080 and imgWidth 200, rightToLeft
     * starts 880 px to the right of its slot.
     */
    void translateAnimation(int i, ArrayList<Integer> speed) {
        Log.e("AAAA  rrrr  " + orientation + "  ccc" + side, "selected direction  " + selectedDirection);
        if (selectedDirection.equals("rightToLeft")) {
            animation = new TranslateAnimation(screenWidth - imgWidth, 0, 0, 0);
        } else if (selectedDirection.equals("leftToRight")) {
            animation = new TranslateAnimation(-screenWidth + imgWidth, 0, 0, 0);
        } else if (selectedDirection.equals("BottomToTop")) {
            animation = new TranslateAnimation(0, 0, screenHeight - imgHeight, 0);
        } else if (selectedDirection.equals("topToBottom")) {
            animation = new TranslateAnimation(0, 0, -screenHeight + imgHeight, 0);
        }
        // The duration equals the child's tag, so the view tagged 2000 arrives first.
        animation.setDuration(speed.get(i));
        // Keeps each image at its end position after the slide instead of snapping back.
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        directionLin.getChildAt(i).startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Counts ended slides; the answer phase begins once all numOfObjects have ended.
                animationCount++;
                // Left false while a dialog is up, so Cancel in onBackPressed rebuilds the round
                // instead of resuming a timer.
                if (!dialogDisplayed) {
                    secondScreen = true;
                }
                instruction.setText(getResources().getString(R.string.instruction_7_1));
                // Takes a fresh snapshot and restarts the timer so the answer window starts now;
                // skipped when a dialog has already been shown.
                if (animationCount == numOfObjects) {
                    if (!dialogDisplayed) {
                        stopTimer();
                        refresh();
                        startTimer();
                    }
                    // Click listeners are attached only after every slide ends, so nothing can be
                    // tapped while moving.
                    for (int j = 0; j < numOfObjects; j++) {
                        directionLin.getChildAt(j).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickImage(v);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * A tap matching minDuration disables all images, colours the tapped one as correct, stops the
     * timer, adds 10 points and builds a new round 500 ms later. Any other tap colours it as
     * wrong, highlights the correct image and ends the game.
     */
    public void onClickImage(View v) {
        Log.e("tag  " + v.getTag(), " onclick  " + minDuration);
        if ((int) v.getTag() == minDuration) {
            for (int i = 0; i < numOfObjects; i++) {
                directionLin.getChildAt(i).setEnabled(false);
                directionLin.getChildAt(i).setClickable(false);
            }
            v.setBackgroundColor(getResources().getColor(R.color.correct));
            stopTimer();
            score = score + 10;
            txtScore.setText("" + score);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startGame();
                }
            }, 500);
        } else {
            v.setBackgroundColor(getResources().getColor(R.color.wrong));
            for (int j = 0; j < numOfObjects; j++) {
                directionLin.getChildAt(j).setEnabled(false);
                directionLin.getChildAt(j).setClickable(false);
                Log.e("duration  " + minDuration, "lllll  " + directionLin.getChildAt(j).getTag());
                if ((int) directionLin.getChildAt(j).getTag() == minDuration) {
                    directionLin.getChildAt(j).setBackgroundColor(getResources().getColor(R.color.correct));
                }
            }
            gameOver();
        }
    }

    /**
     * Takes the time snapshot and sets the bar's maximum to the window in whole seconds: 3 for
     * easy, 4 otherwise.
     */
    public void refresh() {
        timeCounter = timeLeftInMillisceonds;
        progressBar.setMax(timeForNumberDisplay / 1000);
    }

    /**
     * Counts down from whatever time is left, ticking every 500 ms.
     */
    private void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillisceonds = millisUntilFinished;
                progressBar.setVisibility(View.VISIBLE);
                Log.e("AAAA  ", "time  " + timeLeftInMillisceonds);
                // True once more than the window has elapsed. For example, on easy a tick at
                // timeCounter − 3500 means 3500 ms elapsed, more than 3000, so images are disabled
                // and gameOver follows 500 ms later.
                if (timeLeftInMillisceonds < timeCounter - timeForNumberDisplay) {
                    progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);
                    timeUp = true;
                    for (int j = 0; j < numOfObjects; j++) {
                        directionLin.getChildAt(j).setEnabled(false);
                        directionLin.getChildAt(j).setClickable(false);
                    }
                    myHandler.postDelayed(myRunnable, 500);
                } else {
                    progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);
                    // When the bar reaches one second short of the window (2 on easy, 3
                    // otherwise), isGameEnding makes onBackPressed ignore presses for the rest of
                    // the round.
                    if (progressBar.getProgress() == (timeForNumberDisplay / 1000) - 1) {
                        Log.e("AAAA  ", "erfdgfdg");
                        isGameEnding = true;
                    }
                }
            }

            @Override
            public void onFinish() {
                gameOver();
            }
        }.start();
        // onPause and onResume read this to decide whether to stop or restart the timer.
        timerRunning = true;
    }

    private void stopTimer() {
        // the timer may not have been started yet while the objects are still moving
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        timerRunning = false;
    }


    //region life lifecycle methods
    @Override
    protected void onResume() {
        super.onResume();

        ads_bannerAndNativeBanner.adsOnResume();
        // Pausing in the answer phase resumes the timer from the saved remaining time. Pausing
        // during the slides builds a new round. On the first resume gamePaused is false, so
        // neither branch runs.
        if (!timerRunning && !dialogDisplayed && secondScreen) {
            startTimer();

        } else if (gamePaused && !dialogDisplayed) {
            stopTimer();
            startGame();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        ads_bannerAndNativeBanner.adsOnPause();
        // Cleared again by startGame.
        gamePaused = true;
        if (timerRunning) {
            stopTimer();
        }
        if (gameover_music != null && gameover_music.isPlaying()) {
            gameover_music.stop();
        }
        if (level_unlocked_music != null && level_unlocked_music.isPlaying()) {
            level_unlocked_music.stop();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ads_bannerAndNativeBanner.adsOnDestroy();
        // Releases the game-over player created by gameOver.
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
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
    //endregion



    private void gameOver() {
        // Stops the timer first so no further ticks post another gameOver.
        stopTimer();
        final Bundle bundle = getIntent().getExtras();
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_dialog_gameover);
        TextView lblGameOver = (TextView) dialog.findViewById(R.id.lblGameOver);
        TextView txtScore = (TextView) dialog.findViewById(R.id.txtScore);
        TextView txtHighScore = (TextView) dialog.findViewById(R.id.txtHighScore);
        TextView btnHome = (TextView) dialog.findViewById(R.id.btnHome);
        TextView btnBack = (TextView) dialog.findViewById(R.id.btnBack);
        TextView btnPlayAgain = (TextView) dialog.findViewById(R.id.btnPlayAgain);
        dialog.findViewById(R.id.relHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relPlayAgain).setBackgroundResource(CommonData.getBackground(position));
        FontChangeCrawler fontchanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontchanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
        TypedArray easyLockArray = getResources().obtainTypedArray(R.array.easylocks);
        int len = easyLockArray.length();
        Integer[] easyLockId = new Integer[len];
        for (int i = 0; i < len; i++) {
            easyLockId[i] = easyLockArray.getInteger(i, 0);
        }
        easyLockArray.recycle();
        for (int i = 0; i < len; i++)
            Log.v("%%%%", "EasyLock id " + i + " is " + easyLockId[i]);
        // The medium-lock values are indexed by position and scaled below to set the result tiers.
        TypedArray mediumLockArray = getResources().obtainTypedArray(R.array.mediumlocks);
        len = mediumLockArray.length();
        Integer[] mediumLockId = new Integer[len];
        for (int i = 0; i < len; i++) {
            mediumLockId[i] = mediumLockArray.getInteger(i, 0);
        }
        mediumLockArray.recycle();
        for (int i = 0; i < len; i++)
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumLockId[i]);
        prefs.getInt(bundle.getString("Category"), 0);
        // The high score lives under the Category key and is replaced only when the new score is
        // strictly higher; commit writes it synchronously.
        if (prefs.getInt(bundle.getString("Category"), 0) < score) {
            editor.putInt(bundle.getString("Category"), score);
            editor.commit();
            highScore = score;
        } else {
            highScore = prefs.getInt(bundle.getString("Category"), 0);
        }
        ImageView iv = (ImageView) dialog.findViewById(R.id.imgEmoji);

        int emoji;
        // Tiers compare the score with mediumLockId[position] times a percentage resource divided
        // by 100. For example, a lock value of 200 with a percentage of 50 gives a threshold of
        // 100. Each tier picks a random emoji from its own array and a matching sound.
        if (score < mediumLockId[position] * getResources().getInteger(R.integer.poor) / 100) {
            TypedArray emojiArray = getResources().obtainTypedArray(R.array.poor_emoji);
            int len1 = emojiArray.length();
            Integer[] emojiid = new Integer[len1];
            for (int i = 0; i < len1; i++) {
                emojiid[i] = emojiArray.getResourceId(i, 0);
            }
            emojiArray.recycle();
            emoji = emojiid[new Random().nextInt(len1)];
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < mediumLockId[position] * getResources().getInteger(R.integer.good) / 100) {
            TypedArray emojiArray = getResources().obtainTypedArray(R.array.good_emoji);
            int len1 = emojiArray.length();
            Integer[] emojiid = new Integer[len1];
            for (int i = 0; i < len1; i++) {
                emojiid[i] = emojiArray.getResourceId(i, 0);
            }
            emojiArray.recycle();
            emoji = emojiid[new Random().nextInt(len1)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < mediumLockId[position] * getResources().getInteger(R.integer.better) / 100) {
            TypedArray emojiArray = getResources().obtainTypedArray(R.array.better_emoji);
            int len1 = emojiArray.length();
            Integer[] emojiid = new Integer[len1];
            for (int i = 0; i < len1; i++) {
                emojiid[i] = emojiArray.getResourceId(i, 0);
            }
            emojiArray.recycle();
            emoji = emojiid[new Random().nextInt(len1)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {
            TypedArray emojiArray = getResources().obtainTypedArray(R.array.best_emoji);
            int len1 = emojiArray.length();
            Integer[] emojiid = new Integer[len1];
            for (int i = 0; i < len1; i++) {
                emojiid[i] = emojiArray.getResourceId(i, 0);
            }
            emojiArray.recycle();
            emoji = emojiid[new Random().nextInt(len1)];
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }
        iv.setImageResource(emoji);
        gameover_music.start();

        // A time-up ending changes the title and clears the flag.
        if (timeUp) {
            timeUp = false;
            lblGameOver.setText(getResources().getString(R.string.time_up));
            txtScore.setText(getResources().getString(R.string.Score) + score);
            txtHighScore.setText(getResources().getString(R.string.highScoretext) + highScore);
        } else {
            txtScore.setText(getResources().getString(R.string.Score) + score);
            txtHighScore.setText(getResources().getString(R.string.highScoretext) + " " + highScore);
        }
        // Back returns to the tutorial screen with the same extras.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                dialog.cancel();
                Intent gameTutorialIntent = new Intent(Concentration7Activity.this, GameTutorial.class);
                gameTutorialIntent.putExtras(getIntent().getExtras());
                startActivity(gameTutorialIntent);
            }
        });
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                finish();

            }
        });
        btnPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Play Again resets the score and restarts this activity with the same extras,
                // which gives a fresh timer.
                score = 0;
                Concentration7Activity.this.txtScore.setText("" + score);
                finish();

                Intent gameTutorialIntent = new Intent(Concentration7Activity.this, Concentration7Activity.class);
                gameTutorialIntent.putExtras(getIntent().getExtras());
                startActivity(gameTutorialIntent);
                dialog.cancel();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        stopTimer();
        // The score screen gets the current score and the stored high score, read after any update
        // above, so it is the higher of the two.
        Intent intent = new Intent(this, GameScoreActivity.class);
        intent.putExtra("currentscore", score);
        intent.putExtra("highscore", prefs.getInt(bundle.getString("Category"), 0));
        startActivity(intent);
        // Keeps onAnimationEnd, onResume and the answer-phase checks from restarting the timer.
        dialogDisplayed = true;
    }

    @Override
    public void onBackPressed() {
        // Ignored during the last second of the answer window, once isGameEnding is set.
        if (!isGameEnding) {
            if (secondScreen) {
                // The timer only runs in the answer phase, so it is stopped only then.
                stopTimer();
            }
            final Bundle bundle = getIntent().getExtras();
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);
            TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
            TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);
            dialog.findViewById(R.id.relYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.relCancel).setBackgroundResource(CommonData.getBackground(position));
            FontChangeCrawler fontchanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontchanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Yes saves the high score by the same rule as gameOver, returns to the
                    // tutorial with the same extras and logs an incomplete game under the
                    // CategorySelected extra.
                    if (prefs.getInt(bundle.getString("Category"), 0) < score) {
                        editor.putInt(bundle.getString("Category"), score);
                        editor.commit();
                        highScore = score;
                    } else {
                        highScore = prefs.getInt(bundle.getString("Category"), 0);
                    }
                    finish();
                    Intent intent = new Intent(Concentration7Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    dialog.cancel();
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel resumes the timer from the remaining time in the answer phase; during
                    // the slides it discards the round and builds a new one.
                    dialogDisplayed = false;
                    dialog.cancel();
                    if (secondScreen) {
                        startTimer();
                    } else {
                        stopTimer();
                        startGame();
                    }
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Marks a dialog as shown so onAnimationEnd and onResume do not start the timer behind
            // it.
            dialogDisplayed = true;
        }
    }

    //ads****************************************************************************************
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    AdRequest adRequest;


    /**
     * Builds the ad request; when the stored consent flag is true, it adds the "npa" = "1" extra
     * for the AdMob adapter, which asks for non-personalized ads. A call_native of 1 goes on to
     * Req_AdmobNative.
     */
    void Req_Admob(int call_native) {
        if (prefs.getBoolean("googleads_consent_np", false) == false) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");

        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        if (call_native == 1) {
            Req_AdmobNative();
        }
    }

    void Req_AdmobNative() {
    }
}
