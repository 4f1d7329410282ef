/*
 * Declares Retrofit suspend endpoints that return Result-wrapped lists, or a single H5AddressBean,
 * from the info service, and builds the client that calls them. create() wires an OkHttp client
 * with a logging interceptor set to NONE and an interceptor that stamps session, channel, device,
 * version and org headers on each outgoing request. The client is then bound to the info service
 * base URL, with Gson converting the responses. LoggingInterceptor is a separate interceptor that
 * create() does not add.
 */
package com.cyvivio.common.remote

import android.util.Log
import com.cyvivio.app.main.info.bean.DailyPicks
import com.cyvivio.app.main.info.bean.DailyReport
import com.cyvivio.app.main.info.bean.FinancialWisdomInvestment
import com.cyvivio.app.main.info.bean.RecordReview
import com.cyvivio.app.main.info.bean.SelectionBean
import com.cyvivio.app.main.info.bean.VideoMedia
import com.cyvivio.app.main.user.bean.H5AddressBean
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.app.base.APIConfig
import com.cyvivio.common.AccountUtil
import com.cyvivio.util.ServerManager
import android.os.Build
import android.text.TextUtils
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.TimeoutException
import net.valvarex.toolkit.log.LogUtils
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Every POST method targets the same relative path, so the RequestBody the caller builds decides
 * which data the server returns. The GET methods take no parameters and select their data by path
 * alone.
 */
interface InfoApi {

    /**
     * 获取早期选股
     * 选股推荐接口-早期选股
     */
    @POST("intercept")
    suspend fun getEarlyPicks(@Body request: RequestBody): Result<List<SelectionBean>>

    /**
     * 获取交易选股 - 选股品种列表
     * 选股推荐接口-交易选股
     */
    @POST("intercept")
    suspend fun getTradingPicks(@Body request: RequestBody): Result<List<SelectionBean>>

    /**
     * 每日选股
     *  大师推荐-每日选股
     */
    @POST("intercept")
    suspend fun getDailyPicks(@Body request: RequestBody): Result<List<DailyPicks>>

    /**
     * 每日研究
     * 大师推荐-每日研究
     */
    @POST("intercept")
    suspend fun getMasterResearches(@Body request: RequestBody): Result<List<DailyPicks>>

    /**
     * 每日策略
     * 大师推荐-每日策略
     */
    @POST("intercept")
    suspend fun getMasterStrategies(@Body request: RequestBody): Result<List<DailyPicks>>

    /**
     * 战法复盘
     * 大师推荐-战法复盘
     */
    @POST("intercept")
    suspend fun getRecordReviews(@Body request: RequestBody): Result<List<RecordReview>>

    /**
     * 理财智慧
     * 大师推荐-理财智慧
     */
    @POST("intercept")
    suspend fun getFinancialWisdomInvestmentsPickDate(@Body request: RequestBody): Result<List<FinancialWisdomInvestment>>

    /**
     * 大盘风向
     * 视频资讯-大盘风向
     */
    @GET("intercept/market-tendencies")
    suspend fun getMarketTendencies(): Result<List<VideoMedia>>

    /**
     * 黄金矿工
     * 视频资讯-黄金矿工
     */
    @GET("intercept/gold-miners")
    suspend fun getGoldMiners(): Result<List<VideoMedia>>

    /**
     * 早期选股-价值股池
     */
    @GET("intercept/high-value-pools")
    suspend fun getHighValuePools(): Result<List<SelectionBean>>

    /**
     * 早期选股-龙虎榜精选
     */
    @GET("intercept/longhuban-pools")
    suspend fun getDragonTigerPools(): Result<List<SelectionBean>>

    @GET("intercept/daily-reports")
    suspend fun getDailyReports(): Result<List<DailyReport>>

    /**
     * Unlike the other endpoints, this one returns a single bean rather than a list.
     */
    @GET("intercept/constants/staticAddress")
    suspend fun getH5Address() : Result<H5AddressBean>



    companion object {

        // Read once when the companion object is initialized, so later changes to
        // ServerManager.infoServiceUrl do not reach clients created afterwards.
        private val BASE_URL = ServerManager.infoServiceUrl

        // Each call builds a new OkHttpClient and Retrofit instance, so callers should keep the
        // returned proxy rather than call create() per request.
        fun create(): InfoApi {
            //日志显示级别
            val level = HttpLoggingInterceptor.Level.NONE
            //新建log拦截器
            val loggingInterceptor = HttpLoggingInterceptor().apply { this.level = level }
            //定制OkHttp
            val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor(object : Interceptor {
                    // Runs for every request sent by this client. Header values are read at send
                    // time, so a session code obtained after create() is still sent.
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val original = chain.request()
                        val request = original.newBuilder()
                            .apply {
                                // TextUtils.isEmpty treats both null and "" as empty, so the
                                // header is omitted rather than sent blank.
                                val sessionCode = AccountUtil.getSessionCode()
                                // Logs only whether a session code exists, never its value.
                                LogUtils.DEBUG.e("createRetrofit", "sessionCode set=" + !TextUtils.isEmpty(sessionCode))
                                if (!TextUtils.isEmpty(sessionCode)) {
                                    // addHeader appends rather than replaces, so a header already
                                    // present on the original request would be sent twice.
                                    addHeader("sessionCode", sessionCode)
                                }
                                addHeader("channelType", "android")
                                // Built from the device fields: brand Acme, model M1 and release
                                // 14 give "Acme M1 Android 14".
                                addHeader(
                                    "systemType",
                                    Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
                                )
                                addHeader("versionNumber", APIConfig.getVersion())
                                addHeader("orgCode", ServerManager.getOrgCode())
                            }
                            .build()
                        // newBuilder works on a copy, so the original request stays unchanged, and
                        // only the copy carrying the headers continues down the chain.
                        return chain.proceed(request)
                    }
                })
                .build()
            // toHttpUrlOrNull returns null for a malformed URL, and the !! then throws a
            // NullPointerException from create(). Retrofit also rejects a base URL whose path does
            // not end in a slash.
            val retrofit = Retrofit.Builder()
                .baseUrl(BASE_URL.toHttpUrlOrNull()!!)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            // Retrofit generates the implementation. Each suspend method runs its call and
            // converts the body into Result through Gson.
            return retrofit.create(InfoApi::class.java)
        }
    }


    /**
     * When ServerManager.isPrintLog is true, logs the URL, headers, request body, status code and
     * response body. It then returns the response with its body rebuilt from the text it read.
     */
    class LoggingInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            val headerBuilder = Headers.Builder()
            if (ServerManager.isPrintLog)
                Log.i("retrofit", "请求地址:" + request.url)

            val headers = headerBuilder.build()

            if (headers.size > 0) {
                request = request.newBuilder()
                    .headers(headers)
                    .method(request.method, request.body)
                    .build()
            }
            var response: Response? = null
            try {
                // Exceptions from proceed are caught and only printed, so response stays null
                // afterwards.
                response = chain.proceed(request)
            } catch (e: TimeoutException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val responseBody = response?.body

            var requestContent = ""
            var responseMediaType: MediaType? = null
            var responseString = ""
            if (responseBody != null) {

                // The media type is kept so that the rebuilt body reports the same content type as
                // the original.
                responseMediaType = responseBody.contentType()
                // string() consumes the body stream, which can be read only once and is buffered
                // fully in memory. The response returned below must therefore carry a new body
                // built from this string.
                responseString = responseBody.string()

            }

            if (ServerManager.isPrintLog) {
                Log.e("retrofit", "请求地址:" + request.url)
                Log.e("retrofit", "请求头部:")
                for (item in request.headers) {
                    Log.e("retrofit", item.toString())
                }

                val requestBody = request.body
                if (requestBody != null) {
                    val buffer = Buffer()
                    // Serializes a copy of the request body into an okio Buffer for logging. This
                    // runs only while logging is on.
                    requestBody.writeTo(buffer)
                    // Decodes as UTF-8 whatever charset the body declares.
                    val charset = Charset.forName("UTF-8")
                    requestContent = buffer.readString(charset)
                }
                Log.e("retrofit", "请求内容:$requestContent")

                // Prints null for the code when proceed threw and no response exists.
                Log.e("retrofit", "响应代码:" + response?.code)
                Log.e("retrofit", "响应内容:" + responseString)
            }

            // 响应体已被读取，需用读出的内容重建
            return response!!.newBuilder()
                .body(responseString.toResponseBody(responseMediaType))
                .build()
        }
    }
}
