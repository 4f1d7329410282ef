package com.cyvivio.app.main.user.bean

/**
 * The answer of the user subscription query; it is only handed on.
 */
class SubscribeInfo
