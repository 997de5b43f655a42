/*
 * Tests Analysis8Activity, a game of finding the odd cells; its adapter keeps the odd positions in
 * correctarray. Tapping every odd cell scores 10, and tapping a matching cell ends the game.
 * Repeated setQuestion rounds check that each board is one of three sizes with a fitting column
 * count and number of odd cells. The per-question limit ends the game within 7 s.
 */
package com.rendanix.games.mental.math.calculate.analysis;

import static com.rendanix.games.mental.math.calculate.analysis.AnalysisGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class Analysis8ActivityTest {

    @Test
    public void allOddCellsScoreThenAMatchingCellEndsWithScoreScreen() {
        Analysis8Activity game = start(Analysis8Activity.class, 38, R.string.analysis8_name);
        // correctarray is copied before tapping so that taps changing it cannot disturb the loop.
        for (int position : new ArrayList<>(game.gridAdapter.correctarray)) {
            game.gridView.getChildAt(position).performClick();
        }
        idle(600);
        // Finding all odd cells on one board is worth 10 in total.
        assertEquals("10", game.scorecount.getText().toString());
        int position = 0;
        while (game.gridAdapter.correctarray.contains(position)) position++;
        game.gridView.getChildAt(position).performClick();
        idle(600);
        assertScoreScreen(game, 38, 10, 10);
    }

    @Test
    public void levelsSetGridSizeAndNumberOfOddCells() {
        Analysis8Activity game = start(Analysis8Activity.class, 38, R.string.analysis8_name);
        int seen = 0;
        for (int round = 0; round < 20; round++) {
            game.setQuestion();
            idle(50);
            int odd = game.gridAdapter.correctarray.size();
            int cells = game.gridAdapter.getCount();
            int columns = game.gridView.getNumColumns();
            assertEquals(cells, game.gridView.getChildCount());
            // A 4-cell board has 2 columns and 1 odd cell; 9 cells have 3 columns and 2 to 3 odd;
            // 12 cells have 3 columns and 3 to 4 odd.
            if (cells == 4) assertTrue(columns == 2 && odd == 1);
            if (cells == 9) assertTrue(columns == 3 && odd >= 2 && odd <= 3);
            if (cells == 12) assertTrue(columns == 3 && odd >= 3 && odd <= 4);
            if (cells == 4 || cells == 9 || cells == 12) seen++;
        }
        // Every round must land on one of the three sizes.
        assertEquals(20, seen);
    }

    @Test
    public void questionTimeLimitEndsGameAndKeepsTheBetterStoredScore() {
        storeHighScore(38, 50);
        Analysis8Activity game = start(Analysis8Activity.class, 38, R.string.analysis8_name);
        // With no taps, the per-question limit must end the game within 7 s, and the stored 50
        // stays the best.
        idle(7_000);
        assertScoreScreen(game, 38, 0, 50);
    }
}
