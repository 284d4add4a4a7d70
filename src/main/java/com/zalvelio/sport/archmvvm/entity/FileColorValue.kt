/*
 * Pairs a file path with an integer color value; both are required.
 */
package com.zalvelio.sport.archmvvm.entity

data class FileColorValue(
    val filePath: String,
    val color: Int
)
