package com.cyvivio.app.main.market.activity;

import static com.cyvivio.app.main.ServerTestSupport.await;
import static com.cyvivio.app.main.ServerTestSupport.signIn;
import static com.cyvivio.app.main.ServerTestSupport.viewWithText;
import static com.cyvivio.app.main.market.warning.activity.PriceAlertJobsTest.minuteClose;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.widget.SectionLayout;
import com.cyvivio.stubs.StubServers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
    public void rankingScreenListsTheMarketsRisers() throws Exception {
        signIn("13900000503", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        GddStockRankingActivity.Companion.start(app, 1001, 0);
        GddStockRankingActivity ranking = Robolectric.buildActivity(GddStockRankingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // 涨幅榜 of Shenzhen: its two stocks of the market data, the day's better riser first.
        await(() -> texts(ranking, "code_id").size() == 2);
        assertEquals(Arrays.asList("000001", "000858"), texts(ranking, "code_id"));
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

    private static void collect(View v, int id, List<String> out) {
        if (v.getId() == id && v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

}
