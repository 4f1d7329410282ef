package com.cyvivio.app.main.info.bean;

/**
 * A news category: id (numeric text), code, simplified and traditional name, weight for ordering.
 */
public class InfoTitlesBean {
    public String id;
    public String code;
    public String name;
    public String traditionalName;
    public String weight;
}
