/*
 * Plays the game in which a pattern of cells is coloured, then hidden, and the coloured cells must
 * be tapped. pattern reads the coloured cells by their background colour, and waitForAnswers waits
 * until the grid takes taps. tapUncoloured chains both to lose a round. The tests cover scoring,
 * game over, and when the level_unlocked sound plays.
 */
package com.rendanix.games.mental.math.calculate.memory;

import static com.rendanix.games.mental.math.calculate.memory.MemoryPlay.*;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.rendanix.games.mental.math.calculate.CommonData;
import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Memory4ActivityTest {

    private static View cellText(Memory4Activity game, int position) {
        return cell(game.gridView, position).findViewById(R.id.gridtext);
    }

    /** Cells coloured while the pattern is on show. */
    private static List<Integer> pattern(Memory4Activity game) {
        idle(0);
        // A cell counts as coloured only when its background is a ColorDrawable of
        // memory_game4_color; the number found must equal game.n.
        int colour = app().getResources().getColor(R.color.memory_game4_color);
        List<Integer> lit = new ArrayList<>();
        for (int p = 0; p < game.gridView.getCount(); p++) {
            Drawable bg = cellText(game, p).getBackground();
            if (bg instanceof ColorDrawable && ((ColorDrawable) bg).getColor() == colour) lit.add(p);
        }
        assertEquals(game.n, lit.size());
        return lit;
    }

    private static void waitForAnswers(Memory4Activity game) {
        until("pattern hidden", 5000, () -> !game.disableGrid);
    }

    /** Waits for the answer phase of a fresh round and taps a cell that was not coloured. */
    private static void tapUncoloured(Memory4Activity game) {
        List<Integer> lit = pattern(game);
        waitForAnswers(game);
        // Picks the first uncoloured position, for example 1 when only 0 and 2 are coloured.
        int blank = 0;
        while (lit.contains(blank)) blank++;
        tap(cellText(game, blank));
        idle(500);
    }

    @Test
    public void tappingEveryColouredCellScoresAndAnotherCellEndsTheGame() {
        Memory4Activity game = start(Memory4Activity.class, 54);
        List<Integer> lit = pattern(game);
        assertEquals(CommonData.getTopBackground(54), background(game.findViewById(R.id.topLayout)));
        waitForAnswers(game);
        for (int p : lit) tap(cellText(game, p));
        assertEquals("10", text(game, R.id.txtScore));

        idle(500);
        tapUncoloured(game);
        assertScoreScreen(game, 54, 10, 10);
    }

    @Test
    public void reachingALockScoreUnlocksTheNextLevelOnlyWhileItIsStillLocked() {
        // easylocks[54] = 10 opens medium, mediumlocks[54] = 40 opens hard
        Object[][] cases = {
                {0, "easy", 10, true}, {20, "medium", 40, true},
                {50, "medium", 40, false}, {20, "easy", 30, false}, {5, "medium", 30, false}};
        // Each case stores a best score, starts a fresh game and sets level and score as the
        // ending round's. Best 0 at easy with score 10 reaches the lock of 10, so the sound plays.
        // Best 50 at medium is already past 40. Best 20 at easy is already past 10. Score 30 at
        // medium is below 40.
        for (Object[] c : cases) {
            int best = (int) c[0], score = (int) c[2];
            storeHighScore(54, best);
            Memory4Activity game = start(Memory4Activity.class, 54);
            game.level = (String) c[1]; // the level of the round that ends
            game.score = score;
            tapUncoloured(game);
            assertEquals(Arrays.toString(c), c[3], played(R.raw.level_unlocked));
            // The best on the score screen is the higher of the stored best and the final score.
            assertScoreScreen(game, 54, score, Math.max(best, score));
        }
    }
}
