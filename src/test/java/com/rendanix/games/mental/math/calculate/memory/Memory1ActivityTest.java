/*
 * Plays the game in which some images fade and must be found among the options. fadedOptions waits
 * for the second instruction and finds the option positions whose image is in correctAnsImage. The
 * first test taps all of them for 10, then taps one outside them to end the game. The second test
 * checks that the answer time still runs out after the quit dialog is cancelled.
 */
package com.rendanix.games.mental.math.calculate.memory;

import static com.rendanix.games.mental.math.calculate.memory.MemoryPlay.*;
import static org.junit.Assert.assertEquals;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Memory1ActivityTest {

    /** Waits for the options grid and returns where the faded images sit in it. */
    private static List<Integer> fadedOptions(Memory1Activity game) {
        // Waits up to 6 s for the instruction to switch to memory_1_instr2, which the test takes
        // as the start of the options phase.
        until("options", 6000, () -> game.getString(R.string.memory_1_instr2).equals(game.instruction.getText().toString()));
        List<Integer> faded = new ArrayList<>();
        for (int p = 0; p < game.randomAnsList.size(); p++) {
            if (game.correctAnsImage.contains(game.randomAnsList.get(p))) faded.add(p);
        }
        return faded;
    }

    @Test
    public void findingEveryFadedImageScoresAndAnImageThatStayedEndsTheGame() {
        Memory1Activity game = start(Memory1Activity.class, 51);
        List<Integer> faded = fadedOptions(game);
        // The faded positions found on the grid must be as many as game.temp holds.
        assertEquals(game.temp.size(), faded.size());
        for (int p : faded) tapItem(game.gridview, p);
        assertEquals("10", text(game, R.id.txtScore));

        idle(300);
        faded = fadedOptions(game);
        // Finds the lowest position that is not faded; with faded at 0 and 1 it taps position 2.
        int stayed = 0;
        while (faded.contains(stayed)) stayed++;
        tapItem(game.gridview, stayed);
        idle(500);
        assertScoreScreen(game, 51, 10, 10);
    }

    @Test
    public void afterCancellingTheQuitDialogAPauseStillLetsTheAnswerTimeRunOut() {
        Memory1Activity game = start(Memory1Activity.class, 51);
        fadedOptions(game);
        game.onBackPressed();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel));
        // Losing and regaining focus after Cancel must not stop the answer clock: 5 s later the
        // game has ended with score and best 0.
        game.onWindowFocusChanged(false);
        game.onWindowFocusChanged(true);
        idle(5000);
        assertScoreScreen(game, 51, 0, 0);
    }
}
