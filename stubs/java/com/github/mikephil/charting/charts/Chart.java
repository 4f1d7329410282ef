// Stand-in for MPAndroidChart 3.0.x (not served; a chart renderer that is not rebuilt): keeps the settings and data the code gives and draws them plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

/** A chart view: its data, description, legend and the text shown while it has no data. */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected final ChartAnimator mAnimator = new ChartAnimator();
    protected final float density = getResources().getDisplayMetrics().density;
    protected T mData;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private final Paint noDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        noDataPaint.setColor(Color.rgb(247, 189, 51));
        noDataPaint.setTextAlign(Paint.Align.CENTER);
        noDataPaint.setTextSize(12 * density);
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Charts are drawn at once here: the animation is not played. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, noDataPaint);
        } else {
            drawData(canvas);
        }
    }

    protected abstract void drawData(Canvas canvas);
}
