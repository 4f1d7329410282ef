/*
 * Default cache settings used for any index cache type other than big strategy and default trend,
 * and the base class of the big-strategy settings. Preference keys name where the chart lists and
 * first-load flags are kept. filterIndexList drops a fixed set of index ids for certain register
 * channels. The write*Firstly methods seed the main and sub charts when they are first found
 * empty.
 */
package com.cyvivio.app.main.index.manager

import android.content.Context
import android.text.TextUtils
import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.app.main.index.IndexPermissionUtils
import com.cyvivio.app.main.market.chart.utils.IndexMathTool
import com.cyvivio.common.AccountUtil
import net.valvarex.quote.chart.entity.IndexCacheData

open class IndexCacheDefaultInterfaceImpl : IndexCacheAssistInterface {
    override fun getAllChartKey(): String {
        return "key_all_skill"
    }

    override fun getMainChartKey(): String {
        return "main_chart_view"
    }

    override fun getSubChartKey(): String {
        return "sub_chart_view"
    }

    override fun getFirstLoadMainIndexKey(): String {
        return "isFirstLoadMainSkill"
    }

    override fun getFirstLoadSubIndexKey(): String {
        return "isFirstLoadSubSkill"
    }

    override fun getDefaultIndexList(context: Context): List<IndexCacheData> {
        return IndexCacheUtils.getAllDefaultSkillList(context)
    }

    /**
     * getId maps each element to its index id, so the same filter works on any element type. A
     * missing user, a missing register channel or a non-numeric channel returns the input
     * unchanged. For example, channel "1500" falls in 1000..1899 and loses the five listed ids,
     * while "2000" keeps everything.
     */
    override fun <T>filterIndexList(context: Context, indexList: List<T>, getId: (T) -> String): List<T> {
        val userInfo = AccountUtil.getUserInfo(context)
        val channel = userInfo?.registerChannel ?: return indexList
        val chan = channel.toIntOrNull() ?: return indexList
        // Hide the indexes not offered to these register channels
        if (chan in 1000..1899 || chan in 3000..3900) {
            val noShow = setOf("底部启动", "火箭起爆", "多空趋势", "顶底波段", "主力资金")
            return indexList.filterNot { noShow.contains(getId(it)) }
        }
        return indexList
    }

    override fun writeMainIndexFirstly(context: Context, indexCacheManager: IndexCacheManager) {
        val mainIndexList: List<String> = indexCacheManager.readMainChart(context)

        if (mainIndexList.isEmpty() && indexCacheManager.isFirstLoadMainIndex(context)) {
            indexCacheManager.putFirstLoadMainIndex(context, false)
            // Users above level 10 get the paid default main list. A missing user counts as level
            // 0 and gets the standard list.
            if ((AccountUtil.getUserInfo(context)?.level ?: 0) > 10) {
                IndexMathTool.GDD_PAY_DEFAULT_MAIN_SKILLS.forEach {
                    indexCacheManager.writeMainChart(context, it)
                }
            } else {
                IndexMathTool.DEFAULT_MAIN_SKILLS.forEach {
                    indexCacheManager.writeMainChart(context, it)
                }
            }
        } else if (mainIndexList.isNotEmpty()) {
            indexCacheManager.putFirstLoadMainIndex(context, false)
        }
    }

    override fun writeSubIndexFirstly(context: Context, indexCacheManager: IndexCacheManager) {
        val subIndexList: List<String> = indexCacheManager.readSubChart(context)
        if (subIndexList.isEmpty() && indexCacheManager.isFirstLoadSubIndex(context)) {
            val subIndexDefIds = IndexPermissionUtils.getDefaultSubSkillsBy(context)
            // The flag is cleared only when default sub ids exist, and blank ids are skipped
            // rather than written.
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
