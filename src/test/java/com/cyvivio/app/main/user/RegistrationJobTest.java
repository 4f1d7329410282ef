/*
 * Drives the registration screen under Robolectric against the stub servers. It fills in the
 * phone, password and invitation fields, then asks for an SMS code and reads the code the stub
 * recorded for that number. It submits a code that differs from the real one and checks for the
 * refusal toast and that no account exists. It then submits the real code and checks that the
 * screen finishes, the account exists and the success toast shows.
 */
package com.cyvivio.app.main.user;

import static com.cyvivio.app.main.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.cyvivio.R;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.user.activity.GddRegisterActivity;
import com.cyvivio.stubs.StubServers;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Registration with the SMS code: a wrong code is refused, the right one makes the account. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationJobTest {

    @Test
    public void theSentCodeRegistersTheNumberAfterAWrongOneIsRefused() throws Exception {
        // The app's requests land on these shared stubs, so the test can read back what they
        // stored, such as the SMS code and the account.
        StubServers stubs = ServerTestSupport.stubs();
        GddRegisterActivity activity = Robolectric.buildActivity(GddRegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(dz.astock.gdd.R.id.et_phone)).setText("13900000001");
        ((EditText) activity.findViewById(dz.astock.gdd.R.id.et_password)).setText("abc123");
        ((EditText) activity.findViewById(R.id.et_invitation_id)).setText("A01");
        // Clicking the code hint sends the SMS request, and the code arrives asynchronously. The
        // next line therefore polls until the stub holds a code for this number.
        activity.findViewById(R.id.tv_code_hint).performClick();
        await(() -> stubs.app.getSmsCode("13900000001") != null);
        String code = stubs.app.getSmsCode("13900000001");

        ((EditText) activity.findViewById(dz.astock.gdd.R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        // The code typed just before is chosen to differ from the real one: 111111 if the real
        // code is 000000, otherwise 000000. This submit is therefore always a wrong code.
        activity.findViewById(dz.astock.gdd.R.id.btn_submit).performClick();
        await(() -> "验证码错误".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // A refused code must leave no account behind for the number.
        assertNull(stubs.app.getAccount("13900000001"));

        ((EditText) activity.findViewById(dz.astock.gdd.R.id.et_code)).setText(code);
        // Without moving the main looper clock forward, the second click could fall inside that
        // guard and be ignored, and the await below would never see the screen finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap guard
        activity.findViewById(dz.astock.gdd.R.id.btn_submit).performClick();
        // Finishing is the success signal, so the account and the toast are checked only after it.
        await(activity::isFinishing);
        assertNotNull(stubs.app.getAccount("13900000001"));
        assertEquals("注册成功", String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }
}
