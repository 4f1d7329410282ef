package com.cyvivio.common.event

/**
 * EventBus event: what tells the kind, obj carries the payload.
 */
abstract class AbsBusEvent(open var what: Int = 0, open var obj: Any? = null)
