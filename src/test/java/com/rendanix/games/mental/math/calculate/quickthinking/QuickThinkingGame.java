package com.rendanix.games.mental.math.calculate.quickthinking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.GamePlay;
import com.rendanix.games.mental.math.calculate.GameScoreActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts a quick-thinking game as GameTutorial's Play does and reads how it ended. */
final class QuickThinkingGame extends GamePlay {
    private QuickThinkingGame() {
    }

    static <T extends Activity> T start(Class<T> game, int nameRes, int sid) {
        return play(game, nameRes, sid).get();
    }

    /** Like start, but keeps the controller so a test can take the game through pause and resume. */
    static <T extends Activity> ActivityController<T> play(Class<T> game, int nameRes, int sid) {
        ActivityController<T> controller = tutorialPlay(game, sid, RuntimeEnvironment.getApplication().getString(nameRes), "easy").setup();
        idle(50);
        return controller;
    }

    /** Taps a grid cell as a player does, then lets the 500 ms feedback pass. */
    static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, 0);
        idle(600);
    }

    static String drawableName(ImageView image) {
        int id = shadowOf(image.getDrawable()).getCreatedFromResId();
        return image.getResources().getResourceEntryName(id);
    }

    /** The game must have opened the score screen with these scores and stored the best under its sid. */
    /** Comes back from the score screen to the ended game: within the given game time nothing starts again. */
    static void assertReturnFromScoreScreenEndsNothing(ActivityController<? extends Activity> play, long millis) {
        play.pause().stop().restart().start().resume();
        idle(millis);
        assertNull(shadowOf(play.get()).getNextStartedActivity());
    }

    static void assertScoreScreen(Activity game, int sid, int current, int high) {
        Intent score = shadowOf(game).getNextStartedActivity();
        assertEquals(GameScoreActivity.class.getName(), score.getComponent().getClassName());
        assertEquals(current, score.getIntExtra("currentscore", -1));
        assertEquals(high, score.getIntExtra("highscore", -1));
        assertEquals(high, game.getSharedPreferences("MyPref", 0).getInt(String.valueOf(sid), -1));
    }
}
