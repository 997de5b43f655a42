/*
 * Plays Concentration4Activity: it waits until the blinking ends and the grid accepts taps.
 * Tapping the blinked cells from last to first scores. In the next round, tapping the first blink
 * first ends the game for sid 44.
 */
package com.rendanix.games.mental.math.calculate.concentration;

import static com.rendanix.games.mental.math.calculate.concentration.ConcentrationPlay.*;
import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Concentration4ActivityTest {

    @Test
    public void blinksTappedLastFirstScoreAndFirstBlinkFirstEndsTheGame() {
        Concentration4Activity game = start(Concentration4Activity.class, 44, 0);
        GridView grid = game.findViewById(R.id.blink_gridview);

        List<Integer> blinks = waitForAnswerPhase(game, grid);
        for (int i = blinks.size() - 1; i >= 0; i--) tapCell(grid, blinks.get(i));
        assertEquals("10", ((TextView) game.findViewById(R.id.txtScore)).getText().toString());
        // Lets the next round start before waiting again.
        idle(1000);
        blinks = waitForAnswerPhase(game, grid);
        tapCell(grid, blinks.get(0));

        assertScoreScreen(game, 44, 10, 10);
    }

    /** Waits until the blinking is over and taps are taken; returns the cells in the order they blinked. */
    static List<Integer> waitForAnswerPhase(Concentration4Activity game, GridView grid) {
        TextView instruction = game.findViewById(R.id.instruction);
        until("answer phase", 10000, () -> grid.isEnabled() && instruction.getText().toString().equals(text(R.string.instruction_4_2)));
        // Copied so that later changes to the static list do not alter the order the test holds.
        return new ArrayList<>(Concentration4Activity.grid_to_blinks);
    }
}

