package com.cyvivio.app.widget.quote;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller whose offset is handed on to its linked views (so a title row and the
 * content rows scroll together) and reported to a listener.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
    private final LinkageAdapter mAdapter = new LinkageAdapter(this);
    private OnScrollChangeListener2 mListener;

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    public LinkageAdapter getLinkage() {
        return mAdapter;
    }

    public void setOnScrollChangeListener2(OnScrollChangeListener2 listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScrollChanged(l, t, oldl, oldt);
        }
        mAdapter.linkage(l, t);
    }
}
