/*
 * Runs a timed matching game. Each round fills a grid with arithmetic expressions and their
 * answers shuffled together, and the player drags a tile onto its partner to clear both. refresh
 * builds a round from a randomly chosen difficulty and hands the shuffled array to GridAdapter.
 * MyClickListener records the dragged tile, MyDragListener checks the drop against the parallel
 * equations and solutions arrays, and recallAdapter redraws the grid with matched cells blanked.
 * Clearing every pair adds 10 points, and new_game then starts another round on the same
 * countdown, which lifecycle callbacks, the quit dialog and round changes stop and restart. When
 * time runs out, gameOver stores the best score in SharedPreferences under the Category extra and
 * opens GameScoreActivity.
 */
package com.rendanix.games.mental.math.calculate.math;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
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
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.DragShadowBuilder;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

public class MentalMath6 extends AppCompatActivity {
    /**
     * Difficulty of the current round; onCreate fills it from the "level" extra, but refresh
     * replaces it with a random pick before it is read.
     */
    private String mode = "";
    /**
     * One above the largest operand: refresh draws operands with nextInt(numRange - 1) + 1, so 11
     * gives values 1 to 10.
     */
    public int numRange = 0;
    /**
     * How many operators a round may use, taken from the front of +, -, X, /; for example, 2
     * allows only addition and subtraction.
     */
    public int numOfOperator = 0;
    /**
     * Grid size of the current round. cols also sets the GridView column count, and rows * cols is
     * the tile count, even for every option refresh offers.
     */
    int rows = 0;
    int cols = 0;
    private Bundle bundle;
    /**
     * Text and grid index of the tile being dragged, set by MyClickListener; "" and -1 mean
     * nothing is selected.
     */
    public String first_selected_word = "";
    /**
     * Text and index of the drop target, filled while a drop is checked and cleared again after a
     * match.
     */
    public String second_selected_word = "";
    public int first_selected_pos = -1;
    public int second_selected_pos = -1;
    /**
     * Pairs cleared in this round; when it reaches equations.length the round is won, and refresh
     * resets it.
     */
    public int correct = 0;
    /**
     * Milliseconds left on the countdown, updated on every tick so a stopped timer can resume from
     * it; init sets it to 121000 before any timer starts.
     */
    private long timeLeftInMillisceonds = 61000;
    private int Score = 0;
    /**
     * Set once the clock reaches zero; gameOver then shows the time-up heading.
     */
    private boolean timeUp = false;
    /**
     * Set by gameOver so that a delayed call posted from onTick does nothing once the game has
     * ended.
     */
    private boolean flag = false;
    /**
     * True while the quit dialog is shown and after gameOver. It keeps onResume and refresh from
     * starting the timer and makes recallAdapter disable the grid.
     */
    private boolean IsDialogOpen = false;
    /**
     * Set in the last second of the countdown; from then on the back button does nothing.
     */
    private boolean isGameEnding = false;
    private CountDownTimer countDownTimer;
    private GridView gridView;
    /**
     * All equations and answers of the round in grid order; a matched tile's entry becomes "" and
     * GridAdapter draws it invisible.
     */
    public String[] shuffled_string;
    /**
     * Parsed from the "Category" extra; gameOver uses it as an index into the mediumlocks array to
     * scale the score tiers.
     */
    private int position;
    private TextView description, txtScore;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private final String pref = "MyPref";
    /**
     * Parallel options: refresh picks one index and takes rows from row_opt and cols from col_opt
     * at that index, so medium gives 4x2 or 5x2.
     */
    private int[] row_opt;
    private int[] col_opt;
    private MediaPlayer timeup_music, gameover_music, level_unlocked_music;
    private Random random;
    public int height;
    public int width;
    /**
     * Parallel arrays: solutions[i] is the answer text of equations[i], and a drop matches only
     * when both texts sit at the same index.
     */
    private String[] equations;
    private String[] solutions;
    TextView countdownText;
    boolean timerRunning;

    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    private static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mental_math6);
        // The extras are read without a null check, so this activity needs "level" and "Category"
        // extras, and Category must parse as an int.
        bundle = getIntent().getExtras();
        mode = bundle.getString("level");
        position = Integer.parseInt(bundle.getString("Category"));
        findViewById(R.id.topLayout).setBackgroundResource(R.drawable.math_toplayout_bg6);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Screen pixels kept for GridAdapter, which sizes each tile at 25% of width by 8% of
        // height; a 1080x2340 screen gives 270x187 pixel tiles.
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
        flag = false;
        IsDialogOpen = false;
        gridView = findViewById(R.id.gridview);
        description = findViewById(R.id.description);
        txtScore = findViewById(R.id.txtScore);
        // init() must run before refresh(): the timer that refresh or onResume starts writes to
        // countdownText and starts from the time that init sets.
        init();
        refresh();
        // The font crawler walks the whole content view once here; GridAdapter.getView repeats it
        // for tiles it inflates later.
        FontChangeCrawler fontChanger = new FontChangeCrawler(this.getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        //ADs INITIALIZATION of BANNER
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
//        ADs INITIALIZATION of NATIVE
        LinearLayout maincontainer = findViewById(R.id.adsLayout);
        FrameLayout ll_adplaceholder = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();

        // Loads both ad formats into the two containers; the helper's pause, resume and destroy
        // hooks are called from the lifecycle methods below.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(MentalMath6.this, maincontainer, ll_adplaceholder);


    }

    /////RefrehMethod&&
    private void refresh() {
        // Builds one round: picks a difficulty, prepares the time-up sound, starts the timer if
        // allowed, generates rc / 2 expressions with answers and gives the shuffled tiles to a new
        // GridAdapter. new_game calls it again 500 ms after a round is won.
        ArrayList<String> modes = new ArrayList<>();
        modes.add("easy");
        modes.add("medium");
        modes.add("hard");
        // Shuffling the three names and taking index 1 picks easy, medium or hard at random for
        // each round.
        Collections.shuffle(modes);
        mode = modes.get(1);
        Log.e("mode is - ", mode + "");
        // Each round creates a new time-up player, so the previous one is released first.
        if (timeup_music != null) {
            timeup_music.release();
        }

        if (mode.equals("easy")) {
            numRange = 11;
            numOfOperator = 2;
            row_opt = new int[]{3};
            col_opt = new int[]{2};
            // Easy uses the 3-second clip and the other modes use the 5-second clip; onTick starts
            // it when the display shows 0:05.
            timeup_music = MediaPlayer.create(MentalMath6.this, R.raw.timeup3sec);
            timeup_music.setVolume(100, 100);
        } else if (mode.equals("medium")) {
            numRange = 16;
            numOfOperator = 3;
            row_opt = new int[]{4, 5};
            col_opt = new int[]{2, 2};
            timeup_music = MediaPlayer.create(MentalMath6.this, R.raw.timeup5sec);
            timeup_music.setVolume(100, 100);
        } else if (mode.equals("hard")) {
            numRange = 21;
            numOfOperator = 4;
            row_opt = new int[]{4};
            col_opt = new int[]{3};
            timeup_music = MediaPlayer.create(MentalMath6.this, R.raw.timeup5sec);
            timeup_music.setVolume(100, 100);
        }
        // The timer resumes from timeLeftInMillisceonds, which is not reset per round. All rounds
        // therefore share one countdown. Behind the quit dialog or in background it stays
        // stopped; Cancel or onResume starts it.
        if (!timerRunning && !IsDialogOpen && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            startTimer();
        }
        // Selection state is cleared so a drag left from the last round cannot match in the new
        // grid.
        correct = 0;
        first_selected_word = "";
        second_selected_word = "";
        first_selected_pos = -1;
        second_selected_pos = -1;

        // game Logic starts
        random = new Random();
        // One random index into both option arrays keeps rows and cols paired; for example, medium
        // with index 1 gives 5 rows x 2 cols = 10 tiles and 5 pairs.
        int range_index = random.nextInt(row_opt.length);
        rows = row_opt[range_index];
        cols = col_opt[range_index];
        int rc = rows * cols;
        // rc / 2 pairs, because each pair becomes two tiles: one equation and one answer.
        equations = new String[rc / 2];
        solutions = new String[rc / 2];

        for (int i = 0; i < rc / 2; i++) {
            // Only operator ids below numOfOperator are drawn: 0 is +, 1 is -, 2 is X and 3 is /.
            int operator_id = random.nextInt(numOfOperator);
            int firstNum = random.nextInt(numRange - 1) + 1; // added 1 to remove 0
            int SecondNum = random.nextInt(numRange - 1) + 1; // added 1 to remove 0
            switch (operator_id) {
                case 0:
                    equations[i] = firstNum + "+" + SecondNum;
                    solutions[i] = "" + (firstNum + SecondNum);
                    break;
                case 1:
                    int temp;
                    // The larger operand goes first so the answer is never negative, and equal
                    // operands are moved one apart so it is never zero; for example, 7-7 becomes
                    // 8-7 with answer 1.
                    if (firstNum < SecondNum) {
                        temp = SecondNum;
                        SecondNum = firstNum;
                        firstNum = temp;
                    } else if (firstNum == SecondNum) {
                        if (firstNum == numRange)
                            SecondNum--;
                        else
                            firstNum++;
                    }
                    equations[i] = firstNum + "-" + SecondNum;
                    solutions[i] = "" + (firstNum - SecondNum);

                    break;
                case 2:
                    // Answers are stored as strings because MyDragListener compares tiles by their
                    // text.
                    equations[i] = firstNum + "X" + SecondNum;
                    solutions[i] = "" + (firstNum * SecondNum);
                    break;
                case 3:
                    // The larger operand becomes the dividend, so the quotient is at least 1.
                    if (firstNum < SecondNum) {
                        int temp1;
                        temp1 = SecondNum;
                        SecondNum = firstNum;
                        firstNum = temp1;
                    }
                    equations[i] = firstNum + "/" + SecondNum;
                    // Inexact quotients keep two decimals: 7/2 gives "3.50" and 10/3 gives "3.33".
                    // Exact ones print as integers, so 8/2 gives "4". The pattern uses the default
                    // locale's symbols, so the decimal separator follows the device.
                    DecimalFormat df = new DecimalFormat("0.00");
                    if (firstNum % SecondNum != 0) {
                        solutions[i] = df.format(((float) firstNum / SecondNum)) + "";
                    } else {
                        solutions[i] = (firstNum / SecondNum) + "";
                    }
                    break;
            }
        }
        // Equations and answers are mixed so each pair lands in random cells. Duplicate texts are
        // kept, so two pairs with the same answer give interchangeable answer tiles.
        ArrayList<String> list = new ArrayList<>(rc);
        list.addAll(Arrays.asList(equations));
        list.addAll(Arrays.asList(solutions));
        Collections.shuffle(list);
        shuffled_string = new String[list.size()];
        list.toArray(shuffled_string);

        //setup adapter
        GridAdapter adapter = new GridAdapter(this, shuffled_string, this);
        gridView.setAdapter(adapter);
        gridView.setNumColumns(cols);

    }

    /**
     * Binds the timer view and preferences, sets the starting time and enlarges header text, the
     * back button and the ad frame on large and extra-large screens.
     */
    private void init() {
        countdownText = findViewById(R.id.txtTimer);
        sharedPreferences = getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // 121000 ms is two minutes and one second; the display truncates, so anything from 120000
        // to 120999 ms reads 2:00.
        timeLeftInMillisceonds = 121000;
        // Masking screenLayout isolates the size class; only xlarge and large change sizes, and
        // other screens keep the layout's values.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(39);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(36);

            ((TextView) findViewById(R.id.lblScore)).setTextSize(26);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(36);

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams adsparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            adsparams.setMargins(0, 0, 0, 60);

            RelativeLayout.LayoutParams adsfram_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            adsfram_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The ad frame is pinned to the bottom, 160 dp tall on xlarge screens and 115 dp on
            // large ones.
            findViewById(R.id.adds).setLayoutParams(adsfram_param);
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(31);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(30);

            ((TextView) findViewById(R.id.lblScore)).setTextSize(21);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(30);

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams adsparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            adsparams.setMargins(0, 0, 0, 45);

            RelativeLayout.LayoutParams adsfram_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics()));
            adsfram_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(adsfram_param);
        }

        // The on-screen back arrow goes through onBackPressed, so it shows the same quit dialog
        // and is ignored in the final second.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Creates a new CountDownTimer from timeLeftInMillisceonds that ticks every 500 ms, so a
     * stopped countdown resumes where it left off. Two running timers would both tick and write
     * the shared time, so callers start one only when timerRunning is false or right after
     * stopTimer.
     */
    private void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Saving the remaining time on every tick lets stopTimer and onPause keep the
                // position.
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();
                // From 1000 ms down, isGameEnding blocks the quit dialog so it cannot open over
                // the end of the game.
                if (!isGameEnding && timeLeftInMillisceonds <= 1000) {
                    isGameEnding = true;

                }
                // The text reads 0:00 once less than a second is left. gameOver is posted 500 ms
                // later and skipped if flag shows it has already run.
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
                // The display shows 0:05 while 5000 to 5999 ms remain, so two ticks can reach this
                // line; calling start on a MediaPlayer that is already playing keeps it playing.
                if (countdownText.getText().toString().equals("0:05")) {
                    timeup_music.start();
                }
            }

            @Override
            public void onFinish() {
                // The last step sets the display to 0:00 and ends the game directly.
                timeUp = true;
                countdownText.setText("0:00");
                gameOver();

            }

        }.start();
        timerRunning = true;
    }

    /**
     * Formats the remaining time as m:ss by truncation. For example, 65400 ms gives 1 minute and
     * 5400 / 1000 = 5 seconds, shown as "1:05", while 999 ms shows "0:00", the text onTick checks
     * for.
     */
    private void updateTimer() {
        int minutes = (int) timeLeftInMillisceonds / 60000;
        int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;

        String timeLeftText;
        timeLeftText = "" + minutes;
        timeLeftText += ":";
        if (seconds < 10) timeLeftText += "0";
        timeLeftText += seconds;
        countdownText.setText(timeLeftText);
    }

    /**
     * Cancels the current timer without touching timeLeftInMillisceonds, so the next startTimer
     * continues from the last tick; it needs a timer to have been started before.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        // Starts the first timer after onCreate and restarts it after a pause. It stays stopped
        // while the quit or game-over state holds IsDialogOpen.
        if (!timerRunning && !IsDialogOpen) {
            startTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        // Stopping here freezes the countdown while the activity is hidden; onResume restarts it
        // from the saved time unless IsDialogOpen is set.
        if (timerRunning) {
            stopTimer();
        }
        // Pausing rather than stopping keeps the playback position, which the Cancel button checks
        // to resume the sound.
        if (timeup_music.isPlaying()) {
            timeup_music.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        // Each player is released only if it was created; gameover_music exists only after
        // gameOver.
        if (timeup_music != null) {
            timeup_music.release();
        }
        if (gameover_music != null) {
            gameover_music.release();
        }

    }

    @Override
    public void onBackPressed() {
        // In the last second the back press is ignored, so the game ends through the timer
        // instead.
        if (!isGameEnding) {
            // The countdown stays stopped while the dialog is up; Cancel restarts it from the
            // saved time.
            stopTimer();
            // A new best score for this category is stored under the Category string before the
            // player can quit, so leaving keeps the record.
            if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
                editor.putInt(bundle.getString("Category"), Score);
                editor.commit();
            }
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            dialog.setContentView(R.layout.custom_alert_dialog);
            dialog.findViewById(R.id.btnYes).setBackgroundResource(R.drawable.main_list_item_bg6);
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(R.drawable.main_list_item_bg6);

            FontChangeCrawler fontChanger = new FontChangeCrawler(this.getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Yes leaves the game, reopens GameTutorial with the same extras and logs the
                    // game as not completed.
                    dialog.cancel();
                    MentalMath6.this.finish();
                    Intent intent = new Intent(MentalMath6.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });
            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.cancel();
                    // Cancel restarts the countdown; stopTimer ran before the dialog opened, so
                    // this is the only running timer.
                    startTimer();
                    IsDialogOpen = false;
                    // A non-zero position on a paused player means the dialog cut the time-up
                    // sound off, so it continues from there.
                    if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying()) {
                        timeup_music.start();
                    }

                }
            });
            // Back presses and outside touches cannot close the dialog, so only Yes or Cancel ends
            // or resumes the game.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // IsDialogOpen is set only when the dialog is actually shown, which keeps onResume
            // from starting the timer beneath it.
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
     * Ends the game. It stops the timer and sound, saves a new best score, builds the result
     * dialog with an emoji and a sound chosen by score tier, and opens GameScoreActivity with the
     * current and best scores.
     */
    private void gameOver() {
        // flag is set first, so a delayed call posted from onTick finds it set and does nothing.
        flag = true;
        stopTimer();
        if (timeup_music.isPlaying()) {
            timeup_music.stop();
        }
        int length;
        int i;
        // Both lock arrays are read as plain integers; only MediumLocks is used below, as the
        // score scale for this category.
        TypedArray imges = getResources().obtainTypedArray(R.array.easylocks);
        length = imges.length();
        Integer[] EasyLocks = new Integer[length];
        for (i = 0; i < length; ++i) {
            EasyLocks[i] = imges.getInteger(i, 0);
        }
        imges.recycle();
        for (i = 0; i < length; ++i) {
            Log.v("%%%%", "EasyLock id " + i + " is " + EasyLocks[i]);
        }
        imges = getResources().obtainTypedArray(R.array.mediumlocks);
        length = imges.length();
        Integer[] MediumLocks = new Integer[length];
        for (i = 0; i < length; ++i) {
            MediumLocks[i] = imges.getInteger(i, 0);
        }
        imges.recycle();
        for (i = 0; i < length; ++i) {
            Log.v("%%%%", "MediumLock id " + i + " is " + MediumLocks[i]);
        }
        sharedPreferences.getInt(bundle.getString("Category"), 0);
        // A new best score is written before the dialog and the score screen read it back.
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
            editor.putInt(bundle.getString("Category"), Score);
            editor.commit();
        }
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        String lang = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", lang);
        // Any default language code containing "en" gets the first layout; all others use the
        // second.
        if (lang.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        TextView score = (TextView) dialog.findViewById(R.id.txtScore);
        score.setText("Your Score: " + Score);
        TextView highScore = (TextView) dialog.findViewById(R.id.txtHighScore);
        highScore.setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));

        dialog.findViewById(R.id.btnHome).setBackgroundResource(R.drawable.main_list_item_bg6);
        dialog.findViewById(R.id.btnBack).setBackgroundResource(R.drawable.main_list_item_bg6);
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(R.drawable.main_list_item_bg6);

        FontChangeCrawler fontChanger = new FontChangeCrawler(this.getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        // Only games ended by the clock change the heading to the time-up text.
        if (timeUp) {
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }
        int imgId = 0;
        // Tiers are percentages of this category's MediumLocks entry; with an entry of 200 and a
        // poor value of 25, scores below 200 * 25 / 100 = 50 land here. Branches are tested in
        // order, so a score falls in the first tier whose cut-off it stays below, and scores at or
        // above the better cut-off get the best tier.
        if (Score < ((int) MediumLocks[position] * getResources().getInteger(R.integer.poor)) / 100) {
            // Picks one random drawable from the tier's emoji array; the array must not be empty,
            // because nextInt(0) throws.
            TypedArray ta = getResources().obtainTypedArray(R.array.poor_emoji);
            int n = ta.length();
            Integer[] emoji = new Integer[n];
            for (int i2 = 0; i2 < n; ++i2) {
                int id = ta.getResourceId(i2, 0);
                emoji[i2] = id;
            }
            ta.recycle();
            Random random = new Random();
            int index = random.nextInt(n);
            imgId = emoji[index];
            gameover_music = MediaPlayer.create(MentalMath6.this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (Score < ((int) MediumLocks[position] * getResources().getInteger(R.integer.good)) / 100) {
            TypedArray ta = getResources().obtainTypedArray(R.array.good_emoji);
            int n = ta.length();
            Integer[] emoji = new Integer[n];
            for (int i2 = 0; i2 < n; ++i2) {
                int id = ta.getResourceId(i2, 0);
                emoji[i2] = id;
            }
            ta.recycle();
            Random random = new Random();
            int index = random.nextInt(n);
            imgId = emoji[index];
            gameover_music = MediaPlayer.create(MentalMath6.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (Score < ((int) MediumLocks[position] * getResources().getInteger(R.integer.better)) / 100) {
            TypedArray ta = getResources().obtainTypedArray(R.array.better_emoji);
            int n = ta.length();
            Integer[] emoji = new Integer[n];
            for (int i2 = 0; i2 < n; ++i2) {
                int id = ta.getResourceId(i2, 0);
                emoji[i2] = id;
            }
            ta.recycle();
            Random random = new Random();
            int index = random.nextInt(n);
            imgId = emoji[index];
            gameover_music = MediaPlayer.create(MentalMath6.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {
            TypedArray ta = getResources().obtainTypedArray(R.array.best_emoji);
            int n = ta.length();
            Integer[] emoji = new Integer[n];
            for (int i2 = 0; i2 < n; ++i2) {
                int id = ta.getResourceId(i2, 0);
                emoji[i2] = id;
            }
            ta.recycle();
            Random random = new Random();
            int index = random.nextInt(n);
            imgId = emoji[index];
            gameover_music = MediaPlayer.create(MentalMath6.this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }
        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(imgId);
        // Home only closes this activity.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.cancel();
                finish();
            }
        });

        // Back closes the game and reopens GameTutorial with the same extras.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.cancel();
                MentalMath6.this.finish();
                Intent myIntent = new Intent(MentalMath6.this, GameTutorial.class);
                myIntent.putExtras(getIntent().getExtras());
                startActivity(myIntent);
            }
        });

        // Play again starts a fresh MentalMath6 with the same extras, so the new game begins at
        // 2:00 with Score 0.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.cancel();
                MentalMath6.this.finish();
                final Intent intent = new Intent(MentalMath6.this, MentalMath6.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Each of the four tier branches assigns gameover_music, so it is set when this line runs.
        gameover_music.start();

        // The current and best scores go to GameScoreActivity, which is started on top of this
        // one.
        Intent intent = new Intent(MentalMath6.this, GameScoreActivity.class);
        intent.putExtra("currentscore", Score);
        intent.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(intent);
        // IsDialogOpen stays true from here on, so returning to this activity does not restart the
        // timer, and a later drop disables the grid.
        IsDialogOpen = true;
    }

    /**
     * Redraws the grid after a drop. With a dialog open it disables the grid instead; otherwise a
     * new adapter over shuffled_string shows matched cells as blanks.
     */
    public void recallAdapter() {
        if (IsDialogOpen) {
            gridView.setEnabled(false);
        } else {
            gridView.setEnabled(true);
            GridAdapter adapter = new GridAdapter(this, shuffled_string, this);
            gridView.setAdapter(adapter);
            gridView.setNumColumns(cols);
        }
    }

    /**
     * Attached to every tile; the tile that receives the event is the drop target and is checked
     * against the tile MyClickListener recorded.
     */
    class MyDragListener implements View.OnDragListener {
        public boolean onDrag(View v, DragEvent ae) {

            TextView t = (TextView) v.findViewById(R.id.textview);
            switch (ae.getAction()) {
                // Entering a tile while IsDialogOpen is set disables the grid through
                // recallAdapter.
                case DragEvent.ACTION_DRAG_ENTERED: {
                    if (IsDialogOpen) {
                        recallAdapter();
                    }
                    break;
                }
                case DragEvent.ACTION_DROP:
                    second_selected_word = t.getText().toString();
                    Log.e("second word selected", ": " + second_selected_word);
                    // Checks the pair in both orders, an equation dropped onto its answer or an
                    // answer onto its equation. After a match first_selected_word is "", so later
                    // indexes cannot match and at most one pair clears per drop.
                    for (int i = 0; i < equations.length; i++) {
                        if (equations[i].equals(first_selected_word) && solutions[i].equals(second_selected_word)) {
                            // The target's tag is its grid index, set in getView.
                            second_selected_pos = (int) t.getTag();
                            shuffled_string[first_selected_pos] = "";
                            shuffled_string[second_selected_pos] = "";
                            second_selected_pos = -1;
                            first_selected_pos = -1;
                            second_selected_word = "";
                            first_selected_word = "";
                            correct++;
                            // Once every pair is found, the player earns 10 points and gets a new
                            // round after new_game's delay; hard has 6 pairs, so the sixth match
                            // scores.
                            if (correct == equations.length) {
                                Score += 10;
                                txtScore.setText("" + Score);
                                new_game();
                            }
                        } else if (solutions[i].equals(first_selected_word) && equations[i].equals(second_selected_word)) {
                            second_selected_pos = (int) t.getTag();
                            shuffled_string[first_selected_pos] = "";
                            shuffled_string[second_selected_pos] = "";
                            second_selected_pos = -1;
                            first_selected_pos = -1;
                            second_selected_word = "";
                            first_selected_word = "";
                            correct++;
                            if (correct == equations.length) {
                                Score += 10;
                                txtScore.setText("" + Score);
                                new_game();
                            }
                        }
                    }
                    first_selected_word.equals(second_selected_word);
                    // The grid is redrawn even without a match, rebuilding every tile from
                    // shuffled_string.
                    recallAdapter();
                    break;
            }
            // Returning true for every event, including ACTION_DRAG_STARTED, keeps the view
            // receiving the rest of the drag's events.
            return true;
        }
    }

    /**
     * Stops the countdown and rebuilds the round 500 ms later; refresh restarts the timer from the
     * saved time, so the gap between rounds does not use up play time.
     */
    public void new_game() {

        stopTimer();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        }, 500);
    }

    private final class MyClickListener implements View.OnTouchListener {

        /**
         * Every touch event on a tile starts a drag with the tile's index as clip text and the
         * view as local state, and records that tile as the first selection.
         */
        public boolean onTouch(View v, MotionEvent ae) {
            ClipData.Item item = new ClipData.Item(v.getTag().toString());

            String[] mimeTypes = {ClipDescription.MIMETYPE_TEXT_PLAIN};

            ClipData data = new ClipData(v.getTag().toString(), mimeTypes, item);
            DragShadowBuilder dragshadow = new DragShadowBuilder(v);

            v.startDrag(data, dragshadow, v, 0);
            TextView t = (TextView) v.findViewById(R.id.textview);
            first_selected_word = t.getText().toString();
            // The tag holds the Integer set in getView; converting it with toString and parseInt
            // gives back the same index.
            first_selected_pos = Integer.parseInt(t.getTag().toString());
            return true;
        }
    }

    /**
     * Turns shuffled_string into tiles; each view is inflated fresh, carries its index as its tag
     * and gets both listeners.
     */
    public class GridAdapter extends BaseAdapter {
        /**
         * The same array object refresh passed in, so entries blanked by MyDragListener show on
         * the next getView.
         */
        private String[] shuffled_string;
        LayoutInflater inflter;
        private Context context;
        private Activity activity;

        public GridAdapter(Context applicationContext, String[] shuffledString, Activity activity) {

            this.shuffled_string = shuffledString;
            this.context = applicationContext;
            this.activity = activity;
            inflter = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            return shuffled_string.length;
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
            // Views are not reused; a new tile is inflated on each call.
            view = inflter.inflate(R.layout.grid_mentalmath6, null);
            TextView textView = view.findViewById(R.id.textview);
            // Tile size comes from screen pixels, for example 270 px wide on a 1080 px screen;
            // margins grow with the screen size class.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (width * 0.25), (int) (0.08 * height));
            if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                textView.setTextSize(40);
                layoutParams.setMargins(30, 30, 30, 30);

            } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                textView.setTextSize(30);
                layoutParams.setMargins(20, 20, 20, 20);
            } else {
                textView.setTextSize(25);
                layoutParams.setMargins(10, 10, 10, 10);
            }
            layoutParams.gravity = Gravity.CENTER;
            textView.setLayoutParams(layoutParams);
            // Both listeners read this index back to find the tile in shuffled_string.
            textView.setTag(i);
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.main_list_item_bg6);
            // Matched cells are hidden with INVISIBLE rather than GONE, so the remaining tiles
            // keep their grid positions.
            if (shuffled_string[i].equals("")) {
                textView.setVisibility(View.INVISIBLE);
            } else {
                textView.setText(shuffled_string[i]);
            }
            textView.setOnTouchListener(new MyClickListener());
            textView.setOnDragListener(new MyDragListener());
            final Context mContext = context;
            String fontName = mContext.getResources().getString(R.string.font_style);
            FontChangeCrawler fontChanger = new FontChangeCrawler(mContext.getAssets(), fontName);
            fontChanger.replaceFonts((ViewGroup) activity.findViewById(android.R.id.content));
            return view;
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected, and false when
     * there is no active network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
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
     * Builds the ad request: when the googleads_consent_np preference is true, the npa=1 extra
     * asks AdMob for non-personalized ads; otherwise a plain request is built. Passing 1 also
     * calls Req_AdmobNative.
     */
    void Req_Admob(int nativeRequested) {
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        if (nativeRequested == 1)
            Req_AdmobNative();
    }

    void Req_AdmobNative() {
    }
}
