package com.cyvivio.app.main.market.util;

/**
 * Told how many rows of which height a list shows, to size its container.
 */
public interface ICalculateViewHeight {
    void onCalculated(int count, int itemHeight);
}
