package com.cyvivio.app.main.market.feature;

import static com.cyvivio.app.main.ServerTestSupport.awaitShown;
import static com.cyvivio.app.main.ServerTestSupport.awaitTicking;
import static com.cyvivio.app.main.ServerTestSupport.fragment;
import static com.cyvivio.app.main.ServerTestSupport.marketRows;
import static com.cyvivio.app.main.ServerTestSupport.signIn;
import static com.cyvivio.app.main.ServerTestSupport.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentActivity;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragmentActivity;
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt;
import com.cyvivio.app.main.market.feature.entity.CommodityMoneyFlow;
import com.cyvivio.app.main.market.fragment.ConstituentStockListFragment;
import com.cyvivio.app.main.market.fragment.MarketBoardsJobTest;
import com.cyvivio.util.AppManager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home menu's market features, opened as the home opens them, fed by the stub servers. */
@RunWith(RobolectricTestRunner.class)
public class MarketFeaturesJobTest {

    /** As HomeFunctionEntryHelper.onMenuClick opens a feature. */
    private static Activity open(int flag) throws Exception {
        signIn("1350000" + flag % 10000, "abc123");
        Bundle args = new Bundle();
        args.putBoolean("key_hide_title_divider", true);
        BaseFragmentActivity.Companion.start(RuntimeEnvironment.getApplication(), flag, args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
    }

    private static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView(), new StringBuilder()).toString();
    }

    /** Waits until the screen shows the blocks with the first one's shares. */
    private static void awaitFirstBlockWithItsShares(Activity page) throws Exception {
        try {
            awaitTicking(() -> { try { firstBlockWithItsShares(shown(page)); return true; } catch (Exception | AssertionError e) { return false; } });
        } catch (AssertionError e) {
            firstBlockWithItsShares(shown(page));
        }
    }

    /** Block name -> names of its shares, from the stub's data file. */
    private static Map<String, List<String>> blocks() throws Exception {
        Map<String, List<String>> out = new LinkedHashMap<>();
        List<String[]> shares = marketRows("S|");
        for (String[] block : marketRows("K|")) {
            out.put(block[2], shares.stream().filter(s -> s.length > 6 && s[6].equals(block[1])).map(s -> s[3]).collect(Collectors.toList()));
        }
        return out;
    }

    /** The block of these listed first on the screen, with all its shares shown too. */
    private static void firstBlockWithItsShares(String shown) throws Exception {
        for (String block : blocks().keySet()) {
            assertTrue(block + " in " + shown, shown.contains("[" + block + "]"));
        }
        String first = topBlock(shown);
        for (String share : blocks().get(first)) {
            assertTrue(share + " of " + first + " in " + shown, shown.contains("[" + share + "]"));
        }
    }

    @Test
    public void marketEnvironmentShowsTheIndices() throws Exception {
        Activity page = open(AppManager.FLAG_GDD_MARKET_ENVIRONMENT);
        String price = String.format("%.2f", MarketBoardsJobTest.stubMarket().get("0|000001")[2]);
        awaitTicking(() -> shown(page).contains("[" + price + "][上证指数]"));
    }

    @Test
    public void bullishSubjectsListTheBlocksAndTheSharesOfTheTopOne() throws Exception {
        Activity page = open(AppManager.FLAG_GDD_BULLISH_STOCK_SUBJECT);
        awaitShown(page.getWindow().getDecorView(), blocks().keySet().toArray(new String[0]));
        List<String> members = blocks().get(topBlock(shown(page)));
        // The top block is chosen at once; its shares fill the list below.
        awaitTicking(() -> {
            ConstituentStockListFragment list = fragment(((FragmentActivity) page).getSupportFragmentManager(), ConstituentStockListFragment.class);
            return list != null && list.getList().stream().map(share -> share.name).collect(Collectors.toList()).containsAll(members);
        });
    }

    /** Of the data file's blocks, the one listed first on this screen. */
    private static String topBlock(String shown) throws Exception {
        String top = null;
        for (String block : blocks().keySet()) {
            if (top == null || shown.indexOf("[" + block + "]") < shown.indexOf("[" + top + "]")) top = block;
        }
        return top;
    }

    private static TabLayout.Tab tab(View v, String text) {
        if (v instanceof TabLayout) {
            for (int i = 0; i < ((TabLayout) v).getTabCount(); i++) {
                TabLayout.Tab t = ((TabLayout) v).getTabAt(i);
                if (t != null && t.getText() != null && text.contentEquals(t.getText())) return t;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TabLayout.Tab t = tab(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void radarListsTheSharesAtTheirLimitUnderFirstBoard() throws Exception {
        Activity page = open(AppManager.FLAG_GDD_BULLISH_STOCK_RADAR);
        awaitTicking(() -> tab(page.getWindow().getDecorView(), "首板") != null);
        tab(page.getWindow().getDecorView(), "首板").select();
        // At the limit now, by the data file: the price has reached the day before's close plus the board's band.
        List<String> atLimit = new ArrayList<>();
        for (Map.Entry<String, double[]> e : MarketBoardsJobTest.stubMarket().entrySet()) {
            double[] s = e.getValue();
            double band = s[0] == 1008 || s[0] == 7 ? 0.2 : s[0] == 5001 ? 0.3 : 0.1;
            if (s[1] != 0 && s[2] >= Math.round(s[1] * (1 + band) * 100) / 100.0) atLimit.add(e.getKey().split("\\|")[1]);
        }
        assertTrue(!atLimit.isEmpty());
        awaitTicking(() -> atLimit.stream().allMatch(code -> shown(page).contains("[" + code + "]")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void leadRiseListsTheLeadingBlocksWithTheSharesOfTheTopOne() throws Exception {
        Activity page = open(AppManager.FLAG_GDD_LEAD_RISE_INVEST);
        awaitShown(page.getWindow().getDecorView(), blocks().keySet().toArray(new String[0]));
        // The top block is chosen at once; its shares fill the grid below.
        List<String> members = blocks().get(topBlock(shown(page)));
        RecyclerView grid = page.findViewById(R.id.rv_block_stock);
        awaitTicking(() -> grid.getAdapter() != null && ((AbsRecyclerAdapterKt<CommodityMoneyFlow>) grid.getAdapter()).getList()
                .stream().map(share -> share.moneyFlowName).collect(Collectors.toList()).containsAll(members));
    }

    @Test
    public void priceInvestListsTheBlocksAndTheFirstOnesShares() throws Exception {
        Activity page = open(AppManager.FLAG_GDD_PRICE_INVEST);
        awaitFirstBlockWithItsShares(page);
    }
}
