/*
 * Sends price-warning requests over HTTP to the warning server URL that AccountUtil supplies when
 * the model is built. Adding, modifying and deleting all go through setupWarning, which posts a
 * request built from a WarningBean to the set_config path; delete does so with a bean holding only
 * market id and code. query posts to get_config and turns the returned data array into WarningBean
 * objects on a ThreadUtils worker. Both posts carry the session code as a header, and each outcome
 * reaches CallbackAdapter.callback as a list, a code and a message.
 */
package com.cyvivio.app.main.market.warning.presenter;

import com.cyvivio.app.main.market.quotation.RequestUtils;
import com.cyvivio.app.main.market.quotation.entity.WarningBean;
import com.cyvivio.common.AccountUtil;
import com.velvono.http.HttpUtils;
import com.velvono.http.VolleyResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.valvarex.toolkit.CallbackAdapter;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.ThreadUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class WarningModel {

    private static final String WARN_SET_WARNS = "/warn/set_config";
    private static final String WARN_GET_WARNS = "/warn/get_config";

    /**
     * Fixed per instance; WarningPresenter builds a new model for every call, so each request
     * reads the URL current at that moment.
     */
    private final String mUrl;

    /**
     * Package-private, so only code in this package, such as WarningPresenter, can create a model.
     */
    WarningModel() {
        mUrl = AccountUtil.getWarningUrl();
    }

    public void add(WarningBean data, String clientId, String sessionCode, CallbackAdapter<JSONObject> callback) {
        setupWarning(data, clientId, sessionCode, callback);
    }

    private void setupWarning(WarningBean data, String clientId, String sessionCode, final CallbackAdapter<JSONObject> callback) {
        JSONObject requestJson = RequestUtils.getWarningAdditionRequest(data, clientId, sessionCode);

        // The session code is put in a header here as well as being handed to the request builder.
        Map<String, String> header = HttpUtils.createDefaultHeaderMap();
        header.put("sessionCode", sessionCode);
        HttpUtils.postJson2(mUrl + WARN_SET_WARNS,
                header,
                requestJson.toString(),
                new VolleyResponseListener() {
                    @Override
                    public void onSuccessCode(JSONObject jsonObject) {
                        if (callback != null) {
                            // On success the list holds the response object, or nothing when it is
                            // null; the code passed is 0 in both cases.
                            List<JSONObject> result = callback.createList(1);
                            if (jsonObject != null) {
                                result.add(jsonObject);
                            }
                            callback.callback(result, 0, getMessage());
                        }
                    }

                    @Override
                    public void onErrorCode(int errorCode, String errorMsg) {
                        if (callback != null) {
                            // Failures pass an empty list along with the code and message given to
                            // onErrorCode.
                            callback.callback(callback.createList(0), errorCode, errorMsg);
                        }
                    }
                });
    }

    void modify(WarningBean data, String clientId, String sessionCode, CallbackAdapter<JSONObject> callback) {
        setupWarning(data, clientId, sessionCode, callback);
    }

    public void query(String clientId, String sessionCode, final CallbackAdapter<WarningBean> callback) {
        JSONObject jsonObject = RequestUtils.getWarningQueryRequest(clientId, sessionCode);
        Map<String, String> header = HttpUtils.createDefaultHeaderMap();
        header.put("sessionCode", sessionCode);
        HttpUtils.postJson2(mUrl + WARN_GET_WARNS,
                header,
                jsonObject.toString(),
                new VolleyResponseListener() {
                    @Override
                    public void onSuccessCode(final JSONObject jsonObject) {
                        // Parsing is moved onto the ThreadUtils executor, so for queries the
                        // callback runs on that executor's thread.
                        ThreadUtils.getService().execute(() -> {
                            if (callback != null) {
                                try {
                                    JSONArray data = jsonObject.optJSONArray("data");
                                    // A missing or empty data array is reported with code 2018 and
                                    // an empty list, which WarningPresenter's size check sends to
                                    // onQueryFailed.
                                    if (data == null || data.length() == 0) {
                                        callback.callback(callback.createList(0), 2018, "empty data:" + getMessage());
                                        return;
                                    }

                                    List<WarningBean> result = analyzedWarningQuery(data);
                                    callback.callback(result, 0, getMessage());
                                } catch (Exception e) {
                                    // Any exception while parsing is reported through onErrorCode
                                    // with -2018 and the exception text, so the caller receives an
                                    // empty list.
                                    onErrorCode(-2018, e.getMessage());
                                }
                            }
                        });
                    }

                    @Override
                    public void onErrorCode(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.callback(callback.createList(0), errorCode, errorMsg);
                        }
                    }
                });
    }

    private List<WarningBean>  analyzedWarningQuery(JSONArray data) {
        final int size = data.length();
        List<WarningBean> result = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            JSONObject item = data.optJSONObject(i);

            // JsonUtil maps each entry onto a bean, then the four switch flags are derived from
            // the thresholds: NaN counts as off, any other value as on, so upPrice 12.5 sets
            // upPriceSwitch true.
            WarningBean warningBean = JsonUtil.jsonToBean(item.toString(), WarningBean.class);
            warningBean.upPriceSwitch = !Double.isNaN(warningBean.upPrice);
            warningBean.downPriceSwitch = !Double.isNaN(warningBean.downPrice);
            warningBean.upPctSwitch = !Double.isNaN(warningBean.upPct);
            warningBean.downPctSwitch = !Double.isNaN(warningBean.downPct);

            result.add(warningBean);
        }

        return result;
    }

    /**
     * Deletion is sent as a set_config request for a bean carrying only marketId and code, with
     * none of its other fields set here.
     */
    public void delete(int marketId, String code, String clientId, String sessionCode, final CallbackAdapter<JSONObject> callback) {
        WarningBean warningBean = new WarningBean();
        warningBean.marketId = marketId;
        warningBean.code = code;
        setupWarning(warningBean, clientId, sessionCode, callback);
    }
}
