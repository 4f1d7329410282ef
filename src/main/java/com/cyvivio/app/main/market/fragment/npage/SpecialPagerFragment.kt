/*
 * Works out the stock type once from marketId with Stocks.getStockType and passes it to
 * two-argument hooks for the handicap and info pages. Subclasses must supply the handicap page.
 * The info page is optional, and the teletext page is never created.
 */
package com.cyvivio.app.main.market.fragment.npage

import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.fragment.page.AbsHandicapFragment
import com.cyvivio.app.main.market.quotation.Stocks

/**
 * 按股票类型创建子页面的行情页基类
 * */
abstract class SpecialPagerFragment: AbsPagerFragment() {


    override fun createTaxisFragment(stock: BaseStock): AbsHandicapFragment {
        return createTaxisFragment(stock, Stocks.getStockType(stock.marketId))
    }

    /**
     * The stockType is the value from Stocks.getStockType for the stock's marketId.
     */
    protected abstract fun createTaxisFragment(stock: BaseStock, stockType: Int): AbsHandicapFragment

    override fun createInfoFragment(stock: BaseStock): BaseFragment? {
        return createInfoFragment(stock, Stocks.getStockType(stock.marketId))
    }

    /**
     * Returns null unless a subclass overrides it, so the stock gets no info page.
     */
    protected open fun createInfoFragment(stock: BaseStock, stockType: Int): BaseFragment? = null

    /**
     * Fixed to null here, and the two-argument hooks do not reach it.
     */
    override fun createTeletextFragment(stock: BaseStock): BaseFragment? {
        return null
    }


}
