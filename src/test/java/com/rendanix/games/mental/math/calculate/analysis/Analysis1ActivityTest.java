/*
 * Tests Analysis1Activity, where the board shows weighted cells and the player must tap the
 * heaviest one. Each cell's tag holds its weight, and game.highest is the weight to find. Tapping
 * that cell scores 10, and tapping a lighter one ends the game. Repeated setImage rounds check the
 * cell count for each level, the column count, and that exactly one cell carries the largest
 * weight. The file also checks that the adapter rebinds a reused cell view, and that time-up keeps
 * a higher stored best.
 */
package com.rendanix.games.mental.math.calculate.analysis;

import static com.rendanix.games.mental.math.calculate.analysis.AnalysisGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class Analysis1ActivityTest {

    private void tapCell(Analysis1Activity game, boolean heaviest) {
        for (int i = 0; i < game.gridView.getChildCount(); i++) {
            View cell = game.gridView.getChildAt(i);
            // The tag is turned into text and parsed, and the first cell whose heaviness matches
            // the wanted flag is tapped.
            if ((Integer.parseInt(cell.getTag() + "") == game.highest) == heaviest) {
                tapItem(game.gridView, i);
                return;
            }
        }
        // The test fails here instead of silently tapping nothing.
        throw new AssertionError("no such cell");
    }

    @Test
    public void heaviestScoresThenLighterEndsWithScoreScreen() {
        Analysis1Activity game = start(Analysis1Activity.class, 31, R.string.analysis1_name);
        tapCell(game, true);
        idle(600);
        assertEquals("10", game.score.getText().toString());
        tapCell(game, false);
        idle(600);
        assertScoreScreen(game, 31, 10, 10);
    }

    @Test
    public void eachLevelDealsItsCountWithOneHeaviestCell() {
        Analysis1Activity game = start(Analysis1Activity.class, 31, R.string.analysis1_name);
        for (int round = 0; round < 30; round++) {
            game.setImage();
            idle(50);
            int n = game.weightArrayList.size();
            if (game.easy) assertTrue(n >= 2 && n <= 3);
            if (game.medium) assertTrue(n >= 4 && n <= 6);
            if (game.hard) assertTrue(n >= 6 && n <= 9);
            // Hard boards use 3 columns, and easy and medium boards use 2.
            assertEquals(game.hard ? 3 : 2, game.gridView.getNumColumns());
            assertEquals(n, game.gridView.getChildCount());
            // the answer is the largest weight on the board, carried by exactly one cell
            assertEquals((int) Collections.max(game.tagList.subList(0, n)), game.highest);
            assertEquals(1, Collections.frequency(game.tagList.subList(0, n), game.highest));
        }
    }

    @Test
    public void aRecycledCellShowsAndIsTaggedWithItsNewEntry() {
        Analysis1Activity game = start(Analysis1Activity.class, 31, R.string.analysis1_name);
        int heaviest = game.tagList.indexOf(game.highest);
        // Any cell other than the heaviest one's own view is taken, so rebinding it to the
        // heaviest entry must change both its image and its tags.
        View recycled = game.gridView.getChildAt(heaviest == 0 ? 1 : 0);
        // The existing view is passed as convertView, so the asserts below check that same reused
        // object.
        game.heavyGridAdapter.getView(heaviest, recycled, game.gridView);
        ImageView image = recycled.findViewById(R.id.heavyImage);
        assertEquals((int) game.weightArrayList.get(heaviest), shown(image));
        assertEquals(game.highest, Integer.parseInt(recycled.getTag() + ""));
        assertEquals(game.highest, Integer.parseInt(image.getTag() + ""));
    }

    @Test
    public void timeUpEndsGameAndKeepsTheBetterStoredScore() {
        storeHighScore(31, 50);
        Analysis1Activity game = start(Analysis1Activity.class, 31, R.string.analysis1_name);
        idle(123_000);
        assertScoreScreen(game, 31, 0, 50);
    }
}
