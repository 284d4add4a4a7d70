/*
 * Mutable holder grouping a time label, a weight value, its WeightEntity records and selection
 * flags.
 */
package com.zalvelio.sport.archmvvm.entity

import cn.zalvelio.www.database.entity.WeightEntity

class WeightDateData(var time:String, var dayWeight: Float, var weightEntitys: List<WeightEntity>, var visible: Boolean, var parentSelect: Boolean, var childSelectList: MutableList<Boolean>) {
}
