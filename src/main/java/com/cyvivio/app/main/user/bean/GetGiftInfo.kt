package com.cyvivio.app.main.user.bean

/**
 * The answer of shijiservice/customer/getGift; it is only handed on.
 */
class GetGiftInfo
