package app.chart.format

/**
 * 指示器ui展示数据格式
 */
data class IndicatorData(
        /**
         * 星期 01 02
         */
        val text: String,
        /**
         * 标识是否有数据
         */
        val haveData: Boolean
)
