/*
 * Runs a timed number-memory round: a random digit string is shown, then hidden and replaced by a
 * keypad on which the player must retype it before a deadline. One CountDownTimer ticking every 30
 * ms drives both phases; onTick measures elapsed time from timeCounter, the remaining-time mark
 * where the current phase began, and switches phases through showOptions and hideOptions, which
 * flip canShowOptions. check adds 10 points for a correct entry, pauses 500 ms, then refresh draws
 * a new number and startTimer resumes from the remaining time. A wrong entry or an expired keypad
 * phase ends in gameOver2, which stores the high score under the "Category" extra and opens
 * GameScoreActivity. Lifecycle and focus callbacks stop and restart the timer, with
 * dialogDisplayed and doubleDialog gating resumption and the Back-key quit dialog.
 */
package com.rendanix.games.mental.math.calculate.memory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rendanix.games.mental.math.calculate.Ads_BannerAndNativeBanner;
import com.rendanix.games.mental.math.calculate.CommonData;
import com.rendanix.games.mental.math.calculate.FontChangeCrawler;
import com.rendanix.games.mental.math.calculate.GameScoreActivity;
import com.rendanix.games.mental.math.calculate.GameTutorial;
import com.rendanix.games.mental.math.calculate.HomeFragment;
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

/**
 * Implements View.OnClickListener so a single onClick handles every keypad, Done and Clear button
 * that init registers.
 */
public class Memory6Activity extends Activity implements View.OnClickListener {
    private CountDownTimer countDownTimer;
    private boolean timeUp;
    /**
     * Remaining time of the countdown; each startTimer builds a new timer from this value, so
     * stopping and starting again resumes rather than resets. It begins at 60001000 ms, so
     * onFinish is reached only after that much running time.
     */
    private long timeLeftInMillisceonds = 60001000;
    /**
     * Remaining-time mark at which the current phase began; onTick takes elapsed time as
     * timeCounter minus timeLeftInMillisceonds. It starts equal to the countdown so the first
     * question phase is measured from zero.
     */
    private long timeCounter = 60001000;
    /**
     * Question and keypad phase lengths in ms; refresh overwrites both for the chosen difficulty
     * before each number.
     */
    private int timeForQuestionDisplay = 3000;
    private int timeForOptionsDisplay = 7000;
    private TextView txtDisplay, txtDisplayNew, txtScore, titleTextView;
    TextView countdownText;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private final String pref = "MyPref";
    Context context;
    int position;
    boolean timerRunning;
    /**
     * While true, onBackPressed ignores the Back key; set near and at the keypad deadline and
     * during the pause after a correct answer.
     */
    boolean doubleDialog;
    private MediaPlayer gameover_music, level_unlocked_music;
    private int Score = 0;

    private Random random;
    /**
     * Set by gameOver2; every path that calls gameOver2 checks it first, so game over runs once
     * per round.
     */
    private boolean flag;
    /**
     * Inclusive bounds on the digit count of the generated number, set per difficulty by refresh.
     */
    private int maxDigit = 5, minDigit = 5;
    private String generated_num;
    private String mode = "";
    /**
     * Static, so the value is shared by all instances; onResume resets it to false.
     */
    public static Boolean isActivityChanged = false;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    private int highScore;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory6);
        final Bundle extras = getIntent().getExtras();
        // This value is overwritten by refresh before it is ever used.
        mode = extras.getString("level");
        // The "Category" extra must be a numeric string or parseInt throws; position indexes
        // CommonData backgrounds and the lock arrays read in gameOver2.
        position = Integer.parseInt(extras.getString("Category"));
        frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        txtScore = (TextView) findViewById(R.id.txtScore);
        txtDisplay = (TextView) findViewById(R.id.txtDisplay);
        txtDisplayNew = (TextView) findViewById(R.id.txtDisplayNew);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        countdownText = (TextView) findViewById(R.id.txtTimer);
        context = this;
        txtScore.setText(Score + "");
        sharedPreferences = getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // init assigns progressBar, so the touch listener below must be set only after this call.
        init();
        // Returning true consumes every touch on the progress bar.
        progressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // Only the extra-large and large size buckets change text sizes and the back icon; other
        // sizes keep the layout values.
        int screenSize = getApplicationContext().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                ((TextView) findViewById(R.id.txtTimer)).setTextSize(39);
                ((TextView) findViewById(R.id.lblLives)).setTextSize(26);
                ((TextView) findViewById(R.id.txtLives)).setTextSize(36);
                ((TextView) findViewById(R.id.lblScore)).setTextSize(28);
                ((TextView) findViewById(R.id.txtScore)).setTextSize(36);
                ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension
                        (TypedValue.COMPLEX_UNIT_DIP,
                                48, getResources().getDisplayMetrics());
                ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension
                        (TypedValue.COMPLEX_UNIT_DIP, 48,
                                getResources().getDisplayMetrics());

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 60);

                final int db160 = (int)
                        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources()
                                .getDisplayMetrics()));
                RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(ViewGroup
                        .LayoutParams.MATCH_PARENT, db160);
                params7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                ((TextView) findViewById(R.id.txtTimer)).setTextSize(31);
                ((TextView) findViewById(R.id.lblLives)).setTextSize(21);
                ((TextView) findViewById(R.id.txtLives)).setTextSize(30);
                ((TextView) findViewById(R.id.lblScore)).setTextSize(23);
                ((TextView) findViewById(R.id.txtScore)).setTextSize(30);
                ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension
                        (TypedValue.COMPLEX_UNIT_DIP,
                                48, getResources().getDisplayMetrics());
                ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension
                        (TypedValue.COMPLEX_UNIT_DIP, 48,
                                getResources().getDisplayMetrics());

                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params1.setMargins(0, 0, 0, 45);
        }

        // Applied after the size changes to the whole content tree.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(),
                "fonts/Quicksand-Bold.ttf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        // The ads helper also needs the onResume, onPause and onDestroy calls made in the
        // lifecycle methods below.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adsLayout, fl_adplaceholder);
    }


    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
    /**
     * True during the question phase when the number is visible, false during the keypad phase.
     */
    private boolean canShowOptions;
    private ProgressBar progressBar;

    /**
     * Order matters: random and progressBar must be set before refresh, which draws digits and
     * sets the bar maximum, and canShowOptions must be true before startTimer so the first ticks
     * run the question phase.
     */
    public void init() {
        findViewById(R.id.btn1).setOnClickListener(this);
        findViewById(R.id.btn2).setOnClickListener(this);
        findViewById(R.id.btn3).setOnClickListener(this);
        findViewById(R.id.btn4).setOnClickListener(this);
        findViewById(R.id.btn5).setOnClickListener(this);
        findViewById(R.id.btn6).setOnClickListener(this);
        findViewById(R.id.btn7).setOnClickListener(this);
        findViewById(R.id.btn8).setOnClickListener(this);
        findViewById(R.id.btn9).setOnClickListener(this);
        findViewById(R.id.btn10).setOnClickListener(this);
        findViewById(R.id.btnDone).setOnClickListener(this);
        findViewById(R.id.btnClear).setOnClickListener(this);
        ((Button) findViewById(R.id.btn1)).setTextColor(Color.BLACK);
        ((Button) findViewById(R.id.btn2)).setTextColor(Color.BLACK);
        ((Button) findViewById(R.id.btn3)).setTextColor(Color.BLACK);
        ((Button) findViewById(R.id.btn4)).setTextColor(Color.BLACK);
        ((Button) findViewById(R.id.btn5)).setTextColor(Color.BLACK);
        ((Button) findViewById(R.id.btn6)).setTextColor(Color.BLACK);
        ((Button) findViewById(R.id.btn7)).setTextColor(Color.BLACK);
        ((Button) findViewById(R.id.btn8)).setTextColor(Color.BLACK);
        ((Button) findViewById(R.id.btn9)).setTextColor(Color.BLACK);
        ((Button) findViewById(R.id.btn10)).setTextColor(Color.BLACK);
        ((Button) findViewById(R.id.btnDone)).setTextColor(Color.BLACK);
        ((Button) findViewById(R.id.btnClear)).setTextColor(Color.BLACK);
        random = new Random();
        titleTextView.setText(context.getResources().getString(R.string.memory6_1));
        timeUp = false;
        flag = false;
        progressBar = findViewById(R.id.progressBar);
        refresh();
        canShowOptions = true;
        startTimer();
    }

    public void startTimer() {
        // Each call creates a fresh timer from the current remaining time; progress values count
        // 30 ms ticks.
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 30) {

            public void onTick(long millisUntilFinished) {
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();
                if (canShowOptions) {
                    // Question phase: the bar spans timeForQuestionDisplay / 30 ticks, e.g. 3000 /
                    // 30 = 100 in easy mode.
                    progressBar.setMax(timeForQuestionDisplay / 30);
                    progressBar.setProgress(0);

                    // The phase ends once more than timeForQuestionDisplay has elapsed since
                    // timeCounter; e.g. with timeCounter 60001000 and 3000 ms it switches when
                    // remaining drops below 59998000. timeCounter is moved to now so the keypad
                    // deadline is measured from this point.
                    if (timeLeftInMillisceonds < timeCounter - timeForQuestionDisplay) {
                        timeCounter = timeLeftInMillisceonds;
                        showOptions();
                        progressBar.setProgress(timeForQuestionDisplay / 30);
                    } else {
                        // The cast applies to the difference before dividing; e.g. 1500 ms elapsed
                        // gives progress 50.
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 30);
                    }
                } else {
                    progressBar.setMax(timeForOptionsDisplay / 30);
                    progressBar.setProgress(0);

                    // Keypad deadline passed: Back is blocked and, unless the game is already
                    // over, the round ends as time up with the typed text turned red.
                    if (timeLeftInMillisceonds < timeCounter - timeForOptionsDisplay) {
                        doubleDialog = true;
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 30);
                        if (!flag) {
                            timeUp = true;
                            txtDisplay.setTextColor(getResources().getColor(R.color.red1));
                            gameOver2();
                        }
                    } else {
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 30);
                        // Blocks Back on the last step before the deadline so the quit dialog
                        // cannot open as the round times out; e.g. 7000 / 30 = 233 steps, so from
                        // progress 232, about 6960 ms elapsed.
                        if (progressBar.getProgress() >= (timeForOptionsDisplay / 30) - 1) {
                            doubleDialog = true;
                        }
                    }
                }
            }

            // Reached only when the whole remaining countdown runs out; the flag check keeps game
            // over from running twice.
            public void onFinish() {
                countdownText.setText("0:00");
                timeUp = true;
                if (!flag) {
                    gameOver2();
                }
            }
        }.start();
        // onPause, onResume, onDestroy and check read this to know whether a live timer exists.
        timerRunning = true;
    }

    /**
     * Hides the number by clearing both text views, shows the keypad, and clears canShowOptions so
     * onTick switches to the keypad branch.
     */
    private void showOptions() {
        findViewById(R.id.btnDone).setVisibility(View.VISIBLE);
        findViewById(R.id.linearKeypad).setVisibility(View.VISIBLE);
        findViewById(R.id.btnClear).setVisibility(View.VISIBLE);
        txtDisplay.setText("");
        txtDisplayNew.setText("");
        titleTextView.setText(context.getResources().getString(R.string.memory6_2));
        canShowOptions = false;
    }

    /**
     * Hides the keypad and clears both displays; refresh calls it before setting the new number,
     * so the keypad is never visible while a number is shown.
     */
    private void hideOptions() {
        findViewById(R.id.btnDone).setVisibility(View.INVISIBLE);
        findViewById(R.id.linearKeypad).setVisibility(View.INVISIBLE);
        findViewById(R.id.btnClear).setVisibility(View.INVISIBLE);
        txtDisplay.setText("");
        txtDisplayNew.setText("");
        canShowOptions = true;
    }

    /**
     * Only cancels; timeLeftInMillisceonds keeps the last tick value, which the next startTimer
     * resumes from.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    private void updateTimer() {
        long miliseconds = timeLeftInMillisceonds;
        int minutes = (int) miliseconds / 60000;
        int sec = (int) miliseconds % 60000 / 1000;
        String timerLeft = "" + minutes;
        timerLeft += ":";
    }

    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        // Restarts only when no timer is running and no dialog is up; dialogDisplayed stays true
        // after game over, so coming back from GameScoreActivity does not restart play.
        if (!timerRunning && !dialogDisplayed) {
            startTimer();
        }
        isActivityChanged = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        // Stopping here keeps the remaining time, so the round continues where it paused.
        if (timerRunning)
            stopTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        if (timerRunning)
            stopTimer();
        timeUp = false;
        flag = false;
    }


    /**
     * Chooses the difficulty at random: the three modes are shuffled and the one landing at index
     * 1 is used, so each mode is equally likely for every number.
     */
    private void refresh() {
        ArrayList<String> modes = new ArrayList<>();
        modes.add("easy");
        modes.add("medium");
        modes.add("hard");
        Collections.shuffle(modes);

         mode = modes.get(1);
        Log.e("mode is - ", "" + mode);
        if (mode.equals("easy")) {
            minDigit = 5;
            maxDigit = 6;
            timeForQuestionDisplay = 3000;
            timeForOptionsDisplay = 7000;
        } else if (mode.equals("medium")) {
            minDigit = 7;
            maxDigit = 8;
            timeForQuestionDisplay = 5000;
            timeForOptionsDisplay = 10000;
        } else if (mode.equals("hard")) {
            minDigit = 10;
            maxDigit = 11;
            timeForQuestionDisplay = 7000;
            timeForOptionsDisplay = 18000;
        }
        // Sets the bar range for the coming question phase before it is shown.
        progressBar.setMax(timeForQuestionDisplay / 30);
        hideOptions();
        generated_num = "";
        // Digit count is uniform over minDigit..maxDigit inclusive; e.g. easy gives nextInt(2) +
        // 5, so 5 or 6 digits, and hard gives 10 or 11.
        int digitsN = random.nextInt(maxDigit - minDigit + 1) + minDigit;
        for (int i = 0; i < digitsN; i++) {
            // Each digit is nextInt(9) + 1, so only 1 to 9 appear and zero never does.
            generated_num += "" + (random.nextInt(9) + 1);
        }
        txtDisplayNew.setText(generated_num);
    }

    private void gameOver() {
        final Bundle extras = getIntent().getExtras();
        countDownTimer.cancel();
        int highScore = sharedPreferences.getInt(extras.getString("Category"), 0);
        if (highScore < Score) {
            editor.putInt("memorisenumHigh", Score);
            editor.commit();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your Score: " + Score + "\nHighest Score: " + sharedPreferences.getInt(extras.getString("Category"), Score));
        builder.setCancelable(false);
        builder.setPositiveButton("Play Again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                Intent intent = new Intent(Memory6Activity.this, Memory6Activity.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Back", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                Intent intent = new Intent(Memory6Activity.this, HomeFragment.class);
                startActivity(intent);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClear:
                // Removes the last typed character, does nothing on empty text, and resets a red
                // error colour to black.
                if (txtDisplay.getText().length() > 0) {
                    txtDisplay.setText(txtDisplay.getText().subSequence(0, txtDisplay.getText().length() - 1));
                }
                txtDisplay.setTextColor(Color.BLACK);
                break;
            case R.id.btnDone:
                check();
                break;
            default:
                // Any other registered button appends its label; input stops at 11 characters, the
                // largest digit count refresh can generate.
                if (txtDisplay.getText().length() < 11) {
                    String number = ((Button) v).getText().toString();
                    txtDisplay.setText(txtDisplay.getText() + number);
                    txtDisplay.setTextColor(Color.BLACK);
                }
                break;
        }
    }

    private void check() {
        // Done is ignored while no timer runs: during the 500 ms pause after a correct answer,
        // after game over, or while the quit dialog is open, so repeated taps cannot score twice.
        if (!timerRunning) {
            return;
        }
        if (generated_num.equals(txtDisplay.getText())) {
            doubleDialog = true;
            // The timer is stopped right after, so the remaining time stays at this value and the
            // next question phase is measured from it.
            timeCounter = timeLeftInMillisceonds;
            Score += 10;
            txtScore.setText(Score + "");
            txtDisplay.setTextColor(getResources().getColor(R.color.green));
            stopTimer();
            // The 500 ms delay leaves the green answer visible; then Back is re-enabled, a new
            // number is drawn and the countdown resumes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleDialog = false;
                    refresh();
                    startTimer();
                }
            }, 500);
        } else {
            txtDisplay.setTextColor(getResources().getColor(R.color.red1));
            // A wrong answer leaves the timer running; flag is rechecked after the delay because
            // the keypad deadline may have ended the game in the meantime.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!flag) {
                        gameOver2();
                    }
                }
            }, 500);
        }
    }

    /**
     * True while the quit dialog or the game-over flow is active; onResume will not restart the
     * timer while it is set.
     */
    private boolean dialogDisplayed;

    private void gameOver2() {
        // flag is set before anything else so later ticks or delayed checks skip a second game
        // over.
        doubleDialog = false;
        flag = true;
        dialogDisplayed = true;
        final Bundle extras = getIntent().getExtras();
        stopTimer();
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_dialog_gameover);

        TextView lblGameOver = (TextView) dialog.findViewById(R.id.lblGameOver);
        TextView txtScore = (TextView) dialog.findViewById(R.id.txtScore);
        TextView txtHighScore = (TextView) dialog.findViewById(R.id.txtHighScore);
        TextView btnHome = (TextView) dialog.findViewById(R.id.btnHome);
        TextView btnBack = (TextView) dialog.findViewById(R.id.btnBack);
        TextView btnPlayAgain = (TextView) dialog.findViewById(R.id.btnPlayAgain);

        dialog.findViewById(R.id.relHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));


        // Reads the easy and medium lock arrays as integers and logs them; medLockIds[position]
        // sets the score tiers below.
        TypedArray easylocks = getResources().obtainTypedArray(R.array.easylocks);
        final int easyLock_size = easylocks.length();
        final Integer[] easyLockIds = new Integer[easyLock_size];
        for (int i = 0; i < easyLock_size; i++) {
            easyLockIds[i] = easylocks.getInteger(i, 0);
        }
        easylocks.recycle();

        for (int i = 0; i < easyLock_size; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easyLockIds[i]);
        }


        TypedArray medlocks = getResources().obtainTypedArray(R.array.mediumlocks);
        int med_size = medlocks.length();
        final Integer[] medLockIds = new Integer[med_size];
        for (int i = 0; i < med_size; i++) {
            medLockIds[i] = medlocks.getInteger(i, 0);
        }
        medlocks.recycle();

        for (int i = 0; i < med_size; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + medLockIds[i]);
        }

        // The high score is keyed by the "Category" extra and written only when strictly beaten;
        // commit writes synchronously, and the field highScore keeps the value shown in the
        // dialog.
        int highScore = sharedPreferences.getInt(extras.getString("Category"), 0);
        if (highScore < Score) {
            editor.putInt(extras.getString("Category"), Score);
            editor.commit();
            this.highScore = Score;
        } else {
            this.highScore = sharedPreferences.getInt(extras.getString("Category"), 0);
        }
        ////////emoji code starts

        Integer getImage;
        // Tiers scale medLockIds[position] by the poor, good and better percentages, multiplying
        // before integer division; e.g. a lock of 200 and a percentage of 40 give 80, so a score
        // of 70 is in that tier. Each tier picks a random image from its array.
        if (Score < medLockIds[position] * getResources().getInteger(R.integer.poor) / 100) {
            TypedArray image = getResources().obtainTypedArray(R.array.poor_emoji);
            int size = image.length();
            final Integer[] imageIds_poor = new Integer[size];
            for (int i = 0; i < size; i++) {
                imageIds_poor[i] = image.getResourceId(i, 0);
            }
            image.recycle();
            getImage = imageIds_poor[new Random().nextInt(size)];

            gameover_music = MediaPlayer.create(Memory6Activity.this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);

        } else if (Score < medLockIds[position] * getResources().getInteger(R.integer.good) / 100) {
            TypedArray image = getResources().obtainTypedArray(R.array.good_emoji);
            int size = image.length();
            final Integer[] imageIds_good = new Integer[size];
            for (int i = 0; i < size; i++) {
                imageIds_good[i] = image.getResourceId(i, 0);
            }
            image.recycle();
            getImage = imageIds_good[new Random().nextInt(size)];

            gameover_music = MediaPlayer.create(Memory6Activity.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (Score < medLockIds[position] * getResources().getInteger(R.integer.better) / 100) {
            TypedArray image = getResources().obtainTypedArray(R.array.better_emoji);
            int size = image.length();
            final Integer[] imageIds_better = new Integer[size];
            for (int i = 0; i < size; i++) {
                imageIds_better[i] = image.getResourceId(i, 0);
            }
            image.recycle();
            getImage = imageIds_better[new Random().nextInt(size)];

            gameover_music = MediaPlayer.create(Memory6Activity.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {
            TypedArray image = getResources().obtainTypedArray(R.array.best_emoji);
            int size = image.length();
            final Integer[] imageIds_best = new Integer[size];
            for (int i = 0; i < size; i++) {
                imageIds_best[i] = image.getResourceId(i, 0);
            }
            image.recycle();
            getImage = imageIds_best[new Random().nextInt(size)];
            gameover_music = MediaPlayer.create(Memory6Activity.this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }
        ImageView mEmoji = (ImageView) dialog.findViewById(R.id.imgEmoji);
        mEmoji.setImageResource(getImage);
        ////////emoji code ends

        gameover_music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        gameover_music.start();

        // timeUp is set only by the keypad deadline or onFinish; in that case the heading shows
        // the time-up text, and the flag is cleared for the next use.
        if (timeUp) {
            timeUp = false;
            lblGameOver.setText(getResources().getString(R.string.time_up));
            txtScore.setText(getResources().getString(R.string.Score) + Score);
            txtHighScore.setText(getResources().getString(R.string.highScoretext) + this.highScore);
        } else {
            txtScore.setText(getResources().getString(R.string.Score) + Score);
            txtHighScore.setText(getResources().getString(R.string.highScoretext) + " " + this.highScore);
        }

        // Back finishes this screen and opens GameTutorial with the same extras.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(Memory6Activity.this, GameTutorial.class);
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

        // Starts a new instance with the same extras, so the score, countdown and phase fields all
        // begin again from their initial values.
        btnPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Memory6Activity.this.finish();
                Intent intent = new Intent(Memory6Activity.this, Memory6Activity.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
                dialog.cancel();
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Opens the score screen; the high score passed is read after the update above, so it is
        // the larger of the old best and this score.
        Intent intent=new Intent(this, GameScoreActivity.class);
        Log.e("Mental Activity 7", "Score "+Score );
        intent.putExtra("currentscore",Score);
        intent.putExtra("highscore",sharedPreferences.getInt(extras.getString("Category"),0));
        startActivity(intent);
    }

    /**
     * Focus changes call onPause and onResume directly, so the timer also stops while another
     * window such as a dialog holds focus and restarts when focus returns, subject to the checks
     * in onResume.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            Log.e("AAAA  ", "hasFocus " + hasFocus);
            onPause();
        } else {
            onResume();
        }
    }
    FrameLayout frameLayout;
    @Override
    public void onBackPressed() {
        // While doubleDialog is true the Back key does nothing, so the quit dialog cannot open on
        // top of the time-up handling or the pause before the next number.
        if (!doubleDialog) {
            // Marks a dialog as shown so the focus loss and regain caused by this dialog cannot
            // restart the timer behind it.
            dialogDisplayed = true;
            final Bundle extras = getIntent().getExtras();
            stopTimer();
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);
            TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
            TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);
            dialog.findViewById(R.id.relYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.relCancel).setBackgroundResource(CommonData.getBackground(position));

            final FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Quitting keeps the same high-score rule as game over, opens GameTutorial
                    // with the same extras, and logs the round as incompleted under the
                    // "CategorySelected" extra.
                    if (sharedPreferences.getInt(extras.getString("Category"), 0) < Score) {
                        editor.putInt(extras.getString("Category"), Score);
                        editor.commit();
                        highScore = Score;
                    } else {
                        highScore = sharedPreferences.getInt(extras.getString("Category"), 0);
                    }
                    finish();
                    dialog.cancel();
                    Intent intent = new Intent(Memory6Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);

                    MyApplication.eventAnalytics.trackEvent("Game_Status",
                            "incompleted", extras.getString("CategorySelected"),
                            false, false);
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the dialog mark and restarts from the remaining time; startTimer runs
                    // before the dialog closes, so timerRunning is already true when focus returns
                    // and onResume does not start a second timer.
                    dialogDisplayed = false;
                    startTimer();
                    dialog.cancel();
                }
            });

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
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
     * Builds the ad request; when the stored consent flag is true it adds an "npa" = "1" extras
     * bundle for the AdMob adapter to ask for non-personalized ads. A tag of 1 also calls
     * Req_AdmobNative.
     */
    void Req_Admob(int tag) {
        boolean consentnpa = sharedPreferences.getBoolean("googleads_consent_np", false);
        if (!consentnpa) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        if (tag == 1)
            Req_AdmobNative();

    }

    void Req_AdmobNative() {
    }
}
