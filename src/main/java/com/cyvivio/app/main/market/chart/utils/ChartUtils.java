/*
 * Static helpers for the stock charts: they map indicator names to chart types for three chart
 * sizes, wrap app-context resource and unit conversions, and compute Y-axis ranges and scale
 * labels. For candle charts, getYLeftValues calls getKLineMaxMinValue over a window of the data,
 * pads that range with calYMaxWithSpace and calYMinWithSpace, and passes it to
 * StockBigChartManager.getKScale, keeping the left-scale list of the returned map.
 * getTimeSharingScale builds a map of the same shape for intraday charts under the same two keys.
 * The other methods format and shift times, pick red, green or gray by price change, and send
 * local broadcasts that allow or disallow ViewPager touch interception.
 */
package com.cyvivio.app.main.market.chart.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spanned;

import com.cyvivio.R;
import com.cyvivio.app.main.market.chart.presenter.StockBigChartManager;
import com.cyvivio.app.main.market.chart.widget.ChartType;
import com.cyvivio.app.main.market.quotation.CleanTimer;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.valvarex.quote.chart.CUtils;
import net.valvarex.quote.chart.layer.CandleLine.CandleLineBean;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 大图工具类
 */

public class ChartUtils {
    /**
     * Indicator name to small-chart type; the three maps share the same seven keys, so one name
     * finds its chart type in any size. They are public, mutable HashMaps filled once in the
     * static block below.
     */
    public static final HashMap<String, ChartType> SMALL_CHART_TYPES = new HashMap<>(10);
    public static final HashMap<String, ChartType> BIG_CHART_TYPES = new HashMap<>(10);
    public static final HashMap<String, ChartType> ABH_CHART_TYPES = new HashMap<>(10);

    static {
        SMALL_CHART_TYPES.put("VOL", ChartType.VOL_SMALL);
        SMALL_CHART_TYPES.put("MACD", ChartType.MACD_SMALL);
        SMALL_CHART_TYPES.put("KDJ", ChartType.KDJ_SMALL);
        SMALL_CHART_TYPES.put("RSI", ChartType.RSI_SMALL);
        SMALL_CHART_TYPES.put("TREND", ChartType.TREND_SMALL);
        SMALL_CHART_TYPES.put("战法", ChartType.METHOD_SMALL);
        SMALL_CHART_TYPES.put("OTHERS", ChartType.OTHERS_SMALL);

        BIG_CHART_TYPES.put("VOL", ChartType.VOL);
        BIG_CHART_TYPES.put("MACD", ChartType.MACD);
        BIG_CHART_TYPES.put("KDJ", ChartType.KDJ);
        BIG_CHART_TYPES.put("RSI", ChartType.RSI);
        BIG_CHART_TYPES.put("TREND", ChartType.TREND);
        BIG_CHART_TYPES.put("战法", ChartType.METHOD);
        BIG_CHART_TYPES.put("OTHERS", ChartType.OTHERS);

        ABH_CHART_TYPES.put("VOL", ChartType.VOL_ABH);
        ABH_CHART_TYPES.put("MACD", ChartType.MACD_ABH);
        ABH_CHART_TYPES.put("KDJ", ChartType.KDJ_ABH);
        ABH_CHART_TYPES.put("RSI", ChartType.RSI_ABH);
        ABH_CHART_TYPES.put("TREND", ChartType.TREND_ABH);
        ABH_CHART_TYPES.put("战法", ChartType.METHOD_ABH);
        ABH_CHART_TYPES.put("OTHERS", ChartType.OTHERS_ABH);
    }
    /**
     * Uses the application context from BUtils.getApp(), so callers need no Context; the overload
     * below takes one explicitly.
     */
    public static int dp2px(int dps) {
        return dp2px(BUtils.getApp(), dps);
    }

    public static int dp2px(Context context, int dps) {
        return UIUtils.dp2px(context, dps);
    }

    public static int px2dp(int pxs) {
        return UIUtils.px2sp(BUtils.getApp(), pxs);
    }

    public static int sp2px(int sps) {
        return BUtils.sp2px(sps);
    }

    /**
     * Resolves a color resource against the application context; getColor(double) below uses it to
     * turn a price change into a color.
     */
    public static int getColor(int resId) {
        return UIUtils.getColor(BUtils.getApp(), resId);
    }

    public static int getDimen(int id) {
        return BUtils.getDimen(id);
    }

    public static int getDimen(Context context, int id) {
        return BUtils.getDimen(context, id);
    }

    public static Spanned fromHtml(String source) {
        return UIUtils.fromHtml(source);
    }

    /**
     * 尝试拿指定id 属性的颜色
     *
     * @param attrs 属性id [R.attr.xxx, ...]
     * @return 颜色
     */
    public static int getColorByAttr(Context context, int attrs) {
        return BUtils.getColorByAttr(context, attrs);
    }

    public static String getString(int resId) {
        return UIUtils.getString(BUtils.getApp(), resId);
    }

    public static String getString(Context context, int resId) {
        return UIUtils.getString(context, resId);
    }

    /**
     * Current device time, zero-padded year-month-day and 24-hour time; a new SimpleDateFormat is
     * built on each call.
     */
    public static String getLocalTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static double getChangPercent(double now, double lastPx) {
        return QuoteUtils.getChangePercent(now, lastPx);
    }

    public static double getChang(double now, double lastPx) {
        return QuoteUtils.getChange(now, lastPx);
    }

    public static String getDayOnly(String originDate) {
        return Stocks.getDayOnly(originDate);
    }

    /**
     * 刻度表的键
     */
    private static final String KEY_LEFT_SCALE = "leftscale"; //左侧刻度
    /**
     * Keys of the scale maps: the left list holds price labels and the right list percent labels,
     * as getTimeSharingScale builds them; getYLeftValues reads the left list from getKScale's map
     * by the same key.
     */
    private static final String KEY_RIGHT_SCALE = "rightscale"; //右侧刻度

    /**
     * 获取坐标轴Y轴最大值，并在坐标轴图像上方增加额外空间
     *
     * @param yMax 原始最大值
     * @param yMin 原始最小值
     * @param yNum Y轴刻度数量
     */
    public static float calYMaxWithSpace(float yMax, float yMin, int yNum) {
        // Pads the top by the spread times CUtils.maxCoordinationAdditionRate; yNum is not used.
        // Example: max 10 and min 8 give 10 + 2 × rate.
        return yMax + Math.abs(yMax - yMin) * CUtils.maxCoordinationAdditionRate;
    }

    /**
     * 获取坐标轴Y轴最小值，并在坐标轴图像下方增加额外空间
     *
     * @param yMax 原始最大值
     * @param yMin 原始最小值
     * @param yNum Y轴刻度数量
     */
    public static float calYMinWithSpace(float yMax, float yMin, int yNum) {
        // Pads the bottom by the spread times CUtils.minCoordinationAdditionRate: max 10 and min 8
        // give 8 - 2 × rate; yNum is not used.
        return yMin - Math.abs(yMax - yMin) * CUtils.minCoordinationAdditionRate;
    }
    /**
     * 获取坐标轴Y轴最大值，并在坐标轴图像上方增加额外空间
     *
     * @param max 原始最大值
     * @param min 原始最小值
     * @param n Y轴刻度数量
     */
    public static float calYMaxWithSpace(float max, float min, int n, int scale) {
        // Same result as the three-argument form; n and scale are not used.
        return max + Math.abs(max - min) * CUtils.maxCoordinationAdditionRate;
    }

    /**
     * 获取坐标轴Y轴最小值，并在坐标轴图像下方增加额外空间
     *
     * @param max 原始最大值
     * @param min 原始最小值
     * @param n Y轴刻度数量
     */
    public static float calYMinWithSpace(float max, float min, int n, int scale) {
        // Pads the bottom by a fixed 2% of the spread: max 10 and min 8 give 8 - 0.04 = 7.96.
        return min - Math.abs(max - min) * 0.02F;
    }

    /**
     * 获取k线图Y轴显示值
     * @param scaleNum 刻度数量
     */
    public static List<String> getYLeftValues(List<? extends CandleLineBean> data, int offset, int maxDataSize, int scaleNum, int dec) {
        // Stays an empty list when data is null or offset is at or past its end.
        List<String> result = new ArrayList<>(0);
        if (data != null && data.size() > offset) {
            // The extremes come back as strings formatted to dec decimals and are parsed back to
            // float here.
            List<String> maxAndMin = getKLineMaxMinValue(data, offset, maxDataSize, dec);
            if (maxAndMin.size() == 2) {
                float max = NumberUtils.toFloat(maxAndMin.get(0));
                float min = NumberUtils.toFloat(maxAndMin.get(1));
                // Widens the range so the plotted candles sit inside the axis bounds.
                max = calYMaxWithSpace(max, min, scaleNum);
                min = calYMinWithSpace(max, min, scaleNum);
                // A flat positive range (all candles at one price) would give a zero span;
                // dropping min to zero fixes it, so max and min both 5 give a scale from 0 to 5.
                if (max == min && max > 0) {
                    min = 0;
                }
                // Bounds go to getKScale as strings.
                Map<String,List<String>> scales = StockBigChartManager.getKScale(scaleNum, max + "", min + "");
                result = scales.get(KEY_LEFT_SCALE);
            }
        }
        return result;
    }

    /**
     * 获取K线图最大最小值
     */
    public static List<String> getKLineMaxMinValue(List<? extends CandleLineBean> data, int offset, int maxDataSize, int dec) {
        final int len = 2;
        if (data != null && data.size() > offset) {
            // The window is items offset up to offset + maxDataSize, clipped to the list: 100
            // items, offset 90 and maxDataSize 20 give items 90 to 99.
            data = data.subList(offset, Math.min(data.size(), maxDataSize + offset));
            //多少个
            int count = data.size();
            float maxY = 0;
            float minY = 0;
            float nowMax;
            float nowMin;
            for (int i = 0; i < count; i++) {
                CandleLineBean item = data.get(i);
                nowMax = item.getHeightPrice();
                nowMin = item.getLowPrice();
                // The first item seeds both extremes, whatever its low.
                if (i == 0) {
                    maxY = nowMax;
                    minY = nowMin;
                } else {
                    maxY = Math.max(nowMax, maxY);
                    // Later lows replace the minimum only when positive, so zero lows (as
                    // getCandleLineBean stores for missing fields) do not drag the axis to zero;
                    // highs are taken as they are.
                    if (nowMin < minY && nowMin > 0) {
                        minY = nowMin;
                    }
                }
            }
            List<String> result = new ArrayList<>(len);
            // Exactly two entries, max first, each formatted to dec decimals.
            result.add(NumberUtils.format(maxY, dec, true));
            result.add(NumberUtils.format(minY, dec, true));
            return result;
        } else {
            return new ArrayList<>(0);
        }
    }
    /**
     * 获取颜色
     */
    public static int getColor(double change) {
        // NaN and zero give gray, a negative change green and a positive change red.
        if (Double.isNaN(change) || change == 0) {
            return getColor(R.color.stock_gray);
        } else if (change < 0) {
            return getColor(R.color.stock_green);
        }
        return getColor(R.color.stock_red);
    }

    /**
     * Formats the last value of the moving-average series to dec decimals; a null or empty list
     * throws inside the try and, after logging, gives an empty string.
     */
    public static String getMA(List<String> MAPoints, int dec) {
        try {
            String result = "";
            result = MAPoints.get(MAPoints.size() - 1);
            result = NumberUtils.format(result, dec, true);
            return result;
        } catch (Exception e) {
            LogUtils.ERROR.e("QuotationUtils", "计算MA失败：" + e.getMessage());
            return "";
        }
    }

    /**
     * 获取蜡烛最后一个点的时间
     */
    public static String getCandleTime(List<? extends CandleLineBean> list, String def) {
        // Takes the time of the last candle, passing def to its getTime; null, empty or failing
        // input returns an empty string, not def.
        try {
            if (list != null && !list.isEmpty()) {
                return list.get(list.size() - 1).getTime(def);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 分时图Y轴坐标值
     */
    public static Map<String, List<String>> getTimeSharingScale(int yScaleCount, String hightest, String lowest, String yesterdayPrice) {
        // The previous close is the 0% centre, and the larger absolute move of high or low sets a
        // range symmetric about it.
        float centerNumber = NumberUtils.toFloat(yesterdayPrice); //上一个收盘价设置为0%的值
        // Float.parseFloat throws on a null or non-numeric high or low, unlike the previous close,
        // which goes through NumberUtils.toFloat.
        float maxNumber = Float.parseFloat(hightest); //最高价
        float minNumber = Float.parseFloat(lowest); //最低价
        float maxPercent = (maxNumber - centerNumber) / centerNumber * 100; //最高价对应的涨跌幅
        float minPercent = (minNumber - centerNumber) / centerNumber * 100; //最低价对应的涨跌幅
        // Example: close 10, high 10.5 and low 9.8 give +5% and -2%, so 5 is chosen.
        float mayxPercent = Math.abs(maxPercent) > Math.abs(minPercent) ? maxPercent : minPercent;  //最大涨跌幅

        // NaN arises when the centre and a price are both zero (0 / 0); both extremes zero also
        // forces a zero range.
        if (Float.isNaN(mayxPercent)) {
            mayxPercent = 0;
        }
        if (maxNumber == 0 && minNumber == 0) {
            mayxPercent = 0;
        }
        List<String> leftscale = new ArrayList<>();
        List<String> rightscale = new ArrayList<>();
        //可以为零值
        if (mayxPercent == 0) {
            // A zero range becomes ±2% so the axis still has a span.
            mayxPercent += 2;
        }
        if (mayxPercent > 0) {
            // Making the percent negative lets the loop climb from the lowest label to the
            // highest.
            mayxPercent = mayxPercent * -1;
        }
        for (int i = 0; i < yScaleCount; i++) {
            // Even steps from -p to +p: p 5 and yScaleCount 5 give -5, -2.5, 0, 2.5, 5, and with
            // close 10 the prices 9.5, 9.75, 10, 10.25, 10.5. yScaleCount must be at least 2 for a
            // usable step.
            String yvalue = String.valueOf(mayxPercent - ((mayxPercent * 2) / (yScaleCount - 1)) * i); //Y轴刻度
            float nowyscale = Float.parseFloat(yvalue) * centerNumber / 100 + centerNumber; //Y轴刻度对应的价格值
            leftscale.add(String.valueOf(nowyscale));
            rightscale.add(yvalue);
        }

        Map<String, List<String>> map = new HashMap<>();
        map.put(KEY_LEFT_SCALE, leftscale);
        map.put(KEY_RIGHT_SCALE, rightscale);
        return map;
    }

    /**
     * Returns 1 or 2 when weight equals the localized forward or backward adjustment string,
     * otherwise 0, also for null.
     */
    public static int getWeightType(Context c, String weight) {
        Resources resources = c.getResources();
        int weightType = 0;
        if (resources.getString(R.string.forward_weight).equals(weight)) {
            weightType = 1;
        } else if (resources.getString(R.string.backward_weight).equals(weight)) {
            weightType = 2;
        }
        return weightType;
    }

    /**
     * Sends a local broadcast with a fixed action string; the allow variant below uses its own
     * matching string.
     */
    public static void sendLocalDisallowInterceptBroadcast(Context context) {
        AppUtil.sendLocalBroadcast(context, "Disallow ViewPager Intercept");
    }

    public static void sendLocalAllowInterceptBroadcast(Context context) {
        AppUtil.sendLocalBroadcast(context, "Allow ViewPager Intercept");
    }

    /**
     * 获取52周高低数据
     */
    public static double[] get52WeekHighLow(List<CandleLineBean> data) {
        // Both entries stay NaN when data is null or empty.
        double[] weeks = new double[]{Double.NaN, Double.NaN};
        if (data != null) {
            double max = Double.MIN_VALUE;
            double min = Double.MAX_VALUE;
            int day = 0;
            for (CandleLineBean dt : data) {
                // Only the first 52 items are read, in list order; their period is not checked.
                if (day < 52) {
                    double highest = dt.getHeightPrice();
                    double lowest = dt.getLowPrice();
                    max = Math.max(highest, max);
                    min = Math.min(lowest, min);
                    day++;
                } else {
                    break;
                }
            }
            // A sentinel left unchanged keeps NaN in that slot.
            if (max != Double.MIN_VALUE) {
                weeks[0] = max;
            }
            if (min != Double.MAX_VALUE) {
                weeks[1] = min;
            }
        }
        return weeks;
    }
    /**
     * 获取一个日期,用于请求大图Tick数据
     */
    public static String getServerTime() {
        // Delegates to the shared CleanTimer instance.
        return CleanTimer.getInstance().getServerTime();
    }

    public static String getTime(String time, long base, int index, int timeZone) {
        long v;
        // The pattern takes unpadded month, day and hour; an unparsable time falls back to the
        // current device time instead of failing.
        SimpleDateFormat formate = new SimpleDateFormat("yyyy-M-d H:mm:ss", Locale.CHINA);
        try {
            v = formate.parse(time).getTime();
        } catch (Exception e) {
            v = System.currentTimeMillis();
        }

        // Subtracts timeZone hours and adds base × index minutes: time 9:30:00, timeZone 8, base 5
        // and index 3 give 1:45:00.
        return formate.format(new Date(v - timeZone * 60 * 60 * 1000 + base * index * 60 * 1000));
    }

    /**
     * 根据当前时间和时区获取本地时间
     */
    public static String getTime(String time, int timeZone) {
        long v;
        SimpleDateFormat formate = new SimpleDateFormat("yyyy-M-d H:mm:ss", Locale.CHINA);
        try {
            v = formate.parse(time).getTime();
        } catch (Exception e) {
            v = System.currentTimeMillis();
        }
        // Same parsing and fallback, minus timeZone hours only: 9:30:00 with timeZone 8 gives
        // 1:30:00, on the previous day when it crosses midnight.
        return formate.format(new Date(v - timeZone * 60 * 60 * 1000));
    }

    /**
     * 返回数据中最大值和最小值的结果
     *
     * @param data  数据
     * @param start 起始点
     * @param size  范围
     * @return double[max, min]
     */
    public static double[] getMaxMin(List<String> data, int start, int size) {
        // Indices past the list end are skipped, so a window wholly past it returns
        // -Double.MAX_VALUE and Double.MAX_VALUE, not zeros; null data throws and returns {0, 0}.
        try {
            int count = data.size();
            double max = -Double.MAX_VALUE;  //最大值
            double min = Double.MAX_VALUE;   //最小值
            double value;

            for (int i = start; i < start + size; i++) {
                if (i < count) {
                    value = NumberUtils.toDouble(data.get(i));
                    max = Math.max(max, value);
                    min = Math.min(min, value);
                }
            }
            return new double[]{max, min};
        } catch (Exception e) {
        }
        return new double[]{0, 0};
    }


    /**
     * 颜色转为字符串
     *
     * @return 颜色字符串
     */
    public static String toStringColor(int color) {
        return UIUtils.toStringColor(color);
    }
    /**
     * 图表类型
     */
    public static ChartType getDefaultChartType(int chartStatus){
        // 1 gives the big-chart default, 2 the ABH one and any other value the small one, matching
        // the three maps above.
        switch (chartStatus){
            case 1:
                return ChartType.OTHERS;
            case 2:
                return ChartType.OTHERS_ABH;
            default:
                return ChartType.OTHERS_SMALL;
        }
    }

    /**
     * 画笔适配屏幕
     */
    public static float getStrokeWidthScale(float pointWidth){
        // A tenth of the width, floored at 2: width 35 gives 3.5 and width 15 gives 2.
        pointWidth = pointWidth/10F;
        if(pointWidth <=2){
            pointWidth = 2F;
        }
        return pointWidth;
    }
}
