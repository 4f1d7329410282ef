/*
 * Wraps the warning endpoints on the app's server. Each package-private method puts the session
 * code (plus any settings) into form parameters, posts them to the base path plus a fixed
 * endpoint, and turns the JSON reply into a list handed to the caller's callback. Record-list,
 * switch-state and index-config replies are parsed on a ThreadUtils service thread. The other
 * methods call back from the response listener itself. Code 0 marks delivered data and 2018 marks
 * an empty or unparsable reply. For adapter-based calls the callback also goes to the
 * VolleyResponseAdapter constructor, and only onSuccessCode is overridden here.
 */
package com.cyvivio.app.main.market.feature.presenter;

import android.text.TextUtils;
import android.util.Pair;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.main.market.feature.FeatureUtils;
import com.cyvivio.app.main.market.feature.entity.FISignalRecord;
import com.cyvivio.app.main.market.feature.entity.FiwIndexBean;
import com.cyvivio.app.main.market.feature.entity.FiwSettingBean;
import com.cyvivio.app.main.market.feature.entity.FiwSwitchBean;
import com.velvono.http.HttpContentParams;
import com.velvono.http.HttpContentParams2;
import com.velvono.http.HttpUtils;
import com.velvono.http.VolleyResponseAdapter;
import com.velvono.http.VolleyResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valvarex.toolkit.CallbackAdapter;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.TCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FutureIndexModel {

    private static final String QUERY_RECORD = "/quota_warn/record_list";
    private static final String QUERY_CONFIG = "/quota_warn/get_config";
    private static final String SET_CONFIG = "/quota_warn/set_config";
    private static final String ENABLE_WARN = "/quota_warn/enable_config";
    private static final String DISABLE_WARN = "/quota_warn/disable_config";
    private static final String QUERY_RECENTLY_MSG = "/quota_warn/get_recently_message";

    /**
     * Read once when the model is built; the presenter builds a new model for every request, so
     * each request uses the current server path.
     */
    private final String mUrl = APIConfig.getServerPath();

    /**
     * Package-private, so only code in this package, such as FutureIndexPresenter, can create a
     * model.
     */
    FutureIndexModel() {
    }

    //启用预警
    void enableWarning(final String sessionCode,
                                    final TCallback<Integer> callback) {
        // No custom headers are sent here. A null callback still sends the request; only the reply
        // is dropped.
        HttpContentParams contentParams = new HttpContentParams();
        contentParams.put("sessionCode", sessionCode);
        HttpUtils.post(mUrl + ENABLE_WARN,
                contentParams.get(),
                new VolleyResponseListener() {
                    @Override
                    public void onSuccessCode(JSONObject response) {
                        if (callback != null) {
                            // The server code from the listener fills both the result and the
                            // state argument, so the caller receives it twice along with the
                            // message.
                            callback.nextStep(getCode(), getCode(), getMessage());
                        }
                    }

                    @Override
                    public void onErrorCode(int code, String message) {
                        if (callback != null) {
                            callback.nextStep(code, code, message);
                        }
                    }
                });
    }

    //停止预警
    void disableWarning(final String sessionCode,
                                    final TCallback<Integer> callback) {
        // Same contract as enableWarning, only against the disable endpoint.
        HttpContentParams contentParams = new HttpContentParams();
        contentParams.put("sessionCode", sessionCode);
        HttpUtils.post(mUrl + DISABLE_WARN,
                contentParams.get(),
                new VolleyResponseListener() {
                    @Override
                    public void onSuccessCode(JSONObject response) {
                        if (callback != null) {
                            callback.nextStep(getCode(), getCode(), getMessage());
                        }
                    }

                    @Override
                    public void onErrorCode(int code, String message) {
                        if (callback != null) {
                            callback.nextStep(code, code, message);
                        }
                    }
                });
    }

    //请求预警消息（非推送）
    void queryRecordList(final String sessionCode,int offSet,int count,final
        CallbackAdapter
            <FISignalRecord> callback){

        // Paged query: offset is the start position and count the page size, both sent as form
        // fields.
        String url=mUrl+QUERY_RECORD;
        final HttpContentParams httpContentParams=new HttpContentParams();
        httpContentParams.put("sessionCode",sessionCode);
        httpContentParams.put("offset",offSet);
        httpContentParams.put("count",count);
        // The Accept header from createHeaderMap is sent with this request.
        HttpUtils.post(url,httpContentParams.get(), createHeaderMap(), new
                VolleyResponseAdapter<FISignalRecord>(callback) {
            @Override
            public void onSuccessCode(final JSONObject response) {
                // Parsing is moved off the listener onto the shared executor, so the callback runs
                // on that worker thread.
                ThreadUtils.getService().execute(() ->{
                    if (callback != null) {
                        JSONArray array = response.optJSONArray("data");
                        if (array != null) {
                            int size = array.length();
                            List<FISignalRecord> list = callback.createList(size);
                            for (int i = 0; i < size; i++) {
                                // Each array element is re-serialised to a string and bound to
                                // FISignalRecord through JsonUtil.
                                FISignalRecord record = JsonUtil.jsonToBean(array.optJSONObject(i).toString(), FISignalRecord.class);
                                list.add(record);
                            }
                            // A non-empty page reports 0. An empty array, for example data: [],
                            // gives size 0 and reports 2018 with the empty list.
                            if (list.size() > 0) {
                                callback.callback(list, 0, getMessage());
                            }else {
                                callback.callback(list,2018,getMessage());
                            }
                        }else {
                            // A missing or non-array data field is treated like an empty page: an
                            // empty list with 2018.
                            callback.callback(callback.createList(0),2018,
                                    getMessage());
                        }
                    }
                });
            }
        });

    }
        /**
         * 构建统一的消息头
         * */
        private Map<String, String> createHeaderMap() {
            // A new map is built per call; queryRecordList and requestRecentlyMessage are the only
            // requests that send it.
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("Accept", "application/json; charset=utf-8");
            return headerMap;
        }


    //请求异动开关状态
    void querySwitchState(final String sessionCode,
                                      final CallbackAdapter<FiwSwitchBean> callback) {
        // This endpoint sits under /msg/futures_waring rather than the /quota_warn constants and
        // is built with HttpContentParams2.build().
        final String url = mUrl + "/msg/futures_waring/get_cfg";
        HttpContentParams2 contentParams = new HttpContentParams2();
        contentParams.put("sessionCode", sessionCode);
        HttpUtils.post(url, contentParams.build(),
                new VolleyResponseAdapter<FiwSwitchBean>(callback) {
                    @Override
                    public void onSuccessCode(final JSONObject response) {
                        ThreadUtils.getService().execute(() -> {
                            if (callback != null) {
                                handleSwitchState(response, getMessage(), callback);
                            }
                        });
                    }
                });
    }

    //处理异动开关状态返回值
    private void handleSwitchState(final JSONObject response,
                                   String message,
                                   final CallbackAdapter<FiwSwitchBean> callback) {
        // The whole response object, not a data field, is bound to FiwSwitchBean. A null bean
        // gives 2018 with an empty list. Any exception gives an empty list, 2018, and the message
        // with ">>" and the exception text appended.
        try {
            List<FiwSwitchBean> list = callback.createList(1);
            FiwSwitchBean switchBean = JsonUtil.jsonToBean(response.toString(), FiwSwitchBean.class);
            if (switchBean != null) {
                list.add(switchBean);
                callback.callback(list, 0, message);
            } else {
                callback.callback(list, 2018, message);
            }
        } catch (Exception e) {
            callback.callback(callback.createList(0),
                    2018, message + ">>" + e
                            .toString());
        }
    }

    //保存异动开关状态
    void saveSwitchState(final String sessionCode,
                                     final int waringMethod,
                                     final int warningTone,
                                     final int enableMobileTone,
                                     final CallbackAdapter<String> callback) {
        // Saves the three switch values as integers. The reply carries no data: the server message
        // comes back as a one-item list with code 0, on the listener's thread.
        final String url = mUrl + "/msg/futures_waring/save_cfg";
        HttpContentParams2 contentParams = new HttpContentParams2();
        contentParams.put("sessionCode", sessionCode);
        contentParams.put("waringMethod", waringMethod);
        contentParams.put("warningTone", warningTone);
        contentParams.put("enableMobileTone", enableMobileTone);

        HttpUtils.post(url, contentParams.get(), new VolleyResponseAdapter<String>(callback) {
            @Override
            public void onSuccessCode(JSONObject response) {
                if (callback != null) {
                    List<String> list = callback.createList(1);
                    list.add(getMessage());
                    callback.callback(list, 0, getMessage());
                }
            }
        });
    }

    //请求异动设置
    void queryFutureIndexConfig(final String sessionCode,
                                            final CallbackAdapter<FiwSettingBean> callback) {
        String url = mUrl + QUERY_CONFIG;
        HttpContentParams contentParams = new HttpContentParams();
        contentParams.put("sessionCode", sessionCode);
        HttpUtils.post(url, contentParams.get(),
                new VolleyResponseAdapter<FiwSettingBean>(callback) {
                    @Override
                    public void onSuccessCode(final JSONObject response) {
                        if (callback != null) {
                            // The null check happens before the parse task is queued, so nothing
                            // is scheduled when there is no callback.
                            ThreadUtils.getService().execute(() -> {
                                handleFutureIndexConfig(response, getMessage(), callback);
                            });
                        }
                    }
                });
    }

    private void handleFutureIndexConfig(JSONObject response, String message,
                                         CallbackAdapter<FiwSettingBean> callback) {
        try {
            // Top-level status 1 means enabled; any other value, including a missing status
            // (optInt gives 0), means disabled.
            int status = response.optInt("status");
            FiwSettingBean bean = new FiwSettingBean();
            bean.enabled = status == 1;
            //处理子数据
            String data = response.optString("data");
            try {
                //针对json数组解析出实体对象列表
                handleIndexConfig(new JSONArray(data), bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<FiwSettingBean> list = callback.createList(0);
            list.add(bean);
            if (list.size() > 0) {
                callback.callback(list, 0, message);
            } else {
                callback.callback(list, 2018, message);
            }
        } catch (Exception e) {
            // Only failures outside the data parsing land here: an empty list, 2018, and the
            // message with the exception text appended.
            callback.callback(callback.createList(0),
                    2018, message + ">>" + e
                            .toString());
        }
    }

    //解析各指标的上涨、下跌周期
    private void handleIndexConfig(JSONArray quotaArray, FiwSettingBean bean) {
        // Each array element becomes one FiwIndexBean. The indexType is mapped through
        // FeatureUtils to an id, and that id also serves as the name. An empty or null array adds
        // nothing.
        if (quotaArray != null && quotaArray.length() > 0) {
            final int size = quotaArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject object = quotaArray.optJSONObject(i);
                FiwIndexBean inBean = new FiwIndexBean();
                inBean.indexType = object.optInt("indexType");
                String id = FeatureUtils.getIndexIdBy(inBean.indexType);
                inBean.id = id;
                inBean.name = id;
                // up and down hold comma-separated cycle lists, turned into string lists by
                // getCycles.
                inBean.addUps(getCycles(object.optString("up")));
                inBean.addDowns(getCycles(object.optString("down")));
                bean.addIndex(inBean);
            }
        }
    }

    /**
     * Splits on commas and trims each part. For example, " 5, 15 ,30" gives [5, 15, 30], and
     * "5,15," gives [5, 15] because split drops trailing empty parts. Null or empty input gives an
     * empty list.
     */
    private List<String> getCycles(String value) {
        if (!TextUtils.isEmpty(value)) {
            String[] arr = value.split(",");
            List<String> list = new ArrayList<>(arr.length);
            for (String s : arr) {
                list.add(s.trim());
            }
            return list;
        } else {
            return new ArrayList<>(0);
        }
    }

    //保存异动设置
    void saveFutureIndexConfig(String sessionCode, JSONArray data,
                                           final CallbackAdapter<String> callback) {
        String url = mUrl + SET_CONFIG;
        HttpContentParams contentParams = new HttpContentParams();
        contentParams.put("sessionCode", sessionCode);
        // The caller's JSONArray goes in the data field as is. On success the server message
        // returns as a one-item list with code 0.
        contentParams.put("data", data);
        HttpUtils.post(url,
                contentParams.get(),
                new VolleyResponseAdapter<String>(callback) {
                    @Override
                    public void onSuccessCode(JSONObject response) {
                        if (callback != null) {
                            List<String> list = callback.createList(1);
                            list.add(getMessage());
                            callback.callback(list, 0, getMessage());
                        }
                    }
                });
    }

    void requestRecentlyMessage(String sessionCode,
                                            final CallbackAdapter<Pair<String, String>> callback) {
        String url = mUrl + QUERY_RECENTLY_MSG;
        HttpContentParams contentParams = new HttpContentParams();
        contentParams.put("sessionCode", sessionCode);
        HttpUtils.post(url, contentParams.get(), createHeaderMap(),
                new VolleyResponseAdapter<Pair<String, String>>(callback) {
                    @Override
                    public void onSuccessCode(JSONObject response) {
                        if (callback != null) {
                            List<Pair<String, String>> list = callback.createList(1);
                            // Both fields are read from the top level of the reply; missing ones
                            // become "" through optString.
                            String content = response.optString("warnMessage");
                            String time = response.optString("time");
                            // The pair holds the time first and the message content second.
                            list.add(new Pair<>(time, content));
                            callback.callback(list, 0, getMessage());
                        }
                    }
                });
    }
}
