/*
 * Runs a timed spot-the-misspelling game: a grid is filled with one real word repeated many times
 * plus a few misspelled copies, and the player must tap every misspelled cell. startGame builds
 * each round and its click listener, and GridAdapter draws the cells from shared fields that the
 * listener updates (gridWords, pos, greenPositions, showAnswer, redPosition). Each cleared round
 * adds 10 points and calls startGame again, while a single CountDownTimer keeps running across all
 * rounds. A wrong tap, or the display reaching 0:00, reveals the answers and calls gameOver 500 ms
 * later, which saves the high score and opens the score screen. The lifecycle, focus and
 * back-button handlers stop the timer and restart it from the remaining time, guarded by
 * timerRunning and isDialogOpen.
 */
package com.rendanix.games.mental.math.calculate.speed;

import android.annotation.SuppressLint;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

public class Speed6Activity extends AppCompatActivity {

    TextView timer;
    /**
     * words and decoyWords are parallel arrays picked per round: choosePair indexes both, so
     * decoyWords[i] is the misspelled form of words[i].
     */
    String[] words;
    String[] decoyWords;
    String game;
    /**
     * Number of misspelled cells in the current round and the number of correct taps needed to
     * clear it: 1 on easy, 2 or 3 on medium, 4 on hard. It is also the progress bar maximum.
     */
    int wordsPerRound;
    /**
     * Carried across rounds and raised by 10 per cleared round; nothing resets it while this
     * activity lives.
     */
    int score=0;
    String level;
    TextView scoretext;

    /**
     * Candidate grid row counts; one is picked at random each round. GridAdapter also checks for 8
     * to choose the taller cell height.
     */
    int[] numOfRowsOfGrid={8,10};
    /**
     * Candidate decoy counts for medium rounds only.
     */
    int[] differentword={2,3};
    int rowCount;
    /**
     * Assigned only when a medium round is built; other levels leave the last medium value in
     * place and don't read it.
     */
    int wordCount;
    GridView gridView;
    ProgressBar progressBar;
    /**
     * Cell texts for the current round, in shuffled display order; the adapter index is the index
     * into this list.
     */
    ArrayList<String> gridWords;
    /**
     * Grid indexes that hold the decoy word, collected after the shuffle. The click listener
     * checks taps against it and the answer view colours these cells.
     */
    ArrayList<Integer> pos;
    /**
     * Decoy cells already found this round, drawn in the correct colour on every redraw.
     */
    ArrayList<Integer> greenPositions;
    /**
     * Same positions as greenPositions; it is checked so that a second tap on a found decoy
     * doesn't count again.
     */
    ArrayList<Integer> previousPos;
    /**
     * Decoys found so far this round; the round is cleared when it equals wordsPerRound.
     */
    int count;
    int choosePair;
    DisplayMetrics displayMetrics;
    int screenHeight;
    int screenWidth;
    /**
     * Static, so it is shared by every instance of this activity, including the new one started by
     * "play again".
     */
    static SharedPreferences prefs;
    boolean timerRunning;
    /**
     * True while the back-button dialog is up or after gameOver has run. It stops onResume and
     * onWindowFocusChanged from restarting the timer and stops a second delayed gameOver.
     */
    boolean isDialogOpen;
    /**
     * Index of the wrongly tapped cell, or -1 when there is none; it is read only while showAnswer
     * is true.
     */
    int redPosition;

    /**
     * Each word list and its decoy list have the same length (30 for easy, 20 for medium and
     * hard), and every decoy differs from its word. That keeps pos exactly wordsPerRound long.
     */
    String[] easy = {"Road", "Sea", "Seat", "Hear", "Live", "Roam", "Lies", "Where", "There", "Seed", "Sweat", "Arc", "Bile", "Case",
            "Down", "Eel", "Frog", "Goat", "Home", "Igloo", "Joke", "Loan", "Mean", "Nest", "Orc", "Pond", "Quick", "Real", "Seal", "Tore"};

    String[] easy1 = {"Raod", "See", "Saet", "Here", "Liev", "Raom", "Leis", "Were", "Three", "Sead", "Swaet", "Are", "Biie", "Casa",
            "Domn", "Eei", "Frgo", "Goet", "Hone", "Igioo", "Joka", "Loam", "Meam", "Nesl", "Ore",
            "Pomd", "Quiak", "Rael", "Seel", "Tora"};

    String[] medium = {"Jivy", "Zyme", "Fozy", "Jagg", "Fuze", "Hazy", "Pixy", "Quay", "Zone", "Jean", "Ooza", "Bevy", "Tzar",
            "Whap", "Cowy", "Lych", "Axle", "Pech", "Beak", "Gulf"};

    String[] medium1 = {"Jiuy", "Zymc", "Foxy", "Jaqg", "Fuse", "Hasy", "Pizy", "Quey", "Zoon", "Jaen", "Ooze", "Beuy", "Tsar",
            "Whao", "Covy", "Lycn", "Axel", "Pecn", "Baek", "Gnlf"};

    String[] hard = {"Jazzy", "Pizza", "Kanji", "Waltz", "Calyz", "Phlox", "Wizen", "Pique", "Zincs", "Cylix", "Blitz", "Gyoza", "Cajon",
            "Pyxes", "Pygmy", "Quays", "Gauze", "Vixen", "Djinn", "Grosz"};

    String[] hard1 = {"Jazzzy", "Piza", "Kamji", "Watlz", "Calyx", "Plhox", "Wizin", "Piqeu", "Zines", "Clyix", "Blit", "Gyuza", "Cajom",
            "Pyxez", "Pydmy", "Queys", "Gauzc", "Vixem", "Djimn", "Grozs"};


    boolean finished = false;
    /**
     * When true, GridAdapter reveals every decoy and marks redPosition; it is set by a wrong tap
     * or by time running out.
     */
    boolean showAnswer = false;
    /**
     * Set only by the timeout path, so gameOver can show the time-up title instead of the default
     * one.
     */
    private Boolean timeUp = false;
    /**
     * Becomes true once the remaining time drops to 1000 ms or less; from then on the back button
     * does nothing.
     */
    private boolean isGameEnding = false;
    private MediaPlayer gameover_music;
    /**
     * Static, so stopTimer cancels whichever timer was started last, even across instances.
     */
    private static CountDownTimer countDownTimer;
    /**
     * Remaining time, updated on every tick. It is kept when the timer is cancelled, so startTimer
     * resumes from it instead of from the full length.
     */
    private long timeLeftInMillisceonds;
    private MediaPlayer level_unlocked_music;
    private MediaPlayer timeup_music;
    int highScore;
    /**
     * Stored high score for this category, re-read from prefs at each round start and raised by
     * checkHighScore.
     */
    int highScoreCurrent;
    /**
     * Numeric form of the "Category" extra; it selects background resources and indexes the
     * mediumlocks array in gameOver.
     */
    int position;
    public static boolean tempboolean;
    AdRequest adRequest;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;


    /**
     * Opened on the same preference file as prefs; Req_Admob reads the ad-consent flag from it.
     */
    public SharedPreferences sharedPreferencesAds;
    public SharedPreferences.Editor editorAds;

    /**
     * Sets up the screen and starts play. It reads the extras, scales the header for large and
     * extra-large screens, starts the timer and the first round, then applies the custom font and
     * loads the ads.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed6);
        sharedPreferencesAds = getSharedPreferences("MyPref",
                    MODE_PRIVATE);
        editorAds = sharedPreferencesAds.edit();

        // 121000 ms, so the first tick shows 2:01.
        timeLeftInMillisceonds = 121000L;

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight=displayMetrics.heightPixels;
        screenWidth=displayMetrics.widthPixels;
        gridView=(GridView)findViewById(R.id.grid2);

        timer = (TextView) findViewById(R.id.txtTimer);
        scoretext = (TextView) findViewById(R.id.txtScore);
        progressBar=findViewById(R.id.progressBar);

        Intent intent = getIntent();
        // Used by the checkHighScore call below; startGame then replaces it with a randomly chosen
        // level on every round.
        level = intent.getExtras().getString("level");
        game = intent.getExtras().getString("Category");

        // "Category" must hold an integer string, or parseInt throws and the activity fails to
        // start.
        position = Integer.parseInt(intent.getExtras().getString("Category"));
        View topLayout = findViewById(R.id.topLayout);
        topLayout.setBackgroundResource(CommonData.getTopBackground(position));

        prefs = getApplicationContext().getSharedPreferences("MyPref", 0);

        tempboolean=true;
        timeUp = false;

        timeup_music = MediaPlayer.create(this, R.raw.timeup5sec);
        timeup_music.setVolume(100, 100);

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // set progress layout
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The margins are 1% of the screen height, for example 19 px above and below on a 1920 px
        // tall screen.
        layoutParams.setMargins(0, (int) (0.01 * screenHeight), 0, (int) (0.01 * screenHeight));
        layoutParams.addRule(RelativeLayout.BELOW, R.id.topLayout);
        progressBar.setLayoutParams(layoutParams);
        // Extra-large and large screens get bigger header text and a bigger back icon; other sizes
        // keep the layout's values.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            TextView txtTimer = (TextView) findViewById(R.id.txtTimer);
            txtTimer.setTextSize(39);
            TextView txtLives = (TextView) findViewById(R.id.txtLives);
            txtLives.setTextSize(36);
            TextView lblScore = (TextView) findViewById(R.id.lblScore);
            lblScore.setTextSize(26);
            TextView txtScore = (TextView) findViewById(R.id.txtScore);
            txtScore.setTextSize(36);

            (findViewById(R.id.imgBack)).getLayoutParams().height =
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            (findViewById(R.id.imgBack)).getLayoutParams().width =
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
        }

        else if ((getApplicationContext().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            TextView txtTimer = (TextView) findViewById(R.id.txtTimer);
            txtTimer.setTextSize(33);
            TextView txtLives = (TextView) findViewById(R.id.txtLives);
            txtLives.setTextSize(30);
            TextView lblScore = (TextView) findViewById(R.id.lblScore);
            lblScore.setTextSize(21);
            TextView txtScore = (TextView) findViewById(R.id.txtScore);
            txtScore.setTextSize(30);
            (findViewById(R.id.imgBack)).getLayoutParams().height =
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, getResources().getDisplayMetrics());
            (findViewById(R.id.imgBack)).getLayoutParams().width =
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, getResources().getDisplayMetrics());
        }

        // The score is still 0 here, so checkHighScore writes nothing. The timer is started before
        // the first round and then runs across all later rounds, because startGame never touches
        // it.
        checkHighScore();
        startTimer();
        startGame();

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        // The completion callback is empty; ad loading below doesn't wait for it.
        MobileAds.initialize(Speed6Activity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LinearLayout ll_adis = findViewById(R.id.adslayoutq2);
        FrameLayout fl_adis = findViewById(R.id.fl_adplaceholder);

        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, ll_adis, fl_adis);



    }

    /**
     * Builds one round: it picks a level, a word pair and a grid size, fills and shuffles the
     * cells, records where the decoys are, and installs the click listener that either clears the
     * round or ends the game.
     */
    public void startGame(){
        ArrayList<String> levelArray = new ArrayList<>();
        levelArray.add("easy");
        levelArray.add("medium");
        levelArray.add("hard");
        // After shuffling three entries, the one at index 1 is equally likely to be any of them.
        // This replaces whatever level came from the intent, so every round has its own random
        // difficulty.
        Collections.shuffle(levelArray);
        level = levelArray.get(1);
        Log.e("mode is - ", level + "");

        // The high score is keyed by the category string, not the level, so all three levels share
        // one stored value.
        highScoreCurrent = prefs.getInt(game, 0);

        if(level.equals("easy")) {
            words = easy;
            decoyWords = easy1;
        }
        else if(level.equals("medium")) {
            words = medium;
            decoyWords = medium1;
        }
        else if(level.equals("hard")) {
            words = hard;
            decoyWords = hard1;
        }
        // Resets the per-round state. The listener and adapter read these lists, so they must be
        // fresh before the new adapter is set.
        showAnswer=false;
        redPosition=-1;
        isDialogOpen=false;
        gridWords = new ArrayList<>();
        pos=new ArrayList<>();
        greenPositions = new ArrayList<>();
        previousPos=new ArrayList<>();
        count=0;

        // A single index into both lists; it relies on each words/decoyWords pair having equal
        // length.
        choosePair=new Random().nextInt(words.length);
        progressBar.setProgress(0);
        scoretext.setText(score + "");

        int index=new Random().nextInt(numOfRowsOfGrid.length);
        rowCount=numOfRowsOfGrid[index];

        if(level.equals("medium")) {
            int randomIndex = new Random().nextInt(differentword.length);
            wordCount = differentword[randomIndex];
        }

        // Easy and medium grids are 4 columns wide and hard grids 5. A level outside the three
        // would leave 0 columns and an empty grid.
        int columnCount=0;
        if(level.equals("easy")) {
            wordsPerRound=1;
            columnCount=4;
        }
        else if(level.equals("medium")) {
            wordsPerRound = wordCount;
            columnCount=4;
        }
        else if(level.equals("hard")){
            wordsPerRound=4;
            columnCount=5;
        }

        Log.e("AAAA  " , "kkkk   " + wordsPerRound);
        progressBar.setMax(wordsPerRound);

        // Adds rows*columns - wordsPerRound copies of the real word. For a hard 10-row grid that
        // is 50 cells: 46 copies here plus 4 decoys in the next loop.
        for (int j=wordsPerRound;j<(rowCount*columnCount);j++){
            gridWords.add(words[choosePair]);
        }

        for (int i=0;i<wordsPerRound;i++){
            gridWords.add(decoyWords[choosePair]);
        }

        // The positions of the decoys exist only after this shuffle, which is why pos is built
        // afterwards.
        Collections.shuffle(gridWords);


        for (int i = 0; i < gridWords.size(); i++)
        {
            if (gridWords.get(i).equals(decoyWords[choosePair])) {
                pos.add(i);
            }
        }


        // Setting a new adapter makes the grid redraw every cell from the current fields. The
        // listener uses this after each tap to repaint the colours.
        gridView.setAdapter(new GridAdapter(getApplicationContext(),Speed6Activity.this,gridWords));
        gridView.setNumColumns(columnCount);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Log.e("prev  "+ previousPos,"pos  "+ position);
                // A tap counts only on a decoy cell not found yet. Tapping a real word, or tapping
                // an already found decoy again, falls through to the losing branch.
                if(pos.contains(position)  &&  !previousPos.contains(position)){
                    greenPositions.add(position);
                    gridView.setAdapter(new GridAdapter(getApplicationContext(),Speed6Activity.this,gridWords));
                    count++;
                    previousPos.add(position);
                    progressBar.setProgress(count);
                    // Once all decoys are found, taps are disabled right away so no extra tap
                    // lands during the 500 ms pause before the score is raised and the next round
                    // is built.
                    if(count==wordsPerRound){
                        gridView.setOnItemClickListener(null);
                        gridView.setClickable(false);
                        Handler handler2=new Handler();
                        handler2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                score+=10;
                                scoretext.setText(score + "");
                                startGame();
                            }
                        },500);

                    }
                }

                else{
                    // Wrong tap: the answer view is drawn with this cell marked, taps are
                    // disabled, and gameOver follows after 500 ms.
                    redPosition=position;
                    showAnswer=true;
                    gridView.setAdapter(new GridAdapter(getApplicationContext(),Speed6Activity.this,gridWords));
                    gridView.setOnItemClickListener(null);
                    gridView.setClickable(false);

                    Handler handler2=new Handler();
                    handler2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Skipped if gameOver has already run, for example when the timer's
                            // own timeout path got there first.
                            if (!isDialogOpen) {
                                gameOver();
                            }
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * Draws each cell as a coloured box with the word text. Its colour depends on the activity's
     * showAnswer, redPosition, pos and greenPositions fields, so it is recreated after each
     * change.
     */
    public class GridAdapter extends BaseAdapter {

        private Context context;
        private Activity activity;
        ArrayList<String> words;

        GridAdapter.ViewHolder vholder;

        public GridAdapter(Context mContext, Activity activity1, ArrayList<String> words) {
            this.context = mContext;
            this.activity = activity1;
            this.words = words;
        }


        @Override
        public int getCount() {
            return words.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the index rather than the word; callers here use only the position passed to
            // the click listener.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(final int position, View v, ViewGroup parent) {

            // Cells are inflated once and then reused. The holder stored in the view's tag saves
            // repeated findViewById lookups on recycled views.
            if (v == null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);

                v = layoutInflater.inflate(R.layout.speed6_gridlayout, null);

                vholder = new GridAdapter.ViewHolder();
                vholder.iv = (ImageView) v.findViewById(R.id.gridimage);
                vholder.tv=(TextView)v.findViewById(R.id.gridtext);
                vholder.textRel=(RelativeLayout)v.findViewById(R.id.textRel);

                // The tag records the index at inflation time only, so on a recycled view it may
                // not match the cell being drawn.
                vholder.iv.setTag(Integer.valueOf(position));
                v.setTag(vholder);
            } else {
                vholder = (GridAdapter.ViewHolder) v.getTag();
            }


            // Every property is reset on each call because recycled views keep the colours and
            // sizes of whatever cell they showed before.
            vholder.iv.setVisibility(View.GONE);
            vholder.textRel.setVisibility(View.VISIBLE);
            vholder.textRel.setBackgroundResource(CommonData.getTopBackground(Speed6Activity.this.position));
            vholder.tv.setVisibility(View.VISIBLE);

            vholder.tv.setText(words.get(position));
            vholder.tv.setTextColor(Color.WHITE);
            // Cell height is a fraction of the screen height, taller for 8-row grids. For example,
            // with 1920 px on a normal screen, 8 rows give 134 px and 10 rows give 101 px.
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                    == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                vholder.tv.setTextSize(30);
                if (rowCount == 8) {
                    vholder.tv.getLayoutParams().height = (int) (0.07 * screenHeight);
                } else {
                    vholder.tv.getLayoutParams().height = (int) (0.053 * screenHeight);
                }

            } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                    == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                vholder.tv.setTextSize(28);
                if (rowCount == 8) {
                    vholder.tv.getLayoutParams().height = (int) (0.08 * screenHeight);
                } else {
                    vholder.tv.getLayoutParams().height = (int) (0.06 * screenHeight);
                }
            } else {
                vholder.tv.setTextSize(20);
                if (rowCount == 8) {
                    vholder.tv.getLayoutParams().height = (int) (0.07 * screenHeight);
                } else {
                    vholder.tv.getLayoutParams().height = (int) (0.053 * screenHeight);
                }
            }

            // Answer view: clicks are cleared again on every draw, each decoy is painted in the
            // correct colour, and the wrongly tapped cell is painted red.
            if(showAnswer){
                vholder.tv.setClickable(false);
                vholder.textRel.setClickable(false);
                gridView.setOnItemClickListener(null);
                gridView.setClickable(false);
                // Reads the first wordsPerRound entries of pos, which matches its full size
                // because each decoy differs from its word.
                for(int i=0 ; i<wordsPerRound ; i++ ) {
                    if (position == pos.get(i)) {
                        vholder.textRel.setBackgroundColor(getResources().getColor(R.color.correct));
                        vholder.tv.setTextColor(Color.BLACK);
                    }
                }
                if(redPosition==position) {
                    vholder.textRel.setBackgroundColor(getResources().getColor(R.color.wrong));
                }
            }

            // Runs after the red marking, so a found decoy that was tapped a second time ends up
            // drawn in the correct colour, not red.
            for(int i = 0; i < greenPositions.size() ; i++ ) {
                if (position == greenPositions.get(i)) {
                    vholder.textRel.setBackgroundColor(getResources().getColor(R.color.correct));
                    vholder.tv.setTextColor(Color.BLACK);
                }
            }

            vholder.iv.getLayoutParams().height =0;

            return v;
        }

        private class ViewHolder {
            ImageView iv;
            TextView tv;
            RelativeLayout textRel;
        }
    }

    /**
     * Starts a countdown from the remaining time with a tick every 500 ms. All end-of-time
     * handling happens in onTick when the display reads 0:00; onFinish does nothing.
     */
    private void startTimer() {
        finished = false;
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();
                // This flag only switches on; later ticks and restarts never clear it.
                if (!isGameEnding && timeLeftInMillisceonds <= 1000) {
                    isGameEnding = true;
                }

                // The display reads 0:00 once less than 1000 ms remain, for example 999 ms gives 0
                // min and 0 s. The timer is stopped first so this block runs once, then the
                // answers are shown and gameOver follows after 500 ms.
                if (timer.getText().toString().equals("0:00")) {
                    stopTimer();
                    timer.setText("0:00");
                    gridView.setOnItemClickListener(null);
                    gridView.setClickable(false);
                    showAnswer = true;
                    checkHighScore();
                    gridView.setAdapter(new GridAdapter(getApplicationContext(),Speed6Activity.this,gridWords));
                    gridView.setOnItemClickListener(null);
                    gridView.setClickable(false);
                    Handler handler2=new Handler();
                    handler2.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (!isDialogOpen) {
                                timeUp = true;
                                gameOver();
                            }
                        }
                    }, 500);
                }

                // Starts the five-second time-up sound when the display first shows 0:05. With two
                // ticks per second, the text can match on more than one tick.
                if (timer.getText().toString().equals("0:05")) {
                    timeup_music.start();

                }
            }

            @Override
            public void onFinish() {
            }
        }.start();
        timerRunning = true;
    }

    /**
     * Expects startTimer to have run already; onCreate calls startTimer before any path that can
     * reach here.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Formats the remaining time as m:ss. For example, 65400 ms gives 65400 / 60000 = 1 minute and
     * 65400 % 60000 / 1000 = 5 seconds, shown as "1:05".
     */
    private void updateTimer() {
        int minutes = (int) timeLeftInMillisceonds / 60000;
        int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;
        String timeLeftText = "";
        timeLeftText = "" + minutes;
        timeLeftText += ":";
        if (seconds < 10) timeLeftText += "0";
        timeLeftText += seconds;
        timer.setText(timeLeftText);
    }
    /**
     * Writes the score under the category key only when it beats the cached highScoreCurrent. All
     * three level branches do the same thing, and a level outside them writes nothing.
     */
    void checkHighScore() {
        if (level.equals("easy")) {
            if (highScoreCurrent < score) {
                highScoreCurrent = score;
                prefs.edit().putInt(game, highScoreCurrent).apply();
            }
        } else if (level.equals("medium")) {
            if (highScoreCurrent < score) {
                highScoreCurrent = score;
                prefs.edit().putInt(game, highScoreCurrent).apply();
            }
        } else if (level.equals("hard")) {
            if (highScoreCurrent < score) {
                highScoreCurrent = score;
                prefs.edit().putInt(game, highScoreCurrent).apply();
            }
        }
    }

    /**
     * Ends the game. It stops the timer, saves the high score, prepares the game-over dialog with
     * a score tier chosen from the lock thresholds, plays the matching sound, launches
     * GameScoreActivity with the scores, and marks isDialogOpen so no second call runs.
     */
    public void gameOver() {
        stopTimer();

        Bundle bundle2 = getIntent().getExtras();
        // Both lock arrays are copied out of resources and recycled at once. Only mediumlocks
        // feeds the tier choice below; easylocks is just logged.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.easylocks);
        int locks = typedArray.length();
        Integer[] easylocks = new Integer[locks];
        for (int i = 0; i < easylocks.length; i++) {
            easylocks[i] = typedArray.getInteger(i, 0);
        }
        typedArray.recycle();
        for (int j = 0; j < locks; j++) {
            Log.v("%%%%", "EasyLock id " + j + " is " + easylocks[j]);
        }

        typedArray = getResources().obtainTypedArray(R.array.mediumlocks);
        locks = typedArray.length();
        Integer[] mediumlocks = new Integer[locks];
        for (int i = 0; i < mediumlocks.length; i++) {
            mediumlocks[i] = typedArray.getInteger(i, 0);
        }
        typedArray.recycle();
        for (int j = 0; j < locks; j++) {
            Log.v("%%%%", "MediumLock id " + j + " is " + mediumlocks[j]);
        }

        int currentMax = prefs.getInt(bundle2.getString("Category"), 0);

        checkHighScore();
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Any language code containing "en" uses the first game-over layout; every other language
        // uses the alternate one.
        String Curlang = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", Curlang);
        if (Curlang.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);

        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        TextView score2 = (TextView) dialog.findViewById(R.id.txtScore);
        TextView highscore = (TextView) dialog.findViewById(R.id.txtHighScore);
        TextView home = (TextView) dialog.findViewById(R.id.btnHome);
        TextView back = (TextView) dialog.findViewById(R.id.btnBack);
        TextView playagain = (TextView) dialog.findViewById(R.id.btnPlayAgain);


        (dialog.findViewById(R.id.relHome)).setBackgroundResource(CommonData.getBackground(position));
        (dialog.findViewById(R.id.relBack)).setBackgroundResource(CommonData.getBackground(position));
        (dialog.findViewById(R.id.relPlayAgain)).setBackgroundResource(CommonData.getBackground(position));

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        if (timeUp) {
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }


        // The high score is read after checkHighScore, so it already includes this game's score if
        // it set a new record.
        highScore=highScoreCurrent;
        score2.setText(getResources().getString(R.string.score_dialog)+score);
        highscore.setText(getResources().getString(R.string.highScoretext)+highScore);

        ImageView imgEmoji = (ImageView) dialog.findViewById(R.id.imgEmoji);

        int emojiid;
        // Tiers are percentages of mediumlocks[position]. For example, a lock value of 200 with a
        // poor value of 40 gives 200*40/100 = 80, so a score of 70 is poor. Each tier picks a
        // random emoji from its array and loads its own sound. position must be a valid index into
        // mediumlocks.
        if (score < (((int) mediumlocks[position]) * getResources().getInteger(R.integer.poor)) / 100) {
            TypedArray poor_emoji = getResources().obtainTypedArray(R.array.poor_emoji);
            int numberOfEmoji = poor_emoji.length();
            Integer[] emoji = new Integer[numberOfEmoji];
            for (int i = 0; i < numberOfEmoji; i++) {
                emoji[i] = poor_emoji.getResourceId(i, 0);
            }
            poor_emoji.recycle();

            Random r = new Random();
            int randomNo = r.nextInt(numberOfEmoji);
            emojiid = emoji[randomNo];
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < (((int) mediumlocks[position]) * getResources().getInteger(R.integer.good)) / 100) {
            TypedArray good_emoji = getResources().obtainTypedArray(R.array.good_emoji);
            int numberOfEmoji = good_emoji.length();
            Integer[] emoji = new Integer[numberOfEmoji];
            for (int i = 0; i < numberOfEmoji; i++) {
                emoji[i] = good_emoji.getResourceId(i, 0);
            }
            good_emoji.recycle();

            Random r = new Random();
            int randomNo = r.nextInt(numberOfEmoji);
            emojiid = emoji[randomNo];

            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < (((int) mediumlocks[position]) * getResources().getInteger(R.integer.better)) / 100) {
            TypedArray better_emoji = getResources().obtainTypedArray(R.array.better_emoji);
            int numberOfEmoji = better_emoji.length();
            Integer[] emoji = new Integer[numberOfEmoji];
            for (int i = 0; i < numberOfEmoji; i++) {
                emoji[i] = better_emoji.getResourceId(i, 0);
            }
            better_emoji.recycle();

            Random r = new Random();
            int randomNo = r.nextInt(numberOfEmoji);
            emojiid = emoji[randomNo];

            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {
            TypedArray best_emoji = getResources().obtainTypedArray(R.array.best_emoji);
            int numberOfEmoji = best_emoji.length();
            Integer[] emoji = new Integer[numberOfEmoji];
            for (int i = 0; i < numberOfEmoji; i++) {
                emoji[i] = best_emoji.getResourceId(i, 0);
            }
            best_emoji.recycle();

            Random r = new Random();
            int randomNo = r.nextInt(numberOfEmoji);
            emojiid = emoji[randomNo];
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }
        imgEmoji.setImageResource(emojiid);


        // Back closes this game and reopens the tutorial with the same extras.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Speed6Activity.this.finish();
                dialog.cancel();
                Speed6Activity.this.finish();
                Intent intent = new Intent(Speed6Activity.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                Speed6Activity.this.startActivity(intent);
            }
        });

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Speed6Activity.this.finish();
                dialog.cancel();
            }
        });

        // Play again starts a fresh copy of this activity with the same extras; score and round
        // state begin again there.
        playagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Speed6Activity.this.finish();
                isDialogOpen=false;
                Intent intent = new Intent(Speed6Activity.this, Speed6Activity.class);
                intent.putExtras(getIntent().getExtras());
                Speed6Activity.this.startActivity(intent);
                dialog.cancel();
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        gameover_music.start();

        // The score screen receives the final score and the stored high score for the category.
        Intent intent=new Intent(this,GameScoreActivity.class);
        Log.e("GameScore","Score "+score);
        intent.putExtra("currentscore",score);
        intent.putExtra("highscore",prefs.getInt(bundle2.getString("Category"),0));
        startActivity(intent);
        // Set last, so it also blocks the timer from restarting when this activity regains focus
        // or resumes after the score screen closes.
        isDialogOpen = true;


    }

    /**
     * Pauses the game and asks for confirmation, but only before the last second; once
     * isGameEnding is set, the back press is ignored. The remaining time is kept so Cancel resumes
     * the countdown where it stopped.
     */
    @Override
    public void onBackPressed() {


        Bundle bundle = getIntent().getExtras();
        if (!isGameEnding){
            if (timeup_music.isPlaying()) {
                timeup_music.pause();
            }
        // Any score reached so far is saved before the dialog appears, because leaving through Yes
        // skips gameOver.
        checkHighScore();
        finished = true;
        stopTimer();


        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_alert_dialog);

        TextView yes = (TextView) dialog.findViewById(R.id.btnYes);
        TextView cancel = (TextView) dialog.findViewById(R.id.btnCancel);

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        (dialog.findViewById(R.id.relYes)).setBackgroundResource(CommonData.getBackground(position));
        (dialog.findViewById(R.id.relCancel)).setBackgroundResource(CommonData.getBackground(position));

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Speed6Activity.this.finish();
                Intent intent = new Intent(Speed6Activity.this, GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                Speed6Activity.this.startActivity(intent);
                dialog.cancel();
                // Records the game as not completed, using the "CategorySelected" extra as the
                // label.
                MyApplication.eventAnalytics.trackEvent("Game_Status","incompleted",bundle.getString("CategorySelected"),false,false);

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTimer();
                dialog.cancel();
                isDialogOpen = false;

                // A non-zero position on a player that isn't playing means the time-up sound was
                // paused mid-way, so it is resumed.
                if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying()) {
                    timeup_music.start();
                }
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // isDialogOpen is set only when the dialog is really shown; it keeps onResume and focus
        // changes from restarting the timer behind it.
        if (!isFinishing()) {
            dialog.show();
            isDialogOpen = true;
        }
    }
    }

    /**
     * Restarts the timer from the remaining time unless it is already running or a dialog or game
     * over holds the game. It also resumes a half-played time-up sound under the same dialog
     * condition.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!timerRunning && !isDialogOpen) {
            startTimer();
        }
        ads_bannerAndNativeBanner.adsOnResume();

        if (timeup_music.getCurrentPosition() != 0 && !timeup_music.isPlaying() && !isDialogOpen) {
            timeup_music.start();
            timeup_music.start();
        }
    }

    /**
     * Stops the countdown while the activity is in the background, keeping the remaining time, and
     * pauses the time-up sound.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();

        if (timerRunning) {
            stopTimer();
        }
        if (level_unlocked_music != null && level_unlocked_music.isPlaying()) {
            level_unlocked_music.stop();
        }
        if (timeup_music.isPlaying()) {
            timeup_music.pause();
        }

    }

    /**
     * Releases both media players; gameover_music exists only if gameOver ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        if (timeup_music != null) {
            timeup_music.release();
        }
        if (gameover_music != null) {
            gameover_music.release();
        }
    }
    /**
     * Returns true only when there is an active network and it reports as connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Focus is lost when a dialog or another window covers the activity. The timer stops then, and
     * restarts on regaining focus only while no dialog or game over is holding the game.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            Log.e("AAAA  " , "hasFocus " + hasFocus);
            Log.e("AAAA  " , "in if " + hasFocus);
            if(timerRunning)
            {
                stopTimer();
            }

        }else {
            Log.e("AAAA  " , "in else " + hasFocus);
            if(!timerRunning && !isDialogOpen)
                startTimer();

        }
    }


    /**
     * Builds an AdMob request. When the stored consent flag "googleads_consent_np" is true, it
     * adds the "npa"=1 extra that asks for non-personalized ads. A flag of 1 then goes on to the
     * native ad request method.
     */
    void Req_Admob(int flag) {
        boolean gdpr_cp = sharedPreferencesAds.getBoolean("googleads_consent_np",false);
        if(!gdpr_cp) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P" );

        }else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P" );
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

        }
        if (flag ==1) {
            Req_AdmobNative();
        }

    }

    void Req_AdmobNative() {}
}
