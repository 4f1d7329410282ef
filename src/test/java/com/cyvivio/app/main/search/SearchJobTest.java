/*
 * Drives the search screen end to end against the local quote servers. open signs in and launches
 * the screen. type enters a key, moves the paused main looper past the typing pause and waits for
 * a named row. names lays the list out so its rows exist and reads their names. The first test
 * walks through a no-result key, a code, a name, watchlist add and remove, and a pick that opens
 * the stock detail. The second checks that an empty box brings the history back after a no-result
 * search.
 */
package com.cyvivio.app.main.search;

import static com.cyvivio.app.main.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter;
import com.cyvivio.app.main.search.activity.SearchActivity;
import com.cyvivio.common.SearchUtil;
import com.cyvivio.stubs.StubServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The stock search against the stub quote server: an unknown code, by code, by name, the watchlist button, a pick. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    /**
     * Builds a plain activity only so SearchActivity.start has something to start from. The screen
     * is then built from the intent that start recorded on the caller's shadow.
     */
    private SearchActivity open() throws Exception {
        // Signed in through the app's own login, which also learns the quote servers and the watchlist.
        ServerTestSupport.signIn("13600000001", "abc123");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.start(caller);
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** Types the key, and once the typing pause is over waits for the rows that name the stock. */
    private static RecyclerView type(SearchActivity activity, String key, String stock) throws Exception {
        ((EditText) activity.findViewById(R.id.et)).setText(key);
        // Robolectric's main looper is paused, so the delayed search runs only when fake time
        // moves ahead; 600 ms is taken as past the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        RecyclerView list = activity.findViewById(R.id.rv);
        // await polls, so the rows may come after the looper step; rows left from an earlier key
        // would not contain the new stock name.
        await(() -> names(list).contains(stock));
        return list;
    }

    /**
     * A RecyclerView creates child views only during layout, so the list is measured and laid out
     * at 1080 by 1920 first. The result is each row's name followed by a comma, so two rows give
     * "A,B,", and the tests run contains checks on it.
     */
    private static String names(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText()).append(',');
        }
        return names.toString();
    }

    @Test
    public void findsByCodeAndNameAddsToTheWatchlistAndOpensThePick() throws Exception {
        SearchActivity activity = open();
        ((EditText) activity.findViewById(R.id.et)).setText("999999");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        await(() -> activity.findViewById(R.id.tv_no_result).getVisibility() == View.VISIBLE);

        RecyclerView list = type(activity, "600", "浦发银行");
        // The code key must give exactly two rows, with the awaited stock and the second name both
        // among them.
        assertEquals(2, list.getChildCount());
        assertTrue(names(list).contains("贵州茅台"));

        // The name key is held to the same rule: two rows, with both bank names present.
        list = type(activity, "银行", "平安银行");
        assertEquals(2, list.getChildCount());
        assertTrue(names(list).contains("浦发银行"));

        // The add button asks for the group, then the stock is in the watchlist.
        list.getChildAt(0).findViewById(R.id.btn_add).performClick();
        // The add button first opens a dialog; its confirm is pressed only once the dialog is
        // showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        await(() -> activity.getString(R.string.optional_add_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Which row comes first is not fixed, so that row's name chooses the check: 1 and 600000
        // for the first name, otherwise 1001 and 000001.
        String first = ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
        assertTrue(first.equals("浦发银行") ? NewOptionalPresenter.Companion.getHelper().exist(1, "600000")
                : NewOptionalPresenter.Companion.getHelper().exist(1001, "000001"));
        // Pressed again, it takes the stock out.
        list.getChildAt(0).findViewById(R.id.btn_add).performClick();
        await(() -> activity.getString(R.string.optional_delete_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // After the second press neither pair may remain, whichever row came first.
        assertFalse(NewOptionalPresenter.Companion.getHelper().exist(1, "600000")
                || NewOptionalPresenter.Companion.getHelper().exist(1001, "000001"));

        // Picking a row opens the stock and keeps it in the history.
        names(list);
        list.getChildAt(1).performClick();
        // Idling runs the work posted by the click before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(StockDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The history holds exactly one entry, the pick; the keys typed before it are not kept.
        assertEquals(1, SearchUtil.getSearchHistory(activity).size());
        assertTrue(activity.isFinishing());
        // The pick is counted at the statistics endpoint.
        StubServers stubs = ServerTestSupport.stubs();
        // The statistics record may arrive after the screen has finished, so it is polled among
        // the behaviors the app server recorded.
        await(() -> stubs.app.getBehaviors().stream()
                .anyMatch(b -> b.toString().contains("stock_search")));
    }

    @Test
    public void clearingTheBoxAfterANoResultSearchShowsTheHistoryAgain() throws Exception {
        SearchActivity activity = open();
        EditText box = activity.findViewById(R.id.et);
        box.setText("999999");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        await(() -> activity.findViewById(R.id.tv_no_result).getVisibility() == View.VISIBLE);

        box.setText("");
        // The same pause runs for the empty key; the visibility checks follow straight after it,
        // without await.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_result).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_history).getVisibility());
    }
}
