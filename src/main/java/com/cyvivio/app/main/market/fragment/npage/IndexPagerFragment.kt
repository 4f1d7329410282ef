/*
 * Builds the pages for an index quote. The handicap page is always IndexHandicapFragment. The info
 * page is NewIndexStockDetailsFragment, except for the HK_HSTECH stock, which gets no info page.
 */
package com.cyvivio.app.main.market.fragment.npage

import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.fragment.page.AbsHandicapFragment
import com.cyvivio.app.main.market.fragment.page.IndexHandicapFragment
import com.cyvivio.app.main.market.fragment.page.NewIndexStockDetailsFragment
import com.cyvivio.app.main.market.quotation.StockType

class IndexPagerFragment : SpecialPagerFragment(){

    override fun createTaxisFragment(stock: BaseStock, stockType: Int): AbsHandicapFragment {
        return IndexHandicapFragment()
    }

    override fun createInfoFragment(stock: BaseStock, stockType: Int): BaseFragment? {
        // The stock counts as HK_HSTECH only when both marketId and code match; a match on one
        // alone still gets the info page.
        if (StockType.HK_HSTECH.marketId == stock.marketId && StockType.HK_HSTECH.code == stock.code) {
            return null
        }
        return NewIndexStockDetailsFragment()
    }
}
