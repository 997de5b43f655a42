package com.rendanix.games.mental.math.calculate.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.GamePlay;
import com.rendanix.games.mental.math.calculate.GameScoreActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts a vision game as GameTutorial's Play does and reads what the game leaves behind. */
final class VisionGame extends GamePlay {
    private static ActivityController<? extends Activity> controller;

    private VisionGame() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** GameTutorial's bundle: level "easy", the game's name, Category = its sid. */
    static <T extends Activity> T start(Class<T> game, int sid, int nameRes) {
        ActivityController<T> c = tutorialPlay(game, sid, app().getString(nameRes), "easy");
        controller = c;
        return c.setup().get();
    }

    /** Leaves the game as a player who switches away does (onPause stops its clock). */
    static void leave() {
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
    }

    static void storeHighScore(int sid, int value) {
        app().getSharedPreferences("MyPref", 0).edit().putInt(String.valueOf(sid), value).commit();
    }

    /** Idles in small steps until the game has started GameScoreActivity (or the limit passes). */
    static long idleUntilScoreScreen(long maxMillis) {
        long t = 0;
        while (t < maxMillis && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null) {
            idle(100);
            t += 100;
        }
        return t;
    }

    /** Asserts the game opened GameScoreActivity with these scores and "MyPref" holds the high score. */
    static void assertScoreScreen(int sid, int current, int high) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !GameScoreActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("GameScoreActivity not started", next);
        assertEquals(current, next.getIntExtra("currentscore", -1));
        assertEquals(high, next.getIntExtra("highscore", -1));
        assertEquals(high, app().getSharedPreferences("MyPref", 0).getInt(String.valueOf(sid), -1));
    }

    static boolean scoreScreenStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** A player's tap on the grid cell at the given adapter position. */
    static void tapItem(AdapterView<?> grid, int position) {
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        assertNotNull("cell " + position + " not laid out", cell);
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
    }

    /** Resource id an ImageView shows, 0 for none. */
    static int shown(ImageView view) {
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
