/*
 * Renders one market hot-sector card: updateView takes a HotStock, shows the sector's localized
 * name and average rise as a signed percentage, then shows the first stock in its list with that
 * stock's change and percent change. Every constructor calls init, which inflates the layout and
 * looks up the child views once, so updateView relies on construction having finished. The
 * sector's decimal count from getDec is reused for the stock's figures. Colors come from
 * BUtils.getColor, keyed on each value, with R.attr.quote_list_item_title passed in as well.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.entity.HotStock;
import com.cyvivio.app.main.market.util.TransferUtils;
import com.cyvivio.common.BUtils;

import net.valvarex.toolkit.QuoteUtils;

/**
 * 市场-热点的item
 **/
public class MarketHotItem extends LinearLayout {

    private TextView hotNameView;
    private TextView hotChangePctView;
    private TextView stockNameView;
    private TextView stockChangeView;
    private TextView stockChangePctView;

    public MarketHotItem (Context context) {
        super(context);
        init(context);
    }

    public MarketHotItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MarketHotItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setBackgroundResource(R.drawable.bg_shape_corner_r4);
        View rootLayout = LayoutInflater.from(context).inflate(R.layout.item_market_hot, this);
        hotNameView = rootLayout.findViewById(R.id.cct_name);
        hotChangePctView = rootLayout.findViewById(R.id.cct_change_pct);
        stockNameView = rootLayout.findViewById(R.id.stk_name);
        stockChangeView = rootLayout.findViewById(R.id.stk_change);
        stockChangePctView = rootLayout.findViewById(R.id.stk_change_pct);
    }

    public void updateView(HotStock stock) {
        // The tag is set before the null check, so a null stock clears any earlier tag while the
        // old texts stay on screen.
        setTag(stock);
        if (stock != null) {
            int dec = stock.getDec();

            //更新板块信息
            String hotName = TransferUtils.transferName(getContext(), stock.BlockName, stock.BlockName_T, stock.BlockName);
            double avgRise = stock.AvgRise;
            String hotChangePct = QuoteUtils.getPercentWithSign(avgRise, dec);
            int hotChangePctColor = BUtils.getColor(getContext(), avgRise, R.attr.quote_list_item_title);
            // Size and single-line ellipsizing are reapplied on every update, so a long sector
            // name is cut with an ellipsis at the end instead of wrapping.
            hotNameView.setTextSize(14);
            hotNameView.setText(hotName);
            hotChangePctView.setText(hotChangePct);
            hotChangePctView.setTextColor(hotChangePctColor);
            hotNameView.setEllipsize(TextUtils.TruncateAt.END);
            hotNameView.setSingleLine(true);

            // Only the first entry of stocks is shown. A null or empty list, or a null first
            // entry, leaves the stock row showing whatever it held before.
            if (stock.stocks != null && stock.stocks.size() > 0) {
                BaseStock leadingStock = stock.stocks.get(0);
                //更新股票信息
                if (leadingStock != null) {
                    String name = TextUtils.isEmpty(leadingStock.name) ? "--" : leadingStock.name;
                    double change = leadingStock.getChange();
                    double changePct = leadingStock.getChangePct();
                    String changePctWithPct = QuoteUtils.getPercentWithSign(changePct, dec);
                    // One color, taken from change rather than changePct, is used for both the
                    // change and its percentage, so the two texts always match.
                    int color = BUtils.getColor(getContext(), change, R.attr.quote_list_item_title);
                    stockNameView.setText(name);
                    stockNameView.setEllipsize(TextUtils.TruncateAt.END);
                    stockNameView.setSingleLine(true);
                    stockChangeView.setText(QuoteUtils.getPrice(change, dec));
                    stockChangePctView.setText(changePctWithPct);
                    stockChangeView.setTextColor(color);
                    stockChangePctView.setTextColor(color);
                }
            }
        }
    }
}
