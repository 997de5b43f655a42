/*
 * Checks that the two swipe-driven games score every one of the four directions. start builds each
 * game with the Bundle GameTutorial sends. Before each swipe, answerEveryDirection sets the game's
 * shown-direction field through a callback, so each direction is tested whatever the game picked
 * at random. The score text must rise by 10 for each swipe.
 */
package com.rendanix.games.mental.math.calculate.leftvsright;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.Consumer;

/**
 * LeftvsRight4 and 9 read swipes through SimpleGestureFilter: a finger moved up, down, left or right over the
 * screen answers the direction the game asks for (+10 each).
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeTest {
    /**
     * Paired with MOVES by index. Negative y is Up because screen y grows downward.
     */
    private static final String[] DIRECTIONS = {"Up", "Down", "Left", "Right"};
    private static final float[][] MOVES = {{0, -300}, {0, 300}, {-300, 0}, {300, 0}};

    private static <T extends Activity> T start(Class<T> game, int sid, int nameRes) {
        // Any MediaPlayer the activity creates gets media of 100 ms with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Bundle bundle = new Bundle();
        bundle.putString("level", "easy");
        bundle.putString("CategorySelected", RuntimeEnvironment.getApplication().getString(nameRes));
        bundle.putString("Category", String.valueOf(sid));
        return Robolectric.buildActivity(game, new Intent(RuntimeEnvironment.getApplication(), game).putExtras(bundle)).setup().get();
    }

    /** A finger put down mid-screen, moved by (dx, dy) within 40 ms and lifted. */
    private static void swipe(Activity game, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // Down at (400, 600), a move to the midpoint at 20 ms and up at 40 ms make a quick
        // 300-pixel fling.
        game.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 600, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 400 + dx / 2, 600 + dy / 2, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 400 + dx, 600 + dy, 0));
    }

    /** Asks each direction in turn (set as the shown one) and swipes it; the score rises 10 each time. */
    private static void answerEveryDirection(Activity game, Consumer<String> ask) {
        TextView score = game.findViewById(R.id.txtScore);
        for (int d = 0; d < 4; d++) {
            ask.accept(DIRECTIONS[d]);
            swipe(game, MOVES[d][0], MOVES[d][1]);
            // With d = 2 (Left), the third swipe must show "30"; the failure message names the
            // direction.
            assertEquals(DIRECTIONS[d], String.valueOf((d + 1) * 10), score.getText().toString());
            // Lets the game post its next question before the next direction is set.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));   // next question
        }
    }

    @Test
    public void leftvsRight4ScoresEachSwipeDirection() {
        LeftvsRight4Activity game = start(LeftvsRight4Activity.class, 64, R.string.leftvsright4_name);
        // LeftvsRight4 keeps the asked direction in selecteddirection, and LeftvsRight9 keeps it
        // in direction_shown.
        answerEveryDirection(game, direction -> game.selecteddirection = direction);
    }

    @Test
    public void leftvsRight9ScoresEachSwipeDirection() {
        LeftvsRight9Activity game = start(LeftvsRight9Activity.class, 69, R.string.leftvsright9_name);
        answerEveryDirection(game, direction -> game.direction_shown = direction);
    }
}
