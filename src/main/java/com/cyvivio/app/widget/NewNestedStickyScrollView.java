/*
 * A sticky scroll view that, when its TouchInterceptHelper allows, declines to take over mainly
 * sideways moves so nested children keep them, and reports scrolling to one
 * OnScrollBottomListener. The listener hears each scroll change, reaching the bottom, and a stop
 * reported once 50 ms pass without a change. Each constructor builds the helper and detaching
 * unregisters it.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.cyvivio.app.main.market.widget.TouchInterceptHelper;
import com.cyvivio.app.widget.quote.SyncScrollView;

public class NewNestedStickyScrollView extends StickyScrollView implements Runnable  {

    public interface OnScrollBottomListener extends SyncScrollView.OnScrollBottomListener {}

    private TouchInterceptHelper mHelper;

    public NewNestedStickyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public NewNestedStickyScrollView(Context context, AttributeSet attrs) {
        super(context,attrs);
        initView(context);
    }

    public NewNestedStickyScrollView(Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context context) {
        mHelper = new TouchInterceptHelper(context, TouchInterceptHelper.SCROLL_VIEW);
    }

    /**
     * Latest scroll y, written on every scroll change and read by run when the stop is reported.
     */
    private int lastY = 0;

    private float firstX;

    private float firstY;

    //解决与scrollview嵌套问题
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When the helper declines, this view never intercepts and all touches go to its children.
        if (mHelper.needIntercept()) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    firstX = event.getX();
                    firstY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float endX = event.getX();
                    float endY = event.getY();

                    float disX = Math.abs(endX - firstX);
                    float disY = Math.abs(endY - firstY);
                    double tan15 = Math.tan(Math.toDegrees(30));
                    double tans = (disY != 0) ? disX / disY : 0;

                    int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

                    // Both axes must pass the touch slop first; a move leaning sideways asks this
                    // view and its ancestors not to intercept and returns false, e.g. equal moves
                    // of 30 px satisfy neither comparison and fall through to the base handling.
                    if (disX >= mTouchSlop && disY >= mTouchSlop) {
                        if (disX > disY || disY > disX && tans > tan15) {
                            requestDisallowInterceptTouchEvent(true);
                            //解决左右滑动冲突，返回false，使onInterceptTouchEvent不消耗事件
                            return false;
                        }
                    }

                    break;
                default:
                    break;
            }

            // Every other event clears the disallow request before delegating to the base scroll
            // handling.
            requestDisallowInterceptTouchEvent(false);
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        mHelper.unregister();
    }

    @Override
    public void run() {
        if (mListener != null) {
            mListener.onScrollStopped(this, lastY);
        }
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The last child is taken as the content, so a child must exist; a distance of 0 means the
        // end is reached, e.g. content bottom 2000, height 800, scrollY 1200.
        View contentView = getChildAt(getChildCount() - 1);

        int bottomDistance = contentView.getBottom() - (getHeight() + getScrollY());

        lastY = y;
        // Removing before reposting means run fires only after 50 ms pass with no further scroll
        // change.
        removeCallbacks(NewNestedStickyScrollView.this);
        postDelayed(NewNestedStickyScrollView.this, 50);

        if (null != mListener) {
            mListener.onScrollChanged(x, y, oldX, oldY);
        }

        // At the bottom the listener is told and the base class onScrollChanged is skipped for
        // that change.
        if (bottomDistance == 0 && null != mListener) {
            mListener.onScrollBottom(this, x, y, oldX, oldY);
            return;
        }


        super.onScrollChanged(x, y, oldX, oldY);
    }

    private OnScrollBottomListener mListener;

    public void setOnScrollBottomListener(OnScrollBottomListener listener) {
        mListener = listener;
    }

    public OnScrollBottomListener getOnScrollBottomListener() {
        return mListener;
    }

    /**
     * Helper for decide which action should occurs by user's touch behavior
     */
    public final TouchInterceptHelper getTouchInterceptHelper() {
        return mHelper;
    }
}
