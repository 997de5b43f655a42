/*
 * Tests Analysis7Activity, which asks whether the shapes stacked in the grid's last cell keep the
 * order shown. The answer is given with buttons tagged "True" and "False" in lin2, and
 * issuperimposed holds the correct answer. A correct tap scores 10 and a wrong one ends the game.
 * Repeated setQuestion rounds check shape and cell counts per level and the stack's bottom and top
 * images. The file also checks that cancelling the quit prompt after game over starts nothing, and
 * that time-up keeps a higher stored best.
 */
package com.rendanix.games.mental.math.calculate.analysis;

import static com.rendanix.games.mental.math.calculate.analysis.AnalysisGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Analysis7ActivityTest {

    private View button(Analysis7Activity game, boolean right) {
        // issuperimposed is turned into the correct button's tag; passing right as false picks the
        // other button.
        String answer = game.issuperimposed ? "True" : "False";
        return child(game.lin2, v -> v.getTag().equals(answer) == right);
    }

    @Test
    public void rightAnswerScoresThenWrongOneEndsWithScoreScreen() {
        Analysis7Activity game = start(Analysis7Activity.class, 37, R.string.analysis7_name);
        button(game, true).performClick();
        idle(600);
        assertEquals("10", game.scorecount.getText().toString());
        button(game, false).performClick();
        idle(600);
        assertScoreScreen(game, 37, 10, 10);
    }

    @Test
    public void trueOnlyWhenTheStackKeepsTheShownOrder() {
        Analysis7Activity game = start(Analysis7Activity.class, 37, R.string.analysis7_name);
        for (int round = 0; round < 8; round++) {
            game.setQuestion();
            idle(50);
            int shapes = game.images.size();
            // Easy shows 2 shapes in 3 cells; other levels show 3 shapes in 5 cells.
            assertEquals(game.level.equals("easy") ? 2 : 3, shapes);
            assertEquals(game.level.equals("easy") ? 3 : 5, game.gridView.getCount());
            // The last cell holds the stack: i1 is its bottom layer, and the top is i2 for two
            // shapes or i3 for three.
            View arrowCell = game.gridView.getChildAt(game.gridView.getCount() - 1);
            int bottom = shown((ImageView) arrowCell.findViewById(R.id.i1));
            int top = shown((ImageView) arrowCell.findViewById(R.id.i2));
            if (shapes == 3) top = shown((ImageView) arrowCell.findViewById(R.id.i3));
            int first = game.images.get(0), last = game.images.get(shapes - 1);
            // When true, the bottom is the first shape and the top the last. When false the stack
            // is reversed, so images A, B, C put C at the bottom and A on top.
            assertEquals(game.issuperimposed ? first : last, bottom);
            assertEquals(game.issuperimposed ? last : first, top);
        }
    }

    @Test
    public void cancelOnTheQuitPromptAfterGameOverOpensNoSecondScoreScreen() {
        Analysis7Activity game = start(Analysis7Activity.class, 37, R.string.analysis7_name);
        button(game, false).performClick();
        idle(600);
        assertScoreScreen(game, 37, 0, 0);
        cancelQuitAndWait(game, 123_000);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void timeUpEndsGameAndKeepsTheBetterStoredScore() {
        storeHighScore(37, 50);
        Analysis7Activity game = start(Analysis7Activity.class, 37, R.string.analysis7_name);
        idle(123_000);
        assertScoreScreen(game, 37, 0, 50);
    }
}
