/*
 * Shows the market-environment index stocks in a two-page ViewPager with up to three stocks per
 * page, and lets the user pick one, reporting the choice to a GddIndexCallBack. initData builds
 * the presenter, then calls requestIndex. requestIndex copies the stocks into indexList, asks the
 * presenter for quotes and reschedules itself every INDEX_TIME_LOOP ms through refreshTask.
 * updateStockIndex restores or defaults the selection, rebuilds the pager pages and re-registers
 * the push listener from getPushParameter, whose pushes then refresh the pager and the callback.
 * row, selectIndex and selectBaseStock are shared between paging, tapping and push handling.
 */
package com.cyvivio.app.main.market.feature.fragment

import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.entity.BigStrategyBean
import com.cyvivio.app.main.market.entity.UpEvenDown
import com.cyvivio.app.main.market.presenter.IUpdateMarketItem
import com.cyvivio.app.main.market.presenter.MarketItemPresenter
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.market.quotation.WebSocketContract
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.util.PushHelper
import com.cyvivio.app.main.market.util.TransferUtils
import com.cyvivio.app.main.optional.adapter.IndexPagerAdapter
import com.cyvivio.app.widget.MarketIndexItem
import com.cyvivio.app.widget.StockIndexLayout
import net.valvarex.toolkit.UIUtils
import kotlin.math.abs

class GddIndexFragment :BaseFragment(),IUpdateMarketItem{
    /**
     * Must be set before initIndexPagerView runs, since that method dereferences it with !!.
     */
    private var indexViewPager: ViewPager? = null
    private var indexAdapter: IndexPagerAdapter? = null
    /**
     * Holds copies of the index stocks; the push subscription is built on this list, and
     * updateStockIndex merges fresh values into its entries by key.
     */
    private val indexList: MutableList<BaseStock> = ArrayList()
    private var mPushHelper: PushHelper? = null
    private var presenter: MarketItemPresenter? = null
    /**
     * While null, taps are not recorded or reported, and updates and pushes are not forwarded to
     * it.
     */
    var gddIndexCallBack :GddIndexCallBack? = null
    /**
     * Current pager page, kept by onPageSelected; onItemSelected treats the pager as exactly two
     * pages, 0 and 1.
     */
    var row =0
    var selectBaseStock: BaseStock? = null
    /**
     * Position of the selected stock across pages: page is selectIndex / 3 and slot is selectIndex
     * % 3, so 4 means page 1, slot 1.
     */
    var selectIndex =0

    override fun initLayout(view: View) {
        indexViewPager = view.findViewById(R.id.abs_market_item_index_view_pager_id)
        initIndexPagerView()
    }

    override fun initData() {
        // Created before requestIndex, which reaches it through presenter?. and would skip the
        // request if it were null.
        presenter = MarketItemPresenter(lifecycleScope, this)
        requestIndex()
        mPushHelper = PushHelper(this, "GddIndexFragment", 1)
        mPushHelper!!.onCreate()
    }

    private fun initIndexPagerView() {
        indexAdapter = object : IndexPagerAdapter(mActivity) {
            // Runs per page: sets the normal up, down and even styles, spaces the three items 4dp
            // apart with no outer margin on the first and last, and hides empty slots.
            override fun initStockIndexLayout(indexLayout: StockIndexLayout, page: Int) {
                val context = requireContext()
                val nameColor = UIUtils.getColorByAttr(context, R.attr.hshk_fund_ggt_name)
                val redColor = UIUtils.getColorByAttr(context, R.attr.up_color)
                val greedColor = UIUtils.getColorByAttr(context, R.attr.down_color)
                val evenColor = UIUtils.getColorByAttr(context, R.attr.even_color)
                indexLayout.setChangePctRed(nameColor, redColor, R.drawable.bg_shape_r4_red)
                indexLayout.setChangePctDown(
                    nameColor,
                    greedColor,
                    R.drawable.bg_shape_r4_green
                )
                indexLayout.setChangePctEven(
                    nameColor,
                    evenColor,
                    R.drawable.bg_shape_r4_gray
                )
                val margin = UIUtils.dp2px(context, 4f)
                indexLayout.setFirstItemLayoutParams(0, 0, margin, 0)
                indexLayout.setSecondItemLayoutParams(margin, 0, margin, 0)
                indexLayout.setThirdItemLayoutParams(margin, 0, 0, 0)
                indexLayout.setHideEmptyItem(true)
                // Only the page holding selectIndex gets the check style at layout time; pages
                // hold three stocks each.
                if (page == selectIndex / 3) {
                    // With selectIndex 5, page 1 matches and slot 2 gets the check drawables.
                    val indexItem = indexLayout.getIndexItem(selectIndex % 3)
                    indexItem.setChangePctRed(
                        nameColor,
                        redColor,
                        R.drawable.bg_shape_r4_red_check
                    )
                    indexItem.setChangePctDown(
                        nameColor,
                        greedColor,
                        R.drawable.bg_shape_r4_green_check
                    )
                    indexItem.setChangePctEven(
                        nameColor,
                        evenColor,
                        R.drawable.bg_shape_r4_gray_check
                    )
                    indexItem.updateView()
                }
            }

            // Clears the check style from both pages, then marks the tapped item; selection state
            // changes only when a callback is set.
            override fun onItemSelected(v: View, stock: BaseStock?, position: Int) {
                val nameColor = UIUtils.getColorByAttr(this@GddIndexFragment.context, R.attr.hshk_fund_ggt_name)
                val redColor = UIUtils.getColorByAttr(this@GddIndexFragment.context, R.attr.up_color)
                val greedColor = UIUtils.getColorByAttr(this@GddIndexFragment.context, R.attr.down_color)
                val evenColor = UIUtils.getColorByAttr(this@GddIndexFragment.context, R.attr.even_color)
                // A page's first child is expected to be its StockIndexLayout; anything else
                // yields null, and reset then does nothing for it.
                val selectedView = getmPagers()[row].getChildAt(0)
                val selectLayout: StockIndexLayout? =
                    if (selectedView is StockIndexLayout) selectedView else null
                // the other of the two pages
                val lastView = getmPagers()[abs(row-1)].getChildAt(0)
                val lastLayout = if (lastView is StockIndexLayout) lastView else null
                reset(selectLayout, nameColor, redColor, greedColor, evenColor)
                reset(lastLayout, nameColor, redColor, greedColor, evenColor)
                if (null!=gddIndexCallBack) {
                    // The check style is applied in a later post, after both layouts have been
                    // reset synchronously.
                    post {
                        selectItem(
                            v as MarketIndexItem, nameColor, redColor, greedColor,
                            evenColor
                        )
                    }
                    // Stored even when the stock is not passed on below.
                    selectIndex = position
                    selectBaseStock = stock
                    // Only stocks with a non-negative marketId and a code that is neither empty
                    // nor "--" reach the callback.
                    if ((stock?.marketId ?: -1) >= 0 && !TextUtils.isEmpty(stock?.code) && stock?.code != "--" ) {
                        gddIndexCallBack!!.selectItem(stock!!)
                    }
                }
            }

            // Restores the unchecked drawables for all three price states, then lets the layout
            // reset its item views.
            private fun reset(
                indexLayout: StockIndexLayout?,
                nameColor: Int,
                redColor: Int,
                greedColor: Int,
                evenColor: Int
            ) {
                if (indexLayout != null) {
                    indexLayout.setChangePctRed(nameColor, redColor, R.drawable.bg_shape_r4_red)
                    indexLayout.setChangePctDown(
                        nameColor,
                        greedColor,
                        R.drawable.bg_shape_r4_green
                    )
                    indexLayout.setChangePctEven(
                        nameColor,
                        evenColor,
                        R.drawable.bg_shape_r4_gray
                    )
                    indexLayout.resetViewStyle()
                }
            }

            // Puts the check drawables on one item and redraws it with updateView.
            private fun selectItem(
                v: MarketIndexItem,
                nameColor: Int,
                redColor: Int,
                greedColor: Int,
                evenColor: Int
            ) {
                v.setChangePctRed(nameColor, redColor, R.drawable.bg_shape_r4_red_check)
                v.setChangePctDown(nameColor, greedColor, R.drawable.bg_shape_r4_green_check)
                v.setChangePctEven(
                    nameColor,
                    evenColor,
                    R.drawable.bg_shape_r4_gray_check
                )
                v.updateView()
            }
        }
        // Before data arrives, page 0 holds three empty stocks and page 1 holds one, so the pager
        // already shows two pages.
        val map = SparseArray<List<BaseStock>>(3)
        map.put(0, BaseStock.createEmptyList(3))
        map.put(1, BaseStock.createEmptyList(1))
        indexAdapter!!.setMap(map)
        // With a limit of 2, pages on either side of the current one are kept created.
        indexViewPager!!.setOffscreenPageLimit(2)
        indexViewPager!!.setAdapter(indexAdapter)
        indexViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                row = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    /**
     * When the stock list is null or empty, indexList and the request are left untouched, but the
     * next refresh is still scheduled.
     */
    private fun requestIndex() {
        val simpleStocks = Stocks.getMarketEnvironmentIndexStocks()
        if (!simpleStocks.isNullOrEmpty()) {
            // Each cycle rebuilds indexList from new BaseStock copies of the current list.
            indexList.clear()
            for (stock in simpleStocks) {
                indexList.add(BaseStock(stock))
            }
            presenter?.requestIndex(simpleStocks)
        }
        // Reposting here keeps a refresh running once a minute for as long as refreshTask is not
        // cancelled.
        post(refreshTask, INDEX_TIME_LOOP)
    }

    /**
     * Subscribes indexList with request code 1; pushes are dropped while the list is empty, while
     * isNeedInterceptPush is true, or while the fragment is hidden.
     */
    private fun getPushParameter(): WebSocketContract.PushParameter{
        return WebSocketContract.PushParameter(
            indexList,
            1,
            object : WebSocketContract.SimplePushAdapter() {
                override fun onQuoteListPush(list: List<out Symbol>, requestCode: Int) {
                    if (indexList.isNotEmpty() && !isNeedInterceptPush() && isFragmentShown) {
                        post {
                            // initItem is called once for each pushed symbol whose code matches
                            // the selected stock, before the whole batch goes to updatePushList.
                            if (null!= gddIndexCallBack && null!=selectBaseStock) {
                                for (symbol in list) {
                                    if (symbol.code == selectBaseStock!!.code) {
                                        gddIndexCallBack?.initItem(selectBaseStock!!)
                                    }
                                }
                                gddIndexCallBack?.updatePushList(list)}
                                // The pager is refreshed with every accepted push, even when no
                                // callback is set.
                                indexAdapter?.updateQuotePushing(list, 0)
                        }
                    }
                }
            })
    }

    /**
     * With a callback and an earlier selection, finds that stock by code, re-sends it through
     * initItem and updates selectIndex; if no code matches, selectIndex keeps its old value. With
     * no earlier selection, the first stock becomes the selection.
     */
    override fun updateStockIndex(stocks: List<BaseStock>?) {
        if (null!= gddIndexCallBack && null!=stocks) {
            if (null!=selectBaseStock) {
                for (index in 0 until stocks.size) {
                    if (stocks[index].code == selectBaseStock!!.code) {
                        if (null!= gddIndexCallBack) gddIndexCallBack?.initItem(selectBaseStock!!)
                        selectIndex = index
                    }
                }
            } else {
                selectIndex = 0
                selectBaseStock = stocks[0]
                gddIndexCallBack?.initItem(stocks[0])
            }
        }
        post {
            if (stocks != null) {
                // no opening price yet: blank the previous close as well
                for (index in stocks) {
                    if (index.open.isNaN()) {
                        index.lastClose = Double.NaN
                    }
                }
            }
            // 3 is the per-page count that also drives selectIndex / 3 and % 3.
            val newMap = TransferUtils.transfer2SparseArray(stocks, 3)
            indexAdapter?.setMap(newMap)
        }
        // Copies into the existing entries so the objects in indexList stay the same; entries
        // missing from the response keep their old values.
        if (indexList.isNotEmpty()) {
            val map = TransferUtils.baseStockCopyPush(stocks)
            for (index in indexList) {
                val baseStock = map[index.key]
                if (baseStock != null) {
                    index.copy(baseStock)
                }
            }
        }
        // Registers the push listener again after each update so it uses the current indexList.
        mPushHelper?.clearAndRegister(getPushParameter())
    }

    /**
     * The remaining IUpdateMarketItem callbacks do nothing in this fragment.
     */
    override fun onErrorReceived(requestType: Int) {
    }

    override fun onUpdateQuotation(baseStock: Symbol?, flashMode: Int, errorMsg: String?) {
    }

    override fun onUpdateTrendData(data: TrendHelper?, code: Int, msg: String?) {
    }

    override fun onUpdateAllDayUpEvenDown(
        list: List<UpEvenDown>?,
        t:Int,
        code: Int,
        msg: String?
    ) {
    }

    override fun onUpdateDayUpEvenDown(data: UpEvenDown?, from: Int) {
    }

    override fun requestUpEvenDown() {
    }

    override fun onUpdateBigStrategy(strategy: BigStrategyBean) {
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_gdd_index
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        // The push helper is told about visibility only after initialisation has finished.
        if (isInitDone) mPushHelper?.onFragmentShown()
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        if (isInitDone) mPushHelper?.onFragmentHidden()
    }

    override fun onResume() {
        // Cancelling first leaves at most one refresh pending when the fragment resumes.
        cancel(refreshTask)
        post(refreshTask, INDEX_TIME_LOOP)
        super.onResume()
    }

    override fun onPause() {
        // Pausing stops the refresh loop until the next onResume.
        cancel(refreshTask)
        super.onPause()
    }

    /**
     * Stops the refresh loop and clears the presenter; the push helper is detached only while the
     * fragment is still added.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cancel(refreshTask)
        if (isAdded) {
            mPushHelper?.onDestroyView()
        }
        presenter?.clear()
    }
    /**
     * A single Runnable instance is needed so that cancel matches the task posted earlier.
     */
    private val refreshTask =Runnable{ requestIndex() }

    companion object {
        /**
         * 60000 ms, one refresh per minute.
         */
        const val INDEX_TIME_LOOP = 60000L
    }

    /**
     * initItem receives the selected stock when an update or push concerns it, selectItem receives
     * stocks the user taps, and updatePushList receives each accepted push batch.
     */
    interface GddIndexCallBack {
        fun initItem(baseStock: BaseStock)
        fun selectItem(baseStock: BaseStock)
        fun updatePushList(stocks: List<Symbol>)
    }
}
