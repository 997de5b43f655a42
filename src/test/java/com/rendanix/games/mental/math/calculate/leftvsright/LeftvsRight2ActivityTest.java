/*
 * Plays the shape-naming game with sid 62, answered with its Correct and Wrong buttons. The
 * helpers pick the right button from game.condition, so the tests stay valid whichever question
 * the game drew. The tests check scoring and ending, the labels and column count over eight
 * rounds, and a 10-second answer timeout. The last test checks that a question's clock stays
 * stopped while the quit dialog is open.
 */
package com.rendanix.games.mental.math.calculate.leftvsright;

import static com.rendanix.games.mental.math.calculate.leftvsright.LeftvsRightPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeftvsRight2ActivityTest {

    @After
    public void tearDown() {
        leave();
    }

    /** Correct when the names match the shapes (condition 0), Wrong when one name was swapped (condition 1). */
    private static Button rightButton(LeftvsRight2Activity game) {
        return game.condition == 1 ? game.wrong : game.correct;
    }

    /**
     * Mirror of rightButton: the button that answers the question wrongly.
     */
    private static Button wrongButton(LeftvsRight2Activity game) {
        return game.condition == 1 ? game.correct : game.wrong;
    }

    @Test
    public void rightButtonScoresAndTheOtherEnds() {
        LeftvsRight2Activity game = start(LeftvsRight2Activity.class, 62);
        // No wait is needed, because the buttons answer the first question as soon as the game
        // opens.
        rightButton(game).performClick();
        assertEquals("10", text(game, R.id.txtScore));
        idle(600);
        wrongButton(game).performClick();
        assertFalse(scoreScreenStarted());
        idle(600);
        // The wrong answer's pause must pass before the score screen appears; 10 is both score and
        // new high score.
        assertScoreScreen(62, 10, 10);
    }

    /** Each round: names are the shown shapes' names unless one names a shape that is absent; columns follow the level. */
    @Test
    public void namesMatchTheShapesUnlessOneIsSwappedAtEveryLevel() {
        LeftvsRight2Activity game = start(LeftvsRight2Activity.class, 62);
        for (int round = 0; round < 8; round++) {
            String level = field(game, "level");
            // The number of shapes shown this round.
            int shapes = game.imagearray.size();
            // Easy allows 2 or 4 shapes, medium 4 or 6, and hard 6 or 8; the message carries level
            // and count.
            assertTrue(level + shapes, level.equals("easy") ? shapes == 2 || shapes == 4
                    : level.equals("medium") ? shapes == 4 || shapes == 6 : shapes == 6 || shapes == 8);
            // Two columns up to 4 shapes, otherwise three: 6 shapes give 3 columns.
            assertEquals(shapes <= 4 ? 2 : 3, game.gridView.getNumColumns());
            List<String> labels = new ArrayList<>();
            for (int i = 0; i < shapes; i++) {
                labels.add(((TextView) cell(game.gridView, i).findViewById(R.id.txt)).getText().toString());
            }
            // Labels minus the shown shapes' names leaves the names of absent shapes, whose count
            // must equal condition (0 or 1).
            HashSet<String> absent = new HashSet<>(labels);
            absent.removeAll(game.imagenamearray);
            assertEquals(labels.toString(), game.condition, absent.size());
            rightButton(game).performClick();
            idle(600);
        }
        // Eight rounds of 10 points prove every right button scored.
        assertEquals("80", text(game, R.id.txtScore));
    }

    @Test
    public void tenSecondsWithoutAnAnswerEndTheGameAsTimeUp() {
        storeHighScore(62, 40);
        LeftvsRight2Activity game = start(LeftvsRight2Activity.class, 62);
        // Nothing ends during the first 10 s, and the game ends within the next 2 s.
        idle(10_000);
        assertFalse(scoreScreenStarted());
        idleUntil(LeftvsRightPlay::scoreScreenStarted, 2000);
        assertTrue((Boolean) field(game, "timeUp"));
        assertScoreScreen(62, 0, 40);
    }

    /** Back in the pause after a right answer: the next question's clock waits under the quit dialog until Cancel. */
    @Test
    public void theNextQuestionWaitsUnderTheQuitDialog() {
        LeftvsRight2Activity game = start(LeftvsRight2Activity.class, 62);
        // Back is pressed inside the pause that follows the right answer, before the next question
        // is shown.
        rightButton(game).performClick();
        game.onBackPressed();
        // Fifteen seconds under the dialog would exceed the answer clock if it were running.
        idle(15_000);
        assertFalse(scoreScreenStarted());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        // Without any idling after Cancel, the next question already takes the answer, and 20
        // shows it scored.
        rightButton(game).performClick();
        assertEquals("20", text(game, R.id.txtScore));
    }
}
