/*
 * Groups string tag constants for market ranking, block, option, promotion pool and limit-up or
 * limit-down lists. Each value is spelled exactly as its constant's name.
 */
package com.cyvivio.app.main.market.util

object SortHeadTag {
    const val TAG_HS_RANKING = "TAG_HS_RANKING"
    const val TAG_HS_RANKING_HSB = "TAG_HS_RANKING_HSB"
    const val TAG_HS_ALL_BLOCK = "TAG_HS_ALL_BLOCK"
    const val TAG_MASTER_STOCK = "TAG_MASTER_STOCK"
    const val TAG_OPTION = "TAG_OPTION"

    // 涨跌停相关
    const val TAG_LIMIT_UP_QUEUE = "TAG_LIMIT_UP_QUEUE"//涨停封板-接力排队
    const val TAG_LIMIT_NOT_UP_QUEUE = "TAG_LIMIT_NOT_UP_QUEUE"//涨停封板-未封榜
    /**
     * The TAG_LiM_ names and values keep this mixed case, so any code that compares these strings
     * must match it exactly.
     */
    const val TAG_LiM_UP_FIXED = "TAG_LiM_UP_FIXED"//涨停封板-已封榜
    const val TAG_LiM_UP_AUCTION = "TAG_LiM_UP_AUCTION"//涨停封板-炸板竞价
    const val TAG_LiM_UP_BROKEN = "TAG_LiM_UP_BROKEN"//涨停封板-炸板榜
    const val TAG_LiM_DOWN_FIXED = "TAG_LiM_DOWN_FIXED"//跌停封板-已封榜
    const val TAG_LiM_DOWN_BROKEN = "TAG_LiM_DOWN_BROKEN"//跌停封板-打开跌停

    //连板梯队
    const val TAG_STRONGEST_HOTSPOT = "TAG_STRONGEST_HOTSPOT"//强势热点
    // 赚钱效应
    const val TAG_PROFIT_EFFECT = "TAG_PROFIT_EFFECT"//赚钱效应
    const val TAG_PROMOTION_POOL = "TAG_PROMOTION_POOL"
}
