/*
 * Holds the start and end dates of a range as plain strings.
 */
package com.zalvelio.sport.archmvvm.entity

data class MensesDangerRange(val startDate: String, val endDate: String)
