/*
 * Holds feature switches and layout constants read elsewhere; all of them are compile-time
 * constants except two computed getters.
 */
package com.cyvivio.util

/**
 * isMainSkillMultiChoice is derived from MAX_MAIN_SKILL_COUNT: with the count at 1 it is false,
 * meaning single choice, and any other count makes it true.
 */
object AppConfig {
    /**
     * 因子选股显示
     */
    val isFactorSelectionEnable: Boolean
        get() = when (ServerManager.SERVER) {
            // Every ServerType, listed or not, yields true.
            ServerManager.ServerType.DEV, ServerManager.ServerType.TEST, ServerManager.ServerType.UAT -> true
            else -> true
        }

    /**
     * 5日趋势显示
     */
    const val isFiveDayTrendShow = true

    /**
     * 趋势主图纵坐标分为几等份
     */
    const val trendMainChartLatitudeNum: Int = 3

    /**
     * 选股技能点显示首页北向资金
     */
    const val isHomePageNorthFundShow = false

    /**
     * 买卖盘五档明细抽屉能否打开[true肯定能打开]
     */
    const val isBuySellTickDrawerShow = true

    /**
     * 买卖盘五档明细抽屉是否默认打开[前提是上面开关为true](true默认打开)
     */
    const val isBuySellTickOpenDefault = true

    /**
     * 智能选股设置的最多项
     * 设置为多项支持多项选择否则单项选择
     */
    const val MAX_MAIN_SKILL_COUNT = 1

    /**
     * 智能选股设置的最多项
     * 设置为多项支持多项选择否则单项选择
     */
    val isMainSkillMultiChoice: Boolean
        get() = 1 != MAX_MAIN_SKILL_COUNT
}
