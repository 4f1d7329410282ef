/*
 * Holds only string constants and the nested Cache base, which keeps a Context; the class reads
 * and writes nothing itself. Two name constants come first, followed by entry keys, some of them
 * reachable only from this package.
 */
package com.cyvivio.common;

import android.content.Context;

public class PreferencesConfig {
    /**
     * The two names are distinct strings.
     */
    public static final String PREFERENCE_NAME_DATA = "sp_data";
    public static final String PREFERENCE_NAME_CONFIG = "sp_config";

    /**
     * Keys without public are visible only inside com.cyvivio.common. Public ones are used from
     * other packages.
     */
    static final String USER_INFO = "user_info";
    static final String USER_WX_INFO = "user_wx_info";
    static final String WX_OPEN_ID = "wx_open_id";
    static final String USER_ACCOUNT = "user_account";
    static final String CUSTOMER_ID = "customer_id";
    static final String USER_PWD = "user_pwd";
    /**
     * The string value, not the constant name, identifies an entry: this key is "user_key", and
     * INFO_SUBSCRIBE is "zx_subscribe_config". Changing a value would leave data saved under the
     * old string unread.
     */
    static final String USER_AES_PWD = "user_key";
    static final String IS_USER_PWD_SAVE = "is_user_pwd_save";
    static final String URL_CONFIG = "url_config";
    static final String FONT_SIZE_CONFIG = "font_size";
    static final String FUN_SUBSCRIBE_ENTRANCE = "fun_subscribe_entrance_config";
    static final String FUN_SUBSCRIBE = "fun_subscribe_config";
    static final String INFO_SUBSCRIBE = "zx_subscribe_config";
    static final String ALL_MARKET_CONFIG = "all_market_config";
    static final String MARKET_SUBSCRIBE = "market_subscribe_config";
    public static final String IS_PRODUCT_AGREEMENT = "is_product_agreement";
    public static final String IS_PRIVACY_SHOW = "is_privacy_show";
    public static final String IS_EXAMINE_SWITCH = "is_examine_switch";
    /**
     * These values use camelCase, unlike the snake_case keys around them, so a key has to be
     * copied exactly rather than rebuilt from the constant name.
     */
    public static final String IS_FIRST_SHOW_AFSA = "isFirstShowAbnormalFluctuationStockAnalysis";
    public static final String IS_FIRST_SHOW_CYVIVIO_SELECTION = "isFirstShowCyvivioSelection";
    public static final String IS_FIRST_LOAD_SUB_SKILL = "isFirstLoadSubSkill";
    public static final  String IS_FIRST_LOAD_MAIN_SKILL = "isFirstLoadMainSkill";

    static final String USER_LOGIN_MODE = "user_login_mode";
    static final String USER_LOGIN_ACCOUNT = "user_login_account";
    static final String SESSION_CODE = "session_code";
    static final String LANGUAGE_CONFIG = "language_config";
    static final String IS_GUEST = "is_guest";
    static final String CODE_LOGIN = "code_login";
    public static final String MY_OPTIONAL = "my_optional";
    public static final String STOCK_COLOR_SETTING = "stock_color_setting"; // 股色设置
    public static final String MARKET_DATA = "market_data"; // 行情数据
    public static final String ACCOUNT_DATA = "account_data"; // 账户数据
    public static final String SEARCH_HISTORY = "search_history"; // 搜索历史记录
    public static final String CLEAR_SEARCH_HISTORY = "clear_history"; // 清除搜索历史记录

    /**
     * The class and its constructor are package-private, so only classes in com.cyvivio.common can
     * extend it. Subclasses reach the stored Context through the protected mContext.
     */
    static class Cache {
        protected Context mContext;

        Cache(Context context) {
            mContext = context;
        }
    }

    static final String THEME_CONFIG = "theme_config";
    public static final String THEME_DATA = "theme_data";
    public static final String QUOTE_PLUG_IN_SERVER = "quote_plug_in_server";
    public static final String LHB_PLUG_IN_SERVER = "lhb_plug_in_server";
    public static final String SERVER_DATA = "server_data";
    static final String IS_INIT_THEME = "isInitTheme";
    static final String URL_POSITION = "url_position";
    /**
     * The same mix appears here: "isFirstRun" and "isInitTheme" are camelCase, while the keys
     * beside them use snake_case.
     */
    static final String IS_FIRST_RUN = "isFirstRun";    // 是否是第一次执行
}
