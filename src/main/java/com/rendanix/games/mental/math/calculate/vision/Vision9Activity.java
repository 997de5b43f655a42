/*
 * Runs one timed round of an image-naming game: onCreate picks four options naming different
 * animals, shows one or more of their images in a grid, and hands the options, the image ids and
 * the expected answer to Vision9Adapter. A CountDownTimer started in onResume and cancelled in
 * onPause keeps the remaining time in a static field, so a paused round continues where it stopped
 * rather than restarting. When the time runs out, gameOver stores a new high score under the
 * category key, chooses an emoji and sound by score tier and opens GameScoreActivity.
 * onBackPressed holds the round behind a confirmation dialog. Score, timer and dialog state live
 * in static fields that outlive one instance, and onCreate resets the score, the time and the
 * timeUp and dialog flags.
 */
package com.rendanix.games.mental.math.calculate.vision;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class Vision9Activity extends Activity {
    /**
     * The running timer, replaced on each startTimer call; stopTimer cancels whatever instance it
     * holds, so it relies on startTimer having assigned one.
     */
    public static CountDownTimer countDownTimer;
    public static TextView countdownText;
    /**
     * Maps each name in categories to its drawable. Every name in categories needs a key here,
     * because the looked-up value is unboxed into the int image array and a missing key would
     * throw. Refilling it in each onCreate only overwrites the same keys.
     */
    public static Map<String, Integer> mapImages = new LinkedHashMap<>();
    public static Bundle bundle;
    public static GridView gridView;
    public static boolean isDailogShown = false;
    public static boolean timeUp = false;
    public static TextView scoretext;
    /**
     * Remaining round time in milliseconds. onTick writes it every 500 ms so that a later
     * startTimer continues from it. onCreate sets it to 7000 before the first start, so the 61000
     * here is never used for a round.
     */
    public static long timeLeftInMillisceonds = 61000;
    /**
     * Set while the back dialog is up and after gameOver; onResume starts no timer while it is
     * true.
     */
    public static boolean IsDialogOpen = false;
    public static Button opt1, opt2, opt3, opt4;
    /**
     * gameOver clears this, and onBackPressed does nothing unless it is false.
     */
    public static boolean doubleDialog = false;
    public ImageView backbtn;
    /**
     * Preferences file holding the per-category high scores and the ad consent flag read by
     * Req_Admob.
     */
    final private String pref = "MyPref";
    Activity activity;
    String word, correctOption, level;
    /**
     * The four option names. They are first filled with entries from categories that have
     * different base names, then stripped of their pose suffixes. The dialog buttons clear it
     * before leaving.
     */
    ArrayList<String> optionlist = new ArrayList<>();
    /**
     * Drawable ids shown in the grid, one per column; its length is fixed by the level in
     * onCreate.
     */
    int[] image;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor1;
    /**
     * Category number parsed from the "Category" extra; it indexes the lock-score array and picks
     * the button backgrounds through CommonData.
     */
    private int position;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
    /**
     * Text from the first underscore on marks a pose of the same animal, so search treats
     * "dog_pose1" and "dog_pose9" as one name.
     */
    static String[] categories = {"butterfly", "cat_pose1", "cat_pose2", "cat_pose3", "cat_pose4", "cat_pose5", "cat_pose6", "cat_pose7", "cat_pose8", "cat_pose9", "cat_pose10", "crow", "deer_pose1", "deer_pose2", "deer_pose3", "dog_pose1", "dog_pose2", "dog_pose3", "dog_pose4", "dog_pose5", "dog_pose6", "dog_pose7", "dog_pose8", "dog_pose9", "dog_pose10", "dog_pose11", "elephant", "fox", "giraffe", "hedgehog", "horse", "lion", "owl", "owl_pose2", "parrot", "polarbear", "rabbit_pose1", "rabbit_pose2", "rabbit_pose3", "rhino", "rooster", "snake", "wolf"};
    static int backgroundColor;
    static Drawable buttonBackground;
    /**
     * Static round score; onCreate and every dialog button that leaves the round set it back to 0.
     */
    static int score = 0;
    /**
     * Whether the timer is counting; onResume and onPause check it so the timer is neither started
     * twice nor cancelled when already stopped.
     */
    static boolean timerRunning;
    AdRequest adRequest;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    private MediaPlayer gameover_music, level_unlocked_music, timeup_music;

    private String mode = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        timeUp = false;
        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_vision9);
        IsDialogOpen = false;

        // Kept in a static field because the high-score key is read from it later, in gameOver and
        // onBackPressed.
        bundle = getIntent().getExtras();


        level = getIntent().getStringExtra("level");
        // The "Category" extra has to be a numeric string, or parseInt throws
        // NumberFormatException; the same raw string is used later as the high-score key.
        position = Integer.parseInt(getIntent().getStringExtra("Category"));

        backbtn = findViewById(R.id.imgBack);
        backbtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                onBackPressed();

            }
        });
        activity = this;

        // Extra-large screens get larger timer and score text, a 55 dp back button and a 160 dp ad
        // area pinned to the bottom; large screens get 45 dp and 115 dp. Other sizes keep the
        // layout's own values.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

            ((TextView) findViewById(R.id.txtTimer)).setTextSize(45);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(30);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(40);

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 55,
                    this.getResources().getDisplayMetrics());

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 55,
                    this.getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 60);

            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 160,
                    getResources().getDisplayMetrics()));
            parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            findViewById(R.id.adds).setLayoutParams(parms);
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

            ((TextView) findViewById(R.id.txtTimer)).setTextSize(35);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(25);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(35);

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 45,
                    this.getResources().getDisplayMetrics());

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 45,
                    this.getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 45);

            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 115,
                    getResources().getDisplayMetrics()));
            parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            findViewById(R.id.adds).setLayoutParams(parms);
        }


        // Keys keep their pose suffixes, so every image lookup below has to happen before an
        // option is stripped to its base name.
        mapImages.put("butterfly", R.drawable.vision_butterfly);
        mapImages.put("cat_pose1", R.drawable.vision_cat_pose1);
        mapImages.put("cat_pose2", R.drawable.vision_cat_pose2);
        mapImages.put("cat_pose3", R.drawable.vision_cat_pose3);
        mapImages.put("cat_pose4", R.drawable.vision_cat_pose4);
        mapImages.put("cat_pose5", R.drawable.vision_cat_pose5);
        mapImages.put("cat_pose6", R.drawable.vision_cat_pose6);
        mapImages.put("cat_pose7", R.drawable.vision_cat_pose7);
        mapImages.put("cat_pose8", R.drawable.vision_cat_pose8);
        mapImages.put("cat_pose9", R.drawable.vision_cat_pose9);
        mapImages.put("cat_pose10", R.drawable.vision_cat_pose10);
        mapImages.put("crow", R.drawable.vision_crow);
        mapImages.put("deer_pose1", R.drawable.vision_deer_pose1);
        mapImages.put("deer_pose2", R.drawable.vision_deer_pose2);
        mapImages.put("deer_pose3", R.drawable.vision_deer_pose3);
        mapImages.put("dog_pose1", R.drawable.vision_dog_pose1);
        mapImages.put("dog_pose2", R.drawable.vision_dog_pose2);
        mapImages.put("dog_pose3", R.drawable.vision_dog_pose3);
        mapImages.put("dog_pose4", R.drawable.vision_dog_pose4);
        mapImages.put("dog_pose5", R.drawable.vision_dog_pose5);
        mapImages.put("dog_pose6", R.drawable.vision_dog_pose6);
        mapImages.put("dog_pose7", R.drawable.vision_dog_pose7);
        mapImages.put("dog_pose8", R.drawable.vision_dog_pose8);
        mapImages.put("dog_pose9", R.drawable.vision_dog_pose9);
        mapImages.put("dog_pose10", R.drawable.vision_dog_pose10);
        mapImages.put("dog_pose11", R.drawable.vision_dog_pose11);
        mapImages.put("elephant", R.drawable.vision_elephant);
        mapImages.put("fox", R.drawable.vision_fox);
        mapImages.put("giraffe", R.drawable.vision_giraffe);
        mapImages.put("hedgehog", R.drawable.vision_hedgehog);
        mapImages.put("horse", R.drawable.vision_horse);
        mapImages.put("lion", R.drawable.vision_lion);
        mapImages.put("owl", R.drawable.vision_owl);
        mapImages.put("owl_pose2", R.drawable.vision_owl_pose2);
        mapImages.put("parrot", R.drawable.vision_parrot);
        mapImages.put("polarbear", R.drawable.vision_polarbear);
        mapImages.put("rabbit_pose1", R.drawable.vision_rabbit_pose1);
        mapImages.put("rabbit_pose2", R.drawable.vision_rabbit_pose2);
        mapImages.put("rabbit_pose3", R.drawable.vision_rabbit_pose3);
        mapImages.put("rhino", R.drawable.vision_rhino);
        mapImages.put("rooster", R.drawable.vision_rooster);
        mapImages.put("snake", R.drawable.vision_snake);
        mapImages.put("wolf", R.drawable.vision_wolf);


        // These static values can remain from a previous round, so each new round starts with a
        // score of 0.
        isDailogShown = false;
        score = 0;
        scoretext = (TextView) findViewById(R.id.txtScore);
        scoretext.setText(String.valueOf(score));

        countdownText = findViewById(R.id.txtTimer);

        sharedPreferences = getSharedPreferences(pref, MODE_PRIVATE);
        editor1 = sharedPreferences.edit();

        opt1 = (Button) findViewById(R.id.optionone);
        opt2 = (Button) findViewById(R.id.optiontwo);
        opt3 = (Button) findViewById(R.id.optionthree);
        opt4 = (Button) findViewById(R.id.optionfour);


        opt1.setEnabled(true);
        opt2.setEnabled(true);
        opt3.setEnabled(true);
        opt4.setEnabled(true);

        buttonBackground = opt1.getBackground();

        gridView = (GridView) findViewById(R.id.imagesgrid);


        // Every round lasts 7 seconds; the static value may still hold the time left over from an
        // earlier round.
        timeLeftInMillisceonds = 7000;

        // The level sets how many images appear, one per column: easy always shows a single image.
        if (level.equals("easy")) {
            Log.e("level", level);
            gridView.setNumColumns(1);
            image = new int[1];
        }

        if (level.equals("medium")) {
            Log.e("level", level);
            // nextInt(3) + 1 gives 1, 2 or 3 images, each equally likely.
            int ran = new Random().nextInt(3) + 1;
            Log.e("ran ", String.valueOf(ran));

            gridView.setNumColumns(ran);
            image = new int[ran];

        }

        if (level.equals("hard")) {
            Log.e("level", level);

            // Hard shows either 2 or 4 images, with even odds.
            int ran = new Random().nextInt(2);
            int numCol;

            if (ran == 0) {
                numCol = 2;
            } else {
                numCol = 4;
            }
            Log.e("ran ", String.valueOf(numCol));


            gridView.setNumColumns(numCol);
            image = new int[numCol];
        }

        // Runs while the list has 0 to 3 entries, so it stops at exactly four. search rejects a
        // word whose base name is already present; with "dog_pose2" in the list, "dog_pose9" is
        // drawn again. It ends because categories holds more than four different base names.
        while (optionlist.size() <= 3) {

            int index = new Random().nextInt(categories.length);//this is categories we will then take this index and get word from it ,then check that word if present in arraylist or not ,if no then add else find new word
            word = categories[index];
            Log.e("word fetched", word);

            if (!search(optionlist, word)) {
                optionlist.add(word);
                Log.e("word added", word);
            }
        }
        Log.e("options list", String.valueOf(optionlist));
        //now after options fetched correct option will be set radomly to one of the option randomly

        if (level.equals("easy")) {
            // Picks which option is pictured. The image id is fetched before stripping, because
            // mapImages is keyed by the full name with its suffix.
            int posCorrect = new Random().nextInt(optionlist.size());
            image[0] = mapImages.get(optionlist.get(posCorrect));

            // Turns each "animal_poseN" into "animal" at the same index. Removing and re-adding at
            // i keeps the order, so posCorrect still points at the pictured animal.
            for (int i = 0; i < optionlist.size(); i++) {
                if (optionlist.get(i).contains("_")) {
                    StringBuilder sb = new StringBuilder(optionlist.get(i));
                    int index = sb.indexOf("_");

                    sb.delete(index, sb.length());

                    optionlist.remove(i);

                    optionlist.add(i, sb.toString());

                    sb.delete(0, sb.length());

                }
            }
            // correctOption is assigned inside the log call and holds the stripped name, for
            // example "cat" for "cat_pose4".
            Log.e("correct option : ", correctOption = optionlist.get(posCorrect));


        }

        // Each image slot picks an option on its own, so one animal can appear more than once. The
        // answer lists the base names in grid order, each followed by a space: images cat_pose2,
        // fox, cat_pose7 give "cat fox cat ".
        if (level.equals("medium") || level.equals("hard")) {

            Random r = new Random();


            StringBuilder sb = new StringBuilder();
            StringBuilder word1 = new StringBuilder();

            for (int i = 0; i <= image.length - 1; i++) {

                int posCorrect = r.nextInt(optionlist.size());

                image[i] = mapImages.get(optionlist.get(posCorrect));

                // word1 is reused as scratch for each slot and emptied after its base name has
                // been appended.
                if (optionlist.get(posCorrect).contains("_")) {

                    word1.append(optionlist.get(posCorrect));

                    int index = word1.indexOf("_");

                    word1.delete(index, word1.length());

                    sb.append(word1 + " ");

                    word1.delete(0, word1.length());
                } else {
                    sb.append(optionlist.get(posCorrect) + " ");
                }
            }


            // The trailing space after the last name stays part of the expected answer.
            correctOption = String.valueOf(sb);

            Log.e("correct option", "'" + correctOption + "'");

            // Applies the same suffix stripping to the options as in the easy branch, after all
            // image ids have been looked up.
            for (int i = 0; i < optionlist.size(); i++) {
                if (optionlist.get(i).contains("_")) {
                    StringBuilder sbOption = new StringBuilder(optionlist.get(i));
                    int index = sbOption.indexOf("_");

                    sbOption.delete(index, sbOption.length());

                    optionlist.remove(i);

                    optionlist.add(i, sbOption.toString());

                    sbOption.delete(0, sbOption.length());

                }
            }
        }

        // The adapter receives the stripped options, the image ids in grid order and the expected
        // answer string.
        gridView.setAdapter(new Vision9Adapter(getApplicationContext(), this, level, optionlist, image, correctOption, position));


        // change fonts
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        ViewGroup contentContainer = (ViewGroup) findViewById(android.R.id.content);
        fontChanger.replaceFonts(contentContainer);


        // The completion callback is empty, and ad loading below does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.adsLayout);
        FrameLayout flPlaceHolder = (FrameLayout) findViewById(R.id.fl_adplaceholder);

        // onResume, onPause and onDestroy all call this helper, so they depend on onCreate
        // reaching this line.
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adContainer, flPlaceHolder);
    }

    private void refresh() {
    }


    /**
     * Builds the AdMob request into adRequest. When the stored "googleads_consent_np" flag is
     * true, it attaches the npa=1 network extra that asks for non-personalized ads; otherwise it
     * builds a plain request. A nativeFlag of 1 also calls Req_AdmobNative.
     */
    void Req_Admob(int nativeFlag) {

        Bundle extras;
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");

        } else {

            extras = new Bundle();
            extras.putString("npa", "1");


            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

        }


        if (nativeFlag == 1) {
            Req_AdmobNative();
        }


    }


    void Req_AdmobNative() {
    }

    /**
     * True only when there is an active network that reports itself connected; false when there is
     * no active network at all.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Counts down from the stored remaining time, not from a fresh 7 seconds, and ticks every 500
     * ms.
     */
    private void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Storing each tick's value is what lets a stop followed by a restart resume from
                // roughly the same point.
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();
            }

            @Override
            public void onFinish() {
                // Set before gameOver runs, so the result dialog swaps its title for the time-up
                // text.
                timeUp = true;
                countdownText.setText("0:00");
                gameOver();

            }
        }.start();
        timerRunning = true;

    }

    /**
     * Cancelling leaves the value from the last tick in timeLeftInMillisceonds. Because ticks come
     * every 500 ms, a resumed round can start with up to about half a second more than was
     * actually left.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;

    }

    /**
     * Formats the remaining time as m:ss; 6480 ms gives minutes 0 and seconds 6480 % 60000 / 1000
     * = 6, shown as "0:06". The int cast applies to milliseconds before the division.
     */
    private void updateTimer() {
        long milliseconds = timeLeftInMillisceonds;
        int minutes = (int) milliseconds / 60000;
        int seconds = (int) milliseconds % 60000 / 1000;

        // lock the answer buttons during the last moments
        if (milliseconds <= 1501) {
            opt1.setEnabled(false);
            opt1.setOnClickListener(null);
            opt2.setEnabled(false);
            opt2.setOnClickListener(null);
            opt3.setEnabled(false);
            opt3.setOnClickListener(null);
            opt4.setEnabled(false);
            opt4.setOnClickListener(null);
        }

        String timeLeftText = "";
        timeLeftText += minutes;
        timeLeftText += ":";
        if (seconds < 10) timeLeftText += "0";
        timeLeftText += seconds;
        countdownText.setText(timeLeftText);

    }

    /**
     * Starts the timer, or resumes it from the stored time, unless it is already running or
     * IsDialogOpen is set. That flag keeps the timer stopped while the back dialog is open and
     * after gameOver.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ads_bannerAndNativeBanner.adsOnResume();

        if (!timerRunning) {
            if (!IsDialogOpen) {
                startTimer();
            }

        }
    }

    /**
     * Stops the countdown while the activity is hidden; onResume later continues from the stored
     * remaining time.
     */
    @Override
    protected void onPause() {
        super.onPause();

        ads_bannerAndNativeBanner.adsOnPause();

        if (timerRunning) {
            stopTimer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the game-over sound player that gameOver created.
        ads_bannerAndNativeBanner.adsOnDestroy();

        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }
    }

    /**
     * Runs when the timer finishes. It stops the timer, keeps the higher of the round score and
     * the stored high score, fills a result dialog (score, emoji, sound, buttons) and opens
     * GameScoreActivity with both scores.
     */
    public void gameOver() {
        doubleDialog = false;
        stopTimer();

        TypedArray easylocks = getResources().obtainTypedArray(R.array.easylocks);
        int easyLength = easylocks.length();
        Integer[] EasyEach_lock_score = new Integer[easyLength];
        for (int i = 0; i < easyLength; i++) {
            EasyEach_lock_score[i] = easylocks.getInteger(i, 0);
        }

        easylocks.recycle();

        for (int i = 0; i < easyLength; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + EasyEach_lock_score[i]);
        }


        // Lock scores per category position. The value at position is the reference for the score
        // tiers below, and getInteger gives 0 for an entry it cannot read.
        TypedArray mediumlocks = getResources().obtainTypedArray(R.array.mediumlocks);
        int mediumLength = mediumlocks.length();
        Integer[] MediumEach_lock_score = new Integer[mediumLength];
        for (int i = 0; i < mediumLength; i++) {
            MediumEach_lock_score[i] = mediumlocks.getInteger(i, 0);
        }

        mediumlocks.recycle();
        for (int i = 0; i < mediumLength; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + MediumEach_lock_score[i]);
        }


        // The key is the raw "Category" extra. The stored value is replaced only by a strictly
        // higher score, and commit writes it before the method goes on.
        int currentLock = sharedPreferences.getInt(bundle.getString("Category"), 0);
        int currentScore = score;
        int highest = sharedPreferences.getInt(bundle.getString("Category"), 0);

        if (currentScore > highest) {
            editor1.putInt(bundle.getString("Category"), score);
            editor1.commit();
        }


        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Any language code containing "en" gets the first layout; every other language gets the
        // alternative layout.
        String language = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", language);
        if (language.contains("en")) {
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

        // change fonts
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        ViewGroup contentContainer = (ViewGroup) dialog.findViewById(android.R.id.content);
        fontChanger.replaceFonts(contentContainer);

        Integer localVariable = 0;

        if (timeUp) {
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }

        // Each tier threshold is lockScore * percent / 100 in integer arithmetic. With a lock
        // score of 30 and a percentage of 50, the threshold is 15: a score of 14 lands in this
        // tier and 15 moves on to the next test. The good and better tiers share the
        // medium_gameover sound.
        if (score < MediumEach_lock_score[position] * getResources().getInteger(R.integer.poor) / 100) {
            TypedArray resIds = getResources().obtainTypedArray(R.array.poor_emoji);
            int len = resIds.length();
            Integer[] resipoorEmoji = new Integer[len];
            for (int i = 0; i < len; i++) {
                resipoorEmoji[i] = resIds.getResourceId(i, 0);
            }
            resIds.recycle();

            // nextInt(len) throws on an empty array, so each emoji array must hold at least one
            // entry.
            Random r = new Random();
            localVariable = resipoorEmoji[r.nextInt(len)];

            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);

        } else if (score < MediumEach_lock_score[position] * getResources().getInteger(R.integer.good) / 100) {
            TypedArray resIds1 = getResources().obtainTypedArray(R.array.good_emoji);
            int len1 = resIds1.length();
            Integer[] resigoodEmoji = new Integer[len1];
            for (int i = 0; i < len1; i++) {
                resigoodEmoji[i] = resIds1.getResourceId(i, 0);
            }
            resIds1.recycle();

            Random r1 = new Random();
            localVariable = resigoodEmoji[r1.nextInt(len1)];

            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);


        } else if (score < MediumEach_lock_score[position] * getResources().getInteger(R.integer.better) / 100) {
            TypedArray resIds2 = getResources().obtainTypedArray(R.array.better_emoji);
            int len2 = resIds2.length();
            Integer[] resibetterEmoji = new Integer[len2];
            for (int i = 0; i < len2; i++) {
                resibetterEmoji[i] = resIds2.getResourceId(i, 0);
            }
            resIds2.recycle();


            Random r2 = new Random();
            localVariable = resibetterEmoji[r2.nextInt(len2)];

            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);



        } else {
            TypedArray resIds3 = getResources().obtainTypedArray(R.array.best_emoji);
            int len3 = resIds3.length();
            Integer[] resibestEmoji = new Integer[len3];
            for (int i = 0; i < len3; i++) {
                resibestEmoji[i] = resIds3.getResourceId(i, 0);
            }
            resIds3.recycle();

            Random r3 = new Random();
            localVariable = resibestEmoji[r3.nextInt(len3)];

            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);


        }

        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(localVariable);
        // Home ends the round and returns to whatever screen started this activity.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                optionlist.clear();
                score = 0;


                finish();
            }
        });

        // Back ends the round and opens GameTutorial with the same extras, so level and category
        // carry over.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                optionlist.clear();
                score = 0;


                finish();
                Intent intent = new Intent(Vision9Activity.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });
        // Play Again restarts this activity with the same extras, and onCreate then builds a fresh
        // round with new options and a full 7 seconds.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                optionlist.clear();
                score = 0;

                finish();
                Intent intent = new Intent(Vision9Activity.this, Vision9Activity.class);
                intent.putExtras(getIntent().getExtras());
                Log.e("level",level);
                startActivity(intent);
            }
        });

        // Only the three buttons can close this dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // The player chosen by the tier above always exists here and is released in onDestroy.
        gameover_music.start();


       // The high score passed on is read after the update above, so it already includes this
       // round's score if that was higher.
       Intent intent = new Intent(Vision9Activity.this, GameScoreActivity.class);
       Log.e("GameScore",""+score);
       intent.putExtra("currentscore", score);
       intent.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
       startActivity(intent);
       // Keeps onResume from restarting the timer when the user comes back from the score screen.
       IsDialogOpen = true;
    }

    /**
     * Pauses the round behind a Yes/Cancel dialog. It saves a new high score first, so leaving
     * through Yes does not lose it.
     */
    @Override
    public void onBackPressed() {
        if (doubleDialog == false) {
            // IsDialogOpen is already set here only when a game over has run.
            final boolean gameEnded = IsDialogOpen;
            stopTimer();

            int currentScore = score;
            int highest = sharedPreferences.getInt(bundle.getString("Category"), 0);
            if (currentScore > highest) {

                editor1.putInt(bundle.getString("Category"), score);
                editor1.commit();
            }
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setContentView(R.layout.custom_alert_dialog);

            dialog.findViewById(R.id.btnYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(CommonData.getBackground(position));

            // change fonts
            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            ViewGroup contentContainer = (ViewGroup) dialog.findViewById(android.R.id.content);
            fontChanger.replaceFonts(contentContainer);

            // Yes abandons the round, opens GameTutorial with the same extras and logs a
            // "Game_Status" "incompleted" event for the "CategorySelected" extra.
            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    optionlist.clear();
                    score = 0;


                    finish();
                    Intent intent = new Intent(Vision9Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });
            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    // Resumes from the stored remaining time, not from the start, unless the
                    // game has ended.
                    if (!gameEnded) {
                        startTimer();
                        IsDialogOpen = false;
                    }

                }
            });


            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            // The dialog is not shown once the activity is finishing, but IsDialogOpen is still
            // set below.
            if (!isFinishing()) {
                dialog.show();
            }
            // While this is true, onResume will not start the timer behind the open dialog.
            IsDialogOpen = true;
        }
    }

    /**
     * Returns true when any term has the same base name as search, where the base name is the text
     * before the first underscore. With terms ["cat_pose3", "fox"], "cat_pose7" gives "cat", which
     * matches, so the result is true. It returns false for an empty list.
     */
    public boolean search(ArrayList<String> terms, String search) {
        StringBuilder sb = new StringBuilder(search);

        if (search.contains("_")) {
            int index = sb.indexOf("_");
            sb.delete(index, sb.length());
        }
        Log.e("option list", String.valueOf(terms));
        Log.e("word to search", String.valueOf(sb));

        boolean resulted = false;
        for (int i = 0; i < terms.size(); i++) {
            Log.e(i + " : ", terms.get(i));
            if (terms.get(i).contains("_")) {
                StringBuilder sb1 = new StringBuilder(terms.get(i));
                int index = sb1.indexOf("_");
                sb1.delete(index, sb1.length());
                Log.e("word ", String.valueOf(sb1));
                if (sb1.toString().equals(sb.toString())) {
                    resulted = true;
                    Log.e("result ", String.valueOf(resulted));
                    break; // must come out of the loop
                }
            } else {

                if (terms.get(i).equals(sb.toString())) {
                    resulted = true;
                    Log.e("result ", String.valueOf(resulted));
                    break;// must come out of the loop
                }
            }
        }
        Log.e("result returning ", String.valueOf(resulted));
        return resulted;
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
