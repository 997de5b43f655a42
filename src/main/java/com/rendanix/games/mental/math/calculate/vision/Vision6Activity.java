/*
 * Runs a timed game in which each round shows two, four or six copies of one randomly chosen
 * picture, each turned by a different angle, and the player must tap the copy turned furthest.
 * startgame picks a difficulty and the angles and stores them in a1–a6. The imagerotationN tap
 * handlers compare those values; a right tap adds 10 points, builds a new round and restarts an
 * 11-second CountDownTimer. A wrong tap or an expired timer calls gameOver, which saves a new high
 * score under the Category extra, prepares the result dialog and sound, and opens
 * GameScoreActivity. The static flags timerRunning and IsDialogOpen let the lifecycle callbacks,
 * window focus changes and the back-press dialog pause the countdown and resume it from its
 * remaining time.
 */
package com.rendanix.games.mental.math.calculate.vision;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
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

/**
 * Holds one game session; much of its state is static, so it outlives a single instance and
 * onCreate resets the parts that matter.
 */
public class Vision6Activity extends Activity {

    public ImageView backbtn;
    /**
     * Static view references are reassigned by each new instance in onCreate, so they always point
     * at the latest layout.
     */
    public static TextView ScoreText, countdownText;
    /**
     * Running score, raised by 10 per correct tap; static, so onCreate and every dialog exit
     * button reset it to 0.
     */
    public static int score;
    String level;
    Activity activity;
    boolean angleOfRotation;

    /**
     * Replaced on every startTimer call; stopTimer cancels whichever timer was started last.
     */
    public static CountDownTimer countDownTimer;
    /**
     * timeUp picks the "time up" label in gameOver; IsDialogOpen stops onResume and focus changes
     * from restarting the countdown while a dialog is up or the game has ended.
     */
    public static boolean timeUp, IsDialogOpen, isDailogShown;
    static boolean timerRunning;

    /**
     * Remaining countdown in milliseconds; each tick writes it back, so a timer restarted after a
     * pause continues from the stored value rather than from 11000.
     */
    public static long timeLeftInMillisceonds = 11000;
    /**
     * Rotation in degrees of each image for the current round; the target slot holds the unreduced
     * angle and every other visible slot holds a smaller value.
     */
    public int a1, a2, a3, a4, a5, a6;
    public int rotate,rotate1, rotate2, rotate3, rotate4,rotate5;
    public int angle,angle2,angle3;
    public static boolean doubleDialog;
    /**
     * Zero-based index of the image slot that gets the unreduced angle, i.e. the correct answer.
     */
    public int difference;
    public float x,y;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    public ImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6;

    private MediaPlayer gameover_music, timeup_music, level_unlocked_music;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor1;
    /**
     * Intent extras kept statically; gameOver and onBackPressed read the Category key from it as
     * the high-score preference key.
     */
    public static Bundle bundle;
    private final String pref = "MyPref";
    /**
     * Parsed from the Category extra; used as an index into the lock-score array and to choose
     * dialog button backgrounds.
     */
    private int position;


    /**
     * Pool of pictures; each round draws one index at random and shows that same picture in every
     * visible slot.
     */
    int[] images = {R.drawable.vision_alarm,R.drawable.vision_apple,R.drawable.vision_beaker,R.drawable.vision_bicycle,
            R.drawable.vision_cake,R.drawable.vision_blender,R.drawable.vision_bookshelf,R.drawable.vision_bowlingball,
            R.drawable.vision_candle,R.drawable.vision_candy,R.drawable.vision_chicken,R.drawable.vision_coffee,
            R.drawable.vision_dustbin,R.drawable.vision_dustbin1,R.drawable.vision_flower,R.drawable.vision_fridge,
            R.drawable.vision_hat,R.drawable.vision_icecream,R.drawable.vision_leaf,R.drawable.vision_letter_a,
            R.drawable.vision_letter_c,R.drawable.vision_letter_j,R.drawable.vision_letter_o,R.drawable.vision_lightbulb,
            R.drawable.vision_lollipop,R.drawable.vision_megaphone,R.drawable.vision_microwave,R.drawable.vision_monitor,
            R.drawable.vision_number_7,R.drawable.vision_pen,R.drawable.vision_pizza,R.drawable.vision_pot,R.drawable.vision_rocker,
            R.drawable.vision_snowmen,R.drawable.vision_star,R.drawable.vision_tablet,R.drawable.vision_teapot,R.drawable.vision_tooth,
            R.drawable.vision_tooth1,R.drawable.vision_toothbrush,R.drawable.vision_toothpaste,R.drawable.vision_trophy,
            R.drawable.vision_gameconsole,R.drawable.vision_wineglass};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView; requesting afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_vision6);

        // These statics may still hold values from an earlier session, so they are cleared before
        // anything reads them.
        timeUp = false;
        countdownText = findViewById(R.id.txtTimer);

        sharedPreferences = getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor1 = sharedPreferences.edit();
        activity=this;
        score = 0;
        IsDialogOpen = false;
        // Kept statically so gameOver and the back dialog can read the Category key without going
        // back to the intent.
        bundle = getIntent().getExtras();

        backbtn = findViewById(R.id.imgBack);
        // The on-screen back arrow runs the same confirmation flow as the system back key.
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ScoreText = findViewById(R.id.txtScore);
        // The level read here is overwritten by the random pick in startgame before any tap
        // handler reads it.
        level = getIntent().getStringExtra("level");
        // The Category extra must be a decimal integer string; a null or non-numeric value makes
        // parseInt throw here and onCreate aborts.
        position = Integer.parseInt(getIntent().getStringExtra("Category"));

        // Large screens get bigger text, a 55 dp back button and a 160 dp bottom ad area; other
        // size classes keep the layout's own dimensions.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_LARGE) {//large screen device
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(45);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(30);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(40);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(0, 0, 0, 60);
            // applyDimension converts dp to pixels using the display density; at density 2.0, for
            // example, 160 dp becomes 320 px.
            RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            relativeParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(relativeParam);
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_NORMAL) {//normal screen device
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(35);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(25);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(35);
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(0, 0, 0, 45);
            // On normal screens the bottom ad area is 115 dp tall, e.g. 345 px at density 3.0, and
            // stays pinned to the parent's bottom.
            RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics()));
            relativeParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(relativeParam);
        }

        timeLeftInMillisceonds = 11000;

        // Replaces fonts across the whole content view tree, so it runs after setContentView has
        // inflated the layout.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        // Only builds the first round; the countdown is started by onResume or a focus gain, which
        // both check that timerRunning is false and no dialog is open.
        startgame();
        // The completion listener is empty, so ad loading below does not wait for initialization
        // to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.adsLayout);
        FrameLayout frameLayout=(FrameLayout)findViewById(R.id.fl_adplaceholder);


        // Must be created here because onResume, onPause and onDestroy forward to it and would
        // fail on a null helper.
        ads_bannerAndNativeBanner=new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(Vision6Activity.this,adContainer,frameLayout);
    }



    /**
     * Builds one round: resets the timer budget to 11000 ms, picks a difficulty, sizes and shows
     * the needed image views, and assigns rotations so exactly one visible image has the largest
     * angle. Callers run stopTimer before it and startTimer after it, so the new timer starts from
     * the fresh 11000 ms.
     */
    public void startgame()
    {
        timeLeftInMillisceonds = 11000;

        // each round picks a random difficulty
        ArrayList<String> level = new ArrayList<String>();
        level.add("easy");
        level.add("medium");
        level.add("hard");
        // Shuffling three entries and taking index 1 gives each difficulty an equal one-in-three
        // chance per round.
        Collections.shuffle(level);
        this.level = level.get(1);
        Log.e("mode is - ",""+this.level);



        // Screen size in pixels; image sizes below are fixed fractions of it.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;




        final Matrix matrix = new Matrix();


        ArrayList<ImageView> imageViews = new ArrayList<ImageView>();


        // Clears every slot so no rotation from an earlier round stays in a slot this round does
        // not assign.
        a1 = 0;
        a2 = 0;
        a3 = 0;
        a4 = 0;
        a5 = 0;
        a6 = 0;



        imageView2 = findViewById(R.id.image2);

        imageView1 = findViewById(R.id.image1);

        imageView3 = findViewById(R.id.image3);

        imageView4 = findViewById(R.id.image4);

        imageView5 = findViewById(R.id.image5);

        imageView6 = findViewById(R.id.image6);

        Random random = new Random();

        // One random picture index for the whole round; only the rotations tell the copies apart.
        int j = random.nextInt(images.length);



        if(this.level.equals("easy")){
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.GONE);
            imageView4.setVisibility(View.GONE);
            imageView5.setVisibility(View.GONE);
            imageView6.setVisibility(View.GONE);


            // On a 1080×1920 screen, for example, each easy image becomes 576 px tall (1920×0.30)
            // and 432 px wide (1080×0.4).
            imageView1.getLayoutParams().height=(int)(height*0.30);
            imageView1.getLayoutParams().width=(int)(width*0.4);
            imageView2.getLayoutParams().height = imageView1.getLayoutParams().height;
            imageView2.getLayoutParams().width = imageView1.getLayoutParams().width;


            imageView1.setImageResource(images[j]);
            imageView2.setImageResource(images[j]);


              // The angle falls in 30–178 and the offset in 20–29, so the other image ends up
              // 1–158 degrees and always strictly smaller. Example: angle 100, rotate 25,
              // difference 1 gives a1 = 75 and a2 = 100, so image 2 is correct.
              angle = random.nextInt(179 - 30) + 30;
                difference = random.nextInt(2);
                rotate = random.nextInt(10) + 20;
                if (difference == 0) {
                    a1 = angle;
                    a2= (int) (angle - rotate);
                } else if (difference == 1) {
                    a1= (int) (angle - rotate);
                    a2 = angle;
                }

                // setRotation turns each view clockwise by that many degrees around its pivot,
                // which is the view's centre by default.
                imageView1.setRotation(a1);
                imageView2.setRotation(a2);


        }



        if(this.level.equals("medium")){
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);
            imageView4.setVisibility(View.VISIBLE);
            imageView5.setVisibility(View.GONE);
            imageView6.setVisibility(View.GONE);


            imageView1.getLayoutParams().height=(int)(height*0.30);
            imageView1.getLayoutParams().width=(int)(width*0.4);

            imageView2.getLayoutParams().height = imageView1.getLayoutParams().height;
            imageView2.getLayoutParams().width = imageView1.getLayoutParams().width;

            imageView3.getLayoutParams().height = imageView1.getLayoutParams().height;
            imageView3.getLayoutParams().width = imageView1.getLayoutParams().width;

            imageView4.getLayoutParams().height = imageView1.getLayoutParams().height;
            imageView4.getLayoutParams().width = imageView1.getLayoutParams().width;

            imageView1.setImageResource(images[j]);
            imageView2.setImageResource(images[j]);
            imageView3.setImageResource(images[j]);
            imageView4.setImageResource(images[j]);



                // Medium uses offsets of 15–24, so with angle in 30–178 every non-target slot gets
                // 6–163 degrees. Two non-target slots may tie with each other, but never with the
                // target.
                angle = random.nextInt(179 - 30) + 30;
                difference = random.nextInt(4);
                rotate = random.nextInt(10) + 15;
                rotate2 = random.nextInt(10) + 15;
                rotate3 = random.nextInt(10) + 15;
                Log.i("rotation values" , " rotate :"+rotate+" rotate2:"+rotate2+" rotate3 :"+rotate3);
                // Each branch puts the unreduced angle in the slot named by difference and spreads
                // the three offsets over the other slots in a different order.
                if(difference==0){
                    a1  = angle;
                    a2 = (int) (angle - rotate3);
                    a3 = (int) (angle - rotate);
                    a4 = (int) (angle - rotate2);
                }

                else if(difference==1){
                    a1 = (int) (angle - rotate3);
                    a2  = angle;
                    a3 = (int) (angle - rotate2);
                    a4 = (int) (angle - rotate);
                }

                else if(difference==2){
                    a1 = (int) (angle - rotate);
                    a2 = (int) (angle - rotate2);
                    a3  = angle;

                    a4 = (int) (angle - rotate3);
                }

                else{
                    a1 = (int) (angle - rotate2);
                    a2 = (int) (angle - rotate3);
                    a3 = (int) (angle - rotate);
                    a4 = angle ;
                }


                imageView1.setRotation(a1);
                imageView2.setRotation(a2);
                imageView3.setRotation(a3);
                imageView4.setRotation(a4);


        }


        if(this.level.equals("hard")){

            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);
            imageView4.setVisibility(View.VISIBLE);
            imageView5.setVisibility(View.VISIBLE);
            imageView6.setVisibility(View.VISIBLE);


            // Six images use a smaller share of the screen, e.g. 441 px tall and 324 px wide on a
            // 1080×1920 display.
            imageView1.getLayoutParams().height=(int)(height*0.23);
            imageView1.getLayoutParams().width=(int)(width*0.3);

            imageView2.getLayoutParams().height = imageView1.getLayoutParams().height;
            imageView2.getLayoutParams().width = imageView1.getLayoutParams().width;

            imageView3.getLayoutParams().height = imageView1.getLayoutParams().height;
            imageView3.getLayoutParams().width = imageView1.getLayoutParams().width;

            imageView4.getLayoutParams().height = imageView1.getLayoutParams().height;
            imageView4.getLayoutParams().width = imageView1.getLayoutParams().width;

            imageView5.getLayoutParams().height = imageView1.getLayoutParams().height;
            imageView5.getLayoutParams().width = imageView1.getLayoutParams().width;

            imageView6.getLayoutParams().height = imageView1.getLayoutParams().height;
            imageView6.getLayoutParams().width = imageView1.getLayoutParams().width;


            imageView1.setImageResource(images[j]);
            imageView2.setImageResource(images[j]);
            imageView3.setImageResource(images[j]);
            imageView4.setImageResource(images[j]);
            imageView5.setImageResource(images[j]);
            imageView6.setImageResource(images[j]);


                // nextInt(149) + 30 gives 30–178, the same range as the other levels; the five
                // offsets of 10–19 put every other slot between 11 and 168 degrees.
                angle = random.nextInt(149) + 30;
                difference = random.nextInt(6);
                rotate = random.nextInt(10) + 10;
                rotate1 = random.nextInt(10) + 10;
                rotate2 = random.nextInt(10) + 10;
                rotate3 = random.nextInt(10) + 10;
                rotate4 = random.nextInt(10) + 10;
                rotate5 = random.nextInt(10) + 10;


                // Only the slot chosen by difference keeps the full angle; the other five each
                // subtract a different offset variable.
                if(difference==0){
                    a1  = angle;
                    a2 = (int) (angle - rotate1);
                    a3 = (int) (angle - rotate2);
                    a4 = (int) (angle - rotate3);
                    a5 = (int) (angle - rotate4);
                    a6 = (int) (angle - rotate5);
                }
                else if(difference==1){
                    a1 = (int) (angle - rotate1);
                    a2  = angle;
                    a3 = (int) (angle - rotate2);
                    a4 = (int) (angle - rotate3);
                    a5 = (int) (angle - rotate4);
                    a6 = (int) (angle - rotate5);
                }

                else if(difference==2){
                    a1 = (int) (angle - rotate1);
                    a2 = (int) (angle - rotate2);
                    a3 = angle ;
                    a4 = (int) (angle - rotate3);
                    a5 = (int) (angle - rotate4);
                    a6 = (int) (angle - rotate5);
                }

                else if(difference==3){
                    a1 = (int) (angle - rotate1);
                    a2 = (int) (angle - rotate2);
                    a3 = (int) (angle - rotate3);
                    a4 = angle  ;
                    a5 = (int) (angle - rotate4);
                    a6 = (int) (angle - rotate5);
                }
                else if(difference==4){
                    a1 = (int) (angle - rotate1);
                    a2 = (int) (angle - rotate2);
                    a3 = (int) (angle - rotate3);
                    a4 = (int) (angle - rotate4);
                    a5 = angle ;
                    a6 = (int) (angle - rotate5);
                }
                else if(difference==5){
                    a1 = (int) (angle - rotate1);
                    a2 = (int) (angle - rotate2);
                    a3 = (int) (angle - rotate3);
                    a4 = (int) (angle - rotate4);
                    a5 = (int) (angle - rotate5);
                    a6 = angle;
                }



                imageView1.setRotation(a1);
                imageView2.setRotation(a2);
                imageView3.setRotation(a3);
                imageView4.setRotation(a4);
                imageView5.setRotation(a5);
                imageView6.setRotation(a6);

        }

    }


    /**
     * Tap handler for image 1 (the View argument is not read). It is correct when a1 beats every
     * other slot visible at the current level; it then adds 10 points, stops the running timer,
     * builds a new round and starts a fresh 11-second timer. Any other outcome ends the game.
     * Example: easy with a1 = 100 and a2 = 75 scores.
     */
    public  void imagerotation1(View v){
        if((level.equals("easy") && (a1 > a2)) || (level.equals("medium") && (a1 > a2) && (a1 > a3) && (a1 > a4))
                || (level.equals("hard") && (a1 > a2) && (a1 > a3) && (a1 > a4) && (a1 > a5) && (a1 > a6))){
            score=score+10;
            ScoreText.setText("" + score);
            stopTimer();
            startgame();
            startTimer();
        }
        else{
            gameOver();
        }
    }

    /**
     * Same check for image 2, comparing a2 with the other slots visible at the current level.
     */
    public  void imagerotation2(View v){
        if((level.equals("easy") && (a2 > a1)) || (level.equals("medium") && (a2 > a1) && (a2 > a3) && (a2 > a4))
                || (level.equals("hard") && (a2 > a1) && (a2 > a3) && (a2 > a4) && (a2 > a5) && (a2 > a6))){
            score=score+10;
            ScoreText.setText("" + score);
            stopTimer();
            startgame();
            startTimer();
        }
        else{
            gameOver();

        }
    }

    /**
     * Image 3 is hidden in easy rounds, so the check covers only medium and hard; in medium it
     * compares against slots 1, 2 and 4.
     */
    public  void imagerotation3(View v){
        if((level.equals("medium") && (a3 > a2) && (a3 > a1) && (a3 > a4)) || ((level.equals("hard") && (a3 > a2) && (a3 > a1) && (a3 > a4) && (a3 > a5) && (a3 > a6)))){
            score=score+10;
            ScoreText.setText("" + score);
            stopTimer();
            startgame();
            startTimer();
        }
        else{
            gameOver();

        }
    }

    /**
     * Image 4 follows the same rule as image 3, counting as correct only when a4 exceeds every
     * other visible slot.
     */
    public  void imagerotation4(View v){
        if((level.equals("medium") && (a4 > a2) && (a4 > a3) && (a4 > a1)) || ((level.equals("hard") && (a4 > a2) && (a4 > a1) && (a4 > a3) && (a4 > a5) && (a4 > a6)))){
            score=score+10;
            ScoreText.setText("" + score);
            stopTimer();
            startgame();
            startTimer();
        }
        else{
            gameOver();

        }
    }

    /**
     * Images 5 and 6 are visible only in hard rounds, so only the hard comparison against the
     * other five slots applies.
     */
    public  void imagerotation5(View v){
        if(((level.equals("hard") && (a5 > a1) && (a5 > a2) && (a5 > a3) && (a5 > a4) && (a5 > a6)))){
            score=score+10;
            ScoreText.setText("" + score);
            stopTimer();
            startgame();
            startTimer();
        }
        else{
            gameOver();

        }
    }

    /**
     * Mirror of image 5 for slot 6; a wrong tap goes straight to gameOver like the other handlers.
     */
    public  void imagerotation6(View v){
        if(((level.equals("hard") && (a6 > a1) && (a6 > a2) && (a6 > a3) && (a6 > a4) && (a6 > a5)))){
            score=score+10;
            ScoreText.setText("" + score);
            stopTimer();
            startgame();
            startTimer();

        }
        else{
            gameOver();

        }
    }



    /**
     * Starts a countdown from whatever timeLeftInMillisceonds holds: 11000 after startgame, or the
     * remainder left by a pause. It ticks every 500 ms and calls gameOver when it runs out.
     */
    private void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Storing the remainder on each tick is what lets onResume and focus regain
                // continue from where the pause happened.
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();
            }

            @Override
            public void onFinish() {
                // Set before gameOver so the result dialog shows the time-up label instead of the
                // default title.
                timeUp = true;
                countdownText.setText("0:00");
                gameOver();
            }
        }.start();
        timerRunning = true;
    }

    /**
     * Cancels the timer from the latest startTimer call and clears timerRunning so lifecycle
     * callbacks know they may start a new one.
     */
    public void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * Formats the remaining time as m:ss. Example: 9400 ms gives minutes = 0 and seconds = 9400 %
     * 60000 / 1000 = 9, shown as "0:09".
     */
    private void updateTimer() {

        long time = timeLeftInMillisceonds;
        int minutes = (int) time / 60000;
        int seconds = (int) time % 60000 / 1000;
        // With about one second or less left, all six images stop taking taps, so a tap cannot
        // race the timer's finish.
        if (timeLeftInMillisceonds < 1001) {
            imageView1.setEnabled(false);
            imageView2.setEnabled(false);
            imageView3.setEnabled(false);
            imageView4.setEnabled(false);
            imageView5.setEnabled(false);
            imageView6.setEnabled(false);
        }

        String timeLeftText;
        timeLeftText = "" + minutes;
        timeLeftText += ":";
        // Seconds are zero-padded so that, for example, 5 shows as "0:05".
        if (seconds < 10) timeLeftText += "0";
        timeLeftText += seconds;
        countdownText.setText("" + timeLeftText);
    }



    /**
     * Restarts the countdown from the stored remainder only when it is not already running and no
     * dialog or finished game is holding it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        if (!timerRunning && !IsDialogOpen) {
            startTimer();
        }
    }

    /**
     * Stopping on pause keeps timeLeftInMillisceonds at its last tick value for onResume to
     * continue from.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        if (timerRunning) {
            stopTimer();
        }
    }


    /**
     * Releases the game-over player, the only sound player this class creates, and nulls it so it
     * is not released twice.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }
    }

    /**
     * Ends the session: stops the timer, saves the score if it beats the stored high score, builds
     * the result dialog with an emoji and sound chosen by score band, starts the sound and opens
     * GameScoreActivity with the scores. It finally sets IsDialogOpen so the timer is not
     * restarted.
     */
    public void gameOver(){
        doubleDialog = false;
        stopTimer();




        // These easylocks values are only logged; treatids is reassigned below before any
        // threshold is read.
        TypedArray ids = getResources().obtainTypedArray(R.array.easylocks);
        Integer[] treatids = new Integer[ids.length()];
        for (int i = 0; i < ids.length(); i++) {
            int id = ids.getInteger(i, 0);
            treatids[i] = Integer.valueOf(id);
        }
        ids.recycle();
        for (int i = 0; i < treatids.length; i++)
            Log.v("%%%%", "EasyLock id "+ i + " is " + treatids[i]);


        // After this block treatids holds the mediumlocks values, and treatids[position] is the
        // base for the emoji score bands.
        ids = getResources().obtainTypedArray(R.array.mediumlocks);
        treatids = new Integer[ids.length()];
        for (int i = 0; i < ids.length(); i++) {
            int id = ids.getInteger(i, 0);
            treatids[i] = Integer.valueOf(id);
        }
        ids.recycle();
        for (int i = 0; i < treatids.length; i++)
            Log.v("%%%%", "MediumLock id "+ i + " is " + treatids[i]);




        // The high score is stored per category key and replaced only when the new score is
        // strictly higher; equal scores leave it unchanged.
        int score1 = sharedPreferences.getInt(bundle.getString("Category"), 0);
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {
            editor1.putInt(bundle.getString("Category"), score);
            editor1.commit();
        }


        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Any language code containing "en" gets the first dialog layout; every other locale gets
        // the alternate layout.
        String lang = Locale.getDefault().getLanguage().toString();
        Log.e("Lang",lang);

        if (lang.contains("en")){
            dialog.setContentView(R.layout.custom_dialog_gameover);
        }else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }


        ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your Score: " + score);
        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));
        Log.e("txtScore text", ((TextView) dialog.findViewById(R.id.txtScore)).getText().toString());

        // Button backgrounds follow the category index, through CommonData.getBackground.
        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));


        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
        // Only a timeout changes the heading; a wrong tap keeps the layout's default text.
        if (timeUp) {
            ((TextView) (dialog.findViewById(R.id.lblGameOver))).setText(getResources().getString(R.string.time_up));
        }

        Integer emoji;
        // Bands are percentages of treatids[position], with multiplication before division to
        // limit truncation. Example: base 200 with poor = 40 gives a cutoff of 80, so a score of
        // 70 gets a poor emoji and the poor sound.
        if (score < treatids[position] * getResources().getInteger(R.integer.poor) / 100) {
            TypedArray ids1 = getResources().obtainTypedArray(R.array.poor_emoji);
            Integer[] treatids1 = new Integer[ids1.length()];
            for (int i = 0; i < ids1.length(); i++) {
                int id = ids1.getResourceId(i, 0);
                treatids1[i] = Integer.valueOf(id);
            }

            ids1.recycle();
            // One emoji is picked at random from the band's drawable array.
            emoji = treatids1[new Random().nextInt(treatids1.length)];
            gameover_music = MediaPlayer.create(Vision6Activity.this,R.raw.poor_gameover);
            gameover_music.setVolume(100.0f, 100.0f);

        } else if (score < treatids[position] * getResources().getInteger(R.integer.good) / 100) {
            TypedArray ids1 = getResources().obtainTypedArray(R.array.good_emoji);
            Integer[] treatids1 = new Integer[ids1.length()];
            for (int i = 0; i < ids1.length(); i++) {
                int id = ids1.getResourceId(i, 0);
                treatids1[i] = Integer.valueOf(id);
            }

            ids1.recycle();
            emoji = treatids1[new Random().nextInt(treatids1.length)];
            gameover_music = MediaPlayer.create(Vision6Activity.this,R.raw.medium_gameover);
            gameover_music.setVolume(100.0f, 100.0f);
        } else if (score < treatids[position] * getResources().getInteger(R.integer.better) / 100) {
            TypedArray ids1 = getResources().obtainTypedArray(R.array.better_emoji);
            Integer[] treatids1 = new Integer[ids1.length()];
            for (int i = 0; i < ids1.length(); i++) {
                int id = ids1.getResourceId(i, 0);
                treatids1[i] = Integer.valueOf(id);
            }

            ids1.recycle();
            emoji = treatids1[new Random().nextInt(treatids1.length)];
            gameover_music = MediaPlayer.create(Vision6Activity.this,R.raw.medium_gameover);
            gameover_music.setVolume(100.0f, 100.0f);
        } else {
            TypedArray ids1 = getResources().obtainTypedArray(R.array.best_emoji);
            Integer[] treatids1 = new Integer[ids1.length()];
            for (int i = 0; i < ids1.length(); i++) {
                int id = ids1.getResourceId(i, 0);
                treatids1[i] = Integer.valueOf(id);
            }

            ids1.recycle();
            emoji = treatids1[new Random().nextInt(treatids1.length)];
            gameover_music = MediaPlayer.create(Vision6Activity.this,R.raw.good_gameover);
            gameover_music.setVolume(100.0f, 100.0f);
        }

        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emoji );

        // Home closes the dialog, clears the static score and finishes, returning to whatever
        // activity is beneath.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                score = 0;
                finish();
            }
        });

        // Back finishes this screen and opens GameTutorial with the same extras, so the category
        // is preserved.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                score = 0;
                finish();
                Intent mainIntent = new Intent(Vision6Activity.this,GameTutorial.class);
                mainIntent.putExtras(getIntent().getExtras());
                startActivity(mainIntent);
            }
        });

        // Play Again starts a new instance of this activity with the same extras; its onCreate
        // resets score and flags.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                score = 0;
                finish();

                Intent mainIntent = new Intent(Vision6Activity.this,Vision6Activity.class);
                mainIntent.putExtras(getIntent().getExtras());
                Log.e("level",level);
                startActivity(mainIntent);

            }
        });
        // The dialog can only be left through its buttons, not by the back key or an outside
        // touch.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        gameover_music.start();

        // The result screen receives the session score and the stored high score, which already
        // includes any update made above.
        Intent intent1=new Intent(Vision6Activity.this, GameScoreActivity.class);
        Log.e("GameScore", "" + score);
        intent1.putExtra("currentscore",score);
        intent1.putExtra("highscore",sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(intent1);

        // Keeps onResume and focus changes from restarting the countdown after the game has ended.
        IsDialogOpen = true;

    }

    /**
     * Losing window focus pauses the countdown and regaining it resumes it, unless a dialog is
     * open or the game is over.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            if (timerRunning) stopTimer();

        } else {
            if (!timerRunning && !IsDialogOpen) startTimer();
        }
    }

    /**
     * Shows a quit confirmation while pausing the timer. Quitting goes to GameTutorial; cancelling
     * resumes play unless a game over had already happened.
     */
    @Override
    public void onBackPressed() {
        if (!doubleDialog) {
            // IsDialogOpen is already set here only when a game over has run.
            final boolean gameEnded = IsDialogOpen;
            stopTimer();


            // Saves the current score as the category high score before asking, so quitting does
            // not lose a better result.
            if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {
                editor1.putInt(bundle.getString("Category"), score);
                editor1.commit();
            }

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);
            dialog.findViewById(R.id.btnYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(CommonData.getBackground(position));
            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));
            // Confirming quit clears the score, finishes, reopens GameTutorial with the same
            // extras and records an incomplete-game event.
            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    score = 0;
                    finish();
                    Intent mainIntent = new Intent(Vision6Activity.this,GameTutorial.class);
                    mainIntent.putExtras(getIntent().getExtras());
                    startActivity(mainIntent);

                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);

                }
            });

            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    // Cancelling resumes the countdown from the remaining time and clears the open
                    // flag so lifecycle callbacks may start the timer again, unless the game has ended.
                    if (!gameEnded) {
                        startTimer();
                        IsDialogOpen = false;
                    }
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The dialog is shown only while the activity is not finishing, since a dialog
            // attached to a finishing activity's window can fail.
            if (!isFinishing())
                dialog.show();
            // Set even when the dialog is not shown, so onResume and focus changes do not restart
            // the countdown behind the prompt.
            IsDialogOpen = true;

        }
    }



    /**
     * Returns true only when an active network exists and reports itself connected; a null active
     * network yields false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager= (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();
        return networkInfo!=null && networkInfo.isConnected();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void refresh() {

    }

    void Req_AdmobNative() {

    }
    AdRequest adRequest;
    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

    private static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";

    /**
     * Builds an ad request that honours the stored consent flag, then asks for a native ad when
     * type is 1.
     */
    void Req_Admob(int type) {
        // When the googleads_consent_np flag is false or absent, a plain request is built.
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA","ADS********************_P");
        } else {
            Bundle extras =  new Bundle();
            // The "npa" extra set to "1" passed through AdMobAdapter asks AdMob to serve
            // non-personalized ads.
            extras.putString("npa", "1");
            Log.e("AAAAAAAA","ADS********************NON_P");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();   //Non-Personalized
        }
        if(type==1){
            Req_AdmobNative();
        }
    }

}
