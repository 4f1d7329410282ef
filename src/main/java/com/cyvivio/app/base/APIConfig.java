/*
 * Gathers the app's server addresses and build constants as static getters. Every URL getter
 * starts from getServerPath, which takes the path held by ServerManager and drops its last
 * character, then appends an API path. The remaining getters return fixed values, a system
 * property, or values held by ServerManager, so nothing here keeps state between calls.
 */
package com.cyvivio.app.base;

import com.cyvivio.util.ServerManager;

/**
 * Build and server configuration: version, organisation, channel, and the paths of the Volley API,
 * which are appended to {@link #getServerPath()}. The server comes from the setting that
 * {@link ServerManager} reads ("cyvivio.server").
 */
public class APIConfig {

    /**
     * Paths relative to the server base. Each begins with "/" because getServerPath removes the
     * trailing one, so base plus path gives exactly one separator.
     */
    public static final String LOGIN = "/cus/login";
    public static final String MOBILE_LOGIN = "/cus/mobile_login";
    public static final String WX_LOGIN = "/cus/wx_login";
    public static final String LOGOUT = "/cus/logout";
    public static final String GET_CODE = "/cus/get_code";
    public static final String REGISTER = "/cus/register";
    public static final String RESET_PWD = "/cus/reset_pwd";
    public static final String FORGET_PWD = "/cus/forget_pwd";
    public static final String REFRESH_SESSION = "/cus/refresh_session";
    public static final String QUERY_USER_INFO = "/cus/query_user_info";
    public static final String MOD_USER_NICKNAME = "/cus/mod_nickname";
    public static final String SERVER_INFO = "/cus/server_info";
    public static final String SUBSCRIBE_USER_INFO = "/subscribe/user_info";
    public static final String SUBSCRIBE_QUERY_PERMISSION = "/subscribe/query_permission";
    public static final String SUBSCRIBE_INFO = "/subscribe/info";
    public static final String QUERY_PRODUCT = "/product/query_product";
    public static final String APP_CONFIG = "/app/config";

    /**
     * getVersion returns this fixed constant, not the version of the installed package.
     */
    private static final String VERSION = "1.0.0";
    /**
     * The guest account and the guest password are the same constant.
     */
    private static final String GUEST = "guest";

    /** Server base without the trailing "/". */
    public static String getServerPath() {
        // The stored path must be non-empty and end with "/", because the substring always cuts
        // the last character. For example, a base ending in "/api/" comes back ending in "/api".
        String path = ServerManager.INSTANCE.getServerPath();
        return path.substring(0, path.length() - 1);
    }

    /**
     * Both aliases return exactly the base from getServerPath, so they never point at a different
     * server.
     */
    public static String getANewServerPath() {
        return getServerPath();
    }

    public static String getSourceServerPath() {
        return getServerPath();
    }

    /**
     * api is appended as given, so it must start with "/". The profile and finance getters build
     * identical URLs from the same api.
     */
    public static String getHKStockProfileUrl(String api) {
        return getServerPath() + api;
    }

    public static String getHKStockFinanceUrl(String api) {
        return getServerPath() + api;
    }

    public static String getQuotePrivateKeyUrl() {
        return getServerPath() + "/cus/secure_key";
    }

    /** The quote server's RSA public key, from the setting "cyvivio.quotePublicKey". */
    public static String getQuotePublicKey() {
        // Returns an empty string rather than null when the property is unset, so callers check
        // emptiness rather than null.
        return System.getProperty("cyvivio.quotePublicKey", "");
    }

    public static String getBigOrderServerWebSocketPath() {
        return getServerPath().replaceFirst("^http", "ws") + "/big_order";
    }

    public static String getVersion() {
        return VERSION;
    }

    public static String getOrgCode() {
        return ServerManager.INSTANCE.getOrgCode();
    }

    public static String getChannelType() {
        return "android";
    }

    public static String getProductKey() {
        return "app";
    }

    public static String getUUIDSuffix() {
        return "";
    }

    public static String getGuestAccount() {
        return GUEST;
    }

    public static String getGuestPassword() {
        return GUEST;
    }

    public static String getCustomerServiceTel() {
        return ServerManager.INSTANCE.getCustomerServiceTel();
    }

    public static int getHKDelayQuotationMinutes() {
        return 15;
    }

    /**
     * Both build-type flags are fixed at false, so code branching on them always takes the false
     * branch.
     */
    public static boolean isDebugType() {
        return false;
    }

    public static boolean isPreType() {
        return false;
    }

    /**
     * All four gradient-direction flags return false, so none of the directions is ever selected.
     */
    public static boolean isGradientAngleFromLeft() {
        return false;
    }

    public static boolean isGradientAngleFromRight() {
        return false;
    }

    public static boolean isGradientAngleFromTop() {
        return false;
    }

    public static boolean isGradientAngleFromBottom() {
        return false;
    }
}
