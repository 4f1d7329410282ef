package com.cyvivio.app.main.market.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * Loading, empty and error states of a list. The three state views may be one view: each state
 * puts its own text on it. With a ViewSwitcher, a state shows the child that holds the state view
 * and success shows the other child.
 */
public class LoadingHelper {

    private final ViewSwitcher mSwitcher;
    private final TextView mLoadingView;
    private final TextView mEmptyView;
    private final TextView mErrorView;
    private int mLoadingText, mEmptyText, mErrorText;

    public LoadingHelper(ViewSwitcher switcher, TextView loadingView) {
        mSwitcher = switcher;
        mLoadingView = mEmptyView = mErrorView = loadingView;
    }

    /** root is the layout that holds the three views. */
    public LoadingHelper(ViewGroup root, TextView loadingView, TextView emptyView, TextView errorView) {
        mSwitcher = null;
        mLoadingView = loadingView;
        mEmptyView = emptyView;
        mErrorView = errorView;
    }

    public void setLoadingViewText(int resId) {
        mLoadingText = resId;
    }

    public void setEmptyViewText(int resId) {
        mEmptyText = resId;
    }

    public void setErrorViewText(int resId) {
        mErrorText = resId;
    }

    public TextView getmEmptyView() {
        return mEmptyView;
    }

    /** A click on the error view shows loading and runs retry. */
    public void setOnRetryListener(Runnable retry) {
        mErrorView.setOnClickListener(v -> {
            setLoadingState();
            retry.run();
        });
    }

    public void setLoadingState() {
        show(mLoadingView, mLoadingText);
    }

    public void setEmptyState() {
        show(mEmptyView, mEmptyText);
    }

    public void setErrorState() {
        show(mErrorView, mErrorText);
    }

    public void setSuccessState() {
        show(null, 0);
    }

    private void show(TextView shown, int text) {
        for (TextView v : new TextView[]{mLoadingView, mEmptyView, mErrorView}) {
            if (v != null && v != shown) v.setVisibility(View.GONE);
        }
        if (shown != null) {
            if (text != 0) shown.setText(text);
            shown.setVisibility(View.VISIBLE);
        }
        if (mSwitcher != null) {
            View stateChild = childHolding(mLoadingView);
            boolean showState = shown != null;
            for (int i = 0; i < mSwitcher.getChildCount(); i++) {
                if ((mSwitcher.getChildAt(i) == stateChild) == showState) {
                    mSwitcher.setDisplayedChild(i);
                    break;
                }
            }
        }
    }

    private View childHolding(View view) {
        View v = view;
        while (v != null && v.getParent() != mSwitcher) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }
}
