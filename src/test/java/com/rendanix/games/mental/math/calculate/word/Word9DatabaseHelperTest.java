package com.rendanix.games.mental.math.calculate.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

/**
 * Word9 plays the first word of its level and, after each solve, queues the words of a random level: every level
 * must give its own words, each one the 16-cell board can hold, with a meaning to show.
 */
@RunWith(RobolectricTestRunner.class)
public class Word9DatabaseHelperTest {

    @Test
    public void everyLevelHasItsOwnWordsTheBoardCanHold() throws Exception {
        Word9DatabaseHelper helper = new Word9DatabaseHelper(RuntimeEnvironment.getApplication());
        helper.createDatabse();
        Set<String> all = new HashSet<>();
        int rows = 0;
        for (String level : new String[]{"EASY", "MEDIUM", "HARD"}) {
            try (Cursor c = helper.getWords(level)) {
                assertTrue(level, c.getCount() >= 5);
                while (c.moveToNext()) {
                    // A word of 3 letters or fewer can leave no letter to move into the top or bottom band.
                    int letters = c.getString(0).replace(" ", "").length();
                    assertTrue(c.getString(0), letters >= 4 && letters <= 16 && !c.getString(1).isEmpty());
                    all.add(c.getString(0));
                    rows++;
                }
            }
        }
        assertEquals(rows, all.size());
    }
}
