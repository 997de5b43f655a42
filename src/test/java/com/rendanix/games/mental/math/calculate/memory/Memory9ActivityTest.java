/*
 * Plays the memory game with sid 59, in which two grids of shapes are shown and then hidden. The
 * player names the grid that held more shapes. The helpers count the shapes in each grid while
 * both are visible, wait for the question, and tap the right or wrong grid.
 */
package com.rendanix.games.mental.math.calculate.memory;

import static com.rendanix.games.mental.math.calculate.memory.MemoryPlay.*;
import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Memory9ActivityTest {

    /**
     * Counts the cells of one grid whose image is not the plain white background, so empty cells
     * are left out of the count.
     */
    private static int shapes(Memory9Activity game, int gridId) {
        GridView grid = game.findViewById(gridId);
        int n = 0;
        for (int p = 0; p < grid.getCount(); p++) {
            if (shown((ImageView) cell(grid, p).findViewById(R.id.gridview_image)) != R.drawable.memory_plainwhitebackground) n++;
        }
        return n;
    }

    /** Counts both grids while they are on show, waits for the question and tells whether the upper had more. */
    private static boolean upperHadMore(Memory9Activity game) {
        int upper = shapes(game, R.id.grView1), lower = shapes(game, R.id.grView2);
        // The question is taken as shown once progressBar2 exists. The counts on the line above
        // must be taken before this, while the shapes are still on screen.
        until("question", 3000, () -> game.findViewById(R.id.progressBar2) != null);
        return upper > lower;
    }

    @Test
    public void namingTheGridWithMoreShapesScoresAndTheOtherEndsTheGame() {
        Memory9Activity game = start(Memory9Activity.class, 59);
        tap(game.findViewById(upperHadMore(game) ? R.id.upperGrid : R.id.lowerGrid));
        assertEquals("10", text(game, R.id.txtScore));

        // The grids are reversed here, so the second answer is wrong and the game ends with 10 as
        // both the current and the high score.
        tap(game.findViewById(upperHadMore(game) ? R.id.lowerGrid : R.id.upperGrid));
        idle(700);
        assertScoreScreen(game, 59, 10, 10);
    }
}
