/*
 * Sends HTTP requests through one shared OkHttpClient, with an encrypted mode and a plain mode. In
 * encrypted mode a random key is first sent, RSA-encrypted with a caller-supplied public key, to a
 * key URL; the key and the returned token are then cached per public key. Later bodies are
 * AES-encrypted with that key, the token goes out as a header, and responses marked with a
 * content-encrypt header are decrypted before being parsed into JSON. The plain methods (upload,
 * form, JSON post, get) build the request on a background runnable and pass results to a
 * ResponseListener.
 */
package com.velvono.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import hk.android.volley.VolleyError;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valvarex.toolkit.EncryptUtil;
import net.valvarex.toolkit.FileUtils;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.PreferencesUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.log.LogUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加密请求
 */
public class EncryptHttpUtils {
    /**
     * Headers added to every encrypted-path request by addHeaders, but never by the plain methods,
     * which go through build(). Entries persist until overwritten, so the token put by
     * postEncryption also rides on later key-exchange requests.
     */
    private static final Map<String, String> headerMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * Shared by every method here and exposed through get(); connection-failure retries are off,
     * so a dropped connection reaches onFailure instead of being resent.
     */
    private final static OkHttpClient client;

    private static final String TOKEN_KEY = "token";
    private static final String KEY_KEY = "key";
    private static final String SHARE_KEY = "share_key";

    /**
     * Both maps are keyed by the public key string, so each public key keeps its own key/token
     * pair. A null or empty entry in either map sends the next encrypted post back through
     * initKey.
     */
    private static final Map<String, String> keyMap;
    private static final Map<String, String> tokenMap;

    static {
        // The logging interceptor is attached once here, so it sees every call made through this
        // class.
        client = new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor())
                .retryOnConnectionFailure(false).build();
        keyMap = Collections.synchronizedMap(new HashMap<>(2));
        tokenMap = Collections.synchronizedMap(new HashMap<>(2));
    }

    /**
     * Stored in the shared header map, so it applies to all later encrypted-path requests until it
     * is replaced.
     */
    public static void setLanguage(String language) {
        EncryptHttpUtils.headerMap.put("Accept-Language", language);
    }

    /**
     * Stored like the language, so it is sent on all later encrypted-path requests and not on the
     * plain methods.
     */
    public static void setSessionCode(String sessionCode) {
        EncryptHttpUtils.headerMap.put("sessionCode", sessionCode);
    }

    /**
     * Form-encoded variant; once a key exists, postEncryption swaps this content type for
     * "application/text" because the body becomes ciphertext.
     */
    public static void post(final String url, final String privateKeyUrl, String params,
                            final String publicKey, final ResponseListener listener) {
        postEncryptionInitKey(url, privateKeyUrl, params, publicKey,
                "application/x-www-form-urlencoded; charset=utf-8", null, listener);
    }

    /**
     * A null JSON object is sent as an empty string, not as "null".
     */
    public static void post(final String url, final String privateKeyUrl, JSONObject params,
                            final String publicKey, final ResponseListener listener) {
        postEncryptionInitKey(url, privateKeyUrl, params == null ? "" : params.toString(), publicKey,
                "application/json; charset=utf-8", null, listener);
    }

    public static void post(final String url, final String privateKeyUrl, String params,
                            final String publicKey, String contentType, final ResponseListener listener) {
        postEncryptionInitKey(url, privateKeyUrl, params, publicKey, contentType, null, listener);
    }

    public static void post(final String url, final String privateKeyUrl, String params,
                            final String publicKey, String contentType, Map<String, String> header,
                            final ResponseListener listener) {
        postEncryptionInitKey(url, privateKeyUrl, params, publicKey, contentType, header, listener);
    }

    /**
     * Performs the key exchange lazily: both key and token must be non-empty to skip it; otherwise
     * initKey runs first and the actual post goes out only from its success callback.
     */
    private static void postEncryptionInitKey(final String url, final String privateKeyUrl,
                                              final String params, final String publicKey,
                                              final String contentType, final Map<String, String> header,
                                              final ResponseListener listener) {
        String key = keyMap.get(publicKey);
        String token = tokenMap.get(publicKey);
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(token)) {
            initKey(privateKeyUrl, params, publicKey, new SimpleCallback() {
                @Override
                public void success(String key, String token) {
                    postEncryption(url, privateKeyUrl, params, publicKey, contentType, header, listener);
                }

                @Override
                public void failed(String requestParams, int code, String msg) {
                    // Exchange failures are reported against the key URL, not the target URL,
                    // together with the exchange's own form body.
                    ResponseListenerAdapter listenerAdapter = new ResponseListenerAdapter(listener);
                    listenerAdapter.error(privateKeyUrl, new VolleyError("code:" + code + ", msg:" + msg), requestParams);
                }
            });
        } else {
            postEncryption(url, privateKeyUrl, params, publicKey, contentType, header, listener);
        }
    }

    /**
     * Synchronized on the class, so reading the cached pair and writing the token header happen as
     * one step per call; the network call itself is still asynchronous in postImpl.
     */
    private static synchronized void postEncryption(String url, String privateKey, String params,
                                       String publicKey, String contentType,
                                       Map<String, String> header, ResponseListener listener) {
        String key = keyMap.get(publicKey);
        String token = tokenMap.get(publicKey);
        String body = params;
        // If the pair was cleared between the exchange and this point, the body goes out
        // unencrypted with its original content type.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(key)) {
            // Only this exact content-type string is swapped; a JSON content type is kept even
            // though the body is now ciphertext.
            if ("application/x-www-form-urlencoded; charset=utf-8".equals(contentType)) {
                contentType = "application/text";
            }
            headerMap.put(TOKEN_KEY, token);
            // The cached key is split by position: for a 32-character key, characters 0–15 become
            // the IV and 16–31 the AES key. A key shorter than 16 characters would throw here.
            String iv = key.substring(0, 16);
            String rKey = key.substring(16);
            // The plaintext params are still passed on separately so postImpl can log them and
            // resend them on a key-rotation retry.
            body = EncryptUtil.encryptByAes(params, iv, rKey);
        }
        postImpl(url, privateKey, body, params, publicKey, contentType, header, listener);
    }

    /**
     * Reads from the preferences file named by SHARE_KEY and maps an empty value to null. It is
     * independent of the in-memory keyMap used for encryption.
     */
    public static String getKey(Context context) {
        String key = PreferencesUtils.getString(context, SHARE_KEY, KEY_KEY);
        return TextUtils.isEmpty(key) ? null : key;
    }

    public static String getToken(Context context) {
        String token = PreferencesUtils.getString(context, SHARE_KEY, TOKEN_KEY);
        return TextUtils.isEmpty(token) ? null : token;
    }

    /**
     * Bridges the asynchronous key exchange back to the caller. Exactly one of the two methods is
     * called per exchange when the callback is non-null.
     */
    public interface SimpleCallback {
        void success(String key, String token);

        void failed(String params, int code, String msg);
    }

    /**
     * The url parameter is the key URL: the exchange is posted there as form data, and params is
     * only passed through for logging and retries.
     */
    private static void initKey(final String url, final String params, final String publicKey, final SimpleCallback callback) {
        final String key = EncryptUtil.encryptByMd5(EncryptUtil.getRandomString());
        // The random key is already generated before this check, so an empty public key throws
        // synchronously to the caller instead of reaching any listener.
        if (TextUtils.isEmpty(publicKey)) {
            throw new NullPointerException("公钥未初始化");
        }
        // If RSA encryption throws, paramKey is sent as an empty string and the server's reply
        // decides success or failure.
        String encryptKey = "";
        try {
            encryptKey = Base64.encodeToString(EncryptUtil.encryptByRSA(key.getBytes(), publicKey), Base64.URL_SAFE);
        } catch (Exception e) {
        }
        HttpContentParams2 contentParams = new HttpContentParams2();
        // Base64.URL_SAFE output avoids '+' and '/', but the encoder still adds line wraps and
        // padding unless other flags are given.
        contentParams.put("paramKey", encryptKey);

        // The key URL doubles as the privateKey argument, so a rotation code in this reply would
        // start another exchange against the same URL.
        postImpl(url, url, contentParams.build(), params, publicKey, "application/x-www-form-urlencoded; charset=utf-8", null, new VolleyCompleteListener() {
            @Override
            public void onSuccessCode(JSONObject jsonObject) {
                int code = jsonObject.optInt("code");
                String message = jsonObject.optString("msg");
                // Only code 0 counts as success; a missing code also reads as 0 through optInt.
                if (code == 0) {
                    // With no "result" field the token is stored as null, so the following
                    // postEncryption sends the body unencrypted.
                    String token = jsonObject.optString("result", null);
                    if (LogUtils.CAN_PRINT_HTTP_REQ_RESP)
                        LogUtils.DEBUG.i("EncryptHttpUtils", "请求私钥成功");

                    keyMap.put(publicKey, key);
                    tokenMap.put(publicKey, token);
                    if (callback != null) {
                        callback.success(key, token);
                    }
                } else {
                    if (LogUtils.CAN_PRINT_HTTP_REQ_RESP)
                        LogUtils.ERROR.i("EncryptHttpUtils", "请求私钥失败：code=" + code + ", msg=" + message + "\n公钥：" + publicKey);
                    if (callback != null) {
                        // Rebuilds the exchange form body so the failure report shows exactly what
                        // was posted.
                        callback.failed(contentParams.build(), code, message);
                    }
                }
            }

            @Override
            public void onErrorCode(int code, String message) {
                if (LogUtils.CAN_PRINT_HTTP_REQ_RESP)
                    LogUtils.ERROR.e("EncryptHttpUtils", "请求私钥失败：code=" + code + ", msg=" + message + "\n公钥：" + publicKey);
                if (callback != null) {
                    callback.failed(contentParams.build(), code, message);
                }
            }
        });
    }

    /**
     * params_ is the body actually sent (ciphertext or plaintext) and is what error reports carry;
     * params is the plaintext, used only for logging and for the retry after key rotation.
     */
    private static void postImpl(final String url, final String privateKey, final String params_,
                                 final String params, final String publicKey, String contentType,
                                 Map<String, String> header, final ResponseListener listener) {
        // The media type set here becomes the Content-Type header, so postEncryption's
        // substitution takes effect through this line.
        RequestBody body = RequestBody.create(MediaType.parse(contentType), params_);
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(body);
        // Shared headers are applied first and per-call headers second; builder.header replaces
        // earlier values, so a per-call header overrides a shared one with the same name.
        addHeaders(builder);
        if (header != null) {
            addTempHeaders(builder, header);
        }
        Request request = builder.build(); Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on OkHttp's callback thread; there is no hop to another thread in this
                // path.
                new ResponseListenerAdapter(listener).error(url, new VolleyError(e), params_);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseListenerAdapter responseListener = new ResponseListenerAdapter(listener);
                try {
                    ResponseBody responseBody = response.body();
                    // An empty body is reported as an error; an empty string body is treated as an
                    // empty JSON object further down.
                    if (responseBody == null) {
                        responseListener.error(url, new VolleyError("response body is null"), params_);
                        return;
                    }
                    String s = responseBody.string();

                    // Boolean.parseBoolean is case-insensitive and false for null, so only a
                    // header value of "true" in any case triggers decryption.
                    String contentEncrypt = response.header("content-encrypt");
                    if (Boolean.parseBoolean(contentEncrypt)) {
                        String key = keyMap.get(publicKey);
                        if (TextUtils.isEmpty(key)) {
                            responseListener.error(url, new VolleyError("key is null"), params_);
                            return;
                        }
                        // Uses the same split as postEncryption, so the response is decrypted with
                        // the key cached for this public key at the time the response arrives.
                        String iv = key.substring(0, 16);
                        String rKey = key.substring(16);
                        s = EncryptUtil.decryptByAes(s, iv, rKey);
                    }

                    if (LogUtils.CAN_PRINT_HTTP_REQ_RESP) {
                        LogUtils.DEBUG.d("EncryptHttpUtils", "路径&参数&结果\n" + url + "\n" + params + "\n" + s);
                    }

                    JSONObject jsonObject;
                    if (!TextUtils.isEmpty(s)) {
                        // A top-level array is wrapped under a "data" key so listeners always
                        // receive a JSONObject; for example "[1,2]" is delivered as an object
                        // whose data field holds that array.
                        if (s.startsWith("[") && s.endsWith("]")) {
                            HttpContentParams httpContentParams = new HttpContentParams();
                            httpContentParams.put("data", new JSONArray(s));
                            jsonObject = httpContentParams.get();
                        } else {
                            jsonObject = new JSONObject(s);
                        }
                    } else {
                        // An empty body yields an object whose code reads as 0, so it flows on to
                        // the listener as a normal response.
                        jsonObject = new JSONObject();
                    }

                    int code = jsonObject.optInt("code");
                    // For these two codes the listener never sees this response; it gets either
                    // the result of the resent request or an exchange error.
                    if (code == 9902 || code == 9901) {
                        // 清除当前密钥并重新请求后再发送
                        keyMap.put(publicKey, null);
                        tokenMap.put(publicKey, null);
                        initKey(privateKey, params, publicKey, new SimpleCallback() {
                            @Override
                            public void success(String key, String token) {
                                // The resend uses the four-argument String overload, so it goes
                                // out with the form-encoded content type no matter which content
                                // type or extra headers the first attempt used.
                                post(url, privateKey, params, publicKey, listener);
                            }

                            @Override
                            public void failed(String requestParams, int code, String msg) {
                                ResponseListenerAdapter listenerAdapter = new ResponseListenerAdapter(listener);
                                listenerAdapter.error(privateKey, new VolleyError("code:" + code + ", msg:" + msg), requestParams);
                            }
                        });
                        return;
                    }
                    // Reached for every other code, including non-zero error codes; telling them
                    // apart is left to the listener.
                    responseListener.response(url, params_, jsonObject);
                } catch (JSONException e) {
                    // Catches malformed JSON, including decrypted text that is not JSON; other
                    // runtime exceptions are not caught here.
                    if (LogUtils.CAN_PRINT_HTTP_REQ_RESP) {
                        LogUtils.ERROR.e("EncryptHttpUtils", "路径&参数&结果\n" + url + "\n" + params + "\n" + e.toString());
                    }
                    responseListener.error(url, new VolleyError(e), params_);
                }
            }
        });
    }

    /**
     * Null values are skipped rather than sent, and builder.header replaces any earlier header
     * with the same name.
     */
    private static void addTempHeaders(Request.Builder builder, Map<String, String> header) {
        for (String key : header.keySet()) {
            String value = header.get(key);
            if (value != null) {
                builder.header(key, value);
            }
        }
    }

    private static void addHeaders(Request.Builder builder) {
        // Iterating a synchronizedMap's key set needs a manual lock on the map; without it a
        // concurrent put could throw ConcurrentModificationException.
        synchronized (headerMap) {
            for (String key : headerMap.keySet()) {
                String value = headerMap.get(key);
                if (value != null) {
                    builder.header(key, value);
                }
            }
        }
    }

    /**
     * Builds a multipart form with the file under the field name "file", followed by any extra
     * text fields. No encryption, shared headers or content-encrypt handling applies to this path.
     */
    public static void uploadFile(final String url, final File file,
                                  final Map<String, String> header, final List<Pair<String, String>> params,
                                  final ResponseListener listener) {
        doSync(() -> {
            RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            // The filename written into the part header comes from the file's path through
            // FileUtils.getFileName.
            Headers headers = Headers.of("Content-Disposition", "form-data; name=\"file\"; filename=\"" + FileUtils.getFileName(file.getPath()) + "\"");
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addPart(headers, fileBody);

            // Pairs are added in list order, and duplicate names become repeated form fields.
            if (params != null && !params.isEmpty()) {
                for (Pair<String, String> pair : params) {
                    builder.addFormDataPart(pair.first, pair.second);
                }
            }

            RequestBody body = builder.build();

            Request.Builder requestBuilder = new Request.Builder()
                    .url(url)
                    .post(body);

            Request request = build(requestBuilder, header);

            client.newCall(request).enqueue(getCallback("uploadFile", listener));
        });
    }

    /**
     * Same as uploadFile but with text fields only; an empty or null list still posts an empty
     * multipart form.
     */
    public static void formData(final String url, final Map<String, String> header,
                                final List<Pair<String, String>> params, final ResponseListener listener) {
        doSync(new Runnable() {
            @Override
            public void run() {
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);

                if (params != null && !params.isEmpty()) {
                    for (Pair<String, String> pair : params) {
                        builder.addFormDataPart(pair.first, pair.second);
                    }
                }

                RequestBody body = builder.build();

                Request.Builder requestBuilder = new Request.Builder()
                        .url(url)
                        .post(body);
                Request request = build(requestBuilder, header);

                client.newCall(request).enqueue(getCallback("formData", listener));
            }
        });
    }

    public static void formUrlEncoded(final String url, final Map<String, String> header,
                                      final List<Pair<String, String>> params,
                                      final ResponseListener listener) {
        HttpContentParams2 httpParams = new HttpContentParams2();
        if (params != null && !params.isEmpty()) {
            for (Pair<String, String> pair : params) {
                httpParams.put(pair.first, pair.second);
            }
        }

        // The pairs are collected into HttpContentParams2 and the serialized result is posted
        // through the String overload.
        formUrlEncoded(url, header, httpParams.get(), listener);
    }

    public static void formUrlEncoded(final String url, final Map<String, String> header,
                                      final String params, final ResponseListener listener) {
        doSync(() -> {
            RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), params);

            Request.Builder requestBuilder = new Request.Builder()
                    .url(url)
                    .post(body);
            // The content type is also set as an explicit header; when a caller's map contains
            // Content-Type, build() replaces this one.
            requestBuilder.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");

            Request request = build(requestBuilder, header);

            client.newCall(request).enqueue(getCallback("formUrlEncoded", listener));
        });
    }

    /**
     * Converts the bean to JSON with JsonUtil and posts it as plain, unencrypted JSON.
     */
    public static <K> void post(String url, Map<String, String> headers, K bean, ResponseListener
            listener) {
        post(url, headers, JsonUtil.beanToJson(bean), listener);
    }

    /**
     * Plain JSON post; unlike the encrypted post overloads it sends no token and none of the
     * shared headers.
     */
    public static void post(String url, Map<String, String> headers, final String json,
                            final ResponseListener listener) {

        doSync(() -> {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            Request.Builder builder = new Request.Builder().url(url).post(body);
            builder.addHeader("Content-Type", "application/json; charset=utf-8");

            Request request = build(builder, headers);
            //异步调用--enqueue方法
            client.newCall(request).enqueue(getCallback("post", listener));
        });
    }

    /**
     * Sends a GET with only the per-call headers, or with "Connection: close" when none are given.
     */
    public static void get(String url, Map<String, String> headers, final ResponseListener listener) {
        doSync(() -> {
            Request.Builder builder = new Request.Builder().url(url).get();
            Request request = build(builder, headers);
            client.newCall(request).enqueue(getCallback("get", listener));
        });
    }

    /**
     * The tag appears only in the failure log. Both callbacks do nothing at all when the listener
     * is null, not even read the response body.
     */
    private static Callback getCallback(final String tag, final ResponseListener listener) {
        return new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if (listener != null) {
                    // The listener call is moved to ThreadUtils.doSyncInBackground, and an
                    // exception thrown by the listener is printed instead of propagating.
                    doSync(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                listener.onErrorResponse(new VolleyError(e));
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            LogUtils.DEBUG.e("getCallback", tag + String.valueOf(e));
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (listener != null) {
                    doSync(new Runnable() {
                        @Override
                        public void run() {
                            // The body is read inside the posted runnable, after onResponse has
                            // returned.
                            if (response.body() != null) {
                                String result = null;
                                try {
                                    result = response.body().string();
                                    listener.onResponse(new JSONObject(result));
                                } catch (JSONException e1) {
                                    // A body that is not a JSON object, such as an array or plain
                                    // text, is delivered as a success: code 0, a fixed message,
                                    // and the raw text under "result".
                                    try {
                                        HttpContentParams params = new HttpContentParams();
                                        params.put("code", 0);
                                        params.put("message", "result is not a JSONObject");
                                        params.put("result", result);
                                        listener.onResponse(params.get());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e1) {
                                    // Errors other than JSON parsing, for example an IOException
                                    // while reading the body, go to onErrorResponse instead.
                                    listener.onErrorResponse(new VolleyError(e1));
                                }
                            } else {
                                // A missing body is delivered as an empty object, not as an error.
                                listener.onResponse(new JSONObject());
                            }
                        }
                    });
                }
            }
        };
    }

    /**
     * Adds only the caller's headers; "Connection: close" is added solely when the map is null, so
     * an empty map adds no headers at all.
     */
    private static Request build(Request.Builder request, Map<String, String> headerMap) {
        if (headerMap != null) {
            addTempHeaders(request, headerMap);
        } else {
            HashMap<String, String> headerMap1 = new HashMap<String, String>();
            headerMap1.put("Connection", "close");
            addTempHeaders(request, headerMap1);
        }
        return request.build();
    }

    /**
     * Every plain request builds and enqueues its call inside a runnable handed to
     * ThreadUtils.doSyncInBackground, and each listener call is delivered the same way.
     */
    private static void doSync(Runnable runnable) {
        ThreadUtils.doSyncInBackground(runnable);
    }

    /**
     * Returns the same client instance used internally, so anything configured on calls made with
     * it shares its connection pool and logging interceptor.
     */
    public static OkHttpClient get() {
        return client;
    }
}
