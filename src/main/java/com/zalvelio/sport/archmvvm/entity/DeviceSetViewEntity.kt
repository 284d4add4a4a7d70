/*
 * Wraps a Device.SettingCell with section fields and an always-enable flag; toString prints every
 * field, labelling sectionTitle as section.
 */
package com.zalvelio.sport.archmvvm.entity

import com.zalvelio.protocbuf.entity.Device

class DeviceSetViewEntity(
    val isSection: Boolean,
    val sectionTitle: String,
    var settingCell: Device.SettingCell,
    var isAlwaysEnable: Boolean
) {
    override fun toString(): String {
        return "DeviceSetViewEntity(isSection=$isSection, section=$sectionTitle, settingCell=$settingCell, isAlwaysEnable=$isAlwaysEnable)"
    }
}
