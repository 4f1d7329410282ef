/*
 * Manages the stored chart indicator lists for one cache type: the full indicator list, the
 * main-chart and sub-chart selections, and the first-load flags. Storage keys, defaults and
 * per-market filtering all come from the injected IndexCacheAssistInterface, while IndexCacheUtils
 * and PreferencesUtils do the reading and writing. Reads of the full list fall back to defaults
 * when the stored list is empty. removeIndexUnchecked prunes both selections against a new full
 * list and broadcasts each code it drops. Builder sets indexCacheType, and isTrend() derived from
 * it changes the texts and the shared changed flag used.
 */
package com.cyvivio.app.main.index.manager

import android.content.Context
import android.content.Intent

import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.common.AppUtil
import com.cyvivio.util.AppConfig

import net.valvarex.quote.chart.entity.Group
import net.valvarex.quote.chart.entity.Index
import net.valvarex.quote.chart.entity.IndexCacheData
import net.valvarex.quote.chart.entity.IndexGroup
import net.valvarex.quote.chart.view.IndexConst
import net.valvarex.toolkit.PreferencesUtils

class IndexCacheManager constructor(private val indexCacheAssistInterface: IndexCacheAssistInterface) {

    var marketId = -1

    /**
     * Decides isTrend(), which selects trend names and descriptions and the trend read of the
     * stored list, and which shared changed flag the modify-state methods touch.
     */
    var indexCacheType: IndexCacheType = IndexCacheType.default

    /**
     * 读取本地所有的指标列表(去除此市场不该有的指标)，为空时使用默认指标列表
     */
    fun readAllSkillList(context: Context): List<IndexCacheData> {
        // The stored list is already filtered for this market, so a stored list whose entries are
        // all filtered out also counts as empty and falls back to defaults.
        var list: List<IndexCacheData>? = readSkillListBy(context)
        if (list.isNullOrEmpty()) {
            // Defaults are returned but not written back, so each call rebuilds them until
            // writeAllSkillList stores a list.
            list = getAllDefaultSkillList(context)
        }
        return list
    }

    fun getAllDefaultSkillList(context: Context): List<IndexCacheData> {
        val list = getDefaultIndexList(context)
        // Fills name and desc in place on each default entry, using trend texts when isTrend() is
        // true, then passes the entry to IndexCacheUtils.setMainSkill by its id.
        list.forEach {
            it.name = IndexCacheUtils.getSkillName(context, it.id, isTrend())
            it.desc = IndexCacheUtils.getSkillDesc(context, it.id, isTrend())
            IndexCacheUtils.setMainSkill(it.id, it, isTrend())
        }
        return list
    }

    /**
     * 获取所有默认的的指标列表(去除此市场不该有的指标)
     */
    fun getDefaultIndexList(context: Context): List<IndexCacheData> {
        return indexCacheAssistInterface.getDefaultIndexList(context)
    }

    /**
     * 去除本地未勾选的指标
     */
    fun removeIndexUnchecked(context: Context, list: List<IndexCacheData>) {
        // Keyed by indicator code, so the checks below look up each selected code in the new list.
        val newMap = IndexCacheUtils.toMap(list)

        //移除掉主图、副图已删除的指标
        val mainChart = readMainChart(context)
        val subChart = readSubChart(context)

        val newIndexList = arrayListOf<String>()
        // Example: main chart [MA, BOLL] and a new list without BOLL, so BOLL is broadcast as
        // removed and [MA] is written back in its original order.
        for (indexCode in mainChart) {
            if (newMap[indexCode] == null) {
                // One local broadcast per dropped code; the IndexCacheData flag is true here for
                // the main chart and false in the sub-chart loop.
                val intent = Intent("chart.view.change_skill")
                intent.putExtra("mainSkill", IndexCacheData(indexCode, true))
                AppUtil.sendLocalBroadcast(context, intent)
            } else {
                newIndexList.add(indexCode)
            }
        }

        writeMainChart(context, newIndexList, "")
        // Cleared so the same list can collect the sub-chart survivors.
        newIndexList.clear()

        // The sub chart was read before the main chart was rewritten, so that write does not
        // affect this loop.
        for (indexCode in subChart) {
            if (newMap[indexCode] == null) {
                val intent = Intent("chart.view.change_skill")
                intent.putExtra("mainSkill", IndexCacheData(indexCode, false))
                AppUtil.sendLocalBroadcast(context, intent)
            } else {
                newIndexList.add(indexCode)
            }
        }

        writeSubChart(context, newIndexList, "")
        newIndexList.clear()

    }


    /**
     * 全部指标列表transform为map集合，过滤的意思
     */
    fun filterSkillFromCommonMap(
        context: Context,
        oldSkillList: List<String>
    ): List<String> {
        // Keeps only codes of oldSkillList found in the full list (stored or default), in
        // oldSkillList order.
        val allSkillMap = IndexCacheUtils.toMap(readAllSkillList(context))
        val filterIndexList = arrayListOf<String>()
        for (indexCode in oldSkillList) {
            allSkillMap[indexCode]?.also {
                filterIndexList.add(indexCode)
            }
        }
        return filterIndexList
    }

    fun isFirstLoadMainIndex(context: Context): Boolean {
        // Defaults to true, so a missing key means the main indicators have not been loaded yet;
        // the preference file name comes from IndexCacheUtils.getIndexName.
        val isFirstLoad = PreferencesUtils.getBoolean(
            context,
            IndexCacheUtils.getIndexName(context),
            indexCacheAssistInterface.getFirstLoadMainIndexKey(),
            true
        )
        return isFirstLoad
    }

    fun isFirstLoadSubIndex(context: Context): Boolean {
        val isFirstLoad = PreferencesUtils.getBoolean(
            context,
            IndexCacheUtils.getIndexName(context),
            indexCacheAssistInterface.getFirstLoadSubIndexKey(),
            true
        )
        return isFirstLoad
    }

    /**
     * Writes the same file and key that isFirstLoadMainIndex reads.
     */
    fun putFirstLoadMainIndex(context: Context, isFirst: Boolean) {
        PreferencesUtils.putBoolean(
            context,
            IndexCacheUtils.getIndexName(context),
            indexCacheAssistInterface.getFirstLoadMainIndexKey(),
            isFirst
        )
    }


    fun putFirstLoadSubIndex(context: Context, isFirst: Boolean) {
        PreferencesUtils.putBoolean(
            context,
            IndexCacheUtils.getIndexName(context),
            indexCacheAssistInterface.getFirstLoadSubIndexKey(),
            isFirst
        )
    }

    fun getIndexGroupList(context: Context, group: Group): List<IndexGroup> {
        val newGroups = arrayListOf<IndexGroup>()
        // Each group keeps its name, but its index list is filtered for this market by id; groups
        // left empty are still added.
        group.indexGroupList.forEach {
            val indexInfoList =
                indexCacheAssistInterface.filterIndexList(context, it.indexList) { it.id }
            val indexGroup = IndexGroup().apply {
                this.name = it.name
                this.indexList = indexInfoList
            }
            newGroups.add(indexGroup)
        }
        return newGroups
    }

    /**
     * 全部指标列表ArrayList->HashMap
     */
    fun readAllSkillMap(context: Context): Map<String, IndexCacheData> {
        return IndexCacheUtils.toMap(readAllSkillList(context))
    }

    /**
     * The list overloads store codes plus a default type; the single-string overloads below write
     * under the same key.
     */
    fun writeMainChart(context: Context, list: List<String>, defaultIndexType: String) {
        IndexCacheUtils.write(context, list, indexCacheAssistInterface.getMainChartKey(), defaultIndexType)
    }

    fun writeMainChart(context: Context, indexType: String) {
        IndexCacheUtils.write(context, indexType, indexCacheAssistInterface.getMainChartKey())
    }

    fun writeSubChart(context: Context, list: List<String>, defaultIndexType: String) {
        IndexCacheUtils.write(context, list, indexCacheAssistInterface.getSubChartKey(), defaultIndexType)
    }

    fun writeSubChart(context: Context, indexType: String) {
        IndexCacheUtils.write(context, indexType, indexCacheAssistInterface.getSubChartKey())
    }

    fun writeAllSkillList(context: Context, list: List<IndexCacheData>) {
        IndexCacheUtils.writeSkillList(context, list, indexCacheAssistInterface.getAllChartKey())
    }

    /**
     * Reads the list stored under the all-chart key, passing the trend flag, then filters it for
     * this market by id.
     */
    private fun readSkillListBy(context: Context): List<IndexCacheData> {
        return indexCacheAssistInterface.filterIndexList(
            context, IndexCacheUtils.readSkillListBy(
                context, indexCacheAssistInterface.getAllChartKey(), isTrend())
        ) { it.id }
    }

    fun readSubChart(context: Context): List<String> {
        return indexCacheAssistInterface.filterIndexList(
            context, IndexCacheUtils.getNewSkillList(context, indexCacheAssistInterface.getSubChartKey())
        ) { it }
    }

    fun readMainChart(context: Context): List<String> {
        // When multi-choice is off only the first stored main indicator is kept, e.g. [MA, BOLL]
        // becomes [MA]; an empty list stays empty.
        var mainChart = IndexCacheUtils.getNewSkillList(context, indexCacheAssistInterface.getMainChartKey())
        if (!AppConfig.isMainSkillMultiChoice){
            mainChart = if (mainChart.isNotEmpty()){
                listOf(mainChart.first())
            }else{
                mainChart
            }
        }
        // Trimming happens before filtering, so if the first code is filtered out the result is
        // empty even when later codes would pass.
        return indexCacheAssistInterface.filterIndexList(
            context, mainChart
        ) { it }
    }

    fun filterIndexToList(context: Context, list: List<Index>): List<Index> {
        return indexCacheAssistInterface.filterIndexList(context, list) { it.id }
    }

    /**
     * Main indicators are written before sub indicators, and the interface gets this manager to do
     * its writes.
     */
    fun firstWriteIndex(context: Context) {
        indexCacheAssistInterface.writeMainIndexFirstly(context, this)
        indexCacheAssistInterface.writeSubIndexFirstly(context, this)
    }

    /**
     * Only DEFAULT_TREND uses the trend flag; DEFAULT_KLINE and BIG_STRATEGY share
     * ALL_SKILL_CHANGED.
     */
    fun saveAllSkillListModifyState(isModify: Boolean) {
        when (indexCacheType) {
            IndexCacheType.DEFAULT_TREND -> IndexConst.ALL_TREND_SKILL_CHANGED.set(isModify)
            else -> IndexConst.ALL_SKILL_CHANGED.set(isModify)
        }
    }

    /**
     * Reads the same flag that saveAllSkillListModifyState sets for this type.
     */
    fun getAllSkillListModifyState(): Boolean? {
        return when (indexCacheType) {
            IndexCacheType.DEFAULT_TREND -> IndexConst.ALL_TREND_SKILL_CHANGED.get()
            else -> IndexConst.ALL_SKILL_CHANGED.get()
        }
    }

    fun isTrend(): Boolean {
        return indexCacheType == IndexCacheType.DEFAULT_TREND
    }

    /**
     * The factory is created with the type, and init passes it to the factory again through
     * setIndexCacheType.
     */
    class Builder constructor(indexCacheType: IndexCacheType) {

        private var factory: IndexCacheFactory = IndexCacheFactory(indexCacheType)

        private var marketId = -1

        init {
            setIndexCacheType(indexCacheType)
        }

        fun setIndexCacheType(indexCacheType: IndexCacheType): Builder {
            factory.setIndexType(indexCacheType)
            return this
        }

        /**
         * create copies factory.indexCacheType, so the manager's type and its assist interface
         * both follow the last type set.
         */
        fun create(): IndexCacheManager {
            val assistInterfaceIml = factory.createIndexCacheManagerInterface()
            val manager = IndexCacheManager(assistInterfaceIml)
            manager.marketId = marketId
            manager.indexCacheType = factory.indexCacheType
            return manager
        }
    }
}
