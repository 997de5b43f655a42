package com.rendanix.games.mental.math.calculate.math;

import static com.rendanix.games.mental.math.calculate.math.MathPlay.*;
import static com.rendanix.games.mental.math.calculate.math.MentalMathGamesTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.GameTutorial;
import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The rules the math games rest on: how answers are judged, how rounds change level, how a game ends or is left. */
@RunWith(RobolectricTestRunner.class)
public class MentalMathRulesTest {

    /** Hard rounds build "a ? b ? c = r" left to right; operators that make it so must score even where X or / would bind first. */
    @Test
    public void mentalMath3JudgesOperatorsLeftToRightAsItBuildsTheEquation() {
        MentalMath3 a = start(MentalMath3.class, 3, R.string.mentalmath3_name);
        int orderMatters = 0;
        for (int round = 1; orderMatters < 3; round++) {
            assertTrue("too few hard rounds where the order matters", round < 400);
            int[] ops = operatorsLeftToRight(a, true);
            List<Integer> n = numbers(text(a, R.id.txtDisplay));
            if (ops.length == 2 && ops[0] < 2 && ops[1] >= 2
                    && apply(n.get(0), ops[0], apply(n.get(1), ops[1], n.get(2))) != n.get(3)) orderMatters++;
            pickOperators(a, ops);
            idle(600);
            assertEquals(String.valueOf(10 * round), text(a, R.id.txtScore));
        }
    }

    /** Every shown equation holds with exact division, left to right, for some choice of operators. */
    @Test
    public void mentalMath3ShowsOnlyEquationsThatHoldExactly() {
        MentalMath3 a = start(MentalMath3.class, 3, R.string.mentalmath3_name);
        for (int round = 1; round <= 300; round++) {
            assertTrue(text(a, R.id.txtDisplay), holdsExactly(numbers(text(a, R.id.txtDisplay))));
            pickOperators(a, operatorsLeftToRight(a, true));
            idle(600);
        }
    }

    static boolean holdsExactly(List<Integer> n) {
        for (int op1 = 0; op1 < 4; op1++) {
            if (op1 == 3 && n.get(0) % n.get(1) != 0) continue;
            int first = apply(n.get(0), op1, n.get(1));
            if (n.size() == 3) {
                if (first == n.get(2)) return true;
                continue;
            }
            for (int op2 = 0; op2 < 4; op2++) {
                if (op2 == 3 && first % n.get(2) != 0) continue;
                if (apply(first, op2, n.get(2)) == n.get(3)) return true;
            }
        }
        return false;
    }

    /** Every round draws a level: easy runs 3 or 5 numbers in 4x4 for 1:01, medium 7 or 9 in 5x5 for 1:31, hard 11 or 13 in 6x5 for 2:01. */
    @Test
    public void mentalMath2EachRoundDrawsALevelWithItsOwnGridAndClock() {
        MentalMath2 a = start(MentalMath2.class, 2, R.string.mentalmath2_name);
        for (int round = 0; round < 6; round++) {
            GridView grid = a.findViewById(R.id.gridview);
            List<TextView> run = numberCells(grid);
            String level = grid.getCount() + " cells, " + run.size() + " numbers";
            assertTrue(level, Arrays.asList("16 cells, 3 numbers", "16 cells, 5 numbers", "25 cells, 7 numbers", "25 cells, 9 numbers",
                    "30 cells, 11 numbers", "30 cells, 13 numbers").contains(level));
            List<Integer> clock = numbers(text(a, R.id.txtTimer));
            int full = grid.getCount() == 16 ? 61 : grid.getCount() == 25 ? 91 : 121;
            assertTrue(level + ", " + clock, full - 1 <= clock.get(0) * 60 + clock.get(1) && clock.get(0) * 60 + clock.get(1) <= full);
            for (int i = 1; i < run.size(); i++) {
                assertEquals(Integer.parseInt(run.get(i - 1).getText().toString()) + 1, Integer.parseInt(run.get(i).getText().toString()));
            }
            run.get(run.size() / 2).performClick();
            idle(600);
        }
        assertEquals("60", text(a, R.id.txtScore));
    }

    /** Tapping a picked number again takes it out of the sum. */
    @Test
    public void mentalMath4TappingANumberAgainTakesItBack() {
        MentalMath4 a = start(MentalMath4.class, 4, R.string.mentalmath4_name);
        TextView cell = ((GridView) a.findViewById(R.id.gridview)).getChildAt(0).findViewById(R.id.textview);
        cell.performClick();
        assertEquals(cell.getText().toString(), text(a, R.id.txtDisplay));
        cell.performClick();
        assertEquals("", text(a, R.id.txtDisplay));
        for (TextView c : paritySum(a, true)) c.performClick();
        idle(600);
        assertEquals("10", text(a, R.id.txtScore));
    }

    /** Back during the pause after a right answer: the clock stays stopped behind the quit dialog, and Cancel runs one clock. */
    @Test
    public void mentalMath5QuitDialogDuringTheNextRoundDelayKeepsTheClockStopped() {
        MentalMath5 a = start(MentalMath5.class, 5, R.string.mentalmath5_name);
        option(a, String.valueOf(ballsNamed(a)), true).performClick();
        a.onBackPressed();
        Dialog quit = ShadowDialog.getLatestDialog();
        idle(600);
        assertClockStandsUntilCancel(a, quit);
        a.onBackPressed();
        String paused = text(a, R.id.txtTimer);
        idle(3000);
        assertEquals(paused, text(a, R.id.txtTimer));
    }

    /** Back right after a wrong answer: the game still ends once, and no clock restarts to end it a second time. */
    @Test
    public void mentalMath10BackAfterAWrongAnswerEndsTheGameOnce() {
        MentalMath10 a = start(MentalMath10.class, 10, R.string.mentalmath10_name);
        sumOption(a, false).performClick();
        a.onBackPressed();
        idle(600);
        assertScoreScreen(a, 10, 0, 0);
        Dialog quit = ShadowDialog.getLatestDialog();
        if (quit != null && quit.isShowing()) quit.findViewById(R.id.btnCancel).performClick();
        idle(125000);
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    /** When the clock runs out the game ends with its score, and a higher stored best is kept. */
    @Test
    public void mentalMath1TimeUpEndsTheGameAndKeepsAHigherBest() {
        prefs().edit().putInt("1", 50).commit();
        MentalMath1 a = start(MentalMath1.class, 1, R.string.mentalmath1_name);
        a.findViewById(trueOrFalse(a, true)).performClick();
        idle(600);
        idle(119000);
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        idle(3000);
        assertEquals("0:00", text(a, R.id.txtTimer));
        assertScoreScreen(a, 1, 10, 50);
    }

    /** Back stores a new best and asks; Cancel lets the clock run on, Yes leaves for the tutorial with the same extras. */
    @Test
    public void mentalMath9BackSavesTheBestAndAsksBeforeLeaving() {
        MentalMath9 a = start(MentalMath9.class, 9, R.string.mentalmath9_name);
        type(a, "" + typedAnswer(a));
        a.findViewById(R.id.btnDone).performClick();
        idle(600);
        a.onBackPressed();
        assertEquals(10, prefs().getInt("9", 0));
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        assertClockStandsUntilCancel(a, quit);

        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GameTutorial.class.getName(), next.getComponent().getClassName());
        assertEquals("9", next.getStringExtra("Category"));
        assertEquals(a.getString(R.string.mentalmath9_name), next.getStringExtra("CategorySelected"));
    }

    /** The clock stands still behind the open quit dialog and runs again after its Cancel. */
    private static void assertClockStandsUntilCancel(Activity a, Dialog quit) {
        String paused = text(a, R.id.txtTimer);
        idle(3000);
        assertEquals(paused, text(a, R.id.txtTimer));
        quit.findViewById(R.id.btnCancel).performClick();
        idle(3000);
        assertNotEquals(paused, text(a, R.id.txtTimer));
    }
}
