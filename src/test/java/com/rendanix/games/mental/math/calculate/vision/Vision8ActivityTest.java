/*
 * Robolectric tests for the circle-size game, run as sid 88 with its grid, prompt and score text
 * held in static fields. answerCell() finds the cell to tap, using Vision8Activity.ans directly on
 * easy and searching the adapter's images for the answer image on other levels. A 250-round test
 * checks every level's cell count. It also checks that the answer is the biggest or smallest image
 * by its place in the level's ordered set. Other tests cover time-up and a wrong first tap.
 */
package com.rendanix.games.mental.math.calculate.vision;

import static com.rendanix.games.mental.math.calculate.vision.VisionGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Vision8ActivityTest {

    @After
    public void tearDown() {
        leave();
    }

    private static Vision8Adapter adapter() {
        return (Vision8Adapter) Vision8Activity.gridView.getAdapter();
    }

    /** The cell the player should tap: easy keeps its index in Vision8Activity.ans, others the image id. */
    private static int answerCell() {
        Vision8Adapter a = adapter();
        if (a.level.equals("easy")) return Vision8Activity.ans;
        // Returns the first cell whose image equals the answer image, and fails when no cell shows
        // it.
        for (int i = 0; i < a.images.length; i++) if (a.images[i] == a.ans) return i;
        throw new AssertionError("answer not shown");
    }

    @Test
    public void matchingCircleScoresThenTheOtherEndsWithScoreScreen() {
        start(Vision8Activity.class, 88, R.string.vision8_name);
        tapItem(Vision8Activity.gridView, answerCell());
        assertEquals("10", Vision8Activity.ScoreText.getText().toString());
        idle(600);
        // Steps to the next cell, wrapping by the level's cell count of 2, 3 or 4, so it is never
        // the answer cell.
        tapItem(Vision8Activity.gridView, (answerCell() + 1) % adapter().getCount());
        idleUntilScoreScreen(1000);
        assertScoreScreen(88, 10, 10);
    }

    @Test
    public void answerIsTheSmallestOrBiggestCircleShownInEveryLevel() {
        start(Vision8Activity.class, 88, R.string.vision8_name);
        // 250 rounds reach each level's smaller and bigger rounds, hard's edge draws included
        for (int round = 0; round < 250; round++) {
            Vision8Adapter a = adapter();
            // Picks the level's image set, which is read as ordered by size from small to big.
            int[] set = a.level.equals("easy") ? Vision8Activity.easy
                    : a.level.equals("medium") ? Vision8Activity.medium : Vision8Activity.hard;
            assertEquals(a.level.equals("easy") ? 2 : a.level.equals("medium") ? 3 : 4, a.getCount());
            // A prompt containing "Bigger" asks for the largest circle.
            boolean bigger = Vision8Activity.textView.getText().toString().contains("Bigger");
            int answer = indexOf(set, a.images[answerCell()]);
            for (int i = 0; i < a.getCount(); i++) {
                ImageView cell = Vision8Activity.gridView.getChildAt(i).findViewById(R.id.image);
                assertEquals(a.images[i], shown(cell));
                int k = indexOf(set, a.images[i]);
                // In a Bigger round every other cell's set index must be below the answer's, and
                // otherwise above it. With the answer at index 5 of a Bigger round, the others may
                // sit at 0 to 4.
                if (i != answerCell()) assertTrue(bigger ? k < answer : k > answer);
            }
            tapItem(Vision8Activity.gridView, answerCell());
            idle(600);
        }
        // 250 right taps at 10 each.
        assertEquals("2500", Vision8Activity.ScoreText.getText().toString());
    }

    private static int indexOf(int[] set, int image) {
        for (int k = 0; k < set.length; k++) if (set[k] == image) return k;
        throw new AssertionError("image not in its level's set");
    }

    @Test
    public void timeUpEndsGameAndKeepsTheBetterStoredScore() {
        storeHighScore(88, 50);
        start(Vision8Activity.class, 88, R.string.vision8_name);
        // The clock must last 9.4 s and then end the game within 1.5 s.
        idle(9_400);
        assertFalse(scoreScreenStarted());
        idleUntilScoreScreen(1_500);
        assertTrue(Vision8Activity.timeUp);
        assertScoreScreen(88, 0, 50);
    }

    @Test
    public void aWrongCircleEndsTheGameWithOneScoreScreen() {
        storeHighScore(88, 50);
        start(Vision8Activity.class, 88, R.string.vision8_name);
        tapItem(Vision8Activity.gridView, (answerCell() + 1) % adapter().getCount());
        idleUntilScoreScreen(1000);
        assertScoreScreen(88, 0, 50);
        // Idles 11 s, past the game clock. Time running out after a wrong tap must not open a
        // second score screen.
        idle(11_000);
        assertFalse(scoreScreenStarted());
    }
}
