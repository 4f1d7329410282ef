/*
 * Shows index or stock quotes as RecyclerView rows with name, code, price and change percent,
 * followed by a trailing row that invites the user to load more. update keeps the caller's list by
 * reference and appends BaseStock.createEmpty() to it. onBindViewHolder renders any row whose
 * marketId is -1 as the load-more row. Every row's click goes to the registered
 * OnItemSelectedListener along with its item and position.
 */
package com.cyvivio.app.main.market.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.common.BUtils;

import java.util.List;

import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.listener.OnItemSelectedListener;

public class IndexStocksAdapter extends RecyclerView.Adapter<IndexStocksAdapter.IndexStocksViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;

    private List<BaseStock> mList;
    private OnItemSelectedListener<BaseStock> mListener;

    public IndexStocksAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public IndexStocksViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_market_hot_stk, viewGroup, false);
        return new IndexStocksViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final IndexStocksViewHolder holder, int i) {
        // The position comes from the holder. Both it and the item are captured by the click
        // listener at bind time, so a click reports the row as it was when last bound.
        final int position = holder.getAdapterPosition();
        final BaseStock item = mList.get(position);
        // Name, code and change text are blanked because a recycled holder may still show a
        // stock's values.
        if (item.marketId == -1) {
            holder.nameView.setText("");
            holder.codeView.setText("");
            holder.changePctView.setText("");

            holder.priceView.setText(R.string.click_load_more);
            holder.priceView.setTextColor(BUtils.getColorByAttr(mContext, R.attr.quote_list_loading));
            holder.priceView.setTextSize(16);
        } else {
            int priceDec = Stocks.getDecByMarket(item.marketId);

            holder.nameView.setText(TextUtils.isEmpty(item.name) ? "--" : item.name);
            holder.codeView.setText(TextUtils.isEmpty(item.code) ? "--" : item.code);
            // Text size is reset to 18 because the load-more row sets 16 on the same recycled
            // view.
            holder.priceView.setTextSize(18);
            // A NaN or zero price falls back to lastClose, and to "--" when lastClose is also NaN.
            // Both use the market's decimal count.
            if (Double.isNaN(item.price) || item.price == 0) {
                holder.priceView.setText(Double.isNaN(item.lastClose) ? "--" : NumberUtils.format(item.lastClose, priceDec, true));
            } else {
                holder.priceView.setText(NumberUtils.format(item.price, priceDec, true));
            }
            double changePct = item.getChangePct();
            holder.changePctView.setText(Double.isNaN(changePct) ? "--" : NumberUtils.formatPercentWithSign(changePct, 2));

            // Price and change share one color, chosen from changePct.
            int color = BUtils.getColor(mContext, changePct, R.attr.quote_list_item_title);
            holder.priceView.setTextColor(color);
            holder.changePctView.setTextColor(color);
        }
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null)
                mListener.onItemSelected(holder.itemView, item, position);
        });
    }

    @Override
    public int getItemCount() {
        // Zero until the first non-empty update, since mList starts null.
        return mList == null ? 0 : mList.size();
    }

    public void update(List<BaseStock> list) {
        if (list != null && list.size() > 0) {
            // The caller's list is stored and itself gains the trailing empty item. Null or empty
            // lists leave the adapter unchanged.
            this.mList = list;
            this.mList.add(BaseStock.createEmpty());
            notifyDataSetChanged();
        }
    }

    public List<BaseStock> getList() {
        return mList;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<BaseStock> listener) {
        this.mListener = listener;
    }

    static class IndexStocksViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView codeView;
        TextView priceView;
        TextView changePctView;

        IndexStocksViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.stock_name_id);
            codeView = itemView.findViewById(R.id.stock_code_id);
            priceView = itemView.findViewById(R.id.stk_price);
            changePctView = itemView.findViewById(R.id.stk_change_pct);
        }
    }
}
