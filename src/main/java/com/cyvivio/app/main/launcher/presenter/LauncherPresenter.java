/*
 * Runs the launcher's login sequence. The cached login mode picks password, SMS-code, WeChat,
 * one-key phone-number or guest login through LoginModel, and each successful response goes
 * through handleLoginSuccess. That stores the user in a scratch TempVar and starts the URL-config
 * and subscription-config requests, which may finish in any order. Each completion sets its done
 * flag and calls checkResult, which saves everything under AccountUtil.LOCK and tells the view
 * only once the required flags are set. Failed config requests retry from per-request countdowns,
 * and reset() restores counters and flags before this presenter is reused.
 */
package com.cyvivio.app.main.launcher.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvivio.R;
import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.main.launcher.contract.LauncherContract;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.QuotationPresenter;
import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter;
import com.cyvivio.app.main.service.model.MessagePresenter;
import com.cyvivio.app.main.user.activity.LoginActivity;
import com.cyvivio.app.main.user.bean.AppConfigBean;
import com.cyvivio.app.main.user.bean.SubscribeConfigBean;
import com.cyvivio.app.main.user.bean.UrlConfigBean;
import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.app.main.user.model.LoginModel;
import com.cyvivio.app.main.user.model.UserPresenter;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.util.AppManager;
import com.cyvivio.util.ServerManager;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.List;

import net.valvarex.toolkit.CallbackAdapter;
import net.valvarex.toolkit.EncryptUtil;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.listener.UpdatableAdapter;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONObject;

public class LauncherPresenter implements LauncherContract.Presenter {

    public static final String TAG = "LauncherPresenter";
    /**
     * Retries allowed per request after the first attempt, so each config request is tried at most
     * three times before the view is told of the failure.
     */
    private static final int RETRY_COUNT = 2;

    private final LauncherContract.View view;
    private final LoginModel loginModel;

    /**
     * Remaining retries per request. Each is decremented before a retry and restored only by
     * reset(), so the counts carry over across logins made on the same instance.
     */
    private int quoteServerCountDown = RETRY_COUNT, subscribeCountDown = RETRY_COUNT, configCountDown = RETRY_COUNT, marketInfoCountDown = RETRY_COUNT;
    /**
     * Read by checkResult. URL config sets its flag on a data response; subscription sets it on
     * data or empty; app config sets it on every outcome. Only reset() clears them.
     */
    private boolean isAppConfigDone = false, isSubscriptionDone = false, isUrlConfigDone = false;
    /**
     * Because this is true, checkResult never waits for isAppConfigDone, so the app config is
     * saved only if acb was already filled when the other two steps finished.
     */
    private static final boolean ignoreAppConfigInterface = true;

    /**
     * Scratch holder for the beans gathered by the asynchronous callbacks. It is emptied by
     * clean() once they have been saved.
     */
    private final TempVar mVars;
    /**
     * Stays null unless one-key login was enabled at construction; in that case numberAuth falls
     * back to guestLogin.
     */
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private TokenResultListener mVerifyListener;

    public LauncherPresenter(LauncherContract.View view) {
        this.view = view;
        loginModel = new LoginModel();
        mVars = new TempVar();
        // The SDK is set up only here, so enabling one-key login later does not affect an existing
        // presenter.
        if (AppManager.INSTANCE.isOneKeyLoginEnable()){
            sdkInit();
        }
    }

    /**
     * 未登录进来先尝试用本地缓存登录，再请求网络重新登录获取合法sessionCode
     * 1.看缓存是否存在登录缓存账号和密码
     * 2.登录
     */
    @Override
    public void normalLogin() {
        // Without a view there is no context for reading cached credentials, so no login is
        // attempted.
        if (view == null)
            return;
        Context context = view.getViewContext();
        int loginMode = AccountUtil.getLoginMode(context);
        String account = AccountUtil.getAccount(context);
        String password = AccountUtil.getPassword(context);
        String wxOpenId = AccountUtil.getWxOpenId(context);
        // Captured before the request so the callback can log the round-trip time.
        long start = System.currentTimeMillis();
        // Mode 0 replays the cached account and password. On success the same password value is
        // handed on, so it is cached again for the next launch.
        if (loginMode == 0) {
            loginModel.pwdLogin(context, account, password, new CallbackAdapter<UserInfoBean>() {
                @Override
                public void callback(List<UserInfoBean> list, int code, String msg) {
                    long end = System.currentTimeMillis();
                    LogUtils.DEBUG.d(TAG, "登录接口接口耗时：" + (end - start) + "ms");
                    // Success needs both a non-empty list and code 0; only the first bean is used.
                    if (!list.isEmpty() && code == 0) {
                        handleLoginSuccess(context, list.get(0), password);
                    } else {
                        // The first argument is the mode code passed on to view.showMessage, so
                        // the view can tell which flow failed; the SMS-code branch below reports
                        // 4.
                        loginAgainUsingGuest(0, code, msg);
                    }
                }
            });
        } else if (1 == loginMode) {
            // For mode 1 the cached password is the SMS code stored by an earlier codeLogin. It is
            // resubmitted with empty strings for the remaining three fields.
            loginModel.codeLogin(context, account, password, "", "", "", new CallbackAdapter<UserInfoBean>() {
                @Override
                public void callback(List<UserInfoBean> list, int code, String msg) {
                    long end = System.currentTimeMillis();
                    LogUtils.DEBUG.d(TAG, "验证码登录接口接口耗时：" + (end - start) + "ms");
                    if (!list.isEmpty() && code == 0) {
                        handleLoginSuccess(context, list.get(0), password);
                    } else {
                        loginAgainUsingGuest(4, code, msg);
                    }
                }
            });
        } else if (5 == loginMode) {
            // Mode 5 uses the WeChat openId that wxLogin cached on an earlier successful response.
            wxLogin(wxOpenId);
        } else if (4 == loginMode) {
            // Mode 4 asks the one-key SDK for a token with a 5000 ms timeout. The result arrives
            // in mVerifyListener, not in this method.
            numberAuth(5000);
        } else {
            // Any other mode, including unknown values, only opens the login screen.
            guestLogin();
        }
    }

    /**
     * 带有登录信息进来的流程
     */
    @Override
    public void retryLogin() {
        if (view == null)
            return;
        Context context = view.getViewContext();
        long start = System.currentTimeMillis();
        String pwd = AccountUtil.getPassword(context);
        String wxOpenId = AccountUtil.getWxOpenId(context);
        int loginMode = AccountUtil.getLoginMode(context);
        // Unlike normalLogin, password login here reads the account from getAccountCache and also
        // sends the org code, the channel type and the device UUID.
        if (loginMode == 0) {
            loginModel.pwdLogin(context,
                    AccountUtil.getAccountCache(context),
                    pwd, APIConfig.getOrgCode(),
                    APIConfig.getChannelType(),
                    AppUtil.getUUID(context), new CallbackAdapter<UserInfoBean>() {
                        @Override
                        public void callback(List<UserInfoBean> list, int code, String msg) {
                            long end = System.currentTimeMillis();
                            LogUtils.DEBUG.d(TAG, "登录接口接口耗时：" + (end - start) + "ms");
                            if (!list.isEmpty() && code == 0) {
                                handleLoginSuccess(context, list.get(0), pwd);
                            } else {
                                // 重新登录失败
                                loginAgainUsingGuest(0, code, msg);
                            }
                        }
                    });
        } else if (1 == loginMode) {
            // Mode 1 opens the login screen without making a request. Mode 4 and any other
            // unlisted mode fall through to guestLogin.
            LoginActivity.Companion.startActivity(context, "from launcher");
        } else if (5 == loginMode) {
            wxLogin(wxOpenId);
        } else {
            guestLogin();
        }
    }

    /**
     * Stores the user bean and password in mVars and starts the URL-config and subscription
     * requests; their callbacks later call checkResult to finish. The pwd given here becomes the
     * password cached for the next launch: the MD5 of a typed password, an SMS code, a WeChat
     * openId, or an empty string.
     */
    private void handleLoginSuccess(Context c, UserInfoBean userInfoBean, String pwd) {
        Context context = (view != null) ? view.getViewContext() : BUtils.getApp();
        mVars.uib = userInfoBean;
        mVars.uib.setPwd(pwd);
        try {
            AccountUtil.setOutdated(false);
            String account = userInfoBean.getLoginName();
            // The two requests run independently, and their completion order does not matter
            // because checkResult waits for both flags.
            getUrlConfig(userInfoBean.getSessionCode());
            getSubscribeConfig(c, account, userInfoBean.getSessionCode());
        } catch (Exception e) {
            if (view != null) {
                view.goLoginActivity();
                view.showMessage(-1, UIUtils.getString(c, R.string.login_failed));
                view.showMessage(-1, -2018, UIUtils.getString(c, R.string.login_failed));
            }
        }
    }

    /**
     * Makes no guest login. It opens the login screen and reports the failure, tagged with
     * loginMode so the view can tell which flow failed.
     */
    private void loginAgainUsingGuest(final int loginMode, int code, String msg) {
        if (view != null) {
            view.goLoginActivity();
            // Both showMessage overloads are called, one without the server code and one with it.
            view.showMessage(loginMode, msg);
            view.showMessage(loginMode, code, msg);
        }
    }

    @Override
    public void guestLogin() {
        // Guest login sends no request; it only opens the login screen.
        if (view != null)
            view.goLoginActivity();
    }

    @Override
    public void login(String mobile, String pwd) {
        final Context context = view != null ? view.getViewContext() : BUtils.getApp();
        // The password is hashed with MD5 before it is sent, so the hash, not the plain text, is
        // what handleLoginSuccess caches.
        final String password = EncryptUtil.encryptByMd5(pwd);
        loginModel.pwdLogin(context, mobile, password, APIConfig.getOrgCode(),
                APIConfig.getChannelType(), AppUtil.getUUID(context), new CallbackAdapter<UserInfoBean>() {
                    @Override
                    public void callback(List<UserInfoBean> list, int code, String msg) {
                        LogUtils.DEBUG.i("登录返回参数：" + list.size());
                        if (!list.isEmpty() && code == 0) {
                            handleLoginSuccess(context, list.get(0), password);
                            // When saving the password is enabled, an AES form is also stored,
                            // built from the MD5 of the mobile number and the plain password.
                            if (AccountUtil.isSavePwd(context)) {
                                String encryptMd5 = EncryptUtil.encryptByMd5(mobile);
                                String aes = AppUtil.simpleEncryptAES(encryptMd5, pwd);
                                AccountUtil.saveAESPwd(context, aes);
                            }
                        } else {
                            if (view != null) {
                                // A failure reports mode code 2 and keeps the current screen,
                                // unlike the launcher paths that call goLoginActivity.
                                view.showMessage(2, msg);
                                view.showMessage(2, code, msg);
                            }
                        }
                    }
                });
    }

    @Override
    public void codeLogin(final String mobile, final String smsCode, String openId, String nickName, String pic) {
        // Needs a non-null view, unlike login and loginWithoutPassword, which fall back to the
        // application context.
        final Context context = view.getViewContext();
        loginModel.codeLogin(context, mobile, smsCode, AppUtil.getUUID(context), openId, nickName, pic, new CallbackAdapter<UserInfoBean>() {
            @Override
            public void callback(List<UserInfoBean> list, int code, String msg) {
                if (list.size() > 0 && code == 0) {
                    // The SMS code is passed as pwd, so it becomes the cached password that mode 1
                    // in normalLogin later resubmits.
                    handleLoginSuccess(context, list.get(0), smsCode);
                } else {
                    view.showMessage(4, msg);
                    view.showMessage(4, code, msg);
                }
            }
        });
    }

    @Override
    public void mobileOneKeyLogin(String moblie, String openId, String nickName, String pic, int type, String accessCode) {
        // Needs a non-null view. sdkInit calls it with the cached account, empty profile fields
        // and type 3.
        final Context context = view.getViewContext();
        loginModel.mobileOneKeyLogin(context, moblie, openId, nickName, pic, type, accessCode, new CallbackAdapter<UserInfoBean>() {
            @Override
            public void callback(List<UserInfoBean> list, int code, String msg) {
                if (list.size() > 0 && code == 0) {
                    // One-key login caches an empty password.
                    handleLoginSuccess(context, list.get(0), "");
                } else {
                    // A failure opens the login screen and reports mode code 4, the same code that
                    // SMS-code login uses.
                    view.goLoginActivity();
                    view.showMessage(4, msg);
                    view.showMessage(4, code, msg);
                }
            }
        });
    }

    @Override
    public void wxLogin(String openId) {
        final Context context = view.getViewContext();
        loginModel.wxLogin(context, openId, new CallbackAdapter<UserInfoBean>() {
            @Override
            public void callback(List<UserInfoBean> list, int code, String msg) {
                LogUtils.DEBUG.i("微信登录：" + list.size() + ",code:" + code);
                if (!list.isEmpty() && code == 0) {
                    // The openId is cached before the customer check, so it is remembered even
                    // when no session is completed.
                    AccountUtil.saveWxOpenId(context, openId);
                    // When the returned customerId is 0, handleLoginSuccess is skipped. A local
                    // "wechat_oauthed_bind" broadcast with bind=true is sent instead.
                    if (list.get(0).getCustomerId() == 0) {
                        Intent intent = new Intent("wechat_oauthed_bind");
                        intent.putExtra("bind", true);
                        AppUtil.sendLocalBroadcast(context, intent);
                    } else {
                        // The openId is passed as pwd, so it is what gets cached as the password.
                        handleLoginSuccess(context, list.get(0), openId);
                    }
                } else {
                    // Only the overload that takes a code is called here, with mode code 6.
                    view.showMessage(6, code, msg);
                }
            }
        });
    }

    @Override
    public void loginWithoutPassword(String mobile) {
        final Context context = view != null ? view.getViewContext() : BUtils.getApp();
        loginModel.loginWithoutPassword(context, mobile, new CallbackAdapter<UserInfoBean>() {
            @Override
            public void callback(List<UserInfoBean> list, int code, String msg) {
                // Without a view the response is dropped, even a successful one.
                if (view != null) {
                    if (list.size() > 0 && code == 0) {
                        handleLoginSuccess(context, list.get(0), "");
                    } else {
                        view.showMessage(5, msg);
                        view.showMessage(5, code, msg);
                    }
                }
            }
        });
    }

    @Override
    public void logout() {
        if (view != null) {
            final Context context = view.getViewContext();
            loginModel.logout(AccountUtil.getSessionCode(context),
                    new CallbackAdapter<JSONObject>() {
                        @Override
                        public void callback(List<JSONObject> list, int code, String msg) {
                            // Only a confirmed logout marks the account outdated; a failed one
                            // leaves that flag unchanged.
                            if (list.size() > 0 && code == 0) {
                                AccountUtil.setOutdated(true);
                                view.logoutSuccess();
                            } else {
                                view.showMessage(3, msg);
                                view.showMessage(3, code, msg);
                            }
                            // The device token is cleared on every response, whether the logout
                            // succeeded or not.
                            new MessagePresenter().setDeviceToken("");
                        }
                    });
        }
    }

    /**
     * Fetches the server list for the session. On data, it starts a market-info request against
     * the first quote server found, then stores the bean and marks this step done. Empty and error
     * responses go to getUrlConfigAgain, which retries while quoteServerCountDown allows.
     */
    private void getUrlConfig(final String sessionCode) {
        if (view == null)
            return;
        long start = System.currentTimeMillis();
        new UserPresenter().requestMarketConfig(sessionCode, new IUpdatable<UrlConfigBean>() {
            @Override
            public void onUpdateDataList(List<UrlConfigBean> list, int code, String msg) {
                long end = System.currentTimeMillis();
                LogUtils.DEBUG.d(TAG, "获取服务器信息接口耗时：" + (end - start) + "ms");
                try {
                    // Only the first bean is read. An exception while scanning is only logged, and
                    // the finally block still completes the step.
                    List<UrlConfigBean.Server> sers = list.get(0).getSers();
                    if (!sers.isEmpty()) {
                        for (UrlConfigBean.Server server : sers) {
                            // 服务器类型 36 为行情服务器
                            if (server != null && server.getServerType() == 36) {
                                String quoteAddress = "http://" + server.getIp() + ":" + server.getServerPort();
                                requestMarketInfoAndOptionalCache(quoteAddress);
                                // Only the first matching server is used.
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.ERROR.e(TAG, "获取服务器信息接口异常：" + e.getMessage());
                } finally {
                    // This runs whether or not a quote server was found, so login can finish
                    // without a market-info request having been started.
                    isUrlConfigDone = true;
                    mVars.ucb = list.get(0);
                    checkResult();
                }
            }

            @Override
            public void onUpdateEmptyList(String msg) {
                getUrlConfigAgain(sessionCode, 2018, msg);
            }

            @Override
            public void onUpdateError(int code, String msg) {
                long end = System.currentTimeMillis();
                LogUtils.ERROR.d(TAG, "获取服务器信息接口失败耗时：" + (end - start) + "ms");
                getUrlConfigAgain(sessionCode, code, msg);
            }
        });
    }

    private void getUrlConfigAgain(String sessionCode, int code, String msg) {
        if (view != null) {
            // Example: with the initial count of 2, two failures start the second and third
            // attempts; a third failure calls loginFailed with step id 1 instead.
            if (quoteServerCountDown > 0) {
                quoteServerCountDown--;
                getUrlConfig(sessionCode);
            } else {
                view.loginFailed(1, msg);
                // 重新登录失败
                view.showMessage(-1, msg);
                view.showMessage(-1, code, msg);
            }
        }
    }

    /**
     * 获取行情信息
     *
     * @param quoteAddress
     */
    private void requestMarketInfoAndOptionalCache(String quoteAddress) {
        // Only market info is fetched here; the optional-group cache is loaded later, in the final
        // handleLoginSuccess.
        getMarketInfoList(quoteAddress);
    }

    /**
     * Fetches the subscription config. The result is kept in mVars for the final save and also
     * written at once to the per-account subscribe file cache.
     */
    private void getSubscribeConfig(final Context c, final String account, final String sessionCode) {
        if (view == null)
            return;
        new UserPresenter().requestSubscriptionConfig(sessionCode, new IUpdatable<SubscribeConfigBean>() {
            @Override
            public void onUpdateDataList(List<SubscribeConfigBean> list, int code, String msg) {
                isSubscriptionDone = true;
                mVars.scb = list.get(0);
                // checkResult runs before the cache is rewritten, so a login completed here
                // updates the file cache only afterwards.
                checkResult();
                AccountUtil.getSubscribeCache().clear();
                AccountUtil.getSubscribeCache().add(list.get(0));
                AccountUtil.getSubscribeCache().writeFileCache(c.getApplicationContext(), account);
            }

            @Override
            public void onUpdateEmptyList(String msg) {
                // An empty response counts as done, so login can complete without subscription
                // data; the cache is still cleared and a retry is still issued.
                isSubscriptionDone = true;
                checkResult();
                AccountUtil.getSubscribeCache().clear();
                getSubscriptionConfigAgain(c, account, sessionCode, 2018, msg);
            }

            @Override
            public void onUpdateError(int code, String msg) {
                // Errors leave the flag unset, so only a later response can complete this step.
                getSubscriptionConfigAgain(c, account, sessionCode, code, msg);
            }
        });
    }

    /**
     * Reports failure with step id 2 once subscribeCountDown reaches 0. The view is used without a
     * null check, so one must be attached.
     */
    private void getSubscriptionConfigAgain(final Context c, final String account, String sessionCode, int code, String msg) {
        if (subscribeCountDown > 0) {
            subscribeCountDown--;
            getSubscribeConfig(c, account, sessionCode);
        } else {
            view.loginFailed(2, msg);
            // 重新登录失败
            view.showMessage(-1, msg);
            view.showMessage(-1, code, msg);
        }
    }

    /**
     * Fetches the app config for the org code and the app version. Every outcome sets
     * isAppConfigDone, so its callbacks never retry, and only a data response fills mVars.acb.
     */
    private void getAppConfig() {
        if (view == null)
            return;
        long start = System.currentTimeMillis();
        new UserPresenter().requestAppConfig(APIConfig.getOrgCode(), AppUtil.getVersion(view.getViewContext()), new IUpdatable<AppConfigBean>() {
            @Override
            public void onUpdateDataList(List<AppConfigBean> list, int code, String msg) {
                long end = System.currentTimeMillis();
                LogUtils.DEBUG.d(TAG, "获取App配置信息接口耗时：" + (end - start) + "ms");
                isAppConfigDone = true;
                mVars.acb = list.get(0);
                checkResult();
            }

            @Override
            public void onUpdateEmptyList(String msg) {
                isAppConfigDone = true;
                checkResult();
            }

            @Override
            public void onUpdateError(int code, String msg) {
                isAppConfigDone = true;
                checkResult();
            }
        });
    }

    private void getAppConfigAgain(int code, String msg) {
        if (view != null) {
            // Uses the same countdown pattern as the other retry helpers and reports failure with
            // step id 3.
            if (configCountDown > 0) {
                configCountDown--;
                getAppConfig();
            } else {
                view.loginFailed(3, msg);
                // 重新登录失败
                view.showMessage(-1, msg);
                view.showMessage(-1, code, msg);
            }
        }
    }

    private void getMarketInfoList(String url) {
        // Reads the market ids for the current context; each retry reads them again.
        int[] markets = MarketUtils.getMarkets(view.getViewContext());
        requestMarketInfoList(markets, url);
    }

    private void requestMarketInfoList(final int[] markets, final String url) {
        // Data responses are ignored, and errors retry while marketInfoCountDown lasts, after
        // which nothing is reported. No done flag depends on this request, so login completion
        // never waits for it.
        ThreadUtils.requestSync(() -> new QuotationPresenter(url).requestMarketInfoWithoutUrlChanged(markets, new UpdatableAdapter<MarketInfo>() {
            @Override
            public void onUpdateError(int code, String msg) {
                if (marketInfoCountDown > 0) {
                    marketInfoCountDown--;
                    getMarketInfoList(url);
                }
            }

            @Override
            public void onUpdateDataList(List<MarketInfo> list, int code, String msg) {
            }
        }));
    }

    private void checkResult() {
        // Example: URL config and subscription are done and app config is still pending; because
        // ignoreAppConfigInterface is true the condition holds and login completes.
        if (view != null && isUrlConfigDone && (isAppConfigDone || ignoreAppConfigInterface) && isSubscriptionDone) {
            //全部数据获取成功,通知跳转
            handleLoginSuccess();
            // The data is saved and mVars cleared before the view is told, so the next screen
            // reads the cached values.
            view.loginSuccess();
        }
    }

    @Override
    public void reset() {
        // Call this before reusing the presenter for another login. Otherwise spent countdowns
        // leave no retries, and old done flags let checkResult pass as soon as one callback
        // arrives.
        quoteServerCountDown = RETRY_COUNT;
        subscribeCountDown = RETRY_COUNT;
        configCountDown = RETRY_COUNT;
        marketInfoCountDown = RETRY_COUNT;
        isUrlConfigDone = false;
        isAppConfigDone = false;
        isSubscriptionDone = false;
    }

    /**
     * 获取登录验证 token ，传入的timeout单位为毫秒
     */
    public void numberAuth(int timeout) {
        // With one-key login disabled at construction there is no SDK, so the method falls back to
        // the login screen.
        if (mPhoneNumberAuthHelper == null) {
            guestLogin();
            return;
        }
        // The listener is attached again on each call because both listener callbacks detach it
        // after a result.
        mPhoneNumberAuthHelper.setAuthListener(mVerifyListener);
        mPhoneNumberAuthHelper.getVerifyToken(timeout);
    }

    /**
     * 初始化一键登录SDK，token获取成功后用该token登录
     */
    private void sdkInit() {
        // Needs a non-null view; only the constructor calls it.
        Context context = view.getViewContext();
        mVerifyListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                LogUtils.DEBUG.i(TAG, "获取token成功");
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // The token is used only when the result code equals this string and the token
                    // is non-empty; otherwise the listener is just detached.
                    if ("600000".equals(tokenRet.getCode()) && !TextUtils.isEmpty(tokenRet.getToken())) {
                        mobileOneKeyLogin(AccountUtil.getAccount(context),
                                "", "", "", 3, tokenRet.getToken());
                    }
                    mPhoneNumberAuthHelper.setAuthListener(null);
                } catch (Exception e) {
                    LogUtils.ERROR.i(TAG, "获取token成功，设置失败：" + e);
                }
            }

            @Override
            public void onTokenFailed(String s) {
                LogUtils.ERROR.i(TAG, "获取token失败：" + s);
                mPhoneNumberAuthHelper.setAuthListener(null);
                // A token failure falls back to the login screen and shows the generic
                // login-failed text, once without a code and once with -2018.
                view.goLoginActivity();
                view.showMessage(-1, UIUtils.getString(context, R.string.login_failed));
                view.showMessage(-1, -2018, UIUtils.getString(context, R.string.login_failed));
            }
        };
        //获取PhoneNumberAuthHelper实例
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(view.getViewContext(), mVerifyListener);
        //打开sdk的日志
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        //设置SDK密钥
        mPhoneNumberAuthHelper.setAuthSDKInfo(ServerManager.INSTANCE.getOneKeyLoginSecret());
    }

    /**
     * 保存登录结果到缓存，并通知登录成功
     */
    private void handleLoginSuccess() {
        // Called from checkResult once the required steps are done. The writes sit between
        // LOCK.lock and the unlock in finally, so the lock is released even if a write throws.
        Context context = view.getViewContext();
        AccountUtil.LOCK.lock();
        try {
            // uib is null once mVars has been cleaned; the user data is then skipped, but the
            // config writes below still run.
            if (mVars.uib != null) {
                UserInfoBean uib = mVars.uib;
                AccountUtil.saveIsGuest(context, uib.getLoginMode() == 2);// 是否为游客
                AccountUtil.saveSessionCode(context, uib.getSessionCode());// 保存链接凭据
                AccountUtil.saveCustomerId(context, uib.getId());// 客户ID
                AccountUtil.putUserInfo(context, uib);// 客户信息缓存，bean完整信息
                AccountUtil.saveAccount(context, uib.getLoginName());// 登录账号
                AccountUtil.savePassword(context, uib.getPwd());// 登录密码，下次进来带密码登录
                AccountUtil.saveLoginMode(context, uib.getLoginMode());// 登录方式，根据这个决定下次是否带密码登录
            }


            // Each config write has its own try, so one failing bean does not stop the others from
            // being saved.
            try {
                if (mVars.acb != null) {
                    ThemeUtil.putAppConfig(context, mVars.acb);
                    LogUtils.DEBUG.i("Subscribe", "写入APP配置完成>>" + mVars.acb.getPAY_SWITCH());
                }
            } catch (Exception e) {
                LogUtils.ERROR.e(TAG, "handleLoginSuccess-Subscribe-写入APP配置" + e);
            }
            try {
                if (mVars.scb != null) {
                    AccountUtil.putSubscribeConfig(context, mVars.scb);
                    LogUtils.DEBUG.i("Subscribe", "写入APP权限信息完成1");
                }
            } catch (Exception e) {
                LogUtils.ERROR.e(TAG, "handleLoginSuccess-Subscribe-写入APP权限信息" + e);
            }
            try {
                if (mVars.ucb != null) {
                    UrlConfigBean ucb = mVars.ucb;
                    // Every server is given the list's flag and has its error mark cleared before
                    // the list is stored.
                    for (UrlConfigBean.Server server : ucb.getSers()) {
                        server.setFlag(ucb.getFlag());
                        server.setErrServer(false);
                    }
                    AccountUtil.putAllUrlConfig(context, ucb.getSers());// 服务器IP和端口信息
                    // MarketUtils is refilled from the bean before the raw response string is
                    // cached.
                    MarketUtils.fill(ucb.getBms(), ucb.getUms());
                    AccountUtil.putAllMarketConfig(context, ucb.getResponseString());// 市场信息
                    LogUtils.DEBUG.i("Subscribe", "写入APP服务器、市场信息完成");
                }
            } catch (Exception e) {
                LogUtils.ERROR.e(TAG, "handleLoginSuccess-Subscribe-写入APP服务器、市场信息" + e);
            }
        } finally {
            // Cleaning here means a later checkResult pass finds no beans to save until new ones
            // are gathered.
            mVars.clean();
            AccountUtil.LOCK.unlock();
            // The broadcast and the optional-group reload run even if a save step threw.
            AppUtil.sendLocalBroadcast(context, "login.success");
            // Read after the save, so this is the login name just stored, or the earlier value
            // when uib was null.
            final String account = AccountUtil.getAccount(context);

            // Reads this account's optional cache and then queries its groups, both through
            // ThreadUtils.requestSync.
            ThreadUtils.requestSync(() -> {
                NewOptionalPresenter.Companion.getCache()
                        .readFileCache(context.getApplicationContext(),
                                account);
                new NewOptionalPresenter(null).queryGroup(context);
            });
        }


    }

    /**
     * Holds one login's results between the asynchronous callbacks. The outer class writes the
     * package-private fields directly.
     */
    private static class TempVar {
        UserInfoBean uib;
        UrlConfigBean ucb;
        AppConfigBean acb;
        SubscribeConfigBean scb;

        void clean() {
            uib = null;
            ucb = null;
            acb = null;
            scb = null;
        }
    }
}
