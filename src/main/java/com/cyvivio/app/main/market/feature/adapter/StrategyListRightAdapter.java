/*
 * Renders the right-hand cells of a strategy hit list of SjStrategyData rows, and blurs them for
 * users without the "hyzx" permission. Column titles become ids through getIndexByTitle. A shared
 * helper then sets the text, color and blur of each cell.
 */
package com.cyvivio.app.main.market.feature.adapter;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.view.View;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.main.market.feature.entity.SjStrategyData;
import com.cyvivio.app.widget.quote.AbsSimpleRightAdapter;
import com.cyvivio.app.widget.quote.IConvert;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.SubscribeUtils;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.UIUtils;

public class StrategyListRightAdapter extends AbsSimpleRightAdapter<SjStrategyData> {
    public StrategyListRightAdapter(Context context, IConvert<SjStrategyData> convert) {
        super(context, convert);
    }

    @Override
    protected boolean handleConvertItemView(View child, int adapterIndex, SjStrategyData cell, String flag) {
        TextView tv = (TextView) child;
        tv.setTextSize(getDefaultTextSize());
        int tableCellIndex = getIndexByTitle(flag);
        // The helper is shared by all cells, so its default color attribute is refreshed on every
        // call.
        mSymbolHelper.defaultItemAttrColor = getDefaultItemColorAttr();
        return mSymbolHelper.handleConvertItemView(mContext, tv, tableCellIndex, cell);
    }
    protected float getDefaultTextSize() { return 14; }
    private SimpleRightAdapterHelper mSymbolHelper = new SimpleRightAdapterHelper();
    public static class SimpleRightAdapterHelper {
        int defaultItemAttrColor = R.attr.quote_list_item_title;
        public boolean handleConvertItemView(final Context context, final TextView tv, final int tableCellIndex, final SjStrategyData data) {
            tv.setTextColor(BUtils.getColorByAttr(context,
                    defaultItemAttrColor == 0 ? R.attr.quote_list_item_title : defaultItemAttrColor));
            // The change divided by the last close gives the ratio behind both the change column
            // and the price colors, e.g. 0.3 on a close of 6 gives 0.05. A last close of 0 gives
            // an infinite or NaN ratio.
            double change = QuoteUtils.getChange(data.getPrice(), data.getLastClose());
            //涨跌幅，需要除以昨收
            double changePercent = change / data.getLastClose();
            int color = BUtils.getColor(context, changePercent,  R.attr.strategy_ai_list_other_text);
            // This size overrides the one the adapter set from getDefaultTextSize.
            tv.setTextSize(14);
            // Columns 1 to 3 share the change color, so the latest and hit prices turn up or down
            // together with the change. Column 4 shows the hit time as a date only, on two lines.
            switch (tableCellIndex) {
                case 1://涨跌幅
                    tv.setText(QuoteUtils.getPercentWithSign(changePercent, 2));
                    tv.setTextColor(color);
                    break;
                case 2://最新价
                    tv.setTextColor(color);
                    tv.setText(QuoteUtils.getPrice(data.getPrice(), 2));
                    break;
                case 3://命中价
                    tv.setTextColor(color);
                    tv.setText(QuoteUtils.getPrice(data.getHitPrice(), 2));
                    break;
                case 4://命中时间
                    tv.setText(DateTimeUtils.formatDate(data.getHitTime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"));
                    tv.setLines(2);
                    break;
            }
            // Blur is decided per cell. A permission value of 1 clears any mask left on a recycled
            // view, and anything else applies a 5dp normal blur. The blur needs a software layer
            // because hardware-accelerated drawing ignores BlurMaskFilter.
            boolean canSee = SubscribeUtils.getFunPermission(context, "hyzx") == 1;
            if (canSee) {
                // 清除效果
                tv.getPaint().setMaskFilter(null);
            } else {
                float radius = UIUtils.dp2px(context, 5);
                tv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                tv.getPaint().setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
            }
            return true;
        }
    }
}
