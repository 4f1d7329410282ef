// Stand-in for the JsBridge library (not served): a small working replacement; handlers registered by name, page messages parsed and dispatched, replies and calls sent back to the page.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/** Sees every address the page navigates to before the bridge does; true keeps it from loading. */
public interface WebClientInterceptHandler {

    boolean shouldOverrideUrlLoading(WebView view, String url, WebResourceRequest request);
}
