/*
 * Runs a timed anagram game: each round shows one word from a group of anagrams as draggable
 * letter tiles above an equal row of empty slots, and the player scores by dropping letters into
 * the slots so they spell a different word of the same group. onCreate calls init to bind views
 * and set a 26-second budget, then startTimer, then refresh to build the first round. The drop
 * listener checks the filled row, adds 10 points and, after half a second, calls refresh again
 * with the clock resuming where it stopped. A CountDownTimer ticks every 500 ms into updateTimer,
 * and when the label reads 0:00 gameOver saves the best score in SharedPreferences under the
 * Category extra and opens GameScoreActivity. onPause, onResume and onBackPressed stop and restart
 * the same timer, using timerRunning, IsDialogOpen and isGameEnding to decide when a restart is
 * allowed.
 */
package com.rendanix.games.mental.math.calculate.word;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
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
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class Word6Activity extends Activity {

    /**
     * Category index parsed from the intent in onCreate; it picks the header and button
     * backgrounds and indexes the mediumlocks array in gameOver, so it must lie inside that
     * array's range.
     */
    int position;
    /**
     * Last request built by Req_Admob.
     */
    AdRequest adRequest;
    /**
     * Parallel arrays of length word_len rebuilt by refresh: index i of the first holds the i-th
     * letter of the shown word, and index i of the second is the slot the player fills at the same
     * position.
     */
    private TextView[] textViews_word, textViews_anaword;
    /**
     * The word currently laid out as tiles, taken from randomStringArray at randomStringPos.
     */
    private String selectedWord = "";
    /**
     * Text of the tile most recently touched; MyClickListener sets it and the drop handler writes
     * it into the target slot, so the drag's clip data itself is never read.
     */
    private String letters = "";
    private int pos, width, height;
    /**
     * IsDialogOpen stops onResume from restarting the timer while a dialog is up or after game
     * over; timeUp makes the drop listener ignore drops once time ran out; isGameEnding is raised
     * in the last second and makes onBackPressed do nothing.
     */
    private boolean IsDialogOpen, timeUp, doubleDialog, isGameEnding;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Sound chosen for the game-over result; onDestroy releases it.
     */
    private MediaPlayer gameover_music, level_unlocked_music;

    private LinearLayout linWord, linAnaWord;
    private LinearLayout.LayoutParams params_words;

    //Timer vars
    private TextView countdownText;
    /**
     * Single countdown instance; startTimer cancels any previous one before replacing it, so two
     * timers never tick together.
     */
    private CountDownTimer countDownTimer;
    /**
     * True between startTimer and stopTimer; onResume and onPause read it to avoid starting or
     * stopping twice.
     */
    private boolean timerRunning;
    /**
     * Remaining time in ms, updated on every tick so a stopped timer can be restarted from the
     * same point; init replaces this starting value with 26000 before the first start.
     */
    private long timeLeftInMillisceonds = 61000;

    /**
     * Header score label, updated after each correct answer.
     */
    private TextView txtScore;
    private SharedPreferences sharedPreferences;

    /**
     * Editor for the high-score preferences; gameOver and onBackPressed write through it with
     * commit, which blocks until the value is stored.
     */
    private SharedPreferences.Editor editor;

    /**
     * Name of the SharedPreferences file that holds high scores keyed by the Category extra and
     * the ad consent flag read in Req_Admob.
     */
    private final String pref = "MyPref";
    /**
     * Points this session, increased by 10 for each correct anagram.
     */
    private int Score = 0;
    /**
     * Copy of the remaining time taken in refresh and written back just before the timer restarts
     * after a correct answer.
     */
    private long temp_time;

    /**
     * Difficulty of the current round; set from the level extra in onCreate but reassigned at
     * random on every refresh, and it drives the word lists, tile spacing and text size.
     */
    private String mode = "";
    /**
     * Anagram groups for the current difficulty; each array lists words made from the same
     * letters, and refresh clears and refills it every round with 30 groups per difficulty.
     */
    private List<String[]> word_sets = new ArrayList<String[]>();
    public Typeface face;

    /**
     * Chooses which word of a group is shown.
     */
    Random random = new Random();
    /**
     * Cursor into positions that advances one step per round and wraps to 0 after the last group.
     */
    private int randomListPos = 0;
    /**
     * Index within randomStringArray of the word shown; the answer check skips that entry so the
     * player must build another word.
     */
    private int randomStringPos = 0;
    private String[] randomStringArray;
    private int word_len = 0;
    /**
     * Indices 0 to word_sets.size()-1 in shuffled order, rebuilt and reshuffled on every refresh.
     */
    ArrayList<Integer> positions;

    /**
     * Sets up the round screen: applies the category background, loads the bold font, records the
     * screen width, starts the first round and loads ads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word6);

        mode = getIntent().getExtras().getString("level");

        // Category arrives as a String extra, so a non-numeric value makes parseInt throw
        // NumberFormatException and the activity fails to start.
        position = Integer.parseInt(getIntent().getStringExtra("Category"));
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));


        // Bold font applied to the tiles directly, because refresh creates them after init has
        // already run FontChangeCrawler over the layout.
        face = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_style_bold));

        IsDialogOpen = false;
        // Screen width in pixels is kept for refresh, which divides it among the tiles.
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;

        // init must come first: it sets the 26-second budget and finds linWord, linAnaWord and
        // countdownText, which startTimer and refresh use.
        init();
        startTimer();
        refresh();

        // The ad SDK is initialised with an empty callback, and the banner and native load below
        // is not sequenced after it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        LinearLayout ads = findViewById(R.id.adsLayout);
        FrameLayout placehold = findViewById(R.id.fl_adplaceholder);


        // Loads a native ad and a banner into adsLayout and the placeholder frame; the same helper
        // is paused, resumed and destroyed from the lifecycle callbacks.
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, ads , placehold);

    }


    //*** method to change word at any time ****
    private void refresh() {

        //************** Mode change after every correct answer  *******************

        ArrayList<String> modes = new ArrayList<>();
        // refresh builds one round: it picks a difficulty, refills word_sets, chooses a group and
        // a word from it, works out tile spacing and size from the screen class, and replaces both
        // rows with new views; it runs once from onCreate and again 500 ms after each correct
        // answer.
        modes.add("easy");
        modes.add("medium");
        modes.add("hard");

        // Shuffle the elements in the list
        Collections.shuffle(modes);

        // After the three names are shuffled the middle entry is taken, so each difficulty is
        // equally likely on every round and the level extra read in onCreate is replaced here.
        mode = modes.get(1);

        Log.e("mode is - ", "" + mode);

        // Each branch clears the list first so groups from an earlier round's difficulty never mix
        // in; easy groups hold 3 to 5 letter words.
        if (mode.equalsIgnoreCase("easy")) {

            word_sets.clear();

            word_sets.add(new String[]{"opt", "pot", "top"});
            word_sets.add(new String[]{"apt", "pat", "tap"});
            word_sets.add(new String[]{"ate", "eta", "eat", "tea"});
            word_sets.add(new String[]{"asp", "pas", "sap", "spa"});
            word_sets.add(new String[]{"are", "ear", "era"});

            word_sets.add(new String[]{"own", "won", "now"});
            word_sets.add(new String[]{"brag", "garb", "grab"});
            word_sets.add(new String[]{"acts", "cast", "cats", "scat"});
            word_sets.add(new String[]{"dear", "read", "dare"});
            word_sets.add(new String[]{"diet", "edit", "tide", "tied", "dite"});
            word_sets.add(new String[]{"disk", "skid", "kids"});
            word_sets.add(new String[]{"east", "eats", "seat", "teas", "sate"});
            word_sets.add(new String[]{"evil", "vile", "live", "veil"});
            word_sets.add(new String[]{"wolf", "fowl", "flow"});
            word_sets.add(new String[]{"art", "tar", "rat"});
            word_sets.add(new String[]{"nails", "slain", "snail"});
            word_sets.add(new String[]{"panel", "penal", "plane"});

            word_sets.add(new String[]{"loops", "pools", "sloop", "spool"});
            word_sets.add(new String[]{"mesa", "same", "seam"});
            word_sets.add(new String[]{"past", "spat", "taps", "pats"});
            word_sets.add(new String[]{"ascot", "coats", "tacos", "coast"});
            word_sets.add(new String[]{"aster", "rates", "stare", "taser", "tears"});

            word_sets.add(new String[]{"brad", "bard", "drab"});
            word_sets.add(new String[]{"laws", "slaw", "awls"});
            word_sets.add(new String[]{"arm", "mar", "ram"});
            word_sets.add(new String[]{"sue", "use"});
            word_sets.add(new String[]{"inks", "skin", "sink"});
            word_sets.add(new String[]{"kale", "lake", "leak"});
            word_sets.add(new String[]{"below", "elbow", "bowel"});
            word_sets.add(new String[]{"layer", "early", "relay"});

        }
        else if (mode.equalsIgnoreCase("medium")) {

            // Medium groups hold 6 or 7 letter words.
            word_sets.clear();
            word_sets.add(new String[]{"caller", "cellar", "recall"});
            word_sets.add(new String[]{"marine", "airmen", "remain"});
            word_sets.add(new String[]{"arrest", "rarest", "raters","starer"});
            word_sets.add(new String[]{"bluest", "bustle", "sublet","subtle","bluets"});
            word_sets.add(new String[]{"canter", "nectar", "recant","trance"});

            word_sets.add(new String[]{"carets", "caters", "caster","crates","reacts","recast","traces"});
            word_sets.add(new String[]{"corset", "escort", "sector"});
            word_sets.add(new String[]{"danger", "gander", "garden","ranged"});
            word_sets.add(new String[]{"daters", "trades", "stared","treads"});
            word_sets.add(new String[]{"dearth", "hatred", "thread"});

            word_sets.add(new String[]{"deigns", "design", "signed","singed"});
            word_sets.add(new String[]{"claimed", "decimal", "declaim","medical"});
            word_sets.add(new String[]{"darters", "retards", "starred","traders"});
            word_sets.add(new String[]{"drapes", "padres", "parsed","rasped","spared","spread"});
            word_sets.add(new String[]{"drawer", "redraw", "reward","warder","warred"});

            word_sets.add(new String[]{"palest", "pastel", "petals","plates","pleats","staple"});
            word_sets.add(new String[]{"parsley", "parleys", "players","replays","sparely"});
            word_sets.add(new String[]{"present", "repents", "serpent"});
            word_sets.add(new String[]{"pintos", "points", "pitons","piston"});
            word_sets.add(new String[]{"rattles", "starlet", "startle"});

            word_sets.add(new String[]{"whiter", "wither", "writhe"});
            word_sets.add(new String[]{"esprits", "persist", "spriest","sprites","stripes"});
            word_sets.add(new String[]{"observe", "obverse", "verbose"});
            word_sets.add(new String[]{"merits", "mister", "miters","remits","timers"});
            word_sets.add(new String[]{"enlist", "inlets", "listen","silent","tinsel"});

            word_sets.add(new String[]{"endive", "envied", "veined"});
            word_sets.add(new String[]{"lemons", "melons", "solemn"});
            word_sets.add(new String[]{"rescued", "secured","seducer"});
            word_sets.add(new String[]{"nicest", "insect", "incest"});
            word_sets.add(new String[]{"praised", "despair", "diapers"});
        }

        else if (mode.equalsIgnoreCase("hard")) {
            // Hard groups hold 8 or 9 letter words.
            word_sets.clear();
            word_sets.add(new String[]{"cheaters", "hectares", "teachers"});
            word_sets.add(new String[]{"auctioned", "cautioned", "education"});
            word_sets.add(new String[]{"calipers", "replicas", "spiracle"});
            word_sets.add(new String[]{"construe", "counters", "recounts","trounces"});
            word_sets.add(new String[]{"cratered", "retraced", "terraced"});

            word_sets.add(new String[]{"decanter", "cantered", "recanted"});
            word_sets.add(new String[]{"emigrants", "mastering", "streaming"});
            word_sets.add(new String[]{"lameness", "nameless", "salesman", "maleness"});
            word_sets.add(new String[]{"parroted", "predator", "prorated", "teardrop"});
            word_sets.add(new String[]{"gnarliest", "integrals", "triangles"});

            word_sets.add(new String[]{"estranges", "greatness", "sergeants"});
            word_sets.add(new String[]{"casserole", "escaroles"});
            word_sets.add(new String[]{"beastlier", "bleariest", "liberates"});
            word_sets.add(new String[]{"cattiness", "scantiest", "tacitness"});
            word_sets.add(new String[]{"repaints", "painters", "pantries", "pertains"});

            word_sets.add(new String[]{"restrain", "retrains", "strainer", "terrains", "trainers"});
            word_sets.add(new String[]{"thickets", "thickest", "thickset"});
            word_sets.add(new String[]{"countries", "cretinous", "neurotics"});
            word_sets.add(new String[]{"cratering", "retracing", "terracing"});
            word_sets.add(new String[]{"dissenter", "residents", "tiredness"});

            word_sets.add(new String[]{"arrogant", "tarragon"});
            word_sets.add(new String[]{"lessened", "needless"});
            word_sets.add(new String[]{"earthling", "haltering", "lathering"});
            word_sets.add(new String[]{"mutilates", "stimulate"});
            word_sets.add(new String[]{"respiring", "reprising", "springier"});

            word_sets.add(new String[]{"resident", "nerdiest", "inserted", "trendies"});
            word_sets.add(new String[]{"iterates", "teariest", "treatise", "treaties"});
            word_sets.add(new String[]{"rangiest", "ingrates", "angriest", "gantries"});
            word_sets.add(new String[]{"enlisting", "listening", "tinseling"});
            word_sets.add(new String[]{"cartesian", "ascertain", "sectarian"});

        }

        // A fresh shuffled index list is made every round, so positions.get(randomListPos) lands
        // on a random group even though randomListPos only steps forward.
        positions = new ArrayList<Integer>();

        for (int i = 0; i < word_sets.size(); i++)
            positions.add(i);

        // Shuffle the elements in the list
        Collections.shuffle(positions);

        // Saves the current remaining time; after a correct answer the handler writes it back, so
        // the countdown carries over between words rather than restarting.
        temp_time = timeLeftInMillisceonds;
        int default_space = 0;

        // Margin in pixels around every tile, smaller for longer words and larger on bigger
        // screens: easy, medium and hard use 18, 12 and 8 on xlarge screens, 12, 8 and 5 on large
        // ones, and 10, 5 and 3 otherwise.
        boolean xlargetablet = ((getApplicationContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);

        if (xlargetablet) {
            if (mode.equalsIgnoreCase("easy")) {
                default_space = 18;

            } else if (mode.equalsIgnoreCase("medium")) {
                default_space = 12;

            } else if (mode.equalsIgnoreCase("hard")) {
                default_space = 8;

            }
        }

        else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            if (mode.equalsIgnoreCase("easy")) {
                default_space = 12;

            } else if (mode.equalsIgnoreCase("medium")) {
                default_space = 8;

            } else if (mode.equalsIgnoreCase("hard")) {
                default_space = 5;

            }
        }
        else{
            if (mode.equalsIgnoreCase("easy")) {
                default_space = 10;

            } else if (mode.equalsIgnoreCase("medium")) {
                default_space = 5;

            } else if (mode.equalsIgnoreCase("hard")) {
                default_space = 3;

            }

        }

        //Return a random string from list of string array

        randomStringArray = new String[word_sets.get(positions.get(randomListPos)).length];
        // Takes the next group in shuffled order and advances the cursor, wrapping at the end of
        // the list.
        randomStringArray = word_sets.get(positions.get(randomListPos));
        randomListPos++;
        if (randomListPos == word_sets.size())
            randomListPos = 0;

        // Any word of the group may be shown; its length sets how many tiles and slots are
        // created.
        randomStringPos = random.nextInt(randomStringArray.length);
        word_len = randomStringArray[randomStringPos].length();

        textViews_word = new TextView[word_len];
        textViews_anaword = new TextView[word_len];


        selectedWord = randomStringArray[randomStringPos];
        // Tile side length is the screen width minus the left and right margins of every tile,
        // split evenly. For a 6-letter medium word on a normal screen 1080 px wide, (1080 -
        // 6*5*2)/6 = 170, and six 170 px tiles plus 10 px of margin each fill exactly 1080.
        int size = (width - (selectedWord.length() * default_space * 2)) / selectedWord.length();

        // Tiles and slots from the previous round are removed before the new ones are added.
        linWord.removeAllViews();
        linAnaWord.removeAllViews();

        int x;
        // Letter size in sp, chosen by the same screen class and difficulty as the spacing; any
        // mode other than easy or medium takes the smallest size for that screen class.
        xlargetablet = ((getApplicationContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);

        if (xlargetablet) {
            if (mode.equalsIgnoreCase("easy")) {
                x = 70;
            } else if (mode.equalsIgnoreCase("medium")) {
                x = 45;
            } else {
                x = 40;
            }
        }
        else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            if (mode.equalsIgnoreCase("easy")) {
                x = 50;
            } else if (mode.equalsIgnoreCase("medium")) {
                x = 45;
            } else {
                x = 35;
            }
        }
        else{
            if (mode.equalsIgnoreCase("easy")) {
                x = 30;
            } else if (mode.equalsIgnoreCase("medium")) {
                x = 25;
            } else {
                x = 20;
            }

        }

        // Builds tile i and slot i together so both rows share the same LayoutParams and line up
        // column by column.
        for (int i = 0; i < textViews_word.length; i++)
        {

            //Add source letter textview
            textViews_word[i] = new TextView(this);
            textViews_word[i].setText("" + selectedWord.charAt(i));
            // Source tiles get ids 0 to word_len-1 and slots get word_len to 2*word_len-1, which
            // the drop and click handlers pass back to findViewById to reach the view.
            textViews_word[i].setId(i);
            textViews_word[i].setTextSize(x);
            textViews_word[i].setTextColor(Color.BLACK);
            textViews_word[i].setTypeface(face);
            // The tag carries the letter that becomes the drag's clip text.
            textViews_word[i].setTag("" + selectedWord.charAt(i));
            textViews_word[i].setGravity(Gravity.CENTER);

            //Add empty target textview
            textViews_anaword[i] = new TextView(this);
            textViews_anaword[i].setText("");
            textViews_anaword[i].setId(textViews_word.length + i);
            textViews_anaword[i].setTextSize(x);
            textViews_anaword[i].setTextColor(Color.BLACK);
            textViews_word[i].setTypeface(face);

            // Empty slots show a border so they stay visible before any letter is dropped.
            textViews_anaword[i].setBackgroundResource(R.drawable.textview_border);
            textViews_anaword[i].setGravity(Gravity.CENTER);

            params_words = new LinearLayout.LayoutParams(size, size);
            params_words.setMargins(default_space, default_space, default_space, default_space);
            params_words.gravity = Gravity.CENTER;
            textViews_word[i].setLayoutParams(params_words);
            linWord.addView(textViews_word[i], params_words);

            textViews_anaword[i].setLayoutParams(params_words);
            linAnaWord.addView(textViews_anaword[i]);

            // Touching a source tile starts a drag; tiles are never removed, so one letter can be
            // dropped into several slots.
            textViews_word[i].setOnTouchListener(new MyClickListener());

            // Only slots accept drops; their listener writes the dragged letter and checks the
            // answer.
            textViews_anaword[i].setOnDragListener(new MyDragListener());

            // Tapping a slot clears it so the player can replace a letter.
            textViews_anaword[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextView tv = (TextView) findViewById(view.getId());
                    tv.setText("");
                }
            });
        }

    }

    /**
     * Sets the round time, binds the preferences and the views that refresh and the timer use, and
     * enlarges the header texts, back button and ad area on large and xlarge screens.
     */
    private void init() {

        // Replaces the 61000 field default before startTimer reads it.
        timeLeftInMillisceonds = 26000;


        // Mode 0 is MODE_PRIVATE.
        sharedPreferences = getSharedPreferences(pref, 0);
        editor = sharedPreferences.edit();

        txtScore = (TextView) findViewById(R.id.txtScore);

        linWord = (LinearLayout) findViewById(R.id.linWord);
        linAnaWord = (LinearLayout) findViewById(R.id.linAnaWord);
        countdownText = (TextView) findViewById(R.id.txtTimer);

        // Screen class checks use the size bits of screenLayout; normal and small screens keep the
        // sizes from the layout file.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

            ((TextView) findViewById(R.id.txtTimer)).setTextSize(39);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(36);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(26);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(36);

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            para.setMargins(0, 0, 0, 60);

            // The ad container is pinned to the bottom with a fixed height of 160 dp on xlarge
            // screens and 115 dp on large ones.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(layoutParams);

        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE) {

            ((TextView) findViewById(R.id.txtTimer)).setTextSize(31);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(30);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(21);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(30);

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            para.setMargins(0, 0, 0, 45);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics()));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(layoutParams);

        }

        // The on-screen back arrow goes through onBackPressed so it gets the same confirmation
        // dialog and timer handling.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Replaces the fonts of every view under the content root present now; tiles added later
        // by refresh are not reached and get their typeface directly.
        FontChangeCrawler fontChanger = new FontChangeCrawler(this.getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));


    }

    /**
     * Counts down from timeLeftInMillisceonds with a tick every 500 ms; because each tick stores
     * the remaining time, stopTimer followed by startTimer resumes instead of restarting.
     */
    private void startTimer() {
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();

                // In the final second the game is marked as ending, which makes onBackPressed
                // ignore the back key from then on.
                if (!isGameEnding && timeLeftInMillisceonds <= 1000) {
                    isGameEnding = true;
                }

                // Game over is driven by the displayed text rather than onFinish: updateTimer
                // writes 0:00 once less than one second remains, for example 700 ms gives 0
                // minutes and 0 seconds.
                if (countdownText.getText().toString().equals("0:00")) {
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
     * Ends the session: stops the timer, stores a new high score, builds a game-over dialog whose
     * emoji and sound depend on how the score compares with the category's mediumlocks value,
     * plays the sound and opens GameScoreActivity with the current and best scores.
     */
    @SuppressLint("CutPasteId")
    private void gameOver() {

        doubleDialog = false;

        Bundle bundle = getIntent().getExtras();

        stopTimer();

        // Both lock arrays are read from resources; the easy values are only logged, while
        // mediumLocks supplies the score thresholds below.
        TypedArray easy_locks = getResources().obtainTypedArray(R.array.easylocks);
        final int sizeEasyLock = easy_locks.length();
        Integer[] easyLocks = new Integer[sizeEasyLock];
        for (int i = 0; i < sizeEasyLock; i++) {
            easyLocks[i] = easy_locks.getInteger(i, 0);
        }
        easy_locks.recycle();

        for (int i = 0; i < sizeEasyLock; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easyLocks[i]);
        }

        TypedArray medium_locks = getResources().obtainTypedArray(R.array.mediumlocks);
        final int sizeMediumLock = medium_locks.length();
        Integer[] mediumLocks = new Integer[sizeMediumLock];
        for (int i = 0; i < sizeMediumLock; i++) {
            mediumLocks[i] = medium_locks.getInteger(i, 0);
        }
        medium_locks.recycle();

        for (int i = 0; i < sizeMediumLock; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumLocks[i]);
        }

        // High scores are keyed by the raw Category extra string; the stored value is replaced
        // only when the new score is strictly higher, so a tie leaves it untouched.
        int previousMaxScore = sharedPreferences.getInt(bundle.getString("Category"), 0);
        int highScore = sharedPreferences.getInt(bundle.getString("Category"), 0);

        if (highScore < Score) {
            editor.putInt(bundle.getString("Category"), Score);
            editor.commit();
        }

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final String lang = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", lang);

        // Any language code containing en gets the first layout; all others get the alternate one.
        if (lang.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        final TextView txtScore = (TextView) dialog.findViewById(R.id.txtScore);
        txtScore.setText("Your Score: " + Score);

        final TextView txtHighScore = (TextView) dialog.findViewById(R.id.txtHighScore);
        txtHighScore.setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));

        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        FontChangeCrawler fontChanger = new FontChangeCrawler(this.getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        // When time ran out the heading switches to the time-up string.
        if (timeUp)
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));

        Integer imgId;

        // Rating bands are percentages of mediumLocks[position], computed with integer math,
        // multiplying first and then dividing by 100. With a threshold of 200 and a poor value of
        // 40, a score below 80 takes this branch; each later branch is reached only when the score
        // is at or above the previous cut-off.
        if (Score < mediumLocks[position] * getResources().getInteger(R.integer.poor) / 100) {

            TypedArray gif_poor = getResources().obtainTypedArray(R.array.poor_emoji);
            final int sizeGif = gif_poor.length();
            Integer[] gif_Id = new Integer[sizeGif];
            for (int i = 0; i < sizeGif; i++) {
                gif_Id[i] = gif_poor.getResourceId(i, 0);
            }
            gif_poor.recycle();

            // One emoji is picked at random from the band's resource array; an empty array would
            // make nextInt throw.
            Random gen = new Random();
            int pos = gen.nextInt(sizeGif);

            imgId = gif_Id[pos];

            // Each band keeps its MediaPlayer in gameover_music so onDestroy can release it.
            gameover_music = MediaPlayer.create(Word6Activity.this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);

        } else if (Score < mediumLocks[position] * getResources().getInteger(R.integer.good) / 100) {

            TypedArray emoji_medium = getResources().obtainTypedArray(R.array.good_emoji);
            final int sizeEmoji = emoji_medium.length();
            Integer[] Emoji_Id = new Integer[sizeEmoji];
            for (int i = 0; i < sizeEmoji; i++) {
                Emoji_Id[i] = emoji_medium.getResourceId(i, 0);
            }
            emoji_medium.recycle();

            Random gen = new Random();
            int pos = gen.nextInt(sizeEmoji);

            imgId = Emoji_Id[pos];

            gameover_music = MediaPlayer.create(Word6Activity.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else if (Score < mediumLocks[position] * getResources().getInteger(R.integer.better) / 100) {

            TypedArray emoji_medium = getResources().obtainTypedArray(R.array.better_emoji);
            final int sizeEmoji = emoji_medium.length();
            Integer[] Emoji_Id = new Integer[sizeEmoji];
            for (int i = 0; i < sizeEmoji; i++) {
                Emoji_Id[i] = emoji_medium.getResourceId(i, 0);
            }
            emoji_medium.recycle();

            Random gen = new Random();
            int pos = gen.nextInt(sizeEmoji);

            imgId = Emoji_Id[pos];

            gameover_music = MediaPlayer.create(Word6Activity.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else {

            TypedArray emoji_excellent = getResources().obtainTypedArray(R.array.best_emoji);
            final int sizeEmoji = emoji_excellent.length();
            Integer[] Emoji_Id = new Integer[sizeEmoji];
            for (int i = 0; i < sizeEmoji; i++) {
                Emoji_Id[i] = emoji_excellent.getResourceId(i, 0);
            }
            emoji_excellent.recycle();

            Random gen = new Random();
            int pos = gen.nextInt(sizeEmoji);

            imgId = Emoji_Id[pos];

            gameover_music = MediaPlayer.create(Word6Activity.this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);

        }

        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(imgId);

        // Home closes the activity; Back also opens GameTutorial with the same extras; Play Again
        // starts a fresh Word6Activity with the same extras.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                finish();
            }
        });

        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(Word6Activity.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);

            }
        });

        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(Word6Activity.this, Word6Activity.class);
                intent.putExtras(getIntent().getExtras());
                Log.e("level", mode);
                startActivity(intent);
            }
        });

        // The dialog cannot be dismissed by the back key or outside taps, only by its buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        gameover_music.start();

        // The highscore extra is read after the possible write above, so it already holds this
        // session's score when that score is a new best.
        Intent i_intent = new Intent(Word6Activity.this, GameScoreActivity.class);
        Log.e("GameScore", "" + Score);
        i_intent.putExtra("currentscore", Score);
        i_intent.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(i_intent);

        // Marks a dialog as open so onResume, on returning here, does not restart the timer.
        IsDialogOpen = true;
    }

    /**
     * Cancels the countdown but leaves timeLeftInMillisceonds as it was, so startTimer resumes
     * from there.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Formats the remaining time as m:ss; 25400 ms gives 0 minutes and 25400 % 60000 / 1000 = 25
     * seconds, shown as 0:25, and 3700 ms shows as 0:03 because of the zero padding. The long is
     * cast to int before dividing.
     */
    private void updateTimer() {
        int minutes = (int) timeLeftInMillisceonds / 60000;
        int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;

        String timeLeftText;
        timeLeftText = "" + minutes;
        timeLeftText += ":";
        if (seconds < 10) timeLeftText += "0";
        timeLeftText += seconds;

        countdownText.setText(timeLeftText);
    }

    /**
     * Restarts the countdown after a pause only if it is not already running and no dialog is
     * open, so the game-over state and the back confirmation stay frozen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();

        if (!timerRunning && !IsDialogOpen) startTimer();
    }

    /**
     * Pausing always freezes the countdown; the remaining time is kept for onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        if (timerRunning) stopTimer();
    }

    /**
     * Releases the game-over sound if one was created, before calling super.
     */
    @Override
    public void onDestroy() {
        ads_bannerAndNativeBanner.adsOnDestroy();
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }
        super.onDestroy();
    }

    /**
     * During play, stops the timer, saves a higher score and asks for confirmation instead of
     * closing; once isGameEnding is set in the last second the key is ignored and the activity
     * stays open.
     */
    @Override
    public void onBackPressed() {

        final Bundle bundle = getIntent().getExtras();

        if (!isGameEnding) {
            stopTimer();
            int highScore = sharedPreferences.getInt(bundle.getString("Category"), 0);

            if (highScore < Score) {
                editor.putInt(bundle.getString("Category"), Score);
                editor.commit();
            }

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setContentView(R.layout.custom_alert_dialog);

            dialog.findViewById(R.id.btnYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(CommonData.getBackground(position));

            FontChangeCrawler fontChanger = new FontChangeCrawler(this.getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            // Yes leaves for GameTutorial with the same extras and reports the game as incomplete
            // along with the CategorySelected extra.
            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    finish();
                    Intent intent = new Intent(Word6Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);

                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });

            // Cancel resumes the countdown from the stored remaining time and clears IsDialogOpen
            // so later pauses and resumes work normally.
            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    startTimer();
                    IsDialogOpen = false;
                }
            });

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            // The dialog is shown only while the activity is not finishing, which avoids attaching
            // a window to an activity that is closing.
            if (!isFinishing()) {
                dialog.show();
                IsDialogOpen = true;
            }
        }
    }


    //*************** drag and drop *************************************

    private final class MyClickListener implements View.OnTouchListener {

        /**
         * Starts a drag on any touch event, not only a press, carrying the tile's letter as
         * plain-text clip data and the tile itself as local state; returning true consumes the
         * event.
         */
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            ClipData.Item item = new ClipData.Item((CharSequence) view.getTag());
            String[] clipDescription = {ClipDescription.MIMETYPE_TEXT_PLAIN};
            ClipData dragData = new ClipData((CharSequence) view.getTag(), clipDescription, item);
            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);

            view.startDrag(dragData, myShadow, view, 0);
            // The letter is also stored in the letters field, which the drop handler reads in
            // place of the clip data.
            TextView textView = (TextView) view.findViewById(view.getId());
            letters = textView.getText().toString();
            return true;


        }
    }

    /**
     * Attached to each slot; only drops matter, and every other drag action just returns true so
     * the slot keeps receiving events for the current drag.
     */
    class MyDragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View v, DragEvent event) {

            switch (event.getAction()) {

                case DragEvent.ACTION_DRAG_STARTED:
                    break;

                case DragEvent.ACTION_DRAG_ENTERED:
                    break;

                case DragEvent.ACTION_DRAG_EXITED:
                    break;

                case DragEvent.ACTION_DROP:

                    // Drops after time ran out are ignored.
                    if(!timeUp){

                        String words = "";
                        // The slot shows the last touched letter, replacing whatever it held.
                        TextView newTextView = (TextView) findViewById(v.getId());
                        newTextView.setText("" + letters);
                        newTextView.setTypeface(face);
                        // Joins every slot left to right; empty slots add nothing, so a partly
                        // filled row is shorter than any word in the group and cannot match.
                        for (int i = 0; i < textViews_anaword.length; i++)
                            words += textViews_anaword[i].getText().toString();

                        boolean isCorrect = false;
                        // The row counts only if it spells a group word other than the one shown.
                        // With the group opt, pot, top and pot shown, filling t, o, p gives top
                        // and matches, while filling p, o, t rebuilds the shown word and matches
                        // nothing else.
                        for (int x = 0; x < randomStringArray.length; x++) {

                            if (randomStringPos != x) // If equal then user`s typed word will be wrong.
                            {
                                if (words.equals(randomStringArray[x])) {
                                    isCorrect = true;
                                }
                            }
                        }

                        // A wrong or incomplete row changes nothing, so the player can keep
                        // dropping letters or tap slots to clear them.
                        if (isCorrect) {
                            Score += 10;


                            // Locks the solved round: correct borders, no more touches on tiles
                            // and no more drops or taps on slots.
                            for (int i = 0; i < textViews_anaword.length; i++) {
                                textViews_anaword[i].setBackgroundResource(R.drawable.correct_border);
                                textViews_word[i].setOnTouchListener(null);
                                textViews_anaword[i].setOnDragListener(null);
                                textViews_anaword[i].setClickable(false);

                            }
                            txtScore.setText("" + Score);

                            // The clock is frozen during the 500 ms pause before the next word.
                            stopTimer();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // refresh copies the frozen remaining time into temp_time, so
                                    // writing it back leaves the value unchanged and startTimer
                                    // continues from where it stopped.
                                    refresh();
                                    timeLeftInMillisceonds = temp_time;
                                    startTimer();
                                }
                            }, 500);

                        }
                    }

                    break;

                case DragEvent.ACTION_DRAG_ENDED:
                    break;

                default:
                    break;

            }
            return true;

        }
    }


    /**
     * Returns true only when there is an active network that reports itself connected; with no
     * active network it returns false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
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
     * Builds the ad request into adRequest: when the googleads_consent_np preference is true the
     * request carries npa=1 for non-personalised ads, otherwise a plain request is built, and an
     * argument of 1 then calls Req_AdmobNative.
     */
    void Req_Admob(int Banner_Or_Native) {
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder()
                    .build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        if (Banner_Or_Native == 1)
            Req_AdmobNative();
    }

    void Req_AdmobNative() {
    }
}
