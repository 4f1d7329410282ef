/*
 * NestedScrollView that shares touch decisions with a TouchInterceptHelper and reports scroll
 * events to an OnScrollBottomListener. onInterceptTouchEvent stays out of the way entirely when
 * the helper says not to intercept; otherwise it hands sideways drags to its children based on the
 * drag angle. onScrollChanged forwards each change and signals reaching the bottom. It also
 * reposts the view itself as a Runnable, so run reports the last position once scrolling pauses
 * for 50 ms.
 */
package com.cyvivio.app.main.market.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.cyvivio.app.widget.quote.SyncScrollView;

public class NewNestedScrollView extends NestedScrollView implements Runnable{
    private TouchInterceptHelper mHelper;
    private OnScrollBottomListener mListener;
    /**
     * Scroll top from the latest onScrollChanged, which run passes on when scrolling stops.
     */
    private int lastY = 0;

    public NewNestedScrollView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public NewNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mHelper = new TouchInterceptHelper(context, TouchInterceptHelper.SCROLL_VIEW);
    }
    /**
     * Down-point coordinates for the current gesture, which every later move is compared against.
     */
    private float firstX, firstY;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
         // When the helper disallows, returns false for every event so that touches go to the
         // children.
         if (mHelper.needIntercept()) {
             switch (ev.getAction()) {
                 case MotionEvent.ACTION_DOWN:
                     firstX = ev.getX();
                     firstY = ev.getY();
                     break;
                 case MotionEvent.ACTION_MOVE:
                     float curX = ev.getX();
                     float curY = ev.getY();
                     float xDiff = Math.abs(curX - firstX);
                     float yDiff = Math.abs(curY - firstY);
                     // tan(30°) is about 0.577 and tan2 is dx/dy, so any move more than 30° away
                     // from vertical counts as sideways.
                     double tan = Math.tan(Math.toRadians(30.0));
                     double tan2 = (yDiff == 0.0f) ? 0.0 : (xDiff / yDiff);
                     float scaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                     // Both distances must reach the touch slop before the direction is judged;
                     // smaller moves fall through to the default handling.
                     if (! (xDiff < scaledTouchSlop || yDiff < scaledTouchSlop)) {
                         // Example: dx 40 and dy 60 give 0.667 > 0.577, so the child keeps the
                         // gesture. dx 20 and dy 60 give 0.333, so the scroll view's own logic
                         // decides.
                         if (xDiff > yDiff || (yDiff > xDiff && tan2 > tan)) {
                             // Sets the disallow flag on this view and its ancestors, so none of
                             // them intercept for the rest of the gesture; ViewGroup clears the
                             // flag on the next ACTION_DOWN.
                             requestDisallowInterceptTouchEvent(true);
                             return false;
                         }
                     }
                     break;
             }
             // Clears the flag so that parents may intercept again, then defers to
             // NestedScrollView's own interception.
             requestDisallowInterceptTouchEvent(false);
             return super.onInterceptTouchEvent(ev);
         }
         return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHelper.unregister();
    }

    @Override
    public void run() {
        if(mListener != null) {
            mListener.onScrollStopped(this, lastY);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        View contentView = getChildAt(getChildCount() - 1);
        // Equals 0 when the bottom of the last child lines up with the bottom of the visible area.
        int diff  = (contentView.getBottom() - (getHeight() + getScrollY()));
        lastY = t;
        // Removing the pending callback first restarts the 50 ms delay on every scroll change.
        removeCallbacks(this);
        postDelayed(this, 50L);
        if(mListener != null) {
            mListener.onScrollChanged(l, t, oldl, oldt);
        }
        // At the bottom, the listener's onScrollBottom is called and super.onScrollChanged is
        // skipped for that change.
        if(diff == 0 && mListener != null) {
            mListener.onScrollBottom(this,l, t, oldl, oldt);
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollBottomListener(OnScrollBottomListener l) {
        mListener = l;
    }

    public OnScrollBottomListener getOnScrollBottomListener() {
        return mListener;
    }

    public interface OnScrollBottomListener extends SyncScrollView.OnScrollBottomListener{
    }

    public final TouchInterceptHelper getTouchInterceptHelper() {
        return mHelper;
    }
}
