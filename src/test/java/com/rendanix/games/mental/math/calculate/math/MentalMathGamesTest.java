/*
 * Plays each of the ten MentalMath activities (sids 1 to 10) once under Robolectric through
 * MathPlay. Each test reads the question from the views or from game fields, uses a static helper
 * to find a right answer and then a wrong one, and checks the score text and the GameScoreActivity
 * extras. The helpers only read what is on screen now, so each call follows the 600 ms idle that
 * lays out the next round. MentalMath4 and MentalMath6 need their own handling: a retry loop when
 * no wrong choice exists, and a clock run-out.
 */
package com.rendanix.games.mental.math.calculate.math;

import static com.rendanix.games.mental.math.calculate.math.MathPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each math game started as GameTutorial's Play starts it: a right answer scores 10, a wrong one (or the clock)
 * ends the game, and GameScoreActivity gets the score and the best score that "MyPref" now holds.
 */
@RunWith(RobolectricTestRunner.class)
public class MentalMathGamesTest {

    @Test
    public void mentalMath1TrueOrFalse() {
        MentalMath1 a = start(MentalMath1.class, 1, R.string.mentalmath1_name);
        // The button that answers the first statement rightly.
        a.findViewById(trueOrFalse(a, true)).performClick();
        // Lets the game post its next round before the score and the next question are read.
        idle(600);
        assertEquals("10", text(a, R.id.txtScore));
        a.findViewById(trueOrFalse(a, false)).performClick();
        idle(600);
        assertScoreScreen(a, 1, 10, 10);
    }

    /** The button that answers the shown "x + y = z" / "x - y = z" rightly (or wrongly). */
    static int trueOrFalse(Activity a, boolean right) {
        // For "12 - 7 = 5", sides is ["12 - 7", "5"], plus is false and terms is ["12", "7"]. 12 -
        // 7 == 5 is true, so right gives btnTrue and wrong gives btnFalse.
        String[] sides = text(a, R.id.txtDisplay).split(" = ");
        boolean plus = sides[0].contains(" + ");
        String[] terms = sides[0].split(plus ? " \\+ " : " - ");
        int x = Integer.parseInt(terms[0].trim()), y = Integer.parseInt(terms[1].trim());
        boolean isTrue = (plus ? x + y : x - y) == Integer.parseInt(sides[1].trim());
        return isTrue == right ? R.id.btnTrue : R.id.btnFalse;
    }

    @Test
    public void mentalMath2TapTheMiddleNumber() {
        MentalMath2 a = start(MentalMath2.class, 2, R.string.mentalmath2_name);
        List<TextView> run = numberCells(a.findViewById(R.id.gridview));
        // Index size/2 of the sorted cells is the middle number; for 5 numbers that is index 2.
        run.get(run.size() / 2).performClick();
        idle(600);
        assertEquals("10", text(a, R.id.txtScore));
        // The smallest number is tapped as the wrong pick.
        numberCells(a.findViewById(R.id.gridview)).get(0).performClick();
        idle(600);
        assertScoreScreen(a, 2, 10, 10);
    }

    /** The grid's numbered cells, smallest number first. */
    static List<TextView> numberCells(GridView grid) {
        // All cells must be laid out as children, so child index equals adapter position.
        assertEquals(grid.getCount(), grid.getChildCount());
        List<TextView> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView tv = grid.getChildAt(i).findViewById(R.id.textview);
            // Cells with empty text are skipped.
            if (tv.getText().length() > 0) cells.add(tv);
        }
        // Sorts by numeric value, so 9 comes before 10, which a text sort would reverse.
        cells.sort((p, q) -> Integer.compare(Integer.parseInt(p.getText().toString()), Integer.parseInt(q.getText().toString())));
        return cells;
    }

    @Test
    public void mentalMath3PickTheOperators() {
        MentalMath3 a = start(MentalMath3.class, 3, R.string.mentalmath3_name);
        pickOperators(a, operatorsLeftToRight(a, true));
        idle(600);
        assertEquals("10", text(a, R.id.txtScore));
        pickOperators(a, operatorsLeftToRight(a, false));
        idle(600);
        assertScoreScreen(a, 3, 10, 10);
    }

    /**
     * Index order matches apply and each row of operator buttons.
     */
    static final String[] OPS = {"+", "-", "X", "/"};

    static boolean hardRound(Activity a) {
        return a.findViewById(R.id.linHardOptions).getVisibility() == View.VISIBLE;
    }

    static int apply(int x, int op, int y) {
        // Division truncates like Java int division, and a divisor of 0 throws
        // ArithmeticException.
        return op == 0 ? x + y : op == 1 ? x - y : op == 2 ? x * y : x / y;
    }

    /** Operator indexes that give (right) or miss (wrong) the shown result, read left to right. */
    static int[] operatorsLeftToRight(Activity a, boolean right) {
        // Operators are applied strictly left to right. For the numbers 3, 4, 2, 14 in a hard
        // round, the search tries op1 = 0 (3+4 = 7) and then op2 = 2 (7×2 = 14), returning {0, 2}.
        // Asking for a wrong answer returns the first miss, {0, 0}.
        List<Integer> n = numbers(text(a, R.id.txtDisplay));
        for (int op1 = 0; op1 < 4; op1++) {
            if (!hardRound(a)) {
                if ((apply(n.get(0), op1, n.get(1)) == n.get(2)) == right) return new int[]{op1};
                continue;
            }
            for (int op2 = 0; op2 < 4; op2++) {
                if ((apply(apply(n.get(0), op1, n.get(1)), op2, n.get(2)) == n.get(3)) == right) return new int[]{op1, op2};
            }
        }
        throw new AssertionError("no operators for " + text(a, R.id.txtDisplay));
    }

    static void pickOperators(Activity a, int[] ops) {
        // Hard rounds have two operator rows; easy rounds have one.
        int[][] rows = hardRound(a)
                ? new int[][]{{R.id.btnHAdd1, R.id.btnHSub1, R.id.btnHMul1, R.id.btnHDiv1}, {R.id.btnHAdd2, R.id.btnHSub2, R.id.btnHMul2, R.id.btnHDiv2}}
                : new int[][]{{R.id.btnAdd, R.id.btnSub, R.id.btnMul, R.id.btnDiv}};
        for (int i = 0; i < ops.length; i++) {
            Button b = a.findViewById(rows[i][ops[i]]);
            // The label check ties the index to the right button, so a reordered layout fails here
            // rather than answering wrongly.
            assertEquals(OPS[ops[i]], b.getText().toString());
            b.performClick();
        }
        a.findViewById(hardRound(a) ? R.id.btnDoneH : R.id.btnDone).performClick();
    }

    @Test
    public void mentalMath4MakeAnOddOrEvenSum() {
        MentalMath4 a = start(MentalMath4.class, 4, R.string.mentalmath4_name);
        List<TextView> pick = paritySum(a, true);
        for (TextView cell : pick) cell.performClick();
        idle(600);
        assertEquals("10", text(a, R.id.txtScore));
        // Each pass answers rightly and raises the score, so the final expected score is read from
        // the screen rather than fixed at 10.
        while ((pick = paritySum(a, false)) == null) { // every choice of this grid has the asked parity
            for (TextView cell : paritySum(a, true)) cell.performClick();
            idle(600);
        }
        for (TextView cell : pick) cell.performClick();
        idle(600);
        int score = Integer.parseInt(text(a, R.id.txtScore));
        assertScoreScreen(a, 4, score, score);
    }

    /** Cells whose numbers add up to the parity asked by "Sum of N numbers should be odd/even" (or the other one). */
    static List<TextView> paritySum(Activity a, boolean right) {
        String description = text(a, R.id.description);
        // "Sum of 3 numbers should be odd" gives count 3. Parity is 1 when odd is asked and right
        // is wanted, or when even is asked and a wrong sum is wanted.
        int count = numbers(description).get(0);
        int parity = description.endsWith("odd") == right ? 1 : 0;
        GridView grid = a.findViewById(R.id.gridview);
        List<TextView> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) cells.add(grid.getChildAt(i).findViewById(R.id.textview));
        return choose(cells, count, 0, parity, new ArrayList<>());
    }

    /**
     * Depth-first search over combinations in index order. It returns a copy of the first set of
     * left cells with the wanted sum parity, or null when none has it. floorMod keeps negative
     * sums at 0 or 1.
     */
    private static List<TextView> choose(List<TextView> cells, int left, int from, int parity, List<TextView> chosen) {
        if (left == 0) {
            int sum = 0;
            for (TextView c : chosen) sum += Integer.parseInt(c.getText().toString());
            return Math.floorMod(sum, 2) == parity ? new ArrayList<>(chosen) : null;
        }
        for (int i = from; i < cells.size(); i++) {
            chosen.add(cells.get(i));
            List<TextView> found = choose(cells, left - 1, i + 1, parity, chosen);
            // Undoes the add, so chosen is back to its earlier state before the next cell is
            // tried.
            chosen.remove(chosen.size() - 1);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void mentalMath5CountTheBalls() {
        MentalMath5 a = start(MentalMath5.class, 5, R.string.mentalmath5_name);
        option(a, String.valueOf(ballsNamed(a)), true).performClick();
        idle(600);
        assertEquals("10", text(a, R.id.txtScore));
        option(a, String.valueOf(ballsNamed(a)), false).performClick();
        idle(600);
        assertScoreScreen(a, 5, 10, 10);
    }

    /** How many balls have the colour that "count the white/black balls" names. */
    static int ballsNamed(Activity a) {
        // The description's colour word picks the drawable to count.
        int ball = text(a, R.id.description).contains("white") ? R.drawable.img_white_ball : R.drawable.img_black_ball;
        GridView grid = a.findViewById(R.id.gridview);
        assertEquals(grid.getCount(), grid.getChildCount());
        int n = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i).findViewById(R.id.textview);
            // A ball's colour is read from the drawable its background was created from.
            if (shadowOf(cell.getBackground()).getCreatedFromResId() == ball) n++;
        }
        return n;
    }

    /** The option button that shows {@code answer} (right) or another value (wrong). */
    static Button option(Activity a, String answer, boolean right) {
        for (int id : new int[]{R.id.option1, R.id.option2, R.id.option3}) {
            Button b = a.findViewById(id);
            // Returns the first of the three buttons that matches (right) or differs (wrong).
            if (b.getText().toString().equals(answer) == right) return b;
        }
        throw new AssertionError("no option for " + answer);
    }

    @Test
    public void mentalMath6DragSumsOntoAnswers() {
        MentalMath6 a = start(MentalMath6.class, 6, R.string.mentalmath6_name);
        List<TextView> sums = visibleCells(a, true);
        // Dropping a sum on a sum must leave every sum visible.
        drag(a, sums.get(0), sums.get(1)); // a sum dropped on another sum matches nothing
        assertEquals(sums.size(), visibleCells(a, true).size());
        boolean backwards = false;
        // Direction alternates so that both sum-on-answer and answer-on-sum drops are checked. The
        // loop ends once every sum is hidden.
        while (!visibleCells(a, true).isEmpty()) {
            TextView sum = visibleCells(a, true).get(0);
            TextView answer = null;
            // If several answers show the same text, the last one in the grid is used.
            for (TextView c : visibleCells(a, false)) if (c.getText().toString().equals(answerOf(sum))) answer = c;
            if (backwards) drag(a, answer, sum); else drag(a, sum, answer);
            backwards = !backwards;
        }
        // Clearing the whole grid counts as one right answer of 10.
        assertEquals("10", text(a, R.id.txtScore));
        // 125 s lets the game clock run out, which opens the score screen with 10.
        idle(125000);
        assertScoreScreen(a, 6, 10, 10);
    }

    static List<TextView> visibleCells(Activity a, boolean sums) {
        GridView grid = a.findViewById(R.id.gridview);
        assertEquals(grid.getCount(), grid.getChildCount());
        List<TextView> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView tv = grid.getChildAt(i).findViewById(R.id.textview);
            // A text such as "7/2" counts as a sum, while an answer such as "3.50" or "4" does not
            // match.
            if (tv.getVisibility() == View.VISIBLE && tv.getText().toString().matches("\\d+[-+X/]\\d+") == sums) out.add(tv);
        }
        return out;
    }

    /** "7/2" gives "3.50", "8/2" gives "4", "5-3" gives "2", as the game writes its answers. */
    static String answerOf(TextView sum) {
        Matcher m = Pattern.compile("(\\d+)([-+X/])(\\d+)").matcher(sum.getText());
        assertTrue(m.matches());
        int x = Integer.parseInt(m.group(1)), y = Integer.parseInt(m.group(3));
        switch (m.group(2)) {
            case "+": return "" + (x + y);
            case "-": return "" + (x - y);
            case "X": return "" + (x * y);
            default: return x % y != 0 ? new DecimalFormat("0.00").format((float) x / y) : "" + (x / y);
        }
    }

    /** Touching a cell picks it up; dropping it on another cell is the move. */
    static void drag(Activity a, View from, View to) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        from.dispatchTouchEvent(down);
        down.recycle();
        // This drop carries no local state.
        DragEvent drop = DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).build();
        to.dispatchDragEvent(drop);
        idle(50);
    }

    @Test
    public void mentalMath7TapTheExtraNumber() {
        MentalMath7 a = start(MentalMath7.class, 7, R.string.mentalmath7_name);
        extraBox(a, true).performClick();
        idle(600);
        assertEquals("10", text(a, R.id.txtScore));
        extraBox(a, false).performClick();
        idle(600);
        assertScoreScreen(a, 7, 10, 10);
    }

    /** The number box the game left out of the answer (right), or another number box (wrong). */
    static View extraBox(MentalMath7 a, boolean right) {
        // remove_position is read from the game by reflection.
        int extra = ReflectionHelpers.getField(a, "remove_position");
        LinearLayout boxes = a.findViewById(R.id.linear1);
        // The loop checks only even child indexes and stops before the last child.
        for (int i = 0; i < boxes.getChildCount() - 1; i += 2) {
            if ((i == extra) == right) return boxes.getChildAt(i);
        }
        throw new AssertionError();
    }

    @Test
    public void mentalMath8CompleteThePattern() {
        MentalMath8 a = start(MentalMath8.class, 8, R.string.mentalmath8_name);
        // correct_ans is read from the game; the right option shows it.
        option(a, "" + (int) ReflectionHelpers.getField(a, "correct_ans"), true).performClick();
        idle(600);
        assertEquals("10", text(a, R.id.txtScore));
        option(a, "" + (int) ReflectionHelpers.getField(a, "correct_ans"), false).performClick();
        idle(600);
        assertScoreScreen(a, 8, 10, 10);
    }

    @Test
    public void mentalMath9TypeTheAnswer() {
        MentalMath9 a = start(MentalMath9.class, 9, R.string.mentalmath9_name);
        type(a, "9");
        // Typing 9 and then pressing Clear checks that Clear empties the input before the real
        // answer is typed.
        a.findViewById(R.id.btnClear).performClick();
        type(a, "" + typedAnswer(a));
        assertEquals("" + typedAnswer(a), text(a, R.id.txtuserInput));
        a.findViewById(R.id.btnDone).performClick();
        idle(600);
        assertEquals("10", text(a, R.id.txtScore));
        // Typing the right answer plus one is always wrong.
        type(a, "" + (typedAnswer(a) + 1));
        a.findViewById(R.id.btnDone).performClick();
        idle(600);
        assertScoreScreen(a, 9, 10, 10);
    }

    static int typedAnswer(Activity a) {
        String q = text(a, R.id.txtDisplay);
        List<Integer> n = numbers(q);
        // Any question without " + " is treated as a subtraction.
        return q.contains(" + ") ? n.get(0) + n.get(1) : n.get(0) - n.get(1);
    }

    /** Presses the keypad buttons whose labels spell {@code digits}. */
    static void type(Activity a, String digits) {
        int[] keys = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10};
        for (char d : digits.toCharArray()) {
            // Buttons are matched by their label, not their id, so every key showing the digit is
            // pressed however the keypad is laid out.
            for (int id : keys) {
                Button b = a.findViewById(id);
                if (b.getText().toString().equals(String.valueOf(d))) b.performClick();
            }
        }
    }

    @Test
    public void mentalMath10PickTheSum() {
        MentalMath10 a = start(MentalMath10.class, 10, R.string.mentalmath10_name);
        sumOption(a, true).performClick();
        idle(600);
        assertEquals("10", text(a, R.id.txtScore));
        sumOption(a, false).performClick();
        idle(600);
        assertScoreScreen(a, 10, 10, 10);
    }

    static Button sumOption(Activity a, boolean right) {
        GridView grid = a.findViewById(R.id.num_icon_grid);
        // The question has four number cells whose sum is the right option.
        assertEquals(4, grid.getChildCount());
        int sum = 0;
        for (int i = 0; i < 4; i++) sum += Integer.parseInt(((TextView) grid.getChildAt(i).findViewById(R.id.num_grid_item)).getText().toString());
        for (int id : new int[]{R.id.btnOption1, R.id.btnOption2, R.id.btnOption3, R.id.btnOption4}) {
            Button b = a.findViewById(id);
            // A wrong answer is the first option whose text is not the sum.
            if (b.getText().toString().equals("" + sum) == right) return b;
        }
        throw new AssertionError();
    }
}
