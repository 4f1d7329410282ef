/*
 * Holds one HK stock news article under a data object, as InfoModel.requestHKStockInfoContent
 * delivers it; callers reach title, source, time, body and view count through getData().
 */
package com.cyvivio.app.main.info.bean;

/**
 * A news article of an HK stock.
 */
public class HKStockInfoContentBean {
    /**
     * Null until filled, so getData() can return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String newTitle;
        private String sourceName;
        private String createTime;
        private String newContent;
        /**
         * Reads 0 when never set.
         */
        private int viewCount;

        public String getNewTitle() {
            return newTitle;
        }

        public String getSourceName() {
            return sourceName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getNewContent() {
            return newContent;
        }

        public int getViewCount() {
            return viewCount;
        }
    }
}
