/*
 * Carries the connection id and server time of a heartbeat answer.
 */
package com.cyvivio.app.main.market.quotation.entity;

/**
 * Heartbeat answer (reqtype 1).
 */
public class HeartBeat {
    public int connectionId;
    public String serverTime;
}
