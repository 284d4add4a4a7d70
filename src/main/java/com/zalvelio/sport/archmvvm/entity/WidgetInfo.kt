/*
 * Immutable value pairing a string list res with a string loc; equality compares both.
 */
package com.zalvelio.sport.archmvvm.entity

data class WidgetInfo(val res: List<String>, val loc: String)
