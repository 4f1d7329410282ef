/*
 * Drives the quote push helper, the market clock and the market list filler directly, without
 * screens or stub servers. The push test registers a parameter with a PushHelper, reaches the
 * helper's WebSocketQuotationManager by reflection and feeds it raw JSON messages, waiting on the
 * push worker before checking what the adapter received. The clock test resets the process-wide
 * LocalBroadcastManager, registers a CleanDataBroadcastReceiver for every action the receiver
 * names, and calls CleanTimer's private checkTradeTime by reflection for a series of server times,
 * idling the main looper so the phase broadcasts arrive in order. The last test fills MarketUtils
 * with one big market and no sub markets.
 */
package com.cyvivio.app.main.market.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvivio.app.main.market.quotation.entity.BigMarket;
import com.cyvivio.app.main.market.quotation.entity.CallAuction;
import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.market.quotation.entity.OCTime;
import com.cyvivio.app.main.market.quotation.entity.SubMarket;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.util.PushHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.valvarex.toolkit.ThreadUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The quote push (subscribed until unsubscribed) and the market clock. */
@RunWith(RobolectricTestRunner.class)
public class QuoteJobsTest {

    /** The receiver holds its listener weakly, as a screen's; the test holds it for the screen. */
    private CleanContract.Cleanable listener;

    @Test
    public void subscribedQuotePushesReachTheScreenUntilUnsubscribed() throws Exception {
        PushHelper helper = new PushHelper("test");
        List<Symbol> pushed = new ArrayList<>();
        // One stock with request code 1; the adapter appends every pushed symbol list, so the
        // list's size counts deliveries.
        WebSocketContract.PushParameter parameter = new WebSocketContract.PushParameter(
                Collections.singletonList(new SimpleStock(1, "600000")), 1, new WebSocketContract.SimplePushAdapter() {
                    @Override
                    public void onQuoteListPush(List<Symbol> list, int requestCode) {
                        pushed.addAll(list);
                    }
                });
        helper.registerParameter(parameter);
        // The add request carries reqtype 200 and one data item per stock, with its code and its
        // market as type.
        JSONObject add = new JSONObject(parameter.getRequest(true, false));
        assertEquals(200, add.getInt("reqtype"));
        JSONObject item = add.getJSONArray("data").getJSONObject(0);
        assertEquals("600000", item.getString("code"));
        assertEquals(1, item.getInt("type"));

        // Reaches the manager held inside the helper's register, so handleMessage below runs
        // through the helper's own dispatch to registered parameters.
        WebSocketQuotationManager connection = connectionOf(helper);
        // A reqtype 250 message is a quote push: data.symbol holds one quote with market, code and
        // now, and the asserts show servertime landing in each parsed Symbol's serverTime.
        String push = new JSONObject().put("reqtype", 250).put("servertime", "2026-12-15 10:00:00")
                .put("data", new JSONObject().put("symbol", new JSONArray().put(new JSONObject()
                        .put("market", 1).put("code", "600000").put("now", 10.8)))).toString();
        connection.handleMessage(push);
        // Without draining the worker, the asserts could run before the adapter is called.
        drainPushThread();
        assertEquals(1, pushed.size());
        assertEquals(10.8, pushed.get(0).price, 0);
        assertEquals("2026-12-15 10:00:00", pushed.get(0).serverTime);

        // A shown quote takes what the push carries and keeps the rest.
        Symbol shown = new Symbol();
        shown.market = 1;
        shown.code = "600000";
        shown.lastClose = 10.0;
        // copyPush takes the pushed price and keeps lastClose at 10.0, which the push did not
        // carry, then marks the quote as copied.
        shown.copyPush(pushed.get(0));
        assertEquals(10.8, shown.price, 0);
        assertEquals(10.0, shown.lastClose, 0);
        assertTrue(shown.isCopyPush());

        // Once unregistered, the same message must not reach the adapter, so the count stays at 1.
        helper.unregisterParameter(parameter);
        connection.handleMessage(push);
        drainPushThread();
        assertEquals(1, pushed.size());
    }

    @Test
    public void marketClockBroadcastsThePhaseOfTheServerTime() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Receivers of screens opened by other tests stay in the process-wide manager; start from a fresh one.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // With the static singleton set to null, getInstance builds a new manager, so only this
        // test's receiver gets the broadcasts.
        instance.set(null, null);
        List<String> phases = new ArrayList<>();
        // Assigning to the field keeps the weakly held listener reachable for the whole test; each
        // callback appends a phase name so the broadcast order can be compared as one list.
        CleanDataBroadcastReceiver receiver = new CleanDataBroadcastReceiver(listener = new CleanContract.Cleanable() {
            @Override
            public void inCleanTime(Context c, MarketInfo m, String t) {
                phases.add("clean");
            }

            @Override
            public void inCallAuctionTime(Context c, MarketInfo m, String t) {
                phases.add("auction");
            }

            @Override
            public void inAfterCallAuctionTime(Context c, MarketInfo m, String t) {
                phases.add("before-open");
            }

            @Override
            public void inTradeTime(Context c, MarketInfo m, String t) {
                phases.add("trade");
            }

            @Override
            public void inOtherTime(Context c, MarketInfo m, String t) {
                phases.add("other");
            }
        });
        IntentFilter filter = new IntentFilter();
        // The filter takes every action the receiver reports, so no phase broadcast is missed.
        for (String action : receiver.getActions()) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);

        // Clearing from 9:00, call auction 9:15-9:25, sessions 9:30-11:30 and 13:00-15:00 China time, in
        // the server's UTC times of day (and its server times below).
        MarketInfo market = new MarketInfo();
        market.market = 1001;
        // openTime 3600 seconds is 1:00 UTC, the 9:00 clearing; the auction bounds 4500 and 5100
        // are 1:15 and 1:25.
        market.openTime = 3600;
        market.tradeTimeList.add("2026-12-15");
        market.callAuction = new CallAuction();
        market.callAuction.begin = 3600 + 15 * 60;
        market.callAuction.end = 3600 + 25 * 60;
        // Session bounds are minutes of the UTC day: 90 to 210 is 1:30 to 3:30 and 300 to 420 is
        // 5:00 to 7:00.
        market.ocTimeList.add(session(90, 210));
        market.ocTimeList.add(session(300, 420));

        CleanTimer timer = CleanTimer.getInstance();
        timer.setMarketId(1001, 0);
        // checkTradeTime is private; reflection lets the test run it once for each chosen time.
        Method check = CleanTimer.class.getDeclaredMethod("checkTradeTime", MarketInfo.class, String.class);
        check.setAccessible(true);
        // Traced: 1:05 lies between 1:00 and 1:15, so clean; 1:20 is inside the auction; 1:27 is
        // after 1:25 but before 1:30, so before-open; 2:30 is in the first session, so trade; 4:00
        // falls between sessions, so other; the last time is on a day absent from tradeTimeList,
        // so other.
        String[] times = {"2026-12-15 1:05:00", "2026-12-15 1:20:00", "2026-12-15 1:27:00",
                "2026-12-15 2:30:00", "2026-12-15 4:00:00", "2026-12-16 2:30:00"};
        for (String time : times) {
            // As after a heartbeat: the market carries the server time it is checked at.
            market.serverTime = time;
            check.invoke(timer, market, time);
        }
        // LocalBroadcastManager posts its deliveries to the main looper, so the phases list is
        // filled only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("clean", "auction", "before-open", "trade", "other", "other"), phases);

        // The first two minutes after the open also ask for the trend to be synced: two trade reports.
        phases.clear();
        // 1:31 is one minute after the 1:30 open, inside the first two minutes, so the phase is
        // reported twice.
        market.serverTime = "2026-12-15 1:31:00";
        check.invoke(timer, market, market.serverTime);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("trade", "trade"), phases);
        CleanTimer.staticRelease();
    }

    @Test
    public void marketsFilledWithoutSubMarketsListTheBigOnesWithNoChildren() {
        BigMarket big = new BigMarket();
        big.code = "HS";
        big.name = "沪深";
        big.twname = "滬深";
        // A null sub-market list leaves every big market in the map with no children, which the
        // null value asserts.
        MarketUtils.fill(Collections.singletonList(big), null);
        Map<String, List<SubMarket>> markets = MarketUtils.getSubMarketMap(RuntimeEnvironment.getApplication());
        assertEquals(1, markets.size());
        assertNull(markets.values().iterator().next());
    }

    private static OCTime session(int open, int close) {
        OCTime time = new OCTime();
        time.open = open;
        time.close = close;
        return time;
    }

    private static WebSocketQuotationManager connectionOf(PushHelper helper) throws Exception {
        // The manager lies two private fields deep: the helper's mRegister, then that register's
        // mPushManager.
        Field register = PushHelper.class.getDeclaredField("mRegister");
        register.setAccessible(true);
        Field manager = PushRegister.class.getDeclaredField("mPushManager");
        manager.setAccessible(true);
        return (WebSocketQuotationManager) manager.get(register.get(helper));
    }

    /** Pushes are handled in order on one worker; this waits until the ones before it are done. */
    private static void drainPushThread() throws InterruptedException {
        // doSync queues the countdown behind the pushes already waiting, so the latch opens only
        // after they are handled; five seconds bounds the wait.
        CountDownLatch done = new CountDownLatch(1);
        ThreadUtils.doSync(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }
}
