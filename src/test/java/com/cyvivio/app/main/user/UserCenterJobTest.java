package com.cyvivio.app.main.user;

import static com.cyvivio.app.main.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragmentActivity;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.user.activity.ModifyNickNameActivity;
import com.cyvivio.app.main.user.activity.UserInfoActivity;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.util.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user center (the home avatar's page): the account shown, personal info, a new nickname kept and shown. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterJobTest {

    /** The activity the given one started, created as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void theUserCenterShowsTheAccountAndKeepsANewNickname() throws Exception {
        ServerTestSupport.signIn("13500000001", "abc123");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BaseFragmentActivity.Companion.start(caller, AppManager.FLAG_USER, null);
        BaseFragmentActivity center = next(caller, BaseFragmentActivity.class);
        TextView name = center.findViewById(R.id.tv_name);
        assertEquals("用户0001", name.getText().toString());
        assertEquals("13500000001", ((TextView) center.findViewById(R.id.tv_account)).getText().toString());

        center.findViewById(R.id.layout_personal).performClick();
        UserInfoActivity info = next(center, UserInfoActivity.class);
        assertEquals("用户0001", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("13500000001", ((TextView) info.findViewById(R.id.tv_phone)).getText().toString());

        info.findViewById(R.id.layout_nickname).performClick();
        ModifyNickNameActivity modify = next(info, ModifyNickNameActivity.class);
        assertEquals("用户0001", ((EditText) modify.findViewById(R.id.et_input)).getText().toString());
        ((EditText) modify.findViewById(R.id.et_input)).setText("Trader");
        modify.findViewById(R.id.btn_right).performClick();
        await(modify::isFinishing);
        assertEquals("Trader", AccountUtil.getUserInfo(modify).getNickName());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Trader", name.getText().toString());
    }
}
