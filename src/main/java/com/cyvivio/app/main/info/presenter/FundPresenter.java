/*
 * Loads a fund's snapshot and day data for a symbol through FundModel and hands each parsed bean
 * to the view. getData starts both requests one after the other without waiting, so the two view
 * callbacks can arrive in either order. Both success handlers flatten the response text before
 * parsing, and the error callbacks leave the view untouched.
 */
package com.cyvivio.app.main.info.presenter;

import com.cyvivio.app.main.info.bean.DayBean;
import com.cyvivio.app.main.info.bean.FundSnapShotBean;
import com.cyvivio.app.main.info.contract.FundContract;
import com.cyvivio.app.main.info.model.FundModel;
import com.cyvivio.common.listener.ConfigResponseListener;
import com.velvono.http.VolleyCompleteListener;

import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.ThreadUtils;

import org.json.JSONObject;

public class FundPresenter implements FundContract.Presenter {

    public static final String TAG = "FundPresenter";
    private final FundContract.View view;
    private final FundModel fundModel;

    public FundPresenter(FundContract.View view, FundModel fundModel) {
        this.view = view;
        this.fundModel = fundModel;
    }

    @Override
    public void getData(String symbol) {
        getSnapShot(symbol);
        getDay(symbol);
    }

    private void getSnapShot(String symbol) {

        // A null model makes the request a silent no-op, and the view gets no callback.
        if (fundModel == null) {
            return;
        }

        ThreadUtils.requestSync(() -> fundModel.getSnapShot(symbol, new ConfigResponseListener() {
            @Override
            public void onSuccessCode(JSONObject response) {
                // A null response is skipped without notifying the view.
                if (view != null && response != null) {
                    // nested objects arrive as quoted JSON strings; unwrap them before parsing
                    FundSnapShotBean fundSnapShotBean = JsonUtil.jsonToBean(response.toString().replace("\"{", "{").replace("}\"", "}")
                            .replace(("\\\""), "\""), FundSnapShotBean.class);
                    view.onFundSnapShotBean(fundSnapShotBean);
                }
            }

            @Override
            public void onErrorCode(int errorCode, String message) {

            }
        }));
    }

    private void getDay(String symbol) {

        if (fundModel == null) {
            return;
        }

        ThreadUtils.requestSync(() -> fundModel.getDay(symbol, new VolleyCompleteListener() {
            @Override
            public void onSuccessCode(JSONObject response) {

                // This is the same unwrapping as the snapshot: a string field serialized as
                // "{\"x\":1}" loses its outer quotes and then its escaped quotes, ending as the
                // object {"x":1}, so DayBean can map it as a nested object.
                DayBean dayBean = JsonUtil.jsonToBean(response.toString().replace("\"{", "{").
                        replace("}\"", "}").replace(("\\\""), "\""), DayBean.class);

                view.onDay(dayBean);
            }

            @Override
            public void onErrorCode(int i, String s) {

            }
        }));
    }
}
