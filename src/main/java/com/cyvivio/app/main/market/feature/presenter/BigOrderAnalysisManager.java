/*
 * Binds a named JSON WebSocket manager to the big-order server path from APIConfig, and returns
 * Status and Msg as its status-message keys.
 */
package com.cyvivio.app.main.market.feature.presenter;

import com.cyvivio.app.base.APIConfig;
import com.velvono.http.JSONObjectWebSocketManager;

/**
 * 功    能：大单分析管理者
 */
public class BigOrderAnalysisManager extends JSONObjectWebSocketManager {

    public BigOrderAnalysisManager(String name) {
        super(name, APIConfig.getBigOrderServerWebSocketPath());
    }

    @Override
    protected String[] getStatusMessageKeys() {
        return new String[]{"Status", "Msg"};
    }
}
