/*
 * Plays the letter-and-silhouette game with sid 63, answered on the gridans grid. Each round asks
 * for one item and marks its partner as game.ans. Each answer cell exposes what it shows as the
 * tag on its mainrel view. The tests find cells by comparing that tag with game.ans, then check
 * scoring, the pairing over six rounds, a rebound (recycled) cell, and the answer timeout.
 */
package com.rendanix.games.mental.math.calculate.leftvsright;

import static com.rendanix.games.mental.math.calculate.leftvsright.LeftvsRightPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
public class LeftvsRight3ActivityTest {

    @After
    public void tearDown() {
        leave();
    }

    private static void waitForQuestion(LeftvsRight3Activity game) {
        // The question is ready once the answer grid is visible and has laid out its cells, within
        // 5000 ms.
        idleUntil(() -> game.gridans.getVisibility() == View.VISIBLE && game.gridans.getChildCount() > 0, 5000);
    }

    /** What the answer cell shows: its mainrel tag (an image id or a letter). */
    private static String tagOf(GridView grid, int i) {
        return cell(grid, i).findViewById(R.id.mainrel).getTag().toString();
    }

    /**
     * Returns the first cell whose tag matches game.ans when answer is true, or the first that
     * differs when it is false. For tags ["A", "B"] with ans "B", true gives 1 and false gives 0.
     */
    private static int cellWith(LeftvsRight3Activity game, boolean answer) {
        for (int i = 0; ; i++) {
            if (tagOf(game.gridans, i).equals(game.ans) == answer) return i;
        }
    }

    @Test
    public void tappingThePartnerScoresAndAnotherCellEnds() {
        LeftvsRight3Activity game = start(LeftvsRight3Activity.class, 63);
        waitForQuestion(game);
        tapItem(game.gridans, cellWith(game, true));
        assertEquals("10", text(game, R.id.txtScore));
        idle(600);
        waitForQuestion(game);
        tapItem(game.gridans, cellWith(game, false));
        assertFalse(scoreScreenStarted());
        idle(600);
        // One right answer sets both score and high score to 10.
        assertScoreScreen(63, 10, 10);
    }

    /** A letter asks for its silhouette, a silhouette for its letter: the one answer cell is the asked item's partner. */
    @Test
    public void theAnswerIsTheAskedItemsPartnerAtEveryLevel() {
        LeftvsRight3Activity game = start(LeftvsRight3Activity.class, 63);
        for (int round = 0; round < 6; round++) {
            waitForQuestion(game);
            // Maps each silhouette image id to its letter; its size is the number of pairs in
            // play.
            LinkedHashMap<Integer, Character> pairs = field(game, "hashMap");
            String level = field(game, "level");
            int n = pairs.size();
            // Easy allows 3 or 4 pairs, medium 4 or 5, and hard 5 or 6.
            assertTrue(level + n, level.equals("easy") ? n == 3 || n == 4 : level.equals("medium") ? n == 4 || n == 5 : n == 5 || n == 6);
            String partner;
            // When n2 is 0 a letter is asked in qtxt and the partner is the image id mapped to
            // that letter; otherwise an image is asked, and its resource id leads to the letter.
            if (LeftvsRight3Activity.n2 == 0) {
                char asked = text(game, R.id.qtxt).trim().charAt(0);
                partner = null;
                for (Integer image : pairs.keySet()) if (pairs.get(image) == asked) partner = String.valueOf(image);
            } else {
                // Robolectric reports the resource id the question drawable was loaded from.
                int asked = shadowOf(game.qimg.getDrawable()).getCreatedFromResId();
                partner = String.valueOf(pairs.get(asked));
            }
            assertEquals(partner, game.ans);
            int matches = 0;
            // Exactly one of the n cells may show the partner.
            for (int i = 0; i < n; i++) if (tagOf(game.gridans, i).equals(game.ans)) matches++;
            assertEquals(1, matches);
            tapItem(game.gridans, cellWith(game, true));
            idle(600);
        }
        // Six rounds of 10 points prove each pairing was scored.
        assertEquals("60", text(game, R.id.txtScore));
    }

    /** The answer is read through the cell's holder, so a cell the grid rebinds (recycles) is judged by what it shows now. */
    @Test
    public void aRecycledCellIsJudgedByItsNewContent() {
        LeftvsRight3Activity game = start(LeftvsRight3Activity.class, 63);
        waitForQuestion(game);
        // Finds the answer position and a non-answer position, whose view then gets re-bound.
        int answer = cellWith(game, true), other = cellWith(game, false);
        View recycled = cell(game.gridans, other);
        // Rebinds the non-answer cell's view with the answer's content, the same way a grid reuses
        // a view.
        game.gridans.getAdapter().getView(answer, recycled, game.gridans);
        // The click reports the answer position with the rebound view; scoring 10 shows the game
        // reads the view's current content.
        game.gridans.performItemClick(recycled, answer, answer);
        assertEquals("10", text(game, R.id.txtScore));
    }

    @Test
    public void answerTimeRunningOutEndsTheGameAsTimeUp() {
        storeHighScore(63, 20);
        LeftvsRight3Activity game = start(LeftvsRight3Activity.class, 63);
        waitForQuestion(game);
        // From the moment the question shows, the answer clock ends the game within 6000 ms.
        idleUntil(LeftvsRightPlay::scoreScreenStarted, 6000);
        assertTrue((Boolean) field(game, "timeUp"));
        // Score 0 leaves the stored 20 as the high score.
        assertScoreScreen(63, 0, 20);
    }
}
