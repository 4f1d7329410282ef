package com.cyvivio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragmentActivity;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.home.GddHomeFragment;
import com.cyvivio.app.main.launcher.upgrade.UpdateDialog;
import com.cyvivio.app.main.market.fragment.GddMarketFragment;
import com.cyvivio.app.main.search.activity.SearchActivity;
import com.cyvivio.app.widget.NavigationMenu;
import com.cyvivio.app.widget.dialog.InitConfigDialog;
import com.cyvivio.util.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.valvarex.toolkit.PreferencesUtils;

/**
 * The main screen: its tabs, the first-run theme dialog and the upgrade offer, the home tab's
 * search box, and back pressed twice to leave (review mode: ReviewModeTest).
 */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    private static int accounts = 0;

    static MainActivity start() throws Exception {
        // The main screen follows a login at the server, which leaves the user's data stored.
        return ServerTestSupport.startMainScreen("1380000010" + accounts++);
    }

    @Test
    public void theBottomMenuSwitchesBetweenTheFourTabs() throws Exception {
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
    public void theHomeTabOffersItsEntriesTheStockSearchAndTheUserCenter() throws Exception {
        MainActivity activity = start();
        RecyclerView entries = activity.findViewById(R.id.rv_function);
        assertTrue(entries.getAdapter().getItemCount() >= 10);

        activity.findViewById(R.id.search_et_input_id).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());

        activity.findViewById(R.id.iv_avatar).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppManager.FLAG_USER, next.getIntExtra("type", 0));
    }

    @Test
    public void theFirstRunThemeDialogRestartsTheScreenAndANewerVersionIsOffered() throws Exception {
        System.setProperty("cyvivio.stub.appVersion", "99.0.0");
        try {
            MainActivity activity = start();
            Dialog init = ShadowDialog.getLatestDialog();
            assertTrue(init instanceof InitConfigDialog);
            init.findViewById(R.id.btn_start).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            ServerTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            Dialog update = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) update.findViewById(R.id.dialog_new_version_id)).getText().toString().contains("99.0.0"));
            update.findViewById(R.id.cancel).performClick();
            assertFalse(update.isShowing());
            assertEquals("99.0.0", PreferencesUtils.getString(activity, "sp_config", "save_version", ""));
        } finally {
            System.clearProperty("cyvivio.stub.appVersion");
        }
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        MainActivity activity = start();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(activity.getString(R.string.exit_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The second press ends the process half a second later: the JVM of this test stays.
        int[] exit = keepTheJvmOnExit();
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(activity.isFinishing());
            ServerTestSupport.await(() -> exit[0] == 0);
        } finally {
            System.setSecurityManager(null);
        }
    }

    /**
     * Turns the app's System.exit into a recorded status (slot 0; -1 until it is called), so that
     * the test's JVM goes on. The caller sets the security manager back to null when done.
     */
    public static int[] keepTheJvmOnExit() {
        int[] exit = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        return exit;
    }
}
