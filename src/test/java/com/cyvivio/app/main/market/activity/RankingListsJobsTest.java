package com.cyvivio.app.main.market.activity;

import static com.cyvivio.app.main.ServerTestSupport.await;
import static com.cyvivio.app.main.ServerTestSupport.marketRows;
import static com.cyvivio.app.main.ServerTestSupport.signIn;
import static com.cyvivio.app.main.ServerTestSupport.viewWithText;
import static com.cyvivio.app.main.market.warning.activity.PriceAlertJobsTest.minuteClose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.entity.RankingStock;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.market.fragment.GDDIndexStockListFragment;
import com.cyvivio.app.main.market.fragment.MarketBoardsJobTest;
import com.cyvivio.app.main.market.fragment.page.NewIndexStocksListFragment;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.widget.SectionLayout;
import com.cyvivio.stubs.StubServers;
import com.cyvivio.util.FunctionExt;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.valvarex.quote.list.QuoteRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The block list behind the market's "more" and a block's or index's stock list, from the stub quote servers. */
@RunWith(RobolectricTestRunner.class)
public class RankingListsJobsTest {

    @Test
    public void moreBlocksListsTheIndustriesAndOpensABlocksStocks() throws Exception {
        signIn("13900000501", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        SectionLayout.Section section = new SectionLayout.Section(54000);
        section.title = "行业板块";
        MoreHotListActivity.start(app, section, 57032);
        MoreHotListActivity hot = Robolectric.buildActivity(MoreHotListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        // The four blocks of the market data; a block's row opens its constituents.
        await(() -> texts(hot, "title_id").containsAll(Arrays.asList("银行", "食品饮料", "软件开发", "半导体")));
        View bank = viewWithText(hot.getWindow().getDecorView(), "银行");
        while (!bank.hasOnClickListeners()) {
            bank = (View) bank.getParent();
        }
        bank.performClick();
        await(() -> texts(hot, "code_id").containsAll(Arrays.asList("600000", "601318", "000001")));

        // The block's own row, reused for its first share as the list does on a scroll: a tap on the name (it lands on the
        // innermost clickable view) opens that share, not the switch back to the block list.
        NewIndexStocksListFragment stocks = ServerTestSupport.fragment(hot.getSupportFragmentManager(), NewIndexStocksListFragment.class);
        View name = viewWithText(stocks.requireView(), "银行"), row = name;
        while (!(row instanceof QuoteRow)) row = (View) row.getParent();
        stocks.mAdapter.getView(1, row, stocks.mListView);
        while (!name.isClickable()) name = (View) name.getParent();
        FunctionExt.clickDelay("another tap");
        name.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(hot).getNextStartedActivity();
        assertNotNull(share);
        assertEquals(1, share.getIntExtra("arg", -1));

        // 概念 and 地区 list the blocks of the data file naming those lists (53000, 52000), and no other.
        TabLayout tabs = hot.findViewById(R.id.tab_all_hs_block);
        for (int tab = 1; tab <= 2; tab++) {
            String list = tab == 1 ? "53000" : "52000";
            List<String> own = new ArrayList<>(), others = new ArrayList<>();
            for (String[] block : marketRows("K|")) (block.length > 3 && block[3].equals(list) ? own : others).add(block[2]);
            tabs.getTabAt(tab).select();
            await(() -> {
                List<String> shown = texts(hot, "title_id");
                return shown.containsAll(own) && others.stream().noneMatch(shown::contains);
            });
        }
    }

    @Test
    public void symbolListShowsTheIndexStocksWithTheirQuotes() throws Exception {
        StubServers stubs = signIn("13900000502", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        SymbolListActivity.start(app, new SimpleStock(1008, "399006"), "创业板指-成分股", 3);
        SymbolListActivity list = Robolectric.buildActivity(SymbolListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> texts(list, "code_id").size() == 2);
        // Sorted by the day's rise: 300059 stands at its limit; its first column is its price.
        assertEquals(Arrays.asList("300059", "300750"), texts(list, "code_id"));
        String price = String.format(java.util.Locale.ROOT, "%.2f", minuteClose("1008|300059", stubs.getMarket().getCursor()));
        assertEquals(price, texts(list, "tv_line1_content").get(0));
        assertEquals("创业板指-成分股", ((TextView) list.findViewById(com.cyvivio.R.id.title_id)).getText().toString());
    }

    @Test
    public void moreRankingListRanksTheSectionsMarkets() throws Exception {
        StubServers stubs = signIn("13900000505", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        SectionLayout.Section section = new SectionLayout.Section(RankingStock.RT_HS_RISE);
        section.title = "沪深涨幅榜";
        MoreRankingListActivity.start(app, section);
        MoreRankingListActivity ranking = Robolectric.buildActivity(MoreRankingListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The shares of the section's markets (1, 1001, 1004, 1008), the day's best riser first.
        Map<String, double[]> at = MarketBoardsJobTest.stubMarket(stubs.getMarket().getCursor());
        List<String> codes = new ArrayList<>();
        for (String key : at.keySet()) {
            if (Arrays.asList(1, 1001, 1004, 1008).contains((int) at.get(key)[0]) && at.get(key)[1] != 0) codes.add(key);
        }
        codes.sort(Comparator.comparingDouble(k -> -(at.get(k)[2] / at.get(k)[1])));
        codes.replaceAll(k -> k.split("\\|")[1]);
        await(() -> codes.equals(texts(ranking, "code_id")));
        assertEquals("沪深涨幅榜", ((TextView) ranking.findViewById(R.id.title_id)).getText().toString());
    }

    @Test
    public void rankingScreenListsTheMarketsRisers() throws Exception {
        StubServers stubs = signIn("13900000503", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        GddStockRankingActivity.Companion.start(app, 1001, 0);
        GddStockRankingActivity ranking = Robolectric.buildActivity(GddStockRankingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // 涨幅榜 of Shenzhen: its two stocks of the market data, the day's better riser first.
        await(() -> texts(ranking, "code_id").size() == 2);
        assertEquals(Arrays.asList("000001", "000858"), texts(ranking, "code_id"));

        // Each value stands under its title: the price under 最新, the change from the last close under 涨跌.
        double[] pab = MarketBoardsJobTest.stubMarket(stubs.getMarket().getCursor()).get("1001|000001");
        List<QuoteRow> rows = new ArrayList<>();
        collect(ServerTestSupport.fragment(ranking.getSupportFragmentManager(), GDDIndexStockListFragment.class).requireView(),
                QuoteRow.class, rows);
        List<String> titles = new ArrayList<>(), cells = new ArrayList<>();
        collect(rows.get(0), -1, titles);
        collect(rows.get(1), R.id.tv_line1_content, cells);
        assertEquals(String.format(Locale.ROOT, "%.2f", pab[2]), cells.get(titles.indexOf("最新") - 1));
        assertEquals(String.format(Locale.ROOT, "%.2f", pab[2] - pab[1]), cells.get(titles.indexOf("涨跌") - 1));
        // Tapping 最新 sorts by the price, the higher first.
        View now = viewWithText(rows.get(0), "最新");
        while (!now.hasOnClickListeners()) {
            now = (View) now.getParent();
        }
        now.performClick();
        await(() -> Arrays.asList("000858", "000001").equals(texts(ranking, "code_id")));
    }

    @Test
    public void speedRankingListsTheSharesByTheirLastFiveMinutesRise() throws Exception {
        StubServers stubs = signIn("13900000504", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        GddStockRankingActivity.Companion.start(app, 1, 6);
        GddStockRankingActivity ranking = Robolectric.buildActivity(GddStockRankingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // 涨速榜 of 沪深 (markets 1, 1001, 7, 1008): by the rise over the last five minutes of the data file, not the day's.
        int now = stubs.getMarket().getCursor();
        Map<String, double[]> at = MarketBoardsJobTest.stubMarket(now), before = MarketBoardsJobTest.stubMarket(now - 5);
        List<String> codes = new ArrayList<>();
        for (String key : at.keySet()) {
            if (Arrays.asList(1, 1001, 7, 1008).contains((int) at.get(key)[0])) codes.add(key);
        }
        codes.sort(Comparator.comparingDouble(k -> -(at.get(k)[2] / before.get(k)[2])));
        codes.replaceAll(k -> k.split("\\|")[1]);
        await(() -> codes.equals(texts(ranking, "code_id")));
    }

    private static <T> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
    }

    /** The shown texts of the views with this id name, in screen order. */
    static List<String> texts(Activity activity, String idName) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        collect(root, activity.getResources().getIdentifier(idName, "id", activity.getPackageName()), out);
        return out;
    }

    /** The shown texts under v of the views with this id (-1: of every TextView), in layout order. */
    private static void collect(View v, int id, List<String> out) {
        if ((id == -1 || v.getId() == id) && v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

}
