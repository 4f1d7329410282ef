package com.cyvivio.app.widget.quote2;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * One cell of a quote row: it builds its view once and shows the values it is given.
 */
public interface QuoteCell {

    void createCellView(Context context);

    View getCellView();

    void handlerCell(List<DataCell> data);
}
