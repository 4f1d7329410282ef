/*
 * Answers subscription and market-data permission questions for the app's feature codes, and
 * drives the prompts that follow them. Feature checks read a subscription list and an entrance
 * list, each kept as the first item of a shared cache in AccountUtil. Each read locks its cache,
 * builds the bean on first use, and refills an empty list from AccountUtil before searching it.
 * getDragonTrainingMenu sorts the entrance list into one of three menus. Market quote checks go
 * through getMarketDataPermission, and the checkPermission overloads turn a status into a contact
 * dialog, the login screen or a plain result.
 */
package com.cyvivio.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.base.CyvivioApplication;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.user.activity.LoginActivity;
import com.cyvivio.app.main.user.bean.SubscribeConfigBean;
import com.cyvivio.app.main.user.bean.SubscribeEntranceConfigBean;
import com.cyvivio.app.main.user.bean.UrlConfigBean;
import com.cyvivio.app.main.user.presenter.ConfigPresenter;
import com.cyvivio.app.widget.dialog.DialogManager;
import com.cyvivio.common.listener.Callback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 订阅类工具
 */

public final class SubscribeUtils {
    /**
     * 无权限
     */
    public static final int NO_PERMISSION = 0;
    /**
     * 有权限
     */
    public static final int HAS_PERMISSION = 1;
    /**
     * 需要登录
     */
    public static final int NEED_LOGIN = 2;

    private static final int HAS_DATA = 1;
    private static final int NO_DATA = 0;

    /**
     * 股票交易板块行情
     */
    public static final int ALL_REAL_TIME_QUOTE = 1;
    /**
     * 港股交易板块行情
     */
    public static final int HK_REAL_TIME_QUOTE = 2;

    /**
     * 客户的龙头享新源论坛 (内网参数名称是 zx_group_lgxly)
     */
    public static final String FUNC_LTSXY = "zx_group_lgxly";
    /**
     * 客户的龙头享新源论坛(内网参数名称是 zx_group_lgxly_byzy)
     */
    public static final String FUNC_LTXLY_N1 = "zx_group_lgxly_byzy";
    /**
     * Holds the same code as FUNC_LTXLY_N1; getDragonTrainingMenu matches against this one to
     * detect the N1 forum entrance.
     */
    public static final String FUNC_LTSXY_BYZY = "zx_group_lgxly_byzy";
    /**
     * 龙头享新源论坛
     */
    public static final String FUNC_LTXLY = "zx_group_lgxly";
    /**
     * FUNC_LTSXY_JZDS and FUNC_LTSXY_LTJP share one code, so an entry with that code counts as
     * either; LTXLY_MENU holds it through FUNC_LTSXY_LTJP.
     */
    public static final String FUNC_LTSXY_JZDS = "zx_Rhythm-masters";
    public static final String FUNC_LTSXY_LTJP = "zx_Rhythm-masters";
    /**
     * The N1 codes on this and the following lines go into LTXLY_N1_MENU, while their plain
     * counterparts go into LTXLY_MENU.
     */
    public static final String FUNC_LTSXY_LTJP_N1 = "zx_Rhythm-masters-north-firsts";
    public static final String FUNC_LTSXY_LTSX = "zx_Dragon-head-doctrines";
    public static final String FUNC_LTSXY_LTSX_N1 = "zx_Dragon-head-doctrine-north-firsts";
    public static final String FUNC_LTSXY_SPDB = "zx_SPDBS";
    public static final String FUNC_LTSXY_LTZF = "zx_Dragon-head-tactics";
    public static final String FUNC_LTSXY_LTZF_N1 = "zx_Dragon-head-tactic-north-firsts";
    public static final String FUNC_LTSXY_QLZF = "zx_Dragon-capture-tactics";
    public static final String FUNC_LTSXY_VIPTX = "zx_VIPtrainings";

    /**
     * 周三绿/红草根，
     */
    public static final String FUNC_LZXG = "lzxg";
    public static final String FUNC_LTZS = "ltzs";
    public static final String FUNC_LTJX = "ltjx";
    public static final String FUNC_JTXG = "jtxg";
    public static final String FUNC_LTEB = "lteb";
    public static final String FUNC_JTH = "jth";
    public static final String FUNC_LHBD = "lhbd";
    public static final String FUNC_LTQS = "ltqs";
    public static final String FUNC_SSZX = "sszx";
    public static final String FUNC_INVESTMENT_OPPORTUNITIES = "zx_InvestmentOpportunities";
    public static final String TZBJ = "tzbj";
    /**
     * Same code as FUNC_INVESTMENT_OPPORTUNITIES, so a lookup through either name gives the same
     * answer.
     */
    public static final String TZJH = "zx_InvestmentOpportunities";
    /**
     * ZX_客户的大师圈论坛
     */
    public static final String FUNC_DSQL = "zx_group_dsql";
    public static final String FUNC_XTXG = "xtxg";
    /**
     * 账户【黑马逐利】-【一键锁定】,[周四红][周四绿]
     */
    public static final String FUNC_ZTGC = "ztgc";
    /**
     * FUNC_DTXG1 and FUNC_DTXG2 carry the same code, so permission checks through either give the
     * same answer.
     */
    public static final String FUNC_DTXG1 = "dtxg";
    public static final String FUNC_DTXG2 = "dtxg";
    public static final String FUNC_LHZY = "hmtb";
    public static final String FUNC_HK_OPTION = "xgqq";
    public static final String FUNC_METHOD = "bcjx";
    public static final String FUNC_DPHJ = "dphy";
    public static final String FUNC_RMBK = "rmbk";
    public static final String FUNC_QSTZ = "qstz";
    public static final String FUNC_XGC_JGYX = "xgc-jgyx";
    public static final String FUNC_SWQL = "swql";
    public static final String FUNC_RMQL = "rmql";
    public static final String FUNC_TSXG_NSQL = "tsxg-nsql";
    public static final String FUNC_TSXG_XPJS = "tsxg-xpjs";
    public static final String ZBYJ = "yx-zbyj";
    public static final String GPPK = "yx-gppk";
    public static final String WZZBHD = "yx-wzzbhd";
    public static final String FUNC_TSXG_YJZT = "tsxg-yjzt";
    public static final String FUNC_XGC_TSXG_JGLT2 = "xgc-tsxg-jglt2";
    public static final String FUNC_TSXG_CDFT = "tsxg-cdft";
    public static final String FUNC_AB_HANDICAP = "abpfx";
    /**
     * Same code as FUNC_EXPERT_VIEWS below.
     */
    public static final String FUNC_AFSA = "zjsd";
    /**
     * 专家论坛
     */
    public static final String FUNC_EXPERT_VIEWS = "zjsd";

    /**
     * 专家研究
     */
    public static final String FUNC_YJSD = "yjsd";
    /**
     * 热点聚焦(ThematicAnalyses)
     */
    public static final String FUNC_THEMATICS = "zx_ThematicAnalyses";
    /**
     * 大龙预闪(Master-live)
     */
    public static final String FUNC_MASTER_LIVE = "zx_Master-live";
    /**
     * 智能点评（IntelligentReviews）
     */
    public static final String FUNC_INTELLIGENT_REVIEWS = "zx_IntelligentReviews";
    /**
     * 大咖点睛
     */
    public static final String FUNC_DKCP = "dkcp";
    /**
     * 大咖问诊
     */
    public static final String FUNC_DKWZ = "dkwz";
    /**
     * 大咖(Big-coffee-researches)
     */
    public static final String FUNC_DKTY = "zx_Big-coffee-researches";

    /**
     * 金融智投(Financial-wisdom-investments)
     */
    public static final String FUNC_FINANCIAL_WISDOM_INVESTMENTS = "zx_Financial-wisdom-investments";
    /**
     * 脉动课程
     */
    public static final String FUNC_TYZB = "zx_guest-live2";
    /**
     * 客户看盘通内容
     */
    public static final String FUNC_AIZG = "AIzg";

    /**
     * 环球投资（客户类型继续保留按龙虎板块所对应的权限)
     */
    public static final String FUNC_HYZX = "hyzx";


    /**
     * zx_Master-reviews 盘前研判
     */
    public static final String FUNC_DSQL_DSCL = "zx_Master-reviews";
    /**
     * zx_Master-live  内网：大师直播   外网：大龙预闪
     */
    public static final String FUNC_DSQL_DSZB = "zx_Master-live";
    public static final String FUNC_LTQD = "ltqd";
    /**
     * zx_Research-reports
     */
    public static final String FUNC_DSQL_DSJY = "zx_Research-reports";
    /**
     * zx_To-teach-worlds  诸侯策论
     */
    public static final String FUNC_DSQL_DSJX = "zx_To-teach-worlds";
    /**
     * zx_Text-lives   盘面解析
     */
    public static final String FUNC_DSQL_DSJP = "zx_Text-lives";
    /**
     * zx_Core-exclusives   聚焦一线
     */
    public static final String FUNC_DSQL_HXZX = "zx_Core-exclusives";
    /**
     * zx_Compound-interest-strategies
     */
    public static final String FUNC_DSQL_FLCL = "zx_Compound-interest-strategies";
    /**
     * zx_Fulicelue1s N1 独家战法
     */
    public static final String FUNC_DSQL_FLCL_N1 = "zx_Fulicelue1s";
    /**
     * zx_Longhu-winnows   龙虎精选
     */
    public static final String FUNC_DSQL_LHJX = "zx_Longhu-winnows";
    /**
     * zx_Core-strategies  核心策略
     */
    public static final String FUNC_DSQL_HXCL = "zx_Core-strategies";

    //全网分析
    public static final String FUNC_QWFW_QLBDB = "zx_Capture-dragons";
    //龙头闪现
    public static final String FUNC_QLSX = "zx_Escapelong-Training-Camps";
    //集团讲课视频
    public static final String FUNC_QLTXK = "zx_escapelong_veryCourse";
    //龙头风源
    public static final String FUNC_QLFP = "zx_Catch-the-dragons";
    //捕龙选股策略直播
    public static final String FUNC_QLCLZB = "zx_Capture-dragon-strategy-lives";

    public static final String FUNC_UPLOAD_VIDEOS = "zx_Upload-videos";

    public static final String FUNC_VIP_SPECIAL = "vip_special";
    public static final String FUNC_VIP_PUBLIC = "vip_public";


    /**
     * The code checked by getFutureIndexWarningPermission.
     */
    public static final String FUNC_FUTURE_INDEX_WARNING = "QZYJ";

    /**
     * 捕龙直播 方案
     */
    public static final String FUNC_DRAGON_CAPTURE_STRATEGIES = "zx_Dragon-capture-strategy";
    public static final String FUNC_LHTJ= "zx_Dragon-tiger-tianjis";

    /**
     * 大师课程
     */
    public static final String FUNC_DRAGON_LIVE_N1 = "zx_Dragon_live_byxf";
    /**
     * Listed in LTXLY_MENU; the N1 counterpart above is listed in LTXLY_N1_MENU instead.
     */
    public static final String FUNC_DRAGON_LIVE = "zx_Dragon_live";
    /**
     * Like FUNC_DRAGON_CAPTURE_STRATEGIES, this joins the V_LTXLY menu only for the BeiTwo
     * channel.
     */
    public static final String FUNC_DRAGON_CAPTURE_MAIN = "zx_Mainstream-capture";
    public static final String FUNC_LTJY = "ltjy"; //龙头聚焦N1
    /**
     * Same code as FUNC_METHOD.
     */
    public static final String FUNC_BARRICH_SELECTION = "bcjx";



    /**
     * Entrance codes that make up the menu returned with V_LTXLY_N1. The double-brace initializer
     * fills an anonymous HashSet subclass once, at class load, and lookups are exact,
     * case-sensitive contains checks.
     */
    private static final Set<String> LTXLY_N1_MENU = new HashSet<String>() {
        {
            //龙头视野
            add(FUNC_LTSXY_LTSX_N1);
            //龙头战法
            add(FUNC_LTSXY_LTZF_N1);
            //龙头精品
            add(FUNC_LTSXY_LTJP_N1);
            //直播课程(N1)
            add(FUNC_DRAGON_LIVE_N1);
        }
    };
    /**
     * Entrance codes for the V_LTXLY menu. getDragonTrainingMenu filters the two capture codes
     * further by channel.
     */
    private static final Set<String> LTXLY_MENU = new HashSet<String>() {
        {
            //龙头精品
            add(FUNC_LTSXY_LTJP);
            //龙头视野
            add(FUNC_LTSXY_LTSX);
            //直播课程
            add(FUNC_DRAGON_LIVE);
            //龙头战法
            add(FUNC_LTSXY_LTZF);

            //捕龙赢策
            add(FUNC_DRAGON_CAPTURE_STRATEGIES);
            //主流捕捉
            add(FUNC_DRAGON_CAPTURE_MAIN);
        }
    };

    /**
     * 大师圈
     */
    private static final Set<String> DSQL_MENU = new HashSet<String>() {
        {
            add(FUNC_DSQL_DSJP); //截图+文字解盘
            add(FUNC_DSQL_DSCL); //盘前研判
            // Non-BeiTwo channels use the N1 exclusive-tactics code here, where DSQL_MENU_N2 uses
            // FUNC_DSQL_FLCL instead.
            add(FUNC_DSQL_FLCL_N1); //独家战法
            add(FUNC_DSQL_DSZB); //大龙预闪
            add(FUNC_DSQL_DSJX); //社交平台
            add(FUNC_DSQL_HXZX); //聚焦一线
        }
    };
    /**
     * Used in place of DSQL_MENU when the account's channel is Channel.BeiTwo. Compared with
     * DSQL_MENU, it adds FUNC_DSQL_LHJX and FUNC_DSQL_HXCL, drops FUNC_DSQL_DSCL, and swaps
     * FUNC_DSQL_FLCL_N1 for FUNC_DSQL_FLCL.
     */
    private static final Set<String> DSQL_MENU_N2 = new HashSet<String>() {
        {
            add(FUNC_DSQL_DSJP);
            add(FUNC_DSQL_FLCL);
            add(FUNC_DSQL_LHJX);
            add(FUNC_DSQL_DSZB);
            add(FUNC_DSQL_DSJX);
            add(FUNC_DSQL_HXZX);
            add(FUNC_DSQL_HXCL);
        }
    };


    /**
     * Menu kinds returned as the first element of getDragonTrainingMenu's pair, in the order they
     * are preferred; -1 there means no menu.
     */
    public static final int V_DSQL = 0;
    public static final int V_LTXLY_N1 = 1;
    public static final int V_LTXLY = 2;

    /**
     * 功能权限
     * @param context
     * @param funCode 功能code
     * @return 0 没有权限， 1 有权限
     */
    public static int getFunPermission(Context context, String funCode) {
        // Any exception while reading the cache or the list is printed and falls through to
        // NO_PERMISSION, so a failed lookup answers as unsubscribed instead of propagating.
        try {
            //需要订阅的集合
            List<SubscribeConfigBean.FunBean> list;
            // The shared cache object serves as the lock, so concurrent callers neither add two
            // beans nor refill the list twice; only the cache's first item is read.
            synchronized (AccountUtil.getSubscribeCache()) {
                // On first use, a bean is built from AccountUtil's stored subscription config and
                // cached for later calls.
                if (AccountUtil.getSubscribeCache().isEmpty()) {
                    SubscribeConfigBean subscribeConfigBean = createSubscribeConfigBean(context);
                    AccountUtil.getSubscribeCache().add(subscribeConfigBean);
                    list = subscribeConfigBean.getFun();
                } else {
                    SubscribeConfigBean subscribeConfigBean = AccountUtil.getSubscribeCache().getItem(0);
                    list = subscribeConfigBean.getFun();
                    // A cached bean whose list is null or empty is fetched from AccountUtil again
                    // on each call, until a non-empty list is stored on it.
                    if (list == null || list.isEmpty()) {
                        list = AccountUtil.getFunSubscribeConfig(context);
                        subscribeConfigBean.setFun(list);
                    }
                }
            }
            // Matching ignores case, so funCode "LTZS" against product code "ltzs" returns
            // HAS_PERMISSION. A null or empty funCode, or an empty list, returns NO_PERMISSION.
            if (list != null && list.size() > 0 && !TextUtils.isEmpty(funCode)) {
                for (SubscribeConfigBean.FunBean funCodeBean : list) {
                    if (funCode.equalsIgnoreCase(funCodeBean.getProductCode())) {
                        return HAS_PERMISSION;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //默认没有权限
        return NO_PERMISSION;
    }

    /**
     * 权限隐藏
     * @param context
     * @param funCode
     * @return true 隐藏 false 显示
     */
    public static boolean getEntranceFunHidePermission(Context context, String funCode) {
        // Uses the same cache handling as getFunPermission, but on the entrance cache, and answers
        // with the matching entry's hide flag.
        try {

            //需要订阅的集合
            List<SubscribeEntranceConfigBean.FunBean> list;
            synchronized (AccountUtil.getSubscribeEntranceCache()) {
                if (AccountUtil.getSubscribeEntranceCache().isEmpty()) {
                    SubscribeEntranceConfigBean subscribeConfigBean = createSubscribeEntranceConfigBean(context);
                    AccountUtil.getSubscribeEntranceCache().add(subscribeConfigBean);
                    list = subscribeConfigBean.getFun();
                } else {
                    SubscribeEntranceConfigBean subscribeConfigBean = AccountUtil.getSubscribeEntranceCache().getItem(0);
                    list = subscribeConfigBean.getFun();
                    if (list == null || list.isEmpty()) {
                        list = AccountUtil.getFunSubscribeEntranceConfig(context);
                        subscribeConfigBean.setFun(list);
                    }
                }
            }
            // The first entry whose code equals funCode, ignoring case, decides the answer. No
            // match, an empty code or any exception leaves the entrance shown.
            if (list != null && list.size() > 0 && !TextUtils.isEmpty(funCode)) {
                for (SubscribeEntranceConfigBean.FunBean funCodeBean : list) {
                    if (funCode.equalsIgnoreCase(funCodeBean.getCode())) {
                        return funCodeBean.isHide();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //默认不隐藏
        return false;
    }

    /**
     * 大师课程权限
     */
    public static Pair<Integer, List<SubscribeEntranceConfigBean.FunBean>> getDragonTrainingMenu() {
        // Fetches the entrance list the same way as getEntranceFunHidePermission, but with the
        // application object as the context.
        try {
            //需要订阅的集合
            List<SubscribeEntranceConfigBean.FunBean> list;
            synchronized (AccountUtil.getSubscribeEntranceCache()) {
                if (AccountUtil.getSubscribeEntranceCache().isEmpty()) {
                    SubscribeEntranceConfigBean subscribeConfigBean = createSubscribeEntranceConfigBean(CyvivioApplication.getApp());
                    AccountUtil.getSubscribeEntranceCache().add(subscribeConfigBean);
                    list = subscribeConfigBean.getFun();
                } else {
                    SubscribeEntranceConfigBean subscribeConfigBean = AccountUtil.getSubscribeEntranceCache().getItem(0);
                    list = subscribeConfigBean.getFun();
                    if (list == null || list.isEmpty()) {
                        list = AccountUtil.getFunSubscribeEntranceConfig(CyvivioApplication.getApp());
                        subscribeConfigBean.setFun(list);
                    }
                }
            }
            // All three candidate menus are built in one pass over the list, and the three flags
            // decide afterwards which menu is returned.
            List<SubscribeEntranceConfigBean.FunBean> dsqlList = new ArrayList<>();

            boolean hasDsql = false;
            List<SubscribeEntranceConfigBean.FunBean> byzwList = new ArrayList<>();

            boolean hasByzy = false;
            List<SubscribeEntranceConfigBean.FunBean> ltxlyList = new ArrayList<>();
            boolean hasLtxly = false;

            CyvivioApplication app = BUtils.getApp();

            if (list != null && !list.isEmpty()) {
                for (SubscribeEntranceConfigBean.FunBean funCodeBean : list) {
                    String code = funCodeBean.getCode();
                    // Hidden entries never enter a menu and never set a flag.
                    boolean visible = !funCodeBean.isHide();
                    // A null code or a null subscribe value throws here, and the catch then makes
                    // the whole call return (-1, null).
                    if (code.equals(FUNC_DSQL) && funCodeBean.getSubscribe().equals("1") && visible) {
                        //判断是否有 大师圈论坛权限
                        hasDsql = true;
                    }
                    // Setting the N1 flag needs three things: the ByZy account check, a subscribe
                    // value of "1" and a visible FUNC_LTSXY_BYZY entry.
                    if (AccountUtil.isByZy(app) && code.equals(FUNC_LTSXY_BYZY) && funCodeBean.getSubscribe().equals("1") && visible) {
                        //判断是否有内网 龙头视野N1权限
                        hasByzy = true;
                    }
                    // Unlike the two checks above, the plain forum flag needs only a visible
                    // FUNC_LTSXY entry; the subscribe value is not read.
                    if (code.equals(FUNC_LTSXY) && visible) {
                        //判断是否有 龙头享新源论坛权限
                        hasLtxly = true;
                    }
                    // BeiTwo渠道使用N2版大师圈
                    if (AccountUtil.getChannelNumber(app) == Channel.BeiTwo) {
                        if (DSQL_MENU_N2.contains(code) && visible) {
                            dsqlList.add(funCodeBean);
                        }
                    } else {
                        if (DSQL_MENU.contains(code) && visible) {
                            dsqlList.add(funCodeBean);
                        }
                    }
                    if (LTXLY_N1_MENU.contains(code) && visible) {
                        byzwList.add(funCodeBean);
                    }
                    if (LTXLY_MENU.contains(code) && visible) {
                        // The two capture entries join the V_LTXLY menu only on the BeiTwo
                        // channel; every other code in LTXLY_MENU joins on any channel.
                        if (code.equals(FUNC_DRAGON_CAPTURE_STRATEGIES) || code.equals(FUNC_DRAGON_CAPTURE_MAIN)) {
                            if (AccountUtil.getChannelNumber(app) == Channel.BeiTwo) {
                                ltxlyList.add(funCodeBean);
                            }
                        } else {
                            ltxlyList.add(funCodeBean);
                        }
                    }
                }

                // Priority runs master circle, then N1, then plain forum. For example, a visible
                // zx_group_dsql entry with subscribe "1" plus a visible zx_Text-lives entry gives
                // (V_DSQL, [the zx_Text-lives entry]), even when the N1 flag is also set. The
                // chosen list may be empty.
                if (hasDsql) {
                    return new Pair<>(V_DSQL, dsqlList);
                }
                if (hasByzy) {
                    return new Pair<>(V_LTXLY_N1, byzwList);
                }
                if (hasLtxly) {
                    return new Pair<>(V_LTXLY, ltxlyList);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //默认没有权限
        return new Pair<>(-1, null);
    }

    /**
     * 订阅静态数据，动态在另外赋值
     */
    private static SubscribeConfigBean createSubscribeConfigBean(Context context) {
        // Builds the subscription cache bean. Its fun list comes from AccountUtil and is refilled
        // by getFunPermission when empty.
        SubscribeConfigBean bean = new SubscribeConfigBean();
        bean.setFun(AccountUtil.getFunSubscribeConfig(context));
        return bean;
    }

    /**
     * 订阅静态数据，动态在另外赋值
     */
    private static SubscribeEntranceConfigBean createSubscribeEntranceConfigBean(Context context) {
        // Entrance counterpart of createSubscribeConfigBean; the bean holds the list that the hide
        // and menu lookups read.
        SubscribeEntranceConfigBean bean = new SubscribeEntranceConfigBean();
        bean.setFun(AccountUtil.getFunSubscribeEntranceConfig(context));
        return bean;
    }

    /**
     * 获取对应市场的行情权限
     *
     * @param context
     * @param market
     * @return  行情权限 0 =无权限 1=实时行情
     */
    public static int getQuote(Context context, int market) {
        // Block markets get real-time quotes without any permission lookup.
        if (Stocks.isBlockMarket(market)) {
            return ALL_REAL_TIME_QUOTE;
        }

        // getMarketDataPermission answers 1 for every market, so non-block markets also get
        // ALL_REAL_TIME_QUOTE here.
        if (getMarketDataPermission(context, market) == HAS_PERMISSION) { //有权限
            return ALL_REAL_TIME_QUOTE;
        }
        return NO_PERMISSION;
    }

    /**
     * 获取股票列表对应的行情权限
     *
     * @param context
     * @param list    股票列表
     * @return 行情权限 0 =无权限 1=实时行情
     */
    public static int getQuote(Context context, List<SimpleStock> list) {
        int result = NO_PERMISSION; //默认
        if (list != null && list.size() > 0) {
            // Only the first stock's market decides for the whole list; a null or empty list gives
            // NO_PERMISSION.
            result = getQuote(context, list.get(0).marketId);
        }
        return result;
    }

    /**
     * 是否有实时行情权限
     *
     * @return
     */
    public static boolean needQuote(Context context, int market) {
        return getQuote(context, market) == ALL_REAL_TIME_QUOTE;
    }

    /**
     * 是否需要登录
     *
     * @return true = 需要登录 false 不需要登录
     */
    public static boolean needLogin(Context context, int market) {
        return getMarketDataPermission(context, market) == NEED_LOGIN;
    }

    /**
     * 跳去登录
     *
     * @return true = 去登录 false 已登录 or 不需要登录
     */
    public static boolean toLogin(Context context, int market) {
        // Opens the login screen only when needLogin is true, and returns that same flag so the
        // caller can stop its own flow.
        boolean needLogin = needLogin(context, market);
        if (needLogin) {
            LoginActivity.Companion.startActivity(context);
        }
        return needLogin;
    }

    /**
     * 已登录但没有市场行情权限
     *
     * @return 已登录且无权限返回true,其他false
     */
    public static boolean needPayMarket(Context context, int market) {
        // Both conditions must hold: the market permission is NO_PERMISSION and the user is logged
        // in. A logged-out user gets false.
        return getMarketDataPermission(context, market) == NO_PERMISSION && AccountUtil.isLogin(context);
    }

    /**
     * 获取是否收费订阅
     *
     * @param context
     * @param funCode
     * @return true 已登录且未订阅  false 其他
     */
    public static boolean needPayFun(Context context, String funCode) {
        // A logged-out user gets false even without the subscription; only a logged-in user who
        // lacks it gets true.
        return getFunPermission(context, funCode) == NO_PERMISSION && AccountUtil.isLogin(context);
    }

    /**
     * true = 去登录 false 不需要登录
     */
    public static boolean needLogin(Context context, String funCode) {
        return getFunPermission(context, funCode) == NEED_LOGIN;
    }

    public static boolean isLevel2(Context context) {
        UrlConfigBean.Server server = AccountUtil.getUrlConfig(context);
        boolean result = false;
        if (server != null) {
            // Server types 1 and 2 count as Level-2. No configured server, or any other type,
            // gives false.
            int serverType = server.getType();
            result = serverType == 1 || serverType == 2;
        }
        return result;
    }

    /**
     * @param context
     * @return 行情服务器类型，无配置时为0
     */
    public static int getQuoteServerType(Context context) {
        int result = 0;
        UrlConfigBean.Server server = AccountUtil.getUrlConfig(context);
        if (server != null) {
            result = server.getType();
        }
        return result;
    }

    public static int getFutureIndexWarningPermission(Context context) {
        // Gives the same 0/1 answer as getFunPermission, for the QZYJ code.
        return getFunPermission(context, FUNC_FUTURE_INDEX_WARNING);
    }

    public static void showSubscribeDialog(final Context context, View parentView) {
        // The layout is inflated with a null parent, so its root's layout params are not applied;
        // the popup sets its own size below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_contact_us, null);

        // Full-screen popup. Tapping the OK button, the contact layout or the root view each
        // dismiss it through the shared listener.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View tvRootView = contentView.findViewById(R.id.contact_us_root_layout_id);
        View tvContactUsLayout = contentView.findViewById(R.id.layout_contact_us);
        TextView tvOk = contentView.findViewById(R.id.tv_ok);

        context.getResources().getDisplayMetrics();

        context.getString(R.string.contact_us_available_time);
        View.OnClickListener dismissListener = view -> popupWindow.dismiss();
        tvOk.setOnClickListener(dismissListener);
        tvContactUsLayout.setOnClickListener(dismissListener);
        tvRootView.setOnClickListener(dismissListener);

        // Being focusable lets the back key close the popup. The fully transparent background
        // drawable goes with the outside-touchable setting, so touches outside the window dismiss
        // it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0X0000));
        popupWindow.setOutsideTouchable(true);

        popupWindow.setOnDismissListener(() -> {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
        // Shown centred; parentView only supplies the window it is attached to.
        popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);

    }

    // status: 0 无权限，1 有权限，2 未登录
    public static boolean checkPermission(final Context context, View parentView, int status) {
        // Returns true for HAS_PERMISSION and for any unknown status. Only 0 and 2 trigger a
        // prompt and return false.
        boolean result = true;
        switch (status) {
            case NO_PERMISSION:
                showSubscribeDialog(context, parentView);
                result = false;
                break;
            case NEED_LOGIN:
                LoginActivity.Companion.startActivity(context);
                result = false;
                break;
            default:
                break;
        }
        return result;
    }

    public static boolean checkPermission(final Context context, View parentView, String funCode) {
        // Looks up the code and hands the status to the overload above, which may show the contact
        // dialog or the login screen.
        int code = SubscribeUtils.getFunPermission(context, funCode);
        return checkPermission(context, parentView, code);
    }

    /**
     * 外部类直接调用
     */
    public static boolean checkPermission(final Context context, String funCode) {
        int code = SubscribeUtils.getFunPermission(context, funCode);
        // Silent variant: it shows no dialog and no login screen, and only reports whether the
        // code is subscribed.
        return code == HAS_PERMISSION;
    }

    /**
     * 风险提示协议校验，未签署时弹框
     */
    public static void checkRiskProtocolAgreement(Context context, final Callback callback) {
        // A signAgreement of 0 means not yet signed. Any other value continues at once with
        // nextStep(0, "continue").
        if (AccountUtil.getUserInfo(context).getSignAgreement() == 0) {
            DialogManager.showRiskProtocolDialog(context, (code, data) -> {
                // A dialog result of -1 is taken as acceptance: the signing request is sent with
                // the session code, and the callback continues once the request's handler runs,
                // whatever the response holds. Any other result reports (-1, "to login"). A null
                // callback is skipped in every branch.
                if (code == -1) {
                    /**保存结果*/
                    new ConfigPresenter().requestSignAgreement(context, AccountUtil.getSessionCode(context), (code1, msg1, response) -> {
                        if (callback != null) {
                            callback.nextStep(0, "continue");
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.nextStep(-1, "to login");
                    }
                }


            });
        } else {
            if (callback != null) {
                callback.nextStep(0, "continue");
            }
        }
    }


    /**
     * 本地不计算行情权限
     *
     * @param market
     * @return 1
     */
    private static int getMarketDataPermission(Context context, int market) {
        // Answers HAS_PERMISSION (1) for every market, so each market check above resolves from
        // this constant rather than from account data.
        return 1;
    }
}
