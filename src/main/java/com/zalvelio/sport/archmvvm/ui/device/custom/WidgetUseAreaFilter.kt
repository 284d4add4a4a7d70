/*
 * Stateless predicate that accepts a LocResData whose loc is 0 or 2 and rejects every other value.
 */
package com.zalvelio.sport.archmvvm.ui.device.custom

import com.zalvelio.sport.archmvvm.ui.device.custom.CustomDeviceDialStyleActivity.LocResData

object WidgetUseAreaFilter : (LocResData) -> Boolean {

    override fun invoke(it: LocResData): Boolean {
        return it.loc == 0 || it.loc == 2
    }

}
