/*
 * Runs a chart indicator panel that switches between the inherited strip of single indicators and
 * a strip of saved templates, each a named set of main and sub indicators. fill and refresh ask
 * the view model for templates, and the list comes back in through fillTemplateList, which
 * rebuilds the template tabs. Tapping a template checks permission for every indicator in it,
 * saves its charts through the manager, replaces the checked lists and broadcasts a chart refresh.
 * Picking a single indicator clears mCurrentTemplate, the state that links a selection to later
 * list rebuilds.
 */
package com.cyvivio.app.main.market.template.helper

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.entity.ViewItem
import com.cyvivio.app.main.index.IndexPermissionUtils
import com.cyvivio.app.main.index.manager.IndexCacheManager
import com.cyvivio.app.main.market.chart.fragment.AbstractChartFragment
import com.cyvivio.app.main.market.template.entity.ViewIndexTemplate
import com.cyvivio.app.main.market.template.viewmodel.IndexTemplateCacheViewModel
import com.cyvivio.app.main.stats.BuriedPointManager
import com.cyvivio.app.widget.ScrollTabView
import com.cyvivio.app.widget.UnderlineTextView
import com.cyvivio.app.widget.dialog.NewDialogManager
import com.cyvivio.common.AppUtil
import net.valvarex.quote.chart.entity.IndexCacheData
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.AvoidDoubleClickListener
import net.valvarex.toolkit.listener.TCallback

class IndexTemplateScrollTabHelper(
    context: Context,
    indexLayout: View?,
    callback: TCallback<IndexCacheData>?,
    manager: IndexCacheManager,
    private val updateSkills: (mainSkills: List<String>, subList: List<String>) -> Unit,
    private val objectMark: AbstractChartFragment.ObjectMark,
    private val viewModel: IndexTemplateCacheViewModel
) :
    AbsIndexScrollTabHelper(context, indexLayout, callback, manager) {
    private var mTemplateScrollTabView: ScrollTabView? = null
    private var mIndexSettingView: View? = null
    private var mAddTemplateView: View? = null
    private var mSwitchView: TextView? = null
    private var mTemplateList: MutableList<ViewIndexTemplate> = mutableListOf()
    /**
     * Name of the selected template, or null after a single indicator is picked; fillTemplateList
     * compares tab names with it to restore the checked tab.
     */
    private var mCurrentTemplate: String? = null
    /**
     * When true, the next fillTemplateList that finds the current template applies it again once
     * and resets this flag to false.
     */
    var needUpdateCurrentTemplateCheckedIndex = false
    /**
     * Radio id that decides which strip switchClicked shows; it starts on the single indicator
     * strip.
     */
    var currentTabId = R.id.rb_index

    init {
        initLayout()
        // If indexLayout is null, every view stays null and none of the click handlers below are
        // attached.
        mTemplateScrollTabView = indexLayout?.findViewById(R.id.template_scroll_tab_id)
        mIndexSettingView = indexLayout?.findViewById(R.id.chart_index_setting_id)
        mAddTemplateView = indexLayout?.findViewById(R.id.chart_new_template_id)
        mSwitchView = indexLayout?.findViewById(R.id.tv_switch)
        mAddTemplateView?.setOnClickListener(object : AvoidDoubleClickListener() {
            override fun onAvoidDoubleClick(view: View?) {
                addTemplateClicked()
            }
        })
        mSwitchView?.setOnClickListener(object : AvoidDoubleClickListener() {
            override fun onAvoidDoubleClick(view: View?) {
                switchClicked()
            }
        })
    }

    override fun getIndexScrollTabViewId(): Int {
        return R.id.index_scroll_tab_id
    }

    override fun getIndexSettingViewId(): Int {
        return R.id.chart_index_setting_id
    }

    /**
     * At most one main indicator and six sub indicators may be checked at once, each limit paired
     * with the tip string that follows it.
     */
    override fun getMaxCheckedMainSkillSize(): Int {
        return 1
    }

    override fun getMaxCheckedMainSkillTips(): Int {
        return R.string.chart_max_main_skill_tips
    }

    override fun getMaxCheckedSubSkillSize(): Int {
        return 6
    }

    override fun getMaxCheckedSubSkillTips(): Int {
        return R.string.chart_max_sub_skill_tips
    }

    override fun fill() {
        super.fill()
        readTemplateList()
    }

    override fun onIndexClicked(underlineTextView: UnderlineTextView?, item: ViewItem, position: Int) {
        item.run {
           // Only an indicator that is found and passes its permission check clears the template
           // selection and goes to the callback with code 0.
           findIndex(id)?.also {
               if (checkIndexPermission(it, mIndexScrollTabView, position)) {
                   unSelectTemplate()
                   callback?.nextStep(it, 0, "success")
               }
           }
        }
    }

    fun unSelectTemplate() {
        mCurrentTemplate = null
        // A position of -1 means no tab is selected, so setCurrentItemDefault is only called for a
        // real selection.
        mTemplateScrollTabView?.getSelectedPosition()?.also {
            if (it != -1) {
                mTemplateScrollTabView?.setCurrentItemDefault(it)
            }
        }
    }

    override fun refresh(needReloadIndex: Boolean) {
        super.refresh(needReloadIndex)
        readTemplateList()
    }

    //region template
    private fun readTemplateList() {
        viewModel.getAllIndexTemplate()
    }

    /**
     * With templates [A, B, C] and mCurrentTemplate "B", currentIndex becomes 1 and tab 1 is set
     * current. If the name is null or no longer listed, currentIndex stays -1 and tab 0 gets
     * setCurrentItemDefault.
     */
    fun fillTemplateList(list: List<ViewIndexTemplate>) {
        mTemplateList.clear()
        mTemplateList.addAll(list)
        var currentIndex = -1
        val tabItems = mTemplateList.mapIndexed { index, template ->
            val permissionResId = if (template.needPermission()) {
                // Only templates that need permission get the VIP icon from the theme attribute.
                UIUtils.getResourceIdByAttr(context, R.attr.index_vip_icon)
            } else {
                null
            }
            val checked = template.templateName == mCurrentTemplate
            if (checked) {
                currentIndex = index
            }
            // The name serves as both id and label, and onTemplateButtonClick finds templates by
            // id, so names must be unique, which addTemplateClicked enforces.
            ViewItem.createItem(template.templateName, template.templateName, checked, permissionResId)
        }
        mTemplateScrollTabView?.addTabs(tabItems) { _, item, position ->
            onTemplateButtonClick(item, position)
        }
        if (currentIndex != -1) {
            mTemplateScrollTabView?.setCurrentItem(currentIndex)
            if (needUpdateCurrentTemplateCheckedIndex) {
                needUpdateCurrentTemplateCheckedIndex = false
                onTemplateButtonClick(tabItems[currentIndex], currentIndex)
            }
        } else {
            mTemplateScrollTabView?.setCurrentItemDefault(0)
        }
    }

    /**
     * Main indicators are checked first, then sub indicators. After the first failure the
     * remaining checks are skipped. A null list counts as allowed.
     */
    private fun checkTemplatePermission(bean: ViewIndexTemplate, view: View?): Boolean {
        var hasPermission = true
        bean.mainSkills?.forEach {
            if (hasPermission) {
                hasPermission = IndexPermissionUtils.checkIndexPermission(context, view, it)
            }
        }
        bean.subSkills?.forEach {
            if (hasPermission) {
                hasPermission = IndexPermissionUtils.checkIndexPermission(context, view, it)
            }
        }
        return  hasPermission
    }

    private fun switchClicked() {
        // The dialog returns the chosen radio id. Index or template shows exactly one strip, and
        // any other id hides both strips and shows the none2 label.
        NewDialogManager.showIndicatorSwitchDialog(indexLayout, currentTabId) {
            currentTabId = it
            mSwitchView?.setText(
                when (it) {
                    R.id.rb_index -> R.string.index
                    R.id.rb_template -> R.string.template
                    else -> R.string.none2
                }
            )
            mIndexScrollTabView?.visibility = if (it == R.id.rb_index) View.VISIBLE else View.GONE
            mTemplateScrollTabView?.visibility =
                if (it == R.id.rb_template) View.VISIBLE else View.GONE
        }
    }

    private fun addTemplateClicked() {
        // At least one main and one sub indicator must be checked before a template can be saved.
        if (mCheckedMainSkillList.isEmpty() || mCheckedSubSkillList.isEmpty()) {
            CommonUtils.toast(context, R.string.min_count_main_sub_index_error)
            return
        }
        // The checked lists are passed as copies, so changes made in the dialog do not touch this
        // helper's lists.
        NewDialogManager.showNewTemplateDialog(
            indexLayout,
            ArrayList(mCheckedMainSkillList),
            ArrayList(mCheckedSubSkillList)
        ) { window, mainSkills, subSkills, templateName ->
            if (templateName.isEmpty()) {
                CommonUtils.toast(context, R.string.template_name_hint)
            } else if (viewModel.isIndexTemplateExist(templateName)) {
                CommonUtils.toast(context, R.string.template_name_unique_error)
            } else {
                // The new template is tagged with the manager's current cache type.
                val bean = ViewIndexTemplate.create(
                    templateName, false, mainSkills, subSkills, manager.indexCacheType
                )
                viewModel.addIndexTemplate(bean)
                CommonUtils.toast(context, R.string.save_successfully)
                window.dismiss()
                // fill rebuilds the indicator tabs and requests the templates again, so the new
                // template shows up.
                fill()
            }
        }
    }

    private fun refreshSkillList(mainSkills: List<String>, subList: List<String>) {
        // The result is the stored skills without the template's ids, then the main ids flagged
        // true, then the sub ids flagged false. For example, stored [MA, BOLL, MACD, KDJ] with
        // main [MA] and sub [MACD] gives [BOLL, KDJ, MA(true), MACD(false)].
        val allSkillList = manager.readAllSkillList(context).filter {
            !mainSkills.contains(it.id) && !subList.contains(it.id)
        }.toMutableList()
        allSkillList.addAll(mainSkills.map { IndexCacheData(it, true) })
        allSkillList.addAll(subList.map { IndexCacheData(it, false) })
        mSkillList.clear()
        mSkillList.addAll(allSkillList)
        manager.writeAllSkillList(context, allSkillList)
        // The broadcast carries objectMark so that only the matching chart reacts to it.
        val intent = Intent("chart.view.refresh")
        intent.putExtra("object", objectMark)
        AppUtil.sendLocalBroadcast(context, intent)
    }

    private fun onTemplateButtonClick(item: ViewItem, position: Int) {
        // Tabs are matched to templates by name, and an unmatched tab does nothing.
        val template = mTemplateList.firstOrNull { template ->
            item.id == template.templateName
        }
        template?.also {
            if (checkTemplatePermission(it, indexLayout)) {
                selectedTemplate(it)
            } else {
                // If permission is denied, the tapped tab is passed back to setCurrentItemDefault
                // instead of being applied.
                mTemplateScrollTabView?.setCurrentItemDefault(position)
            }
        }
    }

    private fun selectedTemplate(bean: ViewIndexTemplate) {
        BuriedPointManager.submitIndexChanged(bean.mainSkills ?: ArrayList(), bean.subSkills ?: ArrayList())

        // This is set before the lists change, so later calls to fillTemplateList keep this
        // template checked.
        mCurrentTemplate = bean.templateName
        val mainSkills = bean.mainSkills ?: emptyList()
        val subList = bean.subSkills ?: emptyList()

        //保存设置数据
        manager.writeMainChart(context, mainSkills, mainSkills.first())
        manager.writeSubChart(context, subList, subList.first())
        // The checked lists are cleared and refilled, so the checked state matches the template
        // exactly rather than being merged with it.
        mCheckedSkillList.clear()
        mCheckedMainSkillList.clear()
        mCheckedSubSkillList.clear()
        mCheckedSkillList.addAll(mainSkills)
        mCheckedSkillList.addAll(subList)
        mCheckedMainSkillList.addAll(mainSkills)
        mCheckedSubSkillList.addAll(subList)

        //刷新页面
        updateSkills.invoke(mainSkills, subList)
        readAllSkills()
        refreshSkillList(mainSkills, subList)
    }
    //endregion
}
