/*
 * A bottom-sheet dialog lets the user pick one or more indexes for either the main chart or a
 * numbered sub chart, then saves the choice. A list child fragment and a search child fragment
 * report user actions back through SwitchIndexListener. SwitchIndexViewModel holds the selection,
 * loads group and index data, and keeps a capped list of recently used indexes. On confirm, each
 * selected key passes a permission check and the recent-use cap, an analytics event is sent, and
 * the view model saves the skill names. The callback passed to show() is notified on success and
 * again on dismiss.
 */
package com.cyvivio.app.main.market.template.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.main.index.IndexPermissionUtils
import com.cyvivio.app.main.index.manager.IndexCacheManager
import com.cyvivio.app.main.index.manager.IndexCacheType
import com.cyvivio.app.main.market.chart.DialogCallback
import com.cyvivio.app.main.market.template.activity.IndexTemplateBarManagerActivity
import com.cyvivio.app.main.market.template.entity.ViewIndexGroup
import com.cyvivio.app.main.market.template.viewmodel.SwitchIndexViewModel
import com.cyvivio.app.main.stats.BuriedPointManager
import com.cyvivio.common.ThemeUtil
import com.cyvivio.common.database.entity.ViewIndex
import com.cyvivio.databinding.FragmentSwitchIndexWindowBinding
import com.cyvivio.util.AppConfig
import net.valvarex.toolkit.StringUtils

class SwitchIndexDialogFragment : AbsDialogFragment(), View.OnClickListener, SwitchIndexListener {

    private var binding: FragmentSwitchIndexWindowBinding? = null

    private var isMainSkill: Boolean = false
    private var index:Int = 0
    private var indexCacheType: IndexCacheType? = null
    private var showIndexName: String? = null
    private var listFragment: SwitchIndexListFragment? = null
    private var searchFragment: SwitchIndexSearchFragment? = null

    /**
     * Scoped to this dialog fragment, so the selection and loaded lists live for as long as the
     * dialog does.
     */
    private val viewModel: SwitchIndexViewModel by lazy {
        ViewModelProvider(this).get(SwitchIndexViewModel::class.java)
    }

    /**
     * Set only by show(); while it is null, confirm and dismiss notifications are skipped.
     */
    private var callback: DialogCallback<Set<String>>? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_switch_index_window
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getAnimationResId(): Int {
        return R.style.bottom_anim_style
    }

    override fun initView(view: View) {
        binding = FragmentSwitchIndexWindowBinding.bind(view)
        binding?.run {
            tvConfirm.setOnClickListener(this@SwitchIndexDialogFragment)
            layoutManager.setOnClickListener(this@SwitchIndexDialogFragment)
            // Called inside binding.run, so the child fragments are created only after the layout
            // that holds their containers has been bound.
            initFragments()
        }
    }

    override fun initData() {
        // Each new group list hides the spinner and loads the first group's indexes, passing an
        // empty name when the list is null.
        viewModel.viewIndexGroups.observe(this) {
            binding?.pbLoading?.visibility = View.GONE
            listFragment?.updateIndexGroups(it)
            viewModel.getIndexList(it?.first()?.indexGroup?.name ?: "")

            if (viewModel.isMultiSelectMode) {
                setConfirmText()
            }
        }

        viewModel.run {
            viewIndexList.observe(this@SwitchIndexDialogFragment) { indexList ->
                listFragment?.updateIndexList(indexList)
            }

            searchViewIndexList.observe(this@SwitchIndexDialogFragment) {
                searchFragment?.updateIndexList(it)
            }

            // Keeps the "(count)" suffix on the confirm button in step with the selection.
            currentSelectIndexCount.observe(this@SwitchIndexDialogFragment) {
                setConfirmText()
            }
        }

        // The cache manager must be set first, because getShowIndexNames reads
        // viewModel.indexCacheManager to preselect the main-chart indexes.
        initIndexCacheManager()
        initIndexHelper(true, getShowIndexNames())

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_confirm -> {
                onClickConfirm(v)
            }
            R.id.layout_manager -> {
                IndexTemplateBarManagerActivity.start(context, indexCacheType, 0)
            }
        }
    }

    override fun selectedIndex(index: ViewIndex) {
        viewModel.selectIndex(index)
    }

    override fun selectedIndexGroup(group: ViewIndexGroup) {
        viewModel.getIndexList(group.getName())
    }

    override fun searchIndex(keyword: String) {
        viewModel.searchIndexName(keyword)
    }

    /**
     * Re-runs the last search key, or an empty key, so the search pane opens with fresh results.
     */
    override fun showSearchView() {
        searchFragment?.showSoftInput()
        val currentSearchKey = viewModel.currentSearchKey
        viewModel.searchIndexName(currentSearchKey ?: "")
        binding?.run {
            layoutList.visibility = View.GONE
            layoutSearch.visibility = View.VISIBLE
            layoutManager.visibility = View.GONE
        }
    }

    /**
     * Hides the keyboard and reloads the current group, so the list shows any change made while
     * searching.
     */
    override fun showListView() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(dialog?.window?.decorView?.windowToken, 0)
        val currentIndexGroupName = viewModel.currentIndexGroupName
        viewModel.getIndexList(currentIndexGroupName ?: "")
        binding?.run {
            layoutList.visibility = View.VISIBLE
            layoutSearch.visibility = View.GONE
            layoutManager.visibility = View.VISIBLE
        }
    }

    override fun getSelectedIndexCount(): Int {
        return viewModel.currentIndexMap.size
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.dismiss()
    }

    /**
     * 初始化指标缓存管理器
     */
    private fun initIndexCacheManager() {
        // A missing cache type falls back to IndexCacheType.default, as readBundle also does.
        val indexCacheManager = IndexCacheManager.Builder(indexCacheType ?: IndexCacheType.default).create()
        viewModel.indexCacheManager = indexCacheManager
    }

    /**
     *  初始化指标助手
     */
    private fun initIndexHelper(isDefaultSelected: Boolean = false
                                , defaultSelectedList: List<String>? = null) {
        // Main-skill mode starts with the plain OK label; setConfirmText may later replace it with
        // the add label plus a count.
        val confirmText = if (isMainSkill) R.string.btn_ok else R.string.index_add_confirm
        binding?.tvConfirm?.text = getString(confirmText)
        viewModel.initIndexHelper(isMainSkill, ThemeUtil.isTW(context), isDefaultSelected, defaultSelectedList)
    }

    /**
     *  获取标题
     */
    private fun getTitleStr(): String {

        val skill = if (isMainSkill) {
            getString(R.string.index_main_skill2)
        } else {
            // For a sub chart the zero-based index is shown one-based in Chinese numerals; index 0
            // is passed to numConvertToChinese as 1.
            String.format(getString(R.string.the)+getString(R.string.index_sub_skill2), StringUtils.numConvertToChinese(index + 1))
        }
        return String.format(getString(R.string.switch_who_index), skill)
    }

    private fun getSearchStr(): String {
        val skill = if (isMainSkill) {
            getString(R.string.index_main_skill2)
        } else {
            getString(R.string.index_sub_skill2)
        }
        return String.format(getString(R.string.search_who_index), skill)
    }

    /**
     *  点击确认
     */
    private fun onClickConfirm(v: View?) {
        // Once one check fails, the `!result ||` test short-circuits, so checkIndexPermission is
        // not called for the remaining keys.
        var result = true
        val map = viewModel.currentIndexMap
        // 都要检查权限
        map.keys.forEach {
            if (!result || !IndexPermissionUtils.checkIndexPermission(context, v, it)) {
                result = false
            }
        }

        if (!result) {
            return
        }
        // Stops here when the recent-use cap rejects the selection; a toast has already been
        // shown.
        if (!handleRecentUseIndex(map)) {
            return
        }

        // Main-chart keys go in the first list and sub-chart keys in the second.
        if (isMainSkill) {
            BuriedPointManager.submitIndexChanged(map.keys.toList(), ArrayList())
        } else {
            BuriedPointManager.submitIndexChanged(ArrayList(), map.keys.toList())
        }

        // If the save fails, nothing is notified and the dialog stays open.
        viewModel.updateSkillNames(
            showIndexName ?: "",
            map.keys, isMainSkill
        ) { success ->
            if (success) {
                callback?.onConfirm(map.keys)
                synchronized (this) {
                    // The indexes are added to the recent list only after the save succeeds and
                    // the caller has been told.
                    map.values.forEach (viewModel::addRecentUseIndex)
                }
                dismiss()
            }
        }
    }

    private fun handleRecentUseIndex(map: Map<String, ViewIndex>):Boolean {
        // An empty selection skips the recent-use bookkeeping and counts as success.
        if (map.isEmpty()) {
            return true
        }

        return if (viewModel.isMultiSelectMode) {
            handleMultiSelectRecentUseIndex(map)
        } else {
            handleSingleSelectRecentUseIndex(map.values.first())
        }
    }

    /**
     * Already-recent indexes and newly written ones both count toward addCount, and the loop stops
     * at the first new index that meets a full list. Example: with three selected, the first
     * already recent and the cap reached at the second, addCount is 1, not 3, so a toast is shown
     * and false is returned. Indexes written before the break stay written.
     */
    private fun handleMultiSelectRecentUseIndex(map: Map<String, ViewIndex>):Boolean {
        var addCount = 0
        for (viewIndex in map.values) {
            if (viewModel.isInRecentUseIndexList(viewIndex)) {
                // 已经选择过了 不处理
            } else if (viewModel.isMaxRecentUseIndexSize()) {
                // 超出个数 不再处理
                break
            } else {
                viewModel.writeRecentUseIndexList(viewIndex)
            }
            addCount ++
        }

        val addSuccess = addCount == map.size
        if (!addSuccess){
            toast(String.format(getString(R.string.index_max_tips), 22))
        }

        return addSuccess
    }

    /**
     * Returns true if the index is already recent or was just written. It returns false only when
     * the list is full, and shows the same tip as the multi-select path.
     */
    private fun handleSingleSelectRecentUseIndex(viewIndex: ViewIndex):Boolean {
        if (viewModel.isInRecentUseIndexList(viewIndex)) {
            // 已经选择过了 不处理
            return true
        } else if (viewModel.isMaxRecentUseIndexSize()) {
            // 超出个数 不做任何处理
        } else {
            viewModel.writeRecentUseIndexList(viewIndex)
            return true
        }

        toast(String.format(getString(R.string.index_max_tips), 22))
        return false
    }

    override fun readBundle(bundle: Bundle?) {
        if (bundle != null) {
            // A bundle without "arg" is read as main-skill mode.
            isMainSkill = bundle.getBoolean("arg", true)
            index = bundle.getInt("currentBtnIndex", 0)
            // A missing value, or one of another type, falls back to the default cache type.
            indexCacheType = (bundle.getSerializable("arg_two") as? IndexCacheType) ?: IndexCacheType.default
            showIndexName = bundle.getString("object", null)
        }
    }

    /**
     *  初始化界面Fragment
     */
    private fun initFragments() {
        val searchStr: String = getSearchStr()
        listFragment = SwitchIndexListFragment.create(getTitleStr(), searchStr, isMainSkill, indexCacheType)
        listFragment?.setSwitchIndexListener(this)

        searchFragment = SwitchIndexSearchFragment.create(searchStr, isMainSkill, indexCacheType)
        searchFragment?.setSwitchIndexListener(this)

        // Both panes are placed at once under fixed tags. The visibility changes in showSearchView
        // and showListView decide which pane the user sees.
        childFragmentManager.beginTransaction()
            .replace(R.id.layout_list, listFragment ?: Fragment(), "SwitchIndexListFragment")
            .replace(R.id.layout_search, searchFragment ?: Fragment(),"SwitchIndexSearchFragment")
            .commitAllowingStateLoss()
    }

    /**
     * The main chart preselects whatever the cache manager has stored, or nothing if the manager
     * is unset. A sub chart preselects its single current name, using an empty string when the
     * name is null.
     */
    private fun getShowIndexNames(): List<String> {
        return if (isMainSkill) {
            viewModel.indexCacheManager?.readMainChart(context) ?: emptyList()
        } else {
            listOf(showIndexName ?: "")
        }
    }

    private fun setConfirmText() {
        // The count suffix is left off only in main-skill mode when AppConfig disables
        // multi-choice for the main chart.
        val str = if (isMainSkill && !AppConfig.isMainSkillMultiChoice) {
            ""
        } else {
            "（${getSelectedIndexCount()}）"
        }
        val confirmText = getString(R.string.index_add_confirm) + str
        binding?.run {
            tvConfirm.text = confirmText
        }
    }

    /**
     *  展示
     */
    fun show(manager: FragmentManager, tag: String?, isMainSkill: Boolean,index:Int, indexCacheType: IndexCacheType, showIndexName:String, callback: DialogCallback<Set<String>>){
        // These bundle keys must match the ones readBundle reads back.
        val arguments = Bundle()
        arguments.putBoolean("arg", isMainSkill)
        arguments.putInt("currentBtnIndex", index)
        arguments.putSerializable("arg_two", indexCacheType)
        arguments.putString("object", showIndexName)
        this.arguments = arguments
        this.callback = callback
        super.show(manager, tag)
    }

}
