/*
 * Turns the three IUpdatable outcomes into one TCallback.nextStep call, passing the first Symbol
 * or null with a code and message.
 */
package com.cyvivio.app.main.market.chart.presenter

import com.cyvivio.app.main.market.quotation.entity.Symbol
import net.valvarex.toolkit.listener.IUpdatable
import net.valvarex.toolkit.listener.TCallback

/**
 * Hands on the stock's quote, or null when none came.
 */
class FetchSymbolQuotationUpdatable(private val callback: TCallback<Symbol?>) : IUpdatable<Symbol> {

    /**
     * Only the first quote is passed on; an empty list gives null.
     */
    override fun onUpdateDataList(list: List<Symbol>, code: Int, msg: String?) {
        callback.nextStep(list.firstOrNull(), code, msg)
    }

    override fun onUpdateEmptyList(msg: String?) {
        // An empty answer is reported with code -1, an error with its own code.
        callback.nextStep(null, -1, msg)
    }

    override fun onUpdateError(code: Int, msg: String?) {
        callback.nextStep(null, code, msg)
    }
}
