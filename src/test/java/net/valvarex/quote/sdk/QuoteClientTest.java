/*
 * Checks the quote client without a server by passing JSON text straight to its receive method.
 * Answers go to the request with the matching ReqID, a frame with ReqType 99 and a PushType goes
 * to the push receiver, sort-service tables fill beans by column name, and an unanswered request
 * times out. Each test builds its own client and refers to its requests as ReqID 1 and 2 in the
 * order they were made. Every check runs after idling the main looper, so callbacks posted there
 * have run.
 */
package net.valvarex.quote.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import net.valvarex.quote.sdk.entity.Quotation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The quote client hands each answer to the request with the same ReqID, and pushes to the push receiver. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuoteClientTest {

    /**
     * Records each callback as one string, so the order and content of deliveries compare as a
     * list; a data update is reduced to its first item's code and price.
     */
    private static class Recorder extends UpdateAdapter<Quotation> {
        final List<String> events = new ArrayList<>();

        @Override
        public void onUpdateDataList(List<Quotation> list, int code, String msg) {
            // get(0) needs a non-empty list; the test expects the empty-list answer never to
            // arrive here.
            events.add(code + ":" + list.get(0).code + "=" + list.get(0).price);
        }

        @Override
        public void onUpdateError(int code, String msg) {
            events.add("error " + code + " " + msg);
        }
    }

    @Test
    public void answersAreMatchedByReqIdAndPushesGoToTheReceiver() throws Exception {
        QuoteClient client = new QuoteClient.Builder("ws://127.0.0.1:1/quote").create();
        final List<String> pushes = new ArrayList<>();
        // The receiver gets the PushType and the Data object, of which only the "c" value is kept.
        client.setOnPushReceiver((type, data) -> pushes.add(type + ":" + data.optString("c")));
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        List<Field> fields = Collections.singletonList(Field.price);
        // not connected: both requests wait, as ReqID 1 and 2
        client.requestSymbolQuotation(fields, Collections.singletonList(new SimpleStock(1001, "600000")), first);
        client.requestSymbolQuotation(fields, Collections.singletonList(new SimpleStock(2002, "00700")), second);

        // Answers arrive out of order: ReqID 2 comes first with status 0 and one quote, and should
        // reach second as "0:00700=320.4".
        client.receive("{\"ReqType\":10,\"ReqID\":2,\"Status\":0,\"Data\":{\"list\":[{\"marketId\":2002,\"code\":\"00700\",\"price\":320.4}]}}");
        // This push carries no ReqID and should reach only the receiver, as "3:600000".
        client.receive("{\"ReqType\":99,\"PushType\":3,\"Data\":{\"c\":\"600000\"}}");
        // A non-zero Status with a Msg should reach first as onUpdateError(7, "no right") rather
        // than as data.
        client.receive("{\"ReqType\":10,\"ReqID\":1,\"Status\":7,\"Msg\":\"no right\"}");
        // This second answer to the already answered ReqID 2 must be dropped: second still holds
        // one event.
        client.receive("{\"ReqType\":10,\"ReqID\":2,\"Status\":0,\"Data\":{\"list\":[]}}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("error 7 no right"), first.events);
        assertEquals(Collections.singletonList("0:00700=320.4"), second.events);
        assertEquals(Collections.singletonList("3:600000"), pushes);
    }

    /**
     * The field names match the column names in the table answered below, which is how values are
     * expected to land.
     */
    public static class Row extends dz.app.quote.DZBaseBean {
        public int market_id;
        public String code;
        public double now;
    }

    public static class RowResp extends net.valvarex.quote.sdk.extra.DZSortServiceExResp<Row> {
        @Override
        protected Row createBean() {
            return new Row();
        }
    }

    @Test
    public void sortServiceRowsFillBeansByFieldName() {
        QuoteClient client = new QuoteClient.Builder("ws://127.0.0.1:1/quote").create();
        final List<String> rows = new ArrayList<>();
        // The ModelTransfer turns each filled Row into "market/code/now", so the result compares
        // as text.
        client.requestSymbolRankingByMarket(java.util.Arrays.asList("market_id", "code", "now"), new int[]{1001}, "now",
                new SortParams(true, 0, 2, null, null), RowResp.class, (ModelTransfer<Row, String>) r -> r.market_id + "/" + r.code + "/" + r.now,
                new UpdateAdapter<String>() {
                    @Override
                    public void onUpdateDataList(List<String> list, int code, String msg) {
                        rows.addAll(list);
                    }
                });
        // The first inner array names the columns in an order unlike the Row fields; each later
        // array holds values. now comes once as the text "10.5" and once as the number 1688, and
        // both are expected as doubles, with 1688 printing as 1688.0.
        client.receive("{\"ReqID\":1,\"Status\":0,\"Data\":{\"symbols\":[[\"code\",\"now\",\"market_id\"],[\"600000\",\"10.5\",1001],[\"600519\",1688,1001]]}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("1001/600000/10.5", "1001/600519/1688.0"), rows);
    }

    @Test
    public void anUnansweredRequestTimesOut() {
        QuoteClient client = new QuoteClient.Builder("ws://127.0.0.1:1/quote").create();
        Recorder recorder = new Recorder();
        client.requestSymbolQuotation(Collections.singletonList(Field.price), Collections.singletonList(new SimpleStock(1001, "600000")), recorder);
        // Advancing the main looper clock just past TIMEOUT milliseconds should fire the timeout
        // error.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(QuoteClient.TIMEOUT + 1));
        assertEquals(Collections.singletonList("error " + QuoteClient.ERR_TIMEOUT + " timeout"), recorder.events);
        // A late answer for the timed-out ReqID 1 must not add a second event.
        client.receive("{\"ReqType\":10,\"ReqID\":1,\"Status\":0,\"Data\":{\"list\":[{\"code\":\"600000\"}]}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, recorder.events.size());
    }
}
