package com.cyvivio.app.main.service.entity;

/**
 * An announcement: type 1 text, type 2 image (appImg), with a link that opens on confirm.
 */
public class NoticeInfo {
    private int id;
    private int type;
    private String title;
    private String content;
    private String appImg;
    private String link;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAppImg() {
        return appImg;
    }

    public String getLink() {
        return link;
    }
}
