/*
 * Shows on the home screen the net fund flow for two groups of cross-boundary stock types, plus
 * one shared update time. refresh starts two presenter requests. Each callback sums netFundFlow of
 * the returned list into one text view, then passes every item's time string through doCheckTime,
 * which updates the shared longTime and may blank both amounts. The resulting time is shown as
 * HH:mm after a time-zone shift. isLastUpdateTime records whether the last check snapped to the
 * closing time, until resetLastUpdateTime clears it.
 */
package com.cyvivio.app.main.home

import android.view.View
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.main.market.hkstock.hkhs.entity.HSHKBaseStock
import com.cyvivio.app.main.market.hkstock.hkhs.presenter.FundFlowData
import com.cyvivio.app.main.market.hkstock.hkhs.presenter.HSHKFundFlowPresenter
import com.cyvivio.app.main.market.hkstock.hkhs.presenter.IFundFlowListener
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.StockType
import com.cyvivio.common.BUtils
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.NumberUtils

/**首页沪深港通资金流向
 */
class HomeHSHKFundFragment : BaseFragment() {

    /** 流出资金 */
    private var toHKValueView: TextView? = null
    /** 流入资金 */
    private var toHSValueView: TextView? = null
    /** 更新时间 */
    private var timeView: TextView? = null

    /**
     * Last checked update time in milliseconds, shared by both requests, so whichever callback
     * runs later decides the displayed time; it starts at 0 and is fed back into doCheckTime as
     * the previous value.
     */
    private var longTime: Long = 0
    /** 是否同步最后一小时数据 */
    var isLastUpdateTime = false
        private set

    override fun getLayoutResource(): Int = R.layout.fragment_home_hshk_fund

    override fun initLayout(view: View?) {
        // An empty listener still makes the root view clickable, so taps on it are consumed here.
        view?.setOnClickListener {
        }
    }

    override fun initData() {
        refresh()
    }

    /**刷新流向数据*/
    fun refresh() {
        // Both requests write to the same timeView and longTime, and nothing orders their
        // callbacks relative to each other.
        request2HKFund()
        request2HSFund()
    }

    /**
     * 流出港资金
     */
    private fun request2HKFund() {
        requestHSHKFund(mutableListOf(StockType.HK_HKSH_STOCK,StockType.HK_HKSZ_STOCK), toHKValueView, timeView)
    }

    /**
     * 流出深资金
     */
    private fun request2HSFund() {
        requestHSHKFund(mutableListOf(StockType.HS_SHHK_STOCK,StockType.HS_SZHK_STOCK), toHSValueView, timeView)
    }

    /**
     * doCheckTime
     */
    private fun getUpdateTime(time: String): Long {
        /** 时区时间 */
        val updateLongTime = getTime(time)
        // Reports through the lambda: when clean is true both amount views show "--" through the
        // NaN path of formatFund, and isLastUpdateTime follows the close-snap flag.
        longTime = doCheckTime(time, updateLongTime, longTime) { clean, isLastUpdate ->
            if (clean) {
                formatFund(Double.NaN, toHKValueView)
                formatFund(Double.NaN, toHSValueView)
            }
            isLastUpdateTime = isLastUpdate
        }
        return longTime
    }

    /**
     * A new presenter is created on every call and only onUpdateFundFlowList is handled; a null
     * list leaves the views unchanged.
     */
    private fun requestHSHKFund(stocks: MutableList<SimpleStock>, tv: TextView?, timeView: TextView?) {
        HSHKFundFlowPresenter(object : HSHKFundAdapter(){
            override fun onUpdateFundFlowList(list: MutableList<HSHKBaseStock>?) {
                if (list != null){
                    formatFund(sumFunds(list), tv)
                    //格式化时间 用于同步更新
                    /**获取时区时间*/
                    for (s in list) {
                        // Each item's time goes through doCheckTime in list order, so longTime
                        // ends as the result for the last item, compared against the value left by
                        // earlier items.
                        longTime = getUpdateTime(s.time)
                    }
                   formatTime(longTime, timeView)
                }
            }
        }).requestSymbolQuotation(stocks)
    }

    /**
     * 总流入资金
     */
    private fun sumFunds(stocks: List<HSHKBaseStock>): Double {
        // An empty list sums to 0.0, which is shown without a plus sign.
        var sum = 0.0
        stocks.forEach {
            sum += it.netFundFlow
        }
        return sum
    }

    /**
     * 格式化资金流入资金的变化
     */
    private fun formatFund(amount: Double, tv: TextView?) {
        val color = BUtils.getColor(context, amount, R.attr.home_hshk_fund_value)
        // Scales by 1,000,000: an amount of 1.5 becomes 1,500,000 before formatting to two
        // decimals, while NaN stays NaN and is shown as "--".
        val unit: Double = 100 * 10000.toDouble()
        val newAmount = amount * unit
        val prefix: String = if (newAmount > 0) "+" else ""
        val value: String = if (newAmount.isNaN()) "--" else prefix + NumberUtils.format2ChinaHKKeepZero(newAmount, 2, true)
        // Text and color are computed at once, but applying them to the view is deferred through
        // post.
        this.post {
            tv?.text = value
            tv?.setTextColor(color)
        }
    }

    /**
     * 恢复最后一小时的同步状态
     */
    fun resetLastUpdateTime() {
        isLastUpdateTime = false
    }

    /**
     * 格式化时间
     */
    private fun formatTime(longTime: Long, timeView: TextView?) {
        this.post {
            /**获取时区时间*/
            val zoneTime = longTime + MarketUtils.getTimeZone() * 3600000
            timeView?.text = DateTimeUtils.getTime(zoneTime, "HH:mm")
        }
    }

    /**
     * No-op implementations of the other listener callbacks, so the anonymous subclass in
     * requestHSHKFund overrides only the list callback.
     */
    abstract class HSHKFundAdapter : IFundFlowListener {
        override fun setPresenter(presenter: HSHKFundFlowPresenter) {}
        override fun onUpdateFundFlow(stock: HSHKBaseStock, type: Int) {}
        override fun onUpdateStockChart(list: MutableList<FundFlowData>) {}
        override fun onUpdateFundChart(list: MutableList<FundFlowData>, isSh: Boolean) {}
        override fun onUpdateFundFlow(stock: HSHKBaseStock, isSh: Boolean) {}
    }

    companion object {

        /**
         * Classifies the later of the current and previous timestamps against same-day times built
         * from the date of curLongTime, calls cleanFund once and returns the possibly adjusted
         * time. On a trade day, a time between 0:30 and 1:25 gives clean. On a trade day, a time
         * between firstOpen and lastClose is kept, snapped back to a session close if it falls in
         * a gap. A time at or after both 0:30 and lastClose snaps to lastClose with isLastUpdate.
         * Anything else keeps the data without snapping.
         */
        fun doCheckTime(time: String, curLongTime: Long, lastLongTime: Long,cleanFund: (Boolean, Boolean) -> Unit): Long {
            val isTrade = MarketUtils.isTradeDay(time, 2005)
            var newTime = Math.max(curLongTime, lastLongTime)

            /**
             * 获取当前时间
             */
            val tempTime = getTime(curLongTime, " 0:0:0")
            /**
             * 获取港股竞价时间
             */
            val info = MarketUtils.get(2005)
            // Session boundaries come from minutes after midnight in MarketUtils.get(2005) when
            // that returns non-null; otherwise fixed times of 8:15 and 1:30 are used.
            val hKClosePreTime = if (info != null) {
                tempTime + format(info.lastClose)
            } else {
                getTime(curLongTime, " 8:15:0")
            }
            /**
             * 获取港股开盘时间
             */
            val hKOpenTime = if (info != null) {
                tempTime + format(info.firstOpen)
            } else {
                getTime(curLongTime, " 1:30:0")
            }
            /**
             * 获取港股收盘时间
             */
            val hkCloseTime = getTime(curLongTime, " 1:25:0")
            /**
             * 获取盘前开盘时间
             */
            val preHKOpenTime = getTime(curLongTime, " 0:30:0")
            var isLastUpdate = false
            var clean = true
            if (isTrade && preHKOpenTime <= newTime && newTime < hkCloseTime) {
                clean = true
            } else {
                if (isTrade && hKOpenTime <= newTime && newTime < hKClosePreTime) {
                    //本地时间修正
                    if (info != null) {
                        // Example: with a close at minute 720 and the next open at minute 780, a
                        // time of 12:30 falls in the gap and becomes 12:00 of that day.
                        for (index in 1 until info.lineCount) {
                            val preCloseTime = tempTime + format(info.getOtherClose(index - 1))
                            if (preCloseTime <= newTime && newTime < tempTime + format(info.getOtherOpen(index))) {
                                newTime = preCloseTime
                            }
                        }
                    }
                    clean = false
                } else {//收盘
                    // This branch does not check isTrade, so a late time on a non-trade day also
                    // snaps to the close.
                    if (newTime >= preHKOpenTime && newTime >= hKClosePreTime) {
                        newTime = hKClosePreTime
                        isLastUpdate = true
                        clean = false
                    } else {      //休息日
                        clean = false
                    }
                }
            }
            cleanFund(clean, isLastUpdate)
            return newTime
        }

        private fun getTime(longTime: Long, hms: String): Long {
            // Keeps only the yyyy-MM-dd date and appends hms, which starts with a space, then
            // parses the result back to milliseconds.
            val tempTime = DateTimeUtils.getTime(longTime, "yyyy-MM-dd")
            return getTime(tempTime + hms)
        }

        fun getTime(time: String): Long {
            return DateTimeUtils.getTime(time)
        }

        private fun format(minutes: Int): Long {
            // For example, 570 minutes gives 34,200,000 ms.
            return (minutes * 60 * 1000).toLong()
        }
    }

}
