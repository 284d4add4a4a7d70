/*
 * Wraps scanned data of any type with an Int tag drawn from the companion codes, so callers must
 * cast data by type.
 */
package com.zalvelio.sport.archmvvm.entity

data class ScanResult(val type: Int, val data: Any) {
    companion object{
        const val TYPE_UNKOWN = -1
        const val TYPE_GROUP_RACE = 0
        const val TYPE_PERSON_RACE = 1
        const val TYPE_GROUP_TRAININGCAMP = 2
    }
}
