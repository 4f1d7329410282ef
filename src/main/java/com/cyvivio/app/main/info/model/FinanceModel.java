/*
 * Fetches one of five kinds of financial report for a stock and delivers the parsed beans to a
 * CallbackAdapter. Each public method only picks an endpoint path and delegates to
 * requestFinanceData, which builds the request body, posts it, and runs the response parsing on a
 * ThreadUtils background executor. Every outcome, whether success, empty result, parse failure,
 * server error or network error, reaches the callback through callback.callback with a list, a
 * code and a message.
 */
package com.cyvivio.app.main.info.model;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.main.info.bean.FinanceBean;
import com.cyvivio.app.main.user.model.AbstractModel;
import com.velvono.http.HttpContentParams;
import com.velvono.http.HttpUtils;
import com.velvono.http.VolleyCompleteListener;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.valvarex.toolkit.CallbackAdapter;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.ThreadUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class FinanceModel extends AbstractModel{

    /**
     * The public request methods differ only in the endpoint path, so adding a report type means
     * adding a path and calling requestFinanceData.
     */
    public void requestFinanceRate(String stockCode, String language, final String reportType, final CallbackAdapter<FinanceBean> callback) {
        String api = "/f10/feature/rate_info";
        requestFinanceData(api,stockCode,language,reportType,callback);
    }

    public void requestIncomeInfo(String stockCode, String language, final String reportType, final CallbackAdapter<FinanceBean> callback) {
        String api = "/f10/feature/income_info";
        requestFinanceData(api,stockCode,language,reportType,callback);
    }

    public void requestBalanceInfo(String stockCode, String language, final String reportType, final CallbackAdapter<FinanceBean> callback) {
        String api = "/f10/feature/balance_info";
        requestFinanceData(api,stockCode,language,reportType,callback);

    }

    public void requestCashInfo(String stockCode, String language, final String reportType, final CallbackAdapter<FinanceBean> callback) {
        String api = "/f10/feature/cash_info";
        requestFinanceData(api,stockCode,language,reportType,callback);
    }

    public void requestSummaryInfo(String stockCode, String language, String reportType, CallbackAdapter<FinanceBean> callback) {
        String api = "/f10/feature/summary_info";
        requestFinanceData(api,stockCode,language,reportType,callback);

    }

    /**
     * The api path is appended to the finance base URL from APIConfig. Successful responses are
     * parsed off the listener's thread, but errors call the callback directly on the listener's
     * thread.
     */
    private void requestFinanceData(String api, String stockCode, String language, final String reportType, final CallbackAdapter<FinanceBean> callback) {
        JSONObject param = createParameter(stockCode,language,reportType);
        HttpUtils.post(APIConfig.getHKStockFinanceUrl(api), param, new VolleyCompleteListener() {
            @Override
            public void onSuccessCode(final JSONObject response) {
                // With a null callback the response is dropped without being parsed.
                if (callback!=null) {
                    ThreadUtils.getService().execute(new Runnable() {
                        @Override
                        public void run() {
                            handleFinanceRate(response,callback);
                        }
                    });
                }
            }

            @Override
            public void onErrorCode(int code, String message) {
                if (callback != null) {
                    // Network or HTTP errors pass the list from createList(0) together with the
                    // code and message from HttpUtils.
                    callback.callback(callback.createList(0),code,message);
                }

            }
        });
    }

    /**
     * Maps a response to one callback call: code 0 with beans gives the beans, code 0 with none
     * gives 2018 "empty data", any exception gives -1 "parse err", and any other code passes the
     * server's code and message through.
     */
    private void handleFinanceRate(JSONObject response, CallbackAdapter<FinanceBean> callback) {
        // optInt returns 0 when "code" is absent, so a response with no code is treated as
        // success.
        int code = response.optInt("code");
        String message = response.optString("message");
        if (code == 0) {
            try {
                JSONArray results = response.optJSONArray("result");
                // If "result" is missing, results is null and toString throws, which the catch
                // reports as "parse err".
                List<FinanceBean> info = JsonUtil.jsonToBeanList(results.toString(), new TypeToken<List<FinanceBean>>(){}.getType());
                if (info != null && info.size() > 0) {
                    for (FinanceBean bean : info) {
                        // Each bean is prepared with initDataRate before the list is handed to the
                        // callback.
                        bean.initDataRate();
                    }
                    callback.callback(info,code,message);
                } else {
                    callback.callback(callback.createList(0), 2018, "empty data");
                }
            }catch (Exception e) {
                callback.callback(callback.createList(0), -1, "parse err");
            }
        }else {
            callback.callback(callback.createList(0),code,message);
        }
    }




    /**
     * The same three keys are sent to every finance endpoint. reportType is passed through
     * unchecked.
     */
    private JSONObject createParameter(String stockCode,String language, String reportType) {
        HttpContentParams params = new HttpContentParams();
        params.put("stockCode",stockCode);
        params.put("language",language);
        params.put("reportType",reportType);
        return params.get();
    }
}
