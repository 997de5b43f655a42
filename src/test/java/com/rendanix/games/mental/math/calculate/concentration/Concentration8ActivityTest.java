/*
 * Plays Concentration8Activity with a stored best of 30. Tapping the one emoticon no other cell
 * shows scores 10, and tapping a repeated one ends the game. The score screen keeps 30 as the
 * best.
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

@RunWith(RobolectricTestRunner.class)
public class Concentration8ActivityTest {

    @Test
    public void tappingTheOddEmoticonScoresAndARepeatedOneEndsTheGameKeepingAHigherBest() {
        Concentration8Activity game = start(Concentration8Activity.class, 48, 30);
        GridView grid = game.findViewById(R.id.gridView);

        tapCell(grid, cell(grid, true));
        assertEquals("10", ((TextView) game.findViewById(R.id.txtScore)).getText().toString());
        idle(600);
        tapCell(grid, cell(grid, false));
        idle(600);

        assertScoreScreen(game, 48, 10, 30);
    }

    /** The cell whose image (its tag) no other cell shows, or one whose image repeats. */
    static int cell(GridView grid, boolean odd) {
        idle(0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            int same = 0;
            for (int j = 0; j < grid.getChildCount(); j++) {
                // The count includes the cell itself, so a count of 1 means the image is unique.
                if (grid.getChildAt(j).getTag().equals(grid.getChildAt(i).getTag())) same++;
            }
            // The returned position is the first visible position plus the child index.
            if ((same == 1) == odd) return grid.getFirstVisiblePosition() + i;
        }
        throw new AssertionError();
    }
}

