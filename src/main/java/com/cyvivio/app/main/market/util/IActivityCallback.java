package com.cyvivio.app.main.market.util;

import net.valvarex.toolkit.common.WrapData;

/**
 * What a stock detail page asks of its activity.
 */
public interface IActivityCallback {
    WrapData getWrapData(Class<?> clazz);

    void notifyMenuChanged(boolean visible);
}
