/*
 * Shows a stock's information pages in a web view under a row of equal-width tabs, with one URL
 * per tab. readBundle reads the stock and builds parallel title and URL lists, so it must run
 * before initChildLayout builds the tabs and before initData loads the first URL. A tab click
 * records its index in position, restyles the tabs and loads the matching URL. onPageFinished uses
 * position to inject page-specific scripts, and onRenderProcessGone reloads the same URL up to a
 * limit. Scroll events are forwarded to an optional listener as reached-top or reached-bottom.
 */
package com.cyvivio.app.main.info.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

import com.cyvivio.R
import com.cyvivio.app.base.AbsWebFragment
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.web.activity.WebActivity
import com.cyvivio.app.widget.UnderlineTextView
import com.cyvivio.common.ThemeUtil
import com.cyvivio.util.AppManager
import com.github.lzyzsd.jsbridge.BridgeWebView

import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.common.IGetWrapData
import net.valvarex.toolkit.log.LogUtils

class AStockWebInfoFragment : AbsWebFragment() {

    private var stock: BaseStock? = null   // 个股
    /**
     * Index of the selected tab, into both titles and urls; onPageFinished and onRenderProcessGone
     * read it to decide what to inject or reload.
     */
    private var position : Int = 0
    private val tabItemViews = mutableListOf<UnderlineTextView>()  // 0:个股简介, 1:公司公告, 2: 亮点研究, 3: 公司财务
    private var mListener: OnScrollChangeListener? = null  // 滚动监听器
    /**
     * Counts reloads after the render process is lost; once it reaches
     * renderProcessGoneCountLimit, later losses load a blank page instead.
     */
    private var count : Int = 0 // 解决白屏情况的计数变量
    private val renderProcessGoneCountLimit : Int = 3

    // 本页面显示的tab
    private lateinit var  titles : List<String>

    private lateinit var urls : List<String> // 每个tab对应的url




    /**
     * The stock must be read before getTitles and getUrls, because both check its market id and
     * the URLs embed its code. The lateinit lists throw if touched before this runs.
     */
    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)

        /* READ BUNDLE FIRST!!!!! */
        bundle.apply {
            stock = this?.getParcelable("object")
        }

        titles = getTitles()
        urls = getUrls()
        setUserAgent()
        // The first tab's URL becomes the initial page, matching the tab that initChildLayout
        // marks as selected.
        url = urls[0]

    }

    override fun initChildData() {

    }

    override fun initChildLayout() {

        webTitleLayout?.orientation = LinearLayout.HORIZONTAL
        webTitleLayout?.setBackgroundColor(UIUtils.getColorByAttr(context,R.attr.stock_detail_info_a_tab_bg))
        webTitleLayout?.visibility = View.VISIBLE
        // The divider is inserted at child index 1 of the root layout, directly after its first
        // child.
        webRootLayout?.addView(createDivideView(), 1)
        webTitleLayout?.removeAllViews()
        titles.forEachIndexed { index, title ->
            val utv = createTabView(title)
            // Only index 0 starts underlined and selected, in step with url being urls[0].
            utv.setUnderlineVisible(index == 0)
            utv.isSelected = index == 0
            utv.tag = title
            webTitleLayout!!.addView(utv)
            tabItemViews.add(utv)
            // position is set before onTabClicked loads, so onPageFinished for the new page sees
            // the new index.
            utv.setOnClickListener {
                position = index
                checkTab(utv)
                onTabClicked(title, index)
            }
        }

    }

    override fun needShowProgressBarBelowTitle(): Boolean {
        return false
    }

    override fun initData() {
        if (!TextUtils.isEmpty(url)){
            loadUrl(url)

            LogUtils.DEBUG.d("AbsWebFragment","我的地址>>" + url)
        }
    }

    override fun getWrapDataCallback(): IGetWrapData? {
        return null
    }

    override fun childShouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        var url = request?.url.toString()
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("yy://")){
                WebActivity.startWebActivity(context,url,"")
            }
            return true
        }
        return false
    }

    private fun checkTab(utv: UnderlineTextView) {
        tabItemViews.forEach {
            it.setUnderlineVisible(false)
            it.isSelected = false
        }
        utv.setUnderlineVisible(true)
        utv.isSelected = true
    }

    private fun onTabClicked(title : String, position : Int) {
        // Refreshing the user agent first lets the new page see the current theme token.
        setUserAgent()
        // 加载url
        val url = urls[position]
        this.url = url
        loadUrl(url)

        LogUtils.DEBUG.d("A股资讯", "tab=${title}, url=${url}")
    }

    /**
     * A non-null URL from AppManager.getH5UrlForStock always wins. Otherwise a built-in address
     * with the stock code is used, and an unknown type yields an empty string. With no stock the
     * code is empty.
     */
    private fun getTabUrl(type: String): String {
        val code = stock?.code ?: ""
        val customUrl = AppManager.getH5UrlForStock(type, code)

        return when (type) {
            "brief" -> {
                customUrl ?: "https://f.upchina.com/mobile/$code.html"
            }
            "announcement" -> {
                customUrl ?:"https://basic.10jqka.com.cn/mobile/$code/pubn.html"
            }
            "research" -> {
                customUrl ?: "https://basic.10jqka.com.cn/astockph/research/index.html?code=$code"
            }
            "finance" -> {
                customUrl ?:"https://basic.10jqka.com.cn/mobile/$code/financen.html"
            }
            else -> {
                customUrl ?: ""
            }
        }
    }

    /**
     * Keeps exactly one theme token in the user agent that matches the current theme, by swapping
     * the opposite token or appending one. Example in night theme: "X hxtheme/0" becomes "X
     * hxtheme/1", "X" becomes "X hxtheme/1", and "X hxtheme/1" is left as is. Because of this,
     * repeated calls never lengthen the string.
     */
    private fun setUserAgent() {
        val settings = webView?.settings
        val defaultUA = settings?.userAgentString ?: ""
        val isNight = ThemeUtil.isBlackTheme(context)

        LogUtils.DEBUG.e("UserAgent","UserAgent=${defaultUA}")

        if (isNight) {
            if (defaultUA.contains("hxtheme/0")) {
                val ua = defaultUA.replace("hxtheme/0", "hxtheme/1")
                webView?.settings?.userAgentString = (ua)
            } else if(!defaultUA.contains("hxtheme/1")) {
                val ua = "$defaultUA hxtheme/1"
                webView?.settings?.userAgentString = (ua)
            }
        } else {
            if (defaultUA.contains("hxtheme/1")) {
                val ua = defaultUA.replace("hxtheme/1", "hxtheme/0")
                webView?.settings?.userAgentString = (ua)
            } else if(!defaultUA.contains("hxtheme/0")) {
                val ua = "$defaultUA hxtheme/0"
                webView?.settings?.userAgentString = (ua)
            }
        }
    }

    private fun createTabView(text : String) : UnderlineTextView {
        val utv = UnderlineTextView(context!!)
        // Width 0 with weight 1 makes every tab share the title bar width equally.
        val params = LinearLayout.LayoutParams(0, getTitleHeight())
        params.weight = 1f
        utv.layoutParams = params
        utv.setStretchMode(0)
        utv.text = text
        utv.setTextSize(14f)
        utv.gravity = Gravity.CENTER
        utv.isSelected = false
        utv.setUnderlineColor(UIUtils.getColorByAttr(context,R.attr.underline_default_checked))
        utv.setTextColor(UIUtils.getColorStateList(context,R.color.selector_text_utv))
        return utv
    }

    private fun createDivideView() : View {
        val view = TextView(context)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dp2px(context, 1f))
        view.layoutParams = params
        view.setBackgroundColor(UIUtils.getColorByAttr(context,R.attr.stock_detail_info_a_tab_divide))
        return view
    }

    /**
     * Dark-theme styling depends only on the tab index. After it, tab 1 removes the disclaimer
     * element and tab 2 hides link elements after 500 ms, in either theme.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if(ThemeUtil.isBlackTheme(context)){
            when(position){
                0 -> {
                    // The script gives body the id night so the #night selectors in the injected
                    // style take effect.
                    var jscodestr = "var body = document.getElementsByTagName(\"body\")[0];var att = document.createAttribute(\"id\");"
                        jscodestr += "att.value = \"night\";"
                        jscodestr += "body.setAttributeNode(att);"
                        var jscode = "#night .mod{background: #020202}" +
                        "#night .compony_stock{background: #020202}" +
                        "#night .dividend_list .dividend_item:nth-child(n+2){background: #020202;color:#D3D9DE;}" +
                        "#night .executive_overview{background: #020202}" +
                        "#night .hold_table th,#night .hold_table td{background:#020202;color:#8C9197;}"
                    jscodestr += "var style = document.createElement('style'); style.innerHTML = '" + jscode +  "'; document.head.appendChild(style);"

                    loadUrl("javascript:"+jscodestr)
                }
                1 -> {
                    loadUrl("javascript:"+"var style = document.createElement('style'); style.innerHTML = '.black .info-cont, .black .main-cont, body.black { background-color : #020202!important }'; document.head.appendChild(style);")
                }
                2 -> {
                    // Swaps the body class, then waits 200 ms before setting the card background.
                    loadUrl("javascript:"+"document.body.classList.replace('androidBlack','black-new');setTimeout(function(){ document.querySelector('.thsc-f10-card').style.backgroundColor='#020202';}, 200)")
                }
            }
        }
        if (position == 1) {
            loadUrl("javascript:"+"var disclaimer = document.getElementById('f10_disclaimer');if (disclaimer) disclaimer.parentNode.removeChild(disclaimer);")
        } else if (position == 2) {
            loadUrl("javascript:"+"setTimeout(function(){var listAll = document.querySelectorAll('.basic-text-jump-blue');listAll.forEach(function(element){element.style.display = 'none'});}, 500);")
        }
    }

    override fun onWebViewScrollChanged(webView: BridgeWebView?, l: Int, t: Int, oldl: Int, oldt: Int) {
        LogUtils.DEBUG.d("AStockWeb", "t=${t}, oldt=${oldt}, scrollY=${webView?.scrollY}")

        // A scrollY of 2 px or less counts as top even when isScrollTop says otherwise. Top is
        // checked first, so a page that is both at the top and at the bottom reports top only.
        if (isScrollTop(webView) || webView!!.scrollY <= 2f) {
            // 滚动到顶部
            mListener?.onScrollTop(webView)
        } else if (isScrollBottom(webView)) {
            // 滚动到底部
            mListener?.onScrollBottom(webView)
        }
    }

    // 网页title高度
    private fun getTitleHeight() : Int {
        return UIUtils.getDimen(context, R.dimen.title_height).toInt()
    }

    // 获取头部布局
    fun getHeaderLayout() : LinearLayout? {
        return webTitleLayout
    }

    fun isNestedScrollingEnabled(enable : Boolean){
        webView?.isNestedScrollingEnabled = enable
    }

    // 获取根布局
    fun getRootLayout() : LinearLayout? {
        return webRootLayout
    }

    fun setOnScrollChangeListener(listener : OnScrollChangeListener?) {
        mListener = listener
    }

    interface OnScrollChangeListener{

        fun onScrollTop(webView: BridgeWebView?)

        fun onScrollBottom(webView: BridgeWebView?)

    }
    //  白屏时的处理
    override fun onRenderProcessGone(view: WebView?, url: String?) {
        // Each reload reapplies the user agent and loads the selected tab's URL again, then
        // increments count. With a limit of 3, the fourth loss shows about:blank.
        if (count < renderProcessGoneCountLimit) {
            // 定位到原来的页面
            setUserAgent()
            view?.loadUrl(urls[position])
            count++
        } else {
            // 白屏次数达到上限，加载空白页
            view?.loadUrl("about:blank")
        }
    }


    /**
     * 获取url
     */
    private fun getUrls(): List<String> {
        // The list keeps the order brief, announcement, research, finance. For a Bei-exchange
        // stock the first entry is removed, leaving three. It must stay parallel to getTitles,
        // which removes its first entry under the same test, because one tab index reads both
        // lists. With no stock the id is -1, so nothing is removed.
        val list = listOf(
            getTabUrl("brief"),
            getTabUrl("announcement"),
            getTabUrl("research"),
            getTabUrl("finance")
        ).toMutableList()
        if (isBeiExchangeStock(stock?.marketId ?: -1)) {
            list.removeFirst()
        }
        return list
    }

    /**
     * 获取tab title
     */
    private fun getTitles(): List<String> {
        // The order of the string array has to match the URL order in getUrls.
        val list = resources.getStringArray(R.array.gdd_a_stock_web_info_titles).toMutableList()
        if (isBeiExchangeStock(stock?.marketId ?: -1)) {
            list.removeFirst()
        }
        return list
    }

    private fun isBeiExchangeStock(marketId: Int): Boolean {
        // The test matches market id 5001 only.
        return marketId == 5001
    }
}
