/*
 * Builds the argument maps passed to Flutter pages. createDefaultConfig gives the theme and
 * session values that FlutterManager merges into its page opens and config events. The page-config
 * functions each return a route name paired with its arguments. Server addresses come from
 * ServerManager and user data from AccountUtil at call time, so each call reflects the current
 * login and theme.
 */
package com.cyvivio.util

import android.content.Context

import com.cyvivio.common.AccountUtil
import com.cyvivio.common.ThemeUtil

object FlutterArgumentConfig {
    /**
     * 命名规范:#GlobalEvent 名称/页面路由名称
     */
    /**
     * Flutter统一管理配置的事件名称
     */
    const val APP_CONFIG =
        "app/config"


    /**
     * Flutter页面跳转主题色参数
     */
    private const val THEME_COLOR_KEY = "themeColor"

    /**
     * 跳转Flutter页面时夜间模式参数
     */
    private const val THEME_MODE_KEY = "themeMode"

    /**
     * 会话Code值,通过登陆接口获取
     */
    private const val SESSION_CODE_KEY =
        "sessionCode"

    /**
     * 跳转Flutter页面的默认参数
     */
    fun createDefaultConfig(context: Context): MutableMap<String, Any?> {
        // themeMode is coded as 1 for "dark", 2 for "light" and 0 for any other value, including
        // null; themeColor keeps the raw theme string.
        val themeForHtml = ThemeUtil.getThemeForHtml(context)
        var theme = 0
        if ("dark" == themeForHtml) {
            theme = 1
        } else if ("light" == themeForHtml) {
            theme = 2
        }
        val params: MutableMap<String, Any?> = mutableMapOf()
        params[THEME_COLOR_KEY] = ThemeUtil.getThemeForHtml(context)
        params[THEME_MODE_KEY] = theme
        params[SESSION_CODE_KEY] = AccountUtil.getSessionCode(context)
        return params
    }


    /**
     * "看涨强势股"各栏目配置
     */
    fun getBullishStockSubjectPageConfig(): Pair<String, Map<String, Any>> {
        // The url value is pySortServer with "/quote/facade/" appended; these params go with the
        // route "/subject".
        val params: Map<String, Any> = mapOf(
            "url" to (ServerManager.pySortServer + "/quote/facade/"),
            "quote_url" to ServerManager.uniformQuotationGatewayHttpServer
        )

        return Pair("/subject", params)
    }

    /**
     * 消息中心
     */
    fun getMessageCenterPageConfig(context: Context): Pair<String, Map<String, Any>> {
        // Nested maps carry a fixed theme color, the user fields from createUserInfo and the base
        // URL.
        val userInfoMap: Map<String, Any> = mapOf(
            "appConfig" to mapOf(THEME_COLOR_KEY to "#2F78E3"),
            "userInfo" to createUserInfo(context),
            "baseUrlConfig" to createBaseUrlConfig()
        )
        return Pair("/DZMessageCenterPage", userInfoMap)
    }

    /**
     * BaseUrl的值
     */
    private fun createBaseUrlConfig(): Map<String, Any?> {
        val userInfoMap: MutableMap<String, Any?> = mutableMapOf(
            "baseUrl" to ServerManager.serverPath
        )
        return userInfoMap
    }

    /**
     * 用户用相关信息
     */
    private fun createUserInfo(context: Context): Map<String, Any?> {
        val userInfo = AccountUtil.getUserInfo(context)
        // Null profile fields become empty strings, so every value is non-null. userId is sent as
        // a string, and userType is always 1.
        val userInfoMap: MutableMap<String, Any?> = mutableMapOf(
            "mobile" to (userInfo.mobile ?: ""),
            "name" to (userInfo.loginName ?: ""),
            "nickname" to (userInfo.nickName ?: ""),
            "avatar" to (userInfo.pic ?: ""),
            "userId" to userInfo.id.toString(),
            /*
                用户类型，免费用户：1 付费用户：2
            */
            "userType" to 1,
        )

        return userInfoMap
    }
}
