package com.cyvivio.app.main.market.feature;

import static com.cyvivio.app.main.ServerTestSupport.awaitShown;
import static com.cyvivio.app.main.ServerTestSupport.awaitTicking;
import static com.cyvivio.app.main.ServerTestSupport.fragment;
import static com.cyvivio.app.main.ServerTestSupport.marketRows;
import static com.cyvivio.app.main.ServerTestSupport.signIn;
import static com.cyvivio.app.main.ServerTestSupport.texts;
import static com.cyvivio.app.main.ServerTestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.cyvivio.app.MainActivity;
import com.cyvivio.app.base.BaseFragmentActivity;
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.market.feature.entity.CommodityMoneyFlow;
import com.cyvivio.app.main.market.fragment.BullishStockSubjectListFragment;
import com.cyvivio.app.main.market.fragment.ConstituentStockListFragment;
import com.cyvivio.app.main.market.fragment.HyHSMarketFragmentKt;
import com.cyvivio.app.main.market.fragment.MarketBoardsJobTest;
import com.cyvivio.app.main.market.fragment.NorthFundFragment;
import com.cyvivio.app.main.market.fragment.RadarLimUpBoardListFragment;
import com.cyvivio.app.main.market.fragment.RadarShortLineFragment;
import com.cyvivio.app.main.market.fragment.SouthFundFragment;
import com.cyvivio.util.AppManager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.valvarex.quote.chart.view.ChartViewItem;
import net.valvarex.quote.sdk.entity.BullishStockSubject;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.QuoteUtils;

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

    /** Industry block name -> names of its shares, from the stub's data file (a concept or area line names its list). */
    private static Map<String, List<String>> blocks() throws Exception {
        Map<String, List<String>> out = new LinkedHashMap<>();
        List<String[]> shares = marketRows("S|");
        for (String[] block : marketRows("K|")) {
            if (block.length == 3) out.put(block[2], shares.stream().filter(s -> s.length > 6 && s[6].equals(block[1])).map(s -> s[3]).collect(Collectors.toList()));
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
        // The money strip: 上证指数's main net inflow on each of the last five trade days of the data file, labelled by day.
        List<String[]> days = marketRows("D|0|000001|");
        List<String> labels = days.subList(days.size() - 5, days.size()).stream()
                .map(d -> d[3].substring(4, 6) + "-" + d[3].substring(6)).collect(Collectors.toList());
        View strip = page.findViewById(R.id.rvDistribution);
        awaitTicking(() -> labels.equals(textsOf(strip, R.id.bottomStringId)));
        assertTrue(textsOf(strip, R.id.topNumberId).toString(), textsOf(strip, R.id.topNumberId).stream().noneMatch("0.00"::equals));
    }

    /** The texts of the views with this id under v, in layout order. */
    private static List<String> textsOf(View v, int id) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.getId() == id) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(textsOf(((ViewGroup) v).getChildAt(i), id));
        return out;
    }

    /** The connects' net inflow at this minute by the data file, in millions: each one's quota of the day (its open) less its balance. */
    private static double inflow(int minute, String... codes) throws Exception {
        double sum = 0;
        for (String code : codes) {
            List<String[]> days = marketRows("D|2017|" + code + "|");
            sum += Double.parseDouble(days.get(days.size() - 1)[4]) - Double.parseDouble(marketRows("M|2017|" + code + "|").get(minute)[4]);
        }
        return sum;
    }

    @Test
    public void northAndSouthFundPagesShowTheConnectsNetInflow() throws Exception {
        Activity page = open(AppManager.FLAG_NORTH_SOUTH);
        int now = ServerTestSupport.stubs().getMarket().getCursor();
        FragmentManager fragments = ((FragmentActivity) page).getSupportFragmentManager();
        awaitTicking(() -> fragment(fragments, NorthFundFragment.class) != null && fragment(fragments, SouthFundFragment.class) != null);
        View north = fragment(fragments, NorthFundFragment.class).requireView(), south = fragment(fragments, SouthFundFragment.class).requireView();
        // 北向资金 (沪股通, 深股通): their inflow now, written in 元, and their curves in place of 加载中…
        double in = inflow(now, "SHHK05", "SZHK05");
        String northText = (in > 0 ? "+" : "") + NumberUtils.format2ChinaHKKeepZero(in * 1e6, 2, true);
        awaitTicking(() -> textsOf(north, R.id.tv_hy_home_net_inflow).contains(northText) && !texts(north, new StringBuilder()).toString().contains("[加载中…]"));
        // 南向资金 (港股通 沪, 深): the last point of their summed curve, in 亿
        String southText = QuoteUtils.getPrice(inflow(now, "SHHK04", "SZHK04") / 100, 2) + "亿";
        awaitTicking(() -> textsOf(south, R.id.tv_hy_home_net_inflow).contains(southText) && !texts(south, new StringBuilder()).toString().contains("[加载中…]"));

        // 行情 › 行情 › 沪深, the banner turned to its 北向资金 card (its fourth page): a tap on the card's chart opens the 北向资金 page.
        MainActivity main = ServerTestSupport.startMainScreen("13500000777");
        ((ViewGroup) main.findViewById(R.id.nav_menu_id)).getChildAt(MainActivity.MARKET_INDEX).performClick();
        awaitTicking(() -> main.findViewById(R.id.market_view_pager_id) != null && ((ViewPager) main.findViewById(R.id.market_view_pager_id)).getAdapter() != null);
        ((ViewPager) main.findViewById(R.id.market_view_pager_id)).setCurrentItem(1, false); // the 行情 tab's page, at once (not slid to)
        awaitTicking(() -> fragment(main.getSupportFragmentManager(), HyHSMarketFragmentKt.class) != null);
        HyHSMarketFragmentKt board = fragment(main.getSupportFragmentManager(), HyHSMarketFragmentKt.class);
        awaitTicking(() -> board.getNorthFundFragment().getView() != null);
        View chartBody = ((ChartViewItem) board.getNorthFundFragment().requireView().findViewById(R.id.chart_home_north_fund)).getChartViewImp();
        awaitTicking(() -> chartBody.isShown() && chartBody.getWidth() > 0); // its curves in place of 加载中…
        ((ViewPager) board.requireView().findViewById(R.id.vp_banner_view)).setCurrentItem(3, false);
        Rect chart = new Rect(0, 0, chartBody.getWidth(), chartBody.getHeight());
        chartBody.requestRectangleOnScreen(chart, true); // the board scrolled down to the card
        assertTrue(chartBody.getGlobalVisibleRect(chart));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // the main screen's own
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, chart.exactCenterX(), chart.exactCenterY(), 0));
        Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the tap opens no page", tapped);
        assertEquals(AppManager.FLAG_NORTH_FUND, tapped.getIntExtra("type", 0));
        // It shows the inflow as the 南北资金 page does, and the top-10 list of 净买入 below
        Activity northPage = Robolectric.buildActivity(BaseFragmentActivity.class, tapped).setup().get();
        awaitShown(northPage.getWindow().getDecorView(), "北向资金", northText, "净买入");
        awaitTicking(() -> textsOf(northPage.getWindow().getDecorView(), R.id.tv_mhs_index).contains("1"));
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
        // A tap on the 成交额 title orders the blocks by the amount that column shows; the new top one's shares follow below.
        Map<String, List<String>> blocks = blocks();
        FragmentManager fragments = ((FragmentActivity) page).getSupportFragmentManager();
        BullishStockSubjectListFragment subjects = fragment(fragments, BullishStockSubjectListFragment.class);
        View title = viewWithText(subjects.requireView(), "成交额");
        while (!title.hasOnClickListeners()) title = (View) title.getParent();
        title.performClick();
        awaitTicking(() -> { List<BullishStockSubject> l = subjects.getList(); return l.size() == blocks.size()
                && IntStream.range(1, l.size()).allMatch(i -> l.get(i - 1).getTotalAmount() >= l.get(i).getTotalAmount())
                && fragment(fragments, ConstituentStockListFragment.class).getList().stream().map(share -> share.name)
                .collect(Collectors.toList()).containsAll(blocks.get(l.get(0).getBlockName())); });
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
        // At the limit now, by the data file: an A share's price has reached the day before's close plus the board's band.
        List<String> atLimit = new ArrayList<>();
        for (Map.Entry<String, double[]> e : MarketBoardsJobTest.stubMarket().entrySet()) {
            double[] s = e.getValue();
            double band = s[0] == 1008 || s[0] == 7 ? 0.2 : s[0] == 5001 ? 0.3 : 0.1;
            if (s[1] != 0 && s[0] / 1000 != 2 && s[2] >= Math.round(s[1] * (1 + band) * 100) / 100.0) atLimit.add(e.getKey().split("\\|")[1]);
        }
        assertTrue(!atLimit.isEmpty());
        awaitTicking(() -> atLimit.stream().allMatch(code -> shown(page).contains("[" + code + "]")));
        // 短线雷达's newest moves: a 大笔买入 row shows the share's volume of that minute in 手 (lots of 100).
        View moves = page.findViewById(R.id.rv_short_line);
        awaitTicking(() -> textsOf(moves, R.id.tv_tag).contains("大笔买入"));
        int i = textsOf(moves, R.id.tv_tag).indexOf("大笔买入");
        String[] share = marketRows("S|").stream().filter(s -> s[3].equals(textsOf(moves, R.id.tv_stock).get(i))).findFirst().get();
        String[] bar = marketRows("M|" + share[1] + "|" + share[2] + "|" + textsOf(moves, R.id.tv_time).get(i).replace(":", "") + "|").get(0);
        assertEquals(NumberUtils.format2(Double.parseDouble(bar[5]) / 100, 0, true) + "手", textsOf(moves, R.id.tv_value).get(i));
    }

    /** Turning the device rebuilds the radar page with one of each list, not a second set on top of the restored one. */
    @Test
    public void radarTurnedKeepsOneOfEachList() throws Exception {
        signIn("1350000" + AppManager.FLAG_GDD_BULLISH_STOCK_RADAR % 10000, "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class).putExtra("type", AppManager.FLAG_GDD_BULLISH_STOCK_RADAR);
        FragmentActivity page = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().recreate().get();
        awaitTicking(() -> tab(page.getWindow().getDecorView(), "首板") != null);
        assertEquals(1, count(page.getSupportFragmentManager(), RadarShortLineFragment.class));
        assertEquals(1, count(page.getSupportFragmentManager(), RadarLimUpBoardListFragment.class));
    }

    private static int count(FragmentManager fragments, Class<?> type) {
        int n = 0;
        for (Fragment f : fragments.getFragments()) n += (type.isInstance(f) ? 1 : 0) + (f.isAdded() ? count(f.getChildFragmentManager(), type) : 0);
        return n;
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
