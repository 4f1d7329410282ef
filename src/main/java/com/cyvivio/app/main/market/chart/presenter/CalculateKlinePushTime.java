/*
 * Works out which candlestick (kline) a pushed server timestamp belongs to, and whether it extends
 * the last bar or opens a new one. Callers first supply the trading hours through setOCTime and
 * the current push through reset. isSameTimeKline and isNewTimeKline then compare getKlineTime
 * with lastKlineTime. One-minute bars are compared by timeMode bucket and daily bars by calendar
 * date. Other periods use the bar end time from getNewTimeByPeriod, which walks the trading
 * sessions in getKlineTimeInMinute and falls back to epoch-aligned boundaries when the time lies
 * in no session.
 */
package com.cyvivio.app.main.market.chart.presenter;

import android.text.TextUtils;

import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.IOCTime;
import com.cyvivio.app.main.market.quotation.entity.ITradeTime;
import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.market.quotation.entity.SymbolOCTime;
import com.cyvivio.common.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.log.LogUtils;

public class CalculateKlinePushTime {

    private static final String TAG = "CalculateKlinePushTime";
    private long serverTime;
    private long lastKlineTime;
    /**
     * Bucket size in milliseconds used to floor times. It must be non-zero once reset has run,
     * because several methods divide by it and integer division by zero throws
     * ArithmeticException.
     */
    private long timeMode;
    /**
     * Bar length in ms. The values 60000 (one minute), 3600000 (one hour) and 86400000 (one day)
     * take their own branches; any other value takes the general branch.
     */
    private long timePeriod;
    /**
     * Equals timeMode when timeMode is one minute and 0 otherwise, so one-minute kline times point
     * one bucket past the server time.
     */
    private long offset;
    private boolean isIntegralPoint = true;

    /**
     * Session source: the symbol's own open/close times when setOCTime receives them, otherwise
     * the market's.
     */
    private ITradeTime tradeTime;

    private MarketInfo marketInfo;

    CalculateKlinePushTime() {
    }

    void setOCTime(MarketInfo marketInfo, SymbolOCTime symbolOCTime) {
        this.tradeTime = (symbolOCTime == null) ? marketInfo : symbolOCTime;
        this.marketInfo = marketInfo;
    }

    void reset(long serverTime, long lastKlineTime, long timeMode, long timePeriod, int beginTime) {
        this.serverTime = serverTime;
        this.lastKlineTime = lastKlineTime;
        this.timeMode = timeMode;
        this.timePeriod = timePeriod;
        this.offset = (timeMode == 60000L ? timeMode : 0);
        // For example, a beginTime of 570 leaves 30, so this is false and hourly bars outside any
        // session use the half-hour grid; a beginTime of 600 gives true.
        isIntegralPoint = (beginTime % 60 == 0);
    }

    public boolean isSameTimeKline() {
        if (timePeriod == 60000L) {
            long serverDayTime = getKlineTime();
            long dayTime = serverDayTime / timeMode;
            long lastKlineDayTime = lastKlineTime / timeMode;
            // Both times must fall in the same timeMode bucket. Bucket 0 never counts as a match,
            // so a zero time is never treated as the same bar.
            return dayTime == lastKlineDayTime && dayTime != 0;
        } else if (timePeriod == 86400000L) {
            String date = DateTimeUtils.convertToDate(getKlineTime(), "yyyy-MM-dd");
            String lastDate = DateTimeUtils.convertToDate(lastKlineTime, "yyyy-MM-dd");
            return TextUtils.equals(date, lastDate);
        }

        // Other periods need exact equality between the computed bar end time and the stored one.
        return getNewTimeByPeriod() == lastKlineTime;
    }

    public boolean isNewTimeKline() {
        if (timePeriod == 60000L) {
            long serverDayTime = getKlineTime();
            long dayTime = serverDayTime / timeMode;
            long lastKlineDayTime = lastKlineTime / timeMode;
            if (Constant.DEBUG_CHART) {
                LogUtils.DEBUG.i("test", "serverTime=" + serverDayTime
                        + "/" + DateTimeUtils.getTime(serverDayTime) + ",lastKlineTime="
                        + lastKlineTime + "/"
                        + DateTimeUtils.getTime(lastKlineTime) + ",timeMode=" + timeMode);
                LogUtils.DEBUG.i("test", "dayTime=" + dayTime + ", lastKlineDayTime=" + lastKlineDayTime);
            }
            // Only a later bucket means a new bar; the same bucket and an earlier server time both
            // return false.
            return dayTime > lastKlineDayTime;
        } else if (timePeriod == 86400000L) {
            String date = DateTimeUtils.convertToDate(getKlineTime(), "yyyy-MM-dd");
            String lastDate = DateTimeUtils.convertToDate(lastKlineTime, "yyyy-MM-dd");
            if (TextUtils.equals(date, lastDate)) {
                return false;
            }
            // The date strings differ at this point, so the parsed day starts decide whether the
            // push is later rather than earlier.
            long dateVal = DateTimeUtils.convert2Time(date, "yyyy-MM-dd");
            long lastKlineTimeVal = DateTimeUtils.convert2Time(lastDate, "yyyy-MM-dd");
            return dateVal > lastKlineTimeVal;
        }

        long newTime = getNewTimeByPeriod();
        return newTime > lastKlineTime;
    }

    /**
     * @return 返回需要的K线时间点
     */
    public long getKlineTime() {
        if (timePeriod == 60000L) {
            return serverTime + offset;
        } else if (timePeriod == 86400000L) {
            return getKlineTimeInDay();
        } else {
            return getNewTimeByPeriod();
        }
    }

    /**
     * For daily bars, once the server time is past the last close of a market with a night
     * session, the push belongs to the next day's bar, so this returns the trade-day start plus
     * one day. Otherwise it behaves like the one-minute case.
     */
    private long getKlineTimeInDay() {
        long startTradeTime = getTradeDayTime();
        // Minutes elapsed since the trade-day start, in the same unit as getLastClose.
        int serverTimeInMinute = (int) ((serverTime - startTradeTime) / 60000L);
        if (tradeTime != null && serverTimeInMinute > tradeTime.getLastClose()
                && tradeTime.hasNightPlate()) {
            return startTradeTime + 86400000L;
        }

        return serverTime + offset;
    }

    /**
     * Bar end time for periods other than one minute. It is session-based when
     * getKlineTimeInMinute finds a bar; otherwise it is the next period boundary after the server
     * time floored to timeMode.
     */
    private long getNewTimeByPeriod() {
        long serverDayTime = serverTime / timeMode * timeMode;
        int tradeMinute = getKlineTimeInMinute(0);
        if (timePeriod == 3600000L) {
            if (tradeMinute != -1) {
                return getTradeDayTime() + tradeMinute * 60000L;
            }
            if (isIntegralPoint) {
                return serverDayTime / timePeriod * timePeriod + timePeriod;
            } else {
                // Half-hour grid example: a floored time 10 minutes past an hour boundary H gives
                // base H and result H+30 min. At 40 minutes past, base is H+30 min and the result
                // is H+90 min.
                long mod = serverDayTime % timePeriod;
                long base = serverDayTime / 1800000L * 1800000L;
                long startTime = base + (mod >= 1800000L ? 3600000L : 1800000L);
                return startTime;
            }
        }

        if (tradeMinute != -1) {
            return getTradeDayTime() + tradeMinute * 60000L;
        } else {
            // Example: with period 300000 and a floored time of 1,000,000, integer division gives
            // 3, so 900,000 plus one period returns 1,200,000.
            return serverDayTime / timePeriod * timePeriod + timePeriod;
        }
    }

    // Minute of the trade day at which the kline containing the server time closes, or -1
    private int getKlineTimeInMinute(int tradeTimeOffset) {
        if (tradeTime != null) {
            int size = tradeTime.getOCTimeCount();
            // difference is the minute value Stocks.getMinute returns for the server time,
            // compared directly with the session open and close values.
            int difference = (int) Stocks.getMinute(DateTimeUtils.getTime(serverTime));
            int mPeriod = (int) (timePeriod / 60000L);
            LogUtils.PUSH.i("servertime=" + difference + ", period=" + mPeriod);
            int count = 0;
            int lastOpen = -1;
            int lastClose = -1;
            for (int i = 0; i < size; i++) {
                IOCTime ocTime = tradeTime.findOCTimeBy(i);
                if (ocTime == null) {
                    return -1;
                }
                int open = ocTime.getOpen() + tradeTimeOffset;
                int close = ocTime.getClose() + tradeTimeOffset;
                count++;
                if (i == 0) {
                    if (difference < open) {
                        return -1;
                    }
                } else {
                    // When the previous session's last bar was cut short by its close, the rest of
                    // that bar carries into this session. For example, session 570–690 with a
                    // 90-minute period ends with bar 660–690 (30 minutes), so 60 minutes carry
                    // over. For a next session opening at 780, times 780–839 return 690 and bars
                    // restart from 840.
                    boolean add = (lastClose - lastOpen) != mPeriod;
                    if (add) {
                        int shiftedOpen = mPeriod - (lastClose - lastOpen) + open;
                        if (difference >= open && difference < shiftedOpen) {
                            return lastClose;
                        }
                        open = shiftedOpen;
                    }
                }

                int mTime = open;
                // A session opening at -1 is skipped and leaves -1 as the previous bar bounds.
                if (mTime == -1) {
                    lastOpen = mTime;
                    lastClose = lastOpen;
                    continue;
                }

                // Steps through bars of mPeriod minutes from the session open. A hit returns the
                // bar end clipped to the session close.
                while (true) {
                    int time = mTime + mPeriod;
                    if (difference < mTime || difference >= time) {
                        if (time >= close || (difference >= close && count == size)) {
                            if (difference >= close && count == size) {
                                // Past the final session's close: with a night session the search
                                // repeats with every session shifted by 1440 minutes; otherwise
                                // the bar is the day's last close.
                                return tradeTime.hasNightPlate() ? getKlineTimeInMinute(1440 + tradeTimeOffset) : close;
                            } else {
                                // This session has no more bars, so its last bar is kept for the
                                // carry-over check in the next session.
                                lastOpen = mTime;
                                lastClose = close;
                                break;
                            }
                        } else {
                            mTime = time;
                            continue;
                        }
                    }
                    return Math.min(time, close);
                }
            }
        }
        // Also reached when no session source is set, or when the time fits no bar, such as a gap
        // between sessions outside a carry-over window.
        return -1;
    }

    /**
     * Start of the trade day holding serverTime, in ms. The market maps the formatted local time
     * to its trade-day string, which is parsed back with the same pattern.
     */
    private long getTradeDayTime() {
        if (marketInfo != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d H:m:s", Locale.getDefault());
            String mNow = simpleDateFormat.format(new Date(serverTime));
            String tempTradeTime = marketInfo.getCurrentTradeDay(mNow);
            try {
                Date tmp = simpleDateFormat.parse(tempTradeTime);
                if (tmp != null) {
                    return tmp.getTime();
                }
            } catch (ParseException e) {
                LogUtils.ERROR.e(TAG, "读取交易时间异常，原因是：" + e, e);
            }
        }
        // Fallback when there is no market or parsing fails: serverTime floored to a whole
        // 86400000 ms day since the epoch, which is UTC midnight rather than local midnight.
        return ((serverTime) / 86400000L) * 86400000L;
    }
}
