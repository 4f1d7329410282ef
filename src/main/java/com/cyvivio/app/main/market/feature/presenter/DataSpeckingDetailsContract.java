/*
 * getContext is the view's only pull method. The two update calls push a list together with a
 * status code and message, so the view gets data and status in one call.
 */
package com.cyvivio.app.main.market.feature.presenter;

import android.content.Context;

import com.cyvivio.app.main.market.feature.entity.DataSpeakingStockBean;
import com.cyvivio.app.main.market.feature.entity.DataSpeakingStockBeanObj;

import java.util.List;

/** The view of the 数据说话 details page, fed by DataSpeckingDetailsPresenter. */
public interface DataSpeckingDetailsContract {
    Context getContext();

    void onUpdateStockList(List<DataSpeakingStockBean> list, int code, String message);

    void onUpdateStockObjList(List<DataSpeakingStockBeanObj> list, int code, String message);
}
