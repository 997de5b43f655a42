/*
 * Runs a timed visual memory round: a grid briefly shows a random set of images, then one image is
 * shown alone and the player answers whether it was in the grid. One long CountDownTimer ticking
 * every 30 ms drives both phases. refresh sets up each round, onTick switches from the grid phase
 * to the answer phase and ends the game when the answer window runs out, and onClick scores a
 * right answer or ends the game on a wrong one. Game over saves the per-category high score in
 * SharedPreferences and starts GameScoreActivity. Lifecycle, focus and back-press handlers stop
 * and restart the timer, with dialogDisplayed and doubleDialog deciding when a restart or exit
 * dialog is allowed.
 */
package com.rendanix.games.mental.math.calculate.memory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rendanix.games.mental.math.calculate.Ads_BannerAndNativeBanner;
import com.rendanix.games.mental.math.calculate.CommonData;
import com.rendanix.games.mental.math.calculate.FontChangeCrawler;
import com.rendanix.games.mental.math.calculate.GameScoreActivity;
import com.rendanix.games.mental.math.calculate.GameTutorial;
import com.rendanix.games.mental.math.calculate.HomeFragment;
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
import java.util.Random;

public class Memory7Activity extends Activity implements View.OnClickListener {
    private TextView txtScore,titleTextView;
    private CountDownTimer countDownTimer;
    private Context context;
    /**
     * The grid has one_side_length columns and total_images cells, 4 and 16 here; total_images is
     * computed once at field initialisation, so both must change together.
     */
    private int one_side_length = 4;
    private int total_images = one_side_length * one_side_length;
    private GridView img_gridview;
    private List<Integer> images_list;
    private ProgressBar progressBar;
    /**
     * Total countdown length in ms, about 16.7 hours, so the timer acts as an ongoing 30 ms ticker
     * rather than a game clock; each tick stores the remaining time here and startTimer resumes
     * from it after a stop.
     */
    private long timeLeftInMillisceonds = 60001000L;
    /**
     * Remaining-time value at the start of the current phase; elapsed phase time is timeCounter
     * minus timeLeftInMillisceonds.
     */
    private long timeCounter = 60001000L;
    /**
     * Phase lengths in ms; refresh overwrites both each round from the chosen mode.
     */
    private int timeForQuestionDisplay = 3500;
    private int timeForOptionsDisplay = 4000;
    private int Score = 0;
    boolean timerRunning;
    public static Boolean isActivityChanged = false;
    private SharedPreferences sharedPreferences;
    private final String pref = "MyPref";
    private SharedPreferences.Editor editor;
    /**
     * True while the image grid is showing and false while the true/false options are showing;
     * hideOptions and showOptions are its only setters.
     */
    private boolean canShowOptions;
    private String mode = "";
    private MediaPlayer gameover_music, level_unlocked_music;
    private LinearLayout optionsLayout;
    /**
     * Inclusive minimum and maximum number of images placed in the grid; refresh overwrites both
     * per mode.
     */
    private int[] images_count_range = {5, 6};
    /**
     * wasThere says whether the option image is one of the grid images and so which button is
     * correct; isOptionSelected is set once the player answers, so the timeout does not also
     * highlight the correct button.
     */
    private Boolean wasThere = false, isOptionSelected = false;
    private Random random;
    private int highScore;
    /**
     * While true, onResume and onWindowFocusChanged do not restart the timer.
     */
    private boolean dialogDisplayed;
    int position;
    AdRequest adRequest;
    FrameLayout frameLayout;
    private static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";
    private static final String AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";

    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    /**
     * When true, onBackPressed does nothing; it is set as the answer window closes and cleared by
     * a correct answer or gameOver2.
     */
    boolean doubleDialog;
    /**
     * Tells gameOver2 the game ended by timeout, so it shows the time-up title.
     */
    private boolean timeUp;
    /**
     * Set by gameOver2 so the delayed timeout callback does not run gameOver2 a second time; reset
     * by init and onDestroy.
     */
    private boolean flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory7);
        Bundle extras = getIntent().getExtras();
        // Both extras are required: a null bundle or a non-numeric Category makes this throw.
        // refresh replaces mode with a random one each round, so this value holds only until then.
        mode = extras.getString("level");
        String positionString = extras.getString("Category");
        // position indexes the CommonData backgrounds and the mediumLocks array in gameOver2,
        // while the raw Category string is the SharedPreferences key for the high score.
        position = Integer.parseInt(positionString);
        setTitle("Memorise Image");
        context = this;
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));
        frameLayout = findViewById(R.id.fl_adplaceholder);
        txtScore = findViewById(R.id.txtScore);
        titleTextView = findViewById(R.id.titleTextView);
        txtScore.setText(Score + "");
        sharedPreferences = getSharedPreferences(pref, 0);
        editor = sharedPreferences.edit();

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Order matters: init binds the views and loads the image pool that refresh needs, and
        // refresh sets timeCounter and the grid phase before startTimer begins ticking.
        init();
        refresh();
        startTimer();

        // Masking the screenLayout bits gives the size class; only xlarge and large screens get
        // enlarged text and back button, others keep the layout's sizes.
        int screenSize = getApplicationContext().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            TextView txtTimer = findViewById(R.id.txtTimer);
            // setTextSize with a plain float uses scaled pixels (sp).
            txtTimer.setTextSize(39);
            TextView lblLives = findViewById(R.id.lblLives);
            lblLives.setTextSize(26);
            TextView txtLives = findViewById(R.id.txtLives);
            txtLives.setTextSize(36);
            TextView lblScore = findViewById(R.id.lblScore);
            lblScore.setTextSize(28);
            TextView txtScore = findViewById(R.id.txtScore);
            txtScore.setTextSize(36);
            ImageView imgBack = findViewById(R.id.imgBack);
            // Converts 48 dp to pixels for this display, e.g. 96 px at density 2.0.
            imgBack.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            imgBack.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams reLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            reLp.setMargins(0, 0, 0, (int) 60);


            RelativeLayout.LayoutParams reLp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            reLp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            TextView txtTimer = findViewById(R.id.txtTimer);
            txtTimer.setTextSize(31);
            TextView lblLives = findViewById(R.id.lblLives);
            lblLives.setTextSize(21);
            TextView txtLives = findViewById(R.id.txtLives);
            txtLives.setTextSize(30);
            TextView lblScore = findViewById(R.id.lblScore);
            lblScore.setTextSize(23);
            TextView txtScore = findViewById(R.id.txtScore);
            txtScore.setTextSize(30);
            ImageView imgBack = findViewById(R.id.imgBack);
            imgBack.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            imgBack.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams reLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            reLp.setMargins(0, 0, 0, (int) 45);
        }


        // Runs after setContentView so the content view tree passed to FontChangeCrawler is
        // already populated.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        //initialize ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        // Ad loading is handed to Ads_BannerAndNativeBanner with the ad container views; its
        // lifecycle hooks are forwarded from onResume, onPause and onDestroy.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adsLayout, frameLayout);
    }

    /**
     * Loads the image pool and binds views; called from onCreate and from play again, resetting
     * the per-game flags each time.
     */
    private void init() {
        titleTextView.setText(context.getResources().getString(R.string.memory7_1));
        TypedArray images = getResources().obtainTypedArray(R.array.images);
        Integer[] imgids = new Integer[images.length()];
        wasThere = false;
        dialogDisplayed = false;
        timeUp = false;
        flag = false;
        for (int i = 0; i < imgids.length; i++) {
            // getResourceId returns the default 0 for an entry with no resource reference.
            imgids[i] = images.getResourceId(i, 0);
        }
        // The TypedArray must be recycled after use; the ids were copied out first.
        images.recycle();
        for (int i = 0; i < imgids.length; i++)
            Log.v("%%%%", "Res Id " + i + " is " + Integer.toHexString(imgids[i]));
        // Arrays.asList gives a fixed-size list backed by imgids, so getRemainingImgRes copies it
        // before removing entries.
        images_list = Arrays.asList(imgids);
        sharedPreferences = getSharedPreferences(pref, 0);
        editor = sharedPreferences.edit();
        progressBar = findViewById(R.id.progressBar);
        img_gridview = findViewById(R.id.img_gridview);
        optionsLayout = findViewById(R.id.optionsLayout);
        // Both answer buttons route to this activity's onClick.
        findViewById(R.id.btnTrue).setOnClickListener(this);
        findViewById(R.id.btnFalse).setOnClickListener(this);
    }

    /**
     * Sets up one round: picks a difficulty, resets buttons and phase, chooses the grid images and
     * the single option image. Called at start, after each correct answer and on play again.
     */
    private void refresh() {
        //mode
        List<String> list = new ArrayList<>();
        list.add("easy");
        list.add("medium");
        list.add("hard");
        // After shuffling, index 1 is equally likely to hold any of the three modes, so difficulty
        // is random per round.
        Collections.shuffle(list);
        mode = list.get(1);
        Log.e("mode is - ", "" + mode);
        // Harder modes show more images for longer but leave less time to answer, e.g. hard shows
        // 6 or 7 images for 6000 ms and then allows 1500 ms.
        if (mode.equals("easy")) {
            timeForQuestionDisplay = 4000;
            timeForOptionsDisplay = 2500;
            images_count_range[0] = 3;
            images_count_range[1] = 4;
        } else if (mode.equals("medium")) {
            timeForQuestionDisplay = 5000;
            timeForOptionsDisplay = 2000;
            images_count_range[0] = 4;
            images_count_range[1] = 5;
        } else if (mode.equals("hard")) {
            timeForQuestionDisplay = 6000;
            timeForOptionsDisplay = 1500;
            images_count_range[0] = 6;
            images_count_range[1] = 7;
        }

        // Switches to the grid phase, so onTick times it against timeForQuestionDisplay.
        hideOptions();
        ((TextView) findViewById(R.id.txtScore)).setText(Score + "");
        titleTextView.setText(context.getResources().getString(R.string.memory7_1));
        isOptionSelected = false;
        findViewById(R.id.btnTrue).setClickable(true);
        findViewById(R.id.btnFalse).setClickable(true);
        // getIdentifier looks the drawable up by name at runtime; resetting both backgrounds
        // undoes the correct or wrong highlight from the previous round.
        findViewById(R.id.btnTrue).setBackgroundResource(context.getResources().getIdentifier("main_list_item_bg7", "drawable", context.getPackageName()));
        findViewById(R.id.btnFalse).setBackgroundResource(context.getResources().getIdentifier("main_list_item_bg7", "drawable", context.getPackageName()));
        ((Button) findViewById(R.id.btnTrue)).setTextColor(Color.WHITE);
        ((Button) findViewById(R.id.btnFalse)).setTextColor(Color.WHITE);
        img_gridview.setNumColumns(one_side_length);
        // Marks the start of the grid phase at the current remaining time.
        timeCounter = timeLeftInMillisceonds;
        // Ticks are 30 ms apart, so the bar maximum is the phase length in ticks, e.g. 5000 / 30 =
        // 166 for medium.
        progressBar.setMax(timeForQuestionDisplay / 30);
        // Coin flip for whether the option image comes from the grid; it also fixes which button
        // is correct.
        wasThere = (random = new Random()).nextBoolean();
        List<Integer> images_questioned = new ArrayList<>();
        // Uniform count within the inclusive range: for medium nextInt(5 - 4 + 1) gives 0 or 1,
        // plus 4 gives 4 or 5 images.
        int count = random.nextInt(images_count_range[1] - images_count_range[0] + 1) + images_count_range[0];
        List<Integer> pos = new ArrayList<>();
        int x;
        // Draws distinct pool indices by retrying duplicates; the pool must hold at least count
        // images or the while loop never ends.
        for (int i = 0; i < count; i++) {
            while (pos.contains(x = random.nextInt(images_list.size()))) ;
            pos.add(x);
        }
        // Maps each chosen index to its drawable id in draw order; these fill the first count
        // cells of the -1 list before it is shuffled among the grid cells.
        for (int x1 : pos)
            images_questioned.add(images_list.get(x1));
        //set the empty array
        List<Integer> data = getEmptyArray();
        //assign questioned images to the array
        for (int i = 0; i < images_questioned.size(); i++)
            data.set(i, images_questioned.get(i));
        //shuffle the data list
        Collections.shuffle(data);
        //create the custom adapter
        Memory7Adapter memory6Adapter = new Memory7Adapter(this, data);
        //set the adapter
        img_gridview.setAdapter(memory6Adapter);
        //set the option image
        if (wasThere)//if the image was there
            ((ImageView) findViewById(R.id.imgOption)).setImageResource(images_questioned.get(random.nextInt(images_questioned.size())));
        else {//if the image was not there select from set of remaining images
            // Not-there case: the option comes from pool images outside the grid; if every pool
            // image were in the grid this list would be empty and nextInt(0) would throw.
            List<Integer> remainingImgRes = getRemainingImgRes(images_questioned);
            ((ImageView) findViewById(R.id.imgOption)).setImageResource(remainingImgRes.get(random.nextInt(remainingImgRes.size())));
        }
    }

    /**
     * Returns the pool minus the grid images, shuffled; the caller then picks one at random.
     */
    private List<Integer> getRemainingImgRes(List<Integer> images_questioned) {
        List<Integer> remaining = new ArrayList<>();
        for (int ii : images_list)
            remaining.add(ii);
        // Because ii is an Integer, remove(Object) is chosen and deletes by value; an int here
        // would select remove(int index) instead. Each call removes only the first matching entry.
        for (Integer ii : images_questioned)
            remaining.remove(ii);
        Collections.shuffle(remaining);
        return remaining;
    }

    /**
     * Returns a mutable list of total_images entries, each -1, so refresh can set cells by index.
     */
    private List<Integer> getEmptyArray() {
        List<Integer> data = new ArrayList<>();
        for (int i = 0; i < total_images; i++)
            data.add(-1);
        return data;
    }

    /**
     * Starts a fresh CountDownTimer from the stored remaining time, so a stopped game resumes
     * where it stopped; since timeCounter is unchanged while stopped, paused time is not counted
     * against the current phase.
     */
    public void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 30) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillisceonds = millisUntilFinished;
                // Grid phase: progress fills toward timeForQuestionDisplay, then the options take
                // over.
                if (canShowOptions) {//showing images part
                    progressBar.setMax(timeForQuestionDisplay / 30);
                    //showing images
                    if (timeLeftInMillisceonds < timeCounter - timeForQuestionDisplay) {
                        // Resetting timeCounter here starts the answer window clock at this tick.
                        timeCounter = timeLeftInMillisceonds;
                        showOptions();
                        progressBar.setProgress(timeForQuestionDisplay / 30);

                    } else
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 30);
                } else {//showing options part
                    progressBar.setMax(timeForOptionsDisplay / 30);
                    //showing options

                    if (timeLeftInMillisceonds < timeCounter - timeForOptionsDisplay) {
                        doubleDialog = true;

                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 30);
                        //highlight the correct option
                        if (!isOptionSelected) {
                            // Only when unanswered: both buttons are locked and the correct one,
                            // chosen by wasThere, is highlighted.
                            findViewById(R.id.btnTrue).setClickable(false);
                            findViewById(R.id.btnFalse).setClickable(false);
                            if (wasThere) {
                                findViewById(R.id.btnTrue).setBackgroundResource(context.getResources().getIdentifier("correct_bg_curve", "drawable", context.getPackageName()));
                                ((Button) findViewById(R.id.btnTrue)).setTextColor(Color.BLACK);
                            } else {
                                findViewById(R.id.btnFalse).setBackgroundResource(context.getResources().getIdentifier("correct_bg_curve", "drawable", context.getPackageName()));
                                ((Button) findViewById(R.id.btnFalse)).setTextColor(Color.BLACK);
                            }

                        }
                        // Cancelling from inside onTick stops further ticks; timerRunning is
                        // cleared later by stopTimer in gameOver2.
                        countDownTimer.cancel();
                        //delay for 500ms
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // flag is already true if gameOver2 ran meanwhile, so the
                                // game-over flow runs only once.
                                if (!flag) {
                                    timeUp = true;
                                    gameOver2();
                                }
                            }
                        }, 500);

                    } else {
                        // One tick before the bar is full, e.g. progress 49 of 50 in hard mode
                        // (1500 / 30), back presses are already ignored so no exit dialog opens as
                        // time runs out.
                        if (progressBar.getProgress() == timeForOptionsDisplay / 30 - 1)
                            doubleDialog = true;
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 30);
                    }

                }
            }

            // Empty; with a start of about 16.7 hours, rounds end through onTick or onClick
            // instead.
            @Override
            public void onFinish() {
            }
        }.start();
        // Lets the pause, focus and resume handlers know whether there is a timer to stop or
        // restart.
        timerRunning = true;
    }

    /**
     * Ends the game: stops the timer, saves a new high score, picks an emoji and sound by score
     * tier, prepares a game-over dialog with back, home and play-again actions, and starts
     * GameScoreActivity with the current and stored high score.
     */
    public void gameOver2() {
        doubleDialog = false;
        // flag blocks the delayed timeout callback, dialogDisplayed keeps the resume and focus
        // handlers from restarting the timer, and clearing doubleDialog lets back presses open the
        // exit dialog again.
        flag = true;

        dialogDisplayed = true;
        final Bundle extras = getIntent().getExtras();
        stopTimer();
        countDownTimer.cancel();
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.custom_dialog_gameover);

        TextView txtGameOver = dialog.findViewById(R.id.lblGameOver);
        TextView txtScore = dialog.findViewById(R.id.txtScore);
        TextView txtHighScore = dialog.findViewById(R.id.txtHighScore);
        TextView btnHome = dialog.findViewById(R.id.btnHome);
        TextView btnBack = dialog.findViewById(R.id.btnBack);
        TextView btnPlayAgain = dialog.findViewById(R.id.btnPlayAgain);
        dialog.findViewById(R.id.relHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
        TypedArray easylocks = getResources().obtainTypedArray(R.array.easylocks);
        Integer[] easyLocks = new Integer[easylocks.length()];
        for (int i = 0; i < easyLocks.length; i++) {
            easyLocks[i] = easylocks.getInteger(i, 0);
        }
        easylocks.recycle();
        for (int i = 0; i < easyLocks.length; i++)
            Log.v("%%%%", "EasyLock id " + i + " is " + easyLocks[i]);

        // mediumLocks[position] is the base for the score tiers below, so position must be within
        // this array.
        TypedArray mediumlocks = getResources().obtainTypedArray(R.array.mediumlocks);
        Integer[] mediumLocks = new Integer[mediumlocks.length()];
        for (int i = 0; i < mediumLocks.length; i++) {
            mediumLocks[i] = mediumlocks.getInteger(i, 0);
        }
        mediumlocks.recycle();
        for (int i = 0; i < mediumLocks.length; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumLocks[i]);
        }

        sharedPreferences.getInt(extras.getString("Category"), 0);
        // The high score is kept per Category string; commit writes synchronously, so the value
        // read for the score screen below already includes a new best.
        if (sharedPreferences.getInt(extras.getString("Category"), 0) < Score) {
            editor.putInt(extras.getString("Category"), Score);
            editor.commit();
            highScore = Score;
        } else {
            highScore = sharedPreferences.getInt(extras.getString("Category"), 0);

        }

        //Check level
        if (gameover_music != null) gameover_music.release();
        // Tiers are integer percentages of mediumLocks[position], checked in order so the first
        // threshold the score is below wins; e.g. if that entry were 200 and poor were 25, scores
        // under 50 are poor.
        int gameoverIndex;
        if (Score < (((mediumLocks[position]) * getResources().getInteger(R.integer.poor)) / 100)) {
            TypedArray emoji = getResources().obtainTypedArray(R.array.poor_emoji);
            Integer[] id = new Integer[emoji.length()];
            for (int i = 0; i < id.length; i++) {
                id[i] = emoji.getResourceId(i, 0);
            }
            emoji.recycle();
            Random random = new Random();
            // Picks a random drawable id from the tier's emoji array; the array must be non-empty
            // or nextInt throws.
            gameoverIndex = id[random.nextInt(id.length)];
            // The previous MediaPlayer was released above before this one replaces it.
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (Score < (((mediumLocks[position]) * getResources().getInteger(R.integer.good)) / 100)) {
            TypedArray emoji = getResources().obtainTypedArray(R.array.good_emoji);
            Integer[] id = new Integer[emoji.length()];
            for (int i = 0; i < id.length; i++) {
                id[i] = emoji.getResourceId(i, 0);
            }
            emoji.recycle();
            Random random = new Random();
            gameoverIndex = id[random.nextInt(id.length)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else if (Score < (((mediumLocks[position]) * getResources().getInteger(R.integer.better)) / 100)) {
            TypedArray emoji = getResources().obtainTypedArray(R.array.better_emoji);
            Integer[] id = new Integer[emoji.length()];
            for (int i = 0; i < id.length; i++) {
                id[i] = emoji.getResourceId(i, 0);
            }
            emoji.recycle();
            Random random = new Random();
            gameoverIndex = id[random.nextInt(id.length)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else {
            TypedArray emoji = getResources().obtainTypedArray(R.array.best_emoji);
            Integer[] id = new Integer[emoji.length()];
            for (int i = 0; i < id.length; i++) {
                id[i] = emoji.getResourceId(i, 0);
            }
            emoji.recycle();
            Random random = new Random();
            gameoverIndex = id[random.nextInt(id.length)];
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);

        }
        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(gameoverIndex);
        gameover_music.start();
        // timeUp is set only by the timeout path, so a wrong answer keeps the layout's default
        // title; it is cleared for the next game.
        if (timeUp) {
            timeUp = false;
            txtGameOver.setText(getResources().getString(R.string.time_up));
            txtScore.setText(getResources().getString(R.string.Score) + "" + Score);
            txtHighScore.setText(getResources().getString(R.string.highScoretext) + highScore);
        } else {
            txtScore.setText(getResources().getString(R.string.Score) + "" + Score);
            txtHighScore.setText(getResources().getString(R.string.highScoretext) + " " + highScore);
        }
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves this game for GameTutorial, passing along the same extras this
                // activity was started with.
                finish();
                dialog.cancel();
                Intent intent = new Intent(Memory7Activity.this, GameTutorial.class);
                intent.putExtras(Memory7Activity.this.getIntent().getExtras());
                startActivity(intent);
            }
        });
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home closes the dialog and finishes this activity without starting another
                // screen.
                dialog.cancel();
                finish();
            }
        });
        btnPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play again resets the score and rebuilds the round in the same order as
                // onCreate: init, refresh, startTimer; init also clears dialogDisplayed and flag.
                Score = 0;
                // The qualified name is needed because the local txtScore shadows the field here.
                Memory7Activity.this.txtScore.setText(Score + "");
                init();
                refresh();
                startTimer();
                dialog.cancel();
            }
        });

        // The dialog can only be left through its buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // GameScoreActivity receives the score and the stored high score, which the commit above
        // has already updated if beaten.
        Intent intent = new Intent(this, GameScoreActivity.class);
        Log.e("Mental Activity 7", "Score " + Score);
        intent.putExtra("currentscore", Score);
        intent.putExtra("highscore", sharedPreferences.getInt(extras.getString("Category"), 0));
        startActivity(intent);
    }

    /**
     * A game-over flow using AlertDialog: saves a higher score, shows score and best, and either
     * relaunches this activity or finishes and starts HomeFragment.
     */
    private void gameOver() {
        countDownTimer.cancel();
        Bundle extras = getIntent().getExtras();
        if (sharedPreferences.getInt(extras.getString("Category"), 0) < Score) {
            editor.putInt(extras.getString("Category"), Score);
            editor.commit();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your Score: " + Score + "\n" + "Highest Score: " + sharedPreferences.getInt(extras.getString("Category"), Score));
        builder.setCancelable(false);
        builder.setPositiveButton("Play Again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Play Again finishes and relaunches this activity with the same extras, giving a
                // fresh instance with its own state.
                finish();
                Intent intent = new Intent(Memory7Activity.this, Memory7Activity.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Back", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                Intent intent = new Intent(Memory7Activity.this, HomeFragment.class);
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * Switches to the answer phase: hides the grid, shows the true/false options and tells onTick
     * to time the answer window.
     */
    private void showOptions() {
        //title
        titleTextView.setText(context.getResources().getString(R.string.memory7_2));
        img_gridview.setVisibility(View.INVISIBLE);
        optionsLayout.setVisibility(View.VISIBLE);
        canShowOptions = false;
    }

    /**
     * INVISIBLE keeps both views' space in the layout, so the screen does not shift between
     * phases.
     */
    private void hideOptions() {
        img_gridview.setVisibility(View.VISIBLE);
        optionsLayout.setVisibility(View.INVISIBLE);
        canShowOptions = true;
    }

    /**
     * Cancels ticking but keeps timeLeftInMillisceonds, which startTimer resumes from.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    private void updateTimer() {
        long timeLeftInMiliseconds = timeLeftInMillisceonds;

        // The cast applies before the division; e.g. 125000 ms gives 2 minutes and 5 seconds.
        int minutes = (int) timeLeftInMiliseconds / 60000;
        int seconds = (int) timeLeftInMiliseconds % 60000 / 1000;

        String timeLeftText = "";
        timeLeftText = "" + minutes;
        timeLeftText += ":";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus, e.g. to a dialog, stops the round; regaining it resumes only if no game
        // dialog is open, since those dialogs handle the restart themselves.
        if (!hasFocus) {
            Log.e("AAAA  ", "hasFocus " + hasFocus);
            if (timerRunning)
                stopTimer();
        } else if (!timerRunning && !dialogDisplayed)
            startTimer();

    }

    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        // Same guard as the focus handler: a stopped round resumes unless a game dialog is
        // showing.
        if (!timerRunning && !dialogDisplayed) {
            startTimer();
        }
        // Static flag shared across instances; cleared each time this screen resumes.
        isActivityChanged = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        ads_bannerAndNativeBanner.adsOnPause();
        // Stops ticking so the phase clocks do not advance while the activity is in the
        // background.
        if (timerRunning)
            stopTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ads_bannerAndNativeBanner.adsOnDestroy();
        if (timerRunning)
            stopTimer();
        // Releases the game-over player and resets timeUp and flag with it.
        if (gameover_music != null) gameover_music.release();

        timeUp = false;
        flag = false;
    }

    /**
     * Does not call super, so back never closes the activity directly; it opens an exit
     * confirmation unless doubleDialog says the answer window is closing or over.
     */
    @Override
    public void onBackPressed() {
        if (!doubleDialog) {


            // Keeps the focus and resume handlers from restarting the timer while this dialog is
            // up.
            dialogDisplayed = true;
            final Bundle bundle = getIntent().getExtras();
            stopTimer();
            // custom dialog
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setContentView(R.layout.custom_alert_dialog);
            TextView btnYes = dialog.findViewById(R.id.btnYes);
            TextView btnCancel = dialog.findViewById(R.id.btnCancel);
            dialog.findViewById(R.id.relYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.relCancel).setBackgroundResource(CommonData.getBackground(position));
            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaving mid-game still saves the score if it beats the stored best.
                    if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
                        editor.putInt(bundle.getString("Category"), Score);
                        editor.commit();
                        highScore = Score;
                    } else
                        highScore = sharedPreferences.getInt(bundle.getString("Category"), 0);
                    finish();
                    dialog.cancel();

                    Intent intent = new Intent(Memory7Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    // Reports the game as incompleted, using the CategorySelected extra as the
                    // label.
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel clears dialogDisplayed and resumes from the saved remaining time.
                    dialogDisplayed = false;
                    startTimer();
                    dialog.cancel();
                }
            });

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Handles the answer buttons: the right button is btnTrue when wasThere and btnFalse
     * otherwise.
     */
    @Override
    public void onClick(View v) {
        if ((wasThere && v.getId() == R.id.btnTrue) || (!wasThere && v.getId() == R.id.btnFalse)) {
            doubleDialog = false;
            // A correct answer adds 10; both buttons are locked and the clock stopped so the
            // answer-window timeout cannot fire.
            Score += 10;
            v.setBackgroundResource(context.getResources().getIdentifier("correct_bg_curve", "drawable", context.getPackageName()));
            ((Button) v).setTextColor(Color.BLACK);
            findViewById(R.id.btnFalse).setClickable(false);
            findViewById(R.id.btnTrue).setClickable(false);
            isOptionSelected = true;
            countDownTimer.cancel();
            //start next
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!dialogDisplayed)
                        startTimer();
                    refresh();
                }
            }, 500);

        } else { //wrong
            // A wrong answer marks the pressed button, locks both, stops the clock and opens the
            // game-over flow after 500 ms with timeUp still false.
            isOptionSelected = true;
            v.setBackgroundResource(context.getResources().getIdentifier("wrong_bg_curve", "drawable", context.getPackageName()));
            ((Button) v).setTextColor(Color.WHITE);
            findViewById(R.id.btnFalse).setClickable(false);
            findViewById(R.id.btnTrue).setClickable(false);
            countDownTimer.cancel();
            //play gameover
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameOver2();
                }
            }, 500);
        }
    }

    /**
     * Returns false when there is no active network; otherwise reports whether that network is
     * connected.
     */
    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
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

    void Req_Admob(int a) {


        // When the stored consent flag googleads_consent_np is true, the npa=1 extra asks AdMob
        // for non-personalised ads; otherwise a plain request is built.
        boolean cnp = sharedPreferences.getBoolean("googleads_consent_np", false);
        if (!cnp) {
             adRequest = new AdRequest.Builder()
                    .build();
            Log.e("AAAAAAAA", "ADS********************_P");

        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");

             adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }


        // Passing 1 also calls Req_AdmobNative after the request is built.
        if (a == 1) Req_AdmobNative();
    }

    void Req_AdmobNative(){
    }

}
