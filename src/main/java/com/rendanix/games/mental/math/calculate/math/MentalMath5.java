/*
 * Runs a timed counting game in which each round fills a square grid with white and black balls
 * and asks the player to pick, from three numbers, how many balls of the named colour it holds.
 * onCreate wires the views through init and builds the first round with refresh. A right answer
 * adds 10 points and calls refresh again after 500 ms, while a wrong answer or the countdown
 * reaching zero leads to gameOver. A single shared time budget in timeLeftInMillisceonds is spent
 * by one CountDownTimer at a time, which is stopped on each answer, pause or quit dialog and later
 * recreated from the time still left. gameOver keeps the best score per category in
 * SharedPreferences, rates the score against a per-category lock value, and opens the score
 * screen.
 */
package com.rendanix.games.mental.math.calculate.math;

import android.app.Activity;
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
import android.widget.BaseAdapter;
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

public class MentalMath5 extends AppCompatActivity {
    private  MediaPlayer level_unlocked_music, gameover_music,timeup_music;
    private String mode = "";
    private Bundle bundle;
    /**
     * Category extra parsed as an int; gameOver uses it as the index into the mediumlocks array,
     * so it must lie within that array's length.
     */
    private int position;
    private SharedPreferences sharedPreferences;
    /**
     * Number of balls of the asked colour in the current round, and so the right answer; it lies
     * between 1 and numOfcol*numOfcol-2.
     */
    public int height, width, balls;
    /**
     * Side length of the current square grid; the grid holds numOfcol*numOfcol cells.
     */
    public int numOfcol;
    TextView countdownText, description ;
    /**
     * The two grid sides allowed by the current mode; refresh picks one of them at random for each
     * round.
     */
    int grid_size [];
    /**
     * Once true, back and the back image no longer open the quit dialog; it is set by a wrong
     * answer or by the timer's final second.
     */
    private  boolean isGameEnding=false;
    private final String pref="MyPref";
    /**
     * The colours a round can ask about; random_pattern holds the one chosen for the current round
     * and the grid adapter reads it.
     */
    String pattern[]={"white","black"};
    String random_pattern="";

    public String ans="";
    public int upperBound=0,lowerBound=0;
    private int[] options_id={R.id.option1,R.id.option2,R.id.option3};
    /**
     * Time still left in the whole game; each new CountDownTimer starts from this value and onTick
     * writes it back, so time carries over between rounds and pauses.
     */
    private long timeLeftInMillisceonds = 61000, timeCounter = 61000;
    private int Score=0;
    private TextView  txtScore;
    private SharedPreferences.Editor editor;
    private Button opt_buttons[];
    private GridView gridView;
    /**
     * flag is set by gameOver so the delayed time-up check does not end the game a second time;
     * IsDialogOpen keeps onResume and refresh from restarting the timer while a dialog is up.
     */
    private boolean timeUp = false, flag = false, IsDialogOpen=false;
    private CountDownTimer countDownTimer;
    /**
     * Tracks whether countDownTimer is counting, so start and stop happen at most once per state
     * change.
     */
    boolean timerRunning;
    Random random ;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    // --------------- Admob ads ---------------
    AdRequest adRequest;
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    // --------------- Admob ads ---------------


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the level and category extras, binds the views, and builds the first round; the
        // timer is not started here because the activity is not yet resumed, so onResume starts
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mental_math5);

        bundle = getIntent().getExtras();
        mode = bundle.getString("level");
        // Category arrives as a string of digits; a missing or non-numeric value makes parseInt
        // throw and stops the activity from starting.
        position = Integer.parseInt(bundle.getString("Category"));
        findViewById(R.id.topLayout).setBackgroundResource(R.drawable.math_toplayout_bg5);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        flag = false;
        IsDialogOpen=false;
        gridView = findViewById(R.id.gridview);
        description=findViewById(R.id.description);
        // The three answer buttons must exist before init, which resizes them, and before refresh,
        // which fills in their numbers.
        opt_buttons= new Button[3];
        for(int i=0;i<3;i++)
        opt_buttons[i]=findViewById(options_id[i]);
        grid_size=new int[2];
        random=new Random();
        // init must run before refresh: it binds txtScore and countdownText and sets the 2:01
        // starting budget that the first timer reads.
        init();
        refresh();

        // Applies the configured font to every text view under the content root after the layout
        // is in place.
        FontChangeCrawler fontChanger = new FontChangeCrawler(MentalMath5.this.getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));


        // Admob ads initialization
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) { }
        });

        LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
        // The banner helper object is kept in a field because onResume, onPause and onDestroy
        // forward the lifecycle to it.
        ads_bannerAndNativeBanner=new Ads_BannerAndNativeBanner();

        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(MentalMath5.this,adsLayout,fl_adplaceholder);

    }

    /**
     * Builds one round: picks a mode and grid size, the colour to count, how many balls of that
     * colour, and three distinct answer choices, then wires the buttons.
     */
    private void refresh(){
        //decide the mode
        List<String> start_screens=new ArrayList<>();
        start_screens.add("easy");
        start_screens.add("medium");
        start_screens.add("hard");
        Collections.shuffle(start_screens);
        // Shuffling the three names and taking index 1 picks a random mode for every round,
        // replacing the level read from the extras.
        mode =start_screens.get(1);
        Log.e("mode is - ",""+mode);
        //select the bound
        if(mode .equals("easy")){
            upperBound=15; lowerBound=1;
            // Easy rounds use a 4x4 or 5x5 grid, medium 5x5 or 6x6, and hard 6x6 or 7x7.
            grid_size[0]=4; grid_size[1]=5;
        }
        else if (mode .equals("medium")){
            upperBound=10; lowerBound=1;
            grid_size[0]=5; grid_size[1]=6;
        }
        else if (mode .equals("hard")){
            upperBound=10; lowerBound=1;
            grid_size[0]=6; grid_size[1]=7;
        }

        // The time-up clip is rebuilt each round, so the old player is released first to free its
        // native resources.
        if (timeup_music != null)
            timeup_music.release();
        timeup_music = MediaPlayer.create(MentalMath5.this, R.raw.timeup5sec);
        timeup_music.setVolume(100,100);
        // Each round starts a new CountDownTimer from the time still left, not from a fresh total.
        // Behind the quit dialog or in background it stays stopped; Cancel or onResume starts it.
        if (!timerRunning && !IsDialogOpen && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
            startTimer();
        int k= random.nextInt(pattern.length);
        random_pattern=pattern[k];
        description.setText("count the "+random_pattern+" balls");
        //decide grid size from the two sizes of the mode
        numOfcol=grid_size[random.nextInt(2)];
        // nextInt(n*n-2)+1 gives 1 to n*n-2; for a 4x4 grid, nextInt(14)+1 yields between 1 and 14
        // balls, so both colours always appear at least twice.
        balls=random.nextInt((numOfcol*numOfcol-2))+1;
        Log.e("Balls: ", "" + balls);
        // Holds every cell index once; after the shuffle its first balls entries mark the cells
        // drawn in the asked colour.
        ArrayList<Integer> shuffled_pos=new ArrayList<>(numOfcol*numOfcol);

        for(int i=0;i<numOfcol*numOfcol;i++)
            shuffled_pos.add(i);
        Collections.shuffle(shuffled_pos);
        Log.e("shuffled_pos size: ", "" + shuffled_pos.size());

        GridAdapter customAdapter = new GridAdapter(this,shuffled_pos,this);
        gridView.setAdapter(customAdapter);
        gridView.setNumColumns(numOfcol);

        // Upper bound, exclusive, for wrong choices: balls+5, or the cell count when fewer than
        // six cells are left over. For a 4x4 grid with 8 balls, 16-8=8>5 gives 13; with 14 balls,
        // 16-14=2 gives 16.
        int max=numOfcol*numOfcol-balls>5?(balls+5):(numOfcol*numOfcol);
        // Lower bound for wrong choices: balls-5 when balls exceeds 6, else 0. With 8 balls on a
        // 4x4 grid, min is 3, so choices fall in 3 to 12.
        int min=balls>6?(balls-5):0;

        List<Integer> arr=new ArrayList<>(3);

        arr.add(balls);
        // The range max-min is at least 6, so the redraw loops below always find two values that
        // differ from balls and from each other.
        int inc=random.nextInt(max-min);
        int add=inc+min;

        while(balls==add)
        {
            inc=random.nextInt(max-min);
            add=inc+min;
        }
        arr.add(add);
        inc=random.nextInt(max-min);
        add=inc+min;
        // The second wrong choice is redrawn until it differs from both the answer and the first
        // wrong choice, so all three buttons show different numbers.
        while (add == balls || add==arr.get(1)) {
            inc=random.nextInt(max-min);
            add=inc+min;
        }
        arr.add(add);
        // Shuffling hides which button holds the right answer.
        Collections.shuffle(arr);
        int j = 0;
        while(j < 3) {
            int num = j;
            // Resets any correct or wrong colouring left on the button from the previous round.
            opt_buttons[j].setBackgroundResource(R.drawable.main_list_item_bg5);
            opt_buttons[j].setText("" + arr.get(num));
            // Setting a click listener makes the button clickable again, undoing the
            // setClickable(false) done by correct and wrong.
            opt_buttons[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the number back from the button's text at click time and compares it
                    // with balls to judge the answer.
                    int ans = Integer.parseInt(opt_buttons[num].getText().toString());
                    if (ans == balls) {
                        opt_buttons[num].setBackgroundResource(R.drawable.correct_bg_curve);
                        correct();
                    } else {
                        opt_buttons[num].setBackgroundResource(R.drawable.wrong_bg_curve);
                        wrong();
                    }
                }
            });
            ++j;
        }
    }
    private void correct(){ // add score and continue the game
        // Each right answer is worth 10 points.
        Score += 10;
        txtScore.setText(""+ Score);
        // The timer stops while the next round is prepared; refresh starts a new one from the time
        // still left.
        stopTimer();
        // Disabling the buttons stops extra taps from scoring twice during the 500 ms delay.
        for (int i=0;i<3;i++)
            opt_buttons[i].setClickable(false);

        // The 500 ms delay leaves the green highlight visible before the grid and choices are
        // replaced.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        }, 500);
    }

    private void wrong(){ // finish the game and check if the high score is updated
        // The game is decided, so back no longer opens the quit dialog.
        isGameEnding = true;
        stopTimer();
        // Disables every button and marks the one holding the right count, so the player sees the
        // answer before the game ends.
        for (int i=0;i<3;i++) {
            opt_buttons[i].setClickable(false);
            if(Integer.parseInt(opt_buttons[i].getText().toString())==balls)
                opt_buttons[i].setBackgroundResource(R.drawable.correct_bg_curve);
        }
        // gameOver runs after 500 ms so the revealed answer is visible first.
        new Handler().postDelayed(new Runnable() { // for revealing the right choice
            @Override
            public void run() {
               gameOver();
            }
        }, 500);
        Log.e("Wrong"," ###");
    }


    /**
     * Binds the score and timer views, opens the preferences that store high scores, sets the
     * game's time budget, and scales the text and layout to the screen size class.
     */
    private void init() {
        countdownText = (TextView) findViewById(R.id.txtTimer);
        txtScore = findViewById(R.id.txtScore);
        sharedPreferences= getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // This replaces the 61000 field default before the first timer starts, so a game
        // begins at 2:01.
        timeLeftInMillisceonds=121000;

        // Extra-large screens get larger text, answer buttons sized to 20% of screen width by 8%
        // of height, a 55 dp back icon and a 160 dp ad area pinned to the bottom.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            description.setTextSize(40);
            LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams((int) (0.2 * width), (int) (0.08 * height));
            lParam.setMargins(25, 25, 25, 25);
            for(int i=0;i<opt_buttons.length;i++) {
                opt_buttons[i].setTextSize(40);
                opt_buttons[i].setLayoutParams(lParam);
            }
            ((TextView)findViewById(R.id.txtTimer)).setTextSize(39);
            ((TextView)findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView)findViewById(R.id.txtLives)).setTextSize(36);
            ((TextView)findViewById(R.id.lblScore)).setTextSize(26);
            ((TextView)findViewById(R.id.txtScore)).setTextSize(36);
            ((ImageView)findViewById(R.id.imgBack)).getLayoutParams().height= (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 55f, getResources().getDisplayMetrics());
            ((ImageView)findViewById(R.id.imgBack)).getLayoutParams().width= (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 55f, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // (LEFT, TOP, RIGHT, BOTTOM)
            relativeParams.setMargins(0, 0, 0, 60);
            int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160f, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, pixels);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(lp);
        }
        else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            // Large screens use the same layout at a smaller scale: 45 dp back icon and a 115 dp
            // ad area.
            description.setTextSize(30);
            LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams((int) (0.2 * width), (int) (0.08 * height));
            lParam.setMargins(15, 15, 15, 15);
            for(int i=0;i<opt_buttons.length;i++) {
                opt_buttons[i].setTextSize(35);
                opt_buttons[i].setLayoutParams(lParam);
            }
            ((TextView)findViewById(R.id.txtTimer)).setTextSize(31);
            ((TextView)findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView)findViewById(R.id.txtLives)).setTextSize(30);
            ((TextView)findViewById(R.id.lblScore)).setTextSize(21);
            ((TextView)findViewById(R.id.txtScore)).setTextSize(30);
            ((ImageView)findViewById(R.id.imgBack)).getLayoutParams().height= (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 45f, getResources().getDisplayMetrics());
            ((ImageView)findViewById(R.id.imgBack)).getLayoutParams().width= (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 45f, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // (LEFT, TOP, RIGHT, BOTTOM)
            relativeParams.setMargins(0, 0, 0, 45);
            int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115f, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, pixels);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(lp);
        }
        else {
            // Other screens only change the text size and keep the sizes from the layout file.
            description.setTextSize(25);
            for(int i=0;i<opt_buttons.length;i++) {
                opt_buttons[i].setTextSize(25);
            }
        }
        // The back icon goes through onBackPressed, so it opens the same quit dialog and respects
        // isGameEnding.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }



//====    STARTING TIMER     =======
    private void startTimer() {
        // Counts down from the time still left, ticking every 500 ms; two ticks per second keep
        // the shown seconds from skipping a value.
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Saving the remaining time on each tick lets a later startTimer resume from this
                // point after a cancel.
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();
                // In the final second, isGameEnding is set so back can no longer open the quit
                // dialog while the game is about to end.
                if(!isGameEnding && timeLeftInMillisceonds<=1000){
                    isGameEnding=!isGameEnding;

                }
                // Seconds are truncated, so the text reads 0:00 during the last second; timeUp is
                // set and gameOver is posted 500 ms later unless flag shows the game already
                // ended.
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
                // The time-up clip starts when the display reaches five seconds left.
                if (countdownText.getText().toString().equals("0:05")) {
                    timeup_music.start();
                }

            }

            @Override
            public void onFinish() {
                // onFinish ends the game even when no tick showed 0:00, and the label reads 0:00
                // before the result screen appears.
                timeUp = true;
                countdownText.setText("0:00");
                gameOver();
            }

        }.start();
        // timerRunning is set only after the timer has been created and started, so stopTimer has
        // a timer to cancel.
        timerRunning = true;
    }

    /**
     * Formats the time left as minutes and zero-padded seconds: 121000 ms is 121 s, giving 2:01,
     * and 5400 ms gives 0:05.
     */
    private void updateTimer() {
        int minutes = (int) (timeLeftInMillisceonds / 1000) / 60;
        int seconds = (int) (timeLeftInMillisceonds / 1000) % 60;

        String timeLeftText = "" + minutes;
        timeLeftText += ":";
        if (seconds < 10) timeLeftText += "0";
        timeLeftText += seconds;

        countdownText.setText(timeLeftText);
    }

    /**
     * Cancels the current countdown; timeLeftInMillisceonds keeps the last ticked value, so the
     * next startTimer continues from it.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        ads_bannerAndNativeBanner.adsOnResume();

        // Returning to the foreground restarts the countdown unless it is already running or a
        // dialog is up; the quit dialog's Cancel button restarts it instead.
        if(!timerRunning && !IsDialogOpen)
            startTimer();
    }
    @Override
    protected void onPause() {
        super.onPause();

        ads_bannerAndNativeBanner.adsOnPause();
        
        // Time does not run while the activity is in the background, and the time-up clip pauses
        // with it.
        if(timerRunning)
            stopTimer();
        if (timeup_music.isPlaying())
            timeup_music.pause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        ads_bannerAndNativeBanner.adsOnDestroy();
        // Only the game-over clip is released here, and only if gameOver created it.
        if (gameover_music != null)
            gameover_music.release();
        
    }

    @Override
    public void onBackPressed() {
        // Back is ignored once the game is ending; otherwise the timer stops, the score is saved
        // if it beats the stored high score, and a quit dialog appears.
        if(!isGameEnding) {
            stopTimer();
            // High scores are stored under the raw Category extra string, the same key gameOver
            // reads and writes.
            if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
                editor.putInt(bundle.getString("Category"), Score);
                editor.commit();
            }
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);

            dialog.findViewById(R.id.btnYes).setBackgroundResource(R.drawable.main_list_item_bg5);
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(R.drawable.main_list_item_bg5);

            FontChangeCrawler fontChanger = new FontChangeCrawler(MentalMath5.this.getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            // Yes leaves the game for the tutorial screen with the same extras and logs the game
            // as incompleted.
            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    finish();
                    Intent i = new Intent(MentalMath5.this, GameTutorial.class);
                    i.putExtras(getIntent().getExtras());
                    startActivity(i);
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });

            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    // Cancel restarts the countdown from the saved time and clears IsDialogOpen so
                    // later pauses and resumes work normally.
                    startTimer();
                    IsDialogOpen=false;
                    // A non-zero position on a clip that is not playing means it was paused
                    // mid-play when the dialog opened, so it continues.
                    if(timeup_music.getCurrentPosition()!=0 && !timeup_music.isPlaying())
                        timeup_music.start();
                }
            });

            // The dialog cannot be dismissed by back or by touching outside, so one of its two
            // buttons must close it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The dialog is shown only while the activity is not finishing; IsDialogOpen then
            // keeps onResume from restarting the timer behind it.
            if (!isFinishing()){
                dialog.show();
                IsDialogOpen=true;
            }

            if (timeup_music.isPlaying())
                timeup_music.pause();
        }
   }

    /**
     * Ends the game: stops the timer and time-up clip, saves a new high score, builds the result
     * dialog with an emoji and clip for the score tier, and opens the score screen.
     */
    private void gameOver() {
        // Setting flag first stops the delayed check in the timer's 0:00 branch from calling
        // gameOver again.
        flag = true;
        stopTimer();
        Integer[] imgArray;
        if (timeup_music.isPlaying())
            timeup_music.stop();
        // The easylocks values are read and logged; the rating below uses only mediumlocks.
        TypedArray easyarray2 = getResources().obtainTypedArray(R.array.easylocks);
        int len2 = easyarray2.length();
        Integer[] easylock_array = new Integer[len2];
        for (int i = 0; i < len2; ++i) {
            easylock_array[i] = easyarray2.getInteger(i, 0);
        }
        easyarray2.recycle();

        //Checking elements of easyarray
        for (int i = 0; i < len2; ++i)
            Log.v("%%%%", "EasyLock id " + i + " is " + easylock_array[i]);


        TypedArray mediumarray2 = getResources().obtainTypedArray(R.array.mediumlocks);
        int len3 = mediumarray2.length();
        Integer[] mediumlock_array = new Integer[len3];
        for (int i = 0; i < len3; ++i) {
            mediumlock_array[i] = mediumarray2.getInteger(i, 0);
        }
        mediumarray2.recycle();

        //Checking elements of mediumarray
        for (int i = 0; i < len3; ++i)
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumlock_array[i]);


        sharedPreferences.getInt(bundle.getString("Category"), 0);

        // The stored value is replaced only by a strictly higher score, so an equal score leaves
        // it as it is.
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
            editor.putInt(bundle.getString("Category"), Score);
            editor.commit();
        }


        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String lang = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", lang);
        // Any default language whose code contains en uses the first game-over layout; all others
        // use the alternative one.
        if (lang.contains("en"))
            dialog.setContentView(R.layout.custom_dialog_gameover);
        else
            dialog.setContentView(R.layout.custom_dialog_gameover22);


        ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your Score: " + Score);
        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));

        dialog.findViewById(R.id.btnHome).setBackgroundResource(R.drawable.main_list_item_bg5);
        dialog.findViewById(R.id.btnBack).setBackgroundResource(R.drawable.main_list_item_bg5);
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(R.drawable.main_list_item_bg5);

        FontChangeCrawler fontChanger = new FontChangeCrawler(MentalMath5.this.getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        // A game ended by the clock shows the time-up label instead of the layout's default.
        if (timeUp)
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));

        // Tiers compare Score with the category's mediumlocks value scaled by the poor, good and
        // better percentages. The product is taken before the integer divide: a lock value of 200
        // with a percentage of 40 gives 80, so scores up to 79 fall in the first tier.
        if (Score < (mediumlock_array[position] * getResources().getInteger(R.integer.poor) / 100)) {

            TypedArray imgs = getResources().obtainTypedArray(R.array.poor_emoji);
            int len = imgs.length();
            imgArray = new Integer[len];
            for (int i = 0; i < len; ++i) {
                imgArray[i] = imgs.getResourceId(i, 0);
            }
            imgs.recycle();
            Random rnd = new Random();
            ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(imgArray[rnd.nextInt(len)]);
            // The poor tier gets its own clip; the good and better tiers share the medium clip.
            gameover_music = MediaPlayer.create(MentalMath5.this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (Score < (mediumlock_array[position] * getResources().getInteger(R.integer.good) / 100)) {

            TypedArray imgs = getResources().obtainTypedArray(R.array.good_emoji);
            int len = imgs.length();
            imgArray = new Integer[len];
            for (int i = 0; i < len; ++i) {
                imgArray[i] = imgs.getResourceId(i, 0);
            }
            imgs.recycle();
            Random rnd = new Random();
            ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(imgArray[rnd.nextInt(len)]);
            gameover_music = MediaPlayer.create(MentalMath5.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else if (Score < (mediumlock_array[position] * getResources().getInteger(R.integer.better) / 100)) {


            TypedArray imgs = getResources().obtainTypedArray(R.array.better_emoji);
            int len = imgs.length();
            imgArray = new Integer[len];
            for (int i = 0; i < len; ++i) {
                imgArray[i] = imgs.getResourceId(i, 0);
            }
            imgs.recycle();

            Random rnd = new Random();
            ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(imgArray[rnd.nextInt(len)]);
            gameover_music = MediaPlayer.create(MentalMath5.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else {
            TypedArray imgs = getResources().obtainTypedArray(R.array.best_emoji);
            int len = imgs.length();
            imgArray = new Integer[len];
            for (int i = 0; i < len; ++i) {
                imgArray[i] = imgs.getResourceId(i, 0);
            }
            imgs.recycle();
            Random rnd = new Random();
            ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(imgArray[rnd.nextInt(len)]);
            // Scores at or above the better threshold get a best emoji and the good-game clip.
            gameover_music = MediaPlayer.create(MentalMath5.this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }

        // Home only closes the game, returning to whatever activity is below it.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.cancel();
                finish();

            }
        });

        // Back goes to the tutorial screen and passes the original extras through unchanged.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent i = new Intent(MentalMath5.this, GameTutorial.class);
                i.putExtras(getIntent().getExtras());
                startActivity(i);
            }
        });

        // Play again starts a fresh instance of the game with the same extras, so score and timer
        // begin again from their defaults.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent i = new Intent(MentalMath5.this, MentalMath5.class);
                i.putExtras(getIntent().getExtras());
                startActivity(i);
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // gameover_music is always set by one of the four tier branches above, so it can be
        // started here.
        gameover_music.start();
        // The score screen receives the final score and the stored high score, which already
        // includes this game's result.
        Intent ii = new Intent(MentalMath5.this, GameScoreActivity.class);
        ii.putExtra("currentscore", Score);
        ii.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(ii);
        // Marking a dialog open keeps onResume from restarting the timer when the player returns
        // from the score screen.
        IsDialogOpen=true;
    }

    /**
     * Supplies one cell per grid position and draws it as a ball of the asked colour or of the
     * other colour.
     */
    public class GridAdapter extends BaseAdapter {
        private Context context;
        private Activity activity;
        LayoutInflater inflter;
        /**
         * A shuffled permutation of all cell indices; the first balls entries mark the cells drawn
         * in the asked colour.
         */
        private ArrayList<Integer> shuffled_pos;

        public GridAdapter(Context context, ArrayList<Integer> positions, Activity act) {
            this.shuffled_pos=positions;
            this.context = context;
            this.activity = act;
            inflter = (LayoutInflater.from(context));
        }

        @Override
        public int getCount() {
            // The count comes from numOfcol at call time, so setNumColumns and this count stay in
            // step for each new round.
            return numOfcol*numOfcol;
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
        public View getView(int i, View view, ViewGroup parent) {
            // A fresh cell view is inflated on every call, so no state from an earlier round can
            // carry over.
            view = inflter.inflate(R.layout.grid_layout, null);
            TextView textView = (TextView) view.findViewById(R.id.textview);
            if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                // Cells are square, sized from the screen width minus a margin that depends on the
                // size class, divided by the column count; for example, 1080 px minus 150 over 5
                // columns gives 186 px.
                textView.getLayoutParams().width=(width-500)/numOfcol;
                textView.getLayoutParams().height=(width-500)/numOfcol;
            }else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                textView.getLayoutParams().width=(width-200)/numOfcol;
                textView.getLayoutParams().height=(width-200)/numOfcol;
            }else{
                textView.getLayoutParams().width=(width-150)/numOfcol;
                textView.getLayoutParams().height=(width-150)/numOfcol;
            }
            LinearLayout l1 = (LinearLayout) view.findViewById(R.id.line1);
            l1.setBackgroundResource(R.drawable.math_toplayout_bg5);

            boolean flag=false;
            for(int k=0;k<balls;k++){ //the first `balls` shuffled positions hold the balls to count
                if(shuffled_pos.get(k)==i){
                    flag=true;
                }
            }

            // The asked colour is drawn on the marked cells and the other colour everywhere else,
            // so exactly balls cells show the asked colour.
            if(flag) {
                if(random_pattern.equalsIgnoreCase("white"))
                    textView.setBackgroundResource(R.drawable.img_white_ball);
                else
                    textView.setBackgroundResource(R.drawable.img_black_ball);
            }
            else{
                if(random_pattern.equalsIgnoreCase("white"))
                    textView.setBackgroundResource(R.drawable.img_black_ball);
                else
                    textView.setBackgroundResource(R.drawable.img_white_ball);
            }
                // Each cell's tag stores its grid index.
                textView.setTag(i);


            // The font is reapplied to the whole activity content each time a cell is built.
            FontChangeCrawler fontChanger = new FontChangeCrawler(context.getAssets(), context.getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) activity.findViewById(android.R.id.content));

            return view;
        }


    }


    /**
     * Reports a network as available only when an active network exists and is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }





    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }



    //****************************************************************************** Ads


    //build the AdMob ad request
    void Req_Admob(int tag) {

        // Consent is read from preferences: without the non-personalised flag a default request is
        // built, otherwise the npa extra asks AdMob for non-personalised ads.
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) // personalised ads
        {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }

        // A tag of 1 also asks for a native ad once the request is built.
        if (tag == 1)
            Req_AdmobNative();

    }

    void Req_AdmobNative() { }




}
