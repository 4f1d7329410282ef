/*
 * Rebuilds a day's intraday or five-day trend points on the market's trading-minute grid. It lists
 * each session minute up to the server time, takes the server point for that minute or copies the
 * last real point, then back-fills any leading gap with the previous close (previous settlement
 * for markets MarketUtils flags as CN futures). Session lists come from a per-symbol SymbolOCTime
 * when one exists, else from the market's MarketInfo. The same lookups back the helpers that check
 * whether a minute is tradable, whether the server time is in a clearing window, and which trading
 * day a timestamp belongs to.
 */
package com.cyvivio.app.main.market.quotation;

import android.content.Context;
import android.text.TextUtils;

import com.cyvivio.app.main.market.quotation.entity.IOCTime;
import com.cyvivio.app.main.market.quotation.entity.ITradeTime;
import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.market.quotation.entity.SymbolOCTime;
import com.cyvivio.app.main.market.quotation.entity.TrendData;
import com.cyvivio.app.main.market.quotation.entity.TrendDataSet;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.QuoteUtils;

/**
 * 类功能描述：
 * 补全走势数据中缺失的点
 *
 */

public class PointSupplement {

    private PointSupplement() {
    }

    /**
     * Lazily created single instance; the class has no other fields, so sharing it carries no
     * state between calls.
     */
    private static PointSupplement OBJECT;

    public static PointSupplement getInstance() {
        if (OBJECT == null) {
            OBJECT = new PointSupplement();
        }
        return OBJECT;
    }

    /**
     * 解析分时、五日走势数据：补全时间和数据源不对齐的点.
     * 把trendDataList【补全】成标准的交易时间的点
     *
     * @param ocSymbol              交易时间类别
     * @param trendDataSet          走势数据集合
     * @param isMarketIntelligentUp 未使用
     * @return 补全后的走势数据
     */
    public AbstractSet<TrendData> parseTrendDataList(Context context, TrendDataSet trendDataSet, int ocSymbol,
                                                     boolean isMarketIntelligentUp) {
        //ocSymbol 对应夜盘的ocTimes
        return parseNightPlateTrendDataList(context, trendDataSet, ocSymbol);
    }

    /**
     * 分时、五日走势按交易时间点补全（含夜盘）
     */
    @SuppressWarnings("ConstantConditions")
    private AbstractSet<TrendData> parseNightPlateTrendDataList(Context context, TrendDataSet trendDataSet,
                                                                int ocSymbol) {
        List<TrendData> trendDataList = trendDataSet.trends;
        LinkedHashSet<TrendData> result = new LinkedHashSet<TrendData>();

        MarketInfo mi = MarketUtils.get(context, trendDataSet.market);
        SymbolOCTime symbolOCTime = MarketUtils.getTradeTime(context, ocSymbol);
        // Per-symbol session times take priority over the market's own list, and the size below
        // makes the same choice.
        ITradeTime tt = symbolOCTime == null ? mi : symbolOCTime;

        //精度
        int decByMarket = Stocks.getDecByMarket(trendDataSet.market);

        boolean isCNFuturesMarket = MarketUtils.isCNFutures(context, trendDataSet.market);
        double preCloseD = isCNFuturesMarket ? trendDataSet.prevSettle : trendDataSet.prevClose;
        // Without market info there is no calendar or session list to build a grid from, so the
        // server points are returned unchanged in their original order.
        if (tt == null || mi == null) {
            result.addAll(trendDataList);
            return result;
        }

        //当前symbol开休盘时间列表（根据ocSymbol取到的，若无对应ocSymbol，取默认的ocTimeList数据）的时间节点数目
        final int size = (symbolOCTime == null ? mi.ocTimeList : symbolOCTime.times).size();

        List<String> tradeStanderTimes = new ArrayList<String>();
        int tradeInfoIndex = -1;
        // Finds the trend day in the market's trading-day list; the index stays -1 when the day is
        // absent.
        for (int j = 0; j < mi.tradeTimeList.size(); j++) {
            if (trendDataSet.day.equals(mi.tradeTimeList.get(j))) {
                tradeInfoIndex = j;
                break;
            }
        }

        String tradeDay = trendDataSet.day;
        //需要前溯的交易日
        String lastTradeDay;
        long dayMillis = DateTimeUtils.getTime(tradeDay);
        // An index of 0 or -1 means no earlier trading day is known, so the calendar day 24 hours
        // earlier is used instead.
        if (tradeInfoIndex < 1) {
            //交易日列表中没有前一交易日时，取前一自然日
            lastTradeDay = DateTimeUtils.getTime(dayMillis - 24 * 60 * 60 * 1000);
        } else {
            lastTradeDay = mi.tradeTimeList.get(tradeInfoIndex - 1);
        }

        //前一天的毫秒数
        long lastDayMillis = DateTimeUtils.getTime(lastTradeDay);
        //服务器时间毫秒数
        long newDayMillis = DateTimeUtils.getTime(trendDataSet.serverTime);
        //生成日期列表，便于从服务器数据点中获取
        for (int i = 0; i < size; i++) {
            int open = symbolOCTime == null ? mi.ocTimeList.get(i).open : symbolOCTime.times.get(i).open;
            int close = symbolOCTime == null ? mi.ocTimeList.get(i).close : symbolOCTime.times.get(i).close;
            //夜盘会跨一天
            for (int j = open; j <= close; j++) {
                // Minute 300 is never put on the grid, even when it lies inside a session.
                if(j == 300) continue;
                long tempTime;
                // Negative minutes belong to the night session of the previous trading day: minute
                // -60 becomes 1380 minutes (23:00) after that day's midnight.
                if (j < 0) {
                    tempTime = lastDayMillis + ((j + 1440) * 60 * 1000);
                } else {
                    tempTime = dayMillis + (j * 60 * 1000);
                }
                // Only minutes not later than the server time are kept, so a live day's grid ends
                // at the current minute rather than at the close.
                if (tempTime <= newDayMillis) tradeStanderTimes.add(DateTimeUtils.getTime(tempTime));
            }
        }

        int timeSize = tradeStanderTimes.size();
        int firstValidIndex = -1;//第一个有效点的标号
        List<TrendData> containerList = new ArrayList<TrendData>(timeSize);
        TrendData tempTrendData = null;
        //找到数据源点，按照交易时间节点进行重组
        for (int i = 0; i < timeSize; i++) {
            boolean findTrend = false;
            String currentTarget = tradeStanderTimes.get(i);
            long currentTime = DateTimeUtils.getTime(currentTarget);
            // Scans every server point for each grid minute, using the same negative-minute rule
            // so both sides compare as absolute milliseconds; the first match wins.
            for (TrendData data : trendDataSet.trends) {
                long trendDataTime = data.getTimeMills() < 0
                        ? lastDayMillis + (data.getTimeMills() + 1440) * 60 * 1000
                        : dayMillis + data.getTimeMills() * 60 * 1000;

                if (currentTime == trendDataTime) {
                    containerList.add(data);
                    if (firstValidIndex == -1) firstValidIndex = i;
                    findTrend = true;
                    // Remembers the latest real point; gap fills copy from it, and fills between
                    // two real points all carry its price and average.
                    tempTrendData = data;
                    break;
                }
            }
            if (!findTrend) {
                //没有数据的点，用上一个有效点的价格和均价补全
                String supplymentPrice = "";
                String supplementAvg = "";
                // Before the first real point there is nothing to copy, so price and average stay
                // empty until the previous-close pass below overwrites them.
                if (tempTrendData != null) {
                    supplymentPrice = tempTrendData.getNowPrice();
                    supplementAvg = tempTrendData.getAveragePrice();
                }
                String tradeDayByServerTime = getDayByServerTime(tradeStanderTimes.get(i));
                long currentTimeMills;
                TrendData rescueData;
                // When DateTimeUtils.getDayByServerTime reports a day other than the trend day,
                // the filled point's minute index is counted from lastTradeDay's midnight, so
                // 21:05 that day gives 1265 rather than a negative value.
                if (tradeDayByServerTime.equals(tradeDay)) {
                    //                    此处为当日数据，（数据时间-当前交易日零点时间）/60000即为标号
                    currentTimeMills = (DateTimeUtils.getTime(tradeStanderTimes.get(i)) - DateTimeUtils.getTime(tradeDay)) / 60000;
                    rescueData = new TrendData(currentTimeMills, supplymentPrice, tradeDay);
                } else {
                    //                    此处为前一交易日数据，（数据时间-lastDayMillis）/60000即为标号
                    currentTimeMills = (DateTimeUtils.getTime(tradeStanderTimes.get(i)) - DateTimeUtils.getTime(lastTradeDay)) / 60000;
                    rescueData = new TrendData(currentTimeMills, supplymentPrice, lastTradeDay);
                }
                rescueData.setAveragePrice(supplementAvg);
                containerList.add(rescueData);
            }
        }

        /*
         * 将走势数组中第一个真实点之前的点以昨收（期货为昨结）价进行填充
         */
        if (firstValidIndex != 0) {
            String strToFillNowPrice = QuoteUtils.getPrice(preCloseD, decByMarket),
                    strToFillAvg = QuoteUtils.getPrice(preCloseD, decByMarket);
            int fillEnd = firstValidIndex == -1 ? containerList.size() : firstValidIndex;
            for (int i = 0; i < fillEnd; i++) {
                containerList.get(i).setNowPrice(strToFillNowPrice);
                containerList.get(i).setAveragePrice(strToFillAvg);
            }
        }
        // The LinkedHashSet keeps grid order.
        result.addAll(containerList);

        return result;
    }

    /**
     * Adds lastTrendData and then copies of it for the valid session minutes after it; the
     * exclusive bound passed on is lastClose + 1 - offsetMinule, so with an offset of 0 the copies
     * run through tt.getLastClose() inclusive.
     */
    private void append2End(ITradeTime tt, TrendData lastTrendData, long offsetMinule,
                            List<TrendData> trendDataList) {
        int timeMillsDelta = (int) (tt.getLastClose() + 1 - offsetMinule);
        trendDataList.add(lastTrendData);
        appendLostData(tt, lastTrendData, timeMillsDelta, offsetMinule, trendDataList);
    }

    /**
     * Fills minutes strictly between fromTD and toTDTimeMills with copies of the last point added,
     * each re-timed; offsetDay cancels out of the loop bound and only shifts the minute given to
     * the session check, so minutes outside every session are skipped.
     */
    private void appendLostData(ITradeTime tt, TrendData fromTD, long toTDTimeMills, long offsetDay, List<TrendData> trendDataList) {
        TrendData lastTD = fromTD;
        long _addTimeMills = lastTD.getTimeMills() + 1;
        //补间---从from(不包含)-->to(不包含)
        while (_addTimeMills + offsetDay < toTDTimeMills + offsetDay) {
            if (validTrendData(tt, _addTimeMills + offsetDay)) {
                TrendData mock = new TrendData(lastTD);
                mock.setTimeMills(_addTimeMills);
                trendDataList.add(mock);
                lastTD = mock;
            }
            _addTimeMills += 1;
        }
    }

    public String getDayByServerTime(String mTime) {
        return DateTimeUtils.getDayByServerTime(mTime);
    }

    ////======================开休盘判断----/////
    public boolean validTrendData(ITradeTime tt, long minutes) {
        // A minute counts as tradable when the trade-time source returns an open/close interval
        // for it; a null source gives false.
        int start = findOCTimeBy(tt, minutes) == null ? -1 : 0;
        return start != -1;
    }

    private int getOCTimePointOpen(MarketInfo mi, long minutes) {
        // This and the close variant return -1 when no interval matches the minute.
        IOCTime ocTime = findOCTimeBy(mi, minutes);
        return ocTime == null ? -1 : ocTime.getOpen();
    }

    private int getOCTimePointClose(MarketInfo mi, long minutes) {
        IOCTime ocTime = findOCTimeBy(mi, minutes);
        return ocTime == null ? -1 : ocTime.getClose();
    }

    private IOCTime findOCTimeBy(ITradeTime tt, long minutes) {
        return tt == null ? null : tt.findOCTimeBy(minutes);
    }

    public boolean isTradeTime(MarketInfo mi, String serverData) {
        if (mi == null || TextUtils.isEmpty(serverData)) {
            return false;
        }
        // Converts the server time to minutes after the current trading day's midnight, e.g. 09:35
        // on that day gives 575, then checks the market's sessions; null info or an empty time
        // gives false.
        long currentTradeDayMills = DateTimeUtils.getTime(mi.getCurrentTradeDay(serverData));
        long diff = (DateTimeUtils.getTime(serverData) - currentTradeDayMills);
        long minutes = diff / (60 * 1000);
        return validTrendData(mi, minutes);
    }

    /**
     * 判断当前时间是否处于清算点
     *
     * @param serverData 服务器时间
     * @param tradeDay   交易日期
     * @return 是否在清算点
     */
    public boolean isInClearTime(String tradeDay, String serverData,
                                 long startTime, int endTime) {
        if (TextUtils.isEmpty(tradeDay) ||
                TextUtils.isEmpty(serverData)) {
            return false;
        }
        boolean isClearTime = false;
        String currentTradeDay = getDayByServerTime(serverData);
        long tradeDayMills = DateTimeUtils.getTime(tradeDay);
        long currentTradeDayMills = DateTimeUtils.getTime(currentTradeDay);
        long diff = (DateTimeUtils.getTime(serverData) - currentTradeDayMills);
        long minutesDiff = diff / (60 * 1000);
        long clearStartTime = startTime / 60;
        int clearCloseTime = endTime;
        // Only the trend day itself can be in the window: its midnight must equal that of the day
        // derived from serverData. startTime is divided by 60 while endTime is used as given, so
        // startTime 54000 and endTime 930 cover minutes 900 up to but not including 930.
        if (tradeDayMills == currentTradeDayMills && minutesDiff >= clearStartTime && minutesDiff < clearCloseTime) {
            isClearTime = true;
        }
        return isClearTime;
    }

    public String getTradeDay(String mTime, MarketInfo mi, SymbolOCTime ocTime) {
        long serverData = DateTimeUtils.getTime(mTime);
        long minutes = Stocks.getMinute(mTime);
        // Outside the night session, and either without night trading or not between two trading
        // days, the timestamp belongs to the current trading day; otherwise to the next one. mi is
        // dereferenced on every path, while ocTime only overrides the session data.
        ITradeTime tt = ocTime == null ? mi : ocTime;
        boolean isNightPlate = ocTime != null ? ocTime.inNightPlateTime(minutes) : mi.inNightPlateTime(minutes);
        boolean hasNightPlate = tt.hasNightPlate();
        if (!isNightPlate && (!hasNightPlate || !mi.isBetweenTwoTradeDay(mTime))) {
            return mi.getCurrentTradeDay(mTime);
        } else {
            //夜盘时间取下一个交易日
            return mi.getNextTradeDay(DateTimeUtils.getTime(serverData));
        }
    }

}
