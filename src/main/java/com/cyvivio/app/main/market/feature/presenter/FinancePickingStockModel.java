/*
 * Sends stock-picking queries, strategy saves and removed-history lookups as HTTP POST requests,
 * and hands parsed results back through IUpdatable, TCallback or CallbackAdapter objects. Both
 * query methods parse the success response on the ThreadUtils executor into a single FpsResult.
 * The mUrl field, fixed per instance, is the base for the query, save and history endpoints, while
 * saveStrategyName builds its URL from APIConfig.getServerPath() directly. The save and history
 * calls send a session header and pass HTTP errors to handleForceOffline before reporting them.
 */
package com.cyvivio.app.main.market.feature.presenter;

import android.content.Context;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.main.market.feature.entity.FpsResult;
import com.cyvivio.app.main.market.feature.entity.HistoryStock;
import com.cyvivio.app.main.user.model.AbstractModel;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.ThemeUtil;
import com.velvono.http.HttpContentParams;
import com.velvono.http.HttpUtils;
import com.velvono.http.VolleyCompleteListener;
import com.velvono.http.VolleyResponseListener;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.CallbackAdapter;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.listener.TCallback;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功    能：财务选股model
 */
public class FinancePickingStockModel extends AbstractModel {

    /**
     * Endpoint paths that are appended to mUrl; the picking-stock query uses the same path whether
     * its body is built by create or from an index string.
     */
    private static final String QUERY_STOCK_RESULT = "/stockData/data/queryResult";
    private static final String SAVE_STRATEGY = "/finance/strategy/saveStrategy";
    private static final String GET_REMOVE_HISTORY = "/finance/strategy/getRemoveHistory";

    /**
     * Base server URL set once in the constructor, so every endpoint of an instance goes to the
     * same host.
     */
    private final String mUrl;

    FinancePickingStockModel(String url) {
        this.mUrl = url;
    }

    FinancePickingStockModel() {
        this(APIConfig.getServerPath());
    }

    /**
     * Posts the body from create; with a null listener the request is still sent but its outcome
     * is dropped. Errors reach the listener on the HTTP callback thread, while success results
     * arrive from the executor thread.
     */
    void requestPickingStockResultByUser(final String rid, final int position, final int number, final int sortType,
                                         final String sortKey, final IUpdatable<FpsResult> listener) {
        String url = mUrl + QUERY_STOCK_RESULT;
        JSONObject json = create(rid, position, number, sortType, sortKey);
        LogUtils.DEBUG.i("财务选股", "用户选股请求：" + json.toString());
        HttpUtils.post(url, json, new VolleyCompleteListener() {
            @Override
            public void onSuccessCode(final JSONObject response) {
                if (listener == null) {
                    return;
                }
                // Parsing is moved to the shared executor, so handlePickingStockResult and the
                // listener run off the thread that delivered the response.
                ThreadUtils.getService().execute(() -> {
                    LogUtils.DEBUG.i("财务选股", "用户选择：" + response.toString());
                    handlePickingStockResult(response, listener);
                });
            }

            @Override
            public void onErrorCode(int errorCode, String message) {
                LogUtils.DEBUG.i("财务选股", "用户选股请求报错：" + message);
                if (listener == null) {
                    return;
                }
                listener.onUpdateError(errorCode, message);
            }
        });
    }

    /**
     * Delegates with the same arguments, so system and user requests send identical bodies to the
     * same endpoint.
     */
    void requestPickingStockResultBySystem(final String rid, final int position, final int number, final int sortType,
                                           final String sortKey, IUpdatable<FpsResult> listener) {
        final JSONObject indexArray = new JSONObject();
        LogUtils.DEBUG.i("财务选股", "系统推荐请求：" + indexArray.toString());
        requestPickingStockResultByUser(rid, position, number, sortType, sortKey, listener);
    }

    /**
     * Gives the listener exactly one callback: a one-element list when "result" exists, the
     * empty-list call when it is absent, or error -1 if parsing throws. For example, result
     * {"count":25,"page":1,"num":10,"position":0,"data":[...]} yields count 25, page 1, number 10,
     * position 0 and list built from data.
     */
    private void handlePickingStockResult(JSONObject response, IUpdatable<FpsResult> listener) {
        try {
            int code = response.optInt("code");
            String msg = response.optString("message");
            JSONObject jo = response.optJSONObject("result");
            if (jo != null) {
                FpsResult result = new FpsResult();
                result.count = jo.optInt("count");
                result.page = jo.optInt("page");
                result.number = jo.optInt("num");
                result.position = jo.optInt("position");
                JSONArray array = jo.optJSONArray("data");
                // Without a "data" array, result.list keeps whatever value FpsResult gives it by
                // default.
                if (array != null) {
                    result.list = JsonUtil.jsonToListHashMap(array.toString(), String.class);
                }
                // The single result is wrapped in a list because IUpdatable delivers data as a
                // list.
                List<FpsResult> list = new ArrayList<>(1);
                list.add(result);
                listener.onUpdateDataList(list, code, msg);
            } else {
                listener.onUpdateEmptyList(msg);
            }
        } catch (Exception e) {
            listener.onUpdateError(-1, e.toString());
            LogUtils.ERROR.e("财务选股", "解析失败：" + e, e);
        }
    }

    /**
     * Maps arguments to server field names: position goes out as page, number as size and sortKey
     * as sortName. A sortType of 1 or less, including 0 and negatives, becomes "desc"; 2 or more
     * becomes "asc".
     */
    private JSONObject create(String rid, int position, int number, int sortType, String sortKey) {
        HttpContentParams hcp = new HttpContentParams();
        hcp.put("rid", rid);
        hcp.put("page", position);
        hcp.put("size", number);
        hcp.put("sortType", sortType <= 1 ? "desc" : "asc");
        hcp.put("sortName", sortKey);
        return hcp.get();
    }

    /**
     * Sends no session header and ignores mUrl. On success the callback receives the listener's
     * message as both value and text, with its code; on error it receives the HTTP error code and
     * message.
     */
    void saveStrategyName(int customer_id, int strategy_id, String strategy_name, String choose_sids,
                          final TCallback<String> callback) {
        String url = APIConfig.getServerPath() + "/cus/update_choose_stock";
        HttpContentParams params = new HttpContentParams();
        params.put("customerId", customer_id);
        params.put("id", strategy_id);
        params.put("name", strategy_name);
        params.put("data", choose_sids);
        HttpUtils.post(url, params.get(), new VolleyResponseListener() {
            @Override
            public void onSuccessCode(JSONObject response) {
                if (callback != null) {
                    callback.nextStep(getMessage(), getCode(), getMessage());
                }
            }

            @Override
            public void onErrorCode(int errorCode, String message) {
                if (callback != null) {
                    callback.nextStep(getMessage(), errorCode, message);
                }
            }
        });
    }

    /**
     * The index string is parsed by createJSONArray, so a malformed string sends an empty "indexs"
     * array instead of failing.
     */
    void requestPickingStockResult(Context context, String index, final IUpdatable<FpsResult> listener) {
        String url = mUrl + QUERY_STOCK_RESULT;
        HttpContentParams params = new HttpContentParams();
        params.put("language", ThemeUtil.getLanguageForParams(context));
        params.put("indexs", createJSONArray(index));
        HttpUtils.post(url, params.get(), new VolleyCompleteListener() {
            @Override
            public void onSuccessCode(final JSONObject response) {
                if (listener == null) {
                    return;
                }
                // 子线程处理后续操作
                ThreadUtils.getService().execute(() -> {
                    LogUtils.DEBUG.i("财务选股", "用户选择：" + response.toString());
                    handlePickingStockResult(response, listener);
                });
            }

            @Override
            public void onErrorCode(int errorCode, String message) {
                if (listener == null) {
                    return;
                }
                listener.onUpdateError(errorCode, message);
            }
        });
    }


    /**
     * The array must not be null, since its string form is sent as indexCondition. The session
     * code from AccountUtil goes into the header built by createHttpHeader.
     */
    void requestSavingStrategy(final Context context, final String name, JSONArray array,
                               final TCallback<String> callback) {
        String session = AccountUtil.getSessionCode(context);
        String url = mUrl + SAVE_STRATEGY;
        String language = ThemeUtil.getLanguageForParams(context);
        HttpContentParams params = new HttpContentParams();
        params.put("language", language);
        params.put("name", name);
        params.put("indexCondition", array.toString());
        HttpUtils.post(url, params.get(), createHttpHeader(session), new VolleyResponseListener() {
            @Override
            public void onSuccessCode(JSONObject response) {
                if (callback != null) {
                    callback.nextStep(getMessage(), getCode(), getMessage());
                }
            }

            @Override
            public void onErrorCode(int errorCode, String message) {
                // Runs even when callback is null, so a forced-offline error is handled regardless
                // of who listens.
                handleForceOffline(context, errorCode, message);
                if (callback != null) {
                    callback.nextStep(getMessage(), errorCode, message);
                }
            }
        });
    }

    /**
     * Parses the "data" array into HistoryStock beans and reports them through CallbackAdapter
     * with a status code.
     */
    void requestHistoryStockCallOutList(final Context context, int strategyId,
                                        final CallbackAdapter<HistoryStock> callback) {
        String language = ThemeUtil.getLanguageForParams(context);
        HttpContentParams params = new HttpContentParams();
        params.put("language", language);
        params.put("id", strategyId);
        String url = mUrl + GET_REMOVE_HISTORY;
        String session = AccountUtil.getSessionCode(context);
        HttpUtils.post(url, params.get(), createHttpHeader(session), new VolleyResponseListener() {
            @Override
            public void onSuccessCode(JSONObject response) {
                try {
                    JSONArray array = response.optJSONArray("data");
                    List<HistoryStock> list = JsonUtil.jsonToBeanList(array,
                            HistoryStock.class);
                    if (callback != null) {
                        // An empty list is reported with 2018 and a non-empty one with 0. Parse
                        // exceptions and HTTP errors both report -2018 with an empty list from
                        // createList(0), so only the message tells them apart.
                        if (list.isEmpty()) {
                            callback.callback(list, 2018, "empty data>>" + getMessage());
                        } else {
                            callback.callback(list, 0, getMessage());
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.callback(callback.createList(0), -2018,
                                getMessage() + ">>" + e.toString());
                    }
                }
            }

            @Override
            public void onErrorCode(int errorCode, String message) {
                handleForceOffline(context, errorCode, message);
                if (callback != null) {
                    callback.callback(callback.createList(0), -2018, message);
                }
            }
        });
    }

    /**
     * Any parse failure yields an empty array rather than an exception, so the request is always
     * sent.
     */
    private JSONArray createJSONArray(String json) {
        try {
            return new JSONArray(json);
        } catch (Exception e) {
            return new JSONArray();
        }
    }
}
