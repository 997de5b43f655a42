package com.rendanix.games.mental.math.calculate.quickthinking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.GameScoreActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Starts a quick-thinking game as GameTutorial's Play does and reads how it ended. */
final class QuickThinkingGame {
    private QuickThinkingGame() {
    }

    static <T extends Activity> T start(Class<T> game, int nameRes, int sid) {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Context app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putString("level", "easy");
        bundle.putString("CategorySelected", app.getString(nameRes));
        bundle.putString("Category", String.valueOf(sid));
        T activity = Robolectric.buildActivity(game, new Intent(app, game).putExtras(bundle)).setup().get();
        idle(50);
        return activity;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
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
    static void assertScoreScreen(Activity game, int sid, int current, int high) {
        Intent score = shadowOf(game).getNextStartedActivity();
        assertEquals(GameScoreActivity.class.getName(), score.getComponent().getClassName());
        assertEquals(current, score.getIntExtra("currentscore", -1));
        assertEquals(high, score.getIntExtra("highscore", -1));
        assertEquals(high, game.getSharedPreferences("MyPref", 0).getInt(String.valueOf(sid), -1));
    }
}
