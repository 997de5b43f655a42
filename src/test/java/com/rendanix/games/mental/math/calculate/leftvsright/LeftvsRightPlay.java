package com.rendanix.games.mental.math.calculate.leftvsright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.GamePlay;
import com.rendanix.games.mental.math.calculate.GameScoreActivity;
import com.rendanix.games.mental.math.calculate.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** Starts a left-vs-right game as GameTutorial's Play does, plays it as a player would and reads how it ends. */
final class LeftvsRightPlay extends GamePlay {
    private static ActivityController<? extends Activity> controller;

    private LeftvsRightPlay() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** GameTutorial's Bundle: level "easy", CategorySelected = the game's name, Category = its sid (61..70). */
    static <T extends Activity> T start(Class<T> game, int sid) {
        ActivityController<T> c = tutorialPlay(game, sid, app().getString(NAMES[sid - 61]), "easy");
        controller = c;
        T activity = c.setup().get();
        idle(0);
        return activity;
    }

    private static final int[] NAMES = {R.string.leftvsright1_name, R.string.leftvsright2_name, R.string.leftvsright3_name,
            R.string.leftvsright4_name, R.string.leftvsright5_name, R.string.leftvsright6_name, R.string.leftvsright7_name,
            R.string.leftvsright8_name, R.string.leftvsright9_name, R.string.leftvsright10_name};

    /** Ends the running game's activity so its timers stop before the next test. */
    static void leave() {
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
    }

    /** The player leaves the running game for a moment and comes back. */
    static void pauseAndResume() {
        controller.pause().resume();
    }

    /** Lets game time pass in 100 ms steps until the condition holds (fails after maxMillis). */
    static void idleUntil(BooleanSupplier condition, long maxMillis) {
        for (long t = 0; !condition.getAsBoolean(); t += 100) {
            if (t > maxMillis) throw new AssertionError("not reached in " + maxMillis + " ms");
            idle(100);
        }
    }

    static boolean scoreScreenStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next != null && GameScoreActivity.class.getName().equals(next.getComponent().getClassName());
    }

    static void storeHighScore(int sid, int value) {
        app().getSharedPreferences("MyPref", 0).edit().putInt(String.valueOf(sid), value).commit();
    }

    /** GameScoreActivity was started with these extras, and "MyPref" holds the high score under the sid. */
    static void assertScoreScreen(int sid, int current, int high) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("GameScoreActivity not started", next);
        assertEquals(GameScoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(current, next.getIntExtra("currentscore", -1));
        assertEquals(high, next.getIntExtra("highscore", -1));
        assertEquals(high, app().getSharedPreferences("MyPref", 0).getInt(String.valueOf(sid), -1));
    }

    static String text(Activity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /** The cell at this adapter position as laid out on screen. */
    static View cell(AdapterView<?> grid, int position) {
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        assertNotNull("cell " + position + " not on screen", cell);
        return cell;
    }

    /** A player's tap on a grid cell. */
    static void tapItem(AdapterView<?> grid, int position) {
        grid.performItemClick(cell(grid, position), position, grid.getItemIdAtPosition(position));
    }

    /** A finger put down mid-screen, moved by (dx, dy) within 40 ms and lifted. */
    static void swipe(Activity game, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        game.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 600, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 400 + dx / 2, 600 + dy / 2, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 400 + dx, 600 + dy, 0));
    }

    /** Swipe for "Up", "Down", "Left" or "Right". */
    static void swipe(Activity game, String direction) {
        switch (direction) {
            case "Up": swipe(game, 0, -300); break;
            case "Down": swipe(game, 0, 300); break;
            case "Left": swipe(game, -300, 0); break;
            default: swipe(game, 300, 0);
        }
    }

    /** A finger put down on the view and the drag it starts released over target. */
    static void dragAndDrop(View dragged, View target) {
        long t = SystemClock.uptimeMillis();
        dragged.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        DragEvent drop = ReflectionHelpers.callConstructor(DragEvent.class);
        ReflectionHelpers.setField(drop, "mAction", DragEvent.ACTION_DROP);
        ReflectionHelpers.setField(drop, "mLocalState", dragged);
        target.dispatchDragEvent(drop);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object game, String name) {
        return (T) ReflectionHelpers.getField(game, name);
    }
}
