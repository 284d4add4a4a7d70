/*
 * Pairs a dial name and Int url with a selection flag.
 */
package com.zalvelio.sport.archmvvm.entity

data class Device838Dial(val name: String, val url: Int, val isSelected: Boolean)
