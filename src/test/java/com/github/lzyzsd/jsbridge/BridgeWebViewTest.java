package com.github.lzyzsd.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebViewClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page's bridge command reaches the handler registered for it, and the reply goes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeWebViewTest {

    @Test
    public void pageCommandIsDispatchedByNameAndAnsweredAndNativeCallsGetThePageReply() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BridgeWebView webView = new BridgeWebView(activity);
        List<String> received = new ArrayList<>();
        webView.registerHandler("executeNative", (data, function) -> {
            received.add(data);
            function.onCallBack("{\"ok\":1}");
        });
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, "http://page.test/", null);
        client.onPageFinished(webView, "http://page.test/");
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("window.WebViewJavascriptBridge"));

        // The page says messages wait; the view asks for them.
        assertTrue(client.shouldOverrideUrlLoading(webView, BridgeUtil.SCHEME + "__QUEUE_MESSAGE__/"));
        assertEquals(BridgeUtil.JS_FETCH_QUEUE, shadowOf(webView).getLastEvaluatedJavascript());

        String queue = "[{\"handlerName\":\"executeNative\",\"data\":{\"command\":\"msg\",\"content\":\"a b\"},"
                + "\"callbackId\":\"cb_1\"},{\"handlerName\":\"unknown\",\"data\":\"x\"}]";
        assertTrue(client.shouldOverrideUrlLoading(webView, BridgeUtil.FETCH_QUEUE + URLEncoder.encode(queue, "UTF-8")));
        assertEquals(1, received.size());
        assertEquals("{\"command\":\"msg\",\"content\":\"a b\"}", received.get(0));
        assertEquals("WebViewJavascriptBridge._handleMessageFromNative("
                        + "'{\"responseId\":\"cb_1\",\"responseData\":\"{\\\\\"ok\\\\\":1}\"}');",
                shadowOf(webView).getLastEvaluatedJavascript());

        // A native call to the page gets the page's reply.
        List<String> replies = new ArrayList<>();
        webView.callHandler("executeJS", "{\"name\":\"headerButtonCallBack\"}", replies::add);
        String sent = shadowOf(webView).getLastEvaluatedJavascript();
        int idStart = sent.indexOf("JAVA_CB_");
        String callbackId = sent.substring(idStart, sent.indexOf('"', idStart));
        String answer = "[{\"responseId\":\"" + callbackId + "\",\"responseData\":\"done\"}]";
        client.shouldOverrideUrlLoading(webView, BridgeUtil.FETCH_QUEUE + URLEncoder.encode(answer, "UTF-8"));
        assertEquals(1, replies.size());
        assertEquals("done", replies.get(0));

        // An ordinary link is left to the page.
        assertEquals(false, client.shouldOverrideUrlLoading(webView, "http://page.test/next"));
    }
}
