/*
 * Keeps the main-chart index list next to the sub-chart list inherited from SubChartViewHelper and
 * saves main-chart choices through IndexCacheManager. The main list is loaded from storage lazily
 * on the first getMainSkillList call while it is empty. putSkills fills both lists in memory, and
 * the remove methods empty them from the last entry backwards.
 */
package com.cyvivio.app.main.market.chart.widget

import android.content.Context
import android.text.TextUtils

import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.app.main.index.manager.IndexCacheManager
import com.cyvivio.common.Constant
import com.cyvivio.util.AppConfig

import net.valvarex.quote.chart.IndexDataProvider
import net.valvarex.toolkit.listener.TCallback
import net.valvarex.toolkit.log.LogUtils

class KlineSubChartViewHelper : SubChartViewHelper {
    /**
     * The constant sets only the starting capacity; in multi-choice mode the list can grow beyond
     * one entry.
     */
    private val mMainIndexTypeList = ArrayList<String>(MAX_MAIN_SKILL_COUNT)

    companion object{
        const val MAX_MAIN_SKILL_COUNT = 1
        const val MAX_SUB_SKILL_COUNT = 6
    }
    constructor(context: Context, maxSize: Int, noCacheSkill: Boolean, manager: IndexCacheManager) : super(
        context,
        maxSize,
        noCacheSkill,
        manager
    )

    constructor(
        context: Context,
        maxSize: Int,
        noCacheSkill: Boolean,
        manager: IndexCacheManager,
        indexDataProvider: IndexDataProvider
    ) : super(context, maxSize, noCacheSkill, manager, indexDataProvider)

    constructor(
        context: Context,
        manager: IndexCacheManager,
        indexDataProvider: IndexDataProvider
    ) : super(context, manager, indexDataProvider)

    override fun removeCacheSkills() {
        // Main indexes are removed first, then sub indexes. Neither pass saves the shrinking main
        // list.
        remove(mMainIndexTypeList, true, null)
        remove(mIndexTypeList, false, null)
    }

    override fun removeCacheSkills(callback: TCallback<String>?) {
        remove(mMainIndexTypeList, true, callback)
        remove(mIndexTypeList, false, callback)
    }

    fun readWeightType(): Int {
        return IndexCacheUtils.readWeightType(mContext)
    }

    fun writeWeightType(weightType: Int) {
        IndexCacheUtils.writeWeightType(mContext, weightType)
    }

    fun removeMainSkill(mainSkill: String?) :Boolean{
        return removeMainSkill(mainSkill, true)
    }
    /**
     * 删除主图指标
     * @param mainSkill
     * @param saveRestSkills 是否保存剩余的技能
     */
    fun removeMainSkill(mainSkill: String?, saveRestSkills: Boolean) :Boolean{
        // Returns false for null, empty or unknown names, so a duplicate removal does nothing.
        // Saving writes the remaining list with an empty index name.
        if (mainSkill != null
            && !TextUtils.isEmpty(mainSkill)
            && mMainIndexTypeList.contains(mainSkill)
        ) {
            mMainIndexTypeList.remove(mainSkill)
            if (saveRestSkills) {
                manager.writeMainChart(mContext, mMainIndexTypeList, "")
            }
            return true
        }
        return false
    }

    // 从末尾开始逐个删除指标
    fun remove(list: List<String>, isMain: Boolean, callback: TCallback<String>?) {
        // The loop ends only when the list is empty, so every step must shrink the list that was
        // passed in. For [A, B] it removes B and then A. The callback gets 0 for main indexes and
        // -1 for sub indexes.
        while (list.isNotEmpty()) {
            val index = list.size - 1
            if (isMain) {
                val skill = mMainIndexTypeList[index]
                removeMainSkill(skill, false)
                callback?.nextStep(skill,0, "main skill")
            } else {
                val skill = list[index]
                remove(skill, false)
                callback?.nextStep(skill,-1, "sub skill")
            }
        }
    }

    fun getMainSkillList(): List<String> {
        // An empty list triggers a reload from storage, filtered against the common index map, on
        // each call.
        if (mMainIndexTypeList.size == 0) {
            val selectSkills = manager.readMainChart(mContext)
            val orgList = selectSkills.toMutableList()
            val result = manager.filterSkillFromCommonMap(mContext, orgList)
            mMainIndexTypeList.addAll(result)
        }
        // A copy is returned, so callers cannot change the internal list.
        val result = ArrayList<String>(mMainIndexTypeList.size)
        result.addAll(mMainIndexTypeList)
        return result
    }

    fun getMainSkillListOnly(): List<String> {
        val result = ArrayList<String>(mMainIndexTypeList.size)
        result.addAll(mMainIndexTypeList)
        return result
    }

    fun writeMainIndexType(indexType: String?, writeSp: Boolean) {
        val isSingleChoice = !AppConfig.isMainSkillMultiChoice
        // Empty or already present names are not added. In single-choice mode the list is cleared
        // first, so it holds at most the newest index.
        if (!TextUtils.isEmpty(indexType)&&!mMainIndexTypeList.contains(indexType)) {
            if (isSingleChoice){
                mMainIndexTypeList.clear()
            }
            mMainIndexTypeList.add(indexType!!)
        }
        // Single-choice mode saves the whole list plus the index name, while multi-choice mode
        // saves only the name. Saving happens even when nothing was added.
        if (writeSp) {
            if(isSingleChoice){
                manager.writeMainChart(mContext, mMainIndexTypeList, indexType!!)
            }else{
                manager.writeMainChart(mContext, indexType!!)
            }
        }
    }

    fun putSkills(mainSkills: List<String>, subSkills: List<String>) {
        for (itemSkill in mainSkills) {
            if (!itemSkill.isNullOrEmpty()) {
                // Main skills are not saved here. In single-choice mode each one replaces the
                // last, so ["A","B"] leaves only "B".
                writeMainIndexType(itemSkill, false)
            }
        }
        for (itemSkill in subSkills) {
            if (!itemSkill.isNullOrEmpty()) {
                putSubChartView(itemSkill)
                if (Constant.DEBUG_CHART) {
                    LogUtils.DEBUG.d(javaClass.simpleName, "putSkills($itemSkill)")
                }
                // Sub skills are appended without a duplicate check, after their view has been
                // created.
                mIndexTypeList.add(itemSkill)
            }
        }
    }
}
