/*
 * Covers the password flows against the local servers, and each test uses its own number so stored
 * codes do not mix. Every SMS flow clicks the code hint and waits until it is disabled, the sign
 * that a code was sent, then reads that code from the app server. Results are checked through
 * toasts, the page finishing and, last, a sign-in with the new password. The pay-password test
 * goes from the SMS check page to PayPwdSetActivity. The info-page test also replays the stored
 * MD5 through a fresh LoginViewModel.
 */
package com.cyvivio.app.main.user;

import static com.cyvivio.app.main.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.user.activity.ForgetPasswordActivity;
import com.cyvivio.app.main.user.activity.GddResetPwdActivity;
import com.cyvivio.app.main.user.activity.MobileCheckActivity;
import com.cyvivio.app.main.user.activity.PayPwdSetActivity;
import com.cyvivio.app.main.user.activity.RegisterResetPwdActivity;
import com.cyvivio.app.main.user.activity.UserInfoActivity;
import com.cyvivio.app.main.user.viewmodel.LoginViewModel;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.stubs.StubServers;

import net.valvarex.toolkit.EncryptUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Passwords: reset by SMS code on either reset page or changed from the personal info page (then
 * signing in with the new one, and at the next start with its MD5 kept), and the pay password.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobsTest {

    private static void toast(String text) throws Exception {
        // String.valueOf turns a missing toast into "null", which never matches, so the poll
        // simply keeps waiting.
        await(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Types the six digits into the one-digit boxes, as the number keyboard does. */
    private static void digits(Activity activity, String six) {
        // Each box gets one character: with 123456 the first box gets 1 and the sixth gets 6. A
        // key shorter than six characters makes substring throw.
        int[] boxes = {R.id.auth_code_num1_id, R.id.auth_code_num2_id, R.id.auth_code_num3_id,
                R.id.auth_code_num4_id, R.id.auth_code_num5_id, R.id.auth_code_num6_id};
        for (int i = 0; i < 6; i++) {
            ((EditText) activity.findViewById(boxes[i])).setText(six.substring(i, i + 1));
        }
        // Idling runs whatever the sixth digit triggers before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theResetPageRefusesAPasswordWithoutDigitsAndKeepsAGoodOne() throws Exception {
        StubServers stubs = ServerTestSupport.stubs();
        ServerTestSupport.register("13400000001", "abc123");
        GddResetPwdActivity activity = Robolectric.buildActivity(GddResetPwdActivity.class).setup().get();
        ((EditText) activity.findViewById(dz.astock.gdd.R.id.et_phone)).setText("13400000001");
        activity.findViewById(R.id.tv_code_hint).performClick();
        await(() -> !activity.findViewById(R.id.tv_code_hint).isEnabled()); // the countdown of a sent code
        ((EditText) activity.findViewById(R.id.et_code)).setText(stubs.app.getSmsCode("13400000001"));
        ((EditText) activity.findViewById(R.id.et_password)).setText("abcdef");
        activity.findViewById(R.id.btn_submit).performClick();
        // abcdef has no digits, and its refusal is read at once, without await.
        assertEquals("密码需由数字和字母组成", String.valueOf(ShadowToast.getTextOfLatestToast()));

        ((EditText) activity.findViewById(R.id.et_password)).setText("xyz789");
        activity.findViewById(R.id.btn_submit).performClick();
        // xyz789 mixes letters and digits and is accepted; signing in with it then proves the
        // server holds it.
        toast("重置成功");
        assertTrue(activity.isFinishing());
        ServerTestSupport.signIn("13400000001", "xyz789");
    }

    @Test
    public void theResetPageTakesAPasswordThatStartsAndEndsWithADigit() throws Exception {
        StubServers stubs = ServerTestSupport.stubs();
        ServerTestSupport.register("13400000005", "abc123");
        GddResetPwdActivity activity = Robolectric.buildActivity(GddResetPwdActivity.class).setup().get();
        ((EditText) activity.findViewById(dz.astock.gdd.R.id.et_phone)).setText("13400000005");
        activity.findViewById(R.id.tv_code_hint).performClick();
        await(() -> !activity.findViewById(R.id.tv_code_hint).isEnabled()); // the countdown of a sent code
        ((EditText) activity.findViewById(R.id.et_code)).setText(stubs.app.getSmsCode("13400000005"));
        ((EditText) activity.findViewById(R.id.et_password)).setText("1abc23");
        activity.findViewById(R.id.btn_submit).performClick();
        toast("重置成功");
        ServerTestSupport.signIn("13400000005", "1abc23");
    }

    @Test
    public void theForgottenPasswordPagesGoFromNumberToCodeToTheNewPassword() throws Exception {
        StubServers stubs = ServerTestSupport.stubs();
        ServerTestSupport.register("13400000002", "abc123");
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        // The pages sit in a ViewPager: 0 for the number, 1 for the code and 2 for the new
        // password, as the awaited indices show.
        RegisterResetPwdActivity.Companion.start(login, 1);
        RegisterResetPwdActivity activity = UserCenterJobTest.next(login, RegisterResetPwdActivity.class);
        ViewPager pages = activity.findViewById(R.id.nvp_reg_res);
        ((EditText) activity.findViewById(R.id.et_im_phone)).setText("13400000002");
        activity.findViewById(R.id.btn_im_submit).performClick();
        await(() -> pages.getCurrentItem() == 1);

        // The six code digits go into the boxes on the code page.
        digits(activity, stubs.app.getSmsCode("13400000002"));
        activity.findViewById(R.id.btn_vc_submit).performClick();
        await(() -> pages.getCurrentItem() == 2);

        ((EditText) activity.findViewById(R.id.et_rp_pwd1)).setText("new456");
        ((EditText) activity.findViewById(R.id.et_rp_pwd2)).setText("new457");
        // The two entries differ in their last character, so the mismatch toast appears and the
        // page stays open.
        activity.findViewById(R.id.btn_rp_submit).performClick();
        toast(activity.getString(R.string.two_input_password_error));
        ((EditText) activity.findViewById(R.id.et_rp_pwd2)).setText("new456");
        activity.findViewById(R.id.btn_rp_submit).performClick();
        await(activity::isFinishing);
        // This page sends the new password as its MD5 (RegisterResetViewModel.submitResetPwd); the login page sends it as typed.
        ServerTestSupport.signIn("13400000002", "new456");
    }

    @Test
    public void thePayPasswordIsSetAfterTheSmsCheckWhenBothEntriesMatch() throws Exception {
        StubServers stubs = ServerTestSupport.signIn("13400000003", "abc123");
        // Opened as a product order without a pay password opens it.
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        MobileCheckActivity.Companion.start(order);
        MobileCheckActivity check = UserCenterJobTest.next(order, MobileCheckActivity.class);

        // Confirming with no code gives the empty-code toast at once.
        check.findViewById(R.id.btn_sure).performClick();
        assertEquals(check.getString(R.string.code_empty_hint), String.valueOf(ShadowToast.getTextOfLatestToast()));
        check.findViewById(R.id.tv_code_hint).performClick();
        await(() -> !check.findViewById(R.id.tv_code_hint).isEnabled()); // the countdown of a sent code
        ((EditText) check.findViewById(R.id.et_code)).setText(stubs.app.getSmsCode("13400000003"));
        check.findViewById(R.id.btn_sure).performClick();
        await(check::isFinishing);
        // The check page finishes and opens the pay-password page, which is taken from it.
        PayPwdSetActivity pay = UserCenterJobTest.next(check, PayPwdSetActivity.class);

        // The first six digits are the entry and the next six the repeat; a different repeat
        // brings the mismatch toast.
        digits(pay, "123456");
        digits(pay, "654321");
        assertEquals("两次密码不一致", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // A matching pair completes the setting, after which the success toast appears and the
        // page finishes.
        digits(pay, "123456");
        digits(pay, "123456");
        toast("支付密码设置成功");
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aSignedInUserChangesThePasswordFromThePersonalInfoPage() throws Exception {
        StubServers stubs = ServerTestSupport.signIn("13400000004", "abc123");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.layout_password).performClick();
        ForgetPasswordActivity change = UserCenterJobTest.next(info, ForgetPasswordActivity.class);
        // The change page opens with the signed-in number already in the box.
        assertEquals("13400000004", ((EditText) change.findViewById(dz.astock.gdd.R.id.et_phone)).getText().toString());
        change.findViewById(R.id.tv_code_hint).performClick();
        await(() -> !change.findViewById(R.id.tv_code_hint).isEnabled()); // the countdown of a sent code
        ((EditText) change.findViewById(dz.astock.gdd.R.id.et_code)).setText(stubs.app.getSmsCode("13400000004"));
        ((EditText) change.findViewById(R.id.et_password1)).setText("pwd777");
        ((EditText) change.findViewById(R.id.et_password2)).setText("pwd778");
        change.findViewById(dz.astock.gdd.R.id.btn_submit).performClick();
        // The mismatch is refused at once; only the matching pair reaches the server.
        assertEquals(change.getString(R.string.two_input_password_error), String.valueOf(ShadowToast.getTextOfLatestToast()));
        ((EditText) change.findViewById(R.id.et_password2)).setText("pwd777");
        change.findViewById(dz.astock.gdd.R.id.btn_submit).performClick();
        toast("操作成功");
        assertTrue(change.isFinishing());
        // The page keeps the new password's MD5; the next start signs in with it.
        assertEquals(EncryptUtil.encryptByMd5("pwd777"), AccountUtil.getPassword(change));
        LoginViewModel next = new LoginViewModel();
        // autoLogin replays the stored MD5, and code 0 means it was accepted; a plain sign-in with
        // the new password must work too.
        next.autoLogin();
        await(() -> next.getLoginStatus().getValue() != null);
        assertEquals(0, next.getLoginStatus().getValue().getCode());
        ServerTestSupport.signIn("13400000004", "pwd777");
    }
}
