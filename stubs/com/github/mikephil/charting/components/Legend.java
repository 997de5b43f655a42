// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.components.Legend): the plain chart draws none.
package com.github.mikephil.charting.components;

public class Legend {
    public void setEnabled(boolean enabled) {
    }
}
