/*
 * Backs a list view of price warnings with one flat list that mixes section headers and warning
 * rows. replaceAll swaps in new entries and refreshes the view. getView draws any entry with
 * isSection set as a plain TextView header, which isEnabled makes unclickable, and any other entry
 * as an inflated row showing name, market icon and code. A row's delete icon hands its bean to the
 * shared WarningPresenter for a confirmation dialog, and its setup icon opens
 * WModificationActivity with that bean.
 */
package com.cyvivio.app.main.market.warning.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.WarningBean;
import com.cyvivio.app.main.market.warning.activity.WModificationActivity;
import com.cyvivio.app.main.market.warning.presenter.WarningPresenter;
import com.cyvivio.common.BUtils;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.AvoidDoubleClickListener;

public class WarningQueryAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Owned by the adapter and changed only through replaceAll; elements are copied in, and the
     * caller's list object itself is not kept.
     */
    private final List<WarningBean> mData;
    /**
     * May be null, in which case tapping a row's delete icon does nothing.
     */
    private final WarningPresenter mPresenter;

    public WarningQueryAdapter(Context context, WarningPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
        mData = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public WarningBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public boolean isEnabled(int position) {
        // Section header entries cannot be selected or clicked in the list.
        return !getItem(position).isSection;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final WarningBean bean = getItem(position);
        // Headers skip view recycling: a new TextView is built on every call and convertView is
        // ignored.
        if (bean.isSection) {
            return getSectionView(bean.section);
        }

        // A recycled view may be a header TextView, which has no R.id.name_id, so it is reused
        // only if it is already a record row; otherwise a fresh row is inflated.
        if (convertView == null || convertView.findViewById(R.id.name_id) == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_warning_record, null);
        }

        TextView tvName = (TextView) convertView.findViewById(R.id.name_id);
        TextView tvCode = (TextView) convertView.findViewById(R.id.stock_code_id);
        ImageView ivMarket = (ImageView) convertView.findViewById(R.id.warn_market_id);
        ImageView ivDelete = (ImageView) convertView.findViewById(R.id.delete_id);
        ImageView ivSetUp = (ImageView) convertView.findViewById(R.id.setup_id);

        if (!TextUtils.isEmpty(bean.stockName)) {
            tvName.setText(bean.stockName);
        } else {
            tvName.setText("-");
        }

        // A result of 0 is taken as no icon and hides the view, so a recycled row never keeps the
        // previous market's image.
        int imgRes = BUtils.getMarkIcon(Stocks.getMarkString(bean.marketId));
        if (imgRes != 0) {
            ivMarket.setImageResource(imgRes);
            ivMarket.setVisibility(View.VISIBLE);
        } else {
            ivMarket.setVisibility(View.GONE);
        }
        tvCode.setText(bean.code);

        // Both listeners are set again on every bind, so a recycled row acts on the bean now shown
        // rather than the one it was first built for.
        ivDelete.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onAvoidDoubleClick(View view) {
                showDeleteDialog(bean);
            }
        });

        ivSetUp.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onAvoidDoubleClick(View v) {
                WModificationActivity.start(mContext, BUtils.getString(R.string.act_setup_warning), bean);
            }
        });

        return convertView;
    }

    private View getSectionView(String section) {
        // Header height in dp, turned into pixels below together with the 13 dp left padding.
        int totalHeight = 35;
        TextView textView = new TextView(mContext);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                UIUtils.dp2px(mContext, totalHeight));
        textView.setLayoutParams(lp);
        textView.setPadding(UIUtils.dp2px(mContext, 13), 0, 0, 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);

        // Colors are read from theme attributes, so the headers follow the current theme.
        textView.setBackgroundColor(BUtils.getColorByAttr(mContext, R.attr.warning_list_section_bg));
        textView.setTextColor(BUtils.getColorByAttr(mContext, R.attr.warning_list_section_title));
        textView.setTextSize(14);
        textView.setText(section);

        return textView;
    }

    private void showDeleteDialog(final WarningBean data) {
        if (mPresenter != null) {
            mPresenter.showDeleteDialog(data);
        }
    }

    /**
     * Null or empty input leaves the list empty; notifyDataSetChanged runs in every case so the
     * view redraws.
     */
    public void replaceAll(List<WarningBean> result) {
        mData.clear();
        if (result != null && result.size() > 0) {
            mData.addAll(result);
        }
        notifyDataSetChanged();
    }

}
