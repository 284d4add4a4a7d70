/*
 * Lists one sport type's display pages and can move the visible ones to the front.
 */
package cn.zalvelio.www.ble.entity

import java.io.Serializable

data class SportPageConfig (var pages:List<SportPageInfo>,val sport_type:Int):Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SportPageConfig) return false
        // SportPageInfo defines no equals, so pages match here only when they hold the same page
        // objects.
        if (pages != other.pages) return false
        if (sport_type != other.sport_type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pages.hashCode()
        result = 31 * result + sport_type
        return result
    }

    fun sortPageConfig() {
        // This is a stable sort into a new list, so hidden pages [A hidden, B shown, C hidden]
        // become [B, A, C].
        this.pages = this.pages.sortedWith(HidePageComparator())
    }

    override fun toString(): String {
        return "SportPageConfig(pages=$pages, sport_type=$sport_type)"
    }
}
