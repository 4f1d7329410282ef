package com.velvono.http;

import hk.android.volley.Response;

import org.json.JSONObject;

/**
 * Combines Volley's success and error listeners. The constants are result codes for implementers:
 * SUCCESS is 0 and EMPTY is positive. ERROR, ERR_RESPONSE and the ERR_* codes for Volley error
 * kinds are negative, with the Volley kinds running from -102021 to -102028.
 */
public interface ResponseListener extends Response.Listener<JSONObject>, Response.ErrorListener {

    /*** success response code */
    int SUCCESS = 0;
    /*** success response message */
    String SUCCESS_MSG = "Success";

    /*** parse response error  */
    int ERROR = -2018;
    /*** parse response error message */
    String ERROR_MSG = "error parse";

    /*** response data length is zero */
    int EMPTY = 2018;
    /*** response data length is zero message */
    String EMPTY_MSG = "empty data";

    /*** response error code */
    int ERR_RESPONSE = -1;

    /*** VolleyError was BAD URL */
    int ERR_BAD_URL = -102021;
    /*** VolleyError was having no connection */
    int ERR_NO_CONNECTION = -102022;
    /*** VolleyError was Timeout */
    int ERR_TIMEOUT = -102023;
    /*** VolleyError was ParseError */
    int ERR_PARSE = -102024;
    /*** VolleyError was AuthFailure */
    int ERR_AUTH_FAILURE = -102025;
    /*** VolleyError was Server error */
    int ERR_SERVER = -102026;

    /*** VolleyError was ParseError(response data format maybe is jsonarray which need change jsonobject)*/
    int ERR_PARSE_EXCEPTION = -102027;

    /*** VolleyError was UnknownHostException(cannot parse domain by DNS)*/
    int ERR_UNKNOWN_HOST = -102028;

    /**
     * Called when a response is received.
     * on http error or error code equal {@link ResponseListener#ERROR}
     */
    void onErrorCode(int errorCode, String message);

    /**
     * Success callback method
     */
    void onSuccessCode(JSONObject response);

}
