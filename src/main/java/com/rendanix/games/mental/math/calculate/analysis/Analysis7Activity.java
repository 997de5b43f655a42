/*
 * Runs a timed true-or-false game. Each question shows two or three randomly chosen shape images
 * in a grid, followed by a result cell that shows the same images either in grid order or
 * reversed, and the player answers True or False. onCreate reads the category and screen size,
 * then setQuestion picks a level, the images and an order, and builds the grid through GridAdapter
 * plus the two answer buttons. onClick scores the answer and either loads the next question or
 * calls gameOver. A CountDownTimer shared by startTimer, stopTimer and the lifecycle callbacks
 * counts down from 121 seconds and restarts only while no dialog is marked open. gameOver saves
 * the category high score, picks a feedback emoji and sound from score bands, and opens
 * GameScoreActivity, while the back key offers a quit prompt.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

/**
 * Implements View.OnClickListener itself so both generated answer buttons share onClick, which
 * tells them apart by their tag.
 */
public class Analysis7Activity extends Activity implements View.OnClickListener {
    /**
     * Screen size in pixels, read once in onCreate; width scales every grid cell (25% for images,
     * 7% for signs) and height scales the answer buttons.
     */
    int height, width;
    GridView gridView;
    GridAdapter adapter;
    Random random;
    Button trueorfalsebtn;
    /**
     * r1, r2 and r3 index into first, second and third for the current question; superimposed is 1
     * or 2 and decides whether the result cell repeats the images in grid order (1, answer True)
     * or reversed (2, answer False).
     */
    int r1, r2, r3, superimposed;
    /**
     * issuperimposed holds the correct answer and is set only inside GridAdapter.getView, so it
     * stays null until the grid has drawn a cell; isshowing is reset on each question.
     */
    Boolean issuperimposed, isshowing = false;
    private Bundle bundle;
    /**
     * timeup_music plays the warning near five seconds left and is recreated per question;
     * gameover_music is chosen by score band in gameOver.
     */
    private MediaPlayer timeup_music, gameover_music, level_unlocked_music;
    /**
     * Starts as the Intent's level extra, but setQuestion replaces it with a random pick each
     * question; GridAdapter reads it to decide cell count and layout.
     */
    String level;
    public static int selectedcolormain, selectedcolorblock;
    /**
     * Editor and preferences for the "MyPref" file, opened in init; high scores are stored with
     * the Category extra string as key.
     */
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;

    /**
     * Colored-shape drawables; one entry is taken per question as the first grid image.
     */
    Integer[] first = {
                            R.drawable.analysis_bluecircle, R.drawable.analysis_cyancircle, R.drawable.analysis_greencircle,
                            R.drawable.analysis_orangecircle, R.drawable.analysis_pinkcircle, R.drawable.analysis_purplecircle,
                            R.drawable.analysis_redcircle, R.drawable.analysis_tealcircle, R.drawable.analysis_yellowcircle,

                            R.drawable.analysis_bluediamond, R.drawable.analysis_cyandiamond, R.drawable.analysis_greendiamond,
                            R.drawable.analysis_orangediamond, R.drawable.analysis_pinkdiamond, R.drawable.analysis_purplediamond,
                            R.drawable.analysis_reddiamond, R.drawable.analysis_tealdiamond,  R.drawable.analysis_yellowdiamond,

                            R.drawable.analysis_blueheart, R.drawable.analysis_cyanheart, R.drawable.analysis_greenheart,
                            R.drawable.analysis_orangeheart, R.drawable.analysis_pinkheart, R.drawable.analysis_purpleheart,
                            R.drawable.analysis_redheart, R.drawable.analysis_tealheart,  R.drawable.analysis_yellowheart,

                            R.drawable.analysis_bluehexagon, R.drawable.analysis_cyanhexagon,R.drawable.analysis_greenhexagon,
                            R.drawable.analysis_orangehexagon, R.drawable.analysis_pinkhexagon, R.drawable.analysis_purplehexagon,
                            R.drawable.analysis_redhexagon,  R.drawable.analysis_tealhexagon, R.drawable.analysis_yellowhexagon,

                            R.drawable.analysis_blueoctagons, R.drawable.analysis_cyanoctagons, R.drawable.analysis_greenoctagons,
                            R.drawable.analysis_orangeoctagons, R.drawable.analysis_pinkoctagons,  R.drawable.analysis_purpleoctagons,
                            R.drawable.analysis_redoctagons,  R.drawable.analysis_tealoctagons, R.drawable.analysis_yellowoctagons,

                            R.drawable.analysis_bluesquares, R.drawable.analysis_cyansquares, R.drawable.analysis_greensquares,
                            R.drawable.analysis_orangesquares, R.drawable.analysis_pinksquares, R.drawable.analysis_purplesquares,
                            R.drawable.analysis_redsquares, R.drawable.analysis_tealsquares,  R.drawable.analysis_yellowsquares,

                            R.drawable.analysis_bluesquare, R.drawable.analysis_cyansquare, R.drawable.analysis_greensquare,
                            R.drawable.analysis_oarngesquare, R.drawable.analysis_pinksquare,R.drawable.analysis_purplesquare,
                            R.drawable.analysis_redsquare, R.drawable.analysis_tealsquare, R.drawable.analysis_yellowsquare,

                            R.drawable.analysis_up_darkblue, R.drawable.analysis_up_green,
                            R.drawable.analysis_up_orange, R.drawable.analysis_up_pink,
                             R.drawable.analysis_up_red, R.drawable.analysis_up_skyblue, R.drawable.analysis_up_violet,
                            R.drawable.analysis_up_yellow,

                            R.drawable.analysis_udtri_red,
                            R.drawable.analysis_udtri_darkblue, R.drawable.analysis_udtri_orange, R.drawable.analysis_udtri_green, R.drawable.analysis_udtri_pink, R.drawable.analysis_udtri_purple, R.drawable.analysis_udtri_skyblue, R.drawable.analysis_udtri_yellow,

                            R.drawable.analysis_flower_blue, R.drawable.analysis_flower_green,
                            R.drawable.analysis_flower_orange, R.drawable.analysis_flower_pink,
                            R.drawable.analysis_flower_red, R.drawable.analysis_flower_skyblue,
                            R.drawable.analysis_flower_violet,


                            R.drawable.analysis_shield_blue, R.drawable.analysis_shield_darkblue, R.drawable.analysis_shield_green,
                            R.drawable.analysis_shield_orange, R.drawable.analysis_shield_pink, R.drawable.analysis_shield_red,
                            R.drawable.analysis_shield_yellow };

    /**
     * Plain-shape drawables; one entry is taken per question as the second grid image.
     */
    Integer[] second = {R.drawable.analysis_arrow, R.drawable.analysis_blast, R.drawable.analysis_blast2, R.drawable.analysis_ultatriangle,R.drawable.analysis_sign, R.drawable.analysis_roundedsquare, R.drawable.analysis_circle, R.drawable.analysis_hexagon, R.drawable.analysis_triangle,
                        R.drawable.analysis_diamond, R.drawable.analysis_spade, R.drawable.analysis_five, R.drawable.analysis_pointed, R.drawable.analysis_club, R.drawable.analysis_round, R.drawable.analysis_puzzle1, R.drawable.analysis_puzzle2, R.drawable.analysis_puzzle3,R.drawable.analysis_puzzle4, R.drawable.analysis_moon, R.drawable.analysis_star, R.drawable.analysis_drop,
                        R.drawable.analysis_wildpaw, R.drawable.analysis_blob, R.drawable.analysis_bolt, R.drawable.analysis_paw, R.drawable.analysis_heart, R.drawable.analysis_spark};
    /**
     * Third-image pool, used only when the level is medium or hard.
     */
    Integer[] third ={R.drawable.analysis_shapes1, R.drawable.analysis_shapes2, R.drawable.analysis_shapes3, R.drawable.analysis_shapes4, R.drawable.analysis_shapes5, R.drawable.analysis_shapes6,R.drawable.analysis_shapes7, R.drawable.analysis_shapes8, R.drawable.analysis_shapes9,R.drawable.analysis_shapes10, R.drawable.analysis_shapes11,R.drawable.analysis_shapes12, R.drawable.analysis_shapes13};

    LinearLayout lin2;
    /**
     * Drawable ids for the current question in grid order; the same list object is handed to
     * GridAdapter, so setQuestion clears it before filling it and building a new adapter.
     */
    ArrayList<Integer> images = new ArrayList<>();
    /**
     * Labels for the answer buttons; each label is also the button's tag, which onClick compares
     * against "True" and "False".
     */
    ArrayList<String> tf = new ArrayList<>();

    /**
     * Grows by 10 per correct answer and is never reduced.
     */
    int score = 0;

    TextView scorecount;
    /**
     * Set true by gameOver; the quit prompt's Cancel checks it so the timer is not restarted after
     * the game has ended.
     */
    Boolean flag = false;
    /**
     * Tracks whether countDownTimer is live, so lifecycle and focus callbacks only start it when
     * stopped and only cancel it when running.
     */
    Boolean timerRunning = false;
    DisplayMetrics displayMetrics;
    TextView countdownText;
    /**
     * Remaining time; onTick stores each update here, so a new CountDownTimer built in startTimer
     * resumes from where the last one was cancelled.
     */
    long timeLeftInMillisceonds;
    CountDownTimer countDownTimer;
    /**
     * True while a quit prompt or the game-over flow is up; onResume and onWindowFocusChanged
     * check it before restarting the timer.
     */
    private boolean IsDialogOpen = false;
    /**
     * Set when the countdown reaches zero so the game-over dialog's title reads as time up instead
     * of the layout default.
     */
    private boolean timeUp = false;
    private final String pref = "MyPref";
    /**
     * Guards onBackPressed; the quit prompt is only built while it is false.
     */
    private boolean doubleDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis7);

        // The extras must hold "level" and "Category", the latter a decimal integer string, since
        // both are read straight away.
        bundle = getIntent().getExtras();
        level = bundle.getString("level");
        // position is the numeric category, used to index CommonData backgrounds and the medium
        // lock thresholds in gameOver.
        position = Integer.parseInt(bundle.getString("Category")) ;
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Pixel size of the default display; for example a width of 1080 gives grid images of 270
        // px (25%) and signs of 75 px (7%).
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        lin2 = findViewById(R.id.lin2);
        gridView = findViewById(R.id.grid);
        random = new Random();
        countdownText = findViewById(R.id.txtTimer);
        scorecount = findViewById(R.id.txtScore);
        scorecount.setText(String.valueOf(score));

        IsDialogOpen = false;
        // init must run before the first onResume because it sets the 121-second starting time
        // that startTimer counts from.
        init();

        // Both labels must be in tf before setQuestion, which creates one answer button per entry.
        tf.add("True");
        tf.add("False");

        setQuestion();

        // Fonts are replaced after the first question's buttons exist so they get the custom face
        // too; setQuestion repeats this for the buttons it recreates.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        // The completion callback is empty; the banner and native ads are loaded separately
        // through Ads_BannerAndNativeBanner below.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LinearLayout ln = findViewById(R.id.adsLayout);
        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);

        // Kept in a field so onResume, onPause and onDestroy can forward lifecycle events to the
        // ad helper.
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, ln, frameLayout);
    }


    /**
     * Builds one question: picks a level, resets the warning sound and click lock, draws one image
     * from each pool, chooses the order, rebuilds the grid adapter and recreates the two answer
     * buttons. It runs from onCreate and 500 ms after each correct answer.
     */
    public void setQuestion() {

        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("easy");
        arrayList.add("medium");
        arrayList.add("hard");

        // Shuffling three names and taking index 1 gives each level a one-in-three chance per
        // question, independent of the level extra read in onCreate.
        Collections.shuffle(arrayList);
        level = arrayList.get(1);
        Log.e("mode is - ",""+level);

        // The previous question's player is released before a new one is created, since this runs
        // once per question.
        if (timeup_music != null) {
            timeup_music.release();
        }
        timeup_music = MediaPlayer.create(Analysis7Activity.this, R.raw.timeup5sec);
        timeup_music.setVolume(100, 100);
        System.gc();

        // Re-enables answering; onClick clears it after the first tap so each question accepts one
        // answer.
        isclickable = true;
        isshowing = false;

        images.clear();
        // nextInt(n - 1) returns 0 to n - 2; with the 28 entries in second, r2 falls in 0 to 26.
        r1 = random.nextInt(first.length - 1);
        r2 = random.nextInt(second.length - 1);
        r3 = random.nextInt(third.length - 1);

        // 1 or 2 with equal chance; GridAdapter maps 1 to the same order (True) and 2 to the
        // reversed order (False).
        superimposed = random.nextInt(2) + 1;
        Log.e("ppppppppppp", ")" + superimposed);

        images.add(first[r1]);
        images.add(second[r2]);

        // Easy questions use two images; medium and hard add a third from the third pool. Both
        // branches use three columns, so easy fills one row (two images plus result) and the
        // others spill into a second row.
        if (!level.equals("easy")) {
            images.add(third[r3]);
            gridView.setNumColumns(3);
        } else
            gridView.setNumColumns(3);

        // A new adapter per question makes the grid redraw, and getView then sets issuperimposed
        // for this question.
        adapter = new GridAdapter(Analysis7Activity.this,images);
        Log.e("images size", "..." +  images);
        gridView.setAdapter(adapter);

        // Swallow move events so the grid cannot be scrolled
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }

                // Returning false for every other action leaves taps to the grid's normal
                // handling.
                return false;
            }
        });




        int val;

        // Button height as a share of screen height: 8% on extra-large and on normal or small
        // screens, 6% on large; for example a 1920 px tall phone gives 153 px.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            val = (int) (height * 0.08);

        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            val = (int) (height * 0.06);
        } else {
            val = (int) (height * 0.08);
        }


        // Weight 1.0 shares lin2's space equally between the two buttons; the pixel margins grow
        // with the screen size class.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                val, 1.0f);

        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            param.setMargins(70, 20, 70, 20);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            param.setMargins(40, 10, 40, 10);
        } else {
            param.setMargins(20, 5, 20, 5);
        }

        // Old buttons are removed first, otherwise each question would append another True/False
        // pair.
        lin2.removeAllViews();
        for (int t =0 ; t<tf.size(); t++) {
            trueorfalsebtn = new Button(Analysis7Activity.this);
            lin2.addView(trueorfalsebtn);

            trueorfalsebtn.setLayoutParams(param);
            trueorfalsebtn.setText(tf.get(t));
            // onClick reads this tag rather than the text, so the tag must stay exactly "True" or
            // "False".
            trueorfalsebtn.setTag(tf.get(t));
            trueorfalsebtn.setOnClickListener(Analysis7Activity.this);
            trueorfalsebtn.setTextColor(getResources().getColor(R.color.black));
            trueorfalsebtn.setPadding(5,5,5,5);
            // Background is looked up by name at run time; onClick swaps it to the correct or
            // wrong drawable after a tap.
            trueorfalsebtn.setBackgroundResource(getResources().getIdentifier("roundedbtn", "drawable", getPackageName()));

            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                trueorfalsebtn.setTextSize(35);

            } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

                trueorfalsebtn.setTextSize(30);
            } else {

                trueorfalsebtn.setTextSize(22);
            }

        }
        // Runs again because the buttons above are new views created after the last font pass.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
    }

    /**
     * Cleared after the first tap of a question and set again in setQuestion, so taps during the
     * 500 ms feedback delay are ignored.
     */
    Boolean isclickable = true;
    /**
     * Scores an answer button: True is right when issuperimposed is true, False when it is false.
     * A right answer adds 10, shows the correct drawable and loads the next question after 500 ms;
     * a wrong one shows the wrong drawable and calls gameOver after 500 ms.
     */
    @Override
    public void onClick(View v) {

        if (isclickable) {
            // issuperimposed is unboxed here, so the grid must already have drawn a cell for the
            // current question.
            if ((issuperimposed && v.getTag().toString().equals("True")) || (!issuperimposed && v.getTag().toString().equals("False"))) {
                score += 10;
                scorecount.setText(String.valueOf(score));

                v.setBackgroundResource(getResources().getIdentifier("analysis_roundedbtncorrect", "drawable", getPackageName()));

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        setQuestion();
                    }
                }, 500);

            } else {
                v.setBackgroundResource(getResources().getIdentifier("analysis_roundedbtnwrong", "drawable", getPackageName()));
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        gameOver();
                    }
                }, 500);
            }
            // Placed after both branches so any tap, right or wrong, locks the buttons until the
            // next setQuestion.
            isclickable = false;

        }

    }


    /**
     * Restarts the countdown from timeLeftInMillisceonds unless it is already running or a dialog
     * is open, and resumes the warning sound if onPause paused it midway.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        if (timerRunning == false) {
            if (!IsDialogOpen) {
                startTimer();
            }
        }

        // A non-zero position while not playing is taken as a sound paused partway through.
        if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying()) {
            if (!IsDialogOpen) {
                timeup_music.start();
            }
        }
    }

    /**
     * Cancels the countdown and pauses the warning so no time passes while the activity is in the
     * background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        if (timerRunning == true) {
            stopTimer();
        }
        if (timeup_music.isPlaying()) {
            timeup_music.pause();
        }
    }

    /**
     * A CountDownTimer cannot continue after cancel, so each start builds a new one from the
     * stored remaining time, ticking every 500 ms.
     */
    private void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();
                // Matches the formatted text, so the warning starts on the tick or ticks whose
                // remaining time is 5000 to 5999 ms.
                if (countdownText.getText().toString().equals("0:05")) {
                    timeup_music.start();
                }
            }

            @Override
            public void onFinish() {
                // The text is set here because onFinish does not pass through updateTimer; timeUp
                // changes the game-over title.
                timeUp = true;
                countdownText.setText("0:00");
                gameOver();
            }
        }.start();

        // Set after start so stopTimer and the lifecycle checks see the timer as live.
        timerRunning = true;
    }

    /**
     * Releases the warning player and nulls the field so its native resources are freed when the
     * activity goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        if (timeup_music != null) {
            timeup_music.release();
            timeup_music = null;
        }
    }

    /**
     * Assumes startTimer has already created countDownTimer.
     */
    public void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Formats m:ss from the remaining milliseconds; for example 65,400 ms gives 1 minute and 5
     * seconds, shown as "1:05", and 121,000 ms shows "2:01".
     */
    private void updateTimer() {
        // The cast applies before the division; 121,000 ms is well within int range.
        int minutes = (int) timeLeftInMillisceonds / 60000;
        int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;

        String timeLeftText;
        timeLeftText = "" + minutes;
        timeLeftText += ":";
        // Pads single-digit seconds so 9 seconds shows as "0:09" rather than "0:9".
        if (seconds < 10) timeLeftText += "0";
        timeLeftText += seconds;

        countdownText.setText("" + timeLeftText);
    }


    /**
     * Stops the countdown when the window loses focus, such as when a dialog or another activity
     * covers it, and restarts it on regaining focus unless a dialog is recorded as open.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (!hasFocus) {
            if (timerRunning) {
                stopTimer();
            }
        } else {
            if (timerRunning == false) {
                if (!IsDialogOpen) {
                    startTimer();
                }
            }
        }
    }

    /**
     * Numeric form of the Category extra, set in onCreate.
     */
    int position;

    /**
     * Opens the preferences, sets the starting time and, on large and extra-large screens,
     * enlarges header text, the back icon and the ad area. Normal and small screens keep the
     * layout's own sizes.
     */
    private void init() {
        sharedPreferences = getSharedPreferences(pref, MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // 121 seconds; updateTimer shows this as 2:01.
        timeLeftInMillisceonds = 121 * 1000;
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(42);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(36);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(25);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(42);

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            rlp.setMargins(0, 0, 0, 60);

            // The ad container is pinned to the bottom at 160 dp; applyDimension converts dp to
            // pixels, for example 320 px at density 2.0.
            RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            rlp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(rlp1);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(38);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(30);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(22);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(38);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            rlp.setMargins(0, 0, 0, 45);

            // Same as the extra-large branch, with 115 dp for large screens.
            RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics()));
            rlp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(rlp1);
        }
        // Routes the on-screen back icon through onBackPressed so it shows the same quit prompt as
        // the system back key.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Supplies the grid cells for one question: one cell per image, a blank spacer on medium and
     * hard, then a final result cell that shows the images again in either order. It reads the
     * outer level, width and superimposed fields and writes issuperimposed.
     */
    public class GridAdapter extends BaseAdapter {
        ViewHolder viewHolder;
        Context context;
        ArrayList<Integer> imgs;

        public GridAdapter(Context context,ArrayList<Integer> imgs) {
            this.context = context;
            this.imgs = imgs;

        }

        /**
         * Easy: 2 images plus 1 result gives 3 cells, one row of three. Medium and hard: 3 images
         * plus spacer plus result gives 5 cells, so the second row holds the spacer and the result
         * cell.
         */
        @Override
        public int getCount() {
            if(level.equals("hard") || level.equals("medium")){
                return imgs.size() + 2;}
            else
                return imgs.size() + 1;
        }

        /**
         * The position itself serves as item and id.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a cell once and caches its views in a ViewHolder stored on the view's tag;
            // recycled views reuse it.
            if (convertView == null) {
                viewHolder = new GridAdapter.ViewHolder();
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.superimpose_griditem, null);
                viewHolder.img = convertView.findViewById(R.id.img);
                viewHolder.sign = convertView.findViewById(R.id.sign);
                viewHolder.i1 = convertView.findViewById(R.id.i1);
                viewHolder.i2 = convertView.findViewById(R.id.i2);
                viewHolder.i3 = convertView.findViewById(R.id.i3);
                viewHolder.rel = convertView.findViewById(R.id.relimg);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (GridAdapter.ViewHolder) convertView.getTag();
            }

            // Easy layout: positions 0 and 1 are images and position 2 (imgs.size()) is the result
            // cell.
            if(level.equals("easy")) {
                // Result cell: the overlay group rel is shown, the single image is hidden and
                // given zero width, and the sign shows the forward arrow.
                if (position == imgs.size()) {
                    viewHolder.rel.setVisibility(View.VISIBLE);
                    viewHolder.img.setVisibility(View.INVISIBLE);
                    viewHolder.sign.setImageResource(R.drawable.analysis_ic_arrow_forward_black_18dp);

                    viewHolder.img.getLayoutParams().height = (int)(width * 0.25);
                    viewHolder.img.getLayoutParams().width = 0;

                    viewHolder.sign.getLayoutParams().height = (int)(width * 0.07);
                    viewHolder.sign.getLayoutParams().width = (int)(width * 0.07);

                } else {
                    // The last image gets no sign because the next cell is the result; earlier
                    // images get the plus sign.
                    if (position == (imgs.size() - 1)) {
                        viewHolder.rel.setVisibility(View.GONE);
                        viewHolder.sign.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.sign.setImageResource(R.drawable.analysis_ic_add_black_24dp);
                        viewHolder.rel.setVisibility(View.GONE);
                    }
                    viewHolder.img.setImageResource(imgs.get(position));

                    viewHolder.img.getLayoutParams().height = (int)(width * 0.25);
                    viewHolder.img.getLayoutParams().width = (int)(width * 0.25);

                    viewHolder.sign.getLayoutParams().height = (int)(width * 0.07);
                    viewHolder.sign.getLayoutParams().width = (int)(width * 0.07);
                }

            }

            else {
                // Medium and hard: position 4 is the result cell, position 3 the blank spacer, and
                // 0 to 2 the images.
                if (position == imgs.size() + 1) {
                    viewHolder.rel.setVisibility(View.VISIBLE);
                    viewHolder.img.setVisibility(View.INVISIBLE);
                    viewHolder.sign.setImageResource(R.drawable.analysis_ic_arrow_forward_black_18dp);

                    viewHolder.img.getLayoutParams().height = (int)(width * 0.25);
                    viewHolder.img.getLayoutParams().width = 0;

                    viewHolder.sign.getLayoutParams().height = (int)(width * 0.07);
                    viewHolder.sign.getLayoutParams().width = (int)(width * 0.07);

                } else if (position == imgs.size()) {
                    // With three columns the spacer sits at the start of the second row, which
                    // places the result cell in the middle column.
                    viewHolder.rel.setVisibility(View.INVISIBLE);
                    viewHolder.img.setVisibility(View.INVISIBLE);
                    viewHolder.sign.setVisibility(View.INVISIBLE);
                } else {
                    // The last image hides both its sign and the overlay group.
                    if (position == (imgs.size() - 1)) {
                        viewHolder.rel.setVisibility(View.GONE);
                        viewHolder.sign.setVisibility(View.INVISIBLE);
                        viewHolder.rel.setVisibility(View.GONE);
                    }
                    viewHolder.img.setImageResource(imgs.get(position));

                    viewHolder.img.getLayoutParams().height = (int)(width * 0.25);
                    viewHolder.img.getLayoutParams().width = (int)(width * 0.25);

                    viewHolder.sign.getLayoutParams().height = (int)(width * 0.07);
                    viewHolder.sign.getLayoutParams().width = (int)(width * 0.07);
                }
            }

            // Overlay images are sized like the grid images, 25% of screen width.
            viewHolder.i1.getLayoutParams().height = (int)(width * 0.25);
            viewHolder.i1.getLayoutParams().width = (int)(width * 0.25);

            viewHolder.i2.getLayoutParams().height = (int)(width * 0.25);
            viewHolder.i2.getLayoutParams().width = (int)(width * 0.25);

            viewHolder.i3.getLayoutParams().height = (int)(width * 0.25);
            viewHolder.i3.getLayoutParams().width = (int)(width * 0.25);

            // Runs for every cell, so issuperimposed is set as soon as any cell is drawn; the
            // overlays get the images in grid order for 1 and reversed for 2.
            switch(superimposed){
                case 1 :{
                    issuperimposed = true;
                    // Same order as the grid: first, second and, on medium or hard, third image.
                    viewHolder.i1.setImageResource(imgs.get(0));
                    viewHolder.i2.setImageResource(imgs.get(1));

                    if(level.equals("medium") || level.equals("hard")){
                        viewHolder.i3.setImageResource(imgs.get(2));
                    }
                    break;
                }

                // Reversed order: third, second, first on medium or hard, or second, first on
                // easy; the correct answer is then False.
                case 2 :{
                    issuperimposed = false;

                    if(level.equals("medium") || level.equals("hard")){
                        viewHolder.i1.setImageResource(imgs.get(2));
                        viewHolder.i2.setImageResource(imgs.get(1));
                        viewHolder.i3.setImageResource(imgs.get(0));
                    }
                    else {
                        viewHolder.i1.setImageResource(imgs.get(1));
                        viewHolder.i2.setImageResource(imgs.get(0));
                    }
                    break;
                }
            }

            return convertView;
        }

        /**
         * Holds a cell's views so getView looks them up only when a cell is inflated.
         */
        public class ViewHolder {
            ImageView img, i1, i2, sign, i3;
            RelativeLayout rel;

        }
    }


    /**
     * Ends the game, reached from a wrong answer or from the timer running out. It stops the
     * timer, saves a new high score, prepares the game-over dialog with score, emoji and sound,
     * starts the sound and opens GameScoreActivity with the current and high scores. IsDialogOpen
     * is set last so resuming does not restart the timer.
     */
    private void gameOver() {
        doubleDialog = false;
        // flag tells the quit prompt's Cancel not to restart the timer.
        flag = true;
        stopTimer();

        // Lock values are copied out of the resource array and logged; recycle returns the
        // TypedArray and must come after the reads.
        TypedArray easylock = getResources().obtainTypedArray(R.array.easylocks);

        int length = easylock.length();
        Integer[] easylocks_array = new Integer[length];
        for (int i =0; i< length; i++){

            easylocks_array[i] = easylock.getInteger(i,0);
        }
        easylock.recycle();
        for (int i =0; i< easylocks_array.length; i++){

            Log.v("%%%%","EasyLock id "+i+" is "+easylocks_array[i]);
        }

        // mediumlocks supply the per-category base score for the feedback bands below, indexed by
        // position.
        TypedArray mediumlock = getResources().obtainTypedArray(R.array.mediumlocks);

        int medlength = mediumlock.length();
        Integer[] mediumlocks_array = new Integer[medlength];
        for (int i =0; i< medlength; i++){

            mediumlocks_array[i] = mediumlock.getInteger(i,0);
        }
        mediumlock.recycle();
        for (int i =0; i< mediumlocks_array.length; i++){

            Log.v("%%%%","MediumLock id "+i+" is "+mediumlocks_array[i]);
        }

        sharedPreferences.getInt(bundle.getString("Category"), 0);

        // Only a higher score replaces the stored one; the key is the Category string and a first
        // game compares against the default 0. commit writes synchronously.
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {

            editor.putInt(bundle.getString("Category"), score);
            editor.commit();
        }

        final Dialog dialog = new Dialog(Analysis7Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Layout chosen by the device language code: any code containing "en" uses the first
        // layout, others the alternate one.
        String lang = Locale.getDefault().getLanguage();
        Log.e("Lang",lang);
        if (lang.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        }
        else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }
        ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your Score: " + score);
        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));
        Log.e("txtScore text",""+((TextView) dialog.findViewById(R.id.txtScore)).getText().toString());

        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        Integer[] smiley_image_array = new Integer[0];

        // Only a timeout retitles the dialog; a wrong answer keeps the layout's title.
        if (timeUp) {
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }

        // Bands are percentages of mediumlocks_array[position]. For example, if that were 200 with
        // poor 40, good 70 and better 90, scores below 80 are poor, below 140 good, below 180
        // better, and 180 or more best. Each band picks a random emoji from its array and a
        // matching sound.
        if (score < (mediumlocks_array[position] * getResources().getInteger(R.integer.poor)) / 100) {
            TypedArray smiley_img_Array = getResources().obtainTypedArray(R.array.poor_emoji);
            int smiley_level = smiley_img_Array.length();

            smiley_image_array = new Integer[smiley_level];
            for (int i = 0; i < smiley_level; i++) {
                smiley_image_array[i] = smiley_img_Array.getResourceId(i, 0);
            }
            smiley_img_Array.recycle();
            ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(smiley_image_array[new Random().nextInt(smiley_level)]);

            gameover_music = MediaPlayer.create(Analysis7Activity.this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < (mediumlocks_array[position] * getResources().getInteger(R.integer.good)) / 100) {
            TypedArray smiley_img_Array = getResources().obtainTypedArray(R.array.good_emoji);
            int smiley_level = smiley_img_Array.length();

            smiley_image_array = new Integer[smiley_level];
            for (int i = 0; i < smiley_level; i++) {
                smiley_image_array[i] = smiley_img_Array.getResourceId(i, 0);
            }
            smiley_img_Array.recycle();
            ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(smiley_image_array[new Random().nextInt(smiley_level)]);
            gameover_music = MediaPlayer.create(Analysis7Activity.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < (mediumlocks_array[position] * getResources().getInteger(R.integer.better)) / 100) {
            TypedArray smiley_img_Array = getResources().obtainTypedArray(R.array.better_emoji);
            int smiley_level = smiley_img_Array.length();

            smiley_image_array = new Integer[smiley_level];
            for (int i = 0; i < smiley_level; i++) {
                smiley_image_array[i] = smiley_img_Array.getResourceId(i, 0);
            }
            smiley_img_Array.recycle();
            ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(smiley_image_array[new Random().nextInt(smiley_level)]);

            gameover_music = MediaPlayer.create(Analysis7Activity.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {
            TypedArray smiley_img_Array = getResources().obtainTypedArray(R.array.best_emoji);
            int smiley_level = smiley_img_Array.length();

            smiley_image_array = new Integer[smiley_level];
            for (int i = 0; i < smiley_level; i++) {
                smiley_image_array[i] = smiley_img_Array.getResourceId(i, 0);
            }
            smiley_img_Array.recycle();
            ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(smiley_image_array[new Random().nextInt(smiley_level)]);

            gameover_music = MediaPlayer.create(Analysis7Activity.this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }

        // Home closes the dialog and finishes this activity.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });

        // Back opens GameTutorial with the same extras, so the category and level carry over.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(Analysis7Activity.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });

        // Play Again starts a new instance of this activity with the original extras, where score
        // and timer begin fresh.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(Analysis7Activity.this, Analysis7Activity.class);
                intent.putExtras(getIntent().getExtras());
                Log.e("level", level);
                startActivity(intent);
            }
        });

        // The dialog can only be closed through its buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // gameover_music is always assigned by one of the four branches above before this start.
        gameover_music.start();
        stopTimer();

        countdownText.setText("0:00");
        // The score screen receives currentscore and the stored high score, which already includes
        // this game if it set a record.
        Intent intent = new Intent(Analysis7Activity.this, GameScoreActivity.class);
        intent.putExtra("currentscore", score);
        intent.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(intent);

        IsDialogOpen = true;
    }

    /**
     * True only when an active network exists and reports connected; a null NetworkInfo counts as
     * no network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Pauses play and asks whether to quit. The score so far is saved as a high score first, so
     * quitting still records a record.
     */
    @Override
    public void onBackPressed() {
        if (!doubleDialog) {
            stopTimer();

            if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {
                editor.putInt(bundle.getString("Category"), score);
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

            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    finish();
                    Intent intent = new Intent(Analysis7Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    // Records the game as incomplete under the CategorySelected extra.
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });

            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    // After game over, Cancel only closes the prompt.
                    if (flag) return;
                    // Resumes the countdown from the stored remaining time and clears IsDialogOpen
                    // so later focus changes may restart it.
                    startTimer();
                    IsDialogOpen = false;
                    if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying()) {
                        timeup_music.start();
                    }
                }
            });

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The prompt is shown only while the activity is not finishing.
            if (!((Analysis7Activity.this).isFinishing())) {
                dialog.show();
            }
            // Set even when the prompt was not shown, which keeps onResume and
            // onWindowFocusChanged from restarting the timer.
            IsDialogOpen = true;

            // Pausing here lets Cancel resume the warning from the same point.
            if (timeup_music.isPlaying()) {
                timeup_music.pause();
            }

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
     * Created in onCreate and driven by the lifecycle methods above.
     */
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    AdRequest adRequest;

    /**
     * Builds adRequest from the "googleads_consent_np" preference: a default request when it is
     * false or missing, and a request carrying the npa extra when it is true. A req of 1 then
     * calls Req_AdmobNative; other values only build the request.
     */
    void Req_Admob(int req) {
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            // Request non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }

        switch (req) {
            case 1:
                Req_AdmobNative();
                break;
        }
    }

    void Req_AdmobNative() {

    }
}
