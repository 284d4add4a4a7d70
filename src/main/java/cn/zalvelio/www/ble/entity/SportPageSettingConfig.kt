/*
 * Wraps the page configs of every sport type and sorts all of them in one call.
 */
package cn.zalvelio.www.ble.entity

import java.io.Serializable

data class SportPageSettingConfig(val config:List<SportPageConfig>):Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SportPageSettingConfig) return false
        if (config != other.config) return false
        return true
    }

    override fun hashCode(): Int {
        return config.hashCode()
    }

    fun sortPageConfig() {
        // Each nested config swaps in its own sorted pages list, so the shared objects change even
        // though config is a val.
        config.forEach {
            it.sortPageConfig()
        }
    }

    override fun toString(): String {
        return "SportPageSettingConfig(config=$config)"
    }
}
