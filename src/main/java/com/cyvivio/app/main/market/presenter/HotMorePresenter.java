/*
 * Keeps one connected IndustryWebSocketManager and passes it to CompositePresenter on each
 * request, so every key of every request shares that connection.
 */
package com.cyvivio.app.main.market.presenter;

import android.util.SparseArray;

import com.cyvivio.app.main.market.feature.presenter.IndustryWebSocketManager;
import com.cyvivio.app.main.market.quotation.Parameter;
import com.velvono.common.BasePresenter;

/**
 * 热门板块。
 */
public class HotMorePresenter implements BasePresenter {
    private IndustryWebSocketManager mManager;

    public HotMorePresenter() {
        mManager = new IndustryWebSocketManager();
        mManager.connect();
    }

    public HotMorePresenter(int blockId) {
        mManager = new IndustryWebSocketManager(blockId);
        mManager.connect();
    }

    public void requestHotSymbolList(final SparseArray<Parameter> array, final CompositePresenter.IHotComposite listener) {
        CompositePresenter presenter = new CompositePresenter();
        presenter.requestHotMoreSymbolList(mManager, array, listener);
    }

    /**
     * Nothing replaces the manager afterwards; a later request finds it disconnected, and
     * CompositePresenter calls connect on it again.
     */
    public void disconnect() {
        mManager.disconnectWithoutRetry();
    }
}
