/*
 * Shows a themed popup list of index names beside an anchor view. The constructor reads the
 * background, normal text, selected text and divider colors from theme attributes. calculateXY
 * moves the popup left by a third of its width. show picks one of two name arrays from a market-UI
 * flag, then hands the names, the current index string and the callback to the inherited show
 * overload.
 */
package com.cyvivio.app.main.optional.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.View;

import com.cyvivio.R;
import com.cyvivio.app.main.market.chart.utils.ChartUtils;
import com.cyvivio.app.widget.dialog.ElementPopupWindow;
import com.cyvivio.common.Constant;

import net.valvarex.toolkit.UIUtils;

public class ChangeIndexPopupWindow extends ElementPopupWindow {

    public ChangeIndexPopupWindow(Context context) {
        super(context);
        setBackgroundColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_bg));
        setDefaultTextColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_normal));
        setSelectedTextColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_checked));
        setDivideColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_divide));
    }

    @Override
    protected Point calculateXY(Context context) {
        // popupWidth is in dp and is converted to px before the integer division. At density 2,
        // 150 dp becomes 300 px, so x is -100 and y stays 0.
        int popupWidth = UIUtils.dp2px(context, this.popupWidth);
        return new Point(-popupWidth/3, 0);
    }

    public void show(View anchorView, String currentIndex, final OnItemSelectedCallback callback) {
        Resources resources = getContext().getResources();
        String[] names = resources.getStringArray(Constant.needShownHSMarketUI()
                ? R.array.optional_title_popup_names : R.array.optional_title_popup_names2);
        show(anchorView, names, currentIndex, callback);
    }
}
