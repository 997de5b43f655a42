/*
 * Plays Concentration9Activity, which first shows wanted posters in the grid and then a search
 * grid, once the title reads wanted_2 and the grid is enabled. memorise collects the poster tags
 * and waits for that switch; the tests then tap search cells whose tag is wanted. They check
 * scoring and the end screen for sid 49, that a repeated tap on a found image does not finish a
 * round, and that pausing mid-search resumes the same adapter.
 */
package com.rendanix.games.mental.math.calculate.concentration;

import static com.rendanix.games.mental.math.calculate.concentration.ConcentrationPlay.*;
import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class Concentration9ActivityTest {

    @Test
    public void findingAllWantedImagesScoresAndAnotherImageEndsTheGame() {
        Concentration9Activity game = start(Concentration9Activity.class, 49, 0);
        GridView grid = game.findViewById(R.id.gridView);

        Set<Object> wanted = memorise(game, grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // The child index is passed as the adapter position.
            if (wanted.contains(grid.getChildAt(i).getTag())) tapCell(grid, i);
        }
        assertEquals("10", ((TextView) game.findViewById(R.id.txtScore)).getText().toString());
        idle(50);
        wanted = memorise(game, grid);
        // The loop is unbounded and relies on the search grid holding at least one unwanted image.
        for (int i = 0; ; i++) {
            if (!wanted.contains(grid.getChildAt(i).getTag())) {
                tapCell(grid, i);
                break;
            }
        }
        idle(600);

        assertScoreScreen(game, 49, 10, 10);
    }

    @Test
    public void aFoundImageTappedAgainDoesNotCountTowardsTheRound() {
        Concentration9Activity game = start(Concentration9Activity.class, 49, 0);
        GridView grid = game.findViewById(R.id.gridView);
        TextView score = game.findViewById(R.id.txtScore);

        int points = 0;
        List<Integer> found = wantedCells(grid, memorise(game, grid));
        // Rounds with a single wanted cell are finished and scored at 10 points each, until a
        // round has two or more.
        while (found.size() < 2) {
            tapCell(grid, found.get(0));
            points += 10;
            idle(50);
            found = wantedCells(grid, memorise(game, grid));
        }
        tapCell(grid, found.get(0));
        // The second tap on the same cell must not count. With three wanted cells, the middle one
        // is tapped next and the score stays unchanged until the last one adds 10.
        tapCell(grid, found.get(0));
        for (int i = 1; i < found.size() - 1; i++) tapCell(grid, found.get(i));
        assertEquals(String.valueOf(points), score.getText().toString());
        tapCell(grid, found.get(found.size() - 1));
        assertEquals(String.valueOf(points + 10), score.getText().toString());
    }

    @Test
    public void pausingTheSearchResumesTheSameSearchGrid() {
        ActivityController<Concentration9Activity> run = open(Concentration9Activity.class, 49, 0, "easy");
        Concentration9Activity game = run.get();
        GridView grid = game.findViewById(R.id.gridView);

        List<Integer> found = wantedCells(grid, memorise(game, grid));
        // The search runs for 300 ms before the pause.
        idle(300);
        Object searched = grid.getAdapter();
        run.pause().resume();
        idle(50);
        assertEquals(text(R.string.wanted_2), ((TextView) game.findViewById(R.id.titleTextView)).getText().toString());
        // The same adapter object after resuming means the search grid was kept, not dealt again.
        assertEquals(searched, grid.getAdapter());
        for (int cell : found) tapCell(grid, cell);

        assertEquals("10", ((TextView) game.findViewById(R.id.txtScore)).getText().toString());
    }

    static List<Integer> wantedCells(GridView grid, Set<Object> wanted) {
        List<Integer> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (wanted.contains(grid.getChildAt(i).getTag())) cells.add(i);
        }
        return cells;
    }

    /** Reads the wanted posters (their tags are the images), then waits for the search grid. */
    static Set<Object> memorise(Concentration9Activity game, GridView grid) {
        // Lays out the posters before their tags are read.
        idle(0);
        Set<Object> wanted = new HashSet<>();
        for (int i = 0; i < grid.getChildCount(); i++) wanted.add(grid.getChildAt(i).getTag());
        TextView title = game.findViewById(R.id.titleTextView);
        until("search grid", 10000, () -> grid.isEnabled() && title.getText().toString().equals(text(R.string.wanted_2)));
        // Lays out the search grid so callers read its children, not the posters.
        idle(0);
        return wanted;
    }
}

