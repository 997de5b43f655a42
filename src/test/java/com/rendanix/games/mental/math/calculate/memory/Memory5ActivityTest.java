/*
 * Plays the game in which numbers are remembered from the grid and then picked from option cells
 * on the same grid. remember reads every cell and waits for the grid to be enabled, and options
 * splits the cells by whether their number was seen. The tests cover scoring and game over, the
 * hard level where every seen number must be picked, and an answer given just before time runs
 * out.
 */
package com.rendanix.games.mental.math.calculate.memory;

import static com.rendanix.games.mental.math.calculate.memory.MemoryPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Memory5ActivityTest {

    private static String number(Memory5Activity game, int position) {
        return ((TextView) cell(game.gridView, position).findViewById(R.id.text)).getText().toString();
    }

    /** Numbers on the grid while they are to be remembered; then waits for the options. */
    private static List<String> remember(Memory5Activity game) {
        // The numbers are read before the options replace them, then up to 6 s is allowed for the
        // grid to become enabled.
        idle(0);
        List<String> seen = new ArrayList<>();
        for (int p = 0; p < game.gridView.getCount(); p++) seen.add(number(game, p));
        until("options", 6000, () -> game.gridView.isEnabled());
        return seen;
    }

    /** Option cells whose number was (or was not) among the remembered ones. */
    private static List<Integer> options(Memory5Activity game, List<String> seen, boolean wasShown) {
        List<Integer> cells = new ArrayList<>();
        for (int p = 0; p < game.gridView.getCount(); p++) {
            if (seen.contains(number(game, p)) == wasShown) cells.add(p);
        }
        return cells;
    }

    @Test
    public void pickingTheNumberSeenScoresAndAnUnseenOneEndsTheGame() {
        Memory5Activity game = start(Memory5Activity.class, 55);
        List<String> seen = remember(game);
        // Without a level argument the options are 3 cells.
        assertEquals(3, game.gridView.getCount());
        tapItem(game.gridView, options(game, seen, true).get(0));
        // The score is polled for up to 2 s instead of being read at once.
        until("next round", 2000, () -> "10".equals(text(game, R.id.txtScore)));

        seen = remember(game);
        tapItem(game.gridView, options(game, seen, false).get(0));
        idle(500);
        assertScoreScreen(game, 55, 10, 10);
    }

    @Test
    public void everySeenNumberAmongTheOptionsIsNeededAndCountsOnce() {
        Memory5Activity game = start(Memory5Activity.class, 55, "hard");
        List<String> seen = remember(game);
        assertEquals(6, game.gridView.getCount());
        List<Integer> right = options(game, seen, true);
        assertEquals(3, right.size());
        // At hard, 3 of the 6 options were seen. Tapping the first twice and the second once
        // leaves the score at 0, so a repeated tap counts once and the round needs all three; the
        // third tap then brings the score to 10.
        tapItem(game.gridView, right.get(0));
        tapItem(game.gridView, right.get(0));
        tapItem(game.gridView, right.get(1));
        idle(1100);
        assertEquals("0", text(game, R.id.txtScore));
        tapItem(game.gridView, right.get(2));
        idle(1100);
        assertEquals("10", text(game, R.id.txtScore));
    }

    @Test
    public void aRoundSolvedJustBeforeTimeRunsOutGoesOnToTheNextRound() {
        Memory5Activity game = start(Memory5Activity.class, 55);
        List<String> seen = remember(game);
        // Waits until ps2 is within 10 of game.time, then answers. The round must still score, and
        // no score screen may start.
        until("answer time nearly over", 5000, () -> game.ps2 >= game.time - 10);
        tapItem(game.gridView, options(game, seen, true).get(0));
        idle(1100);
        assertEquals("10", text(game, R.id.txtScore));
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
