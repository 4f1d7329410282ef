/*
 * Maps each channel to its index XML file names: BeiTwo and SJZ get range-suffixed files, while
 * BeiOne and QD share the default names.
 */
package com.cyvivio.common

enum class Channel{
    BeiOne,
    BeiTwo,
    QD,
    SJZ;

    fun getSysIndexFileName(): String = when(this){
        BeiTwo -> "sys_index_2000-2999.xml"
        SJZ -> "sys_index_5000-5999.xml"
        else -> "sys_index.xml"
    }

    fun getTrendIndexFileName(): String = when(this){
        BeiTwo -> "sys_index_trend_2000-2999.xml"
        SJZ -> "sys_index_trend_5000-5999.xml"
        else -> "sys_index_trend.xml"
    }



}
