package com.rendanix.games.mental.math.calculate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** What every category's game tests share: opening a game as GameTutorial's Play does, and letting game time pass. */
public class GamePlay {
    protected GamePlay() {
    }

    /**
     * A game built with the Bundle GameTutorial's Play puts in its Intent (level, CategorySelected = the game's name,
     * Category = its sid), not yet created; its sounds get a length, so MediaPlayer.create succeeds.
     */
    public static <T extends Activity> ActivityController<T> tutorialPlay(Class<T> game, int sid, String name, String level) {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Context app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putString("level", level);
        bundle.putString("CategorySelected", name);
        bundle.putString("Category", String.valueOf(sid));
        return Robolectric.buildActivity(game, new Intent(app, game).putExtras(bundle));
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Back on a game, Cancel on the quit dialog that it opens, then the given game time. */
    public static void cancelQuitAndWait(Activity game, long millis) {
        game.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        idle(millis);
    }
}
