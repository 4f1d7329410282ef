package com.fx.plusplus;

import java.util.List;

/**
 * The K-lines a calculation runs on, handed to the indicator engine's callbacks.
 */
public interface KlineDataProvider {

    /** The engine's K-line type code (KLT...). */
    int getKlineType();

    <T> List<T> getKlineDataList();
}
