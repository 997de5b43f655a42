/*
 * Plays Word7Activity, whose grid shows the halves of the compound words from the static arrays
 * words1 and words2, paired by index. One drag onto a half of another pair must join nothing. Then
 * every words1[i] is dragged onto its words2[i], which must leave a score of 10. Waiting out the
 * clock must open the score screen with 10 under sid 77.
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
public class Word7ActivityTest {

    /**
     * Two halves belong together when they share an index in words1 and words2, in either order.
     */
    private static boolean pair(String a, String b) {
        for (int i = 0; i < Word7Activity.words1.length; i++) {
            if (Word7Activity.words1[i].equals(a) && Word7Activity.words2[i].equals(b)) return true;
            if (Word7Activity.words2[i].equals(a) && Word7Activity.words1[i].equals(b)) return true;
        }
        return false;
    }

    /** Drags the half showing "from" onto the half showing "to". */
    private static void drag(View grid, String from, String to) {
        press(withText(grid, Button.class, from));
        drop(withText(grid, Button.class, to));
    }

    @Test
    public void joiningEveryPairScoresWrongDropDoesNotAndTimeEndsGame() {
        Word7Activity game = start(Word7Activity.class, 77, R.string.word7_name);
        View grid = game.findViewById(R.id.gridWords);
        String first = Word7Activity.words1[0];
        for (Button other : views(grid, Button.class)) {
            String text = other.getText().toString();
            // This takes the first shown button that is neither the first half itself nor any
            // partner of it, so the drop is surely a wrong pair.
            if (other.isShown() && !pair(first, text) && !text.equals(first)) {
                drag(grid, first, text);
                break;
            }
        }
        // An empty txtcompound shows that the wrong drop formed no compound word.
        assertEquals("", text(game.getWindow().getDecorView(), R.id.txtcompound));
        for (int i = 0; i < Word7Activity.words1.length; i++) {
            drag(grid, Word7Activity.words1[i], Word7Activity.words2[i]);
        }
        // The score is read from the static txtscore, not through the activity's views.
        assertEquals("10", Word7Activity.txtscore.getText().toString());
        // The test waits 37000 ms for the game's clock to run out.
        idle(37000);
        assertScoreScreen(game, 77, 10);
    }
}
