/*
 * Binds per-price trade statistics to RecyclerView rows. Each row shows a price, its volume and a
 * bar whose width follows that price's share of total volume; the default mode also shows a
 * buy/sell proportion strip. The owner supplies rows through update and the shared values
 * lastClose, dec and totalVolume through setters. The setters issue no notify, so these values
 * should be set before update calls notifyDataSetChanged. TAXIS_LAND_MODE gives a compact layout
 * with smaller text, a fixed 126dp width and no proportion strip.
 */
package com.cyvivio.app.main.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.DealStatistics;
import com.cyvivio.app.main.market.widget.ProportionLayout;
import com.cyvivio.common.BUtils;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.QuoteUtils;

/**
 * 成交统计适配器
 */

public class DealStatisticsAdapter extends RecyclerView.Adapter<DealStatisticsAdapter.DSViewHolder> {
    public static final int TELETEXT_MODE = 1;
    public static final int TAXIS_LAND_MODE = 2;
    private Context mContext;
    private List<DealStatistics> mList;
    /**
     * 小数位数
     */
    private int dec = 2;
    /**
     * 上次的收盘价，用于计算涨跌颜色。
     */
    private double lastClose;
    /**
     * 总成交量，用于计算各价位成交量所占比例。
     */
    private double totalVolume;
    /**
     * Fixed at construction and passed to every view holder, which sizes its columns by it.
     */
    private int mode = TELETEXT_MODE;

    public DealStatisticsAdapter(Context context, int mode) {
        this.mContext = context;
        this.mList = new ArrayList<DealStatistics>(10);
        this.mode = mode;
    }

    public DealStatisticsAdapter(Context context) {
        this(context, TELETEXT_MODE);
    }

    @Override
    public DSViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.fragment_market_stock_detail_teletext_tab4_item, null);
        return new DSViewHolder(view, mode);
    }

    @Override
    public void onBindViewHolder(final DSViewHolder dsViewHolder, int position) {
        final DealStatistics ds = getItem(position);
        if (ds == null) return;

        // Landscape rows hide the proportion strip and use 10sp text. The other branch restores
        // visibility and 14sp because holders are recycled between modes of rendering.
        if (mode == TAXIS_LAND_MODE) {
            dsViewHolder.mProportionView.setVisibility(View.GONE);
            dsViewHolder.mPriceView.setTextSize(10);
            dsViewHolder.mVolumeView.setTextSize(10);
        } else {
            dsViewHolder.setColors(dsViewHolder.itemView.getContext());
            ProportionLayout proportionLayout = dsViewHolder.mProportionView;
            proportionLayout.setVisibility(View.VISIBLE);
            // With no buy or sell volume, the middle segment alone fills the strip (0,100,0).
            // Otherwise buy and sell volumes, truncated to int, give the left and right shares
            // with an empty middle.
            if (ds.buyVolume == 0 && ds.sellVolume == 0) {
                proportionLayout.setProportion(0, 100, 0);
            } else {
                proportionLayout.setProportion((int) ds.buyVolume, 0,
                        (int) ds.sellVolume);
            }
            // Side labels are the buy and sell rates formatted as percentages with two decimals.
            proportionLayout.setLeftRightValue(QuoteUtils.getPercent(ds.getBuyRate(), 2),
                    QuoteUtils.getPercent(ds.getSellRate(), 2));
            proportionLayout.setTextViewDrawableDisable();

            dsViewHolder.mPriceView.setTextSize(14);
            dsViewHolder.mVolumeView.setTextSize(14);
        }

        // One color, chosen from the price's change against lastClose, is shared by the price
        // text, the volume text and the rate bar.
        double change = QuoteUtils.getChange(ds.price, lastClose);
        final int color = BUtils.getColor(mContext, change,
                R.attr.market_stock_detail_tick_value);
        // Raw volume is scaled by the market's display unit, then formatted with that market's
        // decimal count.
        long volumeUnit = MarketUtils.getShowVolumeUnit(mContext, ds.market);
        double volume = QuoteUtils.getVolume(ds.getVolume(), volumeUnit);

        dsViewHolder.mPriceView.setText(QuoteUtils.getPrice(ds.price, dec));
        dsViewHolder.mPriceView.setTextColor(color);

        dsViewHolder.mVolumeView.setTextColor(color);
        dsViewHolder.mVolumeView.setText(QuoteUtils.getVolume(volume,
                Stocks.getDecByMarket(ds.market), true, null));

        // The bar width is set in a posted Runnable so that the parent has been laid out and
        // getWidth returns its real width. If the width is still 0, 100 px is used, or 50 px in
        // landscape mode. The bar gets width times getVolumeRate(totalVolume), with totalVolume
        // read when the Runnable runs: a 200 px parent and a rate of 0.25 give a 50 px bar.
        dsViewHolder.mRateParentView.post(new Runnable() {
            @Override
            public void run() {
                int width = dsViewHolder.mRateParentView.getWidth();
                double volumeRate = ds.getVolumeRate(totalVolume);
                if (width == 0) {
                    width = mode == TAXIS_LAND_MODE ? 50 : 100;
                }
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dsViewHolder.mRateView.getLayoutParams();
                // A bar with no layout params yet gets new ones, 12dp high.
                if (params == null){
                    params = new FrameLayout.LayoutParams(0, BUtils.dp2px(12));
                }
                params.width = (int) (width * volumeRate);
                dsViewHolder.mRateView.setLayoutParams(params);
                dsViewHolder.mRateView.setBackgroundColor(color);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public DealStatistics getItem(int position) {
        // Positions past the end return null, and onBindViewHolder then leaves the row as it was.
        if (mList != null && mList.size() > position) {
            return mList.get(position);
        }
        return null;
    }

    public void update(List<DealStatistics> list) {
        // A null or empty list is ignored, so the previous rows stay on screen. Otherwise the
        // contents are copied into the adapter's own list.
        if (list != null && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    static class DSViewHolder extends RecyclerView.ViewHolder {
        /** 根视图 */
        View mRootView;
        /** 成交价格视图 */
        TextView mPriceView;
        /** 成交量视图 */
        TextView mVolumeView;
        /** 成交量百分比显示视图 */
        View mRateView;
        View mRateParentView;
        /** 买卖成交量所占比例视图 */
        ProportionLayout mProportionView;

        DSViewHolder(View itemView, int mode) {
            super(itemView);
            this.mRootView = itemView.findViewById(R.id.teletext_tab4_root_layout_id);
            this.mPriceView = itemView.findViewById(R.id.hk_deal_price_id);
            View mVolumeParentView = itemView.findViewById(R.id.hk_deal_volume_parent_id);
            this.mVolumeView = itemView.findViewById(R.id.hk_deal_volume_id);
            this.mRateView = itemView.findViewById(R.id.hk_deal_volume_rate_id);
            this.mRateParentView = itemView.findViewById(R.id.hk_deal_volume_rate_layout_id);
            this.mProportionView = itemView.findViewById(R.id.hk_bs_rate_id);
            //default init
            this.mProportionView.setProportion(50, 0, 50);

            // Column widths come from BUtils.getWidth() less 20dp: price gets 5/18, volume 1/3
            // (6/18) less 5dp, and proportion 7/18 less 5dp, so the three shares sum to the whole.
            // For a 360 px width that is 100, 120 and 140 px before the 5dp are subtracted.
            int selfWidth = BUtils.dp2px(20);
            float maxWidth = BUtils.getWidth() - selfWidth;
            int priceWidth = (int) (maxWidth * 5f / 18f);
            int volumeWidth = (int) (maxWidth / 3f) - BUtils.dp2px(5);
            int proportionWidth = (int) (maxWidth * 7f / 18f) - BUtils.dp2px(5);
            // Landscape rows use a fixed 126dp width split 4/9 and 5/9, about 56dp for price and
            // 70dp less 5dp for volume. They also get a 22dp row height, no padding, and a
            // zero-width proportion view with no left margin.
            if (mode == DealStatisticsAdapter.TAXIS_LAND_MODE){
                maxWidth = BUtils.dp2px(126);
                priceWidth = (int) (maxWidth * 4f / 9f);
                volumeWidth = (int) (maxWidth * 5f / 9f) - BUtils.dp2px(5);
                RecyclerView.LayoutParams lParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, BUtils.dp2px(22));
                mRootView.setLayoutParams(lParams);
                mRootView.setBackgroundColor(BUtils.getColor(R.color.white));
                mRootView.setPadding(0, 0, 0, 0);
                proportionWidth = 0;
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(priceWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 0;
            mPriceView.setLayoutParams(params);

            params = new LinearLayout.LayoutParams(volumeWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 0;
            params.leftMargin = BUtils.dp2px(5);
            mVolumeParentView.setLayoutParams(params);

            params = new LinearLayout.LayoutParams(proportionWidth, BUtils.dp2px(14));
            params.weight = 0;
            params.leftMargin = proportionWidth != 0 ? BUtils.dp2px(5) : 0;
            mProportionView.setLayoutParams(params);

            setColors(itemView.getContext());
        }

        /**
         * Applies the theme's left, center and right proportion colors, read from the given
         * context.
         */
        private void setColors(Context c) {
            mProportionView.setColors(BUtils.getColorByAttr(c,
                    R.attr.market_stock_detail_tick_hk_prop_left),
                    BUtils.getColorByAttr(c,
                            R.attr.market_stock_detail_tick_hk_prop_center),
                    BUtils.getColorByAttr(c,
                            R.attr.market_stock_detail_tick_hk_prop_right));
        }
    }

    public void setLastClose(double lastClose) {
        this.lastClose = lastClose;
    }

    public void setDec(int dec) {
        this.dec = dec;
    }

    /**
     * Read when each row's bar Runnable runs. Setting it does not rebind rows already shown.
     */
    public void setTotalVolume(double totalVolume) {
        this.totalVolume = totalVolume;
    }
}
