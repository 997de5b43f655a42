/*
 * Plays Concentration5Activity, whose shade views in imageLayout carry tags 0 to 4. After the
 * shuffle instruction appears, tapping tags 4 down to 0 scores, and tapping 0 first ends the game
 * for sid 45. A second test cancels the quit dialog opened just after a palette is finished and
 * expects the next palette to be dealt and scored.
 */
package com.rendanix.games.mental.math.calculate.concentration;

import static com.rendanix.games.mental.math.calculate.concentration.ConcentrationPlay.*;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Concentration5ActivityTest {

    @Test
    public void shadesTappedLastFirstScoreAndTheFirstShadeFirstEndsTheGame() {
        Concentration5Activity game = start(Concentration5Activity.class, 45, 0);
        LinearLayout row = game.findViewById(R.id.imageLayout);

        waitForShuffle(game);
        // findViewWithTag matches by equals, so the boxed ints match the views' Integer tags.
        for (int shade = 4; shade >= 0; shade--) tap(row.findViewWithTag(shade));
        assertEquals("10", ((TextView) game.findViewById(R.id.txtScore)).getText().toString());
        idle(700);
        waitForShuffle(game);
        tap(row.findViewWithTag(0));
        idle(600);

        assertScoreScreen(game, 45, 10, 10);
    }

    @Test
    public void cancellingTheQuitDialogOpenedRightAfterAPaletteDealsTheNextOne() {
        Concentration5Activity game = start(Concentration5Activity.class, 45, 0);
        LinearLayout row = game.findViewById(R.id.imageLayout);

        waitForShuffle(game);
        for (int shade = 4; shade >= 0; shade--) tap(row.findViewWithTag(shade));
        tap(game.findViewById(R.id.imgBack));
        Dialog quit = ShadowDialog.getLatestDialog();
        // Twelve seconds pass with the dialog open. After cancelling, the next palette must still
        // arrive, bringing the score to 20.
        idle(12000);
        tap(quit.findViewById(R.id.btnCancel));
        idle(200);
        waitForShuffle(game);
        for (int shade = 4; shade >= 0; shade--) tap(row.findViewWithTag(shade));

        assertEquals("20", ((TextView) game.findViewById(R.id.txtScore)).getText().toString());
    }

    static void waitForShuffle(Concentration5Activity game) {
        TextView instruction = game.findViewById(R.id.instruction);
        until("shades shuffled", 10000, () -> instruction.getText().toString().equals(text(R.string.instruction_5_2)));
    }
}

