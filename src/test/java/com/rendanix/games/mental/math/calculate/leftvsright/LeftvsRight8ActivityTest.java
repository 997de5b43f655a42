/*
 * Plays LeftvsRight8Activity (sid 68), a shape-ordering game. The game first shows its shapes list
 * in gridView1, then shows the reorder_screen2 prompt, and the player drags each shape into a slot
 * of gridView2. When answer time runs out, gridView3 shows the right order. Shapes hold drawable
 * ids, and each shape view's tag equals its id, which is how fillSlots finds the view to drag.
 * Tests call waitForSlots before every fillSlots.
 */
package com.rendanix.games.mental.math.calculate.leftvsright;

import static com.rendanix.games.mental.math.calculate.leftvsright.LeftvsRightPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeftvsRight8ActivityTest {

    @After
    public void tearDown() {
        leave();
    }

    private static void waitForSlots(LeftvsRight8Activity game) {
        String prompt = game.getString(R.string.reorder_screen2);
        // idleUntil polls every 100 ms and fails after 9 s if the prompt never appears.
        idleUntil(() -> prompt.equals(text(game, R.id.txtques)), 9000);
    }

    /** Drags into slot i the shape that was i-th (shift 0) or the one `shift` places later. */
    private static void fillSlots(LeftvsRight8Activity game, int shift) {
        int n = game.shapes.size();
        for (int slot = 0; slot < n; slot++) {
            // With n = 4 and shift 1, slot 0 gets shapes[1] and slot 3 wraps to shapes[0]. Shift 0
            // rebuilds the remembered order.
            int shape = game.shapes.get((slot + shift) % n);
            View dragged = null;
            // Searches the on-screen shape cells by tag; if none matches, dragged stays null.
            for (int i = 0; i < n; i++) {
                View img = cell(game.gridView1, i).findViewById(R.id.img);
                if (img.getTag().equals(shape)) dragged = img;
            }
            // dragAndDrop touches the shape, then sends a drop event to the slot whose local state
            // is the dragged view.
            dragAndDrop(dragged, cell(game.gridView2, slot).findViewById(R.id.img));
            idle(50);
        }
    }

    @Test
    public void theRememberedOrderScoresAndAnotherOrderEnds() {
        LeftvsRight8Activity game = start(LeftvsRight8Activity.class, 68);
        waitForSlots(game);
        fillSlots(game, 0);
        // The last drop of a right order scores 10.
        assertEquals("10", text(game, R.id.txtScore));
        idle(600);
        waitForSlots(game);
        // Shift 1 fills the slots in a rotated order, which is the wrong answer here.
        fillSlots(game, 1);
        assertFalse(scoreScreenStarted());
        idle(600);
        assertScoreScreen(68, 10, 10);
    }

    @Test
    public void recycledShapeAndSlotCellsTakeTheirNewPosition() {
        LeftvsRight8Activity game = start(LeftvsRight8Activity.class, 68);
        waitForSlots(game);
        int last = game.shapes.size() - 1;
        View shape = cell(game.gridView1, 0).findViewById(R.id.img);
        // Passes cell 0's view to getView as the recycled view for the last position. The same
        // view object must then carry the last shape's tag.
        game.gridView1.getAdapter().getView(last, cell(game.gridView1, 0), game.gridView1);
        assertEquals(cell(game.gridView1, last).findViewById(R.id.img).getTag(), shape.getTag());
        View slot = cell(game.gridView2, 0).findViewById(R.id.img);
        game.gridView2.getAdapter().getView(last, cell(game.gridView2, 0), game.gridView2);
        // A recycled slot view's tag becomes its new position index.
        assertEquals(last, slot.getTag());
    }

    /** Per level 3-4/4-5/5-6 shapes; on time-up the right order is shown below and the game ends as time up. */
    @Test
    public void answerTimeRunningOutShowsTheRightOrderAndEndsAsTimeUp() {
        storeHighScore(68, 20);
        LeftvsRight8Activity game = start(LeftvsRight8Activity.class, 68);
        // start always passes "easy", but the check below covers all three levels' shape counts.
        String level = field(game, "level");
        int n = game.shapes.size();
        assertTrue(level + n, level.equals("easy") ? n == 3 || n == 4 : level.equals("medium") ? n == 4 || n == 5 : n == 5 || n == 6);
        waitForSlots(game);
        // There is one slot for each shape.
        assertEquals(n, game.gridView2.getCount());
        idleUntil(() -> game.gridView3.getVisibility() == View.VISIBLE, 9000);
        // The extra 100 ms lets gridView3 lay out its cells before they are read.
        idle(100);
        for (int i = 0; i < n; i++) {
            ImageView shown = cell(game.gridView3, i).findViewById(R.id.img);
            // Cell i of gridView3 must show the drawable of shapes[i], which is the remembered
            // order.
            assertEquals((int) game.shapes.get(i), shadowOf(shown.getDrawable()).getCreatedFromResId());
        }
        idleUntil(LeftvsRightPlay::scoreScreenStarted, 1500);
        assertTrue((Boolean) field(game, "timeUp"));
        // A score of 0 keeps the stored best of 20.
        assertScoreScreen(68, 0, 20);
    }
}
