/*
 * Configures the shared element popup as the phone area-code picker: colours for text, the checked
 * item, background and dividers come from theme attributes, its content gets dp padding, and the
 * pointer's start position follows the screen width.
 */
package com.cyvivio.app.main.user.activity;

import android.content.Context;
import android.graphics.Point;

import com.cyvivio.R;
import com.cyvivio.app.widget.CustomBgLinearLayout;
import com.cyvivio.app.widget.dialog.ElementPopupWindow;

import net.valvarex.toolkit.UIUtils;

public class PhonePopupWindow extends ElementPopupWindow {
    public PhonePopupWindow(Context context) {
        super(context);
        this.setDefaultTextColor(UIUtils.getColorByAttr(context, R.attr.phone_area_popup_text));
        this.setSelectedTextColor(UIUtils.getColorByAttr(context, R.attr.phone_area_popup_text_checked));
        this.setBackgroundColor(UIUtils.getColorByAttr(context, R.attr.phone_area_popup_bg));
        this.setDivideColor(UIUtils.getColorByAttr(context, R.attr.phone_area_popup_divide));
    }

    @Override
    protected void doSomethingBy(CustomBgLinearLayout mView) {
        // Vertical padding is 10dp and horizontal padding 5dp, converted to pixels for this
        // screen.
        int top = UIUtils.dp2px(getContext(),10);
        int right = UIUtils.dp2px(getContext(),5);
        mView.setPadding(right, top, right, top);
    }

    @Override
    protected Point calculateXY(Context context) {
        return new Point(0, 0);
    }

    @Override
    protected int getAngleStartX(int screenWidth, int paddingRight) {
        // Multiplication comes before the integer division; with a width of 1080 and padding 20
        // this gives 1080 - 864 + 20 = 236.
        return screenWidth - screenWidth * 4 / 5 + paddingRight;
    }
}
