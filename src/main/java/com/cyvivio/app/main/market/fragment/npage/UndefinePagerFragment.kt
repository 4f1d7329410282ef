/*
 * Specializes SpecialPagerFragment so that every stock and type gets an IndexHandicapFragment.
 */
package com.cyvivio.app.main.market.fragment.npage

import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.fragment.page.AbsHandicapFragment
import com.cyvivio.app.main.market.fragment.page.IndexHandicapFragment

class UndefinePagerFragment : SpecialPagerFragment() {

    override fun createTaxisFragment(stock: BaseStock, stockType: Int): AbsHandicapFragment =
        IndexHandicapFragment()

    /**
     * No info fragment is created, whatever the stock.
     */
    override fun createInfoFragment(stock: BaseStock, stockType: Int): BaseFragment? = null
}
