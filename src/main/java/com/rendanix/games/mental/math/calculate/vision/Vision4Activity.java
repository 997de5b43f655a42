/*
 * Runs a timed colour-counting game in rounds. Each round builds two grids with Vision4Adapter and
 * asks which side has more balls of one colour, then switches to an answer screen where the player
 * taps the upper or lower card. onCreate fills the colour table, picks two distinct colours and
 * calls startGame, which draws a random difficulty and ball counts and starts progress().
 * progress() ticks on handler1 until the show phase ends; onTimer then hands over to progress2(),
 * which ticks on handler2 until time runs out. A correct tap adds 10 and starts a new round, while
 * a wrong tap or a timeout ends in gameOver. The tick counters ps1 and ps2, the flag isprogress1
 * and the static IsDialogOpen are read by the pause, focus and back-button handlers to decide
 * whether, and which, timer to resume.
 */
package com.rendanix.games.mental.math.calculate.vision;

import android.app.Activity;
import android.app.Dialog;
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
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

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
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Activity that owns both game screens; several fields are static, so their values stay in place
 * between instances of this activity within the same process.
 */
public class Vision4Activity extends Activity {
    public ImageView backbtn, backbtn1;
    private SharedPreferences sharedPreferences;
    /**
     * Handed to the upper and lower adapters respectively; startGame resets them to true and false
     * at the start of every round.
     */
    boolean setadap1, setadap2;
    /**
     * R1 decides which grid gets the base count: when true, count1 takes the base and count2 the
     * extra, otherwise the reverse.
     */
    static boolean R1,R3;
    /**
     * The extra added to one grid's count, drawn as 1 or 2 in startGame.
     */
    int R2;
   int score;
    int x, min, max, playtime, showtime;
    /**
     * sec is the answer phase length in ms and total the grid column count, both set per level in
     * startGame; width and height are the screen size in pixels, read in onCreate.
     */
    int sec, total, width, height;
    static ProgressBar progressBar;
    boolean startnew;
    static ProgressBar progressBar2;
    /**
     * ps1 and ps2 count the ticks of the show and answer phases. They start at -1, so the first
     * tick shows 0, and ResumePlay carries on from whatever value they hold.
     */
    static int ps1;
    static int ps2;
String colorSelected,otherColor;
    int isResume = 0;
    /**
     * True while the show phase timer is the active one and false once progress2 has started;
     * ResumePlay uses it to restart the right phase.
     */
    boolean isprogress1 = true;
    /**
     * Makes onResume skip the call that follows onCreate, because startGame has already started
     * the show timer by then.
     */
    boolean isStart = true;
    /**
     * handler1 carries the show-phase ticks and handler2 the answer-phase ticks; pause, back and
     * wrong-answer paths cancel runnable and runnable2 on them.
     */
    static Handler handler2 = new Handler();
    static Handler handler1 = new Handler();
    Runnable runnable;
    private SharedPreferences.Editor editor1;
    static boolean pf = false, pf2 = false;
    /**
     * flag1 is true once runnable has been built and is being reposted, so progress() reuses it
     * instead of creating a new one.
     */
    static boolean flag1 = false, flag2 = false;
    GridView gridView1, gridView2,gridView3;
    public static Bundle bundle;
    String level;
    boolean FirstColor;

    /**
     * Maps each name in Colors to its hex code. onCreate fills it, and the codes looked up here go
     * to the grid adapters, so every entry in Colors needs a key in this map.
     */
    public static Map<String, String> mapImages = new LinkedHashMap<String, String>();

    Activity activity;
    /**
     * Set to true by the back dialog and by gameOver, and cleared by onCreate and the back
     * dialog's cancel button; while it is true, onResume does not restart any timer.
     */
    public static boolean IsDialogOpen;
    private MediaPlayer timeup_music;
    private MediaPlayer gameover_music;
    private MediaPlayer level_unlocked_music;
    TextView Score;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * The Category extra parsed as an int; it indexes mediumlocks in gameOver and picks the button
     * backgrounds.
     */
    private int position;

    /**
     * Name of the preferences file that holds high scores keyed by the category string.
     */
    private final String pref = "MyPref";

    /**
     * Base ball count of the current round, drawn from a per-level set in startGame.
     */
    private int count;
    /**
     * Counts handed to both adapters. After startGame they differ by R2, which is 1 or 2, so they
     * are never equal when progress() compares them.
     */
    int count1, count2;
    /**
     * A new answer tick is created on every progress2 call before it is posted, so this field
     * always names the pending tick that removeCallbacks has to cancel.
     */
    Runnable runnable2;
     int w;
    boolean isDialog = false;
    boolean images = false;
    /**
     * The round's two distinct colour names and their hex codes; a new pair is drawn in onCreate
     * and after each correct answer.
     */
    public static String color1,color2,color1code,color2code;

    /**
     * Sets up the full-screen window, reads the extras, fills the colour table, picks the first
     * colour pair, starts the first round and then loads ads into the layout that startGame has
     * just set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content view is set, so this comes
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_vision4);

        sharedPreferences = getSharedPreferences(pref, MODE_PRIVATE);
        editor1 = sharedPreferences.edit();
         activity=Vision4Activity.this;
        IsDialogOpen = false;
        Intent n = getIntent();
        bundle = n.getExtras();

        // This value is replaced by a random level inside startGame before anything reads it.
        level = getIntent().getStringExtra("level");
        // Integer.parseInt throws NumberFormatException if the Category extra is missing or not
        // numeric, which would stop the activity here.
        position = Integer.parseInt(getIntent().getStringExtra("Category"));

        // The same Category string also serves as the preferences key for this category's high
        // score.
        HighScoreCurrent = bundle.getString("Category");

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        height = displayMetrics.heightPixels;
        width  = displayMetrics.widthPixels;

        mapImages.put("Grey", "#808080");
        mapImages.put("Black", "#000000");
        mapImages.put("Cyan", "#00FFFF");
        mapImages.put("Blue", "#0000FF");
        mapImages.put("Violet","#BF00FF");
        mapImages.put("Green", "#008000");
        mapImages.put("Burgundy", "#900020");
        mapImages.put("Peach", "#FFE5B4");
        mapImages.put("Beige", "#F5F5DC");
        mapImages.put("Cream", "#FFFDD0");
        mapImages.put("Olive", "#808000");
        mapImages.put("Mint", "#3EB489");

        // Redraws color2 until it differs from color1. With 12 names, each retry has a 1 in 12
        // chance of hitting the same colour again, so the loop ends quickly.
        Random rand = new Random();
        color1 = Colors[rand.nextInt(Colors.length)];

        do {

            color2 = Colors[rand.nextInt(Colors.length)];

        }
        while (color1.equals(color2));

        Log.e("color1",color1);
        Log.e("color2",color2);
        color1code = mapImages.get(color1);
        Log.e("color code 1",color1code);
        color2code = mapImages.get(color2);
        Log.e("color code 2",color2code);

        // Both timers wait this many ms per tick. A phase starting at -1 therefore runs its length
        // in seconds plus one ticks; for example, the easy show phase, with sec1 5000, runs ticks
        // 0 to 5, about 6 s.
        showtime = 1000;
        playtime = 1000;

        // startGame has to run before the font crawl and the ad lookup, because it sets the
        // content view that both of them search.
        startGame();

        new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style)).replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LinearLayout adContainer = findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
        // Created after startGame, but onResume calls into this object, which works because
        // onResume always follows onCreate.
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adContainer, fl_adplaceholder);
    }

    /**
     * While false, a correct answer starts a new round right away; startGame resets it to false
     * each round.
     */
    boolean dontstart = false;
    // 2: the upper grid has more balls of the asked color, 3: the lower one
    int greater = 0;
    /**
     * Show phase timer. Each call cancels any answer tick and posts runnable on handler1 after
     * showtime. The runnable advances ps1 and calls back into progress() to post itself again,
     * until ps1 reaches sec1/1000 and control moves to onTimer.
     */
    public void progress() {
        pf = false;
        pf2 = true;
        isprogress1 = true;
        handler2.removeCallbacks(runnable2);
        // The max is one below the final tick count; for easy, sec1/1000 is 5 and the max is 4, so
        // the bar is full at ps1 4, and ProgressBar clamps the last step at 5.
        progressBar.setMax(sec1 / 1000 - 1);

        // flag1 stays true between ticks, so the same runnable object is reposted and later
        // cancelled by reference.
        if (!flag1) {
            runnable = new Runnable() {

                @Override
                public void run() {

                    if (ps1 < sec1 / 1000) {
                        ps1++;
                        Log.e("ps1######", "" + ps1);

                        progressBar.setProgress(ps1);
                        flag1 = true;
                        // Posts the next tick right away; if this tick was the last one, the
                        // onTimer call below cancels that post through progress2.
                        progress();
                    }

                    // The increment above and this check can both run in the same tick: when ps1
                    // has just reached sec1/1000, the round moves on within that tick.
                    if (ps1 == sec1 / 1000) {
                        flag1 = false;
                        ps2 = -1;

                        pf = true;
                        onTimer();
                         // greater is set only here, after the answer layout is up; until then it
                         // keeps the value from the previous round, or 0 on the first one.
                         if (count1 > count2)
                        {
                            greater = 2;
                        }
                        else if (count2 > count1)
                        {
                            greater = 3;
                        }
                    }
                }
            };

        }
        handler1.postDelayed(runnable, showtime);
    }
    /**
     * Static lock that holds off a second answer until startTimer releases it 600 ms later.
     */
    public static boolean isViewClicked;
    /**
     * Shared by upperside and lowerside, so a tap on one card right after a tap on the other is
     * ignored as well.
     */
    private long mLastClickTime = 0;
    private static final long MIN_CLICK_INTERVAL=600;
    /**
     * Click handler for the upper card. It ignores quick repeats, then scores +10 and starts a new
     * round with fresh colours when greater is 2; otherwise it stops both timers, saves the score
     * and calls gameOver.
     */
    public void upperside(View v)
    {

        // The time is stored before the check, so an ignored tap still restarts the window: taps
        // at 0, 500 and 1000 ms accept only the first, because each gap is at most 600 ms.
        long currentClickTime= SystemClock.uptimeMillis();
        long elapsedTime=currentClickTime-mLastClickTime;
        final CardView view1=findViewById(R.id.upperside);
        mLastClickTime=currentClickTime;

        if(elapsedTime<=MIN_CLICK_INTERVAL){
            return;
        }

        if(!isViewClicked) {
            isViewClicked=true;
            startTimer();
            if (greater == 2) {
                view1.setCardBackgroundColor(getResources().getColor(R.color.correct));
                score += 10;
                isDialog = true;
                // Draws a new distinct colour pair exactly as onCreate does, then rebuilds the
                // round; score is kept, and startGame resets the tick counters.
                if (!dontstart) {
                    Random rand = new Random();
                    color1 = Colors[rand.nextInt(Colors.length)];
                    do {
                        color2 = Colors[rand.nextInt(Colors.length)];

                    } while (color1.equals(color2));
                    Log.e("color1",color1);
                    Log.e("color2",color2);
                    color1code = mapImages.get(color1);
                    Log.e("color code 1",color1code);
                    color2code = mapImages.get(color2);
                    Log.e("color code 2",color2code);

                    startGame();
                }
            } else {

                view1.setCardBackgroundColor(getResources().getColor(R.color.wrong));

                // Both timers are cancelled before gameOver, so no tick can fire behind the end
                // screen.
                handler2.removeCallbacks(runnable2);
                handler1.removeCallbacks(runnable);
                checkScore();

                // Clearing timeUp keeps the end dialog's default label rather than the time-up
                // text.
                timeUp = false;
                gameOver();
            }
        }
    }
    /**
     * Returns true only when an active network exists and reports itself connected, and false when
     * there is none.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Releases the click lock 600 ms after an accepted tap, using a new Handler so that it does
     * not interfere with the game timers.
     */
    private void startTimer(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isViewClicked=false;
            }

        }, MIN_CLICK_INTERVAL);
    }

    /**
     * Click handler for the lower card, with the same debounce, lock and outcomes as upperside but
     * correct when greater is 3.
     */
    public void lowerside(View v) {
        final CardView view1=findViewById(R.id.lowerside);
        long currentClickTime= SystemClock.uptimeMillis();
        long elapsedTime=currentClickTime-mLastClickTime;
        mLastClickTime=currentClickTime;

        if(elapsedTime<=MIN_CLICK_INTERVAL){
            return;
        }
        if(!isViewClicked){
            isViewClicked=true;
            startTimer();
            if (greater == 3) {

                view1.setCardBackgroundColor(getResources().getColor(R.color.correct));
                score += 10;
                isDialog = true;
                if (!dontstart) {
                    Random rand = new Random();
                    color1 = Colors[rand.nextInt(Colors.length)];
                    do {
                        color2 = Colors[rand.nextInt(Colors.length)];

                    } while (color1.equals(color2));
                    Log.e("color1",color1);
                    Log.e("color2",color2);
                    color1code = mapImages.get(color1);
                    Log.e("color code 1",color1code);
                    color2code = mapImages.get(color2);
                    Log.e("color code 2",color2code);
                    startGame();
                }
            } else {

                view1.setCardBackgroundColor(getResources().getColor(R.color.wrong));

                handler2.removeCallbacks(runnable2);
                handler1.removeCallbacks(runnable);
                checkScore();

                timeUp = false;
                gameOver();
            }
        }
    }

    /**
     * HighScoreCurrent is the preferences key for this category's best score; HighScore is filled
     * by checkScore; timeUp tells gameOver whether the answer timer ran out.
     */
    static String HighScoreCurrent;
    int HighScore;
    boolean timeUp = false;

     /**
      * Twelve colour names, each matching a key of mapImages; the two picks of a round are always
      * different.
      */
     public String[] Colors={"Grey","Black","Cyan","Blue","Violet","Green","Burgundy","Peach","Beige","Cream","Olive","Mint"};
      /**
       * Shared generator for R2, R1, FirstColor and images within each round.
       */
      Random rand=new Random();
    /**
     * Starts a round: it draws a level, sets the phase lengths and cell size, rebuilds the first
     * layout, resets the phase state, sizes the text for large screens, draws the two ball counts
     * and the asked colour, attaches both adapters and starts the show timer.
     */
    public void startGame() {

        // Shuffling three levels and taking index 1 gives each level an even chance on every
        // round, whatever level the intent carried.
        ArrayList<String> Levels = new ArrayList<String>();
        Levels.add("easy");
        Levels.add("medium");
        Levels.add("hard");
        Collections.shuffle(Levels);

        level =  Levels.get(1) ;
        Log.e("mode is - ", "" + level);

         // object is the cell size given to the adapters; on a 1920 px tall screen, easy gives
         // 1920 * 0.55 / 2 = 528, then 528 / 3 = 176.
         if ("easy".equals(level)){
            total=4;
            x = 30;
            min = 5;
            max = 12;
             sec=4000;
             sec1=5000;

             double heightRatioNum = height * 0.55/2;
             object = (int) (heightRatioNum)/3;
        } else if ("medium".equals(level)) {
            total=4;
           x = 10;
            min = 10;
            max = 16;
            sec1=9000;
            sec=8000;

             double heightRatioNum = height * 0.56 /2;
             object = (int) (heightRatioNum) /4;
        } else if ("hard".equals(level)) {
             sec1=11000;
             sec=10000;
             total=6;
           x = 5;
            min = 15;
            max = 30;
             double heightRatioNum = height * 0.55 / 2;
             object = (int) (heightRatioNum)/5;
        }

        // Replacing the layout discards all earlier views, so progressBar, objectColors, Score,
        // the back button and both grids must be looked up again after this line.
        setContentView(R.layout.activity_vision4);
        progressBar = findViewById(R.id.progressBar);
        objectColors = findViewById(R.id.objectcolor);
        dontstart = false;
        isDialog = false;
        // Cancels any show tick left over from the previous round before the counters are reset.
        handler1.removeCallbacks(runnable);

        Score = findViewById(R.id.txtScore);
        Score.setText(String.valueOf(score));
        ps1 = -1;
        ps2 = -1;
        flag1 = false;
        flag2 = false;
        pf = false;
        pf2 = true;
        setadap1 = true;
        setadap2 = false;

        backbtn = (ImageView) findViewById(R.id.imgBack);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

         int XL = Configuration.SCREENLAYOUT_SIZE_XLARGE;
         int LARGE  = Configuration.SCREENLAYOUT_SIZE_LARGE;
        int MASK  = Configuration.SCREENLAYOUT_SIZE_MASK;

        // Extra-large screens get bigger text, a 55 dp back button and a 160 dp ad area; large
        // screens get the smaller values below; other sizes keep the layout's defaults.
        if((getApplicationContext().getResources().getConfiguration().screenLayout&MASK) == XL){


            objectColors.setTextSize(40.0f);
            ((TextView)findViewById(R.id.lblScore)).setTextSize(30.0f);
            ((TextView)findViewById(R.id.txtScore)).setTextSize(40.0f);

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams getparams1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            getparams1.setMargins(0, 0, 0, 60);

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(params2);

        }
        else if((0xf&getApplicationContext().getResources().getConfiguration().screenLayout) == LARGE){

            objectColors.setTextSize(30.0f);
            ((TextView)findViewById(R.id.lblScore)).setTextSize(25.0f);
            ((TextView)findViewById(R.id.txtScore)).setTextSize(35.0f);

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams getparams4 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            getparams4.setMargins(0, 0, 0, 45);

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics()));
            params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(params2);

        }


        // Base counts per level: easy draws from 3 to 5, medium from 8 to 10 and hard from 15 to
        // 18.
        if (level.equals("easy")) {
            int[] count = {3, 4, 5};
            Random rn = new Random();
            int answer = rn.nextInt(count.length);
            this.count = count[answer];


            R2 = rand.nextInt(2)+1;
        }
        if (level.equals("medium")) {
            int[] count = {8, 9, 10};
            Random rn = new Random();
            int answer = rn.nextInt(count.length);
            this.count = count[answer];

            R2 = rand.nextInt(2)+1;
        }
        if (level.equals("hard")) {
            int[] count = {15, 16,17,18};
            Random rn = new Random();
            int answer = rn.nextInt(count.length);
            this.count = count[answer];

            R2 = rand.nextInt(2)+1;
        }

        // Example: with count 4, R2 2 and R1 true, count1 is 4 and count2 is 6, so progress() will
        // set greater to 3.
        R1 = rand.nextBoolean();
        startnew =  false;
        if(R1)
        {

            count1=count;
            count2 = count1+R2;

        }
        else {
            count2=count;
            count1 = count2+R2;

        }



       // Picks which of the two colours the question asks about, and hands its code to the
       // adapters as the selected colour, with the other code as the second one.
       FirstColor = rand.nextBoolean();
        if (FirstColor) {
            objectColors.setText("Which side has more " + color1 + " colored balls");
            colorSelected=color1code;
            otherColor=color2code;
        }
         else
         {
            objectColors.setText("Which side has more " + color2 + " colored balls");
             colorSelected=color2code;
             otherColor=color1code;
        }
        Log.e("color selected",colorSelected);
        Log.e("other color",otherColor);

        // Column count comes from total: 4 for easy and medium, 6 for hard.
        gridView1 = (GridView) findViewById(R.id.grView1);
        gridView1.setNumColumns(total);
        gridView1.setColumnWidth(GridView.AUTO_FIT);
        gridView1.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

        gridView2 = (GridView) findViewById(R.id.grView2);
        gridView2.setNumColumns(total);
        gridView2.setColumnWidth(GridView.AUTO_FIT);
        gridView2.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

        images = rand.nextBoolean();
         Log.e("******************", "first grid");
        // Both adapters get identical data except for the setadap flag and the grid index, 1 for
        // the upper grid and 2 for the lower.
        gridView1.setAdapter(new Vision4Adapter(activity,getApplicationContext(), level, count1, count2, setadap1 , object, FirstColor,1,colorSelected,otherColor));

        Log.e("******************", "second grid");
        gridView2.setAdapter(new Vision4Adapter(activity,getApplicationContext(), level, count1, count2, setadap2, object, FirstColor,2,colorSelected,otherColor));

        // Disabled so the grids take no item taps; answers come only through upperside and
        // lowerside.
        gridView1.setEnabled(false);
        gridView2.setEnabled(false);

        progress();
    }

    /**
     * object is the cell size passed to the adapters and sec1 the show phase length in ms; both
     * are set per level.
     */
    int object, sec1;
    TextView objectColors;


    /**
     * Ends the show phase by replacing the grids with the answer layout and starting its timer.
     */
    public void onTimer() {
        setContentView(R.layout.activity_color_object_two);
        progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
         progress2();
    }

    public void onSingleClick(View view) {

    }


    /**
     * Answer phase timer. Each call rebinds the score, back button, screen-size tweaks and fonts
     * on the answer layout, builds a new runnable2 and posts it on handler2 after playtime.
     */
    public void progress2() {
        isprogress1 = false;

        pf = true;
        pf2 = false;

        handler1.removeCallbacks(runnable);
        // Max is sec/1000, so the bar is full exactly on the last tick: 4 for easy, 8 for medium
        // and 10 for hard.
        progressBar2.setMax(sec / 1000);

        // The Score field still points at the previous layout's view, so it is looked up again
        // here.
        Score = findViewById(R.id.txtScore);
        Score.setText(String.valueOf(score));

        backbtn1 = (ImageView) findViewById(R.id.imgBack2);
        backbtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        int XL = Configuration.SCREENLAYOUT_SIZE_XLARGE;
         int LARGE  = Configuration.SCREENLAYOUT_SIZE_LARGE;
        int MASK = Configuration.SCREENLAYOUT_SIZE_MASK;


        if ((getApplicationContext().getResources().getConfiguration().screenLayout & MASK) == XL) {

            ((TextView) findViewById(R.id.lblScore)).setTextSize(30.0f);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(40.0f);

            ((ImageView) findViewById(R.id.imgBack2)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack2)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams getparams1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            getparams1.setMargins(0, 0, 0, 60);

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(params2);

        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & MASK) == LARGE) {

            ((TextView) findViewById(R.id.lblScore)).setTextSize(25.0f);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(35.0f);

            ((ImageView) findViewById(R.id.imgBack2)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack2)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams getparams4 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            getparams4.setMargins(0, 0, 0, 45);

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics()));
            params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(params2);

        }

        runnable2 = new Runnable() {

            @Override
            public void run() {

                // Each tick that is still below the end advances ps2 and calls progress2, which
                // posts the next tick.
                if (ps2 < sec / 1000) {
                    ps2++;
                    Log.e("ps2****", "" + ps2);

                    progressBar2.setProgress(ps2);
                    progress2();
                }

                // Reached on the tick where ps2 hits sec/1000; ps1 is reset so that a later show
                // phase starts from -1.
                if (ps2 == sec / 1000) {

                    ps1 = -1;

                    pf2 = true;

                    progress();
                    // Must be set before gameOver, which reads it to show the time-up label.
                    timeUp = true;
                    gameOver();

                }
            }
        };

        // The crawler runs on each tick because the answer layout was freshly set in onTimer and
        // its fonts are not yet replaced.
        new FontChangeCrawler(getAssets(),
                getResources().getString(R.string.font_style))
                .replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        handler2.postDelayed(runnable2, playtime);
    }


    /**
     * Saves the score under the category key when it beats the stored value and sets HighScore to
     * whichever is larger; on a tie, HighScore keeps its earlier value. level always holds one of
     * the three names, so exactly one block runs.
     */
    public void checkScore() {
        if (level.equals("easy")) {

            if (score > sharedPreferences.getInt(HighScoreCurrent, 0)) {

                editor1.putInt(HighScoreCurrent, score);
                HighScore = score;

            } else if (score < sharedPreferences.getInt(HighScoreCurrent, 0)) {
                HighScore = sharedPreferences.getInt(HighScoreCurrent, 0);
            }
        }
        if (level.equals("medium")) {

            if (score > sharedPreferences.getInt(HighScoreCurrent, 0)) {

                editor1.putInt(HighScoreCurrent, score);

                HighScore = score;

            } else if (score < sharedPreferences.getInt(HighScoreCurrent, 0)) {
                HighScore = sharedPreferences.getInt(HighScoreCurrent, 0);
            }
        }
        if (level.equals("hard")) {

            if (score > sharedPreferences.getInt(HighScoreCurrent, 0)) {

                editor1.putInt(HighScoreCurrent, score);
                editor1.putInt(HighScoreCurrent, score);

                HighScore = score;

            } else if (score < sharedPreferences.getInt(HighScoreCurrent, 0)) {
                HighScore = sharedPreferences.getInt(HighScoreCurrent, 0);
            }
        }

        // commit writes the preferences synchronously, before gameOver reads them back.
        editor1.commit();

    }

    /**
     * Also called from onWindowFocusChanged, so regaining focus after a dialog closes arrives here
     * as well.
     */
    @Override
    protected void onResume() {

        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();

        // Resumes only after the first call and only while no back or end dialog is open; isResume
        // becomes 1, which lets ResumePlay act.
        if (!isStart && !IsDialogOpen) {
            isResume++;
            ResumePlay();

            isDialog = false;


        }
        isStart = false;
    }

    /**
     * Cancels both tick runnables, so neither phase advances while the activity is in the
     * background; ps1 and ps2 keep their values for ResumePlay.
     */
    @Override
    protected void onPause() {

        handler1.removeCallbacks(runnable);
        handler2.removeCallbacks(runnable2);
        super.onPause();

        ads_bannerAndNativeBanner.adsOnPause();

    }

    /**
     * Lets the ad helper release its ads along with the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
    }


    /*********
     * >>Event when focus changed
     ***************/
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing focus, for example to a dialog, runs the pause path, and regaining focus runs the
        // resume path, so dialogs stop and restart the timers as well.
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            Log.e("AAAA  ", "hasFocus " + hasFocus);
            onPause();

        } else {
            onResume();
        }
    }

    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    /**
     * Ends the game. It stores a new high score, prepares the end dialog with the score, labels,
     * an emoji and a sound chosen by score tier, plays the sound, starts GameScoreActivity and
     * marks IsDialogOpen.
     */
    public void gameOver() {
        // onBackPressed builds its dialog only while doubleDialog is false.
        doubleDialog = false;
        TypedArray easylocks = getResources().obtainTypedArray(R.array.easylocks);
        int easylocks_length = easylocks.length();
        Integer[] arrayeasylocks_level = new Integer[easylocks_length];
        for (int i = 0; i < easylocks_length; ++i) {
            arrayeasylocks_level[i] = easylocks.getInteger(i, 0);
        }
        easylocks.recycle();
        for (int i = 0; i < easylocks_length; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + arrayeasylocks_level[i]);
        }

        //medium locks
        TypedArray mediumlocks = getResources().obtainTypedArray(R.array.mediumlocks);
        // The entry at position is this category's reference score; the emoji tiers below compare
        // the score against percentages of it.
        int mediumlocks_length = mediumlocks.length();
        Integer[] arraymediumlocks_level = new Integer[mediumlocks_length];
        for (int i = 0; i < mediumlocks_length; ++i) {
            arraymediumlocks_level[i] = mediumlocks.getInteger(i, 0);
        }
        mediumlocks.recycle();
        for (int i = 0; i < mediumlocks_length; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + arraymediumlocks_level[i]);
        }

        Integer mediumhighscore = sharedPreferences.getInt(bundle.getString("Category"), 0);

        // Writes the score only when it beats the stored value, so the stored high score never
        // goes down.
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {
            editor1.putInt(bundle.getString("Category"), score);
            editor1.commit();
        }

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String Lang = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", "" + Lang);
        // Any default language code containing "en" selects the English layout; every other
        // language gets the alternate layout.
        if (Lang.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover); //English
        } else {

            dialog.setContentView(R.layout.custom_dialog_gameover22);

        }
        TextView scr = ((TextView) dialog.findViewById(R.id.txtScore));
        scr.setText("Your Score: " + String.valueOf(score));
        TextView hsr = ((TextView) dialog.findViewById(R.id.txtHighScore));
        hsr.setText("Your High Score: " + String.valueOf(sharedPreferences.getInt(bundle.getString("Category"), 0)));

        Log.e("txtScore text", scr.getText().toString());

        // All three buttons take the category's background from CommonData, keyed by position.
        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style)).replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        if (timeUp) {

            TextView tv = (TextView) dialog.findViewById(R.id.lblGameOver);
            tv.setText(getResources().getString(R.string.time_up));

        }

        ImageView imgEmoji = dialog.findViewById(R.id.imgEmoji);

        int ResID;


        // Tiers are checked in order, with integer division. Example: for a reference of 200 and
        // poor 30, the cut is 60, so a score of 50 is poor. poor, good and better must rise for
        // the later tiers to be reachable, and position must be a valid index into mediumlocks.
        if (score < (arraymediumlocks_level[position] * getResources().getInteger(R.integer.poor)) / 100) {

            TypedArray poor_emoji = getResources().obtainTypedArray(R.array.poor_emoji);
            int poor_emoji_length = poor_emoji.length();
            Integer[] arraypoor_emoji = new Integer[poor_emoji_length];
            for (int i = 0; i < poor_emoji_length; ++i) {
                arraypoor_emoji[i] = poor_emoji.getResourceId(i, 0);
            }
            poor_emoji.recycle();

            Random poor_ran = new Random();
            // nextInt throws if the array is empty, so each emoji array needs at least one entry.
            ResID = arraypoor_emoji[poor_ran.nextInt(poor_emoji_length)];
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < (arraymediumlocks_level[position] * getResources().getInteger(R.integer.good)) / 100) {

            TypedArray good_emoji = getResources().obtainTypedArray(R.array.good_emoji);
            int good_emoji_length = good_emoji.length();
            Integer[] arraygood_emoji = new Integer[good_emoji_length];
            for (int i = 0; i < good_emoji_length; ++i) {
                arraygood_emoji[i] = good_emoji.getResourceId(i, 0);
            }
            good_emoji.recycle();

            Random good_ran = new Random();
            ResID = arraygood_emoji[good_ran.nextInt(good_emoji_length)];
            // The good and better tiers share the medium sound; only poor and best have their own.
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < (arraymediumlocks_level[position] * getResources().getInteger(R.integer.better)) / 100) {

            TypedArray better_emoji = getResources().obtainTypedArray(R.array.better_emoji);
            int better_emoji_length = better_emoji.length();
            Integer[] arraybetter_emoji = new Integer[better_emoji_length];
            for (int i = 0; i < better_emoji_length; ++i) {
                arraybetter_emoji[i] = better_emoji.getResourceId(i, 0);
            }
            better_emoji.recycle();

            Random better_ran = new Random();
            ResID = arraybetter_emoji[better_ran.nextInt(better_emoji_length)];

            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {

            TypedArray best_emoji = getResources().obtainTypedArray(R.array.best_emoji);
            int best_emoji_length = best_emoji.length();
            Integer[] arraybest_emoji = new Integer[best_emoji_length];
            for (int i = 0; i < best_emoji_length; ++i) {
                arraybest_emoji[i] = best_emoji.getResourceId(i, 0);
            }
            best_emoji.recycle();

            Random best_ran = new Random();
            ResID = arraybest_emoji[best_ran.nextInt(best_emoji_length)];

            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }

        imgEmoji.setImageResource(ResID);

        // Home resets the score and closes this activity, without starting another screen.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                score = 0;
                finish();

            }
        });

        // Back closes the game and opens GameTutorial with the same extras, so the category
        // carries over.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                score = 0;
                finish();
                Intent i = new Intent(Vision4Activity.this, GameTutorial.class);
                i.putExtras(getIntent().getExtras());
                startActivity(i);
            }
        });

        // Play Again starts a fresh Vision4Activity with the same extras; static fields such as
        // the handlers and mapImages keep their values across the restart.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();

                score = 0;

                finish();

                Intent i = new Intent(Vision4Activity.this, Vision4Activity.class);
                i.putExtras(getIntent().getExtras());
                Log.e("level", level);
                startActivity(i);
            }
        });

        // The dialog cannot be dismissed by back or outside touches, only by one of its buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // The player is released once playback ends; each gameOver creates its own player.
        gameover_music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        gameover_music.start();
        // The high score is read after the update above, so on a new record it equals the current
        // score.
        Intent i = new Intent(Vision4Activity.this, GameScoreActivity.class);
        Log.e("GameScore", "" + score);
        i.putExtra("currentscore", score);
        i.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(i);
        // Keeps onResume from restarting timers when focus returns after the score screen.
        IsDialogOpen = true;


    }

    public static boolean doubleDialog;

    /**
     * Restarts whichever phase was running, continuing from the saved tick counts. It acts only
     * when isResume is exactly 1, and then resets it to 0.
     */
    public void ResumePlay() {

        if (isResume == 1) {

            // The pending tick is removed first, so the restart never leaves two ticks queued for
            // the same phase.
            if (isprogress1) {
                handler1.removeCallbacks(runnable);
                progress();

            } else {
                handler2.removeCallbacks(runnable2);
                progress2();

            }
            isResume = 0;
        }

    }

    /**
     * Stops both timers and, unless doubleDialog is set, saves a new high score and opens a
     * confirm dialog. Yes leaves for GameTutorial; Cancel resumes play unless the game had already
     * ended.
     */
    @Override
    public void onBackPressed() {
        pf = true;

        handler2.removeCallbacks(runnable2);

        handler1.removeCallbacks(runnable);

        if (!doubleDialog) {
            // IsDialogOpen is already set here only when a game over has run.
            final boolean gameEnded = IsDialogOpen;

            // Saves the score if it beats the stored value before the player can leave, using the
            // same rule as gameOver.
            if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {
                editor1.putInt(bundle.getString("Category"), score);
                editor1.commit();
            }

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);

            dialog.findViewById(R.id.btnYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(CommonData.getBackground(position));

            new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style)).replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            // Yes resets the score, closes the game, opens GameTutorial with the same extras and
            // records the game as incomplete with the selected category.
            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {
                    dialog.cancel();
                    score = 0;
                    finish();
                    Intent i = new Intent(Vision4Activity.this, GameTutorial.class);
                    i.putExtras(getIntent().getExtras());
                    startActivity(i);
                    MyApplication.eventAnalytics.trackEvent("Game_Status","incompleted",bundle.getString("CategorySelected"),false,false);

                }
            });

            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    // After the game has ended, its timers stay stopped.
                    if (!gameEnded) {
                        // startTimer clears any leftover click lock 600 ms later; IsDialogOpen is
                        // cleared before isResume rises to 1, so ResumePlay restarts the paused
                        // phase.
                        startTimer();
                        Vision4Activity.IsDialogOpen = false;
                        isResume++;
                        ResumePlay();
                    }

                }
            });

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The dialog is skipped while the activity is finishing, since showing it then would
            // fail.
            if(!isFinishing())
            dialog.show();
            // Set after showing, so the focus regain that follows a dialog does not restart timers
            // until Cancel has run.
            IsDialogOpen = true;
        }
    }

    AdRequest adRequest;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Builds an AdMob request: a plain one when the stored consent flag is false, and otherwise
     * one with the npa extra set to "1", which asks AdMob for non-personalised ads. Type 1 then
     * requests a native ad.
     */
    void Req_Admob(int BANNERADSLOAD) {


        if (!sharedPreferences.getBoolean("googleads_consent_np", false))
        {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        }

        switch (BANNERADSLOAD) {

            case 1:
                Req_AdmobNative();
                break;
            case 2:

                break;
        }

    }





    void Req_AdmobNative() {

    }


}
