package com.cyvivio.app.main.info.bean;

/**
 * A news article of an A-share stock; a report has a conclusion instead of content.
 */
public class AStockInfoContentBean {
    private String title;
    private String publ_date;
    private String date;
    private String media;
    private String content;
    private String conclusion;

    public String getTitle() {
        return title;
    }

    public String getPubl_date() {
        return publ_date;
    }

    public String getDate() {
        return date;
    }

    public String getMedia() {
        return media;
    }

    public String getContent() {
        return content;
    }

    public String getConclusion() {
        return conclusion;
    }
}
