/*
 * Checks the 数据说话 flow: openVersionRow fills a bare activity with the home's data-show card from
 * the versions the stub server lists, taps one row and builds the details page from the intent
 * that tap started. The tests then read the page's gain and loss lists straight from their
 * adapters and compare the top pick with bestPick, which ranks the stub market's shares by the
 * ratio s[2] / s[3].
 */
package com.cyvivio.app.main.market.feature;

import static com.cyvivio.app.main.ServerTestSupport.await;
import static com.cyvivio.app.main.ServerTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.main.home.HomeDataShowHelper;
import com.cyvivio.app.main.market.feature.entity.DataShow;
import com.cyvivio.app.main.market.feature.entity.DataSpeakingStockBean;
import com.cyvivio.app.main.market.fragment.MarketBoardsJobTest;
import com.cyvivio.app.main.user.presenter.ConfigPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.valvarex.toolkit.listener.UpdatableAdapter;
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 数据说话: the home's rows of the stock-picking versions open their picks, fed by the stub servers. */
@RunWith(RobolectricTestRunner.class)
public class DataSpeakingJobTest {

    /** The home's data-show card with the versions the server lists; a tap on a row opens that version. */
    private static DataSpeakingDetailsActivity openVersionRow(int row) throws Exception {
        // The row's resource id is part of the number, so each row signs in its own account.
        signIn("1340000000" + row, "abc123");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        View card = home.getLayoutInflater().inflate(R.layout.item_home_data_show, null);
        home.setContentView(card);
        HomeDataShowHelper helper = new HomeDataShowHelper(home, card);
        List<DataShow> versions = new ArrayList<>();
        new ConfigPresenter().requestChooseStockList(home, new UpdatableAdapter<DataShow>() {
            @Override
            public void onUpdateDataList(List<DataShow> list, int code, String msg) {
                versions.addAll(list);
            }
        });
        // Holds until exactly three versions have arrived through the callback; versions.get(0)
        // below relies on at least one.
        await(() -> versions.size() == 3);
        helper.updateView(versions, versions.get(0).getTradeDayLastYear(), 0, "");
        card.findViewById(row).performClick();
        // Robolectric records the started intent rather than launching it, so the details page is
        // built here from that intent.
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(DataSpeakingDetailsActivity.class, next).setup().get();
    }

    /** The pick that gained most among these markets, by the data file (picked at each share's first close). */
    private static String bestPick(int... markets) throws Exception {
        String best = null;
        // Starting at -1 lets the first matching share win; a later one replaces it only with a
        // strictly greater ratio, so on a tie the one met first stays. Shares whose s[1] is 0 are
        // skipped.
        double bestRate = -1;
        for (Map.Entry<String, double[]> e : MarketBoardsJobTest.stubMarket().entrySet()) {
            double[] s = e.getValue();
            for (int m : markets) {
                if (s[1] != 0 && s[0] == m && s[2] / s[3] > bestRate) {
                    bestRate = s[2] / s[3];
                    // For s[2] = 12 and s[3] = 10 the ratio is 1.2 and the text is the key plus
                    // "|20.00".
                    best = e.getKey() + "|" + String.format("%.2f", (bestRate - 1) * 100);
                }
            }
        }
        // Null when no share lies in these markets, which fails the comparison with row().
        return best;
    }

    private static String row(DataSpeakingStockBean pick) {
        // Same "|"-joined shape as bestPick's result, so the two compare as whole strings.
        return pick.getStockMarket() + "|" + pick.getStockCode() + "|" + pick.getEarnRateYear();
    }

    @SuppressWarnings("unchecked")
    private static List<DataSpeakingStockBean> bars(Activity page, int list) {
        return ((AbsRecyclerAdapterKt<DataSpeakingStockBean>) ((RecyclerView) page.findViewById(list)).getAdapter()).getList();
    }

    private static List<DataSpeakingStockBean> gains(Activity page) {
        return bars(page, R.id.rv_just_profit);
    }

    /** The pick that gained most: the top gain bar, or with no gain the top of the losses. */
    private static DataSpeakingStockBean top(Activity page) {
        // With both lists empty, get(0) on the loss list throws.
        return gains(page).isEmpty() ? bars(page, R.id.rv_negative_profit).get(0) : gains(page).get(0);
    }

    @Test
    public void firstVersionRowOpensAllPicksRankedByTheirGain() throws Exception {
        DataSpeakingDetailsActivity page = openVersionRow(R.id.home_ds_line1_id);
        await(() -> !gains(page).isEmpty());
        assertEquals("11支股票", ((TextView) page.findViewById(R.id.tv_stock_num)).getText().toString());
        DataSpeakingStockBean top = gains(page).get(0);
        // The first row's picks span all five markets, so its top gain must be the best of them
        // all.
        assertEquals(bestPick(1, 1001, 1008, 7, 5001), row(top));
    }

    @Test
    public void secondTabOfAVersionShowsItsOtherPicks() throws Exception {
        DataSpeakingDetailsActivity page = openVersionRow(R.id.home_ds_line2_id);
        await(() -> page.findViewById(R.id.sgm_tab_layout_id).getVisibility() == View.VISIBLE);
        assertEquals(bestPick(1, 1001), row(top(page)));
        // No wait follows the click, so the second tab's lists must be filled by the time it
        // returns.
        page.findViewById(R.id.sgm_tab2_id).performClick();
        assertEquals(bestPick(7, 1008, 5001), row(top(page)));
    }
}
