/*
 * Pairs an HK stock article screen with its presenter: getContent takes the int news id, and the
 * view is told only of a loaded article.
 */
package com.cyvivio.app.main.info.contract;

import com.cyvivio.app.main.info.bean.HKStockInfoContentBean;
import com.velvono.common.BasePresenter;
import com.velvono.common.BaseView;

/**
 * An HK stock news article.
 */
public interface HKStockInfoContentContract {

    interface View extends BaseView<Presenter> {

        void contentSuccess(HKStockInfoContentBean bean);
    }

    interface Presenter extends BasePresenter {

        void getContent(int newsId);
    }
}
