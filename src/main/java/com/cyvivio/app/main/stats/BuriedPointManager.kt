/*
 * Builds analytics events and posts them to a statistics endpoint. Each public submit method packs
 * one BuriedPoint type's data into a JSON object and passes it to submitBuriedPoint, which adds
 * the user and channel fields and sends it with HttpUtils.post. Between startHeartbeatTimer and
 * stopHeartbeatTimer, a Timer thread also calls submitBuriedPoint every minute with a heartbeat.
 * The endpoint address is looked up on the first submit and cached in url, so this state is shared
 * by callers and the timer thread.
 */
package com.cyvivio.app.main.stats

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.cyvivio.app.base.CyvivioApplication
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.AppUtil
import com.cyvivio.common.BUtils
import com.cyvivio.util.AppManager
import com.velvono.http.HttpContentParams
import com.velvono.http.HttpUtils
import com.velvono.http.VolleyCompleteListener
import net.valvarex.toolkit.log.LogUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToInt

object BuriedPointManager {

    private val context: CyvivioApplication by lazy {
        BUtils.getApp()
    }

    private const val USER_BEHAVIOR = "" //用户行为地址

    private const val TIMER_INTERVAL = 1 * 60 * 1000L //1分钟

    /**
     * Empty until the first successful lookup in submitBuriedPoint. An empty lookup result leaves
     * it empty, so the lookup is retried on the next event.
     */
    private var url = ""

    private var timer: Timer? = null

    /**
     *  进入提交心跳定时器
     */
    fun startHeartbeatTimer(){

        // Cancelling any earlier timer first means a repeated start never leaves two timers
        // sending heartbeats.
        stopHeartbeatTimer()

        timer = Timer()

        // The delay and the period are both TIMER_INTERVAL, so the first heartbeat goes out one
        // minute after start rather than at once. run executes on the Timer's own background
        // thread.
        timer?.schedule(object : TimerTask(){

            override fun run() {

                LogUtils.DEBUG.e("BuriedPoint", "====心跳定时器运行中====")

                val isOnForeground = AppUtil.isAppOnForeground(context)

                submitHeartBeat(isOnForeground)
            }
        }, TIMER_INTERVAL, TIMER_INTERVAL)

        LogUtils.DEBUG.e("BuriedPoint", "startHeartbeatTimer()")
    }

    /**
     *  停止心跳定时器
     */
    fun stopHeartbeatTimer(){

        timer?.cancel()

        timer = null

        LogUtils.DEBUG.e("BuriedPoint", "stopHeartbeatTimer()")
    }

    /**
     * 添加公共字段
     */
    private fun addPublicInfo(params: HttpContentParams){

        val userInfoBean = AccountUtil.getUserInfo(context)

        // An empty or missing registerChannel gives channel 0; otherwise the text is parsed as an
        // integer.
        val channelID = if (TextUtils.isEmpty(userInfoBean?.registerChannel)){
            0
        }else{
            userInfoBean?.registerChannel?.toInt() ?: 0
        }

        // With no logged-in user, userID is sent as an empty string.
        val accountId = AccountUtil.getUserInfo(context)?.customerId?.toString() ?: ""

        params.put("userID", accountId)
        params.put("channelID", channelID)
        params.put("platform", "android")
    }

    /**
     * 股票code和股票market拼接
     */
    private fun formatKey(stock: BaseStock): String{
        // For example, code "600000" with marketId 1 gives "600000_1".
        return "${stock.code}_${stock.marketId}"
    }

    /**
     * 登录后的应用信息
     */
    fun submitLogin(){

        val jsonObject = JSONObject()

        jsonObject.put("os_ver", getDeviceOSVersion())

        jsonObject.put("memory", getMemory())

        jsonObject.put("brand", Build.BRAND)

        jsonObject.put("model", Build.MODEL)

        submitBuriedPoint(BuriedPoint.APP_INFO, jsonObject)
    }

    /**
     * 退出登录
     */
    fun submitLogout(){

        val jsonObject = JSONObject()

        submitBuriedPoint(BuriedPoint.LOGOUT, jsonObject)
    }

    /**
     * 心跳提交
     */
    private fun submitHeartBeat(isQuoteAvailable: Boolean){

        val jsonObject = JSONObject()

        // A foreground app reports "quote_ok" and a background app reports "quote_interrupt".
        jsonObject.put("status", if (isQuoteAvailable) "quote_ok" else "quote_interrupt")

        submitBuriedPoint(BuriedPoint.HEART_BEAT, jsonObject)
    }

    /**
     * 实时指数
     */
    fun submitIndexSnapshot(mainIndexList: List<String>, subIndexList: List<String>){

        val jsonObject = JSONObject()

        val mainIndexArray = JSONArray()

        val subIndexArray = JSONArray()

        mainIndexList.forEach { index ->
            mainIndexArray.put(index)
        }

        subIndexList.forEach { index ->
            subIndexArray.put(index)
        }

        jsonObject.put("main_region", mainIndexArray)

        jsonObject.put("sub_region", subIndexArray)

        submitBuriedPoint(BuriedPoint.INDEX_SNAPSHOT, jsonObject)
    }

    /**
     * 切换指数使用
     */
    fun submitIndexChanged(mainIndex: String, subIndex: String){
        // Wraps each index in a one-element list, so the payload has the same main_region and
        // sub_region array shape as the list overload.
        submitIndexChanged(listOf(mainIndex), listOf(subIndex))
    }

    /**
     * 切换指数使用
     */
    fun submitIndexChanged(mainIndexList: List<String>, subIndexList: List<String>){
        val jsonObject = JSONObject()

        val mainIndexArray = JSONArray()

        val subIndexArray = JSONArray()

        mainIndexList.forEach { index ->
            mainIndexArray.put(index)
        }

        subIndexList.forEach { index ->
            subIndexArray.put(index)
        }

        jsonObject.put("main_region", mainIndexArray)

        jsonObject.put("sub_region", subIndexArray)

        submitBuriedPoint(BuriedPoint.INDEX_CHANGE, jsonObject)
    }

    /**
     * 股票搜索使用
     */
    fun submitSearchStock(stock: BaseStock){

        val jsonObject = JSONObject()

        val stockArray = JSONArray()

        stockArray.put(formatKey(stock))

        jsonObject.put("stock", stockArray)

        submitBuriedPoint(BuriedPoint.STOCK_SEARCH, jsonObject)
    }

    /**
     * 添加自选股
     */
    fun submitAddStock(stockList: List<BaseStock>){

        val jsonObject = JSONObject()

        val stockArray = JSONArray()

        stockList.forEach { stock ->
            stockArray.put(formatKey(stock))
        }

        jsonObject.put("stocks", stockArray)

        submitBuriedPoint(BuriedPoint.SELF_STOCK_ADD, jsonObject)
    }

    /**
     * 统计点击次数
     */
    @Throws(JSONException::class)
    fun submitClickCount(eventList: List<String>){

        val jsonObject = JSONObject()

        val eventArray = JSONArray()

        eventList.forEach { event ->
            eventArray.put(event)
        }

        jsonObject.put("count", eventArray)

        submitBuriedPoint(BuriedPoint.CLICK_COUNT, jsonObject)
    }

    /**
     * 上传统计数据
     */
    private fun submitBuriedPoint(type: BuriedPoint, body: Any, onNext: (()->Unit)? = null){

        val params = HttpContentParams()

        // The public fields are added before infoType and data, so every event type carries the
        // same userID, channelID and platform.
        addPublicInfo(params)

        params.put("infoType", type.code)

        params.put("data", body)

        LogUtils.DEBUG.e("BuriedPoint", "submitBuriedPoint=>>$params")

        if (url.isEmpty()){
            url = AppManager.getH5Url("statistics-api")
            LogUtils.DEBUG.e("BuriedPoint", "====埋点统计接口地址：[${url}]====")
            // Without an address the event is dropped silently and nothing is queued for later.
            if (url.isEmpty()) return
        }

        val requestUrl = "$url"

        // onNext runs after both success and error, so a caller's continuation does not depend on
        // the upload succeeding.
        HttpUtils.post(requestUrl, params.toString(), object: VolleyCompleteListener(){

            override fun onSuccessCode(response: JSONObject?) {
                onNext?.invoke()
            }

            override fun onErrorCode(errorCode: Int, errorMsg: String?) {
                onNext?.invoke()
            }
        })
    }

    fun getDeviceOSVersion(): String {
        // This is the default result, with no space, for example "Android13". Any exception below
        // leaves it unchanged.
        var osVersion = "Android" + Build.VERSION.RELEASE
        try {
            // The reflection fails with ClassNotFoundException on devices without this class, and
            // the catch then keeps the Android default.
            val buildExClass = Class.forName("com.huawei.system.BuildEx")
            val osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass)
            //HarmonyOS 上 osBrand 为 "harmonyos"
            if ("harmonyos"
                    .equals(osBrand?.toString() ?: "", ignoreCase = true)
            ) {
                val c = Class.forName("android.os.SystemProperties")
                val get = c.getDeclaredMethod("get", String::class.java)
                val harmonyOSVersionStr = get.invoke(c, "hw_sc.build.platform.version")?.toString() ?: ""
                LogUtils.ERROR.e("get_terminal", "harmonyos$harmonyOSVersionStr")
                // If the platform version property is empty, the build display string is used
                // instead.
                if (TextUtils.isEmpty(harmonyOSVersionStr)) {
                    osVersion = "harmonyos " + Build.DISPLAY
                } else {
                    osVersion = "harmonyos $harmonyOSVersionStr"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return osVersion
    }

    /**
     * 获取设备内存总量（GB，四舍五入）
     */
    private fun getMemory(): Int {

        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memoryInfo)

        // This divides by decimal gigabytes (10^9 bytes): 5,800,000,000 bytes gives 5.8, which
        // rounds to 6.
        val totalMemory = memoryInfo.totalMem.toDouble() / 1000000000
        return totalMemory.roundToInt()
    }
}
