/*
 * Plays the sound-matching game with sid 70 through its grid, its score text and the fields it
 * exposes. Most tests wait until the question text switches to the answer prompt, the point at
 * which the cards lie face down and a sound has played. The first test checks that the right card
 * scores 10 and that a wrong card ends the game after a short pause. Another test checks card
 * counts and sound mapping over six rounds, and another checks that pausing mid-sound leaves the
 * quit dialog able to stop the clock. The last checks that an answer timeout ends the game with
 * the stored high score kept.
 */
package com.rendanix.games.mental.math.calculate.leftvsright;

import static com.rendanix.games.mental.math.calculate.leftvsright.LeftvsRightPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeftvsRight10ActivityTest {
    /**
     * Compared exactly against questxt; any change to the string resource would stall
     * waitForSound.
     */
    private static final String ANSWER_PHASE = "Tap on the correct card by listening to the sound played.";

    /**
     * JUnit runs this after every test, passed or failed, so each test starts from the shared
     * cleanup.
     */
    @After
    public void tearDown() {
        leave();
    }

    private static void waitForSound(LeftvsRight10Activity game) {
        // Gives the memorise phase at most 6000 ms of game time to reach the answer prompt.
        idleUntil(() -> ANSWER_PHASE.equals(text(game, R.id.questxt)), 6000);
    }

    @Test
    public void tappingTheCardOfTheSoundScoresAndAnotherCardEnds() {
        LeftvsRight10Activity game = start(LeftvsRight10Activity.class, 70);
        waitForSound(game);
        // game.pos is the position of the card whose sound was played.
        tapItem(game.gridView, game.pos);
        assertEquals("10", text(game, R.id.txtScore));
        // Lets the 600 ms after an answer pass before the next round is awaited.
        idle(600);
        waitForSound(game);
        // Any card but the answer: with 4 cards and pos 3, (3 + 1) % 4 picks card 0.
        tapItem(game.gridView, (game.pos + 1) % game.gridView.getCount());
        // A wrong tap does not open the score screen at once; it comes only after the pause below.
        assertFalse(scoreScreenStarted());
        idle(600);
        // One right answer gives 10, and with nothing stored the high score becomes 10 too.
        assertScoreScreen(70, 10, 10);
    }

    /** Per level 4/6/8 named cards; they turn face down for the answer, and the sound played is the answer card's. */
    @Test
    public void cardsTurnOverAndTheSoundPlayedIsTheAnswerCardsAtEveryLevel() {
        LeftvsRight10Activity game = start(LeftvsRight10Activity.class, 70);
        for (int round = 0; round < 6; round++) {
            String level = field(game, "level");
            // Easy expects 4 cards, medium 6 and anything else 8.
            assertEquals(level.equals("easy") ? 4 : level.equals("medium") ? 6 : 8, game.gridView.getCount());
            assertEquals(View.VISIBLE, cell(game.gridView, 0).findViewById(R.id.txt).getVisibility());
            waitForSound(game);
            for (int i = 0; i < game.gridView.getCount(); i++) {
                assertEquals(View.INVISIBLE, cell(game.gridView, i).findViewById(R.id.txt).getVisibility());
                assertEquals(View.VISIBLE, cell(game.gridView, i).findViewById(R.id.imgview1).getVisibility());
            }
            // The sound mapped to the answer card's name must be the one selected for that
            // position.
            assertEquals(game.sounds.get(game.soundsname.get(game.pos)), game.selected_sounds.get(game.pos));
            tapItem(game.gridView, game.pos);
            idle(600);
        }
        // Six rounds of 10 points prove every round was scored.
        assertEquals("60", text(game, R.id.txtScore));
    }

    /** Leaving and coming back while the sound plays leaves one clock, which the quit dialog stops. */
    @Test
    public void afterLeavingWhileTheSoundPlaysTheQuitDialogStillStopsTheClock() {
        LeftvsRight10Activity game = start(LeftvsRight10Activity.class, 70);
        // Waits for the sound itself so the pause and resume land while it plays.
        idleUntil(() -> game.music != null && game.music.isPlaying(), 6000);
        pauseAndResume();
        waitForSound(game);
        game.onBackPressed();
        // Ten seconds under the quit dialog must not start the score screen.
        idle(10_000);
        assertFalse(scoreScreenStarted());
    }

    @Test
    public void answerTimeRunningOutEndsTheGameAsTimeUp() {
        // A stored 20 beats this game's 0, so it must survive as the high score.
        storeHighScore(70, 20);
        LeftvsRight10Activity game = start(LeftvsRight10Activity.class, 70);
        waitForSound(game);
        // The answer clock has not run out 3000 ms after the prompt, yet it ends within the next
        // 2500 ms.
        idle(3000);
        assertFalse(scoreScreenStarted());
        idleUntil(LeftvsRightPlay::scoreScreenStarted, 2500);
        assertTrue((Boolean) field(game, "timeUp"));
        assertScoreScreen(70, 0, 20);
    }
}
