/*
 * Plays the quick-thinking game with sid 15. Tapping every position stored in
 * mCorrectHardPositions scores 10. Tapping the first position that is not in that map, the one the
 * game names, ends the game with a score screen showing 10 for both scores.
 */
package com.rendanix.games.mental.math.calculate.quickthinking;

import static com.rendanix.games.mental.math.calculate.quickthinking.QuickThinkingGame.*;
import static org.junit.Assert.assertEquals;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class QuickThinkingActivity5Test {

    @Test
    public void tappingEveryOtherPictureScoresThenTheNamedOneEndsWithScoreScreen() {
        QuickThinkingActivity5 game = start(QuickThinkingActivity5.class, R.string.QuickThinking5_name, 15);
        // Iterates over a copy of the keys, so the loop does not depend on the map staying
        // unchanged while taps are handled.
        for (int position : new ArrayList<>(game.mCorrectHardPositions.keySet())) {
            game.mGridView.performItemClick(game.mGridView.getChildAt(position), position, 0);
        }
        idle(600);
        assertEquals("10", game.mScore.getText().toString());
        int named = 0;
        while (game.mCorrectHardPositions.containsKey(named)) named++;
        tap(game.mGridView, named);
        assertScoreScreen(game, 15, 10, 10);
    }
}
