/*
 * Renders the right-hand cells of a quote list of CommodityMoneyFlow rows. Each bind casts the
 * cell view to a TextView, sets its text size and maps the column title to a numeric column index.
 * It then hands the view, index and row to a nested helper that writes the formatted value and its
 * colour. The adapter copies its default colour attribute and its isShow flag into one shared
 * helper before every call, so a change to isShow applies on the next bind. When isShow is false,
 * the helper blurs the text paint instead of clearing its mask filter.
 */
package com.cyvivio.app.main.market.feature.adapter;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.main.market.feature.entity.CommodityMoneyFlow;
import com.cyvivio.app.widget.quote.AbsSimpleRightAdapter;
import com.cyvivio.app.widget.quote.IConvert;
import com.cyvivio.common.BUtils;

import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.UIUtils;

public class GddStrategyRightAdapter extends AbsSimpleRightAdapter<CommodityMoneyFlow> {

    /**
     * Public switch read on each bind; while it is false, every cell bound is drawn blurred.
     */
    public boolean isShow = false;
    /**
     * One helper is reused for every cell; its fields are overwritten before each call, so it
     * carries no per-row state.
     */
    private final SimpleRightAdapterHelper mSymbolHelper = new SimpleRightAdapterHelper();

    public GddStrategyRightAdapter(Context context, IConvert<CommodityMoneyFlow> convert) {
        super(context, convert);
    }

    @Override
    protected boolean handleConvertItemView(View convertView, int index, CommodityMoneyFlow item, String title) {
        TextView textView = (TextView) convertView;
        textView.setTextSize(getDefaultTextSize());
        // The returned column index selects the switch case in the helper; an index that matches
        // no case leaves the cell text unchanged.
        int sortType = getIndexByTitle(title);

        mSymbolHelper.defaultItemAttrColor = getDefaultItemColorAttr();

        mSymbolHelper.isShow = isShow;

        return mSymbolHelper.handleConvertItemView(mContext, textView, sortType, item);
    }

    /**
     * Overridable size, applied through TextView.setTextSize, so it is read in scaled pixels.
     */
    protected float getDefaultTextSize() {
        return 16f;
    }

    public static class SimpleRightAdapterHelper {

        /**
         * Theme attribute for the base text colour; a value of zero falls back to
         * quote_list_item_title.
         */
        int defaultItemAttrColor = R.attr.quote_list_item_title;

        public boolean isShow = false;
        
        public boolean handleConvertItemView(final Context context, final TextView tv,
                                             int sortType, final CommodityMoneyFlow data) {
            // The base colour is set first, so columns that set no colour of their own (turnover,
            // amount, market value, block) keep it.
            tv.setTextColor(BUtils.getColorByAttr(context, defaultItemAttrColor == 0 ?
                    R.attr.quote_list_item_title : defaultItemAttrColor));

            double change = QuoteUtils.getChange(data.price, data.lastClose);
            // Dividing by lastClose turns the change from getChange into a ratio of the previous
            // close; both the percent text and the shared textColor use that ratio.
            change = change / data.lastClose;
            int textColor = BUtils.getColor(context, change, R.attr.strategy_ai_list_other_text);
            
            switch (sortType) {
                case 3:  //量比
                    tv.setText(QuoteUtils.getPrice(data.volumeRate, 2));
                    tv.setTextColor(BUtils.getColor(context, data.volumeRate,
                            R.attr.strategy_ai_list_other_text));
                    break;
                // 换手率
                case 5:
                    tv.setText(QuoteUtils.getHslPercent(data.tradeRate, 2));
                    break;
                // 流通市值
                case 9:
                    tv.setText(QuoteUtils.getAmount(data.circlMarketVol, 2, false, null));
                    break;
                case 1: //涨跌幅
                    tv.setText(QuoteUtils.getPercentWithSign(change, 2));
                    tv.setTextColor(textColor);
                    if(isShow) tv.getPaint().setMaskFilter(null);
                    else{
                        // A blur mask filter is not drawn under hardware acceleration, so the view
                        // is moved to a software layer first; the blur radius is 5dp converted to
                        // pixels.
                        tv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        BlurMaskFilter filter = new BlurMaskFilter(UIUtils.dp2px(context, 5f), BlurMaskFilter.Blur.NORMAL);
                        tv.getPaint().setMaskFilter(filter);
                    }
                    break;
                case 2: //最新价
                    tv.setText(QuoteUtils.getPrice(data.price, 2));
                    tv.setTextColor(textColor);
                    break;
                case 4: //成交金额
                    tv.setText(QuoteUtils.getAmount(data.amount, 2, false, null));
                    break;
                case 6:  //主力净流入
                    // A net inflow of exactly zero is shown as the fixed text 0.00 rather than
                    // going through the amount formatter.
                    if (data.mainNet == 0.0) {
                        tv.setText("0.00");
                    } else {
                        tv.setText(QuoteUtils.getAmount(data.mainNet, 2, false, null));
                    }
                    tv.setTextColor(BUtils.getColor(context, data.mainNet,
                            R.attr.strategy_ai_list_other_text));
                    break;
                case 7:  //主力净流入占比
                    tv.setText(QuoteUtils.getPercent(data.mainRate, 2));
                    tv.setTextColor(BUtils.getColor(context, data.mainRate,
                            R.attr.strategy_ai_list_other_text));
                    break;
                case 8: //涨速
                    tv.setText(NumberUtils.format(data.riseSpeed, 2, true) + "%");
                    tv.setTextColor(BUtils.getColor(context, data.riseSpeed,
                            R.attr.strategy_ai_list_other_text));
                    break;
                case 10: //板块
                    // A null or empty block name is shown as --.
                    if (TextUtils.isEmpty(data.blockName)) {
                        tv.setText("--");
                    } else {
                        tv.setText(data.blockName);
                    }
                    break;
            }
            // This runs after every column, so the blur state covers all cells, not only the
            // change column.
            if(isShow) tv.getPaint().setMaskFilter(null);
            else{
                tv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                BlurMaskFilter filter = new BlurMaskFilter(UIUtils.dp2px(context, 5f), BlurMaskFilter.Blur.NORMAL);
                tv.getPaint().setMaskFilter(filter);
            }
            // Always true, whatever the column index.
            return true;
        }
    }

}
