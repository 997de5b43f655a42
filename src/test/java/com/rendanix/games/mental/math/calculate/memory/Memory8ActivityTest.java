package com.rendanix.games.mental.math.calculate.memory;

import static com.rendanix.games.mental.math.calculate.memory.MemoryPlay.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Memory8ActivityTest {

    @Test
    public void tellingWhetherTheImageRepeatsScoresAndAWrongAnswerEndsTheGame() {
        Memory8Activity game = start(Memory8Activity.class, 58);
        ImageView image = game.findViewById(R.id.image1);
        int previous = shown(image);
        until("answer buttons", 4000, () -> game.findViewById(R.id.yesBtn).getVisibility() == View.VISIBLE);
        int current = shown(image);
        tap(game.findViewById(current == previous ? R.id.yesBtn : R.id.noBtn));
        assertEquals("10", text(game, R.id.txtScore));

        previous = current;
        current = shown(image);
        idle(100);
        tap(game.findViewById(current == previous ? R.id.noBtn : R.id.yesBtn));
        idle(500);
        assertScoreScreen(game, 58, 10, 10);
    }
}
