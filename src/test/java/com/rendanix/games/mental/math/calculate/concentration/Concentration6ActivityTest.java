package com.rendanix.games.mental.math.calculate.concentration;

import static com.rendanix.games.mental.math.calculate.concentration.ConcentrationPlay.*;
import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A common phone screen: on Robolectric's default 320x470 px one the 8-column grid's last row lies off screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Concentration6ActivityTest {

    @Test
    public void tappingWhereTheIconWasAtTheAskedJumpScoresAndAnotherCellEndsTheGame() {
        Concentration6Activity game = start(Concentration6Activity.class, 46, 0);
        GridView grid = game.findViewById(R.id.grid);

        tapCell(grid, cellOfAskedJump(game, grid));
        idle(600);
        assertEquals("10", ((TextView) game.findViewById(R.id.txtScore)).getText().toString());
        int right = cellOfAskedJump(game, grid);
        tapCell(grid, right == 0 ? 1 : 0);
        idle(600);

        assertScoreScreen(game, 46, 10, 10);
    }

    /** Waits for the question "... at jump N" and returns the cell of the N-th jump the player watched. */
    static int cellOfAskedJump(Concentration6Activity game, GridView grid) {
        TextView instruction = game.findViewById(R.id.instruction);
        until("question asked", 10000, () -> grid.isEnabled() && instruction.getText().toString().startsWith(text(R.string.instruction_6_2)));
        String q = instruction.getText().toString();
        int jump = Integer.parseInt(q.substring(q.lastIndexOf(' ') + 1));
        return game.switchPosition.get(jump - 1);
    }
}

