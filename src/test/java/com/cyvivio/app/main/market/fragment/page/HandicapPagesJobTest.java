package com.cyvivio.app.main.market.fragment.page;

import static com.cyvivio.app.main.ServerTestSupport.await;
import static com.cyvivio.app.main.ServerTestSupport.awaitTicking;
import static com.cyvivio.app.main.ServerTestSupport.fragment;
import static com.cyvivio.app.main.ServerTestSupport.marketRows;
import static com.cyvivio.app.main.ServerTestSupport.signIn;
import static com.cyvivio.app.main.ServerTestSupport.stubs;
import static com.cyvivio.app.main.ServerTestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.activity.StockDetailLandscapeActivity;
import com.cyvivio.app.main.market.chart.fragment.AbstractChartFragment;
import com.cyvivio.app.main.market.fragment.npage.AbsPagerFragment;
import com.cyvivio.app.main.market.fragment.npage.UndefinePagerFragment;
import com.cyvivio.stubs.StubServers;
import com.cyvivio.util.FunctionExt;

import net.valvarex.quote.chart.view.KlineChartViewItem;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The handicap panels of the stock detail that the other detail tests do not reach, fed by the stub servers. */
@RunWith(RobolectricTestRunner.class)
public class HandicapPagesJobTest {

    private static StockDetailActivity openDetail(BaseStock stock) throws Exception {
        signIn("1350" + stock.marketId + stock.code, "abc123");
        // The app guards StockDetailActivity.start with one static click time, which the test clock
        // (starting over with each test) may not pass; another guarded action in between clears it.
        FunctionExt.clickDelay(HandicapPagesJobTest.class.getName());
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        StockDetailActivity.start(list, stock);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(StockDetailActivity.class, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void landscapeSwitchedToAnHKShareShowsItsHighLowAndOpen() throws Exception {
        StubServers stubs = signIn("13502002000", "abc123");
        String[] hk = marketRows("S|2002|").get(0);
        List<BaseStock> stocks = Arrays.asList(new BaseStock(1, "600000", "浦发银行", "浦發銀行", "SPDB", 0),
                new BaseStock(2002, hk[2], hk[3], hk[3], hk[3], 0));
        // As the portrait detail's full-screen button starts it, on the A share.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        StockDetailLandscapeActivity.start(list, stocks, 0, R.id.chart_day_k, false, "MA", "VOL", 0, "", 0);
        StockDetailLandscapeActivity land = Robolectric.buildActivity(StockDetailLandscapeActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        // The stock switch lists both; a tap on the HK share rebuilds the handicap for it.
        land.findViewById(R.id.local_search_id).performClick();
        RecyclerView rows = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        rows.measure(0, 0);
        rows.layout(0, 0, 400, 800);
        viewWithText(rows, hk[3] + "\t\t" + hk[2]).performClick();
        await(() -> hk[2].equals(text(land, R.id.stock_code_id)));

        // Today's bar of the data up to the market's minute: open, and the extremes of open and closes.
        List<String[]> minutes = marketRows("M|2002|" + hk[2] + "|").subList(0, stubs.getMarket().getCursor() + 1);
        List<String[]> days = marketRows("D|2002|" + hk[2] + "|");
        double open = Double.parseDouble(days.get(days.size() - 1)[4]), high = open, low = open;
        for (String[] m : minutes) {
            high = Math.max(high, Double.parseDouble(m[4]));
            low = Math.min(low, Double.parseDouble(m[4]));
        }
        String shown = String.format(Locale.ROOT, "%.2f %.2f %.2f", high, low, open);
        awaitTicking(() -> shown.equals(text(land, R.id.high_id) + " " + text(land, R.id.low_id) + " " + text(land, R.id.open_id)));
        assertEquals(StockHandicapFragment.class, land.getSupportFragmentManager().findFragmentById(R.id.fragment_handicap_content_layout_id).getClass());
    }

    @Test
    public void hkShareOpenedByItsCodeShowsItsNameAndQuoteOnItsPortraitPage() throws Exception {
        String[] hk = marketRows("S|2002|").get(0);
        // As a notification or the investment page opens a stock: market and code only.
        StockDetailActivity page = openDetail(new BaseStock(2002, hk[2]));
        AbsPagerFragment pager = fragment(page.getSupportFragmentManager(), AbsPagerFragment.class);
        assertEquals(UndefinePagerFragment.class, pager.getClass());

        // The quote names it in the title; its handicap shows the price and high of the minutes so far.
        List<String[]> minutes = marketRows("M|2002|" + hk[2] + "|").subList(0, stubs().getMarket().getCursor() + 1);
        List<String[]> days = marketRows("D|2002|" + hk[2] + "|");
        double high = Double.parseDouble(days.get(days.size() - 1)[4]);
        for (String[] m : minutes) high = Math.max(high, Double.parseDouble(m[4]));
        String shown = String.format(Locale.ROOT, "%s %s %.2f", hk[3], minutes.get(minutes.size() - 1)[4], high);
        awaitTicking(() -> shown.equals(text(page, R.id.title_id) + " " + text(page, R.id.price_id) + " " + text(page, R.id.high_id)));
    }

    @Test
    public void intervalMenuOnTheDayKlineShowsTheChartsChosenDaysInTheIntervalPanel() throws Exception {
        StockDetailActivity page = openDetail(new BaseStock(1, "600000"));
        AbsPagerFragment pager = fragment(page.getSupportFragmentManager(), AbsPagerFragment.class);
        awaitTicking(() -> page.findViewById(R.id.chart_day_k) != null);
        page.findViewById(R.id.chart_day_k).performClick();
        // The chart, not only its presenter, holds the candles (they reach it through a handler thread).
        awaitTicking(() -> pager.hasKlineData() && fragment(page.getSupportFragmentManager(), AbstractChartFragment.class)
                .getChartView().getMainChartView() instanceof KlineChartViewItem kline && kline.getCandleLine().getDataSize() > 0);

        // 区间统计 in the bottom menu: the chart picks its default days and the panel shows them.
        page.findViewById(R.id.item7_id).performClick();
        awaitTicking(() -> text(page, R.id.tv_time).matches("\\d{4}/\\d{2}/\\d{2}-\\d{4}/\\d{2}/\\d{2}"));
        String[] range = text(page, R.id.tv_time).replace("/", "").split("-");
        List<String[]> days = marketRows("D|1|600000|").stream()
                .filter(d -> d[3].compareTo(range[0]) >= 0 && d[3].compareTo(range[1]) <= 0).collect(Collectors.toList());
        assertEquals(range[0], days.get(0)[3]);
        assertEquals(days.size() + page.getString(R.string.cycle), text(page, R.id.tv_count));
        assertEquals(days.get(0)[4], text(page, R.id.tv_starting_price));

        // And the panel asks the server how 上证指数 moved over those days: close to the close before them.
        double before = 0, last = 0;
        for (String[] d : marketRows("D|0|000001|")) {
            before = d[3].compareTo(range[0]) < 0 ? Double.parseDouble(d[7]) : before;
            last = d[3].compareTo(range[1]) <= 0 ? Double.parseDouble(d[7]) : last;
        }
        String rise = String.format(Locale.ROOT, "%.2f%%", (last / before - 1) * 100);
        awaitTicking(() -> rise.equals(text(page, R.id.tv_market_rise).replace("+", "")));
    }
}
