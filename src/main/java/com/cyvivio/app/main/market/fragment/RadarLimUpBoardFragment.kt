/*
 * Shows a row of tabs above one child list fragment and forwards the selected tab's index to that
 * child, which reloads the matching board. Tab titles come from the gddLimUpBoardTabs array. The
 * tabs are restyled through onSelected and onUnselected as selection moves. The child sits in
 * frame_lim_up_board and is looked up before one is created, so a recreated host reuses it instead
 * of adding a second copy.
 */
package com.cyvivio.app.main.market.fragment

import android.view.View

import androidx.fragment.app.Fragment

import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.main.market.util.onSelected
import com.cyvivio.app.main.market.util.onUnselected
import com.cyvivio.app.main.market.util.setTabs
import com.cyvivio.databinding.FragmentRadarBoardBinding
import com.google.android.material.tabs.TabLayout

class RadarLimUpBoardFragment : BaseFragment() {
    /**
     * Null until the end of initLayout, so a tab selection before then updates currentPosition but
     * reaches no child.
     */
    private var fragment: RadarLimUpBoardListFragment? = null
    /**
     * Index of the last selected tab; a null tab counts as 0.
     */
    private var currentPosition = 0
    private var binding: FragmentRadarBoardBinding? = null

    override fun getPageTitle(): String {
        return getString(R.string.gdd_home_menu_3)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_radar_board
    }

    override fun initLayout(view: View?) {
        // Binds to the view the base class passes in, or to this fragment's own view when that is
        // null.
        val binding = FragmentRadarBoardBinding.bind(view ?: requireView())
        this.binding = binding
        val items = context!!.resources.getStringArray(R.array.gddLimUpBoardTabs)

        items.forEach {
            binding.tabLimUp.addTab(binding.tabLimUp.newTab().setText(it))
        }
        val tabLimUp = binding.tabLimUp
        // The listener is added after the tabs, so the automatic selection of the first added tab
        // does not reach it.
        tabLimUp.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                currentPosition = tab?.position ?: 0
                fragment?.switchPosition(currentPosition)
                tab?.onSelected(requireContext())
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.onUnselected(requireContext())
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.onSelected(requireContext())
            }
        })
        // Runs after the tab strip has been laid out. If tab 0 is already selected, selectTab
        // makes the listener get onTabReselected, which only restyles the tab and does not call
        // switchPosition.
        binding.tabLimUp.post {
            items.forEachIndexed { index, s ->
                tabLimUp.getTabAt(index)?.setTabs(requireContext(), s)
            }
            tabLimUp.selectTab(tabLimUp.getTabAt(0))
        }
        // After recreation the child manager may already hold the list fragment; reusing it keeps
        // a single child in the frame.
        fragment = childFragmentManager.findFragmentById(R.id.frame_lim_up_board) as? RadarLimUpBoardListFragment
        if (fragment == null) {
            fragment = RadarLimUpBoardListFragment()
            childFragmentManager.beginTransaction().apply {
                add(R.id.frame_lim_up_board, fragment ?: Fragment())
            }.commitAllowingStateLoss()
        }
    }

    override fun initData() {
    }
}
