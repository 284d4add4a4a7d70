package app.chart

/**
 * Receives 0 to clear, 1 for phone and 2 for device.
 */
interface FilterListener {
    /**
     * 筛选联动回调
     *
     * @param type 0: 取消; 1: 手机; 2: 设备
     */
    fun onFilterChanged(type: Int)
}
