package com.cyvivio.app.base;

/**
 * Receives a result computed by a child view or fragment, and whether the feature that makes it is
 * enabled and visible.
 */
public interface OnResultListener<T> {

    void onResult(T result);

    void onEnable(boolean isEnable);

    void onVisible(boolean isVisible);
}
