/*
 * Wraps a ViewCell and builds the wrapped cell's view in the constructor. After each fill, when
 * the first DataCell has AutoFit enabled, it posts a pass that runs after layout. That pass walks
 * the cell's view tree and shrinks each TextView's text size until the text fits its width.
 */
package net.valvarex.quote.list;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Wraps a cell: creates its view with the given context and, after the cell is filled, fits the
 * texts of a cell whose DataCell asks for it (AutoFit) into their width.
 */
public class ViewCellProxy implements ViewCell {

    private final Context mContext;

    private final ViewCell mViewCell;

    public ViewCellProxy(Context context, ViewCell viewCell) {
        this.mContext = context;
        this.mViewCell = viewCell;
        // Because the view is built here, getCellView works right after construction.
        viewCell.createCellView(context);
    }

    @Override
    public void createCellView(Context context) {
        // This builds only when the wrapped cell has no view yet, which does not happen after the
        // constructor. A null context falls back to the one given at construction.
        if (mViewCell.getCellView() == null) mViewCell.createCellView(context != null ? context : mContext);
    }

    @Override
    public View getCellView() {
        return mViewCell.getCellView();
    }

    @Override
    public void handlerCell(List<DataCell> cells) {
        mViewCell.handlerCell(cells);
        // Only the first DataCell's autoFit setting counts.
        AutoFit autoFit = cells != null && !cells.isEmpty() ? cells.get(0).autoFit : null;
        View view = getCellView();
        if (autoFit != null && autoFit.getEnable() && view != null) {
            // Posting delays the fit until the view's current layout pass is done, so the widths
            // read in fitText are set by then.
            view.post(() -> fitTexts(view, autoFit));
        }
    }

    private void fitTexts(View view, AutoFit autoFit) {
        if (view instanceof TextView) {
            fitText((TextView) view, autoFit);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Nested groups are walked down to every TextView, and each one is fitted on its own.
            for (int i = 0; i < group.getChildCount(); i++) fitTexts(group.getChildAt(i), autoFit);
        }
    }

    /**
     * The largest size from maxTextSize down to minTextSize (half-sp steps) at which the text fits.
     */
    static void fitText(TextView textView, AutoFit autoFit) {
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        CharSequence text = textView.getText();
        // A view that is not laid out yet (width 0) or has no text keeps its size.
        if (width <= 0 || text == null || text.length() == 0) return;
        // Measuring uses a copy, so trial sizes never touch the TextView's own paint.
        Paint paint = new Paint(textView.getPaint());
        float size = autoFit.getMaxTextSize();
        // For example, with max 16, min 12, and a text that first fits at 14.5, the tries are 16,
        // 15.5, 15 and 14.5, and 14.5 is set.
        while (size > autoFit.getMinTextSize()) {
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, textView.getResources().getDisplayMetrics()));
            if (paint.measureText(text.toString()) <= width) break;
            size -= 0.5f;
        }
        // Math.max keeps the result at least minTextSize, even when nothing fits or max is below
        // min.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.max(size, autoFit.getMinTextSize()));
    }
}
