/*
 * Runs a timed word-search round: a random level chooses a square letter grid and a word, the word
 * is written into the grid across or down from a random start cell, and the player must drag over
 * exactly its cells in order. refresh picks the level, word list and grid widths and marks where
 * the round's time window starts. startGame then builds the grid, the answer cells in pos1, the
 * adapter and the touch listener. One CountDownTimer, restarted from the remaining time after
 * every pause, measures each round against timeCounter and calls gameOver once about 16 seconds
 * pass. A correct drag adds 10 points and starts the next round; any other ending goes to
 * gameOver, which saves the high score and opens the score screen, while isDialogOpen keeps the
 * timer stopped whenever a dialog is up.
 */
package com.rendanix.games.mental.math.calculate.speed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Most fields are per-round state that startGame resets and that the touch listener, GridAdapter
 * and timer callbacks read and write, all on the main thread.
 */
public class Speed3Activity extends AppCompatActivity {

    TextView question, scoretext, countdownText;
    GridView gridView;
    /**
     * Word list of the current level, set by refresh to easy, medium or hard.
     */
    String[] s1;
    /**
     * Preference store "MyPref"; the best score is kept in it under the Category extra, and being
     * static it is shared by every instance of this activity.
     */
    static SharedPreferences prefs;
    Bundle bundle;
    /**
     * game is the Category extra used as the high-score key; s is the current target word in upper
     * case.
     */
    String game, s;
    /**
     * Value of timeLeftInMillisceonds when refresh last ran, so timeCounter minus the current
     * remaining time is the time spent in this round.
     */
    long timeCounter;
    char[] queCharacters;
    /**
     * rightAnswer is set only when every letter was hit in order with no stray cell; showAnswer
     * makes GridAdapter paint the answer cells; isDialogOpen stops lifecycle and focus callbacks
     * from restarting the timer.
     */
    boolean wrongAnswer, rightAnswer, timeOver, showAnswer, diagonal, isDialogOpen;
    boolean backpressed, timerRunning, nextLevel;
    /**
     * firstLetterWrong marks a drag that began off the word; gridTouch tells gameOver whether the
     * player touched the grid at all.
     */
    boolean firstLetterWrong, gridTouch, adapterReset;
    /**
     * Set when the round was already judged because the finger left the cells, so the later
     * ACTION_UP does not judge it again.
     */
    boolean actionUp;
    /**
     * Set during the last second of a round; onBackPressed then does nothing.
     */
    private boolean isGameEnding = false;
    /**
     * Last cell handled in the current drag, or -1; repeated MOVE events inside the same cell are
     * counted only once because of it.
     */
    private int mPosition = -1;
    private boolean mSelecting = false;

    int highScore;
    /**
     * Two candidate grid widths for the level; one is picked each round and the grid is that many
     * columns by that many rows.
     */
    int[] numOfColumnsOfGrid;
    int position, score = 0, highScoreCurrent;
    /**
     * length is how many leading entries of s1 may be drawn; totalLength counts every cell entered
     * in the drag, right or wrong.
     */
    int length, totalLength = 0;
    ArrayList<String> questionArray;
    ArrayList<Character> allAlphabets, gridAlphabets;
    /**
     * count is the number of letters matched so far and also the index in pos1 of the next
     * expected cell; tempCount stays 0 until the round is judged by leaving the grid.
     */
    int count = 0, tempCount = 0;
    /**
     * pos1 holds the answer cells in letter order; horizontalPosition and verticalPosition hold
     * the start cells from which the word fits across or down.
     */
    ArrayList<Integer> shuffleColumnNumber, firstCharPosition, horizontalPosition,
            verticalPosition, diagonalPosition, pos, pos1, finalPosition;
    /**
     * Maps a direction name to its list of possible start cells.
     */
    Map<String, ArrayList<Integer>> allPositions;
    public static boolean tempboolean;

    int screenHeight, screenWidth;
    DisplayMetrics displayMetrics;

    private ProgressBar progressBar;
    private CountDownTimer countDownTimer;
    private Random random;
    /**
     * Makes gameOver show the time-up title instead of the normal one.
     */
    private Boolean timeUp = false;
    private String level = "";
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    AdRequest adRequest;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    public SharedPreferences sharedPreferencesAds;
    public SharedPreferences.Editor editorAds;
    /**
     * Length of one round in milliseconds; it is 0 until the first refresh sets it to 16100.
     */
    private int timeForNumberDisplay;
    // Words to find, per level
    String[] easy = new String[]{"Found", "Aided", "Saved", "Coach", "Reach", "Field", "Spade",
            "Twice", "Grawp", "Theme", "Irony", "Usurp", "Belie", "Overt", "Deity", "Prose", "Reedy", "Alloy", "Odour", "Brawl"
            , "Laver", "Vaunt", "Vixen", "Elude", "Dodge", "Amity", "Nieve", "Farce", "Axiom", "Cheep", "Mapped",
            "Prompt", "Assess", "Return", "Enable", "Attain", "Lessen", "Splice", "Picnic", "Yogurt", "Moiety",
            "Abjore", "Acumen", "Plasma", "Vortex", "Winnow", "Jejune", "Chivvy", "Actual", "Chatty", "Dulcet", "Clamor",
            "Frieze", "Hubbub", "Impish", "Cliche", "Creole", "Accord", "Vilify", "Drudge",};
    /**
     * Like easy, whose first 30 entries have five letters and the rest six, the first 30 entries
     * here have seven letters and the rest eight.
     */
    String[] medium = new String[]{"Pioneer", "Augment", "Summary", "Success", "Consult", "Gratify", "Wistful", "Panaque",
            "Rainbow", "Wagtail", "Oxidize", "Mitosis", "Equinox", "Polymer", "Vacuous", "Polemic", "Finicky",
            "Distill", "Pontoon", "Palaver", "Junture", "Wheedle", "Incense", "Miasmic", "Flummox", "Spangle", "Confine"
            , "Cleanse", "Elysium", "Wrangle", "Engineer", "Attained", "Diagnose", "Jumprope", "Scabbers", "Manifest",
            "Broccoli", "Zucchini", "Diameter", "Tectonic", "Feckless", "Parabola", "Paradigm", "Humorous", "Quietude",
            "Concrete", "Protract", "Apophany", "Vigilant", "Innocous", "Affinity", "Insolent", "Flippant", "Ancestry",
            "Dystopia", "Frequent", "Decouple", "Penstock", "Libelous", "Revenant", "Manifest"};
    /**
     * The first 20 entries have ten letters and the rest eleven.
     */
    String[] hard = new String[]{"Illustrate", "Interceded", "Scrutinize", "Arbitrated", "Obsequious", "Lascivious", "Waterfowls",
            "Britannica", "Omnipotent", "Lugubrious", "Abstemious", "Auspicious", "Antebellum", "Bowdlerize", "Chromosome",
            "Evanescent", "Apocryphal", "Exuberance", "Sweltering", "Dilettante", "Perambulate", "Accommodate", "Incentivize",
            "Efficacious", "Blueberries", "Wholegrains", "Meritocracy", "Heliosphere", "Deleterious", "Enfranchise", "Approbatory",
            "Corporation", "Ignominious", "Concomitant", "Synchronous", "Continuance", "Tranquility", "Penultimate", "Regionalism",
            "Elucidation", "Catastrophe",};
    /**
     * Drag colours: yellow for a correct next cell, red for a wrong one.
     */
    private final int SELECTED_CELL_COLOR = Color.YELLOW;
    private final int SELECTED_CELL_COLOR_WRONG = Color.RED;
    private Rect rect;
    /**
     * Remaining time of the whole session countdown; every tick stores the value here, so
     * startTimer always resumes from where the last timer stopped.
     */
    private long timeLeftInMillisceonds = 60001000L;
    /**
     * Created in gameOver for the result sound and stopped in onPause if still playing.
     */
    private MediaPlayer gameover_music;
    private MediaPlayer level_unlocked_music;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed3);

        // Ad preferences; Req_Admob reads the consent flag from here.
        sharedPreferencesAds = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editorAds = sharedPreferencesAds.edit();
        // Launch extras; the back dialog sends its "CategorySelected" value to analytics.
        bundle = getIntent().getExtras();
        // Screen Resolution
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen height in pixels sizes the grid cells and the progress bar margins.
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        scoretext = (TextView) findViewById(R.id.txtScore);
        gridView = (GridView) findViewById(R.id.grid2);
        question = (TextView) findViewById(R.id.question);

        Intent returnIntent = getIntent();
        // refresh reassigns level at random before any code reads it.
        level = "hard";
        game = returnIntent.getExtras().getString("Category");

        // The Category extra parsed as a number; parseInt throws if it is not numeric, and the
        // value picks backgrounds and indexes the score-limit array in gameOver.
        position = Integer.parseInt(returnIntent.getExtras().getString("Category"));

        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        timeUp = false;
        random = new Random();

        prefs = getApplicationContext().getSharedPreferences("MyPref", 0);
        tempboolean = true;


        // The first tick is delivered on the main thread after onCreate returns, by which time
        // refresh has set timeCounter and timeForNumberDisplay; starting here also sets
        // timerRunning, so onResume does not start a second timer.
        startTimer();
        // Set high score as per mode level on shared preferences
        refresh();

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The first refresh set the maximum before it assigned timeForNumberDisplay, so the
        // maximum was 0; this call makes it 16100 / 1000 = 16 seconds.
        progressBar.setMax((timeForNumberDisplay / 1000));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins of 1% of screen height above and below, for example 19 pixels on a 1920-pixel
        // screen.
        params.setMargins(0, (int) (screenHeight * 0.01), 0, (int) (screenHeight * 0.01));
        params.addRule(RelativeLayout.BELOW, R.id.topLayout);

        progressBar.setLayoutParams(params);
        // Only xlarge and large screens get bigger header text and back icon (55 dp and 38 dp);
        // other sizes keep the layout's values.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(39);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(36);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(26);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(36);

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    55, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    55, getResources().getDisplayMetrics());
            question.setTextSize(36);

        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(33);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(30);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(21);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(30);

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    38, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    38, getResources().getDisplayMetrics());
            question.setTextSize(30);
        }


        checkHighScore();
        // startGame calls refresh again, so the level used by the first round can differ from the
        // one chosen a few lines above.
        startGame();

        // Change Font style
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        //******************Ad SDK initialize******************************

        MobileAds.initialize(Speed3Activity.this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });

        LinearLayout adslayout = (LinearLayout) findViewById(R.id.adslayoutq2);
        FrameLayout fl_nativePlaceHolder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        // Loads the native and banner ads into their placeholders; the same object handles the ad
        // pause, resume and destroy calls in the lifecycle methods.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(Speed3Activity.this, adslayout, fl_nativePlaceHolder);
    }


    /**
     * Builds one round from scratch: it resets the flags, picks a level and word, places the word,
     * fills the grid and attaches the listener that judges the drag.
     */
    public void startGame() {
        Log.e("******** ", "start game$$$$$$$$$$$$ ");
        isGameEnding = false;
        diagonal = false;
        count = 0;
        totalLength = 0;
        tempCount = 0;
        timeOver = false;
        nextLevel = false;
        rightAnswer = false;
        showAnswer = false;
        isDialogOpen = false;
        firstLetterWrong = false;
        wrongAnswer = false;
        gridTouch = false;
        actionUp = false;

        // score carries over from round to round; only a new instance of the activity starts it at
        // 0 again.
        scoretext.setText("" + score);

        // Picks a new level and sets timeCounter to the current remaining time, which starts this
        // round's 16.1-second window; for example, after 40 seconds of play timeCounter becomes
        // 59,961,000.
        refresh();

        questionArray = new ArrayList<String>();
        allAlphabets = new ArrayList<Character>();
        gridAlphabets = new ArrayList<Character>();
        shuffleColumnNumber = new ArrayList<Integer>();
        firstCharPosition = new ArrayList<Integer>();
        horizontalPosition = new ArrayList<Integer>();
        verticalPosition = new ArrayList<Integer>();
        diagonalPosition = new ArrayList<Integer>();
        finalPosition = new ArrayList<>();
        pos1 = new ArrayList<>();
        allPositions = new HashMap<>();

        for (char ch = 'A'; ch <= 'Z'; ch++) {
            allAlphabets.add(ch);
        }

        // The shuffled alphabet order is the order in which letters fill the grid cells.
        Collections.shuffle(allAlphabets);

        for (int i = 0; i < numOfColumnsOfGrid.length; i++) {
            shuffleColumnNumber.add(numOfColumnsOfGrid[i]);
        }

        Collections.shuffle(shuffleColumnNumber);

        // c is both the width and the height of the grid, for example 5 or 6 on easy.
        int c = shuffleColumnNumber.get(0);

        // On the smaller grid only the leading entries, whose length equals c, are used, so the
        // word always fits; for example, medium with c = 7 uses the first 30 seven-letter words,
        // while c = 8 uses the whole list of seven- and eight-letter words.
        if (level.equals("easy")) {
            if (c == 5) {
                length = 30;
            } else {
                length = s1.length;
            }
        } else if (level.equals("medium")) {
            if (c == 7) {
                length = 30;
            } else {
                length = s1.length;
            }
        } else if (level.equals("hard")) {
            if (c == 10) {
                length = 20;
            } else {
                length = s1.length;
            }
        }

        for (int i = 0; i < length; i++) {
            questionArray.add(s1[i]);
        }

        // Shuffling and taking the first entry gives a random word from the allowed range.
        Collections.shuffle(questionArray);

        s = questionArray.get(0).toUpperCase();

        queCharacters = s.toCharArray();

        // The prompt shows the word and the seconds allowed, 16100 / 1000 = 16.
        question.setText(getResources().getString(R.string.searchTxt1) + s + getResources().getString(R.string.searchTxt2) + ((timeForNumberDisplay / 1000)) + getResources().getString(R.string.searchTxt3));

        // Start cells from which the word fits horizontally in a row
        int horPos = c - s.length();
        int a = 0;
        // Collects, for each row, the start columns 0 to horPos; for example, with c = 6 and a
        // five-letter word horPos is 1, row 0 adds 0 and 1, a becomes 2, a-- gives 1 and adding 5
        // gives 6, the start of row 1, so the list is 0, 1, 6, 7, … 30, 31.
        for (int i = 0; i < c; i++) {
            for (int j = 0; j <= horPos; j++) {
                horizontalPosition.add(a++);
            }
            a--;
            a = a + (c - horPos);
        }

        // horPos now counts the rows a downward word can start in, c - length + 1.
        horPos++;

        // Every cell in those first rows is a valid start for a downward word; with c = 6 and five
        // letters that is cells 0 to 11.
        for (int i = 0; i < (c) * (horPos); i++) {
            verticalPosition.add(i);
        }

        allPositions.put("Horizontal", horizontalPosition);
        allPositions.put("Vertical", verticalPosition);

        // Only the two keys put above exist, so the direction is across or down with equal chance.
        List<String> arrangement = new ArrayList<String>(allPositions.keySet());
        Collections.shuffle(arrangement);

        String y = arrangement.get(0);

        ArrayList<Integer> positions = allPositions.get(arrangement.get(0));

        // Shuffling the chosen list and taking its first element gives a random start cell.
        Collections.shuffle(positions);

        finalPosition = positions;

        int position = finalPosition.get(0);

        for (int i = 0; i < finalPosition.size(); i++) {
        }

        int row = c;

        int k = 0;
        int j = 0;

        // Fills c*c cells by cycling through the shuffled alphabet, wrapping to index 0 at 26
        // while cells are still needed; with c = 5 one letter is left out, and with c = 6 the
        // first 10 letters appear twice, which is why touches are checked by cell and not only by
        // letter. Once j reaches c*c, k is no longer reset and climbs to c*c, which ends the loop.
        while (k < c * c) {
            if (k == 26 && j < c * c) {
                k = 0;
            }
            if (j < c * c) {
                gridAlphabets.add(allAlphabets.get(k));
            }
            k++;
            j++;

        }

        Map diagonalPositions = new HashMap();
        // Removing and re-inserting at the same index keeps the list at c*c entries and every
        // other cell in place; each written cell is recorded in pos1 in letter order, for example
        // start 8 going down on a 6-wide grid with five letters gives 8, 14, 20, 26, 32.
        for (int i = 0; i < queCharacters.length; i++) {
            gridAlphabets.remove(position);
            pos1.add(position);
            gridAlphabets.add(position, queCharacters[i]);

            if (y.equals("Horizontal")) {
                position++;
            } else if (y.equals("Vertical")) {
                position = position + row;
            }
            else if (y.equals("Diagonal")) {
                position = position + row + 1;
                diagonal = true;
            }
        }


        // The adapter draws directly from gridAlphabets; the column count makes the grid square.
        gridView.setAdapter(new GridAdapter(getApplicationContext(), Speed3Activity.this, gridAlphabets));
        gridView.setNumColumns(c);

        if (!isDialogOpen) {
            gridView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Any touch on the grid counts, so gameOver will not reveal the answer on its
                    // own afterwards.
                    gridTouch = true;
                    // Only DOWN, UP and MOVE are handled; every other action falls through to the
                    // final return true.
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_MOVE:

                            int x = (int) event.getX();
                            int y = (int) event.getY();


                            GridView gridview = (GridView) v;
                            // pointToPosition returns the adapter index of the cell under the
                            // finger, or INVALID_POSITION when the point is on no cell.
                            int position = gridview.pointToPosition(x, y);

                            Log.e("posssssss  " + position, "**********");
                            // The first time the finger leaves the cells, the drag ends and is
                            // judged; tempCount makes this happen once per round.
                            if (position == GridView.INVALID_POSITION && tempCount == 0) {
                                // First touch outside the grid ends the selection and evaluates it
                                tempCount = tempCount + 1;
                                showAnswer = true;
                                // A fresh adapter with showAnswer set redraws the grid with the
                                // answer cells in the correct colour.
                                gridView.setAdapter(new GridAdapter(getApplicationContext(), Speed3Activity.this, gridAlphabets));
                                // A win needs every letter hit in order (count), the rightAnswer
                                // flag, and no stray cells (totalLength); for example, five right
                                // cells plus one wrong cell give totalLength 6 for a five-letter
                                // word, which loses.
                                if (count == s.length() && rightAnswer && totalLength == s.length()) {
                                    Log.e("cccccc  " + count, "rightAnswer " + rightAnswer + "  s.length() " + s.length());
                                    if (!isDialogOpen) {
                                        // Adds 10 points and stops the clock; after 300 ms the
                                        // timer resumes from the remaining time and startGame's
                                        // refresh moves timeCounter, so the next round gets its
                                        // full window.
                                        score = score + 10;
                                        scoretext.setText("" + score);
                                        stopTimer();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.e("AAAA  ", "gamestarted111111");
                                                startTimer();
                                                startGame();
                                            }
                                        }, 300);
                                    }
                                } else {
                                    // Detaching the listener stops further touches from changing
                                    // the result before gameOver runs 500 ms later.
                                    gridView.setOnTouchListener(null);
                                    Log.e("AAAA  ", "game not started1111111");
                                    stopTimer();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            gameOver();
                                        }
                                    }, 500);
                                }
                                // Keeps the eventual ACTION_UP from judging the round a second
                                // time, as long as the finger does not enter a cell again.
                                actionUp = true;
                            } else {
                                actionUp = false;
                                if (count < s.length() && diagonal && position != pos1.get(count) && (position == pos1.get(count) - 1 || position == pos1.get(count) - c)) {
                                    position = pos1.get(count);
                                }

                                if (position != GridView.INVALID_POSITION) {
                                    // Stops a parent view from taking over the drag gesture, for
                                    // example to scroll.
                                    v.getParent().requestDisallowInterceptTouchEvent(true);

                                    // getChildAt counts visible children, so the adapter position
                                    // picks the touched cell view as long as cell 0 is the first
                                    // one shown.
                                    ViewGroup gridChild = (ViewGroup) gridview.getChildAt(position);
                                    ViewGroup relativeLayout = (ViewGroup) gridview.getChildAt(position);

                                    int index = 0;
                                    // Probes the cell view's children from index position
                                    // downward; getChildAt returns null past the last child, so
                                    // the loop stops at the highest existing child index not above
                                    // position.
                                    View child = relativeLayout.getChildAt(position);
                                    while (child == null) {
                                        index++;
                                        child = relativeLayout.getChildAt(position - index);
                                    }

                                    // The tag carries the letter of the touched grid cell, read
                                    // back just below as currentAlphabet.
                                    child.setTag(String.valueOf(gridAlphabets.get(position)));

                                    String currentAlphabet = child.getTag().toString();

                                    switch (event.getActionMasked()) {
                                        // DOWN is the first cell of the drag and starts the
                                        // selection state.
                                        case MotionEvent.ACTION_DOWN:
                                            mSelecting = true;
                                            mPosition = position;

                                            if (count < s.length()) {
                                                // Both the letter and the exact cell must match the
                                                // next expected one, so the same letter elsewhere in
                                                // the grid counts as wrong.
                                                if (currentAlphabet.equals(String.valueOf(s.charAt(count))) && position == pos1.get(count)) {
                                                    gridChild.setBackgroundColor(SELECTED_CELL_COLOR);
                                                    count++;
                                                    totalLength++;

                                                    if (count == s.length() && totalLength == s.length()) {
                                                        rightAnswer = true;
                                                    }
                                                    break;
                                                } else {
                                                    // A wrong cell still raises totalLength, which alone
                                                    // rules out a win; starting on a wrong cell also
                                                    // sets firstLetterWrong.
                                                    totalLength++;
                                                    if (count == 0) {
                                                        firstLetterWrong = true;
                                                    }
                                                    if (!diagonal) {
                                                        gridChild.setBackgroundColor(SELECTED_CELL_COLOR_WRONG);
                                                    } else {
                                                        Log.e("wrongAnswer  " + wrongAnswer + " count " + count, "s.length()s.length()  " + s.length() + " firstLetterWrong" + firstLetterWrong);

                                                        if (position == pos1.get(count) || position != pos1.get(count) - 1) {
                                                            if (position != pos1.get(count) - c) {
                                                                gridChild.setBackgroundColor(SELECTED_CELL_COLOR_WRONG);
                                                            }
                                                        }
                                                    }

                                                    child.setClickable(false);
                                                }
                                            }
                                            break;
                                        case MotionEvent.ACTION_MOVE:
                                            // Acts only when the finger enters a new cell, so each
                                            // cell is counted once per visit.
                                            if (mPosition != position) {
                                                mPosition = position;

                                                // Once every letter is matched, count equals the
                                                // word length and further cells are ignored rather
                                                // than counted as wrong.
                                                if (count < s.length()) {
                                                    if (currentAlphabet.equals(String.valueOf(s.charAt(count))) && position == pos1.get(count)) {
                                                        wrongAnswer = false;
                                                        // After a wrong first cell, later correct cells are
                                                        // painted red to show the drag cannot win.
                                                        if (firstLetterWrong) {
                                                            gridChild.setBackgroundColor(SELECTED_CELL_COLOR_WRONG);
                                                        } else {
                                                            gridChild.setBackgroundColor(SELECTED_CELL_COLOR);
                                                        }
                                                        count++;
                                                        totalLength++;

                                                        Log.e("wrongAnswer  " + wrongAnswer + " count " + count, "s.length()s.length()  " + s.length() + " firstLetterWrong" + firstLetterWrong);

                                                        // Completion counts as right only if the drag did
                                                        // not start wrong, did not end on a wrong cell, and
                                                        // entered no stray cells.
                                                        if (count == s.length() && !firstLetterWrong && !wrongAnswer && totalLength == s.length()) {
                                                            child.setClickable(false);
                                                            rightAnswer = true;
                                                        }
                                                        break;
                                                    } else {
                                                        // A later correct cell clears wrongAnswer again, but
                                                        // the raised totalLength still blocks the win.
                                                        totalLength++;
                                                        wrongAnswer = true;
                                                        if (!diagonal) {
                                                            gridChild.setBackgroundColor(SELECTED_CELL_COLOR_WRONG);
                                                        } else {
                                                            Log.e("wrongAnswer  " + wrongAnswer + " count " + count, "s.length()s.length()  " + s.length() + " firstLetterWrong" + firstLetterWrong);

                                                            if (position == pos1.get(count) || position != pos1.get(count) - 1) {
                                                                if (position != pos1.get(count) - c) {
                                                                    gridChild.setBackgroundColor(SELECTED_CELL_COLOR_WRONG);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            break;
                                        case MotionEvent.ACTION_CANCEL:
                                        case MotionEvent.ACTION_UP:
                                            // Lifting the finger ends the drag; removing the
                                            // listener allows one drag per round.
                                            mSelecting = false;
                                            mPosition = -1;
                                            gridView.setOnTouchListener(null);
                                            gridView.setClickable(false);
                                            gridChild.setClickable(false);

                                            // Skipped when the round was already judged because
                                            // the finger left the cells; otherwise the same win
                                            // and loss rules and delays apply here.
                                            if (!actionUp) {
                                                showAnswer = true;
                                                gridView.setAdapter(new GridAdapter(getApplicationContext(), Speed3Activity.this, gridAlphabets));
                                                if (count == s.length() && rightAnswer && totalLength == s.length()) {
                                                    if (!isDialogOpen) {
                                                        score = score + 10;
                                                        scoretext.setText("" + score);
                                                        stopTimer();
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Log.e("AAAA  ", "game started");
                                                                startTimer();
                                                                startGame();
                                                            }
                                                        }, 300);
                                                    }
                                                } else {
                                                    Log.e("AAAA  ", "game not started");
                                                    gridChild.setClickable(false);
                                                    gridView.setOnTouchListener(null);
                                                    child.setClickable(false);
                                                    stopTimer();
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            gameOver();
                                                        }
                                                    }, 500);
                                                }
                                            }
                                            break;
                                    }
                                    // Consuming the event keeps the grid from running its own
                                    // click and selection handling.
                                    return true;
                                }
                                // Reached when the finger is on no cell after the round was
                                // already judged, and just closes the selection state.
                                if (mSelecting) {
                                    mSelecting = false;
                                }
                            }
                            return true;
                    }
                    return true;
                }
            });

        } else {
            gridView.setOnTouchListener(null);
            gridView.setClickable(false);
        }

    }

    /**
     * Draws one letter per cell from the shared grid list and, while showAnswer is set, paints the
     * answer cells listed in pos1.
     */
    public class GridAdapter extends BaseAdapter {
        private Context context;
        private Activity activity;
        ArrayList<Character> alphabets;
        ViewHolder vholder;

        public GridAdapter(Context applicationContext, Activity s1, ArrayList<Character> gridAlphabets) {
            this.context = applicationContext;
            this.activity = s1;
            // Keeps a reference to the same list the activity fills, not a copy.
            this.alphabets = gridAlphabets;
        }

        @Override
        public int getCount() {
            // One item per grid cell, c*c in total.
            return alphabets.size();
        }

        @Override
        public Object getItem(int i) {
            return alphabets.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            if (!adapterReset) {
                pos = new ArrayList<Integer>();
            }

            // Inflates a cell only when there is no recycled view and caches its two views in the
            // holder, so recycled cells skip findViewById.
            if (view == null) {

                GridView.LayoutParams params = new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, GridView.LayoutParams.MATCH_PARENT);
                LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.speed3_gridlayout, null);
                vholder = new ViewHolder();
                vholder.tv = view.findViewById(R.id.gridtext);
                vholder.rootRelative = view.findViewById(R.id.rootRelative);


                view.setTag(vholder);

            } else {
                vholder = (ViewHolder) view.getTag();
            }

            vholder.tv.setVisibility(View.VISIBLE);
            vholder.tv.setText(String.valueOf(alphabets.get(i)));

            // Text size follows the screen size class: 30 on xlarge, 24 on large and 22 on
            // everything else.
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                vholder.tv.setTextSize(30);

            } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                vholder.tv.setTextSize(24);

            } else {
                vholder.tv.setTextSize(22);

            }

            // Cells are sized from screen height, smaller for the bigger grids; on a 1920-pixel
            // screen easy cells are 172 pixels, medium 124 and hard 86 by 88.
            if (level.equals("easy")) {
                vholder.tv.getLayoutParams().height = (int) (screenHeight * 0.09);
                vholder.tv.getLayoutParams().width = (int) (screenHeight * 0.09);
            } else if (level.equals("medium")) {
                vholder.tv.getLayoutParams().height = (int) (screenHeight * 0.065);
                vholder.tv.getLayoutParams().width = (int) (screenHeight * 0.065);
            } else if (level.equals("hard")) {
                vholder.tv.getLayoutParams().height = (int) (screenHeight * 0.045);
                vholder.tv.getLayoutParams().width = (int) (screenHeight * 0.046);
            }

            // Compares each cell index with every answer cell, so for a word of n letters this
            // check costs n comparisons per drawn cell.
            if (showAnswer) {
                for (int j = 0; j < pos1.size(); j++) {


                    if (i == pos1.get(j)) {
                        vholder.tv.setBackgroundColor(getResources().getColor(R.color.correct));
                        vholder.rootRelative.setBackgroundColor(getResources().getColor(R.color.correct));
                    }

                }
            }

            return view;


        }

        /**
         * Holds the cell's letter view and root layout so both can be recoloured without another
         * lookup.
         */
        private class ViewHolder {
            TextView tv;
            RelativeLayout rootRelative;
        }
    }

    /**
     * Writes only when the score beats the best loaded by refresh; for example, a stored 40 and a
     * score of 50 save 50 under the Category key.
     */
    void checkHighScore() {
        if (highScoreCurrent < score) {
            highScoreCurrent = score;
            prefs.edit().putInt(game, highScoreCurrent).apply();
        }
    }


    /**
     * Starts a round's setup: it marks the round's start time, picks a random level and loads that
     * level's grid widths, word list and stored best.
     */
    public void refresh() {
        // Taking the current remaining time as the round's reference point makes the timer measure
        // elapsed time from this call.
        timeCounter = timeLeftInMillisceonds;
        // This uses timeForNumberDisplay before the assignment below, so on the first call the
        // maximum is 0 and later calls give 16.
        progressBar.setMax(timeForNumberDisplay / 1000);


        List<String> list = new ArrayList<String>();
        list.add("easy");
        list.add("medium");
        list.add("hard");

        // Any fixed index of a uniform shuffle is uniform, so each of the three levels is equally
        // likely.
        Collections.shuffle(list);

        level = list.get(1);
        Log.e("mode is - ", "" + level);
        timeForNumberDisplay = 16100;
        // Reloads the stored best so checkHighScore compares against the saved value.
        highScoreCurrent = prefs.getInt(game, 0);

        // Each level brings two grid widths, one equal to its shortest word length and one a
        // column wider.
        if (level.equals("easy")) {
            numOfColumnsOfGrid = new int[]{5, 6};
            s1 = easy;
        } else if (level.equals("medium")) {
            numOfColumnsOfGrid = new int[]{7, 8};
            s1 = medium;
        } else if (level.equals("hard")) {
            numOfColumnsOfGrid = new int[]{10, 11};
            s1 = hard;
        }


    }

    /**
     * Creates a new 500 ms timer from the stored remaining time on each call, so stopping and
     * starting resumes the session clock instead of resetting it.
     */
    private void startTimer() {
        countDownTimer = new CountDownTimer((timeLeftInMillisceonds), 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Saving the remaining time is what lets the next startTimer resume from this
                // point.
                timeLeftInMillisceonds = millisUntilFinished;

                // Marks the last second of the round, elapsed time above 15,100 ms; for example,
                // with timeCounter 60,001,000 a remaining 59,985,500 gives 59,984,500, which is
                // below 59,984,900, so isGameEnding turns true.
                if (!isGameEnding && ((timeLeftInMillisceonds - 1000) < (timeCounter - timeForNumberDisplay))) {
                    isGameEnding = true;
                }

                // Once more than 16,100 ms of the round have passed, time is up; gameOver stops
                // this timer, so it runs once unless a dialog is open.
                if (timeLeftInMillisceonds < (timeCounter - timeForNumberDisplay)) {
                    // The cast applies before the division, so the bar shows whole seconds
                    // elapsed; 5,200 ms gives 5.
                    progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);
                    if (!isDialogOpen) {
                        timeUp = true;
                        gridView.setOnTouchListener(null);
                        gridView.setClickable(false);
                        gameOver();
                    }

                } else {
                    progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);
                }
            }

            @Override
            public void onFinish() {
                // Runs only when the whole session countdown reaches zero; it ends the game and
                // reveals the answer cells.
                timeUp = true;
                gridView.setOnTouchListener(null);
                gameOver();

                showAnswer = true;
                gridView.setAdapter(new GridAdapter(getApplicationContext(), Speed3Activity.this, gridAlphabets));
            }
        }.start();
        // Lets onResume, onPause and the focus callback know whether a timer needs starting or
        // stopping.
        timerRunning = true;
    }

    private void stopTimer() {
        // countDownTimer is set by the startTimer call in onCreate, so it exists by the time any
        // caller reaches this.
        countDownTimer.cancel();
        timerRunning = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        ads_bannerAndNativeBanner.adsOnResume();

        // After onCreate timerRunning is already true, so no second timer starts; after a pause
        // the timer resumes from the remaining time unless a dialog is showing.
        if (!timerRunning && !isDialogOpen) {
            startTimer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();

        // Stopping the timer here keeps round time from running while the activity is in the
        // background.
        if (timerRunning) {
            stopTimer();
        }

        // Stops the result sound or level-up sound if still playing when the activity leaves the
        // screen.
        if (gameover_music != null && gameover_music.isPlaying()) {
            gameover_music.stop();
        }
        if (level_unlocked_music != null && level_unlocked_music.isPlaying()) {
            level_unlocked_music.stop();
        }

    }

    @Override
    public void onBackPressed() {
        // Ignored during the last second of a round so the player cannot pause just before time
        // runs out.
        if (!isGameEnding) {
            // Saves a new best before the player might quit through the dialog.
            checkHighScore();
            backpressed = true;
            // The round clock stays stopped while the dialog is up, so time spent deciding does
            // not count.
            stopTimer();
            final Dialog dialog = new Dialog(Speed3Activity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);

            TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
            TextView btnNo = (TextView) dialog.findViewById(R.id.btnCancel);

            dialog.findViewById(R.id.relYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.relCancel).setBackgroundResource(CommonData.getBackground(position));

            // Change Font style
            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaving closes this activity and opens the tutorial screen with the same
                    // extras.
                    finish();
                    Intent intent = new Intent(Speed3Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    dialog.cancel();

                    // Records the game as left unfinished, using the CategorySelected extra from
                    // the launch intent.
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);

                }
            });

            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Staying resumes the clock from the remaining time; timeCounter is unchanged,
                    // so the same round continues.
                    startTimer();
                    dialog.cancel();
                    isDialogOpen = false;

                }
            });


            // The dialog can only be closed through its two buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The dialog is shown only while the activity is not finishing, and isDialogOpen then
            // blocks onResume and the focus callback from restarting the timer.
            if (!isFinishing()) {
                //show dialog
                dialog.show();
                isDialogOpen = true;
            }


        }
    }

    /**
     * Ends the game: it stops the clock, saves the best score, reveals the answer, builds the
     * result dialog with a rating emoji and sound from the score, and opens the score screen.
     */
    public void gameOver() {
        stopTimer();

        //******************Emojis Stuff**************************

        TypedArray imgs = getResources().obtainTypedArray(R.array.easylocks);
        final int length = imgs.length();
        Integer[] ids = new Integer[length];
        for (int i = 0; i < length; i++) {
            ids[i] = imgs.getInteger(i, 0);
        }
        imgs.recycle();
        for (int i = 0; i < length; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + ids[i]);
        }


        // Integer array indexed by the category number; the entry for this category is the base
        // for the score-rating limits below.
        TypedArray imgsmedium = getResources().obtainTypedArray(R.array.mediumlocks);
        final int lengthmedium = imgsmedium.length();
        Integer[] idsmedium = new Integer[lengthmedium];
        for (int i = 0; i < lengthmedium; i++) {
            idsmedium[i] = imgsmedium.getInteger(i, 0);
        }
        imgsmedium.recycle();
        for (int i = 0; i < lengthmedium; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + idsmedium[i]);
        }

        //**********************************************************

        Intent returnIntent = getIntent();
        String game = returnIntent.getExtras().getString("Category");
        prefs.getInt(game, 0);


        checkHighScore();
        // If the grid was never touched, the answer is revealed here; a judged drag has already
        // set showAnswer.
        if (!gridTouch) {
            showAnswer = true;
        }

        gridView.setAdapter(new GridAdapter(getApplicationContext(), Speed3Activity.this, gridAlphabets));
        final Dialog dialog = new Dialog(Speed3Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // Any language code containing "en" gets the first result layout; all others get the
        // alternative one.
        String langpref = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", langpref);

        if (langpref.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        TextView txtScore = (TextView) dialog.findViewById(R.id.txtScore);
        TextView txtHighScore = (TextView) dialog.findViewById(R.id.txtHighScore);
        TextView btnHome = (TextView) dialog.findViewById(R.id.btnHome);
        TextView btnPlayAgain = (TextView) dialog.findViewById(R.id.btnPlayAgain);
        final TextView btnBack = (TextView) dialog.findViewById(R.id.btnBack);

        dialog.findViewById(R.id.relHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        // Change Font style
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        // When time ran out, the title shows the time-up text instead of the layout's default.
        if (timeUp) {
            TextView lblGameOver = (TextView) dialog.findViewById(R.id.lblGameOver);
            lblGameOver.setText(getResources().getString(R.string.time_up));

        }

        highScore = highScoreCurrent;

        txtScore.setText(getResources().getString(R.string.score_dialog) + score);
        txtHighScore.setText(getResources().getString(R.string.highScoretext) + highScore);

        // Rating limits are percentages of the category base, using integer division; with a base
        // of, say, 200 and a poor value of 30 the limit is 60, and the good and better limits
        // below are computed the same way.
        int poor_goodLimit = idsmedium[position] * (getResources().getInteger(R.integer.poor)) / 100;
        int gamerating_image;

        if (score < poor_goodLimit) {

            TypedArray imgsforgood_bad = getResources().obtainTypedArray(R.array.poor_emoji);
            final int lengthforgood_bad = imgsforgood_bad.length();
            Integer[] idsforgood_bad = new Integer[lengthforgood_bad];
            for (int i = 0; i < lengthforgood_bad; i++) {
                idsforgood_bad[i] = imgsforgood_bad.getResourceId(i, 0);
            }
            imgsforgood_bad.recycle();


            //........................Poor.........................
            gamerating_image = idsforgood_bad[new Random().nextInt(idsforgood_bad.length)];
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);

        } else if (score < idsmedium[position] * (getResources().getInteger(R.integer.good)) / 100) {

            TypedArray imgsforgood = getResources().obtainTypedArray(R.array.good_emoji);
            final int lengthforgood = imgsforgood.length();
            Integer[] idsforgood = new Integer[lengthforgood];
            for (int i = 0; i < lengthforgood; i++) {
                idsforgood[i] = imgsforgood.getResourceId(i, 0);
            }
            imgsforgood.recycle();


            // Between the poor and good limits: a good emoji and the medium sound.
            gamerating_image = idsforgood[new Random().nextInt(idsforgood.length)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

            //........................Good.........................

        } else if (score < idsmedium[position] * (getResources().getInteger(R.integer.better)) / 100) {


            TypedArray imgsforbetter = getResources().obtainTypedArray(R.array.better_emoji);
            final int lengthforbetter = imgsforbetter.length();
            Integer[] idsforbetter = new Integer[lengthforbetter];
            for (int i = 0; i < lengthforbetter; i++) {
                idsforbetter[i] = imgsforbetter.getResourceId(i, 0);
            }
            imgsforbetter.recycle();

            // Between the good and better limits: a better emoji, also with the medium sound.
            gamerating_image = idsforbetter[new Random().nextInt(idsforbetter.length)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

            //........................Better.........................
        } else {

            TypedArray imgsforbest = getResources().obtainTypedArray(R.array.best_emoji);
            final int lengthforbest = imgsforbest.length();
            Integer[] idsforbest = new Integer[lengthforbest];
            for (int i = 0; i < lengthforbest; i++) {
                idsforbest[i] = imgsforbest.getResourceId(i, 0);
            }
            imgsforbest.recycle();

            // At or above the better limit: a best emoji and the good sound.
            gamerating_image = idsforbest[new Random().nextInt(idsforbest.length)];
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);

            //.............................Best...............................
        }

        ImageView poor_bad = (ImageView) dialog.findViewById(R.id.imgEmoji);
        poor_bad.setImageResource(gamerating_image);

        // Back closes the game and opens the tutorial screen with the same extras.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

                Intent intent = new Intent(Speed3Activity.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
                dialog.cancel();
            }
        });

        // Home closes the dialog and finishes this activity.
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

                finish();
            }
        });

        // Play again starts a fresh instance with the same extras, where score begins at 0 again.
        btnPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

                finish();
                isDialogOpen = false;

                Intent intent = new Intent(Speed3Activity.this, Speed3Activity.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });


        // The result dialog can only be closed through its buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        gameover_music.start();


        // The high score is read after checkHighScore has saved, so a new best from this game is
        // included.
        Intent iReload = new Intent(getApplicationContext(), GameScoreActivity.class);
        Log.e("GameScore", "Score " + score);
        iReload.putExtra("currentscore", score);
        iReload.putExtra("highscore", prefs.getInt(returnIntent.getExtras().getString("Category"), 0));
        startActivity(iReload);

        // Keeps onResume and the focus callback from restarting the timer after the game has
        // ended.
        isDialogOpen = true;

    }


    /**
     * Returns true only when an active network exists and reports connected; no active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Losing focus, for example when a dialog or system panel opens, pauses the round clock.
        if (!hasFocus) {
            Log.e("AAAA  ", "hasFocus " + hasFocus);
            Log.e("AAAA  ", "in if " + hasFocus);
            if (timerRunning) {
                stopTimer();
            }
        } else {
            Log.e("AAAA  ", "in else " + hasFocus);
            // Regaining focus resumes the clock only if it is stopped and no dialog is open.
            if (timerRunning == false && (isDialogOpen == false)) {
                startTimer();
            }
        }
    }


    void Req_Admob(int consenttype) {

        // Requests personalized ads unless the stored consent flag is true, in which case npa = 1
        // is added to ask for non-personalized ads.
        if (!sharedPreferencesAds.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");

        } else {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");

            Log.e("AAAAAAAA", "ADS********************NON_P");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                    .build();
        }
        // A consent type of 1 also triggers the native ad request.
        if (consenttype == 1)
            Req_AdmobNative();

    }

    void Req_AdmobNative() {
    }


}
