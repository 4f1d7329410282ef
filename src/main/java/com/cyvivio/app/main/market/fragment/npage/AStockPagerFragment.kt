/*
 * Builds the A-share stock detail pager. The info section is whatever
 * AppManager.getHSStockInfoPage() returns, and a related-block child fragment is added under the
 * header. A ShadowHeaderLayoutHandler wraps mPagerShadowLayout and is fed every scroll change of
 * the outer page. When the info page is an AStockWebInfoFragment, the handler's top state turns
 * its nested scrolling on or off, and the web page reaching its own top scrolls the outer
 * scrollView back to just above mInfoLayout. The handler is created in initLayout and used with !!
 * in the scroll callbacks, so those callbacks must not run before initLayout.
 */
package com.cyvivio.app.main.market.fragment.npage

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.info.fragment.AStockWebInfoFragment
import com.cyvivio.app.main.market.fragment.GddRelatedBlockFragment
import com.cyvivio.app.main.market.fragment.page.AStockHandicapFragment
import com.cyvivio.app.main.market.fragment.page.AbsHandicapFragment
import com.cyvivio.app.main.market.widget.ShadowHeaderLayoutHandler
import com.cyvivio.util.AppManager
import com.github.lzyzsd.jsbridge.BridgeWebView
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

class AStockPagerFragment : SpecialPagerFragment() {
    private var webInfoFragment: BaseFragment? = null
    private var mShadowHeaderHandler: ShadowHeaderLayoutHandler?= null
    override fun createTaxisFragment(stock: BaseStock, stockType: Int): AbsHandicapFragment {
        return AStockHandicapFragment()
    }

    /**
     * Keeps the created page in webInfoFragment so the scroll callbacks below can check whether it
     * is an AStockWebInfoFragment; the cast to BaseFragment throws if AppManager returns null.
     */
    override fun createInfoFragment(stock: BaseStock, stockType: Int): BaseFragment {
        webInfoFragment = AppManager.getHSStockInfoPage()
        return webInfoFragment as BaseFragment
    }

    // 页面布局
    override fun initLayout(view: View) {
        super.initLayout(view)
        // 区块母子联动
        view.findViewById<FrameLayout>(R.id.related_block_layout_id).visibility = View.VISIBLE
        childFragmentManager.beginTransaction()
                .add(R.id.related_block_layout_id, GddRelatedBlockFragment.start(mStock.marketId, mStock.code?:""))
                .commitAllowingStateLoss()
        // 联动隐藏模块
        mPagerShadowLayout?.orientation = LinearLayout.VERTICAL
        mPagerShadowLayout?.setBackgroundColor(Color.WHITE)
        mShadowHeaderHandler = ShadowHeaderLayoutHandler(mPagerShadowLayout)
        // isTop is passed straight to the web page, so nested scrolling inside the info page is
        // enabled only while the handler reports its top state; the type check runs on each
        // callback, so it sees whatever webInfoFragment holds at that moment.
        mShadowHeaderHandler!!.setOnStateChangeListener { isTop ->
            if (webInfoFragment is AStockWebInfoFragment){
                (webInfoFragment as AStockWebInfoFragment).isNestedScrollingEnabled(isTop)
            }
        }
    }

    override fun initData() {
        super.initData()
        // The listener is registered only if createInfoFragment has already set webInfoFragment to
        // an AStockWebInfoFragment when initData runs.
        if (webInfoFragment is AStockWebInfoFragment){
            (webInfoFragment as AStockWebInfoFragment).setOnScrollChangeListener(
                object : AStockWebInfoFragment.OnScrollChangeListener {
                    override fun onScrollBottom(webView: BridgeWebView?) {
                    }

                    override fun onScrollTop(webView: BridgeWebView?) {
                        val mShadowHeaderLayout = mInfoLayout!!
                        // Example: with mInfoLayout.top 800 and 1dp equal to 3px, t is 797; if the
                        // outer scrollY is 900, it is smoothly scrolled back to 797, and if it is
                        // 500 nothing moves. oldt is only used in the log line.
                        val t = mShadowHeaderLayout.top - UIUtils.dp2px(context, 1f)
                        val oldt = mShadowHeaderLayout.top
                        if (scrollView!!.scrollY >= t){
                            scrollView!!.smoothScrollTo(0, t)
                        }
                        LogUtils.DEBUG.d("A股详情","资讯滚动到顶部 t=$t, oldt=$oldt")
                    }

                })
        }
    }

    override fun onScrollBottomForChild(view: View, l: Int, t: Int, oldl: Int, oldt: Int) {
    }

    override fun onScrollChangedForChild(l: Int, t: Int, oldl: Int, oldt: Int) {
        handleShadowHeaderLayout(t, oldt)
    }

    private fun handleShadowHeaderLayout(t: Int, oldt: Int) {
        if (webInfoFragment is AStockWebInfoFragment){
            // 如果是web页，需要项目内的web页滚动到头部时设置成滚动主视图可滚动
            mShadowHeaderHandler!!.setSourceHeaderLayout((webInfoFragment as AStockWebInfoFragment).getRootLayout(), -1, mInfoLayout!!.top)
        }
        // Runs on every outer scroll event, after the source header has been refreshed with the
        // current top of mInfoLayout.
        mShadowHeaderHandler!!.handleShadowHeaderLayout(t, oldt)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the type checks in the listeners fail, so late scroll or state callbacks do
        // nothing.
        webInfoFragment = null
    }
}
