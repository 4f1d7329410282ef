/*
 * Turns the three IUpdatable outcomes into one TCallback.nextStep call; on data it first replaces
 * the presenter's one-day or five-day K-line list, then passes getKlineDataList.
 */
package com.cyvivio.app.main.market.chart.presenter

import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.quotation.entity.KlineDataSet
import net.valvarex.quote.chart.layer.CandleLine
import net.valvarex.toolkit.listener.IUpdatable
import net.valvarex.toolkit.listener.TCallback

/**
 * Keeps the fetched one-minute K-lines as the presenter's one-day or five-day list and hands them
 * on; an empty or failed fetch hands on null.
 */
class FetchHistoryKlineDataUpdatable(
    private val oneDay: Boolean,
    private val helper: TrendHelper,
    private val callback: TCallback<List<CandleLine.CandleLineBean>?>,
    private val presenter: MinuteKlineDataPresenter
) : IUpdatable<KlineDataSet> {

    override fun onUpdateDataList(list: List<KlineDataSet>, code: Int, msg: String?) {
        // Only the first data set counts; a missing set or null klines empties the target list
        // instead of keeping old lines.
        val klines = list.firstOrNull()?.klines ?: emptyList()
        // Clear and refill happen under the presenter's lock, so code that also locks the
        // presenter does not see a half-replaced list.
        synchronized(presenter) {
            val target = if (oneDay) presenter.klineList else presenter.fiveDayKlineList
            target.clear()
            target.addAll(klines)
        }
        // The callback gets the presenter's list view, read after the lock is released.
        callback.nextStep(presenter.getKlineDataList(oneDay), code, msg)
    }

    override fun onUpdateEmptyList(msg: String?) {
        // An empty answer is reported with code -1.
        callback.nextStep(null, -1, msg)
    }

    override fun onUpdateError(code: Int, msg: String?) {
        callback.nextStep(null, code, msg)
    }
}
