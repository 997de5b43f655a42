/*
 * Plays each of the ten speed games for one right move and then one wrong one. The right move is
 * always worked out from what the views show. Each test starts a game through SpeedPlay.start with
 * its sid and name, and moves game time on with idle or idleUntil; Speed5 waits in real time
 * instead. Each test checks that the score reads 10, then makes a move picked to be wrong and
 * checks the score screen. Speed8 plays 25 right rounds first and so ends on 250. SpeedRulesTest
 * reuses the package-visible helpers; lastTap is shared only by one test's tapUnderArrow calls.
 */
package com.rendanix.games.mental.math.calculate.speed;

import static com.rendanix.games.mental.math.calculate.speed.SpeedPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.CommonData;
import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each speed game started as GameTutorial's Play starts it: one right answer scores 10, one wrong answer ends the
 * game, and GameScoreActivity gets the score and the best score that "MyPref" now holds.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedGamesTest {

    @Test
    public void speed1TapTheBiggestNumber() {
        Speed1Activity a = start(Speed1Activity.class, 21, R.string.speed1_name);
        GridView grid = a.findViewById(R.id.gridView);
        // The first cell's background must be the drawable CommonData.getBackground gives for this
        // game's sid.
        assertEquals(CommonData.getBackground(21), shadowOf(grid.getChildAt(0).getBackground()).getCreatedFromResId());
        tapItem(grid, biggestCell(grid));
        idle(1000);
        assertEquals("10", text(a, R.id.txtScore));
        // The cell after the biggest one, wrapping to 0 from the last cell, so it is never the
        // cell just found; with 9 cells and the biggest at 8, cell 0 is tapped.
        tapItem(grid, (biggestCell(grid) + 1) % grid.getChildCount());
        assertScoreScreen(a, 21, 10, 10);
    }

    /**
     * A linear scan that replaces the best cell only on a strictly larger number, so the first
     * cell of a tie wins; a one-cell grid returns 0.
     */
    private static int biggestCell(GridView grid) {
        int best = 0;
        for (int i = 1; i < grid.getChildCount(); i++) {
            if (number(grid, i) > number(grid, best)) best = i;
        }
        return best;
    }

    private static int number(GridView grid, int cell) {
        // Throws NumberFormatException if a cell's text is not a plain integer.
        return Integer.parseInt(((TextView) grid.getChildAt(cell).findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void speed2TapTheNumbersInOrder() {
        Speed2Activity a = start(Speed2Activity.class, 22, R.string.speed2_name);
        // Clicks every visible button in the asked order, which completes one round; the idle lets
        // the next round come up.
        for (Button b : inOrder(a)) b.performClick();
        idle(600);
        assertEquals("10", text(a, R.id.txtScore));
        List<Button> order = inOrder(a);
        // Clicking the last button of the asked order first is out of order whenever two or more
        // buttons are shown.
        order.get(order.size() - 1).performClick();
        idle(600);
        assertScoreScreen(a, 22, 10, 10);
    }

    /** The number buttons on screen, in the order the heading asks for. */
    static List<Button> inOrder(Activity a) {
        List<Button> shown = new ArrayList<>();
        for (int id : new int[]{R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8}) {
            Button b = a.findViewById(id);
            // isShown is false when the button or any parent is hidden, so buttons dropped from a
            // round are left out.
            if (b.isShown()) shown.add(b);
        }
        // Sorts by numeric value, not text, so 10 comes after 9; when the heading is the
        // tapnumber_desc string the list is reversed, e.g. shown 7, 2, 5 gives 2, 5, 7, or 7, 5, 2
        // for that heading.
        shown.sort(Comparator.comparingInt(b -> Integer.parseInt(b.getText().toString())));
        if (text(a, R.id.txtHead).equals(a.getString(R.string.tapnumber_desc))) Collections.reverse(shown);
        return shown;
    }

    @Test
    public void speed3SwipeTheHiddenWord() {
        Speed3Activity a = start(Speed3Activity.class, 23, R.string.speed3_name);
        swipeTheWordThenAnotherCell(a);
        assertScoreScreen(a, 23, 10, 10);
    }

    /** One right swipe (scores 10), then a swipe that misses the word's first letter (ends the game). */
    static void swipeTheWordThenAnotherCell(Speed3Activity a) {
        GridView grid = a.findViewById(R.id.grid2);
        swipe(grid, wordCells(a, grid));
        idle(400);
        assertEquals("10", text(a, R.id.txtScore));
        // A one-cell swipe on cell 0, or on cell 1 when the word starts at cell 0, so the finger
        // never lands on the word's first letter.
        swipe(grid, new int[]{wordCells(a, grid)[0] == 0 ? 1 : 0});
        idle(600);
    }

    /** The cells that spell the asked word across or down. */
    private static int[] wordCells(Activity a, GridView grid) {
        String question = text(a, R.id.question);
        // The word is the text between the searchTxt1 prefix and the first searchTxt2, so the
        // question must begin with searchTxt1.
        String word = question.substring(a.getString(R.string.searchTxt1).length(), question.indexOf(a.getString(R.string.searchTxt2)));
        int c = grid.getNumColumns();
        // Every cell must be a laid-out child of a square grid, because cells are found by child
        // index.
        assertEquals(c * c, grid.getChildCount());
        for (int start = 0; start < c * c; start++) {
            for (int step : new int[]{1, c}) {
                int[] cells = new int[word.length()];
                // Rejects starts where the word would run off the edge: across needs column plus
                // length within c, down needs row plus length within c; with c = 8 a 3-letter word
                // at cell 6 is skipped across, since 6 + 3 > 8.
                boolean found = step == 1 ? start % c + word.length() <= c : start / c + word.length() <= c;
                for (int k = 0; found && k < word.length(); k++) {
                    cells[k] = start + k * step;
                    // Compares one letter per cell and stops at the first mismatch; starts are
                    // tried in index order, across before down, and the first full match is
                    // returned.
                    found = letter(grid, cells[k]).equals(String.valueOf(word.charAt(k)));
                }
                if (found) return cells;
            }
        }
        throw new AssertionError("word " + word + " not in the grid");
    }

    private static String letter(GridView grid, int cell) {
        return ((TextView) grid.getChildAt(cell).findViewById(R.id.gridtext)).getText().toString();
    }

    /** Finger down on the first cell, over the others, up on the last. */
    private static void swipe(GridView grid, int[] cells) {
        for (int k = 0; k < cells.length; k++) {
            View cell = grid.getChildAt(cells[k]);
            // Coordinates are the cell's centre in the grid's own frame, because getLeft and
            // getTop are relative to the grid that receives the events.
            float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
            touch(grid, k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
            // The up event goes to the last cell, so a one-cell array gives a down and an up on
            // the same point.
            if (k == cells.length - 1) touch(grid, MotionEvent.ACTION_UP, x, y);
        }
    }

    @Test
    public void speed4AddNumbersIntoTheRange() {
        Speed4Activity a = null;
        List<Integer> plan = null;
        // Starts a new round while no route into the range exists, allowing at most ten starts
        // before the assertion fails.
        for (int tries = 0; plan == null; tries++) {
            assertTrue("no round with a reachable range", tries < 10);
            a = start(Speed4Activity.class, 24, R.string.speed4_name);
            plan = sumPlan(a, true);
        }
        for (int slot : plan) tapUnderArrow(a, slot);
        idle(600);
        assertEquals("10", text(a, R.id.txtScore));
        // The second plan jumps past the range, which ends the game; unlike the first plan, it
        // must exist in the first round shown.
        plan = sumPlan(a, false);
        assertNotNull(plan);
        for (int slot : plan) tapUnderArrow(a, slot);
        idle(600);
        assertScoreScreen(a, 24, 10, 10);
    }

    /**
     * Slot k's number view and arrow k's image share index k, which sumPlan's slot numbers and
     * tapUnderArrow both rely on.
     */
    private static final int[] SLOTS = {R.id.txtnum1, R.id.txtnum2, R.id.txtnum3, R.id.txtnum4, R.id.txtnum5,
            R.id.txtnum6, R.id.txtnum7, R.id.txtnum8, R.id.txtnum9, R.id.txtnum10};
    private static final int[] ARROWS = {R.id.imgarr1, R.id.imgarr2, R.id.imgarr3, R.id.imgarr4, R.id.imgarr5,
            R.id.imgarr6, R.id.imgarr7, R.id.imgarr8, R.id.imgarr9, R.id.imgarr10};
    /**
     * Starting at -1000 means the first tap never waits, since uptime minus -1000 is already over
     * 500.
     */
    private long lastTap = -1000;

    /**
     * Slots to tap so the sum lands in the range shown (into = true) or jumps past it (into = false), every earlier
     * sum staying below the range; null if there is none.
     */
    private static List<Integer> sumPlan(Activity a, boolean into) {
        // The first two runs of digits in the directive are taken as the low and high ends of the
        // range.
        Matcher m = Pattern.compile("\\d+").matcher(text(a, R.id.txtDirective));
        m.find();
        int low = Integer.parseInt(m.group());
        m.find();
        int high = Integer.parseInt(m.group());
        List<Integer> values = new ArrayList<>();
        // Hidden slots count as 0 and are skipped below, so they never join a plan.
        for (int id : SLOTS) values.add(a.findViewById(id).getVisibility() == View.VISIBLE ? Integer.parseInt(text(a, id)) : 0);
        // via[s] holds the slot whose tap first reached sum s, or -1 when s has not been reached.
        int[] via = new int[high + 1];
        java.util.Arrays.fill(via, -1);
        via[0] = 0; // reached with no tap
        // Only sums below low are extended, so every sum before the last tap stays under the
        // range; all values are positive, so taking sums in rising order handles each sum after
        // all routes to it.
        for (int sum = 0; sum < low; sum++) {
            if (via[sum] < 0) continue;
            for (int slot = 0; slot < values.size(); slot++) {
                int v = values.get(slot), next = sum + v;
                if (v == 0) continue;
                // In overshoot mode, the first step from a reachable sum to past high is returned
                // at once.
                if (!into && next > high) return path(via, values, sum, slot);
                if (next <= high && via[next] < 0) via[next] = slot;
            }
        }
        // The lowest reachable sum in the range wins; with low 10, high 12 and slots worth 4 and
        // 7, sum 11 is reached by slot 1 from 4, giving the plan [0, 1].
        for (int sum = low; into && sum <= high; sum++) {
            if (via[sum] >= 0) return path(via, values, sum - values.get(via[sum]), via[sum]);
        }
        return null;
    }

    private static List<Integer> path(int[] via, List<Integer> values, int sum, int lastSlot) {
        List<Integer> slots = new ArrayList<>();
        slots.add(lastSlot);
        // Walks back from sum to 0, putting each via slot in front and taking off its value; for
        // sum 4 with via[4] = 0 and value 4, one slot is added before 0 is reached, and via[0] is
        // never read.
        for (; sum > 0; sum -= values.get(via[sum])) slots.add(0, via[sum]);
        return slots;
    }

    /** Waits for the arrow to reach the slot (and for a timer tick since the last tap), then touches the screen. */
    private void tapUnderArrow(Activity a, int slot) {
        ImageView arrow = a.findViewById(ARROWS[slot]);
        // Fails after 20 seconds of game time if that slot's arrow never shows.
        idleUntil(() -> arrow.getVisibility() == View.VISIBLE && SystemClock.uptimeMillis() - lastTap > 500, 20000);
        View screen = a.findViewById(R.id.relFullMain);
        // The touch goes to the full-screen layout at point (1, 1); where the finger lands does
        // not matter, only when.
        touch(screen, MotionEvent.ACTION_DOWN, 1, 1);
        touch(screen, MotionEvent.ACTION_UP, 1, 1);
        lastTap = SystemClock.uptimeMillis();
    }

    @Test
    public void speed5TapTheLitCircles() throws InterruptedException {
        Speed5Activity a = start(Speed5Activity.class, 25, R.string.speed5_name);
        GridView grid = a.findViewById(R.id.gridView);
        // The grid is expected to become enabled once the lit circles can be tapped; the short
        // idle lets pending work on the main thread run first.
        waitUntil(grid::isEnabled, 6000);
        idle(50);
        List<Integer> lit = circles(grid, true);
        assertEquals(4, lit.size());
        for (int cell : lit) tapItem(grid, cell);
        // The score is read straight after the fourth tap, with no idle.
        assertEquals("10", text(a, R.id.txtScore));
        waitUntil(grid::isEnabled, 6000);
        idle(50);
        // Tapping an unlit circle is the wrong move.
        tapItem(grid, circles(grid, false).get(0));
        idle(600);
        assertScoreScreen(a, 25, 10, 10);
    }

    static List<Integer> circles(GridView grid, boolean lit) {
        List<Integer> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView circle = grid.getChildAt(i).findViewById(R.id.circle);
            int res = shadowOf(circle.getDrawable()).getCreatedFromResId();
            // A cell counts as lit when its drawable's resource entry name starts with
            // "speed_newcircle"; comparing that with lit picks either set.
            if (grid.getResources().getResourceEntryName(res).startsWith("speed_newcircle") == lit) cells.add(i);
        }
        return cells;
    }

    @Test
    public void speed6FindTheMisspeltWords() {
        Speed6Activity a = start(Speed6Activity.class, 26, R.string.speed6_name);
        GridView grid = a.findViewById(R.id.grid2);
        View plain = grid.getChildAt(misspelt(grid, false).get(0)).findViewById(R.id.textRel);
        // A correctly spelt cell's background must be the one CommonData.getTopBackground gives
        // for sid 26.
        assertEquals(CommonData.getTopBackground(26), shadowOf(plain.getBackground()).getCreatedFromResId());
        for (int cell : misspelt(grid, true)) {
            tapItem(grid, cell);
            idle(50);
        }
        idle(600);
        assertEquals("10", text(a, R.id.txtScore));
        // Tapping a correctly spelt word is the wrong move.
        tapItem(grid, misspelt(grid, false).get(0));
        idle(600);
        assertScoreScreen(a, 26, 10, 10);
    }

    /** Cells showing a copy that differs from the grid's common word, or (misspelt = false) the others. */
    static List<Integer> misspelt(GridView grid, boolean misspelt) {
        // Every adapter item must be a laid-out child, so child index and adapter position agree.
        assertEquals(grid.getAdapter().getCount(), grid.getChildCount());
        Map<String, Integer> counts = new HashMap<>();
        for (int i = 0; i < grid.getChildCount(); i++) counts.merge(word(grid, i), 1, Integer::sum);
        // The most frequent word counts as the correct one; a tie leaves the choice to HashMap's
        // iteration order.
        String common = Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
        List<Integer> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (!word(grid, i).equals(common) == misspelt) cells.add(i);
        }
        return cells;
    }

    private static String word(GridView grid, int cell) {
        return ((TextView) grid.getChildAt(cell).findViewById(R.id.gridtext)).getText().toString();
    }

    @Test
    public void speed7StopTheCounterOnTarget() {
        Speed7Activity a = start(Speed7Activity.class, 27, R.string.speed7_name);
        hitTheTarget(a);
        assertEquals("10", text(a, R.id.txtScore));
        a.findViewById(R.id.start).performClick();
        idle(a.timeDelay);
        while (a.ps == Speed7Activity.stopNo || a.ps == Speed7Activity.stopNo1) idle(a.timeDelay);
        a.findViewById(R.id.stop).performClick();
        idle(600);
        assertScoreScreen(a, 27, 10, 10);
    }

    /** Start, wait for the counter to show the "Stop At" number, stop. */
    static void hitTheTarget(Speed7Activity a) {
        a.findViewById(R.id.start).performClick();
        // Strips the "Stop At: " prefix, leaving the number the progress text must reach.
        String target = text(a, R.id.stopAtText).replace("Stop At: ", "");
        // Polls in 50 ms steps of game time, allowing up to 300 seconds for the counter to get
        // there.
        idleUntil(() -> text(a, R.id.progressText).equals("Progress: " + target), 300_000);
        a.findViewById(R.id.stop).performClick();
    }

    @Test
    public void speed8SayWhetherWordsNameTheirColors() {
        Speed8Activity a = start(Speed8Activity.class, 28, R.string.speed8_name);
        for (int round = 1; round <= 25; round++) {
            a.findViewById(allMatch(a) ? R.id.right : R.id.wrong).performClick();
            idle(600);
            // Each right answer adds 10, so round n must show 10 × n.
            assertEquals(String.valueOf(10 * round), text(a, R.id.txtScore));
        }
        // Pressing the opposite button is wrong and ends the game; with no stored best, the best
        // equals the 250 just scored.
        a.findViewById(allMatch(a) ? R.id.wrong : R.id.right).performClick();
        idle(600);
        assertScoreScreen(a, 28, 250, 250);
    }

    /** True when every word shown is written in the colour it names. */
    private static boolean allMatch(Activity a) {
        LinearLayout words = a.findViewById(R.id.textLin);
        assertTrue(words.getChildCount() > 0);
        for (int i = 0; i < words.getChildCount(); i++) {
            TextView w = (TextView) words.getChildAt(i);
            // The word, lower-cased, is taken as the name of a color resource, with "cream" looked
            // up as "creame"; a word with no such resource gives id 0, and getColor then throws.
            String name = w.getText().toString().toLowerCase(Locale.ROOT);
            int colour = a.getResources().getIdentifier(name.equals("cream") ? "creame" : name, "color", a.getPackageName());
            // Stops at the first word whose text colour differs from the named resource's colour.
            if (a.getResources().getColor(colour) != w.getCurrentTextColor()) return false;
        }
        return true;
    }

    @Test
    public void speed9CountThePictures() {
        Speed9Activity a = start(Speed9Activity.class, 29, R.string.speed9_name);
        View options = a.findViewById(R.id.linOptions);
        idleUntil(options::isShown, 8000);
        pickCount(a, true);
        idle(600);
        assertEquals("10", text(a, R.id.txtScore));
        idleUntil(options::isShown, 8000);
        pickCount(a, false);
        idle(600);
        assertScoreScreen(a, 29, 10, 10);
    }

    private static void pickCount(Activity a, boolean right) {
        GridView grid = a.findViewById(R.id.img_gridview);
        int copies = 0;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Counts the adapter items not equal to -1; this count is the right option.
            if (!grid.getAdapter().getItem(i).equals(-1)) copies++;
        }
        for (int id : new int[]{R.id.btnOption1, R.id.btnOption2, R.id.btnOption3, R.id.btnOption4}) {
            Button b = a.findViewById(id);
            // Compared with right, this clicks the first option that matches the count, or the
            // first one that differs.
            if (b.getText().toString().equals(String.valueOf(copies)) == right) {
                b.performClick();
                return;
            }
        }
        // Fails when no option fits, such as no button showing the count.
        fail("no option to pick");
    }

    @Test
    public void speed10SayBiggerOrSmaller() {
        Speed10Activity a = start(Speed10Activity.class, 30, R.string.speed10_name);
        TextSwitcher numbers = a.findViewById(R.id.textSwitcher);
        long first = shown(numbers);
        // The answer buttons come up with the next number, which is read once they show.
        idleUntil(a.findViewById(R.id.btnBigger)::isShown, 6000);
        long second = shown(numbers);
        // A number equal to the last one counts as not bigger, so Smaller is pressed.
        a.findViewById(second > first ? R.id.btnBigger : R.id.btnSmaller).performClick();
        idle(600);
        assertEquals("10", text(a, R.id.txtScore));
        long third = shown(numbers);
        // Gives the opposite of the bigger/smaller test used for the right move, to end the game.
        a.findViewById(third > second ? R.id.btnSmaller : R.id.btnBigger).performClick();
        idle(600);
        assertScoreScreen(a, 30, 10, 10);
    }

    /**
     * The newest number. Robolectric's ViewAnimator shadow keeps its own displayed index while ViewSwitcher's
     * getNextView reads the real one, so every TextSwitcher.setText lands in the second child.
     */
    private static long shown(TextSwitcher numbers) {
        CharSequence second = ((TextView) numbers.getChildAt(1)).getText();
        // Falls back to the first child while the second is still empty.
        return Long.parseLong((second.length() > 0 ? second : ((TextView) numbers.getChildAt(0)).getText()).toString());
    }
}
