/*
 * Robolectric tests for the odd-shade grid game, run as sid 83. The adapter's Location marks the
 * odd square, and colour() reads each cell's ColorDrawable so that its shade can be compared with
 * the plain one. One test taps the odd square, then a plain one, and expects the score screen.
 * Another test walks five growing grids. Two more tests drive the clock to time-up, once also
 * cancelling the quit dialog afterwards.
 */
package com.rendanix.games.mental.math.calculate.vision;

import static com.rendanix.games.mental.math.calculate.vision.VisionGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Vision3ActivityTest {

    @After
    public void tearDown() {
        leave();
    }

    private static Vision3Adapter adapter(Vision3Activity game) {
        return (Vision3Adapter) game.gridView.getAdapter();
    }

    /**
     * Reads the background colour of the square in the i-th laid-out child. This equals adapter
     * position i only while the grid shows from position 0.
     */
    private static int colour(GridView grid, int i) {
        return ((ColorDrawable) grid.getChildAt(i).findViewById(R.id.square).getBackground()).getColor();
    }

    @Test
    public void oddSquareScoresThenAnotherSquareEndsWithScoreScreen() {
        Vision3Activity game = start(Vision3Activity.class, 83, R.string.vision3_name);
        tapItem(game.gridView, adapter(game).Location);
        assertEquals("10", Vision3Activity.ScoreText.getText().toString());
        idle(100);
        // Takes the neighbour of the odd square, wrapping at the end: with 16 items, Location 15
        // gives square 0, which is plain.
        tapItem(game.gridView, (adapter(game).Location + 1) % Vision3Activity.itemCount);
        idleUntilScoreScreen(1000);
        assertScoreScreen(83, 10, 10);
    }

    @Test
    public void eachGridHasOneOddShadeAndKeepsTheGamesCategoryPosition() {
        Vision3Activity game = start(Vision3Activity.class, 83, R.string.vision3_name);
        assertEquals(4, game.gridView.getNumColumns());
        for (int round = 0; round < 5; round++) {
            Vision3Adapter a = adapter(game);
            int cols = game.gridView.getNumColumns();
            // The grid may grow from 4 to 6 or 8 columns and must stay square, so 6 columns hold
            // 36 items.
            assertTrue(cols == 4 || cols == 6 || cols == 8);
            assertEquals(cols * cols, a.getCount());
            // The plain shade is read from the square after the odd one, wrapping, so it is never
            // the odd square itself.
            int odd = a.Location, plain = colour(game.gridView, (odd + 1) % a.getCount());
            for (int i = 0; i < a.getCount(); i++) {
                if (i == odd) assertNotEquals(plain, colour(game.gridView, i));
                else assertEquals(plain, colour(game.gridView, i));
            }
            // Reads the adapter's private position field by reflection and expects the sid the
            // game was started with.
            assertEquals(83, (int) ReflectionHelpers.getField(a, "position"));
            tapItem(game.gridView, odd);
            idle(100);
        }
        // Five right taps at 10 each.
        assertEquals("50", Vision3Activity.ScoreText.getText().toString());
    }

    @Test
    public void timeUpEndsGameAndKeepsTheBetterStoredScore() {
        storeHighScore(83, 50);
        start(Vision3Activity.class, 83, R.string.vision3_name);
        // Nothing may end the game in the first 9.5 s, and time-up must arrive within the next 2
        // s.
        idle(9_500);
        assertFalse(scoreScreenStarted());
        idleUntilScoreScreen(2_000);
        assertTrue(Vision3Activity.timeUp);
        assertScoreScreen(83, 0, 50);
    }

    @Test
    public void cancellingTheQuitDialogAfterTimeUpDoesNotEndTheGameAgain() {
        storeHighScore(83, 50);
        Vision3Activity game = start(Vision3Activity.class, 83, R.string.vision3_name);
        idleUntilScoreScreen(12_000);
        // assertScoreScreen consumes the started intent, so scoreScreenStarted below only sees a
        // second start.
        assertScoreScreen(83, 0, 50);
        // Cancels the quit dialog and waits 3 s. No new GameScoreActivity may be started after the
        // game has already ended.
        cancelQuitAndWait(game, 3_000);
        assertFalse(scoreScreenStarted());
    }
}
