/*
 * Plays the game in which a grid of images is shown and a question asks whether one image was on
 * it. A right True or False answer scores 10, and a wrong one ends the game with score and best
 * both 10.
 */
package com.rendanix.games.mental.math.calculate.memory;

import static com.rendanix.games.mental.math.calculate.memory.MemoryPlay.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Memory7ActivityTest {

    /** Waits for the question and tells whether its image was on the grid. */
    private static boolean wasOnGrid(Memory7Activity game) {
        // Waits up to 7 s for optionsLayout, then compares the asked image id with each item of
        // the grid adapter.
        until("question", 7000, () -> game.findViewById(R.id.optionsLayout).getVisibility() == View.VISIBLE);
        int asked = shown((ImageView) game.findViewById(R.id.imgOption));
        Adapter grid = ((GridView) game.findViewById(R.id.img_gridview)).getAdapter();
        for (int p = 0; p < grid.getCount(); p++) if (grid.getItem(p).equals(asked)) return true;
        return false;
    }

    @Test
    public void answeringWhetherTheImageWasThereScoresAndAWrongAnswerEndsTheGame() {
        Memory7Activity game = start(Memory7Activity.class, 57);
        tap(game.findViewById(wasOnGrid(game) ? R.id.btnTrue : R.id.btnFalse));
        idle(500);
        assertEquals("10", text(game, R.id.txtScore));
        tap(game.findViewById(wasOnGrid(game) ? R.id.btnFalse : R.id.btnTrue));
        idle(500);
        assertScoreScreen(game, 57, 10, 10);
    }
}
