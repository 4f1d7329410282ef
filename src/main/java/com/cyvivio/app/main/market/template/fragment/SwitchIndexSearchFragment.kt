/*
 * The search pane of the index switcher. Each edit to the search field stores the keyword on the
 * list adapter and asks the listener to run a search, and results come back through
 * updateIndexList, which toggles the empty-state label. The back button asks the listener to show
 * the list view. The clear button empties the field, which fires the text watcher again.
 * showSoftInput does nothing until initLayout has set the binding.
 */
package com.cyvivio.app.main.market.template.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.cyvivio.R
import com.cyvivio.app.main.index.manager.IndexCacheType
import com.cyvivio.common.BUtils
import com.cyvivio.common.database.entity.ViewIndex
import com.cyvivio.databinding.FragmentSwitchIndexSearchBinding

class SwitchIndexSearchFragment : AbsSwitchIndexListFragment(){

    private var searchStr: String = ""

    private var binding: FragmentSwitchIndexSearchBinding? = null

    override fun initLayout(rootView: View?) {
        binding = FragmentSwitchIndexSearchBinding.bind(rootView ?: requireView())
        binding?.let {
            it.rvContent.layoutParams.height = BUtils.getHeight() / 2
            it.tvBack.setOnClickListener { listener?.showListView() }
            // Setting "" fires onTextChanged, so clearing also calls search("") and hides this
            // button.
            it.ivClear.setOnClickListener { _ ->
                it.etSearch.setText("")
            }
            initIndexList(it.rvContent)
            // The hint comes from readBundle and is applied only if readBundle ran before
            // initLayout.
            it.etSearch.hint = searchStr
            it.etSearch.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // This runs on every text change, each keystroke included, with no delay or
                    // batching.
                    search(s?.toString() ?: "")
                    // The clear button is visible only while the field holds at least one
                    // character.
                    binding?.ivClear?.visibility =
                        if ((s?.length ?: 0) > 0) View.VISIBLE else View.GONE
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun afterTextChanged(s: Editable?) {}
            })
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_switch_index_search
    }

    override fun initData() {

    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.apply {
            searchStr = getString("arg", "")
        }
    }

    override fun updateIndexList(list: List<ViewIndex>) {
        super.updateIndexList(list)
        binding?.tvNoData?.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun search(keyword: String) {
        // The keyword is set on the adapter before the listener is called; a null adapter skips
        // only this step.
        indexAdapter?.searchStr = keyword
        listener?.searchIndex(keyword)
    }

    fun showSoftInput() {
        binding?.etSearch?.run {
            // context!! throws if the fragment is detached; this block runs only when binding is
            // non-null.
            val inputMgr = this@SwitchIndexSearchFragment.context!!
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Focus is requested first so that the soft-input request targets this field.
            requestFocus()
            inputMgr.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    companion object {
        fun create(searchStr: String, isMainSkill: Boolean, indexCacheType: IndexCacheType?): SwitchIndexSearchFragment {
            val fragment = SwitchIndexSearchFragment()
            val bundle = Bundle()
            // Stored under "arg", which readBundle reads back as the search field's hint.
            bundle.putString("arg", searchStr)
            bundle.putBoolean("flag", isMainSkill)
            bundle.putSerializable("object", indexCacheType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
