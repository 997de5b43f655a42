/*
 * Runs one endless quick-thinking game on a single screen. setQuestion draws a question and starts
 * the countdown, and setProgressBar posts one tick per pBarTime on handler1. checkAnswer or the
 * time-out then hands over, after 500 ms on stopDialogHandler, either to the next question or to
 * gameOver. Each post of a new tick goes through setProgressBar, which first removes the pending
 * one, so only one tick runnable waits at a time. Pausing, the back dialog and resuming stop and
 * restart the countdown without resetting time1, and gameOver keeps the best score per category
 * before opening the score screen.
 */
package com.rendanix.games.mental.math.calculate.quickthinking;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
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
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Quick-thinking round: an arrow and a prompt. "Follow" asks for the way the arrow points, "Flip"
 * for the other way; the player taps Left or Right before the bar fills. A right tap adds 10
 * points and moves on; a wrong tap or a time-out ends the game.
 */
public class QuickThinkingActivity3 extends AppCompatActivity {
    TextView mBtnLeft, mBtnRight, mScore, mLblScore, mPrompt, mArrow;
    ImageView mBack;
    RelativeLayout mTopLayout;
    ProgressBar mProgressBar;
    /**
     * handler1 carries only the countdown ticks; stopDialogHandler carries the 500 ms pauses after
     * an answer or a time-out, which stopProgressBar does not remove.
     */
    Handler handler1, stopDialogHandler;
    Runnable runnable1;
    /**
     * time1 counts ticks of pBarTime ms for the current question; past mProgressBarLimit the time
     * is up.
     */
    int playerSoce = 0, time1 = 0, mProgressBarLimit = 5, pBarTime = 1000, mWidth = 0;
    /**
     * 0 is left and 1 is right: the side the arrow points to and the side that scores.
     */
    int mArrowSide = 0, mAnswer = 0;
    boolean timerRunning, gameEnded;
    String level = "";
    Bundle bundle;
    SharedPreferences mSharePrefrence;
    SharedPreferences.Editor editor;
    /**
     * This preferences file holds the best score of each game, keyed by the string in the
     * "Category" extra.
     */
    private final String pref = "MyPref";
    /**
     * It stays null until back is first pressed; onResume reads it so it does not restart the
     * countdown behind the open dialog.
     */
    Dialog backPressDialog = null;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_follow_or_flip);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mWidth = displayMetrics.widthPixels;

        mTopLayout = (RelativeLayout) findViewById(R.id.topLayout);
        mTopLayout.setBackgroundResource(R.drawable.quickthinking_image_grey_bg);
        bundle = getIntent().getExtras();
        mSharePrefrence = getSharedPreferences(pref, 0);
        editor = mSharePrefrence.edit();
        // The start intent must carry extras: "Category" later serves as the high-score key and
        // "CategorySelected" as the analytics label.
        level = bundle.getString("level");
        mBack = (ImageView) findViewById(R.id.imgBack);
        mScore = (TextView) findViewById(R.id.score);
        mLblScore = (TextView) findViewById(R.id.lblScore);
        mPrompt = (TextView) findViewById(R.id.info);
        mArrow = (TextView) findViewById(R.id.arrow);
        mBtnLeft = (TextView) findViewById(R.id.b1);
        mBtnRight = (TextView) findViewById(R.id.b2);
        mProgressBar = (ProgressBar) findViewById(R.id.pgbar);
        handler1 = new Handler();
        stopDialogHandler = new Handler();
        // The font is loaded straight from the assets on every creation, without going through
        // FontChangeCrawler's cache.
        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Alegreya-Regular.ttf");
        mScore.setTypeface(typeface);
        mLblScore.setTypeface(typeface);
        mPrompt.setTypeface(typeface);

        RelativeLayout.LayoutParams paramsBack = (RelativeLayout.LayoutParams) mBack.getLayoutParams();
        // The back button is a square one twelfth of the screen width, for example 90 px on a 1080
        // px wide screen.
        paramsBack.height = mWidth / 12;
        paramsBack.width = mWidth / 12;
        mBack.setLayoutParams(paramsBack);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 matches the left code used by mArrowSide and mAnswer.
                checkAnswer(0);
            }
        });
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 matches the right code used by mArrowSide and mAnswer.
                checkAnswer(1);
            }
        });
        // The first question starts the countdown here. onResume, which follows onCreate, removes
        // and re-posts the tick, so the first tick comes one pBarTime after resume.
        setQuestion();

        // Initialisation is not awaited; the ads below are requested straight away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LinearLayout adslayout = findViewById(R.id.adslayoutq2);
        FrameLayout flAdplaceholder = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adslayout, flAdplaceholder);
    }

    /**
     * Draws a difficulty (5, 4 or 3 ticks), an arrow side and a prompt, then restarts the countdown.
     */
    public void setQuestion() {
        ArrayList<String> levels = new ArrayList<>();
        levels.add("easy");
        levels.add("medium");
        levels.add("hard");
        Collections.shuffle(levels);
        // After the shuffle, index 1 holds each of the three levels with equal chance, so every
        // question draws its difficulty afresh.
        level = levels.get(1);
        if (level.equals("easy")) {
            mProgressBarLimit = 5;
        } else if (level.equals("medium")) {
            mProgressBarLimit = 4;
        } else {
            mProgressBarLimit = 3;
        }
        // The bar's maximum equals the limit; the final tick pushes time1 one past it, which the
        // bar shows as full.
        mProgressBar.setMax(mProgressBarLimit);
        Random random = new Random();
        mArrowSide = random.nextInt(2);
        boolean follow = random.nextBoolean();
        mArrow.setText(mArrowSide == 0 ? "\u2190" : "\u2192");
        mPrompt.setText(follow ? "Follow" : "Flip");
        // Follow scores the arrow's own side and Flip the other one. For example, a left arrow (0)
        // with Flip gives mAnswer 1, so only Right scores.
        mAnswer = follow ? mArrowSide : 1 - mArrowSide;
        mBtnLeft.setBackgroundResource(R.drawable.quickthinking_rounded_corner);
        mBtnRight.setBackgroundResource(R.drawable.quickthinking_rounded_corner);
        // Resetting time1 gives the new question its full time, because setProgressBar itself
        // carries on from whatever time1 holds.
        time1 = 0;
        mProgressBar.setProgress(0);
        setProgressBar();
        // The buttons are re-enabled only here after checkAnswer disabled them, so one question
        // takes one tap.
        mBtnLeft.setEnabled(true);
        mBtnRight.setEnabled(true);
    }

    /**
     * side 0 is Left, 1 is Right. Taps after the time is up are ignored; the time-out ends the game.
     */
    void checkAnswer(int side) {
        // Once the time-out has pushed time1 past the limit, it has already scheduled gameOver, so
        // a late tap must not schedule a second outcome.
        if (time1 > mProgressBarLimit) {
            return;
        }
        // Stopping first keeps a tick from timing the question out during the 500 ms before the
        // next question or gameOver.
        stopProgressBar();
        mBtnLeft.setEnabled(false);
        mBtnRight.setEnabled(false);
        (mAnswer == 0 ? mBtnLeft : mBtnRight).setBackgroundResource(R.drawable.quickthinking_rounded_corner_right);
        // A right tap adds 10 points and loads the next question after 500 ms. A wrong tap marks
        // the tapped button wrong beside the right one, and the game ends after 500 ms.
        if (side == mAnswer) {
            playerSoce = playerSoce + 10;
            mScore.setText(playerSoce + "");
            stopDialogHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setQuestion();
                }
            }, 500);
        } else {
            (side == 0 ? mBtnLeft : mBtnRight).setBackgroundResource(R.drawable.quickthinking_rounded_corner_wrong);
            stopDialogHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameOver();
                }
            }, 500);
        }
    }

    /**
     * Continues the countdown from time1; when it passes the limit the right answer is shown and the
     * game ends 500 ms later.
     */
    public void setProgressBar() {
        // This removes any pending tick, so re-entering from resume, from the back dialog's Cancel
        // or from the runnable itself leaves one tick at most.
        stopProgressBar();
        runnable1 = new Runnable() {
            @Override
            public void run() {
                // Trace with limit 3: ticks at 1, 2, 3 and 4 s raise time1 to 1, 2, 3 and 4. The
                // fourth tick also posts a new tick, but then finds 4 > 3, removes that tick and
                // schedules gameOver, so easy, medium and hard allow about 6, 5 and 4 s.
                if (time1 <= mProgressBarLimit) {
                    time1++;
                    mProgressBar.setProgress(time1);
                    setProgressBar();
                }
                if (time1 > mProgressBarLimit) {
                    stopProgressBar();
                    (mAnswer == 0 ? mBtnLeft : mBtnRight).setBackgroundResource(R.drawable.quickthinking_rounded_corner_right);
                    stopDialogHandler.postDelayed(new Runnable() {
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

    private void stopProgressBar() {
        // runnable1 is null until the first setProgressBar, so before that there is nothing to
        // remove.
        if (runnable1 != null) {
            handler1.removeCallbacks(runnable1);
        }
        timerRunning = false;
    }

    /**
     * Saves a higher score under the "Category" key and opens the score screen.
     */
    public void gameOver() {
        // gameOver is reached from a wrong tap or from the time-out; stopping again makes sure no
        // tick is left once the score screen opens.
        stopProgressBar();
        // This keeps onResume from restarting the countdown when the player comes back from the
        // score screen.
        gameEnded = true;
        // Only a higher score replaces the stored one, and a missing key reads as 0.
        if (mSharePrefrence.getInt(bundle.getString("Category"), 0) < playerSoce) {
            editor.putInt(bundle.getString("Category"), playerSoce);
            editor.commit();
        }
        Intent intent = new Intent(this, GameScoreActivity.class);
        intent.putExtra("currentscore", playerSoce);
        // This is read after the commit, so it is the larger of the old best and the current
        // score.
        intent.putExtra("highscore", mSharePrefrence.getInt(bundle.getString("Category"), 0));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The countdown halts while the dialog is up, and time1 keeps its value so Cancel
        // continues where it stopped.
        stopProgressBar();
        backPressDialog = new Dialog(this);
        backPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        backPressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        backPressDialog.setContentView(R.layout.custom_alert_dialog);
        // The font named by the string resource is applied to every text in the dialog.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.quithink_font_style));
        fontChanger.replaceFonts((ViewGroup) backPressDialog.findViewById(android.R.id.content));
        backPressDialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving mid-game still keeps a new best score before the activity finishes.
                if (mSharePrefrence.getInt(bundle.getString("Category"), 0) < playerSoce) {
                    editor.putInt(bundle.getString("Category"), playerSoce);
                    editor.commit();
                }
                backPressDialog.cancel();
                playerSoce = 0;
                finish();
                Intent intent = new Intent(QuickThinkingActivity3.this, GameTutorial.class);
                // The tutorial screen gets the same extras this game was started with.
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
                // The abandoned game is recorded under its CategorySelected label.
                MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
            }
        });
        backPressDialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressDialog.cancel();
                // The countdown resumes from the unchanged time1.
                setProgressBar();
            }
        });
        // Neither back nor an outside touch closes the dialog, so one of its two buttons decides
        // how the game goes on.
        backPressDialog.setCancelable(false);
        backPressDialog.setCanceledOnTouchOutside(false);
        backPressDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stopping before the conditional restart keeps a tick left from onCreate, or from before
        // the pause, from being doubled.
        stopProgressBar();
        // There is no restart after the game has ended or while the back dialog is open; the
        // dialog's Cancel restarts the countdown instead.
        if (!gameEnded && (backPressDialog == null || !backPressDialog.isShowing())) {
            setProgressBar();
        }
        ads_bannerAndNativeBanner.adsOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing keeps time1, so time spent away from the app does not count against the
        // question.
        stopProgressBar();
        ads_bannerAndNativeBanner.adsOnPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
    }
}
