/*
 * Builds a two-tab pager. The first tab is a RiseLimitObserveFragment and the second is a web
 * fragment for the H5 URL with key "mailbox". Tab titles come from a string array and are matched
 * to the fragments by position. The selected tab gets a custom view in the theme's selected
 * colour, and an unselected tab loses its custom view. The first tab is styled by hand because
 * adding the listener does not report the tab that is already selected.
 */
package com.cyvivio.app.main.market.fragment

import android.view.View
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.BaseViewPagerAdapter
import com.cyvivio.app.main.web.fragment.SelectionWebFragment
import com.cyvivio.util.AppManager
import com.cyvivio.util.setCustomTab
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_rise_limit_dragon_tiger.*
import net.valvarex.toolkit.UIUtils

class RiseLimitDragonTigerFragment : BaseFragment() {

    /**
     * The order must match hyDailyLimitLonghuTabs, since titles and pages are paired by index.
     */
    private val tabFragmentList: MutableList<BaseFragment> = ArrayList()

    override fun initLayout(view: View) {
        val tabs = resources.getStringArray(R.array.hyDailyLimitLonghuTabs)
        val url = AppManager.getH5Url("mailbox")
        tabFragmentList.addAll(
            mutableListOf(
                RiseLimitObserveFragment(),//龙虎观察
                SelectionWebFragment.create(url)
            )
        )

        vp_rlo.adapter = BaseViewPagerAdapter(childFragmentManager, tabFragmentList).apply {
            titleList = tabs.toMutableList()
        }
        tab_rlo.setupWithViewPager(vp_rlo)
        tab_rlo.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                context.setCustomTab(
                    tab, textColor = UIUtils.getColorByAttr(getContext(), R.attr.hy_tab_selected_text)
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Removing the custom view makes the tab fall back to TabLayout's default
                // rendering.
                tab?.customView = null
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // Styles tab 0 at startup, which the listener above never reports.
        context.setCustomTab(
            tab_rlo.getTabAt(0), textColor = UIUtils.getColorByAttr(getContext(), R.attr.hy_tab_selected_text)
        )
    }

    override fun getPageTitle() = getString(R.string.home_menu_top_dragon_tiger)

    override fun getLayoutResource() = R.layout.fragment_rise_limit_dragon_tiger

    /**
     * Nothing is loaded here; the whole screen is built in initLayout.
     */
    override fun initData() {

    }
}
