/*
 * Runs a timed puzzle game. Each question draws a chain of side-by-side cells in a grid four cells
 * wide. The first few cells of the chain appear in one main grid and the rest in a second one.
 * Three shuffled option grids follow: one highlights the whole chain and the other two highlight
 * random cells of the same count. A correct tap adds 10 points and builds the next question
 * through setQuestion, while a wrong tap or the end of the shared 121-second countdown leads to
 * gameOver, which saves the category high score and opens the score screen. The timer, the dialog
 * flag and the time-up sound are shared by the lifecycle callbacks, focus changes and the back
 * prompt, which pause and resume them.
 */
package com.rendanix.games.mental.math.calculate.analysis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Keeps all game state in fields. setQuestion fills a question's lists and cleararray empties
 * them, while the score, the remaining time and the right-answer tag carry over between questions.
 */
public class Analysis2Activity extends Activity {

    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

    /**
     * Parallel color lists for the current level: the same index is read from both, so entry i of
     * the main list pairs with entry i of the block list.
     */
    String []colorsmain;
    String []colorsblock;
    /**
     * Scratch random value, reused for the color index and for every cell number drawn.
     */
    int randomnum;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    int nextadjacentpos;
    /**
     * Inclusive range of the cell numbers drawn; setQuestion sets max to the cell count of the
     * chosen level.
     */
    int min=1;
    int max=11;
    /**
     * Counts new cells in a row that failed to extend the chain; once it passes three, the chain
     * restarts.
     */
    int count=0;
    /**
     * Tag ("0", "1" or "2") of the option grid that holds the correct answer for the current
     * question.
     */
    String rightansgridtag="";


    /**
     * Possible chain lengths per level, one picked at random per question; for example, easy gives
     * 4 or 5 highlighted cells.
     */
    Integer[] easyhighlights = {4,5};
    Integer[] mediumhighlights = {6,7};
    Integer[] hardhighlights = {8,9,10};

    /**
     * Written only by isAdjacent and reset by setQuestion after each accepted cell; being static,
     * it is shared by every instance.
     */
    static Boolean adjacent=false;

    /**
     * p is the chosen index into a highlights array; limit is how many chain cells go to grid1,
     * with the rest going to grid2; no_of_rect is set equal to max in each level branch.
     */
    int p, no_of_squares_to_be_highlighted,limit,no_of_rect;

    Bundle b;

    /**
     * Category index parsed from the Category extra; it selects backgrounds and the medium lock
     * value used in gameOver.
     */
    int position;

    /**
     * Replaced in setQuestion by a randomly chosen level before the first question is built.
     */
    String level;

    Random random;

    GridAdapter adapter;
    DisplayMetrics displayMetrics;

    /**
     * Screen size in pixels, stored statically in onCreate.
     */
    public static int width;
    public static int height;

    /**
     * Colors picked per question from the same index of both color lists; static so they can be
     * read without an instance.
     */
    public static int selectedcolormain;
    public static int selectedcolorblock;

    /**
     * Cell labels 1..12 or 1..16, passed to every grid adapter.
     */
    Integer[] num;

    GridView grid1,grid2;
    GridView option1,option2,option3;

    String gamenumber="";

    /**
     * Containers for the three option grids; onClick maps tag "0", "1" and anything else to rel1,
     * rel2 and rel3 for the feedback color.
     */
    RelativeLayout rel1,rel2,rel3;
    /**
     * The option grid holding the correct answer, set in setQuestion and colored green after a
     * wrong tap.
     */
    View rightnasview;
    TextView easy,med,hard;

    /**
     * Height fractions handed to GridAdapter for the main and option grids, chosen by screen size
     * in init.
     */
    double maingridheight,optiongridheight;

    AdRequest adRequest;


    /**
     * Cells to highlight: tobecoloredrect for grid1, tobecoloredrect1 for grid2, option1 for the
     * correct option, option2 and option3 for the two distractors; randomarray holds the full
     * chain.
     */
    ArrayList<Integer> tobecoloredrect = new ArrayList<Integer>();
    ArrayList<Integer> tobecoloredrect1 = new ArrayList<Integer>();
    ArrayList<Integer> tobecoloredrectoption1 = new ArrayList<Integer>();
    ArrayList<Integer> tobecoloredrectoption2 = new ArrayList<Integer>();
    ArrayList<Integer> tobecoloredrectoption3 = new ArrayList<Integer>();
    ArrayList<Integer> randomarray = new ArrayList<Integer>();
    /**
     * The three option grids in shuffled order; index 0 always receives the correct answer.
     */
    ArrayList<GridView> gridViewArrayList = new ArrayList<>();



    CountDownTimer countDownTimer;
    Boolean timerRunning = false;
    /**
     * Remaining game time, kept across questions and pauses so that each new CountDownTimer
     * resumes from it.
     */
    long timeLeftInMillisceonds;
    /**
     * Set once gameOver has run; it stops the back prompt's Cancel from restarting the timer.
     */
    Boolean flag=false;

    int life=3;

    int score=0;

    Boolean isshowing=false;
    /**
     * Cleared after the first tap on an option, so later taps are ignored until setQuestion runs
     * again.
     */
    Boolean iscclickable=true;



    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * True while a dialog or the end-of-game flow is active, which keeps onResume and focus
     * changes from restarting the timer.
     */
    private boolean IsDialogOpen = false;
    /**
     * Set when the countdown finishes, so that the game-over dialog swaps its heading for the
     * time-up text.
     */
    private boolean timeUp =false;

    private final String pref = "MyPref";
    /**
     * Checked by onBackPressed before it builds its prompt; gameOver sets it to false.
     */
    private boolean doubleDialog=false;
    private MediaPlayer level_unlocked_music;
    /**
     * The time-up player is created per question and the game-over player per game over; onDestroy
     * releases both.
     */
    private MediaPlayer timeup_music,gameover_music;

    private static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
    private Bundle bundle;
    TextView scorecount,countdownText;
    /**
     * Reads the level and Category extras (Category must parse as an int), sizes the layout,
     * routes all three option grids to onClick, then builds the first question and loads ads. init
     * must come before setQuestion so the height fractions are set before any adapter is made.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis2);

        Log.e("Level", "****"+level);
        bundle=getIntent().getExtras();

        level= bundle.getString("level");

        position = Integer.parseInt(bundle.getString("Category"));

        View top_layout = findViewById(R.id.topLayout);
        top_layout.setBackgroundResource(CommonData.getTopBackground(position));

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        grid1 = (GridView) findViewById(R.id.grid1);
        grid2 = (GridView)findViewById(R.id.grid2);
        option1 = (GridView)findViewById(R.id.option1);
        option2 = (GridView)findViewById(R.id.option2);
        option3 = (GridView)findViewById(R.id.option3);

        rel1 = (RelativeLayout)findViewById(R.id.rel1);
        rel2 = (RelativeLayout)findViewById(R.id.rel2);
        rel3 = (RelativeLayout)findViewById(R.id.rel3);

        countdownText = (TextView) findViewById(R.id.txtTimer);
        scorecount = (TextView)findViewById(R.id.txtScore);

        scorecount.setText(String.valueOf(score));

        IsDialogOpen = false;
        init();
        // 121 seconds of play for the whole game; this is set before setQuestion because its
        // startTimer call reads it.
        timeLeftInMillisceonds = 121000;

        // These tags identify each option in onClick and in the check against rightansgridtag.
        option1.setTag("0");
        option2.setTag("1");
        option3.setTag("2");

        option1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The parent grid is passed rather than the tapped cell, because the answer
                // depends only on which option grid was touched.
                onClick(parent);
            }
        });

        option2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onClick(parent);
            }
        });

        option3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onClick(parent);
            }
        });


        // Builds the first question and starts the countdown; the onResume and focus calls that
        // follow see timerRunning and do not start a second timer.
        setQuestion();

        // for changing the font
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup)this.findViewById(android.R.id.content));

        isNetworkAvailable();

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Ad containers handed to the banner helper, whose pause, resume and destroy calls are
        // driven by the lifecycle methods below.
        LinearLayout adplaceholder =  (LinearLayout)findViewById(R.id.adsLayout);
        FrameLayout fl_adPlaceHolder =  (FrameLayout)findViewById(R.id.fl_adplaceholder);

        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adplaceholder,fl_adPlaceHolder);

    }
    // Sets the shared flag when pos is next to prevpos in a 4-column grid; the flag is never cleared here.
    public static boolean isAdjacent(int totalelements,int prevpos, int pos)

    {
        // Positions are 1-based in rows of four, so ±4 is the cell above or below and ±1 is the
        // cell to the left or right.
        if (   pos == prevpos + 4 || pos == prevpos - 4
                || pos == prevpos + 1 || pos == prevpos - 1)

        {
            // Moving left from the first column (1, 5, 9, 13) would wrap to the previous row, so
            // those cases are excluded; for example, prevpos 5 with pos 4 is not adjacent.
            if ( pos == prevpos - 1)
            {
                if (prevpos!= 1&& prevpos!= 5&& prevpos!= 9&& prevpos!= 13)
                    adjacent = true;

            } else if (pos == prevpos + 1)
            {
                // Likewise, moving right from the last column (4, 8, 12, 16) would wrap: prevpos 4
                // with pos 5 is rejected, while prevpos 6 with pos 7 is accepted.
                if (prevpos!= 4&& prevpos!= 8&& prevpos!= 12&& prevpos!= 16)
                    adjacent = true;
            } else
                adjacent = true;

        }

        // Returns the shared flag, so the caller must clear it after a true result, as setQuestion
        // does, or later calls would keep returning true.
        return adjacent;
    }
    /**
     * Pauses the countdown when the window loses focus, and resumes it when focus returns unless a
     * dialog is open.
     */
    public void onWindowFocusChanged(boolean focus) {
        super.onWindowFocusChanged(focus);

        if (!focus) {
            if(timerRunning)
                stopTimer();
        } else {
            if(!timerRunning && !IsDialogOpen)
                startTimer();
        }

    }
    /**
     * Builds one question: it picks a random level, renews the time-up sound, resumes the
     * countdown, draws an adjacent chain of cells and fills the two main grids and three option
     * grids from it. It also re-enables taps, which is how play continues after a correct answer.
     */
    public void setQuestion(){

        List<String> listOfStringID = new ArrayList<String>();
        listOfStringID.add("easy");
        listOfStringID.add("medium");
        listOfStringID.add("hard");

        // After the shuffle index 1 is taken, so each of the three levels is equally likely for
        // every question.
        Collections.shuffle(listOfStringID);


        level = listOfStringID.get(1);
        Log.e("mode is - ", "" + level);

        //music----------
        if(timeup_music != null)
            timeup_music.release();
        // A fresh player per question; the previous one is released first so only one holds
        // resources.
        timeup_music = MediaPlayer.create(this,R.raw.timeup5sec);
        timeup_music.setVolume(100, 100);

        // Resumes from timeLeftInMillisceonds, so all questions share the 121 seconds rather than
        // each getting its own.
        startTimer();
        iscclickable=true;
        isshowing=false;
        // Empties the lists and the option order before refilling them; without this the chain
        // loop would start from the previous question's cells.
        cleararray();

        random = new Random();
        if(level.equals("easy"))
        {
            // Easy: 4 or 5 cells of a 12-cell grid, with 2 going to grid1 and the rest to grid2.
            p = random.nextInt(easyhighlights.length);
            no_of_squares_to_be_highlighted = easyhighlights[p];
            no_of_rect=12;
            max=12;
            limit=2;
            num = new Integer[]{1,2,3,4,5,6,7,8,9,10,11,12};
            colorsmain = getApplicationContext().getResources().getStringArray(R.array.maincolorseasy);
            colorsblock = getApplicationContext().getResources().getStringArray(R.array.blockcolorseasy);
        }
        else if(level.equals("medium"))
        {
            // Medium: 6 or 7 cells of 12, with 3 going to grid1.
            p = random.nextInt(mediumhighlights.length);
            no_of_squares_to_be_highlighted = mediumhighlights[p];
            no_of_rect=12;
            max=12;
            limit=3;
            num = new Integer[]{1,2,3,4,5,6,7,8,9,10,11,12};
            colorsmain = getApplicationContext().getResources().getStringArray(R.array.maincolorsmedium);
            colorsblock = getApplicationContext().getResources().getStringArray(R.array.blockcolorsmedium);
        }
        else if(level.equals("hard"))
        {
            // Hard: 8, 9 or 10 cells of 16, with 4 going to grid1.
            p = random.nextInt(hardhighlights.length);
            no_of_squares_to_be_highlighted = hardhighlights[p];
            no_of_rect=16;
            max=16;
            limit=4;
            num = new Integer[]{1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16};
            colorsmain = getApplicationContext().getResources().getStringArray(R.array.maincolorshard);
            colorsblock = getApplicationContext().getResources().getStringArray(R.array.blockcolorshard);
        }

        List<Integer> listColors = new ArrayList<Integer>();
        // Each color string must be in a form Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        for (int i = 0; i < colorsmain.length; i++) listColors.add(Color.parseColor(colorsmain[i]));

        List<Integer> listColors2 = new ArrayList<Integer>();
        for (int j = 0; j < colorsblock.length; j++) listColors2.add(Color.parseColor(colorsblock[j]));

        // nextInt(size - 1) yields 0 to size-2, and the same index is read from both lists; with 5
        // colors, for example, the index runs from 0 to 3, so the block list needs at least that
        // many entries.
        randomnum = random.nextInt(listColors.size() - 1);
        selectedcolormain = listColors.get(randomnum);
        selectedcolorblock = listColors2.get(randomnum);


        // build a chain of adjacent cells, restarting when no neighbour is found in a few tries
        do{
            // Draws a cell number from min to max inclusive, for example 1..12 on easy.
            randomnum = random.nextInt((max - min) + 1) + min;

            // A cell already in the chain is skipped without counting as a failed try, so the
            // chain never repeats a cell.
            if(!randomarray.contains(randomnum)) {
                // The first cell may start the chain anywhere.
                if (randomarray.size() == 0) {
                    randomarray.add(randomnum);
                    Log.e("first", "........" + randomnum);
                }
                else {
                    count++;
                    // Once more than three new cells have failed to touch the chain's last cell,
                    // the whole chain is dropped; this gets out of dead ends where the last cell
                    // has no free neighbour and the loop could never finish.
                    if (count > 3) {
                        randomarray.clear();
                        count = 0;
                    }
                    else if(isAdjacent(4, randomarray.get(randomarray.size()-1), randomnum)){
                        Log.e("Ramdomposition", "....Adjacentpos....." + randomarray.get(randomarray.size()-1)+ "........" + randomnum);
                        // Each accepted cell touches the previous one, so randomarray is a
                        // connected path; clearing adjacent right after keeps the next check from
                        // reusing this true result.
                        randomarray.add(randomnum);
                        adjacent=false;
                        count=0;
                    }

                }



            }


        } while(randomarray.size() != no_of_squares_to_be_highlighted);


        // Splits the path: its first limit cells light up in grid1, for example 2 of 5 on easy.
        for(int i=0; i<limit; i++)
        {
            tobecoloredrect.add(randomarray.get(i));

        }

        // The remaining cells, for example the last 3 of 5, light up in grid2, so the two grids
        // together cover the whole path.
        for(int i=limit; i<randomarray.size(); i++) {
            tobecoloredrect1.add(randomarray.get(i));

        }

        // Each adapter receives the cell labels, the cells to highlight and a height fraction; a
        // separate adapter per grid keeps their highlights apart.
        adapter = new GridAdapter(Analysis2Activity.this, num, tobecoloredrect,maingridheight);

        grid1.setAdapter(adapter);

        adapter = new GridAdapter(Analysis2Activity.this, num, tobecoloredrect1,maingridheight);

        grid2.setAdapter(adapter);

        gridViewArrayList.add(option1);
        gridViewArrayList.add(option2);
        gridViewArrayList.add(option3);

        // Shuffling puts the correct answer behind a random option before index 0 is filled.
        Collections.shuffle(gridViewArrayList);

        // The correct option highlights every chain cell, which is the union of the grid1 and
        // grid2 cells.
        tobecoloredrectoption1.addAll(randomarray);

        adapter = new GridAdapter(Analysis2Activity.this, num, tobecoloredrectoption1,optiongridheight);
        gridViewArrayList.get(0).setAdapter(adapter);

        // Records which option is correct by its tag, for the comparison in onClick.
        rightansgridtag=gridViewArrayList.get(0).getTag().toString();
        rightnasview = gridViewArrayList.get(0);

        Log.e("******RightAnsGridTag", "***" + rightansgridtag);

        // First distractor: distinct random cells of the same count, not necessarily adjacent.
        do{
            randomnum = random.nextInt((max - min) + 1) + min;

            if(!tobecoloredrectoption2.contains(randomnum))
                tobecoloredrectoption2.add(randomnum);

        } while(tobecoloredrectoption2.size() != no_of_squares_to_be_highlighted);

        adapter = new GridAdapter(Analysis2Activity.this, num, tobecoloredrectoption2,optiongridheight);
        gridViewArrayList.get(1).setAdapter(adapter);

        // Second distractor, drawn the same way and independently of the first.
        do{
            randomnum = random.nextInt((max - min) + 1) + min;

            if(!tobecoloredrectoption3.contains(randomnum))
                tobecoloredrectoption3.add(randomnum);

        } while(tobecoloredrectoption3.size() != no_of_squares_to_be_highlighted);

        adapter = new GridAdapter(Analysis2Activity.this, num, tobecoloredrectoption3, optiongridheight);
        gridViewArrayList.get(2).setAdapter(adapter);

    }
    /**
     * Empties every per-question list and the option order; the score, the remaining time,
     * rightansgridtag and rightnasview are left as they are.
     */
    public void cleararray(){

        randomarray.clear();
        tobecoloredrect.clear();
        tobecoloredrect1.clear();
        tobecoloredrectoption1.clear();
        tobecoloredrectoption2.clear();
        tobecoloredrectoption3.clear();
        gridViewArrayList.clear();

    }

    /**
     * Handles a tap on an option grid, identified by its tag. A matching tag pauses the timer,
     * adds 10 points, flashes the container green and builds the next question after 500 ms. Any
     * other tag flashes red next to the correct grid in green and ends the game after 500 ms.
     */
    public void onClick(View v)
    {

        if(iscclickable) {
            View rect = null;
            String answertag = (String) v.getTag();
            // Tag "0" maps to rel1, "1" to rel2, and anything else to rel3.
            if (answertag.equals("0")) {
                rect = rel1;
            } else if (answertag.equals("1")) {
                rect = rel2;
            } else {
                rect = rel3;
            }

            // The lists are cleared at once; the answer is still known through rightansgridtag and
            // rightnasview.
            cleararray();
            Log.e("******GetTag", "***" + rect.getTag());
            if (answertag.equals(rightansgridtag)) {
                // Stopping here keeps the half-second pause and the rebuild from using up game
                // time; setQuestion restarts the timer.
                stopTimer();

                rect.setBackgroundColor(getResources().getColor(R.color.green));
                score = score + 10;
                scorecount.setText(String.valueOf(score));
                final View finalRect = rect;

                // The Handler is created on the UI thread, so the delayed reset runs there as
                // well.
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        finalRect.setBackgroundColor(getResources().getColor(R.color.black));

                        setQuestion();

                    }
                }, 500);
            } else {

                rect.setBackgroundColor(getResources().getColor(R.color.red));
                // Reveals the correct option by coloring its grid directly.
                rightnasview.setBackgroundColor(getResources().getColor(R.color.green));

                final View finalRect1 = rect;

                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        finalRect1.setBackgroundColor(getResources().getColor(R.color.black));
                        rightnasview.setBackgroundColor(getResources().getColor(R.color.black));
                        gameOver();
                    }
                }, 500);

            }
            // Set after either branch, so a second tap during the 500 ms delay is ignored.
            iscclickable=false;


        }
    }

    /**
     * Restarts the countdown unless it is running or a dialog is open. It resumes the time-up
     * sound only when it was paused partway through, meaning a nonzero position and not playing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        if(!timerRunning && !IsDialogOpen) {
            startTimer();
        }

        if(timeup_music.getCurrentPosition()!=0 && !timeup_music.isPlaying() && !IsDialogOpen){
            timeup_music.start();
        }
    }

    /**
     * Releases both sound players; gameover_music exists only after gameOver has run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        if(timeup_music != null)
            timeup_music.release();
        if(gameover_music != null)
            gameover_music.release();
    }

    /**
     * Stops the countdown so no time passes while the activity is hidden, and pauses the time-up
     * sound to match.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        if(timerRunning)
            stopTimer();

        if(timeup_music.isPlaying()){
            timeup_music.pause();
        }
    }
    /**
     * Creates a new CountDownTimer from the remaining time with 500 ms ticks. Each tick saves the
     * remaining time, so that after stopTimer a later startTimer continues where it left off.
     */
    private void startTimer()
    {


        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long l) {
                timeLeftInMillisceonds = l;
                updateTimer();
                // The text reads "0:05" while 5000 to 5999 ms remain, so the sound is started once
                // play reaches that second.
                if(countdownText.getText().toString().equals("0:05"))
                {
                    timeup_music.start();
                }
            }

            @Override
            public void onFinish() {
                // Marks a timeout so that gameOver shows the time-up heading.
                timeUp = true;
                countdownText.setText("0:00");
                gameOver();
            }
        }.start();

        timerRunning=true;

    }
    /**
     * Cancels the current timer; this relies on startTimer having run at least once, which
     * setQuestion in onCreate ensures.
     */
    public void stopTimer()
    {
        countDownTimer.cancel();
        timerRunning = false;

    }
    private void updateTimer()
    {

        // Integer division: for example, 121000 ms gives 2 minutes with 1000 ms left over, which
        // is 1 second.
        int minute = (int)timeLeftInMillisceonds/60000;
        int seconds = (int)timeLeftInMillisceonds%60000/1000;

        String timeLeftText="";
        timeLeftText = ""+ minute;
        timeLeftText +=":";
        // Pads single-digit seconds, so 65000 ms shows "1:05" rather than "1:5".
        if(seconds<10)
            timeLeftText += "0";
        timeLeftText += seconds;

        countdownText.setText("" + timeLeftText);
    }
    /**
     * Opens the private MyPref store used for high scores and the ad consent flag. It then sizes
     * the text, the back button and the ad area by screen-size class; on other screens only the
     * grid height fractions are set.
     */
    private void init() {
        sharedPreferences = getSharedPreferences(pref, 0); // 0 - for private mode
        editor = sharedPreferences.edit();

        if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            // Extra-large screens give the grids height fractions of 0.08 (main) and 0.06
            // (options).
            maingridheight = 0.08;
            optiongridheight = 0.06;

            ((TextView) findViewById(R.id.txtTimer)).setTextSize((float) 42);
            ((TextView) findViewById(R.id.lblLives)).setTextSize((float) 26);
            ((TextView) findViewById(R.id.txtLives)).setTextSize((float) 36);
            ((TextView) findViewById(R.id.lblScore)).setTextSize((float) 25);
            ((TextView) findViewById(R.id.txtScore)).setTextSize((float) 42);

            // The back button becomes 55 dp square, converted to pixels for the current density.
            findViewById(R.id.imgBack).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            findViewById(R.id.imgBack).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            params.setMargins(0,0,0,60);

            // Ad area 160 dp tall, pinned to the bottom of its RelativeLayout parent.
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(params2);

        }else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

            maingridheight = 0.07;
            optiongridheight = 0.05;

            ((TextView) findViewById(R.id.txtTimer)).setTextSize((float) 38);
            ((TextView) findViewById(R.id.lblLives)).setTextSize((float) 21);
            ((TextView) findViewById(R.id.txtLives)).setTextSize((float) 30);
            ((TextView) findViewById(R.id.lblScore)).setTextSize((float) 22);
            ((TextView) findViewById(R.id.txtScore)).setTextSize((float) 38);

            findViewById(R.id.imgBack).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            findViewById(R.id.imgBack).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            params.setMargins(0,0,0,45);

            // Large screens get a 115 dp ad area.
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics()));
            params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(params2);
        }else{

            // All other screen sizes keep the layout's own text sizes and ad area.
            maingridheight = 0.06;
            optiongridheight = 0.04;

        }

        // The on-screen back icon behaves like the system back button, including the quit prompt.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * Ends the game: it stops the timer, saves a new high score for the category and builds a
     * non-cancelable result dialog whose emoji and sound depend on the score. It then starts that
     * sound and, unless the activity is finishing, opens GameScoreActivity with the current and
     * high scores.
     */
    private void gameOver()
    {
        doubleDialog=false;
        // flag tells the back prompt's Cancel not to resume play.
        flag=true;
        stopTimer();

        // Reads integer lock values: the easy ones are only logged, while mediumlockIds[position]
        // sets the emoji thresholds below.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.easylocks);
        final int length = typedArray.length();
        Integer[] easylockIds = new Integer[length];
        for (int i = 0; i < length; ++i) {
            easylockIds[i] = typedArray.getInteger(i, 0);
        }
        typedArray.recycle();

        //for debugging, log all set id's
        for (int i=0; i<length; i++)
            Log.v("%%%%", "EasyLock id " + i + " is " + easylockIds[i]);

        typedArray = getResources().obtainTypedArray(R.array.mediumlocks);
        final int length2 = typedArray.length();
        Integer[] mediumlockIds = new Integer[length2];
        for (int i = 0; i < length2; ++i) {
            mediumlockIds[i] = typedArray.getInteger(i, 0);
        }
        typedArray.recycle();

        //for debugging, log all set id's
        for (int i=0; i<length2; i++)
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumlockIds[i]);


        // High scores are keyed by the Category extra string; commit writes synchronously, so the
        // next read already sees the new value.
        int high_score = sharedPreferences.getInt(bundle.getString("Category"),0);
        if( high_score < score) {
            editor.putInt(bundle.getString("Category"), score);
            editor.commit();
        }


        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Any language code containing "en" uses the first layout; all others use the alternate
        // one.
        String lang = Locale.getDefault().getLanguage().toString();
        Log.e("Lang",lang);
        if(lang.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        }
        else{
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        TextView txtScore = (TextView) dialog.findViewById(R.id.txtScore);
        txtScore.setText("Your Score: "+score);

        TextView txtHighScore = (TextView) dialog.findViewById(R.id.txtHighScore);
        // Read after the save above, so it already includes this game's score if it was a new
        // best.
        txtHighScore.setText("Your High Score: "+sharedPreferences.getInt(bundle.getString("Category"),0));

        Log.e("txtScore text", txtScore.getText().toString());

        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        // changing font to all the views of dialog.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup)dialog.findViewById(android.R.id.content));

        // Only a timeout replaces the heading; a wrong answer keeps the layout's default text.
        if (timeUp){
            TextView lblGameOver = (TextView) dialog.findViewById(R.id.lblGameOver);
            lblGameOver.setText(getResources().getString(R.string.time_up));
        }


        ImageView imgEmoji = (ImageView)dialog.findViewById(R.id.imgEmoji);
        // Thresholds use integer math, multiplying before dividing. For example, a medium lock of
        // 200 and a poor value of 30 give 200*30/100 = 60, so a score of 50 falls in the poor
        // tier. Tiers are tested in order and the first bound above the score wins; otherwise the
        // best tier applies.
        Integer emid;
        // emoji and sound depend on the score relative to the category's medium lock value
        if( score < (mediumlockIds[position])* getResources().getInteger(R.integer.poor)/100)
        {
            // using for converting array of ids to id in Integer type
            TypedArray typedArray2 = getResources().obtainTypedArray(R.array.poor_emoji);
            final int length3 = typedArray2.length();
            Integer[] emoji = new Integer[length3];
            for (int i = 0; i < length3; ++i) {
                emoji[i] = typedArray2.getResourceId(i, 0);
            }
            typedArray2.recycle();

            // Picks one emoji at random from the tier's array, which must not be empty or nextInt
            // throws.
            int randomPosition = new Random().nextInt(length3);
            emid = emoji[randomPosition];

            gameover_music = MediaPlayer.create(this,R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        }
        else if( score < (mediumlockIds[position])* getResources().getInteger(R.integer.good)/100 )
        {
            TypedArray typedArray2 = getResources().obtainTypedArray(R.array.good_emoji);
            final int length3 = typedArray2.length();
            Integer[] emoji = new Integer[length3];
            for (int i = 0; i < length3; ++i)
                emoji[i] = typedArray2.getResourceId(i, 0);
            typedArray2.recycle();

            int randomPosition = new Random().nextInt(length3);
            emid = emoji[randomPosition];

            // The good and better tiers share the medium game-over sound.
            gameover_music = MediaPlayer.create(this,R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        }
        else if( score < (mediumlockIds[position])* getResources().getInteger(R.integer.better)/100)
        {
            TypedArray typedArray2 = getResources().obtainTypedArray(R.array.better_emoji);
            final int length3 = typedArray2.length();
            Integer[] emoji = new Integer[length3];
            for (int i = 0; i < length3; ++i)
                emoji[i] = typedArray2.getResourceId(i, 0);
            typedArray2.recycle();

            int randomPosition = new Random().nextInt(length3);
            emid = emoji[randomPosition];

            gameover_music = MediaPlayer.create(this,R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        }
        else
        {
            TypedArray typedArray2 = getResources().obtainTypedArray(R.array.best_emoji);
            final int length3 = typedArray2.length();
            Integer[] emoji = new Integer[length3];
            for (int i = 0; i < length3; ++i)
                emoji[i] = typedArray2.getResourceId(i, 0);
            typedArray2.recycle();

            int randomPosition = new Random().nextInt(length3);
            emid = emoji[randomPosition];

            gameover_music = MediaPlayer.create(this,R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }

        imgEmoji.setImageResource(emid);

        // Home closes this screen; Back reopens the tutorial and Play Again restarts this
        // activity, both passing the original extras along.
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
                Intent intent = new Intent(Analysis2Activity.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });


        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(Analysis2Activity.this, Analysis2Activity.class);
                intent.putExtras(getIntent().getExtras());
                Log.e("level",level);
                startActivity(intent);
            }
        });

        // Neither the back key nor a touch outside can close the dialog; only its buttons do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        gameover_music.start();

        // Skipped while the activity is finishing, so no score screen opens from an activity that
        // is closing.
        if(!isFinishing()) {

            stopTimer();
            countdownText.setText("0:00");

            Intent intent = new Intent(Analysis2Activity.this, GameScoreActivity.class);

            intent.putExtra("currentscore",score);
            intent.putExtra("highscore",sharedPreferences.getInt(bundle.getString("Category"), 0));
            startActivity(intent);
        }
        // Set last, so that returning from the score screen does not restart the countdown in
        // onResume or on a focus change.
        IsDialogOpen=true;
    }
    /**
     * Returns true only when an active network exists and reports itself connected; a null network
     * means false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Pauses the game and asks whether to quit, saving the high score first so it is kept if the
     * player quits. Yes opens the tutorial and logs an incomplete game; Cancel resumes the
     * countdown unless gameOver has already run.
     */
    @Override
    public void onBackPressed() {
        cleararray();

        if(!doubleDialog) {
            stopTimer();
            int high_score = sharedPreferences.getInt(bundle.getString("Category"),0);
            if( high_score < score) {
                editor.putInt(bundle.getString("Category"), score);
                editor.commit();
            }
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);

            dialog.findViewById(R.id.btnYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(CommonData.getBackground(position));

            // changing font of all the views .
            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup)dialog.findViewById(android.R.id.content));

            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.cancel();
                    finish();
                    Intent intent = new Intent(Analysis2Activity.this, GameTutorial.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    // Records an incomplete-game event, passing the CategorySelected extra.
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });

            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    // After game over, Cancel only closes the prompt.
                    if(flag) return;
                    // Continues from the remaining time and clears the dialog flag, so later
                    // lifecycle calls may restart the timer again.
                    startTimer();
                    IsDialogOpen=false;
                    // Resumes the time-up sound only if it was interrupted partway through.
                    if(timeup_music.getCurrentPosition()!=0 && !timeup_music.isPlaying()){
                        timeup_music.start();
                    }
                }
            });

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The dialog is shown only on an activity that is not finishing, but the flag below is
            // set either way.
            if(!isFinishing())
                dialog.show();
            IsDialogOpen=true;

            // Pauses the time-up sound while the prompt is up; Cancel resumes it.
            if(timeup_music.isPlaying()){
                timeup_music.pause();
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
     * Builds the shared AdRequest from the stored consent flag. Without googleads_consent_np it
     * makes a standard request; with it, the request carries npa=1, AdMob's extra for
     * non-personalized ads. When method is 1 it then calls Req_AdmobNative.
     */
    void Req_Admob(int method) {

        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        if (method == 1)
            Req_AdmobNative();

    }
    void Req_AdmobNative() {
    }
}
