package app.chart.format

/**
 * 周数据
 * @param weeklySummaryUrl 周总结
 */
class TrainingWeek(
        val itemType: Int,
        val title_week: String?,
        val completeIndex: Int?,
        val trainingDetailWeekDataList: List<TrainingDay>?,
        val completeIndexList: List<Int>?,
        val weeklySummaryUrl: String = "",
        val weeklyTrainingNumber: Int = 0
)
