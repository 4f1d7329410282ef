/*
 * Base screen for a vertically scrolling, paged list with pull-to-refresh and a text view for
 * empty and error states. initContentView binds the views and installs the adapter from
 * createRecyclerViewAdapter. Scrolling to the end calls onLoadMoreData, which passes the last
 * loaded item to requestMoreData. Results come back through the IUpdatable callbacks and are
 * posted to the UI thread, where isGettingMore decides between replacing and appending. Subclasses
 * supply the adapter, the page request and onRefresh, and may override filtering and result
 * display.
 */
package com.cyvivio.app.base.recycler;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvivio.R;
import com.cyvivio.app.base.AppBaseActivity;
import com.cyvivio.common.BUtils;

import java.util.List;

import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.IUpdatable;

/**
 * 初始化List常用View，以及Adapter相关处理。{@link #onUpdateDataList}.
 */
public abstract class AbsRecyclerViewActivity<T> extends AppBaseActivity implements IUpdatable<T>,
        SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected AbsRecyclerViewAdapter<T, ? extends RecyclerView.ViewHolder> mAdapter;
    protected TextView mResultView;
    protected ProgressBar mLoadingView;
    /**
     * True from the moment a next-page request is sent until its result callback finishes. It
     * blocks duplicate requests and tells the callbacks whether to append.
     */
    private boolean isGettingMore = false;

    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_recycler_view;
    }

    /**
     * Marked CallSuper because every view field and the adapter are bound here; a subclass that
     * skips super leaves them null.
     */
    @CallSuper
    @Override
    protected void initContentView(@NonNull View container) {
        mSwipeRefreshLayout = container.findViewById(R.id.swipe_refresh_layout_id);
        mRecyclerView = container.findViewById(dz.astock.gdd.R.id.recycle_view_id);
        mResultView = container.findViewById(dz.astock.gdd.R.id.tv_result_id);
        mLoadingView = container.findViewById(dz.astock.gdd.R.id.progress_bar_id);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        manager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        RecyclerView.ItemDecoration spaceItemDecoration = createItemDecoration();
        mRecyclerView.addItemDecoration(spaceItemDecoration);
        mAdapter = createRecyclerViewAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setFocusableInTouchMode(false);

        // The scroll listener's load-more callback goes through onLoadMoreData, whose guards
        // filter out repeated triggers.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            protected void onLoadMore(View emptyView) {
                onLoadMoreData();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);
        int swipeRefreshColor = BUtils.getColorByAttr(this, R.attr.swipe_refresh_color);
        mSwipeRefreshLayout.setColorSchemeColors(swipeRefreshColor);
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Default spacing: only the last argument is set, 10 dp converted to pixels.
        return new SpaceItemDecoration(0, 0, 0, UIUtils.dp2px(this, 10));
    }

    protected void onLoadMoreData() {
        //初始状态和Footer中，不能加载更多数据
        if (!mAdapter.canLoadMore() || isGettingMore) {
            return;
        }
        int dataCount = mAdapter.getDataCount();
        if (dataCount > 0) {
            isGettingMore = true;
            mAdapter.setLoadingMore();
            // The last loaded item serves as the paging cursor; for example, with 20 items, item
            // 19 is passed to requestMoreData.
            T lastData = mAdapter.getItem(dataCount - 1);
            requestMoreData(lastData);
        }
    }

    protected void onUpdateChanged(List<T> list, int clearType, boolean isGettingMore) {
        showSuccessDataResult();
    }

    protected void onEmptyList(String code, boolean isGettingMore) {
        if (!isGettingMore) {
            showEmptyDataResult();
        }
    }

    protected void onError(int code, String message, boolean isGettingMore) {
        if (!isGettingMore) {
            showErrorDataResult();
        }
    }

    protected abstract AbsRecyclerViewAdapter<T, ? extends RecyclerView.ViewHolder> createRecyclerViewAdapter();

    protected abstract void requestMoreData(@NonNull T lastData);

    /**
     * 支持数据过滤转换<br>
     * 该方法如果不修改原始数据，方法不需要重写。
     */
    protected List<T> onUpdateDataFilter(List<T> list) {
        return list;
    }

    @Override
    public final void onUpdateDataList(final List<T> list, final int clearType, String message) {
        // All work is posted to the UI thread because the adapter and views are changed here.
        runOnUiThread(() -> {
            //保证下次回调之前，数据不会继续加载
            mAdapter.setLoadingNothing();

            List<T> updateList = onUpdateDataFilter(list);
            // isGettingMore still holds the request's state here: true appends the filtered list
            // and false replaces the whole list. The flag is cleared only after onUpdateChanged
            // has seen it.
            onUpdateAdapter(updateList, isGettingMore);
            finishRefreshing();
            onUpdateChanged(updateList, clearType, isGettingMore);

            isGettingMore = false;
        });
    }

    protected void onUpdateAdapter(List<T> list, boolean append) {
        mAdapter.update(list, append);
    }

    @Override
    public final void onUpdateEmptyList(final String message) {
        runOnUiThread(() -> {
            // An empty result while paging means the end was reached and is shown as a toast. An
            // empty first load instead shows the no-data text through onEmptyList.
            if (isGettingMore) {
                CommonUtils.showToast(mActivity, R.string.loading_no_more);
            }

            //保证下次回调之前，数据不会继续加载
            mAdapter.setLoadingComplete();
            finishRefreshing();
            onEmptyList(message, isGettingMore);
            isGettingMore = false;
        });
    }

    @Override
    public final void onUpdateError(final int code, final String message) {
        runOnUiThread(() -> {
            //保证下次回调之前，数据不会继续加载
            mAdapter.setLoadingNothing();
            finishRefreshing();
            // A failed page load keeps the existing list visible, since onError shows the error
            // text only when not paging.
            onError(code, message, isGettingMore);
            isGettingMore = false;
        });
    }

    public void finishRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * False both before the adapter exists and when it holds no items.
     */
    public boolean hasData() {
        return mAdapter != null && mAdapter.getDataCount() != 0;
    }

    public final void showEmptyDataResult() {
        mResultView.setText(R.string.no_data);
        mResultView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.INVISIBLE);
    }

    public final void showErrorDataResult() {
        mResultView.setText(R.string.loading_fail_in_child);
        mResultView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.INVISIBLE);
    }

    public final void showSuccessDataResult() {
        mResultView.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }
}
