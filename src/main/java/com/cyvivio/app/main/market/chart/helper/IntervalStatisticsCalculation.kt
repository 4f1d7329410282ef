/*
 * Computes interval statistics over a selected run of candlestick bars and stores them in the
 * shared result object, which each calculate call clears and fills again. The price difference and
 * change ratio span the whole list, from the first close to the last close. All other figures use
 * a range list that drops the first bar when isSelectedFirst is false. The chart type sets the
 * isMinuteK field, which decides whether the start and end times include hours and minutes.
 */
package com.cyvivio.app.main.market.chart.helper

import com.cyvivio.app.main.market.chart.entity.IntervalStatisticsResult
import com.cyvivio.app.main.market.chart.widget.ChartType
import net.valvarex.quote.chart.layer.CandleLine
import net.valvarex.toolkit.DateTimeUtils

/**
 * 间隔统计计算
 */
class IntervalStatisticsCalculation {

    private var isMinuteK: Boolean = false

    private val pattern: String = "yyyy/MM/dd"

    private val minutePattern: String = "yyyy/MM/dd HH:mm"

    val result = IntervalStatisticsResult()


    /**
     *
     * klineList 是 间隔统计区间数据
     * isSelectedFirst 点击第一次是true，否则为false
     */
    fun calculate(
        klineList: List<CandleLine.CandleLineBean>?,
        chartType: ChartType = ChartType.ONE_DAY,
        isSelectedFirst: Boolean
    ) {
        try {
            // Null or empty input returns before clear(), so result keeps the previous call's
            // values.
            if (klineList.isNullOrEmpty()) return
            result.clear()
            setMinuteK(chartType)

            // 差值
            result.diffValue = calculateDiffValue(klineList)
            // 涨跌幅
            result.changePct = calculateChangePct(result.diffValue ?: Double.NaN, klineList.first())

            val klineRangeList = klineList.toMutableList()
            if (!isSelectedFirst) {
                // With a single bar, dropping it leaves the range empty. getStartPrice then throws
                // NoSuchElementException, which the catch below logs, so startPrice and every
                // later field stay as clear() left them.
                klineRangeList.removeFirst()
            }

            // 振幅
            result.amplitude = calculateAmplitude(klineRangeList)
            // 成交量、成交额、换手率
            val (volume, amount, tradeRate) = calculateVolumeAmountTradeRate(klineRangeList)
            result.volume = volume
            result.amount = amount
            result.tradeDate = tradeRate
            // 开始时间、结束时间
            result.startTime = getStartTime(klineRangeList)
            result.endTime = getEndTime(klineRangeList)
            // 数量
            result.count = getSize(klineRangeList)
            // 均价
            result.averagePrice = calculateAveragePrice(result.volume, result.amount)

            // 起始价、结束价
            result.startPrice = getStartPrice(klineRangeList.first())
            result.endPrice = getEndPrice(klineRangeList.last())

            // 最高价、最低价
            result.highPrice = calculateHighPrice(klineRangeList)
            result.lowPrice = calculateLowPrice(klineRangeList)

            // 分K、日K
            result.isMinuteK = isMinuteK
            result.isDayK = isDayK(chartType)

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * 计算差值
     */
    private fun calculateDiffValue(klineList:List<CandleLine.CandleLineBean>): Double {
        return try {
            val endPrice = klineList.last().closePrice
            val startPrice = klineList.first().closePrice
            (endPrice - startPrice).toDouble()
        } catch (e: NoSuchElementException) {
            Double.NaN
        }
    }

    /**
     * 计算涨跌幅
     */
    private fun calculateChangePct(intervalDiffValue: Double, startBean: CandleLine.CandleLineBean): Double {
        if (intervalDiffValue.isNaN()) return Double.NaN
        // A zero start close gives Infinity or NaN under floating-point division.
        return intervalDiffValue / startBean.closePrice
    }

    /**
     * 计算振幅
     * （区间周期内最高价-区间周期内最低价）/区间周期内最低价
     */
    private fun calculateAmplitude(klineList:List<CandleLine.CandleLineBean>): Double {
        // Uses the highest heightPrice and the lowest lowPrice across the range. For example, 12
        // and 8 give (12 - 8) / 8 = 0.5. An empty range gives NaN.
        val maxPrice = klineList.maxOfOrNull { it.heightPrice }
        val minPrice = klineList.minOfOrNull { it.lowPrice }

        return if (maxPrice != null && minPrice != null) {
            ((maxPrice - minPrice)/ minPrice).toDouble()
        } else {
            Double.NaN
        }
    }

    /**
     * 成交量、成交额、换手率
     * 区间周期内各K线数据的成交量、成交额、换手率累加
     */
    private fun calculateVolumeAmountTradeRate(klineList:List<CandleLine.CandleLineBean>): Triple<Double, Double, Double> {
        // Volume and amount add up as Float, and turnover rate as Double. Volume and turnover rate
        // are divided by 100 on return, so volumes of 300 and 500 give 8.0.
        var volumeTotal = 0.0f
        var amountTotal = 0.0f
        var tradeRateTotal = 0.0

        klineList.forEach {
            volumeTotal += it.volume
            amountTotal += it.amount
            tradeRateTotal += it.turnoverRate
        }

        return Triple(
            volumeTotal / 100.0, amountTotal.toDouble(), tradeRateTotal / 100.0
        )
    }

    /**
     * 开始时间
     */
    private fun getStartTime(klineList:List<CandleLine.CandleLineBean>): String {
        // Reads the first bar's time as yyyy-MM-dd HH:mm:ss and passes it to
        // DateTimeUtils.getLocalTime with the minute or date pattern. An empty range gives "--".
        return try {
            val dateTime = klineList.first().getTime("yyyy-MM-dd HH:mm:ss")
            DateTimeUtils.getLocalTime(dateTime, if (isMinuteK) minutePattern else pattern)
        } catch (e: NoSuchElementException) {
            "--"
        }
    }

    /**
     * 结束时间
     */
    private fun getEndTime(klineList:List<CandleLine.CandleLineBean>): String {
        return try {
            val dateTime = klineList.last().getTime("yyyy-MM-dd HH:mm:ss")
            DateTimeUtils.getLocalTime(dateTime, if (isMinuteK) minutePattern else pattern)
        } catch (e: NoSuchElementException) {
            "--"
        }
    }

    /**
     * 数量
     * 被统计周期数
     */
    private fun getSize(klineList:List<CandleLine.CandleLineBean>): Int {
        return klineList.size
    }

    private fun setMinuteK(chartType: ChartType) {
        // Only the two minute chart types count as minute K. The default ONE_DAY does not.
        isMinuteK = when (chartType) {
            ChartType.K_MINUTES_SMALL,
            ChartType.K_MINUTES_BIG -> true
            else -> false
        }
    }

    private fun isDayK(chartType: ChartType): Boolean {
        return when (chartType) {
            ChartType.K_DAY_BIG,
            ChartType.K_DAY_SMALL -> true
            else -> false
        }
    }

    /**
     * 起始价
     */
    private fun getStartPrice(startBean: CandleLine.CandleLineBean): Double {
        // Uses the opening price of the first bar in the range, while endPrice uses the closing
        // price of the last bar.
        return startBean.openPrice.toDouble()
    }

    /**
     * 结束价
     */
    private fun getEndPrice(endBean: CandleLine.CandleLineBean): Double {
        return endBean.closePrice.toDouble()
    }

    /**
     * 最高价
     */
    private fun calculateHighPrice(klineList:List<CandleLine.CandleLineBean>): Double {
        // An empty range gives 0.0 here, whereas amplitude gives NaN.
        return klineList.maxOfOrNull { it.heightPrice.toDouble() } ?: 0.0
    }

    /**
     * 最低价
     */
    private fun calculateLowPrice(klineList:List<CandleLine.CandleLineBean>): Double {
        return klineList.minOfOrNull { it.lowPrice.toDouble() } ?: 0.0
    }

    /**
     * 均价
     * （区间周期内成交额/区间周期内成交量）/100
     */
    private fun calculateAveragePrice(volume: Double?, amount: Double?): Double {
        // Volume arrives already divided by 100. So an amount of 8000 over a raw volume of 800
        // gives 8000 / 8.0 / 100 = 10.0. A null argument gives NaN, and zero volume gives Infinity
        // or NaN.
        return (amount ?: Double.NaN) / (volume ?: Double.NaN) / 100
    }
}
