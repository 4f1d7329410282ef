/*
 * Shows a vertical list of stocks of one kind, chosen by an integer type passed in through the
 * arguments that create builds. readBundle reads back the type and the title. initLayout sets up a
 * RecyclerView and an adapter whose binder fills the name, code, price and change cells. initData
 * ties the adapter to the view model's stockList and requests that type, and onRefresh repeats the
 * request only while the page is shown. Tapping a row opens the detail screen with the same list
 * the adapter displays.
 */
package com.cyvivio.app.main.market.fragment.npage

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.market.viewmodel.SpecifyStocksViewModel
import com.cyvivio.common.BUtils
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.UIUtils

class SpecifyStocksFragment : BaseFragment() {
    /**
     * Integer category sent to SpecifyStocksViewModel.requestStockList, 0 when the arguments lack
     * it.
     */
    private var mSpecifyType = 0

    private var stockAdapter: AbsRecyclerAdapterKt<BaseStock>? = null
    private var specifyStock: SimpleStock = SimpleStock(0, "")
    private var mName: String = ""

    private val ssViewModel: SpecifyStocksViewModel by lazy {
        ViewModelProvider(this).get(SpecifyStocksViewModel::class.java)
    }

    override fun readBundle(bundle: Bundle?) {
        bundle?.let {
            // A missing or null "object" entry, as when create is called without a stock, falls
            // back to an empty SimpleStock so the field is never null.
            specifyStock = it.getParcelable("object") ?: SimpleStock(0, "")
            mName = it.getString("title", "")
            mSpecifyType = it.getInt("type", 0)
        }
    }

    override fun getPageTitle(): String = mName

    override fun getLayoutResource(): Int = R.layout.fragment_hy_specify_stocks

    override fun initLayout(view: View) {
        initStockList()
    }

    private fun initStockList() {
        // Looks the list up in the fragment's own view, so this must run after the layout is
        // inflated.
        view!!.findViewById<RecyclerView>(R.id.recycle_view_id).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }

        stockAdapter = object : AbsRecyclerAdapterKt<BaseStock>(
            context!!, R.layout.item_market_hot_stk, ArrayList(), { holder, data, _ ->
            val stockLayoutId = holder.findViewById<View>(R.id.stock_name_code_layout_id)
            val nameId = holder.findViewById<TextView>(R.id.stock_name_id)
            val stockCodeId = holder.findViewById<TextView>(R.id.stock_code_id)
            val priceId = holder.findViewById<TextView>(R.id.stk_price)
            val changeId = holder.findViewById<TextView>(R.id.stk_change_pct)

            // The number of decimals used for price formatting depends on the stock's market.
            val decimal = Stocks.getDecByMarket(data.marketId)

            if (nameId != null) {
                nameId.text = if (TextUtils.isEmpty(data.name)) "--" else data.name
            }

            if (stockCodeId != null) {
                stockCodeId.text = if (TextUtils.isEmpty(data.code)) "--" else data.code
            }

            if (priceId != null) {
                priceId.textSize = 18f
            }

            // Replaces only the left padding with 15dp and keeps the other three sides as laid
            // out.
            if (stockLayoutId != null) {
                stockLayoutId.setPadding(
                    UIUtils.dp2px(context, 15f), stockLayoutId.paddingTop,
                    stockLayoutId.paddingEnd, stockLayoutId.paddingBottom
                )
            }

            // Fall back to the last close when there is no current price
            if (java.lang.Double.isNaN(data.price) || data.price == 0.0) {
                if (priceId != null) {
                    // For example, price 0.0 with lastClose 12.3 shows the close, and if lastClose
                    // is also NaN the cell reads "--".
                    priceId.text =
                        if (java.lang.Double.isNaN(data.lastClose)) "--" else NumberUtils.format(
                            data.lastClose,
                            decimal,
                            true
                        )
                }
            } else {
                if (priceId != null) {
                    priceId.text = NumberUtils.format(data.price, decimal, true)
                }
            }

            val changePct = data.changePct

            if (changeId != null) {
                changeId.text =
                    if (java.lang.Double.isNaN(changePct)) "--" else NumberUtils.formatPercentWithSign(
                        changePct,
                        2
                    )
            }

            // A single colour, taken from BUtils using changePct and the quote_list_item_title
            // theme attribute, tints both the price and the change so the two always match.
            val varianceColor = BUtils.getColor(
                context, changePct,
                R.attr.quote_list_item_title
            )

            if (priceId != null) {
                priceId.setTextColor(varianceColor)
            }

            if (changeId != null) {
                changeId.setTextColor(varianceColor)
            }
        }) {}

        // Passes the whole list with the tapped position, which lines up because the adapter is
        // filled from this same LiveData. Before the first list arrives the tap does nothing.
        stockAdapter?.setOnItemClickListener { _, _, position, _ ->
            ssViewModel.stockList.value?.let {
                StockDetailActivity.start(
                    mActivity as Context, Bundle(),
                    it, position, "RiseObserve"
                )
            }
        }

        view!!.findViewById<RecyclerView>(R.id.recycle_view_id).adapter = stockAdapter
    }

    override fun initData() {
        // Each emission replaces the adapter's contents, and observing with the fragment as owner
        // ends updates once it is destroyed.
        ssViewModel.stockList.observe(this) {
            stockAdapter?.setList(it)
        }

        ssViewModel.requestStockList(mSpecifyType)
    }

    override fun onRefresh() {
        // While the page is hidden a refresh does nothing, so the old list stays in place.
        if (isFragmentShown) {
            ssViewModel.requestStockList(mSpecifyType)
        }
    }

    companion object {

        /**
         * stock defaults to null, which readBundle turns into an empty SimpleStock, and name
         * becomes the page title read back under "title".
         */
        fun create(type: Int, name: String, stock: SimpleStock? = null): SpecifyStocksFragment {
            val bundle = Bundle()

            bundle.putParcelable("object", stock)
            bundle.putCharSequence("title", name)
            bundle.putInt("type", type)

            val fragment = SpecifyStocksFragment()

            fragment.arguments = bundle

            return fragment
        }
    }
}
