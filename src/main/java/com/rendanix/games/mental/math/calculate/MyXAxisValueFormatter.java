package com.rendanix.games.mental.math.calculate;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Labels each bar of the score chart with its category: the bar at x gets categories[x].
 */
public class MyXAxisValueFormatter extends ValueFormatter {
    private final String[] categories;

    public MyXAxisValueFormatter(String[] categories) {
        this.categories = categories;
    }

    @Override
    public String getFormattedValue(float value) {
        return categories[(int) value];
    }
}
