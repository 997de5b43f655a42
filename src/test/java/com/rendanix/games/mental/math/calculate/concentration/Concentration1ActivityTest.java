/*
 * Plays Concentration1Activity, where a memorise grid shows one image twice and the same grid then
 * lists answer options. Tests read the repeated image from the adapter's imgs before the options
 * appear, wait for the options instruction, then tap that image or its neighbour. They check
 * scoring, the end screen for sid 41, the level-dependent grid and option counts, and that a round
 * continues after the quit dialog is cancelled.
 */
package com.rendanix.games.mental.math.calculate.concentration;

import static com.rendanix.games.mental.math.calculate.concentration.ConcentrationPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Concentration1ActivityTest {

    @Test
    public void pickingTheRepeatedImageScoresAndAnotherImageEndsTheGame() {
        Concentration1Activity game = start(Concentration1Activity.class, 41, 0);
        GridView grid = game.findViewById(R.id.grid2);

        // repeatedImage is evaluated before pickOption waits, so it reads the memorise grid, not
        // the options that replace it.
        pickOption(game, grid, repeatedImage(grid), true);
        assertEquals("10", ((TextView) game.findViewById(R.id.txtScore)).getText().toString());
        idle(600);
        pickOption(game, grid, repeatedImage(grid), false);

        assertScoreScreen(game, 41, 10, 10);
    }

    @Test
    public void levelExtraSetsGridSizeAndOptionCountAndTheOptionsHoldTheRepeatedImageOnce() {
        String[] levels = {"easy", "medium", "hard"};
        // Allowed memorise grid sizes per level, in order: easy 9 or 16, medium 16 or 25, hard 36.
        // The option counts are 3, 6 and 6.
        List<List<Integer>> cells = Arrays.asList(Arrays.asList(9, 16), Arrays.asList(16, 25), Arrays.asList(36));
        int[] options = {3, 6, 6};
        for (int i = 0; i < levels.length; i++) {
            Concentration1Activity game = open(Concentration1Activity.class, 41, 0, levels[i]).get();
            GridView grid = game.findViewById(R.id.grid2);
            assertTrue(levels[i], cells.get(i).contains(grid.getAdapter().getCount()));
            int repeated = repeatedImage(grid);

            List<Integer> shown = waitForOptions(game, grid);
            assertEquals(levels[i], options[i], shown.size());
            // A set of the same size means the options hold no duplicates, which pickOption's
            // neighbour choice relies on.
            assertEquals(levels[i], shown.size(), new HashSet<>(shown).size());
            assertTrue(levels[i], shown.contains(repeated));
        }
    }

    @Test
    public void cancellingTheQuitDialogOpenedRightAfterAScoreDealsAFreshRound() {
        Concentration1Activity game = start(Concentration1Activity.class, 41, 0);
        GridView grid = game.findViewById(R.id.grid2);

        pickOption(game, grid, repeatedImage(grid), true);
        tap(game.findViewById(R.id.imgBack));
        Dialog quit = ShadowDialog.getLatestDialog();
        // Ten seconds pass with the dialog open. Cancelling must still deal a fresh round, so a
        // second right pick brings the score to 20.
        idle(10000);
        tap(quit.findViewById(R.id.btnCancel));
        idle(200);
        pickOption(game, grid, repeatedImage(grid), true);

        assertEquals("20", ((TextView) game.findViewById(R.id.txtScore)).getText().toString());
    }

    /** The one image the memorise grid shows twice. */
    static int repeatedImage(GridView grid) {
        List<Integer> shown = ((Concentration1Activity.GridAdapter) grid.getAdapter()).imgs;
        for (int img : shown) {
            // Only exactly two copies qualify; an image shown three times would not.
            if (Collections.frequency(shown, img) == 2) return img;
        }
        throw new AssertionError("no image shown twice in " + shown);
    }

    static List<Integer> waitForOptions(Concentration1Activity game, GridView grid) {
        TextView instruction = game.findViewById(R.id.instruction);
        until("options shown", 10000, () -> instruction.getText().toString().equals(text(R.string.instruction_1_2)));
        return ((Concentration1Activity.GridAdapter) grid.getAdapter()).imgs;
    }

    private static void pickOption(Concentration1Activity game, GridView grid, int repeated, boolean right) {
        List<Integer> options = waitForOptions(game, grid);
        int pos = options.indexOf(repeated);
        // A wrong pick takes the next option, wrapping around: with 3 options and the answer at 2,
        // cell 0 is tapped.
        tapCell(grid, right ? pos : (pos + 1) % options.size());
    }
}

