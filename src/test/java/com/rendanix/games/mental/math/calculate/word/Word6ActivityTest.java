/*
 * Plays Word6Activity by dragging: spell presses each needed letter in the shown word's row and
 * drops it on the next empty box. The shown word is randomStringArray[randomStringPos], read by
 * reflection. Another word of the same set must score 10, and the shown word itself must score
 * nothing. Waiting out the time must then open the score screen with 10 under sid 76.
 */
package com.rendanix.games.mental.math.calculate.word;

import static com.rendanix.games.mental.math.calculate.word.WordGame.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Word6ActivityTest {

    /** Drags the letters of the answer, one by one, from the shown word into the empty boxes. */
    private static void spell(View root, String answer) {
        ViewGroup boxes = root.findViewById(R.id.linAnaWord);
        for (int i = 0; i < answer.length(); i++) {
            // The letter is found by its text among visible TextViews of linWord, so a letter the
            // row does not show throws.
            press(withText(root.findViewById(R.id.linWord), TextView.class, "" + answer.charAt(i)));
            drop(boxes.getChildAt(i));
        }
    }

    @Test
    public void otherWordOfTheSetScoresShownWordDoesNotAndTimeEndsGame() {
        Word6Activity game = start(Word6Activity.class, 76, R.string.word6_name);
        View root = game.getWindow().getDecorView();
        String[] set = (String[]) field(game, "randomStringArray");
        int shown = (int) field(game, "randomStringPos");
        // (shown + 1) % length picks the next word of the set and wraps to index 0 after the last;
        // e.g. with 3 words, shown 2 gives 0.
        spell(root, set[(shown + 1) % set.length]);
        idle(600);
        assertEquals("10", text(root, R.id.txtScore));

        // The set and position are read again because the solve may have loaded a new word.
        set = (String[]) field(game, "randomStringArray");
        spell(root, set[(int) field(game, "randomStringPos")]);
        idle(600);
        assertEquals("10", text(root, R.id.txtScore));
        // The test waits 26000 ms for the game's time to run out.
        idle(26000);
        assertScoreScreen(game, 76, 10);
    }
}
