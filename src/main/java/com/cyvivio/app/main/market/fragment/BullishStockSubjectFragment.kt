/*
 * Builds a tab bar from a string array and shows a child fragment in the stock_subject_layout
 * container for the chosen tab. Each selection removes every current child fragment, then places a
 * new sub-fragment keyed by one of the ALL, MAIN or COMMON tags from
 * BullishStockSubjectListFragment. The selected tab is then restyled with a theme colour. Setup
 * shows the ALL page and styles tab 0 by hand, because the selection listener is attached only
 * after the tabs are added.
 */
package com.cyvivio.app.main.market.fragment

import android.content.Context
import android.view.View
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.util.setCustomTab
import com.google.android.material.tabs.TabLayout
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

/**
 * Des:牛股题材
 */
class BullishStockSubjectFragment : BaseFragment() {

    override fun getLayoutResource(): Int {
        return R.layout.fragment_bullish_stock_subject
    }

    override fun getPageTitle(): String {
        return getString(R.string.gdd_home_menu_2)
    }

    override fun initData() {}

    override fun initLayout(view: View) {
        // Each string in the array becomes one tab, in array order. Adding the first tab to an
        // empty TabLayout selects it before any listener exists.
        for (tab in getArrays(R.array.gddBullishStockSubjectTabs)) {
            requireView().findViewById<TabLayout>(R.id.tab_stock_subject).apply {
                newTab().also {
                    it.text = tab
                    addTab(it)
                }
            }
        }
        requireView().findViewById<TabLayout>(R.id.tab_stock_subject)?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Clearing the custom view drops the selected-tab styling, so the tab falls back
                // to its default look.
                tab.setCustomView(null)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                LogUtils.DEBUG.i("Tab 选择${tab.position}")
                // All existing child fragments are removed in a separate transaction, committed
                // before the replace below.
                childFragmentManager.beginTransaction().also {
                    childFragmentManager.fragments.forEach { it1 ->
                        it.remove(it1)
                    }
                }.commit()
                // Positions map 0 to ALL, 1 to MAIN and 2 to COMMON. Any other position leaves the
                // container empty after the removal above.
                when (tab.position) {
                    0 -> {
                        showFragment(BullishStockSubjectListFragment.ALL)
                    }
                    1 -> {
                        showFragment(BullishStockSubjectListFragment.MAIN)
                    }
                    2 -> {
                        showFragment(BullishStockSubjectListFragment.COMMON)
                    }
                }
                requireContext().setCustomTab(tab,
                        textColor = UIUtils.getColorByAttr(requireContext(), R.attr.hy_tab_selected_text))
            }
        })
        // Repeats by hand what onTabSelected does for tab 0, since that tab was selected before
        // the listener was added.
        showFragment(BullishStockSubjectListFragment.ALL)
        requireView().findViewById<TabLayout>(R.id.tab_stock_subject)?.getTabAt(0)?.setCustomView(null)
        requireContext().setCustomTab(requireView().findViewById<TabLayout>(R.id.tab_stock_subject).getTabAt(0),
                textColor = UIUtils.getColorByAttr(requireContext(), R.attr.hy_tab_selected_text))
    }

    private fun getArrays(resId: Int): Array<String> {
        return requireContext().resources.getStringArray(resId)
    }

    private fun showFragment(subType: String) {
        // commitAllowingStateLoss lets the replace run even after state has been saved; such a
        // transaction can be lost if the fragment is restored.
        childFragmentManager.beginTransaction().replace(R.id.stock_subject_layout,BullishStockSubjectSubFragment.create(subType)).commitAllowingStateLoss()
    }
}
