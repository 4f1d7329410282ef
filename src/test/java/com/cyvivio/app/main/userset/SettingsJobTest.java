package com.cyvivio.app.main.userset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvivio.R;
import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.app.main.userset.activity.SetActivity;
import com.cyvivio.app.main.userset.activity.ThemeSetActivity;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.ThemeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings: the theme row opens the theme choice, whose save keeps the other theme. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @Test
    public void themeChosenInTheThemeScreenIsKept() {
        UserInfoBean user = new UserInfoBean();
        user.setAccount("13800000009");
        user.setSessionCode("S-9");
        AccountUtil.onLogin(RuntimeEnvironment.getApplication(), user);
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();

        settings.findViewById(R.id.layout_theme).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ThemeSetActivity.class.getName(), next.getComponent().getClassName());
        ThemeSetActivity theme = Robolectric.buildActivity(ThemeSetActivity.class, next).setup().get();
        int before = ThemeUtil.getThemeConfig(theme);
        theme.findViewById(before == 1 || before == 2 ? R.id.layout_white : R.id.layout_black).performClick();
        theme.findViewById(R.id.btn_right).performClick();

        assertNotEquals(before, ThemeUtil.getThemeConfig(theme));
        assertTrue(theme.isFinishing());
    }
}
