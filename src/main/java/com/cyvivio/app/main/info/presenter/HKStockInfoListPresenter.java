/*
 * Presenter that pages through HK stock news via InfoModel and shows the first returned bean, or
 * the message for empty and error outcomes. It passes type code, market, splineSize, language and
 * paging through unchanged. It also offers a static helper that turns a stock type into a small
 * market number.
 */
package com.cyvivio.app.main.info.presenter;

import com.cyvivio.app.main.info.bean.HKStockInfoListBean;
import com.cyvivio.app.main.info.contract.HKStockInfoListContract;
import com.cyvivio.app.main.info.model.InfoModel;
import com.cyvivio.app.main.market.quotation.Stocks;

import java.util.List;

import net.valvarex.toolkit.listener.IUpdatable;

public class HKStockInfoListPresenter implements HKStockInfoListContract.Presenter {
    private HKStockInfoListContract.View view;

    public HKStockInfoListPresenter(HKStockInfoListContract.View view) {
        this.view = view;
    }

    @Override
    public void requestHKStockInfoList(String typeCode, int market, final int splineSize, String language, int currentPage, int pageSize) {
        InfoModel infoModel = new InfoModel();
        infoModel.requestHKStockInfoList(typeCode, market, splineSize, language, currentPage, pageSize, new IUpdatable<HKStockInfoListBean>() {
            @Override
            public void onUpdateDataList(List<HKStockInfoListBean> list, int total, String hasNext) {
                if (view != null) {
                    view.newsSuccess(list.get(0));
                }
            }

            @Override
            public void onUpdateEmptyList(String message) {
                if (view != null) {
                    view.showMessage(message);
                }
            }

            @Override
            public void onUpdateError(int errorCode, String message) {
                if (view != null) {
                    view.showMessage(message);
                }
            }
        });
    }

    /**
     * Maps the mark from Stocks.getMarkString: HK gives 2, SH or SZ gives 1, US gives 3, and any
     * other mark, including null, gives 0. For example, a type whose mark is SZ returns 1.
     */
    public static int getStockType(int stockType) {
        String mark = Stocks.getMarkString(stockType);
        if ("HK".equals(mark)) {
            return 2;
        } else if ("SH".equals(mark) || "SZ".equals(mark)) {
            return 1;
        } else if ("US".equals(mark)) {
            return 3;
        } else {
            return 0;
        }
    }
}
