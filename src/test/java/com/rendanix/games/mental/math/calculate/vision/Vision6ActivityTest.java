/*
 * Robolectric tests for the rotation game, run as sid 86. Each round shows one image on two, four
 * or six visible views at different rotations, and the player must tap the most rotated one.
 * visible() and mostRotated() find the expected target without looking into the game's fields. The
 * tests cover a right tap followed by a wrong one, twenty rounds of layout checks, and time-up.
 */
package com.rendanix.games.mental.math.calculate.vision;

import static com.rendanix.games.mental.math.calculate.vision.VisionGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Vision6ActivityTest {

    @After
    public void tearDown() {
        leave();
    }

    /**
     * Collects, in field order, the views out of the six that are VISIBLE in the current round.
     */
    private static List<ImageView> visible(Vision6Activity game) {
        List<ImageView> list = new ArrayList<>();
        for (ImageView v : new ImageView[]{game.imageView1, game.imageView2, game.imageView3,
                game.imageView4, game.imageView5, game.imageView6}) {
            if (v.getVisibility() == View.VISIBLE) list.add(v);
        }
        return list;
    }

    private static ImageView mostRotated(Vision6Activity game) {
        ImageView best = null;
        // Keeps the first view with the greatest rotation, so on a tie the earlier view wins. The
        // round test rules out ties.
        for (ImageView v : visible(game)) if (best == null || v.getRotation() > best.getRotation()) best = v;
        return best;
    }

    @Test
    public void mostRotatedScoresThenALessRotatedOneEndsWithScoreScreen() {
        Vision6Activity game = start(Vision6Activity.class, 86, R.string.vision6_name);
        mostRotated(game).performClick();
        assertEquals("10", Vision6Activity.ScoreText.getText().toString());
        // Recomputed because the right tap has already set up a new round without any idling.
        ImageView top = mostRotated(game);
        for (ImageView v : visible(game)) {
            if (v != top) {
                v.performClick();
                break;
            }
        }
        // No idling before this check, so the wrong tap must start the score screen at once.
        assertScoreScreen(86, 10, 10);
    }

    @Test
    public void eachRoundShowsOneObjectAtTwoFourOrSixAnglesWithOneStrictlyLargest() {
        Vision6Activity game = start(Vision6Activity.class, 86, R.string.vision6_name);
        for (int round = 0; round < 20; round++) {
            List<ImageView> shown = visible(game);
            int n = shown.size();
            assertTrue(n == 2 || n == 4 || n == 6);
            float top = mostRotated(game).getRotation();
            int atTop = 0;
            for (ImageView v : shown) {
                // Every visible view must show the same drawable resource as the first one.
                assertEquals(shown(shown.get(0)), shown(v));
                if (v.getRotation() == top) atTop++;
                // Rotations must lie strictly between 0 and 179 degrees.
                assertTrue(v.getRotation() > 0 && v.getRotation() < 179);
            }
            // Exactly one view holds the greatest angle, so the target is never ambiguous.
            assertEquals(1, atTop);
            mostRotated(game).performClick();
        }
        // Twenty right taps at 10 each.
        assertEquals("200", Vision6Activity.ScoreText.getText().toString());
    }

    @Test
    public void timeUpEndsGameAndKeepsTheBetterStoredScore() {
        storeHighScore(86, 50);
        start(Vision6Activity.class, 86, R.string.vision6_name);
        // The game must run 10.4 s and then reach time-up within 1.5 s.
        idle(10_400);
        assertFalse(scoreScreenStarted());
        idleUntilScoreScreen(1_500);
        assertTrue(Vision6Activity.timeUp);
        assertScoreScreen(86, 0, 50);
    }
}
