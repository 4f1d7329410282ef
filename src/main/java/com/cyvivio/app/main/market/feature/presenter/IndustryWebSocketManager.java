/*
 * Drives industry block rankings over a socket connection and registers itself as its own
 * observer, so every state change and message arrives in update. A 1203 ranking reply with rows
 * triggers a block-details request for the returned BlockIDs. The 1201 details reply fills the
 * single list stored under industryKey, optionally adds a quote to each item's stock, and then
 * passes the whole map to mCallback. Open, close and error events and every JSON reply are also
 * forwarded to mConnectResultCallback. A close or error schedules a reconnect three seconds later
 * on the main thread unless disconnectWithoutRetry was the last call.
 */
package com.cyvivio.app.main.market.feature.presenter;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.entity.HotStock;
import com.cyvivio.app.main.market.quotation.QuotationPresenter;
import com.cyvivio.app.main.market.quotation.RequestUtils;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.util.TransferUtils;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.SubscribeUtils;
import com.cyvivio.util.AppManager;
import com.velvono.http.JSONObjectWebSocketManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.listener.KeyMark;
import net.valvarex.toolkit.listener.TCallback;
import net.valvarex.toolkit.listener.UpdatableAdapter;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndustryWebSocketManager extends BigOrderAnalysisManager implements Observer {

    /**
     * Request IDs are echoed back as ReqID. The ranking ID picks the detail ID: 1010 leads to 1020
     * (replace the list) and 1011 leads to 1021 (append to it).
     */
    private static final int REQ_INDUSTRY = 1010;
    private static final int REQ_INDUSTRY_MORE = 1011;
    private static final int REQ_INDUSTRY_DETAIL = 1020;
    private static final int REQ_INDUSTRY_DETAIL_MORE = 1021;
    private static final int REQ_INDUSTRY_BY_STOCK = 1022;

    /**
     * Passed as the state argument of nextStep.
     */
    public static final int UPDATE_DATA = 0;
    public static final int CONNECT_OPEN = 1;
    public static final int ERROR_DATA = 3;

    /**
     * Used as the block ID when it is a valid block and always as the map key. It is also sent, as
     * a string, as the message in callbacks.
     */
    private final int industryKey;
    /**
     * Holds one entry, created in the constructor. The same list is cleared or appended in place,
     * and the live map is what mCallback receives.
     */
    private final SparseArray<List<HotStock>> map;

    private TCallback<SparseArray<List<HotStock>>> mCallback;
    // 接收websocket状态的回调
    private TCallback<Object> mConnectResultCallback;
    /**
     * Set only by disconnectWithoutRetry and cleared by connect and disconnect; while set, close
     * and error events schedule no reconnect.
     */
    private boolean isDisconnectWithoutRetry = false;

    /**
     * Bound to the main looper, so delayed reconnects run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());


    public IndustryWebSocketManager(int industryKey) {
        super("industry");
        // Without self-registration, base-class notifications would never reach update.
        addObserver(this);
        this.industryKey = industryKey;
        map = new SparseArray<>();
        map.put(industryKey, new ArrayList<>());
    }

    public IndustryWebSocketManager() {
        this(20);
    }

    public void setConnectResultCallback(TCallback<Object> connectResultCallback) {
        mConnectResultCallback = connectResultCallback;
    }

    public void setCallback(TCallback<SparseArray<List<HotStock>>> mCallback) {
        this.mCallback = mCallback;
    }

    public void requestIndustryTop3() {
        // Start 0 with REQ_INDUSTRY, so the follow-up details replace the list with the top three.
        int sortType = 1;
        int sortField = 201;

        sendRequest(getBlockRanking(0, 3, sortType, REQ_INDUSTRY, sortField));
    }

    public void requestIndustry(int start, int count,
                                int sortType, int sortField) {
        // Start 0 maps to REQ_INDUSTRY, whose details clear the list. Any other start, for example
        // 20, maps to 1011, then to detail 1021, and its rows are appended.
        int reqId = start == 0 ? REQ_INDUSTRY : REQ_INDUSTRY_MORE;
        sendRequest(getBlockRanking(start, count, sortType, reqId, sortField));
    }

    private String getBlockRanking(int start, int count, int sortType,
                                   int reqId, int sortField) {
        // 非沪深板块时使用默认板块
        int blockId = AppManager.INSTANCE.isHSBlockID(industryKey) ? industryKey : 76;
        return RequestUtils.getBlockRanking(blockId, sortType, start, count, sortField, reqId);
    }

    public void requestIndustryBy(SimpleStock stock) {
        sendRequest(RequestUtils.getIndustryBy(stock, REQ_INDUSTRY_BY_STOCK));
    }

    @Override
    public void disconnect() {
        super.disconnect();
        // Clearing the flag after a plain disconnect means a later close or error will again
        // trigger the delayed reconnect.
        isDisconnectWithoutRetry = false;
    }

    @Override
    public void connect() {
        super.connect();
        isDisconnectWithoutRetry = false;
    }

    @Override
    public void disconnectWithoutRetry() {
        super.disconnectWithoutRetry();
        // Later close and error notifications skip the delayed reconnect until connect or
        // disconnect is called.
        isDisconnectWithoutRetry = true;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg == JSONObjectWebSocketManager.WSCState.OPEN) {
            if (mCallback != null) {
                // The data is null on open, so receivers must check the state before reading the
                // map.
                mCallback.nextStep(null, CONNECT_OPEN, "" + industryKey);
            }
            if (null != mConnectResultCallback) {
                mConnectResultCallback.nextStep(arg, UPDATE_DATA, "OPEN");
            }
        } else {
            if (arg == JSONObjectWebSocketManager.WSCState.CLOSE
                    || arg == JSONObjectWebSocketManager.WSCState.ERROR) {
                if (!isDisconnectWithoutRetry) {
                    // Retry is checked when the notification arrives: each close or error seen
                    // while disconnected posts another reconnect after 3000 ms.
                    if (!isConnected()) {
                        mHandler.postDelayed(this::reconnect, 3000);
                    }
                }
                if (null != mConnectResultCallback) {
                    mConnectResultCallback.nextStep(arg, UPDATE_DATA, "CLOSE&ERROR");
                }
            } else if (arg instanceof JSONObject) {
                JSONObject jo = (JSONObject) arg;
                int reqType = jo.optInt("ReqType");
                int reqId = jo.optInt("ReqID");
                int status = jo.optInt("Status");
                if (null != mConnectResultCallback) {
                    // Every JSON message goes out raw before any parsing, with Status as the state
                    // and ReqType as the message, including failures.
                    mConnectResultCallback.nextStep(jo, status, "" + reqType);
                }
                if (reqType == 1203 && status == 0) {
                    JSONArray array = jo.optJSONArray("Data");
                    if (array != null) {
                        int size = array.length();
                        // For example, three rows with BlockIDs a, b and c produce one details
                        // request for [a, b, c]. A missing Data field does nothing.
                        if (size > 0) {
                            int[] ids = new int[size];
                            for (int i = 0; i < size; i++) {
                                ids[i] = array.optJSONObject(i).optInt("BlockID");
                            }
                            sendRequest(RequestUtils.getBlockDetails(ids,
                                    reqId == REQ_INDUSTRY ? REQ_INDUSTRY_DETAIL : REQ_INDUSTRY_DETAIL_MORE));
                        } else {
                            if (mCallback != null) {
                                // An empty ranking sends a new empty SparseArray rather than the
                                // stored map, so the list under industryKey is left unchanged.
                                mCallback.nextStep(new SparseArray<>(2), UPDATE_DATA, "" + industryKey);
                            }
                        }
                    }
                } else if (reqType == 1201 && status == 0) {
                    List<HotStock> hotStockList = map.get(industryKey);
                    JSONArray array = jo.optJSONArray("Data");
                    if (array == null) {
                        return;
                    }
                    int size = array.length();
                    List<SimpleStock> stocks = new ArrayList<>(size);
                    if (reqId == REQ_INDUSTRY_DETAIL) {
                        // Only the first-page detail reply clears the list; the more-variant
                        // appends after the existing rows.
                        hotStockList.clear();
                    }
                    for (int i = 0; i < size; i++) {
                        JSONObject itemJo = array.optJSONObject(i);
                        // Each row becomes a HotStock with one BaseStock built from its Market and
                        // Code and named from StrName; that stock is also queued for the quote
                        // request.
                        HotStock hotStock = JsonUtil.jsonToBean(itemJo.toString(), HotStock.class);
                        hotStock.stocks = new ArrayList<>(1);
                        BaseStock item = new BaseStock(hotStock.Market, hotStock.Code);
                        item.cnName = hotStock.StrName;
                        hotStock.stocks.add(item);
                        hotStockList.add(hotStock);

                        // 添加到批量请求行情
                        stocks.add(item.getSimpleStock());
                    }
                    // When enabled, the map is delivered only after the quote request reports
                    // data, an empty list or an error, so every outcome still reaches mCallback.
                    // When disabled, it is delivered at once without quotes.
                    if (needRequestFirstStockQuote) {
                        new QuotationPresenter().requestSymbolDetail(stocks, true,
                                new UpdatableAdapter<Symbol>() {
                                    @Override
                                    public void onUpdateDataList(List<Symbol> list, int state, String message) {
                                        Map<String, ? super KeyMark> symbolMap = TransferUtils.transferListToMap(list);
                                        // 更新行业中的首个股票行情
                                        for (HotStock hotStock : hotStockList) {
                                            BaseStock item = hotStock.getBaseStock();
                                            if (item != null) {
                                                Symbol symbol = (Symbol) symbolMap.get(item.getKey());
                                                // A quote is copied only when one was found for the
                                                // item's key and SubscribeUtils allows quotes for
                                                // its market.
                                                if (symbol != null && SubscribeUtils.needQuote(BUtils.getApp(), item.marketId)) {
                                                    item.copy(symbol);
                                                }
                                            }
                                        }
                                        callback();
                                    }

                                    @Override
                                    public void onUpdateEmptyList(String message) {
                                        callback();
                                    }

                                    @Override
                                    public void onUpdateError(int state, String message) {
                                        callback();
                                    }

                                    private void callback() {
                                        if (mCallback != null) {
                                            mCallback.nextStep(map, UPDATE_DATA, "" + industryKey);
                                        }
                                    }
                                });
                    } else {
                        if (mCallback != null) {
                            mCallback.nextStep(map, UPDATE_DATA, "" + industryKey);
                        }
                    }
                } else if (reqType == 1253 && status == 0) {
                    // The 1253 replies are only logged; no callback receives them.
                    LogUtils.DEBUG.i(getClass().getSimpleName(), "response=" + jo.toString());
                } else if (status != 0) {
                    if (mCallback != null) {
                        mCallback.nextStep(null, ERROR_DATA, "" + industryKey);
                    }
                }
            }
        }
    }

    /**
     * Read when each details reply arrives, so a change applies to later replies only. Defaults to
     * true.
     */
    private boolean needRequestFirstStockQuote = true;

    public void setNeedRequestFirstStockQuote(boolean needRequestFirstStockQuote) {
        this.needRequestFirstStockQuote = needRequestFirstStockQuote;
    }
}
