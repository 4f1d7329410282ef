/*
 * ListView adapter for an A-share stock's news list. getCount treats a null list as empty. getView
 * inflates item_hk_stock_news only when no recycled row is passed, then fills the title, time and
 * source views from the bean at that position.
 */
package com.cyvivio.app.main.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.main.info.bean.AStockInfoListBean;

import java.util.List;

/**
 * The news rows of an A-share stock: title, date and source, in the layout of the HK news rows.
 */
public class AStockInfoListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference, not copied, so changes made by the caller show after
     * notifyDataSetChanged.
     */
    private final List<AStockInfoListBean.DataBean> dataBeanList;

    public AStockInfoListAdapter(Context context, List<AStockInfoListBean.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView never calls getItem on it.
        return dataBeanList == null ? 0 : dataBeanList.size();
    }

    @Override
    public AStockInfoListBean.DataBean getItem(int position) {
        return dataBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params without adding it twice.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hk_stock_news, parent, false);
        }
        AStockInfoListBean.DataBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.time)).setText(bean.getDate());
        ((TextView) convertView.findViewById(R.id.source_id)).setText(bean.getMedia());
        return convertView;
    }
}
