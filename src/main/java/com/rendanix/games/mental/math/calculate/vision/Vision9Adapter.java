/*
 * Runs one round of a picture quiz. The activity's grid shows one to four images, and four answer
 * views on the activity are filled with choices, one of which equals the hidden answer. getView
 * loads each cell's image, writes the choice texts and attaches a click handler to every answer
 * view. A correct pick adds 10 points and, after 500 ms, draws a random difficulty, four distinct
 * category words, new images and a new answer, then installs a fresh adapter and restarts the
 * countdown. A wrong pick or the countdown running out calls gameOver, which saves a per-category
 * high score, builds a result dialog and opens the score screen. Score, timer, grid and buttons
 * are all static members of Vision9Activity, which every adapter instance reads and writes
 * directly.
 */
package com.rendanix.games.mental.math.calculate.vision;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.CommonData;
import com.rendanix.games.mental.math.calculate.FontChangeCrawler;
import com.rendanix.games.mental.math.calculate.GameScoreActivity;
import com.rendanix.games.mental.math.calculate.GameTutorial;
import com.rendanix.games.mental.math.calculate.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

public class Vision9Adapter extends BaseAdapter {
    /**
     * Drawable resource ids, one per grid column. getView indexes this with the cell position, so
     * its length must match the column count that getCount reports.
     */
    int[] image;
    Context context;
    LayoutInflater inflater;
    Activity activity;
    /**
     * The four candidate words for the round. The next-question code clears and refills this same
     * list object in place and hands it to the next adapter, so one list is shared from adapter to
     * adapter.
     */
    ArrayList<String> optionlist;
    /**
     * correctOption is the text a tapped answer view must equal to score. After the constructor it
     * holds one word, or several words joined by '-' when a round shows several images. The field
     * word holds the last category string drawn while refilling optionlist.
     */
    String level, correctOption ,word;
    /**
     * Becomes true once the multi-image choices have been generated and written. getView runs once
     * per cell, so without it each extra cell would draw and shuffle a new set of wrong answers
     * and overwrite the buttons the player already sees.
     */
    Boolean flag = false;
    /**
     * Index carried unchanged from adapter to adapter. gameOver uses it to pick a value from the
     * mediumlocks array and a button background through CommonData.getBackground, so it must be a
     * valid index for that array.
     */
    private int position;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private final String pref = "MyPref";
    /**
     * Players for end-of-game sounds. Only gameover_music is assigned here, in gameOver, which
     * releases it once playback completes.
     */
    private MediaPlayer timeup_music ,gameover_music,level_unlocked_music;

    /**
     * Stores the round's data and converts correctop into the form the answer views are compared
     * against. The caller supplies the level name, the word list, the image ids and the raw
     * answer, and these same values are passed on when the next question is built.
     */
    public Vision9Adapter(Context c, Activity act, String level, ArrayList<String> list1, int[] img, String correctop, int pos) {
        position=pos;
        activity = act;
        context = c;
        this.level = level;
        optionlist = list1;
        image = img;
        // answers made of several words are joined with '-' instead of spaces
        StringBuilder str = new StringBuilder(correctop.trim());
        // Each space becomes a dash in place, because deleteCharAt and insert use the same index
        // and the length stays the same. For example, "tree cat " trims to "tree cat" and becomes
        // "tree-cat", which matches the dash-joined wrong answers that getView generates.
        for (int i = 0; i <= str.length() - 1; i++) {
            if (str.charAt(i) == ' ') {
                str.deleteCharAt(i);
                str.insert(i, '-');
            }
        }
        correctOption = str.toString();
        inflater = LayoutInflater.from(context);
        // The preferences and editor are opened once per adapter; gameOver later reads and updates
        // the high score through them.
        sharedPreferences = act.getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    @Override
    public int getCount() {
        // One cell per column, so the grid forms a single row of images. The next-question code
        // sets the column count and the image array length to the same number before it installs
        // the adapter, which keeps image[pos] in range in getView.
        return  Vision9Activity.gridView.getNumColumns();
    }

    @Override
    public Object getItem(int position) {
        // No item objects or ids are exposed. Every cell is built directly from the image array in
        // getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {

        // Inflating with a null parent leaves the view without grid layout params, which is why
        // the next two lines set AbsListView params that fill the cell in both directions.
        View view = inflater.inflate(R.layout.silhouetteimage, null);
        LinearLayout.LayoutParams options = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        view.setLayoutParams(new AbsListView.LayoutParams(options));
        ImageView img1 = (ImageView) view.findViewById(R.id.image);

        // The cell at position pos shows image[pos]. In a multi-image round the images read left
        // to right in the same order as the words in the answer.
        img1.setImageResource(image[pos]);

        // In an easy round the four words are shown in list order. correctOption is one of them,
        // set when the question was built.
        if (level.equals("easy")||level.equals("easy")&&image.length==1) {
            Vision9Activity.opt1.setText(optionlist.get(0));
            Log.e("option :1 ", optionlist.get(0));
            Vision9Activity.opt2.setText(optionlist.get(1));
            Log.e("option :2 ", optionlist.get(1));
            Vision9Activity.opt3.setText(optionlist.get(2));
            Log.e("option :3 ", optionlist.get(2));
            Vision9Activity.opt4.setText(optionlist.get(3));
            Log.e("option :4 ", optionlist.get(3));
        }
        // Medium and hard rounds share one path. What is shown depends only on how many images the
        // round has, not on which of the two levels it is.
        if (level.equals("medium")||level.equals("hard"))
        {

                    if(level.equals("medium")){}
                    if(level.equals("hard")){}


            // With several images the answer is a dash-joined sequence, so each wrong choice must
            // also be a sequence of the same length for the four choices to look alike.
            if (image.length > 1) {

                ArrayList<String> mediumlist = new ArrayList<String>();
                StringBuilder med_str = new StringBuilder();
                Random ran = new Random();

                // The answer goes in first, so the duplicate check below also keeps any generated
                // wrong choice from matching the real answer.
                mediumlist.add(correctOption);

                Log.e("medium option list", String.valueOf(mediumlist));

                // build wrong answers from random option combinations until there are four distinct answers
                while (mediumlist.size() <= 3) {

                    // Builds one candidate with one random word per image and a trailing dash
                    // after each. Words may repeat within a candidate: with two images, drawing
                    // "cat" twice gives "cat-cat-", and removing the last dash gives "cat-cat".
                    // With four words and at least two images there are at least 16 possible
                    // sequences, so three distinct wrong ones can be found.
                    for (int i = 0; i <= image.length - 1; i++) {
                        med_str.append(optionlist.get(ran.nextInt(optionlist.size())) + "-");
                    }
                    med_str.deleteCharAt(med_str.lastIndexOf("-"));
                    Log.e("word formed", String.valueOf(med_str));

                    // medSearch compares the whole string exactly. A repeated candidate is dropped
                    // and the loop tries again until the list holds four distinct entries.
                    if (medSearch(mediumlist, med_str)) {
                        Log.e("duplicate found", String.valueOf(med_str));
                    } else {
                        mediumlist.add(String.valueOf(med_str));
                        Log.e("word added", String.valueOf(med_str));
                    }
                    // Empties the builder so the next pass starts a new candidate instead of
                    // extending the last one.
                    med_str.delete(0, med_str.length());
                }

                // Shuffling moves the answer, which was added first, to a random one of the four
                // slots.
                Collections.shuffle(mediumlist);

                Log.e("shuffled  option list", String.valueOf(mediumlist));
                // Marks this adapter's choices as set, so only the first cell's getView call
                // writes them.
                if (!flag) {
                    flag = true;
                    Vision9Activity.opt1.setText(mediumlist.get(0));
                    Log.e("option :1 ", "'" + optionlist.get(0) + "'");
                    Vision9Activity.opt2.setText(mediumlist.get(1));
                    Log.e("option :2 ", "'" + optionlist.get(1) + "'");
                    Vision9Activity.opt3.setText(mediumlist.get(2));
                    Log.e("option :3 ", "'" + optionlist.get(2) + "'");
                    Vision9Activity.opt4.setText(mediumlist.get(3));
                    Log.e("option :4 ", "'" + optionlist.get(3) + "'");
                }
            } else {
                Vision9Activity.opt1.setText(optionlist.get(0));
                Log.e("option :1 ", "'" + optionlist.get(0) + "'");
                Vision9Activity.opt2.setText(optionlist.get(1));
                Log.e("option :2 ", "'" + optionlist.get(1) + "'");
                Vision9Activity.opt3.setText(optionlist.get(2));
                Log.e("option :3 ", "'" + optionlist.get(2) + "'");
                Vision9Activity.opt4.setText(optionlist.get(3));
                Log.e("option :4 ", "'" + optionlist.get(3) + "'");
            }
        }


        // opt1's handler compares its shown text with correctOption. A match scores and queues the
        // next question; anything else reveals the answer and ends the game.
        Vision9Activity.opt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Vision9Activity.opt1.getText().equals(correctOption)) {

                    // Each correct answer is worth 10 points, and the score label is refreshed at
                    // once.
                    Vision9Activity.score += 10;
                    Vision9Activity.scoretext.setText(String.valueOf(Vision9Activity.score));
                    // All four handlers are removed right away. A second tap during the 500 ms
                    // delay could otherwise score twice or start a game over while the next
                    // question is being built.
                    Vision9Activity.opt1.setOnClickListener(null);
                    Vision9Activity.opt2.setOnClickListener(null);
                    Vision9Activity.opt3.setOnClickListener(null);
                    Vision9Activity.opt4.setOnClickListener(null);
                    Vision9Activity.opt1.setBackgroundResource(R.drawable.vision_roundedbtncorrect);
                    Handler handler = new Handler();
                    // The next question is built 500 ms later, on the thread that created this
                    // Handler, so the green highlight stays visible until then.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // The three level names are shuffled and the middle one is taken. A
                            // uniform shuffle puts each name in any fixed slot with equal chance,
                            // so each level comes up about one time in three, whatever the current
                            // level is.
                            ArrayList<String> levelList = new ArrayList<String>();
                            levelList.add("easy");
                            levelList.add("medium");
                            levelList.add("hard");
                            Collections.shuffle(levelList);
                            String level2 = levelList.get(1);
                            level = level2;
                            Log.e("mode is - ", "" + level);

                            // Empties the shared list in place. The same object is refilled below
                            // and given to the new adapter.
                            optionlist.clear();
                            Log.e("x", "****************** fetching next question *********************");
                            // Sets the countdown back to 7000 ms. startTimer reads this value when
                            // it creates the new timer, so it must be set before that call.
                            Vision9Activity.timeLeftInMillisceonds = 7000;
                            if (level.equals("easy")) {
                                Log.e("level", "" + level);
                                // An easy round always has one column and one image.
                                int colum[] = {1};
                                Vision9Activity.gridView.setNumColumns(colum[0]);
                                image = new int[colum[0]];
                            }

                            if (level.equals("medium")) {
                                Log.e("level", "" + level);
                                Random ran = new Random();
                                // nextInt(3) returns 0 to 2, so a medium round has 1, 2 or 3
                                // images.
                                int rand = ran.nextInt(3) + 1;
                                Log.e("ran ", String.valueOf(rand));
                                Vision9Activity.gridView.setNumColumns(rand);
                                image = new int[rand];
                            }
                            if (level.equals("hard")) {
                                Log.e("level", "" + level);
                                Random ran = new Random();
                                // A hard round has 2 or 4 images with equal chance: 0 gives 2 and
                                // 1 gives 4.
                                int rand = ran.nextInt(2);
                                if (rand == 0) {
                                    rand = 2;
                                } else {
                                    rand = 4;
                                }
                                Log.e("ran ", String.valueOf(rand));
                                Vision9Activity.gridView.setNumColumns(rand);
                                image = new int[rand];
                            }
                            // Draws random categories until four distinct ones are in the list.
                            // search compares only the part before '_', so "tree_2" and "tree_5"
                            // count as the same word and cannot both be drawn. The loop ends only
                            // after four distinct prefixes are found, so categories must contain
                            // at least that many.
                            while (optionlist.size() <= 3) {
                                Random r = new Random();
                                int rand = r.nextInt(Vision9Activity.categories.length);
                                word = Vision9Activity.categories[rand];
                                Log.e("word fetched", word);

                                if (search(optionlist,word)) {

                                } else {
                                    optionlist.add(word);
                                    Log.e("word added", word);
                                }
                            }

if(level.equals("easy"))
{
    // The image lookup uses the full category string before its suffix is cut. mapImages is
    // queried with the unstripped key, so this must come before the stripping loop below.
    Random rand1 = new Random();
    int optrand = rand1.nextInt(optionlist.size());
    image[0] = Vision9Activity.mapImages.get(optionlist.get(optrand));

    for(int i=0;i<optionlist.size();i++)
    {
        // Cuts each entry at its first '_'; for example, "tree_2" becomes "tree". The shortened
        // word is put back at the same index, so optrand still points to the word whose image was
        // chosen.
        if (optionlist.get(i).contains("_")) {

            StringBuilder str = new StringBuilder(optionlist.get(i));
            int remove_index = str.indexOf("_");
            str.delete(remove_index, str.length());
            optionlist.remove(i);
            optionlist.add(i, str.toString());
            str.delete(0, str.length());
        }   }


    // The easy answer is the stripped word, which is also the text one answer view will show.
    correctOption = optionlist.get(optrand);
    //for correct option
    Log.e("correct option", correctOption);
}


            // Each image picks a random word on its own, so the same word may appear in several
            // cells. The answer is the stripped words in cell order, each followed by a space. For
            // example, "tree_2" then "cat" gives "tree cat ", which the new adapter's constructor
            // turns into "tree-cat".
            if (level.equals("medium") ||level.equals("hard"))
            {
                            Random rand = new Random();
                            StringBuilder str = new StringBuilder();
                            // This local StringBuilder hides the String field word inside this
                            // block. It only holds one entry while the part from '_' onward is
                            // removed.
                            StringBuilder word = new StringBuilder();
                            //for images
                            for (int i = 0; i <= image.length - 1; i++)
                            {

                                int opt = rand.nextInt(optionlist.size());
                                image[i] = Vision9Activity.mapImages.get(optionlist.get(opt));

                                // Words with a suffix are cut before they are added, so the answer
                                // matches the stripped choices the buttons will show.
                                if(optionlist.get(opt).contains("_"))

                                {

                                    word.append(optionlist.get(opt));
                                    word.delete(word.indexOf("_"),word.length());

                                    str.append(word+" ");
                                    // Empties the scratch builder so the next image's word doesn't
                                    // pile onto this one.
                                    word.delete(0,word.length());
                                }

                                else
                                    str.append(optionlist.get(opt) + " ");

            }

                                    //for correct option
                                    correctOption = String.valueOf(str);
                                    Log.e("correct option", "'" + correctOption + "'");


                          // The list is stripped only after the images are chosen, because the map
                          // lookups above need the full keys.
                          for(int i=0;i<optionlist.size();i++)
                          {
                              if (optionlist.get(i).contains("_")) {
                                  StringBuilder str2 = new StringBuilder(optionlist.get(i));
                                  int remove_index2 = str2.indexOf("_");
                                  str2.delete(remove_index2, str2.length());
                                  optionlist.remove(i);
                                  optionlist.add(i, str2.toString());
                                  str2.delete(0, str2.length());
                              }
                          }
            }


                        // Only opt1 was turned green, so only its background is restored before
                        // the next question appears.
                        Vision9Activity.opt1.setBackground(Vision9Activity.buttonBackground);
                        // The new adapter gets the new level, words, images and answer, plus the
                        // same position. It rebuilds the cells and writes and wires the buttons
                        // through its own getView.
                        Vision9Activity.gridView.setAdapter(new Vision9Adapter(context, activity, level, optionlist, image, correctOption, position));
                        // Stops the old countdown first, so its onFinish cannot fire and end the
                        // game during the new question. startTimer then starts a fresh timer from
                        // 7000 ms.
                        Vision9Activity.countDownTimer.cancel();
                        startTimer();
                    }
                }, 500);
                } else {
                    Vision9Activity.opt1.setOnClickListener(null);
                    Vision9Activity.opt2.setOnClickListener(null);
                    Vision9Activity.opt3.setOnClickListener(null);
                    Vision9Activity.opt4.setOnClickListener(null);

                    Vision9Activity.opt1.setBackgroundResource(R.drawable.vision_roundedbtnwrong);

                    if (Vision9Activity.opt2.getText().equals(correctOption)) {
                        Vision9Activity.opt2.setBackgroundResource(R.drawable.vision_roundedbtncorrect);
                        Animation animation = wrongAnimation();
                        Vision9Activity.opt2.setAnimation(animation);
                    }

                    if (Vision9Activity.opt3.getText().equals(correctOption)) {
                        Vision9Activity.opt3.setBackgroundResource(R.drawable.vision_roundedbtncorrect);

                        Animation animation = wrongAnimation();
                        Vision9Activity.opt3.setAnimation(animation);
                    }
                    if (Vision9Activity.opt4.getText().equals(correctOption)) {
                        Vision9Activity.opt4.setBackgroundResource(R.drawable.vision_roundedbtncorrect);
                        Animation animation = wrongAnimation();
                        Vision9Activity.opt4.setAnimation(animation);
                    }

                    // gameOver runs 500 ms later, so the player sees which choice was right before
                    // the result appears.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            gameOver();
                        }
                    }, 500);
                }
            }
        });

        // opt2's handler works like opt1's, with opt2 as the tapped view. On a correct tap only
        // opt2 is highlighted, and only opt2's background is restored before the new adapter is
        // installed.
        Vision9Activity.opt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Vision9Activity.opt2.getText().equals(correctOption)) {

                    Vision9Activity.score += 10;
                    Vision9Activity.scoretext.setText(String.valueOf(Vision9Activity.score));
                    Vision9Activity.opt1.setOnClickListener(null);
                    Vision9Activity.opt2.setOnClickListener(null);
                    Vision9Activity.opt3.setOnClickListener(null);
                    Vision9Activity.opt4.setOnClickListener(null);

                    Vision9Activity.opt2.setBackgroundResource(R.drawable.vision_roundedbtncorrect);

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // The next difficulty is drawn the same way: shuffle the three names
                            // and take the middle one, giving each level an equal chance.
                            ArrayList<String> levelList = new ArrayList<String>();
                            levelList.add("easy");
                            levelList.add("medium");
                            levelList.add("hard");
                            Collections.shuffle(levelList);
                            String level2 = levelList.get(1);
                            level = level2;
                            Log.e("mode is - ", "" + level);

                            optionlist.clear();
                            Log.e("x", "******************fetching next question *********************");
                            // The countdown is reset to 7000 ms before the level-specific setup,
                            // and startTimer reads it at the end of this runnable.
                            Vision9Activity.timeLeftInMillisceonds = 7000;
                            if (level.equals("easy")) {
                                Log.e("level", "" + level);
                                int colum[] = {1};
                                Vision9Activity.gridView.setNumColumns(colum[0]);
                                image = new int[colum[0]];
                            }

                            if (level.equals("medium")) {
                                Log.e("level", "" + level);
                                Random ran = new Random();
                                int rand = ran.nextInt(3) + 1;
                                Log.e("ran ", String.valueOf(rand));
                                Vision9Activity.gridView.setNumColumns(rand);
                                image = new int[rand];
                            }
                            if (level.equals("hard")) {
                                Log.e("level", "" + level);
                                Random ran = new Random();
                                int rand = ran.nextInt(2);
                                if (rand == 0) {
                                    rand = 2;
                                } else {
                                    rand = 4;
                                }
                                Log.e("ran ", String.valueOf(rand));
                                Vision9Activity.gridView.setNumColumns(rand);
                                image = new int[rand];
                            }
                            // Refills the shared list to four words with distinct prefixes before
                            // the easy or medium/hard setup uses it.
                            while (optionlist.size() <= 3) {
                                Random r = new Random();
                                int rand = r.nextInt(Vision9Activity.categories.length);
                                word = Vision9Activity.categories[rand];
                                Log.e("word fetched", word);

                                if (search(optionlist,word)) {

                                } else {
                                    optionlist.add(word);
                                    Log.e("word added", word);
                                }
                            }

                            if(level.equals("easy")) {
                                Random rand1 = new Random();
                                int optrand = rand1.nextInt(optionlist.size());
                                // As in the other handlers, the image is looked up with the full
                                // category key before its suffix is cut.
                                image[0] = Vision9Activity.mapImages.get(optionlist.get(optrand));
                                for(int i=0;i<optionlist.size();i++)
                                {
                                    if (optionlist.get(i).contains("_")) {

                                        StringBuilder str = new StringBuilder(optionlist.get(i));
                                        int remove_index = str.indexOf("_");
                                        str.delete(remove_index, str.length());
                                        optionlist.remove(i);
                                        optionlist.add(i, str.toString());
                                        str.delete(0, str.length());
                                    }   }
                                correctOption = optionlist.get(optrand);
                                //for correct option
                                Log.e("correct option", correctOption);
                            }

                            if (level.equals("medium") ||level.equals("hard"))
                            {
                                Random rand = new Random();
                                StringBuilder str = new StringBuilder();
                                StringBuilder word = new StringBuilder();
                                //for images
                                for (int i = 0; i <= image.length - 1; i++)
                                {

                                    // Every cell draws its own word, so a two-image round may show
                                    // the same picture twice, and the answer then repeats that
                                    // word.
                                    int opt = rand.nextInt(optionlist.size());
                                    image[i] = Vision9Activity.mapImages.get(optionlist.get(opt));

                                    if(optionlist.get(opt).contains("_"))

                                    {

                                        word.append(optionlist.get(opt));
                                        word.delete(word.indexOf("_"),word.length());

                                        str.append(word+" ");
                                        word.delete(0,word.length());
                                    }

                                    else
                                        str.append(optionlist.get(opt) + " ");




                                }

                                //for correct option
                                correctOption = String.valueOf(str);
                                Log.e("correct option", "'"+correctOption+"'");


                                // Each word is cut after the images are fixed, so the stripped
                                // list passed on matches the answer built above.
                                for(int i=0;i<optionlist.size();i++)
                                {
                                    if (optionlist.get(i).contains("_")) {
                                        StringBuilder str2 = new StringBuilder(optionlist.get(i));
                                        int remove_index2 = str2.indexOf("_");
                                        str2.delete(remove_index2, str2.length());
                                        optionlist.remove(i);
                                        optionlist.add(i, str2.toString());
                                        str2.delete(0, str2.length());
                                    }
                                }
                            }

                            // Restores opt2's normal background, the only view this handler turned
                            // green.
                            Vision9Activity.opt2.setBackground(Vision9Activity.buttonBackground);
                            Vision9Activity.gridView.setAdapter(new Vision9Adapter(context, activity, level, optionlist, image, correctOption,position));
                            Vision9Activity.countDownTimer.cancel();
                            startTimer();

                        }
                    }, 500);
                } else {
                    // Wrong tap on opt2: handlers are cleared first, so no further tap can act
                    // while the answer is shown and gameOver is pending.
                    Vision9Activity.opt1.setOnClickListener(null);
                    Vision9Activity.opt2.setOnClickListener(null);
                    Vision9Activity.opt3.setOnClickListener(null);
                    Vision9Activity.opt4.setOnClickListener(null);
                    Vision9Activity.opt2.setBackgroundResource(R.drawable.vision_roundedbtnwrong);

                    // Checks each of the other three views, and the one whose text equals
                    // correctOption turns green and blinks through wrongAnimation.
                    if (Vision9Activity.opt1.getText().equals(correctOption)) {
                        Vision9Activity.opt1.setBackgroundResource(R.drawable.vision_roundedbtncorrect);
                        Animation animation = wrongAnimation();
                        Vision9Activity.opt1.setAnimation(animation);
                    }

                    if (Vision9Activity.opt3.getText().equals(correctOption)) {
                        Vision9Activity.opt3.setBackgroundResource(R.drawable.vision_roundedbtncorrect);
                        Animation animation = wrongAnimation();
                        Vision9Activity.opt3.setAnimation(animation);
                    }
                    if (Vision9Activity.opt4.getText().equals(correctOption)) {
                        Vision9Activity.opt4.setBackgroundResource(R.drawable.vision_roundedbtncorrect);
                        Animation animation = wrongAnimation();
                        Vision9Activity.opt4.setAnimation(animation);
                    }

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gameOver();
                        }
                    }, 500);
                }

            }
        });

        // opt3's handler follows the same scoring and game-over flow, with opt3 as the tapped view
        // and the one whose background is restored.
        Vision9Activity.opt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Vision9Activity.opt3.getText().equals(correctOption)) {

                    Vision9Activity.score += 10;
                    Vision9Activity.scoretext.setText(String.valueOf(Vision9Activity.score));
                    Vision9Activity.opt1.setOnClickListener(null);
                    Vision9Activity.opt2.setOnClickListener(null);
                    Vision9Activity.opt3.setOnClickListener(null);
                    Vision9Activity.opt4.setOnClickListener(null);
                    Vision9Activity.opt3.setBackgroundResource(R.drawable.vision_roundedbtncorrect);

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // The level is chosen as the middle element of the shuffled three
                            // names, so easy, medium and hard are equally likely.
                            ArrayList<String> levelList = new ArrayList<String>();
                            levelList.add("easy");
                            levelList.add("medium");
                            levelList.add("hard");
                            Collections.shuffle(levelList);
                            String level2 = levelList.get(1);
                            level = level2;
                            Log.e("mode is - ", "" + level);

                            optionlist.clear();
                            Log.e("x", "******************fetching next question *********************");
                            Vision9Activity.timeLeftInMillisceonds = 7000;
                            if (level.equals("easy")) {
                                Log.e("level", "" + level);
                                int colum[] = {1};
                                Vision9Activity.gridView.setNumColumns(colum[0]);
                                image = new int[colum[0]];
                            }

                            if (level.equals("medium")) {
                                Log.e("level", "" + level);
                                Random ran = new Random();
                                int rand = ran.nextInt(3) + 1;
                                Log.e("ran ", String.valueOf(rand));
                                Vision9Activity.gridView.setNumColumns(rand);
                                image = new int[rand];
                            }
                            if (level.equals("hard")) {
                                Log.e("level", "" + level);
                                Random ran = new Random();
                                int rand = ran.nextInt(2);
                                if (rand == 0) {
                                    rand = 2;
                                } else {
                                    rand = 4;
                                }
                                Log.e("ran ", String.valueOf(rand));
                                Vision9Activity.gridView.setNumColumns(rand);
                                image = new int[rand];
                            }
                            // A duplicate prefix is drawn again, so the list always ends with four
                            // distinct stripped words.
                            while (optionlist.size() <= 3) {
                                Random r = new Random();
                                int rand = r.nextInt(Vision9Activity.categories.length);
                                word = Vision9Activity.categories[rand];
                                Log.e("word fetched", word);

                                if (search(optionlist,word)) {

                                } else {
                                    optionlist.add(word);
                                    Log.e("word added", word);
                                }
                            }
                            // The easy branch picks the answer index, looks up its image with the
                            // full key, strips every entry and then reads the answer at that same
                            // index.
                            if (level.equals("easy")) {
                                Random rand1 = new Random();
                                int optrand = rand1.nextInt(optionlist.size());
                                image[0] = Vision9Activity.mapImages.get(optionlist.get(optrand));
                                for (int i = 0; i < optionlist.size(); i++) {
                                    if (optionlist.get(i).contains("_")) {
                                        StringBuilder str2 = new StringBuilder(optionlist.get(i));
                                        int remove_index2 = str2.indexOf("_");
                                        str2.delete(remove_index2, str2.length());
                                        optionlist.remove(i);
                                        optionlist.add(i, str2.toString());
                                        str2.delete(0, str2.length());
                                    }
                                }

                                correctOption = optionlist.get(optrand);
                                //for correct option
                                Log.e("correct option", correctOption);
                            }

                            if (level.equals("medium") ||level.equals("hard"))
                            {
                                Random rand = new Random();
                                StringBuilder str = new StringBuilder();
                                StringBuilder word = new StringBuilder();
                                //for images
                                for (int i = 0; i <= image.length - 1; i++)
                                {

                                    int opt = rand.nextInt(optionlist.size());
                                    image[i] = Vision9Activity.mapImages.get(optionlist.get(opt));

                                    if(optionlist.get(opt).contains("_"))

                                    {

                                        word.append(optionlist.get(opt));
                                        word.delete(word.indexOf("_"),word.length());

                                        str.append(word+" ");
                                        word.delete(0,word.length());
                                    }

                                    else
                                        str.append(optionlist.get(opt) + " ");

                                }

                                //for correct option
                                correctOption = String.valueOf(str);
                                Log.e("correct option", "'"+correctOption+"'");


                                for(int i=0;i<optionlist.size();i++)
                                {
                                    if (optionlist.get(i).contains("_")) {
                                        StringBuilder str2 = new StringBuilder(optionlist.get(i));
                                        int remove_index2 = str2.indexOf("_");
                                        str2.delete(remove_index2, str2.length());
                                        optionlist.remove(i);
                                        optionlist.add(i, str2.toString());
                                        str2.delete(0, str2.length());
                                    }
                                }
                            }
                            // opt3 alone was highlighted green, so only its background is reset
                            // before the grid gets its new adapter.
                            Vision9Activity.opt3.setBackground(Vision9Activity.buttonBackground);
                            Vision9Activity.gridView.setAdapter(new Vision9Adapter(context, activity, level, optionlist, image, correctOption, position));
                            Vision9Activity.countDownTimer.cancel();
                            startTimer();

                        }
                    }, 500);
                } else {
                    // A wrong tap on opt3 turns it red, and the matching one among opt1, opt2 and
                    // opt4 is shown green and blinks.
                    Vision9Activity.opt1.setOnClickListener(null);
                    Vision9Activity.opt2.setOnClickListener(null);
                    Vision9Activity.opt3.setOnClickListener(null);
                    Vision9Activity.opt4.setOnClickListener(null);
                    Vision9Activity.opt3.setBackgroundResource(R.drawable.vision_roundedbtnwrong);

                    if (Vision9Activity.opt2.getText().equals(correctOption)) {
                        Vision9Activity.opt2.setBackgroundResource(R.drawable.vision_roundedbtncorrect);
                        Animation animation = wrongAnimation();
                        Vision9Activity.opt2.setAnimation(animation);

                    }

                    if (Vision9Activity.opt1.getText().equals(correctOption)) {
                        Vision9Activity.opt1.setBackgroundResource(R.drawable.vision_roundedbtncorrect);
                        Animation animation = wrongAnimation();
                        Vision9Activity.opt1.setAnimation(animation);
                    }
                    if (Vision9Activity.opt4.getText().equals(correctOption)) {
                        Vision9Activity.opt4.setBackgroundResource(R.drawable.vision_roundedbtncorrect);
                        Animation animation = wrongAnimation();
                        Vision9Activity.opt4.setAnimation(animation);
                    }

                    // The 500 ms delay lets the blink and colours show before gameOver stops the
                    // timer and opens the result screens.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            gameOver();
                        }
                    }, 500);
                }
            }
        });

        // opt4's handler repeats the flow once more, with opt4 as the tapped view. It is attached
        // last, so it is the final listener set in each getView pass.
        Vision9Activity.opt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Vision9Activity.opt4.getText().equals(correctOption)) {

                    Vision9Activity.score += 10;
                    Vision9Activity.scoretext.setText(String.valueOf(Vision9Activity.score));
                    Vision9Activity.opt1.setOnClickListener(null);
                    Vision9Activity.opt2.setOnClickListener(null);
                    Vision9Activity.opt3.setOnClickListener(null);
                    Vision9Activity.opt4.setOnClickListener(null);
                    Vision9Activity.opt4.setBackgroundResource(R.drawable.vision_roundedbtncorrect);

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Shuffling and taking index 1 draws the next level, independent of
                            // the current one.
                            ArrayList<String> levelList = new ArrayList<String>();
                            levelList.add("easy");
                            levelList.add("medium");
                            levelList.add("hard");
                            Collections.shuffle(levelList);
                            String level2 = levelList.get(1);
                            level = level2;
                            Log.e("mode is - ", "" + level);

                            optionlist.clear();
                            Log.e("x", "******************fetching next question *********************");
                            Vision9Activity.timeLeftInMillisceonds = 7000;
                            if (level.equals("easy")) {
                                Log.e("level", "" + level);
                                int colum[] = {1};
                                Vision9Activity.gridView.setNumColumns(colum[0]);
                                image = new int[colum[0]];
                            }
                            if (level.equals("medium")) {
                                Log.e("level", "" + level);
                                Random ran = new Random();
                                int rand = ran.nextInt(3) + 1;
                                Log.e("ran ", String.valueOf(rand));
                                Vision9Activity.gridView.setNumColumns(rand);
                                image = new int[rand];
                            }
                            if (level.equals("hard")) {
                                Log.e("level", "" + level);
                                Random ran = new Random();
                                int rand = ran.nextInt(2);
                                if (rand == 0) {
                                    rand = 2;
                                } else {
                                    rand = 4;
                                }
                                Log.e("ran ", String.valueOf(rand));
                                Vision9Activity.gridView.setNumColumns(rand);
                                image = new int[rand];
                            }
                            // Loops until four words with distinct prefixes are drawn; search
                            // rejects any word whose prefix is already in the list.
                            while (optionlist.size() <= 3) {
                                Random r = new Random();
                                int rand = r.nextInt(Vision9Activity.categories.length);
                                word = Vision9Activity.categories[rand];
                                Log.e("word fetched", word);

                                if (search(optionlist,word)) {

                                } else {
                                    optionlist.add(word);
                                    Log.e("word added", word);
                                }

                            }
                            if (level.equals("easy")) {
                                Random rand1 = new Random();
                                int optrand = rand1.nextInt(optionlist.size());
                                // The map is queried with the full key before the loop below
                                // shortens the words in place.
                                image[0] = Vision9Activity.mapImages.get(optionlist.get(optrand));
                                for (int i = 0; i < optionlist.size(); i++) {
                                    if (optionlist.get(i).contains("_")) {
                                        StringBuilder str2 = new StringBuilder(optionlist.get(i));
                                        int remove_index2 = str2.indexOf("_");
                                        str2.delete(remove_index2, str2.length());
                                        optionlist.remove(i);
                                        optionlist.add(i, str2.toString());
                                        str2.delete(0, str2.length());
                                    }
                                }
                                correctOption = optionlist.get(optrand);
                                //for correct option
                                Log.e("correct option", correctOption);
                            }
                            if (level.equals("medium") ||level.equals("hard"))
                            {
                                Random rand = new Random();
                                StringBuilder str = new StringBuilder();
                                StringBuilder word = new StringBuilder();
                                //for images
                                for (int i = 0; i <= image.length - 1; i++)
                                {

                                    // Picks a random word for each of the new grid's cells. The
                                    // image array already has the length given to setNumColumns,
                                    // so each cell gets an image.
                                    int opt = rand.nextInt(optionlist.size());
                                    image[i] = Vision9Activity.mapImages.get(optionlist.get(opt));

                                    if(optionlist.get(opt).contains("_"))

                                    {

                                        word.append(optionlist.get(opt));
                                        word.delete(word.indexOf("_"),word.length());

                                        str.append(word+" ");
                                        word.delete(0,word.length());
                                    }

                                    else
                                        str.append(optionlist.get(opt) + " ");

                                }

                                //for correct option
                                correctOption = String.valueOf(str);
                                Log.e("correct option", "'"+correctOption+"'");


                                for(int i=0;i<optionlist.size();i++)
                                {
                                    if (optionlist.get(i).contains("_")) {
                                        StringBuilder str2 = new StringBuilder(optionlist.get(i));
                                        int remove_index2 = str2.indexOf("_");
                                        str2.delete(remove_index2, str2.length());
                                        optionlist.remove(i);
                                        optionlist.add(i, str2.toString());
                                        str2.delete(0, str2.length());
                                    }
                                }
                            }
                            // Only opt4 changed to the green background on this path, so it alone
                            // is reset.
                            Vision9Activity.opt4.setBackground(Vision9Activity.buttonBackground);
                            Vision9Activity.gridView.setAdapter(new Vision9Adapter(context, activity, level, optionlist, image, correctOption, position));
                            Vision9Activity.countDownTimer.cancel();
                            startTimer();

                        }
                    }, 500);
                } else {
                    // Wrong answer on opt4: every handler is cleared, opt4 turns red, and the view
                    // showing correctOption is revealed before gameOver runs.
                    Vision9Activity.opt1.setOnClickListener(null);
                    Vision9Activity.opt2.setOnClickListener(null);
                    Vision9Activity.opt3.setOnClickListener(null);
                    Vision9Activity.opt4.setOnClickListener(null);
                    Vision9Activity.opt4.setBackgroundResource(R.drawable.vision_roundedbtnwrong);

                    if (Vision9Activity.opt2.getText().equals(correctOption)) {
                        Vision9Activity.opt2.setBackgroundResource(R.drawable.vision_roundedbtncorrect);
                        Animation animation = wrongAnimation();
                        Vision9Activity.opt2.setAnimation(animation);
                    }

                    if (Vision9Activity.opt3.getText().equals(correctOption)) {
                        Vision9Activity.opt3.setBackgroundResource(R.drawable.vision_roundedbtncorrect);
                        Animation animation = wrongAnimation();
                        Vision9Activity.opt3.setAnimation(animation);
                    }
                    if (Vision9Activity.opt1.getText().equals(correctOption)) {
                        Vision9Activity.opt1.setBackgroundResource(R.drawable.vision_roundedbtncorrect);
                        Animation animation = wrongAnimation();
                        Vision9Activity.opt1.setAnimation(animation);
                    }

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gameOver();
                        }
                    }, 500);
                }
            }
        });
        // Passes the activity's root content view and the font named in R.string.font_style to
        // FontChangeCrawler. This happens on every cell build, after the answer texts have been
        // written.
        new FontChangeCrawler(activity.getAssets(), activity.getResources().getString(R.string.font_style)).replaceFonts((ViewGroup) (activity.findViewById(android.R.id.content)));
        return view;
    }


    /**
     * Starts a new countdown from Vision9Activity.timeLeftInMillisceonds with a tick every 500 ms.
     * Each tick stores the remaining time and redraws the clock; reaching zero marks timeUp, shows
     * "0:00" and ends the game. The caller must cancel any earlier timer first, because this
     * replaces the shared reference without stopping the old one.
     */
    private void startTimer() {

        // With a 500 ms interval, a 7000 ms countdown ticks roughly every half second. The lock in
        // updateTimer is therefore reached at about 1500 ms left, one tick before the 1000 ms
        // mark.
        Vision9Activity.countDownTimer = new CountDownTimer(Vision9Activity.timeLeftInMillisceonds, 500) {

            @Override
            public void onTick(long millisUntilFinished) {
                Vision9Activity.timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();
            }

            @Override
            public void onFinish() {
                Vision9Activity.timeUp = true;
                Vision9Activity.countdownText.setText("0:00");
                gameOver();
            }
        }.start();
        Vision9Activity.timerRunning = true;
        // The last-moments lock of the previous round is lifted for the new question.
        Vision9Activity.opt1.setEnabled(true);
        Vision9Activity.opt2.setEnabled(true);
        Vision9Activity.opt3.setEnabled(true);
        Vision9Activity.opt4.setEnabled(true);
    }

    /**
     * Cancelling the timer keeps its onFinish from calling gameOver again. It is harmless when
     * gameOver itself was reached from onFinish.
     */
    private void stopTimer() {
        Vision9Activity.countDownTimer.cancel();
        Vision9Activity.timerRunning = false;

    }

    /**
     * Turns the remaining milliseconds into minutes and seconds. The cast applies before the
     * division, so for 6499 ms minutes are 6499 / 60000 = 0 and seconds are 6499 % 60000 / 1000 =
     * 6, shown as "0:06".
     */
    private void updateTimer() {
        int min = (int) Vision9Activity.timeLeftInMillisceonds / 60000;
        int sec = (int) Vision9Activity.timeLeftInMillisceonds % 60000 / 1000;
        // lock the answers during the last moments of the countdown
        if(Vision9Activity.timeLeftInMillisceonds<=1501){
            // Disabling the views and removing their handlers stops answers in the final moments.
            // Only startTimer turns them back on, for the next question.
            Vision9Activity.opt1.setEnabled(false);  Vision9Activity.opt1.setOnClickListener(null);
            Vision9Activity.opt2.setEnabled(false);  Vision9Activity.opt2.setOnClickListener(null);
            Vision9Activity.opt3.setEnabled(false);  Vision9Activity.opt3.setOnClickListener(null);
            Vision9Activity.opt4.setEnabled(false);  Vision9Activity.opt4.setOnClickListener(null);
        }
        String time = "" + min;
        time += ":";
        // Pads single-digit seconds, so 5 seconds shows as "0:05" rather than "0:5".
        if (sec < 10)
            time += "0";
        time += sec;
        Vision9Activity.countdownText.setText(time);

    }


    /**
     * Ends the game. It stops the timer, saves a new high score for the current category if it was
     * beaten, and builds the result dialog with the score, the high score, a title and an emoji.
     * It then plays a sound chosen by score band and opens GameScoreActivity with both scores. It
     * is reached from a wrong answer and from the countdown's onFinish.
     */
    public void gameOver ()
    {
        Vision9Activity.doubleDialog = false;

        stopTimer();
        // Reads the easylocks integers; this method only logs them.
        TypedArray arrays = context.getResources().obtainTypedArray(R.array.easylocks);
        int count = arrays.length();
        Integer[] refs = new Integer[count];
        for (int i = 0; i < count; i++)
            refs[i] = arrays.getInteger(i, 0);
        arrays.recycle();

        for (int i = 0; i < count; i++)
            Log.v("%%%%", "EasyLock id " + i + " is " + refs[i]);


        // The mediumlocks integers are the basis for the score bands below. refs2[position] must
        // exist, so position has to be below this array's length.
        TypedArray arrays2 = context.getResources().obtainTypedArray(R.array.mediumlocks);
        int count2 = arrays2.length();
        Integer[] refs2 = new Integer[count2];
        for (int i = 0; i < count2; i++)
            refs2[i] = arrays2.getInteger(i, 0);
        arrays2.recycle();

        for (int i = 0; i < count2; i++)
            Log.v("%%%%", "MediumLock id " + i + " is " + refs2[i]);

        // The high score is stored under the Category string from the activity's bundle, with 0
        // when nothing is saved yet.
        int myIntValue = sharedPreferences.getInt((Vision9Activity.bundle.getString("Category")),0);
        // A new value is written only when the current score is strictly higher. For example, a
        // stored 40 and a score of 50 writes 50, while a score of 40 leaves it as is. commit
        // writes synchronously, before the dialog reads the value back.
        if (sharedPreferences.getInt((Vision9Activity.bundle.getString("Category")),0) < Vision9Activity.score) {

            editor.putInt((Vision9Activity.bundle.getString("Category")), Vision9Activity.score);
            editor.commit();
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the custom layout's own shape and colours show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String x = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", x);

        // The layout is chosen by whether the default locale's language code contains "en"; every
        // other language gets the second layout.
        if (x.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        TextView txtGameScore = (TextView) dialog.findViewById(R.id.txtScore);
        txtGameScore.setText("Your Score: " + Vision9Activity.score);
        TextView txtHighScore = (TextView) dialog.findViewById(R.id.txtHighScore);
        // Read after the possible update above, so this shows the new high score when the player
        // has just beaten it.
        txtHighScore.setText("Your High Score: " + sharedPreferences.getInt((Vision9Activity.bundle.getString("Category")), 0));
        Log.e("txtScore text", ((TextView) dialog.findViewById(R.id.txtScore)).getText().toString());

        int emoji_id = 0;
        // The three dialog buttons get the background that CommonData.getBackground returns for
        // this adapter's position.
        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        new FontChangeCrawler(context.getAssets(), context.getResources().getString(R.string.font_style)).replaceFonts((ViewGroup) (dialog.findViewById(android.R.id.content)));

        // When the countdown ran out, the title switches to the time_up string. Otherwise the
        // layout's own title stays.
        if (Vision9Activity.timeUp) {
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(context.getResources().getString(R.string.time_up));
        }
        // pick an emoji and a sound by the score's share of the level's lock score
        if (Vision9Activity.score < (refs2[position] * context.getResources().getInteger(R.integer.poor) / 100)) {
            // Band limits are a percentage of refs2[position], multiplied first and divided last.
            // With, for example, a lock value of 200 and a poor percentage of 30, the cut is 200 *
            // 30 / 100 = 60, so any score below 60 falls in the poor band. The bands are checked
            // from lowest to highest, and the first match wins.
            TypedArray array = context.getResources().obtainTypedArray(R.array.poor_emoji);
            int arrayLength = array.length();
            Integer[] emoji_ids = new Integer[arrayLength];
            for (int i = 0; i < emoji_ids.length; i++)
                emoji_ids[i] = array.getResourceId(i, 0);
            array.recycle();

            // nextInt needs a positive bound, so each emoji array must hold at least one entry or
            // this call throws IllegalArgumentException.
            emoji_id = emoji_ids[new Random().nextInt(arrayLength)];

            gameover_music = MediaPlayer.create(activity, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (Vision9Activity.score < (refs2[position] * context.getResources().getInteger(R.integer.good) / 100)) {
            TypedArray array = context.getResources().obtainTypedArray(R.array.good_emoji);
            int arrayLength = array.length();
            Integer[] emoji_ids = new Integer[arrayLength];
            for (int i = 0; i <emoji_ids.length; i++)
                emoji_ids[i] = array.getResourceId(i, 0);
            array.recycle();

            emoji_id = emoji_ids[new Random().nextInt(arrayLength)];

            gameover_music = MediaPlayer.create(activity, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (Vision9Activity.score < (refs2[position] * context.getResources().getInteger(R.integer.better) / 100)) {
            TypedArray array = context.getResources().obtainTypedArray(R.array.better_emoji);
            int arrayLength = array.length();
            Integer[] emoji_ids = new Integer[arrayLength];
            for (int i = 0; i <emoji_ids.length; i++)
                emoji_ids[i] = array.getResourceId(i, 0);
            array.recycle();

            emoji_id = emoji_ids[new Random().nextInt(arrayLength)];

            gameover_music = MediaPlayer.create(activity, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {
            TypedArray array = context.getResources().obtainTypedArray(R.array.best_emoji);
            int arrayLength = array.length();
            Integer[] emoji_ids = new Integer[arrayLength];
            for (int i = 0; i <emoji_ids.length; i++)
                emoji_ids[i] = array.getResourceId(i, 0);
            array.recycle();

            emoji_id = emoji_ids[new Random().nextInt(arrayLength)];


            gameover_music = MediaPlayer.create(activity, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }
        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emoji_id);
        // Home closes the dialog, clears the shared word list, resets the static score and
        // finishes the activity without starting another screen.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                optionlist.clear();
                Vision9Activity.score = 0;
                activity.finish();
            }
        });

        // Back finishes the game and opens GameTutorial with the same intent extras, so it
        // receives whatever the game was launched with.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                optionlist.clear();
                Vision9Activity.score = 0;
                activity.finish();
                Intent intent = new Intent(activity, GameTutorial.class);
                intent.putExtras(activity.getIntent().getExtras());
                activity.startActivity(intent);
            }
        });

        // Play Again restarts Vision9Activity with the original extras. The score is reset to 0
        // first, since it is a static field that outlives the finished activity.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                optionlist.clear();
                Vision9Activity.score = 0;
                activity.finish();
                Intent intent = new Intent(activity, Vision9Activity.class);
                intent.putExtras(activity.getIntent().getExtras());
                Log.e("level", level);
                activity.startActivity(intent);
            }
        });
        // The dialog can't be dismissed by the back key or an outside touch, so only its three
        // buttons close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The player is released as soon as the sound finishes, so each game over frees the
        // MediaPlayer it created.
        gameover_music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        gameover_music.start();

        // Opens GameScoreActivity with the current score and the saved high score, read after the
        // possible update above.
        final Intent activity1 = new Intent(activity, GameScoreActivity.class);
        Log.e("GameScore", "" + Vision9Activity.score);
        activity1.putExtra("currentscore",Vision9Activity.score);
        activity1.putExtra("highscore", sharedPreferences.getInt((Vision9Activity.bundle.getString("Category")), 0));
        activity.startActivity(activity1);


        // Sets the activity's shared IsDialogOpen flag once the result flow has started.
        Vision9Activity.IsDialogOpen = true;
    }

    /**
     * Builds the blink used to reveal the right choice after a wrong tap. It fades alpha from 0.2
     * to 1 in 300 ms, and with REVERSE and two repeats it plays three passes (in, out, in) over
     * 900 ms, ending fully opaque.
     */
    public Animation wrongAnimation() {
        final Animation animation = new AlphaAnimation((float) 0.2, (float) 1);
        animation.setDuration(300);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(2);

        // uses linear interpolation
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    /**
     * Returns true when word, cut at its first '_', equals any list entry cut the same way. For
     * example, with the list ["tree", "cat_3"] and the word "cat_1", both sides reduce to "cat"
     * and the result is true. An empty list gives false.
     */
    public boolean search(ArrayList<String> optionlist ,String word) {
        boolean result = false;

        StringBuilder str = new StringBuilder(word);

        // compare only the part before '_'
        if(word.contains("_"))
        {
            int index = str.indexOf("_");
            str.delete(index,str.length());
        }

        Log.e("option list", String.valueOf(optionlist));
        Log.e("word to search", String.valueOf(str));
        for (int i = 0; i < optionlist.size(); i++) {
            Log.e(i + " : ", optionlist.get(i));


            // Entries still carrying a suffix are shortened before comparing; entries without '_'
            // are compared as they are.
            if (optionlist.get(i).contains("_")) {

                StringBuilder str2 = new StringBuilder(optionlist.get(i));
                int index2 = str2.indexOf("_");
                str2.delete(index2, str2.length());
                Log.e("word ", String.valueOf(str2));
                if (str2.toString().equals(str.toString())) {
                    result = true;
                    Log.e("result ", String.valueOf(result));
                    break;
                }
            }

            else {

                if (optionlist.get(i).equals(str.toString())) {
                    result = true;
                    Log.e("result ", String.valueOf(result));
                    break;
                }
            }
        }

        Log.e("result returning ", String.valueOf(result));
        return result;
    }

    /**
     * Exact, case-sensitive match of the builder's current text against each entry in medlist. No
     * '_' handling is needed, because the dash-joined candidates it checks are built from
     * already-stripped words.
     */
    public boolean medSearch(ArrayList<String> medlist, StringBuilder value)
    {
        boolean result =false;

        for(int i=0;i<=medlist.size()-1;i++)
        {
            // Stops at the first equal entry; an empty list returns false.
            if(medlist.get(i).equals(value.toString()))
            {
                result = true;
                break;
            }
        }
        return result;
    }
    }
