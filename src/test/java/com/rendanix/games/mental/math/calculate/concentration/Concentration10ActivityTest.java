package com.rendanix.games.mental.math.calculate.concentration;

import static com.rendanix.games.mental.math.calculate.concentration.ConcentrationPlay.*;
import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Concentration10ActivityTest {

    @Test
    public void tappingTheImageTurningTheAskedWayScoresAndAnotherEndsTheGame() {
        Concentration10Activity game = start(Concentration10Activity.class, 50, 0);
        GridView grid = game.findViewById(R.id.gridView);
        TextView title = game.findViewById(R.id.titleTextView);

        tapCell(grid, Concentration3ActivityTest.cellTagged(grid, title.getText().toString(), true));
        assertEquals("10", ((TextView) game.findViewById(R.id.txtScore)).getText().toString());
        idle(600);
        tapCell(grid, Concentration3ActivityTest.cellTagged(grid, title.getText().toString(), false));
        idle(600);

        assertScoreScreen(game, 50, 10, 10);
    }
}

