/*
 * Runs one timed round of a word-unscrambling game for a level and category passed in the
 * launching intent. onCreate reads that level's words from a database helper, shuffles their
 * order, and builds two parallel arrays for the page adapter: a true anagram of each word and a
 * near-anagram with one letter swapped for a random capital. A CountDownTimer redraws an m:ss
 * label twice a second; the round ends when that label reads 0:00, which saves the best score to
 * SharedPreferences and opens the score screen. The public static Score, scoretext, countDownTimer
 * and isDailogShown are shared state. The lifecycle methods pause and resume the timer and the
 * time-up sound, with isDailogShown keeping both stopped while a dialog is up.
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
import android.widget.FrameLayout;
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
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.IOException;
import java.util.Locale;
import java.util.Random;

public class Word1Activity extends Activity {


    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    private static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";


    public CustomViewPager viewPager;
    private TextView countdownText;
    /**
     * Words for this round in shuffled order; index i lines up with corretscram[i] and
     * wrongscram[i].
     */
    String[] word;
    public static TextView scoretext;

    String[] corretscram;
    String[] wrongscram;

    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;

    /**
     * Category index parsed from the "Category" extra; it picks background drawables and indexes
     * the mediumLock thresholds used to grade the score.
     */
    int position;

    /**
     * Time left in milliseconds, rewritten on every tick, so a timer rebuilt after a pause or a
     * dismissed dialog resumes from the last tick rather than from the full time.
     */
    private long timeLeftInMillisceonds = 61000;
    boolean timerRunning;
    private final String pref = "MyPref";

    private boolean timeUp = false;

    //Music
    private MediaPlayer gameover_music, level_unlocked_music, timeup_music;

    /**
     * Set once less than a second remains; from then on onBackPressed does nothing, so the quit
     * dialog cannot race gameOver.
     */
    private boolean isGameEnding = false;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    public String mode;
    private Bundle bundle;

    /**
     * Static so it is shared beyond this instance; onCreate resets it to 0 for each new round.
     */
    static int Score;

    /**
     * True while the game-over flow or the quit dialog covers the game; onResume then restarts
     * neither the timer nor the time-up sound.
     */
    public static boolean isDailogShown;

    public static CountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Reset because this static flag keeps its value from any earlier round in the same
        // process.
        isDailogShown = false;
        // Removing Title Bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Set after requestWindowFeature, because window features must be requested before any
        // content is added.
        setContentView(R.layout.activity_word1);

        bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so the launching intent must
        // supply them, including "level".
        mode = bundle.getString("level");
        // The "Category" extra must be a decimal integer string, or parseInt throws
        // NumberFormatException.
        position = Integer.parseInt(getIntent().getStringExtra("Category"));
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));

        // Two minutes plus one second: the first tick fires at once and shows 2:01, and gameOver
        // runs only on a tick whose label already reads 0:00.
        timeLeftInMillisceonds = 121000;

        // Runs after setContentView because init looks up views and resizes them.
        init();

        Log.e("level", mode);
        Word1DatabaseHelper db = new Word1DatabaseHelper(this);
        try {
            // A failure here is only printed, and the query below still runs.
            db.createDatabse();

        } catch (IOException e) {
            e.printStackTrace();
        }
        Cursor cursor = db.getWords(mode.toUpperCase());

        word = new String[cursor.getCount()];
        cursor.moveToFirst();

        // Copies the first column of each row; an empty cursor leaves word as an empty array.
        for (int i = 0; i <= cursor.getCount() - 1; i++) {
            word[i] = cursor.getString(0);
            cursor.moveToNext();
        }

        cursor.close();
        db.close();

        countdownText = (TextView) findViewById(R.id.txtTimer);
        sharedPreferences = getSharedPreferences(pref, MODE_PRIVATE);
        editor = sharedPreferences.edit();

        Score = 0;
        scoretext = (TextView) findViewById(R.id.txtScore);
        scoretext.setText(String.valueOf(Score));

        sharedPreferences.getInt("WordGameE", 0);

        // Shuffling all Words in a particular Category
        Random rnd = new Random();

        // Sattolo's variant of the Fisher–Yates shuffle: nextInt(i) picks from 0 to i-1, never i
        // itself, so the result is a single cycle and every word moves off its starting index
        // whenever there are at least two words.
        for (int i = word.length - 1; i > 0; i--) {
            // Pick a random index from 0 to i - 1
            int index = rnd.nextInt(i);

            // Swap array elements
            String tmp = word[i];
            word[i] = word[index];
            word[index] = tmp;
        }


        corretscram = new String[word.length];
        wrongscram = new String[word.length];

        // Each word gets one true anagram that never equals the word, and one string that is not
        // an anagram of it.
        for (int index = 0; index <= word.length - 1; index++) {
            String correct = shuffle(word[index]);
            corretscram[index] = correct;
            String wrong = shuffle1(word[index]);
            wrongscram[index] = wrong;
        }

        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        Word1Adapter adapter = new Word1Adapter(getApplicationContext(), Word1Activity.this, word, corretscram, wrongscram, viewPager, mode, position);
        viewPager.setAdapter(adapter);
        viewPager.disableScroll(true);

        // Started only after countdownText is assigned, because CountDownTimer calls onTick
        // immediately and that tick writes to the label.
        startTimer();

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        // Applied after every view in the content tree exists, so all of them get the configured
        // font.
        fontChanger.replaceFonts((ViewGroup)this.findViewById(android.R.id.content));


        //Admob Banner and Native Banner Ad
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LinearLayout ll = (LinearLayout) findViewById(R.id.adsLayout);
        FrameLayout fl = (FrameLayout) findViewById(R.id.fl_adplaceholder);

        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        // Fills the ad row and the native placeholder found just above.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(Word1Activity.this, ll, fl);




    }

    /**
     * Loads the time-up clip, enlarges text, the back icon and the ad area on large and
     * extra-large screens, and routes the on-screen back icon to onBackPressed. Smaller size
     * buckets keep the sizes from the layout XML.
     */
    private void init() {

        //init music
        timeup_music = MediaPlayer.create(this, R.raw.timeup5sec);
        timeup_music.setVolume(100, 100);

        // screenLayout is masked down to its size bucket before being compared with XLARGE and
        // then LARGE.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(39.0f);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(26.0f);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(36.0f);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(26.0f);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(36.0f);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl.setMargins(0, 0, 0, 60);

            // Pins the ad container to the bottom with a fixed height of 160dp, converted to
            // pixels for this screen.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(lp);

        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

            ((TextView) findViewById(R.id.txtTimer)).setTextSize(31.0f);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(21.0f);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(30.0f);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(21.0f);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(30.0f);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl.setMargins(0, 0, 0, 45);

            // Same bottom-pinned ad container as the extra-large case, but 115dp high.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics()));
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(lp);
        }

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the icon through the same confirm-and-quit flow as the hardware back key.
                onBackPressed();
            }
        });

    }

    // Shuffling all Correct and Wrong Scrambled World
    public static String shuffle(String input) {
        // Builds a random permutation by repeatedly taking a random letter out of what remains,
        // and retries the whole permutation until it differs from input. The input therefore needs
        // at least two different letters; with one letter, repeated letters only, or an empty
        // string, the loop repeats forever.
        String result;
        do {
            result = "";
            String remaining = input;
            while (remaining.length() != 0) {
                // generate a random number between 0 and the length of the remaining letters
                int rand = (int) Math.floor(Math.random() * remaining.length());
                // add the letter at that position to the result
                char c = remaining.charAt(rand);
                // Removes the chosen letter so each one is used exactly once; for "CAT" with rand
                // 1, c is 'A' and remaining becomes "CT".
                remaining = remaining.substring(0, rand) + remaining.substring(rand + 1);
                result += c;
            }
        }
        while (result.equals(input));
        return result;
    }

    /**
     * Permutes the letters of input (the result may equal input), then overwrites one random
     * position with a capital letter that differs from the letter already there. Changing one
     * letter changes the letter counts, so the result is never an anagram of input. Input must be
     * non-empty, or nextInt throws IllegalArgumentException.
     */
    public static String shuffle1(String input) {
        StringBuffer stringBuffer = new StringBuffer("");
        // Length is saved first, because the loop below cuts input down to empty.
        int lenght = input.length();
        while (input.length() != 0) {
            // generate a random number between 0 and the length of the remaining letters
            int random = (int) Math.floor(Math.random() * input.length());
            // add the letter at that position to the result and remove from input
            char c = input.charAt(random);
            input = input.substring(0, random) + input.substring(random + 1);
            stringBuffer.append(c);
        }

        Random rn = new Random();
        //0 max lenght range
        int rnd = rn.nextInt(lenght);

        //random alphabets generation
        Random r = new Random();
        // A random capital from 'A' to 'Z'.
        char cc = (char) (r.nextInt(26) + 'A');


        if (stringBuffer.charAt(rnd) == cc) {
            Log.e("Equal", stringBuffer.charAt(rnd) + " " + cc);

            // When the random capital matches the letter it would replace, a different one is
            // drawn. 'A' becomes one of 'B' to 'Z', 'Z' becomes one of 'A' to 'X', and any other
            // letter becomes one below it; for 'D', nextInt(3) gives 'A' to 'C'.
            if (cc == 65) {
                // A
                cc = (char) (rn.nextInt(25) + 66);
            } else if (cc == 90) {
                // Z
                cc = (char) (rn.nextInt(24) + 65);
            } else {

                cc = (char) (rn.nextInt((int) (cc - 'A')) + 'A');
            }

            stringBuffer.setCharAt(rnd, cc);

        } else {
            //Setting appending to passed position
            stringBuffer.setCharAt(rnd, cc);
        }

        return stringBuffer.toString();
    }

    /**
     * Creates a fresh timer from the current time left, so calling it after stopTimer continues
     * the countdown. The 500 ms interval means each whole-second label, including 0:03 and 0:00,
     * appears on at least one tick.
     */
    private void startTimer() {

        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();

                if (!isGameEnding) {
                    // Crossing into the last second permanently blocks the quit dialog for this
                    // round.
                    if (timeLeftInMillisceonds <= 1000) {
                        isGameEnding = true;
                    }
                }
                // The end of the round is detected from the label text, because onFinish is empty;
                // gameOver cancels the timer, so no further ticks follow.
                if (countdownText.getText().toString().equals("0:00")) {
                    timeUp = true;
                    gameOver();
                }
                // The five-second time-up clip starts when three seconds are shown.
                if (countdownText.getText().toString().equals("0:03")) {
                    timeup_music.start();
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
        // Lets onPause and onResume tell whether a live timer exists.
        timerRunning = true;
    }

    /**
     * Cancels without touching timeLeftInMillisceonds, so the remaining time is kept for the next
     * startTimer.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Formats the time left as m:ss. For 75400 ms, minutes is 1 and 15400 / 1000 gives 15, so
     * "1:15"; for 9000 ms the seconds are padded to "0:09".
     */
    private void updateTimer() {
        int minutes = (int) timeLeftInMillisceonds / 60000;
        int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;

        String timeLeftText;

        timeLeftText = "" + minutes;
        timeLeftText += ":";
        if (seconds < 10) {
            timeLeftText += "0";
        }
        timeLeftText += seconds;

        countdownText.setText(timeLeftText);
    }

    private void refresh() {
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Native Banner & Ads
        ads_bannerAndNativeBanner.adsOnResume();

        // onResume also runs right after onCreate, when timerRunning is already true, so no second
        // timer starts; later it restarts only a timer that onPause stopped, and only when no
        // dialog is showing.
        if (!timerRunning) {
            if (!isDailogShown)
                startTimer();
        }

        //Play music on previous position where it was paused
        if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying()) {
            if (!isDailogShown)
                timeup_music.start();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        //Native Banner & Ads
        ads_bannerAndNativeBanner.adsOnPause();

        // Stops the countdown while the activity is hidden; the time left stays in
        // timeLeftInMillisceonds for onResume.
        if (timerRunning) {
            stopTimer();
        }

        //Pause Music if playing
        if (timeup_music.isPlaying()) {
            timeup_music.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ads_bannerAndNativeBanner.adsOnDestroy();

        // gameover_music stays null until gameOver creates it, hence the null checks.
        if (timeup_music != null) {
            timeup_music.release();
        }
        if (gameover_music != null) {
            gameover_music.release();
        }

    }

    /**
     * Stops the timer, saves a new high score, grades the score against a per-category threshold
     * to pick a random emoji and an ending sound, prepares the result dialog, plays the sound, and
     * opens GameScoreActivity with both scores.
     */
    private void gameOver() {

        stopTimer();

        // EasyLock
        TypedArray typedValuesEasy = getResources().obtainTypedArray(R.array.easylocks);
        int modelengthEasy = typedValuesEasy.length();
        Integer[] easyLock = new Integer[modelengthEasy];

        for (int i = 0; i < modelengthEasy; i++) {
            easyLock[i] = typedValuesEasy.getInteger(i, 0);
        }
        typedValuesEasy.recycle();

        for (int i = 0; i < easyLock.length; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easyLock[i]);
        }


        //Medium Lock
        TypedArray typedValuesMedium = getResources().obtainTypedArray(R.array.mediumlocks);
        int modelengthMedium = typedValuesMedium.length();
        Integer[] mediumLock = new Integer[modelengthMedium];

        for (int i = 0; i < modelengthMedium; i++) {
            mediumLock[i] = typedValuesMedium.getInteger(i, 0);
        }
        typedValuesMedium.recycle();

        for (int i = 0; i < mediumLock.length; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumLock[i]);
        }

        //Saving the high score if the user has achieved more than the previous high score.
        sharedPreferences.getInt(bundle.getString("Category"), 0);
        // The best score is stored under the "Category" extra string and written only when beaten;
        // commit writes it synchronously, so the reads further down already see the new value.
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
            editor.putInt(bundle.getString("Category"), Score);
            editor.commit();
        }
        //Alert Dialog Box
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        String CurrentString = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", CurrentString);
        // Any default language code containing "en" gets the English layout; every other language
        // gets the alternative layout.
        if (CurrentString.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }
        ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your Score: " + Score);
        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));

        int emoji;

        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup)dialog.findViewById(android.R.id.content));

        if (timeUp == true) {
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }
        //set values for Best Poor Good Awesome ImageView based on your score
        if (Score < (mediumLock[position]) * getResources().getInteger(R.integer.poor) / 100) {
            TypedArray typedValues = getResources().obtainTypedArray(R.array.poor_emoji);
            int modelength = typedValues.length();
            Integer[] avatars = new Integer[modelength];
            for (int i = 0; i < modelength; i++) {
                avatars[i] = typedValues.getResourceId(i, 0);
            }
            typedValues.recycle();
            Integer[] emojiIds = avatars;
            // Picks one emoji at random from the array chosen for this grade.
            int number = new Random().nextInt(emojiIds.length);
            emoji = emojiIds[number];
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);

        } else if (Score < (mediumLock[position]) * getResources().getInteger(R.integer.good) / 100) {
            TypedArray typedValues = getResources().obtainTypedArray(R.array.good_emoji);
            int modelength = typedValues.length();
            Integer[] avatars = new Integer[modelength];
            for (int i = 0; i < modelength; i++) {
                avatars[i] = typedValues.getResourceId(i, 0);
            }
            typedValues.recycle();
            Integer[] emojiIds = avatars;
            int number = new Random().nextInt(emojiIds.length);
            emoji = emojiIds[number];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else if (Score < (mediumLock[position]) * getResources().getInteger(R.integer.better) / 100) {
            TypedArray typedValues = getResources().obtainTypedArray(R.array.better_emoji);
            int modelength = typedValues.length();
            Integer[] avatars = new Integer[modelength];
            for (int i = 0; i < modelength; i++) {
                avatars[i] = typedValues.getResourceId(i, 0);
            }
            typedValues.recycle();
            Integer[] emojiIds = avatars;
            int number = new Random().nextInt(emojiIds.length);
            emoji = emojiIds[number];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else {
            TypedArray typedValues = getResources().obtainTypedArray(R.array.best_emoji);
            int modelength = typedValues.length();
            Integer[] avatars = new Integer[modelength];
            for (int i = 0; i < modelength; i++) {
                avatars[i] = typedValues.getResourceId(i, 0);
            }
            typedValues.recycle();
            Integer[] emojiIds = avatars;
            int number = new Random().nextInt(emojiIds.length);
            emoji = emojiIds[number];
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);

        }

        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emoji);

        // Home closes the dialog and ends this activity.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Word1Activity.this.finish();
            }
        });
        // Back ends this round and opens GameTutorial with the same extras.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Word1Activity.this.finish();
                Intent mh = new Intent(Word1Activity.this, GameTutorial.class);
                mh.putExtras(getIntent().getExtras());
                startActivity(mh);
            }
        });
        // Play again starts a new instance with the same extras; its onCreate resets Score and the
        // timer.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Word1Activity.this.finish();

                Intent mh = new Intent(Word1Activity.this, Word1Activity.class);
                mh.putExtras(getIntent().getExtras());
                Log.e("level", mode);
                startActivity(mh);
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        gameover_music.start();

        // GameScoreActivity receives the round's score and the stored best, which already includes
        // this round if it set a new best.
        Intent values = new Intent(this, GameScoreActivity.class);
        Log.e("GameScore", Score + "");
        values.putExtra("currentscore", Score);
        values.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(values);
        // Keeps onResume from restarting the timer or the time-up sound when the user comes back
        // from the score screen.
        isDailogShown = true;

    }

    @Override
    public void onBackPressed() {
        // Ignored in the final second so it cannot overlap gameOver; otherwise it pauses the
        // round, saves a new best score, and asks whether to quit.
        if (!isGameEnding) {
            stopTimer();

            //Saving the high score if the user has achieved more than the previous high score.
            if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
                editor.putInt(bundle.getString("Category"), Score);
                editor.commit();
            }

            //Alert Dialog Box
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setContentView(R.layout.custom_alert_dialog);

            dialog.findViewById(R.id.btnYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(CommonData.getBackground(position));
            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup)dialog.findViewById(android.R.id.content));

            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Quitting stops the clip, ends the round, opens GameTutorial with the same
                    // extras, and logs an "incompleted" event for the selected category.
                    dialog.cancel();
                    timeup_music.stop();
                    Word1Activity.this.finish();
                    Intent mh = new Intent(Word1Activity.this, GameTutorial.class);
                    mh.putExtras(getIntent().getExtras());
                    startActivity(mh);
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);

                }
            });
            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling resumes the countdown from the saved time left, clears the dialog
                    // flag, and resumes a clip paused partway.
                    dialog.cancel();
                    startTimer();
                    isDailogShown = false;
                    if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying()) {
                        timeup_music.start();
                    }
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The dialog is shown only while the activity is not finishing, since showing a dialog
            // for a finishing activity can fail with a window token error.
            if (!isFinishing())
            {
             dialog.show();
                isDailogShown = true;   }

            //Pause Music if playing
            if (timeup_music.isPlaying()) {
                timeup_music.pause();
            }
        }

    }

    /**
     * True only when there is an active network that reports itself connected; a null active
     * network gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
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
}
