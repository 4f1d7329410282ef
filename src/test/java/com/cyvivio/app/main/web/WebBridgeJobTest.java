/*
 * Drives the web activities' JS bridge under Robolectric without running any JavaScript. The send
 * helper wraps a command in the bridge's queue format and hands it to the page's WebViewClient as
 * a fetch-queue URL. Replies are read from the last JavaScript the shadow WebView evaluated and
 * matched by callback id. The open helper builds a web activity for a URL and completes its page
 * load. The tests cover the title and configuration commands, then the user, watchlist, stock and
 * video commands on a signed-in H5 page. They also cover a live-class link, a lesson page's back
 * command and a PDF URL.
 */
package com.cyvivio.app.main.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.optional.presenter.NewOptionalHelper;
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter;
import com.cyvivio.app.main.web.activity.BarrichClassWebActivity;
import com.cyvivio.app.main.web.activity.LiveClassWebActivity;
import com.cyvivio.app.main.web.activity.PdfActivity;
import com.cyvivio.app.main.web.activity.SpecialLiveClassWebActivity;
import com.cyvivio.app.main.web.activity.WebActivity;
import com.cyvivio.common.AccountUtil;
import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.net.URLEncoder;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A web page's bridge commands: a title it sets is shown, the settings, user and watchlist it asks
 * for come back, a stock and a video it names open; a live-class page's links, a lesson page's back; a PDF link.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeJobTest {

    /**
     * The queue is a one-element JSON array naming the executeNative handler. data is spliced in
     * as raw JSON, so it must itself be valid JSON. The callbackId reappears in the reply, which
     * lets each test tell its replies apart.
     */
    private static void send(WebViewClient client, BridgeWebView view, String data, String callbackId) throws Exception {
        String queue = "[{\"handlerName\":\"executeNative\",\"data\":" + data + ",\"callbackId\":\"" + callbackId + "\"}]";
        // The queue is URL-encoded behind BridgeUtil.FETCH_QUEUE, the form the jsbridge library
        // reads queued page messages from.
        client.shouldOverrideUrlLoading(view, BridgeUtil.FETCH_QUEUE + URLEncoder.encode(queue, "UTF-8"));
    }

    @Test
    public void pageSetsTheTitleAndReadsTheUserConfiguration() throws Exception {
        // notify.url and notify.title carry the page address and header text. The header assertion
        // below shows the title extra is used.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("notify.url", "http://page.test/a.html")
                .putExtra("notify.title", "Start");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        BridgeWebView view = activity.findViewById(R.id.wb);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // No real page loads, so onPageFinished is called by hand for the bridge to be ready.
        client.onPageFinished(view, "http://page.test/a.html");
        TextView title = activity.findViewById(dz.astock.gdd.R.id.tv_center_title);
        assertEquals("Start", title.getText().toString());

        // HEADER_SET_TITLE replaces the header text with the name param: Start becomes Quotes.
        send(client, view, "{\"command\":\"msg\",\"content\":\"HEADER_SET_TITLE\",\"params\":{\"name\":\"Quotes\"}}", "cb_1");
        assertEquals("Quotes", title.getText().toString());

        // The configuration reply is checked only for the callback id and the font_size and theme
        // keys.
        send(client, view, "{\"command\":\"msg\",\"content\":\"getUserConfiguration\"}", "cb_2");
        String reply = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(reply, reply.contains("cb_2") && reply.contains("font_size") && reply.contains("theme"));
    }

    /**
     * Builds the given web activity kind for url with the header Start. When the activity has a
     * bridge view, it also runs the page-finished and history steps.
     */
    private static WebActivity open(Class<? extends WebActivity> kind, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), kind)
                .putExtra("notify.url", url)
                .putExtra("notify.title", "Start");
        WebActivity activity = Robolectric.buildActivity(kind, intent).setup().get();
        BridgeWebView view = activity.findViewById(R.id.wb);
        // Activities without the bridge view are returned as built, with no page steps.
        if (view != null) {
            shadowOf(view).getWebViewClient().onPageFinished(view, url);
            // The page's address stays its URL, as on a device (Robolectric would give the last javascript: run).
            shadowOf(view).pushEntryToHistory(url);
        }
        return activity;
    }

    @Test
    public void aSignedInPageReadsTheUserAndTheWatchlistAndOpensAStock() throws Exception {
        // Signing in gives the page a user to report. The page is placed on the app's H5 server
        // because, per the comment below, only such a page gets the user.
        ServerTestSupport.signIn("13300000001", "abc123");
        // A page of the app's own H5 server: only such a page is given the user.
        WebActivity activity = open(WebActivity.class, AccountUtil.getH5ServerUrl(RuntimeEnvironment.getApplication()) + "/b.html");
        // The watchlist is filled through the presenter's shared helper: 600000 and 000001 go into
        // the default group. The test then waits until 000001 is stored, because adding does not
        // finish at once.
        NewOptionalHelper helper = NewOptionalPresenter.Companion.getHelper();
        int group = helper.findDefaultGroupId();
        new NewOptionalPresenter(null).addStocks(activity, group,
                Arrays.asList(new SimpleStock(1, "600000"), new SimpleStock(1001, "000001")));
        ServerTestSupport.await(() -> helper.exist(group, 1001, "000001"));
        BridgeWebView view = activity.findViewById(R.id.wb);
        WebViewClient client = shadowOf(view).getWebViewClient();

        send(client, view, "{\"command\":\"msg\",\"content\":\"userInfo\"}", "cb_3");
        String user = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(user, user.contains("cb_3") && user.contains("13300000001"));

        send(client, view, "{\"command\":\"msg\",\"content\":\"getOptionalStock\"}", "cb_4");
        // The watchlist reply comes after the send returns, so the test waits until the last
        // evaluated script carries cb_4.
        ServerTestSupport.await(() -> shadowOf(view).getLastEvaluatedJavascript().contains("cb_4"));
        String stocks = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(stocks, stocks.contains("600000") && stocks.contains("000001"));

        // goToKline with market 1 and code 600000 must start the stock detail screen once the main
        // looper has idled.
        send(client, view, "{\"command\":\"msg\",\"content\":\"goToKline\",\"params\":{\"market\":\"1\",\"code\":\"600000\"}}", "cb_5");
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(StockDetailActivity.class.getName(), detail.getComponent().getClassName());

        // A video opens on the live-class player page, whose close button leaves it.
        send(client, view, "{\"command\":\"msg\",\"content\":\"goToVideo\",\"params\":{\"video_url\":\"http://page.test/v.html\"}}", "cb_8");
        // goToVideo is checked with no idle in between, so it starts the player during the send
        // itself.
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecialLiveClassWebActivity.class.getName(), video.getComponent().getClassName());
        SpecialLiveClassWebActivity player = Robolectric.buildActivity(SpecialLiveClassWebActivity.class, video).setup().get();
        // The player's close button must finish it.
        player.findViewById(R.id.special_live_web_close_id).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void aLiveClassPageOpensItsLinksInANewLiveClassPageAndAPdfLinkOpensThePdfViewer() throws Exception {
        // On a live-class page, a url command opens another live-class page. The URL is checked
        // only by prefix, so anything the activity appends to it still passes.
        WebActivity live = open(LiveClassWebActivity.class, "http://page.test/live.html");
        BridgeWebView view = live.findViewById(R.id.wb);
        send(shadowOf(view).getWebViewClient(), view,
                "{\"command\":\"url\",\"content\":\"http://page.test/lesson.html\",\"params\":{\"title\":\"Lesson\"}}", "cb_6");
        Intent next = shadowOf(live).getNextStartedActivity();
        assertEquals(LiveClassWebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("notify.url"), next.getStringExtra("notify.url").startsWith("http://page.test/lesson.html"));

        // A lesson page goes back by its own command.
        WebActivity lesson = open(BarrichClassWebActivity.class, "http://page.test/lesson.html");
        BridgeWebView lessonView = lesson.findViewById(R.id.wb);
        // The back command must finish the lesson activity.
        send(shadowOf(lessonView).getWebViewClient(), lessonView, "{\"command\":\"msg\",\"content\":\"back\"}", "cb_7");
        assertTrue(lesson.isFinishing());

        // For this .pdf URL the web activity starts the PDF viewer and finishes itself.
        WebActivity pdf = open(WebActivity.class, "http://page.test/report.pdf");
        Intent viewer = shadowOf(pdf).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(pdf.isFinishing());
        // Building the viewer from that intent checks only that setup completes without throwing.
        Robolectric.buildActivity(PdfActivity.class, viewer).setup();
    }
}
