/*
 * Runs a timed tapping game. Each round shows two to four pictures in a grid, and the player must
 * tap every picture except the one named, or, in hard rounds, every picture outside the named
 * category. setQuestion picks a random difficulty, fills gridImages and mCorrectHardPositions,
 * gives the list to the inner CustomGrid adapter and starts the one-second ticker in
 * setProgressBar. The grid click listener then checks each tap against that map. Clearing every
 * correct cell adds ten points and starts the next round half a second later; a wrong tap, or the
 * ticker passing mProgressBarLimit, leads to gameOver, which stores the high score and starts
 * GameScoreActivity. handler1, runnable1 and timerRunning are shared by the ticker, the lifecycle
 * methods and the back-press dialog, and the paths that pause a round go through stopProgressBar.
 */
package com.rendanix.games.mental.math.calculate.quickthinking;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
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
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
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
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Expects an Intent extra "Category" holding a number as a string. init parses it into position,
 * and the unparsed string is used as the SharedPreferences key for the category's high score.
 */
public class QuickThinkingActivity5 extends AppCompatActivity {
    public static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    public static final String ADMOB_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/ZZZZZZZZZZ";
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    private  final String pref = "MyPref"; // name of the shared preferences file

    private int allImagPos = 0;
    private int mLastPosition = 0;
    /**
     * Drawable ids for quickthinking_em1 to quickthinking_em150, loaded by initDoOpposite in the
     * same order as questionList. Index k in both lists therefore refers to the same picture.
     */
    ArrayList<Integer> images = new ArrayList<>();

    /**
     * Filled with 150 names in 30 groups of five. Group r occupies indices 5r to 5r+4, which is
     * row r of mImagesArrayEassyMedium.
     */
    ArrayList<String> questionList = new ArrayList<>();
    int questionNum = 0;
    int preQuestionNum = 0;
    /**
     * Grid index where the named picture is placed in easy and medium rounds. Every other index
     * becomes a correct tap.
     */
    int mRanQuestionNumButton = 0;
    TextView questionText;
    RelativeLayout mGridLayout;
    GridView mGridView;
    ImageView mBack;
    RelativeLayout mTopLayout;
    /**
     * Drawable ids shown this round, in grid order. The CustomGrid built in setQuestion is given
     * this same list, so grid position p shows entry p.
     */
    ArrayList<Integer> gridImages = new ArrayList<>();
    TextView mScore;
    /**
     * Number of cells the player must tap this round, taken from the size of
     * mCorrectHardPositions.
     */
    private int mTabCount = 0;
    /**
     * Correct taps made so far this round. The round is won when it reaches mTabCount.
     */
    private int mTabs = 0;
    /**
     * Layout selector set by setQuestion: 1 for two pictures, 2 for three, 3 for four. CustomGrid
     * reads it to size each cell.
     */
    int mLevel = 0;
    int mCorrectCount = 0;
    /**
     * Entry [i][j] holds i*5+j, covering 0 to 149. For example, [3][2] is 17, which selects
     * "marigold" in questionList and quickthinking_em18 in images.
     */
    int mImagesArrayEassyMedium[][] = new int [30][5];
    /**
     * Entry [i][j] holds i*8+j+1, covering 1 to 112, and is appended to "quickthinking_dn" to form
     * a drawable name. For example, [2][3] gives quickthinking_dn20. Row i holds the pictures of
     * category mCategoryName[i].
     */
    int mImagesArrayHard[][] = new int [14][8];
    /**
     * Fourteen names, one per row of mImagesArrayHard. A hard round uses the same random index to
     * pick both the name shown and the row of pictures that must not be tapped.
     */
    String mCategoryName[] = {"Arrows ","Board games","Books","Bugs","Electronics ","Indoor Games","Outdoor games","Road Signs","Things that have chocolate","Toys","Alphabets","Single Digit Number","NUMBERS WITH TWO","Flower"};
    /**
     * Set only by the ticker when time runs out. gameOver reads it to replace the dialog heading.
     */
    boolean timeUp=false;

    //screen size
    int mHeight = 0;
    /**
     * Screen width in pixels, filled in onCreate before init. It is used to size the back button
     * and every grid cell.
     */
    int mWidth = 0;

    SharedPreferences mSharePrefrence;
    SharedPreferences.Editor editor;

    //categoryid
    int position ;

    //Bundle
    Bundle bundle;

    SharedPreferences sharedpreferences;

    /**
     * Key is a grid position the player must tap. The value is true until that cell is tapped and
     * false afterwards. The set of keys, not the values, defines the round's answers, so its size
     * is the number of taps required.
     */
    HashMap<Integer,Boolean> mCorrectHardPositions = new HashMap<>();
    /**
     * In hard rounds, the drawable ids of the pictures that are not from the named category. After
     * the shuffle they are used to find which grid positions are correct.
     */
    ArrayList<Integer> mGridItemPosition = new ArrayList<>();
    //score
    TextView mLblScore;

    //to check the mode if it's easy or medium or hard
    String level = "";
    private MediaPlayer gameover_music,level_unlocked_music,timeup_music;
    Handler greehHandler;

    Handler handler1,stopDialogHandler;
    Runnable runnable1;
    ProgressBar mProgressBar;
    int listSize = 9;
    /**
     * Running score for this session. Each cleared round adds ten, and it is reset to zero when a
     * dialog button leaves the game.
     */
    int playerSoce = 0;
    /**
     * Ticks elapsed in the current round, starting at zero. The ticker adds one per second;
     * setQuestion resets it, while pausing keeps it.
     */
    int time1 = 0;
    /**
     * Highest tick count at which taps still count. The round times out once time1 goes above it.
     */
    int mProgressBarLimit = 6;
    /**
     * Static, so the values are shared by every instance of this activity. gameOver sets
     * IsDialogOpen to true and doubleDialog to false.
     */
    public static boolean IsDialogOpen,doubleDialog;
    private AdRequest adRequest;
    /**
     * Stays null until gameOver builds it. A non-null value stops onResume and the Cancel button
     * from restarting the timer after the game has ended.
     */
    Dialog gameOverDialog=null;
    Dialog backPressDialog=null;

    boolean stopboolGreen=false,startboolGreen=false,stopboolRed=false,startboolRed=false;
    String changeBtn="";
    String str = "";
    int pBarTime = 1000;    //time for the progressbar seconds and milliseconds example 1000 for one second

    /**
     * True from the moment setProgressBar posts a tick until stopProgressBar removes it.
     */
    boolean timerRunning;
    /**
     * Must run after setContentView because it looks up views, and before setQuestion, which uses
     * the handlers and arrays filled here. A missing extras bundle or a non-numeric "Category"
     * ends here with an exception.
     */
    private void init(){

        mTopLayout =findViewById(R.id.topLayout);
        mTopLayout.setBackgroundResource(R.drawable.quickthinking_image_grey_bg);
        mBack =findViewById(R.id.imgBack);
        mGridView = findViewById(R.id.grid);
        mGridLayout =findViewById(R.id.gridlayout);
        mScore =findViewById(R.id.scorenum);
        mLblScore =findViewById(R.id.lblScore);
        questionText = findViewById(R.id.question);
        mProgressBar = findViewById(R.id.pgbar);

        //reference the first time quick thinking activity
        sharedpreferences = getBaseContext().getSharedPreferences("QuickThinkingActivity5",MODE_PRIVATE);
        mScore.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Alegreya-Regular.ttf"));
        questionText.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Alegreya-Regular.ttf"));
        mLblScore.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Alegreya-Regular.ttf"));
        handler1 = new Handler();
        stopDialogHandler = new Handler();
        //get category ID
        bundle = getIntent().getExtras();
        // Integer.parseInt throws NumberFormatException if the value is not a plain integer.
        position = Integer.parseInt(bundle.getString("Category"));
        mSharePrefrence = getSharedPreferences(pref, MODE_PRIVATE); //creating a shared preference
        editor = mSharePrefrence.edit();
        // Both assignments edit the same "MyPref" file as mSharePrefrence. High scores are written
        // through this editor with commit.
        editor = getSharedPreferences(pref, MODE_PRIVATE).edit();
        //two dimensional array for images and insert elements
        int count = 0;
        for(int i=0;i<30;i++){
            for(int j=0;j<5;j++){
                mImagesArrayEassyMedium[i][j] = count;
                count++;
            }
        }
        // Restarting at 1 is needed because hard values are used directly in drawable names that
        // start at dn1. Easy and medium values are list indices, and index 0 of images already
        // holds quickthinking_em1.
        count = 1;
        for(int i=0;i<14;i++){
            for(int j=0;j<8;j++){
                mImagesArrayHard[i][j] = count;
                count++;
            }
        }

        greehHandler = new Handler();
        // Created once per activity and released in onDestroy. The Cancel button resumes it if it
        // was left partway through.
        timeup_music = MediaPlayer.create(this, R.raw.timeup5sec);
        timeup_music.setVolume(100, 100);
    }

    /**
     * Builds one round. It chooses a difficulty, lays out the pictures, records which grid
     * positions are correct, installs a new adapter and restarts the ticker. It is called from
     * onCreate and, half a second after a round is cleared, from the click listener.
     */
    private void setQuestion(){
        //check the difficulty mode
        ArrayList<String> stringList = new ArrayList<>();   //  here I am creating array list.
        stringList.add("easy");
        stringList.add("medium");
        stringList.add("hard");
        // Shuffling three entries and taking the middle one makes each difficulty equally likely.
        // It also replaces whatever level held before, including the value read from the Intent.
        Collections.shuffle(stringList);
        level = stringList.get(1);
        Log.e("mode is - ",""+level);
        // Easy allows limit 7 with two pictures, medium allows 6 with three, and hard allows 5
        // with four. Because the ticker stops only after time1 exceeds the limit, easy gives 8
        // ticks, about 8 seconds with pBarTime at 1000.
        if(level.equals("easy")){
            mProgressBarLimit = 7;
            //adding the number of item to grid
            listSize = 2;
        }else if(level.equals("medium")){
            mProgressBarLimit = 6;
            listSize = 3;
        }else {
            mProgressBarLimit = 5 ;
            //adding the number of item to grid
            listSize = 4;
        }

        mProgressBar.setProgress(0);
        mProgressBar.setMax(mProgressBarLimit);

        // Only easy and medium rounds use questionList and images. Hard rounds build drawable
        // names from mImagesArrayHard, so both lists are rebuilt only when they are needed.
        if(listSize==2 || listSize==3){
            initDoOpposite();
        }
        //to check the time less or equal
        time1 = 0;
        timeUp=false;
        //adding image list to the grid view
        gridImages.clear();
        mGridItemPosition.clear();
        mTabCount = 0;
        mTabs = 0;
        mCorrectHardPositions.clear();


        //to randomize images and names and positions
        int mQuestionNumberEassyMedium = getRandomNumberInRange(0,29);
        int mQuestionNumberButton1 = getRandomNumberInRange(0,4);
        int mQuestionNumberButton2 = getRandomNumberInRange(0,4);
        // Cancels any tick still pending from the previous round, so that round's timer cannot run
        // into the new one. setProgressBar restarts it at the end.
        stopProgressBar();
        mProgressBar.setProgress(0);

        if(listSize == 2){
            mGridView.setNumColumns(2);
            mLevel = 1;
            //to set the textview
            str = questionList.get(mImagesArrayEassyMedium[mQuestionNumberEassyMedium][mQuestionNumberButton1]);
            // Makes only the first letter uppercase. For example, "BEER BOTTLE" becomes "Beer
            // bottle" and "marigold" becomes "Marigold".
            str =  str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
            questionText.setText("Tap On "+str+"...!!!");

        }else if(listSize == 3){
            mGridView.setNumColumns(3);
            mLevel = 2;
            //to set the textview
            str = questionList.get(mImagesArrayEassyMedium[mQuestionNumberEassyMedium][mQuestionNumberButton1]);
            str =  str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
            questionText.setText("Tap On "+str+"...!!!");
        }else {
            mGridView.setNumColumns(2);
            mLevel = 3;

        }

        // the correct taps are the items that are not the asked one
        if(mLevel == 1){

            // The second column is drawn again until it differs from the first, so the two cells
            // show different pictures.
            while(mQuestionNumberButton1 == mQuestionNumberButton2){
                mQuestionNumberButton2 = getRandomNumberInRange(0,4);
            }

            // The named picture goes at index mRanQuestionNumButton and the other picture fills
            // the remaining slot. The key stored in the map is therefore the position of the other
            // picture. For example, if the value is 0, the grid is [other, named] and position 0
            // must be tapped.
            mRanQuestionNumButton = getRandomNumberInRange(0,1);
            if(mRanQuestionNumButton == 1) {
                gridImages.add(images.get(mImagesArrayEassyMedium[mQuestionNumberEassyMedium][mQuestionNumberButton1]));
                gridImages.add(images.get(mImagesArrayEassyMedium[mQuestionNumberEassyMedium][mQuestionNumberButton2]));
            }else {
                gridImages.add(images.get(mImagesArrayEassyMedium[mQuestionNumberEassyMedium][mQuestionNumberButton2]));
                gridImages.add(images.get(mImagesArrayEassyMedium[mQuestionNumberEassyMedium][mQuestionNumberButton1]));
            }

            mCorrectHardPositions.put(mRanQuestionNumButton,true);
        }

        // Three distinct columns are drawn; the named picture goes at index mRanQuestionNumButton
        // and the two correct positions are the other two indices.
        if(mLevel == 2){
            while(mQuestionNumberButton1 == mQuestionNumberButton2){
                mQuestionNumberButton2 = getRandomNumberInRange(0,4);
            }
            int mQuestionNumberButton3 = 0;
            mQuestionNumberButton3 = getRandomNumberInRange(0,4);
            while(mQuestionNumberButton1 == mQuestionNumberButton3 || mQuestionNumberButton2 == mQuestionNumberButton3){
                mQuestionNumberButton3 = getRandomNumberInRange(0,4);
            }
            mRanQuestionNumButton = getRandomNumberInRange(0,2);
            // Named picture first; a coin flip orders the other two in positions 1 and 2.
            if(mRanQuestionNumButton == 0){
                gridImages.add(images.get(mImagesArrayEassyMedium[mQuestionNumberEassyMedium][mQuestionNumberButton1]));
                int r = getRandomNumberInRange(0,1);
                if(r==0){
                    gridImages.add(images.get(mImagesArrayEassyMedium[mQuestionNumberEassyMedium][mQuestionNumberButton2]));
                    gridImages.add(images.get(mImagesArrayEassyMedium[mQuestionNumberEassyMedium][mQuestionNumberButton3]));
                }else {
                    gridImages.add(images.get(mImagesArrayEassyMedium[mQuestionNumberEassyMedium][mQuestionNumberButton3]));
                    gridImages.add(images.get(mImagesArrayEassyMedium[mQuestionNumberEassyMedium][mQuestionNumberButton2]));
                }
                mCorrectHardPositions.put(1,true);
                mCorrectHardPositions.put(2,true);
            }
            else if(mRanQuestionNumButton == 1){
                int r2 = getRandomNumberInRange(0,2);
                // Drawing again until r2 is not 1 leaves 0 or 2. That value only decides which of
                // the two other pictures comes before the named one in the middle.
                while(r2==1){
                    r2 = getRandomNumberInRange(0,2);
                }
                if(r2==0){
                    gridImages.add(images.get(mImagesArrayEassyMedium[mQuestionNumberEassyMedium][mQuestionNumberButton2]));
                    gridImages.add(images.get(mImagesArrayEassyMedium[mQuestionNumberEassyMedium][mQuestionNumberButton1]));
                    gridImages.add(images.get(mImagesArrayEassyMedium[mQuestionNumberEassyMedium][mQuestionNumberButton3]));
                }
                else if(r2==2){
                    gridImages.add(images.get(mImagesArrayEassyMedium[mQuestionNumberEassyMedium][mQuestionNumberButton3]));
                    gridImages.add(images.get(mImagesArrayEassyMedium[mQuestionNumberEassyMedium][mQuestionNumberButton1]));
                    gridImages.add(images.get(mImagesArrayEassyMedium[mQuestionNumberEassyMedium][mQuestionNumberButton2]));
                }
                mCorrectHardPositions.put(0,true);
                mCorrectHardPositions.put(2,true);
            }else if(mRanQuestionNumButton==2){
                // The two other pictures fill positions 0 and 1 in random order, and the named
                // picture goes last at position 2.
                int r3 = getRandomNumberInRange(0,1);
                if(r3==0){
                    gridImages.add(images.get(mImagesArrayEassyMedium[mQuestionNumberEassyMedium][mQuestionNumberButton2]));
                    gridImages.add(images.get(mImagesArrayEassyMedium[mQuestionNumberEassyMedium][mQuestionNumberButton3]));
                }else if(r3==1){
                    gridImages.add(images.get(mImagesArrayEassyMedium[mQuestionNumberEassyMedium][mQuestionNumberButton3]));
                    gridImages.add(images.get(mImagesArrayEassyMedium[mQuestionNumberEassyMedium][mQuestionNumberButton2]));
                }

                gridImages.add(images.get(mImagesArrayEassyMedium[mQuestionNumberEassyMedium][mQuestionNumberButton1]));
                mCorrectHardPositions.put(1,true);
                mCorrectHardPositions.put(0,true);
            }
        }else if (mLevel == 3) {
            gridImages.clear();
            int next = getRandomNumberInRange(0, mCategoryName.length - 1);
            str = mCategoryName[next];
            str = str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
            questionText.setText("Tap On " + str + "...!!!");

            int next2 = getRandomNumberInRange(0, mCategoryName.length - 1);
            while (next == next2) {
                next2 = getRandomNumberInRange(0, mCategoryName.length - 1);
            }
            // Number of pictures from the named category. These are the ones to avoid, so the grid
            // always holds four cells.
            int mCorrectAnswersCount = getRandomNumberInRange(1,2);

            // The start column can be 0 to 6. With two pictures the index then reaches at most 7,
            // the last column of the row.
            int sIndex = getRandomNumberInRange(0,6);
            for(int j=0;j<mCorrectAnswersCount;j++){
                String mImgName = "quickthinking_dn" + mImagesArrayHard[next][sIndex];
                int mImgId = getResources().getIdentifier(mImgName, "drawable", getPackageName());
                sIndex++;
                gridImages.add(mImgId);
            }
            // The other-category pictures fill the remaining cells: 3 when one named picture was
            // drawn, 2 when two were drawn. The start column is capped at 6 minus the named count,
            // so with one named picture the columns used are at most 5, 6 and 7.
            int mIncorrectAnswersCount = 4-mCorrectAnswersCount;
            int sIndex2 = getRandomNumberInRange(0,6-mCorrectAnswersCount);
            for(int j=0;j<mIncorrectAnswersCount;){
                // Each wrong-category picture draws its own category, and categories may repeat.
                // The column advances each time, so the names built here are all different and
                // differ from the named-category ones.
                int next3 = getRandomNumberInRange(0, mCategoryName.length - 1);
                while (next == next3) {
                    next3 = getRandomNumberInRange(0, mCategoryName.length - 1);
                }
                String mIncImgName = "quickthinking_dn" + mImagesArrayHard[next3][sIndex2];
                int mIncImgId = getResources().getIdentifier(mIncImgName, "drawable", getPackageName());
                sIndex2++;
                gridImages.add(mIncImgId);
                mGridItemPosition.add(mIncImgId);
                j++;
            }

            // Positions are found only after the shuffle, because indexOf must see the final
            // order. Since every name differs, each id occurs once in the list.
            Collections.shuffle(gridImages);
            for (int j = 0; j < mGridItemPosition.size(); j++) {
                int position = gridImages.indexOf(mGridItemPosition.get(j));
                mCorrectHardPositions.put(position, true);
            }
        }
        // Easy needs 1 tap, medium needs 2, and hard needs 3 or 2.
        mTabCount = mCorrectHardPositions.size();

        // A new adapter each round rebuilds every cell with the current mLevel sizes.
        CustomGrid grid = new CustomGrid(this, gridImages);
        mGridView.setAdapter(grid);

        preQuestionNum = questionNum;

        //start the timer
        setProgressBar();

        // Taps are enabled again here because the click listener disables the grid when a round
        // ends.
        mGridView.setEnabled(true);
    }
    /**
     * Clearing both lists first keeps repeated calls, one per easy or medium round, from adding
     * another 150 entries each time.
     */
    void initDoOpposite(){
        questionList.clear();
        //names of the images, five per group
        questionList.add("WINE ");
        questionList.add("BEER BOTTLE");
        questionList.add("coffee");
        questionList.add("Ice cream");
        questionList.add("BEER MUG");

        questionList.add("SHARK");
        questionList.add("WAVE");
        questionList.add("WHALE");
        questionList.add("penguin");
        questionList.add("Dolphin");

        questionList.add("JUPITER");
        questionList.add("MARS");
        questionList.add("EARTH");
        questionList.add("Mercury");
        questionList.add("Saturn");

        questionList.add("WINDFLOWER");
        questionList.add("Lily");
        questionList.add("marigold");
        questionList.add("sunflower");
        questionList.add("snowflake");

        questionList.add("Daisy");
        questionList.add("Orchid");
        questionList.add("Tulip ");
        questionList.add("Daffodil ");
        questionList.add("Rose");

        questionList.add("CHOPSTICKS");
        questionList.add("BURGER");
        questionList.add("CAKE");
        questionList.add("PIZZA");
        questionList.add("NOODLES");

        questionList.add("AMBULANCE");
        questionList.add("MOTORCYCLE");
        questionList.add("BICYCLE");
        questionList.add("Baby carriagge");
        questionList.add("Car");

        questionList.add("NORTHEAST ARROW");
        questionList.add("NORTHWEST ARROW");
        questionList.add("Southeast arrow");
        questionList.add("Southwest arrow");
        questionList.add("Left arrow");

        questionList.add("AUTORICKSHAW");
        questionList.add("Firetruck");
        questionList.add("PAPER BOAT");
        questionList.add("BABY CARRIAGE");
        questionList.add("BICYCLE");

        questionList.add("ANT");
        questionList.add("Ladybug");
        questionList.add("Monkey");
        questionList.add("gorilla");
        questionList.add("bee");

        questionList.add("AFRICA");
        questionList.add("AUSTRALIA");
        questionList.add("America");
        questionList.add("Black");
        questionList.add("Amsterdam");

        questionList.add("STATUE OF LIBERTY");
        questionList.add("Cristo Redentor");
        questionList.add("Leaning tower of Pisa");
        questionList.add("London clock tower");
        questionList.add("Eiffel Tower");

        questionList.add("RAT");
        questionList.add("MOUSE");
        questionList.add("chipmunk");
        questionList.add("BAT");
        questionList.add("Lizard");

        questionList.add("ORANGE");
        questionList.add("Juice");
        questionList.add("Ice cream");
        questionList.add("CAKE");
        questionList.add("BURGER");

        questionList.add("Robot");
        questionList.add("Drums");
        questionList.add("Dinosaur");
        questionList.add("Ring");
        questionList.add("Violin");

        questionList.add("SQUARE");
        questionList.add("STAR");
        questionList.add("TRIANGLE");
        questionList.add("Octagon");
        questionList.add("Pentagon");

        questionList.add("Black CIRCLE");
        questionList.add("RED CIRCLE");
        questionList.add("Heptagon");
        questionList.add("hexagon");
        questionList.add("Oval");

        questionList.add("OWL");
        questionList.add("PARROT");
        questionList.add("BAT");
        questionList.add("eagle");
        questionList.add("DUCK");

        questionList.add("leopard");
        questionList.add("Lion");
        questionList.add("TIGER");
        questionList.add("FOX");
        questionList.add("KANGAROO");

        questionList.add("Jet");
        questionList.add("AIRPLANE");
        questionList.add("ROCKET");
        questionList.add("Boat");
        questionList.add("Train");

        questionList.add("Grasshopper");
        questionList.add("Frog");
        questionList.add("Lizard");
        questionList.add("bee");
        questionList.add("BUTTERFLY");

        questionList.add("BREAD");
        questionList.add("BUTTER");
        questionList.add("TACO");
        questionList.add("SANDWICH");
        questionList.add("chicken");

        questionList.add("FOOTBALL");
        questionList.add("BASKET BALL");
        questionList.add("Badminton");
        questionList.add("tennis ball");
        questionList.add("bowling ball");

        questionList.add("Rhombus");
        questionList.add("Oval");
        questionList.add("Pentagon");
        questionList.add("Rectangle");
        questionList.add("CIRCLE");

        questionList.add("JAPAN");
        questionList.add("China");
        questionList.add("London clock tower");
        questionList.add("Leaning tower of Pisa");
        questionList.add("STATUE OF LIBERTY");

        questionList.add("GREEN");
        questionList.add("VIOLET");
        questionList.add("YELLOW");
        questionList.add("RED");
        questionList.add("Black");

        questionList.add("DUCK");
        questionList.add("PARROT");
        questionList.add("DOVE");
        questionList.add("Raven");
        questionList.add("BAT");

        questionList.add("Leo");
        questionList.add("PISCES");
        questionList.add("SAGITTARIUS");
        questionList.add("Taurus");
        questionList.add("Aquarius");

        questionList.add("Eleven");
        questionList.add("seventeen");
        questionList.add("Twenty nine");
        questionList.add("Twenty two");
        questionList.add("Twenty six");

        questionList.add("Thirty nine");
        questionList.add("Thirty seven");
        questionList.add("Thirty");
        questionList.add("Thirty four");
        questionList.add("Thirty eight");

        images.clear();
        // Names quickthinking_em1 to quickthinking_em150 are looked up by name at run time.
        // getIdentifier returns 0 for a name with no matching drawable.
        for(int i=1;i<=150;i++){
            String mImgName = "quickthinking_em"+i;
            int mImgId = getResources().getIdentifier(mImgName,"drawable",getPackageName());
            images.add(mImgId);
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView. The order here also puts the
        // layout in place before init looks up its views.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_do_opposite);
        // The display size is read before init and setQuestion, because CustomGrid sizes its cells
        // from mWidth while the first grid is built.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mHeight = displayMetrics.heightPixels;
        mWidth = displayMetrics.widthPixels;
        init();
        // setQuestion runs next and assigns level again from its own shuffle.
        level = getIntent().getStringExtra("level");
        setQuestion();
        // Text sizes come from integer resources chosen by screen size class. Extra-large and
        // large screens set all three labels, and any other class uses the size-5 values.
        if((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
            mLblScore.setTextSize(getResources().getInteger(R.integer.textsize10scorelabel));
            mScore.setTextSize(getResources().getInteger(R.integer.textsize10scoretext));
            questionText.setTextSize(getResources().getInteger(R.integer.textsize10));
        }else if((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
            mLblScore.setTextSize(getResources().getInteger(R.integer.textsize7scorelabel));
            mScore.setTextSize(getResources().getInteger(R.integer.textsize7scoretext));
            questionText.setTextSize(getResources().getInteger(R.integer.textsize7));
        }else {
            questionText.setTextSize(getResources().getInteger(R.integer.textsize5));
            mLblScore.setTextSize(getResources().getInteger(R.integer.textsize5scorelabel));
            mScore.setTextSize(getResources().getInteger(R.integer.textsize5scoretext));
        }

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        //sizing the back button
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBack.getLayoutParams();
        // One twelfth of the width: 90 px square on a 1080 px wide screen.
        layoutParams.height = mWidth/12;
        layoutParams.width = mWidth/12;
        mBack.setLayoutParams(layoutParams);

        // Checks each tap against mCorrectHardPositions. A correct cell turns green and counts
        // once. Any cell outside the map turns red, reveals the answers and ends the game. Taps
        // after time1 has passed the limit are ignored.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mCorrectHardPositions.containsKey(position)&&time1<=mProgressBarLimit) {
                    if (mCorrectHardPositions.get(position)) {
                        mGridView.getChildAt(position).findViewById(R.id.bgimage).setBackgroundColor(Color.GREEN);
                        // Storing false rather than removing the key keeps the position in the
                        // map. A second tap on a green cell then neither counts again nor falls
                        // into the wrong-tap branch.
                        mCorrectHardPositions.put(position,false);
                        mTabs++;
                    }
                    // The timer stops at once, and the 500 ms delay leaves the green cells visible
                    // before the next round. The grid is disabled meanwhile so extra taps cannot
                    // reach the old round.
                    if (mTabs == mTabCount) {
                        Handler h = new Handler();
                        mGridView.setEnabled(false);
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playerSoce=playerSoce+10;
                                //update the player score on the score board
                                mScore.setText("" + playerSoce);
                                setQuestion();
                                // setQuestion restarts the ticker. If the back confirmation opened
                                // during the delay, the ticker is stopped again so time stays
                                // frozen behind the dialog.
                                if(backPressDialog!=null&&backPressDialog.isShowing()){
                                    stopProgressBar();
                                }
                            }
                        }, 500);
                        stopProgressBar();
                    }
                }else {
                    if(time1<=mProgressBarLimit) {
                        mGridView.getChildAt(position).findViewById(R.id.bgimage).setBackgroundColor(Color.RED);
                        mGridView.setEnabled(false);
                        //on game over function
                        for (Map.Entry<Integer,Boolean> entry : mCorrectHardPositions.entrySet()){
                            mGridView.getChildAt(entry.getKey()).findViewById(R.id.bgimage).setBackgroundColor(Color.GREEN);
                        }
                        stopProgressBar();
                        // Posting through stopDialogHandler lets the back dialog's Yes button
                        // cancel this pending gameOver with removeCallbacksAndMessages.
                        stopDialogHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gameOver();
                            }
                        }, 500);
                    }

                }
            }
        });

        //setting the banner in layout
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The banner and native ad are loaded into these two containers. The helper's resume,
        // pause and destroy calls are made from the matching lifecycle methods below.
        LinearLayout adlay= (LinearLayout)this.findViewById(R.id.adslayoutq2);
        FrameLayout fl_add= (FrameLayout)this.findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner =new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this,adlay,fl_add);

    }

    void Req_Admob(int NativeType) {
        // When the stored consent flag is true, the request carries the AdMob network extra npa=1,
        // which asks for non-personalised ads. Otherwise a plain request is built.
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
        if(NativeType == 1){
            Req_AdmobNative();
        }
    }

    void Req_AdmobNative() {
    }

    /**
     * Returns true only when an active network exists and reports itself connected. With no active
     * network, getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    //stop the progressbar
    private void stopProgressBar(){
        if(runnable1!=null){
            handler1.removeCallbacks(runnable1);
        }
        timerRunning = false;
    }

    //after every pause and resume restart the progress bar
    @Override
    protected void onResume() {
        super.onResume();
        // Stopping first leaves at most one tick pending. The timer restarts only while the
        // confirmation is not showing and no result has been prepared, so an open confirmation
        // or a finished game keeps time frozen. time1 is kept,
        // so the round continues where it stopped.
        stopProgressBar();
        if(!timerRunning){
            if(backPressDialog==null||!backPressDialog.isShowing()){
                if(gameOverDialog==null)
                    setProgressBar();
            }
        }
        // The ad helper is resumed whether or not the timer restarts.
        ads_bannerAndNativeBanner.adsOnResume();
    }

    //after every pause and resume restart the progress bar
    @Override
    protected void onPause() {
        super.onPause();
        if(timerRunning){
            stopProgressBar();
        }
        ads_bannerAndNativeBanner.adsOnPause();
    }

    @Override
    public void onDestroy() {
        // Both players are released and set to null so they are not released twice. gameOver also
        // checks for null before releasing its previous player.
        if (timeup_music != null) {
            timeup_music.release();
            timeup_music = null;
        }
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }
        ads_bannerAndNativeBanner.adsOnDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //set and start the progressbar
    public void setProgressBar(){
        // Removes any tick already posted, so only one chain runs even when this is called from
        // several places.
        stopProgressBar();
        runnable1 = new Runnable() {
            @Override
            public void run() {
                if (time1 <= mProgressBarLimit) {
                    time1++;
                    mProgressBar.setProgress(time1);
                    // Reposting from inside the tick is what keeps the chain going. runnable1 now
                    // points to the new tick.
                    setProgressBar();
                }
                // Checked after the increment. On the tick that takes time1 past the limit, the
                // tick just posted is the current runnable1, so stopProgressBar removes it and the
                // chain ends.
                if (time1 > mProgressBarLimit) {
                    timeUp = true;
                    //on game over function
                    for (Map.Entry<Integer,Boolean> entry : mCorrectHardPositions.entrySet()){
                        mGridView.getChildAt(entry.getKey()).findViewById(R.id.bgimage).setBackgroundColor(Color.GREEN);
                    }
                    stopProgressBar();
                    stopDialogHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gameOver();
                        }
                    }, 500);
                }
            }
        };
        handler1.postDelayed(runnable1,pBarTime);
        timerRunning=true;
    }

    /**
     * Ends the session. It saves a new high score, builds the result dialog with a score tier,
     * emoji and sound, wires its buttons, and starts GameScoreActivity with the current and high
     * scores.
     */
    public void gameOver(){
        doubleDialog = false;
        stopProgressBar();
        int[] easy_locks;
        TypedArray lock;
        // The easy thresholds are read and logged only. The medium thresholds below set the score
        // tiers.
        lock = getResources().obtainTypedArray(R.array.easylocks);
        final int count = lock.length();
        easy_locks = new int[count];
        for (int i = 0; i < count; i++) {
            easy_locks[i] = lock.getInteger(i, 0);
        }
        // TypedArray instances must be recycled after use, and the local is then reused for the
        // medium array.
        lock.recycle();
        for (int i = 0; i < easy_locks.length; i++)
            Log.v("%%%%", "EasyLock id " + i + " is " + easy_locks[i]);
        int[] medium_locks;

        lock = getResources().obtainTypedArray(R.array.mediumlocks);
        final int count2 = lock.length();
        medium_locks = new int[count2];
        for (int i = 0; i < count2; i++) {
            medium_locks[i] = lock.getInteger(i, 0);
        }
        lock.recycle();
        for (int i = 0; i < medium_locks.length; i++)
            Log.v("%%%%", "MediumLock id " + i + " is " + medium_locks[i]);

        //maintaining the hightscore
        int totalScore = mSharePrefrence.getInt(bundle.getString("Category"), 0);
        // The stored value is replaced only by a higher score, so a worse game leaves the best
        // score unchanged.
        int mMaxScore = mSharePrefrence.getInt(bundle.getString("Category"), 0);
        if (mMaxScore < playerSoce) {
            editor.putInt(bundle.getString("Category"), playerSoce);//key highscore
            editor.commit();
        }
        //to output the emoji images for based on the players score
        int emojiid2 = 0;

        //call the result dialog to show the result of the player
        gameOverDialog = new Dialog(this);
        gameOverDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        gameOverDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String androidDefaultLangCode = Locale.getDefault().getLanguage().toString();
        Log.e("Lang",""+androidDefaultLangCode);
        // Any default language code containing "en" gets one layout and every other language gets
        // the alternate one. Both layouts must define the ids looked up below.
        if(androidDefaultLangCode.contains("en")){
            gameOverDialog.setContentView(R.layout.custom_dialog_gameover);
        }else {
            gameOverDialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        ((TextView) gameOverDialog.findViewById(R.id.txtScore)).setText("Your Score: " + playerSoce);
        ((TextView) gameOverDialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " + (mSharePrefrence.getInt(bundle.getString("Category"), 0)));
        Log.e("txtScore text", ((TextView) gameOverDialog.findViewById(R.id.txtScore)).getText().toString());
        FontChangeCrawler fontChangeCrawler = new FontChangeCrawler(getAssets(), getResources().getString(R.string.quithink_font_style));
        fontChangeCrawler.replaceFonts((ViewGroup) gameOverDialog.findViewById(android.R.id.content));
        if(timeUp) {
            ((TextView) gameOverDialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }

        // Any player from an earlier call is released before a new one is created, so only one
        // result sound is held at a time.
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }
        // Tiers are percentages of this category's medium threshold. The product is computed
        // before dividing, so integer truncation happens once. For example, a threshold of 200 and
        // a percentage of 50 give a bound of 200*50/100 = 100. Scores below the poor bound get a
        // poor emoji and sound, and each later branch applies the next higher bound.
        if(playerSoce< medium_locks[position]*getResources().getInteger(R.integer.poor)/100) {
            TypedArray emojis;
            emojis = getResources().obtainTypedArray(R.array.poor_emoji);
            final int emojiscount = emojis.length();
            Integer[] emojiarray = new Integer[emojiscount];
            for (int i = 0; i < emojiscount; i++) {
                emojiarray[i] = emojis.getResourceId(i, 0);
            }
            emojis.recycle();
            //RANDOM to get random emoji from the array
            emojiid2 = emojiarray[new Random().nextInt(emojiscount)];
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        }
        else if(playerSoce<medium_locks[position]*getResources().getInteger(R.integer.good)/100) {
            TypedArray emojis;
            emojis = getResources().obtainTypedArray(R.array.good_emoji);
            final int emojiscount = emojis.length();
            Integer[] emojiarray = new Integer[emojiscount];
            for (int i = 0; i < emojiscount; i++) {
                emojiarray[i] = emojis.getResourceId(i, 0);
            }
            emojis.recycle();
            //RANDOM to get random emoji from the array
            emojiid2 = emojiarray[new Random().nextInt(emojiscount)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        }
        else if(playerSoce<medium_locks[position]*getResources().getInteger(R.integer.better)/100) {
            TypedArray emojis;
            emojis = getResources().obtainTypedArray(R.array.better_emoji);
            final int emojiscount = emojis.length();
            Integer[] emojiarray = new Integer[emojiscount];
            for (int i = 0; i < emojiscount; i++) {
                emojiarray[i] = emojis.getResourceId(i, 0);
            }
            emojis.recycle();
            //RANDOM to get random emoji from the array
            emojiid2 = emojiarray[new Random().nextInt(emojiscount)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        }
        else {
            TypedArray emojis;
            emojis = getResources().obtainTypedArray(R.array.best_emoji);
            final int emojiscount = emojis.length();
            Integer[] emojiarray = new Integer[emojiscount];
            for (int i = 0; i < emojiscount; i++) {
                emojiarray[i] = emojis.getResourceId(i, 0);
            }
            emojis.recycle();
            //RANDOM to get random emoji from the array
            emojiid2 = emojiarray[new Random().nextInt(emojiscount)];
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }
        final ImageView emoji = (ImageView) gameOverDialog.findViewById(R.id.imgEmoji);
        emoji.setImageResource(emojiid2);

        // Each button resets the score and finishes this activity. Back also opens GameTutorial,
        // and Play Again opens a fresh instance of this activity, both with the original extras so
        // "Category" is still present.
        gameOverDialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gameOverDialog.cancel();
                playerSoce = 0;
                finish();
            }
        });
        gameOverDialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gameOverDialog.cancel();
                playerSoce = 0;
                finish();
                Intent intent = new Intent(QuickThinkingActivity5.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });
        gameOverDialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gameOverDialog.cancel();
                playerSoce = 0;
                finish();
                Intent intent = new Intent(QuickThinkingActivity5.this, QuickThinkingActivity5.class);
                intent.putExtras(getIntent().getExtras());
                Log.e("level",""+level);
                startActivity(intent);
            }
        });
        // With both cancel paths off, the dialog can be closed only through its buttons.
        gameOverDialog.setCancelable(false);
        gameOverDialog.setCanceledOnTouchOutside(false);
        // One of the four tier branches always assigns gameover_music before this call.
        gameover_music.start();
        Intent intent = new Intent(this,GameScoreActivity.class);

        Log.e("GameScore","Score "+playerSoce);
        intent.putExtra("currentscore",playerSoce);
        // Read again after the possible commit above, so it reflects this game's score if it set a
        // new best.
        intent.putExtra("highscore",mSharePrefrence.getInt(bundle.getString("Category"),0));
        startActivity(intent);
        IsDialogOpen = true;
    }

    /**
     * Does not call super, so Back opens a confirmation instead of closing the activity. The timer
     * stops first so time does not run behind the dialog.
     */
    @Override
    public void onBackPressed() {
        //show confirmation dialog
        stopProgressBar();
        backPressDialog = new Dialog(this);
        backPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        backPressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        backPressDialog.setContentView(R.layout.custom_alert_dialog);
        FontChangeCrawler fontChangeCrawler = new FontChangeCrawler(getAssets(), getResources().getString(R.string.quithink_font_style));
        fontChangeCrawler.replaceFonts((ViewGroup) backPressDialog.findViewById(android.R.id.content));
        backPressDialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //updating score on stop
                int mMaxScore = mSharePrefrence.getInt(bundle.getString("Category"), 0);
                if (mMaxScore < playerSoce) {
                    editor.putInt(bundle.getString("Category"), playerSoce);//key highscore
                    editor.commit();
                }
                backPressDialog.cancel();
                // Removes any gameOver posted by a wrong tap or timeout, so it does not run after
                // the activity finishes.
                stopDialogHandler.removeCallbacksAndMessages(null);
                playerSoce = 0;
                finish();
                Intent intent = new Intent(QuickThinkingActivity5.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
                MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
            }
        });
        backPressDialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                backPressDialog.cancel();
                // The timer resumes from the kept time1 only if the game has not ended.
                if(gameOverDialog==null)
                    setProgressBar();
                // A non-zero position means the sound was started earlier. It is restarted only if
                // it is not already playing.
                if (timeup_music.getCurrentPosition() != 0){
                    if(!timeup_music.isPlaying())
                        timeup_music.start();
                }
            }
        });

        backPressDialog.setCancelable(false);
        backPressDialog.setCanceledOnTouchOutside(false);
        backPressDialog.show();
    }

    //randomize the images
    private static int getRandomNumberInRange(int min, int max) {

        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }

        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    /**
     * Adapter for the round's grid. It only inflates cells and sizes them from mLevel and mWidth;
     * the outer click listener decides what each tap means by position.
     */
    public class CustomGrid extends BaseAdapter {
        private Context mContext;
        /**
         * Set from the constructor argument, which setQuestion passes as gridImages.
         */
        private ArrayList<Integer> images;

        public CustomGrid(Context c, ArrayList<Integer> mImag) {
            mContext = c;
            images = mImag;
        }
        @Override
        public int getCount() {
            return images.size();
        }
        @Override
        public Object getItem(int arg0) {
            // Returns null and id 0 for every item. The click listener relies only on the position
            // argument, so nothing here is read back.
            return null;
        }
        @Override
        public long getItemId(int arg0) {
            return 0;
        }
        private static final int FADE_DURATION = 1000; // in milliseconds
        private int lastPosition = -1;
        /**
         * Starts a cell at a random fraction, 0 to 1, of the parent's size on each axis and slides
         * it back to its own place over 100 to 599 ms.
         */
        private void setFadeAnimation(View view, int position) {

            Random rnd = new Random();
            TranslateAnimation slide = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, rnd.nextFloat(),
                    Animation.RELATIVE_TO_PARENT,0.0f,
                    Animation.RELATIVE_TO_PARENT, rnd.nextFloat(),
                    Animation.RELATIVE_TO_PARENT,0.0f);

            slide.setDuration(rnd.nextInt(500)+100);
            slide.setRepeatMode(Animation.REVERSE);

            view.startAnimation(slide);

        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                View gridView = new View(mContext);
                gridView = inflater.inflate(R.layout.grid_single, null);
                // set image based on selected text
                ImageView imageView = (ImageView) gridView
                        .findViewById(R.id.grid_image);
                imageView.setImageResource(images.get(position));
                RelativeLayout.LayoutParams button1 = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                // The picture is square at a fraction of the screen width: 42% for two cells, 28%
                // for three and 36% for four. On a 1080 px screen that is 453, 302 and 388 px,
                // after truncation.
                if(mLevel == 1){
                    button1.height = (int) (mWidth*0.42f);
                    button1.width = (int) (mWidth*0.42f);
                }else if(mLevel == 2){
                    button1.height = (int) (mWidth*0.28f);
                    button1.width = (int) (mWidth*0.28f);
                }else if(mLevel == 3){
                    button1.height = (int) (mWidth*0.36f);
                    button1.width = (int) (mWidth*0.36f);
                }
                button1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                button1.addRule(RelativeLayout.CENTER_VERTICAL);
                imageView.setLayoutParams(button1);

                RelativeLayout bgImage = (RelativeLayout)gridView.findViewById(R.id.bgimage);
                RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) bgImage.getLayoutParams();
                // The background square is a little larger than its picture. Its margin comes from
                // the space left by two squares; on a 1080 px screen with two cells, the side is
                // 496 and the top margin is (1080-992)*2 = 176. With three cells the side is 324
                // and the top margin is (1080-648)/2 = 216. With four cells the side is 410 and
                // the bottom margin is (1080-820)/4 = 65.
                if(mLevel == 1){
                    bgParams.height = (int) (mWidth*0.46f);
                    bgParams.width = (int) (mWidth*0.46f);
                    bgParams.topMargin = (mWidth-bgParams.height*2)*2;
                }else if(mLevel == 2){
                    bgParams.height = (int) (mWidth*0.3f);
                    bgParams.width = (int) (mWidth*0.3f);
                    bgParams.topMargin = (mWidth-bgParams.height*2)/2;
                }else if(mLevel == 3){
                   bgParams.height = (int) (mWidth*0.38f);
                   bgParams.width = (int) (mWidth*0.38f);
                    bgParams.bottomMargin = (mWidth-bgParams.height*2)/4;
                }
                bgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bgParams.addRule(RelativeLayout.CENTER_VERTICAL);
                bgImage.setLayoutParams(bgParams);
                // The inflated view becomes the returned cell. The click listener later finds its
                // bgimage child to colour it green or red.
                convertView = gridView;
            }

            return convertView;
        }
    }

}
