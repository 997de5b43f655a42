/*
 * Runs a timed colour-word game. Each round shows one to five colour names, each painted in some
 * colour. The player taps the right button when every name matches its paint, or the wrong button
 * when any does not. onCreate sizes the layout, builds colour tables index for index with the name
 * tables, then calls checkHighScore, startGame and startTimer in that order; startGame redraws the
 * words and re-arms both buttons for each round. A correct tap adds 10 points and starts the next
 * round 500 ms later, while a wrong tap or the 121-second countdown reaching 0:00 leads to
 * gameOver, which stores the best score under the Category extra and opens the score screen.
 * Lifecycle and focus callbacks stop and restart the shared CountDownTimer, and they check
 * timerRunning and isDialogOpen so that two timers are never started.
 */
package com.rendanix.games.mental.math.calculate.speed;

import android.app.Dialog;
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
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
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
 * Expects the extras "level" and "Category"; Category must parse as an int because it serves as
 * the index for backgrounds and lock tables and also as the SharedPreferences key for the high
 * score.
 */
public class Speed8Activity extends AppCompatActivity {
    String game;
    String level;
    /**
     * Parallel lists filled by startGame: entry i of randomArray indexes the name shown by word i,
     * and entry i of random2Array indexes the colour it is painted in, so equal entries mean that
     * word matches.
     */
    ArrayList<Integer> randomArray , random2Array;
    TextView word;
    Button wrong,right;
    /**
     * Filled in onCreate, index for index with the name array of the same level, so for example
     * index 4 is red in both easy tables.
     */
    int[] colorsArrayEasy ,colorsArrayMedium , colorsArrayHard;
    /**
     * Easy and medium share their first twelve names, while hard keeps only Cyan of those twelve,
     * so an index has meaning only within one name and colour table pair.
     */
    String[] colorNamesArrayEasy = {"Grey","Black","Magenta","Pink","Red","Brown","Orange","Yellow","Green","Cyan","Blue","Violet"};
    String[] colorNamesArrayMedium = {"Grey","Black","Magenta","Pink","Red","Brown","Orange","Yellow","Green","Cyan","Blue","Violet","Cream","Peach","Charcoal","Eggplant","Rose","Ruby","Chocolate","Copper","Gold","Olive","Lime","Mint","Teal","Denim","Indigo","Lavender"};
    String[] colorNamesArrayHard = {"Cream","Peach","Charcoal","Eggplant","Rose","Ruby","Chocolate","Copper","Gold","Olive","Lime","Mint","Teal","Cyan","Denim","Indigo","Lavender","Beige","Taupe","Ebony","Burgundy","Auburn","Wheat","Amber","Marigold","Crimson"};

    /**
     * Default display size in pixels, used to set margins and button heights as fractions of the
     * screen height.
     */
    int screenWidth , screenHeight;
    /**
     * Static, so one reference is shared by every instance; stopTimer cancels only the timer that
     * startTimer created last, which is why callers check timerRunning before starting another.
     */
    private static CountDownTimer countDownTimer;
    TextView timer , scoreText;
    LinearLayout btnLinear , textLinear;
    /**
     * Remaining countdown time in ms; each tick overwrites it, so a timer restarted after a pause
     * continues from the last tick.
     */
    private long timeLeftInMillisceonds;
    /**
     * timerRunning tracks whether a countdown is live; isDialogOpen keeps onResume and focus gain
     * from restarting the timer while the back or game-over dialog is up.
     */
    boolean timerRunning , isDialogOpen;
    /**
     * Set once less than a second remains; from then on onBackPressed does nothing, and only the
     * play-again button clears it.
     */
    private boolean isGameEnding = false;
    int random , random2 ;
    int position , highScore;
    DisplayMetrics displayMetrics;
    /**
     * numOfText is the current round's word count; rightCount and wrongCount count matching and
     * non-matching words before balancing; highScoreCurrent caches the stored best for the
     * Category key.
     */
    int numOfText ,  score = 0 , rightCount = 0 , wrongCount = 0 , highScoreCurrent;
    /**
     * tempArray1 and tempArray2 point at the colour and name tables of the round's level, and
     * numOfTextArray lists the word counts that level may use.
     */
    int[] tempArray1, numOfTextArray;
    String[] tempArray2;
    /**
     * finished is set when the back dialog stops the timer and cleared by startTimer, and a tick
     * calls gameOver only while it is false; righrAnswer and wrongAnswer hold the verdict of the
     * last right or wrong tap.
     */
    boolean finished = false; boolean righrAnswer = false ,wrongAnswer = false;
    /**
     * Static handle to the "MyPref" file, where high scores are stored under the Category extra.
     */
    static SharedPreferences prefs;
    public static boolean tempboolean;
    AdRequest adRequest;
    //Media player
    private MediaPlayer timeup_music;
    public SharedPreferences sharedPreferencesAds;
    public SharedPreferences.Editor editorAds;

    private MediaPlayer gameover_music;
    private MediaPlayer level_unlocked_music;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    /**
     * True only once the countdown shows 0:00, so gameOver titles the dialog as time up instead of
     * as a lost tap.
     */
    private Boolean timeUp = false;

    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String AD_UNIT_ID =
            "ca-app-pub-0000000000000000/0000000001";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed8);
        // Same "MyPref" file as prefs, opened in private mode 0; Req_Admob reads its ad consent
        // flag.
        sharedPreferencesAds = getSharedPreferences("MyPref", 0);
        editorAds = sharedPreferencesAds.edit();

        Intent i = getIntent();
        // This level only matters for the checkHighScore call below, which calls equals on it
        // before startGame replaces it with a random level, so the extra must not be null.
        level = i.getExtras().getString("level");
        game = i.getExtras().getString("Category");
        // Category must be a decimal integer string or parseInt throws; the same string is kept in
        // game as the high-score key.
        position = Integer.parseInt(i.getExtras().getString("Category"));
        // getColor turns each colour resource into an ARGB int, and the order follows
        // colorNamesArrayEasy so a name index also selects its own colour.
        colorsArrayEasy = new int[]{getResources().getColor(R.color.grey),getResources().getColor(R.color.black),getResources().getColor(R.color.magenta),getResources().getColor(R.color.pink),getResources().getColor(R.color.red),getResources().getColor(R.color.brown),getResources().getColor(R.color.orange),getResources().getColor(R.color.yellow),getResources().getColor(R.color.green),getResources().getColor(R.color.cyan),getResources().getColor(R.color.blue),getResources().getColor(R.color.violet)};
        colorsArrayMedium = new int[]{getResources().getColor(R.color.grey),getResources().getColor(R.color.black),getResources().getColor(R.color.magenta),getResources().getColor(R.color.pink),getResources().getColor(R.color.red),getResources().getColor(R.color.brown),getResources().getColor(R.color.orange),getResources().getColor(R.color.yellow),getResources().getColor(R.color.green),getResources().getColor(R.color.cyan),getResources().getColor(R.color.blue),getResources().getColor(R.color.violet),getResources().getColor(R.color.creame),getResources().getColor(R.color.peach),getResources().getColor(R.color.charcoal),getResources().getColor(R.color.eggplant),getResources().getColor(R.color.rose),getResources().getColor(R.color.ruby),getResources().getColor(R.color.chocolate),getResources().getColor(R.color.copper),getResources().getColor(R.color.gold),getResources().getColor(R.color.olive),getResources().getColor(R.color.lime),getResources().getColor(R.color.mint),getResources().getColor(R.color.teal),getResources().getColor(R.color.denim),getResources().getColor(R.color.indigo),getResources().getColor(R.color.lavender)};
        colorsArrayHard = new int[]{getResources().getColor(R.color.creame),getResources().getColor(R.color.peach),getResources().getColor(R.color.charcoal),getResources().getColor(R.color.eggplant),getResources().getColor(R.color.rose),getResources().getColor(R.color.ruby),getResources().getColor(R.color.chocolate),getResources().getColor(R.color.copper),getResources().getColor(R.color.gold),getResources().getColor(R.color.olive),getResources().getColor(R.color.lime),getResources().getColor(R.color.mint),getResources().getColor(R.color.teal),getResources().getColor(R.color.cyan),getResources().getColor(R.color.denim),getResources().getColor(R.color.indigo),getResources().getColor(R.color.lavender),getResources().getColor(R.color.beige),getResources().getColor(R.color.taupe),getResources().getColor(R.color.ebony),getResources().getColor(R.color.burgundy),getResources().getColor(R.color.auburn),getResources().getColor(R.color.wheat),getResources().getColor(R.color.amber),getResources().getColor(R.color.marigold),getResources().getColor(R.color.crimson)};

        displayMetrics = new DisplayMetrics();
        // Fills displayMetrics with the default display's pixel size, read into screenHeight and
        // screenWidth below.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        right = (Button)findViewById(R.id.right);
        wrong = (Button)findViewById(R.id.wrong);
        timer = (TextView)findViewById(R.id.txtTimer);
        scoreText = (TextView)findViewById(R.id.txtScore);
        btnLinear = (LinearLayout)findViewById(R.id.btnLinear);

        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pushes the button row down by a quarter of the screen height, for example 480 px on a
        // 1920 px tall screen.
        param.setMargins(0,(int) (screenHeight*.25), 0, 0);
        btnLinear.setLayoutParams(param);

        prefs = getApplicationContext().getSharedPreferences("MyPref", 0);
        tempboolean = true;
        timeUp = false;
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        textLinear = (LinearLayout) findViewById(R.id.textLin);
        textLinear.setOrientation(LinearLayout.HORIZONTAL);

        RelativeLayout.LayoutParams rel_btn = (RelativeLayout.LayoutParams) textLinear.getLayoutParams();
        rel_btn.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rel_btn.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        textLinear.setLayoutParams(rel_btn);
        textLinear.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams param4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param4.setMargins(0,0, 0, (int) (screenHeight*.1));
        // The word row gets new parameters with a bottom margin of a tenth of the height, for
        // example 192 px on a 1920 px tall screen.
        textLinear.setLayoutParams(param4);

        // Extra-large and large screens get bigger text, in sp since that is what setTextSize
        // takes, and button heights of 7% of the height; every other size only sets the button
        // text to 18 sp.
        if((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){

            ((TextView)findViewById(R.id.txtTimer)).setTextSize(39);
            ((TextView)findViewById(R.id.txtLives)).setTextSize(36);
            ((TextView)findViewById(R.id.lblScore)).setTextSize(26);
            ((TextView)findViewById(R.id.txtScore)).setTextSize(36);
            ((ImageView)findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            ((ImageView)findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            // 7% of the height, so a 1920 px tall screen gives buttons 134 px high after the int
            // cast.
            wrong.getLayoutParams().height = (int) (screenHeight*.07);
            right.getLayoutParams().height = (int) (screenHeight*.07);

            wrong.setTextSize(36);
            right.setTextSize(36);

        }
        else if((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){

            ((TextView)findViewById(R.id.txtTimer)).setTextSize(33);
            ((TextView)findViewById(R.id.txtLives)).setTextSize(30);
            ((TextView)findViewById(R.id.lblScore)).setTextSize(21);
            ((TextView)findViewById(R.id.txtScore)).setTextSize(30);
            ((ImageView)findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 38, getResources().getDisplayMetrics());
            ((ImageView)findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 38, getResources().getDisplayMetrics());

            wrong.getLayoutParams().height = (int) (screenHeight*.07);
            right.getLayoutParams().height = (int) (screenHeight*.07);

            wrong.setTextSize(30);
            right.setTextSize(30);

        }else {

            wrong.setTextSize(18);
            right.setTextSize(18);
        }

        // Warning tone that onTick starts at "0:05"; onPause and onBackPressed pause it, onResume
        // and the cancel button resume it, and onDestroy releases it.
        timeup_music = MediaPlayer.create(Speed8Activity.this, R.raw.timeup5sec);
        timeup_music.setVolume(100,100);


        // At this point highScoreCurrent and score are both 0, so nothing is written. startGame
        // must set timeLeftInMillisceonds to 121000 before startTimer reads it.
        checkHighScore();
        startGame();
        startTimer();
        // Runs after startGame, so the first round's word views are already in the content tree
        // handed to the crawler.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup)findViewById(android.R.id.content));


        // Initialises the Mobile Ads SDK with a callback that does nothing; the ad loading below
        // does not wait for it.
        MobileAds.initialize(this,  new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        LinearLayout adlayoutq2 =   findViewById(R.id.adslayoutq2);
        FrameLayout fl_adplaceholder =   findViewById(R.id.fl_adplaceholder);


        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        // The helper loads ads into the two containers, and its adsOnResume, adsOnPause and
        // adsOnDestroy are called from the matching lifecycle methods.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adlayoutq2, fl_adplaceholder);

    }

    /**
     * Builds one round. It picks a level, lays out new word views, chooses name and paint indices,
     * balances them, and re-arms both buttons. It is called from onCreate, after each correct tap
     * and from play again.
     */
    public void startGame() {

        ArrayList<String> tempStringArray = new ArrayList<>();

        tempStringArray.add("easy");
        tempStringArray.add("medium");
        tempStringArray.add("hard");

        // Shuffling the three names and taking index 1 gives each level a one-in-three chance each
        // round, overriding the level the intent passed.
        Collections.shuffle(tempStringArray);
        level = tempStringArray.get(1);

        Log.e("mode is - ", ""+level);

        // Refreshes the cached best from storage each round, so checkHighScore compares against
        // the latest stored value.
        highScoreCurrent = prefs.getInt(game, 0);

        // Easy always uses one word from 12 colours, medium two or three from 28, and hard four or
        // five from 26.
        if (level.equals("easy"))
        {
            numOfTextArray = new int[] {1};
            tempArray1 = colorsArrayEasy;
            tempArray2 = colorNamesArrayEasy;
            // Each level resets the remaining time to 121000 ms; while a countdown is live its
            // next onTick overwrites this value.
            timeLeftInMillisceonds = 121000;
        }

        else if (level.equals("medium"))
        {
            numOfTextArray = new int[] {2,3};
            tempArray1 = colorsArrayMedium;
            tempArray2 = colorNamesArrayMedium;
            timeLeftInMillisceonds = 121000;
        }

        else if (level.equals("hard"))
        {
            numOfTextArray = new int[] {4,5};
            tempArray1 = colorsArrayHard;
            tempArray2 = colorNamesArrayHard;
            timeLeftInMillisceonds = 121000;
        }

        randomArray = new ArrayList<>();
        random2Array = new ArrayList<>();
        // Removes the previous round's words, so child i lines up with entry i of the index lists
        // again.
        textLinear.removeAllViews();
        wrongCount = 0;
        rightCount = 0;

        scoreText.setText(""+score);

        isDialogOpen = false;
        // Restores the theme background and white text on both buttons after the last tap
        // recoloured one of them.
        wrong.setBackgroundResource(CommonData.getBackground(position));
        right.setBackgroundResource(CommonData.getBackground(position));
        wrong.setTextColor(Color.WHITE);
        right.setTextColor(Color.WHITE);

        // For medium, nextInt(2) returns 0 or 1, giving 2 or 3 words.
        int tempRandom = new Random().nextInt(numOfTextArray.length);

        numOfText = numOfTextArray[tempRandom];

        for (int i = 0; i < numOfText; i++)
        {
            // Redraws until the index is unused, so names in a round start out distinct; at most
            // five of at least twelve indices are ever taken, so the loop ends.
            random = new Random().nextInt(tempArray1.length);

            Log.e("AAAA  ", "randomrandom " + random);

            while (randomArray.contains(random))
            {
                random = new Random().nextInt(tempArray1.length);
            }

            Log.e("AAAA  ", "randomrandomrandomrandomrandom " + random);

            word = new TextView(this);
            // Fixed height of 100 px and weight 1, so the words share the row's width equally.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100,1);

            // pick the displayed colour near the word's own index so it sometimes matches
            if (random == 0)
            {
                // Index 0 gives nextInt(1), which is always 0, so the first colour always starts
                // as a match.
                random2 =  new Random().nextInt(random + 1);

            }
            else if (random == tempArray1.length-1)
            {
                // The last index never starts as a match: for easy, 11 gives nextInt(5)+5, a
                // colour from 5 to 9; medium's 27 gives 13 to 25 and hard's 25 gives 12 to 23.
                random2 =  new Random().nextInt((random)/2) + (random)/2;

            }
            else if (random == 1)
            {
                // Index 1 gives nextInt(2), so colour 0 or 1, a match half the time.
                random2 =  new Random().nextInt(random + 1);

            }

            else
            {
                // Any other index gives random or random+1, a match half the time; random+1 stays
                // in range because the last index was handled above.
                random2 =  new Random().nextInt(2) + random;
            }

            // The name index is added only after the uniqueness check, so contains above sees only
            // earlier words.
            randomArray.add(random);
            random2Array.add(random2);

            params.setMargins(0,0,3,0);

            word.setLayoutParams(params);
            word.setGravity(Gravity.CENTER_HORIZONTAL);
            textLinear.addView(word);
            // Text size depends on screen class and level, and hard rounds, with four or five
            // words in the row, get the smaller size.
            if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

                if(level.equals("hard")){
                    word.setTextSize(30);
                }
                else {
                    word.setTextSize(40);
                }
            }
            else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

                if(level.equals("hard")){
                    word.setTextSize(24);
                }
                else {
                    word.setTextSize(35);
                }
            }
            else {

                if(level.equals("hard")){
                    word.setTextSize(16);
                }
                else {
                    word.setTextSize(22);
                }
            }

            word.setTypeface(null, Typeface.BOLD);
            word.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        // Counts matches and mismatches to decide how the round is balanced below.
        for (int i = 0; i < randomArray.size(); i++)
        {

            Log.e("AAAA  random " +String.valueOf(randomArray.get(i)), "random222  " + String.valueOf(random2Array.get(i)));

            if (randomArray.get(i).equals(random2Array.get(i)))
            {
                rightCount++;
            }
            else
            {
                wrongCount++;
            }
        }

        // push mixed rounds towards all-matching or all-different
        if (rightCount > wrongCount && rightCount != numOfText)
        {
            // More matches than mismatches: each mismatched colour index is replaced by the name
            // index, so every word matches; for example [match, match, mismatch] becomes three
            // matches.
            for (int i = 0; i < randomArray.size(); i++)
            {
                if (!randomArray.get(i).equals(random2Array.get(i)))
                {
                    random2Array.remove(i);
                    random2Array.add(i, randomArray.get(i));
                }
            }
        }
        else if (wrongCount > rightCount && wrongCount != numOfText)
        {
            // More mismatches: each matching word takes the colour index of the next word, or of
            // the first for the last word, reading entries already changed. For example, names
            // [5,0,27] with colours [6,0,20] become colours [6,20,20]. The buttons judge whatever
            // these loops leave.
            for (int i = 0; i < randomArray.size(); i++)
            {
                if (randomArray.get(i).equals(random2Array.get(i)))
                {
                    int tempRandom2;

                    if (i == randomArray.size()-1)
                    {
                        tempRandom2 = 0;
                    }
                    else
                    {
                        tempRandom2 = i+1;
                    }

                    random2Array.set(i, random2Array.get(tempRandom2));
                }
            }
        }
        else if (rightCount == wrongCount)
        {
            // Tie, possible only with 2 or 4 words: each mismatched word's name index is replaced
            // by its colour index, so all words match; names [3,9] with colours [3,10] become
            // names [3,10].
            for (int i = 0; i < randomArray.size(); i++)
            {
                if (!randomArray.get(i).equals(random2Array.get(i)))
                {
                    randomArray.remove(i);
                    randomArray.add(i, random2Array.get(i));
                }
            }
        }

        Log.e("AAAA  ", "childcount  " + textLinear.getChildCount());

        // Child i is the view added in iteration i above, so it pairs with entry i of both lists.
        for (int i = 0; i < numOfText; i++)
        {

            TextView tempTextView = (TextView) textLinear.getChildAt(i);

            // The name comes from the name table and the paint from the colour table, each chosen
            // by its own list.
            tempTextView.setText(tempArray2[randomArray.get(i)]);
            tempTextView.setTextColor(tempArray1[random2Array.get(i)]);

        }

        for (int i = 0; i < randomArray.size(); i++)
        {
            Log.e("AAAA  ", "random  " +String.valueOf(randomArray.get(i)));

            Log.e("AAAA  ", "random2222  " + String.valueOf(random2Array.get(i)));
        }

        // Correct when every word matches; the loop breaks at the first mismatch, and since a
        // round has at least one word it always sets righrAnswer.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                for (int i = 0; i < numOfText ; i++) {

                    if(!randomArray.get(i).equals(random2Array.get(i))) {
                        righrAnswer = false;
                        break;
                    }

                    righrAnswer = true;
                }

                if (righrAnswer) {
                    right.setBackgroundResource(R.drawable.correct_bg_curve);
                    right.setTextColor(Color.BLACK);
                    score += 10;
                    scoreText.setText(""+score);
                    // Clearing both listeners blocks a second tap during the 500 ms before
                    // startGame re-arms them.
                    right.setOnClickListener(null);
                    wrong.setOnClickListener(null);

                    final Handler handler = new Handler();

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startGame();
                        }
                    }, 500);

                }
                else {
                    right.setBackgroundResource(R.drawable.wrong_bg_curve);
                    // The timer stops before the delay, so no tick can end the game again in the
                    // 500 ms before gameOver runs.
                    stopTimer();
                    right.setOnClickListener(null);
                    wrong.setOnClickListener(null);
                    final Handler handler1 = new Handler();

                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gameOver();
                        }
                    }, 500);

                }
            }
        });

        // The wrong button is correct when at least one word does not match, so three matching
        // words make it a losing tap.
        wrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                for (int i = 0; i < numOfText; i++) {

                    if(!randomArray.get(i).equals(random2Array.get(i))) {
                        wrongAnswer = true;
                        break;
                    }
                    wrongAnswer = false;
                }

                if (wrongAnswer) {
                    wrong.setBackgroundResource(R.drawable.correct_bg_curve);
                    wrong.setTextColor(Color.BLACK);
                    score += 10;
                    scoreText.setText(""+score);
                    right.setOnClickListener(null);
                    wrong.setOnClickListener(null);

                    final Handler handler = new Handler();

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startGame();
                        }
                    }, 500);

                }
                else {
                    wrong.setBackgroundResource(R.drawable.wrong_bg_curve);
                    stopTimer();
                    right.setOnClickListener(null);
                    wrong.setOnClickListener(null);

                    final Handler handler1 = new Handler();

                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gameOver();
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * Ends a game. It reads the lock tables, saves the best score, stops the timer, and prepares a
     * game-over dialog with an emoji and sound chosen by score tier. It then opens
     * GameScoreActivity with the current and best scores.
     */
    public void gameOver() {

        Bundle extras = getIntent().getExtras();
        // easylocks is only logged; mediumlocks[position] sets the tier cut-offs below.
        TypedArray ar = getResources().obtainTypedArray(R.array.easylocks);
        int len = ar.length();
        Integer[] easylocks = new Integer[len];

        for (int i = 0; i < len; i++) {
            easylocks[i] = ar.getInteger(i,0);
        }

        ar.recycle();

        for (int i = 0;i<len;i++){
            Log.v("%%%%","EasyLock id " + i +" is " + easylocks[i]);
        }

        TypedArray ar1 = getResources().obtainTypedArray(R.array.mediumlocks);
        int len1 = ar1.length();
        Integer[] mediumlocks = new Integer[len1];

        for(int i=0;i<len1;i++){
            mediumlocks[i] = ar1.getInteger(i,0);
        }

        ar1.recycle();

        for(int i=0;i<len1;i++){
            Log.v("%%%%","MediumLock id " + i + " is " + mediumlocks[i] );
        }

        prefs.getInt(extras.getString("Category"), 0);
        // Stores score if it beats highScoreCurrent, so highScore and the highscore extra below
        // already include this game.
        checkHighScore();
        // The wrong-tap path has already stopped the timer, but the time-up path reaches here from
        // a live tick.
        stopTimer();

        final Dialog dialog = new Dialog(Speed8Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final TextView just_score, just_highscore , btnHome , btnBack, btnPlayAgain;
        String Lang = Locale.getDefault().getLanguage().toString();
        Log.e("Lang",Lang);
        // A language code containing "en" gets one dialog layout, and every other language gets
        // the alternate one.
        if(Lang.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        }
        else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        just_score = (TextView) dialog.findViewById(R.id.txtScore);
        just_highscore = (TextView) dialog.findViewById(R.id.txtHighScore);
        btnHome = (TextView) dialog.findViewById(R.id.btnHome);
        btnBack = (TextView) dialog.findViewById(R.id.btnBack);
        btnPlayAgain = (TextView) dialog.findViewById(R.id.btnPlayAgain);

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup)dialog.findViewById(android.R.id.content));


        dialog.findViewById(R.id.relHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        // Only a time-out relabels the title, which a lost tap leaves unchanged.
        if (timeUp) {
            TextView txtGameOver = (TextView) dialog.findViewById(R.id.lblGameOver);
            txtGameOver.setText(getResources().getString(R.string.time_up));


        }
        highScore = highScoreCurrent;
        just_score.setText(getResources().getString(R.string.score_dialog) + score);
        just_highscore.setText(getResources().getString(R.string.highScoretext) + highScore);

        ImageView img_emoji = (ImageView) dialog.findViewById(R.id.imgEmoji);

        Integer emoji;

        // Releases the previous game's sound before a new player is created for this one.
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }

        // Tiers are tested in the order poor, good, better, then best, each cut-off being
        // mediumlocks[position] times a resource integer divided by 100 in integer arithmetic; a
        // lock of 250 and a value of 30 give 7500/100 = 75, so a score of 70 is poor.
        if(score < (mediumlocks[position]*getResources().getInteger(R.integer.poor)/100)){
            TypedArray ar2 = getResources().obtainTypedArray(R.array.poor_emoji);
            int len2 = ar2.length();
            Integer[] poor_emoji = new Integer[len2];
            for(int i=0;i<len2;i++){
                poor_emoji[i] = ar2.getResourceId(i,0);
            }
            ar2.recycle();
            emoji = poor_emoji[new Random().nextInt(len2)];

            // Poor scores get the poor sound, good and better share the medium sound, and best
            // gets the good sound.
            gameover_music = MediaPlayer.create(Speed8Activity.this, R.raw.poor_gameover);
            gameover_music.setVolume(100,100);
        }else if(score < (mediumlocks[position]*getResources().getInteger(R.integer.good)/100)){
            TypedArray ar2 = getResources().obtainTypedArray(R.array.good_emoji);
            int len2 = ar2.length();
            Integer[] good_emoji = new Integer[len2];
            for(int i=0;i<len2;i++){
                good_emoji[i] = ar2.getResourceId(i,0);
            }
            ar2.recycle();
            emoji = good_emoji[new Random().nextInt(len2)];

            gameover_music = MediaPlayer.create(Speed8Activity.this,R.raw.medium_gameover);
            gameover_music.setVolume(100,100);
        }else if(score < (mediumlocks[position]*getResources().getInteger(R.integer.better)/100)){
            TypedArray ar2 = getResources().obtainTypedArray(R.array.better_emoji);
            int len2 = ar2.length();
            Integer[] better_emoji = new Integer[len2];
            for(int i=0;i<len2;i++){
                better_emoji[i] = ar2.getResourceId(i,0);
            }
            ar2.recycle();
            emoji = better_emoji[new Random().nextInt(len2)];
            gameover_music = MediaPlayer.create(Speed8Activity.this,R.raw.medium_gameover);
            gameover_music.setVolume(100,100);
        }else {
            TypedArray ar2 = getResources().obtainTypedArray(R.array.best_emoji);
            int len2 = ar2.length();
            Integer[] best_emoji = new Integer[len2];
            for(int i=0;i<len2;i++){
                best_emoji[i] = ar2.getResourceId(i,0);
            }
            ar2.recycle();
            emoji = best_emoji[new Random().nextInt(len2)];
            gameover_music = MediaPlayer.create(Speed8Activity.this,R.raw.good_gameover);
            gameover_music.setVolume(100,100);
        }
        img_emoji.setImageResource(emoji);

        // Closes this activity and opens GameTutorial with the same extras, so the Category and
        // level values carry over.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Intent i = new Intent(Speed8Activity.this, GameTutorial.class);
                i.putExtras(getIntent().getExtras());
                startActivity(i);
                dialog.cancel();
            }
        });

        // Only finishes, returning to the previous screen in the task.
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                dialog.cancel();
            }
        });

        // Resets time, score and flags, then calls startGame before startTimer so the countdown
        // reads the 121000 just set.
        btnPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeLeftInMillisceonds = 121000;
                score = 0;
                scoreText.setText(""+score);
                timeUp = false;
                isGameEnding = false;
                startGame();
                startTimer();
                isDialogOpen = false;
                dialog.cancel();
            }
        });

        // Neither the back key nor an outside touch can dismiss it, so only the three buttons
        // close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        gameover_music.start();
        // Keeps onResume from restarting the timer when the user returns from GameScoreActivity.
        isDialogOpen = true;

        Intent gameScore = new Intent(Speed8Activity.this , GameScoreActivity.class);
        Log.e("GameScore","Score "+score);
        gameScore.putExtra("currentscore", score);
        // Read after checkHighScore's apply, which updates the in-memory preferences at once, so
        // the new best is passed on.
        gameScore.putExtra("highscore", prefs.getInt(extras.getString("Category"), 0));

        startActivity(gameScore);

    }

    /**
     * Each level branch does the same: when score exceeds highScoreCurrent, both the cache and the
     * value stored under game are raised. A level outside the three names writes nothing, and an
     * equal score writes nothing either.
     */
    void checkHighScore() {
        if(level.equals("easy")) {
            if (highScoreCurrent < score) {
                highScoreCurrent = score;
                prefs.edit()
                        .putInt(game, highScoreCurrent)
                        .apply();
            }
        }
        else if(level.equals("medium")) {

            if (highScoreCurrent < score) {
                highScoreCurrent = score;
                prefs.edit()
                        .putInt(game, highScoreCurrent)
                        .apply();
            }
        }

        else if(level.equals("hard")) {
            if (highScoreCurrent < score) {
                highScoreCurrent = score;
                prefs.edit()
                        .putInt(game, highScoreCurrent)
                        .apply();
            }
        }
    }

    /**
     * Starts a fresh countdown from timeLeftInMillisceonds with a tick every 500 ms, so about two
     * ticks fall in each displayed second; the static field is simply replaced, so any live timer
     * must be stopped first.
     */
    private void startTimer()
    {
        finished = false;

        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Keeping the remaining time here lets stopTimer followed by startTimer resume
                // from this point.
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();

                // A tick at, for example, 950 ms sets the flag, after which the back key is
                // ignored.
                if (!isGameEnding && timeLeftInMillisceonds <= 1000) {
                    isGameEnding = true;

                }


                // Both branches act alike: the tone starts while the display reads "0:05", which
                // covers 5999 to 5000 ms, so one or two ticks may call start.
                if(level.equals("easy")){
                    if(timer.getText().toString().equals("0:05")){
                        timeup_music.start();
                    }
                }else if(level.equals("medium") || level.equals("hard")){
                    if(timer.getText().toString().equals("0:05")){
                        timeup_music.start();
                    }
                }

                // "0:00" shows once less than 1000 ms remain; gameOver cancels the timer, and
                // finished blocks the call after a back-dialog pause.
                if (timer.getText().toString().equals("0:00")) {
                    timeUp = true;

                    if (!finished) {
                        gameOver();
                    }
                }
            }

            // Only saves the high score; ending the game is left to the tick that shows 0:00.
            @Override
            public void onFinish() {
                checkHighScore();
            }
        }.start();

        timerRunning = true;
    }

    /**
     * Cancels the timer in the static field and clears timerRunning, so onResume and focus gain
     * may start a new one.
     */
    private void stopTimer()
    {
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Formats the remaining time as m:ss.
     */
    private void updateTimer() {

        // The cast applies to the long before dividing, so 65300 ms gives 1 minute and 5300/1000 =
        // 5 seconds, shown as "1:05"; 121000 shows "2:01".
        int minutes = (int) timeLeftInMillisceonds / 60000;
        int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;

        String timeleftText;

        timeleftText = "" + minutes;
        timeleftText += ":";
        // Zero-pads single-digit seconds, so 5 s reads "0:05", the string onTick compares against.
        if (seconds < 10) timeleftText += "0";
        timeleftText += seconds;

        timer.setText(timeleftText);
    }

    /**
     * Never calls super, so the back key never closes the activity directly. In the last second
     * (isGameEnding) it does nothing; otherwise it saves the best score, pauses the timer and
     * tone, and asks for confirmation.
     */
    @Override
    public void onBackPressed() {
        Bundle b = getIntent().getExtras();
        if (!isGameEnding) {
            checkHighScore();
            if (timeup_music.isPlaying()){
                timeup_music.pause();
            }
            stopTimer();
            // Marks the game as interrupted until startTimer clears the flag.
            finished = true;
            final Dialog dialog = new Dialog(Speed8Activity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);

            final TextView btnYes = (TextView)dialog.findViewById(R.id.btnYes);
            final TextView btnCancel = (TextView)dialog.findViewById(R.id.btnCancel);

            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup)dialog.findViewById(android.R.id.content));


            dialog.findViewById(R.id.relYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.relCancel).setBackgroundResource(CommonData.getBackground(position));

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    Intent i = new Intent(Speed8Activity.this, GameTutorial.class);
                    i.putExtras(getIntent().getExtras());
                    startActivity(i);
                    dialog.cancel();
                    // Logs an incomplete game with the CategorySelected extra, read from the
                    // bundle captured before the dialog.
                    MyApplication.eventAnalytics.trackEvent("Game_Status","incompleted",b.getString("CategorySelected"), false, false);
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Restarts from the saved remaining time; since timerRunning is true before
                    // focus returns, onWindowFocusChanged does not start a second timer.
                    startTimer();
                    dialog.cancel();
                    isDialogOpen = false;
                    // Resumes the tone only if it had been paused partway, not if it never
                    // started.
                    if(timeup_music.getCurrentPosition() !=0 && !timeup_music.isPlaying()){
                        timeup_music.start();
                    }
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // isDialogOpen is set only when the dialog is actually shown.
            if (!isFinishing())
            {
                dialog.show();
                isDialogOpen = true;
            }
        }
    }

    /**
     * Restarts the countdown only when none is live and no dialog is open; on the first resume
     * after onCreate the timer is already running, so nothing restarts.
     */
    @Override
    protected void onResume(){
        super.onResume();
        if(!timerRunning && !isDialogOpen) {
            startTimer();
        }
        ads_bannerAndNativeBanner.adsOnResume();
        // Resumes the tone only if it was paused partway and no dialog is open.
        if(timeup_music.getCurrentPosition()!=0 && !timeup_music.isPlaying() && !isDialogOpen){
            timeup_music.start();
        }
    }

    /**
     * Stops the timer while the activity is hidden, keeping the remaining time for onResume, and
     * pauses ads and sounds.
     */
    @Override
    protected void onPause(){
        super.onPause();

        if(timerRunning) {
            stopTimer();
        }

        ads_bannerAndNativeBanner.adsOnPause();

        // Stops the level sound only if one exists and is playing.
        if (level_unlocked_music != null && level_unlocked_music.isPlaying() ) {
            level_unlocked_music.stop();
        }
        if(timeup_music.isPlaying()){
            timeup_music.pause();
        }
    }
    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // If no network is available networkInfo will be null otherwise check if we are connected
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return true;
        }
        return false;
    }


    /**
     * Releases both sound players and nulls them, so later null checks see them as gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        if (timeup_music != null) {
            timeup_music.release();
            timeup_music = null;
        }
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }
    }

    /**
     * Losing focus, for example when another window covers this one, stops the timer; regaining it
     * restarts the timer unless a dialog is open or a timer is already live.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus)
        {

            Log.e("AAAA  ", "hasFocus " + hasFocus);
            Log.e("AAAA  ", "in if " + hasFocus);

            if (timerRunning)
            {
                stopTimer();
            }

        }
        else
        {
            Log.e("AAAA  ", "in else " + hasFocus);

            if (!timerRunning && !isDialogOpen)
            {
                startTimer();

            }

        }
    }

    /**
     * Builds the ad request according to the consent flag in sharedPreferencesAds, then, for
     * requestCode 1, hands off to Req_AdmobNative.
     */
    void Req_Admob (int requestCode){


        // With the flag false a standard request is built; with it true the "npa"="1" network
        // extra is added, which AdMob reads as a request for non-personalised ads.
        if(!sharedPreferencesAds.getBoolean("googleads_consent_np",false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");

        }else{

            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

        }

        if (requestCode == 1) {
            Req_AdmobNative ();
        }


    }

    void Req_AdmobNative (){

    }

}
