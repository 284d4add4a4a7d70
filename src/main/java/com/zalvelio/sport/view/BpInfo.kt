package com.zalvelio.sport.view

/**
 * Every field has a default, so BpInfo() builds a zero reading with empty text.
 */
data class BpInfo(
    val dbpValue: Int = 0,
    val sbpValue: Int = 0,
    val text:String = "",
    val hideText:Boolean = false
)
