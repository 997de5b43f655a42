// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.charts.HorizontalBarChart): a plain View that keeps
// the data it is given and draws one horizontal bar per entry, its x-axis label (from the axis's formatter) on the
// left and its value after the bar. No zoom, animation, legend or description.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Unlike MPAndroidChart, where HorizontalBarChart extends BarChart, this stub is a plain View.
 */
public class HorizontalBarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /**
     * This does nothing here; in MPAndroidChart it turns zooming on both axes on or off.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    /**
     * The flag is ignored here; the library uses it to draw values inside or above the bars.
     */
    public void setDrawValueAboveBar(boolean enabled) {
    }

    /**
     * The description is ignored here; the library draws it on the chart.
     */
    public void setDescription(Description description) {
    }

    /**
     * This only redraws at once, while the library animates the bars over durationMillis.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /** The label the x axis shows for an entry: the formatter's, or the plain x value. */
    private String axisLabel(BarEntry entry) {
        return xAxis.getValueFormatter() == null ? String.valueOf(entry.getX())
                : xAxis.getValueFormatter().getAxisLabel(entry.getX(), xAxis);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSets().isEmpty()) return;
        IBarDataSet set = data.getDataSets().get(0);
        int count = set.getEntryCount();
        float max = 1;
        for (int i = 0; i < count; i++) max = Math.max(max, set.getEntryForIndex(i).getY());
        float rowHeight = (float) getHeight() / Math.max(count, 1);
        float labelWidth = getWidth() / 3f, valueWidth = getWidth() / 8f;
        paint.setTextSize(Math.min(rowHeight * 0.5f, 14 * getResources().getDisplayMetrics().density));
        for (int i = 0; i < count; i++) {
            BarEntry entry = set.getEntryForIndex(i);
            float top = i * rowHeight, middle = top + rowHeight / 2;
            float end = labelWidth + (getWidth() - labelWidth - valueWidth) * entry.getY() / max;
            paint.setColor(set.getColor(i));
            canvas.drawRect(labelWidth, middle - rowHeight * data.getBarWidth() / 2, end, middle + rowHeight * data.getBarWidth() / 2, paint);
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(axisLabel(entry), 4, middle, paint);
            paint.setColor(data.getValueTextColor());
            canvas.drawText(String.valueOf((int) entry.getY()), end + 4, middle, paint);
        }
    }
}
