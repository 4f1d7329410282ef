/*
 * Shows search results as rows in a RecyclerView, one SearchBean per row, with name, display code,
 * an optional market icon and an add or remove button. Rows live in one list that the adapter
 * reads on each bind. The host wires two listeners: one for taps on the whole row and one for the
 * add button. Each listener receives the holder, the bean and the row position.
 */
package com.cyvivio.app.main.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.util.TransferUtils;
import com.cyvivio.app.main.search.bean.SearchBean;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.UIUtils;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    private final Context context;
    private final List<SearchBean> data;

    /**
     * Both listeners are optional; while one is null, taps on the row or on the button do nothing.
     */
    private OnItemClickListener<SearchBean> addOptionalListener;
    private OnItemClickListener<SearchBean> itemClickListener;

    public SearchAdapter(Context context, List<SearchBean> data) {
        this.context = context;
        // A null list becomes an empty one; otherwise the caller's list is kept by reference, so
        // setData clears and refills that same object.
        this.data = data != null ? data : new ArrayList<SearchBean>();
    }

    public void setData(List<SearchBean> data) {
        // A null argument leaves the current rows as they are rather than clearing them.
        if (data == null) {
            return;
        }
        this.data.clear();
        this.data.addAll(data);
    }

    public void setAddOptionalListener(OnItemClickListener<SearchBean> addOptionalListener) {
        this.addOptionalListener = addOptionalListener;
    }

    public void setItemClickListener(OnItemClickListener<SearchBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int ignoredPosition) {

        // The holder's own adapter position is read instead of the parameter, and that value is
        // also what the click callbacks report.
        final int position = viewHolder.getAdapterPosition();
        final SearchBean bean = data.get(position);
        int market = bean.market;
        String code = bean.code;
        // Futures rows show the trade code when one is set; a futures bean with an empty
        // tradeCode, or any non-futures bean, falls back to code.
        if (Stocks.isFutures(market)) {
            if (!TextUtils.isEmpty(bean.tradeCode)) {
                code = bean.tradeCode;
            }
        }
        viewHolder.tvName.setText(TransferUtils.transferName(context, bean));
        viewHolder.tvCode.setText(code);
        String marketString = Stocks.getMarkString(market);
        int resId = BUtils.getMarkIcon(marketString);
        // A resource id of 0 means there is no icon for this market; the view is hidden explicitly
        // because a recycled holder may still be visible from an earlier row.
        if (resId != 0) {
            viewHolder.ivMark.setImageResource(resId);
            viewHolder.ivMark.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivMark.setVisibility(View.GONE);
        }

        // The button shows a remove icon for items already in the optional list and an add icon
        // otherwise, both resolved from theme attributes.
        if (bean.isAddOptional) {
            viewHolder.btnAdd.setImageDrawable(UIUtils.getDrawableByAttr(context, R.attr.optional_reduce_iv));
        } else {
            viewHolder.btnAdd.setImageDrawable(UIUtils.getDrawableByAttr(context, R.attr.optional_add_iv));
        }

        // Listeners are reattached on every bind so each one captures the bean and position of the
        // row now shown, not those of the row the recycled holder showed before.
        viewHolder.btnAdd.setOnClickListener(v -> {
            if (addOptionalListener != null) {
                addOptionalListener.onItemClick(viewHolder, bean, position);
            }
        });

        viewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(viewHolder, bean, position);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvName;
        private final TextView tvCode;
        private final ImageView ivMark;
        private final ImageView btnAdd;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCode = itemView.findViewById(R.id.tv_code);
            ivMark = itemView.findViewById(R.id.iv_mark);
            btnAdd = itemView.findViewById(R.id.btn_add);
        }
    }
}
