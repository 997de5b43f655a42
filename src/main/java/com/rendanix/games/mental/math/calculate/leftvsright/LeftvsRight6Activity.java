/*
 * Runs a timed color-word game. Each question shows a prompt naming a color and fills a
 * three-column grid with color-name words and blank placeholders, and the player must tap every
 * word whose ink is the named color. setQuestion builds each question, and GridAdapter chooses and
 * inks the right cells; they share rightans_pos, rightans_view, no_of_text, c and level through
 * activity fields, and the click listener in onCreate checks taps against rightans_pos. One
 * CountDownTimer runs across all questions, with the remaining time kept in
 * timeLeftInMillisceonds. It stops on focus loss, onPause and the quit dialog, and restarts only
 * while IsDialogOpen is false. A wrong tap or the clock reaching zero calls gameOver, which saves
 * the best score per category in SharedPreferences and opens the score screen.
 */
package com.rendanix.games.mental.math.calculate.leftvsright;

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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import java.util.Locale;
import java.util.Random;

public class LeftvsRight6Activity extends AppCompatActivity {
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /**
     * Screen size in pixels, set in onCreate before the first question is built; getView reads
     * height to size every cell.
     */
    public static int width, height;

    // c: index of the asked color name, cc: index of the color the question text is drawn in
    public static int no_of_text, tot_obj, c;
    public static int cc;
    /**
     * Grid positions already tapped in the current question; a second tap on the same cell is
     * ignored, so it cannot count twice toward count.
     */
    public ArrayList<Integer> clickedpos;
    /**
     * Grid positions of the right cells, filled by the GridAdapter constructor; setQuestion
     * replaces it with an empty list before each new adapter is built.
     */
    public ArrayList<Integer> rightans_pos;
    DisplayMetrics displayMetrics;
    GridView gridView;
    TextView colortxt, scorecount;
    TextView countdownText;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    GridAdapter gridAdapter;
    /**
     * color is the resolved ink of the prompt's color name; gridsize is the number of cells per
     * question (12, 15 or 18 by level); position is the category index from the intent, used for
     * backgrounds and for the score targets in gameOver.
     */
    int color, gridsize, position;
    /**
     * Remaining game time, written on every tick and read by startTimer, so a restarted countdown
     * resumes where the last one stopped instead of starting over.
     */
    long timeLeftInMillisceonds;
    Bundle extras;
    AdRequest adRequest;
    /**
     * Cell layouts of the right answers, collected as getView binds them and painted green when
     * the question is lost or time runs out.
     */
    ArrayList<RelativeLayout> rightans_view;
    ForegroundColorSpan fcs;
    Spannable spannable;
    /**
     * text2 is the full prompt text; level is the current question's difficulty, drawn again for
     * every question.
     */
    String text2, level;
    private MediaPlayer timeup_music, level_unlocked_music, gameover_music;
    Random random;
    /**
     * Words of the current grid: tot_obj distinct color names plus placeholder entries containing
     * "num", shuffled before display.
     */
    ArrayList<String> ran_array;
    int randompos;
    CountDownTimer countDownTimer;
    /**
     * Set first thing in gameOver, so later timer ticks, onFinish and the delayed wrong-tap
     * runnable do not end the game a second time.
     */
    boolean gameOver = false;
    private Bundle bundle;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    /**
     * True while the quit dialog is up or after the game has ended; every path that restarts the
     * clock checks it first.
     */
    private boolean IsDialogOpen;
    /**
     * Tells gameOver to show the time-up title in place of the layout's own one.
     */
    private boolean timeUp;
    /**
     * Hard colors, where each index matches the name at the same index in colorname_hard; the
     * medium (24) and easy (10) arrays are prefixes of these 32 entries in the same order, for
     * both colors and names.
     */
    Integer[] colors_hard = {R.color.greyy, R.color.magenta, R.color.pinkk, R.color.redd, R.color.brownn, R.color.orange
            , R.color.greennn, R.color.cyann, R.color.bluee, R.color.violet, R.color.peach, R.color.charcoal
            , R.color.eggplant, R.color.rose, R.color.ruby, R.color.chocolate
            , R.color.copper, R.color.gold, R.color.olive, R.color.lime
            , R.color.mint, R.color.teall, R.color.indigo, R.color.lavender
            , R.color.beige, R.color.taupe, R.color.ebony, R.color.burgundy
            , R.color.auburn, R.color.wheat, R.color.marigold, R.color.crimson};
    String colorname_hard[] = {"Grey", "Magenta", "Pink", "Red", "Brown", "Orange", "Green", "Cyan", "Blue",
            "Violet", "Peach", "Charcoal", "Eggplant", "Rose", "Ruby",
            "Chocolate", "Copper", "Gold", "Olive", "Lime", "Mint", "Teal",
            "Indigo", "Lavender", "Beige", "Taupe", "Ebony", "Burgundy",
            "Auburn", "Wheat", "Marigold", "Crimson"};
    Integer colors_medium[] = {R.color.greyy, R.color.magenta, R.color.pinkk, R.color.redd, R.color.brownn, R.color.orange
            , R.color.greennn, R.color.cyann, R.color.bluee, R.color.violet
            , R.color.peach, R.color.charcoal, R.color.eggplant, R.color.rose
            , R.color.ruby, R.color.chocolate, R.color.copper
            , R.color.gold, R.color.olive, R.color.lime, R.color.mint, R.color.teall, R.color.indigo
            , R.color.lavender};
    String colorname_medium[] = {"Grey", "Magenta", "Pink", "Red", "Brown", "Orange", "Green", "Cyan", "Blue",
            "Violet", "Peach", "Charcoal", "Eggplant", "Rose", "Ruby", "Chocolate", "Copper", "Gold",
            "Olive", "Lime", "Mint", "Teal", "Indigo", "Lavender"};
    Integer colors_easy[] = {R.color.greyy, R.color.magenta, R.color.pinkk, R.color.redd, R.color.brownn, R.color.orange
            , R.color.greennn, R.color.cyann, R.color.bluee, R.color.violet};
    String colorname_easy[] = {"Grey", "Magenta", "Pink", "Red", "Brown", "Orange", "Green", "Cyan", "Blue", "Violet"};
    /**
     * Per level, how many distinct color words go on the grid; each value fits within that level's
     * name list (at most 6 of 10, 8 of 24, 10 of 32), so setQuestion's drawing loop can finish.
     */
    int easytotalobj[] = {4, 5, 6};
    int mediumtotalobj[] = {6, 7, 8};
    int hardtotalobj[] = {8, 9, 10};
    /**
     * Per level, how many grid words are right answers; the largest never exceeds the smallest
     * word count of the same level (2 ≤ 4, 3 ≤ 6, 5 ≤ 8), which the GridAdapter constructor's loop
     * needs in order to end.
     */
    int easyrightobj[] = {1, 2};
    int mediumrightobj[] = {1, 2, 3};
    int hardrightobj[] = {1, 2, 3, 4, 5};
    /**
     * Cells per grid by level; with three columns that is 4, 5 or 6 rows, and each size is larger
     * than the level's biggest word count, which leaves room for placeholders.
     */
    int easy_gridsize = 12;
    int medium_gridsize = 15;
    int hard_gridsize = 18;
    /**
     * Right cells tapped so far in the current question; reaching no_of_text completes the
     * question.
     */
    int count = 0;
    Boolean timerRunning = false;
    Boolean flag = false;
    int life = 3;
    int score = 0;
    Boolean isshowing = false;
    Boolean iscclickable = true;
    private final String pref = "MyPref";
    private boolean doubleDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leftvs_right6);
        colortxt = findViewById(R.id.colortxt);
        gridView = findViewById(R.id.grid1);
        gridView.setNumColumns(3);
        countdownText = findViewById(R.id.txtTimer);
        scorecount = findViewById(R.id.txtScore);
        scorecount.setText(String.valueOf(score));
        bundle = getIntent().getExtras();
        // This value is replaced in setQuestion before it is read, because each question draws its
        // own level.
        level = bundle.getString("level");
        position = Integer.parseInt(bundle.getString("Category"));
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));
        displayMetrics = new DisplayMetrics();
        // Display metrics are read before setQuestion, because the adapter's getView sizes cells
        // from height.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        IsDialogOpen = false;

        // init must run before setQuestion: it sets timeLeftInMillisceonds, which startTimer
        // inside setQuestion reads.
        init();
        setQuestion();

        FontChangeCrawler fontChanger = new FontChangeCrawler(this.getAssets(), this.getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        //ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(LeftvsRight6Activity.this, adsLayout, frameLayout);

        isNetworkAvailable();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Placeholder cells carry the tag "empty" from getView and do nothing when tapped.
                if (!v.getTag().toString().equals("empty")) {
                    if (!clickedpos.contains(position)) {
                        clickedpos.add(position);

                        // A right cell turns green and is counted; when count reaches no_of_text
                        // the question is solved for 10 points. Example: with no_of_text 3, the
                        // third distinct right tap adds 10 and disables the grid.
                        if (rightans_pos.contains(position)) {
                            count++;
                            v.setBackgroundColor(getResources().getColor(R.color.green));
                            if (count == no_of_text) {
                                // The grid stays disabled through the 500 ms pause so no tap lands
                                // on the old board before setQuestion installs the new adapter.
                                gridView.setEnabled(false);
                                score = score + 10;
                                scorecount.setText(String.valueOf(score));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        gridView.setEnabled(true);
                                        setQuestion();
                                    }
                                }, 500);

                            }
                        } else {
                            // A wrong cell turns red and every right cell is shown in green; after
                            // 500 ms the game ends, with no second try.
                            gridView.setEnabled(false);
                            v.setBackgroundColor(getResources().getColor(R.color.red));
                            for (int i = 0; i < rightans_view.size(); i++) {
                                rightans_view.get(i).setBackgroundColor(getResources().getColor(R.color.green));
                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The timer may already have ended the game during the delay.
                                    if (!gameOver) {
                                        gameOver();
                                    }
                                }
                            }, 500);

                        }
                    }
                }
            }
        });

    }

    /**
     * Builds one question. It picks a level, resets per-question state, draws the counts, the
     * asked color, the prompt ink and the grid words, then installs a new GridAdapter, which
     * chooses the right cells. The order matters because the adapter constructor reads
     * rightans_pos and no_of_text.
     */
    public void setQuestion() {
        ArrayList<String> ar = new ArrayList<>();
        ar.add("easy");
        ar.add("medium");
        ar.add("hard");
        // Shuffling three entries and taking index 1 gives each level an equal chance, so
        // difficulty can change from one question to the next whatever the intent said.
        Collections.shuffle(ar);
        level = ar.get(1);

        Log.e("mode is - ", level + "");

        // The time-up clip is recreated for each question, and the previous player is released
        // first so only one is held.
        if (timeup_music != null) {
            timeup_music.release();
        }
        timeup_music = MediaPlayer.create(this, R.raw.timeup5sec);
        timeup_music.setVolume(100, 100);
        // startTimer cancels any running countdown and resumes from timeLeftInMillisceonds. The
        // game clock therefore keeps running down across questions instead of restarting. With the
        // quit dialog open, Cancel starts it instead.
        if (!IsDialogOpen)
            startTimer();

        // Per-question state is reset here; rightans_pos and rightans_view must be empty before
        // the adapter constructor and getView add to them.
        count = 0;
        random = new Random();
        rightans_pos = new ArrayList<>();
        clickedpos = new ArrayList<>();
        ran_array = new ArrayList<>();
        rightans_view = new ArrayList<>();

        if (level.equals("easy")) {
            // The counts come from the level's tables; easy, for instance, may give no_of_text 2
            // and tot_obj 5.
            int index = random.nextInt(easyrightobj.length);
            no_of_text = easyrightobj[index];

            int index1 = random.nextInt(easytotalobj.length);
            tot_obj = easytotalobj[index1];

            gridsize = easy_gridsize;

            // c is the color the player must find, and cc is the ink the prompt uses for that
            // name; they are drawn separately, so the prompt's ink may differ from the color it
            // names.
            c = random.nextInt(colorname_easy.length);
            cc = random.nextInt(colors_easy.length);

            text2 = getResources().getString(R.string.ntc) + " " + colorname_easy[c];
            color = getResources().getColor(colors_easy[cc]);

            // Draws random names and skips repeats until tot_obj different names are collected.
            do {
                randompos = random.nextInt(colorname_easy.length);
                if (!ran_array.contains(colorname_easy[randompos])) {
                    ran_array.add(colorname_easy[randompos]);
                }

            } while (ran_array.size() != tot_obj);
        } else if (level.equals("medium")) {

            int index = random.nextInt(mediumrightobj.length);
            no_of_text = mediumrightobj[index];

            int index1 = random.nextInt(mediumtotalobj.length);
            tot_obj = mediumtotalobj[index1];

            gridsize = medium_gridsize;

            c = random.nextInt(colorname_medium.length);
            cc = random.nextInt(colors_medium.length);

            text2 = getResources().getString(R.string.ntc) + " " + colorname_medium[c];
            color = getResources().getColor(colors_medium[cc]);

            do {
                randompos = random.nextInt(colorname_medium.length);
                if (!ran_array.contains(colorname_medium[randompos])) {
                    ran_array.add(colorname_medium[randompos]);
                }

            } while (ran_array.size() != tot_obj);
        } else if (level.equals("hard")) {
            int index = random.nextInt(hardrightobj.length);
            no_of_text = hardrightobj[index];

            int index1 = random.nextInt(hardtotalobj.length);
            tot_obj = hardtotalobj[index1];

            gridsize = hard_gridsize;

            c = random.nextInt(colorname_hard.length);
            cc = random.nextInt(colors_hard.length);

            text2 = getResources().getString(R.string.ntc) + " " + colorname_hard[c];
            color = getResources().getColor(colors_hard[cc]);

            do {
                randompos = random.nextInt(colorname_hard.length);
                if (!ran_array.contains(colorname_hard[randompos])) {
                    ran_array.add(colorname_hard[randompos]);
                }

            } while (ran_array.size() != tot_obj);
        }
        // Only the part after the prompt prefix, the space and the color name, is inked with
        // color; the prefix keeps the TextView's own color.
        spannable = new SpannableString(text2);
        fcs = new ForegroundColorSpan(color);
        spannable.setSpan(fcs, getResources().getString(R.string.ntc).length(), text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        colortxt.setText(spannable, TextView.BufferType.SPANNABLE);

        // fill the remaining cells with empty placeholders
        do {
            // Adds placeholder entries ending in "num" until the list holds gridsize items; each
            // pass adds at most one, so the size stops at gridsize exactly. Example: easy with
            // tot_obj 5 ends with 7 placeholders for 12 cells.
            randompos = random.nextInt(gridsize);
            if (!ran_array.contains(randompos + "")) {
                ran_array.add(randompos + "num");
            }

        } while (ran_array.size() != gridsize);

        // Shuffling spreads the names among the placeholders; the adapter then picks right cells
        // by their shuffled positions.
        Collections.shuffle(ran_array);

        gridAdapter = new GridAdapter(this, ran_array);
        gridView.setAdapter(gridAdapter);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus == false) {
            if (timerRunning) {
                stopTimer();
            }
        } else {
            if (!timerRunning) {
                if (!IsDialogOpen) {
                    startTimer();
                }
            }
        }
    }

    /**
     * Opens the preferences that hold the best score per category, sets the starting time and
     * enlarges texts, the back button and the ad area on large and extra-large screens.
     */
    private void init() {
        sharedPreferences = getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // 121,000 ms is two minutes and one second; updateTimer shows it as 2:01 (121000 / 60000 =
        // 2 minutes, remainder 1000 ms = 1 second).
        timeLeftInMillisceonds = 121000;

        // Screen size class from the configuration; only large and xlarge get explicit sizes for
        // the labels, and other screens change only the prompt size.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            colortxt.setTextSize(35);

            TextView txtTimer = findViewById(R.id.txtTimer);
            txtTimer.setTextSize(42);

            TextView lblLives = findViewById(R.id.lblLives);
            lblLives.setTextSize(26);

            TextView txtLives = findViewById(R.id.txtLives);
            txtLives.setTextSize(36);

            TextView lblScore = findViewById(R.id.lblScore);
            lblScore.setTextSize(25);

            TextView txtScore = findViewById(R.id.txtScore);
            txtScore.setTextSize(42);

            ImageView imgBack = (ImageView) findViewById(R.id.imgBack);
            // 55 dp converted to pixels for the current density; at a density of 2.0 that is 110
            // px.
            int newSize = (int) TypedValue.
                    applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            imgBack.getLayoutParams().height = newSize;
            imgBack.getLayoutParams().width = newSize;

            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 60);
            newSize = (int) TypedValue.
                    applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics());
            // The ad container gets a fixed height pinned to the bottom, 160 dp here and 115 dp on
            // large screens.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newSize);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(lp);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            colortxt.setTextSize(30);

            TextView txtTimer = findViewById(R.id.txtTimer);
            txtTimer.setTextSize(38);

            TextView lblLives = findViewById(R.id.lblLives);
            lblLives.setTextSize(21);

            TextView txtLives = findViewById(R.id.txtLives);
            txtLives.setTextSize(30);

            TextView lblScore = findViewById(R.id.lblScore);
            lblScore.setTextSize(22);

            TextView txtScore = findViewById(R.id.txtScore);
            txtScore.setTextSize(38);

            ImageView imgBack = (ImageView) findViewById(R.id.imgBack);
            int newSize = (int) TypedValue.
                    applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            imgBack.getLayoutParams().height = newSize;
            imgBack.getLayoutParams().width = newSize;

            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 45);
            newSize = (int) TypedValue.
                    applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newSize);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(lp);
        } else {
            colortxt.setTextSize(25);
        }

        // The on-screen back arrow goes through onBackPressed, so it shows the same quit dialog.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        if (!timerRunning) {
            if (!IsDialogOpen) {
                startTimer();
            }
        }
        // timeup_music is created by setQuestion during onCreate, so it exists by the time
        // onResume runs.
        if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying()) {
            if (!IsDialogOpen) {
                timeup_music.start();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        if (timerRunning) {
            stopTimer();
        }
        if (timeup_music.isPlaying()) {
            timeup_music.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        if (timeup_music != null) {
            timeup_music.release();
            timeup_music = null;
        }
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }
    }

    /**
     * Replaces any running countdown with a new one that starts from timeLeftInMillisceonds and
     * ticks every 500 ms; the half-second ticks keep the whole-second display current.
     */
    private void startTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            public void onTick(long millisUntilFinished) {
                // Saving the remaining time on each tick is what lets stopTimer and startTimer
                // pause and resume the game clock.
                timeLeftInMillisceonds = millisUntilFinished;
                if (!gameOver) {
                    updateTimer();
                    // The clip starts when the display reads 0:05; with 500 ms ticks the text can
                    // read 0:05 on two ticks.
                    if (countdownText.getText().toString().equals("0:05")) {
                        timeup_music.start();
                    }
                }
                // When the display reaches 0:00 before onFinish, the board is locked and the
                // answers are shown; this check runs even after the game has ended.
                if(countdownText.getText().toString().equals("0:00")){
                    gridView.setEnabled(false);
                    timeUp = true;
                    for (int i = 0; i < rightans_view.size(); i++) {
                        rightans_view.get(i).setBackgroundColor(getResources().getColor(R.color.green));
                    }
                }
            }

            // Forces the display to 0:00 and ends the game unless a wrong tap already did.
            public void onFinish() {
                countdownText.setText("0:00");
                timeUp = true;
                if (!gameOver) {
                    gameOver();
                }
            }
        }.start();
        timerRunning = true;
    }

    /**
     * countDownTimer is assigned only in startTimer, so that must have run first; the remaining
     * time stays in timeLeftInMillisceonds for the next start.
     */
    public void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Formats the remaining time as m:ss. Example: 95,400 ms gives 95400 / 60000 = 1 minute and
     * 95400 % 60000 / 1000 = 35 seconds, shown as 1:35; 4,500 ms gives 0:04, with the padding
     * zero.
     */
    private void updateTimer() {
        long millis = timeLeftInMillisceonds;
        int minutes = (int) millis / 60000;
        int seconds = (int) millis % 60000 / 1000;

        String timeLeftText;
        timeLeftText = "" + minutes;
        timeLeftText += ":";
        if (seconds < 10) timeLeftText += "0";
        timeLeftText += seconds;

        countdownText.setText("" + timeLeftText);

    }

    /**
     * Binds the current question's words to grid cells and decides which positions are right:
     * right cells are inked with the asked color c, other word cells with any other color, and
     * placeholder cells stay blank.
     */
    public class GridAdapter extends BaseAdapter {
        Context context;
        ArrayList<String> color;
        ViewHolder viewHolder;
        /**
         * Index of the last ink drawn for a wrong cell.
         */
        int p;

        /**
         * Chooses no_of_text distinct positions that hold a color name, never a placeholder; it
         * expects rightans_pos to start empty and the list to hold at least no_of_text names,
         * which the level tables ensure.
         */
        public GridAdapter(Context cnt, final ArrayList<String> c) {
            this.context = cnt;
            this.color = c;
            random = new Random();
            // pick the cells that hold the right answers
            do {
                int index = random.nextInt(c.size());
                if (!rightans_pos.contains(index) && !c.get(index).contains("num")) {
                    rightans_pos.add(index);
                }
            } while (rightans_pos.size() != no_of_text);
        }

        @Override
        public int getCount() {
            return color.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, final ViewGroup parent) {
            if (view == null) {
                viewHolder = new ViewHolder();
                LayoutInflater li = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = li.inflate(R.layout.notthecolor_griditem, null);
                viewHolder.txt = view.findViewById(R.id.txt);
                viewHolder.rel = view.findViewById(R.id.rel);
                view.setTag(viewHolder);

            } else {
                // A recycled view gets a new holder with its views looked up again; the viewHolder
                // field serves only the current call.
                viewHolder = new ViewHolder();
                viewHolder.txt = view.findViewById(R.id.txt);
                viewHolder.rel = view.findViewById(R.id.rel);
            }
            // Entries containing "num" are the placeholders added by setQuestion.
            if (color.get(position).contains("num")) {
                viewHolder.txt.setText("");
                viewHolder.txt.setTag("empty");
                viewHolder.rel.setTag("empty");
            } else {
                // A word cell replaces any "empty" tag that a recycled view may still carry, so
                // the click listener accepts it.
                viewHolder.rel.setTag(viewHolder);
                // The word itself can be any name; what makes the cell right is that its ink is
                // the asked color.
                if (rightans_pos.contains(position)) {
                    viewHolder.txt.setText(color.get(position).toString());
                    if (level.equals("easy")) {
                        viewHolder.txt.setTextColor(getResources().getColor(colors_easy[c]));
                    } else if (level.equals("medium")) {
                        viewHolder.txt.setTextColor(getResources().getColor(colors_medium[c]));
                    } else if (level.equals("hard")) {
                        viewHolder.txt.setTextColor(getResources().getColor(colors_hard[c]));
                    }
                    Log.e("rightans", "****" + position);
                    rightans_view.add(viewHolder.rel);

                } else {
                    if (level.equals("easy")) {
                        // Redraws until the ink differs from color c, so a wrong cell never shares
                        // the right cells' ink; each level has at least 10 colors to draw from.
                        do {
                            p = random.nextInt(colors_easy.length);
                        } while (colors_easy[p] == colors_easy[c]);
                        viewHolder.txt.setTextColor(getResources().getColor(colors_easy[p]));
                    } else if (level.equals("medium")) {
                        do {
                            p = random.nextInt(colors_medium.length);
                        } while (colors_medium[p] == colors_medium[c]);
                        viewHolder.txt.setTextColor(getResources().getColor(colors_medium[p]));
                    } else if (level.equals("hard")) {
                        do {
                            p = random.nextInt(colors_hard.length);
                        } while (colors_hard[p] == colors_hard[c]);
                        viewHolder.txt.setTextColor(getResources().getColor(colors_hard[p]));
                    }
                    viewHolder.txt.setText(color.get(position).toString());
                }
            }
            // Cell height as a share of screen height: 15%, 10% or 8% for easy, medium and hard.
            // At 1920 px tall that is 288, 192 or 153 px.
            if (level.equals("easy")) {
                viewHolder.txt.getLayoutParams().height = (int) (height * 0.15);
            } else if (level.equals("medium")) {
                viewHolder.txt.getLayoutParams().height = (int) (height * 0.1);
            } else if (level.equals("hard")) {
                viewHolder.txt.getLayoutParams().height = (int) (height * 0.08);
            }

            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                viewHolder.txt.setTextSize(33);
            } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                viewHolder.txt.setTextSize(28);
            } else {
                viewHolder.txt.setTextSize(22);
            }
            // Fonts are applied to each cell here because cells are inflated after the
            // activity-wide replacement in onCreate.
            FontChangeCrawler fontChanger = new FontChangeCrawler(context.getAssets(), context.getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) view);
            return view;
        }


        public class ViewHolder {
            TextView txt;
            RelativeLayout rel;
        }

    }

    /**
     * Ends the game. It stops the clock and the clip, saves a new best score for the category and
     * prepares the result dialog with an emoji and a sound chosen by score thresholds. It then
     * plays that sound and opens GameScoreActivity with the current and best scores.
     */
    private void gameOver() {
        gameOver = true;
        if (timeup_music != null) {
            if (timeup_music.isPlaying()) {
                timeup_music.stop();
            }
        }
        doubleDialog = false;
        flag = true;
        stopTimer();

        //ADDING EASY IDS TO ARR
        TypedArray ta = getResources().obtainTypedArray(R.array.easylocks);
        // The easylocks values are only logged; mediumlocks below provides the score targets.
        int n = ta.length();
        Integer easylocks[] = new Integer[n];
        for (int i = 0; i < n; ++i) {
            easylocks[i] = ta.getInteger(i, 0);
        }
        ta.recycle();  // Important!
        for (int i = 0; i < n; ++i) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easylocks[i]);
        }

        //ADDING MEDIUM IDS TO ARR
        ta = getResources().obtainTypedArray(R.array.mediumlocks);
        n = ta.length();
        Integer mediumlocks[] = new Integer[n];
        for (int i = 0; i < n; ++i) {
            mediumlocks[i] = ta.getInteger(i, 0);
        }
        ta.recycle();  // Important!
        for (int i = 0; i < n; ++i) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumlocks[i]);
        }


        // The best score is stored under the Category extra as the key and is overwritten only
        // when beaten, so the dialog and the score screen read the updated value.
        int preCatScore = sharedPreferences.getInt(bundle.getString("Category"), 0);
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {
            editor.putInt(bundle.getString("Category"), score);
            editor.commit();
        }

        final Dialog dialog = new Dialog(LeftvsRight6Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        final String language = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", language);
        // Any language code containing "en" uses the first layout; every other language uses the
        // alternative one.
        if (language.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        TextView txtScore = dialog.findViewById(R.id.txtScore);
        txtScore.setText("Your Score: " + score);
        TextView txtHighScore = dialog.findViewById(R.id.txtHighScore);
        txtHighScore.setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));
        Log.e("txtScore text", ((TextView) dialog.findViewById(R.id.txtScore)).getText().toString());
        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));


        FontChangeCrawler fontChanger = new FontChangeCrawler(this.getAssets(), this.getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        // A time-up ending gets the time-up title; a wrong-tap ending keeps the layout's own
        // title.
        if (timeUp) {
            TextView txtGameOver = dialog.findViewById(R.id.lblGameOver);
            txtGameOver.setText(getResources().getString(R.string.time_up));
        }
        int emoji;
        // Ratings are percentage shares of the category's mediumlocks entry, checked from lowest
        // up with integer division. Example: if the entry were 200 and poor were 25, scores below
        // 50 rate poor, and a score at or above the better share falls through to best.
        if (score < mediumlocks[position] * getResources().getInteger(R.integer.poor) / 100) {
            //ADDING EMOJIS TO ARR
            TypedArray ta2 = getResources().obtainTypedArray(R.array.poor_emoji);
            int n2 = ta2.length();
            Integer poor_emoji[] = new Integer[n2];
            for (int j = 0; j < n2; ++j) {
                poor_emoji[j] = ta2.getResourceId(j, 0);
            }
            ta2.recycle();  // Important!
            Random rand = new Random();

            // Generate random integers in range 0 to n2-1
            emoji = poor_emoji[rand.nextInt(n2)];
            gameover_music = MediaPlayer.create(LeftvsRight6Activity.this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);

        } else if (score < mediumlocks[position] * getResources().getInteger(R.integer.good) / 100) {

            //ADDING EMOJIS TO ARR
            TypedArray ta2 = getResources().obtainTypedArray(R.array.good_emoji);
            int n2 = ta2.length();
            Integer good_emoji[] = new Integer[n2];
            for (int j = 0; j < n2; ++j) {
                good_emoji[j] = ta2.getResourceId(j, 0);
            }
            ta2.recycle();  // Important!
            Random rand = new Random();
            // Generate random integers in range 0 to n2-1
            emoji = good_emoji[rand.nextInt(n2)];
            gameover_music = MediaPlayer.create(LeftvsRight6Activity.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);


        } else if (score < mediumlocks[position] * getResources().getInteger(R.integer.better) / 100) {

            //ADDING EMOJIS TO ARR
            TypedArray ta2 = getResources().obtainTypedArray(R.array.better_emoji);
            int n2 = ta2.length();
            Integer better_emoji[] = new Integer[n2];
            for (int j = 0; j < n2; ++j) {
                better_emoji[j] = ta2.getResourceId(j, 0);
            }
            ta2.recycle();  // Important!
            Random rand = new Random();
            // Generate random integers in range 0 to n2-1
            emoji = better_emoji[rand.nextInt(n2)];
            gameover_music = MediaPlayer.create(LeftvsRight6Activity.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);


        } else {
            //ADDING EMOJIS TO ARR
            TypedArray ta2 = getResources().obtainTypedArray(R.array.best_emoji);
            int n2 = ta2.length();
            Integer best_emoji[] = new Integer[n2];
            for (int j = 0; j < n2; ++j) {
                best_emoji[j] = ta2.getResourceId(j, 0);
            }
            ta2.recycle();  // Important!
            Random rand = new Random();

            // Generate random integers in range 0 to n2-1
            emoji = best_emoji[rand.nextInt(n2)];
            gameover_music = MediaPlayer.create(LeftvsRight6Activity.this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);

        }
        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emoji);
        // Home closes the dialog and this activity.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });

        // Back returns to the tutorial screen with the same extras, so the category carries over.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(LeftvsRight6Activity.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });

        // Play again starts a new instance of this activity with the original extras, which begins
        // with score 0 and a full clock.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(LeftvsRight6Activity.this, LeftvsRight6Activity.class);
                intent.putExtras(getIntent().getExtras());
                Log.e("level", level);
                startActivity(intent);
            }
        });


        // The dialog can be left only through its buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        gameover_music.start();

        // The score screen gets the current score and the stored best, which already includes this
        // game if it set a record.
        Intent intent = new Intent(this, GameScoreActivity.class);
        intent.putExtra("currentscore", score);
        intent.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(intent);
        // Setting this keeps onResume and focus changes from restarting the clock when the score
        // screen returns.
        IsDialogOpen = true;
    }

    /**
     * Reports whether an active network exists and is connected, and returns false when there is
     * none.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Builds the ad request. When the stored preference googleads_consent_np is true, the AdMob
     * extra npa=1 asks for non-personalized ads. A val of 1 continues to Req_AdmobNative.
     */
    void Req_Admob(int val) {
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
        if (val == 1) {
            Req_AdmobNative();
        }
    }

    void Req_AdmobNative() {
    }

    @Override
    public void onBackPressed() {
        if (!doubleDialog) {
            stopTimer();
            // Saving here keeps the best score even when the player quits through Yes.
            if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {
                editor.putInt(bundle.getString("Category"), score);
                editor.commit();
            }
            final Dialog dialog = new Dialog(LeftvsRight6Activity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);
            dialog.findViewById(R.id.btnYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(CommonData.getBackground(position));

            FontChangeCrawler fontChanger = new FontChangeCrawler(this.getAssets(), this.getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    finish();

                    Intent intent = new Intent(LeftvsRight6Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });

            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    // startTimer resumes from the saved remaining time, and IsDialogOpen is
                    // cleared so focus and resume handling can restart the clock again.
                    startTimer();
                    IsDialogOpen = false;
                    if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying()) {
                        timeup_music.start();
                    }
                }
            });

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // show is skipped while the activity is finishing.
            if (!isFinishing()) {
                dialog.show();
            }
            // While this is set, focus changes and onResume leave the clock stopped until Cancel
            // clears it.
            IsDialogOpen = true;
            // The time-up clip pauses with the game, and Cancel continues it from the same point.
            if (timeup_music.isPlaying()) {
                timeup_music.pause();
            }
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
}
