/*
 * Stores the signed-in account's state and server settings in named preference stores, and picks
 * the market quote server from a saved list. onLogin writes the guest flag, session code, customer
 * id, user info, account name, password and login mode; onOffline and onLogout clear the session
 * and mark the user as a guest. putAllUrlConfig saves the server list under keys that start with
 * the current account name. getQuoteServers filters that list into the in-memory QServers list,
 * getUrlConfig and nextUrlConfig pick from it, and the quotation URLs are built from the chosen
 * server. The two nested caches fetch subscription configs over the network with a retry budget,
 * save them as base64 files per user and read them back.
 */
package com.cyvivio.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.base.BeanCache;
import com.cyvivio.app.entity.UserLoginItem;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.stats.StatisticsPresenter;
import com.cyvivio.app.main.user.bean.AppConfigBean;
import com.cyvivio.app.main.user.bean.SubscribeConfigBean;
import com.cyvivio.app.main.user.bean.SubscribeEntranceConfigBean;
import com.cyvivio.app.main.user.bean.UrlConfigBean;
import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.app.main.user.bean.WxUserInfoBean;
import com.cyvivio.app.main.user.model.UserPresenter;
import com.cyvivio.common.remote.UserAuthService;
import com.velvono.http.HttpContentParams;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import net.valvarex.toolkit.EncryptUtil;
import net.valvarex.toolkit.FileUtils;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.PreferencesUtils;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帐户工具类
 */
public class AccountUtil {

    /**
     * Login modes stored by saveLoginMode: onLogin sets the guest flag only for mode 2, onLogout
     * keeps the guest flag unchanged for mode 4, and getLoginMode falls back to mode 0 when
     * nothing is stored.
     */
    public static final int LOGIN_MODE_ACCOUNT_PWD = 0;
    public static final int LOGIN_MODE_ACCOUNT_CODE = 1;
    public static final int LOGIN_MODE_ACCOUNT_GUEST = 2;
    public static final int LOGIN_MODE_ACCOUNT_NO_PWD = 3;
    public static final int LOGIN_MODE_ACCOUNT_ONE_KEY = 4;
    public static final int LOGIN_MODE_ACCOUNT_WX = 5;

    /** 文件同步锁 */
    public static final Lock LOCK = new ReentrantLock();

    /** 记录用户信息是否过期 */
    private static boolean isOutdated = false;

    /**
     * Reads the in-memory outdated flag while holding both the class monitor and LOCK. Only
     * setOutdated changes it, and onOffline sets it to true.
     */
    public static synchronized boolean isOutdated() {
        LOCK.lock();
        try {
            return isOutdated;
        } finally {
            LOCK.unlock();
        }
    }

    public static synchronized void setOutdated(boolean isOutdated) {
        LOCK.lock();
        try {
            AccountUtil.isOutdated = isOutdated;
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * The examine status is stored as a raw string, and getExamineStatus returns "" when nothing
     * has been saved.
     */
    public static void saveExamineStatus(Context context,String  status) {
        LOCK.lock();
        try {
            PreferencesUtils.putString(context,"account_data", "is_examine_switch", status);
        } finally {
            LOCK.unlock();
        }
    }

    public static String getExamineStatus(Context context) {
        LOCK.lock();
        try {
            return PreferencesUtils.getString(context, "account_data", "is_examine_switch", "");
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * 保存账号
     *
     * @param context Context
     * @param account 账号
     */
    public static void saveAccount(Context context, String account) {
        // The saved account name is the prefix for the market and server preference keys, so
        // changing it makes later reads look under different keys.
        LOCK.lock();
        try {
            PreferencesUtils.putString(context, "account_data", "user_account", account);
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * openId - 微信
     */
    public static void saveWxOpenId(Context context, String openId) {
        LOCK.lock();
        try {
            PreferencesUtils.putString(context, "account_data", "wx_open_id", openId);
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * openId - 微信
     */
    public static String getWxOpenId(Context context) {
        LOCK.lock();
        try {
            return PreferencesUtils.getString(context, "account_data", "wx_open_id");
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * 获取账号
     *
     * @param context Context
     * @return 账号
     */
    public static String getAccount(Context context) {
        // Called inside other LOCK-holding methods, such as putAllMarketConfig, which works
        // because LOCK is a ReentrantLock and the same thread can take it again.
        LOCK.lock();
        try {
            return PreferencesUtils.getString(context, "account_data", "user_account");
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * 获取手机号码
     *
     * @param context Context
     * @return mobile
     */
    public static String getMobile(Context context) {
        // Returns null when no user info is stored or when the stored JSON does not parse into a
        // UserInfoBean.
        UserInfoBean userInfoBean = getUserInfo(context);
        if (userInfoBean != null) {
            return userInfoBean.getMobile();
        }
        return null;
    }

    /**
     * 获取缓存的账号
     *
     * @param context Context
     * @return 缓存中账号
     */
    public static String getAccountCache(Context context) {
        // Reads the same "user_account" key as getAccount.
        LOCK.lock();
        try {
            return PreferencesUtils.getString(context, "account_data", "user_account");
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * 保存密码
     *
     * @param context  Context
     * @param password - user data - pwd
     */
    public static void savePassword(Context context, String password) {
        LOCK.lock();
        try {
            PreferencesUtils.putString(context, "account_data", "user_pwd", password);
        } finally {
            LOCK.unlock();
        }
    }

    public static String getPassword(Context context) {
        LOCK.lock();
        try {
            return PreferencesUtils.getString(context, "account_data", "user_pwd");
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * 修改是否保存了密码
     *
     * @param context Context
     * @param isSave  是否保存
     */
    public static void setSavePwd(Context context, boolean isSave) {
        LOCK.lock();
        try {
            PreferencesUtils.putBoolean(context, "account_data", "is_user_pwd_save", isSave);
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * 获取是否保存了密码
     *
     * @param context Context
     * @return true 保存密码
     */
    public static boolean isSavePwd(Context context) {
        LOCK.lock();
        try {
            return PreferencesUtils.getBoolean(context, "account_data", "is_user_pwd_save");
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * 保存用户AES加密秘钥
     *
     * @param context Context
     * @param aesPwd  aesPwd
     */
    public static void saveAESPwd(Context context, String aesPwd) {
        LOCK.lock();
        try {
            PreferencesUtils.putString(context, "account_data", "user_key", aesPwd);
        } finally {
            LOCK.unlock();
        }
    }

    public static String getAESPwd(Context context) {
        LOCK.lock();
        try {
            return PreferencesUtils.getString(context, "account_data", "user_key", "");
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * Stores one of the LOGIN_MODE_* values; onLogin copies it from the user info bean.
     */
    public static void saveLoginMode(Context context, int loginMode) {
        LOCK.lock();
        try {
            PreferencesUtils.putInt(context, "account_data", "user_login_mode", loginMode);
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * 登录方式
     *
     * @param context Context
     * @return 登录方式
     */
    public static int getLoginMode(Context context) {
        LOCK.lock();
        try {
            // When no mode has been saved, this returns LOGIN_MODE_ACCOUNT_PWD, so onLogout then
            // sets the guest flag.
            return PreferencesUtils.getInt(context, "account_data", "user_login_mode", LOGIN_MODE_ACCOUNT_PWD);
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * 用户的seesionCode
     *
     * @param sessionCode String
     */
    public static void saveSessionCode(Context context, String sessionCode) {
        LOCK.lock();
        try {
            // A null or empty code also resets the session code held by UserAuthService to ""
            // before the preference is written. A non-empty code is only written to the
            // preferences here.
            if (TextUtils.isEmpty(sessionCode)) {
                UserAuthService.Companion.updateSessionCode("");
            }
            PreferencesUtils.putString(context, "account_data", "session_code", sessionCode);
        } finally {
            LOCK.unlock();
        }
    }

    public static String getSessionCode() {
        // Uses the application context from BUtils.getApp(), so this can be called where no
        // Context is at hand.
        return getSessionCode(BUtils.getApp());
    }

    public static String getSessionCode(Context context) {
        LOCK.lock();
        try {
            return PreferencesUtils.getString(context, "account_data", "session_code");
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * 用户的customerId
     */
    public static int getCustomerId() {
        // Uses the application context from BUtils.getApp(); the value is whatever onLogin last
        // saved from the user info id.
        return getCustomerId(BUtils.getApp());
    }

    /**
     * 用户的customerId
     *
     * @param customerId int
     */
    public static void saveCustomerId(Context context, int customerId) {
        LOCK.lock();
        try {
            PreferencesUtils.putInt(context, "account_data", "customer_id", customerId);
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * 用户的customerId
     */
    public static int getCustomerId(Context context) {
        LOCK.lock();
        try {
            return PreferencesUtils.getInt(context, "account_data", "customer_id");
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * 账户是否是游客
     *
     * @param isGuest boolean
     */
    public static void saveIsGuest(Context context, boolean isGuest) {
        LOCK.lock();
        try {
            PreferencesUtils.putBoolean(context, "account_data", "is_guest", isGuest);
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * 账户是否是游客
     *
     * @return true 是游客
     */
    public static boolean isGuest(Context context) {
        LOCK.lock();
        try {
            // A null context falls back to the application context, so callers may pass null.
            if (context == null) context = BUtils.getApp();
            try {
                return PreferencesUtils.getBoolean(context,
                        "account_data", "is_guest", false);
            } catch (Exception e) {
                // If reading the preference throws, the user is treated as a guest, which also
                // makes isLogin return false.
                return true;
            }
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * 保存所有行情配置
     *
     * @param response 服务器响应
     */
    public static void putAllMarketConfig(Context context, String response) {
        // The key is the account name plus "_all_market_config", so each account keeps its own
        // market config. getAccount takes LOCK again inside this block.
        LOCK.lock();
        try {
            PreferencesUtils.putString(context, "market_data", getAccount(context) + "_all_market_config", response);
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * 读取行情配置
     *
     * @param context Context
     */
    public static void readMarketConfig(Context context) {
        // Reads without LOCK and passes the bms and ums lists to MarketUtils.fill. If no JSON is
        // stored or it fails to parse into a UrlConfigBean, nothing is filled.
        String json = PreferencesUtils.getString(context, "market_data", getAccount(context) + "_all_market_config");
        UrlConfigBean urlConfig = JsonUtil.jsonToBean(json, UrlConfigBean.class);
        if (urlConfig != null) {
            MarketUtils.fill(urlConfig.getBms(), urlConfig.getUms());
        }
    }

    /**
     * 保存所有行情服务器配置，并随机选择一个初始服务器
     *
     * @param context Context
     * @param bms     所有行情服务器配置
     */
    public static void putAllUrlConfig(Context context, List<UrlConfigBean.Server> bms) {
        // A null list leaves the stored servers, the stored position and QServers untouched.
        if (bms == null) return;
        // Clearing QServers makes the next getQuoteServers call reload from the list saved below,
        // which also resets every error flag to false.
        QServers.clear();
        String account = getAccount(context);
        String keyPosition = account + "_url_position";
        // Both keys start with the current account name, so this must run while the same account
        // is saved as the one getUrlConfig and nextUrlConfig will read with.
        String keyServer = account + "_url_config";
        Random random = new Random();
        int length = bms.size();
        // Picks a random start index in the range 0 to size-1. For example, with 3 servers the
        // stored position is 0, 1 or 2.
        int i = random.nextInt(length);
        if (i == length) i = 0;
        String saves = JsonUtil.bean2JsonArray(bms);
        PreferencesUtils.putInt(context, "server_data", keyPosition, i);
        PreferencesUtils.putString(context, "server_data", keyServer, saves);
    }

    public static void putQuotePlugInServer(Context context, String config) {
        if (TextUtils.isEmpty(config)) return;
        PreferencesUtils.putString(context, "server_data", "quote_plug_in_server", config);
    }

    /**
     * 获取行情的插件配置
     */
    public static String getQuotePlugInServer(Context context) {
        return PreferencesUtils.getString(context, "server_data", "quote_plug_in_server", "");
    }

    public static void putLhbPlugInServer(Context context, String config) {
        if (TextUtils.isEmpty(config)) return;
        PreferencesUtils.putString(context, "server_data", "lhb_plug_in_server", config);
    }

    /**
     * 获取龙虎榜的插件配置
     */
    public static String getLhbPlugInServer(Context context) {
        return PreferencesUtils.getString(context, "server_data", "lhb_plug_in_server", "");
    }

    /**
     * 读取当前的行情服务器地址
     *
     * @param context Context
     * @return Server
     */
    public static UrlConfigBean.Server getUrlConfig(Context context) {
        try {
            String keyPosition = getAccount(context) + "_url_position";
            // The stored position indexes the filtered quote list from getQuoteServers, not the
            // full saved list.
            int i = PreferencesUtils.getInt(context, "server_data", keyPosition);
            List<UrlConfigBean.Server> servers = getQuoteServers(context);
            int length = servers.size();
            if (i >= 0 && i < length) {
                return servers.get(i);
            }
            // An out-of-range position falls back to the first server. An empty list throws here,
            // and the catch returns an empty Server instance instead of null.
            return servers.get(0);
        } catch (Exception e) {
            LogUtils.ERROR.loge("读取行情服务器地址异常", e);
            return new UrlConfigBean.Server();
        }
    }

    /**
     * 读取所有保存的服务器地址
     *
     * @param context Context
     * @return 服务器列表
     */
    public static List<UrlConfigBean.Server> getServers(Context context) {
        // Unlike getQuoteServers, this returns every saved server without filtering by type and
        // bypasses QServers. On any exception it returns an empty list.
        try {
            String keyServer = getAccount(context) + "_url_config";
            String json = PreferencesUtils.getString(context, "server_data", keyServer);
            Type type = new TypeToken<List<UrlConfigBean.Server>>() {
            }.getType();
            return JsonUtil.jsonToBeanList(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>(0);
        }
    }

    /**
     * 读取行情服务器地址，这里会标志当前服务器异常并返回下一个UrlConfig
     *
     * @param context Context
     * @return Server
     */
    public static UrlConfigBean.Server nextUrlConfig(Context context) {
        try {
            String keyPosition = getAccount(context) + "_url_position";
            // With no stored position, the value read is whatever PreferencesUtils.getInt returns
            // as its default.
            int i = PreferencesUtils.getInt(context, "server_data", keyPosition);
            List<UrlConfigBean.Server> servers = getQuoteServers(context);
            int length = servers.size();

            // Rotates to the next server and wraps to the start. For example, with 3 servers and
            // position 2, next is 3, which is out of range, so server 2 is flagged as failed,
            // server 0 is cleared and becomes current, and 0 is saved.
            if (length > 1) {
                int next = i + 1;
                if (next < 0 || next >= length) {
                    next = 0;
                }
                //如果当前位置在列表范围内，标志当前请求的服务器状态异常
                if (i >= 0 && i < length) {
                    // The returned list is a fresh ArrayList, but its elements are the same
                    // objects held in QServers. The flag set here is therefore seen by later
                    // getQuoteServers callers and by isErrServer.
                    servers.get(i).setErrServer(true);
                }
                UrlConfigBean.Server server = servers.get(next);
                server.setErrServer(false);
                PreferencesUtils.putInt(context, "server_data", keyPosition, next);
                return server;
            } else if (length == 1) {
                // With exactly one server, it is returned without changing its error flag or the
                // saved position.
                return servers.get(0);
            }
        } catch (Exception e) {
            LogUtils.ERROR.loge("读取下一台行情服务器地址异常", e);
        }

        // Reached when the list is empty or an exception was caught, so callers must handle null.
        return null;
    }

    /**
     * 根据地址判断是否是无效的服务器
     *
     * @param url   服务器地址
     */
    public static boolean isErrServer(Context context, String url) {
        boolean isErrServer = false;
        List<UrlConfigBean.Server> servers = getQuoteServers(context);
        for (UrlConfigBean.Server server : servers) {
            String qUrl = getQuotationUrl(server);
            if (TextUtils.equals(url, qUrl)) {
                return server.isErrServer();
            }
        }
        return isErrServer;
    }

    /**
     * In-memory copy of the quote servers, filled lazily by getQuoteServers and cleared by
     * putAllUrlConfig. The error flags written by nextUrlConfig live on these objects.
     */
    private static final List<UrlConfigBean.Server> QServers = new ArrayList<>(4);

    /** 获取所有的行情服务器地址 */
    public static List<UrlConfigBean.Server> getQuoteServers(Context context) {
        try {
            List<UrlConfigBean.Server> servers = QServers;
            // Returns a copy of the list so callers can change its order or size without affecting
            // QServers. The elements themselves are still shared.
            if (!servers.isEmpty()) {
                List<UrlConfigBean.Server> beans = new ArrayList<>(servers.size());
                beans.addAll(servers);
                return beans;
            }
            // QServers is empty, so the saved full server list is parsed for the current account.
            String keyServer = getAccount(context) + "_url_config";
            String json = PreferencesUtils.getString(context, "server_data", keyServer);
            Type type = new TypeToken<List<UrlConfigBean.Server>>() {
            }.getType();
            List<UrlConfigBean.Server> list = JsonUtil.jsonToBeanList(json, type);
            List<UrlConfigBean.Server> qServers = new ArrayList<>();
            servers.clear();
            for (UrlConfigBean.Server server : list) {
                // Only servers whose type is 36 are treated as quote servers. Each kept server has
                // its error flag reset and is added to both the returned list and QServers.
                if (server.getServerType() == 36) {
                    qServers.add(server);
                    server.setErrServer(false);
                    QServers.add(server);
                }
            }
            return qServers;
        } catch (Exception e) {
            // Any failure, including JSON that does not parse, yields an empty list. QServers
            // stays empty, so the next call tries to reload again.
            return new ArrayList<>(0);
        }
    }

    /**
     * 获取风险甄别地址
     */
    public static String getWarningUrl() {
        return APIConfig.getServerPath();
    }

    /** 获取行情服务器地址 */
    public static String getQuotationUrl() {
        return getQuotationUrl(getUrlConfig(BUtils.getApp()));
    }

    public static String getQuotationUrl(UrlConfigBean.Server server) {
        if (server != null) {
            return "http://" + server.getIp() + ":" + server.getServerPort();
        }
        return APIConfig.getServerPath();
    }

    public static String getQuotationPushUrl() {
        // Same host and port as getQuotationUrl, but with the ws scheme for the push connection.
        UrlConfigBean.Server server = getUrlConfig(BUtils.getApp());
        if (server != null) {
            return "ws://" + server.getIp() + ":" + server.getServerPort();
        }
        return APIConfig.getServerPath();
    }

    public static void putSubscribeConfig(Context context, SubscribeConfigBean config) {
        // Only the fun list of the config is saved; any other fields of the bean are dropped.
        putFunSubscribeConfig(context, config.getFun());
    }

    public static void putSubscribeEntranceConfig(Context context, SubscribeEntranceConfigBean config) {
        putFunSubscribeEntranceConfig(context, config.getFun());
    }

    private static void putFunSubscribeConfig(Context context, List<SubscribeConfigBean.FunBean> bean) {
        PreferencesUtils.putString(context, "account_data",
                "fun_subscribe_config", JsonUtil.bean2JsonArray(bean));
    }

    public static List<SubscribeConfigBean.FunBean> getFunSubscribeConfig(Context context) {
        // A missing or malformed value makes the JSONArray constructor throw, and an immutable
        // empty list is returned, so callers must not add to it.
        String configJson = PreferencesUtils.getString(context, "account_data", "fun_subscribe_config");
        try {
            JSONArray jsonArray = new JSONArray(configJson);
            return JsonUtil.jsonToBeanList(jsonArray, SubscribeConfigBean.FunBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    private static void putFunSubscribeEntranceConfig(Context context, List<SubscribeEntranceConfigBean.FunBean> bean) {
        PreferencesUtils.putString(context, "account_data",
                "fun_subscribe_entrance_config", JsonUtil.bean2JsonArray(bean));
    }

    public static List<SubscribeEntranceConfigBean.FunBean> getFunSubscribeEntranceConfig(Context context) {
        // Same fallback as getFunSubscribeConfig: any parse failure returns an immutable empty
        // list.
        String configJson = PreferencesUtils.getString(context, "account_data", "fun_subscribe_entrance_config");
        try {
            JSONArray jsonArray = new JSONArray(configJson);
            return JsonUtil.jsonToBeanList(jsonArray, SubscribeEntranceConfigBean.FunBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    public static void onLogin(Context context, UserInfoBean userInfoBean) {
        // Writes the login state in a fixed order: guest flag, session code, customer id, user
        // info, account, password, then login mode.
        saveIsGuest(context, userInfoBean.getLoginMode() == LOGIN_MODE_ACCOUNT_GUEST);
        saveSessionCode(context, userInfoBean.getSessionCode());
        saveCustomerId(context, userInfoBean.getId());
        putUserInfo(context, userInfoBean);
        String loginName = userInfoBean.getLoginName();
        // The login name is preferred, and the account field is used only when the login name is
        // null or empty. The chosen value becomes the prefix for the server and market keys.
        saveAccount(context, TextUtils.isEmpty(loginName) ? userInfoBean.getAccount() : loginName);
        savePassword(context, userInfoBean.getPwd());
        saveLoginMode(context, userInfoBean.getLoginMode());
    }

    //用户离线
    public static void onOffline(Context context){
        // Marks the cached user info as outdated, flags the user as a guest, and clears the
        // session code, which also resets UserAuthService's copy.
        setOutdated(true);
        saveIsGuest(context, true);
        saveSessionCode(context, null);
    }

    public static void onLogout(Context context) {
        // In one-key login mode the guest flag is left as it was; in every other mode the user is
        // flagged as a guest.
        if (getLoginMode(context) != LOGIN_MODE_ACCOUNT_ONE_KEY) {
            saveIsGuest(context, true);
        }
        saveSessionCode(context, null);
        //登出后清空微信openId
        saveWxOpenId(context, null);
    }

    /**
     * 保存用户信息
     *
     * @param context      Context
     * @param userInfoBean 用户信息
     */
    public static void putUserInfo(Context context, UserInfoBean userInfoBean) {
        // Stores the whole bean as JSON, which getUserInfo, getMobile, isByZy and getChannelNumber
        // parse again on each call.
        PreferencesUtils.putString(context, "account_data", "user_info", JsonUtil.beanToJson(userInfoBean));
    }

    /**
     * 保存微信用户信息
     *
     * @param context      Context
     * @param wxUserInfoBean 微信用户信息
     */
    public static void putWxUserInfo(Context context, WxUserInfoBean wxUserInfoBean) {
        PreferencesUtils.putString(context, "account_data", "user_wx_info", JsonUtil.beanToJson(wxUserInfoBean));
    }
    /**
     * 获取用户基本信息
     *
     * @param context Context
     * @return 用户信息
     */
    public static UserInfoBean getUserInfo(Context context) {
        String json = PreferencesUtils.getString(context, "account_data", "user_info");
        return JsonUtil.jsonToBean(json, UserInfoBean.class);
    }

    /**
     * 根据注册通道号判断用户是否来自指定通道
     *
     * @param context Context
     * @return true 通道号以1、3或5开头
     */
    public static boolean isByZy(Context context) {
        UserInfoBean userInfoBean = getUserInfo(context);
        String registerChannel = userInfoBean != null ? userInfoBean.getRegisterChannel() : null;
        // Only the first character of the register channel matters. For example, "3021" gives "3",
        // which returns true, while "2xx" or any other leading character returns false.
        if(registerChannel!=null&&registerChannel.length()>0) {
            String channelNumber = registerChannel.substring(0, 1);
            switch (channelNumber) {
                case "5":
                case "3":
                case "1":
                    return true;
                case "2":
                case "0":
                default:
                    return false;
            }
        }else {
            return false;
        }
    }

    /**
     * 获取用户通道号
     *
     * @param context Context
     * @return 用户所属通道
     */
    public static Channel getChannelNumber(Context context) {
        UserInfoBean userInfoBean = getUserInfo(context);
        String registerChannel = userInfoBean != null ? userInfoBean.getRegisterChannel() : null;
        if(registerChannel!=null&&registerChannel.length()>0) {
            // Uses the same first-character rule as isByZy. "5", "3" and "1" map to their own
            // constants, and any other character, a missing user or an empty channel gives
            // Channel.BeiTwo.
            String channelNumber = registerChannel.substring(0, 1);
            switch (channelNumber) {
                case "5":
                    return Channel.SJZ;
                case "3":
                    return Channel.QD;
                case "1":
                    return Channel.BeiOne;
                default:
                    return Channel.BeiTwo;
            }
        }else {
            return Channel.BeiTwo;
        }
    }

    /**
     * 获取多个手机号
     *
     * @param context Context
     * @return 登录过的帐户列表
     */
    public static List<UserLoginItem> getUserLoginAccount(Context context) {
        // Returns a new mutable list when nothing is stored, so putUserLoginAccount can add to it.
        String json = PreferencesUtils.getString(context, "account_data", "user_login_account", "");
        if (!TextUtils.isEmpty(json)) {
            return JsonUtil.jsonToBeanList(json, new TypeToken<List<UserLoginItem>>() {
            }.getType());
        }else {
            return new ArrayList<>();
        }
    }

    /**
     * 保存一个用户信息
     *
     * @param context      Context
     * @param userLoginItem 帐户信息
     */
    public static void putUserLoginAccount(Context context, UserLoginItem userLoginItem) {
        List<UserLoginItem> userLoginItems = getUserLoginAccount(context);
        boolean isReapt = false;
        //判断是否重复
        for (UserLoginItem item : userLoginItems) {
            // Duplicates are found by phone with equals, so every stored item must have a non-null
            // phone. A duplicate is not replaced: the existing entry is kept.
            if(item.getPhone().equals(userLoginItem.getPhone())){
                isReapt = true;
                break;
            }
        }
        if(!isReapt){
            userLoginItems.add(userLoginItem);
        }
        // The list is written back even when nothing was added.
        PreferencesUtils.putString(context, "account_data", "user_login_account", JsonUtil.bean2JsonArray(userLoginItems));
    }

    /**
     * 删除一个用户信息
     *
     * @param context      Context
     * @param userLoginItem 帐户信息
     */
    public static void deleteUserLoginAccount(Context context, UserLoginItem userLoginItem) {
        List<UserLoginItem> userLoginItems = getUserLoginAccount(context);
        // List.remove removes only the first element equal to the argument. If none is equal, the
        // unchanged list is still rewritten.
        userLoginItems.remove(userLoginItem);
        PreferencesUtils.putString(context, "account_data", "user_login_account", JsonUtil.bean2JsonArray(userLoginItems));
    }

    /**
     * 获取微信用户基本信息
     *
     * @param context Context
     * @return 用户信息
     */
    public static WxUserInfoBean getWxUserInfo(Context context) {
        String json = PreferencesUtils.getString(context, "account_data", "user_wx_info");
        return JsonUtil.jsonToBean(json, WxUserInfoBean.class);
    }

    public static boolean isChecking(Context context) {
        AppConfigBean bean = ThemeUtil.getAppConfig(context);
        // True only when an app config exists and its PAY_SWITCH value is exactly "0".
        return bean != null && "0".equals(bean.getPAY_SWITCH());
    }

    public static boolean isLogin(Context context) {
        return !isGuest(context);
    }

    public static boolean isFirstRunning(Context context) {
        // Defaults to true until saveFirstRunning stores a value.
        return PreferencesUtils.getBoolean(context, "sp_data", "isFirstRun", true);
    }

    public static void saveFirstRunning(Context context, boolean isFirstRun) {
        PreferencesUtils.putBoolean(context, "sp_data", "isFirstRun", isFirstRun);
    }

    public static String getH5ServerUrl(Context context) {
        AppConfigBean bean = ThemeUtil.getAppConfig(context);
        if (bean != null) {
            return bean.getH5_SERVER();
        }
        // Without an app config, the H5 URL is the API server path with "1080" replaced by
        // "8058/appdist". If the path has no "1080", it is returned unchanged.
        return APIConfig.getServerPath().replace("1080", "8058/appdist");
    }

    /**
     * 获取Server路径，包括协议，地址，端口和项目名
     *
     * @param context Context
     * @return Server路径
     */
    public static String getH5ServerCompleteUrl(Context context, String projectName) {
        return getH5ServerUrl(context) + projectName;
    }

    /**
     * 获取去掉/appdist后的H5地址
     *
     * @param context     Context
     * @param projectName 接口路径
     * @return 完整地址
     */
    public static String getH5AdServerUrl(Context context, String projectName) {
        // Removes "/appdist" from the H5 server URL before adding the path. For example,
        // "host:8058/appdist/" with "ad" gives "host:8058/ad".
        return getH5ServerUrl(context).replace("/appdist","") + projectName;
    }

    /**
     * 获取软件教学地址
     *
     * @param context Context
     * @return 教程链接
     */
    public static String getSoftTechLink(Context context) {
        AppConfigBean bean = ThemeUtil.getAppConfig(context);
        if (bean != null) {
            return bean.getSOFT_TEACH_LINK();
        }
        return "";
    }

    /**
     * 是否是港股手机号
     *
     * @param mobile 手机号
     * @return true 是合法的
     */
    public static boolean isHKPhoneLegal(String mobile) throws PatternSyntaxException {
        try {
            // Accepts exactly 8 digits starting with 5, 6, 8 or 9. For example, "51234567"
            // matches, while "41234567" and "5123456" do not. The mobile value must not be null,
            // because Pattern.matcher throws on null.
            String regExp = "^(5|6|8|9)\\d{7}$";
            Pattern p = Pattern.compile(regExp);
            Matcher m = p.matcher(mobile);
            return m.matches();
        } catch (PatternSyntaxException e) {
            return false;
        }
    }

    /**
     * 保存用户隐私信息获取
     *
     * @param context Context
     * @param isPolicy 保存用户隐私信息状态
     */
    public static void savePrivacyStatus(Context context, boolean isPolicy) {
        PreferencesUtils.putBoolean(context, "account_data", "is_privacy_show",isPolicy);
    }

    //产品协议是否勾选
    public static void saveProductAgreement(Context context, boolean isAgreement) {
        PreferencesUtils.putBoolean(context, "account_data", "is_product_agreement",isAgreement);
    }

    //产品协议是否勾选
    public static boolean getProductAgreement(Context context ) {
        return PreferencesUtils.getBoolean(context, "account_data", "is_product_agreement");
    }

    /**
     * 获取用户隐私信息获取状态
     *
     * @param context Context
     * @return 保存的隐私信息状态
     */
    public static boolean getPrivacyStatus( Context context ) {
        return PreferencesUtils.getBoolean(context, "account_data", "is_privacy_show");
    }

    /**
     * Process-wide singletons returned by the getters below, so every caller shares the same
     * beanList contents.
     */
    private static final SubscribeCache SUBSCRIBE_CACHE = new SubscribeCache();
    private static final SubscribeEntranceCache SUBSCRIBE_ENTRANCE_CACHE = new SubscribeEntranceCache();

    public static SubscribeCache getSubscribeCache() {
        return SUBSCRIBE_CACHE;
    }

    public static SubscribeEntranceCache getSubscribeEntranceCache() {
        return SUBSCRIBE_ENTRANCE_CACHE;
    }

    /**
     * Keeps the subscribe-entrance config in beanList. It is filled from the network or from a
     * base64 file named after the user, and only the first bean's fun list is saved.
     */
    public static class SubscribeEntranceCache extends BeanCache<SubscribeEntranceConfigBean> {

        @Override
        public synchronized void writeFileCache(Context context, String writeFileName) {
            try {
                // Only the first cached bean is written. An empty beanList throws here, and the
                // catch reports and logs the failure.
                SubscribeEntranceConfigBean config = beanList.get(0);
                HttpContentParams params = new HttpContentParams();
                params.put("fun", createJSONArray(JsonUtil.bean2JsonArray(config.getFun())));
                // The fun list is wrapped as {"fun": [...]}, base64-encoded and written as GBK to
                // "<name>_subscribes_entrance.txt" in the app's file directory.
                FileUtils.writeFileGBK(FileUtils.getFileDir(context, writeFileName + "_subscribes_entrance.txt").getAbsolutePath(), EncryptUtil.stringToBase64(params.get().toString()), false);
                LogUtils.ERROR.d("SubscribeCache", "用户" + writeFileName + "写入权限缓存完成");
            } catch (Exception e) {
                StatisticsPresenter.statisticsMessage(context, "用户" + writeFileName + "写入权限缓存失败，原因>>" + e.toString());
                LogUtils.ERROR.e("SubscribeCache", "用户" + writeFileName + "写入权限缓存失败，原因>>" + e.toString());
            }
        }

        @Override
        public synchronized void readFileCache(Context context, String readFileName) {
            try {
                StringBuilder buffer = FileUtils.readFileGBK(FileUtils.getFileDir(context, readFileName + "_subscribes_entrance.txt").getAbsolutePath());
                // A null buffer means no cache file could be read, and beanList is left as it was.
                if (buffer != null) {
                    JSONObject json = new JSONObject(EncryptUtil.base64ToString(buffer.toString()));
                    JSONArray array = json.optJSONArray("fun");
                    SubscribeEntranceConfigBean config = new SubscribeEntranceConfigBean();
                    List<SubscribeEntranceConfigBean.FunBean> funBeans = JsonUtil.jsonToBeanList(array, SubscribeEntranceConfigBean.FunBean.class);
                    config.setFun(funBeans);
                    // A successful read replaces beanList with a single new config that holds only
                    // the fun list.
                    beanList.clear();
                    beanList.add(config);
                    LogUtils.ERROR.e("SubscribeCache", "读取权限缓存完成！" + readFileName);
                } else {
                    LogUtils.ERROR.e("SubscribeCache", "读取权限缓存失败，原因：没有缓存," + readFileName);
                }
            } catch (Exception e) {
                LogUtils.ERROR.e("SubscribeCache", "读取权限缓存失败，原因" + e.getMessage() + ", " + readFileName, e);
            }
        }

        /**
         * Malformed JSON becomes an empty array, so a write still produces a file with an empty
         * fun list.
         */
        private JSONArray createJSONArray(String json) {
            JSONArray array;
            try {
                array = new JSONArray(json);
            } catch (Exception e) {
                array = new JSONArray();
            }
            return array;
        }

        public void requestSubscriptionFromInternet(Context context, String userName, String sessionCode, int requestCountIfErr) {
            // requestCountIfErr is the remaining attempt budget. For example, 3 allows the first
            // request plus up to two retries, and 0 or less sends nothing.
            if (requestCountIfErr <= 0) {
                return;
            }

            LogUtils.DEBUG.d("从线上请求权限信息：" + userName + ", " + requestCountIfErr);
            UserPresenter presenter = new UserPresenter();
            presenter.requestSubscribeEntranceConfig(sessionCode, new IUpdatable<SubscribeEntranceConfigBean>() {
                @Override
                public void onUpdateDataList(List<SubscribeEntranceConfigBean> dataList, int pageSum, String action) {
                    // Non-empty data replaces beanList and is written to the user's cache file. An
                    // empty list here is neither stored nor retried.
                    if (!dataList.isEmpty()) {
                        beanList.clear();
                        beanList.addAll(dataList);
                        writeFileCache(context, userName);
                    }
                }

                @Override
                public void onUpdateEmptyList(String action) {
                    getSubscriptionConfigAgain(context, userName, sessionCode, requestCountIfErr);
                }

                @Override
                public void onUpdateError(int errType, String errMsg) {
                    // Error type 1031 stops the retries; any other error schedules another
                    // attempt.
                    if (errType != 1031) {
                        getSubscriptionConfigAgain(context, userName, sessionCode, requestCountIfErr);
                    }
                }
            });
        }

        private void getSubscriptionConfigAgain(Context context, String userName, String sessionCode, int requestCountIfErr) {
            Handler handler = new Handler(Looper.getMainLooper());
            // Retries after 1000 ms on the main looper, with the budget reduced by one, so the
            // chain ends when it reaches zero.
            handler.postDelayed(() -> requestSubscriptionFromInternet(context, userName, sessionCode, requestCountIfErr - 1), 1000);
        }
    }

    /**
     * Same flow as SubscribeEntranceCache, but for SubscribeConfigBean. It requests through
     * requestSubscriptionConfig and uses the file suffix "_subscribes.txt".
     */
    public static class SubscribeCache extends BeanCache<SubscribeConfigBean> {

        @Override
        public synchronized void writeFileCache(Context context, String writeFileName) {
            try {
                // Only the first cached bean is written. If beanList is empty, the resulting
                // exception is reported to statistics and logged.
                SubscribeConfigBean config = beanList.get(0);
                HttpContentParams params = new HttpContentParams();
                params.put("fun", createJSONArray(JsonUtil.bean2JsonArray(config.getFun())));
                // Written as base64 text in GBK under the user's own file name, which
                // readFileCache then decodes in the reverse order.
                FileUtils.writeFileGBK(FileUtils.getFileDir(context, writeFileName + "_subscribes.txt").getAbsolutePath(), EncryptUtil.stringToBase64(params.get().toString()), false);
                LogUtils.ERROR.d("SubscribeCache", "用户" + writeFileName + "写入权限缓存完成");
            } catch (Exception e) {
                StatisticsPresenter.statisticsMessage(context, "用户" + writeFileName + "写入权限缓存失败，原因>>" + e.toString());
                LogUtils.ERROR.e("SubscribeCache", "用户" + writeFileName + "写入权限缓存失败，原因>>" + e.toString());
            }
        }

        @Override
        public synchronized void readFileCache(Context context, String readFileName) {
            try {
                StringBuilder buffer = FileUtils.readFileGBK(FileUtils.getFileDir(context, readFileName + "_subscribes.txt").getAbsolutePath());
                // When no file could be read, the cached beans stay as they were.
                if (buffer != null) {
                    JSONObject json = new JSONObject(EncryptUtil.base64ToString(buffer.toString()));
                    JSONArray array = json.optJSONArray("fun");
                    SubscribeConfigBean config = new SubscribeConfigBean();
                    List<SubscribeConfigBean.FunBean> funBeans = JsonUtil.jsonToBeanList(array, SubscribeConfigBean.FunBean.class);
                    config.setFun(funBeans);
                    beanList.clear();
                    beanList.add(config);
                    LogUtils.ERROR.e("SubscribeCache", "读取权限缓存完成！" + readFileName);
                } else {
                    LogUtils.ERROR.e("SubscribeCache", "读取权限缓存失败，原因：没有缓存," + readFileName);
                }
            } catch (Exception e) {
                LogUtils.ERROR.e("SubscribeCache", "读取权限缓存失败，原因" + e.getMessage() + ", " + readFileName, e);
            }
        }

        private JSONArray createJSONArray(String json) {
            JSONArray array;
            try {
                array = new JSONArray(json);
            } catch (Exception e) {
                array = new JSONArray();
            }
            return array;
        }

        public void requestSubscriptionFromInternet(Context context, String userName, String sessionCode, int requestCountIfErr) {
            // Stops once the retry budget is used up.
            if (requestCountIfErr <= 0) {
                return;
            }

            LogUtils.DEBUG.d("从线上请求权限信息：" + userName + ", " + requestCountIfErr);
            UserPresenter presenter = new UserPresenter();
            presenter.requestSubscriptionConfig(sessionCode, new IUpdatable<SubscribeConfigBean>() {
                @Override
                public void onUpdateDataList(List<SubscribeConfigBean> dataList, int pageSum, String action) {
                    // Only a non-empty result replaces the cache and triggers a file write under
                    // userName.
                    if (!dataList.isEmpty()) {
                        beanList.clear();
                        beanList.addAll(dataList);
                        writeFileCache(context, userName);
                    }
                }

                @Override
                public void onUpdateEmptyList(String action) {
                    getSubscriptionConfigAgain(context, userName, sessionCode, requestCountIfErr);
                }

                @Override
                public void onUpdateError(int errType, String errMsg) {
                    // Any error except type 1031 schedules a retry through
                    // getSubscriptionConfigAgain.
                    if (errType != 1031) {
                        getSubscriptionConfigAgain(context, userName, sessionCode, requestCountIfErr);
                    }
                }
            });
        }

        private void getSubscriptionConfigAgain(Context context, String userName, String sessionCode, int requestCountIfErr) {
            Handler handler = new Handler(Looper.getMainLooper());
            // Each retry posts to the main looper after one second and lowers the remaining budget
            // by one.
            handler.postDelayed(() -> requestSubscriptionFromInternet(context, userName, sessionCode, requestCountIfErr - 1), 1000);
        }
    }
}
