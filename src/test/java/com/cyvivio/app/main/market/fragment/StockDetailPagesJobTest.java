package com.cyvivio.app.main.market.fragment;

import static com.cyvivio.app.main.market.fragment.MarketBoardsJobTest.awaitShown;
import static com.cyvivio.app.main.market.fragment.MarketBoardsJobTest.awaitTicking;
import static com.cyvivio.app.main.ServerTestSupport.marketRows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.api.entity.GddQuotation;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.chart.entity.IntervalStatisticsResult;
import com.cyvivio.app.main.market.fragment.page.NewIndexStocksListFragment;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.user.UserCenterJobTest;
import com.cyvivio.util.FunctionExt;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The stock detail's own pages (index constituents, related blocks, interval statistics), fed by the stub servers. */
@RunWith(RobolectricTestRunner.class)
public class StockDetailPagesJobTest {

    static {
        System.setProperty("cyvivio.stub.stepMillis", "0");
    }

    private static StockDetailActivity open(int market, String code) throws Exception {
        UserCenterJobTest.signIn("1330" + market + code);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test is a new tap: the start's guard against double taps only drops a repeat of the last one.
        FunctionExt.clickDelay("another tap");
        StockDetailActivity.start(list, new BaseStock(market, code));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(StockDetailActivity.class, intent).setup().get();
    }


    private static NewIndexStocksListFragment constituents(StockDetailActivity page) {
        for (Fragment pager : page.getSupportFragmentManager().getFragments())
            for (Fragment part : pager.getChildFragmentManager().getFragments())
                for (Fragment list : part.getChildFragmentManager().getFragments())
                    if (list instanceof NewIndexStocksListFragment) return (NewIndexStocksListFragment) list;
        return null;
    }

    @Test
    public void indexDetailListsItsConstituentsAndMoreOpensThemAll() throws Exception {
        StockDetailActivity page = open(0, "000688");
        // 科创50's constituents in the data file: the shares of 科创板 (market 7).
        awaitTicking(() -> constituents(page) != null && constituents(page).getList().size() == 2);
        for (GddQuotation share : constituents(page).getList()) assertEquals(7, share.market_id);
        page.findViewById(R.id.tv_more).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("com.cyvivio.app.main.market.activity.SymbolListActivity", next.getComponent().getClassName());
    }

    @Test
    public void shareDetailShowsItsRelatedBlock() throws Exception {
        StockDetailActivity page = open(1, "600000");
        // 浦发银行 belongs to 银行 (BK0475) in the data file.
        awaitShown(page.getWindow().getDecorView(), "银行");
    }

    /** Close of 上证指数 on the last day up to this one (yyyy-MM-dd order compares as text). */
    private static double indexClose(String day, boolean before) throws Exception {
        double close = 0;
        for (String[] f : marketRows("D|0|000001|")) {
            if (before ? f[3].compareTo(day) < 0 : f[3].compareTo(day) <= 0) {
                close = Double.parseDouble(f[7]);
            }
        }
        return close;
    }

    @Test
    public void intervalStatisticsShowTheMarketsRiseOverTheChosenDays() throws Exception {
        StockDetailActivity page = open(1, "600000");
        IntervalStatisticsResult interval = new IntervalStatisticsResult();
        interval.setStock(new SimpleStock(1, "600000"));
        interval.setStartTime("2026/11/02");
        interval.setEndTime("2026/11/20");
        interval.setDayK(true);
        page.onEnable(true);
        page.onResult(interval);
        double rise = indexClose("20261120", false) / indexClose("20261102", true) - 1;
        String expected = String.format("%.2f%%", rise * 100);
        awaitTicking(() -> page.findViewById(R.id.tv_market_rise) != null && expected.replace("+", "").equals(
                ((TextView) page.findViewById(R.id.tv_market_rise)).getText().toString().replace("+", "")));
        assertEquals("2026/11/02-2026/11/20", ((TextView) page.findViewById(R.id.tv_time)).getText().toString());
    }
}
