package dz.app.quote;

import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Helpers of the quote SDK: table reading, its debug switch and market ids. */
public final class DZUtils {

    private static volatile boolean sDebug;
    private static volatile String sDebugName = "";

    private DZUtils() {
    }

    /**
     * The rows of a table as maps from the field names to the row's values (in field order).
     * A row shorter than fields leaves the rest out; null fields or rows give an empty list.
     */
    public static List<Map<String, Object>> readContents(JSONArray fields, JSONArray rows) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (fields == null || rows == null) {
            return list;
        }
        for (int i = 0; i < rows.length(); i++) {
            JSONArray row = rows.optJSONArray(i);
            if (row == null) {
                continue;
            }
            Map<String, Object> map = new LinkedHashMap<>();
            for (int j = 0; j < fields.length() && j < row.length(); j++) {
                Object v = row.opt(j);
                map.put(fields.optString(j), v == JSONObject.NULL ? null : v);
            }
            list.add(map);
        }
        return list;
    }

    /** Logs the quote client's frames while on. */
    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    /** The user name the quote client gives the gateway when it logs in. */
    public static void setDebugName(String name) {
        sDebugName = name == null ? "" : name;
    }

    public static String getDebugName() {
        return sDebugName;
    }

    static void log(String tag, String msg) {
        if (sDebug) {
            LogUtils.DEBUG.d(tag, msg);
        }
    }

    /** The exchange (big market) id of a market id: its thousands (1001 gives 1). */
    public static int toBigMarket(int marketId) {
        return marketId / 1000;
    }
}
