/*
 * Static helpers for drawing quote charts. Thin wrappers pass dimension, color and string lookups
 * to UIUtils, using either a given Context or the application context. The rest is y-axis range
 * and tick-label arithmetic, time shifting for crosshair and drag positions, and small parsing
 * helpers. The K-line axis path runs from getYLeftValues, through getKLineMaxMinValue to find the
 * visible high and low, then through the calY methods to pad that range, and on to getKScale to
 * spread evenly spaced labels. All padding reads the two mutable static rates, so changing them
 * alters every scale computed afterwards in the process.
 */
package net.valvarex.quote.chart;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.PreferencesUtils;
import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.common.AppContext;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CUtils {

    public final static float ITEM_COORDINATION_ADDITION_RATE = 0.07f;
    public final static float COORDINATION_ADDITION_RATE = 0.02f;

    /**
     * Fraction of the range added above the maximum and below the minimum by the calY methods;
     * both start at 0.02 and are public and writable, so a change made for one chart applies to
     * all later scale computations.
     */
    public static float minCoordinationAdditionRate = COORDINATION_ADDITION_RATE;
    public static float maxCoordinationAdditionRate = COORDINATION_ADDITION_RATE;

    public final static String KEY_LEFT_SCALE = "leftscale";
    public final static String KEY_RIGHT_SCALE = "rightscale";

    public static int dp2px(Context c, int dp){
        return UIUtils.dp2px(c, dp);
    }

    /**
     * The context-free overloads fetch AppContext's context at call time, so AppContext must be
     * initialised before they run.
     */
    public static int dp2px(int dp) {
        return UIUtils.dp2px(AppContext.getInstance().getContext(), dp);
    }

    public static int sp2px(int sp) {
        return UIUtils.sp2px(AppContext.getInstance().getContext(), sp);
    }

    public static int getDimen(Context c, int id){
        return (int) UIUtils.getDimen(c, id);
    }

    public static int getDimen(int id){
        return (int) UIUtils.getDimen(AppContext.getInstance().getContext(), id);
    }

    public static Spanned fromHtml(String html){
        return UIUtils.fromHtml(html);
    }

    public static int getColorByAttr(Context c, int attrId){
        return UIUtils.getColorByAttr(c, attrId);
    }

    public static String getString(Context c, int id){
        return UIUtils.getString(c, id);
    }

    /**
     * Formats the current instant in the device's default time zone; Locale.CHINA affects only the
     * formatting conventions, not the zone.
     */
    public static String getLocalTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = new Date();
        return sdf.format(date);
    }

    public static double getChangePercent(double market_price, double last_close_price){
        return QuoteUtils.getChangePercent(market_price, last_close_price);
    }

    public static double getChange(double market_price, double last_close_price){
        return QuoteUtils.getChange(market_price, last_close_price);
    }

    //===============================================取得Y轴合适的数值：START=========================================================

    /**
     * 计算Y轴上最大值
     * @param maxPoint 最大值
     * @return
     */
    public static float calYMaxWithSpace(float maxPoint, float minPoint, int yNums) {
        // Adds maxCoordinationAdditionRate times the range width: with max 10, min 8 and the
        // default 0.02, the top becomes 10 + 2 × 0.02 = 10.04. Equal max and min add nothing.
        return maxPoint + Math.abs(maxPoint - minPoint) * maxCoordinationAdditionRate;
    }

    /**
     * 计算Y轴上最小值
     * @param minPoint 最小值
     * @return
     */
    public static float calYMinWithSpace(float maxPoint, float minPoint, int yNums) {
        // Subtracts minCoordinationAdditionRate times the range width. With max 10 and min 8 the
        // bottom is 8 − 0.04 = 7.96; passing an already padded max of 10.04 gives 8 − 2.04 × 0.02
        // = 7.9592.
        return minPoint - Math.abs(maxPoint - minPoint) * minCoordinationAdditionRate;
    }


    /**
     * 计算Y轴上最大值
     * @param maxPoint 最大值
     * @return
     */
    public static float calYMaxWithSpace(float maxPoint, float minPoint, int yNums, int dec) {
        // Returns the same value as the three-argument overload for the same max, min and rate.
        return maxPoint + Math.abs(maxPoint - minPoint) * maxCoordinationAdditionRate;
    }

    /**
     * 计算Y轴上最小值
     * @param minPoint 最小值
     * @return
     */
    public static float calYMinWithSpace(float maxPoint, float minPoint, int yNums, int dec) {
        // Returns the same value as the three-argument overload for the same max, min and rate.
        return minPoint - Math.abs(maxPoint - minPoint) * minCoordinationAdditionRate;
    }

    //===============================================取得Y轴合适的数值：END=========================================================

    public static String getCandleTime(List<? extends CandleLine.CandleLineBean> dataList, String format){
        // Returns the formatted time of the last bean. A null or empty list, or any exception
        // thrown while formatting, yields an empty string.
        try{
            if(dataList == null || dataList.size() <= 0) return "";
            CandleLine.CandleLineBean kLineBean = dataList.get(dataList.size() - 1);
            return kLineBean.getTime(format);
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取左侧Y轴刻度值
     * @param ddd 数据
     * @param startPosition start
     * @param displayLimit 显示条数
     * @param yScaleNums y轴刻度数
     * @return
     */
    public static List<String> getYLeftValues(List<? extends CandleLine.CandleLineBean> ddd, int startPosition, int displayLimit, int yScaleNums, int yDec) {
        // When startPosition is at or past the end, nothing is visible, so no labels are produced.
        if(ddd == null || ddd.size() <= startPosition) return new ArrayList<>(0);
        List<String> maxMinValuesList = getKLineMaxMinValue(ddd, startPosition, displayLimit, yDec);

        // Anything other than the max/min pair, such as the empty list from the callee's early
        // exit, means no labels.
        if(maxMinValuesList.size() != 2) {
            return new ArrayList<>(0);
        }

        float allMax = NumberUtils.toFloat(maxMinValuesList.get(0));
        float allMin = NumberUtils.toFloat(maxMinValuesList.get(1));

        float maxPoint = CUtils.calYMaxWithSpace(allMax, allMin, yScaleNums);
        float minPoint = CUtils.calYMinWithSpace(maxPoint, allMin, yScaleNums);

        // Equal padded bounds occur only when every visible high and low share one value. Dropping
        // the floor to 0 gives getKScale a non-zero range: for example, all prices at 10 give
        // bounds 10 and 0, which getKScale pads to a top of 10.2 and a bottom clamped to 0.
        if(maxPoint == minPoint && maxPoint > 0f) minPoint = 0f;

        // getKScale pads the bounds once more before splitting them into yScaleNums labels,
        // ordered from top to bottom.
        Map<String, List<String>> scales = CUtils.getKScale(yScaleNums, String.valueOf(maxPoint), String.valueOf(minPoint));

        return scales.get(CUtils.KEY_LEFT_SCALE);
    }

    /**
     * 获取K线最大最小值
     * @param ddd
     * @param startPosition
     * @param displayLimit
     * @return
     */
    public static List<String> getKLineMaxMinValue(List<? extends CandleLine.CandleLineBean> ddd, int startPosition, int displayLimit, int yDec) {
        if(ddd == null || ddd.size() <= startPosition) return new ArrayList<>(0);
        // The window end is clamped to the list size, so a displayLimit that runs past the end
        // only shortens the window.
        List<? extends CandleLine.CandleLineBean> datas = ddd.subList(startPosition, Math.min(ddd.size(), startPosition + displayLimit));
        float maxPoint = 0, minPoint = 0;
        for (int j = 0; j < datas.size(); j++) {
            CandleLine.CandleLineBean kdata = datas.get(j);
            float highPrice = kdata.getHeightPrice();
            float lowPrice = kdata.getLowPrice();
            // The first bean seeds both extremes, even if its low is 0.
            if (j == 0) {
                maxPoint = highPrice;
                minPoint = lowPrice;
            } else {
                maxPoint = Math.max(highPrice, maxPoint);
                // A later low counts only when it is positive, so zero or negative lows from later
                // beans never pull the minimum down; highs have no such filter.
                if(lowPrice < minPoint && lowPrice > 0f) minPoint = lowPrice;
            }
        }

        // Always holds two entries, max then min, each formatted to yDec decimals. An empty
        // window, for example displayLimit 0, leaves both at 0.
        List<String> result = new ArrayList<>(2);
        result.add(NumberUtils.format(maxPoint, yDec, true));
        result.add(NumberUtils.format(minPoint, yDec, true));
        return result;
    }

    /**
     * 屏幕Y轴刻度
     *
     * @param yNums 显示线条数量
     * @param max   最大值
     * @param min   最小值
     * @return
     */
    public static Map<String, List<String>> getKScale(int yNums, String max, String min) {
        float maxPoint = NumberUtils.toFloat(max);
        float minPoint = NumberUtils.toFloat(min);
        maxPoint = CUtils.calYMaxWithSpace(maxPoint, minPoint, yNums);
        minPoint = CUtils.calYMinWithSpace(maxPoint, minPoint, yNums);
        // Labels never go below zero: a padded minimum under 0 is clamped, which also narrows the
        // step.
        minPoint = minPoint < 0 ? 0 : minPoint;

        // yNums must be at least 2, because 1 makes the divisor zero. Example: max 10, min 8 and
        // yNums 5 pad to 10.04 and 7.9592, so div = 2.0808 / 4 = 0.5202 and the labels run 10.04,
        // 9.5198, 8.9996, 8.4794, 7.9592, give or take float rounding.
        float div = (maxPoint - minPoint) / (yNums - 1);
        List<String> leftScales = new ArrayList<>();
        for (int i = 0; i < yNums; i++) {
            leftScales.add(String.valueOf(maxPoint - i * div));
        }

        // Plain K-line scales always get an empty right list; only getTimeSharingScale fills one.
        final List<String> rightScales = new ArrayList<>(0);

        Map<String, List<String>> scales = new HashMap<>();
        scales.put(CUtils.KEY_LEFT_SCALE, leftScales);
        scales.put(CUtils.KEY_RIGHT_SCALE, rightScales);
        return scales;
    }

    /**
     * 分时Y轴刻度
     *
     * @param yNums 显示线条数量
     * @param max   最大值
     * @param min   最小值
     * @param ystd  昨收价
     * @return
     */
    public static Map<String, List<String>> getTimeSharingScale(int yNums, String max, String min, String ystd) {
        // Both axes are built around the previous close ystd: right labels are percent changes
        // from it and left labels are the matching prices. max and min go through
        // Float.parseFloat, so an unparsable or null string throws instead of defaulting.
        float y = NumberUtils.toFloat(ystd);
        float maxPoint = Float.parseFloat(max);
        float minPoint = Float.parseFloat(min);
        float calfirst = (maxPoint - y) / y * 100;//最大值成分比
        float calthird = (minPoint - y) / y * 100;//最小值成分比
        // Keeps whichever percent move lies farther from zero, with its sign.
        float axisbase = Math.abs(calfirst) > Math.abs(calthird) ? calfirst : calthird;//调出比较大的基准线
        // NaN arises from 0/0 when ystd and the price are both 0; that case and an all-zero max
        // and min fall back to a base of 0.
        if (Float.isNaN(axisbase)) axisbase = 0;
        if (maxPoint == 0f && minPoint == 0f) axisbase = 0;//都为0时，按照0线来处理
        List<String> mLeftScales = new ArrayList<>();
        List<String> mRightScales = new ArrayList<>();
        // A zero base would make every label equal, so a ±2 percent band is used instead.
        if (axisbase == 0) axisbase += 2;//如果一开始的基准为0，则模拟一个为2的基准
        if (axisbase > 0) axisbase *= -1;//由于基准永远需为负数，故乘以负一
        // The base is now the negative magnitude and sub is twice it, so the band is symmetric
        // around ystd. Example: ystd 10, max 10.5 and min 9.8 give +5% and −2%, so the base
        // becomes −5, sub is −10, and with yNums 5 span is −2.5.
        float sub = axisbase - axisbase * -1;//差值表
        float span = sub / (yNums - 1);
        // Labels rise from −|base|: right −5, −2.5, 0, 2.5, 5, and left 9.5, 9.75, 10, 10.25,
        // 10.5. This is lowest first, the reverse of getKScale's order.
        for (int i = 0; i < yNums; i++) {
            String temp = String.valueOf(axisbase - span * i);
            mRightScales.add(temp);
            mLeftScales.add(String.valueOf((Float.parseFloat(temp) * y / 100 + y)));
        }

        Map<String, List<String>> scales = new HashMap<>();
        scales.put(CUtils.KEY_LEFT_SCALE, mLeftScales);
        scales.put(CUtils.KEY_RIGHT_SCALE, mRightScales);
        return scales;
    }

    /**
     * 获取双轴Y轴刻度数据
     *
     * @param yNums    显示线条数量
     * @param maxPoint 最大值
     * @param minPoint 最小值
     * @return
     */
    public static List<String> getKScaleTwice(int yNums, float maxPoint, float minPoint) {
        // Runs getKScale twice: the first pass's top and bottom labels become the max and min of
        // the second pass, so the range is padded on each pass.
        Map<String, List<String>> map = getKScale(yNums, String.valueOf(maxPoint), String.valueOf(minPoint));
        List<String> yValues = map.get(KEY_LEFT_SCALE);

        return getKScale(yNums, yValues == null ? QuoteUtils.getPrice(maxPoint, 3) : yValues.get(0),
                yValues == null ? QuoteUtils.getPrice(minPoint, 3) : yValues.get(yValues.size() - 1))
                .get(KEY_LEFT_SCALE);
    }

    /**
     * 贝塔值算法需要的最近52周最高最低值
     *
     * @param kds K线数据
     * @return
     */
    public static double[] get52WeekHighLow(List<CandleLine.CandleLineBean> kds) {
        // max starts at Double.MIN_VALUE, the smallest positive double, and min starts at
        // Double.MAX_VALUE; a bound that keeps its start value is reported as NaN.
        double max = Double.MIN_VALUE;
        double min = Double.MAX_VALUE;
        double[] maxmin = new double[]{Double.NaN, Double.NaN};
        if (kds != null) {
            int j = 0;
            for (CandleLine.CandleLineBean item : kds) {
                // Only the first 52 beans in list order are examined, whatever order the caller
                // supplies.
                if (j >= 52)
                    break;

                double heightPrice = item.getHeightPrice();
                double lowPrice = item.getLowPrice();
                max = Math.max(heightPrice, max);
                min = Math.min(lowPrice, min);
                j++;
            }
        }

        if (max != Double.MIN_VALUE) {
            maxmin[0] = max;
        }

        if (min != Double.MAX_VALUE) {
            maxmin[1] = min;
        }

        // Index 0 holds the high and index 1 the low; a null or empty list gives NaN for both.
        return maxmin;
    }

    /**
     * 根据初始时间计算日期（十字线移动或者拖动时）
     *
     * @param oldtime 初始时间
     * @param space   条目间隔，分钟
     * @param scroll  x轴滚动条目数
     * @param zone    时区
     * @return
     */
    public static String getTime(String oldtime, long space, int scroll, int zone) {
        // The single-letter month, day and hour fields parse both padded and unpadded input and
        // format without leading zeros; parsing and formatting both use the device's default time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d H:mm:ss", Locale.CHINA);
        long newTime;
        try {
            Date date = format.parse(oldtime);
            if (date != null) {
                // zone is in hours and is subtracted, so zone 8 moves the time back by 8 × 3600000
                // ms.
                newTime = date.getTime() - zone * 3600000L;
            } else {
                newTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            // The two fallbacks differ: a null parse result uses the current time unshifted, while
            // a parse exception uses the current time minus the zone.
            newTime = System.currentTimeMillis() - zone * 3600000L;
        }
        // space is minutes per bar and scroll is a bar count that may be negative; because space
        // is a long, the product stays in long arithmetic. Example: space 5 and scroll −3 move the
        // time 15 minutes earlier.
        String date = format.format(new Date(newTime + space * scroll * 60 * 1000));
        return date;
    }

    /**
     * 获取时间
     * @param oldTime
     * @param zone
     * @return
     */
    public static String getTime(String oldTime, int zone) {
        // Same parsing, fallbacks and zone shift as the overload above, with no bar offset added.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d H:mm:ss", Locale.CHINA);
        long newTime;
        try {
            Date date = format.parse(oldTime);
            if (date != null) {
                newTime = date.getTime() - zone * 3600000L;
            } else {
                newTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            newTime = System.currentTimeMillis() - zone * 3600000L;
        }
        String date = format.format(new Date(newTime));
        return date;
    }

    /**
     * 求出指定范围内的最大值 及最小值
     *
     * @param src
     * @param startPosition
     * @param displayLimit
     * @return
     */
    public static double[] getMaxMin(List<String> src, int startPosition, int displayLimit) {
        // Scans indices startPosition to startPosition + displayLimit − 1 and skips any at or past
        // the end of src. If none fall inside, the result is {−Double.MAX_VALUE,
        // Double.MAX_VALUE}. Example: src 3, 7, 5 with start 1 and limit 5 gives {7, 5}.
        try {
            int size = src.size();
            double max = -Double.MAX_VALUE;
            double min = Double.MAX_VALUE;
            double d;
            for (int i = startPosition; i < startPosition + displayLimit; i++) {
                if (i < size) {
                    d = NumberUtils.toDouble(src.get(i));
                    max = Math.max(max, d);
                    min = Math.min(min, d);
                }
            }
            return new double[]{max, min};
        } catch (Exception e) {
            // A null list or a negative startPosition throws inside the loop, and the caller
            // receives {0, 0}.
            return new double[]{0, 0};
        }
    }

    public static String toStringColor(int color){
        return UIUtils.toStringColor(color);
    }

    /**
     * Keys come out in index order, which for SparseArray is ascending key order.
     */
    public static int[] keys(SparseArray<?> sparseArray){
        if(sparseArray == null) return new int[0];
        int size = sparseArray.size();
        int[] keys = new int[size];
        for(int i = 0; i < size; i++){
            keys[i] = sparseArray.keyAt(i);
        }
        return keys;
    }

    /**
     * xx xx xx --> #FFFFFF
     * @param c
     * @return
     */
    public static String colorParseToHex(String c){
        String color = "";
        try{
            // Expects three space-separated decimal channels, so "255 128 0" becomes #FF8000. Too
            // few parts, a non-number or a null input logs the error and returns an empty string.
            String[] rgbArray = c.split(" ");
            color = String.format("#%02X%02X%02X", Integer.parseInt(rgbArray[0]), Integer.parseInt(rgbArray[1]), Integer.parseInt(rgbArray[2]));
        }catch (Exception e){
            LogUtils.ERROR.e(e.getMessage());
        }
        return color;
    }

    /**
     * 判断是否是Bartech的期货指数
     *
     * @param ctx
     * @return
     */
    public static boolean isFuturesForCyvivioIndex(Context ctx, int marketId) {
        int symbolType = -1;
        // Reads a JSON string stored under market_<id> in the markets preferences and takes its
        // symboltype. A missing entry, invalid JSON or an absent field leaves −1, which returns
        // false.
        String marketInfo = PreferencesUtils.getString(ctx, "markets", "market_" + marketId, null);
        if (!TextUtils.isEmpty(marketInfo)) {
            JSONObject object;
            try {
                object = new JSONObject(marketInfo);
                symbolType = object.optInt("symboltype", -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        switch (symbolType) {
            case 0:
            case 2:
            case 5:
            case 8:
            case 10:
            case 11:
                return true;

            default:
                return false;
        }
    }
}
