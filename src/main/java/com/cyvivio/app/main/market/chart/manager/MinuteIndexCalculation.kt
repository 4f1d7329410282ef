/*
 * Realigns minute-chart indicator results onto trend (intraday) data points. The first method
 * fills a MessageEx with the K-line data and one indicator type, then posts it to
 * CalculateIndexThreadManager; the result comes back only through the listener, which hands it to
 * the caller's callback. The filter method takes such a result and remaps every series from K-line
 * positions to trend-point positions. It matches the two sets by minute-precision time strings and
 * mutates the passed IndexResult in place.
 */
package com.cyvivio.app.main.market.chart.manager

import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.chart.presenter.CalculateIndexThreadManager
import com.cyvivio.app.main.market.chart.presenter.MessageEx
import com.cyvivio.app.main.market.chart.presenter.OnCalculateIndexResultListener
import com.cyvivio.app.main.market.quotation.entity.Finance
import com.cyvivio.app.main.market.quotation.entity.TrendData
import net.valvarex.quote.chart.IndexCellBean
import net.valvarex.quote.chart.IndexResult
import net.valvarex.quote.chart.IndexTransfer
import net.valvarex.quote.chart.NewIndexMathTool
import net.valvarex.quote.chart.layer.CandleLine
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.listener.TCallback

@Suppress("KDocUnresolvedReference")
class MinuteIndexCalculation(val marketId: Int, val code: String) {
    fun calculate(
        klineList: List<CandleLine.CandleLineBean>?,
        skillType: String,
        finance: Finance,
        callback: TCallback<IndexResult>
    ) {
        //计算相关指标
        val messageEx = MessageEx()
        messageEx.let {
            it.skillList = arrayListOf(skillType)
            it.finance = finance
            // A null K-line list is sent as an empty list, so the calculation still runs and
            // reports.
            it.dataList = klineList ?: arrayListOf()
            it.marketId = marketId
            it.code = code
            //分时指标计算，非主图指标
            it.isMainSkill = false
            it.indexKlineType = 1
            it.isTrendSkill = true
            it.onResultListener = object : OnCalculateIndexResultListener {
                override fun onResult(marketId: Int, code: String, list: List<IndexTransfer>) {
                    // Only the first IndexTransfer is used; if the list is empty or its
                    // indexResult is null, the callback is never invoked.
                    list.firstOrNull()?.indexResult?.let { callback.callback(it) }
                }
            }
        }
        // Nothing is returned here; the caller learns the outcome only via the callback.
        CalculateIndexThreadManager.post(messageEx)
    }

    /**
     * 指标计算过滤
     * @param indexResult 指标计算结果
     * @param helper 分时Helper
     * @param klineList 参与计算的K线数据
     */
    @Suppress("SameParameterValue")
    fun filterByIndexLibrary(
        indexResult: IndexResult,
        helper: TrendHelper,
        klineList: List<CandleLine.CandleLineBean>
    ): IndexResult {
        val kDatas = helper.trendData.dataSet

        // With no trend points, the else branch keeps the series counts but empties every series.
        return if (!kDatas.isNullOrEmpty()) {
            // K线时间(分钟) -> K线下标
            val kDateList =
                klineList.mapIndexed { index, bean -> bean.getTime("yyyy-MM-dd HH:mm") to index }
                    .toMap()

            // Each result series is resized to the trend-point count and preset to INVALID_VALUE,
            // so trend points with no matching K-line stay invalid.
            val indexKLineArray: Array<DoubleArray> = Array(indexResult.results?.size ?: 0) {
                DoubleArray(kDatas.size) { NewIndexMathTool.INVALID_VALUE }
            }
            val lines = indexResult.lines
            // Staging copies sized like the trend data; they are written back onto the original
            // line objects after the loop.
            val cells: Array<IndexCellBean> = Array(lines?.size ?: 0) {
                IndexCellBean().apply {
                    values1 = DoubleArray(kDatas.size) { NewIndexMathTool.INVALID_VALUE }
                    values2 = DoubleArray(kDatas.size) { NewIndexMathTool.INVALID_VALUE }
                    values3 = DoubleArray(kDatas.size) { NewIndexMathTool.INVALID_VALUE }
                    values4 = DoubleArray(kDatas.size) { NewIndexMathTool.INVALID_VALUE }
                    valueTexts = Array(kDatas.size) { "invalid" }
                }
            }
            kDatas.forEachIndexed { index, trendData: TrendData ->
                kDateList[DateTimeUtils.getTime(trendData.serverTimeMills, "yyyy-MM-dd HH:mm")]?.let {
                    indexKLineArray.forEachIndexed { lineIndex, doubles ->
                        doubles[index] =
                            indexResult.results?.get(lineIndex)?.getOrNull(it) ?: NewIndexMathTool.INVALID_VALUE
                    }
                    cells.forEachIndexed { cellIndex, indexCellBean ->
                        indexCellBean.values1[index] = lines?.get(cellIndex)?.values1?.getOrNull(it) ?: NewIndexMathTool.INVALID_VALUE

                        indexCellBean.values2[index] = lines?.get(cellIndex)?.values2?.getOrNull(it) ?: NewIndexMathTool.INVALID_VALUE

                        indexCellBean.values3[index] = lines?.get(cellIndex)?.values3?.getOrNull(it) ?: NewIndexMathTool.INVALID_VALUE

                        indexCellBean.values4[index] = lines?.get(cellIndex)?.values4?.getOrNull(it) ?: NewIndexMathTool.INVALID_VALUE

                        indexCellBean.valueTexts[index] = lines?.get(cellIndex)?.valueTexts?.getOrNull(it) ?: "invalid"
                    }
                }
            }
            // The same IndexResult is overwritten and returned, so callers holding it see the
            // remapped arrays.
            indexResult.results = indexKLineArray
            // cells was built from this same lines array, so its indexes line up one-to-one.
            indexResult.lines?.forEachIndexed { index, indexCellBean ->
                indexCellBean.values1 = cells[index].values1
                indexCellBean.values2 = cells[index].values2
                indexCellBean.values3 = cells[index].values3
                indexCellBean.values4 = cells[index].values4
                indexCellBean.valueTexts = cells[index].valueTexts
            }
            indexResult

        } else {
            indexResult.results = Array(indexResult.results?.size ?: 0) { DoubleArray(0) }
            indexResult.lines?.forEach {
                it.values1 = DoubleArray(0)
                it.values2 = DoubleArray(0)
                it.values3 = DoubleArray(0)
                it.values4 = DoubleArray(0)
                it.valueTexts = emptyArray()
            }
            indexResult
        }
    }
}
