/*
 * Exercises the login screens against the local servers, reading results from AccountUtil, toasts
 * and the login view model. The password test and the code test each try a wrong entry first and
 * check that no user was stored, then try the right one. The code test also waits out the resend
 * countdown and replays the stored login through a new LoginViewModel. A third test points
 * requestMarketInfo at a dead port. The last starts CleanTimer with an ended session and follows
 * the offline dialog back to a fresh session.
 */
package com.cyvivio.app.main.user;

import static com.cyvivio.app.main.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import com.cyvivio.R;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.market.quotation.CleanTimer;
import com.cyvivio.app.main.user.activity.CodeLoginActivity;
import com.cyvivio.app.main.user.activity.DialogActivity;
import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.app.main.user.activity.LoginActivity;
import com.cyvivio.app.main.user.viewmodel.LoginViewModel;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.stubs.StubServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Signing in by password (with the configuration that follows), by SMS code with its countdown (and by the kept code at the next start), and again when forced offline. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Test
    public void passwordLoginRefusesAWrongPasswordAndKeepsTheAccountsSessionAndUser() throws Exception {
        ServerTestSupport.register("13800000001", "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("from", LoginActivity.FROM_EXIT);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_account)).setText("13800000001");
        ((CheckBox) activity.findViewById(R.id.btn_contract_protocol_cb_id)).setChecked(true);
        ((EditText) activity.findViewById(dz.astock.gdd.R.id.et_password)).setText("abc124");
        // The protocol box is checked and the password is one character off, so the wrong-password
        // toast is awaited and no user may be stored.
        activity.findViewById(R.id.btn_login).performClick();
        await(() -> "密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(AccountUtil.getUserInfo(activity));

        ((EditText) activity.findViewById(dz.astock.gdd.R.id.et_password)).setText("abc123");
        activity.findViewById(R.id.btn_login).performClick();

        // The login account joins the history once the configuration after the login is done.
        await(() -> !AccountUtil.getUserLoginAccount(activity).isEmpty());
        assertEquals("13800000001", AccountUtil.getUserInfo(activity).getMobile());
        assertNotEquals("", AccountUtil.getSessionCode(activity));
        assertEquals("用户0001", AccountUtil.getUserInfo(activity).getNickName());
        assertEquals("13800000001", AccountUtil.getAccount(activity));
    }

    @Test
    public void codeLoginRefusesAnEmptyNumberCountsDownAndTakesOnlyTheSentCode() throws Exception {
        StubServers stubs = ServerTestSupport.stubs();
        ServerTestSupport.register("13800000002", "abc123");
        CodeLoginActivity activity = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        EditText phone = activity.findViewById(dz.astock.gdd.R.id.et_phone);
        ((CheckBox) activity.findViewById(R.id.btn_contract_protocol_cb_id)).setChecked(true);

        // With an empty number, the hint click shows the empty-number toast at once, and it is
        // read without await.
        phone.setText("");
        activity.findViewById(R.id.tv_code_hint).performClick();
        assertEquals(activity.getString(R.string.phone_empty_hint), ShadowToast.getTextOfLatestToast());

        phone.setText("13800000002");
        activity.findViewById(R.id.tv_code_hint).performClick();
        // The code is read only once the server has it, and it is compared again after the failed
        // attempt.
        await(() -> stubs.app.getSmsCode("13800000002") != null);
        String code = stubs.app.getSmsCode("13800000002");
        // A minute's countdown before the next code can be asked for.
        TextView hint = activity.findViewById(R.id.tv_code_hint);
        await(() -> hint.getText().toString().startsWith("重新获取("));
        assertFalse(hint.isEnabled());
        // Fake time moves 61 seconds, one past the minute, so the countdown is over and the hint
        // is enabled again with its default text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(hint.isEnabled());
        assertEquals(activity.getString(R.string.btn_get_code), hint.getText().toString());

        ((EditText) activity.findViewById(dz.astock.gdd.R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.btn_login).performClick();
        await(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(AccountUtil.getUserInfo(activity));
        // The failed attempt must leave the sent code in place, so the same code still works
        // below.
        assertEquals(code, stubs.app.getSmsCode("13800000002"));

        ((EditText) activity.findViewById(dz.astock.gdd.R.id.et_code)).setText(code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap guard
        activity.findViewById(R.id.btn_login).performClick();
        await(activity::isFinishing);
        assertEquals("13800000002", AccountUtil.getUserInfo(activity).getMobile());

        // The next start signs in again with the code kept (login mode 1).
        LoginViewModel next = new LoginViewModel();
        // A fresh view model replays the stored login; status code 0 is taken as success.
        next.autoLogin();
        await(() -> next.getLoginStatus().getValue() != null);
        assertEquals(0, next.getLoginStatus().getValue().getCode());
    }

    @Test
    public void marketInfoThatTheGatewayNeverGivesFailsTheConfiguration() throws Exception {
        LoginViewModel login = new LoginViewModel();
        AtomicReference<Boolean> loaded = new AtomicReference<>();
        // Asked off the main thread, as the configuration after a login asks; nothing answers at port 1.
        new Thread(() -> loaded.set(login.requestMarketInfo$cyvivio_app("http://127.0.0.1:1"))).start();
        // loaded stays null until the call returns, which is what await waits for; the answer must
        // be false and an error message must be set.
        await(() -> loaded.get() != null);
        assertFalse(loaded.get());
        assertNotNull(login.getErrorMsg().getValue());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsBringsTheOfflineDialogWhoseButtonSignsInAgain() throws Exception {
        ServerTestSupport.register("13800000003", "abc123");
        // Signed in here before; the session has since ended at the server.
        UserInfoBean user = new UserInfoBean();
        user.setLoginName("13800000003");
        user.setMobile("13800000003");
        user.setPwd("abc123");
        user.setSessionCode("ended");
        Application app = RuntimeEnvironment.getApplication();
        AccountUtil.onLogin(app, user);
        CleanTimer.getInstance().startTimer();
        Intent[] offline = new Intent[1];
        // The assignment inside the condition keeps the first intent that appears; the dialog is
        // built from that same intent.
        await(() -> (offline[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(DialogActivity.class.getName(), offline[0].getComponent().getClassName());

        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, offline[0]).setup().get();
        // The dialog title shows the intent's action extra as its text.
        assertEquals(offline[0].getStringExtra("action"), ((TextView) dialog.findViewById(R.id.title_id)).getText().toString());
        dialog.findViewById(dz.astock.gdd.R.id.btn_submit).performClick();
        // A new account has the risk disclosure to agree to first.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rp_content_id) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        await(dialog::isFinishing);
        // A new session code has replaced the ended one. The timer was started by this test and is
        // released at the end.
        assertNotEquals("ended", AccountUtil.getSessionCode(app));
        CleanTimer.staticRelease();
    }
}
