package com.cyvivio.app.main.market.util;

/**
 * A view that shows a T.
 */
public interface IUpdateView<T> {
    void updateView(T t);
}
