/*
 * Fills the header row shown above the K-line crosshair with the data of the candle under it. It
 * shows the date, open, high, low and close (each with its percent against the previous close),
 * the change and change percent, the volume and the amount. inflate builds the views once and
 * keeps them in fields, and updateView refills them for each CandleLineSet. Decimals, market,
 * time-zone offset and number units come from the inherited fields dec, marketId, timeZone, isHK
 * and unit.
 */
package com.cyvivio.app.main.market.chart.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.main.market.chart.entity.CandleLineSet;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.common.BUtils;

import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.UIUtils;

/**
 * k线十字线头部数据
 *
 */
public class PortraitCrossLineKlineHelper extends AbsCrossLineHelper<CandleLineSet> {

    // K线日期
    private TextView mDateView;
    // 开,高,低,收
    private TextView mOpenView, mHighView, mLowView, mCloseView;

    // 涨跌，涨跌幅
    private TextView mChangePctView, mChangeView;
    // 量，成交额
    private TextView mVolumeView, mAmountView;

    /**
     * Date pattern passed to DateTimeUtils.convertToDate in updateView; it stays null until
     * setTimePattern is called.
     */
    private String timePattern;

    public PortraitCrossLineKlineHelper(Context context) {
        super(context);
    }

    @Override
    public void setTimePattern(String timePattern) {
        this.timePattern = timePattern;
    }

    @Override
    protected View inflate(LayoutInflater inflater) {
        // The layout comes from getLayoutResource, so a subclass can swap it; any view id its
        // layout lacks gives a null field here.
        View view = inflater.inflate(getLayoutResource(), null);

        mDateView = view.findViewById(R.id.chart_kline_date_id);

        mOpenView = view.findViewById(R.id.chart_kline_open_id);
        mHighView = view.findViewById(R.id.chart_kline_high_id);
        mLowView = view.findViewById(R.id.chart_kline_low_id);
        mCloseView = view.findViewById(R.id.chart_kline_close_id);

        mChangePctView = view.findViewById(R.id.chart_kline_change_pct_id);
        mChangeView = view.findViewById(R.id.chart_kline_change_id);

        mVolumeView = view.findViewById(R.id.chart_kline_volume_id);
        mAmountView = view.findViewById(R.id.chart_kline_amount_id);
        return view;
    }

    /**
     * Overridable layout; updateView null-checks the change, volume and amount views so that a
     * layout without them still works.
     */
    protected int getLayoutResource() {
        return R.layout.item_cross_line_kline;
    }

    @Override
    public void updateView(CandleLineSet set) {
        // updateView can be called before inflate has built the root; then it does nothing.
        if (mRootView == null) {
            return;
        }
        mRootView.setVisibility(View.VISIBLE);
        CandleLine.CandleLineBean candle = set.mCandle;

        if (candle != null) {
            // checkValue turns a zero or NaN price into NaN, so a missing price is not taken as a
            // real price of 0 in the percent and colour steps below.
            double yesterday = checkValue(candle.getYesterdayPrice(), Double.NaN);
            double open = checkValue(candle.getOpenPrice(), Double.NaN);
            double high = checkValue(candle.getHeightPrice(), Double.NaN);
            double low = checkValue(candle.getLowPrice(), Double.NaN);
            double close = checkValue(candle.getClosePrice(), Double.NaN);
            // timeZone is an hour offset added to the candle time before formatting; for example 8
            // adds 8 × 3600 × 1000 = 28,800,000 ms.
            long time = candle.getTimeMills();
            //加上市场时区偏移
            time = time + timeZone * 3600 * 1000L;

            // Change and change percent are both taken from the close against the previous close,
            // so the close text and the change views agree.
            double dealtChangePct = QuoteUtils.getChangePercent(close, yesterday);
            double dealtChange = QuoteUtils.getChange(close, yesterday);

            String dateKey = DateTimeUtils.convertToDate(time, timePattern);//K线日期
            mDateView.setText(dateKey);
            UIUtils.autoFitTextSize(mDateView);

            String openValue = QuoteUtils.getPrice(open, dec);
            String highValue = QuoteUtils.getPrice(high, dec);
            String lowValue = QuoteUtils.getPrice(low, dec);
            String closeValue = QuoteUtils.getPrice(close, dec);

            // Each of open, high and low gets its own percent against the previous close, shown in
            // brackets after the price, such as "10.20(2.00%)".
            double openChangePct = QuoteUtils.getChangePercent(open, yesterday);
            double lowChangePct = QuoteUtils.getChangePercent(low, yesterday);
            double highChangePct = QuoteUtils.getChangePercent(high, yesterday);

            String openData = openValue + "(" + getRiseText(openChangePct, dec) + ")";
            String highData = highValue + "(" + getRiseText(highChangePct, dec) + ")";
            String lowData = lowValue + "(" + getRiseText(lowChangePct, dec) + ")";
            String closeData = closeValue + "(" + getRiseText(dealtChangePct, dec) + ")";
            mOpenView.setText(openData);
            mHighView.setText(highData);
            mLowView.setText(lowData);
            mCloseView.setText(closeData);


            String pctValue = QuoteUtils.getPercentWithSign(dealtChangePct, dec);
            mChangePctView.setText(pctValue);
            // Colour comes from the sign of the value through the theme attribute, which is the
            // usual rise, fall or flat colouring.
            mChangePctView.setTextColor(BUtils.getColor(mContext, dealtChangePct, R.attr.market_stock_detail_chart_cross_line_value));
            UIUtils.autoFitTextSize(mChangePctView);
            // Each price row is coloured by its own change against the previous close, not by the
            // candle's overall change.
            mOpenView.setTextColor(BUtils.getColor(this.mContext,  QuoteUtils.getChange(open, yesterday), R.attr.market_stock_detail_chart_cross_line_value));
            mHighView.setTextColor(BUtils.getColor(this.mContext,  QuoteUtils.getChange(high, yesterday), R.attr.market_stock_detail_chart_cross_line_value));
            mLowView.setTextColor(BUtils.getColor(this.mContext,  QuoteUtils.getChange(low, yesterday), R.attr.market_stock_detail_chart_cross_line_value));
            mCloseView.setTextColor(BUtils.getColor(this.mContext,  QuoteUtils.getChange(close, yesterday), R.attr.market_stock_detail_chart_cross_line_value));

            if (mChangeView != null) {
                mChangeView.setText(QuoteUtils.getWithSign(dealtChange, dec));
                mChangeView.setTextColor(BUtils.getColor(mContext, dealtChange, R.attr.market_stock_detail_chart_cross_line_value));
            }

            if (mVolumeView != null) {
                // The raw volume is divided by the market's display unit before formatting; with a
                // unit of 100, a volume of 12,300 shows as 123.
                float volume = candle.getVolume() / MarketUtils.getShowVolumeUnit(mContext, marketId);
                mVolumeView.setText(
                        QuoteUtils.getVolume(volume, dec, isHK, unit));
            }
            if (mAmountView != null) {
                double amount = candle.getAmount();
                mAmountView.setText(QuoteUtils.getAmount(
                        amount, dec, isHK, unit));
            }

        }
    }
    /**
     * Shows "--" for a NaN percent, which happens when a price or the previous close was turned
     * into NaN by checkValue.
     */
    private String getRiseText(double value, int dec){
        return Double.isNaN(value) ? "--" : QuoteUtils.getPercentWithoutSign(value, dec);
    }

    /**
     * Zero counts as missing here, the same as NaN; both give back the fallback result.
     */
    private double checkValue(float value, double result) {
        if (Float.isNaN(value) || value == 0) {
            return result;
        }
        return value;
    }
}
