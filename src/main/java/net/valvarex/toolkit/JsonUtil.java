/*
 * Converts between beans and JSON with one shared Gson. Writing goes straight to toJson. Reading
 * catches JsonParseException, so bad text gives null for a bean or a new empty list for a list.
 * The Class overloads build the parameterized Type that the list readers need.
 */
package net.valvarex.toolkit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Bean and JSON conversions through Gson. Text that can't be read gives null (or an empty list). */
public final class JsonUtil {

    /**
     * serializeSpecialFloatingPointValues lets NaN and Infinity fields be written instead of
     * making toJson throw.
     */
    public static Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();

    private JsonUtil() {
    }

    public static String beanToJson(Object bean) {
        return gson.toJson(bean);
    }

    public static String bean2JsonArray(List<?> list) {
        return gson.toJson(list);
    }

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T jsonToBean(JSONObject json, Class<T> clazz) {
        return json == null ? null : jsonToBean(json.toString(), clazz);
    }

    public static <T> List<T> jsonToBeanList(String json, Type type) {
        if (json == null) {
            return new ArrayList<>();
        }
        try {
            // Gson returns null for empty input, which is turned into a new empty list, the same
            // as a parse failure.
            List<T> list = gson.fromJson(json, type);
            return list == null ? new ArrayList<T>() : list;
        } catch (JsonParseException e) {
            return new ArrayList<>();
        }
    }

    public static <T> List<T> jsonToBeanList(String json, Class<T> clazz) {
        // Passing List<clazz> rather than List.class makes Gson build clazz elements instead of
        // generic maps.
        return jsonToBeanList(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static <T> List<T> jsonToBeanList(JSONArray array, Class<T> clazz) {
        return array == null ? new ArrayList<T>() : jsonToBeanList(array.toString(), clazz);
    }

    public static <T> List<HashMap<String, T>> jsonToListHashMap(String json, Class<T> clazz) {
        // For Integer.class the type is List<HashMap<String, Integer>>, so [{"a":1}] reads as one
        // map from a to 1.
        Type map = TypeToken.getParameterized(HashMap.class, String.class, clazz).getType();
        return jsonToBeanList(json, TypeToken.getParameterized(List.class, map).getType());
    }

    public static JSONObject map2JSONObject(Map<String, ?> map) {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, ?> e : map.entrySet()) {
                try {
                    // JSONObject.put removes the key when the value is null, so null entries are
                    // absent from the result. A NaN or infinite Double also throws here and is
                    // skipped.
                    json.put(e.getKey(), e.getValue());
                } catch (JSONException ignored) {
                    // a null key is left out
                }
            }
        }
        return json;
    }
}
