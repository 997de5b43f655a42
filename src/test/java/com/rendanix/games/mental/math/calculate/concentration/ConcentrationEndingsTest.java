/*
 * Runs the same two ending checks against each of the ten concentration games, each paired with
 * its own sid. One test plays nothing and lets the game clock run until some activity is started.
 * It then expects the score screen with score 0 and high score 0, because nothing was stored
 * beforehand. The other test taps back and confirms Yes on the quit dialog. It then expects
 * GameTutorial with the sid and "easy" extras, expects the game to be finishing, and expects no
 * second activity to have been started.
 */
package com.rendanix.games.mental.math.calculate.concentration;

import static com.rendanix.games.mental.math.calculate.concentration.ConcentrationPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.rendanix.games.mental.math.calculate.GameTutorial;
import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The two other ways each concentration game ends: its clock runs out, or the player quits through back. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ConcentrationEndingsTest {

    /**
     * "{0}" labels each parameterized run with the first element of its row, the game's name.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> games() {
        // Each row is name, activity class and sid, passed to the constructor in that order; the
        // sids run from 41 to 50 in step with the game numbers.
        return Arrays.asList(new Object[][]{
                {"Concentration1", Concentration1Activity.class, 41}, {"Concentration2", Concentration2Activity.class, 42},
                {"Concentration3", Concentration3Activity.class, 43}, {"Concentration4", Concentration4Activity.class, 44},
                {"Concentration5", Concentration5Activity.class, 45}, {"Concentration6", Concentration6Activity.class, 46},
                {"Concentration7", Concentration7Activity.class, 47}, {"Concentration8", Concentration8Activity.class, 48},
                {"Concentration9", Concentration9Activity.class, 49}, {"Concentration10", Concentration10Activity.class, 50}});
    }

    private final Class<? extends Activity> game;
    private final int sid;

    /**
     * The name is not kept; it reaches the runner only through the "{0}" label.
     */
    public ConcentrationEndingsTest(String name, Class<? extends Activity> game, int sid) {
        this.game = game;
        this.sid = sid;
    }

    @Test
    public void runningOutOfTimeOpensTheScoreScreen() {
        // A stored high of 0 writes nothing to MyPref, so the score screen later expects 0 as the
        // high score.
        Activity running = start(game, sid, 0);

        // Polls in 50 ms steps for up to 130000 ms of game time; peek leaves the intent queued so
        // assertScoreScreen can consume it and then check that nothing else followed.
        until("time up", 130000, () -> shadowOf(running).peekNextStartedActivity() != null);

        assertScoreScreen(running, sid, 0, 0);
    }

    @Test
    public void quittingThroughBackReturnsToTheTutorialWithTheSameExtras() {
        Activity running = start(game, sid, 0);

        // tap asserts that the back icon is shown, enabled and has a click listener before it
        // clicks it.
        tap(running.findViewById(R.id.imgBack));
        Dialog quit = ShadowDialog.getLatestDialog();
        tap(quit.findViewById(R.id.btnYes));

        // getNextStartedActivity removes the intent from the queue, which is why the final check
        // can expect null.
        Intent next = shadowOf(running).getNextStartedActivity();
        assertEquals(GameTutorial.class.getName(), next.getComponent().getClassName());
        // The tutorial gets the sid back as a string, e.g. "41" for Concentration1.
        assertEquals(String.valueOf(sid), next.getStringExtra("Category"));
        assertEquals("easy", next.getStringExtra("level"));
        assertTrue(running.isFinishing());
        assertNull(shadowOf(running).getNextStartedActivity());
    }
}
