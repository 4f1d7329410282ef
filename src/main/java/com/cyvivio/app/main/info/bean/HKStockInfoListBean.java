/*
 * Holds one page of HK stock headlines, as InfoModel.requestHKStockInfoList delivers it; each
 * entry has an id, title and creation time.
 */
package com.cyvivio.app.main.info.bean;

import java.util.List;

/**
 * A page of news of one HK stock.
 */
public class HKStockInfoListBean {
    private List<NewListBean> newList;

    public List<NewListBean> getNewList() {
        return newList;
    }

    public static class NewListBean {
        /**
         * An int, the same type as the newsId that the HK article request takes.
         */
        private int newID;
        private String newTitle;
        private String createTime;

        public int getNewID() {
            return newID;
        }

        public String getNewTitle() {
            return newTitle;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
