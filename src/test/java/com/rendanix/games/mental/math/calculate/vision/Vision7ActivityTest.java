/*
 * Robolectric tests for the second odd-tile game, run as sid 87 and built like the sid 85 tests.
 * The adapter's img1 fills three of the four tiles, img2 fills the odd tile at index i, and img2
 * must be the Hard_wrong partner of img1 in Hard. The tests cover a right and then a wrong tap,
 * six checked rounds, time-up, and a cancelled quit dialog after a wrong first tap that must not
 * end the game again.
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
public class Vision7ActivityTest {

    @After
    public void tearDown() {
        leave();
    }

    private static Vision7Adapter adapter(Vision7Activity game) {
        return (Vision7Adapter) game.gridView.getAdapter();
    }

    @Test
    public void oddTileScoresThenAnIdenticalTileEndsWithScoreScreen() {
        Vision7Activity game = start(Vision7Activity.class, 87, R.string.vision7_name);
        tapItem(game.gridView, adapter(game).i);
        assertEquals("10", Vision7Activity.scoretext.getText().toString());
        idle(600);
        // Adding one modulo 4 always lands on a tile other than the odd one, for example 2 becomes
        // 3.
        tapItem(game.gridView, (adapter(game).i + 1) % 4);
        idleUntilScoreScreen(1000);
        assertScoreScreen(87, 10, 10);
    }

    @Test
    public void oneTileShowsTheTwinOfTheOtherThreeAndTheGridKeepsTheCategoryPosition() {
        Vision7Activity game = start(Vision7Activity.class, 87, R.string.vision7_name);
        for (int round = 0; round < 6; round++) {
            Vision7Adapter a = adapter(game);
            assertNotEquals(a.img1, a.img2);
            int pair = index(Vision7Activity.Hard, a.img1);
            // Hard and Hard_wrong are read as parallel arrays: the same index k gives the image
            // and its near twin.
            assertEquals(a.img2, Vision7Activity.Hard_wrong[pair]);
            for (int cell = 0; cell < 4; cell++) {
                ImageView image = game.gridView.getChildAt(cell).findViewById(R.id.image);
                // The odd tile shows img2 and every other tile shows img1, as their drawable
                // resource ids.
                assertEquals(cell == a.i ? a.img2 : a.img1, shown(image));
            }
            // The adapter's private position must carry the sid 87 it was started with.
            assertEquals(87, (int) ReflectionHelpers.getField(a, "position"));
            tapItem(game.gridView, a.i);
            idle(600);
        }
        assertEquals("60", Vision7Activity.scoretext.getText().toString());
    }

    private static int index(int[] images, int image) {
        // Finds the first index of image, and the assertion rejects the -1 returned when the image
        // is absent.
        int k = Arrays.stream(images).boxed().collect(java.util.stream.Collectors.toList()).indexOf(image);
        assertTrue(k >= 0);
        return k;
    }

    @Test
    public void timeUpEndsGameAndKeepsTheBetterStoredScore() {
        storeHighScore(87, 50);
        start(Vision7Activity.class, 87, R.string.vision7_name);
        // No score screen before 8.4 s, and one within the next 1.5 s.
        idle(8_400);
        assertFalse(scoreScreenStarted());
        idleUntilScoreScreen(1_500);
        assertTrue(Vision7Activity.timeUp);
        assertScoreScreen(87, 0, 50);
    }

    @Test
    public void cancellingTheQuitDialogAfterAWrongTileDoesNotEndTheGameAgain() {
        storeHighScore(87, 50);
        Vision7Activity game = start(Vision7Activity.class, 87, R.string.vision7_name);
        // The wrong first tap ends the game with 0, below the stored 50.
        tapItem(game.gridView, (adapter(game).i + 1) % 4);
        idleUntilScoreScreen(1000);
        assertScoreScreen(87, 0, 50);
        // The cancelled dialog and 10 s of idling must not start the score screen a second time.
        cancelQuitAndWait(game, 10_000);
        assertFalse(scoreScreenStarted());
    }
}
