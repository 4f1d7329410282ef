// Stand-in for MPAndroidChart 3.0.x (not served; a chart renderer that is not rebuilt): keeps the settings and data the code gives and draws them plainly.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

/** Draws each bar as a rectangle from its value to 0, and each value as text above its bar. */
public class BarChartRenderer {

    protected final BarDataProvider mChart;
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mBarBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF mBarRect = new RectF();

    private final DecimalFormat valueFormat = new DecimalFormat("0.#");
    private final IValueFormatter defaultFormatter = (value, entry, index, handler) -> valueFormat.format(value);

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void drawData(Canvas c) {
        List<BarDataSet> sets = mChart.getBarData().getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            drawDataSet(c, sets.get(i), i);
        }
    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        float half = mChart.getBarData().getBarWidth() / 2f;
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        for (int j = 0; j < dataSet.getEntryCount(); j++) {
            BarEntry e = dataSet.getEntryForIndex(j);
            // Bars are drawn at full height, with no animation phase, border or shadow, whereas
            // the library scales bar heights by the animator's phase.
            mBarRect.set(e.getX() - half, Math.max(e.getY(), 0f), e.getX() + half, Math.min(e.getY(), 0f));
            trans.rectValueToPixel(mBarRect);
            mRenderPaint.setColor(dataSet.getColor(j));
            c.drawRect(mBarRect, mRenderPaint);
        }
    }

    /** Draws each value above (or below, when negative) the end of its bar. */
    public void drawValues(Canvas c, float density) {
        List<BarDataSet> sets = mChart.getBarData().getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            BarDataSet set = sets.get(i);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            mValuePaint.setTextSize(set.getValueTextSize() * density);
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                float[] pt = {e.getX(), e.getY()};
                trans.pointValuesToPixel(pt);
                float offset = e.getY() >= 0 ? -4 * density : mValuePaint.getTextSize() + 4 * density;
                drawValue(c, defaultFormatter, e.getY(), e, i, pt[0], pt[1] + offset, set.getValueTextColor(j));
            }
        }
    }

    public void drawValue(Canvas c, IValueFormatter formatter, float value, Entry entry, int dataSetIndex,
                          float x, float y, int color) {
        mValuePaint.setColor(color);
        c.drawText(formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler), x, y, mValuePaint);
    }
}
