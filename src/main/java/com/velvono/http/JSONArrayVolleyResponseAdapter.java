package com.velvono.http;

import net.valvarex.toolkit.CallbackAdapter;
import net.valvarex.toolkit.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the answer's "data" array into a list of T (by Gson) and hands it to the callback with the
 * answer's code and message. T is the given class, or else the type argument of the subclass
 * (an anonymous {@code new JSONArrayVolleyResponseAdapter<X>(cb) {}}). With dataIsObject the
 * "data" value is one object, handed on as a list of one.
 */
public class JSONArrayVolleyResponseAdapter<T> extends VolleyResponseAdapter<T> {

    private final Type mType;
    private final boolean mDataIsObject;

    public JSONArrayVolleyResponseAdapter(CallbackAdapter<T> callback) {
        this(callback, null, false);
    }

    public JSONArrayVolleyResponseAdapter(CallbackAdapter<T> callback, Class<T> clazz) {
        this(callback, clazz, false);
    }

    public JSONArrayVolleyResponseAdapter(CallbackAdapter<T> callback, boolean dataIsObject) {
        this(callback, null, dataIsObject);
    }

    private JSONArrayVolleyResponseAdapter(CallbackAdapter<T> callback, Class<T> clazz, boolean dataIsObject) {
        super(callback);
        mType = clazz != null ? clazz : typeArgument(getClass());
        mDataIsObject = dataIsObject;
    }

    /** The first type argument of the class's generic superclass. */
    static Type typeArgument(Class<?> cls) {
        Type type = cls.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        throw new IllegalArgumentException(cls + " gives no type argument: pass the class");
    }

    @Override
    public void onSuccessCode(JSONObject response) {
        List<T> list;
        if (mDataIsObject) {
            JSONObject data = response.optJSONObject("data");
            list = new ArrayList<>(1);
            if (data != null) {
                list.add(JsonUtil.gson.<T>fromJson(data.toString(), mType));
            }
        } else {
            JSONArray data = response.optJSONArray("data");
            list = data == null ? new ArrayList<T>()
                    : JsonUtil.<T>jsonToBeanList(data.toString(), com.google.gson.reflect.TypeToken.getParameterized(List.class, mType).getType());
        }
        if (mCallback != null) {
            mCallback.callback(list, getCode(), getMessage());
        }
    }
}
