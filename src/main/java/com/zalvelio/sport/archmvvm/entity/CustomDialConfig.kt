package com.zalvelio.sport.archmvvm.entity

/**
 * @Description 自定义表盘配置信息
 */
data class CustomDialConfig(
    var all_pre_data: String = "",
    var bg_name: String = "",
    var point_name: String = "",
    var num_name: String = "",
    val widget: MutableList<WidgetInfo> = mutableListOf(),
)
