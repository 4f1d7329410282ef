package com.cyvivio.app.main.user.bean

/**
 * A value of Constant.OPTIONS_STOCK_MAP.
 */
class OptionStock
