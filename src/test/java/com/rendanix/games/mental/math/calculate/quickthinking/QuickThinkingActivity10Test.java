/*
 * Plays the quick-thinking game with sid 20, where the player taps every picture that differs from
 * the rest of the grid. The test reads the game's own fields, mCorrectHardPositions for the odd
 * cells and mLevel, to find right and wrong taps. The level then fixes the grid size, the
 * countdown text and how many odd cells there are.
 */
package com.rendanix.games.mental.math.calculate.quickthinking;

import static com.rendanix.games.mental.math.calculate.quickthinking.QuickThinkingGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class QuickThinkingActivity10Test {

    private static void tapAllOddOnes(QuickThinkingActivity10 game) {
        // Iterates over a copy of the keys, so the loop does not depend on the map staying
        // unchanged while the game handles each tap.
        for (int position : new ArrayList<>(game.mCorrectHardPositions.keySet())) {
            game.mGridView.performItemClick(game.mGridView.getChildAt(position), position, 0);
        }
        idle(600);
    }

    @Test
    public void findingTheOddOnesScoresThenAnAlikeOneEndsWithScoreScreen() {
        QuickThinkingActivity10 game = start(QuickThinkingActivity10.class, R.string.QuickThinking10_name, 20);
        tapAllOddOnes(game);
        assertEquals("10", game.mScore.getText().toString());
        int alike = 0;
        while (game.mCorrectHardPositions.containsKey(alike)) alike++;
        tap(game.mGridView, alike);
        assertScoreScreen(game, 20, 10, 10);
    }

    @Test
    public void eachLevelSetsGridSizeOddOnesAndCountdown() {
        QuickThinkingActivity10 game = start(QuickThinkingActivity10.class, R.string.QuickThinking10_name, 20);
        // Each level must match the same column of the tables. For example, level 2 has 25 cells,
        // the countdown "00:07" and 2 odd ones.
        for (int round = 0; round < 6; round++) {
            int level = game.mLevel; // 1 easy, 2 medium, 3 hard
            assertEquals(new int[]{16, 25, 30}[level - 1], game.mGridView.getAdapter().getCount());
            assertEquals(new String[]{"00:05", "00:07", "00:10"}[level - 1], game.mTimer.getText().toString());
            assertEquals(level, game.mCorrectHardPositions.size());
            int alike = 0;
            while (game.mCorrectHardPositions.containsKey(alike)) alike++;
            for (int odd : game.mCorrectHardPositions.keySet()) {
                // Every odd cell must use a different image from the alike cell.
                assertNotEquals(game.mGridImageList.get(alike), game.mGridImageList.get(odd));
            }
            tapAllOddOnes(game);
            // The score grows by 10 each round, so after the sixth round it reads "60".
            assertEquals(String.valueOf(10 * (round + 1)), game.mScore.getText().toString());
        }
    }
}
