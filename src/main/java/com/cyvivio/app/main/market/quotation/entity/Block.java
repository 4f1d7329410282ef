package com.cyvivio.app.main.market.quotation.entity;

import com.google.gson.annotations.SerializedName;

/**
 * An item of the block list (reqtype 63 data.block).
 */
public class Block {
    public String name;
    @SerializedName("blockid")
    public int blockId;
    @SerializedName("symbolcount")
    public int symbolCount;
}
