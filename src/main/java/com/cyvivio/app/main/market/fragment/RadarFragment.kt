/*
 * A tab page that holds two child fragments: a short-line radar section and a limit-up board.
 */
package com.cyvivio.app.main.market.fragment

import android.view.View

import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment

/**
 *tab 涨停板
 */
class RadarFragment : BaseFragment() {

    override fun getLayoutResource(): Int {
        return R.layout.fragment_radar
    }

    override fun initLayout(view: View?) {
        // Children are added only when the container is empty, so children that the fragment
        // manager restores after recreation are not added a second time. commitAllowingStateLoss
        // lets the commit run even after the state has been saved.
        if (childFragmentManager.findFragmentById(R.id.radar_short_line_layout) == null) {
            childFragmentManager.beginTransaction()
                    .add(R.id.radar_short_line_layout, RadarShortLineFragment())
                    .add(R.id.stock_board_layout, RadarLimUpBoardFragment())
                    .commitAllowingStateLoss()
        }
    }

    override fun initData() {}

    override fun getPageTitle(): String {
        return getString(R.string.gdd_home_menu_3)
    }

}
