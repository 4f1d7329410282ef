/*
 * Fragment base that hosts a BridgeWebView through a WebViewHelper. readBundle stores the "url"
 * argument, and initLayout binds the views, builds the helper and then calls initChildLayout.
 * initData loads the stored url, if any, before initChildData. Lifecycle and visibility events are
 * forwarded to the helper as stop or resume, and onDestroyView destroys its web view. Most
 * WebContract callbacks are empty defaults for subclasses to override, while progress drives the
 * progress bar.
 */
package com.cyvivio.app.base

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.main.web.AndroidBug5497Workaround
import com.cyvivio.app.main.web.bean.CommandBean
import com.cyvivio.app.main.web.contract.WebContract
import com.cyvivio.app.main.web.presenter.WebViewHelper
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.CallBackFunction
import net.valvarex.toolkit.common.IGetWrapData
import net.valvarex.toolkit.log.LogUtils
import kotlin.math.abs

/**
 * 封装WebView的基类Fragment
 *
 */
abstract class AbsWebFragment : BaseFragment(), BridgeWebView.OnWebViewScrollChangeListener, WebContract.ViewHandler {
    var rootView: View? = null
    var webRootLayout: LinearLayout? = null
    var webTitleLayout: LinearLayout? = null
    var tv_center_title: TextView? = null
    var webView: BridgeWebView? = null
    var progressBar: ProgressBar? = null
    var webViewHelper: WebViewHelper? = null
    var url: String = ""

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // A missing or null "url" becomes "", which makes initData skip loading.
        url = bundle?.getString("url") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs against the host activity on every view creation, before the base class builds the
        // view.
        AndroidBug5497Workaround.assistActivity(requireActivity())
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * 加载布局
     *
     */
    abstract fun initChildLayout()
    final override fun getLayoutResource(): Int {
        return R.layout.fragment_web
    }

    final override fun initLayout(contentView: View?) {
        rootView = contentView?.findViewById(R.id.root_layout_id)
        webRootLayout = contentView?.findViewById(R.id.web_view_root_layout_id)
        webTitleLayout = contentView?.findViewById(R.id.web_view_title_layout_id)
        // This id comes from dz.astock.gdd.R, not from com.cyvivio.R.
        tv_center_title = contentView?.findViewById(dz.astock.gdd.R.id.tv_center_title)
        webView = contentView?.findViewById(R.id.has_scroll_view_id)
        progressBar = contentView?.findViewById(R.id.web_view_progress_bar_id)
        // Both !! throw if the fragment has no context or the layout lacks has_scroll_view_id. The
        // helper must exist before initChildLayout so subclasses can use it there.
        webViewHelper = WebViewHelper(context!!, webView!!, this)
        webView!!.setOnWebViewScrollChangeListener(this)
        // Called last so every field above is already bound when the subclass runs.
        initChildLayout()
    }

    /**
     * 加载数据
     *
     */
    abstract fun initChildData()
    override fun initData() {
        // With an empty url nothing loads here, but initChildData still runs so a subclass can
        // load its own content.
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url)
            LogUtils.DEBUG.d("AbsWebFragment", "我的地址>>$url")
        }
        initChildData()
    }

    fun loadUrl(url: String) {
        webViewHelper?.loadUrl(url)
    }

    override fun getWrapDataCallback(): IGetWrapData? {
        return null
    }

    override fun callBackView(dvContent: String?, type: Int) {}
    override fun receiveCommand(cmdType: Int, bean: CommandBean?, callBackFunction: CallBackFunction?): Boolean {
        return false
    }

    override fun onReceivedTitle(web: WebView?, title: String?) {}
    override fun onReceivedRightTitle(right: String?, bean: CommandBean?) {}
    override fun onPageStarted(webView: WebView?, url: String?, bitmap: Bitmap?) {}
    override fun onPageFinished(webView: WebView?, url: String?) {
        // Runs after every finished page, including navigations inside the web view.
        webViewHelper?.hideTHSWordsInWebView();
    }

    override fun onRenderProcessGone(webView: WebView?, url: String?) {
        // Reloads this fragment's stored url, not the url passed in, into the web view whose
        // renderer was lost.
        webView?.loadUrl(this.url)
    }

    override fun onCallPhone(url: String?): Boolean {
        return false
    }

    override fun onLandscapeChanged(landscape: Boolean) {}
    override fun onWebViewScrollChanged(webView: BridgeWebView?, l: Int, t: Int, oldl: Int, oldt: Int) {}
    open fun needShowProgressBarBelowTitle(): Boolean {
        return true
    }

    fun isScrollBottom(webView: BridgeWebView?): Boolean {
        // True when the scaled content bottom is within one pixel of the visible bottom. For
        // example, contentHeight 1000 × scale 2.0 = 2000 and height 800 + scrollY 1200 = 2000 give
        // a difference of 0, so the result is true. A null argument throws, unlike isScrollTop,
        // which returns false.
        return abs(webView!!.contentHeight * webView.scale - (webView.height + webView.scrollY)) < 1.0f
    }

    fun isScrollTop(webView: BridgeWebView?): Boolean {
        return webView != null && webView.scrollY == 0
    }

    override fun onProgressChanged(webView: WebView?, progress: Int) {
        // Progress 100 hides the bar and 40 shows it at 40; a subclass returning false keeps it
        // hidden for every value.
        if (needShowProgressBarBelowTitle()) {
            if (progress == 100) {
                progressBar?.visibility = View.GONE
            } else {
                progressBar?.visibility = View.VISIBLE
                progressBar?.progress = progress
            }
        } else {
            progressBar?.visibility = View.GONE
        }
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, webResourceRequest: WebResourceRequest?): Boolean {
        // Returning false lets the web view load the request itself.
        return childShouldOverrideUrlLoading(webView, webResourceRequest)
    }

    open fun childShouldOverrideUrlLoading(webView: WebView?, webResourceRequest: WebResourceRequest?): Boolean {
        return false
    }

    override fun onHideCustomView() {
    }

    override fun onShowCustomView(view: View?, customViewCallback: WebChromeClient.CustomViewCallback?) {}
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webViewHelper?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onStop() {
        super.onStop()
        // Stop and resume are paired with onResume here and also with the hidden and shown events
        // below, so the page pauses both when the fragment stops and when it is hidden.
        webViewHelper?.onWebViewStop()
    }

    override fun onResume() {
        super.onResume()
        webViewHelper?.onWebViewResume()
    }

    override fun onFragmentHidden(isLoadedData: Boolean) {
        super.onFragmentHidden(isLoadedData)
        webViewHelper?.onWebViewStop()
    }

    override fun onFragmentShown(isLoadedData: Boolean) {
        super.onFragmentShown(isLoadedData)
        webViewHelper?.onWebViewResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only rootView is cleared afterwards; the other view fields keep their references.
        webViewHelper?.bridgeWebView?.destroy()
        rootView = null
    }
}
