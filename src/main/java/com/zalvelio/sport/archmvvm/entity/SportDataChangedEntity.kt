/*
 * Pairs the sport type of changed data with the page's sport type.
 */
package com.zalvelio.sport.archmvvm.entity

data class SportDataChangedEntity(
    val sportType: Int,
    val pageSportType: Int,
) {
    override fun toString(): String {
        return "SportDataChangedEntity(sportType=$sportType, pageSportType=$pageSportType)"
    }
}
