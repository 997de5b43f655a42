/*
 * Runs a timed compound-word matching game in which a grid of shuffled word halves is rebuilt
 * round after round, while one countdown runs across all rounds. onCreate sizes the views, starts
 * the timer and calls refresh to build the first grid. refresh, gameOver, recallAdapter and
 * new_game implement Word7Adapter's callback and are how the grid reports back. Round state lives
 * in public static fields, which refresh resets. The timer is cancelled on pause, back press and
 * game over. It restarts from the remaining milliseconds only while no dialog is open. When it
 * reads "0:00", gameOver stores a higher score in SharedPreferences and opens GameScoreActivity.
 */
package com.rendanix.games.mental.math.calculate.word;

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
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * The overridden refresh, gameOver, recallAdapter and new_game come from
 * Word7Adapter.AdapterCallback. refresh and recallAdapter pass this activity to each new adapter
 * as its callback.
 */
public class Word7Activity extends Activity implements Word7Adapter.AdapterCallback{
    private Bundle bundle;

    /**
     * Joined compound words matched to the halves lists by index. For example, index 0 pairs
     * words1_easy "life" with words2_easy "time" to give "lifetime".
     */
    public static String[] cwords_easy={"lifetime","cannot","crosswalk","moonlight","anybody","meantime","sometimes", "butterflies","fireflies","something",
        "anyone","inside","therefore","without","elsewhere","baseball","become","basketball","football", "weatherman",
        "earthquake","upstream","because","themselves","uplift","backbone","upside","fireworks","became", "sweetmeat",
        "railroad","throwback","everything","backward","nowhere","somewhere","somewhat","himself","playthings", "footprints",
        "scapegoat","grandmother","passport","sunflower","airport","rattlesnake","skateboard","schoolhouse","bypass", "spearmint"};

    public static String[] cwords_medium={"grasshopper", "homemade", "peppermint", "eyeballs", "southwest", "keyboard", "silversmith", "underground",
            "honeymoon", "dishwasher", "popcorn", "bookcase", "bluefish", "thunderstorm",
            "hometown", "longhouse",  "northeast", "whatever", "nobody", "watchmaker", "headquarters", "bootstrap",
            "household", "airplane", "babysitter", "hamburger", "spokesperson", "commonplace", "alongside", "blacksmith",
            "subway", "sandstone", "riverbanks",  "toothpick", "township", "pickup", "saucepan", "honeydew",
            "widespread", "moreover", "afternoon", "meanwhile", "horseback", "limestone", "touchdown", "toothpaste",
            "housekeeper", "lukewarm", "raincheck", "weekend"};

    public static String[]cwords_hard={"scarecrow", "watertight", "thunderbird", "bowtie", "wayfarer", "deadend", "overboard", "turntable",
            "nightfall", "tadpole", "ironwork", "wipeout", "daybed", "toolbox", "waterworks", "warfare", "waylaid", "eardrum",
            "jellybean", "clockwise", "driveway", "graveyard", "eggshell", "cattail", "egghead", "earring", "gearshift",
            "waterwheel", "overshoes","waxwork", "typewriter", "wayward", "postcard","matchbox","stopwatch","nursemaid", "eardrop", "housework",
            "tailbone", "wavelength", "paycheck",  "waybill", "jumpshot", "wayside", "rubberband", "earache","motorcycle","doorstop",
            "limelight","earthbound"};

    /**
     * Halves picked for the current round and filled by refresh. words1[k] and words2[k] come from
     * the same list index, so together they form one compound.
     */
    public static String[] words1,words2;
    /**
     * Parallel by index to words2_easy and cwords_easy. refresh reads indices 0 to 49 from these
     * lists, so each must hold at least 50 entries.
     */
    private String[] words1_easy = {"life","can","cross","moon","any","mean","some","butter","fire","some","any","in","there","with","else","base","be","basket","foot","weather","earth","up","be","them","up","back","up","fire","be","sweet","rail","throw","every","back","no",
            "some","some","him","play","foot","scape","grand","pass","Sun","air","rattle","skate","school","by","spear"};

    private String[] words2_easy = {"time","not","walk","light","body","time","times","flies","flies","thing","one","side","fore","out","where","ball","come","ball","ball","man",
            "quake","stream","cause","selves","lift","bone","side","works","came","meat","road","back","thing","ward","where","where","what","self","things","prints",
            "goat","mother","port","flower","port","snake","board","house","pass","mint"};

    private String[] words1_medium = {"grass","home","pepper","eye","south","key","silver","under","honey", "dish","pop","book","blue","thunder","home","long","north","what","no","watch","head",
            "boot","house","air","baby","ham","spokes","common","along","black","sub","sand","river", "tooth","town","pick","sauce","honey","wide","more","after","mean",
            "horse","lime","touch","tooth","house","luke","rain","week"};

    private String[] words2_medium = {"hopper","made","mint","balls","west","board","smith","ground","moon", "washer","corn","case","fish","storm","town","house","east","ever","body","maker","quarters","strap",
            "hold","plane","sitter","burger","person","place","side","smith","way","stone","banks", "pick","ship","up","pan","dew","spread","over","noon","while",
            "back","stone","down","paste","keeper","warm","check","end"};

    private String[] words1_hard = {"scare","water","thunder","bow","way","dead","over","turn","night","tad","iron","wipe","day","tool", "water","war","way","ear","jelly","clock","drive","grave","egg","cat","egg","ear","gear",
            "water","over","wax","type","way","post","match","stop","nurse", "ear","house","tail","wave","pay","way","jump","way","rubber","ear","motor","door","lime","earth"};

    private String[] words2_hard = {"crow","tight","bird","tie","farer","end","board","table","fall", "pole","work","out","bed","box","works","fare", "laid","drum","bean","wise","way","yard","shell",
            "tail","head","ring","shift","wheel","shoes","work","writer","ward", "card","box","watch","maid","drop","work","bone","length",
            "check","bill","shot","side","band","ache","cycle","stop","light","bound"};

    /**
     * Public static, so it can be reached without an instance of this activity. onCreate and
     * refresh reassign these fields, so they reflect the most recently built round.
     */
    public static GridView gridWords;
    public static String[] shuffledWords;
    public static int []random_words_loc;
    public static TextView txtcompound,txtscore;
    /**
     * Set from the "level" extra in onCreate, but refresh overwrites it with a random difficulty
     * before any words are chosen.
     */
    public static String mode="";
    /**
     * Reset to 0 in onCreate and compared with the stored high score in gameOver and
     * onBackPressed.
     */
    public static int Score;

    /**
     * Grid shapes indexed together: 0 to 5 give 3x2, 4x2, 4x3, 4x4, 5x2 and 5x4, which is 6, 8,
     * 12, 16, 10 and 20 cells. Every product is even, so the cells split exactly into rows*cols/2
     * compounds of two halves each.
     */
    private int []grid_rows = {3,4,4,4,5,5};
    private int []grid_cols = {2,2,3,4,2,4};

    /**
     * Empty strings and -1 mean nothing is selected, which is the state refresh restores at the
     * start of each round.
     */
    public static String first_selected_word="",second_selected_word="";
    public static int first_selected_pos=-1,second_selected_pos=-1;
    public static int correct = 0;
    /**
     * Category index parsed from the "Category" extra. It picks backgrounds through CommonData and
     * the mediumlocks entry used for the end-of-game rating.
     */
    int position;
    private ProgressBar progressBar;
    private TextView countdownText;
    private CountDownTimer countDownTimer;
    /**
     * init replaces 61000 with 36000 before startTimer runs, so a game starts with 36 seconds.
     * Each tick then stores the remaining time here, and startTimer resumes from that value after
     * a cancel.
     */
    private long timeLeftInMillisceonds = 61000;
    /**
     * Copy of the remaining time taken by refresh, which new_game writes back after building the
     * next round.
     */
    private long temp_time = 0;
    private boolean timerRunning;
    /**
     * Set only by the timer tick that reaches "0:00"; it switches the game-over heading to the
     * time-up text.
     */
    private boolean timeUp = false;
    /**
     * Set once 1000 ms or less remain and never cleared in this class; while true, onBackPressed
     * does nothing.
     */
    private boolean isGameEnding = false;
    private MediaPlayer level_unlocked_music,gameover_music;
    private boolean isPaused = false;
    /**
     * True while the quit dialog is showing or after gameOver. onResume and new_game then skip
     * restarting the timer, and recallAdapter builds a grid that takes no clicks.
     */
    public static boolean IsDialogOpen = false;
    private Random random;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Preferences file holding high scores, keyed by the "Category" extra string, and the ad
     * consent flag read by Req_Admob.
     */
    private final String pref = "MyPref";

    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
    AdRequest adRequest;
    void Req_AdmobNative() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word7);
        bundle = getIntent().getExtras();
        mode = bundle.getString("level");
        position = Integer.parseInt(getIntent().getStringExtra("Category"));
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));
        IsDialogOpen = false;

        gridWords = (GridView) findViewById(R.id.gridWords);
        txtcompound = (TextView)findViewById(R.id.txtcompound);
        txtscore = (TextView)findViewById(R.id.txtScore);
        txtscore.setText("0");
        Score = 0;
        init();
        startTimer();
        refresh();
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) findViewById(android.R.id.content));

        // The completion listener does nothing. Banner and native ads load right after through
        // Ads_BannerAndNativeBanner, whose lifecycle hooks are forwarded in onResume, onPause and
        // onDestroy.
        MobileAds.initialize(Word7Activity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LinearLayout ll_ads = (LinearLayout) findViewById(R.id.adsLayout);
        FrameLayout ads_container = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, ll_ads, ads_container);
    }

    /**
     * Sets the time budget and opens the preferences and editor used to save high scores. On large
     * and extra-large screens it also enlarges the text, the back icon and the ad area; other
     * screen sizes keep the layout's own sizes.
     */
    private void init() {
        timeLeftInMillisceonds = 36000;
        sharedPreferences = getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        countdownText = findViewById(R.id.txtTimer);
        random = new Random();

        // Masking screenLayout with SCREENLAYOUT_SIZE_MASK leaves only the size class, so the two
        // branches match XLARGE and LARGE exactly.
        if((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
        {
            txtcompound.setTextSize(30);
            RelativeLayout.LayoutParams lp =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = 100;
            txtcompound.setLayoutParams(lp);

            ((TextView) findViewById(R.id.txtTimer)).setTextSize(39f);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(26f);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(36f);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(26f);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(36f);

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,55, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,55, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 60);

            // Pins the ad area to the bottom at a fixed 160 dp, converted to pixels for the
            // display's density.
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,160, getResources().getDisplayMetrics()));
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(relativeParams);
        }
        else
        if((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) == Configuration.SCREENLAYOUT_SIZE_LARGE)
        {
            txtcompound.setTextSize(25);
            RelativeLayout.LayoutParams lp =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = 50;
            txtcompound.setLayoutParams(lp);

            ((TextView) findViewById(R.id.txtTimer)).setTextSize(31f);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(21f);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(30f);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(21f);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(30f);

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,45, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,45, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 45);

            // Same bottom-pinned ad area as the extra-large branch, but 115 dp high.
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,115, getResources().getDisplayMetrics()));
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(relativeParams);
        }
        // The on-screen back icon goes through onBackPressed, so it gets the same confirm dialog
        // and high-score save as the system back key.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void refresh()
    {
        ArrayList<String> temp_level = new ArrayList<String>();
        temp_level.add("easy");
        temp_level.add("medium");
        temp_level.add("hard");

        // Shuffling three names and taking index 1 picks each difficulty with equal chance,
        // replacing the level passed in the intent.
        Collections.shuffle(temp_level);
        mode = temp_level.get(1);

        Log.e("mode is - ", ""+mode);
        temp_time = timeLeftInMillisceonds;
        correct = 0;

        txtcompound.setText("");
        first_selected_word="";second_selected_word="";
        first_selected_pos=-1;second_selected_pos=-1;

        random = new Random();
        int grid_low = 0, grid_high=0,gid_val;
        // Each difficulty owns two adjacent grid shapes. For medium, grid_low is 2 and grid_high
        // is 3, so nextInt(2)+2 yields 2 (4x3, 6 compounds) or 3 (4x4, 8 compounds).
        if(mode.equalsIgnoreCase("easy")) {grid_low=0;grid_high=1;}
        else if(mode.equalsIgnoreCase("medium")){grid_low=2;grid_high=3;}
        else if(mode.equalsIgnoreCase("hard")){grid_low=4;grid_high=5;}
        gid_val = random.nextInt(grid_high-grid_low+1)+grid_low;
        int cols=grid_cols[gid_val];
        int rows=grid_rows[gid_val];
        // The -1 fill matters because the duplicate check below scans every slot, including ones
        // not yet filled. With the default 0, index 0 would look taken and could never be chosen;
        // nextInt never returns -1, so the fill never causes a false match.
        random_words_loc=new int[cols*rows/2];
        for(int k=0;k<(rows*cols)/2;k++)
            random_words_loc[k]=-1;
        int i,k,rand_val=0;
        boolean check_rand_word = false;
        // pick distinct word indices, retrying on duplicates
        for(i=0;i<(rows*cols)/2;i++)
        {
            // nextInt(50) gives 0 to 49. On a repeat, i-- makes the loop redo the same slot, so it
            // ends only once it has enough distinct indices, at most 10 of the 50.
            rand_val = random.nextInt(50);
            check_rand_word = false;
            for(k=0;k<(rows*cols)/2;k++)
            {
                if(random_words_loc[k]==rand_val) check_rand_word = true;
            }
            if(check_rand_word==false)
            { random_words_loc[i]=rand_val; }
            else { i--; }
        }
        // (rows*cols)/2*2 equals rows*cols, because every grid shape has an even cell count.
        String[] levels = new String[(rows*cols)/2*2];

        words1 = new String[(rows*cols)/2];
        words2 = new String[(rows*cols)/2];
        for(k=0;k<((rows*cols)/2);k++)
        {
            // mode is always one of the three names picked above, so one of these branches fills
            // every slot.
            if(mode.equals("easy"))
            {
                words1[k] = words1_easy[random_words_loc[k]];
                words2[k] = words2_easy[random_words_loc[k]];
                Log.e("word :"," "+words1[k] +" "+words2[k]);
            }
            else if(mode.equals("medium"))
            {
                words1[k] = words1_medium[random_words_loc[k]];
                words2[k] = words2_medium[random_words_loc[k]];
            }
            else if(mode.equals("hard"))
            {
                words1[k] = words1_hard[random_words_loc[k]];
                words2[k] = words2_hard[random_words_loc[k]];
            }
        }
        // data lists all first halves, then all second halves. With pairs life|time and can|not it
        // is [life, can, time, not] before the shuffle.
        List<String> data = new ArrayList<>(Arrays.asList(words1));
        data.addAll(Arrays.asList(words2));
        data.toArray(levels);
        // Arrays.asList is backed by levels, so the shuffle reorders levels in place; toArray then
        // copies the result into shuffledWords.
        List<String> a = Arrays.asList(levels);
        Collections.shuffle(a);
        shuffledWords = a.toArray(new String[0]);

        // Only the column count is set; the row count follows from the number of items.
        gridWords.setNumColumns(cols);

        // "click" lets the grid take taps; recallAdapter swaps in "noclick" while a dialog is
        // open.
        Word7Adapter adapter = new Word7Adapter(this, shuffledWords, this,"click",position);
        gridWords.setAdapter(adapter);
    }

    /**
     * Creates a new CountDownTimer from timeLeftInMillisceonds with a tick every 500 ms. After
     * stopTimer, it continues from the last tick's remaining time rather than restarting the
     * budget.
     */
    private void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();
                if(!isGameEnding && timeLeftInMillisceonds<=1000){
                    isGameEnding = true;
                }
                // updateTimer shows "0:00" for any remainder under 1000 ms. onFinish is empty, so
                // the game ends from this check on a tick.
                if(countdownText.getText().toString().equals("0:00")){
                    timeUp = true;
                    gameOver();
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();

        timerRunning = true;
    }
    /**
     * The cast applies to timeLeftInMillisceonds before dividing, so both divisions are integer.
     * For 36000, minutes is 0 and 36000 % 60000 / 1000 is 36, shown as "0:36"; 5400 shows "0:05"
     * because of the zero padding.
     */
    private void updateTimer() {
        int minutes = (int) timeLeftInMillisceonds / 60000;
        int seconds = (int) timeLeftInMillisceonds % 60000 / 1000 ;

        String timeLeftText = ""+minutes;
        timeLeftText += ":";
        if(seconds < 10){
            timeLeftText += "0";
        }
        timeLeftText += seconds;

        countdownText.setText(timeLeftText);
    }

    @Override
    public void gameOver()
    {
        stopTimer();
        // TypedArray.getInteger returns the given default 0 for any entry that holds no integer.
        TypedArray ar = getResources().obtainTypedArray(R.array.easylocks);
        int len = ar.length();
        Integer[] easylocks = new Integer[len];
        for (int i = 0; i < len; i++) {
            easylocks[i] = ar.getInteger(i, 0);
        }
        ar.recycle();
        for (int i = 0; i < len; i++) Log.v("%%%%","EasyLock id " + i + " is " +  easylocks[i]);
        ar = getResources().obtainTypedArray(R.array.mediumlocks);
        len = ar.length();
        Integer[] mediumlocks = new Integer[len];
        for (int i = 0; i < len; i++) {
            mediumlocks[i] = ar.getInteger(i, 0);
        }
        ar.recycle();
        for (int i = 0; i < len; i++) Log.v("%%%%","MediumLock id " + i + " is " +  mediumlocks[i]);
        int previous_score = sharedPreferences.getInt(bundle.getString("Category"),0);

        // Scores are stored per category under the "Category" extra string and replaced only by a
        // larger score; commit writes synchronously.
        if(sharedPreferences.getInt(bundle.getString("Category"),0)<Score){
            editor.putInt(bundle.getString("Category"),Score);
            editor.commit();
        }
        final Dialog dialog = new Dialog(Word7Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String lang=Locale.getDefault().getLanguage().toString();
        Log.e("Lang",lang);
        // Any default-locale language code containing "en" gets the English layout; every other
        // language gets the alternate one.
        if(lang.contains("en"))
            dialog.setContentView(R.layout.custom_dialog_gameover);//for english
        else
            dialog.setContentView(R.layout.custom_dialog_gameover22);//for non-english

        ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your Score: "+Score);
        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High Score: "+sharedPreferences.getInt(bundle.getString("Category"),0));
        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
        if (timeUp){
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }
        int imgEmoji = 0;
        // The tiers are tested in order against percentages of this category's mediumlocks entry,
        // using integer division. For example, if mediumlocks[position] were 50 and R.integer.poor
        // were 40, the cut-off is 50*40/100 = 20, so a score of 19 rates poor. A score that passes
        // none of the three tests falls to the best tier.
        if(Score<mediumlocks[position]*getResources().getInteger(R.integer.poor)/100) {
            ar = getResources().obtainTypedArray(R.array.poor_emoji);
            len = ar.length();
            Integer[] imgarry = new Integer[len];
            for (int i = 0; i < len; i++) {
                imgarry[i] = ar.getResourceId(i,0);
            }
            ar.recycle();
            // Picks one drawable at random from the tier's array; an empty array would make
            // nextInt throw IllegalArgumentException.
            imgEmoji =imgarry[new Random().nextInt(len)];
            gameover_music = MediaPlayer.create(this,R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if(Score<mediumlocks[position]*getResources().getInteger(R.integer.good)/100) {
            ar = getResources().obtainTypedArray(R.array.good_emoji);
            len = ar.length();
            Integer[] imgarry = new Integer[len];

            for (int i = 0; i < len; i++) {
                imgarry[i] = ar.getResourceId(i,0);
            }
            ar.recycle();
            imgEmoji = imgarry[new Random().nextInt(len)];
            gameover_music = MediaPlayer.create(this,R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        }else if(Score<mediumlocks[position]*getResources().getInteger(R.integer.better)/100) {
            ar = getResources().obtainTypedArray(R.array.better_emoji);
            len = ar.length();
            Integer[] imgarry = new Integer[len];
            for (int i = 0; i < len; i++) {
                imgarry[i] = ar.getResourceId(i,0);
            }
            ar.recycle();
            imgEmoji =imgarry[new Random().nextInt(len)];
            gameover_music = MediaPlayer.create(this,R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        }else {
            ar = getResources().obtainTypedArray(R.array.best_emoji);
            len = ar.length();
            Integer[] imgarry = new Integer[len];
            for (int i = 0; i < len; i++) {
                imgarry[i] = ar.getResourceId(i,0);
            }
            ar.recycle();
            imgEmoji =imgarry[new Random().nextInt(len)];
            gameover_music = MediaPlayer.create(this,R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }
        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(imgEmoji);
        // Home closes the dialog and this activity, returning to whatever activity lies beneath
        // it.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });

        // Back reopens GameTutorial with this activity's own extras.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(Word7Activity.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });

        // Play again launches a fresh Word7Activity with the same extras; its refresh picks a new
        // random mode regardless.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(Word7Activity.this, Word7Activity.class);
                intent.putExtras(getIntent().getExtras());
                Log.e("level",mode);
                startActivity(intent);
            }
        });
        // With both flags off, the dialog can be left only through its buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Whichever tier branch ran has just created gameover_music, so it is non-null here;
        // onDestroy releases it.
        gameover_music.start();
        Intent intent = new Intent(Word7Activity.this, GameScoreActivity.class);
        Log.e("GameScore", ""+Score);
        intent.putExtra("currentscore", Score);
        intent.putExtra("highscore",sharedPreferences.getInt(bundle.getString("Category"),0));
        startActivity(intent);
        IsDialogOpen = true;
    }

    /**
     * cancel leaves timeLeftInMillisceonds at the last tick's value, and clearing timerRunning
     * lets onResume and new_game restart from there.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    @Override
    protected void onResume()
    {
        // On the first resume after onCreate the timer is already running, so nothing restarts.
        // After onPause it restarts from the saved remaining time unless a dialog is open.
        super.onResume();
        isPaused = false;
        ads_bannerAndNativeBanner.adsOnResume();
        if (!timerRunning && !IsDialogOpen) {
            startTimer();
        }
    }

    @Override
    protected  void onPause(){
        super.onPause();
        // isPaused makes new_game's delayed restart skip starting the timer while the activity is
        // in the background; onResume starts it instead.
        isPaused = true;
        ads_bannerAndNativeBanner.adsOnPause();
        if(timerRunning){
            stopTimer();
        }
    }
    @Override
    public void onDestroy() {
        ads_bannerAndNativeBanner.adsOnDestroy();
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Does nothing in the last second, once isGameEnding is set. Otherwise it stops the clock,
        // saves a higher score and asks whether to quit.
        if(!isGameEnding)
        {
            stopTimer();
            if(sharedPreferences.getInt(bundle.getString("Category"),0)<Score){
                editor.putInt(bundle.getString("Category"),Score);
                editor.commit();
            }
            final Dialog dialog = new Dialog(Word7Activity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);
            dialog.findViewById(R.id.btnYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(CommonData.getBackground(position));
            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Quitting goes to GameTutorial with the same extras and records an
                    // "incompleted" event tagged with the "CategorySelected" extra.
                    dialog.cancel();
                    finish();
                    Intent intent = new Intent(Word7Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    MyApplication.eventAnalytics.trackEvent("Game_Status","incompleted",bundle.getString("CategorySelected"),false,false);
                }
            });

            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    // Cancelling resumes the countdown from the time left when back was pressed.
                    startTimer();
                    IsDialogOpen = false;
                }
            });


            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The dialog is shown only while the activity is not finishing, and IsDialogOpen
            // becomes true only when it is shown.
            if(!isFinishing()) {
                dialog.show();
                IsDialogOpen = true;
            }
        }
    }

    @Override
    public void recallAdapter()
    {
        if(IsDialogOpen) {
            Word7Adapter adapter = new Word7Adapter(this, shuffledWords, this,"noclick",position);
            gridWords.setAdapter(adapter);
        }else{
            Word7Adapter adapter = new Word7Adapter(this, shuffledWords, this,"click",position);
            gridWords.setAdapter(adapter);
        }
    }

    @Override
    public void new_game() {
        stopTimer();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                refresh();
                timeLeftInMillisceonds = temp_time;
                if (!timerRunning && !IsDialogOpen && !isPaused) {
                    startTimer();
                }
            }
        }, 500);
    }

    /**
     * Returns false when there is no active network (getActiveNetworkInfo gives null) or it is not
     * connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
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

    /**
     * Builds a personalized ad request unless the "googleads_consent_np" preference is true. In
     * that case the AdMob "npa" = "1" extra asks for non-personalized ads. Passing i == 1 also
     * calls Req_AdmobNative.
     */
    void Req_Admob(int i) {
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            // request non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        if (i == 1) {
            Req_AdmobNative();
        }
    }

}
