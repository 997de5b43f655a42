/*
 * Runs a timed two-dice quiz screen: each round draws two values from a 7x6 number matrix, shows
 * them as dice images, and asks the player to pick which of four relations between them holds.
 * setQuestion picks a hidden condition index, generates a matching pair, rebinds the option grid
 * and starts a tick timer driven by handler1. The grid click listener either adds 10 points and
 * moves to the next question through greenRunnable, or ends the game. gameOver keeps the best
 * score per Category key in SharedPreferences, builds a result dialog with a score-tiered emoji
 * and sound, and launches the score screen. The timer state (time1, timerRunning, runnable1) is
 * shared by setQuestion, the lifecycle callbacks and the back-press dialog; setProgressBar always
 * clears the pending tick before posting a new one, so callers never stack two timers.
 */
package com.rendanix.games.mental.math.calculate.quickthinking;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Dialog;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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

/**
 * All game state lives in instance fields; the activity expects a Category string extra holding an
 * integer, used both as the high-score preference key and as an index into the mediumlocks array.
 */
public class QuickThinkingActivity9 extends AppCompatActivity {

    public static final String ADMOB_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    private final String pref = "MyPref";
    public static final Random RANDOM = new Random();
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    /**
     * Category index parsed in init; gameOver uses it to index mediumlocks, so it must be within
     * that array's length.
     */
    int position;
    RelativeLayout mTopLayout;
    AnimatorSet set1, set2;
    TextView mLblScore;
    /**
     * True only between setProgressBar posting a tick and stopProgressBar removing it.
     */
    boolean timerRunning;
    String changeBtn = "";
    /**
     * Seven rows of six consecutive values, so value v sits in row (v - 1) / 6 and 1-based column
     * (v - 1) % 6 + 1, which is what getRow and getCol compute.
     */
    int[][] mDicesMatrix = new int[][]{
            {1, 2, 3, 4, 5, 6},
            {7, 8, 9, 10, 11, 12},
            {13, 14, 15, 16, 17, 18},
            {19, 20, 21, 22, 23, 24},
            {25, 26, 27, 28, 29, 30},
            {31, 32, 33, 34, 35, 36},
            {37, 38, 39, 40, 41, 42}
    };
    /**
     * Four drawable ids added in init in fixed order; the option at grid index i maps through
     * getCondition to condition i + 1.
     */
    ArrayList<Integer> mConditionButtonList = new ArrayList<>();
    /**
     * Rebuilt each question from the first mOptionSize entries of mConditionButtonList; only its
     * size and the lookup at mCorrectPosition are used.
     */
    ArrayList<Integer> mGridButtonList = new ArrayList<>();
    Dialog gameOverDialog = null;
    Dialog backPressDialog = null;
    Dialog mInstructionDialog = null;
    Dialog mDialog = null;
    /**
     * All three are created on the UI thread in init: handler1 posts timer ticks,
     * stopDialogHandler posts the delayed gameOver, and greehHandler paces the pause after a
     * correct answer.
     */
    Handler handler1, stopDialogHandler, greehHandler;
    Runnable runnable1;
    float btnHeight = 0, btnSize = 0;
    SharedPreferences.Editor editor;
    int mHeight = 0, mWidth = 0;
    ImageView mBack;
    ImageView mDice1, mDice2;
    GridView mGrid;
    /**
     * Ticks elapsed in the current question; only setQuestion resets it, so a timer restarted by
     * onResume or the back dialog continues from the same count.
     */
    int time1 = 0;
    /**
     * mCondition is 1 to 4 (0 for an unknown drawable); mCorrectPosition is the grid index of the
     * right answer; mPreCorrectPosition keeps the previous one so consecutive questions differ,
     * and since it starts at 0 the first question never uses index 0.
     */
    int mCondition = 0, mCorrectPosition = 0, mPreCorrectPosition = 0;
    int playerSoce = 0;
    /**
     * Ticks allowed per question, set by setQuestion to 5, 4 or 3 and also used as the progress
     * bar maximum.
     */
    int mPrLimit = 6;
    private MediaPlayer timeup_music;
    int mOptionSize = 4;
    SharedPreferences mSharePrefrence;
    Bundle bundle;
    TextView mScore;
    /**
     * startboolGreen is true while the correct-answer pause is pending and blocks a second start;
     * stopboolGreen lets stopGreenRunnable act only after the pause's second run.
     */
    boolean stopboolGreen = false, startboolGreen = false;
    /**
     * Counts runs of greenRunnable: 0 before the first run, 1 between the first and the second.
     */
    int iGreen = 0;
    String gameData;
    ProgressBar mPbar;

    String level = "";
    private MediaPlayer level_unlocked_music;
    public static boolean IsDialogOpen = false, doubleDialog = false;
    private MediaPlayer gameover_music;
    /**
     * timeUp selects the time-up title in gameOver; gameEnded keeps onResume and the back dialog's
     * Cancel button from restarting the timer after the game has ended.
     */
    boolean timeUp = false;
    boolean gameEnded = false;
    /**
     * Milliseconds between ticks. With mPrLimit 3 the time-up branch fires on the fourth tick,
     * about 3400 ms after the question starts.
     */
    int pBarTime = 850;

    /**
     * Returns a value in min..max inclusive, because nextInt gets max - min + 1: the range (0, 3)
     * yields 0 to 3. Equal bounds throw, so a single-value range cannot be requested.
     */
    public static int getRandomNumberInRange(int min, int max) {
        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    /**
     * Starts a new round: chooses a difficulty, resets the timer state, picks a correct option
     * index different from the previous one, generates a dice pair that satisfies that option's
     * condition, animates and redraws both dice, rebinds the grid and starts the timer. It is
     * called at the end of onCreate, from the instruction dialog's OK, after the correct-answer
     * pause and from Play Again.
     */
    private void setQuestion() {
        ArrayList<String> mList = new ArrayList<>();
        mList.add("easy");
        mList.add("medium");
        mList.add("hard");

        // The difficulty comes from shuffling the three names and taking the middle one, so the
        // level extra read in onCreate is replaced on every question.
        Collections.shuffle(mList);
        level = mList.get(1);

        Log.e("mode is - ", "" + level);

        if (level.equals("easy"))
            mPrLimit = 5;
        else if (level.equals("medium"))
            mPrLimit = 4;
        else
            mPrLimit = 3;

        // setMax makes a full bar equal mPrLimit ticks; progress is cleared both before and after
        // the timer is stopped.
        mPbar.setProgress(0);
        mPbar.setMax(mPrLimit);
        mGridButtonList.clear();
        stopProgressBar();
        // Clearing both flags here is what lets a new game run after gameOver, for example from
        // Play Again.
        timeUp = false;
        gameEnded = false;
        mPbar.setProgress(0);

        // With mOptionSize 4 this copies all four drawable ids in order, so grid position and
        // condition stay aligned.
        for (int i = 0; i < mOptionSize; i++) {
            mGridButtonList.add(mConditionButtonList.get(i));

        }

        mCorrectPosition = getRandomNumberInRange(0, (mGridButtonList.size() - 1));

        // Retries until the index differs from the last question's; with four options each try
        // succeeds with probability 3/4.
        while (mPreCorrectPosition == mCorrectPosition) {
            mCorrectPosition = getRandomNumberInRange(0, (mGridButtonList.size() - 1));
        }

        int mCorrectOption = mGridButtonList.get(mCorrectPosition);

        mCondition = getCondition(mCorrectOption);

        int num1 = 0, num2 = 0;
        int row1, row2;
        int col1, col2;

        // Condition 1: two different values in the same matrix column by getCol, such as 3 and 15,
        // which both give column 3. num1 stays fixed and only num2 is redrawn until both rules
        // hold.
        if (mCondition == 1) {
            num1 = getNum();
            num2 = getNum();

            col1 = getCol(num1);
            col2 = getCol(num2);

            while (num1 == num2 || col1 != col2) {
                num2 = getNum();
                col1 = getCol(num1);
                col2 = getCol(num2);
            }
        } else if (mCondition == 2) {
            // Condition 2: two different values in the same matrix row, such as 8 and 11, which
            // both give row 1.
            num1 = getNum();
            num2 = getNum();

            row1 = getRow(num1);
            row2 = getRow(num2);

            while (num1 == num2 || row1 != row2) {
                num2 = getNum();
                row1 = getRow(num1);
                row2 = getRow(num2);
            }
        } else if (mCondition == 3) {
            // Condition 3: both dice show the same value.
            num1 = getNum();
            num2 = num1;
        } else if (mCondition == 4) {
            // Condition 4: values that share neither row nor column; equal values share both, so
            // they are excluded as well. Only num2's row and column are recomputed in the loop
            // because num1 never changes.
            num1 = getNum();
            num2 = getNum();

            row1 = getRow(num1);
            row2 = getRow(num2);

            col1 = getCol(num1);
            col2 = getCol(num2);

            while (row1 == row2 || col1 == col2) {
                num2 = getNum();
                row2 = getRow(num2);

                col2 = getCol(num2);
            }
        }
        // Both dice replay their animator sets on each question; setTarget binds each set to its
        // image view before start.
        set1.setTarget(mDice1);
        set1.start();
        set2.setTarget(mDice2);
        set2.start();
        // The drawable is looked up by name, so a resource named quickthinking_dice_ plus each
        // value from 1 to 42 is expected; getIdentifier returns 0 when no resource matches.
        mDice1.setImageResource(getResources().getIdentifier("quickthinking_dice_" + num1, "drawable", getPackageName()));
        mDice2.setImageResource(getResources().getIdentifier("quickthinking_dice_" + num2, "drawable", getPackageName()));
        // Labels are shown in this order, so label index i is the option whose condition is i + 1.
        String[] mButtonSet = new String[]{"Same Number", "Same Color", "Same", "Different"};

        // A new adapter with the same four labels is bound each question.
        CustomGrid adapter = new CustomGrid(this, mButtonSet);
        mGrid.setAdapter(adapter);
        // Recorded before the timer starts so the next setQuestion call avoids this index.
        mPreCorrectPosition = mCorrectPosition;
        time1 = 0;
        setProgressBar();
        // Re-enabled here because the click listener disables the grid on every tap.
        mGrid.setEnabled(true);
    }

    /**
     * Posts one tick after pBarTime ms; each tick still within the limit advances time1 and the
     * bar and reposts itself by calling this method again. Once time1 passes mPrLimit the question
     * is lost: the correct option gets the right-answer style, the tick just reposted is removed,
     * and gameOver runs 500 ms later. With mPrLimit 4, ticks move time1 through 1, 2, 3, 4, 5, and
     * the fifth tick ends the round.
     */
    public void setProgressBar() {
        // Removing any pending tick first keeps a second call from running two timers at once.
        stopProgressBar();
        runnable1 = new Runnable() {
            @Override
            public void run() {
                if (time1 <= mPrLimit) {
                    time1++;
                    mPbar.setProgress(time1);
                    setProgressBar();
                }
                if (time1 > mPrLimit) {
                    timeUp = true;
                    mGrid.getChildAt(mCorrectPosition).findViewById(R.id.option).
                            setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner_right));
                    // Needed because the recursive setProgressBar call above has already posted
                    // another tick.
                    stopProgressBar();
                    // The delay leaves the highlighted answer visible before the result screen.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Always stops the tick first and then decides whether to restart it; a restart continues
        // from the current time1 rather than setting a fresh question.
        stopProgressBar();
        // After gameOver the timer stays off until setQuestion clears gameEnded.
        if (gameEnded) {
            // A finished game keeps its timer stopped until a new question is set.
        } else if (timerRunning || (backPressDialog != null && backPressDialog.isShowing())
                || (gameOverDialog != null && gameOverDialog.isShowing())
                || mDialog.isShowing()) {
            // With one of the dialogs on screen, the timer resumes only when the instruction
            // checkbox preference is set; otherwise it stays stopped.
            if (getDialogStatus()) {
                setProgressBar();
            }
        } else {
            setProgressBar();
        }
        ads_bannerAndNativeBanner.adsOnResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps ticks from running while the activity is in the background, including while
        // GameScoreActivity is on top after gameOver.
        if (timerRunning) {
            stopProgressBar();
        }
        ads_bannerAndNativeBanner.adsOnPause();

    }

    @Override
    public void onDestroy() {
        // Both players are released and nulled so their native resources are freed.
        if (timeup_music != null) {
            timeup_music.release();
            timeup_music = null;
        }
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }
        ads_bannerAndNativeBanner.adsOnDestroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature and fullscreen flag are set before setContentView, which
        // requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_dices_arrow);

        // Screen pixel size drives the dice, back button and option sizes, so it must be read
        // before those views are sized.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mHeight = metrics.heightPixels;
        mWidth = metrics.widthPixels;

        // init must run first: it finds the views and creates the handlers and animator sets that
        // setQuestion uses.
        init();
        mGrid.setNumColumns(2);
        level = getIntent().getStringExtra("level");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = getLayoutInflater().inflate(R.layout.instruction_checkbox, null);
        CheckBox checkBox = layout.findViewById(R.id.checkBox);
        TextView texthead = layout.findViewById(R.id.texthead);
        TextView textbody = layout.findViewById(R.id.textbody);

        // The instruction text is shrunk by fixed amounts from the shared size integers, with a
        // separate pair for xlarge, large and every other screen class.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            texthead.setTextSize(getResources().getInteger(R.integer.textsize10scoretext) - 10);
            textbody.setTextSize(getResources().getInteger(R.integer.textsize10scorelabel) - 5);
            checkBox.setTextSize(getResources().getInteger(R.integer.textsize10scorelabel) - 5);
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            texthead.setTextSize(getResources().getInteger(R.integer.textsize7scoretext) - 10);
            textbody.setTextSize(getResources().getInteger(R.integer.textsize7scorelabel) - 8);
            checkBox.setTextSize(getResources().getInteger(R.integer.textsize7scorelabel) - 8);
        } else {
            texthead.setTextSize(getResources().getInteger(R.integer.textsize5scoretext) - 5);
            textbody.setTextSize(getResources().getInteger(R.integer.textsize5scorelabel) - 2);
            checkBox.setTextSize(getResources().getInteger(R.integer.textsize5scorelabel) - 2);
        }
        builder.setView(layout);
        // OK starts a fresh question, replacing the one set at the end of onCreate.
        builder.setPositiveButton(
                "OK",
                (dialog, which) -> {
                    dialog.dismiss();
                    setQuestion();
                });

        mDialog = builder.create();
        // Non-cancelable, so only OK closes it.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        // The checkbox state is persisted at once; onResume reads it back through getDialogStatus.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    storeDialogStatus(true);
                } else {
                    storeDialogStatus(false);
                }
            }
        });
        // The first question is set here so the timer and dice are live as soon as the screen
        // shows.
        setQuestion();

        mGrid.setOnItemClickListener((parent, v, position, id) -> {
            // Disabled on every tap so a second tap cannot score twice or end the game twice;
            // setQuestion enables it again.
            mGrid.setEnabled(false);
            Log.d("nfvirgverger", "time=" + time1);

            // A tap counts only while time1 is within the limit; a tap after time is up just
            // leaves the grid disabled while the pending gameOver runs.
            if (position == mCorrectPosition && time1 <= mPrLimit) {
                // Each correct answer adds 10 points; the timer is stopped before the pause so no
                // tick can end the round during it.
                playerSoce = playerSoce + 10;
                mScore.setText("" + playerSoce);
                mScore.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Alegreya-Regular.ttf"));
                mGrid.getChildAt(position).findViewById(R.id.option).
                        setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner_right));
                changeBtn = "CorrectSameBtn";
                stopProgressBar();
                // The next question follows after the 500 ms pause run by greenRunnable.
                startGreenRunnable();
            } else {
                if (time1 <= mPrLimit) {
                    // A wrong tap marks the chosen option wrong and reveals the correct one, then
                    // ends the game after 500 ms.
                    mGrid.getChildAt(position).findViewById(R.id.option).setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner_wrong));
                    mGrid.getChildAt(mCorrectPosition).findViewById(R.id.option).setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner_right));
                    stopProgressBar();
                    stopDialogHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gameOver();
                        }
                    }, 500);
                }
            }

        });

        mBack.setOnClickListener(view -> onBackPressed());
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mBack.getLayoutParams();
        // The back button is a square one twelfth of the screen width, 90 px on a 1080 px-wide
        // screen.
        lp2.height = mWidth / 12;
        lp2.width = mWidth / 12;
        mBack.setLayoutParams(lp2);

        // Score label and value sizes come from per-screen-class integer resources.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            mLblScore.setTextSize(getResources().getInteger(R.integer.textsize10scorelabel));
            mScore.setTextSize(getResources().getInteger(R.integer.textsize10scoretext));
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            mLblScore.setTextSize(getResources().getInteger(R.integer.textsize7scorelabel));
            mScore.setTextSize(getResources().getInteger(R.integer.textsize7scoretext));
        } else {
            mLblScore.setTextSize(getResources().getInteger(R.integer.textsize5scorelabel));
            mScore.setTextSize(getResources().getInteger(R.integer.textsize5scoretext));
        }
        // Divisor for setImgSizeData: each die becomes a square of width / 2.5, 432 px on a 1080
        // px-wide screen.
        btnHeight = 2.5f;
        setImgSizeData(btnHeight, mDice1);
        setImgSizeData(btnHeight, mDice2);
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LinearLayout ll_layout = findViewById(R.id.adslayoutq2);
        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
        // The helper loads native and banner ads into the two containers and later receives the
        // resume, pause and destroy calls.
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(QuickThinkingActivity9.this, ll_layout, frameLayout);

    }

    /**
     * Builds a personalized request unless the stored googleads_consent_np flag is true, in which
     * case the npa extra set to 1 asks AdMob for non-personalized ads; type 1 then calls
     * Req_AdmobNative.
     */
    void Req_Admob(int adType) {
        if (!mSharePrefrence.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_PERSNAL");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        }
        if (adType == 1)
            Req_AdmobNative();

    }

    void Req_AdmobNative() {

    }

    /**
     * Binds the four option labels to grid cells; getItem and getItemId are not used for lookup,
     * and the activity's listener resolves clicks by position.
     */
    public class CustomGrid extends BaseAdapter {
        private Context mContext;
        private final String[] mGridButtonText;
        private int lastPosition = -1;

        private static final int FADE_DURATION = 1000;

        public CustomGrid(Context context, String[] buttonText) {
            mContext = context;
            mGridButtonText = buttonText;
        }

        @Override
        public int getCount() {
            return mGridButtonText.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Only a new view is filled in: it inflates grid_single, hides the image, shows the label
         * and sizes it to mHeight / 10.7 by mWidth / 2.5. A recycled convertView is returned as it
         * is, keeping its earlier label and background.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View grid;
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                grid = new View(mContext);
                grid = inflater.inflate(R.layout.grid_single, null);
                ImageView imageView = (ImageView) grid.findViewById(R.id.grid_image);
                imageView.setVisibility(View.GONE);

                TextView textView = (TextView) grid.findViewById(R.id.option);
                textView.setText(mGridButtonText[position]);
                textView.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Alegreya-Regular.ttf"));

                textView.setVisibility(View.VISIBLE);
                // The image view's RelativeLayout params are reused for the label; even positions
                // align right and odd ones left, so in two columns each pair sits toward the
                // middle.
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                rl.height = (int) (mHeight / 10.7f);
                rl.width = (int) (mWidth / 2.5f);
                if (position % 2 == 0) {
                    rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else {
                    rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }

                textView.setLayoutParams(rl);


                // Label size is fixed per screen class: 38 on xlarge, 26 on large, 20 otherwise.
                if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                    textView.setTextSize(38);
                } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    textView.setTextSize(26);
                } else {
                    textView.setTextSize(20);
                }


            } else {
                grid = convertView;
            }

            return grid;
        }
    }

    /**
     * Reports true only when an active network exists and is connected; no active network gives
     * null, which returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) QuickThinkingActivity9.this.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null
        // otherwise check if we are connected
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Makes the view square with side mWidth / sizeWidth, truncated to int.
     */
    private void setImgSizeData(float sizeWidth, ImageView imageView) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.height = (int) (mWidth / sizeWidth);
        lp.width = (int) (mWidth / sizeWidth);
        Log.d("tu11111", "h=" + lp.height);
        imageView.setLayoutParams(lp);
    }

    /**
     * Kept in its own CheckItem file under key item, apart from the MyPref scores; apply writes
     * asynchronously.
     */
    private void storeDialogStatus(boolean isChecked) {
        SharedPreferences sharedPreferences = getSharedPreferences("CheckItem", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("item", isChecked);
        editor.apply();
    }

    /**
     * Defaults to false when the checkbox has never been changed.
     */
    private boolean getDialogStatus() {
        SharedPreferences sharedPreferences = getSharedPreferences("CheckItem", MODE_PRIVATE);
        return sharedPreferences.getBoolean("item", false);
    }
    /*****************************QuickThinkingActivity Functions**************/

    private int getNum() {
        // Returns a uniformly random matrix value from 1 to 42: the first draw (0 to 5) picks the
        // position within a row and the second (0 to 6) picks the row, as the array indexing
        // shows; draws 2 and 3 give mDicesMatrix[3][2] = 21.
        int mRow = getRandomNumberInRange(0, 5);
        int mCol = getRandomNumberInRange(0, 6);
        return mDicesMatrix[mCol][mRow];
    }

    /**
     * Maps an option drawable id to its condition number, 1 to 4 for the four ids added in init
     * and 0 for any other id.
     */
    private int getCondition(int mCorrectOption) {
        if (mCorrectOption == R.drawable.quickthinking_sy1) {
            return 1;

        } else if (mCorrectOption == R.drawable.quickthinking_sy2) {
            return 2;
        } else if (mCorrectOption == R.drawable.quickthinking_sy3) {
            return 3;

        } else if (mCorrectOption == R.drawable.quickthinking_sy4) {
            return 4;
        } else {
            return 0;
        }
    }

    /**
     * Returns the 0-based matrix row of a value from 1 to 42, the same as (num - 1) / 6: 12 gives
     * 1 and 13 gives 2. Multiples of 6 need the special case because they end their row.
     */
    private int getRow(int num) {
        if (num % 6 == 0) {
            return (num / 6) - 1;
        } else {
            return (num / 6);
        }
    }

    /**
     * Returns the 1-based column, 1 to 6: 13 gives 1 and 18 gives 6, so values in one column share
     * num % 6.
     */
    private int getCol(int num) {
        return (num % 6 == 0) ? 6 : num % 6;
    }

    /**
     * Must run once before setQuestion; a second call would append four more drawable ids to
     * mConditionButtonList.
     */
    private void init() {
        mTopLayout = findViewById(R.id.topLayout);
        mTopLayout.setBackgroundResource(R.drawable.quickthinking_image_grey_bg);
        bundle = getIntent().getExtras();
        // The Category extra must hold a base-10 integer string, since parseInt throws otherwise,
        // and a missing extras bundle throws on getString.
        position = Integer.parseInt(bundle.getString("Category"));
        // MyPref holds one best score per Category string key.
        mSharePrefrence = getSharedPreferences(pref, 0);
        editor = mSharePrefrence.edit();
        editor = getSharedPreferences(pref, 0).edit();
        mPbar = (ProgressBar) findViewById(R.id.pgbar);
        mDice1 = findViewById(R.id.dice1);
        mDice2 = findViewById(R.id.dice2);
        mGrid = findViewById(R.id.grid);
        mBack = findViewById(R.id.imgBack);
        mScore = (TextView) findViewById(R.id.scorenum);

        mConditionButtonList.add(R.drawable.quickthinking_sy1);
        mConditionButtonList.add(R.drawable.quickthinking_sy2);
        mConditionButtonList.add(R.drawable.quickthinking_sy3);
        mConditionButtonList.add(R.drawable.quickthinking_sy4);
        mLblScore = (TextView) findViewById(R.id.lblScore);

        mScore.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Alegreya-Regular.ttf"));
        mLblScore.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Alegreya-Regular.ttf"));

        // Animator sets are loaded once and retargeted to the dice each question.
        set1 = (AnimatorSet) AnimatorInflater.loadAnimator(getApplication(), R.anim.layout_wave_anime);
        set2 = (AnimatorSet) AnimatorInflater.loadAnimator(getApplication(), R.anim.layout_wave_anime2);

        // Created here on the UI thread, so posted runnables run on it and may touch views.
        handler1 = new android.os.Handler();
        stopDialogHandler = new android.os.Handler();
        greehHandler = new android.os.Handler();
        timeup_music = MediaPlayer.create(QuickThinkingActivity9.this, R.raw.timeup5sec);
        timeup_music.setVolume(100, 100);
    }

    /**
     * Removing a tick that is not pending does nothing, so this can be called at any point; it
     * also clears timerRunning.
     */
    private void stopProgressBar() {
        if (runnable1 != null) {
            handler1.removeCallbacks(runnable1);
        }
        timerRunning = false;
    }

    /**
     * Ends the round: stops the timer, marks the game ended, saves a new best score, builds the
     * result dialog and launches GameScoreActivity with the final and best scores. It runs 500 ms
     * after a wrong tap or a time-up, posted through stopDialogHandler.
     */
    public void gameOver() {
        doubleDialog = false;
        stopProgressBar();
        gameEnded = true;
        // The player from a previous round is released before a new one is created for this
        // result.
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }

        // The easylocks values are read and logged only; mediumlocks supplies the tier threshold
        // below.
        final TypedArray easylocks = getResources().obtainTypedArray(R.array.easylocks);
        int length = easylocks.length();

        Integer[] easylocks_ids = new Integer[length];
        for (int i = 0; i < easylocks_ids.length; i++) {
            easylocks_ids[i] = easylocks.getInteger(i, 0);
        }
        easylocks.recycle();

        for (int i = 0; i < easylocks_ids.length; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easylocks_ids[i]);
        }

        final TypedArray mdiumLocks = getResources().obtainTypedArray(R.array.mediumlocks);
        length = mdiumLocks.length();

        Integer[] mdiumLocks_ids = new Integer[length];
        for (int i = 0; i < mdiumLocks_ids.length; i++) {
            mdiumLocks_ids[i] = mdiumLocks.getInteger(i, 0);
        }
        mdiumLocks.recycle();

        for (int i = 0; i < mdiumLocks_ids.length; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mdiumLocks_ids[i]);
        }

        // Only a higher score replaces the stored best; commit writes synchronously, so the value
        // read for the dialog and the intent below is already the new one.
        if (mSharePrefrence.getInt(bundle.getString("Category"), 0) < playerSoce) {
            editor.putInt(bundle.getString("Category"), playerSoce);
            editor.commit();
        }

        gameOverDialog = new Dialog(QuickThinkingActivity9.this);
        gameOverDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        gameOverDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String languageToLoad = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", languageToLoad);

        // Any default language whose code contains en uses the first layout; every other language
        // uses the second.
        if (languageToLoad.contains("en"))
            gameOverDialog.setContentView(R.layout.custom_dialog_gameover);
        else
            gameOverDialog.setContentView(R.layout.custom_dialog_gameover22);

        ((TextView) gameOverDialog.findViewById(R.id.txtScore)).setText("Your Score: " + playerSoce);
        ((TextView) gameOverDialog.findViewById(R.id.txtScore)).setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Alegreya-Regular.ttf"));
        ((TextView) gameOverDialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " + mSharePrefrence.getInt(bundle.getString("Category"), 0));
        ((TextView) gameOverDialog.findViewById(R.id.txtHighScore)).setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Alegreya-Regular.ttf"));
        Log.e("txtScore text", ((TextView) gameOverDialog.findViewById(R.id.txtScore)).getText().toString());
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.quithink_font_style));
        fontChanger.replaceFonts((ViewGroup) gameOverDialog.findViewById(android.R.id.content));

        // Time-up rounds replace the dialog title with the time_up string.
        if (timeUp) {
            ((TextView) gameOverDialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }

        Integer[] medium_media = null, good_media = null, easy_media = null;
        Integer imgId = 0;

        // Tiers compare the score with percentages of mediumlocks[position] in integer math,
        // multiplying first: with a lock value of 200 and poor at 30 the cut is 200 * 30 / 100 =
        // 60, so 50 points is poor and 60 moves to the next tier.
        if (playerSoce < (mdiumLocks_ids[position] * getResources().getInteger(R.integer.poor) / 100)) {
            TypedArray poor_images = getResources().obtainTypedArray(R.array.poor_emoji);
            int len = poor_images.length();
            easy_media = new Integer[len];

            for (int i = 0; i < easy_media.length; i++) {
                easy_media[i] = poor_images.getResourceId(i, 0);
            }
            poor_images.recycle();
            Random ran = new Random();
            // One emoji is picked at random from the tier's array; an empty array would make
            // nextInt throw.
            imgId = easy_media[ran.nextInt(len)];

            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (playerSoce < (mdiumLocks_ids[position] * getResources().getInteger(R.integer.good) / 100)) {
            TypedArray poor_images = getResources().obtainTypedArray(R.array.good_emoji);
            int len = poor_images.length();
            medium_media = new Integer[len];

            for (int i = 0; i < medium_media.length; i++) {
                medium_media[i] = poor_images.getResourceId(i, 0);
            }
            poor_images.recycle();

            Random ran = new Random();
            imgId = medium_media[ran.nextInt(len)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (playerSoce < (mdiumLocks_ids[position] * getResources().getInteger(R.integer.better) / 100)) {
            TypedArray good_images = getResources().obtainTypedArray(R.array.better_emoji);
            int len = good_images.length();
            good_media = new Integer[len];

            for (int i = 0; i < good_media.length; i++) {
                good_media[i] = good_images.getResourceId(i, 0);
            }
            good_images.recycle();


            Random ran = new Random();
            imgId = good_media[ran.nextInt(len)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {
            TypedArray best_images = getResources().obtainTypedArray(R.array.best_emoji);
            int len = best_images.length();
            Integer[] best_media = new Integer[len];
            for (int i = 0; i < best_media.length; i++) {
                best_media[i] = best_images.getResourceId(i, 0);
            }
            best_images.recycle();
            Random ran = new Random();
            imgId = best_media[ran.nextInt(len)];
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }

        ImageView imgEmoji = gameOverDialog.findViewById(R.id.imgEmoji);
        imgEmoji.setImageResource(imgId);

        // Home closes the screen without opening another activity.
        gameOverDialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameOverDialog.cancel();
                playerSoce = 0;
                finish();
            }
        });
        // Back finishes and reopens GameTutorial with the same extras, Category included.
        gameOverDialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameOverDialog.cancel();
                playerSoce = 0;
                finish();
                Intent intent = new Intent(QuickThinkingActivity9.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });
        // Play Again stays in this activity: the score resets, and setQuestion clears gameEnded
        // and timeUp and starts a new timer.
        gameOverDialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameOverDialog.cancel();
                playerSoce = 0;
                mPbar.setProgress(0);
                stopProgressBar();
                mScore.setText("" + playerSoce);
                setQuestion();
                Log.e("level", level);
            }
        });

        // Not cancelable, so only the three buttons close it.
        gameOverDialog.setCancelable(false);
        gameOverDialog.setCanceledOnTouchOutside(false);

        gameover_music.start();

        // The score screen gets the final score and the stored best, read after the save above.
        Intent gmScres = new Intent(this, GameScoreActivity.class);
        Log.e("GameScore", "Score " + playerSoce);
        gmScres.putExtra("currentscore", playerSoce);
        gmScres.putExtra("highscore", mSharePrefrence.getInt(bundle.getString("Category"), 0));

        startActivity(gmScres);

        IsDialogOpen = true;
    }

    @Override
    public void onBackPressed() {
        // Pauses the round behind a confirm dialog. Yes saves a higher best score, drops any
        // pending gameOver post, resets the score, finishes, opens GameTutorial and logs an
        // incompleted event; Cancel restarts the timer from the current count unless the game has
        // ended.
        stopProgressBar();
        backPressDialog = new Dialog(QuickThinkingActivity9.this);
        backPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        backPressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        backPressDialog.setContentView(R.layout.custom_alert_dialog);

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.quithink_font_style));
        fontChanger.replaceFonts((ViewGroup) backPressDialog.findViewById(android.R.id.content));

        backPressDialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mSharePrefrence.getInt(bundle.getString("Category"), 0) < playerSoce) {
                    editor.putInt(bundle.getString("Category"), playerSoce);
                    editor.commit();
                }
                backPressDialog.cancel();
                // Without this, a gameOver posted by a wrong tap or a time-up could still run
                // after finish.
                stopDialogHandler.removeCallbacksAndMessages(null);
                playerSoce = 0;
                finish();
                Intent intent = new Intent(QuickThinkingActivity9.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);

                MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
            }
        });
        backPressDialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressDialog.cancel();
                if (!gameEnded)
                    setProgressBar();
            }
        });

        backPressDialog.setCancelable(false);
        backPressDialog.setCanceledOnTouchOutside(false);
        backPressDialog.show();
    }

    private AdRequest adRequest;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Two-step pause after a correct answer: the first run sets iGreen to 1 and reposts itself
     * after 500 ms, and the second resets iGreen and hands over to stopGreenRunnable, which sets
     * the next question.
     */
    public Runnable greenRunnable = new Runnable() {
        @Override
        public void run() {
            if (iGreen == 0) {
                iGreen++;
                startboolGreen = true;
                greehHandler.postDelayed(greenRunnable, 500);
            } else {
                iGreen = 0;
                stopboolGreen = true;
                stopGreenRunnable();
            }
        }
    };

    public void stopGreenRunnable() {
        // Acts only once the pause's second run has set stopboolGreen; clearing startboolGreen
        // lets the next correct answer start another pause.
        if (stopboolGreen) {
            startboolGreen = false;
            setQuestion();
            // setQuestion has just started a timer, so it is stopped again if the back dialog is
            // open, keeping the clock still behind it.
            if (backPressDialog != null && backPressDialog.isShowing())
                stopProgressBar();
            // Removes any repost that is still pending.
            greehHandler.removeCallbacks(greenRunnable);
            if (changeBtn.equals("CorrectDiffBtn"))
                mGrid.getChildAt(mCorrectPosition).findViewById(R.id.option).
                        setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.quickthinking_rounded_corner_right));

        }
    }

    public void startGreenRunnable() {
        // The guard keeps a second call from starting an overlapping pause; stopboolGreen is
        // cleared after the first run, so stopGreenRunnable does nothing until the second run sets
        // it again.
        if (!startboolGreen) {
            greenRunnable.run();
            stopboolGreen = false;
        }
    }

}
