/*
 * Plays the memory game with sid 58 at easy level through Robolectric and checks how its rounds
 * score and end. The static MemoryPlay helpers start the game, advance game time with until and
 * idle, and click views with tap. Each answer is chosen by comparing the resource ids that shown
 * reads from image1 before and after the answer buttons appear. assertScoreScreen then reads the
 * intents the game started and the high score stored in "MyPref".
 */
package com.rendanix.games.mental.math.calculate.memory;

import static com.rendanix.games.mental.math.calculate.memory.MemoryPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.GameTutorial;
import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Memory8ActivityTest {

    @Test
    public void tellingWhetherTheImageRepeatsScoresAndAWrongAnswerEndsTheGame() {
        Memory8Activity game = start(Memory8Activity.class, 58);
        ImageView image = game.findViewById(R.id.image1);
        // Records the first image before the buttons show, so that the image shown with the
        // question can be compared with it.
        int previous = shown(image);
        until("answer buttons", 4000, () -> game.findViewById(R.id.yesBtn).getVisibility() == View.VISIBLE);
        int current = shown(image);
        // Yes is right when the image stayed the same and No when it changed, and a right answer
        // adds 10.
        tap(game.findViewById(current == previous ? R.id.yesBtn : R.id.noBtn));
        assertEquals("10", text(game, R.id.txtScore));

        previous = current;
        current = shown(image);
        idle(100);
        // The choice is reversed here so that the second answer is always wrong and ends the game.
        tap(game.findViewById(current == previous ? R.id.noBtn : R.id.yesBtn));
        idle(500);
        // No high score was stored beforehand, so both the current and the high score are the 10
        // from the first round.
        assertScoreScreen(game, 58, 10, 10);
    }

    @Test
    public void aPauseInTheLastTicksBeforeTheRevealStillLeadsToTheQuestion() {
        Memory8Activity game = start(Memory8Activity.class, 58);
        // Waits until ps reaches n. Losing and then regaining window focus acts like a short
        // pause, and the question must still appear within 1000 ms.
        until("bar full", 4000, () -> game.ps >= game.n);
        game.onWindowFocusChanged(false);
        game.onWindowFocusChanged(true);
        until("answer buttons", 1000, () -> game.findViewById(R.id.yesBtn).getVisibility() == View.VISIBLE);
    }

    @Test
    public void leavingRightAfterAWrongAnswerOpensNoScoreScreen() {
        Memory8Activity game = start(Memory8Activity.class, 58);
        ImageView image = game.findViewById(R.id.image1);
        int previous = shown(image);
        until("answer buttons", 4000, () -> game.findViewById(R.id.yesBtn).getVisibility() == View.VISIBLE);
        tap(game.findViewById(shown(image) == previous ? R.id.noBtn : R.id.yesBtn));
        game.onBackPressed();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnYes));
        idle(600);
        // The first started activity must be the tutorial. The null that follows shows that the
        // 600 ms of idle started no GameScoreActivity.
        assertEquals(GameTutorial.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
