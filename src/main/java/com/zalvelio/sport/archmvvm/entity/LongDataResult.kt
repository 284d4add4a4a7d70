/*
 * Reports a success flag with an optional Long id that defaults to 0.
 */
package com.zalvelio.sport.archmvvm.entity

data class LongDataResult(val result: Boolean, val dataId: Long = 0L)
