/*
 * Groups a dial name, preImg, type, an initially empty color list and nullable hour and minute
 * entries.
 */
package com.zalvelio.sport.archmvvm.entity

data class DialResData(
    val name: String,
    var preImg: String ,
    val type: Int,
    val colorResList: MutableList<DialColorResData>  = mutableListOf(),
    var hourRes: DialColorResData? = null,
    var minRes: DialColorResData? = null,
)
