/*
 * Tests the games page (pager page 1) through its widgets, then tests the adapter's filter on its
 * own. The first two tests build home, switch the pager, and compare the list's bound row texts
 * with names built from the string resources through Screens, so the expected lists never come
 * from the app's own filter. The third test builds AllGamesListRecyclerViewAdaptor over a bare
 * Activity and a three-name list to pin the search rules without the database. Helpers map a
 * letter to its button id, read rows after idling the looper, and wait for the asynchronous filter
 * to publish.
 */
package com.rendanix.games.mental.math.calculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The games page's list, letter buttons, All, search box and row tap; then the letter and search rules. */
@RunWith(RobolectricTestRunner.class)
public class GamesFragmentTest {

    @Before
    public void setUp() {
        Screens.resetStatics();
    }

    @Test
    public void lettersAllAndSearchFilterTheListAndARowOpensItsTutorial() {
        CategoryActivity home = Screens.home();
        View page = Screens.page(home, 1);
        RecyclerView list = page.findViewById(R.id.all_game_list_recyclerView);
        List<String> all = Screens.allNames();
        // With no filter, the list shows every game in sid order, as allNames builds it.
        assertEquals(all, rows(list));

        // The first game's initial is a letter known to have at least one match.
        char letter = all.get(0).charAt(0);
        letterButton(page, letter).performClick();
        assertEquals(startingWith(all, letter), rows(list));
        assertEquals(View.GONE, page.findViewById(R.id.no_game_yet_textview).getVisibility());

        // Walks up from 'A' to the first letter that no game name starts with, so that letter's
        // button must empty the list and show the no-game text.
        char none = 'A';
        while (!startingWith(all, none).isEmpty()) none++;
        letterButton(page, none).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_game_yet_textview).getVisibility());

        page.findViewById(R.id.all_button).performClick();
        assertEquals(all, rows(list));
        assertEquals(View.GONE, page.findViewById(R.id.no_game_yet_textview).getVisibility());

        // Takes three characters from index 1 of the thirteenth name and upper-cases them, so a
        // match needs case-insensitive search; found applies the same lower-case, trimmed
        // containment rule to build the expected rows.
        String query = all.get(12).substring(1, 4).toUpperCase(Locale.ROOT);
        List<String> found = new ArrayList<>();
        for (String name : all) if (name.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT).trim())) found.add(name);
        ((SearchView) page.findViewById(R.id.game_list_searchView)).setQuery(query, false);
        // The filter publishes its results later, so the test waits until the row count matches
        // before comparing texts.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == found.size());
        assertEquals(found, rows(list));

        // Tapping the first filtered row must open the tutorial for that game, not for the first
        // game of the full list.
        Screens.tapRow(list, 0, R.id.all_list_item_textview);
        Intent tutorial = shadowOf(home).getNextStartedActivity();
        assertEquals(GameTutorial.class.getName(), tutorial.getComponent().getClassName());
        assertEquals(found.get(0), tutorial.getStringExtra("CategorySelected"));

        ((SearchView) page.findViewById(R.id.game_list_searchView)).setQuery("", false);
        // Clearing the query must bring back the whole list in its original order.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == all.size());
        assertEquals(all, rows(list));
    }

    @Test
    public void aLetterFiltersTheFullListAndTheHighlightMovesBetweenLettersAndAll() {
        View page = Screens.page(Screens.home(), 1);
        RecyclerView list = page.findViewById(R.id.all_game_list_recyclerView);
        List<String> all = Screens.allNames();
        // other becomes the initial of the first name that starts with a different letter; if
        // every name shared one initial it would stay equal to first.
        char first = all.get(0).charAt(0), other = first;
        for (String name : all) if (name.charAt(0) != first) { other = name.charAt(0); break; }
        View allButton = page.findViewById(R.id.all_button);

        letterButton(page, first).performClick();
        letterButton(page, other).performClick();
        // Filtered from all games, not from the first letter's result.
        assertEquals(startingWith(all, other), rows(list));
        // Only the last-clicked button carries the highlight.
        assertTrue(highlighted(letterButton(page, other)));
        assertFalse(highlighted(letterButton(page, first)));
        assertFalse(highlighted(allButton));

        allButton.performClick();
        assertTrue(highlighted(allButton));
        assertFalse(highlighted(letterButton(page, other)));
    }

    /** The highlight is bg_white_rounded (a bitmap); the others get the transparent colour. */
    private static boolean highlighted(View button) {
        return button.getBackground() instanceof BitmapDrawable;
    }

    @Test
    public void searchIgnoresCaseAndSpacesAndAnEmptyQueryRestoresTheList() {
        // A plain Activity is enough to host the adapter; no database or pager is involved.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<GameItems> items = new ArrayList<>();
        for (String name : Arrays.asList("Add Up", "Card Match", "Odd One Out")) items.add(new GameItems(0, name));
        AllGamesListRecyclerViewAdaptor adapter = new AllGamesListRecyclerViewAdaptor(activity, activity, items, new ArrayList<>());

        // "DD" matches "Add Up" and "Odd One Out" only when case is ignored. The assertions read
        // items directly, so the adapter must write its filtered result into the list it was given
        // and refill it on an empty query.
        filter(adapter, "DD");
        assertEquals(Arrays.asList("Add Up", "Odd One Out"), texts(items));
        filter(adapter, "");
        assertEquals(3, items.size());
        // Surrounding spaces are trimmed, so " match " finds "Card Match"; a query of spaces only
        // trims to empty and restores all three rows.
        filter(adapter, " match ");
        assertEquals(Arrays.asList("Card Match"), texts(items));
        filter(adapter, "   ");
        assertEquals(3, items.size());
        filter(adapter, "zz");
        assertEquals(0, adapter.getItemCount());
        // A null query must also restore all three rows.
        filter(adapter, null);
        assertEquals(3, adapter.getItemCount());
    }

    private static void filter(AllGamesListRecyclerViewAdaptor adapter, String query) {
        boolean[] done = {false};
        // The listener runs when results are published; the one-element array lets the lambda set
        // a flag that the wait condition reads.
        adapter.getFilter().filter(query, count -> done[0] = true);
        Screens.waitFor(() -> done[0]);
    }

    private static List<String> texts(List<GameItems> items) {
        List<String> texts = new ArrayList<>();
        for (GameItems item : items) texts.add(item.getText());
        return texts;
    }

    private static List<String> rows(RecyclerView list) {
        // Idling first applies pending adapter updates from clicks or filter results before the
        // rows are read.
        Screens.idle();
        return Screens.rowTexts(list, R.id.all_list_item_textview);
    }

    private static Button letterButton(View page, char letter) {
        // Letter buttons are named by alphabet position: 'A' gives t1_textview and 'C' gives
        // t3_textview; only upper-case letters fall in that numbering.
        return page.findViewById(page.getResources().getIdentifier("t" + (letter - 'A' + 1) + "_textview", "id",
                page.getContext().getPackageName()));
    }

    private static List<String> startingWith(List<String> names, char letter) {
        List<String> result = new ArrayList<>();
        // The first character is compared exactly, so the match is case-sensitive.
        for (String name : names) if (name.charAt(0) == letter) result.add(name);
        return result;
    }
}
