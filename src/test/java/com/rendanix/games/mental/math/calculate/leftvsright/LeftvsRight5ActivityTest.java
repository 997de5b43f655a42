/*
 * Plays the recoloured-shape game with sid 65. The player first sees the shapes, then, once
 * txtques shows the rtc_screen2 prompt, taps the one shape that came back tinted. That shape's
 * position is game.pos. Tests check scoring and ending, the shape sets and tints over six rounds,
 * and the answer timeout.
 */
package com.rendanix.games.mental.math.calculate.leftvsright;

import static com.rendanix.games.mental.math.calculate.leftvsright.LeftvsRightPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class LeftvsRight5ActivityTest {

    @After
    public void tearDown() {
        leave();
    }

    private static void waitForRecolouredShapes(LeftvsRight5Activity game) {
        // The prompt is read from resources through the game, so the test follows the string
        // resource.
        String prompt = game.getString(R.string.rtc_screen2);
        // Waits up to 5000 ms of game time for the answer prompt.
        idleUntil(() -> prompt.equals(text(game, R.id.txtques)), 5000);
    }

    @Test
    public void tappingTheRecolouredShapeScoresAndAnotherEnds() {
        LeftvsRight5Activity game = start(LeftvsRight5Activity.class, 65);
        waitForRecolouredShapes(game);
        tapItem(game.gridView, game.pos);
        assertEquals("10", text(game, R.id.txtScore));
        idle(600);
        waitForRecolouredShapes(game);
        // Any shape but the answer: with 3 shapes and pos 2, (2 + 1) % 3 picks 0.
        tapItem(game.gridView, (game.pos + 1) % game.gridView.getCount());
        assertFalse(scoreScreenStarted());
        idle(600);
        assertScoreScreen(65, 10, 10);
    }

    /** Per level 2-4/4-5/5-6 shapes; they come back reshuffled, the same set, with only the answer tinted. */
    @Test
    public void theSameShapesReturnWithOnlyTheAnswerRecolouredAtEveryLevel() {
        LeftvsRight5Activity game = start(LeftvsRight5Activity.class, 65);
        for (int round = 0; round < 6; round++) {
            String level = field(game, "level");
            int n = game.shapes.size();
            // Easy allows 2 to 4 shapes, medium 4 or 5, and hard 5 or 6.
            assertTrue(level + n, level.equals("easy") ? n >= 2 && n <= 4 : level.equals("medium") ? n == 4 || n == 5 : n == 5 || n == 6);
            // Kept as a set, because the shapes return reshuffled and only membership is compared.
            HashSet<Integer> memorised = new HashSet<>(game.shapes);
            // No shape is tinted while the player memorises them.
            for (int i = 0; i < n; i++) assertNull(((ImageView) cell(game.gridView, i).findViewById(R.id.img)).getColorFilter());
            waitForRecolouredShapes(game);
            assertEquals(memorised, new HashSet<>(game.shapes));
            for (int i = 0; i < n; i++) {
                ImageView img = cell(game.gridView, i).findViewById(R.id.img);
                // After the prompt only the shape at game.pos carries a colour filter.
                if (i == game.pos) assertNotNull(img.getColorFilter());
                else assertNull(img.getColorFilter());
            }
            tapItem(game.gridView, game.pos);
            idle(600);
        }
        // Six rounds of 10 prove each recoloured shape was scored.
        assertEquals("60", text(game, R.id.txtScore));
    }

    @Test
    public void answerTimeRunningOutEndsTheGameAsTimeUp() {
        storeHighScore(65, 30);
        LeftvsRight5Activity game = start(LeftvsRight5Activity.class, 65);
        waitForRecolouredShapes(game);
        // No ending 3500 ms after the prompt, and one within a further 2000 ms, bound the answer
        // clock.
        idle(3500);
        assertFalse(scoreScreenStarted());
        idleUntil(LeftvsRightPlay::scoreScreenStarted, 2000);
        assertTrue((Boolean) field(game, "timeUp"));
        // Score 0 leaves the stored 30 as the high score.
        assertScoreScreen(65, 0, 30);
    }
}
