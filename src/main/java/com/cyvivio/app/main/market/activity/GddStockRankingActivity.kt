/*
 * Shows a stock ranking screen with eight list pages for one market, switched only by tapping a
 * four-column grid of tabs above a pager that ignores swipes. The market id and starting tab index
 * come in through the start intent and are read in readBundle. initView then builds one
 * GDDIndexStockListFragment per tab, plus the tab grid. The tab list and the fragment list share
 * the same index order, so a tab's position is also its page index.
 */
package com.cyvivio.app.main.market.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cyvivio.R
import com.cyvivio.app.base.BaseActivity
import com.cyvivio.app.base.BaseViewPagerAdapter
import com.cyvivio.app.main.market.entity.MarketTabItem
import com.cyvivio.app.main.market.fragment.GDDIndexStockListFragment
import com.cyvivio.app.widget.NoScrollViewPager
import net.valvarex.toolkit.UIUtils
import net.valvarex.widget.recyclerview.AbsRecyclerAdapterKt

class GddStockRankingActivity : BaseActivity() {
    private var viewPager: NoScrollViewPager? = null
    private var stockAdapter: BaseViewPagerAdapter? = null
    /**
     * Holds the pages in tab order; initView replaces it with eight fragments, indexes 0 to 7,
     * each created with its own index as the second argument.
     */
    private var mFragments: MutableList<GDDIndexStockListFragment> =ArrayList()
    /**
     * Market passed to every page; stays 1001 when the intent has no int under "arg".
     */
    private var marketId = 1001
    /**
     * position is the tab index the caller asked for and marks the first highlighted tab;
     * lastPosition starts equal to it, then follows whichever page the pager selects.
     */
    private var lastPosition = 0
    private var position = 0


    companion object {

        fun start(c: Context, marketId:Int?,position: Int) {
            val intent = Intent(c, GddStockRankingActivity::class.java)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (c !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("arg", marketId)
            intent.putExtra("arg_two", position)
            c.startActivity(intent)
        }

    }

    override fun initData() {

    }

    override fun readBundle(bundle: Bundle?) {
        if(bundle!=null) {
            marketId = bundle.getInt("arg",1001)
            position = bundle.getInt("arg_two",0)
            // Copying position keeps the first page shown in initView in step with the tab
            // highlighted in setSelectTab.
            lastPosition = position
        }
    }

    override fun initView() {
        viewPager = findViewById(R.id.view_pager_id)
        setBtnBack()
        setCenterTitle("排行榜")
        // With swiping disabled, pages change only through onIndexStocksTabClicked or the initial
        // setCurrentItem.
        viewPager?.setNoScroll(true)

        mFragments = arrayListOf<GDDIndexStockListFragment>().apply {
            add(GDDIndexStockListFragment.create(marketId, 0, 0,true, true,true))
            add(GDDIndexStockListFragment.create(marketId, 1,0, false, true,true))
            add(GDDIndexStockListFragment.create(marketId, 2,0, false, true,true))
            add(GDDIndexStockListFragment.create(marketId, 3,0, false, true,true))
            add(GDDIndexStockListFragment.create(marketId, 4,0, false, true,true))
            add(GDDIndexStockListFragment.create(marketId, 5,0, false, true,true))
            add(GDDIndexStockListFragment.create(marketId, 6,0, false, true,true))
            add(GDDIndexStockListFragment.create(marketId, 7,0, false, true,true))
        }
        stockAdapter = BaseViewPagerAdapter(supportFragmentManager, mFragments)
        // A limit equal to the page count keeps all eight fragments alive once created, so
        // switching tabs does not rebuild their lists.
        viewPager?.setOffscreenPageLimit(mFragments.size)
        viewPager?.setAdapter(stockAdapter)
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                lastPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        setSelectTab()
        // The starting page is notified before the jump, the same order used in
        // onIndexStocksTabClicked; false switches without animation.
        mFragments[lastPosition].onFragmentShown()
        viewPager?.setCurrentItem(lastPosition, false)
    }

    private fun setSelectTab() {
        val list = ArrayList<MarketTabItem>().apply {
            add(MarketTabItem("涨幅榜"))
            add(MarketTabItem("跌幅榜"))
            add(MarketTabItem("资金榜"))
            add(MarketTabItem("成交榜"))
            add(MarketTabItem("换手榜"))
            add(MarketTabItem("量比榜"))
            add(MarketTabItem("涨速榜"))
            add(MarketTabItem("振幅榜"))
        }
        // The requested tab index must fall within 0 to 7 here, since it indexes this eight-item
        // list.
        list.get(position).select = true

        val recyclerViewTab = findViewById<RecyclerView>(R.id.market_item_tab_recycler_view_id)
        // Four columns lay the eight tabs out as two rows of four.
        recyclerViewTab?.setLayoutManager(GridLayoutManager(mActivity, 4))

        val tabAdapter = object :AbsRecyclerAdapterKt<MarketTabItem>(mActivity,R.layout.item_market_item_tab_recycler_view_item,list,{itemView: View, item: MarketTabItem, position: Int ->
            val stock = itemView.findViewById<TextView>(R.id.recycler_view_item_tv_id)!!
            stock.text = item.tabName
            stock.tag = position
            if(item.select){
                stock.setBackgroundResource(R.drawable.bg_market_tab_item_r3_checked)
                stock.setTextColor(UIUtils.getColorByAttr(mActivity, R.attr.market_tab_text_checked))
            }else{
                stock.setBackgroundResource(R.drawable.bg_market_tab_item_r3_normal)
                stock.setTextColor(UIUtils.getColorByAttr(mActivity, R.attr.market_tab_text_normal))
            }
        }){
        }
        // A click switches the page first, then moves the select flag to the clicked tab alone and
        // rebinds every row so the checked and normal styles update.
        tabAdapter.setOnItemClickListener { adapter, view, position, id ->
            onIndexStocksTabClicked(position)
            tabAdapter.list.forEachIndexed { index, marketTabItem ->
                marketTabItem.select = position == index
            }
            tabAdapter.notifyDataSetChanged()
        }
        recyclerViewTab?.setAdapter(tabAdapter)
    }

    private fun onIndexStocksTabClicked(position: Int) {
        if (stockAdapter != null) {
            mFragments[position].onFragmentShown()
            viewPager?.setCurrentItem(position,false)
        }
    }


    override fun getLayoutResource(): Int {
        return R.layout.activity_gdd_stock_ranking
    }
}
