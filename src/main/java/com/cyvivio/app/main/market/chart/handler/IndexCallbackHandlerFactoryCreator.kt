/*
 * Maps each callback function id to the handler that supplies its data, passing the instrument's
 * market and code to handlers that use them. Unknown ids fall back to DefaultDataHandler.
 */
package com.cyvivio.app.main.market.chart.handler

import com.fx.plusplus.IndexCallbackHandler
import com.fx.plusplus.IndexCallbackHandlerFactory
import com.fx.provider.handler.DefaultDataHandler

import net.valvarex.toolkit.log.LogUtils

object IndexCallbackHandlerFactoryCreator : IndexCallbackHandlerFactory {
    @JvmField
    val CREATOR: IndexCallbackHandlerFactoryCreator = this
    override fun createCallbackHandler(indexName: String?, funId: Int, marketId: Int?, code: String?): IndexCallbackHandler {
        LogUtils.DEBUG.e("index_callback", "indexName=$indexName, funId=$funId[$marketId|$code]")
        return when(funId){
            2 -> FinanceDataHandler()
            10 -> KlineDataHandler()
            12, 29, 26 -> SortServiceDataHandler(marketId, code)
            14, 5, 16, 6, 9 -> PlugIndexDataHandler(marketId, code)
            // LhRankingDataHandler takes non-null arguments, so a missing market becomes -1 and a
            // missing code is replaced with an empty string.
            19, 20 -> LhRankingDataHandler(marketId ?: -1, code ?: "")
            24 -> LhRankingDataHandler(marketId ?: -1, code ?: "")
            25 -> CurrentStockSymbolDataHandler(marketId, code)
            28 -> PrintInfoDataHandler(marketId, code)
            else -> DefaultDataHandler()
        }
    }
}
