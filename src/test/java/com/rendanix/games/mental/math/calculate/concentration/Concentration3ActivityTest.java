/*
 * Plays Concentration3Activity by tapping the cell whose tag matches the title's last word. It
 * checks that a scoring tap followed by a wrong one ends the game for sid 43 without lowering a
 * stored best of 50. It also checks that the timer text stops changing when the quit dialog opens
 * right after a score.
 */
package com.rendanix.games.mental.math.calculate.concentration;

import static com.rendanix.games.mental.math.calculate.concentration.ConcentrationPlay.*;
import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Concentration3ActivityTest {

    @Test
    public void tappingTheAskedShakerScoresAndAnotherEndsTheGameKeepingAHigherBest() {
        Concentration3Activity game = start(Concentration3Activity.class, 43, 50);
        GridView grid = game.findViewById(R.id.gridView);
        TextView title = game.findViewById(R.id.titleTextView);

        tapCell(grid, cellTagged(grid, lastWord(title), true));
        assertEquals("10", ((TextView) game.findViewById(R.id.txtScore)).getText().toString());
        idle(600);
        tapCell(grid, cellTagged(grid, lastWord(title), false));
        idle(600);

        assertScoreScreen(game, 43, 10, 50);
    }

    @Test
    public void theClockStaysStoppedBehindAQuitDialogOpenedRightAfterAScore() {
        Concentration3Activity game = start(Concentration3Activity.class, 43, 0);
        GridView grid = game.findViewById(R.id.gridView);
        TextView clock = game.findViewById(R.id.txtTimer);

        tapCell(grid, cellTagged(grid, lastWord(game.findViewById(R.id.titleTextView)), true));
        tap(game.findViewById(R.id.imgBack));
        idle(600);
        // Read after 600 ms so the post-score work has settled; five more seconds must leave the
        // text unchanged.
        String paused = clock.getText().toString();
        idle(5000);

        assertEquals(paused, clock.getText().toString());
    }

    static String lastWord(TextView title) {
        String t = title.getText().toString();
        // With no space, lastIndexOf gives -1 and the whole title is used.
        return t.substring(t.lastIndexOf(' ') + 1);
    }

    /** First cell whose tag is (or is not) the asked word. */
    static int cellTagged(GridView grid, String word, boolean asked) {
        idle(0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Returns an adapter position, the first visible position plus the child index; the
            // tag comparison ignores case.
            if (word.equalsIgnoreCase(grid.getChildAt(i).getTag().toString()) == asked) return grid.getFirstVisiblePosition() + i;
        }
        throw new AssertionError("no cell for " + word);
    }
}

