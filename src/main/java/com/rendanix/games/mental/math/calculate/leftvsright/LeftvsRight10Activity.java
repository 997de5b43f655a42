/*
 * Runs a timed sound-memory game. Each round shows 4, 6 or 8 labelled cards face up, then turns
 * them face down and plays the sound of one hidden card, and the player must tap that card.
 * setQuestion picks a random difficulty and calls hideOptions to deal the cards. A single
 * CountDownTimer created by startTimer drives both the memorize phase and the answer phase,
 * switching on canShowOptions and measuring each phase from timeCounter. A correct tap adds 10
 * points and starts the next round; a wrong tap or running out of answer time leads to gameOver,
 * which saves the per-category high score and opens the score screen. GridAdapter reads the
 * activity's flags (hidecards, showans, pos, clickedpos) when it draws, so they must be set before
 * the adapter is rebuilt.
 */
package com.rendanix.games.mental.math.calculate.leftvsright;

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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Also listens to the card flip animation, so onAnimationEnd can chain it from one card to the
 * next.
 */
public class LeftvsRight10Activity extends AppCompatActivity implements Animation.AnimationListener {
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";
    AdRequest adRequest;
    GridView gridView;
    GridAdapter gridAdapter;
    TextView questxt;
    int size;
    /**
     * Maps each sound label to its raw resource id for the current round. hideOptions rebuilds it,
     * and its insertion order lets one index address both the keys and the values.
     */
    LinkedHashMap<String,Integer> sounds;
    /**
     * soundsname holds the labels dealt onto the cards, in grid order.
     */
    ArrayList<String> soundsname, soundname1;
    Random random;
    /**
     * Raw resource ids kept parallel to soundsname, so selected_sounds.get(pos) is the sound of
     * the target card.
     */
    ArrayList<Integer> selected_sounds;
    /**
     * hidecards and showans steer GridAdapter.getView: hidecards draws every card face down, and
     * showans reveals only the target card and a wrongly tapped card.
     */
    Boolean hidecards = false, showans = false, animation_ended = false, animationcomplete = false;
    private int score = 0;
    /**
     * Index of the card whose flip animation is running; playmusic resets it to 0.
     */
    int count = 0;
    Integer[] cardimages = new Integer[]{R.drawable.leftvsright_ss1, R.drawable.leftvsright_ss2, R.drawable.leftvsright_ss3, R.drawable.leftvsright_ss4, R.drawable.leftvsright_ss5, R.drawable.leftvsright_ss6};
    ImageView[] imgview;
    MediaPlayer music;
    /**
     * img is the face image used for every card this round; pos is the index of the card whose
     * sound is played, which is the correct answer.
     */
    int img, pos;
    private CountDownTimer countDownTimer;
    /**
     * timeLeftInMillisceonds is the remaining game time: every tick updates it, and each new timer
     * starts from it. timeCounter is the remaining time at which the current phase began, so
     * timeCounter minus timeLeftInMillisceonds is the time elapsed in the phase.
     */
    private long timeLeftInMillisceonds = 60001000, timeCounter = 60001000;
    /**
     * Memorize and answer phase lengths in ms; setQuestion overwrites them for each difficulty.
     */
    private int timeForQuestionDisplay = 2000, timeForOptionsDisplay = 3000;
    /**
     * Category index parsed from the intent, used to pick backgrounds and the score tier reference
     * in gameOver.
     */
    int position;
    private Bundle bundle;
    Animation animation;
    /**
     * canShowOptions is true during the memorize phase and false during the answer phase.
     * timerRunning records whether countDownTimer is live, so callers do not start a second one.
     */
    boolean timerRunning,canShowOptions;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    public TextView txtScore;
    /**
     * Grid index of a wrong tap, which the adapter draws red; it stays -1 until the player misses.
     */
    int clickedpos = -1;
    private int ScreenHeight;
    private int ScreenWidth;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private final String pref = "MyPref";
    private MediaPlayer gameover_music, level_unlocked_music;
    private String level = "";
    /**
     * IsDialogOpen blocks timer restarts while a dialog is up. flag marks that gameOver has run,
     * so progress_end does not run it again. timeUp switches the game-over label. doubleDialog is
     * set on the last answer tick and makes onBackPressed do nothing.
     */
    private boolean IsDialogOpen = false, flag = false, timeUp = false, doubleDialog = false;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leftvs_right10);

        gridView = (GridView) findViewById(R.id.grid);
        questxt = (TextView) findViewById(R.id.questxt);
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        ScreenWidth = displayMetrics.widthPixels;
        ScreenHeight = displayMetrics.heightPixels;
        Log.e("Screen height: ", "" + ScreenHeight);
        Log.e("Screen Width: ", "" + ScreenWidth);

        // Both extras must be present: a missing bundle or a non-numeric Category throws here. The
        // level read here is replaced by the random choice in setQuestion.
        bundle = getIntent().getExtras();
        level = bundle.getString("level");
        position = Integer.parseInt(bundle.getString("Category"));

        View toplayout = findViewById(R.id.topLayout);
        int topBackground = CommonData.getTopBackground(position);
        toplayout.setBackgroundResource(topBackground);

        flag = false;
        IsDialogOpen = false;
        // init must run before setQuestion, because init binds progressBar and setQuestion uses
        // it.
        init();
        setQuestion();

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), this.getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) findViewById(android.R.id.content));
        Req_Admob(1);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                showans = true;
                hidecards = false;
                gridView.setEnabled(false);
                Log.e("Rightpos", "..clicked.." + position);
                // Correct tap: the adapter is rebuilt with showans set so the target shows in
                // green, 10 points are added, the countdown pauses, and a new round starts after
                // half a second.
                if (position == pos) {
                    gridAdapter = new GridAdapter(LeftvsRight10Activity.this, soundsname, img);
                    gridView.setAdapter(gridAdapter);
                    score += 10;
                    txtScore.setText("" + score);
                    stopTimer();

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            setQuestion();
                        }
                    }, 500);
                } else {
                    // Wrong tap: clickedpos is stored before the rebuild so getView paints this
                    // cell red beside the green target; the game then ends after 500 ms.
                    clickedpos = position;
                    gridAdapter = new GridAdapter(LeftvsRight10Activity.this, soundsname, img);
                    gridView.setAdapter(gridAdapter);
                    stopTimer();

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            gameOver();
                        }
                    }, 500);
                }
            }
        });
        // Admob Ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Banner and native ads go into the bottom ad layout and its placeholder frame.
        LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
        FrameLayout adPlaceHolder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adsLayout, adPlaceHolder);
    }

    public void setQuestion() {
        // Shuffling the three levels and taking index 1 gives each difficulty an equal chance in
        // every round, whatever level the intent passed in.
        List<String> list = new ArrayList<String>();
        list.add("easy");
        list.add("medium");
        list.add("hard");
        Collections.shuffle(list);

        level = list.get(1);
        Log.e("mode is - ", "" + level);
        // Each level sets memorize time, answer time and card count. For example, hard gives 5000
        // ms to memorize, 3500 ms to answer and 8 cards.
        if (level.equals("easy")) {
            timeForQuestionDisplay = 4000;
            timeForOptionsDisplay = 3000;
            size = 4;

        } else if (level.equals("medium")) {
            timeForQuestionDisplay = 4500;
            timeForOptionsDisplay = 3500;
            size = 6;

        } else if (level.equals("hard")) {
            timeForQuestionDisplay = 5000;
            timeForOptionsDisplay = 3500;
            size = 8;
        }
        // With the quit dialog open, Cancel starts the timer instead.
        if (!timerRunning && !IsDialogOpen) {
            startTimer();
        }
        // Marks the start of the memorize phase; onTick measures elapsed time as timeCounter minus
        // the remaining time.
        timeCounter = timeLeftInMillisceonds;
        doubleDialog = false;
        // One progress step per 500 ms tick, so 4000 ms gives a maximum of 8.
        progressBar.setMax((timeForQuestionDisplay) / 500);
        // Deals the new round's cards face up.
        hideOptions();
    }

    private void init() {
        // High scores are stored in these preferences, keyed by the category string.
        sharedPreferences = getSharedPreferences(pref, MODE_PRIVATE);
        editor = sharedPreferences.edit();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        ViewGroup.LayoutParams params1 = progressBar.getLayoutParams();
        // The progress bar is 2% of screen height, for example 38 px on a screen 1920 px tall.
        params1.height = (int) (ScreenHeight * 0.02);

        txtScore = (TextView) findViewById(R.id.txtScore);

        // Extra-large and large screens get bigger text, a bigger back button and a taller bottom
        // ad container; other screen sizes only set the question text size.
        if ((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            questxt.setTextSize(32);
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(39);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(36);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(26);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(36);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55.0f, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55.0f, getResources().getDisplayMetrics());


            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 60);

            // Ad container with a fixed height of 160 dp, pinned to the bottom of the parent.
            RelativeLayout.LayoutParams FrameLayoutparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160.0f, getResources().getDisplayMetrics()));
            FrameLayoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(FrameLayoutparams);

        } else if ((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            questxt.setTextSize(28);
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(31);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(30);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(21);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(30);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45.0f, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45.0f, getResources().getDisplayMetrics());


            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 45);

            RelativeLayout.LayoutParams FrameLayoutparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115.0f, getResources().getDisplayMetrics()));
            FrameLayoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(FrameLayoutparams);

        } else {
            questxt.setTextSize(22);
        }
        // The on-screen back image takes the same path as the system back key.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Creates a new countdown from the remaining game time, ticking every 500 ms. onTick stores
     * each remaining value, so stopping and calling this again continues from the last tick. Only
     * the newest timer is referenced, so a running one has to be stopped before this is called
     * again.
     */
    public void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long l) {
                timeLeftInMillisceonds = l;

                // Memorize phase: the bar fills toward timeForQuestionDisplay.
                if (canShowOptions) {
                    progressBar.setMax((timeForQuestionDisplay) / 500);
                    // Once more than timeForQuestionDisplay has passed since the phase began, the
                    // countdown pauses and timeCounter moves to now, which starts the answer
                    // phase. The cards are redrawn face down and the target sound plays; the
                    // answer timer restarts only when that sound finishes.
                    if ((timeLeftInMillisceonds < (timeCounter - timeForQuestionDisplay))) {
                        timeCounter = timeLeftInMillisceonds;
                        stopTimer();
                        hidecards = true;

                        gridAdapter = new GridAdapter(LeftvsRight10Activity.this, soundsname, 0);
                        gridView.setAdapter(gridAdapter);
                        playmusic();
                        progressBar.setProgress((timeForQuestionDisplay) / 500);
                    } else {
                        // The cast applies to the difference before the integer division, so 1500
                        // ms elapsed gives step 3.
                        int progress = (int) (timeCounter - timeLeftInMillisceonds) / 500;
                        progressBar.setProgress(progress);
                    }

                } else {
                    // Answer phase: the bar is rescaled to the answer time, for example 3500 ms
                    // gives 7 steps.
                    progressBar.setMax((timeForOptionsDisplay) / 500);
                    // Answer time exceeded: the bar is filled and progress_end ends the round as
                    // timed out.
                    if (timeLeftInMillisceonds < (timeCounter - timeForOptionsDisplay)) {
                        int progress = (int) (timeCounter - timeLeftInMillisceonds) / 500;
                        progressBar.setProgress(progress);
                        progress_end();
                    } else {
                        // On the step just before the limit, for example step 5 of 6 with 3000 ms,
                        // doubleDialog is raised so back presses are ignored just before
                        // progress_end fires. The bar is not advanced further in this branch.
                        if (progressBar.getProgress() == (timeForOptionsDisplay / 500) - 1) {
                            doubleDialog = true;
                        } else {
                            doubleDialog = false;
                            int progress = (int) (timeCounter - timeLeftInMillisceonds) / 500;
                            progressBar.setProgress(progress);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                gameOver();
            }
        }.start();

        timerRunning = true;
    }

    /**
     * Ends the game: stops the countdown, saves a new high score, builds the result dialog with an
     * emoji and a sound for the score tier, and launches GameScoreActivity with the current and
     * high scores. flag is set first, so a pending progress_end callback does not run this a
     * second time.
     */
    private void gameOver() {
        doubleDialog = false;
        flag = true;
        stopTimer();

        // Reads both lock arrays as plain integers; only the mediumlocks values feed the score
        // tiers below.
        TypedArray poorImage = getResources().obtainTypedArray(R.array.easylocks);
        int poorImageLength = poorImage.length();
        Integer[] poorImgId = new Integer[poorImageLength];
        for (int i = 0; i < poorImageLength; i++) {
            poorImgId[i] = poorImage.getInteger(i, 0);
        }
        poorImage.recycle();
        for (int i = 0; i < poorImageLength; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + poorImgId[i]);
        }

        TypedArray goodImage = getResources().obtainTypedArray(R.array.mediumlocks);
        int goodImageLength = goodImage.length();
        Integer[] goodImgId = new Integer[goodImageLength];
        for (int i = 0; i < goodImageLength; i++) {
            goodImgId[i] = goodImage.getInteger(i, 0);
        }
        goodImage.recycle();
        for (int i = 0; i < goodImageLength; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + goodImgId[i]);
        }

        sharedPreferences.getInt(bundle.getString("Category"), 0);

        // A score replaces the stored one only when it is higher. commit writes synchronously, so
        // the dialog text and the score-screen extra read back the updated value.
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {
            editor.putInt(bundle.getString("Category"), score);
            editor.commit();
        }

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String language = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", language);
        // A default language whose code contains "en" gets the English layout; every other
        // language gets the alternate layout.
        if (language.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }
        ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your Score: " + score);
        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));
        Log.e("txtScore text", ((TextView) dialog.findViewById(R.id.txtScore)).getText().toString());

        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), this.getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        // On a time-up ending the game-over label reads the time-up string instead of its default.
        if (timeUp) {
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(this.getResources().getString(R.string.time_up));
        }
        int emoji_id;
        // Each tier cut-off is a percentage of mediumlocks[position], using integer division. For
        // example, a reference of 200 and a percentage of 40 give 200*40/100 = 80, so a score of
        // 70 lands in the first tier. Tiers are tested in order, and a score lands in the first
        // one whose cut-off it is below.
        if (score < (goodImgId[position] * (getResources().getInteger(R.integer.poor)) / 100)) {

            TypedArray poorImage22 = getResources().obtainTypedArray(R.array.poor_emoji);
            int poorImageLength1 = poorImage22.length();
            Integer[] poorImgId1 = new Integer[poorImageLength1];
            for (int i = 0; i < poorImageLength1; i++) {
                poorImgId1[i] = poorImage22.getResourceId(i, 0);
            }
            poorImage22.recycle();
            Random rand = new Random();
            // Picks a random emoji from the tier's array.
            emoji_id = poorImgId1[rand.nextInt(poorImageLength1)];
            gameover_music = MediaPlayer.create(LeftvsRight10Activity.this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);

        } else if (score < (goodImgId[position] * (getResources().getInteger(R.integer.good)) / 100)) {

            TypedArray goodImage22 = getResources().obtainTypedArray(R.array.good_emoji);
            int goodImageLength1 = goodImage22.length();
            Integer[] goodImgId1 = new Integer[goodImageLength1];
            for (int i = 0; i < goodImageLength1; i++) {
                goodImgId1[i] = goodImage22.getResourceId(i, 0);
            }
            goodImage22.recycle();
            Random rand = new Random();
            emoji_id = goodImgId1[rand.nextInt(goodImageLength1)];
            gameover_music = MediaPlayer.create(LeftvsRight10Activity.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else if (score < (goodImgId[position] * (getResources().getInteger(R.integer.better)) / 100)) {

            TypedArray betterImage22 = getResources().obtainTypedArray(R.array.better_emoji);
            int betterImageLength1 = betterImage22.length();
            Integer[] betterImgId1 = new Integer[betterImageLength1];
            for (int i = 0; i < betterImageLength1; i++) {
                betterImgId1[i] = betterImage22.getResourceId(i, 0);
            }
            betterImage22.recycle();
            Random rand = new Random();
            emoji_id = betterImgId1[rand.nextInt(betterImageLength1)];
            // The good and better tiers share the medium game-over sound.
            gameover_music = MediaPlayer.create(LeftvsRight10Activity.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else {

            TypedArray bestImage22 = getResources().obtainTypedArray(R.array.best_emoji);
            int bestImageLength1 = bestImage22.length();
            Integer[] bestImgId1 = new Integer[bestImageLength1];
            for (int i = 0; i < bestImageLength1; i++) {
                bestImgId1[i] = bestImage22.getResourceId(i, 0);
            }
            bestImage22.recycle();
            Random rand = new Random();
            emoji_id = bestImgId1[rand.nextInt(bestImageLength1)];
            gameover_music = MediaPlayer.create(LeftvsRight10Activity.this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }
        // Frees the player when the clip ends, because onDestroy releases only the round's sound
        // player.
        gameover_music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
            }
        });


        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emoji_id);

        // Home closes the game and returns to whatever activity lies beneath it.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                LeftvsRight10Activity.this.finish();
            }
        });
        // Back closes the game and opens the tutorial with the same extras.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                LeftvsRight10Activity.this.finish();
                Intent gameTutorial1 = new Intent(LeftvsRight10Activity.this, GameTutorial.class);
                gameTutorial1.putExtras(LeftvsRight10Activity.this.getIntent().getExtras());
                LeftvsRight10Activity.this.startActivity(gameTutorial1);
            }
        });

        // Play again restarts this activity with the same extras, which begins with a fresh score
        // and full game time.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.cancel();

                LeftvsRight10Activity.this.finish();
                Intent intent = new Intent(LeftvsRight10Activity.this, LeftvsRight10Activity.class);
                intent.putExtras(LeftvsRight10Activity.this.getIntent().getExtras());
                Log.e("level", level);
                LeftvsRight10Activity.this.startActivity(intent);
            }
        });
        // Only the three buttons close the dialog; back and outside touches do not.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        gameover_music.start();
        // Opens the score screen as its own activity, passing the current score and the freshly
        // saved high score.
        Intent intent = new Intent(LeftvsRight10Activity.this, GameScoreActivity.class);
        intent.putExtra("currentscore", score);
        intent.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(intent);
        // Keeps onResume and setQuestion from restarting the timer after the game has ended.
        IsDialogOpen = true;

    }


    /**
     * Starts the answer phase: it prompts the player, enables taps, and clears canShowOptions so
     * onTick measures answer time.
     */
    private void showOptions() {
        questxt.setText("Tap on the correct card by listening to the sound played.");
        Log.e("testing", "show option method called");
        gridView.setEnabled(true);
        canShowOptions=false;
        animation_ended = false;
    }

    /**
     * Deals a new round face up. It resets the flags and rebuilds the sound pool for the level
     * (10, 20 or 30 sounds). It then picks size distinct labels with their sounds, one card image
     * and the target index, and resets the adapter.
     */
    private void hideOptions() {
        questxt.setText("Memorize the text on the flashcards.");
        showans = false;
        hidecards = false;
        canShowOptions=true;
        gridView.setEnabled(false);
        random = new Random();
        gridView.setNumColumns(2);
        sounds = new LinkedHashMap<>();
        soundsname = new ArrayList<>();
        selected_sounds = new ArrayList<>();
        // Sized to the card count, so getView can store each cell's image by its index.
        imgview = new ImageView[size];
        // Flip animation whose end events reach onAnimationEnd; fill-after keeps its final frame
        // on screen.
        animation = AnimationUtils.loadAnimation(this, R.anim.from_middle);
        animation.setAnimationListener(this);
        animation.setFillAfter(true);
        if (level.equals("easy")) {
            sounds.put("Alarm Tone", R.raw.alarmtone1);
            sounds.put("Boing", R.raw.boing1);
            sounds.put("Brushing", R.raw.brushing1);
            sounds.put("Burp", R.raw.burpnew);
            sounds.put("Claps", R.raw.claps1);
            sounds.put("Clock Tik tik", R.raw.clocktiktik1);
            sounds.put("Closing Door", R.raw.closingdoor2);
            sounds.put("Laughing", R.raw.laughbaby2);
            sounds.put("Party Horn", R.raw.partyhorn1);
            sounds.put("Rocket", R.raw.rocketpassingby1);
        } else if (level.equals("medium")) {
            sounds.put("Alarm Tone", R.raw.alarmtone1);
            sounds.put("Boing", R.raw.boing1);
            sounds.put("Brushing", R.raw.brushing1);
            sounds.put("Burp", R.raw.burpnew);
            sounds.put("Claps", R.raw.claps1);
            sounds.put("Clock Tik tik", R.raw.clocktiktik1);
            sounds.put("Closing Door", R.raw.closingdoor2);
            sounds.put("Laughing", R.raw.laughbaby2);
            sounds.put("Party Horn", R.raw.partyhorn1);
            sounds.put("Rocket", R.raw.rocketpassingby1);
            sounds.put("Running", R.raw.running2);
            sounds.put("Beep", R.raw.sfxbeep8);
            sounds.put("Coins Fall", R.raw.sfxcoinsfall1);
            sounds.put("Computer Error", R.raw.sfxcomputererror20);
            sounds.put("Dish fall", R.raw.sfxdishfall2);
            sounds.put("Object Drop", R.raw.sfxobjectdrop26);
            sounds.put("Wind Chime", R.raw.sfxwindchime16);
            sounds.put("Breath", R.raw.singlebreath1);
            sounds.put("Sniff", R.raw.singlesniff);
            sounds.put("Snoring", R.raw.snoringlow1);
        } else if (level.equals("hard")) {
            sounds.put("Alarm Tone", R.raw.alarmtone1);
            sounds.put("Boing", R.raw.boing1);
            sounds.put("Brushing", R.raw.brushing1);
            sounds.put("Burp", R.raw.burpnew);
            sounds.put("Claps", R.raw.claps1);
            sounds.put("Clock Tik tik", R.raw.clocktiktik1);
            sounds.put("Closing Door", R.raw.closingdoor2);
            sounds.put("Laughing", R.raw.laughbaby2);
            sounds.put("Party Horn", R.raw.partyhorn1);
            sounds.put("Rocket", R.raw.rocketpassingby1);
            sounds.put("Running", R.raw.running2);
            sounds.put("Beep", R.raw.sfxbeep8);
            sounds.put("Coins Fall", R.raw.sfxcoinsfall1);
            sounds.put("Computer Error", R.raw.sfxcomputererror20);
            sounds.put("Dish fall", R.raw.sfxdishfall2);
            sounds.put("Object Drop", R.raw.sfxobjectdrop26);
            sounds.put("Wind Chime", R.raw.sfxwindchime16);
            sounds.put("Breath", R.raw.singlebreath1);
            sounds.put("Sniff", R.raw.singlesniff);
            sounds.put("Snoring", R.raw.snoringlow1);
            sounds.put("Splat", R.raw.splat1);
            sounds.put("Spoon Falling", R.raw.spoonfalling1);
            sounds.put("Teeth Chattering", R.raw.teethchattering1);
            sounds.put("Telephone", R.raw.telephonering2);
            sounds.put("Thunder", R.raw.thunder);
            sounds.put("Tongue Sputter", R.raw.toungesputter1);
            sounds.put("Walking", R.raw.walking2);
            sounds.put("Water Drop", R.raw.waterdrop1);
            sounds.put("Whistle Traffice Police", R.raw.whistletrafficpolice2);
            sounds.put("Wind Blowing", R.raw.windblowing1);
        }

        // Draws random indices until size distinct labels are picked. The loop ends because each
        // level's pool is larger than its card count (4 of 10, 6 of 20, 8 of 30). The
        // LinkedHashMap keys and values iterate in insertion order, so pos12 addresses the same
        // entry in both.
        do {
            int pos12 = random.nextInt(sounds.size());
            if (!soundsname.contains(sounds.keySet().toArray()[pos12])) {
                soundsname.add(sounds.keySet().toArray()[pos12].toString());

                selected_sounds.add(Integer.parseInt(sounds.values().toArray()[pos12].toString()));
            }
        } while (soundsname.size() != size);
        // One face image shared by all cards this round.
        img = cardimages[random.nextInt(cardimages.length)];
        // The correct answer is a uniform random card index, for example 0 to 5 on medium.
        pos = random.nextInt(soundsname.size());
        gridAdapter = new GridAdapter(this, soundsname, img);
        gridView.setAdapter(gridAdapter);
        Log.e("imageviewlength", "----------" + imgview.length);

    }

    /**
     * Draws the cards from a label list and one image. Every display choice comes from the
     * activity's level, hidecards, showans, pos and clickedpos, read when each cell is drawn.
     */
    public class GridAdapter extends BaseAdapter {
        ViewHolder viewHolder;
        Context context;
        ArrayList<String> txtarray;
        int img;

        public GridAdapter(Context context, ArrayList<String> txtarray, int img) {
            this.context = context;
            this.txtarray = txtarray;
            // Replaces the activity's random field with a fresh generator.
            random = new Random();
            Log.e("Rightpos", "...." + pos);
            this.img = img;
        }

        @Override
        public int getCount() {
            return txtarray.size();
        }

        @Override
        public Object getItem(int i) {
            // Item and id are both just the cell index.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Cached views of one cell: txt is the label, imageView the face image, imageview1 the
         * image made visible when the card is hidden, and rel the background tinted green or red.
         */
        public class ViewHolder {
            TextView txt;
            ImageView imageView;
            RelativeLayout rel;
            ImageView imageview1;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled cell reuses its holder through the view tag; the holder field is shared
            // by all cells but is reassigned before each use.
            if (view == null) {
                viewHolder = new ViewHolder();
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                view = layoutInflater.inflate(R.layout.soundsynonym_griditem, null);
                viewHolder.txt = (TextView) view.findViewById(R.id.txt);
                viewHolder.imageView = (ImageView) view.findViewById(R.id.imgview);
                viewHolder.imageview1 = (ImageView) view.findViewById(R.id.imgview1);
                viewHolder.rel = (RelativeLayout) view.findViewById(R.id.rel);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Image height shrinks as the card count grows: 30%, 20% or 15% of screen height. For
            // example, easy gives 576 px on a screen 1920 px tall.
            if (level.equals("easy")) {
                ViewGroup.LayoutParams params = viewHolder.imageView.getLayoutParams();
                params.height = (int) (ScreenHeight * 0.30);

                ViewGroup.LayoutParams params1 = viewHolder.imageview1.getLayoutParams();
                params1.height = (int) (ScreenHeight * 0.30);

            } else if (level.equals("medium")) {
                ViewGroup.LayoutParams params = viewHolder.imageView.getLayoutParams();
                params.height = (int) (ScreenHeight * 0.20);
                ViewGroup.LayoutParams params1 = viewHolder.imageview1.getLayoutParams();
                params1.height = (int) (ScreenHeight * 0.20);

            } else {
                ViewGroup.LayoutParams params = viewHolder.imageView.getLayoutParams();
                params.height = (int) (ScreenHeight * 0.15);
                ViewGroup.LayoutParams params1 = viewHolder.imageview1.getLayoutParams();
                params1.height = (int) (ScreenHeight * 0.15);
            }
            viewHolder.txt.setTextSize(25);
            viewHolder.txt.setText(txtarray.get(i));
            // Face-down state during the answer phase: the label and face are hidden and the back
            // is shown.
            if (hidecards) {
                viewHolder.imageView.setImageResource(img);
                viewHolder.imageview1.setVisibility(View.VISIBLE);
                viewHolder.imageView.setVisibility(View.INVISIBLE);
                viewHolder.txt.setVisibility(View.INVISIBLE);
                Log.e("showans", ">>if>>");
            } else if (showans) {
                if (i == pos || i == clickedpos) {
                    viewHolder.imageView.setVisibility(View.VISIBLE);
                    viewHolder.imageView.setImageResource(img);
                    viewHolder.txt.setVisibility(View.VISIBLE);
                    if (i == pos) {
                        viewHolder.rel.setBackgroundColor(getResources().getColor(R.color.green));
                    } else if (i == clickedpos) {
                        viewHolder.rel.setBackgroundColor(getResources().getColor(R.color.red));
                    }
                } else {
                    viewHolder.imageView.setVisibility(View.INVISIBLE);
                    viewHolder.imageview1.setVisibility(View.VISIBLE);
                    viewHolder.txt.setVisibility(View.INVISIBLE);
                }
                Log.e("showans", ">>>>");
            } else {
                viewHolder.imageView.setVisibility(View.VISIBLE);
                viewHolder.imageView.setImageResource(img);
                Log.e("showans", ">>else>>");

            }
            // Records the face image, so the flip animation can address cards by index.
            imgview[i] = viewHolder.imageView;
            // Replaces the text size of 25 set above with one chosen by screen size.
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                viewHolder.txt.setTextSize(35);
            } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                viewHolder.txt.setTextSize(30);
            } else {
                viewHolder.txt.setTextSize(25);
            }

            // Applies the app font to each cell as it is drawn.
            FontChangeCrawler fontChanger = new FontChangeCrawler(context.getAssets(), context.getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) view);
            return view;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Chains the flip animation across the cards: when one card's animation ends the next one
     * starts, and after the last card the target sound plays.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        Log.e("testing", "on animate  end method called");
        // With 4 cards, for example, count runs from 0 to 3 before playmusic is called.
        if (count < imgview.length - 1) {
            count = count + 1;
            animate();

        } else {
            playmusic();
            animation_ended = true;
        }

        Log.e("selected sound", "----" + String.valueOf(selected_sounds.get(pos)));

    }

    /**
     * Clears the previous card's animation and starts the shared animation on the card at count;
     * at count 0 there is no previous card.
     */
    public void animate() {
        if (count != 0) {
            imgview[count - 1].clearAnimation();
        }
        imgview[count].setAnimation(animation);
        imgview[count].startAnimation(animation);
        Log.e("testing", "--animation-->image " + count + "........");
        Log.e("testing", "animate method called");
    }

    /**
     * Runs a fresh flip animation twice on the first card; its end also reports to onAnimationEnd.
     */
    public void animateButtons() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.from_middle);
        animation.setAnimationListener(this);
        animation.setRepeatCount(1);
        animation.setFillAfter(true);
        imgview[0].startAnimation(animation);

    }

    /**
     * Plays the target card's sound. The answer phase starts only when the sound finishes, which
     * restarts the timer and calls showOptions.
     */
    public void playmusic() {
        // Resets the animation chain, so the next chain starts from the first card.
        count = 0;
        Log.e("testing", "play music method called");
        // Releases the previous round's player before a new one is created.
        if (music != null) {
            music.release();
        }
        music = MediaPlayer.create(this, selected_sounds.get(pos));
        Log.e("selectedsound", "----->" + String.valueOf(selected_sounds.get(pos)));
        music.setVolume(100, 100);
        music.start();
        music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                startTimer();
                showOptions();
            }
        });
    }

    /**
     * countDownTimer starts out null, so startTimer must have run at least once before this is
     * called. The remaining time stays in timeLeftInMillisceonds from the last tick.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        ads_bannerAndNativeBanner.adsOnResume();
        // Restarts the countdown only when it is paused, no dialog is open and no sound is
        // playing. While a sound plays, its completion handler restarts the timer instead.
        if (!timerRunning && !IsDialogOpen && !(music != null && music.isPlaying())) {
            startTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();

        // Pausing the countdown keeps the remaining time for onResume.
        if (timerRunning) {
            stopTimer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        // Frees the round's sound player when the activity is destroyed.
        if (music != null) {
            music.release();
            music = null;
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
     * Pauses play and offers a quit dialog: Yes leaves for the tutorial, and Cancel resumes the
     * countdown.
     */
    @Override
    public void onBackPressed() {
        // Halts the flip animation and any sound that is playing.
        animation.cancel();
        if (music != null) {
            music.stop();
        }
        // During the last answer tick (doubleDialog) the press is ignored, so the quit dialog
        // cannot open just as progress_end ends the game.
        if (!doubleDialog) {
            stopTimer();
            // Quitting also saves a higher score.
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
            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), this.getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    LeftvsRight10Activity.this.finish();
                    Intent gameTutorial = new Intent(LeftvsRight10Activity.this, GameTutorial.class);
                    gameTutorial.putExtras(getIntent().getExtras());
                    startActivity(gameTutorial);

                    //Analytics
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });

            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    // Cancel restarts the countdown only if it is stopped, then clears
                    // IsDialogOpen so later resumes may restart the timer.
                    if (!timerRunning) {
                        startTimer();
                    }
                    IsDialogOpen = false;
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            // IsDialogOpen is set only when the dialog is actually shown; no dialog opens on an
            // activity that is finishing.
            if (!isFinishing()) {
                dialog.show();
                IsDialogOpen = true;
            }
        }
    }

    /**
     * True only when there is an active network and it is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Builds the ad request. When the stored googleads_consent_np flag is true, the "npa" extra
     * asks AdMob for non-personalized ads; type 1 then calls Req_AdmobNative.
     */
    void Req_Admob(int type) {

        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }

        if (type == 1) {
            Req_AdmobNative();
        }
    }

    void Req_AdmobNative() {
    }

    /**
     * Time-up path of the answer phase: it locks the grid, reveals the target, and after one
     * second ends the game with the time-up label.
     */
    private void progress_end() {
        gridView.setEnabled(false);
        stopTimer();
        timeUp = true;
        showans = true;
        hidecards = false;

        gridAdapter = new GridAdapter(LeftvsRight10Activity.this, soundsname, img);
        gridView.setAdapter(gridAdapter);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Skips the call if gameOver has already run during the delay.
                if (flag != true) {
                    gameOver();
                }
            }
        }, 1000);
    }

}
