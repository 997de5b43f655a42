/*
 * Runs a timed "find the heaviest" game. Each round fills a grid with a random mix of light
 * pictures and one or two weighted heavy pictures, and the player must tap the cell whose tag
 * equals the largest weight on the board. onCreate resolves the picture resource IDs, and start()
 * resets the score and time and calls setImage(), which picks a random mode and lets checkRandom()
 * build the cell list before handing it to a new adapter. A correct tap adds 10 points and builds
 * a new round after half a second, while a wrong tap or the countdown reaching zero leads to
 * gameOver2(), which saves the per-category high score and opens the score screen. The countdown
 * is cancelled and recreated around pauses, focus changes and the quit dialog, always resuming
 * from timeLeftInMillisceonds, and the flags isDialogOpen, isGameEnding and isGameOver decide
 * whether it may restart.
 */
package com.rendanix.games.mental.math.calculate.analysis;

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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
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
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Analysis1Activity extends Activity {


    Context context;
    /**
     * Drawable IDs for analysis_heavy1 to analysis_heavy32, filled in onCreate; index k holds the
     * picture whose weight is heavyWeight[k].
     */
    int heavyImage[] = new int[32];
    /**
     * Weight of each heavy picture, equal to its 1-based number, so analysis_heavy32 outweighs
     * every other picture.
     */
    int heavyWeight[] = new int[32];
    /**
     * Drawable IDs for analysis_light1 to analysis_light35; these cells get tag 0 and so are never
     * the answer.
     */
    int lightImage[] = new int[35];
    /**
     * Shuffled copy of lightImage for the current round; checkRandom takes fillers from its front,
     * so fillers within one round never repeat.
     */
    ArrayList<Integer> drawableArrayList = new ArrayList<>();
    /**
     * Holds the drawable IDs of the current round's cells in display order, heavy and light mixed.
     */
    ArrayList<Integer> weightArrayList = new ArrayList<>();
    /**
     * Per-cell tag whose first weightArrayList.size() entries line up index by index with the
     * cells: the heavy weight, or 0 for a light picture.
     */
    ArrayList<Integer> tagList = new ArrayList<>();
    Analysis1Adapter heavyGridAdapter;
    /**
     * Largest tag of the current round; the click handler treats the cell whose view tag equals it
     * as the right answer.
     */
    int highest = 1;
    /**
     * Read from the extras in onCreate, but replaced on every round by setImage's random pick.
     */
    String level;
    boolean easy;
    boolean medium;
    boolean hard;
    TextView score;

    int position;
    private MediaPlayer timeup_music;
    private MediaPlayer gameover_music;
    /**
     * Remembers whether onPause cut the five-second warning sound short, so onResume knows to
     * resume it.
     */
    private boolean timeupPausedByPause;

    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    GridView gridView;
    int screenWidth;
    int screenHeight;
    /**
     * Current score, raised by 10 per correct tap and reset in start(); this is the value saved as
     * a high score.
     */
    int add;

    Button startBtn;
    CountDownTimer countDownTimer;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Remaining countdown in milliseconds, kept across timer restarts so that a pause resumes the
     * clock where it stopped instead of starting over.
     */
    long timeLeftInMillisceonds;
    boolean timerRunning;
    TextView countdownText;
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private final String pref = "MyPref";
    AdRequest adRequest;
    AdLoader adLoader;
    FrameLayout frameLayout;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    private MediaPlayer level_unlocked_music;
    int highScore;
    /**
     * Set when the countdown reaches 0:00 or finishes, so that gameOver2 shows the time-up title;
     * gameOver2 clears it after use.
     */
    boolean timeUp;
    Button hardBtn, mediumBtn;
    /**
     * Set once one second or less remains; from then on onBackPressed shows no quit prompt.
     */
    private boolean isGameEnding = false;
    /**
     * Lets only the first 0:00 tick schedule a game over, and makes the quit dialog's Cancel only
     * close the prompt.
     */
    private boolean isGameOver = false;
    /**
     * True while a quit or game-over dialog is up; while it is set, onResume and a focus regain do
     * not restart the timer.
     */
    boolean isDialogOpen;
    DisplayMetrics displayMetrics;
    /**
     * Screen size in pixels, written in onCreate and public static so it can be read without an
     * instance.
     */
    public static int height;
    public static int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis1);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;


        isGameOver = false;
        context = this;
        countdownText = findViewById(R.id.txtTimer);
        score = findViewById(R.id.txtScore);
        gridView = (GridView) findViewById(R.id.gridView);
        frameLayout = findViewById(R.id.fl_adplaceholder);
        sharedPreferences = getSharedPreferences(pref, 0);
        editor = sharedPreferences.edit();
        Bundle bundle = getIntent().getExtras();
        // The level extra is read here, but setImage overwrites it on every round.
        level = bundle.getString("level");
        // Category arrives as a string and is parsed to the index used for backgrounds and the
        // lock arrays; the raw string is the high-score key. A missing or non-numeric value throws
        // here.
        position = Integer.parseInt(bundle.getString("Category"));
        View layout = findViewById(R.id.topLayout);
        layout.setBackgroundResource(CommonData.getTopBackground(position));
        // IDs are looked up by name; a name with no matching drawable yields 0, and checkRandom
        // replaces such 0 entries with a heavy picture.
        for (int i = 1; i <= 32; i++) {

            heavyImage[i - 1] = context.getResources().getIdentifier("analysis_heavy" + i, "drawable", context.getPackageName());
            heavyWeight[i - 1] = i;
        }
        for (int i = 1; i <= 35; i++) {

            lightImage[i - 1] = context.getResources().getIdentifier("analysis_light" + i, "drawable", context.getPackageName());
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        // start() needs the views found above and the filled picture arrays before it builds the
        // first round.
        start();
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The tapped cell's tag is compared as a number with highest; the loop below
                // matches the tags of the other cells by string equality instead.
                if (Integer.parseInt(view.getTag() + "") == highest) {

                    view.findViewById(R.id.background).setBackgroundResource(getResources().getIdentifier("concentration_effectbackgroundgreen", "drawable", getPackageName()));
                    add = add + 10;
                    score.setText(add + "");
                    // Disabling the grid for the 500 ms until the next round stops a second tap
                    // from scoring twice on the same board.
                    gridView.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setImage();

                        }
                    }, 500);

                } else {
                    view.findViewById(R.id.background).setBackgroundResource(getResources().getIdentifier("concentration_effectbackgroundred", "drawable", getPackageName()));
                    // Scans the visible children for the right cell and marks it green, so the
                    // player sees the answer next to the red mistake.
                    for (int ids = 0; ids < adapterView.getChildCount(); ids++) {
                        if (adapterView.getChildAt(ids).getTag().toString().equalsIgnoreCase("" + highest)) {
                            ((ImageView) adapterView.getChildAt(ids).findViewById(R.id.background)).setBackgroundResource(getResources().getIdentifier("concentration_effectbackgroundgreen", "drawable", getPackageName()));

                        }

                    }
                    // The delay lets the red and green marks show before gameOver2 stops the timer
                    // and moves on.
                    gridView.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            gameOver2();

                        }
                    }, 500);
                }
            }
        });


        // The size bits of screenLayout select larger text on large and extra-large screens;
        // setTextSize(float) takes sp, and the back icon's dp size is converted to pixels.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            // on an extra large screen device ...
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(42);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(36);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(25);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(42);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 00, 0, 60);

        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            // on a large screen device ...
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(38);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(30);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(22);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(38);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());


            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 00, 0, 45);

        }


        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        // Starts the Mobile Ads SDK; the completion callback is empty, so the ad loading below
        // does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);

        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();


        // The helper loads banner and native ads into these layouts, and its lifecycle hooks are
        // forwarded from onResume, onPause and onDestroy.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adsLayout, fl_adplaceholder);


    }

    /**
     * Resets the score to 0 and the time to 121 s, then builds the first round; the timer itself
     * is started later by onResume or by a focus gain.
     */
    void start() {
        gridView.setVisibility(View.VISIBLE);
        countdownText.setVisibility(View.VISIBLE);
        score.setVisibility(View.VISIBLE);
        add = 0;
        score.setText(add + "");
        // 121000 ms formats as 2:01, so once ticking starts the display reads about 2:00.
        timeLeftInMillisceonds = 121000;
        setImage();

    }

    /**
     * Builds one round: picks a mode, recreates the warning sound, collects the cells through
     * checkRandom, derives each cell's tag and the target weight, and then installs a new adapter.
     */
    void setImage() {
        ArrayList<String> maxLevel = new ArrayList<>();
        maxLevel.add("easy");
        maxLevel.add("medium");
        maxLevel.add("hard");
        // Shuffling the three names and taking index 1 picks each mode with equal chance,
        // regardless of the level extra.
        Collections.shuffle(maxLevel);
        level = maxLevel.get(1);

        Log.e("mode is - ", level + "");

        if (level.equalsIgnoreCase("easy")) {
            easy = true;
            medium = false;
            hard = false;
            // Easy and medium rounds use two columns; hard uses three for its six to nine cells.
            gridView.setNumColumns(2);
        } else if (level.equalsIgnoreCase("medium")) {
            easy = false;
            medium = true;
            hard = false;
            gridView.setNumColumns(2);
        } else if (level.equalsIgnoreCase("hard")) {
            easy = false;
            medium = false;
            hard = true;
            gridView.setNumColumns(3);
        }
        // The warning sound is recreated each round, and the old player is released first so that
        // only one is held.
        if (timeup_music != null) {
            timeup_music.release();
        }
        timeup_music = MediaPlayer.create(this, R.raw.timeup5sec);
        timeup_music.setVolume(100, 100);

        gridView.setEnabled(true);
        // highest is reset before the max search below; every round has at least one heavy cell,
        // whose weight is at least 1.
        highest = 1;
        tagList.clear();
        drawableArrayList.clear();
        weightArrayList.clear();
        for (int i = 0; i < lightImage.length; i++) {
            drawableArrayList.add(lightImage[i]);
        }
        Collections.shuffle(drawableArrayList);
        checkRandom();
        // add(i, ...) inserts rather than replaces, so a heavy match pushes the placeholder 0 one
        // place right. Index i therefore ends up holding cell i's tag, and the pushed zeros trail
        // after the last cell. For example, cells [heavy5, light, heavy9] give [5, 0, 9, 0, 0].
        for (int i = 0; i < weightArrayList.size(); i++) {
            tagList.add(i, 0);
            for (int j = 0; j < heavyImage.length; j++) {
                if (heavyImage[j] == weightArrayList.get(i)) {
                    tagList.add(i, heavyWeight[j]);
                }
            }
        }


        // The target is the largest weight on the board; in the example above it is 9.
        for (int i = 0; i < tagList.size(); i++) {
            if (highest < tagList.get(i)) {
                highest = tagList.get(i);
            }
        }
        Log.e("highest*****", tagList + " ----  " + weightArrayList + " ----       " + highest);
        heavyGridAdapter = new Analysis1Adapter(context, weightArrayList, tagList);
        gridView.setAdapter(heavyGridAdapter);

    }


    /**
     * Appends the heavy cells and then light fillers to weightArrayList until the round holds a
     * cells, and shuffles the order. It reads the easy, medium and hard flags that setImage sets
     * just before calling it.
     */
    void checkRandom() {
        int h = 0, h1 = 0, h2 = 0;
        // Easy rounds hold exactly one heavy picture, chosen from all 32.
        if (easy) {
            h = 1;
            weightArrayList.add(heavyImage[new Random().nextInt(heavyImage.length)]);

        } else {
            // Otherwise the round holds 1 or 2 heavy pictures. h1 is drawn from indices 0 to 16
            // and h2 from 16 to 31 with h2 != h1, so when both are used their weights differ.
            h = new Random().nextInt(2) + 1;
            do {
                h1 = new Random().nextInt(heavyImage.length);
            } while (h1 > heavyImage.length / 2);
            do {
                h2 = new Random().nextInt(heavyImage.length);
            } while (h2 < heavyImage.length / 2 || h1 == h2);
            if (h >= 2) {
                weightArrayList.add(heavyImage[h1]);
                weightArrayList.add(heavyImage[h2]);
            } else {
                weightArrayList.add(heavyImage[new Random().nextInt(heavyImage.length)]);
            }

        }
        // a is the total cell count, found by rejection sampling: easy gives 2 to 3, medium 4 to 6
        // and hard 6 to 9.
        int a = 0;
        if (easy) {
            do {
                a = new Random().nextInt(5) + 1;
            } while (a < 2 || a > 3);
        } else if (medium) {
            do {
                a = new Random().nextInt(6) + 1;
            } while (a <= 3);
        } else if (hard) {
            do {
                a = new Random().nextInt(10);
            } while (a < 6 || a > 9);
        }

        // a - h fillers are taken from the front of the shuffled pool; for example, hard with a =
        // 7 and h = 2 adds 5 distinct light pictures.
        for (int i = 0; i < a - h; i++) {
            weightArrayList.add(drawableArrayList.get(i));
        }
        // A 0 entry comes from a drawable name that getIdentifier could not resolve. It becomes
        // analysis_heavy1 if that is not on the board yet, and otherwise a random heavy picture
        // other than the first.
        for (int i = 0; i < weightArrayList.size(); i++) {
            if (weightArrayList.get(i) == 0) {
                if (!weightArrayList.contains(heavyImage[0])) {
                    weightArrayList.set(i, heavyImage[0]);
                } else {
                    weightArrayList.set(i, heavyImage[new Random().nextInt(heavyImage.length - 1) + 1]);
                }
            }
        }
        Log.e("highest*****", h + "------h1" + h1 + "-------h2" + h2);
        // The final shuffle places the heavy cells at random positions; setImage builds tagList
        // from this order afterwards.
        Collections.shuffle(weightArrayList);
    }


    /**
     * Creates and starts a fresh CountDownTimer from timeLeftInMillisceonds with 500 ms ticks; a
     * cancelled timer cannot be resumed, so every restart goes through here.
     */
    private void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Storing the remaining time on each tick is what lets stopTimer and a later
                // startTimer continue from the same point.
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();


                // Within the last second the quit prompt is suppressed, so it cannot appear while
                // the game is ending.
                if (!isGameEnding && timeLeftInMillisceonds <= 1000) {
                    isGameEnding = true;
                }
                // Matching the displayed text ties the warning sound to the five-second mark; with
                // 500 ms ticks, the text can read 0:05 on more than one tick.
                if (countdownText.getText().toString().equals("0:05")) {
                    timeup_music.start();

                }


                Log.e("####", countdownText.getText().toString());
                // The isGameOver check lets only the first 0:00 tick schedule gameOver2.
                if (countdownText.getText().toString().equals("0:00")) {

                    if (!isGameOver) {
                        isGameOver = true;
                        timeUp = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                gameOver2();

                            }
                        }, 500);

                    }


                }

            }

            @Override
            public void onFinish() {
                // The display is forced to 0:00 and timeUp is set before gameOver2 is scheduled,
                // so the dialog gets the time-up title.
                countdownText.setText("0:00");
                timeUp = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        gameOver2();

                    }
                }, 500);
            }

        }.start();
        timerRunning = true;

    }

    @Override
    public void onWindowFocusChanged(boolean focus) {
        super.onWindowFocusChanged(focus);
        if (!focus) {
            // if the application loses focus, stop repeating the timer
            if (timerRunning)
                stopTimer();
        } else {
            // if the application regains focus, continue repeating the timer
            if (!timerRunning) {
                if (!isDialogOpen) {
                    startTimer();
                }
            }
        }
    }

    /**
     * Cancels the current timer; startTimer must already have created countDownTimer.
     */
    void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    private void updateTimer() {
        // Formats the time as m:ss. For example, 65400 ms gives 1 minute, and 5400 % 60000 / 1000
        // = 5 seconds, so the display reads 1:05.
        int minutes = (int) timeLeftInMillisceonds / 60000;

        int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;


        String timeLeftText;
        timeLeftText = "" + minutes;
        timeLeftText += ":";

        // Single-digit seconds get a leading zero, so the text matches the 0:05 and 0:00 checks in
        // startTimer.
        if (seconds < 10) timeLeftText += "0";
        timeLeftText += seconds;

        countdownText.setText(timeLeftText);

    }

    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();

        if (!timerRunning) {
            if (!isDialogOpen) {
                startTimer();
            }
        }

        // A time-up sound that onPause cut short is resumed.
        if (timeupPausedByPause && timeup_music.isPlaying() != true) {
            if (!isDialogOpen) {
                timeup_music.start();
            }
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();

        // The timer is cancelled and the playing state of the warning sound is stored before
        // pausing it, so onResume resumes only a sound that was cut short.
        if (timerRunning)
            stopTimer();
        timeupPausedByPause = timeup_music.isPlaying();
        if (timeupPausedByPause)
            timeup_music.pause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        // Releases the warning sound player; the game-over player releases itself from its
        // completion listener.
        if (timeup_music != null) {
            timeup_music.release();
        }

    }

    @Override
    public void onBackPressed() {
        if (!isGameEnding) {
            isDialogOpen = true;


            final Bundle extra = getIntent().getExtras();
            stopTimer();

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

            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Yes saves the score under the Category string if it beats the stored value,
                    // then closes this screen and opens GameTutorial with the same extras.
                    if (sharedPreferences.getInt(extra.getString("Category"), 0) < add) {
                        editor.putInt(extra.getString("Category"), add);
                        editor.commit();
                        highScore = add;
                    } else {
                        highScore = sharedPreferences.getInt(extra.getString("Category"), 0);
                    }
                    dialog.cancel();
                    finish();
                    // finish() only requests the close, so this event and the code below still
                    // run.
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", extra.getString("CategorySelected"), false, false);



                    Intent intent2 = new Intent(Analysis1Activity.this, GameTutorial.class);
                    intent2.putExtras(getIntent().getExtras());
                    startActivity(intent2);

                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    // After game over, Cancel only closes the prompt.
                    if (isGameOver) return;
                    // Cancel clears the dialog flag and restarts the countdown from the remaining
                    // time.
                    isDialogOpen = false;

                    startTimer();


                    // A non-zero position means the warning sound had started before the prompt
                    // opened, and only then is it resumed.
                    if (timeup_music.getCurrentPosition() != 0 && timeup_music.isPlaying() != true) {
                        timeup_music.start();
                    }

                }
            });
            isDialogOpen = true;
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();


        }


    }


    /**
     * Ends the game. It sets the dialog and game-over flags so the timer will not restart, stops
     * the timer, stores the high score, and grades the score into one of four bands to choose an
     * emoji and a sound. It then opens GameScoreActivity with the current score and the high
     * score.
     */
    public void gameOver2() {
        isDialogOpen = true;
        isGameOver = true;

        final Bundle extra = getIntent().getExtras();

        stopTimer();

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_dialog_gameover);

        TextView txtMsg = (TextView) dialog.findViewById(R.id.lblGameOver);
        TextView txtScore = (TextView) dialog.findViewById(R.id.txtScore);
        TextView txtHighScore = (TextView) dialog.findViewById(R.id.txtHighScore);
        TextView btnHome = (TextView) dialog.findViewById(R.id.btnHome);
        TextView btnBack = (TextView) dialog.findViewById(R.id.btnBack);
        TextView btnPlayAgain = (TextView) dialog.findViewById(R.id.btnPlayAgain);

        View relHome = dialog.findViewById(R.id.relHome);
        relHome.setBackgroundResource(CommonData.getBackground(position));

        View relBack = dialog.findViewById(R.id.relBack);
        relBack.setBackgroundResource(CommonData.getBackground(position));

        View relPlayAgain = dialog.findViewById(R.id.relPlayAgain);
        relPlayAgain.setBackgroundResource(CommonData.getBackground(position));


        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        //Easy lock levels to complete
        TypedArray ta = getResources().obtainTypedArray(R.array.easylocks);
        int n = ta.length();
        Integer easy[] = new Integer[n];
        for (int i = 0; i < n; ++i) {
            int id = ta.getInteger(i, 0);
            easy[i] = id;

        }

        ta.recycle();

        for (int i = 0; i < n; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easy[i]);
        }


        //Medium lock levels to complete
        TypedArray ta2 = getResources().obtainTypedArray(R.array.mediumlocks);
        // medium[position] is the category's reference score for the grading below, so position
        // must be a valid index into this array.
        int n2 = ta2.length();
        Integer medium[] = new Integer[n2];
        for (int i = 0; i < n2; ++i) {
            int id = ta2.getInteger(i, 0);
            medium[i] = id;

        }

        ta2.recycle();

        for (int i = 0; i < n2; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + medium[i]);
        }
        //set high score


        sharedPreferences.getInt(extra.getString("Category"), 0);


        // The high score is stored per category under the raw Category string; an equal or lower
        // score leaves it unchanged and reports the stored value.
        if (sharedPreferences.getInt(extra.getString("Category"), 0) < add) {
            editor.putInt(extra.getString("Category"), add);
            editor.commit();
            highScore = add;
        } else {
            highScore = sharedPreferences.getInt(extra.getString("Category"), 0);

        }


        Integer face = 0;
        // Each band's limit is medium[position] times a percentage resource, divided by 100 in
        // integer math. For example, with 200 and a poor value of 40, any score under 80 is poor.
        // Scores at or above the better limit fall into the best band.
        if (add < ((medium[position] * getResources().getInteger(R.integer.poor)) / 100)) {
            TypedArray ta5 = getResources().obtainTypedArray(R.array.poor_emoji);
            int n5 = ta5.length();
            Integer emoji[] = new Integer[n5];
            for (int i = 0; i < n5; ++i) {
                int id = ta5.getResourceId(i, 0);
                emoji[i] = id;
            }
            ta5.recycle();
            face = emoji[new Random().nextInt(n5)];
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (add < ((medium[position] * getResources().getInteger(R.integer.good)) / 100)) {

            TypedArray ta5 = getResources().obtainTypedArray(R.array.good_emoji);
            int n5 = ta5.length();
            Integer emoji[] = new Integer[n5];
            for (int i = 0; i < n5; ++i) {
                int id = ta5.getResourceId(i, 0);
                emoji[i] = id;

            }

            ta5.recycle();
            face = emoji[new Random().nextInt(n5)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (add < ((medium[position] * getResources().getInteger(R.integer.better)) / 100)) {
            TypedArray ta5 = getResources().obtainTypedArray(R.array.better_emoji);
            int n5 = ta5.length();
            Integer emoji[] = new Integer[n5];
            for (int i = 0; i < n5; ++i) {
                int id = ta5.getResourceId(i, 0);
                emoji[i] = id;
            }
            ta5.recycle();
            face = emoji[new Random().nextInt(n5)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {

            TypedArray ta5 = getResources().obtainTypedArray(R.array.best_emoji);
            int n5 = ta5.length();
            Integer emoji[] = new Integer[n5];
            for (int i = 0; i < n5; ++i) {
                int id = ta5.getResourceId(i, 0);
                emoji[i] = id;
            }

            ta5.recycle();
            face = emoji[new Random().nextInt(n5)];
            // Good and better share medium_gameover, while the best band plays good_gameover.
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }

        ImageView imgFace = (ImageView) dialog.findViewById(R.id.imgEmoji);

        imgFace.setImageResource(face);
        gameover_music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        gameover_music.start();
        // timeUp selects the time-up title, and it is cleared so that a later call does not reuse
        // it.
        if (timeUp) {
            timeUp = false;
            txtMsg.setText(getResources().getString(R.string.time_up));
            txtScore.setText("Your Score : " + add);
            txtHighScore.setText("Your High score : " + highScore);
        } else {

            txtScore.setText("Your Score : " + add);
            txtHighScore.setText("Your High score : " + highScore);

        }
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();

                Intent intent3 = new Intent(Analysis1Activity.this, GameTutorial.class);
                intent3.putExtras(getIntent().getExtras());
                startActivity(intent3);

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
                dialog.cancel();
                finish();
                Intent intent4 = new Intent(Analysis1Activity.this, Analysis1Activity.class);
                intent4.putExtras(getIntent().getExtras());
                startActivity(intent4);


            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // the score screen is shown instead of the dialog
        if (!((Activity) context).isFinishing()) {
            // The score screen opens only while this activity is not already finishing, and it
            // receives the current score and the high score decided above.
            timeLeftInMillisceonds = 0;
            Intent intent5 = new Intent(Analysis1Activity.this, GameScoreActivity.class);
            intent5.putExtra("currentscore", add);
            intent5.putExtra("highscore", highScore);

            startActivity(intent5);

        }


    }

    /**
     * Returns true only when an active network exists and reports itself connected; having no
     * active network gives false.
     */
    private static boolean isNetworkAvailable(Context con) {


        ConnectivityManager cm = (ConnectivityManager) con.getSystemService(con.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }


        return false;
    }//End of isNetworkAvailable

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Loads a native ad with the request that Req_Admob last built; both adLoader and adRequest
     * must be set before this runs.
     */
    void Req_AdmobNative() {
        adLoader.loadAd(adRequest);


    }

    /**
     * Builds the ad request from the stored consent flag. When googleads_consent_np is true it
     * adds the npa=1 extra for non-personalized ads; otherwise it builds a plain request. Passing
     * 1 also loads the native ad.
     */
    void Req_Admob(final int i) {
        Bundle extras = new Bundle();
        if (sharedPreferences.getBoolean("googleads_consent_np", false) == false) {
            adRequest = new AdRequest.Builder()
                    .build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }




        if (i == 1) {
            Req_AdmobNative();
        }
    }
}
