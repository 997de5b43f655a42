/*
 * Plays Word2Activity. The helper option reads the private rightAnswer and returns the first of
 * the four option buttons whose text does, or does not, equal it. One right tap must raise the
 * score to 10, and one wrong tap must end the game with 10 stored under sid 72.
 */
package com.rendanix.games.mental.math.calculate.word;

import static com.rendanix.games.mental.math.calculate.word.WordGame.*;
import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Word2ActivityTest {

    private static Button option(Word2Activity game, boolean right) {
        // The answer is read by reflection because the screen does not mark which button is right.
        String answer = (String) field(game, "rightAnswer");
        for (int id : new int[]{R.id.option1, R.id.option2, R.id.option3, R.id.option4}) {
            Button b = game.findViewById(id);
            if (b.getText().toString().equals(answer) == right) return b;
        }
        throw new AssertionError("no such option");
    }

    @Test
    public void rightLetterScoresThenWrongLetterEndsWithScoreScreen() {
        Word2Activity game = start(Word2Activity.class, 72, R.string.word2_name);
        option(game, true).performClick();
        idle(600);
        assertEquals("10", text(game.getWindow().getDecorView(), R.id.txtScore));
        option(game, false).performClick();
        idle(600);
        assertScoreScreen(game, 72, 10);
    }
}
