/*
 * Builds a training screen from four parts: a paged menu of function entries, an embedded web
 * page, a banner image, a live-room carousel and a latest-info card. On the first lazy load,
 * reload() asks the view model for the tab pair `menu`. Its first value (0, 1 or 2) picks the web
 * URL, the banner request and the info categories. Its second list becomes menu entries in
 * showMasterMenu, which also caches the subscription beans that requestInfo, requestLive and the
 * click handlers read later, so showMasterMenu must run before those calls. Network results come
 * back through the LiveData observers set in initData and are applied in posted blocks. A refresh
 * thread repeats requestLive and requestInfo, and it follows the fragment's pause, resume and
 * view-destroy. Login and exit broadcasts trigger a full reload.
 */
package com.cyvivio.app.main.market.feature.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.cyvivio.R
import com.cyvivio.app.base.BaseLazyFragment
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.main.home.HomeRefreshThread
import com.cyvivio.app.main.home.bean.FuncationEntry
import com.cyvivio.app.main.market.entity.DragonInfo
import com.cyvivio.app.main.user.bean.BannerInfo
import com.cyvivio.app.main.user.bean.SubscribeEntranceConfigBean
import com.cyvivio.app.main.web.activity.PdfActivity
import com.cyvivio.app.main.web.activity.WebActivity
import com.cyvivio.app.main.web.fragment.SelectionWebFragment
import com.cyvivio.app.widget.HorizontalPageLayoutManager
import com.cyvivio.app.widget.PagingScrollHelper
import com.cyvivio.app.widget.adapter.NewViewPagerAdapter
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.AppUtil
import com.cyvivio.common.BroadcastRegister
import com.cyvivio.common.SubscribeUtils
import com.cyvivio.common.remote.entity.LiveTeacher
import com.cyvivio.databinding.FragmentGddDragonTrainingBinding
import com.cyvivio.databinding.ItemFunctionEntryBinding
import com.cyvivio.util.AppManager
import com.cyvivio.util.ServerManager

import kotlin.math.ceil

import net.valvarex.toolkit.BitmapLoader
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.ImageUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

class GddDragonTrainingFragment : BaseLazyFragment(), View.OnClickListener {

    /**
     * Scoped to this fragment through ViewModelProvider(this) and created on first access; its
     * LiveData fields drive every observer in initData.
     */
    private val dragonTrainingModel: GddDragonTrainingModel by lazy {
        ViewModelProvider(this).get(GddDragonTrainingModel::class.java)
    }

    /**
     * Assigned in initLayout and always read with ?., so UI calls made before binding exists do
     * nothing instead of throwing.
     */
    private var binding: FragmentGddDragonTrainingBinding? = null

    /**
     * first selects the screen variant: 0, 1 and 2 have their own branches, and any other value
     * falls to defaults. second is the list of function beans rendered as menu entries. Refreshed
     * from getShowTab by reload and reloadFun.
     */
    private var menu: Pair<Int, List<SubscribeEntranceConfigBean.FunBean>>? = null
    private var webFragment: SelectionWebFragment? = null
    /**
     * Placeholder only; initWeb overwrites it before the web fragment is created.
     */
    private var url: String = "about:blank"
    private var liveAdapter: NewViewPagerAdapter<LiveTeacher>? = null
    private var refreshThread: HomeRefreshThread? = null
    private var mRegister: BroadcastRegister? = null
    /**
     * Set on the first lazyLoad so view setup, the live pager and the refresh thread are created
     * once per fragment instance.
     */
    private var isInitViewPagerDone: Boolean = false

    // 跳转详情中转使用
    private var infoDsjySubscribe: SubscribeEntranceConfigBean.FunBean? = null // 大师研报 订阅
    /**
     * These beans are filled by showMasterMenu when their codes appear in the menu list. A null
     * bean means the code was not in the menu, and then the matching section is hidden or its
     * click is ignored.
     */
    private var infoDsclSubscribe: SubscribeEntranceConfigBean.FunBean? = null // 大师策略 订阅
    private var infoSubscribe: SubscribeEntranceConfigBean.FunBean? = null // 龙头信息 订阅
    private var liveSubscribe: SubscribeEntranceConfigBean.FunBean? = null // 视频订阅

    override fun getLayoutResource(): Int {
        return R.layout.fragment_gdd_dragon_training
    }

    /**
     * Falls back to requireView() when the base class passes a null view.
     */
    override fun initLayout(view: View?) {
        binding = FragmentGddDragonTrainingBinding.bind(
            view ?: requireView()
        )
        // Either local action runs reload(), which re-reads the tab and rebuilds web, menu,
        // banner, info and live. The receiver is released in onDestroy, not onDestroyView.
        mRegister = BroadcastRegister.registerLocal(
            context,
            { _, _ ->
                reload()
            },
            *arrayOf(
                "action.FINISH_MAIN_ACTIVITY_FROM_LOGIN_EXIT",
                "login.success"
            )
        )
    }

    override fun initData() {
        super.initData()
        // Both banner observers draw into the same imgMasterBanner, so whichever list arrives last
        // wins. They also replace the local image chosen by setBanner. Only the first banner's
        // imgWhite is used, and an empty list leaves the current image untouched.
        dragonTrainingModel.faucetBannerList.observe(
            this
        ) { list: List<BannerInfo> ->
            if (list.isNotEmpty()) {
                val imgWhite = list[0].imgWhite
                ImageUtils.displayImageCenterCrop(
                    context,
                    imgWhite,
                    binding?.imgMasterBanner
                ) { drawable: Drawable? ->
                    binding?.imgMasterBanner?.setImageDrawable(drawable)
                    // Returning true follows the callback's contract after the drawable has been
                    // set manually.
                    true
                }
            }
        }
        dragonTrainingModel.masterBannerList.observe(
            this
        ) { list: List<BannerInfo> ->
            if (list.isNotEmpty()) {
                val imgWhite = list[0].imgWhite
                ImageUtils.displayImageCenterCrop(
                    context,
                    imgWhite,
                    binding?.imgMasterBanner
                ) { drawable: Drawable? ->
                    binding?.imgMasterBanner?.setImageDrawable(drawable)
                    true
                }
            }
        }
        // The work is posted so views are updated later on the UI queue. A null or empty list
        // hides both the section and its page indicator. Updates are dropped while liveAdapter is
        // null, that is, before initLivePager has run.
        dragonTrainingModel.liveList.observe(
            this
        ) { list: List<LiveTeacher>? ->
            val layout = binding?.clLive
            val cpgLive = binding?.cpgLive
            val pager = binding?.vpGddLiveBanner
            post {
                if (list.isNullOrEmpty()) {
                    layout?.visibility = View.GONE
                    cpgLive?.visibility = View.GONE
                } else {
                    layout?.visibility = View.VISIBLE
                    if (liveAdapter == null) return@post
                    val adapter: NewViewPagerAdapter<LiveTeacher> = liveAdapter!!
                    adapter.replace(list)
                    // Example with three teachers: the indicator gets 3 dots with dot 0 checked,
                    // the pager moves to item 1, and auto scroll starts in a second post with
                    // interval 5000. With one teacher, the indicator is hidden and the pager stays
                    // on item 0.
                    if (adapter.count >= 1) {
                        pager?.currentItem =
                            if (adapter.count == 1) 0 else 1 // 这里的0是真实数据中的第1条数据
                    }
                    if (list.size > 1) {
                        cpgLive?.visibility = View.VISIBLE
                        cpgLive?.fill(list.size, 0)
                        cpgLive?.checked(0)
                        pager?.currentItem = 1
                        post {
                            adapter.setIntervalTime(5000)
                            adapter.startAutoScroll()
                        }
                    } else {
                        cpgLive?.visibility = View.GONE
                        pager?.currentItem = 0
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        }
        // The icon pair depends only on menu.first: 0 uses the cljy icons, and anything else,
        // including a null menu, uses the ltsx icons. A null info still shows the card, with the
        // no-data text and without the more arrow.
        dragonTrainingModel.dragonInfo.observe(
            this
        ) { info: DragonInfo? ->
            val layout = binding?.clInfo
            val ivInfoMore = binding?.ivInfoMore
            val tvInfoNoData = binding?.tvInfoNoData
            val tvInfoTitle = binding?.tvInfoTitle
            post {
                LogUtils.DEBUG.i(
                    "擒龙实训",
                    "first=" + menu?.first + ", infoType=" + info?.infoType
                )
                val iconPair: Pair<Int, Int>
                if (menu?.first == 0) {
                    iconPair = Pair(R.attr.dragon_icon_cljy, R.mipmap.icon_dragon_cljy)
                } else {
                    iconPair = Pair(R.attr.dragon_icon_ltsx, R.mipmap.icon_dragon_ltsx)
                }
                binding?.ivInfo?.setImageDrawable(
                    UIUtils.getDrawableByAttr(context, iconPair.first)
                )
                binding?.ivInfoType?.setImageDrawable(
                    UIUtils.getDrawable(context, iconPair.second)
                )
                if (info == null) {
                    layout?.visibility = View.VISIBLE
                    tvInfoNoData?.visibility = View.VISIBLE
                    ivInfoMore?.visibility = View.GONE
                } else {
                    layout?.visibility = View.VISIBLE
                    tvInfoNoData?.visibility = View.GONE
                    ivInfoMore?.visibility = View.VISIBLE
                    // Master-reviews info always shows the fixed string instead of the item title.
                    if (info.infoType == "master-reviews") { // 大师策略显示一条，名称显示固定
                        tvInfoTitle?.text = getString(R.string.gdd_menu_dragon_bottom_2)
                    } else {
                        tvInfoTitle?.text = info.title
                    }
                }
            }
        }
    }

    /**
     * Only the info card is routed to onClick; menu entries and live pages have their own
     * listeners.
     */
    private fun setListener() {
        binding?.clInfo?.setOnClickListener(this)
    }

    /**
     * Example: tab 1 gives the leadingSolution URL plus "&collection=rhythm-masters-north-first",
     * tab 2 gives "&collection=rhythm-masters", and tab 0 or a null menu gives the bare URL. Each
     * call creates a new web fragment that replaces the one in frame_web. commitAllowingStateLoss
     * avoids an exception when the state was already saved.
     */
    private fun initWeb() {
        url = when (menu?.first) {
            1 -> {
                AppManager.getH5Url("leadingSolution") + "&collection=rhythm-masters-north-first"
            }

            2 -> {
                AppManager.getH5Url("leadingSolution") + "&collection=rhythm-masters"
            }

            else -> {
                AppManager.getH5Url("leadingSolution")
            }
        }
        webFragment = SelectionWebFragment.create(
            url, true
        )
        childFragmentManager.beginTransaction().replace(
            R.id.frame_web, webFragment!!
        ).commitAllowingStateLoss()
    }

    /**
     * 设置banner
     */
    private fun setBanner() {
        // A missing user counts as level 0. Levels 30 and up get the dsql banner, and all others
        // get the ltsxy banner.
        val userInfo = AccountUtil.getUserInfo(context)
        val level = userInfo?.level ?: 0
        if (level >= 30) {
            binding?.imgMasterBanner?.setImageResource(R.mipmap.img_banner_dsql)
        } else {
            binding?.imgMasterBanner?.setImageResource(R.mipmap.img_banner_ltsxy)
        }
    }

    /**
     * Cached beans are cleared first, so showMasterMenu can refill them from the new menu. clLtjp
     * is hidden before showMasterMenu, which can show it again. requestInfo and requestLive come
     * last because they read the beans just cached. A null menu skips everything after initWeb. A
     * first value outside 0–2 skips the menu and banner but still requests info and live.
     */
    private fun reload() {
        resetCache()
        menu = dragonTrainingModel.getShowTab()
        initWeb()
        menu?.let {
            binding?.clLtjp?.visibility = View.GONE
            when (it.first) {
                0 -> {
                    showMasterMenu(it.second)
                    dragonTrainingModel.requestMasterBannerList()
                }

                1, 2 -> {
                    showMasterMenu(it.second)
                    dragonTrainingModel.requestFaucetBannerList()
                }
            }
            requestInfo()
            requestLive()
        }
    }

    /**
     * Rebuilds only the menu, with no cache reset, banner or network request. Beans for codes
     * still in the list are overwritten, and earlier beans for codes that left the list remain.
     */
    private fun reloadFun() {
        menu = dragonTrainingModel.getShowTab()
        menu?.let {
            binding?.clLtjp?.visibility = View.GONE
            when (it.first) {
                0 -> {
                    showMasterMenu(it.second)
                }

                1, 2 -> {
                    showMasterMenu(it.second)
                }
            }
        }
    }

    /**
     * Clears three of the four cached beans; infoDsjySubscribe keeps its value until
     * showMasterMenu sees that code again.
     */
    private fun resetCache() {
        liveSubscribe = null
        infoSubscribe = null
        infoDsclSubscribe = null
    }

    /**
     * A missing or hidden live bean hides the live section at once. Otherwise the liveList
     * observer decides visibility when data arrives.
     */
    private fun requestLive() {
        if (liveSubscribe == null || liveSubscribe!!.isHide) {
            binding?.clLive?.visibility = View.GONE
        } else {
            dragonTrainingModel.requestGddHomeVideoList()
        }
    }

    /**
     * Tab 0 collects up to two categories; with both beans present and not hidden, it requests
     * ["research-report", "master-reviews"]. With neither, the card is hidden. Tabs 1 and 2
     * request one category each. Other values hide the card, and a null menu does nothing.
     */
    private fun requestInfo() {
        val clInfo = binding?.clInfo
        menu?.let {
            when (it.first) {
                0 -> {
                    val ifs: MutableList<String> = mutableListOf()
                    // 查询大师研报
                    if (infoDsjySubscribe != null && !infoDsjySubscribe!!.isHide) {
                        ifs.add("research-report")
                    }
                    // 查询大师策略
                    if (infoDsclSubscribe != null && !infoDsclSubscribe!!.isHide) {
                        ifs.add("master-reviews")
                    }
                    if (ifs.isNotEmpty()) {
                        dragonTrainingModel.requestInfo(ifs)
                    } else {
                        clInfo?.visibility = View.GONE
                    }
                }

                1 -> {
                    if (infoSubscribe == null || infoSubscribe!!.isHide) {
                        clInfo?.visibility = View.GONE
                    } else {
                        dragonTrainingModel.requestInfo(arrayListOf("dragon-head-doctrine-north-first"))
                    }
                }

                2 -> {
                    if (infoSubscribe == null || infoSubscribe!!.isHide) {
                        clInfo?.visibility = View.GONE
                    } else {
                        dragonTrainingModel.requestInfo(arrayListOf("dragon-head-doctrine"))
                    }
                }

                else -> clInfo?.visibility = View.GONE
            }
        }
    }

    /**
     * Combines three lookups: a base URL by tab, a name and icon by code (mapCode), and a sort
     * order and active key by code (codeMap). Example: tab 2 with "zx_Dragon_live" gives order 3
     * and URL trainingCamp + "&defaultActiveKey=live". Codes missing from codeMap return null and
     * are left out of the menu.
     */
    private fun getFunctionEntry(funecode: String): FuncationEntry? {
        val url = when (menu?.first) {
            1 -> {
                AppManager.getH5Url("renewalExclusive") // 更新独家
            }

            2 -> {
                AppManager.getH5Url("trainingCamp") // 训练营
            }

            0 -> {
                AppManager.getH5Url("masterCaughtDragon") // 找大师，擒龙头
            }

            else -> {
                ""
            }
        }
        // 功能码 -> (名称字符串, 图标属性)
        val mapCode: MutableMap<String, Pair<Int, Int>> = mutableMapOf(
            "zx_Text-lives" to Pair(
                R.string.gdd_menu_dragon_bottom_1,
                R.attr.gdd_menu_dragon_bottom_1
            ), //  文字直播
            "zx_Compound-interest-strategies" to Pair(
                R.string.gdd_menu_dragon_bottom_2,
                R.attr.gdd_menu_dragon_bottom_2
            ), // 复利策略
            "zx_Master-reviews" to Pair(
                R.string.gdd_menu_dragon_bottom_3_N2,
                R.attr.gdd_menu_dragon_bottom_lhjx
            ), // 大师策略
            "zx_Fulicelue1s" to Pair(
                R.string.gdd_menu_dragon_bottom_flcl,
                R.attr.gdd_menu_dragon_bottom_flcl
            ), // 复利策略
            "zx_Longhu-winnows" to Pair(
                R.string.gdd_menu_dragon_bottom_3_N2,
                R.attr.gdd_menu_dragon_bottom_3
            ), // 龙虎精选
            "zx_Master-live" to Pair(
                R.string.gdd_menu_dragon_bottom_4,
                R.attr.gdd_menu_dragon_bottom_4
            ), // 大师直播
            "zx_To-teach-worlds" to Pair(
                R.string.gdd_menu_dragon_bottom_5,
                R.attr.gdd_menu_dragon_bottom_5
            ), // 教你擒龙
            "zx_Core-exclusives" to Pair(
                R.string.gdd_menu_dragon_bottom_6,
                R.attr.gdd_menu_dragon_bottom_6
            ), // 核心独家
            "zx_Core-strategies" to Pair(
                R.string.gdd_menu_dragon_bottom_7,
                R.attr.gdd_menu_dragon_bottom_7
            ), // 核心策略

            "zx_Rhythm-masters-north-firsts" to Pair(
                R.string.gdd_menu_dragon_top_1,
                R.attr.gdd_menu_dragon_top_1
            ), // 节奏大师
            "zx_Dragon-head-doctrine-north-firsts" to Pair(
                R.string.gdd_menu_dragon_top_2,
                R.attr.gdd_menu_dragon_top_2
            ), // 龙头学说
            "zx_Dragon-head-tactic-north-firsts" to Pair(
                R.string.gdd_menu_dragon_top_3,
                R.attr.gdd_menu_dragon_top_3
            ), // 龙头战法
            "zx_Dragon_live_byxf" to Pair(
                R.string.gdd_menu_dragon_top_4,
                R.attr.gdd_menu_dragon_top_4
            ), // 龙头课堂

            "zx_Rhythm-masters" to Pair(
                R.string.gdd_menu_dragon_top_1,
                R.attr.gdd_menu_dragon_top_1
            ), // 节奏大师
            "zx_Dragon-head-doctrines" to Pair(
                R.string.gdd_menu_dragon_top_2,
                R.attr.gdd_menu_dragon_top_2
            ), // 龙头学说
            "zx_Dragon-head-tactics" to Pair(
                R.string.gdd_menu_dragon_top_3,
                R.attr.gdd_menu_dragon_top_3
            ), // 龙头战法
            "zx_Dragon_live" to Pair(
                R.string.gdd_menu_dragon_top_4,
                R.attr.gdd_menu_dragon_top_4
            ), // 龙头课堂

            "zx_Dragon-capture-strategy" to Pair(
                R.string.gdd_menu_dragon_top_5,
                R.attr.gdd_menu_dragon_top_5
            ), // 擒龙策略
            "zx_Mainstream-capture" to Pair(
                R.string.gdd_menu_dragon_top_6,
                R.attr.gdd_menu_dragon_top_6
            ) // 主流擒拿
        )
        // first is the menu sort order and second is appended as defaultActiveKey. Some values
        // carry more query parameters after it, such as "&collection=...". Orders repeat, for
        // example 2 for two codes, and the stable sortBy keeps such entries in input order.
        val codeMap = when (funecode) {
            "zx_Text-lives" -> { // 直播
                Pair(1, "solution")
            }

            "zx_Core-exclusives" -> {
                Pair(6, "exclusives")
            }

            "zx_Master-reviews" -> { // 大师策略
                Pair(2, "remark")
            }

            "zx_Longhu-winnows" -> {
                Pair(3, "longhujingxuan")
            }

            "zx_Compound-interest-strategies" -> {
                Pair(2, "fulicelue")
            }

            "zx_Master-live" -> {
                Pair(4, "live")
            }

            "zx_To-teach-worlds" -> {
                Pair(5, "bootcamp")
            }

            "zx_Core-strategies" -> {
                Pair(7, "coreStrategies") // 核心策略
            }

            // 在线直播
            "zx_Dragon_live" -> {
                Pair(3, "live")
            }
            // 节奏大师
            "zx_Rhythm-masters" -> {
                Pair(1, "solution&collection=rhythm-masters")
            }
            // 龙头信息
            "zx_Dragon-head-doctrines" -> {
                Pair(2, "comminution&collection=dragon-head-doctrine&categoryPath=dragon-head-doctrine-category")
            }
            // 龙头战法
            "zx_Dragon-head-tactics" -> {
                Pair(4, "bootcamp&columnName=dragon-head-tactic&columnCategory=dragon-head-tactic-category")
            }

            // 在线直播
            "zx_Dragon_live_byxf" -> {
                Pair(3, "live")
            }
            // 节奏大师
            "zx_Rhythm-masters-north-firsts" -> {
                Pair(1, "solution&collection=rhythm-masters-north-first")
            }
            // 龙头信息
            "zx_Dragon-head-doctrine-north-firsts" -> {
                Pair(2, "comminution&collection=dragon-head-doctrine-north-first&categoryPath=dragon-head-doctrine-category-north-first")
            }
            // 龙头战法
            "zx_Dragon-head-tactic-north-firsts" -> {
                Pair(4, "bootcamp&columnName=dragon-head-tactic-north-first&columnCategory=dragon-head-tactic-category-north-first")
            }

            "zx_Research-reports" -> { // 大师研报
                Pair(
                    3, "comminution"
                )
            }

            "zx_Fulicelue1s" -> { // 福利策略
                Pair(3, "fulicelue1")
            }

            "zx_Dragon-capture-strategy" -> {
                Pair(5, "dragonCaptureStrategy")
            }

            "zx_Mainstream-capture" -> {
                Pair(6, "masterCapture")
            }

            else -> {
                Pair(0, "")
            }
        }
        // Order 0 is reserved for unknown codes, so they produce no entry.
        if (codeMap.first == 0) {
            return null
        }
        // When the tab has no base URL (menu.first outside 0–2), itemurl is empty and openWebPage
        // will not open anything.
        val itemurl = if (url.isNotEmpty()) url + "&defaultActiveKey=" + codeMap.second else ""
        // A code found in codeMap but not in mapCode, such as "zx_Research-reports", yields an
        // entry with an empty name and a null icon.
        val first = mapCode[funecode]?.first
        val second = mapCode[funecode]?.second
        var name = ""
        if (first != null) {
            name = getString(first)
        }
        return FuncationEntry(
            name,
            second?.let { UIUtils.getResourceIdByAttr(context, it) },
            codeMap.first,
            funecode,
            itemurl
        )
    }

    /**
     * Each bean is turned into an entry, and its subscription is cached by code. Text-lives always
     * shows the clLtjp bar, while rhythm-masters shows it only if the fragment is currently
     * visible. The entries are then sorted and laid out in horizontal pages of COLUMN items.
     */
    private fun showMasterMenu(
        list: List<SubscribeEntranceConfigBean.FunBean>
    ) {
        val entryList = mutableListOf<FuncationEntry>()
        for (bean in list) {
            val code = bean.code
            val globalEntry = getFunctionEntry(code)

            when (code) {
                "zx_Master-reviews" -> { // 大师策略
                    infoDsclSubscribe = bean
                }

                "zx_Master-live" -> {
                    liveSubscribe = bean
                }

                "zx_Research-reports" -> { // 大师研报
                    infoDsjySubscribe = bean
                }

                "zx_Dragon-head-doctrines" -> { // 龙头信息
                    infoSubscribe = bean
                }

                "zx_Dragon-head-doctrine-north-firsts" -> { // 龙头信息
                    infoSubscribe = bean
                }

                "zx_Text-lives" -> { // 文字直播
                    binding?.clLtjp?.visibility = View.VISIBLE
                    binding?.tvLtjp?.text = globalEntry?.name ?: ""
                }

                "zx_Dragon_live" -> { // 在线直播
                    liveSubscribe = bean
                }

                "zx_Dragon_live_byxf" -> { // 在线直播
                    liveSubscribe = bean
                }

                "zx_Rhythm-masters", "zx_Rhythm-masters-north-firsts" -> { // 节奏大师
                    binding?.clLtjp?.visibility = if (isVisible) View.VISIBLE else View.GONE
                    binding?.tvLtjp?.text = getString(R.string.gdd_menu_dragon_top_1)
                }
            }

            if (globalEntry != null) {
                entryList.add(globalEntry)
            }
        }
        if (entryList.size > 1) {
            entryList.sortBy {
                it.order
            }
        }

        binding?.cpgDragonTrainingMenu?.visibility = View.VISIBLE
        // Example: 7 entries give ceil(7 / 5.0) = 2 pages, and 5 entries give 1 page, which hides
        // the indicator.
        val pageCount: Int = ceil(entryList.size / COLUMN.toDouble()).toInt()
        binding?.cpgDragonTrainingMenu?.fill(pageCount, 0)
        binding?.cpgDragonTrainingMenu?.checked(0)
        if (pageCount == 1) {
            binding?.cpgDragonTrainingMenu?.visibility = View.GONE
        }
        val helper = PagingScrollHelper()
        // One row whose column count is min(size, COLUMN); for example, 3 entries give 3 columns.
        val layoutManager: HorizontalPageLayoutManager = HorizontalPageLayoutManager(
            1,
            if (entryList.size < COLUMN) entryList.size else COLUMN
        )
        // A new helper is created on each rebuild; updateLayoutManger is called only after the new
        // layout manager has been assigned to the RecyclerView.
        helper.setUpRecycleView(binding?.rvDragonTrainingMenu)
        helper.setOnPageChangeListener { index ->
            binding?.cpgDragonTrainingMenu?.checked(index)
        }
        binding?.rvDragonTrainingMenu?.layoutManager = layoutManager
        helper.updateLayoutManger()
        helper.scrollToPosition(0)
        binding?.rvDragonTrainingMenu?.isHorizontalScrollBarEnabled = true
        // If adapter creation or binding throws, the error is logged and the menu keeps its
        // previous adapter.
        try {
            val adapter = createFunctionEntryAdapter()
            adapter.setList(entryList)
            binding?.rvDragonTrainingMenu?.adapter = adapter
        } catch (e: Exception) {
            LogUtils.DEBUG.e("VersionViewModel", e.message)
        }
        val checkColor =
            UIUtils.getColorByAttr(context, R.attr.hy_home_live_pager_check)
        val normalColor =
            UIUtils.getColorByAttr(context, R.attr.hy_home_live_pager_normal)
        binding?.cpgDragonTrainingMenu?.setColors(normalColor, checkColor)
    }

    /**
     * Each item shows its name and icon (resource 0 when null). Only the icon is clickable, and it
     * goes through openWebPage's permission check.
     */
    private fun createFunctionEntryAdapter(): AbsRecyclerAdapterKt<FuncationEntry> {
        val context: Context = requireContext()
        return AbsRecyclerAdapterKt<FuncationEntry>(
            context,
            R.layout.item_function_entry,
            mutableListOf<FuncationEntry>()
        ) { itemView: View, t: FuncationEntry, _: Int ->
            val entryBinding = ItemFunctionEntryBinding.bind(itemView)
            entryBinding.tvFunctionName.setTextColor(
                UIUtils.getColorByAttr(
                    this.context,
                    R.attr.gdd_home_function_entry_text
                )
            )
            entryBinding.tvFunctionName.text = t.name
            entryBinding.ivFunctionIcon.setImageResource(
                t.icon ?: 0
            )
            entryBinding.ivFunctionIcon.setOnClickListener {
                openWebPage(t)
            }
        }
    }

    /**
     * 判断是否有显示权限
     */
    private fun checkPermission(
        code: String?
    ): Boolean {
        if (code.isNullOrBlank()) {
            SubscribeUtils.showSubscribeDialog(
                context, view
            )
            return false
        } else if (SubscribeUtils.getFunPermission(
                context, code
            ) == 0
        ) {
            SubscribeUtils.showSubscribeDialog(context, view)
            return false
        }
        return true
    }

    /**
     * actionKey holds the itemurl built in getFunctionEntry; an empty one means no page is opened
     * even when permission is granted.
     */
    private fun openWebPage(functionEntry: FuncationEntry) {
        if (checkPermission(functionEntry.functionCode)) {
            if (functionEntry.actionKey.isNotEmpty()) {
                WebActivity.startWebActivity(
                    context, functionEntry.actionKey, functionEntry.name
                )
            }
        }
    }

    /**
     * Must run before the liveList observer can fill the carousel. onPageSelected maps the pager
     * position to its source index through getSourcePagerNumberBy, so the indicator dot matches
     * the real item.
     */
    private fun initLivePager() {
        val checkColor =
            UIUtils.getColorByAttr(context, R.attr.dragon_live_pager_check)
        val normalColor =
            UIUtils.getColorByAttr(context, R.attr.dragon_live_pager_uncheck)
        binding?.cpgLive?.setColors(normalColor, checkColor)
        val liveAdapter: NewViewPagerAdapter<LiveTeacher> =
            object : NewViewPagerAdapter<LiveTeacher>(requireContext()) {
                override fun createItemView(position: Int): View {
                    return createLivePager(mDataList[position])
                }
            }
        this.liveAdapter = liveAdapter
        val helper = binding?.vpGddLiveBanner?.let {
            NewViewPagerAdapter.AutoScrollHelper(
                "banner",
                it, object : ViewPager.OnPageChangeListener {
                    override fun onPageSelected(position: Int) {
                        binding?.cpgLive?.checked(liveAdapter.getSourcePagerNumberBy(position))
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }
                }
            )
        }
        // A null pager yields a null helper, which is passed on as is.
        liveAdapter.setAutoScrollHelper(helper)
        binding?.vpGddLiveBanner?.adapter = this.liveAdapter
    }

    /**
     * Each page is as wide as the screen. The living badge shows only when status is 1. The start
     * time is parsed with the "yyyy-MM-dd HH:mm" pattern before formatting. The avatar is
     * downloaded asynchronously and set on the UI thread; a null header is requested as an empty
     * URL, and errors are ignored.
     */
    internal fun createLivePager(info: LiveTeacher): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_gdd_live_notice, null)
        val width: Int = UIUtils.getScreenRect(context).width()
        view.layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        val layout = view.findViewById<LinearLayout>(R.id.ll_living)
        val liveImgView = view.findViewById<ImageView>(R.id.iv_gdd_ln_img)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        val tvTime = view.findViewById<TextView>(R.id.tv_time)
        tvTitle.text = info.liveRoomName
        tvContent.text = info.theme
        tvTime.text = GddDragonTrainingModel.formatTime(DateTimeUtils.convert2Time(info.beginDate, "yyyy-MM-dd HH:mm"))
        layout.visibility = if (info.status == 1) View.VISIBLE else View.GONE
        val header = info.header
        BitmapLoader.downloadImage(
            header ?: "",
            object : BitmapLoader.HttpImageResponseAdapter() {
                override fun onSuccess(url: String, bitmap: Bitmap?) {
                    if (bitmap != null) {
                        activity?.runOnUiThread {
                            liveImgView.setImageBitmap(bitmap)
                        }
                    }
                }
                override fun onError(description: String, e: Throwable) {
                }
            }
        )
        // A null packageId counts as 0. Packages 20 and above require the live bean's permission,
        // and a null bean shows the subscribe dialog. Lower packages open the room directly.
        view.setOnClickListener {
            val packageId = info.packageId ?: 0
            if (packageId >= 20) {
                if (!checkPermission(liveSubscribe?.code)) {
                    return@setOnClickListener
                }
            }
            // The room URL carries the session code, a fixed roomType of 1, and the room, live and
            // package ids.
            val url = ServerManager.getH5AddressImp()?.gddMap!!["serviceIp"]+
                                "/app-live-room.html?t=" +
                                AccountUtil.getSessionCode() +
                                "&roomType=1" +
                                "&roomId=" +
                                info.liveRoomId +
                                "&liveId=" +
                                info.id +
                                "&packageId=" +
                                info.packageId
            AppUtil.jumpBarrichClassActivity(context, url)
        }
        return view
    }

    /**
     * Acts on the info currently held by the LiveData. Each type needs its cached bean and a
     * granted permission before opening details. Unknown types and a null value do nothing.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.cl_info) {
            val value = dragonTrainingModel.dragonInfo.value
            if (value != null) {
                when (value.infoType) {
                    "research-report" -> { // 大师研报
                        if (infoDsjySubscribe == null) {
                            return
                        }
                        if (!checkPermission(infoDsjySubscribe!!.code)) {
                            return
                        }
                        jumpToInfoDetail(value)
                    }

                    "master-reviews" -> { // 大师策略
                        if (infoDsclSubscribe == null) {
                            return
                        }
                        if (!checkPermission(infoDsclSubscribe!!.code)) {
                            return
                        }
                        jumpToInfoDetail(value)
                    }

                    "dragon-head-doctrine-north-first", "dragon-head-doctrine" -> { // 龙头信息
                        if (infoSubscribe == null) {
                            return
                        }
                        if (!checkPermission(infoSubscribe!!.code)) {
                            return
                        }
                        jumpToInfoDetail(value)
                    }
                }
            }
        }
    }

    /**
     * A first content item with ext ".pdf" opens in PdfActivity from the info server address. Any
     * other case, including null content, opens the info-detail web page. An exception, such as
     * get(0) on an empty list, falls back to that same web page.
     */
    private fun jumpToInfoDetail(info: DragonInfo) {
        val url = AppManager.getH5Url("infoDetail")+"&url="+info.infoType+"&id="+info.id
        try {
            val content = info.content?.get(0)
            if (content?.ext == ".pdf") {
                PdfActivity.start(requireContext(), ServerManager.getInfoServiceIp() + content.url, "", 0)
            } else {
                WebActivity.startWebActivity(context, url, "")
            }
        } catch (e: Exception) {
            WebActivity.startWebActivity(context, url, "")
        }
    }

    /**
     * When init is not done yet, it retries itself after 300 through post until isInitDone is
     * true. Once done, it builds the web page once, refreshes info, live, menu and banner, and
     * forwards the show event to the web fragment.
     */
    override fun onFragmentShown(initDone: Boolean) {
        super.onFragmentShown(initDone)
        if (initDone) {
            if (!isInitData) {
                initWeb()
                isInitData = true
            }
            requestInfo()
            requestLive()

            reloadFun()
            setBanner()
            webFragment?.onFragmentShown()
        } else {
            post({
                onFragmentShown(isInitDone)
            }, 300)
        }
    }

    // 数据加载
    override fun lazyLoad() {
        // Order: reload sets menu and the cached beans, setBanner sets the local image,
        // initLivePager creates the adapter the live observer needs, and setListener wires the
        // info card. The refresh thread is built with 30000 and its callback repeats requestLive
        // and requestInfo; the loading text is then swapped for the content.
        if (!isInitViewPagerDone) {
            isInitViewPagerDone = true
            reload()
            setBanner()
            initLivePager()
            setListener()
            // 刷新信息:包括直播
            refreshThread = HomeRefreshThread(false, 30000) { _, _ ->
                requestLive()
                requestInfo()
            }
            refreshThread!!.start()
            binding?.layoutContent?.visibility = View.VISIBLE
            binding?.tvLoadingId?.visibility = View.GONE
        }
    }

    /**
     * The banner is re-evaluated only when returning from a pause, since the user level may have
     * changed.
     */
    override fun onResume() {
        if (isPaused) {
            setBanner()
        }
        super.onResume()
        refreshThread?.onResume()
    }

    override fun onPause() {
        super.onPause()
        refreshThread?.onPause()
    }

    /**
     * The refresh thread is destroyed with the view, while the broadcast receiver lives until
     * onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        refreshThread?.onDestroy()
    }

    override fun onDestroy() {
        super.onDestroy()
        mRegister?.unregisterLocal()
    }

    companion object {
        /**
         * Maximum number of menu entries per page, used for both the page count and the column
         * count.
         */
        private const val COLUMN = 5
    }
}
