// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.components.Description): the plain chart draws none.
package com.github.mikephil.charting.components;

public class Description {
    public void setText(String text) {
    }
}
