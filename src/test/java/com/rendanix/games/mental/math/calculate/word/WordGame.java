package com.rendanix.games.mental.math.calculate.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.GamePlay;
import com.rendanix.games.mental.math.calculate.GameScoreActivity;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Starts a word game as GameTutorial's Play does, plays it through its views and reads what it leaves behind. */
final class WordGame extends GamePlay {
    private WordGame() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** GameTutorial's bundle: level "easy", the game's name, Category = its sid. */
    static <T extends Activity> T start(Class<T> game, int sid, int nameRes) {
        T activity = tutorialPlay(game, sid, app().getString(nameRes), "easy").setup().get();
        idle(50);
        return activity;
    }

    /** Asserts the game opened GameScoreActivity with this score as current and high score, and "MyPref" holds it. */
    static void assertScoreScreen(Activity game, int sid, int score) {
        Intent next = shadowOf(game).getNextStartedActivity();
        while (next != null && !GameScoreActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(game).getNextStartedActivity();
        }
        assertNotNull("GameScoreActivity not started", next);
        assertEquals(score, next.getIntExtra("currentscore", -1));
        assertEquals(score, next.getIntExtra("highscore", -1));
        assertEquals(score, app().getSharedPreferences("MyPref", 0).getInt(String.valueOf(sid), -1));
    }

    /** Views of the given type under root, in layout order. */
    static <V extends View> List<V> views(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** The visible view of that type under root whose text is the given text. */
    static <V extends TextView> V withText(View root, Class<V> type, String text) {
        for (V v : views(root, type)) if (v.isShown() && v.getText().toString().equals(text)) return v;
        throw new AssertionError("no view shows " + text);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A finger going down on the view: the games start their drags from this. */
    static void press(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /** The drag being released over the view. */
    static void drop(View target) {
        target.dispatchDragEvent(dragEvent(DragEvent.ACTION_DROP));
        idle(50);
    }

    private static DragEvent dragEvent(int action) {
        try {
            Method obtain = null;
            for (Method m : DragEvent.class.getDeclaredMethods()) {
                if (m.getName().equals("obtain") && (obtain == null || m.getParameterCount() > obtain.getParameterCount())) obtain = m;
            }
            Class<?>[] types = obtain.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                if (types[i] == int.class) args[i] = i == 0 ? action : 0;
                else if (types[i] == float.class) args[i] = 0f;
                else if (types[i] == boolean.class) args[i] = false;
            }
            obtain.setAccessible(true);
            return (DragEvent) obtain.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A private field of a game, read where only the player's eye sees the answer. */
    static Object field(Object game, String name) {
        return ReflectionHelpers.getField(game, name);
    }
}
