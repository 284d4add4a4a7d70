/*
 * Value holder pairing an integer flag with the previous and new Movement.UserTotalIndicator of
 * the current user; either indicator may be null, and equality and hashing compare all three
 * fields by value.
 */
package app.indicator

import com.zalvelio.protocbuf.entity.Movement

/**
 * 当前用户体测数据变化的
 */
class TotalIndicatorChange(
    val flag: Int,
    val oldUserTotalIndicator: Movement.UserTotalIndicator?,
    val newUserTotalIndicator: Movement.UserTotalIndicator?) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TotalIndicatorChange) return false

        if (flag != other.flag) return false
        if (oldUserTotalIndicator != other.oldUserTotalIndicator) return false
        if (newUserTotalIndicator != other.newUserTotalIndicator) return false

        return true
    }

    /**
     * Combines the three fields with the usual 31 multiplier, counting a null indicator as 0, so
     * equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = flag
        result = 31 * result + (oldUserTotalIndicator?.hashCode() ?: 0)
        result = 31 * result + (newUserTotalIndicator?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EzonSystemData(flag=$flag, oldUserTotalIndicator=$oldUserTotalIndicator, newUserTotalIndicator=$newUserTotalIndicator)"
    }
}
