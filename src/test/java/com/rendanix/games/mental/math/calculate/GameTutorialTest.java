/*
 * Drives the path from a home memory-game card through the tutorial screen into a game and back
 * home, checking each hand-off on the intents Robolectric records and on stored state. The tapped
 * card's name gives the expected sid. That sid is used to read the tutorial text and play counter
 * from the app's allgame.db copy through row, and to check the extras and MyPref values that Play
 * writes. Statics are reset before the test so earlier tests in the same JVM leave no screen state
 * behind.
 */
package com.rendanix.games.mental.math.calculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A game card opens the tutorial; Play stores and counts the game and starts it; back returns home. */
@RunWith(RobolectricTestRunner.class)
public class GameTutorialTest {

    @Before
    public void setUp() {
        Screens.resetStatics();
    }

    @Test
    public void tutorialShowsTheGameAndPlayStartsItWithTheGameContract() {
        CategoryActivity home = Screens.home();
        View page = Screens.page(home, 0);
        Screens.tapRow(page.findViewById(R.id.memory_game_recyclerview), 1, R.id.game_image_small_cardview);
        Intent opened = shadowOf(home).getNextStartedActivity();
        String name = opened.getStringExtra("CategorySelected");
        // Memory games occupy the sid block starting at 51, so the name's position in names(6)
        // gives its sid; a name at index 2 of that list maps to 53.
        int sid = 51 + Screens.names(6).indexOf(name);

        GameTutorial tutorial = Screens.start(GameTutorial.class, opened);
        assertEquals(name, ((TextView) tutorial.findViewById(R.id.tutorial_game_name_textview)).getText().toString());
        // The shown text must equal the row's tutorial column, and the next line rules out both
        // being empty.
        assertEquals(row(sid, "tutorial"), ((TextView) tutorial.findViewById(R.id.tutorial_text_textview)).getText().toString());
        assertFalse(row(sid, "tutorial").isEmpty());
        ImageView icon = tutorial.findViewById(R.id.game_icon);
        // The icon is set after an asynchronous load, so the main looper runs until a drawable
        // appears; waitFor gives up after about 10 s without failing, which leaves assertNotNull
        // to report a missing icon.
        Screens.waitFor(() -> icon.getDrawable() != null);
        assertNotNull(icon.getDrawable());

        tutorial.findViewById(R.id.play_more_game_cardview).performClick();
        Intent game = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(CommonData.getActivityList(tutorial, name).getName(), game.getComponent().getClassName());
        Bundle extras = game.getExtras();
        assertEquals("easy", extras.getString("level"));
        assertEquals(name, extras.getString("CategorySelected"));
        // Category carries the sid as a string, while gamePosition in MyPref holds it as an int.
        assertEquals(String.valueOf(sid), extras.getString("Category"));
        SharedPreferences prefs = tutorial.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        assertEquals(name, prefs.getString("gameName", null));
        assertEquals(sid, prefs.getInt("gamePosition", 0));
        // After one Play, the game's favoritesubcategory column must read "1".
        assertEquals("1", row(sid, "favoritesubcategory"));

        tutorial.onBackPressed();
        assertTrue(tutorial.isFinishing());
        assertEquals(CategoryActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
    }

    /** A column of the game's row in the app's copy of allgame.db. */
    static String row(int sid, String column) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Screens.context().getDatabasePath("allgame.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // Only the column name is concatenated, and callers pass fixed names; the sid is bound as
        // a parameter. The try-with-resources closes the cursor before finally closes the
        // database.
        try (Cursor c = db.rawQuery("SELECT " + column + " FROM subcategory WHERE sid = ?", new String[]{String.valueOf(sid)})) {
            // moveToFirst positions on the row for that sid before column 0 is read.
            c.moveToFirst();
            return c.getString(0);
        } finally {
            db.close();
        }
    }
}
