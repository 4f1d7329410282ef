/*
 * Builds a single centred, one-line TextView for an ordinary column and fills it from the first
 * DataCell.
 */
package net.valvarex.quote.list;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Default cell of a row's other columns: one text in the cell's colour and size.
 */
public class QuoteRowOtherCell implements ViewCell {

    protected TextView mTextView;

    @Override
    public void createCellView(Context context) {
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setSingleLine(true);
    }

    @Override
    public View getCellView() {
        return mTextView;
    }

    @Override
    public void handlerCell(List<DataCell> cells) {
        if (cells == null || cells.isEmpty()) return;
        DataCell cell = cells.get(0);
        mTextView.setText(cell.text);
        mTextView.setTextColor(cell.textColor);
        if (cell.textSize > 0) mTextView.setTextSize(cell.textSize);
        // A gravity of 0 keeps the gravity the view already has, so a value set by an earlier call
        // stays.
        if (cell.gravity != 0) mTextView.setGravity(cell.gravity);
    }
}
