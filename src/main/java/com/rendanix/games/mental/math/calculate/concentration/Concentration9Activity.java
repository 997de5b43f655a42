/*
 * Runs a timed two-phase memory game. In the first phase it shows one to four target images while
 * a progress bar fills. In the second phase it hides those targets among distinct decoys in a 15,
 * 16 or 20 cell grid, and the player must tap every target before the bar fills again. Each
 * cleared round adds 10 points and starts a new round with a freshly drawn difficulty; a wrong tap
 * or running out of time ends the game, saves the high score under the Category extra and opens
 * GameScoreActivity. Timing comes from self-reposting runnables on two handlers, driven by the
 * ps1/ps2 tick counters and gated by progressFlag1/progressFlag2, which lifecycle callbacks and
 * the back dialog toggle to pause and resume the current phase.
 */
package com.rendanix.games.mental.math.calculate.concentration;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import java.util.List;
import java.util.Random;

public class Concentration9Activity extends AppCompatActivity {

    GridView gridView;
    /**
     * Reset to false by start() and set to true when the second phase times out, just before the
     * grid adapter is rebuilt; being static, it is shared by every instance of this activity.
     */
    static boolean gridFlag;
    /**
     * Pixel height of the default display, written once in onCreate; static, so it can be read
     * without an instance.
     */
    static int screenHeight;
    TextView titleTextView;
    /**
     * First read from the "level" extra, but progress() replaces it with a random difficulty at
     * the start of every round.
     */
    String level;
    /**
     * Parsed from the "Category" extra, so a non-numeric value throws NumberFormatException in
     * onCreate; it indexes CommonData backgrounds and the mediumlocks array.
     */
    int position;

    TextView score;
    /**
     * Running score, raised by 10 for each cleared round and compared with the stored high score
     * when the game ends.
     */
    int add;
    /**
     * Pool of 68 drawable ids, reshuffled at the start of each phase so targets and decoys change
     * every round.
     */
    ArrayList<Integer> drawableArrayList;
    /**
     * Targets of the current round; the click handler and the reveal loop test grid tags against
     * it.
     */
    static ArrayList<Integer> firstWantedImageArray;
    /**
     * Targets followed by decoys, without repeats, then shuffled; it backs the second-phase grid.
     */
    ArrayList<Integer> secondWantedImageArray;

    ProgressBar progressBar;
    /**
     * Each handler carries one phase's tick chain, so the chain of the other phase can be
     * cancelled on its own.
     */
    Handler handler1 = new Handler();
    Handler handler2 = new Handler();
    Runnable runnable1;
    Runnable runnable2;
    /**
     * After progress() runs, exactly one of these is true, because level is always drawn from the
     * three names it checks.
     */
    boolean easy, medium, hard;
    /**
     * Number of targets this round; the round is cleared when the tap counter n reaches it.
     */
    int options;
    /**
     * Tick counters that start at -1, so a phase needs one more tick than its limit before it
     * reaches it.
     */
    int ps1, ps2;
    /**
     * Set on the first second-phase tick so that later progress2() calls do not rebuild the grid
     * with send().
     */
    boolean flag2;
    Context context;
    FrameLayout frameLayout;
    int highScore;
    private final String pref = "MyPref";
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    Concentration9Adapter gridAdapter;
    /**
     * Tick limits of the two phases at about 30 ms per tick; for example easy needs 71 ticks in
     * the first phase, so it lasts at least about 2.1 s.
     */
    int time, time2;
    /**
     * flag marks that a first-phase tick has run, so the recursive progress() calls skip the level
     * draw and init(); while a progressFlag is true, its runnable stops reposting, which pauses or
     * stops that phase.
     */
    boolean flag, progressFlag1, progressFlag2;
    /**
     * Number of distinct targets tapped correctly in the current round.
     */
    int n;
    /**
     * Set when the second phase runs out so gameOver2() shows the time-up label; cleared there
     * again.
     */
    boolean timeUp;
    /**
     * "first" or "second"; it is handed to the adapter and lets the resume paths tell which phase
     * was running.
     */
    String str;
    private MediaPlayer timeup_music, gameover_music, level_unlocked_music;
    AdRequest adRequest;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concentration9);
        gridView = findViewById(R.id.gridView);
        titleTextView = findViewById(R.id.titleTextView);

        Bundle bundle = getIntent().getExtras();
        level = bundle.getString("level");
        position = Integer.parseInt(bundle.getString("Category"));

        score = findViewById(R.id.txtScore);

        drawableArrayList = new ArrayList<>();
        secondWantedImageArray = new ArrayList<>();
        firstWantedImageArray = new ArrayList<>();
        progressBar = findViewById(R.id.progressBar);

        context = this;
        frameLayout = findViewById(R.id.fl_adplaceholder);

        // High scores are kept in this private file, keyed by the Category extra string.
        sharedPreferences = getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));

        // 33 heavy images followed by 35 light images
        for (int i = 0; i < 68; i++) {
            if (i >= 33) {
                drawableArrayList.add(context.getResources().getIdentifier("concentration_light" + (68 - i), "drawable", context.getPackageName()));
            } else {
                drawableArrayList.add(context.getResources().getIdentifier("concentration_heavy" + (i + 1), "drawable", context.getPackageName()));
            }

        }
        // Only the size bits of screenLayout are compared, so other layout flags do not affect the
        // choice of title size.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            titleTextView.setTextSize(35);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            titleTextView.setTextSize(28);
        } else {
            titleTextView.setTextSize(24);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        // Called only after the score view, progress bar, image pool and preferences exist,
        // because start() runs progress() and init() at once.
        start();
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Each grid cell's tag holds its drawable id, so membership in the target list
                // decides whether the tap is correct.
                int viewID = Integer.parseInt(view.getTag() + "");

                if (firstWantedImageArray.contains(viewID)) {
                    view.findViewById(R.id.background).setBackgroundResource(getResources().getIdentifier("concentration_effectbackgroundgreen", "drawable", getPackageName()));
                    // Only an enabled cell counts, and it is disabled right after, so tapping the
                    // same target twice does not raise n twice.
                    if (parent.getChildAt(pos).isEnabled())
                        n++;
                    parent.getChildAt(pos).setEnabled(false);
                } else {
                    // A wrong tap freezes the grid and clears the round count before the game
                    // ends.
                    gridView.setEnabled(false);
                    n = 0;
                    view.findViewById(R.id.background).setBackgroundResource(getResources().getIdentifier("concentration_effectbackgroundred", "drawable", getPackageName()));
                    // Marks every target cell green so the player sees what was missed.
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        if (firstWantedImageArray.contains(Integer.parseInt(parent.getChildAt(i).getTag().toString()))) {
                            ((ImageView) parent.getChildAt(i).findViewById(R.id.background)).setBackgroundResource(getResources().getIdentifier("concentration_effectbackgroundgreen", "drawable", getPackageName()));
                        }
                    }
                    // The 500 ms delay leaves the reveal on screen; gameOver2() is skipped while
                    // the back dialog is open.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDialogOpen)
                                gameOver2();
                        }
                    }, 500);
                }

                // Round cleared: award 10 points and lock the grid. Clearing progressFlag1 lets
                // the next first-phase chain tick; flag was cleared at the phase switch, so
                // progress() draws a new level and calls init().
                if (n == options) {
                    // Clears the near-end flag that progress2() may already have set, so the back
                    // button works again in the next round.
                    isGameEnding = false;
                    n = 0;
                    add += 10;
                    score.setText(add + "");
                    gridView.setEnabled(false);
                    progressFlag1 = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progress();
                        }
                    }, 10);
                }
            }
        });
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        // The completion callback is empty; the ad helper below loads its ads on its own.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LinearLayout container_ad = findViewById(R.id.adsLayout);
        FrameLayout frm_lay=findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner=new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this,container_ad,frm_lay);
    }
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    /**
     * Resets score and counters to -1, then starts the first round; onCreate calls it once.
     */
    void start() {
        add = 0;
        gridFlag = false;
        score.setText(add + "");
        ps1 = ps2 = -1;
        progress();
    }

    /**
     * Builds the first-phase grid of targets with taps disabled, since the player only memorises
     * here.
     */
    void init() {
        str = "first";
        gridView.setEnabled(false);
        firstWantedImageArray.clear();
        Collections.shuffle(drawableArrayList);
        gridView.setNumColumns(2);
        int k = 0;
        // Rejection loops bound the target count. Easy gives 1 or 2, with one column for a single
        // image. Medium gives 2 or 3 and hard gives 2 to 4, both in two columns.
        if (easy) {
            do {
                k = new Random().nextInt(3);
            } while (k < 1);
            if (k == 1)
                gridView.setNumColumns(1);
            else
                gridView.setNumColumns(2);
        } else if (medium) {
            do {
                k = new Random().nextInt(4);
            } while (k < 2);
        } else if (hard) {
            do {
                k = new Random().nextInt(5);
            } while (k < 2);
        }
        options = k;

        // The first options ids of the freshly shuffled pool become this round's targets.
        for (int i = 0; i < options; i++) {
            firstWantedImageArray.add(drawableArrayList.get(i));
        }
        gridAdapter = new Concentration9Adapter(context, firstWantedImageArray, str);
        gridView.setAdapter(gridAdapter);
    }

    /**
     * Builds the tappable second-phase grid. The grid holds 15 cells in 3 columns on easy, 16 in 4
     * columns on medium and 20 in 4 columns on hard.
     */
    public void send() {
        str = "second";
        gridView.setEnabled(true);
        secondWantedImageArray.clear();
        Collections.shuffle(drawableArrayList);
        int k = 0;
        if (easy) {
            k = 15;
            gridView.setNumColumns(3);
        }
        else if (medium) {
            k = 16;
            gridView.setNumColumns(4);
        }
            else if(hard) {
            k = 20;
            gridView.setNumColumns(4);
        }

        for (int i = 0; i < firstWantedImageArray.size(); i++) {
            secondWantedImageArray.add(firstWantedImageArray.get(i));
        }
        // fill the rest of the grid with distinct random images
        for (int i = 0; i < k - firstWantedImageArray.size(); i++) {
            int x;
            do {
                x = drawableArrayList.get(new Random().nextInt(drawableArrayList.size()));
            } while (secondWantedImageArray.contains(x));
            secondWantedImageArray.add(x);
        }

        // Shuffling places the targets at random cells instead of the first positions.
        Collections.shuffle(secondWantedImageArray);
        gridAdapter = new Concentration9Adapter(context, secondWantedImageArray, str);
        gridView.setAdapter(gridAdapter);
    }

    /**
     * Each call posts one runnable1 that calls progress() again on its tick, so the phase advances
     * as a chain of 30 ms posts until a flag stops it.
     */
    public void progress() {
        // Only at round start: the shuffle followed by get(1) picks easy, medium or hard at
        // random, whatever level the intent supplied.
        if (!flag) {
            List<String> strings = new ArrayList<>();
            strings.add("easy");
            strings.add("medium");
            strings.add("hard");
            Collections.shuffle(strings);
            level = strings.get(1);
            Log.e("mode is - ", level + "");
        }
        if (level.equalsIgnoreCase("easy")) {
            easy = true;
            medium = false;
            hard = false;
            time = 70;
            time2 = 90;
        } else if (level.equalsIgnoreCase("medium")) {
            easy = false;
            medium = true;
            hard = false;
            time = 90;
            time2 = 110;
        } else if (level.equalsIgnoreCase("hard")) {
            easy = false;
            medium = false;
            hard = true;
            time = 90;
            time2 = 130;
        }
        titleTextView.setText(context.getResources().getString(R.string.wanted_1));
        // Cancels any pending second-phase tick so it cannot run alongside this phase.
        handler2.removeCallbacks(runnable2);
        progressBar.setMax(time);
        // The bar reset and init() happen only at round start, not on every recursive tick.
        if (!flag) {
            progressBar.setProgress(0);
            init();
        }
        // advances the first-phase progress bar one tick, then switches to the second phase
        runnable1 = new Runnable() {
            @Override
            public void run() {
                // One tick: advance the counter and bar, mark the phase as started, and repost
                // through progress().
                if (ps1 < time && !progressFlag1) {
                    ps1++;
                    progressBar.setProgress(ps1);
                    flag = true;
                    progress();
                }
                // Runs right after the last tick's progress() posted another runnable1;
                // progress2() removes that post before the second phase begins, and both counters
                // return to -1.
                if (ps1 == time && flag) {
                    progressFlag1 = true;
                    progressFlag2 = false;
                    flag = false;
                    flag2 = false;
                    ps1 = ps2 = -1;
                    progress2();
                }
            }
        };
        handler1.postDelayed(runnable1, 30);
    }

    /**
     * The second-phase twin of progress(): each runnable2 tick calls it again, and it removes any
     * first-phase tick still pending.
     */
    public void progress2() {
        titleTextView.setText(context.getResources().getString(R.string.wanted_2));
        handler1.removeCallbacks(runnable1);
        progressBar.setMax(time2);
        // send() runs only on the first call of a phase, because the first tick sets flag2.
        if (!flag2)
            send();
        runnable2 = new Runnable() {
            @Override
            public void run() {
                if (ps2 < time2 && !progressFlag2) {
                    flag2 = true;
                    ps2++;
                    progressBar.setProgress(ps2);
                    progress2();
                }
                // One tick before the end, the back confirmation is blocked so it cannot overlap
                // the time-up ending.
                if (ps2 == time2 - 1)
                    isGameEnding = true;
                // Time is up: rebuild the grid with gridFlag set, stop the chain, lock taps and
                // end the game after 500 ms unless the back dialog is open.
                if (ps2 == time2 && flag2) {
                    gridFlag = true;
                    gridAdapter = new Concentration9Adapter(context, secondWantedImageArray, str);
                    gridView.setAdapter(gridAdapter);
                    progressFlag2 = true;
                    // ps1 returns to -1 here, but ps2 keeps its final value.
                    ps1 = -1;
                    timeUp = true;
                    flag2 = false;
                    gridView.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDialogOpen)
                                gameOver2();
                        }
                    }, 500);
                }
            }
        };
        handler2.postDelayed(runnable2, 30);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        // Resumes only after a real pause and not while a dialog owns the timer. In the first
        // phase, str distinguishes a paused chain from the state left after the switch, where
        // progressFlag1 is also true.
        if (onPause && !isDialogOpen) {
            onPause = false;
            // If no first-phase tick had run before the pause, flag is still false, so progress()
            // draws a new level and rebuilds the round.
            if (progressFlag1 && ps1 < time && "first".equals(str)) {
                progressFlag1 = false;
                progress();
            } else if (progressFlag2 && ps2 < time2) {
                progressFlag2 = false;
                progress2();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        // In the first phase progressFlag1 is false, so that chain is paused. After the switch
        // progressFlag1 is already true, so the second-phase chain is paused instead.
        if (!progressFlag1)
            progressFlag1 = true;
        else if (!progressFlag2)
            progressFlag2 = true;
        onPause = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        // Setting both flags stops any tick still queued from reposting after the activity is
        // gone.
        progressFlag1 = progressFlag2 = true;
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }
    }

    boolean isDialogOpen;
    boolean onPause;

    @Override
    public void onBackPressed() {
        // Ignored on the last tick of the second phase, until gameOver2() or a cleared round
        // resets the flag.
        if (!isGameEnding) {
            isDialogOpen = true;
            // Pauses whichever phase is running, using the same order as onPause.
            if (!progressFlag1)
                progressFlag1 = true;
            else if (!progressFlag2)
                progressFlag2 = true;
            final Bundle bundle = getIntent().getExtras();
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setContentView(R.layout.custom_alert_dialog);
            final TextView yesButton = (TextView) dialog.findViewById(R.id.btnYes);
            final TextView cancelButton = (TextView) dialog.findViewById(R.id.btnCancel);
            dialog.findViewById(R.id.relYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.relCancel).setBackgroundResource(CommonData.getBackground(position));
            new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style)).replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
            yesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Saves the score only if it beats the stored value for this category; commit
                    // writes synchronously before the activity finishes.
                    if (sharedPreferences.getInt(bundle.getString("Category"), 0) < add) {
                        editor.putInt(bundle.getString("Category"), add);
                        editor.commit();
                        highScore = add;
                    } else {
                        highScore = sharedPreferences.getInt(bundle.getString("Category"), 0);
                    }
                    dialog.cancel();
                    finish();
                    Intent intent = new Intent(Concentration9Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    // Leaving mid-game is recorded as an incomplete game for the selected
                    // category.
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    isDialogOpen = false;
                    // Resumes the phase that was paused. For the first phase both flags are
                    // cleared before progress() restarts the chain.
                    if (progressFlag1 && ps1 < time && "first".equals(str)) {
                        progressFlag1 = false;
                        progressFlag2 = false;
                        progress();
                    } else if (progressFlag2 && ps2 < time2) {
                        progressFlag2 = false;
                        progress2();
                    }
                    dialog.cancel();
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    boolean isGameEnding = false;

    /**
     * Ends the game from either path, a wrong tap or the time running out.
     */
    public void gameOver2() {

        {
            // Marking the dialog as open keeps the other delayed end-game post from calling this
            // method again, since that post checks the flag first.
            isDialogOpen = true;
            isGameEnding = false;
            final Bundle bundle = getIntent().getExtras();
            // Removing both runnables and setting both flags ensures no tick runs after the game
            // is over.
            handler1.removeCallbacks(runnable1);
            handler2.removeCallbacks(runnable2);
            progressFlag1 = progressFlag2 = true;
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setContentView(R.layout.custom_dialog_gameover);
            TextView lblGameOver = (TextView) dialog.findViewById(R.id.lblGameOver);
            TextView score = (TextView) dialog.findViewById(R.id.txtScore);
            TextView highScoreText = (TextView) dialog.findViewById(R.id.txtHighScore);
            final TextView Home = (TextView) dialog.findViewById(R.id.btnHome);
            final TextView Back = (TextView) dialog.findViewById(R.id.btnBack);
            final TextView PlayAgain = (TextView) dialog.findViewById(R.id.btnPlayAgain);


            dialog.findViewById(R.id.relHome).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.relBack).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.relPlayAgain).setBackgroundResource(CommonData.getBackground(position));

            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/JosefinSans-SemiBold.ttf");
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
            // Reads the easy and medium lock tables as integers; medium locks are the base for the
            // result tiers below.
            TypedArray ta2 = getResources().obtainTypedArray(R.array.easylocks);
            final int n2 = ta2.length();
            final Integer[] easylock = new Integer[n2];
            for (int i = 0; i < n2; ++i) {
                easylock[i] = ta2.getInteger(i, 0);
            }
            ta2.recycle();
            for (int i = 0; i < n2; i++) {
                Log.v("%%%%", "EasyLock id " + i + " is " + easylock[i]);
            }
            TypedArray ta1 = getResources().obtainTypedArray(R.array.mediumlocks);
            int n1 = ta1.length();
            Integer[] mediumlock = new Integer[n1];
            for (int i = 0; i < n1; ++i) {
                mediumlock[i] = ta1.getInteger(i, 0);
            }
            ta1.recycle();
            for (int i = 0; i < n1; i++) {
                Log.v("%%%%", "MediumLock id " + i + " is " + mediumlock[i]);
            }
            sharedPreferences.getInt(bundle.getString("Category"), 0);
            // High-score update identical to the back dialog's; highScore ends up as the larger of
            // the stored and current scores.
            if (sharedPreferences.getInt(bundle.getString("Category"), 0) < add) {
                editor.putInt(bundle.getString("Category"), add);
                editor.commit();
                highScore = add;
            } else {
                highScore = sharedPreferences.getInt(bundle.getString("Category"), 0);
            }
            int n = 0, index = 0;
            // Tiers are percentages of this category's medium lock, multiplied before the integer
            // division. For example, a lock of 200 with a poor value of 25 puts any score under 50
            // in the poor tier. The good and better limits work the same way, and anything above
            // them is best.
            if (add < mediumlock[position] * getResources().getInteger(R.integer.poor) / 100) {// poor emoji
                TypedArray ta = getResources().obtainTypedArray(R.array.poor_emoji);
                n = ta.length();
                Integer[] id_ = new Integer[n];
                for (index = 0; index < n; ++index) {
                    id_[index] = ta.getResourceId(index, 0);
                }
                ta.recycle();
                index = new Random().nextInt(n);
                // index is reused: first as the loop counter, then as a random position, and
                // finally as the chosen emoji resource id.
                index = id_[index];
                gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
                gameover_music.setVolume(100, 100);
            } else if (add < mediumlock[position] * getResources().getInteger(R.integer.good) / 100) {
                TypedArray ta = getResources().obtainTypedArray(R.array.good_emoji);
                n = ta.length();
                Integer[] id_ = new Integer[n];
                for (index = 0; index < n; ++index) {
                    id_[index] = ta.getResourceId(index, 0);
                }
                ta.recycle();
                index = new Random().nextInt(n);
                index = id_[index];
                gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
                gameover_music.setVolume(100, 100);
            } else if (add < mediumlock[position] * getResources().getInteger(R.integer.better) / 100) {
                TypedArray ta = getResources().obtainTypedArray(R.array.better_emoji);
                n = ta.length();
                Integer[] id_ = new Integer[n];
                for (index = 0; index < n; ++index) {
                    id_[index] = ta.getResourceId(index, 0);
                }
                ta.recycle();
                index = new Random().nextInt(n);
                index = id_[index];
                gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
                gameover_music.setVolume(100, 100);
            } else {
                TypedArray ta = getResources().obtainTypedArray(R.array.best_emoji);
                n = ta.length();
                Integer[] id_ = new Integer[n];
                for (index = 0; index < n; ++index) {
                    id_[index] = ta.getResourceId(index, 0);
                }
                ta.recycle();
                index = new Random().nextInt(n);
                index = id_[index];
                gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
                gameover_music.setVolume(100, 100);
            }
            ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(index);
            gameover_music.start();

            // The time-up label is shown only when the timer ran out, and the flag is cleared for
            // the next game.
            if (timeUp) {
                timeUp = false;
                lblGameOver.setText(getResources().getString(R.string.time_up));
                score.setText(getResources().getString(R.string.Score) + add);
                highScoreText.setText(getResources().getString(R.string.highScoretext) + this.highScore);
            } else {
                score.setText(getResources().getString(R.string.Score) + add);
                highScoreText.setText(getResources().getString(R.string.highScoretext) + " " + this.highScore);
            }

            // Back returns to the tutorial screen with the same extras.
            Back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    finish();
                    Intent intent = new Intent(Concentration9Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                }
            });

            // Home just closes the activity, returning to whatever screen lies beneath it in the
            // task.
            Home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    finish();
                }
            });
            // Play again starts a fresh instance with the same extras, so every field and tick
            // chain starts from the beginning.
            PlayAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    finish();
                    Intent intent = new Intent(Concentration9Activity.this, Concentration9Activity.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                }
            });

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // Unless the activity is already finishing, the score screen receives the current
            // score and the stored best, read after the commit above so a new record is included.
            if (!((Activity) context).isFinishing()) {
                Intent intent = new Intent(this, GameScoreActivity.class);
                intent.putExtra("currentscore",add);
                intent.putExtra("highscore",sharedPreferences.getInt(bundle.getString("Category"), 0));
                startActivity(intent);
            }
        }

    }
    /**
     * Returns true only when an active network exists and reports itself connected; it is false
     * when no network is active.
     */
    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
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
     * Builds a plain ad request unless the stored consent flag is set. In that case the AdMob
     * extra npa=1 asks for non-personalised ads.
     */
    void Req_Admob(int mode) {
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
        // Only mode 1 goes on to call Req_AdmobNative.
        if (mode == 1) {
            Req_AdmobNative();
        }

    }

    void Req_AdmobNative() {
    }

}
