/*
 * Runs a timed picture quiz in which each round shows a question over two, three or four images,
 * and one of the images answers it. setQuestion draws a random difficulty and loads that level's
 * 50 pictures and questions through beforeSettingQuestion. It then puts the answer at slot mRanNum
 * among distinct distractors, binds the tiles through CustomGrid and restarts the Handler timer in
 * setProgressBar1. A correct tap scores 10 and starts the next round; a wrong tap or running out
 * of ticks leads to gameOver, which keeps the best score in preferences and opens
 * GameScoreActivity. The lifecycle methods and the back dialog stop and restart the shared timer
 * state.
 */
package com.rendanix.games.mental.math.calculate.quickthinking;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rendanix.games.mental.math.calculate.Ads_BannerAndNativeBanner;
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
import java.util.Locale;
import java.util.Random;

/**
 * Expects its launch intent to carry a "Category" string that parses as an int and indexes the
 * mediumlocks array, plus the "level" and "CategorySelected" extras read below; the same extras
 * are handed on when it restarts itself or opens GameTutorial.
 */
public class QuickThinkingActivity1 extends AppCompatActivity {
    /**
     * Drives the countdown: runnable1 is the single pending tick posted on handler1, replaced on
     * every tick by setProgressBar1 and removed by stopProgressBar.
     */
    Handler handler1;
    Runnable runnable1;
    GridView mGridView;
    ImageView mBack;
    /**
     * Numeric value of the Category extra; gameOver uses it as the index into the mediumlocks
     * score array, so it must be within that array's length.
     */
    int position;
    RelativeLayout mGridLayout, mTopLayout;
    ProgressBar mProgressBar;
    TextView mScore, mLblScore, questionText;
    /**
     * images and questionList are parallel: images.get(k) is the drawable that answers
     * questionList.get(k), so both must keep the same length and order. gridImages holds the
     * drawable ids shown in the current grid.
     */
    ArrayList<Integer> images = new ArrayList<>();
    ArrayList<String> questionList = new ArrayList<>();
    ArrayList<Integer> gridImages = new ArrayList<>();
    /**
     * time1 counts elapsed ticks of pBarTime milliseconds in the current question, and
     * mProgressBarLimit is the last tick count still accepted. mRanNum is the grid slot holding
     * the answer, and questionNum and preQuestionNum are the current and previous indices into the
     * parallel lists. mLevel 1 to 3 selects the two, three or four tile layout, and playerSoce
     * grows by 10 per correct answer.
     */
    int res = 0, listSize = 9, playerSoce = 0, time1 = 0, mProgressBarLimit = 7, questionNum = 0, preQuestionNum = 0, mRanNum = 0, mLevel = 0, pBarTime = 1000;
    Bundle bundle;
    /**
     * True from the moment a tick is posted until stopProgressBar runs; onPause and onResume read
     * it.
     */
    boolean timerRunning;
    String level = "";
    /**
     * Set only when the timer runs out, not after a wrong tap, so gameOver can swap in the time-up
     * label.
     */
    boolean timeUp = false;
    /**
     * A non-null gameOverDialog marks the game as finished: onResume and the back dialog's Cancel
     * button then leave the timer stopped.
     */
    Dialog gameOverDialog=null,backPressDialog=null;
    /**
     * Set to true at the end of gameOver; being static, it outlives this activity instance.
     */
    public static boolean IsDialogOpen = false;
    public static boolean doubleDialog = false;
    public static final String AD_UNIT_ID = "YOUR_NATIVE_AD_UNIT_ID";
    private com.google.android.gms.ads.AdRequest adRequest;
    public static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
    private MediaPlayer gameover_music;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    private MediaPlayer level_unlocked_music;
    private MediaPlayer timeup_music;
    public SharedPreferences.Editor editor;
    /**
     * The high scores and the ad consent flag are both read from the "MyPref" preferences file;
     * the editor writes high scores keyed by the Category extra string.
     */
    public SharedPreferences mSharePrefrence;
    private final String pref = "MyPref";

    /**
     * Binds views, reads the Category extra and creates the timer handler and time-up sound.
     * onCreate must call it before anything else touches these fields, since setQuestion and the
     * click handler use mGridView, mProgressBar and handler1 without null checks.
     */
    private void init() {
        mTopLayout = (RelativeLayout) findViewById(R.id.topLayout);
        mTopLayout.setBackgroundResource(R.drawable.quickthinking_image_grey_bg);
        bundle = getIntent().getExtras();
        mSharePrefrence = getSharedPreferences(pref, 0);
        // Throws if the intent has no extras or if the Category string is not an integer.
        position = Integer.parseInt(bundle.getString("Category"));
        editor = mSharePrefrence.edit();
        editor = getSharedPreferences(pref, 0).edit();
        mGridView = (GridView) findViewById(R.id.grid);
        mGridLayout = (RelativeLayout) findViewById(R.id.gridlayout);
        mScore = (TextView) findViewById(R.id.scorenum);
        mLblScore = (TextView) findViewById(R.id.lblScore);
        mScore.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Alegreya-Regular.ttf"));
        mLblScore.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Alegreya-Regular.ttf"));
        questionText = (TextView) findViewById(R.id.question);
        questionText.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Alegreya-Regular.ttf"));
        mProgressBar = (ProgressBar) findViewById(R.id.pgbar);
        // Created on the main thread, so ticks posted to it run on the UI thread and may touch
        // views directly.
        handler1 = new Handler();
        mBack = (ImageView) findViewById(R.id.imgBack);
        // Loaded once per activity; onDestroy releases it, and the back dialog's Cancel button
        // resumes it if it was paused partway.
        timeup_music = MediaPlayer.create(this, R.raw.timeup5sec);    //for timer up sound
        timeup_music.setVolume(100, 100);
    }

    /**
     * Fills images and questionList for the current level and sets the tick limit and tile count.
     * The three branches differ only in drawable prefix, question texts, tick limit (7, 9, 12) and
     * tile count (2, 3, 4). Any level other than "easy" or "medium" falls to the hard set.
     */
    void beforeSettingQuestion() {
        if (level.equals("easy")) {
            // Seven accepted ticks: the timeout fires on the eighth tick, about 8 seconds at the
            // pBarTime of 1000 ms.
            mProgressBarLimit = 7;
            listSize = 2;

            // Drawables are looked up by name, quickthinking_e1 to quickthinking_e50, so index k
            // holds the picture numbered k+1. The list is cleared first because this method runs
            // again every round.
            images.clear();
            for (int i = 1; i <= 50; i++) {
                res = getResources().getIdentifier("quickthinking_e" + (i), "drawable", getPackageName());
                images.add(res);
            }
            // The 50 questions below must stay in the same order as the numbered drawables: the
            // question at index k is answered by drawable number k+1.
            questionList.clear();
            questionList.add(" What is colorful in the sky ? ");
            questionList.add(" Who has eight legs ? ");
            questionList.add(" Which tree is decorated on Christmas  ? ");
            questionList.add(" Who has black and white stripes ? ");
            questionList.add(" Who likes to play in the puddle of mud ? ");
            questionList.add(" Who has a long neck ? ");
            questionList.add(" Who has a trunk ? ");
            questionList.add(" Who is venomous ? ");
            questionList.add(" Who is the king of the jungle ? ");
            questionList.add(" Which animal has a hump ? ");
            questionList.add(" What is covered in cheese and pepperoni ? ");
            questionList.add(" What is cut on birthdays ? ");
            questionList.add("You find numbers and events on me ? ");
            questionList.add(" What does a king and queen wear ? ");
            questionList.add(" What indicates that two terms are same ? ");
            questionList.add(" What do you light up ? ");
            questionList.add(" What a day, keeps a doctor away ? ");
            questionList.add(" Where does a baby sleep ? ");
            questionList.add(" Where do you wash your hands ? ");
            questionList.add(" Where do you sit ? ");
            questionList.add(" Where do you keep all the books ? ");
            questionList.add(" What holds all your clothes and junk ? ");
            questionList.add(" What do you sleep on ? ");
            questionList.add(" What is orange and sounds like a parrot ? ");
            questionList.add(" What lives in water and dies when out of water ? ");
            questionList.add(" What has to be broken to make an omelette ? ");
            questionList.add(" What is found on a bedside table ? ");
            questionList.add(" What has eyes but can't see ? ");
            questionList.add(" What makes you cry, when cut ? ");
            questionList.add(" What contains caffeine ? ");
            questionList.add(" Where do you hang clothes ? ");
            questionList.add(" What is opened with a key ? ");
            questionList.add(" What is wrapped with colorful paper ? ");
            questionList.add(" What rises and sets every day ? ");
            questionList.add(" Who won the race in 'Hare and the turtle' story ? ");
            questionList.add(" What is thorny and found in a desert ? ");
            questionList.add(" Who gives milk ? ");
            questionList.add(" Which is a chess board pattern ? ");
            questionList.add(" Who purrs and likes to drink milk ? ");
            questionList.add(" What cannot be seen but felt ? ");
            questionList.add(" What protects us from rain ? ");
            questionList.add(" What do you use to cut vegetables ? ");
            questionList.add(" What does a fish needs to survive ? ");
            questionList.add(" What does a horse eat ? ");
            questionList.add(" What it used to cut a paper ? ");
            questionList.add(" What do you see in the sky at night ? ");
            questionList.add(" What is used to water the plants ? ");
            questionList.add(" Who loves carrots ? ");
            questionList.add(" What is painted during Easter ? ");
            questionList.add(" Who is really slow ? ");

        } else if (level.equals("medium")) {
            // A limit of 9 lets the timeout fire on the tenth tick, and three tiles are shown.
            mProgressBarLimit = 9;
            listSize = 3;

            images.clear();
            for (int i = 1; i <= 50; i++) {
                res = getResources().getIdentifier("quickthinking_m" + (i), "drawable", getPackageName());
                images.add(res);
            }
            questionList.clear();
            questionList.add(" Which is a chess board pattern ? ");
            questionList.add(" What is placed at the bottom of a page ? ");
            questionList.add(" What is used to decrease the font size ? ");
            questionList.add(" What is used to write points ? ");
            questionList.add(" What is used to draw a circle ? ");
            questionList.add(" What is used to take notes ? ");
            questionList.add(" What indicates positive quantity or addition ? ");
            questionList.add(" What indicates negative quantity or subtraction ? ");
            questionList.add(" What is used as a counting frame ? ");
            questionList.add(" What indicates greater than quality ? ");
            questionList.add(" What indicates less than quality of something ? ");
            questionList.add(" What indicates that two terms are same ? ");
            questionList.add(" What indicates that two terms are not equal ? ");
            questionList.add(" What is used for drawing ? ");
            questionList.add(" What gives a quotient and a remainder ? ");
            questionList.add(" What is used for calculations ? ");
            questionList.add(" What book is used by the father in church ? ");
            questionList.add(" What is made of leather and is used as hunting or outdoor wear ? ");
            questionList.add(" Where do kids like to play ? ");
            questionList.add(" What does a bee live ? ");
            questionList.add(" What is worn on a sunny day ? ");
            questionList.add(" What is used to move coal, snow or soil ? ");
            questionList.add(" What holds the pieces of food together ? ");
            questionList.add(" What is found in a  tree ? ");
            questionList.add(" What is used in garden to carry things ? ");
            questionList.add(" Who gives wool ? ");
            questionList.add(" Who can fly and has feathers and wings ? ");
            questionList.add(" Who has colorful wings and likes to sit on flowers ? ");
            questionList.add(" What is used for storing or carrying objects ? ");
            questionList.add(" Who likes and stores honey ? ");
            questionList.add(" Which is the third planet in the solar system ? ");
            questionList.add(" What bursts lava ? ");
            questionList.add(" Where does the heat meet the meat ? ");
            questionList.add(" What comes pouring down from up above ? ");
            questionList.add(" What falls off a tree when dry ? ");
            questionList.add(" Which animal is a friend to human ? ");
            questionList.add(" What is made of snow ? ");
            questionList.add(" What is warm and dull when in control but turns everything ash when out of control ? ");
            questionList.add(" What is a bunch of attractively arranged flowers called ? ");
            questionList.add(" It can electrocute you if you are struck by it during a thunderstorm ? ");
            questionList.add(" What indicates the work is done or checked ? ");
            questionList.add(" What shines in the night sky with the moon ? ");
            questionList.add(" Which fish inflates by sucking water or air ? ");
            questionList.add(" Thanksgiving is incomplete without ___ ? ");
            questionList.add(" Which insect is found mostly in the grassy areas and was named after it ? ");
            questionList.add(" Which bird is the symbol of peace ? ");
            questionList.add(" Which animal is a giant black and white fur ball ? ");
            questionList.add(" What do you get from the cashier after shopping ? ");
            questionList.add(" What is used to hide a person's identity ? ");
            questionList.add(" Which fruit is named after its color ? ");

        } else {
            // Hard gets the longest limit, 12, so the timeout fires on the 13th tick, and four
            // tiles are shown.
            mProgressBarLimit = 12;
            listSize = 4;

            images.clear();
            for (int i = 1; i <= 50; i++) {
                res = getResources().getIdentifier("quickthinking_h" + (i), "drawable", getPackageName());
                images.add(res);
            }
            // Same pairing rule as the other levels, here with the quickthinking_h drawables.
            questionList.clear();
            questionList.add(" What is used to express sadness ?");
            questionList.add(" What is used to express anger ?");
            questionList.add(" What is used to express arrogance ?");
            questionList.add(" What is used to express boredom ?");
            questionList.add(" What is used to express money face ?");
            questionList.add(" What is used to express in love smiling face ?");
            questionList.add(" Which emoji is used to show a bawling face ?");
            questionList.add(" What is used to show nerdiness ?");
            questionList.add(" What is used to show expressionless face ?");
            questionList.add(" Which emoji is used to show a confounded face ?");
            questionList.add(" What shows shock ?");
            questionList.add(" What shows a muted or quiet face ?");
            questionList.add(" Which emoji is used to show beaming face with smiling eyes ?");
            questionList.add(" Which emoji's offical name is 'face with look of triumph' ?");
            questionList.add(" What emoji represents worried face ?");
            questionList.add(" Which emoji conveys a neutral response ?");
            questionList.add(" Which emoji represents 'See-No-Evil' ?");
            questionList.add(" Which emoji represents 'Hear-No-Evil' ?");
            questionList.add(" Which emoji represents 'Speak-No-Evil' ?");
            questionList.add(" Which emoji is used to show cool smiling face ?");
            questionList.add(" Which emoji is used to show sad but relieved face ?");
            questionList.add(" Which emoji is used to show smirking face ?");
            questionList.add(" Which emoji shows tears of joy ?");
            questionList.add(" Which emoji is used to show grinning face with smiling eyes ?");
            questionList.add(" Which emoji is used to show grinning squinting face ?");
            questionList.add(" Which emoji shows winking face ?");
            questionList.add(" Which emoji shows smiling face with smiling eyes ?");
            questionList.add(" Which emoji shows the face savoring food ?");
            questionList.add(" Which emoji shows slightly smiling face ?");
            questionList.add(" Which emoji shows surprised face ?");
            questionList.add(" Which emoji is used to show sleeping face ?");
            questionList.add(" Which emoji is used to show tired face ?");
            questionList.add(" Which emoji is used to show relieved face ?");
            questionList.add(" Which emoji is used to show winking face with stuck out tongue ?");
            questionList.add(" Which emoji is used to show squinting face with stuck out tongue ?");
            questionList.add(" Which emoji shows unamused face ?");
            questionList.add(" Which emoji shows downcast face with sweat ?");
            questionList.add(" What is used to show an astonished face ?");
            questionList.add(" Which emoji shows a frowning face ?");
            questionList.add(" Which emoji shows a slightly frowning face ?");
            questionList.add(" Which emoji is used to show grimacing face ?");
            questionList.add(" Which emoji shows nauseated face ?");
            questionList.add(" Which emoji is used to show smiling face with halo or blessed ?");
            questionList.add(" Which emoji is used to show a face with monocle ?");
            questionList.add(" Which emoji is used to show smiling face ?");
            questionList.add(" What shows a face blowing a kiss ?");
            questionList.add(" What shows a kissing face with closed smiling eyes ?");
            questionList.add(" What shows a laughing face with sweat ?");
            questionList.add(" What shows a grinning face ?");
            questionList.add(" What shows a cute blushing face ?");

        }
        Log.d("fvjhrfjviorjvwer", "init = L=" + level + ",lS=" + listSize + ",g=" + mGridView);
        // Maps tile count to layout: two tiles in two columns (mLevel 1) and three in one row of
        // three (mLevel 2). Four tiles go in two columns, which forms a 2 by 2 grid (mLevel 3).
        // setQuestion and CustomGrid branch on mLevel.
        if (listSize == 2) {
            mGridView.setNumColumns(2);
            mLevel = 1;
        } else if (listSize == 3) {
            mGridView.setNumColumns(3);
            mLevel = 2;
        } else {
            mGridView.setNumColumns(2);
            mLevel = 3;
        }

    }

    /**
     * Starts a new round: picks the level, loads its data, resets the progress bar, chooses the
     * question and distractors, fills gridImages and restarts the timer. It does not reset time1.
     * The correct-answer handler sets time1 to 0 just before calling here, and the first call from
     * onCreate relies on its initial 0.
     */
    private void setQuestion() {

        // ---shuffle the difficulty mode from the list---
        ArrayList<String> modes = new ArrayList<String>();
        modes.add("easy");
        modes.add("medium");
        modes.add("hard");
        // Shuffling three modes and taking index 1 gives each level an equal chance every round.
        // It replaces whatever level held before, including the value onCreate read from the
        // intent.
        Collections.shuffle(modes);
        level = modes.get(1);
        Log.e("mode is - ", "" + level);
        //-------------------end----------------------
        beforeSettingQuestion();
        // Stops any pending tick before the limit and max change, so an old tick cannot advance
        // the new question's bar.
        stopProgressBar();
        timeUp = false;
        mProgressBar.setProgress(0);
        mProgressBar.setMax(mProgressBarLimit);
        // Indices run from 0 to 49 for the 50 images. The loop redraws until the index differs
        // from the previous round's, and since preQuestionNum starts at 0, the first question is
        // never index 0.
        questionNum = getRandomNumberInRange(0, images.size() - 1);
        while (questionNum == preQuestionNum) {
            questionNum = getRandomNumberInRange(0, images.size() - 1);
        }
        questionText.setText(questionList.get(questionNum));
        if (mLevel == 1) {
            gridImages.clear();
            // Two tiles: a coin flip puts the answer first (mRanNum 0) or second (mRanNum 1), and
            // the distractor index is redrawn until it differs from the question.
            mRanNum = getRandomNumberInRange(0, 1);
            if (mRanNum == 0) {
                gridImages.add(images.get(questionNum));
                int an1 = getRandomNumberInRange(0, images.size() - 1);
                while (questionNum == an1) {
                    an1 = getRandomNumberInRange(0, images.size() - 1);
                }
                gridImages.add(images.get(an1));
            } else {

                int an1 = getRandomNumberInRange(0, images.size() - 1);
                while (questionNum == an1) {
                    an1 = getRandomNumberInRange(0, images.size() - 1);
                }
                gridImages.add(images.get(an1));
                gridImages.add(images.get(questionNum));

            }

        } else if (mLevel == 2) {
            gridImages.clear();
            // Three tiles: mRanNum is the answer slot 0 to 2, and an1 and an2 are redrawn until
            // all three indices differ, so no picture appears twice.
            mRanNum = getRandomNumberInRange(0, 2);
            int an1 = getRandomNumberInRange(0, images.size() - 1);
            while (questionNum == an1) {
                an1 = getRandomNumberInRange(0, images.size() - 1);
            }

            int an2 = getRandomNumberInRange(0, images.size() - 1);
            while (questionNum == an2 || an1 == an2) {
                an2 = getRandomNumberInRange(0, images.size() - 1);
            }

            // Placeholder values let set() address slots 0 to 2; all of them are overwritten below
            // before the adapter sees the list.
            for (int i = 0; i < 3; i++) {
                gridImages.add(i);
            }
            // Each branch fills all three slots in one pass and breaks at the first index that is
            // not the answer slot. Example: mRanNum 1 with pos 2 gives slot 0 an2, slot 1 the
            // answer and slot 2 an1.
            for (int i = 0; i < 3; i++) {
                if (i == mRanNum) {
                    gridImages.set(mRanNum, images.get(questionNum));
                } else {
                    // The answer already sits in slot 0 from the previous iteration, so only slots
                    // 1 and 2 get the two distractors in random order.
                    if (mRanNum == 0) {
                        int pos = getRandomNumberInRange(1, 2);
                        if (pos == 1) {
                            gridImages.set(1, images.get(an1));
                            gridImages.set(2, images.get(an2));
                            break;
                        } else if (pos == 2) {
                            gridImages.set(1, images.get(an2));
                            gridImages.set(2, images.get(an1));
                            break;
                        }
                    } else if (mRanNum == 1) {
                        // The redraw keeps pos off the answer slot; pos names the slot for an1,
                        // and an2 takes the remaining one. The answer is written here too, because
                        // the loop breaks at i 0 before reaching the answer's own index.
                        int pos = getRandomNumberInRange(0, 2);
                        while (pos == mRanNum) {
                            pos = getRandomNumberInRange(0, 2);
                        }
                        if (pos == 0) {
                            gridImages.set(0, images.get(an1));
                            gridImages.set(mRanNum, images.get(questionNum));
                            gridImages.set(2, images.get(an2));
                            break;

                        } else if (pos == 2) {
                            gridImages.set(2, images.get(an1));
                            gridImages.set(mRanNum, images.get(questionNum));
                            gridImages.set(0, images.get(an2));
                            break;
                        }
                    } else if (mRanNum == 2) {
                        // Same scheme with the answer in the last slot: pos is 0 or 1 for an1, and
                        // an2 takes the other.
                        int pos = getRandomNumberInRange(0, 2);
                        while (pos == mRanNum) {
                            pos = getRandomNumberInRange(0, 2);
                        }
                        if (pos == 0) {
                            gridImages.set(0, images.get(an1));
                            gridImages.set(mRanNum, images.get(questionNum));
                            gridImages.set(1, images.get(an2));
                            break;

                        } else if (pos == 1) {
                            gridImages.set(1, images.get(an1));
                            gridImages.set(mRanNum, images.get(questionNum));
                            gridImages.set(0, images.get(an2));
                            break;
                        }
                    }
                }
            }
        } else if (mLevel == 3) {
            gridImages.clear();
            // Four tiles: mRanNum is the answer slot 0 to 3, and an1, an2 and an3 are redrawn
            // until all four indices differ.
            mRanNum = getRandomNumberInRange(0, 3);
            int an1 = getRandomNumberInRange(0, images.size() - 1);
            while (questionNum == an1) {
                an1 = getRandomNumberInRange(0, images.size() - 1);
            }
            int an2 = getRandomNumberInRange(0, images.size() - 1);
            while (questionNum == an2 || an1 == an2) {
                an2 = getRandomNumberInRange(0, images.size() - 1);
            }
            int an3 = getRandomNumberInRange(0, images.size() - 1);
            while (questionNum == an3 || an1 == an3 || an2 == an3) {
                an3 = getRandomNumberInRange(0, images.size() - 1);
            }
            // Placeholders 0 to 3 give set() four addressable slots, and every branch below
            // overwrites all of them.
            for (int i = 0; i < 4; i++) {
                gridImages.add(i);
            }
            // In each branch the first draw puts an1 in a free slot, and the second puts an2 in
            // one of the two slots left, with an3 taking the last. Every path ends in break, so
            // the loop runs twice when mRanNum is 0 and once otherwise. Example: mRanNum 2, first
            // pos 3 and second pos 0 give an2, an3, answer, an1.
            for (int i = 0; i < 4; i++) {
                if (i == mRanNum) {
                    gridImages.set(mRanNum, images.get(questionNum));
                } else {
                    if (mRanNum == 0) {
                        // The answer already sits in slot 0, so an1 goes to slot 1, 2 or 3.
                        int pos = getRandomNumberInRange(1, 3);
                        if (pos == 1) {
                            gridImages.set(pos, images.get(an1));
                            pos = getRandomNumberInRange(2, 3);
                            if (pos == 2) {
                                gridImages.set(pos, images.get(an2));
                                gridImages.set(3, images.get(an3));
                                break;
                            } else if (pos == 3) {
                                gridImages.set(pos, images.get(an2));
                                gridImages.set(2, images.get(an3));
                            }
                            break;

                        } else if (pos == 2) {
                            gridImages.set(pos, images.get(an1));
                            // Redraws until pos is 1 or 3, the two slots still free after an1 took
                            // slot 2.
                            pos = getRandomNumberInRange(1, 3);
                            while (pos == 2) {
                                pos = getRandomNumberInRange(1, 3);
                            }
                            if (pos == 1) {
                                gridImages.set(pos, images.get(an2));
                                gridImages.set(3, images.get(an3));
                                break;

                            } else if (pos == 3) {
                                gridImages.set(pos, images.get(an2));
                                gridImages.set(1, images.get(an3));
                            }
                            break;
                        } else if (pos == 3) {
                            gridImages.set(pos, images.get(an1));
                            pos = getRandomNumberInRange(1, 2);
                            if (pos == 1) {
                                gridImages.set(pos, images.get(an2));
                                gridImages.set(2, images.get(an3));
                                break;
                            } else if (pos == 2) {
                                gridImages.set(pos, images.get(an2));
                                gridImages.set(1, images.get(an3));
                            }
                            break;
                        }
                    } else if (mRanNum == 1) {
                        // At i 0 the answer slot has not been reached yet, so the answer is
                        // written here; pos is drawn from 0, 2 and 3.
                        gridImages.set(mRanNum, images.get(questionNum));
                        int pos = getRandomNumberInRange(0, 3);
                        while (pos == 1) {
                            pos = getRandomNumberInRange(0, 3);
                        }
                        if (pos == 0) {
                            gridImages.set(pos, images.get(an1));
                            pos = getRandomNumberInRange(2, 3);
                            if (pos == 2) {
                                gridImages.set(pos, images.get(an2));
                                gridImages.set(3, images.get(an3));
                                break;
                            } else if (pos == 3) {
                                gridImages.set(pos, images.get(an2));
                                gridImages.set(2, images.get(an3));
                            }
                            break;

                        } else if (pos == 2) {
                            gridImages.set(pos, images.get(an1));
                            pos = getRandomNumberInRange(0, 3);
                            // Slots 1 (answer) and 2 (an1) are taken, leaving 0 or 3 for an2.
                            while (pos == 1 || pos == 2) {
                                pos = getRandomNumberInRange(0, 3);
                            }
                            if (pos == 0) {
                                gridImages.set(pos, images.get(an2));
                                gridImages.set(3, images.get(an3));
                                break;

                            } else if (pos == 3) {
                                gridImages.set(pos, images.get(an2));
                                gridImages.set(0, images.get(an3));
                            }
                            break;
                        } else if (pos == 3) {
                            gridImages.set(pos, images.get(an1));
                            pos = getRandomNumberInRange(0, 2);
                            // Slot 1 holds the answer and slot 3 holds an1, so pos is redrawn
                            // within 0 to 2 until it is 0 or 2.
                            while (pos == 1) {
                                pos = getRandomNumberInRange(0, 2);
                            }
                            if (pos == 0) {
                                gridImages.set(pos, images.get(an2));
                                gridImages.set(2, images.get(an3));
                                break;
                            } else if (pos == 2) {
                                gridImages.set(pos, images.get(an2));
                                gridImages.set(0, images.get(an3));
                            }
                            break;
                        }
                    } else if (mRanNum == 2) {
                        // The answer goes into slot 2, and an1 goes to 0, 1 or 3.
                        gridImages.set(mRanNum, images.get(questionNum));
                        int pos = getRandomNumberInRange(0, 3);
                        while (pos == mRanNum) {
                            pos = getRandomNumberInRange(0, 3);
                        }
                        if (pos == 0) {
                            gridImages.set(pos, images.get(an1));
                            pos = getRandomNumberInRange(1, 3);
                            while (pos == 2) {
                                pos = getRandomNumberInRange(1, 3);
                            }
                            if (pos == 1) {
                                gridImages.set(pos, images.get(an2));
                                gridImages.set(3, images.get(an3));
                                break;

                            } else if (pos == 3) {
                                gridImages.set(pos, images.get(an2));
                                gridImages.set(1, images.get(an3));
                            }
                            break;

                        } else if (pos == 1) {
                            gridImages.set(pos, images.get(an1));
                            pos = getRandomNumberInRange(0, 3);
                            while (pos == 1 || pos == 2) {
                                pos = getRandomNumberInRange(0, 3);
                            }
                            if (pos == 0) {
                                gridImages.set(pos, images.get(an2));
                                gridImages.set(3, images.get(an3));
                                break;

                            } else if (pos == 3) {
                                gridImages.set(pos, images.get(an2));
                                gridImages.set(0, images.get(an3));
                            }
                            break;
                        } else if (pos == 3) {
                            gridImages.set(pos, images.get(an1));
                            pos = getRandomNumberInRange(0, 1);
                            if (pos == 0) {
                                gridImages.set(pos, images.get(an2));
                                gridImages.set(1, images.get(an3));
                                break;
                            } else if (pos == 1) {
                                gridImages.set(pos, images.get(an2));
                                gridImages.set(0, images.get(an3));
                            }
                            break;
                        }
                    } else if (mRanNum == 3) {
                        // The answer goes into the last slot; an1 goes to 0, 1 or 2, then an2 to
                        // one of the two left, with an3 in the last.
                        gridImages.set(mRanNum, images.get(questionNum));
                        int pos = getRandomNumberInRange(0, 2);
                        if (pos == 0) {
                            gridImages.set(pos, images.get(an1));
                            pos = getRandomNumberInRange(1, 2);
                            if (pos == 1) {
                                gridImages.set(pos, images.get(an2));
                                gridImages.set(2, images.get(an3));
                                break;
                            } else if (pos == 2) {
                                gridImages.set(pos, images.get(an2));
                                gridImages.set(1, images.get(an3));
                            }
                            break;
                        } else if (pos == 1) {
                            gridImages.set(pos, images.get(an1));
                            pos = getRandomNumberInRange(0, 2);
                            while (pos == 1) {
                                pos = getRandomNumberInRange(0, 2);
                            }
                            if (pos == 0) {
                                gridImages.set(pos, images.get(an2));
                                gridImages.set(2, images.get(an3));
                                break;

                            } else if (pos == 2) {
                                gridImages.set(pos, images.get(an2));
                                gridImages.set(0, images.get(an3));
                            }
                            break;
                        } else if (pos == 2) {
                            gridImages.set(pos, images.get(an1));
                            pos = getRandomNumberInRange(0, 1);
                            if (pos == 0) {
                                gridImages.set(pos, images.get(an2));
                                gridImages.set(1, images.get(an3));
                                break;

                            } else if (pos == 1) {
                                gridImages.set(pos, images.get(an2));
                                gridImages.set(0, images.get(an3));
                            }
                            break;
                        }
                    }

                }
            }
            Log.d("qwqwqwqw111", "qn=" + questionNum + ",an1=" + an1 + ",an2=" + an2 + ",an3=" + an3);

        }
        // A new adapter is built each round over gridImages, which it holds by reference rather
        // than copying.
        CustomGrid mCustoG = new CustomGrid(QuickThinkingActivity1.this, gridImages);
        mGridView.setAdapter(mCustoG);
        // Remembered so the next round's question index differs from this one.
        preQuestionNum = questionNum;
        // Restarts ticking from the current time1.
        setProgressBar1();
        // Re-enables the taps that the click handler disabled while it showed the previous answer.
        mGridView.setEnabled(true);
        // Text sizes come from integer resources chosen by screen size class. The hard level
        // shrinks the question to 85 percent with truncation; for example, a size of 30 becomes
        // (int) 25.5 = 25.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            mLblScore.setTextSize(getResources().getInteger(R.integer.textsize10scorelabel));
            mScore.setTextSize(getResources().getInteger(R.integer.textsize10scoretext));
            if (mLevel == 3) {
                questionText.setTextSize((int) ((getResources().getInteger(R.integer.textsize10)) * 0.85));
            } else {
                questionText.setTextSize(getResources().getInteger(R.integer.textsize10));
            }
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            if (mLevel == 3) {
                questionText.setTextSize(getResources().getInteger(R.integer.textsize7) - 5);
            }
            mLblScore.setTextSize(getResources().getInteger(R.integer.textsize7scorelabel));
            mScore.setTextSize(getResources().getInteger(R.integer.textsize7scoretext));
            if (mLevel == 3) {
                questionText.setTextSize((int) ((getResources().getInteger(R.integer.textsize7)) * 0.85));
            } else {
                questionText.setTextSize(getResources().getInteger(R.integer.textsize7));
            }
        } else {
            questionText.setTextSize(getResources().getInteger(R.integer.textsize5));
            mLblScore.setTextSize(getResources().getInteger(R.integer.textsize5scorelabel));
            mScore.setTextSize(getResources().getInteger(R.integer.textsize5scoretext));
            if (mLevel == 3) {
                questionText.setTextSize((int) ((getResources().getInteger(R.integer.textsize5)) * 0.85));
            } else {
                questionText.setTextSize(getResources().getInteger(R.integer.textsize5));
            }
            // On normal and smaller screens whose height exceeds width by less than 200 pixels,
            // the question loses another 4 units, so the 30 from the example ends at 21 on the
            // hard level.
            if (mHeight - mWidth < 200) {
                if (mLevel == 3) {
                    questionText.setTextSize((int) ((getResources().getInteger(R.integer.textsize5)) * 0.85) - 4);
                } else {
                    questionText.setTextSize(getResources().getInteger(R.integer.textsize5) - 4);
                }
            }

        }
    }
    /**
     * Screen size in pixels, captured in onCreate before init and setQuestion. The back button,
     * tile sizes and question sizing depend on it, and both values stay 0 until then.
     */
    int mHeight=0,mWidth=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal has to be requested before setContentView, which is why it follows
        // super.onCreate directly.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_mental__flex);

        questionList.clear();
        // Metrics are read before setQuestion, whose text sizing compares mHeight and mWidth, and
        // before CustomGrid sizes tiles from mWidth.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mHeight = displayMetrics.heightPixels;
        mWidth = displayMetrics.widthPixels;
        init();


        Intent intent = getIntent();
        // This level lasts only until the setQuestion call below draws a random one.
        level = intent.getStringExtra("level");
        mBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The on-screen back arrow goes through the same confirmation dialog as the system
                // back key.
                onBackPressed();
            }
        });
        mProgressBar.setMax(mProgressBarLimit);
        setQuestion();
        RelativeLayout.LayoutParams backLP = (RelativeLayout.LayoutParams) mBack.getLayoutParams();
        // The back button is a square one twelfth of the screen width, for example 90 pixels on a
        // 1080 pixel wide screen.
        backLP.height = mWidth / 12;
        backLP.width = mWidth / 12;
        mBack.setLayoutParams(backLP);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Taps count only while time1 is within the limit. Once the timer has passed it,
                // the timeout path already leads to game over and taps do nothing. A tap on slot
                // mRanNum is correct.
                if (position == mRanNum && time1 <= mProgressBarLimit) {
                    // Disabling the grid blocks further taps during the 500 ms highlight;
                    // setQuestion enables it again.
                    mGridView.setEnabled(false);
                    // The tile is found by child index, which matches the adapter position while
                    // the first visible child is position 0.
                    View v = mGridView.getChildAt(position);
                    RelativeLayout childRL = (RelativeLayout) v.findViewById(R.id.bgimage);
                    childRL.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.correct));

                    // Stopping the timer keeps it from timing out during the delay.
                    stopProgressBar();
                    // After 500 ms the score rises by 10, and time1 returns to 0 before
                    // setQuestion restarts the timer.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playerSoce = playerSoce + 10;
                            mScore.setText("" + playerSoce);
                            time1 = 0;
                            setQuestion();
                            // setQuestion restarts the timer unconditionally, so if the back
                            // dialog opened during the delay the timer is stopped again and stays
                            // stopped while the dialog shows.
                            if (backPressDialog != null && backPressDialog.isShowing()) {
                                stopProgressBar();
                            }
                        }
                    }, 500);
                } else {
                    // Wrong tile within time: the answer tile gets the correct color and the
                    // tapped tile the wrong color, and game over follows 500 ms later.
                    if (time1 <= mProgressBarLimit) {
                        mGridView.setEnabled(false);
                        View k = mGridView.getChildAt(mRanNum);
                        RelativeLayout childRL1 = (RelativeLayout) k.findViewById(R.id.bgimage);
                        childRL1.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.correct));
                        View v = mGridView.getChildAt(position);
                        RelativeLayout childRL = (RelativeLayout) v.findViewById(R.id.bgimage);
                        childRL.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.wrong));
                        stopProgressBar();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gameOver();
                            }
                        }, 500);

                    }

                }
            }
        });

        // Initializes the Mobile Ads SDK; nothing waits for completion because the listener does
        // nothing.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        //==============================Banner Ads=============================
        LinearLayout adsContainer = (LinearLayout) findViewById(R.id.adslayoutq2);
        FrameLayout fl_adplaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
         // The helper must exist before onResume, onPause and onDestroy forward lifecycle calls to
         // it.
         ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();

         ads_bannerAndNativeBanner.LoadNativeANDBannerAds(QuickThinkingActivity1.this, adsContainer, fl_adplaceholder);
    }

    /**
     * Adapter over a list of drawable resource ids. Tiles are square and sized from the enclosing
     * activity's mWidth and mLevel, which is why it is an inner class.
     */
    public class CustomGrid extends BaseAdapter {
        private Context mContext;
        private ArrayList<Integer> images;
        private static final int FADE_DURATION = 1000;
        private int lastPosition = -1;

        public CustomGrid(Context c, ArrayList<Integer> image) {
            mContext = c;
            this.images = image;
        }

        /**
         * One tile per id in the list: 2, 3 or 4.
         */
        @Override
        public int getCount() {
            return images.size();
        }

        /**
         * getItem gives null and getItemId gives 0; the click handler works from positions alone.
         */
        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ImageView imageView;
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A tile is inflated, bound and sized only when no recycled view is offered; a
            // recycled view is returned as it was.
            if (convertView == null) {
                View grid = new View(mContext);
                grid = inflater.inflate(R.layout.grid_single, null);
                imageView = (ImageView) grid.findViewById(R.id.grid_image);
                imageView.setImageResource(images.get(position));
                imageView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams ip = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                // The image side is 42, 28 or 30 percent of screen width for mLevel 1 to 3, for
                // example 453, 302 and 324 pixels at width 1080.
                if (mLevel == 1) {
                    ip.height = (int) (mWidth * 0.42f);
                    ip.width = (int) (mWidth * 0.42f);
                } else if (mLevel == 2) {
                    ip.height = (int) (mWidth * 0.28f);
                    ip.width = (int) (mWidth * 0.28f);
                } else if (mLevel == 3) {
                    ip.height = (int) (mWidth * 0.30f);
                    ip.width = (int) (mWidth * 0.30f);
                }

                ip.addRule(RelativeLayout.CENTER_HORIZONTAL);
                ip.addRule(RelativeLayout.CENTER_VERTICAL);
                imageView.setLayoutParams(ip);
                RelativeLayout bgimage=(RelativeLayout)grid.findViewById(R.id.bgimage);
                RelativeLayout.LayoutParams bip = (RelativeLayout.LayoutParams) bgimage.getLayoutParams();
                // The background square is larger than the image, so the color the click handler
                // sets shows around it. At width 1080, mLevel 1 gives 496 pixel squares with top
                // margin (1080 - 992) * 2 = 176. mLevel 2 gives 324 and (1080 - 648) / 2 = 216,
                // and mLevel 3 gives 356 with bottom margin (1080 - 712) / 4 = 92.
                if (mLevel == 1) {
                    bip.height = (int) (mWidth * 0.46f);
                    bip.width = (int) (mWidth * 0.46f);
                    bip.topMargin=((mWidth-(2*bip.height))*2);
                } else if (mLevel == 2) {
                    bip.height = (int) (mWidth * 0.3f);
                    bip.width = (int) (mWidth * 0.3f);
                    bip.topMargin=((mWidth-(2*bip.height))/2);
                } else if (mLevel == 3) {
                    bip.height = (int) (mWidth * 0.33f);
                    bip.width = (int) (mWidth * 0.33f);
                    bip.bottomMargin = ((mWidth - (2 * bip.height)) / 4);
                }

                bip.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bip.addRule(RelativeLayout.CENTER_VERTICAL);
                bgimage.setLayoutParams(bip);

                return grid;

            }

            return convertView;
        }
    }
    /**
     * Builds the shared adRequest from the googleads_consent_np flag. When the flag is unset or
     * false, a plain request is made. When it is true, the npa extra set to "1" is attached
     * through the AdMob adapter, which asks for non-personalized ads. A num of 1 also calls
     * Req_AdmobNative.
     */
    void Req_Admob(int num) {
        if (!mSharePrefrence.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_PERSNAL");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        if (num == 1) {
            Req_AdmobNative();
        }
    }
    void Req_AdmobNative() {

    }
    /**
     * True only when an active network exists and reports itself connected; a null active network
     * gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Removes the pending tick if one was ever posted and clears timerRunning; repeated calls
     * change nothing more. time1 is not touched, so a later setProgressBar1 continues from the
     * same count.
     */
    private void stopProgressBar() {
        if (runnable1 != null) {
            handler1.removeCallbacks(runnable1);
        }
        timerRunning = false;
    }

    @Override
    protected void onResume() {

        // onCreate has already started the timer, and stopping first keeps a second chain from
        // starting. The timer restarts only when the back dialog is not showing and the game is not
        // over, and it continues from the kept time1.
        super.onResume();
        stopProgressBar();
        if (!timerRunning) {
            if(backPressDialog==null || backPressDialog.isShowing()==false){
                if(gameOverDialog==null) {
                    setProgressBar1();
                }
            }
        }
        // The ad helper is resumed after the timer decision.
        ads_bannerAndNativeBanner.adsOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the pending tick is removed; time1 is kept, so onResume continues the countdown
        // instead of restarting it.
        if (timerRunning) {
            stopProgressBar();

        }
        ads_bannerAndNativeBanner.adsOnPause();
    }
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        ads_bannerAndNativeBanner.adsOnDestroy();
        // Each player is released and nulled, so no second release can happen; the game-over
        // player exists only after gameOver has run.
        if (timeup_music != null) {
            timeup_music.release();
            timeup_music = null;
        }
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }
        super.onDestroy();
    }

    /**
     * Schedules one tick pBarTime ms ahead, replacing any pending one. Each tick advances time1
     * and reschedules while within the limit, then checks for timeout. With limit 7, ticks raise
     * time1 from 1 to 7; the eighth sees 7 <= 7, raises it to 8 and reschedules. Then 8 > 7
     * cancels that new tick, sets timeUp, highlights the answer and calls gameOver after 500 ms.
     */
    public void setProgressBar1() {
        stopProgressBar();
        runnable1 = new Runnable() {
            @Override
            public void run() {
                if(time1<=mProgressBarLimit) {
                    time1++;
                    mProgressBar.setProgress(time1);
                    // Posts the next tick through this same method, so only one tick is ever
                    // pending.
                    setProgressBar1();
                }
                if(time1>mProgressBarLimit){
                    timeUp=true;
                    // Same answer highlight as after a wrong tap, but with no tapped tile to mark.
                    View k = mGridView.getChildAt(mRanNum);
                    RelativeLayout childRL1 = (RelativeLayout) k.findViewById(R.id.bgimage);
                    childRL1.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.correct));
                    stopProgressBar();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gameOver();
                        }
                    }, 500);

                }



            }
        };
        handler1.postDelayed(runnable1, pBarTime);
        timerRunning = true;
    }



    /**
     * Ends the game. It stops the timer, saves a new high score, builds the result dialog with
     * score texts and fonts, picks an emoji and sound by score tier and wires the buttons. It then
     * starts the sound and opens GameScoreActivity with the current and best scores.
     */
    public void gameOver() {
        stopProgressBar();


        // Both lock arrays are read as plain integers, with 0 as the default for each entry.
        TypedArray easyIA = getResources().obtainTypedArray(R.array.easylocks);
        final int easyLength = easyIA.length();
        Integer[] easyResId = new Integer[easyLength];
        for (int i = 0; i < easyLength; i++) {
            easyResId[i] = easyIA.getInteger(i, 0);
        }
        easyIA.recycle();

        for (int i = 0; i < easyLength; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easyResId[i]);
        }

        TypedArray mediumIA = getResources().obtainTypedArray(R.array.mediumlocks);
        final int mediumLength = mediumIA.length();
        Integer[] mediumResId = new Integer[mediumLength];
        for (int i = 0; i < mediumLength; i++) {
            mediumResId[i] = mediumIA.getInteger(i, 0);
        }
        mediumIA.recycle();

        for (int i = 0; i < mediumLength; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumResId[i]);
        }
        mSharePrefrence.getInt(bundle.getString("Category"), 0);

        // The stored best is replaced only by a strictly higher score. commit writes
        // synchronously, so the value read for the dialog and GameScoreActivity below already
        // includes this game.
        if (mSharePrefrence.getInt(bundle.getString("Category"), 0) < playerSoce) {

            editor.putInt(bundle.getString("Category"), playerSoce);
            editor.commit();
        }

        gameOverDialog = new Dialog(this);
        gameOverDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        gameOverDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Any language code containing "en" uses the first layout, and all others use the
        // alternative one.
        String lang = Locale.getDefault().getLanguage();
        Log.e("Lang", lang.toString());
        if (lang.contains("en")) {
            gameOverDialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            gameOverDialog.setContentView(R.layout.custom_dialog_gameover22);
        }
        // Both score texts are built in English whichever layout was chosen.
        TextView txtScore = (TextView) gameOverDialog.findViewById(R.id.txtScore);
        txtScore.setText("Your Score: " + playerSoce);

        TextView txtHighScore = (TextView) gameOverDialog.findViewById(R.id.txtHighScore);
        txtHighScore.setText("Your High Score: " + mSharePrefrence.getInt(bundle.getString("Category"), 0));

        Log.e("txtScore text",
                ((TextView)gameOverDialog.findViewById(R.id.txtScore)).getText().toString());
        // Applies the font named by quithink_font_style to every view in the dialog content.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(),getResources().getString(R.string.quithink_font_style));
        fontChanger.replaceFonts((ViewGroup) gameOverDialog.findViewById(android.R.id.content));

        // Only the timeout path sets timeUp, so after a wrong tap the layout's own label stays.
        if (timeUp) {
            TextView lblGameOver = (TextView) gameOverDialog.findViewById(R.id.lblGameOver);
            lblGameOver.setText(getResources().getString(R.string.time_up));
        }



        // Grades the score against this category's mediumlocks entry scaled by the poor, good and
        // better percentages, multiplying before the integer division. The first threshold the
        // score stays below wins, and clearing all three gives the best tier. Example: an entry of
        // 200 with 25, 50 and 75 gives thresholds 50, 100 and 150, so a score of 120 is in the
        // better tier.
        int rand_res_id = 0;
        int levelSelected = position;
        if (playerSoce < mediumResId[levelSelected] * getResources().getInteger(R.integer.poor) / 100)

        {
            TypedArray rocketTypedArr = getResources().obtainTypedArray(R.array.poor_emoji);
            final int rocketArrLength = rocketTypedArr.length();
            Integer[] rocketResId = new Integer[rocketArrLength];
            for (int i = 0; i < rocketArrLength; i++)
                rocketResId[i] = rocketTypedArr.getResourceId(i, 0);
            rocketTypedArr.recycle();

            // A random emoji from the tier's array is shown. poor uses the poor sound, good and
            // better share the medium sound, and best uses the good one.
            Random r = new Random();
            int rand_int1 = r.nextInt(rocketArrLength);
            rand_res_id = rocketResId[rand_int1];
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);

        } else if (playerSoce < mediumResId[levelSelected] * getResources().getInteger(R.integer.good) /100)

        {
            TypedArray rocketTypedArr = getResources().obtainTypedArray(R.array.good_emoji);
            final int rocketArrLength = rocketTypedArr.length();
            Integer[] rocketResId = new Integer[rocketArrLength];
            for (int i = 0; i < rocketArrLength; i++)
                rocketResId[i] = rocketTypedArr.getResourceId(i, 0);
            rocketTypedArr.recycle();

            Random r = new Random();
            int rand_int1 = r.nextInt(rocketArrLength);
            rand_res_id = rocketResId[rand_int1];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else if (playerSoce < mediumResId[levelSelected] * getResources().getInteger(R.integer.better) / 100)

        {
            TypedArray rocketTypedArr = getResources().obtainTypedArray(R.array.better_emoji);
            final int rocketArrLength = rocketTypedArr.length();
            Integer[] rocketResId = new Integer[rocketArrLength];
            for (int i = 0; i < rocketArrLength; i++)
                rocketResId[i] = rocketTypedArr.getResourceId(i, 0);
            rocketTypedArr.recycle();

            Random r = new Random();
            int rand_int1 = r.nextInt(rocketArrLength);
            rand_res_id = rocketResId[rand_int1];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else {
            TypedArray rocketTypedArr = getResources().obtainTypedArray(R.array.best_emoji);
            final int rocketArrLength = rocketTypedArr.length();
            Integer[] rocketResId = new Integer[rocketArrLength];
            for (int i = 0; i < rocketArrLength; i++)
                rocketResId[i] = rocketTypedArr.getResourceId(i, 0);
            rocketTypedArr.recycle();

            Random r = new Random();
            int rand_int1 = r.nextInt(rocketArrLength);
            rand_res_id = rocketResId[rand_int1];
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);

        }

        ((ImageView) gameOverDialog.findViewById(R.id.imgEmoji)).setImageResource(rand_res_id);

        // Home zeroes the score and closes this screen without starting another.
        gameOverDialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gameOverDialog.cancel();
                playerSoce = 0;

                QuickThinkingActivity1.this.finish();

            }
        });

        // Back closes this screen and opens GameTutorial with the same launch extras, so Category
        // and level carry over.
        gameOverDialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gameOverDialog.cancel();
                playerSoce = 0;
                QuickThinkingActivity1.this.finish();
                Intent intent=new Intent(QuickThinkingActivity1.this,GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });
        // Play again replaces this activity with a new instance started from the same extras,
        // which resets every field including the score.
        gameOverDialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gameOverDialog.cancel();
                playerSoce = 0;
                QuickThinkingActivity1.this.finish();
                Intent intent = new Intent(QuickThinkingActivity1.this, QuickThinkingActivity1.class);
                intent.putExtras(getIntent().getExtras());
                Log.e("level", level);
                startActivity(intent);
            }
        });
        // The dialog can be left only through its buttons.
        gameOverDialog.setCancelable(false);
        gameOverDialog.setCanceledOnTouchOutside(false);
        // Each tier branch created gameover_music, so it is non-null here.
        gameover_music.start();

        // The score screen receives the current score and the stored best, which by now includes
        // this game if it was higher.
        Intent intent = new Intent(this, GameScoreActivity.class);
        Log.e("Mental Activity 7", "Score " + playerSoce);
        intent.putExtra("currentscore", playerSoce);
        intent.putExtra("highscore", mSharePrefrence.getInt(bundle.getString("Category"), 0));
        startActivity(intent);
        IsDialogOpen = true;
    }

    /**
     * Pauses the timer and asks whether to leave. Yes saves a higher score, closes this screen,
     * opens GameTutorial with the same extras and logs an incompleted game event. Cancel resumes
     * the countdown from the kept time1 unless the game is already over.
     */
    @Override
    public void onBackPressed() {
        stopProgressBar();
        backPressDialog = new Dialog(this);
        backPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        backPressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        backPressDialog.setContentView(R.layout.custom_alert_dialog);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.quithink_font_style));
        fontChanger.replaceFonts((ViewGroup) backPressDialog.findViewById(android.R.id.content));

        backPressDialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mSharePrefrence.getInt(bundle.getString("Category"), 0) < playerSoce) {
                    editor.putInt(bundle.getString("Category"), playerSoce);
                    editor.commit();
                }
                backPressDialog.cancel();
                playerSoce = 0;

                finish();
                Intent intent=new Intent(QuickThinkingActivity1.this,GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
                // The event label comes from the CategorySelected extra.
                MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
            }
        });

        backPressDialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                backPressDialog.cancel();
                if (gameOverDialog == null) {
                    setProgressBar1();
                }

                // A nonzero position with no playback means the time-up sound was started and then
                // paused, so only then is it resumed.
                if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying()) {
                    timeup_music.start();
                }
            }
        });
        backPressDialog.setCancelable(false);
        backPressDialog.setCanceledOnTouchOutside(false);
        backPressDialog.show();
    }

    /**
     * Returns a uniform value from min to max inclusive; for example, (1, 3) gives nextInt(3) + 1,
     * that is 1, 2 or 3. min must be below max or it throws, so single-value ranges are rejected.
     */
    private static int getRandomNumberInRange(int min, int max) {

        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }

        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    /**
     * onStart and onStop only defer to the superclass; timer and ad handling live in onResume and
     * onPause.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
