/*
 * Runs a formula through one shared invoker: channel sets the market, code, data provider and
 * handler factory on it, calls Channel, then DeleteNatives before returning the result.
 */
package com.fx.plusplus

import net.valvarex.toolkit.log.LogUtils

object FxManager {
    /**
     * Created by createFxInvoker on first use and reused for every later call.
     */
    private val fx by lazy { createFxInvoker() }

    /**
     * @param indexName 字符串表示的公式名称
     * @param indexContent 溢出公式内容
     * @param indexInfo 字符串表示的模板名称
     * @param marketId 市场ID eg. 0
     * @param code 当前股票的code值
     */
    fun channel(
        indexName: String?,
        indexContent: String?,
        indexInfo: String?,
        marketId: Int, code: String?,
        provider: KlineDataProvider,
        factory: IndexCallbackHandlerFactory
    ):String {
        LogUtils.DEBUG.i("FxManager", Thread.currentThread().name)
        fx.marketId = marketId
        fx.code = code
        fx.setKlineDataProvider(provider)
        fx.setIndexCallbackHandlerFactory(factory)
        val result= fx.Channel(indexName, indexContent, indexInfo)
        fx.DeleteNatives()
        return result
    }
}
