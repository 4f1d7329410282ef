package com.cyvivio.common.event

import org.json.JSONArray

/**
 * Watchlist change posted on EventBus; what 1: the watchlist groups were read again, data holds
 * them.
 */
class OptionalEvent(what: Int = 0, obj: Any? = null, val data: JSONArray? = null) : AbsBusEvent(what, obj)
