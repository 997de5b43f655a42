/*
 * Runs a timed bigger-or-smaller game: numbers appear one at a time in a TextSwitcher, and the
 * player taps a button to say whether the new number is larger or smaller than the one before it.
 * A single CountDownTimer ticking every 500 ms drives each round. It compares the remaining time
 * with timeCounter, the reading taken when the round began, to fill the progress bar and to end
 * the game when 4000 ms pass with no answer. refresh() draws the next number, onClick() scores an
 * answer or ends the game, and gameOver() saves the best score, picks an emoji and sound tier and
 * opens the score screen. The lifecycle, focus and back-press handlers stop and restart that same
 * timer from the remaining time.
 */
package com.rendanix.games.mental.math.calculate.speed;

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
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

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

public class Speed10Activity extends AppCompatActivity implements View.OnClickListener{

    private static final String ADMOB_AD_UNIT_ID ="ca-app-pub-0000000000000000/0000000000";
    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
    TextView countdownText;
    private CountDownTimer countDownTimer;
    private final String pref="MyPref";
    private TextSwitcher textSwitcher;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Milliseconds each number stays up before the player must have answered. Divided by 1000 it
     * also gives the progress bar maximum of 4.
     */
    private int timeForNumberDisplay = 4000;
    private ProgressBar progressBar;
    private MediaPlayer level_unlocked_music;
    private MediaPlayer gameover_music;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    /**
     * Theme index parsed from the "Category" extra. It picks the button and header backgrounds and
     * the entry of the medium unlock array that sets the score tiers.
     */
    private int position;
    boolean timerRunning;
    private Random random;
    /**
     * refresh() replaces this with a randomly chosen difficulty every round.
     */
    private String mode="";
    int screenHeight, screenWidth;
    AdRequest adRequest;
    DisplayMetrics displayMetrics;
    private int Score =0;
    /**
     * Bounds of the random draw, which refresh() resets each round. curr_num is the number on
     * screen and prev_num is the one it is compared against.
     */
    private int max_num = 50, min_num = 1, curr_num, prev_num,max_change=4;
    /**
     * True until the first number has been shown for the full display time. While it is set, the
     * timer only fills the progress bar and never times the player out.
     */
    private Boolean isFirstNum=true;
    /**
     * Remaining countdown in ms. onTick keeps it current, and startTimer() builds each new timer
     * from it, so a restarted timer continues where the last one stopped.
     */
    private long timeLeftInMillisceonds = 60001000;
    /**
     * Countdown reading at which the current round began; elapsed round time is timeCounter minus
     * timeLeftInMillisceonds. Both start equal, so the first round counts from the moment the
     * timer starts.
     */
    private long timeCounter = 60001000;
    /**
     * Set while the quit dialog or the game-over flow is up. onResume, focus regain and the
     * correct-answer callback check it so they do not restart the timer behind it.
     */
    private Boolean isDialogOpen = false;
    /**
     * Guards the timeout path so that the delayed gameOver() it posts runs at most once.
     */
    private boolean isGameOver=false;
    /**
     * Makes gameOver() label the dialog with the time-up text instead of the layout's own title.
     */
    private Boolean timeUp=false;
    /**
     * Becomes true once more than 3000 ms of a round have passed, and refresh() clears it.
     * onBackPressed ignores presses while it is set, so the quit dialog cannot open just as a
     * round times out.
     */
    private boolean isGameEnding = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed10);

        // The launching intent must carry both extras, and "Category" must parse as an int because
        // it becomes the theme index.
        Bundle bundle = getIntent().getExtras();
        mode=bundle.getString("level");
        position=Integer.parseInt(bundle.getString("Category"));
        isDialogOpen=timeUp=false;
        // Preferences file "MyPref" stores one best score per category, keyed by the raw
        // "Category" string.
        sharedPreferences = getSharedPreferences(pref,0);
        editor=sharedPreferences.edit();
        isGameOver=false;

        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        countdownText = findViewById(R.id.txtTimer);
        textSwitcher =  findViewById(R.id.textSwitcher);
        findViewById(R.id.btnBigger).setOnClickListener(this);
        findViewById(R.id.btnBigger).setBackgroundResource(CommonData.getBackground(position));
        findViewById(R.id.btnSmaller).setOnClickListener(this);
        findViewById(R.id.btnSmaller).setBackgroundResource(CommonData.getBackground(position));
        progressBar =  findViewById(R.id.progressBar);
        // Progress counts whole seconds, so 4000 ms gives a maximum of 4.
        progressBar.setMax((timeForNumberDisplay/1000));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top and bottom margins are 1% of the screen height, truncated to int; a 1920 px tall
        // screen gives 19 px each.
        layoutParams.setMargins(0, (int)(screenHeight*0.01), 0, (int)(screenHeight*0.01));
        layoutParams.addRule(RelativeLayout.BELOW,R.id.topLayout);
        progressBar.setLayoutParams(layoutParams);

        // Extra-large and large screen classes get bigger button text, directive text and switcher
        // height; other sizes keep the layout's values.
        if((getApplicationContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            ((Button)findViewById(R.id.btnBigger)).setTextSize(38);
            ((Button)findViewById(R.id.btnSmaller)).setTextSize(38);
            ((TextView)findViewById(R.id.txtDirective)).setTextSize(39);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            ((Button)findViewById(R.id.btnBigger)).setPadding(0,25,0,28);
            ((Button)findViewById(R.id.btnSmaller)).setPadding(0,25,0,28);
            findViewById(R.id.textSwitcher).getLayoutParams().height=380;
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ((Button) findViewById(R.id.btnBigger)).setTextSize(32);
            ((Button) findViewById(R.id.btnSmaller)).setTextSize(32);
            ((TextView) findViewById(R.id.txtDirective)).setTextSize(32);
            findViewById(R.id.textSwitcher).getLayoutParams().height = 340;
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.setMargins(60, 0, 0, 0);
            ((Button) findViewById(R.id.btnBigger)).setPadding(0, 20, 0, 20);
            ((Button) findViewById(R.id.btnSmaller)).setPadding(0, 20, 0, 20);
        }
        // A second screen-class pass sizes the header texts and the 55 dp back icon, and pins the
        // ad container to the bottom at 160 dp (extra-large) or 115 dp (large).
        if((getApplicationContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            ((TextView)findViewById(R.id.txtTimer)).setTextSize(39);
            ((TextView)findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView)findViewById(R.id.txtLives)).setTextSize(36);
            ((TextView)findViewById(R.id.lblScore)).setTextSize(26);
            ((TextView)findViewById(R.id.txtScore)).setTextSize(36);
            ((ImageView)findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  55, getResources().getDisplayMetrics());
            ((ImageView)findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  55, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.setMargins(0, 0, 0, 60);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  160, getResources().getDisplayMetrics()));
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(layoutParams1);
        }else if ((getApplicationContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ((TextView)findViewById(R.id.txtTimer)).setTextSize(33);
            ((TextView)findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView)findViewById(R.id.txtLives)).setTextSize(30);
            ((TextView)findViewById(R.id.lblScore)).setTextSize(21);
            ((TextView)findViewById(R.id.txtScore)).setTextSize(36);
            ((ImageView)findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  55, getResources().getDisplayMetrics());
            ((ImageView)findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  55, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.setMargins(0, 0, 0, 45);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  115, getResources().getDisplayMetrics()));
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(layoutParams1);
        }
        random = new Random();
        // The countdown starts together with the first number, so the first display period is
        // measured from here.
        startTimer();
        // setFactory() must run before refresh(), because setCurrentText and setText need the
        // views the factory creates.
        setFactory();
        loadAnimations();
        refresh();
        // Fonts are swapped after every view exists, so the crawler reaches each text view under
        // the content root.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) findViewById(android.R.id.content));
        // The completion listener does nothing, so ad loading below does not wait for
        // initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LinearLayout adsLayout=findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder=findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner=new Ads_BannerAndNativeBanner();
        // Banner and native ads load into the two containers; the same helper object later
        // receives the resume, pause and destroy calls.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this,adsLayout, fl_adplaceholder);
    }
    /**
     * Supplies the TextViews that the TextSwitcher alternates between. Each view is black, bold,
     * top-centred and set in the bundled Lato font, at 45, 37 or 28 sp depending on the screen
     * class.
     */
    private void setFactory() {
        textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                // The font is loaded from assets again each time the switcher asks for a view.
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Lato_Regular.ttf");
                TextView myText = new TextView(Speed10Activity.this);
                myText.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
                if((getApplicationContext().getResources().getConfiguration().screenLayout
                        & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
                    myText.setTextSize(45);
                else if ((getApplicationContext().getResources().getConfiguration().screenLayout
                        & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
                    myText.setTextSize(37);
                else
                    myText.setTextSize(28);
                myText.setTextColor(Color.BLACK);
                myText.setTypeface(font, Typeface.BOLD);
                return myText;
            }
        });
    }

    /**
     * Starts a new round: it picks a difficulty at random, restores the button colours left by the
     * last answer, shows the score and displays a number different from the current one. It is
     * called from onCreate for the first number, by the timer when the first display ends, and
     * after each correct answer.
     */
    private void refresh() {
        // Each round picks a random difficulty range for the next number
        ArrayList<String> modeList = new ArrayList<String>();
        modeList.add("easy");
        modeList.add("medium");
        modeList.add("hard");
        // Shuffling the three names and taking index 1 gives each mode an equal chance every
        // round.
        Collections.shuffle(modeList);
        mode=modeList.get(1);
        Log.e("mode is - ",""+mode);
        // The ranges are inclusive: easy draws 10–1000, medium 100–100000 and hard 10000–100000.
        if(mode.equals("easy")) {
            max_num = 1000; min_num = 10;
            max_change=(int)((max_num-min_num)/2);
        } else if (mode.equals("medium")) {
            max_num = 100000; min_num = 100;
            max_change=(int)((max_num-min_num)/2);
        } else if (mode.equals("hard")) {
            max_num = 100000; min_num = 10000;
            max_change=(int)((max_num-min_num)/2);
        }
        random=new Random();int temp=0;
        // Clearing this lets the back button work again until 3000 ms have passed in the new
        // round.
        isGameEnding = false;
        findViewById(R.id.btnBigger).setBackgroundResource(CommonData.getBackground(position));
        findViewById(R.id.btnSmaller).setBackgroundResource(CommonData.getBackground(position));
        ((Button)findViewById(R.id.btnBigger)).setTextColor(Color.WHITE);
        ((Button)findViewById(R.id.btnSmaller)).setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.txtScore)).setText("" + Score);
        // nextInt(max - min + 1) + min yields an inclusive range; for easy, nextInt(991) + 10
        // gives 10..1000. Redrawing until temp differs from curr_num means the new number never
        // equals the one it is compared with, so exactly one button is right.
        do {
            temp=random.nextInt(max_num - min_num + 1) + min_num;
        } while (temp==curr_num);
        // The first number has nothing to compare against, so it is set without animation and
        // prev_num is left alone. Later calls slide the new number in and shift curr_num into
        // prev_num before replacing it.
        if(isFirstNum) {
            textSwitcher.setCurrentText(""+temp);
            curr_num=temp;
        }
        else {
            textSwitcher.setText(""+temp);
            prev_num=curr_num;
            curr_num=temp;
        }
    }

    /**
     * Each setText slides the old number out to the right and the new one in from the left;
     * setCurrentText skips these animations.
     */
    private void loadAnimations() {
        Animation in = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        Animation out = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
        textSwitcher.setInAnimation(in);
        textSwitcher.setOutAnimation(out);
    }
    /**
     * Creates a new 500 ms-interval timer from the remaining time and marks it running. It does
     * not cancel an earlier timer; only stopTimer() does that.
     */
    private void startTimer() {
        countDownTimer=new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillisceonds = millisUntilFinished;
                // Example: a round begins at timeCounter 60001000. At the tick reading 59997500,
                // 59996500 < 59997000, so once more than 3000 ms have elapsed the back button
                // stops responding.
                if(!isGameEnding && (timeLeftInMillisceonds-1000)<(timeCounter-timeForNumberDisplay)) {
                    isGameEnding=true;
                }
                if(isFirstNum) {
                    // After more than 4000 ms the bar is filled, the round clock restarts from now
                    // and the second number is drawn. isFirstNum is cleared before refresh() so
                    // that refresh animates the number and records the first one as prev_num.
                    if(timeLeftInMillisceonds<(timeCounter-timeForNumberDisplay)) {
                        progressBar.setProgress(timeForNumberDisplay/1000);
                        isFirstNum=false;
                        timeCounter=timeLeftInMillisceonds;
                        refresh();
                        findViewById(R.id.txtDirective).setVisibility(View.INVISIBLE);
                    }
                    else
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds)/1000);
                }
                else {
                    // From the second number onward the answer buttons are visible on every tick.
                    findViewById(R.id.btnBigger).setVisibility(View.VISIBLE);
                    findViewById(R.id.btnSmaller).setVisibility(View.VISIBLE);
                    // No answer within the display time: show the right answer and end the game
                    if(timeLeftInMillisceonds<(timeCounter-timeForNumberDisplay)) {
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds)/1000);
                        // The timer stops before the delay so that no later tick repeats this
                        // branch. The correct button is found by comparing curr_num with prev_num,
                        // which are never equal.
                        stopTimer();
                        if(curr_num>prev_num) {
                            findViewById(R.id.btnBigger).setBackgroundResource(R.drawable.correct_bg_curve);
                            ((Button) findViewById(R.id.btnBigger)).setTextColor(Color.BLACK);
                        }
                        else {
                            findViewById(R.id.btnSmaller).setBackgroundResource(R.drawable.correct_bg_curve);
                            ((Button) findViewById(R.id.btnSmaller)).setTextColor(Color.BLACK);
                        }
                        lockInput();
                        // The 500 ms delay keeps the highlighted answer visible. isGameOver stops
                        // any second posted callback from opening gameOver() again.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(!isGameOver) {
                                    isGameOver=true;timeUp = true;
                                    gameOver();
                                }
                            }
                        }, 500);
                    }
                    else
                        progressBar.setProgress((int) (timeCounter - timeLeftInMillisceonds)/1000);
                }
            }

            @Override
            public void onFinish() {
                // Reached only if the whole countdown runs out. It shows the correct answer the
                // same way a round timeout does and ends the game after 500 ms.
                countdownText.setText("0:00");
                if(curr_num>prev_num) {
                    findViewById(R.id.btnBigger).setBackgroundResource(R.drawable.correct_bg_curve);
                    ((Button) findViewById(R.id.btnBigger)).setTextColor(Color.BLACK);
                }
                else {
                    findViewById(R.id.btnSmaller).setBackgroundResource(R.drawable.correct_bg_curve);
                    ((Button) findViewById(R.id.btnSmaller)).setTextColor(Color.BLACK);
                }
                timeUp=true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gameOver();
                    }
                }, 500);

            }
        }.start();
        timerRunning=true;
    }
    /**
     * Ends the game. It stops the timer, saves the score as the category's best if it is higher,
     * and fills a non-cancelable dialog with the score, best score, time-up label and a tier emoji
     * and sound. It then starts GameScoreActivity with the current and best scores.
     */
    private void gameOver() {
        Bundle extras = getIntent().getExtras();
        stopTimer();
        // Each integer array resource is copied into an Integer array, and the TypedArray is
        // recycled once read.
        final TypedArray taLock1 = getResources().obtainTypedArray(R.array.easylocks);
        int n = taLock1.length();
        Integer unlocknums1[] = new Integer[n];
        for (int i = 0; i < n; i++){
            unlocknums1[i] = taLock1.getInteger(i, 0);
        }
        taLock1.recycle();
        for(int i=0;i<unlocknums1.length;i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + unlocknums1[i]);
        }
        final TypedArray taLock2 = getResources().obtainTypedArray(R.array.mediumlocks);
        n = taLock2.length();
        Integer unlocknums2[] = new Integer[n];
        for (int i = 0; i < n; i++){
            unlocknums2[i] = taLock2.getInteger(i, 0);
        }
        taLock2.recycle();
        for(int i=0;i<unlocknums2.length;i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + unlocknums2[i]);
        }
        sharedPreferences.getInt(extras.getString("Category"),0);
        // The best score is kept per category string; an equal score does not rewrite it.
        if(sharedPreferences.getInt(extras.getString("Category"),0)<Score) {
            editor.putInt(extras.getString("Category"), Score);
            editor.commit();
        }
        final Dialog dialog = new Dialog(Speed10Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String languageToLoad  = Locale.getDefault().getLanguage().toString();
        Log.e("Lang",languageToLoad);
        // The layout depends on the device language: any language code containing "en" uses the
        // first layout.
        if(languageToLoad.contains("en"))
            dialog.setContentView(R.layout.custom_dialog_gameover);
        else
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        ((TextView)dialog.findViewById(R.id.txtScore)).setText(getResources().getString(R.string.score_dialog)+Score);
        ((TextView)dialog.findViewById(R.id.txtHighScore)).setText(getResources().getString(R.string.highScoretext)+sharedPreferences.getInt(extras.getString("Category"),0));
        dialog.findViewById(R.id.relHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relPlayAgain).setBackgroundResource(CommonData.getBackground(position));
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup)dialog.findViewById(android.R.id.content));
        if(timeUp)
            ((TextView)dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        Integer Unlockimages[];
        int i;
        // Emoji and sound depend on the score relative to the medium unlock threshold
        int highscore_percent = unlocknums2[position] * getResources().getInteger(R.integer.poor) / 100;
        if (Score < highscore_percent) {
            final TypedArray badges = getResources().obtainTypedArray(R.array.poor_emoji);
            int badgeCount = badges.length();
            Unlockimages = new Integer[badgeCount];
            for (i = 0; i < badgeCount; i++) {
                Unlockimages[i] = badges.getResourceId(i, 0);
            }
            badges.recycle();
            int index1;
            Random mRandom1 = new Random();
            // nextInt(badgeCount) throws on an empty array, so each emoji array resource needs at
            // least one entry.
            index1 = mRandom1.nextInt(badgeCount);
            ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(Unlockimages[index1]);
            // Each tier has its own sound, except that the good and better tiers share the medium
            // game-over sound.
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (Score<unlocknums2[position]*getResources().getInteger(R.integer.good)/100){
            final TypedArray badges = getResources().obtainTypedArray(R.array.good_emoji);
            int badgeCount = badges.length();
            Unlockimages = new Integer[badgeCount];
            for (i = 0; i < badgeCount; i++) {
                Unlockimages[i] = badges.getResourceId(i, 0);
            }
            badges.recycle();
            int index1;
            Random mRandom1 = new Random();
            index1 = mRandom1.nextInt(badgeCount);
            ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(Unlockimages[index1]);
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        }else if(Score<unlocknums2[position]*getResources().getInteger(R.integer.better)/100) {
            final TypedArray badges = getResources().obtainTypedArray(R.array.better_emoji);
            int badgeCount = badges.length();
            Unlockimages = new Integer[badgeCount];
            for (i = 0; i < badgeCount; i++) {
                Unlockimages[i] = badges.getResourceId(i, 0);
            }
            badges.recycle();
            int index1;
            Random mRandom1 = new Random();
            index1 = mRandom1.nextInt(badgeCount);
            ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(Unlockimages[index1]);
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        }
        else {
            final TypedArray badges = getResources().obtainTypedArray(R.array.best_emoji);
            int badgeCount = badges.length();
            Unlockimages = new Integer[badgeCount];
            for (i = 0; i < badgeCount; i++) {
                Unlockimages[i] = badges.getResourceId(i, 0);
            }
            badges.recycle();
            int index1;
            Random mRandom1 = new Random();
            index1 = mRandom1.nextInt(badgeCount);
            ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(Unlockimages[index1]);
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }
        // Home closes the dialog and this activity, returning to whatever screen lies beneath.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                finish();
            }
        });
        // Back reopens the tutorial with the same extras, so the category and level carry over.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(Speed10Activity.this,GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });
        // Play again starts a fresh instance of this activity with the same extras, so all round
        // state begins from its initial values.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Intent intent = new Intent(Speed10Activity.this,Speed10Activity.class);
                intent.putExtras(getIntent().getExtras());
                dialog.cancel();
                startActivity(intent);
            }
        });
        // Neither the back key nor an outside touch dismisses the dialog; only its three buttons
        // close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        gameover_music.start();
        // The score screen receives the current score and the stored best, which was already
        // updated above.
        Intent intent1 = new Intent(this, GameScoreActivity.class);
        Log.e("GameScore",""+Score);
        intent1.putExtra("currentscore", Score);
        intent1.putExtra("highscore", sharedPreferences.getInt(extras.getString("Category"),0));
        startActivity(intent1);
        // Setting this keeps the resume and focus handlers from restarting the timer after the
        // game has ended.
        isDialogOpen=true;
    }


    /**
     * Cancels the current timer; the remaining time stays in timeLeftInMillisceonds for the next
     * startTimer().
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning=false;
    }
    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        // Resumes the countdown from where onPause left it unless a dialog is flagged open.
        // timeCounter is not reset, so time already spent in the round still counts.
        if(!timerRunning && !isDialogOpen) {
            startTimer();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        // The player exists only if gameOver() ran, so the null check is needed before releasing
        // it.
        if(gameover_music!=null) {
            gameover_music.release();
            gameover_music=null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        // Stopping here keeps the countdown from running while the activity is not in front.
        if(timerRunning)
            stopTimer();
        if(level_unlocked_music!=null && level_unlocked_music.isPlaying())
            level_unlocked_music.stop();
    }
    @Override
    public void onBackPressed() {
        // During the last stretch of a round the back press is ignored, so the timeout path can
        // finish on its own.
        if(isGameEnding)
            return;
        stopTimer();
        final Bundle bundle = getIntent().getExtras();
        // The score is saved as the best before asking, so quitting keeps it.
        if(sharedPreferences.getInt(bundle.getString("Category"),0)<Score) {
            editor.putInt(bundle.getString("Category"), Score);
            editor.commit();}
        final Dialog dialog = new Dialog(Speed10Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_alert_dialog);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup)dialog.findViewById(android.R.id.content));
        // Yes leaves for the tutorial with the same extras and logs an incomplete-game event with
        // the "CategorySelected" extra.
        dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(Speed10Activity.this,GameTutorial.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
                MyApplication.eventAnalytics.trackEvent("Game_Status","incompleted",bundle.getString("CategorySelected"),false,false);
            }
        });
        // Cancel creates a new timer that continues from the remaining time and clears the dialog
        // flag.
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                startTimer();
                isDialogOpen = false;
            }
        });
        dialog.findViewById(R.id.relYes).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.relCancel).setBackgroundResource(CommonData.getBackground(position));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog shows only while the activity is not finishing; isDialogOpen then blocks
        // timer restarts on resume and focus.
        if(!isFinishing()) {
            dialog.show();
            isDialogOpen = true;
        }
    }
    /**
     * Checks the tapped button against the order of the last two numbers. A right answer
     * highlights the button, locks both buttons, and after 500 ms adds 10 points, resumes the
     * countdown with a new round clock and draws the next number. A wrong answer gets the
     * wrong-answer background and calls gameOver() after 500 ms.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnBigger:
                    if(curr_num>prev_num) {
                        findViewById(R.id.btnBigger).setBackgroundResource(R.drawable.correct_bg_curve);
                        ((Button) findViewById(R.id.btnBigger)).setTextColor(Color.BLACK);
                        stopTimer();
                        lockInput();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Score += 10;
                                if(!isDialogOpen)
                                    startTimer();
                                // The round clock is taken after the restart, so the next number
                                // gets a full 4000 ms.
                                timeCounter=timeLeftInMillisceonds;
                                releaseInput();
                                refresh();
                            }
                        }, 500);
                    }
                    else {
                        // The timer stops at once so the round cannot also time out during the 500
                        // ms delay.
                        stopTimer();
                        findViewById(R.id.btnBigger).setBackgroundResource(R.drawable.wrong_bg_curve);
                        lockInput();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gameOver();
                            }
                        }, 500);
                    }
                break;
            case R.id.btnSmaller:
                    // Smaller is right when the new number is below the previous one; since the
                    // two never match, exactly one of the two buttons is correct.
                    if (curr_num<prev_num) {
                        stopTimer();
                        findViewById(R.id.btnSmaller).setBackgroundResource(R.drawable.correct_bg_curve);
                        ((Button) findViewById(R.id.btnSmaller)).setTextColor(Color.BLACK);
                        lockInput();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Score += 10;
                                if(!isDialogOpen)
                                    startTimer();
                                timeCounter=timeLeftInMillisceonds;
                                releaseInput();
                                refresh();
                            }
                        }, 500);
                    }
                    else{
                        stopTimer();
                    findViewById(R.id.btnSmaller).setBackgroundResource(R.drawable.wrong_bg_curve);
                        lockInput();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gameOver();
                            }
                        }, 500);
                    }
                break;
        }
    }
    /**
     * Returns true only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Taps are ignored while an answer's 500 ms feedback is showing, so a second tap cannot score
     * twice or end the game.
     */
    private void lockInput(){
        findViewById(R.id.btnBigger).setClickable(false);
        findViewById(R.id.btnSmaller).setClickable(false);
    }
    private  void releaseInput(){
        findViewById(R.id.btnBigger).setClickable(true);
        findViewById(R.id.btnSmaller).setClickable(true);
    }
    /**
     * Losing window focus stops the timer. Regaining focus restarts it from the remaining time
     * only when no dialog is flagged open.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(!hasFocus) {
            Log.e("AAAA  ", "hasFocus " + hasFocus);
            Log.e("AAAA  ", "in if " + hasFocus);
            if (timerRunning) {
                stopTimer();
            }
        }
        else{
            Log.e("AAAA  ","in else "+hasFocus);
            if(!timerRunning && !isDialogOpen) {
                startTimer();
            }
        }
    }

    /**
     * Builds an AdRequest, adding the npa=1 extra (AdMob's non-personalized ads flag) when the
     * stored "googleads_consent_np" preference is true. A from value of 1 then calls
     * Req_AdmobNative(); other values only build the request.
     */
    void Req_Admob(int from){

        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }

        switch (from){
            case 1: Req_AdmobNative();
                break;
        }
    }

    void Req_AdmobNative(){
    }
}
