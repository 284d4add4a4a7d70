package cn.zalvelio.www.database.entity.query

/**
 * One day's total (distance or duration) within a date range; dateStr is the day part of startTime.
 */
data class RangeDataEntity(
    var totalM: Int? = 0,
    var dateStr: String? = null,
)
