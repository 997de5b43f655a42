/*
 * Drives Analysis9Activity through its fields and clicks, with sid 39 at level "easy". Clicking
 * the mark stored in winner scores, and clicking the other mark ends the game. winCondition counts
 * three-in-a-row lines over the X_pos and O_pos cell lists and sets winner.
 */
package com.rendanix.games.mental.math.calculate.analysis;

import static com.rendanix.games.mental.math.calculate.analysis.AnalysisGame.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Analysis9ActivityTest {

    @Test
    public void winnerScoresThenLoserEndsWithScoreScreen() {
        Analysis9Activity game = start(Analysis9Activity.class, 39, R.string.analysis9_name);
        (game.winner.equals("X") ? game.x : game.o).performClick();
        idle(600);
        assertEquals("10", game.scorecount.getText().toString());
        (game.winner.equals("X") ? game.o : game.x).performClick();
        idle(600);
        // One right and one wrong click leave a final score of 10, which, with nothing stored,
        // also becomes the best.
        assertScoreScreen(game, 39, 10, 10);
    }

    @Test
    public void linesAreCountedForBothMarks() {
        Analysis9Activity game = start(Analysis9Activity.class, 39, R.string.analysis9_name);
        game.X_pos.clear();
        game.O_pos.clear();
        // Cells are indexed row by row from 0 to 8. X holds row 0-1-2 and diagonal 0-4-8, two
        // lines, while O at 3, 5, 6, 7 completes none.
        game.X_pos.addAll(Arrays.asList(0, 1, 2, 4, 8));
        game.O_pos.addAll(Arrays.asList(3, 5, 6, 7));
        assertEquals(2, game.winCondition());
        assertEquals("X", game.winner);
        game.X_pos.clear();
        game.O_pos.clear();
        game.X_pos.addAll(Arrays.asList(0, 1, 5, 6, 8));
        game.O_pos.addAll(Arrays.asList(2, 4, 3, 7));
        assertEquals(0, game.winCondition());
        // set replaces by list index, not by value: O becomes 2, 4, 3, 6, completing diagonal
        // 2-4-6, and X becomes 0, 1, 5, 7, 8, which completes no line.
        game.O_pos.set(3, 6);
        game.X_pos.set(3, 7);
        assertEquals(1, game.winCondition());
        assertEquals("O", game.winner);
    }

    @Test
    public void exactlyOneShownBoardHasTheWinningLine() {
        Analysis9Activity game = start(Analysis9Activity.class, 39, R.string.analysis9_name);
        for (int round = 0; round < 20; round++) {
            game.setQuestion();
            String answer = game.winner;
            int winning = 0, shown = 0;
            for (GridView board : Arrays.asList(game.gridView, game.gridView2, game.gridView3)) {
                if (board.getVisibility() != View.VISIBLE) continue;
                shown++;
                game.X_pos.clear();
                game.O_pos.clear();
                // Every cell that is not "X" is filed under O.
                for (int i = 0; i < 9; i++) {
                    String mark = ((Analysis9Activity.GridAdapter) board.getAdapter()).tictac.get(i);
                    (mark.equals("X") ? game.X_pos : game.O_pos).add(i);
                }
                int lines = game.winCondition();
                if (lines == 1) {
                    winning++;
                    assertEquals(answer, game.winner);
                } else {
                    assertEquals(0, lines);
                }
            }
            // The visible board count follows the level: 1 for easy, 2 for medium, 3 otherwise.
            assertEquals(game.level.equals("easy") ? 1 : game.level.equals("medium") ? 2 : 3, shown);
            assertEquals(1, winning);
            // winCondition overwrote winner while the boards were checked, so the round's answer
            // is put back.
            game.winner = answer;
        }
    }

    @Test
    public void timeUpEndsGameAndKeepsTheBetterStoredScore() {
        storeHighScore(39, 50);
        Analysis9Activity game = start(Analysis9Activity.class, 39, R.string.analysis9_name);
        // 123 s pass with no click: the score is 0 and the stored 50 stays the best.
        idle(123_000);
        assertScoreScreen(game, 39, 0, 50);
    }
}
