/*
 * Fills the header row shown above the intraday trend crosshair for the point under it. It shows
 * the time, price, change, change percent, turnover, average price and amount. Prices are compared
 * with the inherited lastClose, and the time is built from the trade day, the market's hour offset
 * and the point's minute of the day.
 */
package com.cyvivio.app.main.market.chart.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.main.market.chart.utils.ChartUtils;
import com.cyvivio.app.main.market.quotation.entity.TrendData;
import com.cyvivio.common.BUtils;

import java.util.Date;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.QuoteUtils;

/**
 * 分时线十字线头部数据
 *
 */
public class PortraitCrossLineTrendHelper extends AbsCrossLineHelper<TrendData> {

    /**
     * Views found once in inflate and refilled on each updateView.
     */
    private TextView mTimeView;
    private TextView mPriceView;
    private TextView mChangeView;
    private TextView mChangePctView;
    private TextView mDealView;
    private TextView mPriceAvgView;
    private TextView mAmountView;

    public PortraitCrossLineTrendHelper(Context context) {
        super(context);
    }

    @Override
    protected View inflate(LayoutInflater inflater) {
        View view = inflater.inflate(getLayoutResource(), null);

        mTimeView = view.findViewById(R.id.chart_trend_time_id);
        mPriceView = view.findViewById(R.id.chart_trend_price_id);
        mChangeView = view.findViewById(R.id.chart_trend_change_id);
        mChangePctView = view.findViewById(R.id.chart_trend_change_pct_id);
        mDealView = view.findViewById(R.id.chart_trend_deal_id);
        mPriceAvgView = view.findViewById(R.id.chart_trend_price_avg_id);
        mAmountView = view.findViewById(R.id.chart_trend_amount_id);

        return view;
    }

    /**
     * Overridable layout; mAmountView is null-checked because a layout may not have it.
     */
    protected int getLayoutResource() {
        return R.layout.item_cross_line_trend;
    }

    @Override
    public void updateView(TrendData data) {
        // Returns without drawing while nothing is inflated or there is no trend point.
        if (mRootView == null || data == null) {
            return;
        }
        // The trend values arrive as text and are parsed to numbers here.
        double currentPrice = NumberUtils.toDouble(data.getNowPrice());
        double avgPrice = NumberUtils.toDouble(data.getAveragePrice());
        long achievement = NumberUtils.toLong(data.getTurnover());
        //涨跌值、涨跌幅
        double changePrice = ChartUtils.getChang(currentPrice, lastClose);
        // Change and percent are taken against lastClose, the previous close, not against the
        // day's first price.
        double dealtChangePct = ChartUtils.getChangPercent(currentPrice, lastClose);
        long dateMillions = DateTimeUtils.getDate(data.getTradeDay());
        //加上市场时区偏移，分时的时间值以分钟计
        dateMillions = dateMillions + timeZone * 3600 * 1000L;
        // The point's time value counts minutes, so it is scaled by 60,000; for example 570
        // minutes adds 34,200,000 ms, which is 9:30 after the start of the trade day.
        long time = dateMillions + data.getTimeMills() * 60 * 1000L;

        String pattern = DateTimeUtils.formatMD_HM_WEEK.format(new Date(time));

        String[] unit = mContext.getResources().getStringArray(R.array.number_unit);
        // One colour, taken from the sign of the change, is shared by the price, change and
        // percent views.
        int ca = BUtils.getColor(mContext, changePrice, R.attr.market_stock_detail_chart_cross_line_value);
        mTimeView.setText(pattern);

        mPriceView.setText(QuoteUtils.getPrice(currentPrice, dec));
        mPriceView.setTextColor(ca);
        mChangeView.setText(QuoteUtils.getPrice(changePrice, dec));
        mChangeView.setTextColor(ca);
        mChangePctView.setText(QuoteUtils.getPercentWithSign(dealtChangePct, dec));
        mChangePctView.setTextColor(ca);

        mDealView.setText(QuoteUtils.getVolume(achievement, dec, isHK, unit));
        mPriceAvgView.setText(QuoteUtils.getPrice(avgPrice, dec));
        mPriceAvgView.setTextColor(ca);

        // The average price is coloured by its own change against lastClose; this overwrites the
        // shared colour set just above.
        mPriceAvgView.setTextColor(BUtils.getColor(mContext, QuoteUtils.getChange(avgPrice, lastClose), R.attr.market_stock_detail_chart_cross_line_value));

        if (mAmountView != null) {
            double amount = NumberUtils.toDouble(data.getAmount());
            mAmountView.setText(QuoteUtils.getAmount(amount, dec, isHK, unit));
        }

    }
}
