/*
 * Plays the quick-thinking game with sid 12. The prompt names a kind, "Color" or "Shape", and the
 * player must press the label of the other kind. rightButton works out which button is right from
 * the prompt and from whether mBtn1 shows one of the colour names in COLORS.
 */
package com.rendanix.games.mental.math.calculate.quickthinking;

import static com.rendanix.games.mental.math.calculate.quickthinking.QuickThinkingGame.*;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickThinkingActivity2Test {
    private static final List<String> COLORS = Arrays.asList("Red", "Yellow", "Green", "Blue", "Pink", "Cyan", "Orange", "Purple", "Teal");

    /** The scoring label is the one of the other kind than the prompt (Color or Shape). */
    private static TextView rightButton(QuickThinkingActivity2 game) {
        boolean promptColor = game.mScreenNum.getText().toString().equals("Color");
        boolean b1IsColor = COLORS.contains(game.mBtn1.getText().toString());
        // Example: the prompt is "Color" and mBtn1 reads "Red". Then both flags are true, they are
        // equal, and the right button is mBtn2.
        return b1IsColor != promptColor ? game.mBtn1 : game.mBtn2;
    }

    @Test
    public void otherKindScoresThenPromptedKindEndsWithScoreScreen() {
        QuickThinkingActivity2 game = start(QuickThinkingActivity2.class, R.string.QuickThinking2_name, 12);
        rightButton(game).performClick();
        idle(600);
        assertEquals("10", game.mScore.getText().toString());
        (rightButton(game) == game.mBtn1 ? game.mBtn2 : game.mBtn1).performClick();
        idle(600);
        assertScoreScreen(game, 12, 10, 10);
    }
}
