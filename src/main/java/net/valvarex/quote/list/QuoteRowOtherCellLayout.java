package net.valvarex.quote.list;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The strip of a row's columns after the first one; it lies inside the row's horizontal scroller.
 */
public class QuoteRowOtherCellLayout extends LinearLayout {

    public interface OnScrollStopListener {

        void onScrollChanged(QuoteRowOtherCellLayout layout, int scrollX, int scrollY);

        void onScrollStop(QuoteRowOtherCellLayout layout, int scrollX, int scrollY);

        void onScrollFinalFinished(QuoteRowOtherCellLayout layout, int scrollX, int scrollY);

        void onScrollLeftRightChanged(QuoteRowOtherCellLayout layout, boolean isLeftScroll, boolean scrollEnd);
    }

    public QuoteRowOtherCellLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }
}
