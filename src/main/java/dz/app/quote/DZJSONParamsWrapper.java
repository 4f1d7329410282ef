package dz.app.quote;

import org.json.JSONObject;

/** The body of a plugin request: its parameters, sent as this JSON object. */
public class DZJSONParamsWrapper extends JSONObject {
}
