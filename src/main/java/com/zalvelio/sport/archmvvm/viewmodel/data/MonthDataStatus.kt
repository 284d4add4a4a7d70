/*
 * Immutable value holding a year, a month and the two flags preHasData and nextHasData.
 */
package com.zalvelio.sport.archmvvm.viewmodel.data

data class MonthDataStatus(
        val preHasData: Boolean,
        val year: Int,
        val month: Int,
        val nextHasData: Boolean
)
