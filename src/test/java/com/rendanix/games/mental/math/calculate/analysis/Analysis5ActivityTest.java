/*
 * Tests Analysis5Activity, where some pieces are hidden and the player picks them from the options
 * in l2 and l3. anstag lists the tags of the hidden pieces in the order they must be tapped.
 * Tapping all of them in that order scores 10. Tapping a decoy, or a later piece first, ends the
 * game. Cancelling the quit prompt after game over starts nothing more, and time-up after 63 s
 * keeps a higher stored best.
 */
package com.rendanix.games.mental.math.calculate.analysis;

import static com.rendanix.games.mental.math.calculate.analysis.AnalysisGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Analysis5ActivityTest {

    private View option(Analysis5Activity game, String tag) {
        List<View> options = new ArrayList<>(children(game.l2));
        options.addAll(children(game.l3));
        for (View v : options) {
            // With a null tag this returns the first option whose tag is not in anstag, which is a
            // decoy. Otherwise it returns the first option whose tag equals the given one.
            if (tag == null ? !game.anstag.contains(v.getTag().toString()) : v.getTag().toString().equals(tag)) return v;
        }
        throw new AssertionError("no option " + tag);
    }

    @Test
    public void missingPiecesInOrderScoreThenADecoyEndsWithScoreScreen() {
        Analysis5Activity game = start(Analysis5Activity.class, 35, R.string.analysis5_name);
        // anstag is copied before the loop so that taps changing the list cannot disturb the walk.
        for (String tag : new ArrayList<>(game.anstag)) option(game, tag).performClick();
        idle(600);
        assertEquals("10", game.scorecount.getText().toString());
        option(game, null).performClick();
        idle(600);
        assertScoreScreen(game, 35, 10, 10);
    }

    @Test
    public void hiddenPiecesMustBeTappedLeftToRight() {
        Analysis5Activity game = start(Analysis5Activity.class, 35, R.string.analysis5_name);
        while (game.anstag.size() < 2) game.setQuestion();
        // Tapping the second hidden piece first counts as wrong, so the game ends with score 0.
        option(game, game.anstag.get(1)).performClick();
        idle(600);
        assertScoreScreen(game, 35, 0, 0);
    }

    @Test
    public void cancelOnTheQuitPromptAfterGameOverOpensNoSecondScoreScreen() {
        Analysis5Activity game = start(Analysis5Activity.class, 35, R.string.analysis5_name);
        option(game, null).performClick();
        idle(600);
        assertScoreScreen(game, 35, 0, 0);
        cancelQuitAndWait(game, 63_000);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void timeUpEndsGameAndKeepsTheBetterStoredScore() {
        storeHighScore(35, 50);
        Analysis5Activity game = start(Analysis5Activity.class, 35, R.string.analysis5_name);
        idle(63_000);
        assertScoreScreen(game, 35, 0, 50);
    }
}
