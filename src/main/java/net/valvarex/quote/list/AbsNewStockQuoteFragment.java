/*
 * Shows a quote table whose first column stays fixed while the other columns scroll sideways
 * together with a title row. initLayout finds the views, wires pull-to-refresh and the loading,
 * empty and error overlays. initData then builds the title row from createStockQuoteTitles,
 * creates the adapter through createStockQuoteAdapter and attaches both to the QuoteListView. Rows
 * arrive through update, which either replaces the list or appends to it, dropping appended rows
 * whose key is already present. While the title row scrolls sideways, pull-to-refresh and the
 * linked scroll views' own scrolling are switched off until a 300 ms quiet period runs
 * scrollRunnable. Vertical scrolling can move the title row into a floating shadow layout.
 */
package net.valvarex.quote.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.Callback;
import net.valvarex.toolkit.listener.KeyMark;
import net.valvarex.toolkit.listener.TCallback;

/**
 *
 * 奇特长列表，第一列始终是固定的 <br/>
 *
 */
public abstract class AbsNewStockQuoteFragment<T> extends com.cyvivio.app.base.BaseFragment implements NewConvert<T>, QuoteTitleCell.OnTitleSortListener, QuoteTitleCell.OnSortImageReceiver, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, QuoteRowOtherCellLayout.OnScrollStopListener {

    /**
     * Tag used by every Log call in this class.
     */
    public static final String TAG = "NewStockQuoteFrag";

    /**
     * Created by initLoadingHelper during initLayout; the set*State methods call it only once
     * isInitDone() is true.
     */
    public LoadingHelper mLoadingHelper;

    public FrameLayout mRootLayout;

    /**
     * Set to null by removeRefreshView, so every use of it checks for null first.
     */
    public SwipeRefreshLayout mRefreshLayout;

    public QuoteListView mListView;

    public LinearLayout mTitleShadowLayout;

    /**
     * Rebuilt on every initTitles; its horizontal scroll listener drives the horizontal scroll
     * flags and the scrollRunnable debounce.
     */
    public QuoteRow mTitleRow;

    /**
     * Title cells in column order, with index 0 being the fixed first column; createTitleLayout
     * replaces this list and initTitles clears it.
     */
    public List<ViewCell> mTitles;

    public AbsQuoteAdapter<T> mAdapter;

    /**
     * Copy of the last header list returned by createStockQuoteTitles.
     */
    public ArrayList<HeaderCell> headerCells = new ArrayList<>();

    /**
     * Maps title text to its sort type stored as a string, filled by createTitleQuoteCell and read
     * back by getIndexByTitle; a repeated title text overwrites the earlier entry.
     */
    public HashMap<String, String> mTitleMap;

    /**
     * Rows passed to update so far; a replacing update clears it and an appending update adds to
     * it.
     */
    public List<T> mCells = null;

    public boolean isRefreshing = false;

    /**
     * Becomes true once an append has dropped duplicate rows and stays true across later appends;
     * it is reset by a replacing update or by an append that ends up empty.
     */
    public boolean hasRepetitiveCell = false;

    /**
     * The vertical flag is set by the list's scroll callbacks; the horizontal flag is set by the
     * title row's scroll callbacks.
     */
    public boolean isVerticalScrolling = false, isHorizontalScrolling = false;

    /**
     * When true, list scrolling does not call floatTitleLayout.
     */
    public boolean isUsingOutsideFloatTitle = false;

    public boolean logDebug = true;

    /**
     * Last title-row scroll offsets, read by scrollRunnable once the 300 ms delay has passed.
     */
    public int lastScrollX, lastScrollY;

    /**
     * Tells the adapter whether a sideways drag is in progress; does nothing before initTitles has
     * created the adapter.
     */
    private void bindHorizontalScrollState(boolean v) {
        if (mAdapter != null) {
            mAdapter.bindHorizontalScrollState(v);
        }
    }

    /**
     * Uses sortType for both constructor arguments, registers this fragment for sort and
     * sort-image callbacks, builds the cell view and records title to sort type in mTitleMap, so
     * mTitleMap must already exist when this runs.
     */
    private ViewCell createTitleQuoteCell(Context context, String title, int sortType) {
        QuoteTitleCell titleCell = new QuoteTitleCell(title, sortType, sortType);
        titleCell.setOnTitleSortListener(this);
        titleCell.setOnSortImageReceiver(this);
        titleCell.createCellView(context);
        mTitleMap.put(title, String.valueOf(sortType));
        return titleCell;
    }

    /**
     * Sets whether the title's scroll view and every SyncHorizontalScrollView in its positive
     * linkage may scroll on their own; the title scroll listener passes false and scrollRunnable
     * passes true once scrolling stops.
     */
    private void foreach(final boolean v) {
        SyncHorizontalScrollView scrollView = mTitleRow.getHorizontalScrollView();
        scrollView.setCanScrollSelf(v); // title 设置是否可滚动自身
        // 联动的滚动视图同样设置是否可滚动自身
        scrollView.getLinkageAdapter().getPositiveLinkage().setViewIterable(view -> {
            if (view instanceof SyncHorizontalScrollView) {
                ((SyncHorizontalScrollView) view).setCanScrollSelf(v);
            }
        });
    }

    /**
     * Needs the layout to contain all seven ids, and needs mListView to be assigned already
     * because it is passed to LoadingHelper; initLayout finds the list before it calls this
     * method.
     */
    private void initLoadingHelper(View rootView) {
        TextView mLoadingView = rootView.findViewById(R.id.tv_loading_id);
        TextView mEmptyView = rootView.findViewById(R.id.tv_empty_id);
        TextView mErrorView = rootView.findViewById(R.id.tv_error_id);

        ViewGroup mLoadingLayout = rootView.findViewById(R.id.tv_loading_layout_id);
        ViewGroup mEmptyLayout = rootView.findViewById(R.id.tv_empty_layout_id);
        ViewGroup mErrorLayout = rootView.findViewById(R.id.tv_error_layout_id);
        ViewGroup mNoneLayout = rootView.findViewById(R.id.tv_none_layout_id);

        mLoadingHelper = new LoadingHelper(mListView, mLoadingView, mEmptyView, mErrorView);
        mLoadingHelper.setOnRetryListener(this::onRetry);
        mLoadingHelper.setParentLayout(mLoadingLayout, mEmptyLayout, mErrorLayout, mNoneLayout);
        // Each state callback only makes that state's view visible.
        mLoadingHelper.setOnStateChangeListener(new LoadingHelper.SimpleStateChangeAdapter() {
            @Override
            public void onLoadingState(LoadingHelper helper, View view, ViewGroup parent) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEmptyState(LoadingHelper helper, View view, ViewGroup parent) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onErrorState(LoadingHelper helper, View view, ViewGroup parent) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNoneState(LoadingHelper helper, View view) {
                view.setVisibility(View.VISIBLE);
            }
        });

        // 设置泡状态View的背景颜色，否者列表会透出来
        mLoadingLayout.setBackgroundColor(getItemBackground());
        mEmptyLayout.setBackgroundColor(getItemBackground());
        mErrorLayout.setBackgroundColor(getItemBackground());
        mNoneLayout.setBackgroundColor(getItemBackground());

        // 拦截点击，防止点击穿透到列表
        mLoadingLayout.setOnClickListener(v -> {
        });
        mEmptyLayout.setOnClickListener(v -> {
        });
        mErrorLayout.setOnClickListener(v -> {
        });
        mNoneLayout.setOnClickListener(v -> {
        });
        // 设置顶部边距，不遮住头部
        setMarginTop(mLoadingLayout, getTitleHeight());
        setMarginTop(mEmptyLayout, getTitleHeight());
        setMarginTop(mErrorLayout, getTitleHeight());
        setMarginTop(mNoneLayout, getTitleHeight());
    }

    /**
     * Can run more than once, for example from reloadTitles. It first detaches the old title
     * cells' listeners and removes the old title row's views, then builds new titles and a new
     * adapter. It throws NullPointerException when the subclass returns null or no titles.
     */
    private void initTitles() {
        List<HeaderCell> titles = createStockQuoteTitles();
        if (null == titles || titles.isEmpty()) {
            throw new NullPointerException("stock quote titles is null or empty.");
        }
        final int size = titles.size();
        if (null != mTitles) {
            for (int i = 0; i < mTitles.size(); i++) {
                if (mTitles.get(i) instanceof QuoteTitleCell) {
                    ((QuoteTitleCell) (mTitles.get(i))).setOnSortImageReceiver(null);
                    ((QuoteTitleCell) (mTitles.get(i))).setOnTitleSortListener(null);
                }
            }
            // Cleared only after the listeners are detached, so old cells stop calling back into
            // this fragment.
            mTitles.clear();
        }
        if (null != mTitleRow) {
            mTitleRow.getOtherViewCell().removeAllViews();
            mTitleRow.setOnScrollChangeListener(null);
            mTitleRow.removeAllViews();
        }
        headerCells.clear();
        headerCells.addAll(titles);
        // Must be created before createTitleLayout, whose cells write into it. The capacity is
        // size * 1.35: for example, 10 titles give 13, which HashMap rounds up to 16 buckets with
        // a threshold of 12, so no resize is needed.
        this.mTitleMap = new HashMap<>((int) (size * 1.35f));
        this.mAdapter = createStockQuoteAdapter(getContext(), this);
        this.mTitleRow = createTitleLayout(getContext(), titles);

        // 滚动监听，表示开始滚动
        mTitleRow.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Width of all the non-fixed title cells together.
            int contentWidth = mTitleRow.getOtherLayoutWidth(); // 标题以外的布局宽度
            // The list's width minus the fixed first column. For example, 1080 - 432 = 648 px can
            // be seen at once.
            int visibleWidth = mListView.getMeasuredWidth() - mTitleRow.getFirstLayoutWidth(); // 可视宽度

            QuoteRowOtherCellLayout otherLayout = mTitleRow.getOtherViewCell();

            Log.d(TAG, "标题以外的布局宽度：" + contentWidth + ", 可见宽度：" + visibleWidth);

            onScrollChanged(otherLayout, scrollX, scrollY);
            bindHorizontalScrollState(true);
            // Picks which edge or direction to report. With content 900 and visible 600, scrollX 0
            // reports the left end, scrollX 300 reports the right end, and a move from 120 to 100
            // reports isLeftScroll true with scrollEnd false.
            if (scrollX == 0) {
                onScrollLeftRightChanged(otherLayout, true, true);
            } else if (scrollX == contentWidth - visibleWidth) {
                onScrollLeftRightChanged(otherLayout, false, true);
            } else {
                onScrollLeftRightChanged(otherLayout, oldScrollX > scrollX ? true : false, false);
            }
            this.lastScrollX = scrollX;
            this.lastScrollY = scrollY;
            // Debounce: every scroll event cancels the pending runnable and posts it again, so
            // scrollRunnable runs only after 300 ms without a title scroll event.
            scrollHandler.removeCallbacks(scrollRunnable);
            scrollHandler.postDelayed(scrollRunnable, 300);

            // Stops linked views from scrolling on their own while the title row drives them;
            // scrollRunnable switches this back on.
            foreach(false);
        });

        SyncHorizontalScrollView scrollView = mTitleRow.getHorizontalScrollView();
        // 排他判断
        scrollView.getLinkageAdapter().getPositiveLinkage().setExcludeLinkage(view -> {
            if (view instanceof SyncHorizontalScrollView) {
                return ((SyncHorizontalScrollView) view).isTouch();
            }
            return false;
        });

        // The adapter gets the title texts in header order, then the list, title row and click
        // listeners; setAdapter comes last so the adapter is fully set up before the ListView asks
        // it for rows.
        List<String> headers = parseHeaderCellList(titles);
        mAdapter.setTitleList(headers);
        mAdapter.setListView(mListView);
        mAdapter.bindTitleQuoteRow(mTitleRow);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);

        mListView.setHeaderLayoutBackground(getTitleLayoutBackground());
        mListView.addTitleRow(mTitleRow);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Returns a new list of each header's text in the same order as the headers.
     */
    private List<String> parseHeaderCellList(List<HeaderCell> headerCells) {
        List<String> titles = new ArrayList<>(headerCells.size());
        for (HeaderCell headerCell : headerCells) {
            titles.add(headerCell.getText());
        }
        return titles;
    }

    /**
     * 剔除重复 cell
     *
     * @param cells 待追加的数据
     * @return 将重复的值剔除后返回
     */
    private List<T> removeDuplicationCell(List<T> cells) {
        // Concatenates the adapter's current rows and then the incoming rows, and keeps the first
        // row seen for each getKey value; any later row with the same key goes to removeList. The
        // incoming list is changed in place and returned, and null is returned as null. For
        // example, existing keys A,B and incoming B,C give removeList [B] and leave cells as [C].
        if (null != cells) {
            List<T> coll = new ArrayList<>();
            coll.addAll(getList());
            coll.addAll(cells);
            HashSet<String> keys = new HashSet<>(coll.size());
            List<T> newList = new ArrayList<>(coll.size());
            List<T> removeList = new ArrayList<>(cells.size());
            for (T s : coll) {
                if (keys.add(getKey(s))) {
                    newList.add(s);
                } else {
                    removeList.add(s);
                }
            }
            // The sizes differ only when at least one key repeated.
            if (coll.size() != newList.size()) {
                if (!removeList.isEmpty()) { // 有重复元素
                    cells.removeAll(removeList); // 删除重复的对象
                    if (logDebug)
                        Log.e(TAG, "重复的数量：" + removeList.size());
                }
            }
            // Empties the temporary collections; the returned list is the caller's own cells.
            coll.clear();
            keys.clear();
            newList.clear();
            removeList.clear();
        }
        return cells;
    }

    /**
     * Shared by list scrolling and manual scrollBottom. It clears the vertical flag, runs the
     * subclass hook, asks for more data, and posts finishLoadingMore with a 10000 ms delay so the
     * footer's loading state ends even if no data arrives.
     */
    private void scrollBottomImpl(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        isVerticalScrolling = false;
        onScrollBottomForChild(view, firstVisibleItem, visibleItemCount, totalItemCount);
        onLoadMore();// 加载更多
        // 超时后结束加载更多状态
        post(this::finishLoadingMore, 10000);
    }

    /**
     * Deferred with view.post so the view's layout params are in place; it only changes views
     * whose params are FrameLayout.LayoutParams and ignores a null view.
     */
    private void setMarginTop(View view, int margin) {
        if (null != view) {
            view.post(() -> {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) params).topMargin = margin;
                    view.setLayoutParams(params);
                }
            });
        }
    }

    /**
     * Main-looper handler that runs scrollRunnable, so the stop callbacks touch views on the UI
     * thread.
     */
    public final Handler scrollHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs once title scrolling has been quiet for 300 ms. It reports stop and final finish with
     * the last offsets (onScrollFinalFinished turns refresh back on), clears the adapter's
     * horizontal state and lets linked views scroll on their own again.
     */
    public final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            onScrollStop(mTitleRow.getOtherViewCell(), lastScrollX, lastScrollY);
            onScrollFinalFinished(mTitleRow.getOtherViewCell(), lastScrollX, lastScrollY);
            bindHorizontalScrollState(false);
            foreach(true);
        }
    };

    public QuoteListView getContentRootLayout() {
        return mListView;
    }

    /**
     * Returns 0 until initTitles has created the adapter.
     */
    public int getCount() {
        return null != mAdapter ? mAdapter.getCount() : 0;
    }

    public int getFirstVisiblePosition() {
        return null != mListView ? mListView.getFirstVisiblePosition() : 0;
    }

    /**
     * Prefers the list's own header layout and raises its minimum height to the title height on
     * every call; otherwise it falls back to mTitleRow, which is null before initTitles.
     */
    public LinearLayout getHeaderLayout() {
        if (null != mListView && null != mListView.getHeaderLayout()) {
            mListView.getHeaderLayout().setMinimumHeight(getTitleHeight());
            return mListView.getHeaderLayout();
        }
        return mTitleRow;
    }

    public int getLastVisiblePosition() {
        return null != mListView ? mListView.getLastVisiblePosition() : 0;
    }

    /**
     * Returns an empty immutable list until the adapter exists.
     */
    public List<T> getList() {
        return null != mAdapter ? mAdapter.getList() : Collections.emptyList();
    }

    /**
     * Number of scrolling columns that share the width left after the first column; getItemWidth
     * divides by it.
     */
    public int getOtherColumns() {
        return 2;
    }

    public int getScreenWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Before layout both positions are 0, so 12 is returned; with first 3 and last 10 the result
     * is 7.
     */
    public int getVisibleCount() {
        int count = getLastVisiblePosition() - getFirstVisiblePosition();
        return count > 0 ? count : 12;
    }

    public boolean hasListHeaderLayout() {
        return mListView != null && mListView.hasListHeaderLayout();
    }

    /**
     * Must run after initLayout because it uses mListView. It builds the titles and adapter, then
     * registers the vertical scroll callbacks.
     */
    @Override
    public void initData() {
        initTitles();
        mListView.setOnNewScrollListener(new QuoteListView.OnNewScrollListener() {
            @Override
            public void onScrollBottom(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (logDebug)
                    Log.v(TAG, "----------滚动到底部了----------");
                scrollBottomImpl(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            @Override
            public void onScrollChanged(int scrollY, int oldScrollY, int scrollX) {
                if (logDebug)
                    Log.v(TAG, "----------滚动中----------");
                // Only this callback sets the vertical flag; the stop, top and bottom callbacks
                // clear it.
                isVerticalScrolling = true;
                onScrollChangedForChild(scrollY, oldScrollY, scrollX);
                // The floating title is handled here unless a subclass manages it outside; the
                // result codes are only logged.
                if (!isUsingOutsideFloatTitle) {
                    floatTitleLayout(scrollY, oldScrollY, mTitleShadowLayout, (code, message) -> {
                        if (logDebug)
                            Log.v(TAG, "[code=" + code + ", message=" + message + "]");
                    });
                }
            }

            @Override
            public void onScrollStop(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (logDebug)
                    Log.v(TAG, "----------滚动已停止了----------");
                isVerticalScrolling = false;
                onScrollStopForChild(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            @Override
            public void onScrollTop(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (logDebug)
                    Log.v(TAG, "----------滚动到顶部了----------");
                isVerticalScrolling = false;
                onScrollTopForChild(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
        // Footer visibility follows the overridable isAlwaysShowingFooter, which is true by
        // default.
        mListView.setAlwaysShowingFooter(isAlwaysShowingFooter());
    }

    @Override
    public void initLayout(View view) {
        // Returns without doing anything when the view is null, which leaves every view field
        // null.
        if (null == view) return;
        mRootLayout = view.findViewById(R.id.new_stock_quote_root_layout_id);
        mListView = view.findViewById(R.id.quote_list_view_id);
        mTitleShadowLayout = view.findViewById(R.id.stock_quote_shadow_header_layout_id);
        // Hidden until floatTitleLayout moves the title row into it.
        mTitleShadowLayout.setVisibility(View.GONE);
        mTitleShadowLayout.setBackgroundColor(getTitleLayoutBackground());
        SwipeRefreshLayout refreshLayout = view.findViewById(R.id.new_stock_quote_refresh_id);
        // After onRefresh, the spinner is forced off 10000 ms later even if no update arrives; the
        // null check covers removeRefreshView having run in the meantime.
        refreshLayout.setOnRefreshListener(() -> {
            onRefresh();
            // 超时后关闭刷新状态
            post(() -> {
                if (null != mRefreshLayout) mRefreshLayout.setRefreshing(false);
            }, 10000L);
        });
        // Starts the refresh indicator one item height below the top.
        refreshLayout.setProgressViewOffset(false, 0, getItemHeight());
        mRefreshLayout = refreshLayout;
        initLoadingHelper(view);
        // When the subclass needs no refresh view, removal is deferred through post instead of
        // running during setup.
        if (!needRefreshView()) {
            post(this::removeRefreshView);
        }
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    public boolean needRefreshView() {
        return true;
    }

    public boolean needSettingListViewHeight() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Height for count rows plus the header. For example, at density 2 an item is 110 px; with a 1
     * px divider and 4 rows that gives 4 * 111 = 444, plus a 70 px header, for 514.
     */
    public int onCalculateListViewHeight(ListView listView, int count) {
        return (count * (getItemHeight() + listView.getDividerHeight())) + getHeaderLayout().getHeight();
    }

    /**
     * Every title cell starts with the unsorted icon.
     */
    @Override
    public void onCreate(QuoteTitleCell cell, TextView textView, ImageView imageView, String title) {
        // 创建标题时候的回调
        if (null != imageView) {
            imageView.setImageResource(getSortNone());
        }
    }

    /**
     * Hook called at the end of each update that goes past the empty check, with the rows that
     * were actually added after duplicates were dropped.
     */
    public void onFinalUpdateInvoked(List<T> cells, boolean isAddEnd) {
        // 完成刷新
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    public void onLoadMore() {
        // 加载更多
    }

    public void onQuoteTitleCellInit(ViewCell cell, boolean isFirstTitle) {
        // 初始化
    }

    public void onRetry() {
        // 异常重试
    }

    @Override
    public void onScrollChanged(QuoteRowOtherCellLayout layout, int scrollX, int scrollY) {
        // Only sets the flag and logs; the stop timer runs in the title row listener.
        isHorizontalScrolling = true;
        if (logDebug)
            Log.i(TAG, "------标题正在滚动：scrollX=" + scrollX + ", scrollY=" + scrollY + "------");
    }

    public void onScrollChangedForChild(int scrollY, int oldScrollY, int scrollX) {
    }

    @Override
    public void onScrollFinalFinished(QuoteRowOtherCellLayout layout, int scrollX, int scrollY) {
        // Turns refresh back on, which onScrollLeftRightChanged had turned off, so a sideways drag
        // cannot start pull-to-refresh.
        isHorizontalScrolling = false;
        if (logDebug)
            Log.i(TAG, "------标题结束滚动：scrollX=" + scrollX + ", scrollY=" + scrollY + "------");
        if (null != mRefreshLayout) {
            mRefreshLayout.setEnabled(true);
        }
    }

    /**
     * 滚动左右方向
     */
    @Override
    public void onScrollLeftRightChanged(QuoteRowOtherCellLayout layout, boolean isLeftScroll, boolean scrollEnd) {
        // Keeps pull-to-refresh disabled from the first sideways scroll step until
        // onScrollFinalFinished.
        isHorizontalScrolling = true;
        if (logDebug)
            Log.i(TAG, "------标题正在左右滚动：isLeft=" + isLeftScroll + ", isEnd=" + scrollEnd + "------");
        if (null != mRefreshLayout) {
            mRefreshLayout.setEnabled(false);
        }
    }

    /**
     * 标题停止滚动
     */
    @Override
    public void onScrollStop(QuoteRowOtherCellLayout layout, int scrollX, int scrollY) {
        isHorizontalScrolling = false;
        if (logDebug)
            Log.i(TAG, "------标题停止滚动：scrollX=" + scrollX + ", scrollY=" + scrollY + "------");
    }

    public void onScrollStopForChild(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollBottomForChild(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollTopForChild(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * title sort listener
     *
     * @param cell     cell
     * @param text     text
     * @param sortType sort type
     */
    @Override
    public void onSort(QuoteTitleCell cell, String text, int sortType) {
        // Passes isNeedResetOtherTitleCellSortState() to setSortNone on every title cell except
        // the one that was sorted.
        if (null != mTitles && !mTitles.isEmpty()) {
            for (ViewCell temp : mTitles) {
                if (temp == cell) continue;
                if (temp instanceof QuoteTitleCell) {
                    ((QuoteTitleCell) temp).setSortNone(isNeedResetOtherTitleCellSortState());
                }
            }
        }
    }

    /**
     * Hook called from the adapter's updateList callback with the list it sorted.
     */
    public void onSortBeforeNotification(List<T> list) {
    }

    @Override
    public void readBundle(Bundle bundle) {
        super.readBundle(bundle);
    }

    /**
     * 重置 title
     */
    public void reloadTitles() {
        // The rows are read before initTitles replaces the adapter, then given to the new adapter
        // as a replacing update; mCells is left as it is.
        List<T> lastList = null != mAdapter ? mAdapter.getList() : null;
        initTitles();
        if (null != lastList && !lastList.isEmpty()) {
            if (null != mAdapter) {
                mAdapter.updateList(lastList, false);
            }
        }
    }

    public void removeRefreshView() {
        // Acts only while the list still sits inside the SwipeRefreshLayout, so a second call does
        // nothing.
        if (mListView.getParent() instanceof SwipeRefreshLayout && null != mRefreshLayout && null != mRootLayout) {
            mRefreshLayout.removeAllViews();
            mRootLayout.removeView(mRefreshLayout);

            // A width of -1 is MATCH_PARENT; a height of 0 with weight 1 makes the list fill the
            // vertical wrapper.
            LinearLayout.LayoutParams listLayoutParams = new LinearLayout.LayoutParams(-1, 0);
            listLayoutParams.weight = 1;
            mListView.setLayoutParams(listLayoutParams);
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            layout.addView(mListView);
            // Added at index 0 so the state overlays, which come later in the root, stay drawn
            // above the list.
            mRootLayout.addView(layout, 0);
            // From here on, every refresh-related call skips through its null check.
            mRefreshLayout = null;
        }
    }

    /**
     * Triggers load-more by hand, using the current visible range and the adapter count.
     */
    public void scrollBottom(View view) {
        // 手动触发加载更多
        if (logDebug)
            Log.v(TAG, "----------手动滚动到底部了----------");
        scrollBottomImpl(mListView, getFirstVisiblePosition(), getVisibleCount(), getCount());
    }

    public void scrollTop() {
        if (null != mListView) {
            // Delayed 100 ms through post, then jumps to the first row after the header.
            post(() -> {
                mListView.setSelectionAfterHeaderView();
                mListView.setSelection(0);
            }, 100L);
        }
    }

    /**
     * Each state setter does nothing until isInitDone() is true.
     */
    public void setAllNoneState() {
        if (isInitDone())
            mLoadingHelper.setAllNoneState();
    }

    public void setEmptyState() {
        if (isInitDone())
            mLoadingHelper.setEmptyState();
    }

    public void setErrorState() {
        if (isInitDone())
            mLoadingHelper.setErrorState();
    }

    public void setListViewDivider(@ColorInt int color, int dividerHeight) {
        if (null != mListView) {
            // The divider is a flat colour, and its height comes from dividerHeight rather than
            // from the drawable.
            mListView.setDivider(new ColorDrawable(color));
            mListView.setDividerHeight(dividerHeight);
        }
    }

    /**
     * The first-title setters act only when mTitles[0] is a QuoteTitleCell. They must be applied
     * again after reloadTitles, which builds new title cells.
     */
    public void setListViewFirstTitleClickListener(View.OnClickListener listener) {
        if (null != mTitles && !mTitles.isEmpty()) {
            ViewCell viewCell = mTitles.get(0);
            if (viewCell instanceof QuoteTitleCell) {
                ((QuoteTitleCell) viewCell).setOnClickListener(listener);
            }
        }
    }

    public void setListViewFirstTitleLayoutGravity(int gravity) {
        if (null != mTitles && !mTitles.isEmpty()) {
            ViewCell viewCell = mTitles.get(0);
            if (viewCell instanceof QuoteTitleCell) {
                ((QuoteTitleCell) viewCell).setTitleLayoutGravity(gravity);
            }
        }
    }

    public void setListViewFirstTitleLayoutPadding(int left, int top, int right, int bottom) {
        if (null != mTitles && !mTitles.isEmpty()) {
            ViewCell viewCell = mTitles.get(0);
            if (viewCell instanceof QuoteTitleCell) {
                ((QuoteTitleCell) viewCell).setTitleLayoutPadding(left, top, right, bottom);
            }
        }
    }

    public void setListViewFirstTitleSortDrawable(Drawable drawable, int width, int height) {
        if (null != mTitles && !mTitles.isEmpty()) {
            ViewCell viewCell = mTitles.get(0);
            if (viewCell instanceof QuoteTitleCell) {
                ((QuoteTitleCell) viewCell).setSortDrawable(drawable, width, height);
            }
        }
    }

    public void setListViewFirstTitleStyle(@ColorInt int textColor, Drawable sortDrawable, int padding) {
        if (null != mTitles && !mTitles.isEmpty()) {
            ViewCell viewCell = mTitles.get(0);
            if (viewCell instanceof QuoteTitleCell) {
                ((QuoteTitleCell) viewCell).setTextColor(textColor); // 标题字体颜色
                ((QuoteTitleCell) viewCell).setDrawable(sortDrawable, padding); // 标题排序
            }
        }
    }

    /**
     * Packs the text colour, size and gravity into a DataCell for the list's footer.
     */
    public void setListViewFooterStyle(int bgColorId, @ColorInt int textColor, float textSize, int gravity) {
        if (null != mListView) {
            // 样式
            DataCell dataCell = new DataCell();
            dataCell.textColor = textColor;
            dataCell.textSize = textSize;
            dataCell.gravity = gravity;
            mListView.setFooterStyle(bgColorId, dataCell);
        }
    }

    public void setListViewFooterText(String text) {
        if (null != mListView)
            mListView.setFooterText(text);
    }

    /**
     * Only used when needSettingListViewHeight() is true, which it is not by default; it sets the
     * list height from onCalculateListViewHeight.
     */
    public void setListViewHeight(ListView listView, int count) {
        if (needSettingListViewHeight()) {
            // 设置 ListView 的高度
            UIUtils.setViewHeight(listView, onCalculateListViewHeight(listView, count));
        }
    }

    public void setListViewSelector(int resId) {
        if (null != mListView) mListView.setSelector(resId);
    }

    public void setListViewTitleStyle(@ColorInt int bg, @ColorInt int textColor, float textSize) {
        // The background colour applies to the whole title row; a textSize of 0 or less keeps each
        // cell's current size.
        if (null != mTitleRow) mTitleRow.setBackgroundColor(bg);
        if (null != mTitles && !mTitles.isEmpty()) {
            for (ViewCell cell : mTitles) {
                if (cell instanceof QuoteTitleCell) {
                    ((QuoteTitleCell) cell).setTextColor(textColor); // 标题字体颜色
                    if (textSize > 0f)
                        ((QuoteTitleCell) cell).setTextSize(textSize);
                }
            }
        }
    }

    public void setLoadingState() {
        if (isInitDone())
            mLoadingHelper.setLoadingState();
    }

    public void setLogDebug(boolean logDebug) {
        this.logDebug = logDebug;
    }

    public void setSuccessState() {
        if (isInitDone())
            mLoadingHelper.setSuccessState();
    }

    public void setUsingOutsideFloatTitle(boolean usingOutsideFloatTitle) {
        this.isUsingOutsideFloatTitle = usingOutsideFloatTitle;
    }

    /**
     * The entry point for data. Before initialisation it retries itself every 500 ms. Afterwards
     * it always stops the refresh spinner. A null or empty list returns at once, without touching
     * the adapter or calling the callback.
     */
    public final void update(List<T> cells, boolean isAddEnd, TCallback<Boolean> callback) {
        if (!isInitDone()) {
            // 尚未初始化完成，稍后重试
            final List<T> pending = cells;
            post(() -> update(pending, isAddEnd, callback), 500L);
            return;
        }
        finishRefreshing();
        if (null == cells || cells.isEmpty()) return;
        if (null == mCells) {
            mCells = new ArrayList<>();
        }
        // A replacing update forgets any earlier duplicate state and clears the rows collected so
        // far.
        if (!isAddEnd) {
            hasRepetitiveCell = false;
        }
        if (!isAddEnd && !mCells.isEmpty()) {
            mCells.clear();
        }
        // Duplicates are checked against the adapter's rows, but only when earlier rows were
        // collected; the callback is called only on this append path.
        if (isAddEnd && !mCells.isEmpty()) {
            int oldSize = cells.size();
            cells = removeDuplicationCell(cells);
            int newSize = cells.size();
            // Sticky: once an append has dropped rows, the flag stays set until it is reset below
            // or by a replacing update.
            if (!hasRepetitiveCell) {
                hasRepetitiveCell = oldSize != newSize;
            }
            // For example, 20 incoming rows that are all duplicates leave 0 rows, so the callback
            // gets (true, 0, "no more") and the flag resets; with 5 duplicates it gets (true, 15,
            // "").
            if (hasRepetitiveCell && newSize == 0) {
                hasRepetitiveCell = false;
                if (null != callback) {
                    callback.nextStep(true, 0, "no more");
                }
                if (logDebug)
                    Log.d(TAG, "追加数据是否有重复数据：有, 剩余数量：0，重复数据状态置为false");
            } else {
                if (null != callback) {
                    callback.nextStep(true, newSize, "");
                }
                if (logDebug)
                    Log.d(TAG, "追加数据是否有重复数据：" + (hasRepetitiveCell ? "有" : "无") + ", 剩余数量：" + newSize);
            }
        }
        mCells.addAll(cells);
        if (null != mAdapter) {
            // The adapter gets only the new rows, together with isAddEnd; its sort callback
            // forwards the sorted list to onSortBeforeNotification.
            mAdapter.updateList(cells, isAddEnd, (TCallback<List>) (sortedList, count, message) -> onSortBeforeNotification(sortedList));
        }
        setListViewHeight(mListView, getCount());
        onFinalUpdateInvoked(cells, isAddEnd);
    }

    public void finishLoadingMore() {
        if (null != mListView)
            mListView.finishLoadingMore();
    }

    /**
     * Clears both the spinner and the isRefreshing flag, which nothing in this class sets to true.
     */
    public void finishRefreshing() {
        if (null != mRefreshLayout) mRefreshLayout.setRefreshing(false);
        isRefreshing = false;
    }

    /**
     * Moves the title row's view between the list's title layout and the floating parent.
     * Scrolling down to or past the header top moves it into the parent and shows the parent (code
     * 1). Scrolling up to or above the header top moves it back and hides the parent (code 2).
     * Negative codes mean nothing moved. For example, with the header top at 200, going from 180
     * to 220 moves the title down, and a later 230 gives -1 because it already moved.
     */
    public void floatTitleLayout(
            int scrollY,
            int oldScrollY,
            LinearLayout parent, /* float title */
            Callback parser) {
        if (null == parent) return;
        int titleLayoutTop = mListView.getHeaderTop();
        if (scrollY >= oldScrollY && scrollY >= titleLayoutTop) { // 向下滚动
            FrameLayout layout = mListView.getTitleLayout();
            int titleHeight; // 设置标题
            // The move happens only when the title is still in the list and the parent is empty,
            // so repeated scroll events do not move it twice.
            if (layout.getChildCount() == 1 && parent.getChildCount() == 0) {
                titleHeight = layout.getMeasuredHeight();
                View titleRootView = layout.getChildAt(0);
                layout.removeView(titleRootView);
                parent.addView(titleRootView); // 向父布局添加 View

                ViewGroup.LayoutParams params = parent.getLayoutParams();
                // 设置父布局的高度为 title 的高度
                params.height = Math.max(params.height, titleHeight);
                parent.setLayoutParams(params);
                parent.setVisibility(View.VISIBLE);
                if (null != parser) {
                    parser.nextStep(1, "向下滚动，显示浮动标题栏，" +
                                    ", titleHeight=" + titleHeight +
                                    ", titleLayoutTop=" + titleLayoutTop +
                                    ", sy=" + scrollY + ", osy=" + oldScrollY);
                }
            } else {
                if (null != parser) {
                    parser.nextStep(-1, "向下滚动，显示浮动标题栏异常，原标题子布局数：" + layout.getChildCount() +
                                    ", 浮动子布局数：" + parent.getChildCount() +
                                    ", titleLayoutTop=" + titleLayoutTop +
                                    ", sy=" + scrollY + ", osy=" + oldScrollY);
                }
            }
        } else if (scrollY < oldScrollY && scrollY <= titleLayoutTop) { // 往上滚动
            FrameLayout root = mListView.getTitleLayout();
            // The move back happens only when the parent holds the title and the list's title
            // layout is empty.
            if (parent.getChildCount() == 1 && root.getChildCount() == 0) {
                View title = parent.getChildAt(0);
                parent.removeView(title);
                root.addView(title); // 向 root 添加

                parent.setVisibility(View.GONE);
                if (null != parser) {
                    parser.nextStep(2, "往上滚动，浮动布局隐藏，原标题展示，" +
                                    ", titleLayoutTop=" + titleLayoutTop +
                                    ", sy=" + scrollY + ", osy=" + oldScrollY);
                }
            } else {
                if (null != parser) {
                    parser.nextStep(-2, "往上滚动，显示原标题栏异常，" +
                                    ", titleLayoutTop=" + titleLayoutTop +
                                    ", sy=" + scrollY + ", osy=" + oldScrollY);
                }
            }
        } else {
            if (null != parser) {
                parser.nextStep(-3, "滚动，显示标题栏异常，" +
                                ", 浮动子布局数：" + parent.getChildCount() +
                                ", titleLayoutTop=" + titleLayoutTop +
                                ", sy=" + scrollY + ", osy=" + oldScrollY);
            }
        }
    }

    public boolean isAlwaysShowingFooter() {
        return true;
    }

    @Override
    public float getCodeTextSizeSp() {
        return 12f;
    }

    /**
     * The first column takes 40% of the screen, for example 432 px on a 1080 px screen.
     */
    public int getFirstTitleWidth() {
        return (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.4f);
    }

    public int getItemBackground() {
        return Color.WHITE;
    }

    public int getItemHeight() {
        return UIUtils.dp2px(getContext(), 55);
    }

    /**
     * The width left after the first column, split evenly across getOtherColumns (2 when that is 0
     * or less). For example, (1080 - 432) / 2 = 324. pos is not used.
     */
    public int getItemWidth(int pos) {
        int screenWidth = getScreenWidth();
        int columns = getOtherColumns();
        return (screenWidth - getFirstTitleWidth()) / (columns > 0 ? columns : 2);
    }

    public int getTitleHeight() {
        return UIUtils.dp2px(getContext(), 35);
    }

    public int getTitleLayoutBackground() {
        return Color.WHITE;
    }

    @Override
    public boolean isCopyPush(T cell) {
        return true;
    }

    public boolean isMovingLeftRight() {
        return null != mListView && mListView.isMovingLeftRight();
    }

    public boolean isNeedResetOtherTitleCellSortState() {
        return true;
    }

    public boolean isVerticalScrolling() {
        return isVerticalScrolling;
    }

    public boolean isHorizontalScrolling() {
        return isHorizontalScrolling;
    }

    public boolean isUsingOutsideFloatTitle() {
        return isUsingOutsideFloatTitle;
    }

    @Override
    public float getTitleTextSizeSp() {
        return 15f;
    }

    @Override
    public float getItemTextSizeSp() {
        return 15f;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dz_new_stock_quote_fragment;
    }

    @Override
    public Rect getFirstTitleSize() {
        return new Rect(0, 0, getFirstTitleWidth(), getTitleHeight());
    }

    @Override
    public Rect getFirstItemSize() {
        return new Rect(0, 0, getFirstTitleWidth(), getItemHeight());
    }

    @Override
    public int getIndexByTitle(String title) {
        // Returns the sort type recorded for this title, not its column position, or -1 for a
        // title that was never recorded.
        String index = mTitleMap.get(title);
        return null != index ? Integer.parseInt(index) : -1;
    }

    @Override
    public Rect getItemSize(int pos) {
        return new Rect(0, 0, getItemWidth(pos), getItemHeight());
    }

    public String getKey(T t) {
        // The key that removeDuplicationCell uses to spot repeated rows.
        return t instanceof KeyMark ? ((KeyMark) t).getKey() : "";
    }

    @Override
    public Rect getTitleSize() {
        // Every non-first title cell uses the width of column 0.
        return new Rect(0, 0, getItemWidth(0), getTitleHeight());
    }

    @Override
    public int getSortDown() {
        return R.mipmap.sort_down;
    }

    @Override
    public int getSortNone() {
        return R.mipmap.sort_none;
    }

    @Override
    public int getSortUp() {
        return R.mipmap.sort_up;
    }

    public abstract List<HeaderCell> createStockQuoteTitles();

    @Override
    public void handleConvertQuoteCell(
            ViewCell convertCell,
            T t,
            int index,
            int columnIndex,
            String title,
            DataCell cellValue,
            int viewType) {
        // 处理标题中除去第一个的以外的其他 item 转换
    }

    @Override
    public final void handleFirstConvertQuoteCell(
            ViewCell convertCell,
            T t,
            int index,
            String title,
            DataCell cellValue,
            int viewType) {
        // 处理标题中第一个的 item 转换，第一个 cell 的点击和长按转交给列表的 item 回调
        convertCell.getCellView().setOnClickListener(v -> {
            // The fixed column handles its own touches, so clicks and long clicks are forwarded to
            // onItemClick and onItemLongClick with the list as parent; a click passes index + 1,
            // while a long click passes index.
            onItemClick(mListView, convertCell.getCellView(), index + 1, mAdapter.getItemId(index));
        });
        convertCell.getCellView().setOnLongClickListener(v -> {
            return onItemLongClick(mListView, convertCell.getCellView(), index, mAdapter.getItemId(index));
        });
        // Passes columnIndex -1 so subclasses can handle the fixed column through the same
        // conversion hook.
        handleConvertQuoteCell(convertCell, t, index, -1, title, cellValue, viewType);
    }

    @Override
    public void handleRowConvertQuoteCell(QuoteRow quoteRow, T t, int index) {
        // 整行转换
    }

    @Override
    public void handleRowConvertQuoteCellEndless(QuoteRow quoteRow, T t, int index) {
        // 处理列表中的转换 endless
    }

    public abstract AbsQuoteAdapter<T> createStockQuoteAdapter(Context context, NewConvert<T> convert);

    /**
     * 创建标题
     */
    public QuoteRow createTitleLayout(Context context, List<HeaderCell> headers) {
        // The first header becomes the fixed column and the rest are added to the scrolling part;
        // headers must not be empty, which initTitles checks. All scrolling cells share one size
        // Rect, and mTitles receives every cell in order.
        Rect size = getTitleSize();
        int titleSize = headers.size();
        final List<ViewCell> viewCells = new ArrayList<>(titleSize);
        HeaderCell header = headers.get(0);
        // 创建第一个 item
        ViewCell firstQuoteViewCell = createFirstTitle(context, header.getText(), header.getSortType());
        QuoteRow titleRow = new QuoteRow(context, new QuoteRow.QuoteRowFactory() {
            @Override
            public ViewCell createFirstColumn(Context context) {
                return firstQuoteViewCell;
            }

            @Override
            public Rect getCellSize(int position) {
                return size;
            }

            @Override
            public Rect getFirstCellSize() {
                return AbsNewStockQuoteFragment.this.getFirstTitleSize();
            }
        });
        // Listeners are registered again here because an overridden createFirstTitle may return a
        // cell not built through createTitleQuoteCell.
        if (firstQuoteViewCell instanceof QuoteTitleCell) {
            ((QuoteTitleCell) (firstQuoteViewCell)).setOnSortImageReceiver(this);
            ((QuoteTitleCell) (firstQuoteViewCell)).setOnTitleSortListener(this);
        }
        onQuoteTitleCellInit(firstQuoteViewCell, true);
        viewCells.add(firstQuoteViewCell);
        // 创建后面的 item
        for (int i = 1; i < titleSize; i++) { // 除去第一个title，添加其他的 title
            header = headers.get(i);
            ViewCell titleViewCell = createOtherTitle(getContext(), header.getText(), header.getSortType());
            if (titleViewCell instanceof QuoteTitleCell) {
                ((QuoteTitleCell) titleViewCell).setOnTitleSortListener(this);
                ((QuoteTitleCell) titleViewCell).setOnSortImageReceiver(this);
            }
            onQuoteTitleCellInit(titleViewCell, false);
            titleRow.addOtherQuoteCell(titleViewCell);
            viewCells.add(titleViewCell);
        }

        // getTitleSize can be overridden; a null size gives a WRAP_CONTENT by MATCH_PARENT row,
        // otherwise the row is full width at the title height.
        LinearLayout.LayoutParams listLayoutParams = size != null ?
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size.height()) :
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        titleRow.setLayoutParams(listLayoutParams);
        mTitles = new ArrayList<>(viewCells);
        return titleRow;
    }

    /**
     * Both default title factories build a sortable QuoteTitleCell and record it in mTitleMap.
     */
    public ViewCell createFirstTitle(Context context, String title, int sortType) {
        // 创建第一个 title
        return createTitleQuoteCell(context, title, sortType);
    }

    public ViewCell createOtherTitle(Context context, String title, int sortType) {
        return createTitleQuoteCell(context, title, sortType);
    }
}
