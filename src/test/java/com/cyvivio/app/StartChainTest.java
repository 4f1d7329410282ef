/*
 * Starts LauncherActivity as the launcher intent resolves it, against the stub servers, and
 * follows each branch of the start. With no stored consent a PrivacyDialog comes first: refusing
 * finishes the launcher, while agreeing stores consent and leads to LoginActivity. With consent
 * and a stored account the app signs in again and asks for the risk disclosure, then counts down
 * to MainActivity; pressing back cancels the countdown. A forced stub version holds the start at
 * an UpdateDialog whose confirm downloads a package for the installer, passing through the system
 * setting when installs from this source are off.
 */
package com.cyvivio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.app.main.launcher.LauncherActivity;
import com.cyvivio.app.main.launcher.upgrade.UpdateDialog;
import com.cyvivio.app.main.launcher.upgrade.UpdateProgressDialog;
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

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.zip.ZipInputStream;

/** The start: the manifest's launcher, the privacy consent, then a forced upgrade (downloaded and handed to the installer), the login page or the silent login with the stored account. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    /**
     * Returns the started launcher alone, for tests that need no lifecycle control.
     */
    private LauncherActivity launch() throws Exception {
        return start().get();
    }

    /**
     * Resolves and builds the launcher, returning the controller so a test can drive its lifecycle
     * later.
     */
    private ActivityController<LauncherActivity> start() throws Exception {
        ServerTestSupport.stubs(); // before the app builds its first client
        Application app = RuntimeEnvironment.getApplication();
        // The MAIN/LAUNCHER intent limited to this package resolves through the manifest, so the
        // test fails if another activity becomes the entry point.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        assertNotNull(info);
        assertEquals(LauncherActivity.class.getName(), info.activityInfo.name);
        ActivityController<LauncherActivity> controller =
                Robolectric.buildActivity(LauncherActivity.class, main.setClassName(app, info.activityInfo.name)).setup();
        // One second of looper time lets the launcher's posts due in that window run before the
        // test looks for dialogs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller;
    }

    private PrivacyDialog privacyDialog() {
        // The privacy dialog must be the latest dialog and still showing before any button is
        // clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        return (PrivacyDialog) dialog;
    }

    /**
     * Real wall-clock sleep, so answers on network threads can arrive. An interrupt is restored
     * rather than swallowed.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void refusingThePrivacyPolicyClosesTheApp() throws Exception {
        LauncherActivity launcher = launch();
        privacyDialog().findViewById(R.id.privacy_cancel).performClick();
        assertTrue(launcher.isFinishing());
        // Refusal stores no consent.
        assertFalse(AccountUtil.getPrivacyStatus(launcher));
    }

    @Test
    public void agreeingGoesOnToTheLoginPage() throws Exception {
        LauncherActivity launcher = launch();
        privacyDialog().findViewById(R.id.privacy_confirm).performClick();
        assertTrue(AccountUtil.getPrivacyStatus(launcher));
        // The version check answers (or fails after its retries); with no stored account the
        // login page comes next.
        Intent next = null;
        // Runs up to 200 rounds of 50 ms real sleep plus 100 ms looper time. That is about 10 s of
        // wall time and 20 s of app time for the version check and its retries to settle.
        for (int i = 0; i < 200 && next == null; i++) {
            sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Each round takes at most one started intent, and the loop stops at the first.
            next = shadowOf(launcher).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A stored account signs in silently; the risk disclosure is agreed and the countdown runs. */
    private ActivityController<LauncherActivity> countdownWithStoredAccount(String mobile) throws Exception {
        // The account must exist at the stub server for the silent login with it to succeed.
        ServerTestSupport.register(mobile, "abc123");
        Application app = RuntimeEnvironment.getApplication();
        // Consent is stored up front, so no privacy dialog holds the start.
        AccountUtil.savePrivacyStatus(app, true);
        UserInfoBean user = new UserInfoBean();
        user.setLoginName(mobile);
        user.setPwd("abc123");
        // A session code the silent login should replace; the main-screen test checks that it
        // changed.
        user.setSessionCode("from last time");
        AccountUtil.onLogin(app, user);
        AccountUtil.setSavePwd(app, true);

        ActivityController<LauncherActivity> controller = start();
        // With consent stored, the latest dialog is not the privacy one.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        // The risk disclosure is recognised by its content view, not its class. Waiting covers the
        // login answer arriving on another thread.
        ServerTestSupport.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rp_content_id) != null);
        // Agreeing to the disclosure starts the countdown.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // The skip label is found in the launcher's own layout, not in the dialog.
        TextView skip = controller.get().findViewById(R.id.jump_id);
        ServerTestSupport.await(() -> skip.getText().toString().endsWith("S 跳过")); // the countdown runs
        return controller;
    }

    @Test
    public void aStoredAccountSignsInSilentlyAndTheCountdownOpensTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherActivity launcher = countdownWithStoredAccount("13800000005").get();
        // Seven seconds of app time outlast the countdown, after which the launcher opens the main
        // screen and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // The stored session code has been replaced by the one from the fresh sign-in.
        assertNotEquals("from last time", AccountUtil.getSessionCode(app));
    }

    @Test
    public void leavingWithBackDuringTheCountdownOpensNoMainScreen() throws Exception {
        ActivityController<LauncherActivity> controller = countdownWithStoredAccount("13800000006");
        // Back is pressed during the countdown, then the lifecycle runs to destroy, as leaving the
        // app does.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Running app time past the countdown's end after destroy shows that the countdown no
        // longer starts anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void aForcedUpgradeHoldsTheStartAtADialogThatCannotBeDismissedAndDownloadsThePackage() throws Exception {
        // The stub server reports 99.0.0 as a forced version while this property is set. The
        // finally block clears it so later tests get the normal answer.
        System.setProperty("cyvivio.stub.appForceVersion", "99.0.0");
        try {
            AccountUtil.savePrivacyStatus(RuntimeEnvironment.getApplication(), true);
            LauncherActivity launcher = launch();
            ServerTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            Dialog update = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) update.findViewById(R.id.dialog_new_version_id)).getText().toString().contains("99.0.0"));
            // With cancel_layout_id gone, the dialog's buttons offer no way out.
            assertEquals(View.GONE, update.findViewById(R.id.cancel_layout_id).getVisibility());
            // Only the upgrade is offered: no 取消 shows, and the confirm button does.
            String shown = ServerTestSupport.texts(update.getWindow().getDecorView(), new StringBuilder()).toString();
            // Shown texts are matched inside brackets, so only a TextView whose whole text is the
            // cancel string counts.
            assertFalse(shown, shown.contains("[" + launcher.getString(R.string.btn_cancel) + "]"));
            assertTrue(update.findViewById(R.id.confirm).isShown());
            // No activity has started, so the start is held at the dialog.
            assertNull(shadowOf(launcher).getNextStartedActivity());

            // 确定 (storage and installs from this source allowed) downloads the package from the server and hands it to the installer.
            shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Storage and install permissions are both granted beforehand, so confirm goes
            // straight to the download.
            shadowOf(launcher.getPackageManager()).setCanRequestPackageInstalls(true);
            update.findViewById(R.id.confirm).performClick();
            // A one-element array lets the lambda store the intent it found, because a local
            // captured by a lambda must be effectively final.
            Intent[] install = new Intent[1];
            // awaitTicking advances app time while it waits, so the download's delayed posts and
            // timers run.
            ServerTestSupport.awaitTicking(() -> (install[0] = shadowOf(launcher).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            // The package is shared through the app's FileProvider, whose authority is the package
            // name plus .fileProvider.
            assertEquals(launcher.getPackageName() + ".fileProvider", install[0].getData().getAuthority());
            File file = new File(launcher.getFilesDir(), install[0].getData().getLastPathSegment()); // file_paths.xml: the files folder
            try (ZipInputStream apk = new ZipInputStream(new FileInputStream(file))) {
                // The stub package is a zip whose first entry, version.txt, holds the forced
                // version, showing the downloaded file is the one served.
                assertEquals("version.txt", apk.getNextEntry().getName());
                assertEquals("99.0.0", new String(apk.readAllBytes(), StandardCharsets.UTF_8));
            }
        } finally {
            System.clearProperty("cyvivio.stub.appForceVersion");
        }
    }

    @Test
    public void installsTurnedOnInTheSettingsCountOnReturnAndTheUpgradeGoesOnUntilCancelled() throws Exception {
        // Same forced version as above, cleared again in finally.
        System.setProperty("cyvivio.stub.appForceVersion", "99.0.0");
        try {
            AccountUtil.savePrivacyStatus(RuntimeEnvironment.getApplication(), true);
            LauncherActivity launcher = launch();
            ServerTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            Dialog update = ShadowDialog.getLatestDialog();
            shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Storage is granted but installs from this source are not, so confirm shows the tip
            // instead of downloading.
            update.findViewById(R.id.confirm).performClick();
            // Installs from this source are off: the tip's 去设置 opens the system's setting for them.
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
            // The setting is started for a result, so the launcher hears when the user comes back.
            Intent settings = shadowOf(launcher).getNextStartedActivityForResult().intent;
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
            // Cleared so the later check for an installer intent cannot find the settings intent.
            shadowOf(launcher).clearNextStartedActivities();

            // The user turns them on and comes back; that screen answers with no OK.
            shadowOf(launcher.getPackageManager()).setCanRequestPackageInstalls(true);
            // The result is RESULT_CANCELED, yet the download starts, so the launcher goes by the
            // now-granted permission, not the result code.
            shadowOf(launcher).receiveResult(settings, Activity.RESULT_CANCELED, null);
            // The download starts (its progress shows).
            Dialog progress = ShadowDialog.getLatestDialog();
            // The download's progress dialog is the latest dialog and is showing.
            assertTrue(progress instanceof UpdateProgressDialog && progress.isShowing());
            progress.findViewById(R.id.cancel).performClick();
            // 取消 as soon as the progress shows: nothing reaches the installer.
            ServerTestSupport.idle(3000);
            assertNull(shadowOf(launcher).getNextStartedActivity());
        } finally {
            System.clearProperty("cyvivio.stub.appForceVersion");
        }
    }
}
