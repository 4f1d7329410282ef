/*
 * One capital flow point: a time paired with a value that defaults to NaN.
 */
package com.cyvivio.app.main.market.entity

data class BigStrategyCapticalBean(
    var time: Long = 0,
    var captical:Double? = Double.NaN// 流量点
)
