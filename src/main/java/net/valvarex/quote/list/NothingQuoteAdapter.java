package net.valvarex.quote.list;

import android.content.Context;

/**
 * An adapter that handles no cell itself: every row and cell goes to the converter.
 */
public class NothingQuoteAdapter<T> extends AbsQuoteAdapter<T> {

    public NothingQuoteAdapter(Context context, NewConvert<T> convert) {
        super(context, convert);
    }

    @Override
    public boolean handleConvertQuoteCell(ViewCell centerViewCell, T bean, int titlePosition, String title, int rowPosition, DataCell dataCell, int index) {
        return false;
    }

    @Override
    public boolean handleFirstConvertQuoteCell(ViewCell firstViewCell, T bean, String title, int position, DataCell dataCell, int index) {
        return false;
    }

    @Override
    public boolean handleRowConvertQuoteCell(QuoteRow row, T bean, int position) {
        return false;
    }

    @Override
    public boolean handleRowConvertQuoteCellEndless(QuoteRow row, T bean, int position) {
        return false;
    }
}
