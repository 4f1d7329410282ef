/*
 * Drives the indicator and template tab strips of a chart panel, keeping three lists of checked
 * indicator ids (all, main-only, sub-only) in step. Indicator tabs are built from the cached full
 * skill list, and tapping one toggles it within per-kind limits. Template tabs are built only when
 * fillTemplateList is handed a list; selecting a template writes its main and sub lists to the
 * chart cache, replaces the checked lists, reorders and saves the full skill list, and broadcasts
 * a chart refresh. fill and refresh both load checked state, rebuild the indicator tabs and then
 * ask the view model for templates. isBigStrategy switches every cache read and write to the
 * big-strategy variants.
 */
package com.cyvivio.app.main.market.template.helper

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.entity.ViewItem
import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.app.main.index.IndexPermissionUtils
import com.cyvivio.app.main.market.chart.fragment.AbstractChartFragment
import com.cyvivio.app.main.market.chart.presenter.IGetCheckedIndexCallback
import com.cyvivio.app.main.market.template.entity.ViewIndexTemplate
import com.cyvivio.app.main.market.template.viewmodel.IndexTemplateCacheViewModel
import com.cyvivio.app.widget.ScrollTabView
import com.cyvivio.app.widget.dialog.NewDialogManager
import com.cyvivio.common.AppUtil
import com.cyvivio.app.main.index.manager.IndexCacheType
import net.valvarex.quote.chart.entity.IndexCacheData
import net.valvarex.quote.chart.view.IndexConst
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.AvoidDoubleClickListener
import net.valvarex.toolkit.listener.TCallback

/**
 * Every view is looked up under indexLayout through safe calls, so a null layout still gives a
 * helper that tracks checked lists but shows nothing. callback receives an indicator after a
 * permitted toggle, and updateSkills receives a template's main and sub lists when that template
 * is selected.
 */
open class IndexScrollTabHelper(
    var context: Context,
    private val indexLayout: View?,
    var callback: TCallback<IndexCacheData>?,
    private val updateSkills: (mainSkills: List<String>, subSkills: List<String>) -> Unit,
    private val objectMark: AbstractChartFragment.ObjectMark,
    private var isBigStrategy: Boolean = false,
    private val viewModel: IndexTemplateCacheViewModel,
) {
    private val length: Int = 9
    /**
     * When set, its main and sub lists replace the cached ones in readSkills, each list
     * independently.
     */
    private var mGetCallback: IGetCheckedIndexCallback? = null
    /**
     * Full ordered indicator list; fillImpl makes one tab per entry, so tab position i in the
     * index strip is mSkillList[i].
     */
    private val mSkillList = mutableListOf<IndexCacheData>()
    /**
     * Union of the main and sub checked ids; every toggle updates it together with the list for
     * that kind.
     */
    private val mCheckedSkillList = mutableListOf<String>()
    private val mCheckedMainSkillList = mutableListOf<String>()
    private val mCheckedSubSkillList = mutableListOf<String>()

    /**
     * Mirrors the template tabs by position and is searched by templateName on click.
     */
    private val mTemplateList = mutableListOf<ViewIndexTemplate>()
    private val mTabList = mutableListOf<ViewItem>()

    //图表中的辅图，也就是所有辅图的列表
    private val mSubSkillList = mutableListOf<String>()

    /**
     * Decides which strip is shown; it is handed to the switch dialog and replaced by the dialog's
     * result.
     */
    var currentTabId = R.id.rb_index

    private var mIndexScrollTabView: ScrollTabView? = null
    private var mTemplateScrollTabView: ScrollTabView? = null
    private var mIndexSettingView: View? = null
    private var mAddTemplateView: View? = null
    private var mSwitchView: TextView? = null

    //记录当前正在使用的模板
    private var mCurrentTemplate: String? = null
    private var mOnIndexSettingClickListener: AvoidDoubleClickListener? = null

    //为true时，下次填充模板列表会重新应用当前选中的模板
    var needUpdateCurrentTemplateCheckedIndex: Boolean = false

    /**
     * Each click is wrapped in AvoidDoubleClickListener; the settings click is only forwarded to
     * whatever listener setOnIndexSettingClickListener installed.
     */
    init {
        mIndexScrollTabView = indexLayout?.findViewById(R.id.index_scroll_tab_id)
        mTemplateScrollTabView = indexLayout?.findViewById(R.id.template_scroll_tab_id)
        mIndexSettingView = indexLayout?.findViewById(R.id.chart_index_setting_id)
        mAddTemplateView = indexLayout?.findViewById(R.id.chart_new_template_id)
        mSwitchView = indexLayout?.findViewById(R.id.tv_switch)

        mIndexSettingView?.setOnClickListener(object : AvoidDoubleClickListener() {
            override fun onAvoidDoubleClick(v: View) {
                indexSettingClicked(v)
            }
        })
        mAddTemplateView?.setOnClickListener(object : AvoidDoubleClickListener() {
            override fun onAvoidDoubleClick(v: View) {
                addTemplateClicked()
            }
        })
        mSwitchView?.setOnClickListener(object : AvoidDoubleClickListener() {
            override fun onAvoidDoubleClick(v: View) {
                switchClicked()
            }
        })
    }

    private fun indexSettingClicked(v: View) {
        mOnIndexSettingClickListener?.onAvoidDoubleClick(v)
    }

    fun setOnIndexSettingClickListener(onIndexSettingClickListener: AvoidDoubleClickListener?) {
        mOnIndexSettingClickListener = onIndexSettingClickListener
    }

    /**
     * readSkills must run before fillImpl, because isChecked inside fillImpl reads the checked
     * lists it fills.
     */
    fun fill() {
        readSkills()
        fillImpl()
        readTemplateList()
    }

    /**
     * Reloads the full list, then makes one ViewItem per entry with the id as its key; the VIP
     * icon is resolved from a theme attribute only for indicators that need permission.
     */
    private fun fillImpl() {
        readAllSkills()
        val list = mSkillList.map { data ->
            val name = data.name
            val canUseRes = if (IndexPermissionUtils.checkIndexNeedPermission(data.id)) R.attr.index_vip_icon else null
            val canUse = canUseRes?.let { UIUtils.getResourceIdByAttr(context, it) }
            return@map ViewItem.createItem(name, data.id, isChecked(data), canUse)
        }
        mTabList.clear()
        mTabList.addAll(list)
        mIndexScrollTabView?.setSupportedScrollWhileClicking(false)
        // The tab click passes data.id, which the private overload matches against ids.
        mIndexScrollTabView?.addTabs(list) { _, data, i ->
            onIndexClicked(data.id, i)
        }
    }


    fun onIndexClicked(indexName: String) {
        // If no entry has this name, the position is -1.
        val index = mSkillList.indexOfFirst { it.name == indexName }
        onIndexClicked(indexName, index)
    }

    /**
     * Unknown ids do nothing. After a permitted toggle the template selection is cleared, since
     * the checked set no longer follows a template, and the indicator is reported with code 0.
     */
    private fun onIndexClicked(indexName: String, position: Int) {
        findIndex(indexName)?.let {
            val canSelected = checkIndexPermission(it, mIndexScrollTabView, position)
            if (canSelected) {
                unSelectTemplate()
                callback?.nextStep(it, 0, "success")
            }
        }
    }

    //点击指标时更新模板选中状态
    fun unSelectTemplate() {
        mCurrentTemplate = null
        // A null or -1 position means no template tab is selected, so nothing is reset.
        val position = mTemplateScrollTabView?.getSelectedPosition()
        if (position!=null && position != -1) {
            mTemplateScrollTabView?.setCurrentItemDefault(position!!)
        }
    }

    /**
     * If permission is denied, the tab at position in the index strip is reset and false is
     * returned before any checked list changes.
     */
    protected open fun checkIndexPermission(icd: IndexCacheData, scrollTabView: ScrollTabView?, position: Int): Boolean {
        if (!IndexPermissionUtils.checkIndexPermission(context, scrollTabView, icd.id)) {
            mIndexScrollTabView?.setCurrentItemDefault(position)
            return false
        }
        return checkIndexCheckable(icd, scrollTabView, position)
    }

    /**
     * Toggles the id: a checked id is removed, and an unchecked one is added only while fewer than
     * 3 main or 6 sub ids are checked. For example, with 3 main checked, tapping a fourth main
     * resets its tab, shows a toast and returns false, while tapping one of the three removes it
     * and returns true.
     */
    protected open fun checkIndexCheckable(icd: IndexCacheData, scrollTabView: ScrollTabView?, position: Int): Boolean {
        val id = icd.id
        if (icd.isMainSkill) {
            if (mCheckedMainSkillList.contains(id)) {
                mCheckedMainSkillList.remove(id)
                mCheckedSkillList.remove(id)
            } else {
                if (mCheckedMainSkillList.size >= 3) {
                    scrollTabView?.setCurrentItemDefault(position)
                    CommonUtils.toast(context, R.string.chart_max_main_skill_tips)
                    return false
                }
                mCheckedMainSkillList.add(id)
                mCheckedSkillList.add(id)
            }
        } else {
            if (mCheckedSubSkillList.contains(id)) {
                mCheckedSubSkillList.remove(id)
                mCheckedSkillList.remove(id)
            } else {
                if (mCheckedSubSkillList.size >= 6) {
                    scrollTabView?.setCurrentItemDefault(position)
                    CommonUtils.toast(context, R.string.chart_max_sub_skill_tips)
                    return false
                }
                mCheckedSubSkillList.add(id)
                mCheckedSkillList.add(id)
            }
        }
        return true
    }

    /**
     * Reads the checked main and sub ids from the cache, using the big-strategy variants when that
     * flag is set. It then lets the callback's lists override them and rebuilds all three checked
     * lists from the result.
     */
    fun readSkills() {
        var list = IndexCacheUtils.readMainChart(context)
        var sub = IndexCacheUtils.readSubChart(context)
        if (isBigStrategy) {
            list = IndexCacheUtils.readBigStrategyMainChart(context)
            sub = IndexCacheUtils.readBigStrategySubChart(context)
        }
        val mainSkills = mGetCallback?.mainSkillList
        val subSkills = mGetCallback?.subSkillList
        if (mainSkills != null) {
            list.clear()
            list.addAll(mainSkills)
        }
        if (subSkills != null) {
            sub.clear()
            sub.addAll(subSkills)
        }
        mCheckedSkillList.clear()
        mCheckedMainSkillList.clear()
        mCheckedSubSkillList.clear()
        mCheckedSkillList.addAll(list)
        mCheckedSkillList.addAll(sub)
        mCheckedMainSkillList.addAll(list)
        mCheckedSubSkillList.addAll(sub)
    }

    /**
     * Linear search that returns the first entry whose id matches.
     */
    private fun findIndex(id: String): IndexCacheData? {
        mSkillList.forEach {
            if (it.id == id) {
                return it
            }
        }
        return null
    }

    /**
     * Collects the ids of non-main entries into mSubSkillList in cache order, then replaces
     * mSkillList.
     */
    private fun readAllSkills() {
        var list = IndexCacheUtils.readAllSkillList(context)
        if (isBigStrategy) {
            list = IndexCacheUtils.readBigStrategyAllSkillList(context)
        }
        mSubSkillList.clear()
        list.forEach {
            if (!it.isMainSkill) {
                mSubSkillList.add(it.id)
            }
        }
        mSkillList.clear()
        mSkillList.addAll(list)
    }

    private fun isChecked(data: IndexCacheData): Boolean {
        return mCheckedSkillList.contains(data.id)
    }

    fun setVisibility(visibility: Int) {
        indexLayout?.visibility = visibility
    }

    /**
     * The two flags are shared, so each is reset to false once read and a single change is
     * consumed only once. Checked state is re-read only on a flag or needReloadIndex, but the tabs
     * and templates are always rebuilt.
     */
    @JvmOverloads
    fun refresh(needReloadIndex: Boolean = false) {
        // A null flag counts as false.
        val isSkillChanged = IndexConst.ALL_SKILL_CHANGED.get() ?: false
        val isParamChanged = IndexConst.INDEX_PARAM_CHANGED.get() ?: false
        if (isSkillChanged) {
            IndexConst.ALL_SKILL_CHANGED.set(false)
        }
        if (isParamChanged) {
            IndexConst.INDEX_PARAM_CHANGED.set(false)
        }
        if (isParamChanged || isSkillChanged || needReloadIndex) {
            readSkills()
        }
        fillImpl()
        readTemplateList()
    }

    /**
     * Returns a copy, so callers cannot change the internal list.
     */
    fun getCheckedMainSkillList(): List<String> {
        val list = ArrayList<String>(mCheckedMainSkillList.size)
        list.addAll(mCheckedMainSkillList)
        return list
    }

    fun getCheckedSubSkillList(): List<String> {
        val list = ArrayList<String>(mCheckedSubSkillList.size)
        list.addAll(mCheckedSubSkillList)
        return list
    }

    /**
     * Every sub indicator in the full list, checked or not.
     */
    fun getAllSubSkillListInChart(): List<String> {
        val list = mutableListOf<String>()
        list.addAll(mSubSkillList)
        return list
    }

    /**
     * 切换选中指标为右侧的一个副图指标
     */
    fun changeCheckingSkillBy(callback: TCallback<String>?): Boolean {
        // Works only when exactly one sub indicator is checked. It walks forward through the
        // mSkillList ids, wrapping to 0, and picks the first sub id. For ids [M1, S1, M2, S2] with
        // S1 checked, index 1 goes to 2 (main, skipped) and then 3, so S2 is chosen. The loop runs
        // size+1 times, so when S1 is the only sub it wraps back and reselects S1. Returns false
        // otherwise.
        if (mCheckedSubSkillList.size == 1) {
            val checkSkill = mCheckedSubSkillList[0]
            val allSkills = transferSkillList()
            var index = allSkills.indexOfFirst { checkSkill == it }
            if (index != -1) {
                for (count in 0 .. allSkills.size) {
                    index += 1
                    if (index >= allSkills.size) {
                        index = 0
                    }
                    if (mSubSkillList.contains(allSkills[index])) {
                        changeCheckingSkillImpl(allSkills[index], callback)
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * 勾选该指标，使其对应的副图在图形中加载
     */
    private fun changeCheckingSkillImpl(skill: String, callback: TCallback<String>?) {
        // The index matches both the tab position and the mSkillList position. The target tab is
        // selected and scrolled, offset by the settings view's measured width, or 0 before layout.
        // All other sub tabs are reset, and main tabs are left alone.
        transferSkillList().forEachIndexed { index, item ->
            if (skill == item) {
                mIndexScrollTabView?.setCurrentItem(index)
                mIndexScrollTabView?.scrollToTarget(index, mIndexSettingView?.measuredWidth ?: 0)
                if (isBigStrategy) {
                    // Writes a one-entry sub chart list with an empty second argument.
                    IndexCacheUtils.writeBigStrategySubChart(context, arrayListOf(skill), "")
                } else {
                    IndexCacheUtils.writeSubChart(context, arrayListOf(skill), "")
                }
                // Swaps the old sub checks for the new one in both the union and the sub list.
                mCheckedSkillList.removeAll(mCheckedSubSkillList)
                mCheckedSubSkillList.clear()
                mCheckedSubSkillList.add(skill)
                mCheckedSkillList.add(skill)
                callback?.nextStep(skill, 0, "")
            } else if (mSubSkillList.contains(item)) {
                mIndexScrollTabView?.setCurrentItemDefault(index)
            }
        }
    }

    /**
     * Ids in mSkillList order, so positions match the index tabs.
     */
    private fun transferSkillList(): MutableList<String> {
        val list = mutableListOf<String>()
        mSkillList.forEach {
            list.add(it.id)
        }
        return list
    }

    fun setIGetCheckedIndexCallback(callback: IGetCheckedIndexCallback?) {
        mGetCallback = callback
    }

    private fun readTemplateList() {
        // The result is not used here; template tabs are built only in fillTemplateList.
        viewModel.getAllIndexTemplate()
    }

    /**
     * 填充模板数据
     */
    fun fillTemplateList(list: List<ViewIndexTemplate>) {
        // Each tab uses templateName as both label and id, and onTemplateButtonClick matches on
        // that. A tab is marked selected when its name equals mCurrentTemplate.
        mTemplateList.clear()
        mTemplateList.addAll(list)
        //对应的模板列表
        var index = -1
        val viewItemList = mTemplateList.mapIndexed { i, template ->
            val canUseRes = if (template.needPermission()) R.attr.index_vip_icon else null
            val selected = template.templateName == mCurrentTemplate
            if (selected) {
                index = i
            }
            return@mapIndexed ViewItem.createItem(
                template.templateName,
                template.templateName,
                selected
                , canUseRes?.let { UIUtils.getResourceIdByAttr(context, it) }
            )
        }

        mTemplateScrollTabView?.addTabs(viewItemList) { i, data, position ->
            onTemplateButtonClick(data, position)
        }

        // If the current template is found, its tab is selected. When the flag is set, the flag is
        // cleared and the click is replayed so the template's lists are applied again, permission
        // check included. Otherwise tab 0 is reset.
        if (index != -1) {
            mTemplateScrollTabView?.setCurrentItem(index)
            if (needUpdateCurrentTemplateCheckedIndex) {
                needUpdateCurrentTemplateCheckedIndex = false
                onTemplateButtonClick(viewItemList[index], index)
            }
        } else {
            mTemplateScrollTabView?.setCurrentItemDefault(0)
        }

    }

    private fun checkTemplatePermission(bean: ViewIndexTemplate, view: View?): Boolean {
        // Stops checking after the first denial, main ids before sub ids; null lists count as
        // allowed.
        var can = true
        bean.mainSkills?.forEach {
            if (can) {
                can = IndexPermissionUtils.checkIndexPermission(context, view, it)
            }
        }
        bean.subSkills?.forEach {
            if (can) {
                can = IndexPermissionUtils.checkIndexPermission(context, view, it)
            }
        }
        return can

    }

    private fun switchClicked() {
        // An rb_index result shows only the indicator strip and an rb_template result shows only
        // the template strip. Any other id hides both and shows the none2 label.
        NewDialogManager.showIndicatorSwitchDialog(indexLayout, currentTabId) {
            currentTabId = it
            val value = when (it) {
                R.id.rb_index -> {
                    R.string.index
                }
                R.id.rb_template -> {
                    R.string.template
                }
                else -> {
                    R.string.none2
                }
            }
            mSwitchView?.setText(value)
            mIndexScrollTabView?.visibility = if (R.id.rb_index == it) View.VISIBLE else View.GONE
            mTemplateScrollTabView?.visibility = if (R.id.rb_template == it) View.VISIBLE else View.GONE
        }

    }

    private fun addTemplateClicked() {
        // Needs at least one main and one sub checked. The dialog gets copies of the checked
        // lists.
        if (mCheckedMainSkillList.isEmpty() || mCheckedSubSkillList.isEmpty()) {
            CommonUtils.toast(context, R.string.min_count_main_sub_index_error)
            return
        }
        NewDialogManager.showNewTemplateDialog(indexLayout, ArrayList(mCheckedMainSkillList), ArrayList(mCheckedSubSkillList),
            { window: PopupWindow, mainSkills: List<String>, subSkills: List<String>, templateName: String ->
                if (templateName.isEmpty()) {
                    CommonUtils.toast(context, R.string.template_name_hint)
                    return@showNewTemplateDialog
                }
                if (viewModel.isIndexTemplateExist(templateName)) {
                    CommonUtils.toast(context, R.string.template_name_unique_error)
                    return@showNewTemplateDialog
                }
                val type = if (isBigStrategy) IndexCacheType.BIG_STRATEGY else IndexCacheType.DEFAULT_KLINE
                // The template is created with false, and its cache type comes from isBigStrategy.
                val template = ViewIndexTemplate.create(templateName,
                    false, mainSkills, subSkills, type)

                viewModel.addIndexTemplate(template)
                CommonUtils.toast(context, R.string.save_successfully)
                window.dismiss()
                // fill re-reads checked state, the indicator tabs and the template list, so the
                // new template shows up.
                fill()
            }
        )
    }

    /**
     * Rebuilds each template id with the kind taken from the template list it came from, saves the
     * reordered list and broadcasts chart.view.refresh tagged with objectMark.
     */
    private fun refreshSkillList(mainSkills: List<String>, subList: List<String>) {
        val list: List<IndexCacheData> = if (isBigStrategy) {
            IndexCacheUtils.readBigStrategyAllSkillList(context)
        } else {
            IndexCacheUtils.readAllSkillList(context)
        }
        val list1 = mutableListOf<IndexCacheData>()
        list.forEach {
            // Entries whose id appears in the template are dropped, then main and then sub
            // skills are appended, so template skills end up last, in template order. Example: all
            // = [A, B, C] with main [B] and sub [D] gives [A, C, B, D].
            if (!mainSkills.contains(it.id) && !subList.contains(it.id)) {
                list1.add(it)
            }
        }
        mainSkills.forEach {
            list1.add(IndexCacheData(it, true))
        }
        subList.forEach {
            list1.add(IndexCacheData(it, false))
        }
        mSkillList.clear()
        mSkillList.addAll(list1)
        if (isBigStrategy) {
            IndexCacheUtils.writeBigStrategyAllSkillList(context, list1)
        } else {
            IndexCacheUtils.writeAllSkillList(context, list1)
        }
        val intent = Intent("chart.view.refresh")
        intent.putExtra("object", objectMark)
        AppUtil.sendLocalBroadcast(context, intent)
    }

    /**
     * Looks the template up by name; if any of its indicators is denied, the template tab is reset
     * and nothing is applied.
     */
    private fun onTemplateButtonClick(item: ViewItem, position: Int) {
        val template = mTemplateList.firstOrNull { item.id == it.templateName }
        template?.let { bean ->
            val canSelectAll = checkTemplatePermission(bean, indexLayout)
            if (canSelectAll) {
                selectedTemplate(bean)
            } else {
                mTemplateScrollTabView?.setCurrentItemDefault(position)
            }
        }
    }

    /**
     * Both lists need at least one entry, because first() supplies the focused entry for each
     * cache write.
     */
    private fun selectedTemplate(bean: ViewIndexTemplate) {
        mCurrentTemplate = bean.templateName
        val mainSkills = bean.mainSkills ?: listOf()
        val subList = bean.subSkills ?: listOf()

        if (isBigStrategy) {
            IndexCacheUtils.writeBigStrategyMainChart(context, mainSkills, mainSkills.first())
            IndexCacheUtils.writeBigStrategySubChart(context, subList, subList.first())
        } else {
            IndexCacheUtils.writeMainChart(context, mainSkills, mainSkills.first())
            IndexCacheUtils.writeSubChart(context, subList, subList.first())
        }
        // The checked lists are replaced before updateSkills runs, so the receiver sees state that
        // matches the template.
        mCheckedSkillList.clear()
        mCheckedSubSkillList.clear()
        mCheckedMainSkillList.clear()
        mCheckedSkillList.addAll(mainSkills)
        mCheckedSkillList.addAll(subList)
        mCheckedMainSkillList.addAll(mainSkills)
        mCheckedSubSkillList.addAll(subList)
        updateSkills.invoke(mainSkills, subList)
        // readAllSkills refreshes mSubSkillList from the cache before refreshSkillList reorders
        // mSkillList; the index tabs are not rebuilt here.
        readAllSkills()
        refreshSkillList(mainSkills, subList)
    }

}
