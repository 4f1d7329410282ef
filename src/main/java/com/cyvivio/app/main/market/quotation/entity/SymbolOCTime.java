/*
 * Describes one trading schedule as a list of open/close sessions given as integer minute
 * positions. Open and close values may be negative, and the night-session methods rely on that
 * sign. Lookups walk the sessions in list order and return the first one whose inclusive range
 * covers the position, so a position on a shared boundary resolves to the earlier session. Getters
 * for the first, last or nth open and close clamp the index to the list, and they fall back to
 * fixed defaults when there are no sessions.
 */
package com.cyvivio.app.main.market.quotation.entity;

import com.velvono.http.HttpContentParams;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONArray;

public class SymbolOCTime implements ITradeTime {

    public static class OCTime implements IOCTime {

        @SerializedName("opentime")
        public int open;

        @SerializedName("closetime")
        public int close;

        @Override
        public int getOpen() {
            return open;
        }

        @Override
        public int getClose() {
            return close;
        }
    }

    @SerializedName("tradetimeid")
    public int tradeTimeId;

    @SerializedName("week")
    public int week;

    /**
     * Schedule-level open: findOCTimeBy(offset, beginOffset) uses it in place of the first
     * session's own open, and inNightPlateTime builds its range from it.
     */
    @SerializedName("open")
    public int open;

    @SerializedName("close")
    public int close;

    @SerializedName("time")
    public List<OCTime> times;

    /**
     * Each session counts both of its ends. Sessions (0,120) and (210,330) give 120 + 120 + 2 =
     * 242, and a null or empty list gives 0.
     */
    @Override
    public final int getLineCount() {
        int count = 0;
        if (times != null && times.size() > 0) {
            for (OCTime time : times) {
                count += time.close - time.open;
            }
            count += times.size();
        }
        return count;
    }

    @Override
    public int getOCTimeCount() {
        return times == null ? 0 : times.size();
    }

    /**
     * The second pass runs only when no session matched the raw position. For example, a session
     * (600, 690) also matches positions 2040 through 2130.
     */
    @Override
    public IOCTime findOCTimeBy(long pos) {
        List<OCTime> times = this.times;
        if (times != null && times.size() > 0) {
            // 先匹配正常时间
            for (OCTime time : times) {
                if (pos >= time.open && pos <= time.close) {
                    return time;
                }
            }
            // 再匹配第2天
            for (OCTime time : times) {
                if (pos >= (time.open + 1440) && pos <= (time.close + 1440)) {
                    return time;
                }
            }
        }
        return null;
    }

    @Override
    public IOCTime findOCTimeBy(long offset, long beginOffset) {
        List<OCTime> times = this.times;
        if (times != null && times.size() > 0) {
            int pos = 0;
            for (OCTime time : times) {
                // Only the first session's start comes from the schedule-level open. With open
                // -300, a first session of (0,120) and beginOffset 0, offsets -300 through 120
                // match.
                int opentime = pos == 0 ? open : time.open;
                if (offset >= (opentime + beginOffset) && offset <= (time.close + beginOffset)) {
                    return time;
                }
                pos++;
            }
        }
        return null;
    }

    /**
     * The range [open + 1440, 1440] is non-empty only when open is zero or negative, so for a
     * positive open this is always false.
     */
    public boolean inNightPlateTime(long minOff) {
        return minOff >= (open + 1440L) && minOff <= 1440L;
    }

    @Override
    public boolean hasNightPlate() {
        // With no sessions the first open is the fallback 90, so this returns false.
        return findNightPlateFirstOpen() <= -480;
    }

    @Override
    public int getFirstOpen(){
        return getOtherOpen(0);
    }

    @Override
    public int getFirstClose(){
        return getOtherClose(0);
    }

    @Override
    public int getLastOpen(){
        // getOtherOpen clamps index 10 to the final session whenever the list holds 11 or fewer
        // sessions; getLastClose works the same way.
        return getOtherOpen(10);
    }

    @Override
    public int getLastClose(){
        return getOtherClose(10);
    }

    @Override
    public int getOtherOpen(int pos) {
        List<OCTime> times = this.times;
        if (times != null && times.size() > 0) {
            // 防止下标越界
            int p = pos >= times.size() ? (times.size() - 1) : pos;
            return times.get(p).open;
        }
        // With no sessions these getters return fixed fallbacks: 90 for an open here, and 420 for
        // a close below.
        return 90;
    }

    @Override
    public int getOtherClose(int pos) {
        List<OCTime> times = this.times;
        if (times != null && times.size() > 0) {
            // 防止下标越界
            int p = pos >= times.size() ? (times.size() - 1) : pos;
            return times.get(p).close;
        }
        return 240 + 60 * 3;
    }

    @Override
    public String toJsonString() {
        HttpContentParams params = new HttpContentParams();
        params.put("tradetimeid", tradeTimeId);
        params.put("week", week);
        params.put("open", open);
        params.put("close", close);
        JSONArray timesArray = new JSONArray();
        if (times != null) {
            for (OCTime time : times) {
                HttpContentParams p = new HttpContentParams();
                p.put("opentime", time.open);
                p.put("closetime", time.close);
                timesArray.put(p.get());
            }
        }
        params.put("time", timesArray);

        return params.toString();
    }

    @Override
    public int findNightPlateFirstOpen() {
        return getOtherOpen(0);
    }

    @Override
    public int findNightPlateLastOpen() {
        List<OCTime> times = this.times;
        if (times != null && times.size() > 0) {
            int result = 0;
            OCTime time = null;
            for (OCTime t : times) {
                // 以最后一个开盘时间为负数的时段为准
                if ((t.open < 0 && t.close < 0) || (t.open < 0 && t.close > 0)) {
                    time = t;
                }
            }
            // That session's close is returned only when it is not positive. Sessions (-300, -60)
            // then (60, 120) give -60, while a lone (-300, 60) gives 0.
            if (time != null && time.close <= 0) {
                result = time.close;
            }
            return result;
        }
        return 0;
    }

    @Override
    public IOCTime findOCTimeBy(int index) {
        List<OCTime> times = this.times;
        if (times != null && times.size() > 0) {
            int size = times.size();
            // A negative or out-of-range index returns null; otherwise the list is walked up to
            // that position.
            if (index < size && index >= 0) {
                int pos = 0;
                for (OCTime time : times){
                    if(pos == index){
                        return time;
                    }
                    pos++;
                }
            }
        }
        return null;
    }
}
