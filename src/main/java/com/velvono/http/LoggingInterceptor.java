/*
 * OkHttp interceptor that, when HTTP logging is on, logs the request URL, request headers,
 * response code and full response body, then returns an equivalent response with a rebuilt body.
 */
package com.velvono.http;

import java.io.IOException;

import net.valvarex.toolkit.log.LogUtils;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * logging http request data
 */
public class LoggingInterceptor implements Interceptor {

    private static final String TAG = "LoggingInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();

        // The request is sent before anything is logged, so only completed exchanges are printed;
        // an IOException from proceed propagates with no log.
        Response response = chain.proceed(request);

        MediaType mediaType = null;
        String content = "";
        ResponseBody body = response.body();
        if (body != null) {
            mediaType = body.contentType();
            // string() reads the whole body and closes it, so it cannot be read again; it is read
            // even when logging is off.
            content = body.string();
        }

        if (LogUtils.CAN_PRINT_HTTP_REQ_RESP && !filter(url)) {
            StringBuilder sb = new StringBuilder();
            sb.append(url).append("\n");
            sb.append("发送请求头:").append(request.headers()).append("\n");
            sb.append("响应代码:").append(response.code()).append("\n");
            sb.append("响应内容:").append(content);
            LogUtils.DEBUG.d(TAG, sb.toString());
        }

        // A fresh body is built from the read text and media type, so later consumers can still
        // read it. With no original body, the result is an empty body with a null media type.
        return response.newBuilder().body(ResponseBody.create(mediaType, content)).build();
    }

    /**
     * filter url, true means the url is not logged
     */
    private boolean filter(String url) {
        // URLs ending in customer/check_session are never logged.
        return url.endsWith("customer/check_session");
    }

}
