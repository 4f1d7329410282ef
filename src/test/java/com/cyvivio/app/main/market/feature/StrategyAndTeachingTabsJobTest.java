/*
 * Hosts the strategy and teaching tab fragments in a BaseFragmentActivity and drives them against
 * the stub servers. host attaches the tab with commitNow and then calls onFragmentShown itself.
 * The strategy tests check that the locked and unlocked panels follow the account's right, and
 * that the unlocked list holds every share breakouts computes from the data file. The teaching
 * tests check the URL a child web view loads and that only one web fragment is added.
 */
package com.cyvivio.app.main.market.feature;

import static com.cyvivio.app.main.ServerTestSupport.awaitTicking;
import static com.cyvivio.app.main.ServerTestSupport.marketRows;
import static com.cyvivio.app.main.ServerTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.base.BaseFragmentActivity;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.market.feature.fragment.GddDragonTrainingFragment;
import com.cyvivio.app.main.market.feature.fragment.GddStrategyFragment;
import com.cyvivio.app.main.market.feature.fragment.GddStrategyListFragment;
import com.cyvivio.app.main.market.fragment.MarketBoardsJobTest;
import com.cyvivio.app.main.web.fragment.SelectionWebFragment;
import com.cyvivio.util.AppManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The strategy and teaching tabs of the bottom menu, as the main screen hosts them, fed by the stub servers. */
@RunWith(RobolectricTestRunner.class)
public class StrategyAndTeachingTabsJobTest {

    static {
        // The stub market stays at its start minute (the second test registers before it signs in).
        System.setProperty("cyvivio.stub.stepMillis", "0");
    }

    private static BaseFragment host(BaseFragment tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class);
        intent.putExtra("type", 0);
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
        // commitNow attaches the tab at once, so requireView works as soon as host returns.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.empty_root_layout_id, tab).commitNow();
        tab.onFragmentShown();
        return tab;
    }

    /** Names of the shares whose price now is above every close of the 20 days before today, by the data file. */
    private static List<String> breakouts() throws Exception {
        List<String> out = new ArrayList<>();
        Map<String, double[]> now = MarketBoardsJobTest.stubMarket();
        for (String[] s : marketRows("S|")) {
            // Only share rows whose fifth column is "S" are checked.
            if (!"S".equals(s[4])) continue;
            List<String[]> days = marketRows("D|" + s[1] + "|" + s[2] + "|");
            double high = 0;
            // Scans the 20 rows before the last one: with 30 days, i runs from 9 to 28 and index
            // 29, today, is left out. Fewer than 21 rows would make the start index negative.
            for (int i = days.size() - 21; i < days.size() - 1; i++) high = Math.max(high, Double.parseDouble(days.get(i)[7]));
            // The current price, keyed by market|code, must be strictly above that high.
            if (now.get(s[1] + "|" + s[2])[2] > high) out.add(s[3]);
        }
        return out;
    }

    @Test
    public void strategyTabIsLockedWithoutTheRight() throws Exception {
        signIn("13100000001", "abc123");
        BaseFragment strategy = host(new GddStrategyFragment());
        awaitTicking(() -> strategy.requireView().findViewById(R.id.ll_no_authority).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, strategy.requireView().findViewById(R.id.ll_yes_authority).getVisibility());
    }

    @Test
    public void strategyTabListsThePoolStocksWithTheRight() throws Exception {
        ServerTestSupport.register("13100000002", "abc123");
        // The right of the first tab (综合, AppManager.getFunCodeByType), as a paying user has it.
        ServerTestSupport.stubs().app.grantRight("13100000002", AppManager.INSTANCE.getFunCodeByType(2251799813685248L));
        signIn("13100000002", "abc123");
        BaseFragment strategy = host(new GddStrategyFragment());
        List<String> pool = breakouts();
        // A non-empty pool keeps the containsAll check below from passing vacuously.
        assertFalse(pool.isEmpty());
        awaitTicking(() -> !strategy.getChildFragmentManager().getFragments().isEmpty());
        // The first child fragment is taken as the list; it may hold more shares than the pool,
        // since only containsAll is checked.
        GddStrategyListFragment list = (GddStrategyListFragment) strategy.getChildFragmentManager().getFragments().get(0);
        awaitTicking(() -> list.getList().stream().map(share -> share.name).collect(Collectors.toList()).containsAll(pool));
        assertEquals(View.VISIBLE, strategy.requireView().findViewById(R.id.ll_yes_authority).getVisibility());
    }

    @Test
    public void teachingTabShowsTheLeadingSolutionPage() throws Exception {
        signIn("13100000003", "abc123");
        BaseFragment teaching = host(new GddDragonTrainingFragment());
        String page = AppManager.INSTANCE.getH5Url("leadingSolution");
        // The page must come from the stub server for the URL awaited below to load.
        assertTrue(page, page.startsWith(ServerTestSupport.stubs().getBaseUrl()));
        // A user without rights gets the 龙头享新源 menu (tab 2), whose page names its collection.
        String shown = page + "&collection=rhythm-masters";
        awaitTicking(() -> {
            // Children without a view yet are skipped; the wait ends only when a web view has last
            // loaded exactly the expected URL.
            for (Fragment f : teaching.getChildFragmentManager().getFragments()) {
                WebView web = f.getView() == null ? null : f.getView().findViewById(R.id.has_scroll_view_id);
                if (web != null && shown.equals(shadowOf(web).getLastLoadedUrl())) return true;
            }
            return false;
        });
    }

    @Test
    public void teachingTabHoldsOneWebPage() throws Exception {
        signIn("13100000004", "abc123");
        BaseFragment teaching = host(new GddDragonTrainingFragment());
        awaitTicking(() -> ServerTestSupport.fragment(teaching.getChildFragmentManager(), SelectionWebFragment.class) != null);
        // The looper keeps running after the first web fragment appears, so one added later would
        // show in the count.
        ServerTestSupport.idle(1000);
        assertEquals(1, teaching.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof SelectionWebFragment).count());
    }
}
