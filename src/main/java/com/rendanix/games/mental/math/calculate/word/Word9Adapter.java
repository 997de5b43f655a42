/*
 * Runs one round of a word-building grid game. Each GridView cell shows a lettered dot only when
 * its position appears in arr, and each tap appends that cell's letter to a word held in this
 * adapter. The word is shown through Word9Activity's static fields. When the tapped word reaches
 * the target length it is compared with the target. A match adds 10 points, turns the word's dots
 * green and, after a delay, drops the finished word, reloads words for a random mode, scatters the
 * next word across 16 cells and installs a fresh adapter on the same grid. A mismatch turns the
 * dots red and calls gameOver, which saves the high score, builds a result dialog and opens
 * GameScoreActivity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * One instance serves exactly one target word; moving to the next word replaces the grid's adapter
 * rather than updating this one, so per-round state such as seq, tappedword and disabled starts
 * empty each round.
 */
public class Word9Adapter extends BaseAdapter {

    Context context;
    LayoutInflater inflter;
    /**
     * images holds one resource id per grid cell and its length is the cell count; position is the
     * game's index used for button backgrounds and lock thresholds in gameOver, and is shadowed by
     * getView's own position parameter.
     */
    int images[], position;
    /**
     * Grid positions that carry the current word's letters, in word order; each entry is used as
     * an index into images, wordarr, disabled and the grid's children.
     */
    int arr[];
    /**
     * Per-cell flag set on tap and cleared by undo; a re-rendered cell with the flag set gets a
     * grey filter. Sized by wordarr.length, so every index in arr must be below that length.
     */
    boolean[] disabled;
    /**
     * Grid positions in the order they were tapped; undo pops the last one to know which cell to
     * re-enable.
     */
    ArrayList<Integer> seq = new ArrayList<Integer>();
    TextView meaningtext;
    Activity activity;
    GridView gridView;
    /**
     * Letter for each grid cell, indexed by grid position; cells whose position is not in arr are
     * never shown.
     */
    char wordarr[];
    /**
     * word is the target compared against the tapped letters after uppercasing; mode is the
     * difficulty name, reassigned when the next round is picked.
     */
    String word, mode;
    String checkifOver;
    private MediaPlayer gameover_music, level_unlocked_music;
    /**
     * Set once when the countdown text first reads "0:00", so only one time-up game over is
     * scheduled; gameOver also reads it to show the time-up label.
     */
    private boolean timeUp = false;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private final String pref = "MyPref";
    private Bundle bundle;
    /**
     * Static, so it is shared by every adapter instance: the timer sets it in the last second, and
     * any later getView then shows the answer instead of attaching tap listeners.
     */
    public static boolean clickDisable = false;
    int lastwordloc;


    /**
     * Stores the round's arrays and views, and reads the "MyPref" preferences and the intent
     * extras that gameOver needs. The extras must carry a "Category" string, which is the key
     * under which the high score is stored.
     */
    public Word9Adapter(Context context, Activity activity, int[] images, GridView gridview, char[] wordarr, int[] arr, String word, TextView meaningtext, String mode, String checkifOver, int position) {
        this.position = position;
        this.context = context;
        this.activity = activity;
        this.images = images;
        this.gridView = gridview;
        this.wordarr = wordarr;
        this.arr = arr;
        this.word = word;
        this.meaningtext = meaningtext;
        this.mode = mode;
        this.checkifOver = checkifOver;
        inflter = (LayoutInflater.from(context));
        disabled = new boolean[wordarr.length];

        for (int i = 0; i <= wordarr.length - 1; i++) {
            disabled[i] = false;
        }
        // The editor is kept so gameOver can write a new high score without fetching it again.
        sharedPreferences = activity.getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        bundle = activity.getIntent().getExtras();
    }

    /**
     * One cell per entry in images; the next-word path below fills exactly 16 entries.
     */
    public int getCount() {
        return images.length;
    }

    /**
     * The grid keeps no item objects; every cell is built in getView from the adapter's arrays.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    /**
     * Letters tapped so far, in order. It is a field, so every cell's listener and the undo
     * listener append to and trim the same builder.
     */
    StringBuilder tappedword = new StringBuilder();
    /**
     * After the first tap this refers to the same builder object as tappedword, so the two log
     * lines in undo print the same text.
     */
    StringBuilder dtappedword = new StringBuilder();

    /**
     * Inflates a new cell on every call instead of reusing convertView, so each cell's look is
     * rebuilt from arr, images, wordarr and disabled. The dot is tagged with its grid position so
     * the shared click code can map a view back to its index.
     */
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View view = inflter.inflate(R.layout.blackdotlayout, null); // inflate the layout
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The cell fills its grid slot; the grid needs AbsListView params, so the LinearLayout
        // params are wrapped.
        view.setLayoutParams(new AbsListView.LayoutParams(params));
        final ImageView dot = (ImageView) view.findViewById(R.id.blackdot);
        dot.setVisibility(View.INVISIBLE);
        final TextView alphabet = (TextView) view.findViewById(R.id.alphabet);
        // Read back in the tap listener as the index into Word9Activity.clicked_pos.
        dot.setTag(position);

        // The listener is reinstalled on every getView call, so the last cell rendered sets it,
        // but every version closes over the same seq and tappedword fields. A press reverts the
        // most recent tap: it re-enables that cell, restores its colour, clears clicked_pos and
        // drops the last letter.
        Word9Activity.undo.setOnClickListener(new View.OnClickListener() {              //Undo button
            @Override
            public void onClick(View view) {



                // With nothing typed there is nothing to undo. Each tap made with more than 1000
                // ms left adds to both seq and tappedword, so the last entry of seq names the cell
                // of the last letter.
                if (tappedword.length() > 0) {

                    disabled[seq.get(seq.size() - 1)] = false;


                    // getChildAt indexes the grid's attached child views, so the grid position
                    // serves as the child index while cell 0 is the first attached child.
                    ImageView dot = (ImageView) gridView.getChildAt(seq.get(seq.size() - 1)).findViewById(R.id.blackdot);
                    dot.setClickable(true);
                    // Replaces the yellow set on tap with the game's base colour, and
                    // setClickable(true) lets the cell be tapped again.
                    dot.setImageResource(R.color.word_game9_color);

                    Word9Activity.clicked_pos[seq.get(seq.size() - 1)] = false;


                    seq.remove(seq.size() - 1);
                    tappedword.deleteCharAt(tappedword.length() - 1);

                    Word9Activity.correctwordtext.setText(tappedword);
                    Log.e("dtappedword", String.valueOf(dtappedword));
                    Log.e("tappedword", String.valueOf(tappedword));
                }
            }
        });

        // A cell shows its dot and uppercased letter only when its position is one of the word's
        // positions. For example, arr = {3, 7, 12} makes cells 3, 7 and 12 visible and leaves the
        // rest invisible.
        for (int j : arr) {
            if (position == j) {
                dot.setVisibility(View.VISIBLE);
                dot.setImageResource(images[j]);
                alphabet.setText(String.valueOf(wordarr[j]).toUpperCase());
                if (disabled[j]) {
                    // Alpha 150 out of 255 lays a translucent light grey over cells already used,
                    // so a redraw keeps them marked.
                    dot.setColorFilter(Color.argb(150, 200, 200, 200));
                }
            }
        }

        // In the final second no tap listener is attached to newly rendered cells, and the answer
        // at words index 0 is shown in the correct-answer colour.
        if (clickDisable) {
            Word9Activity.correctwordtext.setTextColor(context.getResources().getColor(R.color.correct_text));
            Word9Activity.correctwordtext.setText(Word9Activity.words.get(0).toUpperCase());
            Log.e("Traveled ", "point 1");
        } else {


            dot.setOnClickListener(new View.OnClickListener() {                 //Clicking black dots letters to form word
                @Override
                public void onClick(View view) {


                    // The position is recorded before the time check, so a tap in the final second
                    // still enters seq even though no letter is appended.
                    seq.add(position);


                    // Marks the cell in the activity's shared array, using the tag set in getView
                    // rather than the captured position.
                    Word9Activity.clicked_pos[(int) view.getTag()] = true;

                    Log.e("alphabet", String.valueOf(alphabet.getText()));
                    // With 1000 ms or less left, the tap reveals the answer instead of adding a
                    // letter.
                    if (Word9Activity.timeLeftInMillisceonds <= 1000) {
                        Log.e("Traveled ", "point 2");
                        Word9Activity.correctwordtext.setTextColor(context.getResources().getColor(R.color.correct_text));
                        Word9Activity.correctwordtext.setText(Word9Activity.words.get(0).toUpperCase());
                    } else {

                        tappedword.append(alphabet.getText());
                    }
                    // These two lines run in either branch, so the display shows tappedword in
                    // black until the check below puts the answer back.
                    Word9Activity.correctwordtext.setTextColor(context.getResources().getColor(R.color.black));
                    Word9Activity.correctwordtext.setText(tappedword);

                    // Assigns the same builder object, not a copy, so later appends show through
                    // both names.
                    dtappedword = tappedword;

                    Log.e("word", String.valueOf(tappedword));
                    // Repeats the time check. Near the end the answer is restored; otherwise the
                    // tapped dot turns yellow to mark the pick.
                    if (Word9Activity.timeLeftInMillisceonds <= 1000) {
                        Log.e("Traveled ", "point 3");
                        Word9Activity.correctwordtext.setTextColor(context.getResources().getColor(R.color.correct_text));
                        Word9Activity.correctwordtext.setText(Word9Activity.words.get(0).toUpperCase());
                    } else {
                        dot.setImageResource(R.color.yellow);

                    }
                    // Lets a later redraw grey the cell out; undo clears the flag again.
                    disabled[position] = true;

                    // The body depends only on the two lengths, and the break below ends the loop
                    // after the first check. A tap is therefore judged once, when the tapped word
                    // reaches the target length. For example, target "cat" is judged on the third
                    // tap with tappedword "CAT".
                    for (int i = 0; i < tappedword.length(); i++) {
                        // word is passed in with spaces removed, so the lengths compare letter
                        // counts only.
                        if (word.length() == tappedword.length()) {


                            // Only the target is uppercased here. Tapped letters come from cell
                            // text that getView already uppercased, so target "cat" matches taps
                            // C, A, T.
                            if (word.toUpperCase().equals(tappedword.toString())) {


                                //correct word condition starts here


                                    Word9Activity.correctwordtext.setTextColor(context.getResources().getColor(R.color.correct_text));


                                // A match in the last 1500 ms scores nothing and shows the answer;
                                // otherwise the match earns points.
                                if (Word9Activity.timeLeftInMillisceonds <= 1500) {
                                    Log.e("Traveled ", "point 4");
                                    Word9Activity.correctwordtext.setTextColor(context.getResources().getColor(R.color.correct_text));
                                    Word9Activity.correctwordtext.setText(Word9Activity.words.get(0).toUpperCase());
                                } else {
                                    // Each correct word is worth 10 points; scoretext is refreshed
                                    // from the static score.
                                    Word9Activity.Score = Word9Activity.Score + 10;
                                    Word9Activity.scoretext.setText(String.valueOf(Word9Activity.Score));
                                    Word9Activity.correctwordtext.setTextColor(context.getResources().getColor(R.color.correct_text));


                                }

                                // Turns every letter cell of the word green, using the same
                                // child-index mapping as undo.
                                for (int j : arr) {
                                    ImageView greendot = (ImageView) gridView.getChildAt(j).findViewById(R.id.blackdot);
                                    greendot.setImageResource(R.color.green);

                                }

                                // The 500 ms delay keeps the green dots visible before the round
                                // changes. Handler() with no Looper argument binds to the current
                                // thread, which is the UI thread inside a click listener.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        //removing the words which got over from the arraylist

                                        String oldword = Word9Activity.words.get(0);
                                        // meaning and words are parallel lists with the current
                                        // word at index 0, so both are removed together to keep
                                        // each word paired with its meaning.
                                        Word9Activity.meaning.remove(0);
                                        Word9Activity.words.remove(0);



                                        // The next round is built only while words remain;
                                        // otherwise only a log line is written.
                                        if (Word9Activity.meaning.size() > 0) {

                                            if (Word9Activity.timeLeftInMillisceonds <= 1001) {
                                                Log.e("Traveled ", "point 5");
                                                Word9Activity.correctwordtext.setText(oldword.toUpperCase());
                                                Word9Activity.correctwordtext.setTextColor(context.getResources().getColor(R.color.correct_text));
                                            } else {

                                                meaningtext.setText(Word9Activity.meaning.get(0));
                                            }

                                            //code to set a word randomly starts here

                                            String newword = Word9Activity.words.get(0);

                                            String cleanword = newword.replaceAll(" ", "");

                                            cleanword.length();

                                            int sizeofword = cleanword.length();

                                            int[] word_position = new int[sizeofword];

                                            char[] Letters = new char[16];

                                            ArrayList<Integer> list = new ArrayList<>();

                                            for (int i = 1; i < 16; i++) {
                                                list.add(new Integer(i));
                                            }

                                            Collections.shuffle(list);

                                            for (int i = 0; i < cleanword.length(); i++) {


                                                word_position[i] = list.get(i);
                                                Log.e("first", String.valueOf(word_position[i]));
                                            }

                                            //used to check words are distributed

                                            boolean firstrow = false, lastrow = false;
                                            ArrayList<Integer> indextobeswapped = new ArrayList<>();

                                            for (int i = 0; i < sizeofword; i++) {

                                                switch (word_position[i]) {

                                                    case 0:
                                                        firstrow = true;

                                                        break;
                                                    case 1:
                                                        firstrow = true;
                                                        break;
                                                    case 2:
                                                        firstrow = true;
                                                        break;
                                                    case 13:
                                                        lastrow = true;
                                                        break;
                                                    case 14:
                                                        lastrow = true;
                                                        break;
                                                    case 15:
                                                        lastrow = true;
                                                        break;
                                                    default:
                                                        indextobeswapped.add(i);
                                                        break;
                                                }
                                            }
                                            Log.e(" ", "firstrow" + firstrow + " lastrow" + lastrow);
                                            if (firstrow == false) {
                                                Random ran = new Random();
                                                int num = ran.nextInt(3);
                                                Random ran2 = new Random();
                                                int swap = ran2.nextInt(indextobeswapped.size());
                                                word_position[indextobeswapped.get(swap)] = num;
                                                indextobeswapped.remove(swap);
                                            }

                                            if (lastrow == false) {
                                                int[] lastarr = new int[]{13, 14, 15};
                                                Random ran = new Random();
                                                int num = ran.nextInt(3);
                                                Random ran2 = new Random();
                                                int swap = ran2.nextInt(indextobeswapped.size());
                                                word_position[indextobeswapped.get(swap)] = lastarr[num];
                                            }


                                            int k = 0;
                                            for (int i = 0; i < sizeofword; i++) {

                                                int aa = word_position[i];

                                                Log.e("changed", String.valueOf(aa));
                                                Letters[aa] = cleanword.charAt(k);
                                                k++;


                                            }

                                            indextobeswapped.clear();


                                            Log.e("next values", meaningtext.getText() + " " + cleanword);

                                            //code to set a word randomly ends here

                                            tappedword.delete(0, tappedword.length());
                                            Word9Activity.correctwordtext.setText(tappedword);
                                            Word9Activity.correctwordtext.setTextColor(context.getResources().getColor(R.color.black));



                                            // If time ran out during the 500 ms delay, the
                                            // finished word is left on screen and no new round is
                                            // built.
                                            if (Word9Activity.timeLeftInMillisceonds <= 1000) {
                                                Log.e("Traveled ", "point 6");
                                                Word9Activity.correctwordtext.setText(oldword.toUpperCase());
                                                Word9Activity.correctwordtext.setTextColor(context.getResources().getColor(R.color.correct_text));
                                            } else {

                                                //pick a random mode for the next round

                                                ArrayList<String> string_mode = new ArrayList<String>();
                                                string_mode.add("easy");

                                                string_mode.add("medium");

                                                string_mode.add("hard");

                                                Collections.shuffle(string_mode);
                                                mode = string_mode.get(1);
                                                Log.e("mode is - ", "" + mode);


                                                // createDatabse runs before the query. An
                                                // IOException is only printed, and the query below
                                                // still runs.
                                                Word9DatabaseHelper myDbHelper = new Word9DatabaseHelper(context);

                                                try {
                                                    myDbHelper.createDatabse();
                                                } catch (IOException ioe) {
                                                    ioe.printStackTrace();
                                                }
                                                Log.e("level", mode);

                                                // Column 0 is the word and column 1 its meaning.
                                                // Rows are appended after the words still queued, so
                                                // index 0 stays the next word. An empty cursor
                                                // leaves both lists unchanged because the loop runs
                                                // zero times.
                                                Cursor Easy = myDbHelper.getWords(mode.toUpperCase());
                                                Easy.moveToFirst();
                                                for (int a = 0; a <= Easy.getCount() - 1; a++) {
                                                    Word9Activity.meaning.add(Easy.getString(1));
                                                    Word9Activity.words.add(Easy.getString(0));
                                                    Easy.moveToNext();

                                                }
                                                Easy.close();
                                                myDbHelper.close();

                                                // images is shared with the new adapter, so
                                                // resetting all 16 entries to the base colour makes
                                                // every dot of the next round start in that colour.
                                                // images needs at least 16 entries.
                                                for (int i = 0; i < 16; i++) {
                                                    images[i] = R.color.word_game9_color;
                                                }

                                                String newword1 = Word9Activity.words.get(0);
                                                alphabet.setText(Word9Activity.meaning.get(0));

                                                // Spaces are stripped so a multi-word entry is laid
                                                // out letter by letter. For example, "ice cream"
                                                // becomes "icecream", which has 8 letters.
                                                String cleanword1 = newword1.replaceAll(" ", "");

                                                cleanword1.length();

                                                int sizeofword1 = cleanword1.length();

                                                int[] word_position1 = new int[sizeofword1];

                                                // One letter slot per grid cell. Slots no letter
                                                // lands in keep the char default, and they stay
                                                // hidden because their positions are not in
                                                // word_position1.
                                                char[] Letters1 = new char[16];

                                                // Shuffling 0 to 15 and taking the first n entries
                                                // gives n distinct cells, so no two letters share a
                                                // slot. Words longer than 16 letters make list1.get
                                                // throw.
                                                ArrayList<Integer> list1 = new ArrayList<>();

                                                for (int i = 0; i < 16; i++) {
                                                    list1.add(new Integer(i));
                                                }

                                                Collections.shuffle(list1);

                                                for (int i = 0; i < cleanword1.length(); i++) {


                                                    word_position1[i] = list1.get(i);
                                                    Log.e("first", String.valueOf(word_position1[i]));
                                                }

                                                //used to check words are distributed

                                                boolean firstrow1 = false, lastrow1 = false;
                                                ArrayList<Integer> indextobeswapped1 = new ArrayList<>();

                                                // A position of 0 to 2 sets firstrow1 and 13 to 15
                                                // sets lastrow1. The word index of every other
                                                // letter is collected as a candidate that may be
                                                // moved into a missing range.
                                                for (int i = 0; i < sizeofword1; i++) {

                                                    switch (word_position1[i]) {

                                                        case 0:
                                                            firstrow1 = true;

                                                            break;
                                                        case 1:
                                                            firstrow1 = true;
                                                            break;
                                                        case 2:
                                                            firstrow1 = true;
                                                            break;
                                                        case 13:
                                                            lastrow1 = true;
                                                            break;
                                                        case 14:
                                                            lastrow1 = true;
                                                            break;
                                                        case 15:
                                                            lastrow1 = true;
                                                            break;
                                                        default:
                                                            indextobeswapped1.add(i);
                                                            break;
                                                    }
                                                }
                                                Log.e(" ", "firstrow" + firstrow1 + " lastrow" + lastrow1);

                                                // If no letter sits in 0 to 2, one random candidate
                                                // moves to a random slot there. That slot is free
                                                // because no letter is in that range. The candidate
                                                // is removed so the next step cannot move the same
                                                // letter again. nextInt throws
                                                // IllegalArgumentException on an empty list, which
                                                // happens here when every letter sits in 13 to 15.
                                                if (firstrow1 == false) {
                                                    Random ran = new Random();
                                                    int num = ran.nextInt(3);
                                                    Random ran2 = new Random();
                                                    int swap = ran2.nextInt(indextobeswapped1.size());
                                                    word_position1[indextobeswapped1.get(swap)] = num;
                                                    indextobeswapped1.remove(swap);
                                                }

                                                // The same move is made into 13 to 15 from the
                                                // remaining candidates. For example, "dog" at [5,
                                                // 11, 8] could first become [5, 11, 1] and then [15,
                                                // 11, 1].
                                                if (lastrow1 == false) {
                                                    int[] lastarr = new int[]{13, 14, 15};
                                                    Random ran = new Random();
                                                    int num = ran.nextInt(3);
                                                    Random ran2 = new Random();
                                                    int swap = ran2.nextInt(indextobeswapped1.size());
                                                    word_position1[indextobeswapped1.get(swap)] = lastarr[num];
                                                }


                                                // k1 always equals i, so letter i of the word goes
                                                // to grid slot word_position1[i]. Continuing the
                                                // example, slot 15 gets 'd', slot 11 gets 'o' and
                                                // slot 1 gets 'g'.
                                                int k1 = 0;
                                                for (int i = 0; i < sizeofword1; i++) {

                                                    int aa1 = word_position1[i];

                                                    Log.e("changed", String.valueOf(aa1));
                                                    Letters1[aa1] = cleanword1.charAt(k1);
                                                    k1++;


                                                }

                                                indextobeswapped1.clear();


                                                // Installs a fresh adapter with empty tap state on
                                                // the same grid and the shared images array.
                                                // Word9Adapter.this.position passes the game index
                                                // rather than the tapped cell, because getView's
                                                // parameter shadows the field.
                                                gridView.setAdapter(new Word9Adapter(context, activity, images, gridView, Letters1, word_position1, cleanword1, meaningtext, mode, "clickable",Word9Adapter.this.position));

                                                // Each of the three modes currently resets the
                                                // countdown to 16000 ms.
                                                if (mode.equals("easy")) {
                                                    Word9Activity.timeLeftInMillisceonds = 16000;
                                                }

                                                if (mode.equals("medium")) {
                                                    Word9Activity.timeLeftInMillisceonds = 16000;
                                                }

                                                if (mode.equals("hard")) {
                                                    Word9Activity.timeLeftInMillisceonds = 16000;
                                                }


                                                // The old timer is cancelled before startTimer
                                                // replaces the shared reference; otherwise two
                                                // timers would update the same static fields. A
                                                // timer stopped by a pause or the exit dialog is
                                                // left to onResume or Cancel to restart.
                                                if (Word9Activity.timerRunning) {
                                                    // Runs on this adapter, so the restarted timer's
                                                    // ticks use this instance's timeUp flag and
                                                    // gameOver, not the new adapter's.
                                                    Word9Activity.countDownTimer.cancel();

                                                    startTimer();
                                                }
                                            }
                                        } else {
                                            Log.e("Output", "no more questions");
                                        }
                                    }
                                }, 500);



                            } else {

                                // On a wrong word, every letter cell turns red and undo is
                                // disabled so the failed word cannot be edited during the 700 ms
                                // before game over.
                                for (int k : arr) {
                                    ImageView reddot = (ImageView) gridView.getChildAt(k).findViewById(R.id.blackdot);
                                    reddot.setImageResource(R.color.red);
                                }

                                Word9Activity.undo.setClickable(false);

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        Word9Activity.correctwordtext.setTextColor(context.getResources().getColor(R.color.correct_text));
                                        // Shows this round's target, which is stored without
                                        // spaces.
                                        Word9Activity.correctwordtext.setText(word.toUpperCase());
                                        gameOver();
                                    }
                                }, 700);
                            }


                            break;
                        }
                    }
                    // Clickable false stops further touch clicks on this dot. Undo turns it back
                    // on, so each cell contributes at most one letter until undone.
                    dot.setClickable(false);

                }

            });
        }

        // Applies the font named by R.string.font_style across the activity's content view on each
        // call.
        FontChangeCrawler fontChanger = new FontChangeCrawler(activity.getAssets(), context.getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) activity.findViewById(android.R.id.content));

        return view;
    }

    /**
     * Builds the shared countdown from the time left, ticking every 500 ms. Each tick stores the
     * remaining time in the static field and redraws the clock, and time-up is detected here
     * rather than in onFinish.
     */
    private void startTimer() {

        Word9Activity.countDownTimer = new CountDownTimer(Word9Activity.timeLeftInMillisceonds, 500) {

            @Override
            public void onTick(long millisUntilFinished) {
                Word9Activity.timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();
                Log.e("timeleft", "" + Word9Activity.timeLeftInMillisceonds);
                // The static flag switches later getView calls in every adapter to answer-only
                // mode.
                if (Word9Activity.timeLeftInMillisceonds <= 1000) {
                    clickDisable = true;
                    Log.e("Clickable", "Disabled" + Word9Activity.timeLeftInMillisceonds);

                }
                // The clock reads "0:00" once less than 1000 ms remain, and timeUp stops later
                // ticks from scheduling a second game over.
                if (!timeUp && Word9Activity.countdownText.getText().toString().equals("0:00")) {
                    timeUp = true;
                    Word9Activity.correctwordtext.setTextColor(context.getResources().getColor(R.color.correct_text));
                    Word9Activity.correctwordtext.setText(Word9Activity.words.get(0).toUpperCase());
                    Word9Activity.undo.setClickable(false);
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

        // The next-word path checks this flag to decide whether to restart the timer.
        Word9Activity.timerRunning = true;

    }

    /**
     * Cancels the shared timer and clears the flag, so the next-word path does not restart it.
     */
    private void stopTimer() {
        Word9Activity.countDownTimer.cancel();
        Word9Activity.timerRunning = false;
    }

    /**
     * Formats the time as m:ss. For example, 15500 ms gives "0:15", 65000 ms gives "1:05" and 900
     * ms gives "0:00".
     */
    private void updateTimer() {
        int minutes = (int) Word9Activity.timeLeftInMillisceonds / 60000;
        int seconds = (int) Word9Activity.timeLeftInMillisceonds % 60000 / 1000;

        String timeLeftText;

        timeLeftText = "" + minutes;
        timeLeftText += ":";
        if (seconds < 10) timeLeftText += "0";
        timeLeftText += seconds;

        Word9Activity.countdownText.setText(timeLeftText);
    }

    /**
     * Ends the game. It stops the timer, reads lock thresholds, stores a beaten high score, fills
     * a result dialog with a tiered emoji and sound, wires its buttons, starts GameScoreActivity
     * and sets the activity's dialog flag.
     */
    private void gameOver() {
        Word9Activity.countDownTimer.cancel();
        TypedArray arrayEasyGame = activity.getResources().obtainTypedArray(R.array.easylocks);
        final int viewCountEasy = arrayEasyGame.length();
        final Integer[] easyGameLocks = new Integer[viewCountEasy];
        for (int subscript = 0; subscript < viewCountEasy; subscript++) {
            int resID = arrayEasyGame.getInteger(subscript, 0);
            easyGameLocks[subscript] = resID;
        }
        arrayEasyGame.recycle();

        for (int f = 0; f < viewCountEasy; f++) {
            Log.v("%%%%", "EasyLock id " + f + " is " + easyGameLocks[f]);
        }

        //Medium Locks
        TypedArray arrayMediumGame = activity.getResources().obtainTypedArray(R.array.mediumlocks);
        // Integer lock thresholds per game, read with getInteger rather than as resource ids;
        // mediumGameLocks must have an entry at index position.
        final int viewCountMedium = arrayMediumGame.length();
        final Integer[] mediumGameLocks = new Integer[viewCountMedium];
        for (int subscript = 0; subscript < viewCountMedium; subscript++) {
            int resID = arrayMediumGame.getInteger(subscript, 0);
            mediumGameLocks[subscript] = resID;
        }
        arrayMediumGame.recycle();
        for (int f = 0; f < viewCountMedium; f++) {
            Log.v("%%%%", "MediumLock id " + f + " is " + mediumGameLocks[f]);
        }
        // The high score is stored per category and written only when the current score beats it;
        // commit writes synchronously, so the reads below see the new value.
        int ExistingHighScoreW2 = sharedPreferences.getInt(bundle.getString("Category"), 0);
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Word9Activity.Score) {
            editor.putInt(bundle.getString("Category"), Word9Activity.Score);
            editor.commit();
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String currentLanguage = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", currentLanguage);
        // Language codes containing "en" get the first layout and all others get the alternative
        // layout.
        if (currentLanguage.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your Score: " + Word9Activity.Score);
        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));
        // Button backgrounds come from CommonData for this game's index, matching the game's
        // colour scheme.
        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));


        FontChangeCrawler fontChanger = new FontChangeCrawler(activity.getAssets(), context.getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
        if (timeUp) {
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(activity.getResources().getString(R.string.time_up));
        }
        Integer id = 0;
        // The tiers are percentages of this game's medium lock: below poor%, below good%, below
        // better%, else best. Multiplying before dividing keeps integer precision; for example,
        // 150 × 33 / 100 gives 49, where 150 × (33 / 100) would give 0.
        if (Word9Activity.Score < mediumGameLocks[position] * activity.getResources().getInteger(R.integer.poor) / 100) {


            TypedArray arrayPoorEmoji = activity.getResources().obtainTypedArray(R.array.poor_emoji);
            final int viewCountPoor = arrayPoorEmoji.length();
            final Integer[] PoorEmojis = new Integer[viewCountPoor];
            for (int subscript = 0; subscript < viewCountPoor; subscript++) {
                int resID = arrayPoorEmoji.getResourceId(subscript, 0);
                PoorEmojis[subscript] = resID;
            }
            arrayPoorEmoji.recycle();
            Random rand = new Random();
            // Picks a random emoji id from the tier's array, which must not be empty for nextInt
            // to succeed.
            id = PoorEmojis[rand.nextInt(viewCountPoor)];


            gameover_music = MediaPlayer.create(activity, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);

        } else if (Word9Activity.Score < mediumGameLocks[position] * activity.getResources().getInteger(R.integer.good) / 100) {


            TypedArray arrayGoodEmoji = activity.getResources().obtainTypedArray(R.array.good_emoji);
            final int viewCountGood = arrayGoodEmoji.length();
            final Integer[] GoodEmojis = new Integer[viewCountGood];
            for (int subscript = 0; subscript < viewCountGood; subscript++) {
                int resID = arrayGoodEmoji.getResourceId(subscript, 0);
                GoodEmojis[subscript] = resID;
            }
            arrayGoodEmoji.recycle();
            Random rand = new Random();
            id = GoodEmojis[rand.nextInt(viewCountGood)];


            gameover_music = MediaPlayer.create(activity, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else if (Word9Activity.Score < mediumGameLocks[position] * activity.getResources().getInteger(R.integer.better) / 100) {


            TypedArray arrayBetterEmoji = activity.getResources().obtainTypedArray(R.array.better_emoji);
            final int viewCountBetter = arrayBetterEmoji.length();
            final Integer[] BetterEmojis = new Integer[viewCountBetter];
            for (int subscript = 0; subscript < viewCountBetter; subscript++) {
                int resID = arrayBetterEmoji.getResourceId(subscript, 0);
                BetterEmojis[subscript] = resID;
            }
            arrayBetterEmoji.recycle();
            Random rand = new Random();
            id = BetterEmojis[rand.nextInt(viewCountBetter)];


            gameover_music = MediaPlayer.create(activity, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else {

            TypedArray arrayBestEmoji = activity.getResources().obtainTypedArray(R.array.best_emoji);
            final int viewCountBest = arrayBestEmoji.length();
            final Integer[] BestEmojis = new Integer[viewCountBest];
            for (int subscript = 0; subscript < viewCountBest; subscript++) {
                int resID = arrayBestEmoji.getResourceId(subscript, 0);
                BestEmojis[subscript] = resID;
            }
            arrayBestEmoji.recycle();
            Random rand = new Random();
            id = BestEmojis[rand.nextInt(viewCountBest)];


            gameover_music = MediaPlayer.create(activity, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }
        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(id);


        // Home clears the static word lists and score so a later launch starts fresh, then closes
        // the game screen.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dialog.cancel();
                Word9Activity.words.clear();
                Word9Activity.meaning.clear();
                Word9Activity.Score = 0;
                activity.finish();

            }
        });
        // Back resets the same static state and reopens GameTutorial with the original extras, so
        // the category and other settings carry over.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.cancel();
                Word9Activity.meaning.clear();
                Word9Activity.words.clear();
                Word9Activity.Score = 0;
                activity.finish();
                Intent intent = new Intent(activity, GameTutorial.class);
                intent.putExtras(activity.getIntent().getExtras());
                activity.startActivity(intent);
            }
        });


        // Play again restarts Word9Activity with the same extras. The static lists are cleared
        // first so the new session loads its own words.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                activity.finish();
                Word9Activity.meaning.clear();
                Word9Activity.words.clear();
                Word9Activity.Score = 0;
                Intent intent = new Intent(activity, Word9Activity.class);
                intent.putExtras(activity.getIntent().getExtras());
                Log.e("level", mode);
                activity.startActivity(intent);
            }
        });

        // Only the dialog's buttons can dismiss it; back presses and outside touches are ignored.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Each game-over player is created fresh and released after playback so it does not hold
        // media resources.
        gameover_music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        gameover_music.start();

        // Passes the current score and the stored best, which may have just been updated, to the
        // score screen.
        Intent intent = new Intent(activity, GameScoreActivity.class);
        Log.e("GameScore",""+ Word9Activity.Score);
        intent.putExtra("currentscore", Word9Activity.Score);
        intent.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
        activity.startActivity(intent);

        Word9Activity.isDailogShown = true;
    }

}
