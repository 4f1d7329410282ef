package com.cyvivio.app.widget.quote2.cell;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cyvivio.app.widget.quote2.DataCell;
import com.cyvivio.app.widget.quote2.QuoteCell;

import java.util.List;

/**
 * A value column of a quote row: one centred text taking the text, colour, size and icon of the
 * first DataCell ("--" without one).
 */
public class QuoteOtherCell implements QuoteCell {
    private TextView mView;

    @Override
    public void createCellView(Context context) {
        mView = new TextView(context);
        mView.setGravity(Gravity.CENTER);
        mView.setSingleLine(true);
    }

    @Override
    public View getCellView() {
        return mView;
    }

    @Override
    public void handlerCell(List<DataCell> data) {
        if (data == null || data.isEmpty()) {
            mView.setText("--");
            return;
        }
        DataCell cell = data.get(0);
        mView.setText(cell.text);
        mView.setTextColor(cell.textColor);
        mView.setTextSize(cell.textSize);
        mView.setCompoundDrawablesWithIntrinsicBounds(0, 0, cell.drawableId > 0 ? cell.drawableId : 0, 0);
    }
}
