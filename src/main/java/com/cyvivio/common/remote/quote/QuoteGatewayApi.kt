/*
 * Declares a Retrofit client for the quotation gateway. Each call posts a request body built by
 * the caller and has the reply decoded by Gson into a QuotePluginResult with a typed payload. The
 * companion holds one shared proxy. getInstance builds it on first use from the gateway address in
 * ServerManager. updateDns rebuilds it with a client that resolves hosts through DnsManager. Both
 * return null when the address does not parse as an HTTP URL.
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
import com.cyvivio.common.database.entity.CapitalTrendCacheBean
import com.cyvivio.common.remote.ApiManager
import com.cyvivio.common.remote.DnsManager
import com.cyvivio.common.remote.entity.QuotePluginResult
import com.cyvivio.util.ServerManager

import net.valvarex.quote.chart.entity.IndexParamsCacheData

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.RequestBody

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

interface QuoteGatewayApi {

    /**
     * The leading slash makes Retrofit resolve against the host root, dropping any path in the
     * base URL. Every method here therefore posts to that same address and differs only in its
     * body and its declared result type.
     */
    @POST("/")
    suspend fun requestUpDownLimit(@Body request: RequestBody): QuotePluginResult<List<LimUpBean>>

    @POST("/")
    suspend fun requestRiseFallInf(@Body request: RequestBody): QuotePluginResult<UpEvenDownData>

    @POST("/")
    suspend fun requestRelatedBlock(@Body request: RequestBody): QuotePluginResult<List<RelatedBlock>>

    @POST("/")
    suspend fun requestBlockData(@Body request: RequestBody): QuotePluginResult<List<HotStock>>

    @POST("/")
    suspend fun requestMerchAuction(@Body request: RequestBody): QuotePluginResult<MerchAuctionData>

    @POST("/")
    suspend fun requestChooseStocks(@Body request: RequestBody): QuotePluginResult<ChooseStockData>

    @POST("/")
    suspend fun requestCapitalTrend(@Body request: RequestBody): QuotePluginResult<List<CapitalTrendCacheBean>>

    @POST("/")
    suspend fun requestDragons(@Body request: RequestBody): QuotePluginResult<DragonBean>

    //资金状况
    @POST("/")
    suspend fun requestFundFlow(@Body request: RequestBody): QuotePluginResult<List<CommodityMoneyFlow>>

    @POST("/")
    suspend fun requestDPIndexInfo(@Body request: RequestBody): QuotePluginResult<BigStrategyBean>


    @POST("/")
    suspend fun requestBlockRank(@Body request: RequestBody): QuotePluginResult<List<BlockRankBean>>

    @POST("/")
    suspend fun requestStatisticsRange(@Body request: RequestBody): QuotePluginResult<StatisticsRangeBean>

    @POST("/")
    suspend fun requestShortLine(@Body request: RequestBody): QuotePluginResult<List<ShortLineSpirit>>

    //龙虎榜数据
    @POST("/")
    suspend fun requestLHBInfo(@Body request: RequestBody): QuotePluginResult<List<LhbDepartment>>

    @POST("/")
    suspend fun requestIndexParams(@Body request: RequestBody): QuotePluginResult<List<IndexParamsCacheData>>

    @POST("/")
    suspend fun requestBlockMerchRank(@Body request: RequestBody): QuotePluginResult<BlockMerchRankBean>

    companion object {
        @Volatile
        private var instance: QuoteGatewayApi? = null

        fun getInstance(): QuoteGatewayApi? {
            // Reads instance first without the lock, then checks again inside it so only the first
            // caller builds the proxy. The also block assigns whatever was built, including null,
            // so an unparsable address leaves instance null and the next call tries again.
            return instance ?: synchronized(QuoteGatewayApi::class.java) {
                // The address is read from ServerManager at build time, unlike baseUrl below,
                // which is read once when the companion initializes.
                instance ?: ServerManager.uniformQuotationGatewayHttpServer.let { server ->
                    server.toHttpUrlOrNull()?.let { url ->
                        ApiManager.createClient().let {
                            Retrofit.Builder()
                                .baseUrl(url)
                                .client(it)
                                .addConverterFactory(GsonConverterFactory.create())
                                .build()
                                .create(QuoteGatewayApi::class.java)
                        }
                    }
                }.also { instance = it }
            }
        }

        // Runs without the lock and always overwrites instance, storing null if baseUrl does not
        // parse. If createClient(dns) returns null, a plain createClient() client is used instead.
        fun updateDns(): QuoteGatewayApi? {
            val dns = DnsManager.createDns(baseUrl, DnsManager.DnsType.QUOTE_GATEWAY)
            val okHttpClient = ApiManager.createClient(dns)
            return baseUrl.toHttpUrlOrNull()?.let { url ->
                (okHttpClient ?: ApiManager.createClient())
                    .let {
                        Retrofit.Builder()
                            .baseUrl(url)
                            .client(it)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(QuoteGatewayApi::class.java)
                    }
            }.also {
                instance = it
            }
        }

        // Captured once, so a later change to uniformQuotationGatewayHttpServer reaches
        // getInstance when it builds a new proxy, but never reaches updateDns.
        private val baseUrl = ServerManager.uniformQuotationGatewayHttpServer
    }
}
