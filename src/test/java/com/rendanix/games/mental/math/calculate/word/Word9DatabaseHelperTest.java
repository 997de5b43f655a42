package com.rendanix.games.mental.math.calculate.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashMap;
import java.util.Map;

/** Word9's words and meanings come from Word9DatabaseHelper's asset database, by difficulty. */
@RunWith(RobolectricTestRunner.class)
public class Word9DatabaseHelperTest {

    private static Map<String, String> words(Word9DatabaseHelper helper, String difficulty) {
        Map<String, String> meanings = new HashMap<>();
        try (Cursor c = helper.getWords(difficulty)) {
            while (c.moveToNext()) meanings.put(c.getString(0), c.getString(1));
        }
        return meanings;
    }

    @Test
    public void gameShowsTheMeaningOfAnEasyWord() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Word9Activity.words.clear();
        Word9Activity.meaning.clear();
        Bundle bundle = new Bundle();
        bundle.putString("level", "easy");
        bundle.putString("CategorySelected", RuntimeEnvironment.getApplication().getString(R.string.word9_name));
        bundle.putString("Category", "79");
        Word9Activity game = Robolectric.buildActivity(Word9Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Word9Activity.class).putExtras(bundle)).setup().get();

        Map<String, String> easy = words(new Word9DatabaseHelper(game), "EASY");
        String word = Word9Activity.words.get(0);
        assertEquals(easy.get(word), ((TextView) game.findViewById(R.id.meaning)).getText().toString());
        assertEquals(easy.size(), Word9Activity.words.size());
    }

    @Test
    public void everyDifficultyHasWordsTheBoardCanHold() throws Exception {
        Word9DatabaseHelper helper = new Word9DatabaseHelper(RuntimeEnvironment.getApplication());
        helper.createDatabse();
        for (String difficulty : new String[]{"EASY", "MEDIUM", "HARD"}) {
            Map<String, String> words = words(helper, difficulty);
            assertTrue(difficulty, words.size() >= 5);
            for (Map.Entry<String, String> w : words.entrySet()) {
                // 16 cells; a word of 3 letters or fewer can leave no letter to move into the top or bottom band.
                int letters = w.getKey().replace(" ", "").length();
                assertTrue(w.getKey(), letters >= 4 && letters <= 16 && !w.getValue().isEmpty());
            }
        }
    }
}
