/*
 * Plays the ink-colour game with sid 66, in which the question names a colour by index c. The
 * player must tap every word written in that colour's ink, and those positions are listed in
 * rightans_pos. Some cells are blanks, marked by a ran_array entry ending in "num". Tests check
 * scoring and ending, the inks and cell counts over six rounds, and the two-minute game clock.
 */
package com.rendanix.games.mental.math.calculate.leftvsright;

import static com.rendanix.games.mental.math.calculate.leftvsright.LeftvsRightPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeftvsRight6ActivityTest {

    @After
    public void tearDown() {
        leave();
    }

    private static int cellWhere(LeftvsRight6Activity game, boolean blank) {
        for (int i = 0; ; i++) {
            // Returns the first non-answer cell that is blank (blank true) or that holds a word
            // (blank false).
            if (!game.rightans_pos.contains(i) && game.ran_array.get(i).endsWith("num") == blank) return i;
        }
    }

    @Test
    public void tappingEveryWordInTheNamedInkScoresAndAnotherWordEnds() {
        LeftvsRight6Activity game = start(LeftvsRight6Activity.class, 66);
        // All answer words must be tapped for one round; the score shows 10 only after all of
        // them.
        for (int p : game.rightans_pos) tapItem(game.gridView, p);
        assertEquals("10", text(game, R.id.txtScore));
        idle(600);
        // A blank cell is tapped first, then a wrong word.
        tapItem(game.gridView, cellWhere(game, true));
        tapItem(game.gridView, cellWhere(game, false));
        assertFalse(scoreScreenStarted());
        idle(600);
        // The final score of 10 shows the blank tap added nothing.
        assertScoreScreen(66, 10, 10);
    }

    /** The question names colour c; per level 12/15/18 cells, and exactly the answer words are written in c's ink. */
    @Test
    public void onlyTheAnswerWordsAreInTheNamedInkAtEveryLevel() {
        LeftvsRight6Activity game = start(LeftvsRight6Activity.class, 66);
        for (int round = 0; round < 6; round++) {
            String level = game.level;
            // The colour resources and names are chosen per level, and index c picks the asked
            // colour in both.
            Integer[] colours = level.equals("easy") ? game.colors_easy : level.equals("medium") ? game.colors_medium : game.colors_hard;
            String[] names = level.equals("easy") ? game.colorname_easy : level.equals("medium") ? game.colorname_medium : game.colorname_hard;
            // Easy expects 12 cells, medium 15 and anything else 18.
            assertEquals(level.equals("easy") ? 12 : level.equals("medium") ? 15 : 18, game.gridView.getCount());
            // The question text ends with the asked colour's name after a space.
            assertTrue(text(game, R.id.colortxt).endsWith(" " + names[LeftvsRight6Activity.c]));
            // Turns the colour resource into the colour int that getCurrentTextColor reports.
            int ink = game.getResources().getColor(colours[LeftvsRight6Activity.c]);
            for (int i = 0; i < game.gridView.getCount(); i++) {
                TextView word = cell(game.gridView, i).findViewById(R.id.txt);
                // Blank cells show no text; answer words use the asked ink, and every other word
                // uses a different ink.
                if (game.ran_array.get(i).endsWith("num")) assertEquals("", word.getText().toString());
                else if (game.rightans_pos.contains(i)) assertEquals(ink, word.getCurrentTextColor());
                else assertNotEquals(ink, word.getCurrentTextColor());
            }
            for (int p : game.rightans_pos) tapItem(game.gridView, p);
            idle(600);
        }
        // Six rounds of 10 prove each round's words were all found.
        assertEquals("60", text(game, R.id.txtScore));
    }

    @Test
    public void theTwoMinuteClockEndsTheGameAsTimeUp() {
        storeHighScore(66, 30);
        LeftvsRight6Activity game = start(LeftvsRight6Activity.class, 66);
        // Nothing ends within 119 s, and the game ends within the next 3 s, so the clock runs
        // about two minutes.
        idle(119_000);
        assertFalse(scoreScreenStarted());
        idleUntil(LeftvsRightPlay::scoreScreenStarted, 3000);
        assertTrue((Boolean) field(game, "timeUp"));
        // Score 0 leaves the stored 30 as the high score.
        assertScoreScreen(66, 0, 30);
    }
}
