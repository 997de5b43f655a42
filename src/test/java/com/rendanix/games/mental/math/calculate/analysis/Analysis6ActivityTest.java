package com.rendanix.games.mental.math.calculate.analysis;

import static com.rendanix.games.mental.math.calculate.analysis.AnalysisGame.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Analysis6ActivityTest {

    @Test
    public void rightRotationScoresThenWrongOneEndsWithScoreScreen() {
        Analysis6Activity game = start(Analysis6Activity.class, 36, R.string.analysis6_name);
        child(game.opions, v -> v.getTag().equals("right")).performClick();
        idle(600);
        assertEquals("10", game.scorecount.getText().toString());
        child(game.opions, v -> !v.getTag().equals("right")).performClick();
        idle(600);
        assertScoreScreen(game, 36, 10, 10);
    }

    @Test
    public void rightOptionTurnsByTheTotalAngleInTheAskedDirection() {
        Analysis6Activity game = start(Analysis6Activity.class, 36, R.string.analysis6_name);
        for (int round = 0; round < 20; round++) {
            game.setQuestion();
            String[] q = game.que.getText().toString().split(" ", 3);
            int times = q[2].equals("twice") ? 2 : q[2].equals("thrice") ? 3 : Integer.parseInt(q[2].substring(0, 1));
            int angle = Integer.parseInt(q[0]) * times * (q[1].equals("anticlockwise") ? -1 : 1);
            View right = child(game.opions, v -> v.getTag().equals("right"));
            assertEquals(angle, right.getRotation(), 0f);
            assertEquals(right, game.opions.getChildAt(game.rightpos));
        }
    }

    @Test
    public void questionTimeLimitEndsGameAndKeepsTheBetterStoredScore() {
        storeHighScore(36, 50);
        Analysis6Activity game = start(Analysis6Activity.class, 36, R.string.analysis6_name);
        idle(24_000);
        assertEquals(null, org.robolectric.Shadows.shadowOf(game).peekNextStartedActivity());
        idle(3_000);
        assertScoreScreen(game, 36, 0, 50);
    }
}
