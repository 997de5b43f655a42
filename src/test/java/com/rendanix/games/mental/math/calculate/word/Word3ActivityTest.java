/*
 * Plays Word3Activity, where the keypad shows only after a dot has walked over the word's letters.
 * The tests type by tapping the visible keypad buttons whose labels match the letters. One test
 * plays a right word, then a wrong one, and expects the score screen. Another checks that the
 * clock still moves after the quit dialog is cancelled and the activity is paused and resumed. A
 * third uses reflection to check that SetPositions lays out the word as a path of neighbouring
 * grid cells.
 */
package com.rendanix.games.mental.math.calculate.word;

import static com.rendanix.games.mental.math.calculate.word.WordGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class Word3ActivityTest {

    /** Waits while the dot walks over the word's letters, until the keypad shows. */
    private static void watchDots(View root) {
        // Seven seconds is all the tests allow for the walk; a longer walk leaves the keypad
        // hidden and fails here.
        idle(7000);
        assertEquals(View.VISIBLE, root.findViewById(R.id.tbKeypad).getVisibility());
    }

    private static void type(View root, String letters) {
        // Each key is found by its text among visible buttons under tbKeypad, so a letter the
        // keypad lacks throws an AssertionError.
        for (char c : letters.toCharArray()) withText(root.findViewById(R.id.tbKeypad), Button.class, "" + c).performClick();
    }

    @Test
    public void typedWordScoresThenWrongWordEndsWithScoreScreen() {
        Word3Activity game = start(Word3Activity.class, 73, R.string.word3_name);
        View root = game.getWindow().getDecorView();
        watchDots(root);
        type(root, text(root, R.id.txtCorrectWord));
        idle(800);
        assertEquals("10", text(root, R.id.txtScore));

        watchDots(root);
        String word = text(root, R.id.txtCorrectWord);
        // Swapping the first letter for Q, or for Z when it already is Q, gives a word of the same
        // length that surely differs.
        type(root, (word.charAt(0) == 'Q' ? "Z" : "Q") + word.substring(1));
        type(root, "A"); // a key on a full wrong word judges it
        idle(800);
        assertScoreScreen(game, 73, 10);
    }

    @Test
    public void cancellingQuitWhileTheDotWalksKeepsTheClockRunningAfterAPause() {
        // The game is built through tutorialPlay rather than start, so the test keeps the
        // controller for pause and resume.
        ActivityController<Word3Activity> controller = tutorialPlay(Word3Activity.class, 73, app().getString(R.string.word3_name), "easy").setup();
        Word3Activity game = controller.get();
        View root = game.getWindow().getDecorView();
        idle(50);
        // A back press 50 ms in, while the dot still walks, opens the quit dialog. After 1000 ms
        // the latest dialog's Cancel button dismisses it.
        game.onBackPressed();
        idle(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        watchDots(root);
        // After the pause and resume, the progress bar must not be frozen: its value 3000 ms later
        // has to differ from the one read now.
        controller.pause().resume();
        ProgressBar clock = root.findViewById(R.id.progressBar);
        int shown = clock.getProgress();
        idle(3000);
        assertNotEquals(shown, clock.getProgress());
    }

    @Test
    public void dotPathSpellsTheWordOverNeighbouringCells() throws Exception {
        Word3Activity game = start(Word3Activity.class, 73, R.string.word3_name);
        // A fixed seed makes the 300 layouts per word the same on every run.
        game.random = new Random(3);
        for (String word : new String[]{"LION", "PUZZLES", "TELEPHONE"}) {
            // The value of len follows the word length: fewer than 6 letters gives 3, 6 or 7 gives
            // 4, and 8 or more gives 5. So LION gets 3, PUZZLES 4 and TELEPHONE 5.
            int len = word.length() < 6 ? 3 : word.length() < 8 ? 4 : 5;
            set(game, "Selected_word", word);
            set(game, "len", len);
            for (int run = 0; run < 300; run++) {
                game.SetPositions();
                String[][] grid = (String[][]) field(game, "words_2D");
                int[] rows = (int[]) field(game, "word_rows"), cols = (int[]) field(game, "word_cols");
                int placed = 0;
                // Every letter must take a cell of its own, so the count of filled cells has to
                // equal the word length.
                for (String[] row : grid) for (String cell : row) if (cell != null) placed++;
                assertEquals(word.length(), placed);
                for (int k = 0; k < word.length(); k++) {
                    assertEquals("" + word.charAt(k), grid[rows[k]][cols[k]]);
                    // Consecutive letters must sit at Manhattan distance 1, one step up, down,
                    // left or right. A diagonal step gives 2 and fails.
                    if (k > 0) assertEquals(1, Math.abs(rows[k] - rows[k - 1]) + Math.abs(cols[k] - cols[k - 1]));
                }
            }
        }
    }

    /**
     * getDeclaredField looks only in the activity's own class, so a field declared in a superclass
     * would throw NoSuchFieldException.
     */
    private static void set(Object game, String name, Object value) throws Exception {
        Field f = game.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(game, value);
    }
}
