/*
 * Bundles one month label with its RapidTestDataEntity items and a mutable isExpanded flag.
 */
package model.month

import cn.zalvelio.www.database.entity.RapidTestDataEntity

data class MonthGroup(val month: String, var isExpanded: Boolean, val items: List<RapidTestDataEntity>)
