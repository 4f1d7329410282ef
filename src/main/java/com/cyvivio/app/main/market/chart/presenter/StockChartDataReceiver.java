/*
 * Turns chart data callbacks into drawing calls on a quotation chart view and keeps that view's
 * scales, grid and extremes in step with the data. The constructor fixes the decimal count,
 * trade-time id and market, and builds four scale adapters that every later update reuses and
 * refills. The one-day and five-day updates first size the global chart type's point count from
 * market or trade-time line counts, then set grid lines, left/right scales and price data before
 * notifying the chart host. The K-line update drops data whose period code does not match the
 * selected tab. The indicator updates compute extremes over the visible window, then post work to
 * the view's queue that installs a sub-scale adapter, extremes, data and a listener that rescales
 * when the visible range moves.
 */
package com.cyvivio.app.main.market.chart.presenter;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.index.IndexCacheUtils;
import com.cyvivio.app.main.market.chart.adapter.BigChartFiveDayScaleAdapter;
import com.cyvivio.app.main.market.chart.adapter.BigChartKScaleAdapter;
import com.cyvivio.app.main.market.chart.adapter.BigChartOneDayScaleAdapter;
import com.cyvivio.app.main.market.chart.adapter.OneDayVolumeScaleAdapter;
import com.cyvivio.app.main.market.chart.adapter.SubScaleAdapter;
import com.cyvivio.app.main.market.chart.entity.TParameter;
import com.cyvivio.app.main.market.chart.helper.SubAdapterFactory;
import com.cyvivio.app.main.market.chart.helper.TrendHelper;
import com.cyvivio.app.main.market.chart.widget.ChartType;
import com.cyvivio.app.main.market.chart.widget.SimpleQuotationChartView;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.market.quotation.entity.SymbolOCTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.valvarex.quote.chart.IndexResult;
import net.valvarex.quote.chart.IndexTransfer;
import net.valvarex.quote.chart.NewIndexMathTool;
import net.valvarex.quote.chart.entity.Index;
import net.valvarex.quote.chart.entity.Line;
import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.quote.chart.layer.MacdHistogram;
import net.valvarex.quote.chart.layer.ViewContainer;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.log.LogUtils;

public class StockChartDataReceiver implements OnChartDataUpdateListener {
    /**
     * Simple form of the stock; only its marketId is read here, to choose the market-specific
     * point-count branch.
     */
    private final SimpleStock mStock;
    /**
     * Chart view taken from the host in the constructor; every update method draws through it.
     */
    private SimpleQuotationChartView mSqc;

    /** 个股数据小数点位数 */
    private final int dec;
    /** 股市分时线信息ID */
    private final int tradeTimeId;
    private final IChartView mIChartView;
    /**
     * Unit labels read from resources and handed to QuoteUtils.getAmount for values of 10000 and
     * above.
     */
    private String[] units;
    /**
     * Whether the market uses HK units; passed to QuoteUtils.getAmount together with units.
     */
    private final boolean isHK;
    /** 分时的观察者 */
    private final BigChartOneDayScaleAdapter mOneDayScaleAdapter;
    /** 成交量的观察者 */
    private final OneDayVolumeScaleAdapter mOneDayVolumeAdapter;
    /** 五日的观察者 */
    private final BigChartFiveDayScaleAdapter mFiveDayScaleAdapter;
    /** 日K的观察者 */
    private final BigChartKScaleAdapter mKScaleAdapter;

    public StockChartDataReceiver(BaseStock stock, IChartView chartView){
        mStock = stock.getSimpleStock();
        // 港股个股为2位小数时按3位小数显示
        dec = Stocks.isHKStockOnly(stock.marketId) && stock.dec == 2 ? 3 : stock.dec;
        tradeTimeId = stock.tradeTimeId;
        mIChartView = chartView;
        isHK = Stocks.isUsingHKUnit(stock.marketId);
        if(mIChartView != null){
            mSqc = mIChartView.getChartView();
            units = mSqc.getContext().getResources().getStringArray(R.array.number_unit);
        }
        int marketId = stock.marketId;

        int stockType = Stocks.getStockType(marketId);
        // Adapters are built once per receiver and refilled on each update, so the one-day and
        // five-day paths share mOneDayVolumeAdapter.
        mOneDayScaleAdapter = new BigChartOneDayScaleAdapter(marketId, tradeTimeId, dec);
        mOneDayVolumeAdapter = new OneDayVolumeScaleAdapter(dec);
        mFiveDayScaleAdapter = new BigChartFiveDayScaleAdapter(dec);
        mKScaleAdapter = new BigChartKScaleAdapter(stockType, marketId, dec);

        mSqc.setMarketId(marketId);
    }

    @Override
    public void onSuccess(int cmd, String serial, Object... objects) {
        // With no host the result is silently dropped.
        if (mIChartView != null) mIChartView.onSuccess(cmd, serial, objects);
    }

    @Override
    public void onFailed(int cmd, String serial, Object data) {
        if (mIChartView != null) mIChartView.onFailed(cmd, serial, data);
    }


    /**
     * Sizes the one-day point count, sets a 5×3×2 grid, fills left and right scales and the volume
     * maximum, hands the price data to the chart and then tells the host which skills to draw.
     */
    @Override
    public void updateOneDayData(final TrendHelper helper, final TParameter parameter) {

        // 检查加载哪个页面的数据，如果不是当前也页面的数据就直接抛弃
        if(mIChartView != null) {
            // updateDisplayChild runs only once the data is accepted for the selected tab.
            if (mIChartView.getCheckedIndexId() != R.id.chart_one_day) return;
            mIChartView.updateDisplayChild();
        }

        // HS market without its own trade time: point count is the market line count minus one and
        // is applied only when the global type is ONE_DAY; for example 242 lines gives 241 points.
        if(Stocks.isHSMarket(mStock.marketId) && tradeTimeId <= 0) {
            synchronized (StockChartDataReceiver.class) {
                ChartType chartType = mSqc.getGlobalChartType();

                MarketInfo marketInfo = MarketUtils.get(mSqc.getContext(), mStock.marketId);
                if (marketInfo != null && chartType == ChartType.ONE_DAY) {
                    chartType.setPointNum(marketInfo.getLineCount() - 1);
                    mSqc.setGlobalChartType(chartType);
                }
            }
        } else {
            // Every other case locks on this instance instead of the class object.
            synchronized (StockChartDataReceiver.this) {
                int newPointNum;
                ChartType chartType = mSqc.getGlobalChartType();

                MarketInfo marketInfo = MarketUtils.get(mSqc.getContext(), mStock.marketId);
                SymbolOCTime symbolOCTime = MarketUtils.getTradeTime(tradeTimeId);

                // A zero id reads the market's line count; any other id, negative ones included
                // outside HS markets, reads the line count of that trade time.
                if (tradeTimeId == 0) {
                    newPointNum = marketInfo != null ? marketInfo.getLineCount() : 0;
                } else {
                    newPointNum = symbolOCTime != null ? symbolOCTime.getLineCount() : 0;
                }

                // Zero means neither source had data, so the global chart type keeps its earlier
                // point count.
                if (newPointNum != 0) {
                    // Only the three one-day types take the new count; any other global type is
                    // left as it is.
                    if (chartType == ChartType.HK_ONE_DAY) {
                        chartType.setPointNum(newPointNum);
                        mSqc.setGlobalChartType(chartType);
                    } else if (chartType == ChartType.US_ONE_DAY) {
                        chartType.setPointNum(newPointNum);
                        mSqc.setGlobalChartType(chartType);
                    } else if (chartType == ChartType.ONE_DAY) {
                        chartType.setPointNum(newPointNum);
                        mSqc.setGlobalChartType(chartType);
                    }
                }
            }
        }
        // One-day has no session breaks, so any break list left over from the five-day view is
        // cleared.
        mSqc.setLineBreakList(null);
        mSqc.setLongitudeNum(5);
        mSqc.setMainLatitudeNum(3);
        mSqc.setSubLatitudeNum(2);

        // getMainLatitudeNumber, read right after the grid was set, decides how many scale labels
        // come back in the "leftscale" and "rightscale" lists.
        Map<String, List<String>> timeSharingScale = helper.getTimeSharingScale(mSqc.getMainLatitudeNumber(), dec);
        List<String> triList = timeSharingScale.get("leftscale");
        List<String> trList = timeSharingScale.get("rightscale");
        mOneDayScaleAdapter.setLeft(triList);
        mOneDayScaleAdapter.setRight(trList);

        mOneDayVolumeAdapter.setMaxVolume(String.valueOf(helper.getMaxTurnover()));
        if(triList != null){
            // The last and first left-scale labels become the main extremum pair; unlike the
            // five-day path, only null is checked here.
            mSqc.setMainCoordinatesExtremum(true, triList.get(triList.size()-1),triList.get(0));
        }

        // The scale adapter is installed before setPriceData so the drawn prices use the fresh
        // scale.
        mSqc.setMainTrendScaleDataAdapter(mOneDayScaleAdapter);
        mSqc.setPriceData(helper);

        if (mIChartView != null) {
            LogUtils.DEBUG.e("trend_data","MainSkill=" + parameter.getMainSkillList()+ ", subSkill=" + parameter.getSubSkillList());
            mIChartView.updateCompletedTrendData(helper, parameter);
        }
    }

    /**
     * Same flow as the one-day update, but with five days of points, session break markers, a
     * 6-column grid and the time axis taken from the helper.
     */
    @Override
    public void updateFiveDayData(TrendHelper helper, TParameter parameter) {

        // Times are parsed before the tab check, so they are computed even when the data is then
        // dropped.
        List<Long> timeMillsList = helper.parseTimeSharingTimeMills();
        List<Integer> breakList = null;
        if(mIChartView != null) {
            if (mIChartView.getCheckedIndexId() != R.id.chart_five_day) return;
            mIChartView.updateDisplayChild();
            // Break points are read only when a host exists; without one, null is passed below and
            // breaks are cleared.
            breakList = helper.getBreakPoints();
        }

        if(Stocks.isHSMarket(mStock.marketId) && tradeTimeId <= 0) {
            synchronized (StockChartDataReceiver.class) {
                ChartType chartType = mSqc.getGlobalChartType();

                MarketInfo marketInfo = MarketUtils.get(mSqc.getContext(), mStock.marketId);
                if (marketInfo != null && chartType == ChartType.FIVE_DAY) {
                    // Here the full line count is multiplied by five with no minus one, for
                    // example 242 × 5 = 1210 points.
                    chartType.setPointNum(marketInfo.getLineCount() * 5);
                    mSqc.setGlobalChartType(chartType);
                }
            }
        } else {
            synchronized (StockChartDataReceiver.this) {
                int newPointNum;

                ChartType chartType = mSqc.getGlobalChartType();

                MarketInfo marketInfo = MarketUtils.get(mSqc.getContext(), mStock.marketId);
                SymbolOCTime symbolOCTime = MarketUtils.getTradeTime(tradeTimeId);
                if (tradeTimeId == 0) {
                    newPointNum = marketInfo != null ? marketInfo.getLineCount() : 0;
                } else {
                    newPointNum = symbolOCTime != null ? symbolOCTime.getLineCount() : 0;
                }
                if (newPointNum != 0) {
                    if (chartType == ChartType.HK_FIVE_DAY) {
                        // Same rule as the one-day branch, scaled by five days: a trade time of
                        // 390 lines gives 1950 points.
                        chartType.setPointNum(newPointNum * 5);
                        mSqc.setGlobalChartType(chartType);
                    } else if (chartType == ChartType.US_FIVE_DAY) {
                        chartType.setPointNum(newPointNum * 5);
                        mSqc.setGlobalChartType(chartType);
                    } else if (chartType == ChartType.FIVE_DAY) {
                        chartType.setPointNum(newPointNum * 5);
                        mSqc.setGlobalChartType(chartType);
                    }
                }
            }
        }
        mSqc.setLineBreakList(breakList);

        // Five-day uses 6 vertical lines on both main and sub charts instead of the 5 used
        // elsewhere.
        mSqc.setMainLongitudeNum(6);
        mSqc.setSubLongitudeNum(6);
        mSqc.setMainLatitudeNum(3);
        mSqc.setSubLatitudeNum(2);

        Map<String, List<String>> timeSharingScale = helper.getTimeSharingScale(mSqc.getMainLatitudeNumber(), dec);
        List<String> triList = timeSharingScale.get("leftscale");
        List<String> trList = timeSharingScale.get("rightscale");
        mFiveDayScaleAdapter.setLeft(triList);
        mFiveDayScaleAdapter.setRight(trList);
        mFiveDayScaleAdapter.setTimeMills(timeMillsList);
        // Empty lists are skipped, since get(0) would fail on them.
        if(triList != null && !triList.isEmpty()){
            mSqc.setMainCoordinatesExtremum(true, triList.get(triList.size()-1),triList.get(0));
        }
        mSqc.setMainTrendScaleDataAdapter(mFiveDayScaleAdapter);
        // The volume adapter shared with the one-day path gets this helper's maximum turnover
        // before it is installed.
        mOneDayVolumeAdapter.setMaxVolume(String.valueOf(helper.getMaxTurnover()));
        mSqc.setOneDayVolumeAdapter(mOneDayVolumeAdapter);

        mSqc.setPriceData(helper);
        if (mIChartView != null) {
            // A fresh parameter with an empty main skill list keeps main-chart indicators off the
            // five-day view while sub indicators still show.
            TParameter nParameter = new TParameter();
            nParameter.setMainSkillList(new ArrayList<>());
            nParameter.setSubSkillList(parameter.getSubSkillList());

            LogUtils.DEBUG.e("trend_data","nParameter.getSubSkillList()=" + nParameter.getSubSkillList());
            mIChartView.updateCompletedTrendData(helper, nParameter);
        }
    }

    /**
     * Computes the K, D and J extremes over the visible window, then on the view queue installs a
     * KDJ sub-scale and data with a listener that rescales as the window moves.
     */
    @Override
    public void updateKDJData(final List<String> kList, final List<String> dList, final List<String> jList, int addIndex, boolean isFirst, final boolean isTrend) {
        float[] maxMin = calculateKDJMaxMin(kList, dList, jList, addIndex, isFirst, isTrend);
        final float max = maxMin[0];
        final float min = maxMin[1];
        final SubScaleAdapter adapter = new SubScaleAdapter(dec);

        // On each coordinate change the scale is rebuilt from the reported range, and the extremes
        // are widened to cover cached index lines as well as that range.
        ViewContainer.OnCoordinateChangeListener onCoordinateChangeListener = new ViewContainer.OnCoordinateChangeListener() {
            @Override
            public void onCoordinateChanged(final double max, final double min) {
                // Uses the max and min passed to the callback, which shadow the ones computed when
                // the data arrived.
                double[] newMax = setSubScaleAdapterForMoving(adapter, "KDJ", dec, new double[]{max, min}, isTrend);
                mSqc.setSubCoordinatesExtremum("KDJ", String.valueOf(Math.max(newMax[0], max)), String.valueOf(Math.min(newMax[1], min)), isTrend);
            }
        };

       // Adapter, extremes and data are applied together later on the view's queue, with the
       // adapter installed before the extremes.
       mSqc.post(new Runnable() {
           @Override
           public void run() {
               // The range widened by the cached index lines becomes the KDJ extremes.
               double[] newMax = setSubScaleAdapterForMoving(adapter, "KDJ", dec, new double[]{max, min}, isTrend);

               mSqc.setSubScaleDataAdapter("KDJ", adapter, isTrend);
               mSqc.setSubCoordinatesExtremum("KDJ", String.valueOf(newMax[0]), String.valueOf(newMax[1]), isTrend);
               mSqc.setKDJData(kList, dList, jList, onCoordinateChangeListener);
           }
       });
    }

    /**
     * Takes the largest maximum and smallest minimum of the three lines; for K in [20,80], D in
     * [30,70] and J in [-5,105] it returns {105, -5}.
     */
    private float[] calculateKDJMaxMin(final List<String> kList, final List<String> dList, final List<String> jList, int addSize, boolean isLeft, final boolean isTrend){
        float[] max0 = calculateMaxMin(kList, addSize, isLeft, isTrend);
        float[] max1 = calculateMaxMin(dList, addSize, isLeft, isTrend);
        float[] max2 = calculateMaxMin(jList, addSize, isLeft, isTrend);

        float maxD = NumberUtils.max(max0[0], max1[0], max2[0]);
        float minD = NumberUtils.min(max0[1], max1[1], max2[1]);

        return new float[]{maxD, minD};
    }

    /**
     * The MACD scale adapter is labelled and installed at once; only the data and its coordinate
     * listener are posted to the view queue.
     */
    @Override
    public void updateMACDData(final List<String> difList, final List<String> deaList, final List<MacdHistogram.MacdBean> macdList, int addSize, final boolean isLeft, final boolean isTrend) {
        float[] maxMin = calculateMACDMaxMin(difList, deaList, macdList, addSize, isLeft, isTrend);
        final float max = maxMin[0];
        final float min = maxMin[1];

        final SubScaleAdapter adapter = new SubScaleAdapter(dec);
        // Only the top label, the formatted max, survives; the middle and min passed in are
        // formatted and then discarded.
        List<String> leftValues = getLeftValueMaxList(max, (max + min) / 2.0f, min);

        adapter.setLeft(leftValues);
        mSqc.setSubScaleDataAdapter("MACD", adapter, isTrend);

        ViewContainer.OnCoordinateChangeListener listener = new ViewContainer.OnCoordinateChangeListener() {
            @Override
            public void onCoordinateChanged(double max, double min) {
                // The middle value has no effect, since only the first formatted value is kept.
                List<String> leftValues = getLeftValueMaxList(max, 0, min);

                adapter.setLeft(leftValues);
                // MACD extremes follow the reported range directly, with no widening from cached
                // index lines.
                mSqc.setSubCoordinatesExtremum("MACD", String.valueOf(max), String.valueOf(min), isTrend);
            }
        };

        mSqc.post(new Runnable() {
            @Override
            public void run() {
                mSqc.setMACDData(difList, deaList, macdList, listener);
            }
        });

    }

    /**
     * MACD bar values are turned into strings so that calculateMaxMin can treat them like the DIF
     * and DEA lines.
     */
    private float[] calculateMACDMaxMin(final List<String> difList, final List<String> deaList, final List<MacdHistogram.MacdBean> macdList, final int addSize, final boolean isLeft, boolean isTrend){
        List<String> stringList = new ArrayList<>();
        for (MacdHistogram.MacdBean macdBean : macdList) {
            stringList.add(String.valueOf(macdBean.getMacd()));
        }

        float[] max0 = calculateMaxMin(difList, addSize, isLeft, isTrend);
        float[] max1 = calculateMaxMin(deaList, addSize, isLeft, isTrend);
        float[] max2 = calculateMaxMin(stringList, addSize, isLeft, isTrend);

        float maxD = NumberUtils.max(max0[0], max1[0], max2[0]);
        float minD = NumberUtils.min(max0[1], max1[1], max2[1]);

        return new float[]{maxD, minD};
    }

    /**
     * Computes the extremes of the three RSI lines once; the posted work and the listener both
     * start from that stored pair.
     */
    @Override
    public void updateRSIData(final List<String> rList, final List<String> sList, final List<String> iList, int addSize, boolean isLeft, boolean isTrend) {
        float[] max0 = calculateMaxMin(rList, addSize, isLeft, isTrend);
        float[] max1 = calculateMaxMin(sList, addSize, isLeft, isTrend);
        float[] max2 = calculateMaxMin(iList, addSize, isLeft, isTrend);

        float maxD = NumberUtils.max(max0[0], max1[0], max2[0]);
        float minD = NumberUtils.min(max0[1], max1[1], max2[1]);

        // Captured by both the listener and the runnable, so each rescale starts from the range
        // found when the data arrived, and the listener then widens it by the reported range.
        final double[] maxMax = new double[]{maxD, minD};
        final SubScaleAdapter adapter = new SubScaleAdapter(dec);
        ViewContainer.OnCoordinateChangeListener listener = new ViewContainer.OnCoordinateChangeListener() {
            @Override
            public void onCoordinateChanged(final double max, final double min) {
                double[] newMax = setSubScaleAdapterForMoving(adapter, "RSI", dec, maxMax, isTrend);
                mSqc.setSubCoordinatesExtremum("RSI", String.valueOf(Math.max(newMax[0], max)), String.valueOf(Math.min(newMax[1], min)), isTrend);
            }
        };
        final boolean traned = isTrend;

        mSqc.post(new Runnable() {
            @Override
            public void run() {
                // Unlike KDJ, the extremes are set before the scale adapter is installed.
                double[] newMax = setSubScaleAdapterForMoving(adapter, "RSI", dec, maxMax, traned);
                mSqc.setSubCoordinatesExtremum("RSI", String.valueOf(newMax[0]), String.valueOf(newMax[1]), isTrend);

                mSqc.setSubScaleDataAdapter("RSI", adapter, traned);
                mSqc.setRSIData(rList, sList, iList, listener);
            }
        });
    }

    /**
     * Scans the window [first, end) from calculateDataPosition, or the whole list in trend mode,
     * seeding max and min with the first value; for ["3","9","1","5"] and window [1,3) it returns
     * {9, 1}, and an empty window returns {0, 0}.
     */
    private float[] calculateMaxMin(final List<String> list, int addSize, boolean isLeft, boolean isTrend){
        int[] position = mSqc.calculateDataPosition(addSize, isLeft, list.size());

        int firstIndex = isTrend ? 0 : position[0];
        int listSize = isTrend ? list.size() : position[1];

        float max = 0, min = 0;
        for(int i = firstIndex; i<listSize; i++){
            String s = list.get(i);
            float res = NumberUtils.toFloat(s);
            if(i == firstIndex){
                max = res;
                min = res;
            } else {
                max = Math.max(res, max);
                min = Math.min(res, min);
            }
        }

        return new float[]{max, min};
    }

    @Override
    public void updateSpecialIndex(final List<CandleLine.CandleLineBean> klist, final List<IndexTransfer> transfers, final String skillType, final boolean isFromAPI, final boolean isTrend) {
        // The view's Y scale list must be non-empty; its first and last labels become the main
        // extremes for non-trend data.
        List<String> yScaleList = mSqc.getYScaleList();
        mKScaleAdapter.setYScaleList(yScaleList);
        mSqc.setMainCoordinatesExtremum(false, yScaleList.get(0), yScaleList.get(yScaleList.size()-1));
        mSqc.setIndexData(klist, transfers, isFromAPI, isTrend);
    }


    /**
     * Returns false, drawing nothing, when the host's selected tab expects a different period code
     * than ktime; otherwise it sets the grid, scale, visible start, extremes and price marks, then
     * draws.
     */
    @Override
    public boolean updateKData(final List<CandleLine.CandleLineBean> klist, final int ktime, final int addSize, final boolean isLeft) {
        if (mIChartView != null) {
            int typeId = mIChartView.getCheckedIndexId();
            // Tab to code pairs: day 10, week 11, month 20, 1-minute 1, 3-minute 4, 5-minute 2,
            // 15-minute 5, 30-minute 6, 60-minute 3, 120-minute 7; for example the week tab with
            // ktime 10 refuses, and unlisted tabs never refuse.
            boolean refuse = (typeId == R.id.chart_day_k && ktime != 10);
            refuse |= (typeId == R.id.chart_week_k && ktime != 11);
            refuse |= (typeId == R.id.chart_month_k && ktime != 20);
            refuse |= (typeId == R.id.chart_1minute_k && ktime != 1);
            refuse |= (typeId == R.id.chart_3minute_k && ktime != 4);
            refuse |= (typeId == R.id.chart_5minute_k && ktime != 2);
            refuse |= (typeId == R.id.chart_15minute_k && ktime != 5);
            refuse |= (typeId == R.id.chart_30minute_k && ktime != 6);
            refuse |= (typeId == R.id.chart_60minute_k && ktime != 3);
            refuse |= (typeId == R.id.chart_120minute_k && ktime != 7);

            if (refuse) {
                return false;
            }
        }

        mSqc.setLongitudeNum(5);
        mSqc.setMainLatitudeNum(3);
        mSqc.setSubLatitudeNum(2);

        // Returns {raw max, raw min, scale top, scale bottom} for the visible window.
        String[] maxMin = calculateKlineMaxMin(mSqc.getMainLatitudeNumber(), addSize, isLeft, klist);
        String maxMaxS = maxMin[2];
        String minMinS = maxMin[3];

        mKScaleAdapter.setKlineType(ktime);
        // Drawing starts at the first visible index of the window.
        int[] indexXs = mSqc.calculateDataPosition(addSize, isLeft, klist.size());
        mSqc.setKlineChartViewDrawIndex(indexXs[0]);
        mSqc.setMainKlineScaleDataAdapter(mKScaleAdapter);
        // The rounded scale ends bound the axis, while the raw high and low are passed on
        // separately as price marks.
        mSqc.setMainCoordinatesExtremum(false, maxMaxS, minMinS);

        mSqc.setMaxMinPrice(maxMin[0], maxMin[1]);

        // The pattern is read after setKlineType so it matches the new period.
        mSqc.setKData(klist, addSize, isLeft, mKScaleAdapter.getPattern());
        // 强制刷最新技术指标颜色
        mSqc.getMainChartView().postInvalidate();
        if (mIChartView != null) {
            mIChartView.updateSkillColorOfMain();
        }
        return true;
    }

    @Override
    public void cancelKlineDataUpdate() {
        // Stops scrolling in the chart view and, when present, in the host.
        mSqc.cancelCandleLineScroll();
        if (mIChartView != null) {
            mIChartView.cancelCandleLineScroll();
        }
    }

    /**
     * Finds the highest high and lowest low over the visible window, then asks for a K scale twice
     * so the returned axis ends come from a scale rebuilt on the first scale's own ends.
     */
    private String[] calculateKlineMaxMin(int latitudeNumber, int addSize, boolean isLeft, List<CandleLine.CandleLineBean> list){
        int[] position = mSqc.calculateDataPosition(addSize, isLeft, list.size());
        int firstIndex = position[0];
        int listSize = position[1];

        float max = 0, min = 0;
        for(int i = firstIndex; i<listSize; i++){
            CandleLine.CandleLineBean candle = list.get(i);
            float highPrice = candle.getHeightPrice();
            float lowPrice = candle.getLowPrice();
            if(i == firstIndex || i == 0){
                max = highPrice;
                min = lowPrice;
            } else {
                max = Math.max(highPrice, max);
                // Lows of zero or below never lower the minimum, though the seed value taken from
                // the first candle may itself be one.
                if(lowPrice < min && lowPrice > 0){
                    min = lowPrice;
                }
            }
        }

        Map<String, ?> defailtKScale = StockBigChartManager.getKScale(latitudeNumber, String.valueOf(max), String.valueOf(min));
        List<String> triList = (List<String>) defailtKScale.get("leftscale");
        if(triList != null) {
            // The second call uses the first scale's top and bottom labels as its range.
            Map<String, ?> kScale = StockBigChartManager.getKScale(latitudeNumber, triList.get(0), triList.get(triList.size() - 1));
            List<String> tryList = (List<String>) kScale.get("leftscale");
            if(tryList != null){
                return new String[]{String.valueOf(max), String.valueOf(min),
                        tryList.get(0), tryList.get(tryList.size()-1)
                };
            }
        }

        // If either scale lacks a left list, the raw extremes also serve as the axis ends.
        return new String[]{
                String.valueOf(max), String.valueOf(min),
                String.valueOf(max), String.valueOf(min)
        };
    }

    /**
     * Builds a skill-specific sub-scale adapter and, on the view queue, sets extremes from the
     * visible window and installs the data with a listener that redoes this as the window moves.
     */
    @Override
    public void updateOtherIndex(final IndexResult indexResult, final String skillType, int addSize, boolean isLeft, final boolean isTrend) {
        final SubScaleAdapter adapter = SubAdapterFactory.INSTANCE.createSubAdapter(dec, skillType);
        adapter.setSkillType(skillType);
        ViewContainer.OnCoordinateChangeListener listener = new ViewContainer.OnCoordinateChangeListener() {
            @Override
            public void onCoordinateChanged(double max, double min) {
                // A null position means no window is known; the listener then leaves the scale
                // unchanged.
                int[] position = mSqc.calculateDataPosition(isTrend);
                if (position != null) {
                    // The window's extremes are saved back into indexResult, so later draws use
                    // the rescaled range.
                    double[] doubles = indexResult.getMaxMin(position[0], position[1], true);
                    doubles = checkMaxMin(doubles);
                    float max1 = (float) doubles[0];
                    float min1 = (float) doubles[1];
                    indexResult.setMaxMin(max1, min1);

                    setSubScaleAdapterForMoving(adapter, skillType, dec, new double[]{max1, min1}, isTrend);
                    mSqc.setSubCoordinatesExtremum(skillType, String.valueOf(max1), String.valueOf(min1), isTrend);
                }
            }
        };

        mSqc.post(new Runnable() {
            @Override
            public void run() {
                int[] position = mSqc.calculateDataPosition(isTrend);
                double[] maxMin;
                // Without a window the extremes come from the whole skill's data.
                if (position == null) {
                    maxMin = indexResult.getMaxMin(skillType);
                } else {
                    maxMin = indexResult.getMaxMin(position[0], position[1], true);
                }

                maxMin = checkMaxMin(maxMin);
                indexResult.setMaxMin(maxMin[0], maxMin[1]);
                setSubScaleAdapterForMoving(adapter, skillType, dec, maxMin, isTrend);

                mSqc.setSubCoordinatesExtremum(skillType, String.valueOf(maxMin[0]), String.valueOf(maxMin[1]), isTrend);
                mSqc.setSubScaleDataAdapter(skillType, adapter, isTrend);
                mSqc.setOtherIndexData(indexResult, skillType, listener, isTrend);
            }
        });
    }


    @Override
    public void updateTrendVOLData(TrendHelper helper) {
        // Trend volume runs from 0 to the helper's maximum turnover on a 5×2 sub grid, with the
        // shared volume adapter.
        mSqc.setSubCoordinatesExtremum("VOL", String.valueOf(helper.getMaxTurnover()), "0", true);
        mSqc.setSubChartViewSubLongitudeNum(5);
        mSqc.setSubChartViewSubLatitudeNum(2);
        mSqc.setOneDayVolumeAdapter(mOneDayVolumeAdapter);
        mSqc.updateTrendVOLData(helper);
    }

    /**
     * Changes the array in place and returns it; null passes through, and any other pair is kept
     * as is.
     */
    private double[] checkMaxMin(double[] maxMin) {
        // 未计算出极值时使用默认范围 0~100
        if(maxMin != null && maxMin[0] == -NewIndexMathTool.INVALID_VALUE && maxMin[1] == NewIndexMathTool.INVALID_VALUE){
            maxMin[0] = 100;
            maxMin[1] = 0;
        }
        return maxMin;
    }


    /**
     * Widens the range to include the y value of every cached line for this skill, then labels the
     * adapter with the formatted max and two blank entries; with no cached lines it labels only
     * the max. Returns the widened range, so {20, 80} with cached lines at 0 and 100 gives {100,
     * 0}.
     */
    private double[] setSubScaleAdapterForMoving(SubScaleAdapter adapter, String skillName, int dec, double[] maxMin, boolean isTrend){

        Index index = IndexCacheUtils.getCacheIndexBy(skillName, isTrend);
        double max = maxMin[0], min = maxMin[1];
        if(index != null && index.lineList != null && !index.lineList.isEmpty()){
            List<String> finalList = new ArrayList<>(index.lineList.size());
            for (Line line : index.lineList) {
                double y = NumberUtils.toDouble(line.y);
                max = Math.max(max, y);
                min = Math.min(min, y);
                LogUtils.DEBUG.d(skillName, "y="+y);
            }

            finalList.add(QuoteUtils.getPrice(max, dec, false));
            finalList.add("");
            finalList.add("");
            adapter.setLeftValue(finalList);
        }else {
            List<String> leftValueMaxList = getLeftValueMaxList(max, (max + min) / 2.0f, min);
            adapter.setLeft(leftValueMaxList);
        }

        return new double[]{max, min};
    }

    /**
     * With the three values callers pass, the formatted list always has three entries, so the
     * result is a one-element list holding the formatted max.
     */
    private List<String> getLeftValueMaxList(double max, double middle, double min){
        List<String> values = getLeftValueList(max, middle, min);
        if(values.isEmpty()){
            return Collections.emptyList();
        }else {
            return Collections.singletonList(values.get(0));
        }
    }

    /**
     * Values of 10000 or more use the amount format with unit labels, smaller ones the plain price
     * format, both at dec places; a null array gives an empty list.
     */
    private List<String> getLeftValueList(double... values){
        List<String> finalList = new ArrayList<>();
        if(values != null){
            for (double value : values) {
                if(value >= 10000){
                    finalList.add(QuoteUtils.getAmount(value, dec, isHK, units));
                } else {
                    finalList.add(QuoteUtils.getPrice(value, dec));
                }
            }
        }
        return finalList;
    }

}
