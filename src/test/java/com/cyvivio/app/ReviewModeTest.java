/*
 * Saves the current version as the examine status, then starts the main screen. It expects three
 * pages in the ViewPager and three entries in the navigation menu.
 */
package com.cyvivio.app;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.widget.NavigationMenu;
import com.cyvivio.common.AccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** While this version is in review (a status read once per process), the Teaching tab is left out. */
@RunWith(RobolectricTestRunner.class)
public class ReviewModeTest {

    @Test
    public void inReviewModeTheMainScreenHasThreeTabs() throws Exception {
        // The status is saved before the main screen starts, since it is read once per process and
        // a later save would not be seen.
        AccountUtil.saveExamineStatus(RuntimeEnvironment.getApplication(), APIConfig.getVersion());
        MainActivity activity = MainShellTest.start();
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.nsv_main)).getAdapter().getCount());
        assertEquals(3, ((NavigationMenu) activity.findViewById(R.id.nav_menu_id)).getChildCount());
    }
}
