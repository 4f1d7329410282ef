package com.cyvivio.app.main.info.bean;

/**
 * The detail of a news article; content is HTML.
 */
public class InfoTabItemContentBean {
    public int id;
    public String title;
    public String time;
    public String content;
    public String source;
    public String img;
}
