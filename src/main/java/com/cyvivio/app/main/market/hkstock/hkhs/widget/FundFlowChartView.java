/*
 * Draws two polylines, net fund flow and the stock line, each from its own list of FundFlowData
 * points. Each setter swaps in a list, with null becoming an empty list, and then invalidates the
 * view. onDraw scales each list against its own minimum and maximum, so both lines span the full
 * padded height independently of each other. Line colors are set only through setColors.
 */
package com.cyvivio.app.main.market.hkstock.hkhs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.cyvivio.app.main.market.hkstock.hkhs.presenter.FundFlowData;

import java.util.ArrayList;
import java.util.List;

/**
 * Net fund flow and the index's closes as two lines over the same days, each scaled to the full
 * height.
 */
public class FundFlowChartView extends View {

    private final Paint mNetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The list is kept by reference and not copied, so a caller who changes it after setting it
     * changes what the next draw shows.
     */
    private List<FundFlowData> mNetFundFlowList = new ArrayList<>(0);
    private List<FundFlowData> mStockLineList = new ArrayList<>(0);

    public FundFlowChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (Paint p : new Paint[]{mNetPaint, mStockPaint}) {
            p.setStyle(Paint.Style.STROKE);
            // The width is two density-independent pixels, so on a screen with density 3 each line
            // is 6 px wide.
            p.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        }
    }

    public void setColors(int netFundFlowColor, int stockLineColor) {
        mNetPaint.setColor(netFundFlowColor);
        mStockPaint.setColor(stockLineColor);
        invalidate();
    }

    public void setStockLineList(List<FundFlowData> list) {
        mStockLineList = list == null ? new ArrayList<>(0) : list;
        invalidate();
    }

    public void setNetFundFlowLineList(List<FundFlowData> list) {
        mNetFundFlowList = list == null ? new ArrayList<>(0) : list;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLine(canvas, mNetFundFlowList, mNetPaint);
        drawLine(canvas, mStockLineList, mStockPaint);
    }

    /**
     * Fewer than two points draw nothing, because the x step divides by size - 1. Points are
     * spread evenly across the padded width, and y maps max to the top padding and min to the
     * bottom.
     */
    private void drawLine(Canvas canvas, List<FundFlowData> list, Paint paint) {
        int size = list.size();
        if (size < 2) {
            return;
        }
        double max = -Double.MAX_VALUE, min = Double.MAX_VALUE;
        for (FundFlowData d : list) {
            max = Math.max(max, d.price);
            min = Math.min(min, d.price);
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // A flat series would divide by zero. With range 1, every point has max - price = 0, so
        // the line lies along the top edge.
        double range = max == min ? 1 : max - min;
        Path path = new Path();
        for (int i = 0; i < size; i++) {
            float x = getPaddingLeft() + w * i / (size - 1);
            // For example, with h 100, min 10 and max 20, a price of 15 gives y = top + 100 * 5 /
            // 10 = top + 50; higher values are drawn higher.
            float y = getPaddingTop() + (float) (h * (max - list.get(i).price) / range);
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        canvas.drawPath(path, paint);
    }
}
