package com.cyvivio.app.main.info.bean;

/**
 * A row of a company profile.
 */
public class ProfileBean {
    public String key;
    public String value;
}
