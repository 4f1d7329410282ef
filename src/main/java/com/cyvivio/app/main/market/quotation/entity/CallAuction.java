package com.cyvivio.app.main.market.quotation.entity;

import java.io.Serializable;

/**
 * Call auction window of a market, seconds of the day (market info "callauction").
 */
public class CallAuction implements Serializable {
    public long begin;
    public long end;
}
