/*
 * Declares Retrofit POST calls for factor and market endpoints and keeps one shared proxy for
 * them. The companion normalizes the server address once. getInstance builds the proxy on first
 * use under a lock, and updateDns swaps it for one whose client resolves hosts through DnsManager.
 * Both return null when the address does not parse as an HTTP URL.
 */
package com.cyvivio.common.remote.quote

import android.text.TextUtils

import com.cyvivio.common.remote.ApiManager
import com.cyvivio.common.remote.DnsManager
import com.cyvivio.util.ServerManager

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.RequestBody

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Description 行情因子相关接口
 */
interface QuoteFactorApi {

    /**
     * Results are declared as Any, so Gson yields generic maps, lists or primitives that callers
     * must unpack themselves.
     */
    @POST("quote/facade/dayk_factor")
    suspend fun requestLimitPattern(@Body request: RequestBody): Any

    @POST("dfc/market/his")
    suspend fun requestLimitRiseCount(@Body request: RequestBody): Any

    @POST("dfc/stock/rt")
    suspend fun requestStockRealTime(@Body request: RequestBody): Any


    companion object {

        @Volatile
        private var instance: QuoteFactorApi? = null

        /**
         * Checks before and inside the lock, so concurrent first callers build only one proxy. A
         * null result is not kept, so later calls retry.
         */
        fun getInstance(): QuoteFactorApi? {
            if (instance == null) {
                synchronized(QuoteFactorApi::class.java) {
                    if (instance == null) {
                        val baseUrl = baseUrl.toHttpUrlOrNull()
                        instance = baseUrl?.let {
                            ApiManager.createClient()
                                .let {
                                    Retrofit.Builder()
                                        .baseUrl(baseUrl)
                                        .client(it)
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build()
                                        .create(QuoteFactorApi::class.java)
                                }
                        }
                    }
                }
            }
            return instance
        }

        /**
         * Overwrites instance without taking the lock, and stores null if the address fails to
         * parse. When createClient(dns) gives null, a default client is used.
         */
        fun updateDns(): QuoteFactorApi? {
            val dns = DnsManager.createDns(baseUrl, DnsManager.DnsType.QUOTE_FACTOR)
            val okHttpClient = ApiManager.createClient(dns)
            val baseUrl = baseUrl.toHttpUrlOrNull()
            instance = baseUrl?.let {
                (okHttpClient ?: ApiManager.createClient())
                    .let {
                        Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .client(it)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(QuoteFactorApi::class.java)
                    }
            }
            return instance
        }


        private val baseUrl = ServerManager.pySortServer.checkUrlSuffix()
        private fun String.checkUrlSuffix() = if (TextUtils.isEmpty(this) || !this.endsWith("/")) {
            "$this/"
        } else {
            this
        }
    }

}
