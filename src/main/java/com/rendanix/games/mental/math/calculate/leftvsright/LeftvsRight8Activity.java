/*
 * Runs a memory game one question at a time. A row of distinct shape images is shown first. It is
 * then replaced by a shuffled copy, which the player drags one piece at a time into a row of empty
 * slots to rebuild the first order. One long CountDownTimer ticking every 500 ms drives both
 * phases: timeCounter marks when the current phase began, canShowOptions tells which phase is
 * active, and the progress bar shows how many half-seconds of that phase have passed. A fully
 * correct row adds 10 points and calls setQuestion for the next question, while a wrong row or an
 * expired answer phase shows the correct order and calls gameOver. Lifecycle, focus and back-press
 * handlers stop and restart the timer, using IsDialogOpen and flag to keep it stopped once a
 * dialog or game over has taken control.
 */
package com.rendanix.games.mental.math.calculate.leftvsright;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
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
import android.view.DragEvent;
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
import java.util.Locale;
import java.util.Random;

public class LeftvsRight8Activity extends AppCompatActivity {

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Counts answer slots that match the target order. It is reset only by hideOptions, and being
     * static it is shared by every instance of this activity.
     */
    public static int count;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    private int height, width;
    private Bundle bundle;
    /**
     * Total length handed to each new CountDownTimer. onTick overwrites it with the remaining
     * time, so a timer restarted after a pause continues from where the previous one stopped
     * rather than from the full length.
     */
    private long timeLeftInMillisceonds = 60001000; // millis
    /**
     * Value of timeLeftInMillisceonds when the current phase began, so elapsed phase time is
     * timeCounter minus timeLeftInMillisceonds. For example, with timeCounter at 60001000 and a
     * tick reporting 59998500, the phase has run 2500 ms, or 5 half-second steps on the progress
     * bar.
     */
    private long timeCounter = 60001000;
    /**
     * True during the memorize phase and false during the answer phase. hideOptions and
     * showOptions flip it, and onTick reads it to choose which duration applies.
     */
    private boolean canShowOptions;
    /**
     * setQuestion overwrites both durations with the level's value before it starts any timer, so
     * these initial values are never used for timing.
     */
    private int timeForQuestionDisplay = 2000;
    private int timeForOptionsDisplay = 3000;
    private int Score = 0;
    private SharedPreferences sharedPreferences;
    private final String pref = "MyPref";
    private SharedPreferences.Editor editor;
    private CountDownTimer countDownTimer;
    boolean timerRunning;
    GridView gridView1, gridView2, gridView3;
    TextView txtques;
    Random random;

    GridAdapter gridAdapter;
    GridAdapter1 gridAdapter1;
    /**
     * shapes holds the target order of drawable ids and shapesshuffled the same ids in the order
     * offered for dragging. In shapesans, each answer slot starts as its own index and becomes a
     * drawable id once a shape is dropped on it.
     */
    ArrayList<Integer> shapes, shapesans, coloraaray, shapesshuffled;
    public TextView txtScore;
    /**
     * no_ofshapes is the row length for the current question. position is the parsed Category
     * extra, used for background lookups and as the index into the mediumlocks array in gameOver.
     */
    int no_ofshapes, position;
    ImageView selectedImage;

    Integer[] images =
            {
                    R.drawable.leftvsright_arrow,
                    R.drawable.leftvsright_blast,
                    R.drawable.leftvsright_blast2,
                    R.drawable.leftvsright_blob,
                    R.drawable.leftvsright_bolt,
                    R.drawable.leftvsright_circle,
                    R.drawable.leftvsright_club,
                    R.drawable.leftvsright_diamond,
                    R.drawable.leftvsright_drop,
                    R.drawable.leftvsright_five,
                    R.drawable.leftvsright_heart,
                    R.drawable.leftvsright_hexagonreorder,
                    R.drawable.leftvsright_moon,
                    R.drawable.leftvsright_paw,
                    R.drawable.leftvsright_pointed,
                    R.drawable.leftvsright_puzzle1,
                    R.drawable.leftvsright_puzzle2,
                    R.drawable.leftvsright_puzzle3,
                    R.drawable.leftvsright_puzzle4,
                    R.drawable.leftvsright_round,
                    R.drawable.leftvsright_roundedsquare,
                    R.drawable.leftvsright_sign,
                    R.drawable.leftvsright_spade,
                    R.drawable.leftvsright_spark,
                    R.drawable.leftvsright_starreorder,
                    R.drawable.leftvsright_ultatriangle,
                    R.drawable.leftvsright_wildpaw
            };

    /**
     * A level draws its row length at random from its two-entry array, so easy rows hold 3 or 4
     * shapes, medium 4 or 5, and hard 5 or 6.
     */
    Integer[] easy_noofshapes = {3, 4};
    Integer[] medium_noofshapes = {4, 5};
    Integer[] hard_noofshapes = {5, 6};
    /**
     * Read by GridAdapter when it binds a cell, so it must be set before the adapter is built for
     * drag listeners to be attached. It is true only from showOptions until hideOptions or
     * progress_end clears it.
     */
    Boolean setTouchlistener = false;
    String tag = "";
    /**
     * Becomes true once every answer slot holds a drawable id instead of its own index.
     */
    Boolean allgridfilled = false;
    /**
     * Set when the back dialog is shown or gameOver runs. While it is true, onResume, focus regain
     * and setQuestion do not start the timer.
     */
    private boolean IsDialogOpen = false;
    private String level = "";
    /**
     * Set by gameOver, so progress_end's delayed call and the back dialog's Cancel button do
     * nothing once the game has ended.
     */
    private boolean flag = false;
    /**
     * Set by progress_end so the game-over dialog labels the result with the time-up text.
     */
    private boolean timeUp = false;
    /**
     * True only while the answer phase sits on its last progress step. onBackPressed ignores
     * presses while it is set, so the exit dialog cannot open just as the time-up path is about to
     * run.
     */
    private boolean doubleDialog = false;
    private ProgressBar progressBar;
    private MediaPlayer gameover_music;

    // Admob Implementation
    AdRequest adRequest;
    private MediaPlayer level_unlocked_music;

    /**
     * Builds the AdRequest. When the stored consent flag is true, the request carries the "npa"
     * extra set to "1"; otherwise a plain request is built. Passing nativ as 1 also calls
     * Req_AdmobNative.
     */
    void Req_Admob(final int nativ) {

        // getBoolean returns false when the preference was never written, so the plain request is
        // the default.
        boolean nonPersonalizedAds = sharedPreferences.getBoolean("googleads_consent_np", false);

        if (nonPersonalizedAds == false) {
            adRequest = new AdRequest.Builder()
                    .build();

            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        if (nativ == 1) {
            Req_AdmobNative();
        }

    }

    void Req_AdmobNative() {

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leftvs_right8);

        gridView1 = findViewById(R.id.grid1);
        gridView2 = findViewById(R.id.grid2);
        gridView3 = findViewById(R.id.grid3);
        txtques = findViewById(R.id.txtques);
        // Screen size in pixels must be read before init and the adapters run, because they size
        // the progress bar and grid cells from height.
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
        Log.e("Screen height: ", height + "");
        Log.e("Screen Width: ", width + "");

        // The launching intent must carry extras. Category must be a numeric string because it is
        // parsed here, and its raw text is also the high-score key. setQuestion replaces the level
        // read here with a random one.
        bundle = getIntent().getExtras();
        level = bundle.getString("level");
        position = Integer.parseInt(bundle.getString("Category"));
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));
        flag = false;
        IsDialogOpen = false;

        // init must run before setQuestion, since it creates the preferences editor and finds
        // progressBar, which setQuestion and the timer use.
        init();
        setQuestion();

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        // MobileAds initialization is started with an empty completion callback; the ad loading
        // below does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.adsLayout);

        // Native Ads placeholder
        FrameLayout fl_adplaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);

        //Load Native Ads from Admob
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, nativeAdContainer, fl_adplaceholder);

        // The result of the connectivity check is not used here.
        isNetworkAvailable();

    }

    /**
     * Starts a new question. It picks a level, sets both phase durations, starts the timer if none
     * runs and no dialog is open, builds a fresh row through hideOptions, and makes the memorize
     * phase count from the current remaining time.
     */
    public void setQuestion() {

        ArrayList<String> storeString = new ArrayList<String>();
        storeString.add("easy");
        storeString.add("medium");
        storeString.add("hard");
        // Shuffling three names and taking index 1 gives each level an equal chance on every
        // question, independent of the level passed in the extras.
        Collections.shuffle(storeString);
        level = storeString.get(1);
        Log.e("mode is - ", level + "");
        if (level.equals("easy")) {
            // For easy, each phase lasts 4500 ms, which is a progress bar maximum of 9 half-second
            // steps.
            timeForQuestionDisplay = 4500;
            timeForOptionsDisplay = 4500;
        } else if (level.equals("medium")) {
            timeForQuestionDisplay = 6000;
            timeForOptionsDisplay = 6000;
        } else if (level.equals("hard")) {
            timeForQuestionDisplay = 8000;
            timeForOptionsDisplay = 8000;
        }
        if (!timerRunning && !IsDialogOpen)
            startTimer();
        hideOptions();
        // Marks the start of the new memorize phase, so onTick measures its elapsed time from this
        // point.
        timeCounter = timeLeftInMillisceonds;
        // Clears a flag that a previous answer phase may have left set, so back presses work
        // again.
        doubleDialog = false;
        progressBar.setMax(timeForQuestionDisplay / 500);
    }

    /**
     * Handles the expiry of the answer phase. It stops new drag listeners and the timer, marks
     * time up, shows the correct order in gridView3, and calls gameOver one second later.
     */
    private void progress_end() {
        setTouchlistener = false;
        stopTimer();
        timeUp = true;
        gridView3.setVisibility(View.VISIBLE);
        gridAdapter = new GridAdapter(LeftvsRight8Activity.this, shapes);
        gridView3.setAdapter(gridAdapter);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // flag is set by gameOver, so if another path already ended the game within that
                // second it is not run twice.
                if (!flag) {
                    gameOver();
                }
            }
        }, 1000);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            if (timerRunning) {
                stopTimer();
            }
        } else {
            if (!timerRunning) {
                if (!IsDialogOpen)
                    startTimer();
            }
        }
    }

    /**
     * Loads preferences, sizes the progress bar, scales text and the back button for xlarge and
     * large screens, and sends the back button through onBackPressed. It depends on height having
     * been read first.
     */
    private void init() {

        sharedPreferences = getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        progressBar = findViewById(R.id.progressBar);
        ViewGroup.LayoutParams params = progressBar.getLayoutParams();
        // The existing params are changed in place to 2% of the screen height; on a
        // 1920-pixel-high screen that is 38 pixels after truncation.
        params.height = (int) (height * 0.02);
        txtScore = (TextView) findViewById(R.id.txtScore);

        //screen size checking
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

            txtques.setTextSize(35);
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(39);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(36);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(26);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(36);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics()));
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics()));

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 60);

            // The ad container is pinned to the bottom of its parent with a fixed height of 160
            // dp.
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics())));
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(layoutParams1);

        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

            txtques.setTextSize(30);
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(31);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(30);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(21);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(30);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics()));
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics()));

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 45);

            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics())));
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(layoutParams1);

        } else {
            txtques.setTextSize(25);
        }

        // Routes the on-screen back button through onBackPressed, so it shows the same exit dialog
        // as the system back key.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Creates and starts a new CountDownTimer over the remaining time, ticking every 500 ms.
     * Callers first check timerRunning or call stopTimer, so only the timer stored in
     * countDownTimer is ticking.
     */
    public void startTimer() {

        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long l) {

                // Saving the remaining time on each tick is what lets a later startTimer resume
                // instead of starting over.
                timeLeftInMillisceonds = l;
                if (canShowOptions) {
                    progressBar.setMax(timeForQuestionDisplay / 500);
                    // The switch happens only after strictly more than timeForQuestionDisplay has
                    // elapsed. For easy with timeCounter at 60001000, the first tick below
                    // 59996500 reveals the answer phase.
                    if (timeLeftInMillisceonds < (timeCounter - timeForQuestionDisplay)) {
                        // Resetting the phase start here makes the answer phase count its own
                        // duration from this tick.
                        timeCounter = timeLeftInMillisceonds;
                        showOptions();
                        progressBar.setProgress(timeForQuestionDisplay / 500);
                    } else {
                        // The int cast applies to the difference before the division, so the
                        // result is whole half-seconds elapsed; for example, 1700 ms gives 3.
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 500);
                    }
                } else {
                    progressBar.setMax(timeForOptionsDisplay / 500);
                    // Once the answer phase runs past its duration, the bar is filled and
                    // progress_end ends the round.
                    if (timeLeftInMillisceonds < (timeCounter - timeForOptionsDisplay)) {
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 500);
                        progress_end();
                    } else if (progressBar.getProgress() == ((timeForOptionsDisplay / 500) - 1)) {
                        doubleDialog = true;
                    } else {
                        doubleDialog = false;
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 500);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Reached only if the whole long countdown runs out.
                gameOver();
            }
        }.start();
        timerRunning = true;
    }

    /**
     * Ends the game. It sets flag, stops the timer, saves a new high score, prepares the result
     * dialog with a tier chosen from the score, plays the tier's sound and opens
     * GameScoreActivity. IsDialogOpen is set last so lifecycle callbacks no longer restart the
     * timer.
     */
    private void gameOver() {

        doubleDialog = false;
        flag = true;
        stopTimer();

        final Dialog dialog = new Dialog(LeftvsRight8Activity.this);
        // The easylocks values are read into resIds1 and only logged.
        TypedArray easylock = this.getResources().obtainTypedArray(R.array.easylocks);
        Integer[] resIds1 = new Integer[easylock.length()];
        int length1 = resIds1.length;
        for (int i1 = 0; i1 < length1; ++i1) {
            resIds1[i1] = easylock.getInteger(i1, 0);
        }
        easylock.recycle();
        for (int m = 0; m < resIds1.length; m++) {
            Log.v("%%%%", "EasyLock id " + m + " is " + resIds1[m]);
        }


        // The mediumlocks entry at position is the reference value that the score tiers below are
        // computed from.
        TypedArray mediumlock = this.getResources().obtainTypedArray(R.array.mediumlocks);
        Integer[] resIds2 = new Integer[mediumlock.length()];
        int length2 = resIds2.length;
        for (int i2 = 0; i2 < length2; ++i2) {
            resIds2[i2] = mediumlock.getInteger(i2, 0);
        }
        mediumlock.recycle();
        for (int m = 0; m < resIds2.length; m++) {
            Log.v("%%%%", "MediumLock id " + m + " is " + resIds2[m]);
        }
        // The high score is stored under the raw Category string with a default of 0. It is
        // replaced only when beaten, and commit writes it before continuing.
        int previousHS = sharedPreferences.getInt(bundle.getString("Category"), 0);
        if (previousHS < Score) {

            editor.putInt(bundle.getString("Category"), Score);
            editor.commit();
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog layout is chosen by whether the default language code contains "en".
        String currentLanguage = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", currentLanguage);
        if (currentLanguage.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        TextView txtScoredialog = (TextView) dialog.findViewById(R.id.txtScore);
        txtScoredialog.setText("Your Score: " + Score);

        TextView txtHighScore = (TextView) dialog.findViewById(R.id.txtHighScore);
        // The high score is read back after the update above, so it shows the new score when the
        // player has just beaten the old one.
        txtHighScore.setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));

        Log.e("txtScore text", ((TextView) dialog.findViewById(R.id.txtScore)).getText().toString());

        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        if (timeUp) {
            TextView lblGameOver = (TextView) dialog.findViewById(R.id.lblGameOver);
            lblGameOver.setText(getResources().getString(R.string.time_up));
        }
        // Each tier threshold is mediumlocks[position] times a percentage over 100, using integer
        // arithmetic with the multiplication done first. For example, an entry of 200 with a poor
        // value of 25 puts scores below 50 in the poor tier. The good and better thresholds are
        // checked next, and anything else falls in the best tier.
        if (Score < ((resIds2[position] * getResources().getInteger(R.integer.poor) / 100))) {
            TypedArray is = getResources().obtainTypedArray(R.array.poor_emoji);
            Integer[] imageIDs1 = new Integer[is.length()];
            for (int i = 0, n = is.length(); i < n; i++) {
                int imageId = is.getResourceId(i, 0);
                imageIDs1[i] = imageId;
            }
            is.recycle();
            Random r = new Random();
            // nextInt needs a non-empty emoji array, so each tier's array must hold at least one
            // entry.
            int i = r.nextInt(imageIDs1.length);
            ImageView emojievent = (ImageView) dialog.findViewById(R.id.imgEmoji);
            emojievent.setImageResource(imageIDs1[i]);
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (Score < ((resIds2[position] * getResources().getInteger(R.integer.good) / 100))) {
            TypedArray is = getResources().obtainTypedArray(R.array.good_emoji);
            Integer[] imageIDs1 = new Integer[is.length()];
            for (int i = 0, n = is.length(); i < n; i++) {
                int imageId = is.getResourceId(i, 0);
                imageIDs1[i] = imageId;
            }
            is.recycle();
            Random r = new Random();
            int i = r.nextInt(imageIDs1.length);
            ImageView emojievent = (ImageView) dialog.findViewById(R.id.imgEmoji);
            emojievent.setImageResource(imageIDs1[i]);
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (Score < ((resIds2[position] * getResources().getInteger(R.integer.better) / 100))) {
            TypedArray is = getResources().obtainTypedArray(R.array.better_emoji);
            Integer[] imageIDs1 = new Integer[is.length()];
            for (int i = 0, n = is.length(); i < n; i++) {
                int imageId = is.getResourceId(i, 0);
                imageIDs1[i] = imageId;
            }
            is.recycle();
            Random r = new Random();
            int i = r.nextInt(imageIDs1.length);
            ImageView emojievent = (ImageView) dialog.findViewById(R.id.imgEmoji);
            emojievent.setImageResource(imageIDs1[i]);
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {
            TypedArray is = getResources().obtainTypedArray(R.array.best_emoji);
            Integer[] imageIDs1 = new Integer[is.length()];
            for (int i = 0, n = is.length(); i < n; i++) {
                int imageId = is.getResourceId(i, 0);
                imageIDs1[i] = imageId;
            }
            is.recycle();
            Random r = new Random();
            int i = r.nextInt(imageIDs1.length);
            ImageView emojievent = (ImageView) dialog.findViewById(R.id.imgEmoji);
            emojievent.setImageResource(imageIDs1[i]);
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }


        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                LeftvsRight8Activity.this.finish();

            }
        });

        // Closes this activity and reopens GameTutorial with the same extras.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                LeftvsRight8Activity.this.finish();
                Intent intent = new Intent(LeftvsRight8Activity.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });

        // Restarts this activity with the same extras, so the new instance begins with Score at 0.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                LeftvsRight8Activity.this.finish();
                Intent intent = new Intent(LeftvsRight8Activity.this, LeftvsRight8Activity.class);
                intent.putExtras(getIntent().getExtras());
                Log.e("level", level);
                startActivity(intent);
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Every tier branch above assigns gameover_music, so it is set when start is called here.
        gameover_music.start();

        // The results are passed to GameScoreActivity as the "currentscore" and "highscore"
        // extras.
        Intent intent = new Intent(LeftvsRight8Activity.this, GameScoreActivity.class);
        intent.putExtra("currentscore", Score);
        intent.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(intent);

        IsDialogOpen = true;
    }

    /**
     * Switches to the answer phase. It shows the shuffled ids in gridView1 with drag listeners and
     * a row of empty slots in gridView2.
     */
    private void showOptions() {

        canShowOptions = false;
        txtques.setText(getResources().getString(R.string.reorder_screen2));
        gridView1.setEnabled(true);
        gridView2.setVisibility(View.VISIBLE);
        Collections.shuffle(shapesshuffled);
        // Must be set before the adapter is created, since GridAdapter decides at bind time
        // whether to attach the touch listener.
        setTouchlistener = true;
        gridAdapter = new GridAdapter(LeftvsRight8Activity.this, shapesshuffled);
        gridView1.setAdapter(gridAdapter);


        // Each slot starts holding its own index 0 to n-1, and the drop handler treats any value
        // below no_ofshapes as an empty slot. This relies on hideOptions having replaced shapesans
        // with an empty list.
        for (int i = 0; i < no_ofshapes; i++) {
            shapesans.add(i);
        }
        gridAdapter1 = new GridAdapter1(LeftvsRight8Activity.this, shapesans);
        gridView2.setAdapter(gridAdapter1);


    }

    /**
     * Begins the memorize phase of a new question. It resets per-question state, hides the answer
     * and reveal grids, picks the row length from the level, and shows a fresh row of distinct
     * shapes in gridView1.
     */
    private void hideOptions() {

        gridView2.setBackgroundColor(getResources().getColor(R.color.white));

        canShowOptions = true;
        allgridfilled = false;
        // count is reset here only, so matches from the previous question are cleared before the
        // next row is checked.
        count = 0;
        gridView1.setEnabled(false);
        gridView2.setVisibility(View.GONE);
        gridView3.setVisibility(View.GONE);
        gridView3.setEnabled(false);
        setTouchlistener = false;

        random = new Random();
        shapes = new ArrayList<>();
        shapesans = new ArrayList<>();
        coloraaray = new ArrayList<>();
        shapesshuffled = new ArrayList<>();

        txtques.setText(getResources().getString(R.string.reorder_screen1));

        if (level.equals("easy")) {
            no_ofshapes = easy_noofshapes[random.nextInt(easy_noofshapes.length)];
        } else if (level.equals("medium")) {
            no_ofshapes = medium_noofshapes[random.nextInt(medium_noofshapes.length)];
        } else if (level.equals("hard")) {
            no_ofshapes = hard_noofshapes[random.nextInt(hard_noofshapes.length)];
        }
        // Setting the column count to the row length keeps every shape of a grid on a single row.
        gridView1.setNumColumns(no_ofshapes);
        gridView2.setNumColumns(no_ofshapes);
        gridView3.setNumColumns(no_ofshapes);

        // Random indexes are drawn until no_ofshapes distinct ids are collected. The loop ends
        // because images holds far more entries than the longest row. Both lists receive the same
        // order, and showOptions shuffles the second one later.
        do {
            int k = random.nextInt(images.length);
            if (!shapes.contains(images[k])) {
                shapes.add(images[k]);
                shapesshuffled.add(images[k]);
            }
        }
        while (shapes.size() != no_ofshapes);


        gridAdapter = new GridAdapter(LeftvsRight8Activity.this, shapes);
        gridView1.setAdapter(gridAdapter);

    }

    /**
     * countDownTimer is first assigned by the startTimer call that setQuestion makes during
     * onCreate, so later callers always find a timer to cancel.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        // Restarts the timer after a pause unless it is already running or a dialog is open.
        if (!timerRunning) {
            if (!IsDialogOpen)
                startTimer();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        // Stopping here freezes timeLeftInMillisceonds, so time spent paused does not count
        // against the current phase.
        if (timerRunning) {
            stopTimer();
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
    public void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        // Releases the game-over player if one was created and clears the reference.
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }
    }


    @Override
    public void onBackPressed() {

        // Ignored while doubleDialog is set. Otherwise it stops the timer, saves a new high score,
        // and shows a confirmation dialog styled for the current category.
        if (doubleDialog == false) {
            stopTimer();
            int previousHS = sharedPreferences.getInt(bundle.getString("Category"), 0);
            if (previousHS < Score) {

                editor.putInt(bundle.getString("Category"), Score);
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

            // Yes leaves for GameTutorial with the same extras and records an "incompleted"
            // Game_Status event for the selected category.
            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.cancel();
                    LeftvsRight8Activity.this.finish();
                    Intent intent = new Intent(LeftvsRight8Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });
            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    // The timer is restarted only if the game has not ended in the meantime;
                    // IsDialogOpen is cleared in the same case.
                    if (!flag) {
                        startTimer();
                        IsDialogOpen = false;
                    }
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            // The dialog is shown only while the activity is not finishing.
            if (!isFinishing()) {
                dialog.show();
                IsDialogOpen = true;
            }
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
     * Binds drawable ids to image cells. It serves the memorize row, the draggable shuffled row
     * and the correct-order reveal in gridView3, and getItem returns the position rather than the
     * id.
     */
    public class GridAdapter extends BaseAdapter {
        Context context;
        ArrayList<Integer> shapes;
        int m;

        public GridAdapter(Context context, ArrayList<Integer> shapes) {
            this.context = context;
            this.shapes = shapes;
        }

        @Override
        public int getCount() {
            return shapes.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        ViewHolder viewHolder;

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                viewHolder = new ViewHolder();
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.reorder_griditem, null);
                view.setTag(viewHolder);
                viewHolder.img = (ImageView) view.findViewById(R.id.img);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Each cell is 15% of the screen height tall.
            viewHolder.img.getLayoutParams().height = (int) (height * 0.15);
            // The listener is attached only when setTouchlistener is true at bind time.
            if (setTouchlistener) {
                viewHolder.img.setOnTouchListener(new MyTouchListener1());
            }
            viewHolder.img.setImageResource(shapes.get(i));
            // The drawable id is stored as the view tag, and the drop handler parses it to learn
            // which shape was dragged.
            viewHolder.img.setTag(shapes.get(i));

            return view;
        }

        public class ViewHolder {
            ImageView img;

        }

    }

    /**
     * Binds the answer slots in gridView2. Each cell is a drop target tagged with its slot index
     * and shows an image only once its entry holds a drawable id.
     */
    public class GridAdapter1 extends BaseAdapter {
        Context context;
        ArrayList<Integer> shapes;
        int m;

        public GridAdapter1(Context context, ArrayList<Integer> shapes) {
            this.context = context;
            this.shapes = shapes;
        }

        @Override
        public int getCount() {
            return shapes.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        ViewHolder viewHolder;

        @SuppressWarnings("deprecation")
        @SuppressLint("NewApi")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                viewHolder = new ViewHolder();
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.reorder_griditem, null);
                view.setTag(viewHolder);
                viewHolder.img = (ImageView) view.findViewById(R.id.img);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.img.setOnDragListener(new MyDragListener());
            // The slot index in the tag tells the drop handler which shapesans entry to replace.
            viewHolder.img.setTag(i);
            // Slots are 10% of the screen height, smaller than the source cells.
            viewHolder.img.getLayoutParams().height = (int) (height * 0.10);
            viewHolder.img.setBackground(getResources().getDrawable(R.drawable.leftvsright_imgbg));
            // entries below the slot count are empty slots, larger values are drawable ids
            if (shapes.get(i) > shapes.size()) {
                viewHolder.img.setImageResource(shapes.get(i));
            }
            return view;
        }

        public class ViewHolder {
            ImageView img;

        }

    }

    /**
     * On press, starts a system drag with the touched view as local state, so the drop handler can
     * read that view's drawable-id tag. Returning true keeps the rest of the gesture coming to
     * this listener.
     */
    class MyTouchListener1 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            switch (motionEvent.getAction()) {

                case MotionEvent.ACTION_DOWN:

                    Log.e("onTouch", "ACTION_DOWN");

                    ClipData data = ClipData.newPlainText("", "");
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);

                    view.startDrag(data, shadowBuilder, view, 0);

                    selectedImage = (ImageView) view;
                    break;
                case MotionEvent.ACTION_MOVE:

                    Log.e("ontouch", "ACTION_MOVE");
                    break;
                case MotionEvent.ACTION_UP:

                    Log.e("ontouch", "ACTION_UP");
                    break;

                default:
                    break;
            }
            // The dragged view stays visible, so a shape remains in the source row and can be
            // dropped again into another slot.
            view.setVisibility(View.VISIBLE);
            view.invalidate();
            return true;
        }
    }

    /**
     * Attached to every answer slot. Only ACTION_DROP changes state; the other drag events are
     * just logged.
     */
    class MyDragListener implements View.OnDragListener {

        // This is the method that the system calls when it dispatches a drag event to the
        // listener.

        @Override
        public boolean onDrag(View v, DragEvent event) {

            switch (event.getAction()) {

                case DragEvent.ACTION_DRAG_STARTED:
                    Log.e("ondrag", "ACTION_DRAG_STARTED");
                    break;

                case DragEvent.ACTION_DRAG_ENTERED:

                    Log.e("ondrag", "ACTION_DRAG_ENTERED");

                    break;
                case DragEvent.ACTION_DRAG_EXITED:

                    Log.e("ondrag", "ACTION_DRAG_EXITED");

                    break;
                case DragEvent.ACTION_DROP:

                    Log.e("ondrag", "ACTION_DROP");

                    // The local state is the ImageView passed to startDrag, and its tag holds the
                    // dragged shape's drawable id.
                    View view = (View) event.getLocalState();
                    ViewGroup owner = (ViewGroup) view.getParent();
                    tag = v.getTag().toString();
                    Log.e("ondrop", tag);

                    // The slot whose index equals the target's tag gets the dropped id. Removing
                    // and then adding at the same index keeps the list length at no_ofshapes, so
                    // dropping on a filled slot overwrites it.
                    for (int i1 = 0; i1 < no_ofshapes; i1++) {
                        if (i1 == Integer.parseInt(v.getTag().toString())) {
                            shapesans.remove(i1);
                            shapesans.add(i1, Integer.parseInt(view.getTag().toString()));
                        }
                    }

                    // allgridfilled ends true only if every slot holds a value of at least
                    // no_ofshapes. The first empty slot breaks out with false; for example, with 4
                    // slots holding id, 1, id, id, the loop stops at index 1.
                    for (int i1 = 0; i1 < no_ofshapes; i1++) {
                        if (shapesans.get(i1) < no_ofshapes) {
                            allgridfilled = false;
                            break;
                        } else {
                            allgridfilled = true;
                        }
                    }
                    Log.e("shapesize", "" + shapesans.size());
                    // A new adapter is set so the filled slot is rebound and shows its image.
                    gridAdapter1 = new GridAdapter1(LeftvsRight8Activity.this, shapesans);
                    gridView2.setAdapter(gridAdapter1);

                    if (allgridfilled) {
                        // Slots are compared position by position with the target order. Because
                        // the target shapes are distinct, a row containing the same shape twice
                        // cannot match everywhere.
                        for (int i1 = 0; i1 < no_ofshapes; i1++) {
                            Log.e("ipp", String.valueOf(shapes.get(i1)) + "******" + String.valueOf(shapesans.get(i1)));
                            if (Integer.parseInt(shapes.get(i1).toString()) == Integer.parseInt(shapesans.get(i1).toString())) {
                                count++;
                                Log.e("count", count + "");
                            }
                        }

                        // A full match turns the slots green, adds 10 points, stops the timer and
                        // starts the next question after 500 ms. Any mismatch turns them red,
                        // shows the correct order in gridView3 and calls gameOver after 500 ms.
                        if (count == no_ofshapes) {
                            gridView2.setBackgroundColor(getResources().getColor(R.color.green));
                            Score = Score + 10;
                            txtScore.setText("" + Score);
                            stopTimer();
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setQuestion();
                                }
                            }, 500);


                        } else {
                            gridView2.setBackgroundColor(getResources().getColor(R.color.red));
                            gridView3.setVisibility(View.VISIBLE);
                            gridAdapter = new GridAdapter(LeftvsRight8Activity.this, shapes);
                            gridView3.setAdapter(gridAdapter);
                            stopTimer();
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    gameOver();
                                }
                            }, 500);
                        }
                    }

                    break;
            }
            return true;
        }
    }


}
