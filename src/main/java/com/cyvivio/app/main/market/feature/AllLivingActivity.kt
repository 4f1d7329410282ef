/*
 * Shows live streams as pager pages under a row of tabs: a fixed default tab at page 0 backed by
 * summaryLivingFragment, followed by one text tab per LivingTitle that
 * LivingPresenter.requestTeacherList returns. initView builds the pager with only the default
 * page, and initData wires the listeners and starts the request. The request's callback runs
 * updateTitle on the UI thread, which appends a TextView and a SingleLivingFragment for each
 * title. Tab views are offset by one from pages, so titleViewList[i] belongs to page i + 1. Every
 * switch goes through checkDefaultTab or checkOtherTab, which restyle the tabs, move the pager and
 * call onFragmentShown or onFragmentHidden on BaseFragment pages.
 */
package com.cyvivio.app.main.market.feature

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.cyvivio.R
import com.cyvivio.app.base.BaseActivity
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.main.market.feature.entity.LivingTitle
import com.cyvivio.app.main.market.feature.fragment.SingleLivingFragment
import com.cyvivio.app.main.market.feature.fragment.SummaryLivingFragment
import com.cyvivio.app.main.market.feature.presenter.LivingPresenter
import com.cyvivio.app.widget.adapter.AbsFragmentAdapter
import com.cyvivio.common.BUtils
import com.cyvivio.common.ThemeUtil

import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.UpdatableAdapter
import net.valvarex.toolkit.log.LogUtils

class AllLivingActivity : BaseActivity() {

    /**
     * Pager pages, kept aligned with titleList; index 0 is always summaryLivingFragment, both in
     * initView and after updateTitle rebuilds the list.
     */
    private var fragmentList = mutableListOf<Fragment>()

    /**
     * Index 0 is a default LivingTitle, which updateTitle keeps in place ahead of the fetched
     * titles.
     */
    private var titleList = mutableListOf<LivingTitle>()

    /**
     * Holds only the fetched text tabs and has no entry for the default tab, so index i pairs with
     * pager page i + 1.
     */
    private var titleViewList = mutableListOf<TextView>()

    /**
     * updateTitle dereferences this with !!, so initView must have assigned it before the title
     * list arrives.
     */
    private var pagerAdapter: AbsFragmentAdapter<LivingTitle>? = null

    private val livingPresenter = LivingPresenter()

    /**
     * Created in initView; checkDefaultTab, checkOtherTab and updateTitle all use it, so they need
     * initView to have run first.
     */
    private lateinit var summaryLivingFragment: SummaryLivingFragment

    override fun getLayoutResource(): Int {
        return R.layout.activity_all_living
    }

    override fun initView() {

        titleList.add(LivingTitle())

        summaryLivingFragment = SummaryLivingFragment()

        fragmentList.add(summaryLivingFragment)

        // Page titles come straight from LivingTitle.name.
        pagerAdapter = object :AbsFragmentAdapter<LivingTitle>(supportFragmentManager, fragmentList, titleList) {

            override fun getPagerTitle(data: LivingTitle): CharSequence {
                return data.name
            }
        }

        findViewById<ViewPager>(R.id.livingViewPagerId).adapter = pagerAdapter

        findViewById<View>(dz.astock.gdd.R.id.get_customer_service_id).setOnClickListener {
            getCustomerService()
        }

        // The default tab starts out checked, with a separate icon for the black theme.
        findViewById<ImageView>(R.id.livingDefaultTabId)
            .setImageResource(
                if (ThemeUtil.isBlackTheme(this)) {
                R.mipmap.tab_living_checked_black
            } else {
                R.mipmap.tab_living_checked
            })
    }

    override fun initData() {

        findViewById<ImageView>(R.id.backIconId).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.livingDefaultTabId).setOnClickListener {
            checkDefaultTab()
        }

        findViewById<ViewPager>(R.id.livingViewPagerId)
            .addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                // Page 0 is the default tab; any other page maps back to its text tab, e.g. page 3
                // selects titleViewList[2].
                override fun onPageSelected(position: Int) {
                    if (position == 0) {
                        checkDefaultTab()
                    } else {
                        val otherView = titleViewList[position - 1]
                        checkOtherTab(otherView)

                        // The steps below scroll the tab strip so that the newly selected tab's
                        // right edge comes into view.
                        val canvasWidth = otherView.measuredWidth
                        LogUtils.DEBUG.d("AllLiving", "left=${otherView.left}, sx=${findViewById<HorizontalScrollView>(R.id.horScrollViewId).scrollX}, width=${findViewById<HorizontalScrollView>(R.id.horScrollViewId).width}")

                        LogUtils.DEBUG.d("AllLiving", "horLeft=${findViewById<HorizontalScrollView>(R.id.horScrollViewId).left}" +
                                ", twidth=${otherView.measuredWidth}")
                        //当前view的宽度减去其右侧剩余的可见宽度
                        val unusedCanvasWidth = canvasWidth - (BUtils.getWidth() - findViewById<HorizontalScrollView>(R.id.horScrollViewId).left - (otherView.left - findViewById<HorizontalScrollView>(R.id.horScrollViewId).scrollX))
                        val to = UIUtils.dp2px(mActivity, 15f)
                        // Example: screen width 1080, strip left 100, tab left 900, scrollX 0, tab
                        // width 150 leaves 1080 - 100 - 900 = 80 visible, so 150 - 80 = 70 px plus
                        // the 15dp margin is scrolled; a tab already in full view gives a negative
                        // value and scrolls left.
                        findViewById<HorizontalScrollView>(R.id.horScrollViewId).scrollBy(unusedCanvasWidth + to, 0)

                    }
                }
            })

        // The callback switches to the UI thread before touching views; code and msg are ignored
        // and list is expected to be non-null.
        livingPresenter.requestTeacherList(this, object : UpdatableAdapter<LivingTitle>() {
            override fun onUpdateDataList(list: MutableList<LivingTitle>?, code: Int, msg: String?) {
                runOnUiThread {
                    updateTitle(list!!)
                }
            }

        })
    }

    /**
     * Resets every text tab to the default colour at 14sp, hides every BaseFragment page
     * (summaryLivingFragment included), then shows summaryLivingFragment last, so the summary ends
     * up shown.
     */
    private fun checkDefaultTab() {
        UIUtils.getColorByAttr(this, R.attr.living_tab_default).also { color ->
            titleViewList.forEach {
                it.setTextColor(color)
                it.textSize = 14f
            }
        }

        fragmentList.forEach {
            if (it is BaseFragment) {
                it.onFragmentHidden()
            }
        }

        findViewById<ImageView>(R.id.livingDefaultTabId)
            .setImageResource(if (ThemeUtil.isBlackTheme(this)) {
                R.mipmap.tab_living_checked_black
            } else {
                R.mipmap.tab_living_checked
            })

        findViewById<ViewPager>(R.id.livingViewPagerId).currentItem = 0
        // Scrolls the tab strip back to its start so the default tab is in view.
        findViewById<HorizontalScrollView>(R.id.horScrollViewId)?.also {
            it.scrollTo(0, 0)
        }

        summaryLivingFragment.onFragmentShown()
    }

    /**
     * The clicked tab is matched by reference, and its page is pos = i + 1; the pos <
     * fragmentList.size check skips any tab that has no page behind it.
     */
    private fun checkOtherTab(checkedTv: TextView) {
        val defaultColor = UIUtils.getColorByAttr(this, R.attr.living_tab_default)
        val checkedColor = UIUtils.getColorByAttr(this, R.attr.living_tab_checked)

        titleViewList.forEachIndexed { i, textView ->
            val pos = i + 1
            // Example: the third text tab (i = 2) turns 18sp in the checked colour and moves the
            // pager to page 3.
            if (textView == checkedTv) {
                textView.setTextColor(checkedColor)
                textView.textSize = 18f
                findViewById<ViewPager>(R.id.livingViewPagerId).currentItem = pos
                if (pos < fragmentList.size) {
                    if (fragmentList[pos] is BaseFragment) {
                        (fragmentList[pos] as BaseFragment).onFragmentShown()
                    }
                }

            } else {
                textView.setTextColor(defaultColor)
                textView.textSize = 14f
                if (pos < fragmentList.size) {
                    if (fragmentList[pos] is BaseFragment) {
                        (fragmentList[pos] as BaseFragment).onFragmentHidden()
                    }
                }
            }
        }
        // summaryLivingFragment is hidden after the loop because the loop only covers pages 1 and
        // up.
        summaryLivingFragment.onFragmentHidden()
        // The unchecked default icon has no black-theme variant here.
        findViewById<ImageView>(R.id.livingDefaultTabId).setImageResource(R.mipmap.tab_living_normal)
    }

    /**
     * 重置tab
     */
    private fun updateTitle(titles: MutableList<LivingTitle>) {
        // Reads titleList[0] before clearing, so it relies on initView having added the default
        // title.
        val summaryLiving = titleList[0]
        //直播汇
        titleList.clear()
        titleList.add(summaryLiving)
        titleList.addAll(titles)

        // Rebuilt from scratch so that page 0 stays the summary and the fetched pages follow in
        // title order.
        fragmentList.clear()
        fragmentList.add(summaryLivingFragment)

        val defaultColor = UIUtils.getColorByAttr(this, R.attr.living_tab_default)

        // Each fetched title adds a tab view, its entry in titleViewList and its page, all in the
        // same order, which preserves the one-off index pairing.
        titles.forEach {
            val titleTv = TextView(this)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                UIUtils.getDimen(this, R.dimen.title_height).toInt())
            params.marginEnd = UIUtils.dp2px(this, 15f)
            titleTv.layoutParams = params
            titleTv.gravity = Gravity.CENTER
            titleTv.textSize = 14f
            titleTv.text = it.name
            titleTv.setTextColor(defaultColor)
            titleTv.setOnClickListener {
                checkOtherTab(titleTv)
            }
            findViewById<LinearLayout>(R.id.livingOtherTabLayoutId).addView(titleTv)

            titleViewList.add(titleTv)

            fragmentList.add(SingleLivingFragment.getInstance(it, requestData = false, needBottomButton = true))
        }

        // The adapter is handed the rebuilt lists before notifyDataSetChanged so the pager reads
        // the new page count.
        pagerAdapter!!.fragments = fragmentList
        pagerAdapter!!.titles = titleList
        pagerAdapter!!.notifyDataSetChanged()

        // The limit covers every page so none is destroyed while swiping; e.g. four fetched titles
        // give a limit of 5.
        findViewById<ViewPager>(R.id.livingViewPagerId).offscreenPageLimit = fragmentList.size
    }

    /**
     * 获取客服信息
     */
    private fun getCustomerService() {
        // 跳转客服
        CustomerServiceLivingActivity.start(this)
    }


}
