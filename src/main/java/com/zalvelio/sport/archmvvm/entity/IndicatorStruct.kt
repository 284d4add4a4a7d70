/*
 * Holds day indicator entities keyed by string, plus an optional preceding entry.
 */
package com.zalvelio.sport.archmvvm.entity

import cn.zalvelio.www.database.entity.IndicatorDayEntity

data class IndicatorStruct(val map: MutableMap<String, IndicatorDayEntity?>, val preData: IndicatorDayEntity? = null)
