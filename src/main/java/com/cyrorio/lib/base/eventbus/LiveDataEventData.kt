package com.cyrorio.lib.base.eventbus

data class LiveDataEventData @JvmOverloads constructor(val eventKey: String, val data: Any = "") {
    /** The name most observers read the event key under (getKey() from Java). */
    val key: String
        get() = eventKey
}
