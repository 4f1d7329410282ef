/*
 * Describes one market's trading calendar and sessions as parsed by Gson: a list of trade-day
 * strings and a list of open/close segments in minute values. The segment methods answer
 * ITradeTime queries such as session bounds, a line count and which segment contains a minute.
 * These fall back to fixed defaults when the list is empty. The trade-day methods first resolve
 * the current trade day from a time string, then step through tradeTimeList from that day's
 * position. toJsonString writes the same keys back out.
 */
package com.cyvivio.app.main.market.quotation.entity;

import android.text.TextUtils;

import com.velvono.http.HttpContentParams;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.DateTimeUtils;

import org.json.JSONArray;

public class MarketInfo implements ITradeTime {

    /*应答消息属性*/

    @SerializedName("type")
    public int type;

    @SerializedName("bigmarket")
    public int bigMarket;

    @SerializedName("market")
    public int market;

    @SerializedName("symboltype")
    public int symbolType;

    @SerializedName("timezone")
    public int timeZone;

    /**
     * openTime / 60 gives closeHHMM in getCurrentTradeDay and the start of the window in
     * inNightPlateTime.
     */
    @SerializedName("opentime")
    public long openTime;

    @SerializedName("showvolumeunit")
    public int showVolumeUnit;

    @SerializedName("marketname")
    public String marketName;

    @SerializedName("calctype")
    public int calcType;

    @SerializedName("servertime")
    public String serverTime;// 服务器时间

    /**
     * 交易日
     */
    @SerializedName("tradeday")
    public String day;

    /**
     * 集合竞价
     */
    @SerializedName("callauction")
    public CallAuction callAuction;

    /**
     * 交易日列表
     */
    @SerializedName("tradetime")
    public List<String> tradeTimeList = new ArrayList<>();
    /**
     * 开收盘时间段
     */
    @SerializedName("openclosetime")
    public List<OCTime> ocTimeList = new ArrayList<>();

    @Override
    public int getFirstOpen() {
        return getOtherOpen(0);
    }

    @Override
    public int getFirstClose() {
        return getOtherClose(0);
    }

    /**
     * Returns segment number's open, clamping an index past the end to the last segment; negative
     * indexes are not clamped. With no segments it returns 90, and getOtherClose mirrors this with
     * 420.
     */
    @Override
    public int getOtherOpen(int number) {
        if (ocTimeList == null || ocTimeList.isEmpty()) {
            return 90;
        }
        int size = ocTimeList.size();
        if (number >= size) {
            number = size - 1;
        }
        return ocTimeList.get(number).open;
    }

    @Override
    public int getOtherClose(int number) {
        if (ocTimeList == null || ocTimeList.isEmpty()) {
            return 420;
        }
        int size = ocTimeList.size();
        if (number >= size) {
            number = size - 1;
        }
        return ocTimeList.get(number).close;
    }

    /**
     * Index 10 is clamped, so with 11 or fewer segments this is the last segment's open.
     */
    @Override
    public int getLastOpen() {
        return getOtherOpen(10);
    }

    @Override
    public int getLastClose() {
        return getOtherClose(10);
    }

    /**
     * Uses serverTime. When that is empty, the shortcut or current-UTC branches of the overload
     * apply.
     */
    public String getCurrentTradeDay() {
        return getCurrentTradeDay(serverTime);
    }

    public String getCurrentTradeDay(String localTime) {

        if (tradeTimeList == null) {

            return "";
        }
        String result = null;

        int size = tradeTimeList.size();
        // A null list gives "", and a single entry is returned without looking at the time.
        if (size == 1) {

            return tradeTimeList.get(0);
        }

        // With no time string and two or more entries, the second entry is used without any date
        // comparison.
        if (TextUtils.isEmpty(localTime) && size >= 2) {

            return tradeTimeList.get(1);
        }

        if (TextUtils.isEmpty(localTime)) {
            localTime = DateTimeUtils.getUTCTime();
        }

        long utcTime = DateTimeUtils.getLongUTCTime();
        long curUtcTime = DateTimeUtils.getTimeBy(localTime, utcTime);
        long curHHMM = DateTimeUtils.getMinute(localTime);

        long closeHHMM = openTime / 60l;


        for (int i = 0; i < size - 1; i++) {

            String tradeDay = tradeTimeList.get(i);
            String nextDay = tradeTimeList.get(i + 1);

            long startTime = DateTimeUtils.getTime(DateTimeUtils.getDayByServerTime(tradeDay));
            long endTime = DateTimeUtils.getTime(DateTimeUtils.getDayByServerTime(nextDay));

            // Each pair forms a half-open interval [start of tradeDay, start of nextDay), so the
            // last entry is only ever an end bound. For entries d0..d4, a time inside d2 picks d2.
            if (curUtcTime >= startTime && curUtcTime < endTime) {
                // 当天
                result = tradeTimeList.get(i);
                // Before closeHHMM the result steps back one entry. At i = 0, getTradeDayBy(-1)
                // returns null, which the fallback below handles.
                if (closeHHMM > curHHMM) {
                    // 前一交易日
                    result = getTradeDayBy(i - 1);
                }
                break;
            }
        }

        // Fallback: with entries d0..d4 this picks d2 (size - 3); with fewer than four entries it
        // returns "".
        if (TextUtils.isEmpty(result)) {

            if (size >= 4) {
                // 默认倒数第3位

                result = tradeTimeList.get(tradeTimeList.size() - 3);
            } else {

                result = "";
            }
        }

        return result;
    }

    /**
     * Turns any exception from the index lookup, such as an index of -1, into null.
     */
    private String getTradeDayBy(int number) {
        try {
            return tradeTimeList.get(number);
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Returns the entry after the current trade day. It returns the current day itself when that
     * day is last, absent from the list, or empty. getLastTradeDay does the same one step back.
     */
    public String getNextTradeDay(String localTime) {

        String currentDay = getCurrentTradeDay(localTime);
        if (TextUtils.isEmpty(currentDay) || tradeTimeList == null) {

            return currentDay;
        }

        // 判断下一个日期是否大于最大交易时间
        int totalSize =tradeTimeList.size();
        for (int i = 0; i < totalSize; i++) {

            String tempDate = tradeTimeList.get(i);
            if (currentDay.equals(tempDate)) {

                int nextDateIndex = i + 1;

                if (nextDateIndex < totalSize) {

                    return tradeTimeList.get(nextDateIndex);
                }

                return currentDay;
            }
        }

        return currentDay;
    }

    public String getLastTradeDay(String localTime) {

        String currentDay = getCurrentTradeDay(localTime);
        if (TextUtils.isEmpty(currentDay) || tradeTimeList == null) {

            return currentDay;
        }

        int totalSize =tradeTimeList.size();
        for (int i = 0; i < totalSize; i++) {

            String tempDate = tradeTimeList.get(i);
            if (currentDay.equals(tempDate)) {

                int lastDateIndex = i - 1;
                if (lastDateIndex >= 0) {

                    return tradeTimeList.get(lastDateIndex);
                }

                return currentDay;
            }
        }

        return currentDay;
    }

    /**
     * Generalises the two methods above: diff 1 matches getNextTradeDay and diff -1 matches
     * getLastTradeDay. An offset landing outside the list returns the current day, e.g. diff 3
     * from d3 of d0..d4.
     */
    public String getTradeDayInterval(String localTime, int diff) {

        String currentDay = getCurrentTradeDay(localTime);
        if (!TextUtils.isEmpty(currentDay) && tradeTimeList != null) {

            int totalSize = tradeTimeList.size();
            for (int i = 0; i < totalSize; i++) {

                String tempDate = tradeTimeList.get(i);
                if (currentDay.equals(tempDate)) {

                    int nextDateIndex = i + diff;
                    if (nextDateIndex >= 0 && nextDateIndex < totalSize) {

                        return tradeTimeList.get(nextDateIndex);
                    }

                    return currentDay;
                }
            }
        }

        return currentDay;
    }

    /**
     * 两个交易日 时间范围内
     *
     * @param localTime 时间
     * @return 是否 在两个交易日之间
     */
    public boolean isBetweenTwoTradeDay(String localTime) {
        String currentDay = getCurrentTradeDay(localTime);
        String nextTradeDay = getNextTradeDay(localTime);
        long curTime = DateTimeUtils.getTime(currentDay);
        long nextTime = DateTimeUtils.getTime(nextTradeDay);
        long localT = DateTimeUtils.getTime(localTime);

        // lt is one day (86,400,000 ms) after the current trade day. The result is true only when
        // the next trade day is later than that and localTime lies in [lt, nextTime). For example,
        // a current Friday with the next trade day on Monday makes a Saturday time true.
        long lt = curTime + 86400000L;
        return lt != nextTime && localT >= lt && localT < nextTime;
    }

    /**
     * callauction is written only when present, while tradetime and openclosetime are always
     * written as arrays built from the two lists.
     */
    @Override
    public String toJsonString() {
        HttpContentParams params = new HttpContentParams();
        params.put("type", type);
        params.put("bigmarket", bigMarket);
        params.put("market", market);
        params.put("symboltype", symbolType);
        params.put("timezone", timeZone);
        params.put("opentime", openTime);
        params.put("showvolumeunit", showVolumeUnit);
        params.put("marketname", marketName);
        params.put("calctype", calcType);
        params.put("servertime", serverTime);
        params.put("tradeday", day);
        if (callAuction != null) {
            HttpContentParams params2 = new HttpContentParams();
            params2.put("begin", callAuction.begin);
            params2.put("end", callAuction.end);
            params.put("callauction", params2.get());
        }

        JSONArray tradeTimeArray = new JSONArray();
        JSONArray ocArray = new JSONArray();
        params.put("tradetime", tradeTimeArray);
        params.put("openclosetime", ocArray);
        for (String item : tradeTimeList) {
            tradeTimeArray.put(item);
        }

        for (OCTime item : ocTimeList) {
            HttpContentParams params2 = new HttpContentParams();
            params2.put("open", item.open);
            params2.put("close", item.close);
            ocArray.put(params2.get());
        }
        return params.get().toString();
    }

    /**
     * Sums close - open over all segments and adds one point per segment for its close. Segments
     * 90-210 and 300-420 give 120 + 120 + 2 = 242, and an empty or null list gives 0.
     */
    @Override
    public final int getLineCount() {
        int count = 0;
        if (ocTimeList == null || ocTimeList.isEmpty()) {

            return count;
        }

        for (OCTime item : ocTimeList) {
            count += item.close - item.open;
        }

        return count + ocTimeList.size();// 加上收盘点
    }

    @Override
    public int getOCTimeCount() {
        return ocTimeList == null ? 0 : ocTimeList.size();
    }

    @Override
    public IOCTime findOCTimeBy(long minute) {
        if (ocTimeList == null || ocTimeList.isEmpty()) {
            return null;
        }

        for (OCTime item : ocTimeList) {

            // Bounds are inclusive and the first match wins. A minute equal to one segment's close
            // and the next one's open returns the earlier segment.
            if (minute >= item.open && minute <= item.close) {

                return item;
            }
        }

        return null;
    }

    @Override
    public IOCTime findOCTimeBy(long utc, long timezone) {

        if (ocTimeList == null || ocTimeList.isEmpty()) {
            return null;
        }

        for (OCTime item : ocTimeList) {

            // Same inclusive test, with both segment bounds shifted by timezone.
            if (utc >= item.open + timezone && utc <= item.close + timezone) {

                return item;
            }
        }

        return null;
    }

    @Override
    public IOCTime findOCTimeBy(int index) {
        if (ocTimeList == null || ocTimeList.isEmpty()) {

            return null;
        }
        int size = ocTimeList.size();

        // An index outside 0..size-1 yields null rather than an exception.
        if (index >= size || index < 0) {
            return null;
        }

        for (int i = 0; i < size; i++) {

            if (i == index) {

                return ocTimeList.get(i);
            }
        }

        return null;
    }

    /**
     * True when minute lies in [1440 + openTime / 60, 1440]; openTime -18000 gives [1140, 1440].
     */
    public boolean inNightPlateTime(long minute) {
        return minute >= (24 * 60 + openTime / 60) && minute <= 24 * 60;
    }

    @Override
    public int findNightPlateFirstOpen() {
        return getOtherOpen(0);
    }

    /**
     * 返回值不大于 0
     */
    @Override
    public int findNightPlateLastOpen() {
        // Keeps the last segment that opens below zero and closes at a nonzero value, then caps
        // its close at 0. A segment closing exactly at 0 is skipped, and with no match the result
        // is 0.
        if (ocTimeList == null || ocTimeList.isEmpty()) {

            return 0;
        }

        OCTime item = null;
        for (OCTime curItem : ocTimeList) {

            if (curItem.open < 0 && curItem.close < 0
                    || curItem.open < 0 && curItem.close > 0) {

                item = curItem;
            }
        }

        if (item != null) {
            return Math.min(item.close, 0);
        }
        return 0;
    }

    @Override
    public boolean hasNightPlate() {
        // Depends only on the first segment's open; an empty list yields the default 90 and so
        // false.
        return findNightPlateFirstOpen() <= -480;
    }

    private boolean isFromCacheFile = false;

    public boolean isFromCacheFile() {
        return isFromCacheFile;
    }

    /**
     * toJsonString does not write this flag.
     */
    public void setFromCacheFile(boolean fromCacheFile) {
        isFromCacheFile = fromCacheFile;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("market:").append(market);
        sb.append(", tradeDay:").append(day);
        return sb.toString();
    }

    /**
     * Exact string comparison against each entry; an empty time or a null or empty list gives
     * false.
     */
    public boolean isTradeDay(String localTime) {

        if (TextUtils.isEmpty(localTime) || tradeTimeList == null || tradeTimeList.isEmpty()) {
            return false;
        }

        for (String item : tradeTimeList) {
            if (localTime.equals(item)) {
                return true;
            }
        }
        return false;
    }
}
