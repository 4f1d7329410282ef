/*
 * Static helpers for the market feature screens. They map chart cycle indices to labels or K-line
 * view ids, and indicator indices to indicator names and sub-indicators. Another helper maps
 * indicator names back to indices. The fixed map from code to four Hong Kong index stocks is
 * filled once by the static block and read by getStockNameBy and getStockBy. The remaining helpers
 * check whether a name is a main index and scale a value.
 */
package com.cyvivio.app.main.market.feature;

import android.content.Context;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.chart.utils.IndexMathTool;
import com.cyvivio.app.main.market.quotation.StockType;
import com.cyvivio.app.main.market.util.TransferUtils;
import com.cyvivio.common.BUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valvarex.toolkit.UIUtils;

public final class FeatureUtils {
    public static final String FPS_TAG = "财务选股";

    public static final int BLOCK_SORT_EBSAvgRise = 201;

    public static final int INDEX_DXCZ = 0;
    public static final int INDEX_ZXCZ = 1;
    public static final int INDEX_ZZXT = 2;
    /**
     * This map is public and mutable, so a put or remove made by any caller affects every later
     * lookup.
     */
    public static final Map<String, BaseStock> FIW_STOCK_MAP = new HashMap<>(4);
    public static final int STOCK_COUNT = 4;
    public static final int CYCLE_COUNT = 3;

    static {
        FIW_STOCK_MAP.put(StockType.HK_HSI_INDEX.code, StockType.HK_HSI_INDEX);
        FIW_STOCK_MAP.put(StockType.HK_SMALL_HSI_INDEX.code, StockType.HK_SMALL_HSI_INDEX);
        FIW_STOCK_MAP.put(StockType.HK_SOE_INDEX.code, StockType.HK_SOE_INDEX);
        FIW_STOCK_MAP.put(StockType.HK_SMALL_SOE_INDEX.code, StockType.HK_SMALL_SOE_INDEX);
    }

    /**
     * Only indices 0, 1, 3 and 4 have labels. Index 2 and any other value return an empty string,
     * while getKlineCycleIdBy maps the same values to the day K-line id.
     */
    public static String getCycleNameBy(Context c, int type) {
        switch (type) {
            case 0:
                return UIUtils.getString(c, R.string.chart_30minute2);
            case 1:
                return UIUtils.getString(c, R.string.chart_60minute2);
            case 3:
                return UIUtils.getString(c, R.string.chart_120minute2);
            case 4:
                return UIUtils.getString(c, R.string.chart_day_k);
        }
        return "";
    }

    /**
     * The cycle is a day count: 3, 5 and 10 get their own labels, and every other value, including
     * 0 and 1, gets the today label.
     */
    public static String getCycleName(int cycle) {
        if (cycle == 3) {
            return "三日";
        } else if (cycle == 5) {
            return "五日";
        } else if (cycle == 10) {
            return "十日";
        }
        return "今日";
    }

    /**
     * Unknown indices fall back to the DXCP skill name, just as getIndexTypeByName maps unknown
     * names back to INDEX_DXCZ.
     */
    public static String getIndexIdBy(int index) {
        String name;
        switch (index) {
            case INDEX_ZXCZ:
                name = IndexMathTool.SKILL_ZXCP;
                break;
            case INDEX_ZZXT:
                name = "主战系统";
                break;
            default:
                name = IndexMathTool.SKILL_DXCP;
                break;
        }
        return name;
    }

    /**
     * Each call builds a new two-item list, so callers may change it. Only INDEX_ZZXT gets VOL and
     * MACD.
     */
    public static List<String> getSubSkills(int index) {
        List<String> subSkills;
        switch (index) {
            case INDEX_ZZXT:
                subSkills = new ArrayList<>(2);
                subSkills.add("VOL");
                subSkills.add("MACD");
                break;
            default:
                subSkills = new ArrayList<>(2);
                subSkills.add("操盘提醒");
                subSkills.add("庄家抬轿");
                break;
        }
        return subSkills;
    }

    public static int getIndexTypeByName(String id) {
        int index;
        if (IndexMathTool.SKILL_ZXCP.equals(id)) {
            index = INDEX_ZXCZ;
        } else if ("主战系统".equals(id)) {
            index = INDEX_ZZXT;
        } else {
            index = INDEX_DXCZ;
        }
        return index;
    }

    /**
     * Index 2 and unknown values fall through to the day K-line id.
     */
    public static int getKlineCycleIdBy(int cycleIndex){
        switch (cycleIndex){
            case 0: return R.id.chart_30minute_k;
            case 1: return R.id.chart_60minute_k;
            case 3: return R.id.chart_120minute_k;
            default:
                return R.id.chart_day_k;
        }
    }

    /**
     * The four resource strings are read through the application context on every call. The equals
     * checks put the resource string first, so a null name passes them, but it then reaches
     * contains and throws a NullPointerException. The name must not be null.
     */
    public static boolean isMainIndexBy(String name) {
        boolean result = false;
        Context c = BUtils.getApp();
        if (getNameBy(c, R.string.fiw_cyvivio1).equals(name)) {
            result = true;
        } else if (getNameBy(c, R.string.fiw_cyvivio2).equals(name)) {
            result = true;
        } else if (getNameBy(c, R.string.fiw_jjs1).equals(name)) {
            result = true;
        } else if (getNameBy(c, R.string.fiw_jjs2).equals(name)) {
            result = true;
        } else if (name.contains("霸财")) {
            result = true;
        }
        return result;
    }

    private static String getNameBy(Context c, int id) {
        return UIUtils.getString(c, id);
    }

    /**
     * Returns whatever TransferUtils gives for a map lookup. The lookup yields null when the code
     * is not one of the four keys.
     */
    public static String getStockNameBy(Context c, String code) {
        return TransferUtils.transferName(c, FIW_STOCK_MAP.get(code));
    }

    public static BaseStock getStockBy(String code) {
        return FIW_STOCK_MAP.get(code);
    }

    /**
     * NaN becomes 0, and a decimal of 0 returns the value unchanged instead of dividing by zero.
     * Otherwise the sign of decimal is ignored: 12345 with -100 gives 123.45. Infinite values pass
     * through as they are.
     */
    public static double formatValue(double value, long decimal) {
        if (Double.isNaN(value)) {
            return 0;
        }
        if (decimal == 0) {
            return value;
        }
        return value / Math.abs(decimal);
    }

}
