/*
 * Names a list of offset entries; data-class equality compares both name and list.
 */
package com.zalvelio.sport.archmvvm.entity

data class NumConfig(val name: String, val offsetArr: List<OffsetValue>)
