/*
 * Runs a memory game round by round: each question first shows a grid of 3 to 6 silhouette images,
 * each paired with a distinct letter. After a timed memorize phase it asks for either the letter
 * of one shown image or the image of one shown letter, in a reshuffled answer grid. One
 * CountDownTimer ticking every 500 ms drives both phases: timeCounter marks where the current
 * phase began and canShowOptions tells which phase is running, so onTick either switches to
 * answers through showOptions or ends the round through progress_end. setQuestion and hideOptions
 * build the pairs, showOptions picks the asked pair into ans, and GridAdapter draws cells by the
 * static mode n2 and records the correct cell in rightansview. A correct tap adds 10 points and
 * starts the next question; a wrong tap or a timeout leads to gameOver, which saves the
 * per-category high score and opens the score screen.
 */
package com.rendanix.games.mental.math.calculate.leftvsright;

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
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Random;

/**
 * Game state lives in instance fields plus the static n, n1 and n2; the inner GridAdapter reads n2
 * statically and reads ans, level, width and rightansview through the enclosing instance.
 */
public class LeftvsRight3Activity extends AppCompatActivity {
    /**
     * questxt shows the memorize instruction and is collapsed to zero height in the answer phase;
     * qtxt shows the asked letter in mode 0.
     */
    TextView whotxt , questxt , qtxt ;
    /**
     * gridView shows the image-letter pairs while memorizing; gridans shows the answer choices and
     * receives the taps.
     */
    GridView gridView , gridans ;
    /**
     * Question area holding qimg and qtxt, hidden during the memorize phase and shown by
     * showOptions.
     */
    LinearLayout linearLayout;
    Random random;
    /**
     * Parallel lists rebuilt for each question: entry i of gridimgs is paired with entry i of
     * gridalphabets until showOptions shuffles each list separately.
     */
    ArrayList<Integer> gridimgs;
    ArrayList<Character> gridalphabets;
    // index of the last random pick from images / alphabets
    public static int n;
    /**
     * Number of pairs in the current question, drawn from the level's two-value array in
     * hideOptions.
     */
    int no_of_objects;
    // question type: 0 -> letter asked, images shown; 1 -> image asked, letters shown; 5 -> memorize phase
    public static int n2;
    ImageView qimg;
    // index of the asked pair in hashMap
    public static int n1;
    /**
     * Maps image resource id to its letter in insertion order, so showOptions can index the keySet
     * and values arrays with the same n1 and land on one pair.
     */
    LinkedHashMap<Integer, Character> hashMap;
    GridAdapter gridAdapter;
    /**
     * Cell holding the correct answer, set by GridAdapter.getView while the answer grid is drawn;
     * the click and time-up paths paint it green, so it must be drawn before either runs.
     */
    View rightansview;
    /**
     * Pool the question images are drawn from; one drawable is listed twice, but hideOptions
     * rejects picks by value, so it can still appear only once per question.
     */
    Integer[] images = { R.drawable.leftvsright_butterfly, R.drawable.leftvsright_cat_pose1 , R.drawable.leftvsright_crow , R.drawable.leftvsright_deer_pose2 , R.drawable.leftvsright_dog_pose1 , R.drawable.leftvsright_elephant , R.drawable.leftvsright_fox , R.drawable.leftvsright_giraffe  , R.drawable.leftvsright_horse  , R.drawable.leftvsright_owl , R.drawable.leftvsright_parrot , R.drawable.leftvsright_polarbear , R.drawable.leftvsright_rabbit_pose1 , R.drawable.leftvsright_rhino , R.drawable.leftvsright_rooster , R.drawable.leftvsright_snake , R.drawable.leftvsright_wolf , R.drawable.leftvsright_lion
    , R.drawable.leftvsright_cat_pose2 , R.drawable.leftvsright_cat_pose3, R.drawable.leftvsright_cat_pose4 , R.drawable.leftvsright_cat_pose5 , R.drawable.leftvsright_cat_pose6 , R.drawable.leftvsright_cat_pose7 , R.drawable.leftvsright_cat_pose8 , R.drawable.leftvsright_cat_pose9 , R.drawable.leftvsright_cat_pose10 , R.drawable.leftvsright_deer_pose1 ,R.drawable.leftvsright_deer_pose3 , R.drawable.leftvsright_dog_pose2 , R.drawable.leftvsright_dog_pose3 , R.drawable.leftvsright_dog_pose4 , R.drawable.leftvsright_dog_pose5 , R.drawable.leftvsright_dog_pose6 , R.drawable.leftvsright_dog_pose7 , R.drawable.leftvsright_dog_pose8 , R.drawable.leftvsright_dog_pose9 , R.drawable.leftvsright_dog_pose10 , R.drawable.leftvsright_dog_pose11 , R.drawable.leftvsright_lion , R.drawable.leftvsright_hedgehog , R.drawable.leftvsright_owl_pose2, R.drawable.leftvsright_rabbit_pose2 , R.drawable.leftvsright_rabbit_pose3} ;

    /**
     * 26 letters, more than the largest pair count of 6, so the distinct-letter loop in
     * hideOptions always finishes.
     */
    Character[] alphabets = { 'A','B' ,'C' ,'D' ,'E' ,'F' ,'G' ,'H' ,'I' ,'J' ,'K' ,'L' ,'M' ,'N','O' ,'P' , 'Q', 'R','S' , 'T' ,'U','V', 'W' , 'X', 'Y' ,'Z'};

    /**
     * Two possible pair counts per level; hideOptions picks one at random for every question.
     */
    Integer[] noofobj_easy = { 3 , 4};
    Integer[] noofobj_medium = {4 , 5};
    Integer[] noofobj_hard = {5 , 6};
    /**
     * Category index parsed from the "Category" extra; picks backgrounds and the mediumlocks entry
     * used for the emoji tiers.
     */
    int position;
    /**
     * Time left on the countdown, updated on every tick; each new CountDownTimer starts from it,
     * so stopping and starting again resumes from the last tick.
     */
    private long timeLeftInMillisceonds=  60001000L;
    /**
     * Time-left value at which the current phase began; elapsed time in a phase is timeCounter
     * minus timeLeftInMillisceonds.
     */
    private long timeCounter = 60001000L;
    /**
     * Length in ms of the memorize phase; setQuestion replaces it according to the level.
     */
    private int timeForQuestionDisplay=2000;
    /**
     * Length in ms of the answer phase; setQuestion replaces it according to the level.
     */
    private int timeForOptionsDisplay= 3000;
    /**
     * True during the memorize phase and false during the answer phase; onTick branches on it.
     */
    private boolean canShowOptions;
    private CountDownTimer countDownTimer;
    public TextView txtScore;
    private int Score= 0;
    private MediaPlayer gameover_music,level_unlocked_music;
    private ProgressBar progressBar;
    private final  String pref = "MyPref";
    private SharedPreferences.Editor editor;
    /**
     * High scores are stored here with the Category extra string as the key, so each category
     * keeps its own best score.
     */
    private SharedPreferences sharedPreferences;
    private Bundle bundle;
    /**
     * Set by startTimer and cleared by stopTimer; onResume and the post-answer handler check it so
     * two timers never tick at once.
     */
    boolean timerRunning;
    /**
     * Difficulty of the current question; the "level" extra is read in onCreate, but setQuestion
     * replaces it with a random level before hideOptions or the adapter reads it.
     */
    private String level= "";
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    /**
     * IsDialogOpen blocks timer restarts while a dialog is up; flag records that gameOver has run
     * so progress_end does not run it again; timeUp switches the game-over title; doubleDialog
     * makes onBackPressed do nothing.
     */
    private boolean IsDialogOpen =false , flag= false , timeUp= false ,doubleDialog= false ;
    /**
     * Screen size in pixels, used for the progress bar, question image and grid cell heights.
     */
    private int width,height;


    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
    /**
     * Built by Req_Admob, personalized or non-personalized depending on the stored consent flag.
     */
    AdRequest adRequest;
    /**
     * Correct answer as a string: an image resource id in mode 0 or a letter in mode 1, compared
     * with the mainrel tags the adapter sets.
     */
    String ans;
    /**
     * Order matters here: height is read before init sizes the progress bar, init looks up the
     * progress bar before setQuestion sets its maximum, and setQuestion sets the phase timings and
     * timeCounter before startTimer begins ticking.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leftvs_right3);
        whotxt  = findViewById(R.id.whotxt);
        gridView = findViewById(R.id.grid1);
        gridans = findViewById(R.id.gridans);
        linearLayout  = findViewById(R.id.relques);
        questxt  = findViewById(R.id.questxt);
        qimg  = findViewById(R.id.qimg);
        qtxt  = findViewById(R.id.qtxt);
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        width=displayMetrics.widthPixels;
        height=displayMetrics.heightPixels;
        Log.e("Screen height: ",height+"");
        Log.e("Screen Width: ",width+"");



        bundle = getIntent().getExtras();
        level = bundle.getString("level");
        // The activity needs extras holding "level" and a decimal "Category" string; without
        // extras the previous line fails, and a non-numeric category makes parseInt throw.
        position = Integer.parseInt(bundle.getString("Category"));
        View mainLayout = findViewById(R.id.topLayout);
        mainLayout.setBackgroundResource(CommonData.getTopBackground(position));
        flag = false;
        IsDialogOpen= false;


        init();
        setQuestion();
        startTimer();

        // Fonts are replaced across the whole content tree, starting from android.R.id.content,
        // after every view has been set up.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }

        });

        // Banner and native ads are loaded into the ads layout and placeholder; the same helper is
        // paused, resumed and destroyed with the activity.
        LinearLayout adsLayout=(LinearLayout)findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner= new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this,adsLayout,fl_adplaceholder);

        // Handles a tap on an answer cell; the grid is disabled first so a second tap cannot score
        // twice or trigger both outcomes, and only setQuestion enables it again.
        gridans.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
             gridans.setEnabled(false);
                // The cell's mainrel tag holds an image id or a letter as a string, in the same form
                // as ans for the current mode; the cell's own tag is its ViewHolder.
                if (((GridAdapter.ViewHolder) view.getTag()).mainrel.getTag().toString().equals(ans)) {
                    view.setBackgroundColor(getResources().getColor(R.color.green));
                    // Each correct answer is worth 10 points, shown at once in txtScore.
                    Score = Score + 10;
                    txtScore.setText("" + Score);
                    stopTimer();
                    // The timer stays stopped for 500 ms so the green highlight stays visible.
                    // Then a new question starts, and the timer resumes from the saved time left
                    // unless it already runs or a dialog is open.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setQuestion();
                            if (!timerRunning && !IsDialogOpen) {
                                startTimer();
                            }
                    }
                }, 500L);
                } else {
                    // A wrong tap shows the tapped cell red and the correct cell green, then ends
                    // the game after 500 ms; timeUp stays false, so the regular game-over title is
                    // kept.
                    view.setBackgroundColor(getResources().getColor(R.color.red));
                    rightansview.setBackgroundColor(getResources().getColor(R.color.green));
                    stopTimer();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gameOver();
                        }
                    }, 500L);
                }
                Log.e("nnnnn" , "..viewtag.." + view.getTag().toString());
            }
        });
    }

    /**
     * Runs when the answer phase runs out: locks the grid, stops the timer, marks the end as a
     * timeout and shows the correct cell green. The 1 s delay keeps the highlight visible, and the
     * flag check skips gameOver if it has already run in the meantime.
     */
    private void progress_end() {

        gridans.setEnabled(false);
        stopTimer();
        timeUp = true;

        rightansview.setBackgroundColor(getResources().getColor(R.color.green));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!flag) {
                    gameOver();
                }
            }
        }, 1000L);

    }

    /**
     * Starts a new question in the memorize phase. The level is chosen at random for every
     * question by shuffling three names and taking the middle one, so each level is equally
     * likely. Both phase lengths follow the level: easy 4000, medium 3800, hard 3500 ms.
     */
    public void setQuestion() {

        ArrayList<String > stringArrayList = new ArrayList<>();
        stringArrayList.add("easy");
        stringArrayList.add("medium");
        stringArrayList.add("hard");
        Collections.shuffle(stringArrayList);

         level = stringArrayList.get(1);
        Log.e("mode is - ", level + "");
        if(level.equals("easy")){
            timeForOptionsDisplay=4000;
            timeForQuestionDisplay=4000;

        }else if(level.equals("medium")){
            timeForOptionsDisplay=3800;
            timeForQuestionDisplay=3800;

        }else if(level.equals("hard")) {
            timeForOptionsDisplay = 3500;
            timeForQuestionDisplay=3500;
        }

        hideOptions();
        gridans.setEnabled(true);
        // The memorize phase is timed from the last tick; e.g. with 59990000 ms left on hard,
        // showOptions fires on the first tick where time left is below 59986500.
        timeCounter = timeLeftInMillisceonds;
        doubleDialog= false;
        // Maximum counted in 500 ms steps: 4000 / 500 = 8 for easy, 3500 / 500 = 7 for hard, and
        // 3800 / 500 also gives 7 by integer division.
        progressBar.setMax((timeForQuestionDisplay / 500));
         }

    /**
     * Looks up preferences, the progress bar and the score view, then sizes text and controls by
     * screen size class; it needs height to be set and must run before setQuestion uses
     * progressBar.
     */
    private void init() {

        sharedPreferences= getSharedPreferences(pref,Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();

        progressBar = findViewById(R.id.progressBar);
        ViewGroup.LayoutParams params = progressBar.getLayoutParams();
        // Progress bar height is 2% of the screen height, e.g. (int)(1920 * 0.02) = 38 px.
        params.height = (int) (height * 0.02);

        txtScore= findViewById(R.id.txtScore);
        // Extra-large screens get the largest text, a 55 dp back button and a 160 dp ad container
        // pinned to the bottom of its parent.
        if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
        {
            whotxt.setTextSize(40);
            qtxt.setTextSize(40);
            questxt.setTextSize(40);
            TextView txtTimer= findViewById(R.id.txtTimer);
            txtTimer.setTextSize(39);
            TextView lblLives= findViewById(R.id.lblLives);
            lblLives.setTextSize(26);
            TextView txtLives= findViewById(R.id.txtLives);
            txtLives.setTextSize(36);
            TextView lblScore= findViewById(R.id.lblScore);
            lblScore.setTextSize(26);
            TextView txtScore = findViewById(R.id.txtScore);
            txtScore.setTextSize(36);

            ImageView imgBack = findViewById(R.id.imgBack);
            int pixel= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            imgBack.getLayoutParams().height = pixel;
            int pixel1= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            imgBack.getLayoutParams().width = pixel1;


            RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lparams.setMargins(0, 0, 0, 60);
           int pixel2= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams params2 =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,pixel2);
            params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM );
            findViewById(R.id.adds).setLayoutParams(params2);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

            whotxt.setTextSize(28);
            qtxt.setTextSize(28);
            questxt.setTextSize(28);
            TextView txtTimer= findViewById(R.id.txtTimer);
            txtTimer.setTextSize(31);
            TextView lblLives= findViewById(R.id.lblLives);
            lblLives.setTextSize(21);
            TextView txtLives= findViewById(R.id.txtLives);
            txtLives.setTextSize(30);
            TextView lblScore= findViewById(R.id.lblScore);
            lblScore.setTextSize(21);
            TextView txtScore = findViewById(R.id.txtScore);
            txtScore.setTextSize(30);

            ImageView imgBack = findViewById(R.id.imgBack);
            int pixel= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            imgBack.getLayoutParams().height = pixel;
            int pixel1= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            imgBack.getLayoutParams().width = pixel1;


            RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lparams.setMargins(0, 0, 0, 45);
            int pixel2= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams params2 =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,pixel2);
            params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM );
            findViewById(R.id.adds).setLayoutParams(params2);
        }

        else {

            // Smaller screens keep the layout's sizes except for the three question texts.
            questxt.setTextSize(22);
            whotxt.setTextSize(25);
            qtxt.setTextSize(25);
        }

         // The back image goes through onBackPressed, so it follows the same doubleDialog rule and
         // the same confirmation dialog.
         findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                    onBackPressed();
             }
         });

        }

    /**
     * Creates and starts a new CountDownTimer from the saved time left, ticking every 500 ms; a
     * new one is made each time because a cancelled timer is not resumed. Each tick measures
     * elapsed time in the current phase as timeCounter minus time left and fills the progress bar
     * in 500 ms steps.
     */
    public void startTimer() {

        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            public void onTick(long millisUntilFinished) {
                timeLeftInMillisceonds = millisUntilFinished;
                if (canShowOptions) {
                    progressBar.setMax((timeForQuestionDisplay / 500));
                    // Strictly less means the switch happens on the first tick after the full
                    // memorize time has passed; with 3500 ms on hard that is the tick at about
                    // 4000 ms. timeCounter is then reset so the answer phase is timed from here.
                    if (timeLeftInMillisceonds < (timeCounter - timeForQuestionDisplay)) {
                        timeCounter = timeLeftInMillisceonds;
                        showOptions();
                        progressBar.setProgress((timeForQuestionDisplay / 500));
                    } else {
                        // The cast applies to the long difference before the division; e.g. 1500
                        // ms elapsed gives progress 3.
                        int progress =  (int) (timeCounter - timeLeftInMillisceonds)/500;
                        progressBar.setProgress(progress);
                    }

                } else {
                    // Answer phase: the bar is rescaled to the answer time, and once more than
                    // that time has passed since showOptions, the round ends through progress_end.
                    progressBar.setMax((timeForOptionsDisplay / 500));
                    if (timeLeftInMillisceonds < (timeCounter - timeForOptionsDisplay)) {
                        int progress =  (int) (timeCounter - timeLeftInMillisceonds)/500;
                        progressBar.setProgress(progress);
                        progress_end();
                    } else {
                        // E.g. on easy the maximum is 8, so at progress 7 back presses are ignored
                        // and the bar stops advancing until progress_end runs.
                        if(progressBar.getProgress() == (timeForOptionsDisplay/500) - 1 ){// last tick before time up: back press is ignored
                            doubleDialog= true;
                        }else {
                            doubleDialog=false;
                            int progress =  (int) (timeCounter - timeLeftInMillisceonds)/500;
                            progressBar.setProgress(progress);
                        }

                    }
                }

            }

            // Reached only if the whole countdown runs out, which also ends the game.
            public void onFinish() {
             gameOver();
            }
        }.start();
        timerRunning = true;
    }

    /**
     * Ends the round: stops the timer, saves a larger score as the category's high score, prepares
     * the result dialog and opens GameScoreActivity. flag is set first so a pending progress_end
     * callback does nothing, and IsDialogOpen is set last so onResume does not restart the timer.
     */
    private void gameOver() {
        // Cleared so back presses are handled again after the round ends.
        doubleDialog= false;
        flag = true;
        stopTimer();
        TypedArray typedArray = getResources().obtainTypedArray(R.array.easylocks);
        Integer[] easylocks = new Integer[typedArray.length()];
        //read values from typed array
        for (int i = 0; i < easylocks.length; i++) {
            easylocks[i] = typedArray.getInteger(i, 0);
        }
        //free memory use for typedArray
        typedArray.recycle();
        //display data
        for (int i = 0; i < easylocks.length; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easylocks[i]);
        }

        // mediumlocks, indexed by position, sets the emoji thresholds below, so the array needs an
        // entry for every category index.
        TypedArray typedArray1 = getResources().obtainTypedArray(R.array.mediumlocks);
        Integer[] mediumlocks = new Integer[typedArray1.length()];
        //read values from typed array
        for (int i = 0; i < mediumlocks.length; i++) {
            mediumlocks[i] = typedArray1.getInteger(i, 0);
        }
        //free memory use for typedArray
        typedArray1.recycle();
        //display data
        for (int i = 0; i < mediumlocks.length; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumlocks[i]);
        }

        int preferencesSP=sharedPreferences.getInt(bundle.getString("Category"),0);
        int check1=sharedPreferences.getInt(bundle.getString("Category"),0);
        // The stored value is replaced only by a strictly larger score, under the Category extra
        // string as the key.
        if (check1 < Score) {
            editor.putInt(bundle.getString("Category"), Score).commit();
        }

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Any default language code containing "en" gets the first layout; every other language
        // gets the second.
        String languageToLoad  = Locale.getDefault().getLanguage().toString();
        Log.e("Lang",languageToLoad);
        if(languageToLoad.contains("en")){
            dialog.setContentView(R.layout.custom_dialog_gameover);
        }
        else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);

        }
        TextView txtScore = dialog.findViewById(R.id.txtScore);
        txtScore.setText("Your Score: " + Score);
        TextView txtHighScore = dialog.findViewById(R.id.txtHighScore);
        txtHighScore.setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"),0));

        Log.e("txtScore text", txtScore.getText().toString());
        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
        // On a timeout the game-over label shows the time-up text instead of the layout's default.
        if (timeUp) {

            TextView lblgameover = dialog.findViewById(R.id.lblGameOver);
            lblgameover.setText(getResources().getString(R.string.time_up));
        }

        Integer emoji;

        // Tiers are checked in order with integer percentages of the category's mediumlocks entry;
        // e.g. if that entry is 200 and R.integer.poor is 30, any score below 60 is poor. The
        // first tier whose threshold the score is below is used, and otherwise the best tier
        // applies.
        if(Score <  mediumlocks[position] * getResources().getInteger(R.integer.poor) /100 ) {
            TypedArray array = getResources().obtainTypedArray(R.array.poor_emoji);
            Integer[] obj_emojis = new Integer[array.length()];
            //get resource ids from typed array
            for (int i = 0; i < obj_emojis.length; i++) {
                obj_emojis[i] = array.getResourceId(i, 0);
            }
            //free memory use for typedArray
            array.recycle();
            // Each tier picks one emoji at random from its array and plays its own sound.
            emoji = obj_emojis[new Random().nextInt(obj_emojis.length)];
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100,100);

        }else if(Score <  mediumlocks[position] * getResources().getInteger(R.integer.good) /100 ) {
                TypedArray array = getResources().obtainTypedArray(R.array.good_emoji);
                Integer[] obj_emojis = new Integer[array.length()];
            //get resource ids from typed array
            for (int i = 0; i < obj_emojis.length; i++) {
                obj_emojis[i] = array.getResourceId(i, 0);
            }
            //free memory use for typedArray
            array.recycle();
            emoji = obj_emojis[new Random().nextInt(obj_emojis.length)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100,100);

        } else if(Score <  mediumlocks[position] * getResources().getInteger(R.integer.better) /100 ){
            TypedArray array = getResources().obtainTypedArray(R.array.better_emoji);
            Integer[] obj_emojis = new Integer[array.length()];
            //get resource ids from typed array
            for (int i = 0; i < obj_emojis.length; i++) {
                obj_emojis[i] = array.getResourceId(i, 0);
            }
            //free memory use for typedArray
            array.recycle();
            emoji = obj_emojis[new Random().nextInt(obj_emojis.length)];
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100,100);

        } else {
            TypedArray array = getResources().obtainTypedArray(R.array.best_emoji);
            Integer[] obj_emojis = new Integer[array.length()];
            //get resource ids from typed array
            for (int i = 0; i < obj_emojis.length; i++) {
                obj_emojis[i] = array.getResourceId(i, 0);
            }
            //free memory use for typedArray
            array.recycle();
            emoji = obj_emojis[new Random().nextInt(obj_emojis.length)];
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100,100);

        }


        ImageView imgEmoji= dialog.findViewById(R.id.imgEmoji);
        imgEmoji.setImageResource(emoji);
        // Home closes the dialog and this activity.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });

        // Back closes this activity and opens the tutorial with the same extras.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent i = new Intent(LeftvsRight3Activity.this, GameTutorial.class);
                i.putExtras(getIntent().getExtras());
                startActivity(i);
            }
        });

        // Play again restarts this activity with the same extras, so a new game begins at score 0
        // with the full countdown.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent i = new Intent(LeftvsRight3Activity.this, LeftvsRight3Activity.class);
                i.putExtras(getIntent().getExtras());
                Log.e("level",level);
                startActivity(i);


            }
        });
        // The dialog can only be closed through its buttons, not by back or an outside touch.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        gameover_music.start();

        // The score screen gets the current score and the stored high score, read after the save
        // above so it includes this round.
        Intent intent = new Intent(LeftvsRight3Activity.this, GameScoreActivity.class);
        intent.putExtra("currentscore", Score);
        intent.putExtra("highscore",sharedPreferences.getInt(bundle.getString("Category"),0));
        startActivity(intent);

        IsDialogOpen = true;
    }

    /**
     * Switches to the answer phase: picks mode n2 at random, picks one stored pair by index n1,
     * shows its letter (mode 0) or image (mode 1) as the question, keeps the other half as ans,
     * and installs a new answer adapter over the reshuffled lists.
     */
    private void showOptions() {
        // The instruction text is collapsed to zero height so the question area takes its place.
        questxt.getLayoutParams().height = 0;
        canShowOptions = false;
        gridView.setEnabled(true);
        gridView.setVisibility(View.INVISIBLE);
        gridans.setVisibility(View.VISIBLE);

        linearLayout.setVisibility(View.VISIBLE);

        qimg.setVisibility(View.VISIBLE);
        qtxt.setVisibility(View.VISIBLE);
        n2 = random.nextInt(2) + 0;/* 0 -> letter asked, pick image; 1 -> image asked, pick letter */
         Log.e("nnnnn" , "...." + n2);
        switch (n2){
            case 0  :
                qimg.setVisibility(View.GONE);
               // LinkedHashMap keeps insertion order, so the keySet and values arrays line up and
               // index n1 names the same pair in both.
               n1 =  random.nextInt(hashMap.size());
                qtxt.setText(" " + hashMap.values().toArray()[n1].toString() );
              ans = hashMap.keySet().toArray()[n1].toString();
                // Both adapters hold these same list objects, so the shuffles also reorder the
                // hidden memorize grid's data; shuffling the lists separately breaks the index
                // pairing, which is fine because each mode shows only one half.
                Collections.shuffle(gridimgs);
                Collections.shuffle(gridalphabets);
                gridAdapter = new GridAdapter(LeftvsRight3Activity.this , gridimgs , gridalphabets);
                Log.e("nnnnn" , "..ans.." + ans);
                break;
            case 1 :
                qtxt.setVisibility(View.GONE);

               n1 =  random.nextInt(hashMap.size());
                // Keys are image resource ids; their string form is parsed back to an int for
                // setImageResource.
                int alpha1 = Integer.parseInt(hashMap.keySet().toArray()[n1].toString());
                           qimg.setImageResource(alpha1);
              ViewGroup.LayoutParams params = qimg.getLayoutParams();
            // The question image is 20% of the screen height, e.g. 384 px on a 1920 px screen.
            params.height = (int) (height * 0.2);
              ans = hashMap.values().toArray()[n1].toString();
              Collections.shuffle(gridimgs);
              Collections.shuffle(gridalphabets);

              gridAdapter = new GridAdapter(LeftvsRight3Activity.this , gridimgs , gridalphabets);
                Log.e("nnnnn" , "..ans.." + ans);
                break;
        }


                // Attaching the adapter redraws the cells, and getView then records rightansview
                // for the cell whose tag equals ans.
                gridans.setAdapter(gridAdapter);
    }

    /**
     * Sets up the memorize phase: shows the instruction and memorize grid, hides the answer area,
     * picks the pair and column counts for the level, draws distinct images and letters, pairs
     * them by index in hashMap, and installs an adapter that shows both halves. Mode 5 sends
     * GridAdapter to its show-both branch.
     */
    private void hideOptions(){
      questxt.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = questxt.getLayoutParams();
        params.height = (int) (height * 0.10);
        questxt.setText("Memorize the letter the letters assigned to silhouettes.");
        n2 = 5;
    gridans.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        hashMap = new LinkedHashMap<>();
        linearLayout.setVisibility(View.GONE);
        random = new Random();
        gridimgs = new ArrayList<>();
        gridalphabets = new ArrayList<>();
        gridView.setEnabled(false);
        // Easy shows one row of 3 or 4; medium always uses 3 columns, so 4 or 5 pairs wrap to a
        // second row; hard always uses 4 columns, so 5 or 6 pairs wrap.
        if(level.equals("easy")) {
            no_of_objects = noofobj_easy[random.nextInt(noofobj_easy.length)];
            if(no_of_objects == 3){
                gridView.setNumColumns(3);
                gridans.setNumColumns(3);
            }else {
                gridView.setNumColumns(4);
                gridans.setNumColumns(4);
            }
        }else if(level.equals("medium")) {
            no_of_objects = noofobj_medium[random.nextInt(noofobj_medium.length)];
            gridView.setNumColumns(3);
            gridans.setNumColumns(3);
        } else if(level.equals("hard")) {
            no_of_objects = noofobj_hard[random.nextInt(noofobj_hard.length)];
            gridView.setNumColumns(4);
            gridans.setNumColumns(4);
        }

        // Draws random indices until the list holds no_of_objects distinct image ids; repeats are
        // rejected by value, so the duplicate drawable in the pool is never added twice.
        do{
            n = random.nextInt(images.length);
            if (!gridimgs.contains(images[n])) {
                gridimgs.add(images[n]);
            }
        }while (gridimgs.size() != no_of_objects);


        // Same distinct draw for letters; with 26 letters and at most 6 needed, it always ends.
        do{
            n = random.nextInt(alphabets.length);
            if (!gridalphabets.contains(alphabets[n])) {
                gridalphabets.add(alphabets[n]);
            }
        }while (gridalphabets.size() != no_of_objects);


        // Image i gets letter i; this pairing is the one the player must memorize and the one
        // showOptions asks about.
        for (int i = 0; i < gridimgs.size(); i++) {
            hashMap.put(gridimgs.get(i) , gridalphabets.get(i));
            Log.e("images" ,  "..img&alpha.." + String.valueOf(gridimgs.get(i)) + "....." + String.valueOf(gridalphabets.get(i)));
            }

        gridAdapter = new GridAdapter(LeftvsRight3Activity.this , gridimgs, gridalphabets);

        gridView.setAdapter(gridAdapter);
        // Set last, so the next tick treats the new question as being in its memorize phase.
        canShowOptions = true;


    }


    /**
     * Cancels the running timer; countDownTimer exists once onCreate has called startTimer.
     * timeLeftInMillisceonds keeps the last tick's value for the next start.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Restarts the countdown on return unless a timer already runs or a dialog is open; the new
     * timer starts from the last saved time left, so progress within the phase carries on.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        if(!timerRunning && !IsDialogOpen ){
           startTimer();
        }

    }
    /**
     * Stops the countdown in the background; time left stays at the last tick's value until
     * onResume starts a new timer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        if(timerRunning )stopTimer();
    }

    /**
     * Releases the game-over sound player if one was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }
        }

    /**
     * Ignored while doubleDialog is set, that is on the last step before an answer phase times
     * out. Otherwise it stops the timer, saves a larger score as the high score, and asks for
     * confirmation: Yes leaves to the tutorial and logs an incomplete game, while Cancel restarts
     * the timer from the time left.
     */
    @Override
    public void onBackPressed() {
       if(!doubleDialog){
           stopTimer();
           if (sharedPreferences.getInt(bundle.getString("Category"),0)< Score) {

               editor.putInt(bundle.getString("Category"), Score).commit();

           }
           final Dialog dialog = new Dialog(this);
           dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
           dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
           dialog.setContentView(R.layout.custom_alert_dialog);
           dialog.findViewById(R.id.btnYes).setBackgroundResource(CommonData.getBackground(position));
           dialog.findViewById(R.id.btnCancel).setBackgroundResource(CommonData.getBackground(position));
           FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
           fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
           dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   dialog.cancel();
                   finish();
                   Intent i = new Intent(LeftvsRight3Activity.this, GameTutorial.class);
                   i.putExtras(getIntent().getExtras());
                   startActivity(i);
                   // Reports the abandoned game with the "CategorySelected" extra as the label.
                   MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted",
                           bundle.getString("CategorySelected"), false,false);

               }
           });
           dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   dialog.cancel();
                   // No timerRunning check is needed: the timer was stopped before the dialog
                   // opened, and IsDialogOpen kept onResume from starting another one.
                   startTimer();
                   IsDialogOpen = false;

               }
           });
           dialog.setCancelable(false);
           dialog.setCanceledOnTouchOutside(false);
           // The dialog is shown, and IsDialogOpen set, only while the activity is not finishing.
           if (!isFinishing()) {
               dialog.show();
               IsDialogOpen = true;
           }

       }
    }

    /**
     * True only if an active network exists and reports itself as connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Builds the ad request: personalized by default, or with the "npa" = "1" network extra when
     * the stored "googleads_consent_np" flag is true; an argument of 1 goes on to the native ad
     * request.
     */
    void Req_Admob(int i) {
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            // non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        if (i == 1) {
            Req_AdmobNative();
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

    void Req_AdmobNative() {
    }


 /**
  * Adapter for both grids: the cell count is the image list size, and each cell's content follows
  * the static mode n2 read at draw time, so n2 must be set before the adapter is attached.
  */
 public class GridAdapter extends BaseAdapter {
    /**
     * Holder of the cell being filled in the current getView call, replaced on every call.
     */
    ViewHolder viewHolder;
    Context context;
    ArrayList<Integer> imgs;
    ArrayList<Character> alphabets;
    public GridAdapter(Context context, ArrayList<Integer> imgs , ArrayList<Character> alphabets) {
        this.context = context;
        this.imgs = imgs;
        this.alphabets = alphabets;
    }

    @Override
    public int getCount() {
        Log.e("nnnnn" , "gridsize" +  imgs.size());
        return imgs.size();
    }

    /**
     * Items and ids are just positions; cell data comes from the two lists directly.
     */
    @Override
    public Object getItem(int position) {
        return position ;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates or reuses a cell, then fills it by mode: 1 shows the letter only, 0 shows the image
     * only, and any other value, such as the memorize mode 5, shows both. In modes 0 and 1 the
     * mainrel tag is set in the same string form as ans, and the matching cell becomes
     * rightansview.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // New cells store their looked-up views in a ViewHolder kept as the view's tag, so reused
        // cells skip findViewById.
        if(convertView == null){
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.remembertheletter_griditem, parent, false);
            viewHolder.imgs = convertView.findViewById(R.id.img);
            viewHolder.txt = convertView.findViewById(R.id.txt);
            viewHolder.mainrel = convertView.findViewById(R.id.mainrel);
            viewHolder.relimg = convertView.findViewById(R.id.relimg);
            viewHolder.relalpha = convertView.findViewById(R.id.relalpha);

            convertView.setTag(viewHolder);
        }
        else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if(LeftvsRight3Activity.n2 == 1){
            viewHolder.relimg.setVisibility(View.GONE);
            viewHolder.imgs.setVisibility(View.GONE);
       viewHolder.txt.setText(""+String.valueOf(alphabets.get(position)));
            // The unused image is both hidden and given zero height, so only the letter takes
            // space in the cell.
            viewHolder.imgs.getLayoutParams().height = 0;
            viewHolder.mainrel.setTag("" +String.valueOf(alphabets.get(position)));
            if (viewHolder.mainrel.getTag().equals(LeftvsRight3Activity.this.ans)) {
                LeftvsRight3Activity.this.rightansview = viewHolder.mainrel;
            }

            // Cell height scales with screen width: 0.24 for easy and hard, 0.3 for medium; e.g. a
            // 1080 px wide screen gives 259 px or 324 px.
            if(LeftvsRight3Activity.this.level.equals("easy") ) {
                ViewGroup.LayoutParams params = viewHolder.txt.getLayoutParams();
                params.height = (int) (width * 0.24);
            }else if(LeftvsRight3Activity.this.level.equals("medium") ) {
                ViewGroup.LayoutParams params = viewHolder.txt.getLayoutParams();
                params.height = (int) (width * 0.3);
            }
            else if(LeftvsRight3Activity.this.level.equals("hard") ) {
                ViewGroup.LayoutParams params = viewHolder.txt.getLayoutParams();
                params.height = (int) (width * 0.24);
            }
        }
            else if(LeftvsRight3Activity.n2 == 0){
            viewHolder.relalpha.setVisibility(View.GONE);
            viewHolder.txt.setVisibility(View.GONE);
 viewHolder.imgs.setImageResource(imgs.get(position));
 viewHolder.txt.getLayoutParams().height = 0;
            viewHolder.mainrel.setTag("" + String.valueOf(imgs.get(position)));
            if (viewHolder.mainrel.getTag().equals(LeftvsRight3Activity.this.ans)) {
                LeftvsRight3Activity.this.rightansview = viewHolder.mainrel;
            }
            if(LeftvsRight3Activity.this.level.equals("easy") ) {
                ViewGroup.LayoutParams params = viewHolder.imgs.getLayoutParams();
                params.height = (int) (width * 0.24);
            }else if(LeftvsRight3Activity.this.level.equals("medium") ) {
                ViewGroup.LayoutParams params = viewHolder.imgs.getLayoutParams();
                params.height = (int) (width * 0.3);
            }
            else if(LeftvsRight3Activity.this.level.equals("hard") ) {
                ViewGroup.LayoutParams params = viewHolder.imgs.getLayoutParams();
                params.height = (int) (width * 0.24);
            }
        }
        else{
                // Memorize mode shows both halves and still tags the cell with its image id, but
                // rightansview is not changed here.
                viewHolder.imgs.setVisibility(View.VISIBLE);
                viewHolder.txt.setVisibility(View.VISIBLE);
                viewHolder.imgs.setImageResource(imgs.get(position));
        viewHolder.txt.setText(""+String.valueOf(alphabets.get(position)));
            viewHolder.mainrel.setTag("" + String.valueOf(imgs.get(position)));
            if(LeftvsRight3Activity.this.level.equals("easy") ) {
                ViewGroup.LayoutParams params = viewHolder.imgs.getLayoutParams();
                params.height = (int) (width * 0.24);
            }else if(LeftvsRight3Activity.this.level.equals("medium") ) {
                ViewGroup.LayoutParams params = viewHolder.imgs.getLayoutParams();
                params.height = (int) (width * 0.3);
            }
            else if(LeftvsRight3Activity.this.level.equals("hard") ) {
                ViewGroup.LayoutParams params = viewHolder.imgs.getLayoutParams();
                params.height = (int) (width * 0.24);
            }

        }

        // Letter size follows the screen size class: 35 on extra-large, 25 on large, 20 otherwise.
        if((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
        {

            viewHolder.txt.setTextSize(35);

        }else if((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
            viewHolder.txt.setTextSize(25);
        }else{
            viewHolder.txt.setTextSize(20);
        }


        return convertView;
    }

     /**
      * Views of one cell; mainrel carries the tag compared with ans, and relimg and relalpha wrap
      * the image and the letter.
      */
     public class ViewHolder {
        ImageView imgs;
        TextView txt;
        LinearLayout mainrel;
         RelativeLayout relimg , relalpha;
    }



}

}
