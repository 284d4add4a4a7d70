package cn.zalvelio.www.database.entity.query

/**
 * One month's total of a movement value (distance or heart rate) for the statistics list.
 */
data class SportStatisticsData(
    var typeValue: Int = 0,
    var year: Int = 0,
    var month: Int = 0,
) {
    /**
     * The month's record count, the count an average is taken over and the summed duration, for
     * the all-sport list's month header; Room fills them from columns of those names, and a query
     * without them (as the monthly totals above) leaves them 0.
     */
    var number: Int = 0
    var avgNumber: Int = 0
    var sumDuration: Int = 0
}
