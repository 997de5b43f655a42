/*
 * Plays the game that shows a pair of images and then an answer pair in which exactly one image is
 * new. The first round taps the new image and expects a score of 10. The second round taps the
 * repeated image and expects the score screen with score and best both 10.
 */
package com.rendanix.games.mental.math.calculate.memory;

import static com.rendanix.games.mental.math.calculate.memory.MemoryPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Memory10ActivityTest {

    /** Remembers the pair on show, waits for the answer pair and returns the image that is new (or old). */
    private static ImageView pick(Memory10Activity game, boolean newOne) {
        // The ids are read before the wait, so they describe the first pair; the wait ends once
        // progressBar2 exists.
        List<Integer> seen = Arrays.asList(shown((ImageView) game.findViewById(R.id.leftImage)),
                shown((ImageView) game.findViewById(R.id.RightImage)));
        until("answer pair", 4000, () -> game.findViewById(R.id.progressBar2) != null);
        ImageView left = game.findViewById(R.id.leftImage), right = game.findViewById(R.id.RightImage);
        assertNotEquals(seen.contains(shown(left)), seen.contains(shown(right)));
        // Example: if the left image was seen and newOne is true, the test holds and the right
        // (new) image is returned; with newOne false the left (seen) one is returned.
        return seen.contains(shown(left)) == newOne ? right : left;
    }

    @Test
    public void tappingTheImageNotSeenBeforeScoresAndTheSeenOneEndsTheGame() {
        Memory10Activity game = start(Memory10Activity.class, 60);
        tap(pick(game, true));
        assertEquals("10", text(game, R.id.txtScore));

        tap(pick(game, false));
        idle(700);
        assertScoreScreen(game, 60, 10, 10);
    }
}
