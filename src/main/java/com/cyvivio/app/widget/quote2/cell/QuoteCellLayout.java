/*
 * Scrolls a horizontal row of cells with a Scroller, holding the position between zero and the
 * row's total width. Each child carries its QuoteCell as its tag, so handlerCell can pass one data
 * list to all of them. startScroll raises a flag and starts the Scroller; computeScroll, run on
 * each draw, moves the view and, once the scroll ends or meets an edge, clears the flag and
 * notifies the listener.
 */
package com.cyvivio.app.widget.quote2.cell;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.cyvivio.app.widget.quote2.DataCell;
import com.cyvivio.app.widget.quote2.QuoteCell;

import java.util.List;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

public class QuoteCellLayout extends LinearLayout implements QuoteCell {
    /**一般表示宽度一致的单元格*/
    private Rect mRect;
    private Scroller mScroller;
    private OnScrollStopListener mOnScrollStopListener;
    /**
     * Set by startScroll and cleared by checkScrollStop, so the stop callback fires at most once
     * per startScroll and not on every later draw.
     */
    private boolean isStartingScroll = false;

    public QuoteCellLayout(Context context, Rect rect) {
        super(context);
        mRect = rect;
        createCellView(context);
    }

    public QuoteCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        createCellView(context);
    }

    public QuoteCellLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createCellView(context);
    }

    @Override
    public void createCellView(Context context) {
        // Both checks keep values already set: the Rect constructor stores mRect first, so only
        // the other constructors get the 90x45 dp default, and a second call changes nothing.
        if (mScroller == null) mScroller = new Scroller(context);
        if (mRect == null) mRect = getDefaultSize();
    }

    @Override
    public QuoteCellLayout getCellView() {return this;}

    public Rect getRect() {return mRect == null ? getDefaultSize() : mRect;}

    public Rect getDefaultSize() {
        int w = UIUtils.dp2px(getContext(), 90);
        int h = UIUtils.dp2px(getContext(), 45);
        return new Rect(0, 0, w, h);
    }

    @Override
    public void handlerCell(List<DataCell> data) {
        if (getChildCount() > 0) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View v = getChildAt(i);
                // Children without a QuoteCell tag, such as views added by plain addView, are
                // skipped.
                if (v != null && v.getTag() != null && v.getTag() instanceof QuoteCell) {
                    ((QuoteCell)v.getTag()).handlerCell(data);
                }
            }
        }
    }

    public void addQuoteCell(QuoteCell cell, Rect rect) {
        if (cell != null && cell.getCellView() != null) {
            cell.getCellView().setTag(cell);
            LayoutParams params = rect == null ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) :
                    new LayoutParams(rect.width(), rect.height());
            addView(cell.getCellView(), params);
        }
    }

    public void startScroll(int offsetX, int duration) {
        isStartingScroll = true;
        // The offset is relative to the current scroll and only horizontal; invalidate triggers
        // the draw that calls computeScroll.
        mScroller.startScroll(getScrollX(), getScrollY(), offsetX, 0, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int w = this.getMeasuredWidth();
            int count = getChildCount();
            // The limit assumes each child is mRect.width() wide. Example: 5 cells of 270 px give
            // 1350; with a measured width of 810 the largest allowed scroll is 540, so a current X
            // of 600 is pulled back to 540.
            int allChildW = count * mRect.width();
            if (mScroller.getCurrX() <= 0) {
                LogUtils.DEBUG.i(this.getClass().getSimpleName(), "1.computeScroll() " + mScroller.getCurrX());
                scrollTo(0, mScroller.getCurrY());
                // Reaching an edge stops the frame loop here because no invalidate is requested;
                // the Scroller itself is not aborted.
                checkScrollStop();
            } else if (mScroller.getCurrX() + w >= allChildW) {
                LogUtils.DEBUG.i(this.getClass().getSimpleName(), "2.computeScroll() " + mScroller.getCurrX());
                scrollTo(allChildW - w, mScroller.getCurrY());
                checkScrollStop();
            } else {
                LogUtils.DEBUG.i(this.getClass().getSimpleName(), "3.computeScroll() " + mScroller.getCurrX());
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
                invalidate();
            }
        } else {
            LogUtils.DEBUG.i(this.getClass().getSimpleName(), "4.computeScroll() " + mScroller.getCurrX());
            // Also reached on draws with no scroll running; the flag makes that a no-op.
            checkScrollStop();
        }
    }

    private void checkScrollStop() {
        LogUtils.DEBUG.i(this.getClass().getSimpleName(), "checkScrollStop() " + isStartingScroll + ", listener=" + mOnScrollStopListener);
        if (isStartingScroll) {
            isStartingScroll = false;
            // Reports the Scroller's final target, which can differ from the clamped position the
            // view stopped at.
            if (mOnScrollStopListener != null) mOnScrollStopListener.onScrollStop(this, mScroller.getFinalX(), mScroller.getFinalY());
        }
    }

    public void scrollToX(int scrollX) {
        scrollTo(scrollX, getScrollY());
    }

    public void setOnScrollStopListener(OnScrollStopListener listener) {
        this.mOnScrollStopListener = listener;
    }



    public interface OnScrollStopListener{
        void onScrollStop(QuoteCellLayout layout, int scrollX, int scrollY);
    }
}
