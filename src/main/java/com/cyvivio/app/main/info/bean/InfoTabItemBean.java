package com.cyvivio.app.main.info.bean;

/**
 * A row of a news list. A special-topic article carries strId instead of id; a row with url opens
 * that page instead of the article detail.
 */
public class InfoTabItemBean {
    public int id;
    public String strId;
    public String title;
    public String time;
    public String url;
    public String img;
    public String content;
}
