package com.cyvivio.app.main.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.main.web.activity.WebActivity;
import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A web page's bridge commands: a title it sets is shown, and the settings it asks for come back. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeJobTest {

    private static void send(WebViewClient client, BridgeWebView view, String data, String callbackId) throws Exception {
        String queue = "[{\"handlerName\":\"executeNative\",\"data\":" + data + ",\"callbackId\":\"" + callbackId + "\"}]";
        client.shouldOverrideUrlLoading(view, BridgeUtil.FETCH_QUEUE + URLEncoder.encode(queue, "UTF-8"));
    }

    @Test
    public void pageSetsTheTitleAndReadsTheUserConfiguration() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("notify.url", "http://page.test/a.html")
                .putExtra("notify.title", "Start");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        BridgeWebView view = activity.findViewById(R.id.wb);
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageFinished(view, "http://page.test/a.html");
        TextView title = activity.findViewById(dz.astock.gdd.R.id.tv_center_title);
        assertEquals("Start", title.getText().toString());

        send(client, view, "{\"command\":\"msg\",\"content\":\"HEADER_SET_TITLE\",\"params\":{\"name\":\"Quotes\"}}", "cb_1");
        assertEquals("Quotes", title.getText().toString());

        send(client, view, "{\"command\":\"msg\",\"content\":\"getUserConfiguration\"}", "cb_2");
        String reply = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(reply, reply.contains("cb_2") && reply.contains("font_size") && reply.contains("theme"));
    }
}
