/*
 * Supplies the data behind an intraday trend chart: it keeps a set of TrendData points together
 * with a prior close and a one-day flag. From these it derives the price range, the scale labels,
 * the price, average and turnover series, timestamps with day breaks, and price-cage lines. The
 * constructor sets the range from the points. setPriceCageParams, setMerchAuctionParam and live
 * pushes through updateOneDayTrendPush then widen it. getMaxPrice and getMinPrice merge all of
 * these bounds each time they are read. Cage and auction settings only show up in the scale when
 * they are set before getTimeSharingScale or updateView is called.
 */
package com.cyvivio.app.main.market.chart.helper;

import android.content.Context;

import com.cyvivio.app.main.market.chart.adapter.BigChartOneDayScaleAdapter;
import com.cyvivio.app.main.market.chart.entity.StockChartBean;
import com.cyvivio.app.main.market.chart.utils.ChartUtils;
import com.cyvivio.app.main.market.entity.MerchAuctionData;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.PointSupplement;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.OCTime;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.TrendData;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.listener.Callback;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;

import net.valvarex.quote.chart.layer.Histogram;
import net.valvarex.quote.chart.view.TrendChartViewItem;
import net.valvarex.quote.chart.view.TrendDataProvider;
import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.log.LogUtils;

public class TrendHelper implements TrendDataProvider {
    private static final String TAG = "trend_helper";
    /**
     * Indexes of points that start a new calendar day. This list is filled only by
     * parseTimeSharingTimeMills and handed out as-is by getBreakPoints.
     */
    private final List<Integer> breakPoints = new ArrayList<>();
    private final StockChartBean<TrendData> trendData;
    private final boolean isOneDay;
    /**
     * Raw data range. Pushed prices only ever widen it, and a value of 0 counts as unset for the
     * minimum.
     */
    private double maxPrice;
    private double minPrice;
    private double lastClose;
    private boolean isUpDownLimitCageEnable = false;
    private double riseLimitPrice;
    private double fallLimitPrice;
    /**
     * Widest cage bounds seen so far. A value of 0 means no bound yet; for minCageLowPrice, that
     * is how the first value is accepted.
     */
    private double maxCageHighPrice;
    private double minCageLowPrice;
    /**
     * When true, the cage prices are not clamped to the rise and fall limits.
     */
    private boolean isNewListed = false;
    /** 是否启用集合竞价 */
    private boolean isMerchAuctionEnable = false;
    /** 集合竞价最高最低价 */
    private double merchAuctionHighPrice, merchAuctionLowPrice;

    /**
     * Builds the helper from the points and the prior close. lastClose is assigned before the
     * range scan because that scan reads it for zero prices. A NaN close falls back to the
     * midpoint of the range: for example, max 12 and min 10 give 11.
     */
    public TrendHelper(StockChartBean<TrendData> trendData, double lastClose, boolean isOneDay) {
        this.trendData = trendData;
        this.isOneDay = isOneDay;
        this.lastClose = lastClose;
        //初始化分析需要的数据
        Map<String, String> map = parseTimeSharingMaxMinPrice(trendData);
        maxPrice = NumberUtils.toDouble(map.get("maxPrice"));
        minPrice = NumberUtils.toDouble(map.get("minPrice"));

        if (Double.isNaN(lastClose)) {
            this.lastClose = (maxPrice + minPrice) / 2;
        }
    }

    /**
     * 设置涨跌停封板最高最低价
     */
    public void setPriceCageParams(boolean isUpDownLimitCageEnable, Symbol symbol) {
        this.isUpDownLimitCageEnable = isUpDownLimitCageEnable;
        if (symbol != null) {
            // 设置新股标识
            if (symbol.name != null) {
                if ((symbol.name.startsWith("N"))
                        || symbol.name.startsWith("C")) {
                    this.isNewListed = true;
                }
            }
            // 价格超出涨跌停价时不设限
            double price = symbol.price;
            if (!QuoteUtils.illegal(symbol.riseLimit)) {
                this.riseLimitPrice = symbol.riseLimit;
                if (!QuoteUtils.illegal(price) && price > riseLimitPrice) {
                    isNewListed = true;
                }
            }
            if (!QuoteUtils.illegal(symbol.fallLimit)) {
                this.fallLimitPrice = symbol.fallLimit;
                if (!QuoteUtils.illegal(price) && price < fallLimitPrice) {
                    isNewListed = true;
                }
            }
        }

        LogUtils.DEBUG.d(TAG, "riseLimitPrice=" + riseLimitPrice + ", fallLimitPrice=" + fallLimitPrice
                + ", dec=" + ((symbol != null) ? symbol.dec : 888) + ", isUpDownLimitCageEnable=" + isUpDownLimitCageEnable);
        if (isUpDownLimitCageEnable && trendData != null) {
            AbstractSet<TrendData> dataSet = trendData.getDataSet();
            // 每个点的封板最高价、最低价
            for (TrendData td : dataSet) {
                String closeStr = td.getNowPrice();
                double closePrice = NumberUtils.toDouble(closeStr);
                double tmpHigh = getCageHighPrice(closePrice);
                maxCageHighPrice = Math.max(tmpHigh, maxCageHighPrice);
                double tmpLow = getCageLowPrice(closePrice);
                // Zero means no low bound yet, so the first value is taken as-is and later ones go
                // through min.
                if (minCageLowPrice == 0) {
                    minCageLowPrice = tmpLow;
                } else {
                    minCageLowPrice = Math.min(tmpLow, minCageLowPrice);
                }
            }
        } else if (isUpDownLimitCageEnable && lastClose != 0 && symbol != null && !QuoteUtils.illegal(symbol.price)) {
            maxCageHighPrice = Math.max(getCageHighPrice(lastClose), maxCageHighPrice);
            double lastClosePrice = lastClose;
            double tmpLow = getCageLowPrice(lastClosePrice);
            if (minCageLowPrice == 0) {
                minCageLowPrice = tmpLow;
            } else {
                minCageLowPrice = Math.min(tmpLow, minCageLowPrice);
            }
        }
        if (isUpDownLimitCageEnable) {
            LogUtils.DEBUG.d(TAG, "maxCageHighPrice=" + maxCageHighPrice + ", minCageLowPrice=" + minCageLowPrice);
        }
    }

    /**
     * 设置集合竞价最高最低价
     */
    public void setMerchAuctionParam(boolean isMerchAuctionEnable, MerchAuctionData merchAuctionData) {
        this.isMerchAuctionEnable = isMerchAuctionEnable;
        if (merchAuctionData != null) {
            Pair<Double, Double> maxMinPrice = merchAuctionData.getMaxMinPrice();
            this.merchAuctionHighPrice = maxMinPrice.getFirst();
            this.merchAuctionLowPrice = maxMinPrice.getSecond();
        } else {
            this.merchAuctionHighPrice = 0;
            this.merchAuctionLowPrice = 0;
        }
    }

    @Override
    public Map<String, List<String>> getTimeSharingScale(int coordinateNo, int dec) {
        double maxPrice = getMaxPrice();
        double minPrice = getMinPrice();
        double lastClose = getLastClose();
        Map<String, List<String>> map = ChartUtils.getTimeSharingScale(coordinateNo,
                String.valueOf(maxPrice), String.valueOf(minPrice), String.valueOf(lastClose));
        LogUtils.DEBUG.d(TAG, "getTimeSharingScale=>>>[maxPrice=" + maxPrice
                + ", minPrice=" + minPrice + ", lastClose=" + lastClose + "]");
        List<String> leftScaleList = map.get("leftscale");
        if ((leftScaleList != null) && !leftScaleList.isEmpty()) {
            float topScale = NumberUtils.toFloat(leftScaleList.get(leftScaleList.size() - 1));
            float bottomScale = NumberUtils.toFloat(leftScaleList.get(0));
            float yMinSpace = ChartUtils.calYMinWithSpace(topScale, bottomScale, coordinateNo, 30);
            String minStr = NumberUtils.format(yMinSpace, dec, true);
            float topScaleTmp = topScale + (bottomScale - NumberUtils.toFloat(minStr));
            String maxStr = NumberUtils.format(topScaleTmp, dec, true);
            leftScaleList.set(0, minStr);
            leftScaleList.set(leftScaleList.size() - 1, maxStr);
            map.put("leftscale", leftScaleList);
        }
        return map;
    }

    /**
     * 最大成交量
     */
    private String parseTimeSharingMaxTurnover() {
        if (trendData == null) {
            return "";
        }
        AbstractSet<TrendData> dataSet = trendData.getDataSet();
        int index = 0;
        float lastP = 0;
        float maxTurnover = 0;
        try {
            for (TrendData td : dataSet) {
                float nowPrice = 0;
                if (index == 0) {
                    lastP = NumberUtils.toFloat(td.getNowPrice());
                    nowPrice = NumberUtils.toFloat(td.getNowPrice());
                    maxTurnover = NumberUtils.toFloat(td.getTurnover());
                } else {
                    nowPrice = NumberUtils.toFloat(td.getNowPrice());
                    if (!(maxTurnover > NumberUtils.toFloat(td.getTurnover()))) {
                        maxTurnover = NumberUtils.toFloat(td.getTurnover());
                    }
                }
                new Histogram.HistogramBean(nowPrice - lastP, NumberUtils.toFloat(td.getTurnover()));
                lastP = NumberUtils.toFloat(td.getNowPrice());
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxTurnover + "";
    }

    /**
     * 复制一份数据
     */
    public TrendHelper copy() {
        StockChartBean<TrendData> copy = new StockChartBean<>();
        AbstractSet<TrendData> srcDataSet = trendData.getDataSet();
        LinkedHashSet<TrendData> desDataSet = new LinkedHashSet<>();
        for (TrendData td : srcDataSet) {
            desDataSet.add(new TrendData(td));
        }
        copy.setDataSet(desDataSet);
        return new TrendHelper(copy, lastClose, isOneDay);
    }

    /**
     * 更新成交价数据
     *
     * @param price   实时成交价
     * @param octList OCTime<open, close>
     */
    public void replacePriceData(List<Double> price, List<OCTime> octList) {
        int len = price.size();
        AbstractSet<TrendData> dataSet = trendData.getDataSet();
        // 排除脏数据
        if (octList != null && !octList.isEmpty()) {
            List<TrendData> tmpList = new ArrayList<>();
            int ocSize = octList.size();
            for (TrendData td : dataSet) {
                for (int i = 0; i < ocSize; i++) {
                    int open = octList.get(i).open;
                    int close = octList.get(i).close + 1;
                    long timeMills = td.getTimeMills();
                    if (timeMills > open && timeMills <= close) {
                        tmpList.add(td);
                    }
                }
            }
            dataSet.clear();
            // Rebuilding the same set means a point matched by two sessions is still kept only
            // once.
            dataSet.addAll(tmpList);
        }
        int index = 0;
        for (TrendData td : dataSet) {
            if (index < len) {
                td.setNowPrice(String.valueOf(price.get(index)));
            }
            index++;
        }
        // This guard is needed because Collections.max and Collections.min throw on an empty list.
        if (!price.isEmpty()) {
            this.maxPrice = Collections.max(price);
            this.minPrice = Collections.min(price);
            this.lastClose = price.get(price.size() - 1);
        }
    }

    /**
     * 获取数据时间(单位分钟)
     */
    public List<Long> getTrendTimeList() {
        if (trendData == null) {
            return new ArrayList<>(0);
        }
        AbstractSet<TrendData> dataSet = trendData.getDataSet();
        List<Long> timeList = new ArrayList<>();
        for (TrendData td : dataSet) {
            timeList.add(td.getTimeMills());
        }
        return timeList;
    }

    /**
     * 获取每个点的时间毫秒数，并记录跨日断点
     */
    public List<Long> parseTimeSharingTimeMills() {
        if (trendData == null) {
            return new ArrayList<>(0);
        }
        AbstractSet<TrendData> dataSet = trendData.getDataSet();
        breakPoints.clear();
        List<Long> dataList = new ArrayList<>();
        Calendar mCalendarCurrent = Calendar.getInstance(Locale.CHINA);
        Calendar mCalendarLast = Calendar.getInstance(Locale.CHINA);
        int index = 0;
        for (TrendData td : dataSet) {
            long minuteTmps = td.getTimeMills();
            long dataMillis = DateTimeUtils.getTime(td.getTradeDay(), minuteTmps * 60 * 1000L);
            mCalendarCurrent.setTimeInMillis(dataMillis);
            dataList.add(dataMillis);
            if (index == 0) {
                mCalendarLast.setTimeInMillis(dataMillis);
            } else {
                int currentDOY = mCalendarCurrent.get(Calendar.DAY_OF_YEAR);
                int prevDOY = mCalendarLast.get(Calendar.DAY_OF_YEAR);
                if (currentDOY != prevDOY) {
                    // 是否同年
                    if (mCalendarCurrent.get(Calendar.YEAR) == mCalendarLast.get(Calendar.YEAR)) {
                        breakPoints.add(index);
                        mCalendarLast.setTimeInMillis(dataMillis);
                    }
                }
            }
            index++;
        }
        return dataList;
    }

    @Override
    public List<String> parseTimeSharingPrice() {
        if (trendData == null) {
            return new ArrayList<>(0);
        }
        AbstractSet<TrendData> dataSet = trendData.getDataSet();
        List<String> dataList = new ArrayList<>();
        for (TrendData td : dataSet) {
            dataList.add(td.getNowPrice());
        }
        return dataList;
    }

    @Override
    public List<String> parseTimeSharingAverage() {
        if (trendData == null) {
            return new ArrayList<>(0);
        }
        AbstractSet<TrendData> dataSet = trendData.getDataSet();
        List<String> dataList = new ArrayList<>();
        for (TrendData td : dataSet) {
            dataList.add(td.getAveragePrice());
        }
        return dataList;
    }

    /**
     * Builds one bar per point: its height is turnover, and its change is the price minus the
     * previous point's price. The first point is compared with the bean's yesterday close. For
     * example, a close of 10.0 followed by a first price of 10.2 gives +0.2.
     */
    public List<Histogram.HistogramBean> parseTimeSharingTurnover() {
        if (trendData == null) {
            return new ArrayList<>(0);
        }
        AbstractSet<TrendData> set = trendData.getDataSet();
        List<Histogram.HistogramBean> lists = new ArrayList<>();
        int tmp = 0;
        float lastClose = 0;
        for (TrendData td : set) {
            if (tmp == 0) {
                float yesterdayClose = NumberUtils.toFloat(trendData.getYesterdayClose());
                lastClose = yesterdayClose;
            }
            lists.add(new Histogram.HistogramBean(NumberUtils.toFloat(td.getNowPrice()) - lastClose, NumberUtils.toFloat(td.getTurnover())));
            lastClose = NumberUtils.toFloat(td.getNowPrice());
            tmp++;
        }
        return lists;
    }

    /**
     * 分时的最大最小值
     */
    private Map<String, String> parseTimeSharingMaxMinPrice(StockChartBean<TrendData> tmpTrendData) {
        if (tmpTrendData == null) {
            return new HashMap<>(0);
        }
        AbstractSet<TrendData> dataSet = tmpTrendData.getDataSet();
        double maxPriceTmp, minPriceTmp;
        maxPriceTmp = Double.MIN_VALUE;
        minPriceTmp = Double.MAX_VALUE;
        int index = 0;
        for (TrendData td : dataSet) {
            double nowPrice = NumberUtils.toDouble(td.getNowPrice());
            double averagePrice = NumberUtils.toDouble(td.getAveragePrice());
            if (isOneDay && nowPrice == 0) {
                if (!QuoteUtils.illegal(lastClose)) {
                    nowPrice = lastClose;
                } else {
                    nowPrice = averagePrice;
                }
            }
            double tMax = Math.max(nowPrice, averagePrice);
            double tMin = Math.min(nowPrice, averagePrice);
            if (index != 0) {
                tMax = Math.max(tMax, maxPriceTmp);
                tMin = (tMin < minPriceTmp && tMin > 0) ? tMin : minPriceTmp;
            }
            if (isUpDownLimitCageEnable) {
                double highPrice = getCageHighPrice(nowPrice);
                double lowPrice = getCageLowPrice(nowPrice);
                tMax = Math.max(highPrice, tMax);
                tMin = Math.min(lowPrice, tMin);
            }
            maxPriceTmp = tMax;
            minPriceTmp = tMin;
            index++;
        }
        Map<String, String> result = new HashMap<>();
        result.put("maxPrice", (maxPriceTmp == Double.MIN_VALUE ? 0 : maxPriceTmp) + "");
        result.put("minPrice", (minPriceTmp == Double.MAX_VALUE ? 0 : minPriceTmp) + "");
        return result;
    }

    /**
     * Returns the last point in the set's iteration order, or null when there is no data.
     */
    public TrendData getLastTrendData() {
        if (trendData != null && trendData.getDataSet().size() > 0) {
            int size = trendData.getDataSet().size();
            if (size > 0) {
                return trendData.getDataSet().toArray(new TrendData[size])[size - 1];
            }
        }
        return null;
    }

    /**
     * Adding goes through the set, so whether a point counts as a duplicate depends on how
     * TrendData compares.
     */
    public void appendTrend(TrendData lastItem) {
        if (trendData != null) {
            trendData.getDataSet().add(lastItem);
        }
    }

    public List<Integer> getBreakPoints() {
        return breakPoints;
    }

    public boolean isOneDay() {
        return isOneDay;
    }

    @Override
    public double getMaxPrice() {
        double result = maxPrice;
        if (isUpDownLimitCageEnable) {
            if (maxCageHighPrice != 0 && result != 0) {
                result = Math.max(maxCageHighPrice, result);
            }
        }
        if (isMerchAuctionEnable && merchAuctionHighPrice != 0) {
            if (result == 0) {
                result = merchAuctionHighPrice;
            } else {
                result = Math.max(merchAuctionHighPrice, result);
            }
        }
        return result;
    }

    /**
     * Only raises the stored maximum and ignores NaN; a lower value leaves the range as it is.
     */
    public void setMaxPrice(double tmpMaxPrice) {
        if (Double.isNaN(tmpMaxPrice)) {
            return;
        }
        this.maxPrice = Math.max(tmpMaxPrice, this.maxPrice);
    }

    @Override
    public double getMinPrice() {
        double result = minPrice;
        if (isUpDownLimitCageEnable) {
            if (result != 0 && minCageLowPrice != 0) {
                result = Math.min(minCageLowPrice, result);
            }
        }
        if (isMerchAuctionEnable && merchAuctionLowPrice != 0) {
            if (result == 0) {
                result = merchAuctionLowPrice;
            } else {
                result = Math.min(merchAuctionLowPrice, result);
            }
        }
        return result;
    }

    public void setMinPrice(double tmpMinPrice) {
        if (Double.isNaN(tmpMinPrice)) {
            return;
        }
        // Only ever widens the range, and 0 counts as unset. NaN is ignored.
        this.minPrice = (this.minPrice == 0) ? tmpMinPrice : Math.min(tmpMinPrice, this.minPrice);
    }

    /**
     * Runs a full scan on every call; nothing is cached.
     */
    public double getMaxTurnover() {
        return NumberUtils.toDouble(parseTimeSharingMaxTurnover());
    }

    public double getLastClose() {
        return lastClose;
    }

    /**
     * 更新分时图推送数据
     *
     * @param symbol   行情商品
     * @param callback 更新完毕回调
     */
    public void updateOneDayTrendPush(Context context, Symbol symbol, Callback callback) {
        try {
            if (symbol != null && isOneDay) {
                PointSupplement instance = PointSupplement.getInstance();
                String serverTime = symbol.serverTime;
                String currentTradeDay = instance.getDayByServerTime(serverTime);
                long minute = (DateTimeUtils.getTime(serverTime) - DateTimeUtils.getTime(currentTradeDay)) / (60 * 1000) + 1;
                TrendData lastItem = getLastTrendData();
                if (lastItem != null) {
                    long lastTimeMills = lastItem.getTimeMills();
                    if (minute > lastTimeMills) {
                        TrendData createItem = createTrendData(minute, currentTradeDay, symbol, lastItem);
                        appendTrend(createItem);
                        handleCallback(callback, 1);
                    } else if (lastTimeMills == minute) {
                        updateTrendData(lastItem, symbol);
                        handleCallback(callback, 0);
                    } else {
                        LogUtils.DEBUG.e("push trend 推送时间比最一根分时线要小，时间异常。");
                        handleCallback(callback, 0);
                    }
                } else {
                    // 开盘时间才允许添加
                    if (instance.isTradeTime(MarketUtils.get(context, symbol.market), serverTime)) {
                        TrendData createItem = createTrendData(minute, currentTradeDay, symbol, null);
                        appendTrend(createItem);
                        handleCallback(callback, 1);
                    } else {
                        handleCallback(callback, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleCallback(Callback callback, int code) {
        if (callback != null) {
            callback.nextStep(code, "");
        }
    }

    /**
     * Starts from a TrendData built from the previous point and sets its minute and trade day.
     * When there is a previous point and the minute is at most 420, the server time moves forward
     * by the gap in minutes. For example, going from minute 100 to 103 adds 180000 ms. The quote
     * is then applied, and a minute value of a full day or more is logged.
     */
    private TrendData createTrendData(long tmpMinute, String currentTradeDay, Symbol symbol, TrendData last) {
        TrendData item = new TrendData(last);
        item.setTimeMills(tmpMinute);
        item.setTradeDay(currentTradeDay);
        if (last != null && tmpMinute <= 420) {
            long serverTimeMills = last.getServerTimeMills();
            long pushSecond = (tmpMinute - last.getTimeMills()) * 1000 * 60;
            long pushServerTimeMills = serverTimeMills + pushSecond;
            item.setServerTimeMills(pushServerTimeMills);
        }
        updateTrendData(item, symbol);
        if (tmpMinute >= 24 * 60) {
            LogUtils.DEBUG.e("TREND_PUSH", "minute>>" + tmpMinute);
        }
        return item;
    }

    /**
     * Writes the quote into the point and widens the helper's range by that price's cage bounds,
     * or by the raw price when the cage is off. The volume is divided by the market's display unit
     * and added to turnover. For example, 500 with a unit of 100 adds 5. The amount grows by the
     * point's price times the raw volume. For index markets, the amount is then overwritten with
     * the quote's own amount.
     */
    private void updateTrendData(TrendData trendData, Symbol symbol) {
        double price = symbol.price;
        if (!QuoteUtils.illegal(price)) {
            trendData.setNowPrice(String.valueOf(symbol.price));
            if (isUpDownLimitCageEnable) {
                setMaxPrice(getCageHighPrice(price));
            } else {
                setMaxPrice(price);
            }
            if (isUpDownLimitCageEnable) {
                setMinPrice(getCageLowPrice(price));
            } else {
                setMinPrice(price);
            }
        }
        if (!QuoteUtils.illegal(symbol.average)) {
            trendData.setAveragePrice(String.valueOf(symbol.average));
        }
        if (!QuoteUtils.illegal(symbol.currVolume)) {
            // The price is read after it has been set above, so the amount uses the latest legal
            // price.
            double nowPrice = NumberUtils.toDouble(trendData.getNowPrice());
            String lastTurnover = trendData.getTurnover();
            long showVolumeUnit = MarketUtils.getShowVolumeUnit(BUtils.getApp(), symbol.market);
            double tmpTurnOver = symbol.currVolume / showVolumeUnit;
            trendData.setTurnover(String.valueOf(NumberUtils.toDouble(lastTurnover) + tmpTurnOver));
            trendData.setAmount(String.valueOf(NumberUtils.toDouble(trendData.getAmount())
                    + nowPrice * symbol.currVolume));
        }
        if (Stocks.isIndex(symbol.market) && !QuoteUtils.illegal(symbol.amount)) {
            trendData.setAmount(String.valueOf(symbol.amount));
        }
    }

    /**
     * Works out the scale and passes the left and right labels to the chart's scale adapter. If
     * the adapter is of another type, the cast fails and the exception is printed, so the chart
     * keeps its old labels.
     */
    public void updateView(TrendChartViewItem chartViewItem, int latitude, int dec) {
        Map<String, List<String>> scale = getTimeSharingScale(latitude, dec);
        List<String> left = scale.get("leftscale");
        List<String> right = scale.get("rightscale");
        try {
            BigChartOneDayScaleAdapter scaleAdapter = (BigChartOneDayScaleAdapter)
                    chartViewItem.getCoordinates().getCoordinateScaleAdapter();
            scaleAdapter.setLeft(left);
            scaleAdapter.setRight(right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public StockChartBean<TrendData> getTrendData() {
        return trendData;
    }

    @Override
    public List<String> parseLimitPrice(boolean isHigh) {
        if (trendData == null || !isUpDownLimitCageEnable) {
            return new ArrayList<>();
        }
        AbstractSet<TrendData> dataSet = trendData.getDataSet();
        List<String> dataList = new ArrayList<>();
        for (TrendData td : dataSet) {
            double nowPrice = NumberUtils.toDouble(td.getNowPrice());
            dataList.add(String.valueOf(isHigh ? getCageHighPrice(nowPrice) : getCageLowPrice(nowPrice)));
        }
        return dataList;
    }

    /**
     * Upper cage: the larger of a 2% rise or a 0.10 rise. Price 10 gives max(10.2, 10.1) = 10.2;
     * price 3 gives max(3.06, 3.10) = 3.10. Unless the symbol is new-listed, the result is capped
     * at the rise limit.
     */
    private double getCageHighPrice(double price) {
        double highPrice = Math.max(price * 1.02, price + 0.10);
        if (highPrice > riseLimitPrice && !isNewListed) {
            LogUtils.DEBUG.d(TAG, "highPrice=" + highPrice + "大于涨停价（" + riseLimitPrice + ")");
            highPrice = riseLimitPrice;
        }
        return highPrice;
    }

    /**
     * Lower cage: the smaller of a 2% drop or a 0.10 drop. Price 10 gives min(9.8, 9.9) = 9.8;
     * price 3 gives min(2.94, 2.9) = 2.9. Unless the symbol is new-listed, the result is floored
     * at the fall limit.
     */
    private double getCageLowPrice(double price) {
        double lowPrice = Math.min(price * 0.98, price - 0.10);
        if (lowPrice < fallLimitPrice && !isNewListed) {
            LogUtils.DEBUG.d(TAG, "lowPrice=" + lowPrice + "小于跌停价（" + fallLimitPrice + ")");
            lowPrice = fallLimitPrice;
        }
        return lowPrice;
    }
}
