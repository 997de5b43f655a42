package com.rendanix.games.mental.math.calculate.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.rendanix.games.mental.math.calculate.GamePlay;
import com.rendanix.games.mental.math.calculate.GameScoreActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Starts an analysis game as GameTutorial's Play does and reads what the game leaves behind. */
final class AnalysisGame extends GamePlay {
    private AnalysisGame() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** GameTutorial's bundle: level "easy", the game's name, Category = its sid. */
    static <T extends Activity> T start(Class<T> game, int sid, int nameRes) {
        return tutorialPlay(game, sid, app().getString(nameRes), "easy").setup().get();
    }

    static void storeHighScore(int sid, int value) {
        app().getSharedPreferences("MyPref", 0).edit().putInt(String.valueOf(sid), value).commit();
    }

    /** Asserts the game opened GameScoreActivity with these scores and "MyPref" holds the high score. */
    static void assertScoreScreen(Activity game, int sid, int current, int high) {
        Intent next = shadowOf(game).getNextStartedActivity();
        while (next != null && !GameScoreActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(game).getNextStartedActivity();
        }
        assertNotNull("GameScoreActivity not started", next);
        assertEquals(current, next.getIntExtra("currentscore", -1));
        assertEquals(high, next.getIntExtra("highscore", -1));
        assertEquals(high, app().getSharedPreferences("MyPref", 0).getInt(String.valueOf(sid), 0));
    }

    static List<View> children(ViewGroup parent) {
        List<View> list = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) list.add(parent.getChildAt(i));
        return list;
    }

    static View child(ViewGroup parent, Predicate<View> which) {
        for (View v : children(parent)) if (which.test(v)) return v;
        throw new AssertionError("no such child in " + parent);
    }

    /** A player's tap on the grid cell at the given adapter position. */
    static void tapItem(AdapterView<?> grid, int position) {
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        assertNotNull("cell " + position + " not laid out", cell);
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
    }

    /** Resource id an ImageView shows, 0 for none. */
    static int shown(android.widget.ImageView view) {
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
