package com.rendanix.games.mental.math.calculate.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.GamePlay;
import com.rendanix.games.mental.math.calculate.GameScoreActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Starts math games with the Bundle GameTutorial's Play builds and reads how they end. */
final class MathPlay extends GamePlay {
    private MathPlay() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** level "easy", CategorySelected = the game's name, Category = its sid, as GameTutorial sends them. */
    static <T extends Activity> T start(Class<T> game, int sid, int nameRes) {
        T activity = tutorialPlay(game, sid, context().getString(nameRes), "easy").setup().get();
        idle(0);
        return activity;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The whole numbers in a text, e.g. "12 - 7 = 5" gives [12, 7, 5]. */
    static List<Integer> numbers(CharSequence text) {
        List<Integer> out = new ArrayList<>();
        Matcher m = Pattern.compile("-?\\d+").matcher(text);
        while (m.find()) out.add(Integer.parseInt(m.group()));
        return out;
    }

    static SharedPreferences prefs() {
        return context().getSharedPreferences("MyPref", 0);
    }

    /** The game opened GameScoreActivity with its score and the best score, which "MyPref" holds under the sid. */
    static void assertScoreScreen(Activity game, int sid, int score, int best) {
        Intent next = shadowOf(game).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(GameScoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(score, next.getIntExtra("currentscore", -1));
        assertEquals(best, next.getIntExtra("highscore", -1));
        assertEquals(best, prefs().getInt(String.valueOf(sid), 0));
    }
}
