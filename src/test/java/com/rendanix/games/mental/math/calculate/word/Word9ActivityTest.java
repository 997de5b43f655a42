/*
 * Plays Word9Activity, where the letters of the current word sit on grid cells with a black dot.
 * The tests tap the dots in spelling order and expect a score of 10. They then tap the next word's
 * dots with its first letter moved to the end and expect the score screen with 10 under sid 79.
 */
package com.rendanix.games.mental.math.calculate.word;

import static com.rendanix.games.mental.math.calculate.word.WordGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.GridView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Word9ActivityTest {

    /** The dots of the grid that carry letters, in the order that spells the word (duplicates any way round). */
    private static List<View> dotsInOrder(Word9Activity game, String word) {
        GridView grid = game.findViewById(R.id.Grid_view);
        List<View> order = new ArrayList<>();
        // Spaces are dropped and letters upper-cased before each letter is matched against the
        // cells' alphabet text.
        for (char c : word.replace(" ", "").toUpperCase().toCharArray()) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                View cell = grid.getChildAt(i);
                View dot = cell.findViewById(R.id.blackdot);
                // A dot already taken is skipped, so a repeated letter maps to the next free cell
                // with that letter. Cells whose dot is not shown are never picked.
                if (dot.isShown() && !order.contains(dot) && text(cell, R.id.alphabet).equals("" + c)) {
                    order.add(dot);
                    break;
                }
            }
        }
        // This fails if some letter found no free, shown dot.
        assertEquals(word.replace(" ", "").length(), order.size());
        return order;
    }

    @Test
    public void dotsInWordOrderScoreThenWrongOrderEndsWithScoreScreen() {
        Word9Activity game = start(Word9Activity.class, 79, R.string.word9_name);
        // The meaning on screen must equal the first entry of the static meaning list.
        assertEquals(Word9Activity.meaning.get(0), text(game.getWindow().getDecorView(), R.id.meaning));
        for (View dot : dotsInOrder(game, Word9Activity.words.get(0))) dot.performClick();
        idle(600);
        assertEquals("10", Word9Activity.scoretext.getText().toString());

        String word = Word9Activity.words.get(0).replace(" ", "").toUpperCase();
        List<View> dots = dotsInOrder(game, word);
        dots.add(dots.remove(0)); // the first letter tapped last
        String tapped = word.substring(1) + word.charAt(0);
        // Rotating gives back the same word when all its letters are equal, e.g. "AAAA", so the
        // test first checks that the rotated order spells something else.
        assertNotEquals(word, tapped);
        for (View dot : dots) dot.performClick();
        idle(800);
        assertScoreScreen(game, 79, 10);
    }
}
