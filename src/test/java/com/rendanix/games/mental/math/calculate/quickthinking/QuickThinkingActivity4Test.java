/*
 * Plays the quick-thinking game with sid 14. A card is dragged onto one of four suit symbols, and
 * the one that matches the card's suit scores. dragTo imitates the drag by touching the card and
 * then sending a drop event made through reflection. pending counts the main looper's queued
 * messages for mSymbolHandler, to check that the symbols are reshuffled by a single chain of
 * messages that stops at game over.
 */
package com.rendanix.games.mental.math.calculate.quickthinking;

import static com.rendanix.games.mental.math.calculate.quickthinking.QuickThinkingGame.*;
import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class QuickThinkingActivity4Test {

    /** The target showing the card's suit (right) or another one. */
    private static ImageView target(QuickThinkingActivity4 game, boolean right) {
        int suit = game.mCardsSymbol.get(QuickThinkingActivity4.cardNumber);
        ImageView[] targets = {game.mUpSym, game.mLeftSym, game.mRightSym, game.mDownSym};
        int[] suits = {game.upNum, game.leftNum, game.rightNum, game.downNum};
        for (int i = 0; ; i++) {
            // Checks the targets in the order up, left, right, down and returns the first whose
            // suit matches, or does not match, as right asks.
            if ((suits[i] == suit) == right) return targets[i];
        }
    }

    /** Touches the card (which starts the drag) and drops it on the target. */
    private static void dragTo(QuickThinkingActivity4 game, ImageView target) {
        // A down touch at (5, 5) on the card is what starts the drag.
        game.mMainCard.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        DragEvent drop = ReflectionHelpers.callStaticMethod(DragEvent.class, "obtain");
        // DragEvent's action field is set by reflection so that the target handles the event as a
        // drop.
        ReflectionHelpers.setField(drop, "mAction", DragEvent.ACTION_DROP);
        target.dispatchDragEvent(drop);
        idle(600);
    }

    private static int pending(Handler handler) {
        int n = 0;
        // Walks the queue's linked list of messages through mMessages and next, counting only
        // those addressed to the given handler.
        for (Object m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null;
                m = ReflectionHelpers.getField(m, "next")) {
            if (ReflectionHelpers.getField(m, "target") == handler) n++;
        }
        return n;
    }

    @Test
    public void matchingSuitScoresThenOtherSuitEndsWithScoreScreen() {
        QuickThinkingActivity4 game = start(QuickThinkingActivity4.class, R.string.QuickThinking4_name, 14);
        dragTo(game, target(game, true));
        assertEquals("10", game.mScore.getText().toString());
        dragTo(game, target(game, false));
        assertScoreScreen(game, 14, 10, 10);
    }

    @Test
    public void symbolsReshuffleOnOneChainThatStopsAtGameOver() {
        QuickThinkingActivity4 game = start(QuickThinkingActivity4.class, R.string.QuickThinking4_name, 14);
        dragTo(game, target(game, true));
        dragTo(game, target(game, true));
        // After two right drags exactly one message is queued, so the reshuffle runs as one chain
        // and not as one per drag.
        assertEquals(1, pending(game.mSymbolHandler));
        dragTo(game, target(game, false));
        // The wrong drag ends the game and leaves nothing queued. The score screen then shows 20
        // for both the current and the high score.
        assertEquals(0, pending(game.mSymbolHandler));
        assertScoreScreen(game, 14, 20, 20);
    }
}
