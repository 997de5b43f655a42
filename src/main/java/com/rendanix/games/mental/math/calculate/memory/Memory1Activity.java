/*
 * Runs a memory game: a grid shows random images, some of them fade away, then a grid of the same
 * size mixes the faded images with others, and the player must tap every faded one. startGame
 * picks a random difficulty and lets init set the grid size and phase times. It then chooses the
 * images and restarts a 30 ms CountDownTimer whose onTick drives both phases, swaps the
 * GridAdapter's list and handles taps. Tapping all faded images adds 10 points and starts the next
 * round after 300 ms. A wrong tap or the options time running out posts gameOver, which stores the
 * high score in SharedPreferences and opens GameScoreActivity. Back presses, focus loss and pause
 * stop the timer, which later resumes from the saved remaining time.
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
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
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

public class Memory1Activity extends AppCompatActivity {
    /**
     * Posts myRunnable, which ends the game, 500 ms after a wrong tap or after the options phase
     * runs out.
     */
    private Handler myHandler = new Handler();
    private Runnable myRunnable;
    /**
     * While true, onBackPressed does nothing. It is set from one tick before the options bar
     * fills, on timeout, and while a won round waits for the next.
     */
    boolean doubleDialog;
    /**
     * True in the question phase (set by hideOptions) and false in the options phase (set by
     * showOptions); both onTick and GridAdapter.getView branch on it.
     */
    private boolean canShowOptions;
    /**
     * Drawable ids from R.array.memory1_images; the image lists below hold indices into this
     * array, not ids.
     */
    int[] icons;
    /**
     * When true, GridAdapter disables every cell and colours the correct cells and the wrong tap.
     */
    boolean showAnswer = false;
    /**
     * Images in the question grid, and how many of those stay visible; the difference is the
     * number to find. Medium: 6 shown, 4 stay, 2 to find.
     */
    int numberofShowImages, numOfAnswer;
    /**
     * Phase lengths in milliseconds, set per level by init.
     */
    private int timeForQuestionDisplay, timeForOptionsDisplay;
    /**
     * Remaining time of the countdown, written on every tick. Each new CountDownTimer starts from
     * it, so a stop and restart continues instead of resetting.
     */
    private long timeLeftInMillisceonds = 60001000;
    /**
     * Remaining time at the start of the current phase; elapsed phase time is timeCounter minus
     * timeLeftInMillisceonds.
     */
    private long timeCounter = 60001000;
    private CountDownTimer countDownTimer;
    private ProgressBar progressBar;
    private int Score = 0;
    boolean timerRunning;
    String game;
    /**
     * position is the Category extra as an int and indexes backgrounds and the mediumlocks array.
     * redPosition is the grid cell of a wrong tap, or -1.
     */
    int position, random, redPosition;
    DisplayMetrics displayMetrics;
    int screenHeight, screenWidth;
    Animation startFadeOutAnimation;
    public static Boolean isActivityChanged = false;
    private final String pref = "MyPref";
    TextView txtScore;
    TextView instruction;
    private boolean timeUp;
    TextView countdownText;
    private MediaPlayer level_unlocked_music, gameover_music;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    /**
     * temp holds the question-grid cells that fade out, and previousPos holds options-grid cells
     * already tapped correctly. The other lists hold indices into icons.
     */
    ArrayList<Integer> allImages, displayedImages, randomAnsList, ansImgIds, correctAnsImage, temp, previousPos;
    /**
     * Correct taps made so far in the current round.
     */
    int count1;
    public boolean animationEnd;
    /**
     * True while a dialog or the result is up. It stops onWindowFocusChanged from restarting the
     * timer and the fade listener from hiding cells.
     */
    boolean dialogDisplayed;

        private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";
        AdRequest adRequest;
        public static boolean tempboolean;
        private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000002";
        /**
         * Holds high scores keyed by the Category extra string, plus the ad consent flag read by
         * Req_Admob.
         */
        private SharedPreferences sharedPreferences;
        private SharedPreferences.Editor editor;
        int highScore;
        String level;
        GridView gridview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory1);
        countdownText = (TextView) findViewById(R.id.txtTimer);
        tempboolean=true;
        Intent curIntent = getIntent();

        // This value is replaced by startGame's random pick before the size code below reads it.
        level = curIntent.getExtras().getString("level");
        game = curIntent.getExtras().getString("Category");
        // The Category extra must be an integer string, or parseInt throws NumberFormatException.
        // The value later indexes mediumlocks in gameOver.
        position = Integer.parseInt(curIntent.getExtras().getString("Category"));
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        instruction = (TextView) findViewById(R.id.instruction);
        tempboolean=true;

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        TypedArray images = getResources().obtainTypedArray(R.array.memory1_images);
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));

        int size = images.length();
        icons = new int[size];
        for (int i = 0; i < size; i++) {
            icons[i] = images.getResourceId(i, 0);
        }
        images.recycle();

        // gameOver runs first, then any copies of this runnable still queued are removed. The
        // timeout branch of onTick posts it on every tick until the timer is cancelled, so without
        // the removal gameOver would run several times.
        myRunnable = new Runnable() {
            @Override
            public void run() {
                gameOver();
                myHandler.removeCallbacks(myRunnable);
            }
        };

        // Runs before init has set the durations, so the bar max becomes 0 here. startGame calls
        // refresh again once the durations are known.
        refresh();
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Log.e("onCreate " , "startGame ");
        // Must come before the screen-size branch, because init inside it assigns gridview, which
        // is read at the easy-level width change.
        startGame();
        // Extra-large screens get bigger text and a 48 dp back button; large screens get a middle
        // size, and other sizes keep the layout values.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(39);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(36);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(28);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(36);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));

            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.setMargins(0, 0, 0, 60);

            // For easy (2 columns) the grid is made 0.63 of the screen height wide. This matches
            // GridAdapter's extra-large cell size of 0.63 × height ÷ columns per cell.
            if (level.equals("easy")) {
                ViewGroup.LayoutParams params = gridview.getLayoutParams();
                params.width = (int) (screenHeight * 0.63);
            }
            RelativeLayout.LayoutParams layoutParamsBottomBar = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics())));
            layoutParamsBottomBar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(31);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(30);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(23);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(30);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
            RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams4.setMargins(0, 0, 0, 45);

        }

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");

        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        // Starts the Mobile Ads SDK; the completion callback does nothing.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        LinearLayout linearLayout=(LinearLayout)findViewById(R.id.adslayoutq2);
        FrameLayout frameLayout=(FrameLayout)findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        // Loads banner and native ads into the two placeholders; the helper then gets the resume,
        // pause and destroy calls below.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this,linearLayout,frameLayout);
    }

    /**
     * Reads preferences, finds the grid and applies the settings of the current level. It must run
     * before refresh and before the image picking in startGame, which read the durations and
     * counts set here. A level string outside the three known ones leaves the previous values.
     */
    private void init() {
        sharedPreferences = getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        gridview = (GridView) findViewById(R.id.quegrid);

        // Easy: 4 images, 1 to find, 2 columns. Medium: 6 images, 2 to find. Hard: 9 images, 3 to
        // find, and 5 s to memorise.
        if (level.equals("easy")) {
            numberofShowImages = 4;
            numOfAnswer = 3;
            timeForQuestionDisplay = 3000;
            timeForOptionsDisplay = 4000;
            gridview.setNumColumns(2);

        } else if (level.equals("medium")) {
            numberofShowImages = 6;
            numOfAnswer = 4;
            timeForQuestionDisplay = 3000;
            timeForOptionsDisplay = 3000;
            gridview.setNumColumns(3);

        } else if (level.equals("hard")) {
            numberofShowImages = 9;
            numOfAnswer = 6;
            timeForQuestionDisplay = 5000;
            timeForOptionsDisplay = 3000;
            gridview.setNumColumns(3);
        }
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        txtScore = (TextView) findViewById(R.id.txtScore);
    }

    /**
     * Enters the question phase and marks timeCounter at the current remaining time, so onTick
     * measures the phase from now. The max set here, such as 3 for 3000 ms, feeds only startGame's
     * fade duration; onTick resets the max in tick units.
     */
    private void refresh() {
        hideOptions();
        timeCounter = timeLeftInMillisceonds;
        progressBar.setMax((timeForQuestionDisplay) / 1000);
    }

    /**
     * Starts a round. The score carries over, while every per-round list and flag is recreated so
     * nothing from the last round leaks into taps or colours.
     */
    public void startGame() {
        // Each round picks a random difficulty
        ArrayList<String> levelList = new ArrayList<String>();
        levelList.add("easy");
        levelList.add("medium");
        levelList.add("hard");
        Collections.shuffle(levelList);
        // After the shuffle, index 1 holds each of the three levels with equal chance.
        level = levelList.get(1);
        Log.e("mode is - ", "" + level);

        init();

        timeUp = false;
        // The timer restarts from the saved remaining time; refresh then sets timeCounter to that
        // same value, so the question phase starts from zero elapsed.
        startTimer();
        refresh();
        animationEnd = false;
        dialogDisplayed = false;
        showAnswer = false;
        count1 = 0;
        random = -1;
        redPosition = -1;
        allImages = new ArrayList<Integer>();
        displayedImages = new ArrayList<Integer>();
        randomAnsList = new ArrayList<Integer>();
        ansImgIds = new ArrayList<Integer>();
        correctAnsImage = new ArrayList<Integer>();
        temp = new ArrayList<Integer>();
        previousPos = new ArrayList<Integer>();
        txtScore.setText("" + Score);

        instruction.setTextColor(Color.BLACK);
        instruction.setText(getResources().getString(R.string.memory_1_instr1));
        startFadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
        // The bar max is still refresh's seconds value here. Easy gives 3000 − 3/2 = 2999 ms, and
        // hard gives 5000 − 5/2 = 4998 ms.
        startFadeOutAnimation.setDuration(timeForQuestionDisplay - progressBar.getMax() / 2);

        for (int i = 0; i < icons.length; i++) {
            allImages.add(i);
        }

        Collections.shuffle(allImages);

        // The first N entries of the shuffled index list are N distinct images.
        for (int i = 0; i < numberofShowImages; i++) {
            displayedImages.add(allImages.get(i));
        }

        Log.e("AAAA  ", "displayedImagesdisplayedImages   " + displayedImages);
        gridview.setAdapter(new GridAdapter(getApplicationContext(), Memory1Activity.this, displayedImages));

        // Picks the cells that will fade, drawing again while a cell is already taken. The loop
        // ends because fewer cells are needed than the grid holds. Easy needs 1 of 4 cells.
        for (int i = 0; i < numberofShowImages - numOfAnswer; i++) {
            random = new Random().nextInt(displayedImages.size());
            while (temp.contains(random)) {
                random = new Random().nextInt(displayedImages.size());
            }
            temp.add(random);
            // The images in the fading cells are the ones the player must find later.
            correctAnsImage.add(displayedImages.get(random));
        }

        randomAnsList.addAll(correctAnsImage);
        // The images to find are removed from the pool so distractors never repeat them. The
        // options list then holds (N − A) + A = N entries, the same size as the question grid;
        // medium gives 2 + 4 = 6.
        allImages.removeAll(randomAnsList);
        Collections.shuffle(allImages);

        for (int i = 0; i < numOfAnswer; i++) {
            randomAnsList.add(allImages.get(i));
        }
        // Shuffles so the images to find land in random cells of the options grid.
        Collections.shuffle(randomAnsList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        isActivityChanged = false;
    }

    /**
     * Stops the countdown. It restarts when the window regains focus, through
     * onWindowFocusChanged.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        if (timerRunning) {
            stopTimer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        if (timerRunning) {
            stopTimer();
        }
        // Frees the game-over sound player if one was created.
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }
        timeUp = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            Log.e("AAAA  ", "hasFocus " + hasFocus);
            if (timerRunning) {
                stopTimer();
            }
        } else if (!timerRunning && !dialogDisplayed) {
            startTimer();
        }
    }

    /**
     * Each call makes a new timer from the remaining time with 30 ms ticks, so bar values are in
     * tick units. A 3000 ms phase gives a max of 3000/30 = 100.
     */
    public void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 30) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();

                if (canShowOptions) {
                    progressBar.setMax((timeForQuestionDisplay) / 30);

                    // Switches phase once the elapsed time passes the question time. With
                    // timeCounter 60001000 and 3000 ms, that happens when remaining time falls
                    // below 59998000.
                    if (timeLeftInMillisceonds < timeCounter - timeForQuestionDisplay) {
                        // Resets the mark so the options phase is timed from this tick.
                        timeCounter = timeLeftInMillisceonds;
                        showOptions();
                        progressBar.setProgress((timeForQuestionDisplay) / 30);

                        // A new adapter over the options list replaces the question grid; the
                        // listener below reads positions in that list.
                        gridview.setAdapter(new GridAdapter(getApplicationContext(), Memory1Activity.this, randomAnsList));
                        gridview.setClickable(true);
                        gridview.setEnabled(true);
                        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View openedItemView, int position, long id) {
                                // A tap counts only if it hits an image to find that was not
                                // tapped before. Tapping an already found cell goes to the else
                                // branch and ends the game like a wrong tap.
                                if (correctAnsImage.contains(randomAnsList.get(position)) && !previousPos.contains(position)) {
                                    previousPos.add(position);
                                    gridview.setAdapter(new GridAdapter(getApplicationContext(), Memory1Activity.this, randomAnsList));
                                    // Checked before count1 is increased, so the last image is
                                    // found when count1 equals the count minus one. Hard has 3 to
                                    // find, so the third correct tap arrives at count1 2.
                                    if (count1 == (temp.size() - 1)) {

                                        // Blocks back presses and stops ticking during the 300 ms
                                        // pause, so the options phase cannot time out before the
                                        // next round starts.
                                        doubleDialog = true;
                                        stopTimer();
                                        Score += 10;
                                        txtScore.setText("" + Score);
                                        Handler unlocklevelhandler = new Handler();
                                        unlocklevelhandler.postDelayed(new Runnable() {
                                            public void run() {
                                                Log.e("start Timer ", "startGame ");
                                                doubleDialog = false;
                                                startGame();
                                            }
                                        }, 300);
                                    }
                                    count1++;
                                } else {
                                    // Records the wrong cell for red colouring, reveals the
                                    // answers, and ends the game after 500 ms so the colours can
                                    // be seen.
                                    redPosition = position;
                                    showAnswer = true;
                                    gridview.setAdapter(new GridAdapter(getApplicationContext(), Memory1Activity.this, randomAnsList));
                                    myHandler.postDelayed(myRunnable, 500);
                                }
                            }
                        });

                        instruction.setText(getResources().getString(R.string.memory_1_instr2));

                    } else {
                        Log.e("AAAA  ", "progressbar  " + ((timeCounter - timeLeftInMillisceonds) / 30));
                        // The bar shows elapsed ticks, so 1500 ms into a 3000 ms phase it reads 50
                        // of 100.
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 30);
                    }
                } else {
                    // Options phase: the bar max is the options time in ticks.
                    progressBar.setMax((timeForOptionsDisplay) / 30);

                    // The options time has run out without all images found.
                    if (timeLeftInMillisceonds < (timeCounter - timeForOptionsDisplay)) {
                        doubleDialog = true;
                        Log.e("*****progressEnd*******", "" + timeForOptionsDisplay + "     " + timeForOptionsDisplay / 30);
                        // Makes gameOver show the time-up title.
                        timeUp = true;
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 30);
                        showAnswer = true;
                        gridview.setAdapter(new GridAdapter(getApplicationContext(), Memory1Activity.this, randomAnsList));
                        gridview.setClickable(true);
                        gridview.setEnabled(true);
                        myHandler.postDelayed(myRunnable, 500);

                    } else {
                        // One tick before the bar fills, back presses are blocked so no dialog
                        // opens as the round times out. 4000 ms gives a max of 133, blocked at
                        // 132.
                        if (progressBar.getProgress() == (timeForOptionsDisplay) / 30 - 1) {
                            doubleDialog = true;
                        }
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 30);
                    }
                }
            }

            @Override
            public void onFinish() {
            }

        }.start();

        timerRunning = true;
    }

    /**
     * Ends the game: stops the timer, updates the stored best score, picks a rating emoji and
     * sound from the score, builds the result dialog's buttons, and opens GameScoreActivity with
     * the scores.
     */
    private void gameOver() {
        doubleDialog = false;
        stopTimer();
        Bundle extras = this.getIntent().getExtras();
        // Frees any earlier player before a new one is created below.
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.custom_dialog_gameover);

        TextView lblGameOver = (TextView) dialog.findViewById(R.id.lblGameOver);
        TextView txtScoreDialog = (TextView) dialog.findViewById(R.id.txtScore);
        TextView txtHighScore = (TextView) dialog.findViewById(R.id.txtHighScore);
        TextView btnHome = (TextView) dialog.findViewById(R.id.btnHome);
        TextView btnBack = (TextView) dialog.findViewById(R.id.btnBack);
        TextView btnPlayAgain = (TextView) dialog.findViewById(R.id.btnPlayAgain);

        dialog.findViewById(R.id.relHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        ImageView imgEmoji = (ImageView) dialog.findViewById(R.id.imgEmoji);

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));


        TypedArray easyai = getResources().obtainTypedArray(R.array.easylocks);
        final int size = easyai.length();
        Integer[] easyarray = new Integer[size];
        for (int i = 0; i < size; i++) {
            easyarray[i] = easyai.getInteger(i, 0);
        }
        easyai.recycle();
        for (int i = 0; i < easyarray.length; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easyarray[i]);
        }

        // The mediumlocks entry at position is the reference score that the rating percentages
        // below apply to.
        TypedArray mediumai = getResources().obtainTypedArray(R.array.mediumlocks);
        int mediumSize = mediumai.length();
        Integer[] mediumArray = new Integer[mediumSize];
        for (int i = 0; i < mediumSize; i++) {
            mediumArray[i] = mediumai.getInteger(i, 0);
        }
        mediumai.recycle();
        for (int i = 0; i < mediumArray.length; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumArray[i]);
        }
        Log.e("ehs********", ""+sharedPreferences.getInt(extras.getString("Category"), 0));
        // The best score is stored under the Category string and is replaced only when beaten.
        // commit writes the change synchronously.
        if (sharedPreferences.getInt(extras.getString("Category"), 0) < Score) {
            editor.putInt(extras.getString("Category"), Score);
            editor.commit();
            Log.e("Memory 1 ", ""+sharedPreferences.getInt(extras.getString("Category"), 0));
            highScore = Score;
        } else {
            highScore = (sharedPreferences.getInt(extras.getString("Category"), 0));
        }

        // The first rating whose threshold the score stays under wins, with each threshold a
        // percentage of the reference. For example, a reference of 100 with a poor value of 40
        // rates scores below 40 as poor.
        if (Score < ((mediumArray[position]) * getResources().getInteger(R.integer.poor)) / 100) {//Poor

            TypedArray images = getResources().obtainTypedArray(R.array.poor_emoji);

            int ssSize = images.length();
            Integer[] ss = new Integer[ssSize];
            for (int i = 0; i < ssSize; i++) {
                ss[i] = images.getResourceId(i, 0);
            }
            images.recycle();

            // Shows a random emoji from the array for this rating.
            int r1 = new Random().nextInt(ssSize);
            int imgId = ss[r1];
            imgEmoji.setImageResource(imgId);

            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);

        } else if (Score < ((mediumArray[position]) * getResources().getInteger(R.integer.good)) / 100) {//Good

            TypedArray images = getResources().obtainTypedArray(R.array.good_emoji);

            int ssSize = images.length();
            Integer[] ss = new Integer[ssSize];
            for (int i = 0; i < ssSize; i++) {
                ss[i] = images.getResourceId(i, 0);
            }
            images.recycle();

            int r1 = new Random().nextInt(ssSize);
            int imgId = ss[r1];
            imgEmoji.setImageResource(imgId);

            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else if (Score < ((mediumArray[position]) * getResources().getInteger(R.integer.better)) / 100) {//Better

            TypedArray images = getResources().obtainTypedArray(R.array.better_emoji);

            int ssSize = images.length();
            Integer[] ss = new Integer[ssSize];
            for (int i = 0; i < ssSize; i++) {
                ss[i] = images.getResourceId(i, 0);
            }
            images.recycle();

            int r1 = new Random().nextInt(ssSize);
            int imgId = ss[r1];
            imgEmoji.setImageResource(imgId);
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else {//Best

            TypedArray images = getResources().obtainTypedArray(R.array.best_emoji);

            int ssSize = images.length();
            Integer[] ss = new Integer[ssSize];
            for (int i = 0; i < ssSize; i++) {
                ss[i] = images.getResourceId(i, 0);
            }
            images.recycle();

            int r1 = new Random().nextInt(ssSize);
            int imgId = ss[r1];
            imgEmoji.setImageResource(imgId);
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);

        }
        // Every rating branch has created a player, so it is set here.
        gameover_music.start();

        // timeUp is cleared here, and the time-up title is used only for timeouts.
        if (timeUp) {
            timeUp = false;
            lblGameOver.setText(getResources().getString(R.string.time_up));
            txtScoreDialog.setText(getResources().getString(R.string.Score) + Score);
            txtHighScore.setText(getResources().getString(R.string.highScoretext) + highScore);
        } else {
            txtScoreDialog.setText(getResources().getString(R.string.Score) + Score);
            txtHighScore.setText(getResources().getString(R.string.highScoretext) + " " + highScore);
        }

        // Goes back to GameTutorial with the same extras.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.cancel();
                Intent intent = new Intent(Memory1Activity.this, GameTutorial.class);
                intent.putExtras(Memory1Activity.this.getIntent().getExtras());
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

        // Restarts this activity with the same extras, so the new game starts at score 0.
        btnPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Score = 0;
                txtScore.setText("" + Score);
                finish();
                Intent intent = new Intent(Memory1Activity.this, Memory1Activity.class);
                intent.putExtras(Memory1Activity.this.getIntent().getExtras());
                startActivity(intent);
                dialog.cancel();
                //first finish current activity and start new activity
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Sends the score and the stored best, already updated above, to GameScoreActivity.
        Intent cinem = new Intent(Memory1Activity.this, GameScoreActivity.class);
        Log.e("Mental Activity 7" , "Score " + Score);
        cinem.putExtra("currentscore", Score);
        cinem.putExtra("highscore", sharedPreferences.getInt(extras.getString("Category"), 0));
        startActivity(cinem);

        // Keeps onWindowFocusChanged from restarting the timer when focus comes back.
        dialogDisplayed = true;
    }

    /**
     * Clears canShowOptions, which puts onTick and GridAdapter into the options phase; hideOptions
     * sets it back.
     */
    private void showOptions() {
        canShowOptions = false;
    }

    private void hideOptions() {
        canShowOptions = true;
    }

    /**
     * Needs startTimer to have run at least once so countDownTimer exists. The remaining time
     * stays in timeLeftInMillisceonds for the next start.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Splits the remaining time into minutes and seconds; 125000 ms gives 2 and 5.
     */
    private void updateTimer() {
        long milliscounds = timeLeftInMillisceonds;
        int minutes = (int) milliscounds / 60000;
        int seconds = (int) milliscounds % 60000 / 1000;

        String timeLeftText = "" + minutes + ":";
    }

    /**
     * Reports a network only when an active one exists and is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {

        // doubleDialog is true near and after the end of the options phase and while a won round
        // waits for the next one, when a back press does nothing.
        if (!doubleDialog) {
            stopTimer();
            final Bundle extras = this.getIntent().getExtras();
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setContentView(R.layout.custom_alert_dialog);

            TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
            TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);

            dialog.findViewById(R.id.relYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.relCancel).setBackgroundResource(CommonData.getBackground(position));
            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses the same best-score rule as gameOver before leaving the game.
                    if (sharedPreferences.getInt(extras.getString("Category"), 0) < Score) {
                        editor.putInt(extras.getString("Category"), Score);
                        editor.commit();
                        highScore = Score;
                    } else {
                        highScore = (sharedPreferences.getInt(extras.getString("Category"), 0));
                    }

                    finish();
                    Intent intent = new Intent(Memory1Activity.this, GameTutorial.class);
                    intent.putExtras(Memory1Activity.this.getIntent().getExtras());
                    startActivity(intent);
                    dialog.cancel();
                    // Logs the game as incomplete, tagged with the CategorySelected extra.
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", extras.getString("CategorySelected"), false, false);
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    Log.e("abackpressed  ", "animationEnd  " + animationEnd);
                    // Cancelling during the question phase starts a fresh round, because the
                    // memorising was interrupted. In the options phase the timer resumes where it
                    // stopped.
                    if (canShowOptions) {
                        Log.e("BackPress ", "startGame ");
                        startGame();
                    } else {
                        dialogDisplayed = false;
                        startTimer();
                    }
                }
            });

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialogDisplayed = true;
        }
    }

    /**
     * The activity builds a new adapter for each redraw instead of notifying one. getView reads
     * the activity's current phase, lists and flags, so each redraw shows the current state.
     */
    public class GridAdapter extends BaseAdapter {
        private Context context;
        private Activity activity;
        ArrayList<Integer> images;

        public GridAdapter(Context context, Activity activity, ArrayList<Integer> images) {
            this.context = context;
            this.activity = activity;
            this.images = images;
        }

        public int getCount() {
            return images.size();
        }

        /**
         * Returns the position itself, which is all the tap listener needs.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Once the answer is shown, no cell can be tapped.
         */
        @Override
        public boolean isEnabled(int position) {
            return !showAnswer;
        }

        private class ViewHolder {
            ImageView iv;
            RelativeLayout imgRel;
        }

        ViewHolder vholder;

        /**
         * Reuses a cell's ViewHolder through its tag, sets the image for this position, fades the
         * cells to find in the question phase, sizes the cell and applies answer colours.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.memory1_griditem, null);

                vholder = new ViewHolder();
                vholder.iv = (ImageView) convertView.findViewById(R.id.gridimage);
                vholder.imgRel = (RelativeLayout) convertView.findViewById(R.id.imgRel);

                vholder.iv.setTag(position);
                convertView.setTag(vholder);
            } else {
                vholder = (ViewHolder) convertView.getTag();
            }
            vholder.iv.setImageResource(icons[images.get(position)]);

            // In the question phase only the cells listed in temp fade.
            if (canShowOptions) {
                if (temp.contains(position)) {
                    // The fade starts at once only when the bar is exactly at its midpoint.
                    // Otherwise setAnimation attaches it so it plays when the view is next drawn.
                    if (progressBar.getProgress() == progressBar.getMax() / 2) {
                        vholder.iv.startAnimation(startFadeOutAnimation);
                    }
                    vholder.iv.setAnimation(startFadeOutAnimation);
                }
            }

            // Cells are square. Extra-large screens use 0.63 of the height ÷ columns, and other
            // screens use width ÷ columns, so 1080 px across 3 columns gives 360 px.
            if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

                vholder.imgRel.getLayoutParams().height =
                        (int) (screenHeight * 0.63 / gridview.getNumColumns());

                vholder.imgRel.getLayoutParams().width =
                        (int) (screenHeight * 0.63 / gridview.getNumColumns());

            } else {
                vholder.imgRel.getLayoutParams().height = screenWidth / gridview.getNumColumns();
                vholder.imgRel.getLayoutParams().width = screenWidth / gridview.getNumColumns();
            }

            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Leaves a 12 px margin inside each cell around the image.
            layoutParams3.setMargins(12, 12, 12, 12);
            vholder.iv.setLayoutParams(layoutParams3);

            startFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Keeps the faded cells hidden once the animation ends, unless a dialog is up.
                    animationEnd = true;
                    if (!dialogDisplayed) {
                        for (int i = 0; i < gridview.getChildCount(); i++) {
                            // Children cover only the visible cells, so the child index plus the
                            // first visible position gives the adapter position.
                            if (temp.contains(gridview.getFirstVisiblePosition() + i)) {
                                ((ViewHolder) gridview.getChildAt(i).getTag()).iv.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }

            });

            // Reveal mode: cells stop taking clicks, and the grid is disabled.
            if (showAnswer) {
                vholder.iv.setClickable(false);
                gridview.setEnabled(false);
                vholder.imgRel.setClickable(false);

                // Cells holding an image to find turn the correct colour.
                if (correctAnsImage.contains(randomAnsList.get(position))) {
                    vholder.imgRel.setBackgroundColor(getResources().getColor(R.color.correct));
                }

                // Set after the correct colour, so a wrong tap shows red even on an image that was
                // to be found.
                if (position == redPosition) {
                    vholder.imgRel.setBackgroundColor(getResources().getColor(R.color.wrong));
                }
            }
            // Cells already found stay marked correct on every redraw.
            for (int i = 0; i < previousPos.size(); i++) {

                if (position == previousPos.get(i)) {
                    vholder.imgRel.setBackgroundColor(getResources().getColor(R.color.correct));
                }
            }

            return convertView;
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
     * Builds the ad request: personalised by default, or with npa set to "1" when the stored
     * consent flag is true. adType 1 then goes on to the native request.
     */
    void Req_Admob(final int adType) {
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extrasPrivacy = new Bundle();
            extrasPrivacy.putString("npa", "1");

            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extrasPrivacy)
                    .build();
        }

        if (adType == 1) {
            Req_AdmobNative();
        }
    }

    void Req_AdmobNative() {
    }

}
