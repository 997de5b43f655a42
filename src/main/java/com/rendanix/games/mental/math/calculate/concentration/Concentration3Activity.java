/*
 * Runs a timed tile-picking game. Each round shows a two-column grid of 4 to 10 randomly chosen
 * images and asks which one shakes the least or most. A tap whose tag matches that word scores 10
 * points and builds a new round, and any other tap ends the game. One CountDownTimer budget of
 * about two minutes is shared across rounds: stopping the timer leaves the remaining time in
 * timeLeftInMillisceonds, and startTimer resumes from there. Lifecycle callbacks, window focus
 * changes and isDialogOpen decide when the clock pauses and restarts. gameOver2 stores the best
 * score per Category in SharedPreferences, rates the score against resource thresholds and opens
 * GameScoreActivity with the results.
 */
package com.rendanix.games.mental.math.calculate.concentration;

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
import java.util.Random;

public class Concentration3Activity extends AppCompatActivity {

  TextView titleTextView,score,countdownText,highScoreText,livesTextView;
  GridView gridView;
  /**
   * ranNo is a random index below num that is handed to the adapter. strRanNo indexes str for the
   * round's word, and num is the round's tile count.
   */
  int position,ranNo,strRanNo,num;
  FrameLayout frameLayout;

  /**
   * Set from the default display's pixel height in onCreate. Because the field is static, every
   * instance shares the last value written.
   */
  static int screenHeight;
  /**
   * isDialogOpen stops onResume and onWindowFocusChanged from restarting the clock while a dialog
   * is up. timeUp makes gameOver2 show the time-up label. easy, medium and hard mirror the mode
   * drawn in init.
   */
  boolean timeUp, isDialogOpen, timerRunning, easy, medium, hard, flag;

  Concentration3Adapter shakeGridAdapter;
  /**
   * Pool of drawable ids read from the concentration_2 array. Each round shuffles it and copies
   * its first num entries into shakeImage, so hard rounds need at least 10 entries.
   */
  ArrayList<Integer> shakeImageArray = new ArrayList<>();
  ArrayList<Integer> shakeImage = new ArrayList<>();
  Context context;
  String title;
  int highScore;
  private SharedPreferences sharedPreferences;
  private SharedPreferences.Editor editor;
  private final String pref = "MyPref";
  /**
   * init draws an index from 1 to 3, which gives Most, Least or Most.
   */
  String str[] = {"Least", "Most", "Least", "Most"};
  String level;
  int lives = 3;

  AdRequest adRequest;
  private MediaPlayer timeup_music, gameover_music, level_unlocked_music;

  private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
  private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

  /**
   * Running score, raised by 10 per correct tap and reset to 0 in start. It is the value compared
   * with the stored high score.
   */
  int add = 0;
  private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";



  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_concentration3);

    titleTextView = (TextView) findViewById(R.id.titleTextView);
    gridView = (GridView) findViewById(R.id.gridView);
    countdownText = (TextView) findViewById(R.id.txtTimer);
    livesTextView = (TextView) findViewById(R.id.lives);
    highScoreText = (TextView) findViewById(R.id.highScoreText);
    score = (TextView) findViewById(R.id.txtScore);



    context = Concentration3Activity.this;
    timeUp = false;
    isGameOver = false;

    frameLayout=findViewById(R.id.fl_adplaceholder);



    // High scores live in this private preferences file, keyed by the Category extra string.
    sharedPreferences = getSharedPreferences(pref, Context.MODE_PRIVATE);
    editor = sharedPreferences.edit();

    // The launching intent must carry a "level" string and a "Category" string that parses as an
    // int. A missing bundle or a non-numeric Category fails here. init overwrites level with a
    // random mode each round.
    Bundle bundle = getIntent().getExtras();
    level = bundle.getString("level");

    // position picks the CommonData backgrounds here and in the dialogs, and indexes mediumlock in
    // gameOver2, so it must be within that array's range.
    position = Integer.parseInt(bundle.getString("Category"));
    findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));

    TypedArray typedArray = getResources().obtainTypedArray(R.array.concentration_2);
    for (int i = 0; i < typedArray.length(); i++) {
      shakeImageArray.add(typedArray.getResourceId(i, 0));
    }
    typedArray.recycle();
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    screenHeight = metrics.heightPixels;
    // start builds the first round through init, which creates countDownTimer. stopTimer and the
    // lifecycle callbacks below assume it already exists.
    start();

    findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });


    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The tapped tile's tag is compared case-insensitively with the round's word, and only a
        // match counts as correct.
        if (title.equalsIgnoreCase(view.getTag().toString())) {
          view.findViewById(R.id.background).setBackgroundResource(getResources()
              .getIdentifier("concentration_effectbackgroundgreen", "drawable", getPackageName()));

          add = add + 10;
          score.setText(add + "");


          // Disabling the grid during the 500 ms feedback delay blocks further taps, so one round
          // cannot score twice. init re-enables the grid.
          gridView.setEnabled(false);
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              // Cancelling first means only one timer ticks once init starts a fresh one, and the
              // remaining time carries into the next round.
              stopTimer();
              init();
              // With the quit dialog open the clock stays paused; Cancel restarts it.
              if (isDialogOpen) {
                stopTimer();
              }
            }
          }, 500);

        } else {

          view.findViewById(R.id.background).setBackgroundResource(getResources()
              .getIdentifier("concentration_effectbackgroundred", "drawable", getPackageName()));

          // highlight the correct answer
          for (int i = 0; i < parent.getChildCount(); i++) {
            // Each laid-out child whose tag matches the word turns green, so the player sees the
            // right answer before the game ends.
            if (parent.getChildAt(i).getTag().toString().equalsIgnoreCase(title)) {
              ((ImageView) parent.getChildAt(i).findViewById(R.id.background)).setBackgroundResource(getResources()
                  .getIdentifier("concentration_effectbackgroundgreen", "drawable", getPackageName()));
            }
          }
          // A wrong tap ends the game after a 500 ms pause that shows the red and green marks.
          gridView.setEnabled(false);
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              gameOver2();
            }
          }, 500);

        }

      }
    });


    // Default title size. The branches below enlarge the HUD text and the 48 dp back button for
    // large and extra-large screen layouts, read from the screenLayout size bits. setTextSize
    // takes sp values.
    titleTextView.setTextSize(24);
    if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
      ((TextView) findViewById(R.id.txtTimer)).setTextSize(39);
      ((TextView) findViewById(R.id.lblLives)).setTextSize(26);
      ((TextView) findViewById(R.id.txtLives)).setTextSize(36);


      ((TextView) findViewById(R.id.lblScore)).setTextSize(28);
      ((TextView) findViewById(R.id.txtScore)).setTextSize(36);
      titleTextView.setTextSize(40);

      ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
      ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());


      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.setMargins(0, 0, 0, 60);

      RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
      lparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

      ((TextView) findViewById(R.id.txtTimer)).setTextSize(31);
      ((TextView) findViewById(R.id.lblLives)).setTextSize(21);
      ((TextView) findViewById(R.id.txtLives)).setTextSize(30);

      ((TextView) findViewById(R.id.lblScore)).setTextSize(23);
      ((TextView) findViewById(R.id.txtScore)).setTextSize(30);
      titleTextView.setTextSize(35);

      ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
      ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());


      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.setMargins(0, 0, 0, 45);
    }
    // Swaps the font of every text view under the content view for the font named in the
    // font_style string.
    FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));//replace all fonts
    fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));




    // The completion callback is empty, so the ad loading below does not wait for initialization.
    MobileAds.initialize(Concentration3Activity.this, new OnInitializationCompleteListener() {
      @Override
      public void onInitializationComplete(InitializationStatus initializationStatus) {

      }
    });

    LinearLayout adsLayout=(LinearLayout)Concentration3Activity.this.findViewById(R.id.adsLayout);
    FrameLayout frameLayout=findViewById(R.id.fl_adplaceholder);

    // The ad helper also receives onResume, onPause and onDestroy calls from this activity's
    // matching callbacks.
    ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
    ads_bannerAndNativeBanner.LoadNativeANDBannerAds(Concentration3Activity.this, adsLayout, frameLayout);

  }

  /**
   * Resets the session to the full time budget and a zero score, makes the game views visible and
   * builds the first round. It is called from onCreate.
   */
  void start() {

    // 121000 ms rather than 120000 because the first tick comes a few milliseconds after the
    // start. For example, 120995 ms shows as 2:00 instead of 1:59. This value replaces the 10000L
    // field initializer, which runs earlier.
    timeLeftInMillisceonds = 121000L;

    add = 0;

    gridView.setVisibility(View.VISIBLE);
    titleTextView.setVisibility(View.VISIBLE);

    score.setVisibility(View.VISIBLE);
    countdownText.setVisibility(View.VISIBLE);

    score.setText(add + "");
    init();
  }


  /**
   * Builds one round: draws a mode, resumes the clock, picks the word and tile count, then
   * installs a new adapter with a fresh image subset. It runs from start and after each correct
   * tap.
   */
  public void init() {


    ArrayList<String> list = new ArrayList<String>();
    list.add("easy");
    list.add("medium");
    list.add("hard");

    // Shuffling the three names and taking index 1 draws easy, medium or hard with equal chance
    // each round, whatever the level extra said.
    Collections.shuffle(list);

    level = list.get(1);
    Log.e("mode is - ", "" + level);

    if (level.equalsIgnoreCase("easy")) {

      easy = true;
      medium = false;
      hard = false;
    } else if (level.equalsIgnoreCase("medium")) {

      easy = false;
      medium = true;
      hard = false;
    } else if (level.equalsIgnoreCase("hard")) {

      easy = false;
      medium = false;
      hard = true;
    }

    // Created once and reused across rounds so its playback position survives pauses. onDestroy
    // releases it.
    if (timeup_music == null) {
      timeup_music = MediaPlayer.create(Concentration3Activity.this, R.raw.timeup5sec);
      timeup_music.setVolume(100, 100);
    }

    // Starts from whatever time the previous round left, so the two-minute budget covers the whole
    // session.
    startTimer();
    gridView.setEnabled(true);
    shakeImage.clear();
    // nextInt(3) + 1 gives 1, 2 or 3.
    strRanNo = new Random().nextInt(str.length - 1) + 1;

    gridView.setNumColumns(2);

    // pick an even number of tiles within the range of the current mode
    if (easy) {
      // Rejection sampling: nextInt(7) yields 0 to 6, and only 4 or 6 pass. Medium draws 0 to 9
      // and keeps 6 or 8; hard draws 0 to 10 and keeps 8 or 10.
      do {
        num = new Random().nextInt(7);
      }
      while (num < 4 || num % 2 != 0);
    } else if (medium) {
      do {
        num = new Random().nextInt(10);
      }
      while (num < 6 || num % 2 != 0);
    } else if (hard) {
      do {
        num = new Random().nextInt(11);
      }
      while (num < 8 || num % 2 != 0);
    }


    // A value from 0 to num - 1; with num 6 it is 0 to 5.
    ranNo = new Random().nextInt(num);

    titleTextView.setText("Which Shakes The " + str[strRanNo]);
    title = str[strRanNo];
    // Shuffling the whole pool and taking the first num ids gives num distinct images, provided
    // the pool holds no repeated id.
    Collections.shuffle(shakeImageArray);
    for (int i = 0; i < num; i++) {
      shakeImage.add(shakeImageArray.get(i));
    }

    // A new adapter replaces the old one each round. The click handler relies on the tiles it
    // produces carrying tags that can be compared with title.
    shakeGridAdapter = new Concentration3Adapter(context, num, ranNo, str[strRanNo], shakeImage);
    gridView.setAdapter(shakeGridAdapter);
  }

  private CountDownTimer countDownTimer;
  /**
   * Remaining time, updated on every tick. stopTimer leaves it untouched, so the next startTimer
   * resumes from it.
   */
  private long timeLeftInMillisceonds = 10000L;
  /**
   * Set once about a second or less remains. After that, onBackPressed ignores the back key.
   */
  private boolean isGameEnding = false;
  /**
   * Guards the 0:00 tick so that gameOver2 is posted only once.
   */
  private boolean isGameOver = false;

  /**
   * Creates and starts a 500 ms tick timer from timeLeftInMillisceonds and marks it running. Any
   * earlier timer must already be cancelled, or two would tick.
   */
  private void startTimer() {

    Log.e("Concentration 3 ", "startTimer ");
    countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
      @Override
      public void onTick(long millisUntilFinished) {
        timeLeftInMillisceonds = millisUntilFinished;
        updateTimer();

        if (!isGameEnding) { // Check if the game is not already ending
          if (timeLeftInMillisceonds <= 1000) {
            isGameEnding = true;
          }
        }
        // Compares the displayed text, so with 500 ms ticks the label can read 0:05 on two ticks.
        if (countdownText.getText().toString().equals("0:05")) {
          timeup_music.start();
        }
        // 0:00 shows for the last sub-second ticks before onFinish. timeUp is set so the game-over
        // dialog uses the time-up label, and gameOver2 runs 500 ms later.
        if (countdownText.getText().toString().equals("0:00")) {
          if (!isGameOver) { // Check if the game is not already over
            isGameOver = true;
            timeUp = true;
            new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                gameOver2();
              }
            }, 500);
          }
        }

      }

      @Override
      public void onFinish() {
        // Forces the final display, since the last onTick may have shown a higher value.
        countdownText.setText("0" + ":" + "00");
        gameOver2();
      }
    }.start();

    timerRunning = true;
  }


  /**
   * Cancels the existing countDownTimer. The remaining time stays stored for the next startTimer.
   */
  public void stopTimer() {
    Log.e("Concentration 3", " stopTimer ");
    countDownTimer.cancel();
    timerRunning = false;
  }

  /**
   * Splits milliseconds into minutes and seconds, padding seconds to two digits. For example,
   * 65400 ms gives 1 minute and 5400 / 1000 = 5 seconds, shown as 1:05.
   */
  private void updateTimer() {
    int minutes = (int) timeLeftInMillisceonds / 60000;
    int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;

    String timeLeftText = "" + minutes;
    timeLeftText += ":";

    if (seconds < 10) timeLeftText += "0";

    timeLeftText += seconds;

    countdownText.setText(timeLeftText);
  }



  @Override
  protected void onResume() {
    // Restarts the clock after onPause unless a dialog is up. The warning sound resumes only if it
    // had started (non-zero position) and is not playing.
    super.onResume();

    ads_bannerAndNativeBanner.adsOnResume();

    if (!timerRunning) {
      if (!isDialogOpen) {
        startTimer();
      }
    }

    if (timeup_music.getCurrentPosition() != 0) {
      if (!timeup_music.isPlaying()) {
        if (!isDialogOpen) {
          timeup_music.start();
        }
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();

    ads_bannerAndNativeBanner.adsOnPause();

    // Stopping here keeps the last tick's remaining time, so time spent in the background is not
    // counted.
    if (timerRunning) {
      stopTimer();
    }

    if (gameover_music != null) {
      if (gameover_music.isPlaying()) {
        gameover_music.stop();
      }
    }
    if (level_unlocked_music != null) {
      if (level_unlocked_music.isPlaying()) {
        level_unlocked_music.stop();

      }
    }

    // Pausing rather than stopping keeps the position, so onResume and the quit dialog's Cancel
    // can continue the sound.
    if (timeup_music.isPlaying()) {
      timeup_music.pause();
    }

  }

  @Override
  protected void onDestroy() {
    // Cancels the clock and releases the warning and game-over players. Released players cannot be
    // used again.
    super.onDestroy();
    ads_bannerAndNativeBanner.adsOnDestroy();

    if (timerRunning) {
      stopTimer();
    }

    if (timeup_music != null) {
      timeup_music.release();
    }
    if (gameover_music != null) {
      gameover_music.release();
    }

  }

  @Override
  public void onBackPressed() {
    // Opens a quit confirmation instead of leaving. Once isGameEnding is set, the back key does
    // nothing, because super is never called.
    if(!isGameEnding) {
      isDialogOpen = true;
      final Bundle bundle = getIntent().getExtras();
      // Setting isDialogOpen before the dialog takes focus keeps onWindowFocusChanged and onResume
      // from restarting the stopped clock.
      stopTimer();

      final Dialog dialog = new Dialog(context);

      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dialog.setContentView(R.layout.custom_alert_dialog);

      TextView btnYes = dialog.findViewById(R.id.btnYes);
      TextView btnCancel = dialog.findViewById(R.id.btnCancel);
      dialog.findViewById(R.id.relYes).setBackgroundResource(CommonData.getBackground(position));
      dialog.findViewById(R.id.relCancel).setBackgroundResource(CommonData.getBackground(position));

      FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));//replace all fonts
      fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));


      btnYes.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {


          // Writes the score under the Category key only when it beats the stored value. commit
          // writes synchronously before the activity finishes.
          if (sharedPreferences.getInt(bundle.getString("Category"), 0) < add) {
            editor.putInt(bundle.getString("Category"), add);
            editor.commit();
            highScore = add;
          } else {
            highScore = sharedPreferences.getInt(bundle.getString("Category"), 0);
          }
          // Yes finishes this activity, reopens GameTutorial with the same extras and reports a
          // Game_Status event marked incompleted.
          dialog.cancel();
          finish();
          Intent in = new Intent(Concentration3Activity.this, GameTutorial.class);
          in.putExtras(getIntent().getExtras());
          startActivity(in);
          MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);


        }
      });
      btnCancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // startTimer sets timerRunning, so the focus regained when the dialog closes does not
          // start a second timer.
          isDialogOpen = false;

          startTimer();
          dialog.cancel();

          if (timeup_music.getCurrentPosition() != 0) {
            if (!timeup_music.isPlaying()) {

              timeup_music.start();
            }
          }

        }
      });
      // Only the two buttons can close the dialog, so isDialogOpen is always cleared or the
      // activity finishes.
      dialog.setCancelable(false);
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();
    }

  }

  /**
   * Ends the game: stops the sound and clock, updates the stored high score, rates the score and
   * launches GameScoreActivity. isDialogOpen is set first and never cleared here, so later focus
   * or resume events leave the clock stopped.
   */
  public void gameOver2() {
    isDialogOpen = true;
    if (timeup_music.isPlaying()) {
      timeup_music.stop();
    }

    final Bundle bundle = getIntent().getExtras();
    stopTimer();

    final Dialog dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setContentView(R.layout.custom_dialog_gameover);

    TextView lblGameOver = dialog.findViewById(R.id.lblGameOver);

    TextView score = dialog.findViewById(R.id.txtScore);
    TextView hignscore = dialog.findViewById(R.id.txtHighScore);
    TextView btnHome = dialog.findViewById(R.id.btnHome);
    TextView btnBack = dialog.findViewById(R.id.btnBack);
    TextView playAgain = dialog.findViewById(R.id.btnPlayAgain);

    dialog.findViewById(R.id.relHome).setBackgroundResource(CommonData.getBackground(position));
    dialog.findViewById(R.id.relBack).setBackgroundResource(CommonData.getBackground(position));
    dialog.findViewById(R.id.relPlayAgain).setBackgroundResource(CommonData.getBackground(position));

    FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));//replace all fonts
    fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));


    // Reads the lock arrays from resources. mediumlock[position] is the reference value for the
    // rating below.
    TypedArray easy = getResources().obtainTypedArray(R.array.easylocks);
    final Integer[] easylock = new Integer[easy.length()];

    for (int i = 0; i < easylock.length; i++) {
      easylock[i] = easy.getInteger(i, 0);
    }
    easy.recycle();

    for (int j = 0; j < easylock.length; j++) {
      Log.v("%%%%", "EasyLock id " + j + " is " + easylock[j]);
    }

    TypedArray medium = getResources().obtainTypedArray(R.array.mediumlocks);
    final Integer[] mediumlock = new Integer[medium.length()];

    for (int i = 0; i < mediumlock.length; i++) {
      mediumlock[i] = medium.getInteger(i, 0);
    }
    medium.recycle();

    for (int j = 0; j < mediumlock.length; j++) {
      Log.v("%%%%", "MediumLock id " + j + " is " + mediumlock[j]);
    }

    Integer imageId;
    sharedPreferences.getInt(bundle.getString("Category"), 0);

    // Same rule as the quit path: the stored value changes only when the current score is higher.
    if (sharedPreferences.getInt(bundle.getString("Category"), 0) < add) {
      editor.putInt(bundle.getString("Category"), add);
      editor.commit();
      highScore = add;
    } else {
      highScore = sharedPreferences.getInt(bundle.getString("Category"), 0);
    }
    // choose emoji and sound by how the score compares to the level's lock threshold
    if (add < mediumlock[position] * getResources().getInteger(R.integer.poor) / 100) {
      // Bounds are checked in rising order with integer math, multiplying before dividing. With a
      // lock value of 200 and a poor percentage of 40, scores below 80 rate poor. The good and
      // better percentages set the next bounds, and anything at or above the better bound rates
      // best.
      TypedArray emoji = getResources().obtainTypedArray(R.array.poor_emoji);
      final Integer[] imageResIds = new Integer[emoji.length()];
      int max = imageResIds.length;
      for (int i = 0; i < imageResIds.length; i++) {
        imageResIds[i] = emoji.getResourceId(i, 0);
      }
      emoji.recycle();
      // Random.nextInt needs a positive bound, so each emoji array must be non-empty.
      imageId = imageResIds[new Random().nextInt(max)];

      // A new player is created on every call. onDestroy releases the latest one.
      gameover_music = MediaPlayer.create(Concentration3Activity.this, R.raw.poor_gameover);
      gameover_music.setVolume(100, 100);
    } else if (add < mediumlock[position] * getResources().getInteger(R.integer.good) / 100) {
      TypedArray emoji = getResources().obtainTypedArray(R.array.good_emoji);
      final Integer[] imageResIds = new Integer[emoji.length()];
      int max = imageResIds.length;
      for (int i = 0; i < imageResIds.length; i++) {
        imageResIds[i] = emoji.getResourceId(i, 0);
      }
      emoji.recycle();
      imageId = imageResIds[new Random().nextInt(max)];

      gameover_music = MediaPlayer.create(Concentration3Activity.this, R.raw.medium_gameover);
      gameover_music.setVolume(100, 100);
    } else if (add < mediumlock[position] * getResources().getInteger(R.integer.better) / 100) {
      TypedArray emoji = getResources().obtainTypedArray(R.array.better_emoji);
      final Integer[] imageResIds = new Integer[emoji.length()];
      int max = imageResIds.length;
      for (int i = 0; i < imageResIds.length; i++) {
        imageResIds[i] = emoji.getResourceId(i, 0);
      }
      emoji.recycle();
      imageId = imageResIds[new Random().nextInt(max)];

      gameover_music = MediaPlayer.create(Concentration3Activity.this, R.raw.medium_gameover);
      gameover_music.setVolume(100, 100);
    } else {
      TypedArray emoji = getResources().obtainTypedArray(R.array.best_emoji);
      final Integer[] imageResIds = new Integer[emoji.length()];
      int max = imageResIds.length;
      for (int i = 0; i < imageResIds.length; i++) {
        imageResIds[i] = emoji.getResourceId(i, 0);
      }
      emoji.recycle();
      imageId = imageResIds[new Random().nextInt(max)];

      gameover_music = MediaPlayer.create(Concentration3Activity.this, R.raw.good_gameover);
      gameover_music.setVolume(100, 100);
    }

    ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(imageId);

    gameover_music.start();

    // Clearing timeUp means a later game over from a wrong tap shows the normal label.
    if (timeUp) {
      timeUp = false;
      lblGameOver.setText(getResources().getString(R.string.time_up));
      score.setText(getResources().getString(R.string.Score) + add);
      hignscore.setText(getResources().getString(R.string.highScoretext) + highScore);
    } else {
      score.setText(getResources().getString(R.string.Score) + add);
      hignscore.setText(getResources().getString(R.string.highScoretext) + " " + highScore);
    }


    // Back returns to GameTutorial and Home just finishes. Play Again opens a new instance of this
    // activity with the original extras, so onCreate rebuilds all state.
    btnBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {


        dialog.cancel();
        finish();

        Intent in = new Intent(Concentration3Activity.this, GameTutorial.class);
        in.putExtras(getIntent().getExtras());
        startActivity(in);


      }
    });
    btnHome.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.cancel();
        finish();
      }
    });
    playAgain.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.cancel();
        finish();

        Intent in = new Intent(Concentration3Activity.this, Concentration3Activity.class);
        in.putExtras(getIntent().getExtras());
        startActivity(in);
      }
    });
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);



    // Cancelling an already cancelled timer is harmless. The display is forced to 0:00 even when
    // the game ended on a wrong tap.
    stopTimer();
    countdownText.setText("0"+":"+"00");

    // Start the GameScoreActivity
    Intent intent = new Intent(this, GameScoreActivity.class);
    intent.putExtra("currentscore", add);
    // Read again after the commit above, so it equals the larger of the stored and current scores.
    intent.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
    startActivity(intent);

  }

  /**
   * Returns true only when an active network exists and reports it is connected. A null active
   * network gives false.
   */
  private static boolean isNetworkAvailable(Context context) {
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
  }


  @Override
  public void onWindowFocusChanged(boolean focus) {
    // Dialogs take window focus, so the clock stops while one is open. On regaining focus it
    // restarts only if no dialog is open.
    super.onWindowFocusChanged(focus);
    if (!focus) { // pause or continue your game here
      if (timerRunning) {
        stopTimer();
      }
    } else {
      if (!timerRunning) {
        if (!isDialogOpen) {
          startTimer();
        }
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



  void Req_Admob(int req) {
    // Without the stored consent flag, the request is a plain one. With the flag, it adds the
    // AdMob "npa" extra set to "1", which asks for non-personalized ads.
    if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
      adRequest = new AdRequest.Builder().build();
      Log.e("AAAAAAAA", "ADS********************_P");
    } else {
      Bundle extras = new Bundle();
      extras.putString("npa", "1");
      Log.e("AAAAAAAA", "ADS********************NON_P");
      adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    }

    // Only a req value of 1 also calls Req_AdmobNative.
    if (req == 1) {
      Req_AdmobNative();
    }
  }

  void Req_AdmobNative() {


  }
}
