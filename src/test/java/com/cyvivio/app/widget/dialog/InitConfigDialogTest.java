/*
 * Drives the first-run configuration dialog inside a Robolectric activity. It clicks one option
 * each in the language, up-colour and background groups, checks that the other option of each
 * group is cleared, then presses start and reads back what ThemeUtil stored and applied to the
 * activity. The start listener only records the view it is handed, so the test can show that the
 * click reached the caller with the start button itself.
 */
package com.cyvivio.app.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvivio.R;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.common.ThemeUtil;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first-run dialog: one choice per group, and start keeps and applies what was chosen. */
@RunWith(RobolectricTestRunner.class)
public class InitConfigDialogTest {

    @Test
    public void startKeepsTheChosenLanguageColourAndTheme() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        InitConfigDialog dialog = new InitConfigDialog(activity);
        // A one-slot array because the lambda may only capture effectively final locals; it stays
        // null until start is pressed.
        View[] started = new View[1];
        dialog.setStartListener(v -> started[0] = v);
        dialog.show();
        View root = dialog.getWindow().getDecorView();

        // The language option is found by its displayed text under the decor view rather than by
        // id.
        ServerTestSupport.viewWithText(root, activity.getString(R.string.set_language_traditional)).performClick();
        dialog.findViewById(R.id.rb_up_green).performClick();
        dialog.findViewById(R.id.rb_black).performClick();
        // Each assertion checks the sibling of a button clicked above, showing that each pair
        // behaves as one exclusive group.
        assertFalse(((RadioButton) dialog.findViewById(R.id.rb_simple)).isChecked());
        assertFalse(((RadioButton) dialog.findViewById(R.id.rb_up_red)).isChecked());
        assertFalse(((RadioButton) dialog.findViewById(R.id.rb_white)).isChecked());

        dialog.findViewById(R.id.btn_start).performClick();
        assertSame(dialog.findViewById(R.id.btn_start), started[0]);
        // Black background plus green up colour is read back as a single combined theme constant.
        assertEquals(ThemeUtil.THEME_BLACK_GREEN, ThemeUtil.getThemeConfig(activity));
        assertEquals(ThemeUtil.LANGUAGE_TRADITIONAL, ThemeUtil.getLanguageConfig(activity));
        // The locale check proves start also applied the language to the activity's resources, not
        // just saved it.
        assertEquals(Locale.TRADITIONAL_CHINESE, activity.getResources().getConfiguration().getLocales().get(0));
        assertEquals(activity.getString(R.string.set_up_green), ThemeUtil.getUpColorString(activity, ThemeUtil.getThemeConfig(activity)));
    }
}
