/*
 * Runs a timed mental-arithmetic round loop: each round refresh picks a random difficulty, sets
 * the operand range and the warning sound, and builds an addition or subtraction with a
 * non-negative result. The player types up to four characters with ten buttons, and check compares
 * the answer. A correct answer adds 10 points and moves to the next question after 500 ms, while a
 * wrong answer or an expired countdown leads to gameOver. gameOver saves the high score, builds a
 * result dialog and opens GameScoreActivity. The countdown's remaining time is shared across
 * rounds, pauses and the back dialog; the timerRunning, IsDialogOpen, isGameEnding and flag fields
 * decide when it may start again and when back presses count.
 */
package com.rendanix.games.mental.math.calculate.math;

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
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

public class MentalMath9 extends AppCompatActivity implements View.OnClickListener {

    private MediaPlayer gameover_music, timeup_music, level_unlocked_music;
    AdRequest adRequest;
    TextView countdownText;
    boolean timerRunning;
    private CountDownTimer countDownTimer;
    /**
     * Updated on every tick and read again by each startTimer, so the time left carries over
     * between rounds, pauses and the back dialog; init replaces this starting value with 121
     * seconds.
     */
    private long timeLeftInMillisceonds = 61 * 1000;//milliseconds
    private TextView txtDisplay, txtScore, txtuserInput;
    /**
     * operator holds ADDITION or SUBTRACTION; Score grows by 10 per correct answer and is the
     * value saved as the high score.
     */
    private int firstNumber, secondNumber, operator, Score = 0;
    private String userInput = "";
    private Random random;
    /**
     * Inclusive bounds for both operands, set again by refresh for each round's difficulty.
     */
    private int min_num = 1;
    private int max_num = 50;
    private Button[] btns;
    private final int ADDITION = 0, SUBTRACTION = 1;
    final private String pref = "MyPref";// as pref shared preferencs name
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private String mode = "";
    private Bundle bundle;
    private int position;
    /**
     * Order matches the btns index; each button's displayed text is what onClick appends to the
     * input.
     */
    private int btn_ids[] = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10};
    /**
     * Set only by the countdown reaching 0:00, so gameOver shows the time-up title instead of the
     * default one.
     */
    private boolean timeUp = false;
    /**
     * Set by gameOver; the delayed call posted at 0:00 reads it so that gameOver does not run
     * again after it has already run.
     */
    private boolean flag = false;
    public int width, height;
    /**
     * While true, neither onResume nor refresh starts the countdown; set when the back dialog is
     * shown and at the end of gameOver.
     */
    private boolean IsDialogOpen = false;
    /**
     * Once true, back presses are ignored; set in the last second of the countdown, on a wrong
     * answer and in gameOver.
     */
    private boolean isGameEnding = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mental_math9);
        // The launching intent must carry "level" and a "Category" string holding an integer;
        // Category is both the high-score key and, parsed, the index into the lock array used by
        // gameOver.
        bundle = getIntent().getExtras();
        // The mode read here is overwritten by refresh on every round.
        mode = bundle.getString("level");
        position = Integer.parseInt(bundle.getString("Category"));

        findViewById(R.id.topLayout).setBackgroundResource(R.drawable.math_toplayout_bg9);
        //screen height and width
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        width = displaymetrics.widthPixels;
        height = displaymetrics.heightPixels;
        flag = false;
        IsDialogOpen = false;
        // init must come first, because refresh writes to the text views and uses the Random
        // object that init sets up; refresh does not start the timer here because the activity is
        // not yet resumed.
        init();
        refresh();
        // apply the custom font to the whole screen
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        Req_Admob(1);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);

        // The lifecycle methods forward to this helper, so it must exist before onResume, onPause
        // or onDestroy run.
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adsLayout, fl_adplaceholder);
    }

    private void init() {
        countdownText = findViewById(R.id.txtTimer);
        txtDisplay = findViewById(R.id.txtDisplay);
        txtuserInput = findViewById(R.id.txtuserInput);
        txtScore = findViewById(R.id.txtScore);
        sharedPreferences = getSharedPreferences(pref, Context.MODE_PRIVATE);  //get preferences for store data
        editor = sharedPreferences.edit();
        // 121000 ms shows as 2:01 when the countdown starts.
        timeLeftInMillisceonds = (61 + 60) * 1000;

        btns = new Button[10];
        // All ten digit buttons share this activity as listener and are handled by the default
        // branch of onClick.
        for (int i = 0; i < 10; i++) {
            btns[i] = findViewById(btn_ids[i]);
            btns[i].setOnClickListener(this);
            btns[i].setBackgroundResource(R.drawable.main_list_item_bg9);
        }
        findViewById(R.id.btnDone).setOnClickListener(this);
        findViewById(R.id.btnClear).setOnClickListener(this);

        findViewById(R.id.btnDone).setBackgroundResource(R.drawable.main_list_item_bg9);
        findViewById(R.id.btnClear).setBackgroundResource(R.drawable.main_list_item_bg9);
        random = new Random();

        //text size setting for text view according to screen size.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(39);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(36);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(26);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(36);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rel_btn.setMargins(0, 0, 0, 60);
            RelativeLayout.LayoutParams lnr_btn = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            // Place it at the bottom of the screen
            lnr_btn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(lnr_btn);
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(31);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(30);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(21);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(30);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rel_btn.setMargins(0, 0, 0, 45);

            RelativeLayout.LayoutParams lnr_btn = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics()));
            // Place it at the bottom of the screen
            lnr_btn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(lnr_btn);
        }
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void startTimer() {
        // Ticks every 500 ms starting from the remaining time, so a restarted timer resumes where
        // the last one stopped.
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();
                // In the last second back presses are ignored, so the confirm dialog cannot stop
                // the timer just before time runs out.
                if(!isGameEnding && timeLeftInMillisceonds <= 1000)
                    isGameEnding = true;
                // The display reads 0:00 once fewer than 1000 ms remain (for example, 999 ms gives
                // 0 minutes and 0 seconds). Input is then locked, and gameOver runs 500 ms later
                // unless flag shows it has already run.
                if (countdownText.getText().toString().equals("0:00")) {
                    timeUp = true;
                    unclickable();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!flag)
                                gameOver();
                        }
                    }, 500);

                }
                // The warning sound that refresh chose for this round starts when the display
                // reaches five seconds.
                if (countdownText.getText().toString().equals("0:05")) {
                    timeup_music.start();
                }
            }

            @Override
            public void onFinish() {
                // The last tick may leave a higher value on screen, so the display is forced to
                // 0:00 before gameOver.
                countdownText.setText("0:00");
                gameOver();
            }
        }.start();
        timerRunning = true;
    }

    private void stopTimer() {
        // Cancelling leaves timeLeftInMillisceonds at the last tick's value, which the next
        // startTimer uses; startTimer must have run once so that countDownTimer exists.
        countDownTimer.cancel();
        timerRunning = false;
    }

    // updating countdown time on textview
    private void updateTimer() {
        // Example: 65400 ms gives 65400 / 60000 = 1 minute and 65400 % 60000 / 1000 = 5 seconds,
        // shown as "1:05".
        int minutes = (int) timeLeftInMillisceonds / 60000;
        int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;
        String timeleftText = "";
        timeleftText = "" + minutes;
        timeleftText += ":";
        // Pads single-digit seconds, so 5 seconds shows as "05" rather than "5".
        if (seconds < 10) timeleftText += "0";
        timeleftText += seconds;
        countdownText.setText(timeleftText);
    }
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        // refresh in onCreate leaves the first start to this method, and this check prevents a
        // second timer. After a pause it restarts the countdown, except while a dialog owns the
        // game state.
        if(!timerRunning){
            if(!IsDialogOpen){
                startTimer();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        // Stopping here and restarting in onResume means time spent away from the screen is not
        // counted.
        if (timerRunning) {
            stopTimer();
        }
        if (timeup_music.isPlaying()) {
            timeup_music.pause();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClear:
                // Removes the last character; an empty input is left as it is.
                if (userInput.length() > 0)
                    userInput = userInput.substring(0, userInput.length() - 1);
                updatetxtDisplay();
                break;
            case R.id.btnDone:
                // Done with an empty input does nothing.
                if (!userInput.equals("")) {
                    check();
                }

                break;
            default:
                // Caps the input at four characters, not counting minus signs, so the value parsed
                // in check stays within four digits.
                if (userInput.replace("-", "").length() < 4) {
                    String str = ((Button) view).getText().toString();
                    userInput += str;
                    updatetxtDisplay();
                }
                break;
        }
    }

    private void check() {

        if (!userInput.equals("")) {
            // The input is built only from button texts and is parsed here as a decimal integer.
            int answer = Integer.valueOf(userInput);
            // Correct when the input equals the result for the current operator; for example, 37 -
            // 12 expects 25.
            if ((operator == ADDITION && firstNumber + secondNumber == answer) || (operator == SUBTRACTION && firstNumber - secondNumber == answer)) {
                Score += 10;
                txtScore.setText("" + Score);
                // The timer stops during the 500 ms feedback pause, and refresh restarts it with
                // the remaining time, so the pause is not charged.
                stopTimer();
                // Digits and Done are locked so that no second answer is sent during the pause;
                // Clear stays active.
                unclickable();
                txtuserInput.setTextColor(getResources().getColor(R.color.correct_text));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // clickable must run before refresh, so that the next question accepts
                        // input again.
                        clickable();
                        refresh();

                    }
                }, 500);
            } else {
                // isGameEnding blocks the back dialog during the 500 ms delay before gameOver.
                isGameEnding = true;
                stopTimer();
                unclickable();
                txtuserInput.setTextColor(getResources().getColor(R.color.wrong));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gameOver();
                    }
                }, 500);
            }
        } else {
            // An empty input is treated like a wrong answer and takes the same path to gameOver.
            stopTimer();
            unclickable();
            txtuserInput.setTextColor(getResources().getColor(R.color.wrong));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameOver();
                }
            }, 500);
        }

    }


    private void refresh() {

        // Shuffling three entries and taking index 1 gives each round a difficulty drawn at
        // random, independent of the "level" extra.
        ArrayList<String> list = new ArrayList<>();
        list.add("easy");
        list.add("medium");
        list.add("hard");

        Collections.shuffle(list);
        mode = list.get(1);
        Log.e("mode is - ", "" + mode);
        // The previous round's player is released before it is replaced, so only one warning
        // player is held at a time.
        if (timeup_music != null)
            timeup_music.release();

        // Easy uses operands 1..50, medium 1..100 and hard 1..250; easy uses a different warning
        // clip from the other two.
        if (mode.equals("easy")) {
            min_num = 1;
            max_num = 50;
            timeup_music = MediaPlayer.create(this, R.raw.timeup3sec);
            timeup_music.setVolume(100, 100);

        } else if (mode.equals("medium")) {
            min_num = 1;
            max_num = 100;
            timeup_music = MediaPlayer.create(this, R.raw.timeup5sec);
            timeup_music.setVolume(100, 100);
        }
        else if(mode.equals("hard")) {
            min_num = 1;
            max_num = 250;
            timeup_music=MediaPlayer.create(this, R.raw.timeup5sec);
            timeup_music.setVolume(100,100);
        }

        // Restarts the countdown after a correct answer; it is skipped during onCreate because the
        // activity is not yet resumed, and skipped while a dialog is open.
        if (!timerRunning && !IsDialogOpen && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
            startTimer();
        txtuserInput.setTextColor(getResources().getColor(R.color.black));
        // The operator is drawn first so that the loop below knows whether to reject negative
        // results.
        operator = random.nextBoolean() ? ADDITION : SUBTRACTION;
        do {
            // nextInt(max_num - min_num + 1) + min_num covers the inclusive range; for hard,
            // nextInt(250) + 1 gives 1..250.
            firstNumber = random.nextInt(max_num - min_num + 1) + min_num;
            secondNumber = random.nextInt(max_num - min_num + 1) + min_num;
        }
        while (operator == SUBTRACTION && firstNumber - secondNumber < 0);
        // Clears the previous answer so the new question starts with empty input.
        userInput = "";
        updatetxtDisplay();
    }

    private String getEqaution() {
        // Produces, for example, "37 - 12 = ".
        return firstNumber + (operator == ADDITION ? " + " : " - ") + secondNumber + " = ";
    }

    private void updatetxtDisplay() {
        txtDisplay.setText(getEqaution());
        txtuserInput.setText("" + userInput);
    }

    /**
     * setOnClickListener also marks a view as clickable again, which is how this method undoes
     * unclickable.
     */
    private void clickable() {
        for (int i = 0; i < 10; i++)
            btns[i].setOnClickListener(this);
        findViewById(R.id.btnDone).setOnClickListener(this);
    }

    /**
     * Clear is left out, so it still works during the delays.
     */
    private void unclickable() {
        for (int i = 0; i < 10; i++)
            btns[i].setClickable(false);
        findViewById(R.id.btnDone).setClickable(false);
    }

    private void gameOver() {
        // flag is set first so that the delayed 0:00 callback skips its own call; isGameEnding
        // blocks the back dialog.
        flag = true;
        isGameEnding = true;
        stopTimer();
        if (timeup_music.isPlaying()) {
            timeup_music.stop();
        }

        // The easy lock values are only read and logged; the medium lock values below set the
        // score tiers.
        TypedArray easyArray = getResources().obtainTypedArray(R.array.easylocks);
        int easylength = easyArray.length();
        Integer[] easylocks = new Integer[easylength];
        for (int i = 0; i < easylength; i++) {
            easylocks[i] = easyArray.getInteger(i, 0);
        }
        easyArray.recycle();
        for (int i = 0; i < easylength; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easylocks[i]);
        }

        TypedArray mediumArray = getResources().obtainTypedArray(R.array.mediumlocks);
        int mediumlength = mediumArray.length();
        Integer[] mediumlocks = new Integer[mediumlength];
        for (int i = 0; i < mediumlength; i++) {
            mediumlocks[i] = mediumArray.getInteger(i, 0);
        }
        mediumArray.recycle();
        for (int i = 0; i < mediumlength; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumlocks[i]);
        }

        // The high score is stored under the Category string and replaced only when Score is
        // greater; commit writes it before the dialog and score screen read it back.
        int highscore = sharedPreferences.getInt(bundle.getString("Category"), 0);
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
            editor.putInt(bundle.getString("Category"), Score);
            editor.commit();
        }

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String lang = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", lang);
        // A default language whose code contains "en" gets one game-over layout; any other
        // language gets the alternative layout.
        if (lang.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your Score: " + Score);
        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));
        dialog.findViewById(R.id.btnHome).setBackgroundResource(R.drawable.main_list_item_bg9);
        dialog.findViewById(R.id.btnBack).setBackgroundResource(R.drawable.main_list_item_bg9);
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(R.drawable.main_list_item_bg9);

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        // timeUp is set only by the countdown, so a wrong answer keeps the default title.
        if (timeUp) {
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }

        // Tiers are percentages of mediumlocks[position], checked in order poor, good, better,
        // else best, using integer division; for example, a lock value of 200 and a poor value of
        // 30 give 200 * 30 / 100 = 60, so a score of 50 is poor. position must be a valid index.
        if (Score < mediumlocks[position] * getResources().getInteger(R.integer.poor) / 100) {
            TypedArray emojiArray1 = getResources().obtainTypedArray(R.array.poor_emoji);
            int length = emojiArray1.length();
            Integer[] emoji4 = new Integer[length];
            for (int i = 0; i < length; i++) {
                emoji4[i] = emojiArray1.getResourceId(i, 0);
            }
            emojiArray1.recycle();
            Random rand = new Random();
            // Picks a random emoji from the tier's array; the array must not be empty, because
            // nextInt requires a positive bound.
            int r = rand.nextInt(length);
            ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emoji4[r]);
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (Score < mediumlocks[position] * getResources().getInteger(R.integer.good) / 100) {
            TypedArray emojiArray2 = getResources().obtainTypedArray(R.array.good_emoji);
            int length = emojiArray2.length();
            Integer[] emoji4 = new Integer[length];
            for (int i = 0; i < length; i++) {
                emoji4[i] = emojiArray2.getResourceId(i, 0);
            }
            emojiArray2.recycle();
            Random rand = new Random();
            int r = rand.nextInt(length);
            ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emoji4[r]);
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (Score < mediumlocks[position] * getResources().getInteger(R.integer.better) / 100) {
            TypedArray emojiArray3 = getResources().obtainTypedArray(R.array.better_emoji);
            int length = emojiArray3.length();
            Integer[] emoji4 = new Integer[length];
            for (int i = 0; i < length; i++) {
                emoji4[i] = emojiArray3.getResourceId(i, 0);
            }
            emojiArray3.recycle();
            Random rand = new Random();
            int r = rand.nextInt(length);
            ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emoji4[r]);
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {
            TypedArray emojiArray4 = getResources().obtainTypedArray(R.array.best_emoji);
            int length = emojiArray4.length();
            Integer[] emoji4 = new Integer[length];
            for (int i = 0; i < length; i++) {
                emoji4[i] = emojiArray4.getResourceId(i, 0);
            }
            emojiArray4.recycle();
            Random rand = new Random();
            int r = rand.nextInt(length);
            ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emoji4[r]);
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }

        // Home closes this activity without opening another.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                finish();
            }
        });
        // Back closes the game and reopens the tutorial with the same extras.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(MentalMath9.this, GameTutorial.class);
                Bundle getLevelSelected = getIntent().getExtras();
                intent.putExtras(getLevelSelected);
                startActivity(intent);
            }
        });
        // Play again starts a fresh instance with the same extras, so score and time start over.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(MentalMath9.this, MentalMath9.class);
                Bundle getLevelSelected = getIntent().getExtras();
                intent.putExtras(getLevelSelected);
                startActivity(intent);
            }
        });

        // The dialog can only be left through its buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        gameover_music.start();

        // The score screen gets the current score and the stored high score, read after the update
        // above, so it is the larger of the old value and Score.
        Intent intent = new Intent(MentalMath9.this, GameScoreActivity.class);
        Log.e("Mental Activity 7", "Score "+Score);
        intent.putExtra("currentscore", Score);
        intent.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(intent);
        // Set last, so onResume does not restart the countdown when the player returns from the
        // score screen.
        IsDialogOpen = true;

    }

    @Override
    public void onBackPressed() {
        // Once the game is ending, back presses do nothing.
        if(!isGameEnding){
            stopTimer();
            // The score so far is kept as the high score if it is higher, before the player
            // decides whether to leave.
            if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
                editor.putInt(bundle.getString("Category"), Score);
                editor.commit();
            }
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);

            dialog.findViewById(R.id.btnYes).setBackgroundResource(R.drawable.main_list_item_bg9);
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(R.drawable.main_list_item_bg9);
            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    finish();
                    Intent intent = new Intent(MentalMath9.this, GameTutorial.class);
                    Bundle getLevelSelected = getIntent().getExtras();
                    intent.putExtras(getLevelSelected);
                    startActivity(intent);
                    // Leaving mid-game records an incomplete-game event tagged with the
                    // CategorySelected extra.
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });

            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    // Cancel resumes the countdown from the remaining time and clears
                    // IsDialogOpen, so later pauses and resumes work again.
                    startTimer();
                    IsDialogOpen=false;
                    // The warning sound resumes only if it had already started (non-zero
                    // position); it was paused when the dialog opened.
                    if(timeup_music.getCurrentPosition()!=0){
                        if(!timeup_music.isPlaying()) {
                            timeup_music.start();
                        }
                    }
                }
            });

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The dialog is shown, and IsDialogOpen set, only while the activity is not finishing.
            if(!this.isFinishing()) {
                dialog.show();
                IsDialogOpen =true;
            }
            if (timeup_music.isPlaying())
                timeup_music.pause();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and is connected; no active network gives false.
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

    void Req_Admob(int type) {
        // Builds the shared AdRequest; type 1 also calls Req_AdmobNative.
        adRequest = new AdRequest.Builder().build();
        if (type == 1)
            Req_AdmobNative();
    }

    void Req_AdmobNative() {
    }
}
