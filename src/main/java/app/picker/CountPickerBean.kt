/*
 * Shows the count followed by its unit, or only the unit when the count is -1.
 */
package app.picker

import app.pickeritem.PickerItem

data class CountPickerBean(val count: Int, private val unit: String) : PickerItem {
    override fun text(): String {
        return if (count == -1) unit else count.toString() + unit
    }
}
