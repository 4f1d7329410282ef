/*
 * Draws MPAndroidChart bars as filled paths with rounded top corners, and draws value labels in
 * small black text. drawDataSet builds each bar's rect from the entry's x plus or minus half the
 * bar width, running from the entry's y down to 0. It converts that rect to pixels and skips bars
 * outside the viewport. Each remaining bar is filled in the data set's colour for that entry.
 */
package com.cyvivio.app.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.cyvivio.common.AppUtil;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import net.valvarex.toolkit.UIUtils;

public class RoundedBarChartRenderer extends BarChartRenderer {

    public RoundedBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index){
        float r = UIUtils.dp2px(AppUtil.getApp(), 3.0f);
        // Path.addRoundRect reads x/y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so only the two top corners get the 3 dp rounding.
        float[] radiusArr = new float[]{r,r,r,r,0,0,0,0};
        float barWidth = mChart.getBarData().getBarWidth();
        float barWidthHalf = barWidth / 2.0f;

        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        mBarBorderPaint.setColor(dataSet.getHighLightColor());

        for (int j = 0; j < dataSet.getEntryCount(); j++) {

            BarEntry e = dataSet.getEntryForIndex(j);

            if (e == null) {
                continue;
            }

            mBarRect.left = e.getX() - barWidthHalf;
            mBarRect.right = e.getX() + barWidthHalf;
            mBarRect.top = e.getY();
            // Every bar starts at the value 0, whatever the axis minimum is.
            mBarRect.bottom = 0;

            trans.rectValueToPixel(mBarRect);

            //只绘制可视区域内的柱子
            if(!mViewPortHandler.isInBoundsLeft(mBarRect.right) || !mViewPortHandler.isInBoundsRight(mBarRect.left)){
                continue;
            }


            mRenderPaint.setColor(dataSet.getColor(j));
            // A new path is built for each bar, so no outline carries over from one bar to the
            // next.
            Path path = new Path();
            path.addRoundRect(mBarRect, radiusArr, Path.Direction.CCW);
            c.drawPath(path, mRenderPaint);
        }
    }

    @Override
    public void drawValue(Canvas c, IValueFormatter formatter, float value, Entry entry, int dataSetIndex, float x, float y, int color) {

        String formattedValue = formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler);
        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint1.setColor(Color.BLACK);
        paint1.setTextSize(12);
        paint1.setTextAlign(Paint.Align.CENTER);
        // Draws a black label 10px above the value point in place of the default one. Its size of
        // 12 is raw pixels.
        c.drawText(formattedValue, x, y - 10.0f , paint1);

    }
}
