/*
 * Drives the app's main screen under Robolectric against the stub server that ServerTestSupport
 * provides, with a fresh account for each start. Clicks are made on real views, and what they open
 * is read back from the activity shadow's started intents, from ShadowDialog's latest dialog or
 * from ShadowToast. Waits for loaded data go through ServerTestSupport.await. keepTheJvmOnExit
 * intercepts System.exit for the test that leaves the app, and that test resets the security
 * manager in its finally block.
 */
package com.cyvivio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragmentActivity;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.home.GddHomeFragment;
import com.cyvivio.app.main.home.viewmodel.CommonViewModel;
import com.cyvivio.app.main.info.activity.HKInfoContentActivity;
import com.cyvivio.app.main.info.activity.InfoActivity;
import com.cyvivio.app.main.launcher.upgrade.UpdateDialog;
import com.cyvivio.app.main.market.fragment.GddMarketFragment;
import com.cyvivio.app.main.search.activity.SearchActivity;
import com.cyvivio.app.widget.NavigationMenu;
import com.cyvivio.app.widget.dialog.InitConfigDialog;
import com.cyvivio.common.AppUtil;
import com.cyvivio.util.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    /**
     * A counter appended to a fixed prefix, so each start uses its own account: the first call
     * gets suffix 0, the next 1, and once the counter reaches 10 the number grows by one digit,
     * since the suffix is simply concatenated.
     */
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
        // The pager and the bottom menu must both have four entries, so that each menu child maps
        // to one page.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, menu.getChildCount());
        assertTrue(((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0) instanceof GddHomeFragment);

        // The idle lets the click's effect on the pager run before the current item is checked.
        menu.getChildAt(MainActivity.MARKET_INDEX).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.MARKET_INDEX, pager.getCurrentItem());
        assertTrue(((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter())
                .getItem(pager.getCurrentItem()) instanceof GddMarketFragment);
    }

    @Test
    public void theHomeTabOffersItsEntriesTheStockSearchAndTheUserCenter() throws Exception {
        // An account that has bought the entries' functions: each entry opens its page, none the subscribe offer.
        String mobile = "1380000010" + accounts++;
        // Registration and the rights come before the screen starts, so the entries are loaded for
        // an account that already holds them.
        ServerTestSupport.register(mobile, "abc123");
        for (String code : new String[] {"dphy", "rmbk", "lzxg", "lhbd", "zx_Master-live", "hmtb", "jtxg",
                "zx_guest-live2", "zx_Dragon-tiger-tianjis"}) {
            ServerTestSupport.stubs().app.grantRight(mobile, code);
        }
        MainActivity activity = ServerTestSupport.startMainScreen(mobile);
        RecyclerView entries = activity.findViewById(R.id.rv_function);
        assertTrue(entries.getAdapter().getItemCount() >= 10);
        // Each label names the page its entry opens: a native page by its fragment, the block list by its
        // block, an H5 page by its key.
        java.util.Map<String, String> pages = new java.util.HashMap<>();
        pages.put("大盘环境", "GddMarketEnvironmentFragment");
        pages.put("牛股题材", "BullishStockSubjectFragment");
        pages.put("短线雷达", "RadarFragment");
        pages.put("领涨选股", "GddLeadRiseFragment");
        pages.put("价投选股", "GddPriceInvestFragment");
        pages.put("行业板块", "54000");
        pages.put("因子选股", "factor-stock-pick");
        pages.put("龙虎榜", "mailbox");
        pages.put("大师直播", "masterCaughtDragon&live");
        pages.put("训练营", "trainingCamp");
        pages.put("大师擒龙", "masterCaughtDragon");
        pages.put("游资买入", "hotMoneyToBuy");
        pages.put("嘉宾直播", "invited-live-streaming");
        pages.put("龙虎天机", "dragon-tiger-mystery");
        while (shadowOf(activity).getNextStartedActivity() != null) ; // what the start opened
        for (int i = 0; i < entries.getAdapter().getItemCount(); i++) {
            // Scrolling and then idling lays the row out; findViewHolderForAdapterPosition returns
            // null for a position that is not laid out.
            entries.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            TextView label = entries.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvFunctionName);
            label.performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            String url = String.valueOf(page.getStringExtra("notify.url"));
            // Derives one key per intent. For BaseFragmentActivity it is the simple name of the
            // fragment its type flag maps to, and for an intent with an object extra it is the
            // Section's type. Otherwise it is the h5 file name from notify.url, plus &live when
            // the URL has defaultActiveKey=live. For example,
            // /h5/masterCaughtDragon.html?defaultActiveKey=live gives masterCaughtDragon&live; a
            // URL without /h5/ passes through replaceAll unchanged.
            String opened = page.getComponent().getClassName().equals(BaseFragmentActivity.class.getName())
                    ? AppManager.INSTANCE.getFragmentByFlag(page.getIntExtra("type", 0)).getClass().getSimpleName()
                    : page.hasExtra("object") ? String.valueOf(((com.cyvivio.app.widget.SectionLayout.Section)
                    page.getSerializableExtra("object")).getType())
                    : url.replaceAll(".*/h5/([^.]+)\\.html.*", "$1") + (url.contains("defaultActiveKey=live") ? "&live" : "");
            // The label is the assertion message; a label missing from the map expects null and
            // fails.
            assertEquals(label.getText().toString(), pages.get(label.getText().toString()), opened);
        }

        activity.findViewById(R.id.search_et_input_id).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());

        activity.findViewById(R.id.iv_avatar).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppManager.FLAG_USER, next.getIntExtra("type", 0));
    }

    @Test
    public void theHomeTabLoadsAtStartListsTheNewestNewsAndShowsThePointForAnUnreadMessage() throws Exception {
        MainActivity activity = start();
        GddHomeFragment home = ServerTestSupport.fragment(activity.getSupportFragmentManager(), GddHomeFragment.class);
        // Shown at start: the banner is asked for, and the point stays off with nothing unread.
        ServerTestSupport.await(() -> new ViewModelProvider(home).get(CommonViewModel.class).getBannerList().getValue() != null);
        View point = activity.findViewById(R.id.iv_message_red_point);
        assertEquals(View.GONE, point.getVisibility());

        // The newest articles of the server's first category, each row with its title and time.
        RecyclerView news = activity.findViewById(R.id.rv_real_time_info);
        // Waits for at least two rows and a laid-out list, since the order check below reads row
        // 1.
        ServerTestSupport.await(() -> news.getChildCount() > 1 && news.getHeight() > 0);
        TextView title = news.getChildAt(0).findViewById(R.id.tv_title);
        String time = ((TextView) news.getChildAt(0).findViewById(R.id.tv_time)).getText().toString();
        // The title must hold the row's own time after a space and end in a percent sign, which
        // ties each title to its time text.
        assertTrue(title.getText().toString(), title.getText().toString().matches(".+ " + time + "收[涨跌] .+%"));
        assertTrue(title.getHeight() > 0);
        String next = ((TextView) news.getChildAt(1).findViewById(R.id.tv_time)).getText().toString();
        // Times are compared as strings, character by character, so the first row must not sort
        // before the second.
        assertTrue(time + " before " + next, time.compareTo(next) >= 0);

        news.getChildAt(0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The article screen is built from the intent the click started, so it loads the article
        // the row points to.
        HKInfoContentActivity article = Robolectric.buildActivity(HKInfoContentActivity.class, open).setup().get();
        TextView articleTitle = article.findViewById(R.id.tv_title);
        ServerTestSupport.await(() -> articleTitle.getText().length() > 0);
        assertEquals(title.getText().toString(), articleTitle.getText().toString());

        activity.findViewById(R.id.home_info_check_more_id).performClick();
        assertEquals(InfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A pushed message is unread until it is read.
        AppUtil.sendLocalBroadcast(activity, "action.new_push_msg");
        ServerTestSupport.await(() -> point.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theFirstRunThemeDialogRestartsTheScreenAndANewerVersionIsOffered() throws Exception {
        // Set before start and cleared in finally, so the property does not carry over into later
        // tests in the same JVM.
        System.setProperty("cyvivio.stub.appVersion", "99.0.0");
        try {
            MainActivity activity = start();
            Dialog init = ShadowDialog.getLatestDialog();
            assertTrue(init instanceof InitConfigDialog);
            init.findViewById(R.id.btn_start).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The start button finishes this screen and starts a new MainActivity in its place.
            assertTrue(activity.isFinishing());
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            ServerTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            Dialog update = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) update.findViewById(R.id.dialog_new_version_id)).getText().toString().contains("99.0.0"));
            update.findViewById(R.id.cancel).performClick();
            assertFalse(update.isShowing());
            // Cancelling still stores the offered version under save_version in sp_config.
            assertEquals("99.0.0", PreferencesUtils.getString(activity, "sp_config", "save_version", ""));
        } finally {
            System.clearProperty("cyvivio.stub.appVersion");
        }
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        MainActivity activity = start();
        // The first press only shows the exit tip toast and leaves the screen running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(activity.getString(R.string.exit_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The second press ends the process half a second later: the JVM of this test stays.
        int[] exit = keepTheJvmOnExit();
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(activity.isFinishing());
            // Waits until the exit check has recorded status 0.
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
        // A one-slot array, so the anonymous class can write the status the caller reads.
        int[] exit = {-1};
        System.setSecurityManager(new SecurityManager() {
            // The empty check allows every other permission, including the later
            // setSecurityManager(null) that removes this manager.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing SecurityException stops Runtime.exit before the JVM halts; the thread
                // that called exit gets the exception instead.
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        return exit;
    }
}
