package com.cyvivio.app.main.web.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A command the page sends through the JS bridge: {"command", "content", "params"}. An object of
 * params is kept as texts by name (a nested array or object as its JSON text); an array of params
 * is kept as it is (getArray).
 */
public class CommandBean {
    private String command;
    private String content;
    private HashMap<String, String> params = new HashMap<>();
    private transient JSONArray array;

    public CommandBean() {
    }

    public CommandBean(String json) {
        JSONObject object;
        try {
            object = new JSONObject(json);
        } catch (Exception e) {
            object = new JSONObject();
        }
        command = object.optString("command");
        content = object.optString("content");
        Object value = object.opt("params");
        if (value instanceof JSONObject) {
            JSONObject paramsObject = (JSONObject) value;
            Iterator<String> keys = paramsObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, paramsObject.optString(key));
            }
        } else if (value instanceof JSONArray) {
            array = (JSONArray) value;
        }
    }

    public String getCommand() {
        return command;
    }

    public String getContent() {
        return content;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    /** The named parameter as text, "" when the page did not send it. */
    public String getParamsElement(String name) {
        String value = params == null ? null : params.get(name);
        return value == null ? "" : value;
    }

    public JSONArray getArray() {
        return array;
    }
}
