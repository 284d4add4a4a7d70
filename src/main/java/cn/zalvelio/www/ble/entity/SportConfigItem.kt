/*
 * Groups setting cells under a type and a subtitle for the sport settings screen, with equality
 * and hashing over all three fields.
 */
package cn.zalvelio.www.ble.entity

import java.io.Serializable

/**
 * @Description: 运动设置界面用item  （互动设置按钮）
 */
data class SportConfigItem(val type:String, var sub_title:String, var cells:List<SportConfigCell>):Serializable{

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SportConfigItem) return false
        if (type != other.type) return false
        if (sub_title != other.sub_title) return false
        // Cells compare in order, each through SportConfigCell's equals, so two items match only
        // when they hold the same cells in the same sequence.
        if (cells != other.cells) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + sub_title.hashCode()
        result = 31 * result + cells.hashCode()
        return result
    }

    override fun toString(): String {
        return "SportConfigItem(type='$type', sub_title='$sub_title', cells=$cells)"
    }

}
