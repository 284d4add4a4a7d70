package com.cyrorio.lib.base.eventbus

data class LiveDataEventData @JvmOverloads constructor(val eventKey: String, val data: Any = "")
