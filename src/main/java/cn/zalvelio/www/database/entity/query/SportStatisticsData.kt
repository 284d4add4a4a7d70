package cn.zalvelio.www.database.entity.query

/**
 * One month's total of a movement value (distance or heart rate) for the statistics list.
 */
data class SportStatisticsData(
    var typeValue: Int = 0,
    var year: Int = 0,
    var month: Int = 0,
)
