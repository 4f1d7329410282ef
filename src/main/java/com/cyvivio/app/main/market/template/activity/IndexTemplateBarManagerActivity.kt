/*
 * Hosts a two-page screen whose first page edits the indicator list and second page edits
 * templates for one IndexCacheType, with a radio group and a ViewPager kept in step. start packs
 * the type and starting page into a bundle. readBundle reads them back before initView builds the
 * pager from createFragments. The restore button asks for confirmation, then resets whichever page
 * is current to its defaults. Subclasses can swap the pages, hide the restore button or change
 * what happens on page selection.
 */
package com.cyvivio.app.main.market.template.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.cyvivio.R
import com.cyvivio.app.base.BaseActivity
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.BaseViewPagerAdapter
import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.app.main.index.manager.IndexCacheManager
import com.cyvivio.app.main.index.manager.IndexCacheType
import com.cyvivio.app.main.market.chart.fragment.AbstractChartFragment
import com.cyvivio.app.main.market.template.fragment.IndexSettingsFragment
import com.cyvivio.app.main.market.template.fragment.TemplateSettingsFragment
import com.cyvivio.app.main.market.template.viewmodel.IndexTemplateCacheViewModel
import com.cyvivio.app.widget.dialog.NewDialogManager
import com.cyvivio.common.AppUtil
import com.cyvivio.databinding.ActivityIndexTemplateBarManagerBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class IndexTemplateBarManagerActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener {

    /**
     * Page order matters: index 0 is treated as the indicator page and any other index as the
     * template page throughout this class.
     */
    protected val fragments: MutableList<BaseFragment> = ArrayList()
    /**
     * Stays null when no bundle or no IndexCacheType arrives; readers then fall back to
     * IndexCacheType.default.
     */
    private var indexCacheType: IndexCacheType? = null
    private var selectedPosition = 0

    private val viewModel by lazy {
        ViewModelProvider(this).get(IndexTemplateCacheViewModel::class.java)
    }

    protected var binding: ActivityIndexTemplateBarManagerBinding? = null

    /**
     * The passed resource id is ignored; the binding's root becomes the content view, so binding
     * is set from here until onDestroy.
     */
    override fun setContentView(layoutResID: Int) {
        binding = ActivityIndexTemplateBarManagerBinding.inflate(layoutInflater)
        super.setContentView(binding?.root)
    }

    override fun getLayoutResource(): Int = R.layout.activity_index_template_bar_manager

    override fun initView() {
        setBtnBack()
        initViewPager()

        binding?.btnRight?.setOnClickListener {
            val position = binding?.vpIndexTemplate?.currentItem ?: 0
            onClickRestore(position)
        }

        binding?.btnRight?.visibility =
            if (isShowRestoreBtn()) View.VISIBLE else View.GONE
    }

    override fun readBundle(bundle: Bundle?) {
        if (bundle != null) {
            // 获取类型
            val serializable = bundle.getSerializable("arg")
            // A missing or wrongly typed "arg" value becomes the default type rather than null.
            indexCacheType = serializable as? IndexCacheType ?: IndexCacheType.default
            selectedPosition = bundle.getInt("arg_two", 0)
        }
    }

    override fun initData() {}

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for request code 1 with RESULT_OK closes this screen as well.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            this.finish()
        }
    }

    private fun initViewPager() {
        binding?.let {
            val indexCacheType = indexCacheType ?: IndexCacheType.default
            viewModel.type = indexCacheType
            fragments.addAll(createFragments(indexCacheType))

            val adapter = BaseViewPagerAdapter(supportFragmentManager, fragments)
            it.vpIndexTemplate.adapter = adapter
            // A limit of 2 keeps both pages alive, so switching pages does not recreate either
            // fragment.
            it.vpIndexTemplate.offscreenPageLimit = 2
            it.vpIndexTemplate.addOnPageChangeListener(
                object : ViewPager.SimpleOnPageChangeListener() {
                    override fun onPageSelected(position: Int) {
                        onSelectedPage(it, position)
                    }
                })
            // The listener is attached before currentItem is set, so the starting page also syncs
            // the radio group through onPageSelected.
            it.rgSwitch.setOnCheckedChangeListener(this)
            it.vpIndexTemplate.currentItem = selectedPosition
        }
    }

    private fun onClickRestore(currentPosition: Int) {
        // Position 0 names the indicator list in the prompt; any other position names templates.
        val typeId = if (currentPosition == 0) R.string.index else R.string.template
        val message = String.format(getString(R.string.restore_default_tips), getString(typeId))
        binding?.btnRight?.let {
            // The callback's dialog is closed only after the restore has started.
            NewDialogManager.showSimpleCommonDialog(it, null, message) {
                restoreDefault(currentPosition)
                it.dismiss()
            }
        }
    }

    private fun restoreDefault(currentPosition: Int) {
        if (currentPosition == 0) {
            restoreDefaultIndex()
        } else {
            restoreDefaultTemplate()
        }
        // This refresh runs at once; the indicator restore works asynchronously and refreshes page
        // 0 again when it finishes.
        fragments[currentPosition].onRefresh()
    }

    private fun restoreDefaultIndex() {
        // Cache writes run on the IO dispatcher; the UI updates below switch back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val type = indexCacheType ?: IndexCacheType.default
            val indexCache = IndexCacheManager.Builder(type).create()
            val context = context
            indexCache.run {
                // 写入默认的指标列表
                val list = getAllDefaultSkillList(context)
                writeAllSkillList(context, list)
                // 初始化主图指标
                putFirstLoadMainIndex(context, true)
                // 初始化子图指标
                putFirstLoadSubIndex(context, true)
                firstWriteIndex(context)

                // Runs last so indicators without permission are removed from the freshly written
                // defaults.
                IndexCacheUtils.removeNoPermissionIndex(context, indexCache)
            }
            withContext(Dispatchers.Main) {
                indexCache.saveAllSkillListModifyState(true)
                // 通知图表刷新
                val intent = Intent("chart.view.refresh")
                // Receivers listening for "chart.view.refresh" redraw their charts with the
                // restored indicators.
                intent.putExtra("object", AbstractChartFragment.ObjectMark())
                AppUtil.sendLocalBroadcast(context, intent)
                // 刷新指标页
                try {
                    fragments[0].onRefresh()
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun restoreDefaultTemplate() {
        // Defaults are saved only in the callback, after clearing has finished, so the cleared
        // data cannot overwrite them.
        viewModel.clearAllIndexTemplate {
            viewModel.saveAllIndexTemplate(viewModel.getDefaultList())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        fragments.clear()
        binding = null
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Any id other than rb_index selects page 1.
        val position = if (checkedId == R.id.rb_index) 0 else 1
        binding?.vpIndexTemplate?.currentItem = position
    }

    protected open fun onSelectedPage(binding: ActivityIndexTemplateBarManagerBinding, position: Int) {
        // Checking the button calls back onCheckedChanged, which sets the pager to the position it
        // already shows.
        binding.rgSwitch.check(if (position == 0) R.id.rb_index else R.id.rb_template)
        // Every page is hidden first, so only the selected page ends up shown.
        fragments.forEach {
            it.onFragmentHidden()
        }
        fragments[position].onFragmentShown()
    }

    protected open fun isShowRestoreBtn() = true

    protected open fun createFragments(type: IndexCacheType): List<BaseFragment> {
        return listOf(
            IndexSettingsFragment.create(type),
            TemplateSettingsFragment.create(type)
        )
    }

    companion object {
        /**
         * A null type is allowed; it is stored as-is and replaced by the default when read.
         */
        fun start(context: Context, indexCacheType: IndexCacheType?, selectedPosition: Int = 0) {
            val bundle = Bundle().apply {
                putSerializable("arg", indexCacheType)
                putInt("arg_two", selectedPosition)
            }
            BaseActivity.start(context, false, bundle, IndexTemplateBarManagerActivity::class.java)
        }
    }
}
