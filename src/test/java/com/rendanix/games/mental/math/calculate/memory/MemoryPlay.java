package com.rendanix.games.mental.math.calculate.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.GamePlay;
import com.rendanix.games.mental.math.calculate.GameScoreActivity;
import com.rendanix.games.mental.math.calculate.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts a memory game the way GameTutorial's Play does, plays it through its views and reads how it ended. */
final class MemoryPlay extends GamePlay {
    private static final int[] NAMES = {R.string.memory1_name, R.string.memory2_name, R.string.memory3_name,
            R.string.memory4_name, R.string.memory5_name, R.string.memory6_name, R.string.memory7_name,
            R.string.memory8_name, R.string.memory9_name, R.string.memory10_name};
    /** Every sound the running game asked MediaPlayer for. */
    static final List<DataSource> sounds = new ArrayList<>();

    private MemoryPlay() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** GameTutorial's bundle: level, the game's name and Category = its sid (51..60). */
    static <T extends Activity> T start(Class<T> game, int sid, String level) {
        ActivityController<T> opened = tutorialPlay(game, sid, app().getString(NAMES[sid - 51]), level);
        sounds.clear();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            sounds.add(ds);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        T run = opened.setup().get();
        idle(0);
        return run;
    }

    static <T extends Activity> T start(Class<T> game, int sid) {
        return start(game, sid, "easy");
    }

    /** Lets the game run in 30 ms steps until the condition holds (fails after maxMillis). */
    static void until(String what, long maxMillis, BooleanSupplier condition) {
        for (long t = 0; t <= maxMillis; t += 30) {
            if (condition.getAsBoolean()) return;
            idle(30);
        }
        fail("never happened: " + what);
    }

    static void storeHighScore(int sid, int value) {
        app().getSharedPreferences("MyPref", 0).edit().putInt(String.valueOf(sid), value).commit();
    }

    static String text(Activity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /** The laid-out cell of a grid at an adapter position. */
    static View cell(AdapterView<?> grid, int position) {
        idle(0);
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        assertNotNull("cell " + position + " on screen", cell);
        return cell;
    }

    /** A player's tap on a grid cell handled by the grid's item listener. */
    static void tapItem(AdapterView<?> grid, int position) {
        grid.performItemClick(cell(grid, position), position, grid.getItemIdAtPosition(position));
        idle(0);
    }

    /** A player's tap on a view that has its own click handler (set in code or by android:onClick). */
    static void tap(View view) {
        if (!view.performClick()) fail("view takes no clicks: " + view);
        idle(0);
    }

    /** Resource id an ImageView shows, 0 for none. */
    static int shown(ImageView view) {
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Resource id a view's background was loaded from. */
    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static boolean played(int rawRes) {
        return sounds.contains(DataSource.toDataSource("android.resource://" + app().getPackageName() + "/" + rawRes));
    }

    /** The game opened GameScoreActivity with these scores and "MyPref" holds the high score. */
    static void assertScoreScreen(Activity game, int sid, int current, int high) {
        Intent next = shadowOf(game).getNextStartedActivity();
        while (next != null && !GameScoreActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(game).getNextStartedActivity();
        }
        assertNotNull("GameScoreActivity not started", next);
        assertEquals(current, next.getIntExtra("currentscore", -1));
        assertEquals(high, next.getIntExtra("highscore", -1));
        assertEquals(high, app().getSharedPreferences("MyPref", 0).getInt(String.valueOf(sid), 0));
        assertEquals("one score screen", null, shadowOf(game).getNextStartedActivity());
    }
}
