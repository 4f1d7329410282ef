/*
 * Callbacks for requesting extra data that an index needs, by market, code and time.
 */
package com.cyvivio.app.main.market.chart.presenter

interface IndexRequestExtraCallback
{
    fun requestLhRankingBrokerAndOrgFund(time: Long, marketId: Int, code: String)

    fun requestIndexParams(market: Int, code: String, startTime: Long, endTime: Long)

}
