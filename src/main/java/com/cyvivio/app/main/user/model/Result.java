/*
 * Wraps one typed result on top of HttpStatus, with Gson reading the JSON "result" field into
 * data.
 */
package com.cyvivio.app.main.user.model;

import com.cyvivio.common.remote.entity.HttpStatus;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class Result<T> extends HttpStatus {
    @SerializedName("result")
    public T data;

    public List<T> list;

    public Result(int code, String message, T data) {
        // The last two HttpStatus arguments are always fixed to 0 and "". list starts as null.
        super(code, message, 0, "");

        this.data = data;
        this.list = null;
    }

    public Result(int code, String message) {
        this(code, message, null);
    }

    public Result() {
        // Defaults to code 100, an empty message and no data.
        this(100, "", null);
    }
}
