/*
 * Runs one round of an odd-one-out picture game in a four-cell grid, and ends the game when the
 * player misses or time runs out. The constructor picks a random cell to show the second image,
 * while the other three show the first. A correct tap adds 10 points, waits half a second, swaps
 * in a new adapter with a fresh image pair and restarts a 9 second countdown. A wrong tap flashes
 * the right cell and then calls gameOver. Score, remaining time, the timer and the countdown label
 * are statics on Vision5Activity that this class reads and writes.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.CommonData;
import com.rendanix.games.mental.math.calculate.FontChangeCrawler;
import com.rendanix.games.mental.math.calculate.GameScoreActivity;
import com.rendanix.games.mental.math.calculate.GameTutorial;
import com.rendanix.games.mental.math.calculate.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

public class Vision5Adapter extends BaseAdapter {
    private Context context;
    /**
     * These flags are static, so every adapter instance shares them. correct and wrong mark a
     * pending result during the 500 ms delay, and isEnabled refuses taps while either is set.
     */
    public static boolean correct = false;
    public static boolean wrong = false;

    /**
     * i is the index, 0 to 3, of the cell that shows img2. img1 fills the other three cells, and
     * both images are replaced when the next round is prepared.
     */
    public int i, img1 , img2;
    private final String pref = "MyPref";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    public LayoutInflater inflter;
    public GridView gridView;
    /**
     * This is a game index, not a cell index. It picks the button backgrounds and the mediumlocks
     * entry in gameOver, and it is passed into each new adapter.
     */
    private int position;
    public String level;
    public Activity activity;

    private MediaPlayer timeup_music, level_unlocked_music, gameover_music;

    public Vision5Adapter(Activity activity, Context applicationContext,GridView gridView,int image1,int image2, String level,int position) {
        this.position = position;
        this.activity = activity;
        this.context = applicationContext;
        this.img1=image1;
        this.img2=image2;
        this.gridView = gridView;
        this.level=level;
        inflter = (LayoutInflater.from(applicationContext));

        // nextInt(4) matches the four cells that getCount reports, so exactly one cell is the odd
        // one.
        i = new Random().nextInt(4);
        Log.e("Random number ", String.valueOf(i));

        // High scores are read from and written to the "MyPref" preferences through this editor.
        sharedPreferences = activity.getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    @Override
    public int getCount() {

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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Each call inflates a new view and ignores the recycled one.
        view = inflter.inflate(R.layout.image, null);

        DisplayMetrics displaymetrics = new DisplayMetrics();

        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        GridView.LayoutParams params = new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);

        ImageView image = (ImageView) view.findViewById(R.id.image);

        // All three size classes use the same rule: a square 48% of the screen width. For example,
        // 1080 pixels wide gives 518 by 518.
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
            image.getLayoutParams().height = (int) ((width) * .48);
            image.getLayoutParams().width = (int) ((width) * .48);
        }
        else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){

            image.getLayoutParams().height = (int) ((width) * .48);
            image.getLayoutParams().width = (int) ((width) * .48);
        }
        else {
            image.getLayoutParams().height = (int) ((width) * .48);
            image.getLayoutParams().width = (int) ((width) * .48);
        }



        if(position == i){
            image.setImageResource(img2);
        }
        else{
            image.setImageResource(img1);
        }

        // The listener is set on the grid each time a cell is built, so the last one set is
        // active, and it checks taps against this adapter's i.
        gridView.setEnabled(true);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Here position is the listener's own parameter, the tapped cell, and it hides the
                // field. The field is reached through Vision5Adapter.this further down.
                if(position == i) {
                    Vision5Activity.score = Vision5Activity.score + 10;
                    Vision5Activity.scoretext.setText(String.valueOf(Vision5Activity.score));
                    gridView.getChildAt(position).setBackgroundColor(context.getResources().getColor(R.color.correct));
                    // Setting correct blocks further taps through isEnabled until the delayed task
                    // clears it.
                    correct = true;
                    gridView.isEnabled();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            correct = false;

                            ArrayList<String> modes = new ArrayList<>();
                            modes.add("easy");
                            modes.add("medium");
                            modes.add("hard");
                            // Shuffling the three modes and taking index 1 picks a random mode for
                            // the next round, independent of the level the game started with.
                            Collections.shuffle(modes);
                            level = modes.get(1);

                            Log.e("mode is - ", level + "");

                            if (level.equals("easy")) {
                                Random random = new Random();
                                // Easy and Easy_wrong are read at the same index, so Easy_wrong
                                // needs an entry for every index of Easy. The same holds for the
                                // Medium and Hard pairs.
                                int value = random.nextInt(Vision5Activity.Easy.length);
                                img1 = Vision5Activity.Easy[value];
                                img2 = Vision5Activity.Easy_wrong[value];
                            }
                            if (level.equals("medium")) {
                                Random random = new Random();
                                int value = random.nextInt(Vision5Activity.Medium.length);
                                img1 = Vision5Activity.Medium[value];
                                img2 = Vision5Activity.Medium_wrong[value];
                            }
                            if (level.equals("hard")) {
                                Random random = new Random();
                                int value = random.nextInt(Vision5Activity.Hard.length);
                                img1 = Vision5Activity.Hard[value];
                                img2 = Vision5Activity.Hard_wrong[value];
                            }
                            Log.e("Image 1", String.valueOf(img1));
                            Log.e("Image 2 ", String.valueOf(img2));
                            // A new adapter gives the next round a new random odd cell, and its
                            // getView installs a new click listener.
                            gridView.setAdapter(new Vision5Adapter(activity, context, gridView, img1, img2, level, Vision5Adapter.this.position));
                            // Each round restarts at 9 seconds. The old timer is cancelled first,
                            // so only one countdown updates the shared time and label.
                            Vision5Activity.timeLeftInMillisceonds = 9000L;
                            Vision5Activity.countDownTimer.cancel();
                            startTimer();
                        }
                    }, 500);
                }
                else{
                    // Clearing timeUp keeps the dialog title at its default instead of the time-up
                    // text.
                    Vision5Activity.timeUp = false;
                    wrong = true;
                    gridView.isEnabled();
                    // This animates cell i, the right answer, rather than the tapped cell, so the
                    // player sees where the odd picture was.
                    View childView = gridView.getChildAt(i);
                    childView.setAnimation(wrongAnimation());
                    Handler handler1 = new Handler();
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The check runs after 500 ms so the flash can play before the game
                            // ends, and wrong is reset once gameOver has run.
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
        fontChanger.replaceFonts((ViewGroup) activity.findViewById(android.R.id.content));

        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Cells accept taps only when no result is pending and more than 1.5 seconds are left.
        // This is the same cutoff at which updateTimer disables the grid.
        if (correct == false && wrong == false && Vision5Activity.timeLeftInMillisceonds > 1500)
            return true;
        else
            return false;
    }

    public Animation wrongAnimation() {
        // Fades from 20% to full opacity over 300 ms, then reverses, with two repeats, so there
        // are three passes of about 900 ms in all.
        Animation anim = new AlphaAnimation(0.2f, 1.0f);   //object of superclass can refer to subclass
        anim.setDuration(300);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(2);
        anim.setBackgroundColor(context.getResources().getColor(R.color.correct));
        anim.setInterpolator(new LinearInterpolator());  //object of superclass can refer to subclass
        return anim;
    }

    private void startTimer() {

        // Counts down from the shared remaining time in 500 ms ticks. The new timer is stored in
        // the shared field so that stopTimer and the next round can cancel it.
        Vision5Activity.countDownTimer = new CountDownTimer(Vision5Activity.timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUnitFinished) {
                Vision5Activity.timeLeftInMillisceonds = millisUnitFinished;
                updateTimer();
                if (level.equals("easy")) {
                    Vision5Activity.countdownText.getText().toString().equals("0:03");
                } else if (level.equals("medium") || level.equals("hard")) {
                    Vision5Activity.countdownText.getText().toString().equals("0:05");
                }
            }

            @Override
            public void onFinish() {
                // Setting timeUp before gameOver makes the dialog show the time-up title.
                Vision5Activity.timeUp = true;
                Vision5Activity.countdownText.setText("0:00");
                gameOver();
            }
        }.start();

        Vision5Activity.timerRunning = true;
    }

    /**
     * Cancels the shared timer and clears timerRunning. gameOver calls it first so no later tick
     * touches the finished game.
     */
    public void stopTimer() {
        Vision5Activity.countDownTimer.cancel();
        Vision5Activity.timerRunning = false;
    }

    private void updateTimer() {
        // For example, 9000 ms gives 0 minutes and 9 seconds, shown as 0:09, since seconds under
        // ten get a leading zero.
        int minutes = (int) Vision5Activity.timeLeftInMillisceonds / 60000;
        int seconds = (int) Vision5Activity.timeLeftInMillisceonds % 60000 / 1000;

        // Below 1501 ms the grid stops taking clicks by three routes: it is disabled, its listener
        // is removed and it is made not clickable.
        if (Vision5Activity.timeLeftInMillisceonds < 1501) {
            gridView.setEnabled(false);
            gridView.setOnItemClickListener(null);
            gridView.setClickable(false);
        }

        String timeLeftText;

        timeLeftText = "" + minutes;
        timeLeftText += ":";
        if (seconds < 10) timeLeftText += "0";
        timeLeftText += seconds;

        Vision5Activity.countdownText.setText("" + timeLeftText);
    }

    /**
     * Stops the timer and records the high score. Prepares a result dialog whose buttons leave or
     * restart the game, and plays a sound chosen by score tier. Finally opens GameScoreActivity
     * with the current and best scores.
     */
    public void gameOver(){

        Vision5Activity.doubleDialog = false;
        stopTimer();

        // easylocks is only read and logged; the tier cutoffs below come from mediumlocks.
        TypedArray easyLockArray = context.getResources().obtainTypedArray(R.array.easylocks);
        Integer[] easylocks = new Integer[easyLockArray.length()];


        for (int i = 0; i < easylocks.length; i++) {
            easylocks[i] = easyLockArray.getInteger(i, 0);
        }
        easyLockArray.recycle();

        for (int i = 0; i < easylocks.length; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easylocks[i]);
        }

        // This array is indexed by the game position field, so it needs an entry at that index.
        TypedArray mediumLockArray = context.getResources().obtainTypedArray(R.array.mediumlocks);
        Integer[] mediumlocks = new Integer[mediumLockArray.length()];


        for (int i = 0; i < mediumlocks.length; i++) {
            mediumlocks[i] = mediumLockArray.getInteger(i, 0);
        }
        mediumLockArray.recycle();

        for (int i = 0; i < mediumlocks.length; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumlocks[i]);
        }

        sharedPreferences.getInt(Vision5Activity.bundle.getString("Category"), 0);
        // The best score is stored per category, keyed by the Category string in the activity
        // bundle. It is overwritten only when the current score beats it.
        if (sharedPreferences.getInt(Vision5Activity.bundle.getString("Category"), 0) < Vision5Activity.score) {
            editor.putInt(Vision5Activity.bundle.getString("Category"), Vision5Activity.score);
            editor.commit();
        }

        TextView txtHighScore, txtScore;
        ImageView imgEmoji;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        String deviceLanguage,lang;
        deviceLanguage = Locale.getDefault().getLanguage().toString();

        Log.e("Lang",deviceLanguage);
        // Any device language code containing "en" gets the English layout; all others get the
        // alternative layout.
        if(deviceLanguage.contains("en"))
            lang="eng";
        else
            lang="arb";

        if(lang.contains("eng")){
            // English mode..
            dialog.setContentView(R.layout.custom_dialog_gameover);}
        else{
            // Other languages..
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        txtScore = (TextView) dialog.findViewById(R.id.txtScore);
        txtScore.setText("Your Score: " + Vision5Activity.score);
        txtHighScore = (TextView) dialog.findViewById(R.id.txtHighScore);
        txtHighScore.setText("Your High Score: " + sharedPreferences.getInt((Vision5Activity.bundle.getString("Category")), 0));
        int Unlock;
        Log.e("txtScore text", txtScore.getText().toString());

        // Button backgrounds come from CommonData for this game's position.
        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        FontChangeCrawler fontChanger = new FontChangeCrawler(context.getAssets(), context.getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        Integer clap[];
        if (Vision5Activity.timeUp == true) {

            TextView textView = (TextView) dialog.findViewById(R.id.lblGameOver);
            textView.setText(context.getResources().getString(R.string.time_up));
        }
        // Tiers compare the score with percentages of the game's medium lock value, from the
        // lowest tier up. For example, a lock value of 200 and a percentage of 30 give a cutoff of
        // 60, so 50 points falls in the first tier. Integer division truncates each cutoff.
        if(Vision5Activity.score < mediumlocks[position]*context.getResources().getInteger(R.integer.poor)/100) {
            TypedArray icons = context.getResources().obtainTypedArray(R.array.poor_emoji);
            Integer[] poor_emoji = new Integer[icons.length()];


            for (int i = 0; i < poor_emoji.length; i++) {
                poor_emoji[i] = icons.getResourceId(i, 0);
            }
            icons.recycle();

            // Picks a random emoji from the tier's array. clap and Unlock carry the array and the
            // index to the image set below.
            int r = new Random().nextInt(poor_emoji.length);
            clap = poor_emoji;
            Unlock = r;
            gameover_music = MediaPlayer.create(activity, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        }
        else if(Vision5Activity.score < mediumlocks[position]*context.getResources().getInteger(R.integer.good)/100){
            TypedArray icons = context.getResources().obtainTypedArray(R.array.good_emoji);
            Integer[] good_emoji = new Integer[icons.length()];


            for (int i = 0; i < good_emoji.length; i++) {
                good_emoji[i] = icons.getResourceId(i, 0);
            }
            icons.recycle();

            int r = new Random().nextInt(good_emoji.length);
            clap = good_emoji;
            Unlock = r;
            gameover_music = MediaPlayer.create(activity, R.raw.medium_gameover);
            gameover_music.setVolume(100,100);
        }
        else if(Vision5Activity.score < mediumlocks[position]*context.getResources().getInteger(R.integer.better)/100){
            TypedArray icons = context.getResources().obtainTypedArray(R.array.better_emoji);
            Integer[] better_emoji = new Integer[icons.length()];


            for (int i = 0; i < better_emoji.length; i++) {
                better_emoji[i] = icons.getResourceId(i, 0);
            }
            icons.recycle();

            int r = new Random().nextInt(better_emoji.length);
            clap = better_emoji;
            Unlock = r;
            gameover_music = MediaPlayer.create(activity, R.raw.medium_gameover);
            gameover_music.setVolume(100,100);
        }
        else {
            TypedArray icons = context.getResources().obtainTypedArray(R.array.best_emoji);
            Integer[] best_emoji = new Integer[icons.length()];


            for (int i = 0; i < best_emoji.length; i++) {
                best_emoji[i] = icons.getResourceId(i, 0);
            }
            icons.recycle();

            int r = new Random().nextInt(best_emoji.length);
            clap = best_emoji;
            Unlock = r;
            gameover_music = MediaPlayer.create(activity, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }

        imgEmoji = (ImageView) dialog.findViewById(R.id.imgEmoji);
        imgEmoji.setImageResource(clap[Unlock]);

        // Each button resets the shared score before finishing the activity, so the next game
        // starts at 0.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Vision5Activity.score =0;
                activity.finish();
            }
        });

        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Vision5Activity.score =0;
                activity.finish();
                Intent intent = new Intent(activity, GameTutorial.class);
                // The tutorial and the replay both receive this activity's extras, so the next
                // screen gets the same settings.
                intent.putExtras(activity.getIntent().getExtras());
                activity.startActivity(intent);
            }
        });

        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Vision5Activity.score =0;
                activity.finish();
                Intent intent = new Intent(activity, Vision5Activity.class);
                intent.putExtras(activity.getIntent().getExtras());
                Log.e("level", level);
                activity.startActivity(intent);
            }
        });

        // Neither the back key nor a touch outside closes the dialog; only its buttons do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Releases the player once the sound ends, because a new player is created on every game
        // over.
        gameover_music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        gameover_music.start();
        // The score screen gets the current score and the stored best, which is read after the
        // update above.
        Intent mainIntent = new Intent(activity,GameScoreActivity.class);
        Log.e("GameScore",""+Vision5Activity.score);
        mainIntent.putExtra("currentscore", Vision5Activity.score);
        mainIntent.putExtra("highscore", sharedPreferences.getInt((Vision5Activity.bundle.getString("Category")), 0));
        activity.startActivity(mainIntent);
        Vision5Activity.IsDialogOpen = true;
    }
}
