/*
 * Declares the Retrofit endpoint that posts the info query and builds the OkHttp client behind it,
 * using either the system DNS or a resolver from DnsManager. create wraps a given or default
 * client in Retrofit with Gson conversion. updateDns is the path DragonService takes after an
 * unknown-host failure to get a fresh instance with a different resolver.
 */
package com.cyvivio.common.remote

import android.os.Build
import android.text.TextUtils
import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.main.market.entity.DragonResult
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.common.AccountUtil
import com.cyvivio.util.ServerManager
import net.valvarex.toolkit.log.LogUtils
import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

interface GddApi {

    @POST("api/info/list")
    suspend fun getDragonInfo(@Body requestBody: RequestBody): Result<DragonResult>


    companion object {

        // Read once when the companion is first used, so later changes to the server address do
        // not reach create or updateDns.
        private val baseUrl = ServerManager.getInfoServiceIp()

        fun create(client: OkHttpClient? = null): GddApi =
            Retrofit.Builder()
                .baseUrl(baseUrl.toHttpUrlOrNull()!!)
                .client(client ?: createClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build().run { create(GddApi::class.java) }

        fun updateDns(): GddApi{
            val client = createClient(DnsManager.createDns(baseUrl, DnsManager.DnsType.DMS))
            return create(client)
        }

        private fun createClient(dns: Dns? = null): OkHttpClient {
            val level = HttpLoggingInterceptor()
            level.level = HttpLoggingInterceptor.Level.BODY
            // The header interceptor reads the session code, version and org code on every
            // request, so a login after the client is built is still picked up. The body logger is
            // added first, so it logs the request before these headers are added.
            return OkHttpClient.Builder()
                .addInterceptor(level)
                .addInterceptor(Interceptor { chain ->
                    val original = chain.request()
                    val requestBuilder = original.newBuilder()
                    var conn = AccountUtil.getSessionCode()
                    LogUtils.DEBUG.e("createRetrofit", "sessionCode present=${!TextUtils.isEmpty(conn)}")
                    // The sessionCode header is sent only when a session code exists; the other
                    // four headers are always added.
                    if (!TextUtils.isEmpty(conn)) {
                        requestBuilder.addHeader("sessionCode", conn)
                    }
                    requestBuilder.addHeader("channelType", "android")
                    conn = Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
                    requestBuilder.addHeader("systemType", conn)
                    conn = APIConfig.getVersion()
                    requestBuilder.addHeader("versionNumber", conn)
                    conn = ServerManager.getOrgCode()
                    requestBuilder.addHeader("orgCode", conn)
                    chain.proceed(requestBuilder.build())
                })
                .dns(dns ?: Dns.SYSTEM)
                .build()
        }
    }
}
