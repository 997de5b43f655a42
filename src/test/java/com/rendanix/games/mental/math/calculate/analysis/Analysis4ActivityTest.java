/*
 * Tests Analysis4Activity, a mirror game whose options sit in linearLayout; the correct one is
 * tagged "right" and sits at index rightpos. A correct tap scores 10. A wrong tap colours that
 * slot's label red and the right slot's label green before the game ends. Repeated setQuestion
 * rounds check that the right option's first child is the question flipped horizontally with no
 * rotation. Time-up here comes after 63 s.
 */
package com.rendanix.games.mental.math.calculate.analysis;

import static com.rendanix.games.mental.math.calculate.analysis.AnalysisGame.*;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Analysis4ActivityTest {

    private static int colour(TextView label) {
        // The label's background is expected to be a plain ColorDrawable; any other background
        // makes the cast throw.
        return ((ColorDrawable) label.getBackground()).getColor();
    }

    @Test
    public void mirrorScoresThenWrongOptionEndsWithScoreScreen() {
        Analysis4Activity game = start(Analysis4Activity.class, 34, R.string.analysis4_name);
        child(game.linearLayout, v -> v.getTag().equals("right")).performClick();
        idle(600);
        assertEquals("10", game.scorecount.getText().toString());
        View wrong = child(game.linearLayout, v -> !v.getTag().equals("right"));
        // The wrong option's index in linearLayout selects which of t1, t2 and t3 is its label.
        int slot = game.linearLayout.indexOfChild(wrong);
        wrong.performClick();
        TextView[] labels = {game.t1, game.t2, game.t3};
        // The colours are checked right after the click, before idle lets the game move on.
        assertEquals(game.getResources().getColor(R.color.red), colour(labels[slot]));
        assertEquals(game.getResources().getColor(R.color.green), colour(labels[game.rightpos]));
        idle(600);
        assertScoreScreen(game, 34, 10, 10);
    }

    @Test
    public void rightOptionIsTheQuestionMirrored() {
        Analysis4Activity game = start(Analysis4Activity.class, 34, R.string.analysis4_name);
        for (int round = 0; round < 20; round++) {
            game.setQuestion();
            View right = ((ViewGroup) child(game.linearLayout, v -> v.getTag().equals("right"))).getChildAt(0);
            // A horizontal mirror flips the sign of scaleX: a question at 1 gives an option at -1.
            assertEquals(-game.que.getScaleX(), right.getScaleX(), 0f);
            // No X or Y rotation may be added on top of the flip.
            assertEquals(0f, right.getRotationX() + right.getRotationY(), 0f);
            assertEquals(right.getParent(), game.linearLayout.getChildAt(game.rightpos));
        }
    }

    @Test
    public void timeUpEndsGameAndKeepsTheBetterStoredScore() {
        storeHighScore(34, 50);
        Analysis4Activity game = start(Analysis4Activity.class, 34, R.string.analysis4_name);
        idle(63_000);
        assertScoreScreen(game, 34, 0, 50);
    }
}
