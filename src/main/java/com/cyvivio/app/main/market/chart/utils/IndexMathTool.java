/*
 * Builds candle beans from server K-line rows and holds the K-line period codes and default
 * indicator lists, extending NewIndexMathTool. getCandleLineBean reads one JSONArray row by
 * position and takes the previous close from a separate row; getTimeMills then collects the epoch
 * times of a built list in order. getIndexKlineType translates a chart period code into the KLT
 * period constants.
 */
package com.cyvivio.app.main.market.chart.utils;

import com.cyvivio.util.AppManager;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.quote.chart.NewIndexMathTool;
import net.valvarex.quote.chart.layer.CandleLine.CandleLineBean;
import net.valvarex.toolkit.DateTimeUtils;

import org.json.JSONArray;

/**
 * 后台返回数据处理
 */

public class IndexMathTool extends NewIndexMathTool{

    public static final float COORDINATION_ADDITION_RATE = 0.0005F;
    public static final double INVALID_VALUE = 1.40737488355327E14;

    /**
     * 技术指标K线类型
     */
    public static final int KLT120Minute = 10;
    /**
     * Indicator period codes; getIndexKlineType maps chart codes onto them, and the numbers do not
     * follow period length.
     */
    public static final int KLT15Minute = 5;
    public static final int KLT30Minute = 6;
    public static final int KLT3Minute = 4;
    public static final int KLT5Minute = 2;
    public static final int KLT60Minute = 3;
    public static final int KLTDay = 7;
    public static final int KLTMinute = 1;
    public static final int KLTMonth = 9;
    public static final int KLTSeason = 21;
    public static final int KLTWeek = 8;
    public static final int KLTYear = 30;

    /**
     * Display names resolved through AppManager once, when the class loads.
     */
    public static final String SKILL_DXCP = AppManager.INSTANCE.getIndexName("DXCZ");
    public static final String SKILL_ZXCP = AppManager.INSTANCE.getIndexName("ZXCZ");

    /**
     * 蜡烛图参数
     */
    public static final String[] DEFAULT_MAIN_SKILLS;//默认主图技术指标
    public static final String[] GDD_PAY_DEFAULT_MAIN_SKILLS;//默认技术主图指标：擒龙追踪

    /**
     * 子图参数
     */
    public static final String[] DEFAULT_SUB_SKILLS; //默认技术指标
    public static final String[] GDD_FREE_DEFAULT_SUB_SKILLS;
    public static final String[] GDD_PAY_DEFAULT_SUB_SKILLS;
    public static final String[] GDD_BIG_STRATEGY_SUB_SKILLS;
    public static final String[] GDD_BIG_STRATEGY_MAIN_SKILLS;

    static {
        // Plain defaults put MA on the main chart and MACD below it; the GDD lists hold other
        // indicator names. The arrays are public, so callers can change their elements.
        DEFAULT_MAIN_SKILLS = new String[]{"MA"};
        DEFAULT_SUB_SKILLS = new String[]{"MACD"};
        GDD_PAY_DEFAULT_MAIN_SKILLS = new String[]{"\u64d2\u9f99\u8ffd\u8e2a"};
        GDD_FREE_DEFAULT_SUB_SKILLS = new String[]{"MACD"};
        GDD_PAY_DEFAULT_SUB_SKILLS = new String[]{"\u5171\u632f\u8ffd\u6da8", "\u5f3a\u52bf\u8d77\u7206",
                "\u52a8\u80fd\u4e8c\u53f7"};
        GDD_BIG_STRATEGY_MAIN_SKILLS= new String[]{"\u56db\u5b63\u725b\u718a"};
        GDD_BIG_STRATEGY_SUB_SKILLS= new String[]{"\u6838\u5fc3\u98ce\u53e3", "\u9f99\u5934\u9ad8\u5ea6",
                "\u8d5a\u94b1\u6548\u5e94"};
    }

    /**
     * Null-safe equality: false whenever index is null, even if target is null.
     */
    public static boolean check(String index, String target){
        return index != null && index.equals(target);
    }

    /**
     * Row layout by index: 0 time, 1 open, 2 high, 3 low, 4 close, 5 volume, 6 amount, 7 turnover
     * rate, 8 circulating shares; missing or non-numeric fields become 0.
     */
    public static CandleLineBean getCandleLineBean(JSONArray item, int pos, JSONArray first) {
        CandleLineBean lineBean = new CandleLineBean();
        lineBean.setIndex(pos);
        lineBean.setOpenPrice((float) item.optDouble(1, 0));
        lineBean.setHeightPrice((float) item.optDouble(2, 0));
        lineBean.setLowPrice((float) item.optDouble(3, 0));
        lineBean.setClosePrice((float) item.optDouble(4, 0));
        lineBean.setVolume((float) item.optDouble(5, 0));
        lineBean.setAmount((float) item.optDouble(6, 0));
        //上次收盘价格取 first 的收盘价格
        lineBean.setYesterdayPrice((float) first.optDouble(4, 0));
        lineBean.setTurnoverRate(item.optDouble(7,0));
        lineBean.setCircShare(item.optDouble(8,0));

        String tempTime = item.optString(0);
        lineBean.setTime(tempTime);
        // The epoch time needs the yyyy-MM-dd HH:mm:ss form; the raw string is stored either way.
        lineBean.setTimeMills(DateTimeUtils.getUnixTime(tempTime, "yyyy-MM-dd HH:mm:ss"));
        return lineBean;
    }

    public static List<Long> getTimeMills(List<CandleLineBean> candleLineList) {
        // Times come back in list order; null or empty input gives an empty list, never null.
        List<Long> timeMills = new ArrayList<>();
        if (candleLineList != null && !candleLineList.isEmpty()) {
            long value;
            for (int i = 0; i < candleLineList.size(); i++) {
                value = candleLineList.get(i).getTimeMills();
                timeMills.add(value);
            }
        }
        return timeMills;
    }

    /**
     * K线类型转为技术指标类型
     */
    public static int getIndexKlineType(int type) {
        // Any code other than 1 to 6, 10, 11 or 20 falls back to KLT120Minute (10); for example 10
        // gives KLTDay (7) and 20 gives KLTMonth (9).
        int kType = KLT120Minute;
        switch (type) {
            case 1:
                kType = KLTMinute;
                break;
            case 2:
                kType = KLT5Minute;
                break;
            case 3:
                kType = KLT60Minute;
                break;
            case 4:
                kType = KLT3Minute;
                break;
            case 5:
                kType = KLT15Minute;
                break;
            case 6:
                kType = KLT30Minute;
                break;
            case 10:
                kType = KLTDay;
                break;
            case 11:
                kType = KLTWeek;
                break;
            case 20:
                kType = KLTMonth;
                break;
        }
        return kType;
    }
}
