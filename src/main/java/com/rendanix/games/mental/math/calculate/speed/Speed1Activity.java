/*
 * Runs a timed game in which each round shows a grid of distinct random integers packed into an
 * 11-value window, and the player must tap the largest. A correct tap adds 10 points after a 500
 * ms two-step runnable and then builds a new round through init and checkRandom. A wrong tap, or
 * the countdown reaching 0:00, calls gameOver2. gameOver2 saves the per-category best score in
 * SharedPreferences and launches GameScoreActivity. A 121-second CountDownTimer ticking every 500
 * ms is stopped and restarted from the lifecycle and focus callbacks, gated by the static
 * timerRunning and isDialogOpen flags. Back opens a confirm dialog that either leaves for
 * GameTutorial or resumes the timer from the saved remaining time.
 */
package com.rendanix.games.mental.math.calculate.speed;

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
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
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
import java.util.Locale;
import java.util.Random;

public class Speed1Activity extends AppCompatActivity 
{

    /**
     * Set true by start and after each scored answer, and set false when the back dialog or game
     * over begins.
     */
    static boolean flag;
    /**
     * Static gate checked by onResume and onWindowFocusChanged, so the timer is not restarted
     * while the back dialog or the score screen is up; start and the dialog's cancel button clear
     * it.
     */
    static boolean isDialogOpen;
    /**
     * Posts the second step of greenRunnable 500 ms after a correct tap.
     */
    Handler greehHandler = new Handler();
    /**
     * Posts the second step of redRunnable 500 ms after it is started.
     */
    Handler redHandler = new Handler();
    /**
     * Set when the countdown hits zero so gameOver2 shows the time-up message; play-again clears
     * it.
     */
    boolean timeUp;
    TextView livesTextView;
    Bundle bundle;
    /**
     * Cell count for the current round: 4 on easy, 4 or 5 on medium, 6 on hard.
     */
    int num;
    /**
     * Together with hard and medium, exactly one is true after each init, matching the level drawn
     * for that round.
     */
    static boolean easy;
    static boolean hard;
    static boolean medium;
    /**
     * True between startTimer and stopTimer; the lifecycle callbacks read it so they do not start
     * a second timer or cancel one that is already stopped.
     */
    static boolean timerRunning;
    Context context;
    /**
     * add is the running score, raised by 10 per correct answer; highScore holds the best score
     * after gameOver2 or the back dialog compares it with the stored value.
     */
    int add,highScore;
    /**
     * Parsed from the "Category" extra; it indexes mediumlocks and picks the CommonData
     * backgrounds.
     */
    int position;
    /**
     * Per-difficulty best scores, read and written only by checkHS.
     */
    int ehs, mhs, hhs;
    private CountDownTimer countDownTimer;
    /**
     * Remaining countdown time, updated on every tick, so a restarted timer continues from where
     * stopTimer left it.
     */
    private long timeLeftInMillisceonds;
    private SharedPreferences sharedPreferences;
    private MediaPlayer level_unlocked_music;
    private MediaPlayer gameover_music;
    private MediaPlayer timeup_music;
    private SharedPreferences.Editor editor;
    private final String pref = "MyPref";
    RelativeLayout topLayout;

    /**
     * Values of the current grid; checkRandom fills it and it is handed to the adapter.
     */
    ArrayList<Integer> numbers = new ArrayList<>();
    /**
     * After checkRandom this refers to the very same list object as numbers.
     */
    ArrayList<Integer> sortedNumbers = new ArrayList<>();

    /**
     * Medium rounds draw their cell count from here, so 4 and 5 each come up half the time.
     */
    int size[] = {4,5,4,5};

    int lives = 3;
    String level="";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    /**
     * Largest value of the round; a tapped cell wins only if its tag parses to this number.
     */
    int correctAnswer;
    /**
     * Upper bound of the random values (ranno1) and lower bound (ranno2), set per difficulty in
     * init.
     */
    int ranno1 = 0;
    int ranno2 = 0;
    TextView countdownText, highScoreText;
    TextView score;
    Speed1Adapter gridAdapter;
    GridView gridView;
    FrameLayout frameLayout;
    /**
     * Preferences that checkRandom does not use; checkHS writes the per-difficulty best scores
     * here.
     */
    SharedPreferences prefs;
    /**
     * Built by Req_Admob, either as a default request or with the non-personalized extra.
     */
    AdRequest adRequest;

    /**
     * Returns true only when there is an active network that reports itself connected; a null
     * active network yields false.
     */
    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed1);
        // The intent must carry extras with a numeric "Category" string, or the lookups below
        // fail; the "level" read here is replaced on every round by init.
        bundle = getIntent().getExtras();

        level = bundle.getString("level");

        position = Integer.parseInt(bundle.getString("Category"));
        // Cleared so the onTick check can trigger game over once for this game.
        isGameOver = false;
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));
        // Mode 0 is private storage; high scores are kept under the category string as key.
        sharedPreferences = getSharedPreferences(pref, 0);
        editor = sharedPreferences.edit();

        gridView = (GridView) findViewById(R.id.gridView);
        // Stays hidden until start makes it visible.
        gridView.setVisibility(View.INVISIBLE);
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // swallow move events so the grid does not scroll
                return event.getAction() == MotionEvent.ACTION_MOVE;

            }
        });



        // Must be set before start(), because start calls init, which passes context to the new
        // adapter.
        context = this;
        countdownText = (TextView) findViewById(R.id.txtTimer);
        highScoreText = (TextView) findViewById(R.id.highScoreText);
        livesTextView = (TextView) findViewById(R.id.txtLives);
        score = (TextView) findViewById(R.id.txtScore);
        frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        topLayout = (RelativeLayout) findViewById(R.id.topLayout);

        countdownText.setVisibility(View.INVISIBLE);

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Needs the views looked up above, because it shows them and writes the score and lives
        // text.
        start();



        // Each tap first blocks the grid with setClickable(false) and setEnabled(false). Only init
        // re-enables it, so one round accepts one answer.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
                    @Override
                    public void onItemClick(final AdapterView<?> adapterView, final View v, int i, long l)
                    {
                        // The cell tag is turned into a string and parsed as an int, so every cell
                        // must carry a numeric tag.
                        if(Integer.parseInt("" + v.getTag()) == correctAnswer)
                        {
                            v.setBackgroundResource(getResources().getIdentifier("quickthinking_correct_bg_curve", "drawable", getPackageName()));
                            TextView textBlack = (TextView) v.findViewById(R.id.text);
                            textBlack.setTextColor(Color.BLACK);

                            gridView.setClickable(false);
                            // Scoring and the next round happen 500 ms later, leaving the green
                            // highlight visible.
                            startGreenRunnable();

                        }
                        else
                        {
                            v.setBackgroundResource(getResources().getIdentifier("quickthinking_wrong_bg_curve", "drawable", getPackageName()));

                            gridView.setClickable(false);

                            // highlight the correct cell
                            for (int i1 = 0; i1 < adapterView.getChildCount(); i1++) {

                                if (adapterView.getChildAt(i1).getTag().toString().equalsIgnoreCase(correctAnswer + "")) {

                                    adapterView.getChildAt(i1).setBackgroundResource(getResources().getIdentifier("quickthinking_correct_bg_curve", "drawable", getPackageName()));
                                    TextView textBlack = (TextView) adapterView.getChildAt(i1).findViewById(R.id.text);
                                    textBlack.setTextColor(Color.BLACK);
                                }
                            }

                            // A single wrong tap ends the game right away.
                            gameOver2();
                        }

                        gridView.setEnabled(false);
                    }
                }

        );


        // Enlarges the timer, lives and score texts and the back icon on xlarge and large screens;
        // other sizes keep the layout's values.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){

            ((TextView) findViewById(R.id.txtTimer)).setTextSize(39);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(36);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(26);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(36);

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());

        }
        else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){

            ((TextView) findViewById(R.id.txtTimer)).setTextSize(33);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(30);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(21);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(36);

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());


        }

        // Applies the font named in resources to every view under the content root.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup)findViewById(android.R.id.content));

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LinearLayout linearLayout=findViewById(R.id.adsLayout);
        FrameLayout frameLayout=findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner =  new Ads_BannerAndNativeBanner();
        // Banner and native ads go into adsLayout and the placeholder frame.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this,linearLayout,frameLayout);

    }


    /**
     * Ensures onTick calls gameOver2 at most once per game; play-again clears it.
     */
    private boolean isGameOver;
    /**
     * Set once one second or less remains; from then on onBackPressed does nothing.
     */
    private boolean isGameEnding ;
    /**
     * startbool marks a pending two-step cycle so a second start is ignored; stopbool lets the
     * matching stop method act only after the second step.
     */
    static boolean startboolGreen, stopboolGreen, startboolRed, stopboolRed;


    /**
     * Step counters: 0 means the next run is the first step, and 1 means it is the finishing step.
     */
    int iGreen = 0,iRed = 0;
    // first run marks the start and reposts itself; second run finishes
    public Runnable greenRunnable = new Runnable() {
        // Trace for a correct tap: startGreenRunnable runs this with iGreen 0, which sets iGreen
        // to 1 and startboolGreen to true and posts again. 500 ms later iGreen is 1, so it resets
        // to 0, sets stopboolGreen and calls stopGreenRunnable.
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

    /**
     * Acts only after the second step. Clearing startboolGreen lets the next correct tap start a
     * new cycle, and init then replaces the grid.
     */
    public void stopGreenRunnable() {
        if (stopboolGreen) {
            startboolGreen = false;
            flag = true;
            add+=10;
            score.setText(add+"");
            init();
            greehHandler.removeCallbacks(greenRunnable);
        }
    }

    public void startGreenRunnable() {
        // Ignored while a cycle is pending, so taps within the 500 ms window cannot score twice.
        // stopboolGreen is cleared after the first step, dropping the true left by the previous
        // cycle.
        if (!startboolGreen) {
            greenRunnable.run();
            stopboolGreen = false;
        }
    }

    /**
     * Same two-step timing as greenRunnable; on completion it refreshes the lives text and starts
     * a new round without touching the score.
     */
    public Runnable redRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (iRed == 0)
            {
                iRed++;
                startboolRed = true;
                redHandler.postDelayed(redRunnable, 500);
            }
            else
            {
                iRed = 0;
                stopboolRed = true;
                stopRedRunnable();
            }

        }
    };

    /**
     * Runs only after the second red step; it clears startboolRed so another cycle can begin.
     */
    public void stopRedRunnable()
    {
        if (stopboolRed)
        {
            startboolRed = false;
            livesTextView.setText(lives + "");
            init();
            redHandler.removeCallbacks(redRunnable);
        }
    }

    public void startRedRunnable()
    {
        // Ignored while a red cycle is pending; clears the previous cycle's stop flag after the
        // first step.
        if (!startboolRed)
        {
            redRunnable.run();
            stopboolRed = false;
        }
    }


    /**
     * Begins a fresh game: shows the views, clears the dialog gate, and resets score to 0 and
     * lives to 3. It recreates the time-up player, builds the first round and starts the
     * countdown.
     */
    public void start() {
        Log.e("Speed1Acivity ", " start called");
        gridView.setVisibility(View.VISIBLE);
        countdownText.setVisibility(View.VISIBLE);
        score.setVisibility(View.VISIBLE);
        isDialogOpen = false;
        livesTextView.setVisibility(View.INVISIBLE);
        flag = true;

        add = 0;
        lives = 3;
        score.setText(add + "");
        // Every call resets the countdown to 121000 ms, replacing any value set just before. The
        // first tick arrives slightly under 121000, e.g. 120998, which formats as 2:00.
        timeLeftInMillisceonds = 121000;
        // The previous player is released before a new one is created, so play-again does not hold
        // two players.
        if (timeup_music != null) {
            timeup_music.release();
        }
        timeup_music = MediaPlayer.create(this, R.raw.timeup5sec);
        timeup_music.setVolume(100, 100);
        init();
        startTimer();

    }

    /**
     * Builds one round: draws a difficulty, sets the flags and bounds, refills numbers with
     * checkRandom and attaches a new adapter. gridView is re-enabled here after the previous tap
     * disabled it.
     */
    public void init() {

        // pick a random difficulty for each round
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("easy");
        arrayList.add("medium");
        arrayList.add("hard");
        Collections.shuffle(arrayList);
        // After the shuffle, index 1 is equally likely to be any of the three levels, so
        // difficulty is redrawn on every round.
        level = arrayList.get(1);
        Log.e("mode is - ", level + "");


        if (level.equalsIgnoreCase("easy")) {

            easy = true;
            hard = false;
            medium = false;
        } else if (level.equalsIgnoreCase("medium")) {
            easy = false;
            hard = false;
            medium = true;
        } else if (level.equalsIgnoreCase("hard")) {
            easy = false;
            hard = true;
            medium = false;
        }
        Log.e("Speed1Acivity ", " init called");
        gridView.setEnabled(true);
        livesTextView.setText(lives + "");
        // checkRandom inserts by index starting at 0, so the lists must be empty first; after the
        // first round both names point at one list.
        numbers.clear();
        sortedNumbers.clear();

        if(easy)
        {
            // Easy uses 4 values between 10 and 999, medium 4 or 5 between 100 and 9999, and hard
            // 6 between -9999 and 9999.
            num=4;
            ranno1=999;
            ranno2=10;
        } else if(medium)
        {

            Random r = new Random();
            num = size[r.nextInt(size.length)];

            ranno1=9999;
            ranno2=100;
        } else
        {
            num=6;
            ranno1=9999;
            ranno2=-9999;

        }
        // Must run before the adapter is built, since it fills numbers and sets correctAnswer.
        checkRandom();
        gridAdapter = new Speed1Adapter(context, this, numbers, position );
        gridView.setAdapter(gridAdapter);
    }

    /**
     * The first value is drawn from ranno2 to ranno1-11, so ten larger values still fit below
     * ranno1. Easy: nextInt(979)+10 gives 10..988. Hard: nextInt(19988)-9999 gives -9999..9988.
     * Every later value is redrawn from the full range until it is new and lies in
     * first+1..first+10.
     */
    void checkRandom() {
        // first value, then distinct values at most 10 above it
        int valueFront = new Random().nextInt(ranno1-ranno2-10)+ranno2;
        numbers.add(0,
                valueFront);
        // The window holds 10 candidates above the first value and at most 6 values are needed, so
        // the loop always finds enough. With first 500 on easy, the others come from 501..510, and
        // the first value is always the smallest.
        for (int i = 1; i < num; i++) {

            int n ;
            do
            {
                // Draws cover the whole range, so few land in the window: about 10 of 990 on easy
                // and 10 of 19999 on hard, which means many retries per value.
                n = new Random().nextInt(ranno1 + 1 - ranno2) + ranno2;

            }while (numbers.contains(n) || n < numbers.get(0) || n > (numbers.get(0) + 10) );

            numbers.add(i,n);
            Log.e("########", numbers.get(0)+ "       "  + (numbers.get(0) + 10) + "           " + n );
        }
        // bubble sort in place (same list as numbers); the largest value is the answer
        sortedNumbers = numbers;
        // num passes of num-1 comparisons fully sort the list ascending; because of the aliasing,
        // numbers itself ends up sorted, and that list goes to the adapter.
        for (int i = 0; i < num; i++) {

            for(int j=0; j<num-1 ; j++){
                if(sortedNumbers.get(j)>sortedNumbers.get(j+1)){
                    int t = sortedNumbers.get(j+1);
                    sortedNumbers.set(j+1,sortedNumbers.get(j));
                    sortedNumbers.set(j,t);
                }
            }
        }


        // After sorting, the last element is the maximum; e.g. [503, 500, 510, 507] sorts to [500,
        // 503, 507, 510], giving 510.
        correctAnswer = sortedNumbers.get(num-1);

    }

    /**
     * Each call creates a new CountDownTimer starting at the saved remaining time with 500 ms
     * ticks. Callers must stop the old one first, which is why every start is guarded by
     * timerRunning or follows stopTimer.
     */
    private void startTimer() {

        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long l) {
                timeLeftInMillisceonds = l;
                updateTimer();
                // Once one second or less remains, isGameEnding blocks the back dialog.
                if(!isGameEnding  && timeLeftInMillisceonds <= 1*1000){
                    isGameEnding = true;
                }
                // The warning sound is keyed to the displayed text, not to the milliseconds.
                if(countdownText.getText().toString().equals("0:05")){
                    timeup_music.start();
                }
                Log.e("####", countdownText.getText().toString());
                // The display reads 0:00 once less than 1000 ms remain; isGameOver keeps this
                // branch from running on a later tick.
                if(countdownText.getText().toString().equals("0:00") && !isGameOver){
                    isGameOver = true;
                    timeUp = true;
                    gameOver2();
                }
            }

            @Override
            public void onFinish() {
                countdownText.setText("0:00");
                timeUp=true;
                gameOver2();
            }
        }.start();
        timerRunning = true;
    }

    /**
     * The remaining time stays in timeLeftInMillisceonds for the next startTimer. It needs a prior
     * startTimer, which start() in onCreate provides.
     */
    public void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    private void updateTimer() {
        // Formats as m:ss; e.g. 65400 ms gives 1 minute and 5400 / 1000 = 5 seconds, shown as
        // 1:05, with the leading zero added below 10.
        int minutes = (int) timeLeftInMillisceonds / 60000;
        int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;

        String timeLeftText;
        timeLeftText = "" + minutes;
        timeLeftText += ":";
        if (seconds < 10) {
            timeLeftText += "0";
        }
        timeLeftText += seconds;

        countdownText.setText(timeLeftText);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus stops the timer; regaining it restarts only if the timer is stopped and no
        // dialog is open.
        if (!hasFocus) {
            Log.e("AAAA  ", "hasFocus " + hasFocus);
            Log.e("AAAA  ", "in if " + hasFocus);
            if (timerRunning) {
                stopTimer();
            }
        } else {
            Log.e("AAAA  ", "in else " + hasFocus);
            if (!timerRunning && !isDialogOpen ) {
                startTimer();
            }
        }
    }

    @Override
    protected void onResume() {
        // On first launch timerRunning is already true from start(), so no second timer starts.
        // The time-up sound resumes only if it had been paused part-way through.
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
            if (!timerRunning && !isDialogOpen  ) {
                startTimer();
            }
            if(timeup_music.getCurrentPosition() !=0 && !timeup_music.isPlaying() && !isDialogOpen ){
                timeup_music.start();
            }

    }

    @Override
    protected void onPause() {
        // Stops the timer and the end-of-game sounds. The time-up sound is only paused so that
        // onResume can continue it from the same position.
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
            if (timerRunning) {
                stopTimer();

            }
            if(gameover_music != null) {
                if (gameover_music.isPlaying()) {
                    gameover_music.stop();
                }
            }

            if(level_unlocked_music != null) {
                if (level_unlocked_music.isPlaying()) {
                    level_unlocked_music.stop();
                }
            }
            if( timeup_music.isPlaying()){
                timeup_music.pause();
            }

    }

    @Override
    protected void onDestroy() {
        // Releases both players and nulls them; the level-unlocked player is only stopped in
        // onPause.
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        if (timerRunning) {
            stopTimer();
        }
        if (timeup_music != null) {
            timeup_music.release();
            timeup_music = null;
        }
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }


    }


    @Override
    public void onBackPressed() {

        // Does nothing in the last second. Otherwise it pauses the warning sound, stops the timer
        // and shows a confirm dialog.
        if(! isGameEnding) {

            if(timeup_music.isPlaying()){
                timeup_music.pause();
            }
            final Bundle bundle = getIntent().getExtras();
            stopTimer();

            flag = false;

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);
            TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
            TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);
            dialog.findViewById(R.id.relYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.relCancel).setBackgroundResource(CommonData.getBackground(position));


            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Keeps the larger of the stored score and the current one under the category
                    // key; commit writes synchronously before the activity finishes.
                    if (sharedPreferences.getInt(bundle.getString("Category"), 0) < add) {

                        editor.putInt(bundle.getString("Category"), add);
                        editor.commit();
                        highScore = add;

                    } else {
                        highScore = sharedPreferences.getInt(bundle.getString("Category"), 0);
                    }

                    finish();
                    Intent intent = new Intent(Speed1Activity.this, GameTutorial.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    dialog.cancel();

                    // Records that the game was left unfinished, using the "CategorySelected"
                    // extra as the label.
                    MyApplication.eventAnalytics.trackEvent("Game_Status","incompleted",bundle.getString("CategorySelected"),false,false);
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel clears the dialog gate, restarts the countdown from the saved
                    // remaining time and resumes a partly played warning sound.
                    isDialogOpen = false;
                    startTimer();
                    dialog.cancel();
                    if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying()) {
                        timeup_music.start();
                    }
                }
            });


            // With cancel and outside-touch disabled, only the two buttons close the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // A dialog is only shown while the activity is not finishing, and isDialogOpen is set
            // only when it is shown.
            if (!isFinishing()) {
                dialog.show();
                isDialogOpen = true;
            }
        }
    }

    /**
     * Ends the game: updates the stored best score, stops the timer and builds the result dialog
     * with an emoji and a sound chosen by score tier. It then starts GameScoreActivity and sets
     * isDialogOpen.
     */
    public void gameOver2() {
        Log.e("Speed 1 ", "gameOver2 - score " + add);
        final Bundle bundle = getIntent().getExtras();
        // easylocks is read and logged, but only mediumlocks feeds the tier choice below.
        TypedArray easyLockslist = getResources().obtainTypedArray(R.array.easylocks);
        final Integer[] easylocks = new Integer[easyLockslist.length()];
        for (int i0 = 0; i0 < easylocks.length; i0++) {

            easylocks[i0] = easyLockslist.getInteger(i0, 0);
        }
        easyLockslist.recycle();
        for (int i0 = 0; i0 < easylocks.length; i0++) {
            Log.v("%%%%", "EasyLock id " + i0 + " is " + easylocks[i0]);
        }


        // Indexed by position, so the array needs an entry for every category number.
        TypedArray mediumLockslist = getResources().obtainTypedArray(R.array.mediumlocks);
        final Integer[] mediumlocks = new Integer[mediumLockslist.length()];
        for (int i0 = 0; i0 < mediumlocks.length; i0++) {

            mediumlocks[i0] = mediumLockslist.getInteger(i0, 0);
        }
        mediumLockslist.recycle();
        for (int i0 = 0; i0 < mediumlocks.length; i0++) {
            Log.v("%%%%", "MediumLock id " + i0 + " is " + mediumlocks[i0]);
        }
        sharedPreferences.getInt(bundle.getString("Category"), 0);


        // Stores the score only when it beats the saved one; highScore ends as the larger of the
        // two.
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < add) {
            editor.putInt(bundle.getString("Category"), add);
            editor.commit();
            highScore = add;

        } else {
            highScore = sharedPreferences.getInt(bundle.getString("Category"), 0);
        }
        stopTimer();

        flag = false;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        String lang = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", lang);

        // Any default language code containing "en" gets custom_dialog_gameover; all others get
        // custom_dialog_gameover22.
        if(lang.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        }
        else{
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        TextView gameoverMsg = (TextView) dialog.findViewById(R.id.lblGameOver);
        // These locals shadow the score and highScore fields, which is why the stored value is
        // read as this.highScore below.
        TextView score = (TextView) dialog.findViewById(R.id.txtScore);
        TextView highScore = (TextView) dialog.findViewById(R.id.txtHighScore);
        TextView btnHome = (TextView) dialog.findViewById(R.id.btnHome);
        TextView btnBack = (TextView) dialog.findViewById(R.id.btnBack);
        TextView btnPlayAgain = (TextView) dialog.findViewById(R.id.btnPlayAgain);

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
        dialog.findViewById(R.id.relHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relPlayAgain).setBackgroundResource(CommonData.getBackground(position));
        if (timeUp) {
            gameoverMsg.setText(getResources().getString(R.string.time_up));
            score.setText(getResources().getString(R.string.score_dialog) + add);
            highScore.setText(getResources().getString(R.string.highScoretext) + this.highScore);
        } else {
            score.setText(getResources().getString(R.string.score_dialog) + add);
            highScore.setText(getResources().getString(R.string.highScoretext) + this.highScore);
        }
        // emoji and sound depend on the score relative to this category's lock value
        if (gameover_music != null) {
            gameover_music.release();
        }
        final Integer[] emoji;
        // Each tier threshold is the category's lock times a percentage resource divided by 100 in
        // integer math. With a lock of 200 and a percentage of 50, scores below 100 fall in this
        // first tier.
        if (add < ((mediumlocks[ position])*getResources().getInteger(R.integer.poor)/100)) {

            TypedArray my_array = getResources().obtainTypedArray(R.array.poor_emoji);

            emoji = new Integer[my_array.length()];
            for (int i0 = 0; i0 < emoji.length; i0++) {
                emoji[i0] = my_array.getResourceId(i0, 0);
            }
            my_array.recycle();

            // One emoji is picked at random from the tier's array; an empty array would make
            // nextInt throw.
            Integer emoji_ranno = emoji[new Random().nextInt(emoji.length)];
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
            ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emoji_ranno);
        }
        else if (add < (mediumlocks[position]*getResources().getInteger(R.integer.good)/100))
        {

            TypedArray my_array = getResources().obtainTypedArray(R.array.good_emoji);
            emoji = new Integer[my_array.length()];
            for (int i0 = 0; i0 < emoji.length; i0++) {
                emoji[i0] = my_array.getResourceId(i0, 0);
            }
            my_array.recycle();
            Integer emoji_ranno = emoji[new Random().nextInt(emoji.length)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
            ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emoji_ranno);
        } else if (add < (mediumlocks[position]*getResources().getInteger(R.integer.better)/100)) {

            TypedArray my_array = getResources().obtainTypedArray(R.array.better_emoji);
            emoji = new Integer[my_array.length()];
            for (int i0 = 0; i0 < emoji.length; i0++) {
                emoji[i0] = my_array.getResourceId(i0, 0);
            }
            my_array.recycle();
            Integer emoji_ranno = emoji[new Random().nextInt(emoji.length)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
            ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emoji_ranno);

        } else {

            TypedArray my_array = getResources().obtainTypedArray(R.array.best_emoji);
            emoji = new Integer[my_array.length()];
            for (int i0 = 0; i0 < emoji.length; i0++) {
                emoji[i0] = my_array.getResourceId(i0, 0);
            }
            my_array.recycle();
            Integer emoji_ranno = emoji[new Random().nextInt(emoji.length)];
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
            ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emoji_ranno);

        }


        // Back replaces this activity with GameTutorial, passing the original extras.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Intent intent = new Intent(Speed1Activity.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
                dialog.cancel();
            }
        });

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

                dialog.cancel();
            }
        });

        btnPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the end-of-game flags and restarts through start(), which also resets the
                // countdown to 121000 ms.
                timeUp = false;
                if (easy) {
                    timeLeftInMillisceonds = 61000;
                } else if (medium) {
                    timeLeftInMillisceonds = 91000;
                } else if (hard) {
                    timeLeftInMillisceonds = 121000;
                }
                isGameOver = false;
                start();
                dialog.cancel();
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // One of the four branches above always assigns gameover_music, so it is set here.
        gameover_music.start();


        // the score screen is shown instead of the dialog
        Intent intent = new Intent(this, GameScoreActivity.class);
        Log.e("GameScore","Score "+ add);
        intent.putExtra("currentscore", add);
        // Read after the update above, so this is the larger of the old best and the current
        // score.
        intent.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));

        startActivity(intent);
        // Keeps onResume and the focus handler from restarting the timer when the player returns
        // from the score screen.
        isDialogOpen = true;


    }

    /**
     * Per-difficulty best score: a larger stored value is kept, while a tie or a higher score
     * replaces it and is saved asynchronously with apply under a difficulty-specific key.
     */
    void checkHS(){
        if(easy) {
            if (ehs > add) {
                highScoreText.setText("Your Highest add: " + ehs);

            } else {
                ehs = add;
                highScoreText.setText("Your Highest add: " + ehs);
                prefs.edit().putInt("highestnumberhseasy", ehs).apply();

            }
            highScore = ehs;
        }
        else if(medium){
            if (mhs > add) {
                highScoreText.setText("Your Highest add: " + mhs);

            } else {
                mhs = add;
                highScoreText.setText("Your Highest add: " + mhs);
                prefs.edit().putInt("highestnumberhsmedium", mhs).apply();

            }
            highScore = mhs;
        }
        else if(hard){
            if (hhs > add) {
                highScoreText.setText("Your Highest add: " + hhs);

            } else {
                hhs = add;
                highScoreText.setText("Your Highest add: " + hhs);
                prefs.edit().putInt("highestnumberhshard", hhs).apply();

            }
            highScore = hhs;
        }
    }

    void Req_Admob(int ii) {
        // Without the "googleads_consent_np" flag a default request is built; with it, the "npa"
        // extra set to "1" asks AdMob for non-personalized ads.
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            // non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        // Only an argument of 1 also calls Req_AdmobNative.
        if (ii == 1) {
            Req_AdmobNative();
        }
    }

    void Req_AdmobNative() {

    }
}
