package com.cyvivio.app.main.user.bean

/**
 * The answer of customer/remove; it is not read.
 */
@Suppress("ClassName")
class account
