/*
 * Shows two child pages in a pager under a tab strip. Both pages are created in initLayout, and
 * initData does nothing here.
 */
package com.cyvivio.app.main.market.fragment

import android.view.View
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.BaseViewPagerAdapter
import com.cyvivio.databinding.FragmentNorthSouthFundBinding

/**
 * 南北资金: the 北向资金 and 南向资金 pages under two tabs.
 */
class NorthSouthFundFragment : BaseFragment() {

    override fun getLayoutResource(): Int = R.layout.fragment_north_south_fund

    override fun getPageTitle(): String =
        getString(R.string.home_choice_north_fund) + "/" + getString(R.string.home_choice_south_fund)

    override fun initLayout(view: View) {
        val binding = FragmentNorthSouthFundBinding.bind(view)
        // childFragmentManager is used because the pages live inside this fragment. The titles are
        // listed in the same order as the pages, north first.
        binding.vpNorthSouth.adapter =
            BaseViewPagerAdapter(childFragmentManager, listOf(NorthFundFragment(), SouthFundFragment())).apply {
                titleList = mutableListOf(
                    getString(R.string.home_choice_north_fund), getString(R.string.home_choice_south_fund)
                )
            }
        binding.tabNorthSouth.setupWithViewPager(binding.vpNorthSouth)
    }

    override fun initData() {
    }
}
