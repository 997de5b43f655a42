/*
 * Plays Concentration7Activity, where objects slide along a lane and the one with the shortest
 * slide time, held as its tag, must be tapped. A right tap scores and a later arrival ends the
 * game for sid 47.
 */
package com.rendanix.games.mental.math.calculate.concentration;

import static com.rendanix.games.mental.math.calculate.concentration.ConcentrationPlay.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Concentration7ActivityTest {

    @Test
    public void tappingTheFirstArrivalScoresAndALaterOneEndsTheGame() {
        Concentration7Activity game = start(Concentration7Activity.class, 47, 0);
        LinearLayout lane = game.findViewById(R.id.directionLin);

        tap(object(lane, true));
        assertEquals("10", ((TextView) game.findViewById(R.id.txtScore)).getText().toString());
        idle(600);
        tap(object(lane, false));

        assertScoreScreen(game, 47, 10, 10);
    }

    /** Waits until every object has stopped, then returns the fastest one (its tag is the shortest slide time) or a slower one. */
    static View object(LinearLayout lane, boolean fastest) {
        // The last child gaining a click listener is taken as the sign that every object has
        // stopped.
        until("all objects stopped", 10000, () -> lane.getChildCount() > 0 && lane.getChildAt(lane.getChildCount() - 1).hasOnClickListeners());
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < lane.getChildCount(); i++) min = Math.min(min, (int) lane.getChildAt(i).getTag());
        for (int i = 0; i < lane.getChildCount(); i++) {
            // Returns the first child with the minimum tag, or the first one above it. If all tags
            // are equal, no slower object exists and the assertion fails.
            if (((int) lane.getChildAt(i).getTag() == min) == fastest) return lane.getChildAt(i);
        }
        throw new AssertionError();
    }
}

