/*
 * Fills the fixed left column of a quote row with a symbol's display name and code, both drawn
 * through the shared helper with a 10dp left padding.
 */
package com.cyvivio.app.widget.quote;

import android.content.Context;
import android.text.TextUtils;

import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.util.TransferUtils;
import com.cyvivio.common.BUtils;

public class SimpleSymbolLeftAdapter extends AbsSimpleLeftAdapter<Symbol> {

    public SimpleSymbolLeftAdapter(Context context, IConvert<Symbol> iConvert) {
        super(context, iConvert);
    }

    @Override
    protected boolean handleConvertItemView(LeftAdapter.LeftViewHold hold, Symbol t) {
        String nameStr = TransferUtils.transferName(mContext, t);
        getHelper().setNameCodePadding(hold.itemView, BUtils.dp2px(10), 0, 0, 0);
        String mainStr = t.code;
        // For futures, the trade code replaces the plain code when it is non-empty.
        if (Stocks.isFutures(t.market)) {
            String futuresCode = t.tradeCode;
            if (!TextUtils.isEmpty(futuresCode)) {
                mainStr = futuresCode;
            }
        }
        return getHelper().handleItemView(hold.itemView, nameStr, mainStr, null);
    }

    /**
     * Sets a caller-supplied name and code directly and always returns true, whereas the Symbol
     * overload returns the helper's result.
     */
    public boolean handleConvertItemView(LeftAdapter.LeftViewHold hold, String name, String code) {
        getHelper().setNameCodePadding(hold.itemView, BUtils.dp2px(10), 0, 0, 0);
        getHelper().handleItemView(hold.itemView, name, code, null);
        return true;
    }
}
