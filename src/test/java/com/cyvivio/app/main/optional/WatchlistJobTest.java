package com.cyvivio.app.main.optional;

import static com.cyvivio.app.main.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvivio.R;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.optional.presenter.NewOptionalHelper;
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter;
import com.cyvivio.common.AccountUtil;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The watchlist: stocks added through the group picker and removed as the server keeps them; the group file cache. */
@RunWith(RobolectricTestRunner.class)
public class WatchlistJobTest {

    @Test
    public void stocksPickedIntoTheDefaultGroupStayThereUntilDeleted() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ServerTestSupport.register("13700000001", "abc123");
        ServerTestSupport.signIn(activity, "13700000001", "abc123");
        NewOptionalHelper helper = NewOptionalPresenter.Companion.getHelper();
        helper.replace(Collections.emptyList());
        new NewOptionalPresenter(null).queryGroup(activity);
        await(() -> helper.findDefaultGroupId() > 0);
        int group = helper.findDefaultGroupId();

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
        assertFalse(helper.exist(1, "600000"));
        assertEquals(group, helper.findGroupId(2, "000001"));
    }

    @Test
    public void theGroupFileCacheBringsTheGroupsBackAndADeleteWithoutGroupEmptiesEveryGroup() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AccountUtil.saveAccount(context, "13700000002");
        NewOptionalPresenter.Companion.getCache().write(context, new JSONArray("["
                + "{\"id\":5,\"name\":\"A\",\"isDefault\":1,\"stocks\":[{\"marketCode\":\"1\",\"stockCode\":\"600000\",\"groupId\":5}]},"
                + "{\"id\":6,\"name\":\"B\",\"stocks\":[{\"marketCode\":\"1\",\"stockCode\":\"600000\",\"groupId\":6},"
                + "{\"marketCode\":\"2\",\"stockCode\":\"000002\",\"groupId\":6}]}]"));
        NewOptionalHelper helper = NewOptionalPresenter.Companion.getHelper();
        helper.replace(Collections.emptyList());

        NewOptionalPresenter.Companion.getCache().readFileCache(context, "13700000002");
        assertEquals(2, helper.getAllGroup().size());
        assertEquals(5, helper.findDefaultGroupId());

        helper.deleteStocks(0, Collections.singletonList(new SimpleStock(1, "600000")));
        assertFalse(helper.exist(1, "600000"));
        assertTrue(helper.exist(6, 2, "000002"));
    }
}
