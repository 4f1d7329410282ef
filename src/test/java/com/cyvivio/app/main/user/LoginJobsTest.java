package com.cyvivio.app.main.user;

import static com.cyvivio.app.main.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyvivio.R;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.user.activity.CodeLoginActivity;
import com.cyvivio.app.main.user.activity.LoginActivity;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.stubs.StubServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Signing in by password (with the configuration that follows) and by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Test
    public void passwordLoginKeepsTheAccountsSessionAndUser() throws Exception {
        ServerTestSupport.register("13800000001", "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("from", LoginActivity.FROM_EXIT);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_account)).setText("13800000001");
        ((EditText) activity.findViewById(dz.astock.gdd.R.id.et_password)).setText("abc123");
        ((CheckBox) activity.findViewById(R.id.btn_contract_protocol_cb_id)).setChecked(true);
        activity.findViewById(R.id.btn_login).performClick();

        // The login account joins the history once the configuration after the login is done.
        await(() -> !AccountUtil.getUserLoginAccount(activity).isEmpty());
        assertEquals("13800000001", AccountUtil.getUserInfo(activity).getMobile());
        assertNotEquals("", AccountUtil.getSessionCode(activity));
        assertEquals("用户0001", AccountUtil.getUserInfo(activity).getNickName());
        assertEquals("13800000001", AccountUtil.getAccount(activity));
    }

    @Test
    public void codeLoginRefusesAnEmptyNumberAndReportsAWrongCode() throws Exception {
        StubServers stubs = ServerTestSupport.stubs();
        ServerTestSupport.register("13800000002", "abc123");
        CodeLoginActivity activity = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        EditText phone = activity.findViewById(dz.astock.gdd.R.id.et_phone);
        ((CheckBox) activity.findViewById(R.id.btn_contract_protocol_cb_id)).setChecked(true);

        phone.setText("");
        activity.findViewById(R.id.tv_code_hint).performClick();
        assertEquals(activity.getString(R.string.phone_empty_hint), ShadowToast.getTextOfLatestToast());

        phone.setText("13800000002");
        activity.findViewById(R.id.tv_code_hint).performClick();
        await(() -> stubs.app.getSmsCode("13800000002") != null);
        String code = stubs.app.getSmsCode("13800000002");
        ((EditText) activity.findViewById(dz.astock.gdd.R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.btn_login).performClick();

        await(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(AccountUtil.getUserInfo(activity));
        assertEquals(code, stubs.app.getSmsCode("13800000002"));
    }
}
