/*
 * Sends quote gateway requests and wraps each reply in a QuotePluginResult. Each public method
 * passes its arguments to a RequestUtils builder, sends the resulting text as a JSON body through
 * the shared QuoteGatewayApi client, and runs that call inside handleRequest. handleRequest logs
 * the tag, runs the call, and turns thrown errors into a result with a negative status and a
 * message from Constant.checkErrorMessageByCode. The only mutable state is apiService, which
 * handleRequest replaces after an UnknownHostException, so later calls use the new client. When
 * apiService is null, each method returns an empty QuotePluginResult and sends no request.
 */
package com.cyvivio.common.remote.quote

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
import com.cyvivio.app.main.market.quotation.RequestUtils
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.common.Constant
import com.cyvivio.common.database.entity.CapitalTrendCacheBean
import com.cyvivio.common.remote.entity.QuotePluginResult
import com.google.gson.JsonIOException
import java.io.IOException
import java.net.ConnectException
import java.net.MalformedURLException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import net.valvarex.quote.chart.entity.IndexParamsCacheData
import net.valvarex.toolkit.log.LogUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class QuoteGatewayService {


    /**
     * Nullable and reassignable. Each request lambda reads this field only when it runs, so the
     * client swapped in by handleRequest's DNS retry is used by the retried call and by every
     * later call on this instance.
     */
    private var apiService: QuoteGatewayApi? = QuoteGatewayApi.getInstance()

    /**
     * The builder runs outside handleRequest, so an exception thrown while building the body
     * reaches the caller instead of becoming an error result. The same holds for every method
     * below.
     */
    suspend fun requestFundFlow(stockList: List<SimpleStock>, reqId: Int): QuotePluginResult<List<CommodityMoneyFlow>> {
        val requestBodyText = RequestUtils.getStockListFunds(stockList,reqId)
        return handleRequest("请求商品资金流向 1200") {
            apiService?.requestFundFlow(requestBodyText.toRequestBody()) ?: QuotePluginResult()
        }
    }

    suspend fun requestBlockData(blockIds: IntArray, reqId: Int): QuotePluginResult<List<HotStock>> {
        val requestBodyText = RequestUtils.getBlockDetails(blockIds, reqId)
        return handleRequest("请求板块数据 1201") {
            apiService?.requestBlockData(requestBodyText.toRequestBody()) ?: QuotePluginResult()
        }
    }

    /**
     * All six arguments are Ints and are passed to the builder in this exact order, so the
     * compiler cannot catch a swapped desc, startPos or count. requestBlockRank below has the same
     * problem.
     */
    suspend fun requestBlockMerchRank(
        blockId: Int,
        desc: Int,
        startPos: Int,
        count: Int,
        type: Int,
        reqId: Int
    ): QuotePluginResult<BlockMerchRankBean> {
        val requestBodyText = RequestUtils.getBlockCommodityRanking(blockId, desc, startPos, count, type, reqId)
        return handleRequest("请求板块商品排行 1202") {
            apiService?.requestBlockMerchRank(requestBodyText.toRequestBody()) ?: QuotePluginResult()
        }
    }

    /**
     * Takes the same arguments as requestBlockMerchRank but uses a different builder and API
     * method, and returns a list instead of a single bean.
     */
    suspend fun requestBlockRank(
        blockId: Int,
        desc: Int,
        startPos: Int,
        count: Int,
        type: Int,
        reqId: Int
    ): QuotePluginResult<List<BlockRankBean>> {
        val requestBodyText = RequestUtils.getBlockRanking(blockId, desc, startPos, count, type, reqId)
        return handleRequest("请求板块排行 1203") {
            apiService?.requestBlockRank(requestBodyText.toRequestBody()) ?: QuotePluginResult()
        }
    }


    /**
     * Short form of the pool request, with only a single type and a day count. It shares its log
     * tag and API method with the paged overload below, so the debug log cannot tell the two
     * apart.
     */
    suspend fun requestChooseStocks(type: Long, days: Long): QuotePluginResult<ChooseStockData> {
        val requestBodyText = RequestUtils.getAiStrategyRequest(type, days)
        return handleRequest("请求智能选股池列表 1207") {
            apiService?.requestChooseStocks(requestBodyText.toRequestBody()) ?: QuotePluginResult()
        }
    }

    /**
     * Paged and sorted form: begin and count select the window, and sortType and desc set the
     * order. It accepts several type values at once.
     */
    suspend fun requestChooseStocks(
        type: Array<Long>,
        days: Long,
        sortType: Int,
        desc: Int,
        begin: Int,
        count: Int
    ): QuotePluginResult<ChooseStockData> {
        val requestBodyText = RequestUtils.getAiStrategyRequest(type, days, sortType, desc, begin, count)
        return handleRequest("请求智能选股池列表 1207") {
            apiService?.requestChooseStocks(requestBodyText.toRequestBody()) ?: QuotePluginResult()
        }
    }

    suspend fun requestRiseFallInf(
        type: Int,
        timestamp: Long,
        simpleStock: SimpleStock
    ): QuotePluginResult<UpEvenDownData> {
        val requestBodyText = RequestUtils.getUpEvenDownListRequest(type, timestamp, simpleStock)
        return handleRequest("获取涨家跌家数 1260") {
            // This builder's result is converted with toString before being wrapped, unlike the
            // builders above, which are wrapped directly. The requests for short line, auction,
            // market strategy and related blocks do the same.
            apiService?.requestRiseFallInf(requestBodyText.toString().toRequestBody()) ?: QuotePluginResult()
        }
    }

    suspend fun requestDragons(blockId: Int, reqId: Int): QuotePluginResult<DragonBean> {
        val requestBodyText = RequestUtils.getDragonsList(blockId, reqId)
        return handleRequest("请求龙头列表 1264") {
            apiService?.requestDragons(requestBodyText.toRequestBody()) ?: QuotePluginResult()
        }
    }

    /**
     * Eight positional arguments go to the builder unchanged. reqID sits between isWithoutST and
     * sortType, so any change to the order must be made here and in the builder together.
     */
    suspend fun requestUpDownLimit(
        upDown: Int,
        type: Int,
        begin: Int,
        count: Int,
        isWithoutST: Boolean,
        reqID: Int,
        sortType: Int,
        desc: Int
    ): QuotePluginResult<List<LimUpBean>> {
        val requestBodyText = RequestUtils.getLimitUpStocksRequest(upDown, type, begin, count, isWithoutST, reqID, sortType, desc)
        return handleRequest("请求涨跌停板数据 1274") {
            apiService?.requestUpDownLimit(requestBodyText.toRequestBody()) ?: QuotePluginResult()
        }
    }

    /**
     * market and code name the instrument, and startTime and endTime bound the period sent to the
     * builder.
     */
    suspend fun requestIndexParams(
        market: Int,
        code: String,
        startTime: Long,
        endTime: Long
    ): QuotePluginResult<List<IndexParamsCacheData>> {
        val requestBodyText = RequestUtils.getIndexParamsRequest(market, code, startTime, endTime)
        return handleRequest("请求获取指标参数 1279") {
            apiService?.requestIndexParams(requestBodyText.toRequestBody()) ?: QuotePluginResult()
        }
    }

    suspend fun requestCapitalTrend(
        market: Int,
        code: String
    ): QuotePluginResult<List<CapitalTrendCacheBean>> {
        val requestBodyText = RequestUtils.getCapitalTrendRequest(market, code)
        return handleRequest("请求股票当日资金流向走势 1282") {
            apiService?.requestCapitalTrend(requestBodyText.toRequestBody()) ?: QuotePluginResult()
        }
    }

    suspend fun requestShortLine(
        type: Int,
        start: Int,
        count: Int
    ): QuotePluginResult<List<ShortLineSpirit>> {
        val requestBodyText = RequestUtils.getShortLineRequest(type, start, count)
        return handleRequest("请求短线精灵 1287") {
            apiService?.requestShortLine(requestBodyText.toString().toRequestBody()) ?: QuotePluginResult()
        }
    }

    suspend fun requestMerchAuction(
        marketId: Int,
        code: String
    ): QuotePluginResult<MerchAuctionData> {
        val requestBodyText = RequestUtils.getMerchAuctionRequest(marketId, code)
        return handleRequest("请求集合竞价 1403") {
            apiService?.requestMerchAuction(requestBodyText.toString().toRequestBody()) ?: QuotePluginResult()
        }
    }

    suspend fun requestDPIndexInfo(
        timestamp: Long,
        simpleStock: SimpleStock
    ): QuotePluginResult<BigStrategyBean> {
        val requestBodyText = RequestUtils.getBigStrategyRequest(timestamp, simpleStock)
        return handleRequest("请求大盘策略 1417") {
            apiService?.requestDPIndexInfo(requestBodyText.toString().toRequestBody()) ?: QuotePluginResult()
        }
    }

    suspend fun requestRelatedBlock(
        type: IntArray,
        stock: SimpleStock
    ): QuotePluginResult<List<RelatedBlock>> {
        val requestBodyText = RequestUtils.getRelatedBlockRequest(type, stock)
        return handleRequest("个股所属板块 1421") {
            apiService?.requestRelatedBlock(requestBodyText.toString().toRequestBody()) ?: QuotePluginResult()
        }
    }

    /**
     * The stock comes first here, while requestRiseFallInf and requestDPIndexInfo put their
     * timestamp before the SimpleStock.
     */
    suspend fun requestStatisticsRange(
        simpleStock: SimpleStock,
        beginTimestamp: Long,
        endTimestamp: Long
    ): QuotePluginResult<StatisticsRangeBean> {
        val requestBodyText = RequestUtils.getStatistics(simpleStock, beginTimestamp, endTimestamp)
        return handleRequest("请求统计区间 1427") {
            apiService?.requestStatisticsRange(requestBodyText.toRequestBody()) ?: QuotePluginResult()
        }
    }

    suspend fun requestLHBInfo(
        id: Int,
        reqId: Int
    ): QuotePluginResult<List<LhbDepartment>> {
        val requestBodyText = RequestUtils.getLhbDetail(id, reqId)
        return handleRequest("请求龙虎榜详细信息 3003") {
            apiService?.requestLHBInfo(requestBodyText.toRequestBody()) ?: QuotePluginResult()
        }
    }


    /**
     * A private overload that fixes the media type to JSON for every request body in this class.
     * The inner call passes a MediaType argument, so it resolves to OkHttp's extension and does
     * not recurse.
     */
    private fun String.toRequestBody(): RequestBody {
        return this.toRequestBody("application/json".toMediaTypeOrNull())
    }

    /**
     * Runs action once, or twice after an unknown host, and turns every failure except
     * cancellation into a result instead of throwing. The default tag is empty and is used only in
     * the debug log line.
     */
    private suspend fun <T> handleRequest(
        tag: String = "",
        action: suspend () -> QuotePluginResult<T>
    ): QuotePluginResult<T> {
        try {
            LogUtils.DEBUG.d("QuoteGatewayService", "请求接口 $tag")
            return action()
        } catch (e: TimeoutException) {
            e.printStackTrace()
            return QuotePluginResult<T>().apply {
                status = -102023
                msg = Constant.checkErrorMessageByCode(status ?: -1, e.message)
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            return QuotePluginResult<T>().apply {
                status = -102021
                msg = Constant.checkErrorMessageByCode(status ?: -1, e.message)
            }
        } catch (e: JsonIOException) {
            e.printStackTrace()
            return QuotePluginResult<T>().apply {
                status = -102024
                msg = Constant.checkErrorMessageByCode(status ?: -1, e.message)
            }
        } catch (e: UnknownHostException) {
            e.printStackTrace()
            // Refresh the API client's DNS resolution and retry once
            apiService = QuoteGatewayApi.updateDns()
            // The retry happens only once. Any exception from the second attempt, including
            // another unknown host, produces status -1 and no further retry.
            return try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
                QuotePluginResult<T>().apply {
                    this.status = -1
                    msg = Constant.checkErrorMessageByCode(status ?: -1, e.message)
                }
            }
        } catch (e: ConnectException) {
            e.printStackTrace()
            return QuotePluginResult<T>().apply {
                status = -102022
                msg = Constant.checkErrorMessageByCode(status ?: -1, e.message)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return QuotePluginResult<T>().apply {
                status = -1
                msg = Constant.checkErrorMessageByCode(status ?: -1, e.message)
            }
        } catch (e: CancellationException) {
            e.printStackTrace()
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            return QuotePluginResult<T>().apply {
                status = -1
                msg = Constant.checkErrorMessageByCode(status ?: -1, e.message)
            }
        }
    }


}
