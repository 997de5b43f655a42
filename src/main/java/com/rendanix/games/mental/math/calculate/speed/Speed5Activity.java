/*
 * Runs a memory round on a grid of circles: a set of distinct cells is picked at random and shown
 * during a short countdown, then the grid is rebuilt and the player must tap each picked cell
 * before a second countdown runs out. Two background threads drive the countdowns by posting
 * runnables to the main-thread handler once a second, and the shared pf and pf2 flags stop them
 * when a phase ends, the activity pauses or a dialog opens. Clearing every picked cell adds 10
 * points and starts the next round. A wrong tap or a timeout ends the game, saves the per-category
 * high score in preferences and opens the score screen.
 */
package com.rendanix.games.mental.math.calculate.speed;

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
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.AdapterView;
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
import java.util.Locale;
import java.util.Random;

public class Speed5Activity extends AppCompatActivity {
    Speed5Adapter colorGridAdapter;
    GridView gridView;
    /**
     * Distinct cell indices picked for the current round; checkRandom refills it before each round
     * and it is handed to the adapter.
     */
    ArrayList<Integer> ranArray = new ArrayList<Integer>();
    ArrayList<Integer> ranArray1 = new ArrayList<Integer>();
    /**
     * Drawable ids filled by name lookup in changeColor; the two arrays are index-aligned, so one
     * random index yields a matching pair.
     */
    int[] newcircleImage = new int[10], circleImage = new int[10];
    /**
     * Number of cells to find this round: 4, 6 or 8 depending on level.
     */
    int n;
    /**
     * c counts correct taps in the current round, and the round is cleared when it reaches n;
     * newcircle and circle hold the drawable pair chosen for the round.
     */
    int newcircle, circle, c, size, highScore;
    Handler handler = new Handler();
    /**
     * Reset to 3 by init and written to livesTextView, which init keeps invisible.
     */
    int lives = 3;
    ProgressBar progressBar;
    /**
     * When true, changeColor keeps the current drawable pair instead of choosing a new one.
     */
    static boolean checkColor;
    /**
     * pf ends the phase-one loop and pf2 the phase-two loop; being static, they are shared by
     * every instance of this activity.
     */
    static boolean pf, pf2;
    /**
     * Current score, raised by 10 per cleared round; init keeps it, and only onCreate and the
     * play-again button set it back to 0.
     */
    int add;
    TextView livesTextView, score, highScoreText;
    Thread t, t1;
    /**
     * ps1 and ps2 are tick counters that run from -1 up to max1 and max2, one tick per second;
     * position is the parsed Category extra.
     */
    int max1, max2, ps1 = 0, ps2, position;
    DisplayMetrics displayMetrics;
    Context context;
    int screenHeight, screenWidth;
    String level = "";
    private SharedPreferences sharedPreferences;
    private final String pref = "MyPref";
    private SharedPreferences.Editor editor;
    /**
     * Set by gameOver2 and copied into pf by progress, so while it is true no countdown runs; init
     * clears it.
     */
    static boolean checkpf = false;
    /**
     * While true, resuming or regaining focus does not restart a countdown.
     */
    static boolean isDialogOpen = false;
    static boolean easy, medium, hard;
    /**
     * When true, changeColor rebuilds the grid without the layout animation.
     */
    static boolean flag = false;
    /**
     * Marks that a countdown was halted by a pause or focus loss and may be resumed.
     */
    static boolean onPause = false;
    /**
     * timeUp picks the time-up title in the game-over dialog; doubleDialog, once true, makes back
     * presses do nothing until it is cleared again.
     */
    boolean timeUp, doubleDialog;
    private MediaPlayer level_unlocked_music, gameover_music;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    RelativeLayout topLayout;
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
    AdRequest adRequest;
    /**
     * Reports whether the active network exists and is connected; returns false when there is no
     * active network.
     */
    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed5);
        final Bundle b2 = getIntent().getExtras();
        // Both extras must be present; Category is parsed as an int and used as the index for
        // backgrounds and for the mediumlocks tier table.
        level = b2.getString("level");
        position = Integer.parseInt(b2.getString("Category"));
        context = this;
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));
        sharedPreferences = getSharedPreferences(pref, Context.MODE_PRIVATE);//GET PREFERENCES
        editor = sharedPreferences.edit();//APPLY EDITOR
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        gridView = findViewById(R.id.gridView);
        progressBar = findViewById(R.id.progressBar);
        context = this;
        livesTextView = (TextView) findViewById(R.id.txtLives);
        score = (TextView) findViewById(R.id.txtScore);
        highScoreText = (TextView) findViewById(R.id.highScoreText);
        frameLayout = findViewById(R.id.fl_adplaceholder);
        topLayout = findViewById(R.id.topLayout);
        ImageView imageView = findViewById(R.id.imgBack);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Each level sets exactly one of easy, medium and hard, which init and checkRandom read to
        // size the grid; a level string matching none of the three starts no round.
        if (level.equalsIgnoreCase("easy")) {
            add = 0;
            easy = true;
            medium = false;
            hard = false;
            init();
            progress();
        } else if (level.equalsIgnoreCase("medium")) {
            add = 0;
            easy = false;
            medium = true;
            hard = false;
            init();
            progress();
        } else if (level.equalsIgnoreCase("hard")) {
            add = 0;
            easy = false;
            medium = false;
            hard = true;
            init();
            progress();
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A hit swaps the cell's tag and image to circle, so tapping the same cell again
                // no longer matches newcircle and counts as a miss.
                if (Integer.parseInt(view.getTag().toString()) == newcircle) {
                    c++;
                    view.setTag(circle);
                    ImageView imageView = view.findViewById(R.id.circle);
                    imageView.setImageResource(circle);
                } else {
                    // Stopping both loops and disabling the grid before gameOver2 runs 500 ms
                    // later keeps further taps and ticks from reaching the game state.
                    pf = true;
                    pf2 = true;
                    gridView.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gameOver2();
                        }
                    }, 500);
                }
                // Round cleared, for example after the fourth hit on easy where n is 4; the
                // counters go back to -1 so progress starts fresh countdowns on newly picked
                // cells.
                if (c == n) {
                    doubleDialog = false;
                    progressBar.setVisibility(View.INVISIBLE);
                    add = add + 10;
                    score.setText("" + add);
                    pf = true;
                    pf2 = true;
                    ps1 = -1;
                    ps2 = -1;
                    c = 0;
                    progress();
                }
            }
        });
        // Only extra-large and large screens get bigger text and back icon; other sizes keep the
        // layout values.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            TextView txtTimer = findViewById(R.id.txtTimer);
            txtTimer.setTextSize(39);
            TextView lblLives = findViewById(R.id.lblLives);
            lblLives.setTextSize(26);
            TextView txtLives = findViewById(R.id.txtLives);
            txtLives.setTextSize(36);
            TextView lblScore = findViewById(R.id.lblScore);
            lblScore.setTextSize(26);
            TextView txtScore = findViewById(R.id.txtScore);
            txtScore.setTextSize(36);

            ImageView imgBack = findViewById(R.id.imgBack);
            // 55 dp is converted to pixels for the current screen density.
            imgBack.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            imgBack.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());

        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            TextView txtTimer = findViewById(R.id.txtTimer);
            txtTimer.setTextSize(33);
            TextView lblLives = findViewById(R.id.lblLives);
            lblLives.setTextSize(21);
            TextView txtLives = findViewById(R.id.txtLives);
            txtLives.setTextSize(30);
            TextView lblScore = findViewById(R.id.lblScore);
            lblScore.setTextSize(21);
            TextView txtScore = findViewById(R.id.txtScore);
            txtScore.setTextSize(30);
            ImageView imgBack = findViewById(R.id.imgBack);
            imgBack.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, getResources().getDisplayMetrics());
            imgBack.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, getResources().getDisplayMetrics());

        }
        // Fonts are replaced across the whole content view after the size changes above.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) findViewById(android.R.id.content));
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

            // The ad helper must exist before onResume, onPause and onDestroy run, since each of
            // them calls it.
            LinearLayout adsLayout = findViewById(R.id.adsLayout);
            FrameLayout layout = findViewById(R.id.fl_adplaceholder);
            ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
            ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adsLayout, layout);


    }//OnCreate
FrameLayout frameLayout;
    /**
     * Resets round state but not the score, and sets grid size and columns from the level: medium
     * gives 16 cells in 4 columns.
     */
    void init() {
        max1 = 2;
        max2 = 3;
        if (easy) {
            size = 9;
            gridView.setNumColumns(3);
        } else if (medium) {
            size = 16;
            gridView.setNumColumns(4);
        } else if (hard) {
            size = 25;
            gridView.setNumColumns(5);
        }

        c = 0;
        lives = 3;
        checkpf = false;
        onPause = false;
        isDialogOpen = false;
        // Starting at -1 makes the first tick of each countdown loop land on 0.
        ps1 = -1;
        ps2 = -1;
        score.setText("" + add);
        livesTextView.setText("" + lives);
        gridView.setVisibility(View.VISIBLE);
        score.setVisibility(View.VISIBLE);
        livesTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * Picks the circle images and rebuilds the grid adapter.
     */
    void changeColor() {
        // Builds ten drawable pairs from the names speed_newcircle1..10 and speed_circle1..10;
        // getIdentifier returns 0 for a name that does not exist.
        for (int i = 0; i <= 9; i++) {
            newcircleImage[i] = context.getResources().getIdentifier("speed_newcircle" + (i + 1), "drawable", context.getPackageName());
            circleImage[i] = context.getResources().getIdentifier("speed_circle" + (i + 1), "drawable", context.getPackageName());
        }

        // A new random pair is picked only at the start of a round; the rebuild after phase one
        // runs with checkColor true and keeps the same pair.
        if (!checkColor) {
            Random rand = new Random();
            int randomIndex = rand.nextInt(newcircleImage.length);
            newcircle = newcircleImage[randomIndex];
            circle = circleImage[randomIndex];
        }
        GridLayoutAnimationController controller;
        // The cascading layout animation plays only when flag is false, that is, on the first grid
        // of a round.
        if (!flag) {

            Animation animation = AnimationUtils.loadAnimation(context, R.anim.gridanim);
            controller = new GridLayoutAnimationController(animation, 0.2f, 0.2f);
            gridView.setLayoutAnimation(controller);
        }
        // A new adapter is built on every call, using the current ranArray, size and pair.
        colorGridAdapter = new Speed5Adapter(context, this, ranArray, size, newcircle, circle);
        gridView.setAdapter(colorGridAdapter);
    }

    /**
     * Starts phase one: picks new cells, shows them on a disabled grid and counts down max1 ticks.
     */
    public void progress() {
        ps1 = -1;
        flag = false;
        // After a game over checkpf is true, so pf starts true and the loop below never runs until
        // init clears checkpf.
        if (!checkpf) {
            pf = false;
        } else pf = true;
        progressBar.setMax(max1);
        checkColor = false;
        progressBar.setVisibility(View.INVISIBLE);
        // Cells must be picked before changeColor so the new adapter receives the fresh ranArray.
        checkRandom();
        gridView.setEnabled(false);
        changeColor();
        t = new Thread(new Runnable() {
            @Override
            public void run() {

                // ps1 goes -1→0→1→2, posting runnable at each step; with max1 = 2 the third tick,
                // about 2 s after start, ends the phase. The t check lets an older thread exit
                // once a later progress call has replaced t.
                while (ps1 < max1 && !pf && t == Thread.currentThread()) {
                    ps1++;
                    handler.post(runnable);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        t.start();

    }

    /**
     * Runs on the main thread; when ps1 reaches max1 it sets pf so the loop exits, then rebuilds
     * the grid with the same pair and no animation and starts phase two.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            progressBar.setProgress(ps1);

            if (ps1 == max1) {
                progressBar.setProgress(0);
                checkColor = true;
                pf = true;
                flag = true;
                changeColor();
                progress2();
            }
        }
    };

    /**
     * With max2 = 3, ps2 is 0 at the start of phase two, 2 about two seconds in, which blocks the
     * back dialog, and 3 about three seconds in, which means time is up.
     */
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            progressBar.setProgress(ps2);
            if(ps2 == max2- 1 ) {
                doubleDialog = true;
            }
            if (ps2 == max2) {
                // Resetting ps2 here is needed because progress2 does not reset it itself.
                ps2 = -1;
                pf2 = true;
                flag = true;
                timeUp = true;
                gridView.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleDialog = true;
                        gameOver2();
                    }
                }, 500);
            }
        }
    };

    /**
     * Does not reset ps2, so after a pause phase two resumes from the last tick; init, the
     * cleared-round path and the timeout are what set ps2 back to -1.
     */
    void progress2() {
        gridView.setEnabled(true);
        progressBar.setVisibility(View.VISIBLE);
        pf2 = false;
        progressBar.setMax(max2);
        t1 = new Thread(new Runnable() {
            @Override
            public void run() {

                while (ps2 < max2 && !pf2 && t1 == Thread.currentThread()) {
                    ps2++;
                    handler.post(runnable2);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        t1.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        // After phase one finishes, ps1 equals max1, so the first branch fails and phase two is
        // resumed; a pause during phase one restarts that phase with new cells.
        if (onPause && !isDialogOpen) {
            onPause = false;
            if (pf && ps1 < max1) {
                progress();
            } else if (pf2 && ps2 < max2) {
                progress2();
            }
        }
        Log.e("onResume*****", "*********");
    }

    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        // Stops this player only if it exists and is playing.
        if (level_unlocked_music != null)
            if (level_unlocked_music.isPlaying())
                level_unlocked_music.stop();
        // pf still false means phase one is running, so only that loop is halted; otherwise phase
        // two is.
        if (!pf) {
            pf = true;
        } else if (!pf2) {
            pf2 = true;
        }
        onPause = true;
        Log.e("onPause*****", "*********");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        // Both flags are set so any countdown thread still alive leaves its loop on its next
        // check.
        pf = true;
        pf2 = true;
        Log.e("onDestroy*****", "*********");
    }

    @Override
    public void onBackPressed() {
        // Ignored from the last second of phase two until the next game over or cleared round.
        if (!doubleDialog) {
            final Bundle bundle = getIntent().getExtras();

            // Halts whichever countdown is running, the same way onPause does.
            if (!pf) {
                pf = true;
            } else if (!pf2) {
                pf2 = true;
            }
            flag = false;

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);
            TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
            TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);

            View relYes = dialog.findViewById(R.id.relYes);
            relYes.setBackgroundResource(CommonData.getBackground(position));

            View relCancel = dialog.findViewById(R.id.relCancel);
            relCancel.setBackgroundResource(CommonData.getBackground(position));

            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), this.getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));


            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Yes stores the score if it beats the saved value for this category, then
                    // leaves for GameTutorial with the same extras.
                    if (sharedPreferences.getInt(bundle.getString("Category"), 0) < add) {
                        editor.putInt(bundle.getString("Category"), add);
                        editor.commit();
                        highScore = add;
                    } else
                        highScore = sharedPreferences.getInt(bundle.getString("Category"), 0);

                    dialog.cancel();
                    finish();
                    Intent intent = new Intent(Speed5Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A halted phase one restarts the round through init, keeping the score; a
                    // halted phase two resumes from its current tick.
                    isDialogOpen = false;
                    if (pf && ps1 < max1) {
                        timeUp = false;
                        init();
                        progress();
                    } else if (pf2 && ps2 < max2)
                        progress2();
                    dialog.cancel();
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The dialog is shown only while the activity is not finishing; isDialogOpen then
            // blocks automatic resumes.
            if (!isFinishing()) {
                dialog.show();
                isDialogOpen = true;
            }

        }
    }

    /**
     * Saves the high score, prepares the game-over dialog with a tier-based emoji and sound, then
     * starts the score screen.
     */
    public void gameOver2() {
        doubleDialog = false;
        final Bundle b = getIntent().getExtras();
        // Reads two integer arrays from resources and logs both; only mediumlocks is used below,
        // indexed by position.
        TypedArray imgs = getResources().obtainTypedArray(R.array.easylocks);
        final int count = imgs.length();
        final Integer[] easylocks = new Integer[count];
        for (int i = 0; i < easylocks.length; i++) {
            easylocks[i] = imgs.getInteger(i, 0);
        }
        imgs.recycle();
        for (int i = 0; i < easylocks.length; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easylocks[i]);
        }
        imgs = this.getResources().obtainTypedArray(R.array.mediumlocks);
        final int count1 = imgs.length();
        final Integer[] mediumlocks = new Integer[count1];
        for (int i = 0; i < mediumlocks.length; i++) {
            mediumlocks[i] = imgs.getInteger(i, 0);
        }
        imgs.recycle();
        for (int i = 0; i < mediumlocks.length; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumlocks[i]);
        }

        highScore = sharedPreferences.getInt(b.getString("Category"), 0);
        // The score replaces the stored value for this category only if it is higher; commit
        // writes synchronously.
        if (sharedPreferences.getInt(b.getString("Category"), 0) < add) {
            editor.putInt(b.getString("Category"), add);
            editor.commit();
            highScore = add;
        } else
            highScore = sharedPreferences.getInt(b.getString("Category"), 0);

        flag = false;
        pf = true;
        pf2 = true;
        // Keeps progress from starting a countdown until init is called again.
        checkpf = true;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String languageToLoad = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", languageToLoad);
        // English-language locales get one game-over layout and every other language gets the
        // second one.
        if (languageToLoad.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        TextView txtGameOver = (TextView) dialog.findViewById(R.id.lblGameOver);
        TextView txtScore = (TextView) dialog.findViewById(R.id.txtScore);
        TextView txtHighScore = (TextView) dialog.findViewById(R.id.txtHighScore);
        TextView btnHome = (TextView) dialog.findViewById(R.id.btnHome);
        TextView btnBack = (TextView) dialog.findViewById(R.id.btnBack);
        TextView btnpalyAgain = (TextView) dialog.findViewById(R.id.btnPlayAgain);
        ImageView imgVu_emoji = dialog.findViewById(R.id.imgEmoji);
        View relHome = dialog.findViewById(R.id.relHome);
        relHome.setBackgroundResource(CommonData.getBackground(position));

        View relBack = dialog.findViewById(R.id.relBack);
        relBack.setBackgroundResource(CommonData.getBackground(position));

        View relPlayAgain = dialog.findViewById(R.id.relPlayAgain);
        relPlayAgain.setBackgroundResource(CommonData.getBackground(position));

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), this.getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        if (timeUp) {
            txtGameOver.setText(getResources().getString(R.string.time_up));
            txtScore.setText(getResources().getString(R.string.score_dialog) + add);
            txtHighScore.setText(getResources().getString(R.string.highScoretext) + highScore);

        } else {
            txtScore.setText(getResources().getString(R.string.score_dialog) + add);
            txtHighScore.setText(getResources().getString(R.string.highScoretext) + highScore);

        }

        // Tier threshold is mediumlocks[position] times a percentage resource divided by 100,
        // using integer division. If the entry were 200 and poor were 25, the threshold would be
        // 50, so a score of 40 is poor and a score of 50 moves on to the next check.
        if (add < ((mediumlocks[position] * getResources().getInteger(R.integer.poor)) / 100))
        {
            imgs = getResources().obtainTypedArray(R.array.poor_emoji);
            final int countx = imgs.length();
            final Integer[] folder_cat = new Integer[countx];
            for (int i = 0; i < folder_cat.length; i++) {
                folder_cat[i] = imgs.getResourceId(i, 0);
            }

            imgs.recycle();

            // A random emoji is taken from the array that belongs to the chosen tier.
            Random ran = new Random();
            int index = ran.nextInt(folder_cat.length);
            int selected_image = folder_cat[index];
            imgVu_emoji.setImageResource(selected_image);

            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);

        } else if (add < ((mediumlocks[position] * getResources().getInteger(R.integer.good)) / 100))
        {
            imgs = getResources().obtainTypedArray(R.array.good_emoji);
            final int countx = imgs.length();
            final Integer[] folder_cat = new Integer[countx];
            for (int i = 0; i < folder_cat.length; i++) {
                folder_cat[i] = imgs.getResourceId(i, 0);
            }

            imgs.recycle();

            Random ran = new Random();
            int index = ran.nextInt(folder_cat.length);
            int selected_image = folder_cat[index];
            imgVu_emoji.setImageResource(selected_image);

            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else if (add < ((mediumlocks[position] * getResources().getInteger(R.integer.better)) / 100))
        {
            imgs = getResources().obtainTypedArray(R.array.better_emoji);
            final int countx = imgs.length();
            final Integer[] folder_cat = new Integer[countx];
            for (int i = 0; i < folder_cat.length; i++) {
                folder_cat[i] = imgs.getResourceId(i, 0);
            }

            imgs.recycle();

            Random ran = new Random();
            int index = ran.nextInt(folder_cat.length);
            int selected_image = folder_cat[index];
            imgVu_emoji.setImageResource(selected_image);

            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {//best
            imgs = getResources().obtainTypedArray(R.array.best_emoji);
            final int countx = imgs.length();
            final Integer[] folder_cat = new Integer[countx];
            for (int i = 0; i < folder_cat.length; i++) {
                folder_cat[i] = imgs.getResourceId(i, 0);
            }

            imgs.recycle();

            Random ran = new Random();
            int index = ran.nextInt(folder_cat.length);
            int selected_image = folder_cat[index];
            imgVu_emoji.setImageResource(selected_image);

            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and reopens GameTutorial with the same extras.
                finish();
                Intent intent = new Intent(Speed5Activity.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
                dialog.cancel();
            }
        });
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.cancel();
            }
        });

        btnpalyAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Play again zeroes the score and starts a fresh round; init must run first so
                // checkpf no longer blocks progress.
                timeUp = false;
                add = 0;
                init();
                progress();
                dialog.cancel();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The player releases itself when playback finishes.
        gameover_music.start();
        gameover_music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        // The high score is read after the save above, so it already includes this game's score.
        Intent i= new Intent(this,GameScoreActivity.class);
        Log.e("GameScore","Score "+add);
        i.putExtra("currentscore",add);
        i.putExtra("highscore",sharedPreferences.getInt(b.getString("Category"), 0));
        startActivity(i);
        // Keeps focus changes and resumes from restarting a countdown after the game has ended.
        isDialogOpen = true;
    }

    /**
     * Clears the previous picks and selects n cells for the current level.
     */
    void checkRandom() {
        ranArray.clear();
        ranArray1.clear();

        if (easy) {

            n = 4;
            random(n);
        } else if (medium) {

            n = 6;
            random(n);
        } else if (hard) {

            n = 8;
            random(n);
        }
    }

    /**
     * Draws indices in [0, size) and retries any duplicate, so n1 must not exceed size; easy, for
     * example, picks 4 distinct cells out of 0..8.
     */
    void random(int n1) {
        for (int i = 0; i < n1; i++) {
            int random = 0;
            do {
                Random rand = new Random();
                random = rand.nextInt(size);
            }
            while (ranArray.contains(random));
            ranArray.add(random);
        }
        Log.e("ranarray****", ranArray.size() + "");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Focus loss halts the running countdown the same way onPause does, and regaining focus
        // resumes it the same way onResume does.
        if (!hasFocus) {
            Log.e("AAAA  ", "hasFocus " + hasFocus);
            if (!pf) {
                pf = true;
            } else if (!pf2) {
                pf2 = true;
            }
            onPause = true;
        } else {
            if (onPause && !isDialogOpen) {
                onPause = false;
                if (pf && ps1 < max1) {
                    progress();
                } else if (pf2 && ps2 < max2) {
                    progress2();
                }
            }
        }
    }

    void Req_Admob(int number) {
        // When the stored consent flag is true, the request carries the npa extra, which asks for
        // non-personalized ads; otherwise a plain request is built.
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        if (number == 1)
            Req_AdmobNative();
    }
    void Req_AdmobNative() {
    }
}//Acitvity
