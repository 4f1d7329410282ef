/*
 * Builds a swipeable emoji keyboard. A ViewPager fills the frame and a circle page indicator sits
 * centred along the bottom; every constructor creates both in code and then calls success. success
 * loads four fixed pages from EmojiHelper and shows each page as a seven-column grid. A tap passes
 * the tapped pair to the registered callback with a code: -1 for the delete entry, -2 for a blank
 * entry and 0 otherwise. Changing pages redraws the indicator, and refresh returns to the first
 * page.
 */
package com.cyvivio.app.main.market.feature.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cyvivio.R
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.base.recycler.DividerItemDecoration
import com.cyvivio.app.main.market.feature.EmojiHelper
import com.cyvivio.app.widget.CirclePagerGuideView
import com.cyvivio.app.widget.adapter.NewViewPagerAdapter
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.TCallback

class EmojiLayout : FrameLayout {

    private val viewPager: ViewPager
    private var pagerIndicator: CirclePagerGuideView? = null
    /**
     * Page count, set in success; refresh uses it to redraw the indicator without going back to
     * the page list.
     */
    private var mSize = 0
    /**
     * Read at the moment of each tap, so it can be set after construction; while it is null, taps
     * do nothing.
     */
    private var callback: TCallback<Pair<String, Int>>? = null

    constructor(context: Context) : super(context) {
        //创建
        viewPager = ViewPager(context)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        viewPager.layoutParams = params

        val width = UIUtils.dp2px(context, 150f)
        val height = UIUtils.dp2px(context, 10f)
        val indicatorParams = FrameLayout.LayoutParams(width, height).apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            bottomMargin = UIUtils.dp2px(context, 5f)
        }
        pagerIndicator = CirclePagerGuideView(context).apply { layoutParams = indicatorParams }
        addView(viewPager)
        // The indicator is added after the pager, so the frame draws it on top of the pages.
        addView(pagerIndicator)

        // Must run after viewPager is assigned, because success sets the adapter and the page
        // listener on it.
        success(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        //创建
        viewPager = ViewPager(context)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        viewPager.layoutParams = params

        val width = UIUtils.dp2px(context, 150f)
        val height = UIUtils.dp2px(context, 10f)
        val indicatorParams = FrameLayout.LayoutParams(width, height).apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            bottomMargin = UIUtils.dp2px(context, 5f)
        }
        pagerIndicator = CirclePagerGuideView(context).apply { layoutParams = indicatorParams }
        addView(viewPager)
        addView(pagerIndicator)

        success(context)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int = 0) : super(context, attributeSet, defStyle) {
        //创建
        viewPager = ViewPager(context)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        viewPager.layoutParams = params

        val width = UIUtils.dp2px(context, 150f)
        val height = UIUtils.dp2px(context, 10f)
        val indicatorParams = FrameLayout.LayoutParams(width, height).apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            bottomMargin = UIUtils.dp2px(context, 5f)
        }
        pagerIndicator = CirclePagerGuideView(context).apply { layoutParams = indicatorParams }
        addView(viewPager)
        addView(pagerIndicator)

        success(context)
    }

    private fun success(context: Context) {
        val unitList = ArrayList<List<Pair<String, Int>>>()
        unitList.add(EmojiHelper.pager1)
        unitList.add(EmojiHelper.pager2)
        unitList.add(EmojiHelper.pager3)
        unitList.add(EmojiHelper.pager4)
        mSize = unitList.size

        val adapter = object : NewViewPagerAdapter<List<Pair<String, Int>>>(context) {
            // Called on demand for each page. It builds a fresh RecyclerView from that page's list
            // in unitList.
            override fun createItemView(position: Int): View {
                val lst = unitList[position]
                val px15 = UIUtils.dp2px(context, 15f)

                val recyclerView = RecyclerView(context)
                // Seven emojis per row; nested scrolling is turned off so the grid does not pass
                // scroll gestures to a scrolling parent.
                recyclerView.layoutManager = GridLayoutManager(context, 7)
                recyclerView.isNestedScrollingEnabled = false
                recyclerView.addItemDecoration(DividerItemDecoration(0, 0, 0, px15, px15))

                // toMutableList gives the adapter its own copy of the page list. The binder only
                // sets the image from the pair's drawable id; the string is not shown.
                val adapter = object : AbsRecyclerAdapterKt<Pair<String, Int>>(context, R.layout.item_emoji, lst.toMutableList(), { holder, t, position ->
                    holder.findViewById<ImageView>(R.id.emoji_item_id).setImageResource(t.second)
                }) {}
                adapter.setOnItemClickListener { view, i, position, items ->
                    val pair = lst[position]
                    // ("", R.drawable.bc_shanchu) gives -1 and ("", 0) gives -2. Any other pair,
                    // including one with a non-empty string, gives 0.
                    if (pair.first == "" && pair.second == R.drawable.bc_shanchu) {
                        callback?.nextStep(pair, -1, "")
                    } else if (pair.first == "" && pair.second == 0) {
                        callback?.nextStep(pair, -2, "")
                    } else {
                        callback?.nextStep(pair, 0, "")
                    }
                }
                recyclerView.adapter = adapter
                return recyclerView
            }
        }

        //填充datas集合
        val count = unitList.size
        adapter.normalReplace(unitList)

        // A limit equal to the page count keeps all four grids alive, so swiping back does not
        // rebuild them.
        viewPager.offscreenPageLimit = count
        viewPager.adapter = adapter

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Passes the total and the newly selected index, so the indicator is redrawn in
                // full on every page change.
                pagerIndicator?.fill(count, position)
            }
        })

        //有页面时初始化指示器
        Handler(Looper.getMainLooper()).post {
            if (count > 0) {
                pagerIndicator?.setPageType(0)
                pagerIndicator?.fill(count, 0)
            }
        }
    }

    fun setCallback(callback: TCallback<Pair<String, Int>>?) {
        this.callback = callback
    }

    fun refresh() {
        viewPager.currentItem = 0
        // ViewPager does not fire onPageSelected when the page is already 0, so the indicator is
        // reset directly here as well.
        pagerIndicator?.fill(mSize, 0)
    }
}
