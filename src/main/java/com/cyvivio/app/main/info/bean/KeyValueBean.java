package com.cyvivio.app.main.info.bean;

/**
 * A row of a finance table; isMarked 1 highlights it.
 */
public class KeyValueBean {
    public String key;
    public String value;
    public int isMarked;
}
