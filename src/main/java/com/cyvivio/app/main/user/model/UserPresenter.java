/*
 * Wraps the user configuration and registration requests: each public method hands a lambda to
 * ThreadUtils.requestSync, and that lambda builds a fresh ConfigModel or RegisterModel and
 * forwards the arguments with the caller's listener. There are no fields, so instances hold no
 * state and calls do not depend on order.
 */
package com.cyvivio.app.main.user.model;

import android.content.Context;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.main.user.bean.AppConfigBean;
import com.cyvivio.app.main.user.bean.SubscribeConfigBean;
import com.cyvivio.app.main.user.bean.SubscribeEntranceConfigBean;
import com.cyvivio.app.main.user.bean.UrlConfigBean;
import com.cyvivio.common.BUtils;

import net.valvarex.toolkit.CallbackAdapter2;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.IUpdatable;

import org.json.JSONObject;

public final class UserPresenter {

    public void requestMarketConfig(final Context context, String sessionCode, final IUpdatable<UrlConfigBean> listener){
        // The listener goes to the model as is, while the subscription requests wrap theirs in
        // CallbackAdapter2 first.
        ThreadUtils.requestSync(() -> new ConfigModel().getUrlConfig(context,sessionCode, listener));
    }

    public void requestMarketConfig(String sessionCode, final IUpdatable<UrlConfigBean> listener){
        // Supplies the application context from BUtils.getApp() for callers that have none to
        // hand.
        requestMarketConfig(BUtils.getApp(), sessionCode,listener);
    }

    public void requestSubscriptionConfig(String sessionCode, final IUpdatable<SubscribeConfigBean> listener){
        ThreadUtils.requestSync(() -> new ConfigModel().getSubscriptionConfig(sessionCode, new CallbackAdapter2<>(listener)));
    }

    public void requestSubscribeEntranceConfig(String sessionCode, final IUpdatable<SubscribeEntranceConfigBean> listener){
        ThreadUtils.requestSync(() -> new ConfigModel().getSubscribeEntranceConfig(sessionCode, new CallbackAdapter2<>(listener)));
    }

    public void requestAppConfig(String orgCode, String versionCheck, final IUpdatable<AppConfigBean> listener){
        ThreadUtils.requestSync(() -> new ConfigModel().getAppConfig(orgCode, versionCheck,listener));
    }

    public void requestRegister(final String account, String pwd, String smsCode, String tranche, String employeeId, final IUpdatable<JSONObject> listener){
        // Org code and channel type are read from APIConfig inside the lambda, so they are the
        // values current when the lambda runs, not when this method was called.
        ThreadUtils.requestSync(() -> new RegisterModel().register(account, pwd, smsCode, APIConfig.getOrgCode(), APIConfig.getChannelType(), tranche, employeeId,listener));
    }


    public void requestRefreshingSessionCode(String sessionCode,IUpdatable<JSONObject> listener){
        ThreadUtils.requestSync(() -> new ConfigModel().refreshSessionCode(BUtils.getApp(), sessionCode, listener));
    }

}
