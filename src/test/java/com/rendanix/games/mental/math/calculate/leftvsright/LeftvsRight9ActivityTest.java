/*
 * Plays LeftvsRight9Activity (sid 69), which shows the word direction_shown in R.id.txt and
 * expects a swipe in that direction. The tests check scoring, a repeated swipe and the
 * three-second time limit. LeftvsRightPlay.swipe turns the word into a 300-pixel move from
 * mid-screen.
 */
package com.rendanix.games.mental.math.calculate.leftvsright;

import static com.rendanix.games.mental.math.calculate.leftvsright.LeftvsRightPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeftvsRight9ActivityTest {

    @After
    public void tearDown() {
        leave();
    }

    @Test
    public void swipingTheWordsDirectionScoresAndAnotherEnds() {
        LeftvsRight9Activity game = start(LeftvsRight9Activity.class, 69);
        assertEquals(game.direction_shown, text(game, R.id.txt));
        swipe(game, game.direction_shown);
        assertEquals("10", text(game, R.id.txtScore));
        idle(600);
        // Swipes Right when the word is Left, and otherwise Left, so the swipe always differs from
        // the word shown.
        swipe(game, game.direction_shown.equals("Left") ? "Right" : "Left");
        assertFalse(scoreScreenStarted());
        idle(600);
        assertScoreScreen(69, 10, 10);
    }

    @Test
    public void aSecondSwipeBeforeTheNextWordIsNotScored() {
        LeftvsRight9Activity game = start(LeftvsRight9Activity.class, 69);
        swipe(game, game.direction_shown);
        // This second swipe comes before the 600 ms that brings the next word, so the score stays
        // at 10.
        swipe(game, game.direction_shown);
        assertEquals("10", text(game, R.id.txtScore));
    }

    /** Each word stands 3 seconds: then the game ends as time up, and a late swipe no longer scores. */
    @Test
    public void threeSecondsWithoutASwipeEndTheGameAsTimeUp() {
        storeHighScore(69, 20);
        LeftvsRight9Activity game = start(LeftvsRight9Activity.class, 69);
        // After 2.5 s the word is still open; 1.1 s later, past 3 s, timeUp is set.
        idle(2500);
        assertFalse((Boolean) field(game, "timeUp"));
        idle(1100);
        assertTrue((Boolean) field(game, "timeUp"));
        // A swipe after time-up leaves the score at 0.
        swipe(game, game.direction_shown);
        assertEquals("0", text(game, R.id.txtScore));
        idleUntil(LeftvsRightPlay::scoreScreenStarted, 1500);
        assertScoreScreen(69, 0, 20);
    }
}
