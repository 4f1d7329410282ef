/*
 * Declares the Retrofit service for account, configuration, content and order endpoints, and
 * builds the one shared client that serves it. Callers get the service from getInstance(), which
 * lazily builds Retrofit over an OkHttp client. That client's interceptor stamps device and
 * version headers on every request. updateDns() rebuilds the client with a resolver from
 * DnsManager and replaces the shared instance. Every response passes through the nested converter
 * factory: it first reads the text as HttpStatus to reconcile msg/ret with message/code, then
 * decodes the same text into the method's declared Result type. Most calls send the session in a
 * sessionCode header along with a JSON RequestBody that the caller builds.
 */
package com.cyvivio.common.remote

import android.os.Build
import android.text.TextUtils
import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.main.service.entity.MessagePermission
import com.cyvivio.app.main.user.bean.BannerInfo
import com.cyvivio.app.main.user.bean.CheckVersionBean
import com.cyvivio.app.main.user.bean.H5AddressBean
import com.cyvivio.app.main.user.bean.LeCoinBean
import com.cyvivio.app.main.user.bean.LoginRes
import com.cyvivio.app.main.user.bean.SubscribeConfigBean
import com.cyvivio.app.main.user.bean.SubscribeEntranceConfigBean
import com.cyvivio.app.main.user.bean.UrlConfigBean
import com.cyvivio.app.main.user.bean.UserInfoBean
import com.cyvivio.app.main.user.bean.account
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.app.main.userset.bean.VersionBean
import com.cyvivio.common.remote.entity.ArticleData
import com.cyvivio.common.remote.entity.HttpStatus
import com.cyvivio.common.remote.entity.LiveTeacher
import com.cyvivio.common.remote.entity.OrderAddResult
import com.cyvivio.common.remote.entity.Product
import com.cyvivio.common.remote.entity.ProductData
import com.cyvivio.common.remote.entity.ProductShelf
import com.cyvivio.common.remote.entity.TeacherVideoBean
import com.cyvivio.util.ServerManager
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonToken
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.Writer
import java.lang.reflect.Type
import java.nio.charset.Charset
import java.util.Objects
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Each method is a suspend call whose response converter is CustomGsonConverterFactory. The
 * RequestBody parameters are passed to OkHttp as given, because Retrofit's built-in converters
 * handle RequestBody before any added factory.
 */
interface UserAuthApi {

    /**
     * 账密登录
     */
    @POST("investment-adviser/customer/login")
    suspend fun login(
        @Body request: RequestBody
    ): Result<LoginRes>

    /**
     * 密码修改
     */
    @POST("investment-adviser/customer/reset_pwd")
    suspend fun modifyPwd(
        @Header("sessionCode") sessionCode: String?,
        @Body request: RequestBody
    ): Result<String>

    /**
     * 头像修改
     */
    @POST("investment-adviser/customer/modify_info")
    suspend fun modifyHeader(
        @Header("sessionCode") sessionCode: String?,
        @Body request: RequestBody
    ): Result<UserInfoBean>

    /**
     * 昵称修改
     */
    @POST("investment-adviser/customer/modify_info")
    suspend fun modifyNickname(
        @Header("sessionCode") sessionCode: String?,
        @Body request: RequestBody
    ): Result<UserInfoBean>

    /**
     * 发送验证码
     */
    @POST("investment-adviser/customer/send_sms")
    suspend fun sendSmsCode(
        @Header("sessionCode") sessionCode: String?,
        @Body request: RequestBody
    ): Result<String>

    /**
     * 验证码校验
     */
    @POST("investment-adviser/customer/checkverificationCode")
    suspend fun checkVerificationCode(
        @Header("sessionCode") sessionCode: String?,
        @Body request: RequestBody
    ): Result<String>

    /**
     * 注册
     */
    @POST("investment-adviser/customer/register")
    suspend fun register(
        @Body request: RequestBody
    ): Result<LoginRes>

    /**
     * Sends no session header, like register, and returns the same LoginRes payload.
     */
    @POST("investment-adviser/customer/registeraByScanCode")
    suspend fun registeraByScanCode(
        @Body request: RequestBody
    ): Result<LoginRes>

    /**
     * The data type is nullable, so a successful Result may carry no account object.
     */
    @POST("investment-adviser/customer/remove")
    suspend fun removeAccount(
        @Body request: RequestBody
    ):Result<account?>

    /**
     * 配置相关
     */
    @POST("investment-adviser/config/query_server_info")
    suspend fun getPcServerInfo(
        @Header("sessionCode") sessionCode: String?,
        @Body request: RequestBody
    ): Result<UrlConfigBean>

    /**
     * 权限相关
     */
    @POST("investment-adviser/auth/queryPermission")
    suspend fun getQueryPermission(
        @Header("sessionCode") sessionCode: String?,
        @Body request: RequestBody
    ): Result<List<SubscribeEntranceConfigBean.FunBean>>

    /**
     * 权限相关
     */
    @POST("investment-adviser/auth/right_list")
    suspend fun getRightList(
        @Header("sessionCode") sessionCode: String?,
        @Body request: RequestBody
    ): Result<List<SubscribeConfigBean.FunBean>>

    /**
     * 轮播图
     */
    @POST("investment-adviser/advert/list")
    suspend fun getBanner(
        @Header("sessionCode") sessionCode: String?,
        @Body request: RequestBody
    ): Result<List<BannerInfo>>

    /**
     * 轮播图
     */
    @POST("investment-adviser/popup/list")
    suspend fun getPopupBanner(
        @Header("sessionCode") sessionCode: String?,
        @Body request: RequestBody
    ): Result<List<BannerInfo>>

    /**
     * Unlike getLastProductVersion below, this sends the session header and expects a list of
     * CheckVersionBean rather than a single object.
     */
    @POST("investment-adviser/customer/getCheckVersion")
    suspend fun getCheckVersion(
        @Header("sessionCode") sessionCode: String?,
        @Body requestBody: RequestBody
    ): Result<List<CheckVersionBean>>

    /**
     * 获取最新产品版本
     */
    @POST("investment-adviser/customer/query_lastProductVer")
    suspend fun getLastProductVersion(
        @Body request: RequestBody
    ): Result<VersionBean>

    /**
     * Its path starts with information/ instead of the investment-adviser prefix shared by most
     * calls here.
     */
    @POST("information/teacherWorks")
    suspend fun getArticleList(
        @Header("sessionCode") sessionCode: String?,
        @Body request: RequestBody
    ): Result<ArticleData>

    /**
     * 活动列表
     */
    @POST("investment-adviser-currency/product/selectList")
    suspend fun getProductList(
        @Header("sessionCode") sessionCode: String?,
        @Body request: RequestBody
    ): Result<ProductData>

    /**
     * 专区中心
     */
    @POST("investment-adviser-live/live/list")
    suspend fun getLiveVideoList(
        @Header("sessionCode") sessionCode: String?,
        @Body request: RequestBody
    ): Result<List<LiveTeacher>>

    /**
     * 老师列表
     */
    @POST("investment-adviser/liveTeacher/view")
    suspend fun getLiveTeachers(
        @Header("sessionCode") sessionCode: String?,
        @Body request: RequestBody
    ): Result<List<LiveTeacher>>

    /**
     * 检查密码
     */
    @POST("investment-adviser-currency/leCoin/checkOldPwd")
    suspend fun checkOldPwd(
        @Header("sessionCode") sessionCode: String?,
        @Body request: RequestBody
    ): Result<String>

    /**
     * 设置支付密码
     */
    @POST("investment-adviser-currency/leCoin/setPayPwd")
    suspend fun setPayPwd(
        @Header("sessionCode") sessionCode: String?,
        @Body request: RequestBody
    ): Result<String>

    /**
     * 获取乐币
     */
    @POST("investment-adviser-currency/leCoin/myLeCoin")
    suspend fun getMyLeCoin(
        @Header("sessionCode") sessionCode: String?
    ): Result<LeCoinBean>

    /**
     * 获取录播
     */
    @POST("investment-adviser-live/liveRecord/pageList")
    suspend fun getVideoList(@Header("sessionCode") sessionCode: String?,
                             @Body request: RequestBody
    ): Result<TeacherVideoBean>

    /**
     * 获取录播
     */
    @POST("investment-adviser-live/liveRecord/pageList")
    suspend fun getVideoPageList(@Header("sessionCode") sessionCode: String?,
                                 @Body request: RequestBody
    ): Result<TeacherVideoBean>


    /**
     * 获取H5地址拼接地址
     */
    @GET("investment-adviser/constants/staticAddress")
    suspend fun getH5StaticAddress(
        @Header("sessionCode") sessionCode: String?
    ): Result<H5AddressBean>


    /**
     * 创建订单
     */
    @POST("investment-adviser-currency/productOrder/add")
    suspend fun productOrderAdd(
        @Header("sessionCode") sessionCode: String?,
        @Body request: RequestBody
    ): Result<OrderAddResult>

    /**
     * A GET with the id as a query parameter, so productId 42 becomes
     * investment-adviser-currency/productShelves/selectByProductId?productId=42 relative to the
     * base URL.
     */
    @GET("investment-adviser-currency/productShelves/selectByProductId")
    suspend fun selectByProductId(
        @Header("sessionCode") sessionCode: String?,
        @Query("productId") id: Int
    ): Result<List<ProductShelf>>

    /**
     * 获取产品详情
     * 产品id
     */
    @GET("investment-adviser-currency/product/details")
    suspend fun productDetail(
        @Header("sessionCode") sessionCode: String?,
        @Query("id") id: Int
    ): Result<Product>

    /**
     * Posts to the auth service and returns one MessagePermission per entry in the response list.
     */
    @POST("investment-adviser/auth/queryPushMessageCenterPermiss")
    suspend fun requestPushMessageCenterPermission(
        @Header("sessionCode") sessionCode: String?,
        @Body request: RequestBody
    ): Result<List<MessagePermission>>


    /**
     * The customer info is decoded into LoginRes, the same type that login and register return.
     */
    @POST("investment-adviser/customer/get_customer_info")
    suspend fun getUserInfo(
        @Header("sessionCode") sessionCode: String?,
        @Body request: RequestBody
    ): Result<LoginRes>

    /**
     * Builds a Gson request and response converter for every type Retrofit asks about. It never
     * returns null, so no later factory in the chain is consulted.
     */
    class CustomGsonConverterFactory(private val gson: Gson) : Converter.Factory() {

        override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
            // The unchecked cast lets one converter class handle any Result<T>. Gson resolves the
            // adapter from the full generic Type, so the element types inside the Result are kept.
            val adapter = gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any?>
            return CustomGsonResponseBodyConverter(gson, adapter)
        }

        override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>,
                                          methodAnnotations: Array<Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? {
            // Only @Body parameters that are not already a RequestBody reach this path.
            val adapter = gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any?>
            return CustomGsonRequestBodyConverter(gson, adapter)
        }

        companion object {
            /**
             * Used as the Content-Type of every body this factory serializes.
             */
            val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaTypeOrNull()
            val UTF_8: Charset = Charset.forName("UTF-8")

            /**
             * Uses a default Gson with no custom adapters registered.
             */
            fun create(): CustomGsonConverterFactory {
                return create(Gson())
            }

            private fun create(gson: Gson): CustomGsonConverterFactory {
                return CustomGsonConverterFactory(Objects.requireNonNull(gson, "gson == null"))
            }
        }

        // Reads the body once into a string. It inspects the status fields, then parses that
        // string a second time into the target type. The ResponseBody is closed by the time
        // convert returns.
        class CustomGsonResponseBodyConverter<T>(private val gson: Gson, private val adapter: TypeAdapter<T>) : Converter<ResponseBody, T> {
            @Throws(IOException::class)
            override fun convert(value: ResponseBody): T {
                // string() drains and decodes the whole body. Both parses below reuse this text
                // because the stream cannot be read twice.
                val responseString = value.string()
                var resource: HttpStatus
                resource = try {
                    gson.fromJson(responseString, HttpStatus::class.java)
                } catch (e: JsonSyntaxException) {
                    // Malformed JSON falls back to an empty HttpStatus here. The full parse below
                    // then fails on the same text with its own exception.
                    HttpStatus()
                }
                // 兼容以 msg/ret 返回结果的接口
                resource.setMessage(if (!TextUtils.isEmpty(resource.msg)) resource.msg else resource.message)
                // Example: for {"msg":"ok","ret":0}, message becomes "ok" and code becomes
                // getRet(). When msg is empty, message and code keep the values parsed from
                // message and code.
                resource.code = if (!TextUtils.isEmpty(resource.msg)) resource.getRet() else resource.code
                // The status only decides this early close. The decoded object returned below
                // comes from the full text either way.
                if (!resource.isSuccess) {
                    value.close()
                }
                val contentType = value.contentType()
                // Falls back to UTF-8 when the Content-Type is missing or names no charset.
                val charset = contentType?.charset(CustomGsonConverterFactory.UTF_8) ?: CustomGsonConverterFactory.UTF_8
                // Re-encodes the text with the same charset that string() decoded it with, so the
                // reader sees the original characters.
                val inputStream: InputStream = ByteArrayInputStream(responseString.toByteArray(charset))
                val reader = gson.newJsonReader(InputStreamReader(inputStream, charset))
                // use closes the ResponseBody after the read, even if the status check already
                // closed it.
                return value.use {
                    val result = adapter.read(reader)
                    // Rejects trailing content after the first JSON value instead of silently
                    // ignoring it.
                    if (reader.peek() != JsonToken.END_DOCUMENT) {
                        throw JsonIOException("JSON document was not fully consumed.")
                    }
                    result
                }
            }

        }

        // Serializes a body object to UTF-8 JSON in memory and wraps the bytes as an
        // application/json RequestBody.
        class CustomGsonRequestBodyConverter<T>(private val gson: Gson, private val adapter: TypeAdapter<T>) : Converter<T, RequestBody> {
            @Throws(IOException::class)
            override fun convert(value: T): RequestBody {
                val buffer = Buffer()
                val writer: Writer = OutputStreamWriter(buffer.outputStream(), CustomGsonConverterFactory.UTF_8)
                val jsonWriter = gson.newJsonWriter(writer)
                adapter.write(jsonWriter, value)
                // Closing the JsonWriter flushes the OutputStreamWriter into the buffer. Without
                // this step the byte string read next could be empty or truncated.
                jsonWriter.close()
                return buffer.readByteString().toRequestBody(CustomGsonConverterFactory.MEDIA_TYPE)
            }

        }
    }

    class ApiException(var code: Int, override var message: String?) : RuntimeException(message)

    companion object {
        /**
         * Volatile makes an instance built on one thread visible to the unsynchronized first read
         * in getInstance on other threads.
         */
        @Volatile
        private var instance: UserAuthApi? = null
        /**
         * Read once when the companion initializes. A later change to ServerManager.serverPath
         * does not reach clients built afterwards.
         */
        private val baseUrl = ServerManager.serverPath

        fun getInstance(): UserAuthApi {
            // Double-checked locking: the fast path skips the lock once an instance exists. The
            // second check inside the lock stops two threads from each building a Retrofit.
            return instance ?: synchronized(UserAuthApi::class.java) {
                instance ?: createRetrofit().create(UserAuthApi::class.java).also { instance = it }
            }
        }

        fun updateDns(): UserAuthApi? {
            // Replaces the shared instance outright. Callers holding the previous service keep
            // using the old client.
            instance = createRetrofit(createClient(DnsManager.createDns(baseUrl, DnsManager.DnsType.JAVA))).create(UserAuthApi::class.java)
            return instance
        }

        private fun createRetrofit(client: OkHttpClient? = null): Retrofit {
            // The !! throws if baseUrl is not a parseable HTTP(S) URL, so a bad server path fails
            // on first use of the service.
            return Retrofit.Builder()
                .baseUrl(baseUrl.toHttpUrlOrNull()!!)
                .client(client ?: createClient())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .build()
        }

        /**
         * With no resolver given, the client uses OkHttp's system DNS. Connect, read and write
         * each time out after 15 seconds.
         */
        private fun createClient(dns: okhttp3.Dns? = null): OkHttpClient {
            return OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val request = chain.request()
                    val builder = request.newBuilder()
                    // addHeader appends rather than replaces, so a request that already has one of
                    // these headers will carry both values.
                    builder.addHeader("channelType", "android")
                    // Formatted as "<brand> <model> Android <release>" from the device's Build
                    // fields.
                    builder.addHeader("systemType", "${Build.BRAND} ${Build.MODEL} Android ${Build.VERSION.RELEASE}")
                    builder.addHeader("versionNumber", APIConfig.getVersion())
                    // Re-read on every request, so a change of org code applies without rebuilding
                    // the client.
                    builder.addHeader("orgCode", com.cyvivio.util.ServerManager.getOrgCode())
                    chain.proceed(builder.build())
                }
                .addInterceptor(
                    HttpLoggingInterceptor().apply {
                        // At Level.NONE this interceptor passes requests through without logging
                        // anything.
                        level = HttpLoggingInterceptor.Level.NONE
                    }
                )
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .dns(dns ?: okhttp3.Dns.SYSTEM)
                .build()
        }
    }
}
