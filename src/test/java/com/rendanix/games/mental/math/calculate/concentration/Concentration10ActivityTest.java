/*
 * Plays Concentration10Activity by tapping cells whose tag matches the title text, found with
 * Concentration3ActivityTest.cellTagged. It checks scoring and the end screen for sid 50, how the
 * grid adapter sets a cell's animation, and that each round's clock sound is released.
 */
package com.rendanix.games.mental.math.calculate.concentration;

import static com.rendanix.games.mental.math.calculate.concentration.ConcentrationPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Concentration10ActivityTest {

    @Test
    public void tappingTheImageTurningTheAskedWayScoresAndAnotherEndsTheGame() {
        Concentration10Activity game = start(Concentration10Activity.class, 50, 0);
        GridView grid = game.findViewById(R.id.gridView);
        TextView title = game.findViewById(R.id.titleTextView);

        // The whole title is the asked word here, unlike Concentration3ActivityTest, which uses
        // only the title's last word.
        tapCell(grid, Concentration3ActivityTest.cellTagged(grid, title.getText().toString(), true));
        assertEquals("10", ((TextView) game.findViewById(R.id.txtScore)).getText().toString());
        idle(600);
        tapCell(grid, Concentration3ActivityTest.cellTagged(grid, title.getText().toString(), false));
        idle(600);

        assertScoreScreen(game, 50, 10, 10);
    }

    @Test
    public void aRecycledCellTakesTheSpinOfItsNewPosition() {
        Concentration10Activity game = start(Concentration10Activity.class, 50, 0);
        GridView grid = game.findViewById(R.id.gridView);
        // Child 0 is handed back to getView as the convert view for position 1, as a recycling
        // grid would do. Its animation must be replaced, while the last child's animation stays
        // the same object.
        View recycled = grid.getChildAt(0);
        View lastInflated = grid.getChildAt(grid.getChildCount() - 1);
        Animation recycledSpin = spin(recycled);
        Animation lastSpin = spin(lastInflated);
        grid.getAdapter().getView(1, recycled, grid);
        assertNotSame(recycledSpin, spin(recycled));
        assertSame(lastSpin, spin(lastInflated));
    }

    private static Animation spin(View cell) {
        return ((ImageView) cell.findViewById(R.id.image)).getAnimation();
    }

    @Test
    public void aNewRoundReleasesTheLastRoundsClockSound() {
        Concentration10Activity game = start(Concentration10Activity.class, 50, 0);
        // timeup_music is private, so it is read by reflection before the round is played.
        MediaPlayer firstRound = ReflectionHelpers.getField(game, "timeup_music");
        GridView grid = game.findViewById(R.id.gridView);
        TextView title = game.findViewById(R.id.titleTextView);
        tapCell(grid, Concentration3ActivityTest.cellTagged(grid, title.getText().toString(), true));
        idle(600);
        // END is the shadow's state after release, so the first round's player has been released
        // once the next round begins.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstRound).getState());
    }
}

