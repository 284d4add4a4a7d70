package com.zalvelio.sport.ui.entity

/**
 *
 * 经期选择日期数据
 */
data class MensesEditRange(
    val comeEditStart:String,
    val comeEditEnd:String,
    val goEditStart:String,
    val goEditEnd:String,
    val editLastDate:String, //最后补录日期
)
