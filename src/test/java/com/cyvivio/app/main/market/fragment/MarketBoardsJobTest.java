/*
 * Tests drive the market tab's boards, the northbound top-10 fragment and the search box inside a
 * hosting BaseFragmentActivity, and compare what they show with values recomputed from the stub's
 * data file. stubMarket turns the data file's share, day and minute rows into a per-share array;
 * checkBoard and showsCounts compare a board's visible texts and its 涨幅榜 list against that array.
 * Each test signs in first where it needs a session, then polls with awaitTicking, since quotes
 * arrive asynchronously from the stub servers.
 */
package com.cyvivio.app.main.market.fragment;

import static com.cyvivio.app.main.ServerTestSupport.awaitTicking;
import static com.cyvivio.app.main.ServerTestSupport.marketRows;
import static com.cyvivio.app.main.ServerTestSupport.signIn;
import static com.cyvivio.app.main.ServerTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragmentActivity;
import com.cyvivio.app.main.api.entity.GddQuotation;
import com.cyvivio.app.main.market.fragment.npage.HSRankingTop10Fragment;
import com.cyvivio.app.main.market.util.PushHelper;
import com.cyvivio.app.main.search.activity.SearchActivity;
import com.cyvivio.stubs.StubServers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The market tab's boards as the app hosts them, fed by the stub quote servers. */
@RunWith(RobolectricTestRunner.class)
public class MarketBoardsJobTest {

    /** market|code -> {market, close of the day before, price at the stub's start minute, first close}, from the data file. */
    public static Map<String, double[]> stubMarket() throws Exception {
        // The start minute comes from the cyvivio.stub.minute system property, 120 when unset, so
        // these figures line up with the minute the stub starts pushing from.
        return stubMarket(Integer.getInteger("cyvivio.stub.minute", 120));
    }

    /** The same at this minute of the last day. */
    public static Map<String, double[]> stubMarket(int minute) throws Exception {
        // Any missing piece is stored as 0 (no second day, too few minutes, no days at all), and
        // callers treat a previous close of 0 as "skip this share".
        Map<String, double[]> out = new HashMap<>();
        // One entry per S row; the key market|code is used as the prefix to select that share's D
        // (day) and M (minute) rows.
        for (String[] s : marketRows("S|")) {
            String key = s[1] + "|" + s[2];
            List<String[]> days = marketRows("D|" + key + "|"), minutes = marketRows("M|" + key + "|");
            // The previous close is the close of the second-to-last day row and the current price
            // is the minute row's field 4. For example, with three day rows, day index 1 gives the
            // previous close.
            out.put(key, new double[]{Double.parseDouble(s[1]), days.size() < 2 ? 0 : Double.parseDouble(days.get(days.size() - 2)[7]),
                    minutes.size() <= minute ? 0 : Double.parseDouble(minutes.get(minute)[4]), days.isEmpty() ? 0 : Double.parseDouble(days.get(0)[7])});
        }
        return out;
    }

    /**
     * Fractional change since the previous close: a previous close of 10.00 and a price of 10.22
     * give 0.022, shown as +2.20%.
     */
    private static double rise(double[] s) {
        return (s[2] - s[1]) / s[1];
    }

    /**
     * Several list fragments can sit under a board; only the one whose arg6 marks it as the 涨幅
     * list is wanted. A null result means it is not attached yet, so callers poll until it
     * appears.
     */
    private static GDDIndexStockListFragment risers(Fragment board) {
        for (Fragment f : board.getChildFragmentManager().getFragments()) {
            if (f instanceof GDDIndexStockListFragment && f.requireArguments().getInt("arg6") == GDDIndexStockListFragment.INDEX_STOCK_ZFB) {
                return (GDDIndexStockListFragment) f;
            }
        }
        return null;
    }

    /** A board shows its index card, its up/even/down counts and, top of 涨幅榜, the share that rose most. */
    private static void checkBoard(Fragment board, String index, List<Integer> markets, List<Integer> counted) throws Exception {
        // A null counted list means this board has no up/even/down row to check (北证50 below).
        boolean counts = counted != null;
        Map<String, double[]> data = stubMarket();
        // Waits until the risers list is filled and, when counts are expected, until the counts
        // row has rendered, so the snapshot below is complete.
        awaitTicking(() -> risers(board) != null && !risers(board).getList().isEmpty()
                && (!counts || texts(board.requireView(), new StringBuilder()).indexOf("[上涨") >= 0));
        String shown = texts(board.requireView(), new StringBuilder()).toString();
        double[] idx = data.get(index);
        // idx[0] stays 0 in the substitute array; only the previous close and the price are
        // averaged, each rounded to cents.
        if (idx[1] == 0) { // no bars of its own (北证50): its shares' average, rounded as the stub does
            double[] avg = new double[3];
            for (int i = 1; i < 3; i++) {
                int k = i;
                // Averages only the shares of the given markets that have a previous close, so
                // shares lacking day rows do not pull the average toward 0.
                avg[i] = Math.round(data.values().stream().filter(s -> s[1] != 0 && markets.contains((int) s[0])).mapToDouble(s -> s[k]).average().getAsDouble() * 100) / 100.0;
            }
            idx = avg;
        }
        // Any key other than the three named ones is taken to be 科创50.
        String name = index.equals("0|000001") ? "上证指数" : index.equals("1000|399006") ? "创业板指" : index.equals("5001|899050") ? "北证50" : "科创50";
        String price = String.format("%.2f", idx[2]);
        // Cards may place the name before or after the price, so both orders are accepted.
        assertTrue(shown, shown.contains("[" + price + "][" + name + "]") || shown.contains("[" + name + "][" + price + "]"));
        // its change and rise from the day before's close (上证指数: +92.54 / +2.20%)
        String change = String.format("%+.2f", idx[2] - idx[1]), rate = String.format("%+.2f%%", rise(idx) * 100);
        assertTrue(shown, shown.contains("[" + change + "]") && shown.contains("[" + rate + "]"));

        // Strict greater-than keeps the first share met on a tie, and HashMap iteration order
        // decides which one that is.
        String best = null;
        for (Map.Entry<String, double[]> e : data.entrySet()) {
            double[] s = e.getValue();
            if (s[1] == 0 || !markets.contains((int) s[0])) continue;
            if (best == null || rise(s) > rise(data.get(best))) best = e.getKey();
        }
        GddQuotation top = risers(board).getList().get(0);
        assertEquals(best, top.market_id + "|" + top.code);
        // The 1e-4 tolerance allows for the server computing the rate from rounded prices.
        assertEquals(rise(data.get(best)), top.price_rise_rate, 1e-4);
        if (counts) {
            assertTrue(shown, showsCounts(shown, data, counted));
        }
    }

    /** Whether the shown texts hold the up/even/down counts of these markets' shares in the data. */
    private static boolean showsCounts(String shown, Map<String, double[]> data, List<Integer> counted) {
        // n[0] counts rises, n[1] unchanged prices and n[2] falls; for example, a price of 10.50
        // against 10.00 adds to n[0].
        int[] n = new int[3];
        for (double[] s : data.values()) {
            if (s[1] != 0 && counted.contains((int) s[0])) n[s[2] > s[1] ? 0 : s[2] < s[1] ? 2 : 1]++;
        }
        String texts = shown.replace("[]", ""); // empty bars between the counts
        // The counts row may run rise-first or fall-first, so both orders are accepted.
        return texts.contains("[上涨" + n[0] + "家][平盘" + n[1] + "家][下跌" + n[2] + "家]")
                || texts.contains("[下跌" + n[2] + "家][平盘" + n[1] + "家][上涨" + n[0] + "家]");
    }

    private static GddMarketFragment openMarketTab() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class);
        intent.putExtra("type", 0);
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
        GddMarketFragment market = new GddMarketFragment();
        // commitNow attaches the fragment synchronously, so onFragmentShown on the next line runs
        // against a created view.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.empty_root_layout_id, market).commitNow();
        market.onFragmentShown();
        // Two child fragments mean the tab's own pages are in place before the test clicks into
        // them.
        awaitTicking(() -> market.getChildFragmentManager().getFragments().size() == 2);
        return market;
    }

    @Test
    public void boardsShowTheIndicesCountsAndRankingsOfTheMarket() throws Exception {
        StubServers stubs = signIn("13600000001", "abc123");
        GddMarketFragment market = openMarketTab();
        market.requireView().findViewById(R.id.market_hs_id).performClick();
        MarketFragment boards = null;
        for (Fragment f : market.getChildFragmentManager().getFragments()) {
            if (f instanceof MarketFragment) boards = (MarketFragment) f;
        }
        MarketFragment tabs = boards;
        // At least four pages must exist, because the checks below index pages 0 to 3 directly.
        awaitTicking(() -> tabs.getChildFragmentManager().getFragments().size() >= 4);
        List<Fragment> pages = tabs.getChildFragmentManager().getFragments();
        List<Integer> allA = Arrays.asList(1, 1001, 1008, 7);
        // 沪深 ranks the shares of Shanghai and Shenzhen; its counts take every A share, 北交所 too.
        checkBoard(pages.get(0), "0|000001", allA, Arrays.asList(1, 1001, 1008, 7, 5001));
        tabs.requireView().findViewById(R.id.market_hs_id).performClick();
        // Each board is checked after its tab's click. The markets ranked and the markets counted
        // are passed separately, because 沪深's counts also include 5001.
        checkBoard(pages.get(1), "1000|399006", Arrays.asList(1008), Arrays.asList(1008));
        tabs.requireView().findViewById(R.id.market_gen_id).performClick();
        checkBoard(pages.get(2), "0|000688", Arrays.asList(7), Arrays.asList(7));
        // its 科创50 header stands in place of the index cards (no empty "--" cards under it)
        assertTrue(pages.get(2).requireView().findViewById(R.id.abs_market_item_index_view_pager_id) == null);
        tabs.requireView().findViewById(R.id.market_kc_id).performClick();
        // No counts are checked for 北证50, so only its card and its top riser are compared.
        checkBoard(pages.get(3), "5001|899050", Arrays.asList(5001), null);

        // Back on 沪深, the market moves on ten minutes: the shown board's counts follow it.
        ((ViewPager) tabs.requireView().findViewById(R.id.market_view_pager_id)).setCurrentItem(0);
        // Each push advances the stub by one minute, so the expected counts are recomputed ten
        // minutes after the start minute.
        for (int i = 0; i < 10; i++) stubs.push();
        Map<String, double[]> later = stubMarket(Integer.getInteger("cyvivio.stub.minute", 120) + 10);
        View hs = pages.get(0).requireView();
        awaitTicking(() -> showsCounts(texts(hs, new StringBuilder()).toString(), later, Arrays.asList(1, 1001, 1008, 7, 5001)));
    }

    @Test
    public void northboundTop10LetsGoOfItsQuotesWithItsView() throws Exception {
        signIn("13600000002", "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class);
        intent.putExtra("type", 0);
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
        HSRankingTop10Fragment top10 = HSRankingTop10Fragment.Companion.create(1, 1);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.empty_root_layout_id, top10).commitNow();
        // The subscription list is read once by reflection; the later assertion holds only if the
        // helper empties this same list object rather than replacing it.
        java.lang.reflect.Field parameters = PushHelper.class.getDeclaredField("mParameters");
        parameters.setAccessible(true);
        List<?> subscribed = (List<?>) parameters.get(top10.getMPushHelper());
        awaitTicking(() -> !subscribed.isEmpty());
        // Replaced, and kept on the back stack: the quotes its view subscribed go with that view.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.empty_root_layout_id, new Fragment()).addToBackStack(null).commit();
        awaitTicking(() -> top10.getView() == null);
        assertTrue(subscribed.isEmpty());
    }

    @Test
    public void searchBoxOpensTheStockSearch() throws Exception {
        // There is no sign-in here; only the start of the next activity is checked, not its
        // content.
        GddMarketFragment market = openMarketTab();
        market.requireView().findViewById(R.id.search_layout_id).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
    }
}
