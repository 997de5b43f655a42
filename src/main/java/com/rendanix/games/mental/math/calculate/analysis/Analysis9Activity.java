/*
 * Runs a timed puzzle in which randomly filled tic-tac-toe boards are shown and the player taps
 * the X or O button to name the winner. setQuestion picks a level at random and fills the shared
 * tictac_XO list through XFirst or OFirst. It uses check, drawcheck and winCondition so that
 * exactly one board has a single winning line and any others have none, and each board goes to a
 * GridAdapter. onClick compares the tapped button's tag with winner, adding 10 points and starting
 * the next round or ending the game. A CountDownTimer, stopped and rebuilt through the lifecycle
 * and focus callbacks, also ends the game through gameOver, which stores the best score per
 * category and opens GameScoreActivity.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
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
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

public class Analysis9Activity extends Activity {
    DisplayMetrics displayMetrics;
    int height,width;
    /**
     * Cell indices from 0 to 8 holding X and O marks from the most recent fill; winCondition reads
     * only these lists, not the displayed ones.
     */
    ArrayList<Integer> X_pos,O_pos;
    /**
     * Decides which mark the next placement gets inside XFirst and OFirst. It flips after every
     * placement and is never reset, so a nine-cell fill flips it an odd number of times and the
     * next fill opens with the other mark.
     */
    int turn=0;
    int no;
    Random random;
    /**
     * Cells already filled in the current fill, in the order they were drawn; the fill loops stop
     * once it holds all nine.
     */
    ArrayList<Integer> tictac_pos;
    /**
     * Nine entries in row-major order, each " ", "X" or "O". XFirst and OFirst replace entries by
     * index, so the list must already hold nine items before they run.
     */
    ArrayList<String> tictac_XO;
    /**
     * count is the number of lines found by the last winCondition call; counter is the copy that
     * check and drawcheck loop on.
     */
    int count=0;
    int counter=0;
    GridView gridView;
    /**
     * Either 0 or 1, chosen once per round; every refill in that round takes the same branch.
     */
    int whoplaysfirst ;
    /**
     * Mark of the last complete line winCondition found. Any call that finds a line overwrites it,
     * so rounds save it in finalwinner before building drawn boards.
     */
    String winner ="";
    String finalwinner ="";
    /**
     * Snapshot of the winning board. tictac_XO is cleared and refilled for the other boards while
     * this board's adapter still reads its own list.
     */
    ArrayList<String> tictac_XO_2;
    GridAdapter adapter;
    GridView gridView2,gridView3;
    TextView whowins,ortxt;
    Button x,o;
    ArrayList<String> tictac_XO_3;
    Boolean isshowing =false;
    /**
     * Allows one answer per round; onClick clears it and setQuestion sets it again.
     */
    Boolean isclickable = true;
    int score =0;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    TextView countdownText,scorecount;
    /**
     * Set by gameOver; after that, Cancel on the quit prompt does not restart the timer.
     */
    Boolean flag = false;
    CountDownTimer countDownTimer;
    //15000 = 15sec
    long timeLeftInMillisceonds = 61000;
    /**
     * Difficulty of the current round. onCreate reads it from the extras, setQuestion replaces it
     * with a random pick each round, and GridAdapter reads it to size cells.
     */
    String level;
    Boolean timerRunning = false;
    /**
     * IsDialogOpen stops onResume and focus regain from restarting the timer while a dialog is up
     * or after game over; timeUp switches the game-over title.
     */
    private boolean IsDialogOpen=false, timeUp=false;
    public static int selectedcolorblock, selectedcolormain;
    private Bundle bundle;
    /**
     * Preferences file that init switches to, so high scores are stored here rather than in the
     * file opened first in onCreate.
     */
    private final String pref = "MyPref";
    private MediaPlayer gameover_music, timeup_music, level_unlocked_music;
    private static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    private boolean doubleDialog = false;
    /**
     * Category index parsed from the extras; it selects backgrounds and the mediumlocks entry used
     * for the score tiers.
     */
    int position;

    AdRequest adRequest;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    /**
     * Reads the extras, measures the screen, binds views, sizes controls through init, builds the
     * first round and loads ads. The "Category" extra must be an integer string, because parseInt
     * throws on anything else.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis9);
        //Retrieve the value
        bundle = getIntent().getExtras();
        level = bundle.getString("level");

        position = Integer.parseInt(bundle.getString("Category"));

        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));

        random = new Random();

        //Displaymetrics
        displayMetrics = new DisplayMetrics();
        // Full display size in pixels. The width drives every grid and cell size, which keeps the
        // boards square.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels ;
        width = displayMetrics.widthPixels;

        //ArrayList
        tictac_pos = new ArrayList<>();
        tictac_XO = new ArrayList<>();
        tictac_XO_2 = new ArrayList<>();
        tictac_XO_3 = new ArrayList<>();
        X_pos = new ArrayList<>();
        O_pos = new ArrayList<>();

        //GridView
        gridView = (GridView)findViewById(R.id.grid);
        gridView2 = (GridView)findViewById(R.id.grid2);
        gridView3 = (GridView)findViewById(R.id.grid3);
        whowins = (TextView) findViewById(R.id.whowins);
        ortxt = (TextView) findViewById(R.id.or);
        x = (Button)findViewById(R.id.x);
        o = (Button)findViewById(R.id.o);
        // These preferences are replaced a few lines below when init reopens them under "MyPref".
        sharedPreferences = getSharedPreferences("Highscore",0);
        editor = sharedPreferences.edit();
        countdownText = (TextView)findViewById(R.id.txtTimer);
        scorecount = (TextView)findViewById(R.id.txtScore);
        scorecount.setText(String.valueOf(score));

      IsDialogOpen=false;
        //15000 = 15sec
        timeLeftInMillisceonds = 121000;

        // init runs before the first round, so preferences, button heights and text sizes are in
        // place when the boards are drawn.
        init();
        random = new Random();
        setQuestion();
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(),getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup)this.findViewById(android.R.id.content));

        isNetworkAvailable();

        // Starts the Mobile Ads SDK before the banner and native ads are requested below; the
        // completion callback does nothing.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);

        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(Analysis9Activity.this, adsLayout, fl_adplaceholder);

    }
    /**
     * Builds a new round: chooses a level, resets the answer buttons and the click lock, and fills
     * one, two or three boards, exactly one of which has a single winning line. Called from
     * onCreate and 500 ms after each correct answer.
     */
    public void setQuestion() {

        ArrayList<String> level=  new ArrayList<>();
        level.add("easy");
        level.add("medium");
        level.add("hard");
        // Shuffling and then taking index 1 makes each of the three levels equally likely every
        // round.
        Collections.shuffle(level);
        this.level = level.get(1);
        Log.e("mode is - ","" + this.level);

        // Releases the previous round's player before creating a new one, so only one time-up clip
        // is held at a time.
        if (timeup_music != null) {
            timeup_music.release();
        }
        timeup_music = MediaPlayer.create(this, R.raw.timeup5sec);
        timeup_music.setVolume(100,100);

        // Clears the correct or wrong colour the previous answer left on both buttons.
        x.setBackgroundResource(getResources().getIdentifier("analysis_roundedbtnxo","drawable",getPackageName()));
        o.setBackgroundResource(getResources().getIdentifier("analysis_roundedbtnxo","drawable",getPackageName()));

        isclickable =true;
        isshowing = false;

        gridViewArrayList.clear();
        //winner
        winner ="";

        // A value of 0 runs XFirst and 1 runs OFirst for every fill in this round.
        whoplaysfirst = random.nextInt(2);

        // Gives tictac_XO its nine placeholder entries, which the index-based replacement in
        // XFirst and OFirst needs.
        tictac_XO.clear();
        for (int i=0;i<9;i++)
        {
            tictac_XO.add(" ");
        }


        // The easy branch checks this first fill; medium and hard also start from it.
        switch (whoplaysfirst)
        {
            case 0 :
                XFirst();
                break;
            case 1 :
                OFirst();
                break;
        }

        for (int i=0;i<tictac_pos.size();i++)
        {
            Log.e("position","....."+ tictac_pos.get(i));
        }


        // Consuming ACTION_MOVE keeps the grid from scrolling when the player drags over it; other
        // events still pass through.
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                return (motionEvent.getAction() == MotionEvent.ACTION_MOVE);


            }
        });

        gridView2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                return (motionEvent.getAction() == MotionEvent.ACTION_MOVE);

            }
        });

        gridView3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                return (motionEvent.getAction() == MotionEvent.ACTION_MOVE);

            }
        });



        // Easy shows one board, refilled until it has exactly one line, so winner names the
        // answer.
        if (this.level.equals("easy"))
        {
            gridView.setVisibility(View.VISIBLE);
            gridView2.setVisibility(View.GONE);
            gridView3.setVisibility(View.GONE);




            check();

            // Extra-large screens get 45% of the width and others 60%. With a width of 1080 the
            // normal case gives 648 px, which matches three rows of 216 px from GridAdapter.
            if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

                gridView.getLayoutParams().width = (int)(width*0.45);
                gridView.getLayoutParams().height = (int)(width *0.45);
            } else {

                gridView.getLayoutParams().width = (int)(width*0.6);
                gridView.getLayoutParams().height = (int)(width *0.6);

            }

            // The adapter reads tictac_XO directly; no copy is needed because no other board is
            // built at this level.
            adapter = new GridAdapter(this,tictac_XO);
            gridView.setAdapter(adapter);
        }
        else if (this.level.equals("medium"))
        {
            // Medium shows two boards. After the shuffle, entry 0 gets the board with one line and
            // entry 1 a board with none, so the winning board lands in a random grid.
            gridView3.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            gridView2.setVisibility(View.VISIBLE);
            gridViewArrayList.clear();
            gridViewArrayList.add(gridView);
            gridViewArrayList.add(gridView2);
            Collections.shuffle(gridViewArrayList);

            check();
            // Copies the winning board, because tictac_XO is cleared and reused for the drawn
            // board while this adapter still reads its list.
            tictac_XO_2.clear();
            for (int i=0;i<tictac_XO.size();i++)
            {
                tictac_XO_2.add(tictac_XO.get(i));
            }

            // Saves the answer before drawcheck, whose winCondition calls overwrite winner
            // whenever a rejected board had a line.
            finalwinner = winner;
            Log.e("winner1","-------"+ winner);
            adapter = new GridAdapter(this,tictac_XO_2);
            gridViewArrayList.get(0).setAdapter(adapter);

            tictac_XO.clear();
            for (int i=0;i<9;i++)
            {
                tictac_XO.add(" ");
            }


            switch (whoplaysfirst)
            {
                case 0 :
                    XFirst();
                    break;
                case 1 :
                    OFirst();
                    break;
            }

            // Refills until no line is complete, so the second board cannot also show a winner.
            drawcheck();

            // Puts back the answer from the one-line board after drawcheck's attempts may have
            // changed it.
            winner = finalwinner;
            Log.e("winner2","-------"+ winner);


            adapter = new GridAdapter(this,tictac_XO);
            gridViewArrayList.get(1).setAdapter(adapter);

            // Both grids take 45% of the width, and three rows of width*0.15 from GridAdapter fill
            // that exactly.
            gridView.getLayoutParams().width = (int)(width*0.45);
            gridView2.getLayoutParams().width = (int)(width*0.45);

            gridView.getLayoutParams().height = (int)(width *0.45);
            gridView2.getLayoutParams().height = (int)(width *0.45);
        }
        else if (this.level.equals("hard"))
        {


            // Hard shows three boards at 40% of the width each, one with a single line and two
            // with none; the shuffled list decides which grid holds the winner.
            gridView.setVisibility(View.VISIBLE);
            gridView2.setVisibility(View.VISIBLE);
            gridView3.setVisibility(View.VISIBLE);


            gridView.getLayoutParams().width = (int)(width*0.4);
            gridView2.getLayoutParams().width = (int)(width*0.4);
            gridView3.getLayoutParams().width = (int)(width*0.4);

            gridView.getLayoutParams().height = (int)(width *0.4);
            gridView2.getLayoutParams().height = (int)(width *0.4);
            gridView3.getLayoutParams().height = (int)(width *0.4);

            gridViewArrayList.clear();
            gridViewArrayList.add(gridView);
            gridViewArrayList.add(gridView2);
            gridViewArrayList.add(gridView3);
            Collections.shuffle(gridViewArrayList);

            check();


            tictac_XO_2.clear();
            for (int i=0;i<tictac_XO.size();i++)
            {
                tictac_XO_2.add(tictac_XO.get(i));
            }


            finalwinner = winner;
            Log.e("winner1","-------"+ winner);
            adapter = new GridAdapter(this,tictac_XO_2);
            gridViewArrayList.get(0).setAdapter(adapter);

            tictac_XO.clear();
            for (int i=0;i<9;i++)
            {
                tictac_XO.add(" ");
            }


            switch (whoplaysfirst)
            {
                case 0 :
                    XFirst();
                    break;
                case 1 :
                    OFirst();
                    break;
            }

            drawcheck();
            // The second drawn board gets its own copy because tictac_XO is reused once more for
            // the third.
            tictac_XO_3.clear();
            for (int i=0;i<tictac_XO.size();i++)
            {
                tictac_XO_3.add(tictac_XO.get(i));
            }

            winner = finalwinner;
            Log.e("winner2","-------"+ winner);
            adapter = new GridAdapter(this,tictac_XO_3);
            gridViewArrayList.get(1).setAdapter(adapter);


            tictac_XO.clear();
            for (int i=0;i<9;i++)
            {
                tictac_XO.add(" ");
            }


            switch (whoplaysfirst)
            {
                case 0 :
                    XFirst();
                    break;
                case 1 :
                    OFirst();
                    break;
            }

            drawcheck();

            winner = finalwinner;
            Log.e("winner2","-------"+ winner);
            // The third board keeps tictac_XO itself, which stays unchanged until the next round
            // rebuilds it.
            adapter = new GridAdapter(this,tictac_XO);
            gridViewArrayList.get(2).setAdapter(adapter);
        }



    }
    // Refills the board until exactly one winning line exists
    public void check()
    {
      // A board is accepted only with exactly one line. X holding 0,1,2 and 0,3,6 counts 2, and a
      // board where both marks complete a line also counts 2, so both are redrawn and the answer
      // stays unambiguous.
      counter =  winCondition();
        if (counter !=1)
        {
            do
            {
                switch (whoplaysfirst)
                {
                    case 0 :
                        XFirst();
                        break;
                    case 1 :
                        OFirst();
                        break;
                }

             // Each refill reuses the same branch, but turn is not reset, so which mark gets five
             // cells alternates between attempts.
             counter =   winCondition();
                Log.e("pppppppqqqqqq","-------" + counter);
            }while (counter !=1);
        }
    }

    // Refills the board until no winning line exists
    public void drawcheck()
    {
        // Keeps redrawing until winCondition finds no line. Each attempt also rewrites winner when
        // it finds one, which is why callers restore it afterwards.
        counter =winCondition();
        if (counter !=0)
        {
            do
            {
                switch (whoplaysfirst)
                {
                    case 0 :
                        XFirst();
                        break;
                    case 1 :
                        OFirst();
                        break;
                }

                counter = winCondition();
                Log.e("pppppppqqqqqq","-------" + counter);
            }while (counter !=0);
        }
    }
    /**
     * Counts every complete line for X and then for O over the eight rows, columns and diagonals
     * of the last fill. For example, X on 0,2,4,6,8 completes both diagonals and returns 2. winner
     * ends as the mark of the last line matched and keeps its old value when the count is 0.
     */
    public int winCondition()
    {

        // Reset on each call, so the count covers only the current board.
        count=0;
        if (X_pos.contains(0) && X_pos.contains(1) && X_pos.contains(2))
        {
            count++;
            winner = "X";
        }
        if (X_pos.contains(3) && X_pos.contains(4) && X_pos.contains(5))
        {
            count++;
            winner = "X";
        }
        if (X_pos.contains(6) && X_pos.contains(7) && X_pos.contains(8))
        {
            count++;
            winner = "X";
        }
        if (X_pos.contains(0) && X_pos.contains(3) && X_pos.contains(6))
        {
            count++;
            winner = "X";
        }
        if (X_pos.contains(1) && X_pos.contains(4) && X_pos.contains(7))
        {
            count++;
            winner = "X";
        }
        if (X_pos.contains(2) && X_pos.contains(5) && X_pos.contains(8))
        {
            count++;
            winner = "X";
        }
        if (X_pos.contains(0) && X_pos.contains(4) && X_pos.contains(8))
        {
            count++;
            winner = "X";
        }
        if (X_pos.contains(2) && X_pos.contains(4) && X_pos.contains(6))
        {
            count++;
            winner = "X";
        }


        // O lines are checked after X lines, so if both marks complete a line winner ends as O;
        // check rejects such boards anyway because they count 2.
        if (O_pos.contains(0) && O_pos.contains(1) && O_pos.contains(2))
        {
            count++;
            winner = "O";
        }
        if (O_pos.contains(3) && O_pos.contains(4) && O_pos.contains(5))
        {
            count++;
            winner = "O";
        }
        if (O_pos.contains(6) && O_pos.contains(7) && O_pos.contains(8))
        {
            count++;
            winner = "O";
        }
        if (O_pos.contains(0) && O_pos.contains(3) && O_pos.contains(6))
        {
            count++;
            winner = "O";
        }
        if (O_pos.contains(1) && O_pos.contains(4) && O_pos.contains(7))
        {
            count++;
            winner = "O";
        }
        if (O_pos.contains(2) && O_pos.contains(5) && O_pos.contains(8))
        {
            count++;
            winner = "O";
        }
        if (O_pos.contains(0) && O_pos.contains(4) && O_pos.contains(8))
        {
            count++;
            winner = "O";
        }
        if (O_pos.contains(2) && O_pos.contains(4) && O_pos.contains(6))
        {
            count++;
            winner = "O";
        }
        Log.e("ppppppp","------" + count);
        return count;

    }
    /**
     * Fills all nine cells in random order, alternating marks. While turn is 0 the cell gets X and
     * turn becomes 1; otherwise it gets O and turn returns to 0. Starting from turn 0, X gets 5
     * cells, O gets 4, and turn is left at 1.
     */
    public void XFirst()
    {
        // Clears the previous fill's records. tictac_XO is not cleared because every cell is
        // replaced below.
        X_pos.clear();
        O_pos.clear();
        tictac_pos.clear();
        // Random draws that hit an already used cell are skipped, so the loop repeats until
        // tictac_pos holds all nine indices.
        do {
            no = random.nextInt(9);

            if (!tictac_pos.contains(no)) {
                tictac_pos.add(no);
                if (turn == 0) {
                    // no is an int, so remove drops by index rather than by value; removing and
                    // then adding at the same index replaces the entry in place.
                    tictac_XO.remove(no);
                    tictac_XO.add(no, "X");
                    X_pos.add(no);
                    turn++;
                } else  {
                    tictac_XO.remove(no);
                    tictac_XO.add(no, "O");
                    O_pos.add(no);
                    turn = 0;
                }
            }

        }while (tictac_pos.size()!=9);

    }
    /**
     * Same fill as XFirst with the marks swapped, so turn 0 gives O. Starting from turn 1 the
     * first mark placed is X, so the method name alone does not decide which mark opens.
     */
    public void OFirst()
    {
        X_pos.clear();
        O_pos.clear();
        tictac_pos.clear();
        do {
            no = random.nextInt(9);

            if (!tictac_pos.contains(no)) {
                tictac_pos.add(no);
                if (turn == 0) {
                    tictac_XO.remove(no);
                    tictac_XO.add(no, "O");
                    O_pos.add(no);
                    turn++;
                } else  {
                    tictac_XO.remove(no);
                    tictac_XO.add(no, "X");
                    X_pos.add(no);
                    turn = 0;
                }
            }

        }while (tictac_pos.size()!=9);

    }


    /**
     * Feeds one board's nine-item list to a GridView. It keeps a reference to the list rather than
     * a copy, so later changes to that list show on the next redraw.
     */
    public class GridAdapter extends BaseAdapter
    {

        Context context;
        ArrayList<String> tictac;
        ViewHolder viewHolder;
        RelativeLayout.LayoutParams layoutParams ;

        public GridAdapter (Context context,ArrayList<String> tictac)
        {
            this.context =context;
            this.tictac = tictac;
        }
        @Override
        public int getCount() {
            return tictac.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position, not the mark; the marks are read from tictac.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses a recycled cell through its ViewHolder or inflates a new one. It then sizes the
         * cell from the level and screen, sets margins that leave 2 px gaps as board lines, and
         * shows the mark.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            if (view ==null)
            {
                viewHolder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.tictactoe_griditem,null);
                viewHolder.textView = (TextView)view.findViewById(R.id.text);
                view.setTag(viewHolder);
                // Fonts are swapped only on newly inflated cells; recycled ones already have them.
                FontChangeCrawler fontChanger = new FontChangeCrawler(context.getAssets(),context.getResources().getString(R.string.font_style));
                fontChanger.replaceFonts((ViewGroup)view);
            }
            else
            {
                viewHolder = (ViewHolder)view.getTag();
            }

            // Cell height follows the grid sizes set in setQuestion. Three rows of width*0.2 fill
            // an easy grid of width*0.6, three of 0.15 fill 0.45 on medium, and on hard three rows
            // of 0.14 take 0.42 of the width.
            if (level.equals("easy"))
            {
                if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                     layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)(width *0.15));
                } else {
                     layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)(width *0.2));
                }

            }
            else if (level.equals("medium"))
            {
                 layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)(width *0.15));
            }
            else if (level.equals("hard"))
            {
                 layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)(width *0.14));
            }


            // Margins are in pixels. Cells in the left and middle columns get a right margin of 2
            // and cells below the top row get a top margin of 2, so the gaps form the board's
            // lines; for example, cell 4 gets 2 on top, right and bottom.
            if (i ==3 || i==6)
            {
                layoutParams.setMargins(0,2,2,2);
            }
            if (i==5 || i==8)
            {
                layoutParams.setMargins(0,2,0,0);
            }
            if (i==0)
            {
                layoutParams.setMargins(0,0,2,0);
            }
            if (i==2)
            {
                layoutParams.setMargins(0,0,0,0);
            }
            if (i==1)
            {
                layoutParams.setMargins(0,0,2,0);
            }
            if (i==7)
            {
                layoutParams.setMargins(0,2,2,0);
            }
            if (i==4)
            {
                layoutParams.setMargins(0,2,2,2);
            }
            viewHolder.textView.setLayoutParams(layoutParams);
            viewHolder.textView.setText(tictac.get(i));



            // Text size in sp: 35 on extra-large screens, 30 on large and 22 otherwise.
            if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                viewHolder.textView.setTextSize(35.0f);
            }
            else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                viewHolder.textView.setTextSize(30.0f);
            }
            else {
                viewHolder.textView.setTextSize(22.0f);
            }

            return view;
        }
        public class ViewHolder
        {
            TextView textView;
        }
    }
    /**
     * Handles taps on the answer buttons: the view's tag, which must be set, has to equal winner
     * to score. A correct tap adds 10 points and loads the next round after 500 ms; a wrong tap
     * turns the button to the wrong colour and calls gameOver after 500 ms.
     */
    public void onClick(View view)
    {
        if (isclickable) {
            String tag = view.getTag().toString();
            Log.e("tag", "..." + tag);
            if (tag.equals(winner)) {

                score = score + 10;
                scorecount.setText(String.valueOf(score));
                view.setBackgroundResource(getApplicationContext().getResources().getIdentifier("roundedbtncorrect", "drawable", getApplicationContext().getPackageName()));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        setQuestion();

                    }
                }, 500);

            } else {
                view.setBackgroundResource(getApplicationContext().getResources().getIdentifier("roundedbtnwrong", "drawable", getApplicationContext().getPackageName()));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        gameOver();

                    }
                }, 500);
            }
            // Cleared at once, so taps made during the 500 ms delay are ignored until setQuestion
            // sets it again.
            isclickable = false;
        }

    }

    /**
     * Rebuilds the countdown from the saved remaining time unless it is running or a dialog is
     * flagged open, then resumes the time-up clip if it had been paused partway.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        if(!timerRunning) {
            if (!IsDialogOpen) {
                startTimer();
            }
        }
        // A non-zero position on a player that is not playing means the clip was paused partway; a
        // clip that never started stays silent.
        if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying()) {
            if (!IsDialogOpen) {
                timeup_music.start();
            }
        }


    }
    /**
     * Cancels the countdown, whose remaining time is already saved from the last tick, and pauses
     * the clip so both resume together.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (timerRunning) {
            stopTimer();
        }
        if (timeup_music.isPlaying()) {
            timeup_music.pause();
        }
    }

    /*************
     *   Set Timer
     */

    private void startTimer() {
        // A new timer is built on every start because CountDownTimer cannot be resumed. Starting
        // from timeLeftInMillisceonds carries over the time left at the last tick, with a tick
        // every 500 ms.
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long l) {
                timeLeftInMillisceonds = l;
                updateTimer();
                // The clip starts when the display reads 0:05; with 500 ms ticks that text can
                // appear on two ticks in a row.
                if (countdownText.getText().toString().equals("0:05")) {
                    timeup_music.start();
                }
            }

            @Override
            public void onFinish() {
                // timeUp makes gameOver show the time-up title instead of the default one.
                timeUp = true;
                countdownText.setText("0:00");
                gameOver();
            }
        }.start();

        timerRunning = true;
    }
    /******************
     *    Stop timer
     */

    public void stopTimer() {
        // Requires a timer created by startTimer; the remaining time stays in
        // timeLeftInMillisceonds for the next start.
        countDownTimer.cancel();
        timerRunning = false;
    }
    /***********************
     *   update timer count
     */

    private void updateTimer() {
        // For example, 65400 ms gives 65400/60000 = 1 minute and 5400/1000 = 5 seconds, shown as
        // 1:05; seconds below 10 get a leading zero.
        int minutes = (int) timeLeftInMillisceonds / 60000;
        int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;

        String timeLeftText;

        timeLeftText = "" + minutes;
        timeLeftText += ":";
        if (seconds < 10) timeLeftText += "0";
        timeLeftText += seconds;

        countdownText.setText("" + timeLeftText);
    }

    /**
     * Losing window focus stops the countdown. Regaining it rebuilds the countdown only while no
     * dialog is flagged open, so the quit prompt and game over keep the timer stopped.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        if (!hasFocus) {
            if (timerRunning) {
                stopTimer();
            }
        } else {
            if (!timerRunning) {
                if (!IsDialogOpen) {
                    startTimer();
                }
            }
        }
    }
    /**
     * Grids used in the current round, in shuffled order; index 0 always receives the board with
     * the single winning line.
     */
    ArrayList<GridView> gridViewArrayList = new ArrayList<>();

    /**
     * Switches preferences to the "MyPref" file, sets the answer buttons to 8% of the screen
     * height and sets text and icon sizes by screen size class. It then routes the back icon to
     * onBackPressed.
     */
    private void init() {

        sharedPreferences = getSharedPreferences(pref, 0);
        editor = sharedPreferences.edit();

        // For example, a screen 1920 px tall gives buttons 153 px high after the int cast.
        x.getLayoutParams().height = (int)(height *0.08);
        o.getLayoutParams().height = (int)(height *0.08);

        if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            TextView textTimer = findViewById(R.id.txtTimer);
            textTimer.setTextSize(42);
            TextView textLives = findViewById(R.id.lblLives);
            textLives.setTextSize(26);
            TextView textLivesValue = findViewById(R.id.txtLives);
            textLivesValue.setTextSize(36);
            TextView textScore = findViewById(R.id.lblScore);
            textScore.setTextSize(25);
            TextView textScoreValue = findViewById(R.id.txtScore);
            textScoreValue.setTextSize(42);
            ImageView imgBack = findViewById(R.id.imgBack);
            imgBack.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            imgBack.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 60);

            // Pins the ad container to the bottom at 160 dp on extra-large screens; the large
            // branch uses 115 dp.
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(params);

            Button pauseBanner = findViewById(R.id.x);
            pauseBanner.setTextSize(38);
            Button stopBanner = findViewById(R.id.o);
            stopBanner.setTextSize(38);

            TextView qsnBanner = findViewById(R.id.whowins);
            qsnBanner.setTextSize(37);

            TextView ortxt = findViewById(R.id.or);
            ortxt.setTextSize(35);

         } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            TextView textTimer = findViewById(R.id.txtTimer);
            textTimer.setTextSize(38);
            TextView textLives = findViewById(R.id.lblLives);
            textLives.setTextSize(21);
            TextView textLivesValue = findViewById(R.id.txtLives);
            textLivesValue.setTextSize(30);
            TextView textScore = findViewById(R.id.lblScore);
            textScore.setTextSize(22);
            TextView textScoreValue = findViewById(R.id.txtScore);
            textScoreValue.setTextSize(38);
            ImageView imgBack = findViewById(R.id.imgBack);
            imgBack.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());;
            imgBack.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 45);

            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics()));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(params);
            Button pauseBanner = findViewById(R.id.x);
            pauseBanner.setTextSize(32);
            Button stopBanner = findViewById(R.id.o);
            stopBanner.setTextSize(32);

            TextView qsnBanner = findViewById(R.id.whowins);
            qsnBanner.setTextSize(32);

            TextView ortxt = findViewById(R.id.or);
            ortxt.setTextSize(30);


        } else {
            // Smaller screens only resize the question text, the "or" label and the two buttons.
            whowins.setTextSize(24);
            ortxt.setTextSize(22);
            x.setTextSize(22);
            o.setTextSize(22);

        }

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    /**
     * Ends the game: stops the timer, saves the score as the category's high score if it beats the
     * stored one, and builds the result dialog with score, high score, a tiered emoji and music.
     * It wires the dialog's buttons and then opens GameScoreActivity. Reached from a wrong answer
     * or from the timer running out.
     */
    private void gameOver() {
        //after gameover, value of doubleDialog is set to false so that back button can be enabled
        doubleDialog = false;

        // flag tells the quit prompt's Cancel not to restart the timer after the game has ended.
        flag = true;
        stopTimer();
        TypedArray easyLocks = getResources().obtainTypedArray(R.array.easylocks);
        int nrLocks = easyLocks.length();
        Integer[] lockIds = new Integer[nrLocks];
        for (int i = 0; i < nrLocks; i++)
            lockIds[i] = easyLocks.getInteger(i, 0);
        easyLocks.recycle();

        for (int i = 0; i < nrLocks; i++)
            Log.v("%%%%", "EasyLock id " + i + " is " + lockIds[i]);

        // lockmediumIds[position] is the base for the score tiers below, so this array needs an
        // entry for every category index.
        TypedArray mediumLocks = getResources().obtainTypedArray(R.array.mediumlocks);
        int nrLocks1 = mediumLocks.length();
        Integer[] lockmediumIds = new Integer[nrLocks1];
        for (int i = 0; i < nrLocks1; i++)
            lockmediumIds[i] = mediumLocks.getInteger(i, 0);
        mediumLocks.recycle();

        for (int i = 0; i < nrLocks1; i++)
            Log.v("%%%%", "MediumLock id " + i + " is " + lockmediumIds[i]);
        sharedPreferences.getInt(bundle.getString("Category"), 0);
        // Keyed by the category string, so each category keeps its own best; a score equal to the
        // stored one is not written.
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {
            editor.putInt(bundle.getString("Category"), score);
            editor.commit();
        }


        final Dialog dialog = new Dialog(Analysis9Activity.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String locale = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", locale);
        // Language codes containing "en" get the English layout; all others use the alternate
        // layout.
        if (locale.contains("en")) {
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

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(),getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup)dialog.findViewById(android.R.id.content));

        if(timeUp){
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }

        int emojiresource = 0;
        // Tiers are percentages of the category's mediumlocks value, multiplied before the integer
        // division. With a value of 200 and a poor setting of 50, scores below 200*50/100 = 100
        // fall in the poor tier. The branches are checked in order, so the first threshold the
        // score is below decides the emoji array and clip.
        if (score < lockmediumIds[position]*getResources().getInteger(R.integer.poor)/100) {

            TypedArray ids = getResources().obtainTypedArray(R.array.poor_emoji);
            int nrImages = ids.length();
            Integer[] emojiIds = new Integer[nrImages];
            for (int i = 0; i < nrImages; i++)
                emojiIds[i] = ids.getResourceId(i, 0);
            ids.recycle();
            // Picks one emoji at random from the tier's resource array.
            emojiresource = emojiIds[new Random().nextInt(nrImages)];

            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);

        }else if (score < lockmediumIds[position]*getResources().getInteger(R.integer.good)/100) {
            TypedArray ids = getResources().obtainTypedArray(R.array.good_emoji);
            int nrImages = ids.length();
            Integer[] emojiIds = new Integer[nrImages];
            for (int i = 0; i < nrImages; i++)
                emojiIds[i] = ids.getResourceId(i, 0);
            ids.recycle();
            emojiresource = emojiIds[new Random().nextInt(nrImages)];

            gameover_music = MediaPlayer.create(this,R.raw.medium_gameover);
            gameover_music.setVolume(100,100);

        } else if (score < lockmediumIds[position]*getResources().getInteger(R.integer.better)/100) {
            TypedArray ids = getResources().obtainTypedArray(R.array.better_emoji);
            int nrImages = ids.length();
            Integer[] emojiIds = new Integer[nrImages];
            for (int i = 0; i < nrImages; i++)
                emojiIds[i] = ids.getResourceId(i, 0);
            ids.recycle();
            emojiresource = emojiIds[new Random().nextInt(nrImages)];
            gameover_music = MediaPlayer.create(this,R.raw.medium_gameover);
            gameover_music.setVolume(100,100);

        } else {
            TypedArray ids = getResources().obtainTypedArray(R.array.best_emoji);
            int nrImages = ids.length();
            Integer[] emojiIds = new Integer[nrImages];
            for (int i = 0; i < nrImages; i++)
                emojiIds[i] = ids.getResourceId(i, 0);
            ids.recycle();
            emojiresource = emojiIds[new Random().nextInt(nrImages)];


            gameover_music = MediaPlayer.create(this,R.raw.good_gameover);
            gameover_music.setVolume(100,100);

        }
        ((ImageView)dialog.findViewById(R.id.imgEmoji)).setImageResource(emojiresource);

        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   dialog.cancel();
                   finish();
               }
           });
           // Back closes this screen and opens the tutorial with the same extras, so the category
           // carries over.
           dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   dialog.cancel();
                   finish();
                   Intent gameTutorialActivity = new Intent(Analysis9Activity.this, GameTutorial.class);
                   Bundle bundle = new Bundle();
                   bundle = getIntent().getExtras();
                   gameTutorialActivity.putExtras(bundle);
                   startActivity(gameTutorialActivity);
               }

           });
           // Play again restarts this activity with the original extras; the new instance picks
           // its own random levels.
           dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {

                   dialog.cancel();
                   finish();
                   Intent analysis9 = new Intent(Analysis9Activity.this, Analysis9Activity.class);
                   Bundle bundle = new Bundle();
                   bundle = getIntent().getExtras();
                   analysis9.putExtras(bundle);
                   Log.e("level", level);
                   startActivity(analysis9);

               }
           });
          // The dialog can be left only through its buttons.
          dialog.setCancelable(false);
          dialog.setCanceledOnTouchOutside(false);
          // Every tier branch above assigns gameover_music, so it is set here; onDestroy releases
          // it.
          gameover_music.start();

          // While the activity is not finishing, the timer is stopped again, the clock shows 0:00,
          // and the score screen opens with the current score and the stored high score under
          // "currentscore" and "highscore".
          if (!isFinishing()) {
             stopTimer();
             countdownText.setText("0:00");

                Intent gameScoreActivity = new Intent(Analysis9Activity.this, GameScoreActivity.class);

                gameScoreActivity.putExtra("currentscore", score);
                gameScoreActivity.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
                startActivity(gameScoreActivity);
          }
          // Flags a dialog as open so that onResume and focus changes after game over do not
          // restart the timer.
          IsDialogOpen = true;
    }


    /**
     * Returns true only when ConnectivityManager reports an active network that is connected; no
     * active network gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Pauses play behind a quit prompt: stops the timer and the time-up clip, saves the score if
     * it is a new high, and shows the confirm dialog. Yes leaves for the tutorial with the same
     * extras and logs the game as incomplete. Cancel resumes play unless the game has already
     * ended.
     */
    @Override
    public void onBackPressed() {

        if (!doubleDialog) {

            // Assumes startTimer has already run, because stopTimer cancels the timer it created.
            stopTimer();
            if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {
                editor.putInt(bundle.getString("Category"), score);
                editor.commit();
            }


            final Dialog dialog = new Dialog(Analysis9Activity.this);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);

            dialog.findViewById(R.id.btnYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(CommonData.getBackground(position));

            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(),getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup)dialog.findViewById(android.R.id.content));

            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                     dialog.cancel();
                    finish();

                        Intent gameTutorialActivity = new Intent(Analysis9Activity.this, GameTutorial.class);
                    Bundle bundle = new Bundle();
                    bundle = getIntent().getExtras();
                    gameTutorialActivity.putExtras(bundle);
                    startActivity(gameTutorialActivity);

                    // Names the outer bundle field explicitly, because the local bundle declared
                    // above hides it.
                    MyApplication.eventAnalytics.trackEvent("Game_Status","incompleted",Analysis9Activity.this.bundle.getString("CategorySelected"),false,false);



                }
            });
            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    // After game over, Cancel only closes the prompt.
                    if (flag) return;
                    // A fresh timer resumes from the time saved at the last tick.
                    startTimer();

                    // Cleared after the restart so that onResume and focus changes may rebuild the
                    // timer again.
                    IsDialogOpen = false;
                    if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying()) {
                        timeup_music.start();
                    }

                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            if (!isFinishing())
                dialog.show();
            // Set even when the dialog is not shown because the activity is finishing.
            IsDialogOpen = true;
            if (timeup_music.isPlaying()) {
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
     * Frees the ad resources and, if a game over created one, the game-over media player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
     ads_bannerAndNativeBanner.adsOnDestroy();
     if (gameover_music != null) {
         gameover_music.release();
     }

    }

    /**
     * Builds the ad request from the stored consent choice. Without the "googleads_consent_np"
     * flag it makes a default request; with the flag it attaches npa=1, the AdMob extra for
     * non-personalized ads. The request is kept in the adRequest field, and a status of 1 then
     * calls Req_AdmobNative.
     */
    void Req_Admob(int status)
    {
        AdRequest adRequest;
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder()
                    .build();
            Log.e("AAAAAAAA", "ADS********************_P");

        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        this.adRequest = adRequest;
        if (status == 1){
            Req_AdmobNative();
        }
    }


    void Req_AdmobNative(){



    }


}
