/*
 * Plays LeftvsRight7Activity (sid 67) under Robolectric through the LeftvsRightPlay helpers. Each
 * test starts the game, taps grid cells or lets the clock run, and checks the score text and the
 * GameScoreActivity extras. The local helpers read the adapter's keypair keys to tell arrow cells
 * from blank ones, and to find a cell other than the answer at LeftvsRight7Activity.pos. tearDown
 * calls leave() after every test so the game's timers stop before the next test starts another
 * game.
 */
package com.rendanix.games.mental.math.calculate.leftvsright;

import static com.rendanix.games.mental.math.calculate.leftvsright.LeftvsRightPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.CommonData;
import com.rendanix.games.mental.math.calculate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeftvsRight7ActivityTest {

    @After
    public void tearDown() {
        leave();
    }

    /** The grid's keys in cell order: drawable ids for arrows, small indices for blank cells. */
    private static List<Integer> keys(LeftvsRight7Activity game) {
        // Copied into a List so that a grid position i can be looked up with get(i).
        return new ArrayList<>(game.adapter.keypair.keySet());
    }

    /**
     * Returns the first position other than the answer whose key is blank or an arrow, as asked.
     * The loop has no upper bound, so if no such cell exists, keys.get throws
     * IndexOutOfBoundsException.
     */
    private static int cellWhere(LeftvsRight7Activity game, boolean blank) {
        List<Integer> keys = keys(game);
        for (int i = 0; ; i++) {
            // A key below the cell count is a blank cell's index, and a drawable id counts as an
            // arrow. With 12 cells, key 5 is blank and any drawable id is an arrow.
            if (i != LeftvsRight7Activity.pos && (keys.get(i) < keys.size()) == blank) return i;
        }
    }

    @Test
    public void tappingTheMislabelledArrowScoresAndAnotherArrowEnds() {
        LeftvsRight7Activity game = start(LeftvsRight7Activity.class, 67);
        // Tapping the answer cell at pos scores the first 10.
        tapItem(game.gridView, LeftvsRight7Activity.pos);
        assertEquals("10", text(game, R.id.txtScore));
        // Lets the game's delayed work after a right answer run, so the next tap lands on the next
        // round's grid.
        idle(600);
        tapItem(game.gridView, cellWhere(game, false));
        // Right after the wrong tap the score screen is not yet started; it only appears after the
        // following idle.
        assertFalse(scoreScreenStarted());
        idle(600);
        // With no stored high score, a score of 10 also becomes the high score of 10.
        assertScoreScreen(67, 10, 10);
    }

    /** Per level 12/18/24 cells with 3-5/5-7/7-9 arrows; only the answer's label differs from its arrow; blank taps do nothing. */
    @Test
    public void onlyTheAnswerArrowIsMislabelledAndBlankCellsIgnoreTaps() {
        LeftvsRight7Activity game = start(LeftvsRight7Activity.class, 67);
        // The top bar's background must be the one CommonData gives for sid 67.
        assertEquals(CommonData.getTopBackground(67), shadowOf(game.findViewById(R.id.topLayout).getBackground()).getCreatedFromResId());
        for (int round = 0; round < 6; round++) {
            List<Integer> keys = keys(game);
            int arrows = 0, mislabelled = 0;
            for (int i = 0; i < keys.size(); i++) {
                if (keys.get(i) < keys.size()) continue;
                arrows++;
                String label = ((TextView) cell(game.gridView, i).findViewById(R.id.txt)).getText().toString();
                // An arrow's label is compared with keypair's text for its drawable id. Any
                // mismatch must be the answer cell at pos.
                if (!label.equals(game.keypair.get(keys.get(i)))) {
                    mislabelled++;
                    assertEquals(LeftvsRight7Activity.pos, i);
                }
            }
            assertEquals(1, mislabelled);
            int cells = keys.size();
            // The message shows "cells/arrows" when the check fails.
            assertTrue(cells + "/" + arrows, cells == 12 ? arrows >= 3 && arrows <= 5
                    : cells == 18 ? arrows >= 5 && arrows <= 7 : cells == 24 && arrows >= 7 && arrows <= 9);
            // A blank cell tap must leave the grid enabled and the round still running.
            tapItem(game.gridView, cellWhere(game, true));
            assertTrue(game.gridView.isEnabled());
            tapItem(game.gridView, LeftvsRight7Activity.pos);
            // Six right answers at 10 each give the 60 checked below.
            idle(600);
        }
        assertEquals("60", text(game, R.id.txtScore));
    }

    @Test
    public void theTwoMinuteClockEndsTheGameAsTimeUp() {
        // A stored best of 30 must survive a game that ends at 0.
        storeHighScore(67, 30);
        LeftvsRight7Activity game = start(LeftvsRight7Activity.class, 67);
        // At 119 s, just short of two minutes, the game must still be running.
        idle(119_000);
        assertFalse(scoreScreenStarted());
        // The score screen must start within the next 3 s.
        idleUntil(LeftvsRightPlay::scoreScreenStarted, 3000);
        assertTrue((Boolean) field(game, "timeUp"));
        assertScoreScreen(67, 0, 30);
    }
}
