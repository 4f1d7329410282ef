/*
 * Forwards quote-plugin market-data requests to one shared QuoteGatewayService and returns its
 * QuotePluginResult unchanged. Each suspend method passes its arguments straight through in the
 * order they are declared, with no caching, retries or result mapping. The gateway is created
 * lazily on the first request, so callers only need a coroutine context to use any method, in any
 * order. The gateway instance is the only state, and every request on the same repository reuses
 * it.
 */
package com.cyvivio.app.main.market.repository

import com.cyvivio.app.entity.HotStock
import com.cyvivio.app.main.api.entity.LimUpBean
import com.cyvivio.app.main.api.entity.RelatedBlock
import com.cyvivio.app.main.api.entity.ShortLineSpirit
import com.cyvivio.app.main.market.entity.BigStrategyBean
import com.cyvivio.app.main.market.entity.BlockMerchRankBean
import com.cyvivio.app.main.market.entity.BlockRankBean
import com.cyvivio.app.main.market.entity.ChooseStockData
import com.cyvivio.app.main.market.entity.DragonBean
import com.cyvivio.app.main.market.entity.LhbDepartment
import com.cyvivio.app.main.market.entity.MerchAuctionData
import com.cyvivio.app.main.market.entity.StatisticsRangeBean
import com.cyvivio.app.main.market.entity.UpEvenDownData
import com.cyvivio.app.main.market.feature.entity.CommodityMoneyFlow
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.common.database.entity.CapitalTrendCacheBean
import com.cyvivio.common.remote.entity.QuotePluginResult
import com.cyvivio.common.remote.quote.QuoteGatewayService
import net.valvarex.quote.chart.entity.IndexParamsCacheData

/**
 * Holds no data of its own; each result type is fixed by the matching gateway method, so changing
 * a return type here means changing the gateway too.
 */
class QuotePluginRepository {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls from different coroutines
     * still end up sharing a single gateway instance.
     */
    private val quoteGatewayService by lazy {
        QuoteGatewayService()
    }

    /**
     * Fund-flow data for several stocks in one call; reqId is passed through untouched, and the
     * result holds one CommodityMoneyFlow list rather than one result per stock.
     */
    suspend fun requestFundFlow(
        stockList: List<SimpleStock>,
        reqId: Int
    ): com.cyvivio.common.remote.entity.QuotePluginResult<List<CommodityMoneyFlow>> {
        return quoteGatewayService.requestFundFlow(stockList, reqId)
    }

    /**
     * Takes several block ids in one IntArray and yields a single flat list of HotStock entries.
     */
    suspend fun requestBlockData(
        blockIds: IntArray,
        reqId: Int
    ): com.cyvivio.common.remote.entity.QuotePluginResult<List<com.cyvivio.app.entity.HotStock>> {
        return quoteGatewayService.requestBlockData(blockIds, reqId)
    }

    /**
     * Same paging and sort parameters as requestBlockRank, but the result is one
     * BlockMerchRankBean instead of a list, so the two are not interchangeable.
     */
    suspend fun requestBlockMerchRank(
        blockId: Int,
        desc: Int,
        startPos: Int,
        count: Int,
        type: Int,
        reqId: Int
    ): com.cyvivio.common.remote.entity.QuotePluginResult<BlockMerchRankBean> {
        return quoteGatewayService.requestBlockMerchRank(
            blockId,
            desc,
            startPos,
            count,
            type,
            reqId
        )
    }

    /**
     * startPos and count window the ranking; for example startPos 0 with count 20 asks the gateway
     * for the first twenty entries.
     */
    suspend fun requestBlockRank(
        blockId: Int,
        desc: Int,
        startPos: Int,
        count: Int,
        type: Int,
        reqId: Int
    ): com.cyvivio.common.remote.entity.QuotePluginResult<List<BlockRankBean>> {
        return quoteGatewayService.requestBlockRank(
            blockId,
            desc,
            startPos,
            count,
            type,
            reqId
        )
    }

    /**
     * Short form taking one type value and a day count; the overload below adds several types plus
     * sorting and paging.
     */
    suspend fun requestChooseStocks(
        type: Long,
        days: Long,
    ): com.cyvivio.common.remote.entity.QuotePluginResult<ChooseStockData> {
        return quoteGatewayService.requestChooseStocks(type, days)
    }

    /**
     * Both overloads are named requestChooseStocks; a Long versus an Array<Long> first argument
     * decides which one is called.
     */
    suspend fun requestChooseStocks(
        type: Array<Long>,
        days: Long,
        sortType: Int,
        desc: Int,
        begin: Int,
        count: Int,
    ): com.cyvivio.common.remote.entity.QuotePluginResult<ChooseStockData> {
        return quoteGatewayService.requestChooseStocks(
            type,
            days,
            sortType,
            desc,
            begin,
            count
        )
    }

    /**
     * The timestamp and stock are forwarded as given; any conversion of the time value is left to
     * the gateway.
     */
    suspend fun requestRiseFallInf(
        type: Int,
        timestamp: Long,
        simpleStock: SimpleStock,
    ): com.cyvivio.common.remote.entity.QuotePluginResult<UpEvenDownData> {
        return quoteGatewayService.requestRiseFallInf(type, timestamp, simpleStock)
    }

    suspend fun requestDragons(
        blockId: Int,
        reqId: Int
    ): com.cyvivio.common.remote.entity.QuotePluginResult<DragonBean> {
        return quoteGatewayService.requestDragons(blockId, reqId)
    }

    /**
     * Has eight parameters of which six are Int; reqID sits sixth and is forwarded in that slot,
     * so reordering parameters here would silently pass values into the wrong gateway arguments.
     */
    suspend fun requestUpDownLimit(
        upDown: Int,
        type: Int,
        begin: Int,
        count: Int,
        isWithoutST: Boolean,
        reqID: Int,
        sortType: Int,
        desc: Int,
    ): com.cyvivio.common.remote.entity.QuotePluginResult<List<LimUpBean>> {
        return quoteGatewayService.requestUpDownLimit(
            upDown,
            type,
            begin,
            count,
            isWithoutST,
            reqID,
            sortType,
            desc
        )
    }

    /**
     * Requests index parameters between startTime and endTime for the stock named by market plus
     * code.
     */
    suspend fun requestIndexParams(
        market: Int,
        code: String,
        startTime: Long,
        endTime: Long) : com.cyvivio.common.remote.entity.QuotePluginResult<List<IndexParamsCacheData>> {
        return quoteGatewayService.requestIndexParams(market, code, startTime, endTime)
    }

    /**
     * Takes no time range, unlike requestIndexParams.
     */
    suspend fun requestCapitalTrend(
        market: Int, code: String
    ): com.cyvivio.common.remote.entity.QuotePluginResult<List<CapitalTrendCacheBean>> {
        return quoteGatewayService.requestCapitalTrend(market, code)
    }

    /**
     * start and count page through the results for the given type.
     */
    suspend fun requestShortLine(
        type: Int, start: Int, count: Int
    ): com.cyvivio.common.remote.entity.QuotePluginResult<List<ShortLineSpirit>> {
        return quoteGatewayService.requestShortLine(type, start, count)
    }

    suspend fun requestMerchAuction(
        marketId: Int,
        code: String
    ): com.cyvivio.common.remote.entity.QuotePluginResult<MerchAuctionData> {
        return quoteGatewayService.requestMerchAuction(marketId, code)
    }
    suspend fun requestDPIndexInfo(
        timestamp: Long,
        simpleStock: SimpleStock
    ): com.cyvivio.common.remote.entity.QuotePluginResult<BigStrategyBean> {
        return quoteGatewayService.requestDPIndexInfo(timestamp, simpleStock)
    }
    /**
     * type is an IntArray, so one call can ask for several kinds of related blocks for the same
     * stock.
     */
    suspend fun requestRelatedBlock(
        type: IntArray,
        stock: SimpleStock
    ): com.cyvivio.common.remote.entity.QuotePluginResult<List<RelatedBlock>> {
        return quoteGatewayService.requestRelatedBlock(type, stock)
    }
    /**
     * The begin and end timestamps are passed in that order; swapping them changes the range the
     * gateway receives.
     */
    suspend fun requestStatisticsRange(
        simpleStock: SimpleStock,
        beginTimestamp: Long,
        endTimestamp: Long
    ): com.cyvivio.common.remote.entity.QuotePluginResult<StatisticsRangeBean> {
        return quoteGatewayService.requestStatisticsRange(simpleStock, beginTimestamp, endTimestamp)
    }
            /**
             * Returns a list of LhbDepartment for the given id, with reqId forwarded unchanged.
             */
            suspend fun requestLHBInfo(id: Int, reqId: Int):
            com.cyvivio.common.remote.entity.QuotePluginResult<List<LhbDepartment>> {
                return quoteGatewayService.requestLHBInfo(id, reqId)
            }
        }
