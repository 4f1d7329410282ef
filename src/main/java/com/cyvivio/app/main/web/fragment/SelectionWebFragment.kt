/*
 * Hosts a web page in a fragment built by create(), can optionally resize a shadow view, and turns
 * the web view's scroll events into top or bottom callbacks for one registered listener. Arguments
 * travel in the bundle under "url" and "arg". readBundle reads "arg" back, and
 * onWebViewScrollChanged reports through whatever listener setOnScrollChangeListener last stored.
 */
package com.cyvivio.app.main.web.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.cyvivio.R
import com.cyvivio.app.base.AbsWebFragment
import com.github.lzyzsd.jsbridge.BridgeWebView
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

class SelectionWebFragment : AbsWebFragment() {
    /**
     * Single listener; while it is null, scroll events are only logged.
     */
    private var mListener: OnScrollChangeListener? = null

    override fun initChildLayout() {

    }

    override fun initChildData() {

    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        val arg = bundle?.getBoolean("arg") ?: false
        // When true, view_shadow is given full width and a height of 500 dp; the fragment's view
        // must already exist at this point or the !! throws.
        if (arg) {
            view!!.findViewById<View>(R.id.view_shadow)?.layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    UIUtils.dp2px(context, 500f))
        }
    }

    override fun onWebViewScrollChanged(webView: BridgeWebView?, l: Int, t: Int, oldl: Int, oldt: Int) {
        LogUtils.DEBUG.d("AStockWeb", "t=$t, oldt=$oldt, scrollY=${webView?.scrollY}")
        // Top is tested first, so a page that is both at the top and at the bottom reports only
        // onScrollTop; a scrollY of 0 to 2 px also counts as the top.
        if (isScrollTop(webView) || webView?.scrollY!! <= 2f) {
            mListener?.onScrollTop(webView)
        } else if (isScrollBottom(webView)) {
            mListener?.onScrollBottom(webView)
        }
    }

    fun setOnScrollChangeListener(listener: OnScrollChangeListener?) {
        mListener = listener
    }

    companion object {
        fun create(url: String): SelectionWebFragment {
            val fragment = SelectionWebFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            fragment.arguments = bundle
            return fragment
        }

        fun create(url: String, changeShadow: Boolean): SelectionWebFragment {
            val fragment = SelectionWebFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putBoolean("arg", changeShadow)
            fragment.arguments = bundle
            return fragment
        }
    }

    interface OnScrollChangeListener {
        fun onScrollTop(webView: BridgeWebView?)

        fun onScrollBottom(webView: BridgeWebView?)
    }
}
