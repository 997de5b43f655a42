/*
 * Runs a timed round-based puzzle: each round scatters a short run of consecutive integers across
 * a grid of otherwise empty cells, and the player must tap the middle value of the run. refresh
 * picks a difficulty at random, fills the grid and hands it to GridAdapter, whose tap handler
 * either scores 10 and schedules the next refresh or ends the game through gameOver. A
 * CountDownTimer drives the clock through the shared timeLeftInMillisceonds, and startTimer,
 * stopTimer and the lifecycle callbacks pause and resume it. IsDialogOpen and isGameEnding decide
 * whether the clock may restart and whether back opens the quit dialog. gameOver stores the best
 * score per category in SharedPreferences and opens GameScoreActivity.
 */
package com.rendanix.games.mental.math.calculate.math;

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
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.rendanix.games.mental.math.calculate.Ads_BannerAndNativeBanner;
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

public class MentalMath2 extends AppCompatActivity {

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    private SharedPreferences sharedPreferences;
    private final String pref = "MyPref";
    private SharedPreferences.Editor editor;
    /**
     * Running total for this activity instance; it grows by 10 per correct tap and is not reset
     * between rounds, only by a fresh launch.
     */
    private int Score = 0;
    private GridView gridview;
    /**
     * Exclusive upper bound for the first number of a run, so a run starts somewhere in
     * 0..numRange-1; set per mode in refresh.
     */
    private int numRange = 0;
    private int startnum;
    /**
     * Middle value of the current run and the only value whose tap counts as correct; both the tap
     * handler and the frozen grid compare cell values against it.
     */
    int mid = 0;
    Random random;
    int size = 0;
    /**
     * Value painted red when the grid is redrawn unclickable: -1 at start, the tapped value after
     * a miss, and -2 after a hit or time-up. Cells hold only run values (0 or more) or -1, so -2
     * matches no cell and nothing turns red.
     */
    int last_clicked = -1;
    private TextView txtScore;
    private CountDownTimer countDownTimer;
    private Bundle bundle;
    TextView countdownText;
    private MediaPlayer level_unlocked_music, gameover_music, timeup_music;
    /**
     * True while the quit dialog is up and after gameOver; onResume and refresh check it so the
     * clock does not restart behind a dialog.
     */
    private boolean IsDialogOpen = false;
    /**
     * Starts as the level extra, but refresh overwrites it every round with a random pick;
     * GridAdapter reads it to size cell text.
     */
    private String mode = "";
    int[] arr;
    /**
     * One slot per cell, laid out row by row at numOfCols per row, holding a run value or -1 for
     * an empty cell; its length numOfCols * numOfRows matches GridAdapter.getCount.
     */
    int[] grid;
    public int width;
    public int height;
    private int numOfCols = 0;
    private int numOfRows = 0;
    /**
     * Remaining time, written on every tick so a stopped timer can later resume from the same
     * point; refresh resets it to the mode's full time at each round.
     */
    private long timeLeftInMillisceonds = 61000;
    boolean timerRunning;
    /**
     * Set once time runs out; gameOver then swaps its result title for the time-up string.
     */
    private boolean timeUp = false;
    /**
     * Category index parsed from the extras; gameOver uses it to pick this category's entry in the
     * mediumlocks array, so it must be a valid index there.
     */
    private int position;
    /**
     * Set at the start of gameOver; the delayed runnable posted at 0:00 checks it so gameOver is
     * skipped when it has already run.
     */
    private boolean flag = false;
    /**
     * Once true, onBackPressed does nothing. Set in the last second of the clock and on a wrong
     * tap; nothing here sets it back to false.
     */
    private boolean isGameEnding = false;
    /**
     * Two odd run lengths for the current mode; refresh picks one at random. Odd sizes make (size
     * - 1) / 2 land exactly on the middle element.
     */
    private int[] numCount;

    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mental_math2);
        bundle = getIntent().getExtras();
        // Read from the level extra, but refresh replaces it before GridAdapter ever reads it.
        mode = bundle.getString("level");
        // Category arrives as a string; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException here.
        position = Integer.parseInt(bundle.getString("Category"));


        findViewById(R.id.topLayout).setBackgroundResource(R.drawable.math_toplayout_bg2);
        //get the width & height of the device
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        flag = false;
        IsDialogOpen = false;

        gridview = (GridView) findViewById(R.id.gridview);

        // init must run first: it allocates numCount and binds countdownText, which refresh and
        // the timer use.
        init();
        // onCreate runs before the RESUMED state, so this first refresh builds the round but
        // leaves starting the clock to onResume.
        refresh();

        //FONT
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        ///////////////////Ads////////
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LinearLayout ll_adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
        FrameLayout fl_adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        // Kept in a field so onResume, onPause and onDestroy can forward lifecycle events to the
        // same ad holder.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(MentalMath2.this, ll_adsLayout, fl_adPlaceholder);
    }

    /**
     * Starts a new round: picks a mode, resets the clock budget and the time-up sound, builds a
     * consecutive run and scatters it over a fresh grid. Called from onCreate and 500 ms after
     * each correct tap, so every round gets the full time of its newly drawn mode.
     */
    private void refresh() {
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("easy");
        arrayList.add("medium");
        arrayList.add("hard");
        // After shuffling three entries, index 1 holds a uniformly random one, so the mode can
        // change from round to round whatever the level extra said.
        Collections.shuffle(arrayList);
        mode = arrayList.get(1);
        Log.e("mode is - ", "" + mode);
        //////////// set Time given
        if (mode.equals("easy")) {
            timeLeftInMillisceonds = 61000;
            numRange = 41;
            numCount[0] = 3;
            numCount[1] = 5;
            numOfCols = 4;
            numOfRows = 4;
        } else if (mode.equals("medium")) {
            timeLeftInMillisceonds = 91000;
            numRange = 81;
            numCount[0] = 7;
            numCount[1] = 9;
            numOfCols = 5;
            numOfRows = 5;
        } else if (mode.equals("hard")) {
            timeLeftInMillisceonds = 121000;
            numRange = 121;
            numCount[0] = 11;
            numCount[1] = 13;
            numOfCols = 6;
            numOfRows = 5;
        }
        // The previous round's player is released before a new one is created, so earlier time-up
        // players do not pile up across rounds.
        if (timeup_music != null)
            timeup_music.release();
        timeup_music = MediaPlayer.create(MentalMath2.this, R.raw.timeup5sec);
        timeup_music.setVolume(100, 100);

        // The timer reads timeLeftInMillisceonds, so it must start after the mode block has set
        // it. Behind the quit dialog or in background it stays stopped; Cancel or onResume starts
        // it.
        if (!IsDialogOpen && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
            startTimer();


        random = new Random();
        startnum = random.nextInt(numRange);
        // nextInt(2) yields 0 or 1, picking either run length of numCount with equal chance.
        int n = random.nextInt(2);
        size = numCount[n];
        // Worked example: startnum 17 and size 5 give mid = 17 + (5 - 1) / 2 = 19 and the run
        // 17..21. mid is computed before the loop below, which advances startnum past the run.
        mid = startnum + (size - 1) / 2;  //find mid no.

        arr = new int[size];

        for (int i = 0; i < size; i++) {
            arr[i] = startnum++;
        }

        // Creating a list of grid positions from 0 to gridsize - 1
        ArrayList<Integer> nums = new ArrayList<>();
        // Shuffling the cell indices and taking the first size entries gives distinct random
        // cells, so no two numbers share a cell.
        for (int i = 0; i < numOfCols * numOfRows; i++) {
            nums.add(i);
        }

        // Shuffle the list
        Collections.shuffle(nums);
        grid = new int[numOfCols * numOfRows];

        // Mark every cell as empty
        for (int i = 0; i < numOfCols * numOfRows; i++)
            grid[i] = -1;

        // Place the consecutive numbers at random grid positions
        for (int i = 0; i < size; i++) {
            grid[nums.get(i).intValue()] = arr[i];
        }
        // The clickable adapter wires the tap handler; its getCount reads numOfCols and numOfRows,
        // which the mode block has already set for this round.
        GridAdapter gridAdapter = new GridAdapter(this, grid, "clickable", MentalMath2.this);
        gridview.setAdapter(gridAdapter);
        // The column count must follow the mode, since the grid width changes between 4, 5 and 6
        // columns.
        gridview.setNumColumns(numOfCols);
    }

    /**
     * Binds views and preferences, allocates numCount and, on large and xlarge screens, enlarges
     * the header text, back icon and ad area. Must run before refresh.
     */
    private void init() {
        countdownText = (TextView) findViewById(R.id.txtTimer);
        txtScore = (TextView) findViewById(R.id.txtScore);
        sharedPreferences = getSharedPreferences(pref, MODE_PRIVATE);
        editor = sharedPreferences.edit();

        numCount = new int[2];

        //===============TAB view============
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(39);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(36);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(26);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(36);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams Params_buttons = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            Params_buttons.setMargins(0, 0, 0, 60);
            // On xlarge screens the ad area gets a fixed 160 dp height pinned to the bottom of its
            // RelativeLayout parent; the large branch uses 115 dp.
            RelativeLayout.LayoutParams Params_Ad = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            Params_Ad.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(Params_Ad);
        }
        else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(31);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(30);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(21);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(30);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams Params_buttons = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            Params_buttons.setMargins(0, 0, 0, 45);
            RelativeLayout.LayoutParams Params_Ad = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics()));
            Params_Ad.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(Params_Ad);
        }

        //======Back button====
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back icon goes through the same path as the system back key,
                // including the isGameEnding check.
                onBackPressed();
            }
        });
    }

    /**
     * Any running timer is cancelled first so two timers never tick at once; the new one counts
     * down from whatever timeLeftInMillisceonds holds, which lets a paused round resume where it
     * stopped.
     */
    private void startTimer() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();
                // Inside the last second back stops opening the quit dialog, since the round is
                // about to end on its own.
                if (!isGameEnding && timeLeftInMillisceonds <= 1000) {
                    isGameEnding = true;
                }

                // The check uses the rendered text: 0:00 means under 1000 ms remain. The grid is
                // frozen and reveals mid in green, and last_clicked -2 leaves every other cell
                // unmarked.
                if (countdownText.getText().toString().equals("0:00")) {
                    timeUp = true;

                    last_clicked = -2;

                    GridAdapter gridAdapter = new GridAdapter(getApplicationContext(), grid, "unclickable", MentalMath2.this);
                    gridview.setAdapter(gridAdapter);
                    // gameOver runs 500 ms later, leaving time to see the answer; flag skips it if
                    // gameOver has already run, for example from onFinish.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!flag)
                                gameOver();
                        }
                    }, 500);
                }
                // Starts the time-up sound when the display reaches five seconds left.
                if (countdownText.getText().toString().equals("0:05"))
                    timeup_music.start();
            }

            @Override
            public void onFinish() {
                // Sets the same state as the 0:00 tick and writes the label itself before ending
                // the game.
                timeUp = true;
                countdownText.setText("0:00");

                gameOver();
            }
        }.start();

        timerRunning = true;
    }

    /**
     * Formats the remaining time as m:ss. Example: 65400 ms gives 65400 / 60000 = 1 minute and
     * 65400 % 60000 / 1000 = 5 seconds, padded to 1:05; 999 ms gives 0:00, the string onTick
     * watches for.
     */
    private void updateTimer() {
        int minutes = (int) timeLeftInMillisceonds / 60000;
        int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;

        String timeLeftText;

        timeLeftText = "" + minutes;
        timeLeftText += ":";
        if (seconds < 10)
            timeLeftText += "0";
        timeLeftText += seconds;

        countdownText.setText(timeLeftText);
    }

    /**
     * Expects startTimer to have run at least once, since countDownTimer is cancelled without a
     * null check. timeLeftInMillisceonds is left as is, so startTimer can resume from it.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Draws one square cell per grid slot. In clickable mode each numbered cell checks a tap
     * against mid; in unclickable mode taps are off and the answer is revealed. A new adapter is
     * built for each state change instead of updating this one.
     */
    public class GridAdapter extends BaseAdapter {
        LayoutInflater inflter;
        private int grid[];
        private String clickable;
        private Context context;
        private Activity activity;

        public GridAdapter(Context context, int[] grid, String clickable, Activity activity) {
            this.clickable = clickable;
            this.grid = grid;
            this.context = context;
            this.activity = activity;
            inflter = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Uses the outer class's row and column counts, which match grid.length for the round
            // that built this adapter.
            return numOfCols * numOfRows;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A fresh view is inflated on every call; the recycled view passed in is not reused.
            view = inflter.inflate(R.layout.grid_layout, null);
            final TextView tv = (TextView) view.findViewById(R.id.textview);

            // Cells are square and sized from the screen width: a 1080 px width with 4 columns
            // gives (1080 - 10) / 4 = 267 px per side.
            tv.getLayoutParams().width = (width - 10) / numOfCols;
            tv.getLayoutParams().height = (width - 10) / numOfCols;

            // Text size shrinks as the mode adds columns and grows on large and xlarge screens.
            if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                if (mode.equals("easy"))
                    tv.setTextSize(45);
                else if (mode.equals("medium"))
                    tv.setTextSize(40);
                else if (mode.equals("hard"))
                    tv.setTextSize(35);
            }
            else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                if (mode.equals("easy"))
                    tv.setTextSize(35);
                else if (mode.equals("medium"))
                    tv.setTextSize(30);
                else if (mode.equals("hard"))
                    tv.setTextSize(25);
            }
            else {
                if (mode.equals("easy"))
                    tv.setTextSize(25);
                else if (mode.equals("medium"))
                    tv.setTextSize(20);
                else if (mode.equals("hard"))
                    tv.setTextSize(15);
            }

            tv.setBackgroundResource(R.drawable.img_mentalmath2);
            tv.setTextColor(Color.WHITE);

            // Empty cells (-1) get no text and a plain white background; the tap handler relies on
            // that empty text to ignore them.
            if (grid[i] != -1)
                tv.setText(grid[i] + "");
            else
                tv.setBackgroundColor(getResources().getColor(R.color.white));

            if (clickable.equals("unclickable")) {
                tv.setClickable(false);

                // The middle value is shown green whether the round ended by a hit, a miss or
                // time-up; the missed value, if any, is shown red.
                if (grid[i] == mid) {
                    tv.setBackgroundResource(R.drawable.img_green_ball);
                } else if (last_clicked == grid[i]) {
                    tv.setBackgroundResource(R.drawable.img_red_ball);
                }
            } else {
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView tv = (TextView) v.findViewById(R.id.textview);
                        if (!tv.getText().toString().equals("")) {
                            int x = Integer.parseInt(tv.getText().toString());
                            // A hit adds 10, stops the clock and freezes the grid for 500 ms
                            // before refresh starts the next round with new numbers.
                            if (x == mid) {
                                tv.setBackgroundResource(R.drawable.img_green_ball);
                                Score = Score + 10;
                                txtScore.setText("" + Score);
                                stopTimer();
                                // -2 matches no cell, so the frozen grid marks only the correct
                                // answer.
                                last_clicked = -2;
                                GridAdapter gridAdapter = new GridAdapter(context, grid, "unclickable", activity);
                                gridview.setAdapter(gridAdapter);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        refresh();
                                    }
                                }, 500);
                                Log.e("Right", " ###");
                            } else {
                                // A miss ends the game: the frozen grid shows the tapped value red
                                // and mid green, then gameOver follows 500 ms later.
                                tv.setBackgroundResource(R.drawable.img_red_ball);
                                // The game is decided, so back no longer opens the quit dialog.
                                isGameEnding = true;
                                stopTimer();
                                last_clicked = x;
                                GridAdapter gridAdapter = new GridAdapter(context, grid, "unclickable", activity);
                                gridview.setAdapter(gridAdapter);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        gameOver();
                                    }
                                }, 500);
                                Log.e("Wrong", " ###");
                            }
                        }
                    }
                });
            }
            // Font replacement walks the whole activity content each time a cell is built, so
            // newly inflated cells pick up the app font.
            FontChangeCrawler fontChanger = new FontChangeCrawler(context.getAssets(), context.getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) activity.findViewById(android.R.id.content));

            return view;
        }
    }

    /**
     * Restarts the clock after a pause unless a dialog holds the screen; gameOver leaves
     * IsDialogOpen true, so coming back from GameScoreActivity does not restart it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();

        if (!timerRunning && !IsDialogOpen) {
            startTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        // Stopping here keeps the remaining time, so onResume continues the same round and no time
        // is lost in the background.
        if (timerRunning) {
            stopTimer();
        }
        // timeup_music is first created by the refresh call in onCreate, so it exists by the time
        // any pause happens.
        if (timeup_music.isPlaying())
            timeup_music.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
    }

    /**
     * Pauses the round and asks whether to quit. After isGameEnding is set it does nothing, and
     * super is never called, so back cannot close the activity directly.
     */
    @Override
    public void onBackPressed() {
        if (!isGameEnding) {
            stopTimer();

            // The best score is saved before the dialog appears, so it is kept even if the player
            // quits; it is keyed by the Category string, the same key gameOver uses.
            if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
                editor.putInt(bundle.getString("Category"), Score);
                editor.commit();
            }
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setContentView(R.layout.custom_alert_dialog);

            dialog.findViewById(R.id.btnYes).setBackgroundResource(R.drawable.main_list_item_bg2);
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(R.drawable.main_list_item_bg2);


            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();

                    // Quitting returns to GameTutorial with the same extras and records the game
                    // as incompleted.
                    finish();
                    Intent intent = new Intent(MentalMath2.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });

            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();

                    // Cancel resumes the clock from the remaining time. The time-up sound restarts
                    // only if it had been paused mid-play, with its position above zero.
                    startTimer();
                    IsDialogOpen = false;
                    if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying())
                        timeup_music.start();
                }
            });

            // Back and outside taps cannot dismiss the dialog, so one of its two buttons has to
            // close it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // IsDialogOpen is set only when the dialog is actually shown.
            if (!isFinishing()) {
                dialog.show();
                IsDialogOpen = true;
            }

            if (timeup_music.isPlaying())
                timeup_music.pause();
        }
    }

    /**
     * Ends the game: stops sound and clock, saves a new best score, prepares the result layout
     * with a rating emoji and music chosen by comparing Score with this category's target, then
     * plays the music and opens GameScoreActivity with both scores.
     */
    private void gameOver() {
        if (timeup_music.isPlaying())
            timeup_music.stop();

        // Set first so the delayed runnable from the 0:00 tick skips a second gameOver.
        flag = true;

        stopTimer();
        // Reading the easy lock values
        TypedArray imgs = getResources().obtainTypedArray(R.array.easylocks);
        int length = imgs.length();

        Integer[] resId = new Integer[length];
        for (int i = 0; i < length; i++) {
            resId[i] = imgs.getInteger(i, 0);
        }
        // Each TypedArray is recycled after its values are copied out, as the API requires.
        imgs.recycle();

        // Logging the lock values
        for (int i = 0; i < length; i++) {
            Log.v("%%%%", "EasyLock id " + i
                    + " is " + resId[i]);
        }

        // Reading the medium lock values
        imgs = getResources().obtainTypedArray(R.array.mediumlocks);
        length = imgs.length();

        Integer[] resId1 = new Integer[length];
        for (int i = 0; i < length; i++) {
            resId1[i] = imgs.getInteger(i, 0);
        }
        imgs.recycle();

        // Logging the lock values
        for (int i = 0; i < length; i++) {
            Log.v("%%%%", "MediumLock id " + i
                    + " is " + resId1[i]);
        }

        sharedPreferences.getInt(bundle.getString("Category"), 0);

        // Only a higher score replaces the stored best; a tie keeps the old value.
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
            editor.putInt(bundle.getString("Category"), Score);
            editor.commit();
        }

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String lang = Locale.getDefault().getLanguage().toString();
        Log.e("Lang" , lang);

        // Any default language whose code contains en gets the English result layout; every other
        // language uses the alternate one.
        if (lang.contains("en"))
            dialog.setContentView(R.layout.custom_dialog_gameover);
        else
            dialog.setContentView(R.layout.custom_dialog_gameover22);

        (((TextView) dialog.findViewById(R.id.txtScore))).setText("Your Score: " + Score);
        (((TextView) dialog.findViewById(R.id.txtHighScore))).setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));

        dialog.findViewById(R.id.btnHome).setBackgroundResource(R.drawable.main_list_item_bg2);
        dialog.findViewById(R.id.btnBack).setBackgroundResource(R.drawable.main_list_item_bg2);
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(R.drawable.main_list_item_bg2);


        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        // Only the time-up path changes the title; a wrong tap keeps the layout's default title.
        if (timeUp)
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));

        Integer imageId;

        // Thresholds are percentages of the category's mediumlocks target, checked from lowest up.
        // Example: a target of 200 and a poor value of 40 give 200 * 40 / 100 = 80, so a score of
        // 70 gets a poor emoji. Multiplying first means 40 / 100 is never truncated to 0.
        if (Score < resId1[position] * getResources().getInteger(R.integer.poor) / 100) {
            // Calling the array image from drawable resource as
            // new typed array
            imgs = getResources().obtainTypedArray(R.array.poor_emoji);
            // Getting the length of the image array
            length = imgs.length();

            // Creating the array of resource id's
            Integer[] resId2 = new Integer[length];
            for (int i = 0; i < length; i++) {
                // getResourceId is used here because these arrays hold drawable references, while
                // the lock arrays above are read as integers.
                resId2[i] = imgs.getResourceId(i, 0);
            }
            imgs.recycle();

            // One emoji is drawn at random; an empty array would make nextInt(0) throw.
            imageId = resId2[new Random().nextInt(length)];


            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);

        } else if (Score < resId1[position] * getResources().getInteger(R.integer.good) / 100) {
            // Calling the array image from drawable resource as
            // new typed array
            imgs = getResources().obtainTypedArray(R.array.good_emoji);
            // Getting the length of the image array
            length = imgs.length();

            // Creating the array of resource id's
            Integer[] resId2 = new Integer[length];
            for (int i = 0; i < length; i++) {
                resId2[i] = imgs.getResourceId(i, 0);
            }
            imgs.recycle();

            imageId = resId2[new Random().nextInt(length)];

            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else if (Score < resId1[position] * getResources().getInteger(R.integer.better) / 100) {
            // Calling the array image from drawable resource as
            // new typed array
            imgs = getResources().obtainTypedArray(R.array.better_emoji);
            // Getting the length of the image array
            length = imgs.length();

            // Creating the array of resource id's
            Integer[] resId2 = new Integer[length];
            for (int i = 0; i < length; i++) {
                resId2[i] = imgs.getResourceId(i, 0);
            }
            imgs.recycle();

            imageId = resId2[new Random().nextInt(length)];

            // The good and better bands share the medium sound; only the top band uses
            // good_gameover.
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        }
        else {
            // Calling the array image from drawable resource as
            // new typed array
            imgs = getResources().obtainTypedArray(R.array.best_emoji);
            // Getting the length of the image array
            length = imgs.length();

            // Creating the array of resource id's
            Integer[] resId2 = new Integer[length];
            for (int i = 0; i < length; i++) {
                resId2[i] = imgs.getResourceId(i, 0);
            }
            imgs.recycle();

            imageId = resId2[new Random().nextInt(length)];

            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);

        }

        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(imageId);

        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Home just finishes this activity, returning to whatever started it.
                dialog.cancel();

                finish();

            }
        });

        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();

                finish();

                // Goes to the tutorial screen, carrying the original extras.
                Intent intent = new Intent(MentalMath2.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });

        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();

                finish();

                // Play again relaunches this activity with the same extras, so Score starts at 0
                // in the new instance.
                Intent intent = new Intent(MentalMath2.this, MentalMath2.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // The result sound starts at the same moment GameScoreActivity is launched.
        gameover_music.start();

        Intent intent = new Intent(MentalMath2.this, GameScoreActivity.class);
        intent.putExtra("currentscore", Score);
        // The stored best is read after the save above, so it already includes this score if it
        // was a record.
        intent.putExtra("highscore", (sharedPreferences.getInt(bundle.getString("Category"), 0)));
        startActivity(intent);


        // Marks a dialog as open so onResume does not restart the clock when this activity comes
        // back to the front.
        IsDialogOpen = true;

    }

    /**
     * True only when an active network exists and reports connected; getActiveNetworkInfo returns
     * null when there is no network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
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
     * Builds the ad request from stored consent: when googleads_consent_np is true the request
     * carries npa=1, asking AdMob for non-personalized ads; otherwise a default request is built.
     * A missing preference counts as false.
     */
    void Req_Admob(int ad_type)
    {
        if (!sharedPreferences.getBoolean("googleads_consent_np", false))
        {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        }
        else
        {   Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        // Only type 1 goes on to the native request step; any other value just leaves adRequest
        // built.
        if (ad_type == 1) // Native ads
            Req_AdmobNative();
    }

    void Req_AdmobNative()
    {

    }

}
