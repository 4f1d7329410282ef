package com.cyvivio.app.main.stats

/**
 * Only the code string is sent as infoType, so codes must stay fixed.
 */
enum class BuriedPoint(val code: String){

    HEART_BEAT("heart_beat"),//心跳信息

    LOGOUT("logout"),//用户登出信息


    APP_INFO("app_info"),//登录app后的应用信息，包括OS版本，内存大小，手机品牌，手机型号

    INDEX_SNAPSHOT("index_snapshot"),//实时指数情况

    INDEX_CHANGE("index_change"),//用户指数切换

    STOCK_SEARCH("stock_search"),//用户股票搜索

    SELF_STOCK_ADD("self_stock_add"),//添加自选股

    CLICK_COUNT("click_count"),//应用内的点击事件集合
}
