/*
 * Runs a timed grid game where arrow icons carry direction words and the player taps the one cell
 * whose word disagrees with its arrow. setQuestion picks a random difficulty and fills a shuffled
 * map of icon ids and empty placeholders. It hands that map to GridAdapter, which sets the static
 * pos and renders the odd cell, remembering that cell in rightans_view. A correct tap adds 10
 * points and builds the next round; a wrong tap or the countdown ending calls gameOver, which
 * saves the best score per category and opens GameScoreActivity. Lifecycle events, window focus
 * and the back dialog pause and resume the shared countdown, and IsDialogOpen blocks restarts.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class LeftvsRight7Activity extends AppCompatActivity
{
    /**
     * The four words the answer cell may show instead of its true direction; since the true
     * direction is always one of them, three choices remain for the wrong label.
     */
    public static String directions[] = {"Up", "Down", "Left", "Right"};
    /**
     * Maps each arrow drawable id to the direction it points; setQuestion reorders it with
     * shuffleMap every round and takes arrows from its front.
     */
    LinkedHashMap<Integer, String> keypair = new LinkedHashMap<>();
    /**
     * The current round's cells in display order: the chosen arrows keyed by drawable id, then
     * empty-string placeholders keyed by small index numbers.
     */
    LinkedHashMap<Integer, String> values = new LinkedHashMap<>();
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    Bundle extras;
    /**
     * Inclusive bounds on how many arrows a round places, set per level in setQuestion.
     */
    int max;
    int min;
    /**
     * Cell count for the current level (12, 18 or 24); arrows plus placeholders always add up to
     * it.
     */
    int tottalgridobj;
    GridView gridView;
    GridAdapter adapter;
    Random random;
    DisplayMetrics displayMetrics;
    /**
     * Grid index of the answer cell, set by the GridAdapter constructor and compared with the
     * tapped position in the click listener; being static, it is shared by the activity and the
     * adapter.
     */
    public static int pos;
    String level;
    /**
     * Numeric category read from the intent in init; selects button and top backgrounds and the
     * mediumlocks entry used for score tiers.
     */
    int position;
    TextView scorecount;
    TextView countdownText;
    CountDownTimer countDownTimer;
    /**
     * Remaining countdown time, refreshed on each tick so a stopped timer can restart from where
     * it left off.
     */
    long timeLeftInMillisceonds;
    Boolean timerRunning = false, flag = false;
    int life = 3, score = 0;
    /**
     * The answer cell's layout, recorded by getView and turned green when the player taps wrong or
     * time runs out.
     */
    View rightans_view;
    private Bundle bundle;
    /**
     * Screen size in pixels from onCreate; height scales the arrow icons in getView.
     */
    public static int width, height;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    private MediaPlayer level_unlocked_music;
    private MediaPlayer gameover_music;
    private MediaPlayer timeup_music;
    Boolean isshowing = false;
    Boolean iscclickable = true;
    /**
     * True while the back or game-over flow is active; onResume and onWindowFocusChanged check it
     * so the countdown does not restart behind them.
     */
    private boolean IsDialogOpen = false;
    /**
     * Set when the clock reaches zero so gameOver shows the time-up title instead of the default
     * one.
     */
    private boolean timeUp = false;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private final String pref = "MyPref";
    AdRequest adRequest;
    private boolean doubleDialog = false;
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leftvs_right7);

        // Repeating a key replaces its value but keeps its first position, so the map ends with 14
        // distinct icons; a round takes at most 9 of them.
        keypair.put(R.drawable.leftvsright_baseline_arrow_upward_black_48dp, "Up");
        keypair.put(R.drawable.leftvsright_baseline_arrow_downward_black_48dp, "Down");
        keypair.put(R.drawable.leftvsright_baseline_chevron_left_black_48dp, "Left");
        keypair.put(R.drawable.leftvsright_baseline_chevron_right_black_48dp, "Right");
        keypair.put(R.drawable.leftvsright_baseline_expand_less_black_48dp, "Up");
        keypair.put(R.drawable.leftvsright_baseline_expand_more_black_48dp, "Down");
        keypair.put(R.drawable.leftvsright_baseline_arrow_drop_down_black_48dp, "Down");
        keypair.put(R.drawable.leftvsright_baseline_arrow_drop_up_black_48dp, "Up");
        keypair.put(R.drawable.leftvsright_baseline_arrow_drop_down_black_48dp, "Down");
        keypair.put(R.drawable.leftvsright_baseline_arrow_drop_up_black_48dp, "Up");
        keypair.put(R.drawable.leftvsright_baseline_arrow_left_black_48dp, "Left");
        keypair.put(R.drawable.leftvsright_baseline_arrow_right_black_48dp, "Right");
        keypair.put(R.drawable.leftvsright_baseline_arrow_forward_black_48dp, "Right");
        keypair.put(R.drawable.leftvsright_baseline_forward_black_24dp_left, "Left");
        keypair.put(R.drawable.leftvsright_baseline_forward_black_24dp_upwards, "Up");
        keypair.put(R.drawable.leftvsright_baseline_forward_black_24dp_downwards, "Down");

        gridView = findViewById(R.id.grid1);
        countdownText = (TextView) findViewById(R.id.txtTimer);
        scorecount = (TextView) findViewById(R.id.txtScore);
        scorecount.setText(String.valueOf(score));

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Stored before the first round is built so the adapter can size icons from height on its
        // first layout.
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        IsDialogOpen = false;
        // init reads position from the intent, which the next line needs for the top background.
        init();
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));
        // Builds the first round; the countdown itself starts in onResume or when the window gains
        // focus.
        setQuestion();
        // Applies the font named in R.string.font_style across the whole content view.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        ViewGroup parentView = findViewById(android.R.id.content);
        fontChanger.replaceFonts(parentView);

        isNetworkAvailable();


        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // block scrolling of the grid
                if (event.getAction() == event.ACTION_MOVE)
                    return true;
                // Other touch events fall through, so taps still reach the item click listener.
                return false;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
                // Placeholder cells carry the "empty" tag, so taps on them do nothing.
                if (!view.getTag().toString().equals("empty")) {
                    // Disabling the grid blocks further taps until setQuestion re-enables it, so
                    // one round cannot be scored twice.
                    gridView.setEnabled(false);
                    // pos holds the answer index chosen by the current GridAdapter.
                    if (position == pos) {
                        view.setBackground(getResources().getDrawable(R.drawable.leftvsright_arrowdirection_greenroundedbtn));
                        score = score + 10;
                        scorecount.setText(String.valueOf(score));
                        // The 500 ms delay lets the green highlight show before the grid is
                        // rebuilt.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setQuestion();
                            }
                        }, 500);
                    } else {
                        view.setBackground(getResources().getDrawable(R.drawable.leftvsright_arrowdirection_redroundedbtn));
                        // Also marks the real answer green so the player sees which cell was
                        // right.
                        rightans_view.setBackground(getResources().getDrawable(R.drawable.leftvsright_arrowdirection_greenroundedbtn));
                        Handler handler = new Handler();
                        // gameOver runs after the same 500 ms pause so both highlights stay
                        // visible.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gameOver();
                            }
                        }, 500);
                    }
                }
            }
        });

        // Starts the Mobile Ads SDK; the completion callback does nothing.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);

        // Banner and native ads are loaded into adsLayout and fl_adplaceholder; the lifecycle
        // methods forward resume, pause and destroy to this helper.
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(LeftvsRight7Activity.this, linearLayout, fl_adplaceholder);
    }

    /**
     * Builds a new round: picks a level, resets the time-up sound, selects a random number of
     * arrows from the shuffled keypair, pads with placeholders and installs a new adapter, whose
     * constructor picks the answer.
     */
    public void setQuestion() {
        List<String> levelSelected = new ArrayList<String>();
        levelSelected.add("easy");
        levelSelected.add("medium");
        levelSelected.add("hard");

        Collections.shuffle(levelSelected);

        // After shuffling, index 1 holds any of the three levels with equal chance, so each
        // round's difficulty is random and independent of earlier rounds.
        level = levelSelected.get(1);
        Log.e("mode is - ", "" + level);

        // The previous round's player is released before a new one is created, so only one time-up
        // player is held at a time.
        if (timeup_music != null) {
            timeup_music.release();
        }
        timeup_music = MediaPlayer.create(LeftvsRight7Activity.this, R.raw.timeup5sec);
        timeup_music.setVolume(100, 100);

        pos = 0;
        values.clear();
        random = new Random();
        // Re-enables taps that the click listener disabled after the previous answer.
        gridView.setEnabled(true);

        // Shuffling keypair first makes the first x entries taken below a random subset of icons.
        keypair = shuffleMap(keypair);//shuffle keypair

        // Every level keeps three columns, so easy gives 4 rows, medium 6 and hard 8.
        if (level.equals("easy")) {
            min = 3;
            max = 5;
            gridView.setNumColumns(3);
            tottalgridobj = 12;
        } else if (level.equals("medium")) {
            min = 5;
            max = 7;
            gridView.setNumColumns(3);
            tottalgridobj = 18;
        } else if (level.equals("hard")) {
            min = 7;
            max = 9;
            gridView.setNumColumns(3);
            tottalgridobj = 24;
        }

        // Picks the arrow count in [min, max] inclusive; for medium, nextInt(3) gives 0 to 2, so x
        // is 5, 6 or 7.
        int x = random.nextInt((max - min) + 1) + min;

        for (int k = 0; k < x;  k++) {
            // Copies the kth shuffled entry; with x at most 9 and 14 icons in keypair, the index
            // stays in range.
            values.put(Integer.parseInt(keypair.keySet().toArray()[k].toString()), keypair.values().toArray()[k].toString());
        }

        // fill the remaining cells with empty entries keyed by their index
        for (int k = values.size(); k < tottalgridobj; k++) {
            // Example: medium with x = 6 adds keys 6 to 17, giving 18 cells; these small keys
            // cannot collide with app drawable ids, which are far larger.
            values.put(k, "");
        }
        Log.e("valuesbefore", "......" + values);

        Log.e("values", "......" + values);
        // The map is shuffled again so arrows and placeholders are mixed across the grid; the
        // adapter constructor then sets pos.
        adapter = new GridAdapter(LeftvsRight7Activity.this, shuffleMap(values));//shuffle values
        gridView.setAdapter(adapter);
        shuffleMap(values);
    }

    //shuffling map here (Start)
    public <K, V> LinkedHashMap<K, V> shuffleMap(Map<K, V> sMap) {
        //extract keys, place into list and then shuffle
        List<K> keys = new ArrayList<K>(sMap.keySet());
        // Keys are shuffled in a copy, so sMap keeps its order and a new map is returned.
        Collections.shuffle(keys);

        Iterator iValues = keys.iterator();
        //create shuffled map with same size as original map
        LinkedHashMap<K, V> shuffledMap = new LinkedHashMap<K, V>(sMap.size());
        //iterate through list extract value and map to keys
        for (int i = 0; i < sMap.size(); i++) {
            Log.e("keyval", "------" + iValues.next());
            if (sMap.containsKey(keys.get(i))) {
                shuffledMap.put(keys.get(i), sMap.get(keys.get(i)));
                Log.e("keyval", "-----" + shuffledMap);
            }
        }

        // The returned map holds the same entries as sMap, in the shuffled key order that
        // LinkedHashMap keeps on iteration.
        return shuffledMap;
    }
//shuffled here(end)



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // A dialog or another window taking focus pauses the countdown; it resumes on regained
        // focus unless a game dialog is open.
        if (!hasFocus) {
            if (timerRunning) {
                stopTimer();
            }
        } else {
            if (!timerRunning && !IsDialogOpen) {
                startTimer();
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
    /**
     * Reads preferences and the intent's category and resets the clock to 121 s. On large and
     * extra-large screens it also enlarges the texts, the back icon and the ad area; other screens
     * keep the layout sizes.
     */
    private void init() {

        sharedPreferences = getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        bundle = getIntent().getExtras();
        // Requires the launching intent to carry "Category" as a numeric string; missing extras or
        // non-numeric text throw here.
        position = Integer.parseInt(bundle.getString("Category"));
        // 121000 ms is two minutes and one second.
        timeLeftInMillisceonds = 121000;

        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(42);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(36);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(25);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(42);
            // The back icon becomes 55 dp square, converted to pixels for this display.
            findViewById(R.id.imgBack).getLayoutParams().height = (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources()
                            .getDisplayMetrics());
            findViewById(R.id.imgBack).getLayoutParams().width = (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources()
                            .getDisplayMetrics());

            RelativeLayout.LayoutParams btnPlayAgain = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            btnPlayAgain.setMargins(0, 0, 0, 60);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue
                            .COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            // The ad area is pinned to the bottom at 160 dp on extra-large screens (115 dp on
            // large).
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(layoutParams);
        } else if ((getResources().getConfiguration().screenLayout & Configuration
                .SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(38);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(30);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(22);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(38);
            // 45 dp square on large screens.
            findViewById(R.id.imgBack).getLayoutParams().height = (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources()
                            .getDisplayMetrics());
            findViewById(R.id.imgBack).getLayoutParams().width = (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources()
                            .getDisplayMetrics());

            RelativeLayout.LayoutParams btnPlayAgain = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            btnPlayAgain.setMargins(0, 0, 0, 45);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue
                            .COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics()));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(layoutParams);
        }

        // The back icon goes through the same confirmation flow as the system back key.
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
        // Starts or restarts the countdown from timeLeftInMillisceonds unless a dialog owns the
        // screen.
        if (!timerRunning && !IsDialogOpen) {
            startTimer();
        }
        // A non-zero position while stopped means the time-up sound was paused mid-play, so it
        // continues.
        if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying() && !IsDialogOpen) {
            timeup_music.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        // No extra state needs saving here: timeLeftInMillisceonds already holds the last tick's
        // value.
        if (timerRunning) {
            stopTimer();
        }
        // Paused rather than stopped so onResume can continue it.
        if (timeup_music.isPlaying()) {
            timeup_music.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        // gameover_music exists only after gameOver has run, hence the null check before release.
        if (gameover_music != null) {
            gameover_music.release();
        }
        if (timeup_music != null) {
            timeup_music.release();
        }
    }

    /**
     * Each call creates a new CountDownTimer from the remaining time, ticking every 500 ms, and
     * marks the clock running; onResume and onWindowFocusChanged check timerRunning before calling
     * it.
     */
    private void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();
                // Compares the displayed text, so the time-up sound starts at the five-second mark
                // shown by updateTimer.
                if (countdownText.getText().toString().equals("0:05")) {
                    timeup_music.start();
                }
                // At 0:00 taps stop and the answer is revealed; gameOver itself waits for
                // onFinish.
                if (countdownText.getText().toString().equals("0:00")) {
                    timeUp = true;
                    gridView.setEnabled(false);
                    rightans_view.setBackground(getResources().getDrawable(R.drawable.leftvsright_arrowdirection_greenroundedbtn));
                }
            }

            @Override
            public void onFinish() {
                // Forces the final display, since the last tick may not have shown 0:00.
                countdownText.setText("0:00");
                timeUp = true;
                gameOver();
            }
        }.start();
        timerRunning = true;
    }

    /**
     * Cancels the running timer; the remaining time stays in timeLeftInMillisceonds for the next
     * startTimer.
     */
    public void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Formats the remaining time as m:ss; 65400 ms gives 65400 / 60000 = 1 minute and 5400 / 1000
     * = 5 seconds, shown as 1:05.
     */
    private void updateTimer() {
        int minutes = (int) timeLeftInMillisceonds / 60000;
        int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;
        String timeLeftText = "" + minutes;
        timeLeftText += ":";
        // Pads single-digit seconds so 5 shows as 05.
        if (seconds < 10) timeLeftText += "0";
        timeLeftText += seconds;
        countdownText.setText("" + timeLeftText);
    }

    /**
     * Ends the game by stopping the sound and clock and saving a new high score. It prepares the
     * result dialog with an emoji and sound picked by score tier and plays that sound. It then
     * opens GameScoreActivity with the current and high scores.
     */
    private void gameOver() {
        if (timeup_music.isPlaying()) {
            timeup_music.stop();
        }
        doubleDialog = false;
        Integer emoji_image;
        flag = true;
        // Cancelling the clock here keeps onFinish from calling gameOver a second time after a
        // wrong tap.
        stopTimer();

        //Array of Easy Lock Resources Start
        TypedArray easyResources = getResources().obtainTypedArray(R.array.easylocks);
        // Entries are read as plain integers, not resource ids.
        int y = easyResources.length();
        Integer[] easyresIDs = new Integer[y];

        for (int i = 0; i < y; i++) {
            easyresIDs[i] = easyResources.getInteger(i, 0);
        }
        // recycle hands the TypedArray back after the values are copied; it must not be read
        // afterwards.
        easyResources.recycle();

        for (int i = 0; i < easyresIDs.length; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easyresIDs[i]);
        }
        //Array of Easy Lock Resources End

        //Array of Medium Lock Resources Start
        TypedArray mediumResources = getResources().obtainTypedArray(R.array.mediumlocks);
        // mediumlocks supplies the per-category target that the score tiers below are measured
        // against.
        int z = mediumResources.length();
        Integer[] mediumreIDs = new Integer[z];

        for (int i = 0; i < z; i++) {
            mediumreIDs[i] = mediumResources.getInteger(i, 0);
        }
        mediumResources.recycle();

        for (int i = 0; i < mediumreIDs.length; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumreIDs[i]);
        }
        //Array of Medium Lock Resources End

        int high_score = sharedPreferences.getInt(bundle.getString("Category"), 0);
        // The best score is kept per category string, and only a higher score replaces it; commit
        // writes synchronously before the dialog and score screen read it back.
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {
            editor.putInt(bundle.getString("Category"), score);
            editor.commit();
        }

        final Dialog dialog = new Dialog(LeftvsRight7Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String Lang = Locale.getDefault().getLanguage().toString();

        Log.e("Lang", Lang);

        // Language codes containing "en" get the first game-over layout; all others get the
        // alternate one.
        if (Lang.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }
        ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your Score: " + score);
        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));

        Log.e("txtScore text", ((TextView) dialog.findViewById(R.id.txtScore)).getText().toString());

        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        ViewGroup parentView = dialog.findViewById(android.R.id.content);
        fontChanger.replaceFonts(parentView);

        if (timeUp) {
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }

        // Tier thresholds are percentages of mediumlocks[position], multiplied before dividing; if
        // that entry were 200 and poor were 30, scores below 60 land here. position must be a
        // valid index into the array.
        if (score < mediumreIDs[position] * getResources().getInteger(R.integer.poor) / 100) {
            TypedArray poor = getResources().obtainTypedArray(R.array.poor_emoji);
            int x = poor.length();
            Integer[] poorIDs = new Integer[x];

            for (int i = 0; i < x; i++) {
                poorIDs[i] = poor.getResourceId(i, 0);
            }
            poor.recycle();

            Random random = new Random();
            // Picks one emoji at random from the tier's array.
            int index = random.nextInt(x);

            emoji_image = poorIDs[index];
            gameover_music = MediaPlayer.create(LeftvsRight7Activity.this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < mediumreIDs[position] * getResources().getInteger(R.integer.good) / 100) {
            TypedArray good = getResources().obtainTypedArray(R.array.good_emoji);
            int x = good.length();
            Integer[] goodIDs = new Integer[x];

            for (int i = 0; i < x; i++) {
                goodIDs[i] = good.getResourceId(i, 0);
            }
            good.recycle();

            Random random = new Random();
            int index = random.nextInt(x);

            emoji_image = goodIDs[index];
            gameover_music = MediaPlayer.create(LeftvsRight7Activity.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < mediumreIDs[position] * getResources().getInteger(R.integer.better) / 100) {
            TypedArray better = getResources().obtainTypedArray(R.array.better_emoji);
            int x = better.length();
            Integer[] betterIDs = new Integer[x];

            for (int i = 0; i < x; i++) {
                betterIDs[i] = better.getResourceId(i, 0);
            }
            better.recycle();

            Random random = new Random();
            int index = random.nextInt(x);

            emoji_image = betterIDs[index];
            gameover_music = MediaPlayer.create(LeftvsRight7Activity.this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {
            TypedArray best = getResources().obtainTypedArray(R.array.best_emoji);
            int x = best.length();
            Integer[] bestIDs = new Integer[x];

            for (int i = 0; i < x; i++) {
                bestIDs[i] = best.getResourceId(i, 0);
            }
            best.recycle();

            Random random = new Random();
            int index = random.nextInt(x);

            emoji_image = bestIDs[index];
            gameover_music = MediaPlayer.create(LeftvsRight7Activity.this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }

        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emoji_image);

        // Home just closes this screen.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();

            }
        });

        // Back reopens the tutorial with the same extras, so the category data is carried along.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(LeftvsRight7Activity.this, GameTutorial.class);
                Bundle extra = getIntent().getExtras();
                intent.putExtras(extra);
                startActivity(intent);
            }
        });

        // Play again starts a fresh instance of this activity with the same extras, so the score
        // starts again at zero.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(LeftvsRight7Activity.this, LeftvsRight7Activity.class);
                Bundle extra = getIntent().getExtras();
                intent.putExtras(extra);
                Log.e("level", level);
                startActivity(intent);
            }
        });

        // The dialog cannot be dismissed by the back key or outside touches; only its buttons
        // close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        gameover_music.start();

        // The score screen receives the same high score just saved above.
        Intent i = new Intent(LeftvsRight7Activity.this, GameScoreActivity.class);
        i.putExtra("currentscore", score);
        i.putExtra("highscore",sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(i);

        // Set last so that returning from the score screen does not restart the countdown in
        // onResume or onWindowFocusChanged.
        IsDialogOpen = true;

    }

    /**
     * Adapter for one round: takes the shuffled cell map, picks the answer index into the shared
     * static pos at construction, and renders icons and words, swapping in a wrong word for the
     * answer cell.
     */
    public class GridAdapter extends BaseAdapter {
        Context context;
        /**
         * This map shadows the activity's keypair and holds the round's cells, placeholders
         * included.
         */
        LinkedHashMap<Integer, String> keypair = new LinkedHashMap<>();
        Random random;
        String expected;
        String shown;
        ViewHolder viewHolder;
        ArrayList<Integer> arrowimgs = new ArrayList<>();

        public GridAdapter(Context context, LinkedHashMap<Integer, String> keypair) {
            this.context = context;
            this.keypair = keypair;

            random = new Random();

            // pick a random non-empty cell as the answer
            do {
                // Requires at least one non-empty value, which setQuestion guarantees with a
                // minimum of 3 arrows; without one this loop would never end.
                pos = random.nextInt(keypair.size());
            } while (keypair.values().toArray()[pos].toString().equals(""));

            Log.e("ran", "pos" + pos + "<<<<<<<<<<<" + keypair.size());


        }

        @Override
        public int getCount() {
            // One grid cell per map entry, placeholders included.
            return keypair.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are identified only by position; the click listener compares against pos, not
            // this value.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A recycled view whose tag is not a ViewHolder, such as one re-tagged "empty", is
            // inflated anew instead of being cast.
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                viewHolder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.arrowdirection_griditem, null);
                viewHolder.arrowimgimg = (ImageView) convertView.findViewById(R.id.arrowimg);
                viewHolder.txt = (TextView) convertView.findViewById(R.id.txt);
                viewHolder.rel = (RelativeLayout) convertView.findViewById(R.id.rel);
                viewHolder.lin = (LinearLayout) convertView.findViewById(R.id.lin);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            int min = 0;
            int max = directions.length - 1;
            // Each call for the answer cell may pick a different wrong word, and it re-records
            // rightans_view to the latest view.
            if (position == pos) {
                // the answer cell shows a direction that differs from its arrow
                expected = keypair.values().toArray()[position].toString();

                // Rejection loop: the four words contain expected once, so each try has a
                // three-in-four chance to finish.
                do {
                    int index = random.nextInt(max - min + 1) + min;
                    shown = directions[index];
                } while (expected.equals(shown));
                viewHolder.txt.setText(shown);
                // The click listener and the time-up tick color this view green to reveal the
                // answer.
                rightans_view = viewHolder.rel;
            } else {
                // Other cells show their true direction, or an empty string for placeholders.
                viewHolder.txt.setText(keypair.values().toArray()[position].toString());
            }


            // keys no larger than the map size are placeholder indices, not drawable ids
            if (Integer.parseInt(keypair.keySet().toArray()[position].toString()) > keypair.size()) {
                // For arrow cells the key is the drawable id itself, and each of the cell's views
                // is tagged with the holder.
                viewHolder.arrowimgimg.setImageResource(Integer.parseInt(keypair.keySet().toArray()[position].toString()));
                viewHolder.arrowimgimg.setVisibility(View.VISIBLE);
                viewHolder.lin.setTag(viewHolder);
                viewHolder.rel.setTag(viewHolder);
                viewHolder.txt.setTag(viewHolder);
                viewHolder.arrowimgimg.setTag(viewHolder);
            } else {
                // Placeholder views get the "empty" tag, a hidden icon and a white background.
                viewHolder.lin.setTag("empty");
                viewHolder.rel.setTag("empty");
                viewHolder.txt.setTag("empty");
                viewHolder.arrowimgimg.setTag("empty");
                viewHolder.arrowimgimg.setImageResource(0);
                viewHolder.arrowimgimg.setVisibility(View.INVISIBLE);
                viewHolder.lin.setBackground(getResources().getDrawable(R.drawable.leftvsright_arrowdirection_whiteroundedbtn));
            }

            // Icons are 7% of the screen height tall and 5% wide; on a 2000 px high screen that is
            // 140 by 100 px.
            viewHolder.arrowimgimg.getLayoutParams().height = (int) (height * 0.07);
            viewHolder.arrowimgimg.getLayoutParams().width = (int) (height * 0.05);


            // Word size follows the screen size class: 35 on extra-large, 30 on large, 25
            // otherwise.
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                viewHolder.txt.setTextSize(35);
            } else if ((getResources().getConfiguration().screenLayout & Configuration
                    .SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                viewHolder.txt.setTextSize(30);
            } else {
                viewHolder.txt.setTextSize(25);
            }

            // The font is reapplied to each cell, reused ones included.
            FontChangeCrawler fontChanger = new FontChangeCrawler(context.getAssets(), context.getResources().getString(R.string.font_style));
            ViewGroup parentView = (ViewGroup) convertView;
            fontChanger.replaceFonts(parentView);

            return convertView;
        }

        /**
         * Caches a cell's views so recycled cells skip findViewById; it is also the tag that marks
         * a cell as tappable.
         */
        public class ViewHolder {
            ImageView arrowimgimg;
            TextView txt;
            Button imgbtn;
            RelativeLayout rel;
            LinearLayout lin;
        }
    }

    /**
     * Pauses the game and asks for confirmation: a higher score is saved first, the yes button
     * leaves to the tutorial, and the cancel button resumes the clock and sound.
     */
    @Override
    public void onBackPressed() {

        if (!doubleDialog) {
            stopTimer();

            // Progress is saved before asking, so a higher score is kept even if the player
            // leaves.
            if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {

                editor.putInt(bundle.getString("Category"), score);
                editor.commit();

            }

            final Dialog dialog = new Dialog(LeftvsRight7Activity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setContentView(R.layout.custom_alert_dialog);

            dialog.findViewById(R.id.btnYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(CommonData.getBackground(position));

            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            ViewGroup parentView = dialog.findViewById(android.R.id.content);
            fontChanger.replaceFonts(parentView);


            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    finish();
                    Intent intent = new Intent(LeftvsRight7Activity.this, GameTutorial.class);
                    Bundle extra = getIntent().getExtras();
                    intent.putExtras(extra);
                    startActivity(intent);

                     // Leaving records the game as incomplete, together with the selected category
                     // name.
                     MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });

            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    // Restarts the countdown from the saved time before clearing IsDialogOpen;
                    // focus returning afterwards sees timerRunning and does nothing.
                    startTimer();
                    IsDialogOpen = false;
                    // Resumes the time-up sound only if it had been paused partway.
                    if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying()) {
                        timeup_music.start();
                    }
                }
            });

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The dialog is shown only while the activity is not finishing.
            if (!isFinishing()) {
                dialog.show();
            }
            // Marks a dialog as open so focus and resume events leave the clock stopped.
            IsDialogOpen = true;
            if (timeup_music.isPlaying()) {
                timeup_music.pause();
            }
        }
    }

    /**
     * Returns true only when an active network exists and reports connected; no active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Builds the shared adRequest: a plain request by default, or, when the stored
     * googleads_consent_np flag is true, one carrying the AdMob extra npa = 1, which asks for
     * non-personalized ads. pos 1 then calls Req_AdmobNative.
     */
    void Req_Admob(int pos)
    {

        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extra = new Bundle();
            extra.putString("npa", "1");

            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest
                    .Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extra)
                    .build();
        }

        if (pos == 1) {
            Req_AdmobNative();
        }
    }

    void Req_AdmobNative(){}
}
