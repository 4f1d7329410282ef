/*
 * Turns the three IUpdatable outcomes into one TCallback.nextStep call, passing the first Finance
 * or null with a code and message.
 */
package com.cyvivio.app.main.market.chart.presenter

import com.cyvivio.app.main.market.quotation.entity.Finance
import net.valvarex.toolkit.listener.IUpdatable
import net.valvarex.toolkit.listener.TCallback

/**
 * Hands on the stock's finance data, or null when none came.
 */
class FetchFinanceDataUpdatable(private val callback: TCallback<Finance?>) : IUpdatable<Finance> {

    /**
     * Further list items are dropped; an empty list gives null.
     */
    override fun onUpdateDataList(list: List<Finance>, code: Int, msg: String?) {
        callback.nextStep(list.firstOrNull(), code, msg)
    }

    override fun onUpdateEmptyList(msg: String?) {
        // An empty answer is reported with code -1.
        callback.nextStep(null, -1, msg)
    }

    override fun onUpdateError(code: Int, msg: String?) {
        callback.nextStep(null, code, msg)
    }
}
