/*
 * Connects a SwipeRefreshLayout's pull gesture to an IRefresh listener and keeps the spinner from
 * running forever. Each pull posts this object on the handler as a 10-second timeout that stops
 * the spinner. finishRefreshing cancels that timeout and stops the spinner at once, so callers
 * should call it when their load ends.
 */
package com.cyvivio.common;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvivio.R;

import net.valvarex.toolkit.listener.IRefresh;

public class SwipeRefreshAdapter implements SwipeRefreshLayout.OnRefreshListener, Runnable {

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private IRefresh mListener;
    private Handler mHandler;

    public SwipeRefreshAdapter(SwipeRefreshLayout layout, Handler handler, IRefresh listener) {
        mSwipeRefreshLayout = layout;
        mHandler = handler;
        mListener = listener;

        if(layout != null){
            // The spinner colours come from a theme attribute, and this object becomes the pull
            // listener. A null layout leaves everything unbound.
            layout.setColorSchemeColors(BUtils.getColorByAttr(layout.getContext(), R.attr.swipe_refresh_color));
            layout.setOnRefreshListener(this);
        }
    }

    /**
     * 下拉回调
     */
    @Override
    public void onRefresh() {
        if (mHandler != null) {
            // Without a handler there is no timeout, and the spinner stays until finishRefreshing
            // is called.
            mHandler.postDelayed(this, 10 * 1000);
        }
        if(mListener != null){
            mListener.onRefresh(mSwipeRefreshLayout);
        }
    }

    @Override
    public void run() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 移除定时器
     */
    private void removeCallbacks() {
        if (mHandler != null) {
            mHandler.removeCallbacks(this);
        }
    }

    /**
     * 结束下拉刷新
     */
    public void finishRefreshing() {
        removeCallbacks();
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public Handler getHandler() {
        return mHandler;
    }

    public IRefresh getListener() {
        return mListener;
    }
}
