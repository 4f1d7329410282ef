/*
 * Presenter that requests one HK stock news article by numeric id from InfoModel and passes the
 * first returned bean to the view.
 */
package com.cyvivio.app.main.info.presenter;

import com.cyvivio.app.main.info.bean.HKStockInfoContentBean;
import com.cyvivio.app.main.info.contract.HKStockInfoContentContract;
import com.cyvivio.app.main.info.model.InfoModel;

import java.util.List;

import net.valvarex.toolkit.listener.UpdatableAdapter;

public class HKStockInfoContentPresenter implements HKStockInfoContentContract.Presenter {
    private final HKStockInfoContentContract.View view;

    public HKStockInfoContentPresenter(HKStockInfoContentContract.View view) {
        this.view = view;
    }

    @Override
    public void getContent(int newsId) {
        InfoModel infoModel = new InfoModel();
        // UpdatableAdapter lets this class override only the data callback. Empty and error
        // outcomes are handled by the adapter's own methods, which are not overridden here.
        infoModel.requestHKStockInfoContent(newsId, new UpdatableAdapter<HKStockInfoContentBean>() {
            @Override
            public void onUpdateDataList(List<HKStockInfoContentBean> list, int total, String hasNext) {
                if (view != null) {
                    view.contentSuccess(list.get(0));
                }
            }
        });
    }
}
