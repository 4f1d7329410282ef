/*
 * Builds one quote row: a fixed first cell on the left and a QuoteCellLayout filling the rest,
 * into which scrolling cells are added. The optional factory supplies the first cell and the cell
 * size; without it, or when it returns null, a QuoteFirstCell and a 90x45 dp size are used. Scroll
 * calls go down to the inner layout, and its stop events come back through this row to the row's
 * own listener.
 */
package com.cyvivio.app.widget.quote2.cell;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvivio.app.widget.quote2.QuoteCell;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

public class QuoteRow extends LinearLayout implements QuoteCellLayout.OnScrollStopListener{
    private Rect mRect;
    private View mFirstCell;
    private QuoteCellLayout mOtherCell;
    private final QuoteRowFactory mFactory;
    private QuoteCellLayout.OnScrollStopListener mOnScrollStopListener;

    public QuoteRow(Context context, QuoteRowFactory factory) {
        super(context);
        this.mFactory = factory;
        init(context);
    }

    public QuoteRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFactory = null;
        init(context);
    }

    public QuoteRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFactory = null;
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        removeAllViews();
        addRow(context);
    }

    private void addRow(Context context) {
        QuoteCell cell;
        Rect rect;
        if (mFactory != null) {
            cell = mFactory.createFirstColumn(context);
            rect = mFactory.getCellSize();
            if (cell == null) {
                cell = new QuoteFirstCell();
                cell.createCellView(context);
            }
        } else {
            cell = new QuoteFirstCell();
            cell.createCellView(context);
            rect = getDefaultSize();
        }
        // A factory cell's view is read without calling createCellView, so the factory must have
        // built it; a null view leaves out the first column.
        View firstView = cell.getCellView();
        QuoteCellLayout otherCell = new QuoteCellLayout(context, rect);
        otherCell.createCellView(context);
        otherCell.setOnScrollStopListener(this);
        // With no size from the factory, the inner layout already took its default, and the row
        // adopts that same Rect object, so row cells and the layout's scroll limit agree on width.
        if (rect == null) rect = otherCell.getRect();
        if (firstView != null) {
            mFirstCell = firstView;
            firstView.setTag(cell);
            addView(firstView, 0, new LayoutParams(rect.width(), rect.height()));
        }
        this.mOtherCell = otherCell;
        // Tags follow one rule: the first view holds its QuoteCell, the inner layout holds itself,
        // and each added cell view holds its own cell.
        otherCell.setTag(otherCell);
        addView(otherCell, new LayoutParams(LayoutParams.MATCH_PARENT, rect.height()));
        this.mRect = rect;
    }

    private Rect getDefaultSize() {
        int w = UIUtils.dp2px(getContext(), 90);
        int h = UIUtils.dp2px(getContext(), 45);
        return new Rect(0, 0, w, h);
    }

    public void addOtherQuoteCell(QuoteCell cell) {
        if (cell != null && cell.getCellView() != null && mOtherCell != null) {
            cell.getCellView().setTag(cell);
            // Every scrolling cell gets the row's cell size, which matches the width the inner
            // layout uses to clamp scrolling.
            mOtherCell.addView(cell.getCellView(), new ViewGroup.LayoutParams(mRect.width(), mRect.height()));
        }
    }

    public QuoteCell getOtherQuoteCellByIndex(int index) {
        try {
            ViewGroup cellLayout = mOtherCell;
            int count = cellLayout.getChildCount();
            // Out-of-range indexes give null; a child whose tag is not a QuoteCell throws and also
            // ends in null.
            if (index >= 0 && index < count) {
                return (QuoteCell) cellLayout.getChildAt(index).getTag();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public QuoteCell getFirstQuoteCell() {
        try {
            // Null when no first view was added, since the lookup on the missing view throws and
            // is caught.
            return (QuoteCell) mFirstCell.getTag();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void startScroll(int offsetX, int duration) {
        if (mOtherCell != null) mOtherCell.startScroll(offsetX, duration);
    }

    public void scrollToX(int scrollX) {
        if (mOtherCell != null) mOtherCell.scrollToX(scrollX);
    }

    public int getChildScrollX() {
        return mOtherCell != null ? mOtherCell.getScrollX() : 0;
    }

    @Override
    public void onScrollStop(QuoteCellLayout layout, int scrollX, int scrollY) {
        // The layout passed on is the inner QuoteCellLayout, not this row.
        if (mOnScrollStopListener != null) mOnScrollStopListener.onScrollStop(layout, scrollX, scrollY);
        LogUtils.DEBUG.i(this.getClass().getSimpleName(), "listener=" + mOnScrollStopListener);
    }

    public void setOnScrollStopListener(QuoteCellLayout.OnScrollStopListener listener) {
        this.mOnScrollStopListener = listener;
    }

    public interface QuoteRowFactory {
        QuoteCell createFirstColumn(Context c);
        /**@return 为null时用默认size*/
        Rect getCellSize();
    }
}
