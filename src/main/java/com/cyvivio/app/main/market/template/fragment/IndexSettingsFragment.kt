/*
 * Shows the technical-indicator list for one IndexCacheType and lets the user reorder it by drag
 * and drop, add an indicator, or open an indicator's parameter screen. The type comes from the
 * "arg" bundle entry and selects which IndexCacheManager reads and writes the list. A drag only
 * marks the order as changed, and onPause writes the adapter's list and a modify flag through the
 * manager. The next onResume calls onRefresh, which reloads the list only if the manager reports
 * that flag. Local broadcasts either write a Group to the index file or set a shared param-changed
 * flag.
 */
package com.cyvivio.app.main.market.template.fragment

import android.os.Bundle
import android.view.View
import com.cyvivio.R
import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.app.main.index.activity.IndexAddOrModifyActivity
import com.cyvivio.app.main.index.activity.IndexParamModifyActivity
import com.cyvivio.app.main.index.manager.IndexCacheManager
import com.cyvivio.app.main.index.manager.IndexCacheType
import com.cyvivio.app.main.market.template.adapter.NewIndexSettingsAdapter
import com.cyvivio.app.main.market.template.adapter.SimpleSettingsAdapter
import com.cyvivio.common.AppUtil
import com.cyvivio.common.BroadcastRegister
import com.cyvivio.databinding.FragmentIndexSettingsBinding
import net.valvarex.quote.chart.entity.Group
import net.valvarex.quote.chart.entity.IndexCacheData
import net.valvarex.quote.chart.view.IndexConst
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.OnItemSelectedListener

class IndexSettingsFragment : AbsIndexTemplateSettingsFragment<IndexCacheData>(),
                              OnItemSelectedListener<IndexCacheData> {

    private var broadcastRegister: BroadcastRegister? = null

    private var binding: FragmentIndexSettingsBinding ? = null

    private var isSkillRankingChanged = false// 技术指标排名顺序状态
    private var mAllSkillAdapter: NewIndexSettingsAdapter? = null

    private var indexCacheType: IndexCacheType? = null

    override fun readBundle(bundle: Bundle?) {
        if(bundle != null) {
            indexCacheType = bundle.getSerializable("arg") as? IndexCacheType ?: IndexCacheType.default
        }
    }

    override fun initLayout(view: View?) {
        binding = FragmentIndexSettingsBinding.bind(view ?: requireView())
        binding?.layoutAddIndex?.setOnClickListener {
            IndexAddOrModifyActivity.startForAdditionForResult(this.mActivity, indexCacheType)
        }
        binding?.tvAddIndex?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            UIUtils.getResourceIdByAttr(context, R.attr.index_add_index_icon), 0, 0, 0)

        // The manager is assigned before super.initLayout runs, so steps that read it later, such
        // as initListView and createAdapter, see a non-null manager.
        manager = IndexCacheManager.Builder(indexCacheType ?: IndexCacheType.default).create()

        super.initLayout(view)
    }

    override fun initData() {
        initBroadcastRegister()
    }

    override fun initListView() {
        val allSkills: MutableList<IndexCacheData> = manager?.readAllSkillList(context)?.toMutableList() ?: mutableListOf()
        val adapter = createAdapter(allSkills)
        binding?.indexMainListViewId?.adapter = adapter
        // This cast holds because createAdapter here always returns a NewIndexSettingsAdapter. An
        // override returning another SimpleSettingsAdapter would throw ClassCastException.
        val newAdapter = adapter as NewIndexSettingsAdapter

        newAdapter.setOnItemSettingsListener(this)
        mAllSkillAdapter = newAdapter

        // Each drop reorders the adapter's data through dropList and sets the flag that makes
        // onPause persist the new order.
        binding?.indexMainListViewId?.setDropListener { from, to ->
            mAllSkillAdapter?.let { dropList(from, to, it) }
            isSkillRankingChanged = true
        }
    }

    override fun createAdapter(list: MutableList<IndexCacheData>): SimpleSettingsAdapter<IndexCacheData> {
        return NewIndexSettingsAdapter(context, list, manager)
    }

    override fun onItemSelected(view: View?, indexCacheData: IndexCacheData?, position: Int) {
        val id = view?.id
        // Only taps on the question icon act. The lookup treats a null manager as non-trend, and
        // an id with no cached index does nothing.
        if (id == R.id.index_setting_question_id) {
            //查看指标
            val index = IndexCacheUtils.getCacheIndexBy(indexCacheData?.id, manager?.isTrend() ?: false)
            if (index != null) {
                IndexParamModifyActivity.startFromKline(context, index, indexCacheType)
            }
        }
    }

    private fun initBroadcastRegister() {
        // The registration is kept in a field so onDestroyView can unregister it, which stops the
        // callback from outliving the view.
        broadcastRegister = BroadcastRegister.registerLocal(context, { _, intent ->
            when (intent.action) {
                "broadcast.action.WRITE_INDEX_FILE" -> {
                    val obj: Group? = intent.getSerializableExtra("object") as? Group
                    writeIndexFile(obj)
                }

                "broadcast.action.CHANGE_INDEX_PARAM" -> {
                    // This only raises the shared flag; nothing is reloaded here.
                    IndexConst.INDEX_PARAM_CHANGED.set(true)
                }

                else -> {}
            }
        }, "broadcast.action.WRITE_INDEX_FILE",
            "broadcast.action.CHANGE_INDEX_PARAM")
    }

    private fun writeIndexFile(obj: Group?) {
        if (obj != null) {
            // A broadcast without a Group under "object" is ignored.
            AppUtil.writeIndexFile(requireActivity(), obj, null)
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_index_settings

    private var manager: IndexCacheManager? = null

    override fun onResume() {
        super.onResume()
        // isPause is set only in onPause, so the first resume after creation skips the refresh.
        if (isPause) {
            isPause = false
            onRefresh()
        }
    }

    /**
     * 获取最新数据
     */
    override fun onRefresh() {
        // This reload depends on the stored modify state. For example, after onPause saved a
        // reordered list, the next resume reads it back from storage.
        if (manager?.getAllSkillListModifyState() == true) {
            mAllSkillAdapter?.updateDataList(manager?.readAllSkillList(context) ?: emptyList())
        }
    }

    private var isPause = false

    override fun onPause() {
        super.onPause()
        isPause = true
        if (isSkillRankingChanged) {
            val listData = mAllSkillAdapter?.dataList
            // An empty adapter list is filled in place with the defaults before saving, so the
            // adapter's own list gains them and an empty order is not written.
            if (listData != null && listData.isEmpty()) {
                val allDefaultSkillList = manager?.getAllDefaultSkillList(context) ?: emptyList()
                listData.addAll(allDefaultSkillList)
            }
            manager?.writeAllSkillList(context, listData ?: emptyList())
            // This always stores true, because the block runs only when the flag is set.
            manager?.saveAllSkillListModifyState(isSkillRankingChanged)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        broadcastRegister?.unregisterLocal()
        broadcastRegister = null
        mAllSkillAdapter?.onDestroy()
        mAllSkillAdapter = null
        binding = null
    }

    companion object{

        // 创建携带指标类型参数的Fragment
        fun create(indexCacheType: IndexCacheType ): IndexSettingsFragment {
            val fragment = IndexSettingsFragment()
            val bundle = Bundle().apply{
                putSerializable("arg", indexCacheType)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
