/*
 * Runs a timed symbol-decoding word game. Each word comes from a difficulty list picked at random.
 * The word's distinct letters are first shown paired with letter-symbol images. Once that viewing
 * time passes, only the symbols stay on screen, with blank slots and a seven-letter keypad. A
 * single CountDownTimer ticking every 500 ms drives both phases: timeCounter marks the start of
 * the current phase and canShowOptions tells which phase is running. When every flag in correct is
 * set, new_game adds 10 points and loads the next word. When answering time runs out, gameOver
 * stores the high score under the Category extra and opens the score screen.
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
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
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
 * Implements the adapter callback so that new_game can be reached through
 * Word10Adapter.AdapterCallback. The adapter is handed this activity in its constructor whenever
 * the symbol grid is rebuilt.
 */
public class Word10Activity extends Activity implements Word10Adapter.AdapterCallback {
    //Global Declarations
    private long timeLeftInMillisceonds = 60001000;
    /**
     * Timer value, in ms, at which the current phase began, so elapsed phase time is timeCounter
     * minus timeLeftInMillisceonds. It starts at the same 60,001,000 ms as the total. It is reset
     * in refresh and again when the options appear.
     */
    private long timeCounter = 60001000;
    /**
     * Viewing-phase and answering-phase lengths in ms. refresh overwrites both for each word's
     * difficulty (easy 6000 and 10000, medium 8000 and 11000, hard 9000 and 12000). The progress
     * bar maximum is each value divided by 1000.
     */
    private int timeForQuestionDisplay = 10000;
    private int timeForOptionsDisplay = 10000;
    private ProgressBar progressBar;

    /**
     * Copy of the list for the difficulty chosen in refresh. Indexes into it come from the
     * shuffled positions list.
     */
    private String[] words;
    /**
     * Parallel arrays: shuffled_letters holds the current word's distinct letters in random order,
     * and shuffled_symbols[i] is the drawable for shuffled_letters[i].
     */
    private String[] shuffled_letters;
    private int[] shuffled_symbols;
    private Bundle bundle;

    /**
     * These static fields outlive any one activity instance, so each new game depends on onCreate,
     * hideOptions and showOptions reassigning them before they are read.
     */
    public static GridView gridSymbolLetter,gridKeypad;
    /**
     * Both arrays have one entry per letter of SelectedWord, duplicates included. Letters start as
     * "" and symbols repeat for repeated letters.
     */
    public static String[] option_letters;
    public static int[] option_symbol;
    public static String SelectedWord;
    /**
     * Reset to -1 by hideOptions for every new word.
     */
    public static int selected_block;
    public static String Selected_key_string;
    /**
     * One flag per letter position of SelectedWord, all false when the options appear. new_game
     * counts the word as solved only when every flag is true.
     */
    public static boolean[] correct;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Name of the private preferences file that holds high scores, keyed by the Category extra
     * string.
     */
    private final String pref = "MyPref";

    private MediaPlayer gameover_music, level_unlocked_music;

    /**
     * mode is reassigned for every word by refresh. Position j in alphabets lines up with
     * symbols_int[j].
     */
    private String mode = "", alphabets = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Static, so onCreate sets it back to 0; otherwise a previous game's score would carry into
     * the new one.
     */
    public static int Score;
    public TextView txtCorrectWord, txtScore;
    /**
     * Symbol images in alphabet order: symbols_int[j] pairs with alphabets.charAt(j), so "C" at
     * index 2 maps to word_c.
     */
    private int[] symbols_int = new int[]{
            R.drawable.word_a,
            R.drawable.word_b,
            R.drawable.word_c,
            R.drawable.word_d,
            R.drawable.word_e,
            R.drawable.word_f,
            R.drawable.word_g,
            R.drawable.word_h,
            R.drawable.word_i,
            R.drawable.word_j,
            R.drawable.word_k,
            R.drawable.word_l,
            R.drawable.word_m,
            R.drawable.word_n,
            R.drawable.word_o,
            R.drawable.word_p,
            R.drawable.word_q,
            R.drawable.word_r,
            R.drawable.word_s,
            R.drawable.word_t,
            R.drawable.word_u,
            R.drawable.word_v,
            R.drawable.word_w,
            R.drawable.word_x,
            R.drawable.word_y,
            R.drawable.word_z,
    };

    /**
     * Easy list of three-letter words, shown for 6 s and answered in 10 s.
     */
    private String[] words_easy = new String[]{"JOB", "VOW", "CAP", "NEW", "ZAP", "PUP", "CAW", "NIB", "ZIP", "PUB",
            "BUG", "TUB", "JIB", "SAX", "CAB", "PAD", "JAM", "WOK", "BUY", "PAL", "BIZ", "MUM", "COB", "MAD", "WIZ", "CUB", "BOY", "MAN", "JAB", "WHY", "MAY", "BAD",
            "JAW", "BUB", "GEM", "LOW", "JUG", "AXE", "CRY", "LIP", "VEX", "OFF", "FOG", "PAN", "JAG", "FAB", "WAY", "OWN", "VOX", "FEW", "FRY",
            "OWL", "JIG", "FEM", "HAM", "RUM", "JOG", "FLY", "MUD", "COD", "JOY", "FUG", "FUN", "FUR", "MAX", "MUG", "COY", "FAN", "FOX", "FOP",
            "ICY", "FAD", "BOX", "WEB", "SPY", "FED", "FAX", "PAC", "HUH", "CON", "FIX", "PLY", "HOP", "GAG", "PAX", "PIP", "HOW", "HAG", "ZED",
            "EBB", "HUG", "GIG", "WAX", "POP", "WRY", "CAN", "JUS", "POW", "BYE", "EVE", "MIX", "PUG", "BOG", "DIM", "POX", "ICK", "INK", "DAB", "TAJ",
            "PIC", "KIN", "DIP", "HEX", "PEW", "KID", "CUT", "JET", "PAM", "BIG", "DIB", "JOT", "MOW", "WHO", "DAM", "JOE", "PAW", "FIG", "DUG",
            "ZOO", "PEC", "HAW", "ELF", "ZIT", "PEP", "WIG", "EKE", "ZEE", "YAK", "BUN", "ELM", "NIX", "MOP", "HIP", "EGG", "SIX", "WOW", "HIM",
            "EEK", "TAX", "IVY", "GAP", "DUH", "CUP", "YUM", "PIG", "GYM", "KEG", "VID", "KYE", "APP", "BAY", "KEY", "GUM", "YEP", "BOP", "BIB",
            "BEG", "YUP", "MAP", "PRY", "BOB", "SKY", "YAM", "HUM", "COW", "YAP", "HUB", "BAG", "MIC", "MOB", "MOM", "BOW", "FIB", "COP", "BAM"};
    /**
     * Medium list of four- and five-letter words, shown for 8 s and answered in 11 s.
     */
    private String[] words_medium = new String[]{"ACID", "AWAY", "ARMY", "BANK", "BELT", "CASE", "CREW", "DEBT", "DUAL", "EDGE", "FARM", "FLOW", "FOUR", "FORD",
            "GENE", "GOLF", "JACK", "LAKE", "LOGO", "LOVE", "AROMA", "MAIL", "DOLL", "KEEP", "ROOT", "WATT", "ALARM", "TOOTH", "TEETH", "FEET",
            "PEER", "BOOTH", "CHEER", "SLOOP", "COOP", "POOL", "FEEL", "FALL", "DRAMA", "DOOR", "SWEET", "LOOSE", "SHOES",
            "THREE", "WHICH", "SHOWS", "ENEMY", "STILL", "COUP", "BUOY"};

    /**
     * Hard list of six- to nine-letter words, shown for 9 s and answered in 12 s. showOptions
     * needs each word's distinct letters to fit the seven keypad slots.
     */
    private String[] words_hard = new String[]{
            "ACTUAL", "AFRAID", "ARTIST", "LETTER", "MUMBAI", "WINNER", "NATION", "STORES", "ZINNIA", "KEEPER",
            "RABBIT", "OCCURS", "CANCER", "CAREER", "CALLED", "APPLAUD", "AGREED", "WALLEYE", "FULFILL", "JERSEY",
            "CANNOT", "REGIME", "TENANT", "WHOLLY", "YELLOW", "VALLEY", "AFFAIR", "SHUFFLE",
            "CHEESE", "USELESS", "MUTTER", "GROOVE", "GOOGLE", "GOGGLES", "TATTLE", "GIGABIT", "NOODLE", "PUDDLE",
            "BLOSSOM", "SCHOOL", "UTILITY", "RATTLE", "GRANNY", "BEETLE", "LETTUCE", "JUGGLE", "SCISSOR", "WHEEDLE",
            "DECEIVE", "INCENSE", "EMINENCE", "WOODLAND", "GREETINGS", "TOOTHPICK", "DRUDGERY", "ALCATRAZ", "EXCELLENT", "SPILLING",
            "SUFFIXES", "TOMORROW", "COMMUNION", "INIMICAL", "AARDVARK", "BORROWED", "HOPSCOTCH", "EMBARRASS", "COMMITTEE", "GANGLAND",
            "BABARIAN", "COLOSSAL", "ANTEATER", "VOLITION", "COMMERCE", "APOSTATE", "DIFFIDENT", "DIFFERED", "PASSPORT", "CONSONANT",
            "OCCASION", "CONNOTATE", "KNITTING", "BROCCOLI", "COMMOTION", "ZUCCHINI", "SMUGGLES", "CHARRETTE", "MALLEABLE", "MILENNIUM",
            "POSSESSED", "MISSPELL", "TRAVELLER", "REFERRED", "CONTINENT", "PARALLEL", "SNOBBISH", "HELPLESS", "BUSINESS",
            "ASSIDUOUS", "MONOMANIA"};

    /**
     * Shared generator for the keypad's filler letters.
     */
    Random random = new Random();
    /**
     * Count of words drawn so far. It advances in hideOptions and wraps to 0 when it reaches
     * words.length.
     */
    private int randomListPos = 0;
    /**
     * The Category extra parsed as an int. It selects button and header backgrounds and indexes
     * mediumlocks in gameOver.
     */
    int position = 0;

    /**
     * Always seven keys: the word's distinct letters plus random fillers.
     */
    private String[] grid_keypad_letters;
    /**
     * True during the viewing phase; the next deadline then calls showOptions. False during the
     * answering phase, where the deadline ends the game.
     */
    private boolean canShowOptions;
    /**
     * Set while the back confirmation or game-over flow is active. While true, onResume and
     * new_game's delayed step do not restart the timer.
     */
    private boolean IsDialogOpen = false;
    /**
     * Set by gameOver so that the delayed time-up call runs gameOver at most once.
     */
    private boolean flag = false;
    /**
     * Makes the game-over label show the time-up text.
     */
    private boolean timeUp = false;
    /**
     * True while the time-up sequence is pending. onBackPressed then does nothing, so two dialogs
     * cannot open together.
     */
    private boolean doubleDialog = false;
    /**
     * True between onPause and onResume. It stops new_game's delayed step from starting a timer in
     * the background.
     */
    private boolean isPaused = false;

    //************** ADS
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";

    /**
     * Built by Req_Admob with or without the non-personalized extra.
     */
    AdRequest adRequest;
    /**
     * True between startTimer and stopTimer. onResume and onPause use it so a timer is never
     * started twice or cancelled needlessly.
     */
    boolean timerRunning;
    /**
     * stopTimer dereferences this, so a timer must have been started first; onCreate starts the
     * first one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Distinct letters of the current word, in first-appearance order, filled by getCharArray.
     */
    private String[] word_letters_nd;
    /**
     * Shuffled indexes 0 to words.length-1, rebuilt on each refresh.
     */
    ArrayList<Integer> positions;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word10);

        // Assumes the intent carries extras and a numeric Category; parseInt throws
        // NumberFormatException for anything else.
        bundle = getIntent().getExtras();
        // This value is replaced by refresh's random pick before it is used.
        mode = bundle.getString("level");
        String category = getIntent().getStringExtra("Category");
        position = Integer.parseInt(category);
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));

        flag = false;
        IsDialogOpen = false;

        gridSymbolLetter = (GridView) findViewById(R.id.gridSymbolLetter);
        gridKeypad = (GridView) findViewById(R.id.gridKeypad);
        txtCorrectWord = (TextView) findViewById(R.id.txtCorrectWord);
        Score = 0;
        // The order matters: refresh assigns progressBar and txtScore and sets timeCounter, and
        // the timer's ticks read all three, so it must run before startTimer.
        init();
        refresh();
        startTimer();

        // Swaps the typeface on every view under the content root.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        // Initialization runs with an empty listener; the ad loading below does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
        FrameLayout frame_ad = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adsLayout, frame_ad);
    }

    /**
     * Scales text and the ad area for large and extra-large screens, then wires the on-screen back
     * arrow.
     */
    private void init() {
        //******************* change font size accoring to screen size
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            txtCorrectWord.setTextSize(43);
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(39);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(36);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(26);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(36);

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 60);

            // The ad container is pinned to the bottom at 160 dp tall on extra-large screens; the
            // large branch uses 115 dp.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(params);
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            txtCorrectWord.setTextSize(40);
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(31);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(30);

            ((TextView) findViewById(R.id.lblScore)).setTextSize(21);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(30);

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 45);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics()));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(params);
        } else {
            // Other screen sizes change only the word text; everything else keeps its layout size.
            txtCorrectWord.setTextSize(25);
        }
        //******************* end -------------- change font size accoring to screen size

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the back arrow through the same confirmation flow as the system back key.
                onBackPressed();
            }
        });
    }

    /**
     * Prepares the next word. It chooses a difficulty, sets phase lengths, reshuffles word order,
     * shows the viewing phase and marks its start time.
     */
    private void refresh() {
        ArrayList<String> s = new ArrayList<>();
        s.add("easy");
        s.add("medium");
        s.add("hard");
        // Shuffling three names and taking the middle one gives each difficulty an equal chance
        // for every word, whatever the level extra said.
        Collections.shuffle(s);

        mode = s.get(1);
        Log.e("mode is - ", "" + mode);
        if (mode.equals("easy")) {
            timeForQuestionDisplay = 6000;
            timeForOptionsDisplay = 10000;
            //****************************
            words = new String[words_easy.length];
            words = Arrays.copyOf(words_easy, words_easy.length);
        } else if (mode.equals("medium")) {
            timeForQuestionDisplay = 8000;
            timeForOptionsDisplay = 11000;
            //****************************
            words = new String[words_medium.length];
            words = Arrays.copyOf(words_medium, words_medium.length);
        } else if (mode.equals("hard")) {
            timeForQuestionDisplay = 9000;
            timeForOptionsDisplay = 12000;
            //****************************
            words = new String[words_hard.length];
            words = Arrays.copyOf(words_hard, words_hard.length);
        }

        // The preferences and editor opened here are used later by gameOver and onBackPressed; 0
        // is Context.MODE_PRIVATE.
        sharedPreferences = this.getSharedPreferences(pref, 0); // 0 - for private mode
        editor = sharedPreferences.edit();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        txtScore = (TextView) findViewById(R.id.txtScore);

        // positions is rebuilt for the current list size while randomListPos keeps counting across
        // refreshes, so hideOptions takes the index modulo the list size.
        positions = new ArrayList<>();
        for (int i = 0; i < words.length; i++) {
            positions.add(i);
        }
        Collections.shuffle(positions);

        hideOptions();

        // Marks the viewing phase start. For example, with 59,990,000 ms left on easy, the options
        // appear once fewer than 59,984,000 ms remain.
        timeCounter = timeLeftInMillisceonds;
        progressBar.setMax(timeForQuestionDisplay / 1000);
    }

    /**
     * Each call builds a new timer from the saved remaining time, so a cancel followed by a start
     * resumes the countdown instead of restarting it.
     */
    public void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            public void onTick(long millisUntilFinished) {
                // Saved on every tick so that a restart continues from here.
                timeLeftInMillisceonds = millisUntilFinished;

                if (canShowOptions == true) {
                    progressBar.setMax(timeForQuestionDisplay / 1000);

                    // True once more than timeForQuestionDisplay ms have passed since the phase
                    // began. The current time then becomes the answering phase's start.
                    if (timeLeftInMillisceonds < timeCounter - timeForQuestionDisplay) {
                        timeCounter = timeLeftInMillisceonds;
                        showOptions();
                        progressBar.setProgress(timeForQuestionDisplay / 1000);
                    } else {
                        // The cast applies to the difference before integer division, so 3,500 ms
                        // elapsed shows as 3.
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);//incrementing progress bar
                    }
                } else {
                    progressBar.setMax(timeForOptionsDisplay / 1000);

                    // The answering time has passed, which starts the time-up sequence.
                    if (timeLeftInMillisceonds < timeCounter - timeForOptionsDisplay) {
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);//incrementing progress bar

                        // Set before anything else so a back press during the 700 ms wait is
                        // ignored.
                        doubleDialog = true;
                        stopTimer();
                        timeUp = true;

                        txtCorrectWord.setVisibility(View.VISIBLE);
                        // Reveals the word and rebuilds the keypad with the "WordDecoder_noClick"
                        // mode string instead of the answering one.
                        gridKeypad.setAdapter(new Word10KeypadAdapter(getApplicationContext(), grid_keypad_letters, "WordDecoder_noClick", Word10Activity.this, position));
                        final Handler handler = new Handler();
                        // Waits 700 ms so the revealed word is seen. The flag check keeps a
                        // gameOver that already ran from running again.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (flag == false) {
                                    gameOver();
                                }
                            }
                        }, 700);
                    } else {
                        // Compares the shown progress with the remaining whole seconds minus one.
                        // When equal, doubleDialog is set and progress is left alone; otherwise
                        // doubleDialog is cleared and progress advances.
                        int t = (int) progressBar.getProgress();
                        if ((t == (timeLeftInMillisceonds / 1000) - 1)) {
                            doubleDialog = true;
                        } else {
                            doubleDialog = false;
                            progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);//incrementing progress bar
                        }
                    }
                }
            }

            // Reached only when the whole 60,001,000 ms budget is used up.
            public void onFinish() {
                gameOver();
            }
        }.start();
        timerRunning = true;
    }

    /**
     * Ends the game. It stops the timer, stores a better high score, picks a rating image and
     * sound from score thresholds, and opens the score screen.
     */
    private void gameOver() {
        doubleDialog = false;
        // Set first so the pending time-up runnable skips its own gameOver call.
        flag = true;
        stopTimer();

        // Both lock arrays are read from resources. Only mediumlocks feeds the rating; easylocks
        // is only logged.
        TypedArray arr = getResources().obtainTypedArray(R.array.easylocks);
        int size = arr.length();
        Integer easylocks[] = new Integer[size];
        for (int i = 0; i < size; ++i) {
            easylocks[i] = arr.getInteger(i, 0);
        }
        arr.recycle();

        for (int i = 0; i < size; ++i) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easylocks[i]);
        }

        TypedArray arr1 = getResources().obtainTypedArray(R.array.mediumlocks);
        int size1 = arr1.length();
        Integer mediumlocks[] = new Integer[size1];
        for (int i = 0; i < size1; ++i) {
            mediumlocks[i] = arr1.getInteger(i, 0);
        }
        arr1.recycle();

        for (int i = 0; i < size1; ++i) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumlocks[i]);
        }

        // The high score is written only when beaten; commit writes synchronously before the
        // dialog texts read it back.
        int HighScore = sharedPreferences.getInt(bundle.getString("Category"), 0);
        if (HighScore < Score) {
            editor.putInt(bundle.getString("Category"), Score);
            editor.commit();
        }

        final Dialog dialog = new Dialog(Word10Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String currentLanguage = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", currentLanguage);
        // Any language code containing "en" gets the first layout; every other language gets the
        // alternate one.
        if (currentLanguage.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your Score: " + Score);
        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));

        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        if (timeUp == true) {
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }

        Integer[] imgid = new Integer[0];
        // Each tier is a percentage of mediumlocks for this category, multiplied before dividing.
        // With a lock of 200 and poor at 25, a score below 50 is poor.
        if (Score < mediumlocks[position] * (getResources().getInteger(R.integer.poor)) / 100) {
            TypedArray emoji = getResources().obtainTypedArray(R.array.poor_emoji);
            int size_emoji = emoji.length();
            imgid = new Integer[size_emoji];
            for (int i = 0; i < size_emoji; ++i) {
                imgid[i] = emoji.getResourceId(i, 0);
            }
            emoji.recycle();
            Random r = new Random();
            // nextInt needs a positive bound, so each emoji array must be non-empty or this throws
            // IllegalArgumentException.
            int i1 = r.nextInt(size_emoji);
            imgid = new Integer[]{imgid[i1]};
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (Score < mediumlocks[position] * (getResources().getInteger(R.integer.good)) / 100) {
            TypedArray emoji = getResources().obtainTypedArray(R.array.good_emoji);
            int size_emoji = emoji.length();
            imgid = new Integer[size_emoji];
            for (int i = 0; i < size_emoji; ++i) {
                imgid[i] = emoji.getResourceId(i, 0);
            }
            emoji.recycle();
            Random r = new Random();
            int i1 = r.nextInt(size_emoji);
            imgid = new Integer[]{imgid[i1]};
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (Score < mediumlocks[position] * (getResources().getInteger(R.integer.better)) / 100) {
            TypedArray emoji = getResources().obtainTypedArray(R.array.better_emoji);
            int size_emoji = emoji.length();
            imgid = new Integer[size_emoji];
            for (int i = 0; i < size_emoji; ++i) {
                imgid[i] = emoji.getResourceId(i, 0);
            }
            emoji.recycle();
            Random r = new Random();
            int i1 = r.nextInt(size_emoji);
            imgid = new Integer[]{imgid[i1]};
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {
            TypedArray emoji = getResources().obtainTypedArray(R.array.best_emoji);
            int size_emoji = emoji.length();
            imgid = new Integer[size_emoji];
            for (int i = 0; i < size_emoji; ++i) {
                imgid[i] = emoji.getResourceId(i, 0);
            }
            emoji.recycle();
            Random r = new Random();
            int i1 = r.nextInt(size_emoji);
            imgid = new Integer[]{imgid[i1]};
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }

        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(imgid[0]);

        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });
        // Returns to the tutorial screen with the same extras, so the same category opens.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(Word10Activity.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });

        // Starts a fresh instance with the same extras; its onCreate resets the static score.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(Word10Activity.this, Word10Activity.class);
                intent.putExtras(getIntent().getExtras());
                Log.e("level", mode);
                startActivity(intent);
            }
        });

        // The dialog can be closed only through its buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Every tier above creates the player, so it is non-null here; onDestroy releases it.
        gameover_music.start();

        // The score screen receives the final score and the stored high score, which is already
        // updated.
        Intent score_screen = new Intent(Word10Activity.this, GameScoreActivity.class);
        Log.e("GameScore", "" + Score);
        score_screen.putExtra("currentscore", Score);
        score_screen.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(score_screen);

        // Keeps onResume from restarting the timer after returning from the score screen.
        IsDialogOpen = true;
    }

    /**
     * Adapter callback. It scores the word only when every letter slot is correct, and otherwise
     * does nothing.
     */
    @Override
    public void new_game() {
        int count = 0;
        for (int i = 0; i < correct.length; i++) {
            if (correct[i] == true) {
                count++;
            }
        }

        // A partly solved word leaves the timer and score untouched.
        if (count == correct.length) {
            Log.e("calledOnce ", "true");
            // A solved word is worth 10 points, whatever the difficulty.
            Score = Score + 10;
            txtScore.setText(Score + "");

            Log.e("###### before ", " countdown cancel");

            // The timer stops so no phase check runs while the next word is prepared. 500 ms later
            // refresh loads the next word and, unless paused or a dialog is open, a new timer
            // starts from the saved remaining time.
            stopTimer();
            Log.e("###### after ", " countdown cancel after");

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isPaused && !IsDialogOpen) {
                        startTimer();
                    }
                    // Runs even when the timer stays stopped, so the next word is ready when a
                    // later resume restarts it.
                    refresh();
                }
            }, 500);
        }
    }

    /**
     * Switches to the answering phase: symbols without letters in word order, plus a shuffled
     * keypad.
     */
    private void showOptions() { //show keypad for options here
        gridKeypad.setVisibility(View.VISIBLE);
        gridKeypad.setOnDragListener(new MyDragListener());

        // A new array per word, with one slot per letter position.
        correct = new boolean[SelectedWord.length()];

        for (int i = 0; i < correct.length; i++) {
            correct[i] = false;
        }

        //********************************* Show options - symbols / letters
        option_symbol = new int[SelectedWord.length()]; //options total will be as per length of the selected target word

        for (int i = 0; i < SelectedWord.length(); i++) {
            String correct_letter = SelectedWord.charAt(i) + ""; //get one letter from target word

            // shuffled_letters has no duplicates, so each letter matches once. For "BOOTH" the
            // symbols come out in the order B, O, O, T, H.
            for (int j = 0; j < shuffled_letters.length; j++) { //search for correct letter in shuffled letters
                if (correct_letter.equals(shuffled_letters[j])) { //get symbol for correct letters only
                    option_symbol[i] = shuffled_symbols[j];
                }
            }
        }

        option_letters = new String[SelectedWord.length()];
        for (int j = 0; j < SelectedWord.length(); j++) {
            option_letters[j] = ""; //place "" against all options
        }

        // One column per letter of the word, where the viewing phase used one per distinct letter.
        gridSymbolLetter.setNumColumns(SelectedWord.length());
        Word10Adapter adapter_for_timer = new Word10Adapter(Word10Activity.this, option_symbol, option_letters, "screen2");
        gridSymbolLetter.setAdapter(adapter_for_timer);
        ///////////////////////KEYPAD - set 7 letters in keypad ////////////////////
        grid_keypad_letters = new String[7];

        // The word's distinct letters fill the first slots. More than seven distinct letters would
        // overflow the seven-slot array.
        for (int i = 0; i < shuffled_letters.length; i++) {
            grid_keypad_letters[i] = shuffled_letters[i];
        }
        // Counts filled slots, so the duplicate check looks only at letters already placed.
        int size = shuffled_letters.length;
        for (int i = shuffled_letters.length; i < grid_keypad_letters.length; i++) {
            // nextInt(26) plus 'A' yields an uppercase letter from A to Z.
            String key = (char) (random.nextInt(26) + 'A') + "";
            boolean flag = false;
            //if keypad contains previously selected letter, then flag = true
            for (int k = 0; k < size; k++) {
                if (key.equals(grid_keypad_letters[k])) {
                    flag = true;
                }
            }

            //if flag == false, place that letter in the keypad at position 'i'
            if (flag == false) {
                grid_keypad_letters[i] = key;
                size++;
            } else {
                // On a duplicate, the same slot is retried. This ends because at most seven of the
                // 26 letters are ever taken; "JOB" gets three word letters and four fillers.
                i--;
            }
        }
        // Arrays.asList is backed by the array, so the shuffle already reorders
        // grid_keypad_letters and the copy loop writes the same values back.
        List<String> keys = Arrays.asList(grid_keypad_letters);
        Collections.shuffle(keys);

        for (int i = 0; i < keys.size(); i++) {
            grid_keypad_letters[i] = keys.get(i);
        }
        gridKeypad.setNumColumns(grid_keypad_letters.length);
        // The keypad adapter gets this activity and the category index.
        Word10KeypadAdapter adapter = new Word10KeypadAdapter(getApplicationContext(), grid_keypad_letters, "Word10Activity", this, position);
        gridKeypad.setAdapter(adapter);
        ///////////////////////END - KEYPAD and 7 letters in keypad //////////////////
        gridKeypad.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // From now on onTick measures against the answering deadline.
        canShowOptions = false;
    }

    /**
     * Draws the next word and shows its distinct letters beside their symbols for the viewing
     * phase.
     */
    private void hideOptions() { //show target word here
        selected_block = -1;
        gridKeypad.setVisibility(View.GONE);

        // The modulo keeps the index inside the current list when the previous word came from a
        // longer list.
        SelectedWord = words[positions.get(randomListPos % positions.size())];

        final String current_word = SelectedWord;
        txtCorrectWord.setText(current_word);
        // INVISIBLE rather than GONE keeps the word's space reserved until it is revealed at
        // time-up.
        txtCorrectWord.setVisibility(View.INVISIBLE);

        randomListPos++;
        if (randomListPos >= words.length) {
            randomListPos = 0;
        }

        // Fills word_letters_nd, which the next line reads.
        getCharArray(SelectedWord.toCharArray()); ////get character arrray of non duplicate values//////////

        // The shuffle reorders word_letters_nd through the backed list; toArray then copies it
        // into shuffled_letters.
        List<String> keys = Arrays.asList(word_letters_nd);
        Collections.shuffle(keys);
        shuffled_letters = keys.toArray(new String[0]);
        shuffled_symbols = new int[shuffled_letters.length];

        //********************************* Show symbols
        for (int i = 0; i < shuffled_letters.length; i++) {
            // Linear search of the alphabet gives the symbol index; letters outside A to Z would
            // keep symbol 0.
            for (int j = 0; j < alphabets.length(); j++) {
                String correct_letter = alphabets.charAt(j) + "";//one letter from all alphabets
                if (shuffled_letters[i].equals(correct_letter)) {
                    shuffled_symbols[i] = symbols_int[j];
                }
            }
        }

        gridSymbolLetter.setNumColumns(shuffled_symbols.length);
        Word10Adapter adapter_for_symbol = new Word10Adapter(Word10Activity.this, shuffled_symbols, shuffled_letters, "screen1");
        gridSymbolLetter.setAdapter(adapter_for_symbol);

        // Starts the viewing phase for onTick.
        canShowOptions = true;
    }


    /**
     * Keeps the first occurrence of each character in order, so "BOOTH" gives B, O, T, H and an
     * empty array gives an empty result.
     */
    private void getCharArray(char[] StringArray) {
        String str = "";
        for (int i = 0; i < StringArray.length; i++) {
            if (str.indexOf(StringArray[i]) == -1) {
                str = str + StringArray[i];
            }
        }
        word_letters_nd = new String[str.length()];

        for (int i = 0; i < str.length(); i++) {
            word_letters_nd[i] = "" + str.charAt(i);
        }
    }

    /**
     * Cancelling stops further ticks, while timeLeftInMillisceonds keeps the last tick's value for
     * the next startTimer.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // Restarts only a stopped timer, and not while a dialog holds the game. onCreate's timer
        // is already running on the first resume.
        if ((timerRunning == false) && (IsDialogOpen == false)) {
            startTimer();
        }
        ads_bannerAndNativeBanner.adsOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        // Stopping here freezes both the countdown and the phase progress while the activity is
        // hidden.
        if (timerRunning == true) {
            stopTimer();
        }
        ads_bannerAndNativeBanner.adsOnPause();
    }

    @Override
    public void onDestroy() {
        // The player exists only after gameOver has run.
        if (gameover_music != null) {
            gameover_music.release();
        }
        ads_bannerAndNativeBanner.adsOnDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Ignored during the time-up sequence.
        if (!doubleDialog) {
            stopTimer();
            // The high score is saved before asking, so it is kept whether the player leaves or
            // continues.
            int HighScore = sharedPreferences.getInt(bundle.getString("Category"), 0);
            if (HighScore < Score) {
                editor.putInt(bundle.getString("Category"), Score);
                editor.commit();
            }

            final Dialog dialog = new Dialog(Word10Activity.this);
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
                    dialog.cancel();
                    finish();
                    Intent intent = new Intent(Word10Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);

                    // Logs the abandoned game with the CategorySelected extra.
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });
            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    // Resumes from the remaining time saved at the last tick.
                    startTimer();
                    IsDialogOpen = false;
                }
            });

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // Showing a dialog on an activity that is finishing would fail, so the dialog is
            // skipped then.
            if (!isFinishing()) {
                dialog.show();
                IsDialogOpen = true;
            }
        }
    }

    /**
     * Attached to the keypad in showOptions.
     */
    class MyDragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            final int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DRAG_STARTED:
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DROP:
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                default:
                    break;
            }
            // Returning true for ACTION_DRAG_STARTED keeps the keypad receiving the later events
            // of that drag; no event changes game state here.
            return true;
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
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

    //----- Library methods
    void Req_Admob(int adtype) {
        // When the stored consent flag is true, the request carries npa=1 to ask for
        // non-personalized ads; otherwise it is built with no extras.
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }


        // Type 1 goes on to Req_AdmobNative; any other type only builds the request.
        if (adtype == 1) {
            Req_AdmobNative();
        }
    }

    void Req_AdmobNative() {
    }

}
