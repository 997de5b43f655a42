/*
 * Checks the speed-game rules that the one-round tests in SpeedGamesTest do not reach: level
 * changes between rounds, keeping a higher stored best, restarting a round, and timeouts. It
 * reuses SpeedGamesTest's package-visible helpers to play right moves. SpeedPlay starts the games,
 * moves time on and reads the score screen. Tests that depend on random rounds retry or loop up to
 * a fixed limit and fail with a message if the case never comes up.
 */
package com.rendanix.games.mental.math.calculate.speed;

import static com.rendanix.games.mental.math.calculate.speed.SpeedPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Rules the speed games rest on: level switches, the stored best, repeated taps and the clocks that end a game. */
@RunWith(RobolectricTestRunner.class)
public class SpeedRulesTest {

    @Test
    public void speed2RoundAfterAnEasyOneCanUseAllEightButtons() {
        Speed2Activity a = start(Speed2Activity.class, 22, R.string.speed2_name);
        boolean afterEasy = false;
        for (int round = 0; round < 100; round++) {
            // Buttons 7 and 8 are shown exactly when the linearBtn78 row is visible.
            boolean eight = a.findViewById(R.id.linearBtn78).getVisibility() == View.VISIBLE;
            if (afterEasy && eight) {
                List<Button> order = SpeedGamesTest.inOrder(a);
                assertEquals(8, order.size());
                for (Button b : order) b.performClick();
                idle(600);
                // Every earlier round was played right and scored 10, so this is round + 1 rounds'
                // worth.
                assertEquals(String.valueOf(10 * (round + 1)), text(a, R.id.txtScore));
                return;
            }
            // Set once a round with buttons 7 and 8 hidden has been seen, and never cleared.
            afterEasy |= !eight;
            for (Button b : SpeedGamesTest.inOrder(a)) b.performClick();
            idle(600);
        }
        fail("buttons 7 and 8 never came back after an easy round");
    }

    @Test
    public void speed3LowerScoreKeepsTheStoredBest() {
        // commit writes at once, so the game finds this best of 500 when it starts.
        prefs().edit().putInt("23", 500).commit();
        Speed3Activity a = start(Speed3Activity.class, 23, R.string.speed3_name);
        SpeedGamesTest.swipeTheWordThenAnotherCell(a);
        assertScoreScreen(a, 23, 10, 500);
    }

    @Test
    public void speed7HitDrawsTheNextRoundsDifficulty() {
        Speed7Activity a = start(Speed7Activity.class, 27, R.string.speed7_name);
        // Hits the target until level leaves "easy", trying at most 30 rounds.
        for (int round = 0; round < 30 && a.level.equals("easy"); round++) SpeedGamesTest.hitTheTarget(a);
        assertNotEquals("easy", a.level);
        a.findViewById(R.id.start).performClick();
        ProgressBar counter = a.findViewById(R.id.progressBar);
        // The next round's counter goes to 500 on medium and to 1000 on any other level.
        assertEquals(a.level.equals("medium") ? 500 : 1000, counter.getMax());
        a.findViewById(R.id.stop).performClick(); // clears the static "round running" flag the next Speed7 reads
    }

    @Test
    public void speed7PausedBeforeStartKeepsTheCounterStillUntilStart() {
        ActivityController<Speed7Activity> game =
                tutorialPlay(Speed7Activity.class, 27, context().getString(R.string.speed7_name), "easy").setup();
        // Pausing and resuming before start is pressed must not set the counter running, even
        // after five seconds.
        game.pause().resume();
        idle(5000);
        Speed7Activity a = game.get();
        assertEquals(0, ((ProgressBar) a.findViewById(R.id.progressBar)).getProgress());
        SpeedGamesTest.hitTheTarget(a);
        assertEquals("10", text(a, R.id.txtScore));
    }

    @Test
    public void speed1And5RecycledCellsShowTheirNewEntry() throws InterruptedException {
        Speed1Activity one = start(Speed1Activity.class, 21, R.string.speed1_name);
        GridView numbers = one.findViewById(R.id.gridView);
        int last = numbers.getChildCount() - 1;
        View recycled = numbers.getChildAt(0);
        // Asks the adapter to draw the last position into child 0's view, as ListView recycling
        // would; the view must then show that position's number.
        numbers.getAdapter().getView(last, recycled, numbers);
        assertEquals(String.valueOf(one.numbers.get(last)), ((TextView) recycled.findViewById(R.id.text)).getText().toString());

        Speed5Activity five = start(Speed5Activity.class, 25, R.string.speed5_name);
        GridView circles = five.findViewById(R.id.gridView);
        waitUntil(circles::isEnabled, 6000);
        idle(50);
        int lit = SpeedGamesTest.circles(circles, true).get(0);
        // Draws an unlit position into the lit cell's view, which must then no longer show a lit
        // circle.
        circles.getAdapter().getView(SpeedGamesTest.circles(circles, false).get(0), circles.getChildAt(lit), circles);
        assertFalse(SpeedGamesTest.circles(circles, true).contains(lit));
    }

    @Test
    public void speed6TappingAFoundWordAgainEndsTheGame() {
        for (int tries = 0; tries < 30; tries++) {
            Speed6Activity a = start(Speed6Activity.class, 26, R.string.speed6_name);
            GridView grid = a.findViewById(R.id.grid2);
            List<Integer> misspelt = SpeedGamesTest.misspelt(grid, true);
            // Needs two misspelt words, so one tap can find a word without finishing the round;
            // otherwise a new game is started, up to 30 tries.
            if (misspelt.size() < 2) continue;
            tapItem(grid, misspelt.get(0));
            idle(50);
            tapItem(grid, misspelt.get(0));
            idle(600);
            // The first tap scored nothing, so both score and best are 0.
            assertScoreScreen(a, 26, 0, 0);
            return;
        }
        fail("no round with two or more misspelt words");
    }

    @Test
    public void clocksEndTheGames() {
        // Speed1's two-minute clock, Speed3's 16 seconds a word, Speed9's 4-second answer window, Speed10's 4 seconds
        // a number: each game still runs at the time given and has ended 2 seconds later.
        Object[][] games = {{Speed1Activity.class, 21, R.string.speed1_name, 119_500},
                {Speed3Activity.class, 23, R.string.speed3_name, 15_500},
                {Speed9Activity.class, 29, R.string.speed9_name, 11_500},
                {Speed10Activity.class, 30, R.string.speed10_name, 8_500}};
        for (Object[] g : games) {
            @SuppressWarnings("unchecked")
            Activity a = start((Class<? extends Activity>) g[0], (int) g[1], (int) g[2]);
            // peekNextStartedActivity leaves the intent queued, so assertScoreScreen can still
            // read it after the two extra seconds.
            idle((int) g[3]);
            assertNull(((Class<?>) g[0]).getSimpleName() + " ended early", shadowOf(a).peekNextStartedActivity());
            idle(2_000);
            assertScoreScreen(a, (int) g[1], 0, 0);
        }
    }

    @Test
    public void speed2ClockStaysStoppedBehindAQuitDialogOpenedBetweenRounds() {
        Speed2Activity a = start(Speed2Activity.class, 22, R.string.speed2_name);
        for (Button b : SpeedGamesTest.inOrder(a)) b.performClick();
        // Back opens the quit dialog right after the round is finished.
        a.onBackPressed();
        idle(600); // the next round comes up behind the dialog
        String clock = text(a, R.id.txtTimer);
        idle(3000);
        // The timer text must not change while the dialog is up.
        assertEquals(clock, text(a, R.id.txtTimer));
    }
}
