package com.cyvivio.app.main.market.feature.entity

/** A version's picks split in two lists, shown on the first and second tab. */
class DataSpeakingStockBeanObj(
    var preList: List<DataSpeakingStockBean> = emptyList(),
    var sufList: List<DataSpeakingStockBean> = emptyList()
)
