package com.cyvivio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.cyvivio.app.main.home.GddHomeFragment;
import com.cyvivio.app.main.market.fragment.GddMarketFragment;
import com.cyvivio.app.main.search.activity.SearchActivity;
import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.app.widget.NavigationMenu;
import com.cyvivio.common.AccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main screen: its tabs, the home tab's search box, and back pressed once. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    private MainActivity start() {
        // The main screen follows a login, which leaves the user's data stored.
        UserInfoBean user = new UserInfoBean();
        user.setId(1001);
        user.setCustomerId(1001);
        user.setLoginName("13800000000");
        user.setSessionCode("session");
        user.setRegisterChannel("");
        Application app = RuntimeEnvironment.getApplication();
        AccountUtil.onLogin(app, user);
        // The system's part of bindService: hand MainActivity the binder MainService returns.
        Intent bind = new Intent(app, MainService.class);
        MainService service = Robolectric.buildService(MainService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, MainService.class), service.onBind(bind));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theBottomMenuSwitchesBetweenTheFourTabs() {
        MainActivity activity = start();
        NavigationMenu menu = activity.findViewById(R.id.nav_menu_id);
        ViewPager pager = activity.findViewById(R.id.nsv_main);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, menu.getChildCount());
        assertTrue(((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0) instanceof GddHomeFragment);

        menu.getChildAt(MainActivity.MARKET_INDEX).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.MARKET_INDEX, pager.getCurrentItem());
        assertTrue(((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter())
                .getItem(pager.getCurrentItem()) instanceof GddMarketFragment);
    }

    @Test
    public void theHomeSearchBoxOpensTheStockSearch() {
        MainActivity activity = start();
        View search = activity.findViewById(R.id.search_et_input_id);
        assertNotNull(search);
        search.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFirstBackOnlyWarns() {
        MainActivity activity = start();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(activity.getString(R.string.exit_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
