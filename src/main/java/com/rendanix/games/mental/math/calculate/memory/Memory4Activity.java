/*
 * Runs a grid memory round. A few cells of a square grid are coloured for a short time, then
 * hidden, and the player must tap each of them before a time window ends. One long CountDownTimer
 * ticking every 30 ms drives both phases: elapsed phase time is timeCounter minus the remaining
 * time, and canShowOptions flips when the pattern window ends. GridAdapter reads the activity's
 * round state (positions, pos, redPosition, showAnswer, adapterReseted) to colour cells and to
 * judge taps. Finding every marked cell adds 10 points and starts the next round after 500 ms,
 * while a wrong or repeated tap or an expired window schedules gameOver. gameOver stores the best
 * score in SharedPreferences under the category key and opens the score screen; lifecycle and
 * focus callbacks pause and restart the countdown.
 */
package com.rendanix.games.mental.math.calculate.memory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import java.util.Random;

public class Memory4Activity extends Activity {
    /**
     * Static, so it is shared by all instances of the activity; onResume sets it back to false
     * each time.
     */
    public static Boolean isActivityChanged = false;
    public static boolean tempboolean;
    private final String pref = "MyPref";
    String game;
    /**
     * Two candidate grid side lengths for the current level; startGame picks one of them at random
     * as c, so the grid is c by c.
     */
    int[] numOfColumnsOfGrid;
    int[] bgColorList;
    String level;
    TextView timer, txtScore;
    GridView gridView;
    private CountDownTimer countDownTimer;
    /**
     * Starting length of the countdown. 60001 * 1000 is evaluated in int as 60,001,000 ms (about
     * 16.7 hours), which fits in int, so the timer acts as a running clock that both phases are
     * measured against rather than a game limit. Each tick overwrites it, so a restarted timer
     * continues from the last value.
     */
    private long timeLeftInMillisceonds = 60001 * 1000;
    /**
     * Remaining-time value at the moment the current phase began; the tick handler takes
     * timeCounter minus timeLeftInMillisceonds as the time spent in the phase.
     */
    private long timeCounter = 60001 * 1000;
    /**
     * Length in ms of the pattern phase; startGame sets it to 3500 for every level, which gives a
     * progress bar of 3500 / 30 = 116 steps.
     */
    private int timeForQuestionDisplay = 3500;
    /**
     * Length in ms of the answer window, measured from the tick that hid the pattern.
     */
    private int timeForOptionsDisplay = 4000;
    /**
     * True while the pattern is on show (set by hideOptions), false during the answer window (set
     * by showOptions).
     */
    private boolean canShowOptions;
    private ProgressBar progressBar;
    int score = 0;
    /**
     * Set while the exit dialog or the game-over flow is up; onResume and focus gain restart the
     * countdown only when it is false and no timer is running.
     */
    boolean dialogDisplayed;
    DisplayMetrics displayMetrics;
    int screenHeight, screenWidth;
    boolean finished = false;
    Bundle bundle;
    /**
     * Once true, isEnabled turns every cell off, and getView draws any marked cell the player
     * missed in the correct colour.
     */
    boolean showAnswer = false;
    private Handler myHandler = new Handler();
    private Runnable myRunnable;
    /**
     * Index of the wrongly tapped cell, drawn in the wrong colour; -1 means no cell.
     */
    int redPosition;
    /**
     * One entry per cell: "colouredPixel" for the n marked cells and "notColouredPixel" for the
     * rest, in shuffled order.
     */
    ArrayList<String> numbersToDisplay;
    /**
     * Same length as numbersToDisplay with every entry unmarked; it is bound after a wrong tap,
     * where only its size matters because colours then come from the pick lists.
     */
    ArrayList<String> numbersToDisplayCopy;
    /**
     * positions holds the indexes of the marked cells, pos the correct picks to draw, and
     * previousPos the correct picks already made, so that tapping one twice counts as a miss.
     */
    ArrayList<Integer> positions, pos, previousPos;
    int position;
    int highScore;
    /**
     * c is the grid side length chosen from numOfColumnsOfGrid through index r, and n is how many
     * cells are marked this round.
     */
    int r, c, bgColor, n;
    boolean timerRunning;
    AdRequest adRequest;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private MediaPlayer gameover_music, level_unlocked_music;
    /**
     * Count of distinct correct taps this round; the round is won when it equals n.
     */
    int temp = 0;
    /**
     * timeUp switches the game-over title to the time-up text; adapterReseted is true once the
     * pattern has been hidden for this round.
     */
    boolean timeUp, adapterReseted;
    /**
     * While true, getView attaches no tap listener, so cells cannot be answered.
     */
    boolean disableGrid = true;
    /**
     * While true, onBackPressed does nothing; it is set near the end of the answer window, when
     * the window expires and when a round is won.
     */
    boolean doubleDialog;
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /**
     * Reads the extras, caches the screen size used for cell heights, prepares the game-over
     * runnable and starts the first round, then scales the header for large screens and loads
     * fonts and ads. The Category extra must parse as an int, because it becomes position, which
     * indexes the lock arrays in gameOver.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory4);
        sharedPreferences = getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Kept for later lookups of the Category key in SharedPreferences; the intent must carry
        // extras or these calls throw.
        bundle = getIntent().getExtras();
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        timer = (TextView) findViewById(R.id.txtTimer);
        txtScore = findViewById(R.id.txtScore);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        Intent intent = getIntent();
        // This value is replaced by startGame, which picks the level for every round.
        level = intent.getExtras().getString("level");
        game = intent.getExtras().getString("Category");
        // Throws NumberFormatException if Category is not a decimal integer string.
        position = Integer.parseInt(intent.getExtras().getString("Category"));
        //TopBackground
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));
        tempboolean = true;
        bgColorList = new int[]{getResources().getColor(R.color.green),
                getResources().getColor(R.color.charcoal),
                getResources().getColor(R.color.chocolate),
                getResources().getColor(R.color.brown),
                getResources().getColor(R.color.eggplant),
                getResources().getColor(R.color.taupe),
                getResources().getColor(R.color.purple2),
                getResources().getColor(R.color.grey)};

        myRunnable = new Runnable() {
            @Override
            public void run() {
                gameOver();
                // Each tick after the answer window expires posts this runnable again, so several
                // copies can be queued in the 500 ms before the first one runs. Removing the
                // callbacks after gameOver has cancelled the timer drops the queued copies, so the
                // game ends only once.
                myHandler.removeCallbacks(myRunnable);
            }
        };
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Starts the first round before the ads helper is created; the helper is still set before
        // onResume, which uses it.
        startGame();

        // Compares the masked screen-size bucket, so only extra-large and large screens get the
        // bigger header text and the 48 dp back icon.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            TextView txtTimer = (TextView) findViewById(R.id.txtTimer);
            txtTimer.setTextSize(39f);
            TextView lblLives = (TextView) findViewById(R.id.lblLives);
            lblLives.setTextSize(26f);
            TextView txtLives = (TextView) findViewById(R.id.txtLives);
            txtLives.setTextSize(36f);
            TextView lblScore = (TextView) findViewById(R.id.lblScore);
            lblScore.setTextSize(28f);
            TextView txtScore = (TextView) findViewById(R.id.txtScore);
            txtScore.setTextSize(36f);
            ImageView imgBack = (ImageView) findViewById(R.id.imgBack);
            // Converts 48 dp to pixels for the current density before writing it into the layout
            // params.
            imgBack.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    48, getResources().getDisplayMetrics());
            ImageView imgBack1 = (ImageView) findViewById(R.id.imgBack);
            imgBack1.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    48, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams timerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            timerParams.setMargins(0, 0, 0, 60);
            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    160, getResources().getDisplayMetrics()));
            relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            TextView txtTimer = (TextView) findViewById(R.id.txtTimer);
            txtTimer.setTextSize(31f);
            TextView lblLives = (TextView) findViewById(R.id.lblLives);
            lblLives.setTextSize(21f);
            TextView txtLives = (TextView) findViewById(R.id.txtLives);
            txtLives.setTextSize(30f);
            TextView lblScore = (TextView) findViewById(R.id.lblScore);
            lblScore.setTextSize(23f);
            TextView txtScore = (TextView) findViewById(R.id.txtScore);
            txtScore.setTextSize(30f);
            ImageView imgBack = (ImageView) findViewById(R.id.imgBack);
            imgBack.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    48, getResources().getDisplayMetrics());
            ImageView imgBack1 = (ImageView) findViewById(R.id.imgBack);
            imgBack1.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    48, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams timerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            timerParams.setMargins(0, 0, 0, 45);
        }
        // Applies the bundled font to every TextView under the content root, including the sizes
        // just set.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
        fontChanger.replaceFonts((ViewGroup) findViewById(android.R.id.content));
        // Initialises the Mobile Ads SDK; the completion listener ignores the result.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        LinearLayout layout1 = (LinearLayout) findViewById(R.id.adslayoutq2);
        FrameLayout fl_adplaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        // Created once here; onResume, onPause and onDestroy forward to it, and onCreate always
        // runs before them.
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, layout1, fl_adplaceholder);
    }

    /**
     * Sets up one round: picks a level, resets the per-round state, marks n random cells and binds
     * a fresh adapter. It also starts a new countdown and calls refresh, which anchors timeCounter
     * at the current remaining time and returns to the pattern phase. Each caller in this class
     * cancels the previous timer first (the win path, gameOver and the back dialog), and the first
     * call comes from onCreate before any timer exists.
     */
    public void startGame() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("easy");
        arrayList.add("medium");
        arrayList.add("hard");
        Collections.shuffle(arrayList);
        // Index 1 of the shuffled list, so each round's level is drawn at random from the three,
        // replacing whatever level was used before.
        level = arrayList.get(1);
        Log.e("mode is - ", "" + level);
        if (level.equals("easy")) {
            // For example, medium gives {5, 6}; if r becomes 1 the grid is 6 by 6, which is 36
            // cells.
            numOfColumnsOfGrid = new int[]{5, 4};
            timeForQuestionDisplay = 3500;
            timeForOptionsDisplay = 3500;
        } else if (level.equals("medium")) {
            numOfColumnsOfGrid = new int[]{5, 6};
            timeForQuestionDisplay = 3500;
            timeForOptionsDisplay = 3500;
        } else if (level.equals("hard")) {
            numOfColumnsOfGrid = new int[]{6, 7};
            timeForQuestionDisplay = 3500;
            timeForOptionsDisplay = 3500;
        }
        // Cleared so the game-over title only shows the time-up text when this round's window
        // expired.
        timeUp = false;
        startTimer();
        // Runs after startTimer; the first tick is delivered later, so the tick handler already
        // sees the new timeCounter and the pattern phase.
        refresh();
        temp = 0;
        adapterReseted = false;
        disableGrid = true;
        dialogDisplayed = false;
        // Clearing showAnswer makes isEnabled return true again for the new grid.
        showAnswer = false;
        redPosition = -1;
        numbersToDisplay = new ArrayList<>();
        numbersToDisplayCopy = new ArrayList<>();
        positions = new ArrayList<>();
        previousPos = new ArrayList<>();
        txtScore.setText("" + score);
        Random rand = new Random();
        // Picks a random entry from bgColorList for this round.
        bgColor = bgColorList[rand.nextInt(bgColorList.length)];

        if (level.equals("easy")) {
            // Draws from 0 to 9 until the value falls in range, so easy marks 3 or 4 cells, medium
            // 4 or 5, and hard 5 or 6.
            do {
                n = new Random().nextInt(10);
            } while ((n < 3 || n > 4));
        } else if (level.equals("medium")) {
            do {
                n = new Random().nextInt(10);
            } while ((n < 4 || n > 5));
        } else if (level.equals("hard")) {
            do {
                n = new Random().nextInt(10);
            } while (n < 5 || n > 6);
        }
        Log.e("AAAA  ", "nnnn  " + n);
        r = new Random().nextInt(numOfColumnsOfGrid.length);

        c = numOfColumnsOfGrid[r];
        // Fills c * c entries with the first n marked; for example c = 5 and n = 4 give 25 entries
        // with 4 marked before the shuffle spreads them out.
        for (int i = 0; i < (c * c); i++) {
            if (i < n) {
                numbersToDisplay.add("colouredPixel");
            } else {
                numbersToDisplay.add("notColouredPixel");
            }
            numbersToDisplayCopy.add("notColouredPixel");
        }
        Collections.shuffle(numbersToDisplay);
        // Records where the marked cells ended up after the shuffle; taps are judged against these
        // indexes.
        for (int i = 0; i < numbersToDisplay.size(); i++) {
            if (numbersToDisplay.get(i).equals("colouredPixel")) {
                positions.add(i);
            }
        }
        gridView = (GridView) findViewById(R.id.grid2);
        // adapterReseted is false here, so the adapter colours cells straight from the list
        // entries and the pattern is visible.
        gridView.setAdapter(new GridAdapter(getApplicationContext(), Memory4Activity.this, numbersToDisplay));
        gridView.setNumColumns(c);
    }

    /**
     * Starts a new 30 ms CountDownTimer from the saved remaining time and leaves timeCounter
     * untouched. After a pause the current phase keeps the time it had used, because the remaining
     * time stood still while the timer was cancelled.
     */
    public void startTimer() {
        Log.e("AAAA ", "starttimer");
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 30) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();
                // First phase shows the pattern, second phase lets the player pick the cells
                if (canShowOptions) {
                    // With 3500 ms the bar has 3500 / 30 = 116 steps, one per 30 ms tick.
                    progressBar.setMax(timeForQuestionDisplay / 30);
                    // For example, with timeCounter at 60,001,000 and 3,530 ms gone, the remaining
                    // time is 59,997,470; the difference 3,530 exceeds 3,500, so the pattern is
                    // hidden.
                    if (timeLeftInMillisceonds < (timeCounter - timeForQuestionDisplay)) {
                        // Re-anchors the phase clock so the answer window is measured from this
                        // tick.
                        timeCounter = timeLeftInMillisceonds;
                        showOptions();
                        // From here getView keeps pos instead of clearing it and colours cells
                        // from the picks, so rebinding hides the pattern and the grid becomes
                        // tappable.
                        adapterReseted = true;
                        disableGrid = false;
                        gridView.setAdapter(new GridAdapter(getApplicationContext(), Memory4Activity.this, numbersToDisplay));
                        progressBar.setProgress(timeForQuestionDisplay / 30);
                    } else {
                        // The cast applies to the difference before the division, giving whole 30
                        // ms steps of elapsed time.
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 30);
                    }
                } else {
                    progressBar.setMax(timeForOptionsDisplay / 30);
                    // The answer window has run out without all marked cells found.
                    if (timeLeftInMillisceonds < (timeCounter - timeForOptionsDisplay)) {
                        doubleDialog = true;
                        timeUp = true;
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 30);
                        showAnswer = true;
                        // Rebinding with showAnswer set reveals the missed marked cells and
                        // disables every cell through isEnabled.
                        gridView.setAdapter(new GridAdapter(getApplicationContext(), Memory4Activity.this, numbersToDisplay));
                        gridView.setClickable(false);
                        myHandler.postDelayed(myRunnable, 500);
                    } else {
                        // One step before the end (115 of 116 with 3500 ms), the back dialog is
                        // blocked so it cannot open just as the window expires.
                        if (progressBar.getProgress() == (timeForOptionsDisplay / 30) - 1) {
                            doubleDialog = true;
                        }
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 30);
                    }
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();
        timerRunning = true;
    }

    /**
     * Ends the pattern phase: the next ticks measure the answer window.
     */
    private void showOptions() {
        canShowOptions = false;
    }

    /**
     * Returns the tick handler to the pattern phase.
     */
    private void hideOptions() {
        canShowOptions = true;
    }

    /**
     * Cancels the timer; timeLeftInMillisceonds keeps the value from the last tick, which
     * startTimer uses to resume.
     */
    private void stopTimer() {
        Log.e("AAAA ", "Timerstoped");
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Splits the remaining time into minutes and seconds; for example 125,000 ms gives 2 minutes
     * and 5 seconds.
     */
    private void updateTimer() {
        long mins = timeLeftInMillisceonds;
        int minutes = (int) mins / 60000;
        int seconds = (int) mins % 60000 / 1000;
        String timerTextLeft;
        timerTextLeft = "" + minutes;
        timerTextLeft += ":";
    }

    /**
     * Starts a pattern phase from the current remaining time. The progress bar max set here lasts
     * only until the first tick, which sets it to timeForQuestionDisplay / 30.
     */
    private void refresh() {
        hideOptions();
        timeCounter = timeLeftInMillisceonds;
        progressBar.setMax(timeForQuestionDisplay / 1000);

    }

    /**
     * Returns true only when there is an active network and it reports a connection; no active
     * network gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Binds one cell per entry of numbers. Before the pattern is hidden it colours cells from the
     * list entries. Afterwards it ignores the entries and colours cells from the activity's pos,
     * redPosition, showAnswer and positions, so the list passed in then only sets the number of
     * cells.
     */
    public class GridAdapter extends BaseAdapter {
        private Context context;
        private android.app.Activity activity;
        ArrayList<String> numbers;
        ViewHolder vholder;

        public GridAdapter(Context context, Activity activity, ArrayList<String> numbers) {
            this.context = context;
            this.activity = activity;
            this.numbers = numbers;
        }

        @Override
        public int getCount() {
            return numbers.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the index itself, since cells carry no other item object.
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Every cell is disabled at once when the answer is being shown.
            return !showAnswer;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // While the pattern is showing, each bind clears the pick list, so it is empty when
            // the answer window begins.
            if (!adapterReseted) {
                pos = new ArrayList<>();
            }
            View v = convertView;
            // Inflates a new cell only when there is no recycled view, and stores its views in a
            // holder tag for reuse.
            if (v == null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = layoutInflater.inflate(R.layout.memory1_griditem, null);
                vholder = new ViewHolder();
                vholder.iv = (ImageView) v.findViewById(R.id.gridimage);
                vholder.tv = (TextView) v.findViewById(R.id.gridtext);
                vholder.textRel = v.findViewById(R.id.textRel);
                Drawable background = vholder.tv.getBackground();
                // Caches the text view's original background so recycled cells can get a fresh
                // copy of it.
                vholder.defaultBackground = background == null ? null : background.getConstantState();
                v.setTag(vholder);
            } else {
                vholder = (ViewHolder) v.getTag();
            }
            vholder.iv.setVisibility(View.GONE);
            vholder.textRel.setVisibility(View.VISIBLE);
            vholder.tv.setVisibility(View.VISIBLE);
            // Makes the cells fill about 65% of the screen height; for example a 1920 px screen
            // with c = 5 gives 1920 * 0.65 / 5 = 249 px.
            vholder.textRel.getLayoutParams().height = (int) (screenHeight * .65 / c);
            Log.e("AAAA " + position, "numbers.get(position) " + numbers.get(position));
            // Restores the default background on each bind, because a recycled view may still
            // carry the colour of the cell it showed before.
            vholder.tv.setBackground(vholder.defaultBackground == null ? null : vholder.defaultBackground.newDrawable(getResources()));
            // Priority order: a correct pick is drawn first, then the wrong tap, then, once the
            // answer is shown, the missed marked cells.
            if (adapterReseted) {
                if (pos.contains(position)) {
                    vholder.tv.setBackgroundColor(getResources().getColor(R.color.memory_game4_color));
                } else if (position == redPosition) {
                    vholder.tv.setBackgroundColor(getResources().getColor(R.color.wrong));
                } else if (showAnswer) {
                    if (positions.contains(position)) {
                        vholder.tv.setBackgroundColor(getResources().getColor(R.color.correct));
                    }
                }
            } else {
                if (numbers.get(position).equals("colouredPixel")) {
                    vholder.tv.setBackgroundColor(getResources().getColor(R.color.memory_game4_color));
                }
            }
            if (disableGrid) {
                vholder.tv.setClickable(false);
            } else {
                vholder.tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("position  " + position, "previous   " + previousPos + " positionposition " + positions);
                        // A tap counts only on a marked cell that has not been picked yet; a
                        // repeated tap on a found cell falls through to the miss branch.
                        if (positions.contains(position) && !previousPos.contains(position)) {
                            pos.add(position);
                            previousPos.add(position);
                            temp++;
                            if (temp == n) {
                                // The back dialog stays blocked until the next round starts, which
                                // re-allows it.
                                doubleDialog = true;
                                score = score + 10;
                                txtScore.setText("" + score);
                                // Stops the countdown so no phase change or timeout happens during
                                // the 500 ms before the next round.
                                stopTimer();
                                disableGrid = true;
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        // Re-allows the back dialog just before the next round
                                        // starts.
                                        doubleDialog = false;
                                        startGame();
                                    }
                                }, 500L);
                            }
                        } else {
                            // A wrong or repeated tap ends the game: the tapped cell is drawn in
                            // the wrong colour, the missed marked cells are revealed, and gameOver
                            // runs after 500 ms.
                            gridView.setClickable(false);
                            redPosition = position;
                            showAnswer = true;
                            disableGrid = true;
                            gridView.setAdapter(new GridAdapter(getApplicationContext(), Memory4Activity.this, numbersToDisplayCopy));
                            vholder.tv.setClickable(false);
                            myHandler.postDelayed(myRunnable, 500);
                        }
                        // Redraws the grid so a new correct pick appears in the marked colour.
                        notifyDataSetChanged();
                    }
                });
            }
            if (showAnswer) {
                vholder.iv.getLayoutParams().height = 0;
            } else {
                vholder.iv.getLayoutParams().height = 0;
            }
            return v;
        }

        /**
         * Holds the views of one inflated cell and its default background, reused when the view is
         * recycled.
         */
        private class ViewHolder {
            ImageView iv;
            TextView tv;
            RelativeLayout textRel;
            Drawable.ConstantState defaultBackground;
        }
    }

    /**
     * Restarts the countdown after a pause unless it is already running or a dialog is up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        if (!timerRunning && !dialogDisplayed) {
            startTimer();
        }
        isActivityChanged = false;
    }

    /**
     * Cancels the countdown while the activity is paused; the remaining time is kept for the
     * restart.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        if (timerRunning) {
            if (countDownTimer != null) {
                stopTimer();
            }
        }
    }

    /**
     * Cancels any running countdown and releases both media players.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        if (timerRunning) {
            stopTimer();
        }
        timeUp = false;
        releaseMusic();
    }

    /**
     * Releases each player and sets it to null, so a second call does nothing.
     */
    private void releaseMusic() {
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }
        if (level_unlocked_music != null) {
            level_unlocked_music.release();
            level_unlocked_music = null;
        }
    }

    /**
     * Losing window focus pauses the countdown, and gaining it resumes the countdown under the
     * same rule as onResume.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (!hasFocus) {
            Log.e("AAAA  ", "hasFocus " + hasFocus);
            if (timerRunning) {
                if (countDownTimer != null) {
                    stopTimer();
                }
            }
        } else {
            if (!timerRunning && !dialogDisplayed) {
                startTimer();

            }
        }
    }

    /**
     * Ends the run: stops the countdown, checks whether the next level was still locked, stores a
     * new best score and picks an emoji and sound tier from the score measured against the level's
     * unlock threshold. It then fills a non-cancellable result dialog with Home, Back and Play
     * Again actions and starts GameScoreActivity with the current and best scores. doubleDialog is
     * cleared so the back dialog works again.
     */
    private void gameOver() {
        doubleDialog = false;
        Bundle bundle = getIntent().getExtras();
        stopTimer();
        // Frees any earlier player before this method creates a new one.
        releaseMusic();
        final Dialog dialog = new Dialog(Memory4Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_dialog_gameover);
        TextView lblGameOver = (TextView) dialog.findViewById(R.id.lblGameOver);
        TextView txtScore = (TextView) dialog.findViewById(R.id.txtScore);
        TextView txtHighScore = (TextView) dialog.findViewById(R.id.txtHighScore);
        TextView btnHome = (TextView) dialog.findViewById(R.id.btnHome);
        TextView btnBack = (TextView) dialog.findViewById(R.id.btnBack);
        TextView btnPlayAgain = (TextView) dialog.findViewById(R.id.btnPlayAgain);
        dialog.findViewById(R.id.relHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relPlayAgain).setBackgroundResource(CommonData.getBackground(position));
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
        //Get Easy Lock Value
        final TypedArray easyarray = getResources().obtainTypedArray(R.array.easylocks);
        final int easycount = easyarray.length();

        final Integer[] easyIds = new Integer[easycount];

        // Grab the lock integers
        for (int i = 0; i < easycount; i++) {
            easyIds[i] = easyarray.getInteger(i, 0);
        }

        // Recycle the array
        easyarray.recycle();

        // Print them out in order as confirmation
        for (int i = 0; i < easycount; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easyIds[i]);
        }

        //Get Medium Lock Value
        final TypedArray mediumarray = getResources().obtainTypedArray(R.array.mediumlocks);
        final int mediumcount = mediumarray.length();

        final Integer[] mediumIds = new Integer[mediumcount];

        // Grab the lock integers
        for (int i = 0; i < mediumcount; i++) {
            mediumIds[i] = mediumarray.getInteger(i, 0);
        }

        // Recycle the array
        mediumarray.recycle();

        // Print them out in order as confirmation
        for (int i = 0; i < mediumcount; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumIds[i]);
        }
        //CHECK IF NEXT LEVEL IS LOCKED
        boolean locked = false;
        // Computed before the stored score is updated, so it reflects the state before this game;
        // the unlock message below relies on that. The hard level is never locked.
        if ((level.equals("easy") && sharedPreferences.getInt(bundle.getString("Category"), 0) < easyIds[position]) || (level.equals("medium") && sharedPreferences.getInt(bundle.getString("Category"), 0) < mediumIds[position])) {
            locked = true;
        } else {
            locked = false;
        }
        // commit writes synchronously, so the score read again below for the score screen is
        // already the new best.
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {
            editor.putInt(bundle.getString("Category"), score);
            editor.commit();
            highScore = score;
        } else {
            highScore = sharedPreferences.getInt(bundle.getString("Category"), 0);
        }
        int ResId;
        if (level.equals("easy")) {
            // Tiers are whole percentages of the threshold, using integer division. For example,
            // if the threshold were 40 and poor were 25, then 40 * 25 / 100 = 10, and any score
            // below 10 would get a poor emoji and sound.
            if (score < (easyIds[position] * getResources().getInteger(R.integer.poor) / 100)) {
                final TypedArray poorarray = getResources().obtainTypedArray(R.array.poor_emoji);
                final int poorcount = poorarray.length();

                final Integer[] poorIds = new Integer[poorcount];

                // Grab the emoji integers
                for (int i = 0; i < poorcount; i++) {
                    poorIds[i] = poorarray.getResourceId(i, 0);
                }

                // Recycle the array
                poorarray.recycle();

                Random rand = new Random();
                // Picks a random emoji of the tier; the resource array must not be empty or
                // nextInt throws.
                int randomtext = rand.nextInt(poorcount);
                ResId = poorIds[randomtext];
                gameover_music = MediaPlayer.create(Memory4Activity.this, R.raw.poor_gameover);
                gameover_music.setVolume(100, 100);
            } else if (score < (easyIds[position] * getResources().getInteger(R.integer.good)) / 100) {
                final TypedArray gooddarray = getResources().obtainTypedArray(R.array.good_emoji);
                final int goodcount = gooddarray.length();

                final Integer[] goodIds = new Integer[goodcount];

                // Grab the emoji integers
                for (int i = 0; i < goodcount; i++) {
                    goodIds[i] = gooddarray.getResourceId(i, 0);
                }

                // Recycle the array
                gooddarray.recycle();

                Random rand = new Random();
                int randomtext = rand.nextInt(goodcount);
                ResId = goodIds[randomtext];
                gameover_music = MediaPlayer.create(Memory4Activity.this, R.raw.medium_gameover);
                gameover_music.setVolume(100, 100);
            } else if (score < (easyIds[position] * getResources().getInteger(R.integer.better)) / 100) {

                final TypedArray betterarray = getResources().obtainTypedArray(R.array.better_emoji);
                final int bettercount = betterarray.length();

                final Integer[] betterIds = new Integer[bettercount];

                // Grab the emoji integers
                for (int i = 0; i < bettercount; i++) {
                    betterIds[i] = betterarray.getResourceId(i, 0);
                }

                // Recycle the array
                betterarray.recycle();

                Random rand = new Random();
                int randomtext = rand.nextInt(bettercount);
                ResId = betterIds[randomtext];
                gameover_music = MediaPlayer.create(Memory4Activity.this, R.raw.medium_gameover);
                gameover_music.setVolume(100, 100);
            } else {

                final TypedArray bestarray = getResources().obtainTypedArray(R.array.best_emoji);
                final int bestcount = bestarray.length();

                final Integer[] bestIds = new Integer[bestcount];

                // Grab the emoji integers
                for (int i = 0; i < bestcount; i++) {
                    bestIds[i] = bestarray.getResourceId(i, 0);
                }

                // Recycle the array
                bestarray.recycle();

                Random rand = new Random();
                int randomtext = rand.nextInt(bestcount);
                ResId = bestIds[randomtext];
                gameover_music = MediaPlayer.create(Memory4Activity.this, R.raw.good_gameover);
                gameover_music.setVolume(100, 100);
            }
        } else {
            // Medium and hard runs both take their tiers from the medium thresholds.
            if (score < (mediumIds[position] * getResources().getInteger(R.integer.poor) / 100)) {
                final TypedArray poorarray = getResources().obtainTypedArray(R.array.poor_emoji);
                final int poorcount = poorarray.length();

                final Integer[] poorIds = new Integer[poorcount];

                // Grab the emoji integers
                for (int i = 0; i < poorcount; i++) {
                    poorIds[i] = poorarray.getResourceId(i, 0);
                }

                // Recycle the array
                poorarray.recycle();

                Random rand = new Random();
                int randomtext = rand.nextInt(poorcount);
                ResId = poorIds[randomtext];
                gameover_music = MediaPlayer.create(Memory4Activity.this, R.raw.poor_gameover);
                gameover_music.setVolume(100, 100);
            } else if (score < (mediumIds[position] * getResources().getInteger(R.integer.good)) / 100) {
                final TypedArray gooddarray = getResources().obtainTypedArray(R.array.good_emoji);
                final int goodcount = gooddarray.length();

                final Integer[] goodIds = new Integer[goodcount];

                // Grab the emoji integers
                for (int i = 0; i < goodcount; i++) {
                    goodIds[i] = gooddarray.getResourceId(i, 0);
                }

                // Recycle the array
                gooddarray.recycle();

                Random rand = new Random();
                int randomtext = rand.nextInt(goodcount);
                ResId = goodIds[randomtext];
                gameover_music = MediaPlayer.create(Memory4Activity.this, R.raw.medium_gameover);
                gameover_music.setVolume(100, 100);
            } else if (score < (mediumIds[position] * getResources().getInteger(R.integer.better)) / 100) {

                final TypedArray betterarray = getResources().obtainTypedArray(R.array.better_emoji);
                final int bettercount = betterarray.length();

                final Integer[] betterIds = new Integer[bettercount];

                // Grab the emoji integers
                for (int i = 0; i < bettercount; i++) {
                    betterIds[i] = betterarray.getResourceId(i, 0);
                }

                // Recycle the array
                betterarray.recycle();

                Random rand = new Random();
                int randomtext = rand.nextInt(bettercount);
                ResId = betterIds[randomtext];
                gameover_music = MediaPlayer.create(Memory4Activity.this, R.raw.medium_gameover);
                gameover_music.setVolume(100, 100);
            } else {

                final TypedArray bestarray = getResources().obtainTypedArray(R.array.best_emoji);
                final int bestcount = bestarray.length();

                final Integer[] bestIds = new Integer[bestcount];

                // Grab the emoji integers
                for (int i = 0; i < bestcount; i++) {
                    bestIds[i] = bestarray.getResourceId(i, 0);
                }

                // Recycle the array
                bestarray.recycle();

                Random rand = new Random();
                int randomtext = rand.nextInt(bestcount);
                ResId = bestIds[randomtext];
                gameover_music = MediaPlayer.create(Memory4Activity.this, R.raw.good_gameover);
                gameover_music.setVolume(100, 100);
            }
        }
        ImageView imageView = dialog.findViewById(R.id.imgEmoji);
        imageView.setImageResource(ResId);
        gameover_music.start();
        //Display Unlock message TextView
        if (level.equals("easy") && score >= easyIds[position] && locked != false) {
            dialog.findViewById(R.id.lblLevelUnlocked).setVisibility(View.VISIBLE);
            TextView textView = dialog.findViewById(R.id.lblLevelUnlocked);
            textView.setText(String.format("%s %s", getResources().getString(R.string.medium_text), getResources().getString(R.string.unlocked)));
            gameover_music.stop();
            //Unlock Level Music
            level_unlocked_music = MediaPlayer.create(Memory4Activity.this, R.raw.level_unlocked);
            level_unlocked_music.setVolume(100, 100);
            level_unlocked_music.start();
        } else if (level.equals("medium") && score >= mediumIds[position] && locked != false) {
            dialog.findViewById(R.id.lblLevelUnlocked).setVisibility(View.VISIBLE);
            TextView textView = dialog.findViewById(R.id.lblLevelUnlocked);
            textView.setText(String.format("%s %s", getResources().getString(R.string.hard_text), getResources().getString(R.string.unlocked)));
            gameover_music.stop();
            //Unlock Level Music
            level_unlocked_music = MediaPlayer.create(Memory4Activity.this, R.raw.level_unlocked);
            level_unlocked_music.setVolume(100, 100);
            level_unlocked_music.start();
        }
        if (timeUp) {
            timeUp = false;
            lblGameOver.setText(getResources().getString(R.string.time_up));
            // This txtScore is the dialog's text view, which shadows the header field.
            txtScore.setText(getResources().getString(R.string.Score) + score);
            txtHighScore.setText(getResources().getString(R.string.highScoretext) + highScore);
        } else {
            txtScore.setText(getResources().getString(R.string.Score) + score);
            txtHighScore.setText(getResources().getString(R.string.highScoretext) + " " + highScore);
        }

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes this screen and opens the tutorial screen with the same extras.
                finish();
                dialog.cancel();
                Intent intent = new Intent(Memory4Activity.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.cancel();
                finish();

            }
        });
        btnPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (level.equals("easy")) {
                    timeForQuestionDisplay = 3000;
                    timeForOptionsDisplay = 3000;
                } else if (level.equals("medium")) {
                    timeForQuestionDisplay = 2500;
                    timeForOptionsDisplay = 2500;
                } else if (level.equals("hard")) {
                    timeForQuestionDisplay = 2000;
                    timeForOptionsDisplay = 2000;
                }
                score = 0;
                // Uses the activity's field explicitly because the local txtScore refers to the
                // dialog's view.
                Memory4Activity.this.txtScore.setText("" + score);
                // Starts a fresh round with the score reset to zero.
                startGame();
                dialog.cancel();

            }
        });
        // The dialog can only be left through its buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Intent in = new Intent(this, GameScoreActivity.class);
        Log.e("Mental Activity 7", "Score " + score);
        in.putExtra("currentscore", score);
        // Read after the commit above, so it passes the updated best score.
        in.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(in);
        // Keeps onResume and focus gain from restarting the countdown behind the game-over flow.
        dialogDisplayed = true;
    }

    /**
     * Saves the score as the category best only on the easy level; otherwise it changes nothing.
     */
    void checkHighScore() {
        if (level.equals("easy")) {
            if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {
                editor.putInt(bundle.getString("Category"), score);
                editor.commit();
                highScore = score;
            } else {
                highScore = sharedPreferences.getInt(bundle.getString("Category"), 0);
            }
        }
    }

    /**
     * Pauses the round and asks whether to quit; Yes saves through checkHighScore and opens the
     * tutorial screen, Cancel resumes play.
     */
    @Override
    public void onBackPressed() {
        // No exit dialog while doubleDialog is set, meaning during the end of the answer window, a
        // pending game over or the pause before the next round.
        if (!doubleDialog) {
            stopTimer();
            finished = true;
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);
            TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
            TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);
            dialog.findViewById(R.id.relYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.relCancel).setBackgroundResource(CommonData.getBackground(position));
            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    checkHighScore();
                    finish();
                    dialog.cancel();
                    Intent intent = new Intent(Memory4Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    // Reports the run as incompleted with the selected category name.
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogDisplayed = false;
                    // If the pattern phase was interrupted, a new pattern is dealt; during the
                    // answer window the countdown resumes with the picks kept.
                    if (!adapterReseted) {
                        startGame();
                    } else {
                        startTimer();
                    }
                    dialog.cancel();
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            if (!doubleDialog) {
                dialog.show();
            }
            // Marks the dialog as up so focus and resume callbacks leave the countdown stopped.
            dialogDisplayed = true;
        }
    }

    /**
     * Builds the ad request: when the stored consent flag is set, the AdMob extras carry npa = 1,
     * which asks for non-personalised ads.
     */
    void Req_Admob(int Ad_id) {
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
        // Only an id of 1 goes on to the native ad request.
        if (Ad_id == 1) {
            Req_AdmobNative();
        }

    }

    void Req_AdmobNative() {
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
     * Banner and native ad helper created in onCreate and driven from the lifecycle callbacks.
     */
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
}
