/*
 * Tests Analysis2Activity, a pattern game with three option grids; the grid whose tag equals
 * rightansgridtag is the correct one. After checking scoring and game over, it tests the static
 * isAdjacent on a board four cells wide. Over many setQuestion rounds it checks the board size,
 * the number of highlighted cells per level, and that the right option covers both highlighted
 * halves. isAdjacent reports through the static adjacent flag, which is shared across calls. For
 * that reason the tests clear it between calls, and an @After hook clears it after each test.
 */
package com.rendanix.games.mental.math.calculate.analysis;

import static com.rendanix.games.mental.math.calculate.analysis.AnalysisGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class Analysis2ActivityTest {

    private GridView option(Analysis2Activity game, boolean right) {
        for (GridView g : Arrays.asList(game.option1, game.option2, game.option3)) {
            // Returns the first grid whose tag match equals right; asking for a wrong one gives
            // the first of the two wrong grids.
            if (g.getTag().equals(game.rightansgridtag) == right) return g;
        }
        throw new AssertionError();
    }

    @Test
    public void combinedPatternScoresThenOtherOptionEndsWithScoreScreen() {
        Analysis2Activity game = start(Analysis2Activity.class, 32, R.string.analysis2_name);
        tapItem(option(game, true), 0);
        idle(600);
        assertEquals("10", game.scorecount.getText().toString());
        tapItem(option(game, false), 0);
        idle(600);
        assertScoreScreen(game, 32, 10, 10);
    }

    @Test
    public void adjacencyStaysWithinRowsOfFour() {
        // Cells are counted from 1 in rows of four. So 2 and 3 share a row and 2 and 6 are stacked
        // one above the other. 4 ends the first row and 5 starts the second, so they are not
        // adjacent even though they differ by one; 1 and 6 are diagonal.
        assertTrue(Analysis2Activity.isAdjacent(4, 2, 3));
        // The flag is cleared before the next check so one result does not carry into the next.
        Analysis2Activity.adjacent = false;
        assertTrue(Analysis2Activity.isAdjacent(4, 2, 6));
        Analysis2Activity.adjacent = false;
        assertFalse(Analysis2Activity.isAdjacent(4, 4, 5));
        Analysis2Activity.adjacent = false;
        assertFalse(Analysis2Activity.isAdjacent(4, 5, 4));
        Analysis2Activity.adjacent = false;
        assertFalse(Analysis2Activity.isAdjacent(4, 1, 6));
    }

    @After
    public void clearSharedFlag() {
        Analysis2Activity.adjacent = false;
    }

    @Test
    public void rightOptionHoldsBothHalvesAndLevelsSetCellCounts() {
        Analysis2Activity game = start(Analysis2Activity.class, 32, R.string.analysis2_name);
        for (int round = 0; round < 20; round++) {
            // The timer is stopped before each new question, so the loop deals questions back to
            // back without the game clock involved.
            game.stopTimer();
            game.setQuestion();
            // Hard boards have 16 cells and the others 12; the first half highlights 2 cells on
            // easy, 3 on medium and 4 on hard.
            int cells = game.level.equals("hard") ? 16 : 12;
            assertEquals(cells, game.num.length);
            assertEquals(game.level.equals("easy") ? 2 : game.level.equals("medium") ? 3 : 4, game.tobecoloredrect.size());
            ArrayList<Integer> both = new ArrayList<>(game.tobecoloredrect);
            both.addAll(game.tobecoloredrect1);
            // The lists are compared as sets, so order is ignored and option1 must cover exactly
            // the cells of both halves together.
            assertEquals(new HashSet<>(both), new HashSet<>(game.tobecoloredrectoption1));
            assertEquals(game.no_of_squares_to_be_highlighted, game.tobecoloredrectoption2.size());
            assertEquals(game.no_of_squares_to_be_highlighted, game.tobecoloredrectoption3.size());
            // Each consecutive pair in randomarray must be adjacent, so the highlighted cells form
            // one connected path.
            for (int i = 1; i < game.randomarray.size(); i++) {
                assertTrue(Analysis2Activity.isAdjacent(4, game.randomarray.get(i - 1), game.randomarray.get(i)));
                Analysis2Activity.adjacent = false;
            }
        }
    }

    @Test
    public void timeUpEndsGameAndKeepsTheBetterStoredScore() {
        storeHighScore(32, 50);
        Analysis2Activity game = start(Analysis2Activity.class, 32, R.string.analysis2_name);
        idle(123_000);
        assertScoreScreen(game, 32, 0, 50);
    }
}
