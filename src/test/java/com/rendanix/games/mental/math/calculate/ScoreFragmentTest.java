/*
 * Checks the score page (pager page 2). Its horizontal bar chart must have one bar per category,
 * each the sum of high scores stored in MyPref under sid keys, and its share card must build a
 * chooser for a chart image. Scores are committed before home opens so the page reads them when it
 * is created. Bars are read back by label through the chart's own x-axis formatter into a map, so
 * order and index positions do not matter.
 */
package com.rendanix.games.mental.math.calculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** One bar per category, the sum of its games' stored high scores, and the share of the chart. */
@RunWith(RobolectricTestRunner.class)
public class ScoreFragmentTest {

    @Before
    public void setUp() {
        Screens.resetStatics();
    }

    @Test
    public void barsShowEachCategorysSumAndShareSendsTheChartImage() {
        // Keys 3 and 7 lie in the first block (1 to 10), giving Mental Math 40 + 5 = 45; key 15
        // gives Quick Thinking 25, and key 57 gives Memory 10.
        highScores(new int[][]{{3, 40}, {7, 5}, {15, 25}, {57, 10}});
        CategoryActivity home = Screens.home();
        View page = Screens.page(home, 2);
        // Every category must appear as a bar, at zero if it has no scores, so the map starts with
        // all nine at 0.
        Map<String, Integer> expected = bars(0, 0, 0, 0, 0, 0, 0, 0, 0);
        expected.put("Mental Math", 45);
        expected.put("Quick Thinking", 25);
        expected.put("Memory", 10);
        assertEquals(expected, bars(page.findViewById(R.id.chart)));

        page.findViewById(R.id.shar_game_score_cardview).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertShared(chooser, Screens.context().getString(R.string.share_all_game_scores));
    }

    @Test
    public void eachCategorySumsItsOwnTenKeysOnly() {
        // Each power-of-two score shows which keys a bar summed: Quick Thinking 6 is keys 11 and
        // 20, Vision 192 is keys 81 and 89, and Mental Math 1 is key 10. Keys 0 and 90 fall
        // outside every block, so 1000 and 2000 appear in no bar.
        highScores(new int[][]{{0, 1000}, {10, 1}, {11, 2}, {20, 4}, {21, 8}, {50, 16}, {61, 32}, {81, 64}, {89, 128}, {90, 2000}});
        View page = Screens.page(Screens.home(), 2);
        assertEquals(bars(0, 16, 0, 192, 6, 1, 8, 32, 0), bars(page.findViewById(R.id.chart)));
    }

    /** Checks a share chooser: a JPEG from the pictures folder through the FileProvider, with the text and store link. */
    static void assertShared(Intent chooser, String text) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.rendanix.games.mental.math.calculate.provider", image.getAuthority());
        assertTrue(image.getPath().endsWith("/brain_game_score.jpg"));
        File file = new File(Screens.context().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "brain_game_score.jpg");
        assertTrue(file.length() > 0);
        String body = share.getStringExtra(Intent.EXTRA_TEXT);
        // The body is passed as the message so a failure shows the actual text.
        assertTrue(body, body.startsWith(text));
        assertTrue(body, body.endsWith("https://play.google.com/store/apps/details?id=com.rendanix.games.mental.math.calculate"));
    }

    private static void highScores(int[][] keyScores) {
        android.content.SharedPreferences.Editor editor =
                Screens.context().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        // Keys are sid numbers as strings; commit writes synchronously, so the values are in place
        // before home is built.
        for (int[] ks : keyScores) editor.putInt(String.valueOf(ks[0]), ks[1]);
        editor.commit();
    }

    /** Label -> value of every bar, labelled through the chart's x-axis formatter. */
    private static Map<String, Integer> bars(HorizontalBarChart chart) {
        Map<String, Integer> bars = new HashMap<>();
        // All bars come from the first data set.
        IBarDataSet set = chart.getData().getDataSets().get(0);
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry bar = set.getEntryForIndex(i);
            // The label comes from the x-axis formatter at the bar's x, so the test checks what
            // the chart displays; y is cast to int.
            bars.put(chart.getXAxis().getValueFormatter().getAxisLabel(bar.getX(), chart.getXAxis()), (int) bar.getY());
        }
        return bars;
    }

    private static Map<String, Integer> bars(int analysis, int concentration, int memory, int vision, int quick,
                                             int math, int tricky, int mind, int trivia) {
        // Labels must match the formatter's text exactly, trailing spaces included; the parameter
        // order follows this array, not the order of the sid blocks.
        String[] labels = {"Analysis ", "Concentration", "Memory", "Vision ", "Quick Thinking", "Mental Math",
                "Tricky Games", "Mind Games", "Trivia Quiz"};
        int[] values = {analysis, concentration, memory, vision, quick, math, tricky, mind, trivia};
        Map<String, Integer> bars = new HashMap<>();
        for (int i = 0; i < 9; i++) bars.put(labels[i], values[i]);
        return bars;
    }
}
