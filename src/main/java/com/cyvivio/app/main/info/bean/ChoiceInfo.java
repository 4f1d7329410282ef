package com.cyvivio.app.main.info.bean;

/**
 * A row of the home page's chosen news, marked by its category name.
 */
public class ChoiceInfo {
    public int id;
    public String title;
    public String time;
    public String categoryName;

    public InfoTabItemBean toInfoTabItemBean() {
        InfoTabItemBean bean = new InfoTabItemBean();
        bean.id = id;
        bean.title = title;
        bean.time = time;
        return bean;
    }
}
