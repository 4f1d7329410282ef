/*
 * Switches a list's overlay between loading, empty, error, none and success by making at most one
 * of four container layouts visible. setParentLayout supplies the layouts, and until it is called
 * every state setter finds only null layouts and changes no visibility. Each state setter first
 * updates visibility through show and then tells the optional listener. A retry listener on the
 * error text moves to the loading state before it runs the retry.
 */
package net.valvarex.quote.list;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Shows one of the list's states over it: loading, empty, error (a tap retries), none, or
 * nothing at all once data has come (success).
 */
public class LoadingHelper {

    /**
     * Each callback runs after the visibility switch and gets the state's text view and its
     * layout; success has no callback.
     */
    public interface OnStateChangeListener {

        void onLoadingState(LoadingHelper helper, View view, ViewGroup parent);

        void onEmptyState(LoadingHelper helper, View view, ViewGroup parent);

        void onErrorState(LoadingHelper helper, View view, ViewGroup parent);

        void onNoneState(LoadingHelper helper, View view);
    }

    /**
     * Empty implementations, so a listener can override only the states it cares about.
     */
    public static class SimpleStateChangeAdapter implements OnStateChangeListener {

        @Override
        public void onLoadingState(LoadingHelper helper, View view, ViewGroup parent) {
        }

        @Override
        public void onEmptyState(LoadingHelper helper, View view, ViewGroup parent) {
        }

        @Override
        public void onErrorState(LoadingHelper helper, View view, ViewGroup parent) {
        }

        @Override
        public void onNoneState(LoadingHelper helper, View view) {
        }
    }

    private final ListView mListView;

    public final TextView mLoadingView;

    public final TextView mEmptyView;

    public final TextView mErrorView;

    private ViewGroup mLoadingLayout, mEmptyLayout, mErrorLayout, mNoneLayout;

    private OnStateChangeListener mListener;

    public LoadingHelper(ListView listView, TextView loadingView, TextView emptyView, TextView errorView) {
        this.mListView = listView;
        this.mLoadingView = loadingView;
        this.mEmptyView = emptyView;
        this.mErrorView = errorView;
    }

    public void setOnRetryListener(Runnable retry) {
        mErrorView.setOnClickListener(v -> {
            // Shows loading before the retry runs, so the error layout is already hidden while the
            // new request starts.
            setLoadingState();
            retry.run();
        });
    }

    public void setParentLayout(ViewGroup loading, ViewGroup empty, ViewGroup error, ViewGroup none) {
        mLoadingLayout = loading;
        mEmptyLayout = empty;
        mErrorLayout = error;
        mNoneLayout = none;
        // Starts with all four layouts hidden, so nothing covers the list until a state is set.
        setSuccessState();
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * Icons shown above the loading, empty and error texts; null shows none.
     */
    public void setDrawable(Drawable loading, Drawable empty, Drawable error) {
        mLoadingView.setCompoundDrawablesWithIntrinsicBounds(null, loading, null, null);
        mEmptyView.setCompoundDrawablesWithIntrinsicBounds(null, empty, null, null);
        mErrorView.setCompoundDrawablesWithIntrinsicBounds(null, error, null, null);
    }

    public void setLoadingViewText(int resId) {
        mLoadingView.setText(resId);
    }

    public void setErrorViewText(int resId) {
        mErrorView.setText(resId);
    }

    private void show(ViewGroup shown) {
        // Null layouts are skipped; only the one equal to shown becomes visible, so passing null
        // (success) hides them all.
        for (ViewGroup layout : new ViewGroup[]{mLoadingLayout, mEmptyLayout, mErrorLayout, mNoneLayout}) {
            if (layout != null) layout.setVisibility(layout == shown ? View.VISIBLE : View.GONE);
        }
    }

    public void setLoadingState() {
        show(mLoadingLayout);
        if (mListener != null) mListener.onLoadingState(this, mLoadingView, mLoadingLayout);
    }

    public void setEmptyState() {
        show(mEmptyLayout);
        if (mListener != null) mListener.onEmptyState(this, mEmptyView, mEmptyLayout);
    }

    public void setErrorState() {
        show(mErrorLayout);
        if (mListener != null) mListener.onErrorState(this, mErrorView, mErrorLayout);
    }

    public void setAllNoneState() {
        show(mNoneLayout);
        // The none state hands its layout over as the view and has no separate parent.
        if (mListener != null) mListener.onNoneState(this, mNoneLayout);
    }

    public void setSuccessState() {
        show(null);
    }
}
