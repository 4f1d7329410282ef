package net.valvarex.quote.list;

import android.graphics.Rect;

/**
 * Sizes, sort icons and value conversion of a quote list, supplied by the list's owner.
 *
 * @param <T> row data
 */
public interface NewConvert<T> {

    Rect getItemSize(int position);

    Rect getFirstItemSize();

    Rect getTitleSize();

    Rect getFirstTitleSize();

    int getIndexByTitle(String title);

    float getTitleTextSizeSp();

    float getItemTextSizeSp();

    float getCodeTextSizeSp();

    int getSortDown();

    int getSortNone();

    int getSortUp();

    /**
     * Fills the value of the cell in column {@code columnIndex} (-1 for the first column) of row
     * {@code index}.
     */
    void handleConvertQuoteCell(ViewCell convertCell, T t, int index, int columnIndex, String title, DataCell cellValue, int viewType);

    void handleFirstConvertQuoteCell(ViewCell convertCell, T t, int index, String title, DataCell cellValue, int viewType);

    void handleRowConvertQuoteCell(QuoteRow quoteRow, T t, int index);

    void handleRowConvertQuoteCellEndless(QuoteRow quoteRow, T t, int index);

    boolean isCopyPush(T t);
}
