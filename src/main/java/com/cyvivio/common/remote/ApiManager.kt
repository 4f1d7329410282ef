/*
 * Builds OkHttp clients and Retrofit service proxies that use Gson conversion. The create method
 * can reuse a client passed in, or build one through createClient.
 */
package com.cyvivio.common.remote

import com.cyvivio.util.ServerManager

import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 描述：远程接口
 */
object ApiManager {
    //dns服务器地址
    private val dnsAddress:List<String> = run {
        when(ServerManager.SERVER){
            ServerManager.ServerType.DEV->listOf()
            ServerManager.ServerType.TEST-> listOf("10.10.11.111","10.10.11.236")
            else ->  listOf("223.5.5.5","114.114.114.114")
        }
    }

    fun createClient(dns:Dns? = null): OkHttpClient {
        val interceptor = HttpLoggingInterceptor()
        // The logging interceptor is installed at level NONE, so it records nothing. A null dns
        // falls back to the system resolver.
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        val builder = OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .dns(dns ?: Dns.SYSTEM)
        return builder.build()
    }

    /**
     * Because T is reified, T::class.java can name the service interface at the call site, as in
     * create<Api>(url).
     */
    inline fun <reified T> create(baseUrl: String,client: OkHttpClient? = null): T? {
        val url = baseUrl.toHttpUrlOrNull()
        // Returns null instead of throwing when baseUrl is not a valid http or https URL.
        if (url == null) return null
        // Without a client argument, each call builds a fresh client using system DNS.
        val okClient = client ?: createClient()
        // Retrofit rejects a base URL whose path does not end in "/".
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(url)
            .client(okClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(T::class.java)
    }

}
