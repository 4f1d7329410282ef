/*
 * Builds POST and GET requests from JSON objects, raw strings or form data, sets their headers,
 * and queues them on a shared request queue, turning each reply into a JSONObject for a
 * ResponseListener. The void post and postJson variants and the four-argument get wrap the real
 * work in a Runnable passed to doSync. doSync hands that Runnable to ThreadUtils.requestSync on
 * the main thread and runs it inline on any other thread. The returning overloads build and queue
 * on the caller's thread, and every built request goes through queue for its tag and retry policy.
 * The upload, form, header-only get and postJson2 methods merge headers and then pass the call to
 * EncryptHttpUtils.
 */
package com.velvono.http;

import android.text.TextUtils;
import android.util.Pair;

import hk.android.volley.AuthFailureError;
import hk.android.volley.Request;
import hk.android.volley.Response;
import hk.android.volley.VolleyError;
import hk.android.volley.toolbox.JsonObjectRequest;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    private static final String DEBUG_TAG = "HttpUtils";
    /**
     * 默认HTTP()
     */
    private static final int RT_DEFAULT = 0;
    /**
     * 长连接HTTP
     */
    private final static int RT_KEEP_ALIVE = 2;

    /**
     * Shared fallback for the overloads that take no HttpOtherParams; queue reads the retry policy
     * from it for each request.
     */
    private static final HttpOtherParams DEFAULT_PARAMS = new HttpOtherParams();
    /**
     * Shared by the default posts. The core post methods copy it before adding channelType, so the
     * shown code never writes to it after creation.
     */
    private final static Map<String, String> DEFAULT_HEADER_MAP = createDefaultHeaderMap();

    /**
     * Returns a new map on each call, so callers such as uploadFile can putAll their own headers
     * without touching DEFAULT_HEADER_MAP. It holds JSON accept and content types plus channelType
     * android.
     */
    public static Map<String, String> createDefaultHeaderMap() {
        Map<String, String> defaultHeaders = new HashMap<String, String>();
        defaultHeaders.put("Accept", "application/json; charset=utf-8");
        defaultHeaders.put("Content-Type", "application/json; charset=utf-8");
        defaultHeaders.put("channelType", "android");
        return defaultHeaders;
    }

    /**
     * Posts a JSONObject with the default headers and RT_DEFAULT. Nothing is returned because the
     * request is built inside the Runnable that doSync runs or hands off.
     */
    public static void post(final String url, final JSONObject obj, final ResponseListener listener) {
        final int type = RT_DEFAULT;
        doSync(new Runnable() {
            @Override
            public void run() {
                post(url, obj, HttpUtils.DEFAULT_HEADER_MAP, type, listener, null, DEFAULT_PARAMS);
            }
        });
    }

    /**
     * Unlike the void overloads this skips doSync, so the request is built and queued on the
     * calling thread and returned; the result is null when object is null.
     */
    public static JsonObjectRequest postResult(String url, JSONObject object,
                                               ResponseListener listener) {
        int type = RT_DEFAULT;
        return post(url, object, DEFAULT_HEADER_MAP, type, listener, null, DEFAULT_PARAMS);
    }

    /**
     * Delegates to the five-argument overload with DEFAULT_PARAMS, so this call also goes through
     * doSync.
     */
    public static void post(String url, final JSONObject object, Map<String, String> headerMap,
                            ResponseListener listener) {
        post(url, object, headerMap, DEFAULT_PARAMS, listener);
    }

    /**
     * The header map and retry settings come from the caller; the type is fixed at RT_DEFAULT.
     */
    public static void post(final String url, final JSONObject obj, final Map<String, String> headerMap, final HttpOtherParams otherParams, final ResponseListener listener) {
        final int type = RT_DEFAULT;
        doSync(new Runnable() {
            @Override
            public void run() {
                post(url, obj, headerMap, type, listener, null, otherParams);
            }
        });
    }

    public static JsonObjectRequest post(String url, JSONObject object, Map<String,
            String> headerMap, int type, ResponseListener listener, Object tag, HttpOtherParams params) {

        // A null body logs and returns null before anything is built or queued, so the listener is
        // never called in that case.
        if (null == object) {
            LogUtils.DEBUG.d(DEBUG_TAG, "post obj param is null");
            return null;
        }

        if (null != url) {
            // The request is logged only when HTTP logging is on and filterNothing passes, so
            // bodies holding the filtered fragment are never printed.
            if (LogUtils.CAN_PRINT_HTTP_REQ_RESP && filterNothing(object.toString())) {
                String time = DateTimeUtils.convertToDate(System.currentTimeMillis(), "MM-dd HH:mm:ss");
                LogUtils.DEBUG.d(DEBUG_TAG, "\n请求地址 " + url + "\n请求参数 " + object + "\n请求时间 " + time + " " + Thread.currentThread().getName());
            }
        }

        Map<String, String> requestMap;
        // The caller's headers are copied rather than changed. A null headerMap gives a map
        // holding only channelType.
        if (null != headerMap) {
            requestMap = new HashMap<>(headerMap);
        } else {
            requestMap = new HashMap<>();
        }
        // Forced after the copy, so a caller value for channelType is overwritten with android.
        requestMap.put("channelType", "android");
        Request<JSONObject> request = createJsonObjectRequest(url, object, requestMap, type, listener);
        queue(tag, request, params);
        // The cast holds because createJsonObjectRequest always builds a JsonObjectRequest.
        return (JsonObjectRequest) request;
    }

    /**
     * Last step for every built request. A non-null tag is attached so the request can be matched
     * by tag later. The retry policy comes from params, or from a new HttpRetryPolicy when params
     * is null. The request then goes onto the queue from VolleyUtils.
     */
    private static void queue(Object tag, Request<?> request, HttpOtherParams params) {
        if (null != tag) {
            request.setTag(tag);
        }
        request.setRetryPolicy(null != params ? params.getRetryPolicy() : new HttpRetryPolicy());
        // 加入请求网络队列
        VolleyUtils.getRequestQueue().add(request);
    }


    /**
     * Sends params as a url-encoded form body with the default headers and default retry settings,
     * through doSync.
     */
    public static void post(final String url, final String params, final ResponseListener listener) {
        final String contentType = "application/x-www-form-urlencoded; charset=utf-8";
        doSync(new Runnable() {
            @Override
            public void run() {
                post(url, params, contentType, HttpUtils.DEFAULT_HEADER_MAP, listener, null, DEFAULT_PARAMS);
            }
        });
    }

    /**
     * Same form post, but with caller headers and caller retry settings.
     */
    public static void post(final String url, final String params, final Map<String, String> headerMap, final HttpOtherParams otherParams, final ResponseListener listener) {
        final String contentType = "application/x-www-form-urlencoded; charset=utf-8";
        doSync(new Runnable() {
            @Override
            public void run() {
                post(url, params, contentType, headerMap, listener, null, otherParams);
            }
        });
    }

    /**
     * Same form post with caller headers and DEFAULT_PARAMS.
     */
    public static void post(final String url, final String params, final Map<String, String> headerMap, final ResponseListener listener) {
        final String contentType = "application/x-www-form-urlencoded; charset=utf-8";
        doSync(new Runnable() {
            @Override
            public void run() {
                post(url, params, contentType, headerMap, listener, null, DEFAULT_PARAMS);
            }
        });
    }

    /**
     * Same path as the form post, but the string body is labelled as JSON.
     */
    public static void postJson(final String url, final String params, final ResponseListener listener) {
        final String contentType = "application/json; charset=utf-8";
        doSync(new Runnable() {
            @Override
            public void run() {
                post(url, params, contentType, HttpUtils.DEFAULT_HEADER_MAP, listener, null, DEFAULT_PARAMS);
            }
        });
    }

    /**
     * The caller picks the content type; an empty one falls back to the request's default body
     * type in createPostStringRequest.
     */
    public static void post(final String url, final String params,
                            final String contentType, final ResponseListener listener) {
        doSync(new Runnable() {
            @Override
            public void run() {
                post(url, params, contentType, HttpUtils.DEFAULT_HEADER_MAP, listener, null, DEFAULT_PARAMS);
            }
        });
    }

    /**
     * Core string post. A null params logs and returns null without queuing. Otherwise headers are
     * copied with channelType forced to android, as in the JSON post, then the request is built
     * and queued.
     */
    public static PostStringRequest post(String url, String params, String contentType,
                                         Map<String, String> headerMap,
                                         ResponseListener listener, Object tag, HttpOtherParams otherParams) {

        if (null == params) {
            LogUtils.DEBUG.d(DEBUG_TAG, "post obj param is null");
            return null;
        }

        // The url null check only gates the log line; building and queuing still proceed.
        if (null != url && LogUtils.CAN_PRINT_HTTP_REQ_RESP && filterNothing(params)) {
            String time = DateTimeUtils.convertToDate(System.currentTimeMillis(), "MM-dd HH:mm:ss");
            LogUtils.DEBUG.d(DEBUG_TAG, "\n请求地址 " + url + "\n请求参数 " + params + "\n请求时间 " + time + " " + Thread.currentThread().getName());
        }

        Map<String, String> requestMap;
        if (null != headerMap) {
            requestMap = new HashMap<>(headerMap);
        } else {
            requestMap = new HashMap<>();
        }
        requestMap.put("channelType", "android");
        PostStringRequest request = createPostStringRequest(url, params, contentType,
                requestMap, listener);
        queue(tag, request, otherParams);
        return request;
    }

    /**
     * False means skip the log. For example, a body starting {"reqtype":1,"reqid":1,"x":2} is not
     * printed, while {"reqtype":2} is.
     */
    private static boolean filterNothing(String str) {// 含该片段的请求不输出日志
        return !str.contains("{\"reqtype\":1,\"reqid\":1,");
    }

    /**
     * The thread name and id are read only for the debug lines. Off the main thread the Runnable
     * runs at once, so the caller returns only after the request has been queued.
     */
    private static void doSync(Runnable runnable) {
        String threadName = Thread.currentThread().getName();
        long tid = Thread.currentThread().getId();
        boolean mainThread = ThreadUtils.isMainThread();
        if (mainThread) {
            if (LogUtils.CAN_PRINT_HTTP_REQ_RESP) {
                LogUtils.DEBUG.d(DEBUG_TAG, "doSync() 当前是主线程，线程名：" + threadName + ", tid=" + tid);
            }
            ThreadUtils.requestSync(runnable);
        } else {
            if (LogUtils.CAN_PRINT_HTTP_REQ_RESP) {
                LogUtils.DEBUG.d(DEBUG_TAG, "doSync() 当前是非主线程，线程名：" + threadName + ", tid=" + tid);
            }
            runnable.run();
        }
    }

    private static PostStringRequest createPostStringRequest(final String url, final String params, final String contentType,
                                                             final Map<String, String> headerMap,
                                                             final ResponseListener listener) {
        // Each callback makes a fresh ResponseListenerAdapter, which logs and then forwards to
        // listener; with a null listener only the logging happens.
        PostStringRequest request = new PostStringRequest(url,
                params,
                response -> {
                    ResponseListenerAdapter responseListenerAdapter = new ResponseListenerAdapter(listener);
                    JSONObject json;
                    try {
                        // A top-level array cannot become a JSONObject directly, so it is wrapped:
                        // the reply [1,2] reaches the listener as {"data":[1,2]}.
                        if (response.startsWith("[") && response.endsWith("]")) {
                            JSONArray jarray = new JSONArray(response);
                            json = new JSONObject();
                            json.put("data", jarray);
                        } else {
                            json = new JSONObject(response);
                        }
                    } catch (JSONException e) {
                        // Unparseable text still counts as success: the listener gets onResponse
                        // with an empty JSONObject, not an error.
                        json = new JSONObject();
                        if (LogUtils.CAN_PRINT_HTTP_REQ_RESP) {
                            LogUtils.DEBUG.d(DEBUG_TAG, "解析response成JSONObject类型异常。", e);
                        }
                    }
                    responseListenerAdapter.response(url, params, json);
                }, error -> {
            ResponseListenerAdapter responseListenerAdapter = new ResponseListenerAdapter(listener);
            responseListenerAdapter.error(url, error, params);
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A non-empty header map replaces the request's default headers; an empty or null
                // map keeps the superclass headers.
                if (null != headerMap && headerMap.size() > 0) {
                    return headerMap;
                } else {
                    return super.getHeaders();
                }
            }

            @Override
            public String getBodyContentType() {
                // A null or empty contentType keeps the superclass body type.
                if (!TextUtils.isEmpty(contentType)) {
                    return contentType;
                }
                return super.getBodyContentType();
            }
        };
        return request;
    }

    /**
     * GET with url-encoded content type and caller headers, run through doSync with no tag and
     * DEFAULT_PARAMS.
     */
    public static void get(final String url, final String param,
                           final Map<String, String> mapHeader, final ResponseListener listener) {
        final String contentType = "application/x-www-form-urlencoded; charset=utf-8";
        doSync(new Runnable() {
            @Override
            public void run() {
                get(url, param, contentType, mapHeader, listener, null, DEFAULT_PARAMS);
            }
        });
    }

    /**
     * Core GET. Unlike the posts, it passes headerMap through unchanged, without copying it or
     * adding channelType.
     */
    public static GetStringRequest get(String url, String param, String contentType,
                                       Map<String, String> headerMap,
                                       ResponseListener listener, Object tag, HttpOtherParams otherParams) {
        if (null != url && LogUtils.CAN_PRINT_HTTP_REQ_RESP && filterNothing(param)) {
            String time = DateTimeUtils.convertToDate(System.currentTimeMillis(), "MM-dd HH:mm:ss");
            LogUtils.DEBUG.d(DEBUG_TAG, "\n请求地址 " + url + "\n请求参数 " + param + "\n请求时间 " + time + " " + Thread.currentThread().getName());
        }

        GetStringRequest request = createGetStringRequest(url, param, contentType, headerMap, listener);
        queue(tag, request, otherParams);
        return request;

    }

    /**
     * create get volley get string request
     */
    private static GetStringRequest createGetStringRequest(final String url, final String param,
                                                           final String contentType,
                                                           final Map<String, String> headerMap,
                                                           final ResponseListener listener) {
        // The query is appended to the url and null goes in as the second constructor argument.
        // The callbacks still report the bare url and param separately.
        String urlWithParam = mergeGetParam(url, param);
        GetStringRequest request = new GetStringRequest(urlWithParam,
                null,
                response -> {
                    ResponseListenerAdapter responseListenerAdapter = new ResponseListenerAdapter(listener);
                    JSONObject json;
                    try {
                        // There is no array wrapping here, unlike the string POST, so an array
                        // reply fails parsing and arrives as an empty JSONObject.
                        json = new JSONObject(response);
                    } catch (JSONException e) {
                        json = new JSONObject();
                        if (LogUtils.CAN_PRINT_HTTP_REQ_RESP) {
                            LogUtils.DEBUG.d(DEBUG_TAG, "解析response成JSONObject类型异常。", e);
                        }
                    }
                    responseListenerAdapter.response(url, param, json);
                }, error -> {
            ResponseListenerAdapter responseListenerAdapter = new ResponseListenerAdapter(listener);
            responseListenerAdapter.error(url, error, param);
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if (null != headerMap && !headerMap.isEmpty()) {
                    return headerMap;
                } else {
                    return super.getHeaders();
                }
            }

            @Override
            public String getBodyContentType() {
                if (!TextUtils.isEmpty(contentType)) {
                    return contentType;
                }
                return super.getBodyContentType();
            }
        };
        return request;
    }

    private static String mergeGetParam(String url, String param) {
        // Joins with a single question mark: url /list and param page=2 give /list?page=2.
        return url + "?" + param;
    }

    /**
     * create Json Object request
     */
    private static JsonObjectRequest createJsonObjectRequest(final String url, final JSONObject object,
                                                             final Map<String, String> headerMap,
                                                             final int type,
                                                             final ResponseListener listener) {
        // POST with the JSONObject as body. Both callbacks pass object.toString() as the param, so
        // the adapter can log and filter it, with an empty string as fallback.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                url,
                object,
                response -> {
                    ResponseListenerAdapter responseListenerAdapter = new ResponseListenerAdapter(listener);
                    responseListenerAdapter.response(url, object != null ? object.toString() : "", response);
                }, error -> {
            ResponseListenerAdapter responseListenerAdapter = new ResponseListenerAdapter(listener);
            responseListenerAdapter.error(url, error, object != null ? object.toString() : "");
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers are chosen in order. A non-empty headerMap wins. Otherwise any type
                // other than RT_DEFAULT gets JSON headers, plus Connection Keep-Alive for
                // RT_KEEP_ALIVE. RT_DEFAULT uses the superclass headers.
                if (null != headerMap && !headerMap.isEmpty()) {
                    return headerMap;
                } else if (RT_DEFAULT != type) {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("Accept", "application/json; charset=utf-8");
                    if (type == RT_KEEP_ALIVE) {
                        headers.put("Connection", "Keep-Alive");
                    }
                    return headers;
                } else {
                    return super.getHeaders();
                }

            }
        };
        return request;
    }

    public static void uploadFile(String url, File file, Map<String, String> headerMap, ResponseListener listener) {
        // Starts from a fresh default map and lays caller headers over it, so a caller
        // Content-Type replaces the JSON default. There is no doSync, so EncryptHttpUtils is
        // called on the caller's thread.
        Map<String, String> headers = createDefaultHeaderMap();
        if (headerMap != null) {
            headers.putAll(headerMap);
        }
        EncryptHttpUtils.uploadFile(url, file, headers, null, listener);
    }

    public static void uploadFile(String url, File file, Map<String, String> headerMap,
                                  List<Pair<String, String>> list, ResponseListener listener) {
        // Same merge as the four-argument uploadFile, also passing the extra name-value pairs.
        Map<String, String> headers = createDefaultHeaderMap();
        if (headerMap != null) {
            headers.putAll(headerMap);
        }
        EncryptHttpUtils.uploadFile(url, file, headers, list, listener);
    }

    /**
     * consume multipart/form-data
     */
    public static void formData(String url, Map<String, String> headerMap,
                                List<Pair<String,
                                        String>> pairs, ResponseListener listener) {
        // Same header merge; the pairs are handed to EncryptHttpUtils.formData unchanged.
        Map<String, String> headers = createDefaultHeaderMap();
        if (headerMap != null) {
            headers.putAll(headerMap);
        }
        EncryptHttpUtils.formData(url, headers, pairs, listener);
    }

    /**
     * consume application/x-www-from-urlencoded
     */
    public static void formUrlEncoded(String url, Map<String, String> headerMap,
                                      List<Pair<String, String>> pairs, ResponseListener listener) {
        // Same header merge before delegating the pairs to EncryptHttpUtils.formUrlEncoded.
        Map<String, String> headers = createDefaultHeaderMap();
        if (headerMap != null) {
            headers.putAll(headerMap);
        }
        EncryptHttpUtils.formUrlEncoded(url, headers, pairs, listener);
    }

    /**
     * use this method carefully
     */
    public static void formUrlEncoded(String url, Map<String, String> headerMap, String params,
                                      ResponseListener listener) {
        // Same header merge, with params passed as an already-built string.
        Map<String, String> headers = createDefaultHeaderMap();
        if (headerMap != null) {
            headers.putAll(headerMap);
        }
        EncryptHttpUtils.formUrlEncoded(url, headers, params, listener);
    }

    public static void get(String url, Map<String, String> headerMap, ResponseListener listener) {
        // Same header merge; unlike the four-argument get, nothing is added to the url here.
        Map<String, String> headers = createDefaultHeaderMap();
        if (headerMap != null) {
            headers.putAll(headerMap);
        }
        EncryptHttpUtils.get(url, headers, listener);
    }

    /**
     * consume application/json
     */
    public static <K> void postJson2(String url, Map<String, String> headerMap, K k,
                                     ResponseListener listener) {
        // Same header merge; the object k is handed to EncryptHttpUtils.post as given.
        Map<String, String> headers = createDefaultHeaderMap();
        if (headerMap != null) {
            headers.putAll(headerMap);
        }
        EncryptHttpUtils.post(url, headers, k, listener);
    }

    public static void postJson2(String url, Map<String, String> headerMap, String body,
                                 ResponseListener listener) {
        // Same header merge, with the body passed as a ready string.
        Map<String, String> headers = createDefaultHeaderMap();
        if (headerMap != null) {
            headers.putAll(headerMap);
        }
        EncryptHttpUtils.post(url, headers, body, listener);
    }

}
