/*
 * Holds one page of an A-share stock's news, with getters only. getList returns null when no list
 * was set, which AStockInfoListAdapter treats as empty.
 */
package com.cyvivio.app.main.info.bean;

import java.util.List;

/**
 * A page of news of one A-share stock.
 */
public class AStockInfoListBean {
    private List<DataBean> list;

    public List<DataBean> getList() {
        return list;
    }

    public static class DataBean {
        /**
         * id is held here but is not shown by AStockInfoListAdapter.
         */
        private String id;
        private String title;
        private String date;
        private String media;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getMedia() {
            return media;
        }
    }
}
