/*
 * Maps a numeric training type to a display title computed once at construction: 1 and 2 get fixed
 * labels, every other value a localized string.
 */
package com.zalvelio.sport.archmvvm.entity

import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication

data class TrainingTypeTitle(val type: Int) {
    val title: String

    init {
        title = when (type) {
            1 -> "5KM"
            2 -> "10KM"
            3 -> LibApplication.getString(R.string.com_marathon_half)
            4 -> LibApplication.getString(R.string.com_marathon)
            else -> LibApplication.getString(R.string.com_gen_text349)
        }
    }
}
