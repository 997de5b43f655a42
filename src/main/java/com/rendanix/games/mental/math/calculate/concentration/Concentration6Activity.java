/*
 * Runs a memory round: an image hops through a few random cells of a square grid, then the grid
 * goes blank and the player must tap the cell where the image appeared at a given step. startGame
 * picks a difficulty and builds the round, switchPosition drives the timed hops and then arms the
 * tap handler, and startTimer measures the recall phase against the same time budget. GridAdapter
 * draws every cell from shared activity fields (count, secondScreen, showAnswer, redPosition,
 * quePosition), so each change to them is followed by setting a fresh adapter. A correct tap adds
 * 10 points and starts a new round; a wrong tap or running out of time calls gameOver, which
 * stores the best score per category and opens the score screen. Lifecycle, focus and back-key
 * handlers stop and restart the countdown so that paused time is not counted.
 */
package com.rendanix.games.mental.math.calculate.concentration;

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
import android.widget.AdapterView;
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
import java.util.Random;

public class Concentration6Activity extends AppCompatActivity {
    TextView instruction;
    GridView gridView;
    ProgressBar progressBar;
    String level, game;
    int position;
    int iconCount;
    /**
     * Static, so it is shared across instances; stopTimer cancels whatever timer it holds, so
     * stopTimer must not run before startTimer has created one.
     */
    private static CountDownTimer timerTemp;
    /**
     * image is the drawable shown in the hopping cells this round; redPosition is the wrongly
     * tapped cell, -1 when there is none.
     */
    int image, redPosition;
    ArrayList<Integer> icons = new ArrayList<>();
    /**
     * positions holds one shuffled 0/1 flag per cell, tempArray the same flags as handed to
     * GridAdapter, and switchPosition the indices of the flagged cells in ascending order, which
     * is also the order in which the image visits them.
     */
    ArrayList<Integer> tempArray, positions, switchPosition;
    /**
     * Column counts allowed for the current level; columns is the one drawn for this round, and
     * the grid is columns by columns.
     */
    int numOfColumnsOfGrid[], columns;
    /**
     * Number of cells that show the image, and also the number of hops in the display phase.
     */
    int positionChange;
    /**
     * Milliseconds for the whole display phase, split evenly between hops, and also the recall
     * time limit; the progress bar maximum is this value in whole seconds.
     */
    int timeForNumberDisplay;
    TextView timer;
    /**
     * secondScreen separates the display phase (false) from the recall phase (true);
     * dialogDisplayed halts pending hops and blocks timer restarts; showAnswer makes GridAdapter
     * reveal the target cell.
     */
    boolean timerRunning, gamePaused, dialogDisplayed, timeUp, showAnswer = false, finished = false, secondScreen = false;
    static SharedPreferences prefs;
    public static boolean tempboolean;
    /**
     * count is the 1-based hop number; GridAdapter reads count - 1 as the index into
     * switchPosition when it draws the display phase.
     */
    int score = 0, count = 0;
    TextView txtScore;
    /**
     * Countdown value captured by refresh at the start of a phase; elapsed time is this minus
     * timeLeftInMillisceonds.
     */
    long timeLeftInMillis;
    /**
     * quePosition is the 0-based index into switchPosition that the player is asked about, drawn
     * from min_blinks up to but not including max_blinks.
     */
    int max_blinks, min_blinks, quePosition;
    int highScore;
    /**
     * Set during the last second of the recall phase and read by onBackPressed, which then ignores
     * the back key; only startGame clears it.
     */
    public boolean isGameEnding;
    /**
     * Round counter: each startGame increments it, and a queued hop whose captured value no longer
     * matches does nothing, so hops from an abandoned round never redraw the grid.
     */
    private int blinkRound;

    private Handler myHandler;
    private Runnable myRunnable;
    DisplayMetrics displayMetrics;
    /**
     * Remaining time of one long CountDownTimer, starting at 60001000 ms; it survives pauses and
     * rounds, so startTimer resumes from the last tick rather than from the start value.
     */
    private long timeLeftInMillisceonds = 60001000;

    private final String pref = "MyPref";
    private SharedPreferences.Editor editor;

    private MediaPlayer gameover_music;
    private MediaPlayer level_unlocked_music;

    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    AdRequest adRequest;
    int screenHeight;
    int screenWidth;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";

    /**
     * Reads the category from the intent, loads the icon list, sizes text for large and
     * extra-large screens and starts the first round; startGame has to come after the views and
     * icons are set up, because it writes to txtScore and picks from icons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concentration6);
        myHandler = new Handler();
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        instruction = (TextView) findViewById(R.id.instruction);
        timer = (TextView) findViewById(R.id.txtTimer);
        txtScore = (TextView) findViewById(R.id.txtScore);
        gridView = (GridView) findViewById(R.id.grid);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // High scores live in this preferences file, keyed by the Category string.
        prefs = this.getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = prefs.edit();

        Intent intent = getIntent();
        // The level read here is overwritten by the random pick in startGame.
        level = intent.getExtras().getString("level");
        game = intent.getExtras().getString("Category");
        // The Category extra must be an integer string or parseInt throws; position selects the
        // background drawables and indexes mediumlocks in gameOver, while the same string is the
        // high-score key.
        position = Integer.parseInt(intent.getExtras().getString("Category"));
        TypedArray icon = getResources().obtainTypedArray(R.array.concentration1_images);
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));
        iconCount = icon.length();
        for (int i = 0; i < iconCount; i++) {
            icons.add(icon.getResourceId(i, 0));
        }
        icon.recycle();
        // One callback serves both the wrong-tap path and the time-up path; it ends the game and
        // then drops any copies of itself still queued on myHandler.
        myRunnable = new Runnable() {
            @Override
            public void run() {
                gameOver();
                myHandler.removeCallbacks(myRunnable);
            }
        };

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Default instruction size; the branches below replace it on large and extra-large
        // screens.
        instruction.setTextSize(24);

        // Masking screenLayout with SCREENLAYOUT_SIZE_MASK leaves only the size class; small and
        // normal screens fall through both branches unchanged.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            //Extra large screen layout
            ((TextView)findViewById(R.id.txtTimer)).setTextSize(39);
            ((TextView)findViewById(R.id.lblScore)).setTextSize(28);
            ((TextView)findViewById(R.id.txtScore)).setTextSize(36);
            ((ImageView)findViewById(R.id.imgBack)).getLayoutParams().height= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            ((ImageView)findViewById(R.id.imgBack)).getLayoutParams().width= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            instruction.setTextSize(35);
        }
        else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            //Large screen layout
            ((TextView)findViewById(R.id.txtTimer)).setTextSize(31);
            ((TextView)findViewById(R.id.lblScore)).setTextSize(23);
            ((TextView)findViewById(R.id.txtScore)).setTextSize(30);
            ((ImageView)findViewById(R.id.imgBack)).getLayoutParams().height= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            ((ImageView)findViewById(R.id.imgBack)).getLayoutParams().width= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            instruction.setTextSize(28);
        }
        startGame();
        new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style)).replaceFonts((ViewGroup) findViewById(android.R.id.content));

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The ad views are handed to Ads_BannerAndNativeBanner, whose resume, pause and destroy
        // hooks are called from this activity's lifecycle methods below.
        LinearLayout layout = findViewById(R.id.adslayoutq2);
        FrameLayout mAdFrameLayout = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, layout, mAdFrameLayout);
    }

    /**
     * Builds a new round and resets the per-round flags but keeps score, so consecutive correct
     * rounds add up. It is called from onCreate, after a correct tap, from onResume after a pause
     * in the display phase, and when the back dialog is cancelled in that phase.
     */
    public void startGame() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("easy");
        arrayList.add("medium");
        arrayList.add("hard");
        Collections.shuffle(arrayList);
        // After three entries are shuffled, the middle one is any of the three levels with equal
        // chance.
        level = arrayList.get(1);
        Log.e("mode is - ", "" + level);
        if (level.equals("easy")) {
            // Each level sets the grid sizes, display time, number of image cells and quePosition
            // range; easy gives grids of 16, 9 or 25 cells with 3 image cells shown over 4000 ms.
            numOfColumnsOfGrid = new int[]{4, 3, 5};
            timeForNumberDisplay = 4000;
            positionChange = 3;
            min_blinks = 0;
            max_blinks = 3;
        } else if (level.equals("medium")) {
            numOfColumnsOfGrid = new int[]{5, 6};
            timeForNumberDisplay = 5000;
            positionChange = 5;
            min_blinks = 1;
            max_blinks = 5;
        } else if (level.equals("hard")) {
            numOfColumnsOfGrid = new int[]{7, 8};
            timeForNumberDisplay = 6000;
            positionChange = 7;
            min_blinks = 2;
            max_blinks = 7;
        }
        // At this point refresh only matters for the progress bar maximum; the timing baseline is
        // taken again when the recall phase begins.
        refresh();
        tempArray = new ArrayList<>();
        positions = new ArrayList<>();
        switchPosition = new ArrayList<>();
        secondScreen = false;
        dialogDisplayed = false;
        // Clearing these flags makes GridAdapter draw the hop view again, with no revealed answer
        // and no red cell.
        redPosition = -1;
        showAnswer = false;
        gamePaused = false;
        timeUp = false;
        isGameEnding = false;
        txtScore.setText("" + score);
        // One random icon is used for every hop of this round.
        image = icons.get(new Random().nextInt(iconCount));
        int r = new Random().nextInt(numOfColumnsOfGrid.length);
        columns = numOfColumnsOfGrid[r];
        progressBar.setVisibility(View.INVISIBLE);
        // the first positionChange cells become blink positions before shuffling
        for (int i = 0; i < columns * columns; i++) {
            if (i < positionChange)
                positions.add(1);
            else
                positions.add(0);
        }
        // Shuffling spreads the positionChange ones over random cells; on a 3 by 3 easy grid,
        // three of the nine flags end up as 1.
        Collections.shuffle(positions);
        for (int i = 0; i < positions.size(); i++)
            tempArray.add(0);
        // Indices are scanned in ascending order, so switchPosition lists the image cells from
        // top-left to bottom-right; flags at 7, 2 and 5 give [2, 5, 7].
        for (int i = 0; i < positions.size(); i++) {
            if (positions.get(i) == 1) {
                tempArray.remove(i);
                switchPosition.add(i);
                tempArray.add(i, positions.get(i));
            }
        }
        Log.e("AAAA  " + switchPosition, "ccccccc  " + tempArray);
        gridView.setAdapter(new GridAdapter(getApplicationContext(), this, tempArray));
        gridView.setNumColumns(columns);
        // Reset before the grid is laid out, so the first drawing puts the image at
        // switchPosition[0], whatever value count kept from the previous round.
        this.count = 1;
        // Incrementing here invalidates any hop still queued from an earlier round before the new
        // chain starts.
        blinkRound++;
        switchPosition();
        // The range always stays below positionChange, so the value is a valid index into
        // switchPosition: easy gives 0 to 2, medium 1 to 4, hard 2 to 6. It is drawn after
        // switchPosition() only posts a delayed task, and it is first read when the recall phase
        // begins.
        quePosition = new Random().nextInt(max_blinks - min_blinks) + min_blinks;
        Log.e("quePosition" + quePosition, " "
        );
        instruction.setText(getResources().getString(R.string.instruction_6_1));
    }

    /**
     * Reports a connection only when an active network exists and is connected; a null network
     * info counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Schedules one hop after timeForNumberDisplay / positionChange ms and reschedules itself
     * until count reaches positionChange, then switches to recall. On easy each hop waits 4000 / 3
     * = 1333 ms: two hops take count from 1 to 3, and the third firing starts recall, so three
     * cells are shown over about 4 s.
     */
    void switchPosition() {
        final int round = blinkRound;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // While a dialog is up, or after a newer round has started, this firing does
                // nothing and does not reschedule, which ends the chain.
                if (!dialogDisplayed && round == blinkRound) {
                    if (count < positionChange) {
                        // A new adapter makes every cell redraw, and GridAdapter reads count when
                        // it draws, so after the increment below the image moves to the next index
                        // in switchPosition.
                        gridView.setAdapter(new GridAdapter(getApplicationContext(), Concentration6Activity.this, tempArray));
                        gridView.setNumColumns(columns);
                        gridView.setClickable(false);
                        count++;
                        // While paused the chain stops here; onResume then starts a fresh round
                        // instead of continuing the hops.
                        if (!gamePaused)
                            switchPosition();
                    } else {
                        // Entering recall: secondScreen blanks every cell, refresh rebases
                        // timeLeftInMillis on the current countdown value so that recall time
                        // starts at zero, and the timer begins.
                        secondScreen = true;
                        refresh();
                        startTimer();
                        progressBar.setVisibility(View.VISIBLE);
                        gridView.setAdapter(new GridAdapter(getApplicationContext(), Concentration6Activity.this, tempArray));
                        gridView.setNumColumns(columns);
                        gridView.setEnabled(true);
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // Only the cell of the asked step wins; tapping another cell that
                                // did hold the image still counts as wrong.
                                if (i == switchPosition.get(quePosition)) {
                                    // Disabling the grid blocks further taps during the 500 ms
                                    // before the next round starts or the game ends.
                                    gridView.setEnabled(false);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            score += 10;
                                            txtScore.setText("" + score);
                                            // The countdown stops before startGame so it cannot
                                            // report time-up during the new round's hops; its
                                            // remaining value carries over to the next recall
                                            // phase.
                                            stopTimer();
                                            startGame();
                                        }
                                    }, 500);
                                } else {
                                    // Recorded so that GridAdapter paints this cell in the wrong
                                    // colour beside the revealed correct cell.
                                    redPosition = i;
                                    gridView.setEnabled(false);
                                    myHandler.postDelayed(myRunnable, 500);
                                }
                                // Set for both outcomes, and the grid is redrawn to show the
                                // answer while the delayed task is pending.
                                showAnswer = true;
                                gridView.setAdapter(new GridAdapter(getApplicationContext(), Concentration6Activity.this, tempArray));
                            }
                        });
                    }
                }
            }
        }, timeForNumberDisplay / positionChange);
    }

    /**
     * Takes the current countdown value as the phase baseline and sizes the progress bar in whole
     * seconds; 5000 ms gives a maximum of 5.
     */
    public void refresh() {
        timeLeftInMillis = timeLeftInMillisceonds;
        progressBar.setMax(timeForNumberDisplay / 1000);
    }

    /**
     * Counts down from the saved remaining time in 500 ms ticks, and each tick stores the new
     * remaining value, so a stop followed by a restart continues where it left off. Elapsed recall
     * time is timeLeftInMillis minus that value.
     */
    private void startTimer() {
        timerTemp = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long l) {

                timeLeftInMillisceonds = l;
                Log.e("AAAA  ", "time  " + timeLeftInMillisceonds);
                // Time is up once elapsed time passes the display time: with a baseline of
                // 60001000 and easy's 4000 ms, that is any tick below 59997000. The answer is
                // revealed, and gameOver follows through myRunnable after 500 ms.
                if (timeLeftInMillisceonds < timeLeftInMillis - timeForNumberDisplay) {
                    showAnswer = true;
                    gridView.setAdapter(new GridAdapter(getApplicationContext(), Concentration6Activity.this, tempArray));
                    progressBar.setProgress((int) (timeLeftInMillis - timeLeftInMillisceonds) / 1000);
                    timeUp = true;
                    myHandler.postDelayed(myRunnable, 500);

                } else {
                    progressBar.setProgress((int) (timeLeftInMillis - timeLeftInMillisceonds) / 1000);
                    // When progress reaches one below the maximum, 3 of 4 on easy, the back key is
                    // ignored until the next round starts.
                    if (progressBar.getProgress() == (timeForNumberDisplay / 1000) - 1) {
                        Log.e("AAAA  ", "erfdgfdg");
                        isGameEnding = true;
                    }
                }
            }

            @Override
            public void onFinish() {
                // Reached only if the long countdown itself runs out.
                gameOver();
            }
        }.start();
        timerRunning = true;
    }

    /**
     * Cancelling leaves timeLeftInMillisceonds at its last tick, which is what lets startTimer
     * resume.
     */
    private void stopTimer() {
        timerTemp.cancel();
        timerRunning = false;
    }


    /**
     * Draws one cell per list entry, columns times columns in all, but picks each cell's look from
     * the activity's fields and not from the list values, so it has to be replaced whenever those
     * fields change.
     */
    public class GridAdapter extends BaseAdapter {

        private Context context;
        private Activity activity;
        ArrayList<Integer> numbers;
        /**
         * Reassigned on every getView call, so it only refers to the holder of the cell being
         * drawn.
         */
        ViewHolder holder;

        public GridAdapter(Context context, Activity activity, ArrayList<Integer> number) {
            this.context = context;
            this.activity = activity;
            this.numbers = number;
        }

        @Override
        public int getCount() {
            return numbers.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself; no item object is looked up.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // New cell views are inflated and tagged with a holder; recycled views reuse the tag,
            // so their child views are not looked up again.
            if (view == null) {
                LinearLayout.LayoutParams gridParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.speed6_gridlayout, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) view.findViewById(R.id.gridimage);
                holder.label = (TextView) view.findViewById(R.id.gridtext);
                holder.imgRel = (RelativeLayout) view.findViewById(R.id.imgRel);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            Log.e("AAAA  ", "counttttt  " + count);
            // In the display phase only the cell at switchPosition[count - 1] shows the image;
            // every other cell gets the accent background.
            if (!secondScreen) {
                holder.icon.setClickable(false);
                if (i == switchPosition.get(count - 1)) {
                    holder.icon.setImageResource(image);
                    holder.imgRel.setBackgroundColor(0);
                } else {
                    holder.icon.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                }
            } else {
                // In the recall phase every cell is blanked, and the instruction names the asked
                // step as a 1-based number, so quePosition 2 is shown as 3.
                holder.icon.setImageResource(0);
                instruction.setText(getResources().getString(R.string.instruction_6_2) + " " + (quePosition + 1));
                holder.icon.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // These margins are raw pixels, not dp.
            lp.setMargins(12, 12, 12, 12);
            holder.icon.setLayoutParams(lp);
            holder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The reveal overrides the phase drawing for the target cell: its image comes back on
            // white, over the correct colour.
            if (showAnswer && i == switchPosition.get(quePosition)) {
                holder.icon.setImageResource(image);
                holder.icon.setBackgroundColor(Color.WHITE);
                holder.imgRel.setBackgroundColor(getResources().getColor(R.color.correct));
            }
            // The wrong tap, if any, gets the wrong colour on its container; -1 matches no cell.
            if (i == redPosition)
                holder.imgRel.setBackgroundColor(getResources().getColor(R.color.wrong));
            holder.label.setVisibility(View.GONE);

            // params is the object set just above, so this height applies: 40% of the screen
            // height divided by the column count, so 1920 px with 4 columns gives 192 px per cell.
            ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
            params.height = (int) (((screenHeight) * 0.40) / columns);
            return view;
        }

        private class ViewHolder {
            ImageView icon;
            TextView label;
            RelativeLayout imgRel;
        }

    }

    /**
     * Resumes the recall countdown if it is stopped and no dialog is up; after a pause in the
     * display phase the hop chain has stopped, so a new round starts instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // ads
        ads_bannerAndNativeBanner.adsOnResume();
        if (!timerRunning && !dialogDisplayed && secondScreen) {
            startTimer();
        }
        Log.e("gamePause " + gamePaused, "secondscreen  " + secondScreen);
        if (gamePaused && !secondScreen) {
            startGame();
        }
    }

    /**
     * Stops the countdown so background time is not counted, flags the pause for onResume and
     * switchPosition, and stops any game-over or unlock sound.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // ads
        ads_bannerAndNativeBanner.adsOnPause();
        if (timerRunning)
            stopTimer();
        gamePaused = true;
        if (gameover_music != null && gameover_music.isPlaying()) {
            gameover_music.stop();
        }
        if (level_unlocked_music != null && level_unlocked_music.isPlaying()) {
            level_unlocked_music.stop();
        }
    }

    /**
     * Releases the game-over player and clears the reference so the null checks in onPause and
     * gameOver skip it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ads
        ads_bannerAndNativeBanner.adsOnDestroy();
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }
    }

    /**
     * Ends the run: it stops the timer, saves a new best score under the category key, picks a
     * tiered emoji and sound by comparing the score with this category's mediumlocks entry, plays
     * the sound and opens GameScoreActivity with the current and best scores. dialogDisplayed is
     * set last, which keeps onResume and onWindowFocusChanged from restarting the timer.
     */
    private void gameOver() {
        stopTimer();
        Bundle bundle = getIntent().getExtras();
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_dialog_gameover);
        TextView lblGameOver = (TextView) dialog.findViewById(R.id.lblGameOver);
        TextView gameOverScore = (TextView) dialog.findViewById(R.id.txtScore);
        TextView gameOverHighScore = (TextView) dialog.findViewById(R.id.txtHighScore);
        TextView btnHome = (TextView) dialog.findViewById(R.id.btnHome);
        TextView btnBack = (TextView) dialog.findViewById(R.id.btnBack);
        TextView btnPlayAgain = (TextView) dialog.findViewById(R.id.btnPlayAgain);

        dialog.findViewById(R.id.relHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style)).replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
        TypedArray easyScoreLockArray = getResources().obtainTypedArray(R.array.easylocks);
        int easyScoreLockSize = easyScoreLockArray.length();
        Integer gameEasyscore[] = new Integer[easyScoreLockSize];
        for (int i = 0; i < easyScoreLockSize; i++)
            gameEasyscore[i] = easyScoreLockArray.getInteger(i, 0);
        easyScoreLockArray.recycle();
        for (int i = 0; i < easyScoreLockSize; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + gameEasyscore[i]);
        }
        // mediumlocks is indexed by position, so it needs an entry for every category number that
        // reaches this screen.
        TypedArray mediumScoreLockArray = getResources().obtainTypedArray(R.array.mediumlocks);
        int mediumScoreLockSize = mediumScoreLockArray.length();
        Integer gameMediumscore[] = new Integer[mediumScoreLockSize];
        for (int i = 0; i < mediumScoreLockSize; i++)
            gameMediumscore[i] = mediumScoreLockArray.getInteger(i, 0);
        mediumScoreLockArray.recycle();
        for (int i = 0; i < mediumScoreLockSize; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + gameMediumscore[i]);
        }
        int temppos = prefs.getInt(bundle.getString("Category"), 0);
        int addpoint=score;

        // The best score is stored per Category string and only overwritten when beaten; a tie
        // keeps the stored value.
        if (prefs.getInt(bundle.getString("Category"), 0) < addpoint) {
            editor.putInt(bundle.getString("Category"), addpoint);
            editor.commit();
            highScore=addpoint;
        }
        else {
            highScore=prefs.getInt(bundle.getString("Category"), 0);
        }
        Integer randomEmoji;
        // A player left from an earlier game over is released before a new one is created.
        if (gameover_music != null)
            gameover_music.release();
        // Tiers compare the score with percentages of the category's medium lock using integer
        // division: with a lock of 200 and a poor value of 50, scores below 200 * 50 / 100 = 100
        // take this branch. The good and better percentages work the same way, and a score at or
        // above the better threshold falls to the last branch.
        if (addpoint < (gameMediumscore[position] * getResources().getInteger(R.integer.poor)) / 100) {
            TypedArray Emojipoor = getResources().obtainTypedArray(R.array.poor_emoji);
            int EmojipoorSize = Emojipoor.length();
            Integer emojiResourceID[] = new Integer[EmojipoorSize];
            for (int i = 0; i < EmojipoorSize; i++)
                emojiResourceID[i] = Emojipoor.getResourceId(i, 0);

            Emojipoor.recycle();
            Random gameEmoji = new Random();
            randomEmoji = emojiResourceID[gameEmoji.nextInt(EmojipoorSize)];
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        }
        else if (addpoint < (gameMediumscore[position] * getResources().getInteger(R.integer.good)) / 100) {
            TypedArray EmojiGood = getResources().obtainTypedArray(R.array.good_emoji);
            int EmojiGoodSize = EmojiGood.length();
            Integer emojiResourceID[] = new Integer[EmojiGoodSize];
            for (int i = 0; i < EmojiGoodSize; i++)
                emojiResourceID[i] = EmojiGood.getResourceId(i, 0);

            EmojiGood.recycle();
            Random gameEmoji = new Random();
            randomEmoji = emojiResourceID[gameEmoji.nextInt(EmojiGoodSize)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else if (addpoint < (gameMediumscore[position] * getResources().getInteger(R.integer.better)) / 100) {
            TypedArray EmojiBetter = getResources().obtainTypedArray(R.array.better_emoji);
            int EmojiBetterSize = EmojiBetter.length();
            Integer emojiResourceID[] = new Integer[EmojiBetterSize];
            for (int i = 0; i < EmojiBetterSize; i++)
                emojiResourceID[i] = EmojiBetter.getResourceId(i, 0);

            EmojiBetter.recycle();
            Random gameEmoji = new Random();
            randomEmoji = emojiResourceID[gameEmoji.nextInt(EmojiBetterSize)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else {
            TypedArray EmojiBest = getResources().obtainTypedArray(R.array.best_emoji);
            int EmojiBestSize = EmojiBest.length();
            Integer emojiResourceID[] = new Integer[EmojiBestSize];
            for (int i = 0; i < EmojiBestSize; i++)
                emojiResourceID[i] = EmojiBest.getResourceId(i, 0);

            EmojiBest.recycle();
            Random gameEmoji = new Random();
            randomEmoji = emojiResourceID[gameEmoji.nextInt(EmojiBestSize)];
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);

        }
        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource((int) randomEmoji);
        gameover_music.start();


        // Only the time-up path changes the heading to the time-up text and clears the flag; after
        // a wrong tap the layout's own heading stays.
        if (timeUp) {
            timeUp = false;
            lblGameOver.setText(getResources().getString(R.string.time_up));
            gameOverScore.setText(getResources().getString(R.string.Score) + score);
            gameOverHighScore.setText(getResources().getString(R.string.highScoretext) + highScore);
        } else {
            gameOverScore.setText(getResources().getString(R.string.Score) + score);
            gameOverHighScore.setText(getResources().getString(R.string.highScoretext) + " " + highScore);

        }
        // Back closes this game and opens GameTutorial with the same extras; Home only finishes;
        // Play Again clears the score and restarts this activity with the same extras.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                dialog.cancel();
                Intent intent3 = new Intent(Concentration6Activity.this, GameTutorial.class);
                intent3.putExtras(getIntent().getExtras());
                startActivity(intent3);

            }
        });
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                finish();
            }
        });

        btnPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                score = 0;
                txtScore.setText("" + score);
                finish();
                Intent intent = new Intent(Concentration6Activity.this, Concentration6Activity.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
                dialog.cancel();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The score screen receives the high score read back from preferences, which already
        // includes any new best saved above.
        Intent intent = new Intent(Concentration6Activity.this, GameScoreActivity.class);
        intent.putExtra("currentscore",score);
        intent.putExtra("highscore",prefs.getInt(bundle.getString("Category"), 0));
        startActivity(intent);
         dialogDisplayed = true;
    }

    /**
     * Ignored in the final second of recall. Otherwise it pauses the countdown on the recall
     * screen and asks for confirmation; the dialog can't be dismissed by touching outside or by
     * the back key, so one of its two buttons has to be used.
     */
    @Override
    public void onBackPressed() {
        if (!isGameEnding) {
            if (secondScreen)
                stopTimer();
            final Bundle bundle = getIntent().getExtras();
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);

            TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
            TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);
            dialog.findViewById(R.id.relYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.relCancel).setBackgroundResource(CommonData.getBackground(position));
            new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style)).replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Quitting still saves the score if it beats the stored best for this
                    // category, then returns to GameTutorial and logs the game as incomplete.
                    if (prefs.getInt(bundle.getString("Category"), 0) < score) {
                        editor.putInt(bundle.getString("Category"), score);
                        editor.commit();
                        highScore = score;
                    } else {
                        highScore = prefs.getInt(bundle.getString("Category"), 0);
                    }
                    finish();
                    startActivity(new Intent(Concentration6Activity.this, GameTutorial.class).putExtras(getIntent().getExtras()));
                    dialog.cancel();
                    //Analytics -- Incomplete Game Scenario ----------------------
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is cleared first so the restarted timer or round is not blocked; in
                    // the display phase the hop chain may have stopped while the dialog was open,
                    // and startGame's round increment voids any hop still pending, so a fresh
                    // round is built.
                    dialogDisplayed = false;
                    dialog.cancel();
                    if (secondScreen)
                        startTimer();
                    else
                        startGame();
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Set after show so that hops, onResume and onWindowFocusChanged leave the game alone
            // while the dialog is open.
            dialogDisplayed = true;

        }
    }

    /**
     * Losing focus stops the countdown; getting focus back restarts it only on the recall screen
     * with no dialog up, which is why dialogDisplayed must stay true while a dialog or the score
     * screen is in front.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            if (timerRunning)
                stopTimer();
        } else {
            Log.e("temer  " + timerRunning, "dialog  " + dialogDisplayed);
            if (!timerRunning && !dialogDisplayed && secondScreen)
                startTimer();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    //Ads Banner Google *********************************************
    void Req_Admob(int parameter) {

        // With the googleads_consent_np preference true, the npa=1 extra is attached through
        // AdMobAdapter, which AdMob reads as a request for non-personalized ads; otherwise a plain
        // request is built. Passing 1 also calls Req_AdmobNative.
        if (!prefs.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest
                    .Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        if (parameter == 1) {
            Req_AdmobNative();
        }
    }

    void Req_AdmobNative() {
    }



}
