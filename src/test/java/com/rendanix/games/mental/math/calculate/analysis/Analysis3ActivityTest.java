/*
 * Tests Analysis3Activity, a matching game on grid1 where two cells match when they carry the same
 * tag. The helpers group the cells by tag: groups of two are the pairs to find, and other groups
 * are skipped. Tapping every pair scores 10 in total, and tapping a mismatched pair ends the game.
 * Repeated showquestion rounds check the column count, full rows and that there are noofimages
 * pairs. The file also checks that cancelling the quit prompt after game over starts no further
 * activity, and that time-up keeps the higher stored best.
 */
package com.rendanix.games.mental.math.calculate.analysis;

import static com.rendanix.games.mental.math.calculate.analysis.AnalysisGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class Analysis3ActivityTest {

    /** Cells of the grid grouped by the tag a tap compares. */
    private Map<Object, List<View>> cellsByTag(Analysis3Activity game) {
        // A LinkedHashMap keeps tags in the order they first appear in the grid, so "first" and
        // "second" groups are fixed for a given board.
        Map<Object, List<View>> byTag = new LinkedHashMap<>();
        for (View cell : children(game.grid1)) {
            byTag.computeIfAbsent(cell.getTag(), k -> new ArrayList<>()).add(cell);
        }
        return byTag;
    }

    /** Taps one cell of the first tag group, then one of the second: a pair that does not match. */
    private void tapAWrongPair(Analysis3Activity game) {
        List<View> first = null;
        for (List<View> cells : cellsByTag(game).values()) {
            // The first group is only remembered, and the taps happen once a second group is
            // reached, so a board with a single tag gets no taps.
            if (first == null) {
                first = cells;
            } else {
                first.get(0).performClick();
                cells.get(0).performClick();
                break;
            }
        }
    }

    @Test
    public void allPairsScoreThenAWrongPairEndsWithScoreScreen() {
        Analysis3Activity game = start(Analysis3Activity.class, 33, R.string.analysis3_name);
        for (List<View> cells : cellsByTag(game).values()) {
            // Only groups of exactly two count as a pair; single cells and larger groups are
            // skipped.
            if (cells.size() != 2) continue;
            cells.get(0).performClick();
            cells.get(1).performClick();
            idle(600);
        }
        // Clearing the whole board gives 10 in total, not 10 per pair.
        assertEquals("10", game.scorecount.getText().toString());
        tapAWrongPair(game);
        idle(600);
        assertScoreScreen(game, 33, 10, 10);
    }

    @Test
    public void everyOuterShapeHasOneLooseMatchAndRowsAreFull() {
        Analysis3Activity game = start(Analysis3Activity.class, 33, R.string.analysis3_name);
        for (int round = 0; round < 6; round++) {
            game.showquestion();
            idle(50);
            int n = game.noofimages;
            // Two pairs use 3 columns and any other count uses 4; a count divisible by the columns
            // means the last row is full.
            int columns = n == 2 ? 3 : 4;
            assertEquals(columns, game.grid1.getNumColumns());
            assertEquals(0, game.grid1.getCount() % columns);
            int paired = 0;
            for (List<View> cells : cellsByTag(game).values()) if (cells.size() == 2) paired++;
            // Counts the tags that appear exactly twice; for example, noofimages 3 needs three
            // such tags.
            assertEquals(n, paired);
        }
    }

    @Test
    public void cancelOnTheQuitPromptAfterGameOverOpensNoSecondScoreScreen() {
        Analysis3Activity game = start(Analysis3Activity.class, 33, R.string.analysis3_name);
        tapAWrongPair(game);
        idle(600);
        assertScoreScreen(game, 33, 0, 0);
        // After the score screen has been checked, no further activity may be started during the
        // 123 000 ms wait.
        cancelQuitAndWait(game, 123_000);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void timeUpEndsGameAndKeepsTheBetterStoredScore() {
        storeHighScore(33, 50);
        Analysis3Activity game = start(Analysis3Activity.class, 33, R.string.analysis3_name);
        idle(123_000);
        assertScoreScreen(game, 33, 0, 50);
    }
}
