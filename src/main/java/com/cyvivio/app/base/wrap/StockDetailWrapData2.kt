/*
 * Wraps a Symbol and a Finance, each starting as a fresh default instance; only finance can be
 * replaced.
 */
package com.cyvivio.app.base.wrap

import net.valvarex.toolkit.common.WrapData

import com.cyvivio.app.main.market.quotation.entity.Finance
import com.cyvivio.app.main.market.quotation.entity.Symbol

class StockDetailWrapData2: WrapData() {
    val symbol: Symbol = Symbol()
    var finance: Finance = Finance()
}
