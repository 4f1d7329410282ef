/*
 * Base list adapter that keeps the row data, the column titles and a shared item size, and drives
 * a holder-based view template. On first use, getView asks the subclass for a holder and a view
 * and tags the view with the holder. For new and recycled views alike, it then fills the row
 * through handleConvertView. notifyPartialDataChanged refreshes only rows already on screen,
 * without notifyDataSetChanged, and needs setListView first. The isCopyPush and clearCopyPushState
 * hooks decide which of those rows are redrawn and reset their state.
 */
package com.cyvivio.app.widget.quote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.UIUtils;

public abstract class ContentAdapter<T> extends BaseAdapter {

    //保存实体对象
    private final List<T> list;

    //标题列表
    private final List<String> titleList;

    protected Context mContext;

    private int itemHeight;
    private int itemWidth;

    private int rightTitleCount;
    //默认显示的ItemColor的属性ID
    private int defaultItemColorAttr;
    private ListView listView;

    public ContentAdapter(Context context) {
        mContext = context;
        this.list = new ArrayList<T>();
        this.titleList = new ArrayList<String>();
    }

    @Override
    public int getCount() {
        // The list is final and created in the constructor, so this always returns its size.
        if (null != list) {
            return list.size();
        }
        return 0;
    }

    @Override
    public T getItem(int position) {
        if (list != null) {
            // An out-of-range position is caught and logged, and null is returned.
            try {
                return list.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * With addAll false the old rows are dropped first, so passing null or an empty list clears
     * the adapter. Either way observers are notified.
     */
    public void updateList(List<T> list, boolean addAll) {
        if (!addAll) {
            this.list.clear();
        }
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Not range-checked; the position comes from the ListView and is within getCount.
        T data = list.get(position);
        ViewHold hold;
        if (convertView == null) {
            hold = createViewHold();
            convertView = createConvertView(hold, data);
            // If the subclass returns no view, nothing is tagged and getView returns null.
            if (convertView != null) {
                convertView.setTag(hold);
            }
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        // Runs for new and recycled views alike, so recycled rows are refilled with the current
        // data.
        handleConvertView(hold, data);
        return convertView;
    }

    /**
     * 创建viewHold，接口隐藏内部方法
     */
    protected abstract ViewHold createViewHold();

    /**
     * 创建convertView，接口隐藏内部方法
     */
    protected abstract View createConvertView(ViewHold viewHold, T data);

    /**
     * 填valueView数据，接口隐藏内部方法
     */
    protected abstract void handleConvertView(ViewHold viewHold, T data);


    /**
     * Empty base; subclasses add the view references they need.
     */
    public static class ViewHold {
    }

    //设置item的宽和行高
    public final void setItemSize(final int width, final int rowHeight) {
        this.itemWidth = width;
        this.itemHeight = rowHeight;
    }

    public final int getItemWidth() {
        return itemWidth;
    }

    public final int getItemHeight() {
        return itemHeight;
    }

    public void setTitleList(List<String> titleList) {
        // A null or empty list is ignored and keeps the previous titles; rightTitleCount always
        // equals the stored title count.
        if (titleList != null && titleList.size() > 0) {
            this.titleList.clear();
            this.titleList.addAll(titleList);
            rightTitleCount = titleList.size();
        }
    }

    public List<String> getTitleList() {
        return titleList;
    }

    public int getRightTitleCount() {
        return rightTitleCount;
    }

    public String findTitleBy(int colPosition) {
        // Returns null for any index outside the title list, including negatives.
        if (titleList == null || titleList.size() <= 0
                || colPosition < 0 || titleList.size() <= colPosition) {
            return null;
        }
        return titleList.get(colPosition);
    }

    int getDefaultItemWidth() {
        // A quarter of the screen width, rounded: 1082 px gives 270.5 + 0.5 = 271.
        return (int) ((UIUtils.getDisplayMetrics(mContext).widthPixels * 0.25f) + 0.5f);
    }

    int getDefaultItemHeight() {
        return UIUtils.dp2px(mContext, 45);
    }

    public List<T> getList() {
        return list;
    }

    public int getDefaultItemColorAttr() {
        return defaultItemColorAttr;
    }

    public void setDefaultItemColorAttr(int defaultItemColorAttr) {
        this.defaultItemColorAttr = defaultItemColorAttr;
    }

    /**
     * Does nothing until setListView has been called.
     */
    public void notifyPartialDataChanged() {
        if (listView != null) {
            int first = listView.getFirstVisiblePosition();
            int last = listView.getLastVisiblePosition();
            notifyPartialDataChanged(listView, first, last);
        }
    }

    public void notifyPartialDataChanged(int first, int last) {
        notifyPartialDataChanged(listView, first, last);
    }

    private void notifyPartialDataChanged(ListView listView, int first, int last) {
        if (listView != null) {
            for (int i = first; i <= last; i++) {
                // 子View的下标相对于第一个可见位置
                View view = listView.getChildAt(i - listView.getFirstVisiblePosition());
                if (view != null) {
                    ViewHold hold = (ViewHold) view.getTag();
                    if (hold != null) {
                        // The index must be a valid list position; it is not range-checked.
                        T data = list.get(i);
                        try {
                            // Defaults to true, so every visible row is refilled;
                            // clearCopyPushState runs in finally even if refilling throws.
                            if (isCopyPush(data)) {
                                handleConvertView(hold, data);
                            }
                        } finally {
                            clearCopyPushState(data);
                        }
                    }
                }
            }
        }
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    protected boolean isCopyPush(T data) {
        return true;
    }

    protected void clearCopyPushState(T data) {

    }
}
