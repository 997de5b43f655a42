/*
 * Runs one timed round of a direction puzzle: each question fills a grid with copies of one
 * randomly chosen picture, most of them drawn facing a randomly chosen direction, and the player
 * must swipe that way. setQuestion builds a list of string tokens, GridAdapter turns each token
 * into a blank, plain or turned picture, and onSwipe checks the swipe against selecteddirection. A
 * correct swipe adds 10 points and builds the next question after half a second, while a wrong
 * swipe or the end of the single 20-second countdown leads to gameOver. The countdown is paused
 * and resumed across lifecycle callbacks, focus changes and the exit dialog by rebuilding a
 * CountDownTimer from the stored remaining time.
 */
package com.rendanix.games.mental.math.calculate.leftvsright;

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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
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
import java.util.Locale;
import java.util.Random;

public class LeftvsRight4Activity extends AppCompatActivity implements SimpleGestureFilter.SimpleGestureListener {

    GridView gridView;
    /**
     * Drawable resource id picked from images for the current question; every non-empty cell shows
     * this same picture.
     */
    int selected_img;
    int tot_griditem;
    /**
     * Column count given to the GridView, set per difficulty together with the total cell count so
     * the cells fill whole rows (for example 24 cells in 4 columns make 6 rows).
     */
    int no_column;
    int maxobj;
    /**
     * Random index used only to build the unique "<n>empty" tokens that pad the grid to its full
     * size.
     */
    int emptyIndex;
    TextView showans;
    /**
     * Number of picture cells in the grid; the rest of the tot_griditem cells are blank.
     */
    int no_ofimgs;
    /**
     * How many of the no_ofimgs pictures face selecteddirection; it is always more than half,
     * which makes that direction the majority and the correct swipe.
     */
    int noofimagesinright_direction;
    Random random;
    GridAdapter gridAdapter;
    /**
     * The correct answer for the current question, one of the four entries of directions;
     * GridAdapter reads it to decide how to turn each picture.
     */
    String selecteddirection = "";
    /**
     * Gate for onSwipe: true while a question is waiting for an answer, false once a swipe is
     * taken or time has run out.
     */
    Boolean allowswipe = false;
    /**
     * Pool of pictures a question may use; any entry is picked with equal chance.
     */
    Integer[] images = {R.drawable.leftvsright_s1, R.drawable.leftvsright_s2, R.drawable.leftvsright_s3,
            R.drawable.leftvsright_s4, R.drawable.leftvsright_s5, R.drawable.leftvsright_s6,
            R.drawable.leftvsright_s8, R.drawable.leftvsright_s9, R.drawable.leftvsright_s10, R.drawable.leftvsright_s9,
            R.drawable.leftvsright_s11, R.drawable.leftvsright_s12, R.drawable.leftvsright_s13, R.drawable.leftvsright_s14, R.drawable.leftvsright_s15
            , R.drawable.leftvsright_s16, R.drawable.leftvsright_s17, R.drawable.leftvsright_s18, R.drawable.leftvsright_s19, R.drawable.leftvsright_s20
            , R.drawable.leftvsright_s21, R.drawable.leftvsright_s22, R.drawable.leftvsright_s23, R.drawable.leftvsright_s24, R.drawable.leftvsright_s25
            , R.drawable.leftvsright_s26, R.drawable.leftvsright_s27, R.drawable.leftvsright_s28, R.drawable.leftvsright_s29
            , R.drawable.leftvsright_s30, R.drawable.leftvsright_s31, R.drawable.leftvsright_s32, R.drawable.leftvsright_s33, R.drawable.leftvsright_s34,
            R.drawable.leftvsright_s35, R.drawable.leftvsright_s36, R.drawable.leftvsright_s37, R.drawable.leftvsright_s38, R.drawable.leftvsright_s39,
            R.drawable.leftvsright_s40, R.drawable.leftvsright_s41, R.drawable.leftvsright_s42, R.drawable.leftvsright_s43, R.drawable.leftvsright_s44,
            R.drawable.leftvsright_s45, R.drawable.leftvsright_s46, R.drawable.leftvsright_s47, R.drawable.leftvsright_s48, R.drawable.leftvsright_s49,
            R.drawable.leftvsright_s50, R.drawable.leftvsright_s51, R.drawable.leftvsright_s52, R.drawable.leftvsright_s53, R.drawable.leftvsright_s54,
            R.drawable.leftvsright_s55, R.drawable.leftvsright_s56, R.drawable.leftvsright_s57
    };
    String directions[] = {"Up", "Down", "Left", "Right"};
    /**
     * Tokens for the current grid, one per cell: "<id>dir" for a picture facing the answer
     * direction, "<id>" for a picture not facing it and "<n>empty" for a blank cell.
     */
    ArrayList<String> gridimages;

    //Common Variables
    SharedPreferences sharedPreferences;
    /**
     * Editor on the "MyPref" preferences, used to store the high score under the key passed in the
     * "Category" extra.
     */
    SharedPreferences.Editor editor;
    CountDownTimer countDownTimer;
    TextView scorecount, countdownText;
    int score;
    int life = 3;
    boolean gameOver = false;
    Boolean timerRunning = false;
    Boolean flag = false;
    Boolean isshowing = false;
    Boolean iscclickable = true;
    private Bundle bundle;
    String level;
    /**
     * Milliseconds left in the whole round, shared by all questions; onTick keeps it current so a
     * new timer started after a pause continues from the same point.
     */
    long timeLeftInMillisceonds;
    private SimpleGestureFilter detector;
    Bundle extras;
    private MediaPlayer level_unlocked_music;
    private MediaPlayer gameover_music;
    private MediaPlayer timeup_music;
    DisplayMetrics displayMetrics;
    /**
     * Screen height in pixels; GridAdapter sizes every cell as a fraction of it, so it must be set
     * before the first question is drawn.
     */
    public static int height;
    public static int width;
    /**
     * IsDialogOpen blocks every automatic timer restart while a dialog or the score screen is up;
     * timeUp switches the game-over title to the time-up text.
     */
    private boolean IsDialogOpen = false, timeUp = false;
    private final String pref = "MyPref";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    int position;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    private boolean doubleDialog = false;
    /**
     * Built by Req_Admob, personalised or not depending on the stored consent flag.
     */
    AdRequest adRequest;

    /**
     * Wires up the views, reads the launch extras, sizes the screen and starts the first question.
     * The order matters: init needs showans, and the remaining time must be set before
     * setQuestion, because setQuestion starts the countdown with that value.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leftvs_right4);
        gridView = (GridView) findViewById(R.id.grid1);
        //Common setup for all games
        countdownText = (TextView) findViewById(R.id.txtTimer);
        scorecount = (TextView) findViewById(R.id.txtScore);
        scorecount = (TextView) findViewById(R.id.txtScore);


        showans = (TextView) findViewById(R.id.showans);
        detector = new SimpleGestureFilter(this, this);
        bundle = getIntent().getExtras();
        // Read here, but setQuestion replaces level with a random difficulty for every question.
        level = bundle.getString("level");
        // The "Category" extra must hold a number in text form; it chooses the header background
        // and the button backgrounds and indexes the score targets used in gameOver.
        this.position = Integer.parseInt(bundle.getString("Category"));
        this.findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(this.position));

        showans.setTextColor(getResources().getColor(R.color.leftvsright_game4_color));
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Written through this into the static fields; GridAdapter reads height when it sizes the
        // cells.
        this.height = displayMetrics.heightPixels;
        this.width = displayMetrics.widthPixels;

        IsDialogOpen = false;
        init();
        // One 20-second budget for the whole round, not for each question.
        timeLeftInMillisceonds = 20000;


        // The warning sound is created before the first question because onTick starts it when the
        // display reaches 0:05.
        this.timeup_music = MediaPlayer.create(this, R.raw.timeup5sec);
        this.timeup_music.setVolume(100.0F, 100.0F);
        setQuestion();
        // Applies the app font to every view under the content root.
        FontChangeCrawler fontChanger = new FontChangeCrawler(this.getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        isNetworkAvailable();
        // The completion callback is empty; ad loading below goes ahead without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        LinearLayout adView = (LinearLayout) findViewById(R.id.adsLayout);
        FrameLayout flAdPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        // Banner and native ads go into the adsLayout and fl_adplaceholder containers; the same
        // helper object is paused, resumed and destroyed with the activity.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adView, flAdPlaceholder);



    }

    /**
     * Builds one question: it picks a difficulty, a picture and an answer direction, creates the
     * cell tokens and sets a new adapter on the grid. It runs from onCreate and again 500 ms after
     * each correct swipe, and opens the swipe gate each time.
     */
    public void setQuestion() {
       // pick a random difficulty for each question
       ArrayList<String> array = new ArrayList<String>();
       array.add("easy");
       array.add("medium");
       array.add("hard");
       // After a shuffle of three items, the one at index 1 is any of easy, medium or hard with
       // equal chance, so the difficulty can change from one question to the next.
       Collections.shuffle(array);
       level = array.get(1);
       Log.e("mode is - ", "" + level);
       // The timer is only started when none is running and no dialog is open, so later questions
       // keep the countdown that is already running instead of restarting it.
       if (!timerRunning && !IsDialogOpen) startTimer();

       {
           allowswipe = true;
           showans.setText("");
           // Consuming ACTION_MOVE keeps the grid from scrolling under a swipe; dispatchTouchEvent
           // has already passed the same events to the gesture filter, so swipes are still
           // detected.
           gridView.setOnTouchListener(new View.OnTouchListener() {
               @Override
               public boolean onTouch(View v, MotionEvent event) {
                   if (event.getAction() == MotionEvent.ACTION_MOVE) {
                       return true;
                   }
                   return false;
               }
           });
           random = new Random();

           // Each difficulty fixes the grid size, the number of pictures and the columns: easy is
           // 24 cells, 10 pictures and 4 columns; medium is 30, 15 and 6; hard is 35, 20 and 7.
           if (level.equals("easy")) {
               tot_griditem = 24;
               no_ofimgs = 10;
               no_column = 4;
               maxobj = 6;
           } else if (level.equals("medium")) {
               tot_griditem = 30;
               no_ofimgs = 15;
               no_column = 6;
               maxobj = 9;
           } else if (level.equals("hard")) {
               tot_griditem = 35;
               no_ofimgs = 20;
               no_column = 7;
               maxobj = 11;
           }
           // Picks the answer direction with equal chance from the four entries.
           selecteddirection = directions[random.nextInt(directions.length)];
           Log.e("selecteddirection", "...." + selecteddirection);
           gridimages = new ArrayList<>();
           gridView.setNumColumns(no_column);
           selected_img = images[random.nextInt(images.length)];
           // Draws how many pictures face the answer and repeats while that count is not more than
           // half the pictures. Easy gives 7 or 8 against a limit of 5, medium 8 to 10 against 7.5
           // and hard 11 or 12 against 10, so with these ranges the first draw always passes.
           do {
               if (level.equals("easy")) {
                   noofimagesinright_direction = random.nextInt(2) + 7;
               } else if (level.equals("medium")) {
                   noofimagesinright_direction = random.nextInt(3) + 8;
               } else if (level.equals("hard")) {
                   noofimagesinright_direction = random.nextInt(2) + 11;
               }

           } while (noofimagesinright_direction <= ((no_ofimgs) * 0.5));


           // The first noofimagesinright_direction tokens get the "dir" mark; for example, easy
           // with 7 gives 7 "dir" tokens and 3 plain ones. Their positions are mixed by the
           // shuffle below.
           for (int i = 0; i < no_ofimgs; i++) {
               if (i < noofimagesinright_direction) {
                   gridimages.add(selected_img + "dir");
               } else {
                   gridimages.add(selected_img + "");
               }
           }


           // fill the rest of the grid with distinct empty cells
           do {
               // Adds blank tokens with random distinct indices until the list holds exactly
               // tot_griditem entries. Easy needs 14 blanks out of 24 possible indices, so there
               // are always enough unused indices and the loop ends.
               emptyIndex = random.nextInt(tot_griditem);
               if (!gridimages.contains(emptyIndex + "empty")) {
                   gridimages.add(emptyIndex + "empty");
               }
           } while (gridimages.size() != tot_griditem);

           // Mixing the list spreads the turned pictures, the plain pictures and the blanks across
           // random cells.
           Collections.shuffle(gridimages);
           Log.e("images", "...." + gridimages);
           // A fresh adapter makes the grid redraw every cell with the new tokens and the new
           // direction.
           gridAdapter = new GridAdapter(LeftvsRight4Activity.this, gridimages);
           gridView.setAdapter(gridAdapter);

       }

   }

    /**
     * Pauses the countdown while the window is not in focus and resumes it when focus comes back,
     * unless a dialog or the score screen has set IsDialogOpen.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            if (timerRunning) {
                stopTimer();
            }
        } else {
            if (!timerRunning && !IsDialogOpen) {
                startTimer();
            }
        }
    }

    /**
     * Opens the preferences used for high scores, enlarges text, the back button and the ad area
     * on large and extra-large screens, and sends the back image to onBackPressed.
     */
    private void init() {
        this.sharedPreferences = this.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        this.editor = this.sharedPreferences.edit();
        // Extra-large screens get the biggest text, a 55 dp back button and a 160 dp ad area
        // pinned to the bottom; large screens get 45 dp and 115 dp; other screens change only the
        // answer text size.
        if ((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            this.showans.setTextSize(40);
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(42);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(36);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(25);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(42);

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, this.getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, this.getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.setMargins(0, 0, 0, 60);

            RelativeLayout.LayoutParams params_adds = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, this.getResources().getDisplayMetrics()));
            params_adds.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(params_adds);

        } else if ((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            this.showans.setTextSize(32);

            ((TextView) findViewById(R.id.txtTimer)).setTextSize(38);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(30);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(22);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(38);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, this.getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, this.getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.setMargins(0, 0, 0, 45);
            RelativeLayout.LayoutParams params_adds = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, this.getResources().getDisplayMetrics()));
            params_adds.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(params_adds);
        } else {
            this.showans.setTextSize(25);
        }

        // The on-screen back button uses the same confirm-exit flow as the system back key.
        this.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Restarts the countdown from the stored remaining time unless a dialog is open.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ads_bannerAndNativeBanner.adsOnResume();
        if (!timerRunning && !IsDialogOpen) {
            startTimer();
        }
        // A nonzero position means the warning sound was started and later paused, so it is
        // resumed; a sound that never started stays silent.
        if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying() && !IsDialogOpen)
            timeup_music.start();
    }

    /**
     * Stopping the timer here keeps the remaining time fixed while the activity is in the
     * background; onTick has already stored it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        if (timerRunning) {

            stopTimer();
        }
        if (timeup_music.isPlaying()) {
            timeup_music.pause();
        }


    }

    /**
     * Releases both media players; the game-over player only exists once gameOver has run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        timeup_music.release();
        if (gameover_music != null) {
            gameover_music.release();
        }
    }

    /**
     * Builds a new CountDownTimer from the stored remaining time with a 500 ms tick, so calling
     * stopTimer and then startTimer acts as pause and resume.
     */
    private void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // After game over the ticks neither change the remaining time nor update the
                // display.
                if (!gameOver) {
                    timeLeftInMillisceonds = millisUntilFinished;
                    updateTimer();

                    // The display is checked as text, so the warning sound starts when the
                    // countdown reads 0:05, about five seconds before the end.
                    if (countdownText.getText().toString().equals("0:05")) {
                        timeup_music.start();
                    }
                }

            }

            @Override
            public void onFinish() {
                countdownText.setText("0:00");
                allowswipe = false;
                timeUp = true;
                if (!gameOver) {
                    gameOver();
                }

            }
        }.start();
        timerRunning = true;
    }

    /**
     * Needs a timer made by an earlier startTimer; setQuestion starts one during onCreate, so
     * later calls find a timer to cancel.
     */
    public void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Formats the remaining time as m:ss. For 65,300 ms, minutes is 65300 / 60000 = 1 and seconds
     * is 65300 % 60000 / 1000 = 5, which becomes "1:05" because seconds under 10 get a leading
     * zero.
     */
    private void updateTimer() {
        int minutes = (int) timeLeftInMillisceonds / 60000;
        int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;

        String timeleftText = "";
        timeleftText += minutes;
        timeleftText += ":";
        if (seconds < 10) timeleftText += "0";
        timeleftText += seconds;
        countdownText.setText("" + timeleftText);
    }

    /**
     * Ends the round: it stops the timer, stores a new high score, prepares the result dialog with
     * an emoji tier and a matching sound, then plays the sound and opens the score screen. Setting
     * gameOver first makes the delayed gameOver calls in onSwipe and the timer callbacks do
     * nothing after the first one.
     */
    private void gameOver() {
        gameOver = true;
        //show gameover screen
        doubleDialog = false;
        flag = true;
        stopTimer();
        // The easy targets are only read and logged; the tiers below use the medium targets.
        TypedArray arr = this.getResources().obtainTypedArray(R.array.easylocks);
        int ids1[] = new int[arr.length()];
        for (int i = 0; i < ids1.length; i++) {
            ids1[i] = arr.getInteger(i, 0);
        }
        arr.recycle();
        for (int i = 0; i < ids1.length; i++)
            Log.v("%%%%", "EasyLock id " + i + " is " + ids1[i]);


        TypedArray arr2 = this.getResources().obtainTypedArray(R.array.mediumlocks);
        int ids2[] = new int[arr2.length()];
        for (int i = 0; i < ids2.length; i++) {
            ids2[i] = arr2.getInteger(i, 0);
        }
        arr2.recycle();
        for (int i = 0; i < ids2.length; i++)
            Log.v("%%%%", "MediumLock id " + i + " is " + ids2[i]);


        int score2 = this.sharedPreferences.getInt(bundle.getString("Category"), 0);
        // Stored only when the new score beats the saved one for this category, so a lower score
        // never overwrites a higher one.
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {
            editor.putInt(bundle.getString("Category"), this.score);
            editor.commit();
        }
        final Dialog dialog = new Dialog(LeftvsRight4Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        String lang = Locale.getDefault().getLanguage();
        String languages = lang.toString();
        Log.e("Lang",languages);
        // Picks the English layout when the default locale's language code contains "en", and the
        // other layout otherwise.
        if (languages.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        }
        else
        {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your Score: " + this.score);
        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " + this.sharedPreferences.getInt(bundle.getString("Category"), 0));
        Log.e("txtScore text", ((TextView) dialog.findViewById(R.id.txtScore)).getText().toString());

        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        FontChangeCrawler fontChanger = new FontChangeCrawler(this.getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        //if time up change text
        if (timeUp) {
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }

        int emojiid = 0;
        // Tiers compare the score with a percentage of the category's target, multiplying before
        // dividing in integer math. With a target of 200 and a poor percentage of 25, any score
        // below 50 falls in the poor tier; the checks run from lowest to highest and the first
        // match wins.
        if (score < ids2[position] * getResources().getInteger(R.integer.poor) / 100) {
            TypedArray arr3 = this.getResources().obtainTypedArray(R.array.poor_emoji);
            Integer emojis[] = new Integer[arr3.length()];
            for (int i = 0; i < arr3.length(); i++) {
                emojis[i] = arr3.getResourceId(i, 0);
            }
            arr3.recycle();
            Random rnd = new Random();
            emojiid = emojis[rnd.nextInt(emojis.length)];
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < ids2[position] * getResources().getInteger(R.integer.good) / 100) {
            TypedArray arr3 = this.getResources().obtainTypedArray(R.array.good_emoji);
            Integer emojis[] = new Integer[arr3.length()];
            for (int i = 0; i < arr3.length(); i++) {
                emojis[i] = arr3.getResourceId(i, 0);
            }
            arr3.recycle();
            Random rnd = new Random();
            emojiid = emojis[rnd.nextInt(emojis.length)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < ids2[position] * getResources().getInteger(R.integer.better) / 100) {
            TypedArray arr3 = this.getResources().obtainTypedArray(R.array.better_emoji);
            Integer emojis[] = new Integer[arr3.length()];
            for (int i = 0; i < arr3.length(); i++) {
                emojis[i] = arr3.getResourceId(i, 0);
            }
            arr3.recycle();
            Random rnd = new Random();
            emojiid = emojis[rnd.nextInt(emojis.length)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {
            TypedArray arr3 = this.getResources().obtainTypedArray(R.array.best_emoji);
            Integer emojis[] = new Integer[arr3.length()];
            for (int i = 0; i < arr3.length(); i++) {
                emojis[i] = arr3.getResourceId(i, 0);
            }
            arr3.recycle();
            Random rnd = new Random();
            emojiid = emojis[rnd.nextInt(emojis.length)];
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }
        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emojiid);

        // Home closes this game; Back goes to the tutorial screen; Play Again starts a new copy of
        // this activity. Back and Play Again both pass on the original extras.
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
                Intent intent = new Intent(LeftvsRight4Activity.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });

        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(LeftvsRight4Activity.this, LeftvsRight4Activity.class);
                intent.putExtras(getIntent().getExtras());
                Log.e("level", level);
                startActivity(intent);
            }
        });
        // Neither the back key nor a tap outside closes the dialog, so only its buttons end it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        gameover_music.start();
        // The score screen gets the round's score and the saved high score, which was updated
        // above and so is never lower than the current score.
        Intent intent = new Intent(this, GameScoreActivity.class);
        intent.putExtra("currentscore", this.score);
        intent.putExtra("highscore", this.sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(intent);
        // Marks a dialog as open, so a later focus change or resume does not restart the
        // countdown.
        IsDialogOpen = true;
    }

    /**
     * True only when there is an active network and it reports itself connected; false with no
     * active network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }


    /**
     * Turns each token of the current question into one grid cell: a blank, a picture facing the
     * answer direction or a picture facing another way.
     */
    public class GridAdapter extends BaseAdapter {
        ArrayList<String> imgs;
        Context context;
        ViewHolder viewHolder;


        public GridAdapter(Context context, ArrayList<String> imgs) {
            this.context = context;
            this.imgs = imgs;
        }

        @Override
        public int getCount() {
            return imgs.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the token at that position.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                viewHolder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.swimmindirection_griditem, null);

                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Every screen size uses the same fractions: easy cells are 10% of the screen height
            // and the others 12%, so on a 1920 px screen they are 192 px and 230 px tall.
            if ((LeftvsRight4Activity.this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                //tablet

                if (level.equals("easy")) {
                    viewHolder.imageView.getLayoutParams().height = (int) (LeftvsRight4Activity.this.height * 0.10);
                } else if (level.equals("medium")) {
                    viewHolder.imageView.getLayoutParams().height = (int) (LeftvsRight4Activity.this.height * 0.12);
                } else {
                    viewHolder.imageView.getLayoutParams().height = (int) (LeftvsRight4Activity.this.height * 0.12);
                }


            } else if ((LeftvsRight4Activity.this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                //tablet

                if (level.equals("easy")) {
                    viewHolder.imageView.getLayoutParams().height = (int) (LeftvsRight4Activity.this.height * 0.10);
                } else if (level.equals("medium")) {
                    viewHolder.imageView.getLayoutParams().height = (int) (LeftvsRight4Activity.this.height * 0.12);
                } else {
                    viewHolder.imageView.getLayoutParams().height = (int) (LeftvsRight4Activity.this.height * 0.12);
                }
            } else {
                if (level.equals("easy")) {
                    viewHolder.imageView.getLayoutParams().height = (int) (LeftvsRight4Activity.this.height * 0.10);
                } else if (level.equals("medium")) {
                    viewHolder.imageView.getLayoutParams().height = (int) (LeftvsRight4Activity.this.height * 0.12);
                } else {
                    viewHolder.imageView.getLayoutParams().height = (int) (LeftvsRight4Activity.this.height * 0.12);
                }
            }


            // Blank tokens are checked first; "<n>empty" never contains "dir", but this order
            // keeps any blank from reaching the number parsing below.
            if (imgs.get(position).contains("empty")) {
                viewHolder.imageView.setImageResource(0);
            } else if (imgs.get(position).contains("dir")) {

                // Removing the mark leaves the drawable id, for example "<id>dir" becomes "<id>".
                // These pictures are turned 90 degrees for Right, -90 for Left, flipped upside
                // down for Down and left as drawn for Up.
                viewHolder.imageView.setImageResource(Integer.parseInt(imgs.get(position).replace("dir", "")));
                if (selecteddirection.equals("Right")) {
                    viewHolder.imageView.setRotation(90);
                } else if (selecteddirection.equals("Left")) {
                    viewHolder.imageView.setRotation(-90);
                } else if (selecteddirection.equals("Down")) {
                    viewHolder.imageView.setScaleY(-1);
                }

            } else {
                // When the answer is Up, the pictures that do not face it are turned 90 degrees,
                // so they differ from the pictures left as drawn.
                if (selecteddirection.equals("Up")) {
                    viewHolder.imageView.setRotation(90);
                    viewHolder.imageView.setImageResource(Integer.parseInt(imgs.get(position)));
                } else {
                    viewHolder.imageView.setImageResource(Integer.parseInt(imgs.get(position)));
                }
            }
            return convertView;
        }

        public class ViewHolder {
            ImageView imageView;
        }
    }

    /**
     * Pauses the round and asks the player to confirm leaving. The high score is saved before the
     * dialog opens, so it is kept even if the player quits. Yes returns to the tutorial screen
     * with the same extras and logs an incomplete game; Cancel resumes the countdown.
     */
    @Override
    public void onBackPressed() {
        if (!doubleDialog) {
            stopTimer();
            if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {
                editor.putInt(bundle.getString("Category"), this.score);
                editor.commit();
            }
            final Dialog dialog = new Dialog(LeftvsRight4Activity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);
            dialog.findViewById(R.id.btnYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(CommonData.getBackground(position));

            FontChangeCrawler fontChanger = new FontChangeCrawler(this.getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    finish();
                    Intent intent = new Intent(LeftvsRight4Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });
            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // startTimer runs before IsDialogOpen is cleared and sets timerRunning, so
                    // when the window gets focus back, onWindowFocusChanged finds a running timer
                    // and does not start a second one.
                    dialog.cancel();
                    startTimer();
                    IsDialogOpen = false;
                    if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying()) {
                        timeup_music.start();
                    }
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // Showing a dialog while the activity is finishing is skipped; the flag and sound
            // pause below still run.
            if (!isFinishing())
                dialog.show();
            IsDialogOpen = true;
            if (timeup_music.isPlaying()) {
                timeup_music.pause();
            }
        }
    }


    /**
     * Every touch goes to the gesture filter before normal dispatch, so swipes are found anywhere
     * on screen, including over the grid.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        this.detector.onTouchEvent(e);
        return super.dispatchTouchEvent(e);
    }


    /**
     * Receives a swipe from the gesture filter; the case labels mark 1 as up, 2 as down, 3 as left
     * and 4 as right. Every branch closes the swipe gate at once, so extra swipes during the 500
     * ms delay do nothing.
     */
    @Override
    public void onSwipe(int direction) {
        // allowswipe is false after time runs out or any answered swipe, which ignores further
        // swipes until the next question sets it again.
        if (allowswipe) {
            // Shows the correct direction whether or not the swipe matches it.
            showans.setText(selecteddirection);
            switch (direction) {
                case 4: // right
                    if (selecteddirection.equals("Right")) {
                        allowswipe = false;
                        // The compound assignment adds 10 to score and gives the new total, so cur
                        // is the updated score.
                        int cur = score += 10;
                        scorecount.setText(String.valueOf(cur));
                        // The 500 ms delay lets the player see the answer before the next grid
                        // replaces it.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                setQuestion();
                            }
                        }, 500);
                    } else {
                        allowswipe = false;
                        // The game ends 500 ms after a wrong swipe; the gameOver check skips the
                        // call if the timer has already ended the round.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if ((!gameOver)) {
                                    gameOver();
                                }
                            }
                        }, 500);
                    }
                    break;

                case 3: // left
                    if (selecteddirection.equals("Left")) {
                        allowswipe = false;
                        int cur = score += 10;
                        scorecount.setText(String.valueOf(cur));
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                setQuestion();
                            }
                        }, 500);
                    } else {
                        allowswipe = false;
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if ((!gameOver)) {
                                    gameOver();
                                }

                            }
                        }, 500);
                    }
                    break;

                case 2: // down
                    if (selecteddirection.equals("Down")) {
                        allowswipe = false;
                        int cur = score += 10;
                        scorecount.setText(String.valueOf(cur));
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                setQuestion();
                            }
                        }, 500);
                    } else {
                        allowswipe = false;
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if ((!gameOver)) {
                                    gameOver();
                                }

                            }
                        }, 500);
                    }
                    break;


                case 1: // up
                    if (selecteddirection.equals("Up")) {
                        allowswipe = false;
                        int cur = score += 10;
                        scorecount.setText(String.valueOf(cur));
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                setQuestion();
                            }
                        }, 500);
                    } else {
                        allowswipe = false;
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if ((!gameOver)) {
                                    gameOver();
                                }
                            }
                        }, 500);
                    }
                    break;

            }
        }
    }

    @Override
    public void onDoubleTap() {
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
     * Has no body, so a call to it does nothing.
     */
    void Req_AdmobNative() {

    }
   /**
    * Builds the ad request from the stored consent flag: while "googleads_consent_np" is false or
    * missing it builds a default request; otherwise it attaches the "npa" = "1" extra for the
    * AdMob adapter to ask for non-personalised ads. A request type of 1 then also calls
    * Req_AdmobNative.
    */
   void Req_Admob(int requestType){
        if (this.sharedPreferences.getBoolean("googleads_consent_np", false) == false) {/*<--Personalize ADs-->*/
             adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {/*<--Non_personalize ADs-->*/

            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
             adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        if(requestType==1){Req_AdmobNative();}
    }

}
