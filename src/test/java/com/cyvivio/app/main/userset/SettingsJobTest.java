/*
 * Exercises the settings screen under Robolectric against the stub servers in three tests, each
 * signing in a different number. The first chooses the dark theme on the theme screen and checks
 * that the main screen restarts with its home tab drawn in the dark style's background colour. The
 * second checks the version toast, then the notification switch with its confirm dialog and saved
 * preference. It also checks the about and protocol pages, reached through the user-centre test's
 * next helper. The third logs out, signs in again and cancels the account, checking that the
 * server's account and sessions are gone and the login page opens.
 */
package com.cyvivio.app.main.userset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static com.cyvivio.app.main.ServerTestSupport.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.MainActivity;
import com.cyvivio.app.main.home.GddHomeFragment;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.user.UserCenterJobTest;
import com.cyvivio.app.main.user.activity.AboutUsActivity;
import com.cyvivio.app.main.preference.Preferences;
import com.cyvivio.app.main.user.activity.LoginActivity;
import com.cyvivio.app.main.userset.activity.ProtocolActivity;
import com.cyvivio.app.main.userset.activity.SetActivity;
import com.cyvivio.app.main.userset.activity.ThemeSetActivity;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.ThemeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings: the theme choice kept; the version check, notifications, about us and the service protocol; logging
 * out; cancelling the account at the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @Test
    public void theDarkThemeChosenInTheThemeScreenReachesTheMainScreen() throws Exception {
        // The main screen must exist before the theme changes, since the test later checks that it
        // finishes and starts its replacement.
        MainActivity main = ServerTestSupport.startMainScreen("13500000004");
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();

        settings.findViewById(R.id.layout_theme).performClick();
        // Clicking the theme row only records a start intent. The theme screen is then built from
        // that intent by hand.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ThemeSetActivity.class.getName(), next.getComponent().getClassName());
        ThemeSetActivity theme = Robolectric.buildActivity(ThemeSetActivity.class, next).setup().get();
        // The white theme is the starting state, so the black check after saving shows a real
        // change.
        assertTrue(ThemeUtil.isWhiteTheme(theme));
        theme.findViewById(R.id.layout_black).performClick();
        // The right header button applies the choice. The saved theme and the finishing screen are
        // both checked at once, with no wait.
        theme.findViewById(R.id.btn_right).performClick();
        assertTrue(ThemeUtil.isBlackTheme(theme));
        assertTrue(theme.isFinishing());

        // The main screen starts again, its tabs drawn on the dark background.
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper is idle, the old main screen has finished and recorded the start of a
        // new one. Building from that intent gives the restarted screen.
        assertTrue(main.isFinishing());
        MainActivity again = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected colour comes from the dark style's app_background attribute, so the check
        // follows the style rather than a fixed value. The TypedArray is recycled after the
        // comparison.
        TypedArray dark = new ContextThemeWrapper(again, R.style.AppTheme_Black_Red).obtainStyledAttributes(new int[]{R.attr.app_background});
        View home = ServerTestSupport.fragment(again.getSupportFragmentManager(), GddHomeFragment.class).getView();
        // The home fragment's background must be a ColorDrawable, otherwise this cast throws.
        assertEquals(dark.getColor(0, 0), ((ColorDrawable) home.getBackground()).getColor());
        dark.recycle();
    }

    @Test
    public void versionCheckNotificationsAboutUsAndTheServiceProtocol() throws Exception {
        ServerTestSupport.signIn("13500000002", "abc123");
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.findViewById(R.id.layout_update).performClick();
        // The update check answers with a toast, and the test waits until the toast text equals
        // the "already newest" string.
        await(() -> settings.getString(R.string.update_already_newest).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // Turning notifications off asks first.
        CompoundButton notify = settings.findViewById(R.id.switch_notify_id);
        // The switch is first brought to on, whatever the saved state was. The following click is
        // therefore always a turn-off, the case that asks for confirmation.
        if (!notify.isChecked()) {
            notify.performClick();
        }
        notify.performClick();
        // Confirming the dialog is what turns notifications off. The switch and the saved
        // preference must both read off afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertFalse(notify.isChecked());
        assertFalse(Preferences.get().getStatePreference().isNotifyOnline());

        settings.findViewById(R.id.layout_about).performClick();
        AboutUsActivity about = UserCenterJobTest.next(settings, AboutUsActivity.class);
        // line2 on the about page opens the service protocol. Text longer than 100 characters
        // shows its content was loaded.
        about.findViewById(R.id.line2).performClick();
        ProtocolActivity protocol = UserCenterJobTest.next(about, ProtocolActivity.class);
        assertTrue(((TextView) protocol.findViewById(R.id.txt_context)).getText().length() > 100);
    }

    @Test
    public void logoutOpensTheLoginPageAndCancellationRemovesTheAccount() throws Exception {
        ServerTestSupport.signIn("13500000003", "abc123");
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        // Logging out asks first. Confirming must start the login page with the FROM_EXIT marker,
        // make the user a guest and finish settings.
        settings.findViewById(R.id.exit_login_id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(LoginActivity.FROM_EXIT, login.getStringExtra("from"));
        assertTrue(AccountUtil.isGuest(settings));
        assertTrue(settings.isFinishing());

        // Signing in the same number again opens a second session before the account is cancelled.
        ServerTestSupport.signIn("13500000003", "abc123");
        SetActivity again = Robolectric.buildActivity(SetActivity.class).setup().get();
        again.findViewById(R.id.layout_account).performClick();
        // Cancelling goes through the server, so the success toast is awaited before the stub is
        // checked for the account.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        await(() -> "账号注销成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(ServerTestSupport.stubs().app.getAccount("13500000003"));
        // Both sign-ins' sessions end with the account (logging out here ends none at the server).
        assertEquals(0, ServerTestSupport.stubs().app.getSessionCount("13500000003"));
        // After cancellation the user is sent to the login page and no longer counts as logged in.
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AccountUtil.isLogin(again));
    }
}
