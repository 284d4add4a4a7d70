/*
 * Groups a dial's resource config with four lists of resource data for the background, pointer,
 * number and widget layers, each empty by default.
 */
package com.zalvelio.sport.archmvvm.entity

data class DialData(val config: DialResConfig,
                    val bgData: MutableList<DialResData> = mutableListOf(),
                    val pointData: MutableList<DialResData> = mutableListOf(),
                    val numData: MutableList<DialResData> = mutableListOf(),
                    val widgetData: MutableList<DialResData> = mutableListOf())
