/*
 * Maps each movement type code to its display label; every code is a distinct power of two, from 4
 * up to 8192.
 */
package com.cyvivio.app.main.api.entity

enum class ShortLineType(val type: Int, val show: String) {
    SendRocket(4, "火箭发射"),
    Down(8, "加速下跌"),
    Up(16, "快速反弹"),
    Hight(32, "高台跳水"),
    CloseUp(64, "封涨停板"),
    CloseDown(128, "封跌停板"),
    OpenUp(256, "打开涨停"),
    OpenDown(512, "打开跌停"),
    BigBuyAmt(1024, "大笔买入"),
    BigSellAmt(2048, "大笔卖出"),
    BigBuyVol(4096, "有大买盘"),
    BigSellVol(8192, "有大卖盘")
}
