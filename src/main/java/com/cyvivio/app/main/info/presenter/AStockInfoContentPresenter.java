/*
 * Presenter that asks InfoModel for one A-share news article by id, market and symbol, and
 * forwards the outcome to its view. A data list shows its first item as content, while an empty
 * result or an error passes only its message.
 */
package com.cyvivio.app.main.info.presenter;

import com.cyvivio.app.main.info.bean.AStockInfoContentBean;
import com.cyvivio.app.main.info.contract.AStockInfoContentContract;
import com.cyvivio.app.main.info.model.InfoModel;

import java.util.List;

import net.valvarex.toolkit.listener.IUpdatable;

public class AStockInfoContentPresenter implements AStockInfoContentContract.Presenter {
    private final AStockInfoContentContract.View view;

    public AStockInfoContentPresenter(AStockInfoContentContract.View view) {
        this.view = view;
    }

    @Override
    public void requestAStockInfoContent(String infoId, String market,String symbol) {
        InfoModel info = new InfoModel();
        info.requestAStockInfoContent(infoId, market,symbol, new IUpdatable<AStockInfoContentBean>() {
            @Override
            public void onUpdateDataList(List<AStockInfoContentBean> list, int total, String hasNext) {
                // view is final and set once in the constructor, so these checks only guard
                // against a null view passed in.
                if (view != null) {
                    // Only the first bean is shown, and any further items in the list are dropped.
                    view.contentSuccess(list.get(0));
                }
            }

            @Override
            public void onUpdateEmptyList(String message) {
                if (view != null) {
                    view.emptyContent(message);
                }
            }

            @Override
            public void onUpdateError(int errorCode, String message) {
                if (view != null) {
                    view.errorContent(message);
                }
            }
        });
    }
}
