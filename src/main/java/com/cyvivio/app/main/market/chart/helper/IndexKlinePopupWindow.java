/*
 * Popup for choosing a K-line weighting mode, offering forward weight or no weight. Colors come
 * from theme attributes. The popup is 100 wide, and its maximum height (90) and text size (11) are
 * supplied to the base class through the overrides. show() passes the two labels in the same order
 * as getIds(), so each label pairs with its view id.
 */
package com.cyvivio.app.main.market.chart.helper;

import android.content.Context;
import android.view.View;

import com.cyvivio.R;
import com.cyvivio.app.main.market.chart.utils.ChartUtils;
import com.cyvivio.app.widget.dialog.ElementPopupWindow;

import net.valvarex.toolkit.UIUtils;

public class IndexKlinePopupWindow extends ElementPopupWindow {

    public IndexKlinePopupWindow(Context context) {
        super(context);
        setBackgroundColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_bg));
        setDefaultTextColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_normal));
        setSelectedTextColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_checked));
        setDivideColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_divide));
        setPopupWidth(100);
    }

    public void show(View parent, String sourceText, OnItemSelectedCallback cb) {
        String forwardWeight = UIUtils.getString(getContext(), R.string.forward_weight);
        String noneWeight = UIUtils.getString(getContext(), R.string.none_weight);
        super.show(parent, new String[]{forwardWeight, noneWeight}, sourceText, cb);
    }

    @Override
    protected int getMaxHeight() {
        return 90;
    }

    @Override
    protected int getTextSizeBy() {
        return 11;
    }

    @Override
    public int[] getIds() {
        // Same order as the labels in show(): the first id belongs to forward weight, the second
        // to no weight.
        return new int[]{R.id.chart_weight_forward, R.id.chart_weight_none};
    }

}
