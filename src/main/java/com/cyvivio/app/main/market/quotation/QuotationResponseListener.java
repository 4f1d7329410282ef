/*
 * Turns each quotation HTTP reply into status, request type, request id, message and server time,
 * then passes it to onSuccessCode when status is 0 and to onErrorCode otherwise. Network-level
 * failures first try to move the app to the next quotation server by sending a local broadcast
 * with the old and new URLs. After that they are reported through onErrorCode like any other
 * error. The getters return the fields stored by the last onResponse call.
 */
package com.cyvivio.app.main.market.quotation;

import android.content.Intent;
import android.text.TextUtils;

import com.cyvivio.app.main.user.bean.UrlConfigBean;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;
import com.velvono.http.ResponseListener;
import com.velvono.http.VolleyUtils;

import hk.android.volley.BadURLError;
import hk.android.volley.NoConnectionError;
import hk.android.volley.ServerError;
import hk.android.volley.TimeoutError;
import hk.android.volley.VolleyError;

import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONObject;

public abstract class QuotationResponseListener implements ResponseListener {
    private int status;
    private String message;
    private int requestType;
    private int requestId;
    private String serverTime;
    private final String mUrl;

    private static final Object syncObject = new Object();

    public QuotationResponseListener(String url) {
        this.mUrl = url;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getRequestType() {
        return requestType;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getServerTime() {
        return serverTime;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // -2018 stands in for any missing numeric field, so a reply without "status" goes to
        // onErrorCode with code -2018.
        status = response.optInt("status", -2018);
        requestType = response.optInt("reqtype", -2018);
        requestId = response.optInt("reqid", -2018);
        message = response.optString("msg");
        serverTime = response.optString("servertime");

        // Only a status of exactly 0 counts as success; any other value, including the -2018
        // default, is an error.
        if (status == 0) {
            onSuccessCode(response);
        } else {
            onErrorCode(status, message);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Only these four Volley error types can trigger a server switch; any other error is only
        // logged and reported.
        if (error instanceof ServerError ||
                error instanceof NoConnectionError ||
                error instanceof TimeoutError ||
                error instanceof BadURLError) {
            // 行情错误，尝试切换行情地址
            synchronized (syncObject) {
                // The lock is static, so concurrent failures from all listeners run this
                // check-and-switch one at a time.
                String errUrl = mUrl;
                if (!TextUtils.isEmpty(errUrl)) {
                    // When AccountUtil reports this URL as already an error server, no new server
                    // is picked and no broadcast is sent.
                    boolean err = AccountUtil.isErrServer(BUtils.getApp(), errUrl);
                    if (!err) {
                        UrlConfigBean.Server server = AccountUtil.nextUrlConfig(BUtils.getApp());
                        if (server != null) {
                            // The new URL is derived from the Server returned by nextUrlConfig; if
                            // that call returns null, nothing is broadcast.
                            Intent intent = new Intent("broadcast.change.quote.url");
                            intent.putExtra("oldUrl", mUrl);
                            intent.putExtra("newUrl", AccountUtil.getQuotationUrl(server));
                            AppUtil.sendLocalBroadcast(BUtils.getApp(), intent);
                            LogUtils.ERROR.e("行情接口发生错误，切换行情地址，新地址["
                                    + AccountUtil.getQuotationUrl(server) + "]，旧地址[" + errUrl + "]");
                        }
                    }
                } else {
                    LogUtils.ERROR.e("行情接口发生错误，跳过切换行情地址，旧地址[" + mUrl + "]");
                }
            }
        }

        // 打印请求错误信息
        LogUtils.ERROR.e("行情错误回包[" + this.mUrl  + "]", error);
        // The caller always gets onErrorCode, whether or not a switch happened, with a code mapped
        // from the Volley error.
        onErrorCode(VolleyUtils.getCodeBy(error), error.toString());
    }
}
