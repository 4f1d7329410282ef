/*
 * Provides the trend-chart cache settings. It has separate preference keys, a default index list
 * built from fixed main entries plus channel-dependent extra entries, and a register-channel
 * filter that hides some of those extras. Each entry is a pair of an index id and an is-main flag,
 * turned into IndexCacheData with its looked-up name and description. On first load the main chart
 * is left empty and only its flag is cleared, while the sub chart gets VOL.
 */
package com.cyvivio.app.main.index.manager

import android.content.Context
import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.Channel
import net.valvarex.quote.chart.entity.IndexCacheData

/**
 * @description: 趋势图实现默认类
 */
class IndexCacheDefaultTrendImpl : IndexCacheAssistInterface {
    override fun getAllChartKey(): String {
        return "key_all_skill_trend"
    }

    override fun getMainChartKey(): String {
        return "trend_main_chart_view"
    }

    override fun getSubChartKey(): String {
        return "trend_sub_chart_view"
    }

    override fun getFirstLoadMainIndexKey(): String {
        return "trendIsFirstLoadMainSkill"
    }

    override fun getFirstLoadSubIndexKey(): String {
        return "trendIsFirstLoadSubSkill"
    }

    override fun getDefaultIndexList(context: Context): List<IndexCacheData> {
        val indexList = mutableListOf<IndexCacheData>()
        // The Boolean of each pair becomes isMainSkill; in this list only 主力成本 is marked true.
        val mainIndex = listOf(
            "VOL" to false,
            "MACD" to false,
            "KDJ" to false,
            "RSI" to false,
            "主力吸筹" to false,
            "主力成本" to true
        )
        // The app channel is checked before the register channel, so BeiTwo and SJZ always get all
        // seven extra entries, whatever the user's register channel.
        val newSubIndex = when (AccountUtil.getChannelNumber(context)) {
            Channel.BeiTwo, Channel.SJZ -> {
                listOf(
                    "机构吸筹" to true,
                    "机构分时" to false,
                    "T+0分时" to true,
                    "小草分时" to false,
                    "主力吸筹2" to false,
                    "机构超大单" to true,
                    "资金临界点" to true
                )
            }
            else -> {
                val userInfo = AccountUtil.getUserInfo(context)
                // A missing user or a non-numeric channel gives null, which matches no range and
                // gets the empty list. For example, 1950 gets six entries and 3950 gets only 机构分时.
                val channel = userInfo?.registerChannel?.toIntOrNull()
                when(channel) {
                    in 1900..1999 -> {
                        listOf(
                            "机构分时" to false,
                            "主力吸筹2" to false,
                            "T+0分时" to true,
                            "小草分时" to false,
                            "机构超大单" to true,
                            "资金临界点" to true
                        )
                    }
                    in 3900..3999 -> {
                        listOf(
                            "机构分时" to false,
                        )
                    }
                    else -> {
                        listOf()
                    }
                }
            }
        }
        // The six fixed entries always come first, followed by zero to seven channel extras.
        val list = mainIndex + newSubIndex
        list.forEach {
            indexList.add(createIndexCacheData(context, it.first, it.second))
        }
        return indexList
    }

    override fun <T>filterIndexList(context: Context, indexList: List<T>, getId: (T) -> String): List<T> {
        if (indexList.isEmpty()) {
            return indexList
        }
        val userInfo = AccountUtil.getUserInfo(context)
        val channel = userInfo?.registerChannel ?: return indexList
        val chan = channel.toIntOrNull() ?: return indexList
        // Hide the indexes not offered to the user's register channel
        val noShow = when {
            chan in 1000..1899 || chan in 3000..3899 -> {
                setOf(
                    "机构分时",
                    "主力吸筹2",
                    "T+0分时",
                    "小草分时",
                    "机构超大单",
                    "资金临界点"
                )
            }
            chan in 3900..3999 -> {
                setOf(
                    "主力吸筹2",
                    "T+0分时",
                    "小草分时",
                    "机构超大单",
                    "资金临界点"
                )
            }
            else -> {
                setOf<String>()
            }
        }
        return indexList.filterNot { noShow.contains(getId(it)) }
    }

    override fun writeMainIndexFirstly(context: Context, indexCacheManager: IndexCacheManager) {
        // The main chart is never seeded here; the flag is only cleared.
        if (indexCacheManager.isFirstLoadMainIndex(context)) {
            indexCacheManager.putFirstLoadMainIndex(context, false)
        }
    }

    override fun writeSubIndexFirstly(context: Context, indexCacheManager: IndexCacheManager) {
        val subIndexList = indexCacheManager.readSubChart(context)
        // VOL is written only when the sub list is empty and the flag is set. Every path clears
        // the flag, so this seeds at most once.
        if (subIndexList.isEmpty() && indexCacheManager.isFirstLoadSubIndex(context)) {
            indexCacheManager.putFirstLoadSubIndex(context, false)
            indexCacheManager.writeSubChart(context, "VOL")
        } else {
            indexCacheManager.putFirstLoadSubIndex(context, false)
        }
    }

    /**
     * isMainSkill defaults to false. Name and desc are looked up with the same third argument,
     * true, for every entry.
     */
    private fun createIndexCacheData(context: Context, indexId: String, isMainSkill: Boolean = false): IndexCacheData {
        return IndexCacheData().apply {
            id = indexId
            name = IndexCacheUtils.getSkillName(context, indexId, true)
            desc = IndexCacheUtils.getSkillDesc(context, indexId, true)
            this.isMainSkill = isMainSkill
        }
    }
}
