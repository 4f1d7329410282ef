/*
 * Robolectric tests of three market activities, each built from the Intent that its own static
 * start helper fires. StockDetailActivity pages through the stocks it is given, and its arrows
 * wrap. MoreHotListActivity lists blocks from the stub servers, and once a block is opened, its
 * constituents' prices follow the stub market as it is pushed on. GddStockRankingActivity opens on
 * the chosen list and switches pages from its tab row.
 */
package com.cyvivio.app.main.market.activity;

import static com.cyvivio.app.main.market.warning.activity.PriceAlertJobsTest.minuteClose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.app.widget.SectionLayout;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.stubs.StubServers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stock detail pager and the ranking lists, as the user opens them. */
@RunWith(RobolectricTestRunner.class)
public class MarketActivitiesJobsTest {

    @Test
    public void stockDetailPagesThroughTheGivenStocks() {
        // The stock detail is opened by a signed-in user.
        AccountUtil.onLogin(RuntimeEnvironment.getApplication(), new UserInfoBean());
        // A plain Activity starts the detail; its shadow keeps the Intent for the real activity
        // built below.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        List<BaseStock> stocks = new ArrayList<>();
        stocks.add(new BaseStock(1, "600000", "浦发银行", "浦發銀行", "SPDB", 0));
        stocks.add(new BaseStock(1001, "000001", "平安银行", "平安銀行", "PAB", 0));
        // Opens with the second stock, index 1, selected.
        StockDetailActivity.start(list, new Bundle(), stocks, 1, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertNotNull(intent);

        StockDetailActivity activity = Robolectric.buildActivity(StockDetailActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager_id);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("000001", activity.getCurrentItem().code);

        // The arrows wrap around the list.
        activity.onRightIconClicked(null);
        shadowOf(Looper.getMainLooper()).idle();
        // From the last page, index 1, the right arrow wraps to index 0, and from 0 the left arrow
        // wraps back to 1.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("600000", activity.getCurrentItem().code);
        activity.onLeftIconClicked(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void anOpenBlocksConstituentsFollowTheMarket() throws Exception {
        // signIn returns the stub servers, whose market cursor and push drive the prices below.
        StubServers stubs = ServerTestSupport.signIn("13900000601", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        SectionLayout.Section section = new SectionLayout.Section(54000);
        section.title = "行业板块";
        MoreHotListActivity.start(app, section, 57032);
        MoreHotListActivity hot = Robolectric.buildActivity(MoreHotListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ServerTestSupport.await(() -> RankingListsJobsTest.texts(hot, "title_id").contains("银行"));
        View bank = ServerTestSupport.viewWithText(hot.getWindow().getDecorView(), "银行");
        while (!bank.hasOnClickListeners()) bank = (View) bank.getParent();
        // The loop before climbs from the 银行 label to the nearest view with a click listener,
        // which is the one tapped.
        bank.performClick();
        int minute = stubs.getMarket().getCursor();
        // The expected price is the stub's close for the current minute, formatted with two
        // decimals under Locale.ROOT, so the default locale cannot change the decimal sign.
        String now = String.format(Locale.ROOT, "%.2f", minuteClose("1|600000", minute));
        ServerTestSupport.await(() -> RankingListsJobsTest.texts(hot, "tv_line1_content").contains(now));

        // The market moves on ten minutes while the block's stocks stay open: their prices follow it.
        for (int i = 0; i < 10; i++) stubs.push();
        // Ten pushes must advance the stub by ten minutes to match the price taken at minute + 10.
        String later = String.format(Locale.ROOT, "%.2f", minuteClose("1|600000", minute + 10));
        ServerTestSupport.awaitTicking(() -> RankingListsJobsTest.texts(hot, "tv_line1_content").contains(later));
    }

    @Test
    public void rankingScreenOpensTheChosenListAndSwitchesByTab() {
        Application app = RuntimeEnvironment.getApplication();
        // Starts with 1001 and 2; the screen must open on page index 2 of 8.
        GddStockRankingActivity.Companion.start(app, 1001, 2);
        Intent intent = shadowOf(app).getNextStartedActivity();
        GddStockRankingActivity activity = Robolectric.buildActivity(GddStockRankingActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager_id);
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());

        RecyclerView tabs = activity.findViewById(R.id.market_item_tab_recycler_view_id);
        // Laying out the tab row creates the view holders looked up by position.
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1080, 400);
        assertEquals(8, tabs.getAdapter().getItemCount());
        TextView fifth = tabs.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.recycler_view_item_tv_id);
        assertEquals("换手榜", fifth.getText().toString());
        // Tapping the fifth tab, at position 4 and labelled 换手榜, must move the pager to page 4.
        tabs.findViewHolderForAdapterPosition(4).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, pager.getCurrentItem());
    }
}
