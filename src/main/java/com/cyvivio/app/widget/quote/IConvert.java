package com.cyvivio.app.widget.quote;

import android.view.View;

/**
 * Sizes and cell values of a two-part quote list (fixed left column, scrolling right columns),
 * supplied by the list's owner.
 *
 * @param <T> row data
 */
public interface IConvert<T> {

    int getFirstColumnWidth();

    int getItemWidth();

    int getItemHeight();

    int getIndexByTitle(String title);

    /**
     * Fills the cell view of column {@code position} (0 for the left column) of a row.
     *
     * @param isFixed false for the fixed left column
     */
    void handleConvertItemView(View view, int position, T t, String columnKey, boolean isFixed);
}
