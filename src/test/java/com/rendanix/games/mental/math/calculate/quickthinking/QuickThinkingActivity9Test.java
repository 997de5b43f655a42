/*
 * Plays the quick-thinking game with sid 19. Two dice are shown, and the player must pick the
 * option naming how they relate. relation works out that label from the dice drawable names. cell
 * then finds the first grid option whose label does, or does not, equal it.
 */
package com.rendanix.games.mental.math.calculate.quickthinking;

import static com.rendanix.games.mental.math.calculate.quickthinking.QuickThinkingGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuickThinkingActivity9Test {

    /** Dice n = row * 6 + column: a row shares a colour, a column a number. */
    private static String relation(QuickThinkingActivity9 game) {
        // The number after "quickthinking_dice_" minus 1 gives a zero-based index. Its row, index
        // / 6, stands for the colour and its column, index % 6, for the number.
        int a = Integer.parseInt(drawableName(game.mDice1).replace("quickthinking_dice_", "")) - 1;
        int b = Integer.parseInt(drawableName(game.mDice2).replace("quickthinking_dice_", "")) - 1;
        if (a == b) return "Same";
        // Example: dice 8 and 14 give indexes 7 and 13. Both leave 1 when divided by 6, so the
        // label is "Same Number". Their rows are 1 and 2, so they differ in colour.
        if (a % 6 == b % 6) return "Same Number";
        if (a / 6 == b / 6) return "Same Color";
        return "Different";
    }

    private static int cell(QuickThinkingActivity9 game, boolean right) {
        String relation = relation(game);
        for (int i = 0; ; i++) {
            String label = ((TextView) game.mGrid.getChildAt(i).findViewById(R.id.option)).getText().toString();
            // Returns the first option whose label equals the relation when right is true, or
            // differs from it when right is false.
            if (label.equals(relation) == right) return i;
        }
    }

    @Test
    public void relationOfTheDiceScoresThenAnotherEndsWithScoreScreen() {
        QuickThinkingActivity9 game = start(QuickThinkingActivity9.class, R.string.QuickThinking9_name, 19);
        // The computed relation must sit at the position the game itself marks as correct.
        assertEquals(game.mCorrectPosition, cell(game, true));
        tap(game.mGrid, cell(game, true));
        assertEquals("10", game.mScore.getText().toString());
        tap(game.mGrid, cell(game, false));
        assertScoreScreen(game, 19, 10, 10);
    }
}
