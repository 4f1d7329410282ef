/*
 * Sends fund queries to two endpoints under APIConfig's server path, posting the symbol as a
 * HttpContentParams2 string. The caller's listener goes straight to HttpUtils, so no parsing
 * happens here.
 */
package com.cyvivio.app.main.info.model;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.common.listener.ConfigResponseListener;
import com.velvono.http.HttpContentParams2;
import com.velvono.http.HttpUtils;
import com.velvono.http.VolleyCompleteListener;

public class FundModel {

    /**
     * The symbol is sent under en_prod_code here but under prod_code in getDay.
     */
    public void getSnapShot(String symbol, final ConfigResponseListener listener) {
        HttpContentParams2 contentParams2 = new HttpContentParams2();
        contentParams2.put("en_prod_code", symbol);
        HttpUtils.post(APIConfig.getANewServerPath() + "/info/fund_design",contentParams2.toString(),listener);
    }

    /**
     * Same request shape as getSnapShot, but it posts to the fund_five_design endpoint.
     */
    public void getDay(String symbol, final VolleyCompleteListener listener) {
        HttpContentParams2 contentParams2 = new HttpContentParams2();
        contentParams2.put("prod_code", symbol);
        HttpUtils.post(APIConfig.getANewServerPath() + "/info/fund_five_design",contentParams2.toString(),listener);
    }
}
