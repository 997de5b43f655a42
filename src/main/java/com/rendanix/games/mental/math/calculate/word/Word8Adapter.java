/*
 * Runs one round of a letter-removal word game in a grid. Each cell shows one character of a
 * scrambled string: the target word with random capital letters inserted, plus a '-' separator
 * cell in the medium and hard layouts. Tapping a cell blanks it and marks it '0'. Once the letters
 * left match the target's length, they are compared with the target. A match raises the score and,
 * after 500 ms, installs a fresh adapter holding a word of a random difficulty; a mismatch ends
 * the game. Score, target text, word list and timer are static fields of Word8Activity shared with
 * this class.
 */
package com.rendanix.games.mental.math.calculate.word;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.CommonData;
import com.rendanix.games.mental.math.calculate.FontChangeCrawler;
import com.rendanix.games.mental.math.calculate.GameScoreActivity;
import com.rendanix.games.mental.math.calculate.GameTutorial;
import com.rendanix.games.mental.math.calculate.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

public class Word8Adapter extends BaseAdapter {
    public LayoutInflater inflter;
    GridView gridView;
    RelativeLayout relativeLayout;
    /**
     * The scrambled cell string. Each tap overwrites a letter with '0', so it also records which
     * cells are removed, and its length sets the cell count.
     */
    StringBuilder wrongword;
    /**
     * The target word that the remaining letters must spell, in order.
     */
    StringBuilder word;
    /**
     * Scratch buffer that each tap rebuilds from the letters still present and empties before the
     * tap ends.
     */
    StringBuilder compareword = new StringBuilder();
    /**
     * Difficulty name, compared case-insensitively. It picks the separator index in onClick and is
     * replaced by a random difficulty when a word is solved.
     */
    String mode;
    Context context;
    HorizontalScrollView scrollView;
    /**
     * Set when the countdown text reads 0:00, so the game-over dialog uses the time-up title.
     */
    private boolean timeUp = false;
    private Bundle bundle;
    private MediaPlayer gameover_music, level_unlocked_music;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private final String pref = "MyPref";

    Activity activity;
    /**
     * Index into the medium lock values and into the CommonData button backgrounds used in
     * gameOver.
     */
    int position;

    /**
     * Both builders are copied, so taps mark up this adapter's own copy and not the caller's. Note
     * the argument order: wrongLetters is the scrambled cell string and correctWord is the target,
     * and the next-word code passes the padded word first and the plain word second.
     */
    public Word8Adapter(Context applicationContext, Activity activity, GridView gridView, StringBuilder wrongLetters, StringBuilder correctWord, String mode, HorizontalScrollView scroll, int position) {
        this.position = position;
        this.context = applicationContext;
        this.activity = activity;
        this.mode = mode;
        this.gridView = gridView;
        inflter = (LayoutInflater.from(applicationContext));
        this.wrongword = new StringBuilder(wrongLetters);
        this.word = new StringBuilder(correctWord);
        this.scrollView = scroll;
        sharedPreferences = activity.getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Extras of the launching intent. Their "Category" string keys the stored high score in
        // gameOver, so it must be present there.
        bundle = activity.getIntent().getExtras();
        Log.e("data", correctWord + " " + wrongLetters);
    }


    @Override
    public int getCount() {
        // One cell per character of the scrambled string, separator included.
        return wrongword.length();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh cell is inflated on every call instead of reusing the passed view, so each cell
        // gets its own click listener bound to its index i.
        View view1 = inflter.inflate(R.layout.alphabetlayout, null);
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        view1.setLayoutParams(new AbsListView.LayoutParams(
                parms));
        relativeLayout = view1.findViewById(R.id.relative);
        final TextView alphabet = view1.findViewById(R.id.alphabet);
        alphabet.setText(String.valueOf(wrongword.charAt(i)).toUpperCase());
        // Builds the hint for the phrase view: the first letter, then " _" for each remaining
        // letter, so "CAT" gives "C _ _". Every getView call resets the phrase text and its color
        // to black.
        StringBuilder incompleteWord = new StringBuilder();
        incompleteWord.append(word.charAt(0));
        for (int j = 1; j < word.length(); j++) {
            incompleteWord.append(" _");
        }
        Word8Activity.phrase.setTextColor(context.getResources().getColor(R.color.black));
        Word8Activity.phrase.setText(String.valueOf(incompleteWord));
        incompleteWord.delete(0, incompleteWord.length());
        // The separator cell gets thinner margins than the letter cells.
        if (wrongword.charAt(i) == '-') {
            Log.e("postion",i+" ");
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
            layoutParams.setMargins(1, 0, 0, 1);
            relativeLayout.setLayoutParams(layoutParams);
        } else {
            Log.e("postion",i+" ");
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
            layoutParams.setMargins(2, 2, 2, 2);
            relativeLayout.setLayoutParams(layoutParams);
        }
        alphabet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // the separator cell keeps its text
                if (mode.toUpperCase().equals("MEDIUM") && i == 4 ||
                        mode.toUpperCase().equals("HARD") && i == 6) {

                } else {
                    alphabet.setText("");
                }
                // '0' marks a removed cell. Tapping an already removed cell or the separator
                // changes nothing.
                if (wrongword.charAt(i) == '0' || wrongword.charAt(i) == '-') {
                    return;
                }
                // Marks this cell removed, then collects every letter still present into
                // compareword, left to right, skipping removed cells and the separator.
                wrongword.setCharAt(i, '0');
                for (int i = 0; i <= wrongword.length() - 1; i++) {
                    if (wrongword.charAt(i) != '0' && wrongword.charAt(i) != '-') {
                        compareword.append(wrongword.charAt(i));
                    }
                }
                Log.e("output", word + " " + compareword);
                // The comparison runs only when exactly as many letters remain as the target has;
                // before that, a tap just removes a letter. Example: target CAT on a seven-cell
                // easy grid needs four taps, and the three letters left must equal CAT exactly,
                // case included.
                if (word.length() == compareword.length()) {
                    if (word.toString().equals(compareword.toString())) {
                        Word8Activity.phrase.setText("");
                        Word8Activity.phrase.setText(word);
                        Word8Activity.phrase.setTextColor(context.getResources().getColor(R.color.correct_text));
                        Log.e("Output", "success :" + word + " " + compareword.toString().replace("-", ""));
                        // Score is static on Word8Activity, so it carries over to the adapter
                        // installed for the next word.
                        Word8Activity.Score++;
                        Word8Activity.scoretext.setText(String.valueOf(Word8Activity.Score));
                        // Colors every cell; getChildAt indexes the grid's current child views.
                        for (int i = 0; i <= wrongword.length() - 1; i++) {
                            TextView textView = gridView.getChildAt(i).findViewById(R.id.alphabet);
                            textView.setTextColor(context.getResources().getColor(R.color.correct_text));
                        }
                        // The 500 ms delay keeps the solved word visible before the next grid
                        // replaces it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                ArrayList<String> array = new ArrayList<>();
                                array.add("easy");
                                array.add("medium");
                                array.add("hard");
                                // Shuffling and then taking index 1 gives each of the three
                                // difficulties an equal chance.
                                Collections.shuffle(array);
                                mode = array.get(1);
                                Log.e("mode is - ", "" + mode);
                                Log.e("words size", String.valueOf(Word8Activity.words.size()));
                                Log.e("words size", String.valueOf(Word8Activity.words.size()));
                                // createDatabse puts the word database in place before getWords
                                // queries it. An IOException is only printed, and the query still
                                // runs.
                                Word8DatabaseHelper myDbHelper = new Word8DatabaseHelper(context);
                                try {
                                    myDbHelper.createDatabse();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // Appends every word of that difficulty, in random order, to the
                                // shared static list. Older entries are dropped below.
                                int oldSize = Word8Activity.words.size();
                                // getWords returns the chosen difficulty's rows in random order;
                                // column 0 is read as the word.
                                Cursor cursor = myDbHelper.getWords(mode.toUpperCase());
                                cursor.moveToFirst();
                                for (int i = 0; i <=cursor.getCount()-1; i++) {
                                    Log.e("word", String.valueOf(cursor.getString(0)));
                                    Word8Activity.words.add(String.valueOf(cursor.getString(0)));
                                    cursor.moveToNext();
                                }
                                cursor.close();
                                // If the query added nothing, the list is left as it was and the
                                // current grid stays on screen.
                                if (Word8Activity.words.size() > oldSize) {

                                    // Drops the older entries, and the first word of the chosen
                                    // difficulty becomes the next target word.
                                    Word8Activity.words.subList(0, oldSize).clear();
                                    if (mode.toUpperCase().equals("EASY")) {
                                        StringBuilder word = new StringBuilder(Word8Activity.words.get(0));
                                        Word8Activity.currentCorrect = String.valueOf(word);
                                        StringBuilder removeword = new StringBuilder(word);
                                        // Pads the word with random capitals 'A' to 'Z' until it
                                        // is seven characters long; a word of seven or more
                                        // letters gets no padding. The insert index is always
                                        // below the current length, so the target's last letter
                                        // stays last.
                                        while (word.length() <= 6) {
                                            Random rand = new Random();
                                            String letter = String.valueOf((char) (rand.nextInt(26) + 65));
                                            word.insert(new Random().nextInt(word.length()), letter);
                                        }
                                        // Hides the previous grid and points the gridView field at
                                        // the easy grid. That grid then gets a new adapter built
                                        // from the padded string and the plain word.
                                        gridView.setVisibility(View.GONE);
                                        gridView = null;
                                        gridView = activity.findViewById(R.id.gridviewE);
                                        gridView.setVisibility(View.VISIBLE);
                                        gridView.setAdapter(new Word8Adapter(context, activity, gridView, word, removeword, mode, scrollView, position));

                                    }

                                    if (mode.toUpperCase().equals("MEDIUM")) {
                                        StringBuilder word = new StringBuilder(Word8Activity.words.get(0));
                                        Word8Activity.currentCorrect = String.valueOf(word);
                                        StringBuilder removeword = new StringBuilder(word);

                                        // Shows the target's length as a hint, for example "5
                                        // letter word".
                                        Word8Activity.phrase.setText(removeword.length() + " letter word");

                                        // Pads to nine characters, then puts the separator at
                                        // index 4, giving ten cells. Index 4 matches the separator
                                        // check in onClick.
                                        while (word.length() <= 8) {
                                            Random rand = new Random();
                                            String letter = String.valueOf((char) (rand.nextInt(26) + 65));
                                            word.insert(new Random().nextInt(word.length()), letter);
                                        }

                                        word.insert(4, "-");
                                        // The medium grid sits inside a horizontal scroll view,
                                        // which is made visible as well.
                                        scrollView = activity.findViewById(R.id.horizontalScrollView2);
                                        scrollView.setVisibility(View.VISIBLE);
                                        gridView.setVisibility(View.GONE);
                                        gridView = null;
                                        gridView = activity.findViewById(R.id.gridviewM);
                                        gridView.setVisibility(View.VISIBLE);
                                        gridView.setAdapter(new Word8Adapter(context, activity, gridView, word, removeword, mode, scrollView, position));

                                    }
                                    if (mode.toUpperCase().equals("HARD")) {
                                        StringBuilder word = new StringBuilder(Word8Activity.words.get(0));
                                        Word8Activity.currentCorrect = String.valueOf(word);
                                        StringBuilder removeword = new StringBuilder(word);
                                        Word8Activity.phrase.setText(removeword.length() + " letter word");
                                        // Pads to thirteen characters and puts the separator at
                                        // index 6, giving fourteen cells. Index 6 matches the
                                        // hard-mode separator check in onClick.
                                        while (word.length() <= 12) {
                                            Random rand = new Random();
                                            String letter = String.valueOf((char) (rand.nextInt(26) + 65));
                                            word.insert(new Random().nextInt(word.length()), letter);
                                        }
                                        word.insert(6, "-");
                                        gridView.setVisibility(View.GONE);
                                        gridView = null;
                                        gridView = activity.findViewById(R.id.gridviewH);
                                        gridView.setVisibility(View.VISIBLE);
                                        gridView.setAdapter(new Word8Adapter(context, activity, gridView, word, removeword, mode, scrollView, position));

                                    }
                                } else {
                                    Log.e("WARNING : ", "no more questions");
                                }
                            }
                        }, 500);
                    } else {
                        // On a mismatch, the target is revealed in the phrase view, every cell
                        // turns to the wrong color, and the game ends.
                        Log.e("Output", "failed :" + word + " " + compareword);
                        for (int i = 0; i <= wrongword.length() - 1; i++) {
                            Word8Activity.phrase.setTextColor(context.getResources().getColor(R.color.correct_text));
                            Word8Activity.phrase.setText(word);
                            TextView textView = gridView.getChildAt(i).findViewById(R.id.alphabet);
                            textView.setTextColor(context.getResources().getColor(R.color.wrong));
                        }
                        gameOver();
                    }
                }
                // compareword is a field, so it must be emptied here. Without this, the next tap
                // would append to this tap's letters and the length check would misfire.
                compareword.delete(0, compareword.length());
            }
        });
        // Re-applies the font to the whole activity content each time a cell is built.
        FontChangeCrawler fontChanger = new FontChangeCrawler(activity.getAssets(), context.getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) activity.findViewById(android.R.id.content));
        return view1;
    }

    private void startTimer() {
        Word8Activity.countDownTimer = new CountDownTimer(Word8Activity.timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long timeleft) {

                Word8Activity.timeLeftInMillisceonds = timeleft;
                updateTimer();
                if (Word8Activity.countdownText.getText().toString().equals("0:00")) {
                    timeUp = true;
                    Word8Activity.phrase.setText("");
                    Word8Activity.phrase.setText(Word8Activity.currentCorrect);
                    Word8Activity.phrase.setTextColor(context.getResources().getColor(R.color.correct_text));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gameOver();
                        }
                    }, 500);
                }

            }

            @Override
            public void onFinish() {
            }
        }.start();
        Word8Activity.timerRunning = true;
    }

    private void stopTimer() {
        Word8Activity.countDownTimer.cancel();
        Word8Activity.timerRunning = false;
    }

    private void updateTimer() {

        int minutes = (int) Word8Activity.timeLeftInMillisceonds / 60000;
        int seconds = (int) Word8Activity.timeLeftInMillisceonds % 60000 / 1000;
        String timeLeftText;
        timeLeftText = "" + minutes;
        timeLeftText += ":";
        if (seconds < 10) timeLeftText += "0";
        timeLeftText += seconds;
        Word8Activity.countdownText.setText(timeLeftText);
    }

    /**
     * Ends the game in several steps. It stops the countdown and stores a new high score. It then
     * prepares a dialog whose emoji and sound depend on how the score compares with this level's
     * lock value, and opens GameScoreActivity with both scores. Word8Activity.countDownTimer must
     * be non-null, because cancel is called on it first.
     */
    private void gameOver() {
        Word8Activity.countDownTimer.cancel();
        // The easy lock values are only read and logged. The medium ones, in imgs2, set the score
        // tiers below.
        TypedArray ta1 = activity.getResources().obtainTypedArray(R.array.easylocks);
        int n = ta1.length();
        Integer imgs1[] = new Integer[n];
        for (int i = 0; i < n; ++i) {
            imgs1[i] = ta1.getInteger(i, 0);
        }
        ta1.recycle();
        for (int i = 0; i < n; ++i) {
            Log.v("%%%%", "EasyLock id " + i + " is " + imgs1[i]);
        }

        TypedArray ta2 = activity.getResources().obtainTypedArray(R.array.mediumlocks);
        int n2 = ta2.length();
        Integer imgs2[] = new Integer[n2];
        for (int i2 = 0; i2 < n2; ++i2) {
            imgs2[i2] = ta2.getInteger(i2, 0);
        }
        ta2.recycle();
        for (int i2 = 0; i2 < n2; ++i2) {
            Log.v("%%%%", "MediumLock id " + i2 + " is " + imgs2[i2]);
        }

        // High scores are stored per Category extra. The stored value is overwritten only when the
        // current score is higher, and commit writes synchronously.
        int score = sharedPreferences.getInt(bundle.getString("Category"), 0);
        score = sharedPreferences.getInt(bundle.getString("Category"), 0);
        if (score < Word8Activity.Score) {
            editor.putInt(bundle.getString("Category"), Word8Activity.Score);
            editor.commit();
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String lan = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", lan);
        // A default language whose code contains "en" gets the first layout; every other language
        // gets the alternate layout.
        if (lan.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }
        ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your Score: " + Word8Activity.Score);
        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));
        Integer drawableId = null;
        // The three buttons take the background that CommonData maps to this level's position.
        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));
        FontChangeCrawler fontChanger = new FontChangeCrawler(activity.getAssets(), context.getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
        // The time-up title replaces the default one only when the countdown reached zero.
        if (timeUp) {
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(activity.getResources().getString(R.string.time_up));
        }
        // Each tier compares the score with a percentage of imgs2[position], using integer
        // division. For example, a lock value of 20 and a poor value of 40 give 20*40/100 = 8, so
        // scores 0 to 7 fall in the poor tier. The chain checks poor, good, then better, and each
        // tier picks a random emoji from its array plus a sound.
        if (Word8Activity.Score < (imgs2[position] * activity.getResources().getInteger(R.integer.poor)) / 100) {
            TypedArray ta = activity.getResources().obtainTypedArray(R.array.poor_emoji);
            n = ta.length();
            imgs1 = new Integer[n];
            for (int i = 0; i < n; ++i) {
                imgs1[i] = ta.getResourceId(i, 0);
            }
            ta.recycle();
            drawableId = imgs1[new Random().nextInt(n)];
            gameover_music = MediaPlayer.create(activity, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (Word8Activity.Score < (imgs2[position] * activity.getResources().getInteger(R.integer.good)) / 100) {
            TypedArray ta = activity.getResources().obtainTypedArray(R.array.good_emoji);
            n = ta.length();
            imgs1 = new Integer[n];
            for (int i = 0; i < n; ++i) {
                imgs1[i] = ta.getResourceId(i, 0);
            }
            ta.recycle();
            drawableId = imgs1[new Random().nextInt(n)];
            gameover_music = MediaPlayer.create(activity, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else if (Word8Activity.Score < (imgs2[position] * activity.getResources().getInteger (R.integer.better)) / 100){
            TypedArray ta = activity.getResources().obtainTypedArray(R.array.better_emoji);
            n = ta.length();
            imgs1 = new Integer[n];
            for (int i = 0; i < n; ++i) {
                imgs1[i] = ta.getResourceId(i, 0);
            }
            ta.recycle();
            drawableId = imgs1[new Random().nextInt(n)];
            gameover_music = MediaPlayer.create(activity, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {
            TypedArray ta = activity.getResources().obtainTypedArray(R.array.best_emoji);
            n = ta.length();
            imgs1 = new Integer[n];
            for (int i = 0; i < n; ++i) {
                imgs1[i] = ta.getResourceId(i, 0);
            }
            ta.recycle();
            drawableId = imgs1[new Random().nextInt(n)];
            gameover_music = MediaPlayer.create(activity, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }
        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(drawableId);
        // Home clears the static word list so a later game starts with it empty, then closes the
        // activity.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                Word8Activity.words.clear();
                activity.finish();
            }
        });
        // Back closes this activity and opens the tutorial with the same intent extras.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                Word8Activity.words.clear();
                activity.finish();
                Intent intent = new Intent(activity, GameTutorial.class);
                intent.putExtras(activity.getIntent().getExtras());
                activity.startActivity(intent);
            }
        });
        // Play again restarts Word8Activity with the same extras, starting it before finishing
        // this one.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Word8Activity.words.clear();
                Intent intent = new Intent(activity, Word8Activity.class);
                intent.putExtras(activity.getIntent().getExtras());
                Log.e("level",mode);
                activity.startActivity(intent);
                activity.finish();
            }
        });
        // The dialog can be left only through its buttons, not by back press or an outside touch.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The player is released once its sound finishes, since a new one is created on each game
        // over.
        gameover_music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        gameover_music.start();

        // The high score passed on is read after the possible update above, so it is the higher of
        // the old record and this game's score.
        Intent intent=new Intent(activity, GameScoreActivity.class);
        Log.e("GameScore",""+ Word8Activity.Score);
        intent.putExtra("currentscore" , Word8Activity.Score);
        intent.putExtra("highscore" , sharedPreferences.getInt(bundle.getString("Category"), 0));
        activity.startActivity(intent);
        Word8Activity.isDailogShown = true;
    }
}
