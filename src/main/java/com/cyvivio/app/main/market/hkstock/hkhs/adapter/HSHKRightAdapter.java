package com.cyvivio.app.main.market.hkstock.hkhs.adapter;

import android.content.Context;

import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.widget.quote.IConvert;
import com.cyvivio.app.widget.quote.SimpleSymbolRightAdapter;

/**
 * Quote columns of the HK Stock Connect lists: the common symbol columns.
 */
public class HSHKRightAdapter extends SimpleSymbolRightAdapter {

    public HSHKRightAdapter(Context context, IConvert<Symbol> builder) {
        super(context, builder);
    }
}
