package net.valvarex.quote.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.listener.IUpdatable;

/**
 * Quote list that pages its data: request(begin, count) asks for rows, and the IUpdatable results
 * replace the rows (a refresh) or are appended (while getting more). The titles come from a string
 * array of "[index,sortType]Title" entries; a tap on a title keeps the sort type and order.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class AbsNewListStockQuoteFragment<T> extends AbsNewStockQuoteFragment<T> implements IUpdatable {

    /** The column the list is sorted by. */
    public int mSortType;

    /** 1 descending, 0 ascending, 2 unsorted. */
    public int mDesc = 2;

    private boolean isGettingMore = false;

    public abstract void request(int begin, int count);

    public abstract int getTitleStringArrayId();

    /**
     * Asks for the rows from {@code begin}, showing the loading state for the first page.
     */
    public final void request(int begin) {
        if (begin == 0) setLoadingState();
        request(begin, getRequestCount());
    }

    public int getRequestCount() {
        return 20;
    }

    public int getLineCount() {
        return getCount();
    }

    public int getMSortType() {
        return mSortType;
    }

    public void setMDesc(int desc) {
        this.mDesc = desc;
    }

    public final void postDelayed(Runnable runnable, long delayMillis) {
        post(runnable, delayMillis);
    }

    public Activity getMyActivity() {
        return getActivity();
    }

    public synchronized boolean isGettingMore() {
        return isGettingMore;
    }

    public synchronized void setGettingMore(boolean gettingMore) {
        this.isGettingMore = gettingMore;
    }

    @Override
    public List<HeaderCell> createStockQuoteTitles() {
        String[] titles = getResources().getStringArray(getTitleStringArrayId());
        List<HeaderCell> cells = new ArrayList<>(titles.length);
        for (String title : titles) {
            int left = title.indexOf('['), comma = title.indexOf(','), right = title.indexOf(']');
            if (left == -1 || comma <= left || right <= comma) {
                cells.add(new HeaderCell(title, -1, QuoteTitleCell.OnTitleSortListener.SORT_NONE));
                continue;
            }
            try {
                cells.add(new HeaderCell(title.substring(right + 1),
                        Integer.parseInt(title.substring(left + 1, comma).trim()),
                        Integer.parseInt(title.substring(comma + 1, right).trim())));
            } catch (NumberFormatException e) {
                cells.add(new HeaderCell(title, -1, QuoteTitleCell.OnTitleSortListener.SORT_NONE));
            }
        }
        return cells;
    }

    @Override
    public void initData() {
        super.initData();
        initPushHelper();
        initChildData();
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);
        if (mRefreshLayout != null) mRefreshLayout.setColorSchemeColors(getRefreshColor());
    }

    public void initChildData() {
    }

    public int getRefreshColor() {
        return Color.GRAY;
    }

    /**
     * The system font scale; the default text sizes are divided by it so the columns keep fitting.
     */
    public float getFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale;
    }

    @Override
    public float getTitleTextSizeSp() {
        return super.getTitleTextSizeSp() / getFontScale(getContext());
    }

    @Override
    public float getItemTextSizeSp() {
        return super.getItemTextSizeSp() / getFontScale(getContext());
    }

    @Override
    public float getCodeTextSizeSp() {
        return super.getCodeTextSizeSp() / getFontScale(getContext());
    }

    /**
     * Marks the title of {@code sortType} with the order {@code desc} (see mDesc) and clears the
     * others.
     */
    public void setTitleCellBySortType(int sortType, int desc) {
        mSortType = sortType;
        mDesc = desc;
        if (mTitles == null) return;
        for (Object cell : mTitles) {
            if (cell instanceof QuoteTitleCell) {
                QuoteTitleCell titleCell = (QuoteTitleCell) cell;
                if (titleCell.getSortType() == sortType) titleCell.setSortUpDown(desc);
                else titleCell.setSortNone(true);
            }
        }
    }

    @Override
    public void onSort(QuoteTitleCell cell, String text, int sortType) {
        mDesc = "D".equals(text) ? 1 : "A".equals(text) ? 0 : 2;
        mSortType = sortType;
        super.onSort(cell, text, sortType);
    }

    @Override
    public void onRefresh() {
        setGettingMore(false);
        request(0);
    }

    @Override
    public void onLoadMore() {
        if (!isGettingMore()) {
            setGettingMore(true);
            request(getLineCount(), getRequestCount());
        }
    }

    @Override
    public void onUpdateDataList(List list, int code, String msg) {
        post(() -> {
            List data = copyData(list) ? new ArrayList(list) : list;
            boolean more = isGettingMore();
            if (more) finishLoadingMore();
            update(data, more, null);
            List pushList = createPushStockList(data);
            registerPushing(pushList);
            if (pushList != null && !pushList.isEmpty()) requestSymbolDetail(pushList);
            setGettingMore(false);
            setSuccessState();
        });
    }

    @Override
    public void onUpdateEmptyList(String msg) {
        post(() -> {
            if (isGettingMore()) {
                handleMoreEmptyList(msg, true);
            } else {
                if (mAdapter != null) mAdapter.updateList(new ArrayList(), false);
                if (mCells != null) mCells.clear();
                setEmptyState();
            }
            finishLoadingMore();
            finishRefreshing();
            setGettingMore(false);
        });
    }

    @Override
    public void onUpdateError(int code, String msg) {
        post(() -> {
            if (isGettingMore()) {
                handleMoreErrorList(msg, true);
            } else {
                setErrorState();
            }
            finishLoadingMore();
            finishRefreshing();
            setGettingMore(false);
        });
    }

    /** No more rows came while getting more. */
    public void handleMoreEmptyList(String msg, boolean isGettingMore) {
        setListViewFooterText(msg);
    }

    /** Getting more failed. */
    public void handleMoreErrorList(String msg, boolean isGettingMore) {
        setListViewFooterText(msg);
    }

    /** Whether the rows handed in are copied before they are shown. */
    public boolean copyData(List list) {
        return false;
    }

    public void initPushHelper() {
    }

    /** The stocks among the shown rows whose quotes are to be pushed. */
    public List createPushStockList(List rows) {
        return new ArrayList();
    }

    public void registerPushing(List pushList) {
    }

    public void requestSymbolDetail(List stockList) {
    }
}
