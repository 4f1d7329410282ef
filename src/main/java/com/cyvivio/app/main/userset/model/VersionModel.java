/*
 * Asks the server for the product's version record and hands the result to a CallbackAdapter as a
 * list holding at most one VersionBean. getVersion posts the product, channel and organisation
 * codes with the app's language, and the response listener turns each outcome into one callback
 * call carrying a list, a code and a message.
 */
package com.cyvivio.app.main.userset.model;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.main.user.model.AbstractModel;
import com.cyvivio.app.main.userset.bean.VersionBean;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.ThemeUtil;
import com.velvono.http.HttpContentParams2;
import com.velvono.http.HttpUtils;
import com.velvono.http.VolleyResponseListener;

import java.util.List;

import net.valvarex.toolkit.CallbackAdapter;
import net.valvarex.toolkit.JsonUtil;

import org.json.JSONObject;

public class VersionModel extends AbstractModel {

    /**
     * 功能描述：向服务器检测是否需要升级
     *
     * @param productKey       产品代码
     * @param childProductKey  渠道代码
     * @param orgCode          组织机构编号
     * @param callback 回调
     */
    public void getVersion(String productKey, String childProductKey, String orgCode, final CallbackAdapter<VersionBean> callback) {
        HttpContentParams2 paramsMap = new HttpContentParams2();
        paramsMap.put("productKey", productKey);
        paramsMap.put("childProductKey", childProductKey);
        paramsMap.put("orgCode", orgCode);
        // The app's current language is added next to the three caller values, so each request
        // carries four parameters.
        paramsMap.put("language",ThemeUtil.getLanguageForParams(BUtils.getApp()));

        HttpUtils.post(
                APIConfig.getServerPath() + APIConfig.QUERY_PRODUCT,
                paramsMap.toString(),
                new VolleyResponseListener() {
                    @Override
                    public void onSuccessCode(JSONObject response) {
                        if(callback != null){
                            // The whole response is parsed. When parsing yields null, the caller
                            // gets an empty list with code 2018 and a message prefixed by "empty
                            // data:". So a one-item list with code 0 is the only success shape.
                            VersionBean bean = JsonUtil.jsonToBean(response.toString(), VersionBean.class);
                            if(bean != null){
                                List<VersionBean> list = callback.createList(1);
                                list.add(bean);
                                callback.callback(list, 0, getMessage());
                            }else{
                                callback.callback(callback.createList(0), 2018, "empty data:" + getMessage());
                            }
                        }
                    }

                    @Override
                    public void onErrorCode(int errorCode, String message) {
                        // handleForceOffline sees every error code before the caller does. The
                        // caller then gets an empty list with the server's own code and message.
                        handleForceOffline(BUtils.getApp(), errorCode, message);
                        if(callback != null) {
                            callback.callback(callback.createList(0), errorCode, message);
                        }
                    }
                });
    }
}
