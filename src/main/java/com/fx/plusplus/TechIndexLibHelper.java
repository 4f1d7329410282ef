/*
 * Loads the native indicator library named by TechIndexConfig and records success in a shared
 * isLoadOk flag. Every public method is synchronized on the class, so loading, teardown and
 * computation are serialized around that flag. computeTechIndex needs a successful load and
 * non-empty inputs before it hands off to FxManager.channel. A failed load is logged or reported
 * to the optional StatisticsCallback rather than thrown. The class also defines integer
 * drawing-style codes.
 */
package com.fx.plusplus;

import android.text.TextUtils;

import com.fx.StatisticsCallback;
import com.fx.TechIndexConfig;

import net.valvarex.toolkit.log.LogUtils;

/**
 * 指标库动态库加载的帮助类
 */

public class TechIndexLibHelper {

    private static final String TAG = "TechIndexLibHelper";

    /**
     * Set true only after loadLibrary returns. getApiVersion, destroyLibrary, destroyTechIndexLib
     * and computeTechIndex all branch on it.
     */
    private static boolean isLoadOk = false;

    public static final int EIDSDrawTitle = -1;
    public static final int EIDSDrawLine2 = 0;
    public static final int EIDSStickLineVol = 1;
    public static final int EIDSStickLine2 = 2;
    public static final int EIDSDrawPoint = 3;
    public static final int EIDSDrawLine4 = 4;
    public static final int EIDSDrawSingleDot = 5;
    public static final int EIDSThickStickLine = 6;

    public static final int EIDSDrawPoint2 = 8;

    public static final int EIDSDrawLine = 9;
    /**
     * 无效价格
     */
    public static final double INVALID_VALUE = 140737488355327.0;

    public static final int EIDSPolyLine = 10;

    public static final int EIDSStickLine = 11;
    public static final int EIDSDrawIcon = 12;
    public static final int EIDSDrawText = 13;
    public static final int EIDSDrawKline = 14;
    public static final int EIDSDrawNum = 15;
    /**
     * Shares the value 15 with EIDSDrawNum, so a code of 15 compares equal to both.
     */
    public static final int EIDSNotDrawLine = 15;
    public static final int EIDSNotDrawTitle = 16;
    public static final int EIDSDrawTextFix = 17;
    public static final int EIDSDrawBand = 20;
    public static final int EIDSDrawTitleEx = 21;

    /**
     * Throwable is caught because loadLibrary reports a missing or bad library with an Error, such
     * as UnsatisfiedLinkError, which a catch of Exception would miss.
     */
    public static synchronized void load() {
        try {
            //加载C++库
            System.loadLibrary(TechIndexConfig.INSTANCE.getIndexLibraryVersion());
            isLoadOk = true;
        } catch (Throwable ex) {
            isLoadOk = false;
            StatisticsCallback statisticsCallback = TechIndexConfig.INSTANCE.getStatisticsCallback();
            if (statisticsCallback != null) {
                statisticsCallback.statisticsMessage("System.loadLibrary（’" + TechIndexConfig.INSTANCE.getIndexLibraryVersion() + "‘）load：无法加载指标库，errorMsg:" + ex.getMessage());
            }

        }
    }

    /**
     * If the library was loaded, the flag is cleared first, then the library is loaded again and
     * the flag is set from the result.
     */
    public static synchronized void reload() {
        try {
            //必须先销毁
            if (isLoadOk) {
                destroyTechIndexInterface();
            }
            System.loadLibrary(TechIndexConfig.INSTANCE.getIndexLibraryVersion());
            isLoadOk = true;
        } catch (Throwable e) {
            isLoadOk = false;
            LogUtils.ERROR.e(TAG, "无法加载指标库", e);
            StatisticsCallback statisticsCallback = TechIndexConfig.INSTANCE.getStatisticsCallback();
            if (statisticsCallback != null) {
                statisticsCallback.statisticsMessage("System.loadLibrary('" + TechIndexConfig.INSTANCE.getIndexLibraryVersion() + "')" + "reload：无法加载指标库，errorMsg:" + e.getMessage());
            }
        }
    }

    /**
     * Returns the same fixed "not initialized" text when the library is not loaded and when the
     * native call throws an Exception.
     */
    public static synchronized String getApiVersion() {
        try {
            if (isLoadOk) {
                return FXInvoker.ApiVersion();
            } else {
                return "指标库未初始化！";
            }
        } catch (Exception e) {
            return "指标库未初始化！";
        }

    }


    /**
     * 销毁指标库
     */
    public static synchronized void destroyLibrary() {
        try {
            if (isLoadOk) {
                FXInvoker.Uninitlibrary();
            } else {
                LogUtils.ERROR.e(TAG, "指标库destroyLibrary！" + System.currentTimeMillis());
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "指标库destroyLibrary！" + System.currentTimeMillis());
        }
    }

    /**
     * 销毁指标库
     */
    public static synchronized void destroyTechIndexLib() {
        // Only clears isLoadOk through destroyTechIndexInterface; Uninitlibrary is not called
        // here.
        if (isLoadOk) {
            destroyTechIndexInterface();
        } else {
            LogUtils.ERROR.e(TAG, "指标库文件已经被销毁了！" + System.currentTimeMillis());
        }
    }

    /**
     * Not synchronized itself; both callers are synchronized methods that hold the class lock.
     */
    private static void destroyTechIndexInterface() {
        try {
            isLoadOk = false;
            LogUtils.ERROR.i(TAG, "销毁已加载指标库文件" + System.currentTimeMillis());
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "销毁已加载指标库文件异常\n", e);
        }
    }

    /**
     * 计算指标计算
     *
     * @param indexContent         指标公式
     * @param indexName            指标名称
     * @param indexInfo            指标数据
     * @param indexMarket          指标所属市场
     * @param securityQuantityCode 证券代码
     * @return 指标库返回数据
     */
    public static synchronized String computeTechIndex(String indexContent, String indexName, String indexInfo, KlineDataProvider klineDataProvider, IndexCallbackHandlerFactory indexCallbackHandlerFactory, int indexMarket, String securityQuantityCode) {
        if (!isLoadOk) {
            throw new IllegalStateException(indexName + "：指标库未初始化！");
        } else if (TextUtils.isEmpty(indexInfo)) {
            throw new NullPointerException(indexName + "：传入的指标数据是空！");
        } else if (TextUtils.isEmpty(indexContent)) {
            throw new NullPointerException(indexName + "：传入的指标公式是空！");
        } else {
            String indexResult = FxManager.INSTANCE.channel(indexName, indexContent, indexInfo, indexMarket, securityQuantityCode, klineDataProvider, indexCallbackHandlerFactory);
            if (TextUtils.isEmpty(indexResult)) {
                // A 150-character formula puts its first 70 characters into the error message; a
                // 99-character formula shows "0".
                String intPram = "0";
                if (indexContent.length() >= 100) {
                    intPram = indexContent.substring(0, 70);
                }
                throw new NullPointerException(indexName + "：计算指标结果为空，指标信息长度：" + indexInfo.length() + "， 指标数据: " + intPram + "，指标库返回数据：" + indexResult);
            }
            return indexResult;
        }
    }

    /**
     * Synchronized, so a caller sees the flag as the last load, reload or destroy left it.
     */
    public synchronized static boolean isLoadOk() {
        return isLoadOk;
    }
}
