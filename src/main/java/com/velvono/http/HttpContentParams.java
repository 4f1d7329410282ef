package com.velvono.http;

import org.json.JSONException;
import org.json.JSONObject;

/** The parameters of a request, collected in a JSON object in the order they are put. */
public class HttpContentParams {

    private final JSONObject mParams = new JSONObject();

    /** Adds or replaces key; a null value removes it. */
    public void put(String key, Object value) {
        try {
            mParams.put(key, value);
        } catch (JSONException e) {
            // only a null key or a NaN/infinite number lands here; such a parameter is left out
        }
    }

    /** The same as put; Kotlin's {@code params[key] = value}. */
    public void set(String key, Object value) {
        put(key, value);
    }

    public JSONObject get() {
        return mParams;
    }

    /** The parameters as JSON text. */
    @Override
    public String toString() {
        return mParams.toString();
    }
}
