/*
 * Runs one board of an odd-one-out picture game. Four grid tiles are shown, and one tile, chosen
 * at random in the constructor, shows a second image. A tap on the odd tile adds 10 points and,
 * after half a second, loads a fresh adapter with a new random image pair and a restarted 9-second
 * timer. A wrong tap flashes the odd tile and ends the game. Game state is kept in static fields
 * of Vision7Activity (score, timer, labels) and in the static correct and wrong flags, which block
 * taps during these transitions. gameOver saves a new high score, builds the result dialog with an
 * emoji and sound chosen by score band, and opens the score screen.
 */
package com.rendanix.games.mental.math.calculate.vision;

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
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.CommonData;
import com.rendanix.games.mental.math.calculate.FontChangeCrawler;
import com.rendanix.games.mental.math.calculate.GameScoreActivity;
import com.rendanix.games.mental.math.calculate.GameTutorial;
import com.rendanix.games.mental.math.calculate.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Each instance serves exactly one board, and a correct answer replaces it with a new instance
 * rather than changing it in place.
 */
public class Vision7Adapter extends BaseAdapter {


    /**
     * Built from the application context once in the constructor and used by getView for each
     * tile.
     */
    public LayoutInflater inflter;
    // index of the tile that shows the odd image
    public int i;
    public Activity activity;
    public Context context;
    /**
     * img1 fills the three ordinary tiles and img2 fills the odd tile at index i; the click
     * handler reassigns both before building the next adapter.
     */
    public int img1, img2;
    public GridView gridView;
    /**
     * Difficulty name, replaced with a random pick after each correct answer and logged when the
     * game is restarted.
     */
    public String level;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private MediaPlayer level_unlocked_music;
    private MediaPlayer gameover_music;
    private MediaPlayer timeup_music;
    /**
     * Name of the private preferences file that stores high scores, keyed by the Category string
     * from Vision7Activity.bundle.
     */
    private final String pref = "MyPref";
    /**
     * Index into the medium lock thresholds and into CommonData backgrounds; it is passed
     * unchanged to every following adapter, so it stays fixed for the whole game.
     */
    private  int position;

    public Vision7Adapter(Activity activity, Context applicationContext, GridView gridView, int img_1, int img_2, String level,int position) {
        this.position = position;
        this.activity = activity;
        this.context = applicationContext;
        this.img1 = img_1;
        this.img2 = img_2;
        this.gridView = gridView;
        this.level = level;

        inflter = (LayoutInflater.from(applicationContext));
        Random rand = new Random();
        // nextInt(4) gives 0 to 3, matching the four tiles that getCount reports, so exactly one
        // tile gets the odd image.
        i = rand.nextInt(4);
        Log.e("Random number ", String.valueOf(i));

        this.sharedPreferences = activity.getSharedPreferences(pref, Context.MODE_PRIVATE);
        // The editor is kept so that gameOver can write a new high score.
        this.editor = sharedPreferences.edit();
    }

    @Override
    public int getCount() {

        // The board is always a fixed set of four tiles.
        return 4;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new tile view is inflated on every call, so the image and size below are always set
        // from scratch.
        View view1 = inflter.inflate(R.layout.image, null);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // The tile fills its grid cell; the AbsListView wrapper is the layout type a GridView
        // child needs.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        AbsListView.LayoutParams listParams = new AbsListView.LayoutParams(
                layoutParams);
        view1.setLayoutParams(listParams);
        ImageView icon = (ImageView) view1.findViewById(R.id.image);

        // Masked values 4 and 3 are the extra-large and large screen sizes; every branch sizes the
        // image as a square 48% of screen width, for example (int)(1080 * 0.48) = 518 px.
        if ((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == 4) {
            icon.getLayoutParams().height = icon.getLayoutParams().width = (int) (width * 0.48);
        } else if ((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == 3) {
            icon.getLayoutParams().height = icon.getLayoutParams().width = (int) (width * 0.48);
        } else {
            icon.getLayoutParams().height = icon.getLayoutParams().width = (int) (width * 0.48);
        }


        // Here i is the tile position passed by the grid, while this.i is the odd tile chosen in
        // the constructor.
        if (i == this.i) {
            icon.setImageResource(img2);

        } else {
            icon.setImageResource(img1);
        }

        // The listener is set on the whole grid, so each getView call replaces it with one that
        // compares taps against this adapter's odd index.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {

                if (position == Vision7Adapter.this.i) {
                    // Each correct tap is worth 10 points, and the shared score label is updated
                    // at once.
                    Vision7Activity.score += 10;
                    Vision7Activity.scoretext.setText(String.valueOf(Vision7Activity.score));

                    gridView.getChildAt(position).setBackgroundColor(context.getResources().getColor(R.color.correct));
                    // Setting the static flag makes isEnabled return false, so further taps are
                    // ignored during the 500 ms pause.
                    correct = true;

                    gridView.isEnabled();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // The flag is cleared before the new adapter is built so that its
                            // tiles accept taps again.
                            correct = false;

                            final List<String> list = new ArrayList<>();
                            list.add("easy");
                            list.add("medium");
                            list.add("hard");

                            // Shuffling three names and taking the middle one picks easy, medium
                            // or hard with equal chance.
                            Collections.shuffle(list);
                            level = list.get(1);
                            Log.e("mode is - ", level + "");

                            if (level.equals("easy")) {
                                Random r = new Random();

                                int Low = 0;
                                int High = Vision7Activity.Easy.length;

                                // With Low at 0 this is nextInt(length), an index from 0 to length
                                // - 1; the same index reads the matching wrong array, which must
                                // be at least as long.
                                int Result = r.nextInt(High - Low);
                                img1 = Vision7Activity.Easy[Result];
                                img2 = Vision7Activity.Easy_wrong[Result];
                            }
                            if (level.equals("medium")) {
                                Random r = new Random();

                                int Low = 0;
                                int High = Vision7Activity.Medium.length;

                                int Result = r.nextInt(High - Low);
                                img1 = Vision7Activity.Medium[Result];
                                img2 = Vision7Activity.Medium_wrong[Result];
                            }
                            if (level.equals("hard")) {
                                Random r = new Random();

                                int Low = 0;
                                int High = Vision7Activity.Hard.length;

                                int Result = r.nextInt(High - Low);
                                img1 = Vision7Activity.Hard[Result];
                                img2 = Vision7Activity.Hard_wrong[Result];
                            }

                            Log.e("Image 1", String.valueOf(img1));
                            Log.e("Image 2 ", String.valueOf(img2));

                            // The new adapter picks its own odd tile, reuses the same grid and
                            // position, and resets the board.
                            gridView.setAdapter(new Vision7Adapter(activity, context, gridView, img1, img2, level,Vision7Adapter.this.position));
                            // Each round gets 9000 ms; the old timer is cancelled before
                            // startTimer creates a new one from this value.
                            Vision7Activity.timeLeftInMillisceonds = 9000;
                            Vision7Activity.countDownTimer.cancel();
                            startTimer();
                        }
                    }, 500);


                } else {
                    // The flag disables the grid through isEnabled and is checked again in the
                    // delayed callback.
                    wrong = true;

                    // The odd tile blinks to show the right answer, and removing the listener
                    // stops any further handling of taps.
                    gridView.getChildAt(Vision7Adapter.this.i).setAnimation(wrongAnimation());
                    gridView.setOnItemClickListener(null);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // gameOver runs only while the flag is still set, and the flag is then
                            // cleared for the next game.
                            if (wrong) {
                                gameOver();
                                wrong = false;
                            }
                        }
                    }, 500);
                }
            }
        });

        FontChangeCrawler fontChanger = new FontChangeCrawler(activity.getAssets(), activity.getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) this.activity.findViewById(android.R.id.content));
        return view1;
    }

    /**
     * Static so that they are shared across the adapter instances created by each round; both must
     * be false for any tile to accept taps.
     */
    public static boolean correct = false, wrong = false;

    @Override
    public boolean isEnabled(int position) {
        // Taps are blocked during the correct or wrong pause, and also once 1500 ms or less
        // remain, for example at 1500 ms left.
        if (correct || wrong) {

            return false;
        } else if (Vision7Activity.timeLeftInMillisceonds < 1501) {

            return false;
        } else {
            return true;
        }
    }


    /**
     * Fades from 20% to full opacity in 300 ms, then plays twice more in reverse and forward
     * directions, for 900 ms in total.
     */
    public Animation wrongAnimation() {
        Animation anim = new AlphaAnimation(0.2f, 1.0f);

        anim.setDuration(300);

        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(2);

        anim.setInterpolator(new LinearInterpolator());

        return anim;
    }

    private void startTimer() {
        // Counts down from the remaining time, ticking every 500 ms; each tick stores the time
        // left so that isEnabled and a later restart can read it.
        Vision7Activity.countDownTimer = new CountDownTimer(Vision7Activity.timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long l) {
                Vision7Activity.timeLeftInMillisceonds = l;

                updateTimer();
            }

            @Override
            public void onFinish() {

                // The timeUp flag makes gameOver show the time-up title instead of the default
                // label.
                Vision7Activity.timeUp = true;

                Vision7Activity.countdownText.setText("" + "0:00");
                gameOver();

            }
        }.start();

        // Records that a timer is running; stopTimer clears it again.
        Vision7Activity.timerRunning = true;
    }


    public void stopTimer() {
        Vision7Activity.countDownTimer.cancel();
        Vision7Activity.timerRunning = false;
    }

    private void updateTimer() {
        // The long is cast to int before dividing; for 65000 ms this gives 1 minute and 65000 %
        // 60000 / 1000 = 5 seconds.
        int minutes = (int) Vision7Activity.timeLeftInMillisceonds / 60000;
        int seconds = (int) Vision7Activity.timeLeftInMillisceonds % 60000 / 1000;
        String timeleftText = "";
        timeleftText = timeleftText + minutes;
        timeleftText = timeleftText + ":";


        // Seconds are zero-padded to two digits, so 8500 ms shows "0:08" and 65000 ms shows
        // "1:05".
        if (seconds < 10) timeleftText += "0";
        timeleftText += seconds;
        Vision7Activity.countdownText.setText("" + timeleftText);
    }


    //Game Over Dialog
    public void gameOver() {
        Vision7Activity.doubleDialog = false;
        // The countdown is stopped first, so it cannot fire onFinish and call gameOver a second
        // time while the dialog is being built.
        stopTimer();

        TypedArray easy_locks = context.getResources().obtainTypedArray(R.array.easylocks);
        int noOfEasyLocks = easy_locks.length();
        Integer[] easyLockIds = new Integer[noOfEasyLocks];
        for (int i = 0; i < noOfEasyLocks; i++) {
            // getInteger reads each entry as a number, with 0 used when an entry holds none.
            easyLockIds[i] = easy_locks.getInteger(i, 0);
        }
        easy_locks.recycle();

        for (int i = 0; i < easyLockIds.length; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easyLockIds[i]);
        }

        TypedArray medium_locks = context.getResources().obtainTypedArray(R.array.mediumlocks);
        int noOfMediumLocks = medium_locks.length();
        Integer[] mediumLockIds = new Integer[noOfMediumLocks];
        for (int i = 0; i < noOfMediumLocks; i++) {
            // These thresholds are read in the same way; the entry at position sets the score
            // bands used below.
            mediumLockIds[i] = medium_locks.getInteger(i, 0);
        }
        medium_locks.recycle();

        for (int i = 0; i < mediumLockIds.length; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumLockIds[i]);
        }


        sharedPreferences.getInt(Vision7Activity.bundle.getString("Category"), 0);


        // The score is stored only when it is strictly greater than the saved best, which is 0
        // when nothing is saved; it is committed before the reads below, so the dialog and score
        // screen show the updated best.
        if (sharedPreferences.getInt(Vision7Activity.bundle.getString("Category"), 0) < Vision7Activity.score) {
            this.editor.putInt(Vision7Activity.bundle.getString("Category"), Vision7Activity.score);
            this.editor.commit();

        }

        final Dialog gameover = new Dialog(this.activity);
        // Removing the title and using a transparent window background leaves only the custom
        // layout visible.
        gameover.requestWindowFeature(Window.FEATURE_NO_TITLE);
        gameover.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String lang = Locale.getDefault().getLanguage().toString();

        Log.e("Lang", lang);


        // Any default language code that contains "en" gets the first layout; every other language
        // gets the alternate one.
        if (lang.contains("en")) {
            gameover.setContentView(R.layout.custom_dialog_gameover);
        } else {
            gameover.setContentView(R.layout.custom_dialog_gameover22);
        }


        ((TextView) gameover.findViewById(R.id.txtScore)).setText("Your Score: " + Vision7Activity.score);
        ((TextView) gameover.findViewById(R.id.txtHighScore)).setText("Your High Score: " + sharedPreferences.getInt(Vision7Activity.bundle.getString("Category"), 0));
        Log.e("txtScore text", ((TextView) gameover.findViewById(R.id.txtScore)).getText().toString());

        // All three buttons take the background picked by position, matching the category style.
        gameover.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        gameover.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        gameover.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        FontChangeCrawler fontChanger = new FontChangeCrawler(this.context.getAssets(), this.context.getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) gameover.findViewById(android.R.id.content));


        if (Vision7Activity.timeUp) {
            ((TextView) gameover.findViewById(R.id.lblGameOver)).setText(activity.getResources().getString(R.string.time_up));

        }


        Integer[] emojiIds ;
        Integer emoji;

        // Bands are percentages of the medium threshold at position; for example, with a threshold
        // of 200 and a poor value of 40, scores below 200 * 40 / 100 = 80 are poor. Bands are
        // checked in order, so each score falls into the first band whose limit it is under.
        if (Vision7Activity.score < mediumLockIds[position] * context.getResources().getInteger(R.integer.poor) / 100) {

            TypedArray worst_emoji = context.getResources().obtainTypedArray(R.array.poor_emoji);
            int noOfworstemoji = worst_emoji.length();
            emojiIds = new Integer[noOfworstemoji];

            for (int i = 0; i < noOfworstemoji; i++) {
                emojiIds[i] = worst_emoji.getResourceId(i, 0);
            }
            worst_emoji.recycle();

            Random ran = new Random();
            // One emoji is picked at random from the band's resource list.
            emoji = emojiIds[ran.nextInt(emojiIds.length)];

            gameover_music = MediaPlayer.create(activity, R.raw.poor_gameover);
            // Each band also picks its sound here, and that sound starts at the end of this
            // method.
            gameover_music.setVolume(100, 100);

        } else if (Vision7Activity.score < mediumLockIds[position] * context.getResources().getInteger(R.integer.good) / 100) {

            TypedArray worst_emoji = context.getResources().obtainTypedArray(R.array.good_emoji);
            int noOfworstemoji = worst_emoji.length();
            emojiIds = new Integer[noOfworstemoji];

            for (int i = 0; i < noOfworstemoji; i++) {
                emojiIds[i] = worst_emoji.getResourceId(i, 0);
            }
            worst_emoji.recycle();

            Random ran = new Random();
            emoji = emojiIds[ran.nextInt(emojiIds.length)];

            gameover_music = MediaPlayer.create(activity, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else if (Vision7Activity.score < mediumLockIds[position] * context.getResources().getInteger(R.integer.better) / 100) {

            TypedArray worst_emoji = context.getResources().obtainTypedArray(R.array.better_emoji);
            int noOfworstemoji = worst_emoji.length();
            emojiIds = new Integer[noOfworstemoji];

            for (int i = 0; i < noOfworstemoji; i++) {
                emojiIds[i] = worst_emoji.getResourceId(i, 0);
            }
            worst_emoji.recycle();

            Random ran = new Random();
            emoji = emojiIds[ran.nextInt(emojiIds.length)];

            gameover_music = MediaPlayer.create(activity, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);


        } else {

            TypedArray worst_emoji = context.getResources().obtainTypedArray(R.array.best_emoji);
            int noOfworstemoji = worst_emoji.length();
            emojiIds = new Integer[noOfworstemoji];

            for (int i = 0; i < noOfworstemoji; i++) {
                emojiIds[i] = worst_emoji.getResourceId(i, 0);
            }
            worst_emoji.recycle();

            Random ran = new Random();
            emoji = emojiIds[ran.nextInt(emojiIds.length)];

            gameover_music = MediaPlayer.create(activity, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }


        ((ImageView) gameover.findViewById(R.id.imgEmoji)).setImageResource(emoji);


        // Home clears the shared score and closes the game activity.
        gameover.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gameover.cancel();
                Vision7Activity.score = 0;
                activity.finish();


            }
        });

        gameover.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gameover.cancel();
                Vision7Activity.score = 0;
                activity.finish();
                // After closing the game, the tutorial screen is opened with the same extras that
                // started this activity.
                final Intent b = new Intent(activity, GameTutorial.class);
                b.putExtras(activity.getIntent().getExtras());
                activity.startActivity(b);


            }
        });

        gameover.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gameover.cancel();
                Vision1Adapter.ranNum.clear();
                // Play again resets the score and starts a fresh game activity with the original
                // extras.
                Vision7Activity.score = 0;
                activity.finish();

                final Intent p = new Intent(activity, Vision7Activity.class);
                p.putExtras(activity.getIntent().getExtras());
                Log.e("level", level);
                activity.startActivity(p);


            }
        });

        // The dialog cannot be dismissed with the back key or an outside tap; one of the three
        // buttons must be used.
        gameover.setCancelable(false);
        gameover.setCanceledOnTouchOutside(false);

        // The player is released once the sound finishes, so it does not hold media resources.
        gameover_music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        gameover_music.start();

        // The score screen receives the current score and the stored best, read after any commit
        // above.
        Intent intent = new Intent(this.activity, GameScoreActivity.class);
        Log.e("GameScore", Vision7Activity.score + "");
        intent.putExtra("currentscore", Vision7Activity.score);
        intent.putExtra("highscore", sharedPreferences.getInt(Vision7Activity.bundle.getString("Category"), 0));
        this.activity.startActivity(intent);
        // Marks the result as open for Vision7Activity, which reads this static flag.
        Vision7Activity.IsDialogOpen = true;
    }


}
