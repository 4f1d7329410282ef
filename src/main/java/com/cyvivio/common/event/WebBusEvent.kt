/*
 * Event holding an integer code and a payload; the companion defines the strategy-related codes.
 */
package com.cyvivio.common.event

/**
 * 修改策略相关
 */
data class WebBusEvent(override var what:Int = 0 , override var obj: Any?):AbsBusEvent(what=what
    ,obj=obj) {
    companion object{
        //修改策略方法
        const val MODIFY_STRATEGY_FUNC = 0
        //保存策略成功
        const val SAVE_STRATEGY_SUCCESS = 1
    }
}
