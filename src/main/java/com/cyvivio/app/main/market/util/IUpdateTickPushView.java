package com.cyvivio.app.main.market.util;

import com.cyvivio.app.main.market.quotation.entity.TickPush;

import java.util.List;

/**
 * A view that takes pushed trades.
 */
public interface IUpdateTickPushView {
    void updateTickPushList(List<TickPush> list);
}
