/*
 * Runs a timed colour-memory game: five shades from a randomly chosen palette are shown in place,
 * then shuffled, and the player must tap them in order from the last original place (tag 4) back
 * to the first (tag 0). A single CountDownTimer ticking every 100 ms drives both phases.
 * canShowOptions says which phase is active, and timeCounter marks where that phase began on the
 * shared countdown. Completing a sequence adds 10 points and starts a new round; a wrong tap or
 * the answer time running out leads to gameOver, which stores the high score and opens the score
 * screen. Lifecycle, focus and back-button handlers stop the timer and then resume it or rebuild
 * the round, with timerRunning and dialogDisplayed blocking a resume while a dialog or the score
 * screen is up.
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

public class Concentration5Activity extends AppCompatActivity {

    LinearLayout layout;
    DisplayMetrics displayMetrics;
    int screenHeight;
    /**
     * Number of shade tiles per round; startGame sets it to 5, and every loop over bg and
     * shuffledPalette runs to it.
     */
    int n;
    int screenWidth;
    /**
     * Set per difficulty in startGame, then overwritten with the palette row index drawn by
     * nextInt before the row is read.
     */
    static int random;
    String[] colorNames;
    /**
     * Palette rows from the difficulty's string array, each a comma-separated list of colour
     * strings for one round.
     */
    ArrayList<Integer> ShadesArray;
    ArrayList<String> numOfShadesArray;
    private SharedPreferences.Editor editor;
    String game, level;
    int[] numOfShades = new int[]{5};
    int score = 0;
    int highScore;
    /**
     * Parsed from the "Category" extra and used to index mediumLock and to pick backgrounds, so it
     * must be a valid index there.
     */
    int position;
    boolean finished = false;
    /**
     * The round's tile views, kept so they can be shuffled, re-added to the layout and disabled
     * together.
     */
    ArrayList<ImageView> shuffledPalette;
    /**
     * Tag of the next tile the player must tap; it counts down from 4 to 0 as correct tiles are
     * hidden.
     */
    int pos;

    private int timeForQuestionDisplay;
    private int timeForOptionsDisplay;
    private CountDownTimer countDownTimer;
    /**
     * True during the memorize phase, when the shades are in their original order; showOptions
     * clears it to start the answer phase.
     */
    private boolean canShowOptions;
    private ProgressBar progressBar;
    public static SharedPreferences prefs;
    private final String pref = "MyPref";
    /**
     * Remaining time on the long countdown, updated on every tick, so a restarted timer continues
     * from where the cancelled one stopped.
     */
    private long timeLeftInMillisceonds = 60001000;
    /**
     * Countdown value at which the current phase began; the time elapsed in a phase is timeCounter
     * minus timeLeftInMillisceonds.
     */
    private long timeCounter = 60001000;

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";

    AdRequest adRequest;

    private MediaPlayer gameover_music;

    TextView instruction;

    /**
     * Tracks whether countDownTimer is live, so the pause, focus and resume handlers neither
     * cancel twice nor start a second timer.
     */
    boolean timerRunning;
    boolean timeUp;

    TextView scoretext;
    private MediaPlayer level_unlocked_music;

    boolean showAnswer = false;

    /**
     * Set once the back dialog or the score screen is up; it stops delayed gameOver calls and the
     * resume and focus handlers from restarting play underneath.
     */
    boolean dialogDisplayed;

    /**
     * Set during the last second of the answer phase; while true, onBackPressed does nothing.
     */
    public boolean isGameEnding = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concentration5);

        instruction = findViewById(R.id.instruction);
        scoretext = findViewById(R.id.txtScore);
        progressBar = findViewById(R.id.progressBar);

        Intent intent = getIntent();

        level = intent.getExtras().getString("level");

        game = intent.getExtras().getString("Category");
        // parseInt throws NumberFormatException if the "Category" extra is not a whole number, so
        // that extra must be numeric.
        position = Integer.parseInt(intent.getExtras().getString("Category"));

        prefs = getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = prefs.edit();

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        ShadesArray = new ArrayList<>();

        instruction.setTextSize(24);
        // Extra-large and large screens get bigger text and a 48 dp back icon; any other size
        // keeps the layout's sizes apart from the 24 sp instruction text.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(39);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(28);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(36);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                    getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                    getResources().getDisplayMetrics());
            instruction.setTextSize(35);
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(31);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(23);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(30);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                    getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                    getResources().getDisplayMetrics());
            instruction.setTextSize(28);
        }

        layout = findViewById(R.id.imageLayout);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));

        // Centers the tile row vertically inside its RelativeLayout parent.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layout.setLayoutParams(params);

        layout.setVisibility(View.VISIBLE);
        // Builds the first round and starts the timer; onResume, which follows onCreate, sees
        // canShowOptions still true and rebuilds the round.
        startGame();

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The completion listener is empty, so nothing here waits for ad initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LinearLayout adslayoutq2 = findViewById(R.id.adslayoutq2);
        FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);

        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(Concentration5Activity.this, adslayoutq2, fl_adplaceholder);
    }

    /**
     * Callers cancel the running timer before calling this, because startTimer replaces the
     * countDownTimer reference without cancelling the old one. Score is not reset here, so points
     * carry over from round to round.
     */
    public void startGame() {

        ArrayList<String> mode = new ArrayList<>();
        mode.add("easy");
        mode.add("medium");
        mode.add("hard");
        // A uniform shuffle makes the entry at index 1 any of the three modes with equal chance,
        // so the "level" extra read in onCreate is replaced every round.
        Collections.shuffle(mode);

        level = mode.get(1);

        Log.e("mode is - ", "" + level);

        if (level.equals("easy")) {
            timeForQuestionDisplay = 4000;
            timeForOptionsDisplay = 5000;
            random = 22;
            colorNames = getResources().getStringArray(R.array.color_Easy);
        } else if (level.equals("medium")) {
            timeForQuestionDisplay = 4000;
            timeForOptionsDisplay = 5000;
            random = 11;
            colorNames = getResources().getStringArray(R.array.color_Medium);
        } else if (level.equals("hard")) {
            timeForQuestionDisplay = 4000;
            timeForOptionsDisplay = 5000;
            random = 16;
            colorNames = getResources().getStringArray(R.array.color_Hard);
        }

        // refresh must come before startTimer so the memorize phase is anchored at the current
        // countdown value.
        refresh();
        startTimer();

        layout.removeAllViews();
        // The first tile expected is the one tagged 4, the last of the five added.
        pos = 4;

        numOfShadesArray = new ArrayList<>();
        shuffledPalette = new ArrayList<>();

        showAnswer = false;

        timeUp = false;
        isGameEnding = false;

        scoretext.setText("" + score);

        n = 5;

        for (String s : colorNames) {
            numOfShadesArray.add(s);
        }


        // nextInt(size) can select any palette entry, and it throws if the array is empty.
        random = new Random().nextInt(numOfShadesArray.size());
        Log.e("AAAA ", "random mmmm      " + random);
        String bg[] = numOfShadesArray.get(random).split(",");
        // The chosen row must hold at least n colour entries, or bg[i] throws
        // ArrayIndexOutOfBoundsException; Color.parseColor throws IllegalArgumentException on a
        // string it cannot parse.
        for (int i = 0; i < n; i++) {
            final ImageView imageView = new ImageView(this);
            Log.e("Concentration 5", "colorPallette[" + i + "] " + bg[i]);
            imageView.setBackgroundColor(Color.parseColor(bg[i]));

            // the tag holds the shade's original place in the palette
            imageView.setTag(i);
            // Tiles take no taps during the memorize phase; setOnClickListener in the answer phase
            // makes them clickable again.
            imageView.setClickable(false);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (screenHeight * (0.1)), 1.0f);
            params1.setMargins(0, 0, 3, 0);
            imageView.setLayoutParams(params1);
            layout.addView(imageView);

            shuffledPalette.add(imageView);

        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Starts a fresh CountDownTimer from the stored remaining time, so phase timing measured
     * against timeCounter survives stop and restart.
     */
    public void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();

                if (canShowOptions) {

                    // The memorize phase shows progress in whole seconds, for example 4000 / 1000
                    // = 4 steps.
                    progressBar.setMax(timeForQuestionDisplay / 1000);
                    instruction.setText(getResources().getString(R.string.instruction_5_1));
                    // Worked case: with timeCounter at 60001000, the first tick below 59997000,
                    // just over 4 s later, switches to the answer phase.
                    if (timeLeftInMillisceonds < timeCounter - timeForQuestionDisplay) {

                        // Moving timeCounter to now makes the answer-phase limit count from the
                        // moment the tiles are shuffled.
                        timeCounter = timeLeftInMillisceonds;
                        showOptions();
                        progressBar.setProgress(timeForQuestionDisplay / 1000);

                        // The same ImageView objects are re-added in shuffled order, so each keeps
                        // its original-place tag.
                        layout.removeAllViews();

                        // shuffle color palette
                        Collections.shuffle(shuffledPalette);
                        for (int i = 0; i < n; i++) {
                            layout.addView(shuffledPalette.get(i));
                            final int finalI = i;
                            shuffledPalette.get(i).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Log.e("AAAA  " + (int) v.getTag(), "onclick " + pos);

                                    // Trace: pos starts at 4; tapping tag 4 hides it and pos
                                    // becomes 3, and so on down to tag 0. On that last tap pos
                                    // becomes -1, and no visible tile is left to tap.
                                    if ((int) v.getTag() == pos) {
                                        // Hidden tiles stay in the layout as INVISIBLE, so the
                                        // remaining tiles keep their positions and hidden ones
                                        // take no taps.
                                        shuffledPalette.get(finalI).setVisibility(View.INVISIBLE);

                                        if (pos == 0) {

                                            // The timer is stopped at once so the answer-phase
                                            // limit cannot run out during the 500 ms pause before
                                            // the next round.
                                            stopTimer();

                                            score += 10;
                                            scoretext.setText("" + score);

                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Within the 500 ms the focus or resume handlers may
                                                    // have restarted the timer, so it is cancelled again
                                                    // before startGame creates a new one.
                                                    if (timerRunning) stopTimer();
                                                    if (dialogDisplayed) {
                                                        // If the back dialog opened meanwhile, setting the
                                                        // memorize flag makes its Cancel button start a new
                                                        // round instead of resuming this one.
                                                        hideOptions();
                                                    } else {
                                                        startGame();
                                                    }
                                                }
                                            }, 500);
                                        }

                                        pos--;
                                    } else {
                                        // A wrong tap freezes all tiles and marks the expected
                                        // tile (tag equal to pos) with the correct colour before
                                        // the clicked one is marked wrong.
                                        for (int j = 0; j < n; j++) {
                                            shuffledPalette.get(j).setEnabled(false);

                                            if ((int) shuffledPalette.get(j).getTag() == pos) {
                                                shuffledPalette.get(j).setBackgroundColor(getResources().getColor(R.color.correct));
                                            }
                                        }
                                        shuffledPalette.get(finalI).setBackgroundColor(getResources().getColor(R.color.wrong));
                                        showAnswer = true;

                                        // The 500 ms delay leaves the marked colours on screen
                                        // before the game-over flow starts; it is skipped if the
                                        // back dialog is already up.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!dialogDisplayed)
                                                    gameOver();
                                            }
                                        }, 500);

                                    }
                                }
                            });
                        }
                    } else {
                        // Integer division gives whole seconds, for example 2500 ms elapsed sets
                        // progress 2.
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);
                    }
                } else {

                    progressBar.setMax(timeForOptionsDisplay / 1000);
                    instruction.setText(getResources().getString(R.string.instruction_5_2));
                    // Time up: with timeForOptionsDisplay at 5000, this fires on the first tick
                    // more than 5 s after the shuffle.
                    if (timeLeftInMillisceonds < timeCounter - timeForOptionsDisplay) {
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);

                        showAnswer = true;
                        timeUp = true;

                        for (int j = 0; j < n; j++) {
                            shuffledPalette.get(j).setEnabled(false);
                        }

                        // Ticks keep arriving every 100 ms until gameOver cancels the timer, so
                        // several of these runnables can be queued. The first gameOver sets
                        // dialogDisplayed, and the check makes the later ones do nothing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!dialogDisplayed)
                                    gameOver();
                            }
                        }, 500);
                    } else {
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);

                        // Progress reaches 5 - 1 = 4 once 4 s of the 5 s answer time have passed;
                        // from then on the back button is ignored.
                        if (progressBar.getProgress() == timeForOptionsDisplay / 1000 - 1) {
                            Log.e("AAAA  ", "erfdgfdg");
                            isGameEnding = true;
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // The countdown reaches zero only after about 1000 minutes of running time, at
                // which point the score is cleared.
                score = 0;
            }
        };
        countDownTimer.start();
        timerRunning = true;
    }

    /**
     * Resets to the memorize phase and anchors its start at the current countdown value.
     */
    private void refresh() {
        hideOptions();
        timeCounter = timeLeftInMillisceonds;
        progressBar.setMax(timeForQuestionDisplay / 1000);
    }

    private void showOptions() {
        canShowOptions = false;
    }

    private void hideOptions() {
        canShowOptions = true;
    }

    /**
     * Cancelling leaves timeLeftInMillisceonds at its last tick value, which startTimer then
     * resumes from.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Splits the remaining time into minutes and seconds, for example 125000 ms gives 2 minutes
     * and 5 seconds.
     */
    private void updateTimer() {
        int minutes = (int) timeLeftInMillisceonds / 60000;
        int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;
        String timeLeftText;
        timeLeftText = "" + minutes;
        timeLeftText += ":";
    }

    @Override
    protected void onResume() {
        super.onResume();

        ads_bannerAndNativeBanner.adsOnResume();


        // During the memorize phase the round is rebuilt with a new palette rather than resumed;
        // during the answer phase the timer restarts only if no dialog or score screen is up.
        if (canShowOptions) {
            stopTimer();
            startGame();
        } else if (!timerRunning && !dialogDisplayed) {
            startTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        ads_bannerAndNativeBanner.adsOnPause();


        // Pausing stops the timer so the phase clock does not run while the activity is hidden.
        if (timerRunning) stopTimer();
        if (gameover_music != null)
            if (gameover_music.isPlaying())
                gameover_music.stop();
        if (level_unlocked_music != null)
            if (level_unlocked_music.isPlaying())
                level_unlocked_music.stop();
    }

    @Override
    protected void onDestroy() {
        // Destroy the Ad
        super.onDestroy();

        // The game-over player is released and set to null so onPause does not use a released
        // player.
        ads_bannerAndNativeBanner.adsOnDestroy();
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }
    }

    /**
     * Reached only from the delayed runnables guarded by dialogDisplayed. It saves the high score,
     * picks an emoji and sound by score band, fills a non-cancelable result dialog and opens
     * GameScoreActivity with the scores.
     */
    private void gameOver() {
        stopTimer();
        int x;
        final Bundle bn = getIntent().getExtras();
        final Dialog dialog = new Dialog(Concentration5Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_dialog_gameover);

        TextView lblGameOver = dialog.findViewById(R.id.lblGameOver);
        TextView txtScore = dialog.findViewById(R.id.txtScore);
        TextView txtHighScore = dialog.findViewById(R.id.txtHighScore);
        TextView btnHome = dialog.findViewById(R.id.btnHome);
        TextView btnBack = dialog.findViewById(R.id.btnBack);
        TextView btnPlayAgain = dialog.findViewById(R.id.btnPlayAgain);

        dialog.findViewById(R.id.relHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        // Each lock array is copied into an Integer array and its TypedArray recycled at once;
        // only mediumLock feeds the score bands below.
        TypedArray array_easy = getResources().obtainTypedArray(R.array.easylocks);
        int length = array_easy.length();
        Integer[] easyLock = new Integer[length];

        for (int i = 0; i < length; ++i)
            easyLock[i] = array_easy.getInteger(i, 0);
        array_easy.recycle();

        for (int i = 0; i < length; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easyLock[i]);
        }

        TypedArray array_medium = getResources().obtainTypedArray(R.array.mediumlocks);
        length = array_medium.length();
        Integer[] mediumLock = new Integer[length];
        for (int i = 0; i < length; ++i)
            mediumLock[i] = array_medium.getInteger(i, 0);
        array_medium.recycle();

        for (int i = 0; i < length; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumLock[i]);
        }

        prefs.getInt(bn.getString("Category"), 0);

        // The high score is stored under the "Category" extra's value, and it is written only when
        // the new score is strictly higher.
        if ((prefs.getInt(bn.getString("Category"), 0)) < score) {
            editor.putInt(bn.getString("Category"), score);
            editor.commit();
            highScore = score;
        } else {
            highScore = prefs.getInt(bn.getString("Category"), 0);
        }
        // Bands are percentages of mediumLock[position] in integer arithmetic, multiplying before
        // dividing. For example, with a lock of 50 and a poor value of 30, scores below 1500 / 100
        // = 15 are poor; the good and better values set the next limits.
        if (score < mediumLock[position] * getResources().getInteger(R.integer.poor) / 100) {
            TypedArray imgs = getResources().obtainTypedArray(R.array.poor_emoji);
            length = imgs.length();
            Integer[] array = new Integer[length];
            for (int i = 0; i < length; ++i)
                array[i] = imgs.getResourceId(i, 0);
            imgs.recycle();

            // Picks one of the band's emoji at random; nextInt throws if the band's array is
            // empty.
            x = array[new Random().nextInt(length)];
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);

            gameover_music.setVolume(100, 100);
        } else if (score < mediumLock[position] * getResources().getInteger(R.integer.good) / 100) {
            TypedArray imgs = getResources().obtainTypedArray(R.array.good_emoji);
            length = imgs.length();
            Integer[] array = new Integer[length];
            for (int i = 0; i < length; ++i)
                array[i] = imgs.getResourceId(i, 0);
            imgs.recycle();

            x = array[new Random().nextInt(length)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);

            gameover_music.setVolume(100, 100);

        } else if (score < mediumLock[position] * getResources().getInteger(R.integer.better) / 100) {
            TypedArray imgs = getResources().obtainTypedArray(R.array.better_emoji);
            length = imgs.length();
            Integer[] array = new Integer[length];
            for (int i = 0; i < length; ++i)
                array[i] = imgs.getResourceId(i, 0);
            imgs.recycle();

            x = array[new Random().nextInt(length)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);

            gameover_music.setVolume(100, 100);
        } else {
            TypedArray imgs = getResources().obtainTypedArray(R.array.best_emoji);
            length = imgs.length();
            Integer[] array = new Integer[length];
            for (int i = 0; i < length; ++i)
                array[i] = imgs.getResourceId(i, 0);
            imgs.recycle();

            x = array[new Random().nextInt(length)];
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }

        ImageView emoji = dialog.findViewById(R.id.imgEmoji);
        emoji.setImageResource(x);
        gameover_music.start();

        // The time-up title is used only when the answer time ran out, and the flag is cleared so
        // it does not carry into a later game.
        if (timeUp) {
            timeUp = false;
            lblGameOver.setText(getResources().getString(R.string.time_up));
            txtScore.setText(getResources().getString(R.string.Score) + score);
            txtHighScore.setText(getResources().getString(R.string.highScoretext) + highScore);
        } else {
            txtScore.setText(getResources().getString(R.string.Score) + score);
            txtHighScore.setText(getResources().getString(R.string.highScoretext) + " " + highScore);
        }

        // Back closes this activity and opens the tutorial screen with the same extras.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.cancel();
                Intent intent = new Intent(Concentration5Activity.this, GameTutorial.class);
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

        btnPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play again restarts this activity with the same extras; the new instance starts
                // with score 0.
                score = 0;
                scoretext.setText("" + score);
                finish();
                Intent intent = new Intent(Concentration5Activity.this, Concentration5Activity.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
                dialog.cancel();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        stopTimer();

        Intent intent1 = new Intent(Concentration5Activity.this, GameScoreActivity.class);
        intent1.putExtra("currentscore", score);
        // The stored value is read after the commit above, so it already includes a new high
        // score.
        intent1.putExtra("highscore", prefs.getInt(bn.getString("Category"), 0));
        startActivity(intent1);
        // Keeps the resume and focus handlers from restarting the timer while the score screen is
        // in front.
        dialogDisplayed = true;
    }

    /**
     * Pauses the game and asks for confirmation, unless the last second of the answer phase is
     * running.
     */
    @Override
    public void onBackPressed() {
        if (!isGameEnding) {
            stopTimer();

            final Bundle bn = getIntent().getExtras();
            final Dialog dialog = new Dialog(Concentration5Activity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);

            TextView btnYes = dialog.findViewById(R.id.btnYes);
            TextView btnCancel = dialog.findViewById(R.id.btnCancel);

            dialog.findViewById(R.id.relYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.relCancel).setBackgroundResource(CommonData.getBackground(position));

            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Leaving mid-game still saves the current score as the high score if it is
                    // higher.
                    if ((prefs.getInt(bn.getString("Category"), 0)) < score) {
                        editor.putInt(bn.getString("Category"), score);
                        editor.commit();
                        highScore = score;

                    } else {
                        highScore = prefs.getInt(bn.getString("Category"), 0);
                    }

                    finish();
                    Intent intent = new Intent(Concentration5Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    dialog.cancel();
                    // Records the game as incomplete, using the "CategorySelected" extra as the
                    // label.
                    MyApplication.eventAnalytics.trackEvent("Game_Status","incompleted",bn.getString("CategorySelected"),false,false);
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the flag before resuming lets the timer start again; a round
                    // interrupted in the memorize phase is replaced by a new one rather than
                    // resumed.
                    dialogDisplayed = false;
                    dialog.cancel();

                    if (canShowOptions) {
                        startGame();
                    } else {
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
     * Losing focus, for example when a dialog or another window covers the game, stops the timer;
     * regaining it restarts the timer only if none of the game's dialogs is up.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            if (timerRunning) stopTimer();
        } else if (!timerRunning && !dialogDisplayed) {
            startTimer();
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
     * Builds the ad request from the stored consent flag: when "googleads_consent_np" is true, the
     * AdMob "npa" extra is set to "1" to ask for non-personalized ads. An id of 1 then goes on to
     * Req_AdmobNative.
     */
    void Req_Admob(int id) {
        if (!prefs.getBoolean("googleads_consent_np", false)) {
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
        if (id == 1) {

            Req_AdmobNative();

        }
    }

    void Req_AdmobNative() {



    }
}
