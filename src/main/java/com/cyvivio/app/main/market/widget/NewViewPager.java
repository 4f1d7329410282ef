/*
 * ViewPager whose paging can be switched off and is gated by a TouchInterceptHelper. Exceptions
 * thrown by the base class during touch handling are caught and printed instead of propagating.
 */
package com.cyvivio.app.main.market.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class NewViewPager extends ViewPager {
    private TouchInterceptHelper mHelper;
    private boolean canLeftRightScroll = true;

    public NewViewPager(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public NewViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        initView(context);
    }

    private void initView(Context context) {
        mHelper = new TouchInterceptHelper(context, TouchInterceptHelper.VIEW_PAGER);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // All three must hold: left-right scrolling enabled, the helper allowing it, and
            // ViewPager's own check. Any exception from the base class is printed and treated as
            // not intercepting.
            return canLeftRightScroll && mHelper.needIntercept() && super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // Same guard for touch handling: an exception is printed and the event is reported as
            // not consumed.
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHelper.unregister();
    }

    public final TouchInterceptHelper getTouchInterceptHelper() {
        return mHelper;
    }

    /**
     * Passing false stops the pager from intercepting, so children receive horizontal moves.
     * Touches that reach onTouchEvent are still handled by ViewPager.
     */
    public void setCanLeftRightScroll(boolean canLeftRightScroll) {
        this.canLeftRightScroll = canLeftRightScroll;
    }
}
