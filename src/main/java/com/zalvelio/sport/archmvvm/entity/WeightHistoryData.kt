/*
 * Mutable holder pairing an image URL and a time label with a weight.
 */
package com.zalvelio.sport.archmvvm.entity

class WeightHistoryData(var imgUrl: String, var time: String, var weight: Float) {
}
