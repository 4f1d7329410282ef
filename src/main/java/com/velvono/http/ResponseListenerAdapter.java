/*
 * Forwards success and error callbacks to a ResponseListener, first writing a debug log of the
 * url, parameters and result or error when HTTP logging is on.
 */
package com.velvono.http;

import hk.android.volley.VolleyError;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONObject;

public class ResponseListenerAdapter {

    private static final String DEBUG_TAG = "HttpUtils>>ResponseListenerAdapter";
    /**
     * May be null; callbacks are then only logged.
     */
    private final ResponseListener mListener;

    ResponseListenerAdapter(ResponseListener listener) {
        mListener = listener;
    }

    /**
     * The log is skipped for params holding the filtered fragment; onResponse receives the
     * JSONObject unchanged.
     */
    void response(String url, String param, JSONObject response) {
        if (LogUtils.CAN_PRINT_HTTP_REQ_RESP && filterNothing(param)) {
            String time = DateTimeUtils.convertToDate(System.currentTimeMillis(), "MM-dd HH:mm:ss");
            LogUtils.DEBUG.d(DEBUG_TAG, " \n响应时间 " + time + " " + Thread.currentThread().getName() + "\n请求地址 " + url + "\n请求参数 " + param + "\n响应结果 " + response);
        }
        // 成功回包
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    /**
     * The error's toString goes into the log, and the VolleyError itself is passed unchanged to
     * onErrorResponse.
     */
    void error(String url, VolleyError error, String param) {
        if (LogUtils.CAN_PRINT_HTTP_REQ_RESP && filterNothing(param)) {
            LogUtils.DEBUG.e(DEBUG_TAG, " \n响应Post回包error " + Thread.currentThread().getName() + "\n请求地址 " + url + "\n请求参数 " + param + "\n异常原因 " + error.toString());
        }
        // 失败回包
        if (mListener != null) {
            mListener.onErrorResponse(error);
        }
    }

    /**
     * True means log. Here the fragment has no trailing comma, unlike HttpUtils.filterNothing, so
     * a param such as {"reqtype":1,"reqid":12} is skipped here but not there.
     */
    private boolean filterNothing(String param) {
        return !param.contains("{\"reqtype\":1,\"reqid\":1");
    }

}
