// Stand-in for MPAndroidChart 3.0.x (not served; a chart renderer that is not rebuilt): keeps the settings and data the code gives and draws them plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/** A ring of slices, one per entry, sized by value, starting at the top and going clockwise. */
public class PieChart extends Chart<PieData> {

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circle = new RectF();
    private boolean usePercentValues;
    private boolean drawCenterText = true;
    private boolean rotationEnabled = true;
    private float holeRadius = 50f;
    private int holeColor = Color.WHITE;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean use) {
        usePercentValues = use;
    }

    public void setDrawCenterText(boolean draw) {
        drawCenterText = draw;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** The hole's radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSets().get(0);
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.max(set.getEntryForIndex(i).getValue(), 0f);
        }
        if (total <= 0f) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        circle.set(cx - r, cy - r, cx + r, cy + r);
        float angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.max(set.getEntryForIndex(i).getValue(), 0f) / total * 360f;
            slicePaint.setColor(set.getColor(i));
            canvas.drawArc(circle, angle, sweep, true, slicePaint);
            angle += sweep;
        }
        slicePaint.setColor(holeColor);
        canvas.drawCircle(cx, cy, r * holeRadius / 100f, slicePaint);
    }
}
