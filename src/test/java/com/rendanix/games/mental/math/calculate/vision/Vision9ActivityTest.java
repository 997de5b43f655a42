/*
 * Robolectric tests for the silhouette-naming game, run as sid 89 with its grid, option buttons
 * and score text static. The adapter's correctOption is the expected label, and nameOf() turns
 * each shown drawable back into an animal name through mapImages. The tests cover a right and then
 * a wrong name, and twelve rounds of grid sizes and labels. They also cover time-up and a right
 * answer given in the game's last seconds.
 */
package com.rendanix.games.mental.math.calculate.vision;

import static com.rendanix.games.mental.math.calculate.vision.VisionGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class Vision9ActivityTest {

    @After
    public void tearDown() {
        leave();
    }

    private static Vision9Adapter adapter() {
        return (Vision9Adapter) Vision9Activity.gridView.getAdapter();
    }

    private static Button[] options() {
        return new Button[]{Vision9Activity.opt1, Vision9Activity.opt2, Vision9Activity.opt3, Vision9Activity.opt4};
    }

    private static Button option(boolean right) {
        // Returns the first button whose label equals correctOption when right is true, or differs
        // from it when right is false.
        for (Button b : options()) if (b.getText().toString().equals(adapter().correctOption) == right) return b;
        throw new AssertionError("no such option");
    }

    @Test
    public void namingTheSilhouetteScoresThenAnotherNameEndsWithScoreScreen() {
        start(Vision9Activity.class, 89, R.string.vision9_name);
        option(true).performClick();
        assertEquals("10", Vision9Activity.scoretext.getText().toString());
        idle(600);
        option(false).performClick();
        idleUntilScoreScreen(1000);
        assertScoreScreen(89, 10, 10);
    }

    @Test
    public void answerNamesTheShownSilhouettesInOrderJoinedByDashes() {
        start(Vision9Activity.class, 89, R.string.vision9_name);
        for (int round = 0; round < 12; round++) {
            Vision9Adapter a = adapter();
            int n = a.getCount();
            // The silhouette count depends on the level: exactly 1 on easy, 1 to 3 on medium, 2 or
            // 4 on hard.
            if (a.level.equals("easy")) assertEquals(1, n);
            if (a.level.equals("medium")) assertTrue(n >= 1 && n <= 3);
            if (a.level.equals("hard")) assertTrue(n == 2 || n == 4);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                int image = shown((ImageView) Vision9Activity.gridView.getChildAt(i).findViewById(R.id.image));
                names.add(nameOf(image));
            }
            // Names go in cell order joined by dashes, so two cells showing A and B must give the
            // label "A-B".
            assertEquals(String.join("-", names), a.correctOption);
            Set<String> labels = new HashSet<>();
            int right = 0;
            for (Button b : options()) {
                labels.add(b.getText().toString());
                if (b.getText().toString().equals(a.correctOption)) right++;
            }
            // Four distinct labels with exactly one matching the answer.
            assertEquals(4, labels.size());
            assertEquals(1, right);
            option(true).performClick();
            idle(600);
        }
        // Twelve right answers at 10 each.
        assertEquals("120", Vision9Activity.scoretext.getText().toString());
    }

    /** The animal a silhouette drawable shows, without its pose suffix. */
    private static String nameOf(int image) {
        for (Map.Entry<String, Integer> e : Vision9Activity.mapImages.entrySet()) {
            // Searches the map by value and keeps the key's text before the first underscore, so a
            // key "A_2" yields "A".
            if (e.getValue() == image) return e.getKey().split("_")[0];
        }
        throw new AssertionError("unknown silhouette");
    }

    @Test
    public void timeUpEndsGameAndKeepsTheBetterStoredScore() {
        storeHighScore(89, 50);
        start(Vision9Activity.class, 89, R.string.vision9_name);
        // The game must outlast 6.4 s, and time-up must come within 1.5 s after that.
        idle(6_400);
        assertFalse(scoreScreenStarted());
        idleUntilScoreScreen(1_500);
        assertTrue(Vision9Activity.timeUp);
        assertScoreScreen(89, 0, 50);
    }

    @Test
    public void aRightNameInTheLastSecondsLeavesTheNextQuestionAnswerable() {
        start(Vision9Activity.class, 89, R.string.vision9_name);
        idle(5_200);
        // A right answer at 5.2 s, shortly before time-up. After 600 ms all four buttons of the
        // next question must still be enabled.
        option(true).performClick();
        idle(600);
        for (Button b : options()) assertTrue(b.isEnabled());
    }
}
