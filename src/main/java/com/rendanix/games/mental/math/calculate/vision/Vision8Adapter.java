/*
 * Serves the tiles of one round of a pick-the-circle game and also runs the round loop from inside
 * the adapter. getView inflates each tile, sizes it from the screen width and the level, and
 * installs a click listener on the shared grid. That listener scores the tap, then either
 * schedules gameOver or rolls a random level for the next round, refills the image array and swaps
 * in a fresh adapter. Most state lives in static fields of Vision8Activity brought in by the
 * static import: the grid, score, answer position, image maps, countdown timer and remaining time.
 * Each new round stops the old timer, resets the time to ten seconds, re-enables the grid, sets
 * the new adapter and starts the timer; gameOver saves the high score, builds a result dialog and
 * opens the score screen.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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

import static com.rendanix.games.mental.math.calculate.vision.Vision8Activity.*;

public class Vision8Adapter extends BaseAdapter {
    Context context;
    String level;
    /**
     * Drawable ids shown in the tiles, one per position; the click listener replaces it with a
     * fresh array when it builds the next round, before handing that array to the new adapter.
     */
    int[] images;
    /**
     * For medium and hard this is the drawable id of the correct tile, not its position; easy
     * rounds compare against Vision8Activity.ans, which is a position.
     */
    int ans;
    LayoutInflater inflter;
    private final String pref = "MyPref";
    /**
     * Passed through to CommonData.getBackground for the dialog buttons, and used in gameOver to
     * pick the entry of the mediumlocks array.
     */
    private int position;
    private MediaPlayer gameoverMusic, timeupMusic, levelUnlockedMusic;
    /**
     * Re-read, with a fresh editor, on every getView call; gameOver uses whatever the latest call
     * stored.
     */
    private SharedPreferences sharedPreferences = null;
    private SharedPreferences.Editor editor;

    /**
     * Static, so each new adapter overwrites it for all instances even though the constructor
     * assigns it through this.
     */
    static Activity activity;


    /**
     * Only stores its arguments: ans feeds the medium and hard click checks, level selects the
     * tile size and the click branch.
     */
    public Vision8Adapter(Activity activity, Context applicationContext, int[] images, String level, int ans, int pos) {
        this.position = pos;
        this.activity = activity;

        Log.e("AAAA", "constructor" + activity.isFinishing());
        this.context = applicationContext;
        this.images = images;
        this.level = level;
        this.ans = ans;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        // The tile count comes from the shared imgNO rather than images.length, so imgNO must hold
        // the new round's size before the new adapter is attached; the next-round code sets it
        // before calling setAdapter.
        return Vision8Activity.imgNO;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call and the recycled view passed in is not reused, so
        // each tile starts from a clean layout.
        view = inflter.inflate(R.layout.image, null);
        sharedPreferences = activity.getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(new AbsListView.LayoutParams(params));
        ImageView icon = (ImageView) view.findViewById(R.id.image);

        // Tiles are square. Easy and hard use 48% of the screen width, so two fit per row; medium
        // uses 32.5%, so three fit. On a 1080-pixel-wide screen that gives (int)(1080*0.48) = 518
        // and (int)(1080*0.325) = 351 pixels. Each screen-size branch assigns the same factor.
        if (level.equals("easy")) {


            if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                icon.getLayoutParams().height = (int) (width * 0.48);
                icon.getLayoutParams().width = (int) (width * 0.48);

            } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                icon.getLayoutParams().height = (int) (width * 0.48);
                icon.getLayoutParams().width = (int) (width * 0.48);
            } else {
                icon.getLayoutParams().height = (int) (width * 0.48);
                icon.getLayoutParams().width = (int) (width * 0.48);
            }


        }

        if (level.equals("medium")) {

            if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

                icon.getLayoutParams().height = (int) (width * 0.325);
                icon.getLayoutParams().width = (int) (width * 0.325);
            } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

                icon.getLayoutParams().height = (int) (width * 0.325);
                icon.getLayoutParams().width = (int) (width * 0.325);
            } else {

                icon.getLayoutParams().height = (int) (width * 0.325);
                icon.getLayoutParams().width = (int) (width * 0.325);
            }

        }
        if (level.equals("hard")) {

            if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                icon.getLayoutParams().height = (int) (width * 0.48);
                icon.getLayoutParams().width = (int) (width * 0.48);
            } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                icon.getLayoutParams().height = (int) (width * 0.48);
                icon.getLayoutParams().width = (int) (width * 0.48);
            } else {
                icon.getLayoutParams().height = (int) (width * 0.48);
                icon.getLayoutParams().width = (int) (width * 0.48);
            }

        }

        // Each getView call installs this listener on the shared grid, replacing the previous one,
        // so the active listener is the one from the most recently drawn tile and sees this
        // adapter's level, images and ans.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Disabled at once so a second tap cannot score the same round twice; the next
                // round's runnable enables it again.
                gridView.setEnabled(false);

                if (level.equals("easy")) {
                    // Easy rounds compare the tapped position with the shared answer position,
                    // which the easy round builder sets to 0 or 1.
                    if (i == Vision8Activity.ans) {
                        // Each correct tap adds 10, so three correct rounds in a row give 30.
                        score += 10;
                        ScoreText.setText(String.valueOf(score));
                        gridView.getChildAt(i).setBackgroundColor(context.getResources().getColor(R.color.correct));
                    } else if (i != Vision8Activity.ans) {
                        gridView.getChildAt(i).setBackgroundColor(context.getResources().getColor(R.color.wrong));
                        // Cleared so gameOver keeps the normal game-over title instead of the
                        // time-up text.
                        timeUp = false;
                        gridView.setEnabled(false);


                        Handler handler = new Handler();
                        Log.e("AAAA", "Before calling game over :" + activity.isFinishing());
                        // The half-second delay leaves the red tile visible before the game-over
                        // flow runs.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gameOver();
                            }
                        }, 500);
                        // Returning skips the next-round code below, so no new adapter or timer is
                        // started after a wrong tap.
                        return;
                    }
                } else if (level.equals("medium")) {
                    // Medium compares drawable ids, the tapped tile's image against the stored
                    // answer id, so the check holds wherever randomize moved the answer.
                    if (images[i] == ans) {
                        score += 10;
                        ScoreText.setText(String.valueOf(score));
                        gridView.getChildAt(i).setBackgroundColor(context.getResources().getColor(R.color.correct));
                    } else if (images[i] != ans) {
                        gridView.getChildAt(i).setBackgroundColor(context.getResources().getColor(R.color.wrong));
                        // On a wrong tap, walks every tile and colours each one holding the answer
                        // image as correct, so the player sees which tile was right; b counts the
                        // position alongside the value.
                        int b = 0;
                        for (int v : images) {

                            if (v == ans) {
                                gridView.getChildAt(b).setBackgroundColor(context.getResources().getColor(R.color.correct));
                            }
                            b++;
                        }
                        timeUp = false;
                        gridView.setEnabled(false);
                        Log.e("AAAA", "Before calling game over :" + activity.isFinishing());
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gameOver();
                            }
                        }, 500);
                        return;
                    }
                } else if (level.equals("hard")) {
                    // Same check and reveal as medium, over four tiles.
                    if (images[i] == ans) {
                        score += 10;
                        ScoreText.setText(String.valueOf(score));
                        gridView.getChildAt(i).setBackgroundColor(context.getResources().getColor(R.color.correct));
                    } else if (images[i] != ans) {
                        gridView.getChildAt(i).setBackgroundColor(context.getResources().getColor(R.color.wrong));
                        int b = 0;
                        for (int v : images) {

                            if (v == ans) {
                                gridView.getChildAt(b).setBackgroundColor(context.getResources().getColor(R.color.correct));
                            }
                            b++;
                        }
                        timeUp = false;
                        gridView.setEnabled(false);
                        Log.e("AAAA", "Before calling game over :" + activity.isFinishing());
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gameOver();
                            }
                        }, 500);
                        return;
                    }
                }

                // Pick the mode of the next round at random
                final List<String> list = new ArrayList<String>();
                list.add("easy");
                list.add("medium");
                list.add("hard");
                Collections.shuffle(list);

                // After the shuffle, index 1 is equally likely to hold any of the three names, so
                // each level has a one-in-three chance for the next round.
                level = list.get(1);
                Log.e("mode is - ", "" + level);
                if (level.equals("easy")) {
                    // Easy uses two columns; unlike medium and hard, imgNO, images and the image
                    // map are only replaced inside the delayed runnable.
                    gridView.setNumColumns(2);

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imgNO = 2;
                            images = new int[2];

                            mapImages.clear();
                            // Loads the shared map with string keys "0", "1", ... mapped to the
                            // easy drawables in array order, so indexes are looked up as strings.
                            for (int j = 0; j <= easy.length - 1; j++) {
                                mapImages.put("" + j, easy[j]);
                            }
                            Random random = new Random();
                            int randNum;
                            // nextInt(size - 1) returns 0 through size-2, so the last map entry is
                            // never drawn as the base image, and the loop draws again whenever the
                            // result is 9.
                            do {
                                randNum = random.nextInt(mapImages.size() - 1);
                            } while (randNum == 9);
                            // Two coin flips: the first picks the prompt, the second picks whether
                            // the answer sits at position 0 or 1. For the smaller prompt the base
                            // image from the map is placed at the answer position; for the bigger
                            // prompt the base image goes to the other slot and an image from
                            // getImages fills the answer position.
                            if (random.nextInt(2) == 0) {
                                textView.setText("Tap the smaller center circle");
                                if (random.nextInt(2) == 0) {
                                    Vision8Activity.ans = 0;
                                    Log.i("random number :", "" + randNum);
                                    images[0] = mapImages.get("" + randNum);
                                    // getImages returns the candidate images for this level and
                                    // base index; one of them is chosen at random for the
                                    // remaining tile.
                                    int imgs[] = getImages(level, "" + randNum);
                                    images[1] = imgs[random.nextInt(imgs.length)];
                                } else {
                                    Vision8Activity.ans = 1;
                                    Log.i("random number :", "" + randNum);
                                    images[1] = mapImages.get("" + randNum);
                                    int imgs[] = getImages(level, "" + randNum);
                                    images[0] = imgs[random.nextInt(imgs.length)];
                                }
                            } else {

                                textView.setText("Tap the Bigger center circle");
                                if (random.nextInt(2) == 0) {
                                    Vision8Activity.ans = 0;
                                    Log.i("random number :", "" + randNum);
                                    images[1] = mapImages.get("" + randNum);
                                    int imgs[] = getImages(level, "" + randNum);
                                    images[0] = imgs[random.nextInt(imgs.length)];
                                } else {
                                    Vision8Activity.ans = 1;
                                    Log.i("random number :", "" + randNum);
                                    images[0] = mapImages.get("" + randNum);
                                    int imgs[] = getImages(level, "" + randNum);
                                    images[1] = imgs[random.nextInt(imgs.length)];
                                }

                            }
                            //Setting the complete screen
                            stopTimer();
                            // Each round restarts at ten seconds; the old timer is cancelled first
                            // so only one countdown drives the shared text and gameOver.
                            timeLeftInMillisceonds = 10000;
                            gridView.setEnabled(true);
                            gridView.setClickable(true);
                            // Easy rounds pass 0 as ans because the easy click check reads
                            // Vision8Activity.ans instead.
                            gridView.setAdapter(new Vision8Adapter(activity, context, images, "easy", 0, position));
                            startTimer();
                        }
                    }, 500);
                }
                if (level.equals("medium")) {
                    gridView.setNumColumns(3);
                    // imgNO and images are replaced before the delay, so the runnable fills this
                    // fresh array and passes it to the new adapter.
                    imgNO = 3;
                    images = new int[3];


                    mapImages.clear();
                    for (int k = 0; k <= medium.length - 1; k++) {
                        mapImages.put("" + k, medium[k]);
                    }

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Random random = new Random();

                            int ranNum;
                            int answer;
                            // Medium takes three consecutive map entries. For the smaller prompt
                            // ranNum is 0 to 14 and the entries are ranNum, ranNum+1, ranNum+2,
                            // reaching at most 16; for the bigger prompt ranNum is 2 to 16 and the
                            // entries step down to ranNum-2, at least 0. For example ranNum 5 on
                            // the smaller prompt uses entries 5, 6 and 7, with entry 5 taken as
                            // the answer.
                            if (random.nextInt(2) == 0) {
                                ranNum = random.nextInt(15);
                                textView.setText("Tap the smaller center circle");
                                images[0] = mapImages.get("" + ranNum);
                                // The answer is kept as a drawable id before randomize reorders
                                // the array, so its final position does not affect the click
                                // check.
                                answer = images[0];
                                images[1] = mapImages.get("" + (ranNum + 1));
                                images[2] = mapImages.get("" + (ranNum + 2));

                            } else {
                                textView.setText("Tap the Bigger center circle");

                                ranNum = random.nextInt(15) + 2;

                                images[0] = mapImages.get("" + ranNum);
                                answer = images[0];
                                images[1] = mapImages.get("" + (ranNum - 1));
                                images[2] = mapImages.get("" + (ranNum - 2));
                            }
                            //Setting the complete screen

                            randomize(images);
                            stopTimer();
                            timeLeftInMillisceonds = 10000;
                            gridView.setEnabled(true);
                            gridView.setAdapter(new Vision8Adapter(activity, context, images, "medium", answer, position));
                            startTimer();
                        }
                    }, 500);

                }
                if (level.equals("hard")) {
                    // Four tiles in two columns form a two-by-two grid.
                    gridView.setNumColumns(2);
                    imgNO = 4;
                    images = new int[4];
                    mapImages.clear();
                    for (int k = 0; k <= hard.length - 1; k++) {
                        mapImages.put("" + k, hard[k]);
                    }

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Random random = new Random();
                            int ranNum;
                            int answer;
                            // Hard takes four consecutive entries: ranNum 0 to 8 going up to
                            // ranNum+3, at most 11, or ranNum 3 to 12 going down to ranNum-3, at
                            // least 0. For example ranNum 12 on the bigger prompt uses entries 12,
                            // 11, 10 and 9, with entry 12 taken as the answer.
                            if (random.nextInt(2) == 0) {
                                ranNum = random.nextInt(9);
                                textView.setText("Tap the smaller center circle");
                                images[0] = mapImages.get("" + ranNum);
                                answer = images[0];
                                images[1] = mapImages.get("" + (ranNum + 1));
                                images[2] = mapImages.get("" + (ranNum + 2));
                                images[3] = mapImages.get("" + (ranNum + 3));

                            } else {
                                textView.setText("Tap the Bigger center circle");

                                ranNum = random.nextInt(10) + 3;

                                images[0] = mapImages.get("" + ranNum);
                                answer = images[0];
                                images[1] = mapImages.get("" + (ranNum - 1));
                                images[2] = mapImages.get("" + (ranNum - 2));
                                Log.e("Vision8Activity ", "Vision8Activity.mapImages rannum " + (ranNum - 3));
                                images[3] = mapImages.get("" + (ranNum - 3));
                            }
                            //Setting the complete screen
                            randomize(images);
                            stopTimer();
                            timeLeftInMillisceonds = 10000;
                            gridView.setEnabled(true);
                            gridView.setAdapter(new Vision8Adapter(activity, context, images, "hard", answer, position));
                            startTimer();
                        }
                    }, 500);
                }
            }
        });


        // Each tile shows the drawable at its own position in images.
        icon.setImageResource(images[i]);

        // Re-applies the configured font to the whole activity content on every tile, so newly
        // inflated tiles pick it up.
        new FontChangeCrawler(activity.getAssets(), activity.getResources().getString(R.string.font_style)).replaceFonts((ViewGroup) activity.findViewById(android.R.id.content));

        return view;
    }


    /**
     * Shuffles the array in place through a boxed list, writing the shuffled values back over the
     * same indexes and returning the same array, so callers may ignore the return value.
     */
    public static int[] randomize(int[] images) {
        List<Integer> intList = new ArrayList<>();
        for (int v : images)
            intList.add(v);
        Collections.shuffle(intList);
        for (int b = 0; b <= intList.size() - 1; b++) {
            images[b] = intList.get(b);
        }
        intList.clear();
        return images;
    }

    private void startTimer() {

        // Counts down from the shared remaining time with a tick every 500 ms; each tick stores
        // the time left, so the shared value follows the live countdown.
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long leftime) {

                timeLeftInMillisceonds = leftime;
                updateTimer();

            }

            @Override
            public void onFinish() {
                // Marks the end as a timeout so gameOver swaps in the time-up title, and forces
                // the display to 0:00 because the last tick may have shown a higher value.
                timeUp = true;
                countdownText.setText("0:00");
                gameOver();

            }
        }.start();
        timerRunning = true;
    }

    private void stopTimer() {
        // Cancels whatever timer the shared countDownTimer field holds, so the previous round's
        // countdown stops before a new one replaces it.
        countDownTimer.cancel();
        timerRunning = false;
    }

    private void updateTimer() {

        // The cast binds before the division, so the long is truncated to int first. For 9500 ms,
        // minutes is 9500 / 60000 = 0 and seconds is 9500 % 60000 / 1000 = 9.
        int minutes = (int) timeLeftInMillisceonds / 60000;
        int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;
        // Below about one second the grid stops taking taps, so a late tap cannot race the
        // timeout's gameOver.
        if (timeLeftInMillisceonds < 1001) {

            gridView.setEnabled(false);

        }

        String timeLeftText;

        timeLeftText = "" + minutes;
        timeLeftText += ":";

        // Pads single-digit seconds so 9 seconds reads 0:09 rather than 0:9.
        if (seconds < 10) timeLeftText += "0";

        timeLeftText += seconds;
        countdownText.setText(timeLeftText);

    }

    /**
     * Order matters here: the timer is stopped first so no tick or finish callback fires during
     * the end flow, and the high score is saved before the dialog and the score screen read it.
     */
    private void gameOver() {
        doubleDialog = false;
        stopTimer();

        // Copies each lock array into boxed Integers, with 0 for any entry that is not an integer,
        // and recycles the TypedArray once copied.
        TypedArray easyLocks = context.getResources().obtainTypedArray(R.array.easylocks);
        final int n = easyLocks.length();
        Integer[] easyLocksId = new Integer[n];
        for (int i = 0; i < n; ++i)
            easyLocksId[i] = easyLocks.getInteger(i, 0);
        easyLocks.recycle();

        for (int i = 0; i < n; ++i) {
            Log.v("%%%%", "EasyLock id " + i + " is " + easyLocksId[i]);
        }
        TypedArray mediumLocks = context.getResources().obtainTypedArray(R.array.mediumlocks);
        final int k = mediumLocks.length();
        Integer[] mediumLocksId = new Integer[k];
        for (int i = 0; i < k; ++i)
            mediumLocksId[i] = mediumLocks.getInteger(i, 0);
        mediumLocks.recycle();

        for (int i = 0; i < k; ++i) {
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumLocksId[i]);
        }

        sharedPreferences.getInt(bundle.getString("Category"), 0);

        // The high score is keyed by the Category string from the shared bundle and is only
        // overwritten when the new score is strictly higher; commit writes it synchronously, so
        // the reads below see the new value.
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Vision8Activity.score) {
            editor.putInt(bundle.getString("Category"), Vision8Activity.score);
            editor.commit();
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Any language code containing "en" gets the first layout; every other code gets the
        // alternate layout.
        String lang = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", lang);
        if (lang.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }


        TextView textScore = dialog.findViewById(R.id.txtScore);
        textScore.setText("Your Score: " + Vision8Activity.score);
        TextView textHighScore = dialog.findViewById(R.id.txtHighScore);
        textHighScore.setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));

        Log.e("txtScore text", textScore.getText().toString());

        // All three buttons share the background picked by position.
        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        new FontChangeCrawler(context.getAssets(), context.getResources().getString(R.string.font_style)).replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));


        // Only a timeout replaces the game-over title; a wrong tap keeps the layout's own text.
        if (timeUp) {

            TextView textView = (TextView) dialog.findViewById(R.id.lblGameOver);
            textView.setText(context.getResources().getString(R.string.time_up));
        }
        int emoji;
        // Rating bands are percentages of this position's medium lock value, multiplied before
        // dividing so integer division truncates only once. With a lock value of 200 and a
        // percentage of 40, scores below 200*40/100 = 80 fall in the first band. The bands are
        // tested as poor, good, then better, and a score at or above the better cut-off gets the
        // best set.
        if (score < mediumLocksId[position] * context.getResources().getInteger(R.integer.poor) / 100) {
            TypedArray poorEmojis = context.getResources().obtainTypedArray(R.array.poor_emoji);
            final int n4 = poorEmojis.length();
            Integer[] poorEmojiId = new Integer[n4];
            for (int i = 0; i < n4; ++i)
                poorEmojiId[i] = poorEmojis.getResourceId(i, 0);
            poorEmojis.recycle();
            Random r = new Random();
            // Picks one emoji resource id uniformly from the band's array; the band also decides
            // which game-over sound is created.
            emoji = poorEmojiId[r.nextInt(n4)];
            gameoverMusic = MediaPlayer.create(activity, R.raw.poor_gameover);
            gameoverMusic.setVolume(100, 100);
        } else
            if (score < mediumLocksId[position] * context.getResources().getInteger(R.integer.good) / 100) {
                TypedArray goodEmojis = context.getResources().obtainTypedArray(R.array.good_emoji);
                final int n4 = goodEmojis.length();
                Integer[] goodEmojiId = new Integer[n4];
                for (int i = 0; i < n4; ++i)
                    goodEmojiId[i] = goodEmojis.getResourceId(i, 0);
                goodEmojis.recycle();
                Random r = new Random();
                emoji = goodEmojiId[r.nextInt(n4)];
                gameoverMusic = MediaPlayer.create(activity, R.raw.medium_gameover);
                gameoverMusic.setVolume(100, 100);
            } else
                if (score < mediumLocksId[position] * context.getResources().getInteger(R.integer.better) / 100) {
                    TypedArray betterEmojis = context.getResources().obtainTypedArray(R.array.better_emoji);
                    final int n4 = betterEmojis.length();
                    Integer[] betterEmojiId = new Integer[n4];
                    for (int i = 0; i < n4; ++i)
                        betterEmojiId[i] = betterEmojis.getResourceId(i, 0);
                    betterEmojis.recycle();
                    Random r = new Random();
                    emoji = betterEmojiId[r.nextInt(n4)];
                    gameoverMusic = MediaPlayer.create(activity, R.raw.medium_gameover);
                    gameoverMusic.setVolume(100, 100);
                } else {
                    TypedArray bestEmojis = context.getResources().obtainTypedArray(R.array.best_emoji);
                    final int n4 = bestEmojis.length();
                    Integer[] bestEmojiId = new Integer[n4];
                    for (int i = 0; i < n4; ++i)
                        bestEmojiId[i] = bestEmojis.getResourceId(i, 0);
                    bestEmojis.recycle();
                    Random r = new Random();
                    emoji = bestEmojiId[r.nextInt(n4)];
                    gameoverMusic = MediaPlayer.create(activity, R.raw.good_gameover);
                    gameoverMusic.setVolume(100, 100);
                }
        ImageView emojiImageView = (ImageView) dialog.findViewById(R.id.imgEmoji);
        emojiImageView.setImageResource(emoji);

        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // score and the image maps are static and outlive the activity, so each exit path
                // resets them before finishing.
                dialog.cancel();
                Vision8Activity.score = 0;
                mapImages.clear();
                mapImages1.clear();
                activity.finish();
            }
        });

        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Vision8Activity.mapImages1.clear();
                Vision8Activity.mapImages.clear();
                Vision8Activity.score = 0;
                activity.finish();

                // Reopens the tutorial with the extras this activity was started with, so the
                // category and other launch data carry over.
                Intent intent = new Intent(activity, GameTutorial.class);
                intent.putExtras(activity.getIntent().getExtras());
                activity.startActivity(intent);
            }
        });

        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Vision8Activity.score = 0;
                Vision8Activity.mapImages1.clear();
                Vision8Activity.mapImages.clear();
                activity.finish();

                // Starts this game again with the original extras after finishing the current
                // instance.
                Intent intent = new Intent(activity, Vision8Activity.class);
                intent.putExtras(activity.getIntent().getExtras());
                Log.e("level", level);
                activity.startActivity(intent);
            }
        });
        // The dialog can only be closed through its buttons, not by back or an outside touch.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The player is released once playback ends, so each game-over sound plays once.
        gameoverMusic.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        gameoverMusic.start();


        Log.e("AAAA ", "here");
        Log.e("AAAA", "Activity finish : " + String.valueOf(activity.isFinishing()));


        // Opens the score screen with the current score and the stored high score, which already
        // includes any update saved above.
        Intent i = new Intent(activity, GameScoreActivity.class);
        Log.e("GameScore", "" + score);
        i.putExtra("currentscore", Vision8Activity.score);
        i.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
        activity.startActivity(i);


        Log.e("AAAA ", "here2");

        // Sets the shared flag that the end-of-game flow has run.
        IsDialogOpen = true;
    }

}
