/*
 * Runs a timed card-matching round: a card drawn from 40 is shown in the middle and must be
 * dragged onto whichever of four surrounding targets currently shows that card's symbol. Two
 * main-thread Handlers drive the round: one ticks a progress bar every pBarTime ms, and the other
 * reshuffles which symbol each target shows every swapTime ms. A correct drop adds 10 points and
 * deals a new card with a fresh countdown, while a wrong drop or an expired countdown schedules
 * gameOver after 500 ms. gameOver stores a new high score in shared preferences under the Category
 * extra, picks a sound and emoji from score bands, and opens GameScoreActivity. Lifecycle
 * callbacks and the back dialog stop and restart both Handlers, and a non-null gameOverDialog
 * marks the round as finished.
 */
package com.rendanix.games.mental.math.calculate.quickthinking;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rendanix.games.mental.math.calculate.Ads_BannerAndNativeBanner;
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

public class QuickThinkingActivity4 extends AppCompatActivity {

    public static final String ADMOB_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Number of countdown ticks allowed per card. Counting starts at 0 and the timer expires once
     * time1 passes this value, so a card gets seven ticks before time runs out.
     */
    static int mProgressBarLimit = 6;

    // Index of the card currently shown
    static int cardNumber;
    ImageView mBack;
    RelativeLayout mTopLayout;
    ImageView mMainCard;
    ImageView mDownSym;
    ImageView mLeftSym;
    ImageView mRightSym;
    ImageView mUpSym;
    Handler mSymbolHandler;
    Handler handler1;
    Runnable mSymbolRunnable;
    Runnable runnable1;
    ProgressBar mProgressBar;
    TextView mScore;
    TextView mLblScore;
    ClipData data;
    /**
     * Symbol index (0 to 3) that each of the four targets currently shows. setComponents sets
     * these, and each drop listener compares its own value with mCardsSymbol for the current card.
     */
    int upNum;
    int rightNum;
    int downNum;
    int leftNum;
    /**
     * Milliseconds between symbol reshuffles; setCardImage sets it to 2000 for every difficulty.
     */
    int swapTime = 2000;
    /**
     * Milliseconds between countdown ticks, chosen again for each card by setCardImage. With seven
     * ticks, 850 ms gives about 5.95 s per card and 1050 ms about 7.35 s.
     */
    int pBarTime = 666;
    String level = "";
    boolean timeUp = false;
    /**
     * Running score, raised by 10 for each correct drop and reset to 0 whenever the player leaves
     * through a dialog button.
     */
    int playerSoce = 0;
    Bundle bundle;
    /**
     * Numeric value of the Category extra, used as an index into the mediumlocks array when
     * gameOver picks the score band.
     */
    int position;
    /**
     * Ticks elapsed for the current card. Only setCardImage resets it, not setProgressBar, so a
     * countdown stopped by a pause or the back dialog continues from where it stopped.
     */
    int time1 = 0;
    /**
     * gameOverDialog stays null until gameOver runs. onResume and the back dialog's Cancel button
     * test it and refuse to restart the timers once the round has ended.
     */
    Dialog gameOverDialog = null, backPressDialog = null;
    boolean timerRunning;
    SharedPreferences mSharePrefrence;
    SharedPreferences.Editor editor;
    private final String pref = "MyPref";
    public static boolean IsDialogOpen;
    public static boolean doubleDialog;

    private MediaPlayer gameover_music;
    private MediaPlayer level_unlocked_music;
    private MediaPlayer timeup_music;
    SharedPreferences sharedpreferences;
    String gameData;

    ArrayList<Integer> mSymbolImage = new ArrayList<Integer>();
    /**
     * Parallel to mCardsSymbol: the index chosen by getRandomNumberInRange (0 to 39) selects both
     * the card drawable and its symbol group.
     */
    ArrayList<Integer> mCardsImage = new ArrayList<Integer>();
    ArrayList<Integer> mCardsSymbol = new ArrayList<Integer>();
    /**
     * Screen size in pixels, read in onCreate and used to size the targets and the card.
     */
    int mHeight = 0;
    int mWidth = 0;
    float btnHeight = 0;
    float btnSize = 0;
    /**
     * Carries only the delayed gameOver calls, so the back dialog's Yes button can clear them with
     * one call without touching the timer Handlers.
     */
    Handler stopDialogHandler;
    private AdRequest adRequest;

    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;


    @Override
    protected void onResume() {
        super.onResume();
        stopProgressBar();
        stopCardSwaping();
        // The stop calls above always clear timerRunning, so a restart depends only on whether the
        // back dialog is showing or the game is over. Stopping first means the timer and the
        // shuffling are never posted twice.
        if (!timerRunning && (backPressDialog == null || !backPressDialog.isShowing()) &&
                gameOverDialog == null) {
            setProgressBar();
            symbolChangeEvent();
        }

        // The ads helper is created at the end of onCreate, which always runs before the first
        // onResume, so it is non-null here.
        ads_bannerAndNativeBanner.adsOnResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Only the countdown is halted here. The symbol shuffle stays posted, and onResume removes
        // it and posts it again.
        if (timerRunning) {
            stopProgressBar();
        }
        //pause ads
        ads_bannerAndNativeBanner.adsOnPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending shuffle so setComponents does not run after the activity has been
        // destroyed. Both players created with MediaPlayer.create are then released.
        stopCardSwaping();
        if (gameover_music != null) {
            gameover_music.release();
        }
        if (timeup_music != null) {
            timeup_music.release();
        }
        //cancel ads
        ads_bannerAndNativeBanner.adsOnDestroy();

    }

    /**
     * runnable1 is null until setProgressBar first runs. The flag is cleared even in that case,
     * which onResume relies on.
     */
    private void stopProgressBar() {
        if (runnable1 != null) {
            handler1.removeCallbacks(runnable1);
        }
        timerRunning = false;
    }

    private void stopCardSwaping() {
        if (mSymbolRunnable != null) {
            mSymbolHandler.removeCallbacks(mSymbolRunnable);
        }
    }

    // To set the progress bar
    public void setProgressBar() {
        stopProgressBar();
        runnable1 = new Runnable() {
            @Override
            public void run() {
                if (time1 <= mProgressBarLimit) {
                    time1++;
                    mProgressBar.setProgress(time1);
                    setProgressBar();
                }
                // The tick that raised time1 to 7 has just posted another tick, and
                // stopProgressBar here removes it. The 500 ms delay lets the full bar show before
                // gameOver.
                if (time1 > mProgressBarLimit) {
                    timeUp = true;
                    stopCardSwaping();
                    stopProgressBar();
                    stopDialogHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gameOver();
                        }
                    }, 500);

                }
            }
        };
        handler1.postDelayed(runnable1, pBarTime);
        timerRunning = true;
    }

    // Reshuffles the symbols periodically
    public void symbolChangeEvent() {
        stopCardSwaping();
        mSymbolRunnable = new Runnable() {
            @Override
            public void run() {
                setComponents();
                symbolChangeEvent();
            }
        };
        mSymbolHandler.postDelayed(mSymbolRunnable, swapTime);
    }

    /**
     * Deals the next card and restarts both loops. setCardImage runs at the start of the round and
     * after every correct drop.
     */
    public void setCardImage() {
        ArrayList<String> levels = new ArrayList<>();
        levels.add("easy");
        levels.add("medium");
        levels.add("hard");
        // After shuffling, the entry at index 1 is equally likely to be any of the three
        // difficulties. The level read from the intent in onCreate is therefore replaced on every
        // card.
        Collections.shuffle(levels);
        level = levels.get(1);
        Log.e("mode is - ", level+"");
        if (level.equals("easy")) {
            pBarTime = 1050;
            swapTime = 2000;
        } else if (level.equals("medium")) {
            pBarTime = 1000;
            swapTime = 2000;
        } else {
            pBarTime = 850;
            swapTime = 2000;
        }
        mProgressBar.setMax(mProgressBarLimit);
        // The shuffle loop is restarted before the targets are redrawn, so the new layout stays in
        // place for a full swapTime.
        symbolChangeEvent();
        setComponents();
        timeUp = false;
        // Resetting time1 and the bar before setProgressBar gives the new card its full seven
        // ticks.
        time1 = 0;
        mProgressBar.setProgress(0);
        setProgressBar();
        // Draws an index from 0 to 39 inclusive, covering all 40 cards loaded by init.
        cardNumber = getRandomNumberInRange(0,39);
        mMainCard.setImageResource(mCardsImage.get(cardNumber));
        // Undoes the disabling done by the drop listener that led here.
        setEnablesOfSymbols(true);
    }

    // Display the gameover messsage
    public void gameOver() {
        doubleDialog = false;
        stopProgressBar();

        final Integer[] easyLockIds;
        // The easy lock values are only logged; the score bands below use the medium lock values.
        TypedArray ids = getResources().obtainTypedArray(R.array.easylocks);
        int size = ids.length();
        easyLockIds = new Integer[size];
        for (int i = 0; i < size; i++) {
            easyLockIds[i] = ids.getInteger(i, 0);
        }
        ids.recycle();
        for (int i = 0; i < size; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easyLockIds[i]);
        }
        final Integer[] mediumLockIds;
        ids = getResources().obtainTypedArray(R.array.mediumlocks);
        size = ids.length();
        mediumLockIds = new Integer[size];
        for (int i = 0; i < size; i++) {
            mediumLockIds[i] = ids.getInteger(i, 0);
        }
        ids.recycle();
        for (int i = 0; i < size; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumLockIds[i]);
        }

        int HighScore = mSharePrefrence.getInt(bundle.getString("Category"), 0);
        // The best score is saved before the dialog is built, so the high-score text and
        // GameScoreActivity both read the updated value. Example: stored 40 and score 50 writes
        // 50, and both show 50.
        if ((mSharePrefrence.getInt(bundle.getString("Category"), 0)) < playerSoce) {
            editor.putInt(bundle.getString("Category"), playerSoce);
            editor.commit();
        }

        gameOverDialog = new Dialog(this);
        // Requesting to turn off the title
        gameOverDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        gameOverDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        String language = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", language);
        // Any default language code containing "en" gets the first layout; every other language
        // gets the alternate one.
        if (language.contains("en"))
            gameOverDialog.setContentView(R.layout.custom_dialog_gameover);
        else
            gameOverDialog.setContentView(R.layout.custom_dialog_gameover22);
        ((TextView) gameOverDialog
                .findViewById(R.id.txtScore)).setText("Your Score: "
                + playerSoce);
        ((TextView) gameOverDialog.findViewById(R.id.txtHighScore))
                .setText("Your High Score: "
                        + mSharePrefrence.getInt(
                        bundle.getString("Category"), 0));
        Log.e("txtScore text", ((TextView) gameOverDialog
                .findViewById(R.id.txtScore)).getText().toString());
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.quithink_font_style));
        fontChanger.replaceFonts((ViewGroup) gameOverDialog.findViewById(android.R.id.content));
        // When gameOver was reached by the countdown rather than a wrong drop, the heading becomes
        // the time-up text.
        if (timeUp)
            ((TextView) gameOverDialog.findViewById(R.id.lblGameOver))
                    .setText(getResources().getString(R.string.time_up));
        Integer currentEmoji;
        // Each band limit is a percentage of this category's medium lock value, computed in
        // integer arithmetic with the multiply done first. For example, a lock value of 200 with a
        // percentage of 30 gives 200*30/100 = 60, so a score of 50 lands in the poor band. The
        // bands are tested in order, and anything at or above the better limit falls to best.
        if (this.playerSoce < ((mediumLockIds[position] * getResources().getInteger(R.integer.poor) / 100))) {//in poor/sad category
            TypedArray icons =
                    getResources().obtainTypedArray(R.array.poor_emoji);
            size = icons.length();
            Integer[] emoji_poor = new Integer[size];
            for (int i = 0; i < size; i++) {
                emoji_poor[i] = icons.getResourceId(i, 0);
            }
            icons.recycle();
            // A random emoji is picked from the chosen band's array, and the matching sound is
            // created in the same branch.
            currentEmoji = emoji_poor[new Random().nextInt(size)];
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (this.playerSoce < ((mediumLockIds[position] * getResources().getInteger(R.integer.good) / 100))) {//in good or not happy category
            TypedArray icons =
                    getResources().obtainTypedArray(R.array.good_emoji);
            size = icons.length();
            Integer[] emj_good = new Integer[size];
            for (int i = 0; i < size; i++) {
                emj_good[i] = icons.getResourceId(i, 0);
            }
            icons.recycle();
            currentEmoji = emj_good[new Random().nextInt(size)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (this.playerSoce < ((mediumLockIds[position] * getResources().getInteger(R.integer.better) / 100))) {//better category
            TypedArray icons =
                    getResources().obtainTypedArray(R.array.better_emoji);
            size = icons.length();
            Integer[] emj_bettr = new Integer[size];
            for (int i = 0; i < size; i++) {
                emj_bettr[i] = icons.getResourceId(i, 0);
            }
            icons.recycle();
            currentEmoji = emj_bettr[new Random().nextInt(size)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {//It is in => best category
            TypedArray icons =
                    getResources().obtainTypedArray(R.array.best_emoji);
            size = icons.length();
            Integer[] emj_best = new Integer[size];
            for (int i = 0; i < size; i++) {
                emj_best[i] = icons.getResourceId(i, 0);
            }
            icons.recycle();
            currentEmoji = emj_best[new Random().nextInt(size)];
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }
        ImageView iconimage = (ImageView) gameOverDialog
                .findViewById(R.id.imgEmoji);
        iconimage.setImageResource(currentEmoji);
        // Home only closes this activity. Back also opens GameTutorial with the same extras, and
        // Play Again starts a fresh instance of this activity with them.
        gameOverDialog.findViewById(R.id.btnHome).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gameOverDialog.cancel();
                        playerSoce = 0;
                        finish();
                    }
                });
        gameOverDialog.findViewById(R.id.btnBack).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gameOverDialog.cancel();
                        playerSoce = 0;
                        finish();
                        Intent it = new Intent(
                                QuickThinkingActivity4.this,
                                GameTutorial.class);
                        it.putExtras(getIntent().getExtras());
                        startActivity(it);
                    }
                });
        gameOverDialog.findViewById(R.id.btnPlayAgain).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gameOverDialog.cancel();
                        playerSoce = 0;
                        finish();
                        Intent it = new Intent(QuickThinkingActivity4.this,
                                QuickThinkingActivity4.class);
                        it.putExtras(getIntent().getExtras());
                        Log.e("level", level);
                        startActivity(it);
                    }
                });
        // Cancelling from outside or with the back key is turned off, so the dialog can only close
        // through its buttons.
        gameOverDialog.setCancelable(false);
        gameOverDialog.setCanceledOnTouchOutside(false);
        gameover_music.start();
        // The current score and the stored high score are passed to GameScoreActivity. The stored
        // value already includes any new best written above.
        Intent gameScoreIntent = new Intent(this, GameScoreActivity.class);
        Log.e("GameScore","Score " + playerSoce);
        gameScoreIntent.putExtra("currentscore", playerSoce);
        gameScoreIntent.putExtra("highscore",
                mSharePrefrence.getInt(bundle.getString("Category"), 0));
        startActivity(gameScoreIntent);
        // A static flag, so it stays set across instances of this activity.
        IsDialogOpen = true;
    }

    // IF u Press Back button what would happen
    @Override
    public void onBackPressed() {
        stopProgressBar();

        backPressDialog = new Dialog(this);
        // Requesting to turn off the title
        backPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        backPressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        backPressDialog.setContentView(R.layout.custom_alert_dialog);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.quithink_font_style));
        fontChanger.replaceFonts((ViewGroup) backPressDialog.findViewById(android.R.id.content));

        backPressDialog.findViewById(R.id.btnYes).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Quitting still records a new best score, as gameOver does.
                        if ((mSharePrefrence.getInt(bundle.getString("Category"), 0)) < playerSoce) {
                            editor.putInt(bundle.getString("Category"),
                                    playerSoce);
                            editor.commit();
                        }
                        backPressDialog.cancel();
                        // Drops any gameOver still waiting after a wrong drop or timeout, so it
                        // cannot run after this activity has finished.
                        stopDialogHandler.removeCallbacksAndMessages(null);
                        playerSoce = 0;
                        finish();
                        Intent it = new Intent(QuickThinkingActivity4.this,
                                GameTutorial.class);
                        it.putExtras(getIntent().getExtras());
                        startActivity(it);
                        // Logs the round as incomplete, tagged with the CategorySelected extra.
                        MyApplication.eventAnalytics.trackEvent("Game_Status","incompleted",
                                bundle.getString("CategorySelected"),false, false);
                    }
                });
        backPressDialog.findViewById(R.id.btnCancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        backPressDialog.cancel();
                        // Play resumes only if the round has not ended. time1 is not reset, so the
                        // countdown continues from where it stopped.
                        if (gameOverDialog == null) {
                            symbolChangeEvent();
                            setProgressBar();
                        }
                        // The time-up sound resumes only if it had advanced past the start and is
                        // not currently playing.
                        if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying()) {
                            timeup_music.start();
                        }
                    }
                });

        backPressDialog.setCancelable(false);
        backPressDialog.setCanceledOnTouchOutside(false);
        backPressDialog.show();
    }

    // To initialize all the components
    void init() {
        mTopLayout = (RelativeLayout) findViewById(R.id.topLayout);
        mTopLayout.setBackgroundResource(R.drawable.quickthinking_image_grey_bg);
        bundle = getIntent().getExtras();
        // The Category extra must be a numeric string, since Integer.parseInt throws on anything
        // else.
        position = Integer.parseInt(bundle.getString("Category"));

        mSharePrefrence = getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = mSharePrefrence.edit();

        editor = getSharedPreferences(pref, MODE_PRIVATE).edit();

        mSymbolImage.add(R.drawable.quickthinking_sy1);
        mSymbolImage.add(R.drawable.quickthinking_sy2);
        mSymbolImage.add(R.drawable.quickthinking_sy3);
        mSymbolImage.add(R.drawable.quickthinking_sy4);

        // Loads the drawables quickthinking_cc1 to cc40 by name and gives each block of ten a
        // symbol group. Example: i = 15 is stored at index 14 with group 1, which matches the
        // second symbol drawable.
        for (int i = 1; i <= 40; i++) {
            int id = getResources().getIdentifier("quickthinking_cc" + i, "drawable", getPackageName());
            mCardsImage.add(id);
            if ((i >= 1) && (i <= 10)) {
                mCardsSymbol.add(0);
            } else if ((i >= 11) && (i <= 20)) {
                mCardsSymbol.add(1);
            } else if ((i >= 21) && (i <= 30)) {
                mCardsSymbol.add(2);
            } else if ((i >= 31) && (i <= 40)) {
                mCardsSymbol.add(3);
            }
            Log.d("isdoof", "i=" + i + ",po=" + (i / 10));
        }

        mMainCard = (ImageView) findViewById(R.id.maincard);
        mUpSym = (ImageView) findViewById(R.id.sym1);
        mLeftSym = (ImageView) findViewById(R.id.sym2);
        mRightSym = (ImageView) findViewById(R.id.sym3);
        mDownSym = (ImageView) findViewById(R.id.sym4);
        mBack = (ImageView) findViewById(R.id.imgBack);
        mScore = (TextView) findViewById(R.id.scorenum);
        mLblScore = (TextView) findViewById(R.id.lblScore);
        mScore.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Alegreya-Regular.ttf"));
        mLblScore.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Alegreya-Regular.ttf"));
        mProgressBar = (ProgressBar) findViewById(R.id.pgbar);
        // Created on the main thread, so the countdown, the shuffle and the delayed gameOver all
        // run on the UI thread and can update views directly.
        mSymbolHandler = new Handler();
        handler1 = new Handler();
        Context ctx = getBaseContext();
        sharedpreferences = getSharedPreferences("QuickThinkingActivity4", Context.MODE_PRIVATE);
        // Created once per activity and released in onDestroy.
        timeup_music = MediaPlayer.create(this, R.raw.timeup5sec);
        timeup_music.setVolume(100, 100);

        stopDialogHandler = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_card_swap);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mHeight = metrics.heightPixels;
        mWidth = metrics.widthPixels;
        init();
        level = getIntent().getStringExtra("level");
        setCardImage();
        // setProgressBar cancels the tick setCardImage just posted before posting its own, so only
        // one tick is queued.
        setProgressBar();

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBack.getLayoutParams();
        // The back image is sized to a twelfth of the screen width, for example 90 px on a 1080 px
        // wide screen.
        lp.height = mWidth / 12;
        lp.width = mWidth / 12;
        mBack.setLayoutParams(lp);

        mMainCard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press on the card starts a platform drag with the card as the shadow.
                // Returning true consumes every touch event on it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    data = ClipData.newPlainText("", "");
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                            mMainCard);
                    mMainCard.startDrag(data, shadowBuilder, mMainCard, 0);
                    mMainCard.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        // Returning true for every event, including ACTION_DRAG_STARTED, is what lets this target
        // receive the later ACTION_DROP.
        mUpSym.setOnDragListener(new View.OnDragListener() {
            public boolean onDrag(View view, DragEvent dragEvent) {
                final int action = dragEvent.getAction();
                switch (action) {
                    case DragEvent.ACTION_DRAG_ENTERED:
                        break;
                    case DragEvent.ACTION_DRAG_EXITED:
                        break;
                    case DragEvent.ACTION_DROP:
                        // Targets are disabled on any drop; setCardImage enables them again after
                        // a correct one.
                        setEnablesOfSymbols(false);
                        // A drop scores only if this target's symbol matches the card's group and
                        // the countdown has not expired.
                        if ((upNum == mCardsSymbol.get(cardNumber)) && (time1 <= mProgressBarLimit)) {
                            playerSoce += 10;
                            mScore.setText(playerSoce + "");
                            setCardImage();
                        } else {
                            // Once time1 has passed the limit, the timeout path has already
                            // scheduled gameOver, so no second call is queued here.
                            if (time1 <= mProgressBarLimit)
                                wrongChoice();
                        }
                        break;
                }
                return true;
            }
        });

        // Same handling as the up target, matched against downNum.
        mDownSym.setOnDragListener(new View.OnDragListener() {
            public boolean onDrag(View v, DragEvent event) {
                final int action = event.getAction();
                switch (action) {
                    case DragEvent.ACTION_DRAG_ENTERED:
                        break;
                    case DragEvent.ACTION_DRAG_EXITED:
                        break;
                    case DragEvent.ACTION_DROP:
                        setEnablesOfSymbols(false);
                        if ((downNum == mCardsSymbol.get(cardNumber)) && (time1 <= mProgressBarLimit)) {
                            playerSoce += 10;
                            mScore.setText(playerSoce + "");
                            setCardImage();
                        } else {
                            if (time1 <= mProgressBarLimit)
                                wrongChoice();
                        }
                        break;
                }
                return true;
            }
        });

        // Same handling as the up target, matched against leftNum.
        mLeftSym.setOnDragListener(new View.OnDragListener() {
            public boolean onDrag(View v, DragEvent event) {
                final int action = event.getAction();
                switch (action) {
                    case DragEvent.ACTION_DRAG_ENTERED:
                        break;
                    case DragEvent.ACTION_DRAG_EXITED:
                        break;
                    case DragEvent.ACTION_DROP:
                        setEnablesOfSymbols(false);
                        if ((leftNum == mCardsSymbol.get(cardNumber)) && (time1 <= mProgressBarLimit)) {
                            playerSoce += 10;
                            mScore.setText(playerSoce + "");
                            setCardImage();
                        } else {
                            if (time1 <= mProgressBarLimit)
                                wrongChoice();
                        }
                        break;
                }
                return true;
            }
        });

        // Same handling as the up target, matched against rightNum.
        mRightSym.setOnDragListener(new View.OnDragListener() {
            public boolean onDrag(View v, DragEvent event) {
                final int action = event.getAction();
                switch (action) {
                    case DragEvent.ACTION_DRAG_ENTERED:
                        break;
                    case DragEvent.ACTION_DRAG_EXITED:
                        break;
                    case DragEvent.ACTION_DROP:
                        setEnablesOfSymbols(false);
                        if ((rightNum == mCardsSymbol.get(cardNumber)) && (time1 <= mProgressBarLimit)) {
                            playerSoce += 10;
                            mScore.setText(playerSoce + "");
                            setCardImage();

                        } else {
                            if (time1 <= mProgressBarLimit)
                                wrongChoice();
                        }
                        break;
                }
                return true;
            }
        });
        // Sizes are fractions of the screen height. Tablets use height/6.5 for each target and
        // height/3 for the card.
        if ((getApplicationContext().getResources().getConfiguration()
                .screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            Log.d("qqq1111", "10inch");
            btnHeight = 6.5f;
            setImgSizeData(btnHeight, mUpSym);
            setImgSizeData(btnHeight, mDownSym);
            setImgSizeData(btnHeight, mLeftSym);
            setImgSizeData(btnHeight, mRightSym);
            btnHeight = 3f;
            setImgSizeData(btnHeight, mMainCard);
            mLblScore.setTextSize(getResources().getInteger(R.integer.textsize10scorelabel));
            mScore.setTextSize(getResources().getInteger(R.integer.textsize10scoretext));
        } else if ((getApplicationContext().getResources().getConfiguration()
                .screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            Log.d("qqq1111", "7inch");
            btnHeight = 6.5f;
            setImgSizeData(btnHeight, mUpSym);
            setImgSizeData(btnHeight, mDownSym);
            setImgSizeData(btnHeight, mLeftSym);
            setImgSizeData(btnHeight, mRightSym);
            btnHeight = 3f;
            setImgSizeData(btnHeight, mMainCard);
            mLblScore.setTextSize(getResources().getInteger(R.integer.textsize7scorelabel));
            mScore.setTextSize(getResources().getInteger(R.integer.textsize7scoretext));
        } else {
            Log.d("qqq1111", "5inch");
            btnHeight = 5f;
            btnSize = 45.5f;
            // On screens where the height exceeds the width by less than 200 px, the targets
            // shrink to height/6. Example: 1920x1080 gives 840, so the targets stay at 1920/5 =
            // 384 px.
            if ((mHeight - mWidth) < 200) {
                btnHeight = 6.0f;
            }
            setImgSizeData(btnHeight, mUpSym);
            setImgSizeData(btnHeight, mDownSym);
            setImgSizeData(btnHeight, mLeftSym);
            setImgSizeData(btnHeight, mRightSym);
            btnHeight = 4f;
            // Under the same test, the card shrinks from height/4 to height/5.
            if ((mHeight - mWidth) < 200) {
                btnHeight = 5.0f;
            }
            setImgSizeData(btnHeight, mMainCard);
            mLblScore.setTextSize(getResources().getInteger(R.integer.textsize5scorelabel));
            mScore.setTextSize(getResources().getInteger(R.integer.textsize5scoretext));
        }

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        //container bottom or top etc...
        LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.adslayoutq2);
        // ad container
        FrameLayout adContainerView = (FrameLayout) findViewById(R.id.fl_adplaceholder);

        // Loads a native ad and a banner into the two containers found above. This activity
        // forwards its resume, pause and destroy events to the helper.
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();

        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, nativeAdContainer, adContainerView);
    }

    /**
     * Builds a default request unless the stored consent flag is set. In that case it adds the
     * npa=1 extra, which AdMob reads as a request for non-personalized ads.
     */
    void Req_Admob(int i) {
        if (!mSharePrefrence.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_PERSNAL");

        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            //NON_PERSONALIZED
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

        }
        if (i == 1)
            Req_AdmobNative();

    }

    void Req_AdmobNative(){
    }

    /**
     * Sets the enabled state of all four targets together.
     */
    public void setEnablesOfSymbols(Boolean status) {
        mUpSym.setEnabled(status);
        mDownSym.setEnabled(status);
        mLeftSym.setEnabled(status);
        mRightSym.setEnabled(status);
    }

    /**
     * Reports true only when an active network exists and is connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }

    /**
     * Both width and height are taken from the screen height, so the view is always square.
     * Example: 1920 / 5 gives 384 px on each side.
     */
    private void setImgSizeData(float devidedby, ImageView btn) {
        ViewGroup.LayoutParams lp = btn.getLayoutParams();
        lp.height = (int) (mHeight / devidedby);
        lp.width = (int) (mHeight / devidedby);
        Log.d("tu11111", "h=" + lp.height);
        btn.setLayoutParams(lp);
    }

    /**
     * Stops both loops at once, so the targets freeze for the 500 ms before gameOver runs. The
     * call goes through stopDialogHandler so the back dialog can cancel it.
     */
    public void wrongChoice() {
        stopCardSwaping();
        stopProgressBar();
        stopDialogHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gameOver();
            }
        }, 500);
    }

    /**
     * Shuffles the four symbol indices and deals one to each target, so every symbol appears
     * exactly once and exactly one target matches the current card. Example: an order of 2, 0, 3,
     * 1 puts symbol 2 on up, so a card at index 20 to 29 must go up.
     */
    public void setComponents() {
        ArrayList<Integer> timelist = new ArrayList<>();
        timelist.add(0);
        timelist.add(1);
        timelist.add(2);
        timelist.add(3);
        Collections.shuffle(timelist);
        upNum = timelist.get(0);
        mUpSym.setImageResource(mSymbolImage.get(timelist.get(0)));
        rightNum = timelist.get(1);
        mRightSym.setImageResource(mSymbolImage.get(timelist.get(1)));
        downNum = timelist.get(2);
        mDownSym.setImageResource(mSymbolImage.get(timelist.get(2)));
        leftNum = timelist.get(3);
        mLeftSym.setImageResource(mSymbolImage.get(timelist.get(3)));
    }

    /**
     * Returns a value from min to max inclusive. Example: (0, 39) calls nextInt(40) and yields 0
     * to 39. It throws unless min is below max.
     */
    private static int getRandomNumberInRange(int min, int max) {

        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }

        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
