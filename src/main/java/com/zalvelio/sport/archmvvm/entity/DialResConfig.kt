/*
 * Holds four config lists for background, number, pointer and widget, matching DialData's four
 * resource lists.
 */
package com.zalvelio.sport.archmvvm.entity

data class DialResConfig(val bg: MutableList<BgConfig>,
                         val num: MutableList<NumConfig>,
                         val point: MutableList<PointConfig>,
                         val widget: MutableList<WidgetConfig>)
