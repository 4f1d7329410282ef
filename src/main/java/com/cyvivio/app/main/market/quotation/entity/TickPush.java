package com.cyvivio.app.main.market.quotation.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A pushed trade (websocket reqtype 251, items of data.tick).
 */
public class TickPush extends Tick {
    @SerializedName("market")
    public int marketId;
    public String code;
}
