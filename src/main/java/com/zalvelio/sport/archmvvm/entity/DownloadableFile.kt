/*
 * Pairs a file path with a download URL string that may be omitted.
 */
package com.zalvelio.sport.archmvvm.entity

data class DownloadableFile(
    val filePath: String,
    val downloadUrl: String = "",
)
