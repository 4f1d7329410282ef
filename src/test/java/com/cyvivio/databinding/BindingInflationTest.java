/*
 * Inflates generated view-binding classes under real app themes and checks that bound fields point
 * at views with the expected ids, including a binding nested through an include. The second test
 * reads four colour attributes from each of the four app themes and compares them within a theme
 * and across themes.
 */
package com.cyvivio.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.cyvivio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The committed bindings inflate their layouts, and the themes tell up from down. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflationTest {

    /**
     * Wraps the application in the given style so theme attributes used by the layouts resolve
     * during inflation.
     */
    private static ContextThemeWrapper themed(int theme) {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme);
    }

    @Test
    public void launcherLoginAndIncludingLayoutsBindEveryView() {
        LayoutInflater inflater = LayoutInflater.from(themed(R.style.AppTheme_Launcher));
        ActivityLauncherBinding launcher = ActivityLauncherBinding.inflate(inflater);
        assertEquals(R.id.jump_id, launcher.jumpId.getId());

        // The launcher layout uses the launcher theme; every later layout shares this one inflater
        // built on the white-red theme.
        inflater = LayoutInflater.from(themed(R.style.AppTheme_White_Red));
        ActivityLoginBinding login = ActivityLoginBinding.inflate(inflater);
        // The root field and getRoot are the same instance, so the layout's root view is the one
        // carrying that id.
        assertSame(login.getRoot(), login.loginRootLayoutId);
        assertEquals("登录", login.btnLogin.getText().toString());
        ActivityCodeLoginBinding codeLogin = ActivityCodeLoginBinding.inflate(inflater);
        assertEquals(R.id.et_phone, codeLogin.etPhone.getId());

        // An <include> is found by its own id and bound as the included layout's binding.
        FragmentHyBigViewPointBinding bigView = FragmentHyBigViewPointBinding.inflate(inflater);
        assertEquals(R.id.ly_hy_teacher, bigView.lyHyTeacher.getRoot().getId());
        // The name text view's parent is the include's root, so the nested binding wraps the
        // included view tree.
        assertSame(bigView.lyHyTeacher.getRoot(), bigView.lyHyTeacher.tvIbvName.getParent());
    }

    @Test
    public void everyThemeSwitchedToKeepsUpAndDownApartAndGreenSwapsThem() {
        // Column order matters below: 0 is down, 1 up, 2 background, 3 title; getColor falls back
        // to 0 if an attribute is missing.
        int[] attrs = {R.attr.down_color, R.attr.up_color, R.attr.app_background, R.attr.app_title};
        int[][] colors = new int[4][];
        int[] themes = {R.style.AppTheme_White_Red, R.style.AppTheme_White_Green,
                R.style.AppTheme_Black_Red, R.style.AppTheme_Black_Green};
        for (int i = 0; i < themes.length; i++) {
            TypedArray a = themed(themes[i]).obtainStyledAttributes(attrs);
            colors[i] = new int[]{a.getColor(0, 0), a.getColor(1, 0), a.getColor(2, 0), a.getColor(3, 0)};
            // Recycled before the assertions so a failing assertion does not leave the TypedArray
            // unreleased.
            a.recycle();
            assertNotEquals(colors[i][0], colors[i][1]);
            assertNotEquals(colors[i][2], colors[i][3]);
        }
        // themes[0] is white-red and themes[1] white-green: red's up equals green's down and red's
        // down equals green's up, so green swaps the pair.
        assertEquals(colors[0][1], colors[1][0]);
        assertEquals(colors[0][0], colors[1][1]);
        // The white and black variants must differ in background.
        assertNotEquals(colors[0][2], colors[2][2]);
    }
}
