/*
 * Runs one timed round of a mirror-image picking game: a picture is shown either plain or
 * mirrored, and the player must tap, among three options, the one that is its mirror image.
 * setQuestion builds each round, and onClick scores a correct tap and schedules the next round or
 * ends the game on a wrong one. A CountDownTimer, stopped and restarted from the saved remaining
 * time by the lifecycle and focus callbacks, ends the game when it runs out. gameOver stores the
 * best score in SharedPreferences, prepares a result dialog with an emoji picked by score tier and
 * opens the score screen. onBackPressed pauses play behind a confirm prompt.
 */
package com.rendanix.games.mental.math.calculate.analysis;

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
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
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
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

/**
 * Handles taps on the three answer containers built in setQuestion, and the back button wired in
 * init.
 */
public class Analysis4Activity extends Activity implements View.OnClickListener {
    TextView countdownText;
    CountDownTimer countDownTimer;
    /**
     * position is the numeric category from the intent, used for backgrounds, the preference key
     * and the threshold index. flipque is 1 or 2 for a plain or mirrored question. rightpos is the
     * slot (0 to 2) holding the correct option.
     */
    int position,flipque,rightpos;
    Boolean isflipped;
    ImageView que,dynamicimageView;
    RelativeLayout relativeLayout;
    LinearLayout linearLayout;
    int width,height;
    /**
     * resid is the drawable shown in the question and in all three options of the current round.
     */
    int resid,n2,n3;
    /**
     * These hold the containers built for the current round; each new round replaces them.
     */
    View wrong1,wrong2,rightansview;
    DisplayMetrics displayMetrics;
    /**
     * Backgrounds of t1, t2 and t3 mark slots 0, 1 and 2 green or red after a tap.
     */
    TextView t1,t2,t3;
    /**
     * Inclusive range for the random question index; setQuestion sets it to 0 and the chosen
     * array's length minus one.
     */
    int min,max;
    ArrayList<Integer> imageoption = new ArrayList<>();
    String gamenumber,level;
    Random random;
    int questionIndex;
    /**
     * flag turns true once gameOver runs. isclickable is cleared on the first tap of a round and
     * set again by setQuestion, so only one answer counts per question.
     */
    Boolean flag = false,timerRunning = false,isshowing = false,isclickable = true;

    /**
     * Ten easy pictures; the medium array also has ten, and the hard array has fifty.
     */
    Integer[] easy = {R.drawable.analysis_easy1, R.drawable.analysis_easy2, R.drawable.analysis_easy3, R.drawable.analysis_easy4,
            R.drawable.analysis_easy5, R.drawable.analysis_easy6, R.drawable.analysis_easy7, R.drawable.analysis_easy8, R.drawable.analysis_easy9,
            R.drawable.analysis_easy10};

    Integer[] medium = {R.drawable.analysis_med1, R.drawable.analysis_med2, R.drawable.analysis_med3, R.drawable.analysis_med4,
            R.drawable.analysis_med5, R.drawable.analysis_med6, R.drawable.analysis_med7, R.drawable.analysis_med8, R.drawable.analysis_med9,
            R.drawable.analysis_med10};

    Integer[] hard = {R.drawable.analysis_h1, R.drawable.analysis_h2, R.drawable.analysis_h3, R.drawable.analysis_h4,
            R.drawable.analysis_h5, R.drawable.analysis_h6, R.drawable.analysis_h7, R.drawable.analysis_h8, R.drawable.analysis_h9,
            R.drawable.analysis_h10, R.drawable.analysis_h11, R.drawable.analysis_h12, R.drawable.analysis_h13, R.drawable.analysis_h14,
            R.drawable.analysis_h15, R.drawable.analysis_h16, R.drawable.analysis_h17, R.drawable.analysis_h18, R.drawable.analysis_h19,
            R.drawable.analysis_h20, R.drawable.analysis_h21, R.drawable.analysis_h22, R.drawable.analysis_h23, R.drawable.analysis_h24,
            R.drawable.analysis_h25, R.drawable.analysis_h26, R.drawable.analysis_h27, R.drawable.analysis_h28, R.drawable.analysis_h29,
            R.drawable.analysis_h30, R.drawable.analysis_h31, R.drawable.analysis_h32, R.drawable.analysis_h33, R.drawable.analysis_h34,
            R.drawable.analysis_h35, R.drawable.analysis_h36, R.drawable.analysis_h37, R.drawable.analysis_h38, R.drawable.analysis_h39,
            R.drawable.analysis_h40, R.drawable.analysis_h41, R.drawable.analysis_h42, R.drawable.analysis_h43, R.drawable.analysis_h44,
            R.drawable.analysis_h45, R.drawable.analysis_h46, R.drawable.analysis_h47, R.drawable.analysis_h48, R.drawable.analysis_h49,
            R.drawable.analysis_h50};
    /**
     * Holds a shuffled permutation of 0, 1 and 2: entry i is the option variant placed in slot i.
     */
    ArrayList<Integer> ranarray = new ArrayList<>();

    /**
     * While true, onResume and onWindowFocusChanged do not restart the timer.
     */
    boolean IsDialogOpen = false;
    /**
     * Set only when the countdown finishes, so the result label reads as time-up instead of a
     * wrong answer.
     */
    private boolean timeUp = false;

    Bundle bundle;

    /**
     * Copy of the picture array for the level chosen in the current round.
     */
    Integer[] imgs;
    private final static String PREF = "MyPref";
    private MediaPlayer gameover_music, level_unlocked_music, timeup_music;
    /**
     * Stays false in this class, so every back press opens the quit prompt.
     */
    private boolean doubleDialog = false;
    ImageView option;
    /**
     * Preferences store the best score under the category string as key.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    TextView scorecount;
    /**
     * Grows by 10 per correct answer.
     */
    int score = 0;
    /**
     * Remaining time, written on every tick so a restarted timer resumes where it stopped.
     * Starting at 61 seconds makes the first tick (about 60999 ms) show "1:00".
     */
    long timeLeftInMillisceonds = (61 * 1000);
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent must carry "level" and a numeric "Category" string; parseInt throws on a
        // non-numeric value.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis4);
        bundle = getIntent().getExtras();
        level = bundle.getString("level");
        position = Integer.parseInt(bundle.getString("Category"));
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));
        t1 = findViewById(R.id.t1);
        t2 = findViewById(R.id.t2);
        t3 = findViewById(R.id.t3);
        displayMetrics = new DisplayMetrics( );
        // Screen width in pixels sizes the question and the options in setQuestion.
        getWindowManager( ).getDefaultDisplay( ).getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        linearLayout = findViewById(R.id.answers);
        que = findViewById(R.id.que);
        countdownText = findViewById(R.id.txtTimer);
        scorecount = findViewById(R.id.txtScore);
        scorecount.setText(String.valueOf(score));
        IsDialogOpen = false;

        // Views must be looked up before setQuestion, which uses que, t1 to t3, linearLayout and
        // width.
        init( );
        setQuestion( );

        new FontChangeCrawler(getAssets( ), getResources( ).getString(R.string.font_style)).replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        // Starts the ads SDK; the completion callback does nothing, so loading below does not wait
        // for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LinearLayout llAdd = (LinearLayout) findViewById(R.id.adsLayout);
        FrameLayout frPlaceHolder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner( );
        // The banner helper is also told about onResume, onPause and onDestroy below.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, llAdd, frPlaceHolder);
    }

    @Override
    public void onClick(View v) {
        // Drops any tap after the first one in a round until setQuestion sets isclickable again.
        if (isclickable == true) {
            isclickable = false;

            // The listener is on the RelativeLayout, so this reads the container tag: "right" or
            // "wrong" plus the slot index.
            if (v.getTag().toString().equals("right")) {
                score += 10;
                scorecount.setText(String.valueOf(score));

                // Marks the correct slot green as feedback for the tap.
                if (rightpos == 0) {
                    t1.setBackgroundColor(getResources().getColor(R.color.green));
                } else if (rightpos == 1) {
                    t2.setBackgroundColor(getResources().getColor(R.color.green));
                } else if (rightpos == 2) {
                    t3.setBackgroundColor(getResources().getColor(R.color.green));
                }

                // The half-second delay keeps the green mark visible before setQuestion resets all
                // slots to white.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        setQuestion( );
                    }
                }, 500);

            } else {
                // Wrong tags are "wrong0", "wrong1" or "wrong2"; the word has no digits, so the
                // digit found is the tapped slot, e.g. "wrong2" colors t3 red.
                if (v.getTag().toString().contains("0")) {
                    t1.setBackgroundColor(getResources().getColor(R.color.red));
                } else if (v.getTag().toString().contains("1")) {
                    t2.setBackgroundColor(getResources().getColor(R.color.red));
                } else if (v.getTag().toString().contains("2")) {
                    t3.setBackgroundColor(getResources().getColor(R.color.red));
                }

                // The correct slot is also shown green, so the player sees the answer before the
                // game ends.
                if (rightpos == 0) {
                    t1.setBackgroundColor(getResources().getColor(R.color.green));
                } else if (rightpos == 1) {
                    t2.setBackgroundColor(getResources().getColor(R.color.green));
                } else if (rightpos == 2) {
                    t3.setBackgroundColor(getResources().getColor(R.color.green));
                }

                // isclickable stays false here, so no tap counts during the delay or afterward.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        gameOver( );
                    }
                }, 500);
            }
        }
    }

    /**
     * Builds one round: picks a level and a picture, decides whether the question is mirrored, and
     * lays out three shuffled option views.
     */
    public void setQuestion() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("easy");
        list.add("medium");
        list.add("hard");
        Collections.shuffle(list);
        // After a shuffle of three names, index 1 is each level with equal chance, so every round
        // picks a new level whatever the intent asked for.
        level = list.get(1);
        Log.e("mode is - ", level + "");
        if (level.equals("easy")) {
            imgs = new Integer[easy.length];
            for (int i = 0; i < easy.length; i++) {
                imgs[i] = easy[i];
            }
            min = 0;
            // For easy, length 10 gives max 9, so questionIndex falls in 0 to 9; for hard it falls
            // in 0 to 49.
            max = (int) imgs.length - 1;
        } else if (level.equals("medium")) {
            imgs = new Integer[medium.length];
            for (int i = 0; i < medium.length; i++) {
                imgs[i] = medium[i];
            }
            min = 0;
            max = (int) imgs.length - 1;
        } else if (level.equals("hard")) {
            imgs = new Integer[hard.length];
            for (int i = 0; i < hard.length; i++) {
                imgs[i] = hard[i];
            }
            min = 0;
            max = (int) imgs.length - 1;
        }
        // The player is created on the first question and kept for later ones. It must exist
        // before onResume runs, since onResume reads it.
        if (timeup_music == null) {
            timeup_music = MediaPlayer.create(Analysis4Activity.this, R.raw.timeup5sec);
            timeup_music.setVolume(100, 100);
        }
        // Undoes the previous round's mirroring before it is set again below.
        que.setScaleX(1);
        t1.setBackgroundColor(getResources().getColor(R.color.white));
        t2.setBackgroundColor(getResources().getColor(R.color.white));
        t3.setBackgroundColor(getResources().getColor(R.color.white));
        isshowing = false;
        // Opens the new round to exactly one tap.
        isclickable = true;
        imageoption.clear();
        random = new Random();
        // nextInt(max - min + 1) + min gives a value from min to max inclusive, e.g. nextInt(10) +
        // 0 gives 0 to 9.
        questionIndex = random.nextInt((max - min) + 1) + min;
        ranarray.clear();
        for (int i = 0; i < 3; i++) {
            ranarray.add(i);
        }
        // nextInt(2) + 1 yields 1 or 2 with equal chance.
        flipque = random.nextInt(2) + 1;
        Log.e("flipque", "flipque id " + flipque);

        // A scale of -1 on X mirrors the question left to right when flipque is 2.
        if (flipque == 1) {
            que.setImageResource(imgs[questionIndex]);
            isflipped = false;
        } else if (flipque == 2) {
            que.setImageResource(imgs[questionIndex]);
            isflipped = true;
            que.setScaleX(-1);
        }

        // Removes the previous round's options before adding new ones.
        linearLayout.removeAllViews();

        // The question is square at 30% of screen width, e.g. 324 px on a 1080 px wide screen.
        que.getLayoutParams().height = (int) (width * 0.30);
        que.getLayoutParams().width = (int) (width * 0.30);
        Collections.shuffle(imageoption);
        // One params object is shared by all three options; weight 1 splits the row's spare width
        // evenly among them.
        LinearLayout.LayoutParams llp0 = new LinearLayout.LayoutParams((int) (width * 0.30), (int) (width * 0.30), 1.0f);
        llp0.setMargins(10, 10, 10, 10);
        // Shuffling the permutation places the three variants in random slots.
        Collections.shuffle(ranarray);

        // Same drawable as imgs[questionIndex], since imgs is a copy of the chosen array.
        if (level.equals("easy")) {
            resid = easy[questionIndex];
        } else if (level.equals("medium")) {
            resid = medium[questionIndex];
        } else if (level.equals("hard")) {
            resid = hard[questionIndex];
        }
        for (int i = 0; i < ranarray.size(); i++) {
            relativeLayout = new RelativeLayout(Analysis4Activity.this); //Dynamic creation of RelativeLayout

            dynamicimageView = new ImageView(Analysis4Activity.this);  //Dynamic creation of Imageview
            dynamicimageView.setLayoutParams(llp0);

            // Variant 0 is unmirrored, so it is correct only when the question itself is mirrored.
            if (ranarray.get(i) == 0) {
                if (flipque == 2) {
                    dynamicimageView.setTag("right");
                    relativeLayout.setTag("right");
                    dynamicimageView.setImageResource(resid);
                    dynamicimageView.setScaleX(1);
                    rightansview = relativeLayout;
                    rightpos = i;
                } else {
                    dynamicimageView.setTag("wrong");
                    relativeLayout.setTag("wrong" + i);
                    dynamicimageView.setImageResource(resid);
                    wrong1 = relativeLayout;
                }
            } else if (ranarray.get(i) == 1) {
                if (flipque == 2) {
                    dynamicimageView.setTag("wrong");
                    relativeLayout.setTag("wrong" + i);
                    dynamicimageView.setImageResource(resid);
                    dynamicimageView.setScaleX(-1);
                    wrong1 = relativeLayout;
                } else {
                    dynamicimageView.setTag("right");
                    relativeLayout.setTag("right");
                    dynamicimageView.setImageResource(resid);
                    dynamicimageView.setScaleX(-1);
                    rightansview = relativeLayout;
                    rightpos = i;
                }
            } else if (ranarray.get(i) == 2) {
                if (flipque == 2) {
                    dynamicimageView.setTag("wrong");
                    relativeLayout.setTag("wrong" + i);
                    dynamicimageView.setImageResource(resid);
                    dynamicimageView.setRotationX(22);
                    wrong2 = relativeLayout;
                } else {
                    dynamicimageView.setTag("wrong");
                    relativeLayout.setTag("wrong" + i);
                    dynamicimageView.setImageResource(resid);
                    dynamicimageView.setRotationY(-150);
                    wrong2 = relativeLayout;
                }
            }
            dynamicimageView.setPadding(5, 5, 5, 5);

            // The click goes to the container, whose tag onClick reads.
            relativeLayout.setOnClickListener(this);

            relativeLayout.addView(dynamicimageView);

            linearLayout.addView(relativeLayout);
        }
    }


    @Override
    protected void onResume() {
        super.onResume( );
        ads_bannerAndNativeBanner.adsOnResume( );
        // Restarts the countdown from the saved remaining time unless a dialog holds the game
        // paused.
        if (!timerRunning) {
            if (!IsDialogOpen)
                startTimer( );
        }

        // A position other than zero while not playing means the time-up sound was paused
        // mid-play, so it resumes.
        if (timeup_music.getCurrentPosition( ) != 0 && !timeup_music.isPlaying( )) {
            if (!IsDialogOpen) {
                timeup_music.start( );
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause( );
        ads_bannerAndNativeBanner.adsOnPause( );
        // Cancelling keeps timeLeftInMillisceonds at the last tick's value, so the next startTimer
        // resumes from there.
        if (timerRunning) {
            stopTimer( );
        }
        if (timeup_music.isPlaying( )) {
            timeup_music.pause( );
        }
    }

    private void startTimer() {
        // Creates a new timer each time, counting down the saved remaining time with a tick every
        // 500 ms.
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Saving the remaining time on every tick is what lets a stopped timer resume.
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer( );

                // Starts the time-up sound when the display first shows 0:05.
                if (countdownText.getText( ).toString( ).equals("0:05")) {
                    timeup_music.start( );
                }

            }

            @Override
            public void onFinish() {
                countdownText.setText("0:00");
                // Read by gameOver to change the result label to the time-up text.
                timeUp = true;
                gameOver( );
            }
        }.start( );
        timerRunning = true;
    }

    /**
     * Cancels the current timer; the remaining time stays in timeLeftInMillisceonds.
     */
    public void stopTimer() {
        countDownTimer.cancel( );
        timerRunning = false;
    }

    private void updateTimer() {
        long mint = timeLeftInMillisceonds;
        // Minutes come from whole 60000 ms blocks and seconds from the rest, e.g. 65000 ms gives 1
        // and 5, shown "1:05".
        int minutes = (int) mint / 60000;
        int seconds = (int) (mint % 60000) / 1000;

        String timeleftString = "" + minutes;
        timeleftString = timeleftString + ":";
        // Pads one-digit seconds, so 9000 ms shows "0:09" and not "0:9".
        if (seconds < 10) timeleftString += "0";
        timeleftString += seconds;
        countdownText.setText("" + timeleftString);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing window focus, for example when a dialog or the system shade covers the screen,
        // pauses the countdown.
        if (!hasFocus) {
            if (timerRunning)
                stopTimer( );
        } else {
            // Regaining focus resumes the countdown unless a game dialog is open.
            if (!timerRunning) {
                if (!IsDialogOpen)
                    startTimer( );
            }
        }
    }

    private void init() {
        // The shared editor is used by gameOver and onBackPressed to save the best score.
        sharedPreferences = getSharedPreferences(PREF, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit( );

        // Extra-large screens get bigger text, a 55 dp back button and a 160 dp ad area; large
        // screens get 45 dp and 115 dp. Other sizes keep the layout's values.
        if ((getResources( ).getConfiguration( ).screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(42);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(36);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(25);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(42);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams( ).height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources( ).getDisplayMetrics( ));
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams( ).width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources( ).getDisplayMetrics( ));

            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            p.setMargins(0, 0, 0, 60);

            // The ad area is pinned to the bottom of the parent at a height converted from dp to
            // pixels.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources( ).getDisplayMetrics( )));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(layoutParams);

        } else if ((getResources( ).getConfiguration( ).screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(38);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(30);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(22);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(38);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams( ).height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources( ).getDisplayMetrics( ));
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams( ).width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources( ).getDisplayMetrics( ));

            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            p.setMargins(0, 0, 0, 45);


            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources( ).getDisplayMetrics( )));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(layoutParams);
        }
        // The on-screen back arrow goes through the same quit prompt as the system back key.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed( );
            }
        });
    }

    private void gameOver() {
        // flag marks the game as ended, so Cancel in the quit prompt will not restart the timer
        // afterward.
        doubleDialog = false;
        flag = true;
        stopTimer( );

        // Per-category threshold values for easy rounds are read into an array indexed by
        // position.
        TypedArray array = getResources().obtainTypedArray(R.array.easylocks);
        int len = array.length();
        Integer[] easyLockTime = new Integer[len];
        for (int i = 0; i < len; i++)
            easyLockTime[i] = array.getInteger(i, 0);
        array.recycle();

        for (int i = 0; i < len; i++)
            Log.v("%%%%", "EasyLock id " + i + " is " + easyLockTime[i]);


        // The medium array also serves hard rounds in the tier choice below.
        array = getResources().obtainTypedArray(R.array.mediumlocks);
        len = array.length();
        Integer[] midLockTime = new Integer[len];
        for (int i = 0; i < len; i++)
            midLockTime[i] = array.getInteger(i, 0);
        array.recycle();

        for (int i = 0; i < len; i++)
            Log.v("%%%%", "MediumLock id " + i + " is " + midLockTime[i]);

        // Saves the score only when it beats the stored best for this category; the default 0
        // means any positive first score is saved.
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {
            editor.putInt(bundle.getString("Category"), score);
            editor.commit( );
        }

        // The result dialog has no title and a transparent window background, so only its layout
        // shows.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow( ).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        String lang = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", lang);

        // Any language code containing "en" gets the first layout; every other language gets the
        // second.
        if(lang.contains("en"))
        {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        }
        else
        {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your Score: " + String.valueOf(score));
        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " + String.valueOf(level.equals("easy") == true ? sharedPreferences.getInt(bundle.getString("Category") + "E", 0) : level.equals("medium") == true ? sharedPreferences.getInt(bundle.getString("Category") + "M", 0) : sharedPreferences.getInt(bundle.getString("Category") + "H", 0)));
        Log.e("txtScore text", ((TextView) dialog.findViewById(R.id.txtScore)).getText().toString());

        (dialog.findViewById(R.id.btnHome)).setBackgroundResource(CommonData.getBackground(position));
        (dialog.findViewById(R.id.btnBack)).setBackgroundResource(CommonData.getBackground(position));
        (dialog.findViewById(R.id.btnPlayAgain)).setBackgroundResource(CommonData.getBackground(position));

        new FontChangeCrawler(getAssets( ), getResources( ).getString(R.string.font_style)).replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
        // Only a timer run-out changes the label; a wrong answer keeps the layout's default text.
        if (timeUp) {
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }
        // Holds the emoji drawable chosen by score tier below.
        Integer g_emojiQues = 0;

        // The tier uses the level of the last round played, which setQuestion picks at random.
        if (level.equals("easy")) {

            // Each tier bound is the category's threshold times a percentage resource over 100,
            // multiplied first so integer division rounds down once. E.g. a threshold of 200 and a
            // percentage of 30 gives 60, so a score of 50 falls in the poor tier.
            if (score < easyLockTime[position] * getResources().getInteger(R.integer.poor) / 100) {
                TypedArray ta = getResources( ).obtainTypedArray(R.array.poor_emoji);
                int n = ta.length( );
                Integer[] poor_emoji = new Integer[n];
                for (int i = 0; i < n; ++i) {
                    int id = ta.getResourceId(i, 0);
                    poor_emoji[i] = id;
                }
                ta.recycle( );
                Random r = new Random( );
                // Each tier picks one emoji at random from its drawable array.
                g_emojiQues = poor_emoji[r.nextInt(n)];

                // Each tier also loads a matching end-of-game sound, started below.
                gameover_music = MediaPlayer.create(Analysis4Activity.this, R.raw.poor_gameover);
                gameover_music.setVolume(100, 100);
            } else if (score < easyLockTime[position] * getResources().getInteger(R.integer.good) / 100) {
                TypedArray ta = getResources( ).obtainTypedArray(R.array.good_emoji);
                int n = ta.length( );
                Integer[] good_emoji = new Integer[n];
                for (int i = 0; i < n; ++i) {
                    int id2 = ta.getResourceId(i, 0);
                    good_emoji[i] = id2;
                }
                ta.recycle( );
                Random r = new Random( );
                g_emojiQues = good_emoji[r.nextInt(n)];

                gameover_music = MediaPlayer.create(Analysis4Activity.this, R.raw.medium_gameover);
                gameover_music.setVolume(100, 100);
            } else if (score < easyLockTime[position] * getResources().getInteger(R.integer.better) / 100) {
                TypedArray ta = getResources( ).obtainTypedArray(R.array.better_emoji);
                int n = ta.length( );
                Integer[] mid_emoji = new Integer[n];
                for (int i = 0; i < n; ++i) {
                    int id2 = ta.getResourceId(i, 0);
                    mid_emoji[i] = id2;
                }
                ta.recycle( );
                Random r = new Random( );
                g_emojiQues = mid_emoji[r.nextInt(n)];
                gameover_music = MediaPlayer.create(Analysis4Activity.this, R.raw.medium_gameover);
                gameover_music.setVolume(100, 100);
            } else {
                TypedArray ta = getResources( ).obtainTypedArray(R.array.best_emoji);
                int n = ta.length( );
                Integer[] best_emoji = new Integer[n];
                for (int i = 0; i < n; ++i) {
                    int id2 = ta.getResourceId(i, 0);
                    best_emoji[i] = id2;
                }
                ta.recycle( );
                Random r = new Random( );
                g_emojiQues = best_emoji[r.nextInt(n)];

                gameover_music = MediaPlayer.create(Analysis4Activity.this, R.raw.good_gameover);
                gameover_music.setVolume(100, 100);
            }
        } else {
            // Medium and hard rounds are judged against the medium thresholds with the same four
            // tiers.
            if (score < midLockTime[position] * getResources().getInteger(R.integer.poor) / 100) {
                TypedArray ta = getResources( ).obtainTypedArray(R.array.poor_emoji);
                int n = ta.length( );
                Integer[] poor_emoji = new Integer[n];
                for (int i = 0; i < n; ++i) {
                    int id = ta.getResourceId(i, 0);
                    poor_emoji[i] = id;
                }
                ta.recycle( );
                Random r = new Random( );
                g_emojiQues = poor_emoji[r.nextInt(n)];
                gameover_music = MediaPlayer.create(Analysis4Activity.this, R.raw.poor_gameover);
                gameover_music.setVolume(100, 100);
            } else if (score < midLockTime[position] * getResources().getInteger(R.integer.good) / 100) {
                TypedArray ta = getResources( ).obtainTypedArray(R.array.good_emoji);
                int n = ta.length( );
                Integer[] good_emoji = new Integer[n];
                for (int i = 0; i < n; ++i) {
                    int id2 = ta.getResourceId(i, 0);
                    good_emoji[i] = id2;
                }
                ta.recycle( );
                Random r = new Random( );
                g_emojiQues = good_emoji[r.nextInt(n)];
                gameover_music = MediaPlayer.create(Analysis4Activity.this, R.raw.medium_gameover);
                gameover_music.setVolume(100, 100);
            } else if (score < midLockTime[position] * getResources().getInteger(R.integer.better) / 100) {
                TypedArray ta = getResources( ).obtainTypedArray(R.array.better_emoji);
                int n = ta.length( );
                Integer[] mid_emoji = new Integer[n];
                for (int i = 0; i < n; ++i) {
                    int id2 = ta.getResourceId(i, 0);
                    mid_emoji[i] = id2;
                }
                ta.recycle( );
                Random r = new Random( );
                g_emojiQues = mid_emoji[r.nextInt(n)];
                gameover_music = MediaPlayer.create(Analysis4Activity.this, R.raw.medium_gameover);
                gameover_music.setVolume(100, 100);
            } else {
                TypedArray ta = getResources( ).obtainTypedArray(R.array.best_emoji);
                int n = ta.length( );
                Integer[] best_emoji = new Integer[n];
                for (int i = 0; i < n; ++i) {
                    int id2 = ta.getResourceId(i, 0);
                    best_emoji[i] = id2;
                }
                ta.recycle( );
                Random r = new Random( );
                g_emojiQues = best_emoji[r.nextInt(n)];
                gameover_music = MediaPlayer.create(Analysis4Activity.this, R.raw.good_gameover);
                gameover_music.setVolume(100, 100);
            }
        }

        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(g_emojiQues);

        (dialog.findViewById(R.id.btnHome)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home closes the dialog and this screen, going back to the previous activity.
                dialog.cancel( );
                finish( );
            }
        });

        (dialog.findViewById(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes this screen and opens the tutorial with the same extras, so the same
                // category is kept.
                dialog.cancel( );
                finish( );
                Intent intent = new Intent(Analysis4Activity.this, GameTutorial.class);
                intent.putExtras(getIntent( ).getExtras( ));
                startActivity(intent);
            }
        });
        (dialog.findViewById(R.id.btnPlayAgain)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play again restarts this activity with the original extras, so score and timer
                // start fresh.
                dialog.cancel( );
                finish( );
                Intent intent = new Intent(Analysis4Activity.this, Analysis4Activity.class);
                intent.putExtras(getIntent( ).getExtras( ));
                Log.e("level", level);
                startActivity(intent);
            }
        });

        // The dialog can close only through its buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        gameover_music.start( );
        // Keeps onResume and focus changes from restarting the timer after the game has ended.
        IsDialogOpen = true;
        // Skipped while the activity is already finishing, so no score screen opens over a closing
        // screen.
        if (!isFinishing( )) {
            stopTimer( );
            countdownText.setText("0:00");
            Intent i = new Intent(Analysis4Activity.this, GameScoreActivity.class);
            i.putExtra("currentscore", score);
            // The best score is read after the save above, so it includes this game's score when
            // it set a new record.
            i.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
            startActivity(i);

        }

    }

    /**
     * Returns true only when an active network exists and reports connected; a missing network
     * yields false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo( );
        return activeNetworkInfo != null && activeNetworkInfo.isConnected( );
    }

    @Override
    public void onBackPressed() {

        // doubleDialog stays false, so this block runs on every back press.
        if (!doubleDialog) {
            stopTimer( );
            // The score is saved before asking, so quitting still keeps a new best.
            if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {
                editor.putInt(bundle.getString("Category"), score);
                editor.commit( );
            }

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow( ).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);

            (dialog.findViewById(R.id.btnYes)).setBackgroundResource(CommonData.getBackground(position));
            (dialog.findViewById(R.id.btnCancel)).setBackgroundResource(CommonData.getBackground(position));

            new FontChangeCrawler(getAssets( ), getResources( ).getString(R.string.font_style)).replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            (dialog.findViewById(R.id.btnYes)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Yes leaves the game for the tutorial screen and logs the game as incompleted
                    // for the selected category.
                    dialog.cancel( );
                    finish( );
                    Intent intent = new Intent(Analysis4Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent( ).getExtras( ));
                    startActivity(intent);
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });
            (dialog.findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel( );
                    // After game over, Cancel only closes the prompt.
                    if (flag) return;
                    // startTimer runs before IsDialogOpen is cleared, so the focus change that
                    // follows dismissal sees the timer running and does not start a second one.
                    startTimer( );
                    IsDialogOpen = false;
                    // Resumes the time-up sound only if it was paused partway through.
                    if (timeup_music.getCurrentPosition( ) != 0 && !timeup_music.isPlaying( )) {
                        timeup_music.start( );
                    }
                }
            });

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // Set before showing, so the focus loss and return around the dialog cannot restart
            // the timer.
            IsDialogOpen = true;
            // The time-up sound is silenced while the prompt is open.
            if (timeup_music.isPlaying( )) {
                timeup_music.pause( );
            }
            if (!isFinishing( )) {
                dialog.show( );
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart( );
    }

    @Override
    protected void onStop() {
        super.onStop( );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy( );
        // Both sound players are released here; either may be null if the game never reached the
        // point that creates it.
        ads_bannerAndNativeBanner.adsOnDestroy( );
        if (timeup_music != null) {
            timeup_music.release( );
        }
        if (gameover_music != null) {
            gameover_music.release( );
        }
    }


    // Builds the ad request, non-personalized when the user has opted out
    void Req_Admob(int type) {

        // Without the opt-out flag, which defaults to false, a plain request is built.
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build( );
            Log.e("AAAAAAAA", "ADS********************_P");

        } else {
            Bundle extras = new Bundle( );
            // The "npa" extra set to "1" asks AdMob for non-personalized ads.
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder( ).addNetworkExtrasBundle(AdMobAdapter.class, extras).build( );
        }

        // Type 1 also goes on to the native ad request.
        if (type == 1) {
            Req_AdmobNative();
        }
    }


    void Req_AdmobNative() {

    }

}
