package com.cyvivio.app.main.market.quotation.entity;

/**
 * One trading session, open and close in minutes.
 */
public interface IOCTime {
    int getOpen();

    int getClose();
}
