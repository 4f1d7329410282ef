/*
 * Requests hot sector lists over IndustryWebSocketManager connections, one request per key of a
 * Parameter array, and hands each result back with its key. The home entry adapts an IUpdatable
 * and passes no manager, while the more entry passes the caller's manager and listener straight
 * through. Each key's request is sent at once on a live connection, or otherwise after the
 * connection reports that it has opened.
 */
package com.cyvivio.app.main.market.presenter;

import android.content.Context;
import android.util.SparseArray;

import com.cyvivio.app.entity.HotStock;
import com.cyvivio.app.main.market.feature.entity.CommodityMoneyFlow;
import com.cyvivio.app.main.market.feature.presenter.IndustryWebSocketManager;
import com.cyvivio.app.main.market.quotation.Parameter;
import com.cyvivio.common.BUtils;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 组合Presenter，用以分发事件到达相应的回调。
 */
public class CompositePresenter {
    /**
     * Mode tags passed back as hotMode: HOT_HOME marks the IUpdatable entry and HOT_MORE marks the
     * shared-manager entry.
     */
    private static final int HOT_HOME = 0;
    private static final int HOT_MORE = 1;

    /**
     * Receiver for the private requestHotSymbolList; results arrive with the Parameter key as
     * requestCode and the mode tag as hotMode.
     */
    public interface IHotComposite {
        void onUpdateHotSymbolList(int requestCode, SparseArray<List<HotStock>> array, int hotMode);
        Context getViewContext();

        /**
         * 列表数据大小。为0时，连接打开后会重新发送请求。
         */
        int getListSize();
    }

    public interface IHotCompositeThree {
        void onUpdateHotSymbolList(int requestCode, SparseArray<List<CommodityMoneyFlow>> array, int hotMode);
        Context getViewContext();

        /**
         * 列表数据大小。
         */
        int getListSize();
    }

    /**
     * 热门板块，请求
     */
    public void requestHotSymbolList(final SparseArray<Parameter> array, final IUpdatable<SparseArray<List<HotStock>>> listener) {
        requestHotSymbolList(null, array, HOT_HOME, new IHotComposite() {
            @Override
            public void onUpdateHotSymbolList(int requestCode, SparseArray<List<HotStock>> otherArray, int hotMode) {
                // Only the data array is forwarded; requestCode and hotMode are dropped, so the
                // IUpdatable cannot tell which key a result came from.
                callback(otherArray, listener);
            }

            @Override
            public Context getViewContext() {
                return BUtils.getApp();
            }

            @Override
            public int getListSize() {
                // Always 0, so each time a connection opens, the callback re-sends that key's
                // request from start 0.
                return 0;
            }
        });
    }

    /**
     * 更多热门板块，请求
     */
    public void requestHotMoreSymbolList(final IndustryWebSocketManager manager, final SparseArray<Parameter> array, final IHotComposite listener) {
        // The given manager is reused for every key, so all keys share one connection.
        requestHotSymbolList(manager, array, HOT_MORE, listener);
    }

    /**
     * 热门板块，请求。manager为空时新建连接。
     */
    private void requestHotSymbolList(IndustryWebSocketManager manager, final SparseArray<Parameter> array, final int hotMode, final IHotComposite listener) {
        // A null array sends nothing, and the listener is never called.
        if (array == null) {
            return;
        }

        for (final int requestCode : BUtils.keys(array)) {
            // Without a given manager each key opens its own, so each callback keeps its requestCode.
            IndustryWebSocketManager temp;
            if (manager == null) {
                temp = new IndustryWebSocketManager();
            } else {
                temp = manager;
            }
            temp.setNeedRequestFirstStockQuote(true);
            temp.setCallback((hotStocks, keepConnect, prompt) -> {
                // The log text marks keepConnect 1 as the open signal. An empty listener re-sends
                // from 0, not body.begin: an entry with begin 20 and count 20 goes out as 20/20 on
                // a live connection but as 0/20 after an open.
                if (keepConnect == 1) {
                    if (listener != null && listener.getListSize() == 0) {
                        Parameter body = array.get(requestCode);
                        temp.requestIndustry(0, body.count, body.desc, body.sortFieldType);
                        LogUtils.DEBUG.i("连接打开后重新发送请求：起始=0");
                    } else {
                        LogUtils.ERROR.i("连接打开后，不做任何操作。");
                    }
                } else {
                    // Null data, or any keepConnect other than 0 and 1, is dropped.
                    if (hotStocks != null && keepConnect == 0) {
                        // The two modes are exclusive, so each result reaches the listener at most
                        // once, and an unknown mode never reaches it.
                        if (isHotHomeMode(hotMode)) {
                            listener.onUpdateHotSymbolList(requestCode, hotStocks, hotMode);
                        }

                        if (isHotMoreMode(hotMode)) {
                            listener.onUpdateHotSymbolList(requestCode, hotStocks, hotMode);
                        }
                    }
                }
            });

            // A live connection gets the request now with body.begin; otherwise the manager
            // connects and the open signal in the callback sends the request.
            if (temp.isConnected()) {
                Parameter body = array.get(requestCode);
                temp.requestIndustry(body.begin, body.count, body.desc, body.sortFieldType);
            }

            if (!temp.isConnected()) {
                temp.connect();
            }
        }
    }

    private void callback(SparseArray<List<HotStock>> otherArray, IUpdatable<SparseArray<List<HotStock>>> listener) {
        if (listener != null) {
            // IUpdatable takes a list, so the array is wrapped as its only element, with request
            // code 0 and an empty prompt.
            List<SparseArray<List<HotStock>>> dataList = new ArrayList<>(1);
            dataList.add(otherArray);
            listener.onUpdateDataList(dataList, 0, "");
        }
    }

    private boolean isHotHomeMode(int hotMode) {
        return hotMode == HOT_HOME;
    }
    private boolean isHotMoreMode(int hotMode) {
        return hotMode == HOT_MORE;
    }
}
