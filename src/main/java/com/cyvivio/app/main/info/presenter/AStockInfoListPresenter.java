/*
 * Presenter that requests the first page of A-share news for a market and symbol through InfoModel
 * and reports it through the view's newsSuccess. Data, empty and error outcomes all use that one
 * method: the first bean on success and null otherwise, so the view cannot tell an empty page from
 * a failure.
 */
package com.cyvivio.app.main.info.presenter;

import com.cyvivio.app.main.info.bean.AStockInfoListBean;
import com.cyvivio.app.main.info.contract.AStockInfoListContract;
import com.cyvivio.app.main.info.model.InfoModel;

import java.util.List;

import net.valvarex.toolkit.listener.IUpdatable;

public class AStockInfoListPresenter implements AStockInfoListContract.Presenter {
    public final static String TAG = "AStockNewsPresenter";
    private final AStockInfoListContract.View view;
    private int pageCount = 10;

    public AStockInfoListPresenter(AStockInfoListContract.View view) {
        this.view = view;
    }

    @Override
    public void requestAStockInfoList(String market,String symbol) {
        InfoModel info = new InfoModel();
        // The page number is fixed at 1. The page size comes from pageCount, which is 10 unless
        // setPageCount was called before this request.
        info.requestAStockInfoList(market,symbol, 1, pageCount, new IUpdatable<AStockInfoListBean>() {
            @Override
            public void onUpdateDataList(List<AStockInfoListBean> list, int total, String hasNext) {
                if (view != null) {
                    view.newsSuccess(list.get(0));
                }
            }

            @Override
            public void onUpdateEmptyList(String hasNext) {
                if (view != null) {
                    view.newsSuccess(null);
                }
            }

            @Override
            public void onUpdateError(int errorCode, String message) {
                if (view != null) {
                    view.newsSuccess(null);
                }
            }
        });
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
