/*
 * Renders the right-hand cells of a stock-selection list of CommodityMoneyFlow rows. The adapter
 * maps each column title to a numeric column id with getIndexByTitle. It then hands the TextView
 * to one shared SimpleRightAdapterHelper, which sets text and color for that id.
 */
package com.cyvivio.app.main.market.feature.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.main.market.feature.entity.CommodityMoneyFlow;
import com.cyvivio.app.widget.quote.AbsSimpleRightAdapter;
import com.cyvivio.app.widget.quote.IConvert;
import com.cyvivio.common.BUtils;

import net.valvarex.toolkit.QuoteUtils;

public class GddStockSelectionRightAdapter extends AbsSimpleRightAdapter<CommodityMoneyFlow> {
    public GddStockSelectionRightAdapter(Context context, IConvert<CommodityMoneyFlow> convert) {
        super(context, convert);
    }

    @Override
    protected boolean handleConvertItemView(View child, int adapterIndex, CommodityMoneyFlow cell, String flag) {
        // Child views must be TextViews or the cast fails. The default color attribute is copied
        // into the shared helper on every call, because one helper serves all cells.
        TextView tv = (TextView) child;
        tv.setTextSize(getDefaultTextSize());
        int tableCellIndex = getIndexByTitle(flag);
        mSymbolHelper.defaultItemAttrColor = getDefaultItemColorAttr();
        return mSymbolHelper.handleConvertItemView(mContext, tv, tableCellIndex, cell);
    }
    protected float getDefaultTextSize() { return 14; }
    private GddStockSelectionRightAdapter.SimpleRightAdapterHelper mSymbolHelper = new GddStockSelectionRightAdapter.SimpleRightAdapterHelper();
    /**
     * Each call first resets the text color, so cases that set no color show the default; a 0
     * attribute falls back to quote_list_item_title.
     */
    public static class SimpleRightAdapterHelper {
        int defaultItemAttrColor = R.attr.quote_list_item_title;
        public boolean handleConvertItemView(final Context context, final TextView tv, final int tableCellIndex, final CommodityMoneyFlow data) {
            tv.setTextColor(BUtils.getColorByAttr(context,
                    defaultItemAttrColor == 0 ? R.attr.quote_list_item_title : defaultItemAttrColor));
            double change = QuoteUtils.getChange(data.moneyFlowPrice, data.moneyFlowClose);
            //涨跌幅，需要除以昨收
            double changePercent = change / data.moneyFlowClose;
            int color = BUtils.getColor(context, changePercent,  R.attr.strategy_ai_list_other_text);
            // Ids 323 and 1 are colored by the change ratio and id 306 by its own value; the rest
            // keep the default color. An id with no case leaves the text as it was. The method
            // returns true for every id.
            switch (tableCellIndex) {
                case 323://涨跌幅
                    tv.setText(QuoteUtils.getPercentWithSign(changePercent, 2));
                    tv.setTextColor(color);
                    break;
                case 1://最新价
                    tv.setText(QuoteUtils.getPrice(data.moneyFlowPrice, 2));
                    tv.setTextColor(color);
                    break;
                case 311:
                    tv.setText(QuoteUtils.getPrice(data.moneyFlowMeiGu,2));
                    break;
                case 303:
                    tv.setText(QuoteUtils.getPercent(data.moneyFlowShiJing,2));
                    break;
                case 308:
                    tv.setText(QuoteUtils.getAmount(data.moneyFlowZhuYing,2,false,null));
                    break;
                case 306:
                    tv.setText(QuoteUtils.getPercent(data.moneyFlowGuDong, 2));
                    tv.setTextColor(BUtils.getColor(context, data.moneyFlowGuDong));
                    break;
                case 301:
                    tv.setText(QuoteUtils.getPercent(data.shiYingLvTTM,2));
                    break;
                case 305:
                    tv.setText(QuoteUtils.getPercent(data.moneyFlowShouYiL,2));
                    break;
            }
            return true;
        }
    };
}
