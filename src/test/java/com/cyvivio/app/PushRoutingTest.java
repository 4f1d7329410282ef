/*
 * Feeds a push payload to GetuiIntentService.onReceiveMessageData and follows where it leads. The
 * service posts one notification and starts PushWindowActivity with the payload's type. The
 * window's buttons either open the matching screen and finish, or just finish. The payload's
 * infoType picks the target: 200 with a market and code leads to StockDetailActivity, and 100 with
 * a URL leads to WebActivity.
 */
package com.cyvivio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cyvivio.R;
import com.cyvivio.app.base.PushWindowActivity;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.service.GetuiIntentService;
import com.cyvivio.app.main.web.activity.WebActivity;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** A push payload becomes a notification and the push window, whose confirm opens its screen (a stock, a page). */
@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {

    /**
     * A stock warning with infoType 200. Its infoExdata field is itself JSON text, escaped inside
     * the outer string, and carries market 1 and code 600000 for the stock screen.
     */
    private static final String STOCK_WARNING = "{\"infoType\":200,\"infoTitle\":\"Warning\","
            + "\"infoContent\":\"600000 reached 10.00\",\"infoExdata\":\"{\\\"market\\\":1,\\\"code\\\":\\\"600000\\\"}\"}";

    @Test
    public void aStockWarningOpensThePushWindowAndThenTheStock() {
        Application app = RuntimeEnvironment.getApplication();
        GetuiIntentService service = Robolectric.buildService(GetuiIntentService.class).create().get();
        // The payload goes in as UTF-8 bytes, the last constructor argument. This test asserts
        // nothing about the other string arguments.
        service.onReceiveMessageData(app, new GTTransmitMessage("app", "task", "msg", "payload", "cid",
                STOCK_WARNING.getBytes(StandardCharsets.UTF_8)));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is counted on the shadow NotificationManager for the one
        // message.
        assertEquals(1, shadowOf(nm).size());
        // The window is read from the application's shadow rather than an activity's, because the
        // service starts it from the application context.
        Intent window = shadowOf(app).getNextStartedActivity();
        assertNotNull(window);
        assertEquals(PushWindowActivity.class.getName(), window.getComponent().getClassName());
        // An absent extra would read as the default 0, so 200 shows the infoType was carried
        // through.
        assertEquals(200, window.getIntExtra("msg_type", 0));

        PushWindowActivity activity = Robolectric.buildActivity(PushWindowActivity.class, window).setup().get();
        activity.findViewById(R.id.tv_confirm).performClick();
        // Idling the main looper runs whatever the confirm click posted before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(StockDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The window finishes itself once it has handed off to the stock screen.
        assertTrue(activity.isFinishing());
    }

    /**
     * Delivers one payload to a freshly created service, then builds and fully sets up the push
     * window from the intent that delivery started.
     */
    private static PushWindowActivity receive(String payload) {
        Application app = RuntimeEnvironment.getApplication();
        GetuiIntentService service = Robolectric.buildService(GetuiIntentService.class).create().get();
        service.onReceiveMessageData(app, new GTTransmitMessage("app", "task", "msg", "payload", "cid",
                payload.getBytes(StandardCharsets.UTF_8)));
        // getNextStartedActivity takes the intent off the queue, so each call reads only the
        // window its own payload started.
        return Robolectric.buildActivity(PushWindowActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aSystemMessageOpensItsPageAndCancelOpensNothing() {
        String system = "{\"infoType\":100,\"infoTitle\":\"Notice\",\"infoContent\":\"Maintenance tonight\","
                + "\"infoURL\":\"http://page.test/notice.html\"}";
        // The same system payload is delivered twice, one window per button, because a clicked
        // window finishes.
        PushWindowActivity cancelled = receive(system);
        cancelled.findViewById(R.id.tv_cancel).performClick();
        assertTrue(cancelled.isFinishing());
        // Cancel finishes the window without starting anything, so there is no next started
        // intent.
        assertNull(shadowOf(cancelled).getNextStartedActivity());

        PushWindowActivity window = receive(system);
        window.findViewById(R.id.tv_confirm).performClick();
        Intent page = shadowOf(window).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // startsWith still passes if anything is appended after the payload's URL. The extra is
        // also passed as the failure message, so a mismatch shows the actual URL.
        assertTrue(page.getStringExtra("notify.url"), page.getStringExtra("notify.url").startsWith("http://page.test/notice.html"));
    }
}
