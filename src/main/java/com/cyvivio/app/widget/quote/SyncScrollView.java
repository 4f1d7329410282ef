/*
 * A vertical ScrollView that reports scroll changes, a debounced scroll stop and reaching the
 * bottom to an OnScrollBottomListener, and passes each new offset to its LinkageAdapter.
 * onScrollChanged stores the offsets, forwards the event, calls linkage and reposts this Runnable
 * 50 ms ahead. run therefore fires only after a pause in scrolling, reports the stop and checks
 * whether the bottom has been reached. Touch interception is gated by a TouchInterceptHelper,
 * which is unregistered on detach.
 */
package com.cyvivio.app.widget.quote;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.cyvivio.app.main.market.widget.TouchInterceptHelper;

import net.valvarex.toolkit.log.LogUtils;

public class SyncScrollView extends ScrollView implements Runnable {
    private OnScrollBottomListener mListener;
    private LinkageAdapter mAdapter;
    private Handler handler;
    private int lastY = 0;
	private TouchInterceptHelper mHelper;

    /**
     * 记录新的 左上方 xy
     */
    private Point newLeftTop;
    /**
     * 记录旧的 左上方 xy
     */
    private Point oldLeftTop;

    public SyncScrollView(Context context) {
        super(context);
        init();
        mHelper = new TouchInterceptHelper(context, 1);
    }

    public SyncScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // mHelper is created in both constructors. Interception and detach both call it.
        mHelper = new TouchInterceptHelper(context, 1);
    }

    private void init() {
        mAdapter = new LinkageAdapter(this);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setFadingEdgeLength(0);

        handler = new Handler(Looper.getMainLooper());

        newLeftTop = new Point();
        oldLeftTop = new Point();
    }


	private float firstX;
	private float firstY;
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When the helper says not to intercept, this view returns false for every event without
		// calling super, so the children receive the whole gesture.
		boolean intercept = mHelper.needIntercept();
		if (intercept) {
			int action = ev.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				firstX = ev.getX();
				firstY = ev.getY();
			} else if (action == MotionEvent.ACTION_MOVE) {
				float secondX = ev.getX();
				float secondY = ev.getY();
				float xError = Math.abs(secondX - firstX);
				float yError = Math.abs(secondY - firstY);
				double value = Math.toRadians(30);
				double tan = Math.tan(value);
				double dTan = 0;
				if (yError != 0) {
					dTan = xError / yError;
				}
				int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
				if (xError >= mTouchSlop && yError >= mTouchSlop) {
					// When both axes have moved at least the touch slop, the gesture stays with
					// the child if its angle from vertical exceeds 30 degrees. For example, dx 40
					// and dy 60 give 0.67 > tan 30° ≈ 0.58, so ancestors are told not to
					// intercept; dx 20 and dy 60 give 0.33 and fall through to super. Equal dx and
					// dy match neither branch.
					if ((xError > yError) || ((xError < yError) && (dTan > tan))) {
						//先水平移动，后竖直移动，移动区域在30度之外
						requestDisallowInterceptTouchEvent(true);
						return false;
					}
				}
			}
			// Every other event clears the disallow flag and leaves interception to ScrollView's
			// own logic.
			requestDisallowInterceptTouchEvent(false);
			return super.onInterceptTouchEvent(ev);
		}
		return false;
	}

	@Override
    public void run() {
        if (mListener != null) {
            mListener.onScrollStopped(this, lastY);

            // A ScrollView holds one direct child, so this is the content view. The bottom is
            // reached when its bottom edge equals the visible height plus scrollY, e.g. 2000 = 800
            // + 1200. This check runs only when a listener is set.
            View child = this.getChildAt(this.getChildCount() - 1);
            int bottom = child.getBottom();
            int scrollY = this.getHeight() + this.getScrollY();
            int value = bottom - scrollY;
            if (value == 0) {
                LogUtils.DEBUG.d("SyncScrollView", "触发滚动到底部操作");
                mListener.onScrollBottom(this, newLeftTop.x, newLeftTop.y, oldLeftTop.x, oldLeftTop.y);
            }

        }
    }

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mHelper.unregister();
	}

	@Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The points are updated in place, so run, firing later, reports the offsets from the last
        // onScrollChanged.
        newLeftTop.set(l, t);
        oldLeftTop.set(oldl, oldt);

        lastY = t;
        handler.removeCallbacks(this);
        // Each scroll event removes the pending run and posts it again, so run fires only once
        // scrolling has paused for 50 ms.
        handler.postDelayed(this, 50);

        if (mListener != null) {
            mListener.onScrollChanged(l, t, oldl, oldt);
        }

        mAdapter.linkage(l, t);
    }

    public void setOnScrollBottomListener(OnScrollBottomListener listener) {
        mListener = listener;
    }

    public LinkageAdapter getLinkage() {
        return mAdapter;
    }

    public final TouchInterceptHelper getTouchInterceptHelper() {
        return mHelper;
    }

    public interface OnScrollBottomListener extends OnScrollChangeListener2 {
        void onScrollBottom(View view, int l, int t, int oldl, int oldt);

        void onScrollStopped(View view, int scrollY);
    }
}
