/*
 * Plays Concentration2Activity by tapping every grid cell that holds the asked shape, taken to be
 * the shape the adapter's imgs list repeats. It checks scoring, the end screen for sid 42, and
 * that pausing after a finished round keeps the game from ending while paused.
 */
package com.rendanix.games.mental.math.calculate.concentration;

import static com.rendanix.games.mental.math.calculate.concentration.ConcentrationPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Concentration2ActivityTest {

    @Test
    public void tappingEveryAskedShapeScoresAndAnotherShapeEndsTheGame() {
        Concentration2Activity game = start(Concentration2Activity.class, 42, 0);
        GridView grid = game.findViewById(R.id.grid2);

        findAllAsked(grid);
        assertEquals("10", ((TextView) game.findViewById(R.id.txtScore)).getText().toString());
        // Read after scoring, so this is the adapter's list for the next round.
        List<Integer> cells = cells(grid);
        int asked = asked(cells);
        // The loop has no upper bound and relies on the round having a non-zero cell that is not
        // the asked shape.
        for (int p = 0; ; p++) {
            if (cells.get(p) != 0 && cells.get(p) != asked) {
                tap(cellImage(grid, p));
                break;
            }
        }

        assertScoreScreen(game, 42, 10, 10);
    }

    /** Rule behind the mend at Concentration2Activity's round end: a finished round leaves one clock, which a pause stops. */
    @Test
    public void pauseAfterAFinishedRoundStopsTheRoundClock() {
        ActivityController<Concentration2Activity> run = open(Concentration2Activity.class, 42, 0, "easy");
        GridView grid = run.get().findViewById(R.id.grid2);
        findAllAsked(grid);

        run.pause();
        // 20 s pass while paused. After resuming, no activity may have been started and the grid
        // must still be shown.
        idle(20000);
        run.resume();
        idle(1000);

        assertNull(shadowOf(run.get()).getNextStartedActivity());
        assertTrue(grid.isShown());
    }

    static List<Integer> cells(GridView grid) {
        return ((Concentration2Activity.GridAdapter) grid.getAdapter()).imgs;
    }

    /** The asked shape is the one the grid holds more than once (distractors are all different). */
    static int asked(List<Integer> cells) {
        for (int img : cells) {
            // Entries of 0 are never taken as shapes.
            if (img != 0 && Collections.frequency(cells, img) > 1) return img;
        }
        throw new AssertionError("no repeated shape in " + cells);
    }

    static android.view.View cellImage(GridView grid, int pos) {
        // Lets pending layout run so the grid's children exist. The child index is the position
        // minus the first visible position.
        idle(0);
        return grid.getChildAt(pos - grid.getFirstVisiblePosition()).findViewById(R.id.gridimage);
    }

    static void findAllAsked(GridView grid) {
        List<Integer> cells = cells(grid);
        int asked = asked(cells);
        for (int p = 0; p < cells.size(); p++) {
            // Every cell equal to the asked shape is tapped in order, which completes the round.
            if (cells.get(p) == asked) tap(cellImage(grid, p));
        }
    }
}

