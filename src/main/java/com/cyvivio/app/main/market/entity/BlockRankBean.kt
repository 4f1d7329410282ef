/*
 * Holds one row of block ranking data decoded from JSON by Gson, where each @SerializedName key
 * maps a payload field onto a nullable property. Because every constructor parameter has a
 * default, Kotlin emits a no-argument constructor, so Gson starts from these defaults and
 * overwrites only the keys present in the payload. A missing key therefore leaves -1, NaN or null,
 * while a key sent as JSON null sets the property to null.
 */
package com.cyvivio.app.main.market.entity

import com.google.gson.annotations.SerializedName

data class BlockRankBean(
    //板块ID
    @SerializedName("BlockID") var blockId: Int? = -1,
    //板块名称
    @SerializedName("BlockName_T") var blockNameT :String? = null,
    //板块名称
    @SerializedName("BlockName") var blockName :String? = null,
    //板块代码
    @SerializedName("BlockCode") var blockCode :String? = null,
    //市场
    @SerializedName("BlockMarket") var blockMarket:Int? = -1,
    //总金额
    @SerializedName("TotalAmount") var totalAmount: Double? = Double.NaN,
    //总量
    @SerializedName("TotalQty") var totalQty:Double? = Double.NaN,
    //涨幅
    @SerializedName("Change") var change:Double? = Double.NaN,
    //市盈率
    @SerializedName("PERatio") var peRatio : Double? = Double.NaN,
    //涨数
    @SerializedName("RiseCount") var riseCount:Int? = -1,
    //跌数
    @SerializedName("FallCount") var fallCount:Int? = -1,
    //平数
    @SerializedName("NoChange") var noChange:Int? = -1,
    //涨比
    @SerializedName("MarketRate") var marketRate:Double? = Double.NaN,
    //净流入
    @SerializedName("CapticalFlow") var capitalFlow:Double? = Double.NaN,

    //流通股本
    @SerializedName("CircCapital") var circulateCapital:Double? = Double.NaN,
    //总市值
    @SerializedName("MarketValue") var marketValue:Double? = Double.NaN,
    //流通值
    @SerializedName("CircleValue") var circleValue:Double? = Double.NaN,
    //周涨幅
    @SerializedName("WeekRise") var weekRise:Double? = Double.NaN,
    //月涨幅
    @SerializedName("MonthRise") var monthRise:Double? = Double.NaN,
    //年涨幅
    @SerializedName("AnnualRise") var annualRise:Double? = Double.NaN,

    //板块指数涨幅
    @SerializedName("IndexRise") var indexRise:Double? = Double.NaN,
    //近3日主力净流入
    @SerializedName("IndexRise3") var indexRise3:Double? = Double.NaN,
    //近5日主力净流入
    @SerializedName("IndexRise5") var indexRise5:Double? = Double.NaN,
    //近10日主力净流入
    @SerializedName("IndexRise10") var indexRise10:Double? = Double.NaN,
    //近20日主力净流入
    @SerializedName("IndexRise20") var indexRise20:Double? = Double.NaN,

    //主力净占比
    @SerializedName("main_rate") var mainRate:Double? = Double.NaN,
    //主力净流入额
    @SerializedName("main_net") var mainNet:Double? = Double.NaN,
    //主力流入额
    @SerializedName("main_buy") var mainBuy:Double? = Double.NaN,
    //主力流出额
    @SerializedName("main_sell") var mainSell:Double? = Double.NaN,
    //量比
    @SerializedName("vol_rate") var volRate:Double? = Double.NaN,
    //市净率
    @SerializedName("ShiJingLv") var pbRatio:Double? = Double.NaN,
    //领涨涨停家数
    @SerializedName("limit_up_count") var limitUpCount:Int? = -1,
    //领涨上涨家数
    @SerializedName("rise_up_count") var riseUpCount:Int? = -1,

    //领涨股名称
    @SerializedName("StockName_T") var stockNameT:String? = null,
    //领涨股名称
    @SerializedName("StockName") var stockName:String? = null,
    //领涨股市场
    @SerializedName("Market") var market:Int? = -1,
    //领涨股代码
    @SerializedName("Code") var code:String? = null,
    //领涨股价格
    @SerializedName("StockPrice") var stockPrice:Double? = Double.NaN,
    //领涨股涨幅
    @SerializedName("StockRiseRate") var stockRiseRate:Double? = Double.NaN,

    )
