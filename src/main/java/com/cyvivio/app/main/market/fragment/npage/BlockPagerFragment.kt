/*
 * Block detail pager that only overrides the two factories of SpecialPagerFragment, creating a
 * HotHandicapFragment and a NewIndexStockDetailsFragment without using the stock or type
 * arguments.
 */
package com.cyvivio.app.main.market.fragment.npage

import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.fragment.page.AbsHandicapFragment
import com.cyvivio.app.main.market.fragment.page.HotHandicapFragment
import com.cyvivio.app.main.market.fragment.page.NewIndexStockDetailsFragment

class BlockPagerFragment : SpecialPagerFragment() {
    override fun createTaxisFragment(stock: BaseStock, stockType: Int): AbsHandicapFragment {
        return HotHandicapFragment()
    }

    override fun createInfoFragment(stock: BaseStock, stockType: Int): BaseFragment {
        return NewIndexStockDetailsFragment()
    }
}
