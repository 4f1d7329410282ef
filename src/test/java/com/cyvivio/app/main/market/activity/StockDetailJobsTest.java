/*
 * Drives the stock detail screen under Robolectric against the stub quote servers and checks what
 * it shows against values computed from the same market data rows. Each test signs in, which
 * yields the StubServers, then opens the detail through openDetail on a two-stock list. Expected
 * prices come from minuteClose or minuteBar at the servers' cursor minute, formatted by price.
 * Screen values are read through page and text, and because text idles the main looper and returns
 * "" while a view is absent, they can be polled inside await until they match. After stubs.push
 * the expected price is read at cursor plus one.
 */
package com.cyvivio.app.main.market.activity;

import static com.cyvivio.app.main.ServerTestSupport.await;
import static com.cyvivio.app.main.ServerTestSupport.marketRows;
import static com.cyvivio.app.main.ServerTestSupport.signIn;
import static com.cyvivio.app.main.market.warning.activity.PriceAlertJobsTest.minuteBar;
import static com.cyvivio.app.main.market.warning.activity.PriceAlertJobsTest.minuteClose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.adapter.TickAdapter;
import com.cyvivio.app.main.market.chart.fragment.AbstractChartFragment;
import com.cyvivio.app.main.market.fragment.npage.AbsPagerFragment;
import com.cyvivio.app.main.market.quotation.entity.Tick;
import com.cyvivio.app.main.market.warning.activity.WAdditionActivity;
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter;
import com.cyvivio.common.BUtils;
import com.cyvivio.stubs.StubServers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.valvarex.quote.chart.view.KlineChartViewItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The stock detail against the stub quote servers: quote, five levels, ticks, pushes, bottom menu. */
@RunWith(RobolectricTestRunner.class)
public class StockDetailJobsTest {

    @Test
    public void detailShowsTheQuoteFiveLevelsAndTicksAndFollowsThePush() throws Exception {
        StubServers stubs = signIn("13900000401", "abc123");
        StockDetailActivity activity = openDetail();
        // The cursor is read once, so every expected value below belongs to this minute, and the
        // pushed value to the next one.
        int minute = stubs.getMarket().getCursor();
        String now = price(minuteClose("1|600000", minute));

        // The handicap shows the quote; the one-day chart the five levels around it and the ticks.
        await(() -> now.equals(text(page(activity, "600000"), R.id.taxis_layout_id, R.id.price_id)));
        page(activity, "600000").findViewById(R.id.chart_one_day).performClick();
        View chart = page(activity, "600000").findViewById(R.id.chart_layout_id);
        await(() -> !text(chart, R.id.chart_layout_id, R.id.stock_detial_fund_chartview_buy_price1).isEmpty());
        // The first buy level sits one cent under the minute's close and the first sell level one
        // cent over it; with a close of 10.00 they read "9.99" and "10.01", and price rounds away
        // the floating error of the subtraction.
        assertEquals(price(minuteClose("1|600000", minute) - 0.01), text(chart, R.id.chart_layout_id, R.id.stock_detial_fund_chartview_buy_price1));
        assertEquals(price(minuteClose("1|600000", minute) + 0.01), text(chart, R.id.chart_layout_id, R.id.stock_detial_fund_chartview_sell_price1));
        // Level prices take the theme's up, down or even colour (the app resolves them on the application).
        int level = ((TextView) chart.findViewById(R.id.stock_detial_fund_chartview_sell_price1)).getCurrentTextColor();
        // The assertion accepts any of the three theme colours, since the level may stand above,
        // below or equal to the reference price.
        int[] quote = BUtils.getColorsByAttr(activity, new int[] {R.attr.up_color, R.attr.down_color, R.attr.even_color});
        assertTrue(level == quote[0] || level == quote[1] || level == quote[2]);

        // 逐笔 lists the newest deal first; each scroll to the list's end brings older deals, each deal of the day
        // once, down to the day's first.
        chart.findViewById(R.id.stock_detail_tick_id).performClick();
        RecyclerView ticks = chart.findViewById(R.id.stock_detail_tick_list_view_id);
        await(() -> ticks.getChildCount() > 0);
        // The first shown row is the newest deal, compared as "HH:MM price" with the bar of the
        // cursor minute.
        assertEquals(row(minuteBar("1|600000", minute)), row(ticks, 0));
        List<String> day = new ArrayList<>();
        // The subList keeps the bars up to and including the cursor minute, and inserting at index
        // 0 reverses them so the newest comes first. Price and volume pass through Double, so a
        // field "10" is written as "10.0".
        for (String[] bar : marketRows("M|1|600000|").subList(0, minute + 1)) {
            day.add(0, Double.parseDouble(bar[4]) + " " + Double.parseDouble(bar[5]));
        }
        // A one-element array gives the anonymous observer a counter it can change, while the
        // await lambdas read it as an effectively final reference.
        int[] answers = {0};
        ticks.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answers[0]++;
            }
        });
        // The loop makes at most five scrolls and stops as soon as the list holds the whole day.
        // Before each scroll the list must still be scrollable, and after it the loop waits for a
        // new onChanged, so each scroll is matched by one data change.
        for (int scrolls = 0; scrolls < 5 && !day.equals(deals(ticks)); scrolls++) {
            assertTrue(ticks.canScrollVertically(1));
            int before = answers[0];
            // 100000 pixels is far past any list height, so one call reaches the list's end.
            ticks.scrollBy(0, 100000);
            await(() -> answers[0] > before);
        }
        assertEquals(day, deals(ticks));

        // The next minute pushed by the server replaces the price on screen.
        String next = price(minuteClose("1|600000", minute + 1));
        // push reports whether the servers sent a minute; a false here would leave the next await
        // waiting on a price that never comes.
        assertTrue(stubs.push());
        await(() -> next.equals(text(page(activity, "600000"), R.id.taxis_layout_id, R.id.price_id)));

        // The next stock's page comes with its own quote.
        activity.findViewById(R.id.right_icon_layout_id).performClick();
        await(() -> "平安银行".equals(((TextView) activity.findViewById(R.id.title_id)).getText().toString()));
        // The cursor is read again at this point, after the push.
        String other = price(minuteClose("1001|000001", stubs.getMarket().getCursor()));
        await(() -> other.equals(text(page(activity, "000001"), R.id.taxis_layout_id, R.id.price_id)));
    }

    @Test
    public void bottomMenuAddsAndRemovesTheStockAndOpensItsPriceAlert() throws Exception {
        signIn("13900000402", "abc123");
        StockDetailActivity activity = openDetail();
        // The test waits for a positive default group id, so the add below has a group to land in.
        await(() -> NewOptionalPresenter.Companion.getHelper().findDefaultGroupId() > 0);

        activity.findViewById(R.id.item1_id).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Waiting for the item to be enabled again as well keeps the next tap from landing while
        // the button is still disabled.
        await(() -> NewOptionalPresenter.Companion.getHelper().exist(1, "600000") && activity.findViewById(R.id.item1_id).isEnabled());

        // A second tap on the same item removes the stock without a dialog, and the toast text
        // confirms the removal.
        activity.findViewById(R.id.item1_id).performClick();
        await(() -> activity.getString(R.string.optional_delete_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(NewOptionalPresenter.Companion.getHelper().exist(1, "600000"));

        activity.findViewById(R.id.item2_id).performClick();
        // The alert screen is looked up at once, without waiting on the looper.
        Intent alert = shadowOf(activity).getNextStartedActivity();
        assertEquals(WAdditionActivity.class.getName(), alert.getComponent().getClassName());
        // The alert receives the stock as the parcelable extra "object".
        assertEquals("600000", ((BaseStock) alert.getExtras().getParcelable("object")).code);
    }

    @Test
    public void chartFullScreenOpensTheLandscapePageWithTheQuoteAndItsPushes() throws Exception {
        StubServers stubs = signIn("13900000403", "abc123");
        StockDetailActivity activity = openDetail();
        int minute = stubs.getMarket().getCursor();
        String now = price(minuteClose("1|600000", minute));
        await(() -> now.equals(text(page(activity, "600000"), R.id.taxis_layout_id, R.id.price_id)));

        page(activity, "600000").findViewById(R.id.chart_landscape_id).performClick();
        StockDetailLandscapeActivity land = Robolectric.buildActivity(StockDetailLandscapeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        View handicap = land.findViewById(R.id.fragment_handicap_content_layout_id);
        assertEquals("浦发银行", ((TextView) land.findViewById(R.id.stock_name_id)).getText().toString());
        assertEquals("600000", ((TextView) land.findViewById(R.id.stock_code_id)).getText().toString());
        // Here the part id is the handicap's own id, so text takes the view itself rather than
        // searching inside it.
        await(() -> now.equals(text(handicap, R.id.fragment_handicap_content_layout_id, R.id.price_id)));

        String next = price(minuteClose("1|600000", minute + 1));
        assertTrue(stubs.push());
        await(() -> next.equals(text(handicap, R.id.fragment_handicap_content_layout_id, R.id.price_id)));

        // Its chart opens on the day K-line: one candle per daily bar of the data.
        long days = dailyBars("1|600000");
        AbstractChartFragment chart = (AbstractChartFragment) land.getSupportFragmentManager().findFragmentById(R.id.chart_layout_id);
        await(() -> chart.getChartView().getMainChartView() instanceof KlineChartViewItem
                && ((KlineChartViewItem) chart.getChartView().getMainChartView()).getCandleLine().getDataList().size() == days);
    }

    /** Opens the detail on two stocks as a list does. */
    static StockDetailActivity openDetail() throws InterruptedException {
        // A plain activity stands in for the launching list; its shadow records the intent the
        // start produces.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        List<BaseStock> stocks = new ArrayList<>();
        stocks.add(new BaseStock(1, "600000", "浦发银行", "浦發銀行", "SPDB", 0));
        stocks.add(new BaseStock(1001, "000001", "平安银行", "平安銀行", "PAB", 0));
        // A second start within the detail's double-tap guard (shared by the whole app) is dropped: tap again.
        Intent intent = null;
        // The loop makes up to 30 tries. The first adds no wait, while each later try sleeps 200
        // ms, for about 5.8 s in all.
        for (int tries = 0; intent == null && tries < 30; tries++) {
            StockDetailActivity.start(list, new Bundle(), stocks, 0, null);
            // Idling runs any work the start posted to the main looper before the started intent
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(list).getNextStartedActivity();
            Thread.sleep(tries == 0 ? 0 : 200);
        }
        return Robolectric.buildActivity(StockDetailActivity.class, intent).setup().get();
    }

    /** The view of the pager page that shows this stock. */
    static View page(StockDetailActivity activity, String code) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A match needs both the stock's code and a created view. The first match wins; with
            // none the method returns null, which text turns into "".
            if (f instanceof AbsPagerFragment && code.equals(((AbsPagerFragment) f).mStock.code) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** The text of a view inside one part (handicap, chart) of a page, "" when not there yet. */
    static String text(View page, int part, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // A null page, or a part that is not found, leads to "" instead of an exception, so
        // callers can keep polling.
        View container = page == null ? null : page.getId() == part ? page : page.findViewById(part);
        TextView view = container == null ? null : container.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** Price and volume of each deal the tick list holds, in its order. */
    static List<String> deals(RecyclerView ticks) {
        List<String> deals = new ArrayList<>();
        for (Tick tick : ((TickAdapter) ticks.getAdapter()).getList()) {
            deals.add(tick.price + " " + tick.volume);
        }
        return deals;
    }

    /** Time and price of a shown row of the tick list. */
    static String row(RecyclerView ticks, int child) {
        View row = ticks.getChildAt(child);
        return ((TextView) row.findViewById(R.id.time_id)).getText() + " " + ((TextView) row.findViewById(R.id.price_id)).getText();
    }

    /** Time and price of a minute bar of the data, as its deal's row shows them. */
    static String row(String[] bar) {
        // A time field of "0931" and a price of 10.5 become "09:31 10.50".
        return bar[3].substring(0, 2) + ":" + bar[3].substring(2) + " " + price(Double.parseDouble(bar[4]));
    }

    static long dailyBars(String stock) throws Exception {
        // Each row with the prefix "D|market|code|" is one daily bar, so the count equals the
        // number of candles the day K-line should hold.
        return marketRows("D|" + stock + "|").size();
    }

    static String price(double value) {
        // Locale.ROOT keeps "." as the decimal sign under any default locale; 9.999 prints as
        // "10.00".
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
