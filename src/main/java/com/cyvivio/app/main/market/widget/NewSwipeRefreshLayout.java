/*
 * SwipeRefreshLayout whose interception is gated by a TouchInterceptHelper and can be forced on
 * through needIntercept(boolean).
 */
package com.cyvivio.app.main.market.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class NewSwipeRefreshLayout extends SwipeRefreshLayout {
    private TouchInterceptHelper mHelper;
    private boolean needIntercept = false;

    public NewSwipeRefreshLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public NewSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        initView(context);
    }

    private void initView(Context context) {
        mHelper = new TouchInterceptHelper(context, TouchInterceptHelper.SWIPE_REFRESH);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The forced flag wins and short-circuits, so SwipeRefreshLayout's own intercept logic
        // does not run while it is set. Otherwise both the helper and the base class must agree.
        return needIntercept || (mHelper.needIntercept() && super.onInterceptTouchEvent(ev));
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
     * Passing true makes the layout intercept every touch, whatever the helper says.
     */
    public void needIntercept(boolean need) {
        needIntercept = need;
    }
}
