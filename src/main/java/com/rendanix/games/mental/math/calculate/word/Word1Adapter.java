/*
 * Runs the word-scramble round. Each pager page shows a word and two scrambled options in random
 * order, one from correctscam and one from wrongscam. A correct pick adds 10 to
 * Word1Activity.Score. Half a second later it loads a fresh word list for a randomly chosen
 * difficulty from Word1DatabaseHelper, rebuilds both scramble arrays and installs a new adapter on
 * the same CustomViewPager. A wrong pick waits half a second and calls gameOver, which stops the
 * activity's timer, saves a better score under the intent's Category key, picks a rated emoji and
 * sound, wires the dialog buttons and opens GameScoreActivity. Score, scoretext, countDownTimer
 * and isDailogShown are static state on Word1Activity that this adapter reads and writes.
 */
package com.rendanix.games.mental.math.calculate.word;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.rendanix.games.mental.math.calculate.CommonData;
import com.rendanix.games.mental.math.calculate.FontChangeCrawler;
import com.rendanix.games.mental.math.calculate.GameScoreActivity;
import com.rendanix.games.mental.math.calculate.GameTutorial;
import com.rendanix.games.mental.math.calculate.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

public class Word1Adapter extends PagerAdapter {

    Context context;
    /**
     * Parallel arrays indexed by page: correctscam and wrongscam must be at least as long as word,
     * because getCount uses word.length and each page reads the same index from all three.
     */
    String[] word, correctscam, wrongscam;
    private LayoutInflater inflater;
    Activity activity;
    CustomViewPager viewPager;
    String mode;
    /**
     * Not a page index: the constructor value is handed unchanged to every replacement adapter and
     * used in gameOver to pick button backgrounds and the medium-lock entry for ratings.
     */
    int position;
    /**
     * Filled on a correct answer and passed to the replacement adapter as its correctscam and
     * wrongscam.
     */
    private String[] corretscram, wrongscram;
    private final String pref = "MyPref";

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private MediaPlayer gameover_music;
    private MediaPlayer level_unlocked_music;
    private boolean timeUp = false;
    /**
     * Extras of the launching intent; gameOver uses its "Category" string as the preference key
     * for the high score, so the activity must be started with that extra.
     */
    private Bundle bundle;

    public Word1Adapter(Context context, final Activity activity, String[] word, String[] correctscam, String[] wrongscam, final CustomViewPager viewPager, final String mode, int position) {
        this.position = position;
        this.activity = activity;
        this.context = context;
        this.word = word;
        this.correctscam = correctscam;
        this.wrongscam = wrongscam;
        this.viewPager = viewPager;
        this.mode = mode;
        inflater = LayoutInflater.from(context);
        // The private "MyPref" file holds one best score per category key.
        sharedPreferences = activity.getSharedPreferences(pref, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        bundle = activity.getIntent().getExtras();
        Log.e("Height 3", String.valueOf(viewPager.getHeight()));
    }

    @Override
    public int getCount() {
        Log.e("Height 6", String.valueOf(viewPager.getHeight()));
        return word.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Log.e("Height 4", String.valueOf(viewPager.getHeight()));
        // Pages are keyed by their root view, since instantiateItem returns the inflated view
        // itself.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Log.e("Height 5", String.valueOf(viewPager.getHeight()));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        final View view = inflater.inflate(R.layout.gamelayout, container, false);

        LinearLayout options = view.findViewById(R.id.options);
        ViewGroup.LayoutParams temp = options.getLayoutParams();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) temp;

        // The top margin of the options row is 9% of the screen height (0.6 × 0.15), e.g. 180 px
        // on a 2000 px tall display.
        params.setMargins(0, (int) ((height * 0.6) * 0.15), 0, 0);
        options.setLayoutParams(params);

        final TextView txtWord = (TextView) view.findViewById(R.id.word);
        final TextView option1 = (TextView) view.findViewById(R.id.opt1);
        final TextView option2 = (TextView) view.findViewById(R.id.opt2);

        // Refreshes the shared score label whenever a page is built, so a freshly installed
        // adapter shows the score earned so far.
        Word1Activity.scoretext.setText(String.valueOf(Word1Activity.Score));

        txtWord.setText(word[position]);

        int min = 0;
        int max = 2;

        Random r = new Random();
        // nextInt(2) + 0 gives 0 or 1; with 0 the correct scramble goes in the first slot,
        // otherwise in the second.
        int opt = r.nextInt(max - min) + min;

        if (opt == 0) {
            option1.setText(correctscam[position]);
            option2.setText(wrongscam[position]);
        } else {
            option1.setText(wrongscam[position]);
            option2.setText(correctscam[position]);
        }


        // Each branch clears both listeners before the delayed work, so only one answer per page
        // counts. A second tap during the 500 ms cannot score twice or trigger gameOver.
        option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (correctscam[position] == option1.getText()) {

                    option1.setTextColor(context.getResources().getColor(R.color.correct));
                    option2.setOnClickListener(null);
                    option1.setOnClickListener(null);
                    Word1Activity.Score += 10;

                    // The 500 ms delay leaves the answer colour visible before the page is
                    // replaced.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            ArrayList<String> selectedMode = new ArrayList<>();
                            selectedMode.add("easy");
                            selectedMode.add("medium");
                            selectedMode.add("hard");
                            Collections.shuffle(selectedMode);
                            // After shuffling the three names, index 1 is a uniformly random
                            // difficulty, e.g. [hard, easy, medium] gives "easy".
                            mode = selectedMode.get(1);

                            Log.e("mode is - ", "" + mode);

                            Word1DatabaseHelper databaseHelper = new Word1DatabaseHelper(activity);

                            try {
                                // An IOException here is only printed; a failed asset copy inside
                                // createDatabse surfaces as an Error instead.
                                databaseHelper.createDatabse();

                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            // The difficulty column is matched against the upper-cased name, e.g.
                            // "MEDIUM".
                            Cursor cursor = databaseHelper.getWords(mode.toUpperCase());
                            word = new String[cursor.getCount()];
                            cursor.moveToFirst();

                            // Copies column 0 of each row in cursor order; an empty result leaves
                            // word as a zero-length array and the loop does not run.
                            for (int i = 0; i <= cursor.getCount() - 1; i++) {
                                word[i] = cursor.getString(0);
                                cursor.moveToNext();
                            }

                            Random random = new Random();
                            // index is drawn from 0..i-1, so slot i is always swapped with an
                            // earlier slot. For three words, i=2 swaps with slot 0 or 1, then i=1
                            // swaps with slot 0.
                            for (int i = word.length - 1; i > 0; i--) {
                                int index = random.nextInt(i);

                                String temp = word[i];
                                word[i] = word[index];
                                word[index] = temp;


                            }
                            // Safe to close here because every word has already been copied into
                            // the array.
                            cursor.close();
                            databaseHelper.close();

                            corretscram = new String[word.length];
                            wrongscram = new String[word.length];
                            for (int i = 0; i <= word.length - 1; i++) {
                                // Builds one entry of each scramble array per word, keeping them
                                // parallel to word for the next adapter.
                                corretscram[i] = Word1Activity.shuffle(word[i]);
                                wrongscram[i] = Word1Activity.shuffle1(word[i]);
                            }


                            // Word1Adapter.this.position is needed because the page parameter of
                            // instantiateItem shadows the field; the field value is carried
                            // forward unchanged.
                            viewPager.setAdapter(new Word1Adapter(context, activity, word, corretscram, wrongscram, viewPager, mode, Word1Adapter.this.position));
                            viewPager.disableScroll(true);
                        }
                    }, 500);
                } else {
                    // Wrong pick: the wrong colour shows for 500 ms, then gameOver runs on the
                    // main thread through the Handler.
                    option1.setTextColor(context.getResources().getColor(R.color.wrong));
                    option2.setOnClickListener(null);
                    option1.setOnClickListener(null);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gameOver();
                        }
                    }, 500);
                }

            }
        });

        // Same flow as option1's listener with the two views' roles swapped.
        option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (correctscam[position] == option2.getText()) {

                    option2.setTextColor(context.getResources().getColor(R.color.correct));
                    option1.setOnClickListener(null);
                    option2.setOnClickListener(null);
                    Word1Activity.Score += 10;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            ArrayList<String> selectedMode = new ArrayList<>();

                            selectedMode.add("easy");
                            selectedMode.add("medium");
                            selectedMode.add("hard");
                            Collections.shuffle(selectedMode);
                            mode = selectedMode.get(1);

                            Log.e("mode is - ", "" + mode);

                            Word1DatabaseHelper databaseHelper = new Word1DatabaseHelper(activity);

                            try {
                                databaseHelper.createDatabse();

                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            Cursor cursor = databaseHelper.getWords(mode.toUpperCase());
                            word = new String[cursor.getCount()];
                            cursor.moveToFirst();

                            for (int i = 0; i <= cursor.getCount() - 1; i++) {
                                word[i] = cursor.getString(0);
                                cursor.moveToNext();
                            }

                            Random random = new Random();
                            for (int i = word.length - 1; i > 0; i--) {
                                int index = random.nextInt(i);

                                String temp = word[i];
                                word[i] = word[index];
                                word[index] = temp;
                            }
                            cursor.close();
                            databaseHelper.close();

                            corretscram = new String[word.length];
                            wrongscram = new String[word.length];
                            for (int i = 0; i <= word.length - 1; i++) {
                                corretscram[i] = Word1Activity.shuffle(word[i]);
                                wrongscram[i] = Word1Activity.shuffle1(word[i]);
                            }

                            viewPager.setAdapter(new Word1Adapter(context, activity, word, corretscram, wrongscram, viewPager, mode, Word1Adapter.this.position));
                            viewPager.disableScroll(true);


                        }
                    }, 500);

                } else {
                    option2.setTextColor(context.getResources().getColor(R.color.wrong));
                    option1.setOnClickListener(null);
                    option2.setOnClickListener(null);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gameOver();
                        }
                    }, 500);


                }

            }
        });



        // PagerAdapter requires the page to be added to the container before it is returned as the
        // key.
        container.addView(view);
        // By caliing the method replace font this will set all the font while scren is appearing
        FontChangeCrawler fontChanger = new FontChangeCrawler(activity.getAssets(), context.getResources().getString(R.string.font_style));
        // Reapplies the configured font to the whole activity content each time a page is built,
        // so the new page's text views get it too.
        fontChanger.replaceFonts((ViewGroup) this.activity.findViewById(android.R.id.content));
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view object that instantiateItem returned for this page.
        container.removeView((View) object);
    }

    /**
     * Here position is the field, since this method has no parameter of that name.
     */
    private void gameOver() {
        // Stops the round timer first so the timer cannot act while the end-of-game screens open.
        Word1Activity.countDownTimer.cancel();

        // easylocks entries are read as plain integers with a default of 0 and are only logged.
        TypedArray easyLocks = activity.getResources().obtainTypedArray(R.array.easylocks);
        final int easyLockslen = easyLocks.length();
        Integer[] resIdsLE = new Integer[easyLockslen];
        for (int i = 0; i < easyLockslen; ++i)
            resIdsLE[i] = easyLocks.getInteger(i, 0);
        easyLocks.recycle();
        for (int i = 0; i < easyLockslen; i++) {
            Log.v("%%%%", "EasyLock id " + i + " is " + resIdsLE[i]);
        }

        // mediumlocks entries serve as the reference score for the rating tiers below, indexed by
        // the position field.
        TypedArray mediumLocks = activity.getResources().obtainTypedArray(R.array.mediumlocks);
        final int mediumLocksLen = mediumLocks.length();
        Integer[] resIdsLM = new Integer[mediumLocksLen];
        for (int i = 0; i < mediumLocksLen; ++i)
            resIdsLM[i] = mediumLocks.getInteger(i, 0);
        mediumLocks.recycle();
        for (int i = 0; i < mediumLocksLen; i++) {
            Log.v("%%%%", "MediumLock id " + i + " is " + resIdsLM[i]);
        }

        sharedPreferences.getInt(bundle.getString("Category"), 0);

        // The stored best is replaced only by a strictly greater score. commit writes
        // synchronously, so the reads below already see the new value.
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Word1Activity.Score) {
            editor.putInt(bundle.getString("Category"), Word1Activity.Score);
            editor.commit();
        }


        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String content = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", content);
        // Any language code containing "en" gets the first dialog layout; every other language
        // gets the alternate one.
        if (content.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }

        TextView txtScore = dialog.findViewById(R.id.txtScore);
        TextView txtHighscore = dialog.findViewById(R.id.txtHighScore);
        txtScore.setText("Your Score: " + Word1Activity.Score);
        txtHighscore.setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));


        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));

        // By caliing the method replace font this will set all the font while scren is appearing
        FontChangeCrawler fontChanger = new FontChangeCrawler(activity.getAssets(), context.getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        if (timeUp)
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(activity.getResources().getString(R.string.time_up));


        Integer emoji = null;
        // Tiers compare the score with a percentage of the medium-lock entry, multiplying before
        // the integer division. With an entry of 200 and a poor value of 40, any score below 80
        // gets the poor emoji and sound. Otherwise the good and better percentages are tried in
        // turn, and anything at or above the better cut-off falls to best.
        if (Word1Activity.Score < (resIdsLM[position] * activity.getResources().getInteger(R.integer.poor) / 100)) {

            TypedArray emojis = activity.getResources().obtainTypedArray(R.array.poor_emoji);
            final int len = emojis.length();
            Integer[] resIds = new Integer[len];
            for (int i = 0; i < len; ++i)
                resIds[i] = emojis.getResourceId(i, 0);
            emojis.recycle();
            // A random emoji is picked from the tier's resource array; the array must not be empty
            // or nextInt throws.
            emoji = resIds[new Random().nextInt(len)];
            gameover_music = MediaPlayer.create(activity, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);

        } else if (Word1Activity.Score < (resIdsLM[position] * activity.getResources().getInteger(R.integer.good) / 100)) {

            TypedArray emojis = activity.getResources().obtainTypedArray(R.array.good_emoji);
            final int len = emojis.length();
            Integer[] resIds = new Integer[len];
            for (int i = 0; i < len; ++i)
                resIds[i] = emojis.getResourceId(i, 0);
            emojis.recycle();
            emoji = resIds[new Random().nextInt(len)];
            gameover_music = MediaPlayer.create(activity, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);

        } else if (Word1Activity.Score < (resIdsLM[position] * activity.getResources().getInteger(R.integer.better) / 100)) {

            TypedArray emojis = activity.getResources().obtainTypedArray(R.array.better_emoji);
            final int len = emojis.length();
            Integer[] resIds = new Integer[len];
            for (int i = 0; i < len; ++i)
                resIds[i] = emojis.getResourceId(i, 0);
            emojis.recycle();
            emoji = resIds[new Random().nextInt(len)];
            gameover_music = MediaPlayer.create(activity, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);


        }else {
            TypedArray emojis = activity.getResources().obtainTypedArray(R.array.best_emoji);
            final int len = emojis.length();
            Integer[] resIds = new Integer[len];
            for (int i = 0; i < len; ++i)
                resIds[i] = emojis.getResourceId(i, 0);
            emojis.recycle();
            emoji = resIds[new Random().nextInt(len)];
            gameover_music = MediaPlayer.create(activity, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);


        }

        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emoji);


        // Home closes the dialog and finishes the game activity, returning to whatever started it.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                activity.finish();
            }
        });

        // Back reopens GameTutorial with the same extras, so the Category key carries over.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                activity.finish();
                Intent intent = new Intent(activity, GameTutorial.class);
                intent.putExtras(activity.getIntent().getExtras());
                activity.startActivity(intent);
            }
        });

        // Play again restarts Word1Activity with the same extras, which starts a new round.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                activity.finish();
                Intent intent = new Intent(activity, Word1Activity.class);
                intent.putExtras(activity.getIntent().getExtras());
                Log.e("level", mode);
                activity.startActivity(intent);
            }
        });


        // With cancelling disabled, the player can only leave the dialog through its three
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // The score screen receives the current score and the stored best, which is read after the
        // possible update above.
        Intent iScore = new Intent(activity,GameScoreActivity.class);
        Log.e("GameScore", ""+Word1Activity.Score);
        iScore.putExtra("currentscore",Word1Activity.Score);
        iScore.putExtra("highscore",sharedPreferences.getInt(bundle.getString("Category"),0));
        activity.startActivity(iScore);
        Word1Activity.isDailogShown = true;
        // The player is released once playback completes, since a new MediaPlayer is created on
        // every game over.
        gameover_music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        gameover_music.start();

    }


}
