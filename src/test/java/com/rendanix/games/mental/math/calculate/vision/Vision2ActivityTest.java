/*
 * Robolectric tests for the password-matching game, started as sid 82 through VisionGame's start()
 * and released by leave() after each test. One test taps the option equal to the shown password
 * and then a variant, expecting a score of 10 and then the score screen. Another test checks seven
 * rounds of options for exactly one exact copy and three one-letter variants. A third test lets
 * the clock run out and checks that a stored 50 outlives the new 0.
 */
package com.rendanix.games.mental.math.calculate.vision;

import static com.rendanix.games.mental.math.calculate.vision.VisionGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class Vision2ActivityTest {

    @After
    public void tearDown() {
        // Pauses, stops and destroys the activity so its clock cannot run on into the next test,
        // and clears the shared controller.
        leave();
    }

    /**
     * Returns the first of the four buttons whose label equals the password (exact true) or
     * differs from it (exact false). It throws when no button fits, for example when no label
     * matches.
     */
    private static Button option(Vision2Activity game, boolean exact) {
        String password = game.password.getText().toString();
        for (Button b : new Button[]{game.opt1, game.opt2, game.opt3, game.opt4}) {
            if (b.getText().toString().equals(password) == exact) return b;
        }
        throw new AssertionError("no such option");
    }

    @Test
    public void exactPasswordScoresThenAVariantEndsWithScoreScreen() {
        Vision2Activity game = start(Vision2Activity.class, 82, R.string.vision2_name);
        option(game, true).performClick();
        assertEquals("10", game.ScoreText.getText().toString());
        // Gives the game 600 ms to put up the next word before the variant is tapped.
        idle(600);
        option(game, false).performClick();
        idleUntilScoreScreen(1000);
        // No high score was stored, so the 10 just earned is both the current score and the high
        // score.
        assertScoreScreen(82, 10, 10);
    }

    @Test
    public void everyWordHasOneExactOptionAndThreeOneLetterVariants() {
        Vision2Activity game = start(Vision2Activity.class, 82, R.string.vision2_name);
        for (int round = 0; round < 7; round++) {
            String password = game.password.getText().toString();
            assertFalse(password.isEmpty());
            Set<String> options = new HashSet<>();
            int exact = 0;
            for (Button b : new Button[]{game.opt1, game.opt2, game.opt3, game.opt4}) {
                String o = b.getText().toString();
                options.add(o);
                assertEquals(password.length(), o.length());
                int diff = 0;
                // Counts position-by-position differences. The length check above keeps charAt in
                // range, so a variant like one letter swapped gives diff 1.
                for (int i = 0; i < o.length(); i++) if (o.charAt(i) != password.charAt(i)) diff++;
                if (diff == 0) exact++;
                else assertEquals(1, diff);
            }
            // Four distinct labels means no variant repeats another variant or the password.
            assertEquals(4, options.size());
            assertEquals(1, exact);
            option(game, true).performClick();
            idle(600);
        }
        // Seven right answers at 10 each.
        assertEquals("70", game.ScoreText.getText().toString());
    }

    @Test
    public void easyWordShowsForSevenSecondsThenTimeUpKeepsTheBetterStoredScore() {
        storeHighScore(82, 50);
        start(Vision2Activity.class, 82, R.string.vision2_name);
        // At 6.9 s the game must still be running, and the score screen must follow within 2 s
        // more.
        idle(6_900);
        assertFalse(scoreScreenStarted());
        idleUntilScoreScreen(2_000);
        assertTrue(Vision2Activity.timeUp);
        // The stored 50 beats this run's 0, so the intent and "MyPref" both keep 50.
        assertScoreScreen(82, 0, 50);
    }
}
