/*
 * Robolectric tests of the two indicator screens, driven as a user would. The first seeds MACD and
 * KDJ as sub-charts, unticks MACD on the add-or-modify screen and confirms. It then reads the same
 * DEFAULT_KLINE store back and expects MACD gone from both the indicator list and the sub-charts
 * while KDJ stays. The second resets MA's parameters to their defaults, confirms, and waits for
 * the local broadcast the screen sends. In both, a plain Activity calls the screen's static start
 * helper, and the captured Intent builds the real screen, so the screen reads exactly the extras
 * the helper set.
 */
package com.cyvivio.app.main.index;

import static com.cyvivio.app.main.ServerTestSupport.await;
import static com.cyvivio.app.main.ServerTestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.main.index.activity.IndexAddOrModifyActivity;
import com.cyvivio.app.main.index.activity.IndexParamModifyActivity;
import com.cyvivio.app.main.index.manager.IndexCacheManager;
import com.cyvivio.app.main.index.manager.IndexCacheType;
import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.common.AccountUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import net.valvarex.quote.chart.entity.Group;
import net.valvarex.quote.chart.entity.IndexCacheData;
import net.valvarex.quote.chart.view.IndexConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An indicator taken off on the indicator screen leaves the user's list and the chart it was on. */
@RunWith(RobolectricTestRunner.class)
public class IndexSettingsTest {

    @Test
    public void indicatorTakenOffLeavesTheListAndTheSubCharts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the start (LauncherPresenter) keeps the user's info; a guest has no register channel
        AccountUtil.putUserInfo(app, new UserInfoBean());
        // Seeds the store before the screen opens, so MACD is among the user's indicators when the
        // screen loads them.
        IndexCacheManager manager = new IndexCacheManager.Builder(IndexCacheType.DEFAULT_KLINE).create();
        manager.writeSubChart(app, Arrays.asList("MACD", "KDJ"), "MACD");

        // Nothing is really launched: this activity's shadow records the Intent, and
        // getNextStartedActivity hands it over below.
        Activity chart = Robolectric.buildActivity(Activity.class).setup().get();
        IndexAddOrModifyActivity.startForAdditionForResult(chart, IndexCacheType.DEFAULT_KLINE);
        IndexAddOrModifyActivity screen = Robolectric.buildActivity(IndexAddOrModifyActivity.class,
                shadowOf(chart).getNextStartedActivity()).setup().get();
        // The first group (均线型) opens first; MACD is in 趋势型.
        await(() -> viewWithText(screen.findViewById(R.id.index_addition_left_layout_id), "趋势型") != null);
        viewWithText(screen.findViewById(R.id.index_addition_left_layout_id), "趋势型").performClick();
        // Runs the work the group click posted to the main looper, so the list shows the 趋势型 rows
        // before they are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewGroup rows = screen.findViewById(R.id.recycle_view_id);
        // The list only creates its row views once measured and laid out; without this,
        // viewWithText would find no MACD row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        TextView confirm = screen.findViewById(R.id.index_addition_submit_id);
        // The button's label before the tick; a changed label is the test's evidence that the tick
        // registered.
        String before = confirm.getText().toString();
        // The loop below climbs from the MACD label to the row that is the list's direct child, so
        // the checkbox lookup stays inside that row.
        View macd = viewWithText(rows, "MACD");
        while (macd.getParent() != rows) macd = (View) macd.getParent();
        macd.findViewById(R.id.index_addition_cb_layout_id).performClick();
        assertFalse(before.equals(confirm.getText().toString()));
        confirm.performClick();
        assertTrue(screen.isFinishing());

        List<String> ids = new ArrayList<>();
        // Reads back through the same manager; the list's text is the failure message, so a wrong
        // result shows every stored id.
        for (IndexCacheData index : manager.readAllSkillList(app)) ids.add(index.id);
        assertFalse(ids.toString(), ids.contains("MACD"));
        assertTrue(ids.toString(), ids.contains("KDJ"));
        assertEquals(Arrays.asList("KDJ"), manager.readSubChart(app));
    }

    @Test
    public void parametersResetToDefaultsAndConfirmedReachTheChart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountUtil.putUserInfo(app, new UserInfoBean());
        Group group = IndexManager.getManager().getGroup(app, false);
        IndexConst.USER_GROUP.set(group); // as the main screen sets it
        // Collects every broadcast with the action the screen sends on confirm; the await further
        // down passes once one has arrived.
        List<Intent> told = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent);
            }
        }, new IntentFilter("broadcast.action.CHANGE_INDEX_PARAM_FROM_KLINE"));

        Activity chart = Robolectric.buildActivity(Activity.class).setup().get();
        IndexParamModifyActivity.startFromKline(chart, group.findIndexBy("MA"), IndexCacheType.DEFAULT_KLINE);
        IndexParamModifyActivity modify = Robolectric.buildActivity(IndexParamModifyActivity.class,
                shadowOf(chart).getNextStartedActivity()).setup().get();
        // 恢复默认 works once the defaults have loaded (until then it only says they are loading).
        View reset = modify.findViewById(R.id.index_modify_submit_default_id);
        // Each try clears the toasts and taps reset; a toast means the defaults are still loading,
        // so the await repeats until a tap shows none.
        await(() -> {
            ShadowToast.reset();
            reset.performClick();
            return ShadowToast.getLatestToast() == null;
        });
        modify.findViewById(R.id.index_modify_submit_id).performClick();
        await(() -> !told.isEmpty());
        assertTrue(modify.isFinishing());
    }
}
