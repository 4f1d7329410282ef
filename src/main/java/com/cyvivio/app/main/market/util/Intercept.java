package com.cyvivio.app.main.market.util;

/**
 * A container whose touch interception can be switched off while a child scrolls.
 */
public interface Intercept {
    void setNeedIntercept(boolean needIntercept);
}
