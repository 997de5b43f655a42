/*
 * Robolectric tests for the score screen that each game opens when it ends, started with
 * "currentscore" and "highscore" extras. play() opens home and a game's tutorial, taps Play and
 * keeps the intent that starts the game, so Retry can be compared against it. The first test
 * checks the shown texts, that Retry resends that game intent, that More games and back both open
 * CategoryActivity, and that a tap on the root starts a share. The second test checks that leaving
 * the first score screen waits on a rate-us dialog, while leaving a later one goes straight home.
 */
package com.rendanix.games.mental.math.calculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The score screen a game opens, its Retry, More games, back and share, and the rate-us visits. */
@RunWith(RobolectricTestRunner.class)
public class GameScoreActivityTest {

    @Before
    public void setUp() {
        // CommonData and the splash flags are static, so values one test sets would carry into the
        // next without this reset.
        Screens.resetStatics();
    }

    /** Plays {@code key}'s game from its tutorial; returns the intent that started the game. */
    private static Intent play(String key) {
        Screens.home();
        // The tutorial picks its game by the shown name in "CategorySelected", so the resource key
        // is resolved to its text first.
        GameTutorial tutorial = Screens.start(GameTutorial.class,
                new Intent(Screens.context(), GameTutorial.class).putExtra("CategorySelected", Screens.name(key)));
        tutorial.findViewById(R.id.play_more_game_cardview).performClick();
        // This is the intent that Retry must reproduce.
        return shadowOf(tutorial).getNextStartedActivity();
    }

    /** The score screen as every game starts it when it ends. */
    private static GameScoreActivity scoreScreen(int score, int highScore) {
        return Screens.start(GameScoreActivity.class, new Intent(Screens.context(), GameScoreActivity.class)
                .putExtra("currentscore", score).putExtra("highscore", highScore));
    }

    @Test
    public void showsTheResultAndRetryMoreGamesBackAndShareWork() {
        Intent game = play("analysis6_name");
        // Not the first score screen ever, so no review is prepared on this visit.
        Screens.context().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putInt("inappreview", 1).commit();
        GameScoreActivity score = scoreScreen(120, 150);
        assertEquals("120", ((TextView) score.findViewById(R.id.score_textview)).getText().toString());
        assertEquals(Screens.name("analysis6_name"), ((TextView) score.findViewById(R.id.game_score_game_name)).getText().toString());
        // Here 120 against a best of 150 gives "EXCELLENT RESULT!", while the next test's 30
        // against 30 gives "You can do better!".
        assertEquals("EXCELLENT RESULT!", ((TextView) score.findViewById(R.id.score_feedback)).getText().toString());

        score.findViewById(R.id.retry_game_linearlayout).performClick();
        Intent again = shadowOf(score).getNextStartedActivity();
        assertEquals(game.getComponent(), again.getComponent());
        // Retry must resend the same level, name and category extras that the tutorial's Play
        // sent.
        for (String key : new String[]{"level", "CategorySelected", "Category"}) {
            assertEquals(game.getStringExtra(key), again.getStringExtra(key));
        }
        assertEquals("2", GameTutorialTest.row(36, "favoritesubcategory"));

        score.findViewById(R.id.more_game_linearlayout).performClick();
        assertEquals(CategoryActivity.class.getName(), shadowOf(score).getNextStartedActivity().getComponent().getClassName());
        // Back leads to the same screen as More games.
        score.onBackPressed();
        assertEquals(CategoryActivity.class.getName(), shadowOf(score).getNextStartedActivity().getComponent().getClassName());

        score.findViewById(R.id.root_linearlayout).performClick();
        // The shared text starts with the share_single_game_score string, a colon and a newline.
        ScoreFragmentTest.assertShared(shadowOf(score).getNextStartedActivity(),
                Screens.context().getString(R.string.share_single_game_score) + ":\n");
    }

    @Test
    public void leavingTheFirstScoreScreenAsksForARatingAndTheSecondGoesStraightHome() {
        play("word6_name");
        GameScoreActivity first = scoreScreen(30, 30);
        assertEquals("You can do better!", ((TextView) first.findViewById(R.id.score_feedback)).getText().toString());
        // No "inappreview" value is stored yet, so back shows the rate dialog instead of leaving.
        first.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals(Screens.context().getString(R.string.rate_us), ((TextView) rate.findViewById(R.id.ratedailog_text)).getText().toString());
        assertEquals(null, shadowOf(first).getNextStartedActivity());
        // Only answering the dialog with Later closes it and then opens home.
        rate.findViewById(R.id.btn_later).performClick();
        assertFalse(rate.isShowing());
        assertEquals(CategoryActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        GameScoreActivity second = scoreScreen(40, 40);
        second.onBackPressed();
        assertEquals(CategoryActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        // The latest dialog is still the one shown on the first visit, so this second back opened
        // none.
        assertSame(rate, ShadowDialog.getLatestDialog());
    }
}
