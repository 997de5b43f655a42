/*
 * Plays the quick-thinking game with sid 13, where an arrow and a prompt together decide which
 * side button is right. The second test opens the back dialog to check three things. The countdown
 * stops while the dialog shows. Cancel resumes the countdown from where it stopped. Yes leaves for
 * GameTutorial and stores the best score.
 */
package com.rendanix.games.mental.math.calculate.quickthinking;

import static com.rendanix.games.mental.math.calculate.quickthinking.QuickThinkingGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.GameTutorial;
import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuickThinkingActivity3Test {

    /** Follow: the side the arrow points to; Flip: the other side. */
    private static TextView rightButton(QuickThinkingActivity3 game) {
        boolean arrowLeft = game.mArrow.getText().toString().equals("\u2190");
        boolean follow = game.mPrompt.getText().toString().equals("Follow");
        // Example: with a left arrow and "Follow" both flags are true, so left is right. With
        // "Flip" the flags differ, so right is right.
        return arrowLeft == follow ? game.mBtnLeft : game.mBtnRight;
    }

    @Test
    public void rightSideScoresThenWrongSideEndsWithScoreScreen() {
        QuickThinkingActivity3 game = start(QuickThinkingActivity3.class, R.string.QuickThinking3_name, 13);
        rightButton(game).performClick();
        idle(600);
        assertEquals("10", game.mScore.getText().toString());
        (rightButton(game) == game.mBtnLeft ? game.mBtnRight : game.mBtnLeft).performClick();
        idle(600);
        assertScoreScreen(game, 13, 10, 10);
    }

    @Test
    public void backDialogPausesTheClockCancelResumesItAndYesLeavesWithTheBest() {
        QuickThinkingActivity3 game = start(QuickThinkingActivity3.class, R.string.QuickThinking3_name, 13);
        rightButton(game).performClick();
        idle(600);
        game.mBack.performClick();
        // Ten seconds pass with the dialog open. If the clock kept running this would exceed the
        // countdown, so no started activity shows that it is paused.
        idle(10000);
        assertNull(shadowOf(game).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        // After Cancel, the 7 seconds of idle let the resumed countdown run out, and the game ends
        // with the 10 points it had.
        idle(7000); // the countdown goes on from where it stopped and times out
        assertScoreScreen(game, 13, 10, 10);

        game = start(QuickThinkingActivity3.class, R.string.QuickThinking3_name, 13);
        for (int i = 0; i < 2; i++) {
            rightButton(game).performClick();
            idle(600);
        }
        // The second game has scored 20. Yes must start the tutorial with Category "13", finish
        // the game and store 20 as the best.
        game.onBackPressed();
        Dialog back = ShadowDialog.getLatestDialog();
        back.findViewById(R.id.btnYes).performClick();
        Intent tutorial = shadowOf(game).getNextStartedActivity();
        assertEquals(GameTutorial.class.getName(), tutorial.getComponent().getClassName());
        assertEquals("13", tutorial.getStringExtra("Category"));
        assertEquals(true, game.isFinishing());
        assertEquals(20, game.getSharedPreferences("MyPref", 0).getInt("13", -1));
    }
}
