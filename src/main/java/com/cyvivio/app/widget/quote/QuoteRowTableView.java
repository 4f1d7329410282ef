/*
 * A table view whose rows and cells are sized and drawn by a pluggable IDataProvider. Item height
 * and width come from the provider when one is set and from the base class otherwise. For each
 * cell, drawItem lets the provider paint the cell, asks it for a ColCell of text and colour, and
 * draws that text at the point from calculateItemTextXY. Text containing CRLF is split into
 * stacked lines. Without a provider, rows are filled with the theme's list background and cells
 * draw nothing.
 */
package com.cyvivio.app.widget.quote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.cyvivio.R;
import com.cyvivio.app.widget.BivariateTableView;

import net.valvarex.toolkit.UIUtils;

public class QuoteRowTableView<T> extends BivariateTableView<T> {
    protected IDataProvider<T> mProvider;

    public QuoteRowTableView(Context context, IDataProvider<T> provider) {
        super(context);
        setDataProvider(provider);
    }

    public QuoteRowTableView(Context context, AttributeSet attrs) {
        // Views built from XML start without a provider, so sizing falls back to the base class
        // until setDataProvider is called.
        super(context, attrs);
        setDataProvider(null);
    }

    public QuoteRowTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDataProvider(null);
    }

    @Override
    protected void initChild(Context context) {
    }

    /**
     * Sizes are recomputed here because calculateItemHeight and calculateItemWidth read mProvider,
     * so setting a provider later also resets item height and width.
     */
    public void setDataProvider(IDataProvider<T> provider) {
        mProvider = provider;
        setItemHeight(calculateItemHeight());
        setItemWidth(calculateItemWidth());
    }

    @Override
    protected int calculateItemHeight() {
        if (null != mProvider) {
            return mProvider.getRowHeight();
        } else {
            return super.calculateItemHeight();
        }
    }

    @Override
    protected int calculateItemWidth() {
        if (null != mProvider) {
            return mProvider.getColItemWidth();
        } else {
            return super.calculateItemWidth();
        }
    }

    @Override
    protected void drawRow(Canvas canvas, int xFlag, int yFlag, int rowFlag, Paint paint, T t) {
        if (null != mProvider) {
            mProvider.drawRow(this, canvas, xFlag, yFlag, rowFlag, paint, t);
        } else {//默认样式
            int color = UIUtils.getColorByAttr(mContext, R.attr.quote_list_item_bg);
            canvas.drawColor(color);
        }
    }

    @Override
    protected void drawItem(Canvas canvas, int xFlag, int yFlag, int rowFlag, int colFlag,
                            Paint paint, T t) {
        if (null != mProvider) {
            mProvider.drawCell(canvas, xFlag, yFlag, rowFlag, colFlag, paint, t);
            // Missing or empty cell text is drawn as "--".
            String text = "--";
            ColCell colCell = mProvider.getData(t, colFlag);
            if (colCell != null) {
                if (!TextUtils.isEmpty(colCell.data)) {
                    text = colCell.data;
                }
                // The paint colour is set only when a ColCell is returned; with null, the paint
                // keeps whatever colour it already had.
                paint.setColor(colCell.color);
            }
            String[] splits = text.split("\r\n");
            // Only text containing CRLF takes the stacked-line branch; anything else is drawn as
            // one line.
            if (splits.length > 1) {//多行显示模式
                float txtX = 0f;
                float txtY = 0f;
                float height = UIUtils.getPaintHeight(paint);
                for (int i = 0, count = splits.length; i < count; i++) {
                    String item = splits[i];
                    // x is recomputed from each line's own text.
                    PointF point = calculateItemTextXY(item, xFlag, yFlag);
                    txtX = point.x;
                    if (i == 0) {
                        // The first line is lifted half a paint height and moved down 10, and each
                        // later line sits one paint height lower; with text y 50 and height 20,
                        // lines land at 50 and 70.
                        txtY = point.y - height / 2f + 10;
                    } else {
                        txtY += height;
                    }
                    checkTextWidth(item, paint);
                    canvas.drawText(item, txtX, txtY, paint);
                }
            } else {//单行显示模式
                checkTextWidth(text, paint);
                PointF point = calculateItemTextXY(text, xFlag, yFlag);
                canvas.drawText(text, point.x, point.y, paint);
            }
        }
    }

    /**
     * Text and colour for one cell, produced by IDataProvider.getData; empty text is drawn as
     * "--".
     */
    public static class ColCell {
        public String data;
        public int color;
    }

    /**
     * Supplies both the geometry (row height, column width) and the per-row and per-cell drawing
     * for QuoteRowTableView.
     */
    public interface IDataProvider<T> {
        void drawRow(QuoteRowTableView<T> tableView, Canvas canvas, int xFlag, int yFlag,
                     int rowFlag, Paint paint, T t);

        void drawCell(Canvas canvas, int xFlag, int yFlag, int rowFlag, int colFlag, Paint paint,
                      T t);

        ColCell getData(T t, int colFlag);

        int getRowHeight();

        int getColItemWidth();

        int getTextSizeSp();
    }
}
