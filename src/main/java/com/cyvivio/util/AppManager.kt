/*
 * Answers per-build questions for the rest of the app: which fragments make up the main and market
 * pages, which chart indexes are on by default, which feature switches are on, and how H5 page
 * addresses are built. Most answers branch on ServerManager.APP_ID. Several also compare
 * AccountUtil's stored examine status with APIConfig.getVersion(), and when the two are equal some
 * tabs and pages are left out. Integer flags and string names are looked up in when-blocks that
 * return a new fragment or null. URL builders read the address maps held by
 * ServerManager.h5AddressImp and append the session code from AccountUtil as the t parameter, and
 * the only mutable state is the cached channel code.
 */
package com.cyvivio.util

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.cyvivio.R
import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.main.home.GddHomeFragment
import com.cyvivio.app.main.info.fragment.AStockWebInfoFragment
import com.cyvivio.app.main.market.chart.fragment.ChartSettingsDescriptionFragment
import com.cyvivio.app.main.market.chart.utils.IndexMathTool
import com.cyvivio.app.main.market.feature.FeatureUtils
import com.cyvivio.app.main.market.feature.fragment.GddDragonTrainingFragment
import com.cyvivio.app.main.market.feature.fragment.GddLeadRiseFragment
import com.cyvivio.app.main.market.feature.fragment.GddMarketEnvironmentFragment
import com.cyvivio.app.main.market.feature.fragment.GddPriceInvestFragment
import com.cyvivio.app.main.market.feature.fragment.GddStrategyFragment
import com.cyvivio.app.main.market.fragment.AbsMarketItemFragment
import com.cyvivio.app.main.market.fragment.AgreementSigningFragment
import com.cyvivio.app.main.market.fragment.BeiJingMarketFragment
import com.cyvivio.app.main.market.fragment.BigViewPointFragment
import com.cyvivio.app.main.market.fragment.BullishStockSubjectFragment
import com.cyvivio.app.main.market.fragment.BvpProductOrderFragment
import com.cyvivio.app.main.market.fragment.BvpProductPayResultFragment
import com.cyvivio.app.main.market.fragment.DragonTigerStockFragment
import com.cyvivio.app.main.market.fragment.GddMarketFragment
import com.cyvivio.app.main.market.fragment.GemMarketFragment
import com.cyvivio.app.main.market.fragment.HSBlockFragment
import com.cyvivio.app.main.market.fragment.HyCourseFragment
import com.cyvivio.app.main.market.fragment.HyHSMarketFragmentKt
import com.cyvivio.app.main.market.fragment.KcMarketFragment
import com.cyvivio.app.main.market.fragment.NorthFundFragment
import com.cyvivio.app.main.market.fragment.NorthSouthFundFragment
import com.cyvivio.app.main.market.fragment.RadarFragment
import com.cyvivio.app.main.market.fragment.RadarShortLineDetailFragment
import com.cyvivio.app.main.market.fragment.RadarShortLineSettingFragment
import com.cyvivio.app.main.market.fragment.RiseLimitDragonTigerFragment
import com.cyvivio.app.main.market.fragment.RiseLimitObserveFragment
import com.cyvivio.app.main.market.fragment.npage.AllHSBlockFragment
import com.cyvivio.app.main.market.quotation.entity.BSTitle
import com.cyvivio.app.main.user.fragment.AccountSecurityFragment
import com.cyvivio.app.main.user.fragment.GddUserFragment
import com.cyvivio.app.main.user.fragment.VerificationCodeFragment
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.BUtils
import com.cyvivio.common.Channel
import com.cyvivio.common.Constant
import com.cyvivio.common.ext.ChannelType

import net.valvarex.quote.chart.entity.IndexCacheData
import net.valvarex.toolkit.UIUtils

/**
 * apk差异化管理
 */
object AppManager {
    /**
     * Cache for the channel getter. Empty means not yet computed, and the getter fills it on first
     * read.
     */
    private var channelType: String=""
//=================================extra flags====================================

    const val FLAG_USER = 1
    /**
     * Keys for getFragmentByFlag. Each value must stay unique: a when-block takes the first
     * matching branch, so a repeated value would make the later fragment unreachable.
     */
    const val FLAG_NORTH_FUND = 70777
    const val FLAG_HY_DRAGON_TIGER_STOCK = 70999
    const val FLAG_RISE_LIMIT_OBSERVE = 70555
    const val FLAG_RISE_LIMIT_DRAGON_TIGER = 70666
    const val FLAG_ALL_HS_BLOCK = 70333
    const val FLAG_HY_BIG_VIEW_POINT = 71333
    const val FLAG_INPUT_VERIFICATION = 71999
    const val FLAG_HY_COURSE = 71555
    const val FLAG_NORTH_SOUTH = 73333
    const val FLAG_GDD_PRICE_INVEST = 90000
    const val FLAG_GDD_LEAD_RISE_INVEST = 90333
    const val FLAG_GDD_MARKET_ENVIRONMENT = 90444
    const val FLAG_GDD_BULLISH_STOCK_SUBJECT = 90555
    const val FLAG_GDD_BULLISH_STOCK_RADAR = 90666
    const val FLAG_GDD_BULLISH_STOCK_RADAR_SHORT_LINE_DETAIL = 90777
    const val FLAG_GDD_BULLISH_STOCK_RADAR_SHORT_LINE_SETTING = 90888
    const val FLAG_CHART_SETTINGS_DESCRIPTION = 90999
//=================================extra flags====================================


    const val H5_HY_INFO_CONTENT = "infoContent"
    /**
     * Keys looked up by getH5Url, which reads every key, HY ones included, from the GDD address
     * map. Some HY and GDD constants share the same string (proposal, mailbox), so they resolve to
     * the same entry.
     */
    const val H5_GDD_INFO_DETAIL = "infoDetail"
    const val H5_GDD_PROPOSAL = "proposal"
    const val H5_GDD_HOT_MONEY_TO_BUY = "hotMoneyToBuy"
    const val H5_GDD_MARKET_MOVEMENT = "marketMovement"
    const val H5_GDD_MASTER_CAUGHT_DRAGON = "masterCaughtDragon"
    const val H5_GDD_DRAGON_TIGER_MYSTERY = "dragon-tiger-mystery"
    const val H5_GDD_TRAINING_CAMP = "trainingCamp"
    const val H5_GDD_MAILBOX = "mailbox"
    const val H5_GDD_MESSAGE_CENTRE = "messageCentre"
    const val H5_GDD_INVITED_LIVE_STREAMING = "invited-live-streaming"
    const val H5_GDD_FACTOR_STOCK_SELECTION = "factor-stock-pick"
    const val H5_GDD_TRAINING_CAMP_N1 = "renewalExclusive"
    const val H5_GDD_LEADING_SOLUTION = "leadingSolution"
    const val H5_HY_STOCK_INSPEC = "stockInspec"
    const val H5_HY_LIVE_ROOM = "liveRoom"
    const val H5_HY_TALENT_SHOW = "talentShow"
    const val H5_HY_LATENT_DIARIES = "latentDiaries"
    const val H5_HY_FORWARD_EVENTS = "forwardEvents"
    const val H5_HY_PROPOSAL = "proposal"
    const val H5_HY_MY_ORDER = "myOrder"
    const val H5_HY_MAILBOX = "mailbox"
    const val H5_HY_VIP_CONSULTATION = "vipConsultation"
    const val API_STATISTICS = "statistics-api"
    /**
     * Key of the domain entry that getH5Url and getH5UrlForStock put in front of relative paths.
     */
    const val H5_SERVICE_PATH = "serviceIp"
    /**
     * Keys accepted by getH5UrlForStock. Each one selects the entry with the same key from the
     * stock address map.
     */
    const val H5_STOCK_BRIEF = "brief" // 简介
    const val H5_STOCK_FINANCE = "finance" //财务
    const val H5_STOCK_RESEARCH = "research" //研报
    const val H5_STOCK_ANNOUNCEMENT = "announcement" //公告
////////////////////////////
    const val HS_BLOCK = "hs_block_fragment"
    /**
     * Names accepted by getFragmentByName, together with HS_BLOCK above.
     */
    const val SIGN_AGREEMENT = "agreement_signing_fragment"
    const val ACCOUNT_SECURITY = "account_security_setting"
    const val PRODUCT_PAY_RESULT = "product_pay_result_fragment"
    const val BIG_VIEW_PRODUCT_ORDER = "product_order_fragment"
////////////////////////////

    const val BLOCK_ID_HS_AREA = 52000
    const val BLOCK_ID_HS_CONCEPT = 53000
    const val BLOCK_ID_HS_INDUSTRY = 54000



    /**
     * Maps a name constant to a new fragment instance. Any other name gives null, so callers must
     * handle a missing page.
     */
    fun getFragmentByName(name: String): BaseFragment? {
        return when (name) {
            BIG_VIEW_PRODUCT_ORDER -> BvpProductOrderFragment()
            SIGN_AGREEMENT -> AgreementSigningFragment()
            HS_BLOCK -> HSBlockFragment()
            ACCOUNT_SECURITY -> AccountSecurityFragment()
            PRODUCT_PAY_RESULT -> BvpProductPayResultFragment()
            else -> null
        }
    }

    fun getMainMenuFragments(): List<Fragment> {
        // Only the GDD build has main tabs; every other APP_ID gets an empty list.
        when (ServerManager.APP_ID) {
            ServerManager.AppId.GDD->{
                // When the stored examine status equals the current version, the list has three
                // tabs and leaves out GddDragonTrainingFragment; otherwise it has four. Each call
                // builds new fragment instances.
                return if (AccountUtil.getExamineStatus(BUtils.getApp()) == APIConfig.getVersion()) {
                    mutableListOf<BaseFragment>(GddHomeFragment(),GddMarketFragment(), GddStrategyFragment())
                } else {
                    mutableListOf<BaseFragment>(GddHomeFragment(),GddMarketFragment(),GddStrategyFragment(), GddDragonTrainingFragment())
                }
            }
            else->{
                return emptyList()
            }
        }
    }

    //行情模块默认展示的tab
    fun getMarketPageTabs(context: Context): List<String> {
        // Uses the same examine check as getMarketPageFragments. The two methods must stay in
        // step, because titles and fragments are paired by position: 3 entries while examining and
        // 4 otherwise, with R.string.stock_bjs and BeiJingMarketFragment last in both.
        val isExamining = AccountUtil.getExamineStatus(context) == APIConfig.getVersion()

        val tabs: MutableList<String> =
            ArrayList(
                listOf(
                    UIUtils.getString(context, R.string.stock_hs2),
                    UIUtils.getString(context, R.string.stock_gem),
                    UIUtils.getString(context, R.string.stock_kc)
                )
            )
        if (!isExamining) {
            tabs.add(UIUtils.getString(context, R.string.stock_bjs))
        }
        return tabs
    }

    fun getMarketPageFragments(context: Context): List<BaseFragment> {
        val isExamining = AccountUtil.getExamineStatus(context) == APIConfig.getVersion()

        val allFragments = mutableListOf<AbsMarketItemFragment>(
            HyHSMarketFragmentKt(),
            GemMarketFragment(),
            KcMarketFragment()
        )

        if (!isExamining) {
            allFragments.add(BeiJingMarketFragment())
        }
        // A single Bundle holding need_request_data = true is handed to every fragment in the
        // list.
        val bd = Bundle()
        bd.putBoolean("need_request_data", true)
        for (fragment in allFragments) {
            fragment.setArguments(bd)
        }
        return allFragments
    }

    /**
     * Returns a new AStockWebInfoFragment on every build.
     */
    fun getHSStockInfoPage(): BaseFragment {
        return AStockWebInfoFragment()
    }

    /**
     * Maps a FLAG_ constant to a new fragment. A flag without a branch, such as 0, gives null.
     */
    fun getFragmentByFlag(flag: Int): BaseFragment? {
        return when (flag) {
            FLAG_USER -> GddUserFragment()
            FLAG_ALL_HS_BLOCK -> AllHSBlockFragment()
            FLAG_RISE_LIMIT_OBSERVE -> RiseLimitObserveFragment()
            FLAG_RISE_LIMIT_DRAGON_TIGER -> RiseLimitDragonTigerFragment()
            FLAG_NORTH_FUND -> NorthFundFragment()
            FLAG_HY_DRAGON_TIGER_STOCK -> DragonTigerStockFragment()
            FLAG_HY_BIG_VIEW_POINT -> BigViewPointFragment()
            FLAG_INPUT_VERIFICATION -> VerificationCodeFragment()
            FLAG_HY_COURSE -> HyCourseFragment()
            FLAG_NORTH_SOUTH -> NorthSouthFundFragment()
            FLAG_GDD_PRICE_INVEST -> GddPriceInvestFragment()
            FLAG_GDD_LEAD_RISE_INVEST -> GddLeadRiseFragment()
            FLAG_GDD_MARKET_ENVIRONMENT -> GddMarketEnvironmentFragment()
            FLAG_GDD_BULLISH_STOCK_SUBJECT -> BullishStockSubjectFragment()
            FLAG_GDD_BULLISH_STOCK_RADAR -> RadarFragment()
            FLAG_GDD_BULLISH_STOCK_RADAR_SHORT_LINE_DETAIL -> RadarShortLineDetailFragment()
            FLAG_GDD_BULLISH_STOCK_RADAR_SHORT_LINE_SETTING -> RadarShortLineSettingFragment()
            FLAG_CHART_SETTINGS_DESCRIPTION -> ChartSettingsDescriptionFragment()
            else -> null
        }
    }

    fun getIndexName(key: String): String {
        // GDD recognises only "ZXCZ", while other builds also recognise "DXCZ". Any other key
        // returns an empty string; for example, "DXCZ" under GDD gives "".
        when (ServerManager.APP_ID) {
            ServerManager.AppId.GDD->{
                return if (key == "ZXCZ") "中线操作" else ""
            }
            else->{
                if (key == "ZXCZ") {
                    return "中线操作"
                } else if (key == "DXCZ") {
                    return "短线操作"
                }
                return ""
            }
        }

    }

    /**
     * Built anew on every read, so callers may change the returned list. GDD starts with 14
     * entries and other builds start with 12.
     */
    val defaultIndexList: List<IndexCacheData>
        get() {
            var list: MutableList<IndexCacheData>
            when (ServerManager.APP_ID) {
                ServerManager.AppId.GDD->{
                    list = mutableListOf(
                        IndexCacheData("MA", true),
                        IndexCacheData("机构启动", false),
                        IndexCacheData("MACD", false),
                        IndexCacheData("KDJ", false),
                        IndexCacheData("BOLL", false),
                        IndexCacheData("无极轨道", true),
                        IndexCacheData("庄家控盘", false),
                        IndexCacheData("主力操盘", true),
                        IndexCacheData("三线扭转", true),
                        IndexCacheData("擒龙追踪", true),
                        IndexCacheData("共振追涨", false),
                        IndexCacheData("强势起爆", false),
                        IndexCacheData("动能二号", false),
                        IndexCacheData("游资模型", true))
                }
                else->{
                    list = mutableListOf(
                        IndexCacheData("MA", true),
                        IndexCacheData("MACD", false),
                        IndexCacheData("KDJ", false),
                        IndexCacheData("BOLL", false),
                        IndexCacheData("VOL", false),
                        IndexCacheData("RSI", false),
                        IndexCacheData("BIAS", false),
                        IndexCacheData("WR", false),
                        IndexCacheData("个股操盘", false),
                        IndexCacheData("短线掘金", false),
                        IndexCacheData("机构底牌", false),
                        IndexCacheData("游资模型", true)
                    )
                }
            }

            // Installs on channel BeiTwo or SJZ get two more entries at the end, giving 16 or 14
            // in total. Other channels keep the base list.
            when (AccountUtil.getChannelNumber(BUtils.getApp())) {
                Channel.BeiTwo, Channel.SJZ -> {
                    list.add(IndexCacheData("底部启动", true))
                    list.add(IndexCacheData("主升起爆", true))
                }
                else -> {}
            }
            return list
        }

    /**
     * Also a new list on every read, holding eight fixed entries in the same order each time.
     */
    val bigStrategyDefaultIndexList: List<IndexCacheData>
        get() = arrayListOf(
            IndexCacheData("四季牛熊", true),
            IndexCacheData("大盘逃顶", true),
            IndexCacheData("大盘抄底", true),
            IndexCacheData("二八风格", false),
            IndexCacheData("赚钱效应", false),
            IndexCacheData("仓位配置", false),
            IndexCacheData("核心风口", false),
            IndexCacheData("龙头高度", false))

    /**
     * This getter and the switches that follow return constants and ignore APP_ID.
     */
    val isHKMobileDefault: Boolean
        get() = false

    fun ignorePermission(): Boolean {
        return true
    }

    fun isDisclaimersOnlyInAbout(): Boolean {
        // Returns true only for GDD; any other APP_ID gives false.
        when (ServerManager.APP_ID) {
            ServerManager.AppId.GDD->{
                return true
            }
            else->{
                return false
            }
        }
    }

    /**
     * 是否开放注册
     */
    fun isRegisterEnable(): Boolean {
        // Registration is open only for the GDD build.
        when (ServerManager.APP_ID) {
            ServerManager.AppId.GDD->{
                return true
            }
            else->{
                return false
            }
        }
    }

    fun isRegisterProtocolEnable(): Boolean {
        // The inverse of isRegisterEnable: the protocol is enabled on every build except GDD.
        when (ServerManager.APP_ID) {
            ServerManager.AppId.GDD->{
                return false
            }
            else->{
                return true
            }
        }
    }

    /**
     * 是否有选择区域接口
     */
    fun isChooseAreaSupport(): Boolean {
        // Area choice is offered on every build except GDD.
        return when (ServerManager.APP_ID) {
            ServerManager.AppId.GDD->{
                false
            }
            else->{
                true
            }
        }
    }

    /**
     * 判断是否开启自动登录
     */
    fun isAutoLoginEnable(context: Context): Boolean {
        // Auto login follows the saved-password setting that AccountUtil keeps for the given
        // context.
        return AccountUtil.isSavePwd(context)
    }



    fun isCrossLineInClose(): Boolean {
        return true
    }
    fun isShowAllKline():Boolean{
        return false
    }

    fun isOptionalTitleVisible(): Boolean {
        return false
    }

    /**
     * 下半部分圆盘按钮高度
     */
    fun getCustomCircleButtonHeightInDp(): Int {
        // The when-block has only an else branch, so the height is 0 for every APP_ID.
        when (ServerManager.APP_ID) {
            else->{
                return 0
            }
        }
    }

    /**
     * 导航主题类型配置
     */
    fun isCustomStyleEnable(): Boolean {
        return true
    }

    /**
     * 手机登录开关
     */
    fun isMobileLoginEnable(): Boolean {
        return true
    }

    /**
     * 获取H5的链接
     */
    fun getH5Url(api: String): String {
        // Returns "" when no address source is loaded or when APP_ID is not GDD. For GDD, the path
        // for api comes from gddMap, and a missing key gives "". A path starting with "http" is
        // kept as it is; any other path gets the serviceIp domain in front. Either way "?t=" plus
        // the session code is appended, so domain D and path /p.html give D/p.html?t=S. gddMap
        // must be non-null here, because !! throws otherwise.
        return ServerManager.h5AddressImp?.let {
            when (ServerManager.APP_ID) {
                ServerManager.AppId.GDD -> {
                    val domain = ServerManager.h5AddressImp?.gddMap!![H5_SERVICE_PATH]
                    val path = ServerManager.h5AddressImp?.gddMap!![api] ?: ""
                    if(path.startsWith("http") ){
                        "$path?t=${AccountUtil.getSessionCode()}"
                    }else{
                        "$domain${path}?t=${AccountUtil.getSessionCode()}"
                    }
                }

                else -> ""
            }
        } ?: ""
    }

    /**
     * Returns null in three cases: no address source is loaded, api is not one of the four
     * H5_STOCK_ keys, or the stock map has no entry for that key.
     */
    fun getH5UrlForStock(api: String, stockCode: String): String? {
        return ServerManager.h5AddressImp?.let {
            when (api) {
                H5_STOCK_BRIEF -> ServerManager.h5AddressImp?.stock?.get(H5_STOCK_BRIEF)//简介
                H5_STOCK_FINANCE-> ServerManager.h5AddressImp?.stock?.get(H5_STOCK_FINANCE)//财务
                H5_STOCK_RESEARCH-> ServerManager.h5AddressImp?.stock?.get(H5_STOCK_RESEARCH)//研报
                H5_STOCK_ANNOUNCEMENT-> ServerManager.h5AddressImp?.stock?.get(H5_STOCK_ANNOUNCEMENT)//公告
                else -> null
            }.let {
                val user=AccountUtil.getSessionCode()
                // A template starting with "http" gets "?t=" appended. A relative template is
                // accepted only if it holds dz_code_xxx, and then gets the serviceIp domain in
                // front; one without the placeholder yields null. Finally every dz_code_xxx is
                // replaced by stockCode, so template /s/dz_code_xxx.html with code 600000 gives
                // D/s/600000.html?t=S.
                when {
                    it!=null&&it.startsWith("http") -> {
                         "$it?t=$user"
                    }
                    it!=null&&it.contains("dz_code_xxx") -> {
                        val domain = ServerManager.h5AddressImp?.gddMap?.get(H5_SERVICE_PATH)?:""
                        "$domain$it?t=$user"
                    }
                    else->null

                }?.replace("dz_code_xxx",stockCode)
            }
        }
    }


    /**
     * Relies on getH5Url already ending in "?t=…", so the extra parameters are joined with "&".
     * When getH5Url returns "", the result starts with "&url=".
     */
    fun getContentUrl(key: String, id: String): String {
        val domain = getH5Url(H5_HY_INFO_CONTENT)
        return "$domain&url=$key&id=$id"
    }

    fun getLiveRoomUrl(status: Int, liveId: String, liveRoomId: String): String {
        // Status 1 gives roomType 1, and every other status, including 0, gives 2. The parameters
        // follow the t parameter from getH5Url, joined with "&".
        val roomType = if (status == 1) "${1}" else "${2}"
        val domain = getH5Url(H5_HY_LIVE_ROOM)
        return domain + "&roomType=${roomType}" + "&roomId=$liveRoomId" + "&liveId=$liveId"
    }

    /**
     * h5地址是否需要拼接参数
     */
    fun isFullScreenNeeded(url: String): Boolean {
        // These are plain substring tests, so a match anywhere in the url counts, including in the
        // query string. The first true test ends the chain.
        return url.contains("fullScreen=true") ||
                url.contains("/info-content.html") ||
                url.contains("/news-details.html") ||
                url.contains("/history.html") ||
                url.contains("/office.html") ||
                url.contains("/leading-training.html") ||
                url.contains("/my-coin.html") ||
                url.contains("/interact-live.html") ||
                url.contains("/display-setup.html") ||
                url.contains("/download.html") ||
                url.contains("/master-caught-dragon.html") ||
                url.contains("/dragon-training-camp.html") ||
                url.contains("/renewal-exclusive.html") ||
                url.contains("/live-room.html") ||
                url.contains("/app-live-room.html")

    }


    /**
     * h5是否存在不需要设置安全高度的情况
     */
    fun isFullScreenPage(api: String): Boolean {
        // Only the factor-stock-pick api counts; every other api, including an empty one, returns
        // false.
        if (api == H5_GDD_FACTOR_STOCK_SELECTION) {
            return true
        }
        return false
    }

    fun getCompatUrl(context: Context, url: String): String {
        // 追加安全区域顶部高度和导航栏高度参数
        var safeAreaUrl = ""
        // Constant stores the notch and navigation-bar heights in pixels; they are converted to dp
        // text here before being appended.
        val safeTop =
            UIUtils.px2dp(context, Constant.iNotchHeight2 * 1.0f).toString()
        val navBarHeight =
            UIUtils.px2dp(context, Constant.iNavigationBarHeight * 1.0f).toString()
        safeAreaUrl = "safeAreaTop=$safeTop&navBarHeight=$navBarHeight"
        // The .pdf test ignores case, so a url ending in ".PDF" is also returned unchanged.
        if (url.endsWith(".pdf", true)) { //pdf地址不追加参数
            return url
        }
        // A url that already contains safeAreaTop= is returned as it is, so calling this twice
        // does not double the parameters. Otherwise "?" or "&" is chosen by whether a query
        // already exists: "a.html" becomes "a.html?safeAreaTop=T&navBarHeight=N", and "a.html?x=1"
        // becomes "a.html?x=1&safeAreaTop=T&navBarHeight=N".
        return if (url.contains("safeAreaTop=")) url
        else "$url${if (url.contains("?")) "&" else "?"}$safeAreaUrl"
    }

    fun newType(name: String, type: Long, indexType: Int): BSTitle {
        // Type 629136L takes a single index id and its sub-skills from FeatureUtils, chosen by
        // indexType. Type 629137L takes them from getSkills. Any other type yields an empty
        // BSTitle.
        when (type) {
            629136L -> {
                return BSTitle(name, type, arrayListOf(FeatureUtils.getIndexIdBy(indexType)), FeatureUtils.getSubSkills(indexType))
            }
            629137L -> {
                // childs[1] exists only when indexType is 1–7, 9, 10 or 11. For any other
                // indexType, getSkills returns a one-element list and the sub-skills are empty.
                val childs = getSkills(type, indexType)
                return BSTitle(name, type, childs[0], childs.getOrElse(1) { mutableListOf() })
            }
            else -> {
                return BSTitle()
            }
        }
    }

    /**
     * 子指标类型
     */
    private fun getSkills(type: Long, indexType: Int): List<MutableList<String>> {
        // For type 629137L, the first element is always the one-item list holding SKILL_DXCP, and
        // a second element is added only for the indexType values matched below. Any other type
        // returns an empty list. newType calls this only with 629137L, so childs[0] is always
        // present there.
        var list: MutableList<MutableList<String>> = ArrayList(2)
        when (type) {

            629137L ->{
                list.add(arrayListOf(IndexMathTool.SKILL_DXCP))
                when (indexType) {
                    4 -> {
                        list.add(arrayListOf("三线狙底", "红黄共振"))
                    }
                    6, 7 -> {
                        list.add(arrayListOf("VOL", "MACD"))
                    }
                    3, 2, 1, 10, 9 -> {
                        list.add(arrayListOf("操盘提醒", "庄家抬轿"))
                    }
                    5 -> {
                        list.add(arrayListOf("红黄共振", "趋势跟踪"))
                    }
                    11 -> {
                        list.add(arrayListOf("VOL"))
                    }
                }
            }
        }
        return list
    }

    /**
     * 渠道取版本号最后一段，不在已知渠道内时按android处理
     */
    val channel: String
        get() {
            // The version is split on dots and its last part is kept only if it is one of the five
            // listed channel codes. Anything else falls back to the android code; for example, a
            // version like "3.1.0" gives "0", which then falls back. Once a non-empty code is
            // stored, later reads return it without reading the version again.
            if (channelType.isNullOrEmpty()) {
                val temp = APIConfig.getVersion().split(".").lastOrNull() ?: ChannelType.ANDROID.code
                channelType = when (temp) {
                    ChannelType.HUA_WEI.code, ChannelType.XIAO_MI.code, ChannelType.OPPO.code,
                    ChannelType.VIVO.code, ChannelType.HONOR.code -> temp
                    else -> ChannelType.ANDROID.code
                }
            }
            return channelType
        }

    fun isIndexPermissionGranted(): Boolean {
        // Returns whatever APIConfig.isDebugType() reports.
        return APIConfig.isDebugType()
    }


    fun isHSBlockID(blockID: Int): Boolean {
        // Returns true only for the three BLOCK_ID_HS_ constants; any other id, including 0, is
        // false.
        return blockID == BLOCK_ID_HS_AREA ||
                blockID == BLOCK_ID_HS_CONCEPT ||
                blockID == BLOCK_ID_HS_INDUSTRY
    }


    val forgetPwdLayout: Int
        get() = R.layout.activity_hy_modify_forget_pwd

    /**
     * Looks up an exact index-type value and returns its function code. The first matching branch
     * wins, several values share "ltqd", two share "ltzs", and any unlisted value returns "".
     */
    fun getFunCodeByType(indexType: Long): String {
        var strCode =""
        if (indexType == 8589959176L) {
            strCode = "yjsd"
        } else if (indexType == 131072L) {
            strCode = "qstz"
        } else if (indexType == 1073741824L) {
            strCode = "xgc-jgyx"
        } else if (indexType == 524288L) {
            strCode = "tsxg-cdft"
        } else if (indexType == 536870912L) {
            strCode = "dtxg"
        } else if (indexType == 2147483648L) {
            strCode = "xgc-tsxg-jglt2"
        } else if (indexType == 256L) {
            strCode = "tsxg-xpjs"
        } else if (indexType == 512L) {
            strCode = "tsxg-yjzt"
        } else if (indexType == 1024L) {
            strCode = "tsxg-nsql"
        } else if (indexType == 137438953472L) {
            strCode = "rmql"
        } else if (indexType == 2251799813685248L || indexType == 35184372088832L || indexType == 70368744177664L
            || indexType == 140737488355328L || indexType == 18014398509481984L || indexType == 18014398509481984L
            || indexType == 36028797018963968L || indexType == 72057594037927936L
        ) {
            strCode = "ltqd"
        } else if (indexType == 144115188075855872L || indexType == 8796093022208L) {
            strCode = "ltzs"
        } else if (indexType == 2199023255552L) {
            strCode = "lteb"
        } else if (indexType == 4398046511104L) {
            strCode = "ltjy"
        } else if (indexType == 17592186044416L) {
            strCode = "ltqs"
        } else if (indexType == 288230376151711766L) {
            strCode = "ltjx"
        }
        return strCode
    }

    /**
     * The remaining getters return the same layout id or fixed value on every build.
     */
    val optionalLayoutId: Int
        get() = R.layout.fragment_optional

    val isStockNewsTabUseRadio: Boolean
        get() = false

    /*
    * 个股资讯字段
    * */

    val stockTypeInStockNews: Int
        get() = 1

    val isUseUnifyAuthService: Boolean
        get() {
            return true
        }

    val isPwdInMd5: Boolean
        get() {
            return false
        }

    val isProtocolCheckNeeded: Boolean
        get() {
            return true
        }

    val isOneKeyLoginEnable: Boolean
        get() {
            return false
        }

    val isOptionalPctBackgroundPaint: Boolean
        get() {
            return true
        }
}
