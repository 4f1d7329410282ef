/*
 * Enumerates the intraday chart settings. Each has a localized title and a preference key that
 * serves both an on/off flag and an integer checked id.
 */
package com.cyvivio.common.ext

import android.content.Context

import com.cyvivio.R

import net.valvarex.toolkit.PreferencesUtils

/**
 * 分时设置类型
 */
enum class TrendSettingType(val key:String) {
    // 集合竞价
    MERCH_AUCTION("key_merch_auction"),
    // 价格笼子
    PRICE_CAGE("key_price_cage");

    fun getTitle(context: Context):String{
        return when(this){
            MERCH_AUCTION->context.getString(R.string.trend_merch_auction)
            PRICE_CAGE->context.getString(R.string.trend_price_cage)
        }
    }

    fun isEnable(context: Context,defaultVal:Boolean = false):Boolean{
        // The flag is stored under the shared "APP" section rather than per account, with
        // defaultVal as the fallback.
        return PreferencesUtils.getBoolean(context,"APP",key,defaultVal)
    }

    fun save(context: Context,isEnable:Boolean){
        PreferencesUtils.putBoolean(context,"APP",key,isEnable)
    }

    fun getCheckedId(context: Context,defaultVal:Int = 0):Int{
        // Reads the integer stored for the same key under the "App" section.
        return PreferencesUtils.getInt(context,"App",key,defaultVal)
    }

    fun saveCheckedId(context:Context,checked:Int):Boolean{
        return PreferencesUtils.putInt(context,"App",key,checked)
    }
}
