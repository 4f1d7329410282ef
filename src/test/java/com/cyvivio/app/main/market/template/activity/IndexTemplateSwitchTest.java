/*
 * Opens the index/template bar manager on its second page from a plain caller activity, then
 * checks that the radio tabs and the ViewPager move together and that the restore popup behind the
 * right-hand button names the page now shown.
 */
package com.cyvivio.app.main.market.template.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.index.manager.IndexCacheType;
import com.cyvivio.app.main.user.UserCenterJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The index/template switch of the bar manager: the checked tab and the page follow each other. */
@RunWith(RobolectricTestRunner.class)
public class IndexTemplateSwitchTest {

    @Test
    public void theTabsTurnThePagesAndRestoreNamesTheShownPage() throws Exception {
        ServerTestSupport.signIn("13700000102", "abc123");
        Activity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The chart's template tab opens the manager on its second page.
        IndexTemplateBarManagerActivity.Companion.start(caller, IndexCacheType.DEFAULT_KLINE, 1);
        IndexTemplateBarManagerActivity manager = UserCenterJobTest.next(caller, IndexTemplateBarManagerActivity.class);
        RadioButton index = manager.findViewById(R.id.rb_index);
        RadioButton template = manager.findViewById(R.id.rb_template);
        ViewPager pages = manager.findViewById(R.id.vp_index_template);
        // Page 1 passed to start checks the template tab, not the index one.
        assertTrue(template.isChecked());
        assertFalse(index.isChecked());

        // One click on the index tab must both uncheck template and turn the pager to page 0.
        index.performClick();
        assertFalse(template.isChecked());
        assertEquals(0, pages.getCurrentItem());
        manager.findViewById(R.id.btn_right).performClick();
        View restore = shadowOf(manager.getApplication()).getLatestPopupWindow().getContentView();
        // The tip is formatted with the shown page's name, here the index string, so finding this
        // exact text proves the popup follows the current tab.
        String asked = manager.getString(R.string.restore_default_tips, manager.getString(R.string.index));
        assertNotNull(ServerTestSupport.viewWithText(restore, asked));
    }
}
