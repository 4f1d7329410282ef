/*
 * Shows a preview of an index's constituent stocks and a "more" link to the full list. initData
 * adds a NewIndexStocksListFragment child for the current stock, and show/hide events are
 * forwarded to it. onClickMore opens SymbolListActivity, choosing the list target from the index's
 * market id and code. getHSStockMarket supplies a market id when Stocks reports no special one.
 */
package com.cyvivio.app.main.market.fragment.page

import android.view.View
import android.widget.TextView

import com.cyvivio.R
import com.cyvivio.app.main.market.activity.SymbolListActivity
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.StockType
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.common.BUtils

import net.valvarex.toolkit.log.LogUtils

class NewIndexStockDetailsFragment : AbsCommonStockFragment() {

    /**
     * Null until initData adds it; show/hide calls made before then do nothing.
     */
    private var childFragment: NewIndexStocksListFragment? = null



    override fun getLayoutResource(): Int {
        return R.layout.fragment_new_index_stocks
    }

    override fun initLayout(view: View?) {
        requireView().findViewById<TextView>(R.id.tv_more).setOnClickListener { onClickMore() }
    }

    override fun initData() {
        LogUtils.DEBUG.d("成分股", "初始化，needGetDataCreating=${needGetDataCreating}, this=${hashCode()}")
        // Passes the index's market id and code, the fixed argument 10 and the needGetDataCreating
        // flag; commitAllowingStateLoss lets the add run even after state is saved.
        childFragment = NewIndexStocksListFragment.create(mStock.marketId, mStock.code, 10, needGetDataCreating)
        childFragmentManager.beginTransaction()
            .add(R.id.fl_layout, childFragment!!).commitAllowingStateLoss()
    }

    /**
     * Branch order matters: the exact HS300 and KCB50 matches are checked first, then block
     * markets, then non-HS markets without a special id, and everything else falls to the HS path.
     */
    private fun onClickMore(){
        val title = mStock.name + "-" + BUtils.getString(R.string.index_stocks)
        val simpleStock: SimpleStock?
        var specialMarketId = Stocks.getSpecialMarketIdBy(mStock.simpleStock)
        //显示全部的沪深300成分股
        if(StockType.HS_SZHS300.marketId == mStock.marketId
            && StockType.HS_SZHS300.code == mStock.code){
            //显示沪深300成分股
            SymbolListActivity.start(mActivity,
                StockType.HS_INDEX_STOCKS_HS300,
                title,
                6)
        }
        //显示全部的科创50 成分股
        else if(StockType.HS_KCB50.marketId == mStock.marketId
            && StockType.HS_KCB50.code == mStock.code){
            //显示科创板50成分股
            SymbolListActivity.start(mActivity,
                StockType.HS_KCB50,
                title,
                6)
        }
            //板块指数，显示板块成分股
        else if(Stocks.isBlockMarket(mStock.marketId)){
            //跳转到全部列表
            simpleStock = SimpleStock(mStock.marketId, mStock.code, 3)
            // Block indexes pass 3 both in SimpleStock and to start.
            SymbolListActivity.start(mActivity, simpleStock, title, 3)
        }
            //其他非沪深市场
        else if(!Stocks.isHSMarket(mStock.marketId) && specialMarketId == -1){
            //跳转到全部列表
            simpleStock = SimpleStock(mStock.marketId, mStock.code)
            // Other markets use the two-argument SimpleStock and start with no list type.
            SymbolListActivity.start(mActivity, simpleStock, title)
        }else{
            // 科创50 ->7
            // 深市创业板 ->1008
            // 深市中小板-> 1004
            if(specialMarketId == -1){
                // -1 from Stocks means no special id, so the local mapping is used.
                specialMarketId = getHSStockMarket(mStock.marketId, mStock.code)
            }
            simpleStock = SimpleStock(specialMarketId, mStock.code)
            SymbolListActivity.start(mActivity, simpleStock, title, 3)

        }
    }

    /**
     * The first matching branch wins; for example, market 0 with HS_KCB50's code gives 7, any
     * other code on market 0 gives 1, and market 1000 gives 1001. Unmatched ids are returned
     * unchanged.
     */
    private fun getHSStockMarket(marketId: Int, code: String) : Int{
        return if(marketId == 0 && StockType.HS_KCB50.code == code){
            7
        }else if(marketId == 0){
            1
        }
        // 深市创业板
        else if(StockType.HS_SZGEM.marketId == marketId
            && StockType.HS_SZGEM.code == code){
            1008
        }
        //深市中小板->1004
        else if(StockType.HS_SZZXB.marketId == marketId
            && StockType.HS_SZZXB.code == code){
            1004
        }
        else if(1000 == marketId){
            1001
        }
        //北证50
        else if(5001 == marketId
            && StockType.HS_BZ50.code?.equals(code) == true){
            5001
        }else{
            marketId
        }
    }

    /**
     * super runs first, then the child is told, so both see the same visibility change.
     */
    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        childFragment?.onFragmentShown()
        LogUtils.DEBUG.d("成分股", "onFragmentShown()")
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        childFragment?.onFragmentHidden()
        LogUtils.DEBUG.d("成分股", "onFragmentHidden()")
    }
}
