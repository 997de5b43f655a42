package com.rendanix.games.mental.math.calculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** The queries the home, games and tutorial screens read, and the play counters behind most played / recommended. */
@RunWith(RobolectricTestRunner.class)
public class GameListDatabaseHelperTest {
    private GameListDatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        db = new GameListDatabaseHelper(Screens.context());
        db.createDataBase();
    }

    private static List<Integer> sids(int from, int to) {
        List<Integer> sids = new ArrayList<>();
        for (int sid = from; sid <= to; sid++) sids.add(sid);
        return sids;
    }

    @Test
    public void queriesFollowTheCategoryBlocks() {
        assertEquals(Arrays.asList("Mental Math", "Quick Thinking", "Tricky Games", "Analysis Games", "Concetration",
                "Memory Games ", "Mind Games", "Trivia Quiz", "Vision Test"), db.categoryNameList());
        for (int position = 0; position < 9; position++) {
            assertEquals(Screens.names(position + 1), db.subCategoryNameList(position));
            assertEquals(sids(position * 10 + 1, position * 10 + (position == 8 ? 9 : 10)), db.subCategoryIdList(position));
        }
        assertEquals(Screens.allNames(), db.GetAllSubCategories());
        assertEquals(sids(1, 89), db.GetAllSubCategoryIds());
        assertEquals(new HashSet<>(Screens.allNames()), new HashSet<>(db.featuredGamesNameList()));
        assertEquals(Screens.names(5), db.focusGamesNameList());
        assertEquals(sids(41, 50), db.focusGamesIDList());
        assertEquals(Screens.names(6), db.memoryGameNameList());
        assertEquals(sids(51, 60), db.memoryGameIdList());
        List<String> puzzles = new ArrayList<>(Screens.names(8));
        puzzles.addAll(Screens.names(1));
        puzzles.addAll(Screens.names(2));
        assertEquals(new HashSet<>(puzzles), new HashSet<>(db.puzzleGameNameList()));
        assertEquals(30, db.puzzleGameNameList().size());
        assertEquals(Screens.names(5), db.GetSubCategories("Concetration"));

        String vision9 = Screens.name("vision9_name");
        assertEquals(89, db.subCategoryId(vision9));
        assertEquals(Collections.singletonList(89), db.puzzleGameIdList(vision9));
        assertEquals(GameTutorialTest.row(89, "tutorial"), db.tutorialText(vision9));
        assertEquals(0, db.subCategoryId("No such game"));
        assertNull(db.tutorialText("No such game"));
        assertEquals(Collections.emptyList(), db.mostPlayedGamesNameList());
    }

    @Test
    public void playCountersRankTheRowsAndSurviveAFreshCopyOfTheAsset() throws Exception {
        String speed3 = Screens.name("speed3_name"), memory1 = Screens.name("memory1_name"), word4 = Screens.name("word4_name");
        for (String game : Arrays.asList(speed3, memory1, speed3, word4, speed3, memory1, "No such game")) {
            db.incrementCatSubCatFav(game);
        }
        assertEquals(Arrays.asList(speed3, memory1, word4), db.mostPlayedGamesNameList());
        assertEquals(Arrays.asList("Tricky Games", "Memory Games ", "Trivia Quiz"), db.recommendedGamesNameList().subList(0, 3));

        // Every return home copies the asset again; the counts are carried over.
        new GameListDatabaseHelper(Screens.context()).createDataBase();
        assertEquals(Arrays.asList(speed3, memory1, word4), db.mostPlayedGamesNameList());
        assertEquals("3", GameTutorialTest.row(23, "favoritesubcategory"));
        assertEquals(Arrays.asList("Tricky Games", "Memory Games ", "Trivia Quiz"), db.recommendedGamesNameList().subList(0, 3));
        db.incrementCatSubCatFav(memory1);
        db.incrementCatSubCatFav(memory1);
        assertEquals(Arrays.asList(memory1, speed3, word4), db.mostPlayedGamesNameList());
        assertEquals(Arrays.asList("Memory Games ", "Tricky Games", "Trivia Quiz"), db.recommendedGamesNameList().subList(0, 3));
    }
}
