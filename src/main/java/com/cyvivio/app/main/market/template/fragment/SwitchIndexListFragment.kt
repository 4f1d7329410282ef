/*
 * A two-pane switcher: the left list shows index groups with single-choice selection, and the
 * right list shows indexes and is set up by the base class through initIndexList. create stores
 * the arguments in a Bundle and readBundle reads the title and search text back. initLayout binds
 * the views, sizes the panel and routes the close and search clicks to the listener. setContent
 * copies titleStr and searchStr only once, so they appear only if readBundle has run before
 * initLayout.
 */
package com.cyvivio.app.main.market.template.fragment

import android.os.Bundle
import android.view.View
import com.cyvivio.R
import com.cyvivio.app.main.index.manager.IndexCacheType
import com.cyvivio.app.main.market.template.adapter.ViewIndexGroupAdapter
import com.cyvivio.app.main.market.template.entity.ViewIndexGroup
import com.cyvivio.common.BUtils
import com.cyvivio.common.database.entity.ViewIndex
import com.cyvivio.databinding.FragmentSwitchIndexListBinding

class SwitchIndexListFragment : AbsSwitchIndexListFragment(),
    View.OnClickListener {

    /**
     * Read from the "arg" key in readBundle; it stays empty when the key is missing.
     */
    private var titleStr: String = ""
    private var searchStr: String = ""

    private var binding: FragmentSwitchIndexListBinding? = null

    private var leftAdapter: ViewIndexGroupAdapter? = null

    override fun initLayout(rootView: View?) {
        // A null rootView falls back to requireView(), which throws if the fragment has no view
        // yet.
        binding = FragmentSwitchIndexListBinding.bind(rootView ?: requireView())
        binding?.let {
            // The content height is half of BUtils.getHeight(), using integer division; for
            // example, 1601 gives 800.
            it.layoutContent.layoutParams.height = BUtils.getHeight() / 2
            setContent(it)
            it.ivClose.setOnClickListener(this)
            it.tvSearch.setOnClickListener(this)
            initRecyclerView()
        }
    }

    private fun setContent(binding: FragmentSwitchIndexListBinding) {
        binding.tvTitle.text = titleStr
        binding.tvSearch.text = searchStr
    }

    private fun initRecyclerView(){
        // context!! throws if this runs while the fragment is detached.
        val adapter = ViewIndexGroupAdapter(context!!)
        // Single-choice selection of index groups; the checked group is reported to the listener
        adapter.setOnItemClickListener { _, _, position, _ ->
            onItemRadioClick(adapter, position, { it.isChecked }, { data, checked -> data.isChecked = checked }) {
                listener?.selectedIndexGroup(it)
            }
        }
        leftAdapter = adapter
        binding?.rvLeft?.adapter = leftAdapter
        initIndexList(binding?.rvRight)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> listener?.dismiss()
            R.id.tv_search -> listener?.showSearchView()
        }
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.apply {
            // These keys must match the ones written in create; a missing key gives an empty
            // string.
            titleStr = getString("arg", "")
            searchStr = getString("arg_two", "")
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_switch_index_list
    }

    override fun initData() {

    }

    override fun updateIndexList(list: List<ViewIndex>) {
        super.updateIndexList(list)
        // The empty-state label is shown only for an empty list, after the base class has handled
        // the list.
        binding?.tvNoData?.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    fun updateIndexGroups(list: List<ViewIndexGroup>) {
        // Before initLayout creates leftAdapter, this call does nothing and the groups are
        // dropped.
        leftAdapter?.setList(list)
    }

    companion object {
        /**
         * isMainSkill and indexCacheType are stored under "flag" and "object"; this class's
         * readBundle reads only the two strings and leaves the rest to super.readBundle.
         */
        fun create(titleStr: String, searchStr: String, isMainSkill: Boolean, indexCacheType: IndexCacheType?): SwitchIndexListFragment {
            val fragment = SwitchIndexListFragment()
            val bundle = Bundle()
            bundle.putString("arg", titleStr)
            bundle.putString("arg_two", searchStr)
            bundle.putBoolean("flag", isMainSkill)
            bundle.putSerializable("object", indexCacheType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
