/*
 * Robolectric tests for the ball-count memory game, run as sid 84. The game shows two grids of
 * coloured balls and then swaps in an upper and a lower answer card. waitForAnswerPhase polls for
 * the cards and reports how long the memorize phase lasted. answer() taps the right or the wrong
 * card by comparing the game's count1 and count2. The tests cover scoring, how the grids are built
 * and how long they are shown, and time-up during the answer phase.
 */
package com.rendanix.games.mental.math.calculate.vision;

import static com.rendanix.games.mental.math.calculate.vision.VisionGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Vision4ActivityTest {

    @Before
    public void setUp() {
        // This static flag outlives a single test, so it is cleared before each one.
        Vision4Activity.isViewClicked = false;
    }

    @After
    public void tearDown() {
        leave();
    }

    /** Idles through the memorize phase until the two answer cards are on screen. */
    private static long waitForAnswerPhase(Vision4Activity game) {
        // Polls every 100 ms and returns the elapsed time. It fails once 15 s pass without the
        // upper card appearing.
        long t = 0;
        while (game.findViewById(R.id.upperside) == null) {
            idle(100);
            t += 100;
            assertTrue("no answer phase", t < 15_000);
        }
        return t;
    }

    /** Taps the side the player remembers to have more balls of the asked colour (or the other one). */
    private static void answer(Vision4Activity game, boolean right) {
        // count1 belongs to the upper grid and count2 to the lower. The right answer taps the side
        // with more balls, and a wrong answer taps the other side.
        boolean upperHasMore = game.count1 > game.count2;
        game.findViewById(upperHasMore == right ? R.id.upperside : R.id.lowerside).performClick();
    }

    @Test
    public void sideWithMoreBallsScoresThenTheOtherSideEndsWithScoreScreen() {
        Vision4Activity game = start(Vision4Activity.class, 84, R.string.vision4_name);
        waitForAnswerPhase(game);
        answer(game, true);
        assertEquals("10", ((TextView) game.findViewById(R.id.txtScore)).getText().toString());
        // A right answer removes the answer cards, so the next memorize phase has begun.
        assertNull(game.findViewById(R.id.upperside));
        waitForAnswerPhase(game);
        answer(game, false);
        idleUntilScoreScreen(500);
        assertScoreScreen(84, 10, 10);
    }

    @Test
    public void gridsShowTheAskedColourOneOrTwoMoreTimesOnOneSide() {
        Vision4Activity game = start(Vision4Activity.class, 84, R.string.vision4_name);
        for (int round = 0; round < 3; round++) {
            idle(100);
            String asked = ((TextView) game.findViewById(R.id.objectcolor)).getText().toString();
            // The prompt names one of the two colours followed by a space. Whichever name appears
            // that way is the colour asked about.
            String name = asked.contains(Vision4Activity.color1 + " ") ? Vision4Activity.color1 : Vision4Activity.color2;
            // mapImages maps the colour name to a colour string, parsed here into the ARGB int
            // that the balls are filled with.
            int askedColour = android.graphics.Color.parseColor(Vision4Activity.mapImages.get(name));
            int upper = count((GridView) game.findViewById(R.id.grView1), askedColour);
            int lower = count((GridView) game.findViewById(R.id.grView2), askedColour);
            assertEquals(game.count1, upper);
            assertEquals(game.count2, lower);
            int margin = Math.abs(upper - lower);
            assertTrue(margin == 1 || margin == 2);
            assertNotEquals(Vision4Activity.color1, Vision4Activity.color2);
            long shown = waitForAnswerPhase(game);
            // shown counts the 100 ms polls, and another 100 ms was idled before the prompt was
            // read. The sum must be within 150 ms of sec1 + 1000: for sec1 of 3000, about 3900 ms
            // of polling plus 100.
            assertEquals(game.sec1 + 1000, shown + 100, 150);
            // greater is expected to be 2 when the upper side has more balls and 3 when the lower
            // side does.
            assertEquals(upper > lower ? 2 : 3, game.greater);
            answer(game, true);
        }
        assertEquals("30", ((TextView) game.findViewById(R.id.txtScore)).getText().toString());
    }

    private static int count(GridView grid, int colour) {
        // Every adapter item must have a laid-out child, or balls off screen would go uncounted.
        assertEquals(grid.getAdapter().getCount(), grid.getChildCount());
        int n = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView ball = grid.getChildAt(i).findViewById(R.id.gridview_image);
            // the colour each ball is drawn with (its own fill paint)
            Paint fill = ReflectionHelpers.getField((GradientDrawable) ball.getBackground(), "mFillPaint");
            if (fill.getColor() == colour) n++;
        }
        return n;
    }

    @Test
    public void answerTimeUpEndsGameAndKeepsTheBetterStoredScore() {
        storeHighScore(84, 50);
        Vision4Activity game = start(Vision4Activity.class, 84, R.string.vision4_name);
        waitForAnswerPhase(game);
        // Idles to 100 ms short of the answer time sec, so the game must still be running then.
        idle(game.sec - 100);
        assertFalse(scoreScreenStarted());
        idleUntilScoreScreen(2_000);
        assertTrue(game.timeUp);
        assertScoreScreen(84, 0, 50);
    }
}
