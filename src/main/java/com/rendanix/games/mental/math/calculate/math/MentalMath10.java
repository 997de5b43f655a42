/*
 * Runs a timed addition quiz in which each round shows total_numbers random numbers in a grid.
 * Their sum goes on one of four buttons and three distinct nearby decoys go on the others. One
 * CountDownTimer, rebuilt from the remaining time after every pause, drives the clock, plays a
 * warning clip at 0:05 and ends the game at 0:00. A correct tap adds 10 points and starts a new
 * round after 500 ms, while a wrong tap ends the game. gameOver stores a higher score in
 * SharedPreferences under the Category extra, prepares a graded result dialog and opens
 * GameScoreActivity, and back opens a quit dialog that pauses the clock.
 */
package com.rendanix.games.mental.math.calculate.math;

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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class MentalMath10 extends AppCompatActivity implements View.OnClickListener {
    /**
     * Count of numbers drawn per round; refresh uses it for both the grid contents and the sum.
     */
    public int total_numbers = 4;
    TextView countdownText;
    Random random;
    boolean timerRunning;
    /**
     * The four answer buttons; correct_index and every loop over options index into this array, so
     * its length must stay 4 to match nextInt(4).
     */
    private Button[] btnOptions;
    /**
     * Index 0 to 3 of the button holding the true sum, redrawn in each refresh and compared
     * against in onClick.
     */
    private int correct_index;
    private ArrayList<Integer> numList;
    /**
     * Remaining game time, overwritten by onTick every 500 ms; startTimer always builds its timer
     * from this value, which is how a paused clock resumes where it stopped.
     */
    private long timeLeftInMillisceonds = 61000;
    /**
     * Receives a copy of the remaining time after each correct answer.
     */
    private long timeCounter = 61000;
    private TextView txtScore, txtDisplay;
    private MentalMath10Adapter mentalMath10Adapter;
    private CountDownTimer countDownTimer;
    /**
     * Half-width of the range decoys are drawn from around the sum; refresh sets it from the
     * chosen mode.
     */
    private int max_change = 4;
    private GridView num_icon_grid;
    private int sum;
    /**
     * Set when the clock reads 0:00 so gameOver can title the dialog with the time-up text instead
     * of the default.
     */
    private boolean timeUp = false;
    private MediaPlayer level_unlocked_music, timeup_music, gameover_music;
    private SharedPreferences.Editor editor;
    /**
     * Set as the first step of gameOver; the delayed 0:00 handler checks it so repeated 0:00 ticks
     * do not run gameOver again.
     */
    private boolean flag = false;
    /**
     * True while the quit dialog is open and after gameOver finishes; onResume and refresh check
     * it so the clock does not restart behind a dialog.
     */
    private boolean IsDialogOpen = false;
    /**
     * Once true, onBackPressed does nothing, so the quit dialog cannot appear in the final second
     * or after a wrong answer.
     */
    private boolean isGameEnding = false;
    private final String pref = "MyPref";
    public int width, height;
    private SharedPreferences sharedPreferences;
    /**
     * Index into the mediumlocks resource array, taken from the Category extra and used to pick
     * the grading threshold base in gameOver.
     */
    private int position;
    AdRequest adRequest;
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";

    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    private boolean optionsShown, canShowOptions;


    private Bundle bundle;
    private int min_num = 1;
    private int max_num = 10;
    private int Score = 0;
    private String mode = "";

    /**
     * Reads the launch extras, sizes and wires the views, builds the first round, applies the
     * custom font and loads the ads; the clock itself starts later in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mental_math10);


        setTitle("Add the numbers");
        bundle = getIntent().getExtras();
        // The level extra is stored here but refresh overwrites mode with a random pick before it
        // is read.
        mode = bundle.getString("level");
        // Category must be an integer string, because parseInt throws NumberFormatException on
        // null or non-numeric text. The same string is later the SharedPreferences key for the
        // high score.
        position = Integer.parseInt(bundle.getString("Category"));


        findViewById(R.id.topLayout).setBackgroundResource(R.drawable.math_toplayout_bg10);


        DisplayMetrics dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        flag = false;
        IsDialogOpen = false;
        // init must run before refresh, since refresh fills num_icon_grid and btnOptions, which
        // init looks up.
        init();
        // During onCreate the lifecycle is not yet RESUMED, so this first refresh builds the round
        // without starting the timer; onResume starts it.
        refresh();

        // Runs after refresh so the buttons and grid created so far get the font as well.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        // The banner/native helper fills these two containers and is later forwarded onResume,
        // onPause and onDestroy.
        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(MentalMath10.this, adsLayout, fl_adplaceholder);

    }


    private void init() {
        countdownText = findViewById(R.id.txtTimer);
        txtDisplay = findViewById(R.id.txtDisplay);
        txtScore = findViewById(R.id.txtScore);

        // Mode 0 is private storage; the one editor is kept in a field and reused for every
        // high-score commit.
        sharedPreferences = getSharedPreferences(pref, 0);
        editor = sharedPreferences.edit();

        // 2 min 1 sec
        timeLeftInMillisceonds = 121000;
        num_icon_grid = (GridView) findViewById(R.id.num_icon_grid);
        countdownText = (TextView) findViewById(R.id.txtTimer);
        // The array is created before the size branch below, and the click listener for all four
        // buttons is this activity's onClick.
        btnOptions = new Button[4];
        btnOptions[0] = (Button) findViewById(R.id.btnOption1);
        btnOptions[1] = (Button) findViewById(R.id.btnOption2);
        btnOptions[2] = (Button) findViewById(R.id.btnOption3);
        btnOptions[3] = (Button) findViewById(R.id.btnOption4);


        btnOptions[0].setOnClickListener(this);
        btnOptions[1].setOnClickListener(this);
        btnOptions[2].setOnClickListener(this);
        btnOptions[3].setOnClickListener(this);
        canShowOptions = true;

        // Extra-large screens get larger timer, lives and score text, a 55 dp back icon and a 160
        // dp ad area pinned to the bottom. Large screens get middle sizes, and other sizes keep
        // the layout's values.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(39);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(36);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(26);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(36);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics()));
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics()));
            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            parms.setMargins(0, 0, 0, 60);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics())));
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(lp);

        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(31);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(30);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(21);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(30);

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics()));
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics()));
            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            parms.setMargins(0, 0, 0, 45);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics())));
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            findViewById(R.id.adds).setLayoutParams(lp);
        }

        // The on-screen back icon goes through onBackPressed, so it gets the same quit dialog and
        // the same isGameEnding guard as the system back key.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    private void refresh() {
        ArrayList<String> datalist = new ArrayList<String>();
        datalist.add("easy");
        datalist.add("medium");
        datalist.add("hard");
        // Shuffling three entries and taking index 1 picks each mode with equal chance every
        // round, independent of the level extra.
        Collections.shuffle(datalist);
        mode = datalist.get(1);
        Log.e("mode is - ", "" + mode);
        // Easy draws 1 to 15 with decoys within 10 of the sum; medium draws 1 to 25 within 6; hard
        // draws 1 to 50 within 5.
        if (mode.equals("easy")) {
            max_num = 15;
            min_num = 1;
            max_change = 10;

        } else if (mode.equals("medium")) {
            max_num = 25;
            min_num = 1;
            max_change = 6;

        } else if (mode.equals("hard")) {
            max_num = 50;
            min_num = 1;
            max_change = 5;
        }


        // A new player is created each round, when refresh() runs; the previous one is released.
        if (timeup_music != null) {
            timeup_music.release();
        }
        timeup_music = MediaPlayer.create(this, R.raw.timeup5sec);
        timeup_music.setVolume(100, 100);

        // Starts from timeLeftInMillisceonds, which onTick keeps current. Each round therefore
        // continues the remaining time instead of restarting the full two minutes. Behind the quit
        // dialog or in background it stays stopped; Cancel or onResume starts it.
        if (!timerRunning && !IsDialogOpen && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
            startTimer();


        random = new Random();
        numList = new ArrayList<>();
        sum = 0;
        for (int i = 0; i < total_numbers; i++) {
            // nextInt(max-min+1)+min is inclusive at both ends; in hard mode nextInt(50)+1 gives 1
            // to 50, so four numbers sum to between 4 and 200.
            int rand = random.nextInt((max_num - min_num) + 1) + min_num;
            numList.add(i, rand);
        }

        for (int num : numList) { // for each over an Arraylist
            sum = sum + num;
        }
        // A new adapter is built each round because numList is replaced rather than updated.
        mentalMath10Adapter = new MentalMath10Adapter(getApplicationContext(), numList, this);
        num_icon_grid.setAdapter(mentalMath10Adapter);

        // Chosen after the sum so the loop below can place the sum at this index and decoys
        // elsewhere.
        correct_index = random.nextInt(4);

        // Decoys already placed this round; the retry loop keeps the three wrong options distinct,
        // and getSurroundingNumber never returns the sum, so no decoy matches the answer.
        List<Integer> list = new ArrayList<>();

        for (int i = 0; i < btnOptions.length; i++) {

            if (correct_index == i) {
                btnOptions[i].setText(sum + "");

            } else {
                int val;
                do {
                    // With max_change at least 5 there are 10 or more candidate values, so finding
                    // three distinct ones always ends. Small easy sums can yield decoys of zero or
                    // below, such as 4 giving -6 to 14.
                    val = getSurroundingNumber(sum, max_change);
                } while (list.contains(val));
                list.add(val);
                btnOptions[i].setText(val + "");

            }

        }



        // Clears the correct and wrong highlights that onClick painted in the previous round.
        for (int i = 0; i < btnOptions.length; i++) {
            btnOptions[i].setBackgroundResource(R.drawable.main_list_item_bg10);
        }
        canShowOptions = true;
    }


    /**
     * Loops until a uniform draw from number-distance to number+distance differs from number, e.g.
     * number 20 and distance 5 give one of 15 to 19 or 21 to 25. distance must be at least 1,
     * since at 0 every draw equals number and the loop never returns.
     */
    private int getSurroundingNumber(int number, int distance) {
        while (true) {
            int min = number - distance;
            int max = number + distance;
            Random r = new Random();
            int rand = r.nextInt((max - min) + 1) + min;
            if (rand != number) {
                return rand;
            }
        }
    }

    /**
     * Implement timer functionality
     */
    private void startTimer() {
        // Each call builds a new timer from the current remaining time with a 500 ms tick, which
        // is half the one-second display step, so every second shows at least once.
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Storing each tick's value is what lets stopTimer followed by startTimer resume
                // instead of restarting.
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();
                // In the last second the back key is shut off, so a quit dialog cannot stop the
                // clock just before time runs out.
                if (!isGameEnding && timeLeftInMillisceonds <= 1000) {

                    isGameEnding = true;
                }
                // updateTimer shows 0:00 once under 1000 ms remain, e.g. 800 ms gives 0 min 0 sec.
                // Because two ticks can both show 0:00, the delayed call checks flag so gameOver
                // runs once from this path.
                if (countdownText.getText().toString().equals("0:00")) {
                    timeUp = true;
                    unclickable();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!flag) {
                                gameOver();
                            }
                        }
                    }, 500);
                }
                // The five-second clip is timed to run out with the clock.
                if (countdownText.getText().toString().equals("0:05")) {

                    timeup_music.start();
                }
            }

            @Override
            public void onFinish() {
                // The final tick may have shown 0:01 or 0:00 depending on timing, so the text is
                // set explicitly before ending.
                countdownText.setText("0:00");
                gameOver();
            }
        }.start();

        timerRunning = true;
    }

    private void gameOver() {
        // Set before anything else so a pending 0:00 handler sees it and skips a second gameOver.
        flag = true;
        stopTimer();
        if (timeup_music.isPlaying()) {
            timeup_music.stop();
        }
        // The easylocks values are only read and logged; grading below uses the mediumlocks array.
        TypedArray ta1 = getResources().obtainTypedArray(R.array.easylocks);
        int n = ta1.length();
        Integer[] easylocks = new Integer[n];
        for (int i = 0; i < n; ++i) {
            int id = ta1.getInteger(i, 0);
            easylocks[i] = id;
        }
        ta1.recycle();
        for (int i = 0; i < n; i++) {

            Log.v("%%%%", "EasyLock id " + i + " is " + easylocks[i]);
        }

        // maxLocks[position] is the base every grading threshold is scaled from, so position must
        // be within this array's length or indexing throws.
        TypedArray ta = getResources().obtainTypedArray(R.array.mediumlocks);
        n = ta.length();
        Integer[] maxLocks = new Integer[n];
        for (int i = 0; i < n; ++i) {
            int id = ta.getInteger(i, 0);
            maxLocks[i] = id;
        }
        ta.recycle();


        for (int i = 0; i < n; i++) {

            Log.v("%%%%", "MediumLock id " + i + " is " + maxLocks[i]);

        }

        // The stored best for this Category is replaced only by a strictly higher score; commit
        // writes synchronously so the score screen below reads the new value.
        int highscore = sharedPreferences.getInt(bundle.getString("Category"), 0);
        highscore = sharedPreferences.getInt(bundle.getString("Category"), 0);
        if (highscore < Score) {
            editor.putInt(bundle.getString("Category"), Score);
            editor.commit();
        }

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        // Any language code containing en uses the English result layout, and every other language
        // uses the alternative layout.
        String lang = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", lang);
        if (lang.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your Score: " + Score);
        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));


        dialog.findViewById(R.id.btnHome).setBackgroundResource(R.drawable.main_list_item_bg10);
        dialog.findViewById(R.id.btnBack).setBackgroundResource(R.drawable.main_list_item_bg10);
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(R.drawable.main_list_item_bg10);


        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));


        // Stays 0 only until one of the four tiers below assigns a resource id.
        int emoji = 0;
        if (timeUp)
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));

        // Each tier limit is maxLocks[position] times a percentage resource, divided by 100 with
        // integer division. For a base of 200 and a percentage of 30 the limit is 60, so a score
        // of 50 falls in the poor tier. The tiers are tested in order, so the percentages need to
        // rise from poor to good to better for each tier to be reachable.
        if (Score < ((int) maxLocks[position] * getResources().getInteger(R.integer.poor)) / 100) {
            TypedArray ar = getResources().obtainTypedArray(R.array.poor_emoji);
            int len = ar.length();
            Integer[] Emojis = new Integer[len];
            for (int i = 0; i < len; i++)
                Emojis[i] = ar.getResourceId(i, 0);
            ar.recycle();
            // Picks one emoji at random from the tier's array; an empty array would make nextInt
            // throw.
            int randomNum = new Random().nextInt(len);
            emoji = Emojis[randomNum];
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);

        } else if (Score < ((int) maxLocks[position] * getResources().getInteger(R.integer.good)) / 100) {

            TypedArray ar = getResources().obtainTypedArray(R.array.good_emoji);
            int len = ar.length();
            Integer[] Emojis = new Integer[len];
            for (int i = 0; i < len; i++) {
                Emojis[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
            int randomNum = new Random().nextInt(len);
            emoji = Emojis[randomNum];
            // The good and better tiers share the same game-over sound and differ only in their
            // emoji arrays.
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else if (Score < ((int) maxLocks[position] * getResources().getInteger(R.integer.better)) / 100) {
            TypedArray ar = getResources().obtainTypedArray(R.array.better_emoji);
            int len = ar.length();
            Integer[] Emojis = new Integer[len];
            for (int i = 0; i < len; i++)
                Emojis[i] = ar.getResourceId(i, 0);
            ar.recycle();
            int randomNum = new Random().nextInt(len);
            emoji = Emojis[randomNum];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else {
            TypedArray ar = getResources().obtainTypedArray(R.array.best_emoji);
            int len = ar.length();
            Integer[] Emojis = new Integer[len];
            for (int i = 0; i < len; i++)
                Emojis[i] = ar.getResourceId(i, 0);
            ar.recycle();
            int randomNum = new Random().nextInt(len);
            emoji = Emojis[randomNum];
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }

        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emoji);
        // Home simply closes this activity, returning to whatever screen is beneath it.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });
        // Back reopens the tutorial with the same extras, so Category and level carry over.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(MentalMath10.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });
        // Play again finishes this instance and starts a fresh one with the same extras, which
        // resets score and clock.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(MentalMath10.this, MentalMath10.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });

        // The dialog can only be left through its three buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        gameover_music.start();

        // The score screen receives this run's score and the stored best, which already includes
        // any new record committed above.
        Intent intent = new Intent(this, GameScoreActivity.class);
        Log.e("Mental Activity 7", "Score " + Score);
        intent.putExtra("currentscore", Score);
        intent.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(intent);
        // Keeps onResume from starting the clock again when the user returns from the score
        // screen.
        IsDialogOpen = true;
    }


    /**
     * Requires a timer built by startTimer; clearing timerRunning lets onResume and refresh start
     * a new one later.
     */
    private void stopTimer() {

        countDownTimer.cancel();
        timerRunning = false;

    }


    /**
     * Method to update time
     */
    private void updateTimer() {

        // Example: 65400 ms gives 65400/60000 = 1 minute and 65400%60000/1000 = 5 seconds, shown
        // as 1:05; seconds under 10 get a leading zero.
        long livestime = timeLeftInMillisceonds;

        int min = (int) livestime / 60000;

        int sec = (int) livestime % 60000 / 1000;

        String timeLeftText = "" + min;
        timeLeftText += ":";

        if (sec < 10)

            timeLeftText += "0";

        timeLeftText += sec;

        countdownText.setText(timeLeftText);

    }

    /**
     * Forwards the resume to the ad helper, then starts the clock when it is idle and no dialog is
     * up.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ads_bannerAndNativeBanner.adsOnResume();
        // Starts the first timer after onCreate, or restarts one that onPause stopped, only while no
        // dialog is up. Otherwise the game would resume behind an open dialog or after it ended.
        if (!timerRunning && !IsDialogOpen)
            startTimer();

    }


    /**
     * Releases the warning player created in the most recent refresh, along with the ads.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        ads_bannerAndNativeBanner.adsOnDestroy();
        timeup_music.release();

    }

    /**
     * Stopping the timer keeps timeLeftInMillisceonds as of the last tick, so time spent in the
     * background is not counted; the warning clip is paused rather than stopped so it can
     * continue.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        if (timerRunning) {
            stopTimer();

        }
        if (timeup_music.isPlaying()) {
            timeup_music.pause();
        }

    }

    @Override
    public void onBackPressed() {

        // Back does nothing once the game is ending, so the game-over flow cannot be interrupted.
        if (!isGameEnding) {
            stopTimer();

            // The current score is saved as a possible best before asking, so quitting still keeps
            // a new record.
            int highscore = sharedPreferences.getInt(bundle.getString("Category"), 0);
            if (highscore < Score) {
                editor.putInt(bundle.getString("Category"), Score);
                editor.commit();
            }

            final Dialog dialog = new Dialog(this);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);

            dialog.findViewById(R.id.btnYes).setBackgroundResource(R.drawable.main_list_item_bg10);
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(R.drawable.main_list_item_bg10);


            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            // Yes leaves for the tutorial with the same extras and logs the run as incompleted
            // under the CategorySelected extra.
            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    finish();
                    Intent intent = new Intent(MentalMath10.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });

            // Cancel resumes the clock from the remaining time and restarts the warning clip only
            // if it had begun and was paused by this dialog.
            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();

                    startTimer();
                    IsDialogOpen = false;
                    if (timeup_music.getCurrentPosition() != 0 && timeup_music.isPlaying() == false)
                        timeup_music.start();

                }
            });

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // Only shown while the activity is not finishing; IsDialogOpen then holds onResume
            // back from restarting the clock behind the dialog.
            if (!isFinishing()) {
                dialog.show();
                IsDialogOpen = true;
            }
            if (timeup_music.isPlaying()) {
                timeup_music.pause();

            }
        }
    }

    /**
     * True only when an active network exists and reports connected; a null active network means
     * offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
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

    @Override
    public void onClick(View view) {


        // The tapped view is matched by id against the button at correct_index.
        if (view.getId() == btnOptions[correct_index].getId()) {
            view.setBackgroundResource(R.drawable.correct_bg_curve);

            // Each correct answer is worth 10 points, so scores are always multiples of 10.
            Score = Score + 10;
            txtScore.setText(Score + "");
            // The clock stops during the 500 ms feedback pause so the highlight delay costs no
            // game time; refresh restarts it.
            stopTimer();
            unclickable();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickable();

                    refresh();
                    timeCounter = timeLeftInMillisceonds;


                }
            }, 500);


        } else { // user chooses wrong answer.
            // Highlights the right answer next to the wrong pick before the game ends.
            btnOptions[correct_index].setBackgroundResource(R.drawable.correct_bg_curve);
            view.setBackgroundResource(R.drawable.wrong_bg_curve);
            // The game is decided, so back no longer opens the quit dialog.
            isGameEnding = true;
            unclickable();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameOver();
                }
            }, 500);


        }
    }

    /**
     * setOnClickListener also makes a view clickable again, which undoes unclickable for the next
     * round.
     */
    private void clickable() {
        for (Button btn : btnOptions) {
            btn.setOnClickListener(MentalMath10.this);
        }
    }

    /**
     * Blocks further taps during the 500 ms feedback delay and at game end, while the listeners
     * stay attached.
     */
    private void unclickable() {
        for (Button btn : btnOptions) {
            btn.setClickable(false);
        }
    }


    /**
     * When the googleads_consent_np preference is true the request carries the npa=1 extra for
     * non-personalized ads; otherwise a plain request is built. A data value of 1 also calls
     * Req_AdmobNative.
     */
    void Req_Admob(int data) {
        boolean result = sharedPreferences.getBoolean("googleads_consent_np", false);
        if (!result) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        if (data == 1) {
            Req_AdmobNative();
        }
    }


    void Req_AdmobNative() {
    }
}
