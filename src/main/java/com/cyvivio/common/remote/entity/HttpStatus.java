package com.cyvivio.common.remote.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The status part of a server answer: "code" (0 is success) and "message". Java, so that Kotlin
 * callers may read it both as properties (it.code, it.isSuccess) and as calls (it.code()).
 */
public class HttpStatus {
    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("msg")
    private String msg;

    @SerializedName("ret")
    private int ret;

    private transient int subCode;

    private transient String subMessage;

    public HttpStatus() {
        this(0, "");
    }

    public HttpStatus(int code, String message) {
        this(code, message, 0, "");
    }

    public HttpStatus(int code, String message, int subCode, String subMessage) {
        this.code = code;
        this.message = message;
        this.subCode = subCode;
        this.subMessage = subMessage;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String message() {
        return message;
    }

    /** The message of an answer that reports as {ret, msg}. */
    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
