/*
 * Describes one setting button by name, value and enabled flag, and compares and hashes it by all
 * three.
 */
package cn.zalvelio.www.ble.entity

import java.io.Serializable

/**
 * @Description: 页面按钮vo（页面设置按钮）
 */
data class SportConfigCell(var cell_name:String,var cell_value:String,var enable:Boolean):Serializable{

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SportConfigCell) return false
        if (cell_name != other.cell_name) return false
        if (cell_value != other.cell_value) return false
        if (enable != other.enable) return false
        return true
    }

    override fun hashCode(): Int {
        var result = cell_name.hashCode()
        result = 31 * result + cell_value.hashCode()
        // All three fields are var and feed this hash, so changing one while the cell sits in a
        // hash set or is used as a map key strands it there.
        result = 31 * result + if (enable) 1 else 0
        return result
    }

    override fun toString(): String {
        return "SportConfigCell(cell_name='$cell_name', cell_value='$cell_value', enable=$enable)"
    }
}
