/*
 * Plays the game in which a number is shown, hidden and then typed back on a keypad. remember
 * reads the number, waits for the keypad and checks that the display was cleared; type taps one
 * key per digit. The tests cover Clear, scoring, game over on a wrong number, and a double tap on
 * Done.
 */
package com.rendanix.games.mental.math.calculate.memory;

import static com.rendanix.games.mental.math.calculate.memory.MemoryPlay.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Memory6ActivityTest {
    /**
     * The array is indexed by digit, so '0' maps to btn10 and '1' maps to btn1.
     */
    private static final int[] DIGITS = {R.id.btn10, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5,
            R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};

    /** Reads the number on show, waits for the keypad and returns the number. */
    private static String remember(Memory6Activity game) {
        String number = text(game, R.id.txtDisplayNew);
        // Only digits 1 to 9 may appear, which also makes the 0 typed below a certain typo.
        assertEquals(number, 0, number.replaceAll("[1-9]", "").length());
        until("keypad", 20_000, () -> game.findViewById(R.id.linearKeypad).getVisibility() == View.VISIBLE);
        assertEquals("", text(game, R.id.txtDisplayNew));
        return number;
    }

    private static void type(Memory6Activity game, String digits) {
        for (char d : digits.toCharArray()) tap(game.findViewById(DIGITS[d - '0']));
    }

    @Test
    public void typingTheNumberScoresClearFixesATypoAndAWrongNumberEndsTheGame() {
        Memory6Activity game = start(Memory6Activity.class, 56);
        String number = remember(game);
        // Clear removes the last typed digit: for 4721, typing 470, then Clear, then 21 leaves
        // 4721.
        type(game, number.substring(0, 2) + "0");
        tap(game.findViewById(R.id.btnClear));
        type(game, number.substring(2));
        assertEquals(number, text(game, R.id.txtDisplay));
        tap(game.findViewById(R.id.btnDone));
        assertEquals("10", text(game, R.id.txtScore));

        idle(500);
        number = remember(game);
        // Dropping the first digit makes the answer wrong.
        type(game, number.substring(1));
        tap(game.findViewById(R.id.btnDone));
        idle(500);
        assertScoreScreen(game, 56, 10, 10);
    }

    @Test
    public void aDoubleTapOnDoneScoresTheNumberOnce() {
        Memory6Activity game = start(Memory6Activity.class, 56);
        type(game, remember(game));
        tap(game.findViewById(R.id.btnDone));
        tap(game.findViewById(R.id.btnDone));
        idle(500);
        assertEquals("10", text(game, R.id.txtScore));
    }
}
