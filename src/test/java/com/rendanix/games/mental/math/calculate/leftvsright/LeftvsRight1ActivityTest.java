/*
 * Plays the colour-word game with sid 61, in which one block in the grid names its own colour.
 * Tests wait for the question text to switch to the answer prompt, then tap cells by position. The
 * first test checks that the remembered block scores 10 and that any other block ends the game
 * after a pause. Another test checks the grid's labels against the colour-to-name map over six
 * rounds. The last checks that an answer timeout ends the game while keeping a better stored
 * score.
 */
package com.rendanix.games.mental.math.calculate.leftvsright;

import static com.rendanix.games.mental.math.calculate.leftvsright.LeftvsRightPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeftvsRight1ActivityTest {
    /**
     * Compared exactly against questxt to tell the memorise phase from the answer phase.
     */
    private static final String ANSWER_PHASE = "Tap on same color and text block.";

    @After
    public void tearDown() {
        leave();
    }

    private static void waitForBlankGrid(LeftvsRight1Activity game) {
        // Allows up to 6000 ms of game time for the answer prompt to appear.
        idleUntil(() -> ANSWER_PHASE.equals(text(game, R.id.questxt)), 6000);
    }

    /**
     * Returns the lowest position that is not an answer: with rightans_pos [0] it returns 1, with
     * [2] it returns 0.
     */
    private static int wrongCell(LeftvsRight1Activity game) {
        int p = 0;
        while (game.rightans_pos.contains(p)) p++;
        return p;
    }

    @Test
    public void tappingTheRememberedBlockScoresAndAnotherBlockEnds() {
        LeftvsRight1Activity game = start(LeftvsRight1Activity.class, 61);
        waitForBlankGrid(game);
        // The first entry of rightans_pos is the block to tap.
        tapItem(game.gridView, game.rightans_pos.get(0));
        assertEquals("10", text(game, R.id.txtScore));
        idle(600);
        waitForBlankGrid(game);
        tapItem(game.gridView, wrongCell(game));
        assertFalse(scoreScreenStarted());
        // The wrong tap is judged at once, but the score screen comes only after this pause.
        idle(600);
        assertScoreScreen(61, 10, 10);
    }

    /** Per level 18/24/30 cells; only the answer block names its own colour, every other name is of a colour not on the grid. */
    @Test
    public void onlyTheAnswerBlockNamesItsOwnColourAtEveryLevel() {
        LeftvsRight1Activity game = start(LeftvsRight1Activity.class, 61);
        for (int round = 0; round < 6; round++) {
            GridView grid = game.gridView;
            String level = field(game, "level");
            // Easy expects 18 cells, medium 24 and anything else 30.
            int cells = level.equals("easy") ? 18 : level.equals("medium") ? 24 : 30;
            assertEquals(level, cells, grid.getAdapter().getCount());
            // Maps each colour on the grid to its name, so its values are the names of the colours
            // shown.
            LinkedHashMap<Integer, String> names = game.colorAndcolorname;
            List<String> onGrid = new ArrayList<>(names.values());
            int answers = 0;
            // Only child views are read, that is, the cells currently laid out.
            for (int i = 0; i < grid.getChildCount(); i++) {
                int colour = game.ranarray.get(i);
                String label = ((TextView) grid.getChildAt(i).findViewById(R.id.tvSingleItem)).getText().toString();
                // A colour of 0 marks an empty cell, which must carry no label.
                if (colour == 0) {
                    assertEquals("", label);
                } else if (label.equals(names.get(colour))) {
                    answers++;
                    assertEquals(i, (int) game.rightans_pos.get(0));
                } else {
                    // Every other label must name a colour that is absent from the grid.
                    assertFalse(label, onGrid.contains(label));
                }
            }
            // Exactly one block per round may name its own colour.
            assertEquals(1, answers);
            waitForBlankGrid(game);
            tapItem(game.gridView, game.rightans_pos.get(0));
            idle(600);
        }
        assertEquals("60", text(game, R.id.txtScore));
    }

    @Test
    public void answerTimeRunningOutEndsTheGameAndKeepsTheBetterStoredScore() {
        // Stored 40 is higher than the 0 this game reaches, so the high score stays 40.
        storeHighScore(61, 40);
        LeftvsRight1Activity game = start(LeftvsRight1Activity.class, 61);
        waitForBlankGrid(game);
        // No ending 3000 ms after the prompt, and one within a further 1500 ms, bound the answer
        // clock.
        idle(3000);
        assertFalse(scoreScreenStarted());
        idleUntil(LeftvsRightPlay::scoreScreenStarted, 1500);
        assertTrue((Boolean) field(game, "timeUp"));
        assertScoreScreen(61, 0, 40);
    }
}
