/*
 * Plays Word8Activity, whose visible grid (the easy, hard or medium GridView) mixes the letters of
 * the static currentCorrect with extra letters; tapping a cell removes it. The tests keep the
 * cells that a greedy left-to-right match of the word uses and tap all the others. They then
 * expect a score of 1. They also check that a second game leaves the static words list the same
 * size as the first.
 */
package com.rendanix.games.mental.math.calculate.word;

import static com.rendanix.games.mental.math.calculate.word.WordGame.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Word8ActivityTest {

    /** The letter cells of the grid on screen ("-" separators left out). */
    private static List<TextView> cells(Word8Activity game) {
        GridView grid = game.findViewById(R.id.gridviewE);
        // The grids are tried in the order easy, hard, medium and the first visible one is kept;
        // if none is visible, the assertion below fails.
        if (grid.getVisibility() != View.VISIBLE) grid = game.findViewById(R.id.gridviewH);
        if (grid.getVisibility() != View.VISIBLE) grid = game.findViewById(R.id.gridviewM);
        assertEquals(View.VISIBLE, grid.getVisibility());
        List<TextView> cells = new ArrayList<>();
        for (TextView cell : views(grid, TextView.class)) if (!cell.getText().toString().equals("-")) cells.add(cell);
        return cells;
    }

    private static String joined(List<TextView> cells) {
        String s = "";
        for (TextView cell : cells) s += cell.getText();
        return s;
    }

    @Test
    public void removingTheExtrasScoresThenWrongRestEndsWithScoreScreenAndTheNextGameLoadsOnlyItsOwnWords() {
        Word8Activity game = start(Word8Activity.class, 78, R.string.word8_name);
        int loaded = Word8Activity.words.size();
        String word = Word8Activity.currentCorrect;
        int matched = 0;
        for (TextView cell : cells(game)) {
            // Greedy match: a cell is kept when it equals the next letter still needed, and tapped
            // otherwise. E.g. CAT over C, X, A, T keeps C, A and T and taps X.
            if (matched < word.length() && cell.getText().charAt(0) == word.charAt(matched)) matched++;
            else cell.performClick();
        }
        idle(600);
        // This game shows "1" after one solve, where the other games show 10.
        assertEquals("1", text(game.getWindow().getDecorView(), R.id.txtScore));

        word = Word8Activity.currentCorrect;
        List<TextView> cells = cells(game);
        // This is how many cells must go for exactly word.length() cells to remain; e.g. 7 cells
        // for a 4-letter word give 3 extras.
        int extras = cells.size() - word.length();
        // keep the first letters, or the last ones where the first ones happen to spell the word
        List<TextView> remove = joined(cells.subList(0, word.length())).equals(word)
                ? cells.subList(0, extras) : cells.subList(word.length(), cells.size());
        for (TextView cell : remove) cell.performClick();
        idle(100);
        assertScoreScreen(game, 78, 1);
        // A second start must not grow the static words list: its size has to equal the first
        // load's.
        start(Word8Activity.class, 78, R.string.word8_name);
        assertEquals(loaded, Word8Activity.words.size());
    }

    @Test
    public void tappingARemovedCellAfterSolvingDoesNotScoreAgain() {
        Word8Activity game = start(Word8Activity.class, 78, R.string.word8_name);
        String word = Word8Activity.currentCorrect;
        int matched = 0;
        TextView removed = null;
        for (TextView cell : cells(game)) {
            if (matched < word.length() && cell.getText().charAt(0) == word.charAt(matched)) matched++;
            else { cell.performClick(); removed = cell; }
        }
        // A tap on a cell already removed, after the solve, must not raise the score past 1.
        removed.performClick();
        idle(600);
        assertEquals("1", text(game.getWindow().getDecorView(), R.id.txtScore));
    }
}
