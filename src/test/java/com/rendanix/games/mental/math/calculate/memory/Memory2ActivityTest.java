/*
 * Plays the game in which numbers are shown, then hidden, and must be tapped in order. Tapping
 * answerValues in turn scores 10. A lone tap on 2 in the next round ends the game. Back right
 * after a solved round still lets the next round begin.
 */
package com.rendanix.games.mental.math.calculate.memory;

import static com.rendanix.games.mental.math.calculate.memory.MemoryPlay.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.rendanix.games.mental.math.calculate.CommonData;
import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Memory2ActivityTest {

    private static View numberCell(Memory2Activity game, String number) {
        // indexOf gives the grid position of the number; a number not in numbersToDisplay gives
        // -1.
        return cell(game.gridView, game.numbersToDisplay.indexOf(number)).findViewById(R.id.gridtext);
    }

    @Test
    public void tappingTheHiddenNumbersInOrderScoresAndOutOfOrderEndsTheGame() {
        Memory2Activity game = start(Memory2Activity.class, 52);
        assertEquals(CommonData.getTopBackground(52), background(game.findViewById(R.id.topLayout)));
        // disableGrid turning false marks the point where taps are accepted.
        until("numbers hidden", 6000, () -> !game.disableGrid);
        for (String number : game.answerValues) tap(numberCell(game, number));
        assertEquals("10", text(game, R.id.txtScore));

        idle(500);
        until("numbers hidden", 6000, () -> !game.disableGrid);
        // Tapping 2 as the only tap of the round is the out-of-order case this test expects to end
        // the game.
        tap(numberCell(game, "2"));
        idle(500);
        assertScoreScreen(game, 52, 10, 10);
    }

    @Test
    public void backRightAfterASolvedRoundLeavesTheNextRoundToPlay() {
        Memory2Activity game = start(Memory2Activity.class, 52);
        until("numbers hidden", 6000, () -> !game.disableGrid);
        for (String number : game.answerValues) tap(numberCell(game, number));
        game.onBackPressed();
        idle(500);
        // No dialog is answered here, yet the next round still arrives and the score stays 10.
        until("next numbers hidden", 6000, () -> !game.disableGrid);
        assertEquals("10", text(game, R.id.txtScore));
    }
}
