package com.cyvivio.app.main.market.fragment;

import static com.cyvivio.app.main.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragmentActivity;
import com.cyvivio.app.main.api.entity.GddQuotation;
import com.cyvivio.app.main.search.activity.SearchActivity;
import com.cyvivio.app.main.user.UserCenterJobTest;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The market tab's boards as the app hosts them, fed by the stub quote servers. */
@RunWith(RobolectricTestRunner.class)
public class MarketBoardsJobTest {

    static {
        // The stub market stays at its start minute, so what the boards show can be worked out from its data file.
        System.setProperty("cyvivio.stub.stepMillis", "0");
    }

    /** Like await, with the app's clock going on meanwhile (its delayed posts and timers run). */
    public static void awaitTicking(BooleanSupplier condition) throws InterruptedException {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Waits until the screen shows all these texts; else fails with what it shows. */
    public static void awaitShown(View screen, String... shown) throws InterruptedException {
        try {
            awaitTicking(() -> Arrays.stream(shown).allMatch(t -> texts(screen, new StringBuilder()).indexOf("[" + t + "]") >= 0));
        } catch (AssertionError e) {
            throw new AssertionError(Arrays.toString(shown) + " not in " + texts(screen, new StringBuilder()));
        }
    }

    public static StringBuilder texts(View v, StringBuilder out) {
        if (v instanceof TextView && v.isShown()) out.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** market|code -> {market, close of the day before, price at the stub's start minute, first close}, from the data file. */
    public static Map<String, double[]> stubMarket() throws Exception {
        int minute = Integer.getInteger("cyvivio.stub.minute", 120);
        Map<String, double[]> out = new HashMap<>();
        Map<String, double[]> closes = new HashMap<>();
        Map<String, Integer> minutes = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                MarketBoardsJobTest.class.getResourceAsStream("/stub-market.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.split("\\|");
                String key = f.length > 2 ? f[1] + "|" + f[2] : "";
                if (line.startsWith("S|")) out.put(key, new double[]{Double.parseDouble(f[1]), 0, 0, 0});
                if (line.startsWith("D|")) {
                    double[] c = closes.computeIfAbsent(key, k -> new double[2]);
                    if (out.get(key)[3] == 0) out.get(key)[3] = Double.parseDouble(f[7]);
                    c[0] = c[1];
                    c[1] = Double.parseDouble(f[7]);
                }
                if (line.startsWith("M|") && minutes.merge(key, 1, Integer::sum) == minute + 1) out.get(key)[2] = Double.parseDouble(f[4]);
            }
        }
        out.forEach((key, v) -> v[1] = closes.containsKey(key) ? closes.get(key)[0] : 0);
        return out;
    }

    private static double rise(double[] s) {
        return (s[2] - s[1]) / s[1];
    }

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
        boolean counts = counted != null;
        Map<String, double[]> data = stubMarket();
        awaitTicking(() -> risers(board) != null && !risers(board).getList().isEmpty()
                && (!counts || texts(board.requireView(), new StringBuilder()).indexOf("[上涨") >= 0));
        String shown = texts(board.requireView(), new StringBuilder()).toString();
        double[] idx = data.get(index);
        String name = index.equals("0|000001") ? "上证指数" : index.equals("1000|399006") ? "创业板指" : "科创50";
        String price = String.format("%.2f", idx[2]);
        assertTrue(shown, shown.contains("[" + price + "][" + name + "]") || shown.contains("[" + name + "][" + price + "]"));

        String best = null;
        int[] n = new int[3];
        for (Map.Entry<String, double[]> e : data.entrySet()) {
            double[] s = e.getValue();
            if (s[1] != 0 && counts && counted.contains((int) s[0])) n[s[2] > s[1] ? 0 : s[2] < s[1] ? 2 : 1]++;
            if (s[1] == 0 || !markets.contains((int) s[0])) continue;
            if (best == null || rise(s) > rise(data.get(best))) best = e.getKey();
        }
        GddQuotation top = risers(board).getList().get(0);
        assertEquals(best, top.market_id + "|" + top.code);
        assertEquals(rise(data.get(best)), top.price_rise_rate, 1e-4);
        if (counts) {
            assertTrue(shown, shown.contains("[上涨" + n[0] + "家][平盘" + n[1] + "家][下跌" + n[2] + "家]")
                    || shown.contains("[下跌" + n[2] + "家][平盘" + n[1] + "家][上涨" + n[0] + "家]"));
        }
    }

    private static GddMarketFragment openMarketTab() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class);
        intent.putExtra("type", 0);
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
        GddMarketFragment market = new GddMarketFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.empty_root_layout_id, market).commitNow();
        market.onFragmentShown();
        awaitTicking(() -> market.getChildFragmentManager().getFragments().size() == 2);
        return market;
    }

    @Test
    public void boardsShowTheIndicesCountsAndRankingsOfTheMarket() throws Exception {
        UserCenterJobTest.signIn("13600000001");
        GddMarketFragment market = openMarketTab();
        market.requireView().findViewById(R.id.market_hs_id).performClick();
        MarketFragment boards = null;
        for (Fragment f : market.getChildFragmentManager().getFragments()) {
            if (f instanceof MarketFragment) boards = (MarketFragment) f;
        }
        MarketFragment tabs = boards;
        awaitTicking(() -> tabs.getChildFragmentManager().getFragments().size() >= 4);
        List<Fragment> pages = tabs.getChildFragmentManager().getFragments();
        List<Integer> allA = Arrays.asList(1, 1001, 1008, 7);
        // 沪深 ranks the shares of Shanghai and Shenzhen; its counts take every A share, 北交所 too.
        checkBoard(pages.get(0), "0|000001", allA, Arrays.asList(1, 1001, 1008, 7, 5001));
        tabs.requireView().findViewById(R.id.market_hs_id).performClick();
        checkBoard(pages.get(1), "1000|399006", Arrays.asList(1008), Arrays.asList(1008));
        tabs.requireView().findViewById(R.id.market_gen_id).performClick();
        checkBoard(pages.get(2), "0|000688", Arrays.asList(7), Arrays.asList(7));
        tabs.requireView().findViewById(R.id.market_kc_id).performClick();
        checkBoard(pages.get(3), "0|000001", Arrays.asList(5001), null);
    }

    @Test
    public void searchBoxOpensTheStockSearch() throws Exception {
        GddMarketFragment market = openMarketTab();
        market.requireView().findViewById(R.id.search_layout_id).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
    }
}
