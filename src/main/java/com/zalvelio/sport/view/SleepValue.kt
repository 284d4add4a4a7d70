/*
 * Immutable record pairing a heart value and sleep state with its index.
 */
package com.zalvelio.sport.view

data class SleepValue(
    val heartValue: Int,
    val sleepState: Int,
    val index:Int
)
