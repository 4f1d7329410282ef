/*
 * Reuses the index-template bar manager screen to show one index-settings page for a given
 * IndexCacheType. The base class's tab radio group is replaced by a plain title, so the view pager
 * only ever holds one fragment. Page selection and radio-group changes are both pinned to position
 * 0, and the restore button is turned off.
 */
package com.cyvivio.app.main.market.template.activity

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.RadioGroup
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.base.BaseActivity
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.main.index.manager.IndexCacheType
import com.cyvivio.app.main.market.template.fragment.IndexSettingsFragment
import com.cyvivio.databinding.ActivityIndexTemplateBarManagerBinding
import net.valvarex.toolkit.UIUtils

class IndexBarManagerActivity : IndexTemplateBarManagerActivity() {

    companion object {
        /**
         * Stores the cache type under the key "arg" before opening this activity through
         * BaseActivity.start.
         */
        fun start(context: Context, indexCacheType: IndexCacheType){
            val bundle = Bundle()
            bundle.putSerializable("arg", indexCacheType)
            BaseActivity.start(context, false, bundle, IndexBarManagerActivity::class.java)
        }
    }

    override fun initView() {
        // Runs the base setup first so that the binding and its radio group exist before their
        // children are replaced.
        super.initView()

        val activityBinding = binding
        activityBinding?.rgSwitch?.apply {
            // Removes the radio buttons the base class added and puts a title TextView in their
            // place; if the binding is null, nothing is replaced.
            removeAllViews()
            addView(createTitleTextView(getString(R.string.index_bar_manager)))
        }
    }

    override fun createFragments(type: IndexCacheType): List<BaseFragment> {
        // Exactly one fragment is created, so position 0 is the only valid page index.
        return listOf(IndexSettingsFragment.create(type))
    }

    override fun onSelectedPage(
        binding: ActivityIndexTemplateBarManagerBinding,
        position: Int
    ) {
        // Hides every fragment, including the one about to be shown, then shows the selected one;
        // any position other than 0 would go past the end of this one-element list.
        fragments.forEach {
            it.onFragmentHidden()
        }
        fragments[position].onFragmentShown()
    }

    private fun createTitleTextView(title: String): TextView{
        val textView = TextView(context).apply {
            setTextColor(UIUtils.getColorByAttr(context, R.attr.app_title))
            textSize = 16f
            gravity = Gravity.CENTER
            text = title
        }
        return textView
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Any check change in the group sends the pager back to the single page at index 0.
        binding?.vpIndexTemplate?.currentItem = 0
    }

    override fun isShowRestoreBtn() = false
}
