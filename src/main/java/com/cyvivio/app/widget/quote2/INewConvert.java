package com.cyvivio.app.widget.quote2;

import android.graphics.Rect;

/**
 * Cell size and cell values of a quote list, supplied by the list's owner.
 *
 * @param <T> row data
 */
public interface INewConvert<T> {

    Rect getItemSize();

    int getIndexByTitle(String title);

    /** Fills a cell the adapter left to the owner ({@code index} -1 is the first column). */
    void handleConvertQuoteCell(QuoteCell cell, T item, int index, String title);
}
