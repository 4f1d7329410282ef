package com.cyvivio.app.main.market.fragment;

import static com.cyvivio.app.main.ServerTestSupport.awaitShown;
import static com.cyvivio.app.main.ServerTestSupport.awaitTicking;
import static com.cyvivio.app.main.ServerTestSupport.fragment;
import static com.cyvivio.app.main.ServerTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.info.fragment.AStockWebInfoFragment;
import com.cyvivio.app.main.api.entity.GddQuotation;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.fragment.page.NewIndexStocksListFragment;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.util.FunctionExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The stock detail's own pages (index constituents, related blocks, the news tabs' pages), fed by the stub servers. */
@RunWith(RobolectricTestRunner.class)
public class StockDetailPagesJobTest {

    private static StockDetailActivity open(int market, String code) throws Exception {
        signIn("1330" + market + code, "abc123");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test is a new tap: the start's guard against double taps only drops a repeat of the last one.
        FunctionExt.clickDelay("another tap");
        StockDetailActivity.start(list, new BaseStock(market, code));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(StockDetailActivity.class, intent).setup().get();
    }

    @Test
    public void indexDetailListsItsConstituentsAndMoreOpensThemAll() throws Exception {
        StockDetailActivity page = open(0, "000688");
        // 科创50's constituents in the data file: the shares of 科创板 (market 7).
        NewIndexStocksListFragment[] list = new NewIndexStocksListFragment[1];
        awaitTicking(() -> (list[0] = fragment(page.getSupportFragmentManager(), NewIndexStocksListFragment.class)) != null && list[0].getList().size() == 2);
        for (GddQuotation share : list[0].getList()) assertEquals(7, share.market_id);
        page.findViewById(R.id.tv_more).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("com.cyvivio.app.main.market.activity.SymbolListActivity", next.getComponent().getClassName());
    }

    @Test
    public void shareDetailShowsItsRelatedBlockAndItsBriefPageAtTheServer() throws Exception {
        StockDetailActivity page = open(1, "600000");
        // The first news tab (个股简介) opens the server's brief page of the share, the session added as the query.
        AStockWebInfoFragment[] info = new AStockWebInfoFragment[1];
        awaitTicking(() -> (info[0] = fragment(page.getSupportFragmentManager(), AStockWebInfoFragment.class)) != null
                && shadowOf(info[0].getWebView()).getLastLoadedUrl() != null);
        assertEquals(ServerTestSupport.stubs().getBaseUrl() + "h5/stock-brief/600000.html?t=" + AccountUtil.getSessionCode(page),
                shadowOf(info[0].getWebView()).getLastLoadedUrl());
        // 浦发银行 belongs to 银行 (BK0475) in the data file.
        awaitShown(page.getWindow().getDecorView(), "银行");
    }
}
