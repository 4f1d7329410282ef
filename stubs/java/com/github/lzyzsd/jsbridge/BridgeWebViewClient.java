// Stand-in for the JsBridge library (not served): a small working replacement; handlers registered by name, page messages parsed and dispatched, replies and calls sent back to the page.
package com.github.lzyzsd.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/** Takes the bridge's addresses out of the page's navigation and installs the bridge once a page has loaded. */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handle(view, url, null);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handle(view, request.getUrl().toString(), request);
    }

    private boolean handle(WebView view, String url, WebResourceRequest request) {
        WebClientInterceptHandler intercept = webView.getWebClientInterceptHandler();
        if (intercept != null && intercept.shouldOverrideUrlLoading(view, url, request)) {
            return true;
        }
        if (url.startsWith(BridgeUtil.RETURN_DATA)) {
            try {
                webView.handlerReturnData(URLDecoder.decode(BridgeUtil.getDataFromReturnUrl(url), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            return true;
        }
        if (url.startsWith(BridgeUtil.SCHEME)) {
            webView.flushMessageQueue();
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        webView.onBridgeGone();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.installBridge();
    }
}
