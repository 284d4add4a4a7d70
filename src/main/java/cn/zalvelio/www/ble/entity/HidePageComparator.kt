package cn.zalvelio.www.ble.entity

import kotlin.comparisons.compareValues

/**
 * Orders visible pages before hidden ones.
 */
class HidePageComparator : Comparator<SportPageInfo> {
    override fun compare(o1: SportPageInfo, o2: SportPageInfo): Int {
        // Booleans order false before true, so pages with isHidePage = false come first.
        return compareValues(o1.isHidePage, o2.isHidePage)
    }
}
