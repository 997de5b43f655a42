/*
 * Runs a timed spot-the-odd-tile game. Each round fills a grid with copies of one emoticon image
 * and a single different image, and the player must tap the different one. onCreate loads 50
 * emoticon drawables and calls start(), which zeroes the score and calls send() to build a round;
 * send() picks a grid size at random and relies on checkRandom() to choose the repeated image, its
 * odd partner and the grid contents. A correct tap adds 10 and schedules send() for the next
 * round, while a wrong tap or the shared countdown ends the game through gameOver2(). The clock is
 * stopped and restarted across pause, resume, focus changes and the quit dialog, carrying the
 * remaining time in one field, and the best score per category is kept in shared preferences.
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
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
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
import java.util.Random;

public class Concentration8Activity extends AppCompatActivity {

    Context context;

    String level;
    GridView gridView;
    Concentration8Adapter gridAdapter;
    /**
     * gridImages holds the drawable id of each cell in display order; it is rebuilt by checkRandom
     * and shuffled by send() every round.
     */
    ArrayList<Integer> gridImages;
    /**
     * Three distinct cell indices chosen in checkRandom, passed to the adapter together with
     * gridImages.
     */
    ArrayList<Integer> randomNo;
    TextView countdownText;
    /**
     * Screen size in pixels, filled from the display metrics in onCreate; being static, it is
     * shared by every instance of this activity.
     */
    static int height, width;
    int temp;
    /**
     * Difficulty flags written by send() and read by checkRandom(); exactly one is true after
     * send() runs, and being static they are shared across instances.
     */
    static boolean easy, medium, hard;
    ArrayList<Integer> drawableArrayList;
    /**
     * Parallel arrays of 50 slots: emoticonImage holds drawable ids looked up by the names
     * concentration_emoticon1 to concentration_emoticon50, and emoticonStr holds the labels
     * emoticon1 to emoticon50, so index k always pairs with the number k+1.
     */
    int emoticonImage[] = new int[50];
    String emoticonStr[] = new String[50];
    /**
     * tileImage is the drawable id repeated across the grid in the current round, and matchImage
     * is the single different one the player must tap.
     */
    int tileImage, matchImage;
    TextView score;
    /**
     * Running score: start() sets it to 0, and it grows by 10 per correct tap; it is also the
     * value compared against and saved as the high score.
     */
    int add;
    /**
     * Category index parsed from the Category extra; it selects the header and button backgrounds
     * and the row of the lock arrays used to grade the final score.
     */
    int position;
    int highScore;

    /**
     * Subset of the shuffled emoticon ids, sized for the current difficulty. The repeated tile
     * and, by default, the odd tile are drawn from it, and send() clears it at the start of each
     * round.
     */
    ArrayList<Integer> drawableArrayList2 = new ArrayList<>();
    /**
     * True while countDownTimer is ticking; the start and stop calls check it so lifecycle and
     * focus callbacks don't start a second timer or cancel a stopped one.
     */
    boolean timerRunning;

    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    private MediaPlayer timeup_music, gameover_music, level_unlocked_music;
    static boolean flag = false;
    /**
     * Set while the quit dialog or the game-over flow is active, so onResume and
     * onWindowFocusChanged leave the clock stopped.
     */
    private boolean isDialogOpen;
    private CountDownTimer countDownTimer;
    /**
     * Remaining time, updated on every tick. Because stopTimer only cancels, a later startTimer
     * resumes from the last ticked value; onCreate sets it to 121000 ms before the game starts.
     */
    private long timeLeftInMillisceonds = 10000;
    /**
     * Marks that the game ended because the clock ran out, so gameOver2 shows the time-up heading;
     * gameOver2 then clears it again.
     */
    private boolean timeUp;
    /**
     * Holds the best score per category, keyed by the Category extra string, in the private MyPref
     * file.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    DisplayMetrics displayMetrics;
    private final String pref = "MyPref";
    /**
     * Set once one second or less remains; from then on the back button no longer opens the quit
     * dialog.
     */
    private boolean isGameEnding = false;
    /**
     * Ensures the time-out path in onTick calls gameOver2 only once.
     */
    private boolean isGameOver = false;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    AdRequest adRequest;
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concentration8);
        // The full display size is read once here and kept in the static height and width fields.
        displayMetrics = new DisplayMetrics();
        Concentration8Activity.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        timeUp = false;
        isGameOver = false;

        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setVisibility(View.INVISIBLE);

        context = Concentration8Activity.this;
        countdownText = findViewById(R.id.txtTimer);
        score = findViewById(R.id.txtScore);
        countdownText.setVisibility(View.INVISIBLE);
        drawableArrayList = new ArrayList<Integer>();
        gridImages = new ArrayList<>();
        randomNo = new ArrayList<>();
        frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        sharedPreferences = getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // The activity needs extras holding a level string and a Category string that parses as an
        // integer. Without them getExtras() returns null or parseInt throws. The level read here
        // is replaced by send() every round.
        Bundle bundle = getIntent().getExtras();
        level = bundle.getString("level");
        position = Integer.parseInt(bundle.getString("Category"));

        int resID = CommonData.getTopBackground(position);
        findViewById(R.id.topLayout).setBackgroundResource(resID);
        // Each drawable is looked up by name, and getIdentifier returns 0 for a name with no
        // resource. emoticonImage[i] is therefore the id for concentration_emoticon(i+1), e.g.
        // index 0 holds concentration_emoticon1.
        for(int i=0; i<emoticonImage.length; i++){
            emoticonImage[i] = context.getResources().getIdentifier("concentration_emoticon"+(i+1), "drawable", context.getPackageName());
            emoticonStr[i] = "emoticon"+(i+1);
        }
        // Sets the clock to 121 seconds. The timer itself is not started here; it starts in
        // onResume or when the window gains focus.
        timeLeftInMillisceonds = 121000;
        // Builds the first round now, while the clock waits for onResume.
        start();

        ImageView imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each cell's view tag, read as an integer, is compared with matchImage; equality
                // means the player found the odd tile.
                if(Integer.parseInt(view.getTag()+"")==matchImage){
                    view.findViewById(R.id.background).setBackgroundResource(getResources().getIdentifier("effectbackgroundgreen", "drawable", getPackageName()));
                    // The correct cell turns green and 10 points are added. The grid is then
                    // disabled so no second tap counts while send() is scheduled 500 ms later;
                    // send() re-enables the grid, and the countdown keeps running across rounds.
                    flag=true;
                    add = add + 10;
                    score.setText(add+"");
                    gridView.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            send();
                        }
                    }, 500);
                }else{
                    // A wrong tap turns that cell red. The loop then scans the currently visible
                    // child views for the one tagged with matchImage and marks it green to reveal
                    // the answer before the game ends.
                    view.findViewById(R.id.background).setBackgroundResource(getResources().getIdentifier("effectbackgroundred", "drawable", getPackageName()));
                    for(int j=0; j<adapterView.getChildCount(); j++){
                        if(adapterView.getChildAt(j).getTag().toString().equalsIgnoreCase(matchImage+"")){
                            ((ImageView)adapterView.getChildAt(j).findViewById(R.id.background)).setBackgroundResource(getResources().getIdentifier("effectbackgroundgreen", "drawable", getPackageName()));
                        }
                    }
                    // Blocks further taps during the 500 ms before gameOver2 runs.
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

        // Extra-large screens get larger timer, lives and score text and a 48 dp square back
        // button; the large-screen branch below does the same with smaller text sizes.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            TextView textView = (TextView) findViewById(R.id.txtTimer);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 39);

            TextView textView1 = (TextView) findViewById(R.id.lblLives);
            textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);

            TextView textView2 = (TextView) findViewById(R.id.txtLives);
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);

            TextView textView3 = (TextView) findViewById(R.id.lblScore);
            textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);

            TextView textView4 = (TextView) findViewById(R.id.txtScore);
            textView4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);


            ImageView backbt = ((ImageView) findViewById(R.id.imgBack));
            backbt.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            backbt.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams lLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lLayoutParams.setMargins(0, 0, 0, 60);

            RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            relLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        }
        else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

            TextView textView = (TextView) findViewById(R.id.txtTimer);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);

            TextView textView1 = (TextView) findViewById(R.id.lblLives);
            textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);

            TextView textView2 = (TextView) findViewById(R.id.txtLives);
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);

            TextView textView3 = (TextView) findViewById(R.id.lblScore);
            textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);

            TextView textView4 = (TextView) findViewById(R.id.txtScore);
            textView4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);


            ImageView backbt = ((ImageView) findViewById(R.id.imgBack));
            backbt.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            backbt.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams llLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llLayoutParams.setMargins(0, 0, 0, 45);


        }
        // Swaps the typeface of every view under the content root for the font named by the
        // font_style string.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts(((ViewGroup) this.findViewById(android.R.id.content)));

        // Google Mobile Ads is initialized with an empty completion callback, then the helper
        // loads native and banner ads into the ad container and its placeholder.
        MobileAds.initialize(Concentration8Activity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LinearLayout mAdContainer = findViewById(R.id.adsLayout);
        FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this,mAdContainer,adPlaceholder);
    }

    /**
     * Shows the play views, resets the score to 0 and builds the first round; onCreate calls it
     * once.
     */
    void start(){
        gridView.setVisibility(View.VISIBLE);
        countdownText.setVisibility(View.VISIBLE);
        score.setVisibility(View.VISIBLE);

        add = 0;
        score.setText(add+"");

        send();
    }

    /**
     * Builds one round. It picks a difficulty at random, sets the column count, empties the four
     * lists and refills drawableArrayList with all 50 ids. After checkRandom fills gridImages, it
     * shuffles the grid and installs a fresh adapter.
     */
    public void send() {
        ArrayList<String> arrList = new ArrayList<>();
        arrList.add("easy");
        arrList.add("medium");
        arrList.add("hard");
        // After three entries are shuffled, the one at index 1 is equally likely to be any of
        // them, so each difficulty has a one-in-three chance every round.
        Collections.shuffle(arrList);
        level = arrList.get(1);
        Log.e("mode is - ", level+"");
        if(level.equalsIgnoreCase("easy")) {
            easy = true;
            medium = false;
            hard = false;
            // Easy uses 12 cells in 4 columns, which makes three rows. Medium (25 cells) and hard
            // (35 cells) both use 5 columns, giving five and seven rows.
            gridView.setNumColumns(4);
        }else if(level.equalsIgnoreCase("medium")) {
            easy = false;
            medium = true;
            hard = false;
            gridView.setNumColumns(5);
        }else if(level.equalsIgnoreCase("hard")) {
            easy = false;
            medium = false;
            hard = true;
            gridView.setNumColumns(5);
        }

        // The warning player is created once, in the first round, and reused by later rounds.
        if (timeup_music == null) {
            timeup_music = MediaPlayer.create(this, R.raw.timeup5sec);
            timeup_music.setVolume(100, 100);
        }
        // Re-enables the taps that the click handler disabled at the end of the previous round.
        gridView.setEnabled(true);
        gridImages.clear();
        drawableArrayList.clear();
        drawableArrayList2.clear();
        randomNo.clear();
        for (int i = 0; i < emoticonImage.length; i++) {
            drawableArrayList.add(emoticonImage[i]);
        }
        // Shuffling all 50 ids first means the subset that checkRandom takes from the front of the
        // list is a random selection.
        Collections.shuffle(drawableArrayList);
        checkRandom();
        // checkRandom puts the odd tile last; this shuffle moves it to a random cell.
        Collections.shuffle(gridImages);

        // A new adapter is built each round over the fresh gridImages and randomNo lists.
        gridAdapter = new Concentration8Adapter(context, gridImages, randomNo);
        gridView.setAdapter(gridAdapter);
    }

    /**
     * Fills drawableArrayList2, tileImage, matchImage, gridImages and randomNo for the difficulty
     * chosen by send(). It expects drawableArrayList to hold the 50 shuffled ids and the other
     * three lists to be empty.
     */
    void checkRandom(){
        int size = 0;
        if (easy) {
            size=12;
            // Easy copies indices 0 to 12, thirteen ids, while its grid uses 12 cells; medium and
            // hard copy exactly 25 and 35 ids.
            for (int i = 0; i <= 12; i++) {
                drawableArrayList2.add(drawableArrayList.get(i));
            }
        } else if (medium) {
            size=25;
            for (int i = 0; i < 25; i++) {
                drawableArrayList2.add(drawableArrayList.get(i));
            }
        } else if (hard) {
            size=35;
            for (int i = 0; i < 35; i++) {
                drawableArrayList2.add(drawableArrayList.get(i));
            }
        }
        // After this shuffle, the first entry of the subset becomes the repeated tile.
        Collections.shuffle(drawableArrayList2);

        tileImage = drawableArrayList2.get(0);
        // the odd tile is the paired look-alike of the repeated tile
        for(int i=0; i<emoticonImage.length; i++) {
            if (tileImage == emoticonImage[i]) {
                    if (emoticonStr[i].equals("emoticon1")) {
                        matchImage = emoticonImage[1];
                    }
                    else if (emoticonStr[i].equals("emoticon2")) {
                        matchImage = emoticonImage[0];
                    }
                    else if (emoticonStr[i].equals("emoticon8")) {
                        matchImage = emoticonImage[8];
                    }
                    else if (emoticonStr[i].equals("emoticon9")) {
                        matchImage = emoticonImage[7];
                    }
                    else if (emoticonStr[i].equals("emoticon16")) {
                        matchImage = emoticonImage[39];
                    }
                    else if (emoticonStr[i].equals("emoticon40")) {
                        matchImage = emoticonImage[15];
                    }
                    else if (emoticonStr[i].equals("emoticon46")) {
                        matchImage = emoticonImage[4];
                    }
                    else if (emoticonStr[i].equals("emoticon5")) {
                        matchImage = emoticonImage[45];
                    }
                    else if (emoticonStr[i].equals("emoticon37")) {
                        matchImage = emoticonImage[42];
                    }
                    else if (emoticonStr[i].equals("emoticon43")) {
                        matchImage = emoticonImage[36];
                    }
                    else if (emoticonStr[i].equals("emoticon24")) {
                        matchImage = emoticonImage[32];
                    }
                    else if (emoticonStr[i].equals("emoticon33")) {
                        matchImage = emoticonImage[23];
                    }
                    else if (emoticonStr[i].equals("emoticon3")) {
                        matchImage = emoticonImage[24];
                    }
                    else if (emoticonStr[i].equals("emoticon19")) {
                        matchImage = emoticonImage[17];
                    }
                    else if (emoticonStr[i].equals("emoticon18")) {
                        matchImage = emoticonImage[18];
                    }
                    else if (emoticonStr[i].equals("emoticon20")) {
                        matchImage = emoticonImage[20];
                    }
                    else if (emoticonStr[i].equals("emoticon21")) {
                        matchImage = emoticonImage[19];
                    }
                    else if (emoticonStr[i].equals("emoticon48")) {
                        matchImage = emoticonImage[37];
                    }
                    else if (emoticonStr[i].equals("emoticon38")) {
                        matchImage = emoticonImage[47];
                    }
                    else if (emoticonStr[i].equals("emoticon45")) {
                        matchImage = emoticonImage[48];
                    }
                    else if (emoticonStr[i].equals("emoticon49")) {
                        matchImage = emoticonImage[44];
                    }
                    else if (emoticonStr[i].equals("emoticon44")) {
                        matchImage = emoticonImage[26];
                    }
                    else if (emoticonStr[i].equals("emoticon27")) {
                        matchImage = emoticonImage[43];
                    }
                    else if (emoticonStr[i].equals("emoticon29")) {
                        matchImage = emoticonImage[29];
                    }
                    else if (emoticonStr[i].equals("emoticon30")) {
                        matchImage = emoticonImage[28];
                    }
                    else if (emoticonStr[i].equals("emoticon41")) {
                        matchImage = emoticonImage[46];
                    }
                    else if (emoticonStr[i].equals("emoticon47")) {
                        matchImage = emoticonImage[40];
                    }
                    else {
                        matchImage = drawableArrayList2.get(1);
                    }
            }
        }

        // Writes size-1 copies of tileImage followed by one matchImage at the end; on medium, for
        // instance, that is 24 copies and then the odd tile, 25 cells in all.
        for (int j = 0; j < size; j++) {
            if(j==size-1) {
                gridImages.add(matchImage);
            }else{
                gridImages.add(tileImage);
            }
        }
        // Picks three distinct cell indices from 0 to gridImages.size()-1, rerolling any repeat.
        // Every grid has at least 12 cells, so the loop always finds new values.
        for(int i=0; i<3; i++) {
            Random random = new Random(); // create an instance of Random class
            do {
                temp = random.nextInt(gridImages.size());
            } while (randomNo.contains(temp));
            randomNo.add(temp);
        }
        Log.e("randomNo****",randomNo+"-------"+gridImages);
    }

    /**
     * Starts a fresh CountDownTimer from the remaining time with 500 ms ticks. Each tick saves the
     * remaining time, redraws the clock, arms the end-of-game guard, plays the five-second
     * warning, and ends the game when the clock reads 0:00.
     */
    private void startTimer()
    {
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();

                if(!isGameEnding && timeLeftInMillisceonds<=1000){
                    isGameEnding=true;
                }
                // These checks compare the formatted text, so they depend on updateTimer's m:ss
                // output.
                if(countdownText.getText().toString().equals("0:05")){
                    timeup_music.start();
                }
                // isGameOver stops a second 0:00 tick from opening another game-over flow.
                if(countdownText.getText().toString().equals("0:00") && !isGameOver){
                    isGameOver = true;
                    timeUp = true;
                    gameOver2();
                }
            }

            @Override
            public void onFinish() {
                countdownText.setText("0:00");
            }
        }.start();
        timerRunning = true;
    }

    /**
     * Only cancels the timer; the remaining time stays in timeLeftInMillisceonds for the next
     * startTimer.
     */
    public void stopTimer(){
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Formats the remaining time as m:ss. For example, 65400 ms gives 65400/60000 = 1 minute and
     * 65400%60000/1000 = 5 seconds, shown as 1:05 with the padding zero.
     */
    private void updateTimer()
    {
        int minutes = (int) timeLeftInMillisceonds / 60000;
        int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;

        String timeLeftText = "" + minutes;
        timeLeftText += ":";
        if (seconds < 10) {
            timeLeftText += "0";
        }
        timeLeftText += seconds;

        countdownText.setText(timeLeftText);
    }

    /**
     * Restarts the clock unless it is already running or a dialog is open, and resumes the warning
     * sound if onPause paused it part-way. timeup_music exists by now because onCreate built the
     * first round.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        if (!timerRunning) {
            if(!isDialogOpen) {
                startTimer();
            }
        }
        // A nonzero position on a player that isn't playing means it was paused mid-play.
        if(timeup_music.getCurrentPosition()!=0 && !timeup_music.isPlaying() && !isDialogOpen)
            timeup_music.start();

    }

    /**
     * Stops the clock and halts any game-over or unlock sounds. The warning is paused, not
     * stopped, so that onResume can continue it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        if (timerRunning) {
            stopTimer();
        }
        if(gameover_music!=null && gameover_music.isPlaying()){
            gameover_music.stop();
        }
        if(level_unlocked_music!=null && level_unlocked_music.isPlaying()){
            level_unlocked_music.stop();
        }
        if(timeup_music.isPlaying()) {
            timeup_music.pause();
        }
    }

    /**
     * Cancels the clock, then releases the warning and game-over players and sets them to null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        if (timerRunning) {
            stopTimer();
        }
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
     * While more than one second remains, back pauses the clock and asks whether to quit; once
     * isGameEnding is set, back presses are ignored.
     */
    @Override
    public void onBackPressed() {
        if(!isGameEnding) {
            isDialogOpen = true;
            final Bundle bundle = getIntent().getExtras();
            stopTimer();

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);

            TextView btnYes = dialog.findViewById(R.id.btnYes);
            TextView btnCancel = dialog.findViewById(R.id.btnCancel);
            dialog.findViewById(R.id.relYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.relCancel).setBackgroundResource(CommonData.getBackground(position));

            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts(((ViewGroup) dialog.findViewById(android.R.id.content)));

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Quitting stores the score under the Category key when it beats the saved
                    // value. The activity then closes, the tutorial screen opens with the same
                    // extras, and an incompleted game status is logged.
                    if (sharedPreferences.getInt(bundle.getString("Category"), 0) < add) {
                        editor.putInt(bundle.getString("Category"), add);
                        editor.commit();
                        highScore = add;
                    } else {
                        highScore = sharedPreferences.getInt(bundle.getString("Category"), 0);
                    }
                    dialog.cancel();
                    finish();
                    Intent i = new Intent(Concentration8Activity.this, GameTutorial.class);
                    i.putExtras(getIntent().getExtras());
                    startActivity(i);
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false,false);

                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isDialogOpen = false;

                    // Cancel clears the dialog flag, resumes the clock from the saved time, and
                    // restarts a warning that had been paused mid-play.
                    startTimer();
                    dialog.cancel();
                    if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying())
                        timeup_music.start();
                }
            });
            // The dialog can only be left through its two buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Ends the game after either a wrong tap or a time-out. It stops the warning and the clock and
     * saves a new high score. It grades the score into one of four tiers for an emoji and a sound,
     * wires up the game-over dialog's buttons, and opens the score screen.
     */
    public void gameOver2(){
        isDialogOpen = true;
        if(timeup_music.isPlaying())
            timeup_music.stop();
        final Bundle bundle = getIntent().getExtras();
        stopTimer();

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_dialog_gameover);

        TextView lblGameOver = dialog.findViewById(R.id.lblGameOver);
        TextView txtScore = dialog.findViewById(R.id.txtScore);
        TextView txtHighScore = dialog.findViewById(R.id.txtHighScore);
        ImageView imgEmoji = dialog.findViewById(R.id.imgEmoji);

        TextView btnHome = dialog.findViewById(R.id.btnHome);
        TextView btnBack = dialog.findViewById(R.id.btnBack);
        TextView btnPlayAgain = dialog.findViewById(R.id.btnPlayAgain);
        dialog.findViewById(R.id.relHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts(((ViewGroup) dialog.findViewById(android.R.id.content)));

        // Reads the easy and medium lock values as integers; only the medium value for this
        // category is used below, to set the grading thresholds.
        final TypedArray easy_levels = getResources().obtainTypedArray(R.array.easylocks);
        final int n = easy_levels.length();
        final Integer[] easylock_ids = new Integer[n];
        for (int i = 0; i < n; i++) {
            easylock_ids[i] = easy_levels.getInteger(i, 0);
        }
        easy_levels.recycle();
        for (int i = 0; i < n; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easylock_ids[i]);
        }

        final TypedArray medium_levels = getResources().obtainTypedArray(R.array.mediumlocks);
        final int n1 = medium_levels.length();
        final Integer[] mediumlock_ids = new Integer[n1];
        for (int i = 0; i < n1; i++) {
            mediumlock_ids[i] = medium_levels.getInteger(i, 0);
        }
        medium_levels.recycle();
        for (int i = 0; i < n1; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumlock_ids[i]);
        }

        sharedPreferences.getInt(bundle.getString("Category"), 0);
        // A current score above the stored best for this category replaces it and becomes
        // highScore; otherwise the stored value is shown.
        if(sharedPreferences.getInt(bundle.getString("Category"), 0) < add){
            editor.putInt(bundle.getString("Category"), add);
            editor.commit();
            highScore = add;
        }else{
            highScore = sharedPreferences.getInt(bundle.getString("Category"), 0);
        }
        Integer emoji;
        // Thresholds are percentages of the category's medium lock value, using integer division.
        // For example, if that value were 200 and the poor percentage 40, scores below 80 would
        // fall in the poor tier. Each tier picks a random emoji from its array and creates a
        // matching game-over player.
        if(add < (((mediumlock_ids[position] * getResources().getInteger(R.integer.poor))/100))){
            final TypedArray poor_emojis = getResources().obtainTypedArray(R.array.poor_emoji);
            final int emo = poor_emojis.length();
            final Integer[] emoji_ids = new Integer[emo];
            for (int i = 0; i < emo; i++) { emoji_ids[i] = poor_emojis.getResourceId(i, 0);
            }
            poor_emojis.recycle();
            int position_emo = new Random().nextInt(emo);
            emoji = emoji_ids[position_emo];
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        }
        else if(add < (((mediumlock_ids[position] * getResources().getInteger(R.integer.good))/100))){
            final TypedArray good_emojis = getResources().obtainTypedArray(R.array.good_emoji);
            final int emo = good_emojis.length();
            final Integer[] emoji_ids = new Integer[emo];
            for (int i = 0; i < emo; i++) { emoji_ids[i] = good_emojis.getResourceId(i, 0);
            }
            good_emojis.recycle();
            int position_emo = new Random().nextInt(emo);
            emoji = emoji_ids[position_emo];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        }
        else if(add < (((mediumlock_ids[position] * getResources().getInteger(R.integer.better))/100))){
            final TypedArray better_emojis = getResources().obtainTypedArray(R.array.better_emoji);
            final int emo = better_emojis.length();
            final Integer[] emoji_ids = new Integer[emo];
            for (int i = 0; i < emo; i++) { emoji_ids[i] = better_emojis.getResourceId(i, 0);
            }
            better_emojis.recycle();
            int position_emo = new Random().nextInt(emo);
            emoji = emoji_ids[position_emo];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        }
        else{

            final TypedArray best_emojis = getResources().obtainTypedArray(R.array.best_emoji);
            final int emo = best_emojis.length();
            final Integer[] emoji_ids = new Integer[emo];
            for (int i = 0; i < emo; i++) { emoji_ids[i] = best_emojis.getResourceId(i, 0);
            }
            best_emojis.recycle();
            int position_emo = new Random().nextInt(emo);
            emoji = emoji_ids[position_emo];
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }
        imgEmoji.setImageResource(emoji);
        gameover_music.start();
        // The time-up heading is shown only when the clock ran out, and the flag is then cleared.
        if(timeUp){
            timeUp = false;
            lblGameOver.setText(getResources().getString(R.string.time_up));
            txtScore.setText(getResources().getString(R.string.Score)+add);
            txtHighScore.setText(getResources().getString(R.string.highScoretext)+highScore);
        }
        else {
            txtScore.setText(getResources().getString(R.string.Score)+add);
            txtHighScore.setText(getResources().getString(R.string.highScoretext)+" "+highScore);
        }

        // Back reopens the tutorial with the same extras, Home just closes this activity, and Play
        // Again restarts this activity with the same extras.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.cancel();
                finish();
                Intent i = new Intent(Concentration8Activity.this, GameTutorial.class);
                i.putExtras(getIntent().getExtras());
                startActivity(i);
            }
        });

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                finish();
            }
        });

        btnPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                finish();
                Intent i = new Intent(Concentration8Activity.this, Concentration8Activity.class);
                i.putExtras(getIntent().getExtras());
                startActivity(i);
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Unless the activity is already finishing, the score screen opens with the current score
        // and the stored best score for the category.
        if(!((Activity) context).isFinishing())
        {
            stopTimer();
            Intent i = new Intent(Concentration8Activity.this, GameScoreActivity.class);
            i.putExtra("currentscore", add);
            i.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
            startActivity(i);
        }
    }

    /**
     * Returns true only when there is an active network and it reports being connected.
     */
    private static boolean isNetworkAvailable(Context con)
    {
        ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Losing window focus pauses the clock. Regaining focus restarts it only if it is stopped and
     * no dialog is open.
     */
    @Override
    public void  onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if(!hasFocus){
            Log.e("AAAA  ","hasFocus "+hasFocus);
            Log.e("AAAA  ","in if "+hasFocus);
            if (timerRunning) {
                stopTimer();
            }
        }else{
            Log.e("AAAA  ","in else "+hasFocus);
            if (!timerRunning) {
                if(!isDialogOpen) {
                    startTimer();
                }
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Builds the ad request, adding the npa extra for non-personalized ads when the
     * googleads_consent_np preference is true; with type 1 it then goes on to Req_AdmobNative.
     */
    void Req_Admob(final int type) {
        if(!sharedPreferences.getBoolean("googleads_consent_np",false))
        {

            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        }else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest =
                    new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        if (type==1) {
            Req_AdmobNative();
        }

    }
    void Req_AdmobNative()
    {

    }
}
