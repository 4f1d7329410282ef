package net.valvarex.quote.list;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * One cell of a quote row: it builds its view once and is then filled with the row's data.
 */
public interface ViewCell {

    void createCellView(Context context);

    View getCellView();

    void handlerCell(List<DataCell> cells);
}
