package com.velvono.http;

import net.valvarex.toolkit.CallbackAdapter;
import net.valvarex.toolkit.JsonUtil;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Reads the answer's "data" object into a T (by Gson) and hands it to the callback as a list of one
 * (empty without data), with the answer's code and message. T is the given class, or else the type
 * argument of the subclass.
 */
public class JSONObjectVolleyResponseAdapter<T> extends VolleyResponseAdapter<T> {

    private final Type mType;

    public JSONObjectVolleyResponseAdapter(CallbackAdapter<T> callback) {
        super(callback);
        mType = JSONArrayVolleyResponseAdapter.typeArgument(getClass());
    }

    public JSONObjectVolleyResponseAdapter(CallbackAdapter<T> callback, Class<T> clazz) {
        super(callback);
        mType = clazz;
    }

    @Override
    public void onSuccessCode(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        List<T> list = mCallback == null ? null : mCallback.createList(1);
        if (list == null) {
            return;
        }
        if (data != null) {
            list.add(JsonUtil.gson.<T>fromJson(data.toString(), mType));
        }
        mCallback.callback(list, getCode(), getMessage());
    }
}
