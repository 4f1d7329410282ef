/*
 * Adapter base that keeps its own copy of the data and adds one footer row showing paging state,
 * but only when paging is enabled and the list has reached a minimum size. Subclasses build and
 * bind item rows through onCreateViewHolderImpl, onBindViewHolderImpl and optionally
 * getItemViewTypeImpl. This class handles the footer view type, item clicks and list changes. Each
 * mutator calls notifyDataSetChanged, so the whole list is redrawn after any change.
 */
package com.cyvivio.app.base.recycler;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.common.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装常用的Adapter，脱离数据结构，便于封装通用的Adapter数据结构。<br>
 * 优化adapter调用方法，自带默认的底部footer支持以及Item点击监听。
 *
 * @see #mList
 */
public abstract class AbsRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type reserved for the footer; values from getItemViewTypeImpl must not equal it.
     */
    private static final int FOOTER = 99999;
    /**
     * Default and floor used by setCanLoadMoreMinCount.
     */
    private static final int MIN_COUNT = 10;

    protected Context mContext;
    protected List<T> mList;
    private int canLoadMoreMinCount = 10;

    /**
     * Footer state passed to FooterViewHolder: 0 at start, 1 while a page loads, 2 after a load
     * ends.
     */
    private int footerState = 0;
    private boolean isLoadMoreEnable = true;
    private OnItemClickListener<T> mOnItemClickListener;

    protected AbsRecyclerViewAdapter(Context context, List<T> data) {
        mContext = context;
        // The adapter keeps its own list: the caller's items are copied in, and the caller's list
        // object is not held.
        mList = new ArrayList<>();
        if (data != null && data.size() > 0) {
            mList.addAll(data);
        }
        setLoadMoreEnable(true);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOTER) {
            return new FooterViewHolder(getContext());
        }
        return onCreateViewHolderImpl(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == FOOTER) {
            ((FooterViewHolder) holder).setLoadState(footerState);
        } else {
            // The position is captured at bind time, so the click listener reports the item at
            // that position, and the same pos is what gets bound.
            final int pos = holder.getAdapterPosition();
            holder.itemView.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder, getItem(pos), pos);
                }
            });

            // Every non-footer holder comes from onCreateViewHolderImpl, so the unchecked cast to
            // VH holds.
            @SuppressWarnings("unchecked") VH vh = (VH) holder;
            onBindViewHolderImpl(vh, pos);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // The footer takes the last position only while paging is on and at least
        // canLoadMoreMinCount items exist. For example, with 12 items and a minimum of 10 the
        // count is 13 and position 12 is the footer.
        if (position + 1 == getItemCount() && isLoadMoreEnable && canLoadMore()) {
            return FOOTER;
        }
        return getItemViewTypeImpl(position);
    }

    /**
     * 多模式view请重写该方法进行判定
     *
     * @param position 当前view对应的position
     * @return 默认返回0
     */
    protected int getItemViewTypeImpl(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        int size = mList.size();
        // With 9 items and a minimum of 10, no footer row is added and the count stays 9.
        return isLoadMoreEnable && canLoadMore() ? size + 1 : size;
    }

    public boolean canLoadMore() {
        return isLoadMoreEnable && getDataCount() >= canLoadMoreMinCount;
    }

    public int getDataCount() {
        return mList.size();
    }

    /** bind view相关，获取Item 信息 */
    public T getItem(int position) {
        // Positions past the data, such as the footer position, return null instead of throwing.
        return mList.size() > position ? mList.get(position) : null;
    }

    public final void update(List<T> data) {
        update(data, false);
    }

    public final void update(List<T> data, boolean append) {
        // A null list changes nothing. With append false the list is cleared first, so an empty
        // list empties the adapter.
        if (data != null) {
            if (!append) {
                mList.clear();
            }
            mList.addAll(data);
            notifyDataSetChanged();
        }
    }

    public final void add(T data) {
        if (data != null) {
            mList.add(data);
            notifyDataSetChanged();
        }
    }

    public final void addAll(int index, List<T> data) {
        if (data != null && data.size() > 0) {
            mList.addAll(index, data);
            notifyDataSetChanged();
        }
    }

    public final void addFirst(T data) {
        if (data != null) {
            mList.add(0, data);
            notifyDataSetChanged();
        }
    }

    //只能删除当前已有数据
    public final void remove(T data) {
        // Only the first equal element is removed.
        if (data != null && mList.contains(data)) {
            mList.remove(data);
            notifyDataSetChanged();
        }
    }

    @SuppressWarnings("WeakerAccess")
    public Context getContext() {
        return mContext;
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public final List<T> getList() {
        // Returns the live internal list; changing it directly skips notifyDataSetChanged.
        return mList;
    }

    /**
     * 判定列表是否支持footer分页功能，跟当前列表是否还存在更多数据未加载无关
     *
     * @param enable {@code true} 当前列表支持分页
     */
    @SuppressWarnings("WeakerAccess")
    public void setLoadMoreEnable(boolean enable) {
        isLoadMoreEnable = enable;
    }

    /**
     * Every state change redraws the whole list so that the footer row picks up the new state.
     */
    private void setLoadState(int footerState) {
        this.footerState = footerState;
        notifyDataSetChanged();
    }

    public void setLoadingMore() {
        setLoadState(1);
    }

    public void setLoadingComplete() {
        setLoadState(2);
    }

    public void setLoadingNothing() {
        setLoadState(2);
    }

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    @NonNull
    protected abstract VH onCreateViewHolderImpl(@NonNull ViewGroup parent, int viewType);

    protected abstract void onBindViewHolderImpl(@NonNull final VH holder, final int position);

    /** 设置当前列表需要达到最小条数，才支持分页请求功能，默认10条。 */
    public final void setCanLoadMoreMinCount(int loadMinCount) {
        // Values up to half the default fall back to the default: 5, 0 or a negative value becomes
        // 10, while 6 is kept as 6.
        if (loadMinCount <= MIN_COUNT / 2) {
            loadMinCount = MIN_COUNT;
        }
        canLoadMoreMinCount = loadMinCount;
    }

    public final int getCanLoadMoreMinCount() {
        return canLoadMoreMinCount;
    }

}
