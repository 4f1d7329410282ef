/*
 * Same wrapper as Result, but Gson reads the JSON "result" field as a list into data.
 */
package com.cyvivio.app.main.user.model;

import com.cyvivio.common.remote.entity.HttpStatus;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class ResultList<T> extends HttpStatus {
    @SerializedName("result")
    public List<T> data;

    public List<T> list;

    public ResultList(int code, String message, List<T> data) {
        // HttpStatus always gets 0 and "" as its last two arguments, and list starts as null.
        super(code, message, 0, "");

        this.data = data;
        this.list = null;
    }

    public ResultList(int code, String message) {
        this(code, message, null);
    }

    public ResultList() {
        // Defaults to code 100, an empty message and a null data list.
        this(100, "", null);
    }
}
