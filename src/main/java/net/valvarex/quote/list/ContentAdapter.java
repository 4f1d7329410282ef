package net.valvarex.quote.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.listener.TCallback;

/**
 * Rows of a quote list with the column titles and the shared cell size. A row view is built once
 * through createConvertView and filled again on each bind through handleConvertView.
 */
public abstract class ContentAdapter<T> extends BaseAdapter {

    public static class ViewHold {
    }

    protected final Context mContext;

    private final List<T> list = new ArrayList<>();

    private final List<String> titleList = new ArrayList<>();

    private int itemWidth;

    private int itemHeight;

    private ListView listView;

    public ContentAdapter(Context context) {
        mContext = context;
    }

    public final void setItemSize(int width, int height) {
        this.itemWidth = width;
        this.itemHeight = height;
    }

    public final int getItemWidth() {
        return itemWidth;
    }

    public final int getItemHeight() {
        return itemHeight;
    }

    public void setTitleList(List<String> titles) {
        titleList.clear();
        if (titles != null) titleList.addAll(titles);
    }

    public List<String> getTitleList() {
        return titleList;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public ListView getListView() {
        return listView;
    }

    public List<T> getList() {
        return list;
    }

    public void updateList(List<T> newList, boolean isAddEnd) {
        updateList(newList, isAddEnd, null);
    }

    /**
     * Replaces the rows (or appends them when isAddEnd), lets the callback reorder the whole list
     * before the views are told, then notifies the list.
     */
    public void updateList(List<T> newList, boolean isAddEnd, TCallback<List> callback) {
        if (!isAddEnd) list.clear();
        if (newList != null) list.addAll(newList);
        if (callback != null) callback.nextStep(list, list.size(), "");
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T data = list.get(position);
        ViewHold hold;
        if (convertView == null) {
            hold = createViewHold();
            convertView = createConvertView(hold, data, position);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        handleConvertView(hold, data, position);
        return convertView;
    }

    public abstract ViewHold createViewHold();

    public abstract View createConvertView(ViewHold hold, T data);

    public View createConvertView(ViewHold hold, T data, int position) {
        return createConvertView(hold, data);
    }

    public abstract void handleConvertView(ViewHold hold, T data);

    public void handleConvertView(ViewHold hold, T data, int position) {
        handleConvertView(hold, data);
    }

    /**
     * Whether a pushed row is copied into the shown one; every row is by default.
     */
    public boolean isCopyPush(T t) {
        return true;
    }
}
