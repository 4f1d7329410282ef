/*
 * Binds futures-index warning signal records to RecyclerView rows: time without seconds, warning
 * price, stock name and code, indicator name, cycle name and a direction icon. FeatureUtils turns
 * the record's indexType and klineType into labels and into a kline cycle id. Tapping a row stores
 * a BSTitle in Constant.METHOD_FIW_TL, then opens StockDetailActivity for the record's market and
 * code.
 */
package com.cyvivio.app.main.market.feature.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.base.recycler.AbsRecyclerViewAdapter;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.feature.FeatureUtils;
import com.cyvivio.app.main.market.feature.entity.FISignalRecord;
import com.cyvivio.app.main.market.quotation.entity.BSTitle;
import com.cyvivio.common.Constant;
import com.cyvivio.util.AppManager;

import java.util.List;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.QuoteUtils;

/**
 * @des 期指预警-信号记录的适配器
 */
public class FISignalRecordAdapter extends AbsRecyclerViewAdapter<FISignalRecord, FISignalRecordAdapter.FISignalRecordViewHolder> {

    public FISignalRecordAdapter(Context context, List<FISignalRecord> list) {
        super(context, list);
    }

    @Override
    protected FISignalRecordViewHolder onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.fragment_future_index_signal_record_item, parent, false);
        return new FISignalRecordViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolderImpl(FISignalRecordViewHolder holder, int position) {
        FISignalRecord item = getItem(position);
        // Reparses the server time from "yyyy-MM-dd HH:mm:ss" and drops the seconds.
        holder.mTimeView.setText(DateTimeUtils.formatDate(item.time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
        // The warning price is shown with two decimals after a fixed label.
        holder.mPricePctView.setText("预警价：" + QuoteUtils.getPrice(item.price, 2, true));
        // Without a name the row shows "--", and the code is left out as well.
        String name = "--";
        if (!TextUtils.isEmpty(item.name)) {
            name = item.name + " " + item.code;
        }
        holder.mNameView.setText(name);
        holder.mIndexView.setText(FeatureUtils.getIndexIdBy(item.indexType));
        // indexType 2 puts its buy/sell icon on the separate mark view and clears the cycle icon.
        // Every other indexType puts a trend arrow on the cycle view and hides the mark. Both
        // branches set visibility and drawable each time, because holders are recycled and would
        // otherwise keep the previous row's state.
        int drawableResourceId = 0;
        if(item.indexType != 2) {
            // yjType 2 picks the blue-to-yellow arrow; any other value picks yellow-to-blue.
            drawableResourceId = (item.yjType == 2) ? R.mipmap.icon_blue2yellow : R.mipmap.icon_yellow2blue;
            holder.mZZXTMarkView.setVisibility(View.GONE);
        } else {
            // yjType 4 picks the low-buy icon; any other value picks high-sell.
            drawableResourceId = (item.yjType == 4) ? R.mipmap.icon_low_buy : R.mipmap.icon_high_sell;
            holder.mZZXTMarkView.setCompoundDrawablesWithIntrinsicBounds(drawableResourceId, 0, 0, 0);
            holder.mZZXTMarkView.setVisibility(View.VISIBLE);
            // Reset so the cycle view below gets no drawable for this indexType.
            drawableResourceId = 0;
        }
        holder.mIndexCycleView.setText(FeatureUtils.getCycleNameBy(mContext, item.klineType));
        holder.mIndexCycleView.setCompoundDrawablesWithIntrinsicBounds(drawableResourceId, 0, 0, 0);
        // The BSTitle is built and stored before the detail activity starts. It carries the
        // indexType and the kline cycle id mapped from klineType.
        holder.mRootView.setOnClickListener(v -> {
            BSTitle tl = AppManager.INSTANCE.newType("", 629136L, item.indexType);
            tl.klineCycleId = FeatureUtils.getKlineCycleIdBy(item.klineType);
            Constant.METHOD_FIW_TL.set(tl);
            StockDetailActivity.startMethod(getContext(), new BaseStock(item.market, item.code), 629136L);
        });
    }

    /**
     * Holds the row's views, looked up once per inflated row so that binding does not repeat
     * findViewById.
     */
    static class FISignalRecordViewHolder extends RecyclerView.ViewHolder {
        View mRootView;
        /**
         * 时间
         */
        TextView mTimeView;
        /**
         * 到xx趋势标记
         */
        TextView mToTrendView;
        /**
         * 股票名
         */
        TextView mNameView;
        /**
         * 指标
         */
        TextView mIndexView;
        /**
         * 周期
         */
        TextView mIndexCycleView;
        /**
         * 信号价&涨跌幅
         */
        TextView mPricePctView;
        /**
         * 最佳买点/最佳卖点
         */
        TextView mZZXTMarkView;

        FISignalRecordViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView.findViewById(R.id.fisr_root_layout_id);
            mTimeView = itemView.findViewById(R.id.fisr_item_time_id);
            mToTrendView = itemView.findViewById(R.id.fisr_item_to_trend_id);
            mNameView = itemView.findViewById(R.id.fisr_item_stock_id);
            mIndexView = itemView.findViewById(R.id.fisr_item_index_id);
            mIndexCycleView = itemView.findViewById(R.id.fisr_item_cycle_id);
            mPricePctView = itemView.findViewById(R.id.fisr_item_stock_price_pct_id);
            mZZXTMarkView = itemView.findViewById(R.id.fisr_item_zzxt_mark_id);
        }
    }
}
