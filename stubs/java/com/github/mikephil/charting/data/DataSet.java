// Stand-in for MPAndroidChart 3.0.x (not served; a chart renderer that is not rebuilt): keeps the settings and data the code gives and draws them plainly.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Entries with a label, their colours (reused in turn) and how their values are shown. */
public abstract class DataSet<T extends Entry> {

    private final List<T> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>(Collections.singletonList(Color.rgb(140, 234, 255)));
    private List<Integer> valueColors = new ArrayList<>(Collections.singletonList(Color.BLACK));
    private float valueTextSize = 17f;
    private boolean drawValues = true;

    public DataSet(List<T> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<>();
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public T getEntryForIndex(int index) {
        return entries.get(index);
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public int getHighLightColor() {
        return Color.rgb(255, 187, 115);
    }

    public YAxis.AxisDependency getAxisDependency() {
        return YAxis.AxisDependency.LEFT;
    }

    public int getValueTextColor(int index) {
        return valueColors.get(index % valueColors.size());
    }

    void setValueTextColors(List<Integer> colors) {
        valueColors = colors;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    void setDrawValues(boolean draw) {
        drawValues = draw;
    }
}
