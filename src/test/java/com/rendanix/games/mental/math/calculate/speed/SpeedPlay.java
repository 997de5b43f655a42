package com.rendanix.games.mental.math.calculate.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.GamePlay;
import com.rendanix.games.mental.math.calculate.GameScoreActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Starts speed games with the Bundle GameTutorial's Play builds and reads how they end. */
final class SpeedPlay extends GamePlay {
    private SpeedPlay() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** level "easy", CategorySelected = the game's name, Category = its sid, as GameTutorial sends them. */
    static <T extends Activity> T start(Class<T> game, int sid, int nameRes) {
        T activity = tutorialPlay(game, sid, context().getString(nameRes), "easy").setup().get();
        idle(0);
        return activity;
    }

    /** Lets game time pass in small steps until the condition holds (fails after maxMillis). */
    static void idleUntil(BooleanSupplier condition, long maxMillis) {
        for (long t = 0; !condition.getAsBoolean(); t += 50) {
            if (t > maxMillis) throw new AssertionError("condition not reached in " + maxMillis + " ms");
            idle(50);
        }
    }

    /** For games whose clocks run on their own threads: waits in real time, running the main looper. */
    static void waitUntil(BooleanSupplier condition, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in " + maxMillis + " ms");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void tapItem(AdapterView<?> grid, int position) {
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
    }

    static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    static SharedPreferences prefs() {
        return context().getSharedPreferences("MyPref", 0);
    }

    /** The game opened GameScoreActivity with its score and the best score, which "MyPref" holds under the sid. */
    static void assertScoreScreen(Activity game, int sid, int score, int best) {
        Intent next = shadowOf(game).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(GameScoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(score, next.getIntExtra("currentscore", -1));
        assertEquals(best, next.getIntExtra("highscore", -1));
        assertEquals(best, prefs().getInt(String.valueOf(sid), 0));
    }
}
