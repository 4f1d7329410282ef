/*
 * RecyclerView adapter for the news list page. It creates one holder per inflated row, styling it
 * once with theme colors. On bind it sets the title and time of the item at that position and
 * hides the source view. It relies on AbsRecyclerViewAdapter for getItem and the load-more
 * minimum.
 */
package com.cyvivio.app.main.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.base.recycler.AbsRecyclerViewAdapter;
import com.cyvivio.app.main.info.bean.HKStockInfoListBean;
import com.cyvivio.common.BUtils;

import java.util.List;

public class RVHKStockInfoListAdapter extends AbsRecyclerViewAdapter<HKStockInfoListBean.NewListBean, RVHKStockInfoListAdapter.RVHKStockInfoHolder> {

    public RVHKStockInfoListAdapter(Context context, List<HKStockInfoListBean.NewListBean> data) {
        super(context, data);
        // 10 matches the page size HKStockInfoListActivity requests.
        setCanLoadMoreMinCount(10);
    }

    @Override
    protected RVHKStockInfoHolder onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the row gets the list's layout params and
        // the RecyclerView adds the view itself.
        return new RVHKStockInfoHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_hk_stock_news,parent,false));
    }

    @Override
    protected void onBindViewHolderImpl(RVHKStockInfoHolder holder, int position) {
        HKStockInfoListBean.NewListBean newsBean = getItem(position);

        holder.title.setText(newsBean.getNewTitle());
        holder.time.setText(newsBean.getCreateTime());
        // Hidden on every bind, so a reused holder never shows a source.
        holder.source.setVisibility(View.GONE);
    }

    static class RVHKStockInfoHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView time;
        TextView source;
        ImageView summary;
        /**
         * Colors are read from theme attributes once here; binding only changes text, so restyling
         * needs new holders.
         */
        RVHKStockInfoHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            source = (TextView) itemView.findViewById(R.id.source_id);
            View rootLayout = itemView.findViewById(R.id.item_root_layout_id);

            Context context = itemView.getContext();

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
