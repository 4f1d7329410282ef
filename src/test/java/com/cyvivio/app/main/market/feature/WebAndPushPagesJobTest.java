package com.cyvivio.app.main.market.feature;

import static com.cyvivio.app.main.ServerTestSupport.awaitShown;
import static com.cyvivio.app.main.ServerTestSupport.awaitTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragmentActivity;
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.market.entity.LhbDepartment;
import com.cyvivio.app.main.web.activity.WebActivity;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.util.AppManager;
import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The pages a web page's bridge opens (龙虎榜个股, 大咖观点, 财务选股) and the 期指预警 a push opens, fed by the stub servers. */
@RunWith(RobolectricTestRunner.class)
public class WebAndPushPagesJobTest {

    /** A web page sends this bridge command; the page it opens is built as the system would. */
    private static <T extends Activity> T fromWebPage(String command, Class<T> opens) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("notify.url", "http://page.test/a.html");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        BridgeWebView view = web.findViewById(R.id.wb);
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageFinished(view, "http://page.test/a.html");
        String queue = "[{\"handlerName\":\"executeNative\",\"data\":" + command + ",\"callbackId\":\"cb_1\"}]";
        client.shouldOverrideUrlLoading(view, BridgeUtil.FETCH_QUEUE + URLEncoder.encode(queue, "UTF-8"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(opens.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(opens, next).setup().get();
    }

    @Test
    public void dragonTigerStockShowsTheSeatsOfItsDayOnTheList() throws Exception {
        ServerTestSupport.signIn("13200000001", "abc123");
        // 东方财富's limit-up day 2026-07-27 is on the list as id 16040 (the stub's rule: file position * 1000 + day).
        Activity page = fromWebPage("{\"command\":\"msg\",\"content\":\"goToLongHu\",\"params\":{\"code\":\"300059\","
                + "\"market\":\"1008\",\"lhbId\":\"16040\",\"type\":\"1\",\"date\":\"2026-07-27\"}}", BaseFragmentActivity.class);
        awaitShown(page.getWindow().getDecorView(), "东方财富", "2026-07-27");
        RecyclerView buyers = page.findViewById(R.id.rv_dts_buy_dept);
        awaitTicking(() -> buyers.getAdapter().getItemCount() == 5);
        @SuppressWarnings("unchecked")
        LhbDepartment first = ((AbsRecyclerAdapterKt<LhbDepartment>) buyers.getAdapter()).getList().get(0);
        assertEquals("买入席位1", first.getBranchName());
        // The stub's rule: the first of five buying seats takes 5/15 of a fifth of the day's amount, bought as the
        // close stands in the day's range; the day's bar from the data file.
        String[] day = ServerTestSupport.marketRows("D|1008|300059|20260727|").get(0);
        double high = Double.parseDouble(day[5]), low = Double.parseDouble(day[6]), close = Double.parseDouble(day[7]);
        assertEquals(Double.parseDouble(day[9]) * 0.2 * 5 / 15 * (close - low) / (high - low), first.getBuy(), 1);
    }

    @Test
    public void bigViewPointOpensTheTeacherPageOfTheWebPage() throws Exception {
        ServerTestSupport.signIn("13200000002", "abc123");
        Activity page = fromWebPage("{\"command\":\"msg\",\"content\":\"goToTeacherPage\",\"params\":{\"ucId\":\"7\"}}",
                BaseFragmentActivity.class);
        assertEquals(AppManager.FLAG_HY_BIG_VIEW_POINT, page.getIntent().getIntExtra("type", 0));
        assertEquals(7, page.getIntent().getIntExtra("arg_two", 0));
    }

    private static final String PICKING = "{\"command\":\"msg\",\"content\":\"openFinancialStockPickingStockTable\",\"params\":{";

    @Test
    public void financePickingShowsTheResultAndTheDescriptionOfARecommendedStrategy() throws Exception {
        ServerTestSupport.signIn("13200000005", "abc123");
        FinancePickingStockResultActivity page = fromWebPage(PICKING + "\"type\":\"recommend\",\"rid\":\"r1\",\"id\":\"3\","
                + "\"sname\":\"强势股\",\"scondition\":\"涨幅>0\",\"count\":\"11\",\"sintroduce\":\"今日上涨的股票\","
                + "\"title\":\"[{\\\"riseRate\\\":{\\\"name\\\":\\\"涨幅\\\",\\\"unit\\\":\\\"%\\\"}}]\"}}",
                FinancePickingStockResultActivity.class);
        // The result rows come from the business server's query over the stub market: every share of the data file.
        awaitShown(page.getWindow().getDecorView(), "强势股", "东方财富");
        page.findViewById(R.id.right_text_id).performClick();
        Intent description = shadowOf(page).getNextStartedActivity();
        Activity text = Robolectric.buildActivity(DescriptionActivity.class, description).setup().get();
        awaitShown(text.getWindow().getDecorView(), "强势股", "今日上涨的股票");
    }

    @Test
    public void financePickingOfAUserStrategyOpensItsRemovalHistory() throws Exception {
        ServerTestSupport.signIn("13200000006", "abc123");
        FinancePickingStockResultActivity page = fromWebPage(PICKING + "\"type\":\"user\",\"rid\":\"r2\",\"id\":\"9\","
                + "\"name\":\"我的策略\",\"count\":\"11\",\"condition\":\"[]\",\"title\":\"[]\"}}",
                FinancePickingStockResultActivity.class);
        awaitShown(page.getWindow().getDecorView(), "我的策略");
        page.findViewById(R.id.right_text_id).performClick();
        Intent history = shadowOf(page).getNextStartedActivity();
        assertEquals(HistoryStockCallOutActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(9, history.getIntExtra("arg", 0));
        Activity removed = Robolectric.buildActivity(HistoryStockCallOutActivity.class, history).setup().get();
        // The stub's results hold every share, so none was ever removed from this strategy.
        awaitShown(removed.getWindow().getDecorView(), "我的策略-历史入选股票", "暂无数据");
    }

    /** The 期指预警 page as MainActivity opens it for a 期指 push (notifyType 1000 with an FISignalRecord). */
    private static FutureIndexWarningActivity openWarningFromPush(String mobile) throws Exception {
        ServerTestSupport.signIn(mobile, "abc123");
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        FutureIndexWarningActivity.start(main, 1);
        return Robolectric.buildActivity(FutureIndexWarningActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** What the server answers now about this user's 期指 warning: status 1 is on. */
    private static int warningStatusAtServer() {
        try {
            return postAsUser("quota_warn/get_config", "").getInt("status");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Posts the signed-in user's session and these JSON fields to the account server; its answer. */
    private static JSONObject postAsUser(String path, String fields) {
        try {
            HttpURLConnection get = (HttpURLConnection) new URL(ServerTestSupport.stubs().getBaseUrl() + path).openConnection();
            get.setRequestMethod("POST");
            get.setDoOutput(true);
            try (OutputStream out = get.getOutputStream()) {
                out.write(("{\"sessionCode\":\"" + AccountUtil.getSessionCode(RuntimeEnvironment.getApplication()) + "\"" + fields + "}").getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = get.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void futureIndexWarningSwitchesTheWarningAtTheServer() throws Exception {
        FutureIndexWarningActivity page = openWarningFromPush("13200000003");
        CompoundButton on = page.findViewById(R.id.fiw_switch_id);
        // A new account's warning is on at the server, and the page shows it so.
        awaitTicking(on::isChecked);
        on.performClick();
        awaitTicking(() -> warningStatusAtServer() == 0);
        assertFalse(on.isChecked());
    }

    @Test
    public void triggerSettingsSaveThePhoneSoundAtTheServer() throws Exception {
        FutureIndexWarningActivity warning = openWarningFromPush("13200000004");
        warning.findViewById(R.id.right_text_id).performClick();
        Intent trigger = shadowOf(warning).getNextStartedActivity();
        ActivityController<FutureIndexTriggerActivity> settings = Robolectric.buildActivity(FutureIndexTriggerActivity.class, trigger).setup();
        RadioGroup phone = settings.get().findViewById(R.id.fit_trigger_phone_sound_type_layout_id);
        // The server's settings have come when the PC tone (which only they set) is checked.
        RadioGroup pcTone = settings.get().findViewById(R.id.fit_trigger_sound_type_layout_id);
        awaitTicking(() -> pcTone.getCheckedRadioButtonId() != -1);
        assertEquals(R.id.fit_trigger_phone_sound_type1_id, phone.getCheckedRadioButtonId());
        // The user turns the phone's sound off.
        settings.get().findViewById(R.id.fit_trigger_phone_sound_type2_id).performClick();
        settings.pause();
        // The save goes out on pause; its answer comes back on another thread.
        long saved = System.currentTimeMillis() + 2000;
        awaitTicking(() -> System.currentTimeMillis() > saved);
        FutureIndexTriggerActivity reopened = Robolectric.buildActivity(FutureIndexTriggerActivity.class, trigger).setup().get();
        RadioGroup reopenedTone = reopened.findViewById(R.id.fit_trigger_sound_type_layout_id);
        awaitTicking(() -> reopenedTone.getCheckedRadioButtonId() != -1);
        assertEquals(R.id.fit_trigger_phone_sound_type2_id,
                ((RadioGroup) reopened.findViewById(R.id.fit_trigger_phone_sound_type_layout_id)).getCheckedRadioButtonId());
    }

    @Test
    public void triggerSettingsLeftBeforeTheServerAnswersKeepThePcSettings() throws Exception {
        FutureIndexWarningActivity warning = openWarningFromPush("13200000007");
        // The PC client has set method 2 and tone 3 at the server; the page only shows them.
        postAsUser("msg/futures_waring/save_cfg", ",\"waringMethod\":2,\"warningTone\":3,\"enableMobileTone\":1");
        warning.findViewById(R.id.right_text_id).performClick();
        Intent trigger = shadowOf(warning).getNextStartedActivity();
        // The user leaves at once, before the server's settings have come to the page.
        Robolectric.buildActivity(FutureIndexTriggerActivity.class, trigger).setup().pause();
        long sent = System.currentTimeMillis() + 2000;
        awaitTicking(() -> System.currentTimeMillis() > sent);
        JSONObject settings = postAsUser("msg/futures_waring/get_cfg", "");
        assertEquals(2, settings.optInt("warningMethod"));
        assertEquals(3, settings.optInt("warningTone"));
    }
}
