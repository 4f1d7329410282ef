/*
 * Shows a home-page table of InvestData rows. A fixed left column holds the stock name and code,
 * and the right-hand columns hold chosen price, latest price, choice time and index pool name. The
 * base list fragment drives the table through the overridden hooks: the adapters render cells, the
 * width hooks size the columns, and the titles come from a string array. Requesting on creation,
 * load-more and first-title sorting are switched off, and the push and request hooks are left
 * empty here. Tapping a row opens the stock detail screen for that row's market and code.
 */
package com.cyvivio.app.main.home

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.feature.entity.InvestData
import com.cyvivio.app.main.market.fragment.AbsListStockQuoteFragment
import com.cyvivio.app.main.market.quotation.SymbolMark
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.widget.quote.AbsNewSimpleRightAdapter
import com.cyvivio.app.widget.quote.AbsSimpleLeftAdapter
import com.cyvivio.app.widget.quote.LeftAdapter
import com.cyvivio.app.widget.quote.QuoteRowTableView
import com.cyvivio.app.widget.quote.RightAdapter
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

class InvestmentFragment : AbsListStockQuoteFragment<InvestData>() {

    override fun initChildData() {
        super.initChildData()
        setLoadMoreEnable(false)

        // 获取分隔线Drawable
        val drawable = UIUtils.getDrawable(context, R.drawable.shape_home_invest_dash)
        // Both lists get the same divider and height so left and right rows keep matching heights;
        // if the drawable is missing, both keep their defaults.
        if (drawable != null) {
            // 设置分隔线drawable和高度
            rightListView?.divider = drawable
            leftListView?.divider = drawable
            rightListView?.dividerHeight = UIUtils.dp2px(context, 1f)
            leftListView?.dividerHeight = UIUtils.dp2px(context,1f)

        }
    }
    override fun needCallRequestWhileCreating(): Boolean {
        return false
    }

    override fun needFirstTitleSort(): Boolean {
        return false
    }

    override fun handleFirstTitleTextView(tv: TextView?) {
        // Zero start padding lines the first title up with the left column's edge, while the other
        // three paddings are kept.
        tv?.setPadding(0, tv.paddingTop, tv.paddingEnd, tv.paddingBottom)
        tv?.gravity = Gravity.CENTER_VERTICAL
    }

    override fun createLeftAdapter(): LeftAdapter<InvestData> {
        return object : AbsSimpleLeftAdapter<InvestData>(context,this){
            /**
             * Sizes and code color are applied after the helper call, so they win over whatever it
             * set; the helper's return value is passed through unchanged.
             */
            override fun handleConvertItemView(leftHold: LeftViewHold, cell: InvestData): Boolean {
                val result = helper.handleItemView(leftHold.itemView, cell.stockName,
                        cell.stockCode, null,14F)
                val title = leftHold.itemView.findViewById<TextView>(dz.astock.gdd.R.id.title_id)
                val code = leftHold.itemView.findViewById<TextView>(R.id.code_id)
                title.textSize = 14F
                code.textSize = 12F
                code.setTextColor(Color.parseColor("#212121"))
                return result
            }

        }
    }
    override fun createRightAdapter(): RightAdapter<InvestData> {
        return object : AbsNewSimpleRightAdapter<InvestData>(context,this){
            override fun getData(t: InvestData, colPosition: Int): QuoteRowTableView.ColCell {
                val colCell = QuoteRowTableView.ColCell()
                colCell.color = Color.parseColor("#212121")
                // Index 0 is the chosen price, 1 the latest price, 2 the choice time parsed as a
                // number and formatted HH:mm, and 3 the pool name; any other index gets only the
                // color.
                when (colPosition) {
                    0 -> {
                        colCell.data = QuoteUtils.getPrice(t.choosePrice, 2)
                    }
                    1-> colCell.data = QuoteUtils.getPrice(t.newPrice, 2)
                    2-> colCell.data = DateTimeUtils.getTime(NumberUtils.toLong(t.chooseTime), "HH:mm")
                    3 -> colCell.data = newIndexPoolName(t.indexPoolName)
                }
                return colCell
            }

            /**
             * Names longer than four characters get a line break after every fourth character,
             * e.g. "ABCDEFGHIJ" becomes "ABCD\r\nEFGH\r\nIJ". A name of exactly eight characters
             * ends with a break, and names of four or fewer return unchanged.
             */
            private fun newIndexPoolName(name:String):String{
                var n = name
                val size:Int = 4
                if(name.length > size){
                    n = ""
                    var total = 0
                    for( c in name){
                        n+= c
                        total++
                        if(total%size == 0){
                            n+="\r\n"
                        }
                    }
                }

                return n
            }

            override fun getTextSizeSp(): Int {
                return 14
            }

        }
    }

    override fun getShowOtherColCount(): Int {
        return 3
    }
    override fun getFirstColumnWidth(): Int {
        return UIUtils.dp2px(context,80f)
    }
    override fun getItemWidth(): Int {
        // The width left after a 54dp margin and the first column is split evenly across the other
        // columns, e.g. a 1080px screen at density 3 gives (1080 - 162 - 240) / 3 = 226.
        val colWidth =
                (screenWidth - UIUtils.dp2px(context,54f) - firstColumnWidth) / showOtherColCount
        return (colWidth + 0.5f).toInt()
    }

    /**
     * The empty push list, together with the empty updatePushList, setPresenter and request bodies
     * below, gives this screen no push or fetch logic of its own.
     */
    override fun createPushStockList(list: MutableList<InvestData>?): MutableList<SymbolMark> {
        return ArrayList()
    }

    override fun updatePushList(list: MutableList<Symbol>?) {

    }

    override fun getTitleStringArrayId(): Int = R.array.home_invest_titles

    override fun setPresenter() {

    }

    override fun request(begin: Int, count: Int) {

    }


    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // The clicked row is read from rightAdapter at the same position, and its market and code
        // build the BaseStock passed along with it.
        val item = rightAdapter.getItem(position) as InvestData
        StockDetailActivity.start(context, item, BaseStock(item.stockMarket, item.stockCode))
    }
}
