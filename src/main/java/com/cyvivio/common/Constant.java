/*
 * Holds app-wide constants (broadcast action strings, tab tags, request codes and error codes) and
 * small helpers that read or keep shared state. Per-thread values live in ThreadLocals, so a
 * setter and its getter must run on the same thread. These are the K-line push flag, the stock
 * lists and the landscape touch helper. The optional-stock map, the screen-size ints and the skin
 * flag are plain statics seen by every thread. SymbolComparator orders quote rows by a field
 * picked with a SortType code and a direction code. The error helpers map the same ten network
 * codes to string resources.
 */
package com.cyvivio.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.entity.BSSymbol;
import com.cyvivio.app.main.market.quotation.entity.BSTitle;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.widget.TouchInterceptHelper;
import com.cyvivio.app.main.user.bean.OptionStock;
import com.cyvivio.app.widget.quote.SortType;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.valvarex.toolkit.QuoteUtils;

public class Constant {
    /**
     * Not final, so any caller can flip it at runtime, unlike the constants around it.
     */
    public static boolean DEBUG_CHART = true;
    public static final String WECHAT_OAUTHED = "wechat_oauthed";
    public static final String WECHAT_OAUTHED_BIND = "wechat_oauthed_bind";
    public static final String WECHAT_SCOPE = "snsapi_userinfo";
    public static final String FINISH_TRADE_ORDER="trade_order.done";
    public static final String EXIT_TRADE="trade_login.exit";
    public static final String TRADE_LOGIN_SUCCESS="trade_login.success";
    public static final String HEAD_EDIT="head_edit";
    public static final String HEAD_CHANGE="head_change";
    //聚合完成
    public static final String TEMPLATE_UPDATE_STATUS="template_update_status";
    //聚合跳行情
    public static final String INDEX_TEMPLATE_UNSELECT="index_template_unselect";
    //聚合看涨盘口未选科目
    public static final String BULLISH_STOCK_SUBJECT_EMPTY="bullish_stock_subject_empty";
    //聚合看涨盘口已选科目
    public static final String BULLISH_STOCK_SUBJECT_SELECT="bullish_stock_subject_select";
    public static final String LOGIN_SUCCESS="login.success";

    //重置密码成功
    public static final String BROADCAST_RESET_PWD_SUCCESS="broadcast.reset_pwd_success";
    //注册成功
    public static final String BROADCAST_REGISTER_SUCCESS="broadcast.register_success";
    //改变行情源地址
    public static final String BROADCAST_CHANGE_QUOTE_URL="broadcast.change.quote.url";
    //填充验证码自定义广播
    public static final String BROADCAST_FILL_VERIFICATION_CODE="broadcast.fill_verification_code";

    //广播-设置一个空的自选股的组缓存
    public static final String BROADCAST_NO_OPTIONAL_GROUP_CACHE="action.NO_OPTIONAL_GROUP_CACHE";
    //广播-新增分组
    public static final String BROADCAST_ADD_OPTIONAL_GROUP="action.ADD_OPTIONAL_GROUP";
    //广播-删除分组
    public static final String BROADCAST_DELETE_OPTIONAL_GROUP="action.DELETE_OPTIONAL_GROUP";
    //广播-移动分组
    public static final String BROADCAST_MOVE_OPTIONAL_GROUP="action.MOVE_OPTIONAL_GROUP";
    //广播-重命名分组
    public static final String BROADCAST_RENAME_OPTIONAL_GROUP="action.RENAME_OPTIONAL_GROUP";
    //广播-新增自选股
    public static final String BROADCAST_ADD_OPTIONAL_STOCKS="action.ADD_OPTIONAL_STOCKS";
    //广播-删除自选股
    public static final String BROADCAST_DELETE_OPTIONAL_STOCKS="action.DELETE_OPTIONAL_STOCKS";
    //广播-分组内移动自选股
    public static final String BROADCAST_MOVE_OPTIONAL_STOCKS="action.MOVE_OPTIONAL_STOCKS";
    //广播-推送红点消失
    public static final String BROADCAST_CLEAR_FIWARN_RED_POINT="action.clear_fiwarn_push_red_point";
    public static final String BROADCAST_CLEAR_AFSA_PUSH_RED_POINT="action.clear_afsa_msg_push_red_point";

    //广播-按hashCode结束Activity
    public static final String BROADCAST_FINISH_ACTIVITY_WITH_HASHCODE="action.FINISH_ACTIVITY_WITH_HASHCODE";
    //广播-检测主界面Activity是否运行
    public static final String BROADCAST_CHECK_MAIN_ACTIVITY_RUNNABLE="action.CHECK_MAIN_ACTIVITY_RUNNABLE";
    //广播-检测主界面Activity返回结果
    public static final String BROADCAST_CHECK_MAIN_ACTIVITY_RESULT_OK="action.CHECK_MAIN_ACTIVITY_RESULT_OK";

    //广播-登录退出时结束主界面
    public static final String BROADCAST_FINISH_MAIN_ACTIVITY_FROM_LOGIN_EXIT="action.FINISH_MAIN_ACTIVITY_FROM_LOGIN_EXIT";

    //广播-从启动页结束主界面
    public static final String BROADCAST_FINISH_MAIN_ACTIVITY_FROM_LAUNCHER="action.FINISH_MAIN_ACTIVITY_FROM_LAUNCHER";

    //行情被踢下线
    public static final String KICK_QUOTE_OFFLINE="kick_quote_offline";

    //成份股切换广播
    public static final String BLOCK_CONSTITUENT_STOCK_SWITCH = "action.block_constituent_stock_switch";

    /**
     * 自选分组及自选股相关的所有广播
     */
    public static final String[] BROADCAST_GROUP_OPTIONAL_AND_STOCKS = {
            BROADCAST_ADD_OPTIONAL_GROUP,
            BROADCAST_DELETE_OPTIONAL_GROUP,
            BROADCAST_MOVE_OPTIONAL_GROUP,
            BROADCAST_RENAME_OPTIONAL_GROUP,
            BROADCAST_ADD_OPTIONAL_STOCKS,
            BROADCAST_DELETE_OPTIONAL_STOCKS,
            BROADCAST_MOVE_OPTIONAL_STOCKS,
            Constant.BROADCAST_TOP_OPTIONAL_STOCKS,
            Constant.BROADCAST_MOVE_GROUP_OPTIONAL_STOCKS};

    /**
     * Declared after the array above that lists it; that array reaches it as
     * Constant.BROADCAST_TOP_OPTIONAL_STOCKS because a simple-name forward reference in a static
     * initializer does not compile. As a compile-time constant its value is inlined, so the array
     * never holds null here.
     */
    public static final String BROADCAST_TOP_OPTIONAL_STOCKS = "action.TOP_OPTIONAL_STOCKS";
    public static final String BROADCAST_MOVE_GROUP_OPTIONAL_STOCKS="action.MOVE_GROUP_OPTIONAL_STOCKS";

    public static final String BROADCAST_CHECK_NOTICE ="action.CHECK_NOTICE";
    public static final String BROADCAST_CHECK_DELAY_QUOTE_TIP ="action.CHECK_DELAY_QUOTE_TIP";
    public static final int MARKET_DISPLAY_SETTING_ON = 0;

    //来自行情去异动
    public static final String FROM_AB_HANDICAP = "ABHandicap";
    public static final String FROM_METHOD = "Methods";
    public static final String SHORT_LINE_SETTING_CHANGE = "SHORT_LINE_SETTING_CHANGE";

    /**
     * 当前登录客户是否有未读新消息的SP key
     */
    public static String getSPKeyHasNewMsg() {
        // Builds a per-customer key by appending a suffix to the customer id, e.g. id "123" gives
        // "123_has_new_msg", so each account keeps its own unread flag.
        return AccountUtil.getCustomerId() + "_has_new_msg";
    }
    public static String getSPKeyHasFiwNewMsg() {
        // Same scheme as getSPKeyHasNewMsg with a different suffix, so the two flags of one
        // customer never share a key.
        return AccountUtil.getCustomerId() + "_has_fiw_new_msg";
    }


    public static final String SPNAME_PUSH_MSG= "new_msg";
    //new push message
    public static final String BROADCAST_NEW_PUSH_MSG = "action.new_push_msg";
    //clear push red point
    public static final String BROADCAST_CLEAR_PUSH_RED_POINT = "action.clear_msg_push_red_point";
    public static final String BROADCAST_GET_PUSH_CID = "action.get_push_cid"; //获取PushCID 结果回调

    //请求码常量
    public interface RequestCode{
        /** 期权 */
        int OPTION = 1000;
        /** 股票ab异动 */
        int AB_HANDICAP = 1001;
        /** 主力追踪 */
        int BROKER_TRACKING = 1002;
        /** 主力追踪2 */
        int BROKER_TRACKING2 = 1003;
    }

    /**
     * 是否过滤沪深市场的股票
     */
    public static boolean filterSpecifiedMarket(int market, String code) {
        // needShownHSMarketUI returns true, so this returns false before any market or code check
        // runs.
        if(needShownHSMarketUI()){return false;}
        if(MarketUtils.isHSMarket(market)){
            return true;
        }
        // Market 30002 is filtered only when the code carries an SH or SZ prefix; a null or empty
        // code fails TextUtils.isEmpty and falls through to false.
        if(market == 30002
                && !TextUtils.isEmpty(code)
                && (code.startsWith("SH") || code.startsWith("SZ"))){
            return  true;
        }
        return false;
    }

    public static final String KEY_TYPE= "key.type";//类型
    public static final String HOME="home";//首页
    public static final String INFO="information";//资讯
    public static final String MARKET="market";//行情
    public static final String STRATEGY_PICKING_STOCK="strategyPickingStock";//智能选股
    public static final String USER="user";//我的

    public static final int DEC=2;//小数位数
    public static final String NONE2="--";//默认值

    /**
     * 是否不接收kline推送
     */

    private static final ThreadLocal<Boolean> KLINE_MOVING=new ThreadLocal<>();

    /**
     * Stores the flag only for the calling thread; other threads keep their own value.
     */
    public static void doNotReceiveKlinePushing(boolean move){
        KLINE_MOVING.set(move);
    }
    public static boolean doNotReceiveKlinePushing(){
        // A thread that never called the setter gets null from the ThreadLocal, which is read here
        // as false.
        Boolean has=KLINE_MOVING.get();
        return has!=null&&has;
    }
    /**
     * 获取主界面tab名称
     */
    public static String[] getMainMenuTags() {
        // Returns a new array on each call in a fixed order of five tags, so a caller may change
        // its copy without affecting others.
        return new String[]{HOME,INFO,STRATEGY_PICKING_STOCK,MARKET,USER};
    }


    /**
     * Each ThreadLocal here holds one value per thread; a value set on one thread reads as null on
     * another.
     */
    public static final ThreadLocal<List<BaseStock>> STOCKS_CACHE =new ThreadLocal<>();
    public static final ThreadLocal<List<BaseStock>> STOCKS_CACHE2 =new ThreadLocal<>();
    //打开的股票&组合方法参数
    public static final ThreadLocal<BaseStock> METHOD_STOCK_TL =new ThreadLocal<>();
    //打开的异动&组合方法参数
    public static final ThreadLocal<BSTitle> METHOD_FIW_TL =new ThreadLocal<>();
    public static final ThreadLocal<Bitmap> ACTIVITY_CUT =new ThreadLocal<>();
    /**
     * Does nothing unless setLandscapeScrollViewTouchInterceptHelper was first called on this same
     * thread with a non-null helper.
     */
    public static void setLandscapeScrollViewNeedIntercept(boolean need){
        TouchInterceptHelper helper=TOUCH_INTERCEPT_HELPER_TL_LANDSCAPE.get();
        if(helper!=null){
            helper.setNeedIntercept(need);
        }
    }
    /**
     * Declared after the method that reads it, which is legal because the method body runs only
     * after class initialization.
     */
    private static final ThreadLocal<TouchInterceptHelper> TOUCH_INTERCEPT_HELPER_TL_LANDSCAPE=new ThreadLocal<>();
    public static void setLandscapeScrollViewTouchInterceptHelper(TouchInterceptHelper helper){
        // Passing null clears the registration, after which setLandscapeScrollViewNeedIntercept is
        // a no-op on this thread.
        TOUCH_INTERCEPT_HELPER_TL_LANDSCAPE.set(helper);
    }
    //自选股列表
    public static final HashMap<String, OptionStock> OPTIONS_STOCK_MAP = new HashMap<>();

    public static final double DEFAULT_DOUBLE = -999999.99;

    /**
     * Mutable statics that start at 0 until something assigns them.
     */
    public static int iNavigationBarHeight;
    public static int iNotchHeight;
    public static int iNotchHeight2;

    //WhatsApp链接
    public static String whatsappLink = null;

    public static final int MSG_ERR_CODE = 5000;

    //事件错误码
    public static final int EVENT_JSON_EXCEPTION_ERROR = -3;
    public static final int EVENT_RESULT_IS_EMPTY = -4;
    /**
     * 最大股价
     */
    public static final double MAX_PRICE = (double) ((1 << 23) - 1);

    /**
     * Orders Symbol rows for a quote list: compare first picks a double per row from sortType,
     * then turns any NaN into 0, then applies desc. A desc of 1 gives descending, 0 ascending and
     * 2 order by code; any other desc value makes every pair equal.
     */
    public static final class SymbolComparator implements Comparator<Symbol> {
        private final Context context;
        private final int desc;
        private final int sortType;

        public SymbolComparator(Context context, int sortType, int desc) {
            this.context = context;
            this.sortType = sortType;
            this.desc = desc;
        }

        @Override
        public int compare(Symbol o1, Symbol o2) {
            double value1, value2;
            // Each branch below fills value1 and value2 from the same field or formula on both
            // rows, so they are always compared like for like.
            if (SortType.ST_ZXJ == sortType) {
                value1 = o1.price;
                value2 = o2.price;
            } else if (SortType.ST_ZDF == sortType) {
                value1 = o1.getChangePct(context);
                value2 = o2.getChangePct(context);
            } else if (SortType.ST_ZDE == sortType) {
                value1 = o1.getChange(context);
                value2 = o2.getChange(context);
            } else if (SortType.ST_BUY == sortType) {
                value1 = o1.buyPrice0;
                value2 = o2.buyPrice0;
            } else if (SortType.ST_SELL == sortType) {
                value1 = o1.sellPrice0;
                value2 = o2.sellPrice0;
            } else if (SortType.ST_CJE == sortType) {
                value1 = o1.amount;
                value2 = o2.amount;
            } else if (SortType.ST_CJL == sortType) {
                value1 = o1.volume;
                value2 = o2.volume;
            } else if (SortType.ST_HSLV == sortType) {
                value1 = o1.tradeRate;
                value2 = o2.tradeRate;
            } else if (SortType.ST_SYLV == sortType) {
                // P/E, amplitude, market value and bid/ask ratio are computed through QuoteUtils
                // from raw fields, not read from a stored column.
                double pe = QuoteUtils.getPe(o1.price, o1.getFinance().perIncome);
                value1 = pe;

                double pe2 = QuoteUtils.getPe(o2.price, o2.getFinance().perIncome);
                value2 = pe2;
            } else if (SortType.ST_ZF == sortType) {
                double amplitudeValue1, amplitudeValue2;
                amplitudeValue1 = QuoteUtils.getAmplitude(o1.high, o1.low, o1.lastClose);
                amplitudeValue2 = QuoteUtils.getAmplitude(o2.high, o2.low, o2.lastClose);
                value1 = amplitudeValue1;
                value2 = amplitudeValue2;
            } else if (SortType.ST_SZ == sortType) {
                double marketValue1, marketValue2;
                marketValue1 = QuoteUtils.getMv(o1.price, o1.getFinance().allCapital);
                marketValue2 = QuoteUtils.getMv(o2.price, o2.getFinance().allCapital);
                value1 = marketValue1;
                value2 = marketValue2;
            } else if (SortType.ST_LB == sortType) {
                value1 = o1.volumeRate;
                value2 = o2.volumeRate;
            } else if (SortType.ST_WB == sortType) {
                double wb1 = QuoteUtils.getWbPct(o1.getFiveBuyVolume(), o1.getFiveSellVolume());
                double wb2 = QuoteUtils.getWbPct(o2.getFiveBuyVolume(), o2.getFiveSellVolume());
                value1 = wb1;
                value2 = wb2;
            } else if (SortType.ST_NONE != sortType) {
                if (SortType.ST_NAME == sortType) {
                    // ST_NAME returns directly and never reaches the desc switch at the end. Here
                    // desc 1 reverses code order, desc 0 sorts by code, and any other desc
                    // (including 2) falls back to sortId.
                    if (1 == desc) {
                        return o2.code.compareTo(o1.code);
                    } else if (0 == desc) {
                        return o1.code.compareTo(o2.code);
                    }
                    return Double.compare(o1.sortId, o2.sortId);
                } else if (SortType.ST_RXSJ == sortType) {//今日备选sortType
                    if (o1 instanceof BSSymbol && o2 instanceof BSSymbol) {
                        BSSymbol l = (BSSymbol) o1;
                        BSSymbol r = (BSSymbol) o2;
                        // selectedTime is in seconds; it is multiplied by 1000L so Date gets
                        // milliseconds, and the long literal keeps the product from overflowing
                        // int.
                        value1 = l.selectedTime;
                        value2 = r.selectedTime;
                        try {
                            // A new formatter per call keeps this free of SimpleDateFormat's
                            // shared-instance thread issues. It uses the device's default time
                            // zone; the locale only affects formatting.
                            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                            String t1 = f.format(new Date(l.selectedTime * 1000L));
                            String t2 = f.format(new Date(r.selectedTime * 1000L));
                            // Two rows picked on the same calendar day are ordered by optimized
                            // instead of time. Example: 10:00 and 15:00 on one day, with optimized
                            // 5 and 2, compare as 5 and 2.
                            if (TextUtils.equals(t1, t2)) {
                                value1 = l.optimized;
                                value2 = r.optimized;
                            }
                        }catch (Exception e){
                            // On a formatting failure the selectedTime values set above are kept,
                            // so the sort still proceeds.
                            e.printStackTrace();
                        }
                    } else {
                        // Rows that are not both BSSymbol compare equal here unless desc is 2.
                        value1 = value2 = 0d;
                    }
                } else if (SortType.ST_RXHZDZF == sortType) {
                    if (o1 instanceof BSSymbol && o2 instanceof BSSymbol) {
                        BSSymbol l = (BSSymbol) o1;
                        BSSymbol r = (BSSymbol) o2;
                        value1 = l.maxRate;
                        value2 = r.maxRate;
                    } else {
                        value1 = value2 = 0d;
                    }
                } else {
                    value1 = value2 = 0d;
                }
            } else {
                value1 = value2 = 0d;
            }
            // NaN would compare greater than every number under Double.compare, so it is flattened
            // to 0 to keep such rows among the zeros.
            if (Double.isNaN(value1)) {
                value1 = 0;
            }
            if (Double.isNaN(value2)) {
                value2 = 0;
            }
            if (1 == desc) {
                // Swapping the arguments gives descending order. Example: value1 3.5 and value2
                // 2.0 give Double.compare(2.0, 3.5) = -1, so o1 with the larger value sorts first.
                return Double.compare(value2, value1);
            } else if (0 == desc) {
                return Double.compare(value1, value2);
            } else if (2 == desc) {
                // Ignores the values computed above and orders by code string alone.
                return o1.code.compareTo(o2.code);
            }
            return 0;
        }
    }

    /**
     * 网络错误信息国际化
     */
    public static String checkErrorMessageByCode(int code,String msg){
        // Known network codes are replaced by the localized text of their string resource; codes
        // -102027 and -2018 share one generic error text.
        switch (code){
            case -102021:
                return BUtils.getString(R.string.err_bad_url);
            case -102022:
                return BUtils.getString(R.string.err_no_connection);
            case -102023:
                return BUtils.getString(R.string.err_timeout);
            case -102024:
                return BUtils.getString(R.string.err_parse);
            case -102025:
                return BUtils.getString(R.string.err_auth_failure);
            case -102026:
                return BUtils.getString(R.string.err_server);
            case -102028:
                return BUtils.getString(R.string.err_unknown_host);
            case -102027:
            case -2018:
                return BUtils.getString(R.string.error);
            case 2018:
                return BUtils.getString(R.string.empty);
        }
        // Any code outside the switch keeps the caller's own message, which may be null.
        return msg;
    }

    /**
     * Same mapping as the String overload but returns the resource id, so the caller resolves the
     * text itself.
     */
    public static int checkErrorMessageByCode(int code){
        switch (code){
            case -102021:
                return R.string.err_bad_url;
            case -102022:
                return R.string.err_no_connection;
            case -102023:
                return R.string.err_timeout;
            case -102024:
                return R.string.err_parse;
            case -102025:
                return R.string.err_auth_failure;
            case -102026:
                return R.string.err_server;
            case -102028:
                return R.string.err_unknown_host;
            case -102027:
            case -2018:
                return R.string.error;
            case 2018:
                return R.string.empty;
        }
        // -1 signals an unmapped code; it is the case where isUnknownErrorCode returns true.
        return -1;
    }

    /**
     * 是否不显示在线交易
     */
    public static boolean doNotShowTradeEnter(){
        // 不显示在线交易
        return true;
    }


    /**
     * 修改主皮肤判断
     */
    private static boolean isUpdateMainSkill = false;

    /**
     * Setter and getter are synchronized on the class lock, so a write made on one thread is
     * visible to a later read on another.
     */
    public static synchronized void setUpdateMainSkill(boolean _isUpdateMainSkill) {
        isUpdateMainSkill = _isUpdateMainSkill;
    }

    public static synchronized boolean isUpdateMainSkill() {
        return isUpdateMainSkill;
    }

    /**
     * Lists the same ten codes the two checkErrorMessageByCode switches map, so it is true only
     * when those methods would fall back to the message or -1.
     */
    public static boolean isUnknownErrorCode(int code){
        switch (code){
            case -102021:
            case -102022:
            case -102023:
            case -102024:
            case -102025:
            case -102026:
            case -102027:
            case -102028:
            case -2018:
            case 2018:
                return false;
        }
        return true;
    }

    /**
     * 是否显示沪深市场界面
     */
    public static boolean needShownHSMarketUI(){
        // Always true; filterSpecifiedMarket checks this first and so never filters.
        return true;
    }

}
