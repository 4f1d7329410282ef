/*
 * Shows a web page in a panel laid over the previous screen. startSelf puts the URL in the intent
 * extras, and initView reads it back and loads it through WebViewHelper. initView also uses the
 * bitmap held in Constant.ACTIVITY_CUT as the background, then attaches the inflated layout to the
 * window decor view inside a semi-transparent container with animated appearance. Orientation
 * drives layout: landscape gives the web view parent full height and hides the status bar, while
 * portrait fixes it at 240dp and restores the bar. Most WebContract.ViewHandler callbacks do
 * nothing, while custom-view and lifecycle events are forwarded to the helper.
 */
package com.cyvivio.app.main.web.activity

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView

import com.cyvivio.R
import com.cyvivio.app.main.web.bean.CommandBean
import com.cyvivio.app.main.web.contract.WebContract
import com.cyvivio.app.main.web.presenter.WebViewHelper
import com.cyvivio.common.Constant
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.CallBackFunction

import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.common.IGetWrapData
import net.valvarex.toolkit.log.LogUtils

class SpecialLiveClassWebActivity : Activity(), WebContract.ViewHandler {

    companion object {

        /**
         * The "url" extra key must match the one initView reads, or the page is never loaded.
         */
        fun startSelf(context: Context, url: String) {
            val intent = Intent(context, SpecialLiveClassWebActivity::class.java)
            val bundle = Bundle()
            bundle.putString("url", url)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private var url: String? = ""

    private var webViewHelper: WebViewHelper? = null

    private var rootContentView: FrameLayout? = null
    private var webViewParent: FrameLayout? = null
    private var closeView: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the screen fades in with alpha_show, with no exit animation
        // for the screen underneath.
        overridePendingTransition(R.anim.alpha_show, 0)
        setStatusBarVisibility(this)
        super.onCreate(savedInstanceState)
        // This layout is only a transparent host, because the visible UI is added to the decor
        // view later.
        setContentView(R.layout.activity_new_empty)
        initView()
    }

    private fun initView() {
        val emptyRootView = findViewById<FrameLayout>(R.id.new_empty_root_layout_id)
        // Inflated with attachToRoot false so addToWindowDecorView can place it in its own
        // container instead of the host layout.
        val rootView =
            LayoutInflater.from(this).inflate(R.layout.activity_special_live, emptyRootView, false)
        emptyRootView.setBackgroundColor(Color.TRANSPARENT)

        rootContentView = rootView.findViewById(R.id.special_live_root_layout_id)
        closeView = rootView.findViewById(R.id.special_live_web_close_id)
        closeView?.setOnClickListener {

            // Restores portrait sizes and the non-fullscreen status bar before leaving, undoing
            // any landscape fullscreen flag.
            doPortrait()
            finish()
        }
        webViewParent = rootView.findViewById(R.id.special_live_web_view_parent_id)
        val webView = rootView.findViewById<BridgeWebView>(R.id.special_live_web_view_id)
        webViewHelper = WebViewHelper(this, webView, this)

        val bundle = intent.extras
        // With no extras or an empty URL, nothing is loaded and the panel stays blank.
        if (null != bundle) {
            url = bundle.getString("url")

            if (!TextUtils.isEmpty(url)) {
                webViewHelper!!.loadUrl(url!!)
            }
        }

        // The bitmap is read once and then cleared, so a later launch cannot reuse a stale image;
        // if it is null, the layout's own background stays.
        var screenNail = Constant.ACTIVITY_CUT.get()
        if (null != screenNail) {
            rootContentView?.background = BitmapDrawable(resources, screenNail)
        }
        Constant.ACTIVITY_CUT.set(null)

        addToWindowDecorView(rootView)

        //判断是否是横屏
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.DEBUG.e("SpecialLiveClassWebActivity", "onCreate() 当前是横屏！")
            // A launch that starts in landscape gets no onConfigurationChanged call, so the
            // landscape layout is applied here; on the UI thread runOnUiThread runs it
            // immediately.
            runOnUiThread { doLandscape() }
        }
    }

    /**
     * Wraps the inflated view in a full-size tinted container on the decor view, and the decor
     * view's LayoutTransition animates appearance and removal over 500 ms each with no start
     * delay.
     */
    private fun addToWindowDecorView(rootView: View) {
        //动画
        val layoutTransition = LayoutTransition()
        layoutTransition.setAnimator(LayoutTransition.APPEARING, WebActivity.getAppearingAnimation())
        layoutTransition.setDuration(LayoutTransition.APPEARING, 500)
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, WebActivity.getDisappearingAnimation())
        layoutTransition.setDuration(LayoutTransition.DISAPPEARING, 500)
        layoutTransition.setStartDelay(LayoutTransition.APPEARING, 0)
        layoutTransition.setStartDelay(LayoutTransition.DISAPPEARING, 0)


        // The cast requires the decor view to be a FrameLayout, otherwise it throws
        // ClassCastException.
        val decorViewGroup = window.decorView as FrameLayout
        decorViewGroup.layoutTransition = layoutTransition
        val rootSubParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        val rootParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        val root = FrameLayout(this)
        root.setBackgroundColor(Color.parseColor("#99000000"))
        root.addView(rootView, rootSubParams)
        decorViewGroup.addView(root, rootParams)
    }

    /**
     * Leaves fullscreen mode and tints the status bar with the same colour as the overlay
     * container, so the two blend.
     */
    private fun setStatusBarVisibility(activity: Activity) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = Color.parseColor("#99000000")
    }

    private fun setStatusBarFullscreenVisibility(activity: Activity) {
        //隐藏状态栏
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Every non-landscape orientation, including undefined, falls back to the portrait layout.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            doLandscape()
        } else {
            doPortrait()
        }
    }

    /**
     * The close button margins are 30dp in both orientations, so only the web area height and the
     * status bar differ.
     */
    private fun doLandscape() {

        setWebViewSize(FrameLayout.LayoutParams.MATCH_PARENT)
        setCloseViewMargin(UIUtils.dp2px(this, 30F), UIUtils.dp2px(this, 30F))
        setStatusBarFullscreenVisibility(this@SpecialLiveClassWebActivity)
    }

    private fun doPortrait() {
        setWebViewSize(UIUtils.dp2px(this, 240F))
        setCloseViewMargin(UIUtils.dp2px(this, 30F), UIUtils.dp2px(this, 30F))
        setStatusBarVisibility(this@SpecialLiveClassWebActivity)
    }

    private fun setCloseViewMargin(top: Int, right: Int) {
        if (null == closeView) {
            return
        }

        closeView?.layoutParams?.let {
            // Assumes the close view sits directly in a FrameLayout, since the cast throws for any
            // other params type.
            val closeParams = it as FrameLayout.LayoutParams
            closeParams.topMargin = top
            closeParams.rightMargin = right
            // Reassigning the params makes the view request a new layout; changing the fields
            // alone would not.
            closeView!!.layoutParams = closeParams

        }
    }

    /**
     * Only the height varies; the width is always forced to MATCH_PARENT.
     */
    private fun setWebViewSize(height: Int) {
        webViewParent?.layoutParams?.let {
            it.height = height
            it.width = FrameLayout.LayoutParams.MATCH_PARENT
            webViewParent!!.layoutParams = it
        }
    }

    override fun finish() {

        super.finish()
        // Called after super.finish so the closing fades out with alpha_hide, with no enter
        // animation for the screen below.
        overridePendingTransition(0, R.anim.alpha_hide)
    }

    override fun getWrapDataCallback(): IGetWrapData? {
        return null
    }

    override fun receiveCommand(cmdType: Int, bean: CommandBean?, function: CallBackFunction?): Boolean {
        // Returns false for every command type, handling no bridge commands here.
        return false
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    }

    override fun onPageFinished(view: WebView?, url: String?) {
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return false
    }

    override fun onCallPhone(phoneUrl: String?): Boolean {
        return false
    }

    override fun onReceivedRightTitle(rightText: String?, bean: CommandBean?) {

    }

    override fun onReceivedTitle(view: WebView?, title: String?) {

    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
    }

    override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        // Custom (e.g. fullscreen video) views are delegated entirely to the helper's default
        // handling.
        webViewHelper?.defaultShowCustomView(this, view, callback)
    }

    override fun onHideCustomView() {
        webViewHelper?.defaultHideCustomView(this, false)
    }

    override fun callBackView(name: String, type: Int) {
    }

    override fun onLandscapeChanged(isLandscape: Boolean) {
    }

    override fun onRenderProcessGone(view: WebView?, url: String?) {
    }

    override fun onStop() {
        super.onStop()
        // Keeps the web view's paused and running state in step with the activity lifecycle.
        webViewHelper?.onWebViewStop()
    }

    override fun onResume() {
        super.onResume()
        webViewHelper?.onWebViewResume()
    }


    override fun onDestroy() {
        super.onDestroy()
        // The bridge web view is destroyed last, after the activity has been torn down.
        webViewHelper?.bridgeWebView?.destroy()
    }
}
