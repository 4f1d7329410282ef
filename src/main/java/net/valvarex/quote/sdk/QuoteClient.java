/*
 * Each public request method builds a Data object with put, names, symbols and page. It then hands
 * that object to request, together with an Answer that parses the reply and passes it to deliver.
 * request registers a Pending entry under the ReqID, arms its timeout on the main handler, and
 * sends the frame or queues it in mWaiting. receive, the timeout runnable or failAll then removes
 * that entry, and only the one that removes it runs the answer. The socket handler sends login
 * first and then flushes the queued frames when the socket opens. On a close or error it fails
 * every pending request and, while mWanted holds, schedules mReconnect.
 */
package net.valvarex.quote.sdk;

import android.os.Handler;
import android.os.Looper;

import com.velvono.http.websocket.WebSocketConnection;

import dz.app.quote.DZUtils;

import net.valvarex.quote.sdk.entity.BullishStockSubject;
import net.valvarex.quote.sdk.entity.Quotation;
import net.valvarex.quote.sdk.extra.DZSortServiceExResp;
import net.valvarex.quote.sdk.extra.PluginRequest;
import net.valvarex.quote.sdk.extra.PluginTResponse;
import net.valvarex.toolkit.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Client of the mobile quote gateway: one websocket carrying JSON text frames (the wire format is
 * in the README). Each request frame {"ReqType", "ReqID", "Data"} is answered by a frame with the
 * same ReqID and a "Status" (0 = ok), "Msg" and "Data"; frames without a pending ReqID and of
 * ReqType PUSH go to the push receiver. Requests made before the socket is open wait for it.
 * Answers reach the listeners on the main thread; a request unanswered after the timeout, or cut off
 * by a closed connection, gets an error. After a close or error that disconnect() did not cause the
 * client connects again after RECONNECT_DELAY ms.
 */
public class QuoteClient {

    /**
     * These are the ReqType values written into request frames. RT_PUSH marks frames the gateway
     * sends unasked.
     */
    public static final int RT_LOGIN = 1;
    public static final int RT_QUOTATION = 10;
    public static final int RT_SYMBOL_RANKING = 11;
    public static final int RT_SORT_SERVICE = 20;
    public static final int RT_BULLISH_SUBJECT = 21;
    public static final int RT_PLUGIN = 30;
    public static final int RT_PUSH = 99;

    /** Status of an unanswered or cut-off request. */
    public static final int ERR_TIMEOUT = -1;
    public static final int ERR_CLOSED = -2;
    /** Status of an answer that could not be read. */
    public static final int ERR_PARSE = -2018;

    /**
     * Both delays are in milliseconds.
     */
    static final long TIMEOUT = 15000;
    static final long RECONNECT_DELAY = 5000;
    private static final String TAG = "QuoteClient";

    /** Handles one answer: its Status, Msg and Data (null when absent). Runs on the main thread. */
    interface Answer {
        void onAnswer(int status, String msg, JSONObject data);
    }

    /**
     * Keeps an answer together with its timeout runnable, so whichever path removes the entry can
     * cancel the other.
     */
    private static final class Pending {
        final Answer answer;
        final Runnable timeout;

        Pending(Answer answer, Runnable timeout) {
            this.answer = answer;
            this.timeout = timeout;
        }
    }

    public static class Builder {
        private final String url;

        public Builder(String url) {
            this.url = url;
        }

        public QuoteClient create() {
            return new QuoteClient(url);
        }
    }

    private final String mUrl;
    private final WebSocketConnection mConnection = new WebSocketConnection();
    /**
     * Every answer, timeout and reconnect runs on the main looper through this handler.
     */
    private final Handler mMain = new Handler(Looper.getMainLooper());
    /**
     * Maps ReqID to Pending. A concurrent map lets callers' threads add entries while the main
     * thread's timeouts remove them.
     */
    private final Map<Integer, Pending> mPending = new ConcurrentHashMap<>();
    /**
     * Holds frames requested before the socket opened. onOpen flushes them and failAll drops them.
     */
    private final List<String> mWaiting = new ArrayList<>();
    /**
     * Ids start at 1, so 0 stays free to mean "no ReqID" in receive.
     */
    private final AtomicInteger mNextId = new AtomicInteger(1);
    private volatile StateCallbackAdapter mStateListener = new StateCallbackAdapter();
    private volatile NewPush mPushReceiver;
    /**
     * True from connect until disconnect. Only while it is true does a lost connection lead to a
     * reconnect.
     */
    private volatile boolean mWanted;

    private final Runnable mReconnect = new Runnable() {
        @Override
        public void run() {
            // Both checks make a reconnect that is already queued do nothing after a disconnect,
            // or when the socket is already open again.
            if (mWanted && !mConnection.isConnected()) {
                open();
            }
        }
    };

    private final WebSocketConnection.Handler mHandler = new WebSocketConnection.Handler() {
        @Override
        public void onOpen() {
            mStateListener.onOpen(mUrl);
            // login is sent before the queued frames are flushed, so the login frame goes out
            // first.
            login();
            List<String> waiting;
            // The queue is copied and cleared under the lock, so frames added meanwhile are not
            // lost or sent twice.
            synchronized (mWaiting) {
                waiting = new ArrayList<>(mWaiting);
                mWaiting.clear();
            }
            for (String frame : waiting) {
                send(frame);
            }
        }

        @Override
        public void onTextMessage(String message) {
            mStateListener.onMessageReceived(message);
            receive(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            mStateListener.onClose(mUrl, code, reason);
            // Every pending request fails with ERR_CLOSED, and a reconnect is scheduled while
            // mWanted is true.
            lost("connection closed: " + reason);
        }

        @Override
        public void onError(Exception e) {
            mStateListener.onError(String.valueOf(e.getMessage()), e);
            lost("connection error: " + e);
        }
    };

    QuoteClient(String url) {
        mUrl = url;
    }

    public void setOnConnectionStateListener(StateCallbackAdapter listener) {
        // A null listener is replaced by a plain adapter, so the handler never needs to check for
        // null.
        mStateListener = listener != null ? listener : new StateCallbackAdapter();
    }

    public void setOnPushReceiver(NewPush receiver) {
        mPushReceiver = receiver;
    }

    public void connect() {
        mWanted = true;
        open();
    }

    private void open() {
        mConnection.connect(mUrl, mHandler);
    }

    /** Closes the connection for good; pending requests get ERR_CLOSED. */
    public void disconnect() {
        // mWanted is cleared before the socket closes, so the onClose that follows schedules no
        // reconnect.
        mWanted = false;
        mMain.removeCallbacks(mReconnect);
        mConnection.disconnect();
        failAll("disconnected");
    }

    private void lost(String reason) {
        failAll(reason);
        if (mWanted) {
            // Removing first means a close followed by an error still leaves only one reconnect
            // queued.
            mMain.removeCallbacks(mReconnect);
            mMain.postDelayed(mReconnect, RECONNECT_DELAY);
        }
    }

    private void failAll(final String reason) {
        synchronized (mWaiting) {
            // Queued frames are dropped, so they are not sent after a later reopen.
            mWaiting.clear();
        }
        for (Integer id : new ArrayList<>(mPending.keySet())) {
            final Pending p = mPending.remove(id);
            if (p != null) {
                // The timeout is cancelled, so each answer runs only once, here with ERR_CLOSED
                // and the given reason.
                mMain.removeCallbacks(p.timeout);
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        p.answer.onAnswer(ERR_CLOSED, reason, null);
                    }
                });
            }
        }
    }

    private void login() {
        JSONObject data = new JSONObject();
        put(data, "User", DZUtils.getDebugName());
        // now is true, so the frame is sent at once, since this runs from onOpen. The answer's
        // Status and Msg go to onPermissionResult.
        request(RT_LOGIN, mNextId.getAndIncrement(), data, new Answer() {
            @Override
            public void onAnswer(int status, String msg, JSONObject d) {
                mStateListener.onPermissionResult(mUrl, status, msg);
            }
        }, true);
    }

    private void send(String frame) {
        boolean ok = mConnection.sendTextMessage(frame);
        // The send result is only reported to the state listener, and a frame that fails to send
        // is not queued again.
        mStateListener.onMessageSent(frame, ok);
    }

    /** Sends a request frame and waits for the answer with this id; before the open the frame waits. */
    void request(int reqType, final int reqId, JSONObject data, Answer answer, boolean now) {
        JSONObject frame = new JSONObject();
        put(frame, "ReqType", reqType);
        put(frame, "ReqID", reqId);
        put(frame, "Data", data);
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                Pending p = mPending.remove(reqId);
                if (p != null) {
                    p.answer.onAnswer(ERR_TIMEOUT, "timeout", null);
                }
            }
        };
        // The entry and its timeout are in place before sending, so even a very fast answer finds
        // them. The timeout starts here, so time spent waiting in the queue for the socket counts
        // against the 15000 ms.
        mPending.put(reqId, new Pending(answer, timeout));
        mMain.postDelayed(timeout, TIMEOUT);
        String text = frame.toString();
        // now forces an immediate send, whatever isConnected reports.
        if (now || mConnection.isConnected()) {
            send(text);
        } else {
            synchronized (mWaiting) {
                mWaiting.add(text);
            }
        }
    }

    /** Reads one frame: the answer of a pending request, or a push. */
    void receive(String message) {
        final JSONObject frame;
        try {
            frame = new JSONObject(message);
        } catch (JSONException e) {
            // An unreadable frame is dropped without failing any request, so a request waiting on
            // it ends by its timeout.
            mStateListener.onError("unreadable frame", e);
            return;
        }
        int reqId = frame.optInt("ReqID", 0);
        // A frame with no ReqID reads as 0 and never matches a pending request. A ReqID matches at
        // most once, because remove takes the entry away.
        final Pending p = reqId == 0 ? null : mPending.remove(reqId);
        if (p != null) {
            mMain.removeCallbacks(p.timeout);
            // A missing Status becomes ERR_PARSE and a missing Msg becomes "". Data is null when
            // it is absent or not an object.
            final int status = frame.optInt("Status", ERR_PARSE);
            final String msg = frame.optString("Msg");
            final JSONObject data = frame.optJSONObject("Data");
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    p.answer.onAnswer(status, msg, data);
                }
            });
        } else if (frame.optInt("ReqType") == RT_PUSH && mPushReceiver != null) {
            // The receiver is read once into a local, so the post uses the receiver seen at that
            // check.
            final NewPush receiver = mPushReceiver;
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    receiver.onNewPush(frame.optInt("PushType"), frame.optJSONObject("Data"));
                }
            });
        }
    }

    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            // Failures of JSONObject.put surface as IllegalArgumentException, with the key as the
            // message.
            throw new IllegalArgumentException(key, e);
        }
    }

    /** Hands a list result to the listener: an error, an empty list, or the data with code 0. */
    static <T> void deliver(Updatable<T> listener, int status, String msg, List<T> list) {
        // For example, status 0 with a null or empty list calls onUpdateEmptyList(msg). Any
        // nonzero status calls onUpdateError and ignores the list.
        if (listener == null) {
            return;
        }
        if (status != 0) {
            listener.onUpdateError(status, msg);
        } else if (list == null || list.isEmpty()) {
            listener.onUpdateEmptyList(msg);
        } else {
            listener.onUpdateDataList(list, 0, msg);
        }
    }

    /**
     * Each stock becomes {"eid", "mid" only when withMarket, "c"}, and a null code is sent as "".
     * A null list gives an empty array.
     */
    private static JSONArray symbols(List<SimpleStock> stocks, boolean withMarket) {
        JSONArray array = new JSONArray();
        if (stocks != null) {
            for (SimpleStock s : stocks) {
                JSONObject o = new JSONObject();
                put(o, "eid", s.exchangeId);
                if (withMarket) {
                    put(o, "mid", s.marketId);
                }
                put(o, "c", s.code == null ? "" : s.code);
                array.put(o);
            }
        }
        return array;
    }

    private static JSONArray names(List<?> fields) {
        JSONArray array = new JSONArray();
        if (fields != null) {
            for (Object f : fields) {
                // String.valueOf turns a Field into its enum name, such as "price".
                array.put(String.valueOf(f));
            }
        }
        return array;
    }

    /**
     * sort_field is written only when both sortField and sort are given. For example, with 3
     * stocks and no SortParams, begin is 0 and count is 3.
     */
    private static void page(JSONObject data, String sortField, SortParams sort, int defaultCount) {
        if (sortField != null && sort != null) {
            JSONObject field = new JSONObject();
            put(field, "field", sortField);
            put(field, "desc", sort.getDesc());
            put(data, "sort_field", new JSONArray().put(field));
        }
        put(data, "begin", sort == null ? 0 : sort.getBegin());
        put(data, "count", sort == null ? defaultCount : sort.getCount());
    }

    private void quotation(int reqType, JSONObject data, final Updatable<Quotation> listener) {
        request(reqType, mNextId.getAndIncrement(), data, new Answer() {
            @Override
            public void onAnswer(int status, String msg, JSONObject d) {
                JSONArray array = d == null ? null : d.optJSONArray("list");
                // The list is parsed only for status 0 with a "list" array. Status 0 without that
                // array reaches the listener as an empty list.
                List<Quotation> list = status != 0 || array == null ? null : JsonUtil.jsonToBeanList(array, Quotation.class);
                deliver(listener, status, msg, list);
            }
        }, false);
    }

    /** The fields' values of each symbol (ReqType 10). */
    public void requestSymbolQuotation(List<Field> fields, List<SimpleStock> stocks, Updatable<Quotation> listener) {
        JSONObject data = new JSONObject();
        put(data, "fields", names(fields));
        put(data, "symbols", symbols(stocks, true));
        quotation(RT_QUOTATION, data, listener);
    }

    /** The symbols' quotations sorted by the first field (ReqType 11). */
    public void requestSymbolRanking(List<Field> fields, List<SimpleStock> stocks, SortParams sortParams, Updatable<Quotation> listener) {
        JSONObject data = new JSONObject();
        put(data, "fields", names(fields));
        put(data, "symbols", symbols(stocks, true));
        // The first field's name is the sort key, and count defaults to the number of symbols, so
        // without SortParams every given symbol comes back in one page.
        page(data, fields == null || fields.isEmpty() ? null : fields.get(0).name(), sortParams, stocks == null ? 0 : stocks.size());
        quotation(RT_SYMBOL_RANKING, data, listener);
    }

    private <A extends dz.app.quote.DZBaseBean, B> void sortService(JSONObject data,
                                                                     final Class<? extends DZSortServiceExResp<A>> respClass,
                                                                     final ModelTransfer<A, B> transfer, final Updatable<B> listener) {
        request(RT_SORT_SERVICE, mNextId.getAndIncrement(), data, new Answer() {
            @Override
            public void onAnswer(int status, String msg, JSONObject d) {
                List<B> list = null;
                if (status == 0) {
                    try {
                        // respClass needs a no-argument constructor. Reflection failures turn the
                        // result into ERR_PARSE, with the exception text as the message.
                        DZSortServiceExResp<A> resp = respClass.getDeclaredConstructor().newInstance();
                        resp.parseBody(d);
                        list = new ArrayList<>(resp.dataList.size());
                        for (A a : resp.dataList) {
                            // With a null transfer, each element is null, but the list still has
                            // one entry per parsed bean.
                            list.add(transfer == null ? null : transfer.transfer(a));
                        }
                    } catch (ReflectiveOperationException e) {
                        status = ERR_PARSE;
                        msg = e.toString();
                    }
                }
                deliver(listener, status, msg, list);
            }
        }, false);
    }

    /** Sort-service values of the given symbols, unsorted (ReqType 20 with "symbols"). */
    public <A extends dz.app.quote.DZBaseBean, B> void requestSymbolQuotation(List<String> fields, List<SimpleStock> stocks,
                                                                           Class<? extends DZSortServiceExResp<A>> respClass,
                                                                           ModelTransfer<A, B> transfer, Updatable<B> listener) {
        JSONObject data = new JSONObject();
        put(data, "fields", names(fields));
        put(data, "symbols", symbols(stocks, false));
        // No sort is sent, begin is 0, and count is the number of stocks.
        page(data, null, null, stocks == null ? 0 : stocks.size());
        sortService(data, respClass, transfer, listener);
    }

    /** A sorted sort-service request (ReqType 20) over the symbols that key and values name. */
    private <A extends dz.app.quote.DZBaseBean, B> void ranking(String key, JSONArray values, List<String> fields, String sortField,
                                                             SortParams sortParams, Class<? extends DZSortServiceExResp<A>> respClass,
                                                             ModelTransfer<A, B> transfer, Updatable<B> listener) {
        JSONObject data = new JSONObject();
        put(data, "fields", names(fields));
        put(data, key, values);
        // Without SortParams, count is 0 here.
        page(data, sortField, sortParams, 0);
        sortService(data, respClass, transfer, listener);
    }

    /** The constituents of an index or board, sorted ("indexs"). */
    public <A extends dz.app.quote.DZBaseBean, B> void requestConstituentStockRanking(List<String> fields, SimpleStock stock, String sortField,
                                                                                   SortParams sortParams,
                                                                                   Class<? extends DZSortServiceExResp<A>> respClass,
                                                                                   ModelTransfer<A, B> transfer, Updatable<B> listener) {
        // The single stock is sent without its market id.
        ranking("indexs", symbols(Collections.singletonList(stock), false), fields, sortField, sortParams, respClass, transfer, listener);
    }

    /** The symbols of whole markets, sorted ("markets"). */
    public <A extends dz.app.quote.DZBaseBean, B> void requestSymbolRankingByMarket(List<String> fields, int[] markets, String sortField,
                                                                                 SortParams sortParams,
                                                                                 Class<? extends DZSortServiceExResp<A>> respClass,
                                                                                 ModelTransfer<A, B> transfer, Updatable<B> listener) {
        JSONArray array = new JSONArray();
        // Null markets give an empty array.
        for (int m : markets == null ? new int[0] : markets) {
            array.put(m);
        }
        ranking("markets", array, fields, sortField, sortParams, respClass, transfer, listener);
    }

    /** Boards by id, sorted ("blocks"). */
    public <A extends dz.app.quote.DZBaseBean, B> void requestSymbolRankingByBlock(List<String> fields, String[] blocks, String sortField,
                                                                                SortParams sortParams,
                                                                                Class<? extends DZSortServiceExResp<A>> respClass,
                                                                                ModelTransfer<A, B> transfer, Updatable<B> listener) {
        ranking("blocks", new JSONArray(blocks == null ? Collections.<String>emptyList() : Arrays.asList(blocks)),
                fields, sortField, sortParams, respClass, transfer, listener);
    }

    /** The theme boards of a trading day (ReqType 21). */
    public void requestBullishStockSubjectList(long date, SubjectType type, PluginSortParams sortParams,
                                               final Updatable<BullishStockSubject> listener) {
        JSONObject data = new JSONObject();
        put(data, "date", date);
        // A null type sends "All". sortParams must not be null, because its values are read
        // directly.
        put(data, "subject", type == null ? SubjectType.All.name() : type.name());
        put(data, "sort_type", sortParams.getSortType());
        put(data, "desc", sortParams.isDesc());
        put(data, "begin", sortParams.getBegin());
        put(data, "count", sortParams.getCount());
        request(RT_BULLISH_SUBJECT, mNextId.getAndIncrement(), data, new Answer() {
            @Override
            public void onAnswer(int status, String msg, JSONObject d) {
                JSONArray array = d == null ? null : d.optJSONArray("list");
                deliver(listener, status, msg, status != 0 || array == null ? null : JsonUtil.jsonToBeanList(array, BullishStockSubject.class));
            }
        }, false);
    }

    /**
     * A request to a plugin service (ReqType 30) under reqId; the answer's Data goes to
     * response.parseBody. On an error while retryCount &gt; 0, retry gets retryCount - 1 instead of
     * the listener.
     */
    public <B> void requestPluginPackaging(int reqId, final String name, PluginRequest req, final PluginTResponse<B> response,
                                           final Updatable<B> listener, final int retryCount,
                                           final Function1<? super Integer, Unit> retry) {
        JSONObject data = new JSONObject();
        put(data, "name", name);
        put(data, "url", req.getUrl());
        put(data, "reqtype", req.getReqType());
        put(data, "reqid", req.getIntReqId());
        put(data, "body", req.getBody());
        // The caller's reqId is used as the ReqID, not one taken from mNextId.
        request(RT_PLUGIN, reqId, data, new Answer() {
            @Override
            public void onAnswer(int status, String msg, JSONObject d) {
                // For example, a failed answer with retryCount 2 calls retry(1), and the listener
                // is not called.
                if (status != 0 && retryCount > 0 && retry != null) {
                    retry.invoke(retryCount - 1);
                    return;
                }
                if (status == 0) {
                    response.parseBody(d);
                }
                // On success the listener gets a new ArrayList copied from response.dataList. On
                // an error it gets onUpdateError.
                deliver(listener, status, msg, status == 0 ? new ArrayList<>(response.dataList) : null);
            }
        }, false);
    }
}
