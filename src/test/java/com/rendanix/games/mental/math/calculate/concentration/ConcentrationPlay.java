package com.rendanix.games.mental.math.calculate.concentration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.rendanix.games.mental.math.calculate.GamePlay;
import com.rendanix.games.mental.math.calculate.GameScoreActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Starts a concentration game the way GameTutorial's Play does, plays it through its views and reads how it ended. */
final class ConcentrationPlay extends GamePlay {
    private ConcentrationPlay() {
    }

    /** Opens game sid with GameTutorial's bundle; a stored high score is set first when storedHigh > 0. */
    static <T extends Activity> T start(Class<T> game, int sid, int storedHigh) {
        return open(game, sid, storedHigh, "easy").get();
    }

    static <T extends Activity> ActivityController<T> open(Class<T> game, int sid, int storedHigh, String level) {
        Context app = RuntimeEnvironment.getApplication();
        if (storedHigh > 0) {
            app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putInt(String.valueOf(sid), storedHigh).commit();
        }
        ActivityController<T> run = tutorialPlay(game, sid, "game " + sid, level).setup();
        idle(0);
        return run;
    }

    /** Lets the game run in 50 ms steps until the condition holds (fails after maxMillis). */
    static void until(String what, long maxMillis, BooleanSupplier condition) {
        for (long t = 0; t <= maxMillis; t += 50) {
            if (condition.getAsBoolean()) return;
            idle(50);
        }
        fail("never happened: " + what);
    }

    /** A touch on grid cell pos: the grid must be enabled and the cell on screen. */
    static void tapCell(GridView grid, int pos) {
        idle(0);
        View cell = grid.getChildAt(pos - grid.getFirstVisiblePosition());
        assertNotNull("cell " + pos + " on screen", cell);
        assertTrue("grid takes touches", grid.isEnabled());
        grid.performItemClick(cell, pos, grid.getItemIdAtPosition(pos));
    }

    /** A touch on a view that must be shown and enabled. */
    static void tap(View view) {
        assertTrue("view shown and enabled", view.isShown() && view.isEnabled());
        assertTrue("view takes clicks", view.hasOnClickListeners());
        view.performClick();
    }

    /** The game opened GameScoreActivity once, with these extras, and stored the high score under its sid. */
    static void assertScoreScreen(Activity game, int sid, int score, int highScore) {
        Intent next = shadowOf(game).getNextStartedActivity();
        assertNotNull("score screen started", next);
        assertEquals(GameScoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(score, next.getIntExtra("currentscore", -1));
        assertEquals(highScore, next.getIntExtra("highscore", -1));
        assertNull("started only once", shadowOf(game).getNextStartedActivity());
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(highScore, app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt(String.valueOf(sid), 0));
    }

    static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }
}
