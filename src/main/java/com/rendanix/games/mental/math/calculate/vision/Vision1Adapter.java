/*
 * Runs one round of a grid game in which every cell shows a common letter except a random set of
 * target cells that show a look-alike letter, and the player must tap each target before the
 * countdown ends. The constructor picks how many targets to place from Vision1Activity.num for the
 * current round, fills ranNum with distinct cell indexes and resets the shared progress bar.
 * getView draws the cells and attaches the grid's click handler. A correct tap counts toward loop;
 * when every target is found the score rises by 10 and, after half a second, the next letter pair
 * gets a new adapter on a randomly chosen grid size. A wrong tap or an expired timer calls
 * gameOver, which saves the high score, builds the result dialog with an emoji and a sound, and
 * opens the score screen; much of the state is held in static fields of Vision1Activity.
 */
package com.rendanix.games.mental.math.calculate.vision;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.RelativeLayout;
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

/**
 * The adapter has value cells, and getItem and getItemId return fixed placeholders, because each
 * cell's content comes from its position and ranNum rather than from a stored item.
 */
public class Vision1Adapter extends BaseAdapter{
    Activity activity;
    Context context;
    LayoutInflater inflter;
    String[] In = { "I","I","L","S","J","X","B", "M", "Q", "U", "O", "V", "W", "g", "P", "S", "K", "L", "y", "C", "Z", "W", "2", "d", "g", "9", "K", "L", "F"};
    String[] Find = { "i","1","I","5","I","x","8", "N", "O", "u","0", "v", "w", "a", "p", "s", "k", "l", "v", "c", "z", "M", "Z", "b", "q", "6", "X", "1", "E"};
    /**
     * Number of grid cells, the square of the side length; the next-round path sets 8*8 = 64,
     * 11*11 = 121 or 14*14 = 196.
     */
    int value;
    GridView gridView;
    /**
     * Static, so it is shared by every adapter instance; each constructor clears and refills it,
     * and the dialog buttons clear it.
     */
    public static ArrayList<Integer> ranNum = new ArrayList<Integer>();
    ArrayList<String> alphabet, findalphabet;
    /**
     * count is the number of correct taps this round and loop is the number of targets that must
     * be found.
     */
    int count,loop;
    /**
     * Static but assigned through this in the constructor, so all instances share the latest
     * value; gameOver uses it to index medium_locks and to pick the button backgrounds.
     */
    static int position;
    /**
     * One of "easy", "medium" or "hard"; the next-round path reassigns it at random.
     */
    String level;

    /**
     * Name of the preferences file that stores high scores, keyed by category.
     */
    private final String pref = "MyPref";
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    private MediaPlayer gameover_music, timeup_music,level_unlocked_music;

    /**
     * Vision1Activity.num, l and progressBar must already be set, because the constructor reads
     * them before doing anything else.
     */
    public Vision1Adapter(Activity activity, Context ctx, int value, GridView gridView, ArrayList<String> alphabet, ArrayList<String> findalphabet, String level,int position) {
        this.activity = activity;
        this.context = ctx;
        this.value = value;
        this.position = position;
        this.alphabet = alphabet;
        this.findalphabet = findalphabet;
        this.gridView=gridView;
        this.level = level;
        inflter = (LayoutInflater.from(ctx));
        count=0;loop=0;

        Random ran_zero_or_one = new Random();
        // Picks column 0 or 1 from the row for round l, so each round has two possible target
        // counts; with zeroorone equal to 1, loop becomes num[l][1].
        int zeroorone=ran_zero_or_one.nextInt(2);
        Log.e("zero or 1",String.valueOf(zeroorone));
        loop=Vision1Activity.num[Vision1Activity.l][zeroorone];
        // The bar's maximum equals the target count, so it fills exactly when the last target is
        // found.
        Vision1Activity.progressBar.setMax(loop);
        Vision1Activity.progressBar.setProgress(count);

        Random ran=new Random();
        // Cleared first because the list is static and would otherwise still hold the previous
        // round's targets.
        ranNum.clear();
        // Loop needs at least loop distinct values below value, or it never ends.
        // nextInt(value) gives 0..value-1, so any cell can be a target; with value 64,
        // targets come from 0..63. value must be at least 1.
        while (ranNum.size() < loop) {
            int next = ran.nextInt(value);

            // The contains check keeps the indexes distinct, so loop correct taps are needed on
            // loop different cells.
            if (!ranNum.contains(next)) {
                ranNum.add(next);
            }
        }

        //assign sharedprefrences..
        sharedPreferences = activity.getSharedPreferences(pref, Context.MODE_PRIVATE);
        // The editor is kept for gameOver, which writes the high score through it.
        editor = sharedPreferences.edit();

        Log.e("loop",String.valueOf(loop));
        Log.e("numbers",ranNum.toString());

    }

    @Override
    public int getCount() {
        // The grid gets exactly value cells, at positions 0 to value-1, which is the same range
        // the targets are drawn from.
        return value;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A new view is inflated on every call and the recycled one is ignored; because the parent
        // is null, no XML layout params are applied, so they are set explicitly below.
        view = inflter.inflate(R.layout.vision_letter, null);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        gridView.setEnabled(true);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(new AbsListView.LayoutParams(lp));

        RelativeLayout linearLayout = (RelativeLayout) view.findViewById(R.id.lettersquare);
        android.view.ViewGroup.LayoutParams params;
        params = linearLayout.getLayoutParams();

        // Cell height is 65% of the screen height divided by the column count; on a 1920 px tall
        // screen with 8 columns that is 0.65*1920/8 = 156 px.
        params.height =(int) (0.65 * height / (double) gridView.getNumColumns());
        linearLayout.setLayoutParams(params);

        TextView letter = (TextView) view.findViewById(R.id.letter);

        // The head of the activity's static lists is the current pair: alphabet.get(0) goes in
        // ordinary cells and findalphabet.get(0) in target cells. When the lists are empty, the
        // layout's default text stays.
        if(Vision1Activity.alphabet.size()>0){
            letter.setText(Vision1Activity.alphabet.get(0));
            for (int ele : ranNum) {
                if (ele == position) {
                    letter.setText(Vision1Activity.findalphabet.get(0));
                    break;
                }
            }
        }



        // The grid-wide listener is set again on every getView call and each one replaces the
        // last; they all act on this adapter's targets and count.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
                // A tap is a hit exactly when its position is one of the target indexes.
                if(ranNum.contains(pos)) {

                    Log.e("Output","Correct");
                    // getChildAt indexes the visible children, which line up with adapter
                    // positions while the grid is shown from its first item.
                    gridView.getChildAt(pos).findViewById(R.id.lettersquare).setBackgroundColor(context.getResources().getColor(R.color.correct));
                    gridView.getChildAt(pos).findViewById(R.id.lettersquare).setOnClickListener(null);

                    count++;
                    Vision1Activity.progressBar.setProgress(count);

                    // The round is complete when count reaches loop; with loop 5, this happens on
                    // the fifth correct tap.
                    if(count==loop){

                        Vision1Activity.score+=10;
                        Vision1Activity.scoretext.setText(String.valueOf(Vision1Activity.score));

                        // The 500 ms delay lets the last green cell show before the grid is
                        // swapped out.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {

                                // Removing the head of both lists together moves to the next pair
                                // and keeps index 0 of each list matched.
                                Vision1Activity.alphabet.remove(0);
                                Vision1Activity.findalphabet.remove(0);

                                // When this removal empties the lists, no new round is built and
                                // the current countdown keeps running.
                                if(Vision1Activity.alphabet.size()>0 && Vision1Activity.findalphabet.size()>0){

                                    ArrayList<String> mode = new ArrayList<>();
                                    mode.add("easy");
                                    mode.add("medium");
                                    mode.add("hard");
                                    // After the shuffle, any fixed index is equally likely to hold
                                    // each of the three modes, so taking index 1 is a uniform
                                    // random choice.
                                    Collections.shuffle(mode);
                                    level = mode.get(1);
                                    Log.e("mode is - ", level + "");

                                    // The old grid is hidden, and gridView is then pointed at
                                    // whichever of the activity's three grids matches the chosen
                                    // level.
                                    gridView.setVisibility(View.GONE);
                                    gridView = null;

                                    if (level.equals("easy")) {
                                        // Every size restarts the clock at 16000 ms, which is
                                        // shown as 0:16.
                                        Vision1Activity.timeLeftInMillisceonds = 16000;
                                        gridView = (GridView) activity.findViewById(R.id.easy);
                                        gridView.setVisibility(View.VISIBLE);
                                        gridView.setEnabled(true);
                                        value = 8 * 8;
                                    }
                                    if (level.equals("medium")) {
                                        Vision1Activity.timeLeftInMillisceonds = 16000;
                                        gridView = (GridView) activity.findViewById(R.id.medium);
                                        gridView.setVisibility(View.VISIBLE);
                                        gridView.setEnabled(true);
                                        value = 11 * 11;
                                    }
                                    if (level.equals("hard")) {
                                        Vision1Activity.timeLeftInMillisceonds = 16000;
                                        gridView = (GridView) activity.findViewById(R.id.hard);
                                        gridView.setVisibility(View.VISIBLE);
                                        gridView.setEnabled(true);
                                        value = 14 * 14;
                                    }

                                    // The new adapter's constructor clears ranNum, picks fresh
                                    // targets and starts its own count at 0; the static position
                                    // is passed on unchanged.
                                    gridView.setAdapter(new Vision1Adapter(activity, context, value, gridView, alphabet, findalphabet, level, Vision1Adapter.position));
                                    // The old timer is cancelled before a new one starts, so two
                                    // countdowns cannot both tick and call gameOver.
                                    Vision1Activity.countDownTimer.cancel();
                                    startTimer();

                                }
                            }
                        }, 500);

                    }


                } else {
                    // Further taps are blocked before anything else, so no second tap can register
                    // while the game-over step is pending.
                    gridView.setOnItemClickListener(null);
                    gridView.setClickable(false);
                    gridView.setEnabled(false);
                    Log.e("Output","wrong");
                    gridView.getChildAt(pos).findViewById(R.id.lettersquare).setBackgroundColor(context.getResources().getColor(R.color.wrong));
                    // Every target is revealed in the correct color with a blink, so the player
                    // sees what was missed.
                    for (int ele : ranNum) {
                        gridView.getChildAt(ele).findViewById(R.id.lettersquare).setBackgroundColor(context.getResources().getColor(R.color.correct));
                        gridView.getChildAt(ele).findViewById(R.id.lettersquare).setAnimation(wrongAnimation());

                    }
                    Handler handler = new Handler();
                    // gameOver waits 500 ms so the reveal is visible first.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            gameOver();
                        }
                    }, 500);

                }
            }
        });

        // The custom font is applied again to the whole content view on every getView call, so
        // newly inflated cells also get it.
        FontChangeCrawler fontChanger = new FontChangeCrawler(activity.getAssets(), activity.getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) activity.findViewById(android.R.id.content));

        return view;
    }




    /**
     * The alpha fades from 0.2 to 1 over 300 ms and repeats twice in reverse, giving three passes
     * (up, down, up) over 900 ms in total.
     */
    public Animation wrongAnimation() {
        final Animation animation = new AlphaAnimation(0.2f, 1.0f);
        animation.setDuration(300);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(2);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }
    private void startTimer()
    {
        // The timer ticks every 500 ms and writes the remaining time back into the shared field,
        // so updateTimer and isEnabled always read the current value.
        Vision1Activity.countDownTimer = new CountDownTimer(Vision1Activity.timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                Vision1Activity.timeLeftInMillisceonds = millisUntilFinished;

                updateTimer();
                if(Vision1Activity.countdownText.getText().toString().equals("0:00")){
                    gridView.isEnabled();
                }
            }
            @Override
            public void onFinish()
            {
                // timeUp is set before gameOver so the dialog shows the time-up title.
                Vision1Activity.timeUp=true;
                Vision1Activity.countdownText.setText("0:00");
                gameOver();

            }
        }.start();
        Vision1Activity.timerRunning = true;
    }

    @Override
    public boolean isEnabled(int position) {
        // Cells stop taking taps once 1500 ms or less remain; at 1400 ms this returns false.
        return Vision1Activity.timeLeftInMillisceonds>1500 ? true : false;
    }
    private void stopTimer()
    {
        Vision1Activity.countDownTimer.cancel();
        Vision1Activity.timerRunning = false;
    }
    private void updateTimer()
    {
        // The cast applies before the division. For example, 16000 ms gives 0 minutes and 16
        // seconds, shown as "0:16", and 9500 ms gives 9 seconds, padded to "0:09".
        int minutes = (int) Vision1Activity.timeLeftInMillisceonds / 60000;
        int seconds =(int) Vision1Activity.timeLeftInMillisceonds % 60000 / 1000;
        // This uses the same 1500 ms threshold as isEnabled, so the whole grid is disabled along
        // with the individual cells.
        if(Vision1Activity.timeLeftInMillisceonds<1501){
            gridView.setEnabled(false);
        }
        String timeLeftText = "" + minutes;
        timeLeftText += ":";
        if (seconds < 10)
        {
            timeLeftText += "0";
        }
        timeLeftText += seconds;
        Vision1Activity.countdownText.setText(timeLeftText);
    }

    /**
     * gameOver is reached after a wrong tap (following the delay) and from the timer's onFinish;
     * the timer is stopped first so it cannot fire again.
     */
    public void gameOver() {
        Vision1Activity.doubleDialog = false;
        stopTimer();

        //For easy mode
        TypedArray easy_imgs = context.getResources().obtainTypedArray(R.array.easylocks);
        final int easy_locksLength = easy_imgs.length();
        final Integer[]  easy_locks = new Integer[easy_locksLength];
        for (int i = 0; i < easy_locksLength; i++) {
            easy_locks[i] = easy_imgs.getInteger(i, 0);
        }
        easy_imgs.recycle();
        for (int i = 0; i < easy_locksLength; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is "
                    + easy_locks[i]);
        }

        //For medium mode
        TypedArray medium_imgs = activity.getResources().obtainTypedArray(R.array.mediumlocks);
        final int medium_locksLength = medium_imgs.length();
        final Integer[]  medium_locks = new Integer[medium_locksLength];
        for (int i = 0; i < medium_locksLength; i++) {
            medium_locks[i] = medium_imgs.getInteger(i, 0);
        }
        medium_imgs.recycle();
        for (int i = 0; i < medium_locksLength; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is "
                    + medium_locks[i]);
        }



        // The high score is keyed by the bundle's "Category" string, with 0 as the default, and is
        // written only when the current score beats it.
        int highScore = sharedPreferences.getInt(Vision1Activity.bundle.getString("Category"), 0);
        if (highScore < Vision1Activity.score) {
            editor.putInt(Vision1Activity.bundle.getString("Category"), Vision1Activity.score);
            // commit writes synchronously, so the reads for the dialog and for the score screen
            // below see the new value.
            editor.commit();
        }

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String languageToLoad  = Locale.getDefault().getLanguage().toString();
        Log.e("Lang",languageToLoad);
        // A language code containing "en" gets one dialog layout and every other language gets the
        // alternative layout.
        if(languageToLoad.contains("en")){
            dialog.setContentView(R.layout.custom_dialog_gameover);
        }else{
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }



        ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your Score: "+Vision1Activity.score);
        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High Score: "+ sharedPreferences.getInt(Vision1Activity.bundle.getString("Category"), 0));
        Log.e("txtScore text",((TextView) dialog.findViewById(R.id.txtScore)).getText().toString());
        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        FontChangeCrawler fontChanger = new FontChangeCrawler(context.getAssets(), context.getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));


        // The title changes only when the timer ran out; a game over from a wrong tap keeps the
        // layout's default title.
        if (Vision1Activity.timeUp) {
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(context.getResources().getString(R.string.time_up));
        }


        Log.e("position ", String.valueOf(position));
        //for emoji based on score
        int randomItem;
        ImageView imgEmoji = (ImageView) dialog.findViewById(R.id.imgEmoji);
        // Each band is a percentage of medium_locks[position], multiplied before dividing in
        // integer math; for example, a lock of 150 and a poor value of 30 give 45, so a score of
        // 40 lands in the poor band. The checks run in order poor, good, better, with best as the
        // fallback.
        if (Vision1Activity.score < medium_locks[position]*context.getResources().getInteger(R.integer.poor)/100) {
            TypedArray imgs = context.getResources().obtainTypedArray(R.array.poor_emoji);
            final int locksLength = imgs.length();
            final Integer[]  locks = new Integer[locksLength];
            for (int i = 0; i < locksLength; i++) {
                locks[i] = imgs.getResourceId(i, 0);
            }
            imgs.recycle();

            // randomise
            randomItem = locks[new Random().nextInt(locksLength)];

            gameover_music = MediaPlayer.create(activity, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);

        } else if (Vision1Activity.score < medium_locks[position]*context.getResources().getInteger(R.integer.good)/100) {
            TypedArray imgs = context.getResources().obtainTypedArray(R.array.good_emoji);
            final int locksLength = imgs.length();
            final Integer[]  locks = new Integer[locksLength];
            for (int i = 0; i < locksLength; i++) {
                locks[i] = imgs.getResourceId(i, 0);
            }
            imgs.recycle();

            // randomise
            randomItem = locks[new Random().nextInt(locksLength)];

            gameover_music = MediaPlayer.create(activity, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        }else if (Vision1Activity.score < medium_locks[position]*context.getResources().getInteger(R.integer.better)/100) {
            TypedArray imgs = context.getResources().obtainTypedArray(R.array.better_emoji);
            final int locksLength = imgs.length();
            final Integer[]  locks = new Integer[locksLength];
            for (int i = 0; i < locksLength; i++) {
                locks[i] = imgs.getResourceId(i, 0);
            }
            imgs.recycle();

            // randomise
            randomItem = locks[new Random().nextInt(locksLength)];

            gameover_music = MediaPlayer.create(activity, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else {
            TypedArray imgs = context.getResources().obtainTypedArray(R.array.best_emoji);
            final int locksLength = imgs.length();
            final Integer[]  locks = new Integer[locksLength];
            for (int i = 0; i < locksLength; i++) {
                locks[i] = imgs.getResourceId(i, 0);
            }
            imgs.recycle();

            // randomise
            randomItem = locks[new Random().nextInt(locksLength)];

            gameover_music = MediaPlayer.create(activity, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);

        }

        imgEmoji.setImageResource(randomItem);


        // Home resets the shared lists, the targets, the round index l and the score so a later
        // session starts fresh, then closes the activity.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Vision1Activity.alphabet.clear();Vision1Activity.findalphabet.clear(); ranNum.clear();
                Vision1Activity.l = 0;
                Vision1Activity.score = 0;
                activity.finish();
            }
        });
        // Back does the same reset, then opens the tutorial with the same intent extras.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Vision1Activity.alphabet.clear();Vision1Activity.findalphabet.clear();ranNum.clear();
                Vision1Activity.l = 0;
                Vision1Activity.score = 0;
                activity.finish();
                Intent intent = new Intent(activity, GameTutorial.class);
                intent.putExtras(activity.getIntent().getExtras());
                activity.startActivity(intent);
            }
        });
        // Play Again does the same reset, then restarts this game activity with the same extras.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Vision1Activity.alphabet.clear();Vision1Activity.findalphabet.clear();ranNum.clear();
                Vision1Activity.l = 0;
                Vision1Activity.score = 0;
                activity.finish();
                Intent intent = new Intent(activity, Vision1Activity.class);
                intent.putExtras(activity.getIntent().getExtras());
                Log.e("level", level);
                activity.startActivity(intent);
            }
        });

        // The dialog can't be dismissed by the back key or an outside touch, so only its three
        // buttons close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // The player is released when playback completes, which frees the resources it holds.
        gameover_music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        gameover_music.start();

        // The score screen receives the current score and the stored high score, which the check
        // above has already updated if it was beaten.
        Intent intent = new Intent(activity, GameScoreActivity.class);
        Log.e("GameScore", String.valueOf(Vision1Activity.score));
        intent.putExtra("currentscore", Vision1Activity.score);
        intent.putExtra("highscore", sharedPreferences.getInt(Vision1Activity.bundle.getString("Category"), 0));
        activity.startActivity(intent);

        Vision1Activity.IsDialogOpen = true;

    }
}
