/*
 * Fills a grid with translucent squares that all share one random colour, except one target square
 * whose red, green and blue are each raised by a fixed difference, and reacts to taps on that
 * grid. The constructor fixes the colour, target index and level for one round. Score, stage, item
 * count, timer and table indexes live in static fields of Vision3Activity that this class reads
 * and writes. A tap on the target scores ten points, may raise the stage, picks a new level at
 * random, installs a fresh adapter on the same grid and restarts the countdown. A tap elsewhere
 * flashes the target and ends the game after half a second; gameOver also runs when the countdown
 * runs out, saves a new high score, builds a result dialog and opens the score screen.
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
 * Adapter class for Vision Activity game.
 * This adapter performs colouring the squares present in the GridView.
 * Colour of each square depends upon the RED, GREEN and BLUE values,
 * which are picked randomly within the given range.
 * This adapter class also checks whether the distinct colour square
 * is selected or not.
 */

public class Vision3Adapter extends BaseAdapter {

    /**
     * Name of the SharedPreferences file that holds the best score, keyed by the "Category" string
     * of Vision3Activity.bundle.
     */
    private final String pref = "MyPref";
    private int position;
    Context context;
    LayoutInflater inflter;
    Activity activity;
    /**
     * range is the exclusive upper bound for each base colour component and difference is added to
     * each component of the target. Callers keep range = 255 - difference, so the target's
     * components stay at 254 or below; for example, difference 30 gives range 225, and a base of
     * 224 becomes 254.
     */
    int range, difference;
    /**
     * Base colour shared by every non-target square of this adapter; it is drawn once in the
     * constructor, so all regular squares of a round match.
     */
    int Red, Green, Blue;
    /**
     * Index of the target square, compared with the position in getView and with the tapped
     * position in the click listener.
     */
    int Location;
    GridView gridView;
    /**
     * Expected to be "easy", "medium" or "hard"; any other value matches no branch below, so no
     * square height is set and no column count is chosen.
     */
    String level;
    Random r = new Random();
    /**
     * Static, so it is shared by every adapter instance and by delayed runnables that outlive a
     * round; it lets a burst of mis-taps end the game only once.
     */
    static boolean wrong;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private MediaPlayer level_unlocked_music;
    private MediaPlayer timeup_music;
    /**
     * Created in gameOver by the branch that matches the score, and released by its own completion
     * listener after one play.
     */
    private MediaPlayer gameover_music;

    /**
     * Vision3Adapter constructor initialization.
     *
     * @param activity the reference to the VisionActivity activity
     * @param context the context of the VisionActivity activity
     * @param gridView  the reference to the GridView present in the VisionActivity activity
     * @param location the index of the distinct colour square
     * @param level the selected level of the Vision Activity game
     * @param range the upper bound for the random RGB values (RED, GREEN, BLUE)
     * @param difference the difference between the two colours of the total numbered square of the GridView
     * @param position  the game's Category position
     */
    public Vision3Adapter(Activity activity, Context context, GridView gridView, int location, String level, int range, int difference, int position) {
        // The game's Category position, used by gameOver() both as an index into the mediumlocks
        // array and as the argument to CommonData.getBackground().
        this.position = position;
        this.context = context;
        this.activity = activity;
        this.gridView = gridView;
        Location = location;
        this.level = level;
        inflter = (LayoutInflater.from(context));
        this.range = range;
        this.difference = difference;
        Log.e("range and difference", range + " " + difference);

        //Generate random color code for each square where colors generated within the range calculated
        Red = r.nextInt(range);
        Green = r.nextInt(range);
        Blue = r.nextInt(range);
        Log.e("color code", Red + " " + Blue + "  " + Green);

        // The editor is kept for gameOver, which writes a new high score through it.
        sharedPreferences = activity.getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

    }

    @Override
    public int getCount() {

        // Reads the static itemCount, so the click handler sets it before installing the next
        // adapter to resize the next grid.
        return Vision3Activity.itemCount;
    }

    @Override
    public Object getItem(int i) {
        // Squares carry no data object; clicks are identified only by their position, so getItem
        // and getItemId return fixed values.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * This method is responsible for getting the view of the GridView when we access the one of the colour square
     *
     * @param position the indexed position of the colour square
     * @param convertView  the child view available in the vicinity of the indexed colour square
     * @param parent  the parent viewgroup of the Vision3Activity screen
     * @return the coloured square view
     */
     @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflates a fresh square on every call instead of reusing convertView, so each cell gets
        // its own background set below.
        convertView = inflter.inflate(R.layout.square, null);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Screen height drives square height; the grid's own measured width is used only for the
        // logged remainder.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth=displayMetrics.widthPixels;
        // Re-enables the grid whenever a cell is drawn, which undoes the disabling done by a
        // correct tap or by updateTimer once the new adapter lays out its cells.
        gridView.setEnabled(true);
        // The cell fills its grid slot; the inner square's height is overridden below.
        LinearLayout.LayoutParams linearparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        convertView.setLayoutParams(new AbsListView.LayoutParams(linearparams));
        final RelativeLayout relativeLayout = convertView.findViewById(R.id.square);
        ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
        if (level.equals("easy")) {

             // Height is 70% of screen height split by the column count; for example, 1920 px and
             // 4 columns give 1920 * 0.7 / 4 = 336 px.
             params.height= (int) ((screenHeight*0.7)/gridView.getNumColumns());
            // Pixels left after splitting the width into equal columns; for example, width 1080
            // with 7 columns gives 1080 / 7 = 154, 154 * 7 = 1078 and a remainder of 2. The value
            // is only logged.
            int remainder = gridView.getWidth() - gridView.getWidth() / gridView.getNumColumns() * gridView.getNumColumns();
            // Display the remainder.
            if (remainder > 0) {
                Log.e("toadd",String.valueOf(remainder));
            }
            Log.e("width",String.valueOf(gridView.getWidth()));
            relativeLayout.setLayoutParams(params);

        }
        if (level.equals("medium")) {

             params.height= (int) ((screenHeight*0.7)/gridView.getNumColumns());
            int remainder = gridView.getWidth() - gridView.getWidth() / gridView.getNumColumns() * gridView.getNumColumns();
            // Display the remainder.
            if (remainder > 0) {
                Log.e("toadd",String.valueOf(remainder));
            }
            Log.e("width",String.valueOf(gridView.getWidth()));
            relativeLayout.setLayoutParams(params);
        }
        if (level.equals("hard")) {
             params.height= (int) ((screenHeight*0.7)/gridView.getNumColumns());
            relativeLayout.setLayoutParams(params);

        }
        // The same height formula is applied again with the current column count, so the result
        // matches the block above for the same grid.
        if(Vision3Activity.score>8){
            if (level.equals("easy")) {

                params.height= (int) ((screenHeight*0.7)/gridView.getNumColumns());
                int remainder = gridView.getWidth() - gridView.getWidth() / gridView.getNumColumns() * gridView.getNumColumns();
                // Display the remainder.
                if (remainder > 0) {
                    Log.e("toadd",String.valueOf(remainder));
                }
                Log.e("width",String.valueOf(gridView.getWidth()));
                relativeLayout.setLayoutParams(params);

            }
            if (level.equals("medium")) {

                params.height= (int) ((screenHeight*0.7)/gridView.getNumColumns());
                int remainder = gridView.getWidth() - gridView.getWidth() / gridView.getNumColumns() * gridView.getNumColumns();
                // Display the remainder.
                if (remainder > 0) {
                    Log.e("toadd",String.valueOf(remainder));
                }
                Log.e("width",String.valueOf(gridView.getWidth()));
                relativeLayout.setLayoutParams(params);
            }
            if (level.equals("hard")) {
                params.height= (int) ((screenHeight*0.7)/gridView.getNumColumns());
                relativeLayout.setLayoutParams(params);

            }
        }
        if(Vision3Activity.score>15){
            if (level.equals("easy")) {

                params.height= (int) ((screenHeight*0.7)/gridView.getNumColumns());
                int remainder = gridView.getWidth() - gridView.getWidth() / gridView.getNumColumns() * gridView.getNumColumns();
                // Display the remainder.
                if (remainder > 0) {
                    Log.e("toadd",String.valueOf(remainder));
                }
                Log.e("width",String.valueOf(gridView.getWidth()));
                relativeLayout.setLayoutParams(params);

            }
            if (level.equals("medium")) {

                params.height= (int) ((screenHeight*0.7)/gridView.getNumColumns());
                int remainder = gridView.getWidth() - gridView.getWidth() / gridView.getNumColumns() * gridView.getNumColumns();
                // Display the remainder.
                if (remainder > 0) {
                    Log.e("toadd",String.valueOf(remainder));
                }
                Log.e("width",String.valueOf(gridView.getWidth()));
                relativeLayout.setLayoutParams(params);
            }
            if (level.equals("hard")) {
                params.height= (int) ((screenHeight*0.7)/gridView.getNumColumns());
                relativeLayout.setLayoutParams(params);

            }
        }

        Log.e("position and location", position + " " + Location);
        // The target adds difference to every component. Color.argb takes alpha, red, green, blue,
        // hence the order color2, color3, color1. With Red 100, Green 40, Blue 200 and difference
        // 30, the target is (130, 70, 230) and the other squares are (100, 40, 200), both at alpha
        // 150.
        if (position == Location) {
            int color1 = (Blue + difference);
            int color2 = (Red + difference);
            int color3 = (Green + difference);
            Log.e("color code", color2 + " " + color1 + "  " + color3);
            relativeLayout.setBackgroundColor(Color.argb(150, color2, color3, color1));
        } else {


            relativeLayout.setBackgroundColor(Color.argb(150, Red, Green, Blue));
        }

        // Registered inside getView, so each drawn cell installs the listener again and the last
        // one set is active. It reads and updates this adapter's Location, level, range and
        // difference.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                Log.e("position and location", pos + " " + Location);
                if (pos == Location) {
                    // Disabling the grid and dropping the listener stops further taps from scoring
                    // this round until the next adapter's getView re-enables the grid and
                    // registers a new listener.
                    gridView.setEnabled(false);
                    gridView.setClickable(false);
                    gridView.setOnItemClickListener(null);
                    // Each correct tap is worth ten points, and the stage checks below use this
                    // new score.
                    Vision3Activity.score = Vision3Activity.score + 10;
                    Log.e("Score", String.valueOf(Vision3Activity.score));
                    Vision3Activity.ScoreText.setText(String.valueOf(Vision3Activity.score));
                    // With the score starting at 0 and rising by 10, the stages advance at 10
                    // (stage 1), 20 (stage 2), 40 (stage 3), 50 (stage 4) and 70 (stage 5). Each
                    // step needs the previous stage, so at most one step happens per tap. The
                    // arrays must have the columns indexed here.
                    if (Vision3Activity.score > 8 && Vision3Activity.stage == 0) {
                        Vision3Activity.stage = 1;


                        Vision3Activity.itemCount = Vision3Activity.noOfSquare[Vision3Activity.l][Vision3Activity.s+1];
                        Log.e("itemcount", String.valueOf(Vision3Activity.itemCount));

                        if (level.equals("easy")) {

                            gridView.setNumColumns(5);


                        }
                        if (level.equals("medium")) {
                            gridView.setNumColumns(7);


                        }
                        if (level.equals("hard")) {
                            gridView.setNumColumns(9);

                        }
                        // Pre-increment moves d forward before indexing, so each stage step reads
                        // the next entry of the row.
                        difference = Vision3Activity.differences[Vision3Activity.l][++Vision3Activity.d];
                        range = 255 - difference;
                        Log.e("range and difference", range + " " + difference);
                    }
                    if (Vision3Activity.score > 15 && Vision3Activity.stage == 1) {
                        Vision3Activity.stage = 2;

                        Vision3Activity.itemCount = Vision3Activity.noOfSquare[Vision3Activity.l][Vision3Activity.s+2];
                        Log.e("itemcount", String.valueOf(Vision3Activity.itemCount));

                        if (level.equals("easy")) {

                            gridView.setNumColumns(6);


                        }
                        if (level.equals("medium")) {
                            gridView.setNumColumns(8);


                        }
                        if (level.equals("hard")) {
                            gridView.setNumColumns(10);

                        }
                        difference = Vision3Activity.differences[Vision3Activity.l][++Vision3Activity.d];
                        range = 255 - difference;
                        Log.e("range and difference", range + " " + difference);
                    }
                    if (Vision3Activity.score > 30&&Vision3Activity.score<45 && Vision3Activity.stage == 2) {
                        Vision3Activity.stage = 3;
                        difference = Vision3Activity.differences[Vision3Activity.l][++Vision3Activity.d];
                        range = 255 - difference;
                        Log.e("range and difference", range + " " + difference);
                    }
                    if (Vision3Activity.score > 45&&Vision3Activity.score<70&& Vision3Activity.stage == 3) {
                        Vision3Activity.stage = 4;

                        difference = Vision3Activity.differences[Vision3Activity.l][++Vision3Activity.d];
                        range = 255 - difference;
                        Log.e("range and difference", range + " " + difference);
                    }
                    if (Vision3Activity.score >=70 && Vision3Activity.stage == 4) {
                        Vision3Activity.stage = 5;

                        difference = Vision3Activity.differences[Vision3Activity.l][++Vision3Activity.d];
                        range = 255 - difference;
                        Log.e("range and difference", range + " " + difference);
                    }


                    Location = r.nextInt(Vision3Activity.itemCount);

                    // Shuffling the three names and taking index 1 picks each level with equal
                    // chance, independent of the level just played.
                    ArrayList<String> arraylist = new ArrayList<String>();

                    arraylist.add("easy");
                    arraylist.add("medium");
                    arraylist.add("hard");
                    Collections.shuffle(arraylist);
                    level = arraylist.get(1);

                    Log.e("mode is - ", level + "");


                    // Each level resets l, s and d to 0, takes the first entry of its differences
                    // row, derives range from it and sets the starting columns: 4 for easy, 6 for
                    // medium, 8 for hard.
                    if (level.equals("easy")) {

                        Vision3Activity.l = 0;
                        Vision3Activity.s = 0;
                        Vision3Activity.d = 0;

                        difference = Vision3Activity.differences[Vision3Activity.l][Vision3Activity.d];
                        range = 255 - difference;
                        gridView.setNumColumns(4);
                        Log.e("range and difference", range + " " + difference);


                        Log.e("Number of row column", String.valueOf(gridView.getNumColumns()));
                    }
                    if (level.equals("medium")) {
                        Vision3Activity.l = 1;
                        Vision3Activity.s = 0;
                        Vision3Activity.d = 0;

                        difference = Vision3Activity.differences[Vision3Activity.l][Vision3Activity.d];
                        range = 255 - difference;
                        gridView.setNumColumns(6);
                        Log.e("range and difference", range + " " + difference);


                        Log.e("Number of row column", String.valueOf(gridView.getNumColumns()));
                    }
                    if (level.equals("hard")) {

                        Vision3Activity.l = 2;
                        Vision3Activity.s = 0;
                        Vision3Activity.d = 0;

                        difference = Vision3Activity.differences[Vision3Activity.l][Vision3Activity.d];
                        range = 255 - difference;
                        gridView.setNumColumns(8);
                        Log.e("range and difference", range + " " + difference);


                        Log.e("Number of row column", String.valueOf(gridView.getNumColumns()));
                    }

                    // Must be set before nextInt and setAdapter, because both the target pick and
                    // getCount of the next adapter read it.
                    Vision3Activity.itemCount = Vision3Activity.noOfSquare[Vision3Activity.l][Vision3Activity.s];
                    Log.e("itemcount", String.valueOf(Vision3Activity.itemCount));


                    Random random = new Random();
                    // The new target index falls in 0 to itemCount - 1; nextInt throws if
                    // itemCount is 0.
                    Location = random.nextInt(Vision3Activity.itemCount);
                    Log.e("Location", String.valueOf(Location));

                    // The next adapter keeps this game's Category position for its gameOver().
                    gridView.setAdapter(new Vision3Adapter(activity, context, gridView, Location, level, range, difference, Vision3Adapter.this.position));
                    // The old countdown is cancelled before startTimer replaces the static
                    // reference; otherwise both timers would keep ticking and could each end the
                    // game.
                    Vision3Activity.countDownTimer.cancel();
                    // Seconds per round by level: 8 for easy, 9 for medium, 11 for hard.
                    if (level.equals("easy")) {
                        Vision3Activity.timeLeftInMillisceonds = 8000;
                    }
                    if(level.equals("medium")){
                        Vision3Activity.timeLeftInMillisceonds = 9000;
                    }
                    if (level.equals("hard")) {
                        Vision3Activity.timeLeftInMillisceonds = 11000;
                    }
                    startTimer();

                } else {
                    Log.e("output", "Wrong");
                    // getChildAt counts from the first visible child, so this flashes the target
                    // square when the grid is shown from position 0.
                    gridView.getChildAt(Location).setAnimation(wrongAnimation());
                    Handler handler = new Handler();
                    // The game ends 500 ms after the mis-tap, while the 900 ms flash from
                    // wrongAnimation is still playing.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(!wrong) {
                                gameOver();
                                wrong=true;
                            }

                        }
                    }, 500);
                    // Runs before the delayed runnable, so the first runnable sees false and ends
                    // the game. With two mis-taps inside 500 ms, both reset the flag, the first
                    // runnable calls gameOver and sets it true, and the second runnable does
                    // nothing.
                    wrong=false;


                }

            }
        });
         // Applies the app font to the whole activity content on every cell draw, so newly
         // inflated squares pick it up.
         FontChangeCrawler fontChanger = new FontChangeCrawler(activity.getAssets(), activity.getResources().getString(R.string.font_style));
         fontChanger.replaceFonts((ViewGroup) activity.findViewById(android.R.id.content));
        return convertView;
    }


    /**
     * This methos performs the onscreen animation animation if corrent numbered square is not selected
     *
     */
    public Animation wrongAnimation() {
        // Fades from 20% to full opacity over 300 ms; REVERSE with two repeats plays it three
        // times (in, out, in), 900 ms in all.
        Animation animation = new AlphaAnimation(0.20f, 1.0f);
        animation.setDuration(300);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(2);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    /**
     * Start the timer instance on the top of screen which amounts to
     * the countdown of the seconds
     *
     */
    private void startTimer() {
        // Counts down from the stored remaining time in 500 ms ticks, and each tick writes the
        // remaining time back so the static value stays current.
        Vision3Activity.countDownTimer = new CountDownTimer(Vision3Activity.timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                Vision3Activity.timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();
                // The label reads "0:00" once less than a second remains (for example, 800 ms
                // gives 0 minutes and 800 / 1000 = 0 seconds), so the game can end on a tick
                // before onFinish.
                if (Vision3Activity.countdownText.getText().toString().equals("0:00")) {
                    Vision3Activity.timeUp = true;
                    gameOver();

                }

            }

            @Override
            public void onFinish() {
                Vision3Activity.timeUp = true;
                Vision3Activity.countdownText.setText("0:00");
                gameOver();

            }
        }.start();
        Vision3Activity.timerRunning = true;
    }
    /**
     * Used by gameOver so that no later tick can call gameOver again.
     */
    private void stopTimer() {
        Vision3Activity.countDownTimer.cancel();
        Vision3Activity.timerRunning = false;
    }
    @Override
    public boolean isEnabled(int position) {

        // With 1500 ms or less left, every square is reported as disabled, which the grid uses to
        // refuse clicks on it.
        if(Vision3Activity.timeLeftInMillisceonds<=1500)
        return false;
        else
            return true;
    }

    private void updateTimer() {
        // The cast applies before the division. For example, 65432 ms gives 1 minute and 5432 /
        // 1000 = 5 seconds, shown as "1:05"; 9000 ms shows "0:09".
        int minutes = (int) Vision3Activity.timeLeftInMillisceonds / 60000;
        int seconds = (int) Vision3Activity.timeLeftInMillisceonds % 60000 / 1000;
        // In the last 1001 ms the grid is disabled and the listener removed, so a late tap cannot
        // score or end the game.
        if (Vision3Activity.timeLeftInMillisceonds <= 1001) {
            boolean e = gridView.isEnabled();
            gridView.setEnabled(false);
            gridView.setClickable(false);
            gridView.setOnItemClickListener(null);
        }

        String timeLeftText;
        timeLeftText = "" + minutes;
        timeLeftText += ":";
        if (seconds < 10) timeLeftText += "0";
        timeLeftText += seconds;
        Vision3Activity.countdownText.setText(timeLeftText);
    }

    private void gameOver()
    {
        // Stopping the timer first keeps a pending tick or onFinish from running this method again
        // while the dialog is built.
        Vision3Activity.doubleDialog = false;
        stopTimer();
        TypedArray easylocks = context.getResources().obtainTypedArray(R.array.easylocks);
        int length = easylocks.length();
        Integer[] imageArr = new Integer[length];
        for(int i = 0; i < length; i++) {
            imageArr[i] = easylocks.getInteger(i, 0);

        }
        easylocks.recycle();
        for (int i = 0; i < length; i++) {

            Log.v("%%%%", "EasyLock id " + i + " is " + imageArr[i]);
        }

        // The entry at position in this array is the base for the score thresholds below, so
        // position must be below length1.
        TypedArray mediumlocks = context.getResources().obtainTypedArray(R.array.mediumlocks);
        final int length1 = mediumlocks.length();
        Integer[] imageArr1 = new Integer[length1];
        for(int i = 0; i < length1; i++) {
            imageArr1[i] = mediumlocks.getInteger(i, 0);

        }
        mediumlocks.recycle();
        for (int i = 0; i < length1; i++) {

            Log.v("%%%%", "MediumLock id " + i + " is " + imageArr1[i]);
        }

        sharedPreferences.getInt(Vision3Activity.bundle.getString("Category"), 0);
        // Stores the score only when it beats the stored value (default 0). commit writes
        // synchronously, so the reads below for the dialog and the score screen see the new
        // record.
        if (sharedPreferences.getInt(Vision3Activity.bundle.getString("Category"), 0) < Vision3Activity.score) {
            editor.putInt(Vision3Activity.bundle.getString("Category"), Vision3Activity.score);
            editor.commit();
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Any language code containing "en" uses the first layout; every other language uses the
        // alternate one.
        String localeUsed= Locale.getDefault().getLanguage().toString();
        Log.e("Lang",localeUsed);
        if(localeUsed.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        }else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }
        ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your Score: "+Vision3Activity.score);
        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High Score: "+String.valueOf(sharedPreferences.getInt(Vision3Activity.bundle.getString("Category"), 0)));
        Log.e("txtScore text",((TextView) dialog.findViewById(R.id.txtScore)).getText().toString());
        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        FontChangeCrawler fontChanger = new FontChangeCrawler(context.getAssets(), context.getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        // timeUp is set only by the timer paths, so a game ended by a mis-tap keeps the layout's
        // default title.
        if(Vision3Activity.timeUp)
        {
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(context.getResources().getString(R.string.time_up));
        }
        // Exactly one branch below sets this, together with gameover_music.
        Integer em=null;


        // The tiers are poor, good, better and best, each a percentage of the mediumlocks entry,
        // with integer division. For example, with a percentage of 40 and an entry of 155, the
        // cut-off is 6200 / 100 = 62, so scores up to 61 fall in the poor tier. Each tier picks a
        // random drawable id from its array; nextInt throws on an empty array.
        if(Vision3Activity.score<((context.getResources().getInteger(R.integer.poor)*imageArr1[position])/100))
        {
            TypedArray poor_Emoji = context.getResources().obtainTypedArray(R.array.poor_emoji);
            int length2 = poor_Emoji.length();
            Integer[] Arr = new Integer[length2];
            for(int i = 0; i < length2; i++) {
                Arr[i] = poor_Emoji.getResourceId(i, 0);

            }
            poor_Emoji.recycle();
            int p1=new Random().nextInt(length2);
            em=Arr[p1];
            gameover_music = MediaPlayer.create(activity, R.raw.poor_gameover);
            gameover_music.setVolume(100.0f, 100.0f);

        }else if(Vision3Activity.score<((context.getResources().getInteger(R.integer.good)*imageArr1[position])/100))
        {
            TypedArray good_Emoji = context.getResources().obtainTypedArray(R.array.good_emoji);
            int length2 = good_Emoji.length();
            Integer[] Arr = new Integer[length2];
            for(int i = 0; i < length2; i++) {
                Arr[i] = good_Emoji.getResourceId(i, 0);

            }
            good_Emoji.recycle();
            int p2=new Random().nextInt(length2);
            em=Arr[p2];
            gameover_music = MediaPlayer.create(activity, R.raw.medium_gameover);
            gameover_music.setVolume(100.0f, 100.0f);
        }
else if(Vision3Activity.score<((context.getResources().getInteger(R.integer.better)*imageArr1[position])/100))
{
    TypedArray better_Emoji = context.getResources().obtainTypedArray(R.array.better_emoji);
    int length2 = better_Emoji.length();
    Integer[] Arr = new Integer[length2];
    for(int i = 0; i < length2; i++) {
        Arr[i] = better_Emoji.getResourceId(i, 0);

    }
    better_Emoji.recycle();
    int p2=new Random().nextInt(length2);
    em=Arr[p2];
    gameover_music = MediaPlayer.create(activity, R.raw.medium_gameover);
    gameover_music.setVolume(100.0f, 100.0f);
            }
        else {
            TypedArray best_Emoji = context.getResources().obtainTypedArray(R.array.best_emoji);
            int length2 = best_Emoji.length();
            Integer[] Arr = new Integer[length2];
            for(int i = 0; i < length2; i++) {
                Arr[i] = best_Emoji.getResourceId(i, 0);

            }
            best_Emoji.recycle();
            int p2=new Random().nextInt(length2);
            em=Arr[p2];
            gameover_music = MediaPlayer.create(activity, R.raw.good_gameover);
            gameover_music.setVolume(100.0f, 100.0f);
        }
        ((ImageView)(dialog.findViewById(R.id.imgEmoji))).setImageResource(em);
        // Home, Back and Play Again each cancel the dialog, reset itemCount, l, s, stage, score
        // and d to 0 and finish the activity. Back then opens GameTutorial, and Play Again reopens
        // Vision3Activity, both with this activity's intent extras.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                Vision3Activity.itemCount=0;
                Vision3Activity.l=0;
                Vision3Activity.s=0;
                Vision3Activity.stage=0;
                Vision3Activity.score=0;
                Vision3Activity.d=0;
                activity.finish();
            }
        });
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                Vision3Activity.itemCount=0;
                Vision3Activity.l=0;
                Vision3Activity.s=0;
                Vision3Activity.stage=0;
                Vision3Activity.score=0;
                Vision3Activity.d=0;
                activity.finish();
                Intent intent=new Intent(activity, GameTutorial.class);
                intent.putExtras(activity.getIntent().getExtras());
                activity.startActivity(intent);
            }
        });
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                Vision3Activity.itemCount=0;
                Vision3Activity.l=0;
                Vision3Activity.s=0;
                Vision3Activity.stage=0;
                Vision3Activity.score=0;
                Vision3Activity.d=0;
                activity.finish();
                Intent intent=new Intent(activity, Vision3Activity.class);
                intent.putExtras(activity.getIntent().getExtras());
                Log.e("level",level);

                activity.startActivity(intent);


            }
        });
        // Back presses and outside touches cannot dismiss the dialog, so it is closed only through
        // its three buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Releasing the player on completion frees it after its single play; no other reference to
        // it is used later.
        gameover_music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        gameover_music.start();

        // The score screen receives the final score and the stored best, read after the commit
        // above, so a new record is passed on.
        Intent gsIntent = new Intent(activity, GameScoreActivity.class); //Create a new intent to move on to the next activity
        Log.e("GameScore",""+Vision3Activity.score);
        gsIntent.putExtra("currentscore", Vision3Activity.score); //Pass on present score to next activity
        gsIntent.putExtra("highscore", sharedPreferences.getInt(Vision3Activity.bundle.getString("Category"), 0)); //Pass on High score to the next activity
        activity.startActivity(gsIntent); //Move to the Score screen
        // Marks the game-over state in the activity's static fields once the score screen has been
        // started.
        Vision3Activity.IsDialogOpen = true;

    }
}
