/*
 * Holds one movement type's settings: an id string and its list of setting items, compared by
 * value across both.
 */
package cn.zalvelio.www.ble.entity

import java.io.Serializable

data class SportConfig(val movement_type_id:String,val items:List<SportConfigItem>):Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SportConfig) return false
        if (movement_type_id != other.movement_type_id) return false
        // List equality checks the item count, the order and each SportConfigItem's equals, so
        // reordered items make two configs unequal.
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        var result = movement_type_id.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    override fun toString(): String {
        return "SportConfig(movement_type_id='$movement_type_id', items=$items)"
    }

}
