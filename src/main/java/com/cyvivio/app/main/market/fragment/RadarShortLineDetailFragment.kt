/*
 * Puts two short-line pages in a ViewPager linked to a TabLayout. Both the tab titles and the
 * adapter titles come from gddShortLineTabs. Selecting a tab styles it with setCustomTab, records
 * its index and calls onFragmentShown on the page at that index. Unselecting a tab clears its
 * custom view. The host activity's right button opens page 90888 through
 * BaseFragmentActivity.start.
 */
package com.cyvivio.app.main.market.fragment

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.BaseFragmentActivity
import com.cyvivio.app.base.BaseViewPagerAdapter
import com.cyvivio.util.setCustomTab
import com.google.android.material.tabs.TabLayout

import net.valvarex.toolkit.UIUtils

class RadarShortLineDetailFragment : BaseFragment() {
    /**
     * Page order must match tab order: index 0 is the A-stock page and index 1 is the option page.
     */
    private val fragmentList = ArrayList<BaseFragment>()
    private var currentPosition: Int = 0

    override fun getPageTitle(): String {
        return getString(R.string.gdd_radar_short_line)
    }


    /**
     * Needs an attached context; it throws when detached.
     */
    private fun getArrays(arrayId: Int): Array<String> = requireContext().resources.getStringArray(arrayId)

    override fun getLayoutResource(): Int {
        return R.layout.fragment_radar_short_line_detail
    }

    override fun initData() {

    }

    override fun initLayout(view: View?) {
        getArrays(R.array.gddShortLineTabs).forEach {
            requireView().findViewById<TabLayout>(R.id.tab_short_line)
                .addTab(requireView().findViewById<TabLayout>(R.id.tab_short_line).newTab().setText(it))
        }
        // Tab 0 is selected automatically when it is added, before the listener exists, so it is
        // styled here by hand.
        requireContext().setCustomTab(
                requireView().findViewById<TabLayout>(R.id.tab_short_line).getTabAt(0),
                textColor = UIUtils.getColorByAttr(context, R.attr.strategy_ai_tab_text_checked)
            )
        requireView().findViewById<TabLayout>(R.id.tab_short_line).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    requireContext().setCustomTab(
                        tab,
                        textColor = UIUtils.getColorByAttr(context, R.attr.strategy_ai_tab_text_checked)
                    )
                    currentPosition = tab.position
                    // Indexes fragmentList by tab position, so every tab index needs a page; this
                    // holds once both pages are added below.
                    fragmentList[tab.position].onFragmentShown()
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    // Removing the custom view brings back the default tab look.
                    tab?.customView = null
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        fragmentList.apply {
            add(RadarShortLineAStokeFragment())
            add(RadarShortLineOptionFragment())
        }
        val adapter = BaseViewPagerAdapter(childFragmentManager, fragmentList)
        // The adapter titles use the same array as the tabs, in the same order as fragmentList.
        adapter.titleList = getArrays(R.array.gddShortLineTabs).toMutableList()
        requireView().findViewById<ViewPager>(R.id.viewpage_short_line)?.adapter = adapter
        // A limit equal to the page count keeps both pages alive when switching, so each keeps its
        // loaded state.
        requireView().findViewById<ViewPager>(R.id.viewpage_short_line)?.offscreenPageLimit =  fragmentList.size
        requireView().findViewById<TabLayout>(R.id.tab_short_line).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewpage_short_line))
        mActivity.setBtnRight(R.string.gdd_radar_short_line_setting) {
            BaseFragmentActivity.start(requireContext(), 90888, null)
        }
    }
}
