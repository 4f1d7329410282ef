/*
 * Connects native screens with FlutterBoost pages in both directions. initFlutterBoost has to run
 * before any open call. Its delegate launches Flutter routes in DZFlutterBoostActivity on a cached
 * engine and hands native routes to handleToNativePage. openFlutterPage and
 * openFlutterPageForResult merge the caller's parameters over the default config and pass them on
 * as a single JSON string. For native routes, stock lists are rebuilt into BaseStock objects, and
 * message pushes are mapped by type id to an H5 URL opened in one of two web activities.
 */
package com.cyvivio.util

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.base.DZFlutterBoostActivity
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.service.GetuiIntentService
import com.cyvivio.app.main.web.activity.BarrichClassWebActivity
import com.cyvivio.app.main.web.activity.WebActivity
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.Channel
import com.cyvivio.common.SubscribeUtils
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostDelegate
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.idlefish.flutterboost.containers.FlutterBoostActivity

import io.flutter.embedding.android.FlutterActivityLaunchConfigs

import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.log.LogUtils

/**
 * Flutter的管理类
 */
object FlutterManager {

    /**
     * Set only after setup returns, so any later call to initFlutterBoost returns early.
     */
    private var isInitFlutter = false

    /**
     * 初始化FlutterBoost
     */
    fun initFlutterBoost(application: Application) {
        // 这个是初始化FlutterBoost,必须调用接口
        if (isInitFlutter) {
            return
        }
        val boost = FlutterBoost.instance()
        boost.setup(application, object : FlutterBoostDelegate {
            override fun pushNativeRoute(options: FlutterBoostRouteOptions) {
                // 跳转原生页面
                LogUtils.DEBUG.d("flutter", "pushNativeRoute")
                handleToNativePage(options)
            }

            override fun pushFlutterRoute(options: FlutterBoostRouteOptions) {
                // 跳转flutter页面
                LogUtils.DEBUG.d("flutter", "pushFlutterRoute")

                // The engine is kept alive when the activity closes so later pages can reuse it.
                // The intent is built from, and started on, whichever activity FlutterBoost
                // reports as current.
                val intent = FlutterBoostActivity.CachedEngineIntentBuilder(
                    DZFlutterBoostActivity::class.java
                )
                    // 以透明方式打开，以下方式生效的前提是Activity主题透明
                    .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                    // 关闭Flutter引擎不跟随Activity销毁而销毁
                    .destroyEngineWithActivity(false)
                    .uniqueId(options.uniqueId())
                    .url(options.pageName())
                    .urlParams(options.arguments())
                    .build(boost.currentActivity())

                val currentActivity = boost.currentActivity()
                // A requestCode of 0 means no result is expected; any other value starts the
                // activity for a result, so that code comes back to the caller.
                if (options.requestCode() == 0) {
                    currentActivity.startActivity(intent)
                } else {
                    currentActivity.startActivityForResult(
                        intent,
                        options.requestCode()
                    )
                }
            }

            override fun popRoute(options: FlutterBoostRouteOptions?): Boolean {
                LogUtils.DEBUG.d("flutter", "popRoute")
                return super.popRoute(options)
            }
        }, null)
        isInitFlutter = true
    }

    /**
     * 当APP的属性发生了改变[如样式变化]
     */
    fun onAppConfigChanged(context: Context) {
        FlutterBoost.instance().sendEventToFlutter(
            FlutterArgumentConfig.APP_CONFIG,
            FlutterArgumentConfig.createDefaultConfig(context)
        )
    }

    /**
     * 打开Flutter页面
     */
    fun openFlutterPage(
        context: Context,
        url: String,
        customParams: Map<String, Any?>
    ) {
        // Entries in customParams override same-named defaults, e.g. a custom themeMode replaces
        // the computed one.
        val params: MutableMap<String, Any?> =
            FlutterArgumentConfig.createDefaultConfig(context)
        params.putAll(customParams)
        // The page gets one JSON string under the key jsonString rather than separate arguments.
        val jsonStr = JsonUtil.beanToJson(params)
        val params2: Map<String, Any?> = mapOf(
            "jsonString" to jsonStr
        )
        val intentBuilder = FlutterBoostRouteOptions.Builder()
            .pageName(url)
            .arguments(params2)
            .uniqueId(url)
            .build()
        FlutterBoost.instance().open(intentBuilder)
    }

    /**
     * 打开Flutter页面
     */
    fun openFlutterPageForResult(
        context: Context,
        url: String,
        customParams: Map<String, Any?>,
        requestCode: Int
    ) {
        // Same as openFlutterPage, except the request code is passed on to the delegate's
        // pushFlutterRoute, which starts the activity for a result.
        val params: MutableMap<String, Any?> =
            FlutterArgumentConfig.createDefaultConfig(context)
        params.putAll(customParams)
        val jsonStr = JsonUtil.beanToJson(params)
        val params2: Map<String, Any?> = mapOf(
            "jsonString" to jsonStr
        )
        val intentBuilder = FlutterBoostRouteOptions.Builder()
            .pageName(url)
            .arguments(params2)
            .uniqueId(url)
            .requestCode(requestCode)
            .build()
        FlutterBoost.instance().open(intentBuilder)
    }

    /**
     * Flutter跳转原生页面
     */
    private fun handleToNativePage(options: FlutterBoostRouteOptions?) {
        val current = FlutterBoost.instance().currentActivity()
        val pageName = options!!.pageName()
        // Only these two route names are handled; any other pageName does nothing.
        if (pageName == "/StockDetailPage") {
            val params = options.arguments()
            // Missing or mistyped arguments fall back to an empty list and index 0.
            val list = params["list"] as? List<*> ?: emptyList<Any>()
            val index = params["index"] as? Int ?: 0
            val stocks = mutableListOf<BaseStock>()

            for (item in list) {
                // Entries that are not maps are skipped; a map without marketId or code still
                // yields a stock, with market 0 or an empty code.
                val stockExtraMap = item as? Map<*, *> ?: continue
                val marketId = stockExtraMap["marketId"] as? Int
                val code = stockExtraMap["code"] as? String
                val name = stockExtraMap["name"] as? String
                val baseStock = BaseStock(marketId ?: 0, code ?: "").apply { this.name = name }
                stocks.add(baseStock)
            }
            StockDetailActivity.start(current, Bundle(), stocks, index, "")
        } else if (pageName == "/messageDetail") {
            val params = options.arguments()
            // pushTypeId is null unless the argument is an Int, and a null id leads to
            // about:blank.
            val pushTypeId = params["pushTypeId"] as? Int
            val messageDetailIntent = createMessageDetailIntent(current, pushTypeId)
            current.startActivity(messageDetailIntent)
        }
    }


    /**
     * Channel.BeiOne, when getEntranceFunHidePermission returns false for that key, gets the
     * renewalExclusive page; every other case gets trainingCamp. activeKey is appended, e.g.
     * "&defaultActiveKey=masterCapture".
     */
    private fun handleStrategy(context: Context , activeKey: String): String {
        val channelNumber = AccountUtil.getChannelNumber(context)
        return AppManager.getH5Url(
            if (channelNumber == Channel.BeiOne
                && !SubscribeUtils.getEntranceFunHidePermission(context, "zx_group_lgxly_byzy")
            ) "renewalExclusive" else "trainingCamp"
        ) + "&defaultActiveKey=" + activeKey
    }
    fun createMessageDetailIntent(context: Context, pushTypeId: Int?): Intent {
        // Null or unlisted type ids map to about:blank. 1700 and 2200 share one handler, and so do
        // 2000 and 2201.
        val h5Url = when (pushTypeId) {
            1800 -> buildUrl("masterCaughtDragon", "coreStrategies")
            1801 -> handleMainstreamCapture(context)
            1900 -> buildUrl("masterCaughtDragon", "exclusives")
            2100 -> buildUrl("masterCaughtDragon", "longhujingxuan")
            1700, 2200 -> handleCompoundInterestStrategies(context)
            2201, 2000 -> handleDragonStrategy(context)
            else -> "about:blank"
        }
        // A null type id is looked up as 100 for the title.
        val title = GetuiIntentService.getMessageDescByType(context, pushTypeId ?: 100)
        // BarrichClassWebActivity is used when AppManager.isFullScreenNeeded returns true for the
        // URL, otherwise WebActivity.
        val intent = Intent(
            context, if (AppManager.isFullScreenNeeded(h5Url)) BarrichClassWebActivity::class.java
            else WebActivity::class.java
        )
        val bundle = Bundle()
        // The URL passes through AppManager.getCompatUrl and is stored with the title under the
        // notify.* keys.
        bundle.putString("notify.url", AppManager.getCompatUrl(context, h5Url))
        bundle.putString("notify.title", title)
        bundle.putBoolean("notify.open_received_title", false)
        intent.putExtras(bundle)
        return intent
    }

    private fun buildUrl(key: String, subKey: String): String {
        // Joins with "&", e.g. buildUrl("masterCaughtDragon", "exclusives") gives the getH5Url
        // result followed by "&defaultActiveKey=exclusives".
        return AppManager.getH5Url(key) + "&defaultActiveKey=" + subKey
    }

    private fun handleMainstreamCapture(context: Context): String {
        return handleStrategy(context, "masterCapture")
    }

    private fun handleCompoundInterestStrategies(context: Context): String {
        val key = "masterCaughtDragon"
        // The BeiOne channel gets the remark sub key, and every other channel gets fulicelue.
        val subKey =
            if (AccountUtil.getChannelNumber(context) === Channel.BeiOne) "remark" else "fulicelue"
        return buildUrl(key, subKey)
    }

    private fun handleDragonStrategy(context: Context): String {
        return handleStrategy(context, "dragonCaptureStrategy")
    }
}
