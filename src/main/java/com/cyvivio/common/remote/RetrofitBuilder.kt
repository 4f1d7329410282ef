/*
 * Builds Retrofit instances for a caller-given base URL, each with its own OkHttpClient that has
 * 15-second connect, read and write timeouts. Logging goes through LoggingInterceptor, which
 * prints the request and response to Logcat only while ServerManager.isPrintLog is on. The
 * HttpLoggingInterceptor is set to NONE and prints nothing.
 */
package com.cyvivio.common.remote

import android.util.Log
import com.cyvivio.util.ServerManager
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitBuilder {

    fun getRetrofit(url: String): Retrofit {
        // Each call creates a new Retrofit and a new OkHttpClient, so callers that want to reuse
        // connections must keep the returned instance.
        return Retrofit.Builder()
            .baseUrl(url)
            // 设置数据解析器，这里用的Gson
            .addConverterFactory(GsonConverterFactory.create())
            .client(getOkHttpClient())
            .build()
    }

    /**
     * 日志拦截器初始化
     */
    private fun getOkHttpClient(): OkHttpClient {
        val logLevel = HttpLoggingInterceptor()
        logLevel.level = HttpLoggingInterceptor.Level.NONE
        return OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(logLevel)
            .addInterceptor(LoggingInterceptor())
            .build()
    }


    /**
     * 自定义网络日志Log
     */
    class LoggingInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request: Request = chain.request()

            var builder = Headers.Builder()
            if (ServerManager.isPrintLog) {
                // The URL is logged once before the call goes out and again after the response
                // arrives.
                Log.i("retrofit", "${"请求地址:"}${request.url}")
            }
            val headers: Headers = builder.build()
            if (headers.size > 0) {
                request = request.newBuilder()
                    .headers(headers)
                    .method(request.method, request.body)
                    .build()
            }

            val res = chain.proceed(request)
            // peekBody copies the body for the log and leaves the original stream unread. A missing
            // body, or logging being off, gives "".
            val content = if (ServerManager.isPrintLog && res.body != null) res.peekBody(Long.MAX_VALUE).string() else ""


            if (ServerManager.isPrintLog) {
                Log.e("retrofit", "${"请求地址:"}${request.url}")
                Log.e("retrofit", "请求头部:")
                for (pair in request.headers) {
                    Log.e("retrofit", pair.toString())
                }
                // The request body is serialized into an in-memory Buffer and decoded as UTF-8
                // only for the log; a request without a body logs an empty string.
                val requestBody = request.body
                var requestContent = ""
                if (requestBody != null) {
                    val sink = Buffer()
                    requestBody.writeTo(sink)
                    val utf8 = Charset.forName("UTF-8")
                    requestContent = sink.readString(utf8)
                }
                Log.e("retrofit", "${"请求内容:"}$requestContent")
                // Everything in this block runs after proceed returns, so a call that throws, such
                // as on a timeout, leaves only the first URL line in the log.
                Log.e("retrofit", "${"响应代码:"}${res.code}")
                Log.e("retrofit", "${"响应内容:"}$content")
            }

            // The original body is still unread, so the Gson converter can read it as it is.
            return res
        }
    }
}
