/*
 * Immutable home function entry: name, icon, order, and function, action and page codes.
 */
package com.cyvivio.app.main.home.bean

class FuncationEntry(
        val name:String? = "",
        val icon:Int? = 0,
        val order:Int = 0,
        val functionCode:String = "",
        val actionKey:String = "",
        val pageFlag:String = ""
)
