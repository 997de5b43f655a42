/*
 * Runs one timed round of a visual comparison game. onCreate reads the "level" extra, fills
 * mapImages with that level's drawables, picks the tiles and the answer, and hands them to
 * Vision8Adapter for the grid. A CountDownTimer keeps its remaining time in a static field. It is
 * started from onResume or on regaining window focus, and stopped on pause, focus loss or back
 * press, so each restart continues where the last one stopped. When time runs out, gameOver saves
 * a new high score under the Category extra, picks an emoji and sound tier from the score,
 * prepares a result dialog and opens GameScoreActivity. The static flags timerRunning and
 * IsDialogOpen gate every restart of the timer.
 */
package com.rendanix.games.mental.math.calculate.vision;

import android.app.Activity;
import android.app.Dialog;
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
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Most game state sits in static fields, so it is shared by every instance and outlives a
 * finish-and-restart. onCreate resets score, IsDialogOpen and timeLeftInMillisceonds; the other
 * statics keep whatever the previous instance left in them.
 */
public class Vision8Activity extends Activity {
    Activity activity;
    String level;
    /**
     * Maps the decimal index as a string ("0", "1", ...) to the drawable at that index of the
     * current level's array. onCreate clears and refills it, so its size is 17, 18 or 13 for easy,
     * medium or hard.
     */
    public static Map<String, Integer> mapImages = new LinkedHashMap<>();
    /**
     * Filled by getImages for the easy level: key k holds the easy drawables after index k, from
     * easy[k+1] to the last one, with keys running from "0" to "15".
     */
    public static Map<String, int[]> mapImages1 = new LinkedHashMap<>();
    /**
     * Order matters in all three arrays: for the smaller prompt the answer is always the
     * lower-indexed image, and for the bigger prompt the higher-indexed one.
     */
    public static int[] easy = {R.drawable.vision_e1,R.drawable.vision_e2, R.drawable.vision_e3,
            R.drawable.vision_e4,R.drawable.vision_e5,R.drawable.vision_e6,R.drawable.vision_e7,R.drawable.vision_e8,
            R.drawable.vision_e9,R.drawable.vision_e10,R.drawable.vision_e11,R.drawable.vision_e12,
            R.drawable.vision_e13,R.drawable.vision_e14,R.drawable.vision_e15,R.drawable.vision_e16,
            R.drawable.vision_e17};
    /**
     * Eighteen medium drawables, indices 0 to 17; a medium round shows three consecutive ones.
     */
    public static int[] medium = {R.drawable.vision_m1,R.drawable.vision_m2, R.drawable.vision_m3,
            R.drawable.vision_m4,R.drawable.vision_m5,R.drawable.vision_m6,R.drawable.vision_m7,R.drawable.vision_m8,
            R.drawable.vision_m9,R.drawable.vision_m10,R.drawable.vision_m11,R.drawable.vision_m12,
            R.drawable.vision_m13,R.drawable.vision_m14,R.drawable.vision_m15,R.drawable.vision_m16,
            R.drawable.vision_m17,R.drawable.vision_m18};
    /**
     * Thirteen hard drawables, indices 0 to 12; a hard round shows four consecutive ones.
     */
    public static int[] hard = {R.drawable.vision_h1,R.drawable.vision_h2, R.drawable.vision_h3,
            R.drawable.vision_h4,R.drawable.vision_h5,R.drawable.vision_h6,R.drawable.vision_h7,R.drawable.vision_h8,
            R.drawable.vision_h9,R.drawable.vision_h10,R.drawable.vision_h11,R.drawable.vision_h12,
            R.drawable.vision_h13};
    public static TextView textView;
    public static GridView gridView;
    /**
     * Tile count for the round: 2, 3 or 4 for easy, medium or hard; it sizes the images array.
     */
    public static int imgNO;
    /**
     * Numeric form of the Category extra. It indexes mediumLockids in gameOver and selects button
     * backgrounds through CommonData.
     */
    private int position;
    public int range, difference;
    /**
     * Drawable ids shown in the grid in display order, so index i is grid position i.
     */
    public int[] images;
    /**
     * Extras of the launching intent. Its Category string is the SharedPreferences key for this
     * game's high score.
     */
    public static Bundle bundle;
    private SharedPreferences sharedPreferences;
    private final String pref = "MyPref";
    private SharedPreferences.Editor editor1;
    private MediaPlayer gameover_music,level_unlocked_music,timeup_music;
    public static TextView ScoreText, countdownText;
    /**
     * Round score, reset to 0 in onCreate and by every dialog button that leaves the screen.
     * gameOver reads whatever value it holds when the timer ends.
     */
    public static int score;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
    AdRequest adRequest;
    /**
     * Grid position, 0 or 1, of the correct tile in easy rounds. Medium and hard rounds pass the
     * correct drawable id to the adapter instead.
     */
    public static int ans;
    public ImageView backbtn;
    public static boolean isDailogShown = false;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    /**
     * The live timer. startTimer replaces it each time, so stopTimer cancels only the latest one.
     */
    public static CountDownTimer countDownTimer;
    /**
     * Remaining time in milliseconds. Each tick stores the current value so that a restarted timer
     * continues from it; onCreate resets it to 10000.
     */
    public static long timeLeftInMillisceonds = 11000;
    /**
     * True between startTimer and stopTimer. The resume and focus callbacks check it so that they
     * do not start a second timer over a running one.
     */
    static boolean timerRunning;
    /**
     * timeUp switches the game-over label to the time-up text. IsDialogOpen blocks timer restarts
     * while a game-over or exit dialog is current. doubleDialog gates onBackPressed.
     */
    public static boolean timeUp = false,IsDialogOpen = false,doubleDialog = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is added to the window,
        // otherwise Android throws, so it comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_vision8);
        activity = this;
        textView = (TextView) findViewById(R.id.qstn);
        // level must be non-null because equals is called on it below. A value other than "easy",
        // "medium" or "hard" sets no adapter on the grid.
        level = getIntent().getStringExtra("level");
        // Category must be a decimal integer string; Integer.parseInt throws NumberFormatException
        // otherwise.
        position = Integer.parseInt(getIntent().getStringExtra("Category"));
        gridView = (GridView)findViewById(R.id.gridview);
        ScoreText = findViewById(R.id.txtScore);
        ScoreText.setText("0");
        countdownText = (TextView)

                findViewById(R.id.txtTimer);
        sharedPreferences = getSharedPreferences(pref, MODE_PRIVATE);
        editor1 = sharedPreferences.edit();
        // The static score would otherwise carry over from the previous round.
        score = 0;
        // Cleared so that onResume and onWindowFocusChanged may start the timer for this round.
        IsDialogOpen = false;
        bundle = getIntent().getExtras();
        backbtn = findViewById(R.id.imgBack);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Only extra-large and large screens get bigger text, a bigger back button and a taller ad
        // area at the bottom; other sizes keep the layout's own values.
        int screenSize = getApplicationContext().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                TextView txtTimer = (TextView) findViewById(R.id.txtTimer);
                txtTimer.setTextSize(45);
                TextView txtScoreLabel = (TextView) findViewById(R.id.lblScore);
                txtScoreLabel.setTextSize(30);
                TextView txtScore = (TextView) findViewById(R.id.txtScore);
                txtScore.setTextSize(40);
                ImageView back = (ImageView) findViewById(R.id.imgBack);
                // Converts 55 dp to pixels for the current density before writing the back
                // button's height and width.
                back.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        55, this.getResources().getDisplayMetrics());
                back.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        55, this.getResources().getDisplayMetrics());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 60);
                // The ad container becomes full width and 160 dp tall, pinned to the bottom of its
                // RelativeLayout parent.
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        160, this.getResources().getDisplayMetrics()));
                params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                View adsLayout = findViewById(R.id.adds);
                adsLayout.setLayoutParams(params2);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                TextView txtTimer1 = (TextView) findViewById(R.id.txtTimer);
                txtTimer1.setTextSize(35);
                TextView txtScoreLabel1 = (TextView) findViewById(R.id.lblScore);
                txtScoreLabel1.setTextSize(25);
                TextView txtScore1 = (TextView) findViewById(R.id.txtScore);
                txtScore1.setTextSize(35);
                ImageView back1 = (ImageView) findViewById(R.id.imgBack);
                back1.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        45, this.getResources().getDisplayMetrics());
                back1.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        45, this.getResources().getDisplayMetrics());
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.setMargins(0, 0, 0, 45);
                // Same steps as the extra-large case, with 45 dp for the back button and 115 dp
                // for the ad container.
                RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        115, this.getResources().getDisplayMetrics()));
                params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                View adsLayout1 = findViewById(R.id.adds);
                adsLayout1.setLayoutParams(params3);
                break;
        }
        // Every round lasts 10 seconds. This overrides the field's starting value and any time
        // left over from a previous instance.
        timeLeftInMillisceonds = 10000;
        // Easy rounds show two tiles: easy[a] and one random later easy image.
        if(level.equals("easy")){
            imgNO = 2;
            images = new int[imgNO];
            mapImages.clear();
            // Keys "0" to "16" map to the 17 easy drawables.
            for (int n = 0; n <= easy.length - 1; n++){
                mapImages.put(n + "", easy[n]);
            }
            Random r = new Random();
            int Low = 0;
            int High = mapImages.size()-1;
            int a,result = 0;
            do{
                // nextInt(16) yields 0 to 15, so a never reaches the last index 16. That leaves at
                // least one later drawable for getImages to return; key "15" gives just the last
                // image. The draw repeats whenever a is 9.
                a = r.nextInt(High-Low) + Low;
            }while (a == 9);
            // b picks the prompt: 0 asks for the smaller circle and 1 for the bigger one.
            int b = r.nextInt((1-0)+1);
            if(b == 0){
                textView.setText("Tap the smaller center circle");
                // c picks which grid position holds the answer, and ans records it. For the
                // smaller prompt the answer is easy[a], the lower-indexed image, and the other
                // tile is a random later one.
                int c = r.nextInt((1-0)+1);
                if(c == 0){
                    ans = 0;
                    Log.i("random number :", "" + a);
                    images[0] = mapImages.get("" + a);
                    // getImages returns easy[a+1] through easy[16]. For example, a = 13 gives
                    // three choices, e15 to e17, and randIndex picks one of them.
                    int[] fruitImages = getImages(level, "" + a);
                    int randIndex = r.nextInt(fruitImages.length);
                    images[1] = fruitImages[randIndex];
                }else {
                    ans = 1;
                    Log.i("random number :", "" + a);
                    images[1] = mapImages.get("" + a);
                    int[] fruitImages = getImages(level, "" + a);
                    int randIndex = r.nextInt(fruitImages.length);
                    images[0] = fruitImages[randIndex];
                }
            }else{
                textView.setText("Tap the Bigger center circle");
                // For the bigger prompt the answer is the later random image, so easy[a] goes to
                // the position opposite ans.
                int c = r.nextInt((1-0)+1);
                if(c == 0){
                    ans = 0;
                    Log.i("random number :", "" + a);
                    images[1] = mapImages.get("" + a);
                    int[] fruitImages = getImages(level, "" + a);
                    int randIndex = r.nextInt(fruitImages.length);
                    images[0] = fruitImages[randIndex];
                }else {
                    ans = 1;
                    Log.i("random number :", "" + a);
                    images[0] = mapImages.get("" + a);
                    int[] fruitImages = getImages(level, "" + a);
                    int randIndex = r.nextInt(fruitImages.length);
                    images[1] = fruitImages[randIndex];
                }
            }
            Log.e("AAAA","activity" + isFinishing());

            // result stays 0 for easy, because the answer is carried by ans instead.
            Vision8Adapter adapter = new Vision8Adapter(this, getApplicationContext(),
                    images,"easy",result,position);
            gridView.setAdapter(adapter);
        }
        if(level.equals("medium")){
            // Three tiles in three columns fill a single row.
            gridView.setNumColumns(3);
            imgNO = 3;
            images = new int[imgNO];
            mapImages.clear();
            for (int n = 0; n <= medium.length - 1; n++){
                mapImages.put(n + "", medium[n]);
            }
            Random r = new Random();
            int a,result = 0;
            int b = r.nextInt((1-0)+1);
            if(b == 0){
                // nextInt(15) gives 0 to 14, so a + 2 is at most 16, inside the 18 medium images.
                // The answer medium[a] is the lowest of three consecutive images.
                a = r.nextInt((15));
                textView.setText("Tap the smaller center circle ");
                images[0] = mapImages.get("" + a);
                // result holds the answer's drawable id rather than its position, so it stays
                // valid after randomize reorders the tiles.
                result = images[0];
                images[1] = mapImages.get("" + (a + 1));
                images[2] = mapImages.get("" + (a + 2));
            }else{
                textView.setText("Tap the Bigger center circle");
                // a runs from 3 to 17, so a - 2 is at least 1. The answer medium[a] is the highest
                // of the three.
                a = r.nextInt((15)) + 3;
                images[0] = mapImages.get("" + a);
                result = images[0];
                images[1] = mapImages.get("" + (a - 1));
                images[2] = mapImages.get("" + (a - 2));
            }
            // Shuffles the tiles in place so that the answer is not always first.
            randomize(images);
            Log.e("AAAA","activity" + isFinishing());

            Vision8Adapter adapter = new Vision8Adapter(this, getApplicationContext(),
                    images,"medium",result,position);
            gridView.setAdapter(adapter);
        }
        if(level.equals("hard")){
            // Hard shows four tiles; the range limits follow the medium pattern with one more
            // neighbour.
            imgNO = 4;
            images = new int[imgNO];
            mapImages.clear();
            for (int n = 0; n <= hard.length - 1; n++){
                mapImages.put(n + "", hard[n]);
            }
            Random r = new Random();
            int a, result = 0;
            int b = r.nextInt((1-0)+1);
            // a and the three neighbours used below must stay inside the 13 hard images
            if(b == 0){
                // a from 0 to 9 keeps a + 3 at most 12. The answer is the lowest of four
                // consecutive images.
                a = r.nextInt((10));
                textView.setText("Tap the smaller center circle");
                images[0] = mapImages.get("" + a);
                result = images[0];
                images[1] = mapImages.get("" + (a + 1));
                images[2] = mapImages.get("" + (a + 2));
                images[3] = mapImages.get("" + (a + 3));
            }else{
                textView.setText("Tap the Bigger center circle");
                // a from 3 to 12 keeps a - 3 at least 0. The answer is the highest of the four.
                a = r.nextInt((10)) + 3;
                images[0] = mapImages.get("" + a);
                result = images[0];
                images[1] = mapImages.get("" + (a - 1));
                images[2] = mapImages.get("" + (a - 2));
                images[3] = mapImages.get("" + (a - 3));
            }
            randomize(images);
            Log.e("AAAA","activity" + isFinishing());

            Vision8Adapter adapter = new Vision8Adapter(this, getApplicationContext(),
                    images,"hard",result,position);
            gridView.setAdapter(adapter);
        }
// Applies the font named by the font_style string to every view under the content root, including
// the texts set above.
FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup)this.findViewById(android.R.id.content));
        // Starts the Mobile Ads SDK. The completion callback does nothing, and the banner loading
        // below is called right after without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LinearLayout AdsLayout = findViewById(R.id.adsLayout);
        FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        // Ads go into the adsLayout container and the fl_adplaceholder frame. The same helper
        // object is driven from onResume, onPause and onDestroy.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this,AdsLayout,adPlaceholder);
    }
    /**
     * Returns the easy drawables that come after index a: key k gives easy[k+1] through easy[16],
     * so "0" gives sixteen ids and "15" gives one. The table is rebuilt into mapImages1 on every
     * easy call. For any other level the result is an empty array, and for an easy key outside "0"
     * to "15" the map lookup yields null.
     */
    public static int[] getImages(String level, String a){
        new Random();
        int[] array={};
        if(level.equals("easy")) {
            mapImages1.put("0", new int[]{R.drawable.vision_e2,R.drawable.vision_e3, R.drawable.vision_e4,
                    R.drawable.vision_e5,R.drawable.vision_e6,R.drawable.vision_e7,R.drawable.vision_e8,R.drawable.vision_e9,
                    R.drawable.vision_e10,R.drawable.vision_e11,R.drawable.vision_e12,R.drawable.vision_e13,
                    R.drawable.vision_e14,R.drawable.vision_e15,R.drawable.vision_e16,R.drawable.vision_e17});
            mapImages1.put("1", new int[]{R.drawable.vision_e3, R.drawable.vision_e4,
                    R.drawable.vision_e5,R.drawable.vision_e6,R.drawable.vision_e7,R.drawable.vision_e8,R.drawable.vision_e9,
                    R.drawable.vision_e10,R.drawable.vision_e11,R.drawable.vision_e12,R.drawable.vision_e13,
                    R.drawable.vision_e14,R.drawable.vision_e15,R.drawable.vision_e16,R.drawable.vision_e17});
            mapImages1.put("2", new int[]{R.drawable.vision_e4, R.drawable.vision_e5,
                    R.drawable.vision_e6,R.drawable.vision_e7,R.drawable.vision_e8,R.drawable.vision_e9,R.drawable.vision_e10,
                    R.drawable.vision_e11,R.drawable.vision_e12,R.drawable.vision_e13,R.drawable.vision_e14,
                    R.drawable.vision_e15,R.drawable.vision_e16,R.drawable.vision_e17});
            mapImages1.put("3", new int[]{R.drawable.vision_e5, R.drawable.vision_e6,R.drawable.vision_e7,
                    R.drawable.vision_e8,R.drawable.vision_e9,R.drawable.vision_e10,R.drawable.vision_e11,R.drawable.vision_e12,
                    R.drawable.vision_e13,R.drawable.vision_e14,R.drawable.vision_e15,R.drawable.vision_e16,R.drawable.vision_e17});
            mapImages1.put("4", new int[]{R.drawable.vision_e6,R.drawable.vision_e7,R.drawable.vision_e8,
                    R.drawable.vision_e9,R.drawable.vision_e10,R.drawable.vision_e11,R.drawable.vision_e12,R.drawable.vision_e13,
                    R.drawable.vision_e14,R.drawable.vision_e15,R.drawable.vision_e16,R.drawable.vision_e17});
            mapImages1.put("5", new int[]{R.drawable.vision_e7, R.drawable.vision_e8,R.drawable.vision_e9,
                    R.drawable.vision_e10,R.drawable.vision_e11,R.drawable.vision_e12,R.drawable.vision_e13,R.drawable.vision_e14,
                    R.drawable.vision_e15,R.drawable.vision_e16,R.drawable.vision_e17});
            mapImages1.put("6", new int[]{R.drawable.vision_e8, R.drawable.vision_e9,R.drawable.vision_e10,
                    R.drawable.vision_e11,R.drawable.vision_e12,R.drawable.vision_e13,R.drawable.vision_e14,R.drawable.vision_e15,
                    R.drawable.vision_e16,R.drawable.vision_e17});
            mapImages1.put("7", new int[]{R.drawable.vision_e9, R.drawable.vision_e10,R.drawable.vision_e11,
                    R.drawable.vision_e12,R.drawable.vision_e13,R.drawable.vision_e14,R.drawable.vision_e15,R.drawable.vision_e16,
                    R.drawable.vision_e17});
            mapImages1.put("8", new int[]{R.drawable.vision_e10, R.drawable.vision_e11,R.drawable.vision_e12,
                    R.drawable.vision_e13,R.drawable.vision_e14,R.drawable.vision_e15,R.drawable.vision_e16,R.drawable.vision_e17});
            mapImages1.put("9", new int[]{R.drawable.vision_e11,R.drawable.vision_e12, R.drawable.vision_e13,
                    R.drawable.vision_e14,R.drawable.vision_e15,R.drawable.vision_e16,R.drawable.vision_e17});
            mapImages1.put("10", new int[]{R.drawable.vision_e12,R.drawable.vision_e13, R.drawable.vision_e14,
                    R.drawable.vision_e15,R.drawable.vision_e16,R.drawable.vision_e17});
            mapImages1.put("11", new int[]{R.drawable.vision_e13,R.drawable.vision_e14, R.drawable.vision_e15,
                    R.drawable.vision_e16,R.drawable.vision_e17});
            mapImages1.put("12", new int[]{R.drawable.vision_e14,R.drawable.vision_e15, R.drawable.vision_e16,
                    R.drawable.vision_e17});
            mapImages1.put("13", new int[]{R.drawable.vision_e15,R.drawable.vision_e16, R.drawable.vision_e17});
            mapImages1.put("14", new int[]{R.drawable.vision_e16, R.drawable.vision_e17});
            mapImages1.put("15", new int[]{R.drawable.vision_e17});
            // The lookup result is returned as it comes from the map.
            array = mapImages1.get("" + a);
        }
        return array;
    }
    /**
     * Shuffles arr in place through a boxed list and Collections.shuffle, then returns the same
     * array; an empty array comes back unchanged.
     */
    public static int[] randomize(int[] arr){
        ArrayList<Integer> list = new ArrayList<>();

        for(int num : arr) {
            list.add(num);
        }

        Collections.shuffle(list);

        // Writes the values back in list order, so arr ends up as a permutation of its original
        // values.
        for(int i = 0; i <= list.size() - 1; i ++) {
            arr[i] = list.get(i);
        }
        return arr;
    }
    /**
     * Reports true only when an active network exists and reports itself connected; no active
     * network gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Counts down from the stored remaining time with a tick every 500 ms. Each tick saves the
     * remaining time and redraws the label, so stopping and starting again resumes the round
     * instead of restarting at 10 seconds.
     */
    private void startTimer()
    {
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();
            }

            @Override
            public void onFinish()
            {
                // Set before gameOver runs, so that its dialog shows the time-up label.
                timeUp = true;
                // The last onTick can arrive before zero, so the label is set to 0:00 explicitly.
                countdownText.setText("0:00");
                gameOver();
            }
        }.start();
        timerRunning = true;
    }
    /**
     * Cancels the latest timer. countDownTimer must already hold one, because cancel is called on
     * it directly.
     */
    public void stopTimer()
    {
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Formats the remaining time as m:ss. For example, 9500 ms gives 9500 / 60000 = 0 minutes and
     * 9500 % 60000 / 1000 = 9 seconds, shown as 0:09.
     */
    private void updateTimer()
    {
        int minutes = (int) timeLeftInMillisceonds / 60000;
        int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;
        // Taps on the grid are disabled once 1000 ms or less remain, so the final second accepts
        // no answer.
        if(timeLeftInMillisceonds < 1001){
            gridView.setEnabled(false);
        }
        String timeLeftText;
        timeLeftText = "" + minutes;
        timeLeftText += ":";
        // Pads seconds below 10 with a zero, so 5 seconds shows as 0:05.
        if (seconds < 10) timeLeftText += "0";
        timeLeftText += seconds;
        countdownText.setText("" + timeLeftText);
    }
    /**
     * Starts or resumes the countdown unless one is running or a dialog is flagged open. For
     * example, returning from GameScoreActivity after gameOver does not restart it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        if (!timerRunning && !IsDialogOpen) {
            startTimer();
        }
    }
    /**
     * Stops the timer while the activity is not in front. The saved remaining time lets onResume
     * continue from the same point.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        if(timerRunning)
        {
            stopTimer();
        }
    }
    /**
     * Releases the game-over player if gameOver created one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }
    }
    /**
     * Ends the round. It stops the timer, stores a new high score and prepares the result dialog
     * with a tier-based emoji and sound. It then plays the sound, opens GameScoreActivity with the
     * current and high scores, and flags IsDialogOpen so that no callback restarts the timer.
     */
    public void gameOver(){
        doubleDialog = false;
        stopTimer();
        // Reads both lock arrays as integers; mediumLockids[position] is the base for the score
        // tiers below.
        final TypedArray easyLocks = getResources().obtainTypedArray(R.array.easylocks);
        final int thelength = easyLocks.length();
        final Integer[] easyLockids = new Integer[thelength];
        for(int i = 0; i < thelength; i++)
        {
            easyLockids[i] = easyLocks.getInteger(i, 0);
        }
        // The TypedArray is recycled only after its values have been copied into easyLockids.
        easyLocks.recycle();
        for(int i = 0; i < thelength; i++){
            Log.v("%%%%", "EasyLock id " + i + " is " + easyLockids[i]);
        }
        final TypedArray mediumLocks = getResources().obtainTypedArray(R.array.mediumlocks);
        final int thelength2 = mediumLocks.length();
        final Integer[] mediumLockids = new Integer[thelength2];
        for(int i = 0; i < thelength2; i++)
        {
            mediumLockids[i] = mediumLocks.getInteger(i, 0);
        }
        mediumLocks.recycle();
        for(int i = 0; i < thelength2; i++){
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumLockids[i]);
        }
        // The high score is keyed by the Category string and is overwritten only when this score
        // is strictly higher. commit writes synchronously, before the dialog and the score screen
        // read it back.
        int highScore = sharedPreferences.getInt(bundle.getString("Category"), 0);
        if(sharedPreferences.getInt(bundle.getString("Category"), 0) < score){
            editor1.putInt(bundle.getString("Category"), score);
            editor1.commit();
        }
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable color = new ColorDrawable(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(color);
        // Any language code containing "en" gets custom_dialog_gameover; every other language gets
        // custom_dialog_gameover22.
        String Lang = Locale.getDefault().getLanguage().toString();
        Log.e("Lang",Lang);
        if(Lang.contains("en"))
        {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        }else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }
        TextView currentScore = (TextView) dialog.findViewById(R.id.txtScore);
        currentScore.setText("Your Score: " + score);
        TextView highScore_TXT = (TextView) dialog.findViewById(R.id.txtHighScore);
        // Read after the save above, so it already includes this round if the round set a new
        // best.
        highScore_TXT.setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));
        Log.e("txtScore text", ((TextView)dialog.findViewById(R.id.txtScore)).getText().toString());
        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup)dialog.findViewById(android.R.id.content));
        // Only a round that ended by the timer gets the time-up title.
        if(timeUp){
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }
        Integer thePic;
        // Tier cut-offs are percentages of mediumLockids[position], computed in integer
        // arithmetic. With a lock value of 20 and a poor value of 40, the cut is 20 * 40 / 100 =
        // 8, so a score of 7 is poor. The tiers are tested in the order poor, good, better.
        if (score < (mediumLockids[position] * getResources().getInteger(R.integer.poor) / 100)){
            final TypedArray emojicons = getResources().obtainTypedArray(R.array.poor_emoji);
            final int thelength1 = emojicons.length();
            final Integer[] emojiids = new Integer[thelength1];
            for (int i = 0; i < thelength1; i++) {
                emojiids[i] = emojicons.getResourceId(i, 0);
            }
            emojicons.recycle();
            // Picks a random emoji from the tier's array; the array must be non-empty, or nextInt
            // throws.
            int emoji = new Random().nextInt(thelength1);
            thePic = (emojiids[emoji]);
            gameover_music = MediaPlayer.create(Vision8Activity.this, R.raw.poor_gameover);
            gameover_music.setVolume(100,100);
        }
        else if (score < (mediumLockids[position] * getResources().getInteger(R.integer.good) / 100)) {
            final TypedArray emojicons = getResources().obtainTypedArray(R.array.good_emoji);
            final int thelength1 = emojicons.length();
            final Integer[] emojiids = new Integer[thelength1];
            for (int i = 0; i < thelength1; i++) {
                emojiids[i] = emojicons.getResourceId(i, 0);
            }
            emojicons.recycle();
            int emoji = new Random().nextInt(thelength1);
            thePic = (emojiids[emoji]);
            gameover_music = MediaPlayer.create(Vision8Activity.this, R.raw.medium_gameover);
            gameover_music.setVolume(100,100);
        }
        else if (score < (mediumLockids[position] * getResources().getInteger(R.integer.better) / 100)) {
            final TypedArray emojicons = getResources().obtainTypedArray(R.array.better_emoji);
            final int thelength1 = emojicons.length();
            final Integer[] emojiids = new Integer[thelength1];
            for (int i = 0; i < thelength1; i++) {
                emojiids[i] = emojicons.getResourceId(i, 0);
            }
            emojicons.recycle();
            int emoji = new Random().nextInt(thelength1);
            thePic = (emojiids[emoji]);
            gameover_music = MediaPlayer.create(Vision8Activity.this, R.raw.medium_gameover);
            gameover_music.setVolume(100,100);
        }else{

            // A score at or above the better cut falls through to the best emoji array and the
            // good_gameover sound.
            final TypedArray emojicons = getResources().obtainTypedArray(R.array.best_emoji);
            final int thelength1 = emojicons.length();
            final Integer[] emojiids = new Integer[thelength1];
            for (int i = 0; i < thelength1; i++) {
                emojiids[i] = emojicons.getResourceId(i, 0);
            }
            emojicons.recycle();
            int emoji = new Random().nextInt(thelength1);
            thePic = (emojiids[emoji]);
            gameover_music = MediaPlayer.create(Vision8Activity.this, R.raw.good_gameover);
            gameover_music.setVolume(100,100);
        }
        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(thePic);

        // Home clears the score and both image maps, then closes the game screen.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                score = 0;
                mapImages1.clear();
                mapImages.clear();
                finish();
            }
        });

        // Back also opens GameTutorial with the same extras, so the tutorial receives the same
        // level and Category.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                mapImages1.clear();
                mapImages.clear();
                score = 0;
                finish();
                Intent intent = new Intent(Vision8Activity.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });
        // Play again starts a fresh Vision8Activity with the same extras, and its onCreate draws a
        // new round.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                score = 0;
                mapImages.clear();
                mapImages1.clear();
                finish();
                Intent intent = new Intent(Vision8Activity.this, Vision8Activity.class);
                intent.putExtras(getIntent().getExtras());
                Log.e("level", level);
                startActivity(intent);
            }
        });
        // The dialog can be left only through its buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Each tier branch above assigns gameover_music, so one of the four sounds plays here.
        gameover_music.start();
        // GameScoreActivity receives the round score and the stored high score, which already
        // reflects this round.
        Intent i = new Intent(this, GameScoreActivity.class);
        Log.e("GameScore",""+score);
        i.putExtra("currentscore",score);
        i.putExtra("highscore",sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(i);
        // Set last, so the focus and resume callbacks that follow the new screen find it true and
        // leave the timer stopped.
        IsDialogOpen = true;
    }
    /**
     * Pauses the timer whenever the window loses focus, such as while a dialog or the score screen
     * is in front. On regaining focus it restarts the timer only when no dialog is flagged open.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(!hasFocus) {
            if(timerRunning)
            {
                stopTimer();
            }
        }
        else {
            if(!timerRunning && !IsDialogOpen){
                startTimer();
            }
        }
    }

    /**
     * Asks whether to leave. It stops the timer, saves a higher score the same way gameOver does,
     * and shows a confirmation dialog. It then flags IsDialogOpen so that focus changes do not
     * restart the timer behind the dialog.
     */
    @Override
    public void onBackPressed() {

        if(!doubleDialog) {
            // IsDialogOpen is already set here only when a game over has run.
            final boolean gameEnded = IsDialogOpen;
            // The remaining time stays in timeLeftInMillisceonds, so Cancel can resume from it.
            stopTimer();
            if(sharedPreferences.getInt(bundle.getString("Category"), 0) < score){
                editor1.putInt(bundle.getString("Category"), score);
                editor1.commit();
            }
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ColorDrawable color = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(color);
            dialog.setContentView(R.layout.custom_alert_dialog);
            dialog.findViewById(R.id.btnYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(CommonData.getBackground(position));
            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
            // Yes leaves for GameTutorial with the same extras and records an incompleted
            // Game_Status event tagged with the CategorySelected extra.
            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    score = 0;
                    finish();
                    Intent intent = new Intent(Vision8Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    MyApplication.eventAnalytics.trackEvent("Game_Status","incompleted",
                            bundle.getString("CategorySelected"),false,false);
                }
            });
            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    // Cancel resumes the timer from the remaining time and clears IsDialogOpen, so
                    // later resumes can start it again, unless the game has ended.
                    if (!gameEnded) {
                        startTimer();
                        IsDialogOpen = false;
                    }
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // Showing is skipped once the activity is finishing, because a dialog cannot attach to
            // a window that is going away.
            if (!isFinishing()) {
                dialog.show();
            }
            // Set even when the dialog was not shown, which keeps the resume and focus callbacks
            // from restarting the timer.
            IsDialogOpen = true;
        }
    }

    /**
     * onStart and onStop only call through to the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    /**
     * Builds adRequest, personalised by default; when the googleads_consent_np preference is true,
     * it adds the npa extra for AdMobAdapter. A FlagNative of 1 then calls Req_AdmobNative.
     */
    void Req_Admob(int FlagNative)
    {
        // A missing preference reads as false, so personalised requests are the default.
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            // Show Personalised Ads
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA","ADS********************_P");
        } else {

            // Show non-personalised ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA","ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        if(FlagNative==1) {


           Req_AdmobNative();
        }
    }

    private void refresh() {

    }

    void Req_AdmobNative() {


    }
}
