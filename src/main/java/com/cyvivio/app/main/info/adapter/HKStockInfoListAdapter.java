/*
 * ListView adapter for news rows that shows each item's title and time and hides its source view.
 * The constructor pre-inflates a pool of rows: the requested maximum, lowered to the list size
 * when that is smaller and capped at MAX_SIZE. getView reuses a tagged convertView first, then a
 * pooled row, and inflates a new row only when the pooled one is attached. The backing list is the
 * one passed in, and replace changes it in place.
 */
package com.cyvivio.app.main.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.main.info.bean.HKStockInfoListBean;
import com.cyvivio.common.BUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter that inflates a fixed pool of rows up front. It reuses convertView when given,
 * otherwise picks a row by position modulo the pool size.
 */
public class HKStockInfoListAdapter extends BaseAdapter {
    /**
     * Upper bound on the row pool, whatever maxSize the caller passes.
     */
    private static final int MAX_SIZE = 20;
    private final List<HKStockInfoListBean.NewListBean> dataBeanList;
    /**
     * Final pool size, also the divisor getView uses to pick a pooled row.
     */
    private int maxSize;
    private final List<ViewHolder> holders;

    public HKStockInfoListAdapter(Context context,
                                  List<HKStockInfoListBean.NewListBean> dataBeanList,
                                  int maxSize) {
        this.dataBeanList = dataBeanList;
        this.maxSize = maxSize;
        if (dataBeanList != null) {
            int size = dataBeanList.size();
            // Example: maxSize 30 with 5 items gives 5; with 25 items it stays 30 and is then
            // capped to 20 below. An empty or null list keeps the requested value.
            if (size > 0 && size < maxSize) {
                this.maxSize = size;
            }
        }
        if (this.maxSize >= MAX_SIZE) {
            this.maxSize = MAX_SIZE;
        }
        holders = new ArrayList<>(this.maxSize);
        View itemNewsView;
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < this.maxSize; i++) {
            // Inflated with no parent, so the row's root layout attributes are not turned into
            // layout params here.
            itemNewsView = inflater.inflate(R.layout.item_hk_stock_news, null);
            ViewHolder viewHolder = new ViewHolder(itemNewsView);
            holders.add(viewHolder);
        }
    }


    public int getCount() {
        return dataBeanList.size();
    }

    @Override
    public HKStockInfoListBean.NewListBean getItem(int position) {
        return dataBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Positions that share a remainder share one pooled row; a pooled row already shown
        // elsewhere is replaced by a newly inflated one.
        ViewHolder holder;
        // The tag check works because every ViewHolder sets itself as its row's tag.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Example: with a pool of 5, position 7 uses slot 2.
            holder = holders.get(position % maxSize);
            if (holder.mRootView.getParent() != null) {
                // Inflated against parent with attachToRoot false, so it gets the list's layout
                // params without being added to it.
                holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_hk_stock_news, parent, false));
            }
        }
        convertView = holder.mRootView;

        HKStockInfoListBean.NewListBean newsBean = dataBeanList.get(position);
        holder.title.setText(newsBean.getNewTitle());
        holder.time.setText(newsBean.getCreateTime());
        holder.source.setVisibility(View.GONE);

        return convertView;
    }



    /**
     * Clears and refills the list given to the constructor, so that list must be mutable and the
     * caller's copy changes too; a null argument is ignored.
     */
    public void replace(List<HKStockInfoListBean.NewListBean> list) {
        if (list != null) {
            dataBeanList.clear();
            dataBeanList.addAll(list);
            notifyDataSetChanged();
        }
    }

    static class ViewHolder {
        View mRootView;
        TextView title;
        TextView time;
        TextView source;
        ImageView summary;

        ViewHolder(View view) {
            mRootView = view;
            // This tag is what getView checks before reusing a convertView.
            view.setTag(this);
            title = (TextView) view.findViewById(R.id.title);
            time = (TextView) view.findViewById(R.id.time);
            source = (TextView) view.findViewById(R.id.source_id);
            View rootLayout = view.findViewById(R.id.item_root_layout_id);

            Context context = view.getContext();

            // Colors come from the current theme attributes and are applied once, when the holder
            // is created; getView only sets text.
            int newsTitleColor = BUtils.getColorByAttr(context, R.attr.market_stock_detail_info_hk_news_title);
            int newsSubtitleColor = BUtils.getColorByAttr(context, R.attr.market_stock_detail_info_hk_news_subtitle);
            int bgColor = BUtils.getColorByAttr(context, R.attr.market_stock_detail_info_hk_news_bg);
            title.setTextColor(newsTitleColor);
            time.setTextColor(newsSubtitleColor);
            source.setTextColor(newsSubtitleColor);
            rootLayout.setBackgroundColor(bgColor);
        }
    }
}
