/*
 * Wraps the settings of all movement types as one list, equal to another only when every
 * SportConfig matches in the same order.
 */
package cn.zalvelio.www.ble.entity

import java.io.Serializable

data class SportSettingsConfig(val array:List<SportConfig>):Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SportSettingsConfig) return false
        if (array != other.array) return false
        return true
    }

    override fun hashCode(): Int {
        return array.hashCode()
    }

    override fun toString(): String {
        return "SportSettingsConfig(array=$array)"
    }
}
