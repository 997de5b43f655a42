/*
 * Plays the quick-thinking game with sid 18. A word names a colour, and the player must tap the
 * only shape drawn in that colour. namedColourCell finds that cell by matching the word against
 * each cell's drawable name. The same moves are used again to check that returning from the score
 * screen ends nothing.
 */
package com.rendanix.games.mental.math.calculate.quickthinking;

import static com.rendanix.games.mental.math.calculate.quickthinking.QuickThinkingGame.*;
import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class QuickThinkingActivity8Test {

    /** The one cell whose shape has the colour the word names. */
    private static int namedColourCell(QuickThinkingActivity8 game) {
        // Builds a drawable name prefix from the word. For example, "Red" becomes "shape_red".
        String colour = "shape_" + game.colorName.getText().toString().toLowerCase();
        int found = -1;
        for (int i = 0; i < game.gridView.getChildCount(); i++) {
            if (drawableName((ImageView) game.gridView.getChildAt(i).findViewById(R.id.grid_image)).startsWith(colour)) {
                // Fails if a second cell matches, so the named colour must appear exactly once. If
                // no cell matches, -1 is returned.
                assertEquals(-1, found);
                found = i;
            }
        }
        return found;
    }

    @Test
    public void shapeInTheNamedColourScoresThenAnotherEndsWithScoreScreen() {
        QuickThinkingActivity8 game = start(QuickThinkingActivity8.class, R.string.QuickThinking8_name, 18);
        tap(game.gridView, namedColourCell(game));
        assertEquals("10", game.scoreText.getText().toString());
        // Taps cell 0, or cell 1 when 0 is the right one, so the answer is always wrong.
        tap(game.gridView, namedColourCell(game) == 0 ? 1 : 0);
        assertScoreScreen(game, 18, 10, 10);
    }

    @Test
    public void comingBackToAnEndedGameDoesNotEndItAgain() {
        ActivityController<QuickThinkingActivity8> play = play(QuickThinkingActivity8.class, R.string.QuickThinking8_name, 18);
        QuickThinkingActivity8 game = play.get();
        tap(game.gridView, namedColourCell(game));
        tap(game.gridView, namedColourCell(game) == 0 ? 1 : 0);
        assertScoreScreen(game, 18, 10, 10);
        assertReturnFromScoreScreenEndsNothing(play, 10000);
    }
}
