/*
 * Runs a timed round-based game in which a color word and a grid of colored shape images are shown
 * and the player taps the cell whose image matches the named color and a shape chosen for that
 * round. startGame() picks a random difficulty, builds the answer and distractor cells, installs a
 * GridAdapter and starts the tick timer in setProgressBar1(). A tap on the grid or the timer
 * running out ends the round: a correct tap adds 10 points and calls startGame() again, while
 * anything else calls gameOver() after a 500 ms pause. gameOver() stores a higher score in
 * SharedPreferences under the "Category" extra, builds a tiered result dialog and opens
 * GameScoreActivity. Lifecycle callbacks and the back-press dialog pause and resume the shared
 * timer state (handler1, runnable1, time1, timerRunning).
 */
package com.rendanix.games.mental.math.calculate.quickthinking;

import android.app.Activity;
import android.app.Application;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

/**
 * The timer, the score, the current round's cell list and the game-over state all live in fields
 * of this activity and are shared by the grid click listener, the timer runnable and the dialogs.
 */
public class QuickThinkingActivity8 extends Activity {
    public static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    public static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
    /**
     * Running score for this activity instance; it grows by 10 for each correct tap and is reset
     * to 0 before the activity finishes from any dialog button.
     */
    int playerSoce = 0;
    /**
     * Number of ticks allowed per round; startGame() overwrites it with 4, 3 or 2 depending on the
     * drawn difficulty, and it is also the progress bar maximum.
     */
    int mPrLimit = 6;
    /**
     * Ticks elapsed in the current round; a tap only counts while this is at most mPrLimit, and it
     * is reset to 0 only after a correct answer.
     */
    int time1 = 0;
    /**
     * Delay between timer ticks in milliseconds, so each tick of time1 is one second.
     */
    int pBarTime = 1000;
    int redPosition;
    int highScoreCurrent;
    String level;
    String game;
    String string = "";
    private long timeLeftInMillisceonds = 60001000;
    boolean timeUp = false;
    Runnable runnable1;
    ImageView mBack;
    boolean gridTouch = false;
    boolean actionUp = false;
    TextView colorName;
    int len;
    private ProgressBar progressBar;
    TextView scoreText;
    TextView mLblScore;
    GridView gridView;
    private String mode = "";
    private int Score = 0;


    Handler handler1;
    Handler stopDialogHandler;

    SharedPreferences mSharePrefrence;
    private final String pref = "MyPref";
    public static boolean IsDialogOpen;

    ArrayList<String> imgNameArray;
    ArrayList<Integer> icons;
    /**
     * Index of the correct cell within ansShapes, and so within the grid's adapter positions.
     */
    int ans;
    /**
     * Number of distractor cells added next to the correct one: 1, 3 or 5, so the grid holds 2, 4
     * or 6 cells.
     */
    int options;
    int numOfColumnsOfGrid;
    /**
     * Drawable ids shown in the grid this round: the correct image plus the distractors, shuffled.
     */
    ArrayList<Integer> ansShapes;

    Dialog gameOverDialog = null;
    Dialog backPressDialog = null;
    SharedPreferences.Editor editor;
    /**
     * Static reference to the same "MyPref" file that mSharePrefrence opens; startGame() reads the
     * stored high score through it.
     */
    static SharedPreferences prefs;
    int highScore;
    int screenHeight;
    int screenWidth;
    boolean timerRunning;

    boolean showAnswer = false, dialogDisplayed;
    long timeCounter;
    DisplayMetrics displayMetrics;
    private CountDownTimer countDownTimer;
    public static boolean doubleDialog;

    private MediaPlayer timeup_music, gameover_music, level_unlocked_music;
    Bundle bundle;
    RelativeLayout mTopLayout;
    int width, height;
    /**
     * Only the first seven names are used, because startGame() loops over colorArray.length, which
     * is 7; each of them pairs by index with an entry of colorArray.
     */
    String colorNamesArray[] = {"Blue", "Cyan", "Green", "Orange", "Pink", "purple", "Red", "Teal", "Yellow"};
    String[] shapes = { "circle", "diamond", "heart", "hexagon", "octagons", "rectangle", "square", "star"};
    /**
     * Seventy-two names, eight shapes times nine colors, with the color changing fastest.
     * startGame() pairs icon j of R.array.concentration_2 with imgName[j], so that resource array
     * must list its drawables in this same order.
     */
    String[] imgName = {"bluecircle", "cyancircle", "greencircle", "orangecircle", "pinkcircle", "purplecircle", "redcircle", "tealcircle", "yellowcircle",
            "bluediamond", "cyandiamond", "greendiamond", "orangediamond", "pinkdiamond", "purplediamond", "reddiamond", "tealdiamond", "yellowdiamond",
            "blueheart", "cyanheart", "greenheart", "orangeheart", "pinkheart", "purpleheart", "redheart", "tealheart", "yellowheart",
            "bluehexagon", "cyanhexagon", "greenhexagon", "orangehexagon", "pinkhexagon", "purplehexagon", "redhexagon", "tealhexagon", "yellowhexagon",
            "blueoctagons", "cyanoctagons", "greenoctagons", "orangeoctagons", "pinkoctagons", "purpleoctagons", "redoctagons", "tealoctagons", "yellowoctagons",
            "bluerectangle", "cyanrectangle", "greenrectangle", "orangerectangle", "pinkrectangle", "purplerectangle", "redrectangle", "tealrectangle", "yellowrectangle",
            "bluesquare", "cyansquare", "greensquare", "orangesquare", "pinksquare", "purplesquare", "redsquare", "tealsquare", "yellowsquare",
            "bluestar", "cyanstar", "greenstar", "orangestar", "pinkstar", "purplestar", "redstar", "tealstar", "yellowstar"};
    private Random random;
    /**
     * Text colors in the same order as the first seven entries of colorNamesArray; startGame()
     * matches them by shared index.
     */
    int[] colorArray;
    ArrayList<Integer> shuffledColors;
    ArrayList<String> shuffledColorNames;
    ArrayList<String> shuffledColorNamesCopy;
    ArrayList<Integer> colorShapesArray;
    ArrayList<Integer> iconsCopy;
    boolean wrongAnswer;


    private int timeForNumberDisplay;
    private int position;

    private Application activity;
    private AdRequest adRequest;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_match_text_and_color);

        //Get screen size
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        mBack = (ImageView) findViewById(R.id.imgBack);
        colorName = (TextView) findViewById(R.id.colorName);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        scoreText = (TextView) findViewById(R.id.txtScore);
        mLblScore = (TextView) findViewById(R.id.lblScore);
        gridView = (GridView) findViewById(R.id.grid2);
        handler1 = new Handler();
        stopDialogHandler = new Handler();
        mTopLayout = (RelativeLayout) findViewById(R.id.topLayout);
        mTopLayout.setBackgroundResource(R.drawable.quickthinking_image_grey_bg);
        bundle = getIntent().getExtras();
        mSharePrefrence = getSharedPreferences(pref, 0);
        editor = mSharePrefrence.edit();
        // Replaces the editor made on the line above with a new editor on the same "MyPref" file;
        // commit() is later called on this one.
        editor = getSharedPreferences(pref, 0).edit();
        timeup_music = MediaPlayer.create(this, R.raw.timeup5sec);
        timeup_music.setVolume(100, 100);
        prefs = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        Typeface type = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Alegreya-Regular.ttf");
        scoreText.setTypeface(type);
        colorName.setTypeface(type);
        mLblScore.setTypeface(type);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The back button is sized to a twelfth of the screen width, e.g. 90 by 90 px on a 1080 px
        // wide screen.
        int width = screenWidth;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBack.getLayoutParams();
        params.height = width / 12;
        params.width = width / 12;
        mBack.setLayoutParams(params);

        colorArray = new int[] {
                getResources().getColor(R.color.quick_2_1),
                getResources().getColor(R.color.quick_2_2),
                getResources().getColor(R.color.quick_2_3),
                getResources().getColor(R.color.quick_2_4),
                getResources().getColor(R.color.quick_2_5),
                getResources().getColor(R.color.quick_2_6),
                getResources().getColor(R.color.quick_2_7),
        };

        Intent intent = getIntent();
        // This value is overwritten by the random difficulty that startGame() draws, so the extra
        // does not set the difficulty.
        level = intent.getExtras().getString("level");
        game = intent.getExtras().getString("Category");
        // The "Category" extra must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException; the parsed value indexes R.array.mediumlocks in gameOver(), and
        // the raw string is the preferences key for this game's high score.
        position = Integer.parseInt(intent.getExtras().getString("Category"));

        // Difficulty selection
        startGame();

        // Score text sizes come from integer resources chosen by the screen size bucket: xlarge,
        // large, or any other size.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            mLblScore.setTextSize(getResources().getInteger(R.integer.textsize10scorelabel));
            scoreText.setTextSize(getResources().getInteger(R.integer.textsize10scoretext));

        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            mLblScore.setTextSize(getResources().getInteger(R.integer.textsize7scorelabel));
            scoreText.setTextSize(getResources().getInteger(R.integer.textsize7scoretext));
        } else {
            mLblScore.setTextSize(getResources().getInteger(R.integer.textsize5scorelabel));
            scoreText.setTextSize(getResources().getInteger(R.integer.textsize5scoretext));
        }

        // The callback's position parameter is the tapped adapter index and hides the activity's
        // position field inside this listener.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // A tap counts as correct only if it hits ans before the timer passes mPrLimit.
                // Once time1 reaches mPrLimit + 1 the round has timed out, and neither branch acts
                // on a tap.
                if (position == ans && time1 <= mPrLimit) {
                    gridView.setEnabled(false);
                    // getChildAt indexes visible children, so this matches the adapter position
                    // only while the grid shows its cells from position 0, which holds when all 2
                    // to 6 cells fit on screen.
                    gridView.getChildAt(position).findViewById(R.id.bgimage)
                            .setBackgroundColor(getApplicationContext().getResources().getColor(R.color.correct));

                    stopProgressBar();
                    // The half-second pause keeps the green highlight visible before startGame()
                    // rebuilds the grid; the grid is disabled during the pause so no second tap
                    // can score again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playerSoce += 10;
                            scoreText.setText(playerSoce + "");
                            time1 = 0;
                            startGame();
                        }
                    }, 500);
                } else {

                    if (time1 <= mPrLimit) {
                        gridView.setEnabled(false);

                        // On a wrong tap the correct cell turns green and the tapped cell red, and
                        // the timer is stopped so it cannot also trigger gameOver().
                        gridView.getChildAt(ans).findViewById(R.id.bgimage)
                                .setBackgroundColor(getApplicationContext().getResources().getColor(R.color.correct));

                        gridView.getChildAt(position).findViewById(R.id.bgimage)
                                .setBackgroundColor(getApplicationContext().getResources().getColor(R.color.wrong));

                        stopProgressBar();

                        // Posted on stopDialogHandler rather than a new Handler, so the back-press
                        // "Yes" button can drop this pending gameOver() with
                        // removeCallbacksAndMessages.
                        stopDialogHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gameOver();
                            }
                        }, 500);
                    }
                }
            }
        });

        // The completion callback is empty, so ad loading below does not wait for initialization
        // to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LinearLayout adslayout = findViewById(R.id.adslayoutq2);
        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);

        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        // Banner and native ads are loaded into the two containers; the same helper object
        // receives resume, pause and destroy calls from the lifecycle methods below.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(QuickThinkingActivity8.this, adslayout, frameLayout);

    }

    /**
     * Builds the shared AdRequest from the stored consent flag, and when whichAd is 1 also calls
     * Req_AdmobNative(). Nothing in this class calls this method.
     */
    void Req_Admob(int whichAd) {
        // A false or absent "googleads_consent_np" flag gives a plain request; true adds the npa=1
        // extra to the AdMob adapter.
        if (!mSharePrefrence.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_PERSNAL");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();//Non-Personalized
        }
        if (whichAd == 1) {
            Req_AdmobNative();
        }

    }


    /**
     * Cancels the pending tick, if one is scheduled, and clears timerRunning; time1 is kept, so a
     * later setProgressBar1() continues the same round.
     */
    private void stopProgressBar() {
        if (runnable1 != null)
            handler1.removeCallbacks(runnable1);
        timerRunning = false;
    }

    /**
     * Schedules one tick pBarTime ms ahead, and each tick schedules the next, so only one tick is
     * ever pending. With mPrLimit 2, ticks at 1 s, 2 s and 3 s set time1 to 1, 2 and 3; at 3 the
     * time-up branch runs, and gameOver() follows 500 ms later.
     */
    public void setProgressBar1()
    {
        // Cancelling first keeps a second chain of ticks from starting when this is called while a
        // tick is already pending.
        stopProgressBar();

        runnable1 = new Runnable() {
            @Override
            public void run() {
                // The increment happens while time1 is at most mPrLimit, so the final tick pushes
                // time1 to mPrLimit + 1 and the check below then sees the timeout in the same run.
                if (time1 <= mPrLimit) {
                    time1++;
                    progressBar.setProgress(time1);
                    // The recursive call replaces runnable1 with a new runnable and schedules it;
                    // on the timeout path the stopProgressBar() below cancels that newly scheduled
                    // tick.
                    setProgressBar1();
                }
                if (time1 > mPrLimit) {
                    // gameOver() reads timeUp to show the time-up title instead of the default
                    // game-over label.
                    timeUp = true;

                    gridView.getChildAt(ans).findViewById(R.id.bgimage)
                            .setBackgroundColor(getApplicationContext().getResources().getColor(R.color.correct));
                    stopProgressBar();

                    stopDialogHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gameOver();
                        }
                    }, 500);
                }
            }
        };

        // timerRunning is set only after posting; onPause() checks it to decide whether to cancel
        // the tick.
        handler1.postDelayed(runnable1, pBarTime);
        timerRunning = true;
    }

    /**
     * Sets up one round: it draws a difficulty, builds the correct image and the distractors,
     * colors the prompt text, installs a fresh adapter and starts the timer. It runs from
     * onCreate() and after each correct tap, and it leaves time1 as it finds it.
     */
    public void startGame() {

        ArrayList<String> modes = new ArrayList<>();
        modes.add("easy");
        modes.add("medium");
        modes.add("hard");
        // Shuffling three modes and taking index 1 gives each difficulty an equal chance, drawn
        // again every round.
        Collections.shuffle(modes);
        level = modes.get(1);
        Log.e("mode is - ", level + "");

        if (level.equals("easy")) {
            options = 1;
            numOfColumnsOfGrid = 2;
            // Each branch reads the same stored high score, keyed by the "Category" extra; only
            // options, grid columns and the time limit differ between levels.
            highScoreCurrent = prefs.getInt(bundle.getString("Category"), 0);
            mPrLimit = 4; // Total time
        } else if (level.equals("medium")) {
            options = 3;
            numOfColumnsOfGrid = 2;
            highScoreCurrent = prefs.getInt(bundle.getString("Category"), 0);
            mPrLimit = 3; // Total time

        } else if (level.equals("hard")) {
            options = 5;
            numOfColumnsOfGrid = 3;
            highScoreCurrent = prefs.getInt(bundle.getString("Category"), 0);
            mPrLimit = 2; // Total time
        }

        // Setting the maximum to mPrLimit makes the bar fill in mPrLimit ticks, e.g. a quarter per
        // second on easy.
        progressBar.setMax(mPrLimit);
        // Gridview enable

        gridView.setEnabled(true);
        progressBar.setProgress(0);
        timeUp = false;
        // Any tick left from the previous round is cancelled before a new chain is started at the
        // end of this method.
        stopProgressBar();

        redPosition = -1;
        showAnswer = false;
        dialogDisplayed = false;
        shuffledColors = new ArrayList<>();
        shuffledColorNames = new ArrayList<>();
        shuffledColorNamesCopy = new ArrayList<>();
        colorShapesArray = new ArrayList<>();
        icons = new ArrayList<>();
        ansShapes = new ArrayList<>();
        imgNameArray = new ArrayList<>();
        iconsCopy = new ArrayList<>();
        ArrayList<Integer> optns = new ArrayList<>();
        ArrayList<String> optnsString = new ArrayList<>();
        ArrayList<String> optnColor = new ArrayList<>();
        string = "";
        int correctAns = 0;
        // Drawable ids for every shape and color, expected in the same order as imgName so that
        // index j matches between icons and imgNameArray.
        final TypedArray imgs = getResources().obtainTypedArray(R.array.concentration_2);

        len = imgs.length();
        for (int i = 0; i < len; i++) {
            this.icons.add(imgs.getResourceId(i, 0));
        }
        imgs.recycle();
        for (int i = 0; i < imgName.length; i++) {
            this.imgNameArray.add(imgName[i]);
        }
        for (int j = 0; j < icons.size(); j++) {
            iconsCopy.addAll(icons);
        }

        // Copies the seven colors and their names in matching order; shuffledColorNamesCopy stays
        // in that order so its index j still matches shuffledColors later.
        for (int i = 0; i < colorArray.length; i++) {
            shuffledColors.add(colorArray[i]);
            shuffledColorNames.add(colorNamesArray[i]);
            shuffledColorNamesCopy.add(colorNamesArray[i]);
        }
        Collections.shuffle(shuffledColorNames);
        Collections.shuffle(colorShapesArray);
        // The first name after shuffling becomes the prompt word, and a separately drawn shape
        // completes the target, e.g. "Red" with "star" targets the image named redstar.
        String clrName = shuffledColorNames.get(0);
        String shape = shapes[new Random().nextInt(shapes.length)];
        colorName.setText(clrName);
        // Lowercasing lets "Red" match "redstar". If more than one name matched, the last one
        // would win; correctAns stays 0 when none does.
        for (int j = 0; j < icons.size(); j++) {
            if (imgNameArray.get(j).contains(clrName.toLowerCase()) && imgNameArray.get(j).contains(shape)) {
                correctAns = icons.get(j);
            }
        }


        ArrayList<String> dummy = new ArrayList<>();
        dummy.addAll(imgNameArray);


        // Removes entries whose name contains the prompt color from both lists at the same index,
        // so icons and imgNameArray stay paired and distractors are drawn from the entries left.
        for (int k = 0; k < icons.size(); k++) {
            if (imgNameArray.get(k).contains(clrName.toLowerCase())) {
                icons.remove(k);
                imgNameArray.remove(k);
            }
        }


        // Draws one distractor per option. Its first three letters, e.g. "gre" from greenheart,
        // are recorded as its color key, and entries containing that key are then removed from
        // both lists before the next draw.
        for (int k = 0; k < options; k++) {
            int n = new Random().nextInt(icons.size());
            optns.add(icons.get(n));

            // indexOf recovers the list position of the drawn id so its paired name can be read;
            // this equals n unless the same id appears twice.
            int index = icons.indexOf(optns.get(k));
            optnsString.add(imgNameArray.get(index));

            optnColor.add(optnsString.get(k).substring(0, 3));


            string = optnsString.get(k).substring(0, 3);

            for (int j = 0; j < icons.size(); j++) {
                if (imgNameArray.get(j).contains(string)) {
                    imgNameArray.remove(j);
                    icons.remove(j);
                }
            }
        }


        // Sets the prompt's text color once for every color index that matches either the prompt
        // color or a distractor's three-letter key, so the last match wins. For example, with
        // prompt "Blue" and one distractor greenheart, blue is set at index 0 and then green at
        // index 2, and "Blue" is shown in green.
        for (int k = 0; k < options; k++) {
            for (int j = 0; j < shuffledColors.size(); j++) {
                if (shuffledColorNamesCopy.get(j).toLowerCase().equals(clrName.toLowerCase()) ||
                        shuffledColorNamesCopy.get(j).toLowerCase().contains(optnColor.get(k))) {
                    colorName.setTextColor(shuffledColors.get(j));
                }
            }
        }


        // The grid holds the correct id plus one id per distractor, i.e. options + 1 cells.
        ansShapes.add(correctAns);

        for (int i = 0; i < options; i++) {
            ansShapes.add(optns.get(i));
        }
        Collections.shuffle(ansShapes);
        // After shuffling, the correct cell's position is found again by value; this is the ans
        // that the click listener and the timeout compare against.
        ans = ansShapes.indexOf(correctAns);
        // A new adapter per round makes the grid rebuild its cells from the new ansShapes.
        gridView.setAdapter(new GridAdapter(getApplicationContext(), QuickThinkingActivity8.this, ansShapes));
        // Easy and medium give a 2 by 1 or 2 by 2 grid; hard gives 3 columns by 2 rows.
        gridView.setNumColumns(numOfColumnsOfGrid);

        setProgressBar1();
    }


    /**
     * Adapter over a list of drawable ids; each cell shows one id inside the bgimage container
     * that the game code recolors to mark right and wrong answers.
     */
    public class GridAdapter extends BaseAdapter {
        private Context context;
        ArrayList<Integer> numbers;

        public GridAdapter(Context con, Activity activity, ArrayList<Integer> numbers) {
            this.context = con;
            this.numbers = numbers;

        }

        @Override
        public int getCount() {
            return numbers.size();
        }

        /**
         * Returns the position itself, not the drawable id.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View grid;
            // Binding and sizing happen only for a newly inflated cell; a supplied convertView is
            // returned as it is.
            if (convertView == null) {
                grid = new View(context);
                grid = inflater.inflate(R.layout.grid_single, null);

                ImageView imageView = grid.findViewById(R.id.grid_image);
                imageView.setImageResource(numbers.get(position));
                RelativeLayout bg_image = grid.findViewById(R.id.bgimage);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bg_image.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.bottomMargin = 10;
                bg_image.setLayoutParams(params);
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

                // Image sides scale with screen height: screenHeight / 4.7 for easy and medium,
                // screenHeight / 6 for hard, e.g. 408 px and 320 px on a 1920 px tall screen.
                if (level.equals("easy") || level.equals("medium")) {
                    params1.height = (int) (screenHeight / (float) 4.7);
                    params1.width = (int) (screenHeight / (float) 4.7);

                } else {
                    params1.height = (int) (screenHeight / (float) 6);
                    params1.width = (int) (screenHeight / (float) 6);
                }
                params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params1.addRule(RelativeLayout.CENTER_VERTICAL);
                imageView.setLayoutParams(params1);

            } else {
                grid = (View) convertView;
            }

            return grid;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // stopProgressBar() clears timerRunning, so the !timerRunning test below is always true
        // here and the restart depends only on the two dialogs.
        stopProgressBar();
        // A resume restarts the countdown only when the back-press dialog isn't showing and the
        // game isn't over. It continues from the current time1 rather than from zero.
        if (!timerRunning && (backPressDialog == null || !backPressDialog.isShowing()) && gameOverDialog == null)

            setProgressBar1();

        // The ad helper is resumed on every resume, whether or not the timer restarts.
        ads_bannerAndNativeBanner.adsOnResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pending tick is cancelled so time does not run while the activity is paused; time1
        // keeps its count for onResume().
        if (timerRunning) {
            stopProgressBar();
        }
        ads_bannerAndNativeBanner.adsOnPause();
    }

    @Override
    public void onDestroy() {
        // Ad resources are released before the activity's own teardown.
        ads_bannerAndNativeBanner.adsOnDestroy();
        super.onDestroy();
    }


    void Req_AdmobNative() {


    }


    /**
     * Returns false when there is no active network and otherwise reports whether the active
     * network is connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();

        if (networkInfo == null) {

            return false;
        } else

            return networkInfo.isConnected();

    }


    /**
     * Ends the game: it stops the timer, saves a higher score, builds the result dialog with a
     * tier chosen from the score, wires its three buttons, plays the tier's sound and starts
     * GameScoreActivity with the current and stored high scores.
     */
    public void gameOver() {
        stopProgressBar();

        int emoji;
        // Both lock arrays are read as integers and logged; only the medium values decide the
        // result tier below.
        TypedArray easylocks = getResources().obtainTypedArray(R.array.easylocks);
        int lenOfEasyLocksArray = easylocks.length();

        final Integer easyLocks[] = new Integer[lenOfEasyLocksArray];
        for (int i = 0; i < lenOfEasyLocksArray; i++) {
            easyLocks[i] = easylocks.getInteger(i, 0);
        }
        easylocks.recycle();

        for (int i = 0; i < lenOfEasyLocksArray; i++) {
            Log.v("%%%%", "EasyLock id " + (i) + " is " + easyLocks[i]);
        }


        // Medium Locks
        TypedArray mediumlocks = getResources().obtainTypedArray(R.array.mediumlocks);
        int len_of_mediumlocksArray = mediumlocks.length();

        final Integer mediumLocks[] = new Integer[len_of_mediumlocksArray];
        for (int i = 0; i < len_of_mediumlocksArray; i++) {
            mediumLocks[i] = mediumlocks.getInteger(i, 0);
        }
        mediumlocks.recycle();

        for (int i = 0; i < len_of_mediumlocksArray; i++) {
            Log.v("%%%%", "MediumLock id " + (i) + " is " + mediumLocks[i]);
        }

        int highScore = mSharePrefrence.getInt(bundle.getString("Category"), 0);


        // The stored best for this category is replaced only by a strictly higher score; commit()
        // writes synchronously, so the reads further down already see the new value.
        if (mSharePrefrence.getInt(bundle.getString("Category"), 0) < playerSoce) {
            editor.putInt(bundle.getString("Category"), playerSoce);
            editor.commit();
        }
        gameOverDialog = new Dialog(this);

        gameOverDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        gameOverDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        // Any default language code containing "en" uses the first dialog layout; all other
        // languages use the second.
        String lang = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", lang);
        if(lang.contains("en"))
            gameOverDialog.setContentView(R.layout.custom_dialog_gameover);
        else
            gameOverDialog.setContentView(R.layout.custom_dialog_gameover22);

        TextView txtScore = (TextView) gameOverDialog.findViewById(R.id.txtScore);
        txtScore.setText("Your Score: " + playerSoce);
        TextView txtHighScore = (TextView) gameOverDialog.findViewById(R.id.txtHighScore);
        txtHighScore.setText("Your High Score: " + mSharePrefrence.getInt(bundle.getString("Category"), 0));


        /**To change font*/
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(),
                getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) (gameOverDialog.findViewById(android.R.id.content)));

        Log.e("txtScore text", txtScore.getText().toString());

        // timeUp is set only by the timer's timeout branch, so a wrong tap keeps the layout's
        // default title.
        if (timeUp == true)
            ((TextView) gameOverDialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));


        // Each tier threshold is a percentage of mediumLocks[position], using integer division.
        // For example, with a lock value of 200 and a poor percentage of 50, scores below 100 fall
        // in the poor tier, and the good and better percentages set the next limits the same way.
        if (playerSoce < ((mediumLocks[position]) * getResources().getInteger(R.integer.poor)) / 100) {

            TypedArray emoji_viewer = getResources().obtainTypedArray(R.array.poor_emoji);
            int len_of_emoji_viewerArray = emoji_viewer.length();
            final Integer emoji_ids[] = new Integer[len_of_emoji_viewerArray];
            for (int i = 0; i < len_of_emoji_viewerArray; i++) {
                emoji_ids[i] = emoji_viewer.getResourceId(i, 0);
            }

            emoji_viewer.recycle();
            // One emoji is picked at random from the tier's array; the array must not be empty or
            // nextInt throws.
            emoji = emoji_ids[new Random().nextInt(len_of_emoji_viewerArray)];
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (playerSoce < ((mediumLocks[position]) * getResources().getInteger(R.integer.good)) / 100) {


            TypedArray emoji_viewer = getResources().obtainTypedArray(R.array.good_emoji);
            int len_of_emoji_viewerArray = emoji_viewer.length();
            final Integer emoji_ids[] = new Integer[len_of_emoji_viewerArray];
            for (int i = 0; i < len_of_emoji_viewerArray; i++) {
                emoji_ids[i] = emoji_viewer.getResourceId(i, 0);
            }

            emoji_viewer.recycle();
            emoji = emoji_ids[new Random().nextInt(len_of_emoji_viewerArray)];
            // The good and better tiers share the same sound and differ only in their emoji
            // arrays.
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (playerSoce < ((mediumLocks[position]) * getResources().getInteger(R.integer.better)) / 100) {


            TypedArray emoji_viewer = getResources().obtainTypedArray(R.array.better_emoji);
            int len_of_emoji_viewerArray = emoji_viewer.length();
            final Integer emoji_ids[] = new Integer[len_of_emoji_viewerArray];
            for (int i = 0; i < len_of_emoji_viewerArray; i++) {
                emoji_ids[i] = emoji_viewer.getResourceId(i, 0);
            }

            emoji_viewer.recycle();
            emoji = emoji_ids[new Random().nextInt(len_of_emoji_viewerArray)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {

            TypedArray emoji_viewer = getResources().obtainTypedArray(R.array.best_emoji);
            int len_of_emoji_viewerArray = emoji_viewer.length();
            final Integer emoji_ids[] = new Integer[len_of_emoji_viewerArray];
            for (int i = 0; i < len_of_emoji_viewerArray; i++) {
                emoji_ids[i] = emoji_viewer.getResourceId(i, 0);
            }

            emoji_viewer.recycle();
            emoji = emoji_ids[new Random().nextInt(len_of_emoji_viewerArray)];
            // The best tier, reached when the score meets or beats the better threshold, plays the
            // good_gameover sound.
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }


        ImageView imgEmoji = (ImageView) gameOverDialog.findViewById(R.id.imgEmoji);
        imgEmoji.setImageResource(emoji);

        /*btnHome*/
        final View btnHome = gameOverDialog.findViewById(R.id.btnHome);

        /*btnPlayAgain*/
        final View btnPlayAgain = gameOverDialog.findViewById(R.id.btnPlayAgain);

        /*btnBack*/
        final View btnBack = gameOverDialog.findViewById(R.id.btnBack);

        //REGISTERING ACTION LISTENERS		(called for buttons)


        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Home leaves this activity without opening any other screen.
                gameOverDialog.cancel();
                playerSoce = 0;
                finish();
            }
        });

        // Back returns to the tutorial screen, passing on this activity's extras so it keeps the
        // same category.
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                gameOverDialog.cancel();
                playerSoce = 0;
                finish();
                Intent intent;
                intent = new Intent(QuickThinkingActivity8.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });

        // Play again starts a fresh instance of this activity with the same extras; the score
        // starts from 0 in the new instance.
        btnPlayAgain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                gameOverDialog.cancel();
                playerSoce = 0;
                finish();
                Intent intent;
                intent = new Intent(QuickThinkingActivity8.this, QuickThinkingActivity8.class);
                intent.putExtras(getIntent().getExtras());
                Log.e("level", level);
                startActivity(intent);
            }
        });
        // The dialog can be closed only through its buttons, never by the back key or an outside
        // touch.
        gameOverDialog.setCancelable(false);
        gameOverDialog.setCanceledOnTouchOutside(false);
        gameover_music.start();
        // GameScoreActivity receives the stored high score after the update above, so it already
        // includes this game's score if that was a new best.
        Intent intent = new Intent(this, GameScoreActivity.class);
        Log.e("Mental Activity 7", "Score " + playerSoce);
        intent.putExtra("currentscore", playerSoce);
        intent.putExtra("highscore", mSharePrefrence.getInt(bundle.getString("Category"), 0));
        startActivity(intent);
        // Static flag set when the game ends; nothing in this class sets it back to false.
        IsDialogOpen = true;
    }

    @Override
    public void onBackPressed() {
        // The round's timer is frozen while the dialog is up; the Cancel button resumes it from
        // the same time1.
        stopProgressBar();


        backPressDialog = new Dialog(this);

        backPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        backPressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        backPressDialog.setContentView(R.layout.custom_alert_dialog);

        /**To change font*/
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(),
                getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) backPressDialog.findViewById(android.R.id.content));

        final View btnYes = backPressDialog.findViewById(R.id.btnYes);
        final View btnCancel = backPressDialog.findViewById(R.id.btnCancel);

        btnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Leaving mid-game still saves a higher score, with the same strict comparison as
                // gameOver().
                if (mSharePrefrence.getInt(bundle.getString("Category"), 0) < playerSoce) {
                    editor.putInt(bundle.getString("Category"), playerSoce);
                    editor.commit();
                }
                backPressDialog.cancel();
                // Drops any gameOver() still pending from a wrong tap or timeout, so it cannot run
                // after this activity finishes.
                stopDialogHandler.removeCallbacksAndMessages(null);
                playerSoce = 0;
                finish();
                /*CLICKED "YES" BUTTON IN BACK PRESS DIALOG BOX*/
                Intent intent;
                intent = new Intent(QuickThinkingActivity8.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
                // The event is logged with the "CategorySelected" extra, a different key from the
                // "Category" used for scores.
                MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted",
                        bundle.getString("CategorySelected"), false, false);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                /*CLICKED "CANCEL" BUTTON IN BACK PRESS DIALOG BOX*/

                backPressDialog.cancel();
                // The timer resumes only if the game has not ended; once gameOver() has built its
                // dialog, time stays stopped.
                if (gameOverDialog == null)
                    setProgressBar1();
                // The time-up sound is resumed only if it had been paused part way, shown by a
                // nonzero position while not playing.
                if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying()) {
                    timeup_music.start();
                }
            }
        });


        // Like the game-over dialog, this one closes only through its two buttons.
        backPressDialog.setCancelable(false);
        backPressDialog.setCanceledOnTouchOutside(false);

        backPressDialog.show();
    }

    /**
     * onStart and onStop only call the superclass; all timer and ad handling is done in onResume,
     * onPause and onDestroy.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
