/*
 * Checks two hand-offs to outside libraries. A Getui transparent message, given straight to the
 * app's intent service, ends up as a posted notification whose title is the payload's infoTitle. A
 * FlutterBoost route opened through FlutterManager starts DZFlutterBoostActivity and carries the
 * route in the url extra. The class runs on a plain Application, and only the push test switches
 * to CyvivioApplication.
 */
package com.cyvivio.app.main.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cyvivio.app.base.CyvivioApplication;
import com.cyvivio.app.base.DZFlutterBoostActivity;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.util.FlutterManager;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A push payload reaches the app's intent service; a Flutter route opens its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThirdPartyJobsTest {

    @Test
    @Config(application = CyvivioApplication.class)
    public void pushPayloadBecomesANotificationForALoggedInUser() {
        Application app = RuntimeEnvironment.getApplication();
        // The account is stored as not a guest before the message arrives, as the test is about a
        // logged-in user.
        AccountUtil.saveIsGuest(app, false);
        GetuiIntentService service = Robolectric.buildService(GetuiIntentService.class).create().get();
        // JSON with a type, a title and HTML content, handed over as UTF-8 bytes in the message's
        // payload slot.
        String payload = "{\"infoType\":700,\"infoTitle\":\"News\",\"infoContent\":\"<b>up</b>\"}";
        service.onReceiveMessageData(service, new GTTransmitMessage("app", "task", "msg", "pid", "cid",
                payload.getBytes(StandardCharsets.UTF_8)));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) takes the first posted notification; if none was posted, the empty list throws
        // here instead of failing an assertion.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("News", n.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void flutterRouteOpensThePlainFlutterScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // FlutterBoost is set up on the application before any route is opened.
        FlutterManager.INSTANCE.initFlutterBoost(app);
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        FlutterManager.INSTANCE.openFlutterPage(current, "/DZMessageCenterPage", Collections.emptyMap());
        Intent next = shadowOf(current).getNextStartedActivity();
        assertEquals(DZFlutterBoostActivity.class.getName(), next.getComponent().getClassName());
        // The route arrives unchanged in the url string extra; the empty map passes no arguments.
        assertEquals("/DZMessageCenterPage", next.getStringExtra("url"));
    }
}
