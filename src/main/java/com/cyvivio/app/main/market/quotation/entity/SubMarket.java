package com.cyvivio.app.main.market.quotation.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A market of the login configuration, under the BigMarket whose code is parentCode.
 */
public class SubMarket {
    public int order;
    @SerializedName("parentcode")
    public String parentCode;
    public String code;
    public String name;
}
