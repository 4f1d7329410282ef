/*
 * Keeps the stocks picked in search as a JSON array string in the preferences, oldest first.
 * getSearchHistory parses that string into BaseStock objects. addSearchHistory reads that list,
 * drops entries with the new stock's market and code, keeps the newest 19 of the others, appends
 * the new stock and writes the whole array back. deleteSearchHistory writes an empty array.
 */
package com.cyvivio.common;

import android.content.Context;

import com.cyvivio.app.entity.BaseStock;

import net.valvarex.toolkit.PreferencesUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stocks picked from the search, oldest first, kept in the preferences (the last 20).
 */
public class SearchUtil {
    private static final String PREF_NAME = "search_data";
    private static final String KEY_HISTORY = "search_history";
    private static final int MAX_COUNT = 20;

    public static List<BaseStock> getSearchHistory(Context context) {
        List<BaseStock> list = new ArrayList<>();
        try {
            // A missing key reads as an empty array. A bad entry, such as one without market or
            // code, ends the loop, and the entries parsed before it are returned.
            JSONArray array = new JSONArray(PreferencesUtils.getString(context, PREF_NAME, KEY_HISTORY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                BaseStock stock = new BaseStock(item.getInt("market"), item.getString("code"));
                stock.name = item.optString("name");
                stock.twName = item.optString("twName");
                stock.enName = item.optString("enName");
                stock.tradeCode = item.optString("tradeCode");
                // An entry without dec keeps the value the BaseStock constructor gave.
                stock.dec = item.optInt("dec", stock.dec);
                stock.tradeTimeId = item.optInt("tradeTimeId");
                list.add(stock);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void addSearchHistory(Context context, BaseStock stock) {
        List<BaseStock> history = getSearchHistory(context);
        JSONArray array = new JSONArray();
        try {
            // The same stock picked again moves to the end; the oldest entries go beyond MAX_COUNT.
            List<BaseStock> others = new ArrayList<>();
            for (BaseStock old : history) {
                if (old.marketId != stock.marketId || !old.code.equals(stock.code)) {
                    others.add(old);
                }
            }
            // Keeping MAX_COUNT - 1 others leaves room for the new stock: with 25 others,
            // subList(6, 25) keeps the 19 newest, giving 20 entries.
            for (BaseStock old : others.subList(Math.max(0, others.size() - (MAX_COUNT - 1)), others.size())) {
                array.put(toJson(old));
            }
            array.put(toJson(stock));
        } catch (Exception e) {
            e.printStackTrace();
        }
        PreferencesUtils.putString(context, PREF_NAME, KEY_HISTORY, array.toString());
    }

    /**
     * Writes an empty array rather than removing the key, so the next read returns an empty list.
     */
    public static void deleteSearchHistory(Context context) {
        PreferencesUtils.putString(context, PREF_NAME, KEY_HISTORY, "[]");
    }

    private static JSONObject toJson(BaseStock stock) throws Exception {
        return new JSONObject()
                .put("market", stock.marketId)
                .put("code", stock.code)
                .put("name", stock.name)
                .put("twName", stock.twName)
                .put("enName", stock.enName)
                .put("tradeCode", stock.tradeCode)
                .put("dec", stock.dec)
                .put("tradeTimeId", stock.tradeTimeId);
    }
}
