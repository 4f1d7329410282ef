/*
 * Parses a sort-service table into beans. Row 0 of "symbols" holds the field names, and
 * DZUtils.readContents turns each later row into a map under that header, which fills a fresh
 * createBean() bean.
 */
package net.valvarex.quote.sdk.extra;

import dz.app.quote.DZBaseBean;
import dz.app.quote.DZTResponse;
import dz.app.quote.DZUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * A sort-service response: body {"symbols": [[field names...], [row values...], ...]}; each row
 * fills a bean of createBean() by field name.
 */
public abstract class DZSortServiceExResp<B extends DZBaseBean> extends DZTResponse<B> {

    protected abstract B createBean();

    @Override
    public void parseBody(JSONObject body) {
        // Cleared first, so a null body or a missing or empty table leaves dataList empty rather
        // than holding an earlier parse.
        dataList.clear();
        JSONArray table = body == null ? null : body.optJSONArray("symbols");
        if (table == null || table.length() == 0) {
            return;
        }
        JSONArray rows = new JSONArray();
        for (int i = 1; i < table.length(); i++) {
            rows.put(table.opt(i));
        }
        for (Map<String, Object> row : DZUtils.readContents(table.optJSONArray(0), rows)) {
            B bean = createBean();
            bean.fill(row);
            dataList.add(bean);
        }
    }
}
