/*
 * Plays the direction-swipe game with sid 64, in which the grid holds icons turned in several
 * ways. The player swipes the way most of them face, which the game keeps in selecteddirection.
 * Tests check scoring and ending, that a second swipe in the pause is ignored, and the icon counts
 * per level. The last test checks that one game-wide clock freezes under the quit dialog and later
 * runs out.
 */
package com.rendanix.games.mental.math.calculate.leftvsright;

import static com.rendanix.games.mental.math.calculate.leftvsright.LeftvsRightPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LeftvsRight4ActivityTest {

    @After
    public void tearDown() {
        leave();
    }

    private static String otherThan(String direction) {
        // Only "Up" maps to "Down"; every other direction maps to "Up", e.g. "Left" gives "Up",
        // which is never the asked "Left".
        return direction.equals("Up") ? "Down" : "Up";
    }

    @Test
    public void swipingTheMajorityDirectionScoresAndAnotherEnds() {
        LeftvsRight4Activity game = start(LeftvsRight4Activity.class, 64);
        // Swiping the asked direction is the right answer.
        swipe(game, game.selecteddirection);
        assertEquals("10", text(game, R.id.txtScore));
        idle(600);
        swipe(game, otherThan(game.selecteddirection));
        assertFalse(scoreScreenStarted());
        idle(600);
        // One right swipe gives score 10, and with nothing stored the high score becomes 10.
        assertScoreScreen(64, 10, 10);
    }

    @Test
    public void aSecondSwipeBeforeTheNextQuestionIsNotScored() {
        LeftvsRight4Activity game = start(LeftvsRight4Activity.class, 64);
        swipe(game, game.selecteddirection);
        // Sent at once, before the 600 ms pause ends, so the score must stay 10.
        swipe(game, game.selecteddirection);
        assertEquals("10", text(game, R.id.txtScore));
    }

    /** How a cell's icon is turned: "dir" cells face the asked way, the rest face up (or right when up is asked). */
    private static boolean facesAsked(ImageView icon, String asked) {
        // Rotation is in degrees; Right expects 90, Left -90, and Up expects 0, while Down is a
        // vertical flip with scaleY -1.
        float r = icon.getRotation();
        switch (asked) {
            case "Right": return r == 90;
            case "Left": return r == -90;
            case "Down": return icon.getScaleY() == -1;
            default: return r == 0;
        }
    }

    /** Per level 24/30/35 cells hold 10/15/20 icons, and most of them (7-8, 8-10, 11-12) face the asked way. */
    @Test
    public void mostIconsFaceTheAskedDirectionAtEveryLevel() {
        LeftvsRight4Activity game = start(LeftvsRight4Activity.class, 64);
        for (int round = 0; round < 6; round++) {
            String level = game.level;
            int cells = game.gridView.getAdapter().getCount();
            int icons = 0, facing = 0;
            for (int i = 0; i < cells; i++) {
                ImageView icon = cell(game.gridView, i).findViewById(R.id.img);
                // Cells without a drawable are empty and count neither as icons nor as facing.
                if (icon.getDrawable() == null) continue;
                icons++;
                if (facesAsked(icon, game.selecteddirection)) facing++;
            }
            // Easy gives 24 cells, 10 icons and 7 or 8 facing; medium 30, 15 and 8 to 10; hard 35,
            // 20 and 11 or 12.
            if (level.equals("easy")) {
                assertEquals(24, cells);
                assertEquals(10, icons);
                assertTrue("" + facing, facing >= 7 && facing <= 8);
            } else if (level.equals("medium")) {
                assertEquals(30, cells);
                assertEquals(15, icons);
                assertTrue("" + facing, facing >= 8 && facing <= 10);
            } else {
                assertEquals(35, cells);
                assertEquals(20, icons);
                assertTrue("" + facing, facing >= 11 && facing <= 12);
            }
            swipe(game, game.selecteddirection);
            idle(600);
        }
        // Six rounds of 10 prove each majority swipe scored.
        assertEquals("60", text(game, R.id.txtScore));
    }

    /** One 20-second clock for the game: after several questions the quit dialog still stops it, Cancel resumes it. */
    @Test
    public void theGameClockPausesUnderTheQuitDialogAndRunsOutAsTimeUp() {
        LeftvsRight4Activity game = start(LeftvsRight4Activity.class, 64);
        // Three right swipes build a score of 30 before back is pressed.
        for (int round = 0; round < 3; round++) {
            swipe(game, game.selecteddirection);
            idle(600);
        }
        game.onBackPressed();
        // The timer text shown when the dialog opens must stay the same, proving that the clock
        // stopped.
        String shown = text(game, R.id.txtTimer);
        // Thirty seconds is longer than the whole 20-second clock, so nothing may end here.
        idle(30_000);
        assertFalse(scoreScreenStarted());
        assertEquals(shown, text(game, R.id.txtTimer));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        // After Cancel the clock resumes: no ending within 15 s, but one within the next 5 s.
        idle(15_000);
        assertFalse(scoreScreenStarted());
        idleUntil(LeftvsRightPlay::scoreScreenStarted, 5000);
        assertTrue((Boolean) field(game, "timeUp"));
        // With nothing stored, 30 becomes both the score and the high score.
        assertScoreScreen(64, 30, 30);
    }
}
