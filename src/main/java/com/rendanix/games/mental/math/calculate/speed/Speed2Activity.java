/*
 * Runs a timed number-ordering game: each round shows six or eight buttons with distinct random
 * numbers, and the player must tap them from smallest to largest or largest to smallest. refresh()
 * sets up a round by picking a difficulty, a direction and fresh numbers. onClick() checks each
 * tap against the minimum or maximum still in the numbers list. A single CountDownTimer, started
 * and stopped through startTimer() and stopTimer() and guarded by timerRunning and isDialogOpen,
 * carries the remaining time across rounds, pauses and the quit dialog. A wrong tap or the clock
 * reaching 0:00 leads to gameOver(), which saves the best score under the Category key and opens
 * the score screen.
 */
package com.rendanix.games.mental.math.calculate.speed;

import android.animation.ObjectAnimator;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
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
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class Speed2Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shared by refresh(), which draws each round's direction from it, and getRandomUnique(),
     * which draws the button values.
     */
    Random random;
    /**
     * Values still waiting to be tapped in the current round. Correct taps remove from it, and an
     * empty list means the round is cleared. It never holds duplicates, because getRandomUnique()
     * rejects values already present.
     */
    List<Integer> numbers;
    Button button1, button2, button3, button4, button5, button6, button7, button8;
    /**
     * ASCENDING or DESCENDING for the current round. It decides whether onClick() and
     * getNextView() look for the minimum or the maximum of numbers.
     */
    int order;

    final int ASCENDING = 0;
    final int DESCENDING = 1;
    TextView countdownText, txtHead;
    /**
     * True while a countdown started by startTimer() is live. onPause, onResume and
     * onWindowFocusChanged check it so they do not stop a dead timer or start a second one.
     */
    boolean timerRunning;
    private final String pref = "MyPref";
    /**
     * Category extra parsed to an int. It selects background drawables and indexes the mediumlocks
     * array in gameOver(), so it must be a valid index there.
     */
    int position;

    /**
     * Buttons in play this round: all eight, or the first six in easy mode. They must stay in
     * button1 to button8 order, because refresh() writes the value for index i into the (i+1)th
     * button.
     */
    List<Button> btnList = new ArrayList<>();
    /**
     * Inclusive bounds for getRandomUnique(). refresh() overwrites them each round from the chosen
     * mode.
     */
    private int min_num = 1, max_num = 50;

    private CountDownTimer countDownTimer;

    private MediaPlayer timeup_music;

    int modeFlag = 1;
    /**
     * Remaining game time in milliseconds. Each tick stores it, so a newly created timer resumes
     * from the last tick's value rather than from the start.
     */
    private long timeLeftInMillisceonds = 61000;

    /**
     * Incremented by 10 for each cleared round. It also acts as the "not first round" test in
     * refresh().
     */
    private int Score = 0;

    /**
     * The intent's level is read into this in onCreate(), but refresh() replaces it with a random
     * mode every round.
     */
    private String mode = "";
    /**
     * True while a dialog of this activity is shown. It keeps onResume, onWindowFocusChanged and
     * the round-clear handler from restarting the countdown behind it.
     */
    private Boolean isDialogOpen = false;
    /**
     * Set only by the 0:00 path, so gameOver() can show the time-up label instead of the default
     * game-over title.
     */
    private Boolean timeUp = false;

    private MediaPlayer gameover_music, level_unlocked_music;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Latch that stops the 0:00 branch in onTick from scheduling gameOver() again if another tick
     * also formats as 0:00.
     */
    private boolean isGameOver = false;
    /**
     * Set once fewer than 1000 ms remain and never cleared. From then on onBackPressed() does
     * nothing, so the quit dialog cannot open while the game is ending.
     */
    private boolean isGameEnding = false;

    private int screen_width;

    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
    /**
     * Built by Req_Admob().
     */
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed2);

        // Chained assignment that resets both flags to false for this game.
        timeUp = isDialogOpen = false;

        txtHead = findViewById(R.id.txtHead);

        button1 = findViewById(R.id.btn1);
        button2 = findViewById(R.id.btn2);
        button3 = findViewById(R.id.btn3);
        button4 = findViewById(R.id.btn4);
        button5 = findViewById(R.id.btn5);
        button6 = findViewById(R.id.btn6);
        button7 = findViewById(R.id.btn7);
        button8 = findViewById(R.id.btn8);

        countdownText = findViewById(R.id.txtTimer);

        Bundle bundle = getIntent().getExtras();
        // Whatever level arrives here is overwritten when refresh() runs below.
        mode = bundle.getString("level");

        //to change topLayout background
        String Category = bundle.getString("Category");
        // Category must be a numeric string, or parseInt throws NumberFormatException. The same
        // string is used unparsed as the SharedPreferences high-score key.
        position = Integer.parseInt(Category);
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));

        // Mode 0 is Context.MODE_PRIVATE. The editor is kept and reused for every high-score
        // write.
        sharedPreferences = getSharedPreferences(pref, 0);
        editor = sharedPreferences.edit();

        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);

        // The list is cleared before being filled, so it holds exactly the eight buttons in order,
        // which the resize loops and refresh() depend on.
        btnList.clear();
        btnList.add(button1);
        btnList.add(button2);
        btnList.add(button3);
        btnList.add(button4);
        btnList.add(button5);
        btnList.add(button6);
        btnList.add(button7);
        btnList.add(button8);

        random = new Random();
        numbers = new ArrayList<>();
        // 121000 ms, which updateTimer() shows as 2:01 before the first tick.
        timeLeftInMillisceonds = 61000 + 60000;
        timeup_music = MediaPlayer.create(this, R.raw.timeup5sec);
        timeup_music.setVolume(100, 100);
        // Draws the starting time before the timer runs. The onTick checks compare against this
        // same text format.
        updateTimer();
        startTimer();

        //code used for Changing size according to mobile dynamically
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Button sizes below are percentages of this pixel width. For example, 1080 px in the
        // default branch gives 1080*19/100 = 205 px per side.
        screen_width = displayMetrics.widthPixels;

        //for extra large screen
        if ((getApplicationContext().getResources().
                getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            TextView txtHead = findViewById(R.id.txtHead);
            txtHead.setTextSize(35);
            for (int i = 0; i < btnList.size(); i++) {
                btnList.get(i).setTextSize(35);
                // Integer arithmetic truncates. On a 1600 px wide extra-large screen this gives
                // 1600*15/100 = 240 px.
                btnList.get(i).getLayoutParams().height = (screen_width) * 15 / 100;
                btnList.get(i).getLayoutParams().width = (screen_width) * 15 / 100;
            }
        }
        //for large screen
        else if ((getApplicationContext().getResources().
                getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            TextView txtHead = findViewById(R.id.txtHead);
            txtHead.setTextSize(31);
            for (int i = 0; i < btnList.size(); i++) {
                btnList.get(i).setTextSize(33);
                btnList.get(i).getLayoutParams().height = (screen_width) * 18 / 100;
                btnList.get(i).getLayoutParams().width = (screen_width) * 18 / 100;
            }
        } else {
            for (int i = 0; i < btnList.size(); i++) {
                btnList.get(i).getLayoutParams().height = (screen_width) * 19 / 100;
                btnList.get(i).getLayoutParams().width = (screen_width) * 19 / 100;
            }
        }
        // refresh() uses random and numbers, so both must be created above. It runs after the
        // resize loops, so all eight buttons are resized.
        refresh();


        //to set back button on click
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        //to change height, textsize, margin and size of different views according to Extra large and Large size screens
        if((getApplicationContext().getResources().getConfiguration().
                screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){

            ((TextView)findViewById(R.id.txtTimer)).setTextSize(39);
            ((TextView)findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView)findViewById(R.id.txtLives)).setTextSize(36);

            ((TextView)findViewById(R.id.lblScore)).setTextSize(26);
            ((TextView)findViewById(R.id.txtScore)).setTextSize(36);

            ((ImageView)findViewById(R.id.imgBack)).getLayoutParams().height = (int)
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            55, getResources().getDisplayMetrics());
            ((ImageView)findViewById(R.id.imgBack)).getLayoutParams().width = (int)
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            55, getResources().getDisplayMetrics());


            // A fresh LayoutParams replaces topLayout's existing one, so only the wrap-content
            // size and this bottom margin apply. No rules from the old params are carried over.
            RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 50); // left, top, right, bottom
            findViewById(R.id.topLayout).setLayoutParams(params);

            // Fixes the ad container to 160 dp tall and pins it to the parent's bottom edge.
            RelativeLayout.LayoutParams params_ads = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            160, getResources().getDisplayMetrics()));
            params_ads.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(params_ads);
        }else if((getApplicationContext().getResources().getConfiguration().
                screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){

            ((TextView)findViewById(R.id.txtTimer)).setTextSize(33);
            ((TextView)findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView)findViewById(R.id.txtLives)).setTextSize(30);

            ((TextView)findViewById(R.id.lblScore)).setTextSize(21);
            ((TextView)findViewById(R.id.txtScore)).setTextSize(30);

            ((ImageView)findViewById(R.id.imgBack)).getLayoutParams().height = (int)
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            38, getResources().getDisplayMetrics());
            ((ImageView)findViewById(R.id.imgBack)).getLayoutParams().width = (int)
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            38, getResources().getDisplayMetrics());


            RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Same replacement as in the extra-large branch, with a 38 px bottom margin.
            params.setMargins(0, 0, 0, 38); // left, top, right, bottom
            findViewById(R.id.topLayout).setLayoutParams(params);

            // Large screens get a 115 dp ad container pinned to the bottom.
            RelativeLayout.LayoutParams params_ads = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            115, getResources().getDisplayMetrics()));
            params_ads.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(params_ads);
        }

        //code to change Font style
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        // Runs after all views are created and sized, so the crawl reaches every text view in the
        // content tree.
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        //code used for native and banner ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LinearLayout ads_nativeandbanner = (LinearLayout) findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        // Loads ads into the adsLayout container and the fl_adplaceholder frame. The helper is
        // later driven by onPause, onResume and onDestroy.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(Speed2Activity.this, ads_nativeandbanner, fl_adplaceholder);

    }

    /**
     * Sets up one round: random mode and number range, random direction, restored button styles,
     * and new distinct values written to both each button's text and its tag. Called once from
     * onCreate() and again after every cleared round.
     */
    private void refresh() {
        ArrayList<String> levelMode = new ArrayList<>();
        levelMode.add("easy");
        levelMode.add("medium");
        levelMode.add("hard");
        Collections.shuffle(levelMode);
        // After shuffling three entries, index 1 is equally likely to hold any of them, so each
        // mode has a one-in-three chance per round.
        mode = levelMode.get(1);
        Log.e("mode is - ", "" + mode);

        // Visibility and the button list are first restored to eight, because an earlier easy
        // round may have hidden row 7-8 and removed those buttons.
        findViewById(R.id.linearBtn78).setVisibility(View.VISIBLE);
        // Button 7 and 8 are removed together and re-added together at the end, so the list
        // returns to button1..button8 order.
        if (!btnList.contains(button7)) { btnList.add(button7); btnList.add(button8); }
        if (mode.equals("easy")) {
            min_num = 1;
            max_num = 50;
            findViewById(R.id.linearBtn78).setVisibility(View.GONE);
            // With both removed, the value loop, setclickablefalse() and getNextView() work on six
            // buttons only.
            btnList.remove(button7);
            btnList.remove(button8);
        } else if (mode.equals("medium")) {
            min_num = 1;
            max_num = 100;
        } else if (mode.equals("hard")) {
            min_num = 1;
            max_num = 250;
        }
        isGameOver = false;
        // no slide-in animation on the first round
        if (Score != 0) {
            Animation anim = AnimationUtils.loadAnimation(Speed2Activity.this, R.anim.slide_in_left);
            findViewById(R.id.btnLinearGroup).setAnimation(anim);
        }
        ((TextView) findViewById(R.id.txtScore)).setText("" + Score);

        // nextInt(10) returns 0 to 9, so values 0 to 5 make ascending the choice about 60% of the
        // time.
        if (random.nextInt(10) < 6) {
            order = ASCENDING;
            txtHead.setText(getResources().getString(R.string.tapnumber_asc));
        } else {
            order = DESCENDING;
            txtHead.setText(getResources().getString(R.string.tapnumber_desc));
        }

        for (int i = 0; i < btnList.size(); i++) {
            btnList.get(i).setClickable(true);
            // Correct and wrong taps repaint buttons with flat colours, so every round restores
            // the category background and white text.
            btnList.get(i).setBackgroundResource(CommonData.getTopBackground(position));
            btnList.get(i).setTextColor(Color.WHITE);
        }

        Log.e("btnList btnList", "" + btnList.size());
        numbers.clear();
        int randomNumber;
        // Runs six or eight times, matching btnList. The switch on i works only because btnList
        // keeps the buttons in numbered order.
        for (int i = 0; i < btnList.size(); i++) {
            randomNumber = getRandomUnique(numbers);
            switch (i) {
                case 0:
                    button1.setText("" + randomNumber);
                    button1.setTag(randomNumber);
                    // numbers was just cleared and grows by one per pass, so index i always equals
                    // its size and this acts as an append.
                    numbers.add(i, randomNumber);
                    break;
                case 1:
                    button2.setText("" + randomNumber);
                    button2.setTag(randomNumber);
                    numbers.add(i, randomNumber);
                    break;
                case 2:
                    button3.setText("" + randomNumber);
                    button3.setTag(randomNumber);
                    numbers.add(i, randomNumber);
                    break;
                case 3:
                    button4.setText("" + randomNumber);
                    button4.setTag(randomNumber);
                    numbers.add(i, randomNumber);
                    break;
                case 4:
                    button5.setText("" + randomNumber);
                    button5.setTag(randomNumber);
                    numbers.add(i, randomNumber);
                    break;
                case 5:
                    button6.setText("" + randomNumber);
                    button6.setTag(randomNumber);
                    numbers.add(i, randomNumber);
                    break;
                case 6:
                    button7.setText("" + randomNumber);
                    button7.setTag(randomNumber);
                    numbers.add(i, randomNumber);
                    break;
                case 7:
                    button8.setText("" + randomNumber);
                    button8.setTag(randomNumber);
                    numbers.add(i, randomNumber);
                    break;
            }

        }

    }


    /**
     * Draws from [min_num, max_num] until it gets a value not already in list. For medium,
     * nextInt(100)+1 gives 1 to 100. The loop ends because even the smallest range, 50 values,
     * exceeds the eight buttons.
     */
    private int getRandomUnique(List<Integer> list) {
        int randomNumber;
        do {
            randomNumber = random.nextInt((max_num - min_num) + 1) + min_num;
        } while (list.contains(randomNumber) || randomNumber < 0);
        return randomNumber;
    }


    /**
     * A tap is correct only when its tag equals the smallest value left in numbers (ascending) or
     * the largest (descending). For example, with ascending and remaining {7, 23, 41}, only the
     * button tagged 7 passes; tapping 23 ends the game and marks the 7 button.
     */
    @Override
    public void onClick(View v) {
        if (order == ASCENDING) {
            // The tag is the Integer set by refresh(), unboxed here for the comparison.
            int tag = (int) v.getTag();
            int min = Collections.min(numbers);
            if (tag == min) {
                // Disabling the button stops a second tap on an already-removed value, which would
                // no longer match the minimum.
                v.setClickable(false);
                v.setBackgroundColor(getResources().getColor(R.color.correct));
                ((Button) v).setTextColor(Color.BLACK);
                Object text = v.getTag();
                // Passing the tag as an Object selects List.remove(Object), which removes the
                // value. Passing the int would call remove(int) and remove by index instead.
                numbers.remove(text);
            } else {
                v.setBackgroundColor(getResources().getColor(R.color.wrong));
                // The countdown is stopped first so the clock cannot reach its own game-over path
                // while this one waits its 500 ms.
                stopTimer();
                setclickablefalse();
                // numbers still holds values here, so getNextView() finds the button the player
                // should have tapped, and it is highlighted and shaken.
                if (getNextView() != null) {
                    getNextView().setBackgroundColor(getResources().getColor(R.color.correct));
                    ((Button) getNextView()).setTextColor(Color.BLACK);
                    ObjectAnimator.ofFloat(getNextView(), "translationX", 0, 30, -30, 30, -30, 20, -20, 10, -10, 5, -5, 0).setDuration(250).start();
                }
                // The delay lets the wrong colour and the shake show before the game-over step
                // runs on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gameOver();
                    }
                }, 500);
            }
        } else if (order == DESCENDING) {
            int tag = (int) v.getTag();
            int Max = Collections.max(numbers);
            if (tag == Max) {
                v.setClickable(false);
                v.setBackgroundColor(getResources().getColor(R.color.correct));
                ((Button) v).setTextColor(Color.BLACK);
                Object text = v.getTag();
                numbers.remove(text);
            } else {
                v.setBackgroundColor(getResources().getColor(R.color.wrong));
                stopTimer();
                setclickablefalse();
                if (getNextView() != null) {
                    getNextView().setBackgroundColor(getResources().getColor(R.color.correct));
                    ((Button) getNextView()).setTextColor(Color.BLACK);
                    // Same handling as the ascending branch, with the expected button found by
                    // maximum instead of minimum.
                    ObjectAnimator.ofFloat(getNextView(), "translationX", 0, 30, -30, 30, -30, 20, -20, 10, -10, 5, -5, 0).setDuration(100).start();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gameOver();
                    }
                }, 500);
            }
        }
        // Checked after either branch. It becomes true only when a correct tap removed the last
        // value, because a wrong tap leaves numbers non-empty.
        if (numbers.isEmpty()) {
            // The clock stays stopped during the 500 ms pause between rounds.
            stopTimer();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Added before refresh() runs, so from the second round on Score is non-zero
                    // and the slide-in animation plays.
                    Score = Score + 10;

                    // Resumes from the time saved by the last tick, unless the quit dialog is open.
                    // Setting timerRunning here also stops onResume/onWindowFocusChanged from
                    // starting a second timer.
                    if (!isDialogOpen)
                        startTimer();
                    refresh();
                }
            }, 500);
        }
    }

    /**
     * Locks every button still in play so no further taps register once a round has been lost or
     * time has run out.
     */
    private void setclickablefalse() {
        for (int i = 0; i < btnList.size(); i++) {
            btnList.get(i).setClickable(false);
        }
    }


    /**
     * Returns the button whose tag equals the current minimum or maximum of numbers, or null if no
     * button matches. numbers must not be empty, since Collections.min and Collections.max throw
     * NoSuchElementException on an empty collection.
     */
    private View getNextView() {
        if (order == ASCENDING) {
            for (Button button : btnList) {
                if (Collections.min(numbers).equals(button.getTag()))
                    return button;
            }
        } else {
            for (Button button : btnList) {
                if (Collections.max(numbers).equals(button.getTag()))
                    return button;
            }
        }
        return null;
    }


    /**
     * Each call creates a new CountDownTimer from the saved remaining time and overwrites the
     * field. stopTimer() can only cancel the latest one, so callers must stop any running timer
     * before starting another; timerRunning records which state applies.
     */
    private void startTimer() {

        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Saving each tick's value is what lets a later startTimer() resume where the
                // clock stopped.
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();
                // 1000 ms or less shows as 0:00, so the quit dialog is blocked from the moment the
                // final second begins.
                if (!isGameEnding && timeLeftInMillisceonds <= 1000) {
                    isGameEnding = true;
                }
                // Goes by the formatted text, so it fires for ticks reporting 5000 to 5999 ms
                // left. If the player is still on the wrong-tap or round-clear path, the sound is
                // only started, not reset.
                if (countdownText.getText().toString().equals("0:05")) {
                    timeup_music.start();
                }
                // Reached when a tick reports under 1000 ms. The game's end on time is handled
                // here in onTick, and the countdown itself is cancelled later by gameOver()
                // calling stopTimer().
                if (countdownText.getText().toString().equals("0:00") && !isGameOver) {
                    isGameOver = true;

                    if (getNextView() != null) {
                        getNextView().setBackgroundColor(getResources().getColor(R.color.correct));
                        ((Button) getNextView()).setTextColor(Color.BLACK);
                        ObjectAnimator.ofFloat(getNextView(), "translationX", 0, 30, -30, 30, -30, 20, -20, 10, -10, 5, -5, 0).setDuration(250).start();
                    }
                    setclickablefalse();
                    // Set before gameOver() runs so it shows the time-up label.
                    timeUp = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gameOver();
                        }
                    }, 500);


                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
        timerRunning = true;
    }


    private void stopTimer() {

        // countDownTimer must already exist. onCreate() starts one before any lifecycle callback
        // or tap can reach here.
        countDownTimer.cancel();
        timerRunning = false;
    }

    private void updateTimer() {
        // The cast applies to the long before dividing, then the remainder gives seconds. For
        // example, 121000 ms gives 2 and 1000/1000 = 1, shown as "2:01"; 4500 ms gives 0 and 4,
        // shown as "0:04".
        int min = (int) timeLeftInMillisceonds / 60000;
        int sec = (int) timeLeftInMillisceonds % 60000 / 1000;

        String timeLeft = "";
        timeLeft = "" + min;
        timeLeft += ":";
        if (sec < 10) timeLeft += "0";
        timeLeft += sec;
        countdownText.setText(timeLeft);

    }
    /**
     * Frees native media players and the ad helper. gameover_music is only created in gameOver(),
     * so it is checked for null first.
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
     * Stops the countdown while the activity is hidden. The remaining time was saved by the last
     * tick, so onResume() continues from there.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        if (timerRunning)
            stopTimer();

        if (level_unlocked_music != null && level_unlocked_music.isPlaying()) {
            level_unlocked_music.stop();
        }
        if (timeup_music.isPlaying()) {
            // Paused rather than stopped, so onResume() can detect a part-played sound through a
            // non-zero position and continue it.
            timeup_music.pause();
        }
    }

    /**
     * Opens a quit confirmation and never calls super, so back never closes the activity directly.
     * It does nothing once isGameEnding is set.
     */
    @Override
    public void onBackPressed() {
        if (!isGameEnding) {
            stopTimer();
            if (timeup_music.isPlaying()) {
                timeup_music.pause();
            }

            final Bundle bundle = getIntent().getExtras();

            // The best score per Category is kept in prefs, and only a higher Score replaces it,
            // so leaving mid-game still records progress.
            if ((sharedPreferences.getInt(bundle.getString("Category"), 0)) < Score) {
                editor.putInt(bundle.getString("Category"), Score);
                // commit() writes synchronously, so the value is stored before the dialog appears.
                editor.commit();
            }
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);
            View btnYes = dialog.findViewById(R.id.btnYes);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();

                    // Closes this game and reopens the tutorial screen with the same extras, then
                    // records the game as not completed.
                    Speed2Activity.this.finish();
                    Intent intent1 = new Intent(Speed2Activity.this, GameTutorial.class);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                    /**Event Analytics for level/game status**/
                    MyApplication.eventAnalytics.trackEvent("Game_Status",
                            "incompleted", bundle.getString("CategorySelected"), false, false);

                }
            });
            View btnNo = dialog.findViewById(R.id.btnCancel);
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    // The timer was stopped when the dialog opened, so starting one here cannot
                    // leave two running. It resumes from the time saved by the last tick.
                    startTimer();
                    isDialogOpen = false;
                    // Continues the countdown sound only if it had been paused partway through.
                    if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying()) {
                        timeup_music.start();
                    }

                }
            });
            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            dialog.findViewById(R.id.relYes).
                    setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.relCancel).
                    setBackgroundResource(CommonData.getBackground(position));
            // The dialog can only be closed with its two buttons, so every path clears
            // isDialogOpen or leaves the activity.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // isDialogOpen is set only when the dialog is actually shown, so a finishing activity
            // never leaves the flag stuck true.
            if (!isFinishing()) {
                dialog.show();
                isDialogOpen = true;
            }
        }
    }

    /**
     * Restarts the countdown and a paused countdown sound, unless a dialog is open or a timer is
     * already running.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        if (!timerRunning && !isDialogOpen)
            startTimer();
        if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying() && !isDialogOpen) {
            timeup_music.start();
        }
    }

    /**
     * Ends the game: locks the buttons, cancels the countdown, saves a new best score, builds the
     * result dialog with an emoji and sound from the score tier, then opens GameScoreActivity with
     * the current and best scores. Both wrong taps and time running out reach it after a 500 ms
     * delay.
     */
    private void gameOver() {

        // The easylocks values are read only to be logged. The score tiers below use mediumlocks.
        TypedArray easyLocks = getResources().obtainTypedArray(R.array.easylocks);
        int noEasyLocks = easyLocks.length();
        Integer[] easylock_ids = new Integer[noEasyLocks];

        for (int i = 0; i < noEasyLocks; i++) {
            easylock_ids[i] = easyLocks.getInteger(i, 0);
        }
        easyLocks.recycle();
        for (int i = 0; i < noEasyLocks; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easylock_ids[i]);
        }

        TypedArray mediumLocks = getResources().obtainTypedArray(R.array.mediumlocks);
        int noMediumLocks = mediumLocks.length();
        Integer[] mediumlock_ids = new Integer[noMediumLocks];

        for (int i = 0; i < noMediumLocks; i++) {
            mediumlock_ids[i] = mediumLocks.getInteger(i, 0);
        }
        mediumLocks.recycle();
        for (int i = 0; i < noMediumLocks; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumlock_ids[i]);
        }

        final Bundle bundle = getIntent().getExtras();

        for (int i = 0; i < btnList.size(); i++) {
            btnList.get(i).setClickable(false);
        }
        sharedPreferences.getInt(bundle.getString("Category"), 0);
        // On the time-up path this is where the countdown is cancelled, since onTick never stops
        // it.
        stopTimer();
        // Saved before the dialog and the score screen read it back, so both show this game's
        // score when it is a new best.
        if ((sharedPreferences.getInt(bundle.getString("Category"), 0)) < Score) {
            editor.putInt(bundle.getString("Category"), Score);
            editor.commit();
        }
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String defaultlang = Locale.getDefault().getLanguage();
        String lang = defaultlang.toString();

        Log.e("Lang", lang);
        // Matches any language code containing "en". Every other locale gets the alternate layout.
        if (lang.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }


        ((TextView) dialog.findViewById(R.id.txtScore)).setText(getResources().getString(R.string.score_dialog)+Score);
        ((TextView) dialog.findViewById(R.id.txtHighScore)).
                setText(getResources().getString(R.string.highScoretext)+
                        (sharedPreferences.getInt(bundle.getString("Category"),
                                0)));

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        dialog.findViewById(R.id.relHome).
                setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relBack).
                setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relPlayAgain).
                setBackgroundResource(CommonData.getBackground(position));

        final Integer emoji;
        if (timeUp) {
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }
        // Each tier bound is mediumlock_ids[position] times an integer resource, divided by 100
        // with truncation. For example, a lock value of 200 and a poor value of 40 give 200*40/100
        // = 80, so a Score below 80 takes this branch. Tiers are tested in order, and the last
        // branch catches the rest.
        if (Score < (mediumlock_ids[position] * (getResources().getInteger(R.integer.poor)) / 100)) {
            //poor

            TypedArray poor_emoji = this.getResources().obtainTypedArray(R.array.poor_emoji);

            int n = poor_emoji.length();
            Integer[] emojis22 = new Integer[n];
            for (int i = 0; i < n; ++i) {
                emojis22[i] = poor_emoji.getResourceId(i, 0);
            }
            poor_emoji.recycle();

            // Picks one resource id at random from the tier's array, which must not be empty for
            // nextInt.
            emoji = emojis22[new Random().nextInt(emojis22.length)];
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);

        } else if (Score < (mediumlock_ids[position] * (getResources().getInteger(R.integer.good)) / 100)) {
            //need improvement
            TypedArray good_emoji = this.getResources().obtainTypedArray(R.array.good_emoji);

            int n = good_emoji.length();
            Integer[] emojis11 = new Integer[n];
            for (int i = 0; i < n; ++i) {
                emojis11[i] = good_emoji.getResourceId(i, 0);
            }
            good_emoji.recycle();

            emoji = emojis11[new Random().nextInt(emojis11.length)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);


        } else if (Score < (mediumlock_ids[position] * (getResources().getInteger(R.integer.better)) / 100)) {
            //not bad
            TypedArray better_emoji = this.getResources().obtainTypedArray(R.array.better_emoji);

            int n = better_emoji.length();
            Integer[] emojis33 = new Integer[n];
            for (int i = 0; i < n; ++i) {
                emojis33[i] = better_emoji.getResourceId(i, 0);
            }
            better_emoji.recycle();

            emoji = emojis33[new Random().nextInt(emojis33.length)];
            // This tier shares the middle tier's sound. Only the lowest and highest tiers have
            // their own.
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else {
            //good
            TypedArray best_emoji = this.getResources().obtainTypedArray(R.array.best_emoji);
            int n = best_emoji.length();
            Integer[] emojis44 = new Integer[n];
            for (int i = 0; i < n; ++i) {
                emojis44[i] = best_emoji.getResourceId(i, 0);
            }
            best_emoji.recycle();

            emoji = emojis44[new Random().nextInt(emojis44.length)];
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);

        }

        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emoji);

        View btnHome = dialog.findViewById(R.id.btnHome);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.cancel();
                Speed2Activity.this.finish();
            }
        });

        View btnBack = dialog.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.cancel();
                Speed2Activity.this.finish();
                Intent intent1 = new Intent(Speed2Activity.this, GameTutorial.class);
                intent1.putExtras(bundle);
                startActivity(intent1);
            }
        });

        View btnPlayAgain = dialog.findViewById(R.id.btnPlayAgain);
        btnPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a fresh instance with the same extras, so Score, the clock and all flags
                // begin again from their initial values.
                Speed2Activity.this.finish();

                isDialogOpen = false;
                Intent i = new Intent(Speed2Activity.this, Speed2Activity.class);
                i.putExtras(Speed2Activity.this.getIntent().getExtras());
                dialog.cancel();
                startActivity(i);

            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The player created in the chosen tier is started here and released in onDestroy().
        gameover_music.start();

        // The score screen gets the final Score and the stored best, which already includes this
        // game if it set a new record.
        Intent i = new Intent(Speed2Activity.this, GameScoreActivity.class);
        Log.e("GameScore", "Score " + Score);
        i.putExtra("currentscore", Score);

        i.putExtra("highscore", (sharedPreferences.getInt(bundle.getString("Category"), 0)));
        startActivity(i);

        // Keeps the countdown from restarting when this activity regains focus or resumes after
        // the score screen.
        isDialogOpen = true;
    }

    /**
     * Returns true only when an active network exists and reports connected.
     * getActiveNetworkInfo() returns null when there is none.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Also pauses the countdown when the activity's own dialogs take focus. On regaining focus it
     * restarts only if no dialog is open and no timer is running, which avoids a second timer
     * after the quit dialog's Cancel has already started one.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (!hasFocus) {
            Log.e("AAAA  ", "hasFocus " + hasFocus);
            Log.e("AAAA  ", "in if " + hasFocus);
            if (timerRunning)
                stopTimer();
        } else {
            Log.e("AAAA  ", "in else " + hasFocus);
            if (!timerRunning && !isDialogOpen)
                startTimer();

        }
    }

    //builds the ad request, non-personalized when the consent flag is set
    void Req_Admob(int i) {

        // A missing consent key reads as false, which builds a plain request.
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {

            adRequest = new AdRequest.Builder()
                    .build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {

            // The "npa" extra set to "1" and passed through AdMobAdapter asks the ads SDK for
            // non-personalized ads.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        // A value of 1 also triggers the native ad request after adRequest has been built.
        if (i == 1) {
            Req_AdmobNative();
        }
    }

    void Req_AdmobNative() {


    }

}
