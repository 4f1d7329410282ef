package com.cyvivio.app.main.market.util;

import com.cyvivio.app.main.market.quotation.entity.Symbol;

import java.util.List;

/**
 * A view that takes pushed quotes.
 */
public interface IUpdateQuotePushView {
    void updatePushList(List<Symbol> list);
}
