/*
 * Plays Word1Activity through its views under Robolectric. The helper option first finds the
 * ViewPager page on screen. On that page it picks the choice whose sorted letters do, or do not,
 * match the shown word's sorted letters. The tests tap those choices and read the score and the
 * score screen. The last test calls the static shuffle and shuffle1 directly and compares their
 * letters as multisets.
 */
package com.rendanix.games.mental.math.calculate.word;

import static com.rendanix.games.mental.math.calculate.word.WordGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Word1ActivityTest {

    /**
     * Sorting the characters makes two strings equal exactly when one is an anagram of the other,
     * e.g. "BIRD" and "DRIB" both give "BDIR".
     */
    private static String sorted(String s) {
        char[] c = s.toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    /** The option of the page on screen that is (or is not) a true anagram of the shown word. */
    private static TextView option(Word1Activity game, boolean anagram) {
        View page = null;
        for (int i = 0; i < game.viewPager.getChildCount(); i++) {
            // The page on screen is the child whose left edge equals the pager's current scroll.
            // If no child matches, page stays null and the text lookup below throws.
            if (game.viewPager.getChildAt(i).getLeft() == game.viewPager.getScrollX()) page = game.viewPager.getChildAt(i);
        }
        String word = sorted(text(page, R.id.word));
        for (int id : new int[]{R.id.opt1, R.id.opt2}) {
            TextView opt = page.findViewById(id);
            // Comparing the match result with the anagram flag returns the true anagram when the
            // flag is true and the other option when it is false.
            if (sorted(opt.getText().toString()).equals(word) == anagram) return opt;
        }
        throw new AssertionError("no such option");
    }

    @Test
    public void trueAnagramScoresThenDecoyEndsWithScoreScreen() {
        // The sid 71 is the key that assertScoreScreen later reads from "MyPref".
        Word1Activity game = start(Word1Activity.class, 71, R.string.word1_name);
        option(game, true).performClick();
        idle(600);
        assertEquals("10", game.scoretext.getText().toString());
        option(game, false).performClick();
        idle(600);
        assertScoreScreen(game, 71, 10);
    }

    @Test
    public void tappingTheTrueAnagramTwiceScoresOnce() {
        Word1Activity game = start(Word1Activity.class, 71, R.string.word1_name);
        TextView right = option(game, true);
        right.performClick();
        // The second click lands before any waiting, so a score still at "10" shows the repeated
        // tap was not counted.
        right.performClick();
        idle(600);
        assertEquals("10", game.scoretext.getText().toString());
    }

    @Test
    public void scramblesKeepTheLettersAndDecoysChangeOne() {
        for (String word : new String[]{"BIRD", "ANIMAL", "ELEPHANT", "AB"}) {
            for (int i = 0; i < 20; i++) {
                String right = Word1Activity.shuffle(word);
                String decoy = Word1Activity.shuffle1(word);
                // shuffle must never give back the word unchanged, even for "AB", where "BA" is
                // the only other order.
                assertNotEquals(word, right);
                assertEquals(sorted(word), sorted(right));
                assertEquals(word.length(), decoy.length());
                int same = 0;
                char[] a = sorted(word).toCharArray();
                // Each decoy letter crosses out one unused match in the word's letters with '*',
                // so a repeated letter counts only as often as the word holds it. Exactly length -
                // 1 matches means one letter was changed.
                for (char c : decoy.toCharArray()) {
                    int at = new String(a).indexOf(c);
                    if (at >= 0) { a[at] = '*'; same++; }
                }
                assertEquals(word.length() - 1, same);
            }
        }
    }
}
