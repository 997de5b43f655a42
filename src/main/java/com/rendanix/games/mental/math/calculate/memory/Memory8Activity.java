/*
 * Runs a timed picture-memory game: the player sees a picture and, once a new one appears, answers
 * whether it matches the one before it. init() chooses the pictures and fills imageStr1 and
 * imageStr2, which the Yes and No buttons compare. Two self-reposting Handler timers drive play:
 * progress() runs the first viewing phase and then hands off to progress2(), which runs the answer
 * phase. progressFlag1 and progressFlag2 pause those timers, and back presses, dialogs and
 * lifecycle callbacks set and clear them. A wrong answer or a timeout posts gameOver2(), which
 * stores the best score under the "Category" extra and opens the score screen.
 */
package com.rendanix.games.mental.math.calculate.memory;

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
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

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
import java.util.Random;

public class Memory8Activity extends Activity {


    FrameLayout frameLayout;

    private static final String AD_UNIT_ID="ca-app-pub-0000000000000000/0000000000";
    AdRequest adRequest;
    private static final String ADMOB_AD_UNIT_ID="ca-app-pub-0000000000000000/1111111111";
    TextView titleTextView;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    TextView countdownText, score, livesTextView;
    /**
     * n is the progress-bar maximum for both phases; init() sets it to 42 at every level. position
     * is the parsed "Category" extra, which indexes the background and lock-threshold tables.
     */
    int n, position;
    String level;
    RelativeLayout topLayout;
    ProgressBar progressBar;
    Button yesBtn, noBtn;
    ViewSwitcher viewSwitcher;
    ImageView image1, prevImage, currImage;
    Context context;
    /**
     * ranNo indexes the first picture. ranNo2 indexes the next picture and is also passed back
     * into checkRandom(). counter counts rounds toward sameImage.
     */
    int ranNo, ranNo2, counter = 0;
    /**
     * progressFlag1 and progressFlag2 pause the viewing and answer timers. flag and flag2 record
     * that a phase has ticked at least once. doubleDialog blocks the back dialog near the end of
     * the answer window. checkDialog stops onResume() from restarting a timer while a dialog owns
     * play.
     */
    boolean easy, hard, medium, first, checkDialog, timeUp, doubleDialog, progressFlag1, progressFlag2, flag, flag2;
    /**
     * time is the delay in milliseconds between timer ticks. add is the running score, which grows
     * by 10 per correct answer.
     */
    int time, add = 0;
    int highScore;
    /**
     * The three handlers are created on the activity's thread, so every posted runnable runs on
     * the UI thread and can touch views directly.
     */
    Handler handler = new Handler();
    Handler handler2 = new Handler();
    Handler gameOverHandler = new Handler();
    Runnable runnable, gameOverRunnable;
    /**
     * ps and ps2 are the tick counters of the viewing and answer phases. Both start at -1, so the
     * first tick moves them to 0.
     */
    int ps, ps2;
    private MediaPlayer gameover_music, level_unlocked_music;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private final String pref = "MyPref";
    /**
     * Only ever set to false here, in onResume().
     */
    public static Boolean isActivityChanged = false;
    /**
     * Holds drawable ids for the current level and is rebuilt by every init() call, so its size
     * can change from round to round (50 or 100 entries).
     */
    ArrayList<Integer> imageArray = new ArrayList<Integer>();
    /**
     * Both strings are compared case-insensitively by the answer buttons. Equal strings mean "same
     * picture".
     */
    String imageStr1, imageStr2;
    /**
     * Set by onPause() so that onResume() only resumes a timer after a real pause.
     */
    boolean onPause;

    /**
     * Target value for counter: on the round where counter reaches it, the previous picture is
     * reused. It is always between 1 and 7.
     */
    int sameImage;

    /**
     * Reads "level" and "Category" from the intent extras, so those extras must be present.
     * Category must parse as an int, or parseInt throws. It wires the views and answer buttons,
     * then starts the first viewing phase.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory8);

        Bundle bundle = getIntent().getExtras();
        // Whatever level arrives here is overwritten by init(), which draws its own level at
        // random.
        level = bundle.getString("level");
        position = Integer.parseInt(bundle.getString("Category"));
        context = this;


        sharedPreferences = getSharedPreferences(pref, 0);
        editor = sharedPreferences.edit();

        countdownText = (TextView) findViewById(R.id.txtTimer);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        livesTextView = (TextView) findViewById(R.id.txtLives);
        score = (TextView) findViewById(R.id.txtScore);

        viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
        image1 = (ImageView) findViewById(R.id.image1);
        frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        topLayout = (RelativeLayout) findViewById(R.id.topLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        yesBtn = (Button) findViewById(R.id.yesBtn);
        noBtn = (Button) findViewById(R.id.noBtn);
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));

        // The ViewSwitcher slides the new picture in from the left and the old one out to the
        // right on each showNext().
        Animation in = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);

        Animation out = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);

        viewSwitcher.setInAnimation(in);

        viewSwitcher.setOutAnimation(out);

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // start() runs after init() and resets first to false. The next init() call therefore
        // takes the first-picture branch again.
        init();
        start();
        progress();
        yesBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Animation anim = new ScaleAnimation(
                                0.5f, 1f, // Start and end values for the X axis scaling
                                0.5f, 1f, // Start and end values for the Y axis scaling
                                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
                        anim.setDuration(100);
                        anim.setRepeatMode(Animation.REVERSE);
                        yesBtn.startAnimation(anim);


                        // A Yes is correct only when both strings match. Scoring adds 10 points
                        // and calls init() for the next picture. It then restarts the answer timer
                        // at -1.
                        if (imageStr1.equalsIgnoreCase(imageStr2)) {
                            doubleDialog = false;
                            add = add + 10;
                            score.setText("" + add);
                            init();
                            // Setting progressFlag2 lets the runnable already queued on handler2
                            // see the pause and stop reposting. The new chain begins only after
                            // one tick, so two chains never advance ps2 together.
                            progressFlag2 = true;
                            ps2 = -1;

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressFlag2 = false;
                                    progress2();
                                }
                            }, time);


                        } else {
                            // On a wrong answer both buttons are greyed out and the timer is
                            // frozen. gameOver2() runs 500 ms later through gameOverRunnable.
                            yesBtn.setEnabled(false);
                            noBtn.setEnabled(false);
                            yesBtn.setAlpha(0.5f);
                            noBtn.setAlpha(0.5f);
                            progressFlag2 = true;

                            // Wrong answer: game over after a short delay so the image stays visible
                            gameOverHandler.postDelayed(gameOverRunnable, 500);
                        }

                    }
                }
        );

        noBtn.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Animation anim = new ScaleAnimation(
                                0.5f, 1f, // Start and end values for the X axis scaling
                                0.5f, 1f, // Start and end values for the Y axis scaling
                                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
                        anim.setDuration(100);
                        anim.setRepeatMode(Animation.REVERSE);
                        noBtn.startAnimation(anim);

                        // The mirror of the Yes button: No is correct when the strings differ.
                        // Success and failure follow the same steps as Yes.
                        if (!imageStr1.equalsIgnoreCase(imageStr2)) {
                            doubleDialog = false;
                            add = add + 10;
                            score.setText("" + add);
                            init();
                            progressFlag2 = true;
                            ps2 = -1;

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressFlag2 = false;
                                    progress2();
                                }
                            }, time);

                        } else {
                            yesBtn.setEnabled(false);
                            noBtn.setEnabled(false);
                            yesBtn.setAlpha(0.5f);
                            noBtn.setAlpha(0.5f);
                            progressFlag2 = true;
                            // Wrong answer: game over after a short delay so the image stays visible
                            gameOverHandler.postDelayed(gameOverRunnable, 500);
                        }


                    }
                }
        );

        // Assigned after the listeners that post it. It is only read when a post happens, which
        // comes no sooner than the first timer ticks, after onCreate has returned.
        gameOverRunnable = new Runnable() {
            @Override
            public void run() {

                gameOver2();
                gameOverHandler.removeCallbacks(gameOverRunnable);
            }
        };
        // Enlarges the timer, lives and score text on extra-large and large screens. The back icon
        // is set to 48 dp, turned into pixels with the screen density.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            // on an extra large screen device ...

            TextView txt = (TextView) findViewById(R.id.txtTimer);
            txt.setTextSize(39);
            TextView txt1 = (TextView) findViewById(R.id.lblLives);
            txt1.setTextSize(26);
            TextView txt2 = (TextView) findViewById(R.id.txtLives);
            txt2.setTextSize(36);
            TextView txt3 = (TextView) findViewById(R.id.lblScore);
            txt3.setTextSize(28);
            TextView txt4 = (TextView) findViewById(R.id.txtScore);
            txt4.setTextSize(36);
            ImageView b;
            b = (ImageView) findViewById(R.id.imgBack);
            b.getLayoutParams().height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            b.getLayoutParams().width = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 60);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            // on a large screen device ...

            TextView txt = (TextView) findViewById(R.id.txtTimer);
            txt.setTextSize(31);
            TextView txt1 = (TextView) findViewById(R.id.lblLives);
            txt1.setTextSize(21);
            TextView txt2 = (TextView) findViewById(R.id.txtLives);
            txt2.setTextSize(30);
            TextView txt3 = (TextView) findViewById(R.id.lblScore);
            txt3.setTextSize(23);
            TextView txt4 = (TextView) findViewById(R.id.txtScore);
            txt4.setTextSize(30);
            ImageView b;
            b = (ImageView) findViewById(R.id.imgBack);
            b.getLayoutParams().height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            b.getLayoutParams().width = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 45);
        }

        // Swaps the font on every view under the content root to the bundled Quicksand Bold.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
        final View content = findViewById(android.R.id.content);
        fontChanger.replaceFonts((ViewGroup) content);


        // Starts the Mobile Ads SDK; the completion callback does nothing.
        // Ads_BannerAndNativeBanner then loads ads into adsLayout and fl_adplaceholder.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LinearLayout mainadslayout = findViewById(R.id.adsLayout);
        FrameLayout mainadsplcaholder = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, mainadslayout, mainadsplcaholder);
    }

    /**
     * Resets the game to a fresh start: buttons enabled and opaque but hidden until the answer
     * phase, both timers unpaused, counters at -1, score 0. counter and sameImage are not reset,
     * so the repeat schedule carries on across Play Again.
     */
    void start() {
        yesBtn.setEnabled(true);
        noBtn.setEnabled(true);
        yesBtn.setAlpha(1f);
        noBtn.setAlpha(1f);
        progressFlag1 = false;
        progressFlag2 = false;
        first = false;
        checkDialog = false;
        timeUp = false;
        ps2 = -1;
        ps = -1;
        yesBtn.setVisibility(View.INVISIBLE);
        noBtn.setVisibility(View.INVISIBLE);
        add = 0;
        score.setText("" + add);
    }


    /**
     * Picks a level, reloads its picture list and sets imageStr1 and imageStr2 for the next
     * question. On the first call it only shows the opening picture and chooses ranNo2, which
     * progress() reveals later.
     */
    void init() {

        ArrayList<String> list = new ArrayList<>();
        list.add("easy");
        list.add("medium");
        list.add("hard");

        // After shuffling the three names, index 1 is taken, so each level is equally likely and a
        // new one is drawn on every call. All three use n = 42 and time = 50, so only the picture
        // pool differs.
        Collections.shuffle(list);

        level = list.get(1);
        Log.e("mode is - ", "" + level);

        if (level.equalsIgnoreCase("easy")) {
            easy = true;
            hard = false;
            medium = false;
            n = 42;
            time = 50;
        } else if (level.equalsIgnoreCase("medium")) {
            easy = false;
            hard = false;
            medium = true;
            n = 42;
            time = 50;
        } else if (level.equalsIgnoreCase("hard")) {
            easy = false;
            hard = true;
            medium = false;
            n = 42;
            time = 50;
        }


        flag2 = false;
        flag = false;
        // Easy loads memory_food1..50, medium memory_nature1..50, and hard both sets, 100 entries
        // in that order. getIdentifier returns 0 for any name not found, and that 0 goes into the
        // list.
        imageArray.clear();
        if (easy) {
            imageArray.clear();

            for (int i = 1; i < 51; i++) {  //FOOD IMAGES

                imageArray.add(context.getResources().getIdentifier("memory_food" + i, "drawable", context.getPackageName()));
            }

        } else if (medium) {
            imageArray.clear();
            for (int i = 1; i < 51; i++) {   //NATURE IMAGES
                imageArray.add(context.getResources().getIdentifier("memory_nature" + i, "drawable", context.getPackageName()));
            }

        } else if (hard) {

            imageArray.clear();
            for (int i = 1; i < 51; i++) {   //FOOD IMAGES
                imageArray.add(context.getResources().getIdentifier("memory_food" + i, "drawable", context.getPackageName()));
            }
            for (int i = 1; i < 51; i++) {   //NATURE IMAGES
                imageArray.add(context.getResources().getIdentifier("memory_nature" + i, "drawable", context.getPackageName()));
            }

        }


        // Rejection sampling: nextInt(10) gives 0..9, and 0, 8 and 9 are drawn again, leaving a
        // uniform 1..7. This is only done when counter is 0, meaning at the start or just after a
        // repeat round.
        ranNo = new Random().nextInt(imageArray.size());
        if (counter == 0) {

            // number of rounds until the previous image is shown again
            do {
                sameImage = new Random().nextInt(10);
                Log.e("sameImage******", "" + sameImage);
            } while (sameImage < 1 || sameImage > 7);


        }
        // First-picture branch: the tag is stored as an Integer here. Building the string with ""
        // + tag makes Integer and String tags compare as the same decimal text.
        if (!first) {

            checkRandom(ranNo);
            image1.setImageResource(imageArray.get(ranNo));
            currImage = image1;
            currImage.setTag(imageArray.get(ranNo));
            first = true;
            imageStr1 = "" + currImage.getTag();
        } else {
            // Example with sameImage = 3: calls where counter reaches 1 and 2 show new pictures.
            // At 3 the previous picture is kept and counter returns to 0, so the next call draws a
            // new sameImage.
            counter++;
            if (counter == sameImage) {
                counter = 0;
                // image1, prevImage and currImage all point to the one image1 view. Keeping it and
                // its tag unchanged makes imageStr1 equal imageStr2, so Yes is the correct answer
                // this round.
                currImage = prevImage;
                image1 = prevImage;

                prevImage.setTag("" + currImage.getTag());
                imageStr1 = "" + prevImage.getTag();
                imageStr2 = "" + currImage.getTag();

            } else {
                // checkRandom() gets the old ranNo2 and replaces it. The old tag is read into
                // imageStr1 before setTag overwrites it on the same shared view.
                checkRandom(ranNo2);
                prevImage = currImage;
                prevImage.setTag("" + currImage.getTag());

                imageStr1 = "" + prevImage.getTag();

                image1.setImageResource(imageArray.get(ranNo2));

                currImage = image1;
                currImage.setTag("" + String.valueOf(imageArray.get(ranNo2)));
                imageStr2 = "" + currImage.getTag();
            }
            // Runs for both the repeat and the new-picture case, so the slide animation plays
            // every round.
            viewSwitcher.showNext();
        }

    }

    /**
     * Viewing phase: hides the buttons and title, then schedules one tick time ms ahead. Each tick
     * that is not paused raises ps and calls progress() again, which schedules the next tick.
     */
    public void progress() {
        yesBtn.setVisibility(View.INVISIBLE);
        noBtn.setVisibility(View.INVISIBLE);
        titleTextView.setVisibility(View.INVISIBLE);


        // After the first tick flag is true, so the recursive calls do not reset the bar to 0.
        if (!flag) {
            progressBar.setProgress(0);
        }
        progressBar.setMax(n);
        runnable = new Runnable() {
            @Override
            public void run() {

                // ps runs from -1 to n + 5 = 47, which is 48 ticks, about 2.4 s at 50 ms. The
                // ProgressBar caps at max 42, so the last 5 ticks show a full bar.
                if (ps < n + 5) {


                    if (!progressFlag1) {

                        ps = ps + 1;
                        progressBar.setProgress(ps);
                        flag = true;

                        progress();

                    }
                }

                // Checked in the same run that first brings ps to 47, so the switch happens right
                // away. The extra tick that progress() just queued finds flag false and does
                // nothing.
                if (ps == n + 5) {
                    if (flag) {

                        progressFlag2 = false;

                        // progressFlag1 stays true from here on, and ps stays at 47. Later rounds
                        // therefore run only the answer phase, and the resume code skips the
                        // viewing phase.
                        progressFlag1 = true;
                        ps2 = -1;

                        // Reveals the picture that checkRandom() chose during the first init().
                        // Its tag becomes imageStr2, making this the first question.
                        image1.setImageResource(imageArray.get(ranNo2));
                        prevImage = currImage;
                        currImage = image1;
                        currImage.setTag(imageArray.get(ranNo2));
                        imageStr2 = "" + currImage.getTag();
                        viewSwitcher.showNext();
                        progress2();

                        flag = false;
                    }

                }
            }
        };
        handler.postDelayed(runnable, time);


    }

    /**
     * Answer phase: shows Yes, No and the title, then counts ps2 from -1 up to n. That is 43
     * ticks, about 2.15 s at 50 ms.
     */
    public void progress2() {
        yesBtn.setVisibility(View.VISIBLE);
        noBtn.setVisibility(View.VISIBLE);
        titleTextView.setVisibility(View.VISIBLE);


        progressBar.setMax(n);
        Runnable runnable2 = new Runnable() {

            @Override
            public void run() {

                if (ps2 < n) {


                    if (!progressFlag2) {

                        ps2 = ps2 + 1;
                        progressBar.setProgress(ps2);
                        flag2 = true;
                        progress2();

                    }
                }
                // From the tick where ps2 reaches 41, the back button does nothing. A correct
                // answer or gameOver2() clears doubleDialog again.
                if (ps2 == (n - 1)) {
                    doubleDialog = true;
                }

                // Time ran out: the buttons are disabled and the timer stays paused. timeUp marks
                // the cause for gameOver2(), which runs 500 ms later.
                if (ps2 == n) {

                    if (flag2) {
                        doubleDialog = true;
                        yesBtn.setEnabled(false);
                        noBtn.setEnabled(false);
                        yesBtn.setAlpha(0.5f);
                        noBtn.setAlpha(0.5f);
                        flag2 = false;

                        timeUp = true;
                        progressFlag2 = true;

                        // Game over when the time runs out
                        gameOverHandler.postDelayed(gameOverRunnable, 500);
                    }
                }
            }
        };
        handler2.postDelayed(runnable2, time);

    }

    /**
     * Only acts when doubleDialog is false. It pauses whichever phase is running (the viewing
     * timer if it is unpaused, else the answer timer) and asks for confirmation. checkDialog keeps
     * onResume() from restarting play behind the dialog.
     */
    @Override
    public void onBackPressed() {


        if (!doubleDialog) {
            checkDialog = true;
            final Bundle bundle = getIntent().getExtras();

            if (!progressFlag1) {
                progressFlag1 = true;
            } else if (!progressFlag2) {
                progressFlag2 = true;
            }

            // custom dialog
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);

            // set the custom dialog components - text and buttons
            TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
            TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);
            View btnyesBackground = (View) dialog.findViewById(R.id.relYes);

            btnyesBackground.setBackgroundResource(CommonData.getBackground(position));
            View btnBackground = (View) dialog.findViewById(R.id.relCancel);
            btnBackground.setBackgroundResource(CommonData.getBackground(position));

            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
            final View content = dialog.findViewById(android.R.id.content);
            fontChanger.replaceFonts((ViewGroup) content);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Leaving still records the score as the Category's best when it beats the
                    // stored value, which is 0 if none is stored. The pending game over is
                    // cancelled before this activity finishes and GameTutorial opens with the same
                    // extras.
                    if ((sharedPreferences.getInt(bundle.getString("Category"), 0)) < add) {
                        editor.putInt(bundle.getString("Category"), add);
                        editor.commit();
                        highScore = add;

                    } else {
                        highScore = sharedPreferences.getInt(bundle.getString("Category"), 0);
                    }

                    gameOverHandler.removeCallbacks(gameOverRunnable);
                    finish();
                    dialog.cancel();
                    Intent i = new Intent(Memory8Activity.this, GameTutorial.class);
                    i.putExtras(getIntent().getExtras());
                    startActivity(i);

                    // Logs the game as "incompleted" for the "CategorySelected" extra.
                    MyApplication.eventAnalytics.trackEvent("Game_Status","incompleted",bundle.getString("CategorySelected"),false,false);

                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resumes the phase that was paused, if it has not ended. While the answer
                    // phase is paused, progressFlag1 is true and ps is 47, so the second branch
                    // runs.
                    checkDialog = false;
                    if (progressFlag1 && ps < n + 5) {

                        progressFlag1 = false;
                        progressFlag2 = false;
                        progress();
                    } else if (progressFlag2 && ps2 < n) {

                        progressFlag2 = false;
                        progress2();
                    }
                    dialog.cancel();
                }
            });

            // The dialog can only be closed through its two buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            dialog.show();
        }
    }

    /**
     * Freezes both timers and sets checkDialog, so no later focus or resume event restarts play.
     * It then builds the game-over dialog, plays music for the tier the score reaches, and opens
     * GameScoreActivity with the current and stored best scores.
     */
    public void gameOver2() {

        doubleDialog = false;
        final Bundle bundle = getIntent().getExtras();
        progressFlag1 = true;
        progressFlag2 = true;
        flag = false;
        checkDialog = true;
        // custom dialog
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_dialog_gameover);

        TextView lblGameOver = (TextView) dialog.findViewById(R.id.lblGameOver);
        TextView txtScore = (TextView) dialog.findViewById(R.id.txtScore);
        TextView txtHighScore = (TextView) dialog.findViewById(R.id.txtHighScore);
        TextView btnHome = (TextView) dialog.findViewById(R.id.btnHome);
        TextView btnBack = (TextView) dialog.findViewById(R.id.btnBack);
        TextView btnPlayAgain = (TextView) dialog.findViewById(R.id.btnPlayAgain);

        View btnHomeBackground = (View) dialog.findViewById(R.id.relHome);
        btnHomeBackground.setBackgroundResource(CommonData.getBackground(position));
        View btnBackBackground = (View) dialog.findViewById(R.id.relBack);
        btnBackBackground.setBackgroundResource(CommonData.getBackground(position));
        View btnPlayAgainBackground = (View) dialog.findViewById(R.id.relPlayAgain);
        btnPlayAgainBackground.setBackgroundResource(CommonData.getBackground(position));
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Quicksand-Bold.ttf");
        final View content = dialog.findViewById(android.R.id.content);
        fontChanger.replaceFonts((ViewGroup) content);


        // Reads the easylocks and mediumlocks integer arrays and logs them. The value at
        // mediumLock[position] is the base for the score tiers below, so position must be less
        // than its length.
        TypedArray easyLock1 = context.getResources().obtainTypedArray(R.array.easylocks);
        final int count1 = easyLock1.length();
        final Integer[] easyLock = new Integer[count1];
        for (int i = 0; i < easyLock.length; i++) {
            easyLock[i] = easyLock1.getInteger(i, 0);
        }

        easyLock1.recycle();

        for (int i = 0; i < easyLock.length; i++) {

            android.util.Log.v("%%%%", "EasyLock id " + i + " is " + easyLock[i]);

        }

        TypedArray mediumLock1 = context.getResources().obtainTypedArray(R.array.mediumlocks);
        final int count2 = mediumLock1.length();
        final Integer[] mediumLock = new Integer[count2];
        for (int i = 0; i < mediumLock.length; i++) {
            mediumLock[i] = mediumLock1.getInteger(i, 0);
        }

        mediumLock1.recycle();

        for (int i = 0; i < mediumLock.length; i++) {

            android.util.Log.v("%%%%", "MediumLock id " + i + " is " + mediumLock[i]);

        }


        int highScorePoints = sharedPreferences.getInt(bundle.getString("Category"), 0);

        // The stored best score is raised to add only when add is higher. highScore always ends up
        // holding the larger of the two.
        if ((sharedPreferences.getInt(bundle.getString("Category"), 0)) < add) {
            editor.putInt(bundle.getString("Category"), add);
            editor.commit();
            highScore = add;

        } else {
            highScore = sharedPreferences.getInt(bundle.getString("Category"), 0);
        }

        int tag;

        // Releases any player left from an earlier game over before a new one is created.
        if (gameover_music != null) {
            gameover_music.release();
        }

        // Tier limits are percentages of mediumLock[position], using integer division. For
        // example, with a base of 200 and a poor value of 30 the limit is 6000 / 100 = 60, so a
        // score of 50 lands in the poor tier. Tiers are checked in order: poor, good, better, then
        // best.
        if ((add < (((mediumLock[position]) * (getResources().getInteger(R.integer.poor))) / 100))) {
            TypedArray emojis = context.getResources().obtainTypedArray(R.array.poor_emoji);
            final int poorCount = emojis.length();
            Integer[] imgIds = new Integer[poorCount];

            for (int i = 0; i < imgIds.length; i++) {
                imgIds[i] = emojis.getResourceId(i, 0);
            }
            // nextInt needs a positive bound, so each emoji array must have at least one entry.
            // Only good and better share the same music.
            tag = imgIds[new Random().nextInt(poorCount)];
            emojis.recycle();
            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);

        } else if (add < (((mediumLock[position]) * (getResources().getInteger(R.integer.good))) / 100)) {
            TypedArray emojis = context.getResources().obtainTypedArray(R.array.good_emoji);
            final int poorCount = emojis.length();
            Integer[] imgIds = new Integer[poorCount];

            for (int i = 0; i < imgIds.length; i++) {
                imgIds[i] = emojis.getResourceId(i, 0);
            }
            tag = imgIds[new Random().nextInt(poorCount)];
            emojis.recycle();
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (add < (((mediumLock[position]) * (getResources().getInteger(R.integer.better))) / 100)) {
            TypedArray emojis = context.getResources().obtainTypedArray(R.array.better_emoji);
            final int poorCount = emojis.length();
            Integer[] imgIds = new Integer[poorCount];

            for (int i = 0; i < imgIds.length; i++) {
                imgIds[i] = emojis.getResourceId(i, 0);
            }
            tag = imgIds[new Random().nextInt(poorCount)];
            emojis.recycle();
            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {
            TypedArray emojis = context.getResources().obtainTypedArray(R.array.best_emoji);
            final int poorCount = emojis.length();
            Integer[] imgIds = new Integer[poorCount];

            for (int i = 0; i < imgIds.length; i++) {
                imgIds[i] = emojis.getResourceId(i, 0);
            }
            tag = imgIds[new Random().nextInt(poorCount)];
            emojis.recycle();
            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }

        ImageView img = (ImageView) dialog.findViewById(R.id.imgEmoji);
        img.setImageResource(tag);

        gameover_music.start();

        // A timeout uses the time-up heading and resets timeUp. A wrong answer keeps the layout's
        // own heading.
        if (timeUp) {
            timeUp = false;
            lblGameOver.setText(getResources().getString(R.string.time_up));
            txtScore.setText(getResources().getString(R.string.Score) + add);
            txtHighScore.setText(getResources().getString(R.string.highScoretext) + highScore);
        } else {
            txtScore.setText(getResources().getString(R.string.Score) + add);
            txtHighScore.setText(getResources().getString(R.string.highScoretext) + " " + highScore);
        }
        // Back finishes this activity and opens GameTutorial with the same extras, as the
        // back-confirm dialog does.
        btnBack.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                finish();
                dialog.cancel();
                Intent i = new Intent(Memory8Activity.this, GameTutorial.class);
                i.putExtras(getIntent().getExtras());
                startActivity(i);
            }
        });
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

                finish();
            }
        });
        // Play Again resets state with start(), draws a fresh first picture with init() (first is
        // false again), and reruns the viewing phase.
        btnPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();


                init();
                progress();
                dialog.cancel();
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // The high score is read after the commit above, so it already includes this game's score
        // if it set a new best.
        Intent i = new Intent(Memory8Activity.this, GameScoreActivity.class);
        android.util.Log.e("Mental Activity 7", "Score " + add);
        i.putExtra("currentscore", add);
        i.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
        startActivity(i);


    }

    /**
     * Losing focus, for example when a dialog appears, runs the same pause logic as onPause().
     * Getting focus back runs the resume logic of onResume().
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            Log.e("AAAA  ", "hasFocus " + hasFocus);
            onPause();
        } else {
            onResume();
        }
    }

    /**
     * Restarts a timer only after a pause and only when no dialog is open. It uses the same phase
     * test as the back dialog's Cancel: viewing if ps is below 47, else answer if ps2 is below n.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        if (onPause == true) {
            if (!checkDialog) {
                onPause = false;
                if (progressFlag1 && ps < n + 5) {

                    progressFlag1 = false;
                    progress();
                } else if (progressFlag2 && ps2 < n) {

                    progressFlag2 = false;
                    progress2();
                }
            }
        }
        isActivityChanged = false;
    }

    /**
     * Pauses one phase per call: the viewing timer if it is unpaused, else the answer timer.
     * Calling it a second time therefore also pauses the answer timer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        if (!progressFlag1) {
            progressFlag1 = true;
        } else if (!progressFlag2) {
            progressFlag2 = true;
        }

        onPause = true;
    }

    /**
     * Freezes both timers and drops any pending game over so nothing fires after destruction. The
     * game-over player is released and cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        progressFlag1 = true;
        progressFlag2 = true;
        timeUp = false;
        gameOverHandler.removeCallbacks(gameOverRunnable);
        if (gameover_music != null) {
            gameover_music.release();
            gameover_music = null;
        }

    }


    /**
     * Returns true only when an active network exists and reports connected. It is false when no
     * network is active.
     */
    private static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Sets ranNo2 from an earlier index. For 0 or 1 it picks from the first 4 or 5 entries; for
     * the last index it picks from the upper half. For example, random = 49 gives 24 +
     * nextInt(24), which is 24..47. Any other value, including one beyond a shrunk list, picks
     * uniformly. The loop repeats until the result is a valid index.
     */
    void checkRandom(int random) {

        do {
            if (random == 0) {
                ranNo2 = new Random().nextInt(random + 4);
            } else if (random == imageArray.size() - 1) {
                ranNo2 = (random / 2) + new Random().nextInt(random / 2);
            } else if (random == 1) {
                ranNo2 = new Random().nextInt(random + 4);
            } else {
                ranNo2 = new Random().nextInt(imageArray.size());
            }
        } while (ranNo2 < 0 || ranNo2 >= imageArray.size());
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
     * Builds an AdRequest and keeps it in adRequest. When the stored "googleads_consent_np" flag
     * is true, it adds the AdMob "npa" = "1" extra, which asks for non-personalized ads.
     */
    void Req_Admob(int Banner_Native_id) {

        if (sharedPreferences.getBoolean("googleads_consent_np", false)) {

            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

        } else {

            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");


        }
        // Only id 1 is dispatched further. Any other id just builds the request.
        switch (Banner_Native_id) {
            case 1: {
                Req_AdmobNative();
                break;
            }

        }


    }


    void Req_AdmobNative() {


    }
}
