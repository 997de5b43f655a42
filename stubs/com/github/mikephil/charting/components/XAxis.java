// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.components.XAxis).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /**
     * Ignored here; MPAndroidChart keeps the position.
     */
    public void setPosition(XAxisPosition position) {
    }

    public enum XAxisPosition {TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE}
}
