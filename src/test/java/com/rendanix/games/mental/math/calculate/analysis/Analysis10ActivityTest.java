/*
 * Tests the Analysis10Activity game through its two grids, one tagged "right" and one tagged
 * "wrong". A tap on the right grid scores 10, and a tap on the wrong grid ends the game with the
 * score screen. Repeated setQuestion rounds check three things: the shapes come from the current
 * level's own pool, the right grid shows game.images in order with limit cells, and the wrong grid
 * holds as many shapes but starts with a different one. When time runs out, a higher stored best
 * score is kept.
 */
package com.rendanix.games.mental.math.calculate.analysis;

import static com.rendanix.games.mental.math.calculate.analysis.AnalysisGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Analysis10ActivityTest {

    private GridView grid(Analysis10Activity game, String tag) {
        // If g1 carries the tag it is returned; otherwise g2 is returned without checking, so a
        // tag neither grid has still yields g2.
        return game.g1.getTag().equals(tag) ? game.g1 : game.g2;
    }

    /** Shapes a grid shows, left to right and top to bottom, blanks left out. */
    private List<Integer> shapes(GridView grid) {
        List<Integer> list = new ArrayList<>();
        for (View cell : children(grid)) {
            int res = shown((ImageView) cell.findViewById(R.id.img));
            // A cell whose image reports 0 from shown counts as a blank and is skipped, so the
            // list can be shorter than the grid.
            if (res != 0) list.add(res);
        }
        return list;
    }

    @Test
    public void sameOrderGridScoresThenOtherGridEndsWithScoreScreen() {
        Analysis10Activity game = start(Analysis10Activity.class, 40, R.string.analysis10_name);
        tapItem(grid(game, "right"), 0);
        idle(600);
        assertEquals("10", game.scorecount.getText().toString());
        tapItem(grid(game, "wrong"), 0);
        idle(600);
        assertScoreScreen(game, 40, 10, 10);
    }

    @Test
    public void eachLevelDrawsFromItsOwnShapesAndTheRightGridKeepsTheirOrder() {
        Analysis10Activity game = start(Analysis10Activity.class, 40, R.string.analysis10_name);
        for (int round = 0; round < 20; round++) {
            game.setQuestion();
            idle(50);
            // The pool follows the level string, and any level other than "easy" or "medium" falls
            // to hardimgs.
            Integer[] pool = game.level.equals("easy") ? game.easyimgs : game.level.equals("medium") ? game.mediumimgs : game.hardimgs;
            assertTrue(Arrays.asList(pool).containsAll(game.images));
            assertEquals(game.limit, grid(game, "right").getCount());
            assertEquals(game.images, shapes(grid(game, "right")));
            List<Integer> wrong = shapes(grid(game, "wrong"));
            assertEquals(game.images.size(), wrong.size());
            // Only the first shape is compared, so the wrong grid may share the rest of the right
            // grid's order.
            assertNotEquals(game.images.get(0), wrong.get(0));
        }
    }

    @Test
    public void timeUpEndsGameAndKeepsTheBetterStoredScore() {
        // The stored 50 beats the 0 this untouched run earns, so the score screen is expected with
        // score 0 and best 50.
        storeHighScore(40, 50);
        Analysis10Activity game = start(Analysis10Activity.class, 40, R.string.analysis10_name);
        idle(123_000);
        assertScoreScreen(game, 40, 0, 50);
    }
}
