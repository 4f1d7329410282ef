/*
 * Builds one row of a quote list as a horizontal LinearLayout: a first cell sized by the factory's
 * getFirstCellSize, then a SyncHorizontalScrollView that takes the remaining width and holds a
 * QuoteRowOtherCellLayout for the other cells. Each cell view is tagged with its ViewCell, so an
 * index lookup reads the cell back from the view's tag. Rows are linked by registering another
 * row's scroller in this row's positive linkage. The linked scroller then follows every horizontal
 * offset of this one.
 */
package net.valvarex.quote.list;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * One line of a quote list: a fixed first cell, then the other cells in a horizontal scroller
 * that moves together with the rows linked to it.
 */
public class QuoteRow extends LinearLayout {

    /**
     * Supplies the first cell and the pixel size of every cell in a row.
     */
    public interface QuoteRowFactory {

        ViewCell createFirstColumn(Context context);

        /**
         * Position counts from 1 for the cells after the first one.
         */
        Rect getCellSize(int position);

        Rect getFirstCellSize();
    }

    private final QuoteRowFactory mFactory;

    private final ViewCell mFirstCell;

    private final SyncHorizontalScrollView mScrollView;

    private final QuoteRowOtherCellLayout mOtherLayout;

    /**
     * Every size comes from the factory, and the height of the first cell is used for the whole
     * row.
     */
    public QuoteRow(Context context, QuoteRowFactory factory) {
        super(context);
        setOrientation(HORIZONTAL);
        mFactory = factory;
        Rect firstSize = factory.getFirstCellSize();
        mFirstCell = factory.createFirstColumn(context);
        View firstView = mFirstCell.getCellView();
        firstView.setTag(mFirstCell);
        // A view that already has a parent cannot be added again, because addView throws
        // IllegalStateException. It is therefore detached first.
        if (firstView.getParent() instanceof ViewGroup) {
            ((ViewGroup) firstView.getParent()).removeView(firstView);
        }
        addView(firstView, new LayoutParams(firstSize.width(), firstSize.height()));

        mScrollView = new SyncHorizontalScrollView(context);
        mOtherLayout = new QuoteRowOtherCellLayout(context);
        // The strip is as wide as its cells and as tall as the first cell, so the scroller decides
        // what part of it shows.
        mScrollView.addView(mOtherLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, firstSize.height()));
        // A width of 0 with weight 1 makes the scroller take all the width left after the first
        // cell.
        addView(mScrollView, new LayoutParams(0, firstSize.height(), 1f));
    }

    public SyncHorizontalScrollView getHorizontalScrollView() {
        return mScrollView;
    }

    /**
     * Returns the same scroller as getHorizontalScrollView.
     */
    public SyncHorizontalScrollView getOtherHorizontalScrollView() {
        return mScrollView;
    }

    public QuoteRowOtherCellLayout getOtherViewCell() {
        return mOtherLayout;
    }

    /**
     * Listens to the horizontal scroller, not to the row itself.
     */
    @Override
    public void setOnScrollChangeListener(OnScrollChangeListener l) {
        mScrollView.setOnScrollChangeListener(l);
    }

    /**
     * Both widths read 0 until the row has been laid out.
     */
    public int getOtherLayoutWidth() {
        return mOtherLayout.getWidth();
    }

    public int getFirstLayoutWidth() {
        return mFirstCell.getCellView().getWidth();
    }

    /**
     * The other row then follows every horizontal offset of this one.
     */
    public void addLinkageView(QuoteRow row) {
        mScrollView.getLinkageAdapter().getPositiveLinkage().addLinkageView(row.getHorizontalScrollView());
    }

    public void addOtherQuoteCell(ViewCell cell) {
        View view = cell.getCellView();
        view.setTag(cell);
        // Sizes are asked for 1-based, so with two cells already present the new one gets
        // getCellSize(3).
        Rect size = mFactory.getCellSize(mOtherLayout.getChildCount() + 1);
        mOtherLayout.addView(view, new LayoutParams(size.width(), size.height()));
    }

    public ViewCell getFirstQuoteCell() {
        return mFirstCell;
    }

    public ViewCell getOtherQuoteCellByIndex(int index) {
        // An index out of range returns null instead of throwing.
        View view = index >= 0 && index < mOtherLayout.getChildCount() ? mOtherLayout.getChildAt(index) : null;
        return view != null ? (ViewCell) view.getTag() : null;
    }

    /**
     * Only the other cells present now get the listener, so call this after every
     * addOtherQuoteCell.
     */
    public void setOnItemClickListener(OnClickListener listener) {
        setOnClickListener(listener);
        for (int i = 0; i < mOtherLayout.getChildCount(); i++) {
            mOtherLayout.getChildAt(i).setOnClickListener(listener);
        }
    }

    public void setOnItemLongClickListener(OnLongClickListener listener) {
        setOnLongClickListener(listener);
        for (int i = 0; i < mOtherLayout.getChildCount(); i++) {
            mOtherLayout.getChildAt(i).setOnLongClickListener(listener);
        }
    }
}
