package com.cyvivio.app.main.info.contract;

import com.cyvivio.app.main.info.bean.DayBean;
import com.cyvivio.app.main.info.bean.FundSnapShotBean;
import com.velvono.common.BasePresenter;
import com.velvono.common.BaseView;

/**
 * The money flow of a stock: today's snapshot and the last days.
 */
public interface FundContract {

    interface View extends BaseView<Presenter> {

        void onFundSnapShotBean(FundSnapShotBean bean);

        void onDay(DayBean dayBean);
    }

    interface Presenter extends BasePresenter {

        void getData(String symbol);
    }
}
