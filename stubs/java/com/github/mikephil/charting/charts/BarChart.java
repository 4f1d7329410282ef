// Stand-in for MPAndroidChart 3.0.x (not served; a chart renderer that is not rebuilt): keeps the settings and data the code gives and draws them plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Bars at their x positions, scaled between 0 and the largest value, with x labels below or above. */
public class BarChart extends Chart<BarData> implements BarDataProvider {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Transformer transformer = new Transformer();
    private final BarChartRenderer renderer = new BarChartRenderer(this, mAnimator, viewPortHandler);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private boolean drawValueAboveBar = true;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setTextAlign(Paint.Align.CENTER);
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

    public void setDrawValueAboveBar(boolean above) {
        drawValueAboveBar = above;
    }

    @Override
    public BarData getBarData() {
        return mData;
    }

    /**
     * Every axis gets this one transformer, so both sides share a scale, while the library keeps
     * separate transformers for the left and right axes.
     */
    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return transformer;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0f, yMax = 0f;
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            return;
        }
        float range = yMax - yMin == 0 ? 1f : yMax - yMin;
        yMax += range * axisLeft.getSpaceTop() / 100f;
        yMin -= yMin < 0 ? range * axisLeft.getSpaceBottom() / 100f : 0f;
        labelPaint.setTextSize(xAxis.getTextSize() * density);
        labelPaint.setColor(xAxis.getTextColor());
        float labelHeight = xAxis.isEnabled() ? labelPaint.getTextSize() * 1.5f : 0f;
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        viewPortHandler.setContent(getPaddingLeft(), getPaddingTop() + (bottom ? 0 : labelHeight),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - (bottom ? labelHeight : 0));
        float half = mData.getBarWidth() / 2f;
        transformer.prepare(viewPortHandler.getContentRect(), xMin - half, xMax + half, yMin, yMax);

        if (axisLeft.isDrawZeroLineEnabled()) {
            float[] zero = {xMin, 0f};
            transformer.pointValuesToPixel(zero);
            linePaint.setColor(axisLeft.getZeroLineColor());
            canvas.drawLine(viewPortHandler.getContentRect().left, zero[1],
                    viewPortHandler.getContentRect().right, zero[1], linePaint);
        }
        renderer.drawData(canvas);
        // Values are drawn only when above-bar is on; with it off the library still draws them,
        // inside the tops of the bars.
        if (drawValueAboveBar) {
            renderer.drawValues(canvas, density);
        }
        // Only x labels are drawn here, with no grid, axis lines or y labels, and the label count
        // is ignored, unlike the library.
        if (xAxis.isEnabled()) {
            float step = Math.max(xAxis.getGranularity(), 1f);
            float y = bottom ? getHeight() - getPaddingBottom() - labelHeight / 4f
                    : getPaddingTop() + labelPaint.getTextSize();
            for (float x = (float) Math.ceil(xMin); x <= xMax; x += step) {
                float[] pt = {x, 0f};
                transformer.pointValuesToPixel(pt);
                canvas.drawText(xAxis.getFormattedLabel(x), pt[0], y, labelPaint);
            }
        }
    }
}
