package com.cyvivio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager as tall as its tallest page (see WrapContentHeightViewPager) that first shows every touch
 * to an interceptor; an interceptor returning true takes the event from the pager.
 */
public class AutoFitViewPager extends WrapContentHeightViewPager {

    public interface TouchEventInterceptor {
        boolean onTouchEvent(MotionEvent ev);
    }

    private TouchEventInterceptor mInterceptor;

    public AutoFitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEventInterceptor(TouchEventInterceptor interceptor) {
        mInterceptor = interceptor;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mInterceptor != null && mInterceptor.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
