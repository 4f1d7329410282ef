package net.valvarex.quote.list;

import android.content.Context;

import net.valvarex.toolkit.UIUtils;

/**
 * An adapter that handles no cell itself: every row and cell goes to the converter.
 */
public class NothingQuoteAdapter<T> extends AbsQuoteAdapter<T> {

    public NothingQuoteAdapter(Context context, NewConvert<T> convert) {
        super(context, convert);
    }

    /**
     * A value cell starts at the list's item text size and item colour (as the first column gets the
     * converter's sizes): a converter that sets no size or colour for a value keeps these.
     */
    @Override
    public DataCell createDataCell() {
        DataCell cell = super.createDataCell();
        cell.textSize = mIConvert.getItemTextSizeSp();
        cell.textColor = UIUtils.getColorByAttr(mContext, R.attr.quote_list_item_title);
        return cell;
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
