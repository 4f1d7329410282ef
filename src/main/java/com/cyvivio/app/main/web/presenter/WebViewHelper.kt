/*
 * Connects a jsbridge WebView to the app: it configures the view, passes page events to an
 * optional WebContract.ViewHandler, and carries out commands the page sends through the
 * "executeNative" bridge handler. Each incoming string becomes a CommandBean and is split first by
 * command ("msg", "url", "view" or anything else) and then by content. Content not matched in
 * executeNative goes to receiveCommand with type 0, 2, 1 or -1. receiveCommand offers it to the
 * handler first and only then tries its own cases. Outgoing events go through the page's
 * "executeJS" handler as {name, params}, and callBackJs holds each one back a second until a
 * console message marks the bridge ready. The constructor context is cast to Activity in init, and
 * the owning activity has to forward resume/stop, key, activity-result and permission-result calls
 * for back navigation, uploads and fullscreen video to work.
 */
package com.cyvivio.app.main.web.presenter

import android.animation.LayoutTransition
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.RenderProcessGoneDetail
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.base.BaseFragmentActivity
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.entity.LhbStock
import com.cyvivio.app.main.market.feature.FinancePickingStockResultActivity
import com.cyvivio.app.main.optional.entity.NewOptionalGroup
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter
import com.cyvivio.app.main.optional.presenter.SimpleNewOptionalContract
import com.cyvivio.app.main.search.activity.SearchActivity
import com.cyvivio.app.main.user.bean.UserInfoBean
import com.cyvivio.app.main.user.model.AbstractModel
import com.cyvivio.app.main.web.activity.PdfActivity
import com.cyvivio.app.main.web.activity.SpecialLiveClassWebActivity
import com.cyvivio.app.main.web.activity.WebActivity
import com.cyvivio.app.main.web.bean.CommandBean
import com.cyvivio.app.main.web.bean.JsCallBean
import com.cyvivio.app.main.web.bean.JsConfigBean
import com.cyvivio.app.main.web.bean.JsPermission
import com.cyvivio.app.main.web.bean.JsUserInfoBean
import com.cyvivio.app.main.web.bean.WebMenuWrapData
import com.cyvivio.app.main.web.contract.WebContract
import com.cyvivio.app.main.web.model.UploadFileModel
import com.cyvivio.app.widget.dialog.DialogManager
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.AppUtil
import com.cyvivio.common.Constant
import com.cyvivio.common.FileChooserHelper
import com.cyvivio.common.SubscribeUtils
import com.cyvivio.common.ThemeUtil
import com.cyvivio.util.ServerManager
import com.velvono.http.HttpContentParams
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.github.lzyzsd.jsbridge.CallBackFunction

import java.util.ArrayList
import java.util.Locale

import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

import org.json.JSONArray
import org.json.JSONObject

/**
 * Owns one WebView and the state around it: bridge readiness, the fullscreen video views, the
 * font-size level and the file chooser. bridgeWebView is a var because a renderer crash replaces
 * it with a new instance. Code that must reach the live view should read the property each time
 * rather than keep an earlier value.
 */
@Suppress("MemberVisibilityCanBePrivate")
class WebViewHelper(
    val context: Context,
    var bridgeWebView: BridgeWebView,
    var handler: WebContract.ViewHandler?
) : WebContract.View {

    /**
     * Starts false and becomes true on the first console message that does not contain
     * NO_FUNCTION_ERROR. Until then callBackJs posts each event with a delay instead of sending it
     * at once.
     */
    var isJsBridgeReady = false
    /**
     * Set true on every console message; no code in this class sets it false.
     */
    var isPageLoadSuccess = true
    /**
     * Built in init from the context cast to Activity. File, camera and album requests and their
     * activity and permission results all go through it, and each use is null-checked.
     */
    private var mFileChooserHelper: FileChooserHelper? = null
    /**
     * Holder added over the activity's decor view while a video is fullscreen, and null at any
     * other time.
     */
    private var fullscreenContainer: FrameLayout? = null
    /**
     * One match-parent params object, used both for the video inside the holder and for the holder
     * inside the decor view.
     */
    private val coverScreenParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    /**
     * Non-null exactly while a fullscreen video is shown; isVideoFullScreen reads it, and
     * defaultShowCustomView refuses a second view while it is set.
     */
    private var customView: View? = null
    /**
     * Saved by defaultShowCustomView and told by defaultHideCustomView that the view is gone, so
     * the WebView can restore its inline player.
     */
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    // WebContract.View declares Java accessors, which a Kotlin property cannot override.
    private var fontSize: Int = ThemeUtil.getFontSize(context)
    /**
     * Starts as the stored font setting read when the helper is built, and changes when the user
     * picks a size in the font window or dialog. It is also the position preselected in the
     * fallback single-choice list.
     */
    override fun getFontSize(): Int = fontSize
    /**
     * Changes only the in-memory value. It neither saves the setting nor tells the page, whereas
     * both font pickers in executeNative do both.
     */
    override fun setFontSize(fontSize: Int) {
        this.fontSize = fontSize
    }
    private var webUploadFileModel: UploadFileModel? = null

    companion object {
        const val TAG = "WebViewHelper"
        /**
         * Delay in milliseconds for events sent before the bridge is ready. An event sent at time
         * t while not ready runs at t + 1000 ms, whether or not readiness arrived in between.
         */
        const val TIME_CALL_JS_DELAY = 1000L
        /**
         * Matched as a substring of console messages. A message containing it cancels a pending
         * reloadTask and leaves isJsBridgeReady as it was.
         */
        const val NO_FUNCTION_ERROR = "WebViewJavascriptBridge: WARNING: javascript handler threw."
    }

    /**
     * initData installs the clients and the executeNative handler on the current view.
     * initFileChooserHelper then casts the context to Activity and throws ClassCastException for
     * any other Context.
     */
    init {
        initData()
        initFileChooserHelper()

        webUploadFileModel = UploadFileModel()

    }

    /**
     * Tells the page it became visible, then resumes the WebView. The show event carries null
     * params, while the hide event below carries an empty string.
     */
    fun onWebViewResume() {
        onCallbackJsEvent("PAGE_LIFECYCLE_SHOW")
        bridgeWebView.onResume()
    }

    /**
     * Sends the hide event first, then pauses the WebView.
     */
    fun onWebViewStop() {
        callBackJs("PAGE_LIFECYCLE_HIDE", "")
        bridgeWebView.onPause()
    }

    fun onWebViewReload() {
        bridgeWebView.reload()
    }

    /**
     * Kept as a single instance because removeCallbacks only matches the same Runnable object. It
     * reads bridgeWebView when it runs, so it reloads whichever view is current at that moment.
     */
    private val reloadTask = Runnable { bridgeWebView.reload() }

    /**
     * Called when a console message carries the bridge warning text. It removes a queued
     * reloadTask from the current view and does nothing if none is queued.
     */
    fun cancelReloadTask() {
        bridgeWebView.removeCallbacks(reloadTask)
    }

    /**
     * Configures whatever bridgeWebView currently holds, and is run again on the replacement view
     * after a renderer crash. Each run installs a new chrome client, a new BridgeWebViewClient
     * bound to the current view, the tel: intercept and the executeNative handler. Any client set
     * on the view before the call is therefore replaced.
     */
    private fun initData() {
        val settings = bridgeWebView.settings
        settings.javaScriptEnabled = true
        // With wide viewport off, the page's viewport meta tag is ignored and the layout width
        // equals the WebView width in density-independent pixels.
        settings.useWideViewPort = false
        settings.allowFileAccess = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.loadsImagesAutomatically = true
        settings.setDomStorageEnabled(true)
        // LOAD_NO_CACHE makes every load go to the network and never read the HTTP cache.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Replaces the whole default user-agent string instead of appending to it, so pages see
        // only this value.
        settings.userAgentString = "dzapp/"
        // Passes title, progress and fullscreen-video events to the handler, sends file-chooser
        // requests to mFileChooserHelper, and uses console messages as the bridge-ready signal.
        bridgeWebView.webChromeClient = object : WebChromeClient() {

            // override: the platform classes built against here declare this (hidden) callback
            override fun openFileChooser(
                uploadMsg: ValueCallback<Uri>?,
                acceptType: String?,
                capture: String?
            ) {
                // Legacy single-file upload entry, passed on with the page's accept type and
                // capture values unchanged.
                openFileChooserImpl(uploadMsg, acceptType, capture)
            }

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: WebChromeClient.FileChooserParams
            ): Boolean {
                // Returning false tells the WebView the request was not taken, so it will not wait
                // on filePathCallback. When the helper exists, its own return value decides.
                return if (mFileChooserHelper != null) {
                    mFileChooserHelper!!.onShowFileChooserImpl(
                        webView,
                        filePathCallback,
                        fileChooserParams
                    )
                } else {
                    false
                }
            }

            fun openFileChooser(uploadMsg: ValueCallback<Uri>?) {
                openFileChooserImpl(uploadMsg, "image/*", "")
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                handler?.onReceivedTitle(view, title)
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                handler?.onProgressChanged(view, newProgress)
            }

            // Gives the WebView an empty match-parent frame to show while a video loads.
            override fun getVideoLoadingProgressView(): View {
                val video = FrameLayout(context)
                val flp = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                video.layoutParams = flp
                return video
            }

            // Only forwards to the handler. defaultShowCustomView is the built-in version, and a
            // handler can call it with its activity.
            override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
                showCustomView(view, callback)
            }

            override fun onHideCustomView() {
                hideCustomView()
            }

            // Every console message, ordinary page logs included, marks the page as loaded. Unless
            // it contains the bridge warning, it also marks the bridge ready. For example, a page
            // that logs "hello" sets isJsBridgeReady, and later callBackJs events go out at once.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                val msg = consoleMessage?.message()
                // 页面是否加载成功
                isPageLoadSuccess = true
                if (msg?.contains(NO_FUNCTION_ERROR) == true) {
                    cancelReloadTask()
                } else {
                    isJsBridgeReady = true
                }
                return super.onConsoleMessage(consoleMessage)
            }
        }

        bridgeWebView.webViewClient = object : BridgeWebViewClient(bridgeWebView) {

            // API 23+ overload. It only logs the error code and description; no flag changes and
            // no reload.
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (Build.VERSION.SDK_INT >= 23) {
                    LogUtils.ERROR.e(TAG, "2、code=${error.errorCode}, desc=${error.description}")
                }
            }

            // Older overload kept for pre-23 devices, also log-only.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String,
                                         failingUrl: String) {
                LogUtils.ERROR.e(TAG, "1、code=$errorCode, desc=$description")
            }

            // A handler returning true and a missing handler both make this return true, which
            // keeps the WebView from loading the URL itself. Only when a handler exists and
            // returns false does the bridge client's own decision apply.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return if (handler != null && !handler!!.shouldOverrideUrlLoading(view, request)) {
                    super.shouldOverrideUrlLoading(view, request)
                } else {
                    true
                }
            }

            // super runs first so the bridge client finishes its own page-finished work before the
            // handler is told.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                handler?.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                handler?.onPageStarted(view, url, favicon)
            }

            // On API 26+, when the renderer crashed, the dead view is detached, destroyed and
            // replaced by a new match-parent BridgeWebView in the same parent. initData
            // reconfigures it, and the handler gets the new view and the old URL. Returning true
            // tells the system the loss was handled. Returning false, when the renderer was killed
            // rather than crashed or on older APIs, leaves the platform default, which ends the
            // app process.
            override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (detail!!.didCrash()) {
                        if (view != null) {
                            // Read before destroy, since a destroyed view can no longer report its
                            // URL. An empty string stands in when the view had none.
                            val url = view.url ?: ""
                            val parent = view.parent

                            // Requires the WebView's parent to be a ViewGroup; any other parent
                            // throws here.
                            val viewGroup = parent as ViewGroup

                            viewGroup.removeView(view)

                            view.destroy()
                            ///重新设置webview
                            bridgeWebView = BridgeWebView(viewGroup.context)
                            // Reuses this client object only until initData below installs a new
                            // client bound to the new view.
                            bridgeWebView.webViewClient = this
                            bridgeWebView.layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            // addView appends, so the new view is placed after any siblings rather
                            // than at the old view's index.
                            viewGroup.addView(bridgeWebView)
                            //设置web参数
                            initData()

                            handler?.onRenderProcessGone(bridgeWebView, url)
                            LogUtils.DEBUG.d(TAG, "onRenderProcessGone() // $url")
                        }
                        return true
                    }
                }
                return false
            }
        }

        // 跳转拨号
        bridgeWebView.setWebClientInterceptHandler { _, url, _ ->
            if (!TextUtils.isEmpty(url) && url.lowercase(Locale.ROOT).startsWith("tel:")) {
                // Matching lowercases with Locale.ROOT before the prefix check, so "TEL:123" is
                // passed to onCallPhone too.
                handler?.onCallPhone(url)
            }

            // Returns false for every URL, tel: links included.
            false
        }

        // Single entry point for calls from the page: data is the raw string, and function answers
        // that one call. Each call is logged and then dispatched by executeNative.
        bridgeWebView.registerHandler("executeNative") { data, function ->
            LogUtils.DEBUG.d(TAG, "handler() $data")
            executeNative(data, function)
        }
    }

    /**
     * Casts the context to Activity. When the helper fires its error-selected callback, the page
     * receives deselectPhoto with empty params.
     */
    private fun initFileChooserHelper() {
        val activity = context as Activity
        mFileChooserHelper = FileChooserHelper(activity).apply {
            setErrorSelectedCallback { _, _ ->
                callBackJs("deselectPhoto", "")
            }
        }
    }

    /**
     * Sends headerButtonCallBack to the page with empty params.
     */
    fun callBackLeftBtn() {
        callBackJs("headerButtonCallBack", "")
    }

    /**
     * JS回调
     * Call back js code
     *
     * @param name Name of the call.
     * @param data extra data
     */
    override fun <T> callBackJs(name: String?, data: T) {
        // A null or empty name sends nothing and gives the caller no sign of it.
        if (TextUtils.isEmpty(name)) {
            return
        }
        val bean: Any
        // JSONObject data is nested in a new JSONObject so it serialises as an object. Any other
        // type goes into a JsCallBean and through JsonUtil. For example, name "x" with JSONObject
        // {"a":1} sends {"name":"x","params":{"a":1}}.
        if (data is JSONObject) {
            val json = JSONObject()
            json.put("name", name)
            json.put("params", data)
            bean = json

        } else {
            val params = JsCallBean<T>()
            params.name = name
            params.params = data
            bean = params
        }
        val json = if (bean is JSONObject) bean.toString() else JsonUtil.beanToJson(bean)

        // The "#delay" tag only marks the log line; the branch below decides when the event is
        // sent.
        val delay = if (isJsBridgeReady) "" else "#delay"
        LogUtils.DEBUG.e(TAG, "callBackJs(${hashCode()}$delay)($json)")


        // Local function capturing json, so the immediate and the delayed path send the same
        // string. No response callback is passed to executeJS.
        fun function() {
            bridgeWebView.callHandler("executeJS", json, null)
        }

        if (isJsBridgeReady) {
            function()
        } else {
            // Sent after TIME_CALL_JS_DELAY without checking readiness again when it runs. Events
            // posted one after another keep their order because each gets the same delay.
            bridgeWebView.postDelayed({
                function()
            }, TIME_CALL_JS_DELAY)
        }
    }

    private fun onCallbackJsEvent(type: String) {
        callBackJs(type, null)
    }

    /**
     * Clears the background colour and, if a background drawable exists, its alpha, so what lies
     * behind the view shows through transparent areas of the page.
     */
    fun setWebViewTransparent() {
        bridgeWebView.setBackgroundColor(0)
        bridgeWebView.background?.alpha = 0
    }

    /**
     * Runs on the next turn of the view's message queue. Reassigning the same LayoutParams object
     * is what makes the view request a layout with the new height.
     */
    private fun setWebViewHeight(height: Int) {
        LogUtils.DEBUG.d(TAG, "web设置高度 = $height")
        bridgeWebView.post {
            bridgeWebView.layoutParams.height = height
            bridgeWebView.layoutParams = bridgeWebView.layoutParams
        }
    }

    /**
     * Unlike callBackJs, this sends at once whatever isJsBridgeReady holds and builds the payload
     * with HttpContentParams instead of JsonUtil. The string sent is the toString of params.get().
     * Photo results, goToResult and search selections use this path.
     */
    override fun callBackJs2(name: String?, data: Any?) {
        val params = HttpContentParams()
        params.put("name", name)
        params.put("params", data)
        LogUtils.DEBUG.i("调用js看看:" + params.get())
        val result = params.get()?.toString()
        bridgeWebView.callHandler("executeJS", params.get()?.toString(),null)
    }

    /**
     * JS执行到Native
     *
     * @param data     JS传过来的内容
     * @param function callback interface
     */
    private fun executeNative(data: String, function: CallBackFunction?) {

        // CommandBean parses the raw string. The dispatch reads command and content, and reads
        // named values through getParamsElement. "msg", "url" and "view" are handled here; any
        // other command goes to receiveCommand as type -1.
        val bean = CommandBean(data)
        val command = bean.command
        val content = bean.content

        LogUtils.DEBUG.i("监听Web：${JsonUtil.beanToJson(bean)}")

        // Contents matched in this branch never reach receiveCommand, so a handler cannot take
        // them over. Unmatched content goes on as type 0.
        if (TextUtils.equals(command, "msg")) {
            if (TextUtils.equals(content, "makeViewHight")) {
                // 不处理
            } else if (TextUtils.equals(content, "HEADER_SET_BUTTON")) {
                // Passes the whole bean so the wrap data can read the button settings from its
                // params.
                val wrapData = handler?.getWrapDataCallback()
                wrapData?.setWrapData(WebMenuWrapData(content, bean))
            } else if (TextUtils.equals(content, "HEADER_SET_TITLE")) {
                val name = bean.getParamsElement("name")
                handler?.onReceivedTitle(bridgeWebView, name)
            } else if (TextUtils.equals(content, "back")) {
                // "back" uses callBackView code 1, the same code as view/PAGE_BACK.
                handler?.callBackView(content, 1)
            } else if (TextUtils.equals(content, "getUserConfiguration")) {
                // Answers on the UI thread with theme, language, raise setting and the stored font
                // size, which is read again here rather than taken from the fontSize field. A call
                // without a response callback gets nothing.
                val activity = context as Activity
                activity.runOnUiThread {
                    if (null != function) {
                        val config = createConfigJson(ThemeUtil.getFontSize(context))
                        val json = JsonUtil.beanToJson(config)
                        function.onCallBack(json)
                    }
                }
            } else if (TextUtils.equals(content, "makeACall")) {
                val tel = bean.getParamsElement("tel")
                // The tel value from the page goes straight to AppUtil.call, with the context cast
                // to Activity.
                AppUtil.call(context as Activity, 103, tel)

            } else if (TextUtils.equals(content, "sessionCodeExpire")) {
                // An empty anonymous AbstractModel is created only to reach its force-offline
                // handling, using the page's message text.
                val abstractModel = object : AbstractModel() {}
                abstractModel.handleForceOffline(context, AbstractModel.OFFLINE_CODE, bean.getParamsElement("message"))
            } else if (TextUtils.equals(content, "userInfo")) {
                (context as Activity).runOnUiThread {
                    // userInfo and updateUserInfo give the same answer, the user bean with the
                    // session code. It is sent only when isOwnPage holds; on other hosts the page
                    // gets no answer at all.
                    if (null != function && isOwnPage()) {
                        val json2 = JsonUtil.beanToJson(getUserInfoJsonBean())
                        function.onCallBack(json2)
                    }
                }
            } else if (TextUtils.equals(content, "updateUserInfo")) {
                (context as Activity).runOnUiThread {
                    if (null != function && isOwnPage()) {
                        val json2 = JsonUtil.beanToJson(getUserInfoJsonBean())
                        function.onCallBack(json2)
                    }
                }

            } else if (TextUtils.equals(content, "takePhotos")) {
                try {
                    // The argument is 1 here and 0 in openAlbum below. A non-empty result goes
                    // back as chooseAPhoto with data, plus a type field when errMsg is non-empty.
                    // An empty imgData sends nothing.
                    mFileChooserHelper?.openPhotoSelectImpl(1) { imgData, errMsg ->
                        if ( "" != imgData){
                            LogUtils.DEBUG.e("openPhotoSelectImpl", "拍照==>>base64=$imgData")
                            val obj = JSONObject()
                            if ( "" != errMsg)
                                obj.put("type", errMsg)
                            obj.put("data", imgData)

                            callBackJs2("chooseAPhoto", obj)
                        }
                    }
                } catch (e: Exception) {
                    LogUtils.ERROR.e( "WebViewHelper", e.message)
                }

            } else if (TextUtils.equals(content, "openAlbum")) {
                try {
                    mFileChooserHelper?.openPhotoSelectImpl(0) { imgData, errMsg ->
                        if ( "" != imgData){
                            LogUtils.DEBUG.e("openPhotoSelectImpl", "相册==>>base64=$imgData")

                            val obj = JSONObject()
                            if ( "" != errMsg)
                                obj.put("type", errMsg)
                            obj.put("data", imgData)

                            callBackJs2("chooseAPhoto", obj)
                        }
                    }
                } catch (e: Exception) {
                    LogUtils.DEBUG.e( "WebViewHelper", e.message)
                }

            } else if (TextUtils.equals(content, "goToOneOnOne")) {
                // Only a non-empty code triggers anything. Permission 0 shows the subscribe dialog
                // and answers goToResult {data:false}; any other value answers {data:true}. The
                // answer goes out as a separate JS event, not through function.
                val funCode = bean.getParamsElement("code")
                //未订阅该产品时弹出订阅提示
                if (!TextUtils.isEmpty(funCode)) {
                    val permission = SubscribeUtils.getFunPermission(context, funCode)
                    val obj = JSONObject()
                    if (0 == permission){
                        SubscribeUtils.showSubscribeDialog(context,bridgeWebView)
                        obj.put("data", false)
                    } else {
                        obj.put("data", true)
                    }
                    callBackJs2("goToResult", obj)
                }
            } else if (TextUtils.equals(content, "goToVideo")) {
                val url = bean.getParamsElement("video_url")
                SpecialLiveClassWebActivity.startSelf(context, url)
            } else if (TextUtils.equals(content, "goToTeacherPage")) {
                val teacherId = bean.getParamsElement("ucId")
                // An id that is empty or the literal text "null" stops here. Any other non-numeric
                // id throws NumberFormatException from parseInt below.
                if (teacherId.isEmpty() || teacherId == "null") {
                    return
                }
                val bundle: Bundle = Bundle()
                bundle.putInt("arg_two", Integer.parseInt(teacherId))
                // The parsed id is handed to the opened page under the key "arg_two".
                BaseFragmentActivity.start(context, 71333, bundle)
            } else if (TextUtils.equals(content, "goToKline")) {
                val market = bean.getParamsElement("market")
                val stockCode = bean.getParamsElement("code")
                val blockId = bean.getParamsElement("blockId")
                // market must parse as an integer. blockId is optional and applied only when
                // non-null and non-empty.
                val stock = BaseStock(Integer.parseInt(market), stockCode)
                if (blockId != null && blockId.isNotEmpty()) {
                    stock.blockId = Integer.parseInt(blockId)
                }
                StockDetailActivity.start(context, stock)
            } else if (TextUtils.equals(content, "goToLongHu")) {
                var stockCode = ""
                if (bean.getParamsElement("code") != null) {
                    stockCode = bean.getParamsElement("code")
                }
                var date = ""
                if (bean.getParamsElement("date") != null) {
                    date = bean.getParamsElement("date")
                }
                var market = 0
                var lhbId = 0
                var type = 0
                // Missing values keep their defaults of "" or 0. If any parse fails, market and
                // lhbId go back to 0, and type keeps whatever was set before the failure. For
                // example, market "1", lhbId "x", type "2": market becomes 1, "x" throws, market
                // and lhbId reset to 0, and type stays 0 because its parse was never reached.
                try {
                    if (bean.getParamsElement("market") != null) {
                        market = Integer.parseInt(bean.getParamsElement("market"))
                    }
                    if (bean.getParamsElement("lhbId") != null) {
                        lhbId = Integer.parseInt(bean.getParamsElement("lhbId"))
                    }
                    if (bean.getParamsElement("type") != null) {
                        type = Integer.parseInt(bean.getParamsElement("type"))
                    }
                } catch (e: NumberFormatException) {
                    market = 0
                    lhbId = 0
                }
                val bundle6 = Bundle()
                // The date is given both to the LhbStock and to the bundle under "arg".
                val stockObject = LhbStock(type, market, stockCode, lhbId, "", date )
                bundle6.putParcelable("object", stockObject)
                bundle6.putString("arg", date)
                BaseFragmentActivity.start(context, 70999, bundle6)
            } else  if (TextUtils.equals(content, "share")) {
                // 不处理
            } else if (TextUtils.equals(content, "ShowAlert")){
                // Shows the subscribe dialog without checking permission and without answering the
                // page.
                SubscribeUtils.showSubscribeDialog(context,bridgeWebView)
            } else if (TextUtils.equals(content, "getOptionalStock")) {

                // Queries the groups asynchronously and flattens every stock of every group into a
                // [{code, market}] array, so a stock in two groups appears twice. code and message
                // are not checked; an empty list answers "[]". The answer is sent on the UI
                // thread.
                NewOptionalPresenter(object:SimpleNewOptionalContract(){
                    override fun onQueryGroup(list: MutableList<NewOptionalGroup>, code: Int, message: String?) {
                        // 获取用户选股
                        var jsonObject: JSONObject

                        var jsonArray: JSONArray = JSONArray()
                        for (group in list) {
                            for (optionalBean in group.stocks) {
                                jsonObject = JSONObject()
                                jsonObject.put("code", optionalBean.stockCode)
                                jsonObject.put("market", optionalBean.marketCode)
                                jsonArray.put(jsonObject)
                            }
                        }

                        var activity = context as Activity
                        activity.runOnUiThread {
                            if (null != function) {
                                function.onCallBack(jsonArray.toString())
                            }
                        }
                        LogUtils.DEBUG.i("监听getOptionalStock:${jsonArray}")

                    }
                }).queryGroup(context)
            } else {

                // Unmatched msg content goes on as type 0.
                receiveCommand(0, bean, function)

            }
        } else if (TextUtils.equals(command, "url")) {
            // newUrl, the H5 server URL plus content, is used only for the three pages matched
            // with startsWith. The other known pages are matched anywhere in content and opened
            // with content unchanged. For example, "/message-list.html?id=3" opens the server URL
            // plus that path with the news list title, while a full URL containing
            // "/live-room.html" opens as given with no title.
            val newUrl = AccountUtil.getH5ServerUrl(context) + content
            if (content.startsWith("/message-detail.html")) {
                WebActivity.startWebActivity(context, newUrl, com.cyvivio.R.string.new_content_center_title)
            } else if (content.startsWith("/message-list.html")) {
                WebActivity.startWebActivity(context, newUrl, com.cyvivio.R.string.news_list_center_title)
            } else if (content.startsWith("/help-detail.html")) {
                WebActivity.startWebActivity(context, newUrl, com.cyvivio.R.string.help_details_title)
            } else if (content.indexOf("/office.html") != -1) {
                WebActivity.startWebActivity(context, content, "")
            } else if (content.indexOf("/leading-training.html") != -1) {
                WebActivity.startWebActivity(context, content, "")
            } else if (content.indexOf("/info-content.html") != -1) {
                WebActivity.startWebActivity(context, content, com.cyvivio.R.string.info_content_center_title)
            }else if (content.indexOf("/my-coin.html") != -1) {
                    WebActivity.startWebActivity(context, content, "")
            }else if (content.indexOf("/interact-live.html") != -1) {
                WebActivity.startWebActivity(context, content, "")
            }else if (content.indexOf("/display-setup.html") != -1) {
                WebActivity.startWebActivity(context, content, "")
            }else if (content.indexOf("/download.html") != -1) {
                WebActivity.startWebActivity(context, content, "")
            }else if (content.indexOf("/master-caught-dragon.html") != -1) {
                WebActivity.startWebActivity(context, content, "")
            }else if (content.indexOf("/dragon-training-camp.html") != -1) {
                WebActivity.startWebActivity(context, content, "")
            } else if (content.indexOf("/live-room.html") != -1) {
                WebActivity.startWebActivity(context, content, "")
            } else if (content.indexOf("/app-live-room.html") != -1) {
                WebActivity.startWebActivity(context, content, "")
            } else {
                // Any other URL goes to receiveCommand as type 2. There the handler gets it first;
                // otherwise it is opened as a web page or as a PDF.
                receiveCommand(2, bean, function)
            }
        } else if (TextUtils.equals(command, "view")) {
            if (TextUtils.equals(content, "openFontConfiguration")) {
                // 优先添加至当前Activity窗口的最顶层
                var isShowTopWindow = false
                // The font window over the activity's root view is tried first. The AlertDialog
                // below is used only when the context is not an Activity or no root view is found.
                // Both paths save the chosen level and send updateUserConfiguration so the page
                // restyles at once.
                if (context is Activity) {
                    val rootView = (context as Activity).window.decorView.rootView
                    rootView?.let {
                        DialogManager.showSetFontWindow(context, rootView, fontSize) {
                            fontSize = it
                            ThemeUtil.putFontSizeConfig(context, it)
                            callBackJs("updateUserConfiguration",
                                createConfigJson(it))
                        }
                        isShowTopWindow = true
                    }
                }
                if (!isShowTopWindow) {
                    val builder = AlertDialog.Builder(context)
                    // The array resource gives the labels, and the chosen position becomes the
                    // font size: position 2 saves and sends font_size 2. No dismiss is called, so
                    // the dialog stays open after a choice.
                    builder.setTitle(com.cyvivio.R.string.dialog_font_size).setSingleChoiceItems(com.cyvivio.R.array.font_size,
                            fontSize) { _, which ->
                        fontSize = which
                        ThemeUtil.putFontSizeConfig(context, which)
                        callBackJs("updateUserConfiguration",
                                createConfigJson(which))
                    }
                    builder.create().show()
                }
            } else if (TextUtils.equals(content, "PAGE_BACK")) {
                // PAGE_BACK uses callBackView code 1 and PAGE_CLOSE code 2; the handler decides
                // what each does.
                handler?.callBackView(content, 1)
            } else if (TextUtils.equals(content, "PAGE_CLOSE")) {
                handler?.callBackView(content, 2)
            } else {
                receiveCommand(1, bean, function)
            }
        } else {
            receiveCommand(-1, bean, function)
        }
    }

    /**
     * 处理JS命令
     * Receive command web
     *
     * @param cmdType 数据类型
     * @param function 回调
     */
    override fun receiveCommand(cmdType: Int, bean: CommandBean, function: CallBackFunction?) {
        LogUtils.DEBUG.i("监听Web2：${JsonUtil.beanToJson(bean)}")
        // The handler gets the command first, and a true return ends processing. A null handler
        // also ends it here, so without a handler none of the cases below run.
        if (handler == null || handler!!.receiveCommand(cmdType, bean, function)) {
            //命令被父类处理返回值为真,当前方法不再进行处理
            return
        }
        // The when matches content for every command type; only its else branch looks at cmdType.
        val content = bean.content
        when (content) {
            "urlMenu",
            "nativeMenu",
            "eventMenu" -> {
                // All three menu kinds pass the button text and the whole bean to the handler.
                val name = bean.getParamsElement("text")
                handler?.onReceivedRightTitle(name, bean)
            }
            "addStockToOptional" -> {
                try {
                    // data is a JSON array string of {market, code}. Stocks already in the default
                    // group are skipped, and the rest are offered in the add dialog for that
                    // group. Any exception is only logged, and the page gets no answer.
                    val dataJson = bean.getParamsElement("data")
                    val jsonArray = JSONArray(dataJson)
                    val size = jsonArray.length()
                    val stockList = ArrayList<SimpleStock>(size)
                    val defaultGroup = NewOptionalPresenter.helper.findDefaultGroupId()
                    (0 until size).forEach { index ->
                        val obj = jsonArray.optJSONObject(index)
                        val market = obj.optInt("market")
                        val code = obj.optString("code")
                        val stock = BaseStock(market, code)

                        //已在自选中的不再添加
                        val exist = NewOptionalPresenter.helper.exist(
                                defaultGroup,
                                stock.marketId,
                                stock.code)
                        if (!exist) {
                            stockList.add(stock.getSimpleStock())
                        }
                        LogUtils.DEBUG.i(TAG, "market=$market, code=$code")
                    }
                    // Dialog result 0 becomes status 0 and any other result becomes -1, answered
                    // on the UI thread. If the context is not an Activity, no answer is sent. An
                    // empty list is still passed to the dialog.
                    NewOptionalPresenter.helper.addOptionalDialog(context,
                            stockList,
                            defaultGroup) { code, _ ->
                        val obj = JSONObject()

                        (context as? Activity)?.runOnUiThread {
                            if (code == 0) {
                                obj.put("status", 0)
                            } else {
                                obj.put("status", -1)
                            }

                            function?.onCallBack(obj.toString())
                        }
                    }

                } catch (e: Exception) {
                    LogUtils.ERROR.e(TAG, "H5通知添加自选失败", e)
                }
            }
            "doRotate" -> {
                // toBoolean is true only for "true" in any letter case; anything else, null
                // included, gives false.
                val isLandscape = bean.getParamsElement("isLandscape").toBoolean()
                handler?.onLandscapeChanged(isLandscape)
            }
            else -> {
                // In this class, type 2 comes only from executeNative's url branch, for pages it
                // did not match.
                if (cmdType == 2) {
                    //URL模式打开新Web页面
                    val filterStr = content.lowercase(Locale.getDefault())
                    // Content that starts with "http" in any case is used as is; anything else is
                    // appended to the H5 server URL. For example, "/news.html" becomes the server
                    // URL plus "/news.html". The result opens in PdfActivity when isPdfUrl accepts
                    // it and in WebActivity otherwise.
                    val newUrl = if (filterStr.startsWith("http")){
                        content
                    } else{
                        AccountUtil.getH5ServerUrl(context) + content
                    }
                    if ( !TextUtils.isEmpty(newUrl) ){
                        if (PdfActivity.isPdfUrl(newUrl)){
                            PdfActivity.start(context, newUrl, "", 0)
                        }
                        else{
                            WebActivity.startWebActivity(context, newUrl, -1)
                        }
                    }
                    LogUtils.DEBUG.d(TAG, "content=$content, newUrl=$newUrl")
                } else if (TextUtils.equals(content, "openFinancialStockPickingStockTable")) {
                    //跳转股票列表页
                    FinancePickingStockResultActivity.start(context, bean)
                } else if (TextUtils.equals(content, "vipPower")) {
                    //查询产品权限

                    val funCode = bean.getParamsElement("funCode")

                    // Answers with the function code and its permission value as a JsPermission
                    // bean; no answer without function.
                    val permission = SubscribeUtils.getFunPermission(context, funCode)
                    val result = JsPermission(funCode, permission)
                    val userInfoJson = JsonUtil.beanToJson(result)

                    (context as Activity).runOnUiThread {
                        if (function != null) {
                            function?.onCallBack(userInfoJson);
                        }
                    }
                } else if (TextUtils.equals(content, "GetUserRights")) {
                    // Every listed code starts false and becomes true where the permission lookup
                    // returns exactly 1. Every productCode in the subscribe config is then set
                    // true, including codes not in this list; for example, a config product "p1"
                    // adds "p1": true.
                    var result = mutableMapOf<String, Boolean>(
                        "zx_Rhythm-masters" to false,
                        "zx_Dragon-head-doctrines" to false,
                        "zx_Dragon-head-tactics" to false,
                        "zx_Dragon_live" to false,
                        "zx_Rhythm-masters-north-firsts" to false,
                        "zx_Text-lives" to false,
                        "zx_Master-reviews" to false,
                        "zx_Research-reports" to false,
                        "zx_Master-live" to false,
                        "zx_To-teach-worlds" to false,
                        "zx_Core-exclusives" to false,
                        "zx_Core-strategies" to false,
                        "zx_Capture-dragons" to false,
                        "zx_Capture-dragon-strategy-lives" to false,
                        "zx_Big-coffee-researches" to false,
                        "zx_escapelong_veryCourse" to false,
                        "zx_Catch-the-dragons" to false,
                        "zx_Dragon-capture-strategy" to false,
                    )
                    // Assigning to an existing key while iterating changes only a value, which is
                    // not a structural change, so the iteration is not disturbed.
                    for (item in result) {
                        val funCode = item.key
                        val permission = SubscribeUtils.getFunPermission(context, funCode)
                        if (permission == 1) {
                            result[funCode] = true
                        }
                    }
                    val subscribeConfig = AccountUtil.getFunSubscribeConfig(context)
                    if (subscribeConfig.isNotEmpty()) {
                        subscribeConfig.forEach {
                            result.put(
                                it.productCode,
                                true
                            )
                        }
                    }
                    val resultJson = JsonUtil.beanToJson(result)
                    (context as Activity).runOnUiThread {
                        if (function != null) {
                            function?.onCallBack(resultJson)
                        }
                    }
                    LogUtils.DEBUG.d(TAG,"GetUserRights>>"+resultJson)

                } else if (TextUtils.equals(content, "GetUserDepartment")) {
                    //查询用户部门
                    if (AccountUtil.getUserInfo(context).registerChannel != null) {
                        // When registerChannel is null, the page gets no answer.
                        var result = mutableMapOf<String, String>(
                            "department" to AccountUtil.getUserInfo(context).registerChannel
                        )
                        (context as Activity).runOnUiThread {
                            val json = JsonUtil.beanToJson(result)
                            if (function != null) {
                                function?.onCallBack(json)
                            }
                        }
                    }
                } else if (TextUtils.equals(content, "log")) {
                    // Only logs the page's message; no answer is sent.
                    val message = bean.getParamsElement("message")
                    LogUtils.DEBUG.d(TAG,"message>>"+message)
                } else if (TextUtils.equals(content, "getStatusHeight")){
                    // The pixel height from Constant goes through UIUtils.px2dp. The number is
                    // sent bare when APP_ID is GDD and with a "px" suffix for any other app id.
                    val statusBarHeight = UIUtils.px2dp(context, Constant.iNotchHeight2 * 1.0f)
                    LogUtils.DEBUG.i("getStatusHeight:"+statusBarHeight)
                    var result:String
                    result = if (ServerManager.APP_ID == ServerManager.AppId.GDD){
                        statusBarHeight.toString()
                    } else{
                        statusBarHeight.toString() + "px"
                    }
                    (context as Activity).runOnUiThread {
                        function?.onCallBack(result);
                    }
                } else if (TextUtils.equals(content, "navigationBarHeight")){
                    // Same conversion and suffix rule as getStatusHeight, applied to the
                    // navigation bar height.
                    val bottomBarHeight = UIUtils.px2dp(context, Constant.iNavigationBarHeight * 1.0f)
                    var result:String
                    result = if (ServerManager.APP_ID == ServerManager.AppId.GDD){
                        bottomBarHeight.toString()
                    } else{
                        bottomBarHeight.toString() + "px"
                    }

                    (context as Activity).runOnUiThread {
                        function?.onCallBack(result);
                    }
                } else {

                    // Anything still unmatched goes down the chain handleMsgTypeContent,
                    // handleViewTypeContent, handleURLTypeContent, handleUnknownTypeContent, each
                    // keyed on one cmdType. The Boolean they return is not used here.
                    handleMsgTypeContent(cmdType, bean, function)

                }
            }
        }

    }

    /**
     * Only type 0 does work. playVideo with a non-null url stores a screenshot of the current
     * activity in Constant.ACTIVITY_CUT before the video page starts, so the shot shows the screen
     * being left. Type 0 returns true whether or not anything happened.
     */
    private fun handleMsgTypeContent(
        cmdType: Int,
        bean: CommandBean,
        function: CallBackFunction?
    ) : Boolean {
        return if (cmdType == 0) {
            if ("playVideo" == bean.content) {
                val url = bean.getParamsElement("url")
                if (url != null) {
                    Constant.ACTIVITY_CUT.set(UIUtils.screenShots(context as Activity))
                    SpecialLiveClassWebActivity.startSelf(context, url)
                }
            }
            true
        } else {
            handleViewTypeContent(cmdType, bean, function)
        }
    }

    /**
     * Handle view type content
     *
     * @param cmdType 数据类型
     */
    private fun handleViewTypeContent(
        cmdType: Int,
        bean: CommandBean,
        function: CallBackFunction?
    ): Boolean {
        // Type 1 has no further cases and just reports true.
        if (cmdType == 1) {
            return true
        }else{
            return handleURLTypeContent(cmdType, bean, function)
        }
    }

    /**
     * Handle URL type content
     *
     * @param cmdType 数据类型
     */
    private fun handleURLTypeContent(cmdType: Int, bean: CommandBean, function: CallBackFunction?): Boolean {
        // Type 2 has no further cases and just reports true.
        return if (cmdType == 2) {
            true
        } else {
            handleUnknownTypeContent(cmdType, bean, function)
        }
    }

    /**
     * Handle unknown type content
     *
     * @param bean     analysis content
     * @param function call back interface
     */
    private fun handleUnknownTypeContent(cmdType: Int, bean: CommandBean, function: CallBackFunction?): Boolean {

        // True only for -1; any other value, for example one from an outside caller of
        // receiveCommand, gives false.
        return cmdType == -1
    }

    /**
     * Returns the constructor context, which the rest of this class treats as an Activity.
     */
    @Suppress("unused")
    override fun getViewContext(): Context = context

    /**
     * A successful search result for REQ_CODE_INVEST_NOTE carrying a BaseStock goes to the page as
     * selectStockInSearchPage with market, code and name, and is not passed to the file chooser.
     * Everything else, a cancelled search or a missing stock included, goes to mFileChooserHelper.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == SearchActivity.REQ_CODE_INVEST_NOTE && resultCode == Activity.RESULT_OK) {
            val obj = data?.getSerializableExtra("object")
            if (null != obj && obj is BaseStock) {
                val paramsContent = HttpContentParams()
                paramsContent.put("market", obj.marketId)
                paramsContent.put("code", obj.code)
                paramsContent.put("name", obj.name)

                callBackJs2("selectStockInSearchPage", paramsContent.get())
                return
            }
        }
        if (mFileChooserHelper != null) {
            mFileChooserHelper!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Shared by both legacy chooser overloads in the chrome client. It does nothing when the
     * helper is missing.
     */
    fun openFileChooserImpl(
        uploadMsg: ValueCallback<Uri>?,
        acceptType: String?,
        capture: String?
    ) {
        if (mFileChooserHelper != null) {
            mFileChooserHelper!!.openFileChooserImpl(uploadMsg, acceptType, capture)
        }
    }

    /**
     * Must be forwarded from the activity so the helper can resume a request that waited on a
     * runtime permission prompt.
     */
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        if (mFileChooserHelper != null) {
            mFileChooserHelper!!.onRequestPermissionsResult(requestCode,
                    permissions,
                    grantResults)
        }
    }

    private fun showCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        handler?.onShowCustomView(view, callback)
    }

    /**
     * Tells the handler first, then sets the WebView visible whatever the handler did to it.
     */
    fun hideCustomView() {
        handler?.onHideCustomView()
        bridgeWebView.visibility = View.VISIBLE
    }

    fun loadUrl(url: String) {
        bridgeWebView.loadUrl(url)
    }

    fun goBack() {
        bridgeWebView.goBack()
    }

    fun canGoBack(): Boolean {
        return bridgeWebView.canGoBack()
    }

    /**
     * A second view while one is shown is refused by telling its callback at once that it is
     * hidden. A null activity does nothing. Otherwise the view goes into a FullscreenHolder laid
     * over the decor view with 500 ms appear and disappear animations, and the status bar is
     * hidden.
     */
    fun defaultShowCustomView(activity: Activity?, view: View?, callback: WebChromeClient.CustomViewCallback?) {
        if (customView != null) {
            callback?.onCustomViewHidden()
            return
        }
        if (activity == null) return
        val transition = LayoutTransition()
        transition.setAnimator(LayoutTransition.APPEARING, WebActivity.getAppearingAnimation())
        transition.setDuration(LayoutTransition.APPEARING, 500)
        transition.setAnimator(LayoutTransition.DISAPPEARING, WebActivity.getDisappearingAnimation())
        transition.setDuration(LayoutTransition.DISAPPEARING, 500)
        transition.setStartDelay(LayoutTransition.APPEARING, 0)
        transition.setStartDelay(LayoutTransition.DISAPPEARING, 0)
        // The decor view has to be a FrameLayout. Its layoutTransition stays set afterwards, so
        // later children added to or removed from the decor view animate as well.
        val decor = activity.window.decorView as FrameLayout
        decor.layoutTransition = transition
        fullscreenContainer = WebActivity.FullscreenHolder(context)
        fullscreenContainer!!.addView(view, coverScreenParams)
        decor.addView(fullscreenContainer, coverScreenParams)
        customView = view
        setStatusBarVisibility(activity, false)
        customViewCallback = callback
    }

    /**
     * JvmOverloads gives Java callers a one-argument form that exits fullscreen. Passing false
     * removes the video but keeps the window fullscreen. The saved callback is told last, after
     * the holder is gone, and does nothing when no video is shown or the activity is null.
     */
    @JvmOverloads
    fun defaultHideCustomView(activity: Activity?, exitFullScreen: Boolean = true) {
        if (customView == null || activity == null) return
        setStatusBarVisibility(activity, exitFullScreen)
        val decor = activity.window.decorView as FrameLayout
        decor.removeView(fullscreenContainer)
        fullscreenContainer = null
        customView = null
        customViewCallback?.onCustomViewHidden()
    }

    private val isVideoFullScreen: Boolean
        get() = customView != null

    /**
     * Back closes a fullscreen video first, then steps back through WebView history; true means
     * the key was consumed. Any other key, or back with nothing to close or go back to, returns
     * false so the activity handles it.
     */
    fun onKeyDown(activity: Activity, keyCode: Int): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isVideoFullScreen) {
                defaultHideCustomView(activity)
                return true
            } else if (canGoBack()) {
                goBack()
                return true
            }
        }

        return false
    }

    /**
     * FLAG_FULLSCREEN is the mask: a value of 0 clears the flag and shows the status bar, and the
     * flag itself sets it and hides the bar.
     */
    private fun setStatusBarVisibility(activity: Activity, visible: Boolean) {
        val show = if (visible) 0 else WindowManager.LayoutParams.FLAG_FULLSCREEN
        activity.window.setFlags(show,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Bundles the current theme, raise setting and language with the given font size. It is used
     * for the getUserConfiguration answer and for updateUserConfiguration after a font change.
     */
    private fun createConfigJson(fontSize: Int) : JsConfigBean {
        val result = JsConfigBean()
        val theme = ThemeUtil.getThemeForHtml(context)
        val upAndDown = ThemeUtil.getRaiseForHtml(context)
        val language = ThemeUtil.getLanguageForParams(context)
        result.theme = theme
        result.language = language
        result.font_size = fontSize
        result.raise = upAndDown
        return result
    }

    /** Whether the page shown is on a host of the app's own servers, the only pages given the user's session. */
    fun isOwnPage(): Boolean {
        // A missing or unparseable URL gives no host and false. Candidates are the H5 server URL,
        // the API server path and, when an address config exists, every value in its two maps.
        // Only hosts are compared, so a page on a known host matches an entry with that host even
        // if scheme, port or path differ.
        val host = Uri.parse(bridgeWebView.url ?: "").host ?: return false
        val own = mutableListOf<String?>(AccountUtil.getH5ServerUrl(context), APIConfig.getServerPath())
        ServerManager.h5AddressImp?.let { own.addAll(it.gddMap.orEmpty().values + it.stock.orEmpty().values) }
        return own.any { Uri.parse(it.orEmpty()).host == host }
    }

    /**
     * A null user becomes an empty UserInfoBean, and null strings become empty strings, so the
     * page always gets every field. The bean includes the session code; the callers in this class
     * send it only when isOwnPage holds.
     */
    fun getUserInfoJsonBean() : JsUserInfoBean {
        //获取用户信息
        var user = AccountUtil.getUserInfo(context)
        if (null == user) {
            user = UserInfoBean()
        }
        val result = JsUserInfoBean()
        result.isLogin = AccountUtil.isLogin(context)
        result.mobile = user.mobile ?: ""
        result.nickName = user.nickName ?: ""
        result.orgCode = APIConfig.getOrgCode()
        result.sessionCode = AccountUtil.getSessionCode() ?: ""
        result.userId = user.customerId.toString()
        result.level = user.level
        result.hxzxEarliestTime = user.hxzxEarliestTime ?: ""
        return result
    }


    /**
     * Injects a style element that hides elements matching the listed id and class selectors, then
     * removes the element with id backWashNav from the DOM. It runs as a javascript: URL, so it
     * acts only on the page loaded at that moment, and needs that page's head to exist.
     */
    fun hideTHSWordsInWebView() {
        //注入css
        var script = "var style = document.createElement('style'); " + // 创建 style 元素
                "style.innerHTML = '" +
                "#backWashNav { display: none!important;} " +  // 同花顺名字
                "#f10_disclaimer { display: none !important;}" + // 同花顺名字
                ".disclaimer, .disclaimerWrap, .Disclaimer, .Comment { display: none !important;}" +  // 东方财富名字
                "'; " + //style 内容
                // 将 style 元素添加到文档的头部
                "document.head.appendChild(style);"+
                "var backWashNavObj = document.getElementById('backWashNav');"+
                "if (backWashNavObj) backWashNavObj.parentNode.removeChild(backWashNavObj);";

        // 执行 JavaScript 脚本
        loadUrl("javascript:" + script)
    }
}
