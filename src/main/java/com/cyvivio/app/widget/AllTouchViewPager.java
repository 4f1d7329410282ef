/*
 * A WrapContentHeightViewPager that passes itself to
 * AppUtil.requestDisallowInterceptTouchEventAllViewParent in every constructor; its own
 * interception only defers to the superclass.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cyvivio.common.AppUtil;

public class AllTouchViewPager extends WrapContentHeightViewPager {


    public AllTouchViewPager(Context context) {
        super(context);
        init();
    }

    public AllTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        AppUtil.requestDisallowInterceptTouchEventAllViewParent(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

}
