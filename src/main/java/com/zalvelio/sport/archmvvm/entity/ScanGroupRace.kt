/*
 * Identifies a group race by ezonGroupId, with dataId defaulting to zero when omitted.
 */
package com.zalvelio.sport.archmvvm.entity

data class ScanGroupRace(
    val ezonGroupId: Long,
    val dataId: Long = 0
)
