/*
 * Cleans three parallel result rows for MACD, KDJ or RSI indicators and keeps their string forms.
 * create builds an instance and runs calculateIndexBy, which overwrites oversized values in the
 * caller's arrays and fills firstList, secondList and thirdList together. macdList then rebuilds
 * histogram beans from thirdList on every read. Each calculation clears the lists first, so they
 * reflect only the latest input.
 */
package net.valvarex.quote.chart

import android.util.Log
import net.valvarex.quote.chart.layer.MacdHistogram
import net.valvarex.toolkit.NumberUtils

/**
 * 对MACD/KDJ/RSI等指标的计算结果做特殊处理
 */
class SpecialIndexCalculation {
    /**
     * These hold rows 0, 1 and 2 as strings, index for index with the input columns.
     */
    val firstList = ArrayList<String>()
    val secondList = ArrayList<String>()
    val thirdList = ArrayList<String>()

    /**
     * 计算MACD或KDJ或RSI指标
     * [results]需包含至少三组数据，每组长度相同
     */
    fun calculateIndexBy(indexName: String?, results: Array<DoubleArray>?) {
        Log.d("IndexCalculateResult", "calculateIndexBy($indexName)")
        //清空上次的结果
        firstList.clear()
        secondList.clear()
        thirdList.clear()
        // With null results the three lists stay empty.
        results?.run {
            var i = 0
            // The length comes from row 0 alone; a shorter row 1 or 2, or an empty results array,
            // throws ArrayIndexOutOfBoundsException, and longer rows are cut off.
            val size = results[0].size
            while (i < size) {
                // 数值超过100000视为异常：第一个置为0，其余沿用前一个值
                when {
                    // Each replacement uses the previous value after it has already been
                    // corrected, so 5, 200000, 300000 becomes 5, 5, 5; the caller's arrays are
                    // changed in place.
                    i == 0 && results[0][i] > 100000 -> results[0][i] = 0.0
                    i > 0 && results[0][i] > 100000 -> results[0][i] = results[0][i - 1]
                }
                when {
                    i == 0 && results[1][i] > 100000 -> results[1][i] = 0.0
                    i > 0 && results[1][i] > 100000 -> results[1][i] = results[1][i - 1]
                }
                when {
                    i == 0 && results[2][i] > 100000 -> results[2][i] = 0.0
                    i > 0 && results[2][i] > 100000 -> results[2][i] = results[2][i - 1]
                }
                firstList.add(results[0][i].toString() + "")
                secondList.add(results[1][i].toString() + "")
                // Row 2 is converted through Float, so its strings carry less precision than the
                // other two rows.
                thirdList.add(results[2][i].toFloat().toString())
                i++
            }
        }
    }


    /**
     * This is a getter, so every read parses thirdList again into a new list.
     */
    val macdList: List<MacdHistogram.MacdBean> get() = transferMacdBean(thirdList)


    /**
     * 把macdList转换成MACDBean类型，用于绘制MACD柱状图
     */
    private fun transferMacdBean(macdStrList: List<String>?): List<MacdHistogram.MacdBean> {
        val list = ArrayList<MacdHistogram.MacdBean>()
        if (macdStrList != null) {
            for (indexStr in macdStrList) {
                val indexValue = NumberUtils.toFloat(indexStr)
                list.add(MacdHistogram.MacdBean(indexValue))
            }
        }
        return list
    }

    companion object {
        /**
         * 特殊指标计算器
         */
        fun create(indexName: String?, results: Array<DoubleArray>?): SpecialIndexCalculation =
                SpecialIndexCalculation().apply {
                    // 数组越界时只记录日志，返回已计算的部分
                    try {
                        // If the exception is thrown, the lists keep the columns finished before
                        // the failing index.
                        calculateIndexBy(indexName, results)
                    } catch (error: ArrayIndexOutOfBoundsException) {
                        Log.e("SpecialIndexCalculation", "计算MACD/KDJ/RSI指标异常，原因是：$error")
                    }
                }
    }
}
