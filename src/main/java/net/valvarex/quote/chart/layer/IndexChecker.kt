/*
 * Classifies indicators by exact match against fixed sets of names. The result decides whether the
 * histogram rect zooms in or out, and whether zero points are skipped.
 */
package net.valvarex.quote.chart.layer

import android.text.TextUtils

/**
 * @description : 检查指标的工具类
 */
object IndexChecker {
    /**
     * Holds the same names as needZoomOutHistogramRect, plus 倍量.
     */
    fun needZoomInHistogramRect(indexName: String): Boolean {
        return indexName == "四季牛熊" || indexName == "双龙狙击" || indexName == "擒龙追踪"
                || indexName == "主升追踪" || indexName == "启动追踪"
                || indexName == "游资追踪"
                || indexName == "无极轨道"
                || indexName == "倍量"

    }

    fun needZoomOutHistogramRect(indexName: String): Boolean {
        return indexName == "四季牛熊" || indexName == "双龙狙击"
                || indexName == "擒龙追踪" || indexName == "主升追踪" || indexName == "启动追踪"|| indexName == "无极轨道"
                || indexName == "游资追踪"

    }

    /**
     * Holds all seven zoom-out names plus four more. 倍量 is not included, and any other name
     * returns false.
     */
    fun needSkipZeroPointIndex(indexName: String): Boolean {
        return TextUtils.equals(indexName, "擒龙追踪")
                || TextUtils.equals(indexName, "游资追踪")
                || TextUtils.equals(indexName, "四季牛熊")
                || TextUtils.equals(indexName, "双龙狙击")
                || TextUtils.equals(indexName, "主升追踪")
                || TextUtils.equals(indexName, "启动追踪")
                || TextUtils.equals(indexName, "无极轨道")
                || TextUtils.equals(indexName, "决策系统")
                || TextUtils.equals(indexName, "主力操盘")
                || TextUtils.equals(indexName, "游资模型")
                || TextUtils.equals(indexName, "量能异动")

    }
}
