package com.velvono.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form parameters: get(), build() and toString() give the x-www-form-urlencoded body
 * "k1=v1&amp;k2=v2" in the order the keys were first put. Values are written as given; a caller
 * URL-encodes a value that needs it. A null value removes the key.
 */
public class HttpContentParams2 {

    private final Map<String, Object> mParams = new LinkedHashMap<>();

    public void put(String key, Object value) {
        if (value == null) {
            mParams.remove(key);
        } else {
            mParams.put(key, value);
        }
    }

    public String build() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : mParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    public String get() {
        return build();
    }

    @Override
    public String toString() {
        return build();
    }
}
