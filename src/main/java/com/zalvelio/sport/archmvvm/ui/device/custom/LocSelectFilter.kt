/*
 * Predicate that accepts a LocResData only when its loc equals the loc given at construction.
 */
package com.zalvelio.sport.archmvvm.ui.device.custom

import com.zalvelio.sport.archmvvm.ui.device.custom.CustomDeviceDialStyleActivity.LocResData

class LocSelectFilter(private val loc: Int) : (LocResData) -> Boolean {

    override fun invoke(it: LocResData): Boolean {
        return it.loc == loc
    }

}
