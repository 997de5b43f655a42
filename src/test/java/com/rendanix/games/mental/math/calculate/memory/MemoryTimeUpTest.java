/*
 * Runs every memory game, sids 51 to 60 in order, without answering. It checks that each one ends
 * on its own timer. Before each game a high score of 30 is stored, so the score screen must show 0
 * as current and keep 30 as the high score.
 */
package com.rendanix.games.mental.math.calculate.memory;

import static com.rendanix.games.mental.math.calculate.memory.MemoryPlay.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemoryTimeUpTest {

    @Test
    public void everyGameEndsWhenItsAnswerTimeRunsOutAndKeepsTheBetterStoredScore() {
        Class<?>[] games = {Memory1Activity.class, Memory2Activity.class, Memory3Activity.class,
                Memory4Activity.class, Memory5Activity.class, Memory6Activity.class, Memory7Activity.class,
                Memory8Activity.class, Memory9Activity.class, Memory10Activity.class};
        for (int i = 0; i < games.length; i++) {
            // The sid follows the array order, so Memory1Activity is 51 and Memory10Activity is
            // 60. MemoryPlay.start relies on this order to look up the name.
            int sid = 51 + i;
            storeHighScore(sid, 30);
            @SuppressWarnings("unchecked")
            Activity game = start((Class<Activity>) games[i], sid);
            // 26 seconds of game time with no input lets the answer timer run out.
            idle(26_000);
            assertScoreScreen(game, sid, 0, 30);
        }
    }
}
