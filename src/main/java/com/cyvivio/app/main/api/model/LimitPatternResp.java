/*
 * Turns a quote response into LimitPatternBean objects by passing its "fields" and "body" arrays
 * to DZUtils.readContents, then mapping the resulting JSON array to beans with Gson and storing
 * them in the inherited dataList.
 */
package com.cyvivio.app.main.api.model;

import com.cyvivio.app.main.api.entity.LimitPatternBean;
import com.google.gson.reflect.TypeToken;

import dz.app.quote.DZTResponse;
import dz.app.quote.DZUtils;

import java.util.List;

import net.valvarex.toolkit.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class LimitPatternResp extends DZTResponse<LimitPatternBean> {

    @Override
    public void parseBody(JSONObject json) {
        if (json != null) {
            JSONArray resultArray = new JSONArray(DZUtils.readContents(json.optJSONArray("fields"), json.optJSONArray("body")));
            List<LimitPatternBean> dataList = JsonUtil.jsonToBeanList(resultArray.toString(), new TypeToken<List<LimitPatternBean>>(){}.getType());

            // Clearing first makes each parse replace earlier results instead of appending; a null
            // json leaves the previous list as it was.
            this.dataList.clear();
            this.dataList.addAll(dataList);
        }
    }
}
