/*
 * Hosts a GddStrategyListFragment in monitor mode, adding it to its own layout container during
 * initLayout.
 */
package com.cyvivio.app.main.market.feature.fragment

import android.os.Bundle
import android.view.View

import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment

class GddStrategyMonitorFragment : BaseFragment() {
    private var gddStrategyMonitorListFragment: GddStrategyListFragment? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_gdd_strategy_monitor
    }

    override fun initLayout(view: View?) {
        gddStrategyMonitorListFragment = GddStrategyListFragment()
        val bundle = Bundle()
        // Same key as GddStrategyListFragment.ARG_TWO; true puts the child list into monitor mode.
        bundle.putBoolean("arg_two", true)
        gddStrategyMonitorListFragment?.arguments = bundle
        // commitAllowingStateLoss lets the add proceed even after state has been saved.
        childFragmentManager.beginTransaction()
            .add(
                R.id.ai_strategy_stocks_list_monitor_layout_id,
                gddStrategyMonitorListFragment!!
            ).commitAllowingStateLoss()
    }

    override fun initData() {}

    fun request(types: Array<Long>, mDayTime: Long) {
        post {
        }
    }
}
