/*
 * Runs a timed parity puzzle: each round fills a grid with numbers, and the player taps a fixed
 * count of them whose sum must be odd or even, as the round's description says. A correct answer
 * adds 10 points and starts a new round on the same running clock. A wrong answer or the clock
 * reaching 0:00 ends the game, stores the best score in SharedPreferences under the category extra
 * and opens the score screen. The activity and its inner GridAdapter share round state (clicked,
 * clicked_textview, isclickable, correctOrwrong). The flags timerRunning, IsDialogOpen,
 * isGameEnding and flag decide when the lifecycle, the back dialog and new rounds may start or
 * stop the CountDownTimer.
 */
package com.rendanix.games.mental.math.calculate.math;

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
import android.view.LayoutInflater;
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
import androidx.lifecycle.Lifecycle;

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

public class MentalMath4 extends AppCompatActivity {

    /**
     * Numbers shown in the grid for the current round. refresh() adds the guaranteed tapNumbers
     * first, pads the list with random values and then shuffles it.
     */
    ArrayList<Integer> grid_list;
    private GridView gridView;
    int[] grid;
    /**
     * One entry per grid cell, indexed by the cell's position tag; true while that cell is
     * selected.
     */
    private boolean[] clicked_textview;
    /**
     * Numbers the player has selected so far, in tap order, with -1 marking an empty slot. Every
     * grid value is at least 1 because each lowerBound is 1 or 10, so -1 never clashes with a real
     * number.
     */
    private int[] clicked;
    private MediaPlayer timeup_music, level_unlocked_music, gameover_music;
    TextView countdownText, description, txtDisplay;
    private ProgressBar progressBar;
    private CountDownTimer countDownTimer;
    /**
     * True while a CountDownTimer is live. onResume, refresh and the dialog's cancel button check
     * it so that no second timer starts.
     */
    boolean timerRunning;
    Random random;
    /**
     * Each round draws one of these words at random, and the rule check compares against it
     * without regard to case.
     */
    String[] pattern = {"odd", "even"};
    private Bundle bundle;
    String random_pattern = "";
    /**
     * False from the moment a round is decided until refresh() builds the next grid. While false,
     * taps are ignored and the rebuilt adapter colours the selected cells.
     */
    private boolean isclickable = true;
    private int numOfCols = 0;
    public int height, width;
    public int ans = 0;
    public int upperBound = 0, lowerBound = 0, gridsize = 0;
    public int[] tapNumbers;
    private TextView txtScore;
    private String correctOrwrong = "";

    /**
     * Time left on the shared game clock. Each tick updates it, so a timer restarted after a pause
     * or a round resumes from the last tick's value.
     */
    private long timeLeftInMillisceonds = 61000;
    private long timeCounter = 61000; //61 sec just like timeLeftInMillisceonds (it never change)
    private boolean doubleDialog = false;
    /**
     * Score for this game. Each correct round adds 10, and it is compared with the stored best
     * score on quit and on game over.
     */
    private int Score = 0;
    private boolean timeUp = false;
    /**
     * Set by gameOver(). The delayed callback posted from a 0:00 tick checks it so that gameOver()
     * runs only once even if several callbacks are posted.
     */
    private boolean flag = false;
    /**
     * True while the quit dialog or the game-over flow is active. It keeps onResume and refresh
     * from restarting the clock.
     */
    private boolean IsDialogOpen = false;
    /**
     * Becomes true in the last second or after a wrong answer. From then on the back button does
     * nothing, so the quit dialog cannot open while the game is ending.
     */
    private boolean isGameEnding = false;
    private String mode = "";
    private int position;

    private Ads_BannerAndNativeBanner AD;

    private final String pref = "MyPref";
    /**
     * The best score per category is kept in this preferences file, keyed by the "Category" extra
     * string.
     */
    private SharedPreferences sh;
    private SharedPreferences.Editor editor;

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    AdRequest adRequest;

    /**
     * Reads the launch extras, caches the screen size that the grid cells are sized from, and
     * builds the first round. The extras must contain "level" and "Category", and "Category" must
     * parse as an int because it later indexes the lock array.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mental_math4);
        bundle = getIntent().getExtras();
        mode = bundle.getString("level");
        position = Integer.parseInt(bundle.getString("Category"));
        findViewById(R.id.topLayout).setBackgroundResource(R.drawable.math_toplayout_bg4);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        flag = false;
        IsDialogOpen = false;
        gridView = findViewById(R.id.gridview);
        description = findViewById(R.id.description);
        txtDisplay = findViewById(R.id.txtDisplay);

        random = new Random();

        // Each game gets 121000 ms. The first tick arrives just under that, about 120999 ms, so
        // updateTimer shows 2:00 at the start.
        timeLeftInMillisceonds = 121000;

        // init() must run before refresh(). The timer that refresh() or onResume starts writes to
        // countdownText, which init() looks up.
        init();
        refresh();

        // Fonts are replaced after refresh() so the grid and the labels it filled get the custom
        // font.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        // The listener body is empty, so the app does not wait for SDK start-up. Ad loading is
        // left to Ads_BannerAndNativeBanner.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        FrameLayout nativeAdContainer = findViewById(R.id.fl_adplaceholder);
        // AD is created here and used by onResume, onPause and onDestroy, so those callbacks
        // depend on onCreate having reached this point.
        AD = new Ads_BannerAndNativeBanner();
        AD.LoadNativeANDBannerAds(this, adsLayout, nativeAdContainer);

    }

    // Picks a random difficulty and builds a grid in which the tapped numbers must add up to an odd or even sum.
    private void refresh() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("easy");
        list.add("medium");
        list.add("hard");
        Collections.shuffle(list);
        // After shuffling the three names, the one at index 1 is equally likely to be any of them,
        // so each round has a random difficulty.
        mode = list.get(1);
        Log.e("mode is - ", "" + mode);
        // Sets the number range, the grid size, how many taps make an answer, and the column
        // count. Easy gives 6 cells in 3 columns (2 rows) with 2 taps, medium 9 cells in 3 columns
        // with 3 taps, and hard 12 cells in 4 columns with 4 taps. The player may pick any cells;
        // only the parity of the sum is checked.
        if (mode.equals("easy")) {
            upperBound = 15;
            lowerBound = 1;
            gridsize = 6;
            tapNumbers = new int[2];
            numOfCols = 3;
        } else if (mode.equals("medium")) {
            upperBound = 25;
            lowerBound = 1;
            gridsize = 9;
            tapNumbers = new int[3];
            numOfCols = 3;
        } else if (mode.equals("hard")) {
            upperBound = 35;
            lowerBound = 10;
            gridsize = 12;
            tapNumbers = new int[4];
            numOfCols = 4;
        }

        // The warning sound player is created once and reused for every round.
        if (timeup_music == null) {
            timeup_music = MediaPlayer.create(this, R.raw.timeup5sec);
            timeup_music.setVolume(100, 100);
        }

        // Each round starts a new CountDownTimer from the time remaining, so time carries over
        // across rounds and is not reset per puzzle. While the quit dialog is open, its cancel
        // button starts the timer instead, and in background onResume does.
        if (!timerRunning && !IsDialogOpen && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            startTimer();
        }
        // These lines clear the previous answer before the new grid appears: the sum line, the
        // running answer, the click lock and every selection slot.
        txtDisplay.setText("");
        Log.e("txtDisplay text", " "+ txtDisplay.getText().toString());
        ans = 0;
        isclickable = true;
        clicked = new int[tapNumbers.length];
        for (int i = 0; i < tapNumbers.length; i++) {
            clicked[i] = -1;
        }
        grid = new int[gridsize];
        grid_list = new ArrayList<>(gridsize);
        // Odd or even each have a one-in-two chance, and the description shows the tap count, for
        // example "Sum of 3 numbers should be even".
        int pos = random.nextInt(pattern.length);
        random_pattern = pattern[pos];
        description.setText("Sum of " + tapNumbers.length + " numbers should be " + random_pattern);
        // At least one valid answer is planted: tapNumbers is filled until its sum has the wanted
        // parity, and those numbers go into the grid below.
        if (random_pattern.equalsIgnoreCase("odd")){
            generateOdd();
        } else if (random_pattern.equalsIgnoreCase("even")) {
            generateEven();
        }
        for (int i = 0; i < tapNumbers.length; i++) {
            grid_list.add(tapNumbers[i]);
        }
        // The remaining cells get random values from the same range. For hard mode that is
        // nextInt(26) + 10, which gives 10 to 35. These may repeat the planted numbers.
        for (int i = tapNumbers.length; i < gridsize; i++) {
            int number = random.nextInt(upperBound - lowerBound + 1) + lowerBound;
            grid_list.add(number);
        }
        // Shuffling hides where the planted numbers sit. After this the list order fixes each
        // cell's position tag.
        Collections.shuffle(grid_list);
        clicked_textview = new boolean[grid_list.size()];
        for (int i = 0; i < clicked_textview.length; i++)
            clicked_textview[i] = Boolean.FALSE;

        // A new adapter is set for each round instead of refreshing the old one, so every cell is
        // inflated again with the plain background.
        GridAdapter adapter = new GridAdapter(this, grid_list, this);
        gridView.setAdapter(adapter);
        gridView.setNumColumns(numOfCols);

    }

    /**
     * Fills tapNumbers with values in [lowerBound, upperBound] and draws again until the sum is
     * odd. Each try has about an even chance, so only a few retries are expected. For example,
     * with 2 easy numbers, 6 and 9 sum to 15 and are kept, while 4 and 8 sum to 12 and are drawn
     * again.
     */
    private void generateOdd() {
        int sum = 0;
        for (int i = 0; i < tapNumbers.length; i++) {
            tapNumbers[i] = random.nextInt(upperBound - lowerBound + 1) + lowerBound;
            sum = sum +tapNumbers[i];
        }
        // Each retry is a new recursive call that overwrites the whole array.
        if (sum%2 == 0){
            generateOdd();
        }
    }
    /**
     * Mirror of generateOdd: redraws the whole set until the sum is even. For example, 3 + 5 + 10
     * = 18 is accepted for a medium round.
     */
    private void generateEven() {
        int sum = 0;
        for (int i = 0; i < tapNumbers.length; i++) {
            tapNumbers[i] = random.nextInt(upperBound - lowerBound + 1) + lowerBound;
            sum = sum +tapNumbers[i];
        }
        if (sum%2 != 0){
            generateEven();
        }
    }


    /**
     * Looks up the timer, progress and score views and opens the preferences. It scales text, the
     * back icon and the ad area by screen-size class. Normal and smaller screens only get the two
     * base text sizes.
     */
    private void init() {
        countdownText = findViewById(R.id.txtTimer);
        progressBar = findViewById(R.id.progressBar);
        txtScore = findViewById(R.id.txtScore);
        sh = getSharedPreferences(pref, 0);
        editor = sh.edit();

        // Only the size bits of screenLayout are kept, so the switch sees one of the size classes.
        int screenSize = MentalMath4.this.getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                description.setTextSize(40);
                txtDisplay.setTextSize(55);
                ((TextView) findViewById(R.id.txtTimer)).setTextSize(39);
                ((TextView) findViewById(R.id.lblLives)).setTextSize(26);
                ((TextView) findViewById(R.id.txtLives)).setTextSize(36);
                ((TextView) findViewById(R.id.lblScore)).setTextSize(26);
                ((TextView) findViewById(R.id.txtScore)).setTextSize(36);
                ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55f, getResources().getDisplayMetrics());
                ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55f, getResources().getDisplayMetrics());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 60);
                // On extra-large screens the ad area is pinned to the bottom at 160 dp, and on
                // large screens at 115 dp.
                RelativeLayout.LayoutParams adsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160f, getResources().getDisplayMetrics()));
                adsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                findViewById(R.id.adds).setLayoutParams(adsParams);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                description.setTextSize(33);
                txtDisplay.setTextSize(40);
                ((TextView) findViewById(R.id.txtTimer)).setTextSize(31);
                ((TextView) findViewById(R.id.lblLives)).setTextSize(21);
                ((TextView) findViewById(R.id.txtLives)).setTextSize(30);
                ((TextView) findViewById(R.id.lblScore)).setTextSize(21);
                ((TextView) findViewById(R.id.txtScore)).setTextSize(30);
                ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45f, getResources().getDisplayMetrics());
                ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45f, getResources().getDisplayMetrics());
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params2.setMargins(0, 0, 0, 45);
                RelativeLayout.LayoutParams adsParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115f, getResources().getDisplayMetrics()));
                adsParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                findViewById(R.id.adds).setLayoutParams(adsParams2);
                break;
            default:
                description.setTextSize(20);
                txtDisplay.setTextSize(30);
                break;
        }
        // The on-screen back icon goes through onBackPressed, so it follows the same quit-dialog
        // and isGameEnding rules as the system back button.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The sum line spans the full screen width in pixels, taken from the display metrics in
        // onCreate.
        txtDisplay.getLayoutParams().width = width;
    }


    /**
     * Starts a new timer from whatever time is left and ticks every 500 ms. Time-out is handled in
     * onTick, and onFinish is empty.
     */
    private void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Storing the remaining time on each tick lets stopTimer() followed by
                // startTimer() continue from here instead of from the full time.
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();

                // In the last second, back is disabled, so the quit dialog cannot pause a game
                // that is about to end.
                if ( !isGameEnding &&timeLeftInMillisceonds <= 1000){
                    isGameEnding = true;
                }


                // Time-out is detected from the displayed text rather than from onFinish. The 500
                // ms delay lets the last tick settle, and flag stops a second gameOver() if more
                // than one callback gets posted.
                if (countdownText.getText().toString().equals("0:00")) {
                    timeUp = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!flag) {
                                gameOver();
                            }
                        }
                    }, 500);
                }

                // Plays the warning sound when the display reaches five seconds left.
                if (countdownText.getText().toString().equals("0:05")) {
                    timeup_music.start();
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();
        // Set right after start() so that a refresh() or onResume in the same pass does not start
        // a second timer.
        timerRunning = true;
    }

    /**
     * Formats the remaining milliseconds as m:ss. For example, 65400 ms gives 65400 / 60000 = 1
     * minute and (65400 % 60000) / 1000 = 5 seconds, shown as "1:05" with a leading zero for
     * seconds under 10.
     */
    private void updateTimer() {
        int minutes = (int) timeLeftInMillisceonds / 60000;
        int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;
        String timeleft_text;
        timeleft_text = "" + minutes + ":";
        if (seconds < 10)
            timeleft_text += "0";
        timeleft_text += seconds;
        countdownText.setText(timeleft_text);
    }

    /**
     * countDownTimer must already be set, which startTimer() ensures. The stored time left stays
     * as the last tick left it.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }


    /**
     * Restarts the clock when the screen comes back, unless the quit dialog or game-over flow has
     * set IsDialogOpen. In that case the dialog's cancel button restarts it instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AD.adsOnResume();
        if (!timerRunning && !IsDialogOpen) {
            startTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AD.adsOnPause();
        // Pausing the clock while in the background keeps the time-left value for onResume.
        if (timerRunning) {
            stopTimer();
        }
        // The warning sound is paused, not stopped, so the quit dialog's cancel button can resume
        // it from where it was.
        if (timeup_music.isPlaying()) {
            timeup_music.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AD.adsOnDestroy();
        // gameover_music is only created in gameOver(), so it may still be null here.
        if (gameover_music != null) {
            gameover_music.release();
        }
    }

    /**
     * Outside the game's last second, stops the clock, saves a new best score, and shows a
     * two-button quit dialog. Yes leaves for the tutorial screen, and cancel resumes play. Once
     * isGameEnding is set, back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (!isGameEnding) {
            stopTimer();
            // The best score is saved before the dialog opens, so it is already stored if the
            // player chooses to leave.
            if (sh.getInt(bundle.getString("Category"), 0) < Score) {
                editor.putInt(bundle.getString("Category"), Score);
                editor.commit();
            }
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            dialog.setContentView(R.layout.custom_alert_dialog);
            dialog.findViewById(R.id.btnYes).setBackgroundResource(R.drawable.main_list_item_bg4);
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(R.drawable.main_list_item_bg4);
            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
            // Yes closes this game and opens the tutorial with the same extras. The category is
            // then logged as incomplete through the app's analytics helper.
            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    finish();
                    Intent i = new Intent(MentalMath4.this, GameTutorial.class);
                    i.putExtras(getIntent().getExtras());
                    startActivity(i);
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });
            // Cancel restarts the clock from the saved time and clears IsDialogOpen so lifecycle
            // resumes may manage the timer again.
            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    startTimer(); // starting timer.
                    IsDialogOpen = false;
                    // A non-zero position means the warning sound was paused partway through, so
                    // it is resumed to match the restarted clock.
                    if(timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying()) {
                        timeup_music.start();
                    }
                }
            });
            // Neither back nor an outside tap can dismiss the dialog, so the clock only restarts
            // through the cancel button.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // IsDialogOpen is only set when the dialog is actually shown. If the activity is
            // finishing, it stays false.
            if (!this.isFinishing()) {
                dialog.show();
                IsDialogOpen = true;
            }
            if (timeup_music.isPlaying()) {
                timeup_music.pause();
            }
        }
    }

    /**
     * Ends the game. It stops the clock and sound, saves a new best score, and builds a game-over
     * dialog whose emoji and music depend on how the score compares with the category's threshold.
     * Then it opens GameScoreActivity with the current and best scores.
     */
    private void gameOver() {
        // Setting this first stops any delayed time-out callback that is still pending from
        // calling gameOver() again.
        flag = true;
        stopTimer();
        if (timeup_music.isPlaying()) {
            timeup_music.stop();
        }

        // EASY ARRAY
        TypedArray ids = getResources().obtainTypedArray(R.array.easylocks);
        int count = ids.length();
        Integer[] easyLockArray = new Integer[count];
        for (int j = 0; j < count; j++) {
            int id = ids.getInteger(j, 0);
            easyLockArray[j] = id;
        }
        ids.recycle();
        for (int j = 0; j < count; j++) {
            Log.v("%%%%", "EasyLock id "+j+" is "+easyLockArray[j]);
        }

        // MEDIUM ARRAY
        TypedArray ids2 = getResources().obtainTypedArray(R.array.mediumlocks);
        int count2 = ids2.length();
        Integer[] mediumLockArray = new Integer[count2];
        for (int j = 0; j < count2; j++) {
            int id2 = ids2.getInteger(j, 0);
            mediumLockArray[j] = id2;
        }
        ids2.recycle();
        for (int j = 0; j < count2; j++) {
            Log.v("%%%%", "MediumLock id "+j+" is "+mediumLockArray[j]);
        }

        sh.getInt(bundle.getString("Category"), 0);
        // Only a higher score replaces the stored best. A missing entry reads as 0, so any
        // positive first score is saved.
        if (sh.getInt(bundle.getString("Category"), 0) < Score) {
            editor.putInt(bundle.getString("Category"), Score);
            editor.commit();
        }


        Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        String lang = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", lang);
        // Language codes that contain "en" get one game-over layout, and all others get the
        // alternative layout.
        if (lang.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your Score: " + Score);
        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " + sh.getInt(bundle.getString("Category"), 0));
        dialog.findViewById(R.id.btnHome).setBackgroundResource(R.drawable.main_list_item_bg4);
        dialog.findViewById(R.id.btnBack).setBackgroundResource(R.drawable.main_list_item_bg4);
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(R.drawable.main_list_item_bg4);


        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
        // When the game ended by time-out, the title uses the time-up text from resources.
        if (timeUp) {
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }

        Integer emoji = 0;
        // The thresholds are percentages of the category's entry in mediumlocks, with the
        // multiplication done before the integer division. For example, an entry of 200 with poor
        // = 30 gives 200 * 30 / 100 = 60, so scores below 60 get a random poor emoji and the poor
        // sound. The later tiers work the same way with the good and better values.
        if (Score < mediumLockArray[position] * getResources().getInteger(R.integer.poor) / 100) {
            TypedArray imgs = getResources().obtainTypedArray(R.array.poor_emoji);
            int count3 = imgs.length();
            Integer[] img = new Integer[count3];
            for (int j = 0; j < count3; j++) {
                img[j] = imgs.getResourceId(j, 0);
            }
            imgs.recycle();
            Random n = new Random();
            int rand_num = n.nextInt(count3);
            emoji = img[rand_num];
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (Score < mediumLockArray[position] * getResources().getInteger(R.integer.good) / 100) {
            TypedArray imgs2 = getResources().obtainTypedArray(R.array.good_emoji);
            int count4 = imgs2.length();
            Integer[] img = new Integer[count4];
            for (int j = 0; j < count4; j++) {
                img[j] = imgs2.getResourceId(j, 0);
            }
            imgs2.recycle();
            Random n = new Random();
            int rand_num = n.nextInt(count4);
            emoji = img[rand_num];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (Score < mediumLockArray[position] * getResources().getInteger(R.integer.better) / 100) {
            TypedArray imgs3 = getResources().obtainTypedArray(R.array.better_emoji);
            int count5 = imgs3.length();
            Integer[] img = new Integer[count5];
            for (int j = 0; j < count5; j++) {
                img[j] = imgs3.getResourceId(j, 0);
            }
            imgs3.recycle();
            Random n = new Random();
            int rand_num = n.nextInt(count5);
            emoji = img[rand_num];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {
            TypedArray imgs4 = getResources().obtainTypedArray(R.array.best_emoji);
            int count6 = imgs4.length();
            Integer[] img = new Integer[count6];
            for (int j = 0; j < count6; j++) {
                img[j] = imgs4.getResourceId(j, 0);
            }
            imgs4.recycle();
            Random n = new Random();
            int rand_num = n.nextInt(count6);
            emoji = img[rand_num];
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }

        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emoji);

        // Home only closes this game. The back button reopens the tutorial with the same extras,
        // and play again starts a new instance of this activity with them.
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
                Intent i = new Intent(MentalMath4.this, GameTutorial.class);
                i.putExtras(getIntent().getExtras());
                startActivity(i);
            }
        });
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent i = new Intent(MentalMath4.this, MentalMath4.class);
                i.putExtras(getIntent().getExtras());
                startActivity(i);
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // gameover_music is always set by one of the four branches above, so it is non-null here.
        gameover_music.start();

        // The score screen receives both the current score and the stored best, which already
        // includes any new record.
        Intent i = new Intent(this, GameScoreActivity.class);
        i.putExtra("currentscore", Score);
        i.putExtra("highscore", sh.getInt(bundle.getString("Category"), 0));
        startActivity(i);

        // Keeps onResume from restarting the clock when the player returns to this screen after
        // the game has ended.
        IsDialogOpen = true;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnected()) {
            return true;
        } else {
            return false;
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

    void Req_Admob(int ad_load) {
        if (!sh.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest
                    .Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        if (ad_load == 1)
            Req_AdmobNative();

    }

    void Req_AdmobNative() {
    }

    /**
     * Shows the current round's numbers as tappable cells. It adds taps to clicked in order and
     * removes them again on a second tap. When the last slot fills, it checks the sum's parity and
     * calls correct() or wrong().
     */
    public class GridAdapter extends BaseAdapter {

        private Context context;
        LayoutInflater inflter;
        private ArrayList<Integer> grid_list;
        private Activity activity;

        public GridAdapter(Context ApplicationContext, ArrayList<Integer> grid_list, Activity activity) {
            this.grid_list = grid_list;
            this.context = ApplicationContext;
            this.activity = activity;
            inflter = LayoutInflater.from(ApplicationContext);
        }

        @Override
        public int getCount() {
            return grid_list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // The view is inflated fresh on every call rather than reused, so each cell starts
            // from the default layout before its state is applied.
            view = inflter.inflate(R.layout.grid_layout, null);
            final TextView textView = (TextView) view.findViewById(R.id.textview);
            // Cells are square, with a side of a quarter of the screen width after 100 px is
            // removed. A 1080 px wide screen gives (1080 - 100) / 4 = 245 px.
            textView.getLayoutParams().width = (width - 100) / 4;
            textView.getLayoutParams().height = (width - 100) / 4;
            textView.setText(String.valueOf("" + grid_list.get(i)));
            // The tag holds the cell's grid position, which is the index into clicked_textview for
            // this cell.
            textView.setTag(i);

            if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                textView.setTextSize(40);
            } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                textView.setTextSize(33);
            } else {
                textView.setTextSize(25);
            }
            textView.setBackgroundResource(R.drawable.img_mentalmath4);
            textView.setTextColor(getResources().getColor(R.color.white));

            // After a round is decided, cells that were selected show green for a correct sum and
            // red for a wrong one. Other cells keep the plain background.
            if (!isclickable && clicked_textview[i]) {
                if (correctOrwrong.equals("correct")) {
                    textView.setBackgroundResource(R.drawable.img_green_ball);
                } else if (correctOrwrong.equals("wrong")) {
                    textView.setBackgroundResource(R.drawable.img_red_ball);
                }
            }

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while a finished round waits for the next grid or for game
                    // over.
                    if (isclickable) {
                        TextView textView1 = v.findViewById(R.id.textview);
                        int tag = (int) textView1.getTag();
                        // An unselected cell fills the first empty slot in clicked, and a selected
                        // cell is removed from clicked.
                        if (!clicked_textview[tag]) {
                            int index = 0;
                            boolean isAllTap = false;
                            for (int i = 0; i < clicked.length; i++) {
                                if (clicked[i] == -1) {
                                    // Slots are filled from the front and removals shift values
                                    // left, so the filled slots stay contiguous from index 0.
                                    clicked[i] = Integer.parseInt(textView1.getText().toString());
                                    textView1.setBackgroundResource(R.drawable.img_mentalmath4_tap);
                                    clicked_textview[tag] = true;
                                    index = i;
                                    String display = "";
                                    // Builds the running expression from the filled slots. For
                                    // example, clicked [7, 4, -1] shows "7+4".
                                    for (int j = 0; j < clicked.length; j++) {
                                        if (clicked[j] != -1) {
                                            if (j == 0)
                                                display = display + clicked[j];
                                            else
                                                display = display + "+" + clicked[j];
                                        }
                                    }

                                    txtDisplay.setText(display);
                                    Log.e("txtDisplay text", " "+ display);

                                    // Filling the last slot completes the answer.
                                    if (i == clicked.length - 1) {
                                        isAllTap = true;
                                    }
                                    break;
                                }
                            }

                            // Adds all selected values and appends the total. For example, on an
                            // odd round, taps 7 and 4 show "7+4=11", and 11 % 2 != 0, so the round
                            // is correct. Taps 6 and 4 make 10, which is wrong.
                            if (isAllTap) {
                                int total = 0;
                                for (int i = 0; i < clicked.length; i++) {
                                        total = total + clicked[i];
                                }
                                txtDisplay.append("="+total);
                                Log.e("txtDisplay text"," "+txtDisplay.getText().toString());
                                if (random_pattern.equalsIgnoreCase("odd")) {
                                    if (total%2 != 0) {
                                        Log.e("correct", "%%%%%%%%");
                                        correct();
                                    } else {//wrong
                                        Log.e("wrong", "%%%%%%%%");
                                        wrong();
                                    }
                                } else if (random_pattern.equalsIgnoreCase("even")){
                                    if (total%2 == 0) {
                                        Log.e("correct", "%%%%%%%%");
                                        correct();
                                    } else {//wrong
                                        Log.e("wrong", "%%%%%%%%");
                                        wrong();
                                    }
                                }
                            }
                        } else {
                            // A second tap on a selected cell undoes that selection and restores
                            // the plain background.
                            v.setBackgroundResource(R.drawable.img_mentalmath4);
                            int prev_val = Integer.parseInt(textView1.getText().toString());
                            // Removes the first slot holding this value and shifts later slots
                            // left, putting -1 at the end. For example, removing 5 from [5, 8, -1]
                            // gives [8, -1, -1]. The match is by value, so with repeated numbers
                            // another cell's equal value may be removed, which leaves the sum and
                            // the display unchanged.
                            for (int i = 0; i < clicked.length; i++) {
                                if (clicked[i] == prev_val) {
                                    for (int j = 0; j < clicked.length; j++) {
                                        if (j >= i) {
                                            if (j == clicked.length - 1) {
                                                clicked[j] = -1;
                                            } else {
                                                clicked[j] = clicked[j + 1];
                                            }

                                        }
                                    }
                                    String str="";
                                    for (int k = 0; k < clicked.length; k++) {
                                        if(clicked[k]!=-1) {
                                            if(k==0)
                                                str = str + clicked[k];
                                            else
                                                str = str + "+" + clicked[k];
                                        }
                                    }

                                    txtDisplay.setText(str);
                                    Log.e("txtDisplay text"," "+str);

                                    break;
                                }
                            }
                            // The cell is unmarked even if its value was not found in clicked.
                            clicked_textview[tag] = false;

                        }
                    }
                }
            });

            // Applies the custom font across the whole activity content each time a cell is built.
            FontChangeCrawler fontChanger = new FontChangeCrawler(context.getAssets(), context.getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) activity.findViewById(android.R.id.content));
            return view;
        }

        /**
         * Handles a correct answer. It adds 10 points, pauses the clock, and locks and recolours
         * the grid. After 500 ms refresh() builds the next round.
         */
        private void correct() {
            Score = Score + 10;
            txtScore.setText(Score + "");
            // Stopping here means refresh() sees timerRunning false and restarts the clock from
            // the saved time. If the activity is not resumed by then, onResume restarts it.
            stopTimer();
            isclickable = false;
            correctOrwrong = "correct";
            // A new adapter makes every cell redraw, so the selected cells pick up the green
            // background now that isclickable is false.
            GridAdapter adapter = new GridAdapter(context, grid_list, activity);
            gridView.setAdapter(adapter);
            gridView.setNumColumns(numOfCols);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            }, 500);
        }

        /**
         * Handles a wrong answer. It stops the clock, locks the grid and shows the selected cells
         * in red. After 500 ms it ends the game without the time-out flag check.
         */
        private void wrong() {
            // The game is decided, so back no longer opens the quit dialog.
            isGameEnding = true;
            stopTimer();
            isclickable = false;
            correctOrwrong = "wrong";
            GridAdapter adapter = new GridAdapter(context, grid_list, activity);
            gridView.setAdapter(adapter);
            gridView.setNumColumns(numOfCols);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameOver();
                }
            }, 500);

            Log.e("Wrong", " ###");

        }
    }
}
