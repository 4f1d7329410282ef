/*
 * Builds the home screen's grid of function entries. A fixed menu list is filtered by review
 * status, account type and entrance flags. Each kept item becomes an entry with a page flag and
 * action key, and the entries are bound into a horizontally paged RecyclerView with a page
 * indicator. All setup runs in init, so both views are configured as soon as the helper is
 * constructed. A tap on an entry's icon or name reaches onMenuClick, which checks the subscription
 * permission first and then routes by page flag.
 */
package com.cyvivio.app.main.home

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvivio.R
import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.base.BaseFragmentActivity
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.main.home.bean.FuncationEntry
import com.cyvivio.app.main.market.activity.MoreHotListActivity
import com.cyvivio.app.main.web.activity.WebActivity
import com.cyvivio.app.widget.CirclePagerGuideView
import com.cyvivio.app.widget.HorizontalPageLayoutManager
import com.cyvivio.app.widget.PagingScrollHelper
import com.cyvivio.app.widget.SectionLayout
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.AppUtil
import com.cyvivio.common.Channel
import com.cyvivio.common.SubscribeUtils
import com.cyvivio.util.AppConfig
import com.cyvivio.util.AppManager

import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

/**
 * 首页功能入口
 */
@Suppress("LeakingThis")
internal class HomeFunctionEntryHelper(context: Context,
                                       private val guideView: CirclePagerGuideView,
                                       private val recyclerView: RecyclerView) {

    /**
     * Each item pairs a string resource, a theme attribute that resolves to its icon, and an
     * optional function code; an empty code makes onMenuClick skip the subscription check.
     */
    enum class HomeMenu(
            val nameId: Int,
            val icon: Int,
            val functionCode: String = ""
    ) {
        MARKET_ENVIRONMENT(R.string.gdd_home_menu_1, R.attr.gdd_home_menu_1, "dphy"),
        BULLISH_STOCK_SUBJECT(R.string.gdd_home_menu_2, R.attr.gdd_home_menu_2),
        BULLISH_STOCK_RADAR(R.string.gdd_home_menu_3, R.attr.gdd_home_menu_3),
        BLOCK_ID_HS_INDUSTRY(R.string.gdd_home_menu_4, R.attr.gdd_home_menu_4, "rmbk"),
        LEAD_RISE_INVEST(R.string.gdd_home_menu_5, R.attr.gdd_home_menu_5, "lzxg"),
        MAILBOX(R.string.gdd_home_menu_6, R.attr.gdd_home_menu_6, "lhbd"),
        MASTER_LIVE(R.string.gdd_home_menu_8, R.attr.gdd_home_menu_8, "zx_Master-live"),
        TRAINING_CAMP(R.string.gdd_home_menu_9, R.attr.gdd_home_menu_9),
        MASTER_CAUGHT_DRAGON(R.string.gdd_home_menu_10, R.attr.gdd_home_menu_10),
        HOT_MONEY_TO_BUY(R.string.gdd_home_menu_11, R.attr.gdd_home_menu_11, "hmtb"),
        PRICE_INVEST(R.string.gdd_home_menu_12, R.attr.gdd_home_menu_12, "jtxg"),
        INVITED_LIVE_STREAMING(R.string.gdd_home_menu_13, R.attr.gdd_home_menu_13, "zx_guest-live2"),
        DRAGON_TIGER_MYSTERY(R.string.gdd_home_menu_14, R.attr.gdd_home_menu_14, "zx_Dragon-tiger-tianjis"),
        FACTOR_STOCK_SELECTION(R.string.gdd_home_menu_factor_selection, R.attr.gdd_home_menu_15);
    }

    /**
     * Setup happens here, once, at construction; nothing rebuilds the list later, so permission
     * changes only show up when a new helper is created.
     */
    init {
        initHomeFunctionEntry(context)
    }
    
    
    /**
     * Returns a page flag that decides routing in onMenuClick and an action key that is only
     * tested for being non-empty; MASTER_LIVE and MASTER_CAUGHT_DRAGON share the flag
     * "masterCaughtDragon" and differ only by the "live" key.
     */
    private fun createEntry(context: Context, menu: HomeMenu): FuncationEntry {
        val (pageFlag, actionKey) = when(menu) {
            HomeMenu.MARKET_ENVIRONMENT -> Pair("90444", "")
            HomeMenu.BULLISH_STOCK_SUBJECT -> Pair("90555", "")
            HomeMenu.BULLISH_STOCK_RADAR -> Pair("90666", "")
            HomeMenu.BLOCK_ID_HS_INDUSTRY -> Pair("54000", "")
            HomeMenu.LEAD_RISE_INVEST -> Pair("90333", "")
            HomeMenu.MAILBOX -> Pair("mailbox", "")
            HomeMenu.MASTER_LIVE -> Pair("masterCaughtDragon", "live")    //大师直播,特殊处理
            HomeMenu.TRAINING_CAMP -> {
                //BeiOne 渠道：有此权限显示训练营入口，否则显示续费专享
                //其他渠道：显示训练营入口
                val channel = AccountUtil.getChannelNumber(context)
                // The channel check runs when the entry is built, so on BeiOne without the flag
                // the training slot routes to the "renewalExclusive" H5 page instead.
                if (channel == Channel.BeiOne) {
                    if (SubscribeUtils.getEntranceFunHidePermission(context, "zx_group_lgxly_byzy")) {
                        Pair("trainingCamp", "")
                    } else {
                        Pair("renewalExclusive", "")
                    }
                } else {
                    Pair("trainingCamp", "")
                }
            }
            HomeMenu.MASTER_CAUGHT_DRAGON -> Pair("masterCaughtDragon", "")
            HomeMenu.HOT_MONEY_TO_BUY -> Pair("hotMoneyToBuy", "")
            HomeMenu.PRICE_INVEST -> Pair("90000", "")
            HomeMenu.INVITED_LIVE_STREAMING -> Pair("invited-live-streaming","")
            HomeMenu.DRAGON_TIGER_MYSTERY -> Pair("dragon-tiger-mystery","")
            HomeMenu.FACTOR_STOCK_SELECTION -> Pair("factor-stock-pick","")
        }
    
        // The label is resolved to text now, while the icon stays a theme attribute until binding.
        return FuncationEntry(context.getString(menu.nameId), menu.icon, functionCode = menu.functionCode,
                actionKey = actionKey, pageFlag = pageFlag)
    }
    
    internal fun onMenuClick(v: View, entry: FuncationEntry) {
        val context = v.context

        // A permission value of 0 means no access, so the subscribe dialog is shown and no
        // navigation happens.
        if (!TextUtils.isEmpty(entry.functionCode)
                && SubscribeUtils.getFunPermission(context, entry.functionCode) == 0) {
            //没有权限
            SubscribeUtils.showSubscribeDialog(context, v)
            return
        }

        // A page flag matching none of these branches makes the tap do nothing after the
        // permission check.
        when (entry.pageFlag) {
            "54000" -> {
                // The hot industry list is opened as section 54000, with the "more" string as
                // subtitle and 57032 passed to the list screen.
                val section = SectionLayout.Section(54000).apply {
                    title = entry.name
                    subTitle = UIUtils.getString(context, R.string.more)
                }
                MoreHotListActivity.start(context, section, 57032)
            }
            "90000", "90666", "90444", "90555", "90333" -> {
                // These numeric flags double as page ids, e.g. "90444" opens page 90444; each
                // branch string is numeric, so toInt succeeds and the 0 fallback only covers a
                // null flag.
                val rankPageId = entry.pageFlag?.toInt() ?: 0
                val args = Bundle().apply {
                    putBoolean("key_hide_title_divider", true)
                }
                BaseFragmentActivity.start(context, rankPageId, args)
            }
            "hotMoneyToBuy" -> {
                // Opens the H5 page for this flag with an empty title and false as the last
                // argument.
                WebActivity.startWebActivity(context, AppManager.getH5Url(entry.pageFlag!!), "", false)
            }
            "mailbox","trainingCamp", "masterCaughtDragon", "factor-stock-pick",
            "renewalExclusive","invited-live-streaming", "dragon-tiger-mystery" -> {
                // h5
                val url = when {
                    // Only MASTER_LIVE carries a non-empty action key, so only its URL becomes
                    // getH5Url("masterCaughtDragon") + "&defaultActiveKey=live";
                    // MASTER_CAUGHT_DRAGON gets the plain URL.
                    entry.actionKey?.isNotEmpty() == true -> {
                            AppManager.getH5Url(entry.pageFlag!!) + "&defaultActiveKey=live"
                        }
                    else -> AppManager.getH5Url(entry.pageFlag!!)
                }

                // Flags reported as full-screen open in the class activity; all others open in
                // WebActivity titled with the entry name.
                if (AppManager.isFullScreenPage(entry.pageFlag!!)){
                    AppUtil.jumpBarrichClassActivity(context, url)
                }else {
                    WebActivity.startWebActivity(context, url, entry.name)
                }
            }
        }
    }
    
    private fun initHomeFunctionEntry(context: Context) {
        val adapter = createFunctionEntryAdapter(context)

        // Insertion order is display order; at most fourteen items, with FACTOR_STOCK_SELECTION
        // placed fifth only when the config flag is on.
        val functions = mutableListOf<HomeMenu>().apply {
            add(HomeMenu.MARKET_ENVIRONMENT)
            add(HomeMenu.BULLISH_STOCK_SUBJECT)
            add(HomeMenu.BULLISH_STOCK_RADAR)
            add(HomeMenu.BLOCK_ID_HS_INDUSTRY)

            if (AppConfig.isFactorSelectionEnable) {
                add(HomeMenu.FACTOR_STOCK_SELECTION)
            }

            add(HomeMenu.MAILBOX)
            add(HomeMenu.MASTER_LIVE)
            add(HomeMenu.TRAINING_CAMP)
            add(HomeMenu.MASTER_CAUGHT_DRAGON)
            add(HomeMenu.HOT_MONEY_TO_BUY)
            add(HomeMenu.PRICE_INVEST)
            add(HomeMenu.INVITED_LIVE_STREAMING)
            add(HomeMenu.DRAGON_TIGER_MYSTERY)
            add(HomeMenu.LEAD_RISE_INVEST)

        }

        // Each flag is read once before filtering, and a true value is what removes the matching
        // entry below.
        val hasPermissionLive = SubscribeUtils.getEntranceFunHidePermission(context,"zx_Master-live")
        val hasPermissionTraining = SubscribeUtils.getEntranceFunHidePermission(context, "zx_group_lgxly")
        val hasPermissionCaughtDragon = SubscribeUtils.getEntranceFunHidePermission(context,"zx_group_dsql")
        val hasPermissionTrainingByzy = SubscribeUtils.getEntranceFunHidePermission(context, "zx_group_lgxly_byzy")
        val hasPermissionInvitedLive = SubscribeUtils.getEntranceFunHidePermission(context, "zx_guest-live2")
        val hasPermissionDragonTiger = SubscribeUtils.getEntranceFunHidePermission(context, "zx_Dragon-tiger-tianjis")
        // 剔除没有权限或渠道不需要的功能入口
        LogUtils.DEBUG.i("审核中版本：APIConfig.getVersion："+ APIConfig.getVersion()+
                "  , AccountUtil.getExamineStatus："+AccountUtil.getExamineStatus(context))

        // When the app version equals the examine status, all five live, training and dragon
        // entries are dropped whatever the flags; otherwise each is dropped only when its own flag
        // is true.
        if (APIConfig.getVersion() != AccountUtil.getExamineStatus(context)){
            if (hasPermissionLive) {
                functions.remove(HomeMenu.MASTER_LIVE)
            }
            if (hasPermissionCaughtDragon) {
                functions.remove(HomeMenu.MASTER_CAUGHT_DRAGON)
            }
            if (hasPermissionDragonTiger) {
                functions.remove(HomeMenu.DRAGON_TIGER_MYSTERY)
            }
            // For byZy accounts TRAINING_CAMP is dropped only when both training flags are true
            // and INVITED_LIVE_STREAMING only on its own flag; other accounts drop TRAINING_CAMP
            // on one flag and always drop INVITED_LIVE_STREAMING.
            if (AccountUtil.isByZy(context)) {
                if (hasPermissionTraining && hasPermissionTrainingByzy) {
                    functions.remove(HomeMenu.TRAINING_CAMP)
                }
                if (hasPermissionInvitedLive){
                    functions.remove(HomeMenu.INVITED_LIVE_STREAMING)
                }
            } else {
                if (hasPermissionTraining) {
                    functions.remove(HomeMenu.TRAINING_CAMP)
                }
                functions.remove(HomeMenu.INVITED_LIVE_STREAMING)
            }
        } else {
            functions.remove(HomeMenu.MASTER_LIVE)
            functions.remove(HomeMenu.MASTER_CAUGHT_DRAGON)
            functions.remove(HomeMenu.TRAINING_CAMP)
            functions.remove(HomeMenu.INVITED_LIVE_STREAMING)
            functions.remove(HomeMenu.DRAGON_TIGER_MYSTERY)
        }

        // Entries are built after filtering, so TRAINING_CAMP's channel check in createEntry only
        // runs when that item survives.
        val entries = functions.map { item -> createEntry(context, item)}

        // The list is handed to the adapter before the adapter is attached to the recycler further
        // down.
        adapter.setList(entries)

        // 十宫格
        recyclerView.apply {
            // 页数
            val gridCount = Math.ceil(entries.size.toDouble() / 10).toInt()

            // 圆点
            guideView.fill(gridCount, 0)
            guideView.checked(0)
            val bselectColor = Color.parseColor("#FE4C3A")
            guideView.setColors(Color.parseColor("#DFDFE8") , bselectColor)
            // Pages hold ten entries, so 12 entries give ceil(1.2) = 2 pages and a visible
            // indicator, while 1 to 10 entries give one page and a hidden indicator, as do zero
            // entries.
            guideView.visibility = if (gridCount > 1) View.VISIBLE else View.GONE

            val pagingScrollHelper = PagingScrollHelper()
            // Two rows of five give the ten per page assumed by the page count above; change both
            // together.
            val lm = HorizontalPageLayoutManager(2, 5)
            pagingScrollHelper.setUpRecycleView(this)
            // Each page change moves the indicator's checked dot to that page index.
            pagingScrollHelper.setOnPageChangeListener {
                guideView.checked(it)
            }
            // The helper is attached to the recycler first, and updateLayoutManger is called only
            // after this layout manager is assigned.
            this.layoutManager = lm
            pagingScrollHelper.updateLayoutManger()
            pagingScrollHelper.scrollToPosition(0)
            isHorizontalScrollBarEnabled = true
            // The adapter is attached last, after paging and scrolling to page 0 are set up.
            this.adapter = adapter

        }
    }

    /**
     * Starts with an empty list that setList fills later; the lambda binds each entry's views.
     */
    private fun createFunctionEntryAdapter(context: Context): AbsRecyclerAdapterKt<FuncationEntry> {
        return AbsRecyclerAdapterKt(
            context, R.layout.item_function_entry, ArrayList()
        ) { view, bean, _ ->
            val tvFunctionName = view.findViewById<TextView>(R.id.tvFunctionName)
            val ivFunctionIcon = view.findViewById<ImageView>(R.id.ivFunctionIcon)
            
            // The text color comes from a theme attribute and is resolved again on every bind.
            tvFunctionName.setTextColor(UIUtils.getColorByAttr(context, R.attr.gdd_home_function_entry_text))

            tvFunctionName.text = bean.name
            // The icon is a theme attribute resolved to a drawable id at bind time; a null or 0
            // icon leaves the image view unchanged.
            bean.icon?.let {
                if (it != 0) {
                    ivFunctionIcon.setImageResource(UIUtils.getResourceIdByAttr(context, it))
                }
            }

            // The icon and the name share one listener, and it passes the tapped view so
            // onMenuClick can use its context.
            val clickListener = View.OnClickListener {v -> onMenuClick(v, bean) }
            ivFunctionIcon.setOnClickListener(clickListener)
            tvFunctionName.setOnClickListener(clickListener)
        }
    }
}
