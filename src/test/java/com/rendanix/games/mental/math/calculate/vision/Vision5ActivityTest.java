/*
 * Robolectric tests for the odd-tile game, run as sid 85. Its adapter holds img1, drawn on three
 * tiles, img2, drawn on the odd tile, and i, the odd tile's index. The tests tap the odd tile and
 * then a twin, check six rounds of tile images against the Hard and Hard_wrong pairs, let the
 * clock run out, and cancel the quit dialog after a wrong first tap.
 */
package com.rendanix.games.mental.math.calculate.vision;

import static com.rendanix.games.mental.math.calculate.vision.VisionGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Vision5ActivityTest {

    @After
    public void tearDown() {
        leave();
    }

    private static Vision5Adapter adapter(Vision5Activity game) {
        return (Vision5Adapter) game.gridView.getAdapter();
    }

    @Test
    public void oddTileScoresThenAnIdenticalTileEndsWithScoreScreen() {
        Vision5Activity game = start(Vision5Activity.class, 85, R.string.vision5_name);
        tapItem(game.gridView, adapter(game).i);
        assertEquals("10", Vision5Activity.scoretext.getText().toString());
        idle(600);
        // Moves one tile on from the odd one, wrapping over the four tiles: odd tile 3 gives tile
        // 0, an img1 twin.
        tapItem(game.gridView, (adapter(game).i + 1) % 4);
        idleUntilScoreScreen(1000);
        assertScoreScreen(85, 10, 10);
    }

    @Test
    public void oneTileShowsTheTwinOfTheOtherThreeAndTheGridKeepsTheCategoryPosition() {
        Vision5Activity game = start(Vision5Activity.class, 85, R.string.vision5_name);
        for (int round = 0; round < 6; round++) {
            Vision5Adapter a = adapter(game);
            assertNotEquals(a.img1, a.img2);
            // The pairs live in parallel arrays. If img1 sits at Hard[k], the odd image must be
            // Hard_wrong[k].
            int pair = index(Vision5Activity.Hard, a.img1);
            assertEquals(a.img2, Vision5Activity.Hard_wrong[pair]);
            for (int cell = 0; cell < 4; cell++) {
                ImageView image = game.gridView.getChildAt(cell).findViewById(R.id.image);
                // Child index is used as adapter position, which holds because all four tiles are
                // laid out from position 0.
                assertEquals(cell == a.i ? a.img2 : a.img1, shown(image));
            }
            assertEquals(85, (int) ReflectionHelpers.getField(a, "position"));
            tapItem(game.gridView, a.i);
            idle(600);
        }
        // Six right taps at 10 each.
        assertEquals("60", Vision5Activity.scoretext.getText().toString());
    }

    private static int index(int[] images, int image) {
        // Boxes the array into a list so indexOf can be used. The -1 for an image missing from the
        // list fails the assertion below.
        int k = Arrays.stream(images).boxed().collect(java.util.stream.Collectors.toList()).indexOf(image);
        assertTrue(k >= 0);
        return k;
    }

    @Test
    public void timeUpEndsGameAndKeepsTheBetterStoredScore() {
        storeHighScore(85, 50);
        start(Vision5Activity.class, 85, R.string.vision5_name);
        // The game must outlast 8.4 s and then reach time-up within 1.5 s.
        idle(8_400);
        assertFalse(scoreScreenStarted());
        idleUntilScoreScreen(1_500);
        assertTrue(Vision5Activity.timeUp);
        assertScoreScreen(85, 0, 50);
    }

    @Test
    public void cancellingTheQuitDialogAfterAWrongTileDoesNotEndTheGameAgain() {
        storeHighScore(85, 50);
        Vision5Activity game = start(Vision5Activity.class, 85, R.string.vision5_name);
        // A wrong first tap ends the game at 0, so the stored 50 stays the high score.
        tapItem(game.gridView, (adapter(game).i + 1) % 4);
        idleUntilScoreScreen(1000);
        assertScoreScreen(85, 0, 50);
        // After cancelling the quit dialog and waiting 10 s, well past the clock, no second score
        // screen may be started.
        cancelQuitAndWait(game, 10_000);
        assertFalse(scoreScreenStarted());
    }
}
