package com.cyvivio.app.main.market.quotation.entity;

import java.io.Serializable;

/**
 * Trading sessions of a market (MarketInfo) or of a trade-time id (SymbolOCTime), in minutes.
 */
public interface ITradeTime extends Serializable {
    int getFirstOpen();

    int getFirstClose();

    int getOtherOpen(int number);

    int getOtherClose(int number);

    int getLastOpen();

    int getLastClose();

    String toJsonString();

    int getLineCount();

    int getOCTimeCount();

    IOCTime findOCTimeBy(long minute);

    IOCTime findOCTimeBy(long offset, long beginOffset);

    IOCTime findOCTimeBy(int index);

    int findNightPlateFirstOpen();

    int findNightPlateLastOpen();

    boolean hasNightPlate();
}
