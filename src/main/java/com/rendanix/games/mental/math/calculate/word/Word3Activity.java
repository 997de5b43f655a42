/*
 * Runs a timed memory-spelling game. A word is laid out as a path of adjacent cells in a square
 * letter grid, and its cells are lit one at a time. The player must then type the word on a 26-key
 * keypad before the per-question time runs out. refresh picks a random difficulty and word order,
 * hideOptions and SetPositions build the grid, and DisplayDots chains delayed callbacks to light
 * each letter; showOptions then swaps in the keypad and starts the timer. Key presses pass through
 * recallAdapter into correct, which adds 10 points and loops back to refresh, or into wrong, which
 * (like a timeout) ends in gameOver. The flags screen2_On, backpressed, IsDialogOpen, flag and
 * doubleDialog are shared by the lifecycle callbacks, the back dialog and the posted runnables, so
 * that pausing halts the right phase and resumes it later.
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
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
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
import java.util.Locale;
import java.util.Random;

/**
 * Only the clear button is routed through this class's onClick; each letter key gets its own
 * listener in add_keypad_row.
 */
public class Word3Activity extends Activity implements View.OnClickListener {
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";

    /**
     * Holds the letter of the latest key press, set by each key's listener just before
     * recallAdapter reads it. Being static, it is a single value shared by every instance of this
     * activity.
     */
    public static String add_letter;
    AdRequest adRequest;
    private Bundle bundle;
    private CountDownTimer countDownTimer;
    private SharedPreferences.Editor editor;
    private Typeface face_bold;
    private GridView gridDotsLetter;
    private GridView gridKeypad;
    private Button[] keypad_btn;
    private ProgressBar progressBar;
    private SharedPreferences sharedPreferences;
    private TableLayout tbKeypad;
    private TextView txtCorrectWord;
    private TextView txtScore;
    private TextView txtWord;
    private TextView txtdescription;
    boolean timerRunning;
    /**
     * Remaining time of the running CountDownTimer, updated on every tick. startTimer starts from
     * this value, so a stop and restart carries on where it left off. Its starting value of
     * 60001000 ms is about 16.7 hours, so the per-question check in onTick fires long before
     * onFinish would.
     */
    private long timeLeftInMillisceonds = 60001000;
    /**
     * Remaining time captured by showOptions when the answer phase of a question begins;
     * timeCounter minus the current remaining time is the time spent on that question.
     */
    private long timeCounter=60001000;

    /**
     * Delay in ms between lit letters while the word is shown; refresh sets it to 650, 600 or 550
     * by difficulty.
     */
    private int timeForQuestionDisplay = 2000;
    /**
     * Answer time per question in ms; refresh sets 14000 for every difficulty, giving the progress
     * bar a maximum of 14 one-second steps.
     */
    private int timeForOptionsDisplay = 3000;
    /**
     * Raised by 10 for each solved word, both in correct and in the clear-button path of onClick.
     */
    private int Score = 0;
    private ImageButton btnclear;
    private final String pref = "MyPref";
    private String mode = "";

    /**
     * Category number parsed from the intent. It chooses the themed button backgrounds through
     * CommonData and indexes mediumLocks when rating the final score, so it must be a valid index
     * into that resource array.
     */
    int position;
    private boolean canShowOptions;
    private MediaPlayer level_unlocked_music, gameover_music;
    Random random = new Random();
    /**
     * Word of the current question, set by hideOptions. Its length sets the path length in
     * SetPositions, the number of lit steps in DisplayDots and the typing limit in recallAdapter.
     */
    private String Selected_word="";
    /**
     * Each of the three lists holds 50 upper-case words: 4–5 letters for easy, 6–7 for medium and
     * 8–9 for hard. These match grid sides of 3, 4 and 5, so a word fills at most 5 of 9, 7 of 16
     * or 9 of 25 cells.
     */
    private String[] words_easy = {"BIRD", "FISH", "LION", "NUTS", "CARS", "MINT", "ROAD", "CONE", "MARS",

            "FOOD", "RAIN", "SCAN", "CAPE", "THEN", "NOUN", "TALE", "CITY", "FIVE", "ROCK", "LINE", "MAZE",

            "FLUX", "CRAZY", "DRILL", "PRESS", "TABLE", "CHALK", "JAZZY", "PIZZA", "JUMPY", "PHONE",

            "APRON", "CLAMS", "CLAIM", "LASER", "NOTES", "WATER", "BOARD", "PARTY", "WOUND", "LEVEL",

            "SPEED", "ROUTE", "QUICK", "MOUSE", "SNAKE", "LARGE", "INEPT", "OPERA", "REALM"};
    private String[] words_medium = {"DRIVER", "HAMMER", "PADDLE", "WRENCH", "SQUARE", "ROUTER", "EASTER", "GARDEN", "TULIPS",

            "ORCHID", "ROTUND", "FAMOUS", "SILENT", "DESIGN", "BUTTON", "SOUNDS", "SELECT", "VISUAL", "BUZZED", "ZIGZAG", "JINXED", "HACKED",

            "FROZEN", "PYJAMA", "QUAICH", "BUILDER", "WELCOME", "AUGMENT", "POPULAR", "WORRIED", "VIOLENT",

            "EFFECTS", "VICTORY", "PASSING", "JACUZZI", "BOWLING", "FURTHER", "LEADING", "ENGLISH", "JUKEBOX",

            "PUZZLES", "DAZZLED", "QUICKEN", "HIJACKS", "FRIENDS", "SPONSOR", "AMERICA", "SUBJECT", "MAHJONG", "COMMENT"};
    private String[] words_hard = {"FACEBOOK", "SCRABBLE", "SQUIRREL", "EMBEZZLE", "INTERNET", "FREEZING", "PANCAKES", "TOGETHER",

            "VEHICLES", "CAPTURED", "ASTEROID", "HOLIDAYS", "MILKYWAY", "REJECTED", "SCHUBERT", "LEMONADE",

            "SMOOTHIE", "CALENDAR", "QUAESTOR", "CORNELIA", "COMPUTER", "MERCEDES", "BUSHBABY", "CAPUCHIN", "BLIZZARD",

            "TELEPHONE", "PINTEREST", "PEPPERONI", "VINDICATE", "BLACKHOLE", "CELESTIAL", "BEHAVIOUR", "OPERATION",

            "SECLUSION", "AMSTERDAM", "BERNSTEIN", "TRAVELING", "ISOLATION", "ANIMATION","CHOCOLATE","CROSSWORD",

            "PATRICIAN", "ARMSTRONG", "ALFAROMEO", "AVALANCHE", "HURRICANE", "PAPARAZZI", "HORRIFIED", "OBNOXIOUS", "WIKIPEDIA"
    };

    /**
     * Indexes 0 to words.length-1 in shuffled order, giving the order in which words are drawn;
     * rebuilt and reshuffled on every refresh.
     */
    private ArrayList<Integer> positions;
    private String alphabets = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private String[] keypad_letters;
    /**
     * Copy of the list for the difficulty refresh chose for the current question.
     */
    private String[] words;
    /**
     * True while the keypad is showing (answer phase) and false while the grid is lit (memorising
     * phase). onPause, onResume and onBackPressed branch on it to decide whether to halt the timer
     * or the letter sequence.
     */
    private boolean screen2_On=false;

    /**
     * Next index into positions, wrapping to 0 after words.length draws. Because all three lists
     * have 50 entries, the index stays in range when refresh switches difficulty between
     * questions.
     */
    private int randomListPos=0;
    /**
     * Set when the activity pauses or the back dialog opens. A pending DisplayDots step that sees
     * it stores its position in lastDotPos and ends the chain instead of moving to the next
     * letter.
     */
    private boolean backpressed=false;
    /**
     * Step of the letter sequence to resume from after a pause or a cancelled back dialog.
     */
    private int lastDotPos=0;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    /**
     * Screen size in pixels, read in onCreate; init uses width to size the keys.
     */
    private int height = 0;
    private int width = 0;
    /**
     * Side of the square letter grid, 3, 4 or 5, set by refresh for each question.
     */
    private int len=0;
    /**
     * Set once the back dialog is shown or game over has run; it keeps onResume from restarting
     * the timer or the letter sequence behind them.
     */
    private boolean IsDialogOpen=false;
    /**
     * Set by gameOver; the delayed time-up runnable in startTimer checks it so that path does not
     * call gameOver again.
     */
    private boolean flag=false;
    /**
     * Set when the answer time runs out, so that gameOver shows the time-up title.
     */
    private boolean timeUp=false;
    /**
     * True in the last second of the answer time and after time-up. onBackPressed does nothing
     * while it is set, so the back dialog cannot open on top of the game-over flow.
     */
    private boolean doubleDialog=false;
    /**
     * Reads the category, builds the 26-key keypad, then calls init and refresh, which both need
     * the keys and layout views to exist. Both extras used here must be present: the category
     * arrives as a string and is parsed, so a non-numeric value throws NumberFormatException. The
     * mode read from "level" is overwritten by refresh, which draws its own difficulty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word3);

        face_bold = Typeface.createFromAsset(getAssets(),
                getResources()
                        .getString(R.string.font_style_bold));

        // Kept for later, since gameOver and onBackPressed look up the high-score key through
        // bundle.getString("Category").
        bundle = getIntent().getExtras();

        mode = bundle.getString("level");
        int category = Integer.parseInt(getIntent().getStringExtra("Category"));


        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground
                (category));


        // position must be set before add_keypad_row runs, because each key takes its background
        // from CommonData.getBackground(position).
        position = Integer.parseInt(getIntent().getStringExtra("Category"));
        
        flag=false;
        IsDialogOpen=false;
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;

        gridDotsLetter = (GridView) findViewById(R.id.gridDotsLetter);
        gridKeypad = (GridView) findViewById(R.id.gridKeypad);
        txtWord = (TextView) findViewById(R.id.txtWord);
        txtCorrectWord = (TextView) findViewById(R.id.txtCorrectWord);
        txtScore = (TextView) findViewById(R.id.txtScore);
        btnclear = (ImageButton) findViewById(R.id.btnclear);
        btnclear.setBackgroundResource(CommonData.getBackground
                (category));
        txtScore.setText("0");
        tbKeypad = (TableLayout) findViewById(R.id.tbKeypad);
        keypad_btn = new Button[26];
        // Key i gets letter i of alphabets, so key 0 is A and key 25 is Z; add_keypad_row also
        // uses i as the button's view id.
        keypad_letters = new String[26];        int k = 0;
        for (int i = 0; i < 26; i++) {            String s = "" + alphabets.charAt(k);
            keypad_letters[i] = s;
            k++;
        }
        // Ranges are half-open, so the rows hold keys 0–5, 6–11, 12–17, 18–22 and 23–25: 6, 6, 6,
        // 5 and 3 keys.
        add_keypad_row(0, 6);
        add_keypad_row(6, 12);
        add_keypad_row(12, 18);
        add_keypad_row(18, 23);
        add_keypad_row(23, 26);

        add_letter = "";
        // init sizes the keys made above and opens the preferences; refresh then draws the first
        // word and starts lighting its letters.
        init();
        refresh();
        canShowOptions = true;

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString
                (R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) findViewById(android.R.id.content));
        // Starts the ads SDK; nothing in this class waits for the completion callback.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adsLayout);


        FrameLayout fl_adplaceholder=findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        // Ad loading is delegated to the helper, and onResume, onPause and onDestroy forward the
        // lifecycle to it.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this,adsLayout,fl_adplaceholder);

        // This loop runs after the font crawler, so the keys end up with the bold face whatever
        // the crawler set on them.
        for(int i=0;i<keypad_btn.length;i++){
            keypad_btn[i].setTypeface(face_bold);
        }
    }

    /**
     * Opens the preference file, clears the pause state, and sizes the keypad, labels, back icon
     * and ad area by screen-size class. Key side is (width - margin)/6 so that six keys fit in a
     * row. For example, on an xlarge screen 1600 px wide each key is (1600 - 350)/6 = 208 px.
     * Large screens use (width - 200)/6, and all others use (width - 100)/6, e.g. 1080 px gives
     * 163 px.
     */
    private void init() {
        // Preferences must be open before gameOver or onBackPressed read and write the high score.
        sharedPreferences = getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        backpressed=false;
        lastDotPos=0;

        if ((getApplicationContext().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

            TableRow.LayoutParams params = new TableRow.LayoutParams((width - 350)/6, (width - 350)/6);
            params.setMargins(10, 10, 10, 10);
            // One LayoutParams object is shared by all 26 keys, so they all get the same size and
            // margins.
            for (int n = 0; n < keypad_btn.length; n++) {
                keypad_btn[n].setLayoutParams(params);
                keypad_btn[n].setTextSize(30);
            }

            ((TextView)findViewById(R.id.txtTimer)).setTextSize(39);

            ((TextView)findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView)findViewById(R.id.txtLives)).setTextSize(36);

            ((TextView)findViewById(R.id.lblScore)).setTextSize(26);
            ((TextView)findViewById(R.id.txtScore)).setTextSize(36);

            ((android.widget.ImageView)findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue
                    .COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());

            ((ImageView)findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue
                    .COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeParams.setMargins(0, 0, 0, 60);

            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue
                    .COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            // The ad container is pinned to the bottom of the parent with a fixed height of 160 dp
            // on xlarge screens.
            params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(params1);


        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

            TableRow.LayoutParams params = new TableRow.LayoutParams((width - 200)/6, (width - 200)/6);
            params.setMargins(8, 8, 8, 8);
            for (int n = 0; n < keypad_btn.length; n++) {
                keypad_btn[n].setLayoutParams(params);
                keypad_btn[n].setTextSize(25);
            }

            ((TextView)findViewById(R.id.txtTimer)).setTextSize(31);

            ((TextView)findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView)findViewById(R.id.txtLives)).setTextSize(30);

            ((TextView)findViewById(R.id.lblScore)).setTextSize(21);
            ((TextView)findViewById(R.id.txtScore)).setTextSize(30);

            ((android.widget.ImageView)findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue
                    .COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());

            ((android.widget.ImageView)findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue
                    .COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeParams.setMargins(0, 0, 0, 45);

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue
                    .COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics()));
            params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(params2);
        } else {

            TableRow.LayoutParams params = new TableRow.LayoutParams((width - 100)/6, (width - 100)/6);
            params.setMargins(5, 5, 5, 5);
            for (int n = 0; n < keypad_btn.length; n++) {
                keypad_btn[n].setLayoutParams(params);
                keypad_btn[n].setTextSize(15);
            }
        }

        // The on-screen back icon goes through the same handler as the device back key, including
        // its doubleDialog check.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
        // The clear button copies the first key's size, so it matches the keys in every screen
        // class; the input field takes the same height.
        btnclear.getLayoutParams().height = keypad_btn[0].getLayoutParams().height;
        btnclear.getLayoutParams().width = keypad_btn[0].getLayoutParams().width;

        txtWord.getLayoutParams().height = btnclear.getLayoutParams().height;
    }

    /**
     * Starts a new question. It shuffles the three mode names and takes the middle one, so each
     * question independently gets easy, medium or hard with equal chance. It loads that list, sets
     * the grid side len (3, 4 or 5) and the letter delay, and reshuffles the draw order.
     * hideOptions then builds the grid and starts showing it.
     */
    private void refresh() {

        ArrayList<String> modes = new ArrayList<String>();
        modes.add("easy");
        modes.add("medium");
        modes.add("hard");
        Collections.shuffle(modes);
        mode = modes.get(1);
        Log.e("mode is - ", "" + mode);
        positions = new ArrayList<Integer>();
        if (mode.equals("easy")) {
            timeForQuestionDisplay = 650;
            timeForOptionsDisplay = 14000;

            words = new String[words_easy.length];
            words = Arrays.copyOf(words_easy, words_easy.length);
            for (int i = 0; i < words_easy.length; i++) {
                positions.add(i);
            }
            len=3;

        } else if (mode.equals("medium")) {
            timeForQuestionDisplay = 600;
            timeForOptionsDisplay = 14000;

            words = new String[words_medium.length];
            words = Arrays.copyOf(words_medium, words_medium.length);
            for (int i = 0; i < words_medium.length; i++) {
                positions.add(i);
            }len=4;

        } else if (mode.equals("hard")) {
            timeForQuestionDisplay = 550;
            timeForOptionsDisplay = 14000;

            words = new String[words_hard.length];
            words = Arrays.copyOf(words_hard, words_hard.length);
            for (int i = 0; i < words_hard.length; i++) {
                positions.add(i);
            }len=5;

        }

        // The draw order is reshuffled on every question, while randomListPos carries on, so the
        // word picked is effectively random each time.
        Collections.shuffle(positions);


        // Cleared so the back dialog works again during the new question's memorising phase.
        doubleDialog=false;
        hideOptions();


    }

    /**
     * Builds a new CountDownTimer with 1 s ticks that runs from the remaining time. Each tick
     * computes elapsed time as timeCounter minus the remaining time. Once that exceeds
     * timeForOptionsDisplay, the question is lost: the timer stops, the keys lock, the answer is
     * shown, and gameOver runs 700 ms later unless flag is already set. Otherwise the progress bar
     * shows whole elapsed seconds. For example, with timeCounter 60001000 and 59995000 left, the
     * bar shows 6 of 14.
     */
    public void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                timeLeftInMillisceonds = millisUntilFinished;
                progressBar.setMax(timeForOptionsDisplay / 1000);
                // The comparison is strict. With timeCounter 60001000, the question ends on the
                // first tick whose remaining time is below 59987000, that is, more than 14 s into
                // the answer phase.
                if(timeLeftInMillisceonds <timeCounter-timeForOptionsDisplay){
                    doubleDialog=true;
                    progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);
                    if (timerRunning) {
                        stopTimer();
                    }
                    timeUp=true;
                    for (int i=0;i<26;i++){
                        keypad_btn[i].setClickable(false);
                    }
                    btnclear.setClickable(false);
                    txtCorrectWord.setVisibility(View.VISIBLE);
                    Handler handler= new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(flag==false){
                                gameOver();
                            }
                        }
                    },700);
                }else {
                    // When the bar already shows 13 of 14 (the last second), doubleDialog is
                    // raised to block the back dialog; on every earlier tick it is cleared.
                    if(progressBar.getProgress()== ((timeForOptionsDisplay/1000)-1)) {
                        doubleDialog=true;
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);
                    }else {
                        doubleDialog=false;
                        Log.e("progress...",""+progressBar.getProgress());
                        progressBar.setProgress((int)(timeCounter - timeLeftInMillisceonds) / 1000);
                    }
                }


            }


            // Reached only if the whole long countdown runs out during answer phases.
            @Override
            public void onFinish() {
                gameOver();
            }
        }.start();

        // Set after start and cleared by stopTimer; onPause and onResume rely on it to know
        // whether a timer is live.
        timerRunning = true;
    }


    /**
     * Ends the game. It marks flag, stops the timer, stores a new best score, builds the result
     * dialog with a rating emoji and sound, plays the sound and opens GameScoreActivity. The
     * rating compares Score with percentages of mediumLocks[position]: below the poor percentage
     * is poor, below good is good, below better is better, and anything else is best. For example,
     * if mediumLocks[position] were 200 and poor were 25, a score of 40 would fall under
     * 200*25/100 = 50 and rate poor.
     */
    private void gameOver() {

        doubleDialog=false;
        flag=true;
        stopTimer();

        final Integer[] easyLocks;
        final Integer[] mediumLocks;


        TypedArray easyLocksTypedArray = getResources().obtainTypedArray(R.array.easylocks);
        int numberOfEasylocks = easyLocksTypedArray.length();
        easyLocks = new Integer[numberOfEasylocks];

        for (int j = 0; j < numberOfEasylocks; j++) {
            easyLocks[j] = easyLocksTypedArray.getInteger(j, 0);
        }

        easyLocksTypedArray.recycle();


        for (int i1 = 0; i1 < easyLocks.length; i1++)
            Log.v("%%%%", "EasyLock id " + (i1) + " is " + easyLocks[i1]);


        // Integer values from the mediumlocks resource; the entry at position is the base for the
        // rating thresholds below.
        TypedArray mediumLocksTypedArray = getResources().obtainTypedArray(R.array.mediumlocks);
        int numberOfMediumlocks = mediumLocksTypedArray.length();
        mediumLocks = new Integer[numberOfMediumlocks];

        for (int k = 0; k < numberOfMediumlocks; k++) {
            mediumLocks[k] = mediumLocksTypedArray.getInteger(k, 0);
        }

        mediumLocksTypedArray.recycle();


        for (int i1 = 0; i1 < mediumLocks.length; i1++)
            Log.v("%%%%", "MediumLock id " + (i1) + " is " + mediumLocks[i1]);


        // The best score is stored under the category string from the extras, so each category
        // keeps its own. commit writes synchronously, so the values read back below for the dialog
        // text and the score intent already include this game.
        int c = sharedPreferences.getInt(bundle.getString("Category"),0);
        if(sharedPreferences.getInt(bundle.getString("Category"),0) <  Score) {
            editor.putInt(bundle.getString("Category"), Score);
            editor.commit();
        }

        final Dialog dialog = new Dialog(Word3Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable
                (new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // A language code containing "en" selects the English game-over layout; any other selects
        // the alternative layout.
        String lng = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", lng);
        if(lng.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        }else{
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your Score: " + Score);
        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " +
                sharedPreferences.getInt(bundle.getString("Category"),0));

        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground
                (position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground
                (position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground
                (position));

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString
                (R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));


        Integer[] emojiId = new Integer[1];

        if (timeUp){
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }
        // Multiplying before dividing by 100 keeps integer precision, e.g. 7*30/100 = 2, whereas
        // 7*(30/100) would be 0.
        if(Score < ((mediumLocks[position])*getResources().getInteger(R.integer.poor))/(100)){
            TypedArray poor_emoji = getResources().obtainTypedArray(R.array.poor_emoji);
            int numberOfpoor_emoji = poor_emoji.length();
            Integer[] poor_emojiid = new Integer[numberOfpoor_emoji];
            for (int j = 0; j < numberOfpoor_emoji; j++) {

                poor_emojiid[j] = poor_emoji.getResourceId(j, 0);
            }
            poor_emoji.recycle();
            // One emoji is chosen at random from the resource set for the rating band.
            emojiId[0]=poor_emojiid[new Random().nextInt(poor_emojiid.length)];

            gameover_music = MediaPlayer.create(Word3Activity.this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        }else if(Score < ((mediumLocks[position])*getResources().getInteger(R.integer.good))/(100)){
            TypedArray good_emoji = getResources().obtainTypedArray(R.array.good_emoji);
            int numbergood_emoji = good_emoji.length();
            Integer[] good_emojiid = new Integer[numbergood_emoji];
            for (int j = 0; j < numbergood_emoji; j++) {

                good_emojiid[j] = good_emoji.getResourceId(j, 0);
            }
            good_emoji.recycle();
            emojiId[0]=good_emojiid[new Random().nextInt(good_emojiid.length)];

            gameover_music = MediaPlayer.create(Word3Activity.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        }else if(Score < ((mediumLocks[position])*getResources().getInteger(R.integer.better))/(100)){
            TypedArray better_emoji = getResources().obtainTypedArray(R.array.better_emoji);
            int numberbetter_emoji = better_emoji.length();
            Integer[] better_emojiid = new Integer[numberbetter_emoji];
            for (int j = 0; j < numberbetter_emoji; j++) {

                better_emojiid[j] = better_emoji.getResourceId(j, 0);
            }
            better_emoji.recycle();
            emojiId[0]=better_emojiid[new Random().nextInt(better_emojiid.length)];

            gameover_music = MediaPlayer.create(Word3Activity.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        }else{
            TypedArray best_emoji = getResources().obtainTypedArray(R.array.best_emoji);
            int numberbest_emoji = best_emoji.length();
            Integer[] best_emojiid = new Integer[numberbest_emoji];
            for (int j = 0; j < numberbest_emoji; j++) {

                best_emojiid[j] = best_emoji.getResourceId(j, 0);
            }
            best_emoji.recycle();
            emojiId[0]=best_emojiid[new Random().nextInt(best_emojiid.length)];

            gameover_music = MediaPlayer.create(Word3Activity.this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }

        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emojiId[0]);



        // Home closes the dialog and this activity, returning to whatever screen is underneath.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Word3Activity.this.finish();
            }
        });


        // Back reopens GameTutorial with this activity's original extras, so it shows the same
        // category.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

                finish();
                Intent intent=new Intent(Word3Activity.this,GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);


            }
        });

        // Play Again starts a fresh instance of this activity with the same extras, which resets
        // every field.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

                finish();
                Intent intent=new Intent(Word3Activity.this,Word3Activity.class);
                intent.putExtras(getIntent().getExtras());
                Log.e("level",""+mode);

                startActivity(intent);
            }
        });

        // The dialog can only be left through its buttons, not by the back key or an outside
        // touch.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // The player releases itself when the sound finishes, since nothing else keeps a handle to
        // stop it.
        gameover_music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        gameover_music.start();
        // The score screen receives this game's score and the stored best, which the block above
        // may have just raised.
        Intent intent = new Intent(this, GameScoreActivity.class);
        Log.e("GameScore",""+Score);
        intent.putExtra("currentscore", Score);
        intent.putExtra("highscore",sharedPreferences.getInt(bundle.getString("Category"),0));
        startActivity(intent);
        // Keeps onResume from restarting the timer or letter sequence when the user comes back to
        // this activity.
        IsDialogOpen = true;
    }

    /**
     * Switches from the lit grid to the answer phase. Capturing timeCounter before startTimer
     * makes elapsed time start at zero for this question. Without it, the first tick would measure
     * against an earlier question's start and could end the round at once.
     */
    private void showOptions() {

        // Resets the input colour to black after the previous answer was coloured as correct or
        // wrong.
        txtWord.setTextColor(0xFF000000);
        screen2_On=true;

        timeCounter=timeLeftInMillisceonds;
        startTimer();
        progressBar.setMax(timeForOptionsDisplay / 1000);

        btnclear.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        gridDotsLetter.setVisibility(View.INVISIBLE);
        tbKeypad.setVisibility(View.VISIBLE);
        txtWord.setVisibility(View.VISIBLE);
        txtWord.setText("");
        // Routes the clear button to this class's onClick, where the last typed letter is removed.
        btnclear.setOnClickListener(this);
        canShowOptions = false;


    }

    /**
     * Creates keys begin to finish-1 in one centred row and adds the row to tbKeypad. Each key
     * gets its index as view id and the letter at that index. keypad_btn, keypad_letters,
     * face_bold, position and tbKeypad must all be set before this is called.
     */
    public void add_keypad_row(int begin, int finish) {
        TableRow tableRow = new TableRow(this);
        tableRow.setGravity(Gravity.CENTER);
        for (int i = begin; i < finish; i++) {
            keypad_btn[i] = new Button(this);
            keypad_btn[i].setId(i);
            keypad_btn[i].setTypeface(face_bold);
            keypad_btn[i].setTextColor(Color.WHITE);
            keypad_btn[i].setTypeface(keypad_btn[i].getTypeface(), Typeface.BOLD);

            keypad_btn[i].setText(keypad_letters[i]);
            keypad_btn[i].setBackgroundResource(CommonData.getBackground
                    (position));

            tableRow.addView(keypad_btn[i]);
            keypad_btn[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finds the pressed button by the id set above, which equals its key index,
                    // and stores its letter for recallAdapter.
                    add_letter = ((Button) findViewById(v.getId())).getText().toString();
                    recallAdapter();
                }
            });
        }
        tbKeypad.addView(tableRow);
    }


    /**
     * Returns to the memorising phase for the next word. It hides the answer views and draws the
     * next word from the shuffled order. It then lays the word on a fresh grid, fills the other
     * cells with letters, and starts lighting the word's cells from step 0.
     */
    private void hideOptions() {
        screen2_On=false;
        btnclear.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        gridDotsLetter.setVisibility(View.VISIBLE);
        tbKeypad.setVisibility(View.INVISIBLE);
        txtWord.setVisibility(View.INVISIBLE);
        txtCorrectWord.setVisibility(View.INVISIBLE);

        // txtCorrectWord is filled now but stays hidden until a wrong answer or timeout reveals
        // it.
        Selected_word=""+words[positions.get(randomListPos)];
        txtCorrectWord.setText(Selected_word);
        randomListPos++;
        if (randomListPos==words.length){
            randomListPos=0;
        }
        Log.e("SELECTED WORD: ",Selected_word);

        SetPositions();


        // grid_red refers to the same array as words_2D_red, so this loop fills that field. It
        // runs before the filler loop, so only cells holding a word letter are marked true.
        boolean[][] grid_red = null;
        grid_red = words_2D_red;
        for (int i = 0; i < len; i++) {
            for (int j = 0; j < len; j++) {
                if (words_2D[i][j] == null) {
                    grid_red[i][j] = false;
                } else {
                    grid_red[i][j] = true;
                }
            }
        }


        // Fill the empty cells with random letters that are not yet on the grid
        for (int i = 0; i < len; i++) {
            String tmp = "";
            for (int j = 0; j < len; j++) {
                if (words_2D[i][j] == null) {
                    // Picks an upper-case letter: 65 is 'A' in ASCII, plus 0 to 25.
                    String rand = "" + (char) (random.nextInt(26) + 65);

                    // is_validtn becomes true when the letter already appears anywhere in the
                    // grid, including filler placed earlier, and then j-- retries the same cell.
                    // So filler letters are distinct from each other and from the word; only the
                    // word's own repeated letters can appear twice. With at most 25 cells, an
                    // unused letter always exists.
                    boolean is_validtn = false;
                    for (int m = 0; m < len; m++) {
                        for (int p = 0; p < len; p++) {
                            if (words_2D[m][p] != null) {
                                if (words_2D[m][p].equals(rand)) {
                                    is_validtn = true;
                                }
                            }
                        }
                    }

                    if (!is_validtn) {
                        words_2D[i][j] = rand;
                        tmp += words_2D[i][j] + " ";
                    } else {
                        j--;
                    }
                } else {
                    tmp += words_2D[i][j] + " ";
                }
            }
            Log.e("AAAAA", tmp);
        }
        // Flattens the grid row by row, so cell (i, j) goes to index i*len + j.
        int index = 0;
        for (int i = 0; i < len; i++) {
            for (int j = 0; j < len; j++) {
                grid_letters[index] = words_2D[i][j];
                if (grid_red[i][j]) {
                    grid_red_letters[index] = true;
                } else {
                    grid_red_letters[index] = false;
                }
                index++;
            }
        }

        progressBar.setVisibility(View.INVISIBLE);
        // Setting the column count to len makes the flat list wrap back into the same square.
        gridDotsLetter.setNumColumns(len);
        // The grid is first shown with -1 in the highlight position; DisplayDots later rebuilds
        // the adapter with the flat index of each word cell in turn.
        Word3Adapter gridAdapter = new Word3Adapter(Word3Activity.this, grid_letters, -1,
                Word3Activity.this, position);
        gridDotsLetter.setAdapter(gridAdapter);

        DisplayDots(0);


    }

    /**
     * Flattened letters and word-cell flags, both in row-major order and len*len long, rebuilt by
     * SetPositions for every word.
     */
    private String[] grid_letters;
    private boolean[] grid_red_letters;
    /**
     * Letter grid indexed [row][col]; null marks an empty cell until filler is added.
     */
    private String[][] words_2D;
    private boolean[][] words_2D_red;
    /**
     * Row and column of each word letter in order; DisplayDots reads them to light the path.
     */
    private int word_rows[], word_cols[];

    // Places the selected word on the grid as a path of adjacent cells from a random start
    public void SetPositions() {
        // The walk steps up (0), left (1), down (2) or right (3). It only moves onto an empty cell
        // that still has an empty neighbour of its own, so the path rarely corners itself. Steps
        // off the grid edge are redrawn without counting. After more than 16 rejected steps for
        // one letter, the method calls itself to start over and then returns; because every array
        // is reallocated on each call, the new attempt starts from an empty grid.
        word_rows = new int[Selected_word.length()];
        word_cols = new int[Selected_word.length()];

        grid_letters = new String[len*len];
        grid_red_letters = new boolean[len*len];

        // The start cell is chosen uniformly from the whole grid.
        int i = random.nextInt(len);
        int j = random.nextInt(len);
        
        words_2D = new String[len][len];
        words_2D_red = new boolean[len][len];
        int k = 0;
        int a = 0;
        boolean isFound = false;
        int p = 0;
        // The p, q scan only locates the start cell (i, j). It would wrap p back to 0 after the
        // last row, but since i and j lie inside the grid, the first pass finds the cell.
        while (p < len) {
            for (int q = 0; q < len; q++) {
                if (i == p && j == q) {
                    words_2D[p ][q ] = "" + Selected_word.charAt(k);
                    k++;
                    word_rows[a] = p ;
                    word_cols[a] = q ;
                    a++;
                    int x = p, y = q ;
                    // l counts letters already placed; for "BIRD" the first letter goes at the
                    // start and this loop adds three more steps.
                    int l = k;
                    
                    while (l != Selected_word.length()) {
                        
                        boolean validtn = false;
                        // error_cnt is reset for each letter, so the limit of 16 applies per step,
                        // not per word.
                        int error_cnt = 0;
                        while (!validtn) {
                            int direction = random.nextInt(4);
                            if (direction == 0) {
                                // A step off the edge, e.g. moving up from row 0, just draws a new
                                // direction and does not count as an error.
                                if (x == 0) {
                                    continue;
                                }
                                if (words_2D[x - 1][y] != null || !checkSurrounding(x - 1, y, len)) {
                                    if (++error_cnt > 16) {
                                        SetPositions();
                                        return;
                                    }
                                    continue;
                                }
                                x = x - 1;
                            } else if (direction == 1) {
                                if (y == 0) {
                                    continue;
                                }
                                if (words_2D[x][y - 1] != null || !checkSurrounding(x, y - 1, len)) {
                                    if (++error_cnt > 16) {
                                        SetPositions();
                                        return;
                                    }
                                    continue;
                                }
                                y = y - 1;
                            } else if (direction == 2) {
                                if (x == len - 1) {
                                    continue;
                                }
                                if (words_2D[x + 1][y] != null || !checkSurrounding(x + 1, y, len)) {
                                    if (++error_cnt > 16) {
                                        SetPositions();
                                        return;
                                    }
                                    continue;
                                }
                                x = x + 1;
                            } else if (direction == 3) {
                                if (y == len - 1) {
                                    continue;
                                }
                                if (words_2D[x][y + 1] != null || !checkSurrounding(x, y + 1, len)) {
                                    if (++error_cnt > 16) {
                                        SetPositions();
                                        return;
                                    }
                                    continue;
                                }
                                y = y + 1;
                            } else {
                                continue;
                            }

                            validtn = true;
                        }

                        
                        
                        // Places the letter at the new cell and records its coordinates for
                        // DisplayDots.
                        words_2D[x][y] = "" + Selected_word.charAt(k);
                        Log.e("" + x, "" + y);
                        k++;
                        word_rows[a] = x;
                        word_cols[a] = y;
                        a++;
                        l++;
                        Log.e("LOOP: ",""+error_cnt);
                    }
                    isFound = true;
                }
                if (isFound) {
                    break;
                }
            }
            if(p == len -1)
                p= 0;
            else
                p++;
            if (isFound) {
                break;
            } 
        }
    }

    /**
     * Lights the word's letters one per timeForQuestionDisplay ms by chaining delayed runnables.
     * Step p finds the cell of letter p; after the delay it rebuilds the adapter with that cell's
     * flat index and schedules step p+1. After the last letter, one more delay passes before
     * showOptions. If backpressed is set when a step fires, the chain stops and stores p in
     * lastDotPos, so that onResume or the back dialog's cancel can restart from it.
     */
    public void DisplayDots(final int p) {


        if (p < Selected_word.length()) {

            char letter = Selected_word.charAt(p);
            boolean isFound = false;
            
            // The double loop only locates the cell (word_rows[p], word_cols[p]); words_2D.length
            // equals len.
            for (int i = 0; i < words_2D.length; i++) {
                for (int j = 0; j < words_2D.length; j++) {

                    if (i == word_rows[p] && j == word_cols[p]) {
                        // dotIndex is len*row + col + 1, and the adapter receives dotIndex - 1,
                        // the row-major index. For example, with len 4, row 2 and col 1, dotIndex
                        // is 10 and the adapter gets 9.
                        final int dotIndex = (words_2D.length * i) + j + 1;
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Word3Adapter gridAdapter = new Word3Adapter(Word3Activity.this, grid_letters, (dotIndex - 1),
                                        Word3Activity.this, position);
                                gridDotsLetter.setAdapter(gridAdapter);
                                if(!backpressed){
                                    DisplayDots(p+1);
                                }else{
                                    // Restarting with DisplayDots(p) lights letter p again and
                                    // then continues with the rest of the word.
                                    lastDotPos =p;
                                }
                            }
                        }, timeForQuestionDisplay);
                        isFound = true;
                        break;
                    }


                }
                if (isFound) {
                    break;
                }


            }

        } else if (p == Selected_word.length()) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // While paused at the end of the sequence, this records p in lastDotPos so the
                    // wait can resume from there.
                    if(backpressed) {
                        lastDotPos = p;
                    }else
                        showOptions();
                }
            }, timeForQuestionDisplay);
        }

    }
    // True if at least one neighbouring cell of (x, y) is still empty
    public boolean checkSurrounding(int x,int y,int len){
        // Each test checks the grid edge before indexing words_2D, so border cells never index
        // outside the array. The method returns false when every in-grid neighbour is filled, e.g.
        // a corner cell whose two neighbours are both taken.
        boolean isValid=false;

        if(!(x==0) && words_2D[x-1][y] == null){
            isValid=true;
        }
        if(!(y==0) && words_2D[x][y-1] == null){
            isValid=true;
        }
        if(!(x==len-1) && words_2D[x+1][y] == null){
            isValid=true;
        }
        if(!(y==len-1) && words_2D[x][y+1] == null){
            isValid=true;
        }
        return isValid;
    }
    private void stopTimer() {
        // Requires that startTimer has already created countDownTimer.
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Restarts whichever phase onPause halted: the answer timer (from the saved remaining time,
     * with timeCounter unchanged so the pause is not counted) or the letter sequence from
     * lastDotPos. IsDialogOpen keeps either from restarting while the back dialog is up or after
     * game over.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        if (!timerRunning&&screen2_On&& !IsDialogOpen) {
            startTimer();
        }
        if(!screen2_On&& !IsDialogOpen&&backpressed) {
            backpressed = false;
            DisplayDots(lastDotPos);
        }
    }

    /**
     * In the answer phase, stops the timer. In the memorising phase, sets backpressed so that the
     * next pending DisplayDots step records its position and stops.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        if (timerRunning&&screen2_On) {
            stopTimer();
        }
        if(!screen2_On) {
            backpressed=true;
        }
    }

    @Override
    public void onDestroy() {
        ads_bannerAndNativeBanner.adsOnDestroy();
        super.onDestroy();
    }
    /**
     * Halts the current phase and asks whether to leave; does nothing while doubleDialog is set.
     * The best score is saved first, so leaving keeps it. Yes returns to GameTutorial with the
     * same extras and records an incomplete-game analytics event. Cancel restarts the timer or
     * resumes the letter sequence from lastDotPos.
     */
    @Override
    public void onBackPressed() {
        if (!doubleDialog) {
            // Setting this during the memorising phase makes the pending DisplayDots step store
            // its position and stop while the dialog is open.
            backpressed = true;
            if (screen2_On) {
                stopTimer();
            }
            int c = sharedPreferences.getInt(bundle.getString("Category"), 0);
            if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
                editor.putInt(bundle.getString("Category"), Score);
                editor.commit();
            }
            final Dialog dialog = new Dialog(Word3Activity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable
                    (new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);

            dialog.findViewById(R.id.btnYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(CommonData.getBackground(position));

            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString
                    (R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    finish();
                    Intent intent = new Intent(Word3Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());

                    startActivity(intent);
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });

            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    if (screen2_On) {
                        // startTimer resumes from the saved remaining time with timeCounter
                        // unchanged, so the time spent in the dialog does not count against the
                        // answer.
                        startTimer();
                        IsDialogOpen = false;
                    } else {
                        IsDialogOpen = false;
                        DisplayDots(lastDotPos);
                    }
                    backpressed = false;
                }
            });

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            
            // The dialog is shown only while the activity is not finishing, and IsDialogOpen is
            // set only when it is actually shown.
            if(!isFinishing()) {
                dialog.show();
                IsDialogOpen=true;
            }
                        
        }
    }

    /**
     * Judges each key press. While the input is shorter than the word, the letter is appended, and
     * if that makes it equal to the word the second check calls correct. A full-length input is
     * judged only on the next press: equal goes to correct, otherwise wrong. For example, with the
     * word BIRD, typing D after BIR gives BIRD and is correct; after BIRX, any further key is
     * wrong. Until that press, the clear button can still fix the last letter.
     */
    public void recallAdapter() {


        if (txtWord.getText().toString().length() < Selected_word.length()) {

            txtWord.append(add_letter);

        } else if (txtWord.getText().toString().equals(Selected_word)) {
            Log.e("txttttttttt1", txtWord.getText().toString());
            correct();
        } else {
            wrong();
        }
        if (txtWord.getText().toString().length() == Selected_word.length()) {
            if (txtWord.getText().toString().equals(Selected_word)) {
                Log.e("txttttttttt2", txtWord.getText().toString());
                correct();
            }
        }

    }


    /**
     * Stops the timer, locks the keys and clear button, adds 10 points, and after 700 ms unlocks
     * them and calls refresh for the next word. The lock keeps presses during the delay from
     * reaching recallAdapter again.
     */
    private void correct() {
        stopTimer();

        txtWord.setTextColor(getResources().getColor(R.color.correct_text));

        for (int i=0;i<26;i++){
            keypad_btn[i].setClickable(false);
        }
        btnclear.setClickable(false);
        Score += 10;

        txtScore.setText("" + Score);

        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                for (int i=0;i<26;i++){
                    keypad_btn[i].setClickable(true);
                }
                btnclear.setClickable(true);
                refresh();
            }
        },700);
    }

    /**
     * Locks input, colours the answer as wrong, reveals the correct word and stops the timer, then
     * runs gameOver after 700 ms so the answer is visible first.
     */
    private void wrong() {
        for (int i=0;i<26;i++){
            keypad_btn[i].setClickable(false);
        }
        btnclear.setClickable(false);
        txtWord.setTextColor(getResources().getColor(R.color.wrong));
        txtCorrectWord.setVisibility(View.VISIBLE);
        stopTimer();
        Handler handler= new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gameOver();
            }
        },700);
    }


    /**
     * Handles the clear button, which drops the last typed letter; an empty input is left
     * unchanged. If the remaining text equals the word, it scores as correct does, but with a 500
     * ms delay before refresh.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnclear:
                String str = txtWord.getText().toString();
                if (str.length() > 0) {
                    str = str.substring(0, str.length() - 1);
                    txtWord.setText(str);
                    if (txtWord.getText().toString().equals(Selected_word)) {

                        Score += 10;
                        for (int i=0;i<26;i++){
                            keypad_btn[i].setClickable(false);
                        }
                        btnclear.setClickable(false);
                        txtWord.setTextColor(getResources().getColor(R.color.correct_text));

                        txtScore.setText("" + Score);
                        stopTimer();

                        Handler handler=new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                for (int i=0;i<26;i++){
                                    keypad_btn[i].setClickable(true);
                                }
                                btnclear.setClickable(true);
                                refresh();
                            }
                        },500);

                    }

                }break;


            default:
                break;
        }
    }
   
    /**
     * True only when an active network exists and reports itself connected; false when there is no
     * active network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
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

    /**
     * Builds the AdRequest stored in adRequest. When the stored "googleads_consent_np" flag is
     * false, it builds a default request. When the flag is true, it attaches the "npa" = "1" extra
     * through AdMobAdapter, the AdMob setting for non-personalised ads. An ad_pos of 1 then goes
     * on to Req_AdmobNative.
     */
    void Req_Admob(int ad_pos) {
        boolean b = sharedPreferences.getBoolean("googleads_consent_np", false);

        boolean temp = b;
        if (!temp) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_" + "P");

        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************" + "NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        if (ad_pos==1) {
            Req_AdmobNative();
        }
    }

    void Req_AdmobNative(){
    }

}
