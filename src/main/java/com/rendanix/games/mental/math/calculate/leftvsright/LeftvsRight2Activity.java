/*
 * Runs a timed shape-matching round: each question shows a grid of different shapes with captions,
 * and the player presses the correct button when the captions name exactly the shapes on screen,
 * or the wrong button when one caption has been swapped for a shape that is not shown. setQuestion
 * picks a random difficulty, fills parallel image and name lists, and builds a new GridAdapter.
 * The adapter's constructor decides, through the shared condition field, whether a caption is
 * swapped. The button handlers and progress_end read condition to award 10 points or call
 * gameOver. One CountDownTimer, driven by startTimer and stopTimer and guarded by timerRunning and
 * IsDialogOpen, limits each question to timeForNumberDisplay milliseconds. gameOver stores the
 * high score under the Category extra, picks an emoji and a sound from the score, and opens
 * GameScoreActivity.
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
import android.widget.BaseAdapter;
import android.widget.Button;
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
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class LeftvsRight2Activity extends AppCompatActivity {
    private final static String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/AAAAAAAAAA";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/BBBBBBBBBB";
    GridView gridView;
    GridAdapter gridAdapter;
    ArrayList<String> imagenamearray;
    ArrayList<Integer> imagearray;
    Random random;
    /**
     * position is the Category extra parsed as an int; it selects background resources and indexes
     * the lock arrays in gameOver.
     */
    int no_of_shapes, position;
    Button correct, wrong;
    DisplayMetrics displayMetrics;
    int width, height;
    /**
     * Holds 0 or 1 and is set by each new GridAdapter. With 1, one caption names a shape that is
     * absent from the grid, so wrong is the right answer; with 0, correct is the right answer.
     */
    int condition;
    TextView countdownText;
    TextView scorecount;
    AdRequest adRequest;
    /**
     * Parallel to imageName, entry for entry: both hold 85 entries in the same shape order, so
     * imageName[pos] is the shape name of images[pos].
     */
    Integer images[] = new Integer[]{R.drawable.leftvsright_circle_blue, R.drawable.leftvsright_circle_cyan,
            R.drawable.leftvsright_circle_green, R.drawable.leftvsright_circle_orange, R.drawable.leftvsright_circle_pink,
            R.drawable.leftvsright_circle_purple, R.drawable.leftvsright_circle_red, R.drawable.leftvsright_circle_teal,
            R.drawable.leftvsright_circle_yellow, R.drawable.leftvsright_diamond_blue, R.drawable.leftvsright_diamond_cyan,
            R.drawable.leftvsright_diamond_green, R.drawable.leftvsright_diamond_orange, R.drawable.leftvsright_diamond_pink,
            R.drawable.leftvsright_diamond_purple, R.drawable.leftvsright_diamond_red, R.drawable.leftvsright_diamond_teal,
            R.drawable.leftvsright_diamond_yellow, R.drawable.leftvsright_flower_blue, R.drawable.leftvsright_flower_green,
            R.drawable.leftvsright_flower_orange, R.drawable.leftvsright_flower_pink, R.drawable.leftvsright_flower_red,
            R.drawable.leftvsright_flower_skyblue, R.drawable.leftvsright_flower_violet, R.drawable.leftvsright_heart_blue,
            R.drawable.leftvsright_heart_cyan, R.drawable.leftvsright_heart_green, R.drawable.leftvsright_heart_orange,
            R.drawable.leftvsright_heart_pink, R.drawable.leftvsright_heart_purple, R.drawable.leftvsright_heart_red,
            R.drawable.leftvsright_heart_teal, R.drawable.leftvsright_heart_yellow, R.drawable.leftvsright_hexagon_blue,
            R.drawable.leftvsright_hexagon_cyan, R.drawable.leftvsright_hexagon_green, R.drawable.leftvsright_hexagon_orange,
            R.drawable.leftvsright_hexagon_pink, R.drawable.leftvsright_hexagon_purple, R.drawable.leftvsright_hexagon_red,
            R.drawable.leftvsright_hexagon_teal, R.drawable.leftvsright_hexagon_yellow, R.drawable.leftvsright_octagon_blue,
            R.drawable.leftvsright_octagon_cyan, R.drawable.leftvsright_octagon_green, R.drawable.leftvsright_octagon_orange,
            R.drawable.leftvsright_octagon_pink, R.drawable.leftvsright_octagon_purple, R.drawable.leftvsright_octagon_red,
            R.drawable.leftvsright_octagon_teal, R.drawable.leftvsright_octagon_yellow, R.drawable.leftvsright_square_blue,
            R.drawable.leftvsright_square_cyan, R.drawable.leftvsright_square_green, R.drawable.leftvsright_square_orange,
            R.drawable.leftvsright_square_pink, R.drawable.leftvsright_square_purple, R.drawable.leftvsright_square_red,
            R.drawable.leftvsright_square_teal, R.drawable.leftvsright_square_yellow, R.drawable.leftvsright_shield_blue,
            R.drawable.leftvsright_shield_darkblue, R.drawable.leftvsright_shield_green, R.drawable.leftvsright_shield_orange,
            R.drawable.leftvsright_shield_pink, R.drawable.leftvsright_shield_red, R.drawable.leftvsright_shield_yellow,
            R.drawable.leftvsright_star_blue, R.drawable.leftvsright_star_cyan, R.drawable.leftvsright_star_green,
            R.drawable.leftvsright_star_orange, R.drawable.leftvsright_star_pink, R.drawable.leftvsright_star_purple,
            R.drawable.leftvsright_star_red, R.drawable.leftvsright_star_teal, R.drawable.leftvsright_star_yellow,
            R.drawable.leftvsright_udtri_darkblue, R.drawable.leftvsright_udtri_green, R.drawable.leftvsright_udtri_orange,
            R.drawable.leftvsright_udtri_pink, R.drawable.leftvsright_udtri_purple, R.drawable.leftvsright_udtri_red,
            R.drawable.leftvsright_udtri_skyblue, R.drawable.leftvsright_ud_triangle};

    private Bundle bundle;
    /**
     * The shape counts each level can draw from. setQuestion picks one at random, so easy shows 2
     * or 4 shapes and hard shows 6 or 8.
     */
    Integer easy_noofshapes[] = new Integer[]{2, 4};
    Integer medium_noofshapes[] = new Integer[]{4, 6};
    Integer hard_noofshapes[] = new Integer[]{6, 8};

    /**
     * Ten distinct names in all. setQuestion never repeats a name within one grid, so a grid holds
     * at most 10 shapes, and the hard maximum of 8 always leaves at least 2 unused names for the
     * swapped caption.
     */
    String imageName[] = new String[]{"Circle", "Circle", "Circle", "Circle", "Circle", "Circle", "Circle", "Circle", "Circle",
            "Diamond", "Diamond", "Diamond", "Diamond", "Diamond", "Diamond", "Diamond", "Diamond", "Diamond",
            "Flower", "Flower", "Flower", "Flower", "Flower", "Flower", "Flower",
            "Heart", "Heart", "Heart", "Heart", "Heart", "Heart", "Heart", "Heart", "Heart",
            "Hexagon", "Hexagon", "Hexagon", "Hexagon", "Hexagon", "Hexagon", "Hexagon", "Hexagon", "Hexagon",
            "Octagon", "Octagon", "Octagon", "Octagon", "Octagon", "Octagon", "Octagon", "Octagon", "Octagon",
            "Square", "Square", "Square", "Square", "Square", "Square", "Square", "Square", "Square",
            "Shield", "Shield", "Shield", "Shield", "Shield", "Shield", "Shield",
            "Star", "Star", "Star", "Star", "Star", "Star", "Star", "Star", "Star",
            "Triangle", "Triangle", "Triangle", "Triangle", "Triangle", "Triangle", "Triangle", "Triangle"};
    /**
     * Set to true by gameOver, so the delayed check in progress_end does not run gameOver a second
     * time.
     */
    Boolean flag = false;
    // Countdown Timer
    private CountDownTimer countDownTimer;
    /**
     * Time left on the one long countdown; it is kept across pauses so a restarted timer continues
     * where it stopped. The start value is far longer than any question, so questions end through
     * progress_end rather than onFinish.
     */
    private long timeLeftInMillisceonds = 60001000;
    /**
     * Value of timeLeftInMillisceonds when the current question began; the question's elapsed time
     * is timeCounter minus timeLeftInMillisceonds.
     */
    private long timeCounter = 60001000;
    private ProgressBar progressBar;
    /**
     * Per-question limit in milliseconds; init replaces the 3000 with 10000 before the first
     * question starts.
     */
    private int timeForNumberDisplay = 3000;
    /**
     * Keeps the lifecycle callbacks and the quit dialog from starting a second CountDownTimer
     * while one is already running.
     */
    boolean timerRunning;
    private MediaPlayer gameover_music, level_unlocked_music;
    /**
     * IsDialogOpen blocks automatic timer restarts while a dialog is up; doubleDialog becomes true
     * in a question's last second and at time-up, and onBackPressed then does nothing.
     */
    private boolean IsDialogOpen = false, timeUp = false, doubleDialog = false;
    private SharedPreferences.Editor editor;
    /**
     * Starts as the level extra, but setQuestion replaces it with a random level on every
     * question; getView reads it for the caption text size.
     */
    private String level = "";
    private int score = 0;
    private final String pref = "MyPref";
    private SharedPreferences sharedPreferences;
    Boolean isclickable = true, isshowing = false;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views and screen size are read first, because init, setQuestion and the later height
        // settings all use height, correct, wrong and progressBar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leftvs_right2);

        gridView = findViewById(R.id.grid);

        correct = findViewById(R.id.btncorrect);
        wrong = findViewById(R.id.btnwrong);

        displayMetrics = new DisplayMetrics();
        // heightPixels is the basis for the progress bar, button and grid-image heights below.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        //score
        scorecount = findViewById(R.id.txtScore);
        scorecount.setText(String.valueOf(score));

        //progress
        progressBar = findViewById(R.id.progressBar);
        ViewGroup.LayoutParams params = progressBar.getLayoutParams();
        // Progress bar height is 2% of screen height, e.g. 38 px on a 1920 px display.
        params.height = (int) (height * 0.02);

        bundle = getIntent().getExtras();
        // The intent must carry extras: bundle is read here without a null check and reused in
        // gameOver and onBackPressed for the Category key.
        level = bundle.getString("level");

        // The Category extra must be a decimal integer string, or parseInt throws and the activity
        // fails to start.
        position = Integer.parseInt(bundle.getString("Category"));
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));

        // Consuming ACTION_MOVE keeps the grid from scrolling under a drag; taps and other events
        // still pass through.
        gridView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });

        // init must come before setQuestion: it sets timeForNumberDisplay to 10000 and loads
        // sharedPreferences, and setQuestion starts the timer with that limit.
        init();

        // The first question starts the CountDownTimer here, so countDownTimer is non-null before
        // any stopTimer call from clicks, pause or back.
        setQuestion();

        new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style))
                .replaceFonts((ViewGroup) findViewById(android.R.id.content));

        // The completion callback is empty, so loading continues at once without waiting for ad
        // initialization.
        MobileAds.initialize(LeftvsRight2Activity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        // The shared helper loads both banner and native ads into these two containers; onResume,
        // onPause and onDestroy forward to it.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adsLayout, fl_adplaceholder);

        // These run after init, so on screens below large the 7% button heights set in init are
        // replaced by 6%.
        ViewGroup.LayoutParams params_correct = correct.getLayoutParams();
        params_correct.height = (int) (height * 0.06);
        ViewGroup.LayoutParams params_wrong = wrong.getLayoutParams();
        params_wrong.height = (int) (height * 0.06);

        // Handles the claim that every caption matches. The timer stops and both buttons are
        // disabled at once, so a second tap or the time-up path cannot act on the same question
        // during the 500 ms feedback delay.
        correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopTimer();
                correct.setEnabled(false);
                wrong.setEnabled(false);
                // A swapped caption exists, so this answer is wrong: the button turns red and the
                // game ends half a second later.
                if (condition == 1) {
                    correct.setBackgroundColor(LeftvsRight2Activity.this.getResources().getColor(R.color.red));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gameOver();
                        }
                    }, 500);
                } else {
                    // No caption was swapped: 10 points are added and the next question is built
                    // after 500 ms; setQuestion re-enables the buttons and restarts the timer.
                    correct.setBackgroundColor(LeftvsRight2Activity.this.getResources().getColor(R.color.green));
                    score = score + 10;
                    scorecount.setText(String.valueOf(score));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setQuestion();
                        }
                    }, 500);

                }
            }
        });
        // Mirror of the correct handler: it scores when condition is 1 and ends the game when it
        // is 0.
        wrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopTimer();
                correct.setEnabled(false);
                wrong.setEnabled(false);
                if (condition == 1) {
                    wrong.setBackgroundColor(LeftvsRight2Activity.this.getResources().getColor(R.color.green));
                    score = score + 10;
                    scorecount.setText(String.valueOf(score));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setQuestion();
                        }
                    }, 500);
                } else {
                    wrong.setBackgroundColor(LeftvsRight2Activity.this.getResources().getColor(R.color.red));

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gameOver();
                        }
                    }, 500);

                }
            }
        });


    }

    /**
     * Builds one question. It picks a level, resets the per-question timer baseline, restarts the
     * timer, resets both buttons, draws distinct shapes, and installs a new adapter, whose
     * constructor sets condition for this question.
     */
    public void setQuestion() {

        List<String> list = new ArrayList<String>();
        list.add("easy");
        list.add("medium");
        list.add("hard");
        // Shuffling the three levels and taking the middle entry gives each of them an equal
        // chance, independent of the level extra.
        Collections.shuffle(list);
        level = list.get(1);

        Log.e("mode is - ", "" + level);


        if (level.equals("easy")) {
        } else if (level.equals("medium")) {
        } else if (level.equals("hard")) {

        }

        progressBar.setMax(timeForNumberDisplay / 1000);
        // Setting the baseline to the current remaining time makes the elapsed time start at zero;
        // e.g. with 59990000 ms left, the question times out once less than 59980000 ms remain.
        timeCounter = timeLeftInMillisceonds;


        progressBar.setMax(timeForNumberDisplay / 1000);

        // With the quit dialog open, Cancel starts the timer instead.
        if (!timerRunning && !IsDialogOpen) {
            startTimer();
        }
        // The answer handlers disabled and recoloured both buttons, so each new question restores
        // them.
        correct.setEnabled(true);
        wrong.setEnabled(true);
        correct.setBackgroundColor(getResources().getColor(R.color.leftvsright_game2_color));
        wrong.setBackgroundColor(getResources().getColor(R.color.leftvsright_game2_color));

        // imagearray and imagenamearray are replaced, not cleared, because the old adapter still
        // holds references to the previous lists.
        random = new Random();
        imagearray = new ArrayList<>();
        imagenamearray = new ArrayList<>();

        if (level.equals("easy")) {
            no_of_shapes = easy_noofshapes[random.nextInt(easy_noofshapes.length)];
            do {
                int pos = random.nextInt(images.length);
                // A pick is kept only if neither the drawable nor its shape name is present yet,
                // so each shape appears at most once, whatever its colour. Duplicates are skipped
                // and the loop draws again until the chosen count is reached.
                if (!imagearray.contains(images[pos]) && !imagenamearray.contains(imageName[pos])) {
                    imagearray.add(images[pos]);
                    imagenamearray.add(imageName[pos]);
                }
            } while (imagearray.size() != no_of_shapes);
            // Easy grids use two columns: 2 shapes fill one row and 4 shapes fill two.
            gridView.setNumColumns(2);
        } else if (level.equals("medium")) {
            no_of_shapes = medium_noofshapes[random.nextInt(medium_noofshapes.length)];
            do {
                int pos = random.nextInt(images.length);
                if (!imagearray.contains(images[pos]) && !imagenamearray.contains(imageName[pos])) {
                    imagearray.add(images[pos]);
                    imagenamearray.add(imageName[pos]);
                }
            } while (imagearray.size() != no_of_shapes);
            // Medium uses two columns for 4 shapes (2×2) and three for 6 (2×3).
            if (no_of_shapes == 4) {
                gridView.setNumColumns(2);
            } else {
                gridView.setNumColumns(3);
            }
        } else if (level.equals("hard")) {
            // Hard always uses three columns, giving 2 rows for 6 shapes and 3 rows (the last
            // partly filled) for 8.
            no_of_shapes = hard_noofshapes[random.nextInt(hard_noofshapes.length)];
            do {
                int pos = random.nextInt(images.length);
                if (!imagearray.contains(images[pos]) && !imagenamearray.contains(imageName[pos])) {
                    imagearray.add(images[pos]);
                    imagenamearray.add(imageName[pos]);
                }
            } while (imagearray.size() != no_of_shapes);
            gridView.setNumColumns(3);
        }
        // Only the captions are shuffled, so a caption's position need not match its image. The
        // question is whether the set of captions names the shapes shown, not which cell holds
        // which.
        Collections.shuffle(imagenamearray);

        // A new adapter is required per question, because the constructor is what draws condition
        // and the swapped cell.
        gridAdapter = new GridAdapter(LeftvsRight2Activity.this, imagenamearray, imagearray);
        gridView.setAdapter(gridAdapter);

    }

    /**
     * Supplies one image-and-caption cell per drawn shape. It also decides whether the question
     * has a swapped caption and which cell shows it.
     */
    public class GridAdapter extends BaseAdapter {
        Context context;
        ArrayList<String> txtarray;
        ArrayList<Integer> imagesarray;
        /**
         * -1 means no cell is swapped; otherwise it is the index whose caption getView replaces.
         */
        int randomposition = -1;

        public GridAdapter(Context context, ArrayList<String> txtarray, ArrayList<Integer> imagesarray) {
            this.context = context;
            this.txtarray = txtarray;
            this.imagesarray = imagesarray;

            random = new Random();
            // This writes the activity's condition field, which the button handlers and
            // progress_end read later. It also replaces the activity's random field.
            condition = random.nextInt(2);
            if (condition == 1) {
                // The swapped cell is any index from 0 to size − 1, e.g. 0–3 for a 4-shape grid.
                randomposition = random.nextInt(imagesarray.size());
            }
        }

        @Override
        public int getCount() {
            // The cell count follows the image list; the caption list has the same length because
            // setQuestion adds to both together.
            return imagesarray.size();
        }

        @Override
        public Object getItem(int i) {
            // Items are identified only by position; no adapter data is returned.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * One holder field is shared by all getView calls and is reassigned on each call before
         * use.
         */
        ViewHolder viewHolder;

        public class ViewHolder {
            TextView txt;
            ImageView img;
        }

        /**
         * Inflates or reuses a cell and fills its caption and image. It then sizes the image from
         * the screen height and the column count, and sets the text size by screen class.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled view already carries its holder as a tag, so lookups by id happen only
            // once per inflated view.
            if (view == null) {
                viewHolder = new ViewHolder();
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.shapesandtext_griditem, null);
                viewHolder.txt = view.findViewById(R.id.txt);
                viewHolder.img = view.findViewById(R.id.img);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }


            // The replacement name is drawn afresh on every getView call for this cell. The loop
            // rejects any name already among the grid's captions, so the chosen name is always a
            // shape that is not shown.
            if (randomposition == i) {
                // Pick a shape name that is not shown anywhere in the grid
                String str;
                do {
                    str = imageName[random.nextInt(imageName.length)];
                    Log.e("Error", "" + str);
                } while (txtarray.contains(str));
                viewHolder.txt.setText(str);

            } else {
                viewHolder.txt.setText(txtarray.get(i));
            }


            // Images stay in draw order, while captions were shuffled separately in setQuestion.
            viewHolder.img.setImageResource(imagesarray.get(i));

            ViewGroup.LayoutParams params = viewHolder.img.getLayoutParams();
            // Image height is 65% of the screen divided by the column count, e.g. 1920 × 0.65 / 3
            // = 416 px for a three-column grid.
            params.height = (int) (height * 0.65 / gridView.getNumColumns());

            // Extra-large screens use 22 sp and large screens 20 sp. Smaller screens use 18 sp on
            // easy and 14 sp otherwise, since easy grids have only two columns and wider cells.
            if ((LeftvsRight2Activity.this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                viewHolder.txt.setTextSize(22);
            } else if ((LeftvsRight2Activity.this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                viewHolder.txt.setTextSize(20);
            } else {
                if (level.equals("easy")) {
                    viewHolder.txt.setTextSize(18);
                } else {
                    viewHolder.txt.setTextSize(14);
                }
            }

            // The font is applied to each cell as it is bound, because inflated cells do not pass
            // through the activity-wide font replacement done in onCreate.
            new FontChangeCrawler(context.getAssets(), context.getResources().getString(R.string.font_style))
                    .replaceFonts((ViewGroup) view);
            return view;
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected; no active
     * network means null and false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    void Req_AdmobNative() {
    }


    /**
     * Pauses the countdown when the window loses focus, e.g. under a system dialog, and resumes it
     * on regaining focus unless one of this activity's dialogs is open.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            if (timerRunning) {
                stopTimer();
            }
        } else if (!timerRunning && !IsDialogOpen) {
            // timerRunning prevents starting a second timer when focus returns while the timer is
            // already running.
            startTimer();
        }
    }

    /**
     * Builds the ad request, honouring the stored non-personalised ads consent flag.
     */
    void Req_Admob(int ad_test) {
        // The flag defaults to false when never stored, giving a plain request.
        boolean googleads_consent_npa = sharedPreferences.getBoolean("googleads_consent_np", false);
        if (!googleads_consent_npa) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            // Passing npa = 1 in the AdMob network extras requests non-personalised ads.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }

        if (ad_test == 1) {
            Req_AdmobNative();
        }
    }

    /**
     * Loads preferences, sets the per-question time limit and scales the header, ad area and
     * buttons by screen size class. It also routes the back arrow to onBackPressed.
     */
    private void init() {
        // Same preference file as the pref field; gameOver and onBackPressed read and write high
        // scores through sharedPreferences and editor.
        sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        countdownText = findViewById(R.id.txtTimer);
        progressBar = findViewById(R.id.progressBar);

        // Each question allows 10 seconds, so the progress bar runs from 0 to 10.
        timeForNumberDisplay = 10000;

        // Extra-large screens get larger header text, a 55 dp back icon, a 160 dp ad area pinned
        // to the bottom, and 32 sp button text.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(42);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(36);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(25);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(42);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, this
                    .getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, this
                    .getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 60);

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, this
                    .getResources().getDisplayMetrics()));
            params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The ad area's height is fixed in dp and it stays aligned to the parent's bottom
            // edge.
            findViewById(R.id.adds).setLayoutParams(params2);

            correct.setTextSize(32);
            wrong.setTextSize(32);
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(38);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(30);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(22);

            ((TextView) findViewById(R.id.txtScore)).setTextSize(38);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, this
                    .getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, this
                    .getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 45);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, this
                    .getResources().getDisplayMetrics()));
            params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(params2);

            correct.setTextSize(25);
            wrong.setTextSize(25);
        } else {

            // Screens below large get 15 sp button text and 7% button heights here, before
            // onCreate applies its own heights.
            correct.setTextSize(15);
            wrong.setTextSize(15);
            ViewGroup.LayoutParams params_correct = correct.getLayoutParams();
            params_correct.height = (int) (height * 0.07);
            ViewGroup.LayoutParams params_wrong = wrong.getLayoutParams();
            params_wrong.height = (int) (height * 0.07);
        }

        // The on-screen back arrow goes through the same path as the system back key, including
        // the doubleDialog check.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Ends a question whose time ran out. It highlights the button that would have been right,
     * then ends the game after one second.
     */
    private void progress_end() {
        stopTimer();
        // timeUp makes gameOver show the time-up title instead of the default one.
        timeUp = true;
        correct.setEnabled(false);
        wrong.setEnabled(false);
        isclickable = false;

        // With a swapped caption the right answer was wrong, otherwise correct; that button is
        // shown in green.
        if (condition == 1) {
            wrong.setBackgroundColor(getResources().getColor(R.color.green));

        } else {
            correct.setBackgroundColor(getResources().getColor(R.color.green));
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If gameOver has already run, flag is true and the delayed call is skipped.
                if (!flag) {
                    gameOver();
                }
            }
        }, 1000);
    }

    /**
     * Starts a fresh CountDownTimer from the saved remaining time, ticking every 500 ms. Callers
     * check timerRunning first, so at most one timer runs.
     */
    private void startTimer() {
        // Starting from timeLeftInMillisceonds rather than a fixed value is what lets a paused
        // question continue with its elapsed time intact.
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillisceonds = millisUntilFinished;

                // The limit has passed once remaining time drops below baseline − limit; e.g. with
                // baseline 60001000 and limit 10000, any tick below 59991000 ends the question.
                if (timeLeftInMillisceonds < timeCounter - timeForNumberDisplay) {

                    // Progress is the elapsed whole seconds, e.g. 3200 ms elapsed shows 3 of 10.
                    progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);
                    doubleDialog = true;
                    progress_end();

                } else {
                    // Once progress reaches max − 1 (9 of 10), doubleDialog blocks the quit dialog
                    // for the final second, so it cannot open just before the time-up sequence.
                    if (progressBar.getProgress() == (timeForNumberDisplay / 1000) - 1) {
                        doubleDialog = true;
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);
                    } else {
                        doubleDialog = false;
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds) / 1000);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Reached only if the long countdown runs out entirely, which ends the game
                // directly.
                gameOver();
            }
        }.start();

        // Set after start(), so every caller's timerRunning check sees the running state.
        timerRunning = true;
    }

    /**
     * Ends the game. It saves a new high score, rates the score against the category's lock value,
     * and prepares the game-over dialog and sound. It then opens GameScoreActivity and marks a
     * dialog as open so the timer is not restarted.
     */
    private void gameOver() {
        // Clearing doubleDialog lets back presses reach onBackPressed again; flag stops a pending
        // progress_end from calling this again.
        doubleDialog = false;
        flag = true;
        stopTimer();


        // Each lock array is read as integers, and 0 is used for any entry that is missing or not
        // an integer.
        TypedArray easylocks = getResources().obtainTypedArray(R.array.easylocks);
        int N = easylocks.length();
        Integer easylocksid[] = new Integer[N];
        for (int i = 0; i < N; i++) {
            easylocksid[i] = easylocks.getInteger(i, 0);
        }
        easylocks.recycle();
        for (int i = 0; i < N; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easylocksid[i]);
        }

        // Only the medium lock values are used below, indexed by position, so mediumlocks needs an
        // entry for every category number.
        TypedArray mediumlocks = getResources().obtainTypedArray(R.array.mediumlocks);
        N = mediumlocks.length();
        Integer mediumlocksid[] = new Integer[N];
        for (int i = 0; i < N; i++) {
            mediumlocksid[i] = mediumlocks.getInteger(i, 0);
        }
        mediumlocks.recycle();
        for (int i = 0; i < N; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumlocksid[i]);
        }


        // The high score is stored per category under the Category string, and is replaced only
        // when the new score is strictly higher.
        int prev_highscore = sharedPreferences.getInt(bundle.getString("Category"), 0);
        if (prev_highscore < score) {
            editor.putInt(bundle.getString("Category"), score);
            editor.commit();
        }

        final Dialog dialog = new Dialog(LeftvsRight2Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String Lang = Locale.getDefault().getLanguage().toString();

        Log.e("Lang", Lang);
        // Any default language code containing en uses one layout; every other language uses the
        // alternate layout.
        if (Lang.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your score: " + score);
        TextView txtHighScore = dialog.findViewById(R.id.txtHighScore);
        txtHighScore.setText("Your High score: " + String.valueOf(sharedPreferences.getInt(bundle.getString("Category"), 0)));


        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style))
                .replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        // Only a timeout from progress_end changes the title; a wrong answer keeps the layout's
        // own title.
        if (timeUp) {
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }

        Integer emoji;


        // Tiers are integer percentages of the category's lock value, e.g. a lock value of 200 and
        // a percentage of 40 set a threshold of 80, so a score of 70 falls in the poor tier. The
        // tiers are tested from lowest to highest.
        if (score < ((mediumlocksid[position] * getResources().getInteger(R.integer.poor)) / 100)) {
            TypedArray imgs = getResources().obtainTypedArray(R.array.poor_emoji);
            int N1 = imgs.length();
            Integer imgid[] = new Integer[N1];
            for (int i = 0; i < N1; i++) {
                imgid[i] = imgs.getResourceId(i, 0);
            }
            imgs.recycle();

            emoji = imgid[new Random().nextInt(N1)];
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < ((mediumlocksid[position] * getResources().getInteger(R.integer.good)) / 100)) {
            TypedArray imgs = getResources().obtainTypedArray(R.array.good_emoji);
            int N1 = imgs.length();
            Integer imgid[] = new Integer[N1];
            for (int i = 0; i < N1; i++) {
                imgid[i] = imgs.getResourceId(i, 0);
            }
            imgs.recycle();

            emoji = imgid[new Random().nextInt(N1)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < ((mediumlocksid[position] * getResources().getInteger(R.integer.better)) / 100)) {
            TypedArray imgs = getResources().obtainTypedArray(R.array.better_emoji);
            int N1 = imgs.length();
            Integer imgid[] = new Integer[N1];
            for (int i = 0; i < N1; i++) {
                imgid[i] = imgs.getResourceId(i, 0);
            }
            imgs.recycle();

            emoji = imgid[new Random().nextInt(N1)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {
            // Scores at or above every threshold get the best emoji and the good sound.
            TypedArray imgs = getResources().obtainTypedArray(R.array.best_emoji);
            int N1 = imgs.length();
            Integer imgid[] = new Integer[N1];
            for (int i = 0; i < N1; i++) {
                imgid[i] = imgs.getResourceId(i, 0);
            }
            imgs.recycle();

            emoji = imgid[new Random().nextInt(N1)];
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }

        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emoji);

        // Home only closes this activity, leaving the previous screen on top.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                finish();
            }
        });
        // Returns to the tutorial screen, passing on the same extras so it keeps the category.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(LeftvsRight2Activity.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });
        // Restarts the game by launching a new instance with the original extras; the level is
        // drawn again per question anyway.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(LeftvsRight2Activity.this, LeftvsRight2Activity.class);
                intent.putExtras(getIntent().getExtras());
                Log.e("level", level);
                startActivity(intent);
            }
        });

        // The dialog cannot be dismissed by back or an outside touch, so one of its buttons must
        // be used.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Each player is released once its sound finishes.
        gameover_music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        gameover_music.start();

        // The score screen gets the current score and the stored high score, read after any update
        // above.
        Intent intent = new Intent(this, GameScoreActivity.class);
        intent.putExtra("currentscore", score);
        intent.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(intent);

        // With IsDialogOpen true, onResume, focus changes and setQuestion do not restart the
        // timer.
        IsDialogOpen = true;
    }

    /**
     * Cancels the current timer; countDownTimer must already exist, which the first setQuestion in
     * onCreate ensures.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        // onResume also runs right after onCreate, when the timer is already running, so the guard
        // prevents a second timer.
        if (!timerRunning && !IsDialogOpen) {
            startTimer();
        }
    }

    @Override
    protected void onPause() {
        // Pausing keeps timeLeftInMillisceonds, so onResume continues the question from where it
        // stopped.
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        if (timerRunning) {
            stopTimer();
        }

    }

    /**
     * Lets the ad helper release its ads.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
    }

    /**
     * Shows a quit dialog unless doubleDialog is set, i.e. during a question's last second or at
     * time-up, when the press is ignored. The timer stops and any higher score is saved before the
     * dialog appears.
     */
    @Override
    public void onBackPressed() {
        if (!doubleDialog) {
            stopTimer();

            // The score is saved now because Yes leaves without going through gameOver.
            int prev_highscore = sharedPreferences.getInt(bundle.getString("Category"), 0);
            if (prev_highscore < score) {
                editor.putInt(bundle.getString("Category"), score);
                editor.commit();
            }

            final Dialog dialog = new Dialog(LeftvsRight2Activity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);

            dialog.findViewById(R.id.btnYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(CommonData.getBackground(position));

            new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style))
                    .replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            // Yes leaves for the tutorial screen with the same extras and records an incompleted
            // game for the selected category.
            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    finish();
                    Intent intent = new Intent(LeftvsRight2Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);

                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);

                }
            });
            // Cancel resumes the countdown unless it is already running, and clears IsDialogOpen
            // so later lifecycle events may restart it.
            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    if (!timerRunning) {
                        startTimer();
                    }
                    IsDialogOpen = false;
                }
            });

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // Set after show(), so focus changes caused by the dialog do not restart the timer.
            IsDialogOpen = true;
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
