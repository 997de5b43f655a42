/*
 * Plays the game in which a board of objects is memorised, then reshuffled with new objects added,
 * and the new ones must be tapped. memorised reads the visible images, and newObjects waits for
 * the reshuffle and returns the cells whose image was not seen; findAll chains the two. The tests
 * check scoring, game over on an old object, and that the object count stops at the board size.
 */
package com.rendanix.games.mental.math.calculate.memory;

import static com.rendanix.games.mental.math.calculate.memory.MemoryPlay.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class Memory3ActivityTest {

    private static ImageView image(Memory3Activity game, int position) {
        return cell(game.gridView, position).findViewById(R.id.gridimage);
    }

    /** The objects on show while the board is memorised. */
    private static Set<Integer> memorised(Memory3Activity game) {
        // idle(0) runs pending work, so the board that is read is the one on show.
        idle(0);
        Set<Integer> seen = new HashSet<>();
        for (int p = 0; p < game.gridView.getCount(); p++) {
            if (image(game, p).getVisibility() == View.VISIBLE) seen.add(shown(image(game, p)));
        }
        return seen;
    }

    /** Board cells, after the reshuffle, holding an object that was not on show before. */
    private static List<Integer> newObjects(Memory3Activity game, Set<Integer> seen) {
        until("board reshuffled", 6000, () -> !game.disableGrid);
        List<Integer> cells = new ArrayList<>();
        for (int p = 0; p < game.gridView.getCount(); p++) {
            ImageView img = image(game, p);
            if (img.getVisibility() == View.VISIBLE && !seen.contains(shown(img))) cells.add(p);
        }
        // Each reshuffle must show exactly game.newObject images that were not on show before.
        assertEquals(game.newObject, cells.size());
        return cells;
    }

    private static void findAll(Memory3Activity game) {
        for (int p : newObjects(game, memorised(game))) tap(image(game, p));
    }

    @Test
    public void tappingTheNewObjectsScoresAndAnOldOneEndsTheGame() {
        Memory3Activity game = start(Memory3Activity.class, 53);
        findAll(game);
        assertEquals("10", text(game, R.id.txtScore));

        idle(500);
        Set<Integer> seen = memorised(game);
        newObjects(game, seen);
        // Finds the first cell whose image was on show before the reshuffle, to tap as the wrong
        // answer.
        int old = 0;
        while (!seen.contains(shown(image(game, old)))) old++;
        tap(image(game, old));
        idle(500);
        assertScoreScreen(game, 53, 10, 10);
    }

    @Test
    public void theGrowingObjectCountIsHeldToTheBoardAndAFullBoardStillPlays() {
        Memory3Activity game = start(Memory3Activity.class, 53);
        int rounds = 0;
        // Each round forces objectsDisplayed to 40 before the winning taps, so the next round must
        // hold the count to the board. The loop repeats while the level is hard, for at most 12
        // rounds.
        do {
            Set<Integer> seen = memorised(game);
            List<Integer> news = newObjects(game, seen);
            game.objectsDisplayed = 40; // as after a long winning streak
            for (int p : news) tap(image(game, p));
            idle(500);
            rounds++;
        } while (game.level.equals("hard") && rounds < 12); // hard resets the count itself
        // Both the count and displayedObjIds must equal the square of game.c.
        assertEquals(game.c * game.c, game.objectsDisplayed);
        assertEquals(game.c * game.c, game.displayedObjIds.size());

        // A further round on the full board still scores: after one round in the loop the score
        // becomes 20, after two it becomes 30.
        findAll(game);
        assertEquals(String.valueOf(10 * (rounds + 1)), text(game, R.id.txtScore));
    }
}
