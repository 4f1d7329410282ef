/*
 * Pairs an HK stock news list screen with its presenter; results arrive through newsSuccess and
 * messages through showMessage.
 */
package com.cyvivio.app.main.info.contract;

import com.cyvivio.app.main.info.bean.HKStockInfoListBean;
import com.velvono.common.BasePresenter;
import com.velvono.common.BaseView;

/**
 * The news list of an HK stock.
 */
public interface HKStockInfoListContract {

    interface View extends BaseView<Presenter> {

        void newsSuccess(HKStockInfoListBean bean);

        void showMessage(String msg);
    }

    interface Presenter extends BasePresenter {

        /**
         * Same arguments as InfoModel.requestHKStockInfoList minus the listener; there currentPage
         * and pageSize go out as page and count.
         */
        void requestHKStockInfoList(String typeCode, int market, int splineSize, String language, int currentPage, int pageSize);
    }
}
