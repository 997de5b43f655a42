/*
 * Runs one timed game of missing letters. onCreate wires the four option buttons, shows the first
 * word with refresh and starts a 61 s CountDownTimer. Each tap goes through checkAnswer, which
 * either scores and calls refresh again after 500 ms, or ends the game. The remaining time is kept
 * in timeLeftInMillisceonds, so stopping and restarting the timer on pause, resume and the back
 * dialog carries on from where it stopped. gameOver keeps the best score under the "Category" key
 * and opens the score screen, and isDialogShown and isGameEnding keep resume and back from
 * restarting a finished game. contentLayout, refresh and showOptions are protected, so a subclass
 * can change them.
 */
package com.rendanix.games.mental.math.calculate.word;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

/**
 * Missing letter: a word is shown with one letter replaced by "_", and the player taps, among four
 * letters, the one that completes it. Each right letter adds 10 points; a wrong one ends the game.
 * One countdown runs for the whole game. Word5Activity plays the same way with its own question.
 */
public class Word2Activity extends Activity {

    /**
     * Each level uses words of one length: 5 letters for easy, 7 for medium and 9 for hard. All
     * are in capitals, matching the A–Z letters drawn for the wrong options.
     */
    private String[] words_easy = {"APPLE", "BREAD", "CHAIR", "DANCE", "EAGLE", "FLAME", "GRAPE", "HOUSE", "JUICE",
            "KNIFE", "LEMON", "MONEY", "NIGHT", "OCEAN", "PLANT", "QUEEN", "RIVER", "SUGAR", "TIGER", "WATCH"};
    private String[] words_medium = {"BALLOON", "CAPTAIN", "DIAMOND", "FREEDOM", "GIRAFFE", "HOLIDAY", "KITCHEN",
            "LIBRARY", "MORNING", "PENGUIN", "PICTURE", "RAINBOW", "SCIENCE", "TEACHER", "VICTORY", "WEATHER"};
    private String[] words_hard = {"ADVENTURE", "ALLIGATOR", "BUTTERFLY", "CHOCOLATE", "DANGEROUS", "ELEPHANTS",
            "FURNITURE", "HAMBURGER", "IMPORTANT", "KNOWLEDGE", "PINEAPPLE", "SATELLITE", "TELEPHONE", "UNIVERSAL"};

    /**
     * These ids are in the same order as options, and the layout from contentLayout must contain
     * all four.
     */
    private int[] optionIds = {R.id.option1, R.id.option2, R.id.option3, R.id.option4};
    protected Button[] options = new Button[4];
    protected TextView txtWord;
    private TextView txtScore, countdownText;
    /**
     * The hidden letter is held as a one-character string and compared with the tapped button's
     * text.
     */
    protected String rightAnswer = "";
    /**
     * This is the level of the current word; it starts from the "level" extra and is drawn again
     * after each right answer.
     */
    protected String mode;
    protected Random random = new Random();

    /**
     * The timer starts at 61 s so that the first tick, a little under 61000 ms, already reads
     * 1:00. onTick keeps this value updated, so a restarted timer resumes from what is left.
     */
    private long timeLeftInMillisceonds = 61000;
    private CountDownTimer countDownTimer;
    /**
     * isGameEnding means less than a second is left and back is ignored. isDialogShown means the
     * back dialog or the end of the game is on, so onResume must not start the timer.
     */
    private boolean timerRunning, timeUp, isGameEnding, isDialogShown;
    private int Score = 0;
    /**
     * This index comes from the "Category" extra and selects the category's backgrounds and its
     * medium lock.
     */
    int position;
    private Bundle bundle;
    private final String pref = "MyPref";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private MediaPlayer timeup_music, gameover_music;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This has to come before setContentView for the window feature to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(contentLayout());

        bundle = getIntent().getExtras();
        mode = bundle.getString("level");
        // The "Category" extra must be a string holding an integer, or parseInt throws; the same
        // string is also the preferences key for the high score.
        position = Integer.parseInt(getIntent().getStringExtra("Category"));
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));

        sharedPreferences = getSharedPreferences(pref, MODE_PRIVATE);
        editor = sharedPreferences.edit();
        timeup_music = MediaPlayer.create(this, R.raw.timeup5sec);
        timeup_music.setVolume(100, 100);

        txtWord = (TextView) findViewById(R.id.txtWord);
        txtScore = (TextView) findViewById(R.id.txtScore);
        countdownText = (TextView) findViewById(R.id.txtTimer);
        for (int i = 0; i < options.length; i++) {
            options[i] = (Button) findViewById(optionIds[i]);
            options[i].setBackgroundResource(CommonData.getBackground(position));
            options[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkAnswer((Button) v);
                }
            });
        }
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The first word follows the "level" extra; later words draw their level at random.
        refresh();
        // The timer is started once here, which sets timerRunning, so the onResume that follows
        // does not start a second one.
        startTimer();

        // This runs after the views are set up and the first word is shown, so the font reaches
        // every text under the content view.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) findViewById(android.R.id.content));

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LinearLayout ll = (LinearLayout) findViewById(R.id.adsLayout);
        FrameLayout fl = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, ll, fl);
    }

    /**
     * This is the layout for setContentView; a subclass may return its own, which must keep the
     * ids looked up in onCreate.
     */
    protected int contentLayout() {
        return R.layout.activity_word2;
    }

    /**
     * Picks a word of the current level, hides one of its letters, and puts that letter on a
     * random button with three other letters that the word does not contain.
     */
    protected void refresh() {
        // Any mode other than "easy" or "medium" falls through to the hard words.
        String[] words = mode.equals("easy") ? words_easy : mode.equals("medium") ? words_medium : words_hard;
        String word = words[random.nextInt(words.length)];
        // Example: APPLE with hidden 2 shows AP_LE and the answer is P, while the other P stays
        // visible.
        int hidden = random.nextInt(word.length());
        rightAnswer = "" + word.charAt(hidden);
        txtWord.setText(word.substring(0, hidden) + "_" + word.substring(hidden + 1));

        ArrayList<String> letters = new ArrayList<>();
        letters.add(rightAnswer);
        // The wrong options are random capitals that occur nowhere in the word and are not already
        // listed, so only the right letter fits. A word here has at most 9 distinct letters, which
        // leaves at least 17 candidates, so the loop ends.
        while (letters.size() < options.length) {
            String letter = "" + (char) (random.nextInt(26) + 'A');
            if (word.indexOf(letter) == -1 && !letters.contains(letter))
                letters.add(letter);
        }
        showOptions(letters);
    }

    /** Puts the answers, shuffled, on the buttons and makes them tappable again. */
    protected void showOptions(ArrayList<String> answers) {
        // The passed list is shuffled in place, and that order decides which button holds the
        // right letter.
        Collections.shuffle(answers);
        for (int i = 0; i < options.length; i++) {
            options[i].setText(answers.get(i));
            // This clears the green or red that checkAnswer left on the previous word.
            options[i].setTextColor(getResources().getColor(R.color.white));
            // The buttons become clickable again only here; checkAnswer turns all four off first,
            // so a second tap during the 500 ms pause is not counted.
            options[i].setClickable(true);
        }
    }

    private void checkAnswer(Button tapped) {
        for (Button b : options)
            b.setClickable(false);
        // A right letter adds 10 points, and after 500 ms a new word appears at a level drawn
        // again; taking index 1 of the shuffled list gives each level an equal chance. A wrong
        // letter turns the tapped button red and the right one green, and gameOver follows after
        // 500 ms.
        if (tapped.getText().toString().equals(rightAnswer)) {
            tapped.setTextColor(getResources().getColor(R.color.correct));
            Score += 10;
            txtScore.setText(String.valueOf(Score));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> modes = new ArrayList<>();
                    modes.add("easy");
                    modes.add("medium");
                    modes.add("hard");
                    Collections.shuffle(modes);
                    mode = modes.get(1);
                    refresh();
                }
            }, 500);
        } else {
            tapped.setTextColor(getResources().getColor(R.color.wrong));
            for (Button b : options)
                if (b.getText().toString().equals(rightAnswer))
                    b.setTextColor(getResources().getColor(R.color.correct));
            // Stopping now keeps a tick from reaching 0:00 and calling gameOver a second time
            // during the pause.
            stopTimer();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameOver();
                }
            }, 500);
        }
    }

    private void startTimer() {
        // The timer counts down from the time left and ticks every 500 ms, so each shown second is
        // usually seen by two ticks.
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillisceonds = millisUntilFinished;
                // Time is shown in whole seconds as m:ss: for example, 9500 ms gives 9 and the
                // text 0:09, while 60999 ms gives 1:00.
                int seconds = (int) (timeLeftInMillisceonds / 1000);
                countdownText.setText(seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60);
                // From here on back presses are ignored, since the game is about to end.
                if (timeLeftInMillisceonds <= 1000)
                    isGameEnding = true;
                // The end is taken from a tick that shows 0:00, since onFinish is empty. gameOver
                // cancels the timer, so no further tick follows.
                if (countdownText.getText().toString().equals("0:00")) {
                    timeUp = true;
                    for (Button b : options)
                        b.setClickable(false);
                    gameOver();
                } else if (countdownText.getText().toString().equals("0:05")) {
                    // The warning sound starts once 0:05 is on screen.
                    timeup_music.start();
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();
        timerRunning = true;
    }

    private void stopTimer() {
        // countDownTimer is created by the startTimer in onCreate, so it is set before any stop.
        countDownTimer.cancel();
        timerRunning = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        // The timer restarts from the time left after a pause. It does not restart while the back
        // dialog or the end of the game is on, nor when it already runs, as on first launch.
        if (!timerRunning && !isDialogShown)
            startTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        // Stopping leaves the remaining time in timeLeftInMillisceonds for the next resume.
        if (timerRunning)
            stopTimer();
        if (timeup_music.isPlaying())
            timeup_music.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        timeup_music.release();
        // gameover_music exists only once gameOver has run.
        if (gameover_music != null)
            gameover_music.release();
    }

    private void gameOver() {
        // This covers the time-out path; after a wrong answer the timer is already cancelled, and
        // cancelling again does nothing.
        stopTimer();
        // This keeps onResume from restarting the timer when the player returns from the score
        // screen.
        isDialogShown = true;

        TypedArray locks = getResources().obtainTypedArray(R.array.mediumlocks);
        // The medium lock of this category comes from the resource array and is 0 if missing; it
        // scales the rating bounds below.
        int mediumLock = locks.getInteger(position, 0);
        locks.recycle();

        // Only a higher score is stored, and a missing key reads as 0, so the high score read
        // afterwards is the larger of the old and new.
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
            editor.putInt(bundle.getString("Category"), Score);
            editor.commit();
        }

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Any language code containing "en" gets the first layout, and every other language the
        // second.
        if (Locale.getDefault().getLanguage().contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }
        ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your Score: " + Score);
        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));
        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));
        new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style))
                .replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
        // The label says time is up only when the countdown, not a wrong answer, ended the game.
        if (timeUp)
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));

        // The score is rated against this game's medium lock, as in the other word games.
        int emojis, music;
        // The bounds are whole-number percentages: with a lock of 200 and a poor value of 25 the
        // bound is 200*25/100 = 50, so a score of 40 rates poor. With a lock of 0 every bound is
        // 0, and every score rates best.
        if (Score < mediumLock * getResources().getInteger(R.integer.poor) / 100) {
            emojis = R.array.poor_emoji;
            music = R.raw.poor_gameover;
        } else if (Score < mediumLock * getResources().getInteger(R.integer.good) / 100) {
            emojis = R.array.good_emoji;
            music = R.raw.medium_gameover;
        } else if (Score < mediumLock * getResources().getInteger(R.integer.better) / 100) {
            emojis = R.array.better_emoji;
            music = R.raw.medium_gameover;
        } else {
            emojis = R.array.best_emoji;
            music = R.raw.good_gameover;
        }
        // One emoji of the chosen set is drawn at random.
        TypedArray emoji = getResources().obtainTypedArray(emojis);
        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emoji.getResourceId(random.nextInt(emoji.length()), 0));
        emoji.recycle();
        // The player is created here and released in onDestroy.
        gameover_music = MediaPlayer.create(this, music);
        gameover_music.setVolume(100, 100);

        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(Word2Activity.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(Word2Activity.this, getClass());
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // The result sound plays, and the score screen opens with the current and the best score.
        gameover_music.start();
        Intent intent = new Intent(this, GameScoreActivity.class);
        intent.putExtra("currentscore", Score);
        intent.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored in the last second, so the dialog cannot open over the end of the game.
        if (!isGameEnding) {
            stopTimer();
            // The best score is saved as soon as the dialog opens, whether the player then leaves
            // or stays.
            if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
                editor.putInt(bundle.getString("Category"), Score);
                editor.commit();
            }
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setContentView(R.layout.custom_alert_dialog);
            dialog.findViewById(R.id.btnYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(CommonData.getBackground(position));
            new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style))
                    .replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    // This stops the warning sound so it does not continue after the activity
                    // finishes.
                    timeup_music.stop();
                    finish();
                    Intent intent = new Intent(Word2Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });
            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    // Play resumes from the time left, and isDialogShown is cleared so later
                    // resumes restart the timer too.
                    startTimer();
                    isDialogShown = false;
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // A finishing activity shows no dialog, and isDialogShown then stays false.
            if (!isFinishing()) {
                dialog.show();
                isDialogShown = true;
            }
            // A playing warning sound is paused while the player decides.
            if (timeup_music.isPlaying())
                timeup_music.pause();
        }
    }
}
