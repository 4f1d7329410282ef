/*
 * Shows a list of stocks as centered text rows, each reading the stock name and then its code, and
 * tints a row when its stock reports itself selected. Each row is built in code rather than
 * inflated from a layout. Taps on a row go to the listener set through setOnItemClickListener,
 * which receives the stock and its bound position.
 */
package com.cyvivio.app.main.market.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.common.BUtils;

import java.util.List;

public class StockChangeAdapter extends RecyclerView.Adapter<StockChangeAdapter.StockListViewHolder> {
    private final Context mContext;
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear only after a
     * notify call on the adapter; null is allowed and counts as empty.
     */
    private List<BaseStock> mStocks;

    public StockChangeAdapter(Context context, List<BaseStock> stocks) {
        this.mContext = context;

        this.mStocks = stocks;
    }

    private OnItemClickListener mOnClickListener;

    public interface OnItemClickListener {
        void onItemClicked(BaseStock stock, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnClickListener = listener;
    }

    @NonNull
    @Override
    public StockListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is a single TextView, and StockListViewHolder casts itemView back to TextView,
        // so another view type here would break that cast.
        TextView contentView = new TextView(mContext);
        contentView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        contentView.setMinHeight(BUtils.dp2px(35));
        contentView.setBackgroundColor(BUtils.getColorByAttr(mContext, R.attr.market_stock_detail_lands_change_stock_bg));
        contentView.setTextColor(BUtils.getColorByAttr(mContext, R.attr.market_stock_detail_lands_change_stock_normal));
        contentView.setTextSize(14);
        contentView.setGravity(Gravity.CENTER);
        return new StockListViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull StockListViewHolder viewHolder, final int i) {
        int position = viewHolder.getAdapterPosition();
        BaseStock stock = getItem(position);
        if (stock != null) {
            String code = stock.code;
            // For futures markets the trade code replaces the plain code when it is present;
            // otherwise stock.code is shown.
            if (Stocks.isFutures(stock.marketId) && !TextUtils.isEmpty(stock.tradeCode)) {
                code = stock.tradeCode;
            }
            String codeAndStockName = stock.name + "\t\t" + code;
            viewHolder.titleView.setText(codeAndStockName);
            // The listener is read at tap time, so one set after binding still receives clicks.
            viewHolder.titleView.setOnClickListener(v -> {
                if (null != mOnClickListener) {
                    mOnClickListener.onItemClicked(stock, i);
                }
            });

            // The color is set in both branches because a recycled view keeps the color of the
            // stock it showed before.
            if (stock.isSelected()) {
                viewHolder.titleView.setTextColor(BUtils.getColorByAttr(mContext, R.attr.market_stock_detail_lands_change_stock_checked));
            } else {
                viewHolder.titleView.setTextColor(BUtils.getColorByAttr(mContext, R.attr.market_stock_detail_lands_change_stock_normal));

            }
        }
    }

    @Override
    public int getItemCount() {
        return mStocks == null ? 0 : mStocks.size();
    }

    private BaseStock getItem(int position) {
        // Returns null for any position outside the list, including the -1 a detached holder
        // reports, and binding then leaves the row as it was.
        return position >= 0 && position < getItemCount() ? mStocks.get(position) : null;
    }

    static class StockListViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public StockListViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView;
        }
    }
}
