/*
 * Checks Vision1Activity through VisionGame's helpers, reading the game's static fields ranNum,
 * scoretext, num, l, alphabet, findalphabet and timeUp directly. It checks that finding every odd
 * letter scores 10 and a plain letter ends the game. It checks six rounds of grid contents and the
 * time limit against a stored best. leave runs after every test.
 */
package com.rendanix.games.mental.math.calculate.vision;

import static com.rendanix.games.mental.math.calculate.vision.VisionGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Vision1ActivityTest {

    @After
    public void tearDown() {
        leave();
    }

    private static GridView shownGrid(Vision1Activity game) {
        // Only the grid shown for the current level is visible; the first visible one of the three
        // is returned.
        for (int id : new int[]{R.id.easy, R.id.medium, R.id.hard}) {
            GridView g = game.findViewById(id);
            if (g.getVisibility() == View.VISIBLE) return g;
        }
        throw new AssertionError("no grid shown");
    }

    @Test
    public void findingAllOddLettersScoresThenAPlainLetterEndsWithScoreScreen() {
        Vision1Activity game = start(Vision1Activity.class, 81, R.string.vision1_name);
        GridView grid = game.findViewById(R.id.easy);
        // Taps from a copy of ranNum, so the loop is not disturbed if a tap changes the list.
        for (int target : new ArrayList<>(Vision1Adapter.ranNum)) tapItem(grid, target);
        assertEquals("10", Vision1Activity.scoretext.getText().toString());
        idle(600);
        grid = shownGrid(game);
        int plain = 0;
        while (Vision1Adapter.ranNum.contains(plain)) plain++;
        tapItem(grid, plain);
        idleUntilScoreScreen(1000);
        assertScoreScreen(81, 10, 10);
    }

    @Test
    public void eachGridShowsItsLevelsCountOfLookAlikesAmongOneLetter() {
        Vision1Activity game = start(Vision1Activity.class, 81, R.string.vision1_name);
        for (int round = 0; round < 6; round++) {
            GridView grid = shownGrid(game);
            int cols = grid.getNumColumns();
            // The column count gives the level: 8 is level 0, 11 is level 1, any other count is
            // level 2.
            int level = cols == 8 ? 0 : cols == 11 ? 1 : 2;
            assertEquals(cols * cols, grid.getAdapter().getCount());
            List<Integer> targets = new ArrayList<>(Vision1Adapter.ranNum);
            int n = targets.size();
            // The count of odd letters must be one of the two values num holds for l.
            assertTrue(n == Vision1Activity.num[Vision1Activity.l][0] || n == Vision1Activity.num[Vision1Activity.l][1]);
            if (round == 0) assertEquals(0, level);
            String letter = Vision1Activity.alphabet.get(0), odd = Vision1Activity.findalphabet.get(0);
            for (int i = 0; i < grid.getChildCount(); i++) {
                String shown = ((TextView) grid.getChildAt(i).findViewById(R.id.letter)).getText().toString();
                // Odd positions show the first findalphabet letter and every other cell shows the
                // first alphabet letter.
                assertEquals(targets.contains(i) ? odd : letter, shown);
            }
            for (int target : targets) tapItem(grid, target);
            idle(600);
        }
        // Six rounds, each finished by tapping every odd letter, give 6 × 10.
        assertEquals("60", Vision1Activity.scoretext.getText().toString());
    }

    @Test
    public void timeUpEndsGameAndKeepsTheBetterStoredScore() {
        storeHighScore(81, 50);
        start(Vision1Activity.class, 81, R.string.vision1_name);
        idle(15_000);
        // No score screen yet after 15 seconds; one must come within the next two.
        assertTrue(!scoreScreenStarted());
        idleUntilScoreScreen(2_000);
        assertTrue(Vision1Activity.timeUp);
        // The stored 50 beats the 0 scored, so it stays the best.
        assertScoreScreen(81, 0, 50);
    }
}
