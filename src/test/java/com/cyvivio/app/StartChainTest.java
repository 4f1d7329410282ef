package com.cyvivio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.cyvivio.R;
import com.cyvivio.app.main.launcher.LauncherActivity;
import com.cyvivio.app.main.user.activity.LoginActivity;
import com.cyvivio.app.widget.dialog.PrivacyDialog;
import com.cyvivio.common.AccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start: the manifest's launcher, the privacy consent, then the login page. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    private LauncherActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        assertNotNull(info);
        assertEquals(LauncherActivity.class.getName(), info.activityInfo.name);
        ActivityController<LauncherActivity> controller =
                Robolectric.buildActivity(LauncherActivity.class, main.setClassName(app, info.activityInfo.name)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller.get();
    }

    private PrivacyDialog privacyDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        return (PrivacyDialog) dialog;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void refusingThePrivacyPolicyClosesTheApp() {
        LauncherActivity launcher = launch();
        privacyDialog().findViewById(R.id.privacy_cancel).performClick();
        assertTrue(launcher.isFinishing());
        assertFalse(AccountUtil.getPrivacyStatus(launcher));
    }

    @Test
    public void agreeingGoesOnToTheLoginPage() {
        LauncherActivity launcher = launch();
        privacyDialog().findViewById(R.id.privacy_confirm).performClick();
        assertTrue(AccountUtil.getPrivacyStatus(launcher));
        // The version check answers (or fails after its retries); with no stored account the
        // login page comes next.
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(launcher).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
