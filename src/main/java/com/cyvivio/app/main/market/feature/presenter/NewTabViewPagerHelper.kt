/*
 * Builds a tappable strip of tab labels inside a horizontal scroll view and links it to a
 * ViewPager of fragments, so that a tap or a swipe leaves the tab styling, the pager page and
 * fragment visibility callbacks in step. updateTitle runs on the main thread. It reloads the
 * shared title and fragment lists, makes one tab view and one fragment per title, and starts on
 * the tab whose id matches teacherId. Taps and swipes both go through checkOtherTab. Styling comes
 * from the P the Creator builds once at construction.
 */
package com.cyvivio.app.main.market.feature.presenter

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.main.market.feature.entity.LivingTitle
import com.cyvivio.app.widget.UnderlineTextView
import com.cyvivio.app.widget.adapter.AbsFragmentAdapter
import com.cyvivio.common.BUtils

import net.valvarex.toolkit.UIUtils

class NewTabViewPagerHelper(var context: Context, var supportFragmentManager:FragmentManager, var horScrollView: HorizontalScrollView, private var tabLayout: LinearLayout, private var viewPager: ViewPager, var creator: Creator) {

    companion object {
        /**
         * One main-looper Handler shared by every instance through h.
         */
        private val H=Handler(Looper.getMainLooper())

        val h:Handler get()=H

    }

    private val fragmentList = arrayListOf<Fragment>()
    private val titleList= mutableListOf<LivingTitle>()
    private val titleViewList= mutableListOf<TextView>()

    /**
     * Int.MAX_VALUE means the color is not set; setColors applies a gradient only when both values
     * differ from it.
     */
    private var startColor = Int.MAX_VALUE
    private var endColor = Int.MAX_VALUE


    private lateinit var pagerAdapter:AbsFragmentAdapter<LivingTitle>

    private lateinit var p:P

    /**
     * Holds the last position reported by onPageSelected.
     */
    private var viewPageIndex=0

    init {
        pagerAdapter=object:AbsFragmentAdapter<LivingTitle>(supportFragmentManager,fragmentList,titleList){
            override fun getPagerTitle(data: LivingTitle): CharSequence {
                return data.name
            }

        }
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // For a swipe, the tabs are restyled through checkOtherTab, whose setCurrentItem
            // targets the page that is already current.
            override fun onPageSelected(position: Int) {
                viewPageIndex=position
                val selectTitle = titleViewList[position]
                checkOtherTab(selectTitle)

                // Scroll the tab strip so the selected tab is brought into view
                val cur= selectTitle.measuredWidth -(BUtils.getWidth()- horScrollView.left -(selectTitle.left- horScrollView.scrollX))+UIUtils.dp2px(context,15f)

                // If a tab is 100px wide, the screen is 1080px, horScrollView.left and scrollX are
                // 0, and the tab's left is 1000, then 80px is visible and cur = 100 - 80 + 15dp, a
                // scroll to the right. A tab near the left edge gives a negative cur, which
                // scrolls back to the left.
                horScrollView.scrollBy(cur,0)

            }

        })

        // p is lateinit and is read by every tab build and restyle, so it must be set here before
        // updateTitle posts any work.
        p=creator.createParams()
    }

    /**
     * The selected tab is found by comparing each view with checkedTv. The index check skips
     * fragment callbacks when fragmentList is shorter than titleViewList.
     */
    private fun checkOtherTab(checkedTv: TextView) {
        titleViewList.forEachIndexed { index, textView ->
            val it = textView
            if(it==checkedTv){
                it.setTextColor(p.selectedColor)
                it.setTextSize(p.selectedTextSize)

                if(it is UnderlineTextView){
                    it.setUnderlineVisible(true)
                }

                // Moving the pager here makes a tab tap change the page too.
                viewPager.setCurrentItem(index,false)

                val selPosition = index

                if(selPosition in (0 until fragmentList.size) && fragmentList[selPosition] is BaseFragment){
                    (fragmentList[selPosition] as BaseFragment).onFragmentShown()
                }
            }else{
                it.setTextColor(p.defaultColor)
                it.setTextSize(p.defaultTextSize)

                if(it is UnderlineTextView){
                    it.setUnderlineVisible(false)
                }

                val selPosition = index

                if(selPosition in (0 until fragmentList.size) && fragmentList[selPosition] is BaseFragment){
                    (fragmentList[selPosition] as BaseFragment).onFragmentHidden()
                }
            }

        }
    }

    fun updateTitle(titles: List<LivingTitle>,teacherId:Int){
        // The rebuild is posted to the main-looper handler, so the view changes run on the UI
        // thread even when the caller is on another thread.
        h.post {


            titleList.clear()
            titleList.addAll(titles)


            // Stays 0 when no title id equals teacherId; if several ids match, the last one wins.
            var selectPosition=0

            fragmentList.clear()
            titles.forEachIndexed { index, livingTitle ->
                val tv = createTabView(index, livingTitle, p)
                tv.setUnderlineVisible(titles[index].id == teacherId)
                if(titles[index].id == teacherId){
                    selectPosition=index
                }
                tv.setOnClickListener {
                    checkOtherTab(tv)
                }

                // The gradient is set only when the Creator's P gives both colors, not the
                // MAX_VALUE default.
                if (p.utvStartColor!= Int.MAX_VALUE && p.utvEndColor!=Int.MAX_VALUE){
                    tv.setShader(p.utvStartColor,p.utvEndColor)
                }

                tabLayout.addView(tv)
                titleViewList.add(tv)
                fragmentList.add(creator.createFragment(livingTitle))
            }

            pagerAdapter.fragments = fragmentList
            pagerAdapter.titles = titleList
            pagerAdapter.notifyDataSetChanged()
            // A limit equal to the page count keeps every page's fragment alive while the user
            // switches tabs.
            viewPager.offscreenPageLimit=fragmentList.size

            checkOtherTab(titleViewList[selectPosition])
        }
    }

    /**
     * The Creator's view is used when it returns one. Otherwise a default is built whose zero
     * width and weight 1 split the row evenly, at 50dp high with a 15dp end margin and a fixed
     * 10dp by 2dp underline.
     */
    private fun createTabView(index: Int, livingTitle: LivingTitle,p: P): UnderlineTextView {
        var tv = creator.createTabView(index, livingTitle, p)

        if(tv==null){
            tv=UnderlineTextView(context)
            val lp=LinearLayout.LayoutParams(0, UIUtils.dp2px(context,50f),1f)
            lp.marginEnd= UIUtils.dp2px(context,15f)
            tv.layoutParams=lp
            tv.gravity=Gravity.CENTER

            tv.setTextSize(p.defaultTextSize)
            tv.text=livingTitle.name

            tv.setStretchMode(2)
            tv.setFixedSize(
                UIUtils.dp2px(context,10f),
                UIUtils.dp2px(context,2f)
            )

            tv.setTextColor(p.defaultColor)
        }

        // In the null branch tv was just assigned, so this assertion cannot throw.
        return tv!!
    }

    /**
     * Styling for tabs: normal and selected text colors and sizes. The two gradient ends default
     * to MAX_VALUE, which means no gradient.
     */
    data class P(var defaultColor:Int=Color.parseColor("#666666"),
                 var selectedColor:Int=Color.BLACK,
                 var utvStartColor:Int=Int.MAX_VALUE,//字体底部线条渐变色开始色
                 var utvEndColor:Int=Int.MAX_VALUE,//字體底部线条渐变色结束色
                 var utvDefaultColor:Int=Color.parseColor("#FF5A00"),
                 var divideColor:Int= Color.parseColor("#F6F6F6"),
                 var defaultTextSize:Float=14f,
                 var selectedTextSize:Float=18f)

    /**
     * createParams is called once in init, while createTabView and createFragment are called once
     * per title during each updateTitle.
     */
    interface  Creator {

        fun createParams():P

        fun createTabView(index:Int,data: LivingTitle,p:P):UnderlineTextView?

        fun createFragment(data: LivingTitle):BaseFragment
    }

    /**
     * Only tabs that already exist get the gradient. The cast holds because createTabView always
     * returns an UnderlineTextView.
     */
    fun setColors(startColor:Int,endColor:Int){
        this.startColor = startColor
        this.endColor = endColor

        if (titleViewList.isNotEmpty() && startColor != Int.MAX_VALUE && endColor != Int.MAX_VALUE){
            titleViewList.forEach {
                (it as UnderlineTextView).setShader(startColor,endColor)
            }
        }
    }

}
