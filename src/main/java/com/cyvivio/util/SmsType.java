package com.cyvivio.util;

/**
 * Purpose of an SMS verification code; getType() is the "type" sent with the code request.
 */
public enum SmsType {
    REGISTER("register"),
    LOGIN("login"),
    RESET_PWD("reset_pwd"),
    FORGET_PWD("forget_pwd"),
    MODIFY_PWD("modify_pwd"),
    PAY_PWD("pay_pwd");

    private final String type;

    SmsType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
