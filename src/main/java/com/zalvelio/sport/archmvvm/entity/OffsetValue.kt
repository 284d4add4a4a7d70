/*
 * Holds a text value with integer offset, width and height, all immutable.
 */
package com.zalvelio.sport.archmvvm.entity

data class OffsetValue(val height: Int, val offset: Int, val value: String, val width: Int)
