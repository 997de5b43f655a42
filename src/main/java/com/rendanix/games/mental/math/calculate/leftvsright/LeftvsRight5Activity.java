/*
 * Runs a timed shape-memory round: a few distinct shapes are shown, then reshuffled with one of
 * them tinted, and the player must tap the tinted cell. Each question moves through two phases
 * driven by one CountDownTimer: setQuestion and hideOptions lay out the untinted shapes, and
 * onTick calls showOptions once the memorize time has passed. showOptions shuffles the same shapes
 * and builds a GridAdapter that picks and tints the target cell. The answer time then runs until a
 * tap or a timeout. A right tap adds 10 points and starts the next question; a wrong tap or a
 * timeout leads to gameOver, which saves the best score and opens GameScoreActivity.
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
import java.util.Locale;
import java.util.Random;

/**
 * The fields below are shared mutable state between the timer callbacks, the click listener, the
 * delayed Handler runnables and the inner GridAdapter, all of which run on the main thread.
 */
public class LeftvsRight5Activity extends AppCompatActivity {

    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    GridView gridView;
    GridAdapter gridAdapter;
    TextView txtques;
    /**
     * Category index parsed from the "Category" extra; it picks button and top backgrounds and
     * indexes the mediumlocks array when grading the final score.
     */
    int position;
    boolean timerRunning;
    /**
     * True while the untinted shapes are being memorized and onTick is counting toward
     * showOptions; false while the player is answering.
     */
    private boolean canShowOptions;
    /**
     * Number of shapes in the current question, drawn by hideOptions from the array that matches
     * the level.
     */
    int no_ofshapes;
    /**
     * Read by the GridAdapter constructor: only when true does it pick a tinted target index, so
     * it must be set before the adapter is built.
     */
    Boolean changecolor = false;
    /**
     * Display height and width in pixels, used to size the progress bar and the grid images.
     */
    private int ScreenHeight;
    private int ScreenWidth;

    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    Random random;

    private SharedPreferences.Editor editor;

    /**
     * Pool of shape drawables; hideOptions draws distinct entries from it for each question.
     */
    Integer[] images = {R.drawable.leftvsright_circle_blue,R.drawable.leftvsright_circle_cyan,R.drawable.leftvsright_circle_green,
            R.drawable.leftvsright_circle_orange,R.drawable.leftvsright_circle_pink,R.drawable.leftvsright_circle_purple
            ,R.drawable.leftvsright_circle_red,R.drawable.leftvsright_circle_teal,R.drawable.leftvsright_circle_yellow,
            R.drawable.leftvsright_diamond_blue,R.drawable.leftvsright_diamond_cyan,R.drawable.leftvsright_diamond_green,
            R.drawable.leftvsright_diamond_orange,R.drawable.leftvsright_diamond_pink,R.drawable.leftvsright_diamond_purple,
            R.drawable.leftvsright_diamond_red,R.drawable.leftvsright_diamond_teal,R.drawable.leftvsright_diamond_yellow,
            R.drawable.leftvsright_flower_blue,R.drawable.leftvsright_flower_green,R.drawable.leftvsright_flower_orange,
            R.drawable.leftvsright_flower_pink,R.drawable.leftvsright_flower_red,R.drawable.leftvsright_flower_skyblue,
            R.drawable.leftvsright_flower_violet,R.drawable.leftvsright_heart_blue,R.drawable.leftvsright_heart_cyan,
            R.drawable.leftvsright_heart_green,R.drawable.leftvsright_heart_orange,R.drawable.leftvsright_heart_pink,R.drawable.leftvsright_heart_purple,

            R.drawable.leftvsright_heart_red,R.drawable.leftvsright_heart_teal,R.drawable.leftvsright_heart_yellow

            ,R.drawable.leftvsright_hexagon_blue,R.drawable.leftvsright_hexagon_cyan,

            R.drawable.leftvsright_hexagon_green,R.drawable.leftvsright_hexagon_orange,R.drawable.leftvsright_hexagon_pink,

            R.drawable.leftvsright_hexagon_purple,R.drawable.leftvsright_hexagon_red,R.drawable.leftvsright_hexagon_teal,

            R.drawable.leftvsright_hexagon_yellow,R.drawable.leftvsright_octagon_blue,R.drawable.leftvsright_octagon_cyan,

            R.drawable.leftvsright_octagon_green,R.drawable.leftvsright_octagon_orange,R.drawable.leftvsright_octagon_pink,

            R.drawable.leftvsright_octagon_purple,R.drawable.leftvsright_octagon_red,R.drawable.leftvsright_octagon_teal,
            R.drawable.leftvsright_octagon_yellow,R.drawable.leftvsright_rsquare_blue,R.drawable.leftvsright_rsquare_cyan,
            R.drawable.leftvsright_rsquare_green,R.drawable.leftvsright_rsquare_orange,R.drawable.leftvsright_rsquare_pink,
            R.drawable.leftvsright_rsquare_purple,R.drawable.leftvsright_rsquare_red,R.drawable.leftvsright_rsquare_teal,
            R.drawable.leftvsright_rsquare_yellow,R.drawable.leftvsright_square_blue,R.drawable.leftvsright_square_cyan,
            R.drawable.leftvsright_square_green,R.drawable.leftvsright_square_orange,R.drawable.leftvsright_square_pink,
            R.drawable.leftvsright_square_purple,R.drawable.leftvsright_square_red,R.drawable.leftvsright_square_teal,
            R.drawable.leftvsright_square_yellow,R.drawable.leftvsright_shield_blue,R.drawable.leftvsright_shield_darkblue,
            R.drawable.leftvsright_shield_green,R.drawable.leftvsright_shield_orange,R.drawable.leftvsright_shield_pink,
            R.drawable.leftvsright_shield_red,R.drawable.leftvsright_shield_yellow,R.drawable.leftvsright_star_blue,
            R.drawable.leftvsright_star_cyan,R.drawable.leftvsright_star_green,R.drawable.leftvsright_star_orange,
            R.drawable.leftvsright_star_pink,R.drawable.leftvsright_star_purple,R.drawable.leftvsright_star_red,
            R.drawable.leftvsright_star_teal,R.drawable.leftvsright_star_yellow,R.drawable.leftvsright_udtri_darkblue,
            R.drawable.leftvsright_udtri_green,R.drawable.leftvsright_udtri_orange,R.drawable.leftvsright_udtri_pink,
            R.drawable.leftvsright_udtri_purple,R.drawable.leftvsright_udtri_red,R.drawable.leftvsright_udtri_skyblue,
            R.drawable.leftvsright_ud_triangle,R.drawable.leftvsright_up_darkblue,R.drawable.leftvsright_up_green,
            R.drawable.leftvsright_up_orange,R.drawable.leftvsright_up_pink,R.drawable.leftvsright_up_red,R.drawable.leftvsright_up_skyblue,
            R.drawable.leftvsright_up_violet,R.drawable.leftvsright_up_yellow};



    /**
     * Pool of tint colours; GridAdapter applies one at random as a colour filter to the target
     * shape.
     */
    Integer[] colors = {R.color.greyy, R.color.pinkk, R.color.brownn, R.color.violet,
            R.color.charcoal, R.color.eggplant, R.color.rose, R.color.ruby, R.color.chocolate,
            R.color.copper, R.color.gold, R.color.olive, R.color.lime, R.color.mint, R.color.teall,
            R.color.indigo, R.color.lavender, R.color.beige, R.color.taupe, R.color.ebony,
            R.color.burgundy, R.color.auburn, R.color.wheat, R.color.marigold,R.color.crimson};

    /**
     * Possible shape counts per level; hideOptions picks one uniformly, so easy shows 2 to 4
     * shapes, medium 4 or 5, and hard 5 or 6.
     */
    Integer[] easy_no_ofshapes = {2,3,4};
    Integer[] medium_no_ofshapes = {4,5};
    Integer[] hard_no_ofshapes = {6,5};

    /**
     * Grid index of the tinted target cell, or -1 while the memorize layout is shown and no cell
     * is correct.
     */
    int pos = -1;

    ArrayList<Integer> shapes;
    private Bundle bundle;

    /**
     * Remaining time on the overall countdown, refreshed on every tick; startTimer passes it as
     * the new total, so a stopped timer resumes where it left off instead of starting over.
     */
    private long timeLeftInMillisceonds = 60001000;
    /**
     * Value of timeLeftInMillisceonds when the current phase began; elapsed phase time is
     * timeCounter minus timeLeftInMillisceonds.
     */
    private long timeCounter = 60001000;
    /**
     * Answer-phase length in ms. onTick compares it against elapsed time while canShowOptions is
     * false, and the progress bar's max is this value divided by 500.
     */
    private int timeForQuestionDisplay = 2000;
    /**
     * Memorize-phase length in ms. onTick compares it against elapsed time while canShowOptions is
     * true, before the tinted layout appears.
     */
    private int timeForOptionsDisplay = 3000;

    private int Score = 0;
    private CountDownTimer countDownTimer;
    private final String pref = "MyPref";
    private SharedPreferences sharedPreferences;


    public TextView txtScore;
    private ProgressBar progressBar;


    private String level = "";
    /**
     * True while a back-press dialog or the game-over flow owns the screen; it keeps onResume and
     * the post-answer runnable from restarting the timer.
     */
    private boolean IsDialogOpen = false;
    /**
     * Set by gameOver so that the delayed runnable in progress_end does not call gameOver a second
     * time.
     */
    private boolean flag = false;
    /**
     * Set only by progress_end, so the game-over label reads "time up" instead of the default
     * text.
     */
    private boolean timeUp = false;
    /**
     * True on the tick just before the answer phase times out; while it is set, onBackPressed does
     * nothing and no pause dialog can open over the game-over flow.
     */
    private boolean doubleDialog=false;
    /**
     * Container of the tinted target cell, recorded by GridAdapter.getView, so the right answer
     * can be highlighted green after a miss or a timeout.
     */
    View rightans_view;
    AdRequest adRequest ;
    private MediaPlayer gameover_music,level_unlocked_music;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leftvs_right5);
        gridView = (GridView) findViewById(R.id.grid1);
        txtques= (TextView) findViewById(R.id.txtques);
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        ScreenWidth = displayMetrics.widthPixels;
        ScreenHeight = displayMetrics.heightPixels;
        Log.e("Screen height: ", "" + ScreenHeight);
        Log.e("Screen Width: ", "" + ScreenWidth);
        // The launching intent must carry "level" and a numeric "Category" string; parseInt throws
        // otherwise. The level read here is replaced by setQuestion straight away.
        bundle = getIntent().getExtras();
        level = bundle.getString("level");
        position= Integer.parseInt(bundle.getString("Category"));
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));
        flag = false;
        IsDialogOpen = false;
        // The order matters: init finds progressBar and the preferences, which setQuestion and
        // gameOver use, and setQuestion sets timeCounter and the shapes before the first tick of
        // startTimer.
        init();
        setQuestion();
        startTimer();
        new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style)).replaceFonts((ViewGroup) findViewById(android.R.id.content));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Disabling the grid at once blocks a second tap during the 500 ms delay, which
                // could otherwise score twice or call gameOver after a point.
                gridView.setEnabled(false);
                // position is the tapped cell index, and pos is the tinted cell chosen by
                // GridAdapter, so only the tinted shape counts as right.
                if (position == pos) {
                    view.setBackgroundColor(getResources().getColor(R.color.green));
                    Score += 10;
                    txtScore.setText("" + Score);
                    // The timer is stopped so the answer phase cannot reach progress_end during
                    // the 500 ms pause; setQuestion then makes the remaining time the new phase
                    // start.
                    stopTimer();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                           setQuestion();
                            // The timer is restarted only if nothing else did so and no dialog is
                            // open; a back-press dialog opened during the pause keeps the game
                            // frozen.
                            if (!timerRunning && !IsDialogOpen)
                                startTimer();
                        }
                    }, 500);

                } else {

                    // On a miss the timer stops, the tapped cell turns red and the target cell
                    // green; gameOver follows after 500 ms so both colours stay visible.
                    stopTimer();
                    view.setBackgroundColor(getResources().getColor(R.color.red));
                    rightans_view.setBackgroundColor(getResources().getColor(R.color.green));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gameOver();
                        }
                    }, 500);
                }

            }
        });

        // Starts the Mobile Ads SDK; the completion callback does nothing, and the ads are loaded
        // through Ads_BannerAndNativeBanner below.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        // The helper holds the banner and native ad views and is forwarded the onResume, onPause
        // and onDestroy lifecycle calls.
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(LeftvsRight5Activity.this, adsLayout, fl_adplaceholder);

    }


    public void setQuestion(){
        // Each question picks a random difficulty
        ArrayList<String> levels = new ArrayList<>();
        levels.add("easy");
        levels.add("medium");
        levels.add("hard");
        Collections.shuffle(levels);
        // Shuffling three values and taking index 1 gives each difficulty a one-in-three chance
        // per question, whatever level the intent asked for.
        level = levels.get(1);
        Log.e("mode is - ",""+level);

        // Medium and hard get the same timings here, so they differ only in shape counts, column
        // counts and image sizes.
        if (level.equals("easy")) {
            timeForQuestionDisplay = 4000;
            timeForOptionsDisplay = 4000;
        }
        else if (level.equals("medium")) {
            timeForQuestionDisplay = 3500;
            timeForOptionsDisplay = 4000;
        }
        else if (level.equals("hard")) {
            timeForQuestionDisplay = 3500;
            timeForOptionsDisplay = 4000;
        }

        // Marks the start of the new memorize phase. For example, with 59,990,000 ms left, the
        // shapes become tinted once fewer than 59,986,000 ms remain (4000 ms later).
        timeCounter = timeLeftInMillisceonds;
        doubleDialog = false;
        // For example, 4000 / 500 gives 8 progress steps, one per 500 ms tick; onTick resets the
        // max when the phase changes.
        progressBar.setMax(timeForQuestionDisplay / 500);
        // Lays out the untinted shapes and sets canShowOptions, which starts the memorize phase
        // for onTick.
        hideOptions();
    }

    private void init() {

        sharedPreferences = getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        progressBar = findViewById(R.id.progressBar);
        // The progress bar is 2% of the screen height; on a 1920-pixel-tall display that is 38
        // pixels.
        progressBar.getLayoutParams().height = (int) (ScreenHeight * 0.02);
        txtScore =  findViewById(R.id.txtScore);
        // The screenLayout size bits are masked so only extra-large screens take this branch; they
        // get larger text, a 55 dp back icon and a taller ad area.
        if((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            txtques.setTextSize(35);
            ((TextView)findViewById(R.id.txtTimer)).setTextSize(39);

            ((TextView)findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView)findViewById(R.id.txtLives)).setTextSize(36);
            ((TextView)findViewById(R.id.lblScore)).setTextSize(26);
            ((TextView)findViewById(R.id.txtScore)).setTextSize(36);
            ((ImageView)findViewById(R.id.imgBack)).getLayoutParams().height= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            ((ImageView)findViewById(R.id.imgBack)).getLayoutParams().width= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params4.setMargins(0, 0, 0, 60);

            // On extra-large screens the ad container is 160 dp tall and pinned to the bottom of
            // its RelativeLayout parent.
            RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            params0.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(params0);
        }

        else  if((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_LARGE) {
            txtques.setTextSize(30);
            ((TextView)findViewById(R.id.txtTimer)).setTextSize(31);

            ((TextView)findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView)findViewById(R.id.txtLives)).setTextSize(30);
            ((TextView)findViewById(R.id.lblScore)).setTextSize(21);
            ((TextView)findViewById(R.id.txtScore)).setTextSize(30);
            ((ImageView)findViewById(R.id.imgBack)).getLayoutParams().height= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            ((ImageView)findViewById(R.id.imgBack)).getLayoutParams().width= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params4.setMargins(0, 0, 0, 45);

            // Large screens get a 115 dp ad container; smaller screens keep the layout's own size.
            RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics()));
            params0.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(params0);
        }
        else
        {
            // Normal and small screens change only the question text size and keep the sizes from
            // the layout for everything else.
            txtques.setTextSize(25);
        }
        // The on-screen back icon goes through onBackPressed, so it shows the same confirmation
        // dialog and follows the same doubleDialog rule as the system back key.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });




    }

    public void startTimer() {
        // The tick interval of 500 ms matches the divisor used for progress steps, so each tick
        // advances the bar by one step.
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillisceonds = millisUntilFinished;

                // Memorize phase: it waits until more than timeForOptionsDisplay has passed since
                // timeCounter, then moves timeCounter to now and switches to the answer phase.
                if (canShowOptions) {
                    progressBar.setMax(timeForOptionsDisplay / 500);

                    // Trace: with timeCounter 59,990,000 and a 4000 ms limit, the tick at
                    // 59,985,500 is below 59,986,000, so the shapes are tinted on the ninth tick,
                    // and the tick at 59,986,000 itself does not yet qualify.
                    if (timeLeftInMillisceonds < (timeCounter - timeForOptionsDisplay)) {
                        timeCounter = timeLeftInMillisceonds;
                        showOptions();
                        progressBar.setProgress(timeForOptionsDisplay / 500);

                    } else {
                        // The (int) cast applies to the difference before the division, so this is
                        // whole elapsed 500 ms steps, e.g. 2500 ms elapsed gives step 5.
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 500);

                    }
                } else {
                    progressBar.setMax(timeForQuestionDisplay / 500);

                    // Answer phase: once elapsed time is past timeForQuestionDisplay with no tap,
                    // the question has timed out and progress_end ends the game.
                    if (timeLeftInMillisceonds < (timeCounter - timeForQuestionDisplay)) {
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 500);
                        progress_end();

                    } else if (progressBar.getProgress() == ((timeForQuestionDisplay / 500) - 1)) {


                        // The bar stands one step short of full, so the timeout is at most a tick
                        // away; blocking the back dialog now keeps it from opening over the
                        // game-over flow.
                        doubleDialog = true;

                    } else {

                        // The bar is only moved on ticks that neither time out nor sit on the last
                        // step, so it stays on that step until the timeout tick.
                        doubleDialog = false;

                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 500);

                    }
                }





            }

            @Override
            public void onFinish() {
                // Runs only if the whole 60,001,000 ms budget runs out, which also ends the game.
                gameOver();
            }

                }.start();

        timerRunning = true;
    }

    private void gameOver() {
        // flag is set first, so a pending progress_end runnable skips its own gameOver call;
        // stopTimer keeps ticks from changing state from here on.
        doubleDialog = false;
        flag = true;
        stopTimer();

        // The easylocks values are only read and logged; grading below uses mediumlocks.
        TypedArray arr = getResources().obtainTypedArray(R.array.easylocks);
        int length = arr.length();
        Integer[] DummyArray = new Integer[length];
        for (int i = 0; i < length; i++) {
            DummyArray[i] = arr.getInteger(i, 0);
        }
        Integer[] EasyLocks = DummyArray;
        arr.recycle();
        for (int i = 0; i < length; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + EasyLocks[i]);
        }

        // mediumlocks is indexed by the category position, so it needs an entry for every category
        // that can start this activity.
        TypedArray arr1 = getResources().obtainTypedArray(R.array.mediumlocks);
        length = arr1.length();
        Integer[] DummyArray1 = new Integer[length];
        for (int i = 0; i < length; i++) {
            DummyArray1[i] = arr1.getInteger(i, 0);
        }
        Integer[] MediumLocks = DummyArray1;
        arr1.recycle();
        for (int i = 0; i < length; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + MediumLocks[i]);
        }

        sharedPreferences.getInt(bundle.getString("Category"), 0);

        // The best score is stored under the category string as key and written only when the new
        // score is higher, so an equal score leaves it unchanged.
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
            editor.putInt(bundle.getString("Category"), Score);
            editor.commit();
        }

        final Integer EmojiId;
        // The dialog gets a layout, texts, an emoji and button handlers here; the screen this
        // method opens is GameScoreActivity, further down.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String locale_str = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", "" + locale_str);
        // Any default language code containing "en" gets the first layout; every other language
        // gets the alternate one.
        if (locale_str.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }
        ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your Score: " + Score);
        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));
        Log.e("txtScore text", "" + ((TextView) dialog.findViewById(R.id.txtScore)).getText().toString());
        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));
        new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style)).replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        // timeUp is true only after progress_end, so a wrong tap keeps the layout's default label.
        if(timeUp) {
            ((TextView)dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }
        // Grades the score against percentages of the category's lock value, with integer
        // division. For example, a lock of 200 and a poor value of 40 give a bar of 80, so a score
        // of 70 is graded poor.
        if (Score < MediumLocks[position] * getResources().getInteger(R.integer.poor) / 100) {
            TypedArray myarr = getResources().obtainTypedArray(R.array.poor_emoji);
            int mylength = myarr.length();
            Integer[] mydata = new Integer[mylength];
            for (int i = 0; i < mylength; i++) {
                mydata[i] = myarr.getResourceId(i, 0);
            }
            Integer[] EmojiIds = mydata;
            myarr.recycle();
            // One emoji is chosen at random from the resource array for the band; the array must
            // not be empty, because nextInt(0) throws.
            EmojiId = EmojiIds[new Random().nextInt(mylength)];

            // Each band loads its own clip from res/raw; the good and better bands share the
            // medium clip.
            gameover_music = MediaPlayer.create(LeftvsRight5Activity.this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);

        }
        else if (Score < MediumLocks[position] * getResources().getInteger(R.integer.good) / 100) {
            TypedArray myarr = getResources().obtainTypedArray(R.array.good_emoji);
            int mylength = myarr.length();
            Integer[] mydata = new Integer[mylength];
            for (int i = 0; i < mylength; i++) {
                mydata[i] = myarr.getResourceId(i, 0);
            }
            Integer[] EmojiIds = mydata;
            myarr.recycle();
            EmojiId = EmojiIds[new Random().nextInt(mylength)];

            gameover_music = MediaPlayer.create(LeftvsRight5Activity.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        }
        else if (Score < MediumLocks[position] * getResources().getInteger(R.integer.better) / 100) {
            TypedArray myarr = getResources().obtainTypedArray(R.array.better_emoji);
            int mylength = myarr.length();
            Integer[] mydata = new Integer[mylength];
            for (int i = 0; i < mylength; i++) {
                mydata[i] = myarr.getResourceId(i, 0);
            }
            Integer[] EmojiIds = mydata;
            myarr.recycle();
            EmojiId = EmojiIds[new Random().nextInt(mylength)];

            gameover_music = MediaPlayer.create(LeftvsRight5Activity.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        }
        else {
            TypedArray myarr = getResources().obtainTypedArray(R.array.best_emoji);
            int mylength = myarr.length();
            Integer[] mydata = new Integer[mylength];
            for (int i = 0; i < mylength; i++) {
                mydata[i] = myarr.getResourceId(i, 0);
            }
            Integer[] EmojiIds = mydata;
            myarr.recycle();
            EmojiId = EmojiIds[new Random().nextInt(mylength)];

            gameover_music = MediaPlayer.create(LeftvsRight5Activity.this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }

        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(EmojiId);
        // Home closes the dialog and finishes this activity, returning to whatever screen is below
        // it.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });

        // Back reopens the tutorial screen with the same extras that started this game.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent in = new Intent(LeftvsRight5Activity.this, GameTutorial.class);
                in.putExtras(getIntent().getExtras());
                startActivity(in);

            }
        });

        // Play Again finishes and relaunches this activity with the original extras, so the score
        // and timer start fresh.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent in = new Intent(LeftvsRight5Activity.this, LeftvsRight5Activity.class);
                in.putExtras(getIntent().getExtras());
                Log.e("level", "" + level);
                startActivity(in);
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // The player frees itself when the clip ends, so each game over's clip is released after
        // playing in full.
        gameover_music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        gameover_music.start();
        // The results screen gets the final score and the stored best, which the commit above has
        // already updated if it was beaten.
        Intent intent = new Intent(LeftvsRight5Activity.this,GameScoreActivity.class);
        intent.putExtra("currentscore",Score);
        intent.putExtra("highscore",sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(intent);
        // Stops onResume from restarting the timer when the player comes back to this activity.
        IsDialogOpen = true;
    }


    private void showOptions() {
        // Leaving canShowOptions false here switches onTick to the answer phase on its next tick.
        txtques.setText(getResources().getString(R.string.rtc_screen2));
        canShowOptions = false;
        gridView.setEnabled(true);
        // The same shapes are shuffled so their positions differ from the memorized layout;
        // changecolor must be true before the adapter is built, because the constructor picks the
        // tinted index then.
        Collections.shuffle(shapes);
        changecolor = true;
        gridAdapter = new GridAdapter(LeftvsRight5Activity.this, shapes);
        gridView.setAdapter(gridAdapter);

    }

    private void hideOptions() {
        // Resetting pos to -1 before the new adapter is built means no cell counts as right and
        // none is tinted during memorization.
        pos = -1;
        gridView.setEnabled(false);
        txtques.setText(getResources().getString(R.string.rtc_screen1));
        changecolor = false;
        random = new Random();
        shapes = new ArrayList<Integer>();
        if(level.equals("easy")) {
            no_ofshapes = easy_no_ofshapes[random.nextInt(easy_no_ofshapes.length)];
            // Easy uses one column per shape so all of them sit in one row; medium uses 3 columns
            // and hard 4, so those layouts wrap.
            gridView.setNumColumns(no_ofshapes);
        }
        else if(level.equals("medium")){
            no_ofshapes = medium_no_ofshapes[random.nextInt(medium_no_ofshapes.length)];
            gridView.setNumColumns(3);
        }
        else if(level.equals("hard")){
            no_ofshapes = hard_no_ofshapes[random.nextInt(hard_no_ofshapes.length)];
            gridView.setNumColumns(4);
        }

        // Draws random images until no_ofshapes distinct ones are collected; repeats are skipped,
        // and the pool is far larger than the maximum count of 6, so the loop ends.
        do {
            int index = random.nextInt(images.length);
            if (!shapes.contains(images[index]))
                shapes.add(images[index]);
        }while (shapes.size() != no_ofshapes);

        // changecolor is false here, so the adapter leaves pos at -1 and shows every shape
        // untinted.
        gridAdapter = new GridAdapter(LeftvsRight5Activity.this, shapes);
        gridView.setAdapter(gridAdapter);
        // Setting this last tells onTick to count this question's memorize phase.
        canShowOptions = true;

    }


    /**
     * A timed-out answer phase freezes the grid and timer, shows the right cell in green, and
     * calls gameOver after one second unless a game over has already run.
     */
    private void progress_end() {
        gridView.setEnabled(false);
        stopTimer();
        timeUp = true;
        rightans_view.setBackgroundColor(getResources().getColor(R.color.green));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                    if(!flag) {
                        gameOver();
                    }
                }
            }, 1000);

    }

    /**
     * countDownTimer must already exist; startTimer in onCreate creates it before any path that
     * reaches here.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        // On the first resume after onCreate the timer is already running, so this does not start
        // a second countdown; it only restarts one that onPause stopped.
        if (!timerRunning && !IsDialogOpen)
            startTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        // Stopping on pause leaves timeLeftInMillisceonds at its last tick, so startTimer in
        // onResume continues from that point.
        if (timerRunning)
            stopTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
    }

    @Override
    public void onBackPressed() {
        // Ignored while doubleDialog is set, which is on the last tick of an answer phase.
        if(!doubleDialog) {
            stopTimer();
            // The high score is saved before asking, so leaving through Yes keeps a new best.
            if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
                editor.putInt(bundle.getString("Category"), Score);
                editor.commit();
            }
            final Dialog dialog = new Dialog(LeftvsRight5Activity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);
            dialog.findViewById(R.id.btnYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(CommonData.getBackground(position));
            new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style)).replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    finish();
                    Intent in = new Intent(LeftvsRight5Activity.this, GameTutorial.class);
                    in.putExtras(getIntent().getExtras());
                    startActivity(in);
                    // Records that the game was left before it ended, tagged with the
                    // "CategorySelected" extra.
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });
            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    // Cancel resumes the countdown from the time stored at the last tick and
                    // clears IsDialogOpen.
                    startTimer();
                    IsDialogOpen = false;
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            // The dialog is shown only while the activity is not finishing, so it is not shown
            // over a closing window.
            if (!isFinishing()) {
                dialog.show();
                IsDialogOpen = true;
            }

        }
    }


    /**
     * Builds the grid cells for one layout; built with changecolor true, it also chooses the
     * target cell and records its view for the outer activity.
     */
    public class GridAdapter extends BaseAdapter {
        Context context;
        ArrayList<Integer> shapes;
        ViewHolder viewHolder;
        int colorIndex;

        public GridAdapter(Context context, ArrayList<Integer> shapes) {
            this.context = context;
            this.shapes = shapes;
           // The outer activity's random field is replaced, so later draws in the activity use
           // this new generator.
           random = new Random();
            if(changecolor) {
               // For example, with 4 shapes pos becomes 0 to 3; without changecolor the outer pos
               // keeps the -1 set by hideOptions.
               pos = random.nextInt(shapes.size());
            }
        }

        @Override
        public int getCount() {
            return shapes.size();
        }

        @Override
        public Object getItem(int i) {
           // Returns the position, not the drawable; the click listener works from the position
           // alone.
           return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new cell view gets a ViewHolder stored as its tag, and a recycled view reuses the
            // one it carries.
            if (view == null){
                viewHolder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.rememberthecolor_griditem, null);
                view.setTag(viewHolder);

                viewHolder.img = (ImageView) view.findViewById(R.id.img);
                viewHolder.rel = (RelativeLayout) view.findViewById(R.id.rel);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Image height is a fraction of the screen width, e.g. 0.24 × 1080 = 259 pixels for
            // easy and hard, and 0.30 gives 324 pixels for medium.
            if (level.equals("easy")) {
                viewHolder.img.getLayoutParams().height = (int) (ScreenWidth * 0.24);
            } else if (level.equals("medium")) {
                viewHolder.img.getLayoutParams().height = (int) (ScreenWidth * 0.30);
            } else if (level.equals("hard")) {
                viewHolder.img.getLayoutParams().height = (int) (ScreenWidth * 0.24);
            }
            // Only the target cell is tinted, and its container is stored so the click and timeout
            // paths can colour it green.
            if (i==pos) {
                rightans_view = viewHolder.rel;
                Log.e("color is changed","**********");
                 // The tint is drawn fresh each time this cell is bound, so a rebind of the target
                 // cell can change its colour.
                 colorIndex = random.nextInt(colors.length);
                viewHolder.img.setImageResource(shapes.get(i));
                viewHolder.img.setColorFilter(getResources().getColor(colors[colorIndex]));


            } else {
                // The filter is cleared because a recycled view may still carry the tint from an
                // earlier target cell.
                viewHolder.img.clearColorFilter();
                viewHolder.img.setImageResource(shapes.get(i));
            }

            return view;
        }
        public class ViewHolder{
            ImageView img ;
            RelativeLayout rel;
        }
    }


    /**
     * True only when there is an active network and it reports itself connected; null means no
     * network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Builds a personalized request unless the "googleads_consent_np" preference is true, in which
     * case the request carries the AdMob "npa"=1 extra for non-personalized ads. Native loading
     * follows only when n is 1.
     */
    void Req_Admob(int n){
        if(!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        }else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        if(n==1) {

            Req_AdmobNative();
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
     * Has an empty body, so calling it loads nothing.
     */
    void Req_AdmobNative() {


    }


}
