/*
 * Runs one timed round of a word puzzle. onCreate loads word and meaning pairs for the chosen
 * level from a database, takes the first word, scatters its letters over a 16-cell grid and passes
 * that layout to Word9Adapter. A CountDownTimer started in onResume and cancelled in onPause
 * writes its remaining time to a static field, so each restart continues from where the last one
 * stopped. When the display reaches 0:00 the answer is revealed, and gameOver stores a new high
 * score per category, grades the score against per-category thresholds and opens
 * GameScoreActivity. Much of the state is static and shared with the adapter, so every exit path
 * clears the word lists and the score.
 */
package com.rendanix.games.mental.math.calculate.word;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

public class Word9Activity extends Activity
{

    /**
     * Resource ids for the grid cells; only the first 16 entries are filled in onCreate, each with
     * the same color resource.
     */
    int[] images = new int[18];
    /**
     * Meanings and words are parallel lists: index i of one belongs with index i of the other.
     * Both are static and only ever appended to in onCreate, so they must be empty on entry for
     * index 0 to be this round's word.
     */
    public static ArrayList<String> meaning = new ArrayList<String>();
    public static ArrayList<String> words = new ArrayList<String>();
    public GridView gridView;
    public TextView textView;
    String word;
    /**
     * Sixteen grid cells. A cell holding a letter of the word gets that char, and every other cell
     * keeps the Java default char value.
     */
    char[] wordarr;
    public static TextView scoretext;
    AdRequest adRequest;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private final String pref = "MyPref";
    private MediaPlayer level_unlocked_music,gameover_music;
    /**
     * True while an end-of-game or quit dialog is in play; onResume checks it so the timer is not
     * restarted behind the dialog.
     */
    public static boolean isDailogShown ;
    private Bundle bundle;
    public static TextView countdownText;
    public static CountDownTimer countDownTimer;
    /**
     * Remaining round time in milliseconds. startTimer counts down from it and onTick overwrites
     * it, so it also acts as the resume point after a pause.
     */
    public static long timeLeftInMillisceonds = 61000;
    static boolean timerRunning;
    private  boolean timeUp = false;
    /**
     * Set once one second or less remains; after that onBackPressed does nothing, so no quit
     * dialog can appear while the round is closing.
     */
    private boolean isGameEnding = false;
    /**
     * Static round score; it is shown on screen, compared with the stored high score and reset to
     * 0 on every exit path.
     */
    static int Score = 0;
    public static TextView correctwordtext;
    public static Button undo;
    /**
     * One flag per grid cell, all false at the start of a round.
     */
    public static boolean[] clicked_pos;
    /**
     * Grid cell index for each letter of the word: arr[i] is the cell that holds word.charAt(i).
     */
    int[] arr;
    public static Typeface typefacebold,typefaceregular,typefacethin,typefacelight;
    String mode;
    int position;

    private AdView mAdView;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    private final static String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    private final static String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";

    /**
     * Builds the round in a fixed order: read the extras, size the views, load the words, lay the
     * letters out on the grid, and only then create the adapter, which needs the finished wordarr
     * and arr.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Re-enables grid taps, which the previous round's timer may have disabled in its final
        // second.
        Word9Adapter.clickDisable=false;
        typefacebold= Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_style_bold));
        isDailogShown = false;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word9);

        bundle=getIntent().getExtras();
        mode = bundle.getString("level");
        // The Category extra is a numeric string. It selects backgrounds and thresholds by index,
        // and the raw string is used as the high-score key.
        position=Integer.parseInt(getIntent().getStringExtra("Category"));

        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));

        init();

        clicked_pos=new boolean[16];
        for(int i=0;i<clicked_pos.length;i++)
        {
            clicked_pos[i]=false;
        }

        scoretext=(TextView)findViewById(R.id.txtScore);
        scoretext.setText(""+Score);

        correctwordtext=(TextView)findViewById(R.id.correctword);
        correctwordtext.setTypeface(typefacebold);

        Word9Activity.undo = (Button)findViewById(R.id.undo);
        undo.setBackgroundResource(CommonData.getBackground(position));

        countdownText = (TextView) findViewById(R.id.txtTimer);

        sharedPreferences = getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        Score=0;


        textView = (TextView) findViewById(R.id.meaning);


        // The database is prepared before the query below; a failure to create it is only logged,
        // and the query then runs anyway.
        Word9DatabaseHelper myDbHelper = new Word9DatabaseHelper(this);
        try {
            myDbHelper.createDatabse();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("level",mode);

        // All three known levels get 16 seconds. Any other level string keeps whatever value the
        // static field already holds.
        if(mode.equals("easy")) {
            timeLeftInMillisceonds = 16000;
        }
        if(mode.equals("medium")) {
            timeLeftInMillisceonds = 16000;
        }
        if(mode.equals("hard")) {
            timeLeftInMillisceonds = 16000;
        }


        // Queries by the upper-cased level. Column 0 is read as the word and column 1 as its
        // meaning.
        Cursor Name = myDbHelper.getWords(mode.toUpperCase());
        Name.moveToFirst();

        // Walks the cursor exactly getCount() times, advancing after each read, so every row is
        // appended once and in order.
        for (int i = 0; i <= Name.getCount() - 1; i++) {

            meaning.add(Name.getString(1));
            words.add(Name.getString(0));
            Name.moveToNext();
        }
        Name.close();
        myDbHelper.close();

        for(int i=0;i<16;i++)
            images[i]=R.color.word_game9_color;

        // Only the first pair is used. Spaces are removed so each letter gets exactly one cell,
        // e.g. "ICE CREAM" becomes the 8 letters "ICECREAM".
        word=words.get(0);
        textView.setText(meaning.get(0));
        word=word.replaceAll(" ","");

        Random r = new Random();
        int length=word.length();
        arr = new int[length];


        // Shuffling the cell indices 0 to 15 and taking the first word.length() of them gives each
        // letter a distinct random cell. This works only for words of at most 16 letters.
        wordarr=new char[16];
        ArrayList<Integer> numbers = new ArrayList<Integer>();
        for(int i = 0;i<16;i++){
            numbers.add(new Integer(i));
        }
        Collections.shuffle(numbers);
        for(int i=0;i<word.length();i++)
        {
            arr[i]= numbers.get(i);
            Log.e("first", String.valueOf(arr[i]));
        }

        // middles collects indexes into arr (letter positions), not cell numbers, for letters that
        // landed outside cells 0-2 and 13-15.
        ArrayList<Integer> middles = new ArrayList<Integer>();

        boolean firstrow=false;
        boolean lastrow=false;


        // Example for "CAT" with shuffled cells 5, 9, 7: no letter falls in 0-2 or 13-15, so both
        // flags stay false and middles becomes [0, 1, 2].
        for(int i=0;i<arr.length;i++){

            if(arr[i]==0||arr[i]==1||arr[i]==2){
                firstrow=true;
            }else if (arr[i]==13||arr[i]==14||arr[i]==15){
                lastrow =true;
            }else {
                middles.add(i);
            }
        }

        Log.e(" ","firstrow"+firstrow + " " +"lastrow"+lastrow);

        // Move a letter into cells 0-2 and another into cells 13-15 when none landed there
        if(firstrow == false){
            // The target cell is free, because firstrow being false proves that no letter sits in
            // cells 0-2. The chosen letter position is removed, so the last-row step cannot move
            // the same letter again.
            int west = r.nextInt(3);
            int middlesPos = r.nextInt(middles.size());

            arr[middles.get(middlesPos)] = west;
            middles.remove(middlesPos);

        }

        // Continuing the example: if west is 1 and middlesPos is 0, arr becomes [1, 9, 7] and
        // middles [1, 2]; then east 2 with middlesPos 1 gives arr [1, 9, 15]. The vacated cells 5
        // and 7 are left empty.
        if(lastrow==false){
            int east = r.nextInt(3);
            int middlesPos = r.nextInt(middles.size());

            int r3[] = new int[3];
            r3[0] = 13;
            r3[1] = 14;
            r3[2] = 15;

            arr[middles.get(middlesPos)] = r3[east];

        }


        int j=0;

        // Writes each letter into its cell. In the example, wordarr[1] is 'C', wordarr[9] is 'A'
        // and wordarr[15] is 'T'.
        for(int i: arr){
            Log.e("changed", String.valueOf(i));
            wordarr[i]=word.charAt(j);
            j++;
        }

        middles.clear();

        gridView = (GridView) findViewById(R.id.Grid_view);
        // The adapter receives the grid colors, the letter cells, the letter-to-cell map, the
        // spaceless word and the meaning view, all fully built above.
        gridView.setAdapter(new Word9Adapter(this.getApplicationContext(), this, images, gridView, wordarr, arr, word, textView, mode, "clickable",position));



        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup)this.findViewById(android.R.id.content));

        // Initialises the ads SDK with an empty completion callback, then hands the banner and
        // native containers to the shared ad helper. Its resume, pause and destroy calls are
        // forwarded from the lifecycle methods below.
        MobileAds.initialize(Word9Activity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LinearLayout bannerContainer = (LinearLayout)findViewById(R.id.adsLayout);
        FrameLayout nativeADContainer = (FrameLayout)findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner=new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(Word9Activity.this,bannerContainer,nativeADContainer);


    }

    /**
     * Enlarges the header texts and the back icon on xlarge and large screens. Other sizes keep
     * the layout values. The back icon is also wired to the same path as the system back key.
     */
    private void init() {

        if((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
        {
            TextView txtTimer= (TextView) findViewById(R.id.txtTimer);
            txtTimer.setTextSize(39);

            TextView lblLives= (TextView) findViewById(R.id.lblLives);
            lblLives.setTextSize(26);

            TextView txtLives= (TextView) findViewById(R.id.txtLives);
            txtLives.setTextSize(36);

            TextView lblScore= (TextView) findViewById(R.id.lblScore);
            lblScore.setTextSize(26);

            TextView txtScore= (TextView) findViewById(R.id.txtScore);
            txtScore.setTextSize(36);


            ImageView imgBack= (ImageView) findViewById(R.id.imgBack);
            // applyDimension converts dp to pixels for this display, so the icon keeps the same
            // physical size at any density.
            imgBack.getLayoutParams().height= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            imgBack.getLayoutParams().width= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 60);

            RelativeLayout.LayoutParams adsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            adsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(adsParams);

        }else if((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
        {
            TextView txtTimer= (TextView) findViewById(R.id.txtTimer);
            txtTimer.setTextSize(31);

            TextView lblLives= (TextView) findViewById(R.id.lblLives);
            lblLives.setTextSize(21);

            TextView txtLives= (TextView) findViewById(R.id.txtLives);
            txtLives.setTextSize(30);

            TextView lblScore= (TextView) findViewById(R.id.lblScore);
            lblScore.setTextSize(21);

            TextView txtScore= (TextView) findViewById(R.id.txtScore);
            txtScore.setTextSize(30);


            ImageView imgBack= (ImageView) findViewById(R.id.imgBack);
            imgBack.getLayoutParams().height= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            imgBack.getLayoutParams().width= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 45);

            RelativeLayout.LayoutParams adsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics()));
            adsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(adsParams);
        }

        // Routing the icon through onBackPressed gives it the same quit confirmation and the same
        // end-of-round lock as the system back key.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    /**
     * Ticks every 500 ms, starting from the stored remaining time. The round ends through the tick
     * that shows 0:00, not through onFinish, which does nothing.
     */
    private void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            public void onTick(long millisUntilFinished) {
                // Storing the remaining time on each tick lets a timer recreated after a pause
                // continue from that point.
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();


                if(!isGameEnding &&  timeLeftInMillisceonds <=1000){
                    isGameEnding =true;
                }

                // In the last second the adapter's static flag blocks further taps, so no letter
                // can be placed while the answer is being revealed.
                if(timeLeftInMillisceonds<=1000){
                    Word9Adapter.clickDisable=true;
                    Log.e("Clickable","Disabled"+timeLeftInMillisceonds);

                }

                // The text reads "0:00" once under 1000 ms remain. The timeUp flag makes the
                // reveal and the delayed gameOver happen only once, even if more ticks arrive. The
                // 500 ms delay keeps the revealed word on screen before the round closes.
                if (!timeUp && countdownText.getText().toString().equals("0:00")) {
                    timeUp = true;
                    correctwordtext.setTextColor(getApplicationContext().getResources().getColor(R.color.correct_text));
                    correctwordtext.setText(words.get(0).toUpperCase());
                    undo.setClickable(false);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            gameOver();
                        }
                    }, 500);
                }
            }

            public void onFinish() {

            }
        }.start();
        timerRunning = true;
    }

    /**
     * Cancelling keeps timeLeftInMillisceonds at the last tick's value, which the next startTimer
     * resumes from.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Formats the stored time as m:ss. For example, 15500 ms gives 0 minutes and 15 seconds, shown
     * as "0:15", 61000 ms shows "1:01", and 900 ms shows "0:00".
     */
    private void updateTimer() {
        long currentTime = Word9Activity.timeLeftInMillisceonds;
        int minutes = (int) currentTime / 60000;
        int seconds = (int) currentTime % 60000 / 1000;

        String timeUp = "" + minutes;
        timeUp += ":";
        if (seconds < 10) timeUp += "0";
        timeUp += seconds;

        countdownText.setText(timeUp);
    }


    /**
     * Restarts the countdown only if it is stopped and no dialog is in play. After gameOver or an
     * open quit dialog, isDailogShown keeps it from restarting.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        if (!timerRunning&&!isDailogShown){
            startTimer();
        }

    }

    /**
     * Stops the countdown whenever the activity leaves the foreground; the stored remaining time
     * lets onResume continue it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        if (timerRunning){
            stopTimer();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
    }

    /**
     * Ends the round: stops the timer, saves a new high score, builds the result dialog, grades
     * the score, plays the matching sound and opens GameScoreActivity. The per-category thresholds
     * come from two integer resource arrays indexed by position.
     */
    private void gameOver() {

        stopTimer();

        TypedArray ta = getResources().obtainTypedArray(R.array.easylocks);
        int n = ta.length();
        final Integer[] easyLock = new Integer[n];
        final Integer[] mediumLock;
        for (int i = 0; i < n; ++i) {
            easyLock[i] = ta.getInteger(i, 0);
        }
        ta.recycle();
        for (int i = 0; i < n; ++i) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easyLock[i]);
        }

        ta = getResources().obtainTypedArray(R.array.mediumlocks);
        n = ta.length();
        mediumLock = new Integer[n];
        for (int i = 0; i < n; ++i) {
            mediumLock[i] = ta.getInteger(i, 0);
        }
        ta.recycle();
        for (int i = 0; i < n; ++i) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumLock[i]);
        }

        sharedPreferences.getInt(bundle.getString("Category"), 0);
        // The high score is stored under the raw Category extra and is replaced only by a strictly
        // higher score, so a tie leaves it as it is.
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {

            editor.putInt(bundle.getString("Category"), Score);
            editor.commit();

        }

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Any language code containing "en" gets the first layout; every other language gets the
        // alternate layout.
        String lang = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", lang);
        if (lang.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        }else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }


        final TextView txtScore = (TextView) dialog.findViewById(R.id.txtScore);
        txtScore.setText("Your Score: " + Score);

        final TextView txtHighScore = (TextView) dialog.findViewById(R.id.txtHighScore);
        txtHighScore.setText("Your High Score: "+sharedPreferences.getInt(bundle.getString("Category"), 0));

        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup)dialog.findViewById(android.R.id.content));

        final ImageView emojiImg = (ImageView) dialog.findViewById(R.id.imgEmoji);

        // The heading is replaced only when the timer ran out; otherwise the layout's own heading
        // stays.
        if(timeUp){
            TextView gameOverText= (TextView) dialog.findViewById(R.id.lblGameOver);
            gameOverText.setText(getResources().getString(R.string.time_up));
        }

        // Only "easy" uses the easy thresholds; "medium", "hard" and any other level use the
        // medium thresholds.
        if(mode.equals("easy")) {
            Integer Easy = easyLock[position];
            int emoji_id = 0;

            // Each tier limit is the category threshold times a percentage resource, divided by
            // 100 with integer division. For example, a threshold of 20 and a percentage of 40
            // give 8, so a score of 5 is poor. Checks run from lowest to highest and the first
            // match wins, with best as the fallback.
            if (Score < (Easy * getResources().getInteger(R.integer.poor) / 100)) {

                // Picks a random emoji from the tier's resource array. rand.nextInt(n) needs a
                // non-empty array.
                TypedArray imgs = getResources().obtainTypedArray(R.array.poor_emoji);
                n = imgs.length();
                Integer[] imgs_id = new Integer[n];
                for (int i = 0; i < n; ++i) {
                    imgs_id[i] = imgs.getResourceId(i, 0);
                }
                imgs.recycle();
                Random rand = new Random();
                int index = rand.nextInt(n);
                emoji_id = imgs_id[index];

                gameover_music=MediaPlayer.create(Word9Activity.this,R.raw.poor_gameover);
                gameover_music.setVolume(100,100);


            } else if (Score < (Easy * getResources().getInteger(R.integer.good) / 100)) {

                TypedArray imgs = getResources().obtainTypedArray(R.array.good_emoji);
                n = imgs.length();
                Integer[] imgs_id = new Integer[n];
                for (int i = 0; i < n; ++i) {
                    imgs_id[i] = imgs.getResourceId(i, 0);
                }
                imgs.recycle();
                Random rand = new Random();
                int index = rand.nextInt(n);
                emoji_id = imgs_id[index];

                gameover_music=MediaPlayer.create(Word9Activity.this,R.raw.medium_gameover);
                gameover_music.setVolume(100,100);


            } else if (Score < (Easy * getResources().getInteger(R.integer.better) / 100)) {

                TypedArray imgs = getResources().obtainTypedArray(R.array.better_emoji);
                n = imgs.length();
                Integer[] imgs_id = new Integer[n];
                for (int i = 0; i < n; ++i) {
                    imgs_id[i] = imgs.getResourceId(i, 0);
                }
                imgs.recycle();
                Random rand = new Random();
                int index = rand.nextInt(n);
                emoji_id = imgs_id[index];

                gameover_music=MediaPlayer.create(Word9Activity.this,R.raw.medium_gameover);
                gameover_music.setVolume(100,100);


            } else {

                TypedArray imgs = getResources().obtainTypedArray(R.array.best_emoji);
                n = imgs.length();
                Integer[] imgs_id = new Integer[n];
                for (int i = 0; i < n; ++i) {
                    imgs_id[i] = imgs.getResourceId(i, 0);
                }
                imgs.recycle();
                Random rand = new Random();
                int index = rand.nextInt(n);
                emoji_id = imgs_id[index];

                gameover_music=MediaPlayer.create(Word9Activity.this,R.raw.good_gameover);
                gameover_music.setVolume(100,100);


            }

            emojiImg.setImageResource(emoji_id);
        }else{
            Integer Medium = mediumLock[position];
            int emoji_id = 0;

            if (Score < (Medium * getResources().getInteger(R.integer.poor) / 100)) {

                TypedArray imgs = getResources().obtainTypedArray(R.array.poor_emoji);
                n = imgs.length();
                Integer[] imgs_id = new Integer[n];
                for (int i = 0; i < n; ++i) {
                    imgs_id[i] = imgs.getResourceId(i, 0);
                }
                imgs.recycle();
                Random rand = new Random();
                int index = rand.nextInt(n);
                emoji_id = imgs_id[index];

                gameover_music=MediaPlayer.create(Word9Activity.this,R.raw.poor_gameover);
                gameover_music.setVolume(100,100);


            } else if (Score < (Medium * getResources().getInteger(R.integer.good) / 100)) {

                TypedArray imgs = getResources().obtainTypedArray(R.array.good_emoji);
                n = imgs.length();
                Integer[] imgs_id = new Integer[n];
                for (int i = 0; i < n; ++i) {
                    imgs_id[i] = imgs.getResourceId(i, 0);
                }
                imgs.recycle();
                Random rand = new Random();
                int index = rand.nextInt(n);
                emoji_id = imgs_id[index];

                gameover_music=MediaPlayer.create(Word9Activity.this,R.raw.medium_gameover);
                gameover_music.setVolume(100,100);


            } else if (Score < (Medium * getResources().getInteger(R.integer.better) / 100)) {

                TypedArray imgs = getResources().obtainTypedArray(R.array.better_emoji);
                n = imgs.length();
                Integer[] imgs_id = new Integer[n];
                for (int i = 0; i < n; ++i) {
                    imgs_id[i] = imgs.getResourceId(i, 0);
                }
                imgs.recycle();
                Random rand = new Random();
                int index = rand.nextInt(n);
                emoji_id = imgs_id[index];

                gameover_music=MediaPlayer.create(Word9Activity.this,R.raw.medium_gameover);
                gameover_music.setVolume(100,100);


            } else {

                TypedArray imgs = getResources().obtainTypedArray(R.array.best_emoji);
                n = imgs.length();
                Integer[] imgs_id = new Integer[n];
                for (int i = 0; i < n; ++i) {
                    imgs_id[i] = imgs.getResourceId(i, 0);
                }
                imgs.recycle();
                Random rand = new Random();
                int index = rand.nextInt(n);
                emoji_id = imgs_id[index];

                gameover_music=MediaPlayer.create(Word9Activity.this,R.raw.good_gameover);
                gameover_music.setVolume(100,100);


            }

            emojiImg.setImageResource(emoji_id);
        }


        // Every exit clears the static lists and the score, because onCreate appends to the lists
        // and reads the first entry as the new word.
        final View btnHome = dialog.findViewById(R.id.btnHome);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                meaning.clear();
                words.clear();
                Score = 0;
                finish();
            }
        });

        // Returns to the tutorial screen with the same extras, so level and category carry over.
        final View btnBack = dialog.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                meaning.clear();
                words.clear();
                Score = 0;
                finish();
                Intent i = new Intent(Word9Activity.this, GameTutorial.class);
                i.putExtras(getIntent().getExtras());
                startActivity(i);
            }
        });

        // Restarts this activity with the same extras. The lists are cleared first so the new
        // instance reloads from an empty state.
        final View btnPlayAgain = dialog.findViewById(R.id.btnPlayAgain);
        btnPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                meaning.clear();
                Score = 0;
                words.clear();
                Intent i = new Intent(Word9Activity.this, Word9Activity.class);
                i.putExtras(getIntent().getExtras());
                Log.e("level",mode);
                startActivity(i);
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Releasing the player when playback ends frees it; gameover_music is set in every grading
        // branch, so it is never null here.
        gameover_music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        gameover_music.start();
        // The score screen receives the current score and the stored high score, which the write
        // above has already updated.
        Intent score_screen = new Intent(Word9Activity.this,GameScoreActivity.class);
        Log.e("GameScore", "" + Score);
        score_screen.putExtra("currentscore",Score);
        score_screen.putExtra("highscore",sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(score_screen);
        // Marks a dialog as in play so that returning to this activity does not restart the
        // countdown.
        isDailogShown = true;
    }


    /**
     * Asks for confirmation before quitting. The timer stops at once, and any higher score is
     * saved before the user answers.
     */
    @Override
    public void onBackPressed() {
        // Ignored once the round is ending, so the quit dialog cannot race the game-over sequence.
        if(!isGameEnding) {
            stopTimer();


            if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {

                editor.putInt(bundle.getString("Category"), Score);
                editor.commit();

            }

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);

            dialog.findViewById(R.id.btnYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(CommonData.getBackground(position));

            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup)dialog.findViewById(android.R.id.content));

            final View btnYes = dialog.findViewById(R.id.btnYes);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    meaning.clear();
                    words.clear();
                    Score = 0;
                    finish();
                    Intent i = new Intent(Word9Activity.this, GameTutorial.class);
                    i.putExtras(getIntent().getExtras());
                    startActivity(i);
                    // Records the abandoned round with the selected category name.
                    MyApplication.eventAnalytics.trackEvent("Game_Status","incompleted",bundle.getString("CategorySelected"),false,false);

                }
            });

            final View btnCancel = dialog.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    // Resuming restarts the countdown from the stored remaining time and clears
                    // the flag, so a later onResume can restart it too.
                    startTimer();
                    isDailogShown = false;
                }
            });

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The dialog is shown only while the activity is not finishing, and the flag is set
            // only when it is shown.
            if (!isFinishing()) {
                dialog.show();
                isDailogShown = true;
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
     * Reports true only when an active network exists and is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Builds an AdRequest. When the stored consent flag is true, the request carries the "npa"
     * extra set to "1", which requests non-personalised ads from AdMob. A status of 1 also calls
     * the native request method, whose body is empty.
     */
    void Req_Admob(int _status) {


        if (!sharedPreferences.getBoolean("googleads_consent_np",false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA","ADS********************_P");
        }else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA","ADS********************NON_P");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        if (_status==1)
            Req_AdmobNative();
    }
    private void refresh() {

    }
    void Req_AdmobNative() {

    }


}
