/*
 * Builds a vertical name-and-code cell for the fixed first column and fills it from the first
 * DataCell of the list it gets. createCellView must run before handlerCell, because handlerCell
 * writes into the views that createCellView makes.
 */
package net.valvarex.quote.list;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Default first cell of a row: the name, with the code below it when the cell has one.
 */
public class QuoteRowFirstCell implements ViewCell {

    private LinearLayout mLayout;

    private TextView mNameView;

    private TextView mCodeView;

    @Override
    public void createCellView(Context context) {
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        mNameView = new TextView(context);
        mNameView.setSingleLine(true);
        mCodeView = new TextView(context);
        mCodeView.setSingleLine(true);
        mLayout.addView(mNameView);
        mLayout.addView(mCodeView);
    }

    @Override
    public View getCellView() {
        return mLayout;
    }

    @Override
    public void handlerCell(List<DataCell> cells) {
        // A null or empty list leaves the last shown values in place.
        if (cells == null || cells.isEmpty()) return;
        DataCell cell = cells.get(0);
        mNameView.setText(cell.text);
        mNameView.setTextColor(cell.textColor);
        // A size of 0 or less keeps the view's current text size.
        if (cell.textSize > 0) mNameView.setTextSize(cell.textSize);
        boolean hasCode = cell.code != null && !cell.code.isEmpty();
        // When the code is null or empty, GONE hides the code line and frees its space, so the
        // name sits alone in the vertical centre.
        mCodeView.setVisibility(hasCode ? View.VISIBLE : View.GONE);
        if (hasCode) {
            mCodeView.setText(cell.code);
            mCodeView.setTextColor(cell.codeColor);
            if (cell.codeTextSize > 0) mCodeView.setTextSize(cell.codeTextSize);
        }
    }
}
