/*
 * Drives the trend chart's index tab strip. A tap on a tab first passes a permission check and a
 * checkability check. It then replaces the checked main or sub index, stores the new choice
 * through the cache manager and reports it to the callback. Main and sub selections are each
 * capped at one. A five-day mode, switched by the interceptor hook, hides the settings entry,
 * narrows the sub indexes to VOL and MACD and rebuilds the strip with fill().
 */
package com.cyvivio.app.main.market.template.helper

import android.content.Context
import android.view.View

import com.cyvivio.R
import com.cyvivio.app.entity.ViewItem
import com.cyvivio.app.entity.impl.RightIconItem
import com.cyvivio.app.main.index.manager.IndexCacheManager
import com.cyvivio.app.main.market.chart.presenter.IGetCheckedIndexCallback
import com.cyvivio.app.widget.ScrollTabView
import com.cyvivio.app.widget.UnderlineTextView

import net.valvarex.quote.chart.entity.IndexCacheData
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.listener.TCallback

class TrendIndexScrollTabHelper(
    context: Context,
    indexLayout: View,
    callback: TCallback<IndexCacheData>,
    manager: IndexCacheManager
) : AbsIndexScrollTabHelper(context, indexLayout, callback, manager), IndexInterceptor {

    /**
     * Set only by onInterceptIndex and read by getSupportSubSkills, so it has to change before
     * fill() rebuilds the tabs.
     */
    private var isFiveDayMode = false

    override fun onIndexClicked(view: UnderlineTextView?, item: ViewItem, position: Int) {
        val icd = findIndex(item.id) ?: return
        if (!checkIndexPermission(icd, mIndexScrollTabView, position)) return
        // The tab's selected state decides whether the tap checks or unchecks the index, and a
        // null view counts as unchecking.
        val isSelect = view != null && view.isSelected
        val last = updateCheckedSkills(icd, isSelect)
        val right = mIndexScrollTabView?.getItem(RightIconItem::class.java)
        if (right != null) {
            //右侧更新最后一个选中的选项
            val index = right.indexOfFirst {
                it.id == last
            }
            // indexOfFirst gives -1 when last is null or is not among the right-side items, and
            // that -1 is passed on unchanged.
            mIndexScrollTabView?.setCurrentItemDefault(index)
            if (last != null) {
                findIndex(last)?.also {
                    // The previous main index is reported before the clicked one, so the callback
                    // sees the old main index first and the new one last.
                    if (it.isMainSkill) callback?.nextStep(it, 1, "success")
                }
            }
        }
        callback?.nextStep(icd, 1, "success")
    }

    override fun checkIndexCheckable(
        icd: IndexCacheData,
        scrollTabView: ScrollTabView?,
        position: Int
    ): Boolean {
        //主图可以无限切换
        if (icd.isMainSkill) return true

        //限制最多选中一个副图
        val needSetCurrent = mCheckedSubSkillList.contains(icd.id)
        // Returns false when the sub index is already checked, and then re-selects its tab at
        // position after 100 ms. A sub index that is not yet checked returns true.
        val limit = !needSetCurrent
        if (!limit) {
            mIndexScrollTabView?.postDelayed({
                mIndexScrollTabView?.setCurrentItem(position)
            }, 100)
        }
        return limit
    }

    /**
     * Empties the clicked index's group (main or sub) from both the group list and the shared
     * mCheckedSkillList. It re-adds the index only when it is selected and returns the last other
     * id that was dropped. Example: with the sub list [MACD] and VOL selected, MACD is removed,
     * the list becomes [VOL] and MACD is returned.
     */
    private fun updateCheckedSkills(index: IndexCacheData, isSelect: Boolean): String? {
        var last: String? = null
        val lastList = if (index.isMainSkill) mCheckedMainSkillList else mCheckedSubSkillList
        lastList.forEach {
            //清除全局记录
            mCheckedSkillList.remove(it)
            if (it != index.id) {
                last = it
            }
        }
        lastList.clear()
        if (isSelect) {
            mCheckedSkillList.add(index.id)
            lastList.add(index.id)
        }
        // Deselecting writes an empty record, so the cache then holds no choice for that group.
        writeCache(index.id, index.isMainSkill, !isSelect)
        return last
    }

    private fun writeCache(indexId: String, isMainSkill: Boolean, isEmpty: Boolean) {
        // Either branch stores at most one id, which matches the cap of one per group.
        ThreadUtils.doSync {
            val list = if (isEmpty) emptyList() else listOf(indexId)
            val id = if (isEmpty) "" else indexId
            if (isMainSkill) {
                manager.writeMainChart(context, list, id)
            } else {
                manager.writeSubChart(context, list, id)
            }
        }
    }

    override fun onInterceptIndex(isIntercept: Boolean) {
        isFiveDayMode = isIntercept
        onSettingVisible(!isIntercept)
        // When intercepted, the main list is empty and the sub list comes from
        // getCheckSubSkillList. Passing null clears the override.
        setIGetCheckedIndexCallback(
            if (isIntercept) object : IGetCheckedIndexCallback {
                //使用默认指标
                override fun getMainSkillList(): MutableList<String> = mutableListOf()

                override fun getSubSkillList(): MutableList<String> = getCheckSubSkillList()

            }
            else null)

        // Runs last so that the rebuilt tabs use the new mode flag and callback.
        fill()
    }

    /**
     * Example: a cached sub record of [KDJ] keeps nothing, so [VOL] is returned, while [MACD]
     * stays [MACD].
     */
    private fun getCheckSubSkillList(): MutableList<String> {
        val result = mutableListOf<String>()
        val needSet = setOf("VOL", "MACD")
        //需要从数据缓存里面获取选中记录
        readSubChart().forEach {
            if (it in needSet) result.add(it)
        }
        //过滤出默认选中的vol分时图
        if (result.isEmpty()) result.add("VOL")
        return result
    }

    override fun getSupportSubSkills(): List<IndexCacheData> {
        val source = super.getSupportSubSkills()
        if (isFiveDayMode) {
            //只支持vol和macd两个副图
            val result = mutableListOf<IndexCacheData>()
            source.forEach {
                // Keeps the source order and hides every other sub index while in five-day mode.
                if (it.id == "VOL" || it.id == "MACD") result.add(it)
            }
            return result
        }
        return source
    }

    override fun getIndexScrollTabViewId(): Int {
        return R.id.trend_index_scroll_tab_id
    }

    override fun getIndexSettingViewId(): Int {
        return R.id.chart_trend_index_setting_id
    }

    /**
     * Both caps are one, which the single-id records written by writeCache also reflect.
     */
    override fun getMaxCheckedMainSkillSize(): Int {
        return 1
    }

    override fun getMaxCheckedMainSkillTips(): Int {
        return R.string.chart_max_trend_main_skill_tips
    }

    override fun getMaxCheckedSubSkillSize(): Int {
        return 1
    }

    override fun getMaxCheckedSubSkillTips(): Int {
        return R.string.chart_max_trend_sub_skill_tips
    }

    private val tag: String
        get() = "TrendIndexScrollTabHelper"
}
