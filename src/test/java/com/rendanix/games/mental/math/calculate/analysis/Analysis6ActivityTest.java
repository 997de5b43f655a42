/*
 * Tests Analysis6Activity, a rotation game. The question text holds degrees, a direction and a
 * count, and the option tagged "right" in opions must be turned by the total angle. The tests
 * check scoring and game over, and the angle for each new question. They also check that pausing
 * and resuming during the answer flash leaves no clock running, and that the per-question limit
 * ends the game after 24 s but by 27 s.
 */
package com.rendanix.games.mental.math.calculate.analysis;

import static com.rendanix.games.mental.math.calculate.analysis.AnalysisGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
            // Splitting with a limit of 3 keeps everything after the second space in q[2], and
            // otherwise only its first character is read as the count. For example, "90
            // anticlockwise twice" gives 90 × 2 × -1 = -180, which must equal the right option's
            // rotation.
            String[] q = game.que.getText().toString().split(" ", 3);
            int times = q[2].equals("twice") ? 2 : q[2].equals("thrice") ? 3 : Integer.parseInt(q[2].substring(0, 1));
            int angle = Integer.parseInt(q[0]) * times * (q[1].equals("anticlockwise") ? -1 : 1);
            View right = child(game.opions, v -> v.getTag().equals("right"));
            assertEquals(angle, right.getRotation(), 0f);
            // The right option must also be the child at rightpos.
            assertEquals(right, game.opions.getChildAt(game.rightpos));
        }
    }

    @Test
    public void aPauseDuringTheAnswerFlashLeavesNoClockRunningWhilePaused() {
        // The controller is kept so the test can pause and resume the game itself.
        ActivityController<Analysis6Activity> play = tutorialPlay(Analysis6Activity.class, 36, app().getString(R.string.analysis6_name), "easy").setup();
        Analysis6Activity game = play.get();
        child(game.opions, v -> v.getTag().equals("right")).performClick();
        // The pause and resume come right after the correct tap, while the answer is still being
        // shown.
        play.pause().resume();
        idle(600);
        play.pause();
        // Thirty seconds paused is longer than the 27 s within which the limit ends a game, so any
        // clock still running would open the score screen.
        idle(30_000);
        play.resume();
        idle(100);
        assertNull(shadowOf(game).peekNextStartedActivity());
    }

    @Test
    public void questionTimeLimitEndsGameAndKeepsTheBetterStoredScore() {
        storeHighScore(36, 50);
        Analysis6Activity game = start(Analysis6Activity.class, 36, R.string.analysis6_name);
        idle(24_000);
        // No screen has opened by 24 s, and 3 s later the score screen is open, so the limit lies
        // between the two.
        assertEquals(null, org.robolectric.Shadows.shadowOf(game).peekNextStartedActivity());
        idle(3_000);
        assertScoreScreen(game, 36, 0, 50);
    }
}
