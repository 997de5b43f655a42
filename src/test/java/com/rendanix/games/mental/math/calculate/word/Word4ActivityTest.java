/*
 * Plays Word4Activity by tapping visible letter buttons. Typing the shown word reversed must score
 * 10. A wrong spelling followed by one more tap must end the game with 10 stored under sid 74.
 */
package com.rendanix.games.mental.math.calculate.word;

import static com.rendanix.games.mental.math.calculate.word.WordGame.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Word4ActivityTest {

    private static void tap(View root, String letters) {
        for (char c : letters.toCharArray()) withText(root, Button.class, "" + c).performClick();
    }

    @Test
    public void reversedWordScoresThenWrongSpellingEndsWithScoreScreen() {
        Word4Activity game = start(Word4Activity.class, 74, R.string.word4_name);
        View root = game.getWindow().getDecorView();
        String word = text(root, R.id.txtword);
        // The answer is txtword reversed; e.g. "STAR" is tapped as R, A, T, S.
        tap(root, new StringBuilder(word).reverse().toString());
        idle(600);
        assertEquals("10", text(root, R.id.txtScore));

        word = text(root, R.id.txtword);
        String last = "" + word.charAt(word.length() - 1);
        // This builds a string of the word's length filled with its first letter, e.g. "STAR"
        // gives "SSSS". txtRevWord must show all of it before the judging tap.
        String wrong = new String(new char[word.length()]).replace('\0', word.charAt(0));
        tap(root, wrong);
        assertEquals(wrong, text(root, R.id.txtRevWord));
        tap(root, last); // a tap on a full answer judges it
        idle(800);
        assertScoreScreen(game, 74, 10);
    }
}
