/*
 * Sets up a list screen with pull-to-refresh and scroll-triggered paging, and moves data callbacks
 * back onto the UI. initLayout finds the views and calls setRecyclerView, which installs a
 * vertical layout manager, an item decoration, the adapter from createRecyclerViewAdapter and a
 * scroll listener that leads to onLoadMoreData. Paging is guarded by the isMore flag:
 * onLoadMoreData sets it and passes the last item to requestMoreData. The result comes back
 * through onUpdateDataList, onUpdateEmptyList or onUpdateError, and each of these clears the
 * footer, stops the refresh spinner and resets the flag. Subclasses supply the adapter, onRefresh
 * and requestMoreData, and may override the filter and adapter-update hooks.
 */
package com.cyvivio.app.base.recycler;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.common.BUtils;

import java.util.List;

import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.IUpdatable;

/**
 * 带下拉刷新和加载更多的列表页面
 *
 * @param <T> 数据类
 */
public abstract class AbsRecyclerViewFragment<T> extends BaseFragment
        implements IUpdatable<T>, SwipeRefreshLayout.OnRefreshListener {

    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected AbsRecyclerViewAdapter<T, ? extends RecyclerView.ViewHolder> mAdapter;

    private ProgressBar mProgressBar;
    /**
     * True from the moment a load-more request is sent until its callback is handled. While true,
     * further scroll triggers are ignored, and the update hooks and the empty-list message can
     * tell a paged result from a refresh.
     */
    private boolean isMore = false;

    @Override
    protected void initLayout(View root) {
        mSwipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout_id);
        mRecyclerView = root.findViewById(dz.astock.gdd.R.id.recycle_view_id);
        mProgressBar = root.findViewById(dz.astock.gdd.R.id.progress_bar_id);
        UIUtils.setProgressBarAnimation(getContext(), mProgressBar, R.drawable.loading_anim);
        setRecyclerView();
    }

    private void setRecyclerView() {
        // Each new RecyclerView is set up once. The adapter is created only once and is reused
        // when the view is recreated.
        if (mRecyclerView.getAdapter() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                    RecyclerView.VERTICAL, false);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.addItemDecoration(createItemDecoration());
            if (mAdapter == null) {
                mAdapter = createRecyclerViewAdapter();
            }
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setFocusableInTouchMode(false);
            // The listener may fire many times while the user scrolls; the duplicate guard lives
            // in onLoadMoreData, not here.
            mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
                @Override
                protected void onLoadMore(View v) {
                    AbsRecyclerViewFragment.this.onLoadMoreData();
                }
            });
            mSwipeRefreshLayout.setOnRefreshListener(this);
            int refreshColor = BUtils.getColorByAttr(getContext(), R.attr.swipe_refresh_color);
            mSwipeRefreshLayout.setColorSchemeColors(refreshColor);
        }
    }

    protected abstract AbsRecyclerViewAdapter<T, ? extends RecyclerView.ViewHolder> createRecyclerViewAdapter();

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new SpaceItemDecoration(0, 0, 0, BUtils.dp2px(10));
    }

    /**
     * Runs only when the adapter reports more data, no request is pending and the list is not
     * empty, because the last item serves as the anchor for the next page. For example, with 20
     * items the item at index 19 is passed to requestMoreData. An empty list does nothing.
     */
    protected void onLoadMoreData() {
        if (mAdapter.canLoadMore() && !isMore) {
            int dataCount = mAdapter.getDataCount();
            if (dataCount > 0) {
                isMore = true;
                // 把 footer 的状态设置成加载中
                mAdapter.setLoadingMore();
                // 回调到调用方法
                int currIndex = dataCount - 1;
                T tmp = mAdapter.getItem(currIndex);
                requestMoreData(tmp);
            }
        }
    }

    @Override
    public void onUpdateDataList(final List<T> list, final int type, String error_message) {
        // A detached fragment has no activity, so the result is dropped and isMore stays as it
        // was.
        if (getActivity() == null) {
            // Activity 为空时不继续执行
            return;
        }
        // Order matters here. onUpdateAdapter and onUpdateChanged both receive isMore before
        // resetMoreState clears it, so overrides still see whether this result answered a
        // load-more request.
        getActivity().runOnUiThread(() -> {
            mAdapter.setLoadingNothing();
            hideLoadingState();

            // default == list;
            List<T> dLists = onUpdateDataFilter(list);
            onUpdateAdapter(dLists, isMore);
            finishRefreshing();
            onUpdateChanged(dLists, type, isMore);
            resetMoreState();
        });
    }

    /**
     * Override to drop or reorder items before they reach the adapter. The returned list, not the
     * original, is what the adapter and onUpdateChanged receive.
     */
    protected List<T> onUpdateDataFilter(List<T> newList) {
        return newList;
    }

    protected void onUpdateChanged(List<T> list, int type, boolean isMore) {
    }

    /**
     * The current isMore flag is passed through to the adapter's update method unchanged.
     */
    protected void onUpdateAdapter(List<T> list, boolean isMore) {
        mAdapter.update(list, isMore);
    }

    @Override
    public void onUpdateEmptyList(String error_message) {
        final String msg;
        // An empty result during paging shows the no-more text; an empty refresh shows the no-data
        // text instead.
        if (isMore) {
            msg = UIUtils.getString(getContext(), R.string.loading_no_more);
        } else {
            msg = UIUtils.getString(getContext(), R.string.no_data_req);
        }
        emptyToast(msg);
    }

    @Override
    public void onUpdateError(int error_code, String msg) {
        // The error code is ignored; only the message reaches the user.
        emptyToast(msg);
    }

    /**
     * Posted on the fragment's handler rather than the activity's UI thread, so it also runs when
     * getActivity() is null. It resets the footer, the refresh spinner and the paging flag even
     * when msg is null or empty; in that case no toast is shown.
     */
    private void emptyToast(final String msg) {
        this.getHandler().post(() -> {
            mAdapter.setLoadingNothing();
            finishRefreshing();
            resetMoreState();
            if (!TextUtils.isEmpty(msg)) {
                CommonUtils.toast(getContext(), msg);
            }
        });
    }

    public void finishRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public abstract void onRefresh();

    protected abstract void requestMoreData(T item);

    /**
     * False before the adapter is created, and also when it holds zero items.
     */
    public boolean hasData() {
        return mAdapter != null && mAdapter.getDataCount() != 0;
    }

    /**
     * Posted, so it may be called from any thread. The null check covers calls made before
     * initLayout has assigned the progress bar.
     */
    public final void showLoadingState() {
        post(() -> {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    public final void hideLoadingState() {
        post(() -> {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Public so callers can clear a pending load-more themselves, for example after abandoning a
     * request.
     */
    public final void resetMoreState() {
        isMore = false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_recycler_view;
    }
}
