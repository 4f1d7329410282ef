/*
 * Maps each app store channel to its lowercase string code.
 */
package com.cyvivio.common.ext

/**
 * 应用商店枚举类
 */
enum class ChannelType(val code:String){
    HUA_WEI("huawei"),
    XIAO_MI("xiaomi"),
    OPPO("oppo"),
    VIVO("vivo"),
    HONOR("honor"),
    ANDROID("android")
}
