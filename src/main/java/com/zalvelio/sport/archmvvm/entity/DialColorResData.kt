/*
 * Pairs a fixed colour value with two image strings and an x, y offset, both zero by default.
 */
package com.zalvelio.sport.archmvvm.entity

data class DialColorResData(val colorValue: String,
                            var colorPreImg: String,
                            var colorResImg: String,
                            var x: Int = 0,
                            var y: Int = 0)
