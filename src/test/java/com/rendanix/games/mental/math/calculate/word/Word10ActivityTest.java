/*
 * Robolectric tests for the symbol-decoding word game, run as sid 80. The game first shows
 * letter-symbol pairs and then a keypad, and dragKey() plays one move by pressing a keypad button
 * and dropping it on a word slot. One test plays a wrong letter and then the full word, and then
 * waits for the clock. Another test starts the read position past the shorter word lists and plays
 * twenty words. The last test checks every word list against the seven-key keypad without running
 * the game.
 */
package com.rendanix.games.mental.math.calculate.word;

import static com.rendanix.games.mental.math.calculate.word.WordGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class Word10ActivityTest {

    /** Drags the keypad key with that letter onto the word's slot at index. */
    private static void dragKey(Word10Activity game, String letter, int index) {
        // Finds the keypad button labelled with the letter, presses it, then drops it on the
        // slot's txtletter view, in that order.
        press(withText(game.findViewById(R.id.gridKeypad), Button.class, letter));
        GridView slots = game.findViewById(R.id.gridSymbolLetter);
        drop(slots.getChildAt(index).findViewById(R.id.txtletter));
    }

    @Test
    public void decodedWordScoresWrongLetterOnlyMarksAndTimeEndsGame() {
        Word10Activity game = start(Word10Activity.class, 80, R.string.word10_name);
        idle(10000); // the letter-symbol pairs are shown, then the keypad
        assertEquals(View.VISIBLE, game.findViewById(R.id.gridKeypad).getVisibility());
        String word = Word10Activity.SelectedWord;
        for (Button key : views(game.findViewById(R.id.gridKeypad), Button.class)) {
            // Picks the first key whose letter does not occur in the selected word, so dropping it
            // on slot 0 must be a wrong letter.
            if (word.indexOf(key.getText().charAt(0)) < 0) {
                dragKey(game, key.getText().toString(), 0);
                break;
            }
        }
        // The wrong letter only marks slot 0 as not correct. The game keeps going, as the full
        // word below still scores.
        assertFalse(Word10Activity.correct[0]);
        // Drops each letter of the word on its own slot, reusing the same key for a repeated
        // letter.
        for (int i = 0; i < word.length(); i++) dragKey(game, "" + word.charAt(i), i);
        assertEquals("10", text(game.getWindow().getDecorView(), R.id.txtScore));
        idle(25000); // the next word is shown and not decoded in time
        // The decoded word's 10 points must reach the score screen once the clock has run out.
        assertScoreScreen(game, 80, 10);
    }

    @Test
    public void decodingGoesOnWhenTheReadPositionIsPastAShorterList() {
        Word10Activity game = start(Word10Activity.class, 80, R.string.word10_name);
        ReflectionHelpers.setField(game, "randomListPos", 60); // 60 words in, past the 50 medium words
        // Twenty words, each given 11 s to reach its keypad. The score must read 10 times the word
        // count, so 30 after the third word.
        for (int n = 1; n <= 20; n++) {
            idle(11000);
            assertEquals(View.VISIBLE, game.findViewById(R.id.gridKeypad).getVisibility());
            String word = Word10Activity.SelectedWord;
            for (int i = 0; i < word.length(); i++) dragKey(game, "" + word.charAt(i), i);
            assertEquals("" + 10 * n, text(game.getWindow().getDecorView(), R.id.txtScore));
        }
    }

    @Test
    public void everyWordFitsTheSevenKeyKeypad() {
        // Built with a plain constructor and no lifecycle, only to read its word list fields.
        Word10Activity game = new Word10Activity();
        for (String list : new String[]{"words_easy", "words_medium", "words_hard"}) {
            for (String word : (String[]) field(game, list)) {
                Set<Character> letters = new HashSet<>();
                for (char c : word.toCharArray()) letters.add(c);
                // At most seven distinct letters per word, since the keypad has seven keys, and
                // only capital letters A to Z. Passing the word as the message names the word that
                // fails.
                assertTrue(word, letters.size() <= 7 && word.matches("[A-Z]+"));
            }
        }
    }
}
