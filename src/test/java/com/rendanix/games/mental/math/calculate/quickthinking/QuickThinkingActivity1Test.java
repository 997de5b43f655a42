/*
 * Plays the quick-thinking game with sid 11, where mRanNum is the position of the right picture in
 * the grid. The tests cover scoring, the per-level time limit shown by the progress bar, and
 * time-up with a higher stored best. They also check that coming back from the score screen to an
 * ended game does not end it a second time.
 */
package com.rendanix.games.mental.math.calculate.quickthinking;

import static com.rendanix.games.mental.math.calculate.quickthinking.QuickThinkingGame.*;
import static org.junit.Assert.assertEquals;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class QuickThinkingActivity1Test {

    @Test
    public void rightPictureScoresThenWrongOneEndsWithScoreScreen() {
        QuickThinkingActivity1 game = start(QuickThinkingActivity1.class, R.string.QuickThinking1_name, 11);
        tap(game.mGridView, game.mRanNum);
        assertEquals("10", game.mScore.getText().toString());
        // Picks a wrong position: 0, unless 0 is the right one, in which case 1.
        tap(game.mGridView, game.mRanNum == 0 ? 1 : 0);
        assertScoreScreen(game, 11, 10, 10);
    }

    @Test
    public void eachLevelSetsPicturesAndTimeLimitShownByTheBar() {
        QuickThinkingActivity1 game = start(QuickThinkingActivity1.class, R.string.QuickThinking1_name, 11);
        for (int round = 0; round < 8; round++) {
            int pictures = game.mGridView.getAdapter().getCount(); // easy 2, medium 3, hard 4
            // The picture count selects the limit by its index minus 2. For example, 3 pictures
            // gives index 1, so the limit is 9.
            assertEquals(new int[]{7, 9, 12}[pictures - 2], game.mProgressBarLimit);
            assertEquals(game.mProgressBarLimit, game.mProgressBar.getMax());
            tap(game.mGridView, game.mRanNum);
        }
        // Eight right taps at 10 points each give 80.
        assertEquals("80", game.mScore.getText().toString());
    }

    @Test
    public void timeUpEndsTheGameAndKeepsAHigherStoredBest() {
        // Stores a best of 30 under "11" before the game starts, so that scoring 10 leaves the
        // high score at 30.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit().putInt("11", 30).commit();
        QuickThinkingActivity1 game = start(QuickThinkingActivity1.class, R.string.QuickThinking1_name, 11);
        tap(game.mGridView, game.mRanNum);
        idle(14000); // the longest question (hard) times out after 13 ticks of 1 s
        assertEquals(true, game.timeUp);
        assertScoreScreen(game, 11, 10, 30);
    }

    @Test
    public void comingBackToAnEndedGameDoesNotEndItAgain() {
        // Keeps the controller so that the test can later pause the game and bring it back.
        ActivityController<QuickThinkingActivity1> play = play(QuickThinkingActivity1.class, R.string.QuickThinking1_name, 11);
        QuickThinkingActivity1 game = play.get();
        tap(game.mGridView, game.mRanNum);
        tap(game.mGridView, game.mRanNum == 0 ? 1 : 0);
        assertScoreScreen(game, 11, 10, 10);
        assertReturnFromScoreScreenEndsNothing(play, 14000);
    }
}
