/*
 * Exercises the watchlist through NewOptionalPresenter and its shared NewOptionalHelper, with the
 * stub servers behind them. Most tests empty the helper with replace and then fill it either from
 * the server with queryGroup or from the presenter's group file cache, written and read back under
 * a saved account, so group state from one test does not carry into the next. The page tests add
 * OptionalFragment to a plain activity, wait for its NewOptionalListFragment rows and drive quote
 * pushes from the stubs; the edit test goes through OptionalEditActivity. signInWithTwoStocks and
 * editText are helpers the tests share.
 */
package com.cyvivio.app.main.optional;

import static com.cyvivio.app.main.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.optional.activity.OptionalEditActivity;
import com.cyvivio.app.main.optional.entity.OptionalBean;
import com.cyvivio.app.main.optional.fragment.NewOptionalListFragment;
import com.cyvivio.app.main.optional.fragment.OptionalFragment;
import com.cyvivio.app.main.optional.presenter.IViewContract;
import com.cyvivio.app.main.optional.presenter.NewOptionalHelper;
import com.cyvivio.app.main.user.UserCenterJobTest;
import com.cyvivio.stubs.StubServers;
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter;
import com.cyvivio.common.AccountUtil;
import com.google.android.material.tabs.TabLayout;

import net.valvarex.toolkit.QuoteUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The watchlist: stocks added through the group picker and removed as the server keeps them; the
 * group file cache; the watchlist page with its quotes; editing stocks and groups.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchlistJobTest {

    @Test
    public void stocksPickedIntoTheDefaultGroupStayThereUntilDeleted() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ServerTestSupport.signIn("13700000001", "abc123");
        // The helper comes from the presenter's companion and is shared, so it is emptied first to
        // hold only what the query returns.
        NewOptionalHelper helper = NewOptionalPresenter.Companion.getHelper();
        helper.replace(Collections.emptyList());
        new NewOptionalPresenter(null).queryGroup(activity);
        // The default group id stays at 0 or below until the query has filled the helper.
        await(() -> helper.findDefaultGroupId() > 0);
        int group = helper.findDefaultGroupId();

        // The dialog asks where to put both stocks; confirming adds them to the default group, as
        // the await checks per stock and group.
        helper.addOptionalDialog(activity, Arrays.asList(new SimpleStock(1, "600000"), new SimpleStock(2, "000001")), 0, null);
        await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        await(() -> helper.exist(group, 1, "600000") && helper.exist(group, 2, "000001"));

        new NewOptionalPresenter(null).deleteStock(activity, group, new SimpleStock(1, "600000"));
        await(() -> !helper.exist(group, 1, "600000"));
        // What the server keeps comes back with the next query.
        helper.replace(Collections.emptyList());
        new NewOptionalPresenter(null).queryGroup(activity);
        await(() -> helper.getAllGroup().size() == 1);
        assertTrue(helper.exist(group, 2, "000001"));
        // exist without a group id looks across every group.
        assertFalse(helper.exist(1, "600000"));
        assertEquals(group, helper.findGroupId(2, "000001"));
    }

    @Test
    public void theGroupFileCacheBringsTheGroupsBackAndADeleteWithoutGroupEmptiesEveryGroup() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AccountUtil.saveAccount(context, "13700000002");
        // Two groups for the account: 5, marked default, holds 600000; 6 holds 600000 and 000002.
        NewOptionalPresenter.Companion.getCache().write(context, new JSONArray("["
                + "{\"id\":5,\"name\":\"A\",\"isDefault\":1,\"stocks\":[{\"marketCode\":\"1\",\"stockCode\":\"600000\",\"groupId\":5}]},"
                + "{\"id\":6,\"name\":\"B\",\"stocks\":[{\"marketCode\":\"1\",\"stockCode\":\"600000\",\"groupId\":6},"
                + "{\"marketCode\":\"2\",\"stockCode\":\"000002\",\"groupId\":6}]}]"));
        NewOptionalHelper helper = NewOptionalPresenter.Companion.getHelper();
        helper.replace(Collections.emptyList());

        // Reading the cache for the saved account fills the helper; isDefault 1 makes 5 the
        // default id.
        NewOptionalPresenter.Companion.getCache().readFileCache(context, "13700000002");
        assertEquals(2, helper.getAllGroup().size());
        assertEquals(5, helper.findDefaultGroupId());

        // Group id 0 names no group, and the delete takes the stock out of every group: 600000
        // leaves both 5 and 6, while 000002 stays in 6.
        helper.deleteStocks(0, Collections.singletonList(new SimpleStock(1, "600000")));
        assertFalse(helper.exist(1, "600000"));
        assertTrue(helper.exist(6, 2, "000002"));
    }

    @Test
    public void aStockLeavingOneGroupStaysInTheWatchlistWhileAnotherGroupHoldsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AccountUtil.saveAccount(context, "13700000016");
        NewOptionalPresenter.Companion.getCache().write(context, new JSONArray("["
                + "{\"id\":5,\"name\":\"A\",\"isDefault\":1,\"stocks\":[{\"marketCode\":\"1\",\"stockCode\":\"600000\",\"groupId\":5}]},"
                + "{\"id\":6,\"name\":\"B\",\"stocks\":[{\"marketCode\":\"1\",\"stockCode\":\"600000\",\"groupId\":6}]},"
                + "{\"id\":7,\"name\":\"C\",\"stocks\":[{\"marketCode\":\"1\",\"stockCode\":\"600000\",\"groupId\":7}]}]"));
        NewOptionalHelper helper = NewOptionalPresenter.Companion.getHelper();
        helper.replace(Collections.emptyList());
        NewOptionalPresenter.Companion.getCache().readFileCache(context, "13700000016");

        // All three groups hold 600000; leaving group 5 and then losing group 6 still leaves group
        // 7 holding it, so it stays in the watchlist.
        helper.deleteStocks(5, Collections.singletonList(new SimpleStock(1, "600000")));
        assertTrue(helper.exist(1, "600000"));
        helper.deleteGroupById(6);
        assertTrue(helper.exist(1, "600000"));
    }

    @Test
    public void twoGroupsAskedOneAfterTheOtherEachGetTheQuotesOfTheirOwnStocks() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ServerTestSupport.signIn("13700000017", "abc123");
        NewOptionalPresenter.Companion.getCache().write(activity, new JSONArray("["
                + "{\"id\":5,\"name\":\"A\",\"isDefault\":1,\"stocks\":[{\"marketCode\":\"1\",\"stockCode\":\"600000\",\"groupId\":5}]},"
                + "{\"id\":6,\"name\":\"B\",\"stocks\":[{\"marketCode\":\"1001\",\"stockCode\":\"000001\",\"groupId\":6}]}]"));
        NewOptionalPresenter.Companion.getCache().readFileCache(activity, AccountUtil.getAccount(activity));
        // The view may be called off the test thread, so a ConcurrentHashMap keeps each group's
        // first row name visible to await.
        Map<Integer, String> shown = new ConcurrentHashMap<>();
        IViewContract view = new IViewContract() {
            @Override public void showEmptyOptional(int groupId) {}
            @Override public void showErrorOptional(int groupId) {}
            @Override public void showOptionalList(int groupId, List<OptionalBean> list, boolean isAppend) {
                shown.put(groupId, list.get(0).name);
            }
        };
        NewOptionalPresenter presenter = new NewOptionalPresenter(null);
        // Both requests go out before either answers; each group must get the quote of its own
        // stock, not of the other group's.
        presenter.requestSymbolListByGroupId(activity, 5, true, view);
        presenter.requestSymbolListByGroupId(activity, 6, true, view);
        await(() -> shown.size() == 2);
        assertEquals("浦发银行", shown.get(5));
        assertEquals("平安银行", shown.get(6));
    }

    /** Signs in through the app's login (which loads the groups) and puts two stocks into the default group. */
    private static int signInWithTwoStocks(Activity activity, String mobile) throws Exception {
        ServerTestSupport.signIn(mobile, "abc123");
        NewOptionalHelper helper = NewOptionalPresenter.Companion.getHelper();
        helper.replace(Collections.emptyList());
        new NewOptionalPresenter(null).queryGroup(activity);
        await(() -> helper.findDefaultGroupId() > 0);
        int group = helper.findDefaultGroupId();
        // Adds one stock of market 1 and one of market 1001 through the presenter, without the
        // group dialog, and returns only once the helper holds both.
        new NewOptionalPresenter(null).addStocks(activity, group,
                Arrays.asList(new SimpleStock(1, "600000"), new SimpleStock(1001, "000001")));
        await(() -> helper.exist(group, 1, "600000") && helper.exist(group, 1001, "000001"));
        return group;
    }

    /**
     * Depth-first search of a view tree, children in index order, returning the first EditText
     * found or null when there is none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theWatchlistPageShowsTheGroupWithLiveQuotesOfItsStocks() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        signInWithTwoStocks(activity, "13700000003");
        // commitNow attaches the page at once, so its views can be looked up on the next line.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new OptionalFragment()).commitNow();
        TabLayout tabs = activity.findViewById(R.id.tab_optional_group_id);
        // One tab for the single default group.
        await(() -> tabs.getTabCount() == 1);
        // Picks the NewOptionalListFragment among the page's children; if several were present the
        // last would win.
        NewOptionalListFragment list = null;
        for (Fragment child : ((OptionalFragment) activity.getSupportFragmentManager().getFragments().get(0))
                .getChildFragmentManager().getFragments()) {
            if (child instanceof NewOptionalListFragment) {
                list = (NewOptionalListFragment) child;
            }
        }
        NewOptionalListFragment rows = list;
        // Two rows and a positive price on the first show that the group's quotes have arrived.
        await(() -> rows.mCells != null && rows.mCells.size() == 2 && rows.mCells.get(0).getPrice() > 0);
        List<String> names = new ArrayList<>();
        for (OptionalBean bean : rows.mCells) {
            names.add(bean.name);
        }
        assertTrue(names.toString(), names.containsAll(Arrays.asList("浦发银行", "平安银行")));

        // Shown as the market tab shows its first page; the market then moves on a minute at a
        // time and the pushed quotes change the shown prices.
        ((OptionalFragment) activity.getSupportFragmentManager().getFragments().get(0)).onFragmentShown();
        StubServers stubs = ServerTestSupport.stubs();
        // The sum of both prices is the baseline; the loop stops as soon as either price moves it.
        double before = rows.mCells.get(0).getPrice() + rows.mCells.get(1).getPrice();
        // At most ten pushes, each followed by about 300 ms of short sleeps and main-looper idles,
        // so updates from the push thread reach the rows.
        for (int minute = 0; minute < 10 && before == rows.mCells.get(0).getPrice() + rows.mCells.get(1).getPrice(); minute++) {
            stubs.push();
            for (int i = 0; i < 30; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // A delta of 0 means any change in the summed price passes.
        assertNotEquals(before, rows.mCells.get(0).getPrice() + rows.mCells.get(1).getPrice(), 0);
        // The rows are redrawn with the pushed prices (read again each pass: a push still on its
        // way may move a row once more).
        for (OptionalBean bean : rows.mCells) {
            // A one-element array lets the lambda hand back the view it found.
            TextView[] rise = new TextView[1];
            ServerTestSupport.awaitTicking(() -> {
                // Each row must show its signed change percent at the stock's decimals and its
                // price as a whole text, which texts collects in square brackets.
                rise[0] = (TextView) ServerTestSupport.viewWithText(rows.requireView(),
                        QuoteUtils.getPercentWithSign(bean.getChangePct(activity), bean.dec));
                return rise[0] != null && ServerTestSupport.texts(rows.requireView(), new StringBuilder())
                        .indexOf("[" + String.format("%.2f", bean.getPrice()) + "]") >= 0;
            });
            // 涨幅, which its handler gives no size: drawn at the list's item size.
            assertTrue(rise[0].getTextSize() > 0);
        }
    }

    @Test
    public void aStockAddedFromItsPageShowsInTheSortedWatchlist() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        int group = signInWithTwoStocks(activity, "13700000015");
        OptionalFragment page = new OptionalFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The sort is tried only once both rows are on screen.
        ServerTestSupport.awaitShown(page.requireView(), "浦发银行", "平安银行");
        // Sorted by 最新, the higher price first.
        View now = ServerTestSupport.viewWithText(page.requireView(), "最新");
        while (!now.hasOnClickListeners()) now = (View) now.getParent();
        now.performClick();
        // The pattern checks order only: the first name must come before the second.
        await(() -> ServerTestSupport.texts(page.requireView(), new StringBuilder()).toString().matches(".*浦发银行.*平安银行.*"));

        // 贵州茅台's page, open beside the watchlist (split screen), adds it with 自选; the sorted list takes it in.
        StockDetailActivity.start(activity, new BaseStock(1, "600519"));
        shadowOf(Looper.getMainLooper()).idle();
        StockDetailActivity detail = Robolectric.buildActivity(StockDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.item1_id).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // The helper holds the new stock first; the page then has to redraw the sorted list with
        // all three names.
        await(() -> NewOptionalPresenter.Companion.getHelper().exist(group, 1, "600519"));
        ServerTestSupport.awaitShown(page.requireView(), "贵州茅台", "浦发银行", "平安银行");
    }

    @Test
    public void aWatchlistWhoseQuotesCannotBeFetchedShowsTheLoadError() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        signInWithTwoStocks(activity, "13700000018");
        // The ports are saved before the servers stop, since the app keeps these addresses.
        String app = ServerTestSupport.stubs().getBaseUrl();
        String quotes = AccountUtil.getQuotationUrl();
        // The network goes down before the page asks for the group's quotes.
        StubServers.stopAll();
        OptionalFragment page = new OptionalFragment();
        try {
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            // With the servers down the quote request fails, and the page shows the retry text.
            ServerTestSupport.awaitShown(page.requireView(), activity.getString(R.string.loading_error_click_try_again));
        } finally {
            // Back on the same ports, where the app still looks for its servers.
            System.setProperty("cyvivio.stub.appPort", String.valueOf(Uri.parse(app).getPort()));
            System.setProperty("cyvivio.stub.quotePort", String.valueOf(Uri.parse(quotes).getPort()));
            StubServers.startAll();
            System.clearProperty("cyvivio.stub.appPort");
            System.clearProperty("cyvivio.stub.quotePort");
        }
    }

    @Test
    public void editingDeletesTheChosenStocksAndAddsANamedGroup() throws Exception {
        Activity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        int group = signInWithTwoStocks(caller, "13700000004");
        NewOptionalHelper helper = NewOptionalPresenter.Companion.getHelper();
        OptionalEditActivity.Companion.start(caller, group);
        OptionalEditActivity edit = UserCenterJobTest.next(caller, OptionalEditActivity.class);

        // With nothing chosen, delete only toasts no_any_options and removes nothing.
        edit.findViewById(R.id.txt_delete).performClick();
        assertEquals(edit.getString(R.string.no_any_options), ShadowToast.getTextOfLatestToast());
        // Choosing all, deleting and confirming removes both stocks from the group.
        edit.findViewById(R.id.choose_all_id).performClick();
        edit.findViewById(R.id.txt_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        await(() -> !helper.exist(group, 1, "600000") && !helper.exist(group, 1001, "000001"));

        ((RadioButton) edit.findViewById(R.id.optional_edit_group_id)).setChecked(true);
        // Opens the dialog for a group name.
        edit.findViewById(R.id.oge_new_group_id).performClick();
        Dialog named = ShadowDialog.getLatestDialog();
        // An empty name is refused with a toast and adds no group.
        named.findViewById(R.id.confirm).performClick();
        await(() -> edit.getString(R.string.optional_group_new_input_empty).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The input is found by searching the dialog's window, then filled with the new name.
        editText(named.getWindow().getDecorView()).setText("Banks");
        named.findViewById(R.id.confirm).performClick();
        // The default group stays first, so the new group is the second entry.
        await(() -> helper.getAllGroup().size() == 2);
        assertEquals("Banks", helper.getAllGroup().get(1).getName());
        // The server keeps it: it comes back with the next query.
        helper.replace(Collections.emptyList());
        new NewOptionalPresenter(null).queryGroup(edit);
        await(() -> helper.getAllGroup().size() == 2);
    }
}
