/*
 * Plays the quick-thinking game with sid 17. The grid shows turned copies of a picture, and the
 * right one is at mCorrectPosition. The first test checks that position against the arrow
 * direction before tapping it. The second checks that coming back from the score screen to an
 * ended game starts nothing new.
 */
package com.rendanix.games.mental.math.calculate.quickthinking;

import static com.rendanix.games.mental.math.calculate.quickthinking.QuickThinkingGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class QuickThinkingActivity7Test {

    @Test
    public void furthestTiltedCopyScoresThenAnotherEndsWithScoreScreen() {
        QuickThinkingActivity7 game = start(QuickThinkingActivity7.class, R.string.QuickThinking7_name, 17);
        // The right copy is the one turned furthest the way the arrow points (left = anticlockwise).
        int sign = drawableName(game.mDirectionImage).equals("quickthinking_leftdirection") ? -1 : 1;
        float right = game.grid.getChildAt(game.mCorrectPosition).findViewById(R.id.grid_image).getRotation();
        for (int i = 0; i < game.grid.getChildCount(); i++) {
            // Multiplying by the sign makes the furthest-turned copy the largest value. For
            // example, with a left arrow the sign is -1, and a right copy at -40 beats another at
            // -10 because 40 ≥ 10.
            assertTrue(sign * right >= sign * game.grid.getChildAt(i).findViewById(R.id.grid_image).getRotation());
        }
        tap(game.grid, game.mCorrectPosition);
        assertEquals("10", game.mScore.getText().toString());
        tap(game.grid, game.mCorrectPosition == 0 ? 1 : 0);
        assertScoreScreen(game, 17, 10, 10);
    }

    @Test
    public void comingBackToAnEndedGameDoesNotEndItAgain() {
        ActivityController<QuickThinkingActivity7> play = play(QuickThinkingActivity7.class, R.string.QuickThinking7_name, 17);
        QuickThinkingActivity7 game = play.get();
        tap(game.grid, game.mCorrectPosition);
        tap(game.grid, game.mCorrectPosition == 0 ? 1 : 0);
        assertScoreScreen(game, 17, 10, 10);
        // The game is brought back and 10 seconds of game time pass, during which no second score
        // screen may start.
        assertReturnFromScoreScreenEndsNothing(play, 10000);
    }
}
