/*
 * Themed popup listing the minute-period titles from the minute_titles string array. The entry
 * equal to selectedTxt is marked, and the choice goes back through the callback. Width is chosen
 * from the orientation passed in.
 */
package com.cyvivio.app.main.market.chart.helper;

import android.content.Context;
import android.view.View;

import com.cyvivio.R;
import com.cyvivio.app.main.market.chart.utils.ChartUtils;
import com.cyvivio.app.widget.dialog.ElementPopupWindow;

public class IndexMinutePopupWindow extends ElementPopupWindow {

    public IndexMinutePopupWindow(Context context, int orientation) {
        super(context);
        setBackgroundColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_bg));
        setDefaultTextColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_normal));
        setSelectedTextColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_checked));
        setDivideColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_divide));

        // Orientation 0 gives a width of 80; any other value gives 120.
        int width = orientation == 0 ? 80 : 120;
        setPopupWidth(width);
    }

    public void show(View parent, String selectedTxt, OnItemSelectedCallback callback) {
        super.show(parent, getContext().getResources().getStringArray(R.array.minute_titles), selectedTxt, callback);
    }

    @Override
    protected int getTextSizeBy() {
        return 11;
    }
}
