/*
 * Checks the home page (pager page 0): the fixed category tiles, the featured and themed rows
 * drawn from category blocks, and the switch between the scroll view and the list pane that a
 * tile, a see-all link or a recommended row opens. The second test plays games through
 * GameTutorial, then reopens home to check that the counts Play records reorder the most-played
 * and recommended rows. Expected names come from Screens.names, whose block numbers follow the
 * order of PREFIXES, so 3 is the speed block and 6 the memory block. Screens.reopenHome stands for
 * the return from a game.
 */
package com.rendanix.games.mental.math.calculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The home page's tiles and rows, the list pane they open, back, and the pane restored on a return home. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() {
        Screens.resetStatics();
    }

    @Test
    public void tilesAndSeeAllOpenTheirListsAndBackAndReturnShowTheRightPane() {
        CategoryActivity home = Screens.home();
        View page = Screens.page(home, 0);
        // Tile labels are compared exactly as the adapter binds them, spelling and trailing space
        // included.
        assertEquals(Arrays.asList("Mental Math", "Quick Thinking", "Tricky Games", "Analysis Games", "Concetration",
                        "Memory Games ", "Mind Games", "Trivia Quiz", "Vision Test"),
                Screens.rowTexts(page.findViewById(R.id.category_recyclerview), R.id.game_name_textview));
        List<String> featured = Screens.rowTexts(page.findViewById(R.id.featured_game_recyclerview), R.id.game_name_textview);
        // The five featured games must be distinct, and each must be a real game name.
        assertEquals(5, new HashSet<>(featured).size());
        assertTrue(Screens.allNames().containsAll(featured));
        // With nothing played yet, the most-played title stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.mostplayed_title).getVisibility());
        assertEquals(5, ((RecyclerView) page.findViewById(R.id.recommended_recyclerview)).getAdapter().getItemCount());
        assertTrue(Screens.names(5).containsAll(Screens.rowTexts(page.findViewById(R.id.focus_recyclerview), R.id.game_name_textview)));
        assertTrue(Screens.names(6).containsAll(Screens.rowTexts(page.findViewById(R.id.memory_game_recyclerview), R.id.game_name_textview)));
        // Puzzle row candidates are the union of blocks 8, 1 and 2; the row only has to draw from
        // them.
        List<String> puzzles = new ArrayList<>(Screens.names(8));
        puzzles.addAll(Screens.names(1));
        puzzles.addAll(Screens.names(2));
        assertTrue(puzzles.containsAll(Screens.rowTexts(page.findViewById(R.id.puzzle_game_recyclerview), R.id.game_name_textview)));

        // Position 2 is "Tricky Games"; clickId 0 taps the whole row, which must hide the scroll
        // view and list block 3 in sid order.
        Screens.tapRow(page.findViewById(R.id.category_recyclerview), 2, 0);
        assertEquals(View.GONE, page.findViewById(R.id.home_scrollview).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.home_search_result_linearlayout).getVisibility());
        assertEquals(Screens.names(3), Screens.rowTexts(page.findViewById(R.id.home_search_recyclerview), R.id.all_list_item_textview));

        // Back from the list pane must restore the scroll view; the page view is looked up again
        // rather than reused.
        home.onBackPressed();
        Screens.idle();
        page = Screens.page(home, 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.home_scrollview).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.home_search_result_linearlayout).getVisibility());

        // Each see-all link must list its set, compared without order. Back is pressed after the
        // first two links only, so the memory list is still open when home is reopened below.
        int[] seeAlls = {R.id.seeall_puzzlegame_textview, R.id.seeall_focus_textview, R.id.seeall_memorygame_textview};
        List<List<String>> lists = Arrays.asList(puzzles, Screens.names(5), Screens.names(6));
        for (int i = 0; i < 3; i++) {
            page = Screens.page(home, 0);
            page.findViewById(seeAlls[i]).performClick();
            Screens.idle();
            assertEquals(new HashSet<>(lists.get(i)),
                    new HashSet<>(Screens.rowTexts(page.findViewById(R.id.home_search_recyclerview), R.id.all_list_item_textview)));
            if (i < 2) home.onBackPressed();
            Screens.idle();
        }

        // Leaving for a game and coming back home shows the same list again.
        page = Screens.page(Screens.reopenHome(), 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.home_search_result_linearlayout).getVisibility());
        assertEquals(Screens.names(6), Screens.rowTexts(page.findViewById(R.id.home_search_recyclerview), R.id.all_list_item_textview));
    }

    @Test
    public void playedGamesFillTheMostPlayedRowAndLeadTheRecommendedRow() {
        Screens.home();
        // speed3 is played three times and four other games once each, which gives five distinct
        // played games with the tricky one well ahead.
        String tricky = Screens.name("speed3_name");
        for (String game : Arrays.asList(tricky, tricky, tricky, Screens.name("memory1_name"), Screens.name("memory2_name"),
                Screens.name("word4_name"), Screens.name("vision9_name"))) {
            GameTutorial tutorial = Screens.start(GameTutorial.class,
                    new Intent(Screens.context(), GameTutorial.class).putExtra("CategorySelected", game));
            // Play records the count, back finishes the tutorial, and reopening home stands for
            // the return from the game.
            tutorial.findViewById(R.id.play_more_game_cardview).performClick();
            tutorial.onBackPressed();
            Screens.reopenHome();
        }

        View page = Screens.page(Screens.reopenHome(), 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.mostplayed_title).getVisibility());
        List<String> mostPlayed = Screens.rowTexts(page.findViewById(R.id.mostplayedgame_recyclerview), R.id.game_name_textview);
        // The most-played row must lead with the game played three times and hold exactly the five
        // games played.
        assertEquals(tricky, mostPlayed.get(0));
        assertEquals(5, new HashSet<>(mostPlayed).size());
        RecyclerView recommended = page.findViewById(R.id.recommended_recyclerview);
        // Recommended categories follow play counts per category: tricky with 3 and memory with 2
        // (memory1 and memory2) come ahead of trivia and vision with 1 each.
        assertEquals(Arrays.asList("Tricky Games", "Memory Games "),
                Screens.rowTexts(recommended, R.id.game_name_textview).subList(0, 2));

        // Tapping the recommended Memory Games row must open the memory list pane in sid order.
        Screens.tapRow(recommended, 1, 0);
        assertEquals(Screens.names(6), Screens.rowTexts(page.findViewById(R.id.home_search_recyclerview), R.id.all_list_item_textview));
    }
}
