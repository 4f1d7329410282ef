/*
 * Supplies the big-strategy chart's cache settings on top of the default implementation. Its own
 * preference keys keep its chart lists and first-load flags apart from the other chart types, and
 * its defaults come from the big-strategy lists. filterIndexList is inherited, so the parent's
 * register-channel filter still applies. The two write*Firstly methods seed the main and sub chart
 * lists once, guarded by first-load flags that are read and written through IndexCacheManager.
 */
package com.cyvivio.app.main.index.manager

import android.content.Context
import android.text.TextUtils
import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.app.main.index.IndexPermissionUtils
import com.cyvivio.app.main.market.chart.utils.IndexMathTool
import net.valvarex.quote.chart.entity.IndexCacheData

class IndexCacheBigStrategyInterfaceImpl : IndexCacheDefaultInterfaceImpl() {
    override fun getAllChartKey(): String {
        return "key_all_skill_big_strategy"
    }

    override fun getMainChartKey(): String {
        return "big_strategy_main_chart_view"
    }

    override fun getSubChartKey(): String {
        return "big_strategy_sub_chart_view"
    }

    override fun getFirstLoadMainIndexKey(): String {
        return "bigStrategyIsFirstLoadMainSkill"
    }

    override fun getFirstLoadSubIndexKey(): String {
        return "bigStrategyIsFirstLoadSubSkill"
    }

    override fun getDefaultIndexList(context: Context): List<IndexCacheData> {
        return IndexCacheUtils.getBigStrategyAllDefaultSkillList(context)
    }

    override fun writeMainIndexFirstly(context: Context, indexCacheManager: IndexCacheManager) {
        val mainIndexList: List<String> = indexCacheManager.readMainChart(context)

        // Main defaults are written only when the stored list is empty and the flag is still set.
        // The else branch clears the flag in every other case, so later calls never reseed.
        if (mainIndexList.isEmpty() && indexCacheManager.isFirstLoadMainIndex(context)) {
            indexCacheManager.putFirstLoadMainIndex(context, false)
            IndexMathTool.GDD_BIG_STRATEGY_MAIN_SKILLS.forEach {
                indexCacheManager.writeMainChart(context, it)
            }
        } else {
            indexCacheManager.putFirstLoadMainIndex(context, false)
        }
    }

    override fun writeSubIndexFirstly(context: Context, indexCacheManager: IndexCacheManager) {
        val subIndexList: List<String> = indexCacheManager.readSubChart(context)
        if (subIndexList.isEmpty() && indexCacheManager.isFirstLoadSubIndex(context)) {
            val subIndexDefIds = IndexPermissionUtils.getDefaultBigStrategySubSkillsBy(context)
            // If no default sub ids come back, the flag stays set and the next call tries again.
            if (subIndexDefIds.isNotEmpty()) {
                subIndexDefIds.forEach {
                    if (!TextUtils.isEmpty(it)) {
                        indexCacheManager.writeSubChart(context, it)
                    }
                }
                indexCacheManager.putFirstLoadSubIndex(context, false)
            }
        }
    }
}
