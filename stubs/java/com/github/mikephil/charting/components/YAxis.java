// Stand-in for MPAndroidChart 3.0.x (not served; a chart renderer that is not rebuilt): keeps the settings and data the code gives and draws them plainly.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** A value axis; the space above and below the values is a percent of their range. */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT,
        RIGHT
    }

    private boolean drawZeroLine;
    private int zeroLineColor = Color.GRAY;
    private float spaceTop = 10f;
    private float spaceBottom = 10f;

    public void setDrawZeroLine(boolean draw) {
        drawZeroLine = draw;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    public int getZeroLineColor() {
        return zeroLineColor;
    }

    public void setZeroLineColor(int color) {
        zeroLineColor = color;
    }

    public float getSpaceTop() {
        return spaceTop;
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public float getSpaceBottom() {
        return spaceBottom;
    }

    public void setSpaceBottom(float percent) {
        spaceBottom = percent;
    }
}
