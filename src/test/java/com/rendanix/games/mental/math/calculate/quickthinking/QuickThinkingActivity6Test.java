/*
 * Plays the quick-thinking game with sid 16. Pictures are shown for three progress ticks, after
 * which the Same and Different buttons appear. The answer is read from the game's num1 and num2:
 * it is Same when they are equal.
 */
package com.rendanix.games.mental.math.calculate.quickthinking;

import static com.rendanix.games.mental.math.calculate.quickthinking.QuickThinkingGame.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuickThinkingActivity6Test {

    /** Lets the three memorising ticks pass, until Same / Different show. */
    private static void waitForAnswers(QuickThinkingActivity6 game) {
        // Waits three ticks of pBarTime plus 100 ms. For example, if pBarTime were 1000 the wait
        // would be 3100 ms.
        idle(3L * game.pBarTime + 100);
        assertEquals(View.VISIBLE, game.mBtnGrid.getVisibility());
    }

    @Test
    public void rightChoiceScoresThenWrongOneEndsWithScoreScreen() {
        QuickThinkingActivity6 game = start(QuickThinkingActivity6.class, R.string.QuickThinking6_name, 16);
        waitForAnswers(game);
        tap(game.mBtnGrid, game.num1 == game.num2 ? 0 : 1); // 0 Same, 1 Different
        assertEquals("10", game.mScore.getText().toString());
        waitForAnswers(game);
        tap(game.mBtnGrid, game.num1 == game.num2 ? 1 : 0);
        assertScoreScreen(game, 16, 10, 10);
    }
}
